/*
 * Video decoder variant that lets the codec report when frames actually reach the surface.
 * prepareVideoDecoder sets up the base decoder, then attaches frameRenderedListener on a dedicated
 * render thread. pauseAvSync is the output loop: it dequeues buffers, schedules each for rendering
 * at a sync-adjusted time and stamps the frame's pending entry. The listener then dispatches sync
 * info, counts frames and feeds the per-second render tally in computeSyncDelay. stop shuts down
 * the base decoder first and then stops the message thread.
 */
package com.huawei.hisight.hisight.media.decoder.async;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.huawei.hisight.hisight.CallbackManager;
import com.huawei.hisight.hisight.media.MediaFormats;
import com.huawei.hisight.hisight.media.config.MediaConfig;
import com.huawei.hisight.statemachine.HwLogger;

public class VideoFastDecoder extends VideoNormalDecoder {
    private static final String TAG = "HiSight-M-DecoderFast";

    public VideoFastDecoder(MediaConfig config, AvSyncManager syncManager,
                     AvSyncCallbackManager syncCallbackManager, int decoderType, CallbackManager manager) {
        super(config, syncManager, syncCallbackManager, decoderType, manager);

        HwLogger.debug(TAG, "VideoFastDecoder out", null);
    }

    @Override
    public boolean prepareVideoDecoder(Surface surface, MediaFormats mediaFormats, int backlightFeature) {
        // The base setup runs first; if it fails, nothing else is configured and false is
        // returned.
        boolean prepared = super.prepareVideoDecoder(surface, mediaFormats, backlightFeature);
        int fps = mediaFormats.getVideoFps();
        if (!prepared) {
            return false;
        }
        // Two seconds' worth of frames, for example 60 at 30 fps.
        renderCountLimit = fps << 1;
        try {
            // The render thread is created once and reused by later prepare calls.
            if (renderThread == null) {
                renderThread = new HandlerThread("HiSightRenderHandler");
                renderThread.start();
            }

            Handler handler = new Handler(renderThread.getLooper());
            // Render notifications arrive on renderThread, not on the thread running pauseAvSync.
            mediaCodec.setOnFrameRenderedListener(frameRenderedListener, handler);
            return true;
        } catch (IllegalThreadStateException e) {
            HwLogger.error(TAG, "ERROR : prepareVideoDecoder, IllegalThreadStateException : " + e.toString(), null);
        } catch (IllegalStateException e) {
            HwLogger.error(TAG, "ERROR : prepareVideoDecoder, IllegalStateException : " + e.toString(), null);
        }

        // Reached only when thread start or listener registration threw.
        return false;
    }

    @Override
    public void stopMediaCodec() {
        HwLogger.debug(TAG, "stopMediaCodec in", null);
        try {
            if (mediaCodec != null) {
                mediaCodec.reset();
            } else {
                HwLogger.error(TAG, "ERROR : stopMediaCodec, but MediaCodec is null", null);
            }
        } catch (IllegalStateException e) {
            HwLogger.error(TAG, "ERROR : stopMediaCodec IllegalStateException : " + e.toString(), null);
        }
    }

    /**
     * Counts rendered frames in one-second windows of render time. A lastSendTs of -1 means no
     * window exists yet, so the first frame opens one. A frame at least one second after the
     * window start logs the tally and opens a new window that counts that frame as 1.
     */
    private void computeSyncDelay(long currentNanoTime) {
        if (lastSendTs == -1) {
            lastSendTs = currentNanoTime;
        }
        if ((currentNanoTime - lastSendTs) >= 1000000000L) {
            HwLogger.debug(TAG, "We have rendered " + frameSkipCount + " frames to surface, nanoTime is "
                    + currentNanoTime, null);
            frameSkipCount = 1;
            lastSendTs = currentNanoTime;
        } else {
            frameSkipCount++;
        }
    }

    private final MediaCodec.OnFrameRenderedListener frameRenderedListener = new MediaCodec.OnFrameRenderedListener() {
        @Override
        public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
            HwLogger.debugPerf(TAG, "onFrameRendered, Vcts : " + presentationTimeUs + ", FrameRenderTime(ns):" + nanoTime);
            notifyFirstFrameRendered();
            // Reported render time minus now, in microseconds; the value is negative when the
            // frame was already shown.
            final long earlyTimeUs = (nanoTime - System.nanoTime()) / 1000;
            dispatchSyncInfo(earlyTimeUs, presentationTimeUs);
            totalFrameCount.incrementAndGet();
            onFrameRendered2(presentationTimeUs, nanoTime);
            computeSyncDelay(nanoTime);
        }
    };

    @Override
    public void pauseAvSync() {
        HwLogger.debug(TAG, "startRenderVideoFrame in", null);
        // Loops until decoding is cleared, the codec becomes null or the codec throws; the 500 ms
        // dequeue timeout bounds each wait.
        while (decoding) {
            if (mediaCodec == null) {
                break;
            }
            try {
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 500000L);
                if (index < 0 || onOutputBufferAvailable(index, bufferInfo)) {
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = mediaCodec.getOutputFormat();
                        onOutputFormatChanged(newFormat);
                    } else {
                        HwLogger.debug(TAG, "Notice : unable to dequeueOutputBuffer", null);
                    }
                } else {
                    long presentTimeUs = bufferInfo.presentationTimeUs;
                    //do LIP-SYNC for onFrameRendered
                    final long adjustedUs = checkSyncDelay(presentTimeUs);
                    // -1 from checkSyncDelay releases the frame without rendering and removes its
                    // pending entry.
                    if (adjustedUs == -1L) {
                        mediaCodec.releaseOutputBuffer(index, false);
                        pendingFrames.remove(presentTimeUs);
                    } else {
                        // Now plus the sync shift plus renderTimeDiff, with microseconds scaled to
                        // nanoseconds; for now 10,000,000 ns, a 20 us shift and a 5 us diff, this
                        // gives 10,025,000 ns.
                        long adjustedNanoTime = System.nanoTime() + adjustedUs * 1000;
                        long realWorkTimeNanos = adjustedNanoTime + renderTimeDiff.get() * 1000L;
                        // Render timestamps must keep increasing, so a value not later than
                        // lastRenderTimeNs is moved to 1 ns after it.
                        if (realWorkTimeNanos <= lastRenderTimeNs) {
                            realWorkTimeNanos = lastRenderTimeNs + 1L;
                        }
                        mediaCodec.releaseOutputBuffer(index, realWorkTimeNanos);
                        HwLogger.debugPerf(TAG, "releaseOutputBuffer, index : " + index + ", timeStamp : "
                                + bufferInfo.presentationTimeUs + ", nanoTime(ns):" + System.nanoTime());
                        lastRenderTimeNs = realWorkTimeNanos;
                        // Stamps the frame's pending entry with the current time and the scheduled
                        // render time, then puts it back under the same key; frames without an
                        // entry are skipped.
                        VideoDecoderBase.FrameEntry entry = pendingFrames.get(presentTimeUs);
                        if (entry != null) {
                            entry.setDecodeAndRenderTimes(System.nanoTime(), realWorkTimeNanos);
                            pendingFrames.put(presentTimeUs, entry);
                        }
                    }
                    countDecodedFrame();
                }
            } catch (IllegalStateException | MediaCodec.CryptoException e) {
                HwLogger.error(TAG, "ERROR : startRenderVideoFrame mediaCodec Exception : " + e.toString(), null);
                break;
            }
        }
    }

    @Override
    public void stop() {
        // Base shutdown runs before the message thread is stopped.
        super.stop();
        stopMsgThread();
    }

}
