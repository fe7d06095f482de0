/*
 * Stateless singleton Consumer that calls notifyDataSetChanged on the adapter it receives;
 * MessageChatHandler passes it to Optional.ifPresent for code 203.
 */
package app.message.ui.quickscroll;

import androidx.annotation.NonNull;

import app.chat.adapter.MessageListAdapter;

import java.util.function.Consumer;

/**
 * ObservableRefresher
 */
public final class ObservableRefresher implements Consumer<MessageListAdapter> {
    public static final ObservableRefresher INSTANCE = new ObservableRefresher();

    private ObservableRefresher() {}

    @Override
    public final void accept(@NonNull final MessageListAdapter families) {
        families.notifyDataSetChanged();
    }
}
