/*
 * Dismiss listener that sets the DialogManager's stored dialog to null once the dialog closes, so
 * the manager no longer holds a dismissed dialog.
 */
package app.device.dialog;

import android.content.DialogInterface;

public class DialogDismissListener2 implements DialogInterface.OnDismissListener {

    public final DialogManager dialogManager;

    public DialogDismissListener2(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        DialogManager.setDialog(this.dialogManager, null);
    }
}
