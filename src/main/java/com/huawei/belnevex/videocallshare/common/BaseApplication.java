/*
 * Keeps process-wide state in static and singleton fields. initBase must be called with a non-null
 * Application before getAppContext or getApplication return anything but null. getInstance lazily
 * creates one shared object holding the init-complete and own-HD-connected flags, the login-status
 * Handler and the last call log time. Only getInstance locks; the instance getters and setters
 * read and write their fields without synchronization.
 */
package com.huawei.belnevex.videocallshare.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import app.core.util.AppContextHolder;

public class BaseApplication {

    public static Context sContext;

    public static Application sApplication;

    public boolean mIsInitComplete = false;

    public Handler mLoginStatusHandler;

    /**
     * To store last call log, proc update status info
     */
    public String mLastCallLogTime;

    public static BaseApplication sBaseApplication;

    /**
     * Starts as true until setOwnHdConnected changes it.
     */
    public boolean mIsOwnHdConnected = true;

    public static Context getAppContext() {
        return sContext;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Always returns InitManager.TV_APP_TYPE, with no device check; getTypeString likewise always
     * returns the TV_APP string.
     */
    public int getTypeInt() {
        return InitManager.TV_APP_TYPE;
    }

    public String getTypeString() {
        return InitManager.TV_APP_TYPE_STRING;
    }

    /**
     * Locks on the class so that concurrent first callers still create a single instance; later
     * calls return that same object.
     */
    public static BaseApplication getInstance() {
        synchronized (BaseApplication.class) {
            if (sBaseApplication == null) {
                sBaseApplication = new BaseApplication();
            }
            return sBaseApplication;
        }
    }

    public static void initBase(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application is null");
        }

        sApplication = application;
        // Stores the Application's base context, and the same context is handed to
        // AppContextHolder.
        sContext = sApplication.getBaseContext();
        AppContextHolder.INSTANCE.initAppContext(sContext);
    }

    /**
     * For store lastUpdate call log
     * @param time at the call log status changes.
     */
    public void setLastCallLogTime(String time) {
        mLastCallLogTime = time;
    }

    public String getLastCallLogTime() {
        return mLastCallLogTime;
    }

    public boolean isInitComplete() {
        return mIsInitComplete;
    }

    public void setInitComplete(boolean isInitComplete) {
        mIsInitComplete = isInitComplete;
    }

    public boolean isOwnHdConnected() {
        return mIsOwnHdConnected;
    }

    public void setOwnHdConnected(boolean isOwnHdConnected) {
        mIsOwnHdConnected = isOwnHdConnected;
    }

    public Handler getLoginStatusHandler() {
        return mLoginStatusHandler;
    }

    public void setLoginStatusHandler(Handler loginStatusHandler) {
        mLoginStatusHandler = loginStatusHandler;
    }

}
