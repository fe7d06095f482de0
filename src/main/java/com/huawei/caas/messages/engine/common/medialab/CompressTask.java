/*
 * Base for a compression job that produces two independent results, a thumbnail and a compressed
 * file. Each starts as RESULT_INIT and is settled once through setbackResult. start runs
 * checkBeforeStart and then the subclass's startInternal, which does the work either on the
 * calling thread or on CaasExecutors depending on mIsSync. waitFinish blocks on mWaitCond under
 * mStateLock until both results are set, the stop check fires, the wait budget runs out or the
 * thread is interrupted. setbackResult signals the condition each time a result arrives.
 */
package com.huawei.caas.messages.engine.common.medialab;

import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.COMPRESS_TAG;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_FAIL;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_FORCE_STOP;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_INIT;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_SKIP;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_SUCC;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_TIMEOUT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.task.CaasExecutors;
import com.huawei.caas.messages.engine.common.medialab.image.ExifInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * 压缩任务处理
 */
public abstract class CompressTask {
    public static final String TAG = COMPRESS_TAG + "CompressResult";

    /**
     * 原始文件地址
     */
    public String mOriginFilePath;
    public String mOutPath;

    public String mThumbFile;
    public String mCompressedFile;
    public Point mThumbSize;
    /**
     * mThumbResult and mCompressResult hold RESULT_ codes from CompressCenter. They are written
     * through setbackResult or the disable methods, and by the stop and timeout paths of
     * waitFinish and checkBeforeStart.
     */
    public int mThumbResult;
    public int mCompressResult;
    public long mOutFileSize;
    public int mMaxWaitTime;

    /**
     * Set only by the subclass's forceStop. The wrapper built in setAutoStopCheck reads it, so
     * stopping makes every stop check report blocked.
     */
    public boolean mIsDone;
    public boolean mIsSync;

    public AutoStopCheck mAutoStopCheck;

    public Lock mStateLock;
    public Condition mWaitCond;

    public long mStartTime;

    public CompressTask(String originFile, String out, boolean isSync) {
        mOriginFilePath = originFile;
        mThumbFile = null;
        mCompressedFile = null;
        mThumbSize = new Point();
        mOutPath = out;
        mThumbResult = RESULT_INIT;
        mCompressResult = RESULT_INIT;
        mOutFileSize = 0;
        mStateLock = new ReentrantLock();
        mWaitCond = mStateLock.newCondition();

        mIsSync = isSync;
        mStartTime = SystemClock.uptimeMillis();
    }

    public String getThumbFile() {
        return mThumbFile;
    }

    public String getCompressedFile() {
        return mCompressedFile;
    }

    public Point getThumbSize() {
        return mThumbSize;
    }

    /**
     * check before method
     *
     * @param moduleName String
     * @param isThumb boolean
     * @return int
     */
    public final int checkBeforeMethod(String moduleName, boolean isThumb) {
        // Returns an already settled result for the requested part, RESULT_FORCE_STOP if the stop
        // check fires, or RESULT_INIT meaning the caller should go ahead.
        if (isThumb && mThumbResult != RESULT_INIT) {
            Helpers.concatToBuilder(moduleName, " has result ").append(mThumbResult).toString();
            return mThumbResult;
        }

        if (!isThumb && mCompressResult != RESULT_INIT) {
            Helpers.concatToBuilder(moduleName, " has result ").append(mCompressResult).toString();
            return mCompressResult;
        }

        if (mAutoStopCheck != null && mAutoStopCheck.shouldBeBlocked()) {
            Helpers.concatPair(moduleName, " has been blocked");
            return RESULT_FORCE_STOP;
        }

        return RESULT_INIT;
    }

    public abstract void startInternal(Context context);

    /**
     * start compress task
     *
     * @param context Context
     */
    public final void start(Context context) {
        if (!checkBeforeStart()) {
            return;
        }
        startInternal(context);
    }

    public final boolean checkBeforeStart() {
        // A task is only refused when both parts are already settled. If the stop check fires
        // instead, both slots are overwritten with RESULT_FORCE_STOP, even one that was
        // RESULT_SKIP.
        if (mCompressResult != RESULT_INIT && mThumbResult != RESULT_INIT) {
            Helpers.newBuilderOf("Task has been finished! because cRet ")
                    .append(mCompressResult)
                    .append("")
                    .append(" tRet ")
                    .append(mThumbResult)
                    .toString();
            return false;
        }

        if (mAutoStopCheck != null && mAutoStopCheck.shouldBeBlocked()) {
            mCompressResult = RESULT_FORCE_STOP;
            mThumbResult = RESULT_FORCE_STOP;
            return false;
        }
        return true;
    }

    public abstract int getMaxWaitTimeSecond();

    public abstract int getSingleCheckSecond();

    /**
     * force stop
     */
    public abstract void forceStop();

    public void executeTask(Runnable runnable) {
        // Synchronous tasks run on the caller's thread, so start() returns only after the work is
        // done.
        if (mIsSync) {
            runnable.run();
        } else {
            CaasExecutors.sDefaultExecutor.execute(runnable);
        }
    }

