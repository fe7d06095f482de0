/*
 * Carries one account's login state in memory: identity values, display details, several tokens
 * and codes, status, gender, site and device values, and a set of granted Scope objects.
 * HmsLoginInfoTableManager converts it to and from database rows and encrypts some of the string
 * fields on the way out. toString builds its log text in two steps, and buildHelper finishes what
 * toString starts. The fields are public and the accessors add no checks, so any field may be null
 * or zero.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.common.util.AppUtils;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.Set;

/**
 * hms登陆状态信息表
 *
 */
public class HmsLoginInfoTable
{
    /**
     * id
     */
    public int mId;

    /**
     * 用户id
     */
    public String mUserId;

    /**
     * openId
     */
    public String mOpenId;

    /**
     * 显示名字
     */
    public String mDisplayName;

    /**
     * 显示头像URL
     */
    public String mPhotoUrl;

    /**
     * 授权码
     */
    public String mAccessToken;

    /**
     * 登录状态
     */
    public int mStatus;

    /**
     * 性别
     */
    public int mGender;

    /**
     * 服务国家码
     */
    public String mServiceCountryCode;

    /**
     * 服务端授权码
     */
    public String mServerAuthCode;

    /**
     * unionId
     */
    public String mUnionId;

    /**
     * 账号名
     */
    public String mAccountName;

    /**
     * 服务token
     */
    public String mServiceToken;

    /**
     * The manager stores this in an integer column and writes it on every insert or update, so an
     * unset value is saved as 0.
     */
    public int mSiteId;

    /**
     * The manager writes this and mDeviceType as plain text, not encrypted, and leaves them out of
     * the row when null or empty.
     */
    public String mDeviceId;

    public String mDeviceType;

    /**
     * 刷新令牌
     */
    public String mRefreshToken;

    /**
     * 授权范围
     */
    public Set<Scope> mGrantedScopes;

    /**
     * Holds the plain token; the manager encrypts it only when building ContentValues and decrypts
     * it when reading a row.
     */
    public String getAccessToken()
    {
        return this.mAccessToken;
    }

    public String getAccountName()
    {
        return this.mAccountName;
    }

    public String getDeviceId()
    {
        return this.mDeviceId;
    }

    public String getDeviceType()
    {
        return this.mDeviceType;
    }

    public String getDisplayName()
    {
        return this.mDisplayName;
    }

    public int getGender()
    {
        return this.mGender;
    }

    /**
     * Returns the stored reference. The manager has no column for scopes, so a record read back
     * from the database has this field null.
     */
    public Set<Scope> getGrantedScopes()
    {
        return this.mGrantedScopes;
    }

    public int getId()
    {
        return this.mId;
    }

    public String getOpenId()
    {
        return this.mOpenId;
    }

    public String getPhotoUrl()
    {
        return this.mPhotoUrl;
    }

    public String getRefreshToken()
    {
        return this.mRefreshToken;
    }

    public String getServerAuthCode()
    {
        return this.mServerAuthCode;
    }

    public String getServiceCountryCode()
    {
        return this.mServiceCountryCode;
    }

    public String getServiceToken()
    {
        return this.mServiceToken;
    }

    public int getSiteId()
    {
        return this.mSiteId;
    }

    public int getStatus()
    {
        return this.mStatus;
    }

    /**
     * The uid accessors read and write mUserId, which is the value the manager puts in its where
     * clauses to find, update and delete a row.
     */
    public String getUid()
    {
        return this.mUserId;
    }

    public String getUnionId()
    {
        return this.mUnionId;
    }

    public void setAccessToken(String accessToken)
    {
        this.mAccessToken = accessToken;
    }

    public void setAccountName(String accountName)
    {
        this.mAccountName = accountName;
    }

    public void setDeviceId(String deviceId)
    {
        this.mDeviceId = deviceId;
    }

    public void setDeviceType(String deviceType)
    {
        this.mDeviceType = deviceType;
    }

    public void setDisplayName(String displayName)
    {
        this.mDisplayName = displayName;
    }

    public void setGender(int gender)
    {
        this.mGender = gender;
    }

