package app.message.ui.inputbar;

/**
 * Scrolling and keyboard hooks of the board screen.
 */
public interface ChatInputCallback {
    void scrollToBottom();

    void onKeyboardChanged(boolean keyShow);
}
