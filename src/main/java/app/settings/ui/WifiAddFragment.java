/*
 * Form for adding a Wi-Fi network by hand: a name, a password and a security method picked by
 * stepping left or right through encodeMethods. The arrows update two things: the shown label, via
 * CommonUtils.getNextItem, and encodeIndex, which is stepped with wraparound on its own. The label
 * decides whether the password field shows. The index drives validateInput and is sent to the
 * device. On confirm, validated input goes into a map that is sent as a JSON command to the device
 * id, then the fragment pops itself off the back stack. Back press sends its own command before
 * popping.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import app.common.CommonUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.blur.LogUtil;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WifiAddFragment extends BackHandlerFragment {
    public static final String TAG20 = WifiAddFragment.class.getSimpleName();

    /**
     * The order matters: index 0 is the localized no-password label, 1 is WEP and 2 is WPA/WPA2
     * PSK. validateInput checks indices 1 and 2, and the index itself is what the device receives
     * as encodeMethod.
     */
    public String[] encodeMethods = {AppEnvironment.getString2(R.string.no_code), "WEP", "WPA/WPA2 PSK"};

    /**
     * Set to the last entry, 2, in onCreateView. It is then kept in 0..length-1 by the two arrow
     * handlers.
     */
    public int encodeIndex;

    public Button ensureButton;

    public EditText wifiNameInput;

    public EditText wifiPasswordInput;

    public ImageView encodeLeftButton;

    public ImageView encodeRightButton;

    public TextView encodeMethodText;

    @Override
    public boolean handleBackPress() {
        MessageSender.sendCommand("16", "1000000");
        this.getFragmentManager().popBackStackImmediate();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity there is no context or window to build the form with, so the
        // superclass view is used instead.
        if (this.activity == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity.getApplicationContext());
        View view = layoutInflater.inflate(R.layout.wifi_info_input, container, false);
        this.ensureButton = (Button) view.findViewById(R.id.ensure_button);
        this.wifiNameInput = (EditText) view.findViewById(R.id.wifi_name);
        this.wifiPasswordInput = (EditText) view.findViewById(R.id.wifi_password);
        this.wifiNameInput.setFocusable(true);
        this.wifiNameInput.setFocusableInTouchMode(true);
        this.wifiPasswordInput.setFocusable(true);
        this.wifiPasswordInput.setFocusableInTouchMode(true);
        this.encodeLeftButton = (ImageView) view.findViewById(R.id.wifi_choose_left);
        this.encodeRightButton = (ImageView) view.findViewById(R.id.wifi_choose_right);
        this.encodeMethodText = (TextView) view.findViewById(R.id.wifi_encode_method);
        // With three methods this is 3 - 1 = 2, so the form opens on WPA/WPA2 PSK and shows that
        // label.
        this.encodeIndex = this.encodeMethods.length - 1;

        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from replacing the screen with a full-screen
        // extract editor, so the form stays visible while typing.
        this.wifiPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        this.wifiNameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        this.wifiNameInput.setHint(R.string.add_wifi_name_hint);
        this.wifiNameInput.requestFocus();
        this.wifiPasswordInput.setHint(R.string.add_wifi_code_hint);
        if (this.activity.getWindow() != null) {
            // FLAG_SECURE is added to the host activity's window, so screenshots and screen
            // capture are blocked for that whole window while the password can be typed.
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        this.encodeMethodText.setText(this.encodeMethods[this.encodeIndex]);
        this.encodeLeftButton.setOnClickListener((v) -> {
            String nextItem = CommonUtils.getNextItem(new ArrayList(Arrays.asList(this.encodeMethods)), encodeMethodText.getText().toString(), false);
            encodeMethodText.setText(nextItem);
            // Steps backward with wraparound: 2 → 1 → 0 → 2.
            if (encodeIndex != 0) {
                encodeIndex -= 1;
            } else {
                encodeIndex = encodeMethods.length - 1;
            }

            // Visibility follows the label, not the index. A hidden field makes the confirm
            // handler send an empty password.
            if (encodeMethodText.getText().toString().equals(encodeMethods[0])) {
                wifiPasswordInput.setVisibility(View.INVISIBLE);
            } else {
                wifiPasswordInput.setVisibility(View.VISIBLE);
            }
            MessageSender.sendCommand("16", "2011");
        });

        this.encodeRightButton.setOnClickListener(v -> {
            String nextItem = CommonUtils.getNextItem(new ArrayList(Arrays.asList(this.encodeMethods)), encodeMethodText.getText().toString(), true);
            encodeMethodText.setText(nextItem);
            // Steps forward with wraparound: 0 → 1 → 2 → 0.
            if (encodeIndex != this.encodeMethods.length - 1) {
                encodeIndex += 1;
            } else {
                encodeIndex = 0;
            }

            if (encodeMethodText.getText().toString().equals(encodeMethods[0])) {
                wifiPasswordInput.setVisibility(View.INVISIBLE);
            } else {
                wifiPasswordInput.setVisibility(View.VISIBLE);
            }
            MessageSender.sendCommand("16", "2012");
        });

        this.ensureButton.setOnClickListener(view2 -> {
                Map<String, Object> params = new HashMap<>(16);
                String wifiName = this.wifiNameInput.getText().toString();
                // An invisible password field counts as an empty password, so a network with no
                // password is sent "" whatever text the field still holds.
                String wifiPassword = wifiPasswordInput.getVisibility() == View.VISIBLE ? this.wifiPasswordInput.getText().toString() : "";
                boolean isPass = this.validateInput(wifiName, wifiPassword, this.encodeIndex);

                if (isPass) {
                    this.validateInput(wifiName, wifiPassword, this.encodeIndex);
                    params.put("wifiPwd", wifiPassword);
                    params.put("wifiName", this.wifiNameInput.getText().toString());
                    // The device gets the numeric index, not the label text.
                    params.put("encodeMethod", this.encodeIndex);
                    SettingsHelper.wipeString(wifiPassword);

                    String testConnectList = MessageSender.buildCommandJson("16", "2010", params);
                    MessageSender.sendToTv(HDDeviceId.getDeviceId(), testConnectList);
                    // Leaves the form first, then shows the toast with duration flag 1.
                    this.getFragmentManager().popBackStackImmediate();
                    ToastHelper.showToastResWithDuration(R.string.manual_add_hint, 1);
                }
        });
        return view;
    }

    /**
     * Checks run in this order and stop at the first failure, which shows a toast and returns
     * false. The name must be non-empty and at most 32 chars, counted as Java string length. For
     * index 1 (WEP) the password needs at least 5 chars, so "abcd" fails. For index 2 (WPA/WPA2
     * PSK) it needs at least 8. Index 0 has no password check. For indices 1 and 2 wifiPassword
     * must be non-null; the confirm handler always passes field text or "".
     */
    public final boolean validateInput(String wifiName, String wifiPassword, int encodeIndex) {
        if (wifiName == null || TextUtils.isEmpty(wifiName)) {
            ToastHelper.showToast(this.getString(R.string.wifi_name_error), 0);
            return false;
        } else if (wifiName.length() > 32) {
            ToastHelper.showToast(this.getString(R.string.wifi_ssid_too_long), 0);
            return false;
        } else if (encodeIndex == 1 && wifiPassword.length() < 5) {
            ToastHelper.showToast(this.getString(R.string.password_nums_error, new Object[]{Integer.valueOf(5)}), 0);

            return false;
        } else if (encodeIndex == 2 && wifiPassword.length() < 8) {
            ToastHelper.showToast(this.getString(R.string.password_nums_error, new Object[]{Integer.valueOf(8)}), 0);
            return false;
        } else {
            LogUtil.logTrace(TAG20, "verifyType is :" + encodeIndex);
            return true;
        }
    }
}
