/*
 * Singleton that runs the HMS lite sign-in flow and later access-token refreshes. signIn builds a
 * client whose auth code goes to authCallback. getAccessToken exchanges that code through
 * AccountManager, getUserInfoFromCloud then fetches the user profile, and buildLoginInfo assembles
 * the result. Every failure path goes through onSignInError, which ends the attempt with
 * checkResetLoginInit from HmsLoginProcess. A WorkerHandler on a dedicated HandlerThread handles
 * message 2005 to refresh and 2009 to show a result message on the current activity's UI thread.
 * The static accessors give the separate callback classes access to private state and steps.
 */
package app.hms.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.cloud.account.AccountManager;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.locale.CountryUtils;
import app.log.Helpers;

import app.log2.Logger;

import com.huawei.hwidauth.api.HuaWeiIdSignInClient;
import com.huawei.hwidauth.api.HuaweiIdOAuthService;
import com.huawei.hwidauth.api.ParmaInvalidException;
import com.huawei.hwidauth.api.ResultCallBack;
import com.huawei.hwidauth.api.SignInResult;
import com.huawei.hwidauth.api.Status;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetTokenEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetUserInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetUserInfoResponseEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.LoginInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RefreshTokenEntity;
import com.huawei.belderel.R;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import account.login.HwAccountHelper;
import app.domainconfig.DomainConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HomeStateManager extends HmsLoginProcess {
    public static final String LOG_TAG = "r";

    /**
     * Bound to the looper of the HandlerThread started in the constructor and returned by the
     * getHandler override.
     */
    public WorkerHandler workerHandler;
    /**
     * Assigned in signIn only after the activity, repeat and network checks pass;
     * dispatchSignInResult reads it to show messages.
     */
    public Activity currentActivity;
    /**
     * While true, refreshAccessToken returns early. It is cleared through
     * clearRefreshingFlag(true) or setRefreshingFlag.
     */
    public boolean refreshingToken;
    public KeyedEventBus.Subscriber eventListener = new SignInEventListener(this);
    public ResultCallBack<SignInResult> authCallback = new SignInResultCallback(this);

    /**
     * The JVM runs holder initialization once, on the first getInstance call, so that call is the
     * one that starts the worker thread and registers eventListener.
     */
    private static final class InstanceHolder {
        public static final HomeStateManager instance = new HomeStateManager();
    }

    public static HomeStateManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Unlike signIn, a missing network here returns silently without posting a message.
     */
    public void openAccountCenter(Activity activity) {
        if (activity == null) {
            Logger.warn(true, LOG_TAG, "activity is null");
            return;
        }
        if (isRepeatedCall()) {
            Logger.warn(true, LOG_TAG, "sign too fast");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            Logger.warn(true, LOG_TAG, "no network return!");
            return;
        }
        Logger.info(true, LOG_TAG, "hms lite sdk open account center");
        HuaweiIdOAuthService.openAccountManager(activity, DataBaseApiBase.getAccessToken(), String.valueOf(CountryUtils.appId),
                DataBaseApiBase.getDefaultUuid(), null, new SignOutResultCallback(this));
    }

    @Override
    public Handler getHandler() {
        return workerHandler;
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void onLoginRefresh() {
    }

    public void signIn(Activity activity) {
        if (activity == null) {
            Logger.warn(true, LOG_TAG, "activity is null");
            return;
        }
        if (isRepeatedCall()) {
            Logger.warn(true, LOG_TAG, "sign too fast");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            Logger.warn(true, LOG_TAG, "no network return!");
            // With no network the user still gets feedback: a 2009 message whose arg1 is -1 and
            // whose text is the no-network string.
            sendDelayedMessage(2009, -1, AppEnvironment.getString2(R.string.msg_no_network));
            return;
        }
        Logger.info(true, LOG_TAG, "hms lite sdk sign in");
        // Stored before the SDK call so that later result messages have an activity to run on.
        currentActivity = activity;
        HuaWeiIdSignInClient.Builder builder = new HuaWeiIdSignInClient.Builder(activity)
                .setAppId(String.valueOf(CountryUtils.appId))
                .setRedirectUri("hms://redirect_url")
                .setSN(DataBaseApiBase.getDefaultUuid());

        String baseScope = DomainConfigManager.getInstance().getStringResource(R.string.hms_device_base_scope);
        String skillScope = DomainConfigManager.getInstance().getStringResource(R.string.hms_device_skill_scope);
        String devicesScope = DomainConfigManager.getInstance().getStringResource(R.string.hms_devices_scope);
        String accountCountryScope = DomainConfigManager.getInstance().getStringResource(R.string.hms_account_country_scope);
        String accountGenderScope = DomainConfigManager.getInstance().getStringResource(R.string.hms_account_gender_scope);
        String accountListScope = DomainConfigManager.getInstance().getStringResource(R.string.hms_account_list_scope);

        // all six scopes are requested only when every one of them is configured
        String[] scope;
        // Any one of the six scopes being empty gives an empty scope array, not a partial one; for
        // example, with the base and skill scopes set but the devices scope empty, the result is
        // {}.
        if (TextUtils.isEmpty(baseScope) || TextUtils.isEmpty(skillScope) || TextUtils.isEmpty(devicesScope)) {
            Logger.warn(true, LOG_TAG, "scope is abnormal");
            scope = new String[]{};
        } else if (TextUtils.isEmpty(accountGenderScope) || TextUtils.isEmpty(accountListScope) || TextUtils.isEmpty(accountCountryScope)) {
            Logger.warn(true, LOG_TAG, "scope is abnormal");
            scope = new String[]{};
        } else {
            scope = new String[]{baseScope, skillScope, devicesScope, accountCountryScope, accountGenderScope, accountListScope};
        }
        // The auth code from a successful sign-in is delivered to authCallback.
        HuaWeiIdSignInClient client = builder.setScopes(scope).requestAuthCode(authCallback).build();
        try {
            // The logging-in state is set before the SDK call. If the call throws,
            // onSignInError(-1) then runs checkResetLoginInit.
            checkSetLoggingIn();
            client.signIn();
        } catch (ParmaInvalidException e) {
            onSignInError(-1);
            Logger.error(true, LOG_TAG, Helpers.appendExceptionMessage(e, Helpers.newBuilderOf("hms lite sdk sign in error, ")));
        }
    }

    public void refreshAccessToken() {
        Logger.info(true, LOG_TAG, "hms lite start refresh access token");
        // The network check comes before the flag check and the flag is not set on this path, so a
        // call without network leaves refreshingToken unchanged.
        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            Logger.warn(true, LOG_TAG, "no network return!");
            return;
        }
        if (refreshingToken) {
            Logger.warn(true, LOG_TAG, "refreshing token, not do again!");
            return;
        }
        // Set before the asynchronous request, so a second call made while it is in flight returns
        // at the check above.
        refreshingToken = true;
        RefreshTokenEntity refreshTokenEntity = new RefreshTokenEntity();
        refreshTokenEntity.setAppId(String.valueOf(CountryUtils.appId));
        refreshTokenEntity.setRefreshToken(DataBaseApiBase.getRefreshToken());
        AccountManager.refreshAccessToken(refreshTokenEntity, new RefreshTokenCallback(this), 3);
    }

    public final void getAccessToken(String authCode) {
        Logger.info(true, LOG_TAG, "hms lite start get access token");
        GetTokenEntity getTokenEntity = new GetTokenEntity();
        getTokenEntity.setAppId(String.valueOf(CountryUtils.appId));
        try {
            // The encoded code is sent to the server, while AccessTokenCallback receives the raw
            // authCode. Every Java platform supports UTF-8, so the catch branch is not expected to
            // run.
            getTokenEntity.setCode(URLEncoder.encode(authCode, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            onSignInError(-1);
            Logger.error(true, LOG_TAG, "getAccessToken code encode exception");
            return;
        }
        AccountManager.getToken(getTokenEntity, new AccessTokenCallback(this, authCode), 3);
    }

    /**
     * Only clears the flag and never sets it, so passing false leaves any refresh in progress
     * marked as running.
     */
    public final void clearRefreshingFlag(boolean flag) {
        if (flag) {
            refreshingToken = false;
        }
    }

    public final LoginInfoEntity buildLoginInfo(String authCode, String refreshToken, String accessToken, GetUserInfoResponseEntity userInfo) {
        LoginInfoEntity result = new LoginInfoEntity();
        // Changes the caller's userInfo in place: a nickname of "" with login name "abc" becomes
        // nickname "abc" before it is stored in the result.
        if (TextUtils.isEmpty(userInfo.getNickName())) {
            userInfo.setNickName(userInfo.getLoginUserName());
        }
        result.setUserInfo(userInfo);
        result.setRefreshToken(refreshToken);
        result.setAccessToken(accessToken);
        result.setAuthCode(authCode);
        return result;
    }

    public final void getUserLoginInfo(String accessToken, boolean flag) {
        // Pairs the stored server auth code and refresh token with the access token passed in.
        String serverAuthCode = DataBaseApiBase.getServerAuthCode();
        String refreshToken = DataBaseApiBase.getRefreshToken();
        getUserInfoFromCloud(serverAuthCode, refreshToken, accessToken, flag);
    }

    public final void getUserInfoFromCloud(String serverAuthCode, String refreshToken, String accessToken, boolean flag) {
        Logger.info(true, LOG_TAG, "hms lite start get info from cloud");
        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            // Each early exit both reports the error and clears the refresh flag (when flag is
            // true), so a failed refresh does not block later refreshes.
            onSignInError(-1);
            clearRefreshingFlag(flag);
            Logger.warn(true, LOG_TAG, "no network return!");
            return;
        }
        // All three values must be non-empty before the user-info request is sent.
        if (TextUtils.isEmpty(serverAuthCode) || TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(accessToken)) {
            onSignInError(-1);
            clearRefreshingFlag(flag);
            Logger.warn(true, LOG_TAG, "getUserLoginInfo info is empty");
            return;
        }
        GetUserInfoEntity getUserInfoEntity = new GetUserInfoEntity();
        getUserInfoEntity.setAccessToken(accessToken);
        AccountManager.getUserLoginInfo(getUserInfoEntity, new UserInfoCallback(this, flag, serverAuthCode, refreshToken, accessToken), 3);
    }

    /**
     * The user message and the failure event go out only when the HMS login state is 2;
     * checkResetLoginInit runs in every case.
     */
    public final void onSignInError(int error) {
        if (DataBaseApiBase.getHmsLoginState() == 2) {
            HwAccountHelper.clearWebViewData();
            // The error code travels as arg1 and reaches dispatchSignInResult as its index
            // argument.
            sendDelayedMessage(2009, error, AppEnvironment.getString2(R.string.IDS_plugin_devicelist_local_auth_error));
            KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_fail", Integer.valueOf(error)));
        }
        checkResetLoginInit();
    }

    public final boolean isSignInTimeout(Status status) {
        // Only status code 6 counts as a timeout; a null status gives false.
        return status != null && status.getStatusCode() == 6;
    }

    static final class WorkerHandler extends WeakHandler<HomeStateManager> {
        public WorkerHandler(HomeStateManager homeStateManager, Looper looper) {
            super(homeStateManager, looper);
        }

        @Override
        public void handleMessage(HomeStateManager homeStateManager, Message msg) {
            // handleMessage receives the manager as a parameter that can be null, so both null
            // checks run before any dispatch.
            if (msg == null) {
                Logger.warn(true, LOG_TAG, "handleMessage msg is null");
                return;
            }
            if (homeStateManager == null) {
                Logger.warn(true, LOG_TAG, "WorkerHandler, object is null");
                return;
            }

            Logger.info(true, LOG_TAG, "WorkerHandler, msg what = ", Integer.valueOf(msg.what));
            // 2005 refreshes the access token, 2009 shows a sign-in result message
            switch (msg.what) {
                case 2005:
                    homeStateManager.refreshAccessToken();
                    return;
                case 2009:
                    HomeStateManager.dispatchSignInResult(homeStateManager, msg.arg1, msg.obj);
                    return;
                // Any other message code is ignored.
                default:
                    return;
            }
        }
    }

    public HomeStateManager() {
        // The thread is named with LOG_TAG and started before getLooper is called, so the handler
        // gets a running looper and its work stays off the main thread.
        HandlerThread handlerThread = new HandlerThread(LOG_TAG);
        handlerThread.start();
        workerHandler = new WorkerHandler(this, handlerThread.getLooper());
        // Subscribes eventListener to the "hms_get_sign_in_result" key, passing 0 as the second
        // argument.
        KeyedEventBus.register(eventListener, 0, "hms_get_sign_in_result");
    }

    /**
     * A user cancel or a sign-in timeout ends the login attempt without an error message.
     */
    public void onSignInCancel() {
        checkResetLoginInit();
    }

    // Static entry points used by the sign-in callbacks.
    public static void refreshAccessTokenStatic(HomeStateManager owner) {
        owner.refreshAccessToken();
    }

    public static void onSignInErrorStatic(HomeStateManager owner, int error) {
        owner.onSignInError(error);
    }

    public static void getAccessTokenStatic(HomeStateManager owner, String authCode) {
        owner.getAccessToken(authCode);
    }

    public static boolean isSignInTimeoutStatic(HomeStateManager owner, Status status) {
        return owner.isSignInTimeout(status);
    }

    public static void getUserInfoFromCloudStatic(HomeStateManager owner, String serverAuthCode, String refreshToken,
        String accessToken, boolean flag) {
        owner.getUserInfoFromCloud(serverAuthCode, refreshToken, accessToken, flag);
    }

    public static LoginInfoEntity buildLoginInfoStatic(HomeStateManager owner, String authCode, String refreshToken,
        String accessToken, GetUserInfoResponseEntity userInfo) {
        return owner.buildLoginInfo(authCode, refreshToken, accessToken, userInfo);
    }

    public static void getUserLoginInfoStatic(HomeStateManager owner, String accessToken, boolean flag) {
        owner.getUserLoginInfo(accessToken, flag);
    }

    public static Activity getCurrentActivity(HomeStateManager owner) {
        return owner.currentActivity;
    }

    public static Handler getWorkerHandler(HomeStateManager owner) {
        return owner.workerHandler;
    }

    /**
     * Assigns the value directly, while resetRefreshingFlag can only clear the flag, and only when
     * its argument is true.
     */
    public static void setRefreshingFlag(HomeStateManager owner, boolean refreshing) {
        owner.refreshingToken = refreshing;
    }

    public static void resetRefreshingFlag(HomeStateManager owner, boolean flag) {
        owner.clearRefreshingFlag(flag);
    }

    /**
     * Runs on the worker thread. If there is no current activity or obj is not a String, pending
     * 2009 messages are removed; otherwise ToastRunnable is posted to the activity's UI thread.
     * For example, signIn without network arrives here with index -1 and the no-network text.
     */
    public static void dispatchSignInResult(HomeStateManager object, int index, Object obj) {
        Activity activity = object.currentActivity;
        if (activity == null) {
            object.workerHandler.removeMessages(2009);
        } else if (!(obj instanceof String)) {
            object.workerHandler.removeMessages(2009);
        } else {
            String message = (String) obj;
            activity.runOnUiThread(new ToastRunnable(object, message, index));
        }
    }
}
