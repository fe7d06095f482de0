/*
 * Re-encodes one video, given as a file path or a content Uri, into an output file on its own
 * background thread, and reports the outcome through a callback. convert() queues a start message.
 * On the worker thread the input is probed, MetaDataInfo picks the target size, bitrate and frame
 * rate, a muxer is created, and the video converter and audio copier are set up. After that the
 * muxer's state listener drives the run: its start state queues the message that tells both
 * workers to begin, its close state compares output and input sizes, and its error state reports
 * failure. The inputs and output path are read on the worker thread, so the setters belong before
 * convert(), and close() ends the thread and blocks every later step.
 */
package com.huawei.caas.messages.engine.common.medialab.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import app.log.Helpers;

import com.huawei.caas.messages.engine.common.medialab.AutoStopCheck;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.common.medialab.MediaUtils;

import java.io.IOException;

public class MediaConverter {
    /**
     * Result passed to the callback when any start step throws MediaLabException, including inputs
     * that MetaDataInfo judges need no re-encoding.
     */
    public static final int ERROR_PARSE_FILE = -2;
    public static final int INVALID_VALUE = -1;
    /**
     * Message codes handled by ConvertHandler; all three run on the one worker thread, so setup,
     * the muxer start hand-off and teardown never overlap.
     */
    public static final int MSG_CLOSE = 102;
    public static final int MSG_MUX_START = 103;
    public static final int MSG_START = 101;
    /**
     * Muxer states that MuxStateListener compares as literals: 1 started, 10 closed, 20 error.
     */
    public static final int MUX_CLOSE = 10;
    public static final int MUX_ERROR = 20;
    public static final int MUX_START = 1;
    /**
     * Callback result when the output ended smaller than the input; 1 is reported for a muxer
     * error or for an output that did not shrink.
     */
    public static final int SUCCESS = 0;
    public static final String TAG = "Compress-MediaConverter";
    public static final String VIDEO_SUFFIX = ".mp4";
    /**
     * Consulted before each setup step and handed to the muxer; when it reports blocked, the
     * current step throws and the callback gets -2.
     */
    public AutoStopCheck mAutoStopCheck;
    public Context mContext;
    /**
     * Written under the object lock in convert(), but read on the worker thread and from the muxer
     * listener without it.
     */
    public InfConvertCallback mConvertCallback = null;
    /**
     * Null after close(); shouldBlocked() and convert() both treat null as closed.
     */
    public ConvertHandler mConvertHandler;
    /**
     * The path wins over mInputUri when both are set; checkCompressEffect falls back to the Uri
     * only when the path size reads 0.
     */
    public String mInputFile;
    public Uri mInputUri;
    public String mOutputFile;

    public interface InfConvertCallback {
        void onConvertFinish(MediaConverter mediaConverter, int result);
    }

    /**
     * Turns muxer states into converter actions. A start is forwarded as a message rather than
     * handled here, so the workers are told on the worker thread. A close becomes the size check,
     * an error becomes result 1, and any other state is only logged.
     */
    private class MuxStateListener implements com.huawei.caas.messages.engine.common.medialab.video.MuxerWrapper.InfMuxStateListener {
        public MuxStateListener() {
        }

