/*
 * Holds one user's id with the token used for authentication, the kind of that token and its
 * timestamp. The constructor sets all four values together, and the setters can change each of
 * them afterwards.
 */
package com.huawei.caas.rtx.model;

public class RtxUserInfo {

    /**
     * These are the two token type values offered for mTokenType, but the field is a plain String
     * and accepts any value.
     */
    public static final String USER_TOKEN = "user_token";

    public static final String ROOM_TOKEN = "room_token";

    public String mUserId;

    public String mTokenType;

    public String mToken;

    /**
     * Stored as a long exactly as passed, and its unit is not fixed here.
     */
    public long mTokenTimeStamp;

    /**
     * 构造函数
     *
     * @param userId 用户id
     * @param tokenType 鉴权类型
     * @param token 鉴权key
     * @param timeStamp token时间戳
     */
    public RtxUserInfo(String userId, String tokenType, String token, long timeStamp) {
        mUserId = userId;
        mTokenType = tokenType;
        mToken = token;
        mTokenTimeStamp = timeStamp;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public void setTokenType(String tokenType) {
        this.mTokenType = tokenType;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public long getTokenTimeStamp() {
        return mTokenTimeStamp;
    }

    public void setTokenTimeStamp(long tokenTimeStamp) {
        this.mTokenTimeStamp = tokenTimeStamp;
    }
}
