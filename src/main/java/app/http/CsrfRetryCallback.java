/*
 * Callback run after a device-info request meant to refresh the CSRF values; it then retries the
 * refresh, gives up with an error, or sends the pending POST. The outcome depends on the CSRF
 * param and token held by JsonParser, not on the entity received. Each error path restarts the
 * message queue before reporting the error.
 */
package app.http;

import android.text.TextUtils;

import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.utils.DeviceTypeUtils;
import com.huawei.smarthome.common.lib.json.JsonParser;

import app.log2.Logger;
import app.network.callback.EntityCallback;

public final class CsrfRetryCallback implements EntityCallback {
    public final EntityCallback callback;
    public final BaseBuilder builder;
    public final int requestType;
    public final int retryCount;
    public final String uri;

    public CsrfRetryCallback(int retryCount, String uri, int requestType, EntityCallback callback, BaseBuilder builder) {
        this.retryCount = retryCount;
        this.uri = uri;
        this.requestType = requestType;
        this.callback = callback;
        this.builder = builder;
    }

    @Override
    public void onResult(BaseEntityModel entity) {
        // Each pass spends one retry: with retryCount 3 the next attempt carries 2, and with 1 it
        // drops to 0, so no retry is made.
        int retryCount = this.retryCount - 1;
        // The device-info uri itself is exempt, and a null uri never counts as a failed update.
        boolean csrfUpdateFailed = this.uri != null && !this.uri.contains("/api/system/deviceinfo") && (TextUtils.isEmpty(JsonParser.getCsrfParam()) || TextUtils.isEmpty(JsonParser.getCsrfToken()));
        if (csrfUpdateFailed && DeviceTypeUtils.isHomeDevice()) {
            String str = this.uri;
            int requestType = this.requestType;
            EntityCallback callback = this.callback;
            BaseBuilder builder = this.builder;
            Logger.info(false, RestfulRequestHandler.TAG, new Object[]{"getDeviceInfo to update csrf fail retryCount = ", Integer.valueOf(retryCount)});
            if (retryCount > 0) {
                RestfulRequestHandler.refreshCsrfThenPost(str, requestType, retryCount, callback, builder);
            } else {
                // Restarting the queue before the error is sent lets queued requests proceed even
                // though this one is abandoned.
                RestfulRequestHandler.msgQueue.setRunning(true);
                RestfulRequestHandler.msgQueue.notifyNextMsg();
                RestfulRequestHandler.sendErrorResult(callback);
            }
            return;
        }
        String requestStream = this.builder.makeRequestStream();
        // An empty request body ends here; the queue is restarted and the error result is sent.
        if (TextUtils.isEmpty(requestStream)) {
            Logger.warn(false, RestfulRequestHandler.TAG, "updateCsrfAndSendPost strBoby is null");
            RestfulRequestHandler.msgQueue.setRunning(true);
            RestfulRequestHandler.msgQueue.notifyNextMsg();
            RestfulRequestHandler.sendErrorResult(this.callback);
            return;
        }
        // The POST carries the decremented count, so a later CSRF failure keeps counting down from
        // it.
        RestfulRequestHandler.sendPostRequest(new RestfulRequestHandler.RequestParams(this.uri, this.requestType, retryCount, null), requestStream, this.callback, this.builder);
    }
}
