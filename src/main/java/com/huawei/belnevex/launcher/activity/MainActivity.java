/*
 * Hosts the launcher's main screen, which is a main fragment plus, on pads only, a sink fragment
 * that starts hidden in the same container; the two are swapped by pad type messages and by hd
 * type checks. Shared resources are taken and released in pairs: EventBus and the close-dialog
 * receiver in onResume and onPause, and the keyed bus listener, network callback and hd type timer
 * in onCreate and onDestroy. Device lists from the presenter land in onDeviceList, which stores
 * them and queues message 999 on the refresh handler, while updateDeviceViews hands the stored
 * list to the fragments. Page content comes from ContentCache, or from a background
 * ContentLoadTask when the cache is empty. Static access helpers let the handler, receiver and
 * task objects built around this activity reach its fields and methods.
 */
package com.huawei.belnevex.launcher.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import account.login.HwAccountHelper;
import app.bus.KeyedEventBus;
import app.threadpool.ThreadPoolHelper;
import app.common.ui.util.AppEnvironment;
import app.res.HomeUtils;
import bi.analytics.BiUtils;
import app.migration.CapabilityChecker;
import report.event.BiReporter;
import report.event.BiSession;
import app.home.controller.DeviceListListener;
import app.home.controller.BelneVexPresenter;
import app.flavor.FlavorUtils;
import app.home.controller.link.MessageBean;
import app.remote.model.SwitchState;
import app.connection.ConnectionManager;
import com.huawei.belnevex.http2utils.connection.voice.VoiceConnectionManager;
import app.browse.MainFragment;
import app.browse.RowsFragment;
import app.browse.SinkFragment;
import app.device.CategoryCounter;
import app.device.ContentCache;
import app.device.FloatServiceController;
import app.device.ToggleState;
import app.device.dialog.DialogManager;
import app.device.dialog.HdControlCommands;
import app.launcher.listeners.ContentLoadTask;
import app.launcher.listeners.CountryCheckTask;
import app.launcher.listeners.CountryDialogListener;
import app.launcher.listeners.HdTypeCheckTask;
import app.launcher.listeners.HomeKeyReceiver;
import app.launcher.listeners.MainEventListener;
import app.launcher.listeners.MainHandler;
import app.launcher.listeners.MainToggleTask;
import app.launcher.listeners.ResetViewsTask;
import app.launcher.listeners.RxErrorConsumer;
import app.blur.CastHelper;
import app.blur.EpgContentStore;
import app.blur.FeatureSetManager;
import app.blur.SdkUtils;
import app.blur.LauncherPrefs;
import app.blur.LogUtil;
import app.blur.NetworkStateCallback;
import app.blur.ScreenUtils;
import app.blur.SendVoiceController;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.blur.TopActivityChecker;
import app.blur.MessageSender;
import app.blur.TvConnectionManager;
import app.locale.CountryUtils;
import app.common.CommonUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.CatalogList;
import com.huawei.belnevex.launcher.data.entity.Content;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.MessageEvent;
import com.huawei.belnevex.launcher.data.entity.SendVoiceStatus;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.WordDrawable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DeviceListListener through onDeviceList, onLoadStart and onLoadFinish, and the
 * presenter is built with this activity as its listener.
 */
