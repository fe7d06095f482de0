package app.hms.signin;

import android.text.TextUtils;

import app.log2.Logger;

import com.huawei.hwidauth.api.Result;
import com.huawei.hwidauth.api.ResultCallBack;
import com.huawei.hwidauth.api.SignInResult;
import com.huawei.hwidauth.api.Status;

/**
 * HMS SDK 登录结果回调
 */
public class SignInResultCallback implements ResultCallBack {

    public final HomeStateManager owner;

    public SignInResultCallback(HomeStateManager owner) {
        this.owner = owner;
    }

    /**
     * @param result 调用结果
     */
    @Override
    public void onResult(Result result) {
        // A null result passes the cast and is handled below; any other type must be a
        // SignInResult.
        SignInResult signInResult = (SignInResult) result;
        if (signInResult == null) {
            HomeStateManager.refreshAccessTokenStatic(owner);
            Logger.warn(true, HomeStateManager.LOG_TAG, "signInResult is null");
            return;
        }
        Status status = signInResult.getStatus();
        if (status == null) {
            HomeStateManager.refreshAccessTokenStatic(owner);
            Logger.warn(true, HomeStateManager.LOG_TAG, "signInResult status is null");
        } else if (!status.isSuccess()) {
            // The owner decides from the status whether this is a timeout; in that case
            // onSignInCancel runs and the error code is not reported.
            if (HomeStateManager.isSignInTimeoutStatic(owner, status)) {
                owner.onSignInCancel();
                Logger.warn(true, HomeStateManager.LOG_TAG, "hms lite sign in user cancel");
                return;
            }
            int errCode = status.getStatusCode();
            HomeStateManager.onSignInErrorStatic(owner, errCode);
            Logger.warn(true, HomeStateManager.LOG_TAG, "hms lite sign in status code: ", status.getStatusCode(),
                " msg: ", status.getStatusMessage());
        } else {
            String authCode = signInResult.getAuthorizationCode();
            // A null or empty code counts as unusable, the same as a missing status.
            if (TextUtils.isEmpty(authCode)) {
                HomeStateManager.refreshAccessTokenStatic(owner);
                Logger.warn(true, HomeStateManager.LOG_TAG, "signInResult status is null");
            } else {
                HomeStateManager.getAccessTokenStatic(owner, authCode);
            }
        }
    }
}
