/*
 * Connects a socket that is already bound to the peer, on a new thread, then reads length-prefixed
 * frames into the depacketizer until it is stopped or the stream fails. setupInSink returns as
 * soon as the thread starts. Connect success or failure, bad frame lengths and broken streams are
 * reported through the listener instead. The running flag from the base class gates the read loop.
 * stop() clears it before closing the socket, so the read that the close interrupts is not
 * reported as a disconnect.
 */
package com.huawei.hisight.hisight.media.receiver;

import android.os.Handler;
import android.os.Process;

import com.huawei.hisight.hisight.media.MediaListener;
import com.huawei.hisight.hisight.media.config.MediaConfig;
import com.huawei.hisight.statemachine.HiSightUtils;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * Receives one stream over TCP when VTP is not used. The socket is bound beforehand by
 * MediaManager.bindSockets and connects from there to the source's port. Frames are framed as on
 * VTP: a 4-byte big-endian length, then that many RTP bytes.
 */
public class HiSightTcpReceiver extends HiSightReceiver {
    private static final String TAG = "HiSight-M-RecvTCP";

    /**
     * Ports are 49152 plus a value in [0, 16382), so the highest is 65533 and port + 1 is at most
     * 65534.
     */
    private static final int PORT_BASE = 49152;

    private static final int PORT_RANGE = 16382;

    private static final int CONNECT_TIMEOUT_MS = 10000;

    /**
     * 10485760 bytes is 10 MiB. A length above this, or zero or negative, ends the stream as a
     * data error.
     */
    private static final int MAX_FRAME_LENGTH = 10485760;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Kept so stop() can close it and unblock the reading thread.
     */
    public Socket socket = null;

    public HiSightTcpReceiver(MediaConfig config, MediaListener localListener, int number, byte[] bytes,
                              Handler handler, boolean needCorrect) {
        super(config, localListener, number, bytes, handler, needCorrect);
    }

    /**
     * A port of the dynamic range that leaves port + 1 free for the audio socket.
     */
    public static int randomPort() {
        return PORT_BASE + RANDOM.nextInt(PORT_RANGE);
    }

    @Override
    public boolean setupInSink(String localAddr, final String peerAddr, final int peerPort, final Socket boundSocket) {
        // Without a socket no thread is started and nothing is reported to the listener.
        if (boundSocket == null) {
            HwLogger.error(TAG, "ERROR : setupInSink with null socket", null);
            return false;
        }
        // Stored before the thread starts, so stop() can close it even while connect is still
        // pending.
        socket = boundSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(-15);
                } catch (IllegalArgumentException | SecurityException e) {
                    HwLogger.error(TAG, "ERROR : setThreadPriority Exception : " + e.toString(), null);
                }
                DataInputStream in;
                try {
                    boundSocket.setTcpNoDelay(true);
                    // Blocks for up to 10 s. A timeout or a refusal is an IOException and is
                    // reported as onConnectedFail.
                    boundSocket.connect(new InetSocketAddress(peerAddr, peerPort), CONNECT_TIMEOUT_MS);
                    in = new DataInputStream(boundSocket.getInputStream());
                } catch (IOException e) {
                    HwLogger.error(TAG, "ERROR : tcp connect fail : " + e.toString(), null);
                    if (listener != null) {
                        listener.onConnectedFail();
                    }
                    return;
                }
                // Without a listener the loop is never entered and running stays false, though the
                // socket stays connected until stop().
                if (listener == null) {
                    return;
                }
                listener.onConnectedSuccess();
                // Set only after connect succeeds. The loop checks it before each frame.
                running = true;
                receiveLoop(in);
                HwLogger.debug(TAG, "HiSightTcpReceiver stop recv", null);
            }
        }, "HiSightTcpReceiver").start();
        return true;
    }

    private void receiveLoop(DataInputStream in) {
        byte[] head = new byte[4];
        while (running) {
            // Microsecond start time of this frame, taken before the wait for its header. The
            // difference passed to depacket therefore covers the header wait plus the body read.
            long startTime = System.nanoTime() / 1000;
            try {
                // readFully throws EOFException, which is an IOException, when the peer closes
                // mid-frame. That is handled below like any other read failure.
                in.readFully(head);
                int frameLen = HiSightUtils.byteArrayToInt(head);
                if (frameLen <= 0 || frameLen > MAX_FRAME_LENGTH) {
                    HwLogger.error(TAG, "ERROR : illegal frameLength " + frameLen, null);
                    listener.onDataError();
                    return;
                }
                byte[] frame = new byte[frameLen];
                in.readFully(frame);
                // Only a complete frame of exactly frameLen bytes reaches the depacketizer.
                depacketizer.depacket(frame, System.nanoTime() / 1000 - startTime);
            } catch (IOException e) {
                // A stop closes the socket under the reader; only a failure while running is
                // reported.
                if (running) {
                    HwLogger.error(TAG, "ERROR : tcp recv : " + e.toString(), null);
                    listener.onDisconnected();
                }
                return;
            }
        }
    }

    @Override
    public void stop() {
        // Clears running first, so the IOException that the close raises in the reading thread is
        // not reported.
        super.stop();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                HwLogger.error(TAG, "ERROR : socket close fail : " + e.toString(), null);
            }
            socket = null;
        }
    }
}
