/*
 * Records microphone audio as 16 kHz mono 16-bit PCM, encodes it to AMR-WB into a file, and
 * reports elapsed milliseconds, per-read peak volume and a finished AudioEntity through
 * RecordManagerCallBack. startRecord and stopRecording only post messages to mHandler;
 * handleStartRecord requests audio focus, starts the recorder and launches RecordThread, whose
 * loopToGetFrames reads, encodes and times the audio until the recording flag is cleared or the
 * recorder field is nulled. handleStopRecord clears that flag before stopping and releasing the
 * recorder, then cancels the timer and abandons focus. The flag is shared between threads under
 * mLock and mirrored into AudioRecordUtils.endOfStreamFlag.
 */
package chat.media.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.log2.Logger;
import app.core.util.JsonUtils;
import app.core.util.NumberConverter;

import com.huawei.belnevex.videocallshare.messageboard.audiorecorder.AudioEntity;
import com.huawei.belnevex.videocallshare.tools.AudioFocusManager;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordManager {
    public static final String logTag = "q";

    /**
     * Used by the recorder, by the encoder format and by refreshAudioTime to turn frame positions
     * into milliseconds.
     */
    private static final int SAMPLE_RATE_HZ = 16000;

    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;

    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static final long TIMER_PERIOD = 1000L;

    /**
     * Capacity of the in-memory PCM copy; at 16000 two-byte samples per second (32000 bytes) the
     * loop stops after about 61 seconds.
     */
    private static final int BUFFER_OUT_SIZE = 1952000;

    // bytes per 16-bit PCM sample
    private static final int BUFFER_LEVEL = 2;

    /**
     * Message codes posted to mHandler by startRecord and stopRecording.
     */
    private static final int AUDIO_START_RECORD = 1;

    private static final int AUDIO_STOP_RECORD = 2;

    private AudioRecord audioRecord;

    /**
     * Reset to 0 on each successful start and raised only through increaseFrameCount.
     */
    private int mFrameCount;

    private AudioTimestamp time = new AudioTimestamp();

    /**
     * Frame position seen by the last timestamp; refreshAudioTime recomputes the time only when
     * this changes.
     */
    private long lastFrameTime = 0L;

    /**
     * Wall-clock milliseconds at which timeLeap last changed; 0 means no baseline yet.
     */
    private long startTime = 0;

    private int timeLeap = 0;

    private boolean isRecording = false;

    private RecordThread saveRecordThread = null;

    /**
     * Set from getMinBufferSize when the recorder is created; it is the read chunk size, the
     * codec's max input size and the step of the cache overflow check.
     */
    private int bufferSize;

    private String mRecordFilePath = "";

    private Context mContext;

    private Timer mTimer = new Timer();

    /**
     * Last computed duration in milliseconds, returned unchanged when nothing new can be measured.
     */
    private int getCurrentAudioTime = 0;

    private RecordManagerCallBack mRecordManagerCallBack;

    /**
     * Static, so the flag updates of every instance serialize on this one lock.
     */
    private static final Object mLock = new Object();

    private TimerTask timerTask = new RecordTimerTask(this);

    /**
     * Holds one peak value per successful read. It is cleared when the read loop starts, so it
     * grows for the whole recording.
     */
    private List<Short> mVolumeNumbers = new ArrayList<>(50);

    private AudioFocusManager mAudioFocusManager;

    private Handler mHandler = new RecordHandler(this);

    public AudioRecordManager(Context context, RecordManagerCallBack recordManagerCallBack) {
        this.mContext = context;
        mRecordManagerCallBack = recordManagerCallBack;
        mAudioFocusManager = new AudioFocusManager(mHandler, 2, 1);
    }

    /**
     * RecordThread
     *
     */
    private class RecordThread extends Thread {
        @Override
        public void run() {
            // Runs the whole capture and encode loop off the handler's thread; the thread ends
            // when loopToGetFrames returns.
            loopToGetFrames();
        }
    }

    public void startRecord() {
        Logger.info(true, logTag, "startRecord");

        mRecordFilePath = AudioRecordUtils.createRecordFilePath(mContext, ".amr");
        // An empty path aborts before any message is posted, so no recorder or focus request
        // follows.
        if (TextUtils.isEmpty(mRecordFilePath)) {
            Logger.info(true, logTag, "startRecord build file fail");
            return;
        }

        Message msg = Message.obtain();
        msg.what = AUDIO_START_RECORD;
        mHandler.sendMessage(msg);
    }

    public void stopRecording() {
        Logger.info(true, logTag, "stopRecording");
        // Messages sent this way are handled in order, so a stop is processed after any start
        // posted before it.
        Message msg = Message.obtain();
        msg.what = AUDIO_STOP_RECORD;
        mHandler.sendMessage(msg);
    }

    /**
     * destroyRecordManager
     *
     */
    public void destroyRecordManager() {
        // This drops pending start/stop messages, then stops a running recording and releases the
        // timer and audio focus.
        Logger.info(true, logTag, "destroyRecordManager");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        handleStopRecord(this);
    }

    /**
     * Static helpers let code holding only a manager reference read and advance the frame counter
     * and cancel its timer.
     */
    public static int getFrameCount(AudioRecordManager audioRecordManager) {
        return audioRecordManager.mFrameCount;
    }

    public static int increaseFrameCount(AudioRecordManager audioRecordManager) {
        return ++audioRecordManager.mFrameCount;
    }

    public static void cancelTimer(AudioRecordManager audioRecordManager) {
        audioRecordManager.stopTimer();
    }

    public static void handleStartRecord(AudioRecordManager audioRecordManager) {
        // Focus is requested before the recording check, so a rejected repeat start still requests
        // it.
        audioRecordManager.mAudioFocusManager.requestAudioFocus(2);

        if (audioRecordManager.isRecording()) {
            Logger.info(true, logTag, "handleStartRecord: startRecord failed, because is recording");
            return;
        }

        // The recorder is nulled after a failed start or a stop, so the next start rebuilds it
        // with a fresh buffer size.
        if (audioRecordManager.audioRecord == null) {
            Logger.info(true, logTag, "createAudioRecord");
            audioRecordManager.bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ, AUDIO_CHANNEL, AUDIO_ENCODING);
            audioRecordManager.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_HZ,
                    AUDIO_CHANNEL, AUDIO_ENCODING, audioRecordManager.bufferSize);
        }

        try {
            audioRecordManager.audioRecord.startRecording();
        } catch (IllegalStateException state) {
            Logger.info(true, logTag, "handleStartRecord: startRecord, Exception");
        }

        // Success is judged by the recorder's state rather than by the caught exception.
        if (audioRecordManager.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecordManager.setRecording(true);
            // Both timer and task are replaced because a cancelled Timer or an already scheduled
            // TimerTask cannot be scheduled again; loopToGetFrames schedules the new task.
            audioRecordManager.mTimer.cancel();
            audioRecordManager.mTimer = new Timer();
            audioRecordManager.timerTask = new RecordTimerTask(audioRecordManager);
            audioRecordManager.mFrameCount = 0;
            // The flag is set before the thread starts, so the loop's first shouldQuitLoop check
            // passes.
            audioRecordManager.saveRecordThread = audioRecordManager.new RecordThread();
            audioRecordManager.saveRecordThread.start();
        } else {
            audioRecordManager.setRecording(false);
            audioRecordManager.audioRecord.release();
            audioRecordManager.audioRecord = null;
            Logger.info(true, logTag, "handleStartRecord: record error.");
        }
    }

    public static void handleStopRecord(AudioRecordManager audioRecordManager) {
        // The recorder is stopped only when a recording thread was ever created; timer and focus
        // are released in every case.
        if (audioRecordManager.audioRecord != null && audioRecordManager.saveRecordThread != null) {
            try {
                Logger.info(true, logTag, "handleStopRecord");
                // Clearing the flag first lets the loop exit at its next check; the finally block
                // nulls the recorder even when stop throws.
                audioRecordManager.setRecording(false);
                audioRecordManager.audioRecord.stop();
            } catch (IllegalStateException stateException) {
                Logger.error(true, logTag, "handleStopRecord: Exception");
            } finally {
                audioRecordManager.audioRecord.release();
                audioRecordManager.audioRecord = null;
            }
        }

        audioRecordManager.stopTimer();
        audioRecordManager.mAudioFocusManager.abandonAudioFocus();
    }

    /**
     * The callback interface used by RecordManager.
     */
    public interface RecordManagerCallBack {
        /**
         * refresh audio time callback
         *
         * @param recordTime recordTime
         */
        void onUpdateAudioDuration(int recordTime);

        /**
         * RecordFinished
         *
         * @param audioEntity audioEntity
         */
        void onRecordingFinished(AudioEntity audioEntity);

        /**
         * refresh wave callback
         *
         * @param volume volume
         */
        void onRecordingUpdateWave(short volume);
    }

    private void stopTimer() {
        Logger.info(true, logTag, "stopTimer");
        if (null != mTimer) {
            mTimer.cancel();
        }
    }

    private void setRecording(boolean newStateIsRecording) {
        synchronized (mLock) {
            isRecording = newStateIsRecording;
            AudioRecordUtils.endOfStreamFlag = newStateIsRecording;
        }
    }

    private boolean isRecording() {
        synchronized (mLock) {
            return isRecording;
        }
    }

    private void loopToGetFrames() {
        Logger.info(true, logTag, "loopToGetFrames");
        Logger.info(true, logTag, "startTimer");
        // Scheduled with zero delay and fixed delay before any check, so the timer runs even when
        // this method returns early below.
        if (mTimer != null) {
            mTimer.schedule(timerTask, 0, TIMER_PERIOD);
        }

        // Early returns here and below never call onRecordingFinished and write no file.
        if (mContext == null || mRecordManagerCallBack == null) {
            Logger.info(true, logTag, "loopToGetFrames: get frames failed");
            return;
        }

        // 1.setup mediaCodec
        MediaCodec mediaCodec = null;
        if (bufferSize <= 0) {
            Logger.error(true, AudioRecordUtils.TAG, "invalid buffer size");
        } else {
            Logger.info(true, AudioRecordUtils.TAG, "createAmrMediaCodec");
            MediaFormat mediaFormat = new MediaFormat();
            mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_WB);
            mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLE_RATE_HZ);
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 23850);
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
            // A null name means no encoder supports this format, leaving mediaCodec null.
            String codecName = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(mediaFormat);
            if (codecName != null) {
                try {
                    mediaCodec = MediaCodec.createByCodecName(codecName);
                    mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                } catch (IOException e) {
                    Logger.error(true, AudioRecordUtils.TAG, "createAmrMediaCodec failed");
                }
            }
        }

        // 2.check mediaCodec
        if (mediaCodec == null) {
            return;
        }

        // 3.start mediaCodec
        mediaCodec.start();

        int totalLength = 0;
        int currentSecond = 0;
        byte[] buffer = new byte[bufferSize];
        byte[] byteBufferOutArray = new byte[BUFFER_OUT_SIZE];
        int readSize = 0;
        mVolumeNumbers.clear();
        // The loop reads from this local reference; it still ends when stop nulls the field,
        // through shouldQuitLoop.
        AudioRecord record = audioRecord;

        // Closing the stream is automatic; an IOException from the header or encoding ends the
        // loop and skips to codec release.
        try (OutputStream inputStream = Files.newOutputStream(Paths.get(mRecordFilePath))) {
            // write data to outPutStream
            inputStream.write(AudioRecordUtils.AMR_HEADER);
            while (!shouldQuitLoop() && record != null) {
                // Checked before reading so arraycopy stays in bounds: with 1280-byte reads,
                // cached data stops once 1950720 of 1952000 bytes are reached.
                if (totalLength + bufferSize > byteBufferOutArray.length) {
                    Logger.info(true, logTag, "loopToGetFrames: cacheDataLen is too long.");
                    break;
                }

                // Zero or negative results are skipped and the loop reads again.
                readSize = record.read(buffer, 0, bufferSize);
                if (readSize > 0) {
                    // encodePcmToAmr
                    try {
                        // An encoding failure is only logged; the chunk is still measured, cached
                        // and counted.
                        AudioRecordUtils.encodePcmToAmr(mediaCodec, buffer, readSize, inputStream);
                    } catch (IllegalStateException e) {
                        Logger.error(true, logTag, "loopToGetFrames: savePcmContentToAmrFile occur exception");
                    }
                    short maxValue = getAudioVolume(buffer, readSize);
                    mVolumeNumbers.add(maxValue);
                    // add pcm buffer to bufferOutArray
                    System.arraycopy(buffer, 0, byteBufferOutArray, totalLength, readSize);
                    // add pcm size to totalLength
                    totalLength = totalLength + readSize;
                    // The value is in milliseconds, as refreshAudioTime returns it.
                    currentSecond = refreshAudioTime();
                    mRecordManagerCallBack.onUpdateAudioDuration(currentSecond);
                }
            }
        } catch (IOException e) {
            Logger.error(false, logTag, "loopToGetFrames: write head failed , occur exception");
        }

        // release mediaCodec
        mediaCodec.release();
        // get cach data and length
        byte[] cacheData = new byte[totalLength];
        System.arraycopy(byteBufferOutArray, 0, cacheData, 0, totalLength);
        // The entity carries the last millisecond value, and its wave is the JSON of the
        // summarised peaks.
        AudioEntity audioEntity = new AudioEntity(mRecordFilePath, currentSecond);
        audioEntity.setAudioWave(JsonUtils.toJson(getAudioWaveList(mVolumeNumbers, currentSecond)));
        Logger.info(true, logTag, "loopToGetFrames : after saveAudioFile, the cacheDataLen is "
                + totalLength + ", audioDuration is  " + currentSecond);
        // Called on RecordThread, not on the handler's thread.
        mRecordManagerCallBack.onRecordingFinished(audioEntity);
    }

    private List<Short> getAudioWaveList(List<Short> volumeNumbers, int audioDuration) {
        List<Short> waveList = new ArrayList<>();
        if (volumeNumbers == null) {
            return waveList;
        }

        // 9 wave samples for the first 3 seconds, then one more for each started 3 seconds
        int duration = Math.round(audioDuration / 1000.0F);
        int waveSampleNumber = 9;
        // Examples: 10400 ms rounds to 10 s, giving 7 extra seconds, 2 units remainder 1, so 12
        // samples; 5 s gives 10; 9 s gives 11.
        if (duration > 3) {
            int extraSeconds = duration - 3;
            int extraUnits = extraSeconds / 3;
            int remainder = extraSeconds % 3;
            if (extraUnits == 0) {
                waveSampleNumber = 10;
            } else if (remainder == 0) {
                waveSampleNumber = 9 + extraUnits;
            } else {
                waveSampleNumber = extraUnits + 9 + 1;
            }
        }
        Logger.info(true, logTag, "calVolumeNumberByTime : duration is" + duration
                + ", waveSampleNumber is " + waveSampleNumber);

        // each wave sample is the max volume of one unit of recorded volumes
        int waveUnitSize = volumeNumbers.size() / waveSampleNumber;
        // Floor division drops leftover volumes: 100 volumes over 12 samples gives units of 8, and
        // the last 4 are ignored; fewer volumes than samples gives units of 0.
        List<Short> waveUnit = new ArrayList<>(waveUnitSize);
        for (int index = 0; index < waveSampleNumber; index++) {
            Logger.info(true, logTag, "getWaveDataByDuration : index is " + index
                    + ", waveUnitSize is " + waveUnitSize);
            waveUnit.clear();
            // Since waveUnitSize times waveSampleNumber never exceeds the list size, this always
            // holds, so the result has exactly waveSampleNumber entries, zeros when units are
            // empty.
            if (waveUnitSize * (index + 1) <= volumeNumbers.size()) {
                int start = index * waveUnitSize;
                waveUnit.addAll(volumeNumbers.subList(start, start + waveUnitSize));
                // Starting at 0 means a unit of only negative peaks yields 0.
                short maxVolume = 0;
                for (int unitIndex = 0; unitIndex < waveUnit.size(); unitIndex++) {
                    if (waveUnit.get(unitIndex) > maxVolume) {
                        maxVolume = waveUnit.get(unitIndex);
                    }
                }
                waveList.add(maxVolume);
            }
        }
        return waveList;
    }

    private short getAudioVolume(byte[] buffer, int bufferReadResult) {
        Logger.info(true, logTag, "getAudioVolume");
        if (mRecordManagerCallBack == null) {
            Logger.info(true, logTag, "getAudioVolume: mRecordManagerCallBack is null.");
            return 0;
        }

        short targetIndex = 0;
        // get max volume
        for (int index = 0; index < (bufferReadResult / BUFFER_LEVEL); index = index + 1) {
            // Samples are little-endian; masking the low byte stops sign extension, and the
            // shifted high byte carries the sign: 0x34,0x12 gives 4660, 0xFF,0xFF gives -1.
            short curVolume = (short) (((buffer[index * BUFFER_LEVEL] & 0xFF) | (buffer[index * BUFFER_LEVEL + 1] << 8)));
            // Only positive peaks count, so silence or all-negative data reports 0; an odd
            // trailing byte is ignored.
            if (curVolume > targetIndex) {
                targetIndex = curVolume;
            }
        }
        mRecordManagerCallBack.onRecordingUpdateWave(targetIndex);
        return targetIndex;
    }

    private boolean shouldQuitLoop() {
        Logger.info(true, logTag, "shouldQuitLoop");
        return audioRecord == null ? true : !isRecording();
    }

    private int refreshAudioTime() {
        Logger.info(true, logTag, "refreshAudioTime.");
        AudioRecord record = audioRecord;
        if (record == null) {
            Logger.info(true, logTag, "refreshAudioTime: mAudioRecord is null.");
            return getCurrentAudioTime;
        }

        if (!isRecording()) {
            Logger.info(true, logTag, "refreshAudioTime: isRecording is false.");
            return getCurrentAudioTime;
        }

        record.getTimestamp(time, AudioTimestamp.TIMEBASE_MONOTONIC);
        // Without a new frame position the previous value is returned, with no wall-clock advance.
        if (lastFrameTime != time.framePosition) {
            lastFrameTime = time.framePosition;
            // Frames to milliseconds: a position of 32000 gives 32000 * 1000 / 16000 = 2000.
            int newTimeLeap = NumberConverter.longToInt(lastFrameTime * 1000 / SAMPLE_RATE_HZ);

            // A new frame-based time restarts the wall-clock baseline.
            if (startTime == 0 || timeLeap != newTimeLeap) {
                startTime = System.currentTimeMillis();
                timeLeap = newTimeLeap;
            }
            // Wall-clock time fills the gaps between frame updates: a timeLeap of 2000 with 300 ms
            // elapsed gives 2300.
            getCurrentAudioTime = NumberConverter.longToInt(timeLeap + (System.currentTimeMillis() - startTime));
        }
        return getCurrentAudioTime;
    }
}
