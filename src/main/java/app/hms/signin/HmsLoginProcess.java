/*
 * Keeps the Huawei ID sign-in state in the database, and subclasses supply the Handler and the
 * refresh hook. The login state holds 0 for reset, 2 for logging in and 1 for stored.
 * checkSetLoggingIn moves the state to 2, and handleLoginInfo either resets it or stores the
 * account and moves it to 1. handleLoginInfo also writes the token timestamp that
 * hasValidAccessToken reads, and it schedules retryRunnable to post message 2005 thirty minutes
 * later. Every state change is announced with a "hw_account_state_changed" event.
 */
package app.hms.signin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.locale.CountryUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.GeneralUtils;
import app.common.util.PrefsUtil;
import app.domain.grs.GrsManager;
import app.bus.KeyedEventBus;
import app.bus.KeyedEventBus.Event;
import account.privacy.GdprManager;
import account.login.HmsLoginStateManager;
import account.login.HwAccountHelper;
import app.domainconfig.DomainConfigManager;
import app.device.config.AppSettings;
import app.device.config.SettingsInitCallback;
import app.log.Helpers;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DomainManger;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.LoginInfoTable;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetUserInfoResponseEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.LoginInfoEntity;
import com.huawei.belderel.R;
import com.huawei.smarthome.homeservice.manager.login.hms.HmsService;

/**
 * 华为id登录进程
 */
public abstract class HmsLoginProcess {
    public static final String TAG = "f";

    /**
     * Guards lastCallTime, so that concurrent callers of isRepeatedCall see one another's accepted
     * timestamp.
     */
    public static final Object lock = new Object();

    /**
     * Time in milliseconds of the last call that isRepeatedCall accepted. A rejected call never
     * moves it.
     */
    public static long lastCallTime = 0;

    /**
     * Read by handleLoginInfo when the account country differs from the current one. While this is
     * false, the account's country code is stored and a "hms_lite_account_switch" event is posted.
     */
    public static boolean accountSwitchAllowed = false;

    /**
     * Created once per instance, so removeCallbacks in handleLoginInfo can cancel the retry that
     * was posted earlier.
     */
    public final Runnable retryRunnable = new RetryAccessTokenTask(this);

    /**
     * The window is measured from the last accepted call, not the last attempt. With lastCallTime
     * 1000, a call at 1300 returns true and leaves 1000 in place, and a call at 1600 returns false
     * and stores 1600.
     */
    public static boolean isRepeatedCall() {
        synchronized (lock) {
            long thisNowTime = System.currentTimeMillis();
            if (thisNowTime - lastCallTime < 500) {
                // 说明在500毫秒内频繁调用
                return true;
            } else {
                lastCallTime = thisNowTime;
                return false;
            }
        }
    }

    /**
     * Every message and retry in this class goes through this Handler, so it must never return
     * null.
     */
    public abstract Handler getHandler();

    /**
     * Sends at once with no delay, and only when no message with the same what is already queued,
     * so a burst of equal requests collapses into one.
     */
    public void sendDelayedMessage(int what, int arg1, String msgObj) {
        Handler handler = getHandler();
        if (!handler.hasMessages(what)) {
            Message message = handler.obtainMessage(what);
            message.arg1 = arg1;
            message.obj = msgObj;
            message.sendToTarget();
        }
    }

    /**
     * login
     */
    public void checkSetLoggingIn() {
        // State 2 is written here and state 1 by handleLoginInfo after a successful store. Neither
        // is overwritten, so only other states move to 2 and raise the change event.
        int state = DataBaseApiBase.getHmsLoginState();

        //已经在登录过程中不需要重复设置
        if (state == 2 || state == 1) {
            Logger.info(true, TAG, " checkSetLoggingIn() return state = ", state);
            return;
        }

        Logger.info(true, TAG, "login state changed, is logging in...");
        DataBaseApiBase.setHmsLoginState(2);
        KeyedEventBus.post(new Event("hw_account_state_changed"));
    }

