/*
 * Buffers received audio or video MediaFrame objects in a list guarded by lock, between a producer
 * calling putFrame and a consumer calling takeFrame, with one instance per media kind. putFrame
 * appends a frame and calls notifyAll. takeFrame waits briefly for data, removes the head and may
 * sleep afterwards to pace output. While request caching is on, frames are held back until the
 * queued span reaches requestCacheUs, and video pacing stretches or shrinks frame intervals around
 * that target. A queue whose span exceeds cacheThresholdUs drops frames, and the listener is asked
 * to seek or to start and stop caching.
 */
package com.huawei.hisight.hisight.media.config;

import android.annotation.SuppressLint;

import com.huawei.hisight.statemachine.HwLogger;

import java.util.ArrayList;

public class AvRecvQueue implements MediaConfig {
    private static final String TAG = "HiSight-M-AvRecvQueue";

    private static final int SIZE_THOUSAND = 1024;

    private static final int MSEC_WAIT_TIME = 30;

    private static final int VIDEO_NON_KEY_SLICE = 1;

    private static final int VIDEO_H264_IDR = 5;

    private static final int VIDEO_H264_SPS = 7;

    private static final int VIDEO_H265_BLA_W_LP = 16;

    private static final int VIDEO_H265_BLA_W_RADL = 17;

    private static final int VIDEO_H265_BLA_N_LP = 18;

    private static final int VIDEO_H265_IDR_W_RADL = 19;

    private static final int VIDEO_H265_IDR_N_LP = 20;

    private static final int VIDEO_H265_CRA_NUT = 21;

    private static final int VIDEO_H265_VPS = 32;

    private static final int VIDEO_H265_SPS = 33;

    private static final int VIDEO_H265_PPS = 34;

    private static final int SEC_US_TIME = 1000000;

    private static final int FRAME_TYPE_MASK = 0x7E;

    private static final int FRAME_TYPE_OFFSET = 0x01;

    private static final int NALU_TYPE_MASK = 0x0F;

    private static final int MIN_VIDEO_DECODER_TIME = 30000;

    private static final int USEC_WAIT_TIME = 1000;

    private static final int MAX_AUDIO_FRAME_TIME = 30000;

    private static final int VIDEO_LOW_FRAME_RATE_FLAG = 2;

    private static final int VIDEO_CACHE_DOUBLE_START_FLAG = 1;

    private static final int AUDIO_SILENT_FLAG = 1;

    private static final int AUDIO_CACHE_START_FLAG = 2;

    /**
     * Shared placeholder returned by takeFrame whenever no frame is handed out: a null payload and
     * -1 for every time value.
     */
    public static final MediaFrame EMPTY_MEDIA_FRAME =
            new MediaFrame(null, -1, -1, -1, -1, -1);

    private static final int HEADER_OFFSET = 4;

    private static final int MS_50_TIME = 50000;

    private static final int MS_80_TIME = 80000;

    private static final int MS_100_TIME = 100000;

    private static final long SEC_300_TIME = 300000000L;

    private static final int WEBRTC_SRC = 0;

    private static final int HISIGHT_SRC = 1;

    private static final int EXPECTED_ARRAY_SIZE = 200;

    private static final int SCENE_HISIGHT = 1;

    private static final int MS_120_TIME = 120000;

    private static final int MIN_CACHE_US = 300000;

    private static final long MS_400_TIME = 400000L;

    private static final long MAX_CACHE_US = 1000000L;

    public final long audioSampleRate;

    /**
     * Monitor for the frame list and the caching state; the put methods call notifyAll on it to
     * wake a taker parked in lock.wait.
     */
    public final Object lock = new Object();

    public final boolean isAudio;

    public final ArrayList<MediaFrame> frames;

    /**
     * Holds the local monotonic time in microseconds at which the previous frame went through
     * updateVideoTiming or updateAudioTiming; zero means no anchor yet.
     */
    public long lastRtpTimestamp = 0;

    /**
     * Holds the RTP timestamp of that previous frame and is paired with lastRtpTimestamp; clear
     * resets both to zero.
     */
    public long lastRecvTimestamp = 0;

    public long frameRate;

    /**
     * Grows by the span of frames dropped in seekToKeyFrame and is never reduced here.
     */
    public long latencyUs = 0;

    /**
     * Set either by setReceiverSpeed or by the one-second arrival window in updateVideoTiming;
     * when true and request caching is off, early video frames are delayed on arrival.
     */
    public boolean receiverSpeed = false;

    /**
     * Start (microseconds) and frame count of the current measurement window in updateVideoTiming.
     */
    public long windowStartUs = 0;

    public long windowFrameCount = 0;


    public long avgDecoderTimeUs = 0;

    public long perFrameThresholdUs = 0;

    /**
     * Cache span above which frames are discarded: 0.5 s video / 1 s audio normally, or 2000001 µs
     * / 4 s while requestCache is on.
     */
    public long cacheThresholdUs;

