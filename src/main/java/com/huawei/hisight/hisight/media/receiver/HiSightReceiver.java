package com.huawei.hisight.hisight.media.receiver;

import android.os.Handler;

import com.huawei.hisight.hisight.media.MediaListener;
import com.huawei.hisight.hisight.media.config.MediaConfig;
import com.huawei.hisight.hisight.media.config.RtpDepacketizer;
import com.huawei.hisight.statemachine.HwLogger;

import java.net.Socket;

/**
 * Base of the stream receivers (TCP and VTP). Each receiver owns the depacketizer that turns the
 * received RTP frames into queue frames; running is polled by the subclass's receive loop.
 */
public abstract class HiSightReceiver {
    private static final String TAG = "HiSight-M-Receiver";

    public final MediaListener listener;

    public final RtpDepacketizer depacketizer;

    public volatile boolean running = false;

    public HiSightReceiver(MediaConfig config, MediaListener listener, int cipherMode, byte[] sessionKey,
                           Handler rtcpHandler, boolean sliceSplice) {
        this.listener = listener;
        this.depacketizer = new RtpDepacketizer(config, listener, cipherMode, sessionKey, rtcpHandler, sliceSplice);
    }

    /**
     * Accepts or connects the stream on its own thread; false when this transport cannot.
     */
    public boolean setupInSink(String localAddr, String peerAddr, int peerPort) {
        HwLogger.error(TAG, "ERROR : setupInSink without socket not supported by this receiver", null);
        return false;
    }

    public boolean setupInSink(String localAddr, String peerAddr, int peerPort, Socket socket) {
        HwLogger.error(TAG, "ERROR : setupInSink with socket not supported by this receiver", null);
        return false;
    }

    public boolean setupSink(String localAddr, String peerAddr, int peerPort, boolean isSecondaryStream) {
        HwLogger.error(TAG, "ERROR : setupSink not supported by this receiver", null);
        return false;
    }

    /**
     * Transport round-trip time in ms; 0 when the transport keeps no statistics.
     */
    public int getDeviceType() {
        return 0;
    }

    public void setDeviceType(int type) {
        depacketizer.setDeviceType(type);
    }

    public void setVideoLatency(long latency) {
        depacketizer.onRtcpOffset(latency);
    }

    public long getLastRecvPacketTime() {
        return depacketizer.getLastUptime();
    }

    public void play() {
        depacketizer.notifyPlaying();
    }

    public void stop() {
        running = false;
        depacketizer.stop();
    }

    /**
     * Nothing is held beyond what stop() frees; the sockets are the subclass's.
     */
    public void release() {
        running = false;
    }
}
