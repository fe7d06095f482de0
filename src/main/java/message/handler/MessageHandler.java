/*
 * Routes incoming command messages by type and builds the outgoing ones, with shared state kept in
 * the static fields here and in the RemoteSession singleton. Requests with a zero source serial
 * number go to the registered command handler, and its non-empty reply is sent back to the sender
 * as a response. Requests with a serial number are either answered at once as connection checks or
 * passed on as cast messages. Responses are matched by source serial number to a callback cached
 * when the request was sent. Messages are processed only after setHandler, and sent only after
 * init has stored a config.
 */
package message.handler;

import android.text.TextUtils;

import app.log.Helpers;
import app.home.controller.link.CommandHandler;
import app.connection.ConnectionListener;
import app.connection.StringCallback;
import app.p2p.cache.CallbackCache;
import app.p2p.cache.ConnectionCheck;
import app.p2p.cache.DeviceIdCache;
import app.connection.remote.RemoteSession;
import app.connection2.ConnectionManager;
import app.connection.config.ConnectionConfig;
import app.connection.config.LocalConnectionConfig;
import app.connection.lifecycle.ConnectionLifecycleManager;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.log2.Logger;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.EnumCommandId;
import com.huawei.belnevex.http2utils.model.EnumMsgType;
import com.huawei.belnevex.http2utils.model.InitRequest;
import com.huawei.belnevex.http2utils.model.MessageParam;
import com.huawei.belnevex.http2utils.util.ConstInfoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import app.common.CommonUtils;

/**
 * Handler message.
 */
public class MessageHandler {
    /**
     * In this class it is taken only around ConnectionCheck.startCheck in init.
     */
    public static final Object configLock = new Object();

    /**
     * Set to true on the first connected status and never reset here, so it records whether a
     * connection has ever come up, unlike connected, which follows the latest status.
     */
    public static AtomicBoolean connectedFlag = new AtomicBoolean(false);

    /**
     * Latest status written by updateConnectionStatus; the queued task reads this field when it
     * runs, so two quick updates (true then false) can both report false.
     */
    public static boolean connected;

    /**
     * Static entry points that forward to the given instance, which must be non-null.
     */
    public static void handleMessage(MessageHandler messageHandler, CommandMessage message, String classType) {
        messageHandler.processMessage(message, classType);
    }

    public static void handleConnectionStatus(MessageHandler messageHandler, boolean connected,
            ConnectionType connectType) {
        messageHandler.updateConnectionStatus(connected, connectType);
    }

