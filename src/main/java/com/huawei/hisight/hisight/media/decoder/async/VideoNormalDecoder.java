/*
 * Runs MediaCodec video decoding on two threads, which start only after the base start succeeds.
 * One thread moves received frames from recvQueue into codec input buffers. The other dequeues
 * decoded output and releases it to the surface after a sync delay. The pendingFrames map, keyed
 * by presentation timestamp, links the two: the input loop adds an entry for each queued frame and
 * caps the map at 100, and the output loop stamps the entry and then removes it. Both loops run
 * while decoding is true and the codec is set, and each ends on a codec state or crypto exception.
 */
package com.huawei.hisight.hisight.media.decoder.async;

import android.media.MediaCodec;
import android.os.Process;
import android.os.SystemClock;
import android.view.Surface;

import com.huawei.castpluskit.Event;
import com.huawei.hisight.hisight.CallbackManager;
import com.huawei.hisight.hisight.media.MediaFormats;
import com.huawei.hisight.hisight.media.config.MediaConfig;
import com.huawei.hisight.hisight.media.config.MediaFrame;
import com.huawei.hisight.statemachine.HwLogger;

import java.nio.ByteBuffer;

public class VideoNormalDecoder extends VideoDecoderBase {
    private static final String MODULE_NAME = "HiSight-M-DecoderNormal";
    private static final String THREAD_NAME = "DecodeVideoFrameThread";
    private static final String TIME_THREAD_NAME = "StartRenderVideoFrame";

    public VideoNormalDecoder(MediaConfig config, AvSyncManager manager, AvSyncCallbackManager syncCallbackManager, int streamId, CallbackManager callBacks) {
        super(config, manager, syncCallbackManager, streamId, callBacks);
        HwLogger.debug("HiSight-M-DecoderNormal", "VideoNormalDecoder out", null);
    }

    @Override // com.huawei.hisight.hisight.media.decoder.async.VideoDecoderBase
    public boolean prepareVideoDecoder(Surface surface, MediaFormats formats, int type) {
        return super.prepareVideoDecoder(surface, formats, type);
    }

