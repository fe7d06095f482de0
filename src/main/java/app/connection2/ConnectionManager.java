/*
 * Routes outgoing command messages over a LAN WebSocket channel and a cloud channel through one
 * process-wide instance. init must run before any send: it stores the config, wires both channels
 * to a ListenerRelay, opens the cloud link and queues the LAN connect. Sends try a TV's cached
 * route first, then each channel in list order. sendByType performs cloud delivery as an HTTP
 * POST, and every call returns an HTTP-like status code.
 */
package app.connection2;

import android.text.TextUtils;
import android.util.Log;

import app.p2p.cache.ConnectionCheck;
import app.p2p.cache.RouterCache;
import app.connection.config.ConnectionConfig;
import app.connection.config.ConnectionSettings;
import app.connection.listener.Connection;
import app.connection.listener.MessageLogger;
import app.connection.local.LocalConnection;
import app.connection.remote.LongConnection;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.common.CommonUtils;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.ResponseInfo;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 连接管理类
 */
public class ConnectionManager {
    /**
     * Combined online state shared by all instances. It is changed only in updateConnectionState,
     * so the app hears about transitions, not repeats.
     */
    public static final AtomicBoolean online = new AtomicBoolean(false);
    /**
     * Held by init and close; sending does not take it.
     */
    public static final Object LOCK = new Object();

    public LongConnection remoteChannel;
    public LocalConnection localChannel;
    public List<BaseChannel> channels;

    public ConnectionManager(ListenerRelay relay) {
        remoteChannel = new LongConnection();
        localChannel = new LocalConnection();
        // The list order sets send priority: sendMessage tries the LAN channel before the cloud
        // channel.
        channels = Arrays.asList(localChannel, remoteChannel);
    }

    private static final class SingletonHolder {
        public static final ConnectionManager instance = new ConnectionManager(null);
    }

    public static ConnectionManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns 400 for a null config, otherwise the cloud channel's openConnection result. The LAN
     * outcome is not reflected, because that channel connects later on the async executor.
     */
    public int init(ConnectionConfig config) {
        if (config == null) {
            ConnectionLog.log(Log.WARN, "[Connection] connection config is null.");
            return 400;
        }
        int result;
        synchronized (LOCK) {
            // This must come before openConnection, since isTv and sendByType read the config and
            // its uri from this shared instance.
            ConnectionSettings.SingletonHolder.instance.config = config;
            Connection listener = config.listener;
            // One relay serves both channels, so messages and state changes from either reach the
            // app listener the same way.
            ListenerRelay relay = new ListenerRelay(this, listener);
            localChannel.setListener(relay);
            remoteChannel.setListener(relay);
            ConnectionLog.log(Log.INFO, "[Connection] set connection handler success.");
            result = remoteChannel.openConnection();
            AsyncExecutor.SingletonHolder.instance.execute(() -> {
                ConnectionLog.log(Log.INFO, "[LocalConnection] Async init websocket connection.");
                localChannel.connect();
            });
        }
        return result;
    }

    // 关闭连接，连接类型为空时关闭全部连接
    public void close(ConnectionType connectionType) {
        synchronized (LOCK) {
            if (connectionType == null) {
                // 停止连接检测
                ConnectionCheck.checking.set(false);
                // Resets ConnectionCheck's flags and target device before both channels shut down.
                ConnectionCheck.connected.set(true);
                ConnectionCheck.deviceId = null;
                ConnectionLog.log(Log.INFO, "[Connection] Connection check | stop check connection.");
                localChannel.disconnect();
                remoteChannel.close();
                return;
            }
            switch (connectionType) {
                // REMOTE maps to the remote channel; any type other than these two only
                // logs.
                case REMOTE:
                    remoteChannel.close();
                    break;
                case LOCAL_WLAN:
                    localChannel.disconnect();
                    break;
                default:
                    ConnectionLog.log(Log.WARN, "[Connection] close | unknown connection type.");
            }
        }
    }

