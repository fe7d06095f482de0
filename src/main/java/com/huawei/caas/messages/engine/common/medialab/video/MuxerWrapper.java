/*
 * Wraps a MediaMuxer for one output file that carries a video track, an audio track or both, as
 * chosen at construction. Callers add each expected track with addTrack, and the call that adds
 * the last one starts the muxer and sends state 1 to the listener. Sample writes are dropped until
 * then, and each write records its presentation time. Once every expected stream is marked done
 * through muxDone, the muxer is released and state 10 is sent. reportError sends state 20 at most
 * once. addTrack, the write methods, muxDone and close are synchronized on the wrapper, so their
 * muxer calls never interleave.
 */
package com.huawei.caas.messages.engine.common.medialab.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import app.log.Helpers;

import com.huawei.caas.messages.engine.common.medialab.AutoStopCheck;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 混合控制器
 *
 */
public class MuxerWrapper {
    public static final String TAG = "Compress-MuxerWrapper";

    /**
     * Set to true only by addTrack, once all expected tracks exist, and cleared by close. The
     * write methods drop samples while it is false.
     */
    public boolean mIsStarted;

    public MediaMuxer mMuxer;

    public boolean mHasAudio;

    public boolean mHasVideo;

    public boolean mIsVideoDone = false;

    public boolean mIsAudioDone = false;

    public int mVideoTracker = -1;

    public int mAudioTracker = -1;

    public int mRotation = 0;

    /**
     * Timestamps of the last written samples, which close(true) uses for its closing samples. They
     * stay 1 if nothing was written on that track.
     */
    public long mLastAudioTimeUs = 1L;

    public long mLastVideoTimeUs = 1L;

    public boolean mHasReportError;

    public AutoStopCheck mAutoStopCheck;

    public InfMuxStateListener mListener;

    interface InfMuxStateListener {
        void onStateChanged(MuxerWrapper muxer, int targetState);
    }

    public MuxerWrapper(String uri, int format, boolean hasAudio, boolean hasVideo) throws IOException {
        mHasAudio = hasAudio;
        mHasVideo = hasVideo;
        mMuxer = new MediaMuxer(uri, format);
    }

    public void setAutoStopCheck(AutoStopCheck autoStopCheck) {
        mAutoStopCheck = autoStopCheck;
    }

    public void setListener(InfMuxStateListener listener) {
        mListener = listener;
    }

    /**
     * True only when a check is set and it asks to block. With no check set, muxing is never
     * blocked.
     */
    public boolean shouldBeBlock() {
        return mAutoStopCheck != null && mAutoStopCheck.shouldBeBlocked();
    }

    /**
     * Call this before the video addTrack, because that call copies mRotation into the track
     * format as KEY_ROTATION.
     */
    public void setOrientationHint(int degrees) {
        mRotation = degrees;
        mMuxer.setOrientationHint(degrees);
    }

    public boolean isHasAudio() {
        return mHasAudio;
    }

