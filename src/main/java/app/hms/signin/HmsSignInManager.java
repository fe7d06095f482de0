/*
 * Drives a silent HMS account sign-in with a ten-second timeout and routes its outcomes.
 * startSilentSignIn returns early when the auth service is missing or the static flag shows a run
 * in progress. Otherwise it schedules timeout message 3003 on a dedicated handler thread and
 * attaches success, failure and cancel listeners, each of which clears the flag and the timeout.
 * Success hands the account to the subclass's handleSignInResult and sets push receipt from a
 * stored setting, while failure reports a fixed error code and posts a delayed message.
 * SignInHandler runs queued sign-in requests and timeouts on its own thread and forwards other
 * messages to onError on the activity's UI thread.
 */
package app.hms.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.blur.WeakHandler;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.device.config.AppSettings;
import hms.login.session.HmsLoginManager;
import app.hms.push.PushTokenManager;
import app.bus.KeyedEventBus;
import app.task.CanceledListener;
import app.task.Task;
import app.task.TaskExecutors;
import app.task.internal.CancelAwareListener;
import app.task.internal.TaskImpl;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.util.concurrent.Executor;

public abstract class HmsSignInManager extends HmsLoginProcess {
    public static final String TAG = "i";

    /**
     * Static, so the in-progress guard is shared by every instance. It is set in startSilentSignIn
     * and cleared by success, failure, cancel, a null task or the 3003 timeout.
     */
    public static boolean silentSignInInProgress;

    public boolean pendingSignIn = false;

    /**
     * 当前 HMS 连接状态, 0 表示已连接
     */
    public volatile int hmsConnectState = -1;

    /**
     * Must be set before startSilentSignIn, which does nothing but log while it is null;
     * notifyReceiveMessage also needs it together with activity.
     */
    public HuaweiIdAuthService authService;
    /**
     * Read on the handler thread; while it is null, messages other than 2008 and 3003 are dropped
     * instead of reaching onError.
     */
    public volatile Activity activity;

    /**
     * 登录处理异步回调
     */
    public final SignInHandler handler;

    /**
     * 连接结果
     */
    public final SignInCallback signInCallback = new SignInCallback();

    public HmsSignInManager() {
        // Each manager starts its own HandlerThread named by TAG, and that thread's looper backs
        // the handler, so message handling runs off the main thread.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new SignInHandler(this, thread.getLooper());
    }

    /**
     * 设置推送消息的可接收性
     */
    public final void notifyReceiveMessage(boolean receive) {
        Logger.warn(true, TAG, "handlerReceiveNotifyMsg, enable = ", receive);
        // Both fields must be present; the activity is the context passed to PushTokenManager.
        if (authService != null && activity != null) {
            PushTokenManager.setPushReceiveEnabled(receive, activity);
        } else {
            Logger.warn(true, TAG, "handlerReceiveNotifyMsg authService is null");
        }
    }

