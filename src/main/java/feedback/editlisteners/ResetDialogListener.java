/*
 * Builds and submits the feedback through SendClickListener.buildAndSubmit, then dismisses the
 * activity's reset dialog and drops the stored reference.
 */
package feedback.editlisteners;

import android.content.DialogInterface;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for reset dialog positive button
 *
 */
public class ResetDialogListener implements DialogInterface.OnClickListener {
    public final FeedbackEditActivity.SendClickListener dialogHost;

    public ResetDialogListener(FeedbackEditActivity.SendClickListener dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Submission runs before the null check, so it happens even when the stored reset dialog
        // is already null.
        FeedbackEditActivity.SendClickListener.buildAndSubmit(dialogHost);
        if (FeedbackEditActivity.getResetDialog(dialogHost.activity) != null) {
            FeedbackEditActivity.getResetDialog(dialogHost.activity).dismiss();
            FeedbackEditActivity.setResetDialog(dialogHost.activity, (CustomDialog) null);
        }
    }
}
