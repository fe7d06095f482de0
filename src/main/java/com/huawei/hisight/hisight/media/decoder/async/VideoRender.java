/*
 * Paces decoded video frames against audio playback and decides, for each output buffer, whether
 * it is shown right away or released with a timestamp and counted as a drop. renderFrame compares
 * the frame's position since the first video frame with the audio position from audioSync. It
 * turns the gap into earlyUs, refines it through frameTimer and passes it to processOutputBuffer,
 * which picks a render mode. renderOutputBuffer then releases the buffer to mediaCodec. start
 * supplies mediaCodec, and setAudioSync must run before renderFrame, which reads audioSync without
 * a null check.
 */
package com.huawei.hisight.hisight.media.decoder.async;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodec;

import com.huawei.hisight.hisight.media.decoder.audio.AudioDecoder;
import com.huawei.hisight.statemachine.HwLogger;

public class VideoRender {
    private static final String TAG = "MediaCodecVideoRender";
    /**
     * Mode 1 releases for display at once. Modes 2 and 3 go through the drop checks in
     * renderOutputBuffer, and mode 2 additionally drops whenever the previous frame was rendered.
     */
    private static final int RENDER_MODE_DROP_BUFFERS = 2;
    private static final int RENDER_MODE_HOLD_BUFFERS = 3;
    private static final int RENDER_MODE_IMMEDIATELY = 1;
    public final VideoFrameReleaseTimeHelper frameTimer;
    public long dropFrameCount = 0;
    public long renderFrameCount = 0;
    public boolean started = false;
    public long firstVideoFrameTimeUs = -1L;
    public long lastReportTimeUs = 0L;
    public AudioDecoder audioSync;
    public long audioOffsetUs = 0L;
    public VideoDecoderBase callback;
    public MediaCodec mediaCodec = null;
    /**
     * Defaults to one 60 fps frame in microseconds; each renderFrame call overwrites it.
     */
    public long frameIntervalUs = 16666L;
    public long decodeCostUs = 0;
    /**
     * Number of back-to-back drops; renderOutputBuffer uses it to limit how many drops happen in a
     * row.
     */
    public int consecutiveDropCount = 0;
    public int frameRate = 60;

    public VideoRender(final Context context) {
        frameTimer = new VideoFrameReleaseTimeHelper(context);
    }

    public void renderFrame(int bufferIndex, long currentFrameTimeUs, long currentRealTimeUs, long frameIntervalUs, long decodeCostUs) {
        long baseTimestampPos = audioSync.getPosition();
        long firstAudioFrameTimeUs = audioSync.getBaseTimestamp();
        this.frameIntervalUs = frameIntervalUs;
        this.decodeCostUs = decodeCostUs;
        // The first frame after start is shown at once and its real time becomes the video base;
        // start resets this field to -1.
        if (firstVideoFrameTimeUs <= 0L) {
            firstVideoFrameTimeUs = currentRealTimeUs;
            HwLogger.info(TAG, "render first video frame", null);
            renderOutputBuffer(RENDER_MODE_IMMEDIATELY, bufferIndex);
            return;
        }
        // Frames are held until audio reports a position and a base timestamp, and also while
        // audio has not yet reached this frame's time.
        if (baseTimestampPos <= 0L || firstAudioFrameTimeUs <= 0L) {
            renderOutputBuffer(RENDER_MODE_HOLD_BUFFERS, bufferIndex);
            return;
        } else if (currentRealTimeUs < firstAudioFrameTimeUs && currentFrameTimeUs < firstAudioFrameTimeUs) {
            // Video frame is ahead of the first audio frame
            HwLogger.info(TAG, "firstVideoFrameTimeUs < firstAudioFrameTimeUs", null);
            renderOutputBuffer(RENDER_MODE_HOLD_BUFFERS, bufferIndex);
            return;
        } else if (firstAudioFrameTimeUs < currentRealTimeUs && baseTimestampPos < currentRealTimeUs - firstAudioFrameTimeUs) {
            // Audio playback has not reached this video frame yet
            HwLogger.info(TAG, "firstAudioFrameTimeUs < firstVideoFrameTimeUs", null);
            renderOutputBuffer(RENDER_MODE_HOLD_BUFFERS, bufferIndex);
            return;
        }
        // Example: position 500000, real time 1200000, first audio 1000000 and no offset give
        // audioPts 300000; frame time 1350000 with first video 1000000 gives videoPts 350000, so
        // earlyUs is 50000 and the frame is 50 ms ahead of audio.
        long audioPts = baseTimestampPos - currentRealTimeUs + firstAudioFrameTimeUs - audioOffsetUs;
        long videoPts = currentFrameTimeUs - firstVideoFrameTimeUs;
        long earlyUs = videoPts - audioPts;
        HwLogger.trace(TAG, "videoPts = " + videoPts + ", audioPts = " + audioPts + ", earlyUs = " + earlyUs);
        processOutputBuffer(bufferIndex, currentFrameTimeUs, adjustReleaseTime(currentFrameTimeUs, earlyUs));
    }

