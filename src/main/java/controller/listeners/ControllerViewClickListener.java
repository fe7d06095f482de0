/*
 * Forwards each non-null clicked view to the base controller activity's onViewClick, which
 * receives the whole view rather than only its id.
 */
package controller.listeners;

import android.view.View;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

/**
 * 视图点击事件监听
 */
public class ControllerViewClickListener implements View.OnClickListener {
    public final BaseControllerActivity activity;

    public ControllerViewClickListener(BaseControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        activity.onViewClick(view);
    }
}
