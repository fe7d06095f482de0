/*
 * Re-encodes the video track of a source. The extractor feeds compressed samples to a decoder,
 * each decoded frame is rendered into a texture-backed output surface and drawn with EGL onto the
 * encoder's input surface, and the encoder's output goes to the muxer's video track. The encode
 * and decode handlers share one HandlerThread, so their messages run one at a time. start comes
 * first: it builds the encoder and both surfaces on the caller's thread, then asks the codec
 * thread to build the decoder. Encoder output that arrives before the muxer starts is cached and
 * replayed by onMuxStarted, and close tears everything down on the codec thread.
 */
package com.huawei.caas.messages.engine.common.medialab.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;

import app.log.Helpers;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 可处理压缩转码的工具类
 */
public class VideoConverter {
    public static final String TAG = "Compress-VideoConverter";

    public static final boolean DEBUG = false;

    public ExtractorWrapper mExtractor;

    public MuxerWrapper mMuxerWrapper;

    public InputSurface mInputSurface = null;

    public OutputSurface mOutputSurface = null;

    public EncodeHandler mEncodeHandler;

    public DecodeHandler mDecodeHandler;

    /**
     * Holds encoder output buffer indexes with their BufferInfo while the muxer is not started.
     * Those buffers stay unreleased until drained.
     */
    public BufferCache mCachedData;

    public Configuration mConfiguration;

    /**
     * 状态计数
     */
    public Statistics mStatic;

    /**
     * MSG_CREATE goes to the decode handler to build the decoder, MSG_DECODE_DONE goes to the
     * encode handler, and MSG_FINISH goes back to the decode handler.
     */
    public static final int MSG_CREATE = 100;

    public static final int MSG_DECODE_DONE = 101;

    public static final int MSG_FINISH = 102;

    /**
     * Used both as the wait argument to awaitNewImage and as the factor from microseconds to the
     * nanoseconds EGL expects.
     */
    public static final int TIME_UNIT = 1000;

    /**
     * 发送编码结束消息前的延时
     */
    public static final long MSG_DELAY = 1000L;

    public static class Configuration {
        /**
         * The surface color format, because frames reach the encoder through its input surface
         * rather than through byte buffers.
         */
        public static final int COLOR_FORMAT = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;

        public String mOutputMimeType = MediaFormat.MIMETYPE_VIDEO_HEVC;

        public String mEncoderName;

        /**
         * In bits per second. At the default, a 10 second clip comes to about 2,000,000 × 10 / 8 =
         * 2,500,000 bytes of video.
         */
        public static final int DEFAULT_BIT_RATE = 2000000;

        public static final int IFRAME_INTERVAL = 10; // in seconds

        /**
         * Width and height stay -1 until set, and getOutputFormat uses them as they are, so set
         * them before start.
         */
        public int mWidth = -1;

        public int mHeight = -1;

        public int mBitRate = DEFAULT_BIT_RATE;

        public int mFrameRate = 30;

        /**
         * getOutputFormat does not read this value.
         */
        public int mRotation = 0;

        public Configuration setWidth(int width) {
            mWidth = width;
            return this;
        }

        public int getWidth() {
            return mWidth;
        }

        public Configuration setHeight(int height) {
            mHeight = height;
            return this;
        }

        public int getHeight() {
            return mHeight;
        }

        public Configuration setBitRate(int bitRate) {
            mBitRate = bitRate;
            return this;
        }

        public Configuration setFrameRate(int frameRate) {
            mFrameRate = frameRate;
            return this;
        }

        public int getRotation() {
            return mRotation;
        }

        public void setRotation(int rotation) {
            this.mRotation = rotation;
        }

        public MediaFormat getOutputFormat() {
            MediaFormat outputFormat = MediaFormat.createVideoFormat(mOutputMimeType, this.mWidth, this.mHeight);
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, COLOR_FORMAT);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
            return outputFormat;
        }

        public Configuration setVideoMimeType(String outputMimeType) {
            mOutputMimeType = outputMimeType;
            return this;
        }

