/*
 * Runs a screen-mirroring receiver fragment: it opens a peer-to-peer link to the current remote
 * device, binds the cast SDK's PlayerClient to a SurfaceView and shows the remote screen, with
 * loading, error and "add device" views around it. A connection attempt starts from message 0 on
 * messageHandler, times out after 15 s through connectTimeoutTask, and advances through
 * SinkHandler codes from connected to casting. Events on the EventBus (MessageBean) carry the
 * session data, status changes and refresh requests. Shared state is the static castBuilt flag,
 * startingConnect, castState and the playerClient/projectionDevice pair, which disconnectPlayer
 * clears together.
 */
package app.browse;

import java.util.Map;
import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bi.analytics.BiUtils;
import app.migration.CapabilityChecker;
import app.flavor.FlavorUtils;
import app.connection.WifiP2pConnection;
import app.connection.utils.ConnectionLog;
import app.blur.GameListManager;
import app.blur.InputSourceLauncher;
import app.blur.TopActivityChecker;
import app.blur.JsonUtils;
import app.blur.LogUtil;
import app.blur.SendVoiceController;
import app.blur.LauncherPrefs;
import app.blur.WeakHandler;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.ScreenUtils;
import app.blur.CastHelper;
import app.blur.SdkUtils;
import app.ui.dialog.effect.DrawableHolder;
import app.device.timepicker.DialogHelper;
import app.sensor.bridge.ControlHub;
import app.dorvotix.DorvotixStatusNotifier;
import app.home.controller.link.NameClassPair;
import app.home.controller.link.MessageBean;
import app.about.settings.HomeAddDeviceFragment;
import app.locale.CountryUtils;
import app.remote.control.WifiConnector;
import app.device.dialog.DialogManager;
import app.device.dialog.PadTitleBar;
import app.device.dialog.LocationPermissionCallback;
import app.device.dialog.GpsSettingsCallback;
import app.device.dialog.HdWifiManager;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.GeneralUtils;
import account.login.HwAccountHelper;
import app.voice.play.RequestDispatcher;
import report.event.BiReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.HiSightSurfaceView;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.PlayerClient;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.activity.cast.SinkActivity;
import com.huawei.belnevex.launcher.data.entity.CastStatusInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.SourceInfo;
import com.huawei.belnevex.launcher.data.game.DorvotixConnectStatus;
import com.huawei.belnevex.launcher.data.game.Game;
import com.huawei.belnevex.launcher.data.game.GameControlSingleton;
import com.huawei.belnevex.launcher.service.CastPlusService;
import com.huawei.belnevex.launcher.view.GlobalMenuLayout;
import com.huawei.belnevex.launcher.view.castplus.ExpandFloatingButton;
import com.huawei.belnevex.launcher.view.castplus.ExpandOrientation;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the pad title bar's callback; onStateChanged is the callback method, which shows
 * or hides the add-device view.
 */
public class SinkFragment extends DeferredTransitionFragment implements PadTitleBar.PadBarCallback {
    private static final String TAG = "CastPlusHandler";

    /**
     * Message that starts one connection attempt on messageHandler; it is ignored while an attempt
     * is running or a cast is built.
     */
    private static final int CONNECT_CHECK_TIMER_CONTENT = 0;

    /**
     * Sent CAST_LOADING_MAX_TIME after the loading view appears; it hides the loading view and
     * marks the main view as not connected.
     */
    private static final int HURRY_LOADING_MSG = 1;

    /**
     * Milliseconds the loading view may stay up, 20 s, before HURRY_LOADING_MSG ends it.
     */
    private static final int CAST_LOADING_MAX_TIME = 20000;

    private static final int SHOW_ERROR_STATE_MSG = 5;

    /**
     * Subtracted from each surface dimension. For example, a 2560 by 1600 screen gives a 2559 by
     * 1599 fixed surface size.
     */
    private static final int CAST_SIZE_ONE_PIXEL = 1;

    private static final int REFRESH_VIEW = 10;

    /**
     * Milliseconds connectTimeoutTask waits after an attempt starts, 15 s, before it treats an
     * unbuilt cast as failed.
     */
    private static final int MSG_CHECK_CONNECT_TIME = 15000;

    /**
     * Period in milliseconds at which scheduleCheck reruns connectCheckTask on the Timer.
     */
    private static final int REFRESH_WAIT_TIME = 500;

    /**
     * castState values. 0 is set when an attempt starts, 1 means frames are playing, 2 means
     * paused, and 3 is set by onConnectFailed.
     */
    private static final int CAST_STATE_ON = 1;

    private static final int CAST_STATE_PAUSED = 2;

    private static final int CAST_STATE_ERROR = 3;

    /**
     * Cast resolution passed to the capability object next to the local screen size when a session
     * connects.
     */
    private static final int CAST_WIDTH = 1920;

    private static final int CAST_HEIGHT = 1080;

    /**
     * API level 28 is Android 9. checkPermissions skips the location checks at or below it.
     */
    private static final int AVOID_ANDROID_9_VERSION = 28;

    /**
     * Codes handled by SinkHandler for the bind, connect, disconnect, casting and paused steps of
     * a session.
     */
    private static final int MSG_HISIGHT_COMPLETED = 4001;

    private static final int MSG_CONNECTION_CONNECTED = 4003;

    private static final int MSG_CONNECTION_DISCONNECT = 4004;

    private static final int MSG_CAST_CASTING = 4005;

    private static final int MSG_CAST_PAUSED = 4006;

    private static final String DEVICE_NAME = "device_name";

    /**
     * The platform's connectivity-change broadcast action. networkReceiver is registered for it in
     * onCreateView.
     */
    private static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    // 没有设备连接对应的fragment容器
    public FrameLayout noDeviceFrame;

    // 当前连接设备
    public HilinkDeviceEntity currentDevice;

    // 手机和盒子的连接状态
    public volatile int castState;

    // 当前hilink设备列表
    public List<HilinkDeviceEntity> deviceList;
    /**
     * Set only in onCreateView, and only when the fragment is added. updateDevices and
     * onStateChanged do nothing while it is null.
     */
    public FragmentManager mChildFragmentManager;
    public Activity activity;
    /**
     * Mirrors the last onHiddenChanged value. onResume restores the floating button and cast only
     * when it is false.
     */
    public boolean hidden = true;
    /**
     * Set when the location-permission dialog step first runs. Nothing in this class clears it, so
     * that step runs at most once per instance.
     */
    public boolean secondaryPresenterShown = false;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Paired with compareAndSet in onCreateView and onDestroy, so the receiver is registered and
     * unregistered exactly once per pair of calls.
     */
    public AtomicBoolean receiverRegistered = new AtomicBoolean(false);

    public SourceInfo sourceInfo;
    public PlayerClient playerClient;
    public ProjectionDevice projectionDevice;
    public HiSightSurfaceView surfaceView;
    public Intent intent;
    public ExpandFloatingButton floatingButton;
    public String deviceTag;
    public DorvotixStatusNotifier dorvotixStatus;
    public TextView stateText;
    public ImageView stateImage;
    public Button settingNetworkButton;
    public LinearLayout castBg;
    public ImageView castBgIcon;
    public TextView castBgText;
    /**
     * Created lazily by the first connection attempt. Until then onResume skips restoring the
     * floating button's expanded state.
     */
    public SinkHandler handler;
    public GlobalMenuLayout globalMenuLayout;
    public DrawerLayout drawerLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout loadingView;
    public PadTitleBar castController;
    public View initImage;
    /**
     * timer and connectCheckTask are created by startCheckTimers and torn down by
     * cancelCheckTimers; both methods and scheduleCheck lock on this fragment.
     */
    public Timer timer;
    public TimerTask connectCheckTask;
    public WifiP2pConnection.Callback2 connectListener;
    /**
     * Reset to 0 on every startCheckTimers call.
     */
    public AtomicInteger checkCount = new AtomicInteger(0);

    /**
     * Static, so every instance of this fragment shares it and it outlives any single instance. It
     * is true only between MSG_CAST_CASTING and a disconnect or a restart.
     */
    public static AtomicBoolean castBuilt = new AtomicBoolean(false);

