/*
 * Edits the device name in a text field pre-filled from the "hintName" argument and capped at 10
 * characters. The confirm button trims the text, sends command 16/85110 with a "deviceName" map to
 * the HDDeviceId device through sendToTv, and pops back. A non-empty name is also written to
 * settingsInfo, where DeviceNameFragment reads it. Back presses use BackHandlerFragment's
 * handling.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.blur.MessageSender;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.HashMap;
import java.util.Map;

public class DeviceNameInputFragment extends BackHandlerFragment {
    private static final String TAG = DeviceNameInputFragment.class.getSimpleName();

    public Button confirmButton;

    public EditText nameInput;

    public String hintName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView =
                LayoutInflater.from(activity.getApplicationContext())
                        .inflate(R.layout.device_name_input, container, false);
        confirmButton = rootView.findViewById(R.id.ensure_button);
        nameInput = rootView.findViewById(R.id.device_name_hint);
        // Without the argument the field starts empty and hintName stays null.
        if (getArguments() != null && getArguments().getString("hintName") != null) {
            hintName = getArguments().getString("hintName");
            nameInput.setText(hintName);
        }
        // 弹出键盘
        SettingsHelper.showKeyboard(nameInput);

        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to its full-screen extract
        // editor, so the field itself stays visible.
        nameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // LengthFilter caps the text at 10 characters, pasted input included.
        nameInput.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(10)});

        // 设置监听
        confirmButton.setOnClickListener(
                v -> {
                    if (nameInput != null && nameInput.getText() != null) {
                        // Because of trim, a name made only of spaces counts as empty.
                        String inputName = nameInput.getText().toString().trim();
                        // An empty name shows the empty_device_name toast, then still sends 85110
                        // with the empty string and pops; nothing is saved.
                        if (TextUtils.isEmpty(inputName)) {
                            ToastHelper.showToastResWithDuration(R.string.empty_device_name, 1);
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("deviceName", inputName);
                            String result =
                                    MessageSender.buildCommandJson(
                                            "16",
                                            "85110",
                                            map);
                            MessageSender.sendToTv(HDDeviceId.getDeviceId(), result);
                        } else {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("deviceName", inputName);
                            // The direct SharedPreferences write is skipped when activity is null;
                            // the sendToTv call and saveSettingsString below still run.
                            if (activity != null) {
                                SharedPreferences sharedPreferences =
                                        activity.getSharedPreferences(
                                                "settingsInfo", Context.MODE_PRIVATE);

                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("deviceName", inputName);
                                editor.apply();
                            }
                            String result =
                                    MessageSender.buildCommandJson(
                                            "16",
                                            "85110",
                                            map);
                            MessageSender.sendToTv(HDDeviceId.getDeviceId(), result);
                            SettingsHelper.saveSettingsString(activity, "deviceName", inputName);
                        }
                        // Both branches return to the previous screen after confirming.
                        getFragmentManager().popBackStackImmediate();
                    }
                });
        return rootView;
    }
}
