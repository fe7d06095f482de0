package app.device.dialog;

import android.content.DialogInterface;

/**
 * The class DialogDismissListener implements the interface DialogInterface.OnDismissListener and is used to
 * clear the dialog of DialogManager when it is dismissed.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogManager dialog;

    public DialogDismissListener(DialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the manager's stored dialog however this dialog was dismissed; the
        // DialogInterface passed in is not used.
        DialogManager.setDialog(this.dialog, null);
    }
}
