// Stand-in for the HMS account SDK's AuthHuaweiId (a vendor SDK with no served package): the signed-in
// HUAWEI ID account.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.Set;

public class AuthHuaweiId {
    private final String uid;
    private final String openId;
    private final String unionId;
    private final String displayName;
    private final String avatarUriString;
    private final String accessToken;
    private final String authorizationCode;
    private final String countryCode;
    private final String serviceCountryCode;
    private final int gender;
    private final int status;
    private final Set<Scope> requestedScopes;
    private long expirationTimeSecs;

    public AuthHuaweiId(String uid, String openId, String unionId, String displayName, String avatarUriString,
        String accessToken, String authorizationCode, String countryCode, String serviceCountryCode, int gender,
        int status, Set<Scope> requestedScopes) {
        this.uid = uid;
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
        this.avatarUriString = avatarUriString;
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.countryCode = countryCode;
        this.serviceCountryCode = serviceCountryCode;
        this.gender = gender;
        this.status = status;
        this.requestedScopes = requestedScopes;
    }

    public String getUid() {
        return uid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    public int getGender() {
        return gender;
    }

    public int getStatus() {
        return status;
    }

    public Set<Scope> getRequestedScopes() {
        return requestedScopes;
    }

    /**
     * Seconds since the epoch at which the sign-in runs out; 0 when the account service gave none.
     */
    public void setExpirationTimeSecs(long expirationTimeSecs) {
        this.expirationTimeSecs = expirationTimeSecs;
    }

    public long getExpirationTimeSecs() {
        return expirationTimeSecs;
    }

    /**
     * True once the expiration time has passed; a sign-in without one never expires.
     */
    public boolean isExpired() {
        return expirationTimeSecs > 0 && System.currentTimeMillis() / 1000 >= expirationTimeSecs;
    }
}
