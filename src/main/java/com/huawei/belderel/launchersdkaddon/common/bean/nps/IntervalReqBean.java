/*
 * Carries the fields of an interval query request, which fastjson turns into a JSON object with
 * the keys channelCode, langCode, npsId, siteCode and sn through the annotated getters. Callers
 * fill it through the setters before serializing. With fastjson's default settings, a field left
 * null is omitted from the output rather than written as null.
 */
package com.huawei.belderel.launchersdkaddon.common.bean.nps;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Request body for querying intervals
 */
@Keep
public class IntervalReqBean {
    /**
     * Channel code
     */
    public String mChannelCode;

    /**
     * Language code
     */
    public String mLangCode;

    /**
     * npsId
     */
    public String mNpsId;

    /**
     * siteCode
     */
    public String mSiteCode;

    /**
     * SN number
     */
    public String mSn;

    @JSONField(name = "channelCode")
    public String getChannelCode() {
        return mChannelCode;
    }

    @JSONField(name = "langCode")
    public String getLangCode() {
        return mLangCode;
    }

    /**
     * The interval response data carries an npsId under this same key.
     */
    @JSONField(name = "npsId")
    public String getNpsId() {
        return mNpsId;
    }

    @JSONField(name = "siteCode")
    public String getSiteCode() {
        return mSiteCode;
    }

    @JSONField(name = "sn")
    public String getSn() {
        return mSn;
    }

    @JSONField(name = "channelCode")
    public void setChannelCode(String mChannelCode) {
        this.mChannelCode = mChannelCode;
    }

    @JSONField(name = "langCode")
    public void setLangCode(String mLangCode) {
        this.mLangCode = mLangCode;
    }

    @JSONField(name = "npsId")
    public void setNpsId(String mNpsId) {
        this.mNpsId = mNpsId;
    }

    @JSONField(name = "siteCode")
    public void setSiteCode(String mSiteCode) {
        this.mSiteCode = mSiteCode;
    }

    @JSONField(name = "sn")
    public void setSn(String mSn) {
        this.mSn = mSn;
    }
}
