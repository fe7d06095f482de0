/*
 * Runs the account-to-communication-ID login flow as a singleton and reports each outcome to
 * registered listeners. The flow fetches account tokens, obtains a communication token, queries
 * this account's devices, registers when no usable device entry exists, and finally calls
 * HwLoginApi.login. Almost every step is driven by integer message codes that LoginHandler
 * dispatches on the thread that created it. HiCallLoginManager is given that same handler, and the
 * SDK callback in mLoginCallback posts into it too. Shared state is mHmsInfo, which later steps
 * reuse, and mIsConnecting, which admits one flow at a time. init must run before getInstance
 * returns anything.
 */
package com.huawei.belnevex.videocallshare.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.domain.grs.DomainManager;
import app.common.ui.util.AppEnvironment;

import com.huawei.caas.login.HwLoginApi;
import com.huawei.caas.login.HwUserInfo;
import com.huawei.caas.login.ILoginCallback;
import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.data.RegionUrlResult;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.hms.HmsManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginCommIdManager {
    public static final String TAG = "LoginCommIdManager";

    /**
     * These fixed values are copied into every HwUserInfo that login builds, so changing any of
     * them changes what the login server receives.
     */
    public static final String HW_LOGIN_APP_NAME = "videocall";

    public static final String HW_LOGIN_PROTOCOL_VERSION = "1.1";

    public static final String HW_LOGIN_COUNTRY_CODE = "cn";

    public static final int HW_LOGIN_REGION_ID = 123;

    public static final String HW_LOGIN_SERVICE = "totalService=100";

    public static final String HW_LOGIN_EMUI_VER = "9.0.1";

    public static final String HW_LOGIN_MCC_MNC = "46000";

    /**
     * State values are compared with HwLoginApi.getLoginState(); this class tests only
     * STATUS_CONNECTED (isLoginSuccess, the toast check, the saved account state) and STATUS_IDLE
     * (isForceLogout).
     */
    public static final int STATUS_IDLE = 0;

    public static final int STATUS_CONNECTED = 1;

    public static final int STATUS_DISCONNECTED = 2;

    public static final int STATUS_CONNECTING = 3;

    public static final int STATUS_DISCONNECTING = 4;

    public static final int STATUS_RETRY_LOGIN = 5;

    /**
     * Guards creation of the singleton in init; getInstance reads the field without taking it.
     */
    public static final Object LOCK = new Object();

    /**
     * Stays null until init runs; static helpers such as isLoginSuccess check for that before
     * using it.
     */
    public static LoginCommIdManager sLoginCommIdManager = null;

    public Context mContext;

    public HiCallLoginManager mHiCallLoginManager;

    /**
     * Copy-on-write lists let the notify loops iterate while a listener adds or removes itself
     * from inside a callback, with no ConcurrentModificationException.
     */
    public List<LoginResultListener> mLoginResultListenerList = new CopyOnWriteArrayList<>();

    public List<LogoutResultListener> mLogoutResultListenerList = new CopyOnWriteArrayList<>();

    /**
     * Written from the SDK state callback; getLoginStatus does not read it and asks HwLoginApi
     * instead.
     */
    public int mLoginStatus;

    public Handler mLoginHandler;

    /**
     * Set to true by noticeGetHmsInfo and cleared only by onLogin success or sendError, so a
     * second flow cannot start while one is in progress.
     */
    public AtomicBoolean mIsConnecting;

    /**
     * Account data built in noticeGetHmsInfo or restored from preferences in
     * checkRegisterAndLogin; the later steps pass it to HiCallLoginManager and onGetAccountSuccess
     * saves it.
     */
    public HmsInfo mHmsInfo;

    public HmsManager.IHmsCallback mHmsCallback;

    /**
     * The handler is created before HiCallLoginManager because that manager takes it as its
     * message target. mLoginCallback is declared further down, but instance field initializers run
     * before the constructor body, so it is already set when it is registered with HwLoginApi.
     */
    public LoginCommIdManager(Context context) {
        // A Handler built with no looper argument binds to the calling thread's Looper, so init
        // must run on a thread that has one, normally the main thread.
        mLoginHandler = new LoginHandler();
        mIsConnecting = new AtomicBoolean(false);
        mContext = context;
        mHmsInfo = null;
        mHmsCallback = new AccountManagerCallback();
        mHiCallLoginManager = new HiCallLoginManager(mLoginHandler);

        HwLoginApi.setCallBack(mLoginCallback);
    }

    /**
     * LoginCommIdManager Init.
     *
     * @param context handy android context
     * @return login comm id manager
     */
    public static LoginCommIdManager init(Context context) {
        // Only the first call creates the instance. Later calls return it unchanged and ignore
        // their context argument.
        synchronized (LOCK) {
            if (sLoginCommIdManager == null) {
                sLoginCommIdManager = new LoginCommIdManager(context);
            }
            return sLoginCommIdManager;
        }
    }

    /**
     * Get LoginCommIdManager.
     *
     * @return LoginCommIdManager instance.
     */
    public static LoginCommIdManager getInstance() {
        // Before init this only logs and returns null, so callers must check the result, as the
        // listener default methods do.
        if (null == sLoginCommIdManager) {
            LogUtil.e(TAG, "getInstance null init first");
        }
        return sLoginCommIdManager;
    }

    /**
     * Judge account previous hw loginState.
     *
     * @return if previous login return true, else return false.
     */
    public static boolean isLoginSuccess() {
        // Reads the live SDK state through getLoginStatus, not the cached mLoginStatus.
        return sLoginCommIdManager != null && sLoginCommIdManager.getLoginStatus() == STATUS_CONNECTED;
    }

    /**
     * Judge the network state and the hw account loginState, show a toast if not usable.
     *
     * @return true if the network is connected and the hw account is logged in
     */
    public static boolean isLoginSuccessAndShowToast() {
        // 1. 检测网络状态，无网络则不允许呼叫
        if (!AppUtil.isNetworkConnected()) {
            // The network is checked first, so an offline, logged-out device shows only the
            // network toast.
            ToastUtil.showLongToast(BaseApplication.sContext, R.string.network_unavailable);
            return false;
        }

        // 2. 判断是否登录，无登录则不允许呼叫
        if (sLoginCommIdManager != null && sLoginCommIdManager.getLoginStatus() == STATUS_CONNECTED) {
            return true;
        }

        // Reached both when init never ran and when the SDK state is anything other than
        // connected.
        ToastUtil.showLongToast(BaseApplication.sContext, R.string.device_nologin);
        return false;
    }

    /**
     * Get hms callback.
     *
     * @return IHmsCallback
     */
    public HmsManager.IHmsCallback getHmsCallback() {
        return mHmsCallback;
    }

    /**
     * Get login handler.
     *
     * @return login handler
     */
    public Handler getLoginMsgHandle() {
        return mLoginHandler;
    }

    /**
     * Add listener of login result.
     *
     * @param listener LoginResultListener
     */
    public void addLoginResultListener(LoginResultListener listener) {
        LogUtil.d(TAG, "addLoginResultListener");
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // event.
        if (listener != null && !mLoginResultListenerList.contains(listener)) {
            mLoginResultListenerList.add(listener);
        }
    }

    /**
     * Add listener of logout result.
     *
     * @param listener LogoutResultListener
     */
    public void addLogoutResultListener(LogoutResultListener listener) {
        LogUtil.i(TAG, "addLogoutResultListener");
        // Same null and duplicate filtering as for login listeners.
        if (listener != null && !mLogoutResultListenerList.contains(listener)) {
            mLogoutResultListenerList.add(listener);
        }
    }

    /**
     * Remove listener of login result.
     *
     * @param listener LoginResultListener
     */
    public void removeLoginResultListener(LoginResultListener listener) {
        LogUtil.d(TAG, "removeLoginResultListener");
        if (listener != null) {
            mLoginResultListenerList.remove(listener);
        }
    }

    /**
     * Remove listener of logout result.
     *
     * @param listener LogoutResultListener
     */
    public void removeLogoutResultListener(LogoutResultListener listener) {
        LogUtil.i(TAG, "removeLogoutResultListener");
        if (listener != null) {
            mLogoutResultListenerList.remove(listener);
        }
    }

    /**
     * Get login status.
     *
     * @return login status
     */
    public int getLoginStatus() {
        // Queries HwLoginApi on every call, so the value tracks the SDK even if no state callback
        // has arrived yet.
        return HwLoginApi.getLoginState();
    }

    /**
     * Notice getting HmsInfo.
     */
    public void noticeGetHmsInfo() {
        // compareAndSet lets exactly one caller move the flag from false to true; any caller
        // arriving before sendError or a successful onLogin resets it returns here.
        if (!mIsConnecting.compareAndSet(false, true)) {
            LogUtil.info(TAG, "connecting...ignore");
            return;
        }
        LogUtil.d(TAG, "noticeGetHmsInfo");
        String appAccessToken = DataBaseApiBase.getAccessToken();
        String appUid = DataBaseApiBase.getInternalStorage("last_id");
        String serverAuthCode = DataBaseApiBase.getServerAuthCode();
        // When no login info is stored, the nickname becomes an empty string rather than null.
        String nickName = DataBaseApi.getLoginInfo() != null
            ? DataBaseApi.getLoginInfo().getHwNickName() : "";

        // A missing token or uid is reported through message 257, whose handler calls
        // sendError(1); that also clears mIsConnecting, which was set just above.
        if (TextUtils.isEmpty(appAccessToken) || TextUtils.isEmpty(appUid)) {
            LogUtil.e(TAG, "appAccessToken or appUid is null");
            mLoginHandler.sendEmptyMessage(257);
            return;
        }
        // The account ID stored in HmsInfo is the uid passed through EncryptUtil.encrypt, and
        // login later sends that value.
        mHmsInfo = new HmsInfo.Builder()
            .setAccessToken(appAccessToken)
            .setUid(appUid)
            .setAccountId(EncryptUtil.encrypt(appUid))
            .setNickName(nickName)
            .setAuthCode(serverAuthCode)
            .builder();

        // Skipping the send when a 256 is already queued, together with removeMessages(256) in the
        // handler, keeps rapid repeat calls from running onGetAccountSuccess twice.
        if (!mLoginHandler.hasMessages(256)) {
            mLoginHandler.sendEmptyMessage(256);
        }
    }

    /**
     * notice get hmsInfo failed.
     */
    public void noticeGetHmsInfoFailed() {
        // Takes the same route as a missing token: message 257, then sendError(1), which also
        // frees mIsConnecting for a retry.
        mLoginHandler.sendEmptyMessage(257);
    }

    /**
     * Check device register.
     */
    public void checkRegisterAndLogin(Activity activity) {
        // Entry point of the flow; it returns with no listener callback when there is no activity.
        if (activity == null) {
            LogUtil.info(TAG, "invalid activity");
            return;
        }

        // 根据rtncomid是否有效判断是否需要重新消息HMS服务
        if (VoipCallManager.isComTokenValid()) {
            // While the communication token is still valid, the account fetch is skipped and
            // devices are queried with the saved info. mHmsInfo is filled from that saved copy
            // only when it is empty, so an in-memory value is kept.
            HmsInfo savedHmsInfo = SharedPreferencesUtil.getHmsInfo(activity);
            if (mHmsInfo == null) {
                mHmsInfo = savedHmsInfo;
            }
            mHiCallLoginManager.getOwnDevices(savedHmsInfo);
        } else {
            // Otherwise account info is fetched. AccountManagerCallback then calls
            // noticeGetHmsInfo, which reads the tokens from DataBaseApiBase rather than from the
            // callback's arguments.
            HmsManager.getInstance().getHmsInfo(mHmsCallback);
        }
    }

    /**
     * Hw comm login.
     *
     * @return if success return true, else return false
     */
    public boolean login(HmsInfo hmsInfo, String deviceComId) {
        LogUtil.d(TAG, "login server");
        // False is returned only for missing input. True means the request was issued, not that
        // login succeeded; the outcome arrives later through mLoginCallback.onLogin as message
        // 1024.
        if (hmsInfo == null || TextUtils.isEmpty(deviceComId)) {
            return false;
        }

        String pushToken = SharedPreferencesUtil.getPushToken(mContext);
        String traceId = SharedPreferencesUtil.getTraceId(mContext);

        HwUserInfo userInfo = new HwUserInfo();
        userInfo.setComId(deviceComId);
        userInfo.setAccountId(hmsInfo.getAccountId());
        userInfo.setAccessToken(hmsInfo.getAccessToken());
        userInfo.setDeviceId(DeviceUtil.getDeviceId());
        userInfo.setDeviceType(BaseApplication.getInstance().getTypeInt());
        userInfo.setPushToken(pushToken);
        userInfo.setHttpType(1);
        userInfo.setAppName(HW_LOGIN_APP_NAME);
        userInfo.setAppVersion(AppEnvironment.getString2(R.string.app_software_version));
        userInfo.setDeviceModel(DeviceUtil.getDeviceModel());
        userInfo.setProtocolVersion(HW_LOGIN_PROTOCOL_VERSION);
        userInfo.setClientVersion(AppEnvironment.getString2(R.string.app_software_version));
        userInfo.setRegionID(HW_LOGIN_REGION_ID);
        userInfo.setMccMnc(HW_LOGIN_MCC_MNC);
        userInfo.setEmuiVersion(HW_LOGIN_EMUI_VER);
        userInfo.setRomVersion(AppEnvironment.getString2(R.string.sdk_version));
        userInfo.setCountryCode(HW_LOGIN_COUNTRY_CODE);
        // The stored login type is sent once and then reset to 0 just after the call, so the next
        // login sends 0 unless something saves a new type first.
        userInfo.setLoginType(SharedPreferencesUtil.getSyncEventType(mContext));
        userInfo.setForceLogin(true);
        userInfo.setExtInfo(HW_LOGIN_SERVICE);
        userInfo.setTraceId(traceId);
        HwLoginApi.login(userInfo);

        // 登录后将login类型重置为0
        SharedPreferencesUtil.saveSyncEventType(mContext, 0);
        // After the login request, the device profile is updated with the same account info.
        DeviceInfoManager manager = new DeviceInfoManager(null);
        manager.modifyDeviceProfile(hmsInfo);
        return true;
    }

    /**
     * Hw comm logout.
     */
    public void logout() {
        LogUtil.d(TAG, "logout server");
        // The result comes back asynchronously through mLoginCallback.onLogout, which posts
        // message 1025 to reach the logout listeners.
        HwLoginApi.logout();
    }

    /**
     * Result 0 is success. The SDK callback maps every other value to 1, so any non-zero value
     * here fails with sendError(4). mIsConnecting is cleared on both paths.
     */
    private void onLogin(int result) {
        LogUtil.d(TAG, "onLogin msg enter result:" + result);
        if (result == 0) {
            LogUtil.debug(TAG, "login success: update connect state to false...");
            mIsConnecting.set(false);
            if (!mLoginResultListenerList.isEmpty()) {
                for (LoginResultListener listener : mLoginResultListenerList) {
                    listener.onLoginSuccess();
                }
            }
        } else {
            sendError(4);
        }
    }

    /**
     * Forwards the result, which the SDK callback has already narrowed to 0 or 1.
     */
    private void onLogout(int result) {
        for (LogoutResultListener listener : mLogoutResultListenerList) {
            if (listener != null) {
                listener.onLogout(result);
            }
        }
    }

    private void onLoginError(int errCode) {
        LogUtil.d(TAG, "onLoginError errCode:" + errCode);
    }

    /**
     * Passes status and reason to the listeners. The force-logout check runs afterwards and does
     * not depend on any listener being registered.
     */
    private void onLoginStatusChange(int loginStatus, int reason) {
        LogUtil.d(TAG, "onLoginStatusChange loginStatus:" + loginStatus);
        if (!mLoginResultListenerList.isEmpty()) {
            mLoginStatus = loginStatus;
            for (LoginResultListener listener : mLoginResultListenerList) {
                listener.onLoginStatusChange(loginStatus, reason);
            }
        }
        if (isForceLogout(loginStatus, reason)) {
            showForceLogoutDialog();
        }
    }

    /**
     * Example: status 0 with reason 7 or 1007 returns true, and status 1 with reason 7 returns
     * false. It is public static so callers can run the same test on the values they get in
     * onLoginStatusChange.
     */
    public static boolean isForceLogout(int status, int reason) {
        return status == STATUS_IDLE && (reason == 1007 || reason == 7);
    }

    private void onStatesChange(int state) {
        LogUtil.d(TAG, "onStatesChange state:" + state);
    }

    /**
     * Only notifies listeners; nothing here starts a new login, so any relogin is left to them.
     */
    private void onHeartBeatTimeout() {
        LogUtil.d(TAG, "onHeartBeatTimeout need relogin");
        if (!mLoginResultListenerList.isEmpty()) {
            for (LoginResultListener listener : mLoginResultListenerList) {
                listener.onHeartBeatTimeout();
            }
        }
    }

    /**
     * The dialog is built on the application context, not an activity, so its window type is set
     * to an application overlay to let it show over other windows. On the platform that type needs
     * the overlay permission.
     */
    private void showForceLogoutDialog() {
        LogUtil.i(TAG, "show force logout");
        CommCustomDialog forceLoginDialog = new CommCustomDialog.Builder(BaseApplication.sContext)
            .setCancelable(false)
            .setMsg(R.string.force_logout)
            .setOkButtonClickListener(
                R.string.btn_iknown, (dialog, view, data) -> dialog.dismiss())
            .create();
        Window window = forceLoginDialog.getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        forceLoginDialog.show();
    }

    /**
     * Runs on message 512. An overseas account registered in China fails at once with 16.
     * Registration starts only when both a phone number and an SMS code are stored; otherwise
     * listeners get code 2.
     */
    private void checkAndRegister() {
        if (SharedPreferencesUtil.isOverseaAccountRegisterInChina(mContext)) {
            sendError(16);
            return;
        }
        String phoneStr = SharedPreferencesUtil.getPhoneNumber(BaseApplication.sContext);
        if (TextUtils.isEmpty(phoneStr) || SharedPreferencesUtil.getSmsCode(BaseApplication.sContext).isEmpty()) {
            LogUtil.i(TAG, "MSG_HICALL_GET_OWN_DEVICE_NEED_REGISTER");
            sendError(2);
        } else {
            LogUtil.i(TAG, "begin register");
            mHiCallLoginManager.getOwnVoip(mHmsInfo, phoneStr);
        }
    }

    /**
     * Clearing mIsConnecting here is what lets a later noticeGetHmsInfo start a new attempt after
     * any failure.
     */
    private void sendError(int errCode) {
        LogUtil.d(TAG, " update connect state to false, sendError errCode:" + errCode);
        mIsConnecting.set(false);
        if (!mLoginResultListenerList.isEmpty()) {
            for (LoginResultListener listener : mLoginResultListenerList) {
                listener.onLoginFail(errCode);
            }
        }
    }

    /**
     * Runs on message 768 with this account's devices and looks for the current device's entry. A
     * TV-app-type entry matches whatever its device ID. A TV-type entry matches only when its ID
     * equals this device's ID. For example, a TV-type entry with another device's ID is skipped.
     */
    private void onCheckIsDeviceRegister(List<CallDevice> devices) {
        LogUtil.d(TAG, "onCheckIsDeviceRegister enter");
        String deviceId = DeviceUtil.getDeviceId();
        // This number comes from the contact number, unlike checkAndRegister, which reads the
        // stored phone number and also requires an SMS code.
        String phoneStr = DeviceInfoManager.getRegisterNumberFromContactNumber();

        for (CallDevice device : devices) {
            if (device == null) {
                continue;
            }
            if ((DeviceUtil.isTvAppDeviceType(device.getDeviceType())
                    || DeviceUtil.isTvDeviceType(device.getDeviceType()))) {
                if (Objects.equals(device.getDeviceId(), deviceId)
                        || !DeviceUtil.isTvDeviceType(device.getDeviceType())) {
                    // The first matching entry decides the result. A non-empty communication ID
                    // saves the device locally, logs in with the account info stored in
                    // preferences, prepares the call engine and returns. An empty one stops the
                    // scan and falls through to registration.
                    if (!TextUtils.isEmpty(device.getDeviceComId())) {
                        LogUtil.d(TAG, "Device is Registered");
                        DeviceInfoManager.saveCommInfoToLocal(device);
                        login(SharedPreferencesUtil.getHmsInfo(mContext), device.getDeviceComId());
                        // 初始化 video call app id
                        VoipCallManager.getInstance().initAppIdAndRtcEngine();
                        return;
                    } else {
                        LogUtil.d(TAG, "deviceComId is empty");
                        break;
                    }
                }
            }
        }
        // Reached when nothing matched or the match had no communication ID. Registration starts
        // with the contact number unless the account is flagged overseas (16) or the number is
        // empty (2).
        if (SharedPreferencesUtil.isOverseaAccountRegisterInChina(mContext)) {
            sendError(16);
        } else {
            LogUtil.d(TAG, "register by " + PhoneFormatUtil.blurryPhoneNumber(phoneStr));
            if (TextUtils.isEmpty(phoneStr)) {
                sendError(2);
            } else {
                mHiCallLoginManager.getOwnVoip(mHmsInfo, phoneStr);
            }
        }
    }

    /**
     * Runs on message 256. mHmsInfo is saved before any network step so that getComTokenForInit's
     * fallback and refreshComToken can read the account ID back from preferences.
     */
    private void onGetAccountSuccess() {
        // 设置Hms accountInfo到local
        SharedPreferencesUtil.saveHmsInfo(mContext, mHmsInfo);
        SharedPreferencesUtil.setHwAccountState(mContext, STATUS_CONNECTED);
        // if use hidsc commercial server, get hidsc server address from grs
        if (AppUtil.isUseHidscServerCommercial(mContext) && AppUtil.isNeedUpdateUrlFromGrs()) {
            updateAddressFromGrs();
        } else {
            getComTokenForInit();
        }
    }

    /**
     * Runs on message 296 or 297. Both success and failure go on to getComTokenForInit. The server
     * config changes only when both the URL and the country ISO are non-empty; for example, a URL
     * with an empty ISO leaves the config unchanged.
     */
    private <T> void onGetRegionUrlCompleted(boolean result, T response) {
        LogUtil.debug(TAG, "onGetRegionUrlCompleted, result: " + result);
        if (result && response instanceof RegionUrlResult) {
            RegionUrlResult responseIns = (RegionUrlResult) response;
            if (responseIns.isInventoryUser()) {
                LogUtil.info(TAG, "oversea user already register");
                SharedPreferencesUtil.saveOverseaAccountRegisterInChinaFlag(mContext, true);
            }
            if (!TextUtils.isEmpty(responseIns.getUrl()) && !TextUtils.isEmpty(
                responseIns.getCountryIso())) {
                LogUtil.info(TAG, "getRegionUrl is success, update url and countryCode");
                InitManager.getInstance().updateServerConfig(responseIns.getUrl());
            }
        }
        getComTokenForInit();
    }

    /**
     * The result flag is only logged: messages 291 and 292 both go on to the device query. The
     * HmsInfo carried by the message is preferred, falling back to mHmsInfo.
     */
    private void onGetComTokenComplete(Object msgObj, boolean result) {
        LogUtil.i(TAG, "onGetComTokenComplete result:" + result);

        // 根据返回信息获取设备信息
        if (msgObj instanceof HmsInfo) {
            mHiCallLoginManager.getOwnDevices((HmsInfo) msgObj);
        } else {
            mHiCallLoginManager.getOwnDevices(mHmsInfo);
        }
    }

    /**
     * Runs on message 293 and requests a fresh auth code asynchronously; unlike the init path it
     * passes null as the third argument to getComToken. A failed request is only logged and
     * nothing is reported to listeners.
     */
    private void refreshComToken() {
        LogUtil.d(TAG, "start refresh ComToken..");
        HmsManager.getInstance().getAuthCode((errorCode, hmsCallbackInfo) -> {
            if (errorCode == 0 && hmsCallbackInfo != null) {
                // 获取本地账号信息
                HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(mContext);
                // 获取RtnComToken
                mHiCallLoginManager.getComToken(hmsCallbackInfo.getAuthCode(), hmsInfo.getAccountId(),
                    null);
                return;
            }
            // error
            LogUtil.d(TAG, "RefreshComToken onGetHmsInfo fail:" + errorCode);
        });
        // Runs right after the request is issued, before its callback, so any refresh messages
        // already queued are dropped.
        mLoginHandler.removeMessages(293);
    }

    // region get url from grs
    private void updateAddressFromGrs() {
        LogUtil.d(TAG, "updateAddressFromGrs");
        String countryCode = DataBaseApiBase.getHwAccountRegisterCountryCode();
        String grsUrl = DomainManager.getInstance().getUrl("GRS_HICALL_ROOT");

        // query grs address failed
        if (TextUtils.isEmpty(grsUrl)) {
            LogUtil.d(TAG, "query grs url failed");
            sendError(9);
            return;
        }

        // query grs address success
        LogUtil.d(TAG, "query grs url successful");
        InitManager.getInstance().updateServerConfig(grsUrl);

        // china site hw account, no need to get real url by country code from comm
        if (!"CN".equalsIgnoreCase(countryCode)) {
            mHiCallLoginManager.getRegionUrl(mHmsInfo);
        } else {
            LogUtil.debug(TAG, "no need to get region url");
            getComTokenForInit();
        }
    }
    // endregion

    private void getComTokenForInit() {
        if (mHmsInfo != null && !TextUtils.isEmpty(mHmsInfo.getAuthCode())) {
            mHiCallLoginManager.getComToken(mHmsInfo.getAuthCode(), mHmsInfo.getAccountId(), mHmsInfo);
        } else {
            // 从account获取authorizationcode
            HmsManager.getInstance().getAuthCode((errorCode, hmsCallbackInfo) -> {
                if (errorCode == 0 && hmsCallbackInfo != null) {
                    // 获取本地账号信息
                    HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(mContext);
                    // 获取RtnComToken
                    mHiCallLoginManager.getComToken(hmsCallbackInfo.getAuthCode(), hmsInfo.getAccountId(),
                            hmsInfo);
                    return;
                }
                // error
                LogUtil.d(TAG, "getRtnTokenForCall onGetHmsInfo fail:" + errorCode);
                mLoginHandler.sendEmptyMessage(292);
            });
        }
    }

    /**
     * Each message passes through all three switch methods. Their case codes do not overlap, so a
     * known code is handled exactly once and an unknown code falls to every default.
     */
    @SuppressLint("HandlerLeak")
    class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (Objects.isNull(msg)) {
                LogUtil.e(TAG, "msg is null");
                return;
            }
            LogUtil.i(TAG, "msgtype = " + msg.what);
            super.handleMessage(msg);
            handleAccountMessage(msg);
            handleLoginMessage(msg);
            handleRegisterMessage(msg);
        }

        private void handleAccountMessage(Message msg) {
            switch (msg.what) {
                case 256: // 获取账号服务accessToken和appuid成功
                    LogUtil.i(TAG, "MSG_GET_ACCOUNT_AT_SUC");
                    onGetAccountSuccess();
                    // Clears any duplicate 256 still queued, matching the hasMessages check in
                    // noticeGetHmsInfo.
                    removeMessages(256);
                    break;
                case 291: // 获取ComToken成功
                    onGetComTokenComplete(msg.obj, true);
                    break;
                case 292: // 获取ComToken失败
                    onGetComTokenComplete(msg.obj, false);
                    break;
                case 768: // 查询自己设备并登录服务器
                    LogUtil.i(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_SUC");
                    // The message object is converted to a CallDevice list before the registration
                    // check scans it.
                    List<CallDevice> devices = TextUtil.convertObjToList(msg.obj, CallDevice.class);
                    onCheckIsDeviceRegister(devices);
                    break;
                // 重新REFRESH_COMTOKEN
                case 293:
                    refreshComToken();
                    break;
                case 257:
                    LogUtil.i(TAG, "MSG_HICALL_GET_ACCOUNT_AT_FAILED");
                    sendError(1);
                    break;
                case 769:
                    LogUtil.e(TAG, "MSG_GET_DEV_COMMID_FAILED ");
                    sendError(5);
                    break;
                default:
                    break;
            }
        }

        private void handleLoginMessage(Message msg) {
            switch (msg.what) {
                case 296: // 获取region url完成
                    onGetRegionUrlCompleted(true, msg.obj);
                    break;
                case 297: // 获取region url失败
                    onGetRegionUrlCompleted(false, msg.obj);
                    break;
                case 1024: // 登录结果
                    onLogin(msg.arg1);
                    break;
                case 1025: // 退出登录结果
                    onLogout(msg.arg1);
                    break;
                case 1026: // 心跳超时
                    onHeartBeatTimeout();
                    break;
                case 1280: // 登录异常
                    onLoginError(msg.arg1);
                    break;
                case 1027: // 登录状态变化
                    onLoginStatusChange(msg.arg1, msg.arg2);
                    break;
                case 1281:
                    onStatesChange(msg.arg1);
                    break;
                default:
                    break;
            }
        }

        private void handleRegisterMessage(Message msg) {
            switch (msg.what) {
                case 512:
                    LogUtil.info(TAG, "MSG_HICALL_GET_OWN_DEVICE_NEED_REGISTER");
                    checkAndRegister();
                    break;
                case 513: // 获取voip成功
                    // After a successful registration the devices are queried again, so
                    // onCheckIsDeviceRegister can find the new entry and log in. The SMS code is
                    // discarded because it has been used.
                    mHiCallLoginManager.getOwnDevices(mHmsInfo);
                    SharedPreferencesUtil.removeSmsCode(mContext);
                    break;
                case 514:
                    LogUtil.error(TAG, "MSG_HICALL_REGISTER_FAILED");
                    // Registration failures clear the stored VoIP info before reporting, so a
                    // retry starts from scratch; only the country-restricted case (531) keeps it.
                    SharedPreferencesUtil.removeVoipInfo(mContext);
                    sendError(3);
                    break;
                case 528:
                    LogUtil.error(TAG, "MSG_HICALL_REGISTER_NUMBER_EXCEEDED_LIMIT");
                    SharedPreferencesUtil.removeVoipInfo(mContext);
                    sendError(13);
                    break;
                case 521:
                    LogUtil.error(TAG, "MSG_HICALL_REGISTER_DEVICE_EXCEEDED_LIMIT");
                    SharedPreferencesUtil.removeVoipInfo(mContext);
                    sendError(12);
                    break;
                case 529:
                    LogUtil.error(TAG, "MSG_HICALL_REGISTER_SECURITY_NUMBER_USED");
                    SharedPreferencesUtil.removeVoipInfo(mContext);
                    sendError(14);
                    break;
                case 530:
                    LogUtil.error(TAG, "MSG_HICALL_REGISTER_SMS_INVALID");
                    SharedPreferencesUtil.removeVoipInfo(mContext);
                    sendError(15);
                    break;
                case 531:
                    LogUtil.info(TAG, "MSG_HICALL_REGISTER_COUNTRY_RESTRICTED");
                    sendError(11);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both arguments are ignored, and so is a non-zero errorCode: noticeGetHmsInfo reads the
     * tokens from storage and detects missing ones itself.
     */
    class AccountManagerCallback implements HmsManager.IHmsCallback {
        @Override
        public void onGetHmsInfo(int errorCode, HmsInfo hmsInfo) {
            LogUtil.d(TAG, " onGetHmsInfo, errorCode:" + errorCode);
            noticeGetHmsInfo();
        }
    }

    /**
     * Callback for hw comm login.
     */
    public final ILoginCallback mLoginCallback = new ILoginCallback() {
        @Override
        public void onLogin(int result, int type) {
            LogUtil.d(TAG, "onLogin result:" + result);
            // Any result other than 0 or 1 collapses to 1. For example, result 5 posts 1024 with
            // arg1 1, so onLogin calls sendError(4).
            if (result == 0 || result == 1) {
                mLoginHandler.sendMessage(mLoginHandler.obtainMessage(1024, result, 0));
            } else {
                // 登录失败，1为登录失败
                mLoginHandler.sendMessage(mLoginHandler.obtainMessage(1024, 1, 0));
            }
        }

        @Override
        public void onLogout(int result, int type) {
            LogUtil.d(TAG, "onLogout result:" + result);
            // Logout results are narrowed the same way, so logout listeners receive only 0 or 1.
            if (result == 0 || result == 1) {
                mLoginHandler.sendMessage(mLoginHandler.obtainMessage(1025,
                    result, 0));
            } else {
                // logout失败，1为logout失败
                mLoginHandler.sendMessage(mLoginHandler.obtainMessage(1025,
                    1, 0));
            }
        }

        @Override
        public void onError(int errCode, int internalErrorCode, String internalErrorMessage) {
        }

        @Override
        public void onLoginStateChange(int loginStatus, int errCode, int subErrCode) {
            LogUtil.d(TAG, "onLoginStateChange newStatus:" + loginStatus
                + " oldStatus:" + errCode + " reason:" + subErrCode);
            // subErrCode is the reason that goes to listeners and isForceLogout; errCode is only
            // logged.
            mLoginStatus = loginStatus;
            mLoginHandler.sendMessage(mLoginHandler.obtainMessage(1027,
                mLoginStatus, subErrCode));
        }

        @Override
        public void onHeartBeatTimeout() {
            LogUtil.d(TAG, "onHeartBeatTimeout");
            mLoginHandler.sendMessage(
                mLoginHandler.obtainMessage(1026, 0, 0));
        }
    };

    /**
     * Observe the login result.
     */
    public interface LoginResultListener {
        /**
         * Triggered when login succeeded.
         */
        void onLoginSuccess();

        /**
         * Triggered when login failed.
         *
         * @param errCode errCode
         */
        void onLoginFail(int errCode);

        /**
         * Triggered when login status changes.
         *
         * @param loginStatus loginStatus
         * @param reason      reason
         */
        void onLoginStatusChange(int loginStatus, int reason);

        /**
         * Triggered when heartbeat time out.
         */
        void onHeartBeatTimeout();

        /**
         * Active this listener.
         */
        default void activceListener() {
            // Does nothing when the manager has not been initialised, because getInstance returns
            // null then.
            LoginCommIdManager manager = getInstance();
            if (manager != null) {
                manager.addLoginResultListener(this);
            }
        }

        /**
         * Disable this listener.
         */
        default void disableListener() {
            // Also a no-op before init; removing a listener that was never added has no effect.
            LoginCommIdManager manager = getInstance();
            if (manager != null) {
                manager.removeLoginResultListener(this);
            }
        }
    }

    /**
     * Observe the Logout result.
     */
    public interface LogoutResultListener {
        /**
         * On logout result.
         *
         * @param result result
         */
        void onLogout(int result);
    }
}
