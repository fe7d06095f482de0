/*
 * Decides whether to offer a migration dialog, fetches its configuration and shows it.
 * checkAndShowDialog builds an Observable from MigrationConfigSource on the IO scheduler with a
 * 5-second timeout and delivers the results on the main thread to a MigrationObserver.
 * fetchMigrationConfig fills such an emitter from an HTTP GET, and showDialog builds the
 * AlertDialog. The static flags sDialogShowing and sConfirmed are shared by all callers: they
 * block a second dialog and carry the user's choice into the dismiss listener. isIntervalElapsed
 * and the dismiss listener share the stored last_migration_show_time, so each dismissal restarts
 * the waiting interval.
 */
package com.huawei.hdpartner.hdcommon.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.domain.grs.DomainManager;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.ActivityStackManager;
import app.common.util.GeneralUtils;
import app.common.util.PrefsUtil;
import app.http.HttpService;
import app.migration.CapabilityChecker;
import app.migration.DialogResultCallback;
import app.migration.MigrationObserver;
import app.migration.MigrationConfigSource;
import app.migration.MigrationUrlCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.huawei.belderel.R;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Request;

/**
 * Provides inner help for migration.
 */
public class AppMigrationUtils {
    public static final String TAG = AppMigrationUtils.class.getSimpleName();

    public static final Scheduler MIGRATION_SCHEDULER;

    /**
     * Set only by showDialog and cleared in the dismiss listener; while it is true, both entry
     * points answer SHOWING instead of opening another dialog.
     */
    public static boolean sDialogShowing = false;

    /**
     * Set by the positive button, then read and reset by the dismiss listener, so its value lasts
     * for only one dialog.
     */
    public static boolean sConfirmed = false;

    static {
        // Scheduler passed through the registered handler, if any
        MIGRATION_SCHEDULER = Schedulers.io();
    }

    /**
     * Check and show the migration dialog
     *
     * @param activity Current activity
     * @param callback dialog result call back
     */
    public static void checkAndShowDialog(Activity activity, DialogResultCallback callback) {
        // A null callback returns with no status, since there is nothing to report to.
        if (callback == null) {
            return;
        }
        if (sDialogShowing) {
            Logger.logDebug(true, TAG, "display now, no need to show");
            callback.onDialogStatus(DialogStatus.SHOWING);
            return;
        }
        if (activity == null) {
            // A null activity falls back to the top of the activity stack; NO_SHOW is reported
            // only if that is null too.
            activity = ActivityStackManager.getInstance().getTopActivity();
        }
        if (activity == null) {
            callback.onDialogStatus(DialogStatus.NO_SHOW);
            return;
        }
        // Replaces the process-wide RxJava error handler on each call, so errors that cannot be
        // delivered are logged instead of reaching RxJava's default handling, which would crash
        // the app.
        RxJavaPlugins.setErrorHandler(throwable
                -> Logger.logError(false, TAG, "RxJava get global error"));
        // timeout makes the stream fail with TimeoutException if no item arrives within 5 seconds.
        Observable.create(new MigrationConfigSource())
                .subscribeOn(MIGRATION_SCHEDULER)
                .timeout(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MigrationObserver(activity, callback));
    }

    /**
     * Show migration dialog or not before request server
     *
     * @return show dialog or not
     */
    public static boolean shouldShowDialog() {
        // The stored interval is in hours; a missing key gives 0, so any elapsed time passes,
        // subject to the country check in isIntervalElapsed.
        int frequency = PrefsUtil.getInt(AppEnvironment.appContext,
                "last_migration_show_interval", 0);
        return isIntervalElapsed(frequency);
    }

    public static void logMigrationError(Throwable error) {
        // Gives separate warnings for the empty-URL IllegalArgumentException and the timeout's
        // TimeoutException; anything else is logged as unknown.
        if (error instanceof IllegalArgumentException) {
            Logger.logWarn(true, TAG, "IllegalArgumentException ");
        } else if (error instanceof TimeoutException) {
            Logger.logWarn(true, TAG, "TimeoutException ");
        } else {
            Logger.logWarn(true, TAG, "unknown error ");
        }
    }

    public static void fetchMigrationConfig(ObservableEmitter<MigrationConfig> emitter) {
        MigrationUrlCallback urlCallback = new MigrationUrlCallback(emitter);
        String url = DomainManager.getInstance().getUrl("url_app_migration");
        // A missing URL ends the stream through onError, which logMigrationError reports as an
        // IllegalArgumentException.
        if (TextUtils.isEmpty(url)) {
            Logger.logError(false, TAG, "url invalid");
            IllegalArgumentException exception = new IllegalArgumentException("url_invalid");
            emitter.onError(exception);
            return;
        }
        // If checkRequest rejects the URL, this method returns without calling the emitter itself.
        if (!HttpService.checkRequest(url, urlCallback)) {
            Logger.logError(false, HttpService.TAG, "invalid url");
            return;
        }
        HttpService.updateTimeouts(5000);

        // The call is enqueued asynchronously; its result reaches the emitter through urlCallback,
        // wrapped in a RequestCallback.
        Request request = new Request.Builder().url(url).get().build();
        final okhttp3.Call call = HttpService.client.newCall(request);
        call.enqueue(new HttpService.RequestCallback(urlCallback, url));
    }