    public final void processMessage(CommandMessage message, String classType) {
        // The handler is later cast to CommandHandler, so a registered listener of another type
        // makes these paths throw ClassCastException.
        ConnectionListener handler = RemoteSession.INSTANCE.commandHandler;
        if (handler == null) {
            ConnectionLog.log(5, "[Handler Message] receive message, but handler is null.");
            return;
        }

        if (message == null) {
            ConnectionLog.log(4, "[Handler Message] command message is null.");
            return;
        }

        // The sender's device id is recorded for every request, before the request is told apart
        // by its serial number.
        if (message.getMessageType() == EnumMsgType.REQUEST.getMsgType()) {
            DeviceIdCache.DeviceIdCacheHolder.INSTANCE.recordDevice(message.getSrcDeviceId());
            // A zero source serial number marks a request answered right here with the handler's
            // return value.
            if (message.getSourceSn() == 0) {
                String response;
                if (TextUtils.isEmpty(classType)) {
                    response = ((CommandHandler) handler).handleCommand(message.getContentPayLoad(),
                            message.isOrderly());
                } else {
                    response = ((CommandHandler) handler).handleCommand(message.getContentPayLoad(),
                            message.isOrderly());
                }

                // A null or empty reply means nothing is sent back; otherwise the reply goes to
                // the sender, unordered, typed as RESPONSE and with no callback.
                if (!TextUtils.isEmpty(response)) {
                    MessageParam param = new MessageParam();
                    param.setDstDeviceId(message.getSrcDeviceId());
                    param.setPayload(response);
                    param.setMsgType(EnumMsgType.RESPONSE.getMsgType());
                    param.setOrderly(false);

                    // A fresh instance is enough because sendMessage reads only shared session
                    // state, never instance fields.
                    new MessageHandler().sendMessage(param);
                }
            } else {
                // A connection probe is answered directly with CONNECT_SUCCESS and the same serial
                // number, without reaching the handler.
                if ("CONNECT_CHECK".equals(message.getContentPayLoad())) {
                    app.connection.ConnectionManager.getInstance().sendResponse(message.getSrcDeviceId(),
                            message.getSourceSn(), "CONNECT_SUCCESS");
                    return;
                }

                // Other numbered requests get the sender id and serial number, so the handler can
                // send its answer later.
                if (TextUtils.isEmpty(classType)) {
                    ((CommandHandler) handler).handleCastMessage(message.getContentPayLoad(),
                            message.getSrcDeviceId(), message.getSourceSn(), message.isOrderly());
                } else {
                    ((CommandHandler) handler).handleCastMessage(message.getContentPayLoad(),
                            message.getSrcDeviceId(), message.getSourceSn(), message.isOrderly());
                }
            }
        } else if (message.getMessageType() == EnumMsgType.RESPONSE.getMsgType()) {
            CallbackCache cache = CallbackCache.CallbackCacheHolder.INSTANCE;
            // Boxed to Integer so it matches the keys of the callback map.
            Integer sourceSn = message.getSourceSn();
            StringCallback callback = null;
            if (cache.callbacks.containsKey(sourceSn)) {
                // a cached callback is used only once and only before it expires
                CallbackCache.CallbackEntry entry = cache.callbacks.get(sourceSn);
                // The entry is removed before the expiry check, so an expired callback is
                // discarded too and a repeated response with the same serial number finds nothing.
                cache.callbacks.remove(sourceSn);
                // Expiry is compared in milliseconds, and an entry whose expireTime equals the
                // current time still counts as valid.
                if (entry != null && entry.expireTime >= System.currentTimeMillis()) {
                    callback = entry.listener;
                } else {
                    ConnectionLog.log(4, "[Callback Cache] can't find callback or timeout: " + sourceSn);
                }
            }

            // Without a usable callback the response payload is only logged.
            if (callback != null) {
                callback.onResult(message.getContentPayLoad());
            } else {
                Logger.log(false, CommandHandler.TAG,
                        new Object[]{Helpers.concat("onResponse : ", message.getContentPayLoad())});
            }
        } else if (message.getMessageType() == EnumMsgType.NOTIFY.getMsgType()) {
            // Notify messages are only logged and start no callback.
            Logger.log(false, CommandHandler.TAG,
                    new Object[]{Helpers.concat("notify message ", message.getContentPayLoad())});
        } else {
            // Any message type other than request, response or notify ends here.
            ConnectionLog.log(5, "[Handle Message] unknown request type, probably first frame.");
        }
    }

    /**
     * set local message handler.
     *
     * @param handler handler.
     * @return statusCode.
     */
    public int setHandler(ConnectionListener handler) {
        // Replaces the handler unconditionally; passing null makes processMessage drop every
        // message. Always returns 200.
        RemoteSession.INSTANCE.commandHandler = handler;
        return 200;
    }

    /**
     * set websocket config.
     *
     * @param config config.
     * @param enable enable.
     */
    public void configureLocalConnection(LocalConnectionConfig config, boolean enable) {
        RemoteSession peer = RemoteSession.INSTANCE;
        // The local channel is reconfigured only after both init and setHandler have run.
        if (peer.config == null || peer.commandHandler == null) {
            ConnectionLog.log(5, "[LocalConnection] not init connection, will not handle websocket server config.");
            return;
        }
        ConnectionManager.getInstance().localChannel.refreshClient(config, enable);
    }

