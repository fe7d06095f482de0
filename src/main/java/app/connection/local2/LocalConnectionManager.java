/*
 * Singleton registry of WebSocket sessions keyed by device id, with routing of outgoing text to
 * them. localConnections holds each device's control session under the bare id, plus optional
 * sessions under the id with "_voice" and "_p2p" appended; fileConnections holds file-transfer
 * sessions. sendBoundary and sendRaw add a marker prefix and go through sendWithFallback, which
 * validates the input, prefers the p2p session and falls back to the control session via
 * sendToSession. Results are HTTP-style status codes. closeAll and closeByDevice close sockets but
 * leave localConnections entries in place.
 */
package app.connection.local2;

import android.text.TextUtils;

import app.log.Helpers;
import app.connection.listener.Connection;
import local.connection.LocalRawReceiver;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import app.common.CommonUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.exceptions.NotSendableException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;

public class LocalConnectionManager extends LocalRawReceiver {
    /**
     * Keys are the device id for the control session, or the id plus "_voice" or "_p2p";
     * closeByDevice and sendWithFallback build these same suffixed keys.
     */
    public Map<String, LocalSession> localConnections;
    /**
     * File-transfer sessions; closeAll is the only method here that clears this map.
     */
    public Map<String, LocalSession> fileConnections;

    static {
        new Object();
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM makes that
     * initialisation thread-safe.
     */
    private static final class Holder {
        public static final LocalConnectionManager INSTANCE = new LocalConnectionManager(null);
    }

    /**
     * The settings argument is not read. Both maps are concurrent, so they can be iterated in
     * closeAll while other threads add or remove sessions without a
     * ConcurrentModificationException.
     */
    public LocalConnectionManager(LocalConnectionSettings settings) {
        this.localConnections = new ConcurrentHashMap(6);
        this.fileConnections = new ConcurrentHashMap(6);
    }

    public static LocalConnectionManager getInstance() {
        return Holder.INSTANCE;
    }

    public void reset() {
    }

    public void onConnection(Connection connection) {
    }

    /**
     * Closes every session in both maps with code 3100. Afterwards only fileConnections is
     * emptied; closed control, voice and p2p sessions stay in localConnections until removed
     * elsewhere.
     */
    public void closeAll() {
        ConnectionLog.log(5, "[LocalConnection] will close all connection.");
        for (Map.Entry<String, LocalSession> item : this.localConnections.entrySet()) {
            LocalSession session = item.getValue();
            if (session != null) {
                ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] close all connection, current ").append(session.toString()).toString());
                session.connection.close(3100, "close all connection");
            }
        }
        ConnectionLog.log(5, "[FileTransfer] will close all file connection.");
        for (Map.Entry<String, LocalSession> fileItem : this.fileConnections.entrySet()) {
            LocalSession fileSession = fileItem.getValue();
            if (fileSession != null) {
                ConnectionLog.log(5, Helpers.newBuilderOf("[FileTransfer] close all connection, current ").append(fileSession.toString()).toString());
                fileSession.connection.close(3100, "close all connection");
            }
        }
        this.fileConnections.clear();
    }

    /**
     * For example, boundary "abc" is sent as "--httpUtils-BOUNDARYabc", with the same validation
     * and p2p-first routing as any other message.
     */
    public int sendBoundary(String deviceId, String boundary) {
        return sendWithFallback(deviceId, "--httpUtils-BOUNDARY" + boundary);
    }

    /**
     * Adds the raw marker prefix, so "x" is sent as "--httpUtils-RAW00x".
     */
    public int sendRaw(String deviceId, String msg) {
        return sendWithFallback(deviceId, "--httpUtils-RAW00" + msg);
    }

    /**
     * Closes the device's control, voice and p2p sessions with code 4100, skipping any that are
     * absent. Map entries are not removed here.
     */
    public void closeByDevice(String deviceId) {
        Helpers.appendMaskedInt(deviceId, Helpers.newBuilderOf("[LocalConnection] close by device: "), 5);
        LocalSession controlSession = (LocalSession) this.localConnections.get(deviceId);
        if (controlSession != null) {
            ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] close by device, for control: ").append(controlSession.toString()).toString());
            controlSession.connection.close(4100, "device status change, close control");
        }

        LocalSession voiceSession = (LocalSession) this.localConnections.get(deviceId + "_voice");
        if (voiceSession != null) {
            ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] close by device, for voice: ").append(voiceSession.toString()).toString());
            voiceSession.connection.close(4100, "device status change, close voice");
        }
        LocalSession p2pSession = (LocalSession) this.localConnections.get(deviceId + "_p2p");
        if (p2pSession != null) {
            ConnectionLog.log(5, Helpers.newBuilderOf("[LocalConnection] close by device, for p2p: ").append(p2pSession.toString()).toString());
            p2pSession.connection.close(4100, "device status change, close p2p");
        }
    }

    /**
     * Returns 404 when no session is stored under the key or the session is not healthy, and 500
     * when the WebSocket throws while sending. It returns 200 when send returns without throwing,
     * which includes cases where LocalSession.send only logs and drops the message.
     */
    public final int sendToSession(String deviceId, String msg) {
        LocalSession session = (LocalSession) this.localConnections.get(deviceId);
        if (session == null) {
            ConnectionLog.log(5, "[LocalConnection] send message failed, can't find connection.");
            return 404;
        }
        if (!session.isHealthy()) {
            ConnectionLog.log(5, "[LocalConnection] send message failed, not found health connection.");
            return 404;
        }
        try {
            session.send(msg);
            return 200;
        } catch (WebsocketNotConnectedException | NotSendableException e) {
            ConnectionLog.log(5, String.format(Locale.ENGLISH, "[LocalConnection] send message to %s failed, case %s.", new Object[]{LogMasker.maskId(deviceId), e.getClass().getName()}));
            return 500;
        }
    }

    /**
     * Returns 400 for an invalid device id or an empty or null message. It returns 413 when the
     * message exceeds 10485760 UTF-16 chars (10 × 1024 × 1024), not bytes. Otherwise it returns
     * the result of the p2p or control send. For example, if the p2p session is unhealthy and
     * yields 404, the control session's result is returned.
     */
    public final int sendWithFallback(String deviceId, String msg) {
        if (CommonUtils.isValidDeviceId(deviceId) && !TextUtils.isEmpty(msg)) {
            if (msg.length() > 10485760) {
                ConnectionLog.log(5, "[LocalConnection] send message failed, message too long.");
                return 413;
            }
            // Checking the key first avoids a 404 log line for devices that have no p2p session. A
            // success code from p2p returns at once, so the message is never sent twice.
            if (this.localConnections.containsKey(deviceId + "_p2p")) {
                int p2pResult = sendToSession(deviceId + "_p2p", msg);
                if (CommonUtils.isHttpSuccessCode(p2pResult)) {
                    return p2pResult;
                }
            }
            return sendToSession(deviceId, msg);
        }
        ConnectionLog.log(5, "[LocalConnection] send message failed, check phone id failed or message empty.");
        return 400;
    }
}
