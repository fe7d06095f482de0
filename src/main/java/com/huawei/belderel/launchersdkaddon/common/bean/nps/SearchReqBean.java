/*
 * Carries the fields of a questionnaire search request, which fastjson serializes through the
 * annotated getters under keys such as appID, countryCode, imeiEnc and cVer. The JSON keys are set
 * explicitly, so renaming a field or method leaves the wire format unchanged. Changing an
 * annotation, however, changes what the receiving side gets.
 */
package com.huawei.belderel.launchersdkaddon.common.bean.nps;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Query the entity class of the request body.
 */
@Keep
public class SearchReqBean {
    /**
     * Application ID
     */
    public String mAppId;

    /**
     * Channel No.
     */
    public String mChannel;

    /**
     * Country code
     */
    public String mCountryCode;

    /**
     * Encrypted IMEI
     */
    public String mImeiEnc;

    /**
     * Language code
     */
    public String mLanguage;

    /**
     * Model
     */
    public String mModel;

    /**
     * Sn number
     */
    public String mSn;

    /**
     * Number of displays
     */
    public int mTimes;

    /**
     * Client version
     */
    public String mVersion;

    /**
     * The key is appID with a capital ID, fixed by the annotation whatever the getter is called.
     */
    @JSONField(name = "appID")
    public String getAppId() {
        return mAppId;
    }

    @JSONField(name = "channel")
    public String getChannel() {
        return mChannel;
    }

    @JSONField(name = "countryCode")
    public String getCountryCode() {
        return mCountryCode;
    }

    @JSONField(name = "imeiEnc")
    public String getImeiEnc() {
        return mImeiEnc;
    }

    @JSONField(name = "language")
    public String getLanguage() {
        return mLanguage;
    }

    @JSONField(name = "model")
    public String getModel() {
        return mModel;
    }

    @JSONField(name = "sn")
    public String getSn() {
        return mSn;
    }

    /**
     * An int with no initializer, so it goes out as 0 unless setTimes is called; unlike the null
     * strings, it is not left out of the output.
     */
    @JSONField(name = "times")
    public int getTimes() {
        return mTimes;
    }

    /**
     * The getter is getVer and the setter is setVersion, but the shared cVer annotation ties both
     * to one key, so the property names derived from the two method names do not matter.
     */
    @JSONField(name = "cVer")
    public String getVer() {
        return mVersion;
    }

    @JSONField(name = "appID")
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    @JSONField(name = "channel")
    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    @JSONField(name = "countryCode")
    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    @JSONField(name = "imeiEnc")
    public void setImeiEnc(String imeiEnc) {
        this.mImeiEnc = imeiEnc;
    }

    @JSONField(name = "language")
    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    @JSONField(name = "model")
    public void setModel(String model) {
        this.mModel = model;
    }

    @JSONField(name = "sn")
    public void setSn(String sn) {
        this.mSn = sn;
    }

    @JSONField(name = "times")
    public void setTimes(int times) {
        this.mTimes = times;
    }

    @JSONField(name = "cVer")
    public void setVersion(String cVer) {
        this.mVersion = cVer;
    }
}
