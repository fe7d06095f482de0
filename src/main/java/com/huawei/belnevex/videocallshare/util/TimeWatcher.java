package com.huawei.belnevex.videocallshare.util;

/**
 * A wall-clock stopwatch that accumulates milliseconds over start/stop pairs. It reads
 * System.currentTimeMillis, so changes to the device clock shift the result.
 */
public class TimeWatcher {
    /**
     * 是否已经开启
     */
    public boolean mIsRunning = false;

    /**
     * 累计消耗
     */
    public long mElapsedTime = 0L;

    /**
     * 开始时间
     */
    public long mStartTime = 0L;

    public static TimeWatcher create(boolean justStart) {
        if (justStart) {
            return new TimeWatcher().start();
        } else {
            return new TimeWatcher();
        }
    }

    /**
     * Gets the current elapsed time in milliseconds.
     */
    public long elapsedMillis() {
        if (mIsRunning) {
            // While running, the open interval since mStartTime is added to the stored total.
            return System.currentTimeMillis() - mStartTime + mElapsedTime;
        } else {
            return mElapsedTime;
        }
    }

    /**
     * Resets the TimeWatcher to its initial, stopped state.
     *
     * @return This TimeWatcher.
     */
    public TimeWatcher reset() {
        mIsRunning = false;
        mStartTime = 0L;
        mElapsedTime = 0L;
        return this;
    }

    /**
     * Starts or resume the TimeWatcher if it is not running.
     *
     * @return This TimeWatcher.
     */
    public TimeWatcher start() {
        // start and stop throw IllegalStateException when called in the wrong state; reset works
        // in any state.
        if (mIsRunning) {
            throw new IllegalStateException("TimeWatcher is already running");
        }
        mIsRunning = true;
        mStartTime = System.currentTimeMillis();
        return this;
    }

    /**
     * Stops TimeWatcher if it is currently running.
     *
     * @return This TimeWatcher.
     */
    public TimeWatcher stop() {
        if (!mIsRunning) {
            throw new IllegalStateException("TimeWatcher is not running");
        }
        mIsRunning = false;
        mElapsedTime += System.currentTimeMillis() - mStartTime;
        return this;
    }
}
