/*
 * Collects a Wi-Fi password for the network in wifiMenuData and sends it as command 16/2000 with a
 * "wifiPwd" entry. Callers set wifiMenuData through setWifiMenuData before the view is created;
 * otherwise the prompt shows an empty name and the type defaults to 0. The minimum password length
 * depends on the password type. The window is marked secure while the screen is built, and back
 * presses follow BackHandlerFragment.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.blur.MessageSender;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.WifiMenuData;

import java.util.HashMap;
import java.util.Map;

public class WifiPasswordFragment extends BackHandlerFragment {
    private static final String TAG = WifiPasswordFragment.class.getSimpleName();

    public Button ensureButton;

    public EditText passwordInput;

    public TextView promptText;

    public WifiMenuData wifiMenuData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key listener is attached only when a view already exists. A back key down sends
        // 16/1000000 and is consumed, while other keys and key-up events pass through.
        View rootView = getView();
        if (rootView != null) {
            rootView.setOnKeyListener((view, i, keyEvent) -> {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (i != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                MessageSender.sendCommand("16", "1000000");
                return true;
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no activity, the base Fragment implementation supplies the view.
        if (activity == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // Initialize the view
        View rootView =
                LayoutInflater.from(activity.getApplicationContext())
                        .inflate(R.layout.wifi_pwd_input, container, false);
        ensureButton = rootView.findViewById(R.id.ensure_button);
        passwordInput = rootView.findViewById(R.id.internet_password);
        promptText = rootView.findViewById(R.id.pwd_input_prompt);
        // Popup the keyboard
        SettingsHelper.showKeyboard(passwordInput);

        if (activity.getWindow() != null) {
            // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays
            // while the password is typed.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Show the wifi name
        String wifiName = "";
        if (wifiMenuData != null) {
            wifiName = wifiMenuData.getItemName();
        }
        // The name fills the placeholder in please_enter_network_password.
        String text = getString(R.string.please_enter_network_password, wifiName);
        promptText.setText(text);

        passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        ensureButton.setOnClickListener(
                v -> {
                    Map<String, Object> map = new HashMap<>(16);
                    // The text is not trimmed, so spaces count toward the length.
                    String password = passwordInput.getText().toString();
                    boolean isValidPwd = true;
                    // Type 1 needs at least 5 characters, types other than 1 up to 2 (0 included)
                    // need at least 8, and types above 2 have no length check. For example, type 2
                    // with "abc1234" (7 characters) shows the error with 8 and sends nothing.
                    int wifiPwdType = (wifiMenuData != null ? wifiMenuData.getPasswdType() : 0);
                    if (wifiPwdType == 1
                            && password.length() < 5) {
                        ToastHelper.showToast(
                                getString(
                                        R.string.password_nums_error,
                                        5),
                                Toast.LENGTH_SHORT);
                        isValidPwd = false;
                    } else if (wifiPwdType != 1 && wifiPwdType <= 2
                            && password.length()
                                    < 8) {
                        ToastHelper.showToast(
                                getString(
                                        R.string.password_nums_error,
                                        8),
                                Toast.LENGTH_SHORT);
                        isValidPwd = false;
                    }
                    if (isValidPwd) {
                        map.put("wifiPwd", password);
                        String result =
                                MessageSender.buildCommandJson(
                                        "16", "2000", map);
                        MessageSender.sendToTv(HDDeviceId.getDeviceId(), result);
                        // wipeString runs after the value has been put in the map and sent.
                        SettingsHelper.wipeString(password);
                        getFragmentManager().popBackStackImmediate();
                        // This toast is shown after the screen has already been popped.
                        ToastHelper.showToastResWithDuration(R.string.wrong_pwd_hint, 1);
                    }
                });
        return rootView;
    }

    public void setWifiMenuData(WifiMenuData data) {
        this.wifiMenuData = data;
    }
}
