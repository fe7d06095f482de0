/*
 * Dismisses the activity's date dialog and clears the stored reference, so the dialog is not
 * dismissed twice.
 */
package feedback.editlisteners;

import android.content.DialogInterface;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for dismissing the date dialog
 *
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final FeedbackEditActivity activity;

    public DismissDialogListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each call reads the field again through getDateDialog. After setDateDialog(null), later
        // clicks fall through and do nothing.
        if (FeedbackEditActivity.getDateDialog(activity) != null) {
            FeedbackEditActivity.getDateDialog(activity).dismiss();
            FeedbackEditActivity.setDateDialog(activity, (CustomDialog) null);
        }
    }
}
