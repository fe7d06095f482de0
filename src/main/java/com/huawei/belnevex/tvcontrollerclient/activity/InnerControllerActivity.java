/*
 * Runs a phone screen that works as a TV remote. It picks one of two layouts (useCardLayout),
 * wires up the buttons and a swipe pad, and turns clicks, swipes and held presses into key codes
 * sent through the shared ScreenController. Connection state comes from WifiConnector:
 * startConnectDevice re-posts message 2005 every 3 s to retry until connected, and checkConnection
 * arms a 30 s message 2007 whose handler, updateConnectionView, picks the loading, failure or
 * power-on view. Bus events and Wi-Fi broadcasts feed the same checks, and one-shot flags keep
 * several failure dialogs to a single showing. A power press while offline starts BLE advertising,
 * which message 2004 stops 3 s later, and screenshot progress is kept in preferences so it
 * survives recreation.
 */
package com.huawei.belnevex.tvcontrollerclient.activity;

import android.Manifest;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import report.event.BiReporter;
import account.login.HwAccountHelper;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.vision.remote.control.RemoteControlState;
import app.common.util.DeviceCheck;
import app.common.util.LayoutUtil;
import app.common.util.NetworkUtil2;
import app.common.util.PrefsUtil;
import app.common.util.ScreenUtils;
import app.bus.KeyedEventBus;
import display.density.DensityUtils;
import app.device.timepicker.DialogHelper;
import app.device.timepicker.TextDialog;
import bi.analytics.BiUtils;
import app.locale.CountryUtils;
import controller.listeners.BluetoothAdvertiseCallback;
import controller.listeners.BluetoothRequestCallback;
import controller.listeners.BluetoothStateCallback;
import controller.listeners.DismissCallback;
import controller.listeners.InnerConnectFailListener;
import controller.listeners.LocationPermissionCallback;
import controller.listeners.NetworkChangeReceiver;
import controller.listeners.ThreadPoolConnectRunnable;
import controller.listeners.WifiEnableRunnable;
import controller.listeners.WifiSettingCallback;
import app.remote.control.BleAdvertiser;
import app.remote.control.VersionChecker;
import app.remote.control.WifiConnector;
import device.connect.model.KeyEventInfo;
import app.remote.socket.RemoteControlManager;
import app.remote.socket.ScreenController;
import app.log.Helpers;

import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.belnevex.tvcontrollerclient.ui.CardLayout;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.io.Serializable;
import java.util.Locale;

/**
 * TV 内置遥控activity
 */
public class InnerControllerActivity extends BaseControllerActivity {
    public static final String TAG = "InnerControllerActivity";

    // key code of the running long press, -1 if none
    public int sessionId = -1;
    // key of the current click or swipe (a held key is in keyCode)
    public int key;
    /**
     * Set by showLoadingView from the drawable it loads and stopped by showDeviceStateView, so it
     * stays null until the loading view has been shown once.
     */
    public AnimationDrawable loadingAnimation;
    /**
     * Built with this activity and registered in onCreate for connectivity and Wi-Fi state
     * broadcasts. onDestroy unregisters it, so the two calls must stay paired.
     */
    public BroadcastReceiver wifiReceiver = new NetworkChangeReceiver(this);
    /**
     * Time of the last settings tap, read by the 700 ms debounce in onViewLongClick.
     */
    public long lastSettingsClickTime = 0L;

    /**
     * Holds the general dialog that is showing (location, same Wi-Fi or connect failure). Several
     * event paths refuse to open a new dialog while this or macDialog is non-null.
     */
    public TextDialog dialog;
    /**
     * Holds the Bluetooth or advertising-failure dialog from showNoMacDialog and
     * showAdvertiseError. It is checked together with dialog before any new dialog opens, and
     * dismissDialog leaves it alone.
     */
    public TextDialog macDialog;

    public RelativeLayout titleBarLayout;

    public ImageView exitImage;
    public HwTextView deviceNameText;

    public ImageView settingTitleImage;
    public ImageView screenCutImage;
    public View volumeKeysLayout;
    public ImageView volumePlusImage;
    public ImageView volumeReduceImage;

    public RelativeLayout loadingView;
    public LinearLayout tipsLayout;
    public TextView tipStepZeroText;
    public TextView tipStepOneText;

    public ConstraintLayout loadingLayout;
    public ImageView loadingImage;

    public ConstraintLayout platTitleBarLayout;

    public CardLayout controlCenterLayout;
    public CardLayout screenCutLayout;
    public CardLayout keyBoardLayout;
    public CardLayout homeLayout;
    public CardLayout menuLayout;

    public CardLayout backLayout;
    public CardLayout volumeLayout;
    public CardLayout shutDownLayout;

    public ConstraintLayout platLoadingLayout;

    public ImageView backImage;
    public ImageView homeImage;
    public ImageView menuImage;
    public ImageView shutDownImage;

    public ImageView enterKeyImage;
    public View downKeyView;
    public View upKeyView;
    public View rightKeyView;
    public View leftKeyView;

    /**
     * Tracks whether the screen is in the foreground: cleared in onPause and set in onResume.
     * Event handlers and the retry loop check it, so no dialogs or reconnects start while the
     * screen is hidden.
     */
    public boolean resumed = true;

    public Vibrator vibrator;

    /**
     * One-shot guards. Each is flipped when its prompt or check runs, and nothing in this class
     * flips it back, so each prompt appears at most once per activity instance.
     */
    public boolean locationDialogAllowed = true;
    public boolean wifiCheckAllowed = true;
    public boolean ssidDialogShown = false;
    public boolean noControlDialogShown = false;
    public boolean maxConnectDialogShown = false;

    /**
     * firstWifiBroadcast makes handleWifiState skip the first intent it gets. waitingForReconnect
     * is set whenever a connection is seen, and it lets message 2003 run one checkConnection after
     * a drop. loadingDismissed records that dismissLoadingView ran last, so callers can skip a
     * redundant dismissal.
     */
    public boolean firstWifiBroadcast = true;
    public boolean waitingForReconnect = false;
    public boolean loadingDismissed = false;

    /**
     * Swipe-pad coordinates: the down point and the latest move point. resolveSwipeKey compares
     * them to choose a direction.
     */
    public float downX;
    public float downY;
    public float moveX;
    public float moveY;

    /**
     * Created on the first touch and fed every event after that. It is read on release to scale
     * the repeat count of card-layout swipes.
     */
    public VelocityTracker velocityTracker;

    /**
     * The same instance must go to BleAdvertiser.startAdvertising and to stopAdvertising, or the
     * stop call will not match the running advertisement.
     */
    public AdvertiseCallback advertiseCallback = new BluetoothAdvertiseCallback(this);

    /**
     * Static entry points that take the activity as an argument; each only forwards to the
     * instance method or field shown in its body.
     */
    public static boolean isResumed(InnerControllerActivity activity) {
        return activity.resumed;
    }

    public static void startConnectFrom(InnerControllerActivity activity) {
        activity.startConnectDevice();
    }

    public static void refreshConnectionFrom(InnerControllerActivity activity) {
        activity.checkConnection(false);
    }

    public static void stopConnectFrom(InnerControllerActivity activity) {
        activity.stopConnectDevice();
    }

    public static void forwardIntent(InnerControllerActivity activity, Intent intent) {
        activity.handleWifiState(intent);
    }