    /**
     * Only a non-empty token is passed to the cloud channel; an empty or null one is logged and
     * dropped.
     */
    public void refreshToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            remoteChannel.updateUserToken(token);
            return;
        }
        ConnectionLog.log(Log.INFO, "[Remote] refresh user token failed, token is empty.");
    }

    /**
     * Returns 400 for null and 500 when nothing is attempted. Otherwise it returns the status of
     * the last attempt made.
     */
    public int sendMessage(CommandMessage message) {
        if (message == null) {
            ConnectionLog.log(Log.WARN, "[Connection] send message failed, message is null.");
            return 400;
        }
        // Records the destination for ConnectionCheck before any attempt, even if every send
        // fails.
        ConnectionCheck.updateDeviceId(message.getDstDeviceId());
        long start = System.currentTimeMillis();
        int state = 500;

        // TV端优先按缓存的连接类型发送
        if (ConnectionSettings.SingletonHolder.instance.isTv() && 0 != message.getSourceSn()) {
            if (message.getSourceSn() == 0) {
                state = 404;
            } else {
                ConnectionType connectionType = RouterCache.getInstance().getConnectionType(
                    message.getDstDeviceId(), message.getSourceSn());
                state = sendByType(message, connectionType);
                if (state == 200) {
                    MessageLogger.appendSendLog(message, state, connectionType, System.currentTimeMillis() - start);
                }
            }
            if (state == 200) {
                return state;
            }
        }

        // Every channel accepting the destination is tried in order until one returns 200, and
        // each attempt is logged. Example: LAN returns 500 and cloud returns 200, giving two log
        // entries and a result of 200.
        for (BaseChannel channel : channels) {
            if (channel.accepts(message.getDstDeviceId())) {
                state = channel.send(message);
                ConnectionType connectionType = channel.getConnectionType();
                if (state == 200) {
                    MessageLogger.appendSendLog(message, state, connectionType, System.currentTimeMillis() - start);
                    break;
                }
                MessageLogger.appendSendLog(message, state, connectionType, System.currentTimeMillis() - start);
            }
        }
        return state;
    }

    // 强制指定connectionType发送
    public int sendMessageWithType(CommandMessage message, ConnectionType connectionType) {
        if (message == null) {
            ConnectionLog.log(Log.WARN, "[Connection] message or connection type is null.");
            return 400;
        }
        if (connectionType == null) {
            // 连接类型为空时按默认通道发送
            return sendMessage(message);
        }
        // Unlike sendMessage, no cached route or fallback is used, and exactly one log entry is
        // written whatever the outcome.
        ConnectionCheck.updateDeviceId(message.getDstDeviceId());
        final long startTime = System.currentTimeMillis();
        final int state = sendByType(message, connectionType);
        MessageLogger.appendSendLog(message, state, connectionType, System.currentTimeMillis() - startTime);
        return state;
    }

    /**
     * Sends over exactly one channel. LAN delegates to the local channel, cloud builds and posts
     * the request here, and any other type returns 500.
     */
    public final int sendByType(CommandMessage message, ConnectionType connectionType) {
        switch (connectionType) {
            case LOCAL_WLAN:
                return localChannel.send(message);
            case REMOTE: {
                // Returns 500 without a request when the cloud link is down or the payload is
                // empty.
                if (!remoteChannel.connected.get() || message == null
                        || TextUtils.isEmpty(message.getContentPayLoad())) {
                    return 500;
                }
                // 大消息使用单独的客户端发送
                OkHttpClient client;
                // The threshold counts payload characters. A 10000-character payload takes the
                // check client; an 8191-character one takes the short client.
                if (message.getContentPayLoad().length() >= 8192) {
                    client = remoteChannel.getCheckClient();
                } else {
                    client = remoteChannel.getShortClient();
                }
                if (client == null) {
                    return 500;
                }
                String json;
                try {
                    json = CommonUtils.toJsonString(message);
                } catch (IOException e) {
                    ConnectionLog.log(Log.WARN, "[Remote] Send Message | in send to client, can't send message.");
                    return 500;
                }
                // The limit applies to the whole serialized message, not just the payload, and
                // rejects it with 413 before any network use.
                if (!CommonUtils.isSizeWithinLimit(json)) {
                    ConnectionLog.log(Log.INFO, "[Remote] Send message | message too long: " + json.length());
                    return 413;
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                // TV devices post to the hd events path and others to the app path, each appended
                // to the configured base uri.
                String path = ConnectionSettings.SingletonHolder.instance.isTv()
                        ? "/v1/belnevex/pushchannel/hd/events"
                        : "/v1/belnevex/pushchannel/app/events";
                URI uri = ConnectionSettings.SingletonHolder.instance.config.uri;
                if (uri == null) {
                    ConnectionLog.log(Log.WARN, "[Remote] Send Message | remote uri is null, send message failed.");
                    return 400;
                }
                Request.Builder builder = new Request.Builder().url(uri.toString() + path)
                        .addHeader("Deviceid", message.getSrcDeviceId())
                        .addHeader("dstDeviceId", message.getDstDeviceId());
                remoteChannel.addAuthHeader(builder);
                Request request = builder.post(body).build();
                Response response = null;
                try {
                    response = remoteChannel.executeCall(client, request);
                    // A non-2xx reply is parsed for its code and trace id. A 401 goes to the
                    // channel's auth handling; any other code resets the token retry count.
                    if (response.code() / 100 != 2) {
                        ResponseInfo info = CommonUtils.parseResponse(response);
                        ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH,
                                "[Send Message] Send message failed, code: %s, traceId: %s",
                                info.getCode(), info.getTraceId()));
                        if (response.code() == 401) {
                            remoteChannel.handleAuthError(info);
                        } else {
                            remoteChannel.tokenTryCount.set(0);
                        }
                    } else {
                        remoteChannel.tokenTryCount.set(0);
                    }
                    // Any HTTP reply, even an error, resets the failure counter, and the HTTP code
                    // itself is returned.
                    remoteChannel.sendFailCount.set(0);
                    return response.code();
                } catch (IOException e) {
                    if (!remoteChannel.connected.get()) {
                        remoteChannel.createConnection();
                    }
                    ConnectionLog.log(Log.WARN, String.format(Locale.ENGLISH,
                            "[Send Message] failed, cause by IOException: %s, current send failed count: %s.",
                            e.getClass().getName(), remoteChannel.sendFailCount.getAndIncrement()));
                    remoteChannel.resetSendClients();
                    return 498;
                } finally {
                    // Closes every response received, including error replies whose body was
                    // parsed.
                    if (response != null) {
                        response.close();
                    }
                }
            }
            default:
                ConnectionLog.log(Log.INFO, "[Connection] unknown connection type!");
                return 500;
        }
    }

    /**
     * Online means either channel accepts a null destination, and the listener hears only of
     * changes. If LAN is up and the cloud also comes up, online stays true and no callback fires.
     */
    public static void updateConnectionState(ConnectionManager manager, Connection listener, ConnectionType connectionType) {
        final boolean cur = manager.localChannel.accepts(null) || manager.remoteChannel.accepts(null);
        if (online.get() != cur) {
            online.set(cur);
            listener.setState(cur, connectionType);
        }
    }

}
