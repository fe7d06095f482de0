package com.huawei.hms.framework.network.restclient.websocket;

import com.huawei.hms.framework.network.restclient.hwhttp.Request;

/**
 * A WebSocket with the request that opens it and the listener told about it.
 */
public class WebSocketImpl implements WebSocket {
    public final Request request;

    public final WebSocketListener listener;

    public WebSocketImpl(Request request, WebSocketListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public Request getRequest() {
        return request;
    }
}
