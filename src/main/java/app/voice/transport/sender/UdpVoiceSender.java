/*
 * Holds one UDP voice endpoint bound to a local address and port, with the remote address in
 * hdAddress and a LAN or P2P RTP connection type chosen from isP2p. start binds the socket under
 * the class-wide LOCK, guarded by started so repeated calls do not rebuild it. It then runs a loop
 * that reads and discards incoming datagrams until stop clears isOpen or the socket closes, and
 * reports the connection as up to VoiceConnectionManager. stop, under the same LOCK, clears both
 * flags and closes the socket.
 */
package app.voice.transport.sender;

import app.connection.utils.AsyncExecutor;
import app.connection.utils.LogMasker;
import app.blur.LogUtil;
import app.connection.utils.NamedThreadFactory;
import com.huawei.belnevex.http2utils.connection.voice.VoiceConnectionManager;

import com.huawei.belnevex.http2utils.connection.voice.VoiceConnectionType;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpVoiceSender {
    /**
     * Static, so start and stop calls on all senders serialize on one monitor rather than per
     * instance.
     */
    public static final Object LOCK = new Object();

    public InetAddress hdAddress;
    public InetAddress phoneAddress;
    public int port;
    /**
     * <p>是否运行</p>
     * 防止接口多次调用，导致发送器多次重建
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set together with started in start and cleared in stop; the drain loop checks it on each
     * pass.
     */
    public boolean isOpen = false;
    public DatagramSocket socket;
    public boolean isP2p;
    public VoiceConnectionType connectionType;
    public ThreadPoolExecutor executor;
    public String phoneId;

    /**
     * config1 is the local bind endpoint and config2 the remote one. A null for either throws
     * IllegalArgumentException before any field is set.
     */
    public UdpVoiceSender(EndpointConfig config1, EndpointConfig config2, boolean isP2p, String phoneId)
            throws IllegalArgumentException {
        long currentTime = System.currentTimeMillis();
        if (config1 == null || config2 == null) {
            throw new IllegalArgumentException("config is null.");
        }
        this.isP2p = isP2p;
        // This is the type start reports to VoiceConnectionManager.
        connectionType = isP2p ? VoiceConnectionType.P2P_RTP : VoiceConnectionType.LAN_RTP;
        hdAddress = config2.address;
        int remotePort = config2.port;

        phoneAddress = config1.address;
        this.port = config1.port;
        this.phoneId = phoneId;
    }

    /**
     * Clearing started lets a later start rebind, and the lock keeps this from interleaving with a
     * start in progress. Closing the socket makes the drain loop's receive fail, after which its
     * isOpen check ends it.
     */
    public void stop() {
        synchronized (LOCK) {
            started.set(false);
            closeSocket();
            isOpen = false;
        }
        LogUtil.logInfo("UdpVoiceSender", "[Udp Sender] Udp | close sender:  " + LogMasker.maskIp(phoneAddress.getHostAddress()));
    }

    /**
     * The field keeps pointing at the closed socket until start replaces it.
     */
    public final void closeSocket() {
        if (socket != null) {
            LogUtil.logInfo("UdpVoiceSender", "[Udp Sender] Udp | close sender datagramSocket.");
            socket.close();
        }
    }

    /**
     * Returns without effect if already started. It leaves started false when binding fails, so a
     * later call can retry.
     */
    public void start() {
        final DatagramSocket drainSocket;
        synchronized (LOCK) {
            if (started.get()) {
                LogUtil.logWarning("UdpVoiceSender", "[Udp Sender] Udp sender already started...");
                return;
            }
            closeSocket();
            // 创建新的socket
            try {
                socket = new DatagramSocket(port, phoneAddress);
                socket.setSendBufferSize(167772);
            } catch (SocketException e) {
                LogUtil.logWarning("UdpVoiceSender", String.format(Locale.ENGLISH, "[Udp Sender] Udp | create sender failed, will not start. Bind ip: %s.",
                        LogMasker.maskIp(phoneAddress.getHostAddress())));
                return;
            }
            started.set(true);
            isOpen = true;
            // The loop works on this captured socket, so it is unaffected when the field is
            // replaced later.
            drainSocket = socket;
        }
        long startTime = System.currentTimeMillis();
        // Shuts the previous executor before building a fresh two-thread pool; only one task is
        // submitted here.
        AsyncExecutor.ExecutorHolder.INSTANCE.shutdownExecutor(executor);
        executor = new ThreadPoolExecutor(2, 2, 10L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(2),
                new NamedThreadFactory("Voice-sender-" + isP2p));
        executor.execute(() -> {
            LogUtil.logInfo("UdpVoiceSender", "[Udp Sender] Udp | start ack check... isOpen: " + isOpen);
            // A SocketException from a closed socket is logged, then this condition fails because
            // isClosed is true.
            while (isOpen && !drainSocket.isClosed()) {
                try {
                    byte[] packet = new byte[65536];
                    DatagramPacket udpPacket = new DatagramPacket(packet, packet.length, hdAddress, 8888);
                    drainSocket.receive(udpPacket);
                    long receiveTime = System.currentTimeMillis();
                } catch (SocketException e) {
                    LogUtil.logWarning("UdpVoiceSender", "[Udp Sender] Udp | receiver message failed, SocketException.");
                } catch (IOException e) {
                    LogUtil.logWarning("UdpVoiceSender", "[Udp Sender] Udp | receiver ack check failed.");
                }
            }
            LogUtil.logInfo("UdpVoiceSender", "[Udp Sender] Udp | close ack check... isOpen: " + isOpen);
            drainSocket.close();
        });
        // Status is reported as connected once the socket is bound and the loop submitted, without
        // waiting for any peer traffic.
        VoiceConnectionManager.ManagerHolder.INSTANCE.notifyStatus(phoneId, connectionType, true);
        LogUtil.logInfo("UdpVoiceSender", String.format(Locale.ENGLISH, "[Udp Sender] Udp | start sender hdIp: %s, phoneId: %s, isP2p: %s. ",
                LogMasker.maskIp(phoneAddress.getHostAddress()), LogMasker.maskId(phoneId), isP2p));
    }

    /**
     * Plain address and port pair; the constructor takes the local pair first and the remote pair
     * second.
     */
    public static class EndpointConfig {
        public InetAddress address;
        public int port;

        public EndpointConfig(InetAddress address,int port) {
            this.address = address;
            this.port = port;
        }
    }


}
