/*
 * Holds the appId and code pair sent when requesting a token. fastjson maps mAppId and mCode to
 * the keys appId and code through the @JSONField names on both the fields and their accessors.
 * @Keep stops code shrinking from renaming the members that this reflection relies on.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取token实体类
 */
@Keep
public class GetTokenEntity {
    /**
     * 应用ID
     */
    @JSONField(name = "appId")
    public String mAppId;

    /**
     * 授权码
     */
    @JSONField(name = "code")
    public String mCode;

    public GetTokenEntity() {
    }

    /**
     * 获取应用ID
     *
     * @return 应用ID
     */
    @JSONField(name = "appId")
    public String getAppId() {
        return mAppId;
    }

    /**
     * 获取授权码
     *
     * @return 授权码
     */
    @JSONField(name = "code")
    public String getCode() {
        return mCode;
    }

    /**
     * 设置应用ID
     *
     * @param appId 应用ID
     */
    @JSONField(name = "appId")
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    /**
     * 设置授权码
     *
     * @param code 授权码
     */
    @JSONField(name = "code")
    public void setCode(String code) {
        this.mCode = code;
    }
}
