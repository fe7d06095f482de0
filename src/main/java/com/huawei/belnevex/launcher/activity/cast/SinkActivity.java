/*
 * Shows a remote device's screen mirrored into a SurfaceView through PlayerClient, with a floating
 * button and an end-side drawer on top. onCreate builds the views, registers for EventBus, starts
 * the P2P connection with a P2pCallback, creates the player client and starts a 15-second timeout.
 * EventBus "connect" messages carry the SourceInfo that connectSinkDevice turns into a
 * ProjectionDevice. Numbered messages to ActivityHandler start play, record that the cast has
 * started, or mark it paused. "statusChange" messages describe the app in front on the remote side
 * and can pause the mirror and hand over to GameControlActivity or another player activity. The
 * instance fields playStatus, playerClient and projectionDevice, plus the static castStarted flag,
 * are shared by all of these paths.
 */
package com.huawei.belnevex.launcher.activity.cast;

import app.common.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import bi.analytics.BiUtils;
import app.sensor.bridge.ControlHub;
import app.migration.CapabilityChecker;
import report.event.BiReporter;
import app.home.controller.link.MessageBean;
import app.home.controller.link.NameClassPair;
import app.connection.WifiP2pConnection;
import app.connection.utils.ConnectionLog;
import cast.callbacks.CastEventListener;
import cast.callbacks.MapTypeReference;
import cast.callbacks.P2pCallback;
import cast.callbacks.SurfaceCallback;
import app.listitem.SwitchState;
import app.device.dialog.DialogManager;
import app.voice.play.RequestDispatcher;
import app.ui.dialog.effect.DrawableHolder;
import app.dorvotix.DorvotixStatusNotifier;
import app.locale.CountryUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.GeneralUtils;
import app.blur.CastHelper;
import app.blur.GameListManager;
import app.blur.InputSourceLauncher;
import app.blur.JsonUtils;
import app.blur.LauncherPrefs;
import app.blur.LogUtil;
import app.blur.NetworkStateCallback;
import app.blur.ScreenUtils;
import app.blur.SendVoiceController;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.TvConnectionManager;
import app.blur.WeakHandler;
import app.blur.FeatureSetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.HiSightSurfaceView;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.PlayerClient;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.GameControlActivity;
import com.huawei.belnevex.launcher.data.entity.CastStatusInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.SourceInfo;
import com.huawei.belnevex.launcher.data.game.DorvotixConnectStatus;
import com.huawei.belnevex.launcher.data.game.Game;
import com.huawei.belnevex.launcher.data.game.GameControlSingleton;
import com.huawei.belnevex.launcher.service.CastPlusService;
import com.huawei.belnevex.launcher.view.GlobalMenuLayout;
import com.huawei.belnevex.launcher.view.LoadingDialog;
import com.huawei.belnevex.launcher.view.castplus.ExpandFloatingButton;
import com.huawei.belnevex.launcher.view.castplus.ExpandOrientation;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SinkActivity extends CastBaseActivity {
    /**
     * The handler and several log calls use the same literal "CastPlusHandler", so every log line
     * from this class carries this one tag.
     */
    private static final String TAG = "CastPlusHandler";
    /**
     * Static flag that each onCreate replaces with a new AtomicBoolean(false). Message 4005 sets
     * it to true and message 4004 sets it to false. The 15-second timeout and "statusChange"
     * handling read it. It stays null until the first onCreate runs.
     */
    public static AtomicBoolean castStarted;
    /**
     * Values set in this class: 0 in onCreate, 1 by startPlay and message 4005, 2 after a pause
     * (onStop, a handoff, message 4006), and 3 after disconnectCast. startPlay refuses to run at
     * 1, handoffs skip at 2, onResume resumes at 2, and onBackPressed asks for confirmation at 1.
     */
    public int playStatus;
    /**
     * Set to this activity in onCreate; dialogs and activity starts use it.
     */
    public Context context;
    /**
     * Created on the main looper in onCreate and set to null in onDestroy after its pending
     * messages and delayed tasks are removed.
     */
    public ActivityHandler handler;
    /**
     * Replaced with a new CastPlusService intent each time message 4005 arrives.
     */
    public Intent castServiceIntent;
    /**
     * Null until initCast fetches the PlayerClient singleton. Most methods here test it for null
     * before using it.
     */
    public PlayerClient playerClient;
    /**
     * Shown in onCreate before the handler exists, so message 4005 can dismiss it without a null
     * check; onDestroy also dismisses it.
     */
    public LoadingDialog loadingDialog;
    public ExpandFloatingButton floatingBtn;
    /**
     * initCast registers this same instance and disconnectCast unregisters it, so the unregister
     * matches the earlier registration.
     */
    public IEventListener eventListener2 = new CastEventListener(this);
    /**
     * Rebuilt by every connectSinkDevice call. It is null before the first "connect" message,
     * which is why startPlay and the handoff paths check it.
     */
    public ProjectionDevice projectionDevice;
    public HiSightSurfaceView surfaceView;
    public GlobalMenuLayout globalMenuLayout;
    /**
     * Keeps the sensor toast to one showing per activity instance.
     */
    public boolean gameToastShown = false;
    /**
     * Parsed from the "connect" message. connectSinkDevice reads it without a null check, so it
     * must be set before that call.
     */
    public SourceInfo sourceInfo;
    /**
     * Written only by setDeviceId and passed to GameListManager.startDorvotixService when a game
     * is matched.
     */
    public String deviceId;
    public HilinkDeviceEntity currentDevice;
    /**
     * Static P2P callback created in onCreate, handed to WifiP2pConnection together with the
     * device id, and cleared in onDestroy.
     */
    public static WifiP2pConnection.Callback2 sinkListener;
    public ConnectivityManager connectivityManager;
    /**
     * Registered in onCreate and unregistered in onDestroy with the same instance.
     */
    public NetworkStateCallback networkCallback;
    public DrawerLayout drawerLayout;
    /**
     * Refreshed from GameControlSingleton each time a "statusChange" matches a game.
     */
    public DorvotixStatusNotifier dorvotixStatusListener;

    /**
     * Dispatches numbered messages sent to the main-looper handler. 4001 turns on player logging.
     * 4003 starts play. 4004 ends the session. 4005 marks casting as started. 4006 marks a pause.
     * Any other code is only logged.
     */
    public static class ActivityHandler extends WeakHandler {
        public ActivityHandler(SinkActivity sinkActivity, Looper Looper) {
            super(sinkActivity, Looper);
        }

        @Override
        public void onMessage(Object object, Message msg) {
            SinkActivity sinkActivity = (SinkActivity) object;
            // Returns early when no activity is supplied or the message is missing, so the
            // branches below can use sinkActivity freely.
            if (sinkActivity == null || msg == null) {
                return;
            }
            int what = msg.what;
            LogUtil.logWarning("CastPlusHandler", "msg " + what);
            if (what == 4001) {
                LogUtil.logInfo("CastPlusHandler", "Bind success:" + what);
                // The player client may not be created yet, so recordLog(true) is only called when
                // it exists.
                if (SinkActivity.getPlayerClient(sinkActivity) != null) {
                    SinkActivity.getPlayerClient(sinkActivity).recordLog(true);
                }
            } else if (what != 4006) {
                if (what == 4003) {
                    SinkActivity.startPlayForHandler(sinkActivity);
                } else if (what == 4004) {
                    LogUtil.logInfo("CastPlusHandler", "device disconnected:" + what);
                    // Posts a "stopService" event and unwinds the activity stack to the main
                    // screen. Clearing castStarted makes later "statusChange" messages ignored.
                    EventBus.getDefault().post(new NameClassPair("stopService"));
                    ActivityStackManager.getInstance().popUntilMainOnly();
                    SinkActivity.isCastStarted().set(false);
                } else if (what == 4005) {
                    LogUtil.logInfo("CastPlusHandler", "sink casting:" + what);
                    // Casting is confirmed here, so the loading dialog shown in onCreate is
                    // closed, playStatus becomes 1, CastPlusService starts, and castStarted is
                    // set. Setting castStarted stops the 15-second timeout from tearing the
                    // session down.
                    if (SinkActivity.getLoadingDialog(sinkActivity).isShowing()) {
                        SinkActivity.getLoadingDialog(sinkActivity).dismiss();
                    }
                    SinkActivity.setPlayStatus(sinkActivity, 1);
                    SinkActivity.setCastServiceIntent(sinkActivity, new Intent(sinkActivity, CastPlusService.class));
                    sinkActivity.startService(SinkActivity.getCastServiceIntent(sinkActivity));
                    SinkActivity.isCastStarted().set(true);

                    int phoneVersion = Build.VERSION.SDK_INT;
                    boolean isBanned = LauncherPrefs.getBoolean(AppEnvironment.appContext,
                            "oldVersionHint", false);
                    LogUtil.logMessage(true, "CastPlusHandler",
                            "isBanned:" + isBanned + "; phone version:" + phoneVersion);
                    // Shows the old-version dialog only when the "oldVersionHint" preference is
                    // false and this device's API level is below 28. For example, API 27 with the
                    // preference unset shows the dialog; setting the preference to true suppresses
                    // it.
                    if (!isBanned && phoneVersion < android.os.Build.VERSION_CODES.P) {
                        DialogManager.showOldVersionDialog(sinkActivity);
                    }

                    // 获取fingerRender可用状态
                    RequestDispatcher.httpExecutor.execute(() -> {
                        if (!Objects.equals(FeatureSetManager.cachedDeviceId,
                                BelneVexUtils.getCurrentDeviceId())) {
                            LogUtil.logWarning(FeatureSetManager.TAG, "featureSets init failed");
                            FeatureSetManager.initFeatureSets(1);
                        }
                        HilinkDeviceEntity currentDevice = BelneVexUtils.getCurrentBelneVex();
                        boolean isAllow = true;
                        // isAllow stays true without a query only when isNotChina() is true and
                        // the device passes the oversea check. For example, a non-oversea device
                        // outside China, or any device inside China, falls into the server query.
                        if (!CountryUtils.isNotChina() || !BelneVexUtils.checkCurrentDeviceIsOverseaDevice(
                                currentDevice)) {
                            // 国内或者国内机型，服务端接口控制鉴权
                            int controllable = FeatureSetManager.queryFeature("fingerRender", null,
                                    "isControllable");
                            LogUtil.logWarning(FeatureSetManager.TAG, "finger render controllable " + controllable);
                            // Only a returned value of exactly 1 allows game control; 0 or any
                            // other value turns it off.
                            isAllow = controllable == 1;
                        }
                        CastHelper.fingerRenderControllable = isAllow;
                    });
                }
            } else {
                LogUtil.logInfo("CastPlusHandler", "sink paused:" + what);
                SinkActivity.setPlayStatus(sinkActivity, 2);
            }
        }
    }

    /**
     * Static accessors and setters such as this one let the nested handler and outside callbacks
     * reach instance fields; they only read or write the field, with no checks.
     */
    public static PlayerClient getPlayerClient(SinkActivity sinkActivity) {
        return sinkActivity.playerClient;
    }

    public static LoadingDialog getLoadingDialog(SinkActivity sinkActivity) {
        return sinkActivity.loadingDialog;
    }

    public static Intent getCastServiceIntent(SinkActivity sinkActivity) {
        return sinkActivity.castServiceIntent;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static int setPlayStatus(SinkActivity sinkActivity, int i) {
        sinkActivity.playStatus = i;
        return i;
    }

    /**
     * Returns the shared static flag, which is null until the first onCreate has run.
     */
    public static AtomicBoolean isCastStarted() {
        return castStarted;
    }

    /**
     * Builds a new ProjectionDevice from sourceInfo: the sink IP is local, the source IP is
     * remote, and the port and session key are copied. It passes the screen size and a fixed 1920
     * by 1080 pair as the capability, then asks the client to connect. A false result is only
     * logged and nothing retries here. Further progress arrives through the registered listener.
     */
    public final void connectSinkDevice() {
        LogUtil.logWarning("CastPlusHandler", "connect sink device");
        projectionDevice = new ProjectionDevice("sinkDevice", "HiSightSink", 9, 0, 0);
        projectionDevice.setLocalIpAddress(sourceInfo.getSinkIp());
        projectionDevice.setRemoteIpAddress(sourceInfo.getSourceIp());
        projectionDevice.setSocketPort(sourceInfo.getPort());
        projectionDevice.setSessionKey(sourceInfo.getSessionKey());
        HiSightCapability hiSightCapability = new HiSightCapability(ScreenUtils.getScreenWidthByRatio(
                AppEnvironment.appContext),
                ScreenUtils.getScreenHeight(AppEnvironment.appContext), 1920, 1080);

        playerClient.setCapability(hiSightCapability);
        if (!playerClient.connectDevice(projectionDevice)) {
            LogUtil.logInfo("CastPlusHandler", "connect not start.");
        }
    }

    /**
     * Unregisters the listener before disconnecting and deinitialising, so teardown raises no
     * further callbacks into this activity. playStatus becomes 3 only when all three calls return
     * normally. An IllegalArgumentException from the client is logged and leaves playStatus
     * unchanged.
     */
    public final void disconnectCast() {
        try {
            if (playerClient != null) {
                playerClient.unregisterCallback(eventListener2);
                playerClient.disconnectDevice(projectionDevice);
                playerClient.deinit();
                playStatus = 3;
            }
        } catch (IllegalArgumentException e) {
            LogUtil.logInfo("CastPlusHandler", "playerclient is not inited");
        }
    }

    public final void adjustSurfaceSize() {
        // Returns early when the CapabilityChecker device test is true.
        if (CapabilityChecker.isMateXDevice()) {
            LogUtil.logInfo("CastPlusHandler", "This phone is matex, no need to adjust");
            return;
        }
        // Only on API level 28 or lower, the view is sized to the screen size minus one pixel on
        // each axis; for example, 2340 by 1080 becomes 2339 by 1079.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            ViewGroup.LayoutParams layoutPar = surfaceView.getLayoutParams();
            layoutPar.width = ScreenUtils.getScreenWidthByRatio(AppEnvironment.appContext) - 1;
            layoutPar.height = ScreenUtils.getScreenHeight(AppEnvironment.appContext) - 1;
            surfaceView.setLayoutParams(layoutPar);
        }
    }

    /**
     * Sizes the drawer to the current display metrics, then gives the surface buffer a 16:9 size
     * derived from them, and finally repositions the floating button. The drawer is resized first,
     * so it is updated even when the early return below skips the rest.
     */
    public final void adjustLayoutSize() {
        ViewGroup.LayoutParams layoutPar = drawerLayout.getLayoutParams();
        layoutPar.height = getResources().getDisplayMetrics().heightPixels;
        layoutPar.width = getResources().getDisplayMetrics().widthPixels;
        drawerLayout.setLayoutParams(layoutPar);
        // 判断是否mateX
        if (CapabilityChecker.isMateXLarge()) {
            // Keeps the width and derives the height. For example, width 2200 gives 2200 * 1080 /
            // 1920 = 1237 in integer math.
            int standardWidth = 1920;
            int standardHeight = 1080;
            int commandWidth = layoutPar.width;
            int commandHeght = layoutPar.width * standardHeight / standardWidth;
            surfaceView.getHolder().setFixedSize(commandWidth, commandHeght);
            LogUtil.logMessage(true, TAG, "MateX large:" + layoutPar.width + "," + commandHeght);
        } else {
            int phoneHeight = layoutPar.height;
            int standardWidth = 1920;
            int standardHeight = 1080;
            // Keeps the height and derives the width. For example, height 1080 gives 1920. Height
            // 2200 gives 4224000 / 1080 = 3911, which hits the early return and leaves the surface
            // buffer and the floating button unchanged.
            int commandWidth = phoneHeight * standardWidth / standardHeight;
            if (commandWidth == 3911 && phoneHeight == 2200) {
                LogUtil.logMessage(true, TAG, "Wrong judge of the mateX status");
                return;
            }
            surfaceView.getHolder().setFixedSize(commandWidth, layoutPar.height);
            LogUtil.logMessage(true, TAG, "MateX small:" + layoutPar.height + "," + commandWidth);
        }
        // 保持悬浮球的位置
        if (floatingBtn != null) {
            floatingBtn.setScreenHeight(layoutPar.height);
            floatingBtn.setScreenWidth(layoutPar.width);
            floatingBtn.initPosition();
        }
    }

    /**
     * Does nothing while playerClient is set, so calls from onCreate, the first "connect" message
     * and onResume register the listener only once.
     */
    public final void initCast() {
        if (playerClient == null) {
            LogUtil.log("CastPlusHandler", "initCast bind service.");
            playerClient = PlayerClient.getInstance();
            playerClient.init(AppEnvironment.appContext);
            playerClient.registerCallback(eventListener2);
        }
    }

    /**
     * Plays only when a client and a device exist and playStatus is not already 1. playStatus is
     * set to 1 before the surface check, so a return on an invalid surface leaves it at 1.
     * surfaceChanged repeats the same surface-and-play sequence once it is given a valid holder.
     */
    public final void startPlay() {
        if (playerClient == null) {
            LogUtil.logInfo("CastPlusHandler", "Invalid player client");
            return;
        }
        if (projectionDevice == null) {
            LogUtil.logInfo("CastPlusHandler", "Invalid projection device");
            return;
        }
        if (playStatus == 1) {
            LogUtil.logInfo("CastPlusHandler", "Invalid play status");
            return;
        }
        LogUtil.logWarning("CastPlusHandler", "start play");
        playStatus = 1;
        Surface surface = surfaceView.getHolder().getSurface();
        if (!surface.isValid()) {
            LogUtil.logInfo("CastPlusHandler", "surface is not valid");
            // On an invalid surface, looks the view up again, resets its buffer to the screen size
            // and applies the layout adjustment, then returns without playing.
            surfaceView = findViewById(R.id.HiSightSurfaceView);
            surfaceView.getHolder().setFixedSize(
                    ScreenUtils.getScreenWidthByRatio(AppEnvironment.appContext),
                    ScreenUtils.getScreenHeight(AppEnvironment.appContext));
            adjustSurfaceSize();
            return;
        }
        playerClient.setHiSightSurface(surface);
        boolean isPlaySucceed = playerClient.play(projectionDevice);
        LogUtil.logWarning("CastPlusHandler", "startplay isPlaySucceed:" + isPlaySucceed);
        // Passes the view's current size and position to the player after play is requested.
        playerClient.setSinkPlayerParameters(surfaceView.getWidth(),
                surfaceView.getHeight(), surfaceView.getLeft(), surfaceView.getTop());
    }

    /**
     * Handles a non-game app coming to the front on the remote side. It stops game control, closes
     * the pending game analytics record and hides the menu views. Then it either launches an input
     * source for the TV player activity or pauses the mirror and opens the app's own player
     * activity.
     */
    public final void handleCastStatus(CastStatusInfo castStatusInfo, String packageName) {
        GameControlSingleton gameControl = GameControlSingleton.GAME_CONTROL_SINGLETON;
        DorvotixStatusNotifier dorvotixStatusNotifier = gameControl.getDorvotixStatusListener();
        // A listener status of 0 collapses the floating button and terminates ControlHub;
        // onDestroy runs the same teardown.
        if (dorvotixStatusNotifier != null && dorvotixStatusNotifier.status == 0) {
            floatingBtn.collapse();
            ControlHub.terminate();
            LogUtil.logInfo("CastPlusHandler", "dorvotix service destroy");
        }

        String stopTime = BiUtils.getFormattedTime();
        // The end time is recorded only when a game start time is pending, but flushGameControl
        // runs either way.
        if (BiReporter.pendingGameStartTime != null) {
            BiReporter.pendingGameEndTime = stopTime;
        }
        BiReporter.flushGameControl();
        if (globalMenuLayout != null) {
            globalMenuLayout.hideViews();
        }
        // For the TV player's main activity, the source id is handed to InputSourceLauncher
        // without pausing the mirror, and playStatus is not changed.
        if ("com.huawei.tvplayer.MainActivity".equals(castStatusInfo.getActivityName())) {
            int sourceId = castStatusInfo.getCurSourceId();
            if (playerClient != null && projectionDevice != null && playStatus != 2) {
                LogUtil.logInfo("CastPlusHandler", "pause and start stb activity");
                InputSourceLauncher.launchSource(sourceId, this.context);
            }
            return;
        }
        // Continues only for full-screen status. For the media center package, it also requires
        // the internal video player activity. For example, the media center with another activity
        // returns here, and any package reported as not full screen returns too.
        if (!castStatusInfo.isFullScreen()
                || ("com.huawei.mediacenter".equals(packageName)
                && !"com.huawei.mediacenter.videoplayer.InternalVideoPlayer".equals(
                        castStatusInfo.getActivityName()))) {
            return;
        }
        LogUtil.logWarning("CastPlusHandler",
                "playerClient:" + this.playerClient + ", mProjectionDevice:" + this.projectionDevice);
        // Pauses the mirror and sets playStatus to 2 before starting the other activity. onResume
        // then restarts play on return, and the playStatus guard blocks a second handoff while
        // paused.
        if (playerClient != null && projectionDevice != null && playStatus != 2) {
            LogUtil.logInfo("CastPlusHandler", "pause and start play activity");
            playerClient.pause(projectionDevice);
            playStatus = 2;
            Intent intent = CastHelper.buildAsyncPlayIntent(this.context, castStatusInfo.getPackageName());
            // When no intent can be built, the mirror stays paused without any new activity being
            // opened.
            if (intent != null) {
                GeneralUtils.startActivitySafe(TAG, this.context, intent);
                LogUtil.logWarning(TAG, "quit cast and enter play Activity");
            }
        }
    }

    /**
     * EventBus subscriber that runs on the main thread. Messages with a null bean, or an empty
     * type or value, are dropped. Every other message first clamps the floating button, then
     * dispatches on the type; unknown types do nothing further.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(MessageBean message) {
        if (message == null) {
            return;
        }
        if (TextUtils.isEmpty(message.type) || TextUtils.isEmpty(message.value)) {
            return;
        }
        if (floatingBtn != null) {
            floatingBtn.clampLocation();
        }
        switch (message.type) {
            case "connect":
                // The value is a JSON object whose "castInfo" string holds the SourceInfo JSON. If
                // either parse fails, the handler returns without connecting.
                JSONObject jsonInfo = JsonUtils.parseJsonObject(message.value);
                if (jsonInfo == null) {
                    LogUtil.logInfo(TAG, "commandJson is null");
                    return;
                }

                String castInfoString = jsonInfo.getString("castInfo");
                sourceInfo = JsonUtils.parseObject(castInfoString, SourceInfo.class);
                if (sourceInfo == null) {
                    LogUtil.logInfo(TAG, "Invalid source data");
                    return;
                }
                // 第一次投屏
                if (playerClient == null) {
                    initCast();
                }
                connectSinkDevice();
                break;
            case "finish":
                LogUtil.logInfo(TAG, "finish by dialog");
                finish();
                break;
            case "statusChange":
                // Status reports are ignored until message 4005 has set castStarted.
                if (!castStarted.get()) {
                    LogUtil.logInfo(TAG, "cast not started, the hd status is useless");
                    return;
                }

                JSONObject jsonBean = JsonUtils.parseJsonObject(message.value);
                String castStatusData = jsonBean.getString("castStatusInfo");
                Gson gsonBean = new Gson();
                try {
                    // Only errors from the Gson parse and the handling that follows are caught
                    // here, as JsonSyntaxException.
                    CastStatusInfo castStatusInfo = gsonBean.fromJson(castStatusData, CastStatusInfo.class);
                    if (castStatusInfo == null) {
                        LogUtil.logInfo(TAG, "Invalid cast status");
                        return;
                    }
                    // The latest status is stored before the package check, so it is updated even
                    // when the package name is missing. Function restrictions are applied only
                    // while playStatus is 1.
                    CastHelper.castStatusInfo = castStatusInfo;
                    if (playStatus == 1) {
                        CastHelper.handleFunctionRestriction(castStatusInfo, this);
                    }
                    String packageName = castStatusInfo.getPackageName();
                    if (packageName == null) {
                        LogUtil.logInfo(TAG, "Invalid Component data");
                        return;
                    }
                    // A package found in the game list takes the game path; any other package goes
                    // to handleCastStatus.
                    Game game = GameListManager.findGameByPackage(packageName);
                    if (game != null) {
                        String startTime = BiUtils.getFormattedTime();
                        // The start time is set only if none is pending, so repeated reports for
                        // the same game keep the first time until a flush clears it.
                        if (BiReporter.pendingGameStartTime == null) {
                            BiReporter.pendingGameStartTime = startTime;
                        }
                        // 游戏控制 开启dmsdp服务
                        dorvotixStatusListener = GameControlSingleton.GAME_CONTROL_SINGLETON.getDorvotixStatusListener();
                        // A listener status of 1 starts the game-control service here; status 0
                        // stops it in handleCastStatus and onDestroy.
                        if (dorvotixStatusListener != null && dorvotixStatusListener.status == 1) {
                            GameListManager.startDorvotixService(dorvotixStatusListener, deviceId, this);
                        }
                        // A rotation of 0 leaves the sensor rotation untouched.
                        if (game.getRotation() != 0) {
                            ControlHub.setSensorRotation(game.getRotation());
                        }
                        if (!gameToastShown && BelneVexUtils.isShowGameToast()) {
                            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.not_support_sensor_prompt,
                                    Toast.LENGTH_LONG);
                            gameToastShown = true;
                        }
                        // The game-control handoff needs the flag set by the background task
                        // started on message 4005.
                        if (CastHelper.fingerRenderControllable) {
                            startGameControl(game);
                        }
                    } else {
                        handleCastStatus(castStatusInfo, packageName);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.logInfo(TAG, "json transfer failed");
                }
                break;
            case "multiWindowStart":
                // Tears down the mirror session when the remote side starts multi-window mode,
                // then lets CastHelper show its notice.
                LogUtil.logWarning(TAG, "multiwindow start from HD, exit mirror control");
                if (playerClient != null) {
                    LogUtil.logWarning(TAG, "finish cast");
                    disconnectCast();
                }
                CastHelper.showMultiWindowStart(message);
                break;
            case "displayInfo":
                try {
                    // Parses the value into a Map with fastjson and stores it in
                    // GameControlSingleton; on a parse failure, only an error is logged.
                    Map displayInfo = JSON.parseObject(message.value, new MapTypeReference(this));
                    GameControlSingleton.GAME_CONTROL_SINGLETON.setDisplayInfo(displayInfo);
                } catch (JSONException e) {
                    LogUtil.logError(TAG, "transfer json failed");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the menu views and records the current game every time. It pauses the mirror and opens
     * GameControlActivity only when playback exists, is not already paused, and the user has not
     * quit game control. CLEAR_TOP together with SINGLE_TOP brings back an existing instance
     * instead of stacking a new one.
     */
    public final void startGameControl(Game game) {
        LogUtil.logWarning(TAG, "matched game:" + game.getPackageName());
        globalMenuLayout.showViews();

        GameControlSingleton.GAME_CONTROL_SINGLETON.setCurGame(game);
        LogUtil.logWarning(TAG,
                "start game control activity:" + GameControlSingleton.GAME_CONTROL_SINGLETON.getIsQuitByUser());
        if (playerClient != null && projectionDevice != null && playStatus != 2
                && !GameControlSingleton.GAME_CONTROL_SINGLETON.getIsQuitByUser()) {
            LogUtil.logInfo(TAG, "pause and start play activity");
            playerClient.pause(projectionDevice);
            playStatus = 2;
            // 启动GameControlActivity
            Intent intent = new Intent(SinkActivity.this, GameControlActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            GeneralUtils.startActivitySafe(TAG, context, intent);
            LogUtil.logWarning(TAG, "quit cast and enter game Activity");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectGameConnectionStatus(DorvotixConnectStatus dorvotixConnectStatus) {
        // Only checks for null and logs; no other action is taken for this event.
        if (dorvotixConnectStatus == null) {
            LogUtil.logInfo(TAG, "dorvotixConnectStatus is null.");
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectNetworkChange(SwitchState networkStatus) {
        if (networkStatus == null) {
            LogUtil.logInfo(TAG, "networkStatus is null.");
            return;
        }
        LogUtil.logMessage(true, TAG, "detect network change in SinkActivity:" + networkStatus.enabled);
        // Refreshes TvConnectionManager's network info with the application context on every
        // switch event.
        TvConnectionManager.INSTANCE.updateNetworkInfo(getApplicationContext());
    }

    public final void handleP2pState(int tag) {
        // Cleared first, for every tag value.
        DialogManager.sCancelDialogCodes.clear();
        // Tags 0, 1, 2, 3 and 5 are only logged. Tags 7 and 9 also unwind the stack to the main
        // screen. Any other value does nothing beyond clearing the codes.
        if (tag == 0) {
            LogUtil.logInfo(TAG, "device not support P2P");
        } else if (tag != 1) {
            if (tag == 2) {
                LogUtil.logInfo(TAG, "HD close the P2P connect");
            } else if (tag != 3) {
                if (tag != 5) {
                    if (tag == 7) {
                        LogUtil.logInfo(TAG, "Another device has connected to the HD");
                        ActivityStackManager.getInstance().popUntilMainOnly();
                    } else if (tag == 9) {
                        LogUtil.logInfo(TAG, "Not In same wifi condition or no Internet");
                        ActivityStackManager.getInstance().popUntilMainOnly();
                    }
                } else {
                    LogUtil.logInfo(TAG, "phone close the P2P connect");
                }
            } else {
                LogUtil.logInfo(TAG, "P2P connect timeout");
            }
        } else {
            LogUtil.logInfo(TAG, "P2P disconnect detected by android");
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Fast repeated presses are ignored. While playing (status
        // 1), a quit dialog is shown instead of leaving.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return;
        }
        if (!TimeUtils.isClickAllowed()) {
            LogUtil.logInfo(TAG, "click too fast");
            return;
        }
        if (playStatus == 1) {
            DialogManager.showQuitDialog(this.context);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key pressed while the end drawer is open only closes the drawer and is consumed.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        LogUtil.logMessage(true, TAG, "sinkActivity onResume:" + playStatus);
        super.onResume();

        // Restores the expanded or collapsed state of the floating button from the "isExpand"
        // preference after 100 ms on the handler; onCreate stores true there.
        if (handler != null && floatingBtn != null) {
            boolean isExpand = LauncherPrefs.getBoolean(AppEnvironment.appContext,
                    "isExpand", false);
            if (isExpand) {
                handler.postDelayed(() -> floatingBtn.expandWithDuration(0), 100);
            } else {
                handler.postDelayed(() -> floatingBtn.collapse(), 100);
            }
        }

        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }

        // Resumes after any pause that set status 2. With a client, startPlay runs; without one,
        // the client is created again and reconnected using the stored sourceInfo.
        if (playStatus == 2) {
            if (playerClient != null) {
                startPlay();
                LogUtil.logMessage(true, TAG, "resume cast");
            } else {
                initCast();
                connectSinkDevice();
            }
        }
        if (floatingBtn != null) {
            floatingBtn.restorePosition();
            floatingBtn.clampLocation();
        }
        // Relayout runs only when the CapabilityChecker device test is true.
        if (CapabilityChecker.isMateXDevice()) {
            LogUtil.logMessage(true, TAG, "MateX device in onResume");
            adjustLayoutSize();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logWarning(TAG, "onConfiguration changed");
        // Density is reapplied on every configuration change. For the flagged devices, the layout
        // is resized and the window is made immersive again.
        ScreenUtils.applyTargetDensity(this);
        if (CapabilityChecker.isMateXDevice()) {
            LogUtil.logInfo(TAG, "MateX device in onConfigurationChanged");
            adjustLayoutSize();
            ScreenUtils.setImmersiveWindow(getWindow());
        }
    }

    @Override
    public void onStop() {
        LogUtil.logMessage(true, TAG, "sinkActivity onStop");
        super.onStop();
        if (playerClient != null) {
            // playStatus becomes 2 even when the pause call reports failure, so onResume will
            // still try to start play.
            boolean isPauseSucceed = playerClient.pause(projectionDevice);
            playStatus = 2;
            LogUtil.logMessage(true, TAG, "isPauseSucceed:" + isPauseSucceed);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.logMessage(true, TAG, "sinkActivity onCreate");
        super.onCreate(savedInstanceState);
        // The density is set up before setContentView so the layout inflates with it. The window
        // is black, immersive, and keeps the screen on.
        ScreenUtils.initDensity();
        ScreenUtils.applyTargetDensity(this);
        Window window = getWindow();
        if (window != null) {
            ScreenUtils.setImmersiveWindow(window);
            window.setBackgroundDrawableResource(R.color.black);
            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.activity_sink);
        context = this;
        // Resets the shared flag for this session, so the timeout below measures this activity's
        // cast.
        castStarted = new AtomicBoolean(false);
        // 初始化SurfaceView
        surfaceView = findViewById(R.id.HiSightSurfaceView);
        // Gives the surface a fixed buffer of the scaled screen size before any surface callback
        // is attached.
        surfaceView.getHolder().setFixedSize(ScreenUtils.getScreenWidthByRatio(this),
                ScreenUtils.getScreenHeight(this));
        adjustSurfaceSize();
        playStatus = 0;

        floatingBtn = findViewById(R.id.expand_floating_btn);
        // 此处设置底部扩展按钮的样式
        DrawableHolder.Builder moreBuilder = new DrawableHolder.Builder();
        moreBuilder.drawable = getResources().getDrawable(R.drawable.ic_home_more_white, context.getTheme());
        moreBuilder.tag = CastHelper.ACTION_MORE;
        DrawableHolder moreHolder = moreBuilder.build();

        DrawableHolder.Builder homeBuilder = new DrawableHolder.Builder();
        homeBuilder.drawable = getResources().getDrawable(R.drawable.home_white, context.getTheme());
        homeBuilder.tag = CastHelper.ACTION_HOME;
        DrawableHolder homeHolder = homeBuilder.build();

        DrawableHolder.Builder menuBuilder = new DrawableHolder.Builder();
        menuBuilder.drawable = getResources().getDrawable(R.drawable.menu_white, context.getTheme());
        menuBuilder.tag = CastHelper.ACTION_MENU;
        DrawableHolder menuHolder = menuBuilder.build();

        DrawableHolder.Builder cancelBuilder = new DrawableHolder.Builder();
        cancelBuilder.drawable = getResources().getDrawable(R.drawable.cancel_white, context.getTheme());
        cancelBuilder.tag = CastHelper.ACTION_CANCEL;
        DrawableHolder cancelHolder = cancelBuilder.build();
        // 添加遥控器按钮到内部悬浮球按钮
        DrawableHolder.Builder controllerBuilder = new DrawableHolder.Builder();
        controllerBuilder.drawable = AppEnvironment.appContext.getResources().getDrawable(
                R.drawable.ic_white_controller, AppEnvironment.appContext.getTheme()
        );
        controllerBuilder.tag = CastHelper.ACTION_CONTROLLER;
        DrawableHolder controllerHolder = controllerBuilder.build();

        // The sub-buttons appear in the order they are added: more, controller, home, menu,
        // cancel.
        List<DrawableHolder> buttonList = new ArrayList<>(16);
        // 添加按钮到buttonList， 按钮位置顺序如下
        buttonList.add(moreHolder);
        buttonList.add(controllerHolder);
        buttonList.add(homeHolder);
        buttonList.add(menuHolder);
        buttonList.add(cancelHolder);

        floatingBtn.addSubButtons(buttonList);

        // 此处设置内部悬浮按钮处于底部
        floatingBtn.setOrientation(ExpandOrientation.EXPAND_BOTTOM);

        // button onClick Listener
        floatingBtn.setFabClickListener((view, tag) -> {
            KeyEvent downEvent;
            KeyEvent upEvent;
            // More refreshes and opens the drawer, subject to the click debounce. Home, menu and
            // cancel become HOME, MENU and BACK key pairs sent to the remote. Controller opens
            // InnerControllerActivity. Any other tag is logged and dropped.
            if (tag == CastHelper.ACTION_MORE) {
                if (TimeUtils.isClickAllowed()) {
                    if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                        globalMenuLayout.refresh();
                        drawerLayout.openDrawer(Gravity.END);
                    }
                }
                return;
            }
            if (tag == CastHelper.ACTION_HOME) {
                downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME);
                upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME);
            } else if (tag == CastHelper.ACTION_MENU) {
                downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
                upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
            } else if (tag == CastHelper.ACTION_CANCEL) {
                downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            } else if (tag == CastHelper.ACTION_CONTROLLER) {
                HilinkDeviceEntity hilinkDeviceEntity = BelneVexUtils.getCurrentBelneVex();
                // Ignores fast clicks and the case where no current device exists, because the
                // device name is needed for the intent.
                if (!TimeUtils.isClickAllowed() || hilinkDeviceEntity == null) {
                    LogUtil.logMessage(true, "CastPlusHandler", "fast click or hiLink deviceEntity is null");
                    return;
                }
                LogUtil.logMessage(true, "CastPlusHandler", "go to InnerControllerActivity");
                Intent intent = new Intent(context, InnerControllerActivity.class);
                intent.putExtra("device_name", hilinkDeviceEntity.getDevName());
                startActivity(intent);
                return;
            } else {
                LogUtil.logInfo(TAG, "Invalid tag");
                return;
            }
            // The key events are built but sent only when a client exists; down then up forms one
            // full press on the remote.
            if (playerClient == null) {
                LogUtil.logInfo(TAG, "initView mPlayerClient = null");
                return;
            }
            playerClient.sendKeyEvent(downEvent);
            playerClient.sendKeyEvent(upEvent);
        });
        drawerLayout = findViewById(R.id.base_drawer_layout);
        globalMenuLayout = findViewById(R.id.global_menu_layout);
        // Locked closed, the drawer cannot be opened by swiping, but the more button can still
        // open it programmatically.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Registration is guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        currentDevice = BelneVexUtils.getCurrentBelneVex();
        // Without a device id, the stack is unwound, but the rest of onCreate still runs. With an
        // id, it is stored in HDDeviceId and the P2P connection is built with the new callback.
        if (currentDevice == null || TextUtils.isEmpty(currentDevice.getDeviceId())) {
            LogUtil.logInfo(TAG, "can't get deviceId !");
            ActivityStackManager.getInstance().popUntilMainOnly();
        } else {
            HDDeviceId.sDeviceId = currentDevice.getDeviceId();
            sinkListener = new P2pCallback(this);
            WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.build(sinkListener, currentDevice.getDeviceId());
        }
        LauncherPrefs.saveBoolean(CommonUtils.getAppContext(), "isExpand", true);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        surfaceView.getHolder().addCallback(new SurfaceCallback(this));

        // The client is created before the handler. Messages from the client are therefore
        // processed only after the handler exists and loading dialog is already shown.
        initCast();
        handler = new ActivityHandler(this, getMainLooper());
        // if consume 15s time, show failed.
        handler.postDelayed(() -> {
            if (!castStarted.get()) {
                LogUtil.logMessage(true, TAG, "cast built failed:" + castStarted.get());
                if (playerClient != null) {
                    disconnectCast();
                }
                ActivityStackManager.getInstance().popUntilMainOnly();
                ConnectionLog.log(4, "[WifiP2pConnection] in Sink Activity: timeout, will close p2p!");
                WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.closeP2p(true);
                ToastUtil.showShortToast(getString(com.huawei.belderel.R.string.connect_retry_hint));
            }
        }, 15000L);

        // The game list is loaded off the main thread.
        RequestDispatcher.httpExecutor.execute(() -> GameListManager.init(AppEnvironment.appContext));

        CastHelper.setCastFlag(true);
        networkCallback = new NetworkStateCallback();
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .build();

        // The instanceof check also covers a null service, in which case no network callback is
        // registered.
        Object systemService = getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }
        // Paired with pendingMirrorEndTime in onDestroy, where flushMirrorControl reports both.
        BiReporter.pendingMirrorStartTime = BiUtils.getFormattedTime();
    }

    @Override
    public void onDestroy() {
        LogUtil.logMessage(true, TAG, "sinkActivity onDestroy");
        super.onDestroy();
        // Pending handler tasks are removed first, so the timeout and the floating-button tasks
        // cannot run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        SendVoiceController.INSTANCE.sendAbnormalPrompt();
        SendVoiceController.INSTANCE.stopAbnormal();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Tears down the player, the dialog and the service, then stops game control the same way
        // handleCastStatus does.
        if (playerClient != null) {
            LogUtil.logInfo(TAG, "destroy activity and disconnect device");
            disconnectCast();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        EventBus.getDefault().post(new NameClassPair("stopService"));
        // 游戏控制 关闭dmsdp服务
        GameControlSingleton gameControl = GameControlSingleton.GAME_CONTROL_SINGLETON;
        DorvotixStatusNotifier dorvotixStatusNotifier = gameControl.getDorvotixStatusListener();
        if (dorvotixStatusNotifier != null && dorvotixStatusNotifier.status == 0) {
            floatingBtn.collapse();
            ControlHub.terminate();
            LogUtil.logInfo(TAG, "dorvotix service destroy");
        }
        // Clears the static callback and unregisters the network callback so they do not outlive
        // this activity.
        sinkListener = null;
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        // Closes any pending game record, then closes the mirror record opened in onCreate.
        String stopTime = BiUtils.getFormattedTime();
        if (BiReporter.pendingGameStartTime != null) {
            BiReporter.pendingGameEndTime = stopTime;
        }
        BiReporter.flushGameControl();
        BiReporter.pendingMirrorEndTime = BiUtils.getFormattedTime();
        BiReporter.flushMirrorControl();
    }

    /**
     * Detect SurfaceView changed
     */
    public final void surfaceChanged(SurfaceHolder holder, int width, int height) {
        // Needs a holder and a client. With a valid surface, it rebinds the surface, requests play
        // and resends the view geometry. Unlike startPlay, it neither checks nor updates
        // playStatus.
        LogUtil.logMessage(true, TAG, "surface changed: width:" + width + ";height:" + height);
        if (holder == null) {
            LogUtil.logInfo(TAG, "holder is null");
            return;
        }
        if (playerClient == null) {
            LogUtil.logInfo(TAG, "player client is null");
            return;
        }
        // evaluate surface status!
        if (holder.getSurface().isValid()) {
            LogUtil.logWarning(TAG, "set surface again");
            playerClient.setHiSightSurface(holder.getSurface());
            boolean isPlaySucceed = playerClient.play(projectionDevice);
            LogUtil.logInfo(TAG, "isPlaySucceed:" + isPlaySucceed);
            playerClient.setSinkPlayerParameters(surfaceView.getWidth(),
                    surfaceView.getHeight(), surfaceView.getLeft(), surfaceView.getTop());
        }
    }

    /**
     * Static accessor for the handler field; it returns null after onDestroy.
     */
    public static ActivityHandler getHandler(SinkActivity sinkActivity) {
        return sinkActivity.handler;
    }

    /**
     * Stores the intent and returns it, so message 4005 can create and start the service in one
     * step.
     */
    public static Intent setCastServiceIntent(SinkActivity sinkActivity, Intent intent) {
        sinkActivity.castServiceIntent = intent;
        return intent;
    }

    /**
     * The only writer of deviceId, which the game-control service start reads.
     */
    public static String setDeviceId(SinkActivity sinkActivity, String i) {
        sinkActivity.deviceId = i;
        return i;
    }

    /**
     * Static forwarders such as this one let code holding only a SinkActivity reference call its
     * instance methods; they add no checks of their own.
     */
    public static void surfaceChangedForActivity(SinkActivity sinkActivity,
                                                 SurfaceHolder holder, int width, int height) {
        sinkActivity.surfaceChanged(holder, width, height);
    }

    public static void handleP2pStateForActivity(SinkActivity activity, int state) {
        activity.handleP2pState(state);
    }

    public static void startPlayForHandler(SinkActivity sinkActivity) {
        sinkActivity.startPlay();
    }
}
