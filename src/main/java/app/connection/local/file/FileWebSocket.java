/*
 * Websocket client for one device's file channel, kept alive until an expiry time. After
 * connecting it sends an identification message and registers itself with FileTransferManager.
 * Incoming text is dispatched to the manager by its prefix, and traffic pushes the expiry out so
 * at least 30 s remain. TimeoutHandler closes the socket once expireTime has passed. The first
 * close or connect failure marks it closed and reports to the manager.
 */
package app.connection.local.file;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.connection.config.ConnectionSettings;
import app.core.link.connection.channel.local.socket.seq.SeqConfig;
import app.local.websocket.ErrorSanitizer;
import app.local.websocket.LocalWebSocketClient;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.EnumMsgType;
import com.huawei.belnevex.http2utils.util.ConstInfoUtils;

import java.io.IOException;
import java.net.URI;
import java.nio.channels.NotYetConnectedException;
import java.util.Locale;

import app.common.CommonUtils;
import app.log.Helpers;

public class FileWebSocket extends LocalWebSocketClient {
    /**
     * Set by the first of notifyClosed or onConnectFailure; it makes both health checks false and
     * keeps the manager from being notified twice.
     */
    public boolean closed = false;
    public Handler timeoutHandler = new TimeoutHandler(this, AsyncExecutor.SingletonHolder.instance.getLooper());
    public String hdId;
    /**
     * Wall-clock milliseconds after which TimeoutHandler closes the socket.
     */
    public long expireTime;

    public FileWebSocket(URI serverUri, String key, String id, long timeout) throws IllegalArgumentException {
        super(serverUri, key, 4);
        hdId = id;
        long now = System.currentTimeMillis();
        // The lifetime has a 60 s floor: a 10000 ms timeout still expires 60000 ms after
        // construction, while 90000 ms is kept as is.
        long availableTimeout = Math.max(timeout, 60000L);
        expireTime = now + availableTimeout;
        // Expiry is armed at construction, before connect is ever called.
        scheduleExpiry();
    }