    public static TextDialog setDialog(InnerControllerActivity activity, TextDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static TextDialog setMacDialog(InnerControllerActivity activity, TextDialog macDialog) {
        activity.macDialog = macDialog;
        return macDialog;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Density is applied again after every configuration change, once super has handled it.
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Density and orientation are set before super.onCreate so the first layout pass already
        // uses them. On tablets and in split-window mode the orientation is not locked, and a
        // theme chosen by device type is applied instead.
        DensityUtils.applyDensity(this);
        boolean isMagicWindow = LayoutUtil.isMagicWindowEnable();
        if (DeviceCheck.isPad() || isMagicWindow) {
            // pad/手机分屏模式不进行设为竖屏
            Logger.info(true, TAG, " onCreate:initHalfScreen");
            setThemeByDeviceType(getApplicationInfo().theme);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Logger.debug(true, TAG, " onCreate");
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // choose layout
        if (!useCardLayout) {
            // useCardLayout picks one of two layouts. Every later view lookup and listener branch
            // follows the same flag, because the layouts share some ids but not others.
            setContentView(R.layout.activity_device_tv);
        } else {
            setContentView(R.layout.activity_plat_remote);
        }

        // vibrator stays null when the service is not a Vibrator, and vibrateOnKey checks for
        // that.
        Object systemService = getSystemService(VIBRATOR_SERVICE);
        if (systemService instanceof Vibrator) {
            vibrator = (Vibrator) systemService;
        }

        // On first run, control_mode is seeded with 2. onResume reads it with the same default, so
        // the screen starts with the swipe area and the ic_remote icon.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if (!preferences.contains("control_mode")) {
            /* 默认模式 */
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("control_mode", 2);
            editor.apply();
        }

        // init view
        if (!useCardLayout) {
            titleBarLayout = findViewById(R.id.tv_title_bar);

            ViewGroup.LayoutParams titleBarLayoutParams = titleBarLayout.getLayoutParams();
            if (titleBarLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBarLayoutParams;
                // Shifts the title bar down by the status-bar height so it sits below the status
                // bar.
                params.topMargin = ScreenUtils.getStatusBarHeight();
                titleBarLayout.setLayoutParams(params);
            }

            remoteLayout = findViewById(R.id.control_mode_touch_tips);

            exitImage = findViewById(R.id.img_exit);
            deviceNameText = findViewById(R.id.device_name);
            modeIcon = findViewById(R.id.tv_mode_title);
            settingTitleImage = findViewById(R.id.tv_setting_title);

            screenCutImage = findViewById(R.id.tv_screen_cut);
            shutDownImage = findViewById(R.id.iv_shut_down);
            enterKeyImage = findViewById(R.id.key_enter);
            downKeyView = findViewById(R.id.key_down);
            upKeyView = findViewById(R.id.key_up);
            rightKeyView = findViewById(R.id.key_right);
            leftKeyView = findViewById(R.id.key_left);
            backImage = findViewById(R.id.img_back);
            homeImage = findViewById(R.id.img_home);
            menuImage = findViewById(R.id.img_menu);

            touchLayout = findViewById(R.id.key_board);
            volumeKeysLayout = findViewById(R.id.volume_layout);
            volumePlusImage = findViewById(R.id.volume_plus);
            volumeReduceImage = findViewById(R.id.volume_reduce);

            loadingView = findViewById(R.id.remote_control_loading_view);
            tipsLayout = findViewById(R.id.layout_tips);
            tipStepZeroText = findViewById(R.id.tip_step_zero);
            tipStepOneText = findViewById(R.id.tip_step_one);

            loadingLayout = findViewById(R.id.layout_loading);
            loadingImage = findViewById(R.id.loading_image);

            screenshotCard = findViewById(R.id.screenshot_outside_cardView);
            screenshotImage = findViewById(R.id.screenshot_img);
            roundProgress = findViewById(R.id.receive_image_progress);

            // Reopens the progress ring when preferences say a screenshot was still arriving, for
            // example after the activity was recreated during a transfer.
            restoreScreenshotIfReceiving();

            int cpuType = R.drawable.belnevex_ic_home_hegel;
            // For the hardware type whose code is "0072", the home key uses the alternate
            // drawable.
            if (TextUtils.equals(BelneVexUtils.getCurrentHdType(), "0072")) {
                homeImage.setImageResource(cpuType);
            }
        } else {
            platTitleBarLayout = findViewById(R.id.tv_title_bar);
            // The card layout's top margin is the larger of 32 dp and the status-bar height. At
            // density 3, 32 dp is 96 px, so a 72 px status bar gives 96 and a 110 px one gives
            // 110.
            int minMargin = LayoutUtil.dpToPx(AppEnvironment.appContext, 32.0F);
            int statusBarHeight = ScreenUtils.getStatusBarHeight();

            ViewGroup.LayoutParams titleBarLayoutParams = platTitleBarLayout.getLayoutParams();
            if (titleBarLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBarLayoutParams;
                params.topMargin = Math.max(minMargin, statusBarHeight);
                platTitleBarLayout.setLayoutParams(params);
            }
            cardLayout = findViewById(R.id.control_mode_touch_tips);
            // Every card goes through styleCardLayout, but only some also get
            // setBackgroundStyle(1). The touch card, back and volume keep the default background
            // style.
            styleCardLayout(cardLayout);

            exitImage = findViewById(R.id.img_exit);
            deviceNameText = findViewById(R.id.device_name);

            deviceNameText.setText(getDeviceName());

            settingTitleImage = findViewById(R.id.tv_setting_title);
            controlCenterLayout = findViewById(R.id.cl_control_center);
            styleCardLayout(controlCenterLayout);
            controlCenterLayout.setBackgroundStyle(1);

            screenCutLayout = findViewById(R.id.cl_screen_cut);
            styleCardLayout(screenCutLayout);
            screenCutLayout.setBackgroundStyle(1);
            screenCutImage = findViewById(R.id.cut_img);

            shutDownLayout = findViewById(R.id.cl_shut_down);
            styleCardLayout(shutDownLayout);
            shutDownLayout.setBackgroundStyle(1);

            enterKeyImage = findViewById(R.id.key_enter);
            downKeyView = findViewById(R.id.key_down);
            upKeyView = findViewById(R.id.key_up);
            rightKeyView = findViewById(R.id.key_right);
            leftKeyView = findViewById(R.id.key_left);

            backLayout = findViewById(R.id.cl_back);
            styleCardLayout(backLayout);
            homeLayout = findViewById(R.id.cl_home);
            styleCardLayout(homeLayout);
            homeLayout.setBackgroundStyle(1);
            menuLayout = findViewById(R.id.cl_menu);
            styleCardLayout(menuLayout);
            menuLayout.setBackgroundStyle(1);

            keyBoardLayout = findViewById(R.id.key_board);
            styleCardLayout(keyBoardLayout);
            keyBoardLayout.setBackgroundStyle(1);
            volumePlusImage = findViewById(R.id.add_img);
            volumeReduceImage = findViewById(R.id.miners_img);
            volumeLayout = findViewById(R.id.cl_volume);
            styleCardLayout(volumeLayout);

            loadingView = findViewById(R.id.remote_control_loading_view);
            tipsLayout = findViewById(R.id.layout_tips);
            tipStepZeroText = findViewById(R.id.tip_step_zero);
            tipStepOneText = findViewById(R.id.tip_step_one);

            platLoadingLayout = findViewById(R.id.layout_loading);
            loadingImage = findViewById(R.id.loading_image);

            screenshotCard = findViewById(R.id.screenshot_outside_cardView);
            screenshotImage = findViewById(R.id.screenshot_img);
            roundProgress = findViewById(R.id.receive_image_progress);

            restoreScreenshotIfReceiving();

        }
        // Screen-level views (exit, settings, screenshot, mode icon) take clickListener, and
        // key-sending buttons take menuClickListener. The two groups differ by layout because the
        // views do.
        exitImage.setOnClickListener(clickListener);
        if (!useCardLayout) {
            modeIcon.setOnClickListener(clickListener);
            screenCutImage.setOnClickListener(clickListener);
            shutDownImage.setOnClickListener(menuClickListener);
            backImage.setOnClickListener(menuClickListener);
            homeImage.setOnClickListener(menuClickListener);
            menuImage.setOnClickListener(menuClickListener);
        } else {
            screenCutLayout.setOnClickListener(clickListener);
            controlCenterLayout.setOnClickListener(menuClickListener);
            shutDownLayout.setOnClickListener(menuClickListener);
            backLayout.setOnClickListener(menuClickListener);
            homeLayout.setOnClickListener(menuClickListener);
            menuLayout.setOnClickListener(menuClickListener);
        }

        settingTitleImage.setOnClickListener(clickListener);
        screenshotCard.setOnClickListener(clickListener);

        volumePlusImage.setOnClickListener(menuClickListener);
        volumeReduceImage.setOnClickListener(menuClickListener);
        enterKeyImage.setOnClickListener(menuClickListener);
        downKeyView.setOnClickListener(menuClickListener);
        upKeyView.setOnClickListener(menuClickListener);
        rightKeyView.setOnClickListener(menuClickListener);
        leftKeyView.setOnClickListener(menuClickListener);
        // Direction, enter and volume keys also get long-click and touch listeners so that a held
        // key can repeat. The card layout adds home and menu to both sets.
        downKeyView.setOnLongClickListener(longClickListener);
        upKeyView.setOnLongClickListener(longClickListener);
        rightKeyView.setOnLongClickListener(longClickListener);
        leftKeyView.setOnLongClickListener(longClickListener);
        enterKeyImage.setOnLongClickListener(longClickListener);
        volumePlusImage.setOnLongClickListener(longClickListener);
        volumeReduceImage.setOnLongClickListener(longClickListener);

        if (useCardLayout) {
            homeLayout.setOnLongClickListener(longClickListener);
            menuLayout.setOnLongClickListener(longClickListener);
        }

        downKeyView.setOnTouchListener(keyTouchListener);
        upKeyView.setOnTouchListener(keyTouchListener);
        rightKeyView.setOnTouchListener(keyTouchListener);
        leftKeyView.setOnTouchListener(keyTouchListener);
        enterKeyImage.setOnTouchListener(keyTouchListener);
        volumePlusImage.setOnTouchListener(keyTouchListener);
        volumeReduceImage.setOnTouchListener(keyTouchListener);
        if (useCardLayout) {
            homeLayout.setOnTouchListener(keyTouchListener);
            menuLayout.setOnTouchListener(keyTouchListener);
        }

        // Sets the starting state: reset the retry counter, then show the controls if already
        // connected. If not, run a connection check when the TV can be connected, or show the
        // power-on hint otherwise.
        WifiConnector.getInstance().resetRetryCount();
        if (WifiConnector.getInstance().isConnected()) {
            waitingForReconnect = true;
            dismissLoadingView();
        } else if (BelneVexUtils.isTvEnableToConnect()) {
            checkConnection(false);
        } else {
            showInitLoadingView();
        }

        // Each of these keys has a branch in onDeviceEvent. onDestroy unregisters the listener.
        KeyedEventBus.register(resultListener, 2, "device_Data_Changed", "device_Deleted", "hw_account_state_changed",
                "websocket_connect_success", "websocket_connect_failed", "connect_before_failed",
                "remote_device_online", "event_msg_device_control_change", "screenshot_finish",
                "screenshot_receive_percentage_update");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, intentFilter);

        ScreenController instance = ScreenController.InstanceHolder.instance;
        // Binds the connect-failure listener to this activity on the shared ScreenController
        // instance.
        instance.setListener(new InnerConnectFailListener(this));

        // Without a current device or a logged-in account, the screen closes right after setup.
        if (BelneVexUtils.getCurrentBelneVex() == null || !HwAccountHelper.isHmsLoggedIn()) {
            Logger.info(true, TAG, "device is null, hms is not login");
            finish();
        }

        if (BelneVexUtils.getCurrentBelneVex() == null) {
            Logger.info(true, TAG, "device is null, hms is not login");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the showing flag set in onResume. It then unregisters the receiver from onCreate
        // and dismisses both dialogs; dismiss can throw once the window is gone, so those
        // exceptions are only logged.
        RemoteControlState.setShowing(false);

        unregisterReceiver(wifiReceiver);
        try {
            if (macDialog != null) {
                macDialog.dismiss();
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (IllegalStateException e) {
            Logger.error(true, TAG, "IllegalStateException");
        } catch (IllegalArgumentException ex) {
            Logger.error(true, TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            Logger.error(true, TAG, "WindowManager BadTokenException");
        }
        // A pending 2004 means BLE advertising started by a power press is still running.
        // removeCallbacksAndMessages below would drop its scheduled stop, so advertising is
        // stopped here and the advertiser reference cleared.
        if (handler.hasMessages(2004)) {
            handler.removeMessages(2004);
            BleAdvertiser bleAdvertiser = BleAdvertiser.getInstance();
            AdvertiseCallback callback = advertiseCallback;
            BluetoothLeAdvertiser leAdvertiser = bleAdvertiser.advertiser;
            if (leAdvertiser != null && callback != null) {
                leAdvertiser.stopAdvertising(callback);
                bleAdvertiser.advertiser = null;
            }
        }
        if (handler.hasMessages(2003)) {
            handler.removeMessages(2003);
        }
        handler.removeCallbacksAndMessages(null);

        if (ScreenController.InstanceHolder.instance.version == 1) {
            RemoteControlManager.getInstance().mSynCloseCallback = null;
        }
        KeyedEventBus.unregister(resultListener);
        WifiConnector.getInstance().retryCount = 0;
        Logger.debug(true, TAG, " onDestroy");
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.velocityTracker != null) {
            // Hands the tracker obtained in onRemoteTouch back to the system.
            this.velocityTracker.recycle();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPause() {
        // resumed is cleared before super.onPause so events that arrive now see the screen as
        // hidden. The screenshot timer and the 3 s reconnect loop stop while paused, and onResume
        // restarts the loop.
        resumed = false;
        super.onPause();
        Logger.info(true, TAG, " onPause");

        stopScreenshotTimer();
        stopConnectDevice();
    }

    @Override
    public void onResume() {
        Logger.info(true, TAG, " onResume");
        resumed = true;
        // Mode 1 shows the key pad and detaches the swipe listener. Mode 2 shows the swipe area
        // and reattaches it. Any other value leaves the views unchanged. The classic layout also
        // stores the mode in the mode icon's tag.
        int mControlMode = preferences.getInt("control_mode", 2);
        if (!useCardLayout) {
            modeIcon.setTag(mControlMode);
            if (mControlMode == 1) {
                modeIcon.setImageResource(R.drawable.ic_touch);
                touchLayout.setVisibility(View.VISIBLE);
                remoteLayout.setVisibility(View.INVISIBLE);
                remoteLayout.setOnTouchListener(null);
            } else if (mControlMode == 2) {
                modeIcon.setImageResource(R.drawable.ic_remote);
                touchLayout.setVisibility(View.INVISIBLE);
                remoteLayout.setVisibility(View.VISIBLE);
                updateTouchListener();
            } else {
                Logger.debug(false, TAG, "don't handle this branch");
            }
        } else {
            if (mControlMode == 1) {
                keyBoardLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                cardLayout.setOnTouchListener(null);
            } else if (mControlMode == 2) {
                keyBoardLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
                updateTouchListener();
            } else {
                Logger.debug(false, TAG, "don't handle this branch");
            }
        }
        super.onResume();
        // The home's screen-on listener brings up the lock-screen remote while this screen is open.
        RemoteControlState.setShowing(true);
        // Starts the 3 s connect loop. After 1 s, message 2006 checks whether Wi-Fi is switched
        // off.
        startConnectDevice();
        handler.sendEmptyMessageDelayed(2006, 1000L);
        BiReporter.deviceTag = BiUtils.getFormattedTime();
    }

    @Override
    public void startScreenshot() {
        // Puts the screenshot button in its receiving state: disabled, icon hidden and ring shown
        // at the saved percentage. Message 4000 is re-armed on each call, so 15 s after the latest
        // start resetScreenshotView restores the button unless screenshot_finish resets it first.
        if (useCardLayout) {
            screenCutLayout.setEnabled(false);
        } else {
            screenCutImage.setEnabled(false);
        }
        screenCutImage.setVisibility(View.INVISIBLE);

        roundProgress.setVisibility(View.VISIBLE);
        int savedProgress = PrefsUtil.getInt(this, "receiving_screenshot_percentage", 0);
        roundProgress.setProgress(savedProgress);
        handler.removeMessages(4000);
        handler.sendEmptyMessageDelayed(4000, 15000L);
    }

    public final void restoreScreenshotIfReceiving() {
        if (PrefsUtil.getBoolean(this, "is_receiving_screenshot", false)) {
            startScreenshot();
        }
    }

    public final void updateConnectionView() {
        // Runs when the 30 s message 2007 fires and after a connect-success event. When connected,
        // it cancels the timeout and shows the controls. When 2007 is still pending, the wait is
        // not over and the loading view stays. Otherwise it picks a failure text in this order:
        // missing location permission on a network that needs it, the cut_version branch with
        // switch-on steps, missing control permission, then a general Wi-Fi/WLAN failure. A TV
        // that cannot be connected gets the power-on hint.
        Logger.info(true, TAG, "finalView");
        // 如果当前已连接，刷新UI
        if (WifiConnector.getInstance().isConnected()) {
            handler.removeMessages(2007);
            waitingForReconnect = true;
            dismissLoadingView();
            return;
        }
        if (handler.hasMessages(2007)) {
            showLoadingView();
            return;
        }
        if (BelneVexUtils.isTvEnableToConnect()) {
            if (NetworkUtil2.isNetworkConnected(AppEnvironment.appContext) && WifiConnector.isLocationCheckNeeded()
                    && !WifiConnector.hasLocationPermission()) {
                // isNotChina chooses the wifi wording over the wlan wording; the same choice
                // recurs for other texts.
                int textRes = CountryUtils.isNotChina() ? com.huawei.belderel.R.string.check_device_fail_wifi : com.huawei.belderel.R.string.check_device_fail_wlan;
                showConnectFailedView(textRes);
            } else if (VersionChecker.isVersionAtLeast(getString(com.huawei.belderel.R.string.cut_version))) {
                if (!useCardLayout) {
                    int textRes = CountryUtils.isNotChina()
                            ? com.huawei.belderel.R.string.open_device_operation_switch_wifi
                            : com.huawei.belderel.R.string.open_device_operation_switch_wlan;
                    // The instruction text has two integer placeholders, filled with 1 and 2 under
                    // Locale.ROOT so the digits do not change with the user's locale.
                    showConnectFailedMessage(String.format(Locale.ROOT,
                            getResources().getString(textRes), 1,
                            2));
                } else {
                    int textRes = CountryUtils.isNotChina()
                            ? com.huawei.belderel.R.string.open_device_operation_plat_wifi
                            : com.huawei.belderel.R.string.open_device_operation_plat_wlan;
                    showConnectFailedMessage(String.format(Locale.ROOT,
                            getResources().getString(textRes), 1,
                            2));
                }
            } else {
                if (!BelneVexUtils.isCurrentDeviceControlOn()) {
                    if (useCardLayout) {
                        showConnectFailedView(com.huawei.belderel.R.string.no_control_plat_permission);
                    } else {
                        showConnectFailedView(com.huawei.belderel.R.string.no_control_permission);
                    }
                } else {
                    int textRes = CountryUtils.isNotChina() ? com.huawei.belderel.R.string.check_device_fail_wifi : com.huawei.belderel.R.string.check_device_fail_wlan;
                    showConnectFailedView(textRes);
                }
            }
        } else {
            showInitLoadingView();
        }
    }

    public final String getDeviceName() {
        // Returns an empty string when there is no current device or its name is empty, so callers
        // can pass the result straight to setText.
        HilinkDeviceEntity hilinkDevice = BelneVexUtils.getCurrentBelneVex();
        if (hilinkDevice == null) {
            Logger.error(true, TAG, "getDeviceName:hiLinkDeviceEntity is null");
            return "";
        }

        String deviceName = hilinkDevice.getDevName();
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        return deviceName;
    }


    public final void resetScreenshotView() {
        // Undoes startScreenshot. It re-enables the button, hides the ring and cancels the 4000
        // timeout. It also clears both saved preferences so restoreScreenshotIfReceiving will not
        // reopen the ring. It runs on timeout and on screenshot_finish.
        if (useCardLayout) {
            screenCutLayout.setEnabled(true);
        }
        roundProgress.setVisibility(View.GONE);

        if (!useCardLayout) {
            screenCutImage.setEnabled(true);
            screenCutImage.setImageResource(R.drawable.ic_screenshot);
        }
        screenCutImage.setVisibility(View.VISIBLE);

        if (handler.hasMessages(4000)) {
            handler.removeMessages(4000);
        }

        PrefsUtil.saveBoolean(InnerControllerActivity.this, "is_receiving_screenshot", false);
        PrefsUtil.saveInt(InnerControllerActivity.this, "receiving_screenshot_percentage", 0);
    }

    public final void showInitLoadingView() {
        // Shows the device-state panel with the power-on hint, with the first "icon" substring
        // drawn as the power-off image. For a text like "Press icon to start", indexOf returns 6
        // and the span covers 6 to 10. Without the substring no image is added and the plain text
        // shows.
        Logger.info(true, TAG, "showInitLoadingView()");
        showDeviceStateView();

        ImageSpan iconSpan = new ImageSpan(this, R.drawable.ic_remote_power_off_small,
                DynamicDrawableSpan.ALIGN_BOTTOM);
        String tips = getString(com.huawei.belderel.R.string.check_device_on_status);
        SpannableString span = new SpannableString(tips);
        int startIndex = tips.indexOf("icon");
        int endIndex = startIndex + 4;
        if (startIndex >= 0) {
            span.setSpan(iconSpan, startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tipStepZeroText.setText(span);
        tipStepZeroText.setVisibility(View.VISIBLE);
        tipStepOneText.setVisibility(View.GONE);

        setControlsEnabled(false);
    }

    public final void showLoadingView() {
        // Replaces the title with the connecting text and shows the animated loading layout. The
        // drawable is reloaded each time, and the animation is kept so showDeviceStateView can
        // stop it.
        Logger.info(true, TAG, "showLoadingView()");
        loadingDismissed = false;
        deviceNameText.setText(com.huawei.belderel.R.string.remote_control_connecting);
        loadingView.setVisibility(View.VISIBLE);
        tipsLayout.setVisibility(View.GONE);
        if (!useCardLayout) {
            modeIcon.setVisibility(View.GONE);
            screenCutImage.setVisibility(View.GONE);
        }

        loadingImage.setImageResource(R.drawable.loading_animation);
        Drawable drawable = loadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) drawable;
            loadingAnimation.start();
        }

        if (!useCardLayout) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            platLoadingLayout.setVisibility(View.VISIBLE);
        }

        setControlsEnabled(false);
    }

    public final void showDeviceStateView() {
        // Shared base for the power-on and failure views. It shows the tips panel with the device
        // name, hides the loading layout and stops the animation. Callers set the control
        // enablement themselves.
        loadingDismissed = false;
        deviceNameText.setText(getDeviceName());
        loadingView.setVisibility(View.VISIBLE);

        tipsLayout.setVisibility(View.VISIBLE);
        if (!useCardLayout) {
            modeIcon.setVisibility(View.GONE);
            screenCutImage.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            platLoadingLayout.setVisibility(View.GONE);
        }
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    public final void dismissLoadingView() {
        // Switches from the loading or failure panel to live controls. It first closes an attached
        // general dialog and clears the reference, so the open-dialog guards stop blocking new
        // prompts.
        Logger.info(true, TAG, "dismissLoadingView()");
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
            dialog = null;
        }
        loadingDismissed = true;
        deviceNameText.setText(getDeviceName());
        loadingView.setVisibility(View.GONE);
        if (!useCardLayout) {
            modeIcon.setVisibility(View.VISIBLE);
            screenCutImage.setVisibility(View.VISIBLE);
        }
        setControlsEnabled(true);
    }

    public final void setControlsEnabled(boolean enabled) {
        // Enables or dims the key-sending buttons, with disabled ones at alpha 0.38. Direction and
        // enter keys are not changed here.
        volumePlusImage.setEnabled(enabled);
        volumeReduceImage.setEnabled(enabled);
        if (!useCardLayout) {
            homeImage.setEnabled(enabled);
            backImage.setEnabled(enabled);
            menuImage.setEnabled(enabled);
            volumeKeysLayout.setEnabled(enabled);
        } else {
            controlCenterLayout.setEnabled(enabled);
            screenCutLayout.setEnabled(enabled);
            homeLayout.setEnabled(enabled);
            backLayout.setEnabled(enabled);
            menuLayout.setEnabled(enabled);
            volumeLayout.setEnabled(enabled);
        }
        float alpha = enabled ? 1F : 0.38F;
        if (!useCardLayout) {
            homeImage.setAlpha(alpha);
            backImage.setAlpha(alpha);
            menuImage.setAlpha(alpha);
            volumeKeysLayout.setAlpha(alpha);
        } else {
            if (controlCenterLayout != null) {
                controlCenterLayout.setAlpha(alpha);
            }
            screenCutLayout.setAlpha(alpha);
            homeLayout.setAlpha(alpha);
            backLayout.setAlpha(alpha);
            menuLayout.setAlpha(alpha);
            volumeLayout.setAlpha(alpha);
        }
    }

    @Override
    public void onKeyPressed(int what) {
        // Dispatches on integer codes. Several match messages this class posts to handler: 1001
        // from onRemoteTouch, 2004 from a power press, 2005 from startConnectDevice, 2006 from
        // onResume, 2007 from checkConnection and 4000 from startScreenshot.
        switch (what) {
            // 1001 fires when a finger has stayed on the swipe area for 500 ms. The direction
            // moved so far becomes the held key and repeat starts. On release, onRemoteTouch sees
            // isKeyPressed and stops the repeat instead of sending a tap.
            case 1001:
                isKeyPressed = true;
                resolveSwipeKey();
                keyCode = key;
                startRepeatTask();
                break;
            // Starts a long press on the TV for the held key (set by handleLongPress or the swipe
            // hold above) and remembers that key in sessionId. The matching release is sent by 2002.
            case 2001:
                sessionId = keyCode;
                KeyEventInfo downInfo = new KeyEventInfo(sessionId, 0);
                ScreenController.InstanceHolder.instance.sendLongClick(downInfo);
                break;
            case 2002:
                // Sends the release only while a long press is running, then resets sessionId so a
                // second 2002 sends nothing.
                if (sessionId != -1) {
                    KeyEventInfo upInfo = new KeyEventInfo(sessionId, 1);
                    ScreenController.InstanceHolder.instance.sendLongClick(upInfo);
                    sessionId = -1;
                }
                break;
            // When not connected, runs one checkConnection if a reconnect is awaited. While
            // resumed, it keeps the 2005 retry going without queuing a second one.
            case 2003:
                Logger.info(true, TAG, "CONNECT_START");
                if (WifiConnector.getInstance().isConnected()) {
                    Logger.info(true, TAG, "messageToConnect,connect is ok");
                    break;
                }

                if (BelneVexUtils.isTvEnableToConnect() && waitingForReconnect) {
                    waitingForReconnect = false;
                    checkConnection(false);
                }

                if (!handler.hasMessages(2005) && resumed) {
                    handler.removeMessages(2005);
                    handler.sendEmptyMessageDelayed(2005, 3000L);
                }
                break;
            case 2004:
                // The delayed stop for BLE advertising started by a power press. It clears the
                // advertiser reference, so a later 2004 without a new start does nothing.
                Logger.info(true, TAG, "POWER_STOP");
                BleAdvertiser bleAdvertiser = BleAdvertiser.getInstance();
                AdvertiseCallback callback = advertiseCallback;
                BluetoothLeAdvertiser leAdvertiser = bleAdvertiser.advertiser;
                if (leAdvertiser != null && callback != null) {
                    leAdvertiser.stopAdvertising(callback);
                    bleAdvertiser.advertiser = null;
                }
                break;
            case 2005:
                Logger.info(true, TAG, "LOOP_THREAD");
                startConnectDevice();
                break;
            case 2006:
                // Runs once per activity instance. If Wi-Fi is off, a background task gets the
                // WifiManager, and wifiCheckAllowed stays false afterwards.
                if (wifiCheckAllowed) {
                    WifiManager wifiManager = WifiConnector.getWifiManager();
                    if (wifiManager != null && !wifiManager.isWifiEnabled()) {
                        wifiCheckAllowed = false;
                        ThreadPoolHelper.getInstance().execute(new WifiEnableRunnable(this, wifiManager));
                    }
                }
                break;
            case 2007:
                updateConnectionView();
                break;
            case 4000:
                resetScreenshotView();
                break;
            case 4001:
                hideScreenshotCard();
                break;
            default:
                break;
        }
    }

    public final void startConnectDevice() {
        // When already connected, it only makes sure the controls are showing. Otherwise it
        // re-arms 2005 for 3 s, removing any pending one so only one is queued, and runs a connect
        // task on the thread pool. Because 2005 calls this method again, attempts repeat every 3 s
        // until a connection, stopConnectDevice or onPause.
        Logger.info(true, TAG, "startConnectDevice");
        if (WifiConnector.getInstance().isConnected()) {
            Logger.info(true, TAG, "startConnectDevice isConnected");
            if (!loadingDismissed) {
                dismissLoadingView();
            }
            return;
        }

        handler.removeMessages(2005);
        handler.sendEmptyMessageDelayed(2005, 3000L);
        ThreadPoolConnectRunnable r = new ThreadPoolConnectRunnable(this);
        ThreadPoolHelper.getInstance().execute(r);
    }

    public final void stopConnectDevice() {
        Logger.info(true, TAG, "stopConnectDevice");
        handler.removeMessages(2005);
    }

    public final void checkConnection(boolean fullCheck) {
        // Chooses the waiting state. When connected, it shows the controls. When the TV is
        // connectable but Wi-Fi is off, or the cut_version check is false and device control is
        // off, it shows a failure view at once. When the TV is not connectable and fullCheck is
        // true, it shows the power-on hint. Otherwise it shows the loading view and arms a 30 s
        // 2007. A 2007 that is already pending is left alone, so repeated calls do not extend the
        // wait.
        if (WifiConnector.getInstance().isConnected()) {
            handler.removeMessages(2007);
            waitingForReconnect = true;
            dismissLoadingView();
            return;
        }
        if (BelneVexUtils.isTvEnableToConnect()) {
            WifiManager wifiManager = WifiConnector.getWifiManager();
            if (wifiManager != null && !wifiManager.isWifiEnabled()) {
                handler.removeMessages(2007);
                int textRes = CountryUtils.isNotChina() ? com.huawei.belderel.R.string.check_device_fail_wifi : com.huawei.belderel.R.string.check_device_fail_wlan;
                showConnectFailedView(textRes);
                return;
            }
            if (!VersionChecker.isVersionAtLeast(getString(com.huawei.belderel.R.string.cut_version))
                    && !BelneVexUtils.isCurrentDeviceControlOn()) {
                handler.removeMessages(2007);
                if (useCardLayout) {
                    showConnectFailedView(com.huawei.belderel.R.string.no_control_plat_permission);
                } else {
                    showConnectFailedView(com.huawei.belderel.R.string.no_control_permission);
                }
                return;
            }
        } else if (fullCheck) {
            handler.removeMessages(2007);
            showInitLoadingView();
            return;
        }
        if (!handler.hasMessages(2007)) {
            handler.sendEmptyMessageDelayed(2007, 30000L);
            showLoadingView();
        }
    }

    @Override
    public void onViewClick(View view) {
        // Maps the tapped button id to a key code and sends it only when connected. An id not
        // listed here leaves key at its previous value.
        boolean isPowerOn = false;
        if (view == null) {
            Logger.debug(true, TAG, "dealWithClick inner view == null");
            return;
        }

        int id = view.getId();

        if (id == R.id.cl_shut_down || id == R.id.iv_shut_down) {
            // Power: when not connected or reconnecting, and no advertising is already running,
            // BLE advertising starts and 2004 is armed to stop it 3 s later. The power key is
            // still sent over the controller if a connection exists.
            if (handler.hasMessages(2004)) {
                Logger.info(true, TAG, "isPowerOn handler has POWER_STOP");
            } else if (!WifiConnector.getInstance().isConnected()
                    || ScreenController.InstanceHolder.instance.isReconnecting()) {
                Logger.info(true, TAG, "isPowerOn need startAdvertising");
                isPowerOn = true;
            } else {
                Logger.info(true, TAG, "isPowerOn Connect is ok");
            }
            if (isPowerOn) {
                handler.sendEmptyMessageDelayed(2004, 3000L);
                BleAdvertiser.getInstance().startAdvertising(this, advertiseCallback);
            }

            key = KeyEvent.KEYCODE_POWER;
            BiReporter.reportEvent("BIReportControlPower");
        } else if (id == R.id.cl_control_center) {
            // getMaxKeyCode() marks the control-center card. The send step below routes it to
            // sendControlCenter instead of a key click.
            key = KeyEvent.getMaxKeyCode();
            BiReporter.reportEvent("BIReportControlCenter");

        } else if (id == R.id.cl_menu || id == R.id.img_menu) {
            key = KeyEvent.KEYCODE_MENU;
            BiReporter.reportEvent("BIReportControlMenu");

        } else if (id == R.id.cl_home || id == R.id.img_home) {
            key = KeyEvent.KEYCODE_HOME;
            BiReporter.reportEvent("BIReportControlHome");

        } else if (id == R.id.key_enter) {
            key = KeyEvent.KEYCODE_DPAD_CENTER;

        } else if (id == R.id.key_down) {
            key = KeyEvent.KEYCODE_DPAD_DOWN;

        } else if (id == R.id.key_up) {
            key = KeyEvent.KEYCODE_DPAD_UP;

        } else if (id == R.id.key_right) {
            key = KeyEvent.KEYCODE_DPAD_RIGHT;

        } else if (id == R.id.key_left) {
            key = KeyEvent.KEYCODE_DPAD_LEFT;

        } else if (id == R.id.cl_back || id == R.id.img_back) {
            key = KeyEvent.KEYCODE_BACK;
            BiReporter.reportEvent("BIReportControlBack");

        } else if (id == R.id.add_img || id == R.id.volume_plus) {
            key = KeyEvent.KEYCODE_VOLUME_UP;
            BiReporter.reportEvent("BIReportVolumeUp");

        } else if (id == R.id.miners_img || id == R.id.volume_reduce) {
            key = KeyEvent.KEYCODE_VOLUME_DOWN;
        } else {
            Logger.debug(false, TAG, "mOnKeyClickListener id is error");
        }

        stopScreenshotTimer();
        if (ScreenController.InstanceHolder.instance.isReconnecting()) {
            ToastUtil.showShortToast(com.huawei.belderel.R.string.mode_and_device_reconnecting);
        }

        // ensureConnected also hides the loading view and vibrates. Offline it returns false so
        // nothing is sent, and only the power key vibrates.
        if (!ensureConnected()) {
            return;
        }

        if (key == KeyEvent.getMaxKeyCode()) {
            ScreenController.InstanceHolder.instance.sendControlCenter();
        } else {
            sendKeyToTv(key);
        }
    }

    @Override
    public void onViewLongClick(View view) {
        if (view == null) {
            Logger.debug(true, TAG, "handleClickEvent inner view == null");
            return;
        }

        int id = view.getId();

        if (id == R.id.img_exit) {
            finish();
        } else if (id == R.id.tv_setting_title) {
            // Settings opens only if more than 700 ms have passed since the previous tap. The
            // timestamp updates on every tap, so taps at 0, 500 and 1000 ms open it only at 0,
            // because each later tap is within 700 ms of the one before.
            if (System.currentTimeMillis() - lastSettingsClickTime > 700L) {
                Intent intent = new Intent(this, ControlSettingsActivity.class);
                intent.putExtra(TAG, true);
                startActivity(intent);
            }
            lastSettingsClickTime = System.currentTimeMillis();
        } else if (id == R.id.cl_screen_cut) {
            sendCutOrder();
        } else if (id == R.id.screenshot_outside_cardView) {
            openScreenshotDetail(view, false);
        } else if (id == R.id.tv_mode_title) {
            switchControlMode(true);
        } else if (id == R.id.tv_screen_cut) {
            sendCutOrder();
        } else {
            Logger.debug(false, TAG, "id==", id);
        }
    }

    public final void sendCutOrder() {
        // When the cut_version check is true, a toast says the device cannot take screenshots.
        // Otherwise the TV must be on and connected before checkStoragePermission runs. The
        // screenshot report is skipped only on the TV-off and offline returns.
        if (VersionChecker.isVersionAtLeast(getString(com.huawei.belderel.R.string.cut_version))) {
            Logger.info(true, TAG, "sendCutOrder, old version");
            ToastUtil.showShortToast(com.huawei.belderel.R.string.device_not_cut);
        } else {
            if (!BelneVexUtils.isTvPowerOn()) {
                ToastUtil.showShortToast(com.huawei.belderel.R.string.trun_on_and_try_again);
                return;
            }
            if (ScreenController.InstanceHolder.instance.isReconnecting()) {
                ToastUtil.showShortToast(com.huawei.belderel.R.string.mode_and_device_reconnecting);
            }

            if (!ensureConnected()) {
                return;
            }
            checkStoragePermission();
        }
        BiReporter.reportScreenshot();
    }

    @Override
    public void onRemoteTouch(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);

        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger.info(false, TAG, "mTouchTips/mTouchTipsHegel down");
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                moveX = downX;
                moveY = downY;

                Logger.info(false, TAG, moveX, " ,", moveY);
                handler.sendEmptyMessageDelayed(1001, 500L);
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.info(false, TAG, "mTouchTips/mTouchTipsHegel move");
                moveX = motionEvent.getX();
                moveY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                Logger.info(false, TAG, "mTouchTips/mTouchTipsHegel up");
                // Removing 1001 here means a release before 500 ms counts as a tap or swipe.
                handler.removeMessages(1001);
                if (!isKeyPressed) {
                    resolveSwipeKey();

                    if (!ensureConnected()) {
                        return;
                    }

                    // The classic layout sends one press. The card layout sends enter once, but
                    // repeats a directional swipe by speed: velocity is in pixels per 500 ms along
                    // the swipe axis, and count is 1 + velocity/1500. A 3200 px flick up gives 1 +
                    // 2 = 3 presses, and anything under 1500 gives 1.
                    if (!useCardLayout) {
                        sendKeyToTv(key);
                    } else {
                        if (key == KeyEvent.KEYCODE_DPAD_CENTER) {
                            sendKeyToTv(key);
                        } else {
                            velocityTracker.computeCurrentVelocity(500);
                            int count = 1;
                            float velocity;
                            if (key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_DPAD_DOWN) {
                                velocity = Math.abs(velocityTracker.getYVelocity());
                            } else if (key == KeyEvent.KEYCODE_DPAD_RIGHT || key == KeyEvent.KEYCODE_DPAD_LEFT) {
                                velocity = Math.abs(velocityTracker.getXVelocity());
                            } else {
                                velocity = 1;
                            }
                            count += (int) (velocity / 1500.0F);
                            Logger.info(false, TAG, "count=", count);
                            ScreenController.InstanceHolder.instance.sendKeyClick(key, count);
                        }
                    }

                    if (ScreenController.InstanceHolder.instance.isReconnecting()) {
                        ToastUtil.showShortToast(com.huawei.belderel.R.string.mode_and_device_reconnecting);
                    }
                } else {
                    // After a hold, the release still vibrates when connected, and the repeat is
                    // stopped either way.
                    ensureConnected();
                    stopKeyRepeat();
                }
                break;
            }
            default:
                break;
        }
    }

    public final void resolveSwipeKey() {
        // Turns the offset between the down point and the latest move into a key. A distance under
        // 20 px counts as a tap (center); otherwise the larger axis wins. dx=30, dy=-50 gives
        // length 58.3 and UP. dx=10, dy=10 gives 14.1 and CENTER. An exact diagonal such as 40,40
        // matches no branch and also gives CENTER.
        float x = moveX - downX;
        float y = moveY - downY;
        float absX = Math.abs(x);
        float absY = Math.abs(y);
        float v = (float) Math.sqrt(absY * absY + absX * absX);

        // 判断滑动距离是否过小
        if (v < 20.0F) {
            key = KeyEvent.KEYCODE_DPAD_CENTER;
            Logger.verbose(false, TAG, "distance too small , mKey = ", key);
            return;
        }

        // 判断上下左右四个方向
        if (y < 0 && absY > absX) {
            // 上滑
            key = KeyEvent.KEYCODE_DPAD_UP;
        } else if (y > 0 && absY > absX) {
            // 下滑
            key = KeyEvent.KEYCODE_DPAD_DOWN;
        } else if (x > 0 && absY < absX) {
            // 右滑
            key = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else if (x < 0 && absY < absX) {
            // 左滑
            key = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            key = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        Logger.verbose(false, TAG, "mKey = ", key);
    }

    public final boolean ensureConnected() {
        // Gate used before sending. It returns whether WifiConnector reports a connection. Offline
        // it vibrates only for the power key; online it hides a still-visible loading view and
        // vibrates.
        if (!WifiConnector.getInstance().isConnected()) {
            if (key == KeyEvent.KEYCODE_POWER) {
                vibrateOnKey();
            }
            return false;
        }
        if (!loadingDismissed) {
            dismissLoadingView();
        }
        vibrateOnKey();
        return true;
    }

    public final void vibrateOnKey() {
        // Vibrates for 50 ms at default amplitude, only when onCreate found a vibrator and the
        // vibrate preference is on (it defaults to true).
        if (vibrator != null) {
            if (PrefsUtil.getBoolean(this, "key_remote_control_vibrate", true)) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(50L,
                        VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibrationEffect);
            }
        }
    }

    /**
     * Sends a single click of the given key through the shared ScreenController.
     */
    public final void sendKeyToTv(int key) {
        String.valueOf(key);
        Logger.debug(false, TAG, "Client sendKeyToTv , key = ", key);
        ScreenController instance = ScreenController.InstanceHolder.instance;
        instance.sendKeyClick(key, 1);
    }

    public final void styleCardLayout(CardLayout curCardLayout) {
        // Applies the common card look. That means a 40 dp corner radius, a 6 dp shadow offset 3
        // dp down and 0 sideways, the card background colour and the mask colour. The dp values
        // are converted with the application context.
        int radiusCL = LayoutUtil.dpToPx(AppEnvironment.appContext, 40.0F);
        int shadowR = LayoutUtil.dpToPx(AppEnvironment.appContext, 6.0F);
        int shadowX = 0;
        int shadowY = LayoutUtil.dpToPx(AppEnvironment.appContext, 3.0F);
        int shadowColor = ContextCompat.getColor(this, R.color.home_vision_view_shadow_color);

        curCardLayout.setViewRadius(radiusCL);
        curCardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.home_vision_tv_bt_bg));
        curCardLayout.setShadow(shadowR, shadowX, shadowY, shadowColor);
        curCardLayout.setMaskColor(ContextCompat.getColor(this, R.color.home_vision_black_5_alpha));
    }

