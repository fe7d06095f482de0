/*
 * Persists the settings screen's lock-screen switch. Every checked-state change, whether from the
 * user or from setChecked in code, is saved at once as a boolean under
 * key_current_control_lock_screen.
 */
package controller.listeners;

import android.widget.CompoundButton;

import app.common.util.PrefsUtil;

import com.huawei.belnevex.tvcontrollerclient.activity.ControlSettingsActivity;

/**
 * 水平锁定开关
 */
public class LockScreenSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ControlSettingsActivity activity;

    public LockScreenSwitchListener(ControlSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtil.saveBoolean(activity, "key_current_control_lock_screen", isChecked);
    }
}
