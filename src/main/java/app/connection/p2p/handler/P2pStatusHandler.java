/*
 * Tells a peer whether this device's app-side P2P is ready, and handles the same notice when it
 * arrives. sendStatus builds the message with buildStatusMessage and hands it to InnerHandler for
 * an asynchronous send over the local WLAN. On receipt, handleConfig stops P2P unless the status
 * is exactly "true". Otherwise it passes the phone id, the 5G flag and the connection mark to
 * P2pConnectionManager.onAppReady.
 */
package app.connection.p2p.handler;

import android.text.TextUtils;

import app.common.CommonUtils;
import app.connection.WifiP2pConnection;
import app.connection.config.ConnectionSettings;
import app.connection.listener.NetworkUtils;
import app.inner.InnerHandler;
import app.connection.p2p.listener.P2pConfigListener;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import com.huawei.belnevex.http2utils.connection.p2p.P2pConnectionManager;
import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.inner.SupportCodeEnum;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.EnumMsgType;
import com.huawei.belnevex.http2utils.model.InnerMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 *  app p2p 状态
 *
 */
public class P2pStatusHandler implements P2pConfigListener {
    public static final int code = SupportCodeEnum.APP_P2P_READY.getCode();

    @Override
    public void handleConfig(Map<String, String> additions) {
        if (additions == null) {
            ConnectionLog.log(5, "[WifiP2pConnection] Got app status, but additions is null.");
            return;
        }
        // Without a sender id the message is dropped with no action, even if it reports a closed
        // status.
        String deviceId = additions.get("phoneDeviceId");
        if (TextUtils.isEmpty(deviceId)) {
            ConnectionLog.log(5, "[WifiP2pConnection] Got app status, but id is empty.");
            return;
        }

        String status = additions.get("status");
        String supportGhz = additions.get("isAppSupport5G");
        String connectionMark = additions.get("connectionMark");
        ConnectionLog.log(4,
            String.format(Locale.ENGLISH,
                "[WifiP2pConnection] phone: %s, mark: %s, p2p status: %s, support5G: %s",
                LogMasker.maskId(deviceId),
                LogMasker.maskId(connectionMark),
                status,
                supportGhz));
        // The status is compared as a literal string, so a missing value or "TRUE" counts as not
        // ready and takes the disconnect path with the arguments 5, true, false.
        if (!Objects.equals(status, "true")) {
            ConnectionLog.log(4, "[WifiP2pConnection] Hd | app p2p close, will stop hd p2p.");
            WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.onP2pDisconnected(5, true, false);
            return;
        }
        // Likewise, only the exact string "true" counts as 5G support.
        P2pConnectionManager.getInstance().onAppReady(deviceId, Objects.equals(supportGhz, "true"), connectionMark);
    }

    @Override
    public int getType() {
        return code;
    }

    /**
     * Builds the additions that handleConfig on the peer reads, writing status as "true" or
     * "false" to match its exact comparison. The phone id comes from the current connection
     * config, which must already be set.
     */
    public static InnerMessage buildStatusMessage(boolean p2pReady, String hdConnectionMark) {
        Map<String, String> additions = new HashMap<>(1);
        if (p2pReady) {
            additions.put("status", "true");
        } else {
            additions.put("status", "false");
        }
        additions.put("isAppSupport5G", String.valueOf(NetworkUtils.getRemoteAddress()));
        additions.put("phoneDeviceId", ConnectionSettings.SingletonHolder.instance.config.clientId);
        additions.put("connectionMark", hdConnectionMark);

        InnerMessage message = new InnerMessage(code);
        message.setAdditions(additions);
        return message;
    }

    /**
     * Returns nothing: an invalid id or a serialization failure is only logged, and the outcome of
     * the asynchronous tries in InnerHandler.sendMessage is not reported back.
     */
    public static void sendStatus(String deviceId, boolean p2pReady, String hdConnectionMark) {
        if (!CommonUtils.isValidDeviceId(deviceId)) {
            ConnectionLog.log(5, "[WifiP2pConnection] send app p2p status failed, check device id failed.");
            return;
        }
        CommandMessage message = new CommandMessage();
        message.setDstDeviceId(deviceId);
        message.setSrcDeviceId(ConnectionSettings.SingletonHolder.instance.config.clientId);
        try {
            String payload = CommonUtils.toJsonString(buildStatusMessage(p2pReady, hdConnectionMark));
            message.setContentPayLoad(payload);
        } catch (IOException e) {
            ConnectionLog.log(5, "[WifiP2pConnection] send app p2p status config failed, can't parse hd config.");
            return;
        }
        message.setMessageType(EnumMsgType.INNER_MESSAGE.getMsgType());

        ConnectionLog.log(4,
            String.format(Locale.ENGLISH,
                "[WifiP2pConnection] send app p2p status to: %s, status: %s, mark: %s.",
                LogMasker.maskId(deviceId),
                p2pReady,
                LogMasker.maskId(hdConnectionMark)));
        InnerHandler.getInstance().sendMessage(message, ConnectionType.LOCAL_WLAN);
    }
}
