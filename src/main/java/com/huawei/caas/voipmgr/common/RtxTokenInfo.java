package com.huawei.caas.voipmgr.common;

/**
 * An RTX token the cloud issued for one user id.
 */
public class RtxTokenInfo {
    public String userId;

    public String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
