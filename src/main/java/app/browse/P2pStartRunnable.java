/*
 * Runnable that closes the shared WifiP2pConnection by calling closeP2p(true). The SinkFragment
 * argument is not kept.
 */
package app.browse;

import app.connection.WifiP2pConnection;

public class P2pStartRunnable implements Runnable {
    public P2pStartRunnable(SinkFragment sinkFragment) {
    }

    @Override
    public void run() {
        WifiP2pConnection.Holder.INSTANCE.closeP2p(true);
    }
}
