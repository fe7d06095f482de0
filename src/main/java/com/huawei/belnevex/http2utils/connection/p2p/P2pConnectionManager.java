/*
 * Manages a Wi-Fi P2P link between a TV side (group owner) and a phone side (group client), with
 * one class serving both roles chosen by isTv(). On the TV, onAppReady accepts a phone's request:
 * it replaces a live connection, or turns the request away if another started within 5 seconds. It
 * then creates a group through initHdControl and queues the phone id, which sendHdConfigToPending
 * drains once config is set, moving to CONNECTING. On the phone, createGroupOwner resets state,
 * sets p2pStarted and tells the TV, and initWithConfig caches the TV's config and starts
 * discovery. startStatusCheck marks CONNECTED and schedules a ping whose failure calls disconnect;
 * init and destroy steps run under the shared static LOCK.
 */
package com.huawei.belnevex.http2utils.connection.p2p;

import app.common.CommonUtils;
import app.log.Helpers;
import app.connection.config.ConnectionConfig;
import app.connection.config.ConnectionSettings;
import app.local.websocket.LocalConnectionManager;
import app.local.websocket.LocalWebSocketClient2;
import app.connection.listener.NetworkUtils;
import app.core.link.connection.channel.callback.P2pHdSetup;
import app.core.link.connection.channel.callback.WifiP2pListener;
import app.voice.transport.VoiceSessionManager;
import app.inner.InnerHandler;
import app.connection.p2p.handler.P2pPingHandler;
import app.connection.p2p.handler.P2pStatusHandler;
import app.connection.p2p.handler.WifiP2pConfigHandler;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.connection.utils.NamedThreadFactory;
import app.connection.WifiP2pConnection;

import android.net.wifi.p2p.WifiP2pDevice;
import android.text.TextUtils;

import com.huawei.belnevex.http2utils.connection.p2p.app.WifiP2pControlApp;
import com.huawei.belnevex.http2utils.connection.p2p.hd.WifiP2pControlHd;
import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.EnumMsgType;
import com.huawei.belnevex.http2utils.model.P2pConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * P2P 连接管理器，整体流程：
 * (1) TV 提供 P2P 连接信息，App 获取到 P2P 信息之后发起连接（TV 作为 GO, App 作为 GC），获取到 TV 的一些信息后，提供对应的连接信息给到 TV
 */
public class P2pConnectionManager {

    /**
     * Current phase. sendHdConfigToPending sends its name to phones, and the scheduled ping sends
     * whatever value it holds when the ping runs.
     */
    public P2pStatus status;

    /**
     * Device that gets a REPLACE handshake in onAppReady when a new phone takes over;
     * initHdControl and destroyHdP2p clear it.
     */
    public String lastDeviceId;

    /**
     * The P2P config in use. initAppControl waits while it is null, and sendHdConfigToPending
     * skips every device while it is null.
     */
    public P2pConfig config;

    public WifiP2pControlHd hdControl;

    public WifiP2pControlApp appControl;

    /**
     * Null until the first startStatusCheck; each call shuts down the previous executor before
     * replacing it.
     */
    public ScheduledExecutorService statusCheckExecutor = null;

    /**
     * Phone side: set to true under LOCK by createGroupOwner and reset by destroyAppP2p;
     * initWithConfig only builds app control while it is true.
     */
    public boolean p2pStarted = false;
    /**
     * Guards initAppControl so appControl is built once; only destroyAppP2p, or a failed config
     * lookup, sets it back to false.
     */
    public AtomicBoolean appInitialized = new AtomicBoolean(false);

    /**
     * Static, so all instances share it; it serialises the hd/app init and destroy steps.
     */
    public static final Object LOCK = new Object();

    /**
     * Phone ids waiting for the TV's P2P config; each id stays queued until sendHdConfigToPending
     * runs, which always empties the list.
     */
    public List<String> pendingDeviceIds = new ArrayList<>(1);

    /**
     * Epoch millis of the last accepted phone request; it starts at 0, so the first request is
     * never inside the 5-second window.
     */
    public long lastConnectTime;

    /**
     * Token sent with every handshake and status message. The phone sets a random UUID per
     * createGroupOwner; the TV stores the phone's mark. If it is empty, the scheduled ping is
     * skipped.
     */
    public String connectionMark;

    /**
     * MAC addresses that the peer-list callback last reported as CONNECTED; used to detect the
     * change from some peers to none.
     */
    public CopyOnWriteArraySet<String> connectedDevices = new CopyOnWriteArraySet<>();

