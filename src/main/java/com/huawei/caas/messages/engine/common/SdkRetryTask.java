/*
 * Holds the timing and retry-count state of one pending retry, which SdkRetryTaskController polls.
 * A task is due when it is not paused and uptimeMillis has moved on by mDuration since mStartTime.
 * Each due task that still has retries gets doTimeout and then resetTimeout, which restarts the
 * clock and spends one retry. Once mRetryTimes reaches 0, the next due check calls
 * doRetryExhausted instead, and subclasses supply the three callbacks.
 */
package com.huawei.caas.messages.engine.common;

import android.os.SystemClock;

/**
 * 重试消息的bean对象
 */
public abstract class SdkRetryTask {
    public static final int WATI_ACK_TASK = 1;

    public static final int SEND_FAIL_TASK = 2;

    // 常量：默认重试次数
    public static final int RETRY_TIMES = 3;

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes; the two constants below are 60000 ms, one
     * minute each.
     */
    public static final long CALL_SERVICE_SUCCESS_LONG_DURATION = 5 * 60 * 1000;

    public static final long CALL_SERVICE_SUCCESS_SHORT_DURATION = 60 * 1000;

    public static final long CALL_SERVICE_FAIL_DURATION = 60 * 1000;

    // 文件上传重试时间
    public static final long FILE_UPLOAD_RETRY_DURATION = 10 * 1000;

    // 文件上传重试次数
    public static final int FILE_UPLOAD_RETRY_TIMES = 6 * RETRY_TIMES;

    public static final String TAG = SdkRetryTask.class.getSimpleName();

    public int mRetryTimes;

    public long mStartTime;

    public long mDuration;

    public long mTaskId;

    public int mTaskType;

    public boolean mIsPause;

    /**
     * 构造方法
     *
     * @param duration 多长时间后重试
     * @param retryTimes 重试次数
     * @param taskId 任务id
     * @param taskType 任务类型
     */
    public SdkRetryTask(long duration, int retryTimes, long taskId, int taskType) {
        mRetryTimes = retryTimes;
        // uptimeMillis does not advance during deep sleep, so time the device spends asleep does
        // not count toward the timeout.
        mStartTime = SystemClock.uptimeMillis();
        mDuration = duration;
        mTaskId = taskId;
        mTaskType = taskType;
        mIsPause = false;
    }

    /**
     * 获取当前的重试任务ID
     *
     * @return 任务ID
     */
    public long getTaskId() {
        return mTaskId;
    }

    /**
     * 获取当前的重试任务类型
     *
     * @return 任务类型
     */
    public int getTaskType() {
        return mTaskType;
    }

    /**
     * 修改当前任务的时长和类型
     *
     * @param taskType 任务类型
     * @param duration 延期时间
     */
    public void changeTaskType(int taskType, long duration) {
        if (taskType != WATI_ACK_TASK && taskType != SEND_FAIL_TASK) {
            return;
        }

        // Asking for the current type does nothing, so the duration keeps its value and the clock
        // is not restarted; an unknown type is ignored in the same way.
        if (taskType == mTaskType) {
            return;
        }

        mTaskType = taskType;
        mDuration = duration;

        // 修改任务类型要将开始时间更新
        mStartTime = SystemClock.uptimeMillis();
    }

    /**
     * 判断当前的重试消息是否在暂停状态
     *
     * @return 是否暂停，false表示非暂停，true表示暂停
     */
    public boolean isPause() {
        return mIsPause;
    }

    /**
     * 判断当前的消息是否超时
     *
     * @return 是否超时，false表示未超时，true表示超时
     */
    public boolean isTimeout() {
        long curTimeStamp = SystemClock.uptimeMillis();
        return (curTimeStamp - mStartTime) >= mDuration;
    }

    /**
     * 判断当前的消息重试次数是否达到重试上限
     *
     * @return 重试结果，false表示未达到，true表示达到
     */
    public boolean isRetryExhausted() {
        // With retryTimes 3, resetTimeout brings the count to 2, 1 and then 0 after three
        // timeouts, so the fourth due check reports exhaustion.
        return mRetryTimes <= 0;
    }

    /**
     * 对当前的消息打断，使其保持暂停状态，不计时
     */
    public void pause() {
        mIsPause = true;
    }

    /**
     * 启动消息计时器
     */
    public void resume() {
        mIsPause = false;
        mStartTime = SystemClock.uptimeMillis();
    }

    /**
     * 重新开始计时，并减少剩余重试次数
     */
    public void resetTimeout() {
        mStartTime = SystemClock.uptimeMillis();
        --mRetryTimes;
    }

    /**
     * 消息重试上限的处理方法，必须实现
     */
    public abstract void doRetryExhausted();

    /**
     * 超时消息的处理方法，必须实现
     */
    public abstract void doTimeout();

    /**
     * 登录成功后的消息验证，必须实现
     */
    public abstract void doLoginSuccess();
}
