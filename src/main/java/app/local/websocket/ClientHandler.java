/*
 * Runs a connection's periodic work on the looper thread passed to the constructor: each posted
 * message is routed by its what code to a static routine on LocalWebSocketClient for the stored
 * connection.
 */
package app.local.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.connection.utils.ConnectionLog;

public class ClientHandler extends Handler {

    public final LocalWebSocketClient connection;

    public ClientHandler(LocalWebSocketClient connection, Looper looper) {
        super(looper);

        this.connection = connection;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Code 1 runs the connect check and code 2 runs the ping task. Any other code only logs a
        // warning, so a new message type must get its own case here.
        switch (msg.what) {
            case 1:
                LocalWebSocketClient.runConnectCheck(connection);
                break;
            case 2:
                LocalWebSocketClient.runPingTask(connection);
                break;
            default:
                ConnectionLog.log(Log.WARN, "[LocalConnection] client handler, unknown msg.");
        }
    }
}
