package app.message.ui.inputbar;

/**
 * What the board's input bar offers its host.
 */
public interface ChatInputListener {
    void setEditContent(String editTextContent);

    void resetSendState();

    void dismissPanel();
}
