/*
 * Receives the outcome of a GET-style request: success forwards the payload to
 * RestfulRequestHandler.executeGetTask, and failure reports an error entity through
 * sendResultMessage.
 */
package app.http;

import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import app.log2.Logger;
import app.network.callback.EntityCallback;
import app.network.callback.RequestCallback;

public final class UriRequestCallback implements RequestCallback {
    public final EntityCallback callback;
    public final BaseBuilder builder;
    public final String uri;

    public UriRequestCallback(String uri, BaseBuilder builder, EntityCallback callback) {
        this.uri = uri;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(int rc, Object resp) {
        String str = RestfulRequestHandler.TAG;
        Object[] objArr = new Object[4];
        objArr[0] = "uri is:";
        objArr[1] = this.uri;
        objArr[2] = " get onRequestFailure ---statusCode:";
        objArr[3] = Integer.valueOf(rc);
        Logger.info(true, str, objArr);
        // A status of 0 becomes -2 and any other status is kept; unlike the POST failure path, no
        // queue restart or CSRF refresh happens here.
        int errorCode = rc;
        if (rc == 0) {
            errorCode = -2;
        }
        // An empty-string response from the builder gives an entity of its type; a null result
        // falls back to a plain BaseEntityModel.
        BaseEntityModel entity = this.builder.makeResponseEntity("");
        if (entity == null) {
            entity = new BaseEntityModel();
        }
        entity.setErrorCode(errorCode);
        RestfulRequestHandler.sendResultMessage(this.callback, entity);
    }

    @Override
    public void onRequestSuccess(int rc, Object resp) {
        RestfulRequestHandler.executeGetTask(this.uri, resp, this.builder, this.callback);
    }
}
