/*
 * Handles the reply to an access-token request. A non-200 code goes to the owner's sign-in error
 * handler. A reply that is not a String, or that does not parse into a token entity, triggers an
 * access-token refresh. A parsed token pair is passed on with the stored account to fetch user
 * info from the cloud.
 */
package app.hms.signin;

import app.json.JsonHelper;
import app.log2.Logger;
import app.device.callback.ResultCallback;

import com.huawei.smarthome.common.entity.entity.model.cloud.GetTokenResponseEntity;

/**
 * 获取 AccessToken 的回调, 成功后继续获取用户信息
 */
public class AccessTokenCallback implements ResultCallback {

    /**
     * Owner whose static helpers receive each outcome; account is carried through unchanged into
     * the user-info request.
     */
    public final HomeStateManager owner;
    public final String account;

    public AccessTokenCallback(HomeStateManager owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onResult(int errorCode, String errorMsg, Object response) {
        if (errorCode != 200) {
            HomeStateManager.onSignInErrorStatic(owner, errorCode);
            Logger.warn(true, HomeStateManager.LOG_TAG, "getAccessToken errorCode error: ",
                errorCode + ", msg " + errorMsg);
            return;
        }
        if (!(response instanceof String)) {
            HomeStateManager.refreshAccessTokenStatic(owner);
            Logger.warn(true, HomeStateManager.LOG_TAG, "getAccessToken response is error");
            return;
        }
        GetTokenResponseEntity tokenEnt = JsonHelper.parseObject((String) response, GetTokenResponseEntity.class);
        if (tokenEnt == null) {
            HomeStateManager.refreshAccessTokenStatic(owner);
            Logger.warn(true, HomeStateManager.LOG_TAG, "getAccessToken response is invalid");
            return;
        }
        Logger.warn(true, HomeStateManager.LOG_TAG, "getAccessToken response");
        // Only this success path reaches the user-info request; the refresh token comes before the
        // access token in the argument order, and the final argument is false.
        HomeStateManager.getUserInfoFromCloudStatic(owner, account, tokenEnt.getRefreshToken(),
            tokenEnt.getAccessToken(), false);
    }
}
