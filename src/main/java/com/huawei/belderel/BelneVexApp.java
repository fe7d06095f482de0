/*
 * Application class that tracks whether the app is in the foreground and, from that, logs the MQTT
 * and websocket sessions in or out, arms a background alarm, and restarts the UI when the locale,
 * font scale or hwt theme token changes. Lifecycle callbacks, event listeners and init tasks call
 * the static wrappers, which forward to instance methods. Counting started activities in
 * handleActivityStarted and handleActivityStopped decides when messages are posted to MainHandler,
 * which then runs the login, logout and kill steps. State is shared through the flags on
 * AppEnvironment.instance, the started-activity count, the pending flag and a stored TV-server
 * flag. onCreate creates the handler that those paths post to, and starts a pool task that fills a
 * static device list guarded by deviceListLock.
 */
package com.huawei.belderel;

import app.common.CommonUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;

import app.log.Helpers;
import app.constants.Defaults;
import app.locale.CountryUtils;
import app.blur.ScreenUtils;
import app.blur.TvConnectionManager;
import app.device.FloatServiceController;
import app.belnevex.ActivityCallbacks;
import app.belnevex.CacheInitTask;
import app.belnevex.ContextInitTask;
import app.belnevex.DialogStatusCallback;
import app.belnevex.FeatureInitTask;
import app.belnevex.PicassoInitTask;
import app.belnevex.TvEventListener;
import app.migration.CapabilityChecker;
import report.event.BiReporter;
import report.event.BiSession;
import app.home.controller.link.DeviceCacheManager;
import app.log.util.LogUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.commonpool.CommonThreadPool;
import app.threadpool.ThreadPoolHelper;
import app.common.util.ActivityStackManager;
import app.common.util.GeneralUtils;
import app.common.util.AppUtils;
import app.common.util.NetworkUtil2;
import app.common.util.ObjectConverter;
import app.common.util.PrefsUtil;
import app.crash.CrashHandler;
import app.bus.KeyedEventBus;
import app.res.HomeUtils;
import app.logupload2.LogUploadManager;
import app.device.request.DeviceDbHelper;
import account.login.HmsLoginManager;
import account.login.HwAccountHelper;
import account.login.LoginManager;
import display.density.DensityUtils;
import app.agreement.AppDataCleaner;

