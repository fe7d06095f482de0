/*
 * Handles the positive button of the feedback exit dialog: it asks the fragment to upload the
 * feedback, then dismisses and clears the stored dialog if one is still set.
 */
package app.about.settings;

import android.content.DialogInterface;

/**
 * Confirm button listener: uploads the feedback and dismisses the dialog
 */
public class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final FeedbackFragment.SubmitClickListener dialogHolder;

    public ConfirmDismissListener(final FeedbackFragment.SubmitClickListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The upload runs before the null check, so it still happens when the stored dialog
        // reference is already null.
        FeedbackFragment.uploadFeedback(this.dialogHolder.fragment);
        if (FeedbackFragment.getExitDialog(dialogHolder.fragment) != null) {
            FeedbackFragment.getExitDialog(dialogHolder.fragment).dismiss();
            FeedbackFragment.setExitDialog(this.dialogHolder.fragment, null);
        }
    }
}
