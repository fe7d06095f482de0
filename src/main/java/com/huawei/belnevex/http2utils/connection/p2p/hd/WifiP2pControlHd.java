/*
 * Creates and tears down a Wi-Fi Direct group for this device and reports connection and peer
 * changes to registered callbacks. createGroup registers a broadcast receiver and asks the manager
 * for a group; CreateGroupListener marks the group active on success, or on a BUSY failure checks
 * the peers through GroupRecreateListener and removes the group for recreation when no peer is
 * connected. The receiver turns connection-change broadcasts into connection-info requests that
 * end in ConnectionCallback, and peer-change broadcasts into peer requests that end in
 * PeerListCallback. removeGroup undoes both the group and the receiver registration, using the
 * groupActive and groupCreated flags that the listeners and createGroup share.
 */
package com.huawei.belnevex.http2utils.connection.p2p.hd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Parcelable;
import android.util.Log;

import app.connection.WifiP2pConnection;
import app.p2p.recreate.RecreateAfterRemoveListener;
import app.connection.listener.NetworkUtils;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.common.CommonUtils;

import java.util.Collection;
import java.util.Optional;

public class WifiP2pControlHd implements WifiP2pManager.ChannelListener {
    public WifiP2pManager wifiP2pManager;
    /**
     * Bound to the main looper in the constructor, so the manager delivers every listener result
     * below on the main thread, after the requesting method has already returned.
     */
    public WifiP2pManager.Channel channel;

    public Context context;
    public BroadcastReceiver receiver;

    // Group name, passed on when the group is removed through the share link.
    public String groupName;

    // Set when createGroup registers the receiver, cleared when it is unregistered.
    public boolean groupCreated = false;

    /**
     * True only after the framework reports create-group success; removeGroup skips removal while
     * it is false.
     */
    public boolean groupActive = false;

    /**
     * Counts consecutive BUSY failures of createGroup; reset on success, on a new createGroup and
     * on removeGroup.
     */
    public int retryCount = 0;

    /**
     * Gets the group owner address each time connection info arrives after a connection-change
     * broadcast; while it is null the info is only logged.
     */
    public ConnectionCallback connectionCallback;

    /**
     * Gets the full device collection after each peer-change broadcast; while it is null the peer
     * list is dropped.
     */
    public PeerListCallback peerListCallback;

    // Phone address on the P2P link, set from the phone's config message.
    public String phoneIp;

