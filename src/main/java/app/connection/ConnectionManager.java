/*
 * Fronts the connection layer through one shared instance reached by getInstance. It forwards
 * init, listener registration, sends and disconnect to its MessageHandler session, and sends raw
 * strings through a TV or a non-TV local connection manager. It drives voice streaming through
 * VoiceReceiver, RtpUtils and VoiceSessionManager. The reporter, identity and trace setters only
 * write static fields of other classes, so they affect every instance. Two static locks serialize
 * work: sendLock wraps orderly sends and voiceLock wraps voice start and stop.
 */
package app.connection;

import android.content.Context;
import android.text.TextUtils;

import app.log.Helpers;
import app.connection.config.ConnectionSettings;
import app.connection.config.LocalConnectionConfig;
import app.local.websocket.LocalConnectionManager;
import app.connection.listener.NetworkUtils;
import com.huawei.belnevex.http2utils.connection.voice.VoiceReceiver;
import app.voice.transport.VoiceSessionManager;
import http2utils.rtp.RtpUtils;
import message.handler.MessageHandler;
import app.connection.utils.HomeIdentity;
import app.connection.utils.HomeInfoReporter;
import app.connection.utils.HomeReporter;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.connection.utils.TraceLogger;
import app.common.CommonUtils;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.EnumMsgType;
import com.huawei.belnevex.http2utils.model.InitRequest;
import com.huawei.belnevex.http2utils.model.MessageParam;
import com.huawei.belnevex.http2utils.util.ConstInfoUtils;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;

public final class ConnectionManager {
    /**
     * Only sendOrderly takes this lock; sendRequest and sendResponse call the session without it,
     * so they are not ordered against orderly sends.
     */
    public static final Object sendLock = new Object();
    /**
     * startVoice and stopVoice hold this lock for their whole sequence, so a stop cannot run
     * between the steps of a start, or the reverse.
     */
    public static final Object voiceLock = new Object();
    /**
     * Every init, send and disconnect here goes through this handler; it is an instance field, so
     * each instance built with the public constructor gets its own.
     */
    public MessageHandler session = new MessageHandler();

    /**
     * The holder class creates INSTANCE when getInstance first touches it, giving one lazily built
     * shared instance with a null config.
     */
    private static final class InstanceHolder {
        public static final ConnectionManager INSTANCE = new ConnectionManager(null);
    }

    public ConnectionManager(ConnectionConfig connectionConfig) {
    }

    public static ConnectionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void configure(LocalConnectionConfig localConnectionConfig, boolean enable) {
        this.session.configureLocalConnection(localConnectionConfig, enable);
    }

    /**
     * Disconnects the message session first and only then closes the Wi-Fi P2P link.
     */
    public void close() {
        ConnectionLog.log(5, "[Connection] will close connection.");
        this.session.disconnect(null);
        ConnectionLog.log(4, "[WifiP2pConnection] close connection, will close p2p.");
        WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.closeP2p(true);
    }

    /**
     * This setter and the two below each overwrite a static field, so the last call wins for every
     * instance.
     */
    public void setNetworkCallback(HomeReporter homeReporter) {
        HomeInfoReporter.reporter = homeReporter;
    }

    public void setTraceHandler(TraceLogger logger) {
        ConnectionLog.logger = logger;
    }

    public void setIdentity(HomeIdentity homeIdentity) {
        HomeInfoReporter.identity = homeIdentity;
    }

    /**
     * Returns 400 for a null request or an invalid device id. Otherwise ConstInfoUtils.currentMessageVersion is set to
     * 1 and session.init's result is returned.
     */
    public int init(InitRequest initRequest) {
        if (initRequest == null) {
            ConnectionLog.log(4, "[Connection] Init failed, initRequest is null.");
            return 400;
        } else if (!CommonUtils.isValidDeviceId(initRequest.getDevId())) {
            ConnectionLog.log(4, "[Connection] Init failed, check device id failed.");
            return 400;
        } else {
            ConnectionLog.log(4, Helpers.newBuilderOf("[Connection] will init connection, device id: ").append(LogMasker.maskId(initRequest.getDevId())).toString());
            ConstInfoUtils.currentMessageVersion = 1;
            Helpers.appendIntAndLog(Helpers.newBuilderOf("[Remote] set remote message version: "), ConstInfoUtils.currentMessageVersion, 4);
            return this.session.init(initRequest);
        }
    }