    /**
     * True while takers hold frames back until the queued span reaches requestCacheUs.
     */
    public boolean caching = false;

    /**
     * Target cache span in microseconds; setRequestCache and setCaching set it, and
     * increaseRequestCache / decreaseRequestCache move it in 400 ms steps.
     */
    public long requestCacheUs = 0;

    /**
     * Time of the last increase or decrease; zero disables decreaseRequestCache until the next
     * increase.
     */
    public long lastCacheAdjustUs = 0;

    /**
     * Monotonic time in microseconds when takeFrame last returned a frame; waitUntilDue measures
     * from it.
     */
    public long lastTakeTimeUs = 0;

    public boolean requestCache = false;

    /**
     * Peer notified by video caching and key-frame seeks, and asked by audio for its pending
     * delay.
     */
    public MediaConfig listener;

    /**
     * Timestamp of the last frame put, for the low-frame-rate check in putVideoFrame; the
     * timestamp of the last frame taken is kept separately for pacing in takeVideoFrame.
     */
    public long lastVideoTimestamp = 0;

    public long lastFrameTimestamp = 0;

    public int lastFlag = 0;

    /**
     * True when the last accepted audio frame carried AUDIO_SILENT_FLAG.
     */
    public boolean silentAudio = false;

    /**
     * Set when caching starts so that isAudioCaching marks exactly one head frame with
     * AUDIO_CACHE_START_FLAG.
     */
    public boolean cacheStartPending = false;

    public int triggerScene = 0;

    /**
     * Subtracted from requested cache spans and from audio wait times.
     */
    public long avsyncOffsetUs = 0;

    /**
     * requestCache is still false here, so the threshold always starts at 0.5 s for video and 1 s
     * for audio until setRequestCache recomputes it.
     */
    public AvRecvQueue(boolean isAudio, int frameRate, int audioSampleRate) {
        HwLogger.debug(TAG, "AvRecvQueue Constructor in", null);
        this.isAudio = isAudio;
        this.frameRate = frameRate;
        this.audioSampleRate = audioSampleRate;
        // Sets the per-frame time for arrivals about 10% faster than the frame rate: at 30 fps it
        // is 1000000 / 33 = 30303 µs. A rate of zero or below leaves it at zero.
        if (this.frameRate > 0) {
            this.perFrameThresholdUs =
                    (long) (SEC_US_TIME / (this.frameRate * 1.1));
        }
        this.frames = new ArrayList<>(EXPECTED_ARRAY_SIZE);
        this.cacheThresholdUs = this.requestCache ? (this.isAudio ? 4000000L : 2000001L)
                : (this.isAudio ? 1000000L : 500000L);
    }

    /**
     * Runs under lock and always returns 1, including when it rejects a payload of HEADER_OFFSET
     * bytes or fewer. It drops the backlog on an overfull key frame, flags slow arrivals, records
     * timing and appends the frame.
     */
    private int putVideoFrame(MediaFrame frame) {
        long netDelayUs = frame.getNetDelayUs();
        if (netDelayUs > MS_50_TIME) {
            HwLogger.warn(TAG, "putVideoFrame net delayUs = " + netDelayUs, null);
        }
        synchronized (this.lock) {
            byte[] payloads = frame.getPayloads();
            if (payloads == null || payloads.length <= HEADER_OFFSET) {
                HwLogger.error(TAG, "ERROR : putVideoFrame with illegal byte array", null);
                return 1;
            }
            // The NAL header byte is read right after the first HEADER_OFFSET bytes of the
            // payload.
            boolean isVideoKeyFrame = isVideoKeyFrame(payloads[HEADER_OFFSET]);
            if (isVideoKeyFrame) {
                int size = this.frames.size();
                long cacheTimeUs = getCacheTimeUs();
                HwLogger.debug(TAG,
                        "put in Key Frame, current RecvQueueSize is : " + size
                                + ", CacheTimeUs is : " + cacheTimeUs,
                        null);
                // A key frame arriving when the queue already spans more than the threshold lets
                // playback restart here: the whole backlog is discarded, the frame is flagged as a
                // restart, and the listener is told to seek as well.
                if (cacheTimeUs > this.cacheThresholdUs) {
                    HwLogger.warn(TAG, "clear video queue", null);
                    clear();
                    frame.setFlag(frame.getFlag() | VIDEO_CACHE_DOUBLE_START_FLAG);
                    if (this.listener != null) {
                        this.listener.seekToKeyFrame();
                    }
                }
            }
            // Skipped for the first frame and right after clear, because clear resets
            // lastVideoTimestamp to zero. A gap over 100 ms marks the frame so video pacing and
            // cache growth ignore it.
            if (this.lastVideoTimestamp > 0) {
                long interval = frame.getTimestamp() - this.lastVideoTimestamp;
                if (interval > MS_100_TIME) {
                    frame.setFlag(frame.getFlag() | VIDEO_LOW_FRAME_RATE_FLAG);
                    HwLogger.info(TAG, "set low frame rate flag, frame interval: " + interval,
                            null);
                }
            }
            this.lastVideoTimestamp = frame.getTimestamp();
            try {
                // May sleep up to 30 ms while holding lock, so takers stay blocked for that time.
                updateVideoTiming(frame.getRecvTimestamp(), frame.getRtpTimestamp());
                frame.setKeyFrame(isVideoKeyFrame);
                this.frames.add(frame);
                String str = "putVideoFrame done, timestamp = " + frame.getTimestamp()
                        + ", size = " + frame.getPayloads().length + ", net delayUs = "
                        + netDelayUs + ", decrypt timeUs = " + frame.getDecryptTimeUs()
                        + ", MediaCodecBufferInfoFlag = " + frame.getBufferInfoFlag()
                        + ", RecvQueueSize = " + this.frames.size()
                        + ", CacheTimeUs = " + getCacheTimeUs();
                HwLogger.trace(TAG, str);
            } catch (InterruptedException e) {
                HwLogger.error(TAG, "ERROR : putVideoFrame InterruptedException : "
                        + e.toString(), null);
            }
            // Wakes a taker waiting in takeVideoFrame or waitWhileCaching.
            this.lock.notifyAll();
            return 1;
        }
    }

