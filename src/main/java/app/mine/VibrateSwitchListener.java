/*
 * Handles the vibration switch like the sound switch: it sets the shared vibration flag, saves the
 * state under its own settings key and reports the toggle.
 */
package app.mine;

import android.widget.CompoundButton;

import b.d.u.b.b.device.ClickFeedbackManager;
import app.device.config.AppSettings;
import app.report.ReportHelper;

import com.huawei.belderel.mine.SettingsActivity;

/**
 * 震动开关监听
 */
public class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public VibrateSwitchListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ClickFeedbackManager.vibrationEnabled = SettingsActivity.getVibrateSwitch(this.activity).isChecked();
        AppSettings.setSettingStatus("dev_scense_click_vibrate", isChecked);
        // The third argument is the literal text "null", not a null reference.
        ReportHelper.reportSettingsToggle("vibration", isChecked, "null");
    }
}
