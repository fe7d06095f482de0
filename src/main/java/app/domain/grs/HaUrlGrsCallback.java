/*
 * Delivers the result of the fixed lookup issued by GrsManager.getHaUrlFromGrs to a
 * ResultCallback, with code 0 and the URL string on success and -1 with null data on failure. It
 * follows the same one-retry scheme as the other GRS callbacks. Every report first checks that the
 * callback is non-null.
 */
package app.domain.grs;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;

import app.log2.Logger;

/**
 * HUAWEI Analytics
 */
public final class HaUrlGrsCallback implements IQueryUrlCallBack {
    public final ResultCallback callback;
    public final int retryCount;

    public HaUrlGrsCallback(ResultCallback callback, int retryCount) {
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public void onCallBackFail(int statusCode) {
        Logger.warn(true, GrsManager.TAG,
                "getHaUrlFromGrs failed");
        // With no retries left, the status code is not examined at all.
        if (this.retryCount <= 0) {
            if (this.callback != null) {
                this.callback.onResult(-1, "getHaUrlFromGrs failed", null);
                return;
            } else {
                Logger.warn(true, GrsManager.TAG,
                        "getHaUrlFromGrs callback error");
                return;
            }
        }
        Logger.info(true, GrsManager.TAG,
                "getHaUrlHandleCallbackFail : statusCode = ", statusCode);
        // Only -3 and -4 are retried. Any other status with retries left is reported once
        // as -1.
        if (statusCode == -3 || statusCode == -4) {
            Logger.info(true, GrsManager.TAG,
                    "getHaUrlHandleCallbackFail : request server failed");
            // 请求GRS服务器失败或异常,去GRS服务器获取
            if (this.retryCount > 0) {
                Logger.debug(true, GrsManager.TAG,
                        "getHaUrlHandleCallbackFail : failed to try again,get from grs server");
                // 清除缓存，防止获取缓存中无效配置
                GrsApi.forceExpire();
                // The retry count passed here is 0, so the new HaUrlGrsCallback reports its own
                // failure instead of retrying again.
                GrsManager.getHaUrlFromGrs(0, this.callback);
            }
        } else if (this.callback != null) {
            this.callback.onResult(-1, "getHaUrlFromGrs failed", null);
        }
    }

    @Override
    public void onCallBackSuccess(String str) {
        Logger.info(true, GrsManager.TAG,
                "getHaUrlFromGrs success");
        if (this.callback != null) {
            this.callback.onResult(0, "getHaUrlFromGrs success", str);
        }
    }
}