    /**
     * Runs under lock and returns 0 both when it drops a frame and when it appends one.
     */
    private int putAudioFrame(MediaFrame frame) {
        long netDelayUs = frame.getNetDelayUs();
        if (netDelayUs > MS_50_TIME) {
            HwLogger.error(TAG, "putAudioFrame net delayUs = " + netDelayUs, null);
        }
        synchronized (this.lock) {
            updateAudioTiming(frame.getRecvTimestamp(), frame.getRtpTimestamp());
            // The first non-silent frame after a run of silent frames is dropped, and the state
            // resets. Example with flags S, S, N, N: both S frames are queued, the first N is
            // dropped and the second N is queued.
            if (this.silentAudio && (frame.getFlag() & AUDIO_SILENT_FLAG) == 0) {
                HwLogger.trace(TAG, "ignore silent audio frame");
                this.silentAudio = false;
                return WEBRTC_SRC;
            }
            this.silentAudio = (frame.getFlag() & AUDIO_SILENT_FLAG) != 0;
            this.frames.add(frame);
            String str = "putAudioFrame done, timestamp = " + frame.getTimestamp()
                    + ", size = " + frame.getPayloads().length + ", net delayUs = " + netDelayUs
                    + ", decrypt timeUs = " + frame.getDecryptTimeUs()
                    + ", RecvQueueSize = " + this.frames.size()
                    + ", CacheTimeUs = " + getCacheTimeUs();
            HwLogger.trace(TAG, str);
            this.lock.notifyAll();
            return WEBRTC_SRC;
        }
    }

    /**
     * Sleeps for whatever part of waitUs has not already passed since lastTakeTimeUs. Example:
     * waitUs 40000 with 15000 µs elapsed gives 25000 µs, truncated to a 25 ms sleep. If more time
     * than waitUs has passed, it does not sleep. Callers run it outside lock.
     */
    private void waitUntilDue(long waitUs) {
        try {
            long nanoTimeUs = System.nanoTime() / USEC_WAIT_TIME;
            long curWaitUs = waitUs - (nanoTimeUs - this.lastTakeTimeUs);
            long curWaitMs = curWaitUs / USEC_WAIT_TIME;
            if (curWaitMs > 0) {
                Thread.sleep(curWaitMs);
            }
            HwLogger.trace(TAG,
                    "take" + " " + (this.isAudio ? "audio" : "video") + " " + "wait time: "
                            + (curWaitMs * USEC_WAIT_TIME));
        } catch (InterruptedException e) {
            HwLogger.error(TAG,
                    (this.isAudio ? "audio" : "video") + " " + "wait error", null);
        }
    }

