/*
 * Adapts the Connection interface to one MessageHandler. Both send methods pass the message to
 * MessageHandler.handleMessage with a null third argument, and setState forwards the connection
 * state to handleConnectionStatus.
 */
package message.handler;

import app.connection.listener.Connection;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;

/**
 * The connection listener a MessageHandler gives to the connection manager: received messages
 * and connection state changes go back to that handler.
 */
public class MessageHandlerListener implements Connection {
    public final MessageHandler handler;

    public MessageHandlerListener(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void sendMessage(CommandMessage message, ConnectionType connectionType) {
        MessageHandler.handleMessage(handler, message, null);
    }

    @Override
    public void sendMessageTo(CommandMessage message, String deviceId, ConnectionType connectionType) {
        // deviceId and connectionType are dropped, so this behaves exactly like sendMessage.
        MessageHandler.handleMessage(handler, message, null);
    }

    @Override
    public String getDeviceId() {
        // No device or address is tracked here; both getters return a fixed value.
        return "";
    }

    @Override
    public String getRemoteAddress() {
        return "";
    }

    @Override
    public void setState(boolean isConnect, ConnectionType connectionType) {
        MessageHandler.handleConnectionStatus(handler, isConnect, connectionType);
    }
}