    @Override
    public void onPermissionResult(int requestCode, int permission) {
        // Request code 2006 matches the location request made in onDeviceEvent, and a denial shows
        // the missing-permission dialog. Code 0 goes to onScreenshotPermission; any other code is
        // only logged.
        if (requestCode == 2006) {
            if (permission != PackageManager.PERMISSION_GRANTED) {
                DialogHelper.showMissingPermissionDialog(this,
                        getString(com.huawei.belderel.R.string.permission_open_location), false);
            }
        } else if (requestCode == 0) {
            onScreenshotPermission(permission);
        } else {
            Logger.info(true, TAG, "do nothing");
        }
    }

    @Override
    public void onDeviceEvent(KeyedEventBus.Event event) {
        if (event == null) {
            return;
        }
        String key = event.key;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Intent intent = event.intent;
        HilinkDeviceEntity deviceEntity = null;
        if (intent != null) {
            Serializable serializableSafe = Helpers.getSerializableSafe(intent, "entity_key");
            if (serializableSafe instanceof HilinkDeviceEntity) {
                deviceEntity = (HilinkDeviceEntity) serializableSafe;
            }
        }
        Object payload = event.payload;
        switch (key) {
            case "device_Data_Changed":
                Logger.info(true, TAG, "event: DEVICE_DATA_CHANGED");
                if (deviceEntity != null) {
                    String currentDeviceId = BelneVexUtils.getCurrentDeviceId();
                    String entity = deviceEntity.getDeviceId();
                    // Only the current device counts. When it reports power-off, the reconnect
                    // wait, the 30 s timeout and the 3 s loop all stop and the power-on hint
                    // appears.
                    if (TextUtils.equals(currentDeviceId, entity) && BelneVexUtils.isTvPowerOff(deviceEntity)) {
                        Logger.info(true, TAG, "checkDeviceStatus, device is off");
                        waitingForReconnect = false;
                        handler.removeMessages(2007);
                        stopConnectDevice();
                        showInitLoadingView();
                    }
                }
                break;
            case "device_Deleted":
                Logger.info(true, TAG, "event: DEVICE_DELETED");
                if (deviceEntity != null) {
                    String currentDeviceId = BelneVexUtils.getCurrentDeviceId();
                    String entity = deviceEntity.getDeviceId();
                    if (TextUtils.equals(currentDeviceId, entity)) {
                        // Closes the shared controller before finishing, because the current
                        // device no longer exists.
                        ScreenController instance = ScreenController.InstanceHolder.instance;
                        instance.close();
                        finish();
                    }
                }
                break;
            case "websocket_connect_success":
                Logger.info(true, TAG, "event:CONNECT_RESULT_SUCCESS");
                stopConnectDevice();
                updateConnectionView();
                break;
            case "websocket_connect_failed":
                Logger.info(true, TAG, "event:CONNECT_RESULT_FAILED");
                if (WifiConnector.getInstance().isConnected()) {
                    Logger.info(true, TAG, "connect is ok");
                    break;
                }
                // Failures within 9 s of the last Wi-Fi change are ignored: one 4000 ms after a
                // change is dropped, while one at 12000 ms goes on. When the screen is paused,
                // handling ends without a dialog.
                long time = System.currentTimeMillis() - WifiConnector.getInstance().lastWifiChangeTime;
                if (time < 9000L) {
                    break;
                }
                if (!resumed) {
                    return;
                }
                // The location prompt appears once, and only when no dialog is open and a
                // connected network needs a location permission that has not been granted. When
                // AppEnvironment.isRestrictedPermissionExempt() is true, the permission is
                // requested directly with code 2006; otherwise an explanatory dialog is shown
                // first.
                if (locationDialogAllowed) {
                    if (dialog != null || macDialog != null) {
                        Logger.info(true, TAG, "requestPermissions,dialog has show");
                    } else if (NetworkUtil2.isNetworkConnected(AppEnvironment.appContext)
                            && WifiConnector.isLocationCheckNeeded() && !WifiConnector.hasLocationPermission()) {
                        locationDialogAllowed = false;
                        Logger.info(true, TAG, "show location permission dialog");
                        if (AppEnvironment.isRestrictedPermissionExempt()) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2006);
                        } else {
                            DialogHelper.DialogParams dialogParams = new DialogHelper.DialogParams();
                            dialogParams.activity = this;
                            dialogParams.title = getString(com.huawei.belderel.R.string.location_dialog_title);
                            dialogParams.primaryText = getString(CountryUtils.isNotChina()
                                    ? com.huawei.belderel.R.string.location_dialog_content
                                    : com.huawei.belderel.R.string.location_dialog_content_wlan);
                            dialogParams.secondaryText = getString(com.huawei.belderel.R.string.bluetooth_dialog_cancel_bt);
                            dialogParams.contentRes = -1;
                            dialogParams.buttonText = getString(com.huawei.belderel.R.string.bluetooth_dialog_ok_bt);
                            dialogParams.buttonRes = -1;
                            dialogParams.callback = new LocationPermissionCallback(this);
                            dialog = DialogHelper.showTextDialog(dialogParams);
                        }
                    }
                }
                break;
            case "connect_before_failed":
                Logger.info(true, TAG, "event:CONNECT_BEFORE_FAILED");
                if (intent == null) {
                    return;
                }
                SafeIntent safeIntent = new SafeIntent(intent);
                // before_failed_result selects the dialog. 0 is the different-Wi-Fi dialog with
                // the SSID in its text, 1 is the no-control dialog, and 2 is the
                // too-many-connections dialog. An absent value reads as -1 and does nothing.
                int failedResult = safeIntent.getIntExtra("before_failed_result", -1);
                switch (failedResult) {
                    case 0:
                        String wifiSsid = safeIntent.getStringExtra("wifi_ssid");
                        if (BelneVexUtils.isTvEnableToConnect() && resumed) {
                            // Once the SSID dialog has been shown, later events return early. An
                            // empty SSID or an open dialog skips without setting the flag, so a
                            // later event can still show it.
                            if (ssidDialogShown) {
                                return;
                            }
                            if (TextUtils.isEmpty(wifiSsid)) {
                                Logger.debug(true, TAG, "ssid is null");
                                break;
                            }
                            if (dialog != null || macDialog != null) {
                                Logger.info(true, TAG, "showNoSameWifiDialog,dialog has show");
                                break;
                            }
                            ssidDialogShown = true;
                            DialogHelper.DialogParams dialogParams = new DialogHelper.DialogParams();
                            dialogParams.activity = this;
                            dialogParams.title = getString(com.huawei.belderel.R.string.connect_tv_fail_title);

                            int noSameWlan = CountryUtils.isNotChina() ? com.huawei.belderel.R.string.no_same_wlan_oversea : com.huawei.belderel.R.string.no_same_wlan;
                            dialogParams.primaryText = String.format(Locale.ENGLISH, getString(noSameWlan),
                                    wifiSsid);
                            dialogParams.secondaryText = getString(com.huawei.belderel.R.string.wifi_dialog_cancel_bt);
                            dialogParams.contentRes = -1;
                            dialogParams.buttonText = getString(com.huawei.belderel.R.string.wifi_dialog_ok_bt);
                            dialogParams.buttonRes = -1;
                            dialogParams.callback = new WifiSettingCallback(this);
                            dialog = DialogHelper.showTextDialog(dialogParams);
                        }
                        break;
                    case 1:
                        if (VersionChecker.isVersionAtLeast(getString(com.huawei.belderel.R.string.cut_version))
                                && BelneVexUtils.isTvEnableToConnect() && resumed && !noControlDialogShown) {
                            if (dialog != null || macDialog != null) {
                                Logger.info(true, TAG, "showNoControlDialog, dialog has show");
                            } else {
                                noControlDialogShown = true;
                                // Both texts take placeholders filled with 1 and 2 under
                                // Locale.ROOT, and the card layout uses its own string.
                                String platInfo = useCardLayout
                                        ? String.format(Locale.ROOT, getResources().getString(com.huawei.belderel.R.string.no_mac_dialog_plat_content),
                                        1,
                                        2)
                                        : String.format(Locale.ROOT, getResources().getString(com.huawei.belderel.R.string.no_mac_dialog_content),
                                                1,
                                                2);
                                showConnectFailDialog(platInfo);
                            }
                        }
                        break;
                    case 2:
                        if (!resumed) {
                            return;
                        }
                        if (!maxConnectDialogShown) {
                            // 超出最大连接数
                            if (dialog != null || macDialog != null) {
                                Logger.info(true, TAG, "showMaxConnectDialog, dialog has show");
                            } else {
                                maxConnectDialogShown = true;
                                showConnectFailDialog(getString(com.huawei.belderel.R.string.max_connected_error));
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "remote_device_online":
                Logger.info(true, TAG, "event:DEVICE_ONLINE");
                if (resumed) {
                    startConnectDevice();
                }
                break;
            case "hw_account_state_changed":
                Logger.info(true, TAG, "event:HW_ACCOUNT_STATE_CHANGED");
                // Any login state other than 1 closes the screen.
                if (DataBaseApiBase.getHmsLoginState() != 1) {
                    Logger.info(true, TAG, "event:hms is not login");
                    finish();
                }
                break;

            case "event_msg_device_control_change":
                Logger.info(true, TAG, "event:EVENT_MSG_DEVICE_CONTROL_CHANGE");
                checkConnection(false);
                break;
            case "screenshot_finish":
                if (payload instanceof String) {
                    // The path is stored before the button reset, so showScreenshot runs with the
                    // new path already set.
                    setScreenshotPath((String) payload);
                }
                resetScreenshotView();
                showScreenshot();
                break;
            case "screenshot_receive_percentage_update":
                if (payload instanceof Integer) {
                    updateProgress((Integer) payload);
                }
                break;
            default:
                break;
        }
    }

    public final void handleWifiState(Intent intent) {
        // Only the first intent forwarded here is skipped. After that, a DISABLED or ENABLED state
        // runs checkConnection(true), which can also fall back to the power-on hint when the TV
        // cannot be connected.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        Logger.info(true, TAG, "wifiState==", wifiState);
        if (firstWifiBroadcast) {
            firstWifiBroadcast = false;
            Logger.info(true, TAG, "is first wifi broadcast");
            return;
        }

        if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_ENABLED) {
            checkConnection(true);
        }
    }

