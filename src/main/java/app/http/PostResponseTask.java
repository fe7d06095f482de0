/*
 * Runnable that turns a successful POST payload into a response string and refreshes CSRF values
 * from it where applicable. It then restarts the message queue and hands the result to
 * RestfulRequestHandler.handlePostResponse along with the retry parameters.
 */
package app.http;

import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.utils.DeviceTypeUtils;

import app.log2.Logger;
import app.network.callback.EntityCallback;

public final class PostResponseTask implements Runnable {
    public final EntityCallback callback;
    public final BaseBuilder builder;
    public final Object payload;
    public final RestfulRequestHandler.RequestParams retryRequest;
    public final String uri;

    public PostResponseTask(Object payload, BaseBuilder builder, String uri,
            RestfulRequestHandler.RequestParams retryRequest, EntityCallback callback) {
        this.payload = payload;
        this.builder = builder;
        this.uri = uri;
        this.retryRequest = retryRequest;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A non-byte-array payload leaves the body empty, and that empty string is still parsed.
        String body = "";
        if (this.payload instanceof byte[]) {
            body = RestfulRequestHandler.bytesToString((byte[]) this.payload);
        }
        String res = RestfulRequestHandler.parseResponseString(body, this.builder);
        // CSRF values are taken from the result for device-info requests on any device, and for
        // every request on a home device.
        if ((this.builder.getUri() != null && this.builder.getUri().contains("/api/system/deviceinfo")) || DeviceTypeUtils.isHomeDevice()) {
            RestfulRequestHandler.updateCsrfFromResult(res);
        }
        // The queue restarts before the response is dispatched.
        RestfulRequestHandler.msgQueue.setRunning(true);
        RestfulRequestHandler.msgQueue.notifyNextMsg();
        Logger.info(true, RestfulRequestHandler.TAG, new Object[]{"post return --- uri is :", this.uri, " ,resBody is :", res});
        RestfulRequestHandler.handlePostResponse(this.retryRequest, this.callback, this.builder, res);
    }
}
