/*
 * Persists the settings screen's key-vibration switch. Each checked-state change is saved at once
 * as a boolean under key_remote_control_vibrate, taking the state from isChecked.
 */
package controller.listeners;

import android.widget.CompoundButton;

import app.common.util.PrefsUtil;

import com.huawei.belnevex.tvcontrollerclient.activity.ControlSettingsActivity;

/**
 * 按键振动开关
 */
public class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ControlSettingsActivity activity;

    public VibrateSwitchListener(ControlSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtil.saveBoolean(activity, "key_remote_control_vibrate", isChecked);
    }
}
