package app.device.dialog;

import app.home.view.BottomDialog;

/**
 * The class implements the interface BottomDialog.ButtonListener and is used to hide the dialog.
 */
public class PlayerDialogHideCallback implements BottomDialog.ButtonListener {
    public final DialogManager owner;

    public PlayerDialogHideCallback(DialogManager owner) {
        this.owner = owner;
    }


    /**
     * Both buttons close the manager's device dialog, whichever one it holds at click time.
     */
    @Override
    public void onNegativeClick() {
        DialogManager.getDeviceDialog(owner).dismiss();
    }

    @Override
    public void onPositiveClick() {
        DialogManager.getDeviceDialog(owner).dismiss();
    }
}
