/*
 * Decides what to do with the current Wi‑Fi P2P group. With no group, it cancels any pending
 * connect and starts discovery. If the group owner's MAC, with its colons removed, equals the
 * control's targetMacAddress, it requests connection info, which P2pConnectionListener passes to
 * handleConnectionInfo. With any other owner, it removes the group.
 */
package app.cast;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;

import app.log.Helpers;
import app.log3.Logger;

import com.huawei.tshare.source.control.WifiP2pControl;

import java.util.Objects;

public class GroupInfoHandler implements WifiP2pManager.GroupInfoListener {
    public final WifiP2pControl control;

    public GroupInfoHandler(WifiP2pControl control) {
        this.control = control;
    }

    @Override
    public void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) {
        Logger.discardLog("onGroupInfoAvailable");
        if (wifiP2pGroup != null) {
            WifiP2pDevice deviceP2p = wifiP2pGroup.getOwner();
            // An owner without an address can't be compared with the target, so handling stops
            // here.
            if (deviceP2p == null || deviceP2p.deviceAddress == null) {
                Logger.warn("GO is null.");
                return;
            }
            Logger.discardLog(Helpers.newBuilderOf("Get GO ID:")
                    .append(control.getMacSuffix(deviceP2p.deviceAddress)).toString());
            // For example, owner aa:bb:cc:dd:ee:ff becomes aabbccddeeff before the comparison, so
            // it matches only a targetMacAddress held in that colon-free form.
            if (Objects.equals(control.targetMacAddress, deviceP2p.deviceAddress.replace(":", ""))) {
                Logger.discardLog("already connect to HD, no need to discover");
                control.wifiP2pManager.requestConnectionInfo(control.channel,
                        new P2pConnectionListener(this, deviceP2p));
            } else {
                Logger.discardLog("already connect to other HD!! disconnect now");
                WifiP2pControl.removeGroup(control);
            }
        } else {
            Logger.discardLog("No group, to discoverPeers");
            WifiP2pControl.cancelConnectIfConnecting(control);
            control.startDiscovery();
        }
    }
}