    public WifiP2pControlHd(Context context) {
        // On a null context every field stays null; on a missing P2P service only the manager
        // and the channel stay null, and later calls check the manager.
        if (context == null) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] init Hd failed, context is null.");
            return;
        }
        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] init Hd");
        this.context = context;
        this.receiver = new ConnectionReceiver();
        Object obj = context.getSystemService(Context.WIFI_P2P_SERVICE);
        if (obj instanceof WifiP2pManager) {
            wifiP2pManager = (WifiP2pManager) obj;
            channel = wifiP2pManager.initialize(context, context.getMainLooper(), this);
            retryCount = 0;
        } else {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] failed, wifiP2pManager is null!");
        }
    }

    @Override
    public void onChannelDisconnected() {
        // Only logs; the manager and channel are left as they are, and no field is reset.
        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Channel is disconnected.");
    }

    public void createGroup(boolean isReuseReceiver) {
        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] create group.....");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        // The receiver is registered before the manager check, so groupCreated becomes true even
        // when no group is requested; removeGroup still unregisters it.
        context.registerReceiver(receiver, intentFilter);
        groupCreated = true;
        groupActive = false;
        retryCount = 0;
        if (wifiP2pManager == null) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] created group failed: wifiP2pManager is null.");
            return;
        }
        // The result arrives later through CreateGroupListener, so groupActive is still false when
        // this method returns and only becomes true in onSuccess.
        wifiP2pManager.createGroup(channel, new CreateGroupListener());
        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] call create group.....");
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPhoneIp(String phoneIp) {
        this.phoneIp = phoneIp;
    }

    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    public void setPeerListCallback(PeerListCallback peerListCallback) {
        this.peerListCallback = peerListCallback;
    }

    public void removeGroup() {
        // should reset here.
        retryCount = 0;
        // remove group here
        if (groupActive) {
            // The share-link removal is tried first, and the manager's removeGroup is the fallback
            // when it returns false; in both paths groupActive is cleared as soon as the request
            // is issued, not when RemoveGroupListener reports success.
            if (NetworkUtils.removeReuseGroup(channel, groupName, new RemoveGroupListener())) {
                groupActive = false;
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] call share link remove group.");
            } else {
                // With no manager the fallback is skipped and groupActive stays true.
                if (wifiP2pManager != null) {
                    wifiP2pManager.removeGroup(channel, new RemoveGroupListener());
                    groupActive = false;
                }
            }
        } else {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] group not created, will not remove GO.");
        }
        // Runs whether or not a group was active, so a createGroup whose group request failed or
        // never ran still has its receiver registration undone.
        if(groupCreated) {
            context.unregisterReceiver(receiver);
            groupCreated = false;
        }
    }

    private class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] WifiP2pReceiver.onReceiver intent is null.");
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] WifiP2pReceiver.onReceiver action is null.");
                return;
            }
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] WifiP2pReceiver.onReceiver: " + action);
            NetworkInfo networkInfo;
            switch (action) {
                // Response to peer connection changed.
                case WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION:
                    final Optional<Parcelable> optional =
                            CommonUtils.getParcelableExtraOptional(intent, WifiP2pManager.EXTRA_NETWORK_INFO);
                    if (!optional.isPresent()) {
                        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] network info is null.");
                        return;
                    }
                    final Parcelable parcelableNetworkInfo = optional.get();
                    if (!(parcelableNetworkInfo instanceof NetworkInfo)) {
                        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] can't parse network info.");
                        return;
                    }
                    networkInfo = (NetworkInfo) parcelableNetworkInfo;
                    if (wifiP2pManager == null) {
                        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] wifi p2p manager is null.");
                        return;
                    }
                    // Requested on every connection change, whether the network info says
                    // connected or disconnected, so connectionCallback can fire in both states.
                    wifiP2pManager.requestConnectionInfo(channel, new GroupConnectionInfoListener());
                    ConnectionLog.log(Log.INFO, "[WifiP2pConnection] WifiP2pReceiver.onWifiP2pConnectionChanged "
                            + LogMasker.maskIp(networkInfo.toString()));
                    if (networkInfo.isConnected()) {
                        ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Connection changed, connected.");
                    } else {
                        ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Connection changed, disconnected.");
                    }
                    break;
                // Response to peer making changes.
                case WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION:
                    if (wifiP2pManager != null) {
                        // The answer goes to PeersChangedListener, which forwards it to
                        // peerListCallback.
                        wifiP2pManager.requestPeers(channel, new PeersChangedListener());
                    }
                    break;
                default:
                    ConnectionLog.log(Log.WARN, "[WifiP2pConnection] unknown action: " + action);
                    break;
            }
        }
    }

    private class GroupConnectionInfoListener implements WifiP2pManager.ConnectionInfoListener {
        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo info) {
            // A null info ends here without calling connectionCallback.
            if (info == null) {
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] WeConnectionInfoListener.onConnectionInfoAvailable but info is null.");
                return;
            }
            ConnectionLog.log(Log.WARN,
                    "[WifiP2pConnection] WeConnectionInfoListener.onConnectionInfoAvailable " + LogMasker.maskIp(info.toString()));
            if (connectionCallback != null) {
                connectionCallback.onConnectionAvailable(info.groupOwnerAddress);
            }
        }
    }

    public class CreateGroupListener implements WifiP2pManager.ActionListener {
        @Override
        public void onSuccess() {
            WifiP2pControlHd.this.retryCount = 0;
            WifiP2pControlHd.this.groupActive = true;
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Create group success.");
        }

        @Override
        public void onFailure(int reason) {
            // Any failure, BUSY or not, leaves the group inactive, so a later removeGroup will not
            // try to remove it; only BUSY leads to a retry.
            groupActive = false;
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Create group | Failed, reason: " + reason);
            if (reason == WifiP2pManager.BUSY) {
                // For example, the first BUSY makes the count 1 and the third makes it 3, and both
                // go on to check the peers; the fourth makes it 4, which is above 3, so it stops.
                // That allows at most three checks in a row until a success or a new createGroup
                // resets the count.
                WifiP2pControlHd.this.retryCount++;
                // Do retry and check current devices.
                if (WifiP2pControlHd.this.retryCount > 3) {
                    return;
                }
                ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Group is BUSY, will check current devices.");
                // If has connected devices, can't do more actions, else will do remove group and recreate.
                wifiP2pManager.requestPeers(channel, new GroupRecreateListener());
            }
        }
    }

    public class GroupRecreateListener implements WifiP2pManager.PeerListListener {
        public WifiP2pControlHd getControl() {
            return WifiP2pControlHd.this;
        }

        @Override
        public void onPeersAvailable(final WifiP2pDeviceList peers) {
            // A missing peer list is treated like an empty one, so the group is removed and
            // recreated.
            if (peers == null || peers.getDeviceList() == null) {
                ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Busy event | peer is empty, will recreate group.");
                recreateGroup();
                return;
            }
            for (WifiP2pDevice device : peers.getDeviceList()) {
                // One connected device is enough to skip recreation, since removing the group
                // would drop that device.
                if (device.status == WifiP2pDevice.CONNECTED) {
                    ConnectionLog.log(Log.INFO, "[WifiP2pConnection] someone connected, do nothing.");
                    return;
                }
            }
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] no peer connect, will recreate group.");
            recreateGroup();
        }

        /**
         * Passes this listener, whose getControl exposes the owning controller, to the removal
         * listener; with no manager nothing is removed.
         */
        public final void recreateGroup() {
            if (wifiP2pManager != null) {
                wifiP2pManager.removeGroup(channel, new RecreateAfterRemoveListener(this));
            }
        }
    }

    private class PeersChangedListener implements WifiP2pManager.PeerListListener {
        @Override
        public void onPeersAvailable(WifiP2pDeviceList peers) {
            if (peers == null) {
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] peer changes, but peers is null.");
                return;
            }
            // Both the list object and its device collection are checked, and either being null
            // stops the report before peerListCallback is called.
            Collection<WifiP2pDevice> devices = peers.getDeviceList();
            if (devices == null) {
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] peer changes, but deviceList is null.");
                return;
            }
            if (peerListCallback != null) {
                peerListCallback.onPeersChanged(devices);
            }
        }
    }

    /**
     * Only logs the outcome; neither success nor failure changes groupActive or groupCreated,
     * which removeGroup has already updated.
     */
    public static class RemoveGroupListener implements WifiP2pManager.ActionListener {
        @Override
        public void onSuccess() {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Remove group success.");
        }

        @Override
        public void onFailure(int reason) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Remove group failed, reason: " + reason);
        }
    }

    public interface ConnectionCallback {
        void onConnectionAvailable(java.net.InetAddress groupOwnerAddress);
    }

    public interface PeerListCallback {
        /**
         * report current peers status
         *
         * @param devices current WifiP2pDevice List
         */
        void onPeersChanged(Collection<WifiP2pDevice> devices);
    }

}
