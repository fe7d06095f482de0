/*
 * Binds a UDP socket on the local address at port 8888 and runs one background loop. The loop
 * reads RTP datagrams, decodes them to PCM and hands them to the shared VoiceReceiver byte handler
 * while VoiceReceiver.receiving is set. It also sends a keep-alive packet to the peer whenever the
 * packet count is a multiple of 25, and logs at every multiple of 250. start first closes any
 * previous socket and executor, so each call replaces the loop. A loop exits once running is false
 * or the socket field no longer holds the socket it started with.
 */
package app.voice.transport.receiver;

import app.connection.utils.AsyncExecutor;
import app.connection.utils.LogMasker;
import app.blur.LogUtil;
import app.connection.utils.NamedThreadFactory;
import com.huawei.belnevex.http2utils.connection.voice.VoiceReceiver;
import http2utils.rtp.RtpUtils;
import app.home.controller.link.ByteProtocolHandler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UdpVoiceReceiver {
    /**
     * Cleared by close, and by a SocketException on the current socket. The receive loop exits
     * when it is false.
     */
    public boolean running = true;
    public boolean isP2p = false;
    public volatile DatagramSocket socket;
    public InetAddress phoneAddress, hdAddress;
    public ThreadPoolExecutor executor;
    /**
     * Never reset by start, so the 25 and 250 cadences continue across restarts.
     */
    public int packetCount = 0;

    public String hdDeviceId;

    public UdpVoiceReceiver(InetAddress phoneAddress, InetAddress hdAddress,
                            boolean isP2p, String hdDeviceId) {
        this.phoneAddress = phoneAddress;
        this.isP2p = isP2p;
        this.hdAddress = hdAddress;
        this.hdDeviceId = hdDeviceId;
    }

    /**
     * Closing the socket makes a blocked receive throw SocketException, which ends the loop. The
     * executor is then shut down through the shared AsyncExecutor.
     */
    public void close() {
        if (socket != null) {
            socket.close();
        }
        running = false;
        AsyncExecutor.ExecutorHolder.INSTANCE.shutdownExecutor(executor);
        LogUtil.logInfo("UdpVoiceReceiver", String.format(Locale.ENGLISH, "[Udp Receiver] Udp | close receiver hdDeviceId: %s, phoneIp: %s, isP2p: %s.",
                LogMasker.maskId(hdDeviceId), LogMasker.maskIp(phoneAddress.getHostAddress()), isP2p));
    }

    /**
     * Returns false only when binding fails; close has already run by then, so the receiver is
     * left closed.
     */
    public boolean start() {
        // Releasing the previous socket first frees port 8888 on this address; otherwise the new
        // bind would fail with the address in use.
        close();
        try {
            socket = new DatagramSocket(8888, phoneAddress);
            socket.setReceiveBufferSize(167772);
        } catch (SocketException e) {
            LogUtil.logWarning("UdpVoiceReceiver", String.format(Locale.ENGLISH, "[Udp Receiver] create udp receiver failed, dstDeviceId: %s, ip: %s.",
                    LogMasker.maskId(hdDeviceId), LogMasker.maskIp(phoneAddress.getHostAddress())));
            return false;
        }
        running = true;
        AsyncExecutor.ExecutorHolder.INSTANCE.shutdownExecutor(executor);
        // One thread with a queue of one is enough for the single long-running loop task submitted
        // below.
        executor = new ThreadPoolExecutor(1, 1,
            10L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1),
                new NamedThreadFactory("Voice-receiver-" + isP2p));
        // The loop captures this socket. If a later start replaces the field, sock == socket
        // becomes false and the old loop exits after its next receive.
        final DatagramSocket sock = socket;
        executor.execute(() -> {
            while (running && sock == socket) {
                try {
                    // A fresh 65536-byte buffer per packet fits any UDP payload. receive
                    // overwrites the packet's address and port with the sender's.
                    byte[] packet = new byte[65536];
                    DatagramPacket udpPacket = new DatagramPacket(packet, packet.length, hdAddress, 8888);
                    sock.receive(udpPacket);

                    if (packetCount % 25 == 0) {
                        // 每隔25个包，回发一个包
                        byte[] keepAlive = RtpUtils.buildPacket();
                        if (keepAlive != null && keepAlive.length != 0) {
                            DatagramPacket ackPacket = new DatagramPacket(keepAlive, keepAlive.length, hdAddress, 8888);
                            sock.send(ackPacket);
                        }
                    }

                    // Copies only the received length, because the buffer is larger than the
                    // datagram.
                    byte[] data = Arrays.copyOfRange(udpPacket.getData(), 0, udpPacket.getLength());
                    if (VoiceReceiver.receiving && data != null) {
                        // 接收到数据，清除超时标记
                        if (VoiceReceiver.stopOnTimeout) {
                            VoiceReceiver.stopOnTimeout = false;
                        }

                        // A null result from parsePacket drops the packet without calling the
                        // handler.
                        byte[] pcmData = RtpUtils.parsePacket(data);
                        if (pcmData != null) {
                            ((ByteProtocolHandler) VoiceReceiver.byteHandler).onBytes(pcmData);
                        }
                    }

                    if (packetCount % 250 == 0) {
                        LogUtil.logInfo("UdpVoiceReceiver", String.format(Locale.ENGLISH, "[Udp Receiver] receive by: %s, from device: %s.",
                                LogMasker.maskIp(phoneAddress.getHostAddress()), LogMasker.maskId(hdDeviceId)));
                    }
                    packetCount++;
                } catch (SocketException e) {
                    LogUtil.logWarning("UdpVoiceReceiver", "[Udp Receiver] Udp | receiver message failed, SocketException.");
                    // Only a failure on the current socket stops the loop; a failure on a replaced
                    // socket leaves running alone for the newer loop.
                    if (sock == socket) {
                        running = false;
                    }
                } catch (IOException e) {
                    // Other I/O errors are logged, and the loop goes on to the next packet.
                    LogUtil.logWarning("UdpVoiceReceiver", "[Udp Receiver] Udp | receiver message failed, IOException");
                }
            }
            LogUtil.logWarning("UdpVoiceReceiver", "[Udp Receiver] Udp | stop receiver... isOpen: " + running);
            if (sock != null) {
                sock.close();
            }
        });
        LogUtil.logInfo("UdpVoiceReceiver", String.format(Locale.ENGLISH, "[Udp Receiver] Udp | start receiver from hdDeviceId: %s, phoneIp: %s, isP2p: %s.",
                LogMasker.maskId(hdDeviceId), LogMasker.maskIp(phoneAddress.getHostAddress()), isP2p));
        return true;
    }
}
