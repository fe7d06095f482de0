/*
 * Handles the result of the OkHttp long-connection request for a LongConnection. A failure goes to
 * handleFailure and a non-2xx response goes to handleResponseResult. A 2xx response resets the
 * token try count, sets the check interval to 10000 ms and marks the connection connected. It then
 * points the RemoteMessageHandler singleton's dispatcher at this connection's listener and passes
 * the response to handleResponseCallback.
 */
package app.connection.remote;

import android.util.Log;

import app.connection.utils.ConnectionLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 建立长连接请求的回调
 *
 */
public class ConnectCallback implements Callback {

    public final LongConnection connection;

    public ConnectCallback(LongConnection longConnection) {
        this.connection = longConnection;
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        LongConnection.handleFailure(this.connection, ex);
        ConnectionLog.log(Log.WARN,
            "[Remote] IOException | " +
                (ex == null
                    ? "null"
                    : ex.getClass().getName()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null) {
            ConnectionLog.log(Log.WARN, "[Remote] response is null");
            return;
        }
        // Integer division keeps only the status class, so 204 gives 2 and counts as success,
        // while 301 gives 3 and goes to handleResponseResult.
        if (response.code() / 100 != 2) {
            LongConnection.handleResponseResult(this.connection, response);
            return;
        }
        LongConnection.getTokenTryCount(this.connection).set(0);
        LongConnection.setCheckInterval(this.connection, 10000L);
        ConnectionLog.log(Log.INFO, "[Remote] connect successfully.");
        // The connect time and state change only on the move from disconnected, so later successes
        // keep the first connect time.
        if (!LongConnection.getConnected(this.connection).get()) {
            LongConnection.setLastConnectTime(this.connection, System.currentTimeMillis());
            LongConnection.updateConnectState(this.connection, true);
        }
        // This is set before the response is passed on because appendAndParse sends every parsed
        // command through this dispatcher without a null check.
        RemoteMessageHandler.getInstance().dispatcher = LongConnection.getListener(this.connection);
        LongConnection.handleResponseCallback(this.connection, response);
    }
}
