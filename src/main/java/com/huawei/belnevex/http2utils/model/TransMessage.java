/*
 * Carries a remote transfer's text body together with the sender's nickname, mapped to JSON keys
 * message and nickName through fields and accessors alike. Neither value is checked, so an unset
 * one stays null.
 */
package com.huawei.belnevex.http2utils.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Remote transfer message body
 */
public class TransMessage {
    /**
     * Message body
     */
    @JSONField(name = "message")
    public String mMessage;

    /**
     * Initiator name
     */
    @JSONField(name = "nickName")
    public String mNickName;

    @JSONField(name = "message")
    public String getMessage() {
        return mMessage;
    }

    @JSONField(name = "message")
    public void setMessage(String message) {
        this.mMessage = message;
    }

    @JSONField(name = "nickName")
    public String getNickName() {
        return mNickName;
    }

    @JSONField(name = "nickName")
    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }
}
