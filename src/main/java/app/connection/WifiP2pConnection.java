/*
 * Manages one Wi-Fi P2P link to one peer, kept in the shared remoteId and callback fields of a
 * singleton instance. build starts the link: the non-TV side validates the device, requires an
 * existing local connection and then creates a group owner on the AsyncExecutor, while the TV side
 * only marks the P2P manager initialized. onP2pConnected records the peer, pings it off the caller
 * thread and then reports success through callback. Failures go through onP2pDisconnected, which
 * reports the code and can call closeP2p to tear down the link, stop voice sessions and optionally
 * tell the peer.
 */
package app.connection;

import android.text.TextUtils;
import android.util.Log;

import app.connection.config.ConnectionSettings;
import app.connection.listener.NetworkUtils;
import app.local.websocket.LocalConnectionManager;
import app.voice.transport.VoiceSessionManager;
import app.connection.p2p.handler.P2pPingHandler;
import app.connection.p2p.handler.P2pStatusHandler;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.CheckManager;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.log.Helpers;
import app.common.CommonUtils;

import com.huawei.belnevex.http2utils.connection.p2p.P2pConnectionManager;
import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;

import java.util.Locale;
import java.util.Objects;

public class WifiP2pConnection {
    /**
     * Id of the current or pending peer. build sets it on the non-TV side and onP2pConnected sets
     * it; closeP2p clears it. Incoming ids are compared against it so that events for other
     * devices are ignored.
     */
    public String remoteId;

    public interface Callback2 {
        void onFailed(int code);
        void onConnected(String remoteId, String dstIp, String srcIp);
    }

    /**
     * Replaced on every build call; while it is null, onP2pConnected only logs and
     * onP2pDisconnected skips onFailed.
     */
    public Callback2 callback;

    public static final class WifiP2pConnectionHolder {
        public static final WifiP2pConnection INSTANCE = new WifiP2pConnection();
    }

    /**
     * Resolves to the same object as WifiP2pConnectionHolder.INSTANCE, so both access paths share
     * remoteId and callback.
     */
    public static final class Holder {
        public static final WifiP2pConnection INSTANCE = WifiP2pConnectionHolder.INSTANCE;
    }

