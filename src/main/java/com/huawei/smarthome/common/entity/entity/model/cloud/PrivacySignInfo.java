/*
 * Holds privacy-agreement signing records that fastjson maps to and from JSON under the keys
 * "agrInfo" and "signInfo", each a list of PrivacySignInfoItem entries. Every field is public and
 * can also be reached through a getter and setter that carry the same JSON key. Field names and
 * keys differ: for example, mAgreeInfo is "agrInfo" and mLastVersion is "latestVersion". The outer
 * class and its nested item are both Serializable with fixed serialVersionUID values, and
 * PrivacySignResult reuses PrivacySignInfoItem for the entries it returns.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 隐私协议签署信息的实体类
 */
public class PrivacySignInfo implements Serializable {
    /**
     * Kept fixed so that serialized instances stay readable; changing it makes Java serialization
     * reject data written with the old value.
     */
    public static final long serialVersionUID = -1962062755972809441L;

    /**
     * The same key sits on the field, the getter and the setter; keep all three identical when
     * renaming, so fastjson uses one name whichever member it reads.
     */
    @JSONField(name = "agrInfo")
    public List<PrivacySignInfoItem> mAgreeInfo;

    @JSONField(name = "signInfo")
    public List<PrivacySignInfoItem> mSignInfo;

    @JSONField(name = "agrInfo")
    public List<PrivacySignInfoItem> getAgrInfo() {
        return mAgreeInfo;
    }

    @JSONField(name = "signInfo")
    public List<PrivacySignInfoItem> getSignInfo() {
        return mSignInfo;
    }

    @JSONField(name = "agrInfo")
    public void setAgrInfo(List<PrivacySignInfoItem> mAgreeInfo) {
        this.mAgreeInfo = mAgreeInfo;
    }

    @JSONField(name = "signInfo")
    public void setSignInfo(List<PrivacySignInfoItem> mSignInfo) {
        this.mSignInfo = mSignInfo;
    }

    @Override
    public String toString() {
        // Prints mSignInfo before mAgreeInfo, and each list renders through
        // PrivacySignInfoItem.toString.
        return "PrivacySignInfo{" + "mSignInfo=" + mSignInfo + ", mAgreeInfo=" + mAgreeInfo + '}';
    }

    /**
     * One signing record. Every value is a String, including flags such as isAgree and needSign,
     * so callers compare text rather than booleans.
     */
    public static class PrivacySignInfoItem implements Serializable {
        public static final long serialVersionUID = 5387591091142180106L;

        @JSONField(name = "agrType")
        public String mAgreeType;

        @JSONField(name = "country")
        public String mCountry;

        @JSONField(name = "branchId")
        public String mBranchId;

        @JSONField(name = "language")
        public String mLanguage;

        @JSONField(name = "isAgree")
        public String mIsAgree;

        /**
         * version, signTime, needSign and latestVersion start as "". When the JSON omits them or a
         * constructor does not set them, they read as empty strings, while agrType, country,
         * branchId, language and isAgree stay null.
         */
        @JSONField(name = "version")
        public String mVersion = "";

        @JSONField(name = "signTime")
        public String mSignTime = "";

        @JSONField(name = "needSign")
        public String mNeedSign = "";

        /**
         * The field and its accessors are named "last" but bind to the "latestVersion" key.
         */
        @JSONField(name = "latestVersion")
        public String mLastVersion = "";

        @JSONField(name = "agrType")
        public String getAgrType() {
            return mAgreeType;
        }

        @JSONField(name = "branchId")
        public String getBranchId() {
            return mBranchId;
        }

        @JSONField(name = "country")
        public String getCountry() {
            return mCountry;
        }

        @JSONField(name = "isAgree")
        public String getIsAgree() {
            return mIsAgree;
        }

        @JSONField(name = "language")
        public String getLanguage() {
            return mLanguage;
        }

        @JSONField(name = "latestVersion")
        public String getLastVersion() {
            return mLastVersion;
        }

        @JSONField(name = "needSign")
        public String getNeedSign() {
            return mNeedSign;
        }

        @JSONField(name = "signTime")
        public String getSignTime() {
            return mSignTime;
        }

        @JSONField(name = "version")
        public String getVersion() {
            return mVersion;
        }

        @JSONField(name = "agrType")
        public void setAgrType(String mAgreeType) {
            this.mAgreeType = mAgreeType;
        }

        @JSONField(name = "branchId")
        public void setBranchId(String mBranchId) {
            this.mBranchId = mBranchId;
        }

        @JSONField(name = "country")
        public void setCountry(String mCountry) {
            this.mCountry = mCountry;
        }

        @JSONField(name = "isAgree")
        public void setIsAgree(String mIsAgree) {
            this.mIsAgree = mIsAgree;
        }

        @JSONField(name = "language")
        public void setLanguage(String mLanguage) {
            this.mLanguage = mLanguage;
        }

        @JSONField(name = "latestVersion")
        public void setLastVersion(String mLastVersion) {
            this.mLastVersion = mLastVersion;
        }

        @JSONField(name = "needSign")
        public void setNeedSign(String mNeedSign) {
            this.mNeedSign = mNeedSign;
        }

        @JSONField(name = "signTime")
        public void setSignTime(String mSignTime) {
            this.mSignTime = mSignTime;
        }

        @JSONField(name = "version")
        public void setVersion(String mVersion) {
            this.mVersion = mVersion;
        }

        @Override
        public String toString() {
            // Lists agrType, country, language, isAgree, version, signTime and needSign; branchId
            // and latestVersion do not appear in the output.
            return "PrivacySignInfoItem{" + "mAgreeType='" + mAgreeType + '\'' + ", mCountry='" + mCountry + '\''
                    + ", mLanguage='" + mLanguage + '\'' + ", mIsAgree='" + mIsAgree + '\'' + ", mVersion='" + mVersion
                    + '\'' + ", mSignTime='" + mSignTime + '\'' + ", mNeedSign='" + mNeedSign + '\'' + '}';
        }

        /**
         * Leaves every field at its declared default, either null or "".
         */
        public PrivacySignInfoItem() {
        }

        /**
         * Sets only agrType and country. For example, new PrivacySignInfoItem("a", "b") has a null
         * language and branchId, and its version is "".
         */
        public PrivacySignInfoItem(String agreeType, String country) {
            this.mAgreeType = agreeType;
            this.mCountry = country;
        }

        /**
         * Sets the five identifying and agreement fields; version, signTime, needSign and
         * latestVersion remain "".
         */
        public PrivacySignInfoItem(String agreeType, String country, String branchId, String language, String isAgree) {
            this.mAgreeType = agreeType;
            this.mCountry = country;
            this.mBranchId = branchId;
            this.mLanguage = language;
            this.mIsAgree = isAgree;
        }
    }
}
