/*
 * Carries the token reply parsed by fastjson. The @JSONField names bind the snake_case keys
 * access_token, expires_in, refresh_token, scope and token_type to the m-prefixed fields, on both
 * the fields and the accessors. Renaming a Java member therefore leaves the wire format unchanged,
 * while editing an annotation changes it. @Keep keeps the members under these names through code
 * shrinking.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取token响应实体类
 */
@Keep
public class GetTokenResponseEntity {
    /**
     * 访问令牌
     */
    @JSONField(name = "access_token")
    public String mAccessToken;

    /**
     * 令牌过期时间,秒
     */
    @JSONField(name = "expires_in")
    public int mExpire;

    /**
     * 刷新令牌
     */
    @JSONField(name = "refresh_token")
    public String mRefreshToken;

    /**
     * 应用允许访问的范围
     */
    @JSONField(name = "scope")
    public String mScope;

    /**
     * 令牌类型
     */
    @JSONField(name = "token_type")
    public String mTokenType;

    /**
     * The public no-argument constructor lets fastjson create an instance before filling its
     * fields.
     */
    public GetTokenResponseEntity() {
    }

    /**
     * 获取访问令牌
     *
     * @return 访问令牌
     */
    @JSONField(name = "access_token")
    public String getAccessToken() {
        // The string fields stay null when their keys are absent from the reply, so callers must
        // check them before use.
        return mAccessToken;
    }

    /**
     * 获取令牌过期时间,秒
     *
     * @return 令牌过期时间,秒
     */
    @JSONField(name = "expires_in")
    public int getExpire() {
        // The value stays 0 when expires_in is missing from the reply, since the field is a
        // primitive int rather than Integer.
        return mExpire;
    }

    /**
     * 获取刷新令牌
     *
     * @return 刷新令牌
     */
    @JSONField(name = "refresh_token")
    public String getRefreshToken() {
        return mRefreshToken;
    }

    /**
     * 获取应用允许访问的范围
     *
     * @return 应用允许访问的范围
     */
    @JSONField(name = "scope")
    public String getScope() {
        return mScope;
    }

    /**
     * 获取令牌类型
     *
     * @return 令牌类型
     */
    @JSONField(name = "token_type")
    public String getTokenType() {
        return mTokenType;
    }

    /**
     * 设置访问令牌
     *
     * @param accessToken 访问令牌
     */
    @JSONField(name = "access_token")
    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    /**
     * 设置令牌过期时间,秒
     *
     * @param expire 令牌过期时间,秒
     */
    @JSONField(name = "expires_in")
    public void setExpire(int expire) {
        this.mExpire = expire;
    }

    /**
     * 设置刷新令牌
     *
     * @param refreshToken 刷新令牌
     */
    @JSONField(name = "refresh_token")
    public void setRefreshToken(String refreshToken) {
        this.mRefreshToken = refreshToken;
    }

    /**
     * 设置应用允许访问的范围
     *
     * @param scope 应用允许访问的范围
     */
    @JSONField(name = "scope")
    public void setScope(String scope) {
        this.mScope = scope;
    }

    /**
     * 设置令牌类型
     *
     * @param tokenType 令牌类型
     */
    @JSONField(name = "token_type")
    public void setTokenType(String tokenType) {
        this.mTokenType = tokenType;
    }
}
