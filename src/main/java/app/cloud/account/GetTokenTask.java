/*
 * Carries the inputs of one token request onto CommonThreadPool. doRun sends the request through
 * CloudApi with a GetTokenCallback bound to this task, and that callback reads the public final
 * fields back to report the result or retry.
 */
package app.cloud.account;

import app.device.callback.ResultCallback;
import app.http.CloudApi;
import app.network.callback.RequestCallback;
import app.task2.MonitoredTask;

import com.huawei.smarthome.common.entity.entity.model.cloud.GetTokenEntity;

/**
 * GetTokenTask
 */
public final class GetTokenTask extends MonitoredTask {

    public final GetTokenEntity tokenEntity;
    public final ResultCallback callback;
    public final int retryCount;

    public final String identify;

    /**
     * 获取token任务
     * @param tokenEntity 获取token输入主体
     * @param callback 获取token结果回调
     * @param retryCount 失败重试次数
     * @param identify 任务标识
     */
    public GetTokenTask(GetTokenEntity tokenEntity, ResultCallback callback,
        int retryCount, String identify) {
        this.tokenEntity = tokenEntity;
        this.callback = callback;
        this.retryCount = retryCount;
        this.identify = identify;
    }

    @Override
    public void doRun() {
        // The callback holds this task, so a retry reuses the same entity and callback with
        // retryCount lowered by one.
        RequestCallback callbackInner = new GetTokenCallback(this);
        CloudApi.getInstance().requestToken(tokenEntity, callbackInner);
    }

    @Override
    public String getIdentify() {
        return identify;
    }
}