    private static final class InstanceHolder {
        /**
         * Holder-class singleton: the instance is built on first getInstance call, with a null
         * setup.
         */
        public static final P2pConnectionManager instance = new P2pConnectionManager(null);
    }

    public static P2pConnectionManager getInstance() {
        return InstanceHolder.instance;
    }

    public P2pConnectionManager(P2pHdSetup setup) {
        status = P2pStatus.NOT_INIT;
    }

    // TV 侧收到手机端的连接信息时，处理各种情况，
    // (1) 自己本身离开状态是空闲的，直接创建 P2P
    // (2) 自己本身有一个 P2P 的连接，则断开自己的
    public void onAppReady(String deviceId, boolean supportSetUniqueId, String mark) {
        // Three cases: a live connection is torn down and the new request goes on; a request
        // within 5000 ms of the last accepted one is refused (e.g. last at 10,000 ms, now 13,000
        // ms, 3000 < 5000); otherwise the request goes straight through.
        if (status == P2pStatus.CONNECTED) {
            ConnectionLog.log(5, "[WifiP2pConnection] Hd | other device connect, will close current connect.");
            // 停止定时状态检测
            stopStatusCheck();
            // 发送替换状态给当前连接的设备，即停掉
            if (CommonUtils.isValidDeviceId(lastDeviceId)) {
                // The handshake's boolean result is only logged; teardown goes on whether or not
                // the REPLACE reached the old device.
                ConnectionLog.log(4, Helpers.newBuilderOf("[WifiP2pConnection] Send replace result: ").append(
                        P2pPingHandler.shakeHand(lastDeviceId, P2pStatus.REPLACE, connectionMark)).toString());
            }
            // 通知当前 P2P 连接断开
            WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.onP2pDisconnected(7, false, false);
            VoiceSessionManager.VoiceSessionManagerHolder.INSTANCE.stopAll();
            //断开P2P
            disconnect();
        } else if ((System.currentTimeMillis() - lastConnectTime) < 5000L) {
            // 如果不是已连接，查看当前是否正在连接，如果正在连接了，则替换状态发给手机并返回
            AsyncExecutor.SingletonHolder.instance.execute(() -> {
                // Sent off-thread and returns without updating the mark or the time, so the
                // running attempt keeps its original 5-second window.
                P2pPingHandler.shakeHand(deviceId, P2pStatus.REPLACE, mark);
            });
            ConnectionLog.log(5, "[WifiP2pConnection] Hd | someone connecting.");
            return;
        }
        // Mark and time are recorded before the group is created, so a request arriving while init
        // runs already falls in the reject window.
        this.connectionMark = mark;
        this.lastConnectTime = System.currentTimeMillis();
        ConnectionLog.log(5, String.format(
                Locale.ENGLISH,
                "[WifiP2pConnection] app ready, phone id: %s, connection mark: %s",
                LogMasker.maskId(deviceId), LogMasker.maskId(this.connectionMark)
        ));
        // 清空当前的 P2P config
        this.config = null;
        // 执行 P2P 连接逻辑，置状态为进行中--INIT，先不置为连接中
        synchronized (LOCK) {
        	ConnectionLog.log(4, "[WifiP2pConnection] Hd | got app state, will init hd p2p.");
    	    initHdControl(supportSetUniqueId);
    	}
       
        // 将手机的信息记录到列表中
        pendingDeviceIds.add(deviceId);
    }

    /**
     * Returns without touching status when the context is missing. Otherwise it removes any old
     * group, forgets old peers, wires the listeners, creates a new group and sets status to INIT.
     * Callers in this class hold LOCK.
     */
    public final void initHdControl(boolean supportSetUniqueId) {
        ConnectionConfig config = ConnectionSettings.SingletonHolder.instance.config;
        if (config == null || config.context == null) {
            ConnectionLog.log(5, "[WifiP2pConnection] connection config is null.");
            return;
        }
        if (hdControl != null) {
            hdControl.removeGroup();
        }
        lastDeviceId = null;
        connectedDevices.clear();
        hdControl = new WifiP2pControlHd(config.context);
        hdControl.setConnectionCallback(new WifiP2pListener(this, config));
        // Records whether any peer was connected before this update, so a disconnect is reported
        // only on the change from non-empty to empty. Example: {A} then A reported as not
        // connected gives an empty set and a report; an update to an already empty set reports
        // nothing.
        hdControl.setPeerListCallback(peers -> {
            boolean connected = !connectedDevices.isEmpty();
            for (WifiP2pDevice value : peers) {
                ConnectionLog.log(4, String.format(
                        Locale.ENGLISH,
                        "[WifiP2pConnection] devices change, current device: %s, name: %s, status: %s",
                        LogMasker.maskMac(value.deviceAddress),
                        LogMasker.maskShortId(value.deviceName),
                        value.status
                ));
                if (value.status == WifiP2pDevice.CONNECTED) {
                    connectedDevices.add(value.deviceAddress);
                } else {
                    connectedDevices.remove(value.deviceAddress);
                }
            }
            if (connected && connectedDevices.isEmpty())
            {
                ConnectionLog.log(4, "[WifiP2pConnection] all device disconnected, will close p2p connection.");
                WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.onP2pDisconnected(10, true, true);
            }
        });
        hdControl.createGroup(supportSetUniqueId);
        status = P2pStatus.INIT;
    }

