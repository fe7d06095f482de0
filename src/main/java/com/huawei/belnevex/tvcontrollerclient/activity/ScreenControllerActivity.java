/*
 * Runs a full-screen remote control that turns button presses and swipes on a phone into key codes
 * and sends them to a TV through the shared ScreenController singleton. onCreate picks one of two
 * layouts from useCardLayout, binds the views to the inherited click, long-click and touch
 * listeners, and restores the control mode saved in shared preferences. It also registers a
 * close-system-dialogs receiver and a KeyedEventBus listener, which onDestroy unregisters. Long
 * presses, screenshot timeouts and the delayed close all go through handler message codes, and
 * onKeyPressed switches on those same codes. A static SecurityFlags flag stops a second instance
 * from running beside the first.
 */
package com.huawei.belnevex.tvcontrollerclient.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.common.util.LayoutUtil;
import app.common.util.PrefsUtil;
import app.bus.KeyedEventBus;
import app.security.flags.SecurityFlags;
import bi.analytics.BiUtils;
import report.event.BiReporter;
import controller.listeners.ScreenAnimationEndListener;
import controller.listeners.ScreenAnimationUpdateListener;
import controller.listeners.ScreenConnectionListener;
import controller.listeners.ScreenTouchListener;
import device.connect.model.KeyEventInfo;
import app.remote.socket.RemoteControlManager;
import app.remote.socket.ScreenController;
import app.remote.control.VersionChecker;

import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.belnevex.tvcontrollerclient.ui.CardLayout;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.io.Serializable;

/**
 * Fields such as handler, keyCode, isKeyPressed, useCardLayout, preferences and the listener
 * objects are not declared here, so they come from BaseControllerActivity and are shared with it.
 */
public class ScreenControllerActivity extends BaseControllerActivity {

    public static final String LOG_TAG = "ScreenControllerActivity";

    /**
     * Point of ACTION_DOWN on the swipe area; together with touchX/touchY it gives the swipe
     * vector that computeSwipeKey measures.
     */
    public float touchDownX;

    public float touchDownY;

    /**
     * Latest finger position. ACTION_DOWN sets it equal to the down point, so a tap with no
     * ACTION_MOVE gives a distance of zero and resolves to DPAD_CENTER.
     */
    public float touchX;

    public float touchY;

    /**
     * Stays null when the system service is not a Vibrator, which is why every vibrate call checks
     * it first.
     */
    public Vibrator vibrator;

    /**
     * Attached to exitLayout in both layouts; it drives the swipe-right-to-close gesture.
     */
    public View.OnTouchListener exitTouchListener = new ScreenTouchListener(this);

    /**
     * Key code of a long press whose down event went out under code 2001; -1 means none is
     * pending, so code 2002 sends the matching up event at most once.
     */
    public int pendingKeyCode = -1;

    /**
     * Set when onCreate finds the active flag already set; onDestroy then leaves the flag alone so
     * the instance already running keeps it.
     */
    public boolean isDuplicateInstance = false;

    /**
     * Stays null when onCreate returns early for a duplicate instance, so onDestroy must check it
     * before unregistering.
     */
    public CloseDialogReceiver closeDialogReceiver;

    /**
     * Bound in both layouts, but to different view ids (volume_plus/volume_reduce or
     * add_img/miners_img); onViewClick accepts either id.
     */
    public ImageView volumeUpView;

    public ImageView volumeDownView;

    /**
     * The CardLayout and View fields from here to backLayout are only looked up in the card layout
     * branch and stay null otherwise.
     */
    public CardLayout controlCenterLayout;

    public CardLayout screenCutLayout;

    public ImageView screenCutView;

    public CardLayout shutDownLayout;

    public CardLayout keyBoardLayout;

    public CardLayout homeLayout;

    public CardLayout menuLayout;

    public View keyEnterView;

    public View keyUpView;

    public View keyDownView;

    public View keyRightView;

    public View keyLeftView;

    public CardLayout backLayout;

    public CardLayout volumeLayout;

    /**
     * Made visible by handler code 1004, which then schedules code 1005 to finish the activity 500
     * ms later.
     */
    public View toastLayout;

    public View exitLayout;

    /**
     * The view moved and faded by the exit gesture: content_layout in the plain layout, the remote
     * control root view in the card layout.
     */
    public View contentLayout;

    /**
     * The ImageView fields from here on are only looked up in the plain layout branch.
     */
    public ImageView shutDownImage;

    public ImageView homeImage;

    public ImageView menuImage;

    public ImageView keyEnterImage;

    public ImageView keyUpImage;

    public ImageView keyDownImage;

    public ImageView keyRightImage;

    public ImageView keyLeftImage;

    public ImageView backImage;

