/*
 * Runs account sign-in through the HMS auth service as one shared instance built on
 * HmsSignInManager. bindActivity stores the activity and builds authService, which
 * startSilentSignIn and the sign-in page paths depend on. handleSignInResult counts each status
 * code in mErrorCounts and stores user info on a usable sign-in. For codes 2001, 2002, 2004, 2007
 * and 907135003 it may open a sign-in page, whose outcome comes back through onActivityResult as
 * request 1003 or 2040. Connection errors arrive in onError, and most failure paths end in
 * onSignInResultFail, which posts a failure event and schedules retry message 2005.
 */
package account.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import app.domain.grs.DomainManager;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.util.ActivityStackManager;
import app.common.util.AppUtils;
import app.common.util.GeneralUtils;
import app.common.util.NavigationBarMonitor;
import app.res.HomeUtils;
import app.bus.KeyedEventBus;
import app.log2.CrashLogger;
import app.core.common.report.event.ErrorReport;
import app.hms.signin.HmsSignInManager;
import app.hms.signin.HostPingTask;
import app.hms.signin.SignInMessages;
import app.task.CanceledListener;
import app.task.Task;
import app.task.TaskExecutors;
import app.task.internal.CancelAwareListener;
import app.task.internal.TaskImpl;
import app.device.callback.ResultCallback;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.feature.service.AuthService;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetUserInfoResponseEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.LoginInfoEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.homeservice.manager.login.hms.HmsService;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Signed in using the hwid SDK
 *
 */
public class HmsLoginManager extends HmsSignInManager
{
    public static final String TAG = "k";

    /**
     * Maps a status code to how many times countLoginError has counted it. isBackgroundControlled
     * reads the counts, and a usable sign-in in handleSignInResult empties the map.
     */
    public Map<Integer, Integer> mErrorCounts = new HashMap<>(1);

    /**
     * Counts attempts to open a request-2040 sign-in page. At 2 the 2007/907135003 path stops
     * opening pages, and only status 0 in handleSignInResult resets it.
     */
    public int pullCount = 0;

    /**
     * Becomes true only for status 0 with an unexpired result. The end of handleSignInResult reads
     * it to choose between clearing the error counts and reporting failure.
     */
    public boolean isSignedIn = false;

    /**
     * Set by RemoteService when the account's password changed and its access token became
     * invalid. Nothing reads it.
     */
    public boolean passwordChanged = false;

    /**
     * Set by compareAndSet before a sign-in page opens for codes 2001, 2002 and 2004. It is
     * cleared when result 1003 or 2040 arrives, when no page can be opened, or by disconnect, so
     * a second page cannot open in between.
     */
    public AtomicBoolean isLoginInProgress = new AtomicBoolean(false);

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static final class SingletonHolder {
        public static final HmsLoginManager INSTANCE = new HmsLoginManager();
    }

    private HmsLoginManager() {
        super();
    }

    /**
     * get HmsLoginManager single instance
     *
     * @return HmsLoginManager
     */
    public static HmsLoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * set Access to the activity
     *
     * @param activity activity
     */
    public void bindActivity(Activity activity) {
        Logger.debug(true, HmsSignInManager.TAG, "bindActivity access");
        // A null argument leaves the stored activity unchanged, while getService below is passed
        // the parameter itself and so receives null.
        if (activity == null) {
            Logger.error(true, HmsSignInManager.TAG, "activity is null");
        } else {
            this.activity = activity;
        }
        HuaweiIdAuthParamsHelper mAuthParamsHelper =
                new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
        // Asks for an authorization code, access token and uid plus four scopes. The last scope
        // URL is looked up from DomainManager under url_device_right each time this method binds.
        mAuthParamsHelper.setAuthorizationCode()
                .setAccessToken()
                .setUid()
                .setScopeList(Arrays.asList(
                        new Scope("https://www.huawei.com/auth/account/base.profile"),
                        new Scope("https://www.huawei.com/auth/account/country"),
                        new Scope("https://www.huawei.com/auth/account/mobile.number"),
                        new Scope(DomainManager.getInstance().getUrl("url_device_right"))));
        // Replaces any earlier service; startSilentSignIn returns early while authService is still
        // null.
        authService = HuaweiIdAuthManager.getService(activity, mAuthParamsHelper.createParams());
    }

