/*
 * Receives the connection info that GroupInfoHandler requested for a group whose owner matched the
 * target. It forwards that info, together with the owner device, to the WifiP2pControl reached
 * through the handler.
 */
package app.cast;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import app.log3.Logger;

import com.huawei.tshare.source.control.WifiP2pControl;

public class P2pConnectionListener implements WifiP2pManager.ConnectionInfoListener {
    /**
     * The owner device is captured when the request is made, because the WifiP2pInfo delivered
     * later does not carry the device.
     */
    public final WifiP2pDevice device;
    public final GroupInfoHandler parent;

    public P2pConnectionListener(GroupInfoHandler parent, WifiP2pDevice device) {
        this.parent = parent;
        this.device = device;
    }

    @Override
    public void onConnectionInfoAvailable(final WifiP2pInfo info) {
        Logger.discardLog("onConnectionInfoAvailable");
        parent.control.handleConnectionInfo(info, device);
    }
}
