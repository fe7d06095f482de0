/*
 * Receives the outcome of a POST: success hands the raw response to
 * RestfulRequestHandler.executePostTask, and failure turns the status into an error entity
 * delivered through sendResultMessage.
 */
package app.http;

import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.utils.DeviceTypeUtils;
import com.huawei.smarthome.common.lib.json.JsonParser;

import app.log2.Logger;
import app.network.callback.EntityCallback;
import app.network.callback.RequestCallback;

public final class PostRequestCallback implements RequestCallback {
    public final EntityCallback callback;
    public final BaseBuilder builder;
    public final RestfulRequestHandler.RequestParams retryRequest;
    public final String uri;

    public PostRequestCallback(BaseBuilder builder, String uri, RestfulRequestHandler.RequestParams retryRequest,
            EntityCallback callback) {
        this.builder = builder;
        this.uri = uri;
        this.retryRequest = retryRequest;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(int rc, Object resp) {
        int errorCode;
        String uri = this.uri;
        BaseBuilder builder = this.builder;
        EntityCallback callback = this.callback;
        // The queue is restarted first, so later requests go on regardless of how the error is
        // reported.
        RestfulRequestHandler.msgQueue.setRunning(true);
        RestfulRequestHandler.msgQueue.notifyNextMsg();
        Logger.info(true, RestfulRequestHandler.TAG, new Object[]{"uri is: ", uri, " ,send onRequestFailure ---statusCode:", Integer.valueOf(rc)});
        // A status of 0 is reported as -2; any other status, such as 500, is passed through
        // unchanged.
        if (rc == 0) {
            errorCode = -2;
        } else {
            errorCode = rc;
        }
        // Only a -2 failure on a home device clears the stored CSRF values and requests fresh
        // ones, and login requests are excluded.
        if (errorCode == -2 && DeviceTypeUtils.isHomeDevice() && !uri.contains("/api/system/user_login")) {
            JsonParser.clearCsrf();
            RestfulRequestHandler.fetchAndUpdateCsrf();
        }
        // The builder shapes an empty response into its own entity type; if it returns null, a
        // plain BaseEntityModel carries the error code instead.
        BaseEntityModel entity = builder.makeResponseEntity("");
        if (entity == null) {
            entity = new BaseEntityModel();
        }
        entity.setErrorCode(errorCode);
        RestfulRequestHandler.sendResultMessage(callback, entity);
    }

    @Override
    public void onRequestSuccess(int rc, Object resp) {
        RestfulRequestHandler.executePostTask(resp, this.builder, this.uri, this.retryRequest, this.callback);
    }
}
