/*
 * Holds the account details from a sign-in (access token, account id, auth code, country code,
 * nickname and uid) as plain strings. An instance comes either from the no-arg constructor plus
 * setters or from the nested Builder. Builder.builder() passes the builder to the private
 * constructor, which copies each of its values into a new HmsInfo. Every field is also public, so
 * callers may read or write them directly. No value is checked, and any field may be null.
 */
package com.huawei.belnevex.videocallshare.hms;

public class HmsInfo
{
    public String mAccessToken;
    
    public String mAccountId;
    
    public String mAuthCode;
    
    public String mCountryCode;
    
    public String mNickName;
    
    public String mUid;
    
    public String getAccessToken()
    {
        return mAccessToken;
    }
    
    public String getAccountId()
    {
        return mAccountId;
    }
    
    public String getAuthCode()
    {
        return mAuthCode;
    }
    
    public String getCountryCode()
    {
        return mCountryCode;
    }
    
    public String getNickName()
    {
        return mNickName;
    }
    
    public String getUid()
    {
        return mUid;
    }
    
    public void setAccessToken(String accessToken)
    {
        mAccessToken = accessToken;
    }
    
    public void setAccountId(String accountId)
    {
        mAccountId = accountId;
    }
    
    public void setCountryCode(String countryCode)
    {
        mCountryCode = countryCode;
    }
    
    public void setNickName(String nickName)
    {
        mNickName = nickName;
    }
    
    public void setUid(String uid)
    {
        mUid = uid;
    }
    
    /**
     * Joins every field's value as-is into one string; null fields print as "null" because
     * StringBuilder.append renders null that way.
     */
    @Override
    public String toString()
    {
        return new StringBuilder("AccessToken-->")
                .append(mAccessToken)
                .append(", mUid-->")
                .append(mUid)
                .append(", nickname-->")
                .append(mNickName)
                .append(", mAccountId-->")
                .append(mAccountId)
                .append(", mAuthCode-->")
                .append(mAuthCode)
                .append("mCountryCode")
                .append(mCountryCode)
                .toString();
    }
    
    /**
     * Gathers values through chained setters that each return this, so a chain can end in
     * builder(); fields never set stay null in the built HmsInfo.
     */
    public static class Builder
    {
        public String mAccessToken;
        
        public String mAccountId;
        
        public String mAuthCode;
        
        public String mCountryCode;
        
        public String mNickName;
        
        public String mUid;
        
        /**
         * Each call makes a new HmsInfo from the builder's current values, so one Builder can
         * yield several instances, and later setter calls leave those already built unchanged.
         */
        public HmsInfo builder()
        {
            return new HmsInfo(this);
        }
        
        public Builder setAccessToken(String accessToken)
        {
            mAccessToken = accessToken;
            return this;
        }
        
        public Builder setAccountId(String accountId)
        {
            mAccountId = accountId;
            return this;
        }
        
        public Builder setAuthCode(String authCode)
        {
            mAuthCode = authCode;
            return this;
        }
        
        public Builder setCountryCode(String countryCode)
        {
            mCountryCode = countryCode;
            return this;
        }
        
        public Builder setNickName(String nickName)
        {
            mNickName = nickName;
            return this;
        }
        
        public Builder setUid(String uid)
        {
            mUid = uid;
            return this;
        }
    }
    
    /**
     * Leaves every field null; HmsInfoUtil creates its empty holder this way.
     */
    public HmsInfo()
    {
    }
    
    /**
     * Only reachable through Builder.builder(); copies all six builder fields, including the auth
     * code.
     */
    private HmsInfo(Builder builder)
    {
        mAccessToken = builder.mAccessToken;
        mUid = builder.mUid;
        mNickName = builder.mNickName;
        mAccountId = builder.mAccountId;
        mAuthCode = builder.mAuthCode;
        mCountryCode = builder.mCountryCode;
    }
}
