/*
 * Packages one token-refresh request as a MonitoredTask for CommonThreadPool. doRun sends
 * refreshTokenEntity to CloudApi with a RefreshTokenCallback bound to this task, and that callback
 * uses the stored callback and retryCount to finish or to queue a new attempt.
 */
package app.cloud.account;

import app.device.callback.ResultCallback;
import app.http.CloudApi;
import app.network.callback.RequestCallback;
import app.task2.MonitoredTask;

import com.huawei.smarthome.common.entity.entity.model.cloud.RefreshTokenEntity;

/**
 * RefreshTokenTask
 */
public final class RefreshTokenTask extends MonitoredTask {
    public final RefreshTokenEntity refreshTokenEntity;
    public final ResultCallback callback;
    public final int retryCount;

    public final String identify;

    /**
     * 刷新token任务
     * @param refreshTokenEntity 刷新token输入主体
     * @param callback 刷新token结果回调
     * @param retryCount 失败重试次数
     * @param identify 应用标记
     */
    public RefreshTokenTask(RefreshTokenEntity refreshTokenEntity,
        ResultCallback callback,
        int retryCount,
        String identify) {
        this.refreshTokenEntity = refreshTokenEntity;
        this.callback = callback;
        this.retryCount = retryCount;
        this.identify = identify;
    }

    @Override
    public void doRun() {
        // The callback keeps a reference to this task rather than copies of its fields, and reads
        // refreshTokenEntity, callback and retryCount from it when the reply arrives.
        RequestCallback callbackInner = new RefreshTokenCallback(this);
        CloudApi.getInstance().refreshToken(refreshTokenEntity, callbackInner);
    }

    @Override
    public String getIdentify() {
        return identify;
    }
}
