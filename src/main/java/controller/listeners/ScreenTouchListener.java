/*
 * Sends every touch on the attached view to the screen controller's exit-touch handling and
 * consumes it by returning true. If the view or the event is null, it returns false and the touch
 * stays unhandled.
 */
package controller.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.belnevex.tvcontrollerclient.activity.ScreenControllerActivity;

/**
 * 屏幕触摸监听
 */
public class ScreenTouchListener implements View.OnTouchListener {
    public final ScreenControllerActivity activity;

    public ScreenTouchListener(ScreenControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view != null && event != null) {
            ScreenControllerActivity.forwardExitTouch(activity, event);
            return true;
        }
        return false;
    }
}
