/*
 * Manages a Wi-Fi Direct connection to one target device, identified by MAC address, and reports
 * progress through a NetworkCallback. initialize must run first: it obtains the manager and
 * channel and registers a receiver for peer-list and connection broadcasts. startDiscover stores
 * the target address without colons and requests group info through GroupInfoHandler. Peer
 * broadcasts that match that address drive a state machine held in state (disconnected, then
 * connecting, then connected), and each state handles onPeerFound and disconnect in its own way.
 * The connected callbacks fire once, guarded by connectionHandled, whether handleConnectionInfo or
 * the connection-changed broadcast gets there first. destroy stops discovery, runs the current
 * state's disconnect and unregisters the receiver.
 */
package com.huawei.tshare.source.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.net.wifi.p2p.WifiP2pManager.ChannelListener;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log3.Logger;
import app.cast.CancelConnectListener;
import app.cast.CancelConnectLogger;
import app.cast.DisconnectListener;
import app.cast.GroupInfoHandler;
import app.cast.NetworkCallback;

import com.huawei.belderel.R;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理p2p连接
 *
 */
public class WifiP2pControl implements ChannelListener {
    /**
     * Used for system services, receiver registration and the device-name preferences; it is
     * assigned only in the constructor.
     */
    public Context context;

    public WifiP2pManager wifiP2pManager;

    /**
     * Obtained in initialize; it stays null if initialize was never called or the manager was
     * unavailable.
     */
    public Channel channel;

    /**
     * Read from resources in the constructor and returned by getDeviceName when no name has been
     * saved or the saved value is unreadable.
     */
    public String defaultDeviceName;

    /**
     * Target MAC without colons, compared with each peer address in P2pReceiver. It is cleared to
     * an empty string after a successful connect call or a handled connection, and since peers
     * with empty addresses are skipped, later peer lists can no longer match.
     */
    public String targetMacAddress;

    // wifiP2p接入状态回调
    public NetworkCallback callback;

    public BroadcastReceiver receiver;

    // 连接成功的回调只调用一次
    public AtomicBoolean connectionHandled = new AtomicBoolean(false);

    /**
     * Replaced with a new state object on every transition rather than changed in place. It starts
     * disconnected, so matching peers are acted on before any connection exists.
     */
    public WifiP2pState state = new DisconnectedState();

    public WifiP2pControl(Context context) {
        this.context = context;
        this.defaultDeviceName = context.getResources().getString(R.string.str_default_name);
    }

    /**
     * 初始化操作
     */
    public void initialize() {
        Logger.info("WifiP2p control initialize");
        if (context == null) {
            Logger.error("mContext is null, initial failure");
            return;
        }
        wifiP2pManager = context.getSystemService(WifiP2pManager.class);
        if (wifiP2pManager != null) {
            // Callbacks for this channel run on the main looper, and this object is registered as
            // the ChannelListener.
            channel = wifiP2pManager.initialize(context, context.getMainLooper(), this);
        } else {
            Logger.error("The wifi p2p manager is null!");
        }
        // The receiver is created and registered even when the manager is null; destroy
        // unregisters it.
        receiver = new P2pReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 设置wifiP2p状态回调
     *
     * @param mCallback wifiP2p接入状态回调
     */
    public void setCallback(NetworkCallback mCallback) {
        callback = mCallback;
    }

    /**
     * 释放资源
     */
    public void destroy() {
        Logger.warn("Destroy wifiP2p control");
        // Discovery is stopped first, then the current state's disconnect runs: a connected state
        // removes the group, a connecting state cancels the connect and reports an error, and a
        // disconnected state only reports an error.
        stopPeerDiscovery();
        state.disconnect();
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field stops a second destroy from unregistering again, which Android
            // rejects with IllegalArgumentException.
            receiver = null;
        }
    }

    /**
     * 移除当前p2p群组
     */
    public static void removeGroup(WifiP2pControl control) {
        if (control.wifiP2pManager != null) {
            // The DisconnectListener receives this control so that it can act on the result;
            // nothing happens before a manager exists.
            control.wifiP2pManager.removeGroup(control.channel, new DisconnectListener(control));
        }
    }

