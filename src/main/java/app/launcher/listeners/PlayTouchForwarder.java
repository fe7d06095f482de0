/*
 * Redirects touches near the progress seek bar into the bar itself. It takes the bar's hit rect
 * and drops touches too far above or below it or outside its horizontal span. For the rest, it
 * sends a copy of the event, placed at the bar's vertical middle, to the bar and returns the bar's
 * result.
 */
package app.launcher.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.PlayActivity;

/**
 * Forwards touches near the seek bar to the seek bar.
 */
public class PlayTouchForwarder implements View.OnTouchListener {
    public final PlayActivity activity;

    public PlayTouchForwarder(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent == null) {
            LogUtil.logInfo(PlayActivity.TAG, "event is null.");
            return false;
        }
        Rect seekBarRect = new Rect();
        activity.play_progress_seekbar.getHitRect(seekBarRect);
        // The band reaches two bar heights above and below the bar: with top 500 and height 20, a
        // Y from 460 to 560 passes.
        if (motionEvent.getY() < seekBarRect.top - (seekBarRect.height() * 2)
                || motionEvent.getY() > seekBarRect.bottom + (seekBarRect.height() * 2)) {
            return false;
        }
        // height()/2 is integer division; with top 500 and height 20, the event is placed at y
        // 510.
        float downY = seekBarRect.top + (seekBarRect.height() / 2);
        float downX = motionEvent.getX() - seekBarRect.left;
        // X is made relative to the bar's left edge; a touch at or beyond either edge is not
        // forwarded.
        if (downX <= 0.0f || downX >= seekBarRect.width()) {
            return false;
        }
        MotionEvent dispatchEvent = MotionEvent.obtain(
                motionEvent.getDownTime(),
                motionEvent.getEventTime(),
                motionEvent.getAction(),
                downX,
                downY,
                motionEvent.getMetaState());
        boolean touchEventResult = activity.play_progress_seekbar.onTouchEvent(dispatchEvent);
        // The copy from MotionEvent.obtain is recycled after the dispatch, because it comes from a
        // shared pool.
        dispatchEvent.recycle();
        return touchEventResult;
    }
}
