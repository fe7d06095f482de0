/*
 * Exchanges Wi-Fi P2P status between devices and tears down the local P2P link when the peer
 * reports it. shakeHand builds an inner message with a status name and connection mark and sends
 * it over the local WLAN. handleConfig, called by InnerHandler when such a message arrives,
 * disconnects at once on REPLACE, and on CLOSED disconnects only when the connection marks agree.
 * Any other status is ignored.
 */
package app.connection.p2p.handler;

import android.text.TextUtils;

import app.common.CommonUtils;
import app.connection.WifiP2pConnection;
import app.connection2.ConnectionManager;
import app.connection.config.ConnectionConfig;
import app.connection.config.ConnectionSettings;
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
 * ping-pong
 *
 */
public class P2pPingHandler implements P2pConfigListener {
    /**
     * This code is both the routing key returned by getType and the code of the messages shakeHand
     * sends, so the same handler on the peer receives them.
     */
    public static final int code = SupportCodeEnum.P2P_STATUS_PING.getCode();

    @Override
    public void handleConfig(Map<String, String> additions) {
        if (additions == null) {
            ConnectionLog.log(5, "[Inner Handler] WifiP2pConnection | ping handle, additions is null.");
            return;
        }

        String status = additions.get("p2p_status");
        String deviceId = additions.get("connectionMark");
        // REPLACE drops the P2P connection without comparing marks and notifies WifiP2pConnection
        // with the arguments 7, true, false.
        if (Objects.equals(status, P2pConnectionManager.P2pStatus.REPLACE.name())) {
            ConnectionLog.log(4,
                "[Inner Handler] WifiP2pConnection | replace by another devices, will destroy p2p. mark: "
                    + LogMasker.maskId(deviceId));
            P2pConnectionManager.getInstance().disconnect();
            WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.onP2pDisconnected(7, true, false);
            return;
        }

        if (Objects.equals(status, P2pConnectionManager.P2pStatus.CLOSED.name())) {
            ConnectionLog.log(4,
                "[Inner Handler] WifiP2pConnection | remote already close, this side will destroy p2p. mark: "
                    + LogMasker.maskId(deviceId));
            P2pConnectionManager manager = P2pConnectionManager.getInstance();
            // The CLOSED rule works as follows. If this side has no mark, nothing is closed. If
            // the message carries no mark, the link is closed. Otherwise it is closed only when
            // the marks are equal. For example, a local mark "a" with an incoming "b" keeps the
            // link, while an incoming "a" or an empty mark closes it.
            if (TextUtils.isEmpty(manager.connectionMark)) {
                ConnectionLog.log(5,
                    "[WifiP2pConnection] connection mark is empty, will not close");
            } else {
                // 未传递 connection mark, 直接关闭
                if (TextUtils.isEmpty(deviceId)) {
                    ConnectionLog.log(5,
                        "[WifiP2pConnection] will close p2p");
                    manager.disconnect();
                } else if (Objects.equals(deviceId, manager.connectionMark)) {
                    ConnectionLog.log(4,
                        String.format(Locale.ENGLISH, "[WifiP2pConnection] will close, want close mark: %s, current connection mark: %s",
                            LogMasker.maskId(deviceId),
                            LogMasker.maskId(manager.connectionMark)));
                    manager.disconnect();
                } else {
                    ConnectionLog.log(4,
                        String.format(Locale.ENGLISH, "[WifiP2pConnection] will not close, want close mark: %s, current connection mark: %s",
                            LogMasker.maskId(deviceId),
                            LogMasker.maskId(manager.connectionMark)));
                }
            }
            // Runs for every CLOSED message, including the cases above that left the connection
            // open.
            WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.onP2pDisconnected(2, false, false);
        }
    }

    @Override
    public int getType() {
        return code;
    }

    /**
     * Checks the target id, the status and the local config, then returns whether one of up to
     * three sends over LOCAL_WLAN got a success code. It calls ConnectionManager directly on the
     * calling thread, so the caller blocks through every attempt. connectionMark is put into the
     * additions unchecked.
     */
    public static boolean shakeHand(String deviceId, P2pConnectionManager.P2pStatus p2pStatus, String connectionMark) {
        if (!CommonUtils.isValidDeviceId(deviceId) || p2pStatus == null) {
            ConnectionLog.log(5, "[Inner Handler] WifiP2pConnection | dstDeviceId is empty or p2p status is null.");
            return false;
        }

        ConnectionLog.log(4,
            String.format(Locale.ENGLISH, "[WifiP2pConnection][Inner Handler] shake hand, device: %s, status: %s, connection mark: %s.",
                LogMasker.maskId(deviceId), p2pStatus.name(), LogMasker.maskId(connectionMark)));

        ConnectionConfig config = ConnectionSettings.SingletonHolder.instance.config;
        if (config == null) {
            ConnectionLog.log(5, "[Inner Handler] WifiP2pConnection | check connection failed, not init.");
            return false;
        }

        String deviceIdSelf = config.clientId;
        if (!CommonUtils.isValidDeviceId(deviceIdSelf)) {
            ConnectionLog.log(5, "[Inner Handler] WifiP2pConnection | check connection failed, device id empty.");
            return false;
        }

        // Here code is still the class constant; inside the loop below, a local variable of the
        // same name holds each send result instead.
        InnerMessage inner = new InnerMessage(code);
        Map<String, String> additions = new HashMap<>(1);
        additions.put("p2p_status", p2pStatus.name());
        additions.put("connectionMark", connectionMark);
        inner.setAdditions(additions);

        String payload = null;
        try {
            payload = CommonUtils.toJsonString(inner);
        } catch (IOException e) {
            ConnectionLog.log(4, "[Inner Handler] WifiP2pConnection | can't parse inner message.");
            return false;
        }

        CommandMessage commandMessage = new CommandMessage();
        commandMessage.setMessageType(EnumMsgType.INNER_MESSAGE.getMsgType());
        commandMessage.setSrcDeviceId(deviceIdSelf);
        commandMessage.setDstDeviceId(deviceId);
        commandMessage.setMessageSn(0);
        commandMessage.setContentPayLoad(payload);

        boolean ret = false;
        // There is no delay between attempts. The loop stops at the first success code and
        // otherwise returns false after the third failure.
        for (int i = 0; i < 3; i++) {
            int code = ConnectionManager.getInstance().sendMessageWithType(commandMessage, ConnectionType.LOCAL_WLAN);
            if (CommonUtils.isHttpSuccessCode(code)) {
                ConnectionLog.log(4,
                    "[Inner Handler] WifiP2pConnection | send inner message success, device: "
                        + LogMasker.maskId(commandMessage.getDstDeviceId()));
                ret = true;
                break;
            }
            ConnectionLog.log(4,
                String.format(Locale.ENGLISH, "[Inner Handler] WifiP2pConnection | send inner message failed, device: %s, count: %s",
                    LogMasker.maskId(commandMessage.getDstDeviceId()), i));
        }
        return ret;
    }
}
