/*
 * Selects sliding control mode on the settings screen. It marks the slide-mode icon selected and
 * the key-mode icon not, stores 2 under control_mode, and reports a sliding-control analytics
 * event.
 */
package controller.listeners;

import android.content.SharedPreferences;
import android.view.View;

import report.event.BiReporter;

import com.huawei.belnevex.tvcontrollerclient.activity.ControlSettingsActivity;

/**
 * 滑动模式选择
 */
public class SlidingModeClickListener implements View.OnClickListener {
    public final ControlSettingsActivity activity;

    public SlidingModeClickListener(ControlSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ControlSettingsActivity.getSlideModeIcon(activity).setSelected(true);
        ControlSettingsActivity.getKeyModeIcon(activity).setSelected(false);
        SharedPreferences.Editor editor = ControlSettingsActivity.getPreferences(activity).edit();
        // KeypadModeClickListener writes 1 to this same key, so whichever mode was tapped last is
        // the value that stays stored.
        editor.putInt("control_mode", 2);
        editor.apply();
        BiReporter.reportEvent("BIReportSlidingControl");
    }
}
