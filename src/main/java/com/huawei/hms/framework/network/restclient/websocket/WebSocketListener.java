/*
 * Callbacks for a WebSocket opening and failing; both bodies are empty, so subclasses override
 * what they need.
 */
package com.huawei.hms.framework.network.restclient.websocket;

import com.huawei.hms.framework.network.restclient.hwhttp.Response;

/**
 * Lifecycle of a WebSocket.
 */
public abstract class WebSocketListener {
    public void onOpen(WebSocket webSocket, Response response) {
    }

    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
    }
}
