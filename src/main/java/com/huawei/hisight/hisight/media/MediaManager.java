/*
 * Runs the receiving side of a projection session: it binds local ports, builds TCP or VTP
 * receivers that fill a video queue and, for device type 7, an audio queue, and starts decoders
 * that drain those queues onto a Surface. A typical order is bindSockets or bindReceiverPorts,
 * then start2 (or startVtp once a video queue exists), then setSurface and play, with pause, stop
 * and release to tear down. The video decoder, the current Surface and the sockets are shared with
 * worker threads and guarded by one lock object. A timer polls network quality and reports level
 * changes through the MediaListener, while an AvSyncManager and the VideoRender tie audio and
 * video timing together.
 */
package com.huawei.hisight.hisight.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.view.Surface;

import com.huawei.castpluskit.IAvSyncCallback;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.hisight.hisight.CallbackManager;
import com.huawei.hisight.hisight.media.config.AvRecvQueue;
import com.huawei.hisight.hisight.media.config.MediaConfig;
import com.huawei.hisight.hisight.media.control.MediaJsonTools;
import com.huawei.hisight.hisight.media.control.PingCallback;
import com.huawei.hisight.hisight.media.control.PingTool;
import com.huawei.hisight.hisight.media.decoder.async.AvSyncCallbackManager;
import com.huawei.hisight.hisight.media.decoder.async.AvSyncManager;
import com.huawei.hisight.hisight.media.decoder.async.VideoDecoderBase;
import com.huawei.hisight.hisight.media.decoder.async.VideoFastDecoder;
import com.huawei.hisight.hisight.media.decoder.async.VideoRender;
import com.huawei.hisight.hisight.media.decoder.audio.AudioDecoder;
import com.huawei.hisight.hisight.media.receiver.FtSocket;
import com.huawei.hisight.hisight.media.receiver.HiSightReceiver;
import com.huawei.hisight.hisight.media.receiver.HiSightTcpReceiver;
import com.huawei.hisight.hisight.media.receiver.HiSightVtpReceiver;
import com.huawei.hisight.hisight.rtsp.RemoteControlConfig;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class: media control center, uses to control the flow of video/audio stream,
 * and decode video/audio stream packet.
 */

public class MediaManager {
    /**
     * True only when the lower-cased Build.BRAND contains either of the two names and
     * Build.MANUFACTURER contains the first; Locale.ENGLISH keeps the lower-casing independent of
     * the device language.
     */
    public static final boolean isHuawei = (Build.BRAND.toLowerCase(Locale.ENGLISH).contains("huawei")
            || Build.BRAND.toLowerCase(Locale.ENGLISH).contains("honor"))
            && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("huawei");

    private static final String TAG = "HiSight-M-MediaManager";

    /**
     * Round-trip time at or above which handleRtt logs a warning; it equals the lower bound of the
     * LEVEL_NOT_VERY_GOOD band.
     */
    private static final long NETWORK_BAD_THRESHOLD = 100;

    /**
     * Interval and count handed to PingTool.startPing on the TCP path, once per 20000 ms timer
     * tick.
     */
    private static final int NETWORK_DETECT_INTERVAL_TCP = 2000;

    private static final int PING_COUNT_TCP = 10;

    /**
     * Quality levels passed to MediaListener.onMediaError, from worst (1) to best (4).
     */
    private static final int LEVEL_BAD = 1;

    private static final int LEVEL_NOT_GOOD = 2;

    private static final int LEVEL_NOT_VERY_GOOD = 3;

    private static final int LEVEL_GOOD = 4;

    /**
     * Cache wait offsets for applyLatency: the big one is used for latency mode 0x01, the small
     * one for every other mode.
     */
    private static final long WAIT_OFFSET_SMALL = 150000L;

    private static final long WAIT_OFFSET_BIG = 300000L;

    private final int channelId;

    private final MediaListener mediaListener;

    private final CallbackManager callbackManager;

    /**
     * Guards surface, videoDecoder and the decoder calls made from setSurface,
     * startVideoMediaCodec, pause, stop and release, including the background threads those
     * methods start.
     */
    private final Object lock = new Object();

    private HiSightReceiver videoReceiver = null;

    private HiSightReceiver audioReceiver = null;

    private MediaFormats mediaFormats = null;

    private VideoDecoderBase videoDecoder = null;

    /* package */ AudioDecoder audioDecoder = null;

    /**
     * Video packets flow from videoReceiver into this queue and out through videoDecoder; it is
     * created lazily by start2 or startVideoMediaCodec and dropped in stop.
     */
    private MediaConfig videoRecvQueue = null;

    /**
     * Created only for device type 7; filled by audioReceiver and drained by audioDecoder.
     */
    private MediaConfig audioRecvQueue = null;

    /* package */ int deviceType = 4;

    /**
     * Shared with the video decoder; audio timestamps are written in through setFrameTimestamps
     * and video timestamps read back through getFrameTimestamps.
     */
    private final AvSyncManager frameTimestamps;

