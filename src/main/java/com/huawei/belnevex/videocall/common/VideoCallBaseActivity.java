/*
 * Base activity for the video call screens that closes itself when the login is lost. A
 * ForceLogoutResultListener is activated in onCreate and disabled in onDestroy, and it calls
 * finish on a forced logout. onResume also finishes the screen whenever LoginCommIdManager reports
 * no successful login.
 */
package com.huawei.belnevex.videocall.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public abstract class VideoCallBaseActivity extends Activity {
    public static final String TAG = VideoCallBaseActivity.class.getSimpleName();

    public final LoginCommIdManager.LoginResultListener mLoginStatusListener =
        new ForceLogoutResultListener(this, this::finish);

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // The returned resources come from a context built on a freshly defaulted Configuration,
        // so every resource read by subclasses goes through this lookup instead of the activity's
        // own configuration; the status bar colour in DefaultStatusBarActivity is one such read.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources = this.createConfigurationContext(configuration).getResources();
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginStatusListener.activceListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoginStatusListener.disableListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!LoginCommIdManager.isLoginSuccess()) {
            LogUtil.d(TAG, "login disconnected");
            finish();
        }
    }
}
