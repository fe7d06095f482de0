/*
 * Encryptor reached through a holder singleton; encrypt ignores its input, logs that no encryption
 * is registered and returns an empty string.
 */
package app.connection.local2;

import app.connection.utils.ConnectionLog;

import org.java_websocket.WebSocket;

public class Encryptor {
    static final class Holder {
        public static final Encryptor INSTANCE = new Encryptor(null);
    }

    public Encryptor(EncryptConfig config) {
    }

    public String encrypt(WebSocket connection, String data) {
        ConnectionLog.log(5, "[LocalConnection] not register encrypt.");
        // LocalSession.send treats this empty result as failure and sends nothing.
        return "";
    }
}
