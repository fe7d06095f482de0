/*
 * Runnable that forwards a raw response payload, together with its uri, builder and callback, to
 * RestfulRequestHandler.handleGetResponse for GET-style handling.
 */
package app.http;

import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;

import app.network.callback.EntityCallback;

public final class ByteResponseTask implements Runnable {
    public final EntityCallback callback;
    public final BaseBuilder builder;
    public final Object payload;
    public final String uri;

    public ByteResponseTask(Object payload, String uri, BaseBuilder builder, EntityCallback callback) {
        this.payload = payload;
        this.uri = uri;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void run() {
        byte[] bodyContent = null;
        // Any payload that is not a byte array, including null, is passed on as a null body rather
        // than converted.
        if (this.payload instanceof byte[]) {
            bodyContent = (byte[]) this.payload;
        }
        RestfulRequestHandler.handleGetResponse(bodyContent, this.uri, this.builder, this.callback);
    }
}