    /**
     * Holds registered IAvSyncCallback objects; set to null in release, after which
     * addAvSyncCallback and removeAvSyncCallback both return false.
     */
    private AvSyncCallbackManager avSyncCallbackManager;

    private VideoRender mediaCodecVideoRender = null;

    private final Context context;

    /**
     * Pre-bound by bindSockets; the TCP receivers set up on them in startTcp and prepareReceiver,
     * and closeSockets closes them during stop.
     */
    private Socket videoSocket = null;

    private Socket audioSocket = null;

    private Surface surface = null;

    private final MediaJsonTools capabilityHelper;

    /**
     * Created only for TCP network detection and kept across starts until release.
     */
    private PingTool networkQualityDetector = null;

    private final NetworkStateListener networkStateListener = new NetworkStateListener();

    /**
     * Set from the outcome of startRtpReceiver and cleared by stopVtp; recvActionByRtsp reads it
     * to choose latency mode 0x02.
     */
    private boolean vtpStarted = false;

    /**
     * Written by pause, play and setSurface on the caller's thread and read on the detection timer
     * thread, hence volatile; while true the TCP path starts no new ping rounds.
     */
    private volatile boolean pingPaused = false;

    private Timer networkDetectTimer = null;

    /**
     * Starts at -1, which matches no level, so the first measured rtt is always reported.
     */
    private int lastNetworkLevel = -1;

    /**
     * Filled by updateAudioLatency during start2 and subtracted from the audio queue's wait offset
     * in applyLatency.
     */
    private long audioLatency = 0L;

    /**
     * A null listener or callback manager is only logged, not rejected. The VideoRender and
     * MediaJsonTools made here are created once and live for the whole manager.
     */
    public MediaManager(Context context, int channelId, MediaListener listener, CallbackManager callbackManager) {
        this.channelId = channelId;
        if (listener == null) {
            HwLogger.error(TAG, "ERROR : MediaListener is null", null);
        }
        if (callbackManager == null) {
            HwLogger.error(TAG, "ERROR : CallbackManager is null", null);
        }
        this.mediaListener = listener;
        this.callbackManager = callbackManager;
        frameTimestamps = new AvSyncManager();
        avSyncCallbackManager = new AvSyncCallbackManager();
        this.context = context;
        mediaCodecVideoRender = new VideoRender(context);
        capabilityHelper = new MediaJsonTools(listener);
    }

    /**
     * Static so VTP state can be torn down without an instance; closes the video server (false)
     * and the audio server (true) before stopping VTP itself.
     */
    public static void stopAllVtp() {
        HwLogger.debug(TAG, "stopAllVtp", null);
        HiSightVtpReceiver.closeServer(true);
        HiSightVtpReceiver.closeServer(false);
        HiSightVtpReceiver.stopVtp();
    }

    /**
     * Each field is reset to null only when its close succeeds; stop calls this while holding
     * lock.
     */
    private void closeSockets() {
        // Close the socket
        if (videoSocket != null) {
            try {
                videoSocket.close();
                videoSocket = null;
            } catch (IOException e) {
                HwLogger.error(TAG, "ERROR : Video socket close fail : " + e.toString(),
                        null);
            }
        }
        if (audioSocket != null) {
            try {
                audioSocket.close();
                audioSocket = null;
            } catch (IOException e) {
                HwLogger.error(TAG, "ERROR : Audio socket close fail : " + e.toString(),
                        null);
            }
        }
    }