    /**
     * Sends the current config to each queued phone over the local WLAN. The payload carries
     * status.name() taken before the switch to CONNECTING, typically INIT. Invalid ids and
     * serialisation failures skip only that device.
     */
    public static void sendHdConfigToPending(P2pConnectionManager manager) {
        for (String deviceId : manager.pendingDeviceIds) {
            if (!CommonUtils.isValidDeviceId(deviceId) || manager.config == null) {
                ConnectionLog.log(5, "[WifiP2pConnection] send hd p2p config failed, deviceId is null or p2p config is null.");
                continue;
            }
            final CommandMessage sendCmd = new CommandMessage();
            sendCmd.setDstDeviceId(deviceId);
            sendCmd.setSrcDeviceId(ConnectionSettings.SingletonHolder.instance.config.clientId);
            try {
                sendCmd.setContentPayLoad(
                        CommonUtils.toJsonString(
                                WifiP2pConfigHandler.buildConfigMessage(
                                        ConnectionSettings.SingletonHolder.instance.config.clientId,
                                        manager.config,
                                        manager.status.name()
                                )
                        )
                );
            } catch (IOException e) {
                ConnectionLog.log(5, "[WifiP2pConnection] send hd p2p config failed, can't parse hd config.");
                continue;
            }
            sendCmd.setMessageType(EnumMsgType.INNER_MESSAGE.getMsgType());
            ConnectionLog.log(4, "[WifiP2pConnection] send hd p2p config to: " + LogMasker.maskId(deviceId));
            InnerHandler.getInstance().sendMessage(sendCmd, ConnectionType.LOCAL_WLAN);
        }
        // 转到连接中状态
        manager.pendingDeviceIds.clear();
        // The list is cleared and the status advanced even if every send was skipped, for example
        // because config was still null.
        manager.status = P2pStatus.CONNECTING;
    }

    // 通知 TV 创建 P2P 的 Group Owner（仅 APP 侧）
    public void createGroupOwner(String deviceId) {
        // Phone-only path; on the TV the call does nothing.
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            // TV 侧不用 APP 相关的 GO
            return ;
        }
        if (!NetworkUtils.isP2pSupported2()) {
            ConnectionLog.log(5, "[WifiP2pConnection] App not support P2P...");
            return;
        }

