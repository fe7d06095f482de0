/*
 * Calls the activity's confirmQuit, reaching the activity through the HeaderDeleteClickListener
 * that hosts the exit dialog.
 */
package feedback.editlisteners;

import android.content.DialogInterface;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for exit confirmation dialog positive button
 *
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final FeedbackEditActivity.HeaderDeleteClickListener dialogHost;

    public ExitConfirmListener(FeedbackEditActivity.HeaderDeleteClickListener dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike DismissCustomDialogListener, this listener neither dismisses the quit dialog nor
        // clears its reference.
        FeedbackEditActivity.confirmQuit(dialogHost.activity);
    }
}