    /**
     * init connection.
     *
     * @param request request.
     * @return status code.
     */
    public int init(InitRequest request) {
        // Bad input returns 400 before any shared state is changed.
        if (request == null) {
            ConnectionLog.log(5, "[Node] request param is null.");
            return 400;
        }

        if (!CommonUtils.isValidDeviceId(request.getDevId())) {
            ConnectionLog.log(5, "[Node] check device id failed..");
            return 400;
        }

        RemoteSession peer = RemoteSession.INSTANCE;
        // The first init stores the request object itself; later calls merge into that same object
        // through updateFrom.
        InitRequest oldConfig = peer.config;
        if (oldConfig == null) {
            ConnectionLog.log(4, "[Connection] Update config | old config is null.");
            peer.config = request;
        } else {
            oldConfig.updateFrom(request);
        }
        // Lifecycle tasks are started before the connection manager receives its config.
        ConnectionLifecycleManager.startAll();

        // Only non-empty fields of the request are copied, so absent values keep
        // ConnectionConfig's defaults.
        ConnectionConfig config = new ConnectionConfig();
        if (CommonUtils.isValidDeviceId(request.getDevId())) {
            config.clientId = request.getDevId();
        }
        if (!TextUtils.isEmpty(request.getDeviceType())) {
            config.deviceType = request.getDeviceType();
        }
        if (request.getUriObj() != null) {
            config.uri = request.getUriObj();
        }
        if (!TextUtils.isEmpty(request.getPkiToken())) {
            config.setToken(request.getPkiToken());
        }
        if (!TextUtils.isEmpty(request.getUserToken())) {
            config.userId = request.getUserToken();
        }
        if (request.getContext() != null) {
            config.context = request.getContext();
        }
        // The listener is built around this instance.
        config.listener = new MessageHandlerListener(this);

        // The check is started under configLock before the connection manager is initialised.
        synchronized (configLock) {
            ConnectionCheck.startCheck();
        }

        // The manager's status code is returned to the caller unchanged.
        return ConnectionManager.getInstance().init(config);
    }

    /**
     * update connection status.
     *
     * @param connectionType connect type.
     */
    public final void updateConnectionStatus(boolean connectionStatus, ConnectionType connectionType) {
        // Only a true status touches the flag, so a later false leaves isConnected true.
        if (connectionStatus) {
            connectedFlag.set(true);
        }

        // connectionType must be non-null, or name() throws before the status is stored.
        ConnectionLog.log(5, String.format(Locale.ENGLISH, "[Connection Status] connection type: %s, status: %s",
                connectionType.name(), connectionStatus));

        connected = connectionStatus;
        // The handler is read inside the task, so a handler registered after this call still gets
        // the notification.
        AsyncExecutor.SingletonHolder.instance.execute(() -> {
            ConnectionListener handler = RemoteSession.INSTANCE.commandHandler;
            if (handler != null) {
                ((CommandHandler) handler).onConnect(connected);
            } else {
                ConnectionLog.log(5, "[Connection Status] status changed, but handler is null.");
            }
        });
    }

    /**
     * is connected.
     *
     * @return true if a connection has been established since startup.
     */
    public boolean isConnected() {
        // Returns the sticky flag: after a connect and then a disconnect, this still returns true.
        return connectedFlag.get();
    }

    /**
     * stop lifecycle tasks and close the connection of the given type.
     *
     * @param connectType connect type.
     */
    public void connect(ConnectionType connectType) {
        // Lifecycle tasks are stopped first, and then the connection of the given type is closed.
        ConnectionLifecycleManager.stopAll();
        ConnectionManager.getInstance().close(connectType);
    }

    /**
     * refresh token of the connection.
     *
     * @param connectionType value passed to the token refresh.
     */
    public void disconnect(String connectionType) {
        // The argument is passed unchanged to refreshToken.
        ConnectionManager.getInstance().refreshToken(connectionType);
    }