    public boolean hasValidAccessToken() {

        long currentTime = System.currentTimeMillis();
        String spLastGetATTimeStamp = DataBaseApiBase.getInternalStorage("last_get_at_time_stamp");
        if (TextUtils.isEmpty(spLastGetATTimeStamp)) {
            return false;
        }

        // The window is 6*24*60*60*1000 = 518,400,000 ms, which still fits in int arithmetic. A
        // timestamp in the future gives a negative difference and counts as valid.
        long lastTime = GeneralUtils.parseLongSafe(spLastGetATTimeStamp);

        /**
         * 未更新Token 6天内
         */
        return (currentTime - lastTime) <= 6 * 24 * 60 * 60 * 1000;
    }

    /**
     * handleLoginInfo calls this only when isJudgeGrs is false, after the state has become 1.
     */
    public abstract void onLoginRefresh();

    public void resetLoginInit() {
        Logger.info(true, TAG, " resetLoginInit() reset init");
        DataBaseApiBase.setHmsLoginState(0);
        KeyedEventBus.post(new Event("hw_account_state_changed"));
    }


    /**
     * Only an unfinished login (state 2) falls back to 0, so a stored login in state 1 survives
     * bad input.
     */
    public void checkResetLoginInit() {
        if (DataBaseApiBase.getHmsLoginState() != 2) {
            Logger.info(true, TAG, " checkResetLoginInit() return");
            return;
        }

        Logger.info(true, TAG, " checkResetLoginInit() reset init");
        resetLoginInit();
    }

    public static void setAccountSwitchAllowed(boolean isAccountSwitchAllowed) {
        accountSwitchAllowed = isAccountSwitchAllowed;
    }

