// Stand-in for the HMS account SDK's HuaweiIdAuthService (a vendor SDK with no served package).
// There is no HMS Core on this host, so the signed-in account is the one a setting describes: the
// system properties hwid.uid and hwid.accessToken (plus optional hwid.displayName,
// hwid.authorizationCode, hwid.countryCode, hwid.expirationTimeSecs). With them silentSignIn succeeds with that account;
// without them it fails with status 2002 (sign-in required), and the sign-in page intent has no
// activity to open.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import app.task.Task;
import app.task.TaskCompletionSource;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.feature.service.AuthService;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService implements AuthService {
    public static final int SIGN_IN_REQUIRED = 2002;

    public static final String SIGN_IN_ACTION = "com.huawei.hms.account.signIn";

    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(HuaweiIdAuthParams params) {
        this.params = params;
    }

    @Override
    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }

    @Override
    public Task<AuthHuaweiId> silentSignIn() {
        TaskCompletionSource<AuthHuaweiId> source = new TaskCompletionSource<>();
        String uid = System.getProperty("hwid.uid");
        String accessToken = System.getProperty("hwid.accessToken");
        if (uid == null || uid.isEmpty() || accessToken == null || accessToken.isEmpty()) {
            source.task.setException(new ApiException(SIGN_IN_REQUIRED, "sign in required"));
            return source.task;
        }
        String countryCode = System.getProperty("hwid.countryCode", "");
        AuthHuaweiId account = new AuthHuaweiId(uid, uid, uid, System.getProperty("hwid.displayName", ""), "",
            params.isAccessToken() ? accessToken : null,
            params.isAuthorizationCode() ? System.getProperty("hwid.authorizationCode", "") : null, countryCode,
            countryCode, 0, 0, params.getRequestScopes());
        // hwid.expirationTimeSecs: when the sign-in runs out (epoch seconds); unset, it never does.
        account.setExpirationTimeSecs(Long.getLong("hwid.expirationTimeSecs", 0L));
        source.task.setResult(account);
        return source.task;
    }
}
