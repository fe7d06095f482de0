/*
 * Defines the status values of the local WebSocket client, each carrying an integer code that
 * getCode returns.
 */
package com.huawei.belnevex.http2utils.connection.local.websocket.utils;

/**
 * Constants of the local WebSocket link.
 */
public final class WebSocketConstant {
    public enum WebSocketClientStatus
    {
        INIT(0),
        /**
         * Codes rise in tens by phase, and RECONNECTING takes 11, just after CONNECTING's 10.
         */
        CONNECTING(10),
        RECONNECTING(11),
        EXCHANGE(20),
        CONNECTED(30),
        CLOSING(40),
        CLOSED(50);
        public int mCode;

        WebSocketClientStatus(int code)
        {
            this.mCode = code;
        }

        public int getCode()
        {
            return this.mCode;
        }
    }
}
