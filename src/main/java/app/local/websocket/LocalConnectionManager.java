/*
 * Keeps WebSocket links from this client to the single device named by localConfig.tvId, plus its
 * "_voice" and "_p2p" companion links, each keyed by destination id. connectionConfigs lists the
 * wanted targets; checkConnections walks it and, through rebuildConnection and createClient, opens
 * clients into connectingClients. Client callbacks then move a client into connectedClients
 * (handleClientConnected) or drop it (onClientClosed), and close codes feed reconnectAfterClose.
 * Sends look up connectedClients and try the "_p2p" link before the main one. start must set
 * running before connect callbacks are accepted, and release stops everything, including the voice
 * UDP receivers and senders.
 */
package app.local.websocket;

import android.os.Handler;
import android.text.TextUtils;

import app.common.CommonUtils;
import app.connection.ByteHandler;
import app.connection.WifiP2pConnection;
import app.connection.config.ConnectionConfig;
import app.connection.config.ConnectionSettings;
import app.connection.config.LocalConnectionConfig;
import app.connection.listener.Connection;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.home.controller.link.ByteProtocolHandler;
import app.log.Helpers;
import app.voice.transport.VoiceSessionManager;
import app.voice.transport.receiver.UdpVoiceReceiver;
import app.voice.transport.sender.UdpVoiceSender;
import com.huawei.belnevex.http2utils.connection.voice.VoiceConnectionManager;
import local.connection.LocalRawReceiver;

import com.huawei.belnevex.http2utils.connection.local.websocket.utils.WebSocketConstant.WebSocketClientStatus;
import com.huawei.belnevex.http2utils.connection.p2p.P2pConnectionManager;
import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.connection.voice.VoiceConnectionType;
import com.huawei.belnevex.http2utils.util.ConstInfoUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.NotYetConnectedException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.java_websocket.exceptions.NotSendableException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;

/**
 * Local device connection manager
 */
public class LocalConnectionManager extends LocalRawReceiver {
    /**
     * Monitor held by checkConnections so two passes over connectionConfigs cannot rebuild the
     * same target at once.
     */
    public static final Object LOCK = new Object();
    /**
     * Set through setByteHandler; voice connect and close events cast it to ByteProtocolHandler,
     * so any non-null value must be of that type.
     */
    public ByteHandler byteHandler;
    /**
     * Clients whose open was accepted by handleClientConnected, keyed by destination id: the
     * device id itself, or that id with "_voice" or "_p2p" appended.
     */
    public Map<String, LocalWebSocketClient2> connectedClients = new ConcurrentHashMap<>(2);
    /**
     * Clients created by createClient that have not yet been accepted; an entry leaves this map
     * when it is accepted, closed, rejected or timed out.
     */
    public Map<String, LocalWebSocketClient2> connectingClients = new ConcurrentHashMap<>(2);
    /**
     * Set by start and cleared by release; handleClientConnected accepts no new connections while
     * it is false.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Replaced as a whole by updateConnectionConfigs(true); the copy-on-write list lets
     * checkConnections iterate while it is replaced or cleared.
     */
    public List<ConnectionInfo> connectionConfigs = new CopyOnWriteArrayList<>();
    /**
     * Last status passed to onDeviceStatusChange, used to detect a return to power-on.
     */
    public int hdStatus = ConstInfoUtils.HdStatus.NOT_INIT.getStatus();
    /**
     * Created by start and passed to every client built afterwards by createClient.
     */
    public LocalSocket socket;
    /**
     * Incremented only by reconnectAfterClose for retryable close codes; past 10 those closes stop
     * triggering an immediate check.
     */
    public int retryCount = 0;
    public List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    public LocalConnectionConfig localConfig;
    public boolean voiceEnabled = false;
    /**
     * Runs its messages on the AsyncExecutor looper; start queues message 1 on it and release
     * removes it.
     */
    public Handler timeoutHandler;

