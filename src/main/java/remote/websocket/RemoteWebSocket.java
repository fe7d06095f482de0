package remote.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.bus.config.FlagConfig;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ValueUtil;
import app.blur.WeakHandler;
import app.log2.EventReporter;
import app.net.http.HttpClient;

import base.ref.WeakRefHolder;
import base.ref.WeakRefHolderB;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.homeservice.RemoteBroadcastUtils;
import com.huawei.smarthome.homeservice.RemoteService;


import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.Protocol;

public class RemoteWebSocket extends WebSocketClient {
    public static final String TAG = "a";
    private static final int KEEP_ALIVE_MESSAGE = 1;
    private static final String WS_PROTOCOL = "wss://";
    private static final String WS_URL = "/wss://event";
    private static final int TIMEOUT = 10000;
    /**
     * Replaced by each successful getInstance call; lock guards its creation and the socket
     * factory setup.
     */
    public static RemoteWebSocket instance = null;
    public static final Object lock = new Object();
    /**
     * Started lazily by the first getInstance and reused for every later client's keep-alive
     * handler.
     */
    private static HandlerThread keepAliveThread = null;

    /**
     * Assigned only in getInstance; while it is null, onOpen starts no pings.
     */
    public KeepAliveHandler keepAliveHandler;

    /**
     * Must be a WeakRefHolder whose referent is a RemoteService, since onOpen and onClose cast it
     * that way.
     */
    public OpenListener openListener;

    /**
     * Must be a WeakRefHolderB whose referent is a RemoteService, since onMessage casts it that
     * way.
     */
    public MessageListener messageListener;

    /**
     * Built once and then set on every client that getInstance creates.
     */
    public static SSLSocketFactory sslSocketFactory = null;