    public final void dismissDialog() {
        // Closes the general dialog only when it is attached, then clears the reference. macDialog
        // is left open.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void showConnectFailDialog(String message) {
        // The result is stored in dialog, so the open-dialog guards in onDeviceEvent block further
        // prompts until it is cleared.
        DialogHelper.DialogParams dialogParams = new DialogHelper.DialogParams();
        dialogParams.activity = this;
        dialogParams.title = getString(com.huawei.belderel.R.string.connect_tv_fail_title);
        dialogParams.primaryText = message;
        dialogParams.buttonText = getString(com.huawei.belderel.R.string.no_mac_dialog_ok_bt);
        dialogParams.buttonRes = -1;
        dialogParams.callback = new DismissCallback(this);
        dialog = DialogHelper.showTextDialog(dialogParams);
    }

    public final void showConnectFailedView(int textRes) {
        // Failure panel showing a resource text. showConnectFailedMessage below does the same with
        // a string already formatted.
        Logger.info(true, TAG, "showConnectFailedView()");
        showDeviceStateView();
        tipStepZeroText.setVisibility(View.GONE);
        tipStepOneText.setVisibility(View.VISIBLE);
        tipStepOneText.setGravity(Gravity.CENTER);
        tipStepOneText.setText(textRes);
        setControlsEnabled(false);
    }

