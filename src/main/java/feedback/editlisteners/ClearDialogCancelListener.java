/*
 * Dismisses the activity's clear dialog and drops the stored reference, without calling
 * confirmClear.
 */
package feedback.editlisteners;

import android.content.DialogInterface;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for clear dialog cancel
 *
 */
public class ClearDialogCancelListener implements DialogInterface.OnClickListener {
    public final FeedbackEditActivity activity;

    public ClearDialogCancelListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check makes a click harmless once the dialog is gone. Nulling the field lets
        // SubmitClickListener build a new dialog on its next click.
        if (FeedbackEditActivity.getClearDialog(activity) != null) {
            FeedbackEditActivity.getClearDialog(activity).dismiss();
            FeedbackEditActivity.setClearDialog(activity, (CustomDialog) null);
        }
    }
}