    /**
     * Holder-class singleton: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        public static final LocalConnectionManager INSTANCE = new LocalConnectionManager();
    }

    private LocalConnectionManager() {
        // The handler is bound to the shared AsyncExecutor looper, so timeout messages run on that
        // thread and not on the caller's.
        timeoutHandler = new LocalHandler(this, AsyncExecutor.SingletonHolder.instance.getLooper());
    }

    public static LocalConnectionManager getInstance() {
        return LocalConnectionManager.SingletonHolder.INSTANCE;
    }

    /**
     * Healthy connected clients are left alone; a target with no connected client is rebuilt, and
     * one with an unhealthy client is closed with 4103, removed, then rebuilt.
     */
    public final void checkConnections() {
        synchronized (LOCK) {
            Iterator iterator = this.connectionConfigs.iterator();
            while (iterator.hasNext()) {
                ConnectionInfo config = (ConnectionInfo) iterator.next();
                String dstId = config.dstDeviceId;
                LocalWebSocketClient client = (LocalWebSocketClient) this.connectedClients.get(dstId);
                if (client == null) {
                    ConnectionLog.log(4, "[LocalConnection] not connected, will connect to: " + LogMasker.maskId(dstId));
                    this.rebuildConnection(config);
                } else if (!client.isHealthy()) {
                    ConnectionLog.log(4, "[LocalConnection] connecting not health, will reconnect to: " + LogMasker.maskId(dstId));
                    String unhealthyId = config.dstDeviceId;
                    LocalWebSocketClient unhealthyClient = this.connectedClients.get(unhealthyId);
                    if (unhealthyClient != null) {
                        // The client is closed before being removed from the map, so the old
                        // socket is not left open once a new one is started.
                        unhealthyClient.close(4103, "health check failed");
                    }
                    this.connectedClients.remove(unhealthyId);
                    this.rebuildConnection(config);
                }
            }
        }
    }

    /**
     * Starts a new client unless one for this target is already in progress; an unhealthy
     * connecting client blocks a rebuild until its connect time is over its timeout.
     */
    public final void rebuildConnection(ConnectionInfo config) {
        String dstId = config.dstDeviceId;
        LocalWebSocketClient2 connectingClient = this.connectingClients.get(dstId);
        if (connectingClient == null) {
            ConnectionLog.log(4, "[LocalConnection] can't find connecting connection, will rebuild");
        } else {
            if (connectingClient.isHealthy()) {
                ConnectionLog.log(4, "[LocalConnection] already exist client connecting, will not rebuild.");
                return;
            }
            boolean connectTimeout = false;
            // Only a client still in CONNECTING, RECONNECTING or EXCHANGE can count as timed out;
            // in any other status connectTimeout stays false and the method returns without
            // rebuilding.
            if (WebSocketClientStatus.CONNECTING.equals(connectingClient.status)
                    || WebSocketClientStatus.RECONNECTING.equals(connectingClient.status)
                    || WebSocketClientStatus.EXCHANGE.equals(connectingClient.status)) {
                // For example, a client started 12000 ms ago with a 10000 ms timeout gives cost
                // 12000 > 10000, so it is timed out; a cost exactly equal to the timeout is not.
                long cost = System.currentTimeMillis() - connectingClient.connectStartTime;
                long timeout = connectingClient.getTimeoutMillis();
                connectTimeout = cost > timeout;
                String.format(Locale.ENGLISH, "[LocalConnection] connection index: %d, cost: %d, timeout: %d, isTimeout: %b", connectingClient.clientIndex, cost, timeout, connectTimeout);
                boolean debugEnabled = ConnectionLog.DEBUG;
            }
            if (!connectTimeout) {
                ConnectionLog.log(4, "[LocalConnection] current connecting not timeout, will not rebuild");
                return;
            }
            ConnectionLog.log(4, "[LocalConnection] current connecting timeout");
            // The timed-out client is closed and removed before createClient puts a new one under
            // the same key.
            connectingClient.close(4104, "more than 10s");
            this.connectingClients.remove(dstId);
        }
        // Reached either when no connecting client exists or after a timed-out one was cleared.
        this.createClient(dstId, config.ip, config.access, config.srcDeviceId);
    }

    /**
     * Each failure (bad URI, rejected arguments, failed connect) is logged and returns without
     * touching either map.
     */
    public final void createClient(String dstDeviceId, String hdIp, String access, String mobileDeviceId) {
        URI connectAddress;
        try {
            // The server address is built from the device IP and the "http-utils" path through
            // LocalWebSocketClient.buildUrl.
            connectAddress = new URI(LocalWebSocketClient.buildUrl(hdIp, "http-utils"));
        } catch (URISyntaxException e) {
            ConnectionLog.log(5, "[LocalConnection] client | can't get server uri.");
            return;
        }

        LocalWebSocketClient2 client;
        try {
            client = new LocalWebSocketClient2(connectAddress, mobileDeviceId, dstDeviceId, this.socket, access);
        } catch (IllegalArgumentException e) {
            String name = e.getClass().getName();
            String log = String.format(Locale.ENGLISH, "[LocalConnection] can't connect to %s, cause: %s.", LogMasker.maskId(dstDeviceId), name);
            ConnectionLog.log(4, log);
            return;
        }
        client.setConnectionLostTimeout(10);
        try {
            client.connect();
            // The client is registered as connecting only after connect() returned without
            // throwing.
            this.connectingClients.put(dstDeviceId, client);
            String message = Helpers.newBuilderOf("[LocalConnection] start connect to: ").append(LogMasker.maskId(dstDeviceId)).toString();
            ConnectionLog.log(4, message);
        } catch (IllegalStateException | IllegalThreadStateException e) {
            Helpers.appendAndLog(dstDeviceId, Helpers.newBuilderOf("[LocalConnection] connect failed: "), 4);
        }
    }

