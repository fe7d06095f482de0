/*
 * Holds a collaboration token with its expiry, along with an app key and a second token with its
 * own expiry. comTokenExpires is a Long but rtnTokenExpires is a String, so callers that need the
 * second expiry as a number must parse it themselves.
 */
package com.huawei.caas.voipmgr.common;

/**
 *协同信息包含令牌实体
 */
public class ComTokenEntity {
    public String comToken;

    public Long comTokenExpires;

    public String rtnAppKey;

    public String rtnToken;

    public String rtnTokenExpires;

    public String getComToken() {
        return comToken;
    }

    public Long getComTokenExpires() {
        return comTokenExpires;
    }

    public String getRtnAppKey() {
        return rtnAppKey;
    }

    public String getRtnToken() {
        return rtnToken;
    }

    public String getRtnTokenExpires() {
        return rtnTokenExpires;
    }

    public void setComToken(String comToken) {
        this.comToken = comToken;
    }

    public void setComTokenExpires(Long comTokenExpires) {
        this.comTokenExpires = comTokenExpires;
    }

    public void setRtnAppKey(String rtnAppKey) {
        this.rtnAppKey = rtnAppKey;
    }

    public void setRtnToken(String rtnToken) {
        this.rtnToken = rtnToken;
    }

    public void setRtnTokenExpires(String rtnTokenExpires) {
        this.rtnTokenExpires = rtnTokenExpires;
    }

    @Override
    public String toString() {
        // Each token prints as a fixed mask when it is set and as "null" when it is not, so logs
        // show whether a token is present without showing its value. The app key and both expiry
        // values are printed in full.
        return "ComTokenEntity{" +
            "comToken = " + (comToken == null ? null : "******") +
            "comTokenExpires = " + comTokenExpires +
            "rtnAppKey = " + rtnAppKey +
            "rtnToken = " + (rtnToken == null ? null : "******") +
            "rtnTokenExpires = " + rtnTokenExpires +
            '}';
    }
}
