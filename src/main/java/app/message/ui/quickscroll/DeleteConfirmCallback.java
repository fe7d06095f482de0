/*
 * Handles the answer to the delete-confirmation dialog that
 * MessageBoardController.showDeleteConfirm opens. Cancel only logs. Confirm collects the ids of
 * the given messages in list order and passes them to the board activity's deleteMessages. It then
 * leaves select mode only when refreshAfter is set.
 */
package app.message.ui.quickscroll;

import app.log2.Logger;
import app.device.timepicker.TextDialog.DialogCallback;

import com.huawei.belnevex.message.himsg.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * DeleteConfirmCallback
 */
public class DeleteConfirmCallback extends DialogCallback {
    public final MessageBoardController board;

    /**
     * The list is read when the user confirms, not when the dialog opens.
     */
    public final List<MessageItem> messages;

    /**
     * True when the dialog came from the edit-mode delete button, false for a single message
     * deleted from the floating menu.
     */
    public final boolean refreshAfter;

    /**
     * DeleteConfirmCallback
     *
     * @param board board
     * @param messages messages
     * @param refreshAfter refreshAfter
     */
    public DeleteConfirmCallback(MessageBoardController board, List<MessageItem> messages, boolean refreshAfter) {
        this.board = board;
        this.messages = messages;
        this.refreshAfter = refreshAfter;
    }

    @Override
    public void onCancel() {
        Logger.logInfo(true, MessageBoardController.TAG, "msg delete cancel.");
    }

    @Override
    public void onConfirm() {
        Logger.logInfo(true, MessageBoardController.TAG, "msg delete confirm.");
        MessageBoardController.getActivity(board).setSending(false);
        // Only message ids go to the activity; the capacity of 10 is a sizing hint, not a limit.
        List<Long> items = new ArrayList<>(10);
        messages.forEach(message -> items.add(message.getId()));
        MessageBoardController.getActivity(board).deleteMessages(items);
        if (refreshAfter) {
            // Only the multi-select path leaves select mode; a single delete from the floating
            // menu does not touch it.
            MessageBoardController.getActivity(board).exitSelectMode();
        }
    }
}
