/*
 * Request body that carries one access token, serialized by fastjson under the key access_token
 * through the @JSONField names on the field and its accessors. @Keep preserves those members
 * through shrinking.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取用户信息实体类
 */
@Keep
public class GetUserInfoEntity {
    /**
     * 访问令牌
     */
    @JSONField(name = "access_token")
    public String mAccessToken;

    public GetUserInfoEntity() {
    }

    /**
     * 获取访问令牌
     *
     * @return 访问令牌
     */
    @JSONField(name = "access_token")
    public String getAccessToken() {
        return mAccessToken;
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
}
