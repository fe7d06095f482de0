/*
 * Carries the response to a privacy-agreement signing request as fastjson maps it: an error code,
 * an error message and a list of PrivacySignInfo.PrivacySignInfoItem records. Unlike
 * PrivacySignInfo, it is not Serializable.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 隐私协议签署返回的结果实体类
 */
public class PrivacySignResult {
    /**
     * A primitive int, so a response without "errorCode" yields 0 rather than null.
     */
    @JSONField(name = "errorCode")
    public int mErrorCode;

    @JSONField(name = "errorMessage")
    public String mErrorMessage;

    @JSONField(name = "signInfo")
    public List<PrivacySignInfo.PrivacySignInfoItem> mSignInfo;

    @JSONField(name = "errorCode")
    public int getErrorCode() {
        return mErrorCode;
    }

    @JSONField(name = "errorMessage")
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @JSONField(name = "signInfo")
    public List<PrivacySignInfo.PrivacySignInfoItem> getSignInfo() {
        return mSignInfo;
    }

    @JSONField(name = "errorCode")
    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    @JSONField(name = "errorMessage")
    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    @JSONField(name = "signInfo")
    public void setSignInfo(List<PrivacySignInfo.PrivacySignInfoItem> mSignInfo) {
        this.mSignInfo = mSignInfo;
    }
}
