/*
 * Handles the result of a GRS lookup of all URLs under one service name. It passes the SDK's
 * key-to-URL map to a ResultCallback as code 0, or reports -1 with null data on failure. A failure
 * with status -3 or -4 while retries remain expires the SDK cache and repeats the query once
 * through GrsManager.getGrsUrls with a retry count of 0. Other statuses are reported at once.
 */
package app.domain.grs;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;

import app.log2.Logger;

import java.util.Map;

/**
 * 按serviceName获取多个url的GRS
 */
public final class GrsUrlsCallback implements IQueryUrlsCallBack {
    public final ResultCallback callback;
    public final int retryCount;
    public final String serviceName;

    public GrsUrlsCallback(ResultCallback callback, int retryCount, String serviceName) {
        this.callback = callback;
        this.retryCount = retryCount;
        this.serviceName = serviceName;
    }

    @Override
    public void onCallBackFail(int statusCode) {
        Logger.warn(true, GrsManager.TAG,
                "load gr url failed");
        // Reached on the repeated query, or when the caller passed a count of zero or less.
        if (this.retryCount <= 0) {
            if (this.callback != null) {
                this.callback.onResult(-1, "get host from grs failed", null);
                return;
            } else {
                Logger.warn(true, GrsManager.TAG,
                        "onCallBackFail callback error");
                return;
            }
        }
        Logger.info(true, GrsManager.TAG,
                "handleCallbackFail : statusCode = ", statusCode);
        if (statusCode == -3 || statusCode == -4) {
            Logger.info(true, GrsManager.TAG,
                    "handleCallbackFail : request server failed");
            // 请求GRS服务器失败或异常,去GRS服务器获取
            if (this.retryCount > 0) {
                Logger.debug(true, GrsManager.TAG,
                        "handleCallbackFail : failed to try again,get from grs server");
                // 清除缓存，防止获取缓存中无效配置
                GrsApi.forceExpire();
                // Only serviceName is needed to rebuild the query. The new callback has no retries
                // left, so its failure is reported directly.
                GrsManager.getGrsUrls(this.serviceName, 0, this.callback);
            }
        } else {
            // 请求GRS服务器成功,但服务器未找到有效配置
            this.callback.onResult(-1, "get host from grs failed", null);
        }
    }

    @Override
    public void onCallBackSuccess(Map<String, String> urls) {
        Logger.info(true, GrsManager.TAG,
                "load gr url success");
        if (this.callback != null) {
            this.callback.onResult(0, "get host from grs success", urls);
        }
    }
}
