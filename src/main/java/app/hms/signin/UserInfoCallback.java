/*
 * Completes a sign-in by handling the user-info reply. A non-200 code goes to the owner's sign-in
 * error handler, and an unusable body triggers an access-token refresh. A parsed entity is
 * combined with the stored account id and tokens into login info for handleLoginInfo. Every path
 * ends by calling resetRefreshingFlag with saveFlag.
 */
package app.hms.signin;

import app.json.JsonHelper;
import app.log2.Logger;
import app.device.callback.ResultCallback;

import com.huawei.smarthome.common.entity.entity.model.cloud.GetUserInfoResponseEntity;

/**
 * 获取更新用户信息的回调
 */
public class UserInfoCallback implements ResultCallback {
    public final HomeStateManager owner;
    /**
     * Never chooses a branch here; it is only passed to resetRefreshingFlag.
     */
    public final boolean saveFlag;
    public final String accountId;
    public final String accessToken;
    public final String refreshToken;

    public UserInfoCallback(HomeStateManager owner, boolean saveFlag, String id, String accessToken,
                     String refreshToken) {
        this.owner = owner;
        this.saveFlag = saveFlag;
        this.accountId = id;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    @Override
    public void onResult(int code, String message, Object response) {
        if (code != 200) {
            HomeStateManager.onSignInErrorStatic(owner, code);
            HomeStateManager.resetRefreshingFlag(owner, saveFlag);
            Logger.warn(true, HomeStateManager.LOG_TAG, "getUserLoginInfo errorCode error: ", code);
            return;
        }
        if (!(response instanceof String)) {
            HomeStateManager.refreshAccessTokenStatic(owner);
            HomeStateManager.resetRefreshingFlag(owner, saveFlag);
            Logger.warn(true, HomeStateManager.LOG_TAG, "getUserLoginInfo response is error");
            return;
        }
        GetUserInfoResponseEntity userEnt =
            JsonHelper.parseObject((String) response, GetUserInfoResponseEntity.class);
        if (userEnt == null) {
            HomeStateManager.refreshAccessTokenStatic(owner);
            HomeStateManager.resetRefreshingFlag(owner, saveFlag);
            Logger.warn(true, HomeStateManager.LOG_TAG, "getUserLoginInfo response is invalid");
            return;
        }
        Logger.i(true, HomeStateManager.LOG_TAG, "hms lite login success, save user info now!");
        owner.handleLoginInfo(
            HomeStateManager.buildLoginInfoStatic(owner, accountId, accessToken, refreshToken, userEnt), true);

        // The flag reset comes after handleLoginInfo, just as on the error paths, where it follows
        // the error or refresh call.
        HomeStateManager.resetRefreshingFlag(owner, saveFlag);
    }
}
