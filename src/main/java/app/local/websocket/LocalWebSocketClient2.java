/*
 * A control websocket client for one source and destination device pair. Connection events are
 * routed to the LocalConnectionManager and receiver held by its LocalSocketImpl listener. Once
 * connected, it sends an identification command carrying its client index. It then splits incoming
 * text frames by prefix into four streams: voice audio, JSON commands, raw strings and file
 * frames. Voice audio goes to the voice queue, JSON commands go to the receiver, raw strings go to
 * the manager, and file frames are ignored.
 */
package app.local.websocket;

import android.text.TextUtils;

import app.common.CommonUtils;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.core.link.connection.channel.local.socket.seq.SeqConfig;
import app.log.Helpers;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.EnumMsgType;
import com.huawei.belnevex.http2utils.util.ConstInfoUtils;

import java.io.IOException;
import java.net.URI;
import java.nio.channels.NotYetConnectedException;
import java.util.Locale;

public class LocalWebSocketClient2 extends LocalWebSocketClient {

    /**
     * This must be a LocalSocketImpl, because every callback below casts it to reach the manager
     * and the receiver.
     */
    public LocalSocket listener;

    // 发送方设备id
    public String srcDeviceId;

    // 目标设备id
    public String dstDeviceId;

    /**
     * @param serverUri 服务url
     * @param srcDeviceId 源设备 id
     * @param dstDeviceId 目标设备 id
     * @param listener 处理 handler
     * @param subProtocol the subprotocol
     * @throws IllegalArgumentException 异常
     */
    public LocalWebSocketClient2(URI serverUri, String srcDeviceId, String dstDeviceId, LocalSocket listener, String subProtocol)
            throws IllegalArgumentException {
        // The superclass is built before any of the checks below, so an invalid id or a null
        // listener only throws after the base constructor has run.
        super(serverUri, subProtocol, 1);
        if (!CommonUtils.isValidDeviceId(srcDeviceId)) {
            throw new IllegalArgumentException("illegal srcDevice id");
        }
        this.srcDeviceId = srcDeviceId;
        // The checks run in order, so a bad destination id throws after srcDeviceId is already
        // set, but the half-built object is never returned.
        if (!CommonUtils.isValidDeviceId(dstDeviceId)) {
            throw new IllegalArgumentException("illegal dstDevice id");
        }
        this.dstDeviceId = dstDeviceId;
        if (listener == null) {
            throw new IllegalArgumentException("illegal handler");
        }
        this.listener = listener;
    }

    @Override
    public void notifyClosed(int code, String reason, boolean remote) {
        // The reason text is passed through ErrorSanitizer together with the close code, and the
        // destination id is masked before logging.
        ConnectionLog.log(4,
                String.format(Locale.ENGLISH,
                        "[LocalConnection] close | disconnected, code: %d, " +
                                "reason: %s, isRemote: %b, deviceId: %s, index: %d",
                        code, ErrorSanitizer.sanitize(code, reason),
                        remote, LogMasker.maskId(dstDeviceId), clientIndex));
        LocalSocket handler = listener;
        String dstDeviceId2 = dstDeviceId;
        LocalSocketImpl localSocketImpl = (LocalSocketImpl) handler;
        // The reconnect decision is made before the manager is told this client closed, and both
        // calls are keyed by dstDeviceId.
        LocalConnectionManager.reconnectAfterClose(localSocketImpl.manager, dstDeviceId2, code, reason, remote);
        LocalConnectionManager.notifyClientClosed(localSocketImpl.manager, dstDeviceId2, localSocketImpl.receiver, this);
    }


    @Override
    public void onConnected() {
        LocalSocket handler = listener;
        String dstDeviceId2 = dstDeviceId;
        LocalSocketImpl localSocketImpl = (LocalSocketImpl) handler;
        // The manager registers the connection before identification is attempted, so the client
        // counts as connected even if the send below fails.
        LocalConnectionManager.notifyClientConnected(localSocketImpl.manager, dstDeviceId2, this, localSocketImpl.receiver);
        // 设备身份认证消息
        CommandMessage commandMessage = new CommandMessage();
        commandMessage.setVersion(ConstInfoUtils.MessageVersion.VERSION_ZIP.getVersion());
        commandMessage.setSrcDeviceId(srcDeviceId);
        commandMessage.setDstDeviceId(dstDeviceId);
        commandMessage.setMessageType(EnumMsgType.WEB_SOCKET_CONNECT_MESSAGE.getMsgType());
        try {
            // The payload is the JSON form of SeqConfig built from clientIndex, so the peer
            // receives this connection's index.
            commandMessage.setContentPayLoad(
                    CommonUtils.toJsonString(new SeqConfig(clientIndex)));
            // This is the same 20-character prefix that onCommand strips with substring(20) before
            // it parses JSON.
            send("--httpUtils-BOUNDARY" + CommonUtils.toJsonString(commandMessage));
            ConnectionLog.log(4, "[LocalConnection] client | send identification message success, index: " + clientIndex);
        } catch (IOException e) {
            StringBuilder stringBuilder = Helpers.newBuilderOf("[LocalConnection] client | send config error, index: ");
            Helpers.appendIntAndLog(stringBuilder, clientIndex, 5);
        } catch (NotYetConnectedException e) {
            StringBuilder stringBuilder = Helpers.newBuilderOf("[LocalConnection] client | send identification message failed, connection disconnected, index: ");
            Helpers.appendIntAndLog(stringBuilder, clientIndex, 5);
        }
    }

