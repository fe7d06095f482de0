package app.device.dialog;

import app.home.view.BottomDialog;

/**
 * Button listener that dismisses the given dialog on confirm.
 */
public class DialogDismissTask implements BottomDialog.ButtonListener {
    public final BottomDialog dialog;

    public DialogDismissTask(DialogManager owner, BottomDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Cancel does nothing. Only confirm closes the dialog given to the constructor.
     */
    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }
}
