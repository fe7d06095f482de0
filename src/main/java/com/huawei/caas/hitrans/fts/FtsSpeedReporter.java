/*
 * Reports transfer speed once per second on a single scheduled thread. add sums lengths from the
 * transfer thread under mLock, and each tick takes and resets that sum, smooths it and passes the
 * result to the listener. Ticks while paused or disconnected report 0 and restart the smoothing.
 * start schedules the ticks with the first one immediate; finish cancels them and shuts the
 * executor down, after which start only logs an error.
 */
package com.huawei.caas.hitrans.fts;

import com.huawei.usp.UspLog;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FtsSpeedReporter {
    public static final int PERIOD = 1;

    public static final String TAG = "FtsSpeedReporter";

    /**
     * Weight of the previous smoothed value in the moving average.
     */
    public static final double BETA = 0.8;

    public final Object mLock = new Object();

    public FileTransStateListener mFileTransSpeedListener;

    public ScheduledExecutorService mScheduler = new ScheduledThreadPoolExecutor(1);

    public ScheduledFuture mScheduledFuture;

    public int mCurrentDataLen = 0;

    public int mLastSpeed = 0;

    public int mTimes = 0;

    /**
     * Volatile because the transfer thread sets these flags and the scheduler thread reads them.
     */
    public volatile boolean mIsChannelConnected = true;

    public volatile boolean mIsPaused = false;

    public int mFileId;

    public String mRemoteComId;

    /**
     * <p>add data for calculate speed
     *
     * @param len current data len
     */
    public void add(int len) {
        synchronized (mLock) {
            mCurrentDataLen += len;
        }
    }

    public void setSpeedListener(FileTransStateListener listener) {
        mFileTransSpeedListener = listener;
    }

    public void finish() {
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        mScheduler.shutdown();
    }

    public void setChannelState(boolean isConnected) {
        UspLog.i(TAG, "channel connectivity changed: " + isConnected);
        mIsChannelConnected = isConnected;
    }

    public void setPauseState(boolean isPaused) {
        UspLog.i(TAG, "task pause state changed, " + isPaused);
        mIsPaused = isPaused;
    }

    public void setData(int fileId, String remoteComId) {
        mFileId = fileId;
        mRemoteComId = remoteComId;
    }

    public void start() {
        try {
            mScheduledFuture =
                    mScheduler.scheduleAtFixedRate(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // cancel(true) in finish interrupts a running tick, and this
                                    // check stops it before it reports.
                                    if (Thread.interrupted()) {
                                        UspLog.w(TAG, "this timer task is canceled");
                                        return;
                                    }
                                    int speed = 0;
                                    // Resets the average but not mCurrentDataLen, so data added
                                    // during a pause counts in the first tick after it.
                                    if (!mIsChannelConnected || mIsPaused) {
                                        mTimes = 0;
                                        mLastSpeed = 0;
                                    } else {
                                        int currentData = 0;
                                        synchronized (mLock) {
                                            // PERIOD is 1 second, so the sum becomes units added
                                            // per second.
                                            currentData = mCurrentDataLen / PERIOD;
                                            mCurrentDataLen = 0;
                                        }
                                        mTimes++;
                                        // Exponential moving average with bias correction: at 1000
                                        // per tick, tick 1 gives 200 / (1 - 0.8) = 1000 and tick 2
                                        // gives 360 / (1 - 0.64) = 1000, so early reports are not
                                        // pulled toward zero.
                                        int smoothSpeed =
                                                (int) (BETA * mLastSpeed + (1 - BETA) * currentData);
                                        mLastSpeed = smoothSpeed;
                                        speed = (int) (smoothSpeed / (1 - Math.pow(BETA, mTimes)));
                                    }
                                    UspLog.i(TAG, "update speed: " + speed);
                                    if (mFileTransSpeedListener != null) {
                                        mFileTransSpeedListener.onSpeedUpdated(
                                                mRemoteComId, mFileId, speed);
                                    }
                                }
                            },
                            0,
                            PERIOD,
                            TimeUnit.SECONDS);
        } catch (RejectedExecutionException e) {
            // Thrown once finish has shut the executor down.
            UspLog.e(TAG, "can't schedule task");
        }
    }
}
