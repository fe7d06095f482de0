/*
 * Base class for one file transfer, either sending or downloading, run as a Runnable on an
 * executor. run() takes a partial wake lock and calls the subclass's safeRun(). If safeRun()
 * throws, run() reports state 1001, and it always ends in release(). Timeouts are posted through
 * mLooper and recorded per command in mRunnableMap, so that cancelRunnable(), handlePause() and
 * release() can withdraw them. State changes go through updateState(), which tells the
 * IStateObserver before mState changes. A file fingerprint is a SHA-256 over sampled 1024-byte
 * blocks, read from either a RandomAccessFile or mParcelFile.
 */
package com.huawei.caas.hitrans.fts;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.hitrans.p2p.ChannelDataReceiver;
import com.huawei.caas.hitrans.p2p.ChannelStateListener;
import com.huawei.caas.messages.aidl.fts.mode.FtsConstants;
import com.huawei.usp.UspLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FTS任务基类
 *
 */
public abstract class FtsTask implements Runnable, ChannelDataReceiver, ChannelStateListener {
    /**
     * Marker for "no value"; mPendingCmd starts with it.
     */
    public static final int INVALID_DATA = -1;

    /**
     * 任务运行中状态
     */
    public static final int STATE_RUNNING = 1;

    /**
     * 任务结束状态
     */
    public static final int STATE_FINISH = 2;

    /**
     * 任务暂停状态
     */
    public static final int STATE_PAUSING = 3;

    /**
     * 任务取消状态
     */
    public static final int STATE_CANCELED = 4;

    /**
     * FTS最大重发次数
     */
    public static final int MAX_RETRY_TIME = 4;

    public static final long SHORT_DELAY_TIME = 1000;

    public static final long MEDIUM_DELAY_TIME = 5000;

    public static final long WAIT_TIME_60_SECOND = 60 * 1000;

    public static final long LONG_WAIT_TIME = 100 * 1000;

    public static final int BIG_INT_RADIX = 16;

    public static final String FILE_MODE_RO = "r";

    public static final String FILE_MODE_RW = "rw";

    public static final double HUNDRED_PERCENT = 100.0;

    public static final long SIGNATURE_SAMPLE = 10;

    public static final int FILE_READ_BUFFER_SIZE = 1024;

    public static final String TAG = "HiFts_BaseTask";

    public final short mFileId;

    /**
     * Volatile, so a state written by one thread, such as STATE_PAUSING in handlePause(), is seen
     * by the thread running the task.
     */
    public volatile int mState = 0;

    public int mAppId;

    public FileChannel mFileChannel;

    public FtsMessageLooper mLooper;

    public FtsSpeedReporter mSpeedReporter = new FtsSpeedReporter();

    /**
     * Holds at most one pending runnable per command, because postTimeout() cancels any earlier
     * one for the same key first. Being a ConcurrentHashMap, iteration in handlePause() and
     * release() does not throw if entries change meanwhile.
     */
    public Map<Integer, Runnable> mRunnableMap = new ConcurrentHashMap<>();

    public int mPendingCmd = INVALID_DATA;

    public boolean mIsStartSpeedReporter;

    public FileTransStateListener mStateListener;

    public long mFileLength;

    public String mFilePath;

    /**
     * Set only by acquireWakeLock(), and stays null when no Context or PowerManager is available;
     * release() checks for null before releasing.
     */
    public PowerManager.WakeLock mPartialLock;

    public ParcelFileDescriptor mParcelFile = null;

    public java.nio.channels.FileChannel mParcelFileChannel = null;

    public String mRemoteComId;

    public String mAesKey = "";

    public boolean mIsCanceled = false;

    public long mOffset;

    public int mSendDataErrorTimes;

    public String mOffsetFileSha;

    public IStateObserver mObserver;

    /**
     * The file id and remote id are fixed here and also handed to the speed reporter, so its
     * reports carry the same identity as the task.
     */
    public FtsTask(short fileId, String remoteComId) {
        mFileId = fileId;
        mRemoteComId = remoteComId;
        mSpeedReporter.setData(fileId, remoteComId);
    }

