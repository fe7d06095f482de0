/*
 * Wi-Fi P2P callback that keeps SinkFragment's state in step with the phone link. On connect it
 * records the source IP in deviceTag. On failure it passes the reason to handleP2pDisconnect, sets
 * castState to 3 and clears startingConnect.
 */
package app.browse;

import app.connection.WifiP2pConnection;
import app.blur.LogUtil;

/**
 * P2P 监听
 */
public class P2pConnectionListener implements WifiP2pConnection.Callback2 {
    public final SinkFragment owner;

    public P2pConnectionListener(SinkFragment sinkFragment) {
        this.owner = sinkFragment;
    }

    @Override
    public void onConnected(String remoteId, String dstIp, String srcIp) {
        LogUtil.logMessage(true, "CastPlusHandler", "phone p2p connect");
        owner.deviceTag = srcIp;
    }

    @Override
    public void onFailed(int reason) {
        LogUtil.logMessage(true, "CastPlusHandler", "phone p2p disconnect");
        owner.handleP2pDisconnect(reason);
        owner.castState = 3;
        owner.startingConnect.set(false);
    }
}
