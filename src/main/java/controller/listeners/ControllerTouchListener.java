/*
 * Passes every touch event on the attached view to the controller activity's onRemoteTouch. It
 * always returns true, so the view consumes the whole gesture and its own click handling does not
 * run.
 */
package controller.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

/**
 * 遥控器点触摸监听
 */
public class ControllerTouchListener implements View.OnTouchListener {
    public final BaseControllerActivity activity;

    public ControllerTouchListener(BaseControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.onRemoteTouch(event);
        return true;
    }
}
