/*
 * Handles the Wi-Fi P2P config message in one of two roles, chosen by the TV setting. On a non-TV
 * device, handleConfig reads the other side's ip, mac, deviceId and version, which
 * buildConfigMessage writes. It then initialises P2pConnectionManager on the shared pool. A
 * CONNECTED status instead makes it report a disconnect. On a TV device, it reads the phoneIp and
 * phoneId that buildP2pMessage writes, reports the connection, stores the phone details on the
 * manager and starts its status check.
 */
package app.connection.p2p.handler;

import android.text.TextUtils;
import android.util.Log;

import app.common.CommonUtils;
import app.connection.WifiP2pConnection;
import app.connection.config.ConnectionSettings;
import app.connection.p2p.listener.P2pConfigListener;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.log.Helpers;

import com.huawei.belnevex.http2utils.connection.p2p.P2pConnectionManager;
import com.huawei.belnevex.http2utils.connection.p2p.hd.WifiP2pControlHd;
import com.huawei.belnevex.http2utils.inner.SupportCodeEnum;
import com.huawei.belnevex.http2utils.model.InnerMessage;
import com.huawei.belnevex.http2utils.model.P2pConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class WifiP2pConfigHandler implements P2pConfigListener {
    /**
     * The same code is returned by getType and stamped on both built messages.
     */
    public static final int TYPE_CODE = SupportCodeEnum.WIFI_P2P_CONNECTION_CONFIG.getCode();

    @Override
    public void handleConfig(Map<String, String> additions) {
        if (additions == null) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Got wifi p2p config, but additions is null.");
            return;
        }
        if (!ConnectionSettings.SingletonHolder.instance.isTv()) {
            String connectedStatus = additions.get("HD_P2P_STATUS");
            // A status equal to the CONNECTED name triggers the disconnect and the rest of the
            // config is ignored; a missing or other status goes on to initialisation.
            if (!TextUtils.isEmpty(connectedStatus)
                    && Objects.equals(connectedStatus, P2pConnectionManager.P2pStatus.CONNECTED.name())) {
                WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.onP2pDisconnected(6, true, false);
                return;
            }
            String newIp = additions.get("ip");
            String mac = additions.get("mac");
            String newId = additions.get("deviceId");
            String versionStr = additions.get("version");
            // Version stays 0 when it is missing or not a number, for example "abc".
            int version = 0;
            if (!TextUtils.isEmpty(versionStr)) {
                try {
                    version = Integer.parseInt(versionStr);
                } catch (NumberFormatException e) {
                    ConnectionLog.log(Log.WARN, "[WifiP2pConnection] can't parse config version.");
                }
            }
            // A separate final copy is needed because version is reassigned and a lambda can only
            // capture effectively final locals.
            final int finalVersion = version;
            // handleConfig returns before initWithConfig runs; if the pool rejects the task, the
            // config is dropped with only a log line.
            AsyncExecutor.SingletonHolder.instance.execute(() -> {
                ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH,
                        "[WifiP2pConnection] Got wifi p2p config, hd ip: %s, mac: %s, deviceId: %s.",
                        LogMasker.maskIp(newIp),
                        LogMasker.maskMac(mac),
                        LogMasker.maskId(newId)));
                P2pConnectionManager.getInstance().initWithConfig(new P2pConfig(newIp, mac, newId, finalVersion));
            });
            return;
        }
        // The TV branch needs the manager's own config already set; its ip is passed to
        // onP2pConnected alongside the phone ip.
        P2pConfig config = P2pConnectionManager.getInstance().config;
        if (config == null) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Got wifi p2p config, but hd ip is null.");
            return;
        }
        String ip = additions.get("phoneIp");
        if (TextUtils.isEmpty(ip)) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Got wifi p2p config, but phone ip is empty.");
            return;
        }
        String deviceId = additions.get("phoneId");
        if (!CommonUtils.isValidDeviceId(deviceId)) {
            ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Got wifi p2p config, but phone id is empty.");
            return;
        }
        // The connection is reported before the manager's device id, phone ip and status check are
        // updated.
        WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.onP2pConnected(deviceId, config.getIp(), ip);
        P2pConnectionManager manager = P2pConnectionManager.getInstance();
        manager.lastDeviceId = deviceId;
        WifiP2pControlHd hdControl = manager.hdControl;
        // With no hdControl, the phone ip is simply not forwarded; the status check still starts.
        if (hdControl != null) {
            hdControl.setPhoneIp(ip);
        }
        P2pConnectionManager.getInstance().startStatusCheck(deviceId);
    }

    @Override
    public int getType() {
        return TYPE_CODE;
    }

    /**
     * Only a null config is rejected; a null deviceId or status is put into the map as is.
     */
    public static InnerMessage buildConfigMessage(String deviceId, P2pConfig config, String status) {
        if (config == null) {
            throw new IllegalArgumentException("p2p config is null.");
        }
        Map<String, String> additions = new HashMap<>(2);
        additions.put("ip", config.getIp());
        additions.put("mac", config.getMac());
        additions.put("deviceId", deviceId);
        additions.put("HD_P2P_STATUS", status);
        // The int version is turned into a string, the form that handleConfig parses back.
        additions.put("version", config.getVersion() + "");
        InnerMessage message = new InnerMessage(TYPE_CODE);
        message.setAdditions(additions);
        return message;
    }

    /**
     * The keys phoneIp and phoneId are the ones the TV branch of handleConfig reads.
     */
    public static InnerMessage buildP2pMessage(String deviceId, String translatedIp) {
        Map<String, String> additions = Helpers.newHashMapPair(2,
                "phoneIp", translatedIp, "phoneId", deviceId);
        InnerMessage message = new InnerMessage(TYPE_CODE);
        message.setAdditions(additions);
        return message;
    }
}