    /**
     * HmsSignInManager method
     *
     * @param connectErrorCode   connectErrorCode
     * @param errorCode          errorCode
     * @param errorMsg           errorMsg
     */
    @Override
    public void onError(int connectErrorCode, int errorCode, String errorMsg) {
        // Case 2004 passes the error to resolveError with request code 1000, and the outcome
        // comes back in onActivityResult. Only errorCode 6 without HMS support posts a bind-fail
        // event instead.
        switch (connectErrorCode) {
            case 2004:
                Logger.debug(true, TAG, "resolve connect error errorCode = ", errorCode);
                if (errorCode != 6) {
                    resolveError(activity, errorCode, 1000);
                } else {
                    if (NavigationBarMonitor.getInstance().isHuaweiDevice()) {
                        Logger.info(true, TAG, "enter hms resolver process", errorCode);
                        resolveError(activity, errorCode, 1000);
                    } else {
                        Logger.info(true, TAG, "enter guide process", errorCode);
                        Logger.debug(true, TAG, "resolveBindFailError");
                        KeyedEventBus.post(new KeyedEventBus.Event("hms_client_bind_fail"));
                    }
                }
                // Drops any still-queued 2004 message from handler once this error has been
                // handled.
                handler.removeMessages(2004);
                break;
            case 2005:
                // 2005 only clears the session, with no page, toast or event.
                HomeUtils.clearSession();
                break;
            case 2009:
                // A null or empty message skips the toast but is still logged.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showShortToastSync(activity, errorMsg);
                }
                Logger.warn(false, TAG, "errorCode = ", errorCode, ", errorMsg = ", errorMsg);
                handler.removeMessages(2009);
                break;
            default:
                break;
        }
    }

    /**
     * Always posts the failure event and schedules message 2005 after 5000 ms when a handler
     * exists. Only when the stored HMS login state is 2 does it also queue error message 2009 and
     * run resetLoginInit.
     */
    public final void onSignInResultFail(int rstCode) {
        Logger.debug(true, TAG, " isGetSignInResultSuc = false");
        KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_fail", rstCode));
        if(null != handler) {
            Logger.debug(true, TAG, "5s later retry refresh access token");
            handler.sendEmptyMessageDelayed(2005, 5 * 1000);
        }
        if (DataBaseApiBase.getHmsLoginState() == 2) {
            sendDelayedMessage(2009, rstCode, SignInMessages.getConnectErrorMessage());
            resetLoginInit();
        }
    }

    /**
     * Start Silent Sign In
     */
    @Override
    public void startSilentSignIn() {
        if (authService == null) {
            Logger.debug(true, HmsSignInManager.TAG, "connect access failed, auth service is null, will not connect.");
            return;
        }
        // silentSignInInProgress is a static flag on HmsSignInManager, so this check refuses an
        // overlapping silent sign-in. Within this method it is cleared only when no task comes
        // back.
        if (HmsSignInManager.silentSignInInProgress) {
            Logger.debug(true, HmsSignInManager.TAG, "silentSignIn doing, not do again");
            return;
        }
        HmsSignInManager.silentSignInInProgress = true;
        // Any earlier timeout message is removed, then message 3003 is queued 10 000 ms out before
        // the sign-in task starts.
        removeTimeoutMessage();
        handler.sendEmptyMessageDelayed(3003, 10 * 1000);
        Logger.info(true, HmsSignInManager.TAG, "connect access, will start silent signIn");
        // start login
        Task<AuthHuaweiId> task = authService.silentSignIn();

        // A null task must undo both the flag and the timeout; otherwise every later call would
        // stop at the in-progress check.
        if (task == null) {
            Logger.debug(true, HmsSignInManager.TAG, "login task is null, will not connect.");
            HmsSignInManager.silentSignInInProgress = false;
            removeTimeoutMessage();
            return;
        }

        // Success and failure go to this instance's handlers, cancellation to
        // onSilentSignInCancel, and completion to the static onSilentSignInComplete.
        task.addOnSuccessListener(this::onSilentSignInSuccess);
        task.addOnFailureListener(this::onSilentSignInFailed);
        // the canceled listener runs on the task library's default executor
        CanceledListener canceledListener = this::onSilentSignInCancel;
        // Requires the task to be a TaskImpl. Any other type throws ClassCastException after
        // silentSignInInProgress has already been set.
        TaskImpl<AuthHuaweiId> taskImpl = (TaskImpl<AuthHuaweiId>) task;
        Executor executor = TaskExecutors.INSTANCE.mainExecutor;
        taskImpl.addListener(new CancelAwareListener<>(executor, canceledListener));
        task.addOnCompleteListener(HmsSignInManager::onSilentSignInComplete);
    }

    /**
     * Disables receiving messages
     */
    public void disable() {
        Logger.debug(true, TAG, "function entry|disable");
        notifyReceiveMessage(false);
    }

    /**
     * client disconnection
     */
    public void disconnect() {
        // handler can be null here, so the pending retryRunnable is removed only when one exists.
        // Clearing isLoginInProgress lets the next 2001, 2002 or 2004 open a page again.
        if (handler != null) {
            handler.removeCallbacks(retryRunnable);
        }
        Logger.info(true, HmsSignInManager.TAG, "disconnect");
        isLoginInProgress.set(false);
    }

    /**
     * Enables receiving messages
     */
    public void enable() {
        Logger.debug(true, TAG, "function entry|enable");
        notifyReceiveMessage(true);
    }

    /**
     * Judging that the current operation is being controlled by the background
     *
     * @return the result
     */
    public boolean isBackgroundControlled() {
        // A logged-in account is never reported as controlled, whatever the counts hold.
        if (HwAccountHelper.isHmsLoggedIn()) {
            return false;
        }

        // A missing key counts as 0, so the Integer is never unboxed from null.
        int connectScopeCount = mErrorCounts.containsKey(907135700) ?
                mErrorCounts.get(907135700) : 0;
        int signTimeoutCount = mErrorCounts.containsKey(907135004) ?
                mErrorCounts.get(907135004) : 0;
        // One occurrence of either code is enough: counts 0 and 1 sum to 1 and return true.
        if (connectScopeCount + signTimeoutCount > 0) {
            Logger.debug(true, TAG, "connectScopeCount:", connectScopeCount);
            Logger.debug(true, TAG, "signTimeoutCount:", signTimeoutCount);
            return true;
        }
        int accountForceCount = mErrorCounts.containsKey(-9) ?
                mErrorCounts.get(-9) : 0;
        // -9 and 106 each need two or more occurrences; a count of exactly 1 falls through to the
        // next check.
        if (accountForceCount > 1) {
            Logger.debug(true, TAG, "accountForceCount:", accountForceCount);
            return true;
        }
        int tokenExpireCount = mErrorCounts.containsKey(106) ?
                mErrorCounts.get(106) : 0;
        if (tokenExpireCount > 1) {
            Logger.debug(true, TAG, "tokenExpireCount:", tokenExpireCount);
            return true;
        }
        return false;
    }

    /**
     * HmsSignInManager method
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(true, TAG, " onActivityResult() requestCode = ", requestCode, ", resultCode = ",
                resultCode);
        Logger.info(true, TAG, "Hms onActivityResult() requestCode= ", requestCode, ", resultCode= ", resultCode);
        // Request 1000 comes from resolveError in onError. Requests 1003 and 2040 come from the
        // sign-in pages opened in handleSignInResult.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // The do-while(false) lets each outcome break out after its own handling, so
                // exactly one branch runs.
                do {
                    // RESULT_OK without data is treated as a failure with code -1.
                    if (data == null) {
                        Logger.error(true, TAG, "doResultOk data is null");
                        onSignInResultFail(-1);
                        break;
                    }
                    SafeIntent safeData = new SafeIntent(data);
                    // A missing intent.extra.RESULT defaults to 0, which is handled as a resolved
                    // error: state 0, then a new query.
                    int errResultCode = safeData.getIntExtra("intent.extra.RESULT", 0);
                    if (errResultCode == 0) {
                        hmsConnectState = 0;
                        Logger.warn(false, TAG, "error resolve");
                        checkSetLoggingIn();
                        querySignInResult();
                        break;
                    }
                    // 13 with hmsConnectState 2 opens RemindActivity with the upgrade tip and does
                    // not report failure. Any other state fails with -1.
                    if (errResultCode == 13) {
                        Logger.info(true, TAG, "user cancel error resolve process");
                        if (hmsConnectState == 2) {
                            /*
                             * Add a tip for HMS low version
                             */
                            if (activity != null) {
                                Intent intentActivity = new Intent();
                                intentActivity.setClassName(activity, "com.huawei.smarthome.family.activity.RemindActivity");
                                intentActivity.putExtra("remind_content",
                                        activity.getString(R.string.HMS_low_version_upgrade_latest_version_tips));
                                intentActivity.putExtra("from_tag_key", TAG);
                                GeneralUtils.startActivitySafe(TAG, activity, intentActivity);
                            }
                            break;
                        }
                        onSignInResultFail(-1);
                        break;
                    }
                    // 8 retries the query once: the state moves from 2 to -1, so a second 8 finds
                    // -1 and reports failure instead.
                    if (errResultCode == 8) {
                        Logger.info(true, TAG, "inner error retry");
                        if (hmsConnectState == 2) {
                            hmsConnectState = -1;
                            querySignInResult();
                            break;
                        }
                        onSignInResultFail(-1);
                        break;
                    }
                    // Any other code queues error message 2009 with that code, then reports
                    // failure.
                    hmsConnectState = -1;
                    sendDelayedMessage(2009, errResultCode, SignInMessages.getConnectErrorMessage());
                    Logger.info(true, TAG, "unKnow error code");
                    onSignInResultFail(-1);
                } while (false);
            } else {
                // This path does not call onSignInResultFail. It posts the same failure event
                // itself and calls checkResetLoginInit, so no 2005 retry message is queued.
                hmsConnectState = -1;
                KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_fail", -1));
                sendDelayedMessage(2009, resultCode, SignInMessages.getCheckTipMessage());
                Logger.warn(false, TAG, "call error resolve error");
                checkResetLoginInit();
            }
        } else if (requestCode == 1003 || requestCode == 2040) {
            // The flag set before the page opened is cleared for every outcome, so a later sign-in
            // code can open a page again.
            getInstance().isLoginInProgress.set(false);

            do {
                if (resultCode == Activity.RESULT_OK) {
                    hmsConnectState = 0;
                    Logger.debug(true, TAG, " sign err solve success");
                    checkSetLoggingIn();
                    querySignInResult();
                    break;
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    hmsConnectState = -1;
                    Logger.debug(true, TAG, " sign err canceled");
                    KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_fail", -1));
                    checkResetLoginInit();
                    break;
                }
                // A result other than OK or CANCELED logs the account out with flag -7.
                Logger.debug(true, TAG, " sign err solve fail");
                hmsConnectState = -1;
                Logger.info(true, TAG, "logout, flag= ", -7);
                HmsLoginStateManager.getInstance().logout(-7);
            } while (false);

            // For a page from the 2007/907135003 path, a non-OK result also reports failure with
            // 2007. A cancel there therefore posts the failure event twice, first with -1 and then
            // with 2007.
            if (requestCode == 2040
                    && resultCode != Activity.RESULT_OK) {
                Logger.error(true, TAG, "report HMS_REQUEST_CODE_FOR_BACKGROUND_CONTROLLED");
                onSignInResultFail(2007);
            }
        } else {
            Logger.error(true, TAG, "other requestCode");
        }
    }

    /**
     * counts login error
     *
     * @param errorCode error code
     */
    public void countLoginError(int errorCode) {
        // A new code starts at 1 and a known one is incremented; a third 106 stores 3.
        int count = 1;
        if (mErrorCounts.containsKey(errorCode)) {
            count = mErrorCounts.get(errorCode) + 1;
        }
        mErrorCounts.put(errorCode, count);
        // Checked after every count, so while any threshold is met each further counted code posts
        // the event again, whatever that code is.
        if (getInstance().isBackgroundControlled()) {
            Logger.error(true, TAG, "HmsLoginError publish msg,reason", errorCode);
            KeyedEventBus.post(new KeyedEventBus.Event("hms_error_backgroud_control"));
        }
    }

    /**
     * HmsSignInManager method
     *
     * @param errStatus
     * @param result
     */
    @Override
    public void handleSignInResult(ApiException errStatus, AuthHuaweiId result) {
        // errStatus takes precedence. With no exception, a missing result maps to 2005 and a
        // present one to 0. Every code is counted before dispatch, 0 included.
        int rstCode = errStatus == null ?
                (result == null ? 2005 : 0) : errStatus.getStatusCode();
        Logger.info(true, TAG, "Hms status= ", rstCode);
        countLoginError(rstCode);

        switch (rstCode) {
            case 0:
                pendingSignIn = false;
                // Code 0 with an expired result clears isSignedIn.
                if (result == null || result.isExpired()) {
                    isSignedIn = false;
                } else if (!result.isExpired()) {
                    Logger.debug(true, TAG, " disposeObtainedResult result = success");
                    Logger.info(true, TAG, "Hms At Refresh, At = ", AppUtils.maskMiddle(result.getAccessToken()),
                            " userId = ", AppUtils.maskMiddle(DataBaseApiBase.getInternalStorage("last_id")),
                            " homeId = ", AppUtils.maskMiddle(DataBaseApiBase.getCurrentHomeId()));
                    // The result's profile fields and tokens are copied into a LoginInfoEntity and
                    // passed to handleLoginInfo before isSignedIn is set.
                    LoginInfoEntity userInfo = new LoginInfoEntity();
                    GetUserInfoResponseEntity userInfoResponse = new GetUserInfoResponseEntity();
                    userInfoResponse.setUserId(result.getUid());
                    userInfoResponse.setUnionId(result.getUnionId());
                    userInfoResponse.setGender(result.getGender());
                    userInfoResponse.setHeadPictureUrl(result.getAvatarUriString());
                    userInfoResponse.setNationalCode(result.getCountryCode());
                    userInfoResponse.setNickName(result.getDisplayName());
                    userInfoResponse.setOpenId(result.getOpenId());
                    userInfoResponse.setServiceNationalCode(result.getServiceCountryCode());
                    userInfoResponse.setUserState(result.getStatus());
                    userInfo.setUserInfo(userInfoResponse);
                    userInfo.setAccessToken(result.getAccessToken());
                    userInfo.setAuthCode(result.getAuthorizationCode());
                    userInfo.setScope(result.getRequestedScopes());
                    handleLoginInfo(userInfo, false);
                    isSignedIn = true;
                }
                // Reset on any status 0, even a null or expired result.
                pullCount = 0;
                break;
            case 907135006:
            case 907135004:
                // reportError reads errStatus. That is non-null here because a null errStatus only
                // yields 0 or 2005.
                reportError(errStatus);
                pendingSignIn = false;
                isSignedIn = false;
                break;
            case 2007:
            case 907135003:
                // pull up the HMS sign-in page again
                final AuthService authService1 = authService;
                // Each guard below returns without reporting failure. Only the guiding case calls
                // checkResetLoginInit.
                if (authService1 == null || authService1.getSignInIntent() == null) {
                    Logger.error(true, TAG, "authService or signInIntent is null");
                    return;
                }

                // At most two request-2040 pages open between resets, since pullCount goes back to
                // 0 only on status 0.
                if (pullCount >= 2) {
                    Logger.error(true, TAG, "Hms has try to been pulled too many times..");
                    return;
                }

                boolean isNetWorkConnected = NetworkUtil.isNetworkAvailable(AppEnvironment.appContext);
                if (!isNetWorkConnected) {
                    Logger.error(true, TAG, "network is not connected, no need process");
                    return;
                }

                if (activity == null) {
                    Logger.error(true, TAG, "activity is null");
                    return;
                }

                if (AppEnvironment.instance.started) {
                    Logger.error(true, TAG, "app is on background");
                    return;
                }

                Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
                if (currentActivity == null) {
                    Logger.error(true, TAG, "current activity is null");
                    return;
                }

                if (TextUtils.equals(DataBaseApiBase.getInternalStorage("is_hilink_guiding"), "true")) {
                    Logger.debug(true, TAG, "isHilinkGuiding");
                    checkResetLoginInit();
                    return;
                }
                final Intent signInIntent = authService1.getSignInIntent();
                // The ping result picks the branch: code 0 opens the page from the top activity on
                // its UI thread, and any other code only logs.
                ResultCallback resultCallback2 = (code, errorMsg, obj) -> {
                    if (code == 0) {
                        Logger.debug(true, TAG,
                            "the network is available, try to pull hms");
                        currentActivity.runOnUiThread(() -> {
                            Logger.debug(true, TAG, "startActivity for background controlled");
                            try {
                                // Incremented before the start call, so an attempt that throws
                                // still counts toward the limit of 2.
                                pullCount++;
                                currentActivity.startActivityForResult(signInIntent,
                                    2040);
                            } catch (SecurityException | ActivityNotFoundException e) {
                                Logger.debug(true, TAG, "open hms failed");
                            }
                        });
                    } else {
                        Logger.debug(true, TAG,
                            "the network is unavailable, no need pull hms");
                    }
                };
                ThreadPoolHelper.getInstance().execute(new HostPingTask(this, resultCallback2));
                // Returns before the common ending, so no failure is reported here. If a page
                // opens, its outcome arrives in onActivityResult as request 2040.
                return;
            case 2004:
            case 2001:
            case 2002:
                reportError(errStatus);
                // 2001 releases the session and goes on only when forceLogin is set, clearing it.
                // 2004 goes on when forceLogin is set or no sign-in is pending. A second 2004
                // while pendingSignIn is true and forceLogin is false returns at once.
                if (rstCode == 2001) {
                    HomeUtils.releaseSession();
                    if (!DataBaseApiBase.isForceLogin()) {
                        return;
                    }
                    DataBaseApiBase.setForceLogin(false);
                }
                if (rstCode == 2004) {
                    HomeUtils.releaseSession();
                    if (!DataBaseApiBase.isForceLogin() && pendingSignIn) {
                        return;
                    }
                    DataBaseApiBase.setForceLogin(false);
                }

                // pendingSignIn marks that a 2004 page was requested, so the next 2004 is skipped
                // until another code resets the flag.
                if (rstCode == 2004) {
                    pendingSignIn = true;
                } else {
                    pendingSignIn = false;
                }

                Logger.debug(true, TAG, " sign err rstCode = ", rstCode);
                if (!isLoginInProgress.compareAndSet(false, true)) {
                    Logger.debug(false, TAG, "is login, will not login.");
                    return;
                }
                // Unlike the other exits of this case, this one breaks to the common ending below
                // instead of returning.
                if (activity == null) {
                    isLoginInProgress.set(false);
                    break;
                }
                // When AppEnvironment.instance.started is true, the intent goes to HmsService as
                // message 1003 instead of being opened here. isLoginInProgress stays set until a
                // 1003 or 2040 result or disconnect clears it.
                if (AppEnvironment.instance.started) {
                    HmsService.postMessage(1003,
                        authService.getSignInIntent());
                    checkResetLoginInit();
                } else if (ActivityStackManager.getInstance().getTopActivity() == null) {
                    isLoginInProgress.set(false);
                    onSignInResultFail(-1);
                } else {
                    // Opens the page from the bound activity on its UI thread. A start failure
                    // releases the flag and reports -1, so a later code can try again.
                    activity.runOnUiThread(() -> {
                        try {
                            activity.startActivityForResult(authService.getSignInIntent(),
                                1003);
                        } catch (SecurityException | ActivityNotFoundException e) {
                            Logger.debug(true, TAG, "open hms failed");
                            isLoginInProgress.set(false);
                            onSignInResultFail(-1);
                        }
                    });
                }
                return;
            default:
                pendingSignIn = false;
                isSignedIn = false;
                break;
        }

        // Status 0 with a null or expired result ends here as onSignInResultFail(0), with the
        // counts kept.
        if (isSignedIn) {
            Logger.debug(true, TAG, " handleHwIdSignResult() HMS_GET_SIGN_IN_RESULT_SUC",
                    " at time =", System.currentTimeMillis());
            // Clearing resets every threshold in isBackgroundControlled after a usable sign-in.
            mErrorCounts.clear();
        } else {
            onSignInResultFail(rstCode);
        }
    }

    /**
     * Sends a crash-log event with id 988000001. Its code field is the status code as a decimal
     * string, its message is the exception's message, and its user id is read from internal
     * storage key last_id. errStatus must be non-null.
     */
    public final void reportError(ApiException errStatus) {
        String errorEvent = errStatus.getMessage();
        int errorCode = errStatus.getStatusCode();
        ErrorReport event = new ErrorReport(errorCode + "", "", errorEvent);
        event.eventId = "988000001";
        event.userId = DataBaseApiBase.getInternalStorage("last_id");
        CrashLogger.reportEvent(true, event);
    }
}
