package app.message.ui.inputbar;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface ChatInputCallback {
}
