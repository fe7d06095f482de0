/*
 * Handles the Wi-Fi P2P connection callback once. On the first non-null local address it logs the
 * masked IP and device id and queues manager cleanup on the async executor. It then stores a new
 * P2pConfig built from that address, the device id and the configured client id, and asks the
 * manager to send the HD config. Later calls and null addresses are only logged.
 */
package app.core.link.connection.channel.callback;

import app.log.Helpers;
import app.connection.config.ConnectionConfig;
import app.connection.listener.NetworkUtils;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import com.huawei.belnevex.http2utils.connection.p2p.P2pConnectionManager;
import com.huawei.belnevex.http2utils.connection.p2p.hd.WifiP2pControlHd;
import com.huawei.belnevex.http2utils.model.P2pConfig;

import java.net.InetAddress;

public class WifiP2pListener implements WifiP2pControlHd.ConnectionCallback {
    public final ConnectionConfig config;
    public final P2pConnectionManager manager;
    /**
     * Set on the first non-null address and never reset in this class, so each listener acts at
     * most once.
     */
    public boolean configSent;

    public void onConnectionAvailable(InetAddress inetAddress) {
        if (inetAddress == null) {
            ConnectionLog.log(5, "[WifiP2pConnection] onConnectionAvailable: localInetAddress == null");
            return;
        }
        if (this.configSent) {
            ConnectionLog.log(5, "[WifiP2pConnection] Already send hd config.");
            return;
        }
        // Set before any further work, so a repeated callback returns early even if the steps
        // below fail.
        this.configSent = true;
        ConnectionLog.log(4, Helpers.newBuilderOf("[WifiP2pConnection] onConnectionAvailable, ip: ")
                .append(LogMasker.maskIp(inetAddress.getHostAddress())).toString());

        String mac = NetworkUtils.getDeviceId();
        ConnectionLog.log(4, Helpers.newBuilderOf("[WifiP2pConnection] onConnectionAvailable, mac: ")
                .append(LogMasker.maskMac(mac)).toString());

        String selfIp = inetAddress.getHostAddress();
        // Cleanup runs on the executor while setConfig and sendHdConfigToPending run on the
        // calling thread, so the code here does not fix their relative order.
        AsyncExecutor.SingletonHolder.instance.execute(() -> {
            P2pConnectionManager.cleanup(this.manager);
        });
        P2pConnectionManager.setConfig(this.manager, new P2pConfig(
                inetAddress.getHostAddress(), mac, this.config.clientId, 1));
        P2pConnectionManager.sendHdConfigToPending(this.manager);
    }

    public WifiP2pListener(P2pConnectionManager manager, ConnectionConfig config) {
        this.manager = manager;
        this.config = config;
        this.configSent = false;
    }
}