        public Configuration setEncoderName(String encoderName) {
            mEncoderName = encoderName;
            return this;
        }
    }

    public VideoConverter(Configuration configuration, ExtractorWrapper extractorWrapper, MuxerWrapper muxerWrapper) {
        mExtractor = extractorWrapper;
        mMuxerWrapper = muxerWrapper;
        mConfiguration = configuration;

        // One thread serves both handlers, so quitting its looper in close stops both.
        HandlerThread codecThread = new HandlerThread("Video:codec");
        codecThread.start();
        mEncodeHandler = new EncodeHandler(codecThread.getLooper());
        mDecodeHandler = new DecodeHandler(codecThread.getLooper());

        mCachedData = new BufferCache();
        mStatic = new Statistics();
    }

    /**
     * The teardown is posted to the codec thread and quitSafely follows at once. quitSafely still
     * runs messages already due, such as this teardown, but drops delayed ones, so a pending
     * finish message is discarded. The decoder is stopped before the encoder it feeds, and the
     * muxer wrapper is not touched here.
     */
    public void close() {
        mDecodeHandler.post(() -> {
            mDecodeHandler.close();
            mEncodeHandler.close();
            closeSurface();
            if (mExtractor != null) {
                mExtractor.close();
            }
            mCachedData.clear();
        });
        mDecodeHandler.getLooper().quitSafely();
    }

    public void closeSurface() {
        // A surface's EGL objects are destroyed only if its display was set up. Its fields are
        // then reset and both references nulled, so a second call does nothing.
        if (mOutputSurface != null) {
            EGLDisplay display = mOutputSurface.mEGLDisplay;
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglDestroySurface(display, mOutputSurface.mEGLSurface);
                EGL14.eglDestroyContext(mOutputSurface.mEGLDisplay, mOutputSurface.mEGLContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(mOutputSurface.mEGLDisplay);
            }
            mOutputSurface.mSurface.release();
            mOutputSurface.mEGLDisplay = EGL14.EGL_NO_DISPLAY;
            mOutputSurface.mEGLContext = EGL14.EGL_NO_CONTEXT;
            mOutputSurface.mEGLSurface = EGL14.EGL_NO_SURFACE;
            mOutputSurface.mTextureRender = null;
            mOutputSurface.mSurface = null;
            mOutputSurface.mSurfaceTexture = null;
        }
        if (mInputSurface != null) {
            EGLDisplay display = mInputSurface.mEGLDisplay;
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglDestroySurface(display, mInputSurface.mEGLSurface);
                EGL14.eglDestroyContext(mInputSurface.mEGLDisplay, mInputSurface.mEGLContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(mInputSurface.mEGLDisplay);
            }
            if (mInputSurface.mReleaseSurface) {
                mInputSurface.mSurface.release();
            }
            mInputSurface.mEGLDisplay = EGL14.EGL_NO_DISPLAY;
            mInputSurface.mEGLContext = EGL14.EGL_NO_CONTEXT;
            mInputSurface.mEGLSurface = EGL14.EGL_NO_SURFACE;
            mInputSurface.mSurface = null;
        }
        mInputSurface = null;
        mOutputSurface = null;
    }

    /**
     * If createEncoder throws, no create message is sent, so the decoder is never built.
     */
    public void start() throws MediaLabException {
        mEncodeHandler.createEncoder();
        Message.obtain(mDecodeHandler, MSG_CREATE).sendToTarget();
    }

    /**
     * Drains cached encoder output once the muxer has started, and does nothing before that.
     */
    public void onMuxStarted() {
        mEncodeHandler.handleCachedData();
    }

    /**
     * Logs the error and passes it to the muxer wrapper, whose listener hears only the first one.
     */
    private void reportError(String msg) {
        Helpers.concatTwo("error appear ", msg);
        mMuxerWrapper.reportError();
    }

    public class EncodeHandler extends Handler {
        public MediaCodec mVideoEncoder = null;

        public MediaCodec.Callback mCallback = new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                if (info == null) {
                    return;
                }
                try {
                    muxVideo(index, info);
                } catch (MediaLabException e) {
                    reportError(Helpers.newBuilderOf("onOutputBufferAvailable ").append(e.getMessage()).toString());
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                if (null == codec) {
                    return;
                }
                // The format is read back from the codec and added as the video track. With audio
                // also expected, the muxer starts only after audio is added too.
                try {
                    MediaFormat outputFormat = codec.getOutputFormat();
                    mMuxerWrapper.addTrack(false, outputFormat);
                } catch (IllegalStateException e) {
                    reportError(Helpers.newBuilderOf("VEncode-IllegalStateException in onOutputFormatChanged ")
                            .append(e.getMessage())
                            .toString());
                } catch (Exception e) {
                    reportError(Helpers.newBuilderOf("VEncode-serious exception in onOutputFormatChanged").append(e.getMessage()).toString());
                }
            }
        };

        private EncodeHandler(Looper looper) {
            super(looper);
        }

        private void close() {
            try {
                if (mVideoEncoder != null) {
                    mVideoEncoder.stop();
                    mVideoEncoder.release();
                }
            } catch (IllegalStateException e) {
                /*
                 * 在不该被调用的状态下调用会抛出IllegalStateException，此处忽略
                 */
            }
        }

        private void createEncoder() throws MediaLabException {
            try {
                // Both the mime type and the encoder name must be non-empty. The name picks the
                // exact codec, and the mime type is used only inside the output format.
                if (!TextUtils.isEmpty(mConfiguration.mOutputMimeType) && !TextUtils.isEmpty(mConfiguration.mEncoderName)) {
                    mVideoEncoder = MediaCodec.createByCodecName(mConfiguration.mEncoderName);
                    // The callback is set before configure, as MediaCodec requires for
                    // asynchronous mode, and the input surface is created between configure and
                    // start.
                    mVideoEncoder.setCallback(mCallback);
                    mVideoEncoder.configure(mConfiguration.getOutputFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    Surface surface = mVideoEncoder.createInputSurface();
                    mVideoEncoder.start();
                    mInputSurface = new InputSurface(surface);
                    // The output surface is built while the encoder-side context is current. That
                    // context is then released, because EGL lets a context be current on only one
                    // thread, and the decoder's output callback makes it current for each frame.
                    mInputSurface.makeCurrent();
                    mOutputSurface = new OutputSurface();
                    mInputSurface.releaseCurrent();
                    return;
                }
                throw new MediaLabException("create encoder fail invalid configuration");
            } catch (IllegalStateException e1) {
                throw new MediaLabException(Helpers.newBuilderOf("create Encoder fail IllegalStateException ").append(e1.getMessage()).toString());
            } catch (IOException e2) {
                throw new MediaLabException("create Encoder with io exception ");
            } catch (Exception e) {
                throw new MediaLabException(Helpers.appendExceptionMessage(e, Helpers.newBuilderOf("create Encoder occur serious error ")));
            }
        }

        private void handleCachedData() {
            if (!mMuxerWrapper.isStarted()) {
                return;
            }
            try {
                Pair<Integer, MediaCodec.BufferInfo> state = mCachedData.poll();
                // Polls until the cache is empty. If one entry fails, the rest stay cached and the
                // error is reported.
                while (state != null) {
                    muxVideo(state.first, state.second);
                    state = mCachedData.poll();
                }
            } catch (MediaLabException e) {
                reportError(Helpers.newBuilderOf("handleCachedData ").append(e.getMessage()).toString());
            }
        }

        private void muxVideo(int index, MediaCodec.BufferInfo info) throws MediaLabException {
            try {
                if (mMuxerWrapper.shouldBeBlock()) {
                    throw new MediaLabException("VEncoder-mux video has been blocked");
                }

                // Before start the buffer is kept unreleased and replayed later by
                // handleCachedData with the same index and info.
                if (!mMuxerWrapper.isStarted()) {
                    mCachedData.add(index, info);
                    return;
                }

                ByteBuffer buffer = mVideoEncoder.getOutputBuffer(index);
                // Codec config data is released without being written as a sample.
                if (info == null || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mVideoEncoder.releaseOutputBuffer(index, false);
                    return;
                }
                // An empty buffer, such as a bare end-of-stream buffer, is released without a
                // write.
                if (info.size > 0) {
                    mMuxerWrapper.writeVideoData(buffer, info);
                }
                mStatic.isDecodeFinish();
                mVideoEncoder.releaseOutputBuffer(index, false);
                mStatic.countEncode();

                // The encoder's end-of-stream buffer marks video done in the muxer, so a later
                // finish message for the same stream is ignored by muxDone.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    mMuxerWrapper.muxDone(false);
                    mStatic.finishEncode();
                }
            } catch (IllegalStateException e) {
                throw new MediaLabException(Helpers.newBuilderOf("VEncoder-muxVideo error IllegalStateException ").append(e.getMessage()).toString());
            } catch (Exception e) {
                throw new MediaLabException(Helpers.appendExceptionMessage(e, Helpers.newBuilderOf("VEncoder-muxVideo error serious exception ")));
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // signalEndOfInputStream tells an encoder fed through a surface that no more frames
            // will come. The finish message sent 1000 ms later marks video done in case the
            // encoder's end-of-stream buffer has not done so yet.
            if (msg.what == MSG_DECODE_DONE) {
                try {
                    mVideoEncoder.signalEndOfInputStream();
                    Message m = Message.obtain(mDecodeHandler, MSG_FINISH);
                    mDecodeHandler.sendMessageDelayed(m, MSG_DELAY);
                } catch (IllegalStateException e) {
                    reportError(Helpers.newBuilderOf("signalEndOfInputStream IllegalStateException ").append(e.getMessage()).toString());
                }
            }
        }
    }

    private class DecodeHandler extends Handler {
        public MediaCodec mVideoDecoder = null;

        /**
         * Set once the extractor's advance reports no further sample, so the next free input
         * buffer carries end of stream.
         */
        public boolean mExtractDone = false;

        public MediaCodec.Callback mCallback = new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                if (codec == null) {
                    return;
                }
                try {
                    // After the end-of-stream buffer is queued, further input buffers are left
                    // unused.
                    if (mStatic.isExtractFinish()) {
                        return;
                    }
                    if (mExtractDone) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        mStatic.finishExtract();
                        mStatic.countExtract();
                        return;
                    }
                    ByteBuffer inputBuffer = codec.getInputBuffer(index);
                    MediaExtractor mediaExtractor = mExtractor.getExtractor();
                    int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                    // The timestamp is read before advance, which moves the extractor to the next
                    // sample.
                    long presentationTimeUs = mediaExtractor.getSampleTime();

                    // A negative size means no sample was read, and then the buffer is not queued.
                    if (sampleSize >= 0) {
                        codec.queueInputBuffer(index, 0, sampleSize, presentationTimeUs, mediaExtractor.getSampleFlags());
                    }
                    mExtractDone = !mediaExtractor.advance();
                } catch (IllegalStateException e) {
                    reportError(Helpers.newBuilderOf("VDecode-IllegalStateException in onInputBufferAvailable ").append(e.getMessage()).toString());
                } catch (Exception e) {
                    reportError(Helpers.newBuilderOf("VDecode-serious exception in onInputBufferAvailable ").append(e.getMessage()).toString());
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                if (codec == null) {
                    return;
                }
                try {
                    if (info == null || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        codec.releaseOutputBuffer(index, false);
                        return;
                    }
                    // Rendering is requested only for buffers with data, which sends the frame to
                    // the output surface's texture.
                    codec.releaseOutputBuffer(index, info.size != 0);
                    if (info.size != 0) {
                        // render the decoded frame onto the encoder's input surface
                        mInputSurface.makeCurrent();
                        // Waits for the frame to reach the texture, then draws it into the input
                        // surface whose context was just made current.
                        mOutputSurface.awaitNewImage(TIME_UNIT);
                        mOutputSurface.drawImage();
                        // EGL takes nanoseconds, so 33,333 µs becomes 33,333,000 ns. The swap then
                        // hands the frame to the encoder.
                        EGLExt.eglPresentationTimeANDROID(mInputSurface.mEGLDisplay, mInputSurface.mEGLSurface,
                                info.presentationTimeUs * TIME_UNIT);
                        EGL14.eglSwapBuffers(mInputSurface.mEGLDisplay, mInputSurface.mEGLSurface);
                        mInputSurface.releaseCurrent();
                    }
                    // Decoder end of stream tells the encode handler to finish the encoder's
                    // input.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        mStatic.finishDecode();
                        mEncodeHandler.sendEmptyMessage(MSG_DECODE_DONE);

                    }
                } catch (IllegalStateException e) {
                    reportError(Helpers.newBuilderOf("VDecode-IllegalStateException in onOutputBufferAvailable ").append(e.getMessage()).toString());
                } catch (Exception e) {

                    reportError(Helpers.newBuilderOf("VDecode-serious exception in onOutputBufferAvailable ").append(e.getMessage()).toString());
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                Helpers.concatObjB("VDecoder: onError ", e);
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {

            }
        };

        private DecodeHandler(Looper looper) {
            super(looper);
        }

        private void create() {
            // Needs the extractor's selected format and the output surface from createEncoder.
            // Otherwise it reports an error and makes no decoder.
            if (mExtractor.getSelectFormat() == null || mOutputSurface == null) {
                reportError("VDecode-create input not valid");
                return;
            }
            // Errors are reported rather than thrown, because this runs from a message on the
            // codec thread.
            try {
                mVideoDecoder = MediaCodec.createDecoderByType(mExtractor.getSelectMimeType());
                mVideoDecoder.setCallback(mCallback);
                // Decoded frames go to the output surface rather than into byte buffers.
                mVideoDecoder.configure(mExtractor.getSelectFormat(), mOutputSurface.mSurface, null, 0);
                mVideoDecoder.start();
            } catch (IOException e) {
                reportError("VDecode-create decoder fail io exception");
            } catch (MediaCodec.CodecException | MediaCodec.CryptoException e1) {
                reportError(Helpers.newBuilderOf("VDecode-create decoder fail ").append(e1.getMessage()).toString());
            } catch (Exception e2) {
                reportError(Helpers.newBuilderOf("VDecode-create decoder serious exception ").append(e2.getMessage()).toString());
            }
        }

        private void close() {
            try {
                if (mVideoDecoder != null) {
                    mVideoDecoder.stop();
                    mVideoDecoder.release();
                }
            } catch (IllegalStateException e) {
                /*
                 * 在不该被调用的状态下调用会抛出IllegalStateException，此处忽略
                 */
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CREATE:
                    create();
                    break;
                case MSG_FINISH:
                    // Skipped when the muxer never started or was already closed, because close
                    // clears the started flag. muxDone also ignores a repeated video-done.
                    if (mMuxerWrapper.isStarted()) {
                        mMuxerWrapper.muxDone(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
