package app.browse;

import app.connection.StringCallback;

public class MessageForwarder implements StringCallback {
    public final BrowseFragment owner;

    public MessageForwarder(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String message) {
        // Every connection message goes to the owning BrowseFragment unchanged.
        BrowseFragment.onConnectionMsg(owner, message);
    }
}
