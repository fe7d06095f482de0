/*
 * Runs two login sessions through the Usp native layer: module 2 (MeeTime) and module 1 (RCS), as
 * the code's own comments name them. login and rcsLogin check the user info, allocate a native
 * login object, store its id in configuration and send a login request. logout, rcsLogout and the
 * command methods send further messages to that object. Results come back through loginCallBack,
 * which decodes each UspMessage, picks the module by resource id and routes to the state and error
 * handlers. Those handlers refresh cached TRS, token and key data in SharedPreferences, then
 * notify the registered ILoginCallback lists.
 */
package com.huawei.caas.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.model.TrsPolicyModel;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.NetUtils;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.trace.CaasTrace;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.trace.CaasTracePoint;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.AccountIdEntity;
import com.huawei.caas.voipmgr.resource.ResourceFileUtil;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspLogin;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Both the API methods and loginCallBack read and write these public fields. Log lines in
 * onRecvMsg record the thread each result arrives on. The two object ids are volatile, and every
 * free or allocation of them happens inside synchronized(this). The userInfo field is shared by
 * the MeeTime and RCS paths, so rcsLogin and rcsLogout overwrite the value that login and logout
 * also use.
 */
public class HwLoginService implements HwLoginApi.ICaasLoginService {
    /**
     * registerNetworkConnectReceiver registers this action next to CONNECTIVITY_ACTION. When it
     * arrives, connectivityReceiver only forwards the event to HwNetNotifyManager and does not
     * re-check the route.
     */
    public static final String HW_ACTION_DATA_CONNECTION_STATE_CHANGED = "android.intent.action.ANY_DATA_STATE";

    public static final String LOG_TAG = "HwLoginService";

    /**
     * Zero means no native login object is held. An objAlloc result equal to this is treated as a
     * failure. logout, rcsLogout, startDualLink and workStateNotify do nothing when the relevant
     * id still equals it.
     */
    public static final int INVALID_UOBJ_ID = 0;

    /**
     * onWifiStateChanged passes these two values to setCfgMeteredHint: 1 when
     * WifiInfo.getMeteredHint reports true, 0 when it reports false.
     */
    public static final int METERED_HINT_PORTABLE_HOTSPOT = 1;

    public static final int METERED_HINT_ROUTER_HOTSPOT = 0;

    /**
     * tryUseBeforeSignatureKey compares this against the gap between now and the saved key
     * creation time. A key pair saved 10 days ago is pushed back to native config; one saved 31
     * days ago is not.
     */
    public static final long MSG_KEY_PAIR_TIMEOUT = 2592000000L; //30 * 24 * 3600000 unit:ms

    /**
     * A cloud public key entry must split on "_" into at least a key part and a version part.
     * Entries with fewer parts are skipped by setCloudPubKey.
     */
    public static final int PUBLIC_KEY_STR_ARR_SIZE = 2;

    /**
     * getWifiInfo writes a log line only when the RSSI (in dBm) moves by more than this amount
     * from the last logged value. It still forwards every reading to HwNetNotifyManager.
     */
    public static final int RSSI_LOG_THREASHOLD = 5;

    /**
     * updateComToken and updateRcsComToken subtract this many seconds from the token lifetime
     * reported by native config. A lifetime of 86400 s therefore becomes a stored expiry 82800 s
     * (23 hours) from now, so the cached token counts as expired an hour early.
     */
    public static final int TIME_OFFSET_ONE_HOUR = 3600;

    /**
     * Creating myListener and every telMgr.listen call are posted to this main-looper handler.
     * Posts to one handler run in FIFO order, so the creation posted by the constructor runs
     * before any listen posted later by startListenPhoneState.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public HwUserInfo userInfo;

    /**
     * This is the native MeeTime login object. login replaces it on each normal login.
     * processWithOldState frees it and resets it to 0 on the 4 to 2 transition. It is volatile
     * because several methods read it outside the synchronized blocks.
     */
    public volatile int loginObjId = INVALID_UOBJ_ID;

    /**
     * This is the native RCS login object. rcsLogin reallocates it. onRcsStateChange frees it and
     * resets it to 0 when the RCS state goes from 4 to 2 or 0.
     */
    public volatile int rcsLoginObjId = INVALID_UOBJ_ID;

    /**
     * The first tryUseBeforeSignatureKey call sets this flag. As a result, stored signature keys
     * are restored into native config at most once per service instance.
     */
    public boolean mHasLoginBefore = false;

    /**
     * findLoginModule writes this before any handler runs, so callbacks that call getLoginState
     * see the new value. isLogin reads state 1 as logged in, and login treats states 1 and 3 as a
     * login already in progress.
     */
    public int loginState = 0;

    /**
     * This RCS counterpart of loginState is also written by findLoginModule. rcsLogin and
     * isRcsLogin read it with the same meaning for states 1 and 3.
     */
    public int rcsLoginState = 0;

    /**
     * This guard makes startListenPhoneState and stopListenPhoneState act only once per
     * login/logout cycle, even when login is called repeatedly.
     */
    public boolean hasListenPhoneState = false;

    public TelephonyManager telMgr;

    public MyPhoneStateListener myListener;

    public Context context;

    /**
     * This flag makes sure the locale receiver is registered only once. processWithOldState can
     * run for several callbacks and for several successful logins.
     */
    public boolean isLanguageChangeReceiverRegistered = false;

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered. This flag prevents that and also prevents double registration.
     */
    public boolean isConnectivityReceiverRegistered = false;

    /**
     * onStateChange and onError walk this list from its last index to its first. ArrayList allows
     * duplicates, so a callback added twice is notified twice.
     */
    public List<ILoginCallback> callBackList = new ArrayList<>();

    public List<ICloudCapabilityListener> mCloudCapabilityListeners = new ArrayList<>();

    public List<ILoginCallback> rcsCallBackList = new ArrayList<>();

    /**
     * Each normal login sets this flag. logout clears it, and so does any MeeTime state change to
     * a state other than 1, 3 or 5. While it is set, login drops a repeated push login (type 3)
     * whose user info matches by equalsInfoEx.
     */
    public volatile boolean mNeedInterceptLoginReq;

    /**
     * myListener is created through mHandler instead of inline, so it is built on the main thread.
     * Registering loginCallBack under the engine's solution id is what routes native login results
     * to onRecvMsg.
     */
    public HwLoginService(Context context) {
        this.context = context;
        mHandler.post(()-> myListener = new MyPhoneStateListener());
        UspLogin.setCallback(HwCaasEngine.solutionId, loginCallBack);
        HwNetNotifyManager.getInstance().registerIpChangedReceiver(context);
    }

    /**
     * The new state is read from field 15. The method stores it in rcsLoginState when the
     * message's source or destination resource id equals rcsLoginObjId; otherwise it stores it in
     * loginState. Example: with rcsLoginObjId 7, a message with source id 7 returns module 1 and
     * updates rcsLoginState, while a message with ids 5 and 9 returns module 2.
     */
    private int findLoginModule(final UspMessage msg) {
        // module 1: RCS login, module 2: MeeTime login
        int module = 2;
        int loginState = msg.getUint(15, 0);
        if (msg.getSrcResId() == this.rcsLoginObjId ||
            msg.getDstResId() == this.rcsLoginObjId) {
            module = 1;
            this.rcsLoginState = loginState;
            UspLog.i(LOG_TAG, String.format(Locale.ROOT, "RCSLOGIN loginstate: %d", this.rcsLoginState));
        } else {
            this.loginState = loginState;
            UspLog.i(LOG_TAG, String.format(Locale.ROOT, "MEELOGIN loginstate: %d", this.loginState));
        }
        return module;
    }