    /**
     * Unlike init, this skips the null and device id checks, leaves the message version unchanged
     * and discards init's result. The listener is set before session.init so it is already in
     * place when init runs.
     */
    public void initBaseConfig(String deviceId, String deviceType, ConnectionListener connectionListener, Context context) {
        ConnectionLog.log(4, Helpers.newBuilderOf("[Connection] will init connection base config, device id: ").append(LogMasker.maskId(deviceId)).toString());
        InitRequest initRequest = new InitRequest();
        initRequest.setDevId(deviceId);
        initRequest.setDeviceType(deviceType);
        initRequest.setContext(context);
        this.session.setHandler(connectionListener);
        this.session.init(initRequest);
    }

    public void updateState(String deviceId, int status) {
        LocalConnectionManager.getInstance().onDeviceStatusChange(deviceId, status);
    }

    /**
     * Always returns 200 after handing the listener to the session.
     */
    public int registerListener(ConnectionListener connectionListener) {
        this.session.setHandler(connectionListener);
        return 200;
    }

    /**
     * Always returns 200. The local manager receives the handler even when it is null, but
     * VoiceReceiver.byteHandler is assigned only for a non-null handler, so passing null keeps the
     * voice receiver's previous handler.
     */
    public int registerByteHandler(ByteHandler byteHandler) {
        LocalConnectionManager.getInstance().setByteHandler(byteHandler);
        if (byteHandler == null) {
            ConnectionLog.log(5, "[Voice Receiver] update | byte handler is null.");
        } else {
            boolean isDebug = ConnectionLog.DEBUG;
            VoiceReceiver.byteHandler = byteHandler;
        }
        return 200;
    }

    /**
     * Sends an unordered request with no callback and a null connection type; sendWithCallback
     * differs only by attaching its callback.
     */
    public int sendPayload(String dstDeviceId, String payload) {
        return sendRequest(dstDeviceId, payload, null, null);
    }

    public int sendWithCallback(String dstDeviceId, String payload, StringCallback stringCallback) {
        return sendRequest(dstDeviceId, payload, stringCallback, null);
    }

    /**
     * Builds and sends the message under sendLock with the orderly flag set, so concurrent orderly
     * sends reach session.sendMessage one at a time; the session's status is returned.
     */
    public int sendOrderly(String dstDeviceId, String payload, StringCallback stringCallback, ConnectionType connectionType) {
        int sendMessage;
        synchronized (sendLock) {
            MessageParam messageParam = new MessageParam();
            messageParam.setDstDeviceId(dstDeviceId);
            messageParam.setPayload(payload);
            messageParam.setMsgType(EnumMsgType.REQUEST.getMsgType());
            messageParam.setOrderly(true);
            messageParam.setCallback(stringCallback);
            messageParam.setConnectionType(connectionType);
            sendMessage = this.session.sendMessage(messageParam);
        }
        return sendMessage;
    }

    /**
     * Sends an unordered request without taking sendLock; the callback and connection type may be
     * null, as sendPayload passes them.
     */
    public int sendRequest(String dstDeviceId, String payload, StringCallback stringCallback, ConnectionType connectionType) {
        MessageParam messageParam = new MessageParam();
        messageParam.setDstDeviceId(dstDeviceId);
        messageParam.setPayload(payload);
        messageParam.setMsgType(EnumMsgType.REQUEST.getMsgType());
        messageParam.setCallback(stringCallback);
        messageParam.setOrderly(false);
        messageParam.setConnectionType(connectionType);
        return this.session.sendMessage(messageParam);
    }

    /**
     * sourceSn is the serial number of the request being answered.
     */
    public int sendResponse(String dstDeviceId, int sourceSn, String payload) {
        MessageParam messageParam = new MessageParam();
        messageParam.setDstDeviceId(dstDeviceId);
        messageParam.setPayload(payload);
        messageParam.setMsgType(EnumMsgType.RESPONSE.getMsgType());
        messageParam.setSourceSn(sourceSn);
        messageParam.setOrderly(false);
        // Responses carry no callback and always use a null connection type.
        messageParam.setConnectionType(null);
        return this.session.sendMessage(messageParam);
    }