    @Override
    public void onLoginRefresh() {
        // Runs PushTokenConnectTask on the shared thread pool rather than on the caller's thread.
        ThreadPoolHelper.getInstance().execute(new PushTokenConnectTask(this));
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * 发起静默登录, 超时 10 秒
     */
    public void startSilentSignIn() {
        if (authService == null) {
            Logger.warn(true, TAG, "connect access failed, auth service is null, will not connect.");
            return;
        }
        if (silentSignInInProgress) {
            Logger.warn(true, TAG, "silentSignIn doing, not do again");
            return;
        }
        // The flag is set before the SDK call, so a second call made while the request is
        // outstanding returns at the guard above.
        silentSignInInProgress = true;
        // A stale timeout is removed first so only one 3003 is pending. If 10000 ms pass with no
        // result, SignInHandler clears the flag and resets the login state.
        removeTimeoutMessage();
        handler.sendEmptyMessageDelayed(3003, 10000L);
        Logger.i(true, TAG, "connect access, will start silent signIn");
        Task<AuthHuaweiId> authHuaweiIdTask = authService.silentSignIn();
        // A null task ends the attempt at once; both the flag and the timeout are undone so a
        // later call can try again.
        if (authHuaweiIdTask == null) {
            Logger.warn(true, TAG, "login task is null, will not connect.");
            silentSignInInProgress = false;
            removeTimeoutMessage();
            return;
        }
        authHuaweiIdTask.addOnSuccessListener(this::onSilentSignInSuccess);
        authHuaweiIdTask.addOnFailureListener(this::onSilentSignInFailed);
        CanceledListener canceledListener = this::onSilentSignInCancel;
        // The cancel listener is registered through TaskImpl so it can be given an executor, and
        // it runs on the main executor. The cast requires silentSignIn to return a TaskImpl.
        TaskImpl<AuthHuaweiId> taskImpl = (TaskImpl<AuthHuaweiId>) authHuaweiIdTask;
        Executor executor = TaskExecutors.INSTANCE.mainExecutor;
        taskImpl.addListener(new CancelAwareListener<>(executor, canceledListener));
        authHuaweiIdTask.addOnCompleteListener(HmsSignInManager::onSilentSignInComplete);
    }

    /**
     * 获取hms当前连接状态
     *
     * @return 登录状态错误码 连接成功且登录返回1,否则返回-1
     */
    public int getHmsConnectStatus() {
        // Maps state 0 to 1 and every other value, including the initial -1, to -1, so callers
        // only ever see 1 or -1.
        int errorCode = hmsConnectState == 0 ? 1 : -1;
        Logger.warn(true, TAG, " hmsConnectState = ", errorCode);
        return errorCode;
    }

    /**
     * 异步获取登录结果
     */
    public void querySignInResult() {
        Logger.warn(true, TAG, "getSignInResult access");
        if (getHmsConnectStatus() == 1) {
            // While a 2008 request is still queued, further calls are dropped instead of stacking.
            if (!handler.hasMessages(2008)) {
                handler.sendEmptyMessage(2008);
            } else {
                Logger.w(true, TAG, "getSignInResult to fast, slow down...");
            }
        } else if (getHmsConnectStatus() == 0) {
            Logger.w(true, TAG, "getSignInResult, is connecting, slow down...");
        } else if (getHmsConnectStatus() == -1) {
            Logger.w(true, TAG, "getSignInResult, hms not connect, back to connect");
            // When not connected, the sign-in starts directly on the caller's thread instead of
            // going through message 2008.
            startSilentSignIn();
        } else {
            Logger.w(true, TAG, "getSignInResult, unExpect branch");
        }
    }

    /**
     * login cancel
     */
    public void onSilentSignInCancel() {
        Logger.warn(true, TAG, "silent login goto cancel...");
        silentSignInInProgress = false;
        removeTimeoutMessage();
    }

    /**
     * login complete
     */
    public static void onSilentSignInComplete(Task<AuthHuaweiId> authHuaweiInfoTask) {
        // Only logs; the other three listeners do all state handling.
        Logger.warn(true, TAG, "silent login goto complete...");
    }

    /**
     * login success
     * 连接ak服务成功
     *
     * @param authHuaweiId 登录成功的账号信息
     */
    public void onSilentSignInSuccess(AuthHuaweiId authHuaweiId) {
        Logger.i(true, TAG, "silentSignIn onSuccess");
        silentSignInInProgress = false;
        removeTimeoutMessage();
        // handleSignInResult receives a null exception on success; onConnected then applies the
        // stored push setting.
        handleSignInResult(null, authHuaweiId);
        signInCallback.onConnected();
    }

    /**
     * silentSignIn onFailure
     * 连接ak服务失败
     *
     * @param error 连接ak服务错误信息
     */
    public void onSilentSignInFailed(Exception error) {
        Logger.i(true, TAG, "silentSignIn onFailed...");
        silentSignInInProgress = false;
        removeTimeoutMessage();
        // Exceptions other than ApiException skip handleSignInResult, so the subclass sees only
        // API failures; both paths then report the connection failure.
        if (!(error instanceof ApiException)) {
            Logger.w(true, TAG, "silentSignIn Exception");
            signInCallback.onConnectionFailed();
            return;
        }
        ApiException exception = (ApiException) error;
        int errorCode = exception.getStatusCode();
        handleSignInResult(exception, null);
        Logger.w(true, TAG, "silentSignIn onFailure, statusCode:" + errorCode);
        signInCallback.onConnectionFailed();
    }

    /**
     * 移除超时消息
     */
    public final void removeTimeoutMessage() {
        // Called on each listener path and on a null task; the check makes the call a no-op when
        // no timeout is pending.
        if (handler.hasMessages(3003)) {
            handler.removeMessages(3003);
        }
    }

    /**
     * 登录处理错误回调入口
     *
     * @param errorMessageId 错误码
     * @param errorCode      错误码
     * @param errorMessage   错误详细信息
     */
    public abstract void onError(int errorMessageId, int errorCode, String errorMessage);

    /**
     * 连接ak服务结果处理入口
     *
     * @param exception   失败的原因伴随ApiException一起返回
     * @param authHuaweiId 成功的账户信息
     */
    public abstract void handleSignInResult(ApiException exception, AuthHuaweiId authHuaweiId);

    /**
     * 账户状态回调
     */
    private final class SignInCallback {
        /**
         * 获取登录认证成功
         */
        public void onConnected() {
            Logger.warn(true, TAG, "SignInCallback, onConnected");
            // The stored setting decides whether push messages are enabled, but
            // notifyReceiveMessage only logs while authService or activity is null.
            if (AppSettings.getSettingStatus("rec_push_ad_agreement")) {
                notifyReceiveMessage(true);
            } else {
                notifyReceiveMessage(false);
            }
        }

        /**
         * 获取登录认证失败
         */
        public void onConnectionFailed() {
            // The code is fixed at 9005 whatever caused the failure, so the error count and the
            // resolvable check always see that value.
            int errCode = 9005;
            Logger.warn(true, TAG, "SignInCallback, onConnectionFailed, errCode = ", errCode);
            account.login.HmsLoginManager.getInstance().countLoginError(errCode);
            // If HMS reports 9005 as user-resolvable, the state records it and message 2004
            // carries it with empty text. Otherwise 2009 carries the connect error message and the
            // login init check runs.
            if (isResolvableError(errCode)) {
                hmsConnectState = errCode;
                sendDelayedMessage(2004, errCode, "");
            } else {
                sendDelayedMessage(2009, errCode, SignInMessages.getConnectErrorMessage());
                Logger.warn(true, TAG, "unknown error");
                Logger.log(true, TAG, new Object[]{"unknown error"});
                checkResetLoginInit();
            }
            // The failure event is posted on both branches with the same code.
            KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_fail", errCode));
        }
    }

    /**
     * 判断错误是否可由用户解决
     */
    public static boolean isResolvableError(int errCode) {
        return HuaweiApiAvailability.getInstance().isUserResolvableError(errCode);
    }

    /**
     * 拉起解决对应错误的界面
     */
    public static void resolveError(Activity account, int errCode, int request) {
        // A null activity only logs. Otherwise the activity, error code and request code go to
        // HuaweiApiAvailability to show its resolution screen.
        if (account == null) {
            Logger.warn(true, TAG, "activity == null");
            return;
        }
        HuaweiApiAvailability.getInstance().resolveError(account, errCode, request);
    }

    /**
     * 处理登录消息, 其余消息的结果在UI线程回调
     */
    public static final class SignInHandler extends WeakHandler {

        /**
         * The manager is passed to WeakHandler, and handleMessage gets it back as object, checking
         * it for null before use.
         */
        public SignInHandler(HmsSignInManager target, Looper looper) {
            super(target, looper);
        }

        @Override
        public void handleMessage(Object object, Message msg) {
            HmsSignInManager target = (HmsSignInManager) object;
            if (msg == null) {
                Logger.w(true, TAG, "handleMessage msg is null");
                return;
            }
            if (target == null) {
                return;
            }
            switch (msg.what) {
                // 2008 is queued by querySignInResult and starts the sign-in on this handler
                // thread.
                case 2008:
                    target.startSilentSignIn();
                    break;
                // 3003 is the timeout, meaning no listener answered within 10 s. The flag is
                // cleared, the login activity dropped, the stored HMS login state set to 0 and an
                // account-state event posted.
                case 3003:
                    silentSignInInProgress = false;
                    Logger.warn(true, TAG, "resetInit() reset init");
                    HmsLoginManager.getInstance().clearActivity();
                    DataBaseApiBase.setHmsLoginState(0);
                    KeyedEventBus.post(new KeyedEventBus.Event("hw_account_state_changed"));
                    break;
                default:
                    // Any other what value, such as 2004 or 2009 from onConnectionFailed, is sent
                    // to onError on the UI thread with arg1 and the String obj, or empty text if
                    // obj is not a String. Without an activity the message is dropped.
                    if (target.activity != null) {
                        int messageId = msg.what;
                        int errorCode = msg.arg1;
                        String detail = msg.obj instanceof String ? (String) msg.obj : "";
                        target.activity
                                .runOnUiThread(new ResultRunnable(this, target, messageId, errorCode, detail));
                    }
                    break;
            }
        }
    }
}