public class MainActivity extends FragmentActivity implements DeviceListListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    // Whether voice listening has already been started.
    public static AtomicBoolean voiceListening = new AtomicBoolean(false);
    /**
     * Set by the first onResume so that resume does not dismiss the sync dialog; onStop sets it
     * back to false when the app has left the foreground, so the next resume again counts as a
     * first one.
     */
    public boolean firstResumeDone = false;

    /**
     * Looked up from the layout in onCreate, so it may be null when the layout lacks the id, and
     * most uses check for that.
     */
    public FloatingActionButton mainFloatButton;

    // cancelFloatButton is the (x) cancel float button.
    public FloatingActionButton cancelFloatButton;
    public MainFragment mainFragment;
    public SinkFragment sinkFragment;
    /**
     * Created in the constructor and used to post the CatalogList runnable; onDestroy clears all
     * of its callbacks.
     */
    public Handler uiHandler;
    /**
     * MainHandler bound to this activity, which receives the numbered messages 1, 4, 5 and 999
     * sent below; onDestroy clears all of its messages.
     */
    public Handler refreshHandler;
    // listen HOME or RECENT_APPS button press.
    public BroadcastReceiver closeDialogReceiver;
    public Context appContext;
    public List<HilinkDeviceEntity> deviceList;
    public BelneVexPresenter presenter;
    public KeyedEventBus.Subscriber busListener;
    public NetworkStateCallback networkCallback;
    public ConnectivityManager connectivityManager;
    public HwCustomButtonAlertDialog accountSwitchDialog;
    /**
     * Shared by dispatchKeyEvent and onTouchEvent: a down event less than 100 ms after the last
     * accepted one is swallowed, e.g. downs at 1000 ms and 1060 ms keep only the first.
     */
    public long lastTouchTime = 0;
    /**
     * Time of the first back press in exitApp; a second press within 2000 ms of it exits.
     */
    public long lastBackPressTime = 0;

    /**
     * Timer and task are created lazily in startHdTypeCheck and set back to null in
     * stopHdTypeCheck, both synchronized on this activity.
     */
    public Timer hdTypeTimer;
    public TimerTask hdTypeCheckTask;

    /**
     * Width over height; above 1.8 the layout is boxed to 16:9, so a 16:9 screen (1.78) keeps full
     * size while 2340x1080 (2.17) gets boxed.
     */
    public double screenAspectRatio;

    /**
     * Opens the network screen of the settings app by explicit component; if that activity is
     * missing, the ActivityNotFoundException is logged and the click does nothing.
     */
    public View.OnClickListener networkClickListener = view -> {
        Intent networkSetIntent = new Intent();
        networkSetIntent.setComponent(
            new ComponentName("com.huawei.belnevex.settings", "com.huawei.belnevex.settings.network.NetworkActivity"));
        try {
            startActivity(networkSetIntent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logInfo(TAG, "Failed to find activity.");
        }
    };

    /**
     * Handlers, the receiver and the bus listener are built here, before onCreate, so every
     * lifecycle method can use them without null checks.
     */
    public MainActivity() {
        closeDialogReceiver = new HomeKeyReceiver(this);
        uiHandler = new Handler();
        refreshHandler = new MainHandler(this);
        busListener = new MainEventListener(this);
    }

    /**
     * These static helpers take the activity as an argument, so the separate listener and task
     * classes built around it can reach its members.
     */
    public static MainFragment accessMainFragment(MainActivity activity) {
        return activity.mainFragment;
    }

    public static void accessNavigateHome(MainActivity activity) {
        activity.navigateHome();
    }

    public static FloatingActionButton accessMainFloatButton(MainActivity activity) {
        return activity.mainFloatButton;
    }

    public static FloatingActionButton accessCancelFloatButton(MainActivity activity) {
        return activity.cancelFloatButton;
    }

    public static Context accessAppContext(MainActivity activity) {
        return activity.appContext;
    }

    public static void accessStopHdTypeCheck(MainActivity activity) {
        activity.stopHdTypeCheck();
    }

    public static void accessRefreshView(MainActivity activity) {
        activity.refreshView();
    }

    /**
     * Pass the current device list to the fragments and show the fragment fitting the hd type.
     */
    public static void updateDeviceViews(MainActivity activity) {
        // mainFragment is dereferenced without a check, so this must only run after onCreate has
        // created it; sinkFragment exists only on pads and is skipped when null.
        activity.mainFragment.onDevicesLoaded(activity.deviceList);
        SinkFragment sinkFragment = activity.sinkFragment;
        if (sinkFragment != null) {
            sinkFragment.updateDevices(activity.deviceList);
        }
        // Any hd type other than "-1" shows the sink fragment, but only while sink mode is on
        // (CastHelper.isSink).
        if (!"-1".equals(BelneVexUtils.getCurrentHdType()) && CastHelper.isSink()) {
            activity.showSinkFragment();
        } else {
            activity.showMainFragment();
        }
    }

    public static void accessResetPage(MainActivity activity) {
        activity.mainFragment.resetToPagesFragment();
    }

    public static SinkFragment accessSinkFragment(MainActivity activity) {
        return activity.sinkFragment;
    }

    public static HwCustomButtonAlertDialog accessAccountSwitchDialog(MainActivity activity) {
        return activity.accountSwitchDialog;
    }

    public static Handler accessRefreshHandler(MainActivity activity) {
        return activity.refreshHandler;
    }

    /**
     * Entry point for the keyed bus listener; the key decides the action in handleBusAction.
     */
    public static void dispatchBusAction(MainActivity activity, KeyedEventBus.Event callbackEvent) {
        activity.handleBusAction(callbackEvent);
    }

    /**
     * Does nothing unless the device is a pad. A fragment that is not yet added is added with its
     * class name as tag, while one already added is shown and the sink fragment is hidden. The
     * instance from onCreate was added under "mainFragmentTag", so for it the isAdded check is
     * what sends control to the show branch.
     */
    public final void showMainFragment() {
        if (!CapabilityChecker.isPad()) {
            return;
        }
        LogUtil.logMessage(true, TAG, "show MainFragment");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mainFragment == null) {
            LogUtil.logInfo(TAG, "Mainfragment is null");
            mainFragment = new MainFragment();
        }
        if (!mainFragment.isAdded()
                && getSupportFragmentManager().findFragmentByTag(mainFragment.getClass().getName()) == null) {
            LogUtil.logMessage(true, TAG, "add mainFragment");
            fragmentTransaction.add(R.id.main_view, mainFragment, mainFragment.getClass().getName());
            // commitAllowingStateLoss lets the swap run even after onSaveInstanceState, where a
            // plain commit would throw IllegalStateException, because bus events can arrive at any
            // time.
            fragmentTransaction.addToBackStack((String) null);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            LogUtil.logMessage(true, TAG, "resume mainFragment");
            // A sink fragment is created when none exists so that hide() has a target even on a
            // pad that never built one.
            if (sinkFragment == null) {
                LogUtil.logInfo(TAG, "sinkFragment is null when show main fragment");
                sinkFragment = new SinkFragment();
            }
            fragmentTransaction.hide(sinkFragment);
            fragmentTransaction.show(mainFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // On the main fragment the float buttons follow the device block list; either button may be absent
        // from the layout.
        if (!FlavorUtils.isDeviceNotBlocked()) {
            if (mainFloatButton != null) {
                mainFloatButton.hide();
            }
            if (cancelFloatButton != null) {
                cancelFloatButton.hide();
            }
        } else {
            if (mainFloatButton != null) {
                mainFloatButton.show();
            }
            if (cancelFloatButton != null) {
                cancelFloatButton.show();
            }
        }
    }

    /**
     * The pad-only mirror of showMainFragment, except that the cast view is paused before any
     * transaction, and when the fragment was already added and is hidden, the cast is restarted
     * after the show.
     */
    public final void showSinkFragment() {
        if (!CapabilityChecker.isPad()) {
            return;
        }
        LogUtil.logMessage(true, TAG, "show SinkFragment");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (sinkFragment == null) {
            LogUtil.logInfo(TAG, "sinkFragment is null");
            sinkFragment = new SinkFragment();
        }
        sinkFragment.pauseCastView();
        if (!sinkFragment.isAdded()
                && getSupportFragmentManager().findFragmentByTag(sinkFragment.getClass().getName()) == null) {
            LogUtil.logMessage(true, TAG, "add sinkFragment");
            fragmentTransaction.add(R.id.main_view, sinkFragment, sinkFragment.getClass().getName());
            fragmentTransaction.addToBackStack((String) null);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // Returning here when the sink fragment is already visible also skips the float button
            // hiding below, so the buttons keep whatever state they had.
            if (!sinkFragment.isHidden()) {
                LogUtil.logDebug(TAG, "SinkFragment already show");
                return;
            }
            LogUtil.logMessage(true, TAG, "resume sinkFragment");
            fragmentTransaction.hide(mainFragment);
            fragmentTransaction.show(sinkFragment);
            fragmentTransaction.commitAllowingStateLoss();
            sinkFragment.restartCast(false);
        }
        // Float buttons are always hidden while the sink fragment is shown, whatever the block list
        // says.
        if (mainFloatButton != null) {
            mainFloatButton.hide();
        }
        if (cancelFloatButton != null) {
            cancelFloatButton.hide();
        }
    }

    /**
     * Switch between the main and the sink fragment on pad type messages.
     *
     * @param messageBean pad type message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(MessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        String type = messageBean.type;
        String data = messageBean.value;
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data) && "padType".equals(type)) {
            if (!CapabilityChecker.isPad()) {
                return;
            }
            switch (data) {
                case "sinkFragment":
                    CastHelper.setSinkMode(true);
                    if (!sinkFragment.isHidden()) {
                        return;
                    }
                    showSinkFragment();
                    break;
                case "mainFragment":
                    CastHelper.setSinkMode(false);
                    if (mainFragment != null && !mainFragment.isHidden()) {
                        return;
                    }
                    showMainFragment();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectNetworkChange(app.listitem.SwitchState networkStatus) {
        if (networkStatus == null) {
            LogUtil.logInfo(TAG, "networkStatus is null.");
            return;
        }
        LogUtil.logMessage(true, TAG, "detect network change in MainActivity:" + networkStatus.enabled);
        TvConnectionManager.INSTANCE.refreshNetworkState(getApplicationContext());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            LogUtil.logDebug(TAG, "dispatchKeyEvent params is null.");
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastTouchTime < 100L) {
                return true;
            }
            lastTouchTime = System.currentTimeMillis();
        }
        // Make the network icon of the status bar reachable with the up key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && mainFragment.isHeadersShown()) {
            mainFragment.getStatusBarLayout().getNetworkIcon().setEnabled(true);
            mainFragment.getStatusBarLayout().getNetworkIcon().setFocusable(true);
            mainFragment.getStatusBarLayout().getNetworkIcon().setOnClickListener(networkClickListener);
            mainFragment.getStatusBarLayout().getNetworkIcon().setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    mainFragment.getStatusBarLayout().getNetworkIcon().setEnabled(false);
                }
            });
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException | IllegalStateException e) {
            LogUtil.logInfo(TAG, "IllegalArgumentException exception.");
        } catch (IndexOutOfBoundsException e) {
            LogUtil.logInfo(TAG, "IndexOutOfBoundsException exception.");
        }
        return false;
    }

    /**
     * Change focus in Headers fragment to Home item.
     */
    public final void navigateHome() {
        int resId = com.huawei.belderel.R.string.catalog_home;
        int homeResId = CategoryCounter.INSTANCE.getCategoryCountByResId(resId);
        selectPosition(homeResId);
    }

    /**
     * handle event bus
     *
     * @param messageEvent Events class passed in other activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        if (messageEvent == null) {
            LogUtil.logInfo(TAG, "messageEvent is null, no need to handle.");
            return;
        }
        if (messageEvent.getMsgCode() == 0) {
            if (refreshHandler.hasMessages(1)) {
                LogUtil.logInfo(TAG, "still refreshing view, return");
            } else {
                LogUtil.logMessage(true, TAG, "init featureSets");
                FeatureSetManager.refreshFeatureSetsAsync();
            }
            refreshHandler.sendEmptyMessage(1);
        } else if (messageEvent.getMsgCode() == 4) {
            refreshHandler.sendEmptyMessage(4);
        } else if (messageEvent.getMsgCode() == 5) {
            refreshHandler.sendEmptyMessage(5);
        } else {
            LogUtil.logTrace(TAG, "no need to handle.");
        }
    }

    /**
     * Clear Local data
     */
    public final void clearLocalData() {
        LogUtil.logTrace(TAG, "clearLocalData");
        File dir;
        File cacheDir = getApplicationContext().getFilesDir();
        dir = new File(cacheDir, "default_poster");
        if (dir.exists() && dir.isDirectory()) {
            // Emptying Folder
            File[] files = dir.listFiles();
            if (files != null) {
                for (File child : Arrays.asList(files)) {
                    if (child.exists()) {
                        boolean isDeleted = child.delete();
                        if (!isDeleted) {
                            LogUtil.logTrace(TAG, "deleted failed.");
                        }
                    }
                }
            }
        }
        dir = new File(cacheDir, "app_icon");
        if (dir.exists() && dir.isDirectory()) {
            // Emptying Folder
            File[] files1 = dir.listFiles();
            if (files1 != null) {
                for (File child : Arrays.asList(files1)) {
                    if (child.exists()) {
                        boolean isDeleted = child.delete();
                        if (!isDeleted) {
                            LogUtil.logTrace(TAG, "deleted failed.");
                        }
                    }
                }
            }
        }
    }

    /**
     * Adjusting the window size
     */
    public final void adjustLayoutSize() {
        LinearLayout view = findViewById(R.id.main_activity_linear);
        if (view == null) {
            LogUtil.logTrace(TAG, "cannot find layout");
            return;
        }
        ViewGroup.LayoutParams param = view.getLayoutParams();
        int height = ScreenUtils.getScreenHeight(getApplicationContext());
        int width = ScreenUtils.getScreenWidth(getApplicationContext());
        height = Math.min(height, width);
        param.height = height;
        width = height * 16 / 9;
        param.width = width;
        LauncherPrefs.saveInt(appContext, "display_height", param.height);
        LauncherPrefs.saveInt(appContext, "display_width", param.width);
        view.setLayoutParams(param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ScreenUtils.applyTargetDensity(this);
    }

    @Override
    public void onBackPressed() {
        if (CapabilityChecker.isPad()) {
            // Exit the application
            exitApp();
        } else {
            minimizeApp();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtils.applyTargetDensity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        screenAspectRatio = ScreenUtils.getScreenAspectRatio(getApplicationContext());
        // The default screen ratio is 16:9.
        if ((CapabilityChecker.isFoldable() && (!CapabilityChecker.isFoldable() || CapabilityChecker.isExpanded()))
            || !(screenAspectRatio > 1.8)) {
            LinearLayout view = findViewById(R.id.main_activity_linear);
            if (view == null) {
                LogUtil.logTrace(TAG, "cannot find layout");
            } else {
                ViewGroup.LayoutParams param = view.getLayoutParams();
                param.height = ScreenUtils.getScreenHeight(getApplicationContext());
                param.width = ScreenUtils.getScreenWidth(getApplicationContext());
                LauncherPrefs.saveInt(appContext, "display_height", param.height);
                LauncherPrefs.saveInt(appContext, "display_width", param.width);
                view.setLayoutParams(param);
            }
            refreshView();
            return;
        }
        adjustLayoutSize();
        refreshView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.initDensity();
        ScreenUtils.applyTargetDensity(this);

        presenter = new BelneVexPresenter(this, this);
        presenter.start();

        LogUtil.logTrace(TAG, "subscribeEventBus");
        // Each key here has a case in handleBusAction, and onDestroy unregisters this listener.
        KeyedEventBus.register(busListener,0,
            new String[] {"DataBaseApi_Device_Change", "deleteHomeDevice",
                    "device_Deleted", "pad_title_action", "delete_home_member_to_family",
                    "device_Data_Changed", "device_Status",
                    "hw_account_state_changed", "logout_hw_account" });

        // The stored device id is kept only when non-empty, and onResume may replace it with an
        // IoT_Device_Id extra from the launching intent.
        String deviceId = BelneVexUtils.getCurrentDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            HDDeviceId.sDeviceId = deviceId;
        }
        // One-time setup per process: the TopActivityChecker flag stays true after the first pass.
        // CommonUtils's context, CatalogList and EpgContentStore are set up only on that pass;
        // appContext is set on every creation.
        appContext = getApplicationContext();
        if (!TopActivityChecker.getInstance().enabled) {
            LogUtil.logTrace(TAG, "====>onCreate from MainActivity");
            CommonUtils.setAppContext(getApplicationContext());
            CatalogList.init();
            EpgContentStore.refreshContent(null);
            TopActivityChecker.getInstance()
                    .enabled = true;
        }
        // Density is applied again just before the content view is inflated.
        ScreenUtils.applyTargetDensity(this);
        screenAspectRatio = ScreenUtils.getScreenAspectRatio(getApplicationContext());
        setContentView(R.layout.hdcontrol_main_sidebar);

        mainFloatButton = findViewById(R.id.main_float_btn);
        cancelFloatButton = findViewById(R.id.main_cancel_float_btn);
        if (cancelFloatButton != null) {
            // The float buttons show text drawn by WordDrawable in white instead of icons.
            cancelFloatButton.setImageDrawable(new WordDrawable(getString(com.huawei.belderel.R.string.remote_key_exit), Color.WHITE));
        }
        if (mainFloatButton != null) {
            mainFloatButton.setImageDrawable(new WordDrawable(getString(com.huawei.belderel.R.string.catalog_home), Color.WHITE));
            mainFloatButton.setOnClickListener(view -> {
                // Clearing the pending start flag happens first, so a later resume does not start
                // the float service from a stale request.
                FloatServiceController.INSTANCE.pendingStart = false;
                // If the floatService exists, stop it.
                if (FloatService.sIsShow) {
                    stopService(new Intent(getApplicationContext(), FloatService.class));
                }
                // return to home page
                selectPosition(CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.catalog_home));
                // wake up screen
                HdControlCommands.sendWakeUp(true);
            });
        }
        // The default screen ratio is 16:9.
        if ((!CapabilityChecker.isFoldable() || CapabilityChecker.isFoldable() && !CapabilityChecker.isExpanded())
            && screenAspectRatio > 1.8) {
            adjustLayoutSize();
        }
        // On non-pads the CatalogList runnable is removed before being posted again with a 100 ms
        // delay, so only one copy is queued.
        CatalogList.setIsStarted(false);
        if (!CapabilityChecker.isPad()) {
            Runnable runnable = CatalogList.getRunnable();
            if (runnable != null) {
                uiHandler.removeCallbacks(runnable);
                uiHandler.postDelayed(runnable, 100L);
            }
        }
        ScreenUtils.setImmersiveWindow(getWindow());
        // The main fragment is added to the view layout mainView.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mainFragment = new MainFragment();
        fragmentTransaction.add(R.id.main_view, mainFragment, "mainFragmentTag");
        if (CapabilityChecker.isPad()) {
            sinkFragment = new SinkFragment();
            fragmentTransaction
                    .add(R.id.main_view, sinkFragment, "sinkFragmentTag");
            fragmentTransaction.hide(sinkFragment);
        }
        fragmentTransaction.show(mainFragment);
        fragmentTransaction.commit();
        // Gives RowsFragment a static handle to the main fragment.
        RowsFragment.browseFragment = mainFragment;

        // Delete local data and copy the default assets again when the stored version differs.
        String version = "";
        try {
            version = LauncherPrefs.getString(this, "app_version", "");
            if (TextUtils.isEmpty(version) || !version.equals(TvConnectionManager.INSTANCE.currentDeviceId)) {
                LogUtil.logWarning(TAG, "begin reload data.");
                clearLocalData();
                copyDefaultPosters();
                copyDefaultAppIcons();
                LauncherPrefs.saveString(this, "app_version", TvConnectionManager.INSTANCE.currentDeviceId);
            }
        } catch (IOException | SecurityException e) {
            LogUtil.logInfo(TAG, "====>initData catch:SecurityException.");
        }

        // Content is loaded right after the fragments are committed, from the cache or from a
        // background task.
        refreshView();
        // getSystemService("connectivity") is the connectivity service; the callback is registered
        // with a default request and unregistered in onDestroy only when the manager was obtained
        // here.
        networkCallback = new NetworkStateCallback();
        NetworkRequest request = new NetworkRequest.Builder().build();
        Object object = getSystemService("connectivity");
        if (object instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) object;
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }

        // Feature sets are built on the thread pool to keep onCreate off that work.
        ThreadPoolHelper.getInstance().execute(() -> FeatureSetManager.initFeatureSets(1));
        // Only pads poll the hd type, and onDestroy stops the timer.
        if (CapabilityChecker.isPad()) {
            startHdTypeCheck();
        }
        if (Build.VERSION.SDK_INT >= 23) {
        }
        if (mainFragment != null && mainFragment.getView() != null) {
            // When the fragment view exists, moving a pointer over it moves focus to it.
            mainFragment.getView().setOnTouchListener(MainActivity::focusOnTouchMove);
        }
        // Every creation starts with home stored as the last position.
        LauncherPrefs.saveInt(this, "lastPos", CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.catalog_home));
        // deviceTag holds the session start time that onDestroy reports as key_start_time.
        BiReporter.deviceTag = BiUtils.getFormattedTime();
        HomeUtils.errorHandler = new RxErrorConsumer(this);
        CastHelper.setCastFlag(false);

        // voice 重连后需要恢复语音状态
        VoiceConnectionManager.SingletonHolder.INSTANCE
                .setCallback((callbackDeviceId, connectType, isNormalState) -> {
                            LogUtil.logMessage(true, TAG, "Websocket work normally:" + isNormalState);
                            if (!Objects.equals(BelneVexUtils.getCurrentDeviceId(), callbackDeviceId)) {
                                LogUtil.logInfo(TAG, "not the same device");
                                return;
                            }
                            int voiceStauts = SendVoiceStatus.STATUS_OFF.getStatus();
                            if (isNormalState) {
                                // when the TV turns on after the phone starts voice service
                                LogUtil.logMessage(true, TAG,
                                        "whether already start listen:" + voiceListening.get());
                                voiceStauts = voiceListening.get()
                                        ? SendVoiceStatus.STATUS_ON.getStatus()
                                        : SendVoiceStatus.STATUS_OFF.getStatus();
                            }
                            Intent intent = new Intent("send_voice_status_intent");
                            intent.putExtra("send_voice_status", voiceStauts);
                            Context context = AppEnvironment.appContext;
                            if (context == null) {
                                LogUtil.logInfo(TAG, "context is null, sendBroadcast failed.");
                            } else {
                                LogUtil.logMessage(true, TAG, "send broadcast successfully");
                                context.sendBroadcast(intent, "com.huawei.belnevex.launcher.permission.SEND_VOICE");
                            }
                    }
                );
    }

    @Override
    public void onDestroy() {
        LogUtil.logInfo(TAG, "====>onDestroy");
        ScreenUtils.applyTargetDensity(this);
        SendVoiceController.INSTANCE.sendAbnormalPrompt();
        SendVoiceController.INSTANCE.stopAbnormal();
        presenter.stop();
        stopHdTypeCheck();
        DialogManager.sInstance.dismissDialog(this);
        DialogManager.dismissSyncDialog(this);
        ToggleState.INSTANCE.enabled = true;
        FloatServiceController.INSTANCE.pendingStart = false;
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        refreshHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        KeyedEventBus.unregister(busListener);
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        // Start and record the stay time of the app
        BiReporter.appVersion = BiUtils.getFormattedTime();
        if (!TextUtils.isEmpty(BiReporter.deviceTag) && !TextUtils.isEmpty(BiReporter.appVersion)) {
            BiSession biUtils = BiSession.getInstance(AppEnvironment.appContext);
            String startTime = BiReporter.deviceTag;
            String endTime = BiReporter.appVersion;
            if (biUtils.isReady() && BiReporter.commonParams != null) {
                LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>(10);
                paramsMap.putAll(BiReporter.commonParams.toMap());
                paramsMap.put("key_session_id", biUtils.sessionId);
                paramsMap.put("key_start_time", startTime);
                paramsMap.put("key_end_time", endTime);
                biUtils.tracker.onEvent("BIReportAppTouch", paramsMap);
            }
            BiReporter.deviceTag = null;
            BiReporter.appVersion = null;
        }

        // Only pads close the long connection on destroy.
        if (CapabilityChecker.isPad()) {
            LogUtil.logWarning(TAG, "pad: closing long connection...");
            ConnectionManager.getInstance().close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press registers the status bar callback again when the bar exists.
        if (mainFragment.getStatusBarLayout() != null) {
            mainFragment.getStatusBarLayout()
                    .registerStatusCallback();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) {
            LogUtil.logInfo(TAG, "intent is null.");
            return;
        }
        setIntent(intent);
        SafeIntent safeIntent = new SafeIntent(intent);
        int pos = safeIntent.getIntExtra("pos", -1);
        if (pos == -1) {
            LogUtil.logTrace(TAG, "new intent pos is not exist.");
            return;
        }
        boolean isFromFloatService = safeIntent.getBooleanExtra("floatService", false);
        if (!isFromFloatService) {
            selectPosition(pos);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenUtils.applyTargetDensity(this);
        if (closeDialogReceiver != null) {
            CommonUtils.unregisterLocalReceiver(getApplicationContext(), closeDialogReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mainFloatButton != null && cancelFloatButton != null) {
            mainFloatButton.hide();
            cancelFloatButton.hide();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.logMessage(true, TAG, "onRestoreInstanceState PendingIntent restartApp");
        super.onRestoreInstanceState(savedInstanceState);
        SdkUtils.restartApp();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onResume() {
        SettingsHelper.loadSettings();
        LogUtil.logMessage(true, TAG, "====>onResume");
        Intent intent = getIntent();
        if (intent == null) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, Toast.LENGTH_SHORT);
            finish();
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String deviceId = safeIntent.getStringExtra("IoT_Device_Id");
        if (!TextUtils.isEmpty(deviceId)) {
            HDDeviceId.sDeviceId = deviceId;
        }
        super.onResume();
        // The view is refreshed only after the content cache reports it was initialized.
        if (ContentCache.INSTANCE.initialized.get()) {
            refreshView();
        }
        // synchronous dialog, enter launcher show
        if (!firstResumeDone) {
            firstResumeDone = true;
        } else if (ToggleState.INSTANCE.enabled) {
            DialogManager.dismissSyncDialog(this);
        } else {
            LogUtil.logInfo(TAG, "nothing need to do to synchronous dialog");
        }

        ScreenUtils.applyTargetDensity(this);
        AppEnvironment.initialized = true;
        // ACTION_CLOSE_SYSTEM_DIALOGS reaches the receiver when HOME or RECENT_APPS is pressed,
        // and onPause unregisters it.
        IntentFilter closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        CommonUtils.registerLocalReceiver(getApplicationContext(), closeDialogReceiver, closeDialogFilter);
        ScreenUtils.setImmersiveWindow(getWindow());
        // A sidebarHome extra equal to the home index selects home.
        int sidebarHomeCountPosition = safeIntent.getIntExtra("sidebarHome", -1);
        if (sidebarHomeCountPosition == CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.catalog_home)) {
            showHomePosition();
        }
        boolean isStartFromApp = safeIntent.getBooleanExtra("isStartFromApp", false);
        boolean isFromFloatService = safeIntent.getBooleanExtra("floatService", false);
        int position = safeIntent.getIntExtra("pos", -1);
        // A start from the app selects home unless the float service is showing, and on non-pads
        // it also syncs the hd dialog while ToggleState is enabled. A pos extra from the float
        // service selects that position. Any other pos sends a command built from the headers'
        // current selection rather than from pos, e.g. pos 3 with header 1 selected reports index
        // 1, and the send is delayed 500 ms on the refresh handler.
        if (isStartFromApp) {
            if (FloatService.sIsShow) {
                LogUtil.logWarning(TAG, "FloatService is showed, return");
            } else {
                showHomePosition();
                if (!CapabilityChecker.isPad() && ToggleState.INSTANCE.enabled) {
                    HdControlCommands.syncHdDialog(this);
                }
            }
        } else if (position != -1) {
            if (isFromFloatService) {
                applyStartPosition(position);
            } else {
                int startPosition = position;
                if (mainFragment != null && mainFragment.getHeadersFragment() != null) {
                    startPosition = mainFragment.getHeadersFragment().getSelectedPosition();
                }
                Map<String, Object> dataGuidMap = new HashMap<>(30);
                dataGuidMap.put("position", String.valueOf(CategoryCounter.INSTANCE.getChannelCountByIndex(startPosition)));
                dataGuidMap.put("channelId", CategoryCounter.INSTANCE.getCategoryNameByIndex(startPosition));
                String content = MessageSender.buildCommandJson("9", "1", dataGuidMap);
                refreshHandler.postDelayed(() -> MessageSender.sendMessageWithRetry2(content), 500L);
            }
        } else {
            LogUtil.logTrace(TAG, "no need to handle.");
        }
        // Consumed extras are removed from the intent.
        intent.removeExtra("isStartFromApp");
        intent.removeExtra("pos");
        intent.removeExtra("sidebarHome");
        intent.removeExtra("floatService");
        FloatServiceController.INSTANCE.startFloatService(this);
        presenter.resume();
        if (mainFragment.getStatusBarLayout() != null) {
            mainFragment.getStatusBarLayout()
                    .registerStatusCallback();
        }
        // The cancel button is looked up again, and its click exits on pads or minimizes
        // elsewhere.
        cancelFloatButton = findViewById(R.id.main_cancel_float_btn);
        if (cancelFloatButton != null) {
            screenAspectRatio = ScreenUtils.getScreenAspectRatio(getApplicationContext());

            if (CapabilityChecker.isPad()) {
                cancelFloatButton.setOnClickListener(view -> exitApp());
            } else {
                cancelFloatButton.setOnClickListener(view -> minimizeApp());
            }
        }
        // Checked because onPause unregisters and onResume may run many times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mainFloatButton != null && cancelFloatButton != null) {
            mainFloatButton.show();
            cancelFloatButton.show();
        }
        MessageSender.sendBindService();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.logMessage(true, TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        LogUtil.logMessage(true, TAG, "====>onStop");
        ScreenUtils.applyTargetDensity(this);
        AppEnvironment.initialized = false;
        FloatServiceController.INSTANCE.stopFloatServiceIfNeeded(this);
        if (!SdkUtils.isAppForeground()) {
            firstResumeDone = false;
        } else {
            DialogManager.dismissSyncDialog(this);
        }
        DialogManager.sInstance.dismissDialog(this);
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            LogUtil.logInfo(TAG, "onTouchEvent event is null.");
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            LogUtil.logTrace(TAG, " ACTION_DOWN is pressed in touch mode");
            if (System.currentTimeMillis() - lastTouchTime < 100L) {
                return true;
            }
            lastTouchTime = System.currentTimeMillis();
        }
        if (action == MotionEvent.ACTION_CANCEL && mainFragment.isHeadersShown()) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                LogUtil.logTrace(TAG, " ACTION_MOVE in touch mode");
                // Get x coordinates.
                event.getX();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The immersive window is applied again whenever focus changes.
        super.onWindowFocusChanged(hasFocus);
        ScreenUtils.applyTargetDensity(this);
        ScreenUtils.setImmersiveWindow(getWindow());
    }
    public FloatingActionButton getCancelButton() {
        return cancelFloatButton;
    }

    public FloatingActionButton getMainButton() {
        return mainFloatButton;
    }

    public static boolean isVoiceListening() {
        return voiceListening.get();
    }

    /**
     * Modify status to exit app.
     */
    public final void exitApp() {
        // Close FloatService if it is visible.
        if (FloatService.sIsShow) {
            getApplicationContext().stopService(
                new Intent(getApplicationContext().getApplicationContext(), FloatService.class));
            HdControlCommands.sendWakeUp(true);
            navigateHome();
            return;
        }
        // exit app
        long current = System.currentTimeMillis();
        if (current - lastBackPressTime <= 2000L) {
            SendVoiceController.INSTANCE.closeSendVoice();
            // Set to the initial state of the synchronous dialog.
            ToggleState.INSTANCE.enabled = true;
            FloatServiceController.INSTANCE.pendingStart = false;
            // Exit resets last position, page index and the content cache, so the next launch
            // reloads content through ContentLoadTask.
            finish();
            int homePos = CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.catalog_home);
            LauncherPrefs.saveInt(AppEnvironment.appContext,
                "lastPos", homePos);
            MainFragment.sLastPageIndex = homePos;
            ContentCache.INSTANCE.content = null;
            ContentCache.INSTANCE.pageTimeStamps = new ConcurrentHashMap<>(16);
        } else {
            ToastUtil.showShortToast(this, com.huawei.belderel.R.string.touch_again);
            lastBackPressTime = current;
        }
    }

    /**
     * Update state to minimize app.
     */
    public final void minimizeApp() {
        // With the float service showing, the screen is woken, the main activity opened and the
        // service stopped; otherwise a quit dialog is shown, and the failure seen once the
        // activity is destroyed is caught.
        if (FloatService.sIsShow) {
            HdControlCommands.sendWakeUp(true);
            HdControlCommands.openMainActivity();
            stopService(new Intent(getApplicationContext(), FloatService.class));
        } else {
            try {
                DialogManager.showQuitDialog(this);
            } catch (IllegalArgumentException exception) {
                LogUtil.logTrace(TAG, "The activity is already been destroyed");
            }
        }
    }

    /**
     * Periodically check if no hd control running
     */
    public final synchronized void startHdTypeCheck() {
        LogUtil.logMessage(true, TAG, "show Hd Type Check Loading");
        if (hdTypeTimer == null) {
            hdTypeTimer = new Timer();
        }
        if (hdTypeCheckTask == null) {
            hdTypeCheckTask = new HdTypeCheckTask(this);
        }
        hdTypeTimer.schedule(hdTypeCheckTask, 0L, 1000L);
    }

    /**
     * A cancelled Timer cannot schedule again, so both fields are nulled and the next start builds
     * new ones.
     */
    public final synchronized void stopHdTypeCheck() {
        LogUtil.logTrace(TAG, "stop check hd type in MainActivity");
        if (hdTypeCheckTask != null) {
            hdTypeCheckTask.cancel();
            hdTypeCheckTask = null;
        }
        if (hdTypeTimer != null) {
            hdTypeTimer.cancel();
            hdTypeTimer.purge();
            hdTypeTimer = null;
        }
    }

    /**
     * On pads the headers are refreshed and the cast paused first. Cached content loads straight
     * into the main fragment, while a null cache hands the load to ContentLoadTask on the pool.
     */
    public final void refreshView() {
        ScreenUtils.applyTargetDensity(this);
        if (mainFragment == null) {
            LogUtil.logDebug(TAG, "mainfragment is null.");
            return;
        }
        if (CapabilityChecker.isPad()) {
            onLoadStart();
        }
        Content content = ContentCache.INSTANCE.content;
        if (content != null) {
            LogUtil.logMessage(true, TAG, "load data in refreshView");
            mainFragment.loadPageData(getApplicationContext(), content);
        } else {
            LogUtil.logMessage(true, TAG, "data is null in refreshView");
            ThreadPoolHelper.getInstance().execute(new ContentLoadTask(this));
        }
    }

    /**
     * Copies each asset under app_icon into the files folder, skipping files that already exist. A
     * failed file is logged and the loop goes on, and the stream is closed in finally. Listing
     * errors reach the caller, where onCreate catches them.
     */
    public final void copyDefaultAppIcons() throws IOException {
        String[] fileNames = getResources().getAssets()
            .list("default_poster");
        if (fileNames == null) {
            return;
        }
        for (String fileName : Arrays.asList(getResources().getAssets()
            .list("app_icon"))) {
            File file = new File(getApplicationContext().getFilesDir(),
                "app_icon/" + fileName);
            if (file.exists()) {
                continue;
            }
            InputStream fois = null;
            try {
                fois = getResources().getAssets()
                    .open("app_icon/" + fileName);
                EpgContentStore.copyStreamToFile(fois, file);
            } catch (IOException e) {
                LogUtil.logInfo(TAG, "saveDefaultAppIcon IOException.");
            } finally {
                EpgContentStore.closeQuietly(fois);
            }
        }
    }

    /**
     * Copies each default_poster asset into the files folder unless already there, so after
     * clearLocalData all of them are copied again. Per-file IOExceptions are logged and the stream
     * is closed in finally.
     */
    public final void copyDefaultPosters() throws IOException {
        String[] fileNames = getResources().getAssets()
            .list("default_poster");
        if (fileNames != null) {
            for (String fileName : Arrays.asList(getResources().getAssets()
                .list("default_poster"))) {
                File file = new File(getApplicationContext().getFilesDir(),
                    "default_poster/" + fileName);
                if (file.exists()) {
                    continue;
                }
                InputStream fois = null;
                try {
                    fois = getResources().getAssets()
                        .open("default_poster/" + fileName);
                    EpgContentStore.copyStreamToFile(fois, file);
                } catch (IOException e) {
                    LogUtil.logInfo(TAG, "catch IOException");
                } finally {
                    EpgContentStore.closeQuietly(fois);
                }
            }
        } else {
            LogUtil.logDebug(TAG, "====>default poster dir is empty.");
        }
    }

    /**
     * Highlight the home position in the headers.
     */
    public final void showHomePosition() {
        int homePosition = CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.catalog_home);
        applyStartPosition(homePosition);
    }

    @Override
    public void onLoadFinish() {
        LogUtil.logTrace(TAG, "onAccountLoginStateChanges");
        if (!HwAccountHelper.isHmsLoggedIn()) {
            deviceList = null;
            runOnUiThread(new ResetViewsTask(this));
        } else {
            LogUtil.logMessage(true, TAG, "run on ui thread ");
            refreshHandler.post(new CountryCheckTask(this));
        }
    }

    @Override
    public void onLoadStart() {
        LogUtil.logMessage(true, TAG, "refresh current device change by other app");
        if (mainFragment != null) {
            mainFragment.refreshHeaders();
        }
        if (sinkFragment != null) {
            sinkFragment.pauseCastView();
        }
    }

    /**
     * The key picks the action, and most cases pass the "entity_key" extra on, which stays null
     * when the event has no intent. pad_title_action needs the intent and defaults isTop to true.
     */
    public final void handleBusAction(KeyedEventBus.Event callbackEvent) {
        String action = callbackEvent.key;
        if (TextUtils.isEmpty(action)) {
            LogUtil.logInfo(TAG, "action is empty in MainActivity");
            return;
        }
        Serializable serializableObject = null;
        Intent intent = callbackEvent.intent;
        if (intent != null) {
            serializableObject = intent.getSerializableExtra("entity_key");
        }
        switch (action) {
            case "DataBaseApi_Device_Change":
                SdkUtils.logWebSocketInit();
                break;
            case "device_Deleted":
                SdkUtils.onDeviceUnbind(serializableObject);
                break;
            case "deleteHomeDevice":
                SdkUtils.onSharedDeviceChanged(serializableObject);
                break;
            case "pad_title_action":
                if (intent == null) {
                    return;
                }
                boolean isTop = intent.getBooleanExtra("isTop", true);
                runOnUiThread(new MainToggleTask(this, isTop));
                break;
            case "delete_home_member_to_family":
                SdkUtils.handleDeviceDeleted();
                break;
            case "device_Data_Changed":
                SdkUtils.onScreenStatusChanged(serializableObject);
                break;
            case "device_Status":
                SdkUtils.onDeviceStatusChanged(serializableObject);
                break;
            case "hw_account_state_changed":
                SdkUtils.handleLogout();
                break;
            case "logout_hw_account":
                SdkUtils.exitHdControl();
                break;
            default:
                LogUtil.logDebug(TAG, "no need to handle this action  in mainActivity.");
                break;
        }
    }

    /**
     * Called when the connection status changes.
     *
     * @param switchState connection status message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(SwitchState switchState) {
        if (switchState == null) {
            LogUtil.logInfo(TAG, "responseResult invalid");
            return;
        }

        if (switchState.enabled) {
            LogUtil.logWarning(TAG, "re-init featureSets");
            FeatureSetManager.refreshFeatureSetsAsync();
            if (ToggleState.INSTANCE.enabled) {
                HdControlCommands.syncHdDialog(this);
            }
        } else {
            LogUtil.logWarning(TAG, "connection failed");
        }
    }

    /**
     * Highlight the given position in the headers.
     *
     * @param position highlighted position
     */
    public final void applyStartPosition(int position) {
        if (mainFragment == null || mainFragment.getHeadersFragment() == null) {
            return;
        }
        mainFragment.getHeadersFragment().selectPosition(position);
    }

    /**
     * setVoiceListenState.
     *
     * @param state voice listening state
     */
    public static void setVoiceListening(boolean state) {
        voiceListening.set(state);
        // Reconnected, restore to the initial state.
        SendVoiceController.INSTANCE.reconnectTv();
    }

    /**
     * Requests focus for the view when the pointer moves over it.
     */
    public static boolean focusOnTouchMove(View view, MotionEvent motionEvent) {
        if (motionEvent == null) {
            LogUtil.logInfo(TAG, "motionEvent is null.");
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            view.requestFocus();
        }
        return false;
    }

    /**
     * Records the index in MainFragment.sLastPageIndex before selecting it in the headers; it does
     * nothing while the fragment or its headers are null.
     */
    public final void selectPosition(int position) {
        if (mainFragment == null || mainFragment.getHeadersFragment() == null) {
            return;
        }
        MainFragment.sLastPageIndex = position;
        mainFragment.getHeadersFragment().selectPosition(position);
    }

    @Override
    public void onDeviceList(List<HilinkDeviceEntity> deviceList) {
        LogUtil.logTrace(TAG, "updateViewsByDeviceChanges");
        this.deviceList = deviceList;
        SdkUtils.logWebSocketInit();
        refreshHandler.removeMessages(999);
        refreshHandler.sendEmptyMessage(999);
    }

    /**
     * Returns when the dialog is already showing or either code is empty. Old codes in
     * otherCountries get the message that uses both country names twice, and others get the one
     * that uses only the new name. The dialog is created once and reused, gets the new message
     * each time, and cannot be cancelled.
     */
    public static void showAccountSwitchDialog(MainActivity activity, String oldCountryCode, String newCountryCode) {
        if (activity.accountSwitchDialog != null && activity.accountSwitchDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(oldCountryCode) || TextUtils.isEmpty(newCountryCode)) {
            return;
        }
        String title = activity.getResources().getString(com.huawei.belderel.R.string.grs_change_huawei_account);
        String button1 = activity.getResources().getString(com.huawei.belderel.R.string.grs_change_huawei_account_switch_region);
        String button2 = activity.getResources().getString(com.huawei.belderel.R.string.grs_change_huawei_account_exit);
        List<String> buttons = new ArrayList<>(Arrays.asList(title, button1, button2));
        String oldCountryName = CountryUtils.getCountryDisplayName(oldCountryCode, activity.getBaseContext());
        String newCountryName = CountryUtils.getCountryDisplayName(newCountryCode, activity.getBaseContext());
        String message;
        if (CountryUtils.otherCountries.contains(oldCountryCode)) {
            message = activity.getResources().getString(com.huawei.belderel.R.string.grs_hms_login_account_is_not_correct_new,
                    oldCountryName, newCountryName, newCountryName, oldCountryName);
        } else {
            message = activity.getResources().getString(com.huawei.belderel.R.string.grs_hms_login_account_is_not_exist_new, newCountryName);
        }
        if (activity.accountSwitchDialog == null) {
            activity.accountSwitchDialog = new HwCustomButtonAlertDialog(activity,
                    activity.getResources().getString(com.huawei.belderel.R.string.grs_change_huawei_account_title), message, buttons);
        }
        activity.accountSwitchDialog.setMessage(message);
        activity.accountSwitchDialog.setCancelable(false);
        activity.accountSwitchDialog.setListener(new CountryDialogListener(activity));
        if (!activity.accountSwitchDialog.isShowing()) {
            LogUtil.logDebug(TAG, "showAccountSwitchDialog");
            activity.accountSwitchDialog.show();
        }
    }
}
