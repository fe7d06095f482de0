/*
 * Pairs an app id with a refresh token for fastjson, under the keys "appId" and "refresh_token".
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Keeps this class and its members from being removed or renamed when the app is shrunk, so the
 * accessors that fastjson finds by reflection still exist.
 */
@Keep
public class RefreshTokenEntity {
    @JSONField(name = "appId")
    public String mAppId;

    @JSONField(name = "refresh_token")
    public String mRefreshToken;

    @JSONField(name = "appId")
    public String getAppId() {
        return mAppId;
    }

    @JSONField(name = "refresh_token")
    public String getRefreshToken() {
        return mRefreshToken;
    }

    @JSONField(name = "appId")
    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    @JSONField(name = "refresh_token")
    public void setRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
    }
}
