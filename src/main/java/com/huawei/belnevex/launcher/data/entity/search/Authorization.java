/*
 * Holds five string values as a plain bean with getters and setters and no serialization
 * annotations.
 */
package com.huawei.belnevex.launcher.data.entity.search;

public class Authorization {

    public String mAppId;

    public String mTimestamp;

    public String mNounce;

    public String mVersionCode;

    public String mDigest;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getNounce() {
        return mNounce;
    }

    public void setNounce(String nounce) {
        this.mNounce = nounce;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(String versionCode) {
        this.mVersionCode = versionCode;
    }

    public String getDigest() {
        return mDigest;
    }

    public void setDigest(String digest) {
        this.mDigest = digest;
    }
}