    private void processOutputBuffer(final int bufferIndex, final long currentFrameTimeUs, final long earlyUs) {
        // Thresholds: below -500 ms clears the receive queue, below -100 ms counts as late, below
        // 100 ms renders normally, and anything else is too early. The first two branches fall
        // through to the mode 2 release at the end.
        if (shouldDropBuffersToKeyframe(earlyUs)) {
            HwLogger.error(TAG, "processOutputBuffer shouldDropBuffersToKeyframe earlyUs = " + earlyUs
                    + ", videoFrameTimeUs = " + currentFrameTimeUs, null);
            if (callback != null) {
                callback.clearRecvQueue();
            }
        } else if (shouldDropOutputBuffer(earlyUs)) {
            // More than 2% drops, once over 100 frames have been rendered, slows audio; for
            // example 4 drops against 150 renders is about 2.7%.
            if (audioSync != null && renderFrameCount > 100 && (dropFrameCount * 1.0 / renderFrameCount) > 0.02f) {
                audioSync.slowDown();
                if (callback != null) {
                    callback.setRecvQueuePaused(false);
                }
            }
            HwLogger.error(TAG, "processOutputBuffer shouldDropOutputBuffer earlyUs = " + earlyUs
                    + ", videoFrameTimeUs = " + currentFrameTimeUs, null);
        } else if (earlyUs < 100000L) {
            //If we are going to hit vsync and the buffer is ready, render it
            renderOutputBuffer(RENDER_MODE_HOLD_BUFFERS, bufferIndex);
            HwLogger.trace(TAG, "processOutputBuffer earlyUs renderOutputBuffer videoFrameTimeUs = " + currentFrameTimeUs);
            return;
        } else {
            // Frame is far too early: render it at once and notify audio and callback.
            HwLogger.error(TAG, "processOutputBuffer should delay showing earlyUs = " + earlyUs
                    + ", videoFrameTimeUs = " + currentFrameTimeUs, null);
            renderOutputBuffer(RENDER_MODE_IMMEDIATELY, bufferIndex);
            if (audioSync != null) {
                audioSync.rewind();
            }
            if (callback != null) {
                callback.setRecvQueuePaused(true);
            }
            return;
        }
        renderOutputBuffer(RENDER_MODE_DROP_BUFFERS, bufferIndex);
    }

