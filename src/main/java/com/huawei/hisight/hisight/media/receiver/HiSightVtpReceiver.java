/*
 * Receives a framed media stream over FtSocket VTP sockets and hands each frame to the inherited
 * depacketizer. The static state is shared by all receivers. startVtp must succeed first;
 * openServer then creates a listening socket in slot 0 for the main stream or slot 1 for the
 * secondary stream and returns its port, and closeServer and stopVtp release these sockets. For
 * each receiver, setupSink records which slot to use and setupInSink starts a thread that accepts
 * one connection on that slot, configures it, reports the outcome to the listener and runs
 * receiveLoop. stop closes the accepted socket under the object lock, so a connection accepted
 * after stop is discarded.
 */
package com.huawei.hisight.hisight.media.receiver;

import android.os.Handler;
import android.os.Process;

import com.huawei.hisight.hisight.media.MediaListener;
import com.huawei.hisight.hisight.media.config.MediaConfig;
import com.huawei.hisight.statemachine.HiSightUtils;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class HiSightVtpReceiver extends HiSightReceiver {
    private static final String TAG = "HiSight-M-RecvVTP";

    /**
     * Listening socket descriptors, index 0 for the main stream and 1 for the secondary stream,
     * with -1 marking an empty slot. openServer, closeServer and stopVtp write them, and each
     * receiver's accept thread reads its slot.
     */
    public static final int[] serverFds = new int[] {-1, -1};

    /**
     * Local ports of the listening sockets, indexed like serverFds, holding -1 while a slot is
     * closed; openServer returns the value it stores here.
     */
    public static final int[] serverPorts = new int[] {-1, -1};

    /**
     * Becomes true only when FtSocket.startVtp returns 0, so stopVtp calls FtSocket.stopVtp only
     * after a successful start.
     */
    public static boolean vtpStarted = false;

    /**
     * Descriptor of this receiver's accepted connection, or -1 when there is none; the accept
     * thread, stop, setupInSink and setSocketFd all write it.
     */
    public int socketFd = -1;

    /**
     * A value of 1 selects the secondary-stream server slot and any other value selects the main
     * slot; setupSink sets it before the accept thread reads it.
     */
    public int recvMode = 0;

    /**
     * stop sets this and setupInSink clears it. The accept thread checks it under the object lock,
     * so a connection that arrives after stop is closed rather than used.
     */
    private volatile boolean stopped = false;

    public HiSightVtpReceiver(MediaConfig config, MediaListener localListener, int number, byte[] bytes,
                              Handler handler, boolean needCorrect) {
        super(config, localListener, number, bytes, handler, needCorrect);
        HwLogger.debug(TAG, "HiSightVtpReceiver Constructor out", null);
    }

    /**
     * Walks every network interface and binds the socket through FtSocket.bindToInterface to each
     * interface owning an address whose text equals localAddr. If nothing matches, the socket
     * stays unbound, and a SocketException is only logged.
     */
    public static void bindInterface(int socketFd, String localAddr) {
        Enumeration<NetworkInterface> interfaceEnumeration;
        Iterator<InetAddress> inetAddressEnumeration;
        try {
            interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            if (interfaceEnumeration == null) {
                HwLogger.error(TAG, "Can not get any interfaces!", null);
                return;
            }
            Iterator<NetworkInterface> interfaceIterator = Collections.list(interfaceEnumeration).iterator();
            while (interfaceIterator.hasNext()) {
                NetworkInterface next = interfaceIterator.next();
                inetAddressEnumeration = Collections.list(next.getInetAddresses()).iterator();
                while (inetAddressEnumeration.hasNext()) {
                    if (inetAddressEnumeration.next().getHostAddress().equals(localAddr)) {
                        HwLogger.info(TAG, "start to bind to interface : " + next.getName() + ", addr : " + localAddr,
                                null);
                        FtSocket.bindToInterface(socketFd, next.getName());
                    }
                }
            }
        } catch (SocketException e) {
            HwLogger.error(TAG, "ERROR : failed to bind interface : " + e.toString(), null);
        }
    }

    public static boolean startVtp() {
        HwLogger.debug(TAG, "startVtp", null);
        int ret = FtSocket.startVtp();
        if (ret != 0) {
            vtpStarted = false;
            HwLogger.error(TAG, "ERROR : startVtpServer in, startVtp error", null);
            return false;
        }
        vtpStarted = true;
        HwLogger.debug(TAG, "startVtpServer in, startVTP success", null);
        return true;
    }

    public static int openServer(String localAddr, boolean isSecondaryStream) {
        HwLogger.debug(TAG, "startVtpServer", null);
        serverFds[isSecondaryStream ? 1 : 0] = FtSocket.ftSocket();
        if (serverFds[isSecondaryStream ? 1 : 0] == -1) {
            HwLogger.error(TAG, "ERROR : ft socket error", null);
            return -1;
        }
        // The same VTP configuration values are applied to accepted sockets in setupInSink.
        FtSocket.setVtpConfig(serverFds[isSecondaryStream ? 1 : 0], 188, 101);
        bindInterface(serverFds[isSecondaryStream ? 1 : 0], localAddr);
        // The port actually in use is read back with getLocalPort once listen succeeds, and that
        // port is what the caller receives.
        if (FtSocket.bind(serverFds[isSecondaryStream ? 1 : 0], localAddr, 0) == -1) {
            HwLogger.error(TAG, "ERROR : ft socket bind error", null);
            // On failure the descriptor is closed and the slot reset to -1, so closeServer and
            // stopVtp never see a half-opened server.
            FtSocket.close(serverFds[isSecondaryStream ? 1 : 0]);
            serverFds[isSecondaryStream ? 1 : 0] = -1;
            return -1;
        }
        if (FtSocket.listen(serverFds[isSecondaryStream ? 1 : 0], 10) != 0) {
            HwLogger.error(TAG, "ERROR : ft socket listen error", null);
            FtSocket.close(serverFds[isSecondaryStream ? 1 : 0]);
            serverFds[isSecondaryStream ? 1 : 0] = -1;
            return -1;
        }
        serverPorts[isSecondaryStream ? 1 : 0] = FtSocket.getLocalPort(serverFds[isSecondaryStream ? 1 : 0]);
        return serverPorts[isSecondaryStream ? 1 : 0];
    }

    public static void closeServer(boolean isSecondaryStream) {
        HwLogger.debug(TAG, "stopVtpServer", null);
        if (serverFds[isSecondaryStream ? 1 : 0] != -1) {
            FtSocket.close(serverFds[isSecondaryStream ? 1 : 0]);
            serverFds[isSecondaryStream ? 1 : 0] = -1;
            serverPorts[isSecondaryStream ? 1 : 0] = -1;
        }
    }

    public static void stopVtp() {
        HwLogger.debug(TAG, "stopVtp", null);
        // Both slots are swept. A slot still open here was never released by closeServer, so it is
        // logged as an error and closed before VTP stops.
        for (int i = 0; i < 2; i++) {
            if (serverFds[i] != -1) {
                HwLogger.error(TAG, "ERROR: server fd(" + serverFds[i] + ") has not been closed!", null);
                FtSocket.close(serverFds[i]);
                serverFds[i] = -1;
                serverPorts[i] = -1;
            }
        }
        if (vtpStarted) {
            FtSocket.stopVtp();
        }
        vtpStarted = false;
    }

    @Override // com.huawei.hisight.hisight.media.receiver.HiSightReceiver
    public int getDeviceType() {
        // Returns the round-trip time that FtSocket reports for the accepted socket, or 0 when
        // there is no connection or no statistics.
        int fd = this.socketFd;
        if (fd == -1) {
            return 0;
        }
        FtSocketNetworkStatInfo networkStatInfo = FtSocket.getFtSocketNetworkStatInfo(
                fd, FtSocketNetworkStatInfo.FTSOCKET_NETWORK_STAT_INFO_PATH_SLASH);
        if (networkStatInfo == null) {
            HwLogger.error(TAG, "networkStatInfo is null!", null);
            return 0;
        }
        return networkStatInfo.getRtt();
    }

    @Override // com.huawei.hisight.hisight.media.receiver.HiSightReceiver
    public void setVideoLatency(long latency) {
        // Passes the latency through to the depacketizer as its RTCP offset.
        this.depacketizer.onRtcpOffset(latency);
    }

    /**
     * Reads length-prefixed frames: a 4-byte header converted by HiSightUtils.byteArrayToInt, then
     * exactly that many payload bytes. Each payload goes to the depacketizer along with the
     * microseconds spent reading it. A short or failed read, or an out-of-range length, simply
     * returns, so the loop ends silently without reporting to the listener.
     */
    private void receiveLoop() {
        byte[] frame;
        while (this.running) {
            HwLogger.trace(TAG, "VTP readByte start.");
            // nanoTime divided by 1000 gives microseconds. The clock starts before the header, so
            // consumeTime covers both the header and the payload.
            long startTime = System.nanoTime() / 1000;
            byte[] headBuff;
            try {
                headBuff = readFully(this.socketFd, 4);
            } catch (IOException e) {
                headBuff = null;
            }
            if (headBuff == null || headBuff.length != 4) {
                HwLogger.error(TAG, "ERROR : startRecv head length is error", null);
                return;
            }
            int frameLen = HiSightUtils.byteArrayToInt(headBuff);
            // Accepts lengths from 1 to 10485760 (10 × 1024 × 1024) bytes. Zero, negative or
            // larger values end the loop before any buffer of that size is requested.
            if (frameLen <= 0 || frameLen > 10485760) {
                HwLogger.error(TAG, "ERROR : startRecv illegal frameLength " + frameLen, null);
                return;
            }
            try {
                frame = readFully(this.socketFd, frameLen);
                long consumeTime = (System.nanoTime() / 1000) - startTime;
                HwLogger.trace(TAG, "VTP readByte done, frameLength: " + frameLen);
                this.depacketizer.depacket(frame, consumeTime);
            } catch (IOException e) {
                HwLogger.error(TAG, "ERROR : startRecv frame IOException : " + e.toString(), null);
                return;
            }
        }
    }

    /**
     * Calls FtSocket.recv repeatedly, asking each time only for the bytes still missing, and joins
     * the pieces. For example, with size 4 and a first piece of 1 byte, the second call asks for
     * 3. A null from recv raises IOException, which receiveLoop treats as the end of the stream.
     */
    private byte[] readFully(int fd, int size) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < size) {
            byte[] recvBuff = FtSocket.recv(fd, size - pos, 0);
            if (recvBuff != null) {
                int len = recvBuff.length;
                pos += len;
                baos.write(recvBuff, 0, len);
            } else {
                baos.close();
                throw new IOException();
            }
        }
        byte[] buff = baos.toByteArray();
        baos.close();
        return buff;
    }

    @Override // com.huawei.hisight.hisight.media.receiver.HiSightReceiver
    public boolean setupInSink(String localAddr, String peerAddr, int peerPort) {
        // Closes any earlier connection, so a repeated setup does not leave the old descriptor
        // open.
        int fd = this.socketFd;
        // Cleared before the thread starts, so an earlier stop does not make the new accept thread
        // discard its connection.
        this.stopped = false;
        if (fd != -1) {
            FtSocket.close(fd);
            this.socketFd = -1;
        }
        Thread thread = new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // On Android a lower number means higher priority, so -15 raises this thread
                    // well above the default of 0. If the call fails, it is logged and the thread
                    // carries on at its current priority.
                    Process.setThreadPriority(-15);
                } catch (IllegalArgumentException e) {
                    HwLogger.error(HiSightVtpReceiver.TAG, "ERROR : setThreadPriority Exception : " + e.toString(),
                            null);
                } catch (SecurityException e) {
                    HwLogger.error(HiSightVtpReceiver.TAG, "ERROR : setThreadPriority Exception : " + e.toString(),
                            null);
                }
                int isSecondaryStream = HiSightVtpReceiver.this.recvMode == 1 ? 1 : 0;
                // accept runs on this thread, so setupInSink returns true at once. The real
                // outcome is reported through onConnectedSuccess or onConnectedFail.
                HiSightVtpReceiver.this.socketFd = FtSocket.accept(serverFds[isSecondaryStream]);
                if (HiSightVtpReceiver.this.socketFd == -1) {
                    MediaListener mediaListener = HiSightVtpReceiver.this.listener;
                    if (mediaListener != null) {
                        mediaListener.onConnectedFail();
                    }
                    HwLogger.error(HiSightVtpReceiver.TAG, "ERROR : ft socket accept error", null);
                    return;
                }
                // This lock pairs with stop(). Either stop ran first and the thread closes the new
                // descriptor here, or the thread passes this check and a later stop closes
                // socketFd itself.
                synchronized (HiSightVtpReceiver.this) {
                    if (HiSightVtpReceiver.this.stopped) {
                        int acceptedFd = HiSightVtpReceiver.this.socketFd;
                        if (acceptedFd != -1) {
                            FtSocket.close(acceptedFd);
                            HiSightVtpReceiver.this.socketFd = -1;
                        }
                        return;
                    }
                }
                FtSocket.setVtpConfig(HiSightVtpReceiver.this.socketFd, 188, 101);
                HiSightVtpReceiver.bindInterface(HiSightVtpReceiver.this.socketFd, localAddr);
                MediaListener mediaListener2 = HiSightVtpReceiver.this.listener;
                // Frames are read only when a listener exists; without one, running is not set and
                // receiveLoop is never entered.
                if (mediaListener2 != null) {
                    mediaListener2.onConnectedSuccess();
                    // Must be true before receiveLoop starts, because the loop checks it on every
                    // iteration and exits once it reads false.
                    HiSightVtpReceiver.this.running = true;
                    HwLogger.debug(HiSightVtpReceiver.TAG, "ft socket accept success!", null);
                    HiSightVtpReceiver.this.receiveLoop();
                    HwLogger.debug(HiSightVtpReceiver.TAG, "HiSightVtpReceiver stop recv", null);
                }
            }
        }, "HiSightVtpReceiver");
        thread.start();
        return true;
    }

    @Override // com.huawei.hisight.hisight.media.receiver.HiSightReceiver
    public boolean setupSink(String localAddr, String peerAddr, int peerPort, boolean isSecondaryStream) {
        // Records the server slot before setupInSink starts the thread that reads it.
        this.recvMode = isSecondaryStream ? 1 : 0;
        return setupInSink(localAddr, peerAddr, peerPort);
    }

    @Override // com.huawei.hisight.hisight.media.receiver.HiSightReceiver
    public void stop() {
        // Holds the same lock as the accept thread's stopped check, so setting the flag and
        // closing the descriptor cannot interleave with that check.
        synchronized (this) {
            this.stopped = true;
            super.stop();
            int fd = this.socketFd;
            if (fd != -1) {
                FtSocket.close(fd);
                this.socketFd = -1;
            }
        }
    }

    public static int getRecvMode(HiSightVtpReceiver receiver) {
        return receiver.recvMode;
    }

    public static void bindSocket(int socketFd, String localAddr) {
        bindInterface(socketFd, localAddr);
    }

    public static int getSocketFd(HiSightVtpReceiver receiver) {
        return receiver.socketFd;
    }

    public static int setSocketFd(HiSightVtpReceiver receiver, int socketFd) {
        receiver.socketFd = socketFd;
        return socketFd;
    }

    /**
     * Returns the shared array itself, so any write through it changes the server slots that the
     * accept threads use.
     */
    public static int[] getServerFds() {
        return serverFds;
    }

    /**
     * Runs receiveLoop on the calling thread and blocks until the loop ends; it needs running to
     * be true and socketFd to hold a connection.
     */
    public static void startReceiveLoop(HiSightVtpReceiver receiver) {
        receiver.receiveLoop();
    }
}