    /**
     * Returns 400 when either argument is null or empty. Otherwise the TV setting picks the
     * sender: sendRaw on the local2 manager for a TV, sendRawMessage on the websocket manager
     * elsewhere, and that sender's status is returned.
     */
    public int sendRaw(String dstDeviceId, String message) {
        if (TextUtils.isEmpty(dstDeviceId) || TextUtils.isEmpty(message)) {
            ConnectionLog.log(5, "[LocalConnection] Raw | send raw failed, param check failed.");
            return 400;
        }
        if (message.length() > 128) {
            boolean isDebug = ConnectionLog.DEBUG;
        }
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            return app.connection.local2.LocalConnectionManager.getInstance().sendRaw(dstDeviceId, message);
        }
        return LocalConnectionManager.getInstance().sendRawMessage(dstDeviceId, message);
    }

    /**
     * Order: the TV manager is reset, the receiver starts (non-TV only), RTP is reset with lowPerformance and
     * then configured, and the sender starts last.
     */
    public void startVoice(String dstDeviceId, boolean isP2pOpen, boolean lowPerformance, byte[] sessionKey, byte[] encryptKey) {
        synchronized (voiceLock) {
            // The log masks the device id and records only whether sessionKey is null, never the
            // key bytes.
            ConnectionLog.log(4, String.format(Locale.ENGLISH, "[Voice] start voice, dstDeviceId: %s, isP2pOpen: %s, sessionId empty: %s.", LogMasker.maskId(dstDeviceId), Boolean.valueOf(isP2pOpen), Boolean.valueOf(sessionKey == null)));
            app.connection.local2.LocalConnectionManager.getInstance().reset();
            if (!ConnectionSettings.SingletonHolder.instance.isTv()) {
                VoiceReceiver.startReceiving(dstDeviceId, lowPerformance);
            }
            RtpUtils.reset(lowPerformance);
            RtpUtils.setConfig(sessionKey, encryptKey);
            VoiceSessionManager.VoiceSessionManagerHolder.INSTANCE.startSender(dstDeviceId, isP2pOpen);
        }
    }

    /**
     * Mirrors startVoice under the same lock: on non-TV devices the receiver is stopped and its
     * state cleared, then RTP is reset and the sender stopped.
     */
    public void stopVoice(String dstDeviceId) {
        synchronized (voiceLock) {
            ConnectionLog.log(4, "[Voice] stop voice, dstDeviceId: " + LogMasker.maskId(dstDeviceId));
            if (!ConnectionSettings.SingletonHolder.instance.isTv()) {
                ConnectionLog.log(5, "[Voice Receiver] Voice end | stop receiver");
                // Resetting the flag and the timeout counter and clearing the queue means a later
                // startVoice starts with no leftover count; audio not yet taken from the queue is
                // discarded.
                VoiceReceiver.receiving = false;
                VoiceReceiver.pollTimeoutCount = 0;
                BlockingQueue audioQueue = VoiceReceiver.audioQueue;
                if (audioQueue != null) {
                    audioQueue.clear();
                }
            }
            // Resets with false whatever lowPerformance value the start used; startVoice resets
            // again with its own value.
            RtpUtils.reset(false);
            VoiceSessionManager.VoiceSessionManagerHolder.INSTANCE.stopSender(dstDeviceId);
        }
    }

    /**
     * Does nothing until the websocket manager has a local config. Both arguments must pass the
     * IPv4 check, but they are only checked: the ping targets the configured tvName and its result
     * goes to the manager's onNetworkChanged. A failed check only logs, and no ping starts.
     */
    public void onNetworkChanged(String sourceIp, String mobileMask) {
        LocalConnectionManager instance = LocalConnectionManager.getInstance();
        if (instance.localConfig == null) {
            return;
        }
        if (!NetworkUtils.isValidIpv4(sourceIp) || !NetworkUtils.isValidIpv4(mobileMask)) {
            ConnectionLog.log(4, "[LocalConnection] phone net change, but param check failed.");
        } else {
            NetworkUtils.pingAsync(instance.localConfig.tvName, 3000, result -> instance.onNetworkChanged(result));
        }
    }
}