        @Override
        public void onStateChanged(MuxerWrapper muxerWrapper, int state) {
            Helpers.concatIntB("mux state changed to ", state);
            if (state != 1) {
                if (state != 10) {
                    if (state == MediaConverter.MUX_ERROR) {
                        MediaConverter.this.notifyResult(1);
                    }
                } else {
                    MediaConverter mediaConverter = MediaConverter.this;
                    // Result 0 only when the output is strictly smaller than the input.
                    int ret = mediaConverter.checkCompressEffect();
                    mediaConverter.notifyResult(ret);
                }
            } else {
                // Read once into a local because close() may null the field concurrently; after
                // close the start is dropped.
                Handler handler = MediaConverter.this.mConvertHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_MUX_START);
                }
            }
        }
    }

    /**
     * Holds the per-conversion state; the code here sets and clears these fields only from
     * handleMessage, so they are touched on the worker thread.
     */
    private class ConvertHandler extends Handler {
        public AudioCopycat.Configuration mAudioConfig;
        public AudioCopycat mAudioCopycat = null;
        /**
         * Passed to MuxerWrapper as the output container format and left at 0.
         */
        public int mOutputMediaFormat = 0;
        public MuxerWrapper mMuxerWrapper;
        public ExtractorWrapper mVideoExtractor = null;
        public ExtractorWrapper mAudioExtractor = null;
        public VideoConverter mVideoConverter = null;
        public VideoConverter.Configuration mVideoConfig;

        private ConvertHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Helpers.newBuilderOf("handle msg ").append(msg.what).toString();
            int what = msg.what;
            // The three steps run in this order because each needs fields from the one before: the
            // configs from parseFile decide the muxer tracks, and startConvert needs the muxer. A
            // MediaLabException stops the chain, and objects already created stay until MSG_CLOSE.
            if (what == MSG_START) {
                try {
                    parseFile();
                    createMuxer();
                    startConvert();
                } catch (MediaLabException e) {
                    Helpers.appendExceptionVoid(e, Helpers.newBuilderOf("start video converter error "));
                    MediaConverter.this.notifyResult(MediaConverter.ERROR_PARSE_FILE);
                }
            } else if (what == MSG_CLOSE) {
                close();
            } else if (what == MSG_MUX_START) {
                onMuxStarted();
            }
        }

        /**
         * Reads metadata with MediaMetadataRetriever, then lets the video track format override
         * any key it holds, and runs the restriction check on a copy. Only a RET_CHANGE verdict
         * proceeds. A 0 (DRM or no limit set) or a 2 (bitrate already near target) throws, so the
         * caller reports -2.
         */
        private void parseFile() throws MediaLabException {
            if (!MediaConverter.this.shouldBlocked()) {
                MediaMetadataRetriever parser = new MediaMetadataRetriever();
                try {
                    // A non-empty path is used first; with neither path nor Uri the extractors
                    // stay null and the check below throws.
                    if (!TextUtils.isEmpty(MediaConverter.this.mInputFile)) {
                        parser.setDataSource(MediaConverter.this.mInputFile);
                        // Two separate extractors are opened on the same source: the one selected
                        // with false is kept as video, the one selected with true as audio.
                        this.mVideoExtractor = ExtractorWrapper.createExtractor(MediaConverter.this.mInputFile).selectTrackIndex(false);
                        this.mAudioExtractor = ExtractorWrapper.createExtractor(MediaConverter.this.mInputFile).selectTrackIndex(true);
                    } else if (MediaConverter.this.mInputUri != null) {
                        parser.setDataSource(MediaConverter.this.mContext, MediaConverter.this.mInputUri);
                        this.mVideoExtractor = ExtractorWrapper.createExtractor(MediaConverter.this.mContext, MediaConverter.this.mInputUri).selectTrackIndex(false);
                        this.mAudioExtractor = ExtractorWrapper.createExtractor(MediaConverter.this.mContext, MediaConverter.this.mInputUri).selectTrackIndex(true);
                    }
                } catch (IOException | IllegalArgumentException e) {
                }
                if (this.mVideoExtractor == null || this.mAudioExtractor == null) {
                    releaseRetriever(parser);
                    throw new MediaLabException("parse file error");
                }
                MediaFormat audioFormat = this.mAudioExtractor.getSelectFormat();
                // A config is made only for a track that has a format; createMuxer uses their
                // presence to decide which tracks the output gets.
                if (audioFormat != null) {
                    this.mAudioConfig = new AudioCopycat.Configuration();
                    this.mAudioConfig.setFormat(audioFormat);
                }
                if (this.mVideoExtractor.getSelectFormat() != null) {
                    this.mVideoConfig = new VideoConverter.Configuration();
                }
                // Retriever values come first, then track format values overwrite them where
                // present; the retriever is released right after because nothing else reads it.
                MetaDataInfo primInfo = new MetaDataInfo().fillData(parser).fillData(this.mVideoExtractor.getSelectFormat());
                releaseRetriever(parser);
                // The copy swaps width and height for 90 or 270 rotation and zeroes rotation, so
                // the targets are in display orientation; checkRestriction then shrinks that copy
                // in place while primInfo keeps the source values.
                MetaDataInfo targetInfo = primInfo.copy();
                int type = targetInfo.checkRestriction();
                if (type == 1) {
                    Pair<String, String> encoderTypeName = MediaUtils.getVideoEncoder();
                    // The rotation passed here is always 0 after copy(), so startConvert sets a 0
                    // orientation hint.
                    this.mVideoConfig.setVideoMimeType((String) encoderTypeName.first).setEncoderName((String) encoderTypeName.second).setWidth(targetInfo.getWidth()).setHeight(targetInfo.getHeight()).setBitRate(targetInfo.getBitrate()).setFrameRate(targetInfo.getFrameRate()).setRotation(targetInfo.getRotation());
                    return;
                }
                throw new MediaLabException(Helpers.concatStringInt("xchType is not RET_CHANGE ", type));
            } else {
                throw new MediaLabException("parseFile has been blocked");
            }
        }

        private void createMuxer() throws MediaLabException {
            if (!MediaConverter.this.shouldBlocked()) {
                try {
                    // Track presence follows the configs set in parseFile.
                    this.mMuxerWrapper = new MuxerWrapper(MediaConverter.this.mOutputFile, this.mOutputMediaFormat, this.mAudioConfig != null, this.mVideoConfig != null);
                    this.mMuxerWrapper.setListener(new MuxStateListener());
                    this.mMuxerWrapper.setAutoStopCheck(MediaConverter.this.mAutoStopCheck);
                } catch (IOException e) {
                    throw new MediaLabException("Create Muxer error io exception");
                }
            } else {
                throw new MediaLabException("create muxer has been blocked");
            }
        }

        private void startConvert() throws MediaLabException {
            if (!MediaConverter.this.shouldBlocked()) {
                try {
                    this.mMuxerWrapper.setOrientationHint(this.mVideoConfig.getRotation());
                    // The video converter is started here, while the audio side only creates its
                    // copier and adds its track; both are told later, through onMuxStarted, that
                    // the muxer has started.
                    if (this.mMuxerWrapper.isHasVideo()) {
                        this.mVideoConverter = new VideoConverter(this.mVideoConfig, this.mVideoExtractor, this.mMuxerWrapper);
                        this.mVideoConverter.start();
                    }
                    if (this.mMuxerWrapper.isHasAudio()) {
                        this.mAudioCopycat = new AudioCopycat(this.mAudioExtractor, this.mMuxerWrapper);
                        this.mMuxerWrapper.addTrack(true, this.mAudioConfig.getOutputAudioFormat());
                    }
                } catch (IllegalArgumentException e) {
                    throw new MediaLabException(Helpers.newBuilderOf("startConverter fail.").append(this.mVideoConfig).toString());
                } catch (MediaCodec.CodecException | MediaCodec.CryptoException e2) {
                    throw new MediaLabException(Helpers.newBuilderOf("startConverter codec fail ").append(e2.getMessage()).toString());
                } catch (MediaLabException e3) {
                    throw new MediaLabException(Helpers.appendExceptionMessage(e3, Helpers.newBuilderOf("startConverter MediaLabException ")));
                } catch (Exception e4) {
                    throw new MediaLabException(Helpers.appendExceptionMessage(e4, Helpers.newBuilderOf("startConverter serious exception ")));
                }
            } else {
                throw new MediaLabException("startConvert has been blocked");
            }
        }

        /**
         * Runs on MSG_MUX_START, which MuxStateListener queues when the muxer reports state 1.
         */
        private void onMuxStarted() {
            AudioCopycat audioCopycat = this.mAudioCopycat;
            if (audioCopycat != null) {
                audioCopycat.onMuxStarted();
            }
            VideoConverter videoConverter = this.mVideoConverter;
            if (videoConverter != null) {
                videoConverter.onMuxStarted();
            }
        }

        /**
         * A worker that was created is closed instead of its extractor; only an extractor with no
         * worker is closed directly. Fields are nulled so a second MSG_CLOSE does nothing. The
         * muxer closes last, after both producers.
         */
        private void close() {
            VideoConverter videoConverter = this.mVideoConverter;
            if (videoConverter != null) {
                videoConverter.close();
                this.mVideoConverter = null;
            } else if (this.mVideoExtractor != null) {
                this.mVideoExtractor.close();
                this.mVideoExtractor = null;
            }
            AudioCopycat audioCopycat = this.mAudioCopycat;
            if (audioCopycat != null) {
                audioCopycat.close();
                this.mAudioCopycat = null;
            } else if (this.mAudioExtractor != null) {
                this.mAudioExtractor.close();
                this.mAudioExtractor = null;
            }
            if (this.mMuxerWrapper != null) {
                this.mMuxerWrapper.close(true);
                this.mMuxerWrapper = null;
            }
        }
    }

    /**
     * Each instance starts its own worker thread, and only close() ends it.
     */
    public MediaConverter(Context context) {
        this.mContext = context;
        HandlerThread handlerThread = new HandlerThread("Media_converter");
        handlerThread.start();
        this.mConvertHandler = new ConvertHandler(handlerThread.getLooper());
    }

    /**
     * quitSafely lets the queued MSG_CLOSE, and anything ahead of it, run before the looper stops.
     * Nulling the handler makes later convert() calls no-ops and makes shouldBlocked() true for a
     * start still waiting in the queue.
     */
    public synchronized void close() {
        if (this.mConvertHandler != null) {
            this.mConvertHandler.sendEmptyMessage(MSG_CLOSE);
            this.mConvertHandler.getLooper().quitSafely();
            this.mConvertHandler = null;
        }
    }

    /**
     * Does nothing once closed, so in that case the callback is never called.
     */
    public synchronized void convert(InfConvertCallback callback) {
        if (this.mConvertHandler == null) {
            return;
        }
        this.mConvertCallback = callback;
        this.mConvertHandler.sendEmptyMessage(MSG_START);
    }

    public MediaConverter setAutoStopCheck(AutoStopCheck autoStopCheck) {
        this.mAutoStopCheck = autoStopCheck;
        return this;
    }

    public MediaConverter setInputFile(String inputFile) {
        this.mInputFile = inputFile;
        return this;
    }

    public MediaConverter setOutputFile(String outputFile) {
        this.mOutputFile = outputFile;
        return this;
    }

    public MediaConverter setInputFile(Uri uri) {
        this.mInputUri = uri;
        return this;
    }

    /**
     * Input size comes from the path, then from the Uri when the path gives 0. Example: input
     * 10,000,000 bytes and output 12,000,000 gives 1; an input size of 0 or less also gives 1.
     */
    private int checkCompressEffect() {
        long originSize = FileUtils.getFileSize(this.mInputFile);
        if (originSize == 0 && this.mInputUri != null) {
            originSize = FileUtils.getFileSize(this.mContext, this.mInputUri);
        }
        if (originSize <= 0) {
            Helpers.concatLongB("Origin file not valid ? ", originSize);
            return MUX_START;
        }
        long outputSize = FileUtils.getFileSize(this.mOutputFile);
        if (outputSize >= originSize) {
            Helpers.concatLongB("checkCompressEffect size too big: ", outputSize);
            return MUX_START;
        }
        return SUCCESS;
    }

    private void notifyResult(int ret) {
        InfConvertCallback callback = this.mConvertCallback;
        if (callback != null) {
            callback.onConvertFinish(this, ret);
        }
    }

    /**
     * True once close() has run or when the auto-stop check asks to stop; checked at the start of
     * each setup step.
     */
    private boolean shouldBlocked() {
        return this.mConvertHandler == null || (this.mAutoStopCheck != null && this.mAutoStopCheck.shouldBeBlocked());
    }

    /**
     * MediaMetadataRetriever.release declares IOException; there is nothing left to undo when it
     * fails.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException exception) {
            // nothing is left to release
        }
    }
}
