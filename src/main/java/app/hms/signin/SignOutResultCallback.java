/*
 * Checks an HMS SDK sign-out result: a null result, null status or unsuccessful status is logged
 * and dropped, and only a successful sign-out calls HwAccountHelper.reportLoginFailure.
 */
package app.hms.signin;

import app.log2.Logger;
import account.login.HwAccountHelper;

import com.huawei.hwidauth.api.Result;
import com.huawei.hwidauth.api.ResultCallBack;
import com.huawei.hwidauth.api.SignOutResult;

/**
 * HMS SDK 登出结果回调
 */
public class SignOutResultCallback implements ResultCallBack {

    public SignOutResultCallback(HomeStateManager home) {
    }

    @Override
    public void onResult(Result result) {
        SignOutResult signOutResult = (SignOutResult) result;
        // The checks short-circuit left to right, so getStatus is never called on a null result.
        if (signOutResult == null
                || signOutResult.getStatus() == null
                || !signOutResult.getStatus().isSuccess()) {
            Logger.warn(false, HomeStateManager.LOG_TAG, "hms lite sdk account center sign out error");
            return;
        }
        HwAccountHelper.reportLoginFailure();
    }
}
