package com.huawei.hms.framework.netdiag.info;

/**
 * One detection: its type, the answered status code and domain, and how long it took.
 */
public class DetectImpl {
    public int detectType;

    public int statusCode;

    public String domain;

    public long startTime;

    public long totalTime;

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "DetectImpl{detectType=" + detectType + ", statusCode=" + statusCode + ", domain=" + domain
            + ", totalTime=" + totalTime + '}';
    }
}