    public boolean isHasVideo() {
        return mHasVideo;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    public synchronized void muxDone(boolean isAudio) {
        // A second call for the same stream is logged and ignored. This lets the encoder's
        // end-of-stream buffer and a later finish message both report video done without releasing
        // twice.
        if (isAudio ? mIsAudioDone : mIsVideoDone) {
            Helpers.concatBool("muxDone before, skip isAudio", isAudio);
            return;
        }
        if (isAudio) {
            mIsAudioDone = true;
        } else {
            mIsVideoDone = true;
        }
        boolean isVDone = false;
        boolean isADone = false;

        // A stream the file does not carry counts as done. Example: with hasVideo true and
        // hasAudio false, muxDone(false) makes both locals true, so the muxer is released and
        // state 10 is sent.
        if (!mHasVideo || mIsVideoDone) {
            isVDone = true;
        }
        if (!mHasAudio || mIsAudioDone) {
            isADone = true;
        }

        if (isVDone && isADone) {
            close(false);
            if (null != mListener) {
                mListener.onStateChanged(this, 10);
            }
        }
    }

    public void reportError() {
        // The flag is set even when no listener exists, so only the first error can ever reach a
        // listener, even one set later.
        if (null != mListener && !mHasReportError) {
            mListener.onStateChanged(this, 20);
        }
        mHasReportError = true;
    }

    public synchronized void close(boolean abort) {
        if (null == mMuxer) {
            return;
        }
        String msg = "close muxer force? " + abort;
        // Captured before the flag is cleared, so the abort path still knows the muxer was
        // running, while any write call after this point is dropped.
        boolean wasStarted = mIsStarted;
        mIsStarted = false;

        try {
            try {
                // Closing samples are written only for a forced close of a started muxer. The
                // normal close from muxDone releases directly.
                if (abort && wasStarted) {
                    // write a one-byte key frame to each track before releasing
                    ByteBuffer bb = ByteBuffer.allocate(1);
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    info.size = 1;
                    info.offset = 0;
                    info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;

                    if (mHasVideo) {
                        info.presentationTimeUs = mLastVideoTimeUs;
                        mMuxer.writeSampleData(mVideoTracker, bb, info);
                    }

                    if (mHasAudio) {
                        info.presentationTimeUs = mLastAudioTimeUs;
                        mMuxer.writeSampleData(mAudioTracker, bb, info);
                    }
                }
            } catch (IllegalStateException e) {
                // the closing sample could not be written; the muxer is still released below
            }
            // An IllegalStateException from a closing write is ignored above, so release is still
            // reached. One from release is ignored below.
            if (mMuxer != null) {
                mMuxer.release();
                mMuxer = null;
            }

        } catch (IllegalStateException e) {
            /*
             * 在不该被调用的状态下调用会抛出IllegalStateException，此处忽略
             */
        }
    }

    /**
     * comment：nm addTrack
     * 1、必须在start前调用addTrack
     */
    public synchronized int addTrack(boolean isAudio, MediaFormat format) {
        int index = isAudio ? mAudioTracker : mVideoTracker;
        // No track can be added after start, so the stored index is returned. It is -1 for a kind
        // of track that was never added.
        if (mIsStarted) {
            return isAudio ? mAudioTracker : mVideoTracker;
        }
        // Adding the same kind twice before start returns the first index instead of making a
        // second track.
        if (index >= 0) {
            // we have add
            return index;
        }

        if (!isAudio) {
            // This changes the caller's format object in place.
            format.setInteger(MediaFormat.KEY_ROTATION, mRotation);
        }

        index = mMuxer.addTrack(format);
        // A failed add is not stored, so a later call for the same kind tries again.
        if (index < 0) {
            String msg = (isAudio ? "add AudioTrack fail" : "add VideoTrack fail") + format;
            return index;
        }

        if (isAudio) {
            mAudioTracker = index;
        } else {
            mVideoTracker = index;
        }

        // Start happens on whichever call completes the expected set. Example: with both streams
        // expected, the video call stores its index and returns without starting. The audio call
        // then finds both indexes set, starts the muxer and sends state 1.
        if (!mHasVideo || mVideoTracker >= 0) { // don't need add video or already add
            if (!mHasAudio || mAudioTracker >= 0) {
                String msg = "add all track " + format;
                mMuxer.start();
                mIsStarted = true;
                if (mListener != null) {
                    mListener.onStateChanged(this, 1);
                }
                return index;
            }
        }
        String msg = "add track " + format;
        return index;
    }

    /**
     * comment：nm writeVideoData
     * 1、写入视频数据
     */
    public synchronized void writeVideoData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // Samples given before start or after close are dropped, and the timestamp is updated only
        // for written samples.
        if (mIsStarted && buffer != null && info != null) {
            mMuxer.writeSampleData(mVideoTracker, buffer, info);
            mLastVideoTimeUs = info.presentationTimeUs;
        }
    }

    /**
     * comment：nm writeAudioData
     * 1、写入音频数据
     */
    public synchronized void writeAudioData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (mIsStarted && buffer != null && info != null) {
            mMuxer.writeSampleData(mAudioTracker, buffer, info);
            mLastAudioTimeUs = info.presentationTimeUs;
        }
    }
}
