/*
 * Coordinates UDP voice transport: it keeps per-device senders for the LAN and P2P paths, plus at
 * most one LAN receiver and one P2P receiver. The isTv() check on the shared settings decides the
 * role. A TV-side device drives senders, and any other device drives receivers. The shared started
 * flag records whether a session is active, so endpoints created later start themselves only while
 * it is true. After a receiver is installed, createReceiver sends an inner command over the local
 * WLAN carrying this device's local IP for that path.
 */
package app.voice.transport;

import app.log.Helpers;
import app.inner.InnerHandler;
import app.connection.p2p.handler.UdpConfigHandler;
import app.connection.utils.LogMasker;
import app.blur.LogUtil;
import app.connection.config.ConnectionSettings;
import app.connection.listener.NetworkUtils;
import app.voice.transport.receiver.UdpVoiceReceiver;
import app.voice.transport.sender.UdpVoiceSender;
import app.common.CommonUtils;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.EnumMsgType;
import com.huawei.belnevex.http2utils.model.InnerMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class VoiceSessionManager {
    /**
     * Lazy holder: INSTANCE is built the first time this nested class is touched. The private
     * constructor keeps it the only instance created here.
     */
    public static final class VoiceSessionManagerHolder {
        public static final VoiceSessionManager INSTANCE = new VoiceSessionManager();
    }

    /**
     * Set true by startSender and false by stopSender. createReceiver and getOrCreateSender read
     * it to decide whether a newly built endpoint is started at once.
     */
    public boolean started = false;
    /**
     * <p>lan udp sender</p>
     */
    public Map<String, UdpVoiceSender> senders = new ConcurrentHashMap<>(4);

    /**
     * p2p udp sender
     */
    public Map<String, UdpVoiceSender> p2pSenders = new ConcurrentHashMap<>(4);
    /**
     * Replaced by createReceiver. startSender and stopSender start or close it on non-TV devices,
     * and the P2P field below is handled the same way.
     */
    public UdpVoiceReceiver lanReceiver;

    public UdpVoiceReceiver p2pReceiver;

    /**
     * Does nothing until the base config exists. Otherwise it marks the session started before
     * touching endpoints, so endpoints created afterwards start themselves. On a TV, the LAN and
     * P2P senders registered for dstDeviceId are each started if present. Elsewhere, both
     * receivers are started if set.
     */
    public void startSender(String dstDeviceId, boolean p2p) {
        if (ConnectionSettings.SettingsHolder.INSTANCE.config == null) {
            LogUtil.logWarning("VoiceSessionManager", "[Voice] please init base config first, will not start.");
            return;
        }
        started = true;

        if (ConnectionSettings.SettingsHolder.INSTANCE.isTv()) {
            Helpers.appendAndLog(dstDeviceId, Helpers.newBuilder("[Udp Sender] will start sender: "), 4);
            // The null check after containsKey covers an entry removed between the two map calls,
            // since ConcurrentHashMap itself holds no null values.
            if (senders.containsKey(dstDeviceId)) {
                UdpVoiceSender sender = senders.get(dstDeviceId);
                if (sender != null) {
                    sender.start();
                }
            }
            if (p2pSenders.containsKey(dstDeviceId)) {
                UdpVoiceSender p2pSender = p2pSenders.get(dstDeviceId);
                if (p2pSender != null) {
                    p2pSender.start();
                }
            }
        } else {
            if (lanReceiver != null) {
                lanReceiver.start();
            }
            if (p2pReceiver != null) {
                p2pReceiver.start();
            }
        }
    }

    /**
     * On a TV this stops only the P2P sender for phoneDeviceId, but every LAN sender in the map.
     * On other devices it closes both receivers. Nothing is removed from the maps or fields, so a
     * later startSender can start the same objects again.
     */
    public void stopSender(String phoneDeviceId) {
        if (ConnectionSettings.SettingsHolder.INSTANCE.config == null) {
            LogUtil.logWarning("VoiceSessionManager", "[Voice] please init base config first, will do nothing.");
            return;
        }
        started = false;
        if (ConnectionSettings.SettingsHolder.INSTANCE.isTv()) {
            Helpers.appendAndLog(phoneDeviceId, Helpers.newBuilder("[Voice] will close sender: "), 4);
            if (p2pSenders.containsKey(phoneDeviceId)) {
                UdpVoiceSender p2pSender = p2pSenders.get(phoneDeviceId);
                if (p2pSender != null) {
                    p2pSender.stop();
                }
            }
            // Iterating a ConcurrentHashMap tolerates entries being added or removed meanwhile,
            // without a ConcurrentModificationException.
            for (Map.Entry<String, UdpVoiceSender> entry : senders.entrySet()) {
                UdpVoiceSender sender = entry.getValue();
                sender.stop();
            }
        } else {
            if (lanReceiver != null) {
                lanReceiver.close();
            }
            if (p2pReceiver != null) {
                p2pReceiver.close();
            }
        }
    }

    private VoiceSessionManager() {
        //空函数
    }

    /**
     * Validates the peer IPv4 address, then derives the local IP from it through
     * NetworkUtils.getLocalIp. Only when both are valid IPv4 does it build the receiver. An
     * invalid address logs a masked warning and returns without changing any state.
     */
    public void createUdpReceiver(String dstDeviceId, String udpIp, boolean p2p) {
        if (!NetworkUtils.isValidIpv4(udpIp)) {
            LogUtil.logWarning("VoiceSessionManager", "[Udp Receiver] create udp receiver failed, hd ip:" + LogMasker.maskIp(udpIp));
            return;
        }
        String phoneIp = NetworkUtils.getLocalIp(udpIp);
        if (!NetworkUtils.isValidIpv4(phoneIp)) {
            LogUtil.logWarning("VoiceSessionManager", "[Udp Receiver] create udp receiver failed, phone ip:" + LogMasker.maskIp(phoneIp));
            return;
        }
        createReceiver(dstDeviceId, phoneIp, udpIp, p2p);
    }

    /**
     * Resolves both addresses first, so an unresolvable one leaves the current receiver untouched.
     * It then closes any existing receiver of the same kind and creates a new one, starting it if
     * the session is started. If that start fails, the closed old receiver stays in the field and
     * no config message is sent. When the session is not started, the new receiver is stored
     * unstarted and still announced.
     */
    public void createReceiver(String dstDeviceId, String phoneIp, String hdIp, boolean p2p) {
        InetAddress phoneAddress;
        InetAddress hdAddress;
        try {
            phoneAddress = InetAddress.getByName(phoneIp);
            hdAddress = InetAddress.getByName(hdIp);
        } catch (UnknownHostException e) {
            LogUtil.logWarning("VoiceSessionManager", String.format(Locale.ENGLISH, "[Udp Receiver] create failed, phone ip: %s, hd ip: %s.",
                    LogMasker.maskIp(phoneIp), LogMasker.maskIp(hdIp)));
            return;
        }
        UdpVoiceReceiver ref;
        // 检查是否有已存在的接收器，有则关闭
        if (p2p) {
            ref = p2pReceiver;
            if (p2pReceiver != null) {
                p2pReceiver.close();
            }
        } else {
            ref = lanReceiver;
            if (lanReceiver != null) {
                lanReceiver.close();
            }
        }
        // 创建新的接收器
        UdpVoiceReceiver receiver = new UdpVoiceReceiver(phoneAddress, hdAddress, p2p, dstDeviceId);
        // 已启动时直接启动新的接收器
        if (started && !receiver.start()) {
            LogUtil.logInfo("VoiceSessionManager", "[Udp Receiver] Create failed | isP2p:" + p2p);
        } else {
            LogUtil.logInfo("VoiceSessionManager", "[Udp Receiver] Create succeed | isP2p:" + p2p);
            // Only a receiver that was started successfully, or that did not need starting,
            // replaces the field.
            if (p2p) {
                p2pReceiver = receiver;
            } else {
                lanReceiver = receiver;
            }
            // getHostAddress yields the textual IP of the resolved local address, which is what
            // the config message carries.
            String localIp = phoneAddress.getHostAddress();
            // 发送内部指令
            InnerMessage innerMsg = UdpConfigHandler.buildConfigMessage(
                ConnectionSettings.SettingsHolder.INSTANCE.config.clientId, localIp, p2p);
            // The command wraps the inner config as a JSON payload typed INNER_MESSAGE, addressed
            // from this client id to dstDeviceId.
            CommandMessage msg = new CommandMessage();
            msg.setDstDeviceId(dstDeviceId);
            msg.setSrcDeviceId(ConnectionSettings.SettingsHolder.INSTANCE.config.clientId);
            String mContentPayLoad;
            try {
                mContentPayLoad = CommonUtils.toJsonString(innerMsg);
            } catch (IOException e) {
                // This return happens after the new receiver is already stored, so the receiver
                // stays installed but is never announced to the peer.
                LogUtil.logWarning("VoiceSessionManager", "[WifiP2pConnection] send hd p2p config failed, can't parse hd config.");
                return;
            }
            msg.setContentPayLoad(mContentPayLoad);
            msg.setMessageType(EnumMsgType.INNER_MESSAGE.getMsgType());
            LogUtil.logInfo("VoiceSessionManager", "[Udp Receiver] send udp receiver config, hdDeviceId: " + LogMasker.maskId(dstDeviceId));
            // 强制使用局域网域发送数据
            InnerHandler.getInstance().sendMessage(msg, ConnectionType.LOCAL_WLAN);
        }
    }

    public final UdpVoiceSender getOrCreateSender(UdpVoiceSender sender, String ip,
                                             String localIp, boolean isP2p, String phoneId) {
        if (sender != null) {
            // 检查地址是否变化
            final InetAddress address = sender.hdAddress;
            final InetAddress sourceAddress = sender.phoneAddress;
            boolean same = (address != null && sourceAddress != null &&
                Objects.equals(address.getHostAddress(), ip) &&
                Objects.equals(sourceAddress.getHostAddress(), localIp));
            if (same) {
                LogUtil.logInfo("VoiceSessionManager", "[Udp Sender] Creating | same config, will not create new sender.");
                // 已启动时直接启动
                if (started) {
                    // UdpVoiceSender.start returns early when already started, so a running sender
                    // is not rebuilt.
                    sender.start();
                }
                return sender;
            }
        }
        if (sender != null) {
            // 地址变化，关闭旧的
            sender.stop();
            LogUtil.logInfo("VoiceSessionManager", "[Udp Sender] Creating | Close exist sender.");
        }
        // 创建新的
        LogUtil.logInfo("VoiceSessionManager", String.format(Locale.ENGLISH, "[Udp Sender] will create udp sender, phoneIp: %s, hdIp: %s.", LogMasker.maskIp(ip), LogMasker.maskIp(localIp)));
        try {
            // ipConfig is the local bind endpoint and deviceConfig the remote one, the order the
            // UdpVoiceSender constructor expects.
            UdpVoiceSender.EndpointConfig ipConfig = new UdpVoiceSender.EndpointConfig(InetAddress.getByName(localIp), 8888);
            UdpVoiceSender.EndpointConfig deviceConfig = new UdpVoiceSender.EndpointConfig(InetAddress.getByName(ip), 8888);
            UdpVoiceSender s = new UdpVoiceSender(ipConfig, deviceConfig, isP2p, phoneId);
            // 已启动时直接启动
            if (started) {
                s.start();
            }
            return s;
        } catch (UnknownHostException e) {
            LogUtil.logWarning("VoiceSessionManager", "[Udp Sender] Create failed | exception, can't bind this ip: " + LogMasker.maskIp(localIp));
        }
        return null;
    }

    /**
     * Closes and drops the P2P receiver, then stops and removes every LAN sender. The started flag
     * is left as it was.
     */
    public void stopAll() {
        if (p2pReceiver != null) {
            p2pReceiver.close();
            p2pReceiver = null;
        }
        // 关闭局域网发送器
        for (Map.Entry<String, UdpVoiceSender> entry : senders.entrySet()) {
            UdpVoiceSender sender = entry.getValue();
            sender.stop();
        }
        senders.clear();
    }

}
