/*
 * Starts the cloud account calls (login, logout, token fetch, user-info fetch and token refresh)
 * and turns each network reply into a ResultCallback result made of a code, a status text and a
 * payload. Login and logout go straight to CloudApi with private RequestCallback classes defined
 * here. The token, user-info and refresh calls are wrapped in MonitoredTask subclasses and
 * submitted to CommonThreadPool. Each entry point returns without reporting when the callback is
 * null, and reports -1 with the operation name when its input entity is null. A failure code of 0
 * is treated as -2, and a retry happens only for -2 with retries left.
 */
package app.cloud.account;

import app.commonpool.CommonThreadPool;
import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.http.CloudApi;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.entity.entity.model.cloud.GetTokenEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetUserInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.LoginEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.LoginOutputEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RefreshTokenEntity;

/**
 * accountManager
 */
public class AccountManager {
    /**
     * tag
     */
    public static final String TAG = "x";

    /**
     * loginCloud
     */
    public static void login(LoginEntity loginEntity, ResultCallback callback, int retryCount) {
        // With no callback there is nowhere to report, so the call is dropped without the warning
        // that getToken, getUserLoginInfo and refreshAccessToken log.
        if (callback == null) {
            return;
        }
        if (loginEntity == null) {
            callback.onResult(-1, "Error", "login");
            return;
        }
        // The inner callback keeps the entity and retryCount so that a failure can restart the
        // login with the same inputs.
        RequestCallback callbackInner = new LoginCallback(loginEntity, callback, retryCount);
        // Unlike the token and user-info calls, login is not submitted to CommonThreadPool, and
        // its outcome is delivered through callbackInner.
        CloudApi.getInstance().login(loginEntity, callbackInner);
    }


    /**
     * getToken
     * @param tokenEntity  tokenEntity
     * @param callback callback
     * @param retryCount retryCount
     */
    public static void getToken(GetTokenEntity tokenEntity, ResultCallback callback, int retryCount) {
        if (callback == null) {
            Logger.warn(true, AccountManager.TAG, "hms lite getToken callback is null");
            return;
        }
        if (tokenEntity == null) {
            callback.onResult(-1, "Error", "getToken");
            return;
        }
        // The identify string is stored in the task and returned by its getIdentify.
        String identify = TAG + "_getToken";
        // When the request fails with 0 or -2, GetTokenCallback calls getToken again with
        // retryCount - 1, so each retry is a new task on the pool.
        CommonThreadPool.execute(new GetTokenTask(tokenEntity, callback, retryCount, identify));
    }


    /**
     * getUserLoginInfo
     * @param getUserInfoEntity  getUserInfoEntity
     * @param callback callback
     * @param retryCount retryCount
     */
    public static void getUserLoginInfo(GetUserInfoEntity getUserInfoEntity, ResultCallback callback, int retryCount) {
        if (callback == null) {
            Logger.warn(true, AccountManager.TAG, "getUserLoginInfo callback is null");
            return;
        }
        if (getUserInfoEntity == null) {
            callback.onResult(-1, "Error", "getUserLoginInfo");
            return;
        }
        String identify = TAG + "_getUserLoginInfo";
        // GetUserLoginInfoCallback re-enters this method with one fewer retry, so each retry is
        // queued as a fresh task.
        CommonThreadPool.execute(new GetUserLoginInfoTask(getUserInfoEntity, callback, retryCount, identify));
    }


    /**
     * refreshAccessToken
     * @param refreshTokenEntity  refreshTokenEntity
     * @param callback callback
     * @param retryCount retryCount
     */
    public static void refreshAccessToken(RefreshTokenEntity refreshTokenEntity, ResultCallback callback, int retryCount) {
        if (callback == null) {
            Logger.warn(true, AccountManager.TAG, "getUserLoginInfo callback is null");
            return;
        }
        if (refreshTokenEntity == null) {
            callback.onResult(-1, "Error", "refreshAccessToken");
            return;
        }
        String identify = TAG + "_getUserLoginInfo";
        // RefreshTokenCallback re-enters this method with retryCount - 1 after a 0 or -2 failure.
        CommonThreadPool.execute(new RefreshTokenTask(refreshTokenEntity, callback, retryCount, identify));
    }

