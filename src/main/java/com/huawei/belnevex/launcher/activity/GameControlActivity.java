/*
 * Turns touches on a game control view into remote input for the current game. Each touch is
 * scaled from the sizes in screenWidth and screenHeight to the size held by GameControlSingleton.
 * It is then serialized with a running count and sent raw to the HDDeviceId device, and also
 * replayed as an absolute event through ControlHub's touch server. onCreate builds the view, the
 * floating button, the controller modes and the guide dialog, and finishes at once unless the
 * status listener from GameControlSingleton exists with status 0. updateLayoutSize runs on every
 * resume, focus change and configuration change to refit the view and the scaling divisors, and
 * onResume and onDestroy bracket a reported time span.
 */
package com.huawei.belnevex.launcher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import app.common.ui.util.AppEnvironment;
import bi.analytics.BiUtils;
import app.launcher.listeners.GameScreenStateListener;
import app.sensor.bridge.ControlHub;
import app.sensor.bridge.PointerTouchController;
import app.sensor.bridge.TouchController;
import app.sensor.bridge.TouchDispatcher;
import app.connection.ConnectionManager;
import app.home.view.GameGuideDialog;
import app.ui.dialog.effect.DrawableHolder;
import app.dorvotix.DorvotixStatusNotifier;
import app.device.dialog.HdControlCommands;
import app.blur.CastHelper;
import app.blur.JsonUtils;
import app.blur.LauncherPrefs;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.TimeUtils;
import app.migration.CapabilityChecker;
import report.event.BiSession;
import report.event.BiReporter;
import app.home.controller.link.MessageBean;
import app.home.controller.link.NameClassPair;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.cast.CastBaseActivity;
import com.huawei.belnevex.launcher.data.EnumGameControlType;
import com.huawei.belnevex.launcher.data.entity.CastStatusInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.MotionInfo;
import com.huawei.belnevex.launcher.data.game.DorvotixConnectStatus;
import com.huawei.belnevex.launcher.data.game.Game;
import com.huawei.belnevex.launcher.data.game.GameControlSingleton;
import com.huawei.belnevex.launcher.utils.ScreenDetector;
import com.huawei.belnevex.launcher.view.GlobalMenuLayout;
import com.huawei.belnevex.launcher.view.castplus.ExpandFloatingButton;
import com.huawei.belnevex.launcher.view.castplus.ExpandOrientation;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forwards touches on the game control view to the connected device.
 */
public class GameControlActivity extends CastBaseActivity {
    public static final String TAG = "GameControlActivity";
    /**
     * MessageBean types handled by detectConnectionStatus.
     */
    private static final String CONNECT_STATUS = "statusChange";
    private static final String TOAST_START = "multiWindowStart";
    /**
     * Names carried by the NameClassPair events posted in onResume and onStop.
     */
    private static final String START_ASYNC_CONTROL = "startAsyncControl";
    private static final String STOP_ASYNC_CONTROL = "stopAsyncControl";
    /**
     * Boolean preference that decides whether onResume expands or collapses the floating button.
     */
    private static final String IS_EXPAND_KEY = "isExpand";
    /**
     * Delay in milliseconds before onResume expands or collapses the floating button.
     */
    private static final int DELAY_START_VALUE = 100;
    public ConstraintLayout gameControlView;
    public Game currentGame;
    /**
     * Sequence number stored as count in every touch frame, real or empty. It is read and then
     * incremented, so the first frame carries 0.
     */
    public int touchCount = 0;
    /**
     * Loaded from and saved to the gameGuideShownTimes preference. The guide dialog appears only
     * while the loaded value is below 5.
     */
    public int guideShownTimes = 0;
    /**
     * Touch scaling divides by these. They keep the 1920x1080 defaults until a branch of
     * updateLayoutSize overwrites them.
     */
    public int screenWidth = 1920;
    public int screenHeight = 1080;
    public DrawerLayout drawerLayout;
    public ScreenDetector screenDetector;
    public Context activityContext;
    /**
     * Bound to the looper of the thread that creates the activity. onDestroy clears every pending
     * action on it.
     */
    public Handler handler = new Handler();
    public GlobalMenuLayout globalMenuLayout;
    public ExpandFloatingButton floatingButton;

