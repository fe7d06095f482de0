/*
 * Sets up audio capture for casting. configure builds a 48 kHz stereo AAC-LC encoder, a handler
 * thread that its callbacks run on, and an AudioRecord reading the remote submix (the audio the
 * device itself plays out). AudioCodecCallback calls feedInput whenever the encoder frees an input
 * slot, and feedInput fills that slot from the recorder. The public codec, audioRecord, thread and
 * handler fields are shared with StartAudioTask, StopAudioTask and ReleaseAudioTask, which act on
 * them. scheduleStop posts the stop task onto the same thread that runs the callbacks.
 */
package app.cast;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.log3.Logger;
import app.rtsp.RtspSession;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * capture audio from audiorecord and input the data from audiorecord into audioencoder
 */
public class AudioEncoder implements AudioSource {
    public MediaCodec codec;
    public AudioRecord audioRecord;
    public HandlerThread thread;
    public Handler handler;

    @TargetApi(Build.VERSION_CODES.M)
    public void configure(RtspSession session) {
        // Minimum recorder buffer for 48 kHz stereo 16-bit PCM. The same size is used for the
        // AudioRecord and as the read length per slot in feedInput.
        int bufferSizeInByte = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        Logger.info("BufferSizeInByte#" + bufferSizeInByte);
        MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_STEREO);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 2048);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);

        try {
            codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            codec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException audioException) {
            codec = null;
            Logger.error("e#buildEncoder happen io error");
        }
        // When create or configure fails, the method returns with no thread, handler or recorder.
        // scheduleStop then does nothing, and StartAudioTask only logs the null fields.
        if (codec == null) {
            Logger.error("Create audio encoder failed!");
            return;
        } else {
            thread = new HandlerThread("AudioEncoder");
            thread.start();
            Looper looper = thread.getLooper();
            // Without a looper the callbacks have nowhere to run, so the thread is quit and the
            // codec released before returning.
            if (looper == null) {
                Logger.error("Get looper failed!");
                thread.quitSafely();
                thread = null;
                codec.release();
                audioRecord = null;
                return;
            }
        }
        if (thread.getLooper() != null) {
            this.handler = new Handler(thread.getLooper());
        }
        // Because the callback is bound to this handler, feedInput and the draining of output both
        // run on the AudioEncoder thread.
        AudioCodecCallback callback = new AudioCodecCallback(this, bufferSizeInByte);
        codec.setCallback(callback, handler);
        Logger.info("create audio record");
        try {
            // If the arguments are rejected, audioRecord stays null, and feedInput then queues
            // empty input.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX, 48000,
                    AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInByte);
        } catch (IllegalArgumentException exception) {
            Logger.error("Invalid parameter is used.");
        }
    }

    /**
     * Fills encoder input slot inInd with PCM and queues it with presentation time 0 and no flags.
     * Every path that obtains a slot queues it, even with zero bytes, so the codec always gets the
     * index back. A negative read result, which is an AudioRecord error code, becomes length 0
     * through Math.max.
     */
    public final void feedInput(int bufferSizeInByte, final MediaCodec codec, int inInd) {
        if (codec == null) {
            Logger.error("coedc is null, inputBuffer is failure.");
            return;
        }
        int readByte;
        try {
            ByteBuffer inputBuffer = codec.getInputBuffer(inInd);
            if (inputBuffer == null) {
                codec.queueInputBuffer(inInd, 0, 0, 0, 0);
                return;
            }
            inputBuffer.clear();
            // PCM is read only while the recorder is recording. Before StartAudioTask starts it,
            // or after StopAudioTask stops it, empty slots are queued instead.
            if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                readByte = audioRecord.read(inputBuffer, bufferSizeInByte);
                codec.queueInputBuffer(inInd, 0, Math.max(readByte, 0), 0, 0);
            } else {
                codec.queueInputBuffer(inInd, 0, 0, 0, 0);
            }
        } catch (IllegalStateException icException) {
            Logger.warn("handleMediaCodecCallback onInputBufferAvailable happen error");
        }
    }

    /**
     * The stop task runs on the encoder thread after any callbacks already queued there. Before
     * configure has created a handler, this call does nothing.
     */
    public void scheduleStop() {
        if (handler == null) {
            return;
        }
        handler.post(new StopAudioTask(this));
    }
}
