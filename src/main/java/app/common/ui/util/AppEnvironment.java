/*
 * Holds the process-wide application Context in a static field and builds small helpers on it. The
 * helpers are a vendor check that reads a secure setting to decide whether restricted-permission
 * reasons are waived, service starters that first ask ActivityManager whether this app's main
 * process is in the background, private directory paths, and resource string lookups. Every helper
 * reads appContext, so it must be assigned first; while it is null they return false, an empty
 * string or an empty array, or do nothing. One eager instance keeps a Handler list guarded by the
 * static lock.
 */
package app.common.ui.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import app.bus.registry.ListenerRegistry;
import app.log2.Logger;
import app.common.util.SystemPropsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AppEnvironment {
    public static final String TAG = "c";

    public static boolean isAvailable() {
        return true;
    }

    public boolean isAppReady() {
        return appReady;
    }

    /**
     * hasAgreeReasonExemption
     *
     * @return boolean
     */
    public static boolean isRestrictedPermissionExempt() {
        // Starts false, so a missing context, a non-vendor device or an absent setting all report
        // no exemption.
        boolean hasAgreeReasonExemption = false;
        Context context = appContext;
        if (context == null) {
            return hasAgreeReasonExemption;
        }
        // The device counts as the vendor's if any of three sources agrees: the build
        // manufacturer, the ro.product.manufacturer property (its empty default is rejected by
        // isVendorDevice), or SystemPropsHelper.isEmui().
        boolean isSupportedVendorDevice = isVendorDevice(Build.MANUFACTURER)
            || isVendorDevice(SystemPropsHelper.getProperty("ro.product.manufacturer", ""))
            || SystemPropsHelper.isEmui();
        if (isSupportedVendorDevice) {
            String permissionReasonPolicy = Settings.Secure.getString(context.getContentResolver(),
                "permission_reason_policy");
            // The setting either waives the rule for every app with the exact value NO_RESTRICTED,
            // or lists package names separated by semicolons; "com.a;com.b" exempts com.b, but
            // "com.a; com.b" does not, because entries are not trimmed.
            if (permissionReasonPolicy != null) {
                hasAgreeReasonExemption = "NO_RESTRICTED".equals(permissionReasonPolicy)
                    || Arrays.asList(permissionReasonPolicy.split(";")).contains(context.getPackageName());
            }
        }
        return hasAgreeReasonExemption;
    }

    /**
     * Uses startForegroundService when this app's main process is reported as in background,
     * otherwise startService, and stores which call was used in the service_start_mode extra (1 or
     * 0) for the service. A null intent or context does nothing, and the two exceptions the
     * platform throws for refused starts are logged, not rethrown.
     */
    public static void startServiceCompat(Intent intent) {
        Context context = appContext;
        if (intent == null || context == null) {
            return;
        }
        int version = android.os.Build.VERSION.SDK_INT;
        try {
            // a background app may only start a foreground service
            if (isProcessInBackground(context, context.getPackageName())) {
                Logger.warn(false, TAG, "startForegroundService");
                intent.putExtra("service_start_mode", 1);
                context.startForegroundService(intent);
            } else {
                Logger.warn(false, TAG, "startService");
                intent.putExtra("service_start_mode", 0);
                context.startService(intent);
            }
        } catch (IllegalStateException | SecurityException e) {
            Logger.error(true, TAG, "start service exception.");
        }
    }

    /**
     * start the package service which belong the appContext
     *
     * @param intent Intent
     */
    public static void startServiceInProcess(Intent intent) {
        // Unlike startServiceCompat, a background process gets no start at all, only a debug log;
        // a foreground process, or one isProcessInBackground cannot find, gets a plain
        // startService.
        if (intent == null) {
            Logger.error(true, TAG, "intent is null");
            return;
        }
        Context context = appContext;
        if (context == null) {
            Logger.error(true, TAG, "intent is null");
            return;
        }

        int version = android.os.Build.VERSION.SDK_INT;
        String packageName = context.getPackageName();
        if (isProcessInBackground(context, packageName)) {
            Logger.debug(true, TAG, "Background do not startForegroundService.");
            return;
        }
        Logger.info(true, TAG, "startServiceProcess");
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            Logger.error(true, TAG, "start service exception.");
        }
    }

    /**
     * Same background rule as startServiceInProcess, but first points the intent at className
     * inside this app's own package, replacing any component the caller set.
     */
    public static void startServiceByClassName(Intent intent, String className) {
        Context context = appContext;
        if (intent == null || context == null) {
            Logger.error(true, TAG, "intent or context is null");
            return;
        }
        if (TextUtils.isEmpty(className)) {
            Logger.error(true, TAG, "class name is null");
            return;
        }

        int version = android.os.Build.VERSION.SDK_INT;
        String packageName = context.getPackageName();
        if (isProcessInBackground(context, packageName)) {
            Logger.debug(true, TAG, "Background do not startForegroundService.");
            return;
        }
        Logger.info(true, TAG, "startService");
        intent.setClassName(context.getPackageName(), className);
        try {
            context.startService(intent);
        } catch (SecurityException | IllegalStateException e) {
            Logger.error(true, TAG, "startService exception.");
        }
    }

    /**
     * check the process[app] is foregroup or background
     *
     * @param context Context
     * @param packageName String
     * @return true: is application is in background
     */
    public static boolean isProcessInBackground(Context context, String packageName) {
        // Only this null check uses the context argument; the ActivityManager comes from
        // appContext, so a null appContext also returns false.
        if (context == null) {
            Logger.error(true, TAG, "check process state, context is null");
            return false;
        }

        ActivityManager activityManager = null;
        if (appContext != null) {
            Object systemService = appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (systemService instanceof ActivityManager) {
                activityManager = (ActivityManager) systemService;
            }
        }
        if (activityManager == null) {
            Logger.error(true, TAG, "check process state, activityManager is null");
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList == null) {
            Logger.error(true, TAG, "check process state, appProcessList is null");
            return false;
        }

        // Matches the process whose name equals packageName; a process running under another name,
        // such as packageName + ":remote", never matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess == null) {
                Logger.error(true, TAG, "check process state, appProcess is null");
                continue;
            }
            if (TextUtils.equals(appProcess.processName, packageName)) {
                // Only IMPORTANCE_FOREGROUND counts as foreground; any other importance, such as
                // visible, returns true. Errors and a missing process return false, which the
                // start helpers treat as foreground.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Logger.warn(true, TAG, packageName, " is in foreground");
                    return false;
                } else {
                    Logger.warn(true, TAG, packageName, " is in background");
                    return true;
                }
            }
        }
        Logger.error(true, TAG, packageName, " not found");
        return false;
    }

    /**
     * check whether the device is made by the vendor
     *
     * @param manufacturer String
     * @return true: vendor device
     */
    public static boolean isVendorDevice(String manufacturer) {
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Upper-casing with Locale.ENGLISH keeps the match independent of the device language, so
        // "examplevendor" and "ExampleVendor" both match.
        return TextUtils.equals(manufacturer.toUpperCase(Locale.ENGLISH),
            "EXAMPLEVENDOR");
    }

    /**
     * 保存多个界面注册监听机
     */
    public ArrayList<Handler> handlers = null;

    public void registerHandler(Handler hd) {
        // Locks on the static lock, so all instances share one monitor; the list is created with
        // capacity 10 on first registration, and a Handler registered twice is stored twice.
        synchronized (lock) {
            if (handlers == null)
                handlers = new ArrayList<Handler>(10);
            handlers.add(hd);
            Logger.debug(false, TAG, "registerHandler");
        }
    }

    public void unregisterHandler(Handler hd) {
        synchronized (lock) {
            // Unregistering before any registration is a no-op.
            if (handlers == null)
                return;
            // ArrayList.remove(Object) drops only the first equal element, so a Handler registered
            // twice stays in the list once.
            handlers.remove(hd);
            Logger.debug(false, TAG, "unregisterHandler");
        }
    }

    /**
     * 关联的上下文
     */
    public static Context appContext;

    public static String processName;

    public static boolean appReady;

    /**
     * Whether the main screen is in the foreground (MainActivity sets it on resume and pause).
     */
    public static boolean isForeground;

    public boolean started = false;

    public boolean paused = false;

    public boolean bound = false;

    public boolean ready = false;

    public boolean stopped = false;

    public boolean foreground = false;

    public boolean killed = false;

    public boolean destroyed = false;

    public boolean enabled = true;

    /**
     * 同步对象
     */
    public static final Object lock = new Object();

    /**
     * Static initializers run in textual order, so lock exists before this instance is built and
     * both exist before the static block below runs.
     */
    public static AppEnvironment instance = new AppEnvironment();

    public static boolean initialized = false;

    static {
        // Runs once when the class is initialized, adding one ConfigListener to the registry's
        // callbacks.
        ListenerRegistry configlistener = ListenerRegistry.getInstance();
        configlistener.callbacks.add(new ConfigListener());
    }

    /**
     * 取得应用日志文件存放路径.<br>
     *
     * @return 日志文件存放路径, 如果此前没有进行初始化, 则返回空串.
     */
    public static String getAppLogPath() {
        // Returns the canonical path of the private logs directory, which getDir creates if
        // missing; unlike the other path getters it ends with a separator so a file name can be
        // appended directly, and an IOException yields an empty string.
        if (appContext == null) {
            return "";
        } else {
            String path = "";
            try {
                File file = appContext.getDir("logs", Context.MODE_APPEND);
                path = file.getCanonicalPath() + File.separator;
            } catch (IOException e) {
                Logger.debug(false, TAG, "get appLogPath failed");
            }
            return path;
        }
    }

    /**
     * 取得插件日志文件路径.<br>
     *
     * @return 插件日志文件路径, 如果此前没有进行初始化, 则返回空串.
     */
    public static String getPluginLogPath() {
        if (appContext == null) {
            return "";
        } else {
            String path = "";
            try {
                // Same pattern for the Plugins directory, without a trailing separator, as are the
                // phoneservice and lockdir getters below.
                File file = appContext.getDir("Plugins", Context.MODE_APPEND);
                path = file.getCanonicalPath();
            } catch (IOException e) {
                Logger.error(true, TAG, "get pluginLogPath failed");
            }
            return path;
        }
    }

    /**
     * 取得Phone service日志文件路径.<br>
     *
     * @return Phone service日志文件路径, 如果此前没有进行初始化, 则返回空串.
     */
    public static String getPhoneServiceLogPath() {
        if (appContext == null) {
            return "";
        } else {
            String path = "";
            try {
                File file = appContext.getDir("phoneservice",
                    Context.MODE_APPEND);
                path = file.getCanonicalPath();
            } catch (IOException e) {
                Logger.error(true, TAG, "get phoneServiceLogPath failed");
            }
            return path;
        }
    }

    /**
     * 取得临时锁文件路径.<br>
     *
     * @return 锁文件存放路径, 如果此前没有进行初始化, 则返回空串.
     */
    public static String getLockDirPath() {
        if (appContext == null) {
            return "";
        } else {
            String path = "";
            try {
                File file = appContext.getDir("lockdir", Context.MODE_APPEND);
                path = file.getCanonicalPath();
            } catch (IOException e) {
                Logger.error(true, TAG, "get lockdir failed");
            }
            return path;
        }
    }

    /**
     * A missing resource is logged and yields "". getStringArray and getQuantityString do not
     * catch Resources.NotFoundException, so it propagates to their callers.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static String getString(int resId) {
        return getString2(resId);
    }

    public static String getString2(int resId) {
        // A null context and a missing resource both give an empty string, indistinguishable from
        // a resource whose text is empty.
        if (Objects.nonNull(appContext)) {
            String name = "";
            try {
                name = appContext.getString(resId);
            } catch (Resources.NotFoundException e) {
                Logger.error(false, TAG, "Resources not found exception!");
            }
            return name;
        } else {
            return "";
        }
    }

    public static String[] getStringArray(int resId) {
        if (Objects.nonNull(appContext)) {
            return appContext.getResources().getStringArray(resId);
        } else {
            return new String[]{};
        }
    }

    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        if (Objects.nonNull(appContext)) {
            // Picks the plural form for quantity under the current locale's rules, then formats
            // with formatArgs; for an English resource, quantity 1 selects the one form and 3 the
            // other form.
            return appContext.getResources().getQuantityString(resId, quantity, formatArgs);
        } else {
            return "";
        }
    }
}