    /**
     * wait task finish
     */
    public final void waitFinish() {
        mStateLock.lock();
        int totalWaitTime = 0;
        try {
            // Exits only once both slots hold a code other than RESULT_INIT. RESULT_SKIP from a
            // disabled part counts as done.
            while (mThumbResult == RESULT_INIT || mCompressResult == RESULT_INIT) {
                if (mAutoStopCheck != null && mAutoStopCheck.shouldBeBlocked()) {
                    // On stop, only slots still unset become RESULT_FORCE_STOP, and results
                    // already delivered are kept.
                    mThumbResult = mThumbResult == RESULT_INIT ? RESULT_FORCE_STOP : mThumbResult;
                    mCompressResult = mCompressResult == RESULT_INIT ? RESULT_FORCE_STOP : mCompressResult;
                    return;
                }

                // The budget counts wait steps, not elapsed time. An early wake-up from signalAll
                // still adds a full step. With a 10-second limit and 1-second steps, the timeout
                // fires on the check where the total reaches 11.
                if (totalWaitTime > getMaxWaitTimeSecond()) {
                    mThumbResult = mThumbResult == RESULT_INIT ? RESULT_TIMEOUT : mThumbResult;
                    mCompressResult = mCompressResult == RESULT_INIT ? RESULT_TIMEOUT : mCompressResult;
                    String msg = "Wait too much time cRet "
                            .concat(String.valueOf(mCompressResult))
                            .concat(" tRet ")
                            .concat(String.valueOf(mThumbResult));
                    return;
                }
                int getSingleCheckSecond = getSingleCheckSecond();
                try {
                    mWaitCond.await(getSingleCheckSecond, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored for the caller, and unset parts are marked as
                    // force-stopped.
                    Thread.currentThread().interrupt();
                    mThumbResult = mThumbResult == RESULT_INIT ? RESULT_FORCE_STOP : mThumbResult;
                    mCompressResult = mCompressResult == RESULT_INIT ? RESULT_FORCE_STOP : mCompressResult;
                    return;
                }
                totalWaitTime += getSingleCheckSecond;
            }
        } finally {
            mStateLock.unlock();
        }
        String msg = "compress finish cRet "
                .concat(String.valueOf(mCompressResult))
                .concat(" tRet ")
                .concat(String.valueOf(mThumbResult));
    }

    public final void setbackResult(boolean isThumb, int result) {
        mStateLock.lock();
        try {
            if (isThumb) {
                // The first write wins: a later result for the same part is ignored, so a skip or
                // stop outcome is not overwritten by late work.
                mThumbResult = mThumbResult == RESULT_INIT ? result : mThumbResult;
            } else {
                mCompressResult = mCompressResult == RESULT_INIT ? result : mCompressResult;
            }
            // Wakes every thread blocked in waitFinish so it re-checks both slots and the stop
            // condition.
            mWaitCond.signalAll();
        } finally {
            mStateLock.unlock();
        }
    }

    public final int saveThumbnail(Context context, Bitmap bmp) {
        int result = checkBeforeMethod("saveThumbnail", true);
        if (result != RESULT_INIT) {
            return result;
        }
        if (bmp == null) {
            return RESULT_FAIL;
        }

        // The EXIF rotation of the original is passed to MediaUtils.saveBitmap. The file is
        // written at the output path plus "_thumb", and an empty returned path counts as failure.
        int degree = new ExifInfo(mOriginFilePath).getDegree();
        mThumbFile = MediaUtils.saveBitmap(context, bmp, 2, Helpers.appendTwo(new StringBuilder(), mOutPath, "_thumb"),
                degree);

        if (TextUtils.isEmpty(mThumbFile)) {
            return RESULT_FAIL;
        } else {
            // The reported size is read back from the saved thumbnail file, not from the source
            // bitmap.
            mThumbSize = MediaUtils.getBitmapSize(context, mThumbFile);
            Helpers.newBuilderOf("createThumb total ")
                    .append(SystemClock.uptimeMillis() - mStartTime)
                    .append(" size:")
                    .append(mThumbSize.x)
                    .append("X")
                    .append(mThumbSize.y)
                    .toString();
        }
        return RESULT_SUCC;
    }

    public void setAutoStopCheck(AutoStopCheck stopCheck) {
        // The stored check reports blocked once forceStop has set mIsDone or the caller's check
        // reports blocked. A null caller check is allowed.
        mAutoStopCheck = () -> mIsDone || (stopCheck != null && stopCheck.shouldBeBlocked());
    }

    /**
     * disable compress
     */
    public void disableCompress() {
        mCompressResult = RESULT_SKIP;
    }

    public void disableGetThumbnail() {
        mThumbResult = RESULT_SKIP;
    }

    public int getCompressResult(boolean isThumb) {
        mStateLock.lock();
        try {
            // Read under the same lock as setbackResult, so callers on other threads see the
            // latest settled value.
            return isThumb ? mThumbResult : mCompressResult;
        } finally {
            mStateLock.unlock();
        }
    }

    public long getFileSize() {
        return mOutFileSize;
    }
}