    /**
     * Gives way to caching, waits up to 500 ms (Object.wait takes milliseconds) for a frame,
     * removes the head and works out a pacing delay. The sleep happens after the lock is released.
     */
    private MediaFrame takeVideoFrame() {
        long waitTimeUs = WEBRTC_SRC;
        MediaFrame mediaFrame = EMPTY_MEDIA_FRAME;
        synchronized (this.lock) {
            try {
                String str;
                // Early returns inside the synchronized block skip both the pacing wait and the
                // lastTakeTimeUs update below.
                if (waitWhileCaching()) {
                    return mediaFrame;
                }
                if (this.frames.isEmpty()) {
                    long startUs = System.nanoTime() / USEC_WAIT_TIME;
                    long waitUs = 500;
                    this.lock.wait(waitUs);
                    long endUs = System.nanoTime() / USEC_WAIT_TIME;
                    // A wait of 120 ms or more with request caching on always returns the
                    // placeholder, even if a frame arrived meanwhile. It may also switch caching
                    // on and enlarge the target.
                    if (increaseRequestCache(endUs - startUs)) {
                        return EMPTY_MEDIA_FRAME;
                    }
                }
                if (this.frames.isEmpty()) {
                    return EMPTY_MEDIA_FRAME;
                }
                decreaseRequestCache();
                long timeUs = getCacheTimeUs();
                HwLogger.trace(TAG, "takeVideoFrame in, RecvQueueSize is "
                        + this.frames.size() + ", CacheTimeUs is " + timeUs);
                MediaFrame frame = this.frames.remove(WEBRTC_SRC);

                // Pacing is applied only with request caching on, with a previous frame taken, and
                // for frames not marked as a restart or as low frame rate.
                if (this.requestCache && this.lastFrameTimestamp > 0
                        && (frame.getFlag()
                        & (VIDEO_CACHE_DOUBLE_START_FLAG | VIDEO_LOW_FRAME_RATE_FLAG)) == 0) {
                    long curTimestamp = frame.getTimestamp();
                    long frameInterval = curTimestamp - this.lastFrameTimestamp;
                    // Both formulas give exactly one frame interval when the cache equals the
                    // target. Example: interval 33333, target 600000, cache 300000 gives 133332 -
                    // 49999 = 83333, which is capped to 80000 because the interval is under 80 ms.
                    if (timeUs < this.requestCacheUs) {
                        waitTimeUs =
                                frameInterval * 4 - (timeUs * 3 * frameInterval) / requestCacheUs;
                        if (waitTimeUs > MS_80_TIME && frameInterval < MS_80_TIME) {
                            waitTimeUs = MS_80_TIME;
                        }
                    } else {
                        // Above target, playback runs faster. Same numbers with cache 900000:
                        // 66666 - 49999 = 16667 µs. At twice the target or more the result is zero
                        // or below, and no wait happens.
                        waitTimeUs =
                                frameInterval * 2 - (timeUs * frameInterval) / requestCacheUs;
                    }
                    str = "adjust wait time: " + waitTimeUs + ", frame interval: " + frameInterval
                            + ", request cache size: " + this.requestCacheUs;
                    HwLogger.trace(TAG, str);
                }
                this.lastFrameTimestamp = frame.getTimestamp();
                mediaFrame = frame;
            } catch (InterruptedException e) {
                HwLogger.error(TAG, "ERROR : takeVideoFrame InterruptedException : "
                        + e.toString(), null);
            }
        }
        if (waitTimeUs > WEBRTC_SRC) {
            waitUntilDue(waitTimeUs);
        }
        // Records the return time so the next waitUntilDue counts from the moment this frame left
        // the queue.
        this.lastTakeTimeUs = System.nanoTime() / USEC_WAIT_TIME;
        return mediaFrame;
    }

    /**
     * Gives way to caching, waits up to 500 ms for a frame and drops the whole queue when it is
     * over threshold. Otherwise it removes the head and may sleep to line it up with the listener.
     */
    private MediaFrame takeAudioFrame() {
        long waitTimeUs = WEBRTC_SRC;
        long remainingCacheTimeUs = WEBRTC_SRC;
        MediaFrame mediaFrame;
        synchronized (this.lock) {
            if (isAudioCaching()) {
                return EMPTY_MEDIA_FRAME;
            }
            if (this.frames.isEmpty()) {
                try {
                    long waitUs = 500;
                    this.lock.wait(waitUs);
                } catch (InterruptedException e) {
                    HwLogger.error(TAG,
                            "ERROR : AudioFrameBuffer InterruptedException : " + e.toString(),
                            null);
                    return EMPTY_MEDIA_FRAME;
                }
            }
            if (this.frames.isEmpty()) {
                return EMPTY_MEDIA_FRAME;
            }
            long timeUs = getCacheTimeUs();
            // An overfull audio queue is cleared by seekToKeyFrame, and this call hands out
            // nothing.
            if (timeUs > this.cacheThresholdUs) {
                seekToKeyFrame();
                return EMPTY_MEDIA_FRAME;
            }
            HwLogger.trace(TAG, "takeAudioFrame in, RecvQueueSize is " + this.frames.size()
                    + ", CacheTimeUs is " + timeUs);
            mediaFrame = this.frames.remove(WEBRTC_SRC);
            // The remaining headroom is measured after the head was removed, while still under
            // lock.
            if (this.listener != null && this.requestCache) {
                remainingCacheTimeUs = getRemainingCacheUs();
            }
        }
        // The listener reports how far this frame's timestamp is ahead of the listener's own head
        // frame. The A/V sync offset shortens that wait.
        if (this.listener != null && this.requestCache) {
            waitTimeUs =
                    this.listener.getPendingDelayUs(mediaFrame.getTimestamp()) - this.avsyncOffsetUs;
        }
        // Waits only for gaps over 30 ms that still fit in the cache headroom; a headroom of zero
        // from getRemainingCacheUs rules out any wait.
        if (waitTimeUs > MAX_AUDIO_FRAME_TIME && waitTimeUs < remainingCacheTimeUs) {
            // Right after silence, lastTakeTimeUs is reset so the full wait is slept rather than
            // reduced by the idle time.
            if ((this.lastFlag & AUDIO_SILENT_FLAG) != 0) {
                HwLogger.info(TAG, "exit silent mode, audio wait time: " + waitTimeUs, null);
                this.lastTakeTimeUs = System.nanoTime() / USEC_WAIT_TIME;
            }
            waitUntilDue(waitTimeUs);
            mediaFrame.setFlag(mediaFrame.getFlag() | AUDIO_CACHE_START_FLAG);
        }
        this.lastTakeTimeUs = System.nanoTime() / USEC_WAIT_TIME;
        // Kept so the next call can tell whether it follows a silent frame.
        this.lastFlag = mediaFrame.getFlag();
        return mediaFrame;
    }