    /**
     * Sends an empty touch frame for the given activity.
     *
     * @param activity activity
     */
    public static void dispatchEmptyTouchInfo(GameControlActivity activity) {
        // Only forwards to sendEmptyTouchInfo, which also advances touchCount.
        activity.sendEmptyTouchInfo();
    }

    public final void updateLayoutSize() {
        ScreenUtils.applyTargetDensity(this);
        // The local screenHeight and screenWidth shadow the fields. Both branches write the
        // fields.
        screenDensity = ScreenUtils.getScreenAspectRatio(getApplicationContext());
        final int screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
        final int screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());

        // 16:9 control area over the full screen width
        if (CapabilityChecker.isSupportedDevice() && CapabilityChecker.isFullScreenMode()) {
            ConstraintLayout constraintLayout = findViewById(R.id.game_control_view);
            ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
            // Integer math truncates. Example: a width of 2340 gives 2340 * 9 / 16 = 1316, so the
            // view is 2340x1316 and those become the touch divisors.
            layoutParams.height = screenWidth * 9 / 16;
            layoutParams.width = screenWidth;
            this.screenWidth = layoutParams.width;
            this.screenHeight = layoutParams.height;
            constraintLayout.setLayoutParams(layoutParams);
            // The fields hold the control view size, so touch scaling uses it as divisors.
            setScreenSize(screenWidth, screenHeight);
            // Returning here skips the second branch, so in full-screen mode the height-based
            // layout is never used.
            return;
        }
        // Applies when the value from getScreenAspectRatio is above 1.8. The view takes the full
        // height with a width of height * 16 / 9; for example, a height of 1080 gives a width of
        // 1920.
        if (screenDensity > 1.8) {
            final ViewGroup.LayoutParams layoutParams = gameControlView.getLayoutParams();
            layoutParams.height = screenHeight;
            layoutParams.width = screenHeight * 16 / 9;
            this.screenWidth = layoutParams.width;
            this.screenHeight = layoutParams.height;
            gameControlView.setLayoutParams(layoutParams);
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Unlike the full-screen branch, the floating button here receives the display metrics
            // size, not the size of the view.
            setScreenSize(metrics.widthPixels, metrics.heightPixels);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(MessageBean content) {
        // A current game is required because the statusChange case compares package names against
        // it.
        if (content == null || currentGame == null) {
            LogUtil.logInfo(TAG, "content or curGame is null.");
            return;
        }
        final String type = content.type;

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(content.value)) {
            return;
        }

        // Clamping runs for every message with a non-empty type and value, before the type is
        // checked.
        if (floatingButton != null) {
            floatingButton.clampLocation();
        }

        switch (type) {
            case CONNECT_STATUS:
                // value is JSON whose castStatusInfo field holds a nested JSON string, which is
                // parsed into CastStatusInfo.
                CastStatusInfo mCastStatusInfo = JsonUtils.parseObject(
                        JsonUtils.parseJsonObject(content.value).getString("castStatusInfo"), CastStatusInfo.class);
                if (mCastStatusInfo == null) {
                    LogUtil.logInfo(TAG, "Invalid cast status");
                    return;
                }
                String packageName = mCastStatusInfo.getPackageName();
                // Any package other than the current game's, including null, finishes the
                // activity. Objects.equals treats two nulls as equal.
                if (!Objects.equals(packageName, currentGame.getPackageName())) {
                    LogUtil.logInfo(TAG, "hd quit the game");
                    finish();
                }
                break;
            case TOAST_START:
                LogUtil.logWarning(TAG, "detect multi-window start in game control activity, exit and show toast");
                // This case does not call finish; the whole message is handed to CastHelper.
                CastHelper.showMultiWindowStart(content);
                break;
            default:
                LogUtil.logInfo(TAG, "unhandled content");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectGameConnectionStatus(DorvotixConnectStatus dorvotixConnectStatus) {
        if (dorvotixConnectStatus == null) {
            LogUtil.logInfo(TAG, "dorvotixConnectStatus is null.");
            return;
        }
        // Any status other than 0 ends the activity, matching the readiness rule in onCreate.
        if (dorvotixConnectStatus.getStatus() != 0) {
            finish();
        }
    }

    public final void sendEmptyTouchInfo() {
        // A frame with pointer count -1, empty coordinate arrays and action 0, serialized the same
        // way as real touches and carrying the next count.
        MotionInfo eventInfo = new MotionInfo();
        eventInfo.setActionIndex(0);
        eventInfo.setActionMasked(0);
        eventInfo.setPointerCount(-1);
        eventInfo.setxArray(new float[0]);
        eventInfo.setyArray(new float[0]);
        Map<String, Object> touchInfo = new HashMap<>();
        touchInfo.put("eventInfo", eventInfo);
        touchInfo.put("count", touchCount++);
        LogUtil.logTrace(TAG, " send touch info:" + JsonUtils.toJsonString(touchInfo));
        ConnectionManager.getInstance()
                .sendRaw(HDDeviceId.getDeviceId(), JsonUtils.toJsonString(touchInfo));
    }

    @Override
    public void onBackPressed() {
        LogUtil.logWarning(TAG, "System back clicked");
        // 退出灵控
        this.finish();
        // finish only schedules teardown, so the flag is set before onDestroy runs.
        GameControlSingleton.GAME_CONTROL_SINGLETON.setIsQuitByUser(true);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LogUtil.logWarning(TAG, "onConfiguration changed");
        updateLayoutSize();
        ScreenUtils.applyTargetDensity(this);
        ScreenUtils.setImmersiveWindow(getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorvotixStatusNotifier dorvotixStatusListener = GameControlSingleton.GAME_CONTROL_SINGLETON.getDorvotixStatusListener();
        // Stops before any view or listener is set up.
        if (dorvotixStatusListener == null || dorvotixStatusListener.status != 0) {
            LogUtil.logInfo(TAG, "dorvotix service is not ready");
            finish();
            return;
        }
        this.activityContext = this;
        Window window = getWindow();
        // 设置屏幕常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenUtils.setImmersiveWindow(window);

        guideShownTimes = LauncherPrefs.getInt(AppEnvironment.appContext, "gameGuideShownTimes", 0);
        // May be null, in which case detectConnectionStatus ignores every message.
        currentGame = GameControlSingleton.GAME_CONTROL_SINGLETON.getCurGame();
        setContentView(R.layout.activity_game);
        gameControlView = findViewById(R.id.game_control_view);
        if (gameControlView == null) {
            LogUtil.logInfo(TAG, "constraintLayout is null");
            finish();
        } else {
            // The stored type indexes EnumGameControlType, so its ordinal equals the stored value.
            // Types 0 and 1 get the background at once; the others get it only from the delayed
            // post below.
            int controlType = LauncherPrefs.getInt(this.activityContext, "gameControlType", 0);
            int ordinal = EnumGameControlType.values()[controlType].ordinal();
            if (ordinal == 0 || ordinal == 1) {
                gameControlView.setBackgroundResource(R.drawable.game_control_bg);
            }
            // Every type gets the background after 15000 ms. This is posted on handler, so the
            // removeCallbacksAndMessages call in onDestroy cancels it.
            handler.postDelayed(() -> gameControlView.setBackgroundResource(R.drawable.game_control_bg), 15000);

            // Consumes every touch and sends it two ways: as a JSON frame through
            // ConnectionManager and as an absolute event through ControlHub's touch server.
            gameControlView.setOnTouchListener((v, event) -> {
                LogUtil.logTrace(TAG, " receive touch info");
                // Works on a copy without history, so the original event is left as it is. The
                // copy is recycled at the end.
                MotionEvent touchEvent = MotionEvent.obtainNoHistory(event);

                if (touchEvent == null) {
                    LogUtil.logInfo(TAG, "motion event is null");
                } else {
                    MotionInfo eventInfo = new MotionInfo();
                    eventInfo.setPointerCount(touchEvent.getPointerCount());
                    float[] xArray = new float[touchEvent.getPointerCount()];
                    float[] yArray = new float[touchEvent.getPointerCount()];
                    for (int i = 0; i < touchEvent.getPointerCount(); i++) {
                        // Division is in float because getX returns float. Example: with a
                        // 1920-wide view and a target width of 1280, x = 960 becomes 960 / 1920 *
                        // 1280 = 640.
                        xArray[i] =
                                touchEvent.getX(i) / screenWidth * GameControlSingleton.GAME_CONTROL_SINGLETON.getWidth();
                        yArray[i] = touchEvent.getY(i) / screenHeight
                                * GameControlSingleton.GAME_CONTROL_SINGLETON.getHeight();
                    }

                    eventInfo.setxArray(xArray);
                    eventInfo.setyArray(yArray);
                    // Action index and masked action tell the receiver which pointer changed and
                    // how.
                    eventInfo.setActionIndex(touchEvent.getActionIndex());
                    eventInfo.setActionMasked(touchEvent.getActionMasked());
                    Map<String, Object> touchInfo = new HashMap<>();
                    touchInfo.put("eventInfo", eventInfo);
                    touchInfo.put("count", touchCount++);
                    LogUtil.logTrace(TAG, " send touch info:" + JsonUtils.toJsonString(touchInfo));
                    ConnectionManager.getInstance()
                            .sendRaw(HDDeviceId.getDeviceId(), JsonUtils.toJsonString(touchInfo));
                }

                // setLocation shifts the whole copy so its first pointer lands on the scaled
                // point. The other pointers move by the same offset.
                touchEvent.setLocation(touchEvent.getX() / screenWidth * GameControlSingleton.GAME_CONTROL_SINGLETON.getWidth(),
                        touchEvent.getY() / screenHeight * GameControlSingleton.GAME_CONTROL_SINGLETON.getHeight());
                // Created on the first touch and then shared through ControlHub's static field.
                if (ControlHub.touchServer == null) {
                    ControlHub.touchServer = new PointerTouchController(ControlHub.server, ControlHub.context,
                            ControlHub.getTouchDispatcher());
                }
                ControlHub.touchServer.sendAbsoluteEvent(touchEvent);
                touchEvent.recycle();

                return true;
            });
        }

        TouchDispatcher t = ControlHub.getTouchDispatcher();

        // Every registered controller refreshes its view size now that the content view is set.
        for (TouchController c : t.handlers.values()) {
            c.refreshViewSize();
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        globalMenuLayout = findViewById(R.id.global_menu_layout);
        // Locked closed, so the drawer cannot be swiped open. The more button still opens it in
        // code, and back or cancel close it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        this.floatingButton = findViewById(R.id.expand_floating_btn);
        List<DrawableHolder> buttons = CastHelper.buildActionList();
        floatingButton.addSubButtons(buttons);
        floatingButton.setOrientation(ExpandOrientation.EXPAND_BOTTOM);
        floatingButton.setFabClickListener((view, tag) -> {
            if (tag == CastHelper.ACTION_MORE) {
                // Debounce check, also used by the controller button.
                if (!TimeUtils.isClickAllowed()) {
                    LogUtil.logTrace(TAG, "fast click.");
                    return;
                }
                if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                    globalMenuLayout.refresh();
                    drawerLayout.openDrawer(Gravity.END);
                }

            } else if (tag == CastHelper.ACTION_HOME) {
                LogUtil.logWarning(TAG, "home btn clicked");
                HdControlCommands.sendPowerCommand(true, false);
            } else if (tag == CastHelper.ACTION_CANCEL) {
                LogUtil.logWarning(TAG, "cancel btn clicked");
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    // Cancel closes the drawer if it is open; otherwise it asks the device for
                    // home data.
                    HdControlCommands.requestHomeData();
                }
            } else if (tag == CastHelper.ACTION_CONTROLLER) {
                HilinkDeviceEntity deviceEntity = BelneVexUtils.getCurrentBelneVex();
                // 防抖
                if (!TimeUtils.isClickAllowed() || deviceEntity == null) {
                    LogUtil.logMessage(true, TAG, "fast click or hiLink deviceEntity is null");
                    return;
                }
                LogUtil.logMessage(true, TAG, "go to InnerControllerActivity");
                Intent controlIntent = new Intent(activityContext, InnerControllerActivity.class);
                controlIntent.putExtra("device_name", deviceEntity.getDevName());
                startActivity(controlIntent);
            } else {
                LogUtil.logInfo(TAG, "Invalid tag");
            }
        });
        floatingButton.performClick();
        TouchDispatcher dispatcher = ControlHub.getTouchDispatcher();
        // modeFlags is set before the mode checks below read it. Handler 1 is enabled or disabled
        // directly, while the presence of handler 2 only gates whether the mouse controller is
        // enabled or disabled.
        dispatcher.modeFlags = 1;
        TouchController relativeController = dispatcher.handlers.get(1);
        if (relativeController != null) {
            if (dispatcher.relativeModeEnabled()) {
                relativeController.enable();
            } else {
                relativeController.disable();
            }
        }
        TouchController absoluteController = dispatcher.handlers.get(2);
        if (absoluteController != null) {
            if (dispatcher.absoluteModeEnabled()) {
                ControlHub.getMouseController().enable();
            } else {
                ControlHub.getMouseController().disable();
            }
        }

        // 弹出游戏引导界面 引导操作
        if (guideShownTimes >= 5) {
            LogUtil.logWarning(TAG, "Already show guide five times, stop show again");
        } else {
            new GameGuideDialog(activityContext, R.style.Custom_Dialog_Style).show();
        }
        // Incremented and saved on every create that passes the readiness check, shown or not, so
        // the guide appears on the first five such creates only.
        LauncherPrefs.saveInt(AppEnvironment.appContext, "gameGuideShownTimes", ++guideShownTimes);
        // 游戏广播监听器开启
        screenDetector = new ScreenDetector(activityContext);
        screenDetector.setStateListener(new GameScreenStateListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScreenUtils.applyTargetDensity(this);
        // Avoids unregistering when the activity ends before onResume has registered it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A null token removes every pending callback, including the 15000 ms background post and
        // the floating button posts from onResume.
        handler.removeCallbacksAndMessages(null);
        // 关闭广播监听
        if (screenDetector != null) {
            screenDetector.stop();
        }
        BiReporter.pendingGameEndTime = BiUtils.getFormattedTime();
        // Reports only when onResume left a start time. Both times are cleared afterwards, so the
        // same span is not reported twice.
        if (!TextUtils.isEmpty(BiReporter.pendingGameStartTime) && !TextUtils.isEmpty(BiReporter.pendingGameEndTime)) {
            BiSession.getInstance(AppEnvironment.appContext)
                    .reportTimeRange(BiReporter.pendingGameStartTime, BiReporter.pendingGameEndTime, "BIReportFingerRender");
            BiReporter.pendingGameStartTime = null;
            BiReporter.pendingGameEndTime = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event == null) {
            return false;
        }
        // Back first closes an open drawer and consumes the key. Otherwise it sends back to the
        // device and still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return true;
            }
            HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logWarning(TAG, "on resume");
        // Refits the view and divisors before touches arrive, since the screen may have changed
        // while paused.
        updateLayoutSize();
        this.globalMenuLayout.refresh();
        ScreenUtils.applyTargetDensity(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sent after registration. This pair names the class, while the stop pair from onStop
        // carries only its name.
        EventBus.getDefault().post(new NameClassPair(START_ASYNC_CONTROL, GameControlActivity.class));
        if (this.floatingButton != null) {
            this.floatingButton.restorePosition();
            if (LauncherPrefs.getBoolean(this, IS_EXPAND_KEY, false)) {
                // Expanding or collapsing runs 100 ms later on handler, after restorePosition; the
                // clamp below runs at once.
                handler.postDelayed(() -> this.floatingButton.expandWithDuration(View.VISIBLE), DELAY_START_VALUE);
            } else {
                handler.postDelayed(() -> this.floatingButton.collapse(), DELAY_START_VALUE);
            }
            this.floatingButton.clampLocation();
        }
        // Start of the time span that onDestroy reports.
        BiReporter.pendingGameStartTime = BiUtils.getFormattedTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new NameClassPair(STOP_ASYNC_CONTROL));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes also refit the layout and restore immersive mode.
        updateLayoutSize();
        ScreenUtils.setImmersiveWindow(getWindow());
        ScreenUtils.applyTargetDensity(this);
    }

    /**
     * Has no effect until onCreate has found the floating button. Each call resets the button's
     * position for the new size.
     */
    public final void setScreenSize(int w, int h) {
        if (this.floatingButton != null) {
            this.floatingButton.setScreenWidth(w);
            this.floatingButton.setScreenHeight(h);
            this.floatingButton.initPosition();
        }
    }
}
