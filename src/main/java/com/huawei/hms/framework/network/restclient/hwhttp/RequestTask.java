package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.framework.network.restclient.websocket.WebSocket;

import java.io.IOException;

/**
 * Sends one request over a transport (OkHttp, HttpURLConnection, cronet).
 */
public interface RequestTask {
    Response execute(Request request, WebSocket webSocket) throws IOException;

    void cancel();

    interface Factory {
        RequestTask newTask();
    }
}
