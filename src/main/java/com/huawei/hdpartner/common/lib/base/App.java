/*
 * Application subclass that prepares process-wide state in a fixed order. attachBaseContext runs
 * first: it installs MultiDex and then overlays the AGConnect configuration with an
 * AgConnectConfigStream. onCreate then sets the WebView data directory suffix for non-main
 * processes and fills the static sInstance and sContext. It then hands SubThreadInitTask to the
 * thread pool, publishes the context, process name and readiness flag into AppEnvironment, and
 * finally initializes MobileBaseApplication. Other code reaches the application through the static
 * getters, which return null until onCreate has filled them.
 */
package com.huawei.hdpartner.common.lib.base;

import app.common.CommonUtils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.util.LeakMonitor;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import app.init.AgConnectConfigStream;
import app.init.SubThreadInitTask;

import com.huawei.belnevex.videocall.common.MobileBaseApplication;

import java.util.List;

public class App extends Application {
    public static final String TAG = App.class.getSimpleName();

    public static final String MAIN_PROCESS_NAME = "com.huawei.hdpartner";

    public static final String EMPTY_STRING = "";

    public static final int DEFAULT_APP_COUNT_VALUE = 0;

    /**
     * Set only once, by the first App whose initDataByMainThread runs; later instances leave it
     * unchanged.
     */
    public static App sInstance;

    public static Context sContext;

    /**
     * No lower bound is enforced, so more decrements than increments give a negative count.
     */
    public int mAppCount;

    public App() {
        mAppCount = DEFAULT_APP_COUNT_VALUE;
    }

    public static App getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sContext;
    }

    /**
     * Main-thread setup runs before the task is queued, so sInstance and sContext are already
     * filled when SubThreadInitTask is created with this.
     */
    private void init() {
        initDataByMainThread();
        ThreadPoolHelper.getInstance().execute(new SubThreadInitTask(this));
    }

    /**
     * A null context only logs and returns, so the services config is left without the overlay.
     */
    private void initAgcConnectConfig(Context context) {
        if (context == null) {
            Logger.logError(true, TAG, "init agc connect config context is null!");
            return;
        }
        AGConnectServicesConfig servicesConfig = AGConnectServicesConfig.fromContext(context);
        AgConnectConfigStream agConnectConfigStream = new AgConnectConfigStream(this, context);
        servicesConfig.overlayWith(agConnectConfigStream);
    }

    /**
     * The manifest theme of the application is applied first; the null checks keep whichever
     * values were stored first.
     */
    private void initDataByMainThread() {
        setTheme(getApplicationInfo().theme);
        super.onCreate();
        if (sInstance == null) {
            sInstance = this;
        }
        if (sContext == null) {
            sContext = getApplicationContext();
        }
    }

    /**
     * 获得当前进程的名字 通过当前进程的id，去得到当前进程的名字
     *
     * @param context The app context
     * @return Return current process name
     */
    public static String getProcessName(Context context) {
        // Every failure path returns EMPTY_STRING rather than null, so callers can compare the
        // result without a null check: null context, no ActivityManager, a null or empty process
        // list, or no entry matching this pid.
        if (context == null) {
            return EMPTY_STRING;
        }

        Object serviceObject = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!(serviceObject instanceof ActivityManager)) {
            return EMPTY_STRING;
        }
        final ActivityManager manager = (ActivityManager) serviceObject;
        List<ActivityManager.RunningAppProcessInfo> runningProcessInfoList = manager.getRunningAppProcesses();
        if (runningProcessInfoList == null || runningProcessInfoList.isEmpty()) {
            return EMPTY_STRING;
        }
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcessInfoList) {
            if (processInfo != null && processInfo.pid == myPid) {
                return processInfo.processName;
            }
        }
        return EMPTY_STRING;
    }

    public final void initSubThreadData() {
        // Leak watching is attached only in debuggable builds; the watcher is registered before
        // its context field is set.
        if (CommonUtils.isDebuggable(this)) {
            LeakMonitor leakMonitor = new LeakMonitor();
            registerActivityLifecycleCallbacks(leakMonitor.new ActivityWatcher(null));
            leakMonitor.context = getApplicationContext();
        }
    }

    private void webViewSetPath(Context context) {
        // setDataDirectorySuffix exists only from Android P (API 28), which is also where one
        // WebView data directory can no longer be shared between processes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        final String processName = getProcessName(context);
        // The main process keeps the default directory; any other named process uses its full name
        // as the suffix, e.g. a process named com.huawei.hdpartner:push uses that whole string.
        if (!TextUtils.isEmpty(processName) && !TextUtils.equals(processName, MAIN_PROCESS_NAME)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // An ExceptionInInitializerError from the base class is logged, and startup still
        // continues with MultiDex and the config overlay.
        try {
            super.attachBaseContext(base);
        } catch (ExceptionInInitializerError exception) {
            Logger.logError(true, TAG, "ExceptionInInitializerError");
        }
        // MultiDex must be installed here, before any class from a secondary dex is loaded, which
        // is why the AGConnect overlay comes after it.
        MultiDex.install(this);
        initAgcConnectConfig(base);
    }

    /**
     * Gets mApp Count
     *
     * @return int mApp Count
     */
    public int getAppCount() {
        return mAppCount;
    }

    /**
     * Sets App Count
     *
     * @param mAppCount App Count
     */
    public void setAppCount(int mAppCount) {
        this.mAppCount = mAppCount;
    }

    /**
     * Sets mApp Count Add One
     */
    public void setAppCountAddOne() {
        this.mAppCount++;
    }

    /**
     * Sets mApp Count Sub One
     */
    public void setAppCountSubOne() {
        this.mAppCount--;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before init, so the suffix is in place before the rest of startup in this process.
        webViewSetPath(this);

        init();
        String processName = EMPTY_STRING;
        // Reads the static that init filled just above, so this block depends on that order.
        Context sContext = App.sContext;
        AppEnvironment.appContext = sContext;
        if (sContext != null && sContext.getSystemService(Context.ACTIVITY_SERVICE) instanceof ActivityManager) {
            ActivityManager activityManager = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                int appProcessPid = android.os.Process.myPid();
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessesInfo = activityManager
                    .getRunningAppProcesses();

                if (runningAppProcessesInfo != null) {
                    // The loop does not stop at the first match, so the last entry with this pid
                    // wins, and no match leaves the name empty.
                    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessesInfo) {
                        if (runningAppProcessInfo != null && runningAppProcessInfo.pid == appProcessPid) {
                            processName = runningAppProcessInfo.processName;
                        }
                    }
                }
            }
        }
        AppEnvironment.processName = processName;

        // appReady is true only in the process whose name equals the package name; a process named
        // after the package plus a suffix gets false.
        if (sContext != null) {
            AppEnvironment.appReady = TextUtils.equals(sContext.getPackageName(), AppEnvironment.processName);
        }

        Logger.logInfo(false, TAG, "initialize MobileBaseApplication");
        MobileBaseApplication.init(this);
    }
}
