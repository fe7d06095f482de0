/*
 * Drives a Wi-Fi Direct connection to one peer picked by MAC address. init obtains the
 * WifiP2pManager, opens a channel on the main looper and registers a receiver for peer-list and
 * connection-change broadcasts; startDiscover then records the target and start time and begins a
 * discovery round. When the receiver sees the target in a peer list it ends the round and hands
 * the device to the current ConnectionState, which decides whether a connect is sent, ignored or
 * torn down. Connection-change broadcasts swap that state, notify the P2pHdSetup callback once
 * this device joins a group as a client, and on loss close websockets and report to the connection
 * holder. init must run before startDiscover, and destroy undoes what init set up.
 */
package com.huawei.belnevex.http2utils.connection.p2p.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.connection.listener.NetworkUtils;
import app.common.CommonUtils;
import app.connection.WifiP2pConnection.WifiP2pConnectionHolder;
import app.core.link.connection.channel.callback.P2pHdSetup;

import com.huawei.belnevex.http2utils.connection.p2p.P2pConnectionManager;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public class WifiP2pControlApp implements WifiP2pManager.ChannelListener {
    /**
     * Discovery window in milliseconds, checked only when a peer-list broadcast arrives, so a
     * timeout is noticed on the first such broadcast after it; started at t=0, a broadcast at
     * t=15001 trips it, one at exactly t=15000 does not because the compare is strict.
     */
    private static final long DISCOVER_TIME_OUT = 15000;
    public Context context;
    public WifiP2pManager manager;
    public WifiP2pManager.Channel channel;
    public BroadcastReceiver receiver;
    public String shareLink;
    /**
     * True while a discovery round is running; every start, stop and target match changes it
     * through compareAndSet, so each of them takes effect once per round.
     */
    public AtomicBoolean discovering = new AtomicBoolean(false);
    /**
     * Reset on every startDiscover call, even when a round is already running, which pushes the
     * timeout window forward.
     */
    public long discoverStartTime;
    public String targetAddress;
    public P2pHdSetup callback;
    /**
     * Set by a connected broadcast and cleared by destroy or by the first disconnected broadcast
     * after it, so the websocket close and holder report run at most once per connection.
     */
    public boolean connected = false;
    /**
     * Starts as DisconnectedState so the first matching peer triggers a connect; transitions
     * replace the object rather than changing it.
     */
    public ConnectionState state = new DisconnectedState();

    public WifiP2pControlApp(Context context) {
        this.context = context;
    }

    public void setCallback(P2pHdSetup callback) {
        this.callback = callback;
    }

    /**
     * If the system service is not a WifiP2pManager, manager and channel stay null and every later
     * manager request in this class is skipped by its null check.
     */
    public void init() {
        Object object = context.getSystemService(Context.WIFI_P2P_SERVICE);
        if (object instanceof WifiP2pManager) {
            this.manager = (WifiP2pManager) object;
            // Passing this registers onChannelDisconnected as the listener for channel loss.
            channel = manager.initialize(context, context.getMainLooper(), this);
            receiver = new P2pStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
            filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
            context.registerReceiver(receiver, filter);
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] init wifiP2pManager success...");
        } else {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] init wifiP2pManager failed.");
        }
    }

    @Override
    public void onChannelDisconnected() {
        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Channel is disconnected.");
    }

    /**
     * connected is cleared first so a disconnected broadcast handled after this point skips the
     * websocket close and holder report; the current state then tears down its own connect or
     * group.
     */
    public void destroy() {
        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Channel is destroy.");
        connected = false;
        stopDiscover();
        state.disconnect();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example after a failed init or a second destroy.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Receiver not registered.");
        }
        // Channel.close exists only from API 27 (O_MR1); on older releases the channel is left as
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && null != channel) {
            channel.close();
        }
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * Starts peer discovery.
     *
     * @param address target wifi p2p mac address
     */
    public void startDiscover(String address) {
        // The target is replaced even when a round is already running, so a second call retargets
        // that round without sending another discoverPeers request.
        targetAddress = address;
        ConnectionLog.log(Log.INFO, "[WifiP2pConnection] start discover: " + LogMasker.maskMac(address));
        discoverStartTime = System.currentTimeMillis();
        if (discovering.compareAndSet(false, true)) {
            if (null != manager) {
                manager.discoverPeers(channel, new DiscoverListener());
            }
        }
    }

    /**
     * When no round is active only a log line is written, so extra calls send no stopPeerDiscovery
     * request.
     */
    public final void stopDiscover() {
        if (discovering.compareAndSet(true, false)) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] stop discover ");
            if (null != manager) {
                manager.stopPeerDiscovery(channel, new StopDiscoverListener());
            }
        } else {
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] already stop discover ");
        }
    }

    /**
     * State that decides how a device is connected or disconnected.
     */
    private interface ConnectionState {
        /**
         * disconnect tears down what the state has set up; connectDevice either sends a connect or
         * ignores the request.
         */
        void disconnect();

        void connectDevice(WifiP2pDevice device);
    }

    /**
     * The only state that sends manager.connect.
     */
    private class DisconnectedState implements ConnectionState {
        @Override
        public void disconnect() {
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Disconnected: disconnect, will cancel connect.");
            cancelConnect();
        }

        @Override
        public void connectDevice(WifiP2pDevice device) {
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Disconnected: connect " + LogMasker.maskMac(device.deviceAddress));
            // The state switches to ConnectingState before the request, so later peer broadcasts
            // for the same device do not send a second connect.
            state = new ConnectingState();
            WifiP2pConfig config = new WifiP2pConfig();
            config.deviceAddress = device.deviceAddress;
            // Intent 0 is the lowest of the 0 to 15 range, asking the framework to make the peer
            // the group owner; this matches the onReady check that requires this device not to be
            // owner.
            config.groupOwnerIntent = 0;
            ConnectListener connectListener = new ConnectListener();
            if (null != manager) {
                manager.connect(channel, config, connectListener);
            }
        }
    }

    /**
     * A connect is pending, so further connect requests are only logged until a broadcast moves
     * the state on.
     */
    private class ConnectingState implements ConnectionState {
        @Override
        public void disconnect() {
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Connecting: disconnect, will cancel connect.");
            cancelConnect();
        }

        @Override
        public void connectDevice(WifiP2pDevice device) {
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Connecting: connect " + LogMasker.maskMac(device.deviceAddress));
        }
    }

    /**
     * Besides cancelling a pending connect, disconnect removes the group: removeReuseGroup is
     * tried with shareLink first, and only when it returns false is the plain manager.removeGroup
     * sent.
     */
    private class ConnectedState implements ConnectionState {
        @Override
        public void disconnect() {
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Connected: disconnect, will cancel connect and remove p2p group.");
            cancelConnect();
            if (NetworkUtils.removeReuseGroup(channel, shareLink, new DisconnectListener("removeGroup"))) {
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] call share link remove group.");
            } else {
                if (null != manager) {
                    manager.removeGroup(channel, new DisconnectListener("removeGroup"));
                }
            }
        }

        @Override
        public void connectDevice(WifiP2pDevice device) {
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Connected: connect " + LogMasker.maskMac(device.deviceAddress));
        }
    }

    /**
     * This listener and the three after it only log; the framework's ActionListener reports
     * whether a request was accepted, while the real outcome arrives through the broadcasts
     * handled below.
     */
    private static class ConnectListener implements WifiP2pManager.ActionListener {

        @Override
        public void onSuccess() {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Connect success.");
        }

        @Override
        public void onFailure(int reason) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Connect failed, reason: " + reason);
        }
    }

    private static class DisconnectListener implements WifiP2pManager.ActionListener {
        /**
         * Names the teardown request, such as removeGroup or cancelConnect, so its result can be
         * told apart in the log.
         */
        public String action = "";

        public DisconnectListener(String action) {
            this.action = action;
        }

        @Override
        public void onSuccess() {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Disconnect success: " + action);
        }

        @Override
        public void onFailure(int reason) {
            ConnectionLog.log(Log.WARN, String.format(Locale.ENGLISH,
                "[WifiP2pConnection] Disconnect failed, reason: %s, action: %s.", reason, action));
        }
    }

    private static class DiscoverListener implements WifiP2pManager.ActionListener {

        @Override
        public void onSuccess() {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Discover success.");
        }

        @Override
        public void onFailure(int reason) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Discover failed, reason: " + reason);
        }
    }

    private static class StopDiscoverListener implements WifiP2pManager.ActionListener {

        @Override
        public void onSuccess() {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Stop discover success.");
        }

        @Override
        public void onFailure(int reason) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Stop discover failed, reason: " + reason);
        }
    }

    /**
     * Handler all system p2p change.
     * <p>
     * Handler p2p connect/disconnect event | found available devices
     */
    private class P2pStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions registered in init are acted on; any other action is logged and
            // ignored.
            if (intent == null || intent.getAction() == null) {
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] onReceive | intent is empty");
                return;
            }
            if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(intent.getAction())) {
                Optional<Parcelable> optDeviceList = CommonUtils.getParcelableExtraOptional(intent, WifiP2pManager.EXTRA_P2P_DEVICE_LIST);
                if (!optDeviceList.isPresent()) {
                    ConnectionLog.log(Log.WARN, "[WifiP2pConnection] device list empty.");
                    return;
                }
                Parcelable availableDeviceList = optDeviceList.get();
                if (!(availableDeviceList instanceof WifiP2pDeviceList)) {
                    ConnectionLog.log(Log.WARN, "[WifiP2pConnection] can't parse device list.");
                    return;
                }
                Collection<WifiP2pDevice> list = ((WifiP2pDeviceList) availableDeviceList).getDeviceList();
                if (null == list || list.isEmpty()) {
                    return;
                }
                // Peer lists arriving outside a discovery round are dropped, so the target is
                // acted on only while discovering.
                if (!discovering.get()) {
                    return;
                }
                // Elapsed time since the last startDiscover; past the window the round is ended
                // and reported as a failure instead of matching peers.
                boolean timeout = ((System.currentTimeMillis() - discoverStartTime) > DISCOVER_TIME_OUT);
                if (timeout) {
                    ConnectionLog.log(Log.WARN, "[WifiP2pConnection] p2p discover timeout...");
                    stopDiscover();
                    // The holder is told only after discovery has been stopped, so the flag is
                    // already false for any later broadcast.
                    WifiP2pConnectionHolder.INSTANCE.onP2pDisconnected(3, true,
                        true);

                    return;
                }

                ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH, "[WifiP2pConnection] target: %s, discover peers count: %s",
                    LogMasker.maskMac(targetAddress), list.size()));
                // Without a target the count is logged and nothing is matched.
                if (TextUtils.isEmpty(targetAddress)) {
                    return;
                }
                for (WifiP2pDevice device : list) {
                    String deviceAddress = device.deviceAddress;
                    if (TextUtils.isEmpty(deviceAddress)) {
                        continue;
                    }
                    boolean deviceMatch = deviceAddress.equals(targetAddress);
                    if (!deviceMatch) {
                        continue;
                    }
                    // Only the first matching entry in a round gets past this; a duplicate entry
                    // or a later broadcast for the same address finds the flag false and is
                    // skipped.
                    if (!discovering.compareAndSet(true, false)) {
                        continue;
                    }
                    // The flag was already cleared above, so stopPeerDiscovery is sent directly
                    // instead of through stopDiscover, whose compareAndSet would now fail.
                    if (null != manager) {
                        manager.stopPeerDiscovery(channel, new StopDiscoverListener());
                    }
                    ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH,
                        "[WifiP2pConnection] Got device, name: %s, addr: %s, status: %s",
                        LogMasker.maskShortId(device.deviceName),
                        LogMasker.maskMac(device.deviceAddress), device.status));
                    switch (device.status) {
                        case WifiP2pDevice.CONNECTED: {
                            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] device already connected.");
                            // The device is already joined, so the state becomes Connected and the
                            // callback is told it is ready without any new connect request.
                            state = new ConnectedState();
                            stopDiscover();
                            callback.onReady();
                            break;
                        }
                        case WifiP2pDevice.INVITED: {
                            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] already invited.");
                            break;
                        }
                        case WifiP2pDevice.FAILED: {
                            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] will connect device again.");
                            // Any pending connect is cancelled first; then only DisconnectedState
                            // actually reconnects, while Connecting and Connected states just log.
                            cancelConnect();
                            state.connectDevice(device);
                            break;
                        }
                        case WifiP2pDevice.UNAVAILABLE: {
                            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] device unavailable.");
                            stopDiscover();
                            // The state is forced back to Disconnected and its disconnect cancels
                            // any pending connect.
                            state = new DisconnectedState();
                            state.disconnect();
                            break;
                        }
                        case WifiP2pDevice.AVAILABLE:
                            //fall through
                        default: {
                            // Available and any other status go to the current state, so in
                            // DisconnectedState this is where the connect request is sent.
                            state.connectDevice(device);
                            break;
                        }
                    }
                }
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(intent.getAction())) {
                Optional<Parcelable> optNetworkInfo = CommonUtils.getParcelableExtraOptional(intent, WifiP2pManager.EXTRA_NETWORK_INFO);
                if (!optNetworkInfo.isPresent()) {
                    ConnectionLog.log(Log.WARN, "[WifiP2pConnection] network info is null.");
                    return;
                }
                Parcelable networkInfo = optNetworkInfo.get();
                if (!(networkInfo instanceof NetworkInfo)) {
                    ConnectionLog.log(Log.WARN, "[WifiP2pConnection] can't parse network info.");
                    return;
                }
                NetworkInfo info = (NetworkInfo) networkInfo;
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] connection change: " + info.toString());
                boolean connected = info.isConnected();
                // The flag and ConnectedState are set before the p2p info checks, so they hold
                // even when that extra is missing or unreadable.
                if (connected) {
                    WifiP2pControlApp.this.connected = true;
                    state = new ConnectedState();
                    Optional<Parcelable> optP2pInfo = CommonUtils.getParcelableExtraOptional(intent, WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                    if (!optP2pInfo.isPresent()) {
                        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] wifiP2pInfo is null.");
                        return;
                    }
                    Parcelable p2pInfo = optP2pInfo.get();
                    if (!(p2pInfo instanceof WifiP2pInfo)) {
                        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] can't parse p2p info.");
                        return;
                    }
                    WifiP2pInfo wifiP2pInfo = (WifiP2pInfo) p2pInfo;
                    ConnectionLog.log(Log.INFO, "[WifiP2pConnection] wifi p2p connected, will stop discover.");
                    stopDiscover();
                    // onReady fires only when a group is formed and this device is a client,
                    // matching the groupOwnerIntent of 0 used when connecting.
                    if (wifiP2pInfo.groupFormed && !wifiP2pInfo.isGroupOwner && null != callback) {
                        callback.onReady();
                    }
                } else {
                    // The state is reset either way, but its disconnect (a cancelConnect) runs
                    // only when no discovery round is running.
                    state = new DisconnectedState();
                    if (!discovering.get()) {
                        ConnectionLog.log(Log.INFO, "[WifiP2pConnection] Stop | will disconnect p2p.");
                        state.disconnect();
                    }
                    ConnectionLog.log(Log.WARN, "[WifiP2pConnection] connection changed: disconnect.");
                    // Cleared before the status check and any early return, so later disconnected
                    // broadcasts skip this block until the next connected broadcast.
                    if (WifiP2pControlApp.this.connected) {
                        WifiP2pControlApp.this.connected = false;
                        P2pHdSetup p2pHdSetup = callback;
                        // While the manager tied to the callback still reports CONNECTED, this
                        // returns without closing websockets or notifying the holder.
                        if (P2pConnectionManager.statusOf(p2pHdSetup.manager) == P2pConnectionManager.P2pStatus.CONNECTED) {
                            ConnectionLog.log(Log.WARN,
                                "[WifiP2pConnection] p2p not connect, will not handler, status: " + P2pConnectionManager.statusOf(p2pHdSetup.manager).name());
                            return;
                        }
                        ConnectionLog.log(Log.WARN,
                            "[WifiP2pConnection] receiver system p2p disconnect callback, will disconnect.");
                        // Websockets of that manager are closed before the holder is told the link
                        // dropped.
                        P2pConnectionManager.closeWebSocketsOf(p2pHdSetup.manager);

                        WifiP2pConnectionHolder.INSTANCE.onP2pDisconnected(1, true, false);
                    }
                }
            } else {
                ConnectionLog.log(Log.INFO, "[WifiP2pConnection] onReceive | receive unknown action: " + intent.getAction());
            }
        }
    }

    /**
     * Shared by all three states' disconnect and by the FAILED case; without a manager it sends
     * nothing.
     */
    private void cancelConnect() {
        if (null != manager) {
            manager.cancelConnect(channel, new DisconnectListener("cancelConnect"));
        }
    }
}
