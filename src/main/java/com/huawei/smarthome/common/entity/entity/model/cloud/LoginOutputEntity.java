/*
 * Maps the cloud login response into fields: token type, access and refresh tokens, expiry, a
 * first-login flag, and the MQTT client ID and topic. It also inherits the reserve fields of
 * UserParaReserveEntity. Fields and accessors share the keys exactly as the server sends them, for
 * example "access_token", "refresh_token" and "mqttClientid" with a lower-case id. toString prints
 * the token type, expiry, first-login flag and reserves, but no token values and no MQTT data.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 登录接口的请求返回对象
 */
public class LoginOutputEntity extends UserParaReserveEntity {
    /**
     * 令牌类型。
     */
    @JSONField(name = "token_type")
    public String mTokenType;

    /**
     * Access token read from the "access_token" key; toString leaves it out.
     */
    @JSONField(name = "access_token")
    public String mAccessToken;

    /**
     * 更新access_token时需要携带的refresh_token。
     */
    @JSONField(name = "refresh_token")
    public String mRefreshToken;

    /**
     * access_token的过期时间。
     */
    @JSONField(name = "expires_in")
    public int mExpiresIn;

    /**
     * 该字段用于判断账号是否首次登录。
     */
    @JSONField(name = "firstLogin")
    public boolean mIsFirstLogin;

    /**
     * MQTT协议中clientId取值。
     */
    @JSONField(name = "mqttClientid")
    public String mMqttClientId;

    /**
     * MQTT协议使用的TOPIC
     */
    @JSONField(name = "mqttTopic")
    public String mMqttTopic;

    @JSONField(name = "access_token")
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * A primitive int, so a response without "expires_in" leaves 0 rather than null, and a missing
     * value looks the same as zero.
     */
    @JSONField(name = "expires_in")
    public int getExpiresIn() {
        return mExpiresIn;
    }

    @JSONField(name = "mqttClientid")
    public String getMqttClientId() {
        return mMqttClientId;
    }

    @JSONField(name = "mqttTopic")
    public String getMqttTopic() {
        return mMqttTopic;
    }

    @JSONField(name = "refresh_token")
    public String getRefreshToken() {
        return mRefreshToken;
    }

    @JSONField(name = "token_type")
    public String getTokenType() {
        return mTokenType;
    }

    /**
     * Mapped to "firstLogin" by the annotation rather than the getter name; without that key in
     * the response, the primitive stays false.
     */
    @JSONField(name = "firstLogin")
    public boolean isFirstLogin() {
        return mIsFirstLogin;
    }

    @JSONField(name = "access_token")
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    @JSONField(name = "expires_in")
    public void setExpiresIn(int expiresIn) {
        mExpiresIn = expiresIn;
    }

    /**
     * The setter is named setIsFirstLogin, but the annotation binds it to "firstLogin", so parsing
     * still fills mIsFirstLogin.
     */
    @JSONField(name = "firstLogin")
    public void setIsFirstLogin(boolean firstLogin) {
        mIsFirstLogin = firstLogin;
    }

    @JSONField(name = "mqttClientid")
    public void setMqttClientId(String mqttClientId) {
        mMqttClientId = mqttClientId;
    }

    @JSONField(name = "mqttTopic")
    public void setMqttTopic(String mqttTopic) {
        mMqttTopic = mqttTopic;
    }

    @JSONField(name = "refresh_token")
    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    @JSONField(name = "token_type")
    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }

    @Override
    public String toString() {
        // Neither token value nor the MQTT client ID or topic is appended; mReserve1 to mReserve5
        // come from UserParaReserveEntity.
        final StringBuffer sb = new StringBuffer("LoginOEntity{");
        sb.append(", token_type='").append(mTokenType).append('\'');
        sb.append(", expires_in=").append(mExpiresIn);
        sb.append(", first_login=").append(mIsFirstLogin);
        sb.append(", reserve1='").append(mReserve1).append('\'');
        sb.append(", reserve2='").append(mReserve2).append('\'');
        sb.append(", reserve3='").append(mReserve3).append('\'');
        sb.append(", reserve4='").append(mReserve4).append('\'');
        sb.append(", reserve5='").append(mReserve5).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
