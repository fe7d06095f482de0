/*
 * Passes every non-null touch event to the given BlockPresenter2 to record its vertical position,
 * and consumes it.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将触摸事件交给 BlockPresenter2 处理
 *
 */
public class GestureTouchListener implements View.OnTouchListener {

    public final BlockPresenter2 gestureHandler;

    public GestureTouchListener(BlockPresenter2 gestureHandler) {
        this.gestureHandler = gestureHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A null event or view is not consumed.
        if (event == null || v == null) {
            return false;
        }
        gestureHandler.recordTouchY(event);
        return true;
    }
}