    /**
     * Non-TV side only: for the current peer, asks CheckManager to verify the local WLAN
     * connection and closes the P2P link without notice if the check reports it down.
     */
    public void checkDeviceConnection(String deviceId) {
        if (!CommonUtils.isValidDeviceId(deviceId)
                || !CommonUtils.isValidDeviceId(remoteId)) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] check device id failed.");
            return;
        }
        if (!Objects.equals(deviceId, remoteId)) {
            return;
        }
        // Taken before the asynchronous check so the callback can tell whether the P2P link was
        // re-established in the meantime.
        String connectMark = P2pConnectionManager.getInstance().connectionMark;
        if (!ConnectionSettings.SingletonHolder.instance.isTv()) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] local web socket close, check connection status.");
            CheckManager.SingletonHolder.instance.commitCheck(deviceId, 5, 3,
                    isConnect -> {
                        // Re-checked inside the callback because remoteId and the P2P status may
                        // change before the check finishes.
                        if (!Objects.equals(deviceId, remoteId)) {
                            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] already connected to another device...");
                            return;
                        }
                        if (!Objects.equals(P2pConnectionManager.P2pStatus.CONNECTED,
                                P2pConnectionManager.getInstance().status)) {
                            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] p2p not connect...");
                            return;
                        }
                        if (!Objects.equals(connectMark, P2pConnectionManager.getInstance().connectionMark)) {
                            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] mark not match, will not handle...");
                            return;
                        }
                        if (!isConnect) {
                            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] local web socket close, will close p2p connection, dst: "
                                    + LogMasker.maskId(deviceId));
                            // Reports code 9 to callback and closes the link without sending a
                            // notice to the peer.
                            onP2pDisconnected(9, true, false);
                        }
                    }, ConnectionType.LOCAL_WLAN);
        }
    }

    /**
     * The peer id is stored even when no callback is set, so a later closeP2p can still target it.
     */
    public void onP2pConnected(String remoteId, String dstIp, String srcIp) {
        WifiP2pConnection.this.remoteId = remoteId;
        WifiP2pConnection instance = WifiP2pConnection.this;
        if (instance.callback == null) {
            ConnectionLog.log(Log.WARN, String.format(Locale.ENGLISH,
                    "[WifiP2pConnection] P2p connected, but callback is null, hdIp: %s, phoneIp: %s.",
                    LogMasker.maskIp(dstIp), LogMasker.maskIp(srcIp)));
            return;
        }

        ConnectionLog.log(Log.WARN, String.format(Locale.ENGLISH,
                "[WifiP2pConnection] P2p connected, remoteId: %s, hdIp: %s, phoneIp: %s.",
                LogMasker.maskId(remoteId), LogMasker.maskIp(dstIp), LogMasker.maskIp(srcIp)));
        // The ping runs on the executor and its result is only logged; onConnected is called
        // whatever the ping returns.
        AsyncExecutor.SingletonHolder.instance.execute(() -> {
            int pingResult;
            // The TV pings srcIp, logged as the phone address, and the other side pings dstIp,
            // logged as the hd address.
            if (ConnectionSettings.SingletonHolder.instance.isTv()) {
                pingResult = NetworkUtils.pingServer(srcIp);
                ConnectionLog.log(Log.INFO, "[WifiP2pConnection] P2p ping check, check index: " + pingResult);
            } else {
                pingResult = NetworkUtils.pingServer(dstIp);
                ConnectionLog.log(Log.INFO, "[WifiP2pConnection] P2p ping check, check index: " + pingResult);
                // The voice receiver is created on the non-TV side before callback.onConnected, so
                // it exists by the time the caller is told the link is up.
                VoiceSessionManager.VoiceSessionManagerHolder.INSTANCE.createReceiver(remoteId,
                        srcIp, dstIp, true);
            }
            callback.onConnected(remoteId, dstIp, srcIp);
        });
    }

    /**
     * The callback is stored before any check, so each early failure (codes 0, 8, 9) reaches it
     * synchronously on the caller's thread.
     */
    public void build(final Callback2 callback, final String deviceId) {
        this.callback = callback;
        if (!NetworkUtils.isP2pSupported2()) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Build | failed, this device not support p2p.");
            WifiP2pConnection.this.callback.onFailed(0);
            return;
        }

        if (!ConnectionSettings.SingletonHolder.instance.isTv()) {
            if (!CommonUtils.isValidDeviceId(deviceId)) {
                ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Build | failed, check hd id failed.");
                WifiP2pConnection.this.callback.onFailed(8);
                return;
            }

            // P2P is only built to a device that already has a local connection.
            if (!LocalConnectionManager.getInstance().isConnected(deviceId)) {
                WifiP2pConnection.this.callback.onFailed(9);
                return;
            }

            Helpers.appendMaskedInt(deviceId,
                    Helpers.newBuilderOf("[WifiP2pConnection] Build | start build p2p to: "),
                    4);
            // Set before the task is queued, because the lambda reads the remoteId field when it
            // runs rather than capturing deviceId.
            WifiP2pConnection.this.remoteId = deviceId;
            AsyncExecutor.SingletonHolder.instance.execute(() ->
                    P2pConnectionManager.getInstance().createGroupOwner(remoteId));
        } else {
            // The TV side creates no group here; its remoteId is filled in later by
            // onP2pConnected.
            AsyncExecutor.SingletonHolder.instance.execute(() ->
                    P2pConnectionManager.getInstance().markInitialized());
        }
    }

    public void closeP2p(boolean notice) {
        // Read before disconnect so the TV's close handshake carries the mark of the link being
        // closed.
        String mark = P2pConnectionManager.getInstance().connectionMark;
        ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH,
                "[WifiP2pConnection] will close p2p connection, id: %s, mark: %s, notice: %b.",
                LogMasker.maskId(remoteId), LogMasker.maskId(mark), notice));
        // Disconnect and voice shutdown happen on every call, even when no peer is recorded.
        P2pConnectionManager.getInstance().disconnect();
        VoiceSessionManager.VoiceSessionManagerHolder.INSTANCE.stopAll();

        if (TextUtils.isEmpty(remoteId)) {
            return;
        }
        // Without a notice the peer is forgotten at once; with one it is kept until the notice
        // task runs.
        if (!notice) {
            remoteId = null;
            return;
        }

        // Copied so the task notifies the peer that is being closed now, even if remoteId is
        // reassigned before the task runs.
        final String noticeId = remoteId;
        AsyncExecutor.SingletonHolder.instance.execute(() -> {
            // The TV sends a CLOSED handshake with the mark; the other side sends a false status.
            if (ConnectionSettings.SingletonHolder.instance.isTv()) {
                Helpers.appendMaskedInt(noticeId,
                        Helpers.newBuilderOf("[WifiP2pConnection] will notice phone close p2p, "),
                        4);
                P2pPingHandler.shakeHand(noticeId,
                        P2pConnectionManager.P2pStatus.CLOSED, mark);
            } else {
                P2pStatusHandler.sendStatus(noticeId, false, null);
            }
            // Cleared only after the notice has gone out, and only if remoteId still names the
            // closed peer.
            if (Objects.equals(remoteId, noticeId)) {
                remoteId = null;
            }
        });
    }

    /**
     * The failure is reported first and the link closed afterwards, so the callback sees the error
     * while remoteId is still set.
     */
    public void onP2pDisconnected(int errorCode, boolean needCloseP2p, boolean notice) {
        if (callback == null) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] P2p disconnect, but callback is null, code: " + errorCode);
        } else {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] P2p disconnect, code: " + errorCode);
            callback.onFailed(errorCode);
        }

        if (needCloseP2p) {
            ConnectionLog.log(Log.INFO, "[WifiP2pConnection] P2p disconnect, will close p2p.");
            closeP2p(notice);
        }
    }
}