    /**
     * Closes the screen without an exit animation when the system broadcasts
     * ACTION_CLOSE_SYSTEM_DIALOGS, for example on a home press.
     */
    private class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The intent is wrapped in SafeIntent before it is read; a null intent or action is
            // ignored.
            String action = new SafeIntent(intent).getAction();
            if (action == null) {
                return;
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                ScreenControllerActivity.this.finish();
                // Passing 0, 0 disables the transition animation, so the screen disappears at
                // once.
                ScreenControllerActivity.this.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Static bridge that passes a touch event on to handleExitTouch of the given activity.
     */
    public static void forwardExitTouch(ScreenControllerActivity activity, MotionEvent event) {
        activity.handleExitTouch(event);
    }

    /**
     * Returns contentLayout, the view that handleExitTouch and animateExitLayout translate.
     */
    public static View getExitLayout(ScreenControllerActivity activity) {
        return activity.contentLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logInfo(true, LOG_TAG, " onCreate");
        super.onCreate(savedInstanceState);
        // Only one instance may run. A second one finishes, marks itself as a duplicate and
        // returns before it registers anything, so onDestroy's null checks then skip the cleanup.
        if (SecurityFlags.activeFlag.get()) {
            Logger.logError(true, LOG_TAG, "this is Second!");
            finish();
            isDuplicateInstance = true;
            return;
        }
        SecurityFlags.activeFlag.set(true);

        // On API 27 and later the screen asks to dismiss the keyguard and shows itself over the
        // lock screen; older versions get the same effect from window flags.
        final Object keyguardManager = getSystemService(KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && keyguardManager instanceof KeyguardManager) {
            // An empty callback does what null does on Android; the host (Robolectric) calls the
            // callback without a null check.
            ((KeyguardManager) keyguardManager).requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
            });
            setShowWhenLocked(true);
        } else {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // 设置沉浸式状态栏
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // SYSTEM_UI_FLAG_LAYOUT_STABLE、SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN使内容扩展至状态栏
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // setSystemUiVisibility replaces the whole flag set, so this call overrides the one a few
        // lines above and adds hidden navigation with sticky immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // The layout chosen here decides which group of view fields below is filled in and which
        // branch every later useCardLayout check takes.
        if (!useCardLayout) {
            setContentView(R.layout.activity_screen_device_tv);
        } else {
            setContentView(R.layout.activity_plat_screen);
        }

        final Object systemService = getSystemService(Context.VIBRATOR_SERVICE);
        if (systemService instanceof Vibrator) {
            vibrator = (Vibrator) systemService;
        }

        // On first launch remote mode 2 is stored, so the read further down and any later read see
        // an explicit value.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if (!preferences.contains("control_mode")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("control_mode", 2);
            editor.apply();
        }