    /**
     * Devices reporting the pro audio feature get no extra offset; all others get 80 * 1000. If
     * the PackageManager is null the previous value is kept.
     */
    private void updateAudioLatency() {
        int sdkVersion = Build.VERSION.SDK_INT;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            HwLogger.error(TAG, "get package manager failed!", null);
            return;
        }
        audioLatency = packageManager.hasSystemFeature("android.hardware.audio.pro") ? 0 : 80 * 1000;
    }

    /**
     * Keeps trying random ports until the video socket binds to port and the audio socket to port
     * + 1 on the given address, and returns the video port. Example: if randomPort gives 40000 but
     * 40001 is taken, both sockets are closed and a fresh pair is tried with a new port.
     */
    public int bindSockets(String localIpAddress) {
        int port;
        while (true) {
            port = HiSightTcpReceiver.randomPort(); // get port from available port

            // Create two TCP sockets, in order to specify the local port
            videoSocket = new Socket();
            audioSocket = new Socket();
            InetSocketAddress videoAddress = new InetSocketAddress(localIpAddress, port);
            InetSocketAddress audioAddress = new InetSocketAddress(localIpAddress, port + 1);
            try {
                videoSocket.bind(videoAddress);
                audioSocket.bind(audioAddress);
                // Leaves the loop only when both binds succeed; the bound sockets stay in the
                // fields for startTcp and prepareReceiver.
                break;
            } catch (IOException e) {
                HwLogger.error(TAG, "ERROR : bind fail : " + e.toString(), null);
                try {
                    if (videoSocket != null) {
                        videoSocket.close();
                    }
                    if (audioSocket != null) {
                        audioSocket.close();
                    }
                } catch (IOException ex) {
                    // Unable to do anything
                    HwLogger.error(TAG, "ERROR : close fail : " + e.toString(), null);
                }
            }
        }
        return port;
    }

    /**
     * Only isSource 7 changes the output: it turns slice_num_splice on and none_slice off, while
     * every other key holds a fixed value. Example: isSource 7 gives slice_num_splice true and
     * none_slice false; any other value gives the reverse.
     */
    public String getMediaCapability(int isSource) {
        JSONObject jsonObject = new JSONObject();
        boolean needSliceNumSplice = false;
        boolean needNoneSlice = true;
        if (isSource == 7) {
            needSliceNumSplice = true;
            needNoneSlice = false;
        }
        try {
            jsonObject.put("h265_supported", false);
            jsonObject.put("slice_num_splice", needSliceNumSplice);
            jsonObject.put("slice_num_advance", false);
            jsonObject.put("max_inputbuffer_size_slice_num", 1);
            jsonObject.put("slice_size_splice", false);
            jsonObject.put("slice_size_advance", false);
            jsonObject.put("max_inputbuffer_size_slice_size", 1);
            jsonObject.put("none_slice", needNoneSlice);
        } catch (JSONException e) {
            HwLogger.error(TAG,
                    "ERROR : getMediaCapability, JSONException is : " + e.toString(), null);
        }
        String result = jsonObject.toString();
        HwLogger.debug(TAG, "getMediaCapability out, return " + result, null);
        return result;
    }

    /**
     * Tears down only receivers that are VTP instances; a TCP receiver is left in place and makes
     * the result false, and stop then handles it. vtpStarted and the static VTP servers are
     * cleared in every case.
     */
    public boolean stopVtp() {
        HwLogger.debug(TAG, "stopVtp in", null);
        boolean result = true;
        if (videoReceiver != null && videoReceiver instanceof HiSightVtpReceiver) {
            videoReceiver.stop();
            videoReceiver.release();
            videoReceiver = null;
        } else {
            HwLogger.error(TAG, "ERROR : stopVtp in, mHiSightReceiver is null", null);
            result = false;
        }
        if (audioReceiver != null && audioReceiver instanceof HiSightVtpReceiver) {
            audioReceiver.stop();
            audioReceiver.release();
            audioReceiver = null;
        } else {
            HwLogger.error(TAG, "ERROR : stopVtp in, mAudioHiSightReceiver is null", null);
            result = false;
        }
        vtpStarted = false;
        MediaManager.stopAllVtp();
        return result;
    }

    /**
     * Order matters: the detection timer is cancelled first so no tick reads receivers being torn
     * down, then receivers stop, then decoders and sockets under the lock, then the queues.
     * Returns false only when the video decoder or video queue was missing; missing audio parts
     * are logged or ignored.
     */
    public boolean stop() {
        HwLogger.debug(TAG, "stop in", null);
        boolean result = true;
        if (networkDetectTimer != null) {
            networkDetectTimer.cancel();
            networkDetectTimer = null;
        }
        stopVtp();
        if (videoReceiver != null) {
            videoReceiver.stop();
            videoReceiver.release();
            videoReceiver = null;
        }
        if (audioReceiver != null) {
            audioReceiver.stop();
            audioReceiver.release();
            audioReceiver = null;
        }
        synchronized (lock) {
            // Clearing surface lets a later setSurface with the same Surface restart decoding
            // instead of returning early as a duplicate.
            surface = null;
            if (videoDecoder != null) {
                videoDecoder.stop();
            } else {
                HwLogger.error(TAG, "ERROR : stop in, VideoDecoder is null", null);
                result = false;
            }
            if (audioDecoder != null) {
                audioDecoder.stop();
            } else {
                HwLogger.error(TAG, "ERROR : stop in, AudioDecoder is null", null);
            }
            closeSockets();
        }
        if (videoRecvQueue != null) {
            videoRecvQueue.stop();
            videoRecvQueue = null;
        } else {
            HwLogger.error(TAG, "ERROR : stop in, RecvQueue is null", null);
            result = false;
        }
        if (audioRecvQueue != null) {
            audioRecvQueue.stop();
            audioRecvQueue = null;
        }
        HwLogger.debug(TAG, "stop out, return " + result, null);
        return result;
    }

    /**
     * Runs stop first, then frees the codec and renderer; videoDecoder becomes null, so a later
     * setSurface has to create a new decoder.
     */
    public void release() {
        HwLogger.debug(TAG, "release in", null);
        stop();
        synchronized (lock) {
            if (videoDecoder != null) {
                videoDecoder.releaseMediaCodec();
                videoDecoder = null;
            }
            if (mediaCodecVideoRender != null) {
                mediaCodecVideoRender.release();
            } else {
                HwLogger.error(TAG, "ERROR : release in, MediaCodecVideoRender is null",
                        null);
            }
        }

        if (avSyncCallbackManager != null) {
            avSyncCallbackManager.destroy();
            avSyncCallbackManager = null;
        } else {
            HwLogger.error(TAG, "ERROR : release in, MsdpAvSyncCallbackManager is null",
                    null);
        }
        if (networkQualityDetector != null) {
            networkQualityDetector.release();
            networkQualityDetector = null;
        }
    }

    /**
     * Chooses the latency mode: action 10001 gives mode 0x01, otherwise a running VTP stream gives
     * mode 0x02, and with neither the call is treated as not async with mode 0. param is only
     * logged.
     */
    public void recvActionByRtsp(int action, String param) {
        HwLogger.debug(TAG, "recvActionByRtsp " + action + " param " + param, null);
        int intLatencyMode = 0;
        boolean isAsyncVtp = true;
        if (action == 10001) {
            intLatencyMode = 0x01;
        } else if (vtpStarted) {
            intLatencyMode = 0x02;
        } else {
            isAsyncVtp = false;
        }
        applyLatency(isAsyncVtp, intLatencyMode);
    }

    /**
     * Only device type 7 has an audio path; for other types play just clears pingPaused and
     * returns true.
     */
    public boolean play() {
        HwLogger.debug(TAG, "play in", null);
        boolean result = true;
        // Pinging paused by pause() goes on again with play.
        pingPaused = false;
        if (isVtpDeviceType(deviceType)) {
            if (audioRecvQueue != null) {
                // Discards audio queued before this call so decoding resumes from newly received
                // packets.
                audioRecvQueue.clear();
            }
            if (audioReceiver != null) {
                audioReceiver.play();
            } else {
                HwLogger.error(TAG, "ERROR : play in, mAudioHiSightReceiver is null",
                        null);
            }
            // The audio decoder is made once and kept across pause and play; it is also handed to
            // the renderer so video rendering can follow audio timing.
            if (audioDecoder == null) {
                audioDecoder = new AudioDecoder(context, audioRecvQueue);
                mediaCodecVideoRender.setAudioSync(audioDecoder);
            }
            boolean setupResult = audioDecoder.prepare();
            // The non-short-circuit & still calls start3 when prepare fails, but the result is
            // then false.
            result = setupResult & audioDecoder.start3(true);
        }
        HwLogger.debug(TAG, "play out, return " + result, null);
        return result;
    }

    /**
     * Maps rtt to a level: below 100 is 4, 100 to 159 is 3, 160 to 299 is 2, 300 and above is 1.
     * Example: 120 gives level 3, which is sent to the listener only if the previous level
     * differed, so a steady 120 reports once.
     */
    private void handleRtt(int rtt) {
        if (rtt >= NETWORK_BAD_THRESHOLD) {
            HwLogger.warn(TAG, "network is bad, rtt: " + rtt, null);
        }
        int level;
        if (rtt < 100) {
            level = LEVEL_GOOD;
        } else if (rtt < 160) {
            level = LEVEL_NOT_VERY_GOOD;
        } else if (rtt < 300) {
            level = LEVEL_NOT_GOOD;
        } else {
            level = LEVEL_BAD;
        }
        if (level != lastNetworkLevel) {
            mediaListener.onMediaError(level);
            lastNetworkLevel = level;
        }
    }

    /**
     * Creates the video decoder under the lock. The queue is built with 30 when async and
     * mediaFormats.getVideoFps() otherwise, so mediaFormats must already be set on the sync path.
     */
    public void startVideoMediaCodec(boolean async, String videoCodecType) {
        HwLogger.debug(TAG,
                "startVideoMediaCodec in, isAsync: " + async + ", videoCodecType: " + videoCodecType, null);
        if (videoRecvQueue == null) {
            videoRecvQueue = new AvRecvQueue(false, async ? 30 : mediaFormats.getVideoFps(), 0);
        }
        final MediaConfig videoQueue = videoRecvQueue;
        final AvSyncManager avSync = frameTimestamps;
        final AvSyncCallbackManager vSyncCallback = avSyncCallbackManager;
        final CallbackManager statusCallback = callbackManager;
        synchronized (lock) {
            int sdkVersion = Build.VERSION.SDK_INT;
            videoDecoder = new VideoFastDecoder(videoQueue, avSync, vSyncCallback, channelId, statusCallback);

            // In async mode the codec is created on a separate thread at raised priority (-16).
            // That thread needs lock, so it waits until this block ends and setMediaListener runs
            // before createDecoderByType; in sync mode the order is reversed.
            if (async) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Process.setThreadPriority(-16);
                        } catch (IllegalArgumentException | SecurityException e) {
                            HwLogger.error(TAG,
                                    "ERROR : startVideoMediaCodec setThreadPriority Exception : " + e.toString(),
                                    null);
                        }
                        synchronized (lock) {
                            // release may have set videoDecoder to null before this thread gets
                            // the lock.
                            if (videoDecoder != null) {
                                videoDecoder.createDecoderByType(videoCodecType);
                            } else {
                                HwLogger.error(TAG,
                                        "ERROR : startVideoMediaCodec, but VideoDecoder is null！", null);
                            }
                        }
                    }
                }, "StartVideoMediaCodec").start();
            } else {
                videoDecoder.createDecoderByType(videoCodecType);
            }
            videoDecoder.setMediaListener(mediaListener);
        }
    }

    /**
     * TCP path: the video receiver uses the socket pre-bound by bindSockets, and prepareReceiver
     * then adds a TCP audio receiver for device type 7. Both results are combined, so a failed
     * audio setup fails the whole start.
     */
    private boolean startTcp(ProjectionDevice connectedDevice, int remotePort, RemoteControlConfig paramInfo,
            Handler rtcpHandler) {
        videoReceiver = new HiSightTcpReceiver(videoRecvQueue, mediaListener, paramInfo.getProfile(),
                connectedDevice.getSessionKey(), rtcpHandler, mediaFormats.getSliceNumSplice());
        videoReceiver.setDeviceType(deviceType);
        boolean result = videoReceiver.setupInSink(connectedDevice.getLocalIpAddress(), connectedDevice.getRemoteIpAddress(),
                remotePort, videoSocket);
        result &= prepareReceiver(connectedDevice, remotePort, paramInfo, rtcpHandler, false);
        HwLogger.debug(TAG, "start out, tcp return " + result, null);
        return result;
    }

    /**
     * Receives PingTool results; only rtt values change state, through handleRtt, while the other
     * events are just logged.
     */
    private class NetworkStateListener implements PingCallback {
        @Override
        public void onNetworkRtt(int rtt) {
            handleRtt(rtt);
        }

        @Override
        public void onHostUnreachable() {
            HwLogger.debug(TAG, "onHostNetworkUnreachable", null);
        }

        @Override
        public void onLocalUnreachable() {
            HwLogger.debug(TAG, "onLocalNetworkUnreachable", null);
        }

        @Override
        public void onNetworkUnreachable() {
            HwLogger.debug(TAG, "onNetworkUnreachable", null);
        }

        @Override
        public void onNetworkGood() {
            HwLogger.debug(TAG, "onNetworkGood", null);
        }

        @Override
        public void onNetworkBad() {
            HwLogger.debug(TAG, "onNetworkBad", null);
        }
    }

    /**
     * Stops both decoders but leaves receivers running and queues filling; play clears the audio
     * queue and setSurface the video queue before resuming. Always returns true.
     */
    public boolean pause() {
        HwLogger.debug(TAG, "pause in", null);
        boolean result = true;
        synchronized (lock) {
            surface = null;
            if (videoDecoder != null) {
                videoDecoder.stop();
            }
            if (audioDecoder != null) {
                audioDecoder.stop();
            }
        }
        // Set so later timer ticks on the TCP path start no new ping rounds until play or
        // setSurface clears it.
        pingPaused = true;
        if (networkQualityDetector != null) {
            networkQualityDetector.pausePing();
        }
        HwLogger.debug(TAG, "pause out, return " + result, null);
        return result;
    }

    /**
     * Returns true when the newest packet from either receiver is older than timeThreshold on the
     * SystemClock.uptimeMillis clock. Example: now 10000, newest 7000, threshold 2000 gives 3000 >
     * 2000, so true; with no receivers the newest time counts as 0.
     */
    public boolean isRecvPacketRecentTime(long timeThreshold) {
        long videoLastRecvPacketTime = 0;
        if (videoReceiver != null) {
            videoLastRecvPacketTime = videoReceiver.getLastRecvPacketTime();
        }
        long audioLastRecvPacketTime = 0;
        if (audioReceiver != null) {
            audioLastRecvPacketTime = audioReceiver.getLastRecvPacketTime();
        }
        long res = Math.max(videoLastRecvPacketTime, audioLastRecvPacketTime);
        long time = SystemClock.uptimeMillis();
        HwLogger.debug(TAG,
                "IsRecvPacketRecentTime, time is " + time + ", res " + res + ", videoLastRecvPacketTime "
                        + videoLastRecvPacketTime + ", " + "audioLastRecvPacketTime " + audioLastRecvPacketTime
                        + ", timeThreshold is " + timeThreshold,
                null);
        return time - res > timeThreshold;
    }

    public boolean removeAvSyncCallback(IAvSyncCallback callback) {
        HwLogger.debug(TAG, "ITaskBinder removeAcSyncCallback : " + (callback != null),
                null);
        if (callback != null && avSyncCallbackManager != null) {
            avSyncCallbackManager.unregisterCallback(callback);
            return true;
        }
        return false;
    }

    /**
     * VTP path: the video receiver sets up without a pre-bound socket, and prepareReceiver is told
     * this is a VTP start so the audio receiver may use VTP too. The combined result is stored in
     * vtpStarted.
     */
    private boolean startRtpReceiver(ProjectionDevice connectedDevice, int remotePort, RemoteControlConfig paramInfo,
            Handler rtcpHandler) {
        HwLogger.error(TAG, "remote Device support vtp, so we use vtp", null);
        videoReceiver = new HiSightVtpReceiver(videoRecvQueue, mediaListener, paramInfo.getProfile(),
                connectedDevice.getSessionKey(), rtcpHandler, mediaFormats.getSliceNumSplice());
        videoReceiver.setDeviceType(deviceType);
        boolean result = videoReceiver.setupInSink(connectedDevice.getLocalIpAddress(), connectedDevice.getRemoteIpAddress(),
                remotePort);
        result &= prepareReceiver(connectedDevice, remotePort, paramInfo, rtcpHandler, true);
        vtpStarted = result;
        HwLogger.debug(TAG, "start out, return " + result, null);
        return result;
    }

    public void setMediaLatency(long latency) {
        if (videoReceiver != null) {
            videoReceiver.setVideoLatency(latency);
        }
    }

    /**
     * Returns true once decoding is scheduled, not once it has started; the background result is
     * only logged. The video queue is cleared and the receiver resumed before the Surface is
     * checked, so both happen even when the Surface is invalid.
     */
    public boolean setSurface(final Surface surface) {
        HwLogger.debug(TAG, "setSurface in " + surface, null);
        if (mediaFormats == null) {
            HwLogger.error(TAG,
                    "ERROR : setSurface fail, because of MediaFormats is null", null);
            return false;
        }

        if (videoRecvQueue != null) {
            videoRecvQueue.clear();
        }
        if (videoReceiver != null) {
            videoReceiver.play();
        } else {
            HwLogger.error(TAG, "ERROR : play in, mHiSightReceiver is null", null);
        }
        synchronized (lock) {
            if (surface == null || !surface.isValid()) {
                HwLogger.error(TAG,
                        "ERROR : setSurface fail, because of invalid surface", null);
                return false;
            }

            // The same Surface object as the one in use means decoding already targets it, so
            // nothing is restarted.
            if (surface == this.surface) {
                HwLogger.error(TAG, "WARNING : setSurface duplicate", null);
                return true;
            }
            this.surface = surface;
            pingPaused = false;

            // startVideoMediaCodec takes lock again, which Java monitors allow on the same thread,
            // and creates the decoder synchronously before the thread below uses it.
            if (videoDecoder == null) {
                HwLogger.error(TAG, "ERROR : setSurface in, but VideoDecoder is null!",
                        null);
                startVideoMediaCodec(false, mediaFormats.getVideoCodecType());
            } else {
                // The existing decoder is stopped so the thread below can prepare it again with
                // the new Surface.
                videoDecoder.stop();
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(-16);
                } catch (IllegalArgumentException | SecurityException e) {
                    HwLogger.error(TAG,
                            "ERROR : setThreadPriority Exception : " + e.toString(), null);
                }

                synchronized (lock) {
                    if (videoDecoder == null) {
                        HwLogger.error(TAG, "ERROR : setSurface thread, but VideoDecoder is null", null);
                        return;
                    }
                    // Uses the parameter surface, not the field, so a later pause that clears the
                    // field does not change what this prepare targets.
                    boolean result = videoDecoder.prepareVideoDecoder(surface, mediaFormats, deviceType);
                    if (result) {
                        result = videoDecoder.startVideoDecode();
                    } else {
                        HwLogger.debug(TAG,
                                "setSurface thread, prepareVideoDecoder failed", null);
                    }
                    HwLogger.debug(TAG, "setSurface thread end, result is " + result,
                            null);
                }
            }
        }, "SetSurfaceThread").start();

        return true;
    }

    /**
     * Unlike start2, requires videoRecvQueue to exist already, never falls back to TCP, leaves
     * deviceType and audioLatency unchanged and starts no network detection. A null rtcpHandler is
     * only logged.
     */
    public boolean startVtp(ProjectionDevice connectedDevice, int remotePort, RemoteControlConfig paramInfo,
            Handler rtcpHandler) {
        HwLogger.debug(TAG, "startVtp in", null);

        if (paramInfo == null) {
            HwLogger.error(TAG, "ERROR : ParamInfo is null", null);
            return false;
        }

        mediaFormats = paramInfo.getMediaConfig();
        if (mediaFormats == null) {
            HwLogger.error(TAG, "ERROR : MediaFormats is null", null);
            return false;
        }

        if (connectedDevice == null || !connectedDevice.isValidDevice()) {
            HwLogger.error(TAG, "ERROR : device is illegal", null);
            return false;
        }

        if (rtcpHandler == null) {
            HwLogger.error(TAG, "ERROR : RtcpHandler is null", null);
        }

        if (videoRecvQueue == null || mediaListener == null) {
            HwLogger.error(TAG, "ERROR : RecvQueue is null", null);
            return false;
        }

        boolean result;
        if (paramInfo.hasVtp() && FtSocket.isVtpSupported()) {
            result = startRtpReceiver(connectedDevice, remotePort, paramInfo, rtcpHandler);
        } else {
            HwLogger.error(TAG,
                    "ERROR : startVtp with unsupported Vtp, return false", null);
            return false;
        }

        HwLogger.debug(TAG, "startVtp out, return " + result, null);
        return result;
    }

    public boolean addAvSyncCallback(IAvSyncCallback callback) {
        HwLogger.debug(TAG, "ITaskBinder addAvSyncCallback : " + (callback != null),
                null);
        if (callback != null && avSyncCallbackManager != null) {
            avSyncCallbackManager.registerCallback(callback);
            return true;
        }
        return false;
    }

    /**
     * On the TCP path each tick starts a ping round unless paused, and results come back through
     * networkStateListener.
     */
    private void checkNetworkQuality(boolean isVtp) {
        if (isVtp) {
            if (videoReceiver != null) {
                handleRtt(videoReceiver.getDeviceType());
            }
        } else {
            if (!pingPaused) {
                networkQualityDetector.startPing(PING_COUNT_TCP, NETWORK_DETECT_INTERVAL_TCP);
            }
        }
    }

    /**
     * The renderer gets audioLatency as its audio offset only when async. Example: audioLatency
     * 80000 and mode 0x01 give a wait offset of 300000 for the video queue and 220000 for the
     * audio queue; mode 0x02 gives 150000 and 70000.
     */
    private void applyLatency(boolean isAsyncVtp, int intLatencyMode) {
        if (isAsyncVtp) {
            mediaCodecVideoRender.setAudioOffset(audioLatency);
        } else {
            mediaCodecVideoRender.setAudioOffset(0);
        }

        long waitOffset = (intLatencyMode == 0x01) ? WAIT_OFFSET_BIG : WAIT_OFFSET_SMALL;
        if (videoRecvQueue != null) {
            videoRecvQueue.setRequestCache(isAsyncVtp, waitOffset, intLatencyMode, audioLatency);
        }
        if (audioRecvQueue != null) {
            audioRecvQueue.setRequestCache(isAsyncVtp, waitOffset - audioLatency, intLatencyMode, audioLatency);
        }
    }

    /**
     * Adds an audio receiver only for device type 7 when none exists yet; in every other case it
     * returns true without doing anything. VTP audio is used only for a VTP start with getVtp()
     * equal to 2; otherwise TCP audio is set up on the socket from bindSockets.
     */
    private boolean prepareReceiver(ProjectionDevice connectedDevice, int remotePort, RemoteControlConfig paramInfo,
            Handler rtcpHandler, boolean isVtpStart) {
        final int decodeType = connectedDevice.getDeviceType();
        if (isVtpDeviceType(decodeType) && audioReceiver == null) {
            boolean isVtpAudio = paramInfo.getVtp() == 2;
            if (isVtpStart && isVtpAudio) {
                audioReceiver = new HiSightVtpReceiver(audioRecvQueue, mediaListener, paramInfo.getProfile(),
                        connectedDevice.getSessionKey(), rtcpHandler, false);
                audioReceiver.setDeviceType(decodeType);
                return audioReceiver.setupSink(connectedDevice.getLocalIpAddress(), connectedDevice.getRemoteIpAddress(),
                        remotePort, true);
            } else {
                audioReceiver = new HiSightTcpReceiver(audioRecvQueue, mediaListener, paramInfo.getProfile(),
                        connectedDevice.getSessionKey(), rtcpHandler, false);
                audioReceiver.setDeviceType(decodeType);
                return audioReceiver.setupInSink(connectedDevice.getLocalIpAddress(),
                        connectedDevice.getRemoteIpAddress(), remotePort, audioSocket);
            }
        }
        return true;
    }

    /**
     * Audio timestamps go in and video timestamps come out of the same AvSyncManager; this setter
     * always returns true.
     */
    public boolean setFrameTimestamps(int size, long[] presentationTimeUs) {
        frameTimestamps.writeAudioData(size, presentationTimeUs);
        return true;
    }

    public long[] getFrameTimestamps(int size) {
        return frameTimestamps.getVideoData(size);
    }

    /**
     * Both capability calls delegate to the MediaJsonTools built from the listener in the
     * constructor.
     */
    public boolean checkCapability(int deviceType) {
        return capabilityHelper.useSourceResolution(deviceType);
    }

    public boolean configureCapability(int capType, int capValue, int changeTypeFlag) {
        return capabilityHelper.changeResolutionWhenPlaying(capType, capValue, changeTypeFlag);
    }

    /**
     * VTP checks run every 1000 ms from the first tick; TCP checks run every 20000 ms, each
     * starting 10 pings 2000 ms apart. The PingTool is created only once, so a later start keeps
     * the first remote address. The timer thread runs until stop cancels it.
     */
    private void startNetworkDetect(final boolean isVtp, String remoteIpAddress) {
        networkDetectTimer = new Timer("NetworkQualityDetect");
        if (isVtp) {
            networkDetectTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    checkNetworkQuality(isVtp);
                }
            }, 0, 1000);
        } else {
            if (networkQualityDetector == null) {
                networkQualityDetector = new PingTool(remoteIpAddress);
                networkQualityDetector.setHiSightPingCallback(networkStateListener);
            }
            networkDetectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkNetworkQuality(isVtp);
                }
            }, 0, 20000);
        }
    }

    /**
     * Device type 7 is the only type given an audio path, linked queues and VTP audio.
     */
    private boolean isVtpDeviceType(int aDeviceType) {
        return aDeviceType == 7;
    }

    /**
     * Main start: validates inputs, refreshes audio latency, prepares queues, picks VTP when both
     * the config and FtSocket allow it and TCP otherwise, then starts network detection on
     * success. A null rtcpHandler is logged but does not stop the start.
     */
    public boolean start2(ProjectionDevice connectedDevice, int remotePort, RemoteControlConfig paramInfo,
            Handler rtcpHandler) {
        HwLogger.debug(TAG, "start in", null);

        if (paramInfo == null) {
            HwLogger.error(TAG, "ERROR : ParamInfo is null", null);
            return false;
        }

        mediaFormats = paramInfo.getMediaConfig();
        if (mediaFormats == null) {
            HwLogger.error(TAG, "ERROR : MediaFormats is null", null);
            return false;
        }

        if (connectedDevice == null || !connectedDevice.isValidDevice()) {
            HwLogger.error(TAG, "ERROR : device is illegal", null);
            return false;
        }

        if (rtcpHandler == null) {
            HwLogger.error(TAG, "ERROR : RtcpHandler is null", null);
        }
        updateAudioLatency();

        boolean result;
        if (videoRecvQueue == null) {
            // An existing queue is reused with the new rate, so a restart keeps its object.
            videoRecvQueue = new AvRecvQueue(false, mediaFormats.getVideoFps(), 0);
        } else {
            videoRecvQueue.setFrameRate(mediaFormats.getVideoFps());
        }

        deviceType = connectedDevice.getDeviceType();
        // For type 7 the two queues are registered as each other's listener and an already created
        // decoder is given the renderer; the audio queue is built once and reused on later starts.
        if (isVtpDeviceType(deviceType)) {
            synchronized (lock) {
                if (videoDecoder != null) {
                    videoDecoder.setMediaCodecRender(mediaCodecVideoRender);
                }
            }
            if (audioRecvQueue == null) {
                audioRecvQueue = new AvRecvQueue(true, 0, 48000);
            }
            videoRecvQueue.setListener(audioRecvQueue);
            audioRecvQueue.setListener(videoRecvQueue);
        }
        if (paramInfo.hasVtp() && FtSocket.isVtpSupported()) {
            result = startRtpReceiver(connectedDevice, remotePort, paramInfo, rtcpHandler);
        } else {
            result = startTcp(connectedDevice, remotePort, paramInfo, rtcpHandler);
        }
        if (result) {
            // The detection mode follows paramInfo.hasVtp() alone.
            startNetworkDetect(paramInfo.hasVtp(), connectedDevice.getRemoteIpAddress());
        }
        return result;
    }

    /**
     * Starts VTP and opens a video server; an audio server is added only for channelType 0x02 with
     * device type 7. Any server failure tears down all VTP state and returns -1, and a null device
     * or failed startVtp also gives -1.
     */
    public int bindReceiverPorts(ProjectionDevice connectedDevice, int channelType) {
        if (connectedDevice != null) {
            if (HiSightVtpReceiver.startVtp()) {
                deviceType = connectedDevice.getDeviceType();
                int videoPort = HiSightVtpReceiver.openServer(connectedDevice.getLocalIpAddress(), false);
                if (videoPort < 0) {
                    MediaManager.stopAllVtp();
                    return -1;
                }
                int ports = videoPort;
                if (channelType == 0x02 && isVtpDeviceType(deviceType)) {
                    int audioPort = HiSightVtpReceiver.openServer(connectedDevice.getLocalIpAddress(), true);
                    if (audioPort < 0) {
                        MediaManager.stopAllVtp();
                        return -1;
                    }
                    // Video port in the high 16 bits, audio port in the low 16 bits
                    ports = (videoPort & 0xffff) << 16 | (audioPort & 0xffff);
                }
                // Example: video 5000 and audio 5001 pack to 5000 * 65536 + 5001 = 327685001. A
                // video port of 32768 or more sets the sign bit, so the packed int is negative.
                return ports;
            }
        }
        return -1;
    }
}