    /**
     * This runs once per callback after onLoginStateChange. Leaving state 3 turns into onLogin
     * with 0 when the new state is 1, and 1 otherwise. Leaving state 4 turns into onLogout with 0
     * when the new state is 2, and 1 otherwise. Any other old state gives no onLogin or onLogout.
     */
    private void processWithOldState(final ILoginCallback callBack, final int oldState, final int newState, final int reason) {
        if (oldState == 3) {
            if (newState == 1) {
                callBack.onLogin(0, reason);
                // After a successful login, the locale receiver is registered and tone resources
                // are fetched for the current language if they are not yet on disk. The flag check
                // keeps the receiver registration to a single time, even though this branch runs
                // once per callback.
                final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
                if (!isLanguageChangeReceiverRegistered) {
                    context.registerReceiver(languageChangeReceiver, intentFilter);
                    isLanguageChangeReceiverRegistered = true;
                }
                if (!ResourceFileUtil.checkToneResExist(context)) {
                    final String language = context.getResources().getConfiguration().locale.getLanguage();
                    // This return only ends handling for the current callback. The loop in
                    // onStateChange still continues with the remaining callbacks.
                    if (HwVoipManager.getInstance() == null) {
                        UspLog.e(LOG_TAG, "getToneRes instance is null.");
                        return;
                    }
                    HwVoipManager.getInstance().getToneRes(language);
                }
            } else {
                callBack.onLogin(1, reason);
            }
        } else if (oldState == 4) {
            if (newState == 2) {
                // The check and reset of loginObjId happen under the same lock that login uses to
                // free and allocate the object. This keeps the id from being freed twice by the
                // two paths.
                synchronized (this) {
                    if (loginObjId > 0) {
                        UspLogin.objFree(loginObjId);
                        loginObjId = 0;
                    }
                }
                callBack.onLogout(0, reason);
            } else {
                callBack.onLogout(1, reason);
            }
        } else {
            UspLog.d(LOG_TAG, "Invalid condition.");
        }
    }

    /**
     * The TelephonyManager is looked up from the given context. If it is not available, only the
     * Wi-Fi receiver is registered, and stopListenPhoneState later skips the listen call.
     */
    private void startListenPhoneState(final Context context) {
        if (hasListenPhoneState) {
            return;
        }
        hasListenPhoneState = true;
        final Object telMgrObject = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgrObject instanceof TelephonyManager) {
            telMgr = (TelephonyManager) telMgrObject;
        } else {
            telMgr = null;
        }

        if (telMgr != null) {
            // The posted lambda reads the telMgr field when it runs on the main thread, not when
            // it is posted.
            mHandler.post(() -> telMgr.listen(myListener,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE));
        }