        if (!useCardLayout) {
            contentLayout = findViewById(R.id.content_layout);
            remoteLayout = findViewById(R.id.control_mode_touch_tips);
            modeIcon = findViewById(R.id.tv_mode_title);
            screenCutView = findViewById(R.id.tv_screen_cut);
            roundProgress = findViewById(R.id.receive_image_progress);
            // When isVersionAtLeast returns true for cut_version, the screenshot button is hidden
            // and a screenshot in progress is not resumed; startScreenshot makes the same check.
            if (VersionChecker.isVersionAtLeast(getString(com.huawei.belderel.R.string.cut_version))) {
                screenCutView.setVisibility(View.GONE);
            } else {
                // As in the card layout below, a missing preference counts as not receiving.
                if (PrefsUtil.getBoolean(this, "is_receiving_screenshot", false)) {
                    startScreenshot();
                }
            }

            OverlayPermissionChecker overlayPermissionChecker = OverlayPermissionChecker.getInstance();
            String[] ps = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The screenshot button is also hidden when hasPermissions returns false for the two
            // storage permissions.
            if (!overlayPermissionChecker.hasPermissions(this, ps)) {
                screenCutView.setVisibility(View.GONE);
            }
            shutDownImage = findViewById(R.id.iv_shut_down);
            keyEnterImage = findViewById(R.id.key_enter);
            keyDownImage = findViewById(R.id.key_down);
            keyUpImage = findViewById(R.id.key_up);
            keyRightImage = findViewById(R.id.key_right);
            keyLeftImage = findViewById(R.id.key_left);
            backImage = findViewById(R.id.img_back);
            homeImage = findViewById(R.id.img_home);
            menuImage = findViewById(R.id.img_menu);
            touchLayout = findViewById(R.id.key_board);
            volumeUpView = findViewById(R.id.volume_plus);
            volumeDownView = findViewById(R.id.volume_reduce);
            toastLayout = findViewById(R.id.toast_layout);

            screenshotCard = findViewById(R.id.screenshot_outside_cardView);
            screenshotImage = findViewById(R.id.screenshot_img);
            roundProgress = findViewById(R.id.receive_image_progress);

            exitLayout = findViewById(R.id.exit_layout);
            exitLayout.setOnTouchListener(exitTouchListener);
            if (TextUtils.equals(BelneVexUtils.getCurrentHdType(), "0072")) {
                homeImage.setImageResource(R.drawable.belnevex_ic_home_hegel_screen);
            }
        } else {
            // Every card is given the same radius, color, shadow and mask by styleCardLayout; only
            // some of them also get setBackgroundStyle(1).
            cardLayout = findViewById(R.id.control_mode_touch_tips_plat);
            styleCardLayout(cardLayout);

            keyBoardLayout = findViewById(R.id.key_board);
            styleCardLayout(keyBoardLayout);
            keyBoardLayout.setBackgroundStyle(1);
            keyEnterView = findViewById(R.id.key_enter);
            keyDownView = findViewById(R.id.key_down);
            keyUpView = findViewById(R.id.key_up);
            keyRightView = findViewById(R.id.key_right);
            keyLeftView = findViewById(R.id.key_left);

            controlCenterLayout = findViewById(R.id.cl_control_center_plat);
            styleCardLayout(controlCenterLayout);
            controlCenterLayout.setBackgroundStyle(1);

            screenCutLayout = findViewById(R.id.cl_screen_cut_plat);
            styleCardLayout(screenCutLayout);
            screenCutLayout.setBackgroundStyle(1);
            screenCutView = findViewById(R.id.cut_img_plat);

            shutDownLayout = findViewById(R.id.cl_shut_down_screen_plat);
            styleCardLayout(shutDownLayout);
            shutDownLayout.setBackgroundStyle(1);

            backLayout = findViewById(R.id.cl_back);
            styleCardLayout(backLayout);

            homeLayout = findViewById(R.id.cl_home);
            styleCardLayout(homeLayout);
            homeLayout.setBackgroundStyle(1);

            menuLayout = findViewById(R.id.cl_menu);
            styleCardLayout(menuLayout);
            menuLayout.setBackgroundStyle(1);

            volumeUpView = findViewById(R.id.add_img);
            volumeDownView = findViewById(R.id.miners_img);
            volumeLayout = findViewById(R.id.cl_volume);
            styleCardLayout(volumeLayout);
            toastLayout = findViewById(R.id.toast_layout);

            exitLayout = findViewById(R.id.exit_layout_plat);
            contentLayout = findViewById(R.id.belnevex_remote_control_root_view);
            exitLayout.setOnTouchListener(exitTouchListener);

            screenshotCard = findViewById(R.id.screenshot_outside_cardView);
            roundProgress = findViewById(R.id.receive_image_progress);
            screenshotImage = findViewById(R.id.screenshot_img);

            // No version check here: startScreenshot makes it itself and returns early, so the
            // call is safe to make directly.
            if (PrefsUtil.getBoolean(this, "is_receiving_screenshot", false)) {
                startScreenshot();
            }

            OverlayPermissionChecker overlayPermissionChecker = OverlayPermissionChecker.getInstance();
            String[] ps = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!overlayPermissionChecker.hasPermissions(this, ps)) {
                screenCutView.setVisibility(View.GONE);
            }
        }

        // The screenshot card, mode icon and screenshot button go to clickListener; the key,
        // volume and system buttons go to menuClickListener.
        screenshotCard.setOnClickListener(clickListener);
        volumeUpView.setOnClickListener(menuClickListener);
        volumeDownView.setOnClickListener(menuClickListener);
        if (!useCardLayout) {
            modeIcon.setOnClickListener(clickListener);
            screenCutView.setOnClickListener(clickListener);
            shutDownImage.setOnClickListener(menuClickListener);
            backImage.setOnClickListener(menuClickListener);
            homeImage.setOnClickListener(menuClickListener);
            menuImage.setOnClickListener(menuClickListener);
            keyEnterImage.setOnClickListener(menuClickListener);
            keyDownImage.setOnClickListener(menuClickListener);
            keyUpImage.setOnClickListener(menuClickListener);
            keyRightImage.setOnClickListener(menuClickListener);
            keyLeftImage.setOnClickListener(menuClickListener);
        } else {
            controlCenterLayout.setOnClickListener(menuClickListener);
            screenCutLayout.setOnClickListener(clickListener);
            shutDownLayout.setOnClickListener(menuClickListener);
            backLayout.setOnClickListener(menuClickListener);
            homeLayout.setOnClickListener(menuClickListener);
            menuLayout.setOnClickListener(menuClickListener);
            keyEnterView.setOnClickListener(menuClickListener);
            keyDownView.setOnClickListener(menuClickListener);
            keyUpView.setOnClickListener(menuClickListener);
            keyRightView.setOnClickListener(menuClickListener);
            keyLeftView.setOnClickListener(menuClickListener);
        }

        // Long-click and touch listeners go only to buttons that can repeat or be held: volume,
        // the D-pad, and in the card layout also home and menu.
        volumeUpView.setOnLongClickListener(longClickListener);
        volumeDownView.setOnLongClickListener(longClickListener);
        if (!useCardLayout) {
            keyEnterImage.setOnLongClickListener(longClickListener);
            keyDownImage.setOnLongClickListener(longClickListener);
            keyUpImage.setOnLongClickListener(longClickListener);
            keyRightImage.setOnLongClickListener(longClickListener);
            keyLeftImage.setOnLongClickListener(longClickListener);
        } else {
            homeLayout.setOnLongClickListener(longClickListener);
            menuLayout.setOnLongClickListener(longClickListener);
            keyEnterView.setOnLongClickListener(longClickListener);
            keyDownView.setOnLongClickListener(longClickListener);
            keyUpView.setOnLongClickListener(longClickListener);
            keyRightView.setOnLongClickListener(longClickListener);
            keyLeftView.setOnLongClickListener(longClickListener);
        }

        volumeUpView.setOnTouchListener(keyTouchListener);
        volumeDownView.setOnTouchListener(keyTouchListener);
        if (!useCardLayout) {
            keyDownImage.setOnTouchListener(keyTouchListener);
            keyUpImage.setOnTouchListener(keyTouchListener);
            keyRightImage.setOnTouchListener(keyTouchListener);
            keyLeftImage.setOnTouchListener(keyTouchListener);
            keyEnterImage.setOnTouchListener(keyTouchListener);
        } else {
            keyDownView.setOnTouchListener(keyTouchListener);
            keyUpView.setOnTouchListener(keyTouchListener);
            keyRightView.setOnTouchListener(keyTouchListener);
            keyLeftView.setOnTouchListener(keyTouchListener);
            keyEnterView.setOnTouchListener(keyTouchListener);
            homeLayout.setOnTouchListener(keyTouchListener);
            menuLayout.setOnTouchListener(keyTouchListener);
        }

        // socket链接失败时，直接关闭界面
        if (!ScreenController.InstanceHolder.instance.isStarted()) {
            Logger.logWarn(true, LOG_TAG, "WebSocketManager.getInstance().getWebSocketTv() is null");
            // finish() does not return, so the rest of onCreate still runs and registers the
            // receiver and bus listener, which onDestroy then unregisters.
            finish();
        }

        // Mode 1 shows the key pad and removes the touch listener from the swipe area; mode 2
        // shows the swipe area and calls updateTouchListener. Any other stored value leaves both
        // views as the layout set them.
        int controlMode = preferences.getInt("control_mode", 2);
        if (!useCardLayout) {
            // Only the plain layout keeps the mode in the mode icon's tag.
            modeIcon.setTag(controlMode);
        }
        if (controlMode == 1) {
            if (!useCardLayout) {
                modeIcon.setImageResource(R.drawable.ic_touch_white);
                touchLayout.setVisibility(View.VISIBLE);
                remoteLayout.setVisibility(View.INVISIBLE);
                remoteLayout.setOnTouchListener(null);
            } else {
                keyBoardLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                cardLayout.setOnTouchListener(null);
            }
        } else if (controlMode == 2) {
            if (!useCardLayout) {
                modeIcon.setImageResource(R.drawable.ic_remote_white);
                touchLayout.setVisibility(View.INVISIBLE);
                remoteLayout.setVisibility(View.VISIBLE);
            } else {
                keyBoardLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
            }
            updateTouchListener();
        } else {
            Logger.logInfo(false, LOG_TAG, "don't handle this branch");
        }
        ScreenController screenController = ScreenController.InstanceHolder.instance;
        ScreenConnectionListener connectionListener = new ScreenConnectionListener(this);
        // The connection listener is handed to RemoteControlManager as its close callback only
        // when the controller's version field is 1.
        if (screenController.version == 1) {
            RemoteControlManager.getInstance().mSaveCloseCallback = connectionListener;
        }
        closeDialogReceiver = new CloseDialogReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeDialogReceiver, intentFilter);
        // Subscribes resultListener to the three keys that onDeviceEvent handles.
        KeyedEventBus.register(resultListener, 2, "device_Deleted", "screenshot_finish",
                "screenshot_receive_percentage_update");
    }

    @Override
    public void onDestroy() {
        // Runs for duplicate instances too, which is why the receiver and the flag are guarded
        // below.
        super.onDestroy();
        Logger.logInfo(true, LOG_TAG, " onDestroy");
        KeyedEventBus.unregister(resultListener);
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
        if (!isDuplicateInstance) {
            SecurityFlags.activeFlag.set(false);
        }
        if (handler != null) {
            // Passing null drops every pending callback and message, including the long-press,
            // screenshot-timeout and delayed-finish codes, so none of them runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu key presses are consumed so they cannot close or change the screen; other
        // keys go to the default handling.
        if (event == null) {
            return false;
        }
        int keyCode2 = event.getKeyCode();
        if (keyCode2 == KeyEvent.KEYCODE_BACK || keyCode2 == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo(true, LOG_TAG, " onPause");
        // Leaving the foreground stops the screenshot timer started in the base class.
        stopScreenshotTimer();
    }

    @Override
    public void onResume() {
        Logger.logError(true, LOG_TAG, " onResume");
        super.onResume();
        // Stores the current formatted time as the BI device tag on every resume.
        BiReporter.deviceTag = BiUtils.getFormattedTime();

        final Object systemService = getSystemService(Context.KEYGUARD_SERVICE);
        // The screen finishes itself whenever the keyguard is not locked, so it only stays open
        // over the lock screen.
        if (systemService instanceof KeyguardManager && !((KeyguardManager) systemService).isKeyguardLocked()) {
            finish();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system clears hidden navigation when the user interacts, so the immersive flags are
        // set again each time the window regains focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Disables the screenshot button and shows the progress ring with the saved percentage, then
     * starts a 15 s timeout that hides the ring if no finish event arrives.
     */
    @Override
    public void startScreenshot() {
        if (VersionChecker.isVersionAtLeast(getString(com.huawei.belderel.R.string.cut_version))) {
            Logger.logError(true, LOG_TAG, "version is too old");
            return;
        }
        if (!useCardLayout) {
            // Only the plain layout branch checks for null views; the card layout branch relies on
            // onCreate having found them.
            if (screenCutView == null || roundProgress == null) {
                return;
            }
            // TvCutShot按钮点击后图标消失，截图结束后图标再次显示
            screenCutView.setEnabled(false);
            screenCutView.setVisibility(View.GONE);
            roundProgress.setVisibility(View.VISIBLE);
        } else {
            screenCutLayout.setEnabled(false);
            screenCutView.setVisibility(View.INVISIBLE);
            roundProgress.setVisibility(View.VISIBLE);
        }

        // Resumes from the stored percentage: a screenshot saved at 40 shows 40 straight away, and
        // a fresh one shows 0.
        int percentage = PrefsUtil.getInt(this, "receiving_screenshot_percentage", 0);
        roundProgress.setProgress(percentage);
        if (handler == null) {
            Logger.logError(true, LOG_TAG, " mHandler is null.");
            return;
        }
        // 时间到了后，隐藏截屏动画(关键帧未收到或手机未成功接收)
        handler.removeMessages(4000);
        handler.sendEmptyMessageDelayed(4000, 15000L);
    }

    @Override
    public void onViewLongClick(View view) {
        if (view == null) {
            Logger.logInfo(true, LOG_TAG, "handleClickEvent screen view == null");
            return;
        }
        // The mode title toggles the control mode; the screenshot buttons take a screenshot only
        // while the TV reports power on; the screenshot card opens the detail view.
        if (view.getId() == R.id.tv_mode_title) {
            switchControlMode(false);
        } else if (view.getId() == R.id.tv_screen_cut || view.getId() == R.id.cl_screen_cut_plat) {
            if (!BelneVexUtils.isTvPowerOn()) {
                ToastUtil.showShortToast(com.huawei.belderel.R.string.trun_on_and_try_again);
                return;
            }
            if (vibrator != null) {
                // The vibration setting defaults to on when it has never been saved; the same read
                // appears before every vibration in this class.
                boolean mIsVibrateOpen = PrefsUtil.getBoolean(this, "key_remote_control_vibrate", true);
                if (mIsVibrateOpen) {
                    // 震动50ms
                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
            checkStoragePermission();
            BiReporter.reportScreenshot();
        } else if (view.getId() == R.id.screenshot_outside_cardView) {
            openScreenshotDetail(view, true);
        } else {
            Logger.logDebug(false, LOG_TAG, new Object[]{"id ==", view.getId()});
        }
    }

    @Override
    public void onDeviceEvent(KeyedEventBus.Event event2) {
        if (event2 == null) {
            return;
        }
        // Events with an empty key are ignored. The device entity comes from the intent extra
        // "entity_key", and the progress value or file path comes from the payload.
        String eventType = event2.key;
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        Serializable key = null;
        Intent intent = event2.intent;
        if (intent != null) {
            key = new SafeIntent(intent).getSerializableExtra("entity_key");
        }
        Object object = event2.payload;
        switch (eventType) {
            case "device_Deleted":
                Logger.logInfo(true, LOG_TAG, "event: " + "DEVICE_DELETED");
                if (key != null && key instanceof HilinkDeviceEntity) {
                    HilinkDeviceEntity deviceEntity = (HilinkDeviceEntity) key;
                    String deviceId = BelneVexUtils.getCurrentDeviceId();
                    // Only the deletion of the device currently being controlled closes the
                    // connection and the screen; deleting other devices is ignored.
                    if (TextUtils.equals(deviceId, deviceEntity.getDeviceId())) {
                        ScreenController.InstanceHolder.instance.close();
                        finish();
                    }
                }
                break;
            case "screenshot_receive_percentage_update":
                if (object instanceof Integer) {
                    int progress = (int) object;
                    updateProgress(progress);
                }
                break;
            case "screenshot_finish":
                if (object instanceof String) {
                    String data = (String) object;
                    setScreenshotPath(data);
                }
                // The progress ring is hidden and the screenshot shown even when the payload is
                // not a String and no path was set.
                hideScreenshotProgress();
                showScreenshot();
                break;
            default:
                break;
        }
    }

    /**
     * Undoes startScreenshot: restores the button, hides the ring and cancels the timeout. It also
     * clears the saved flag and percentage, so a recreated screen does not bring back the spinner.
     */
    public final void hideScreenshotProgress() {
        if (!useCardLayout) {
            if (screenCutView == null) {
                return;
            }
            if (roundProgress == null) {
                return;
            }
            roundProgress.setVisibility(View.GONE);
            screenCutView.setEnabled(true);
            screenCutView.setImageResource(R.drawable.ic_screenshot_white);
            screenCutView.setVisibility(View.VISIBLE);
        } else {
            screenCutLayout.setEnabled(true);
            roundProgress.setVisibility(View.GONE);
            screenCutView.setVisibility(View.VISIBLE);
        }
        // handler is used here without a null check, unlike the other handler uses in this
        // class.
        if (handler.hasMessages(4000)) {
            handler.removeMessages(4000);
        }
        PrefsUtil.saveBoolean(this, "is_receiving_screenshot", false);
        PrefsUtil.saveInt(this, "receiving_screenshot_percentage", 0);
    }

    @Override
    public void onRemoteTouch(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return;
        }
        // Turns a gesture on the swipe area into one key press, or into a repeating key while the
        // finger is held.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.logInfo(false, LOG_TAG, "mTouchTips/mTouchTipsHegel down");
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                touchX = touchDownX;
                touchY = touchDownY;
                Logger.logInfo(false, LOG_TAG, touchX, " ,", touchDownY);
                if (handler == null) {
                    Logger.logError(true, LOG_TAG, " mHandler is null.");
                    return;
                }
                // 在这个时长之内没有松开手指，就是长按
                handler.sendEmptyMessageDelayed(1001, 500L);
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.logInfo(false, LOG_TAG, "mTouchTips/mTouchTipsHegel move");
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (vibrator != null) {
                    boolean mIsVibrateOpen = PrefsUtil.getBoolean(this, "key_remote_control_vibrate", true);
                    if (mIsVibrateOpen) {
                        // 松手时震动50ms
                        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                }
                Logger.logInfo(false, LOG_TAG, "mTouchTips/mTouchTipsHegel up");
                if (handler == null) {
                    Logger.logError(true, LOG_TAG, " mHandler is null.");
                    return;
                }
                // Removing 1001 here means a quick tap or swipe never counts as a long press.
                handler.removeMessages(1001);
                // Example: down at (100,100) and up at (100,40) within 500 ms gives dy = -60, so
                // one DPAD_UP is sent. After a long press the repeat task is stopped instead.
                if (!isKeyPressed) {
                    computeSwipeKey();
                    sendKeyToTv(keyCode);
                    if (ScreenController.InstanceHolder.instance.isReconnecting()) {
                        ToastUtil.showShortToast(com.huawei.belderel.R.string.mode_and_device_reconnecting);
                    }
                } else {
                    stopKeyRepeat();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionResult(int requestCode, int result) {
        // Only request code 0, the screenshot storage permission, is handled.
        if (requestCode == 0) {
            onScreenshotPermission(result);
        }
    }

    @Override
    public void onViewClick(View view) {
        // Vibration happens before the null check, so a null view still vibrates but sends
        // nothing.
        if (vibrator != null) {
            boolean mIsVibrateOpen = PrefsUtil.getBoolean(this, "key_remote_control_vibrate", true);
            if (mIsVibrateOpen) {
                // 点击时震动50ms
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
        if (view == null) {
            return;
        }
        // Each branch accepts both the card layout id and the plain layout id of the same button.
        if (view.getId() == R.id.cl_menu || view.getId() == R.id.img_menu) {
            keyCode = KeyEvent.KEYCODE_MENU;
            BiReporter.reportEvent("BIReportControlMenu");
        } else if (view.getId() == R.id.cl_home || view.getId() == R.id.img_home) {
            keyCode = KeyEvent.KEYCODE_HOME;
            BiReporter.reportEvent("BIReportControlHome");
        } else if (view.getId() == R.id.cl_back || view.getId() == R.id.img_back) {
            keyCode = KeyEvent.KEYCODE_BACK;
            BiReporter.reportEvent("BIReportControlBack");
        } else if (view.getId() == R.id.add_img || view.getId() == R.id.volume_plus) {
            keyCode = KeyEvent.KEYCODE_VOLUME_UP;
            BiReporter.reportEvent("BIReportVolumeUp");
        } else if (view.getId() == R.id.miners_img || view.getId() == R.id.volume_reduce) {
            keyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
        } else if (view.getId() == R.id.cl_shut_down_screen_plat || view.getId() == R.id.iv_shut_down) {
            keyCode = KeyEvent.KEYCODE_POWER;
            BiReporter.reportEvent("BIReportControlPower");
        } else if (view.getId() == R.id.cl_control_center_plat) {
            // KeyEvent.getMaxKeyCode() serves only as a marker for the control center; the check
            // below sends it with sendControlCenter instead of as a key click.
            keyCode = KeyEvent.getMaxKeyCode();
            BiReporter.reportEvent("BIReportControlCenter");
        } else if (view.getId() == R.id.key_enter) {
            keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        } else if (view.getId() == R.id.key_down) {
            keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
        } else if (view.getId() == R.id.key_up) {
            keyCode = KeyEvent.KEYCODE_DPAD_UP;
        } else if (view.getId() == R.id.key_right) {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else if (view.getId() == R.id.key_left) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            Logger.logError(true, LOG_TAG, new StringBuilder().append("switchBothKeyEvent, No match key.").append(view.getId()).toString());
        }
        // Any button press stops the screenshot timer, and a toast warns that input may be lost
        // while the controller is reconnecting.
        stopScreenshotTimer();
        if (ScreenController.InstanceHolder.instance.isReconnecting()) {
            ToastUtil.showShortToast(com.huawei.belderel.R.string.mode_and_device_reconnecting);
        }
        if (keyCode == KeyEvent.getMaxKeyCode()) {
            ScreenController.InstanceHolder.instance.sendControlCenter();
        } else {
            sendKeyToTv(keyCode);
        }
    }

    @Override
    public void onKeyPressed(int key) {
        // The switch values are the message codes this class posts to handler, such as 1001 from
        // onRemoteTouch and 4000 from startScreenshot.
        switch (key) {
            case 1001:
                // A finger held over 500 ms marks a long press; its direction comes from the
                // current finger position, and the repeat task keeps sending it until ACTION_UP
                // calls stopKeyRepeat.
                isKeyPressed = true;
                computeSwipeKey();
                startRepeatTask();
                break;
            case 2001:
                // Stores the key so the later up event (2002) is sent for the same key even if
                // keyCode changes in between.
                pendingKeyCode = keyCode;
                KeyEventInfo keyEventInfo = new KeyEventInfo(pendingKeyCode, KeyEvent.ACTION_DOWN);
                ScreenController.InstanceHolder.instance.sendLongClick(keyEventInfo);
                break;
            case 2002:
                if (pendingKeyCode != -1) {
                    KeyEventInfo upKeyEventInfo = new KeyEventInfo(pendingKeyCode, KeyEvent.ACTION_UP);
                    ScreenController.InstanceHolder.instance.sendLongClick(upKeyEventInfo);
                    pendingKeyCode = -1;
                }
                break;
            case 4000:
                // The 15 s screenshot timeout ran out without a finish event.
                hideScreenshotProgress();
                break;
            case 4001:
                hideScreenshotCard();
                break;
            case 1004:
                // Shows the toast layout, then finishes the activity 500 ms later through code
                // 1005.
                toastLayout.setVisibility(View.VISIBLE);
                if (handler == null) {
                    Logger.logError(true, LOG_TAG, " mHandler is null.");
                    return;
                }
                Message message = handler.obtainMessage(1005);
                handler.sendMessageDelayed(message, 500);
                break;
            case 1005:
                finish();
                break;
            default:
                break;
        }
    }

    public void sendKeyToTv(int key) {
        Logger.logDebug(false, LOG_TAG, "Client sendKeyToTv , key = ", key);
        // Every single key press goes through here to ScreenController.sendKeyClick.
        ScreenController.InstanceHolder.instance.sendKeyClick(key, 1);
    }

    public final void computeSwipeKey() {
        // Moves shorter than 20 px count as a tap; otherwise the axis with the larger movement
        // decides the direction. Example: dx = 30, dy = -10 gives a distance of about 31.6, and
        // since |dx| > |dy| with dx > 0 the key is DPAD_RIGHT. dx = 15, dy = 10 gives about 18.0,
        // which is DPAD_CENTER.
        float dx = touchX - touchDownX;
        float dy = touchY - touchDownY;
        float absDx = Math.abs(dx);
        float absDy = Math.abs(dy);
        float distance = (float) Math.sqrt(absDy * absDy + absDx * absDx);
        if (distance < 20) {
            keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
            Logger.logDebug(false, LOG_TAG, "distance too small , mKey = ", keyCode);
            return;
        }
        if (dy < 0 && absDy > absDx) {
            // 向上滑动
            keyCode = KeyEvent.KEYCODE_DPAD_UP;
        } else if (dy > 0 && absDy > absDx) {
            // 向下滑动
            keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
        } else if (dx > 0 && absDy < absDx) {
            // 向右滑动
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else if (dx < 0 && absDy < absDx) {
            // 向左滑动
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            // Reached when |dx| equals |dy|, such as dx = dy = 30, so an exact diagonal counts as
            // center.
            keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        Logger.logDebug(false, LOG_TAG, "mKey = ", keyCode);
    }

    public final void styleCardLayout(CardLayout cardLayout) {
        // Radius and shadow sizes are given in dp and converted to pixels with the application
        // context; the colors come from the activity's resources.
        cardLayout.setViewRadius(LayoutUtil.dpToPx(AppEnvironment.appContext, 40));
        cardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.plat_screen_bt_background));
        cardLayout.setShadow(LayoutUtil.dpToPx(AppEnvironment.appContext, 6),
                0,
                LayoutUtil.dpToPx(AppEnvironment.appContext, 3),
                ContextCompat.getColor(this, R.color.home_vision_view_shadow_color));
        cardLayout.setMaskColor(ContextCompat.getColor(this, R.color.plat_screen_bt_click_background));
    }

    /**
     * Raw screen X of the exit-gesture ACTION_DOWN. Raw coordinates keep this reference fixed
     * while contentLayout moves under the finger.
     */
    public float exitDownRawX;

    /**
     * 处理退出屏幕布局
     *
     * @param event 手指触摸事件
     */
    public final void handleExitTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.logDebug(false, LOG_TAG, "ExitTouch down");
                exitDownRawX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.logDebug(false, LOG_TAG, "ExitTouch move");
                float moveX = event.getRawX() - exitDownRawX;
                // Negative offsets are clamped to 0, so the content can only be dragged to the
                // right.
                if (moveX < 0) {
                    moveX = 0;
                }
                Logger.logDebug(false, LOG_TAG, "moveX :", moveX);
                contentLayout.setTranslationX(moveX);
                float width = contentLayout.getWidth();
                // A width of zero or less returns before the division below.
                if (width <= 0) {
                    return;
                }
                // Opacity falls as the view slides: width 1000 with translation 250 gives alpha
                // 0.75. It is only applied when the view has a background.
                float alpha = (width - contentLayout.getTranslationX()) / width;
                Logger.logDebug(false, LOG_TAG, "alpha :", alpha);
                if (contentLayout.getBackground() != null) {
                    contentLayout.setAlpha(alpha);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.logDebug(false, LOG_TAG, "ExitTouch up");
                // A release more than 10% of the width to the right closes the screen. For width
                // 1000, a drag of 150 passes the 100 px threshold and slides out; a drag of 80
                // springs back.
                if (event.getRawX() - exitDownRawX > contentLayout.getWidth() * 0.1f) {
                    animateExitLayout(contentLayout.getWidth() - contentLayout.getLeft(), true);
                } else {
                    animateExitLayout(-contentLayout.getLeft(), false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 启动退出屏幕布局动画
     *
     * @param alpha 平移的目标位置
     * @param isSlideLeft 是否添加动画结束监听
     */
    public final void animateExitLayout(float alpha, boolean isSlideLeft) {
        // The first parameter is the target translationX, not an opacity. The update listener
        // receives each frame over the 250 ms run.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationX", alpha);
        animator.addUpdateListener(new ScreenAnimationUpdateListener(this));
        animator.setDuration(250).start();
        // The end listener is added after start(), but it still gets the end callback because the
        // animation finishes on a later frame. Only the slide-out case adds it.
        if (isSlideLeft) {
            animator.addListener(new ScreenAnimationEndListener(this));
        }
    }
}