    @SuppressLint("ObsoleteSdkInt")
    private void renderOutputBuffer(int RenderMode, int outputBufferId) {
        HwLogger.trace(TAG, "render frames = " + renderFrameCount + ", dropframe = " + dropFrameCount);
        if (mediaCodec == null) {
            HwLogger.error(TAG, "mMediaCodec is null", null);
            return;
        }
        // Immediate mode never drops. Otherwise a drop happens for mode 2, or for a frame rate of
        // 60 or more with an interval under 3333 us, but in those cases only right after a render.
        // A decode that took over 66664 us also drops, for up to four frames in a row: with a
        // 70000 us decode cost, frames go drop, drop, drop, drop, render.
        boolean shouldDrop = RenderMode != RENDER_MODE_IMMEDIATELY
                && ((RenderMode == RENDER_MODE_DROP_BUFFERS
                && consecutiveDropCount <= 0)
                || ((frameRate >= 60 && frameIntervalUs < 3333L)
                && consecutiveDropCount <= 0)
                || (decodeCostUs > 66664L && consecutiveDropCount < 4));
        if (shouldDrop) {
            consecutiveDropCount++;
            ++dropFrameCount;
            HwLogger.warn(TAG, "render by timestamp, decoder cost: " + decodeCostUs
                    + ", decoder interval: " + frameIntervalUs, null);
            // A drop still releases the buffer, using the current time as its render timestamp,
            // and adds to dropFrameCount.
            mediaCodec.releaseOutputBuffer(outputBufferId, System.nanoTime());
        } else {
            consecutiveDropCount = 0;
            ++renderFrameCount;
            mediaCodec.releaseOutputBuffer(outputBufferId, true);
        }
    }

    /**
     * Turns earlyUs into an absolute release time, lets frameTimer adjust it, and converts it back
     * against the same nowNs, so the result is earlyUs plus frameTimer's correction.
     */
    private long adjustReleaseTime(long currentFrameTimeUs, long earlyUs) {
        long nowNs = System.nanoTime();
        long unadjustedFrameReleaseTimeNs = nowNs + earlyUs * 1000L;
        long startTs = System.nanoTime();
        long adjustedReleaseTimeNs = frameTimer.getReleaseTime(currentFrameTimeUs, unadjustedFrameReleaseTimeNs);
        HwLogger.trace(TAG, "adjustReleaseTime cost time = " + (System.nanoTime() - startTs) / 1000 + "Us");
        earlyUs = (adjustedReleaseTimeNs - nowNs) / 1000;
        HwLogger.trace(TAG, "adjustedReleaseTimeNs = " + adjustedReleaseTimeNs
                + ",unadjustedFrameReleaseTimeNs = " + unadjustedFrameReleaseTimeNs
                + ", earlyUs = " + earlyUs);
        return earlyUs;
    }

    private boolean isOutputLate(long earlyUs) {
        return shouldDropOutputBuffer(earlyUs);
    }

    private boolean isKeyframeDropNeeded(long earlyUs) {
        return shouldDropBuffersToKeyframe(earlyUs);
    }

    public void stop() {
        // The started flag makes frameTimer stop only once for each start.
        if (started) {
            started = false;
            frameTimer.stop();
        }
    }

    public static boolean shouldDropOutputBuffer(long earlyUs) {
        // True when the frame is more than 100 ms behind audio.
        return earlyUs < -100000L;
    }

    public static boolean shouldDropBuffersToKeyframe(long earlyUs) {
        // True when the frame is more than 500 ms behind audio.
        return earlyUs < -500000L;
    }

    public void setAudioOffset(long offset) {
        audioOffsetUs = offset;
    }

    public void start(MediaCodec mediaCodec, int frameRate) {
        // Timing state resets only when not already started; later calls only replace the codec
        // and the frame rate.
        if (!started) {
            firstVideoFrameTimeUs = -1L;
            started = true;
            frameTimer.start();
        }
        this.mediaCodec = mediaCodec;
        this.frameRate = frameRate;
    }

    public void setCallback(VideoDecoderBase callback) {
        this.callback = callback;
    }

    public void setAudioSync(AudioDecoder audioSync) {
        this.audioSync = audioSync;
    }

    public void release() {
        frameTimer.release();
    }

    public void reportTimestamp(long timestampUs) {
        long currentTimeUs = System.nanoTime() / 1000L;
        // Sends a report when audioSync is set and more than 300 ms have passed since the last
        // one.
        if (audioSync != null && currentTimeUs - lastReportTimeUs > 300000L) {
            lastReportTimeUs = currentTimeUs;
            audioSync.setVideoLatency(timestampUs);
        }
    }
}
