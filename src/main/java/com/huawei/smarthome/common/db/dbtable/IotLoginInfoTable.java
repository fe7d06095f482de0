/*
 * Plain record for one IotLoginInfo row, with public fields and matching accessors.
 * IotLoginInfoManager fills it from a query row and writes it back as column values, decrypting
 * and encrypting its string fields other than the user id.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.common.util.AppUtils;

/**
 * Description: IotLoginInfo实体类
 */
public class IotLoginInfoTable {

    /**
     * IotLoginInfoManager never sets this when reading rows, so it stays 0 on records built there.
     */
    public int mId;

    public String mUserId;

    public String mAt;

    public long mExpireTime;

    /**
     * Reached through getIotRefreshToken and setIotRefreshToken, whose names differ from the
     * field's.
     */
    public String mRefreshToken;

    public String mClientId;

    public String mTopic;

    /**
     * Stored in an integer column; the manager reads it back as a Long narrowed with intValue.
     */
    public int mFirstLogin;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getAt() {
        return mAt;
    }

    public void setAt(String at) {
        mAt = at;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public void setExpireTime(long expireTime) {
        mExpireTime = expireTime;
    }

    public String getIotRefreshToken() {
        return mRefreshToken;
    }

    public void setIotRefreshToken(String iotRefreshToken) {
        mRefreshToken = iotRefreshToken;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getTopic() {
        return mTopic;
    }

    public void setTopic(String topic) {
        mTopic = topic;
    }

    public int getFirstLogin() {
        return mFirstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        mFirstLogin = firstLogin;
    }

    @Override
    public String toString() {
        // mAt goes through AppUtils.maskMiddle before being appended. The refresh token is left
        // out of the text entirely, while client id and topic appear as held.
        return new StringBuilder("IotLoginInfoTable{")
            .append("mId=").append(mId)
            .append(", mUserId='").append(mUserId).append('\'')
            .append(", mAt='").append(AppUtils.maskMiddle(mAt)).append('\'')
            .append(", mExpireTime=").append(mExpireTime)
            .append(", mClientId='").append(mClientId).append('\'')
            .append(", mTopic='").append(mTopic).append('\'')
            .append(", mFirstLogin=").append(mFirstLogin)
            .append('}').toString();
    }
}
