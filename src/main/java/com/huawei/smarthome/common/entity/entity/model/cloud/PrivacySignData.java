/*
 * Assembles the body of a privacy-sign request. It holds a service id under "nsp_svc", an access
 * token under "access_token", and a nested PrivacySignInfo under "request", which fastjson writes
 * as a sub-object. mIsAgree sits beside these values but is marked to be left out of
 * serialization, so it only travels on the object. toString passes the token through
 * AppUtils.maskMiddle and prints the other parts directly.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import app.common.util.AppUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * PrivacySignData
 *
 */
public class PrivacySignData implements Serializable
{
    /**
     * Fixed version id; changing it breaks deserialization of earlier stored instances.
     */
    public static final long serialVersionUID = -1970215744364301820L;

    @JSONField(name = "nsp_svc")
    public String mNspSvc;

    /**
     * The field is camelCase while the key is "access_token"; the annotation alone produces the
     * underscore form on the wire.
     */
    @JSONField(name = "access_token")
    public String mAccessToken;

    // 不需要在接口中进行参数序列化
    @JSONField(serialize = false)
    public String mIsAgree;

    @JSONField(name = "request")
    public PrivacySignInfo mRequest;

    /**
     * getNspSvc
     *
     * @return NspSvc
     */
    @JSONField(name = "nsp_svc")
    public String getNspSvc() {
        return mNspSvc;
    }

    /**
     * getAccessToken
     *
     * @return AccessToken
     */
    @JSONField(name = "access_token")
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * getIsAgree
     *
     * @return String
     */
    public String getIsAgree() {
        // No JSONField key here or on setIsAgree, matching the excluded field. The value is a
        // String, not a boolean, so any text is stored.
        return mIsAgree;
    }

    /**
     * PrivacySignInfo
     *
     * @return PrivacySignInfo
     */
    @JSONField(name = "request")
    public PrivacySignInfo getRequest() {
        return mRequest;
    }

    /**
     * setNspSvc
     *
     * @param nspSvc 服务ID
     */
    @JSONField(name = "nsp_svc")
    public void setNspSvc(String nspSvc) {
        mNspSvc = nspSvc;
    }

    /**
     * setAccessToken
     *
     * @param accessToken accessToken
     */
    @JSONField(name = "access_token")
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * 是否同意
     *
     * @param isAgree 是否同意
     */
    public void setIsAgree(String isAgree) {
        mIsAgree = isAgree;
    }

    /**
     * 隐私信息
     *
     * @param request 隐私信息
     */
    @JSONField(name = "request")
    public void setRequest(PrivacySignInfo request) {
        mRequest = request;
    }

    @Override
    public String toString()
    {
        // The request part is rendered by PrivacySignInfo's own toString, so how much of it shows
        // depends on that class.
        return new StringBuilder("PrivacySignData{").append("nspSvc='").append(mNspSvc)
            .append('\'').append(", accessToken='").append(AppUtils.maskMiddle(mAccessToken))
            .append('\'').append(", request=").append(mRequest).append('}').toString();
    }
}
