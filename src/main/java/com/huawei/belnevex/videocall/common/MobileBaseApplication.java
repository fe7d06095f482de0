/*
 * Application class for the TV app type that turns incoming call messages into the answer screen.
 * The constructor makes one main-looper Handler, exposed by getAppHandler, that reads each
 * message's obj as a session id. For the incoming call code it starts AnswerActivity with that id
 * and a flag telling whether the app is in the foreground. getInstance lazily creates a shared
 * instance under LOCK, and init hands the Application to the base class setup.
 */
package com.huawei.belnevex.videocall.common;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.common.util.GeneralUtils;
import app.security.flags.SecurityFlags;

import com.huawei.belnevex.videocall.call.AnswerActivity;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class MobileBaseApplication extends BaseApplication {
    public static final String TAG = MobileBaseApplication.class.getSimpleName();
    public static final Object LOCK = new Object();
    public static MobileBaseApplication sMobileBaseApplication = null;
    public Handler mHandler = null;

    public MobileBaseApplication() {
        // Messages whose obj is not an Integer return false and are left unhandled, while an
        // Integer with any other what value is consumed with no action.
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            Object params = msg.obj;
            if (!(params instanceof Integer)) {
                LogUtil.d(TAG, "Call incoming parameters error");
                return false;
            }
            int sessionId = (int) params;
            // Incoming call message
            if (msg.what == 2305) {
                LogUtil.d(TAG, "MSG_INCOMING_CALL");
                SecurityFlags.enabled = true;
                Intent intent = new Intent(sContext, AnswerActivity.class);
                intent.putExtra("sessionId", sessionId);
                boolean isForeground = AppUtil.isForeground(sContext);
                LogUtil.d(TAG, "isForeground " + isForeground);
                intent.putExtra("isForeground", isForeground);
                // The activity is started from the application context rather than from an
                // activity, so Android requires it to open in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GeneralUtils.startActivitySafe(TAG, sContext, intent);
            }
            return true;
        });
    }

    public static MobileBaseApplication getInstance() {
        synchronized (LOCK) {
            if (sMobileBaseApplication == null) {
                sMobileBaseApplication = new MobileBaseApplication();
            }
            return sMobileBaseApplication;
        }
    }

    public static void init(Application application) {
        initBase(application);
    }

    @Override
    public int getTypeInt() {
        return InitManager.TV_APP_TYPE;
    }

    @Override
    public String getTypeString() {
        return InitManager.TV_APP_TYPE_STRING;
    }

    public Handler getAppHandler() {
        return mHandler;
    }
}
