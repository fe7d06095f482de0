/*
 * Plays a streamed 16-bit PCM voice feed at 48 kHz through an AudioTrack. startPlay builds a
 * stereo track, takes transient audio focus and opens the voice stream on the connection. It also
 * installs a receiver that pushes incoming packets into a bounded queue, starts PcmPlayLoop on a
 * single-thread executor and starts SendVoiceChecker on the shared HTTP pool. The loop drains the
 * queue into writeToTrack while isPlaying holds. stopPlay clears that flag, stops the checker and
 * stream, releases focus and frees the track. audioTrack is replaced, written and released under
 * lock.
 */
package app.voice.play;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;

import app.blur.LogUtil;
import app.blur.SendVoiceController;
import app.connection.ConnectionManager;
import app.flavor.FlavorUtils;
import app.home.controller.link.ByteProtocolHandler;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioPlayer {
    public static final String TAG = AudioPlayer.class.getSimpleName();
    /**
     * For the stereo 16-bit track this rate gives 48000 frames of 4 bytes each, that is 192000
     * bytes per second of audio.
     */
    private static final int sampleRateInHz = 48000;
    public static final ThreadFactory playThreadFactory = new AudioPlayThreadFactory();
    /**
     * One worker with an unbounded queue, so a loop submitted while an earlier loop is still
     * running waits until that loop sees isPlaying turn false.
     */
    public static final Executor playExecutor = new ThreadPoolExecutor(1, 1, 5,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), playThreadFactory, new ThreadPoolExecutor.AbortPolicy());
    public static AudioPlayer INSTANCE = new AudioPlayer();
    public static AudioFocusManager2 focusManager = new AudioFocusManager2();
    public static AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * writeToTrack drops every buffer while this is false; startPlay sets it from the focus
     * result, and the focus listener clears it on loss.
     */
    public static AtomicBoolean isGainFocus = new AtomicBoolean(false);
    public final Object lock = new Object();
    public SendVoiceChecker checkRunnable = new SendVoiceChecker();
    /**
     * When set, a newly started PcmPlayLoop empties the queue before reading, discarding packets
     * left from a stopped session.
     */
    public AtomicBoolean stopFlag = new AtomicBoolean(false);
    /**
     * 语音数据队列
     */
    public BlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<>(16);
    public int writeCount;
    public AudioTrack audioTrack;

    public final void writeToTrack(byte[] audioBuffer) {
        // A null buffer from a timed-out poll in PcmPlayLoop ends here without touching the track.
        boolean check = isGainFocus.get() && audioBuffer != null && audioBuffer.length != 0;
        if (!check) {
            return;
        }

        synchronized (lock) {
            if (audioTrack != null) {
                try {
                    // Playback starts lazily on the first buffer, or again after the track has
                    // been stopped or paused.
                    if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                        LogUtil.logMessage(true, TAG, "mAudioTrack play");
                        audioTrack.play();
                    }

                    // A stream-mode write can block while the track buffer is full; it holds lock
                    // meanwhile, so modifyAudioTrack and stopPlay wait for it.
                    audioTrack.write(audioBuffer, 0, audioBuffer.length);
                    writeCount++;
                    // The count wraps after 501 writes, so this log appears once every 501 buffers
                    // rather than on each one.
                    if (writeCount > 500) {
                        writeCount = 0;
                        LogUtil.logMessage(true, TAG, "mAudioTrack write again");
                    }
                } catch (IllegalStateException e) {
                    LogUtil.logInfo(TAG, "mAudioTrack write catch IllegalStateException");
                }
            }
        }
    }

    public void setGainFocus(boolean result) {
        isGainFocus.set(result);
    }

    /**
     * Only the exact string "AUDIO_SUBMIX" is accepted; it rebuilds the track in mono, so the same
     * bytes then count as half as many frames (96000 bytes per second at 48 kHz).
     */
    public void modifyAudioTrack(String channelCount) {
        LogUtil.logMessage(true, TAG, "modifyAudioTrack param is " + channelCount);
        if (!TextUtils.equals(channelCount, "AUDIO_SUBMIX")) {
            LogUtil.logInfo(TAG, "modifyAudioTrack param is illegal");
            return;
        }

        synchronized (lock) {
            try {
                if (audioTrack != null) {
                    // The old track is stopped and released before the field is replaced, so an
                    // in-flight write cannot reach a released track, since both run under lock.
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                }

                int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
                AudioFormat audioFormat = new AudioFormat.Builder()
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(sampleRateInHz)
                        .build();
                audioTrack = new AudioTrack(audioAttributes, audioFormat, minBufferSize,
                        AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
                String logMessage = "new AudioTrack minBufferSize is "
                        + minBufferSize + ", state is " + audioTrack.getState();
                LogUtil.logMessage(true, TAG, logMessage);
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo(TAG, "modifyAudioTrack, mAudioTrack catch IllegalArgumentException");
            } catch (IllegalStateException e) {
                LogUtil.logInfo(TAG, "modifyAudioTrack, mAudioTrack catch IllegalStateException");
            }
        }
    }

    public void startPlay(byte[] cipher, byte[] random) {
        LogUtil.logMessage(true, TAG, "startPlay");
        // A second start while playing is ignored, so the track, queue and listener of the running
        // session stay untouched.
        if (isPlaying.get()) {
            LogUtil.logMessage(true, TAG, "Play is running");
            return;
        }

        // Computed for stereo to match createAudioTrack; the value is passed straight through as
        // the buffer size of the new track.
        int minBufferSizes = AudioTrack.getMinBufferSize(sampleRateInHz,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        synchronized (lock) {
            try {
                if (audioTrack != null) {
                    audioTrack.release();
                    audioTrack = null;
                }
                createAudioTrack(minBufferSizes);
                String logMessage = "new AudioTrack minBufferSize is "
                        + minBufferSizes + ", state is " + audioTrack.getState();
                LogUtil.logMessage(true, TAG, logMessage);
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo(TAG, "startPlay, mAudioTrack catch IllegalArgumentException");
                return;
            } catch (IllegalStateException e) {
                LogUtil.logInfo(TAG, "startPlay, mAudioTrack catch IllegalStateException");
                return;
            }
        }

        isPlaying.set(true);
        if (!isPlaying.get()) {
            LogUtil.logMessage(true, TAG, "getAudioFocus, sIsPlaying is " + isPlaying.get());
        } else {
            // Any held request is given back before a new one is made. If focus is denied or
            // delayed, the stream, loop and checker still start, but writeToTrack drops every
            // buffer.
            if (!isGainFocus.get()) {
                focusManager.abandonFocus();
                isGainFocus.set(focusManager.requestFocus());
            }

            LogUtil.logMessage(true, TAG, "getAudioFocus, sIsGainFocus is " + isGainFocus.get());
        }

        // Key material is passed only when both arrays are present; if either is null, both go as
        // null.
        if (cipher != null && random != null) {
            ConnectionManager.getInstance().startVoice(HDDeviceId.getDeviceId(), false, false, cipher, random);
        } else {
            ConnectionManager.getInstance().startVoice(HDDeviceId.getDeviceId(), false, false, null, null);
        }

        // A capacity of 1 keeps only the newest packet, trading gaps for lower delay; 16 keeps a
        // small backlog.
        if (FlavorUtils.isSupportedVersion()) {
            pcmQueue = new LinkedBlockingQueue<>(1);
            LogUtil.logMessage(true, TAG, "mQueuePcm capacity change to 1");
        } else {
            pcmQueue = new LinkedBlockingQueue<>(16);
            LogUtil.logMessage(true, TAG, "mQueuePcm capacity change to 16");
        }

        // 初始化回调
        ByteProtocolHandler.instance.listener = bytes -> {
            boolean isValid = bytes != null && bytes.length != 0;
            if (!isValid) {
                return;
            }

            if (!pcmQueue.offer(bytes)) {
                LogUtil.logTrace(TAG, "mQueuePcm poll a package");
                pcmQueue.poll();
                pcmQueue.offer(bytes);
            }
        };
        // The loop starts only after the queue and listener are in place, so it never polls a
        // queue that is about to be replaced.
        playExecutor.execute(new PcmPlayLoop());
        SendVoiceController.INSTANCE.sendPlayPrompt();
        // The checker runs on the shared HTTP pool and occupies one of its threads until stopCheck
        // or a newer checker run changes its index.
        RequestDispatcher.httpExecutor.execute(checkRunnable);
    }

    /**
     * Does not take lock itself; startPlay calls it while holding lock. If construction fails it
     * throws before audioTrack is assigned, so the field stays null.
     */
    public final void createAudioTrack(int minBufferSize) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(sampleRateInHz)
                .build();
        audioTrack = new AudioTrack(audioAttributes, audioFormat, minBufferSize,
                AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }


    /**
     * Returns 0 on both paths; callers cannot tell an actual stop from an already-stopped player.
     */
    public int stopPlay() {
        LogUtil.logMessage(true, TAG, "stopPlay");
        if (!isPlaying.get()) {
            LogUtil.logMessage(true, TAG, "stopPlay already");
            return 0;
        }

        // Bumping the checker index makes the SendVoiceChecker loop exit after its current sleep
        // and also resets the shared status flags.
        checkRunnable.stopCheck();
        ConnectionManager.getInstance().stopVoice(HDDeviceId.getDeviceId());
        focusManager.abandonFocus();
        isGainFocus.set(false);
        // PcmPlayLoop sees this within its one-second poll timeout and exits.
        isPlaying.set(false);
        writeCount = 0;
        pcmQueue.clear();
        stopFlag.set(true);

        synchronized (lock) {
            try {
                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                }
            } catch (IllegalStateException e) {
                LogUtil.logInfo(TAG, "mAudioTrack stop catch IllegalStateException");
            }
        }

        return 0;
    }

    /**
     * 播放线程
     */
    private class PcmPlayLoop implements Runnable {
        @Override
        public void run() {
            if (stopFlag.get()) {
                pcmQueue.clear();
            }

            while (isPlaying.get()) {
                try {
                    // The one-second timeout makes the loop recheck isPlaying at least once a
                    // second even when no packets arrive.
                    byte[] data = pcmQueue.poll(1, TimeUnit.SECONDS);
                    writeToTrack(data);
                } catch (InterruptedException e) {
                    LogUtil.logInfo(TAG, "queuePcm take catch IllegalStateException");
                }
            }

            LogUtil.logWarning(TAG, "audioPlayRunnable exit ");
        }
    }
}