    /**
     * Returns true while the queued span is still below the target, after waiting up to 500 ms,
     * and the caller then returns the placeholder. Video also keeps the listener caching. Once the
     * target is reached, caching ends and video tells the listener.
     */
    private boolean waitWhileCaching() {
        if (!this.requestCache) {
            return false;
        }
        if (this.caching) {
            long cacheTimeUs = getCacheTimeUs();
            if (cacheTimeUs < this.requestCacheUs) {
                try {
                    if (!this.isAudio && this.listener != null) {
                        this.listener.setCaching(true, this.requestCacheUs);
                    }

                    long waitUs = 500;
                    this.lock.wait(waitUs);
                } catch (InterruptedException error) {
                }
                // An interrupt is ignored and still counts as still caching.
                return true;
            }
            HwLogger.info(TAG, "set mIsCaching false", null);
            this.caching = false;
            /* 只由video触发notify audio */
            if (!this.isAudio && this.listener != null) {
                this.listener.setCaching(false, this.requestCacheUs);
            }
        }
        return false;
    }

    /**
     * Only in the HISIGHT scene, and only after an increase has set lastCacheAdjustUs, does it
     * lower the target by 400 ms every 300 s, with a floor of 300 ms. Example: 1000000 goes to
     * 600000, then to 300000 (200000 raised to the floor).
     */
    private void decreaseRequestCache() {
        if (this.requestCache && this.triggerScene == SCENE_HISIGHT) {
            long curTimeUs = System.nanoTime() / USEC_WAIT_TIME;
            if (curTimeUs - this.lastCacheAdjustUs > SEC_300_TIME && this.lastCacheAdjustUs > 0) {
                this.lastCacheAdjustUs = curTimeUs;
                this.requestCacheUs -= MS_400_TIME;
                if (this.requestCacheUs < MIN_CACHE_US) {
                    this.requestCacheUs = MIN_CACHE_US;
                }
                HwLogger.info(TAG, "decrease request cache size: " + this.requestCacheUs, null);
            }
        }
    }

