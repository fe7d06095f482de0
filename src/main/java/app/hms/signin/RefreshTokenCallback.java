/*
 * Handles the reply to an access-token refresh. Code 400040002 clears the refreshing flag, cancels
 * the owner's pending retry and logs the user out with -7. Any other non-200 code or unusable body
 * only clears the flag. A parsed token entity goes on to a login-info request.
 */
package app.hms.signin;

import app.json.JsonHelper;
import app.log2.Logger;
import app.device.callback.ResultCallback;
import account.login.HmsLoginStateManager;

import com.huawei.smarthome.common.entity.entity.model.cloud.GetTokenResponseEntity;

/**
 * 刷新 AccessToken 的回调
 */
public class RefreshTokenCallback implements ResultCallback {

    public final HomeStateManager owner;

    public RefreshTokenCallback(HomeStateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int errorCode, String errorMsg, Object response) {
        // This code is checked before the generic non-200 branch, which would otherwise catch it
        // and leave the retry scheduled.
        if (errorCode == 400040002) {
            HomeStateManager.setRefreshingFlag(owner, false);
            HomeStateManager.getWorkerHandler(owner).removeCallbacks(owner.retryRunnable);
            HmsLoginStateManager.getInstance().logout(-7);
            return;
        }
        if (errorCode != 200) {
            HomeStateManager.setRefreshingFlag(owner, false);
            Logger.warn(true, HomeStateManager.LOG_TAG, "refreshAccessToken errorCode error: ", errorCode);
            return;
        }
        if (!(response instanceof String)) {
            HomeStateManager.setRefreshingFlag(owner, false);
            Logger.warn(true, HomeStateManager.LOG_TAG, "refreshAccessToken response is error");
            return;
        }
        GetTokenResponseEntity tokenEnt =
            JsonHelper.parseObject((String) response, GetTokenResponseEntity.class);
        if (tokenEnt == null) {
            HomeStateManager.setRefreshingFlag(owner, false);
            Logger.warn(true, HomeStateManager.LOG_TAG, "refreshAccessToken response is invalid");
            return;
        }
        // The refreshing flag is not cleared on this path; only the new access token is passed on,
        // with true.
        HomeStateManager.getUserLoginInfoStatic(owner, tokenEnt.getAccessToken(), true);
    }
}
