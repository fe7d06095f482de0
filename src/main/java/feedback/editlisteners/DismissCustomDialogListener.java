/*
 * Dismisses the activity's quit dialog and clears the stored reference. It reaches the activity
 * through the HeaderDeleteClickListener that hosts the dialog.
 */
package feedback.editlisteners;

import android.content.DialogInterface;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for dismissing quit custom dialog
 *
 */
public class DismissCustomDialogListener implements DialogInterface.OnClickListener {
    /**
     * Only the host's activity field is used; no method of the host itself is called.
     */
    public final FeedbackEditActivity.HeaderDeleteClickListener dialogHost;

    public DismissCustomDialogListener(FeedbackEditActivity.HeaderDeleteClickListener dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Guarding on null makes repeated clicks do nothing once the reference has been dropped.
        if (FeedbackEditActivity.getQuitDialog(dialogHost.activity) != null) {
            FeedbackEditActivity.getQuitDialog(dialogHost.activity).dismiss();
            FeedbackEditActivity.setQuitDialog(dialogHost.activity, (CustomDialog) null);
        }
    }
}
