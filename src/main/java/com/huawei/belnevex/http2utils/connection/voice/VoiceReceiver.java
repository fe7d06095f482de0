package com.huawei.belnevex.http2utils.connection.voice;

import app.connection.ByteHandler;
import app.connection.utils.ConnectionLog;
import app.connection.utils.NamedThreadFactory;
import app.home.controller.link.ByteProtocolHandler;

import http2utils.rtp.RtpUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Static state of the voice stream received from the TV. Frames that arrive over the LAN
 * websocket are queued in audioQueue and played out, one RTP packet at a time, to byteHandler by
 * one worker thread; UDP frames reach byteHandler directly (UdpVoiceReceiver). receiving gates
 * both paths.
 */
public final class VoiceReceiver {
    private static final int QUEUE_SIZE = 50;
    private static final long POLL_MILLIS = 100L;

    public static volatile boolean receiving = false;
    public static volatile boolean stopOnTimeout = false;
    public static int pollTimeoutCount = 0;
    public static String deviceId;
    public static BlockingQueue<byte[]> audioQueue;
    public static ByteHandler byteHandler;
    public static ExecutorService worker;

    private VoiceReceiver() {
    }

    /**
     * Starts taking websocket frames for dstDeviceId; a running worker is reused. The queue is
     * emptied, so frames of an earlier session are not played.
     */
    public static synchronized void startReceiving(String dstDeviceId, boolean lowPerformance) {
        deviceId = dstDeviceId;
        pollTimeoutCount = 0;
        stopOnTimeout = false;
        if (audioQueue == null) {
            audioQueue = new LinkedBlockingQueue<>(QUEUE_SIZE);
        } else {
            audioQueue.clear();
        }
        receiving = true;
        ConnectionLog.log(4, "[Voice Receiver] start receiving, low performance: " + lowPerformance);
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(new NamedThreadFactory("VoiceReceiver"));
            worker.execute(VoiceReceiver::playLoop);
        }
    }

    private static void playLoop() {
        try {
            while (true) {
                BlockingQueue<byte[]> queue = audioQueue;
                byte[] frame = queue == null ? null : queue.poll(POLL_MILLIS, TimeUnit.MILLISECONDS);
                if (frame == null || !receiving) {
                    continue;
                }
                byte[] pcm = RtpUtils.parsePacket(frame);
                if (pcm != null && byteHandler instanceof ByteProtocolHandler) {
                    ((ByteProtocolHandler) byteHandler).onBytes(pcm);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
