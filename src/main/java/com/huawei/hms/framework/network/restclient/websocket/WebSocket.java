package com.huawei.hms.framework.network.restclient.websocket;

import com.huawei.hms.framework.network.restclient.hwhttp.Request;

/**
 * A WebSocket opened by a request.
 */
public interface WebSocket {
    Request getRequest();
}