    /**
     * 正在连接时取消当前连接
     */
    public static void cancelConnectIfConnecting(WifiP2pControl control) {
        // Cancels only while a connect is pending; in any other state this does nothing.
        if (control.state instanceof ConnectingState && control.wifiP2pManager != null) {
            Logger.info("already in Connecting, cancel and connect");
            control.wifiP2pManager.cancelConnect(control.channel, new CancelConnectListener(control));
        }
    }

    @Override
    public void onChannelDisconnected() {
        Logger.warn("Channel is disconnected.");
    }

    public final void startDiscovery() {
        if (wifiP2pManager != null) {
            wifiP2pManager.discoverPeers(channel, new DiscoverListener());
        }
    }

    /**
     * Blocks the calling thread for 2000 ms before rediscovering. Interruption is only logged and
     * does not skip the rediscovery.
     */
    public final void startDiscoveryLater() {
        try {
            Thread.sleep(2000); // sleep 2s
        } catch (InterruptedException e) {
            Logger.error("startDiscoveryLater: error occur.");
        }

        // Resetting to disconnected lets the next matching peer broadcast start a new connect.
        state = new DisconnectedState();
        if (channel != null && wifiP2pManager != null) {
            // A null listener means success or failure of this discovery is not reported to the
            // callback.
            wifiP2pManager.discoverPeers(channel, null);
        } else {
            Logger.warn("startDiscoveryLater: mChanel or mWifiP2pManager is null.");
        }

    }

    public final void stopPeerDiscovery() {
        Logger.warn("Stop discover");
        if (wifiP2pManager != null) {
            wifiP2pManager.stopPeerDiscovery(channel, new StopDiscoverListener());
        }
    }

