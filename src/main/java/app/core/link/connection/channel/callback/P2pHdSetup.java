/*
 * Runs when the P2P link is ready. It gets the phone IP from NetworkUtils.getLocalIp using the
 * configured peer IP, reports the connection, sends the phone config for the HD device id, starts
 * status checks for that id and applies the result of the config's copy().
 */
package app.core.link.connection.channel.callback;

import app.connection.WifiP2pConnection;
import app.connection.listener.NetworkUtils;

import com.huawei.belnevex.http2utils.connection.p2p.P2pConnectionManager;

public class P2pHdSetup {

    public final P2pConnectionManager manager;

    public P2pHdSetup(P2pConnectionManager manager) {
        this.manager = manager;
    }

    public void onReady() {
        String phoneIp = NetworkUtils.getLocalIp(P2pConnectionManager.getConfig(manager).getIp());

        WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.onP2pConnected(
                P2pConnectionManager.getConfig(manager).getHdDeviceId(),
                P2pConnectionManager.getConfig(manager).getIp(),
                phoneIp
        );

        // Reuses phoneIp from above, so the reported and the sent address are the same value.
        P2pConnectionManager.sendPhoneP2pConfigFor(manager, P2pConnectionManager.getConfig(manager).getHdDeviceId(), phoneIp);
        manager.startStatusCheck(P2pConnectionManager.getConfig(manager).getHdDeviceId());
        P2pConnectionManager.applyConfig(manager, P2pConnectionManager.getConfig(manager).copy());
    }
}