    @Override
    public void onConnectFailure(Exception e, boolean localCloseCode) {
        StringBuilder stringBuilder = Helpers.newBuilderOf("[LocalConnection] exception | connection onError, index: ");
        Helpers.appendIntAndLog(stringBuilder, clientIndex, 5);
        LocalSocket handler = listener;
        String dstDeviceId2 = dstDeviceId;
        LocalSocketImpl localSocketImpl = (LocalSocketImpl) handler;
        // The manager is given this client instance, so it can act on this specific connection for
        // the destination device.
        LocalConnectionManager.handleClientError(localSocketImpl.manager, dstDeviceId2, this);
    }

    /**
     * 收到对端发送过来的消息
     *
     * @param s websocket 消息
     */
    @Override
    public void onCommand(String s) {
        // TextUtils.isEmpty treats null the same as an empty string.
        if (TextUtils.isEmpty(s)) {
            StringBuilder stringBuilder = Helpers.newBuilderOf("[LocalConnection] empty message, will not handle, connection index: ");
            Helpers.appendIntAndLog(stringBuilder, clientIndex, 5);
            return;
        }
        // The voice prefix must be tested before the plain boundary prefix, because it begins with
        // it. Otherwise voice frames would be sent to the JSON parser.
        if (s.startsWith("--httpUtils-BOUNDARY-VOICE")) {
            LocalSocket handler2 = listener;
            // 26 is the length of the voice prefix and the rest is base64 audio; receiveVoice
            // drops a null or empty decode result.
            byte[] data = CommonUtils.base64Decode(s.substring(26));
            LocalSocketImpl localSocketImpl = (LocalSocketImpl) handler2;
            localSocketImpl.receiveVoice(this, data);
        } else if (s.startsWith("--WEBSOCKET-FILE")) {
            // File frames arriving on this control connection are acknowledged in the log but
            // otherwise dropped.
            StringBuilder stringBuilder = Helpers.newBuilderOf("[LocalConnection] client | receive file message in control connection, do nothing, index: ");
            Helpers.appendIntAndLog(stringBuilder, clientIndex, 4);
            return;
        } else if (s.startsWith("--httpUtils-BOUNDARY")) {
            try {
                // substring(20) removes the boundary prefix, and the parsed command is forwarded
                // to the receiver tagged as a local WLAN connection.
                CommandMessage commandMessage = CommonUtils.parseJson(
                        s.substring(20), CommandMessage.class);
                LocalSocketImpl localSocketImpl = (LocalSocketImpl) listener;
                localSocketImpl.receiver.sendMessage(commandMessage, ConnectionType.LOCAL_WLAN);
            } catch (IOException e) {
                // A parse failure drops only this message; the connection is left as it is.
                StringBuilder stringBuilder = Helpers.newBuilderOf("[LocalConnection] IOException when parsing receive msg, index: ");
                Helpers.appendIntAndLog(stringBuilder, clientIndex, 4);
            }
        } else if (s.startsWith("--httpUtils-RAW00")) {
            LocalSocket handler3 = listener;
            // 17 is the length of the raw prefix, and the remainder is handed to the manager
            // without parsing.
            String msgFromLocalSmartConnect = s.substring(17);
            LocalSocketImpl localSocketImpl = (LocalSocketImpl) handler3;
            localSocketImpl.manager.onRawMessage(msgFromLocalSmartConnect);
        } else {
            StringBuilder stringBuilder = Helpers.newBuilderOf("[LocalConnection] client | unknown message, index: ");
            Helpers.appendIntAndLog(stringBuilder, clientIndex, 4);
        }
    }

    @Override
    public String toString() {
        // Both ids are masked, so this description can go straight into logs.
        return String.format(Locale.ENGLISH, "source device: %s, dst device: %s, index: %s",
                LogMasker.maskId(srcDeviceId), LogMasker.maskId(dstDeviceId), clientIndex);
    }

}
