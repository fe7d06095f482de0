/*
 * Pairs an integer code with an optional map of string extras, both mapped to JSON keys. The code
 * defaults to 0, and the map stays null until set.
 */
package com.huawei.belnevex.http2utils.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class InnerMessage {
    @JSONField(name = "additions")
    public Map<String, String> mAdditions;

    @JSONField(name = "code")
    public int mCode = 0;

    public InnerMessage() {
    }

    public InnerMessage(int code) {
        this.mCode = code;
    }

    @JSONField(name = "additions")
    public Map<String, String> getAdditions() {
        return mAdditions;
    }

    @JSONField(name = "additions")
    public void setAdditions(Map<String, String> additions) {
        // Stores the given map itself, so later changes to it show through.
        this.mAdditions = additions;
    }

    @JSONField(name = "code")
    public int getCode() {
        return mCode;
    }

    @JSONField(name = "code")
    public void setCode(int code) {
        this.mCode = code;
    }
}
