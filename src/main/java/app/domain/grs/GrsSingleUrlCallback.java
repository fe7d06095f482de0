/*
 * Receives the result of a single GRS URL lookup and forwards it to a ResultCallback, as code 0
 * with the URL string or as -1 with null data. On a failure with retries left and status -3 or -4,
 * it expires the SDK cache and issues the same lookup again through GrsManager.getGrsUrl with a
 * retry count of 0. That second attempt is the only extra one made.
 */
package app.domain.grs;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;

import app.log2.Logger;

/**
 * 获取指定url的GRS
 */
public final class GrsSingleUrlCallback implements IQueryUrlCallBack {
    public final ResultCallback callback;
    public final int retryCount;
    public final String serviceName;
    public final String urlKey;

    public GrsSingleUrlCallback(ResultCallback callback, int retryCount, String serviceName, String urlKey) {
        this.callback = callback;
        this.retryCount = retryCount;
        this.serviceName = serviceName;
        this.urlKey = urlKey;
    }

    @Override
    public void onCallBackFail(int statusCode) {
        Logger.warn(true, GrsManager.TAG,
                "load grs url failed");
        // A count of zero or less marks the final attempt, whatever the status code is.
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
                // The repeat goes through getGrsUrl's checks again and gets a fresh callback
                // object, whose retry count of 0 ends the chain.
                GrsManager.getGrsUrl(this.serviceName, this.urlKey, 0, this.callback);
            }
        } else {
            // 请求GRS服务器成功,但服务器未找到有效配置
            this.callback.onResult(-1, "get host from grs failed", null);
        }
    }

    @Override
    public void onCallBackSuccess(String url) {
        Logger.info(true, GrsManager.TAG,
                "load gr url success");
        if (this.callback != null) {
            this.callback.onResult(0, "get host from grs success", url);
        }
    }
}
