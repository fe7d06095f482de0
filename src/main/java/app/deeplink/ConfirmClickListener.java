/*
 * Handles the delete button of the dialog from MessageDeleteDialog. It calls the caller's
 * Callback2 onConfirm first, then closes and clears that owner's dialog.
 */
package app.deeplink;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final MessageDeleteDialog.Callback2 callback;
    public final MessageDeleteDialog owner;

    public ConfirmClickListener(MessageDeleteDialog owner, MessageDeleteDialog.Callback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onConfirm();
        MessageDeleteDialog.dismissDialog(owner);
    }
}
