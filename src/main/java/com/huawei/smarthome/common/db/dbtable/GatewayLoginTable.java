/*
 * Holds one gateway login record in memory: an id, a user id, a gateway id, an st value and an
 * expiry time stored as a long. The fields are public, and each get/set pair reads or writes its
 * field directly with no checks, so null strings and any long value are accepted.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.common.util.AppUtils;

/**
 * GatewayLogin Table
 *
 */
public class GatewayLoginTable
{
    /**
     * id
     */
    public int mId;

    /**
     * user id
     */
    public String mUserId;

    /**
     * gateway id
     */
    public String mGatewayId;

    /**
     * st
     */
    public String mSt;

    /**
     * expire time
     */
    public long mExpireTime;

    public long getExpiretime()
    {
        return this.mExpireTime;
    }

    public String getGatewayid()
    {
        return this.mGatewayId;
    }

    public int getId()
    {
        return this.mId;
    }

    public String getSt()
    {
        return this.mSt;
    }

    public String getUserid()
    {
        return this.mUserId;
    }

    public void setExpiretime(long expireTime)
    {
        this.mExpireTime = expireTime;
    }

    public void setGatewayid(String gatewayId)
    {
        this.mGatewayId = gatewayId;
    }

    public void setId(int id)
    {
        this.mId = id;
    }

    /**
     * The value is stored unmasked; masking happens only when toString builds its text.
     */
    public void setSt(String st)
    {
        this.mSt = st;
    }

    public void setUserid(String userId)
    {
        this.mUserId = userId;
    }

    /**
     * to string
     *
     * @return String String
     */
    @Override
    public String toString()
    {
        // Every field is appended as it is except mSt, which goes through AppUtils.maskMiddle
        // first; keep this in mind when adding a field that holds a credential.
        return "GatewayLoginTable{" +
                "mId=" + mId +
                ", mUserId='" + mUserId + '\'' +
                ", mGatewayId='" + mGatewayId + '\'' +
                ", mSt='" + AppUtils.maskMiddle(mSt) + '\'' +
                ", mExpireTime=" + mExpireTime +
                '}';
    }
}
