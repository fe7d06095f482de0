package com.huawei.belnevex.http2utils.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Message class
 */
public enum EnumMsgType {

    /**
     * HTTP original request
     */
    REQUEST(1),

    /**
     * HTTP original response
     */
    RESPONSE(2),

    /**
     * Instant message notification message
     */
    NOTIFY(3),

    /**
     * web socket connection message
     */
    WEB_SOCKET_CONNECT_MESSAGE(4),

    /**
     * Inner Message
     */
    INNER_MESSAGE(5);

    /**
     * Each constant carries an explicit code, from REQUEST = 1 to INNER_MESSAGE = 5, so reordering
     * constants keeps the codes.
     */
    @JSONField(name = "msgType")
    public final int mMsgType;

    EnumMsgType(int msgType) {
        mMsgType = msgType;
    }

    @JSONField(name = "msgType")
    public int getMsgType() {
        return mMsgType;
    }
}
