/*
 * Passes a phone's UDP voice endpoint to the peer and sets up the matching voice sender on
 * receipt. buildConfigMessage writes the device id, the phone IP and a P2P flag into an inner
 * message. handleConfig reads those keys back and, on AsyncExecutor, creates or reuses an
 * UdpVoiceSender in VoiceSessionManager's P2P or LAN sender map, keyed by the device id.
 */
package app.connection.p2p.handler;

import app.connection.listener.NetworkUtils;
import app.voice.transport.VoiceSessionManager;
import app.voice.transport.sender.UdpVoiceSender;
import app.connection.p2p.listener.P2pConfigListener;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import com.huawei.belnevex.http2utils.inner.SupportCodeEnum;
import com.huawei.belnevex.http2utils.model.InnerMessage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *  udp 配置
 *
 */
public class UdpConfigHandler implements P2pConfigListener {
    public static final int code = SupportCodeEnum.UDP_CONFIG.getCode();

    @Override
    public void handleConfig(Map<String, String> additions) {
        if (additions == null) {
            ConnectionLog.log(5, "[Udp] Config | Inner message, Udp config is null.");
            return;
        }
        String deviceId = additions.get("deviceId");
        // Boolean.parseBoolean gives true only for "true" in any case; a missing key or any other
        // text selects the LAN path.
        boolean isP2p = Boolean.parseBoolean(additions.get("isP2p"));
        String phoneIp = additions.get("ip");
        // Sender creation runs off the calling thread, so handleConfig returns before the sender
        // exists.
        AsyncExecutor.SingletonHolder.instance.execute(() -> {
            ConnectionLog.log(4,
                String.format(Locale.ENGLISH,
                    "[Udp] Config | got udp config, phoneId: %s, phoneIp: %s, isP2p: %b",
                    LogMasker.maskId(deviceId),
                    LogMasker.maskIp(phoneIp),
                    isP2p));
            VoiceSessionManager manager = VoiceSessionManager.VoiceSessionManagerHolder.INSTANCE;
            if (isP2p) {
                // The device's current sender, if any, is passed in so getOrCreateSender can reuse
                // it. The local address is derived by NetworkUtils.getLocalIp from the phone IP.
                UdpVoiceSender sender = manager.getOrCreateSender(manager.p2pSenders.get(deviceId),
                    phoneIp,
                    NetworkUtils.getLocalIp(phoneIp),
                    true,
                    deviceId);
                // A null result keeps whatever the map held before; a non-null one replaces it.
                if (sender == null) {
                    ConnectionLog.log(5, "[Udp Sender] Create failed | create p2p udp sender failed.");
                } else {
                    manager.p2pSenders.put(deviceId, sender);
                    ConnectionLog.log(4, "[Udp Sender] add p2p udp sender, device id: " + LogMasker.maskId(deviceId));
                }
            } else {
                UdpVoiceSender sender = manager.getOrCreateSender(manager.senders.get(deviceId),
                    phoneIp,
                    NetworkUtils.getLocalIp(phoneIp),
                    false,
                    deviceId);
                if (sender == null) {
                    ConnectionLog.log(5, "[Udp Sender] Create failed | create lan udp sender failed.");
                } else {
                    manager.senders.put(deviceId, sender);
                    ConnectionLog.log(4, "[Udp Sender] add lan udp sender, device id: " + LogMasker.maskId(deviceId));
                }
            }
        });
    }

    @Override
    public int getType() {
        return code;
    }

    /**
     * These keys must match the ones handleConfig reads.
     */
    public static InnerMessage buildConfigMessage(String deviceId, String phoneIp, boolean isP2p) {
        Map<String, String> additions = new HashMap<>(2);
        additions.put("ip", phoneIp);
        additions.put("isP2p", String.valueOf(isP2p));
        additions.put("deviceId", deviceId);
        InnerMessage message = new InnerMessage(code);
        message.setAdditions(additions);
        return message;
    }

}
