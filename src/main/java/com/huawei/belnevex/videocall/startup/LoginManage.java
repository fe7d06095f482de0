/*
 * Keeps one shared instance that initializes the video call SDK once and runs an account sign-in
 * that is limited to 30 seconds. reLogin subscribes mEventBusCall to the sign-in success key,
 * starts the account login and then starts the timer. Whichever comes first ends the attempt: the
 * success event or the timer task. Either path stops the timer, tells LoginCommIdManager whether
 * the HMS info arrived, and unsubscribes. LOCK guards both the creation of the instance and the
 * timer fields, which the bus thread and the timer thread can touch concurrently.
 */
package com.huawei.belnevex.videocall.startup;

import android.app.Activity;
import android.content.Context;

import account.login.HwAccountHelper;
import app.bus.KeyedEventBus;

import com.huawei.belnevex.videocall.common.MobileBaseApplication;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Manages the video call SDK initialization and the account re-login
 *
 */
public class LoginManage {
    public static final String TAG = "LoginManage";

    /**
     * One monitor shared by getInstance, startTimer, stopTimer and the timer task itself.
     */
    public static final Object LOCK = new Object();

    /**
     * 30 * 1000 = 30000 ms, the delay before the one-shot task reports the sign-in as failed.
     */
    public static final long HMS_CONNECT_TIMEOUT = 30 * 1000;

    public static LoginManage sLoginManage;

    /**
     * Replaced in startTimer and cleared in stopTimer, always under LOCK, together with
     * mTimerTask.
     */
    public Timer mReLoginTimer;

    public TimerTask mTimerTask;

    /**
     * Registered in reLogin and unregistered after either outcome, so it only listens while a
     * sign-in attempt is pending.
     */
    public KeyedEventBus.Subscriber mEventBusCall = new KeyedEventBus.Subscriber() {
        @Override
        public void onEvent(KeyedEventBus.Event event) {
            // A null event or key is ignored, and the pending timer keeps running.
            if (event == null || event.key == null) {
                return;
            }
            LogUtil.d(TAG, "receive event:" + event.key);
            String key = event.key;
            // matchedKey stays 65535 for every other key; a matching hash alone is not enough,
            // because the key must also be equal to the string.
            char matchedKey = 65535;
            switch (key.hashCode()) {
                case -116996527:
                    if (key.equals("hms_get_sign_in_result_suc")) {
                        matchedKey = 0;
                        break;
                    }
                    break;
                default:
                    break;
            }
            // The timer is stopped before the success notice so the timeout task cannot also
            // report a failure, then the subscriber is removed so a repeated event does not notify
            // twice.
            if (matchedKey == 0) {
                stopTimer();
                LoginCommIdManager loginCommIdManager = LoginCommIdManager.getInstance();
                if (loginCommIdManager != null) {
                    loginCommIdManager.noticeGetHmsInfo();
                }
                unsubscribe();
            }
        }
    };

    /**
     * Singleton
     *
     * @return instance
     */
    public static LoginManage getInstance() {
        // Creation happens inside the lock, so concurrent first callers all get the same instance.
        synchronized (LOCK) {
            if (sLoginManage == null) {
                sLoginManage = new LoginManage();
            }
            return sLoginManage;
        }
    }

    /**
     * Initialize the video call SDK once
     *
     * @param context context
     */
    public void initVideoCallSdk(Context context) {
        // The completion flag is set only after initHiCall returns, so if any step throws, the
        // flag stays false and the next call runs the whole sequence again.
        if (BaseApplication.getInstance().isInitComplete()) {
            LogUtil.d(TAG, "VideoCall has been initialized");
            return;
        }

        LogUtil.d(TAG, "initVideoCallSdk");
        // Runs in a fixed order: init with the application and its handler, then initTools, then
        // initHiCall with the type string and device id.
        InitManager.init(BaseApplication.sApplication, MobileBaseApplication.getInstance().getAppHandler());
        InitManager.getInstance().initTools();

        InitManager.getInstance().initHiCall(BaseApplication.getInstance().getTypeString(), DeviceUtil.getDeviceId());
        BaseApplication.getInstance().setInitComplete(true);
    }

    /**
     * Relogin
     *
     * @param activity activity
     */
    public void reLogin(Activity activity) {
        // When offline, failure is reported at once and nothing is subscribed or scheduled, so no
        // timer or subscription is left behind.
        if (!AppUtil.isNetworkConnected()) {
            LoginCommIdManager loginCommIdManager = LoginCommIdManager.getInstance();
            if (loginCommIdManager != null) {
                loginCommIdManager.noticeGetHmsInfoFailed();
            }
            return;
        }
        LogUtil.d(TAG, "EventBus subscribe");
        // Subscribing before the login starts means a success event posted soon after the login
        // call is still received.
        KeyedEventBus.register(mEventBusCall, 0, "hms_get_sign_in_result_suc");
        LogUtil.debug(TAG, "account login...");
        HwAccountHelper.login(activity, false);
        startTimer();
    }

    private void startTimer() {
        LogUtil.d(TAG, "startTimer...");
        // Any earlier timer is cancelled first, so repeated reLogin calls leave only one pending
        // timeout.
        stopTimer();
        synchronized (LOCK) {
            mReLoginTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "check hms connect timeout");
                    synchronized (LOCK) {
                        // The fields are cleared only if they still point to this task; a task
                        // that was already replaced leaves the newer timer in place, but it still
                        // reports failure and unsubscribes.
                        if (mTimerTask == this) {
                            stopTimer();
                        }
                    }
                    LoginCommIdManager loginCommIdManager = LoginCommIdManager.getInstance();
                    if (loginCommIdManager != null) {
                        loginCommIdManager.noticeGetHmsInfoFailed();
                    }
                    unsubscribe();
                }
            };
            // One-shot schedule: the task runs once, after HMS_CONNECT_TIMEOUT, unless it is
            // cancelled first.
            mReLoginTimer.schedule(mTimerTask, HMS_CONNECT_TIMEOUT);
        }
    }

    /**
     * Cancels and nulls both fields; when nothing is scheduled, it only logs.
     */
    private void stopTimer() {
        LogUtil.d(TAG, "stopTimer...");
        synchronized (LOCK) {
            if (mReLoginTimer != null) {
                mReLoginTimer.cancel();
                mReLoginTimer = null;
            }

            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }
    }

    /**
     * Called on both outcomes so later success events do not reach LoginCommIdManager again.
     */
    private void unsubscribe() {
        LogUtil.d(TAG, "EventBus unsubscribe");
        KeyedEventBus.unregister(mEventBusCall);
    }
}
