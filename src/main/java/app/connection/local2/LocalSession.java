/*
 * One WebSocket connection together with the phone id and client and server indexes that identify
 * it. LocalConnectionManager stores these objects in its maps and sends through them. send checks
 * the socket state, passes the text through the shared Encryptor and writes only a non-empty
 * result. WebSocket exceptions propagate to the caller.
 */
package app.connection.local2;

import android.text.TextUtils;

import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import org.java_websocket.WebSocket;

import java.util.Locale;
import java.util.Objects;

import org.java_websocket.exceptions.NotSendableException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;

public class LocalSession {
    public WebSocket connection;
    public String phoneId;
    public int clientIndex;
    public int serverIndex;

    /**
     * A session is healthy only if its socket is non-null, open, not closing and not closed;
     * sendToSession rejects unhealthy sessions with 404.
     */
    public boolean isHealthy() {
        if (connection == null) {
            return false;
        }
        return connection.isOpen() && !connection.isClosed() && !connection.isClosing();
    }

    /**
     * Requires the same class, phone id and connection. An index of -1 on either side acts as a
     * wildcard: client indexes -1 and 3 match, but 2 and 3 do not.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && LocalSession.class == obj.getClass()) {
            if (!(obj instanceof LocalSession)) {
                return false;
            }
            LocalSession other = (LocalSession) obj;
            if (!Objects.equals(this.phoneId, other.phoneId)) {
                return false;
            }

            int thisClientIndex = this.clientIndex;
            if (thisClientIndex != -1) {
                int otherClientIndex = other.clientIndex;
                if (otherClientIndex != -1 && thisClientIndex != otherClientIndex) {
                    return false;
                }
            }

            int thisServerIndex = this.serverIndex;
            if (thisServerIndex != -1) {
                int otherServerIndex = other.serverIndex;
                if (otherServerIndex != -1 && thisServerIndex != otherServerIndex) {
                    return false;
                }
            }
            return Objects.equals(this.connection, other.connection);
        }
        return false;
    }

    /**
     * Hashes only the connection and phone id, which equals always compares. The wildcard indexes
     * are left out so that equal sessions keep equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.connection, this.phoneId});
    }

    @Override
    public String toString() {
        // The phone id is masked because this string goes into logs.
        return String.format(Locale.ENGLISH, "phone id: %s, client index: %d, server index: %d.", new Object[]{LogMasker.maskId(this.phoneId), Integer.valueOf(this.clientIndex), Integer.valueOf(this.serverIndex)});
    }

    /**
     * Null, closed or closing sockets and empty encryption output are only logged, with no
     * exception. Failures inside WebSocket.send are thrown to sendToSession, which maps them to
     * 500.
     */
    public void send(String msg) throws WebsocketNotConnectedException, NotSendableException {
        if (this.connection == null) {
            ConnectionLog.log(5, "[LocalConnection] send message failed, connection is null.");
        } else if (this.connection.isClosing() || this.connection.isClosed() || !this.connection.isOpen()) {
            ConnectionLog.log(5, "[LocalConnection] send message failed, already closed.");
        } else {
            String encrypted = Encryptor.Holder.INSTANCE.encrypt(this.connection, msg);
            if (TextUtils.isEmpty(encrypted)) {
                ConnectionLog.log(5, "[LocalConnection] send message failed, is empty after encrypt.");
            } else {
                this.connection.send(encrypted);
            }
        }
    }
}