    /**
     * The destination id must be valid, a local config with a valid tvId must exist, and the id
     * must start with that tvId; "abc_voice" and "abc_p2p" both pass for tvId "abc".
     */
    public final void handleClientConnected(String dstDeviceId, LocalWebSocketClient2 client, Connection connectionHandler) {
        if (CommonUtils.isValidDeviceId(dstDeviceId)) {
            if (this.localConfig != null && CommonUtils.isValidDeviceId(this.localConfig.tvId)) {
                if (!dstDeviceId.startsWith(this.localConfig.tvId)) {
                    ConnectionLog.log(4, "[LocalConnection] some other connection connected, will close.");
                    // The two-argument remove drops the entry only if it still maps to this
                    // client, so a newer client for the same id is kept.
                    this.connectingClients.remove(dstDeviceId, client);
                    client.close(4102, "phone select device change or net change");
                } else if (!this.running.get()) {
                    // The client is neither stored nor closed here, so it stays in
                    // connectingClients.
                    ConnectionLog.log(4, "[LocalConnection] local connection already closed, will not add.");
                } else {
                    // Link-up side effects run only on the first accept for an id; when the id is
                    // already connected they are skipped, but the map entry below is still
                    // replaced.
                    if (!this.connectedClients.containsKey(dstDeviceId)) {
                        if (dstDeviceId.endsWith("_voice")) {
                            if (!this.voiceEnabled) {
                                ConnectionLog.log(5, "[LocalConnection] not open voice, will close.");
                                client.close(4100, "not open voice");
                                // With false, updateConnectionConfigs only refreshes access keys;
                                // the voice target stays in connectionConfigs.
                                this.updateConnectionConfigs(false);
                                return;
                            }
                            if (this.byteHandler != null) {
                                ((ByteProtocolHandler) this.byteHandler).onLongConnect(true);
                            }

                            // Voice status is reported under the device id with "_voice" removed.
                            VoiceConnectionManager.SingletonHolder.INSTANCE.notifyStatus(dstDeviceId.replace("_voice", ""), VoiceConnectionType.LAN_WEBSOCKET, true);
                            // A UDP receiver is started only when the socket's remote address
                            // resolves to a non-empty host string; otherwise the voice link is
                            // accepted without one.
                            InetSocketAddress socketAddress = client.getRemoteSocketAddress();
                            if (socketAddress != null) {
                                InetAddress address = socketAddress.getAddress();
                                if (address != null) {
                                    String hdIp = address.getHostAddress();
                                    if (!TextUtils.isEmpty(hdIp)) {
                                        // Receiver creation runs on AsyncExecutor so this callback
                                        // does not wait for it.
                                        AsyncExecutor.SingletonHolder.instance.execute(() -> {
                                            String maskedDeviceId = client.dstDeviceId;
                                            String log = String.format(Locale.ENGLISH, "[Voice Receiver] websocket connected, will create udp connection. dstDevice id: %s, hdIp: %s.", LogMasker.maskId(maskedDeviceId), LogMasker.maskIp(hdIp));
                                            ConnectionLog.log(4, log);
                                            VoiceSessionManager.VoiceSessionManagerHolder.INSTANCE.createUdpReceiver(maskedDeviceId, hdIp, false);
                                        });
                                    }
                                }
                            }
                        } else if (dstDeviceId.endsWith("_p2p")) {
                            ConnectionLog.log(4, "[LocalConnection] websocket on p2p connected.");
                        } else {
                            // Only the main device link changes the LOCAL_WLAN state; the p2p link
                            // just logs.
                            connectionHandler.setState(true, ConnectionType.LOCAL_WLAN);
                        }
                    }

                    String connectionLog = Helpers.newBuilderOf("[LocalConnection] device connected: ").append(client.toString()).toString();
                    ConnectionLog.log(4, connectionLog);
                    // Stored as connected and removed from connecting in this order, so the id is
                    // never absent from both maps.
                    this.connectedClients.put(dstDeviceId, client);
                    this.connectingClients.remove(dstDeviceId);
                }
            } else {
                ConnectionLog.log(5, "[LocalConnection] connection connected, but no local config.");
            }
        } else {
            ConnectionLog.log(5, "[LocalConnection] unknown dst deviceId connection connected.");
        }
    }

