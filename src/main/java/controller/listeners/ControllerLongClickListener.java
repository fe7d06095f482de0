/*
 * Routes long presses to the controller activity by view id. Returning true marks the press
 * consumed, so the view's click listener does not also fire; a null view returns false.
 */
package controller.listeners;

import android.view.View;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

/**
 * 遥控器长按事件监听
 */
public class ControllerLongClickListener implements View.OnLongClickListener {
    public final BaseControllerActivity activity;

    public ControllerLongClickListener(BaseControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (view == null) {
            return false;
        }
        activity.handleLongPress(view.getId());
        return true;
    }
}