        // A new mark is generated on every call, before the old app P2P is destroyed, and is sent
        // in the status message below.
        this.connectionMark = UUID.randomUUID().toString();
        if (appControl != null) {
            // 手机端的 P2P 事先应该关闭了，这里提示一下然后重新创建
            ConnectionLog.log(4, "[WifiP2pConnection] last connection not close, will close.");
            synchronized (LOCK) {
                destroyAppP2p();
            }
        }
        this.status = P2pStatus.INIT;
        // 走初始化 APP Control 的逻辑
        synchronized (LOCK) {
            // p2pStarted is set first so that, if the TV's config hasn't arrived and
            // initAppControl returns early, a later initWithConfig can still finish the init.
            p2pStarted = true;
            initAppControl();
        }
        // 通知 TV 已经处于等待被连接的状态
        StringBuilder builder = Helpers.newBuilderOf("[WifiP2pConnection] notice hd create p2p GO, connection mark: ");
        Helpers.appendMaskedInt(connectionMark, builder, 4);
        // Tells the TV this phone is ready, passing the new mark.
        P2pStatusHandler.sendStatus(deviceId, true, connectionMark);
    }

    /**
     * Resets every phone-side flag so that the next createGroupOwner can run a full init again.
     * Socket closing runs asynchronously and may finish after this method returns. Callers in this
     * class hold LOCK.
     */
    public final void destroyAppP2p() {
        ConnectionLog.log(4, "[WifiP2pConnection] destroy app p2p.");
        closeP2pWebSockets();
        this.config = null;
        status = P2pStatus.CLOSED;
        stopStatusCheck();
        p2pStarted = false;
        appInitialized.set(false);
        if (appControl != null) {
            appControl.destroy();
            appControl = null;
        }
    }

    public final void closeP2pWebSockets() {
        // Only clients whose key ends in "_p2p" are closed, with code 4100. iterator.remove drops
        // each one from the shared map while it is being walked.
        AsyncExecutor.SingletonHolder.instance.execute(() -> {
                // 断开所有 P2P 上的 WebSocket
            Iterator<Map.Entry<String, LocalWebSocketClient2>> iterator =
                    LocalConnectionManager.getInstance().connectedClients.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, LocalWebSocketClient2> entry = iterator.next();
                String id = entry.getKey();
                if (id.endsWith("_p2p")) {
                    ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] will close websocekt on p2p: ")
                            .append(LogMasker.maskId(id)).toString());
                    entry.getValue().close(4100, "p2p close");
                    iterator.remove();
                }
            }
        });
    }

    public final void createP2pConnection(P2pConfig config) {
        // Runs off-thread; only a version 1 config opens a local connection to the TV's IP, and
        // any other version is logged and ignored.
        AsyncExecutor.SingletonHolder.instance.execute(() -> {
            if (config.getVersion() == 1) {
                LocalConnectionManager.getInstance().connectP2p(config.getHdDeviceId(), config.getIp());
            } else {
                ConnectionLog.log(4, "[WifiP2pConnection] default config version, not create");
            }
        });
    }

    public void markInitialized() {
        this.status = P2pStatus.INIT;
    }

    // 从 TV 获取到连接信息后，手机执行连接 TV 的逻辑
    // 注意：APP 侧只初始化一次
    public final void initAppControl() {
        // Needs the TV's config first. compareAndSet makes concurrent or repeated calls build app
        // control once. The flag is reset when the connection config is missing, so that a later
        // call can retry.
        if (config == null) {
            ConnectionLog.log(4, "[WifiP2pConnection] hd not init, wait...");
            return;
        }
        if (!appInitialized.compareAndSet(false, true)) {
            ConnectionLog.log(5, "[WifiP2pConnection] App already init.");
            return;
        }
        ConnectionConfig connectionConfig = ConnectionSettings.SingletonHolder.instance.config;
        if (connectionConfig == null) {
            ConnectionLog.log(5, "[WifiP2pConnection] phone inner message, connection config is null.");
            appInitialized.set(false);
            return;
        }
        appControl = new WifiP2pControlApp(connectionConfig.context);
        appControl.init();
        appControl.setCallback(new P2pHdSetup(this));
        // The config's IP is handed to the app control as its share link, and discovery targets
        // the config's MAC.
        appControl.setShareLink(config.getIp());
        appControl.startDiscover(config.getMac());
        status = P2pStatus.INIT;
    }

    public final void stopStatusCheck() {
        ConnectionLog.log(5, "[WifiP2pConnection] stop p2p status check.");
        // statusCheckExecutor may still be null here if no check was ever started.
        AsyncExecutor.SingletonHolder.instance.shutdownExecutor(statusCheckExecutor);
    }

    public void disconnect() {
        // Chooses the teardown by role under LOCK; the disconnect callback fires after the lock is
        // released.
        synchronized (LOCK) {
            if (ConnectionSettings.SingletonHolder.instance.isTv()) {
                // 断开 TV 的 P2P 连接
                destroyHdP2p();
            } else {
                // 断开 APP 的 P2P 连接
                destroyAppP2p();
            }
        }
        WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.onP2pDisconnected(5, false, false);
    }

    public final void destroyHdP2p() {
        ConnectionLog.log(4, "[WifiP2pConnection] destroy hd p2p.");
        // The IP is captured before config is cleared below, because the async callback runs
        // later; with no config it gets an empty string.
        String currentIp = config == null ? "" : config.getIp();
        AsyncExecutor.SingletonHolder.instance.execute(() -> onHdP2pDestroyed(currentIp));
        this.config = null;
        status = P2pStatus.CLOSED;
        stopStatusCheck();
        connectedDevices.clear();
        pendingDeviceIds.clear();
        if (hdControl != null) {
            hdControl.removeGroup();
            hdControl = null;
        }
        this.lastDeviceId = null;
    }

    /**
     * Empty in this class; destroyHdP2p calls it on the async executor with the old group IP.
     */
    public void onHdP2pDestroyed(String ip) {
    }

    public void initWithConfig(P2pConfig config) {
        // 缓存 P2P Config，P2P 已开始时走 APP 的连接流程
        this.config = config;
        synchronized (LOCK) {
        	if (p2pStarted) {
                initAppControl();
            } else {
                ConnectionLog.log(4, "[WifiP2pConnection] init failed, p2p already closed.");
            }
        }
    }

    public final void sendPhoneP2pConfig(String dstDeviceId, String phoneIp) {
        // Both a valid device id and a non-empty IP are needed before the message is built.
        if (!CommonUtils.isValidDeviceId(dstDeviceId) || TextUtils.isEmpty(phoneIp)) {
            ConnectionLog.log(5, "[WifiP2pConnection] send phone p2p config failed, dstDeviceId or phoneIp is null.");
            return;
        }
        final CommandMessage sendCmd = new CommandMessage();
        sendCmd.setDstDeviceId(dstDeviceId);
        sendCmd.setSrcDeviceId(ConnectionSettings.SingletonHolder.instance.config.clientId);
        try {
            sendCmd.setContentPayLoad(
                    CommonUtils.toJsonString(
                            WifiP2pConfigHandler.buildP2pMessage(
                                    ConnectionSettings.SingletonHolder.instance.config.clientId,
                                    phoneIp
                            )
                    )
            );
        } catch (IOException e) {
            ConnectionLog.log(5, "[WifiP2pConnection] send phone p2p config failed, can't parse hd config.");
            return;
        }
        sendCmd.setMessageType(EnumMsgType.INNER_MESSAGE.getMsgType());
        ConnectionLog.log(4, "[WifiP2pConnection] send phone p2p config to device: " + LogMasker.maskId(dstDeviceId));
        InnerHandler.getInstance().sendMessage(sendCmd, ConnectionType.LOCAL_WLAN);
    }


    /**
     * Sets CONNECTED, replaces any previous executor, and schedules a single ping 5000 ms later,
     * not a repeating one. The task reads status and connectionMark when it runs, so a later
     * replacement changes what is sent.
     */
    public void startStatusCheck(String dstDeviceId) {
        status = P2pStatus.CONNECTED;
        ConnectionLog.log(4, "[WifiP2pConnection] will start p2p connection ping check.");
        AsyncExecutor.SingletonHolder.instance.shutdownExecutor(statusCheckExecutor);
        statusCheckExecutor = Executors.newSingleThreadScheduledExecutor(
                new NamedThreadFactory("p2p_status_check")
        );
        Helpers.appendMaskedInt(dstDeviceId, Helpers.newBuilderOf(
                "[WifiP2pConnection] start p2p status check, dstDeviceId: "
        ), 5);
        statusCheckExecutor.schedule(() -> {
            if (TextUtils.isEmpty(connectionMark)) {
                ConnectionLog.log(5, "[WifiP2pConnection] connection mark is empty, will not send.");
                return;
            }
            // A failed handshake tears down this side's P2P through disconnect, which also stops
            // this executor.
            if (!P2pPingHandler.shakeHand(dstDeviceId, status, connectionMark)) {
                ConnectionLog.log(5, "[WifiP2pConnection] can't send message to dstDevice, will destroy current p2p connection.");
                disconnect();
            }
        }, 5000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Static pass-through; the connection itself is opened asynchronously by createP2pConnection.
     */
    public static void requestP2pConnection(P2pConnectionManager manager, P2pConfig config) {
        manager.createP2pConnection(config);
    }

    public static P2pStatus statusOf(P2pConnectionManager manager) {
        return manager.status;
    }

    public static void closeWebSocketsOf(P2pConnectionManager manager) {
        manager.closeP2pWebSockets();
    }

    public static P2pConfig getConfig(P2pConnectionManager manager) {
        return manager.config;
    }

    /**
     * Returns the config it was given, which may be null.
     */
    public static P2pConfig setConfig(P2pConnectionManager manager, P2pConfig config) {
        manager.config = config;
        return config;
    }

    /**
     * Same as setConfig.
     */
    public static P2pConfig applyConfig(P2pConnectionManager manager, P2pConfig config) {
        return setConfig(manager, config);
    }

    public static void sendPhoneP2pConfigFor(P2pConnectionManager manager, String dstDeviceId, String phoneIp) {
        manager.sendPhoneP2pConfig(dstDeviceId, phoneIp);
    }

    /**
     * Empty body; it changes no state.
     */
    public static void cleanup(P2pConnectionManager manager) {
    }

    /**
     * REPLACE is also used as the handshake value that tells a device its connection was taken
     * over.
     */
    public enum P2pStatus {
        NOT_INIT,
        INIT,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        CLOSED,
        REPLACE
    }
}
