/*
 * Result listener for a Wi‑Fi P2P cancel-connect request. Whether the cancel succeeds or fails, it
 * asks the WifiP2pControl to start peer discovery later, so only the log line differs.
 */
package app.cast;

import android.net.wifi.p2p.WifiP2pManager;

import app.log3.Logger;

import com.huawei.tshare.source.control.WifiP2pControl;

public class CancelConnectListener implements WifiP2pManager.ActionListener {
    public final WifiP2pControl control;

    public CancelConnectListener(WifiP2pControl control) {
        this.control = control;
    }

    @Override
    public void onFailure(int reason) {
        control.startDiscoveryLater();
        Logger.info("cancel failed, reason = " + reason);
    }

    @Override
    public void onSuccess() {
        control.startDiscoveryLater();
        Logger.info("cancel success, connect again.");
    }
}
