package app.browse;

import app.connection.StringCallback;

public class MessageForwarder implements StringCallback {
    public final MainFragment owner;

    public MessageForwarder(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String message) {
        // Every connection message goes to the owning MainFragment unchanged.
        MainFragment.handleConnectionMessage(owner, message);
    }
}