    /**
     * logoutCloud
     */
    public static void logout(ResultCallback callback) {
        // Logout takes no entity, so the callback is the only input that is checked.
        if (callback == null) {
            return;
        }

        RequestCallback callbackInner = new LogoutCallback(callback);
        // The logout result is read from the reply to getEndUserToken, which LogoutCallback
        // interprets.
        CloudApi.getInstance().getEndUserToken(callbackInner);
    }

    /**
     * Maps the CloudApi login reply to code 0 with a parsed LoginOutputEntity, or to an error code
     * with the text login as payload.
     */
    private static class LoginCallback implements RequestCallback {
        public ResultCallback callback;
        public LoginEntity loginEntity;
        public int retryCount;

        public LoginCallback(LoginEntity loginEntity, ResultCallback callback, int retryCount) {
            this.loginEntity = loginEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int responseCode, Object responseEntity) {
            // A 0 is folded into -2 so that both take the retry branch; for example, code 0 with
            // retryCount 1 is retried, while 500 is reported at once.
            int statusCode = responseCode;
            if (statusCode == 0) {
                statusCode = -2;
            }

            if ((statusCode == -2) && retryCount > 0) {
                // 重试
                Logger.logError(TAG,
                    statusCode, "msgno=", 5003L,
                    "| request failed timeout due to login iot smarthome cloud failed. ");
                EventReporter.reportCount(5003L, -2L);
                // The retry is handed to CommControl with the same entity and callback and with
                // retryCount passed unchanged.
                CommControl.getInstance().login(loginEntity,callback,retryCount);
            } else {
                // The normalized code is reported here, so a raw 0 reaches the caller as -2.
                callback.onResult(statusCode, "Error", "login");
                Logger.logError(TAG,
                    statusCode, "msgno=", 5003L,
                    "| request failed due to login iot smarthome cloud failed. ");
                EventReporter.reportCount(5003L, statusCode);
            }
        }

        @Override
        public void onRequestSuccess(int responseCode, Object responseEntity) {
            // Only 200 counts as success; any other code arriving on the success path is reported
            // as -1.
            if (responseCode == 200) {
                if (responseEntity instanceof String) {
                    LoginOutputEntity loginOutput = JsonHelper.parseObject((String)responseEntity, LoginOutputEntity.class);
                    // The caller gets code 0 and the parsed LoginOutputEntity before the success
                    // event is logged and counted.
                    callback.onResult(0, "OK", loginOutput);
                    Logger.logInfo(true, TAG,
                            "msgno=", 5003L,
                            "|  login iot smarthome cloud success ");
                    EventReporter.reportCount(5003L, 0L);
                }
            } else {
                callback.onResult(-1, "Error", "login");
                Logger.logError(TAG,
                    responseCode, "msgno=", 5003L,
                    "| request success ,but login iot smarthome cloud failed. ");
                EventReporter.reportCount(5003L, responseCode);
            }
        }
    }

    /**
     * Maps the getEndUserToken reply to a logout result, and has no retry path.
     */
    private static class LogoutCallback implements RequestCallback {
        public ResultCallback callback;

        public LogoutCallback(ResultCallback callback) {
            this.callback = callback;
        }


        @Override
        public void onRequestFailure(int responseCode, Object responseEntity) {
            int statusCode = responseCode;
            // 0 becomes -2 here as well, and it goes straight to the caller because nothing is
            // retried.
            if (statusCode == 0) {
                statusCode = -2;
            }
            callback.onResult(statusCode, "Error", "logout");
            Logger.logError(TAG,
                statusCode, "msgno=", 5004L,
                "| request failed due to logout iot smarthome cloud failed. ");
            EventReporter.reportCount(5004L, statusCode);
        }

        @Override
        public void onRequestSuccess(int responseCode, Object responseEntity) {
            if (responseCode == 200) {
                // On 200 the response body is passed through unparsed, whatever its type.
                callback.onResult(0, "OK", responseEntity);
                Logger.logInfo(true, TAG,
                        "msgno=", 5004L,
                        "| logout iot smarthome cloud success ");
                EventReporter.reportCount(5004L, 0L);
            } else {
                callback.onResult(-1, "Error", "logout");
                Logger.logError(TAG,
                    responseCode, "msgno=", 5004L,
                    "| request success,but logout iot smarthome cloud failed. ");
                EventReporter.reportCount(5004L, responseCode);
            }
        }
    }
}
