/*
 * Common message header made of source, receiver, method name, request id and timestamp, each a
 * String that fastjson binds to the key named in its annotation. Unlike most models here it
 * neither implements Serializable nor extends BaseEntityModel, so it has no error code and no
 * toString of its own.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 接口名: 公共头
 *
 */
public class BasePubHeader {
    // 来源
    @JSONField(name = "from")
    public String mFrom;

    // 方法名
    @JSONField(name = "method")
    public String mMethod;

    // 当前请求id
    @JSONField(name = "requestId")
    public String mRequestId;

    // 请求时间
    @JSONField(name = "timestamp")
    public String mTimestamp;

    // 接收方
    @JSONField(name = "to")
    public String mTo;

    /**
     * Each getter and setter repeats its field's key, so fastjson uses the same JSON names whether
     * it reads the fields or the accessors.
     */
    @JSONField(name = "from")
    public String getFrom() {
        return this.mFrom;
    }

    @JSONField(name = "method")
    public String getMethod() {
        return this.mMethod;
    }

    @JSONField(name = "requestId")
    public String getRequestId() {
        return this.mRequestId;
    }

    @JSONField(name = "timestamp")
    public String getTimestamp() {
        return this.mTimestamp;
    }

    @JSONField(name = "to")
    public String getTo() {
        return this.mTo;
    }

    @JSONField(name = "from")
    public void setFrom(String from) {
        this.mFrom = from;
    }

    @JSONField(name = "method")
    public void setMethod(String method) {
        this.mMethod = method;
    }

    @JSONField(name = "requestId")
    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    /**
     * The timestamp is stored exactly as given; nothing here parses it or checks its format.
     */
    @JSONField(name = "timestamp")
    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    @JSONField(name = "to")
    public void setTo(String to) {
        this.mTo = to;
    }
}
