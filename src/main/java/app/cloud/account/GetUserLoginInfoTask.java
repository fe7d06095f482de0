/*
 * Holds the entity, callback, retry budget and identify string for one user-info request and runs
 * it on CommonThreadPool. doRun issues the CloudApi call, and GetUserLoginInfoCallback later reads
 * these fields to deliver the answer or to schedule another attempt.
 */
package app.cloud.account;

import app.device.callback.ResultCallback;
import app.http.CloudApi;
import app.network.callback.RequestCallback;
import app.task2.MonitoredTask;

import com.huawei.smarthome.common.entity.entity.model.cloud.GetUserInfoEntity;

/**
 * GetUserLoginInfoTask
 */
public final class GetUserLoginInfoTask extends MonitoredTask {
    public final GetUserInfoEntity userInfoEntity;
    public final ResultCallback callback;
    public final int retryCount;

    public final String identify;

    /**
     * 获取用户信息任务
     * @param userInfoEntity 获取用户信息输入主体
     * @param callback 获取用户信息回调
     * @param retryCount 失败重试次数
     * @param identify 应用标记
     */
    public GetUserLoginInfoTask(GetUserInfoEntity userInfoEntity,
        ResultCallback callback,
        int retryCount,
        String identify) {
        this.userInfoEntity = userInfoEntity;
        this.callback = callback;
        this.retryCount = retryCount;
        this.identify = identify;
    }

    @Override
    public void doRun() {
        // Binding the callback to this task gives it retryCount and userInfoEntity, so a failure
        // can be retried with the same input and one fewer retry.
        RequestCallback callbackInner = new GetUserLoginInfoCallback(this);
        CloudApi.getInstance().getUserInfo(userInfoEntity, callbackInner);
    }

    @Override
    public String getIdentify() {
        return identify;
    }
}
