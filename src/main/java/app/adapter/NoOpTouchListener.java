/*
 * Touch listener that ignores the presenter it is given and returns false, so the view still
 * handles every touch normally.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * description NoOp 触摸事件监听
 */
public class NoOpTouchListener implements View.OnTouchListener {

    public NoOpTouchListener(DisplayAdapter presenter) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
