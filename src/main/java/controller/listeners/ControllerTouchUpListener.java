/*
 * Stops the controller activity's key repeat when a finger lifts or the gesture is cancelled while
 * a key is marked pressed.
 */
package controller.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

/**
 * 遥控器手指离开触摸屏幕事件监听
 */
public class ControllerTouchUpListener implements View.OnTouchListener {
    public final BaseControllerActivity activity;

    public ControllerTouchUpListener(BaseControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view != null && event != null) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // isKeyPressed guards the stop, so an up or cancel with no key held leaves the
                // repeat state untouched.
                if (activity.isKeyPressed) {
                    activity.stopKeyRepeat();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still see the same touches.
        return false;
    }
}
