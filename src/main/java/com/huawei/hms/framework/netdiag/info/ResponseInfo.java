package com.huawei.hms.framework.netdiag.info;

/**
 * Outcome of a connection check: the HTTP status, or an error code when it failed.
 */
public class ResponseInfo {
    public int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
