/*
 * Forwards each non-null clicked view to the base controller activity's onViewLongClick, so a
 * plain tap goes down that same handling path; a null view is ignored.
 */
package controller.listeners;

import android.view.View;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

/**
 * 长按遥控按钮监听
 */
public class ControllerClickListener implements View.OnClickListener {
    public final BaseControllerActivity activity;

    public ControllerClickListener(BaseControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        activity.onViewLongClick(view);
    }
}