    public RemoteWebSocket(URI serverUri, Draft draft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, draft, headers, connectTimeout);
    }

    /**
     * WeakHandler passes the client to handleMessage as object, so the ping loop skips a null
     * client.
     */
    private static class KeepAliveHandler extends WeakHandler {
        public KeepAliveHandler(RemoteWebSocket remoteWebSocket, Looper looper) {
            super(remoteWebSocket, looper);
        }

        @Override
        public void handleMessage(Object object, Message message) {
            RemoteWebSocket remoteWebSocket = (RemoteWebSocket) object;
            if (message != null && message.what == KEEP_ALIVE_MESSAGE && remoteWebSocket != null) {
                // Pings, then reschedules itself 15000 ms later (TIMEOUT 10000 + 5000). Clearing
                // the queue first keeps a single pending keep-alive, so the loop never multiplies.
                RemoteWebSocket.pingInstance(remoteWebSocket);
                removeMessages(KEEP_ALIVE_MESSAGE);
                sendEmptyMessageDelayed(KEEP_ALIVE_MESSAGE, TIMEOUT + 5000);
            }
        }
    }

    public static void pingInstance(RemoteWebSocket remoteWebSocket) {
        remoteWebSocket.sendPingMessage();
    }

    /**
     * set SSL
     **/
    public static void setSslSocketFactory(RemoteWebSocket remoteWebSocket) {
        if (Objects.isNull(remoteWebSocket)) {
            Logger.logInfo(true, TAG, "RemoteWebSocket client == null");
            return;
        }
        try {
            synchronized (lock) {
                if (Objects.isNull(sslSocketFactory)) {
                    Logger.logInfo(true, TAG, "----SetSSL1.2---start--");
                    // The certificate file depends on the debug flag: "root.pem" when debug is
                    // enabled, otherwise "root_v1.pem".
                    String certificate = "root.pem";
                    if (!FlagConfig.debugEnabled) {
                        certificate = "root_v1.pem";
                    }
                    KeyStore certs = KeyStore.getInstance(KeyStore.getDefaultType());
                    Logger.logInfo(true, TAG, "----SetSSL---start--: ", certificate);
                    sslSocketFactory = new HttpClient.Tls12SocketFactory(certs, certificate);
                }
            }
            // If building the factory threw, control skips this line and the factory stays null,
            // so the next call tries again.
            remoteWebSocket.setSocketFactory(sslSocketFactory);
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException exception) {
            Logger.logError(true, TAG, "setSSLSocketFactory catch exception");
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // Clearing first and sending immediately pings at once and keeps only one keep-alive chain
        // running.
        if (Objects.nonNull(keepAliveHandler)) {
            keepAliveHandler.removeMessages(KEEP_ALIVE_MESSAGE);
            keepAliveHandler.sendEmptyMessage(KEEP_ALIVE_MESSAGE);
        }

        Logger.logInfo(true, TAG, "msgno=", 3001L, "| SSL login success ");
        EventReporter.reportCount(3001L, 0L);
        Logger.logInfo(true, TAG, "opened connection");
        // The subscription request lists the modules whose events the gateway should push on this
        // connection.
        String money = "{" + "\"Method\":\"subscribe\"," + "\"Modules\":[\"hilink\",\"device\",\"network\"," + "\"autoUpdate\",\"hilinkproxy\",\"plugin_queues\"]" + "}";
        getConnection().send(money);
        Logger.logInfo(true, TAG, "send message : ", money);
        if (Objects.nonNull(openListener)) {
            // If the listener's referent has been collected, the login state and broadcast
            // messages are left untouched.
            WeakRefHolder holder = (WeakRefHolder) openListener;
            Object object = holder.ref.get();
            if (object == null) {
                Logger.logInfo(true, WeakRefHolder.kind, "onOpen: return obj == null");
            } else {
                Logger.logInfo(true, RemoteBroadcastUtils.TAG, "hilink websocket connect success!");
                // Falls back to RemoteService's handler when no broadcast handler was set, so the
                // cleanup below can run.
                if (RemoteBroadcastUtils.handler == null) {
                    RemoteBroadcastUtils.handler = RemoteService.handler;
                }
                DataBaseApiBase.setWebsocketLoginState(true);
                Handler broadcastHandler = RemoteBroadcastUtils.handler;
                if (broadcastHandler != null) {
                    // A successful connect cancels any pending messages 2, 4 and 6 on the
                    // broadcast handler.
                    if (broadcastHandler.hasMessages(2)) {
                        RemoteBroadcastUtils.handler.removeMessages(2);
                    }
                    if (RemoteBroadcastUtils.handler.hasMessages(4)) {
                        RemoteBroadcastUtils.handler.removeMessages(4);
                    }
                    if (RemoteBroadcastUtils.handler.hasMessages(6)) {
                        RemoteBroadcastUtils.handler.removeMessages(6);
                    }
                }
            }
        }
    }

    @Override
    public void onMessage(String message) {
        Logger.logInfo(true, TAG, "received: ", message);
        // Oversized messages are dropped before dispatch; the log names the limit as 2M.
        if (ValueUtil.isTooManyChars(message)) {
            Logger.logInfo(true, TAG, "data length is over 2M！");
            return;
        }
        if (Objects.nonNull(messageListener)) {
            WeakRefHolderB holder = (WeakRefHolderB) messageListener;
            Object object = holder.ref.get();
            if (object == null) {
                Logger.logInfo(true, WeakRefHolder.kind, "onMessage: return var == null");
            } else {
                // Empty texts are not passed to the parser.
                RemoteService service = (RemoteService) object;
                if (!TextUtils.isEmpty(message)) {
                    RemoteService.accessParseHiLinkMsg(service, message);
                }
            }
        }
    }

    @Override
    public void onMessage(ByteBuffer message) {
        // Binary frames are only logged, never dispatched.
        Logger.logInfo(true, TAG, "received: ", message);
    }

    @Override
    public void onWebsocketPong(WebSocket instance, Framedata instance2) {
        Logger.logInfo(true, TAG, "msgno=", 3002L, "| websock heart success ");
        EventReporter.reportCount(3002L, 0L);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Stops the ping loop before any listener handling.
        if (Objects.nonNull(keepAliveHandler)) {
            keepAliveHandler.removeMessages(KEEP_ALIVE_MESSAGE);
        }
        Logger.logInfo(true, TAG, "WebSocket is closed by : ", reason);
        Logger.logInfo(true, TAG, "msgno=", 3003L, "| WebSocket is closed ,reason=", reason);
        EventReporter.reportCount(3003L, 0L);
        if (Objects.nonNull(openListener)) {
            WeakRefHolder holder = (WeakRefHolder) openListener;
            Object object = holder.ref.get();
            if (object == null) {
                Logger.logInfo(true, WeakRefHolder.kind, "onClose: return obj == null");
            } else {
                RemoteService service = (RemoteService) object;
                Logger.logInfo(true, RemoteBroadcastUtils.TAG,
                        "hilink websocket close! isReconnectedWebsock " + service.isServiceEnabled());
                // Message 6 is scheduled only when the service is enabled and a broadcast handler
                // exists. The delay is 5000 ms if the last connection had logged in, otherwise
                // 300000 ms (5 minutes). Both branches leave the login state false.
                if (service.isServiceEnabled()) {
                    Handler broadcastHandler = RemoteBroadcastUtils.handler;
                    if (broadcastHandler != null) {
                        if (broadcastHandler.hasMessages(6)) {
                            RemoteBroadcastUtils.handler.removeMessages(6);
                        }
                        Logger.logInfo(true, RemoteBroadcastUtils.TAG,
                                "hilink WebsocketLoginState " + DataBaseApiBase.getWebsocketLoginState());
                        if (DataBaseApiBase.getWebsocketLoginState()) {
                            RemoteBroadcastUtils.handler.sendEmptyMessageDelayed(6, 5000L);
                        } else {
                            RemoteBroadcastUtils.handler.sendEmptyMessageDelayed(6, 300000L);
                        }
                        DataBaseApiBase.setWebsocketLoginState(false);
                        return;
                    }
                }
                DataBaseApiBase.setWebsocketLoginState(false);
            }
        }
    }

    @Override
    public void sendFrame(Framedata pongFrame) {
        // Frames go straight to the underlying connection; sendPingMessage relies on this.
        getConnection().sendFrame(pongFrame);
    }

    @Override
    public void onError(Exception exception) {
        if (Objects.nonNull(keepAliveHandler)) {
            keepAliveHandler.removeMessages(KEEP_ALIVE_MESSAGE);
        }
        if (Objects.nonNull(exception)) {
            Logger.logInfo(true, TAG, "error:", exception);
        }
        Logger.logError(TAG, -1, "msgno=", 3002L, "| websock heart false");
        EventReporter.reportCount(3002L, -1L);
    }

    @Override
    public void send(String text) throws NotYetConnectedException {
        getConnection().send(text);
    }

    /**
     * Closes with WebSocket code 1000 (normal closure) and then the raw socket. The handler
     * reference is dropped only when a keep-alive is pending at that moment.
     */
    public void closeSocket() {
        if (getSocket() != null) {
            ((WebSocketImpl) getConnection()).close(1000, "", false);
        }
        Socket socket = getSocket();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException exception) {
                Logger.logError(true, TAG, "closeSocket IOException");
            }
        }
        Handler handler = keepAliveHandler;
        if (handler != null && handler.hasMessages(KEEP_ALIVE_MESSAGE)) {
            keepAliveHandler.removeMessages(KEEP_ALIVE_MESSAGE);
            keepAliveHandler = null;
        }
    }

    /**
     * A not-connected error is caught, so a ping on a closed link does not stop the keep-alive
     * handler.
     */
    public final void sendPingMessage() {
        PingFrame h = new PingFrame();
        try {
            sendFrame(h);
        } catch (WebsocketNotConnectedException exception) {
            Logger.logError(true, TAG, "sendPingMsg WebsocketNotConnectedException");
        }
    }

    /**
     * get instance for WS_URL
     **/
    public static RemoteWebSocket getInstance(String session, String gatewayIp) {
        // Java locks are reentrant, so setSslSocketFactory can take lock again inside this block.
        synchronized (lock) {
            Logger.logInfo(true, TAG, "getInstance enter ...");
            try {
                Map<String, String> mapParam = buildCookieHeaders(session);
                // An empty session yields an empty map, not null, so only an empty gatewayIp
                // returns null here; an empty session connects without a Cookie header.
                if (Objects.isNull(mapParam) || TextUtils.isEmpty(gatewayIp)) {
                    return null;
                }
                String url =  WS_PROTOCOL + gatewayIp + WS_URL;
                URI uri = new URI(url);
                // Uses no extensions, one empty subprotocol and a maximum frame size of
                // Integer.MAX_VALUE.
                Draft_6455 draft = new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol("")), Integer.MAX_VALUE);

                instance = new RemoteWebSocket(uri, draft, mapParam, TIMEOUT);
                // A freshly built client has no handler yet, so this branch always attaches one.
                if (Objects.isNull(instance.keepAliveHandler)) {
                    if (Objects.isNull(keepAliveThread)) {
                        keepAliveThread = new HandlerThread("RemoteWebSocketThread");
                        keepAliveThread.start();
                    }
                    instance.keepAliveHandler = new KeepAliveHandler(instance, keepAliveThread.getLooper());
                }

                setSslSocketFactory(instance);
            } catch (URISyntaxException e) {
                Logger.logError(true, TAG, "RemoteWebSocket | getInstance() URISyntaxException");
            }
            // On URISyntaxException the static field is not replaced, so the previous client, or
            // null, is returned.
            return instance;
        }
    }

    /**
     * Logs only a masked session, then puts the whole session string into a single Cookie header.
     */
    public static Map<String, String> buildCookieHeaders(String session) {
        Logger.logInfo(true, TAG, "session:", AppUtils.maskSensitive(session));
        if (TextUtils.isEmpty(session)) {
            return Collections.<String, String>emptyMap();
        }
        Map<String, String> map = new HashMap<>(10);
        map.put("Cookie", session);
        return map;
    }

    /**
     * Marker interfaces: the client reads listeners only through the holder casts above.
     */
    public interface OpenListener {
    }

    public interface MessageListener {
    }
}
