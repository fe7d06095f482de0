/*
 * Handles the reply to a customer-data request. A success is passed to the owning CommControl
 * together with the retry budget, key and callback. A failure is logged and then either reissued
 * through the CommControl singleton with one fewer retry, or reported to the callback as -1.
 */
package app.cloud.account;

import app.device.callback.ResultCallback;
import app.log2.Logger;
import app.network.callback.RequestCallback;

import java.util.Locale;

public class CustomerDataRequestListener implements RequestCallback {
    public final CommControl owner;
    public final int retryCount;
    public final String key;
    public final ResultCallback callback;

    public CustomerDataRequestListener(CommControl commControl, final int retryCount, String key, ResultCallback callback) {
        // 封装外层资源
        this.owner = commControl;
        this.retryCount = retryCount;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(int errorCode, Object data) {
        String msg = String.format(Locale.ROOT, "getCustomerData.onRequestFailure [key=%s, statusCode=%s]",
                key, Integer.valueOf(errorCode));
        Logger.info(true, CommControl.TAG, new Object[]{msg});

        // 状态码为0时按 -2 处理，-2 时还有重试次数则重试
        int finalStatusCode = (errorCode == 0 ? -2 : errorCode);
        if (finalStatusCode == -2 && retryCount > 0) {
            CommControl.getInstance().getCustomerData(key, callback, retryCount - 1);
            return;
        }

        // This runs only when no retry was started above, so the caller receives -1 once, with no
        // retry pending.
        callback.onResult(-1, "onRequestFailure", null);
    }

    @Override
    public void onRequestSuccess(int errorCode, Object data) {
        owner.onCustomerDataSuccess(errorCode, retryCount, key, data, callback);
    }
}
