/*
 * Creates image or video compression tasks from a builder and keeps them in a registry under
 * increasing integer ids. createAndStartCompressTask validates the CompressTaskParams, builds the
 * matching CompressTask subclass, stores it in TASK_MAP and starts it. Callers then use
 * getCompressTask to query results and removeCompressTask to force-stop and drop the task. The
 * RESULT_ constants are the shared result codes that CompressTask and its subclasses write into
 * their thumbnail and compression slots.
 */
package com.huawei.caas.messages.engine.common.medialab;

import android.content.Context;
import android.text.TextUtils;

import app.log.Helpers;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 压缩中心
 */
public class CompressCenter {
    public static final String COMPRESS_TAG = "Compress-";
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_FORCE_STOP = 3;
    /**
     * Integer.MIN_VALUE marks a result slot that has not been decided yet. It cannot collide with
     * the other codes, which range from -1 to 3.
     */
    public static final int RESULT_INIT = Integer.MIN_VALUE;
    public static final int RESULT_SKIP = 1;
    public static final int RESULT_SUCC = 0;
    public static final int RESULT_TIMEOUT = 2;
    public static final String TAG = COMPRESS_TAG + "CompressCenter";
    public static final Map<Integer, CompressTask> TASK_MAP = new ConcurrentHashMap<>();

    /**
     * Incremented only inside the TASK_MAP lock, so ids start at 1 and are unique. This is why
     * isValidTaskId accepts values above zero, and the -1 returned on invalid input is rejected.
     */
    public static int sCompressTaskId = 0;

    /**
     * create and start compress task
     *
     * @param context Context
     * @param compressTaskParams CompressTaskParams
     * @return int
     */
    public static int createAndStartCompressTask(Context context, CompressTaskParams compressTaskParams) {
        if (context == null || compressTaskParams == null || !compressTaskParams.isValid()) {
            return -1;
        }
        Helpers.newBuilderOf("start: isVideo? ")
                .append(compressTaskParams.mIsVideo)
                .append(" no compress? ")
                .append(compressTaskParams.mIsDisableCompress)
                .toString();
        CompressTask task = compressTaskParams.build();
        int taskId;
        synchronized (TASK_MAP) {
            sCompressTaskId++;
            taskId = sCompressTaskId;
            TASK_MAP.put(taskId, task);
        }
        // The task is registered before starting, so a synchronous task that runs to completion
        // inside start can already be looked up by id.
        task.start(context);
        return taskId;
    }

    public static CompressTask getCompressTask(int taskId) {
        return TASK_MAP.get(taskId);
    }

    public static void removeCompressTask(int taskId) {
        // Removal also force-stops the task, so a waiting caller wakes up and running work sees
        // the stop check. Unknown ids are ignored.
        CompressTask task = TASK_MAP.remove(taskId);
        if (task != null) {
            task.forceStop();
        }
    }

    /**
     * check task id valid or not
     *
     * @param taskId int
     * @return boolean
     */
    public static boolean isValidTaskId(int taskId) {
        return taskId > 0;
    }

    /**
     * compress task params builder
     */
    public static final class CompressTaskParams {
        public String mOriginalFilePath;
        public String mOutputPathNoSuffix;

        public boolean mIsVideo;

        public boolean mIsDisableCompress;
        public boolean mIsDisableGetThumbnail;

        public boolean mIsSyncTask;

        public AutoStopCheck mAutoStopCheck;

        public CompressTaskParams setOriginalFilePath(String path) {
            mOriginalFilePath = path;
            return this;
        }

        public CompressTaskParams setOutputPathNoSuffix(String path) {
            mOutputPathNoSuffix = path;
            return this;
        }

        public CompressTaskParams setIsSyncTask(boolean isSyncTask) {
            mIsSyncTask = isSyncTask;
            return this;
        }

        public CompressTaskParams setIsVideo(boolean isVideo) {
            mIsVideo = isVideo;
            return this;
        }

        public CompressTaskParams setIsDisableCompress(boolean isDisableCompress) {
            mIsDisableCompress = isDisableCompress;
            return this;
        }

        public CompressTaskParams setIsDisableGetThumbnail(boolean isDisableGetThumbnail) {
            mIsDisableGetThumbnail = isDisableGetThumbnail;
            return this;
        }

        /**
         * Unlike the other setters this returns nothing, so it cannot be chained and must be
         * called separately.
         */
        public void setAutoStopCheck(AutoStopCheck stopCheck) {
            mAutoStopCheck = stopCheck;
        }

        private boolean isValid() {
            // Both paths must be non-empty and the original must be an existing regular file. The
            // thumbnail and the compression may not both be disabled, since such a task would have
            // nothing to do.
            boolean baseCheck = (!TextUtils.isEmpty(mOriginalFilePath) && !TextUtils.isEmpty(mOutputPathNoSuffix)
                    && new File(mOriginalFilePath).isFile());
            // 缩略图和压缩至少启用一种
            return baseCheck && (!mIsDisableGetThumbnail || !mIsDisableCompress);
        }

        public CompressTask build() {
            CompressTask task;
            if (mIsVideo) {
                task = new VideoCompressTask(mOriginalFilePath, mOutputPathNoSuffix, mIsSyncTask);
            } else {
                task = new ImageCompressTask(mOriginalFilePath, mOutputPathNoSuffix, mIsSyncTask);
            }
            // Disabling a part sets its result to RESULT_SKIP up front, so checkBeforeMethod
            // returns it immediately and waitFinish treats that part as already done.
            if (mIsDisableCompress) {
                task.disableCompress();
            }
            if (mIsDisableGetThumbnail) {
                task.disableGetThumbnail();
            }
            // The task wraps the given check with its own done flag, so a null check still leaves
            // forceStop effective.
            task.setAutoStopCheck(mAutoStopCheck);
            return task;
        }
    }

}
