/*
 * Result listener for a Wi‑Fi P2P cancel-connect request that only logs the outcome, including the
 * failure reason code, and triggers no follow-up action.
 */
package app.cast;

import android.net.wifi.p2p.WifiP2pManager;

import app.log3.Logger;

import com.huawei.tshare.source.control.WifiP2pControl;

public class CancelConnectLogger implements WifiP2pManager.ActionListener {
    public CancelConnectLogger(WifiP2pControl.ConnectingState state) {
    }

    @Override
    public void onFailure(int reason) {
        Logger.info("cancelConnect fail, reason = " + reason);
    }

    @Override
    public void onSuccess() {
        Logger.info("cancelConnect success.");
    }
}
