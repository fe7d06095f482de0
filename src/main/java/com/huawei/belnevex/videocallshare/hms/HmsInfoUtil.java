/*
 * Wraps one HmsInfo and exposes its access token, account id, nickname and uid. The getters return
 * an empty string when the wrapped object is null. The setters first create an empty HmsInfo
 * through checkHmsInfo, so they never write through null. fastjson skips the wrapped object
 * itself, so serializing a wrapper emits only the flat getter properties.
 */
package com.huawei.belnevex.videocallshare.hms;

import com.alibaba.fastjson.annotation.JSONField;

public class HmsInfoUtil
{
    public HmsInfo mHmsInfo;
    
    public HmsInfoUtil()
    {
        mHmsInfo = new HmsInfo();
    }
    
    private void checkHmsInfo()
    {
        if (mHmsInfo == null)
        {
            mHmsInfo = new HmsInfo();
        }
    }
    
    public String getAccessToken()
    {
        return mHmsInfo == null ? "" : mHmsInfo.getAccessToken();
    }
    
    public String getAccountId()
    {
        return this.mHmsInfo == null ? "" : this.mHmsInfo.getAccountId();
    }
    
    @JSONField(serialize = false)
    public HmsInfo getHmsInfo()
    {
        return mHmsInfo;
    }
    
    public String getNickName()
    {
        return mHmsInfo == null ? "" : mHmsInfo.getNickName();
    }
    
    public String getUid()
    {
        return mHmsInfo == null ? "" : mHmsInfo.getUid();
    }
    
    public void setAccessToken(String accessToken)
    {
        checkHmsInfo();
        mHmsInfo.setAccessToken(accessToken);
    }
    
    public void setAccountId(String accountId)
    {
        checkHmsInfo();
        mHmsInfo.setAccountId(accountId);
    }
    
    public void setNickName(String nickName)
    {
        checkHmsInfo();
        mHmsInfo.setNickName(nickName);
    }
    
    public void setUid(String uid)
    {
        checkHmsInfo();
        mHmsInfo.setUid(uid);
    }
    
    /**
     * Stores the given object as-is; null is accepted, and the getters then return empty strings
     * until a setter creates a fresh HmsInfo.
     */
    public HmsInfoUtil(HmsInfo hmsInfo)
    {
        mHmsInfo = hmsInfo;
    }
}
