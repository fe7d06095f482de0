/*
 * Stand-in for the HUAWEI ID lite sign-in SDK (com.huawei.hwidauth.api), which talks to the
 * HUAWEI ID servers and an account app that are not available here. It signs in one local account:
 * the sign-in hands out a fresh authorization code that the app trades for tokens at the cloud
 * stand-in (stubs/com/huawei/smarthome/cloudstandin).
 */
package com.huawei.hwidauth.api;

import android.app.Activity;
import android.text.TextUtils;

import java.util.UUID;

public class HuaWeiIdSignInClient {
    private final Builder builder;

    private HuaWeiIdSignInClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * Signs the local account in: a missing activity, app id or redirect URI is a parameter error,
     * otherwise the callback gets status 0 with a new authorization code.
     */
    @SuppressWarnings("unchecked")
    public void signIn() throws ParmaInvalidException {
        if (builder.activity == null || TextUtils.isEmpty(builder.appId) || TextUtils.isEmpty(builder.redirectUri)) {
            throw new ParmaInvalidException("activity, appId and redirectUri are required");
        }
        if (builder.callback != null) {
            builder.callback.onResult(new SignInResult(new Status(0, "success"), UUID.randomUUID().toString()));
        }
    }

    public static class Builder {
        private final Activity activity;

        private String appId;

        private String redirectUri;

        private String sn;

        private String[] scopes = new String[0];

        @SuppressWarnings("rawtypes")
        private ResultCallBack callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder setSN(String sn) {
            this.sn = sn;
            return this;
        }

        public Builder setScopes(String[] scopes) {
            this.scopes = scopes == null ? new String[0] : scopes;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Builder requestAuthCode(ResultCallBack callback) {
            this.callback = callback;
            return this;
        }

        public HuaWeiIdSignInClient build() {
            return new HuaWeiIdSignInClient(this);
        }
    }
}