    /**
     * Keeps the caller's set reference without copying it, so later changes to that set show
     * through this record.
     */
    public void setGrantedScopes(Set<Scope> grantedScopes)
    {
        this.mGrantedScopes = grantedScopes;
    }

    /**
     * The manager fills the id from the _id column when reading but never writes it, so setting it
     * has no effect on what is stored.
     */
    public void setId(int id)
    {
        this.mId = id;
    }

    public void setOpenId(String openId)
    {
        this.mOpenId = openId;
    }

    public void setPhotoUrl(String photoUrl)
    {
        this.mPhotoUrl = photoUrl;
    }

    public void setRefreshToken(String refreshToken)
    {
        this.mRefreshToken = refreshToken;
    }

    public void setServerAuthCode(String serverAuthCode)
    {
        this.mServerAuthCode = serverAuthCode;
    }

    public void setServiceCountryCode(String serviceCountryCode)
    {
        this.mServiceCountryCode = serviceCountryCode;
    }

    public void setServiceToken(String serviceToken)
    {
        this.mServiceToken = serviceToken;
    }

    public void setSiteId(int siteId)
    {
        this.mSiteId = siteId;
    }

    public void setStatus(int status)
    {
        this.mStatus = status;
    }

    public void setUid(String uid)
    {
        this.mUserId = uid;
    }

    public void setUnionId(String unionId)
    {
        this.mUnionId = unionId;
    }

    /**
     * 辅助函数
     *
     * @param stringBuilder stringBuilder
     * @return stringBuilder
     */
    private StringBuilder buildHelper(StringBuilder stringBuilder)
    {
        // Starts by closing the quote that toString left open after the access token, so it must
        // run right after that append and only once.
        stringBuilder.append('\'');
        stringBuilder.append(", status=");
        stringBuilder.append(mStatus);
        stringBuilder.append(", gender=");
        stringBuilder.append(mGender);
        stringBuilder.append(", serviceCountryCode='");
        stringBuilder.append(mServiceCountryCode).append('\'').append(", grantedScopes=");
        stringBuilder.append(mGrantedScopes);
        stringBuilder.append(", serverAuthCode='");
        // serverAuthCode, serviceToken and refreshToken go through AppUtils.maskSensitive as the
        // access token does; the other strings, including unionId and accountName, are appended
        // unmasked.
        stringBuilder.append(AppUtils.maskSensitive(mServerAuthCode)).append('\'').append(", unionId='");
        stringBuilder.append(mUnionId).append('\'').append(", accountName='");
        stringBuilder.append(mAccountName).append('\'').append(", serviceToken='");
        stringBuilder.append(AppUtils.maskSensitive(mServiceToken)).append('\'').append(", siteId='");
        stringBuilder.append(mSiteId);
        stringBuilder.append('\'');
        stringBuilder.append(", deviceId='");
        stringBuilder.append(mDeviceId).append('\'').append(", deviceType='");
        stringBuilder.append(mDeviceType).append('\'').append(", refreshToken='");
        stringBuilder.append(AppUtils.maskSensitive(mRefreshToken));
        // Closes the brace that toString opened and returns the same builder, which toString then
        // turns into its result.
        stringBuilder.append('}');
        return stringBuilder;
    }

    /**
     * toString
     *
     * @return toString
     */
    @Override
    public String toString()
    {
        // Appends the identity fields, the display fields and the masked access token, then leaves
        // the open quote and the remaining fields to buildHelper, which writes into this same
        // builder.
        StringBuilder stringBuilder = new StringBuilder("HmsLoginInfoTable{").append("mId=");
        stringBuilder.append(mId);
        stringBuilder.append(", uid='");
        stringBuilder.append(mUserId).append('\'').append(", openId='");
        stringBuilder.append(mOpenId).append('\'').append(", displayName='");
        stringBuilder.append(mDisplayName).append('\'').append(", photoUrl='");
        stringBuilder.append(mPhotoUrl).append('\'').append(", accessToken='");
        stringBuilder.append(AppUtils.maskSensitive(mAccessToken));
        buildHelper(stringBuilder);
        return stringBuilder.toString();
    }
}
