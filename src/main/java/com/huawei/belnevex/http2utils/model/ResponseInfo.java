/*
 * Holds a server response's integer code and trace ID under the JSON keys code and traceId. It
 * also defines the code values callers compare against: two authentication kinds and three server
 * codes for a bad PKI token, user token or device ID.
 */
package com.huawei.belnevex.http2utils.model;

import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Response Information
 */
public class ResponseInfo {
    /**
     * Token invalidation
     */
    public static final int HTTP_AUTH_CODE_TOKEN = 0;

    /**
     * Device authentication failure
     */
    public static final int HTTP_AUTH_CODE_DEVICE = 1;

    /**
     * pki token无效
     */
    public static final int ILLEGAL_PKI_TOKEN = 20006;

    /**
     * user token invalid
     */
    public static final int ILLEGAL_USER_TOKEN = 20007;

    /**
     * device id is wrong
     */
    public static final int ILLEGAL_DEVICE_ID = 20013;

    /**
     * return code
     */
    @JSONField(name = "code")
    public int mCode;

    /**
     * return trace ID
     */
    @JSONField(name = "traceId")
    public String mTraceId;

    @JSONField(name = "code")
    public int getCode() {
        return mCode;
    }

    @JSONField(name = "code")
    public void setCode(int code) {
        this.mCode = code;
    }

    @JSONField(name = "traceId")
    public String getTraceId() {
        return mTraceId;
    }

    @JSONField(name = "traceId")
    public void setTraceId(String traceId) {
        this.mTraceId = traceId;
    }

    @Override
    public String toString() {
        // A response with code 20007 and trace ID abc renders as " code:20007, traceId:abc", with
        // a leading space.
        return Helpers.newBuilderOf(" code:").append(mCode)
                .append(", traceId:").append(mTraceId).toString();
    }
}
