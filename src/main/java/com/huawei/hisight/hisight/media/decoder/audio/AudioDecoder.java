/*
 * Decodes AAC frames taken from a receive queue and plays the PCM through a streaming AudioTrack.
 * prepare() must run first; it builds the codec and track under the lock. start3() then starts
 * both and launches a dedicated thread that repeats take, decode and write until running turns
 * false. stop() clears running, waits briefly for that thread, then releases the codec and the
 * track, so a new run needs prepare() again. The position, base-timestamp and playback-rate
 * methods read the track or the volatile fields without the lock, so callers on other threads can
 * use them.
 */
package com.huawei.hisight.hisight.media.decoder.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Process;

import com.huawei.hisight.hisight.media.config.MediaConfig;
import com.huawei.hisight.hisight.media.config.MediaFrame;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes the audio receive queue and plays it. The source encodes AAC-LC, 48 kHz, stereo, raw
 * frames of 1024 samples (app.cast.AudioEncoder, AvRecvQueue's frame duration). VideoRender syncs
 * video to this: the playback position and the timestamp of the first frame played, slowDown()
 * when video drops frames and rewind() when video runs ahead.
 */
public class AudioDecoder {
    private static final String TAG = "HiSight-M-AudioDecoder";

    /**
     * MediaCodec's MIME type for AAC. It is used both to build the format and to pick the decoder.
     */
    private static final String MIME_AAC = "audio/mp4a-latm";

    private static final int SAMPLE_RATE = 48000;

    private static final int CHANNEL_COUNT = 2;

    /**
     * AudioSpecificConfig: object type 2 (AAC-LC), frequency index 3 (48000), channel config 2.
     */
    private static final byte[] AAC_LC_48K_STEREO = new byte[] {0x11, (byte) 0x90};

    /**
     * 48000 * 98 / 100 = 47040 Hz. Playing 48 kHz samples at that rate stretches them by 2%.
     */
    private static final int SLOW_DOWN_RATE = SAMPLE_RATE * 98 / 100;

    /**
     * Waits up to 10 ms for a free input buffer. When the wait passes with none free, the frame is
     * dropped.
     */
    private static final long DEQUEUE_TIMEOUT_US = 10000L;

    private final Context context;

    private final MediaConfig recvQueue;

    /**
     * Guards codec, track and decodeThread across prepare, start3 and stop. The getters read the
     * fields without it.
     */
    private final Object lock = new Object();

    private MediaCodec codec = null;

    private AudioTrack track = null;

    private Thread decodeThread = null;

    /**
     * The decode thread reads this on every pass, and stop() clears it to end the loop.
     */
    private volatile boolean running = false;

    /**
     * This is -1 until the decode thread writes its first PCM of a run. Both start3 and stop reset
     * it.
     */
    private volatile long baseTimestampUs = -1L;

    /**
     * This value is only written and logged in this class.
     */
    private volatile long videoLatencyUs = 0L;

    public AudioDecoder(Context context, MediaConfig recvQueue) {
        this.context = context;
        this.recvQueue = recvQueue;
    }

    /**
     * Creates the decoder and the track; false when either cannot be created.
     */
    public boolean prepare() {
        synchronized (lock) {
            // A second call keeps the existing codec and track and reports success.
            if (codec != null) {
                return true;
            }
            if (recvQueue == null) {
                HwLogger.error(TAG, "ERROR : prepare with null receive queue", null);
                return false;
            }
            MediaFormat format = MediaFormat.createAudioFormat(MIME_AAC, SAMPLE_RATE, CHANNEL_COUNT);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(AAC_LC_48K_STEREO));
            try {
                codec = MediaCodec.createDecoderByType(MIME_AAC);
                codec.configure(format, null, null, 0);
            } catch (IOException | IllegalArgumentException | IllegalStateException e) {
                HwLogger.error(TAG, "ERROR : create audio decoder : " + e.toString(), null);
                // Frees a codec that was created but failed configure, so the next prepare starts
                // from scratch.
                releaseCodec();
                return false;
            }
            // getMinBufferSize returns a negative error code on failure. The Math.max below keeps
            // the buffer at least 4096 bytes either way.
            int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build())
                    .setBufferSizeInBytes(Math.max(bufferSize, 4096))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
            HwLogger.debug(TAG, "prepare done", null);
            return true;
        }
    }

    /**
     * Starts decoding and playback. The decode loop runs on its own thread; the only caller asks
     * for that (async true).
     */
    public boolean start3(boolean async) {
        synchronized (lock) {
            if (codec == null || track == null) {
                HwLogger.error(TAG, "ERROR : start3 before prepare", null);
                return false;
            }
            // Repeated calls while the loop is running change nothing.
            if (running) {
                return true;
            }
            try {
                codec.start();
                track.play();
            } catch (IllegalStateException e) {
                HwLogger.error(TAG, "ERROR : start3 : " + e.toString(), null);
                return false;
            }
            // Reset so getBaseTimestamp reports the first frame of this run rather than of an
            // earlier one.
            baseTimestampUs = -1L;
            running = true;
            // The thread works on these local references, so it never reads the fields that stop()
            // sets to null.
            final MediaCodec decoder = codec;
            final AudioTrack player = track;
            decodeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                    } catch (IllegalArgumentException | SecurityException e) {
                        HwLogger.error(TAG, "ERROR : setThreadPriority Exception : " + e.toString(), null);
                    }
                    decodeLoop(decoder, player);
                }
            }, "HiSightAudioDecoder");
            decodeThread.start();
            // async only goes into this log. The loop always runs on the new thread.
            HwLogger.debug(TAG, "start3 async " + async, null);
            return true;
        }
    }

    private void decodeLoop(MediaCodec decoder, AudioTrack player) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            while (running) {
                // At most one queued frame is submitted per pass. A frame with no payload goes
                // straight to draining output.
                MediaFrame frame = recvQueue.takeFrame();
                byte[] payload = frame.getPayloads();
                if (payload != null && payload.length > 0) {
                    int inIndex = decoder.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer input = decoder.getInputBuffer(inIndex);
                        // A payload larger than the input buffer is cut to the buffer's capacity.
                        int length = Math.min(payload.length, input.capacity());
                        input.clear();
                        input.put(payload, 0, length);
                        // The frame timestamp travels with the buffer and comes back as
                        // presentationTimeUs on the matching output.
                        decoder.queueInputBuffer(inIndex, 0, length, frame.getTimestamp(), 0);
                    } else {
                        HwLogger.trace(TAG, "no input buffer, frame dropped " + frame.getTimestamp());
                    }
                }
                // A zero timeout never waits. Every output already decoded is drained, and any
                // negative index, such as try-again or format-changed, ends the drain.
                int outIndex = decoder.dequeueOutputBuffer(info, 0);
                while (running && outIndex >= 0) {
                    ByteBuffer output = decoder.getOutputBuffer(outIndex);
                    if (output != null && info.size > 0) {
                        byte[] pcm = new byte[info.size];
                        output.position(info.offset);
                        output.get(pcm, 0, info.size);
                        // Only the first decoded buffer that has data sets the base. It then stays
                        // until the next start3 or stop.
                        if (baseTimestampUs < 0) {
                            baseTimestampUs = info.presentationTimeUs;
                            HwLogger.info(TAG, "first audio frame played, timestamp " + baseTimestampUs, null);
                        }
                        // The byte-array write blocks in streaming mode until the track accepts
                        // all the data, which paces this loop to playback.
                        player.write(pcm, 0, pcm.length);
                    }
                    // The buffer is returned even when it holds no data, so the codec can reuse
                    // it.
                    decoder.releaseOutputBuffer(outIndex, false);
                    outIndex = decoder.dequeueOutputBuffer(info, 0);
                }
            }
        } catch (IllegalStateException e) {
            // A codec that is stopped or released under the loop throws IllegalStateException,
            // which ends this thread.
            HwLogger.error(TAG, "ERROR : decode loop : " + e.toString(), null);
        }
    }

    /**
     * Stops decoding and releases the decoder and the track; prepare() builds them again.
     */
    public void stop() {
        Thread thread;
        synchronized (lock) {
            // Cleared under the lock, but the join below happens outside it so the lock is not
            // held while waiting.
            running = false;
            thread = decodeThread;
            decodeThread = null;
        }
        if (thread != null) {
            try {
                // Waits up to one second for the loop to see running as false before the codec and
                // track it uses are released. The wait ends after one second whether or not the
                // thread has finished.
                thread.join(1000);
            } catch (InterruptedException e) {
                HwLogger.error(TAG, "ERROR : stop interrupted", null);
            }
        }
        synchronized (lock) {
            releaseCodec();
            if (track != null) {
                try {
                    track.stop();
                } catch (IllegalStateException e) {
                    HwLogger.error(TAG, "ERROR : track stop : " + e.toString(), null);
                }
                track.release();
                track = null;
            }
            baseTimestampUs = -1L;
        }
    }

    private void releaseCodec() {
        if (codec != null) {
            try {
                // stop() throws IllegalStateException when the codec was configured but never
                // started, as after prepare without start3. release still follows.
                codec.stop();
            } catch (IllegalStateException e) {
                HwLogger.debug(TAG, "codec not started", null);
            }
            codec.release();
            codec = null;
        }
    }

    /**
     * Microseconds of audio played so far; 0 before playback.
     */
    public long getPosition() {
        // Local copy, because stop() may set the field to null at the same time.
        AudioTrack player = track;
        if (player == null) {
            return 0L;
        }
        // The head position is an unsigned 32-bit frame count, and the mask keeps it non-negative
        // after it wraps. For example, 96000 frames * 1000000 / 48000 gives 2000000 µs.
        long frames = player.getPlaybackHeadPosition() & 0xFFFFFFFFL;
        return frames * 1000000L / SAMPLE_RATE;
    }

    /**
     * Timestamp of the first frame played since start3; -1 before it.
     */
    public long getBaseTimestamp() {
        return baseTimestampUs;
    }

    /**
     * Plays 2% slower, the drop rate at which video asks for it.
     */
    public void slowDown() {
        AudioTrack player = track;
        if (player != null) {
            // The track stays at 47040 Hz until rewind() sets 48000 again.
            player.setPlaybackRate(SLOW_DOWN_RATE);
            HwLogger.info(TAG, "slowDown, rate " + SLOW_DOWN_RATE, null);
        }
    }

    /**
     * Back to the nominal rate when video runs ahead of audio.
     */
    public void rewind() {
        AudioTrack player = track;
        if (player != null) {
            // Setting the rate back to 48000 undoes slowDown(). Calling it without a prior
            // slowDown() changes nothing.
            player.setPlaybackRate(SAMPLE_RATE);
            HwLogger.info(TAG, "rewind, rate " + SAMPLE_RATE, null);
        }
    }

    /**
     * The average video decode cost VideoRender reports; kept for the sync log.
     */
    public void setVideoLatency(long latencyUs) {
        // The value is only stored and logged here. Nothing else in this class reads it.
        videoLatencyUs = latencyUs;
        HwLogger.trace(TAG, "video decode latency " + videoLatencyUs);
    }
}
