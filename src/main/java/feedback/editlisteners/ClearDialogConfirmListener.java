/*
 * Runs the activity's confirmClear, then dismisses the clear dialog and drops the stored
 * reference.
 */
package feedback.editlisteners;

import android.content.DialogInterface;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for clear dialog confirm
 *
 */
public class ClearDialogConfirmListener implements DialogInterface.OnClickListener {
    public final FeedbackEditActivity activity;

    public ClearDialogConfirmListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // confirmClear runs before the null check, so the clear happens even when the dialog
        // reference is already null.
        FeedbackEditActivity.confirmClear(activity);
        if (FeedbackEditActivity.getClearDialog(activity) != null) {
            FeedbackEditActivity.getClearDialog(activity).dismiss();
            // Dropping the reference makes SubmitClickListener create a fresh clear dialog on its
            // next click.
            FeedbackEditActivity.setClearDialog(activity, (CustomDialog) null);
        }
    }
}