    @Override // com.huawei.hisight.hisight.media.decoder.async.VideoDecoderBase
    public boolean startVideoDecode() {
        HwLogger.debug("HiSight-M-DecoderNormal", "startVideoDecode", null);
        // The worker threads are started only after the base start succeeds.
        if (!super.startVideoDecode()) {
            return false;
        }
        if (this.mediaCodec != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Raises the thread's priority; if that fails it is logged and the thread
                        // carries on at its default priority.
                        Process.setThreadPriority(-14);
                    } catch (IllegalArgumentException | SecurityException e) {
                        HwLogger.error(VideoNormalDecoder.MODULE_NAME, "ERROR : setThreadPriority Exception : " + e.toString(), null);
                    }
                    HwLogger.debug(VideoNormalDecoder.MODULE_NAME, "decodeVideoFrame in", null);
                    VideoNormalDecoder.this.decodeVideoFrames();
                    HwLogger.debug(VideoNormalDecoder.MODULE_NAME, "decodeVideoFrame out", null);
                }
            }, THREAD_NAME).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Process.setThreadPriority(-14);
                    } catch (IllegalArgumentException | SecurityException e) {
                        HwLogger.error(VideoNormalDecoder.MODULE_NAME, "ERROR : setThreadPriority Exception : " + e.toString(), null);
                    }
                    HwLogger.debug(VideoNormalDecoder.MODULE_NAME, "startRenderVideoFrame in", null);
                    // Runs the render loop on this second thread, alongside the input loop.
                    VideoNormalDecoder.this.pauseAvSync();
                    HwLogger.debug(VideoNormalDecoder.MODULE_NAME, "startRenderVideoFrame out", null);
                }
            }, TIME_THREAD_NAME).start();
            return true;
        }
        HwLogger.error("HiSight-M-DecoderNormal", "ERROR : startVideoDecode, but MediaCodec is null", null);
        return false;
    }

    // Render loop: dequeues decoded frames and releases them to the surface at the synced time.
    public void pauseAvSync() {
        HwLogger.debug(MODULE_NAME, "startRenderVideoFrame in", null);
        while (this.decoding && this.mediaCodec != null) {
            try {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // Waits up to 500,000 µs for output, so the loop re-checks decoding at least every
                // half second.
                int outIndex = this.mediaCodec.dequeueOutputBuffer(info, 500000);
                // Negative indexes are codec status codes; this branch is also taken when the base
                // hook onOutputBufferAvailable returns true, and the buffer is then not released
                // here.
                if (outIndex < 0 || onOutputBufferAvailable(outIndex, info)) {
                    // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, which is passed to the base
                    // handler.
                    if (outIndex == -2) {
                        onOutputFormatChanged(this.mediaCodec.getOutputFormat());
                    } else {
                        HwLogger.debug("HiSight-M-DecoderNormal", "Notice : unable to dequeueOutputBuffer", null);
                    }
                } else {
                    long timestamp = info.presentationTimeUs;
                    // checkSyncDelay returns -1 to drop the frame, 0 to render now, or a delay in
                    // microseconds to wait before rendering.
                    long delayDone = checkSyncDelay(timestamp);
                    String logStrAfterRelease = "";
                    // A dropped frame is released without rendering and gets no render callback.
                    if (delayDone == -1) {
                        this.mediaCodec.releaseOutputBuffer(outIndex, false);
                        this.pendingFrames.remove(Long.valueOf(timestamp));
                    } else {
                        if (delayDone == 0) {
                            this.mediaCodec.releaseOutputBuffer(outIndex, true);
                            logStrAfterRelease = "releaseOutputBuffer, index : " + outIndex + ", timeStamp : " + info.presentationTimeUs + ", nanoTime(ns):" + System.nanoTime();
                        } else {
                            try {
                                // Converts microseconds to milliseconds, so a delay of 16,000
                                // sleeps 16 ms; an interrupt is only logged and the frame is still
                                // rendered.
                                Thread.sleep(delayDone / 1000);
                            } catch (InterruptedException | IllegalArgumentException e) {
                                HwLogger.error(MODULE_NAME, "ERROR : startRenderVideoFrame sleep Exception : " + e.toString(), null);
                            }
                            this.mediaCodec.releaseOutputBuffer(outIndex, true);
                            logStrAfterRelease = "releaseOutputBuffer, after sleep " + (delayDone / 1000) + " ms, index : " + outIndex + ", timeStamp : " + info.presentationTimeUs + ", nanoTime(ns):" + System.nanoTime();
                        }
                        HwLogger.debugPerf("HiSight-M-DecoderNormal", logStrAfterRelease);
                        onFrameRendered3(info, delayDone, timestamp);
                    }
                    // Counted for every valid output buffer, whether dropped or rendered.
                    countDecodedFrame();
                }
                // Removes the entry after every dequeue attempt, so a frame keeps its entry only
                // until its output is handled.
                this.pendingFrames.remove(Long.valueOf(info.presentationTimeUs));
            } catch (IllegalStateException | MediaCodec.CryptoException e2) {
                // Any codec failure ends the render loop.
                HwLogger.error(MODULE_NAME, "ERROR : startRenderVideoFrame MediaCodec Exception : " + e2.toString(), null);
                return;
            }
        }
    }

    // Logs the number of decoded frames about once per second.
    public void countDecodedFrame() {
        long currentTime = SystemClock.uptimeMillis();
        // -1 means no counting window is open yet; the first call opens one.
        if (this.pendingVideoTs == -1) {
            this.pendingVideoTs = currentTime;
        }
        // Once 1000 ms have passed the count is logged and restarts at 1, so the frame that closes
        // a window counts toward the next one.
        if (currentTime - this.pendingVideoTs >= 1000) {
            HwLogger.debug(MODULE_NAME, "We have Decoded " + this.holdCount + " frames, currTime is " + currentTime, null);
            this.holdCount = 1;
            this.pendingVideoTs = currentTime;
            return;
        }
        this.holdCount++;
    }

    private void logBeforeQueue(MediaFrame frame) {
        // Subtracts the frame's receive timestamp from the current System.nanoTime value in
        // microseconds.
        long processDelayUs = (System.nanoTime() / 1000) - frame.getRecvTimestamp();
        HwLogger.debugPerf("HiSight-M-DecoderNormal", "queueInputBuffer before, timeStamp: " + frame.getTimestamp() + ", process delayUs = " + processDelayUs + ", net delayUs = " + frame.getNetDelayUs());
        // The first frame with a positive timestamp sets ptsBase; later frames leave it as is.
        if (this.ptsBase <= 0) {
            this.ptsBase = frame.getTimestamp();
        }
    }

    // Feeds received frames into the codec, dropping frames until the first key frame arrives.
    private void decodeVideoFrames() {
        // Frame and payload are kept across passes, so a frame that finds no free input buffer is
        // retried on the next pass rather than lost.
        MediaFrame currentFrame = null;
        byte[] frameByteBuffer = null;
        while (this.decoding && this.mediaCodec != null) {
            if (currentFrame == null) {
                currentFrame = this.recvQueue.takeFrame();
            }
            if (!(currentFrame == null || frameByteBuffer != null)) {
                frameByteBuffer = currentFrame.getPayloads();
            }
            // A null frame from takeFrame, or a null payload, is discarded and the loop waits for
            // the next frame.
            if (frameByteBuffer == null) {
                currentFrame = null;
                continue;
            }
            try {
                ByteBuffer[] inputBuffers = this.mediaCodec.getInputBuffers();
                // Waits up to 500,000 µs for an input slot; on timeout the same frame is kept.
                int inIndex = this.mediaCodec.dequeueInputBuffer(500000);
                if (inIndex < 0) {
                    HwLogger.debug("HiSight-M-DecoderNormal", "Notice : unable to dequeueInputBuffer", null);
                    continue;
                }
                int length = frameByteBuffer.length;
                ByteBuffer inputBuffer = inputBuffers[inIndex];
                // Until a key frame arrives, each other frame is dropped and its dequeued slot is
                // handed back to the codec as an empty buffer.
                if (this.needKeyFrame) {
                    if (!currentFrame.isKeyFrame()) {
                        HwLogger.error("HiSight-M-DecoderNormal", "Notice : drop H264 P-frame!", null);
                        this.mediaCodec.queueInputBuffer(inIndex, 0, 0, 0, 0);
                        frameByteBuffer = null;
                        currentFrame = null;
                        continue;
                    }
                    HwLogger.error("HiSight-M-DecoderNormal", "Notice : we find first H264 IDR-frame!", null);
                    this.needKeyFrame = false;
                }
                // The slot is handed back empty, but the frame is kept for another try.
                if (inputBuffer == null) {
                    HwLogger.error("HiSight-M-DecoderNormal", "ERROR : decodeVideoFrame, but inputBuffer is null", null);
                    this.mediaCodec.queueInputBuffer(inIndex, 0, 0, 0, 0);
                    continue;
                }
                inputBuffer.clear();
                inputBuffer.put(frameByteBuffer, 0, length);
                HwLogger.debugPerf("HiSight-M-DecoderNormal", "queueInputBuffer before, index : " + inIndex + ", Vcts : " + currentFrame.getTimestamp() + ", currentTime(ns):" + System.nanoTime() + ", Video Frame Length is " + length);
                logBeforeQueue(currentFrame);
                // The frame's codec flags are passed only in low-latency mode; otherwise the flags
                // are 0.
                this.mediaCodec.queueInputBuffer(inIndex, 0, length, currentFrame.getTimestamp(), this.isLowLatency ? currentFrame.getBufferInfoFlag() : 0);
                // Records queue time, receive time and network delay for this timestamp, which
                // onFrameRendered3 later completes.
                this.pendingFrames.put(Long.valueOf(currentFrame.getTimestamp()), new VideoDecoderBase.FrameEntry(System.nanoTime(), currentFrame.getRecvTimestamp(), currentFrame.getNetDelayUs()));
                // firstKey evicts the smallest timestamp, keeping the map at 100 entries when some
                // frames never produce output.
                if (this.pendingFrames.size() > 100) {
                    this.pendingFrames.remove(this.pendingFrames.firstKey());
                }
                // Clearing both lets the next pass take a new frame.
                frameByteBuffer = null;
                currentFrame = null;
            } catch (IllegalStateException | MediaCodec.CryptoException e) {
                HwLogger.error("HiSight-M-DecoderNormal", "ERROR : decodeVideoFrame Exception : " + e.toString(), null);
                return;
            }
        }
    }

    public void notifyFirstFrameRendered() {
        // Sends the first-frame event only while firstFrame is true and a context is set, then
        // clears the flag so it is sent once.
        if (this.firstFrame && this.hisightContext != null) {
            Event event = new Event(4009);
            this.hisightContext.sendEvent(this.decoderType, event);
            this.firstFrame = false;
            HwLogger.error("HiSight-M-DecoderNormal", "onFirstFrameRendered", null);
        }
    }

    /**
     * Called from the render loop after each rendered frame, with its delay and timestamp.
     */
    public void onFrameRendered3(MediaCodec.BufferInfo info, long delayUs, long dequeueTs) {
        notifyFirstFrameRendered();
        dispatchSyncInfo(delayUs, info.presentationTimeUs);
        // Frames evicted from the map, or never recorded, have no entry and are skipped.
        VideoDecoderBase.FrameEntry entry = this.pendingFrames.get(Long.valueOf(dequeueTs));
        if (entry != null) {
            long releaseTime = System.nanoTime();
            // Decode and render times are both set to the same release moment.
            entry.setDecodeAndRenderTimes(releaseTime, releaseTime);
            this.pendingFrames.put(Long.valueOf(dequeueTs), entry);
        }
    }
}
