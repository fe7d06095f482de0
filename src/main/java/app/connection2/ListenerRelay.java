/*
 * Sits between both channels and the app listener. Each incoming message is recorded as a
 * heartbeat from its sender. Inner messages go to InnerHandler; the rest are forwarded to the app,
 * and on a TV their arrival channel is first cached for reply routing. State reports are turned
 * into the manager's combined online state, and identity queries go straight to the app listener.
 */
package app.connection2;

import android.util.Log;

import app.p2p.cache.ConnectionCheck;
import app.p2p.cache.RouterCache;
import app.connection.config.ConnectionSettings;
import app.connection.listener.Connection;
import app.connection.listener.MessageLogger;
import app.inner.InnerHandler;
import app.connection.utils.ConnectionLog;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.EnumMsgType;

public class ListenerRelay implements Connection {

    public final ConnectionManager manager;
    public final Connection listener;

    public ListenerRelay(ConnectionManager manager, Connection listener) {
        this.manager = manager;
        this.listener = listener;
    }

    // 接收消息
    @Override
    public void sendMessage(CommandMessage message, ConnectionType connectionType) {
        if(message == null) {
            ConnectionLog.log(Log.WARN, "[Connection] message is null.");
            return;
        }
        // Every non-null incoming message counts as a heartbeat from its sender, whatever its
        // type.
        ConnectionCheck.onHeartbeat(message.getSrcDeviceId());
        final long startTime = System.currentTimeMillis();
        // Inner messages are consumed by InnerHandler and never reach the app listener.
        if (EnumMsgType.INNER_MESSAGE.getMsgType() == message.getMessageType()) {
            InnerHandler.getInstance().handlePayload(message.getContentPayLoad());
        } else {
            // The arrival channel is cached under sender and sequence number;
            // ConnectionManager.sendMessage reads it back under destination and number to reply
            // the same way.
            if (ConnectionSettings.SingletonHolder.instance.isTv() && 0 != message.getSourceSn()) {
                RouterCache.getInstance().putConnectionType(
                    message.getSrcDeviceId(), message.getSourceSn(), connectionType);
            }
            // Forwards with a null destination.
            listener.sendMessageTo(message, null, connectionType);
        }
        MessageLogger.appendReceiveLog(message, System.currentTimeMillis() - startTime);
    }

    @Override
    public void sendMessageTo(CommandMessage message, String dstDeviceId, ConnectionType connectionType) {
        if (message == null) {
            ConnectionLog.log(Log.WARN, "[Connection] message is null.");
            return;
        }
        ConnectionCheck.onHeartbeat(message.getSrcDeviceId());
        final long startTime = System.currentTimeMillis();
        if (EnumMsgType.INNER_MESSAGE.getMsgType() == message.getMessageType()) {
            InnerHandler.getInstance().handlePayload(message.getContentPayLoad());
        } else {
            // Same routing as sendMessage, but the caller's destination id is passed through.
            if (ConnectionSettings.SingletonHolder.instance.isTv() && 0 != message.getSourceSn()) {
                RouterCache.getInstance().putConnectionType(
                    message.getSrcDeviceId(), message.getSourceSn(), connectionType);
            }
            listener.sendMessageTo(message, dstDeviceId, connectionType);
        }
        MessageLogger.appendReceiveLog(message, System.currentTimeMillis() - startTime);
    }

    // 连接状态改变
    @Override
    public void setState(boolean connected, ConnectionType connectionType) {
        // The connected flag is ignored; the combined state is recomputed from both channels.
        ConnectionManager.updateConnectionState(manager, this.listener, connectionType);
    }

    @Override
    public String getRemoteAddress() {
        return this.listener.getRemoteAddress();
    }

    @Override
    public String getDeviceId() {
        return this.listener.getDeviceId();
    }
}
