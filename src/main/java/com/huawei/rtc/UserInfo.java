/*
 * Holds the credentials that RtcRoom.create and join read: user ID, token type, token and a
 * timestamp. Those methods return 1 when the timestamp is negative and send the other three under
 * tags 0 to 2.
 */
package com.huawei.rtc;

public class UserInfo {

    /**
     * Two token-type strings; nothing in this class checks tokenType against them.
     */
    public static final String USER_TOKEN = "user_token";

    public static final String ROOM_TOKEN = "room_token";

    public String userId;

    public String tokenType;

    public String token;

    public long tokenTimeStamp;

    public UserInfo(String userId, String tokenType, String token, long tokenTimeStamp) {
        this.userId = userId;
        this.tokenType = tokenType;
        this.token = token;
        this.tokenTimeStamp = tokenTimeStamp;
    }

    public String getToken() {
        return token;
    }

    public long getTokenTimeStamp() {
        return tokenTimeStamp;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserId() {
        return userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenTimeStamp(long tokenTimeStamp) {
        this.tokenTimeStamp = tokenTimeStamp;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
