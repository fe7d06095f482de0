/*
 * Shared callback for CONNECT_CHECK sends: any result, whatever its content, marks the connection
 * alive through ConnectionCheck.setConnected(true).
 */
package app.p2p.cache;

import app.connection.StringCallback;

public final class ConnectionStateListener implements StringCallback {
    public static final ConnectionStateListener INSTANCE = new ConnectionStateListener();

    private ConnectionStateListener() {}

    @Override
    public final void onResult(String type) {
        ConnectionCheck.setConnected(true);
    }
}