        final IntentFilter intentFilter = new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiSignalReceiver, intentFilter);
    }

    private void stopListenPhoneState() {
        if (!hasListenPhoneState) {
            return;
        }
        hasListenPhoneState = false;
        // The current manager is copied into a local, so the posted unregister call uses the
        // instance that was registered, even if telMgr is reassigned before the post runs.
        final TelephonyManager stopTelMgr = telMgr;
        if (stopTelMgr != null) {
            mHandler.post(() -> stopTelMgr.listen(myListener, PhoneStateListener.LISTEN_NONE));
        }

        if (null != wifiSignalReceiver) {
            context.unregisterReceiver(wifiSignalReceiver);
        }
    }

    /**
     * This must be called with loginObjId already allocated and userInfo set, because userInfo is
     * dereferenced for the log line. It writes the object id to config key 83 and calls netChange.
     * It then sends message 50 with field 1 = autoLogin and field 2 = verified. The last
     * constructor argument separates the requests in this class: 0 for login, 1 for logout, and 3
     * for commands whose code goes in field 3.
     */
    private int uspLoginMessage() {
        int ret;
        int instId = HwCaasEngine.instanceId;

        UspCfg.setUint(HwCaasEngine.instanceId, 16, 83, loginObjId);
        UspLog.i(LOG_TAG, String.format(Locale.ROOT, "JEN_UHISIGN_CFG_MEE_LOGIN_ID: %d,"
            + "  instId: %d", loginObjId, instId));

        UspLogin.netChange(instId, 1, 0, "", "", "", "", "");

        UspMessage msg = new UspMessage(instId, 50, 0, loginObjId, 0);

        msg.addUint(1, HwLoginCfg.autoLogin);
        msg.addUint(2, HwLoginCfg.verified);

        UspLog.i(LOG_TAG, String.format(Locale.ROOT,
            "user login logintype: %d, login state: %d, autoLogin: %d, verified: %d, %s", userInfo.getLoginType(),
            loginState, HwLoginCfg.autoLogin, HwLoginCfg.verified, userInfo.toString()));

        ret = msg.send();
        return ret;
    }

    /**
     * This mirrors uspLoginMessage for the RCS object, but stores the id under config key 82
     * instead of 83.
     */
    private int uspRcsLoginMessage() {
        int instId = HwCaasEngine.instanceId;
        int ret;

        UspCfg.setUint(instId, 16, 82, rcsLoginObjId);

        UspLog.i(LOG_TAG, String.format(Locale.ROOT, "JEN_UHISIGN_CFG_RCS_LOGIN_ID: %d,"
            + " instId: %d", rcsLoginObjId, instId));

        UspLogin.netChange(instId, 1, 0, "", "", "", "", "");

        final UspMessage msg = new UspMessage(instId, 50, 0, rcsLoginObjId, 0);
        msg.addUint(1, HwLoginCfg.autoLogin);
        msg.addUint(2, HwLoginCfg.verified);

        UspLog.i(LOG_TAG, String.format(Locale.ROOT,
            "rcs login logintype: %d, login state: %d, autoLogin: %d, verified: %d, %s", userInfo.getLoginType(),
            rcsLoginState, HwLoginCfg.autoLogin, HwLoginCfg.verified, userInfo.toString()));

        ret = msg.send();
        return ret;
    }

    @Override
    public int login(final HwUserInfo userInfo) {
        HwLogUtil.i(LOG_TAG, "login userInfo: " + userInfo, true);
        if (!HwLoginUtil.chechUserInfo(userInfo)) {
            // With subErr 161 and reason 102, each MeeTime callback gets onError(161, 102, desc)
            // and then onLogin(1, 102). An event with code 40 is reported, because errReason 161
            // is not 10.
            onError(161, 161, 102, "invalid login param");
            HwLogUtil.e(LOG_TAG, "login fail, userInfo is invalid", true);
            return 1;
        }

        HwNetNotifyManager.getInstance().setIsStartLogin(true);

        // 1. start listen phone state. 2. Register network receiver
        startListenPhoneState(context);
        registerNetworkConnectReceiver();

        int ret;
        int instId = HwCaasEngine.instanceId;
        // This branch covers login type 3 on devices other than TV or smart-home while a login is
        // in state 1 or 3. No new object is allocated. The push info is written to config and
        // command 1001 is sent to the existing object, and the send result is returned.
        if (userInfo.getDeviceType() != DeviceTypeEnum.TV_APP.value() && userInfo.getDeviceType()
            != DeviceTypeEnum.SMART_HOME_APP.value() && userInfo.getLoginType() == 3) {
            if (loginState == 3 || loginState == 1) {
                final String printInfo = "user login is in process, notify hisign push sync.";
                printLoginLog(printInfo);
                HwLoginUtil.setCfgPushInfo(context, userInfo);
                final UspMessage message = new UspMessage(instId, 50, 0, loginObjId, 3);
                message.addUint(3, 1001);
                ret = message.send();
                return ret;
            }
        }
        // A repeated non-forced login with equal user info while in state 1 or 3 returns 0 without
        // sending anything. forceLogin skips both this check and the push-login check below.
        if (!userInfo.getForceLogin() && userInfo.equalsInfo(this.userInfo) &&
            (loginState == 3 || loginState == 1)) {
            printLoginLog("user login is in process, abandon!");
            return 0;
        }
        if (!userInfo.getForceLogin() && userInfo.equalsInfoEx(this.userInfo) &&
            (this.userInfo.getLoginType() == 3) && mNeedInterceptLoginReq) {
            printLoginLog("user push login is in process, abandon!");
            return 0;
        }

        printLoginLog("normal login.");
        // Order matters in this block. The old object is freed before updateTrsRoute, so a country
        // change is recorded locally through updateTrsAccess(true) instead of sending 1002 to a
        // departing object. The stored keys and TRS policy are written to config before the new
        // login message is sent.
        synchronized (this) {
            HwLoginUtil.updateGenerateRsaKeyCfg(context);
            this.userInfo = userInfo;
            this.mNeedInterceptLoginReq = true;
            HwLoginUtil.updateLocalInfo(context, userInfo);
            HwLoginUtil.setCfgUserInfo(context, userInfo);
            getOwnDevices();
            if (loginObjId > 0) {
                UspLogin.objFree(loginObjId);
                loginObjId = 0;
            }
            updateTrsRoute();
            tryUseBeforeSignatureKey();

            HwLoginUtil.setCfgTrsPolicyInfo(context);

            // Each object allocation uses a new cookie. The cookie is handed back when objAlloc
            // fails, and the method returns 1 with loginObjId still 0.
            int cookie = CaasCookieManager.next();
            loginObjId = UspLogin.objAlloc(instId, cookie);
            if (loginObjId == INVALID_UOBJ_ID) {
                HwLogUtil.e(LOG_TAG, "login fail, loginObjId is invalid", true);
                CaasCookieManager.freeCookie(cookie);
                return 1;
            }
            ret = uspLoginMessage();
            return ret;
        }
    }

    /**
     * Config key 49 is zeroed, then command 1002 is sent to the current object. updateTrsRoute
     * calls this only when loginObjId is not 0.
     */
    private void sendMsgToUpdateTrs() {
        int instId = HwCaasEngine.instanceId;
        UspCfg.setUint(instId, 16, 49, 0);
        UspMessage msg = new UspMessage(instId, 50, 0, loginObjId, 3);
        msg.addUint(3, 1002);
        msg.send();
    }

    /**
     * The text is written both to the Usp log and as a NORMAL trace point under the SIGNIN tag, so
     * login decisions show up in traces.
     */
    private void printLoginLog(String info) {
        UspLog.i(LOG_TAG, info);
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.SIGNIN,
                new CaasTracePoint(CaasTracePoint.TypeEnum.NORMAL, "login")
                        .setFuncName("HwLoginService#addLoginCaasPoint")
                        .setDesc(info));
    }

    @Override
    public int logout() {
        UspLog.i(LOG_TAG, String.format(Locale.ROOT, "user logout! threadid: %d", Thread.currentThread().getId()));
        int ret;
        HwNetNotifyManager.getInstance().setIsStartLogin(false);
        // Stop listen phone state
        stopListenPhoneState();
        // Unregister network receiver
        unregisterNetworkConnectReceiver();
        if (userInfo != null && loginObjId != INVALID_UOBJ_ID) {
            userInfo = null;
            mNeedInterceptLoginReq = false;
            ret = new UspMessage(HwCaasEngine.instanceId, 50, 0, loginObjId, 1).send();

            return ret;
        }

        return 1;
    }

    @Override
    public int getLoginState() {
        return loginState;
    }

    @Override
    public boolean isLogin() {
        return loginState == 1;
    }

    @Override
    public int getRcsLoginState() {
        return rcsLoginState;
    }

    @Override
    public boolean isRcsLogin() {
        // Only state 1 counts as logged in. States 3 and others return false.
        UspLog.i(LOG_TAG, "onRcsStateChange Entered: ");
        return rcsLoginState == 1;
    }

    @Override
    public void setCallBack(final ILoginCallback callBack) {
        // No duplicate check is made, so registering the same callback twice gives two
        // notifications per event until unSetCallBack has been called twice.
        callBackList.add(callBack);
    }

    @Override
    public void addCloudCapabilityListener(ICloudCapabilityListener l) {
        // A null listener is rejected here because notifyCloudCapbilityChanged calls each element
        // directly.
        if (l == null) {
            UspLog.e(LOG_TAG, "addCloudCapabilityListener: listener is null, return.");
            return;
        }
        mCloudCapabilityListeners.add(l);
    }

    @Override
    public void removeCloudCapabilityListener(ICloudCapabilityListener l) {
        mCloudCapabilityListeners.remove(l);
    }

    @Override
    public void unSetCallBack(final ILoginCallback callBack) {
        callBackList.remove(callBack);
    }

    @Override
    public int rcsLogin(final HwUserInfo userInfo) {
        UspLog.i(LOG_TAG, "rcsLogin :Start.");
        int ret;
        if (!HwLoginUtil.chechUserInfo(userInfo)) {
            onError(161, 0, 102, "");

            return 1;
        }

        int instId = HwCaasEngine.instanceId;
        if ((userInfo.getDeviceType() != DeviceTypeEnum.TV_APP.value()) && (userInfo.getDeviceType() != DeviceTypeEnum.SMART_HOME_APP
                .value()) && (userInfo.getLoginType() == 3)) {
            if ((rcsLoginState == 3) || (rcsLoginState == 1)) {
                UspLog.i(LOG_TAG, "rcs login is in process, notify hisign push sync.");
                HwLoginUtil.setCfgPushInfo(context, userInfo);
                final UspMessage message = new UspMessage(instId, 50, 0, rcsLoginObjId, 3);
                message.addUint(3, 1001);
                ret = message.send();

                return ret;
            }
        }
        if ((!userInfo.getForceLogin()) && userInfo.equalsInfo(this.userInfo) && ((rcsLoginState == 3)
                || (rcsLoginState == 1))) {
            // rcs login is in process, abandon!
            UspLog.i(LOG_TAG, "rcs login is in process, abandon!");
            return 0;
        }
        UspLog.d(LOG_TAG, "Invalid condition.");
        synchronized (this) {
            this.userInfo = userInfo;
            HwLoginUtil.updateRcsLocalInfo(context, userInfo);
            HwLoginUtil.setCfgUserInfo(context, userInfo);
            HwLoginUtil.setCfgTrsPolicyInfo(context);
            getOwnDevices();
            final int cookie = CaasCookieManager.next();
            // The previous RCS object is freed before the new one is allocated. The cookie is
            // taken before this step and given back only if allocation fails.
            if (rcsLoginObjId > 0) {
                UspLogin.objFree(rcsLoginObjId);
            }
            rcsLoginObjId = UspLogin.objAlloc(instId, cookie);
            if(rcsLoginObjId == INVALID_UOBJ_ID) {
                CaasCookieManager.freeCookie(cookie);
                return 1;
            }
            ret = uspRcsLoginMessage();
            return ret;
        }
    }

    @Override
    public int rcsLogout() {
        UspLog.i(LOG_TAG, "rcs user logout!");
        int ret;
        if ((userInfo != null) && (rcsLoginObjId != INVALID_UOBJ_ID)) {
            userInfo = null;
            ret = new UspMessage(HwCaasEngine.instanceId, 50, 0, rcsLoginObjId, 1).send();
            return ret;
        }
        return 1;
    }

    @Override
    public void setRcsCallBack(final ILoginCallback rcsCallBack) {
        rcsCallBackList.add(rcsCallBack);
    }

    @Override
    public void unSetRcsCallBack(final ILoginCallback rcsCallBack) {
        rcsCallBackList.remove(rcsCallBack);
    }

    @Override
    public int setConfig(final int group, final int key, final String value) {
        if (TextUtils.isEmpty(value)) {
            return 1;
        }
        // group 0: trs info, group 1: connector info
        switch (group) {
            case 0:
                final int trsGrpSet = HwLoginUtil.setCfgTrs(key, value);
                return trsGrpSet;
            case 1:
                final int connectorGrpSet = HwLoginUtil.setCfgConnector(key, value);
                return connectorGrpSet;
            default:
                return 0;
        }
    }

    @Override
    public long getServerNowTime() {
        final long localNowTick = SystemClock.elapsedRealtime();
        final int instId = HwCaasEngine.instanceId;
        final String strLocalInitTickcount = UspCfg.getString(instId, 16, 98);
        long localInitTickcount = 0L;
        if (TextUtils.isEmpty(strLocalInitTickcount)) {
            UspLog.e(LOG_TAG, "getServerNowTime, strLocalInitTickcount is null");
            return 0L;
        }
        try {
            localInitTickcount = Long.parseLong(strLocalInitTickcount);
            if (localInitTickcount <= 0) {
                UspLog.e(LOG_TAG, "getServerNowTime, localInitTickcount is invalid");
                return 0L;
            }
        } catch (NumberFormatException e) {
            UspLog.e(LOG_TAG, "getServerNowTime, parse local tick count failed");
            return 0L;
        }

        final String strServerInitTime = UspCfg.getString(instId, 16, 99);
        long serverInitTime = 0L;
        if (TextUtils.isEmpty(strServerInitTime)) {
            UspLog.e(LOG_TAG, "getServerNowTime, strServerInitTime is null");
            return 0L;
        }
        try {
            serverInitTime = Long.parseLong(strServerInitTime);
            if (serverInitTime <= 0) {
                UspLog.e(LOG_TAG, "getServerNowTime, serverInitTime is invalid");
                return 0L;
            }
        } catch (NumberFormatException e) {
            UspLog.e(LOG_TAG, "getServerNowTime, parse server time failed");
            return 0L;
        }

        // Worked example: now 50000, initial tick 20000 and server initial time 1000000 give
        // 1000000 + 30000 = 1030000.
        final long serverNowTime = localNowTick - localInitTickcount + serverInitTime;
        return serverNowTime;
    }

    @Override
    public int startDualLink(final NetUtils.NetAddressInfo netAddressInfo) {
        UspLog.i(LOG_TAG, Helpers.newBuilderOf("startDualLink loginObjId = ").append(loginObjId).toString());

        if (loginObjId == INVALID_UOBJ_ID) {
            return 1;
        }

        UspLog.i(LOG_TAG,
            Helpers.newBuilderOf("startDualLink at: ").append(netAddressInfo.getNicName()).append(", lgn_state: ")
                .append(loginState).toString());

        UspCfg.setString(HwCaasEngine.instanceId, 16, 125, netAddressInfo.getNicName());

        final UspMessage message = new UspMessage(HwCaasEngine.instanceId, 50, 0, loginObjId, 3);
        message.addUint(3, 1003);
        return message.send();
    }

    @Override
    public int stopDualLink() {
        UspLog.i(LOG_TAG, "stopDualLink");
        final UspMessage message = new UspMessage(HwCaasEngine.instanceId, 50, 0, loginObjId, 3);
        message.addUint(3, 1004);
        return message.send();
    }

    @Override
    public void workStateNotify(String status) {
        if (loginObjId == INVALID_UOBJ_ID) {
            return;
        }

        UspCfg.setString(HwCaasEngine.instanceId, 16, 130, status);

        final UspMessage message = new UspMessage(HwCaasEngine.instanceId, 50, 0, loginObjId, 3);
        message.addUint(3, 1005);
        message.send();
    }

    @Override
    public void syncRemoteDeviceState(final String phoneNumber, final ISyncDeviceStateCallback callBack) {
        UspLog.i(LOG_TAG, Helpers.newBuilderOf("start syncRemoteDeviceState ").append(MoreStrings
            .maskPhoneNumber(
                phoneNumber)).toString());
        RmtDeviceStateSync.INSTANCE.syncRemoteDeviceState(phoneNumber, callBack);
    }

    /**
     * A null context, which happens after destroy, leaves the receiver unregistered and the flag
     * false, so a later call can still register it.
     */
    private void registerNetworkConnectReceiver() {
        if (isConnectivityReceiverRegistered || context == null) {
            return;
        }

        isConnectivityReceiverRegistered = true;
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(HW_ACTION_DATA_CONNECTION_STATE_CHANGED);
        context.registerReceiver(connectivityReceiver, filter);
    }

    /**
     * The flag is cleared only while a context exists. After destroy, the flag stays true and the
     * receiver stays registered.
     */
    private void unregisterNetworkConnectReceiver() {
        if (!isConnectivityReceiverRegistered) {
            return;
        }
        if (context != null) {
            isConnectivityReceiverRegistered = false;
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
            }
        }
    }

    /**
     * The RCS token bytes (key 77) are encrypted and cached together with an expiry one hour short
     * of the lifetime in key 78. The cache is not touched when encryption yields an empty string.
     */
    private void updateRcsComToken() {
        final int instId = HwCaasEngine.instanceId;
        final byte[] comToken = UspCfg.getDecByteArray(HwCaasEngine.instanceId, 16, 77);

        final String strComToken = CaasSecurityManager.encrypt(comToken);
        final int duration = UspCfg.getUint(instId, 16, 78) - TIME_OFFSET_ONE_HOUR;
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, duration);
        final long comTokenExpiry = calendar.getTimeInMillis();
        if (TextUtils.isEmpty(strComToken) || comTokenExpiry == 0) {
            return;
        }
        SharedPreferencesUtils.saveRcsComToken(context, strComToken);
        SharedPreferencesUtils.saveRcsComTokenExpiry(context, comTokenExpiry);
        UspLog.i(LOG_TAG, String.format(Locale.ROOT, "updateRcsComToken communication token updated: %s", strComToken));
    }

    /**
     * The RSA public and private key bytes (keys 115 and 116) are copied to preferences as UTF-8
     * strings, but only when both are present. A missing pair is logged as a possible ECDH case
     * and left alone.
     */
    private void updateRsaKeyCfg() {
        final int instId = HwCaasEngine.instanceId;
        final byte[] pubKeyBytes = UspCfg.getDecByteArray(instId, 16, 115);
        final byte[] priKeyBytes = UspCfg.getDecByteArray(instId, 16, 116);

        if (priKeyBytes == null || pubKeyBytes == null) {
            HwLogUtil.e(LOG_TAG, "no rsa key generated, may use ecdh key", true);
            return;
        }

        SharedPreferencesUtils.saveRsaPublicKey(context, new String(pubKeyBytes, StandardCharsets.UTF_8));
        SharedPreferencesUtils.saveRsaPrivateKey(context, new String(priKeyBytes, StandardCharsets.UTF_8));
    }

    /**
     * This only acts on the first login of this instance. When the saved creation time is non-zero
     * and within MSG_KEY_PAIR_TIMEOUT, it decrypts four stored values and writes them into config
     * only if all four are non-empty; a partial set restores nothing. tryUpdateSignatureKey writes
     * these values after a successful login.
     */
    private void tryUseBeforeSignatureKey() {
        if (mHasLoginBefore) {
            HwLogUtil.i(LOG_TAG, "Has login do not use before signature", true);
            return;
        }
        mHasLoginBefore = true;

        final long saveTime = SharedPreferencesUtils.getSignatureKeyCreateTime(context);
        final long nowTime = System.currentTimeMillis();
        if ((saveTime != 0) && (nowTime - saveTime <= MSG_KEY_PAIR_TIMEOUT)) {
            final UspCfg sphy = new UspCfg(HwCaasEngine.instanceId, 16);

            final String signaturePubKey =
                CaasSecurityManager.decrypt(SharedPreferencesUtils.getSignaturePubKey(context));
            final String signaturePriKey =
                CaasSecurityManager.decrypt(SharedPreferencesUtils.getSignaturePriKey(context));
            final String signatureByCloud =
                CaasSecurityManager.decrypt(SharedPreferencesUtils.getSignatureByCloud(context));
            final String cloudPubKeyMap =
                CaasSecurityManager.decrypt(SharedPreferencesUtils.getCloudPubKeyMap(HwCaasEngine.sContext));
            HwLogUtil.i(LOG_TAG, "try use before key pair", true);
            if (!(TextUtils.isEmpty(signaturePubKey) || TextUtils.isEmpty(signaturePriKey) ||
                TextUtils.isEmpty(signatureByCloud) || TextUtils.isEmpty(cloudPubKeyMap))) {
                sphy.setString(118, signaturePubKey);
                sphy.setString(119, signaturePriKey);
                sphy.setString(122, signatureByCloud);
                setCloudPubKey(cloudPubKeyMap, sphy);
                final int useBeforeCloudVer = SharedPreferencesUtils.getCloudPubKeyVer(context);
                sphy.setUint(121, useBeforeCloudVer);
                HwLogUtil.i(LOG_TAG, "really use before key pair", true);
            }
        } else {
            HwLogUtil.w(LOG_TAG, "Time out create new key in native", true);
        }
    }

    /**
     * Version numbers are 1-based and map to array index version - 1 under key 120. Example:
     * "AAA_2;BBB_1" puts AAA at index 1 and BBB at index 0. An entry with a non-numeric version is
     * logged and skipped, and the rest are still applied.
     */
    private void setCloudPubKey(final String cloudPubKeyMap, final UspCfg sphy) {
        // entries are "<key>_<version>" separated by ';'
        final String[] arr = cloudPubKeyMap.split(";");
        for (final String keys : arr) {
            try {
                final String[] key = keys.split("_");
                if (key.length >= PUBLIC_KEY_STR_ARR_SIZE) {
                    sphy.arraySetString(120, (Integer.parseInt(key[1]) - 1), key[0]);
                }
            } catch (NumberFormatException e) {
                UspLog.e(LOG_TAG, "getCloudPubKeyMap number format err");
            }
        }
    }

    /**
     * This runs on every MeeTime and RCS state change, but only does work when native code has set
     * flag 70 to 1. Clearing the flag afterwards keeps later state changes from saving the same
     * access value and route policy again.
     */
    private void updateTrsInfo() {
        UspLog.i(LOG_TAG, "updateTrsInfo in process.");
        final UspCfg sphy = new UspCfg(HwCaasEngine.instanceId, 16);
        // receive connector&trs info and update to local.
        final int needSyncTrsFlag = sphy.getUint(70);
        if (needSyncTrsFlag != 1) {
            UspLog.i(LOG_TAG, String.format(Locale.ROOT, "updateTrsInfo no need to update trs info with flag: %d",
                    needSyncTrsFlag));
            return;
        }

        updateTrsAccess();
        // Update connector cfg to cache
        final TrsPolicyModel model = buildTrsPolicyModelForRoute(sphy);
        SharedPreferencesUtils.saveTrsRoutePolicy(context, model);
        // clear trs sync flag
        sphy.setUint(70, 0);
    }

    /**
     * The new version is saved only after updateEmergencyCallCfg has been called. If HwVoipManager
     * is missing, the versions stay unequal and the update is retried on the next successful
     * login.
     */
    private void updateTrsEmergencyCfg() {
        UspLog.i(LOG_TAG, "updateTrsEmergencyCfg in process.");
        final int emergencyVersion = UspCfg.getUint(HwCaasEngine.instanceId, 16, 100);
        final int localVersion = SharedPreferencesUtils.getEmergencyCallCfgVersion(context);
        if (emergencyVersion != localVersion) {
            UspLog.i(LOG_TAG, "update emergency call config");
            if (HwVoipManager.getInstance() == null) {
                UspLog.e(LOG_TAG, "updateTrsEmergencyCfg instance is null");
                return;
            }
            HwVoipManager.getInstance().updateEmergencyCallCfg();
            SharedPreferencesUtils.saveEmergencyCallCfgVersion(context, emergencyVersion);
        }
    }

    /**
     * When the call or message service strings in config (keys 92 and 93) differ from the cached
     * ones, the cloud capability cache is removed and listeners are told before the new policy is
     * saved. The whole MeeTime policy is then rebuilt from config and cached.
     */
    private void updateTrsMeetimeCfg() {
        if (!ifMeeTimeCfgNeedUpdate()) {
            UspLog.i(LOG_TAG, "updateTrsMeetimeCfg no need to update meetime cfg");
            return;
        }

        final UspCfg sphy = new UspCfg(HwCaasEngine.instanceId, 16);
        // check call and msg service support
        final String callService = sphy.getString(92);
        final String supportCallService = SharedPreferencesUtils.getSupportCallService(context);
        final String msgService = sphy.getString(93);
        final String supportMsgService = SharedPreferencesUtils.getSupportMsgService(context);
        // if changed, clear local cache and notice outer app.
        if (!TextUtils.equals(supportCallService, callService) || !TextUtils.equals(supportMsgService, msgService)) {
            UspLog.i(LOG_TAG, "updateTrsMeetimeCfg clear cache and notify cloud cap changed..");
            SharedPreferencesUtils.removeCapablityCloud(context);
            notifyCloudCapbilityChanged();
        }
        // build meetime cfg
        final TrsPolicyModel model = TrsPolicyModel.loadFromUgpCfg(sphy);
        SharedPreferencesUtils.saveTrsMeetimePolicy(context, model);
    }

    private void notifyCloudCapbilityChanged() {
        // Listeners are called in the order they were added, on the thread handling the login
        // result.
        for(ICloudCapabilityListener listener : mCloudCapabilityListeners) {
            listener.onCapabilityChanged();
        }
    }

    /**
     * An update happens only when the cloud version (key 91) is non-empty and differs from the
     * cached one. This is unlike ifMeeTimeCfgNeedUpdate, where an empty cloud version forces an
     * update.
     */
    private void updateTrsRcsCfg() {
        UspLog.i(LOG_TAG, "updateTrsRcsCfg in process.");
        final int instId = HwCaasEngine.instanceId;
        final String localVersion = SharedPreferencesUtils.getRcsConfigVersion(context);
        final String cloudVersion = UspCfg.getString(instId, 16, 91);
        if (TextUtils.isEmpty(cloudVersion) || cloudVersion.equals(localVersion)) {
            UspLog.i(LOG_TAG, String.format(Locale.ROOT, "updateTrsRcsCfg no need to update rcs cfg, version: %s",
                cloudVersion));
            return;
        }

        final TrsPolicyModel model = new TrsPolicyModel();
        model.setRcsMessageConfig(UspCfg.getString(instId, 16, 76));
        model.setRcsCfgVersion(UspCfg.getString(instId, 16, 91));
        SharedPreferencesUtils.saveTrsRcsPolicy(context, model);
    }

    /**
     * This builds an RCS policy model from the message config (key 76) and the version (key 91) of
     * the given config object, the same two values updateTrsRcsCfg reads.
     */
    private TrsPolicyModel buildTrsPolicyModelForRcs(final UspCfg sphy) {
        final TrsPolicyModel model = new TrsPolicyModel();
        model.setRcsMessageConfig(sphy.getString(76));
        model.setRcsCfgVersion(sphy.getString(91));
        return model;
    }

    /**
     * The connector address, port and key are encrypted before being put in the model, which is
     * then cached in preferences. The port is converted to a string first. The remaining counts,
     * intervals and the retransmit policy are stored as read.
     */
    private TrsPolicyModel buildTrsPolicyModelForRoute(final UspCfg sphy) {
        final TrsPolicyModel model = new TrsPolicyModel();
        model.setConnectorIp(CaasSecurityManager.encrypt(sphy.getString(40)));
        model.setConnectorPort(CaasSecurityManager.encrypt(String.valueOf(sphy.getUint(41))));
        model.setConnectorKey(CaasSecurityManager.encrypt(UspCfg.getDecByteArray(HwCaasEngine.instanceId, 16, 42)));
        model.setConnectorKeyGrpNum(sphy.getUint(43));
        model.setConnectorExpire(sphy.getUint(44));
        model.setConnectorRecInterval(sphy.getUint(46));
        model.setConnectorRecCount(sphy.getUint(45));
        model.setTrsRecInterval(sphy.getUint(47));
        model.setTrsRecCount(sphy.getUint(48));
        model.setTrsTimerExpire(sphy.getUint(50));
        model.setRtxPolicy(sphy.getString(101));
        return model;
    }

    /**
     * Any cached vibration value, true or false, skips the request. Otherwise the device type (key
     * 12) and account id (key 1) are read from the initial instance, not from
     * HwCaasEngine.instanceId, and the response is only logged.
     */
    private void getOwnDevices() {
        Boolean localCaasVibrationInfo = SharedPreferencesUtils.getLocalSameVibration(context);
        if (localCaasVibrationInfo != null) {
            return;
        }
        HwLogUtil.i(LOG_TAG, "try getOwnDevices on login", true);
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        String accountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        AccountIdEntity accountIdEntity = new AccountIdEntity();
        accountIdEntity.setAccountId(accountId);
        accountIdEntity.setDeviceType(deviceType);
        HwVoipManager.getInstance().getOwnDevices("", accountIdEntity, new IResponseCallback() {

            @Override
            public void onRequestSuccess(int statusCode, Object object) {
                Helpers.logInfoInt("getOwnDevices onRequestSuccess, statusCode= ", statusCode, LOG_TAG, true);
            }

            @Override
            public void onRequestFailure(int statusCode, Object object) {
                Helpers.logDebugObj("getOwnDevices onRequestFailure, statusCode= ", statusCode, LOG_TAG, true);
            }
        });
    }

    /**
     * An update is needed when the cloud version (key 90) is empty or differs from the cached
     * version. With equal versions, it is still needed if any of the four cached items is missing.
     * Example: both versions "5" but a cached max participant count of 0 returns true.
     */
    private boolean ifMeeTimeCfgNeedUpdate() {
        final int instId = HwCaasEngine.instanceId;
        String localVersion = SharedPreferencesUtils.getMeetimeConfigVersion(context);
        String cloudVersion = UspCfg.getString(instId, 16, 90);
        boolean versionChange = false;
        if (TextUtils.isEmpty(cloudVersion) || !cloudVersion.equals(localVersion)) {
            UspLog.i(LOG_TAG, "updateTrsMeetimeCfg need to update meetime cfg, version changed");
            versionChange = true;
        }
        if (!versionChange) {
            int maxParticipantsNum = SharedPreferencesUtils.getMaxParticipantsNum(context);
            if (maxParticipantsNum <= 0) {
                UspLog.i(LOG_TAG, "updateTrsMeetimeCfg need to update meetime cfg");
                return true;
            }

            int supportFullSampingRateFlag = SharedPreferencesUtils.getSupportFullSampingRateFlag(context);
            if (supportFullSampingRateFlag <= 0) {
                UspLog.i(LOG_TAG, "Need to update meetime cfg because of the supportFullSampingRateFlag");
                return true;
            }

            final String callOptCapability = SharedPreferencesUtils.getCallOptCapability(context);
            if (TextUtils.isEmpty(callOptCapability)) {
                UspLog.i(LOG_TAG, "Need to update meetime cfg because of the CallOptCapability");
                return true;
            }

            final String dualLinkCapability = SharedPreferencesUtils.getDualLinkCapability(context);
            if (TextUtils.isEmpty(dualLinkCapability)) {
                UspLog.i(LOG_TAG, "Need to update meetime cfg because of the CallOptCapability");
                return true;
            }
        }
        return versionChange;
    }

    /**
     * The cached TRS access value is refreshed from config key 49. This is called from
     * updateTrsInfo and when an error carries subErr 32 or 49.
     */
    private void updateTrsAccess() {
        final int instId = HwCaasEngine.instanceId;
        int trsAccess = UspCfg.getUint(instId, 16, 49);
        SharedPreferencesUtils.saveTrsAccess(context, trsAccess);
        UspLog.i(LOG_TAG, String.format(Locale.ROOT, "updateTrsAccess trsAccess: %d", trsAccess));
    }

    private void updateTrsAccess(boolean access) {
        // An access value of true stores 0, the same value sendMsgToUpdateTrs writes to key 49. An
        // access value of false stores 1.
        SharedPreferencesUtils.saveTrsAccess(context, access ? 0 : 1); // caution for the opposite value
        UspLog.i(LOG_TAG, String.format(Locale.ROOT, "updateTrsAccess canAccess: %b", access));
    }

    /**
     * After a successful login, this saves the native signature key pair, a fresh creation time
     * and the cloud signature when no signature is stored or it differs. Resetting the creation
     * time restarts the MSG_KEY_PAIR_TIMEOUT window used by tryUseBeforeSignatureKey.
     */
    private void tryUpdateSignatureKey() {
        HwLogUtil.i(LOG_TAG, "tryUpdateSignatureKey", true);
        int instId = HwCaasEngine.instanceId;
        //key pair for msg
        String localSignaturePublicKey = UspCfg.getString(instId, 16, 118);

        byte[] priKeyBytes = UspCfg.getDecByteArray(instId, 16, 119);

        String localSignaturePrivateKey = priKeyBytes == null ? "" : new String(priKeyBytes, StandardCharsets.UTF_8);
        String newSignatureByCloud = UspCfg.getString(instId, 16, 122);
        String oldSignatureByCloud = CaasSecurityManager.decrypt(SharedPreferencesUtils.getSignatureByCloud(context));
        if (TextUtils.isEmpty(oldSignatureByCloud) || !oldSignatureByCloud.equals(newSignatureByCloud)) {
            SharedPreferencesUtils.setSignaturePubKey(context, CaasSecurityManager.encrypt(localSignaturePublicKey));
            SharedPreferencesUtils.setSignaturePriKey(context, CaasSecurityManager.encrypt(localSignaturePrivateKey));
            SharedPreferencesUtils.setSignatureKeyCreateTime(context, System.currentTimeMillis());
            SharedPreferencesUtils.setSignatureByCloud(context, CaasSecurityManager.encrypt(newSignatureByCloud));
            HwLogUtil.i(LOG_TAG, "Save new signature by cloud", true);
        }

        // max version
        int maxCloudPublicKeyVer = UspCfg.getUint(instId, 16, 123);
        Helpers.logInfoInt("Save max cloud public key ver", maxCloudPublicKeyVer, LOG_TAG, true);
        int localMaxPublicKeyVer = SharedPreferencesUtils.getMaxCloudPubKeyVer(context);
        // The public key map is rebuilt only when native reports a non-zero maximum version that
        // differs from the cached one. A zero value leaves the cached map unchanged.
        if (maxCloudPublicKeyVer != 0 && localMaxPublicKeyVer != maxCloudPublicKeyVer) {
            HwLogUtil.i(LOG_TAG, Helpers.concatStringIntStringInt("before max public key ver:", localMaxPublicKeyVer,
                    " after: ", maxCloudPublicKeyVer), true);
            StringBuilder publicKeysStr = new StringBuilder();
            // The loop writes entries from the highest version down, in the format setCloudPubKey
            // parses. A maximum of 3 yields "k3_3;k2_2;k1_1;", where kN is array index N - 1 under
            // key 120.
            for (int i = maxCloudPublicKeyVer; i > 0; i--) {
                publicKeysStr.append(UspCfg.arrayGetString(instId, 16, 120, i - 1))
                        .append("_").append(i).append(";");
            }
            SharedPreferencesUtils.setCloudPubKeyMap(context, CaasSecurityManager.encrypt(publicKeysStr.toString()));
            SharedPreferencesUtils.setMaxCloudPubKeyVer(context, maxCloudPublicKeyVer);
        }

        int newCloudPublicKeyVer = UspCfg.getUint(instId, 16, 121);
        Helpers.logInfoInt("Save cloud pub key ver", newCloudPublicKeyVer, LOG_TAG, true);
        if (newCloudPublicKeyVer != 0) {
            SharedPreferencesUtils.setCloudPubKeyVer(context, newCloudPublicKeyVer);
        }
    }

    /**
     * logout should run before this. After context is cleared, unregisterNetworkConnectReceiver
     * skips its work and leaves the receiver registered.
     */
    public void destroy() {
        this.userInfo = null;
        this.context = null;
    }

    /**
     * The cached country ISO is compared with the one HwLoginCountry reports now. On a change, the
     * new country is cached. The TRS then has to be re-resolved: with a login object, command 1002
     * goes to it; without one, only the local access value is set.
     */
    private void updateTrsRoute() {
        final String cachedIso = SharedPreferencesUtils.getCountryIso(context);
        final HwLoginCountry country = HwLoginCountry.getCountry(context);

        if (!cachedIso.equals(country.getCountryIso())) {
            UspLog.i(LOG_TAG, "updateTrsRoute, countryIso changed.");
            updateLoginCountry(country);
            if (loginObjId != INVALID_UOBJ_ID) {
                sendMsgToUpdateTrs();
            } else {
                updateTrsAccess(true);
            }
        } else {
            HwLoginCountry.setCountry(country);
        }
    }

    /**
     * A null country is ignored, so neither the cached ISO nor the current country changes.
     */
    private void updateLoginCountry(final HwLoginCountry country) {
        if (country == null) {
            return;
        }

        final String countryIso = country.getCountryIso();
        SharedPreferencesUtils.saveCountryIso(context, countryIso);
        HwLoginCountry.setCountry(country);
    }

    /**
     * This is the MeeTime counterpart of updateRcsComToken, reading the token from key 28 and its
     * lifetime from key 29. It runs only after a successful login with an auth code.
     */
    private void updateComToken() {
        final int instId = HwCaasEngine.instanceId;
        final byte[] comToken = UspCfg.getDecByteArray(HwCaasEngine.instanceId, 16, 28);

        final String strComToken = CaasSecurityManager.encrypt(comToken);
        final int duration = UspCfg.getUint(instId, 16, 29) - TIME_OFFSET_ONE_HOUR;
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, duration);
        final long comTokenExpiry = calendar.getTimeInMillis();
        if (TextUtils.isEmpty(strComToken) || comTokenExpiry == 0) {
            return;
        }
        SharedPreferencesUtils.saveComToken(context, strComToken);
        SharedPreferencesUtils.saveComTokenExpiry(context, comTokenExpiry);
        UspLog.i(LOG_TAG, String.format(Locale.ROOT, "updateComToken communication token updated: %s", strComToken));
    }

    /**
     * TRS info is refreshed first, for every transition. Entering state 1 starts keep-alive and
     * refreshes tokens, configs and keys. Leaving state 1 stops keep-alive. Callbacks are notified
     * last, so they observe the refreshed caches.
     */
    private void onStateChange(int originalState, int newState, final int reason) {
        updateTrsInfo();

        // Only states 3, 1 and 5 keep the push-login guard active; any other new state lets the
        // next push login through.
        if (newState != 3 && newState != 1 && newState != 5) {
            mNeedInterceptLoginReq = false;
        }

        if (newState == 1) {
            KeepAliveService.startKeepAlive(context);
            // 刷新comToken
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAuthCode())) {
                updateComToken();
            }
            updateTrsMeetimeCfg();
            updateTrsEmergencyCfg();
            updateRsaKeyCfg();
            tryUpdateSignatureKey();
            final HwVoipManager instance = HwVoipManager.getInstance();
            if (instance != null) {
                instance.checkEncryptInfo();
            }
            // This flag is set only after a successful login, once the RSA keys from config have
            // been saved by updateRsaKeyCfg.
            SharedPreferencesUtils.setSkipRsaGenerateKey(context, 1);
        } else if (originalState == 1) {
            KeepAliveService.stopKeepAlive(context);
        } else {
            UspLog.d(LOG_TAG, "Invalid condition.");
        }
        // Iterating from the last index means a callback that removes itself during the call does
        // not shift the entries still to be visited.
        for (int i = callBackList.size() - 1; i >= 0; i--) {
            final ILoginCallback callBack = callBackList.get(i);
            callBack.onLoginStateChange(newState, originalState, reason);
            processWithOldState(callBack, originalState, newState, reason);
        }
    }

    private void onMinorStateChange(int oldState, int state, final int reason) {
        // This only logs the transition. No callback list or cache is updated for this module.
        UspLog.i(LOG_TAG, "onMinorStateChange from " + oldState + " -> " + state);
    }
    /**
     * Sub-error codes 97, 99, 101 and 103 return true. onRecvMsg then clears the cached MeeTime
     * communication token, but only for module 2.
     */
    private boolean isKickoutByCIM(int subErrReason) {
        switch (subErrReason) {
            case 97:
            case 99:
            case 101:
            case 103:
                return true;
        }
        return false;
    }

    /**
     * errReason carries the message's errPara, and subErrReason carries field 18. Sub-errors 32
     * and 49 refresh TRS access before callbacks run. Each callback gets onError, plus
     * onHeartBeatTimeout for sub-error 10, or onLogin(1) for sub-error 161 with reason 102.
     */
    private void onError(int errReason, int subErrReason, final int reason, String desp) {
        if (subErrReason == 32 || subErrReason == 49) {
            updateTrsAccess();
        }

        for (int i = callBackList.size() - 1; i >= 0; i--) {
            final ILoginCallback callBack = callBackList.get(i);
            callBack.onError(subErrReason, reason, desp);
            switch (subErrReason) {
                case 10:
                    callBack.onHeartBeatTimeout();
                    break;
                case 161:
                    if (reason == 102) {
                        callBack.onLogin(1, reason);
                    }
                    break;
                default:
                    break;
            }
        }
        // start report event report to hisign for mee
        EventEntity entity;
        // The reported event code depends only on errReason: 41 when it is 10, and 40 otherwise,
        // both under type 151 and report channel 5.
        if (errReason == 10) {
            entity = new EventEntity(151, 41, reason, desp);
        } else {
            entity = new EventEntity(151, 40, reason, desp);
        }
        EventReporter.getInstance().report(5, entity);
    }

    /**
     * This mirrors onStateChange for the RCS callbacks. It does not touch mNeedInterceptLoginReq
     * and only refreshes the RCS token and RCS config on entering state 1. The onLogin and
     * onLogout mapping is written inline instead of going through processWithOldState.
     */
    private void onRcsStateChange(int oldState, final int state, final int reason) {
        UspLog.i(LOG_TAG, "onRcsStateChange Entered: ");
        updateTrsInfo();

        if (state == 1) {
            KeepAliveService.startKeepAlive(context);
            // 刷新ComToken
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAuthCode())) {
                updateRcsComToken();
            }
            updateTrsRcsCfg();
        } else if (oldState == 1) {
            KeepAliveService.stopKeepAlive(context);
        } else {
            UspLog.d(LOG_TAG, "Invalid condition.");
        }
        for (int i = rcsCallBackList.size() - 1; i >= 0; i--) {
            final ILoginCallback callBack = rcsCallBackList.get(i);
            callBack.onLoginStateChange(state, oldState, reason);
            if (oldState == 3) {
                if (state == 1) {
                    callBack.onLogin(0,
                            reason);
                } else {
                    callBack.onLogin(1,
                            reason);
                }
            } else if (oldState == 4) {
                // Unlike the MeeTime path, where only a move to 2 frees the object, a move from 4
                // to either 2 or 0 frees the RCS object and counts as a successful logout.
                if (state == 2 || state == 0) {
                    synchronized (this) {
                        if (rcsLoginObjId > 0) {
                            UspLogin.objFree(rcsLoginObjId);
                            rcsLoginObjId = 0;
                        }
                    }
                    callBack.onLogout(0,
                            reason);
                } else {
                    callBack.onLogout(1,
                            reason);
                }
            } else {
                UspLog.d(LOG_TAG, "Invalid condition.");
            }
        }
    }

    /**
     * This follows onError's rules but notifies rcsCallBackList instead. It reports event code 43
     * when errReason is 10 and 42 otherwise.
     */
    private void onRcsError(int errReason, int subErrReason, final int reason, String desp) {
        UspLog.i(LOG_TAG, "onRcsError Entered: ");

        if (subErrReason == 32 || subErrReason == 49) {
            updateTrsAccess();
        }

        for (int i = rcsCallBackList.size() - 1; i >= 0; i--) {
            final ILoginCallback callBack = rcsCallBackList.get(i);
            callBack.onError(subErrReason, reason, desp);
            switch (subErrReason) {
                case 10:
                    callBack.onHeartBeatTimeout();
                    break;
                case 161:
                    if (reason == 102) {
                        callBack.onLogin(1, reason);
                    }
                    break;
                default:
                    break;
            }
        }
        // start report event report to hisign for rcs
        EventEntity entity;
        if (errReason == 10) {
            entity = new EventEntity(151, 43, reason, desp);
        } else {
            entity = new EventEntity(151, 42, reason, desp);
        }
        EventReporter.getInstance().report(5, entity);
    }

    private void onMinorError(int errReason, int subErrReason, final int reason, String desp) {
        // This only logs the error codes and reason. No callback or event report is produced for
        // this module.
        UspLog.i(LOG_TAG, Helpers.concatStringIntStringIntString("onMinorError : ", errReason, " ", subErrReason,
            " reason: ") + reason);
    }

    //listen for language changed events
    public BroadcastReceiver languageChangeReceiver = new BroadcastReceiver() {
        // Null arguments and other actions are ignored. On a locale change, tone resources are
        // requested for the new language only if they are not already on disk.
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((context == null) || (intent == null)) {
                return;
            }

            final String action = intent.getAction();
            UspLog.i(LOG_TAG, String.format(Locale.ROOT, "language changed,action: %s", action));
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                if (ResourceFileUtil.checkToneResExist(context)) {
                    UspLog.i(LOG_TAG, "tone resources exist");
                    return;
                }

                final String language = context.getResources().getConfiguration().locale.getLanguage();
                UspLog.i(LOG_TAG, "Language change: " + language);
                HwVoipManager.getInstance().getToneRes(language);
            }
        }
    };

    /**
     * These fields hold the values decoded from the most recent message and are overwritten on
     * each onRecvMsg call. moduleType starts at 2, the MeeTime module.
     */
    public UspSysCb loginCallBack = new UspSysCb() {
        public int oldStatus = 0;

        public int newStatus = 0;

        public int subErrPara = 0;

        public String errDesc = "";

        public int errReason = 0;

        public int errPara = 0;

        public int localReason = -1;

        public int serverType = 0;

        public int moduleType = 2;

        // This returns 1 for a null message and 0 otherwise. Old state, new state, sub-error,
        // description, error reason, error parameter and server type are read from fields 14, 15,
        // 18, 13, 16, 12 and 17. When field 13 is empty, the description comes from getEventDesc.
        @Override
        public int onRecvMsg(UspMessage msg) {
            if (msg == null) {
                return 1;
            }

            oldStatus = msg.getUint(14, 0);
            newStatus = msg.getUint(15, 0);
            subErrPara = msg.getUint(18, 0);

            errDesc = msg.getString(13);
            if (TextUtils.isEmpty(errDesc)) {
                errDesc = HwLoginUtil.getEventDesc(subErrPara);
            }

            errReason = msg.getUint(16, 0);
            // The reason given to listeners comes from the sub-error when mapErrCodeToReason knows
            // it. Only when that returns -1 is the error reason mapped instead.
            localReason = HwLoginUtil.mapErrCodeToReason(subErrPara);
            if (localReason == -1) {
                localReason = HwLoginUtil.mapReason(errReason);
            }
            errPara = msg.getUint(12, 0);
            serverType = msg.getUint(17, 0);

            moduleType = findLoginModule(msg);

            UspLog.i(LOG_TAG, String.format(Locale.ROOT, "[%s : %d], Module: %d",
                Thread.currentThread().getName(), Thread.currentThread().getId(), moduleType));

            UspLog.i(LOG_TAG, String.format(Locale.ROOT,
                "received msg: %d, oldStatus: %s, newStatus: %s", msg.getMsg(),
                HwLoginApi.stateToString(oldStatus), HwLoginApi.stateToString(newStatus)));
            UspLog.i(LOG_TAG, String.format(Locale.ROOT,
                "errReason:%d, errPara:%d, subErrPara:%d, errDesc:%s," + " serverType:%d",
                errReason, errPara, subErrPara, errDesc, serverType));

            if (isKickoutByCIM(subErrPara) && moduleType == 2) {
                UspLog.i(LOG_TAG, String.format(Locale.ROOT, "%s", "kickout by CIM, clear comtoken!"));
                SharedPreferencesUtils.clearComToken(context);
            }

            // module 2: MeeTime, 1: RCS, 3: minor login
            if (oldStatus != newStatus) {
                if (moduleType == 2) {
                    onStateChange(oldStatus, newStatus, localReason);
                } else if (moduleType == 1) {
                    onRcsStateChange(oldStatus, newStatus, localReason);
                } else if (moduleType == 3) {
                    onMinorStateChange(oldStatus, newStatus, localReason);
                } else {
                    UspLog.d(LOG_TAG, "Invalid module type.");
                }
            }

            // One message can carry both a state change and an error. The state handlers run
            // first, so listeners get onLoginStateChange before onError for the same message.
            if (errPara != 0) {
                if (moduleType == 2) {
                    onError(errPara, subErrPara, localReason, errDesc);
                } else if (moduleType == 1) {
                    onRcsError(errPara, subErrPara, localReason, errDesc);
                } else if (moduleType == 3) {
                    onMinorError(errPara, subErrPara, localReason, errDesc);
                } else {
                    UspLog.d(LOG_TAG, "Invalid module type.");
                }
            }

            return 0;
        }
    };

    /**
     * Service state changes other than power-off re-check the country route. Signal strength
     * changes copy cellular metrics into HwNetNotifyManager and notify it with type 2.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);

            if (serviceState == null) {
                UspLog.i(LOG_TAG, "onServiceStateChanged, serviceState is null");
                return;
            }

            // Power-off is logged and skipped, so turning the radio off does not change the cached
            // country.
            final int state = serviceState.getState();
            if (state == ServiceState.STATE_POWER_OFF) {
                UspLog.i(LOG_TAG, String.format(Locale.ROOT, "onServiceStateChanged, state: %d", state));
                return;
            }

            updateTrsRoute();
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            if (signalStrength == null) {
                UspLog.i(LOG_TAG, "onSignalStrengthsChanged: signalStrength is null");
                return;
            }
        
            // The network class and EVDO dBm come from public calls and are stored before the
            // reflective reads below.
            final HwNetNotifyManager netNotifyManager = HwNetNotifyManager.getInstance();
            if (netNotifyManager == null) {
                return;
            }
            netNotifyManager.mCurNetInfo.cellularNetClass = NetUtils.getNetworkType(HwCaasEngine.sContext);
            netNotifyManager.mCurNetInfo.evdoDbm = signalStrength.getEvdoDbm();

            // these getters are read via reflection
            try {
                // The level and three hidden getters are read in sequence. If one of them fails,
                // the later fields keep their old values and no type 2 notification is sent for
                // this change.
                netNotifyManager.mCurNetInfo.radioSigLevel = signalStrength.getLevel();
                netNotifyManager.mCurNetInfo.lteRsrp = (int)(signalStrength
                    .getClass().getMethod("getLteRsrp").invoke(signalStrength));
                netNotifyManager.mCurNetInfo.lteRsrq = (int)(signalStrength
                    .getClass().getMethod("getLteRsrq").invoke(signalStrength));
                netNotifyManager.mCurNetInfo.wcdmaRscp = (int)(signalStrength
                    .getClass().getMethod("getWcdmaRscp").invoke(signalStrength));
                UspLog.i(LOG_TAG, String.format(Locale.ROOT, "onSignalStrengthsChanged: %s",
                        netNotifyManager.mCurNetInfo));

                final Intent intent = new Intent();
                netNotifyManager.fillCellularSignalIntent(intent);
                netNotifyManager.onNetworkChanged(2, intent);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                UspLog.e(LOG_TAG, "onSignalStrengthsChanged process err!");
            }
        }
    }

    /**
     * RSSI changes update and forward the Wi-Fi signal level. Network state changes forward a
     * general change and refresh the metered hint in config.
     */
    public BroadcastReceiver wifiSignalReceiver = new BroadcastReceiver() {
        // This holds the last logged RSSI, starting at 0, so the first reading, for example -60,
        // differs by more than 5 and is logged.
        public int mWifiRssiOld = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((context == null) || (intent == null)) {
                return;
            }

            final String action = intent.getAction();
            if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                getWifiInfo(context);
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                onWifiStateChanged(context);
            } else {
                UspLog.i(LOG_TAG, "wifiSignalReceiver.onReceive:unknown condition.");
            }
        }

        // wifiNetClass is set to 1, the RSSI is stored, and HwNetNotifyManager is notified with
        // type 1 on every reading. Any missing service, connection info or manager returns early
        // without notifying.
        private void getWifiInfo(Context context) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return;
            }

            final HwNetNotifyManager netNotifyManager = HwNetNotifyManager.getInstance();
            if (netNotifyManager == null) {
                return;
            }
            netNotifyManager.mCurNetInfo.wifiNetClass = 1;

            netNotifyManager.mCurNetInfo.wifiRssi = wifiInfo.getRssi();
            final Intent intent = new Intent();
            netNotifyManager.fillWifiSignalntent(intent);
            netNotifyManager.onNetworkChanged(1, intent);

            // Example: last logged -60, new -67 gives 7, which is logged and stored. A following
            // -63 gives -67 - (-63) = -4, so nothing is logged and -67 stays stored.
            int changed = mWifiRssiOld - netNotifyManager.mCurNetInfo.wifiRssi;
            if (Math.abs(changed) > RSSI_LOG_THREASHOLD) {
                mWifiRssiOld = netNotifyManager.mCurNetInfo.wifiRssi;
                UspLog.i(LOG_TAG, String.format(Locale.ROOT, "WifiSignalChanged, rssi = %d", mWifiRssiOld));
            }
        }

        // HwNetNotifyManager is notified before the Wi-Fi lookups, so the notification still goes
        // out when the Wi-Fi service or connection info is missing.
        private void onWifiStateChanged(Context context) {
            HwNetNotifyManager.getInstance().onNetworkChanged(context);

            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return;
            }

            try {
                // getMeteredHint is called by reflection. If the call fails, the previous metered
                // hint in config is left unchanged.
                final boolean isMetered = (boolean)(wifiInfo.getClass().getMethod("getMeteredHint").invoke(wifiInfo));
                final int meteredHint = isMetered ? METERED_HINT_PORTABLE_HOTSPOT : METERED_HINT_ROUTER_HOTSPOT;
                HwLoginUtil.setCfgMeteredHint(meteredHint);
                UspLog.i(LOG_TAG, String.format(Locale.ROOT, "onWifiStateChanged: meteredHint %d", meteredHint));
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                UspLog.e(LOG_TAG, "onWifiStateChanged can't find func getMeteredHint!");
            }
        }
    };

    /**
     * Connectivity changes decide TRS access and route; data-state changes are only forwarded.
     * Both end in HwNetNotifyManager.onNetworkChanged.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        private void onConnServerChanged(Context context) {
            UspLog.i(LOG_TAG, "onConnServChanged.");
            final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            // No active network, or one that is not available, stores access false (value 1) and
            // reports a disconnect. An available network re-checks the country route and reports a
            // connect, before the general change notification.
            if (info == null || !info.isAvailable()) {
                UspLog.i(LOG_TAG, "network connection change to unavailable!");
                updateTrsAccess(false);
                NetUtils.notifyNetDisconnect(context);
            } else {
                UspLog.i(LOG_TAG, "network connection change to available!");
                updateTrsRoute();
                NetUtils.netConnect(context, true);
            }

            HwNetNotifyManager.getInstance().onNetworkChanged(context);
        }

        private void onAnyDataStateChanged(Context context) {
            UspLog.i(LOG_TAG, "onAnyDataStateChanged.");
            HwNetNotifyManager.getInstance().onNetworkChanged(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                UspLog.e(LOG_TAG, "Intent is null!");
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                UspLog.e(LOG_TAG, "action is null!");
                return;
            }

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                onConnServerChanged(context);
            } else if (action.equals(HW_ACTION_DATA_CONNECTION_STATE_CHANGED)) {
                onAnyDataStateChanged(context);
            } else {
                UspLog.i(LOG_TAG, "invalid action.");
            }
        }
    };
}