    /**
     * 计算用户是否应该再次收到推荐，逻辑为当前时间
     * 减去上次显示时间，大于frequency时则弹框
     *
     * @param frequency 最小推荐间隔
     * @return 是否应该弹框推荐
     */
    public static boolean isIntervalElapsed(int frequency) {
        // Only a stored country code of exactly "CN" can pass; a missing code reads as an empty
        // string and returns false before any time check.
        if (!(TextUtils.equals(
                PrefsUtil.getString(AppEnvironment.appContext,
                        "country_code", ""), "CN"))) {
            Logger.logDebug(true, TAG, "country not allowed");
            return false;
        }
        PrefsUtil.setPreferencesAndEditor(AppEnvironment.appContext);
        // No stored time, or no preferences object, reads as 0, so the elapsed value becomes the
        // whole epoch time and any realistic frequency passes.
        long showTime = PrefsUtil.preferences != null
                ? PrefsUtil.preferences.getLong("last_migration_show_time", 0L) : 0L;
        long showInterval = System.currentTimeMillis() - showTime;
        Logger.logDebug(true, TAG, "migration dialog show interval time "
                + showInterval + "  interval " + frequency);
        // Hours are converted to milliseconds in long arithmetic: frequency 24 gives 86,400,000
        // ms, and frequency 600 gives 2,160,000,000, which would overflow int.
        return showInterval > (long) frequency * 3600 * 1000;
    }

    public static void showDialog(Activity activity,
            MigrationConfig responseObj, DialogResultCallback callback) {
        // An activity that is null, destroyed or finishing gets NO_SHOW; the stored show time is
        // left untouched, so a later call can try again.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            Logger.logDebug(true, TAG, "activity invalid, show next time");
            callback.onDialogStatus(DialogStatus.NO_SHOW);
            return;
        }
        if (sDialogShowing) {
            Logger.logDebug(true, TAG, "display now, no need to show");
            callback.onDialogStatus(DialogStatus.SHOWING);
            return;
        }
        // The flag is raised before the dialog is built and is cleared only by the dismiss
        // listener.
        sDialogShowing = true;
        String description = responseObj.getMigrationDesc();
        Logger.logDebug(true, TAG, "HwDevice? " + CapabilityChecker.isHwDevice());
        int dialogStyle = 33951760;
        // The numeric theme is passed only when CapabilityChecker.isHwDevice is true; other
        // devices use the default AlertDialog theme.
        AlertDialog.Builder builder = CapabilityChecker.isHwDevice()
                ? new AlertDialog.Builder(activity, dialogStyle) : new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.setTitle(AppEnvironment.appContext
                .getString(R.string.migration_notification))
                .setMessage(description)
                .setPositiveButton(AppEnvironment.appContext.getString(R.string.migration_go),
                        (dialogInterface, which) -> {
                    String downloadLink = responseObj.getDownloadLink();
                    boolean pkgAlive;
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which is how its presence is detected.
                    try {
                        AppEnvironment.appContext.getPackageManager()
                                .getPackageInfo("com.huawei.smarthome", 0);
                        pkgAlive = true;
                    } catch (PackageManager.NameNotFoundException ex) {
                        Logger.logDebug(true, TAG, "pkg not found");
                        pkgAlive = false;
                    }
                    // If installed, the app is launched from the application context; otherwise
                    // the download link is opened as a VIEW intent from the activity, and an empty
                    // link is only logged.
                    if (pkgAlive) {
                        Logger.logDebug(true, TAG, "pkg found, start directly");
                        Context ctx = AppEnvironment.appContext;
                        Intent intent = ctx.getPackageManager()
                                .getLaunchIntentForPackage("com.huawei.smarthome");
                        GeneralUtils.startActivitySafe(TAG, ctx, intent);
                    } else if (TextUtils.isEmpty(downloadLink)) {
                        Logger.logError(true, TAG, "download link invalid, start download failed");
                    } else {
                        Logger.logDebug(true, TAG, "pkg not found, start to download");
                        Uri uri = Uri.parse(downloadLink);
                        Intent downloadIntent = new Intent();
                        downloadIntent.setData(uri);
                        downloadIntent.setAction(Intent.ACTION_VIEW);
                        GeneralUtils.startActivitySafe(TAG, activity, downloadIntent);
                    }
                    // Set on every positive click, even when nothing could be started, so the
                    // dismiss listener reports OK.
                    sConfirmed = true;
                }).setNegativeButton(AppEnvironment.appContext.getString(R.string.migration_cancel),
                        (dialogInterface, which) -> dialogInterface.dismiss())
                .setOnDismissListener(dialogInterface -> {
                    // Either button ends in dismissal, so this listener runs once per shown dialog
                    // and is where the final status is reported.
                    sDialogShowing = false;
                    Context context = AppEnvironment.appContext;
                    long currentTime = System.currentTimeMillis();
                    // The time is stored only if PrefsUtil.editor already exists; otherwise the
                    // failure is logged and the interval is not restarted.
                    if (context != null && PrefsUtil.editor != null) {
                        PrefsUtil.setPreferencesAndEditor(context);
                        PrefsUtil.editor.putLong("last_migration_show_time", currentTime);
                        PrefsUtil.editor.commit();
                    } else {
                        Logger.logError(true, PrefsUtil.TAG, "set sharedPreference failed");
                    }
                    callback.onDialogStatus(sConfirmed ? DialogStatus.OK : DialogStatus.DISMISS);
                    sConfirmed = false;
                })
                .show();
        // Set after show, so touching outside no longer closes the dialog; onDialogReady then
        // hands the shown dialog to the caller.
        dialog.setCanceledOnTouchOutside(false);
        callback.onDialogReady(dialog);
    }

    /**
     * Represent dialog show result.
     */
    public enum DialogStatus {
        /**
         * User goes to the migration app
         */
        OK,

        /**
         * User cancels going to the migration app
         */
        CANCEL,

        /**
         * User dismiss dialog
         */
        DISMISS,

        /**
         * When dialog is showing return this status
         */
        SHOWING,

        /**
         * Dialog does not show, e.g. no valid activity
         */
        NO_SHOW,

        /**
         * Error occurred
         */
        ERROR
    }
}
