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
     * Account centre of the local account, which needs an access token. The callback hears of a
     * sign-out the user makes there; there is no account app to open here, so nobody signs out and
     * only invalid parameters are answered (2005).
     */
    @SuppressWarnings("unchecked")
    public static void openAccountManager(Activity activity, String accessToken, String appId, String deviceId,
        String extra, ResultCallBack callback) {
        if (callback == null) {
            return;
        }
        boolean valid = activity != null && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(appId);
        if (!valid) {
            callback.onResult(new SignOutResult(new Status(2005, "invalid parameter")));
        }
    }
}
