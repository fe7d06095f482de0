/*
 * ScrollObserver implementation that only stores the MessageBoardController it was created with;
 * the controller keeps it in its menuCallback field.
 */
package app.message.ui.quickscroll;

import androidx.annotation.NonNull;

import app.message.ui.scrollobserver.ScrollObserver;

/**
 * MessageBoardRef
 */
public class MessageBoardRef implements ScrollObserver {
    public final MessageBoardController board;

    /**
     * MessageBoardRef
     *
     * @param board board
     */
    public MessageBoardRef(@NonNull MessageBoardController board) {
        this.board = board;
    }
}
