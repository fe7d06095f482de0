/*
 * Treats a click on the reload view as an image touch by calling
 * FeedbackEditActivity.handleImageTouch with the held activity.
 */
package feedback.editlisteners;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for reload click
 *
 */
public class ReloadClickListener implements View.OnClickListener {
    public final FeedbackEditActivity activity;

    public ReloadClickListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedbackEditActivity.handleImageTouch(activity);
    }
}
