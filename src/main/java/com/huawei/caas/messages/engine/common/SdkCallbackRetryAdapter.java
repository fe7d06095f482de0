/*
 * When needRetry agrees, a failed request is parked in a SdkRetryTask held by the shared
 * SdkRetryTaskController instead of going to processFailure at once. Each time the controller
 * finds the task due, doTimeout pauses it and calls doRetry. A later failure of that retry resumes
 * the same task, and a success removes it. The failure reaches processFailure only when doRetry
 * returns false or the retry count runs out.
 */
package com.huawei.caas.messages.engine.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.huawei.caas.messages.common.IRequestCallback;

/**
 * 提供带重试的请求管理相关方法。
 *
 * @param <T> 回调接口类型参数，即用户传入的类型
 */
public abstract class SdkCallbackRetryAdapter<T> extends SdkCallbackAdapter<T> {
    public static final int DEFAULT_RETRY_TIME = 3;

    /**
     * 5 * 1000 ms, so a retry is due 5 seconds after the task starts or resumes, and is noticed on
     * the controller's next 5-second scan.
     */
    public static final long DEFAULT_RETRY_DURATION = 5 * 1000;

    public static final String TAG = SdkCallbackRetryAdapter.class.getSimpleName();

    /**
     * 0 means no retry task exists yet; the id is set on the first retried failure and reused so
     * later failures find the same task.
     */
    public long mRetryTaskId;

    public long mRetryDuration;

    public int mRetryTime;

    /**
     * SdkCallbackRetryAdapter构造函数
     *
     * @param callback 回调接口，由用户传入
     */
    public SdkCallbackRetryAdapter(IRequestCallback<T> callback) {
        super(callback);
        mRetryTaskId = 0;
        mRetryDuration = DEFAULT_RETRY_DURATION;
        mRetryTime = DEFAULT_RETRY_TIME;
    }

    /**
     * SdkCallbackRetryAdapter构造函数
     *
     * @param callback 回调接口，由用户传入
     * @param handler 当前请求所对应的事件循环处理器
     */
    public SdkCallbackRetryAdapter(IRequestCallback<T> callback, Handler handler) {
        super(callback, handler);
        mRetryTaskId = 0;
        mRetryDuration = DEFAULT_RETRY_DURATION;
        mRetryTime = DEFAULT_RETRY_TIME;
    }

    /**
     * 是否需要重试的判断
     *
     * @return 重试结果，true表示需要重试，false表示不重试
     */
    public abstract boolean needRetry();

    /**
     * 进行重试的操作
     *
     * @return 重试结果，true表示重试成功，false表示重试失败
     */
    public abstract boolean doRetry();

    @Override
    public void onRequestFailure(int errorCode, String errorMessage) throws RemoteException {
        if (!needRetry()) {
            processFailure(errorCode, errorMessage);
            return;
        }
        if (mRetryTaskId == 0) {
            mRetryTaskId = CaasProcessIdManager.next();
        }
        SdkRetryTask task = SdkRetryTaskController.getInstance().getRetryTask(mRetryTaskId);
        if (task == null) {
            // The task keeps the error code and message of the failure that created it; later
            // failures only resume it, so processFailure finally receives these values.
            task = new SdkRetryTask(mRetryDuration, mRetryTime, mRetryTaskId,
                    SdkRetryTask.WATI_ACK_TASK) {
                @Override
                public void doRetryExhausted() {
                    try {
                        processFailure(errorCode, errorMessage);
                    } finally {
                        SdkRetryTaskController.getInstance().removeRetryTask(mRetryTaskId);
                    }
                }

                @Override
                public void doTimeout() {
                    // Pausing keeps the controller from timing the task out again while doRetry's
                    // request is pending; a new failure resumes it.
                    pause();
                    if (!doRetry()) {
                        doRetryExhausted();
                    }
                }

                @Override
                public void doLoginSuccess() {
                    // 登录成功时无需处理
                }
            };
            SdkRetryTaskController.getInstance().addRetryTask(task);

        } else {
            task.resume();
        }
    }

    @Override
    public void onRequestSuccess(int errorCode, Bundle bundle) throws RemoteException {
        // Success is reported through the superclass first, and then the pending task is dropped
        // so that no later timeout reports a failure.
        super.onRequestSuccess(errorCode, bundle);
        if (mRetryTaskId != 0) {
            SdkRetryTaskController.getInstance().removeRetryTask(mRetryTaskId);
        }
    }
}
