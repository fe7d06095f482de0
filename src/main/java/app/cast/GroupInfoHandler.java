package app.cast;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;

import app.log.Helpers;
import app.log3.Logger2;

import com.huawei.tshare.source.control.WifiP2pControl;

import java.util.Objects;

public class GroupInfoHandler implements WifiP2pManager.GroupInfoListener {
    public final WifiP2pControl control;

    public GroupInfoHandler(WifiP2pControl control) {
        this.control = control;
    }

    @Override
    public void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) {
        Logger2.debug("onGroupInfoAvailable");
        // A null group means no connection exists, so any pending connect is cancelled before
        // discovery restarts.
        if (wifiP2pGroup != null) {
            WifiP2pDevice deviceP2p = wifiP2pGroup.getOwner();
            if (deviceP2p == null || deviceP2p.deviceAddress == null) {
                Logger2.warn("GO is null.");
                return;
            }
            Logger2.debug(Helpers.newBuilderOf("Get GO ID:")
                    .append(WifiP2pControl.getMacSuffix(control, deviceP2p.deviceAddress)).toString());
            // The target is compared with the owner address after the colons are stripped,
            // case-sensitively, so it must be stored in that form.
            if (Objects.equals(WifiP2pControl.getTargetMacAddress(control), deviceP2p.deviceAddress.replace(":", ""))) {
                Logger2.debug("already connect to HD, no need to discover");
                // The owner is the target, so its connection info is requested instead of
                // rediscovering.
                WifiP2pControl.getWifiP2pManager(control).requestConnectionInfo(WifiP2pControl.getChannel(control),
                        new P2pConnectionListener(this, deviceP2p));
            } else {
                // A different owner is disconnected. Discovery resumes in DisconnectListener on
                // success.
                Logger2.debug("already connect to other HD!! disconnect now");
                WifiP2pControl.disconnectCurrentGroup(control);
            }
        } else {
            Logger2.debug("No group, to discoverPeers");
            WifiP2pControl.cancelPendingConnect(control);
            WifiP2pControl.startDiscovery(control);
        }
    }
}