    /**
     * Runs a connection check only when the network reports nothing available; an available
     * network triggers nothing here.
     */
    public void onNetworkChanged(boolean hasAvailable) {
        if (!hasAvailable) {
            boolean debugEnabled = ConnectionLog.DEBUG;
            this.checkConnections();
        }
    }

    /**
     * Start local websocket engine
     */
    public void start(Connection connectionHandler) {
        // A null handler returns before running is set, so the manager stays stopped.
        if (connectionHandler == null) {
            ConnectionLog.log(5, "[LocalConnection] connection handler is null, can't create websocket handler.");
            return;
        }
        this.running.set(true);
        this.socket = new LocalSocketImpl(this, connectionHandler);
        boolean debugEnabled = ConnectionLog.DEBUG;
        this.checkConnections();
        // Pending message 1 is removed before the new one is queued, so repeated start calls leave
        // a single message due 10000 ms later.
        this.timeoutHandler.removeMessages(1);
        this.timeoutHandler.sendEmptyMessageDelayed(1, 10000L);
    }

    /**
     * Only looks in connectedClients; a client still connecting is not found and is left open.
     */
    public final void closeConnection(String dstDeviceId, int code, String reason) {
        LocalWebSocketClient client = this.connectedClients.get(dstDeviceId);
        if (client == null) {
            ConnectionLog.log(5, "[LocalConnection] close connection failed, can't find.");
            return;
        }

        ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] will close connection: ").append(client.toString()).toString());
        client.close(code, reason);
        this.connectedClients.remove(dstDeviceId);
    }


    /**
     * Clears state only for the client object that closed, so a stale client closing does not
     * remove a newer one registered under the same id.
     */
    public final void onClientClosed(String dstDeviceId, Connection connection, LocalWebSocketClient2 client) {
        if (!CommonUtils.isValidDeviceId(dstDeviceId)) {
            ConnectionLog.log(5, "[LocalConnection] unknown dst deviceId connection close.");
            return;
        }

        if (this.localConfig != null && CommonUtils.isValidDeviceId(this.localConfig.tvId)) {
            if (!dstDeviceId.startsWith(this.localConfig.tvId)) {
                ConnectionLog.log(4, "[LocalConnection] some other connection closed, do nothing.");
                return;
            }

            LocalWebSocketClient connectedClient = this.connectedClients.get(dstDeviceId);
            // Link-down side effects run only when the closing client is the one currently stored
            // as connected.
            if (Objects.equals(connectedClient, client)) {
                if (dstDeviceId.endsWith("_voice")) {
                    if (this.byteHandler != null) {
                        ((ByteProtocolHandler) this.byteHandler).onLongConnect(false);
                    }
                    VoiceConnectionManager.SingletonHolder.INSTANCE.notifyStatus(dstDeviceId.replace("_voice", ""), VoiceConnectionType.LAN_WEBSOCKET, false);
                } else if (dstDeviceId.endsWith("_p2p")) {
                    ConnectionLog.log(4, "[LocalConnection] p2p connection close");
                } else {
                    connection.setState(false, ConnectionType.LOCAL_WLAN);
                    // After the main link drops, WifiP2pConnection is asked to check this device
                    // id.
                    WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.checkDeviceConnection(dstDeviceId);
                }

                Helpers.appendAndLog(dstDeviceId, Helpers.newBuilderOf("[LocalConnection] device close: "), 4);
                this.connectedClients.remove(dstDeviceId);
            }

            LocalWebSocketClient connectingClient = this.connectingClients.get(dstDeviceId);
            // Connecting entries are matched by clientIndex, not by object identity.
            if (connectingClient != null && connectingClient.clientIndex == client.clientIndex) {
                Helpers.appendIntAndLog(Helpers.newBuilderOf("[LocalConnection] connecting client close, will remove: "), client.clientIndex, 5);
                this.connectingClients.remove(dstDeviceId);
            }

        } else {
            ConnectionLog.log(5, "[LocalConnection] connection close, but no local config.");
        }
    }

    /**
     * hdStatus is updated on every valid call with a local config, including statuses from other
     * devices, and the power-on check compares against whatever status was stored last.
     */
    public void onDeviceStatusChange(String hdId, int status) {
        if (!CommonUtils.isValidDeviceId(hdId)) {
            ConnectionLog.log(5, "[LocalConnection] device change, but check device id failed.");
            return;
        }

        if (this.localConfig == null) {
            ConnectionLog.log(4, "[LocalConnection] device change, local config is null.");
            return;
        }

        // A status from another device is stored but never triggers a reconnect.
        if (!Objects.equals(hdId, this.localConfig.tvId)) {
            ConnectionLog.log(4, "[LocalConnection] not same device, reset current status.");
            this.hdStatus = status;
            return;
        }

        // Example: a stored SCREEN_STATUS_OFF followed by SCREEN_STATUS_POWER_ON runs
        // checkConnections; POWER_ON followed by POWER_ON does not.
        if ((hdStatus == ConstInfoUtils.HdStatus.SCREEN_STATUS_OFF.getStatus()
                || hdStatus == ConstInfoUtils.HdStatus.SCREEN_STATUS_OFFLINE.getStatus()
                || hdStatus == ConstInfoUtils.HdStatus.SCREEN_STATUS_POWER_OFF.getStatus())
                && status == ConstInfoUtils.HdStatus.SCREEN_STATUS_POWER_ON.getStatus()) {
            boolean debugEnabled = ConnectionLog.DEBUG;
            this.checkConnections();
        }

        if (this.hdStatus != status) {
            ConnectionLog.log(5, "[LocalConnection] connection status change: " + status);
        }
        this.hdStatus = status;
    }

    /**
     * Send message to device
     */
    public int sendMessage(String dstDeviceId, String message) {
        if (TextUtils.isEmpty(dstDeviceId)) {
            return 400;
        } else {
            LocalWebSocketClient client = this.connectedClients.get(dstDeviceId);
            if (client == null) {
                // A missing client gives 500 when the id is the configured device, since that link
                // should exist, and 400 for any other id.
                return this.localConfig != null && Objects.equals(this.localConfig.tvId, dstDeviceId) ? 500 : 400;
            } else if (!client.isHealthy()) {
                return 500;
            } else {
                int sendCode = 400;
                // The boundary marker is prepended before the length check, so the limit applies
                // to marker plus message.
                String sendContent = Helpers.concat("--httpUtils-BOUNDARY", message);
                if (CommonUtils.isValidDeviceId(dstDeviceId) && !TextUtils.isEmpty(message)) {
                    // 10485760 is 10 × 1024 × 1024 characters.
                    if (sendContent.length() > 10485760) {
                        ConnectionLog.log(5, "[LocalConnection] send message failed, message too long.");
                        return 413;
                    } else {
                        // When a "_p2p" link for the device is connected it is tried first; any
                        // non-success code falls through to the main link.
                        String p2pDeviceId = dstDeviceId + "_p2p";
                        if (this.connectedClients.containsKey(p2pDeviceId)) {
                            sendCode = this.sendToClient(p2pDeviceId, sendContent);
                            if (CommonUtils.isHttpSuccessCode(sendCode)) {
                                return sendCode;
                            }
                        }


                        return this.sendToClient(dstDeviceId, sendContent);
                    }
                } else {
                    ConnectionLog.log(5, "[LocalConnection] send message failed, check hd id failed or message is empty.");
                    return sendCode;
                }
            }
        }
    }

    /**
     * Unlike sendMessage, no connection or health check runs first; sendBytes reports a missing
     * link as 404.
     */
    public int sendRawMessage(String dstDeviceId, String message) {
        if (!CommonUtils.isValidDeviceId(dstDeviceId) || TextUtils.isEmpty(message)) {
            ConnectionLog.log(5, "[LocalConnection] send raw message failed, check hd id failed or message is empty.");
            return 400;
        } else if (message.length() > 10485760) {
            ConnectionLog.log(5, "[LocalConnection] send raw message failed, message too long.");
            return 413;
        } else {
            byte[] sendContent = message.getBytes(StandardCharsets.UTF_8);

            String p2pDeviceId = dstDeviceId + "_p2p";
            if (this.connectedClients.containsKey(p2pDeviceId)) {
                int sendCode = sendBytes(p2pDeviceId, sendContent);
                if (CommonUtils.isHttpSuccessCode(sendCode)) {
                    return sendCode;
                }
            }

            return this.sendBytes(dstDeviceId, sendContent);
        }
    }

    /**
     * wholeChange rebuilds the target list from localConfig and closes the old targets' connected
     * clients; false only copies the current access key into the existing entries.
     */
    public final void updateConnectionConfigs(boolean wholeChange) {
        ConnectionConfig netConfig = ConnectionSettings.SingletonHolder.instance.config;
        if (netConfig == null) {
            return;
        }

        String mobileDeviceId = netConfig.clientId;

        // Without a local config nothing changes, not even the access keys.
        if (this.localConfig == null) {
            return;
        }

        if (wholeChange) {
            List<ConnectionInfo> connectionInfos = new CopyOnWriteArrayList<>();


            ConnectionInfo mainConnection = new ConnectionInfo(mobileDeviceId, this.localConfig.tvId, this.localConfig.tvIp, this.localConfig.accessKey);
            connectionInfos.add(mainConnection);
            if (this.voiceEnabled) {
                // Both the source and destination ids of the voice target get the "_voice" suffix.
                ConnectionInfo voiceInfo = new ConnectionInfo(Helpers.concat(mobileDeviceId, "_voice"), Helpers.appendObjectString(new StringBuilder(), this.localConfig.tvId, "_voice"), this.localConfig.tvIp, this.localConfig.accessKey);
                connectionInfos.add(voiceInfo);
            } else {
                ConnectionLog.log(4, "[LocalConnection] Dispatch connect | will not add voice connection.");
            }

            List<ConnectionInfo> oldConnections = new CopyOnWriteArrayList<>(this.connectionConfigs);
            // The new list is installed before the old targets are closed, so a connection check
            // run during the close sees only the new targets.
            this.connectionConfigs = connectionInfos;
            Iterator oldIterator = oldConnections.iterator();

            while (oldIterator.hasNext()) {
                ConnectionInfo info = (ConnectionInfo) oldIterator.next();
                // Each old target is closed only if it is in connectedClients; clients still
                // connecting are not closed here.
                this.closeConnection(info.dstDeviceId, 4102, "phone select device change or net change");
            }
        } else {
            Iterator iterator = this.connectionConfigs.iterator();

            while (iterator.hasNext()) {
                ConnectionInfo info = (ConnectionInfo) iterator.next();
                // Entries are changed in place; the copy-on-write iterator walks a snapshot, and
                // setting a field on an element is not a structural change.
                info.access = this.localConfig.accessKey;
            }
        }

    }

    /**
     * Order: running is cleared and the timeout message removed first, so no new connections are
     * accepted or checks scheduled while everything else is closed.
     */
    public void release() {
        ConnectionLog.log(5, "[LocalConnection] local connect close, will release local connection.");
        this.running.set(false);
        this.timeoutHandler.removeMessages(1);
        this.closeAllConnections();
        // Clearing localConfig makes later connect and close callbacks stop at their local-config
        // checks.
        this.localConfig = null;
        VoiceSessionManager sessionManager = VoiceSessionManager.VoiceSessionManagerHolder.INSTANCE;
        UdpVoiceReceiver secondaryReceiver = sessionManager.p2pReceiver;
        // Each receiver is closed and its field nulled, so a second release skips it.
        if (secondaryReceiver != null) {
            secondaryReceiver.close();
            sessionManager.p2pReceiver = null;
        }
        UdpVoiceReceiver primaryReceiver = sessionManager.lanReceiver;
        if (primaryReceiver != null) {
            primaryReceiver.close();
            sessionManager.lanReceiver = null;
        }
        // Each sender is stopped before its map is cleared.
        for (Map.Entry<String, UdpVoiceSender> entry : sessionManager.senders.entrySet()) {
            entry.getValue().stop();
        }
        sessionManager.senders.clear();
        for (Map.Entry<String, UdpVoiceSender> entry : sessionManager.p2pSenders.entrySet()) {
            entry.getValue().stop();
        }
        sessionManager.p2pSenders.clear();
        // The P2P session is disconnected last, after all WebSocket and UDP voice resources are
        // closed.
        P2pConnectionManager.getInstance().disconnect();


    }

    /**
     * True only for a connected client that reports healthy; an empty id is logged and gives
     * false.
     */
    public boolean isDeviceConnected(String hdId) {
        if (TextUtils.isEmpty(hdId)) {
            ConnectionLog.log(5, "check device connect failed, hd id is null.");
            return false;
        }
        LocalWebSocketClient clientHandler = this.connectedClients.get(hdId);
        if (clientHandler == null) {
            return false;
        }
        return clientHandler.isHealthy();
    }

    /**
     * Same result as isDeviceConnected, without logging an empty id.
     */
    public boolean isConnected(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        } else {
            LocalWebSocketClient client = this.connectedClients.get(deviceId);
            if (client == null) {
                return false;
            } else {
                return client.isHealthy();
            }
        }
    }

    public void closeAllConnections() {
        ConnectionLog.log(5, "[LocalConnection] will close all connection.");
        // Targets are cleared first, so a connection check after this finds nothing to rebuild.
        this.connectionConfigs.clear();


        Map<String, LocalWebSocketClient2> connecting = this.connectingClients;
        Iterator<Map.Entry<String, LocalWebSocketClient2>> iterator = connecting.entrySet().iterator();

        Map.Entry<String, LocalWebSocketClient2> connectedEntry;
        while (iterator.hasNext()) {
            connectedEntry = iterator.next();
            LocalWebSocketClient2 clientHandler = connectedEntry.getValue();
            if (clientHandler != null) {
                ConnectionLog.log(4, Helpers.newBuilderOf("[LocalConnection] will close connecting: ").append(clientHandler.toString()).toString());
                // Connecting and connected clients are both closed with code 3100.
                clientHandler.close(3100, "client close all connection");
            }
        }

        // The connecting map is cleared here, but the connected map is not; onClientClosed is the
        // shown method that removes a connected entry.
        this.connectingClients.clear();
        Map<String, LocalWebSocketClient2> connected = this.connectedClients;
        iterator = connected.entrySet().iterator();

        while (iterator.hasNext()) {
            connectedEntry = iterator.next();
            LocalWebSocketClient clientHandler = connectedEntry.getValue();
            if (clientHandler != null) {
                ConnectionLog.log(4, Helpers.newBuilderOf("[LocalConnection] will close connected: ").append(clientHandler.toString()).toString());
                clientHandler.close(3100, "client close all connection");
            }
        }
    }

    /**
     * Dispatch runs on AsyncExecutor, so listener callbacks never run on the caller's thread; null
     * entries are skipped.
     */
    public final void notifyListeners(LocalConnectionConfig config, boolean isConnect) {
        AsyncExecutor.SingletonHolder.instance.execute(() -> {
            // The copy-on-write list is iterated as a snapshot, so listeners added during dispatch
            // are not called this time.
            for (ConnectionListener listener : this.listeners) {
                if (listener != null) {
                    if (isConnect) {
                        listener.onConnected(config);
                    } else {
                        listener.onDisconnected(config);
                    }
                }
            }
        });
    }

    /**
     * Returns 200 once send does not throw, 404 if there is no connected client, 500 after closing
     * a link that turned out not to be connected, and 400 if the frame cannot be sent.
     */
    public final int sendToClient(String dstDeviceId, final String content) {
        LocalWebSocketClient client = this.connectedClients.get(dstDeviceId);
        if (client == null) {
            ConnectionLog.log(5, "[LocalConnection] send message failed, can't find connection.");
            return 404;
        } else {
            try {
                client.send(content);
                return 200;
            } catch (NotYetConnectedException | WebsocketNotConnectedException e) {
                ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] send message failed, not connected: ").append(client.toString()).toString());
                // The dead link is closed with 4105, a code that reconnectAfterClose treats as
                // retryable.
                this.closeConnection(dstDeviceId, 4105, "send message failed");
                return 500;
            } catch (NotSendableException e) {
                ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] send message failed, frame can't send: ").append(client.toString()).toString());
                // An unsendable frame leaves the connection open.
                return 400;
            }
        }
    }

    /**
     * Only the configured device gets a p2p link; both ids gain the "_p2p" suffix, and the given
     * IP replaces the configured one.
     */
    public void connectP2p(String dstDeviceId, String hdIp) {
        if (!CommonUtils.isValidDeviceId(dstDeviceId)) {
            ConnectionLog.log(5, "[LocalConnection] check hd id failed, can't create p2p websocket connection.");
        } else if (TextUtils.isEmpty(hdIp)) {
            ConnectionLog.log(5, "[LocalConnection] hd ip is empty, can't create p2p websocket connection.");
        } else if (this.localConfig != null && Objects.equals(this.localConfig.tvId, dstDeviceId)) {
            ConnectionConfig netConfig = ConnectionSettings.SingletonHolder.instance.config;
            if (netConfig == null) {
                return;
            }

            String mobileDeviceId = netConfig.clientId;
            String access = this.localConfig.accessKey;
            // The p2p target is not added to connectionConfigs, so checkConnections never rebuilds
            // it.
            this.createClient(Helpers.concat(dstDeviceId, "_p2p"), hdIp, access, Helpers.concat(mobileDeviceId, "_p2p"));
        } else {
            ConnectionLog.log(5, "[LocalConnection] unknown hd id, can't create p2p websocket connection. ");
        }

    }

    /**
     * Static entry points that take the manager explicitly and forward to its instance methods.
     */
    public static void triggerConnectionCheck(LocalConnectionManager manager) {
        manager.checkConnections();
    }

    public static Handler getTimeoutHandler(LocalConnectionManager manager) {
        return manager.timeoutHandler;
    }

    public static void notifyClientClosed(LocalConnectionManager manager, String dstDeviceId, Connection connection, LocalWebSocketClient2 client) {
        manager.onClientClosed(dstDeviceId, connection, client);
    }

    public static void notifyClientConnected(LocalConnectionManager manager, String dstDeviceId, LocalWebSocketClient2 client, Connection connectionHandler) {
        manager.handleClientConnected(dstDeviceId, client, connectionHandler);
    }

    /**
     * Acts only on the client registered as connected for this id; errors from any other client
     * are ignored.
     */
    public static void handleClientError(LocalConnectionManager manager, String dstDeviceId, LocalWebSocketClient2 client) {
        if (!manager.connectedClients.containsKey(dstDeviceId)) {
            ConnectionLog.log(4, "[LocalConnection] not connected, will not handler error.");
        } else {
            LocalWebSocketClient2 connectedClient = manager.connectedClients.get(dstDeviceId);
            if (!Objects.equals(connectedClient, client)) {
                ConnectionLog.log(5, "[LocalConnection] another connection error, will not handle");
            } else if (!connectedClient.isOpen() && connectedClient.isFlushAndClose() && connectedClient.isClosed()) {
                ConnectionLog.log(5, "[LocalConnection] error, and connection already closed.");
            } else {
                ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] error, will close connection: ").append(connectedClient.toString()).toString());
                // Code -1 with a local close is one of the cases reconnectAfterClose declines to
                // retry.
                connectedClient.close(-1, "some error");
            }
        }
    }

    /**
     * Retries only for a same-device, non-p2p link closed with 4104, 4105 or 3102; any other code
     * does nothing here.
     */
    public static void reconnectAfterClose(LocalConnectionManager manager, String deviceId, int key, String reason, boolean remote) {
        if (manager.localConfig != null && CommonUtils.isValidDeviceId(deviceId)) {
            if (!deviceId.startsWith(manager.localConfig.tvId)) {
                // 设备已切走，不重连
                ConnectionLog.log(5, "[LocalConnection] device already change, will not reconnect.");
            } else if (deviceId.endsWith("_p2p")) {
                ConnectionLog.log(5, "[LocalConnection] p2p websocket close, will not reconnect.");
            } else if (key == -1 && !remote) {
                ConnectionLog.log(5, "[LocalConnection] base error or not remote error, will not reconnect.");
            } else if (key == 4104 || key == 4105 || key == 3102) {
                // Post-increment: the old count is checked, so counts 0 through 10 trigger a check
                // (11 retries); at count 11 the check is skipped and the count still rises.
                int currentRetryCount = manager.retryCount++;
                if (currentRetryCount > 10) {
                    // 超过最大重试次数，不再立即重连
                    ConnectionLog.log(5, "[LocalConnection] more than max retry count, will not immediately connect.");

                } else {
                    boolean debugEnabled = ConnectionLog.DEBUG;
                    manager.checkConnections();
                }

            }
        } else {
            // 本地配置为空或设备ID无效，不重连
            ConnectionLog.log(5, "[LocalConnection] local net config is null, or check device id failed.");
        }
    }

    public final int sendBytes(String dstDeviceId, byte[] content) {
        LocalWebSocketClient client = this.connectedClients.get(dstDeviceId);
        if (client == null) {
            ConnectionLog.log(5, "[LocalConnection] send message failed, can't find connection.");
            return 404;
        } else {
            try {
                // Unlike sendToClient, an IllegalArgumentException from the client also maps to
                // 400 without closing the link.
                client.sendBytes(2, content);
                return 200;
            } catch (NotYetConnectedException | WebsocketNotConnectedException e) {
                ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] send message failed, not connected: ").append(client.toString()).toString());
                this.closeConnection(dstDeviceId, 4105, "send message failed");
                return 500;
            } catch (IllegalArgumentException | NotSendableException e) {
                ConnectionLog.log(5, "[LocalConnection] Send message failed, param check failed");
                return 400;
            }
        }
    }

    /**
     * The flag logged is whether the new handler is null.
     */
    public void setByteHandler(ByteHandler byteHandler) {
        ConnectionLog.log(4, Helpers.newBuilderOf("[LocalConnection] set byte handler, is null: ").append(byteHandler == null).toString());
        this.byteHandler = byteHandler;
    }

    /**
     * Callbacks are delivered by notifyListeners on the AsyncExecutor thread.
     */
    public interface ConnectionListener {
        void onConnected(LocalConnectionConfig config);

        void onDisconnected(LocalConnectionConfig config);
    }
}