    /**
     * Runs in this order: validate the input, detect a user change, optionally check the account
     * country, then store the identity and tokens, schedule the retry, set state 1, and post
     * events. The country mismatch path returns early and stores nothing.
     */
    public void handleLoginInfo(LoginInfoEntity info, boolean isJudgeGrs) {
        if (info == null) {
            checkResetLoginInit();
            Logger.info(true, TAG, "input info is null");
            return;
        }

        GetUserInfoResponseEntity userInfo = info.getUserInfo();
        if (userInfo == null) {
            checkResetLoginInit();
            Logger.info(true, TAG, "input info invalid");
            return;
        }

        boolean isUserChanged = false;

        String userId = userInfo.getUserId();
        // "last_id" holds the user id from the previous successful call and is written only
        // further down, after the country check.
        String oldUserId = DataBaseApiBase.getInternalStorage("last_id");
        // An empty old id means a first login, which is not treated as a change. A different
        // non-empty id logs the old user out with -7 and sends message 2009 carrying the
        // user-changed text.
        if (!TextUtils.isEmpty(oldUserId) && !TextUtils.equals(oldUserId, userId)) {
            Logger.info(true, TAG, new Object[]{" oldUserId = ", AppUtils.maskMiddle(oldUserId), " newUserId = ", AppUtils.maskMiddle(userId)});
            GdprManager.getInstance().setOldUserId(oldUserId);

            HmsLoginStateManager.getInstance().logout(-7);

            sendDelayedMessage(2009, -1, AppEnvironment.getString2(R.string.hms_user_changed));
            isUserChanged = true;
        }

        // On a first login outside China, the AES key and the "ske" entry are cleared before
        // anything is stored.
        if (TextUtils.isEmpty(oldUserId) && CountryUtils.isNotChina()) {
            AesCryptUtils.cleanKey();
            DataBaseApiBase.setInternalStorage("ske", "");
        }

        String countryCode = userInfo.getNationalCode();

        if (isJudgeGrs) {
            Logger.warn(true, TAG, "judgeGrsLogic : account countryCode is ", countryCode);
            // An empty country code skips the reset. A different country deletes domain records,
            // GRS state, the domain cache and the shared preferences directory, sets state 0 and
            // clears WebView data.
            if (!TextUtils.isEmpty(countryCode) && !CountryUtils.isCurrentCountry(countryCode)) {
                DomainManger.delete();
                GrsManager.reset();
                GrsManager.initialized = false;

                DomainConfigManager.getInstance().domainCache.clear();
                PrefsUtil.deletePrefsDir(AppEnvironment.appContext);
                Logger.warn(true, TAG, "shared_prefs delete finish");

                DataBaseApiBase.setHmsLoginState(0);
                Logger.warn(true, TAG, "account is not domestic, please switch: ", accountSwitchAllowed);
                if (!accountSwitchAllowed) {
                    DataBaseApiBase.setInternalStorage("current_hw_account_service_country_code", "");
                    DataBaseApiBase.setInternalStorage("current_hw_account_service_country_code", countryCode);
                    KeyedEventBus.post(new Event("hms_lite_account_switch"));
                }
                HwAccountHelper.clearWebViewData();
                // Returning here leaves "last_id", the tokens and the timestamp unchanged, so
                // hasValidAccessToken is not renewed.
                return;
            } else {
                Helpers.sendEventString("dismiss_dialog_when_hw_account_logout");
            }
        }

        //不要放在判断changed前面，changed的判断依据是oldUserId和userId
        DataBaseApiBase.setInternalStorage("last_id", userId);

        HmsLoginInfoTable loginInfo = DataBaseApi.getHmsLoginInfo();
        if (loginInfo == null) {
            loginInfo = new HmsLoginInfoTable();
        }

        GetUserInfoResponseEntity userInfo2 = info.getUserInfo();
        if (userInfo2 != null) {
            loginInfo.setUid(userInfo2.getUserId());
            loginInfo.setUnionId(userInfo2.getUnionId());
            loginInfo.setServerAuthCode(info.getAuthCode());
            loginInfo.setServiceCountryCode(userInfo2.getServiceNationalCode());
            loginInfo.setGender(userInfo2.getGender());
            loginInfo.setStatus(userInfo2.getUserState());

            loginInfo.setAccessToken(info.getAccessToken());
            loginInfo.setPhotoUrl(userInfo2.getHeadPictureUrl());
            loginInfo.setDisplayName(userInfo2.getNickName());
            // The open id and site id are updated only on the country-checked path, and otherwise
            // keep their stored values.
            if (isJudgeGrs) {
                loginInfo.setOpenId(userInfo2.getOpenId());
                loginInfo.setSiteId(userInfo2.getSiteId());
            }
            loginInfo.setRefreshToken(info.getRefreshToken());
            loginInfo.setGrantedScopes(info.getScope());
            DataBaseApi.setHmsLoginInfo(loginInfo);
            GrsManager.setCountryCode(userInfo2.getNationalCode());
        }

        LoginInfoTable hwLoginInfo = DataBaseApi.getLoginInfo();
        if (hwLoginInfo == null) {
            hwLoginInfo = new LoginInfoTable();
        }

        hwLoginInfo.setHwNickName(userInfo.getNickName());
        hwLoginInfo.setHwHeadUrl(userInfo.getHeadPictureUrl());
        DataBaseApi.setHwLoginInfo(hwLoginInfo);

        // Removing first keeps at most one pending retry. 1,800,000 ms is 30 minutes.
        getHandler().removeCallbacks(retryRunnable);
        getHandler().postDelayed(retryRunnable, 1800000L);
        DataBaseApiBase.setHmsLoginState(1);
        if (!isJudgeGrs) {
            onLoginRefresh();
        }

        Logger.debug(true, TAG, "syncAppSettingSwitchStatus");
        // The flag is cleared before the fetch, so one request for cloud sync leads to at most one
        // fetch here.
        if (AppSettings.needsCloudSync) {
            AppSettings.needsCloudSync = false;
            Logger.debug(false, AppSettings.TAG,
                    new Object[]{"syncAppSettingSwitchStatusFromCloud --- the settings of app synchronize with cloud."});
            AppSettings.fetchSettingsFromCloud(new SettingsInitCallback());
        }
        AppEnvironment environment = AppEnvironment.instance;
        environment.killed = false;
        environment.stopped = false;
        KeyedEventBus.post(new Event("hw_account_state_changed"));
        HmsService.postMessage(2000, new Intent());

        // Written last among the stored values, and read back by hasValidAccessToken for its
        // six-day window.
        DataBaseApiBase.setInternalStorage("last_get_at_time_stamp",
                String.valueOf(System.currentTimeMillis()));

        Event event;
        // Only a user change attaches a Bundle, so subscribers must treat a missing
        // "is_user_change" as no change.
        if (isUserChanged) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_user_change", isUserChanged);
            event = new Event("hms_get_sign_in_result_suc", bundle);
        } else {
            event = new Event("hms_get_sign_in_result_suc");
        }
        KeyedEventBus.post(event);

    }

}