    /**
     * Closing errors are logged and swallowed, so this can be called in finally blocks and cleanup
     * chains without aborting them.
     */
    public static void safeClose(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                UspLog.e(TAG, "IOException when close.");
            }
        }
    }

    /**
     * Uses the engine's static Context. If that Context is null, or no PowerManager is returned,
     * the task runs without a wake lock instead of failing.
     */
    private void acquireWakeLock(String tag) {
        Context context = HwCaasEngine.sContext;
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            UspLog.w(TAG, "createWakeLock for cpu fail!!");
            return;
        }
        mPartialLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        mPartialLock.acquire();
    }

    /**
     * Static fingerprint over a ParcelFileDescriptor. skipSize is length / 10240 * 1024, so about
     * ten 1024-byte blocks are spread evenly over a large file. Returns "" when the descriptor is
     * null or on an I/O or digest error.
     */
    public static String generateParcelFileSha(ParcelFileDescriptor mParcelFile, long mFileLength) {
        String fileSha = "";
        if (mParcelFile == null) {
            return fileSha;
        }

        FileInputStream inputStream = null;
        java.nio.channels.FileChannel fileChannel = null;

        ByteBuffer byteBuffer = ByteBuffer.allocate(FILE_READ_BUFFER_SIZE);

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // 组合解析文件头大小，10等份大小默认 1024 为计算值大小
            long skipSize = mFileLength / (FILE_READ_BUFFER_SIZE * 10) * FILE_READ_BUFFER_SIZE;
            long cursor = 0;
            inputStream = new FileInputStream(mParcelFile.getFileDescriptor());
            fileChannel = inputStream.getChannel();

            // Trace for a length of 102400: skipSize is 10240, so each step advances 11264 bytes.
            // Blocks are read at 0, 11264, … 90112, which makes 9 blocks. For a length under
            // 10240, skipSize is 0, so blocks are read back to back while cursor + 1024 < length.
            // For 3000 bytes this reads 0–1023 and 1024–2047 and stops, and bytes from 2048 are
            // not hashed.
            while (cursor + skipSize + FILE_READ_BUFFER_SIZE < mFileLength) {
                // This is a positional read, so it does not depend on or move the stream's own
                // position. A zero or negative count ends sampling early.
                int offset = fileChannel.read(byteBuffer, cursor);

                if (offset <= 0) {
                    break;
                } else {
                    digest.update(byteBuffer.array(), 0, offset);
                    byteBuffer.clear();
                    cursor += offset;
                }
                cursor += skipSize;
            }

            // BigInteger drops leading zero bytes, so the hex string can be shorter than 64
            // characters. The next line left-pads it with '0' to a fixed 64-character SHA-256
            // form.
            fileSha = new BigInteger(1, digest.digest()).toString(BIG_INT_RADIX);

            fileSha = String.format(Locale.ROOT, "%64s", fileSha).replace(' ', '0');

            UspLog.i(TAG, "generateParcelFileSha parcel" + " cursor " + cursor + " offset " + mFileLength);
        } catch (IOException e1) {
            UspLog.i(TAG, "generateFileSha fail IOException");
        } catch (NoSuchAlgorithmException e2) {
            UspLog.i(TAG, "generateFileSha fail NoSuchAlgorithmException");
        } finally {
            safeClose(fileChannel);
            safeClose(inputStream);
        }
        return fileSha;
    }


    /**
     * Same sampling as generateParcelFileSha, but using seek/read on a file the caller opened and
     * still owns; it is not closed here. Returns "" if the file is null, or if the stated length
     * exceeds the file's real length.
     */
    private String generateRandomFileSha(RandomAccessFile uniFile, long mFileLength) {
        String fileSha = "";
        byte[] sigBuffer = new byte[FILE_READ_BUFFER_SIZE];
        try {
            if (uniFile == null || mFileLength > uniFile.length()) {
                UspLog.e(TAG, "generateSimpleSignature param error");
                return fileSha;
            }

            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // 组合解析文件头大小，10等份大小
            long skipSize = mFileLength / (sigBuffer.length * SIGNATURE_SAMPLE) * sigBuffer.length;
            long cursor = 0;
            // Rewinds first, because the caller may have left the file pointer anywhere. Each
            // later seek jumps to the next sample start.
            uniFile.seek(0);
            while (cursor + skipSize + sigBuffer.length < mFileLength) {
                int offset = uniFile.read(sigBuffer);
                if (offset <= 0) {
                    break;
                }
                digest.update(sigBuffer, 0, offset);
                cursor += offset;
                cursor += skipSize;
                uniFile.seek(cursor);
            }
            fileSha = new BigInteger(1, digest.digest()).toString(BIG_INT_RADIX);
            fileSha = String.format(Locale.ROOT, "%64s", fileSha).replace(' ', '0');
            UspLog.i(TAG, "generateRandomFileSha parcel" + " cursor " + cursor + " offset " + mFileLength);
        } catch (IOException e) {
            UspLog.e(TAG, "generateFileSignature method IOException.");
        } catch (NoSuchAlgorithmException e) {
            UspLog.e(TAG, "generateFileSha fail NoSuchAlgorithmException");
        }
        return fileSha;
    }

    /**
     * 获取远端ID
     *
     * @return 远端ID
     */
    public String getRemoteComId() {
        return mRemoteComId;
    }

    /**
     * 获取状态监听器
     *
     * @return 状态监听器
     */
    public FileTransStateListener getListener() {
        return mStateListener;
    }

    /**
     * 任务执行
     */
    @Override
    public void run() {
        // When the task was already canceled, no wake lock is taken and safeRun() is skipped, but
        // the finally block still runs release().
        try {
            if (mIsCanceled) {
                UspLog.w(TAG, "Run Error!! task has cancel");
            } else {
                acquireWakeLock(TAG + "_" + mFileId);
                safeRun();
            }
        } catch (Exception e) {
            UspLog.w(TAG, "Run Error!! " + (isSendTask() ? "SendTask" : "DownloadTask") + " ID:" + getFileId());
            // Any exception escaping safeRun() is turned into state 1001 for the listener and the
            // error reporter instead of propagating into the executor thread.
            notifyFtsStateChanged(1001, "an unknown exception happened");
        } finally {
            // Runs on every path, so the wake lock, the looper, the channel registration and the
            // parcel descriptor are freed, and the observer sees STATE_FINISH.
            release();
        }

        UspLog.w(TAG, "Run Finish !! " + (isSendTask() ? "SendTask" : "DownloadTask") + " ID:" + getFileId());
    }

    /**
     * 任务执行具体流程
     */
    public abstract void safeRun();

    /**
     * 任务取消
     */
    public abstract void cancel();

    /**
     * 任务暂停
     */
    public abstract void pause();

    /**
     * 任务恢复
     */
    public abstract void resume();

    /**
     * 任务停止
     */
    public abstract void finish();

    /**
     * 是否发送任务
     *
     * @return true表示发送任务或者false表示接收任务
     */
    public boolean isSendTask() {
        return false;
    }

    @Override
    public void onStateChanged(String remoteName, int fileId, int state) {
    }

    /**
     * No-op without a looper. The map entry is removed only when a runnable was found and
     * cancelled.
     */
    public void cancelRunnable(int cmd) {
        if (mLooper == null) {
            return;
        }

        Runnable runnable = mRunnableMap.get(cmd);
        if (runnable != null) {
            mLooper.cancel(runnable);
            mRunnableMap.remove(cmd);
        }
    }

    /**
     * Cancels any pending runnable for the same cmd before posting, so rescheduling replaces the
     * old timeout instead of adding a second one.
     */
    public void postTimeout(int cmd, long timeOut) {
        if (mLooper == null) {
            return;
        }

        cancelRunnable(cmd);

        Runnable runnable = mLooper.postDelay(cmd, timeOut);
        mRunnableMap.put(cmd, runnable);
    }

    /**
     * 处理暂停信息
     */
    public void handlePause() {
        // Pausing after finish or cancel is ignored, so a finished task does not go back to
        // STATE_PAUSING.
        if (mState == STATE_FINISH || mIsCanceled) {
            // 任务已经结束不需暂停
            UspLog.e(TAG, "invalid call pause");
            return;
        }
        UspLog.i(TAG, "handle pause");
        mSpeedReporter.setPauseState(true);
        mState = STATE_PAUSING;
        // 取消未执行的消息
        if (mLooper != null) {
            // Every pending timeout or retry is cancelled and the map is cleared. resume() in a
            // subclass must therefore post again whatever it needs.
            for (Map.Entry<Integer, Runnable> entry : mRunnableMap.entrySet()) {
                UspLog.i(TAG, "cancel " + entry.getKey());
                mLooper.cancel(entry.getValue());
            }
        }

        mRunnableMap.clear();
    }

    /**
     * Prefers the RandomAccessFile when given and otherwise falls back to mParcelFile. Returns ""
     * when neither exists, which includes any time after release() has nulled mParcelFile.
     */
    public String generateFileSha(RandomAccessFile uniFile, long mFileLength) {

        if (uniFile != null) {
            return generateRandomFileSha(uniFile, mFileLength);
        } else if (mParcelFile != null) {
            return generateParcelFileSha(mParcelFile, mFileLength);
        }

        return "";
    }

    /**
     * Returns null for an empty path or mode, or when opening fails. The caller owns the returned
     * file and must close it, for example with safeClose().
     */
    public RandomAccessFile openRandomFile(String filePermis) {
        RandomAccessFile uniFile = null;
        try {
            if (TextUtils.isEmpty(mFilePath) || TextUtils.isEmpty(filePermis)) {
                return null;
            }
            File tempFile = new File(mFilePath);

            uniFile = new RandomAccessFile(tempFile, filePermis);
        } catch (IOException e) {
            UspLog.e(TAG, " init with RandomAccessFile fail IOException");
            safeClose(uniFile);
        }
        return uniFile;
    }

    /**
     * 通知消息机制出错
     *
     * @param state 任务状态
     * @param desc 表示状态描述
     */
    public void notifyErrorAndQuitLooper(int state, String desc) {
        notifyErrorAndQuitLooper(state, desc, 0);
    }

    /**
     * The listener is notified before the looper quits, so the error is delivered even though no
     * further posted work will run.
     */
    public void notifyErrorAndQuitLooper(int state, String desc, int errorCode) {
        notifyFtsStateChanged(state, desc, errorCode);
        if (mLooper != null) {
            mLooper.quit();
        }
    }

    /**
     * 通知fts状态变更
     *
     * @param state 任务状态
     * @param desc 表示状态描述
     */
    public void notifyFtsStateChanged(int state, String desc) {
        notifyFtsStateChanged(state, desc, 0);
    }

    /**
     * 通知fts状态变更
     *
     * @param state     任务状态
     * @param desc      表示状态描述
     * @param errorCode 表示错误码
     */
    public void notifyFtsStateChanged(int state, String desc, int errorCode) {
        UspLog.d(TAG, "Fts state changed: " + FtsConstants.getStateDesc(state) + "(" + state + ")"
                + " errorCode " + errorCode);
        if (mStateListener != null) {
            mStateListener.onFtsStateChanged(mRemoteComId, mFileId, state, errorCode);
        }
        // Beyond the listener callback, state 1006 goes to the event reporter and states 1001,
        // 1009, 1010 and 1014–1016 go to the error reporter. Other states are only logged and
        // passed to the listener.
        switch (state) {
            case 1006:
                FtsEventReporter.reportEvent(state, desc);
                break;
            case 1001:
            case 1009:
            case 1010:
            case 1014:
            case 1015:
            case 1016:
                FtsEventReporter.reportError(state, desc);
                break;
            default:
                break;
        }
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public void setFileLength(long fileLength) {
        this.mFileLength = fileLength;
    }

    public int getAppId() {
        return mAppId;
    }

    public void setAppId(int appId) {
        this.mAppId = appId;
    }

    public ParcelFileDescriptor getParcelFile() {
        return mParcelFile;
    }

    public void setParcelFile(ParcelFileDescriptor parcelFileDes) {
        this.mParcelFile = parcelFileDes;
    }

    /**
     * Order matters: the task is detached from its channel, the speed reporter is stopped and the
     * wake lock is released. The looper then quits and its pending runnables are cancelled, and
     * only after that is STATE_FINISH announced. Safe to reach with any of these fields null.
     */
    public void release() {
        if (mFileChannel != null) {
            mFileChannel.close(this);
            mFileChannel = null;
        }
        if (mSpeedReporter != null) {
            mSpeedReporter.finish();
        }

        if (mPartialLock != null) {
            mPartialLock.release();
        }

        if (mLooper != null) {
            mLooper.quit();
            for (Runnable runnable : mRunnableMap.values()) {
                mLooper.cancel(runnable);
            }
            mRunnableMap.clear();
            mLooper.onFinish();
        }

        // Through updateState() this notifies the observer; FtsTaskManager then removes the task
        // from its map. After this, the same remote id and file id can create a new task.
        updateState(FtsTask.STATE_FINISH);
        // Both parcel objects are closed and nulled last, so any later generateFileSha() call
        // without a RandomAccessFile returns "".
        safeClose(mParcelFileChannel);
        mParcelFileChannel = null;
        safeClose(mParcelFile);
        mParcelFile = null;
    }

    public int getFileId() {
        return mFileId;
    }

    public String getAesKey() {
        return mAesKey;
    }

    public void setAesKey(String key) {
        mAesKey = key;
    }

    /**
     * Returns 0 when no channel is attached; otherwise it is whatever the channel reports.
     */
    public int getChannelState() {
        if (mFileChannel == null) {
            UspLog.e(TAG, "no channel " + this);
            return 0;
        }
        return mFileChannel.getState();
    }

    /**
     * 设置文件通道
     *
     * @param fileChannel 文件通道
     */
    public void setFileChannel(FileChannel fileChannel) {
        // A null or unchanged channel leaves everything as it is. Otherwise the task registers
        // with the new channel before the old channel drops it, so the task always stays attached
        // to a channel.
        if (fileChannel == null) {
            UspLog.e(TAG, "set null file channel");
            return;
        }
        FileChannel orgChannel = mFileChannel;
        if (orgChannel == fileChannel) {
            return;
        }
        mFileChannel = fileChannel;
        fileChannel.addFtsTask(this);

        // 清理旧的channel引用
        if (orgChannel != null) {
            orgChannel.close(this);
        }
    }

    public FileChannel getFileChannel() {
        return mFileChannel;
    }

    /**
     * 设置状态监听器
     *
     * @param stateListener 状态监听器
     */
    public void setStateListener(FileTransStateListener stateListener) {
        mStateListener = stateListener;
        mSpeedReporter.setSpeedListener(stateListener);
    }

    public void setStateObserver(IStateObserver observer) {
        mObserver = observer;
    }

    /**
     * The observer is called before mState is written, so code inside onTaskStateChanged that
     * reads mState still sees the previous state.
     */
    public void updateState(int targetState) {
        if (mObserver != null) {
            mObserver.onTaskStateChanged(this, targetState);
        }
        this.mState = targetState;
    }

    /**
     * Implemented by FtsTaskManager to drop finished tasks from its task map.
     */
    public interface IStateObserver {
        void onTaskStateChanged(FtsTask task, int targetState);
    }
}
