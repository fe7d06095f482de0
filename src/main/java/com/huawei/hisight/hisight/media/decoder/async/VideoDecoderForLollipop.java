/*
 * Video decoder variant that renders output from a polling loop and reports each rendered frame
 * itself, because it registers no frame-rendered listener. pauseAvSync repeatedly dequeues decoded
 * buffers and asks checkSyncDelay how far to shift each frame. It then either releases the buffer
 * for rendering at a computed system time or releases it without rendering, and counts the frame.
 * stopMediaCodec resets the codec instead of stopping it.
 */
package com.huawei.hisight.hisight.media.decoder.async;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.huawei.hisight.hisight.CallbackManager;
import com.huawei.hisight.hisight.media.config.MediaConfig;
import com.huawei.hisight.statemachine.HwLogger;

public class VideoDecoderForLollipop extends VideoNormalDecoder {
    private static final String TAG = "HiSight-M-VideoDecoderForL";

    public VideoDecoderForLollipop(MediaConfig config, AvSyncManager syncManager,
                            AvSyncCallbackManager syncCallbackManager, int decoderType, CallbackManager manager) {
        super(config, syncManager, syncCallbackManager, decoderType, manager);
        HwLogger.debug(TAG, "VideoFastDecoderForLollipop out", null);
    }

    @Override
    public void stopMediaCodec() {
        HwLogger.debug(TAG, "stopMediaCodec in", null);
        try {
            if (mediaCodec != null) {
                // reset returns the codec to its uninitialized state; an IllegalStateException
                // from it is logged and swallowed.
                mediaCodec.reset();
            } else {
                HwLogger.error(TAG, "ERROR : stopMediaCodec, but MediaCodec is null", null);
            }
        } catch (IllegalStateException e) {
            HwLogger.error(TAG, "ERROR : stopMediaCodec IllegalStateException : " + e.toString(), null);
        }
    }

    @Override
    public void pauseAvSync() {
        HwLogger.debug(TAG, "startRenderVideoFrame in", null);
        // Runs until decoding is cleared, the codec becomes null or the codec throws. Each wait
        // for output is bounded to 500 ms, so a cleared flag is seen within that time even when no
        // frames arrive.
        while (decoding) {
            if (mediaCodec == null) {
                break;
            }
            try {
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                final int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 500000L);
                // Negative indices are status codes, and only the format-change code is acted on.
                // When onOutputBufferAvailable returns true, the buffer also lands in this branch
                // and is only logged.
                if (index < 0 || onOutputBufferAvailable(index, bufferInfo)) {
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = mediaCodec.getOutputFormat();
                        onOutputFormatChanged(newFormat);
                    } else {
                        HwLogger.debug(TAG, "Notice : unable to dequeueOutputBuffer", null);
                    }
                } else {
                    final long presentTimeUs = bufferInfo.presentationTimeUs;
                    //do LIP-SYNC for onFrameRendered
                    final long adjustedUs = checkSyncDelay(presentTimeUs);
                    // -1 from checkSyncDelay means the frame is released without rendering and its
                    // pending entry is removed.
                    if (adjustedUs == -1L) {
                        mediaCodec.releaseOutputBuffer(index, false);
                        pendingFrames.remove(presentTimeUs);
                    } else {
                        // Render time is now plus the sync shift plus renderTimeDiff, with both
                        // microsecond values scaled to nanoseconds; now 10,000,000 ns, a 20 us
                        // shift and a 5 us diff give 10,025,000 ns.
                        long adjustedNanoTime = System.nanoTime() + adjustedUs * 1000;
                        long realWorkTimeNanos = adjustedNanoTime + renderTimeDiff.get() * 1000L;
                        // Keeps render timestamps strictly increasing: if the last one was
                        // 10,030,000 ns, the example above becomes 10,030,001 ns.
                        if (realWorkTimeNanos <= lastRenderTimeNs) {
                            realWorkTimeNanos = lastRenderTimeNs + 1L;
                        }
                        mediaCodec.releaseOutputBuffer(index, realWorkTimeNanos);
                        HwLogger.debugPerf(TAG, "releaseOutputBuffer, index : " + index + ", timeStamp : "
                                + bufferInfo.presentationTimeUs + ", nanoTime(ns):" + System.nanoTime());
                        lastRenderTimeNs = realWorkTimeNanos;
                        // Reported right after release, since this class gets no render
                        // notification from the codec.
                        onFrameRendered3(bufferInfo, adjustedUs, presentTimeUs);
                    }
                    countDecodedFrame();
                }
                // Runs after every successful dequeue, so a handled frame's pendingFrames entry
                // does not stay behind.
                pendingFrames.remove(bufferInfo.presentationTimeUs);
            } catch (IllegalStateException | MediaCodec.CryptoException e) {
                HwLogger.error(TAG, "ERROR : startRenderVideoFrame mediaCodec Exception : " + e.toString(), null);
                break;
            }
        }
    }
}