    /**
     * Any queued silent frame releases audio caching, so silence is never held back.
     */
    private boolean hasSilentFrame() {
        for (MediaFrame frame : this.frames) {
            if ((frame.getFlag() & AUDIO_SILENT_FLAG) != 0) {
                HwLogger.info(TAG, "have audio silent", null);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when audio should be held back. The first such call after caching starts marks
     * the current head with AUDIO_CACHE_START_FLAG.
     */
    private boolean isAudioCaching() {
        if (!this.requestCache) {
            return false;
        }
        if (!this.caching || hasSilentFrame()) {
            return false;
        }
        long cacheTimeUs = getCacheTimeUs();
        if (cacheTimeUs >= this.requestCacheUs) {
            return false;
        }
        if (this.cacheStartPending && !this.frames.isEmpty()) {
            this.cacheStartPending = false;
            MediaFrame frame = this.frames.get(WEBRTC_SRC);
            frame.setFlag(frame.getFlag() | AUDIO_CACHE_START_FLAG);
            HwLogger.info(TAG, "audio set flag AUDIO_CACHE_START_FLAG", null);
        }
        return true;
    }

    @Override
    public void stop() {
        synchronized (this.lock) {
            HwLogger.debug(TAG, "stop in", null);
            this.frames.clear();
        }
    }

    /**
     * Returns true for any wait of at least 120 ms while requestCache is on. Caching starts only
     * if frames exist and it is not already on. In the HISIGHT scene, with a head frame not marked
     * low frame rate, the target also grows by 400 ms, capped at 1 s. Example: 300000 goes to
     * 700000, then to 1000000.
     */
    private boolean increaseRequestCache(long waitTime) {
        if (!this.requestCache || waitTime < MS_120_TIME) {
            return false;
        }
        String log = "long time no video frame or is caching";
        if (!this.frames.isEmpty() && !this.caching) {
            this.caching = true;
            if (this.triggerScene == SCENE_HISIGHT
                    && (this.frames.get(WEBRTC_SRC).getFlag() & VIDEO_LOW_FRAME_RATE_FLAG) == 0) {
                this.lastCacheAdjustUs = System.nanoTime() / USEC_WAIT_TIME;
                this.requestCacheUs += MS_400_TIME;
                if (this.requestCacheUs > MAX_CACHE_US) {
                    this.requestCacheUs = MAX_CACHE_US;
                }
            }
            log = "increase request cache size: " + this.requestCacheUs;
        }
        HwLogger.info(TAG, log, null);
        return true;
    }

    /**
     * Called by the peer queue. It sets or ends caching, arms the audio start marker, and stores
     * the peer's target less this queue's sync offset.
     */
    @Override
    public void setCaching(boolean isCaching, long cacheTimeUs) {
        synchronized (this.lock) {
            HwLogger.debug(TAG, "mIsCaching = " + isCaching, null);
            this.caching = isCaching;
            this.cacheStartPending = isCaching;
            this.requestCacheUs = cacheTimeUs - this.avsyncOffsetUs;
        }
    }

    /**
     * 设置请求缓存
     *
     * @param isRequestCache 是否请求缓存
     * @param cacheTimeUs    请求缓存时间
     * @param triggerScene   触发场景
     * @param avsyncOffsetUs avsync偏移时间
     */
    @Override
    public void setRequestCache(boolean isRequestCache, long cacheTimeUs, int triggerScene,
            long avsyncOffsetUs) {
        // Thresholds are recomputed for the new mode. Caching and the start marker change only
        // when they differ from the request, so repeated calls do not restart an ongoing cache.
        synchronized (this.lock) {
            String log = "isRequestCache = " + isRequestCache + ", cacheTimeUs = " + cacheTimeUs
                    + ", triggerScene = " + triggerScene
                    + ", avsyncOffset = " + avsyncOffsetUs;
            HwLogger.info(TAG, log, null);

            this.requestCache = isRequestCache;
            this.requestCacheUs = cacheTimeUs;
            this.triggerScene = triggerScene;
            this.avsyncOffsetUs = avsyncOffsetUs;
            this.cacheThresholdUs = this.requestCache ? (this.isAudio ? 4000000L : 2000001L)
                    : (this.isAudio ? 1000000L : 500000L);
            if (this.caching != isRequestCache) {
                this.cacheStartPending = isRequestCache;
                this.caching = isRequestCache;
            }
        }
    }

    /**
     * Removes all frames and resets the timing anchors. Setting lastCacheAdjustUs to zero also
     * stops decreaseRequestCache until the target is next increased.
     */
    @Override
    public void clear() {
        synchronized (this.lock) {
            HwLogger.debug(TAG, "clear in", null);
            if (!this.frames.isEmpty()) {
                this.frames.clear();
            }
            this.lastRecvTimestamp = 0;
            this.lastRtpTimestamp = 0;
            this.lastFrameTimestamp = 0;
            this.lastVideoTimestamp = 0;
            this.lastCacheAdjustUs = 0;
        }
    }

    /**
     * Logs receive delay, measures the arrival rate over windows of at least one second, and may
     * delay a video frame that arrives earlier than its RTP spacing.
     */
    private void updateVideoTiming(long recvTimeStamp, long rtpTimeStamp)
            throws InterruptedException {
        long curTimeStamp =
                System.nanoTime() / USEC_WAIT_TIME - recvTimeStamp;
        String str = "putVideoFrame recv delayUs = " + curTimeStamp;
        HwLogger.trace(TAG, str);
        if (this.windowStartUs <= 0) {
            this.windowStartUs = System.nanoTime() / USEC_WAIT_TIME;
            ++this.windowFrameCount;
        } else {
            ++this.windowFrameCount;
            long underTimeStamp =
                    System.nanoTime() / USEC_WAIT_TIME - this.windowStartUs;
            // Example at 30 fps: 35 frames in 1.0 s gives 28571 µs per frame, which is no more
            // than 30303. So receiverSpeed turns true if the average decode time is between 1 and
            // 30000 µs.
            if (underTimeStamp >= SEC_US_TIME) {
                long perFrameUs = underTimeStamp / this.windowFrameCount;
                str = "putVideoFrame perFrameUs = " + perFrameUs + ", avgVideoDecoderTimeUs = "
                        + this.avgDecoderTimeUs;
                HwLogger.trace(TAG, str);
                this.receiverSpeed = (perFrameUs <= this.perFrameThresholdUs)
                        && (this.avgDecoderTimeUs <= MIN_VIDEO_DECODER_TIME)
                        && this.avgDecoderTimeUs > 0L;
                this.windowStartUs = System.nanoTime() / USEC_WAIT_TIME;
                this.windowFrameCount = 0;
            }
        }

        // The difference is local time elapsed since the previous frame minus RTP timestamp
        // elapsed. A negative value means this frame came sooner than its stamp spacing.
        if (this.lastRtpTimestamp > 0 && this.lastRecvTimestamp > 0) {
            long timeStamp = System.nanoTime() / USEC_WAIT_TIME - this.lastRtpTimestamp - (
                    rtpTimeStamp - this.lastRecvTimestamp);
            // The anchors move before the sleep, so the next frame's elapsed local time includes
            // this sleep.
            this.lastRecvTimestamp = rtpTimeStamp;
            this.lastRtpTimestamp = System.nanoTime() / USEC_WAIT_TIME;
            if (!this.requestCache && this.receiverSpeed && timeStamp < 0) {
                str = "putVideoFrame diff = " + timeStamp + " Us";
                HwLogger.trace(TAG, str);
                // Converted to milliseconds plus one, then capped at 30. Example: diff -12500
                // gives 1 - (-12) = 13 ms.
                timeStamp = 1 - timeStamp / USEC_WAIT_TIME;
                if (timeStamp > MSEC_WAIT_TIME) {
                    timeStamp = MSEC_WAIT_TIME;
                }

                Thread.sleep(timeStamp);
            }
        } else {
            this.lastRecvTimestamp = rtpTimeStamp;
            this.lastRtpTimestamp = System.nanoTime() / USEC_WAIT_TIME;
        }
    }

    /**
     * Checks the byte both as an H.264 and as an H.265 NAL header. A value of 1 in either reading
     * means a non-key slice.
     */
    private boolean isVideoKeyFrame(byte frameType) {
        // Example: 0x65 gives H.264 type 5 (IDR), so true. 0x41 gives type 1, so false.
        int h264FrameType = frameType & NALU_TYPE_MASK;
        // Example: 0x40 gives H.265 type 32 (VPS) and 0x26 gives 19 (IDR_W_RADL), both true. 0x02
        // gives type 1, so false.
        int h265FrameType = (frameType & FRAME_TYPE_MASK) >> FRAME_TYPE_OFFSET;
        if (h264FrameType == VIDEO_NON_KEY_SLICE || h265FrameType == VIDEO_NON_KEY_SLICE) {
            return false;
        }
        return h264FrameType == VIDEO_H264_IDR || h264FrameType == VIDEO_H264_SPS
                || h265FrameType == VIDEO_H265_BLA_W_LP
                || h265FrameType == VIDEO_H265_BLA_W_RADL
                || h265FrameType == VIDEO_H265_BLA_N_LP
                || h265FrameType == VIDEO_H265_IDR_W_RADL
                || h265FrameType == VIDEO_H265_IDR_N_LP
                || h265FrameType == VIDEO_H265_CRA_NUT
                || h265FrameType == VIDEO_H265_VPS
                || h265FrameType == VIDEO_H265_SPS
                || h265FrameType == VIDEO_H265_PPS;
    }

    /**
     * Keeps the same timing anchors as video and logs the jitter, but never sleeps.
     */
    private void updateAudioTiming(long recvTimeStamp, long rtpStamp) {
        String str = "putAudioFrame recv delayUs = " + (System.nanoTime() / USEC_WAIT_TIME
                - recvTimeStamp);
        HwLogger.trace(TAG, str);
        if (this.lastRtpTimestamp > 0 && this.lastRecvTimestamp > 0) {
            long curTimeStamp =
                    System.nanoTime() / USEC_WAIT_TIME - this.lastRtpTimestamp - (
                            rtpStamp - this.lastRecvTimestamp);
            this.lastRecvTimestamp = rtpStamp;
            this.lastRtpTimestamp = System.nanoTime() / USEC_WAIT_TIME;
            str = "putAudioFrame diff = " + curTimeStamp + " Us";
            HwLogger.trace(TAG, str);
        } else {
            this.lastRecvTimestamp = rtpStamp;
            this.lastRtpTimestamp = System.nanoTime() / USEC_WAIT_TIME;
        }
    }

    /**
     * Returns the room left below cacheThresholdUs, or 0 when the queue is at or above it or the
     * sample rate is not positive.
     */
    private long getRemainingCacheUs() {
        long cacheTimeUs = getCacheTimeUs();
        if (cacheTimeUs < this.cacheThresholdUs && this.audioSampleRate > 0) {
            return this.cacheThresholdUs - cacheTimeUs;
        }
        return WEBRTC_SRC;
    }

    /**
     * Returns the span from head to tail timestamp plus one frame's duration. Audio adds 1024
     * samples' worth: at 48000 Hz that is 21333 µs. Video adds one frame period: 33333 µs at 30
     * fps. An empty queue gives 0.
     */
    private long getCacheTimeUs() {
        synchronized (this.lock) {
            if (this.frames.isEmpty()) {
                return WEBRTC_SRC;
            }
            int endIndex = this.frames.size() - 1;
            long spanUs =
                    this.frames.get(endIndex).getTimestamp() - this.frames.get(WEBRTC_SRC)
                            .getTimestamp();
            return spanUs + (this.isAudio ? ((long) SIZE_THOUSAND * SEC_US_TIME) / audioSampleRate
                    : SEC_US_TIME / frameRate);
        }
    }

    /**
     * Returns 0 for audio and 1 for video, whatever the put methods did with the frame.
     */
    @Override
    public int putFrame(MediaFrame frame) {
        if (this.isAudio) {
            putAudioFrame(frame);
            return WEBRTC_SRC;
        }
        putVideoFrame(frame);
        return HISIGHT_SRC;
    }

    /**
     * A rate of zero or below keeps the previous per-frame threshold.
     */
    @Override
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        if (this.frameRate > 0) {
            this.perFrameThresholdUs =
                    (long) (SEC_US_TIME / (this.frameRate * 1.1));
        }
    }

    /**
     * Feeds the decode-time condition for receiverSpeed in updateVideoTiming.
     */
    @Override
    public void setAvgDecoderTime(long averageTime) {
        synchronized (this.lock) {
            this.avgDecoderTimeUs = averageTime;
        }
    }

    @Override
    public void setListener(MediaConfig listener) {
        this.listener = listener;
    }

    @Override
    public void setReceiverSpeed(boolean isEnable) {
        synchronized (this.lock) {
            HwLogger.trace(TAG, "enableReceiverSpeed " + isEnable);
            this.receiverSpeed = isEnable;
        }
    }

    /**
     * Example: delay 5000000 with head timestamp 4960000 gives 40000. An empty queue or a delay at
     * or below the head timestamp gives 0.
     */
    @Override
    public long getPendingDelayUs(long delay) {
        synchronized (this.lock) {
            if (!this.frames.isEmpty()) {
                MediaFrame frame = this.frames.get(WEBRTC_SRC);
                return (delay > frame.getTimestamp()) ? (delay - frame.getTimestamp()) : WEBRTC_SRC;
            }
            return WEBRTC_SRC;
        }
    }

    @Override
    public MediaFrame takeFrame() {
        return this.isAudio ? takeAudioFrame() : takeVideoFrame();
    }

    /**
     * Video drops everything before the first key frame at index 1 or later, and leaves the queue
     * untouched if there is none. Audio simply clears the queue. Either way, the dropped duration
     * is added to latencyUs.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void seekToKeyFrame() {
        synchronized (this.lock) {
            if (this.frames.isEmpty()) {
                return;
            }
            int size = this.frames.size();
            if (!this.isAudio) {
                int index = WEBRTC_SRC;
                long start = -1;
                long end = -1;
                for (; index < size; index++) {
                    MediaFrame frame = this.frames.get(index);
                    byte[] bytes = frame.getPayloads();
                    if (start < 0) {
                        start = frame.getTimestamp();
                    }
                    // Index 0 is skipped, so a key frame already at the head is not a seek target.
                    // Example: K, P, P, K, P stops at index 3.
                    if (index > 0 && bytes != null && isVideoKeyFrame(bytes[HEADER_OFFSET])) {
                        end = frame.getTimestamp();
                        break;
                    }
                }
                // no later key frame: keep the queue as it is
                if (index >= size) {
                    index = WEBRTC_SRC;
                }
                // In that example, three frames are removed, the second K becomes the head, and
                // latencyUs grows by its timestamp minus the first K's.
                if (index > 0) {
                    if (start > 0 && end > 0) {
                        this.latencyUs += end - start;
                    }
                    for (int j = WEBRTC_SRC; j < index; j++) {
                        this.frames.remove(WEBRTC_SRC);
                    }
                    MediaFrame mediaFrame = this.frames.get(WEBRTC_SRC);
                    // The new head is flagged as a restart, so video pacing skips its interval.
                    mediaFrame.setFlag(mediaFrame.getFlag() | VIDEO_CACHE_DOUBLE_START_FLAG);
                    HwLogger.trace(TAG, "seekToKeyFrame keyFrameIndex =" + index);
                }
            } else {
                this.frames.clear();
                // Example: 10 frames at 48000 Hz add 10 × 1024 × 1000000 / 48000 = 213333 µs.
                this.latencyUs += size * (long) SIZE_THOUSAND * SEC_US_TIME / audioSampleRate;
            }
            HwLogger.trace(TAG,
                    "seekToKeyFrame " + (this.isAudio ? "Audio" : "video") + " latencyUs = "
                            + this.latencyUs);
        }
    }
}