    /**
     * Stores the name under the key deviceName in the private preferences file
     * connect_device_name; apply writes it in the background.
     */
    public final void saveDeviceName(String deviceName) {
        if (context == null) {
            Logger.info("The context is null!");
            return;
        }
        SharedPreferences mPreferences = context
            .getSharedPreferences("connect_device_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("deviceName", deviceName);
        editor.apply();
    }

    public final String getDeviceName() {
        if (context == null) {
            Logger.info("The context is null!");
            return defaultDeviceName;
        }

        String deviceName;
        SharedPreferences mPreferences = context
            .getSharedPreferences("connect_device_name", Context.MODE_PRIVATE);
        try {
            // A ClassCastException means a non-string value is stored under the key; it is
            // replaced with the default so later reads succeed.
            deviceName = mPreferences.getString("deviceName", defaultDeviceName);
        } catch (ClassCastException e) {
            Logger.error("get device name exception!");
            deviceName = defaultDeviceName;
            saveDeviceName(deviceName);
        }
        return deviceName;
    }

    /**
     * Called with group info from outside this class. Without a group owner address it restarts
     * discovery and stops there. Otherwise it clears the target, saves the peer's name, marks the
     * state connected and reports once.
     */
    public final void handleConnectionInfo(WifiP2pInfo info, WifiP2pDevice device) {
        if (info == null || info.groupOwnerAddress == null) {
            Logger.discardLog("can't get wifi p2p connection");
            startDiscovery();
            return;
        }
        Logger.discardLog("get wifi p2p connection");
        targetMacAddress = "";
        saveDeviceName(device.deviceName);
        state = new ConnectedState();
        // getAndSet returns the previous value, so only the first of this path and the broadcast
        // path runs the callbacks. For example, if the broadcast already reported, this returns
        // true and nothing is sent again.
        if (!connectionHandled.getAndSet(true)) {
            callback.onAddressFound(info.groupOwnerAddress);
            callback.onStateChanged(NetworkConnectState.CONNECTED, getDeviceName());
        }
    }

    /**
     * 开启wifiP2p遍历
     */
    public void startDiscover(String macAddress) {
        // Only the last six hex digits go to the log; for example, AA:BB:CC:DD:EE:FF logs as
        // DDEEFF.
        Logger.discardLog("startDiscover, id: " + getMacSuffix(macAddress));
        if (wifiP2pManager == null) {
            return;
        }
        // Colons are stripped so the value compares equal to peer addresses, which P2pReceiver
        // strips the same way.
        targetMacAddress = macAddress == null ? null : macAddress.replace(":", "");
        // Group info is requested first; GroupInfoHandler receives this control to act on the
        // answer.
        wifiP2pManager.requestGroupInfo(channel, new GroupInfoHandler(this));
    }

    public final String getMacSuffix(String macAddress) {
        if (macAddress == null) {
            return "";
        }
        String newMac = macAddress.replace(":", "");
        // Anything that is not exactly 12 characters after removing colons, such as a truncated
        // address, gives an empty string.
        if (newMac.length() != 12) {
            return "";
        } else {
            return newMac.substring(6);
        }
    }

    /**
     * Each state decides what a matching peer and a disconnect request mean at that stage.
     */
    private interface WifiP2pState {
        void onPeerFound(WifiP2pDevice device);

        void disconnect();
    }

    private class P2pReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Logger.warn("WifiP2pReceiver intent is NULL!");
                return;
            }
            String action = intent.getAction();
            if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                Logger.info("");
                // Peer lists are ignored while connecting or connected, so a pending connect is
                // never started twice.
                if (!(state instanceof DisconnectedState)) {
                    Logger.info("not on Disconnected state. ignore the peers.");
                    return;
                }
                Parcelable parcelable = intent.getParcelableExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST);
                if (!(parcelable instanceof WifiP2pDeviceList)) {
                    Logger.warn("Peer changed, deviceList is null!");
                    return;
                }
                WifiP2pDeviceList deviceList = (WifiP2pDeviceList) parcelable;
                Collection<WifiP2pDevice> devices = deviceList.getDeviceList();
                if (devices != null && !devices.isEmpty()) {
                    // The loop stops at the first match; null devices and empty addresses are
                    // skipped.
                    for (WifiP2pDevice device : devices) {
                        if (device == null) {
                            Logger.warn("device is null,continue!");
                            continue;
                        }

                        if (TextUtils.isEmpty(device.deviceAddress)) {
                            Logger.warn("deviceAddress is empty,continue!");
                            continue;
                        }

                        String macAddress = device.deviceAddress.replace(":", "");
                        if (TextUtils.isEmpty(macAddress)) {
                            Logger.warn("macAddress is empty,continue!");
                            continue;
                        }

                        // Objects.equals tolerates a null target, so a null target matches no
                        // peer.
                        if (Objects.equals(macAddress, targetMacAddress)) {
                            Logger.info("device macAddress is equal to mTargetMacAddress, connect!");
                            state.onPeerFound(device);
                            break;
                        }
                    }
                } else {
                    Logger.warn("Peer changed, devices is empty!");
                }
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                Parcelable parcelable = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                if (!(parcelable instanceof NetworkInfo)) {
                    Logger.warn("The networkInfo is null!");
                    return;
                }
                NetworkInfo networkInfo = (NetworkInfo) parcelable;
                Logger.warn(networkInfo.toString());
                if (networkInfo.isConnected()) {
                    // The state becomes connected before the extras are checked, so even if they
                    // are missing, later peer broadcasts are ignored and destroy removes the
                    // group.
                    state = new ConnectedState();
                    // we are connected with the other device, read the connection
                    // info from the broadcast to find group owner IP
                    Parcelable parcelable2 = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                    if (!(parcelable2 instanceof WifiP2pInfo)) {
                        Logger.warn("The WifiP2pInfo is null!");
                        return;
                    }
                    WifiP2pInfo info = (WifiP2pInfo) parcelable2;
                    if (info.groupOwnerAddress == null) {
                        Logger.error("The wifiP2pInfo is " + info + " or groupOwnerAddress is null!");
                        return;
                    }
                    Logger.info(info.toString());
                    // Once a link exists, discovery is stopped.
                    stopPeerDiscovery();
                    // Reports only when a group has formed with the peer as group owner, which
                    // matches the groupOwnerIntent of 0 used when connecting, and only if a
                    // callback is set.
                    if (info.groupFormed && !info.isGroupOwner && callback != null) {
                        Logger.discardLog("start cast in onWifiP2pConnected");
                        if (!connectionHandled.getAndSet(true)) {
                            callback.onAddressFound(info.groupOwnerAddress);
                            callback.onStateChanged(NetworkConnectState.CONNECTED, getDeviceName());
                        }
                    } else {
                        Logger.error("Fail to call WifiP2p connected callbak!");
                    }
                } else {
                    Logger.warn("WifiP2p connection disconnected");
                }
            } else {
                Logger.warn("Unexpected action:" + action);
            }
        }
    }

    /**
     * Once connected, new peers are ignored and disconnecting removes the group.
     */
    private class ConnectedState implements WifiP2pState {
        public ConnectedState() {
        }

        @Override
        public void onPeerFound(WifiP2pDevice device) {

        }

        @Override
        public void disconnect() {
            Logger.info("");
            if (wifiP2pManager != null) {
                wifiP2pManager.removeGroup(channel, new RemoveGroupListener());
            }
        }
    }

    private class DisconnectedState implements WifiP2pState {
        @Override
        public void onPeerFound(WifiP2pDevice device) {
            // Switching to connecting first makes P2pReceiver ignore further peer lists while this
            // connect is in flight.
            state = new ConnectingState();
            Logger.warn("Connect to device:" + device.deviceName);
            saveDeviceName(device.deviceName);
            WifiP2pConfig config = new WifiP2pConfig();
            config.deviceAddress = device.deviceAddress;
            // 0 is the lowest group-owner preference on the 0 to 15 scale, asking the framework to
            // make the peer the group owner.
            config.groupOwnerIntent = 0;

            if (wifiP2pManager != null) {
                wifiP2pManager.connect(channel, config, new ConnectListener());
            }
            if (callback != null) {
                // Reported as soon as the connect request is sent, before its result is known.
                callback.onStateChanged(NetworkConnectState.CONNECTING, getDeviceName());
            }
        }

        /**
         * Nothing to tear down when no link exists, so only the error is reported.
         */
        @Override
        public void disconnect() {
            Logger.info("");
            if (callback != null) {
                callback.onError();
            }
        }
    }

    public class ConnectingState implements WifiP2pState {
        @Override
        public void onPeerFound(WifiP2pDevice device) {

        }

        @Override
        public void disconnect() {
            Logger.warn("Disconnect to sink");
            // The state is reset before cancelling, so a matching peer can start a fresh connect
            // right away.
            state = new DisconnectedState();
            if (callback != null) {
                callback.onError();
            }
            if (channel != null && wifiP2pManager != null) {
                wifiP2pManager.cancelConnect(channel, new CancelConnectLogger(this));
            }
        }
    }

    public class DiscoverListener implements WifiP2pManager.ActionListener {
        @Override
        public void onSuccess() {
            Logger.info("Success to discover");
        }

        @Override
        public void onFailure(int reason) {
            Logger.error("Fail to discover, reason:" + reason);
            // A failed discovery reports onReady rather than onError.
            if (callback != null) {
                callback.onReady();
            }
        }
    }

    private static class StopDiscoverListener implements WifiP2pManager.ActionListener {
        @Override
        public void onFailure(int reason) {
            Logger.error("Fail to stop discover, reason:" + reason);
        }

        @Override
        public void onSuccess() {
            Logger.warn("Success to stop discover");
        }
    }

    private static class RemoveGroupListener implements WifiP2pManager.ActionListener {
        @Override
        public void onSuccess() {
            Logger.info("Success to remove group");
        }

        @Override
        public void onFailure(int reason) {
            Logger.warn("Fail to remove group, reason:" + reason);
        }
    }

    /**
     * Only the acceptance of the connect request is reported here; the link itself is confirmed
     * later by the connection-changed broadcast.
     */
    private class ConnectListener implements WifiP2pManager.ActionListener {
        @Override
        public void onFailure(int reason) {
            Logger.warn("Fail to connect, reason:" + reason);
            // Going back to disconnected lets the next matching peer broadcast retry the connect.
            state = new DisconnectedState();
            if (callback != null) {
                callback.onError();
            }
        }

        @Override
        public void onSuccess() {
            Logger.info("Success to connect, set TargetMacAddress to empty");
            targetMacAddress = "";
        }
    }
}