    public final void showConnectFailedMessage(String info) {
        Logger.info(true, TAG, "showConnectFailedView()");
        showDeviceStateView();
        tipStepZeroText.setVisibility(View.GONE);
        tipStepOneText.setVisibility(View.VISIBLE);
        tipStepOneText.setGravity(Gravity.CENTER);
        tipStepOneText.setText(info);
        setControlsEnabled(false);
    }

    public final void showNoMacDialog(String primaryText) {
        // The result lands in macDialog, not dialog, so dismissDialog will not close it.
        DialogHelper.DialogParams dialogParams = new DialogHelper.DialogParams();
        dialogParams.activity = this;
        dialogParams.title = getString(com.huawei.belderel.R.string.no_mac_dialog_title);
        dialogParams.primaryText = primaryText;
        dialogParams.buttonText = getString(com.huawei.belderel.R.string.no_mac_dialog_ok_bt);
        dialogParams.buttonRes = -1;
        dialogParams.callback = new BluetoothStateCallback(this);
        macDialog = DialogHelper.showTextDialog(dialogParams);
    }

    /**
     * Takes an advertising failure code and closes the general dialog first. Code 11, logged as
     * Bluetooth disabled, opens a Bluetooth request dialog. Code 10 shows the no-MAC text with
     * placeholders 1 and 2. Any other code shows a system-error text. All three dialogs end up in
     * macDialog.
     */
    public static void showAdvertiseError(InnerControllerActivity activity, int error) {
        activity.dismissDialog();
        if (error == 11) {
            Logger.debug(true, TAG, "BluetoothAdvertiser failed for ADVERTISE_FAILED_BLUETOOTH_DISABLE");
            DialogHelper.DialogParams dialogParams = new DialogHelper.DialogParams();
            dialogParams.activity = activity;
            dialogParams.title = activity.getString(com.huawei.belderel.R.string.bluetooth_dialog_title);
            dialogParams.primaryText = activity.getString(com.huawei.belderel.R.string.bluetooth_dialog_content);
            dialogParams.buttonText = activity.getString(com.huawei.belderel.R.string.bluetooth_dialog_ok_bt);
            dialogParams.buttonRes = -1;
            dialogParams.secondaryText = activity.getString(com.huawei.belderel.R.string.bluetooth_dialog_cancel_bt);
            dialogParams.contentRes = -1;
            dialogParams.callback = new BluetoothRequestCallback(activity);
            activity.macDialog = DialogHelper.showTextDialog(dialogParams);
        } else if (error == 10) {
            Logger.debug(true, TAG, "BluetoothAdvertiser failed for ADVERTISE_FAILED");
            String platContent = activity.useCardLayout ? String.format(Locale.ROOT,
                    activity.getResources().getString(com.huawei.belderel.R.string.no_mac_dialog_plat_content),
                    1, 2)
                    : String.format(Locale.ROOT, activity.getResources().getString(com.huawei.belderel.R.string.no_mac_dialog_content),
                            1,
                            2);
            activity.showNoMacDialog(platContent);
        } else {
            Logger.debug(true, TAG, "BluetoothAdvertiser failed for system");
            activity.showNoMacDialog(activity.getString(com.huawei.belderel.R.string.system_error_dialog_content));
        }
    }
}