import com.huawei.belderel.activity.AgreementActivityNew;
import com.huawei.hdpartner.common.lib.base.App;
import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.belderel.launchersdkaddon.ui.activity.PadWelcomeActivity;
import com.huawei.belderel.mine.CountrySelectActivity;
import com.huawei.belderel.mine.UserExperiencePlanActivity;
import com.huawei.belderel.receiver.HwAccountRemoveReceiver;
import com.huawei.belderel.receiver.WakelockReceiver;
import com.huawei.belderel.userguide.WelcomeActivity;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.smarthome.about.InformationActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.DataBaseCacheUtil;
import com.huawei.smarthome.common.db.dbmanager.DeviceVersionInfoDataTableManager;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.login.LauncherActivity;
import com.huawei.smarthome.login.ui.PermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class BelneVexApp extends App {
    /**
     * Used as the log tag and as the caller name passed to GeneralUtils.startActivitySafe.
     */
    public static final String TAG = BelneVexApp.class.getSimpleName();

    /**
     * Delay used only on the account-app return path in handleActivityStarted.
     */
    private static final int BACKGROUND_TIME_OUT_MS = 1000;

    /**
     * Delay before KILL_PROCESS is handled, after a kill request or after a log upload ends.
     */
    private static final int RESTART_APP_DELAYED_MS = 200;

    private static final int KILL_PROCESS = 51;

    /**
     * Queued by handleActivityStarted when the first activity starts, and handled by logging back
     * in, not by going to the background.
     */
    private static final int APP_ENTER_BACKGROUND = 100;

    /**
     * Public so other code can post it; handleActivityStarted removes any pending copy, so
     * returning to the foreground before it runs cancels the disconnect.
     */
    public static final int APP_ENTER_BACKGROUND_PASSIVELY = 101;

    /**
     * These query keys double as the preference keys under which handleViewIntent stores the
     * values.
     */
    private static final String QUES_NO = "quesNo";

    private static final String DESCRIPTION = "description";

    private static final String FAULT_CODE = "faultCode";

    /**
     * Filled by devicePreloadTask with supported devices from the database (initial capacity 10);
     * additions and clearing hold deviceListLock.
     */
    public static ArrayList<HilinkDeviceEntity> deviceList = new ArrayList<HilinkDeviceEntity>(10);

    public static final Object deviceListLock = new Object();

    /**
     * Last configuration token containing "hwt"; onConfigurationChanged compares against it to
     * detect a theme change.
     */
    public String hwTheme;

    /**
     * Created once in onCreate; every deferred login, logout and kill step is posted here, so it
     * must exist before any lifecycle callback runs.
     */
    public MainHandler handler;

    /**
     * Baselines recorded in initConfiguration and updated by onConfigurationChanged after each
     * restart.
     */
    public float fontScale;

    public Locale locale;

    /**
     * Set true by cancelAlarmTimer and false by setAlarmTimer.
     */
    public boolean pendingFlag = false;

    /**
     * Reset to 0 when the last started activity stops.
     */
    public int activeState = 0;

    /**
     * Set true in onCreate; read and changed through the static isInitialized and setInitialized.
     */
    public boolean initialized = false;

    /**
     * Registered in initBroadcast, only in the main process, for the account-removal and
     * head-picture-change actions.
     */
    public HwAccountRemoveReceiver accountRemoveReceiver = new HwAccountRemoveReceiver();

    /**
     * Constructed with this app as its owner and registered in initConfiguration.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityCallbacks(this);

    /**
     * Handles the three keys subscribed in registerAppEvents. A kill request clears the activity
     * stack and starts a log upload; if no upload is needed, the kill message is queued after 200
     * ms, otherwise the kill waits for "log_upload_end". A sign-in success sets the MQTT user
     * config and registers the login receiver; any other key is only logged.
     */
    public final void handleAction(String action) {
        if (TextUtils.equals(action, "action_kill_all_process")) {
            ActivityStackManager.getInstance().clearStack();
            boolean isNeedUploadLog2 = LogUploadManager.getInstance()
                    .uploadLog();
            Logger.logInfo(true, TAG,
                    new Object[] {" isNeedUploadLog = ", Boolean.valueOf(isNeedUploadLog2)});
            if (!isNeedUploadLog2) {
                this.handler.sendEmptyMessageDelayed(KILL_PROCESS, RESTART_APP_DELAYED_MS);
            }
        } else if (TextUtils.equals(action, "log_upload_end")) {
            boolean isActivityStackEmpty = ActivityStackManager.getInstance().isStackEmpty();
            Logger.logInfo(true, TAG,
                    new Object[] {" isActivityStackEmpty = ", Boolean.valueOf(isActivityStackEmpty)});
            // Kills only if no activity has been opened while the log was uploading.
            if (isActivityStackEmpty) {
                this.handler.sendEmptyMessageDelayed(KILL_PROCESS, RESTART_APP_DELAYED_MS);
            }
        } else if (TextUtils.equals(action, "hms_get_sign_in_result_suc")) {
            LoginManager.getInstance().requestSetMqttUserConfig();
            HomeUtils.registerLoginReceiver();
        } else {
            Logger.logInfo(false, TAG, new Object[] {" not care"});
        }
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the creating thread, which is
     * the main thread when onCreate creates it.
     */
    public static class MainHandler extends Handler {
        public BelneVexApp app;

        public MainHandler(BelneVexApp owner) {
            this.app = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores null messages and a handler without an owner.
            if (this.app == null || msg == null) {
                return;
            }
            switch (msg.what) {
                case BelneVexApp.KILL_PROCESS:
                    Logger.logInfo(true, BelneVexApp.TAG, new Object[] {"kill process"});
                    AppDataCleaner.reportAppActivityTime();
                    return;
                // Cancels the alarm, marks the environment paused and disconnects the sessions.
                case BelneVexApp.APP_ENTER_BACKGROUND_PASSIVELY:
                    BelneVexApp.cancelAlarmTimer(this.app);
                    AppEnvironment.instance.paused = true;
                    this.app.logoutMqttAndWebsocket();
                    return;
                // If the bound flag was set, clears it and sends a local background-network-change
                // broadcast before logging back in.
                case BelneVexApp.APP_ENTER_BACKGROUND:
                    if (AppEnvironment.instance.bound) {
                        AppEnvironment.instance.bound = false;
                        Intent retapIntent = new Intent("com.huawei.smarthome.ACTION_BACKGROUND_NETWORK_CHANGE");
                        CommonUtils.sendLocalBroadcast(App.sContext, retapIntent);
                    }
                    BelneVexApp.loginMqttAndWebsocket(this.app);
                    return;
                default:
                    return;
            }
        }
    }

    // Static entry points used by the lifecycle, event and task callbacks.
    public static void onMainActivityResumed(BelneVexApp app, Activity activity) {
        app.onMainActivityResumed(activity);
    }

    public static void onMainActivityLeft(BelneVexApp app, Activity activity) {
        app.onMainActivityLeft(activity);
    }

    public static void cancelAlarmTimer(BelneVexApp app) {
        app.cancelAlarmTimer();
    }

    public static void reconnectIfNeeded(BelneVexApp app, Activity activity) {
        app.reconnectIfNeeded(activity);
    }

    public static void initBroadcast(BelneVexApp app) {
        app.initBroadcast();
    }

    public static void registerAppEvents(BelneVexApp app) {
        app.registerAppEvents();
    }

    public static boolean isInitialized(BelneVexApp app) {
        return app.initialized;
    }

    public static boolean setInitialized(BelneVexApp app, boolean initialized) {
        app.initialized = initialized;
        return initialized;
    }

    public static void postLoginTask(BelneVexApp app) {
        app.postLoginTask();
    }

    public static void handleAction(BelneVexApp app, String action) {
        app.handleAction(action);
    }

    public static void loginMqttAndWebsocket(BelneVexApp app) {
        app.loginMqttAndWebsocket();
    }

    public static boolean checkLogin(BelneVexApp app, Activity activity) {
        return app.checkLogin(activity);
    }

    public static boolean isReconnectAllowed(BelneVexApp app, Activity activity) {
        return app.isReconnectAllowed(activity);
    }

    public static void handleViewIntent(BelneVexApp app, Intent intent) {
        app.handleViewIntent(intent);
    }

    /**
     * Decrements the started-activity count and clamps it at 0, so an extra stop cannot drive it
     * negative. When it reaches 0 while the destroyed flag (set by onMainActivityResumed) is on,
     * the app counts as backgrounded: the float service is stopped and marked pending, and then
     * the sessions are either logged out at once (ready flag) or a resign-active BI event is sent,
     * the active state reset and the alarm armed. Example: count 1, one stop gives 0 and takes
     * that path.
     */
    public static void handleActivityStopped(BelneVexApp app) {
        app.setAppCountSubOne();
        if (app.getAppCount() < 0) {
            app.setAppCount(0);
        }
        Logger.logInfo(true, TAG,
                new Object[] {"onActivityStoppedMethod appCount ", Integer.valueOf(app.getAppCount())});
        if (app.getAppCount() == 0) {
            AppEnvironment environment = AppEnvironment.instance;
            if (environment.destroyed) {
                environment.started = true;
                if (FloatService.sIsShow) {
                    FloatServiceController.INSTANCE.pendingStart = true;
                    app.stopService(new Intent(app.getApplicationContext(), FloatService.class));
                }
                // Drops a re-login still queued by a quick start followed by a stop, so it cannot
                // run after the app has gone to the background again.
                if (app.handler.hasMessages(APP_ENTER_BACKGROUND)) {
                    app.handler.removeMessages(APP_ENTER_BACKGROUND);
                }
                if (AppEnvironment.instance.ready) {
                    Logger.logInfo(true, TAG, new Object[] {"Application double click to exit ..."});
                    app.logoutMqttAndWebsocket();
                } else {
                    Logger.logInfo(true, TAG, new Object[] {"Application switch to background..."});
                    BiSession session = BiReporter.session;
                    // The BI event is sent only with a ready session and common parameters; they
                    // are copied into a new map with the session id and quit time added.
                    if (session != null && session.isReady() && BiReporter.commonParams != null) {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
                        params.putAll(BiReporter.commonParams.toMap());
                        params.put("key_session_id", session.sessionId);
                        params.put("key_quit_time", String.valueOf(System.currentTimeMillis()));
                        session.tracker.onEvent("BIReportTypeAPPResignActive", params);
                    }
                    app.setActiveState(0);
                    // Arms the alarm whose broadcast WakelockReceiver handles; cancelAlarmTimer
                    // removes it if an activity starts first.
                    app.setAlarmTimer();
                    KeyedEventBus.post(new KeyedEventBus.Event("appstate_on_background"));
                }
            }
        }
    }

    /**
     * Mirror of handleActivityStopped. Every start cancels the alarm and any pending
     * passive-background message. If this is the first started activity (count 0) and the
     * destroyed flag is set, it clears the started flag and queues APP_ENTER_BACKGROUND, which
     * runs loginMqttAndWebsocket. The count is incremented last, so the zero check sees the state
     * before this start: from 0, the first start queues the login and leaves the count at 1.
     */
    public static void handleActivityStarted(BelneVexApp app) {
        app.cancelAlarmTimer();
        if (app.handler.hasMessages(APP_ENTER_BACKGROUND_PASSIVELY)) {
            app.handler.removeMessages(APP_ENTER_BACKGROUND_PASSIVELY);
        }
        if (app.getAppCount() == 0) {
            AppEnvironment environment = AppEnvironment.instance;
            if (environment.destroyed) {
                environment.started = false;
                // On return from the HwID app (foreground is set when HwAccountHelper clears the
                // removed account), the re-login waits 1000 ms. Otherwise it is queued at once.
                if (environment.foreground) {
                    environment.foreground = false;
                    Logger.logInfo(true, TAG, new Object[] {"Application go back from hwid application ..."});
                    app.handler.sendEmptyMessageDelayed(APP_ENTER_BACKGROUND, BACKGROUND_TIME_OUT_MS);
                } else {
                    app.handler.sendEmptyMessage(APP_ENTER_BACKGROUND);
                }
            }
        }
        app.setAppCountAddOne();
        Logger.logInfo(true, TAG,
                new Object[] {"onActivityStartedMethod appCount ", Integer.valueOf(app.getAppCount())});
    }

    /**
     * Registers the lifecycle callbacks and records the font scale, first locale and hwt token
     * that onConfigurationChanged compares against, so it must run before any change is handled.
     * The token loop has no break, so the last token containing "hwt" wins.
     */
    public static void initConfiguration(BelneVexApp app) {
        app.registerActivityLifecycleCallbacks(app.lifecycleCallbacks);
        app.fontScale = app.getResources().getConfiguration().fontScale;
        LocaleList locales = app.getResources().getConfiguration().getLocales();
        // An empty or null locale list leaves locale null, and any later change that has a locale
        // then counts as a locale change.
        if (locales != null && locales.size() > 0) {
            app.locale = locales.get(0);
        }
        Configuration configuration = app.getResources().getConfiguration();
        if (configuration != null) {
            for (String configFlag : configuration.toString().split(" ")) {
                if (configFlag != null && configFlag.contains("hwt")) {
                    Logger.logInfo(true, TAG, new Object[] {"initHwTheme() mHwTheme = ", configFlag});
                    app.hwTheme = configFlag;
                }
            }
        }
        LogUtils.init(app.getApplicationContext());
        // The policy is applied before detectFileUriExposure(), so that detection stays off.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        AppUtils.initKey();
    }

    /**
     * Restarts the UI when the font scale, first locale or hwt token changes. A locale change also
     * clears the stored device-list and feed version codes and the version table, and stores the
     * new language code.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig == null) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        float newFontScale = newConfig.fontScale;
        LocaleList locales = newConfig.getLocales();
        if (locales != null && locales.size() > 0) {
            Locale newLocale = locales.get(0);
            if (!newLocale.equals(this.locale)) {
                DataBaseApiBase.setInternalStorage("DeviceInfoListVersionCode", "");
                DataBaseApiBase.setInternalStorage("feed_info_version_code", "");
                new DeviceVersionInfoDataTableManager().clear();
                DataBaseApiBase.setInternalStorage("current_language", newLocale.getLanguage());
            }
            // Font scales are compared with a 1e-6 tolerance: going from 1.0 to 1.15 differs by
            // 0.15 and forces a restart, while a smaller difference falls through to the theme
            // check.
            float fontScaleChanged = Math.abs(newFontScale - this.fontScale);
            float fontScaleThreshold = 1.0E-6F;
            if (!(fontScaleChanged > fontScaleThreshold)) {
                // With the same scale and locale, only a changed hwt token restarts the UI; with a
                // changed locale the restart happens whatever the token.
                boolean isHwt = false;
                if (newLocale.equals(this.locale)) {
                    String[] configData = newConfig.toString().split(" ");
                    for (String configFlag : configData) {
                        if (configFlag != null && configFlag.contains("hwt") && !TextUtils.equals(configFlag, this.hwTheme)) {
                            Logger.logInfo(true, TAG,
                                    new Object[] {"isHwThemeChange() oldHwt = ", this.hwTheme, ", newHwt = ", configFlag});
                            this.hwTheme = configFlag;
                            isHwt = true;
                            break;
                        }
                    }
                    if (!isHwt) {
                        return;
                    }
                }
            }
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            Context appContext = AppEnvironment.appContext;
            if (activity != null && appContext != null) {
                Intent targetIntent = new Intent();
                String appName = TAG;
                // In the foreground, the launcher activity is started from the top activity; in
                // the background, the top activity's own class is started from the application
                // context. In both cases the old stack is cleared afterwards.
                if (!AppEnvironment.isProcessInBackground(getApplicationContext(), getPackageName())) {
                    targetIntent.setClass(activity, LauncherActivity.class);
                    targetIntent.addFlags(603979776);
                    GeneralUtils.startActivitySafe(appName, activity, targetIntent);
                } else {
                    targetIntent.setClass(appContext, activity.getClass());
                    targetIntent.addFlags(335577088);
                    GeneralUtils.startActivitySafe(appName, appContext, targetIntent);
                }
                ActivityStackManager.getInstance().clearStack();
                AppDataCleaner.reportAppActivityTime();
            }
            // Baselines are updated only when the locale list is non-empty.
            this.fontScale = newFontScale;
            this.locale = newLocale;
        }
    }

    /**
     * Sets initialized, captures the startup density for ScreenUtils and DensityUtils, creates the
     * handler if it is absent, and starts feature init and the device preload on pool threads. It
     * then loads two native libraries by absolute path; System.load throws UnsatisfiedLinkError if
     * either file is missing.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        this.initialized = true;
        ScreenUtils.initialDensityDpi = App.sContext
                .getResources().getDisplayMetrics().densityDpi;
        DensityUtils.defaultDensityDpi = ScreenUtils.initialDensityDpi;
        CountryUtils.initAppId(App.sContext);
        if (this.handler == null) {
            this.handler = new MainHandler(this);
        }
        CrashHandler.getInstance(App.sContext);
        ThreadPoolHelper.getInstance().execute(new FeatureInitTask(this));
        ThreadPoolHelper.getInstance().execute(devicePreloadTask);
        getApplicationContext().deleteDatabase("phoneservice.db");
        System.load(getApplicationInfo().nativeLibraryDir + File.separator + "libcryptosc.so");
        System.load(getApplicationInfo().nativeLibraryDir + File.separator + "libiotcrypto.so");
        TvConnectionManager.INSTANCE.currentDeviceId = "2.0.10.350";
    }

    /**
     * Pads use the launcher MainActivity. Other devices use the belderel MainActivity.
     */
    public final boolean isMainActivity(Activity activity) {
        if (CapabilityChecker.isPadDevice() && activity instanceof MainActivity) {
            Logger.logWarn(true, TAG, "isMainActivity, isPad");
            return true;
        }
        if (!CapabilityChecker.isPadDevice() && activity instanceof com.huawei.belderel.activity.MainActivity) {
            Logger.logWarn(true, TAG, "isMainActivity, is not Pad");
            return true;
        }
        return false;
    }

    /**
     * Clears the ready flag on every resume, even when the activity is null. The first resume of
     * the main activity while the destroyed flag is clear sets that flag and resets the other
     * environment flags; later resumes leave them alone until onMainActivityLeft clears it.
     */
    public final void onMainActivityResumed(final Activity activity) {
        AppEnvironment.instance.ready = false;
        if (activity == null) {
            return;
        }
        if (!AppEnvironment.instance.destroyed && isMainActivity(activity)) {
            AppEnvironment.instance.destroyed = true;
            AppEnvironment.instance.foreground = false;
            AppEnvironment.instance.stopped = false;
            AppEnvironment.instance.started = false;
            AppEnvironment.instance.bound = false;
            AppEnvironment.instance.paused = false;
        }
    }

    /**
     * Undoes onMainActivityResumed for the main activity; the activity count and other flags are
     * reset only when the ready flag is set.
     */
    public final void onMainActivityLeft(final Activity activity) {
        if (AppEnvironment.instance.destroyed && isMainActivity(activity)) {
            AppEnvironment.instance.destroyed = false;
            if (AppEnvironment.instance.ready) {
                setAppCount(0);
                AppEnvironment.instance.foreground = false;
                AppEnvironment.instance.stopped = false;
                AppEnvironment.instance.started = false;
                AppEnvironment.instance.bound = false;
                AppEnvironment.instance.paused = false;
            }
        }
    }

    /**
     * Returns false for the welcome screen of the current device type and for the launcher,
     * country, agreement, permission, information and experience-plan screens; checkLogin and
     * reconnectIfNeeded skip their work on those screens.
     */
    public final boolean isReconnectAllowed(Activity activity) {
        if (CapabilityChecker.isPadDevice() && activity instanceof PadWelcomeActivity) {
            return false;
        }
        if (!CapabilityChecker.isPadDevice() && activity instanceof WelcomeActivity) {
            return false;
        }
        return !(activity instanceof LauncherActivity) && !(activity instanceof CountrySelectActivity)
                && !(activity instanceof AgreementActivityNew) && !(activity instanceof PermissionActivity)
                && !(activity instanceof InformationActivity) && !(activity instanceof UserExperiencePlanActivity);
    }

    /**
     * Clears the paused flag; then, only when a network is available, either posts the sign-in
     * request event (empty access token or not logged in) or registers the login receiver
     * directly. The matching success event reaches handleAction, which does the same registration
     * after setting the MQTT user config.
     */
    public final void loginMqttAndWebsocket() {
        boolean isNetworkAvailable = NetworkUtil2.isNetworkAvailable(App.sContext);
        Logger.logDebug(true, TAG,
                " loginMqttAndWebsocket() enter ———— Application switch to front，Login mqtt and websocket");
        AppEnvironment.instance.paused = false;
        if (isNetworkAvailable) {
            if (TextUtils.isEmpty(DataBaseApiBase.getAccessToken())) {
                Helpers.sendEventString("hms_get_sign_in_result");
            } else if (!HwAccountHelper.isHmsLoggedIn()) {
                Helpers.sendEventString("hms_get_sign_in_result");
            } else {
                HomeUtils.registerLoginReceiver();
            }
        }
    }

    /**
     * Logs out of MQTT only if the stored state says it is logged in. Unless voice listening is
     * active, it also stores the TV-server-destroyed flag and disconnects the device cache on a
     * pool thread; reconnectIfNeeded clears that flag again.
     */
    public void logoutMqttAndWebsocket() {
        Logger.logWarn(true, TAG,
                " DFX logoutMqttAndWebsocket() enter ———— Application switch to background 1 mins, mqtt disconnect");
        if (DataBaseApiBase.getMqttLoginState()) {
            Logger.logWarn(true, TAG, " logout mqtt ——");
            LoginManager.getInstance().logOutMqtt();
        }
        if (!MainActivity.isVoiceListening()) {
            Logger.logWarn(true, TAG, "disconnect tv server ——");
            setTvServerDestroyed(true);
            ThreadPoolHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    DeviceCacheManager.disconnect();
                }
            });
        }
    }

    /**
     * Returns true when a migration dialog is showing, or when one or a login has just been
     * started; returns false when no login is needed. Login state 1 or 2, or a screen where
     * reconnecting is not allowed, needs no login; otherwise the migration dialog is shown if due,
     * else the account login starts.
     */
    public final boolean checkLogin(Activity activity) {
        boolean isNeedTippingLogin = true;
        if (AppMigrationUtils.sDialogShowing) {
            Logger.logDebug(true, TAG, "migration dialog is showing");
            return true;
        }
        int loginState = DataBaseApiBase.getHmsLoginState();
        if (loginState == 1 || loginState == 2 || !isReconnectAllowed(activity)) {
            isNeedTippingLogin = false;
        } else {
            Logger.logDebug(true, TAG, "is need login hms");
        }
        if (isNeedTippingLogin) {
            if (AppMigrationUtils.shouldShowDialog()) {
                Logger.logDebug(true, TAG, "check migration");
                AppMigrationUtils.checkAndShowDialog(activity, new DialogStatusCallback(this, activity));
            } else {
                HwAccountHelper.login(activity, true);
            }
        } else {
            Logger.logDebug(true, TAG, "no need to login");
            return false;
        }
        return true;
    }

    public final void postLoginTask() {
        ThreadPoolHelper.getInstance().execute(new ContextInitTask(this));
    }

    /**
     * Never runs on pads or for the belderel MainActivity. Only other allowed screens start the
     * login task and clear the TV-destroyed flag.
     */
    public final void reconnectIfNeeded(Activity activity) {
        if (CapabilityChecker.isPadDevice()) {
            return;
        }
        if (activity == null) {
            Logger.logDebug(true, TAG, "activity is null, not need reconnect");
            return;
        }
        if (!isReconnectAllowed(activity)) {
            Logger.logDebug(true, TAG, "current activity not need reconnect");
            return;
        }
        if (!(activity instanceof com.huawei.belderel.activity.MainActivity)) {
            Logger.logDebug(true, TAG, "start reconnect");
            postLoginTask();
            setTvServerDestroyed(false);
        }
    }

    /**
     * Read through PrefsUtil under "tv_server_destroy_flag"; false when unset.
     */
    public static boolean isTvServerDestroyed() {
        return PrefsUtil.getBoolean(AppEnvironment.appContext, "tv_server_destroy_flag", false);
    }

    public static void setTvServerDestroyed(boolean isDestroyed) {
        PrefsUtil.saveBoolean(AppEnvironment.appContext, "tv_server_destroy_flag", isDestroyed);
    }

    /**
     * Stores the three query parameters of a VIEW intent under the same keys; a missing parameter
     * gives null from getQueryParameter. Uri.getQueryParameter throws
     * UnsupportedOperationException for non-hierarchical URIs, and since all three lookups run
     * before the first save, such a URI saves nothing.
     */
    public final void handleViewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (!TextUtils.equals(intent.getAction(), "android.intent.action.VIEW")) {
            return;
        }
        Logger.logDebug(true, TAG, "handle action view");
        Uri data = intent.getData();
        if (data == null) {
            Logger.logError(true, TAG, "receive data is null");
            return;
        }
        try {
            String quesNo = data.getQueryParameter(QUES_NO);
            String description = data.getQueryParameter(DESCRIPTION);
            String faultCode = data.getQueryParameter(FAULT_CODE);
            PrefsUtil.saveStringDefault(QUES_NO, quesNo);
            PrefsUtil.saveStringDefault(DESCRIPTION, description);
            PrefsUtil.saveStringDefault(FAULT_CODE, faultCode);
        } catch (UnsupportedOperationException e) {
            Logger.logError(true, TAG, "data.getQueryParameter got exception");
        } catch (AssertionError assertionError) {
            Logger.logError(true, TAG, "data.getQueryParameter got exception");
        }
    }

    public void setActiveState(int activeState) {
        this.activeState = activeState;
    }

    public int getActiveState() {
        return this.activeState;
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public boolean isPendingFlag() {
        return this.pendingFlag;
    }

    /**
     * Builds the same package-scoped intent with request code 0 as setAlarmTimer, so
     * PendingIntent.getBroadcast matches the armed alarm and cancel removes it. The pending flag
     * is set before the AlarmManager check, so it is set even when the service is unavailable.
     */
    public final void cancelAlarmTimer() {
        setPendingFlag(true);
        Logger.logInfo(true, TAG, new Object[] {"cancelAlarmTier"});
        Intent intent = new Intent();
        intent.setPackage(App.sContext.getPackageName());
        intent.setAction("com.huawei.smarthome.action_alarm");
        AlarmManager am = ObjectConverter.castOrNull(getSystemService("alarm"), AlarmManager.class);
        if (am == null) {
            Logger.logError(true, TAG, "cancelAlarmTier, am is null");
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        am.cancel(pendingIntent);
    }

    /**
     * Clears the pending flag and arms an exact one-shot alarm, offset from now, for the action
     * WakelockReceiver listens for. Because the PendingIntent matches, arming it again replaces
     * the previous alarm.
     */
    public void setAlarmTimer() {
        setPendingFlag(false);
        Logger.logInfo(true, TAG, new Object[] {"setAlarmTimer"});
        Intent intent = new Intent();
        intent.setPackage(App.sContext.getPackageName());
        intent.setAction("com.huawei.smarthome.action_alarm");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.add(13, 60);
        AlarmManager am = ObjectConverter.castOrNull(getSystemService("alarm"), AlarmManager.class);
        if (am == null) {
            Logger.logError(true, TAG, "setAlarmTimer, am is null");
            return;
        }
        PendingIntent operation = PendingIntent.getBroadcast(this, 0, intent, 0);
        am.setExact(0, c.getTimeInMillis(), operation);
    }

    /**
     * Finds this process in the running-process list by pid and checks that its name equals the
     * package name, so the receivers and the cache and Picasso init tasks are set up only in the
     * main process. Other processes, or a null list, do nothing.
     */
    public final void initBroadcast() {
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = ObjectConverter.castOrNull(getSystemService("activity"), ActivityManager.class);
        if (activityManager == null) {
            Logger.logError(true, TAG, "initBroadcast, mActivityManager is null");
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo == null || processInfo.pid != myPid
                    || !TextUtils.equals(processInfo.processName, getPackageName())) {
                continue;
            }
            Logger.logInfo(true, TAG, new Object[] {"main process, registerSysReceiver WakelockReceiver"});
            CommonUtils.registerReceiverSafely(this, new WakelockReceiver(),
                    new IntentFilter("com.huawei.smarthome.action_alarm"));
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
            filter.addAction("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE");
            CommonUtils.registerReceiverSafely(this, this.accountRemoveReceiver, filter);
            Logger.logDebug(true, Defaults.label, "release version.");
            CommonThreadPool.execute(new CacheInitTask(this));
            CommonThreadPool.execute(new PicassoInitTask(this));
        }
    }

    /**
     * Subscribes a TvEventListener to exactly the three keys handleAction distinguishes.
     */
    public final void registerAppEvents() {
        KeyedEventBus.register(new TvEventListener(this), 2,
                "action_kill_all_process", "log_upload_end", "hms_get_sign_in_result_suc");
    }

    /**
     * Removes the preload task from the pool if it has not started yet, then clears the list under
     * the lock.
     */
    public static void clearDeviceList() {
        ThreadPoolHelper.getInstance().remove(devicePreloadTask);
        synchronized (deviceListLock) {
            if (deviceList != null)
                deviceList.clear();
        }
    }

    /**
     * Submitted once from onCreate: preloads the database cache, then fills deviceList.
     */
    public static Runnable devicePreloadTask = () -> {
        DataBaseCacheUtil.preload();
        preloadDeviceList();
    };

    /**
     * Converts the stored device info to entities, skips entries without device info and keeps
     * only those with a supported product id. It appends, so calling it twice without
     * clearDeviceList adds duplicates; each add takes the lock on its own.
     */
    public static void preloadDeviceList() {
        List<HilinkDeviceEntity> hilinkDevices = DeviceDbHelper.toHilinkDevices(DataBaseApiBase.getDeviceInfo());
        for (HilinkDeviceEntity deviceEntity : hilinkDevices) {
            if (deviceEntity == null || deviceEntity.getDeviceInfo() == null) {
              Logger.logInfo(true, TAG, new Object[] {"deviceEntity or deviceEntity.getDeviceInfo() is null"});
              continue;
            }
            if (Helpers.isProdIdSupported(deviceEntity)) {
                synchronized (deviceListLock) {
                    deviceList.add(deviceEntity);
                }
            }
        }
    }

    /**
     * Returns the shared list itself rather than a copy.
     */
    public static ArrayList<HilinkDeviceEntity> getDeviceList() {
        synchronized (deviceListLock) {
            return deviceList;
        }
    }
}
