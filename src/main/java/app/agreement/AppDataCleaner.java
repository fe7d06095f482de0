/*
 * Shuts the app down and, when asked, wipes its local data. clearAllDataAndRestart and closeApp
 * both empty the activity stack and then call killAppProcesses. killAppProcesses first calls
 * reportAppActivityTime, which sends an activity report, stops four background services by class
 * name and finishes all activities. It then kills the app's processes. stopServiceByName is the
 * shared helper that turns a class name into an explicit stop request for a component in this
 * app's package.
 */
package app.agreement;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.PrefsUtil;
import app.common.util.ValueUtil;
import app.log2.Logger;
import app.locale.CountryUtils;
import app.log.Helpers;
import app.report.ReportHelper;
import app.util.file.FileUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.io.File;
import java.util.List;

public class AppDataCleaner {
    public static final String LOG_TAG = "c";

    public static void stopServiceByName(Context context, String className) {
        // A null context or an empty class name makes this a no-op.
        if (context == null || TextUtils.isEmpty(className)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        context.stopService(intent);
    }

    public static void reportAppActivityTime() {
        Logger.logDebug(false, LOG_TAG, "BI reportAppActivityTime");
        ReportHelper.reportAppActive();
        // Each of these four calls stops one service by its fully qualified class name.
        stopServiceByName(AppEnvironment.appContext, "com.huawei.smarthome.service.FaqService");
        stopServiceByName(AppEnvironment.appContext, "com.huawei.android.pushagent.PushEventReceiver");
        stopServiceByName(AppEnvironment.appContext, "com.huawei.smarthome.local.logupload.LogUploadService");
        stopServiceByName(AppEnvironment.appContext, "com.huawei.smarthome.local.feedback.component.ProgressService");
        // Finishing every activity comes after the report and the service stops.
        ActivityStackManager.getInstance().finishAllActivities();
    }


    /**
     * Order matters here. Storage, preferences and the app's data directory are removed first. The
     * country is written only afterwards, so it is not wiped with the rest. A null activity or
     * empty country code only logs a warning.
     */
    public static void clearAllDataAndRestart(Activity activity, String countryCode) {
        if (activity != null && !TextUtils.isEmpty(countryCode)) {
            Logger.logInfo(true, LOG_TAG, "clearAllDataAndRestart...");
            DataBaseApiBase.clearData();
            PrefsUtil.clearAll(activity);

            // Builds the path /data/data/<package name>, the app's private data directory, which
            // FileUtils.deleteFile then removes.
            File file = new File(Helpers.newBuilderOf("/data/data/").append(activity.getPackageName()).toString());
            Logger.logInfo(true, LOG_TAG, Helpers.concatStringObject("the fileDir is ", file));
            FileUtils.deleteFile(file);
            Logger.logInfo(true, LOG_TAG, "clear data over");
            Logger.logInfo(true, LOG_TAG, "clear all data done...");
            CountryUtils.setUserSelectedCountry(activity, countryCode);
            Logger.logInfo(true, LOG_TAG, "set user select country ok after clear data...");
            ActivityStackManager.getInstance().clearStack();
            Logger.logInfo(true, LOG_TAG, "kill all process");
            killAppProcesses(false);
            Logger.logInfo(true, LOG_TAG, "clear all process done...");
            return;
        }
        Logger.logWarn(false, LOG_TAG, "param error");
    }

    public static void closeApp() {
        Logger.logInfo(true, LOG_TAG, "close app");
        ActivityStackManager.getInstance().clearStack();
        killAppProcesses(false);
    }

    public static void killAppProcesses(boolean force) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
        ActivityManager activityManager;
        // Runs before the null check, so the report and service stops happen even without an app
        // context.
        reportAppActivityTime();
        if (AppEnvironment.appContext == null) {
            return;
        }
        Logger.logDebug(true, LOG_TAG, "kill All App Process");
        // "activity" is the ActivityManager system service. If the service is missing or reports
        // no processes, nothing is killed, not even the current process.
        if ((AppEnvironment.appContext.getSystemService("activity") instanceof ActivityManager) && (activityManager = (ActivityManager) AppEnvironment.appContext.getSystemService("activity")) != null && !ValueUtil.isListEmpty(runningAppProcesses = activityManager.getRunningAppProcesses())) {
            String packageName = AppEnvironment.appContext.getPackageName();
            // Kill the app's other processes first, then the current one.
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo != null) {
                    String processName = runningAppProcessInfo.processName;
                    // Matches secondary processes such as "<package>:remote", whose names contain
                    // the package name but differ from it. The process named exactly like the
                    // package is skipped in this loop.
                    if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(packageName) && !TextUtils.equals(processName, packageName) && processName.contains(packageName)) {
                        android.os.Process.killProcess(runningAppProcessInfo.pid);
                    }
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
