/*
 * Turns login status events into a single force-logout action. The login manager calls
 * onLoginStatusChange, and when LoginCommIdManager.isForceLogout treats the status and reason pair
 * as a forced logout, the stored callback runs; the other three callbacks do nothing.
 * VideoCallBaseActivity builds one with its own finish method, so a forced logout closes that
 * screen.
 */
package com.huawei.belnevex.videocall.common;

import android.app.Activity;

import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class ForceLogoutResultListener implements LoginCommIdManager.LoginResultListener {
    public static final String TAG = ForceLogoutResultListener.class.getSimpleName();

    public Activity mActivity;

    public ForceLogoutCallback mForceLogoutCallback;

    public ForceLogoutResultListener(Activity activity, ForceLogoutCallback forceLogoutCallback) {
        mActivity = activity;
        mForceLogoutCallback = forceLogoutCallback;
    }

    @Override
    public void onLoginFail(int reason) {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onHeartBeatTimeout() {
    }

    @Override
    public void onLoginStatusChange(int status, int reason) {
        if (LoginCommIdManager.isForceLogout(status, reason)) {
            LogUtil.d(TAG, "current device is forcibly logged out");
            // A null callback is allowed, and the event is then only logged.
            if (mForceLogoutCallback != null) {
                mForceLogoutCallback.forceLogoutCallback();
            }
        }
    }

    @FunctionalInterface
    public interface ForceLogoutCallback {
        void forceLogoutCallback();
    }
}
