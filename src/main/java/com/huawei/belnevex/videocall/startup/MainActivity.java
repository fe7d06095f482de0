/*
 * Splash activity that asks for permissions, then starts the SDK and logs in, and closes itself on
 * success, on denial, or when 15 seconds have passed. onCreate prepares the window, starts the
 * time-limit timer and requests permissions. When permissions are granted, initMainActivity either
 * does a quick login with a stored comId or falls back to the account sign-in in LoginManage.
 * mLoginResultListener reports each outcome to the application's login status handler. A success
 * finishes the activity, and the first failure schedules one retry on the same timer. finish and
 * stopTimer make sure teardown happens once, even when it is reached from timer threads and
 * callbacks.
 */
package com.huawei.belnevex.videocall.startup;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.util.ActivityUtil;
import com.huawei.belnevex.videocall.util.PermissionRequester;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
    public static final String TAG = "MainActivity";

    /**
     * 15000 ms after the activity starts, the timer finishes it whether or not the login has
     * completed.
     */
    public static final int MAIN_ACTIVITY_MAX_SHOW_DURATION = 15000;

    /**
     * Delay in ms before the single login retry that runs after the first failure.
     */
    public static final int RETRY_LOGIN_PERIOD = 1000;

    public LoginCommIdManager mLoginCommIdManager;

    /**
     * Set on the first failure, so each activity instance schedules at most one retry.
     */
    public boolean mIsRetryLogin = false;

    /**
     * One Timer carries both the time-limit task and the retry task, so stopTimer cancels both at
     * once; scheduling and stopping are synchronized on the activity.
     */
    public Timer mLoginTimer;

    /**
     * Makes finish do its work once, although success, denial, an SDK error and the timer thread
     * can all call it.
     */
    public boolean mIsFinished = false;

    public String[] mPermissions = new String[]{
        Manifest.permission.BLUETOOTH,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.MODIFY_AUDIO_SETTINGS,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.INTERNET,
        Manifest.permission.WAKE_LOCK,
        Manifest.permission.DISABLE_KEYGUARD,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "MainActivity onCreate");

        ActivityUtil.changeFullScreenWindow(this);
        // An empty callback does what null does on Android; the host (Robolectric) calls it without a null check.
        getSystemService(KeyguardManager.class).requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
        });

        setContentView(R.layout.activity_splash);

        // Started before the permission request, so the 15 s limit also covers the time the
        // permission dialog is shown.
        startTimer();
        // The handler may be null, so each message send below is checked first.
        Handler handler = BaseApplication.getInstance().getLoginStatusHandler();
        PermissionRequester.getInstance().request(mPermissions, new PermissionRequester.PermissionRequestListener() {
            @Override
            public void onGranted() {
                LogUtil.d(TAG, " permission Grant success ");
                if (handler != null) {
                    handler.sendEmptyMessage(4099);
                }
                initMainActivity();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                LogUtil.d(TAG, "permission Grant fail");
                ToastUtil.showShortToast(MainActivity.this, R.string.permission_check_not_pass);
                if (handler != null) {
                    handler.sendEmptyMessage(4101);
                }
                // Denial closes the splash; the timer is stopped by the overridden finish.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending time-limit or retry task and detaches the listener, so nothing calls
        // back into a destroyed activity.
        stopTimer();
        if (mLoginCommIdManager != null) {
            mLoginCommIdManager.removeLoginResultListener(mLoginResultListener);
        }
        ActivityUtil.clearScreenWindowFlag(this);
        LogUtil.d(TAG, "MainActivity onDestroy");
    }

    @Override
    public void finish() {
        // Only the first call stops the timer and finishes; later calls, for example from the
        // timer after a success, do nothing.
        if (!mIsFinished) {
            mIsFinished = true;
            stopTimer();
            super.finish();
        }
    }

    private void initMainActivity() {
        // SDK initialization is a no-op after the first time; a null manager afterwards means the
        // SDK is not usable, so the splash closes.
        LoginManage.getInstance().initVideoCallSdk(this);
        mLoginCommIdManager = LoginCommIdManager.getInstance();
        if (mLoginCommIdManager == null) {
            LogUtil.e(TAG, "sdk init error");
            finish();
            return;
        }
        LogUtil.d(TAG, "try login");
        // The listener is added before either login path starts, so no result is missed.
        mLoginCommIdManager.addLoginResultListener(mLoginResultListener);
        String comId = SharedPreferencesUtil.getDeviceComId(this);
        // Quick login needs both a non-empty stored comId and a valid com token; the stored
        // HmsInfo has its access token blanked before the login. Otherwise the full account
        // sign-in runs.
        if (!TextUtils.isEmpty(comId) && VoipCallManager.isComTokenValid()) {
            LogUtil.d(TAG, "quick login with comToken");
            HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(this);
            hmsInfo.setAccessToken("");
            mLoginCommIdManager.login(hmsInfo, comId);
        } else {
            getHwAccountAt();
        }
    }

    /**
     * The result of LoginManage.reLogin comes back through LoginCommIdManager, and from there to
     * mLoginResultListener.
     */
    private void getHwAccountAt() {
        LogUtil.d(TAG, "getHwAccountAt");
        LoginManage.getInstance().reLogin(this);
    }

    public LoginCommIdManager.LoginResultListener mLoginResultListener = new LoginCommIdManager.LoginResultListener() {
        @Override
        public void onLoginSuccess() {
            MainActivity.this.onLoginSuccessAction();
        }

        @Override
        public void onLoginFail(int errorReason) {
            LogUtil.i(TAG, "onLoginFail errorCode = " + errorReason);
            // The sync event type is reset to 0 on failure, and the retry sets it to 3 before
            // signing in again.
            SharedPreferencesUtil.saveSyncEventType(MainActivity.this, 0);
            Handler handler = BaseApplication.getInstance().getLoginStatusHandler();
            if (handler != null) {
                // The error reason is sent as the object of message 4097.
                handler.sendMessage(handler.obtainMessage(4097, errorReason));
            }

            LogUtil.d(TAG, "MSG_VIDEO_CALL_LOGIN_FAIL");
            // Only the first failure schedules a retry; later failures are only reported.
            if (!mIsRetryLogin) {
                mIsRetryLogin = true;
                TimerTask tryLoginTask = new TimerTask() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "start retry login");
                        // If the network is down when the retry fires, no sign-in happens and no
                        // further retry follows, because mIsRetryLogin stays true.
                        if (AppUtil.isNetworkConnected()) {
                            SharedPreferencesUtil
                                .saveSyncEventType(MainActivity.this, 3);
                            getHwAccountAt();
                        }
                    }
                };
                // Synchronized with stopTimer; once the timer has been stopped and nulled, the
                // retry is not scheduled, which avoids scheduling on a cancelled Timer.
                synchronized (MainActivity.this) {
                    if (mLoginTimer != null) {
                        mLoginTimer.schedule(tryLoginTask, RETRY_LOGIN_PERIOD);
                    }
                }
            }
        }

        @Override
        public void onHeartBeatTimeout() {
            LogUtil.i(TAG, "onHeartBeatTimeout do nothing");
        }

        @Override
        public void onLoginStatusChange(int newStatus, int errorReason) {
            LogUtil.i(TAG, "onLoginStatusChange do nothing "
                + "loginStatus:" + newStatus + " reason:" + errorReason);
            // A change to STATUS_CONNECTED is handled the same way as onLoginSuccess.
            if (newStatus == LoginCommIdManager.STATUS_CONNECTED) {
                onLoginSuccessAction();
            }
        }
    };

    private void onLoginSuccessAction() {
        LogUtil.d(TAG, "onLoginSuccessAction");
        // The listener is removed first, so a later status change or success does not repeat the
        // success message.
        mLoginCommIdManager.removeLoginResultListener(mLoginResultListener);
        Handler handler = BaseApplication.getInstance().getLoginStatusHandler();
        if (handler != null) {
            handler.sendEmptyMessage(4096);
        }
        finish();
    }

    private void startTimer() {
        // Timer tasks run on the Timer's own thread, so this finish call happens off the main
        // thread.
        mLoginTimer = new Timer();
        mLoginTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.d(TAG, "max show duration");
                finish();
            }
        }, MAIN_ACTIVITY_MAX_SHOW_DURATION);
    }

    /**
     * Synchronized on the activity together with the retry scheduling in onLoginFail.
     */
    private synchronized void stopTimer() {
        if (mLoginTimer != null) {
            mLoginTimer.cancel();
            mLoginTimer = null;
        }
    }
}