    /**
     * Ensures the game sensor toast is shown at most once per instance.
     */
    public boolean gameToastShown = false;
    public View rootView;
    /**
     * Created once and reused, so the remove-then-add in message 0 always targets the same
     * callback object.
     */
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * Runs MSG_CHECK_CONNECT_TIME after an attempt starts. It stops the check timers and fails the
     * attempt if no cast was built, and always clears startingConnect so a later message 0 can
     * start a new attempt.
     */
    public Runnable connectTimeoutTask = () -> {
        cancelCheckTimers();
        if (!castBuilt.get()) {
            onConnectFailed();
            LogUtil.logError(TAG, "P2p connect failed after 15 seconds attempt");
        }
        this.startingConnect.set(false);
    };

    /**
     * True from the start of a connection attempt until it times out, fails or is reset. While
     * true, message 0 starts nothing new.
     */
    public AtomicBoolean startingConnect = new AtomicBoolean(false);

    public IEventListener eventListener = new CastEventListener(this);

    public BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    /**
     * Recomputes whether the add-device view should show. onStateChanged reposts it every 6 s
     * while the view is shown, so it polls until the network comes back and then hides the view.
     */
    public Runnable networkCheckTask = () -> onStateChanged(!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext));

    public Runnable wifiCheckTask = new ResumeConnectRunnable(this);

    // deal the Cast message
    public Handler messageHandler = new Handler(Looper.getMainLooper(), (message) -> {
        // Returning false also lets the Handler run its own handleMessage, which does nothing for
        // a plain Handler.
        if (message == null) {
            LogUtil.logWarning(TAG, "message is null");
            return false;
        }
        LogUtil.logInfo(TAG, "received msg is:" + message);
        switch (message.what) {
            case CONNECT_CHECK_TIMER_CONTENT:
                LogUtil.logMessage(true, TAG,
                        "Already startConnect:" + startingConnect.get() + ", isCastBuilt:" + castBuilt.get());
                // Both flags must be clear. A running attempt or a built cast makes this message a
                // no-op apart from the log line.
                if (!startingConnect.get() && !castBuilt.get()) {
                    // The query goes out in parallel with the connection start below. Its callback
                    // can still abort the attempt if the remote reports a multi-window state.
                    String command = MessageSender.buildCommandJson("9", "10", (Map<String, Object>) null);
                    MessageSender.sendToTvWithoutCheck(BelneVexUtils.getCurrentDeviceId(), command, response -> {
                        LogUtil.logInfo(TAG, "has received multi-state status(pad)");
                        if (TextUtils.isEmpty(response)) {
                            LogUtil.logWarning(TAG, "receive multi-state status :" + response);
                            return;
                        }
                        // A multi-window remote cancels the attempt. REFRESH_VIEW is queued before
                        // the hint message, so the failure screen's generic text is set first and
                        // the multi-window hint replaces it afterwards.
                        if (FlavorUtils.isSupportedVersion() && SdkUtils.isMultiWindowActive(response)) {
                            startingConnect.set(false);
                            castBuilt.set(false);
                            cancelCheckTimers();
                            this.messageHandler.sendEmptyMessage(REFRESH_VIEW);
                            // refresh background and indicate the multi-screen
                            Message msg = Message.obtain();
                            msg.what = SHOW_ERROR_STATE_MSG;
                            // parseWindowState's value selects the hint: 1 gives the
                            // floating-window text, anything else the split-screen text.
                            msg.arg1 = SdkUtils.parseWindowState(response);
                            this.messageHandler.sendMessage(msg);
                            LogUtil.logInfo(TAG, "callback return but hd is in multiScreen(pad)");
                        }
                    });
                    // Without a surface view nothing is started, and startingConnect stays false.
                    if (surfaceView != null) {
                        LogUtil.logMessage(true, TAG, "is surface valid when init cast :"
                                + surfaceView.getHolder().getSurface().isValid());
                        surfaceView.setVisibility(View.VISIBLE);
                        // Set before any asynchronous work starts, so a second message 0 that
                        // arrives meanwhile is refused.
                        startingConnect.set(true);
                        mainLayout.setVisibility(View.VISIBLE);
                        castBuilt.set(false);
                        castState = 0;
                        LogUtil.logMessage(true, TAG, "Start init p2p connect");
                        currentDevice = BelneVexUtils.getCurrentBelneVex();
                        // A missing device id skips only the peer-to-peer build. The surface
                        // callback, player client and timeout are still set up, and the timeout
                        // later reports the failure.
                        if (currentDevice == null || TextUtils.isEmpty(currentDevice.getDeviceId())) {
                            LogUtil.logWarning(TAG, "can't get deviceId !");
                        } else {
                            HDDeviceId.sDeviceId = currentDevice.getDeviceId();
                            connectListener = new P2pConnectionListener(SinkFragment.this);
                            // P2pConnectionListener receives the link's progress; connectListener
                            // keeps it so onDestroy can drop the reference.
                            WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.build(connectListener,
                                    BelneVexUtils.getCurrentDeviceId());
                        }
                        LogUtil.logMessage(true, TAG, "add HiView change listener");
                        if (surfaceCallback == null) {
                            surfaceCallback = new SurfaceCallback(this);
                        }
                        // Removing before adding keeps exactly one registration of surfaceCallback
                        // across repeated attempts.
                        surfaceView.getHolder().removeCallback(surfaceCallback);
                        surfaceView.getHolder().addCallback(surfaceCallback);
                        // Has an effect only when no player client exists, so an existing client
                        // and its listener are reused.
                        initPlayerClient();
                        if (handler == null) {
                            handler = new SinkHandler(this, Looper.getMainLooper());
                        }
                        // Removing first restarts the 15 s window instead of stacking a second
                        // timeout.
                        handler.removeCallbacks(connectTimeoutTask);
                        handler.postDelayed(connectTimeoutTask, MSG_CHECK_CONNECT_TIME);
                    }
                } else {
                    LogUtil.logError(TAG, "already have one p2p connect start");
                }
                break;

            // Ends a loading view that has stayed up for 20 s. A cast that reaches
            // MSG_CAST_CASTING removes this message before it fires.
            case HURRY_LOADING_MSG:
                LogUtil.logError(TAG, "check too long and stop loading");
                hideLoadingView();
                if (castController != null) {
                    castController.refreshMainViewStatus(false);
                }
                break;

            case SHOW_ERROR_STATE_MSG:
                if (castBgText != null) {
                    // arg1 comes from parseWindowState: 1 selects the floating-window hint, any
                    // other value the split-screen hint.
                    int resId = (message.arg1 == 1)
                                ? com.huawei.belderel.R.string.multi_window_hint_floating
                                : com.huawei.belderel.R.string.multi_window_hint_split;
                    castBgText.setText(resId);
                }
                break;
            // Shows the failure background without restarting the loading flow, because
            // restartCast(false) takes the background branch.
            case REFRESH_VIEW:
                onConnectFailed();
                restartCast(false);
                break;
            default:
                LogUtil.logWarning(TAG, "unhandled message");
                break;
        }
        return false;
    });

    /**
     * Runs session-progress codes on the given looper. WeakHandler passes the fragment as
     * reference, and a null reference drops the message.
     */
    static class SinkHandler extends WeakHandler {
        public SinkHandler(SinkFragment sinkFragment, Looper looper) {
            super(sinkFragment, looper);
        }

        @Override
        public void onMessage(Object reference, Message msg) {
            SinkFragment weakRef = (SinkFragment) reference;
            if (weakRef == null || msg == null) {
                return;
            }
            int param = msg.what;
            LogUtil.logMessage(true, TAG, "msg " + param);
            switch (param) {
                case MSG_HISIGHT_COMPLETED:
                    LogUtil.logMessage(true, TAG, "Bind success:" + param);
                    break;
                // A lost connection returns the user to the main activity, stops the service,
                // clears both connection flags and the cast flag, and plays the abnormal-prompt
                // voice sequence.
                case MSG_CONNECTION_DISCONNECT:
                    LogUtil.logMessage(true, TAG, "device disconnected:" + param + "; Set castBuilt and "
                            + "startConnecting false");
                    weakRef.goToMainActivity();
                    EventBus.getDefault().post(new NameClassPair("stopService"));
                    castBuilt.set(false);
                    CastHelper.setCastFlag(false);
                    weakRef.startingConnect.set(false);
                    if (weakRef.castController != null) {
                        weakRef.castController.refreshMainViewStatus(false);
                    }
                    SendVoiceController.INSTANCE.sendAbnormalPrompt();
                    SendVoiceController.INSTANCE.stopAbnormal();
                    break;
                case MSG_CONNECTION_CONNECTED:
                    LogUtil.logMessage(true, TAG, "successfully connected:" + param);
                    // startPlay returns early if the client, the device or a live cast is missing,
                    // so a repeated connected code does not restart playback.
                    weakRef.startPlay();
                    break;
                case MSG_CAST_CASTING: {
                    LogUtil.logMessage(true, TAG, "sink casting:" + param + "; Set castBuilt true");
                    // This is the only place castBuilt becomes true. It ends the loading state and
                    // cancels the pending 20 s loading timeout.
                    castBuilt.set(true);
                    weakRef.hideLoadingView();
                    weakRef.showMainView();
                    weakRef.messageHandler.removeMessages(HURRY_LOADING_MSG);
                    weakRef.castState = CAST_STATE_ON;
                    CastHelper.setCastFlag(true);
                    // The service is started on every casting code and the Intent is kept in the
                    // intent field.
                    weakRef.intent = new Intent(weakRef.activity, CastPlusService.class);
                    weakRef.activity.startService(weakRef.intent);
                    SurfaceView mirrorView = weakRef.surfaceView;
                    ExpandFloatingButton floatingButton = weakRef.floatingButton;
                    // The floating button's movement bounds follow the mirror view's current size,
                    // and clampLocation pulls it back inside them.
                    if (mirrorView != null && floatingButton != null) {
                        floatingButton.setScreenHeight(mirrorView.getHeight());
                        floatingButton.setScreenWidth(mirrorView.getWidth());
                        floatingButton.clampLocation();
                    }
                    break;
                }
                case MSG_CAST_PAUSED:
                    LogUtil.logMessage(true, TAG, "sink paused:" + param);
                    // Only records the pause. onResume and startPlay read this value to decide
                    // whether to resume.
                    weakRef.castState = CAST_STATE_PAUSED;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the check timers because a cancelled Timer or TimerTask cannot be scheduled again.
     * The 20 s timeout is posted only when the loading view was not already visible, so repeated
     * calls do not queue several timeouts.
     */
    public void showLoadingView() {
        cancelCheckTimers();
        startCheckTimers();
        LogUtil.logMessage(true, TAG, "show loading view");
        if (castBg != null) {
            castBg.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessageDelayed(HURRY_LOADING_MSG, CAST_LOADING_MAX_TIME);
        }
        // Must follow startCheckTimers, which creates the timer and task that scheduleCheck uses.
        scheduleCheck();
    }

    /**
     * Sets the generic "cannot start" text at once, or the network variant when the devices are
     * not on the same network. The remote's multi-window reply may replace it later.
     */
    public final void refreshBackground() {
        // refresh the background and indicate the multi-screen
        String command = MessageSender.buildCommandJson("9", "10", (Map<String, Object>) null);
        // The reply is forwarded through messageHandler, so the text change runs on the main
        // looper whichever thread delivers the callback.
        MessageSender.sendToTvWithoutCheck(BelneVexUtils.getCurrentDeviceId(), command, result -> {
            if (TextUtils.isEmpty(result)) {
                LogUtil.logWarning(TAG, "received msg is empty");
                return;
            }
            if (FlavorUtils.isSupportedVersion() && SdkUtils.isMultiWindowActive(result)) {
                Message msg = Message.obtain();
                msg.what = SHOW_ERROR_STATE_MSG;
                msg.arg1 = SdkUtils.parseWindowState(result);
                messageHandler.sendMessage(msg);
                LogUtil.logInfo(TAG, "refresh background(pad) and indicate the multi-screen");
            }
        });

        castBgText.setText(com.huawei.belderel.R.string.cannot_start_cast);
        if (!HdWifiManager.getInstance().isInSameNetwork()) {
            castBgText.setText(com.huawei.belderel.R.string.cannot_start_cast_for_network);
        }
    }

    /**
     * Switches from the placeholder, error and background views to the mirror layout. It is called
     * when casting starts and when restartCast finds a cast already built.
     */
    public final void showMainView() {
        hideFloatButton();
        settingNetworkButton.setVisibility(View.GONE);
        initImage.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        castBg.setVisibility(View.GONE);
    }

    /**
     * Runs connectCheckTask immediately and then every 500 ms until cancelCheckTimers. It needs
     * timer and connectCheckTask from startCheckTimers.
     */
    public final synchronized void scheduleCheck() {
        timer.schedule(connectCheckTask, 0, REFRESH_WAIT_TIME);
    }

    /**
     * Binds the surface and starts playback for the connected projection device. It returns early
     * without a client, without a device, or while a cast is already on.
     */
    public final void startPlay() {
        if (playerClient == null) {
            LogUtil.logWarning(TAG, "Invalid player client");
            return;
        }
        if (projectionDevice == null) {
            LogUtil.logWarning(TAG, "Invalid projection device");
            return;
        }

        if (castState == CAST_STATE_ON) {
            LogUtil.logWarning(TAG, "Invalid play status");
            return;
        }
        LogUtil.logInfo(TAG, "start play");

        Surface surface = surfaceView.getHolder().getSurface();
        // With no valid surface it looks the view up again and sets its fixed size. Playback then
        // waits for onSurfaceChanged to deliver a valid surface.
        if (!surface.isValid()) {
            surfaceView = rootView.findViewById(R.id.hisight_surface_view);
            surfaceView.getHolder().setFixedSize(
                    ScreenUtils.getScreenWidthByRatio(AppEnvironment.appContext) - CAST_SIZE_ONE_PIXEL,
                    ScreenUtils.getScreenHeight(AppEnvironment.appContext) - CAST_SIZE_ONE_PIXEL);
        } else {
            playerClient.setHiSightSurface(surface);
            boolean isPlaySucceed = playerClient.play(projectionDevice);
            LogUtil.logInfo(TAG, "startplay isPlaySucceed:" + isPlaySucceed);
            // Gives the player the view's size and position so the remote picture maps onto this
            // view.
            playerClient.setSinkPlayerParameters(surfaceView.getWidth(), surfaceView.getHeight(),
                    surfaceView.getLeft(), surfaceView.getTop());
        }
    }

    /**
     * Safe to call repeatedly: each part is cancelled only if present and then nulled, so
     * startCheckTimers builds fresh ones next time.
     */
    public final synchronized void cancelCheckTimers() {
        LogUtil.logTrace(TAG, "stop check connection in SinkFragment");
        if (connectCheckTask != null) {
            connectCheckTask.cancel();
            connectCheckTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Marks castState as error, releases the player, shows the "cannot start" background with the
     * connect icon, and closes the peer-to-peer link. Clicking the background starts a new
     * attempt.
     */
    public final void onConnectFailed() {
        LogUtil.logError(TAG, "cast built failed:" + castBuilt.get());
        castState = CAST_STATE_ERROR;
        if (playerClient != null) {
            disconnectPlayer();
        }
        ConnectionLog.log(Log.INFO, "[WifiP2pConnection] in Sink Activity: timeout, will close p2p!");
        if (castController != null) {
            castController.onNoNetwork();
        }
        hideLoadingView();
        // Drops the pending loading timeout, since the loading view is already hidden.
        messageHandler.removeMessages(HURRY_LOADING_MSG);
        showCastBackground(R.drawable.pad_connect, com.huawei.belderel.R.string.cannot_start_cast);
        if (castController != null) {
            castController.refreshMainViewStatus(false);
        }
        //send close command
        WifiP2pConnection.WifiP2pConnectionHolder.INSTANCE.closeP2p(true);
    }

    /**
     * Acts only when the notifier reports status 0. It collapses the floating button and
     * terminates the sensor control hub.
     */
    public final void destroyDorvotixService(DorvotixStatusNotifier dorvotixStatus) {
        if (dorvotixStatus != null && dorvotixStatus.status == 0) {
            floatingButton.collapse();
            ControlHub.terminate();
            LogUtil.logWarning(TAG, "dorvotix service destroy");
        }
    }

    /**
     * Runs on the main thread. An event is ignored unless both type and value are non-empty, and
     * an unknown type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(MessageBean event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.type)
                || TextUtils.isEmpty(event.value)) {
            return;
        }
        // Runs for every accepted event, before the type is checked.
        floatingButton.clampLocation();
        switch (event.type) {
            case "connect":
                // event.value must be a JSON object whose castInfo string holds SourceInfo. When
                // it does not parse, the session is not started.
                sourceInfo = JsonUtils.parseObject(
                        JsonUtils.parseJsonObject(event.value).getString("castInfo"),
                        SourceInfo.class);
                if (sourceInfo == null) {
                    LogUtil.logWarning(TAG, "Invalid source data");
                    return;
                }
                // A previous disconnectPlayer nulls the client, so a new session re-creates it
                // here.
                if (playerClient == null) {
                    initPlayerClient();
                }
                LogUtil.logMessage(true, TAG, "connect sink device");
                // The projection device carries the session's local and remote IPs, port and
                // session key from SourceInfo. MSG_CONNECTION_CONNECTED later passes it to play.
                projectionDevice = new ProjectionDevice(SinkActivity.class.getSimpleName(),
                        "HiSightSink", 9, 0, 0);
                projectionDevice.setLocalIpAddress(sourceInfo.getSinkIp());
                projectionDevice.setRemoteIpAddress(sourceInfo.getSourceIp());
                projectionDevice.setSocketPort(sourceInfo.getPort());
                projectionDevice.setSessionKey(sourceInfo.getSessionKey());
                // Offers the local screen size, width by ratio and full height, together with the
                // fixed 1920 by 1080 cast size.
                HiSightCapability capability = new HiSightCapability(ScreenUtils
                        .getScreenWidthByRatio(AppEnvironment.appContext), ScreenUtils
                        .getScreenHeight(AppEnvironment.appContext),
                        CAST_WIDTH, CAST_HEIGHT);
                playerClient.setCapability(capability);
                // A false result only logs. No failure screen is shown here, and
                // connectTimeoutTask handles an attempt that never builds.
                if (!playerClient.connectDevice(projectionDevice)) {
                    LogUtil.logWarning(TAG, "connect not start.");
                }
                break;

            case "statusChange":
                // The castStatusInfo string is parsed with Gson. A JsonSyntaxException ends
                // handling of this event.
                String castStatusInfo = JsonUtils.parseJsonObject(event.value).getString("castStatusInfo");
                Gson gson = new Gson();
                CastStatusInfo castStatusInfo1;
                try {
                    castStatusInfo1 = gson.fromJson(castStatusInfo, CastStatusInfo.class);
                    if (castStatusInfo1 == null) {
                        LogUtil.logWarning(TAG, "Invalid cast status");
                        return;
                    }

                    // Function restrictions are applied only while frames are playing.
                    if (castState == CAST_STATE_ON) {
                        CastHelper.handleFunctionRestriction(castStatusInfo1, activity);
                    }

                    // Events without a package name stop before the game and activity checks.
                    String packageName = castStatusInfo1.getPackageName();
                    if (packageName == null) {
                        LogUtil.logWarning(TAG, "Invalid Component data");
                        return;
                    }

                    // 数字娱乐场景控制dmsdp服务
                    Game game = GameListManager.findGameByPackage(packageName);
                    // A package that matches a known game starts the sensor service when the
                    // notifier reports status 1, applies the game's rotation when it is non-zero,
                    // and records the game as current. Any other package tears the service down
                    // when status is 0.
                    if (game != null) {
                        // Shown once per instance, and only when the show-toast setting allows it.
                        if (!gameToastShown && BelneVexUtils.isShowGameToast()) {
                            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.not_support_sensor_prompt, Toast.LENGTH_LONG);
                            gameToastShown = true;
                        }
                        dorvotixStatus = GameControlSingleton.GAME_CONTROL_SINGLETON.getDorvotixStatusListener();
                        // The dorvotix service starts only when the listener reports status 1.
                        // destroyDorvotixService acts only on status 0.
                        if (dorvotixStatus != null && dorvotixStatus.status == 1) {
                            GameListManager.startDorvotixService(dorvotixStatus, deviceTag, activity);
                        }
                        if (game.getRotation() != 0) {
                            ControlHub.setSensorRotation(game.getRotation());
                        }
                        GameControlSingleton.GAME_CONTROL_SINGLETON.setCurGame(game);
                    } else {
                        destroyDorvotixService(GameControlSingleton.GAME_CONTROL_SINGLETON.getDorvotixStatusListener());

                        // For this TV player activity, the input source is launched only while a
                        // cast is built and not paused.
                        if ("com.huawei.tvplayer.MainActivity".equals(castStatusInfo1.getActivityName())) {
                            int sourceId = castStatusInfo1.getCurSourceId();
                            if (playerClient != null && projectionDevice != null && castState != CAST_STATE_PAUSED) {
                                LogUtil.logMessage(true, TAG, "pause and start inputSource activity");
                                // Here playerClient and projectionDevice exist and castState is
                                // not paused, but castBuilt may still be false during a connection
                                // attempt.
                                if (!castBuilt.get()) {
                                    LogUtil.logMessage(true, TAG, "not casting, stop starting inputSource activity");
                                } else {
                                    InputSourceLauncher.launchSource(sourceId, activity);
                                }
                            }
                        } else if (castStatusInfo1.isFullScreen()) {
                            // the media center only quits the cast for its video player
                            boolean needQuitCast = true;
                            // Full-screen apps normally end mirroring in favour of the play
                            // activity. For the media-center package only its video player
                            // activity does so.
                            if ("com.huawei.mediacenter".equals(packageName)) {
                                needQuitCast = "com.huawei.mediacenter.videoplayer.InternalVideoPlayer"
                                        .equals(castStatusInfo1.getActivityName());
                            }
                            if (needQuitCast) {
                                quitToPlayActivity(castStatusInfo1);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.logWarning(TAG, "json transfer failed");
                    return;
                }
                break;

            case "displayInfo":
                try {
                    // The payload must be a flat JSON object. On a parse error the
                    // display info is left unchanged.
                    HashMap<String, Object> parameters = JSON
                            .parseObject(event.value,
                                    new TypeReference<HashMap<String, Object>>() {
                                    });
                    GameControlSingleton.GAME_CONTROL_SINGLETON.setDisplayInfo(parameters);
                } catch (JSONException e) {
                    LogUtil.logWarning(TAG, "value transfer exception.");
                }
                break;

            case "finish":
                LogUtil.logMessage(true, TAG, "finish cast if player client is not null");
                disconnectPlayer();
                break;
            case "refreshSinkFragment":
                // Refreshes only a visible fragment.
                if (isHidden()) {
                    LogUtil.logError(TAG, "SinkFragment is hidden when refresh");
                    return;
                }
                // The value "noRestart" shows the failure background. Any other value allows an
                // automatic reload through the loading view.
                if ("noRestart".equals(event.value)) {
                    restartCast(false);
                } else {
                    restartCast(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only logs a null event. A non-null status is not acted on here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectGameConnectionStatus(DorvotixConnectStatus dorvotixConnectStatus) {
        if (dorvotixConnectStatus == null) {
            LogUtil.logWarning(TAG, "dorvotixConnectStatus is null.");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.logInfo(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Density is also applied in onCreate, onCreateView and onResume, so the layout keeps the
        // target density after each lifecycle step.
        ScreenUtils.applyTargetDensity(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // activity stays null when the context is not an Activity. Later uses such as
            // registerReceiver and startService assume it is set.
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.logMessage(true, TAG, "SinkFragment onCreate");
        super.onCreate(savedInstanceState);
        ScreenUtils.applyTargetDensity(activity);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Records the mirror session's start time. onDestroy records the end time and flushes the
        // report.
        BiReporter.pendingMirrorStartTime = BiUtils.getFormattedTime();
    }

    /**
     * Inflates the layout, binds all views, wires the click handlers, starts the background task,
     * registers the network receiver and starts the loading spinner. A null inflater throws
     * IllegalArgumentException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            throw new IllegalArgumentException("inflater is null.");
        }
        ScreenUtils.applyTargetDensity(activity);
        rootView = inflater.inflate(R.layout.sink_fragment_layout, container, false);
        castController = new PadTitleBar(activity, rootView, this, true);
        mainLayout = rootView.findViewById(R.id.belnevex_main_layout);
        noDeviceFrame = rootView.findViewById(R.id.frame_home_no_device);
        surfaceView = rootView.findViewById(R.id.hisight_surface_view);
        floatingButton = rootView.findViewById(R.id.expand_floating_btn);
        loadingView = rootView.findViewById(R.id.pad_loading_view);
        initImage = rootView.findViewById(R.id.init_image);
        stateText = rootView.findViewById(R.id.state_text);
        stateImage = rootView.findViewById(R.id.state_image);
        settingNetworkButton = rootView.findViewById(R.id.setting_network_bt);
        castBg = rootView.findViewById(R.id.cast_bg);
        castBgIcon = rootView.findViewById(R.id.cast_bg_icon);
        castBgText = rootView.findViewById(R.id.cast_bg_text);
        globalMenuLayout = rootView.findViewById(R.id.global_menu_layout);
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        // The empty click listener consumes taps on the loading overlay, so title bar controls
        // behind it do not react.
        loadingView.setOnClickListener(v -> LogUtil.logInfo(TAG, "block the pad title click"));

        if (castBg != null) {
            castBg.setClickable(true);
            // Tapping the failure background clears both connection flags and shows the loading
            // view, which is the manual retry path.
            castBg.setOnClickListener(v -> {
                LogUtil.logMessage(true, TAG, "cast background clicked and restart");
                startingConnect.set(false);
                castBuilt.set(false);
                showLoadingView();
            });
        }

        if (drawerLayout != null) {
            // Locked closed, so the drawer opens only through the floating button's more action.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (globalMenuLayout != null) {
            globalMenuLayout.hideViews();
        }

        if (surfaceView != null) {
            surfaceView.setOnClickListener(v -> {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }
            });
            // Same size rule as startPlay: screen width by ratio and full screen height, each
            // minus one pixel.
            surfaceView.getHolder().setFixedSize(
                    ScreenUtils.getScreenWidthByRatio(activity) - CAST_SIZE_ONE_PIXEL,
                    ScreenUtils.getScreenHeight(activity) - CAST_SIZE_ONE_PIXEL);
            LogUtil.logMessage(true, TAG, "is surface valid when created :" + surfaceView.getHolder().getSurface().isValid());
        }

        // 设置浮动按钮悬停时的子按钮
        List<DrawableHolder> holderList = CastHelper.buildActionList();
        floatingButton.addSubButtons(holderList);
        floatingButton.setOrientation(ExpandOrientation.EXPAND_BOTTOM);

        // Home, menu and cancel send a key-down and key-up pair to the remote through
        // playerClient. More opens the drawer, and controller opens the inner controller screen.
        // The more and controller taps pass only when TimeUtils.isClickAllowed returns true.
        floatingButton.setFabClickListener((view, tag) -> {
            KeyEvent keyDown;
            KeyEvent keyUp;
            if (tag == CastHelper.ACTION_MORE) {
                if (TimeUtils.isClickAllowed() && !drawerLayout.isDrawerOpen(Gravity.END)) {
                    globalMenuLayout.refresh();
                    drawerLayout.openDrawer(Gravity.END);
                }
                return;
            } else if (tag == CastHelper.ACTION_HOME) {
                keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME);
                keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME);
            } else if (tag == CastHelper.ACTION_MENU) {
                keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
                keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
            } else if (tag == CastHelper.ACTION_CANCEL) {
                keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            } else if (tag == CastHelper.ACTION_CONTROLLER) {
                HilinkDeviceEntity entity = BelneVexUtils.getCurrentBelneVex();
                if (!TimeUtils.isClickAllowed() || entity == null) {
                    LogUtil.logMessage(true, TAG, "fast click or hiLink deviceEntity is null");
                    return;
                }
                LogUtil.logMessage(true, TAG, "go to InnerControllerActivity");
                Intent intent = new Intent(activity, InnerControllerActivity.class);
                intent.putExtra(DEVICE_NAME, entity.getDevName());
                startActivity(intent);
                return;
            } else {
                LogUtil.logWarning(TAG, "Invalid tag");
                return;
            }

            // Key actions are dropped when no player client is connected.
            if (playerClient == null) {
                LogUtil.logWarning(TAG, "initView mPlayerClient = null");
                return;
            }
            playerClient.sendKeyEvent(keyDown);
            playerClient.sendKeyEvent(keyUp);
        });

        // Runs CastPlusTaskRunnable on the shared HTTP executor, away from the main thread.
        RequestDispatcher.httpExecutor.execute(new CastPlusTaskRunnable(this));

        // The compareAndSet succeeds only once per matching unregister in onDestroy, so the
        // receiver is never registered twice.
        if (receiverRegistered.compareAndSet(false, true)) {
            LogUtil.logError(TAG, "register network change.");
            IntentFilter filter = new IntentFilter(CONNECTIVITY_CHANGE);
            activity.registerReceiver(networkReceiver, filter);
        }

        ImageView mImageView = rootView.findViewById(R.id.load_dialog_progress_bar);
        if (activity == null) {
            LogUtil.logWarning(TAG, "initLoadingView mActivity is null");
        } else {
            Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pad_progress_rotate);
            if (mAnimation != null && mImageView != null) {
                mImageView.startAnimation(mAnimation);
            }
        }

        // The child FragmentManager is taken only when the fragment is added. Otherwise
        // mChildFragmentManager stays null.
        if (isAdded()) {
            mChildFragmentManager = getChildFragmentManager();
        }

        return rootView;
    }

    /**
     * Tears down in order: pending posts, check timers, the player, the service, the sensor
     * service, the receiver and the bus registration, then dialogs and the report, and finally the
     * superclass.
     */
    @Override
    public void onDestroy() {
        LogUtil.logMessage(true, TAG, "SinkFragment onDestroy");
        // Clears everything posted to mainHandler. noDeviceFrame's own posted runnables are
        // removed separately.
        mainHandler.removeCallbacksAndMessages(null);
        noDeviceFrame.removeCallbacks(networkCheckTask);

        noDeviceFrame.removeCallbacks(wifiCheckTask);
        castController.resetPadBar();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        cancelCheckTimers();

        SendVoiceController.INSTANCE.sendAbnormalPrompt();
        SendVoiceController.INSTANCE.stopAbnormal();

        if (playerClient != null) {
            LogUtil.logError(TAG, "destroy activity and disconnect device");
            disconnectPlayer();
        }

        hideLoadingView();

        EventBus.getDefault().post(new NameClassPair("stopService"));

        DorvotixStatusNotifier dorvotix = GameControlSingleton.GAME_CONTROL_SINGLETON.getDorvotixStatusListener();
        // Same check as destroyDorvotixService: the sensor service is stopped only when the
        // listener reports status 0.
        if (dorvotix != null && dorvotix.status == 0) {
            floatingButton.collapse();
            ControlHub.terminate();
            LogUtil.logWarning(TAG, "dorvotix service destroy");
        }
        connectListener = null;

        // Unregisters only what onCreateView registered, so a receiver that was never registered
        // is not removed.
        if (receiverRegistered.compareAndSet(true, false)) {
            LogUtil.logError(TAG, "unregister network change.");
            activity.unregisterReceiver(networkReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        dismissAllDialog();
        BiReporter.pendingMirrorEndTime = BiUtils.getFormattedTime();
        BiReporter.flushMirrorControl();
        super.onDestroy();
    }

    /**
     * Dismisses and clears each presenter only when it exists and is added, so a later
     * checkPermissions can show it again.
     */
    private void dismissAllDialog() {
        DialogManager dialogManager = DialogManager.sInstance;
        if (dialogManager.secondaryPresenter != null && dialogManager.secondaryPresenter.isAdded()) {
            dialogManager.secondaryPresenter.dismiss();
            dialogManager.secondaryPresenter = null;
        }
        if (dialogManager.mainPresenter != null && dialogManager.mainPresenter.isAdded()) {
            dialogManager.mainPresenter.dismiss();
            dialogManager.mainPresenter = null;
        }
    }

    /**
     * Hiding the fragment ends the cast through disconnectPlayer, which schedules
     * P2pStartRunnable. Showing it only resets the title bar's current device.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.logMessage(true, TAG, "SinkFragment hidden:" + isHidden());
        this.hidden = hidden;
        castController.showPadBar();
        if (hidden) {
            disconnectPlayer();
        } else {
            castController.resetCurrentDevice();
        }
    }

    /**
     * The cast resumes only when permissions pass and the fragment is visible. Otherwise the
     * loading view is hidden and nothing restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logMessage(true, TAG, "SinkFragment onResume");
        castController.showPadBar();

        if (checkPermissions()) {
            LogUtil.logWarning(TAG, "need ask permission");
            hideLoadingView();
            return;
        }
        ScreenUtils.applyTargetDensity(activity);
        if (!hidden) {
            LogUtil.logMessage(true, TAG, "refresh Expand Status in Pad");
            // The floating button's expanded state is read from preferences and applied 100 ms
            // later through handler.
            boolean isExpand = LauncherPrefs.getBoolean(AppEnvironment.appContext, "isExpand", false);
            if (handler != null && floatingButton != null) {
                if (isExpand) {
                    handler.postDelayed(() -> floatingButton.expandWithDuration(0), 100);
                } else {
                    handler.postDelayed(() -> floatingButton.collapse(), 100);
                }
            }
            LogUtil.logMessage(true, TAG, "cast status:" + castState);
            // Only a paused cast resumes here. Without a client or device it shows the failure
            // background, and in any other state the title bar's main view is shown.
            if (castState == CAST_STATE_PAUSED) {
                if (playerClient == null || projectionDevice == null) {
                    showCastBackground(R.drawable.pad_connect, com.huawei.belderel.R.string.cannot_start_cast);
                } else {
                    LogUtil.logMessage(true, TAG, "resume cast");
                    startPlay();
                }
            } else {
                castController.showMainView();
            }
            if (floatingButton != null) {
                floatingButton.restorePosition();
                floatingButton.clampLocation();
            }
        }
    }

    /**
     * Pauses playback when the fragment stops, but castState is left unchanged.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logMessage(true, TAG, "SinkFragment onStop");

        if (playerClient != null) {
            boolean isPauseSucceed = playerClient.pause(projectionDevice);
            LogUtil.logWarning(TAG, "isPauseSucceed:" + isPauseSucceed);
        }
    }

    /**
     * Fully releases the player and, 800 ms later, runs P2pStartRunnable. A null client makes this
     * a no-op, so repeated calls are harmless.
     */
    public final void disconnectPlayer() {
        try {
            if (playerClient != null) {
                playerClient.unregisterCallback(eventListener);
                playerClient.disconnectDevice(projectionDevice);
                playerClient.deinit();
                // Clearing the client makes initPlayerClient create and register a fresh one on
                // the next attempt.
                playerClient = null;
                castBuilt.set(false);
                CastHelper.setCastFlag(false);
                LogUtil.logWarning(TAG, "Successfully finish the cast");

                EventBus.getDefault().post(new NameClassPair("stopService"));

                messageHandler.postDelayed(new P2pStartRunnable(this), 800);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.logWarning(TAG, "player client has not been inited");
        }
    }

    /**
     * Hides the host activity's main and cancel buttons, but only when this fragment is visible
     * and the host is MainActivity.
     */
    public final void hideFloatButton() {
        LogUtil.logMessage(true, TAG, "hide float button in sinkFragment");
        if (isHidden()) {
            LogUtil.logError(TAG, "SinkFragment is hidden, no need to change float button status");
            return;
        }
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.getMainButton() != null) {
                mainActivity.getMainButton().hide();
            }
            if (mainActivity.getCancelButton() != null) {
                mainActivity.getCancelButton().hide();
            }
        }
    }

    /**
     * Only a visible loading view is hidden.
     */
    public final void hideLoadingView() {
        LogUtil.logMessage(true, TAG, "hide loading view");
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the client, initialises it and registers eventListener only once. Later calls keep
     * the existing client.
     */
    public final void initPlayerClient() {
        LogUtil.logMessage(true, TAG, "init player client:" + playerClient);
        if (playerClient == null) {
            playerClient = PlayerClient.getInstance();
            playerClient.init(AppEnvironment.appContext);
            playerClient.registerCallback(eventListener);
        }
    }

    /**
     * Resets checkCount and creates the timer and task only when they are missing. scheduleCheck
     * then starts the task.
     */
    public final synchronized void startCheckTimers() {
        checkCount.set(0);
        if (timer == null) {
            timer = new Timer();
        }
        if (connectCheckTask == null) {
            connectCheckTask = new LocalConnectionCheckTask(this);
        }
    }

    /**
     * Returns true when casting must not start now and an error state was shown. It also returns
     * true when CapabilityChecker reports no capability. The 5 GHz and peer-to-peer check comes
     * first, then the API level, location permission and location service.
     */
    public final boolean checkPermissions() {
        if (!CapabilityChecker.isCapable()) {
            return true;
        }
        Context context = AppEnvironment.appContext;
        // if not mirror control flavor， return false directly
        // mirror control need following permission
        if (!FlavorUtils.isSupportedVersion()) {
            LogUtil.logWarning(TAG, "only mirror control need following permission");
            return false;
        }
        // On a device without 5 GHz or peer-to-peer support, an active hotspot gets the busy
        // message and any other case the not-supported message.
        if (!SdkUtils.is5GHzAndP2pSupported(context)) {
            if (SdkUtils.isWifiApEnabled(context)) {
                LogUtil.logError(TAG, "wifi ap started.");
                // Chooses between two busy-message resources depending on
                // CountryUtils.isNotChina().
                int hintRes = CountryUtils.isNotChina() ? com.huawei.belderel.R.string.wifi_derict_connect_busy : com.huawei.belderel.R.string.wlan_derict_connect_busy;
                showErrorState(R.drawable.error_cast, hintRes);
            } else {
                LogUtil.logWarning(TAG, "this phone not support wifi 5G.");
                showErrorState(R.drawable.error_cast, com.huawei.belderel.R.string.old_pad_not_support);
            }
            return true;
        }
        if (Build.VERSION.SDK_INT <= AVOID_ANDROID_9_VERSION) {
            LogUtil.logError(TAG, "Android version lower than 10, no need to ask location permission");
            return false;
        }
        // With location permission missing, the error state always shows. The dialogs show only
        // when the loading view is hidden, the add-device fragment is hidden or absent, the
        // placeholder image is visible, and this step has not run before.
        if (!WifiConnector.hasLocationPermission()) {
            showErrorState(R.drawable.pad_ask_location_permission, com.huawei.belderel.R.string.location_permission_off_hint_pad);
            if (loadingView.getVisibility() != View.VISIBLE) {
                // getDeviceFragment always returns a HomeAddDeviceFragment, either the tagged one
                // or a new instance, so the cast cannot fail.
                boolean canShowDialog = mChildFragmentManager == null
                        || ((HomeAddDeviceFragment) getDeviceFragment(mChildFragmentManager)).getHidden();
                if (canShowDialog && initImage.getVisibility() == View.VISIBLE
                        && !secondaryPresenterShown) {
                    secondaryPresenterShown = true;
                    // 如果未打开位置授权，则开启位置授权弹窗
                    boolean hasLocationPermission = false;
                    DialogManager dialogManager = DialogManager.sInstance;
                    dialogManager.activity = activity;
                    if (dialogManager.activity != null) {
                        if (dialogManager.secondaryPresenter != null) {
                            LogUtil.logMessage(true, DialogManager.TAG, "showNoSameWifiDialog,dialog has show");
                        } else if (!WifiConnector.hasLocationPermission()) {
                            LogUtil.logMessage(true, DialogManager.TAG, "show location permission dialog");
                            DialogHelper.DialogParams builder = new DialogHelper.DialogParams();
                            builder.activity = dialogManager.activity;
                            builder.title = AppEnvironment.getString(com.huawei.belderel.R.string.hd_control_location_dialog_title);
                            builder.primaryText = AppEnvironment.getString(com.huawei.belderel.R.string.hd_control_location_content);
                            builder.buttonText = AppEnvironment.getString(com.huawei.belderel.R.string.bluetooth_dialog_cancel_bt);
                            builder.buttonRes = -1;
                            builder.secondaryText = AppEnvironment.getString(com.huawei.belderel.R.string.bluetooth_dialog_ok_bt);
                            builder.contentRes = -1;
                            builder.callback = new LocationPermissionCallback(dialogManager);
                            dialogManager.secondaryPresenter = DialogHelper.showTextDialog(builder);
                        } else {
                            hasLocationPermission = true;
                        }
                    }
                    // The GPS dialog step runs unless the re-check found permission granted. It
                    // can therefore follow the permission dialog in the same pass, and an existing
                    // mainPresenter stops a second GPS dialog.
                    if (hasLocationPermission) {
                        LogUtil.logWarning(TAG, "no location permission");
                    } else if (!WifiConnector.isGpsEnabled()) {
                        // 如果未打开位置服务，则开启位置服务弹窗
                        DialogManager gpsDialogManager = DialogManager.sInstance;
                        gpsDialogManager.activity = activity;
                        if (gpsDialogManager.activity != null) {
                            if (gpsDialogManager.mainPresenter != null) {
                                LogUtil.logMessage(true, DialogManager.TAG, "GPS dialog has show");
                            } else {
                                LogUtil.logMessage(true, DialogManager.TAG, "show GPS dialog");
                                Activity dialogActivity = gpsDialogManager.activity;
                                GpsSettingsCallback gpsCallback = new GpsSettingsCallback(gpsDialogManager);
                                DialogHelper.DialogParams builder = new DialogHelper.DialogParams();
                                builder.activity = dialogActivity;
                                builder.title = AppEnvironment.getString(com.huawei.belderel.R.string.hd_control_system_location_dialog_title);
                                builder.primaryText = AppEnvironment.getString(com.huawei.belderel.R.string.hd_control_location_content);
                                builder.buttonText = AppEnvironment.getString(com.huawei.belderel.R.string.wifi_dialog_cancel_bt);
                                builder.buttonRes = -1;
                                builder.secondaryText = AppEnvironment.getString(com.huawei.belderel.R.string.wifi_dialog_ok_bt);
                                builder.contentRes = -1;
                                builder.callback = gpsCallback;
                                gpsDialogManager.mainPresenter = DialogHelper.showTextDialog(builder);
                            }
                        }
                    }
                }
            }
            return true;
        }
        // Location service off shows its own hint and blocks the cast, even when permission is
        // granted.
        if (!WifiConnector.isGpsEnabled()) {
            showErrorState(R.drawable.pad_ask_location_permission, com.huawei.belderel.R.string.gps_off_hint_pad);
            return true;
        }
        return false;
    }

    /**
     * Opens MainActivity from the top activity of the stack, unless MainActivity is already on top
     * or the top activity is missing, finishing or destroyed.
     */
    public final void goToMainActivity() {
        if (TopActivityChecker.isTopActivity(AppEnvironment.appContext,
                "com.huawei.belnevex.launcher.activity.MainActivity")) {
            LogUtil.logError(TAG, "Already in MainActivity");
            return;
        }

        Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            LogUtil.logError(TAG, "currentActivity is null, apk is killed.");
            return;
        }
        Intent intent = new Intent(currentActivity, MainActivity.class);
        GeneralUtils.startActivitySafe(TAG, currentActivity, intent);
    }

    /**
     * With a built cast it only shows the mirror view. With permissions blocking it stops.
     * Otherwise needLoading picks the background screen or an automatic reload.
     */
    public final void restartCast(boolean needLoading) {
        castController.showPadBar();
        hideFloatButton();
        if (castBuilt != null && castBuilt.get()) {
            LogUtil.logError(TAG, "cast already built, show main view");
            showMainView();
            return;
        }

        if (checkPermissions()) {
            LogUtil.logError(TAG, "need the necessary permission, stop refresh");
            return;
        }

        LogUtil.logMessage(true, TAG, "Will restart the cast:" + needLoading);
        // The background path requests a fresh multi-window check through refreshBackground and
        // hides the placeholder and mirror layouts.
        if (!needLoading) {
            if (castBg != null) {
                refreshBackground();
                castBg.setVisibility(View.VISIBLE);
                initImage.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        } else if (castBg != null && castBg.getVisibility() == View.VISIBLE) {
            LogUtil.logError(TAG, "Cast bg shows, will not restart automatically");
        } else {
            // Reached only when the background is not showing, so an automatic refresh never
            // overrides a failure screen the user has not dismissed.
            showLoadingView();
        }
    }

    /**
     * 暂停投屏界面
     */
    public void pauseCastView() {
        // Does nothing without the casting capability. Otherwise it resets the title bar's device
        // and marks its main view as not connected.
        if (!CapabilityChecker.isCapable()) {
            return;
        }
        if (castController != null) {
            castController.resetCurrentDevice();
            castController.refreshMainViewStatus(false);
        }
    }


    /**
     * 显示/隐藏 pad标题栏
     *
     * @param isVisible 显示/隐藏
     */
    public void setSinkVisible(boolean isVisible) {
        if (isVisible) {
            castController.showPadBar();
        } else {
            castController.hidePadBar();
        }
    }

    /**
     * Stores the list, passes it to the title bar and picks the add-device view by account state.
     * Fragment transaction errors are logged and swallowed, and the float buttons are hidden while
     * this fragment is visible.
     */
    public void updateDevices(List<HilinkDeviceEntity> newEntityList) {
        if (!isAdded()) {
            LogUtil.logWarning(TAG, "replaceFragment Fragment is not added");
            return;
        }
        // 记录当前可被控HiLink设备
        deviceList = newEntityList;
        castController.setDevices(newEntityList);
        if (noDeviceFrame == null) {
            LogUtil.logWarning(TAG, "handleDevicesChange mFrameLayout is null");
        } else if (mChildFragmentManager == null) {
            LogUtil.logWarning(TAG, "handleDevicesChange fragmentManager is null");
        } else {
            try {
                // Logged-in users get the add-device view only when the device list is empty.
                // Logged-out users always get it.
                boolean isAccountLoggedIn = HwAccountHelper.isHmsLoggedIn();
                if (isAccountLoggedIn) {
                    showLoginFragment(mChildFragmentManager);
                } else {
                    showNotLoginFragment(mChildFragmentManager);
                }
            } catch (IllegalStateException e) {
                LogUtil.logWarning(TAG, "handleDevicesChange catch exception e");
            } catch (IllegalArgumentException ex) {
                LogUtil.logWarning(TAG, "handleDevicesChange catch exception ex");
            }
        }
        if (!isHidden()) {
            hideFloatButton();
        }
    }

    /**
     * Adds the add-device fragment when it is not already present, then shows its container with
     * the fragment's not-shown view state.
     */
    public final void showNotLoginFragment(FragmentManager fragmentManager) {
        Fragment notLoginFragment = getDeviceFragment(fragmentManager);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (noDeviceFrame == null) {
            LogUtil.logWarning(TAG, "hasNotLoginFragment mFrameLayout is null");
            return;
        }
        // if current don't have addDeviceFragment add it
        if (!isDeviceFragmentAdded(fragmentManager)) {
            addFragment(notLoginFragment, ft, R.id.frame_home_no_device);
        }
        noDeviceFrame.setVisibility(View.VISIBLE);
        setFragmentShown(notLoginFragment, false);
    }

    /**
     * With a null or empty device list, adds the add-device fragment if absent, shows its
     * container and dismisses open dialogs. A non-empty list changes nothing.
     */
    public final void showLoginFragment(FragmentManager fragmentManager) {
        Fragment loginFragment = getDeviceFragment(fragmentManager);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (noDeviceFrame == null) {
            LogUtil.logWarning(TAG, "hasLoginFragment mFrameLayout is null");
            return;
        }
        // do nothing if device list is not null or empty
        if (deviceList == null || deviceList.isEmpty()) {
            // if current don't have addDeviceFragment add it
            if (!isDeviceFragmentAdded(fragmentManager)) {
                addFragment(loginFragment, ft, R.id.frame_home_no_device);
            }
            noDeviceFrame.setVisibility(View.VISIBLE);
            if (activity != null) {
                DialogManager.sInstance.dismissDialog(activity);
                LogUtil.logTrace(TAG, "dismiss dialog in no device");
            }
            setFragmentShown(loginFragment, false);
        }
    }

    /**
     * Shows the placeholder image with the given icon and text, and hides the mirror layout and
     * the cast background. It needs stateImage and castBg.
     */
    public final void showErrorState(int imgResId, int resId) {
        if (stateImage != null && castBg != null) {
            stateImage.setImageResource(imgResId);
            stateText.setText(resId);
            settingNetworkButton.setVisibility(View.GONE);
            initImage.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.INVISIBLE);
            castBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the mirror layout and shows the cast background with the given icon. The message text
     * is set by refreshBackground.
     */
    public final void showCastBackground(int imgResId, int resId) {
        if (castBg == null) {
            return;
        }
        mainLayout.setVisibility(View.INVISIBLE);

        refreshBackground();
        castBg.setVisibility(View.VISIBLE);
        castBgIcon.setImageResource(imgResId);
    }

    /**
     * Starts playback once the holder has a valid surface, using the same bind, play and
     * view-geometry steps as startPlay. It returns early on a null holder or client.
     */
    public final void onSurfaceChanged(SurfaceHolder holder, int width, int height) {
        LogUtil.logMessage(true, TAG, "surface changed: width:" + width + ";height:" + height);
        if (holder == null) {
            LogUtil.logWarning(TAG, "holder is null");
            return;
        }

        if (playerClient == null) {
            LogUtil.logWarning(TAG, "player client is null");
            return;
        }

        // An invalid surface is ignored, and a later change with a valid surface starts playback.
        if (holder.getSurface().isValid()) {
            LogUtil.logMessage(true, TAG, "set Hisight surface since surface is valid");
            playerClient.setHiSightSurface(holder.getSurface());
            boolean isPlaySucceed = playerClient.play(projectionDevice);
            LogUtil.logMessage(true, TAG, "isPlaySucceed:" + isPlaySucceed);
            playerClient.setSinkPlayerParameters(surfaceView.getWidth(), surfaceView.getHeight(),
                    surfaceView.getLeft(), surfaceView.getTop());
        }
    }

    /**
     * 连接断开处理函数，通过reason的内容完成统一的disconnect处理
     *
     * @param reason 断开原因
     */
    public final void handleP2pDisconnect(int reason) {
        // Clears the built and cast flags first, so they are reset even when the method returns
        // early.
        LogUtil.logMessage(true, TAG, "Handle P2p disconnect");
        castBuilt.set(false);
        CastHelper.setCastFlag(false);

        // With an account logged in, reason 5 returns without further handling and any other
        // reason opens MainActivity before the reason is logged.
        if (HwAccountHelper.hasHuaweiIdLogin()) {
            if (reason == 5) {
                LogUtil.logWarning(TAG, "Active closing connection, ignore");
                return;
            }
            goToMainActivity();
        }

        // Each case logs its reason. Only reason 7 also updates the UI, marking the title bar's
        // main view as not connected.
        switch (reason) {
            case 3:
                LogUtil.logWarning(TAG, "P2P connect timeout");
                break;

            case 1:
                LogUtil.logWarning(TAG, "P2P disconnect detected by android");
                break;

            case 2:
                LogUtil.logWarning(TAG, "HD close the P2P connect");
                break;

            case 5:
                LogUtil.logWarning(TAG, "phone close the P2P connect");
                break;

            case 0:
                LogUtil.logWarning(TAG, "device not support P2P");
                break;

            case 7:
                LogUtil.logWarning(TAG, "Another device has connected to the HD");
                if (castController != null) {
                    castController.refreshMainViewStatus(false);
                }
                break;

            case 9:
                LogUtil.logWarning(TAG, "Not In same wifi condition or no Internet");
                break;

            default:
                break;
        }
    }

    /**
     * if network change, need to deal with noDeviceFrame
     *
     * @param needShow true show noDeviceFrame, false hide noDeviceFrame
     */
    @Override
    public void onStateChanged(boolean needShow) {
        // Returns early while the frame or the child FragmentManager is missing, for example
        // before onCreateView.
        if (noDeviceFrame == null) {
            LogUtil.logWarning(TAG, "needShow mFrameLayout is null");
            return;
        }

        if (mChildFragmentManager == null) {
            LogUtil.logWarning(TAG, "needShow fragmentManager is null");
            return;
        }

        LogUtil.logMessage(true, TAG, "needShow isShow：" + needShow);
        try {
            Fragment addDeviceFragment = getDeviceFragment(mChildFragmentManager);

            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            // Showing adds the add-device fragment if absent and reposts networkCheckTask for 6 s
            // later. For example, no network at show time leads to a recheck every 6 s until the
            // network returns.
            if (needShow) {
                if (!isDeviceFragmentAdded(mChildFragmentManager)) {
                    addFragment(addDeviceFragment, ft, R.id.frame_home_no_device);
                }
                noDeviceFrame.setVisibility(View.VISIBLE);
                setFragmentShown(addDeviceFragment, true);
                // 展示的时候做个定时，过段时间检查，没有网络则刷新
                noDeviceFrame.removeCallbacks(networkCheckTask);
                noDeviceFrame.postDelayed(networkCheckTask, 6000);
            } else {
                // Hiding removes the tagged fragment, or a fresh unattached instance when none was
                // found, and hides the frame.
                ft.remove(addDeviceFragment);
                ft.commitAllowingStateLoss();
                noDeviceFrame.setVisibility(View.GONE);
            }
        } catch (IllegalStateException e) {
            LogUtil.logWarning(TAG, "needShow catch exception e");
        } catch (IllegalArgumentException ex) {
            LogUtil.logWarning(TAG, "needShow catch exception ex");
        }
    }

    /**
     * Only a HomeAddDeviceFragment is refreshed. Any other fragment is ignored.
     */
    public final void setFragmentShown(Fragment notLoginFragment, boolean isShow) {
        if (notLoginFragment instanceof HomeAddDeviceFragment) {
            ((HomeAddDeviceFragment) notLoginFragment).refreshViews(isShow);
        }
    }

    /**
     * Looks the fragment up by its class-name tag and falls back to
     * HomeAddDeviceFragment.getInstance() when no matching fragment is attached.
     */
    public final Fragment getDeviceFragment(FragmentManager fragmentManager) {
        String addDeviceTag = HomeAddDeviceFragment.class.getName();
        Fragment addDeviceFragment = fragmentManager.findFragmentByTag(addDeviceTag);
        if (!(addDeviceFragment instanceof HomeAddDeviceFragment)) {
            LogUtil.logError(TAG, "replaceFragment addDeviceFragment is not valid");
            addDeviceFragment = HomeAddDeviceFragment.getInstance();
        }

        return addDeviceFragment;
    }

    /**
     * Tags the fragment and its back-stack entry with the class name that getDeviceFragment and
     * isDeviceFragmentAdded look up. commitAllowingStateLoss avoids an exception when state has
     * already been saved.
     */
    public final void addFragment(Fragment addDeviceFragment, FragmentTransaction ft, int resId) {
        ft.add(resId, addDeviceFragment, HomeAddDeviceFragment.class.getName());
        ft.addToBackStack(HomeAddDeviceFragment.class.getName());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commitAllowingStateLoss();
    }

    /**
     * True only when the fragment found by the class-name tag is a HomeAddDeviceFragment.
     */
    public final boolean isDeviceFragmentAdded(FragmentManager fragmentManager) {
        String tag = HomeAddDeviceFragment.class.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        return (fragment instanceof HomeAddDeviceFragment);
    }

    /**
     * Pauses mirroring and opens the app's own play activity. It applies only while a live,
     * unpaused cast is built, and nothing opens when buildAsyncPlayIntent returns null.
     */
    public final void quitToPlayActivity(CastStatusInfo info) {
        if (playerClient == null || projectionDevice == null || castState == CAST_STATE_PAUSED) {
            return;
        }
        if (!castBuilt.get()) {
            LogUtil.logMessage(true, TAG, "not casting, stop starting async mode");
            return;
        }
        LogUtil.logMessage(true, TAG, "pause and start play activity");
        // castState becomes paused, so onResume later resumes mirroring through startPlay.
        playerClient.pause(projectionDevice);
        castState = CAST_STATE_PAUSED;
        Intent intent = CastHelper.buildAsyncPlayIntent(activity, info.getPackageName());
        if (intent != null) {
            GeneralUtils.startActivitySafe(TAG, activity, intent);
            LogUtil.logInfo(TAG, "quit cast and enter play Activity");
        }
    }
}
