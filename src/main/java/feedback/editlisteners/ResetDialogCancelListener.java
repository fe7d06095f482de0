/*
 * Dismisses the activity's reset dialog and clears its reference without submitting. It reaches
 * the activity through the SendClickListener that hosts the dialog.
 */
package feedback.editlisteners;

import android.content.DialogInterface;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for reset dialog negative button
 *
 */
public class ResetDialogCancelListener implements DialogInterface.OnClickListener {
    public final FeedbackEditActivity.SendClickListener dialogHost;

    public ResetDialogCancelListener(FeedbackEditActivity.SendClickListener dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check lets a repeat click pass harmlessly once the reference has been cleared.
        if (FeedbackEditActivity.getResetDialog(dialogHost.activity) != null) {
            FeedbackEditActivity.getResetDialog(dialogHost.activity).dismiss();
            FeedbackEditActivity.setResetDialog(dialogHost.activity, (CustomDialog) null);
        }
    }
}
