/*
 * Handles the negative button of the feedback exit dialog, which belongs to the fragment held by
 * the SubmitClickListener: if that dialog is still stored, it is dismissed and its reference
 * cleared.
 */
package app.about.settings;

import android.content.DialogInterface;

/**
 * Cancel button listener: dismisses the dialog
 */

public class CancelDismissListener implements DialogInterface.OnClickListener {
    public final FeedbackFragment.SubmitClickListener dialogHolder;

    public CancelDismissListener(final FeedbackFragment.SubmitClickListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The null check makes a repeat click harmless. Clearing the reference afterwards stops
        // later checks from dismissing a stale dialog.
        if (FeedbackFragment.getExitDialog(dialogHolder.fragment) != null) {
            FeedbackFragment.getExitDialog(dialogHolder.fragment).dismiss();
            FeedbackFragment.setExitDialog(dialogHolder.fragment, null);
        }
    }
}
