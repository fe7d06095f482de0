/*
 * Routes a click on the attach view to FeedbackEditActivity.handleAttachClick, passing the
 * activity given at construction together with the clicked view, so the activity does the attach
 * handling.
 */
package feedback.editlisteners;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for attach click
 *
 */
public class AttachClickListener implements View.OnClickListener {
    public final FeedbackEditActivity activity;

    public AttachClickListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedbackEditActivity.handleAttachClick(activity, view);
    }
}
