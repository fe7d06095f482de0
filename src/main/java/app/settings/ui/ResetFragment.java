/*
 * Confirms a reset to default settings. Version type 0 inflates general_reset and any other value
 * inflates general_reset_hegel; both layouts must contain agree_button and cancel_button. Agree
 * and cancel each pop this screen first and then send command 16 with 8541 or 8540.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.blur.LogUtil;
import app.blur.SettingsHelper;
import app.blur.MessageSender;


/* 重置默认设置菜单Fragment */
public class ResetFragment extends BaseSettingsFragment {
    /* 用于打印的名称Key */
    public static final String TAG21 = "Q";

    public Button cancelButton;

    public Button agreeButton;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // Only the layout differs between versions; the button handling below is shared.
        if (SettingsHelper.getHdVersionType() == 0) {
            LogUtil.logMessage(true, TAG21, "osca old version.");
            rootView = LayoutInflater.from(activity.getApplicationContext())
                    .inflate(R.layout.general_reset, container, false);
        } else {
            rootView = LayoutInflater.from(activity.getApplicationContext())
                    .inflate(R.layout.general_reset_hegel, container, false);
        }
        agreeButton = rootView.findViewById(R.id.agree_button);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        // The pop comes before the send, and the command's result is not used, so the previous
        // menu returns either way.
        agreeButton.setOnClickListener(
                v -> {
                    // 自动弹出上级菜单
                    getFragmentManager().popBackStackImmediate();

                    // 发送给电视机具体命令
                    MessageSender.sendCommand("16",
                            "8541");
                });

        cancelButton.setOnClickListener(
                v -> {
                    // 自动弹出上级菜单
                    getFragmentManager().popBackStackImmediate();
                    // 发送给电视机具体命令
                    MessageSender.sendCommand("16", "8540");
                });
        return rootView;
    }
}
