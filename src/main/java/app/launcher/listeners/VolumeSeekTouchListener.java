/*
 * A touch listener on the volume seek bar. A touch whose Y lies between 36% and 65% of the bar's
 * hit-rect width is left to the bar. Any other touch ends tracking through volumeListener, stores
 * the bar's progress as lastVolume and sets isAdjustingVolume.
 */
package app.launcher.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.PlayActivity;

/**
 * Stops volume tracking for touches outside the middle band of the volume bar.
 */
public class VolumeSeekTouchListener implements View.OnTouchListener {
    public final PlayActivity activity;

    public VolumeSeekTouchListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == null || motionEvent == null) {
            LogUtil.logInfo(PlayActivity.TAG, "volumeTuningButton params is null.");
            return false;
        }
        Rect seekBarRect = new Rect();
        activity.mVolumeSeekBar.getHitRect(seekBarRect);
        // The bounds come from the hit-rect width: with width 200, a Y from 72 to 130 returns
        // false.
        if (motionEvent.getY() >= seekBarRect.width() * 0.36f
                && motionEvent.getY() <= seekBarRect.width() * 0.65) {
            return false;
        }
        activity.volumeListener.onStopTrackingTouch(activity.mVolumeSeekBar);
        activity.lastVolume = activity.mVolumeSeekBar.getProgress();
        activity.isAdjustingVolume = true;
        // Returning true consumes the touch, so the bar's own handler does not run for it.
        return true;
    }
}
