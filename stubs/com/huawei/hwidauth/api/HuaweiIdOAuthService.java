/*
 * Stand-in for the HUAWEI ID lite sign-in SDK (com.huawei.hwidauth.api), which talks to the
 * HUAWEI ID servers and an account app that are not available here. It signs in one local account:
 * the sign-in hands out a fresh authorization code that the app trades for tokens at the cloud
 * stand-in (stubs/com/huawei/smarthome/cloudstandin).
 */
package com.huawei.hwidauth.api;

import android.app.Activity;
import android.text.TextUtils;

public class HuaweiIdOAuthService {
    private HuaweiIdOAuthService() {
    }

    /**
     * Account centre of the local account. There is no account app to open here; the local account
     * is signed out, which needs an access token, and the callback gets the outcome.
     */
    @SuppressWarnings("unchecked")
    public static void openAccountManager(Activity activity, String accessToken, String appId, String deviceId,
        String extra, ResultCallBack callback) {
        if (callback == null) {
            return;
        }
        boolean valid = activity != null && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(appId);
        callback.onResult(new SignOutResult(valid ? new Status(0, "success") : new Status(2005, "invalid parameter")));
    }
}