    /**
     * send message.
     *
     * @param message message param.
     * @return status code.
     */
    public int sendMessage(MessageParam message) {
        // Returns 400 for bad input and 500 when there is no config or no channel accepts;
        // otherwise the manager's status is returned.
        if (message == null) {
            return 400;
        }

        String dstDeviceId = message.getDstDeviceId();
        String payload = message.getPayload();

        boolean err = false;
        // The device id is checked first, so when both values are bad only the device id failure
        // is logged.
        if (!CommonUtils.isValidDeviceId(dstDeviceId)) {
            ConnectionLog.log(4, "[Connection] send failed, dstDeviceId is empty.");
            err = true;
        } else if (TextUtils.isEmpty(payload)) {
            ConnectionLog.log(4, "[Connection] send failed, msg payload is empty.");
            err = true;
        }

        if (err) {
            return 400;
        }

        InitRequest peerConfig = RemoteSession.INSTANCE.config;
        if (peerConfig == null) {
            ConnectionLog.log(4, "[Send Message] send message failed, no connection.");
            return 500;
        }

        ConnectionManager manager = ConnectionManager.getInstance();
        // Sending stops only when neither the local nor the remote channel accepts.
        if (!manager.localChannel.accepts(null) && !manager.remoteChannel.accepts(null)) {
            ConnectionLog.log(4, "[Send Message] send message failed, no connection.");
            return 500;
        }

        CommandMessage commandMessage = new CommandMessage();
        commandMessage.setCommandId(EnumCommandId.TRANSFORM.toString());
        commandMessage.setSrcDeviceId(peerConfig.getDevId());
        commandMessage.setDstDeviceId(dstDeviceId);
        commandMessage.setOrderly(message.isOrderly());
        commandMessage.setVersion(ConstInfoUtils.currentMessageVersion);
        commandMessage.setContentPayLoad(payload);
        // Every send takes a new number from the session counter, with or without a callback; with
        // the counter at 41, this message gets 42.
        int seq = RemoteSession.INSTANCE.counter.incrementAndGet();
        commandMessage.setMessageSn(seq);

        String finalPayload = commandMessage.getContentPayLoad();
        // payloads longer than 65536 characters are sent gzip-compressed
        if (!TextUtils.isEmpty(finalPayload) && finalPayload.length() > 65536) {
            // For example, a 70000-character payload is compressed, while one of exactly 65536 is
            // sent as it is.
            String zippedPayload;
            if (TextUtils.isEmpty(finalPayload)) {
                zippedPayload = finalPayload;
            } else {
                ByteArrayOutputStream byteStream = null;
                GZIPOutputStream zipStream = null;
                try {
                    byteStream = new ByteArrayOutputStream();
                    zipStream = new GZIPOutputStream(byteStream);
                    // The text is encoded as UTF-8 bytes before compression.
                    zipStream.write(finalPayload.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    ConnectionLog.log(5, "[Zip Utils] zip message failed.");
                } finally {
                    // Closing the gzip stream here writes its trailer, which the bytes read below
                    // need in order to form complete gzip data.
                    if (zipStream != null) {
                        try {
                            zipStream.close();
                        } catch (IOException e) {
                            ConnectionLog.log(5, "[Zip Utils] zip message failed, close zip stream failed.");
                        }
                    }
                    if (byteStream != null) {
                        try {
                            byteStream.close();
                        } catch (IOException e) {
                            ConnectionLog.log(5, "[Zip Utils] zip message failed, close out stream failed.");
                        }
                    }
                }
                // The compressed bytes are Base64-encoded so the payload stays a string.
                zippedPayload = CommonUtils.base64EncodeToString(byteStream.toByteArray());
            }
            commandMessage.setContentPayLoad(zippedPayload);

            ConnectionLog.log(4, String.format(Locale.ENGLISH,
                    "[Zip Utils] zip | message payload length: %d, after zip: %d",
                    finalPayload.length(), zippedPayload.length()));

            // Marks the message as carrying a compressed payload.
            commandMessage.setZiped(true);
        }

        StringCallback callback = message.getCallback();
        if (callback == null) {
            // Without a callback the caller's serial number and type are sent; a type of 0
            // defaults to REQUEST.
            commandMessage.setSourceSn(message.getSourceSn());
            int msgType = message.getMsgType();
            if (msgType == 0) {
                msgType = EnumMsgType.REQUEST.getMsgType();
            }
            commandMessage.setMessageType(msgType);

            return ConnectionManager.getInstance().sendMessageWithType(commandMessage, message.getConnectionType());
        }

        // With a callback, the serial number is the message's own sequence, so the peer's response
        // carries it back and processMessage finds the callback under that key.
        commandMessage.setSourceSn(seq);
        commandMessage.setMessageType(EnumMsgType.REQUEST.getMsgType());
        // The callback is cached before the send (a near peer can answer before the send returns)
        // and dropped again when the send fails, so a failed send leaves no entry behind.
        CallbackCache.CallbackCacheHolder.INSTANCE.putCallback(commandMessage.getMessageSn(),
                callback, 0L);
        int statusCode = ConnectionManager.getInstance().sendMessageWithType(commandMessage, message.getConnectionType());
        // Any status that is not a success code removes the cached entry again.
        if (!CommonUtils.isHttpSuccessCode(statusCode)) {
            CallbackCache.CallbackCacheHolder.INSTANCE.callbacks.remove(commandMessage.getMessageSn());
            ConnectionLog.log(5, "[Send Message] send message failed, will not add callback cache: " + statusCode);
        }

        // The same status goes back to the caller whether or not a callback was cached.
        return statusCode;
    }
}
