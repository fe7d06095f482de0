/*
 * Copies the audio samples of the extractor's selected track unchanged into a muxer, on a thread
 * of its own. The constructor starts that thread, and onMuxStarted posts copyAudio to it.
 * copyAudio writes each sample through the muxer wrapper, then writes an empty end-of-stream
 * buffer and calls muxDone(true); if an exception is thrown it calls reportError instead. close
 * releases the extractor and quits the thread. Configuration separately builds the output audio
 * format: either the input format given to setFormat, or an AAC format built from its own fields.
 */
package com.huawei.caas.messages.engine.common.medialab.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.log.Helpers;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioCopycat {
    /**
     * Size of the buffer one audio sample is read into
     */
    public static final int AUDIO_BUFFER_SIZE = 8192;

    public static final String TAG = "Compress-AudioCopycat";

    public ByteBuffer mAudioBuffer;

    public Handler mHandler;

    public ExtractorWrapper mExtractor;

    public MuxerWrapper mMuxerWrapper;

    public AudioCopycat(ExtractorWrapper wrapper, MuxerWrapper muxerWrapper) throws MediaLabException {
        mAudioBuffer = ByteBuffer.allocateDirect(AUDIO_BUFFER_SIZE);
        mExtractor = null;
        mMuxerWrapper = null;
        // Both wrappers are required, and the check runs before the thread is created, so a failed
        // construction leaves no thread running.
        if (wrapper == null || muxerWrapper == null) {
            throw new MediaLabException("Create audio copycat error");
        }
        mMuxerWrapper = muxerWrapper;
        mExtractor = wrapper;
        // Each instance owns a looper thread that stops only in close, so every copycat that was
        // built must be closed.
        HandlerThread thread = new HandlerThread("Audio:codec");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }


    private void copyAudio() {
        try {
            long tick = SystemClock.uptimeMillis();
            MediaExtractor extractor = mExtractor.getExtractor();
            boolean completed = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!completed) {
                // The muxer is checked before every sample, so a blocked muxer ends the copy and
                // leads to reportError.
                if (mMuxerWrapper.shouldBeBlock()) {
                    throw new MediaLabException("audio has been blocked");
                }
                ((Buffer) mAudioBuffer).clear();
                int sampleSize = extractor.readSampleData(mAudioBuffer, 0);
                info.presentationTimeUs = extractor.getSampleTime();
                // Below Android P the size returned by readSampleData is used; from P on, the
                // extractor's getSampleSize is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    info.size = sampleSize;
                } else {
                    info.size = (int) extractor.getSampleSize();
                }
                info.flags = extractor.getSampleFlags();
                ((Buffer) mAudioBuffer).flip();
                mMuxerWrapper.writeAudioData(mAudioBuffer, info);
                // The sample just read is written before advance is called, so the last sample is
                // written even when advance returns false and ends the loop.
                completed = !extractor.advance();
            }
            // tell muxer no more audio
            ((Buffer) mAudioBuffer).clear();
            // A zero-size buffer flagged END_OF_STREAM tells the muxer that the audio is complete.
            info.size = 0;
            info.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            mMuxerWrapper.writeAudioData(mAudioBuffer, info);
            mMuxerWrapper.muxDone(true);
            String msg = "copy audio use " + (SystemClock.uptimeMillis() - tick);
            return;
        } catch (IllegalStateException ise) {
            Helpers.builderOf("copyAudio occur IllegalStateException ").append(ise.getMessage()).toString();
        } catch (MediaLabException ex) {
            Helpers.appendMessage(ex, Helpers.builderOf("copyAudio occur MediaLabException "));
        } catch (Exception ex) {
            Helpers.appendMessage(ex, Helpers.builderOf("copyAudio occur serious exception "));
        }
        // Only the catch paths reach this call, because the success path returns first, so a run
        // ends in either muxDone or reportError.
        mMuxerWrapper.reportError();
    }

    /**
     * Clear the audio copycat
     */
    public void close() {
        // A null handler marks the copycat as closed, so a second close does nothing and a later
        // onMuxStarted posts nothing.
        if (mHandler != null) {
            ((Buffer) mAudioBuffer).clear();
            if (mExtractor != null) {
                mExtractor.close();
            }
            // quitSafely stops the looper after the messages already due have been handled.
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }
    }

    /**
     * Callback for muxer
     */
    public void onMuxStarted() {
        if (mHandler != null) {
            mHandler.post(() -> copyAudio());
        }
    }

    /**
     * Configuration for audio
     */
    public static class Configuration {
        public static final int DEAULT_BIT_RATE = 131072;

        public static final int DEAULT_CHANNEL_SIZE = 2;

        public static final int DEAULT_SAMPLE_RATE = 44100;

        public static final int MAX_INPUT_SIZE = 32768;

        public int mBitRate;

        public int mChannelCount = DEAULT_CHANNEL_SIZE;

        public MediaFormat mFormat;

        public String mMimeType;

        public int mOutputProfile;

        public int mSampleRate;

        /**
         * By default the format is AAC HE at 44100 Hz with 2 channels and 131072 bit/s.
         */
        public Configuration() {
            mBitRate = DEAULT_BIT_RATE;
            mSampleRate = DEAULT_SAMPLE_RATE;
            mOutputProfile = MediaCodecInfo.CodecProfileLevel.AACObjectHE;
            mMimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
            mFormat = null;
        }

        /**
         * Get out audio format
         * Returns the input format if one was set, else creates one from this configuration
         *
         * @return audio format
         */
        public MediaFormat getOutputAudioFormat() {
            // Once an input format has been set it is returned unchanged, and the other fields are
            // ignored.
            if (mFormat != null) {
                Helpers.builderOf("origin KEY_MIME:")
                    .append(mFormat.getString(MediaFormat.KEY_MIME)).toString();
                return mFormat;
            }

            // With the defaults this gives an AAC format at 44100 Hz, 2 channels, 131072 bit/s, HE
            // profile and a max input size of 32768.
            MediaFormat outputFormat = MediaFormat.createAudioFormat(
                mMimeType, mSampleRate, mChannelCount);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
            outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, mOutputProfile);
            outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MAX_INPUT_SIZE);
            return outputFormat;
        }

        /**
         * Set custom audio mimeType
         *
         * @param type audio mimeType
         * @return Configuration
         */
        public Configuration setAudioMimeType(String type) {
            mMimeType = type;
            return this;
        }

        public void setBitRate(int bitRate) {
            mBitRate = bitRate;
        }

        public void setChannelCount(int channelCount) {
            mChannelCount = channelCount;
        }

        /**
         * Set input format for filter use
         * based on the input audio to adapter the output audio
         *
         * @param format audio format
         */
        public void setFormat(MediaFormat format) {
            // The channel, sample rate and bit rate read here only fill the fields;
            // getOutputAudioFormat keeps returning the format itself while it is set.
            mFormat = format;
            setChannelCount(MetaDataInfo.getChannelCount(format));
            setSampleRate(MetaDataInfo.getSampleRate(format));
            setBitRate(MetaDataInfo.getIntValue(format, MediaFormat.KEY_BIT_RATE));
            String msg = new StringBuilder(64)
                .append("setFormat:").append(mFormat.getString(MediaFormat.KEY_MIME))
                .append(" bitrate=").append(mBitRate)
                .append(" sample=").append(mSampleRate)
                .append(" channel=").append(mChannelCount).toString();
        }

        public void setSampleRate(int sampleRate) {
            mSampleRate = sampleRate;
        }
    }
}
