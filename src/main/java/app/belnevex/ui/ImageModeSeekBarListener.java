/*
 * Seek-bar listener for screen brightness in image-mode settings. Every progress change stores the
 * value and sends it. Releasing the thumb sends the stored value again, but only if the device can
 * be operated.
 */
package app.belnevex.ui;

import android.content.Context;
import android.widget.SeekBar;

import app.devicesettings.DeviceStatusChecker;

import com.huawei.belderel.activity.ImageModeSettingsActivity;

public class ImageModeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageModeSettingsActivity activity;

    public ImageModeSeekBarListener(ImageModeSettingsActivity act) {
        this.activity = act;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar != null) {
            // Writes back the reported progress; a null seekBar skips this, but the value is still
            // stored and sent.
            seekBar.setProgress(progress);
        }
        ImageModeSettingsActivity.setScreenLightValue(activity, progress);
        // The stored value is read back from the activity and turned into a string by
        // concatenation with "".
        ImageModeSettingsActivity.sendScreenLight(activity, "" + ImageModeSettingsActivity.getScreenLightValue(activity));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the send on release is gated by this check; sends made while dragging are not.
        if (!DeviceStatusChecker.canOperateDevice((Context) activity)) {
            return;
        }
        ImageModeSettingsActivity.sendScreenLight(activity, "" + ImageModeSettingsActivity.getScreenLightValue(activity));
    }
}
