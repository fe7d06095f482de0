/*
 * Button listener for a BottomDialog that dismisses the DialogManager's device dialog. Both the
 * negative and the positive button do exactly the same thing, so which button was pressed has no
 * effect on the result.
 */
package app.device.dialog;

import app.home.view.BottomDialog;

public class DialogDismissCallbackC implements BottomDialog.ButtonListener {

    public final DialogManager dialogManager;

    public DialogDismissCallbackC(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override // app.home.view.BottomDialog.ButtonListener
    public void onNegativeClick() {
        DialogManager.getDeviceDialog(this.dialogManager).dismiss();
    }

    @Override // app.home.view.BottomDialog.ButtonListener
    public void onPositiveClick() {
        DialogManager.getDeviceDialog(this.dialogManager).dismiss();
    }
}
