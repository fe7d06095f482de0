/*
 * Common base for message channels, each holding its incoming-event listener and ConnectionType.
 * ConnectionManager sends through send and also calls accepts(null) to compute its online state.
 */
package app.connection2;

import app.connection.listener.Connection;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;

public abstract class BaseChannel {

    public Connection listener;
    public ConnectionType connectionType;

    public abstract int send(CommandMessage message);

    public abstract boolean accepts(String dstDeviceId);

    public void setListener(Connection listener) {
        this.listener = listener;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }
}
