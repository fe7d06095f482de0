/*
 * Carries a salt, a list of user ids, an optional token list, an app id and a set of option bits.
 * The validity checks compare list sizes against a count the caller passes in, so the same object
 * can be checked against different expected user counts.
 */
package com.huawei.caas.rtx.model;

import android.text.TextUtils;

import java.util.List;

public class RtxExtraInfo {

    /**
     * The option bits are distinct powers of two, so addOptionsFlag can combine them with OR.
     */
    public static final int OPTIONS_FLAG_VIDEO_NO_NEED_UPSTREAM = 0x01;

    public static final int OPTIONS_FLAG_VIDEO_NO_NEED_DOWNSTREAM = 0x02;

    public String mAppId;

    public String mSalt;

    public List<String> mRtnUserIdList;

    public List<String> mTokenList;

    public int mOptionsFlag = 0;

    public RtxExtraInfo(String salt, List<String> rtnUserIdList) {
        this.mSalt = salt;
        this.mRtnUserIdList = rtnUserIdList;
    }

    /**
     * Sets bits without clearing others: adding both flags gives 0x01 | 0x02 = 3, and adding the
     * same flag twice leaves the value unchanged.
     */
    public void addOptionsFlag(int value) {
        mOptionsFlag |= value;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public int getOptionsFlag() {
        return mOptionsFlag;
    }

    public boolean isSaltValid() {
        return !TextUtils.isEmpty(mSalt);
    }

    /**
     * Returns false when the list is null, so a missing list never matches any size, not even
     * zero.
     */
    public boolean isUserSizeValid(int size) {
        return mRtnUserIdList != null && mRtnUserIdList.size() == size;
    }

    public boolean isTokenValid(int size) {
        return mTokenList != null && mTokenList.size() == size;
    }

    public List<String> getRtnUserIdList() {
        return mRtnUserIdList;
    }

    public void setRtnUserIdList(List<String> rtnUserIdList) {
        this.mRtnUserIdList = rtnUserIdList;
    }

    public List<String> getTokenList() {
        return mTokenList;
    }

    public void setTokenList(List<String> tokenList) {
        this.mTokenList = tokenList;
    }

    public String getSalt() {
        return mSalt;
    }

    @Override
    public String toString() {
        StringBuilder resultBuilder = new StringBuilder(64);
        resultBuilder.append(super.toString());
        resultBuilder.append("userSize=");
        // Prints only the list sizes, never the ids or tokens, and a null list prints as 0.
        resultBuilder.append(mRtnUserIdList == null ? 0 : mRtnUserIdList.size());
        resultBuilder.append("tokenSize=");
        resultBuilder.append(mTokenList == null ? 0 : mTokenList.size());
        return resultBuilder.toString();
    }
}
