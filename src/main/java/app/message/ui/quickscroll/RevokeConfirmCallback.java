/*
 * Dialog callback for the revoke time-out notice; confirm and cancel both return without doing
 * anything, and the controller argument is not kept.
 */
package app.message.ui.quickscroll;

import app.device.timepicker.TextDialog.DialogCallback;

/**
 * RevokeConfirmCallback
 */
public class RevokeConfirmCallback extends DialogCallback {
    /**
     * RevokeConfirmCallback
     *
     * @param board board
     */
    public RevokeConfirmCallback(MessageBoardController board) {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