    @Override
    public void onCommand(String message) {
        if (TextUtils.isEmpty(message)) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] receive empty message, do nothing.");
            return;
        }

        // The prefixes are 16 and 22 characters long, so each substring leaves just the JSON body.
        // "--WEBSOCKET-F00-RESULT" does not start with "--WEBSOCKET-FILE", so the order of the
        // checks does not matter.
        if (message.startsWith("--WEBSOCKET-FILE")) {
            FileTransferManager.Holder.INSTANCE.onReceiveContent(message.substring(16));
        } else if (message.startsWith("--WEBSOCKET-F00-RESULT")) {
            FileTransferManager.Holder.INSTANCE.onReceiveResult(message.substring(22));
        } else {
            ConnectionLog.log(Log.INFO, "[FileTransfer] unknown message.");
        }
        // Any non-empty message, known or not, keeps at least 30 s of life: with 5 s left expiry
        // moves to now plus 30 s, with 45 s left it stays. No check is rescheduled; TimeoutHandler
        // picks up the new time when its pending message fires.
        long now = System.currentTimeMillis();
        if (expireTime - now < 30000) {
            expireTime = now + 30000;
        }
    }

    @Override
    public boolean isHealthy() {
        if (closed) return false;
        return super.isHealthy();
    }

    @Override
    public void send(String message) throws NotYetConnectedException {
        // Expiry moves only after the base send returns; a send that throws leaves it unchanged.
        super.send(message);
        long now = System.currentTimeMillis();
        if (expireTime - now < 30000) {
            expireTime = now + 30000;
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "hd id: %s, status: %s",
                LogMasker.maskId(hdId), status.name());
    }

    @Override
    public void onConnected() {
        // Identifies this socket to the device as the client id plus "_file", with the clientIndex
        // wrapped in a SeqConfig payload and a "--httpUtils-BOUNDARY" prefix. Expiry is extended
        // only when this send succeeds. The socket registers with the manager afterwards whether
        // or not the send worked.
        CommandMessage message = new CommandMessage();
        message.setVersion(ConstInfoUtils.MessageVersion.VERSION_ZIP.getVersion());
        message.setSrcDeviceId(ConnectionSettings.SingletonHolder.instance.config.clientId + "_file");
        message.setDstDeviceId(hdId);
        message.setMessageType(EnumMsgType.WEB_SOCKET_CONNECT_MESSAGE.getMsgType());
        try {
            message.setContentPayLoad(CommonUtils.toJsonString(new SeqConfig(clientIndex)));
            super.send("--httpUtils-BOUNDARY" + CommonUtils.toJsonString(message));
            long now = System.currentTimeMillis();
            if (expireTime - now < 30000) {
                expireTime = now + 30000;
            }
            ConnectionLog.log(Log.INFO, "[LocalConnection] client | send identification message success, index: " + clientIndex);
        } catch (IOException e) {
            Helpers.appendIntAndLog(Helpers.newBuilderOf("[LocalConnection] client | send config error, index: "),
                    clientIndex,
                    Log.WARN);
        } catch (NotYetConnectedException e) {
            Helpers.appendIntAndLog(Helpers.newBuilderOf("[LocalConnection] client | send identification message failed, connection disconnected, index: "),
                    clientIndex,
                    Log.WARN);
        }

        AsyncExecutor.SingletonHolder.instance.execute(() -> FileTransferManager.Holder.INSTANCE.addWebSocket(hdId, this));
    }

    /**
     * Stricter than isHealthy: a socket within 100 ms of expiry counts as unusable, so startTask
     * will not reuse it.
     */
    public boolean isHealthy2() {
        if (closed) return false;
        if (expireTime - System.currentTimeMillis() < 100) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] file websocket will close after 100ms.");
            return false;
        }
        return super.isHealthy();
    }

    public final void scheduleExpiry() {
        // Clears any pending check before posting one for the time remaining, so only one check is
        // in flight.
        timeoutHandler.removeMessages(1);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            timeoutHandler.sendEmptyMessage(1);
        }
        timeoutHandler.sendEmptyMessageDelayed(1, remaining);
    }

    /**
     * Never shortens the lifetime: with 50 s left, a 20 s duration keeps the current expiry, while
     * a 120 s duration moves it to now plus 120 s.
     */
    public void extendExpiry(long duration) {
        long now = System.currentTimeMillis();
        expireTime = Math.max(now + duration, expireTime);
        ConnectionLog.log(Log.INFO, Helpers.newBuilderOf("[FileTransfer] will reuse connection, ")
                .append("will close file websocket at: ")
                .append(expireTime)
                .toString());
        scheduleExpiry();
    }

    /**
     * The log gets the sanitized reason, but the manager gets the raw one, so its "forbidden"
     * comparison sees the original text.
     */
    @Override
    public void notifyClosed(int code, String reason, boolean isRemote) {

        ConnectionLog.log(Log.WARN,
                String.format(Locale.ENGLISH, "[FileTransfer] connection close, code: %d, reason: %s, isRemote: %b",
                        code, ErrorSanitizer.sanitize(code, reason), isRemote));

        if (!closed) {
            closed = true;
            FileTransferManager.Holder.INSTANCE.notifyError(hdId, code, reason);
        }
    }

    @Override
    public void onConnectFailure(Exception exception, boolean isConnectedBefore) {
        String error = "";
        if (exception != null) {
            error = exception.getClass().getName();
        }
        ConnectionLog.log(Log.WARN,
                String.format(Locale.ENGLISH, "[FileTransfer] connection error, ex: %s, isConnected: %b",
                        error, isConnectedBefore));

        if (!closed) {
            closed = true;
            FileTransferManager.Holder.INSTANCE.notifyError(hdId, -1, error);
        }
    }
}
