/*
 * Selects keypad control mode on the settings screen. It marks the key-mode icon selected and the
 * slide-mode icon not, stores 1 under control_mode, and reports a keypad-control analytics event.
 */
package controller.listeners;

import android.content.SharedPreferences;
import android.view.View;

import report.event.BiReporter;

import com.huawei.belnevex.tvcontrollerclient.activity.ControlSettingsActivity;

/**
 * 键盘模式选择
 */
public class KeypadModeClickListener implements View.OnClickListener {
    public final ControlSettingsActivity activity;

    public KeypadModeClickListener(ControlSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ControlSettingsActivity.getSlideModeIcon(activity).setSelected(false);
        ControlSettingsActivity.getKeyModeIcon(activity).setSelected(true);
        SharedPreferences.Editor editor = ControlSettingsActivity.getPreferences(activity).edit();
        editor.putInt("control_mode", 1);
        // apply() writes asynchronously, so the click does not wait on disk.
        // SlidingModeClickListener writes 2 to the same key, so the last tap wins.
        editor.apply();
        BiReporter.reportEvent("BIReportKeypadControl");
    }
}
