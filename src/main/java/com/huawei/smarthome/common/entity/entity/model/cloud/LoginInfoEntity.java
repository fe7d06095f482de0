/*
 * Plain in-memory holder for a login result: the user info response, authorization code, access
 * and refresh tokens, token type and granted HMS scopes. Unlike the other entities here, it has no
 * JSONField annotations and is not Serializable. Each setter stores exactly the value it is given.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.Set;

/**
 * 登录结果返回实体
 */
public class LoginInfoEntity {
    public GetUserInfoResponseEntity mUserInfo;

    public String mAuthCode;

    public String mAccessToken;

    public String mRefreshToken;

    public String mTokenType;

    /**
     * Set of HMS Scope objects; getScope returns, and setScope stores, this same set reference
     * without wrapping it.
     */
    public Set<Scope> mScopes;

    public GetUserInfoResponseEntity getUserInfo() {
        return mUserInfo;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public Set<Scope> getScope() {
        return mScopes;
    }

    public void setUserInfo(GetUserInfoResponseEntity userInfo) {
        mUserInfo = userInfo;
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }

    public void setScope(Set<Scope> scopes) {
        mScopes = scopes;
    }
}
