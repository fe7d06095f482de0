/*
 * Always runs prepareExit first. It then finishes the page when there is nothing to submit, and
 * otherwise shows the clear dialog.
 */
package feedback.editlisteners;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Shows the clear dialog when submitting is enabled, otherwise finishes the page
 *
 */
public class SubmitClickListener implements View.OnClickListener {
    public final FeedbackEditActivity activity;

    public SubmitClickListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedbackEditActivity.prepareExit(activity);
        // A missing or disabled submit button counts as nothing to submit.
        if (FeedbackEditActivity.getSubmitButton(activity) == null
                || !FeedbackEditActivity.getSubmitButton(activity).isEnabled()) {
            activity.finish();
        } else {
            // The dialog is built lazily and reused while the field holds it.
            // ClearDialogCancelListener and ClearDialogConfirmListener null the field, after which
            // the next click builds a new one.
            if (FeedbackEditActivity.getClearDialog(activity) == null) {
                FeedbackEditActivity.createClearDialog(activity);
            }
            FeedbackEditActivity.getClearDialog(activity).show();
        }
    }
}
