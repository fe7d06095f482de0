/*
 * Runs a phone-side playback control screen for video that is playing on a paired TV. It shows the
 * title, episode, progress and volume, and sends play, pause, seek, volume and key commands to the
 * TV through MessageSender, HdControlCommands and ScreenController. The screen state comes from
 * replies to requestVideoInfo and from cloud sync events, which applyVideoInfo turns into text,
 * seek bar positions and a play or pause icon. checkControllableFeature runs on a background
 * executor and sets versionSyncAllowed, which gates video info requests and the sync and maintain
 * timers. The timers are started in onResume and onDeviceConnected and stopped in onPause,
 * onDestroy and onDeviceDisconnected. The static isPlaying flag is shared between instances and
 * picks the play or pause icon.
 */
package com.huawei.belnevex.launcher.activity.cast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.migration.CapabilityChecker;
import app.remote.model.CloudCommand;
import app.flavor.FlavorUtils;
import app.home.controller.link.ByteProtocolHandler;
import app.home.controller.link.MessageBean;
import cast.callbacks.DrawableTarget;
import cast.callbacks.MaintainSignalTask;
import cast.callbacks.ProgressTask;
import cast.callbacks.VideoSyncTask;
import cast.callbacks.VoiceStatusReceiver;
import cast.callbacks.VolumeReceiver;
import app.device.dialog.HdControlCommands;
import app.voice.play.RequestDispatcher;
import app.voice.play.AudioPlayer;
import app.blur.SendVoiceController;
import app.blur.JsonUtils;
import app.blur.LogUtil;
import app.blur.CastHelper;
import app.blur.LauncherPrefs;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.HdDeviceManager;
import app.blur.VodHelper;
import app.blur.ScreenUtils;
import app.blur.BizItemViewUtils;
import app.blur.FeatureSetManager;
import app.ui.dialog.effect.DrawableHolder;
import device.connect.callback.Task;
import app.remote.control.WifiConnector;
import app.remote.socket.ScreenController;
import app.remote.socket.RemoteControlManager;
import app.threadpool.ThreadPoolHelper;
import app.common.util.ValueUtil;
import app.common.util.GeneralUtils;
import app.common.util.UiUtils;
import app.common.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.data.entity.CastStatusInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.LiveDetail;
import com.huawei.belnevex.launcher.data.entity.VodIdDetails;
import com.huawei.belnevex.launcher.view.GlobalMenuLayout;
import com.huawei.belnevex.launcher.view.castplus.ExpandFloatingButton;
import com.huawei.belnevex.launcher.view.castplus.ExpandOrientation;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AsyncPlayActivity extends CastBaseActivity {
    // Screen width over height, read in onCreate to pick the layout.
    public double screenAspectRatio;

    /**
     * Milliseconds used both as the first delay and as the period of the sync timer, so the first
     * VideoSyncTask run comes 22 seconds after startSyncTimer.
     */
    private static final int VERSION_SYNC_INTERVAL = 22000;

    public static final String TAG = AsyncPlayActivity.class.getSimpleName();

    /**
     * This char widens to the int 100 and is the fixed volume bar maximum in TV mode; in
     * voice-listening mode the local stream maximum is used instead.
     */
    private static final char PROGRESS_TOTAL = 100;

    /**
     * Paired with progressTimer; updatePlayState starts a new one-second ticker only while this is
     * null, and stopProgressTimer sets it back to null.
     */
    public TimerTask progressTask;

    /**
     * Paired with syncTimer; both are cancelled and set to null together in stopSyncTimer.
     */
    public TimerTask syncTask;

    public TextView startTimeText;

    public TextView totalTimeText;

    public TextView titleText;

    public TextView subtitleText;

    /**
     * Set only at the end of onCreate, after both receivers are registered. onDestroy checks it,
     * so an early finish in onCreate does not unregister receivers that were never registered,
     * which would throw IllegalArgumentException.
     */
    public boolean receiversRegistered = false;

    /**
     * Stays false until checkControllableFeature gets 1 for the "isControllable" feature. Until
     * then requestVideoInfo, startSyncTimer and startMaintainTimer return without doing anything.
     */
    public boolean versionSyncAllowed = false;

    public Button forwardButton = null;

    public Button backButton = null;

    public Button playPauseButton = null;

    /**
     * Static, so every instance shares it; onDestroy resets it to true, and onResume reads it to
     * choose between the pause and play icon.
     */
    public static boolean isPlaying = true;

    public SeekBar progressSeekBar;

    public Timer progressTimer;

    public Timer syncTimer;

    public Timer maintainTimer;

    public TimerTask maintainTask;

    public Context context;

    public AudioManager audioManager;

    public SeekBar volumeSeekBar;

    /**
     * Created while the activity is constructed on the main thread, so work posted from network
     * and executor callbacks runs on the UI thread.
     */
    public Handler handler = new Handler();

    /**
     * Keeps the close callback this instance put into RemoteControlManager, so that onDestroy
     * clears the shared field only while it still holds this instance's callback.
     */
    private Task installedCloseCallback;

    public LinearLayout progressLayout;

    public ExpandFloatingButton expandButton;

    public DrawerLayout drawerLayout;

    public GlobalMenuLayout globalMenuLayout;

    public VodIdDetails vodDetails;

    public LiveDetail liveDetail;

    /**
     * Upper bound of the volume bar: 100 in TV mode, or the music stream maximum while voice
     * listening is active.
     */
    public int maxVolume;

    /**
     * The volume the bar shows after the last change; VolumeSeekListener uses it as the base for
     * relative drags.
     */
    public int currentVolume;

    /**
     * Fractional step total used while a finger is held at either end of the volume bar; see
     * VolumeSeekListener.onProgressChanged.
     */
    public double accumulatedDelta = 0;

    public int previousProgress;

    public int touchProgress;

    /**
     * Volume at the start of a drag; onStopTrackingTouch compares it with the final value and
     * sends no TV command when they are equal.
     */
    public int lastVolume;

    /**
     * Set when a touch starts; the first onProgressChanged after that uses the touch position as
     * the drag baseline and then clears it.
     */
    public boolean isDragging;

    public VolumeSeekListener volumeListener;

    public boolean isLocalPlay;

    public SafeIntent safeIntent;

    /**
     * Last position reported by the progress bar; it is sent as the "seconds" parameter when the
     * user releases the bar.
     */
    public int seekProgress;

    /**
     * playTime from the previous info reply with source 1; applyVideoInfo compares it with the
     * next reply to spot playback that has stopped advancing.
     */
    public String lastPlayTime;

    /**
     * Returns true for single-live content and for every channel, and false only for other
     * content. The toast is shown for single-live content, and for a channel only when liveDetail
     * exists with live status 2 or 3. Example: a channel whose liveDetail is null is blocked with
     * no toast.
     */
    public static boolean isBlockedWithToast(AsyncPlayActivity activity, int toastId) {
        boolean isBlocked = true;
        if (activity.vodDetails.isSingleLive()) {
            ToastUtil.showShortToast(activity.getResources().getString(toastId));
        } else if (activity.vodDetails.getIsChannel()) {
            if (activity.liveDetail != null) {
                int liveStatus = activity.liveDetail.getLiveStatus();
                if (liveStatus == 2 || liveStatus == 3) {
                    ToastUtil.showShortToast(activity.getResources().getString(toastId));
                }
            }
        } else {
            isBlocked = false;
        }
        return isBlocked;
    }

    public final void adjustVolume(boolean increase) {
        // If the long connection is down while voice listening is on, voice mode is switched off
        // first, so the call then goes to the TV key branch below.
        if (!ByteProtocolHandler.instance.longConnected && MainActivity.isVoiceListening()) {
            MainActivity.setVoiceListening(false);
            SendVoiceController.stopSendVoiceService();
            AudioPlayer.INSTANCE.stopPlay();
        }
        if (!MainActivity.isVoiceListening()) {
            // In TV mode the change is sent to the TV as one click of the volume key instead of
            // changing local audio.
            int key = increase ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
            LogUtil.logDebug(TAG,
                "Client sendKeyToTv , key = "
                    + key
                    + ",isConnected:"
                    + WifiConnector.getInstance().isConnected()
                    + ",isInited:"
                    + ScreenController.InstanceHolder.instance.isStarted());
            ScreenController.InstanceHolder.instance.sendKeyClick(key, 1);
        } else {
            // In voice mode the local music stream moves by one step within 0 and the stream
            // maximum. Example: at 15 of 15 with increase set, the method returns before the
            // broadcast.
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (increase) {
                if (streamVolume == streamMaxVolume) {
                    return;
                }
                streamVolume++;
            } else {
                if (streamVolume == 0) {
                    return;
                }
                streamVolume--;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume,
                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        // Reached after a key is sent or the local volume changes; it is skipped only by the early
        // returns at the volume limits.
        VodHelper.sendVolumeChangedBroadcast();
    }

    /**
     * EventBus handler on the main thread. It closes the screen when the TV reports a cast state
     * that is no longer this full-screen player, and it passes multi-window starts to CastHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(MessageBean msgBean) {
        if (msgBean == null) {
            return;
        }
        String msgType = msgBean.type;
        // A bean with an empty type or value is ignored.
        if (TextUtils.isEmpty(msgType) || TextUtils.isEmpty(msgBean.value)) {
            return;
        }
        if ("statusChange".equals(msgType)) {
            JSONObject dataObject = JsonUtils.parseJsonObject(msgBean.value);
            // The castStatusInfo field holds a nested JSON string, which Gson parses into
            // CastStatusInfo below.
            String statusInfo = dataObject.getString("castStatusInfo");
            Gson gson = new Gson();
            try {
                CastStatusInfo castStatusInfo = gson.fromJson(statusInfo, CastStatusInfo.class);
                if (castStatusInfo == null) {
                    LogUtil.logInfo(TAG, "Invalid cast status");
                    return;
                }

                // Finishes when the TV is not full screen, or when the full-screen package is the
                // media-center package named here but not its internal video player activity.
                // Other full-screen packages keep the screen open.
                if (!castStatusInfo.isFullScreen()) {
                    finish();
                } else if ("com.huawei.mediacenter".equals(castStatusInfo.getPackageName())
                    && !"com.huawei.mediacenter.videoplayer.InternalVideoPlayer"
                        .equals(castStatusInfo.getActivityName())) {
                    finish();
                }
            } catch (JsonSyntaxException jsonSyntaxException) {
                // Malformed status JSON is only logged, and the activity stays open.
                LogUtil.logInfo(TAG, "json transfer failed");
            }
        } else if ("multiWindowStart".equals(msgType)) {
            LogUtil.logWarning(TAG, "detect multi-window start in async play activity, exit and show toast");
            // The activity is not finished here; CastHelper handles the multi-window start
            // message.
            CastHelper.showMultiWindowStart(msgBean);
        } else {
            LogUtil.logInfo(TAG, "unhandled content");
        }
    }

    /**
     * Does not call super, so back does not finish the activity directly: it closes the drawer at
     * gravity 8388613 if it is open, and otherwise requests home data from the TV.
     */
    @Override
    public void onBackPressed() {
        LogUtil.logMessage(true, TAG, "Back clicked");
        if (drawerLayout.isDrawerOpen(8388613)) {
            drawerLayout.closeDrawer(8388613);
        } else {
            HdControlCommands.requestHomeData();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LogUtil.logWarning(TAG, "onConfiguration changed");
        // Only MateX devices pass the new screen size to the floating button and reset its
        // position; density and immersive mode are applied again on every device.
        boolean isMateX = CapabilityChecker.isMateXDevice();
        if (isMateX) {
            LogUtil.logInfo(TAG, "MateX device in onConfigurationChanged");
            if (expandButton != null) {
                expandButton.setScreenHeight(getResources().getDisplayMetrics().heightPixels);
                expandButton.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
                expandButton.initPosition();
            }
        }
        ScreenUtils.applyTargetDensity(this);
        ScreenUtils.setImmersiveWindow(getWindow());
    }

    /**
     * Picks a layout, binds the views and listeners, starts the feature check and the device
     * connection, installs the close callback and registers the two receivers. The method returns
     * early, before any receiver is registered, when the intent or the "vod" extra is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.logTrace(TAG, "AsyncPlayActivity oncreate");
        ScreenUtils.applyTargetDensity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        screenAspectRatio = ScreenUtils.getScreenAspectRatio(getApplicationContext());

        // The pad layout is used only when the HD type is "-1" or the flavor is not supported, the
        // aspect ratio is below 1.8, and the device is a pad. Example: a pad at 1.6 with HD type
        // "-1" gets playback_more_pad; a phone at 2.2 gets activity_async_play.
        if (!"-1".equals(BelneVexUtils.getCurrentHdType()) && FlavorUtils.isSupportedVersion()) {
            setContentView(R.layout.activity_async_play);
        } else {
            if (screenAspectRatio < 1.8) {
                if (CapabilityChecker.isPadDevice()) {
                    setContentView(R.layout.playback_more_pad);
                } else {
                    setContentView(R.layout.activity_async_play);
                }
            } else {
                setContentView(R.layout.activity_async_play);
            }
        }
        super.onCreate(savedInstanceState);
        // The feature query runs off the main thread; its result comes back to the UI through
        // handler.post inside checkControllableFeature.
        RequestDispatcher.httpExecutor.execute(this::checkControllableFeature);
        context = this;
        Object audioManager = getSystemService(Context.AUDIO_SERVICE);
        // audioManager stays null if the service is not an AudioManager.
        if (audioManager instanceof AudioManager) {
            this.audioManager = (AudioManager) audioManager;
        }

        if (getIntent() == null) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, Toast.LENGTH_SHORT);
            finish();
            return;
        }
        safeIntent = new SafeIntent(getIntent());
        // The "vod" extra must be a VodIdDetails; anything else, or no extra, finishes the screen.
        Serializable serializableExtra = safeIntent.getSerializableExtra("vod");
        Optional<VodIdDetails> vodDetailsObject;
        if (serializableExtra instanceof VodIdDetails) {
            vodDetailsObject = Optional.of((VodIdDetails) serializableExtra);
        } else {
            vodDetailsObject = Optional.empty();
        }
        if (!vodDetailsObject.isPresent()) {
            finish();
            return;
        }

        // When true, video info requests and the sync and maintain timers are skipped, and play or
        // pause sends a DPAD center key.
        isLocalPlay = safeIntent.getBooleanExtra("isLocalPlay", false);
        vodDetails = vodDetailsObject.get();
        // liveDetail stays null when the details have none; isBlockedWithToast relies on that.
        if (vodDetails.getLiveDetail() != null) {
            liveDetail = vodDetails.getLiveDetail();
        }

        forwardButton = findViewById(R.id.video_go_forward);
        backButton = findViewById(R.id.video_go_back);
        playPauseButton = findViewById(R.id.control_play_pause);
        volumeSeekBar = findViewById(R.id.volume_tuning_bar);
        expandButton = findViewById(R.id.play_expand_fab);
        drawerLayout = findViewById(R.id.play_drawer_layout);
        globalMenuLayout = findViewById(R.id.global_menu_layout);
        if (globalMenuLayout != null) {
            globalMenuLayout.hideViews();
        }
        // Locked closed, so the user cannot swipe the drawer open; the floating button's more
        // action still opens it with openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        progressLayout = findViewById(R.id.play_progress_layout);
        progressSeekBar = findViewById(R.id.play_progress_seekbar);
        progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
        startTimeText = findViewById(R.id.tv_start_time);
        totalTimeText = findViewById(R.id.tv_total_time);
        titleText = findViewById(R.id.tv_video_title);
        subtitleText = findViewById(R.id.tv_video_subtitle);

        final List<DrawableHolder> drawableHolders = CastHelper.buildActionList();
        // Only the fourth action gets a corner radius of 0.2f, and only when the list has more
        // than three entries.
        if (drawableHolders.size() > 3) {
            drawableHolders.get(3).builder.radius = 0.2f;
        }
        if (expandButton == null) {
            LogUtil.logInfo(TAG, "Cannot find float button");
        } else {
            expandButton.addSubButtons(drawableHolders);
            expandButton.setOrientation(ExpandOrientation.EXPAND_BOTTOM);
            expandButton.setFabClickListener((view, tag) -> {
                if (tag == CastHelper.ACTION_MORE) {
                    // Debounced, and only opened when the drawer is closed; the menu is refreshed
                    // before it is shown.
                    if (TimeUtils.isClickAllowed() && !drawerLayout.isDrawerOpen(8388613)) {
                        globalMenuLayout.refresh();
                        drawerLayout.openDrawer(8388613);
                    }
                } else if (tag == CastHelper.ACTION_HOME) {
                    HdControlCommands.sendPowerCommand(true, false);
                } else if (tag == CastHelper.ACTION_CANCEL) {
                    // The cancel action behaves like the back key: it closes the drawer or
                    // requests home data.
                    onBackPressed();
                } else if (tag == CastHelper.ACTION_CONTROLLER) {
                    HilinkDeviceEntity currentBelneVex = BelneVexUtils.getCurrentBelneVex();
                    // Opens the inner controller screen with the current device name, but only
                    // when the click passes the debounce and a current device exists.
                    if (TimeUtils.isClickAllowed() && currentBelneVex != null) {
                        LogUtil.logMessage(true, TAG, "go to InnerControllerActivity");
                        Intent intent = new Intent(context, InnerControllerActivity.class);
                        intent.putExtra("device_name", currentBelneVex.getDevName());
                        GeneralUtils.startActivitySafe(TAG, context, intent);
                    } else {
                        LogUtil.logMessage(true, TAG, "fast click or hiLink deviceEntity is null");
                    }
                } else {
                    LogUtil.logInfo(TAG, "Invalid tag:" + tag);
                }
            });
        }

        // The background image is loaded only for a non-empty URL while the context is alive;
        // Glide hands the drawable to a DrawableTarget bound to this activity.
        if (vodDetails != null
            && vodDetails.getBackgroundPicture() != null
            && !Objects.equals("", vodDetails.getBackgroundPicture())) {
            if (BizItemViewUtils.isContextAlive(context)) {
                com.bumptech.glide.Glide.with(context)
                    .asDrawable()
                    .load(vodDetails.getBackgroundPicture())
                    .into(new DrawableTarget(AsyncPlayActivity.this));
            } else {
                LogUtil.logInfo(TAG, "cannot show the image properly");
            }
        }
        playPauseButton.setOnClickListener(new PlayPauseClickListener());
        forwardButton.setOnClickListener(new ForwardClickListener());
        backButton.setOnClickListener(new BackClickListener());

        // Consumes touches whose Y falls outside a band from 0.36 to 0.65 of the bar's hit-rect
        // width. For those it runs the stop-tracking logic at once, records lastVolume and marks a
        // drag. Example: a width of 300 gives a band from 108 to 195. Touches inside the band
        // return false and reach the SeekBar.
        volumeSeekBar.setOnTouchListener(
            (view, motionEvent) -> {
                Rect rect = new Rect();
                volumeSeekBar.getHitRect(rect);
                if (motionEvent.getY() < rect.width() * 0.36f || motionEvent.getY() > rect.width() * 0.65) {
                    volumeListener.onStopTrackingTouch(volumeSeekBar);
                    lastVolume = volumeSeekBar.getProgress();
                    isDragging = true;
                    return true;
                }
                return false;
            });
        // Assigned after the touch listener is set; the lambda reads this field when a touch
        // happens, not when it is created.
        volumeListener = new VolumeSeekListener();
        volumeSeekBar.setOnSeekBarChangeListener(volumeListener);
        findViewById(R.id.volume_reduce).setOnClickListener(new VolumeDownClickListener());
        findViewById(R.id.volume_add).setOnClickListener(new VolumeUpClickListener());
        VodHelper.pendingUrl = getLocalClassName();
        startConnectDevice();
        ScreenController screenController = ScreenController.InstanceHolder.instance;
        // Posts finish to the main-thread handler so the activity closes on the UI thread
        // whichever thread runs the callback.
        Task closeCallback =
            () -> {
                if (handler == null) {
                    LogUtil.logInfo(TAG, " mHandler is null.");
                    return;
                }
                handler.post(this::finish);
            };
        // The close callback is only installed for protocol version 1.
        if (screenController.version == 1) {
            // Stored both in the shared RemoteControlManager field and locally, so onDestroy can
            // tell whether the shared field still holds this instance's callback.
            RemoteControlManager.getInstance().mSynCloseCallback = closeCallback;
            installedCloseCallback = closeCallback;
        }
        LogUtil.logWarning(TAG, "register receiver");
        // The system volume-changed broadcast keeps the bar in step with hardware volume changes.
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
        IntentFilter intentFilter = new IntentFilter("send_voice_status_intent");
        intentFilter.addAction("video_volume_intent");
        // Only senders holding the named permission can deliver the voice status and video volume
        // actions to this receiver.
        registerReceiver(voiceStatusReceiver, intentFilter,
            "com.huawei.belnevex.launcher.permission.SEND_VOICE", null);
        receiversRegistered = true;
    }

    public BroadcastReceiver volumeReceiver = new VolumeReceiver(this);

    public BroadcastReceiver voiceStatusReceiver = new VoiceStatusReceiver(this);

    /**
     * Resets the shared isPlaying flag for the next instance and drops pending handler posts, so a
     * posted finish, UI update or button animation does not run after destroy. The close callback
     * is cleared only if it is still the one this instance set, and timers stop with isSend false,
     * so no sync command is sent here.
     */
    @Override
    public void onDestroy() {
        LogUtil.logInfo(TAG, "AsyncPlayActivity onDestroy");
        isPlaying = true;
        super.onDestroy();

        CastHelper.setCastFlag(false);
        VodHelper.pendingUrl = getLocalClassName();
        handler.removeCallbacksAndMessages(null);
        if (installedCloseCallback != null
            && RemoteControlManager.getInstance().mSynCloseCallback == installedCloseCallback) {
            RemoteControlManager.getInstance().mSynCloseCallback = null;
        }
        installedCloseCallback = null;
        if (receiversRegistered) {
            unregisterReceiver(volumeReceiver);
            unregisterReceiver(voiceStatusReceiver);
        }
        stopAllTimers(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // While the drawer is open, any key only closes it and is consumed.
        if (drawerLayout.isDrawerOpen(8388613)) {
            drawerLayout.closeDrawer(8388613);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys change the local music stream with the system volume UI shown, then
            // refreshVolume updates the bar; in TV mode that queries the TV.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
            refreshVolume();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
            refreshVolume();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    /**
     * Consumes every key-up without calling super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes isSend true, so pausing also sends the sync command "3" through
        // stopMaintainTimer.
        stopAllTimers(true);
    }

    /**
     * Restores the icon from the shared flag, refreshes volume and info, and restarts the timers,
     * which return early while sync is not allowed. The button is expanded or collapsed after 100
     * ms according to the saved "isExpand" preference.
     */
    @Override
    public void onResume() {
        LogUtil.logTrace(TAG, "AsyncPlayActivity onResume");
        super.onResume();
        CastHelper.setCastFlag(true);
        if (isPlaying) {
            playPauseButton.setBackgroundResource(R.drawable.ic_pause);
        } else {
            playPauseButton.setBackgroundResource(R.drawable.ic_play);
        }
        refreshVolume();
        requestVideoInfo(0);
        startSyncTimer();
        startMaintainTimer();
        startConnectDevice();
        if (expandButton != null) {
            expandButton.restorePosition();
            if (LauncherPrefs.getBoolean(AsyncPlayActivity.this, "isExpand", false)) {
                handler.postDelayed(() -> expandButton.expandWithDuration(0), 100);
            } else {
                handler.postDelayed(() -> expandButton.collapse(), 100);
            }
            expandButton.clampLocation();
        }
    }

    @Override
    public void onStop() {
        LogUtil.logTrace(TAG, "AsyncPlayActivity onstop");
        VodHelper.pendingUrl = getLocalClassName();
        super.onStop();
    }

    /**
     * Accepts a cloud command only when its device id matches the current device, its service id
     * is "601" and its command is non-empty. Type "1" is applied as video info with source 0, type
     * "2" is only logged, and any other type shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoSync(CloudCommand cloudCommand) {
        if (cloudCommand == null) {
            LogUtil.logInfo(TAG, "syncMessage is null.");
            return;
        }
        String devId = cloudCommand.deviceId;
        String deviceId = HDDeviceId.getDeviceId();
        if (!deviceId.equals(devId)) {
            LogUtil.logInfo(TAG, "device id not matched ");
            return;
        }
        String serviceId = cloudCommand.serviceId;
        if (!"601".equals(serviceId)) {
            LogUtil.logInfo(TAG, " region not matched");
            return;
        }

        if (TextUtils.isEmpty(cloudCommand.command)) {
            LogUtil.logInfo(TAG, "value is empty");
            return;
        }

        String value = cloudCommand.command;
        JSONObject syncValueObject = JsonUtils.parseJsonObject(value);
        LogUtil.logMessage(true, TAG, "syncValue " + value);
        if (syncValueObject == null) {
            LogUtil.logInfo(TAG, "syncValueObject invalid");
            return;
        }
        String type = syncValueObject.getString("type");
        // The nested "value" object carries the same fields that applyVideoInfo reads from a
        // requestVideoInfo reply.
        JSONObject subValue = syncValueObject.getJSONObject("value");
        if ("1".equals(type)) {
            applyVideoInfo(subValue, 0);
        } else if ("2".equals(type)) {
            LogUtil.logInfo(TAG, "sync error occur");
        } else {
            LogUtil.logDebug(TAG, "type invalid, return");
            ToastHelper.showToastRes(com.huawei.belderel.R.string.get_info_failed);
        }
    }

    /**
     * Stopping first, without sending, means repeated calls do not leave two maintain timers
     * running. MaintainSignalTask then runs at once and every 5000 ms after that.
     */
    public final void startMaintainTimer() {
        if (!versionSyncAllowed || isLocalPlay) {
            LogUtil.logDebug(TAG, "tv version sync not allowed");
            return;
        }
        stopMaintainTimer(false);
        if (maintainTimer != null) {
            return;
        }
        maintainTimer = new Timer();
        maintainTask = new MaintainSignalTask(this); // maintain

        maintainTimer.schedule(maintainTask, 0, 5000);
    }

    /**
     * In TV mode it sends command "1"/"4" and reads the reply as an integer volume, which is
     * applied on the main thread against a fixed maximum of 100. In voice mode it reads the local
     * music stream and its maximum directly. Either way, a bar at 0 gets the mute background.
     */
    public final void refreshVolume() {
        if (!MainActivity.isVoiceListening()) {
            String buildCommand = MessageSender.buildCommandJson("1", "4", (Map<String, Object>) null);
            MessageSender.sendToTvWithoutCheck(
                HDDeviceId.getDeviceId(),
                buildCommand,
                response -> {
                    // An empty reply is dropped, and so is a reply that arrives after voice
                    // listening has started, so TV volume does not overwrite the local stream
                    // view.
                    if (TextUtils.isEmpty(response) || MainActivity.isVoiceListening()) {
                        return;
                    }
                    final int volume = ValueUtil.toIntObject(response);
                    handler.post(
                        () -> {
                            maxVolume = PROGRESS_TOTAL;
                            volumeSeekBar.setMax(maxVolume);
                            volumeSeekBar.setProgress(volume);
                            lastVolume = volume;
                            if (volumeSeekBar.getProgress() == 0) {
                                showMuteBar();
                            } else {
                                showNormalBar();
                            }
                        });
                });
        } else {
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(streamVolume);
            if (volumeSeekBar.getProgress() == 0) {
                showMuteBar();
            } else {
                showNormalBar();
            }
        }
    }

    /**
     * Same stop-then-create pattern as the maintain timer, so at most one VideoSyncTask runs, with
     * its first run 22 seconds after the call.
     */
    public final void startSyncTimer() {
        if (!versionSyncAllowed || isLocalPlay) {
            LogUtil.logDebug(TAG, "tv version sync not allowed");
            return;
        }
        stopSyncTimer();
        if (syncTimer != null) {
            return;
        }
        syncTimer = new Timer();
        syncTask = new VideoSyncTask(this); // sync
        // delay some seconds
        syncTimer.schedule(syncTask, VERSION_SYNC_INTERVAL, VERSION_SYNC_INTERVAL);
    }

    /**
     * Switches the volume bar to the mute background; it is used whenever the volume reaches 0.
     */
    public final void showMuteBar() {
        Drawable volumeDrawable = getDrawable(R.drawable.volume_progress_bar_bg_mute);
        if (volumeDrawable != null) {
            setVolumeBackground(volumeDrawable);
        }
    }

    public final void showNormalBar() {
        Drawable volumeDrawable = getDrawable(R.drawable.volume_progress_bar_bg);
        if (volumeDrawable != null) {
            setVolumeBackground(volumeDrawable);
        }
    }

    /**
     * The connection is checked on the caller and again on the pool thread because it may come up
     * before the task runs; no connect is tried while the TV cannot accept one.
     */
    public final void startConnectDevice() {
        LogUtil.logMessage(true, TAG, "startConnectDevice");
        if (WifiConnector.getInstance().isConnected()) {
            LogUtil.logMessage(true, TAG, "startConnectDevice isConnected");
            return;
        }
        ThreadPoolHelper.getInstance()
            .execute(
                () -> {
                    LogUtil.logMessage(true, TAG, "ThreadPoolHelper run");
                    if (WifiConnector.getInstance().isConnected()) {
                        LogUtil.logMessage(true, TAG, "ThreadPoolHelper isConnected");
                        return;
                    }
                    if (!BelneVexUtils.isTvEnableToConnect()) {
                        LogUtil.logMessage(true, TAG, "device is power off");
                        return;
                    }
                    WifiConnector.getInstance().connectDevice();
                });
    }

    /**
     * Wraps the drawable in a single-layer LayerDrawable that is 50 dp high and centred, so the
     * bar background keeps that height whatever the SeekBar's own height is.
     */
    public final void setVolumeBackground(final Drawable volumeDrawable) {
        if (volumeDrawable == null) {
            LogUtil.logInfo(TAG, "volumeDrawable is null");
            return;
        }
        ScreenUtils.applyTargetDensity(this);
        final int layHeight = 50;
        List<Drawable> drawables = new ArrayList<>(1);
        drawables.add(volumeDrawable);
        LayerDrawable layerDrawable = new LayerDrawable(drawables.toArray(new Drawable[0]));
        layerDrawable.setLayerHeight(0, CommonUtils.dpToPx(context, layHeight));
        layerDrawable.setLayerGravity(0, Gravity.CENTER);
        volumeSeekBar.setBackground(layerDrawable);
    }

    /**
     * "0" means playing: pause icon, flag true, and a ProgressTask ticker started at 1 s delay and
     * 1 s period if none exists. "1" means paused and returns before the ticker code; callers stop
     * the ticker themselves. Any other value leaves the icon and flag unchanged but still reaches
     * the ticker code.
     */
    public final void updatePlayState(final String state) {
        if (playPauseButton == null) {
            LogUtil.logInfo(TAG, "button invalid");
            return;
        }
        if ("0".equals(state)) {
            playPauseButton.setBackgroundResource(R.drawable.ic_pause);
            isPlaying = true;
        } else if ("1".equals(state)) {
            playPauseButton.setBackgroundResource(R.drawable.ic_play);
            isPlaying = false;
            return;
        } else {
            LogUtil.logMessage(true, TAG, "do nothing");
        }
        if (progressTask == null) {
            stopProgressTimer();
            if (progressTimer != null) {
                LogUtil.logMessage(true, TAG, "Timer is already set");
                return;
            }
            progressTimer = new Timer();
            progressTask = new ProgressTask(this);
            progressTimer.schedule(progressTask, 1000, 1000);
        }
    }

    /**
     * Cancels and nulls both the timer and its task, so the next updatePlayState("0") can create a
     * fresh pair; a cancelled Timer cannot be reused.
     */
    public final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * Runs on the HTTP executor. Only a result of 1 switches sync on, on the main thread, with a
     * first info request, and the timers start there only if onResume has not already started
     * them.
     */
    public final void checkControllableFeature() {
        int ret = FeatureSetManager.queryFeatureAfterCheck("video", null, "isControllable");
        if (ret != 1) {
            // invalid controllable
            return;
        }
        handler.post(
            () -> {
                versionSyncAllowed = true;
                requestVideoInfo(0);
                if (syncTimer == null) {
                    LogUtil.logMessage(true, TAG, "set sync timer from feature set");
                    startSyncTimer();
                    startMaintainTimer();
                }
            });
    }

    /**
     * Stops every timer without sending and closes the screen controller; onDeviceConnected
     * restarts the work.
     */
    @Override
    public void onDeviceDisconnected() {
        LogUtil.logMessage(true, CastBaseActivity.TAG, "on Device disconnected");
        LogUtil.logWarning(TAG, "cancel progress bar increase");
        stopAllTimers(false);
        ScreenController.InstanceHolder.instance.close();
    }

    /**
     * Cancels and clears the sync timer and task; startSyncTimer depends on both being null
     * afterwards.
     */
    public final void stopSyncTimer() {
        LogUtil.logMessage(true, TAG, "cancel sync timer");
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
        if (syncTask != null) {
            syncTask.cancel();
            syncTask = null;
        }
    }

    /**
     * Sends command "601"/"4" with command=1 and type=1 to the current device and applies the JSON
     * reply on the main thread. chooseSource is passed through: 0 also updates the progress bar,
     * and 1 turns on stalled-playback detection.
     */
    public final void requestVideoInfo(int chooseSource) {
        if (!versionSyncAllowed || isLocalPlay) {
            LogUtil.logMessage(true, TAG, "sync not allowed");
            return;
        }
        Map<String, Object> commandMap = new HashMap<>();
        commandMap.put("command", "1");
        commandMap.put("type", "1");
        String buildCommand = MessageSender.buildCommandJson("601", "4", commandMap);

        MessageSender.sendToTvWithoutCheck(
            BelneVexUtils.getCurrentDeviceId(),
            buildCommand,
            response -> {
                LogUtil.logMessage(true, TAG, "video info " + response + " fromWhere " + chooseSource);
                JSONObject syncValueObject = JsonUtils.parseJsonObject(response);
                if (syncValueObject == null) {
                    LogUtil.logInfo(TAG, "value invalid");
                    return;
                }

                handler.post(
                    () -> {
                        applyVideoInfo(syncValueObject, chooseSource);
                    });
            });
    }

    /**
     * Only when isSend is true does it also send sync command "3", whose result callback does
     * nothing.
     */
    public final void stopMaintainTimer(boolean isSend) {
        if (maintainTimer != null) {
            maintainTimer.cancel();
            maintainTimer = null;
        }
        if (maintainTask != null) {
            maintainTask.cancel();
            maintainTask = null;
        }
        if (isSend) {
            LogUtil.logMessage(true, TAG, "cancel maintain timer");
            VodHelper.syncCommand("3", result -> {
            });
        }
    }

    /**
     * Applies a video info object to the screen, but only while the device status is 1. It updates
     * the play state, and for source 0 it also updates the progress bar and times; the title and
     * episode count are updated as well.
     */
    public final void applyVideoInfo(JSONObject valueObject, int chooseSource) {
        if (HdDeviceManager.INSTANCE.getCurrentDeviceStatus() != 1) {
            LogUtil.logDebug(TAG, "current device power not on");
            return;
        }
        String playState = valueObject.getString("playState");
        LogUtil.logMessage(true, TAG, "playState " + playState);
        String playTime = valueObject.getString("playTime");
        // Source 1 treats an unchanged playTime with state "0" as a stall and shows paused.
        // Example: previous "120" and now "120" shows the play icon and returns; now "125" stores
        // "125" and carries on. lastPlayTime is updated only while the state is "0".
        if (chooseSource == 1) {
            LogUtil.logMessage(true, TAG, "playTime " + playTime + " pre time " + lastPlayTime);
            boolean stopLogically;
            if (Objects.equals(lastPlayTime, playTime) && "0".equals(playState)) {
                updatePlayState("1");
                stopProgressTimer();
                lastPlayTime = playTime;
                stopLogically = true;
            } else {
                if ("0".equals(playState)) {
                    lastPlayTime = playTime;
                }
                stopLogically = false;
            }
            if (stopLogically) {
                LogUtil.logDebug(TAG, "need stop logically");
                return;
            }
        }
        // Stays -1 when the state string is unknown, which leaves the icon and timers unchanged.
        int playStateCode = -1;
        if (chooseSource == 0) {
            String totalTime = valueObject.getString("totalTime");
            int playProgress = ValueUtil.toInt(playTime, -1);
            int totalProgress = ValueUtil.toInt(totalTime, -1);
            // A totalTime that does not parse hides the whole progress row; a playTime that does
            // not parse leaves the bar and times as they are.
            if (totalProgress == -1) {
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                LogUtil.logInfo(TAG, "total time invalid, hide progress");
            } else {
                if (playProgress == -1) {
                    LogUtil.logInfo(TAG, "play or total time invalid");
                } else {
                    String playFormat;
                    String totalFormat;

                    if (UiUtils.isArabicLocale()) {
                        playFormat = TimeUtils.formatDuration(playProgress);
                        totalFormat = TimeUtils.formatDuration(totalProgress);
                    } else {
                        playFormat = TimeUtils.formatDuration(playProgress);
                        totalFormat = TimeUtils.formatDuration(totalProgress);
                    }
                    if (startTimeText != null) {
                        startTimeText.setText(playFormat);
                    }
                    if (progressSeekBar != null) {
                        // The maximum is set before the progress, so a play position above the old
                        // maximum is not clamped. The onProgressChanged this triggers also
                        // rewrites the start time text.
                        progressSeekBar.setMax(totalProgress);
                        progressSeekBar.setProgress(playProgress);
                    }
                    if (totalTimeText != null) {
                        totalTimeText.setText(totalFormat);
                    }
                }
            }
        }
        if (TextUtils.isEmpty(playState)) {
            LogUtil.logDebug(TAG, "play state invalid");
        } else {
            // map the reported play state onto the local handling codes
            switch (playState) {
                case "0":
                    playStateCode = 0;
                    break;
                case "1":
                    playStateCode = 2;
                    break;
                case "2":
                    playStateCode = 4;
                    break;
                case "3":
                    playStateCode = 1;
                    break;
                case "4":
                    playStateCode = 3;
                    break;
                default:
                    break;
            }
            if (playStateCode == 0 || playStateCode == 1) {
                updatePlayState("0");
            } else if (playStateCode == 2) {
                updatePlayState("1");
                stopProgressTimer();
            } else if (playStateCode == 3 || playStateCode == 4) {
                LogUtil.logWarning(TAG, "The advertisement is being played or has been played.");
            }
        }
        String vodName = valueObject.getString("vodName");
        String volumeIndex = valueObject.getString("volumeIndex");
        String categoryType = valueObject.getString("categoryType");
        if (titleText != null) {
            titleText.setText(vodName);
        }
        // The episode subtitle is shown only for categoryType "2"; the title is set for every
        // category.
        if (TextUtils.equals("2", categoryType) && subtitleText != null) {
            Resources resources = getResources();
            if (resources == null) {
                LogUtil.logInfo(TAG, "handleSyncValue resources is null!");
                return;
            }
            try {
                // In RTL locales volumeIndex goes through toArabicNumerals, and that string is
                // parsed back for the plural quantity. A NumberFormatException from either parse
                // leaves the subtitle unchanged.
                if (UiUtils.isRtlLocale()) {
                    String arabic = UiUtils.toArabicNumerals(Integer.parseInt(volumeIndex));
                    int volumeCount = Integer.valueOf(arabic);
                    subtitleText.setText(
                        resources.getQuantityString(com.huawei.belderel.R.plurals.str_number_of_video_episodes, volumeCount, arabic));
                } else {
                    final int volumeCount = Integer.parseInt(volumeIndex);
                    subtitleText.setText(
                        resources.getQuantityString(
                            com.huawei.belderel.R.plurals.str_number_of_video_episodes, volumeCount, volumeCount));
                }
            } catch (NumberFormatException e) {
                LogUtil.logInfo(TAG, "parse video episodes exception!");
            }
        }
    }

    /**
     * isSend reaches only stopMaintainTimer, the one stopper that can send a command.
     */
    public final void stopAllTimers(boolean isSend) {
        stopMaintainTimer(isSend);
        stopSyncTimer();
        stopProgressTimer();
    }

    /**
     * Restarts the connection and both timers and asks for fresh info; the timer and info calls
     * still respect versionSyncAllowed and isLocalPlay.
     */
    @Override
    public void onDeviceConnected() {
        LogUtil.logMessage(true, CastBaseActivity.TAG, "on Device connected");
        LogUtil.logWarning(TAG, "resend sync msg when connection back");
        startConnectDevice();
        startMaintainTimer();
        startSyncTimer();
        requestVideoInfo(0);
    }

    /**
     * Static helper that syncs the bar with the local music stream, but only in voice mode and
     * when an AudioManager exists; otherwise it does nothing. The bar maximum is not changed here.
     */
    public static void refreshVolumeBar(AsyncPlayActivity activity) {
        if (activity.volumeSeekBar == null) {
            return;
        }
        final AudioManager audio = activity.audioManager;
        if (audio == null || !MainActivity.isVoiceListening()) {
            return;
        }
        final int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        activity.volumeSeekBar.setProgress(currentVolume);
        if (currentVolume == 0) {
            activity.showMuteBar();
        } else {
            activity.showNormalBar();
        }
    }

    /**
     * Shows the time of every progress change, including changes set by code, and sends a seek to
     * the TV only when the user releases the bar.
     */
    private class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes set by code, such as the back and forward buttons or applyVideoInfo, also
            // update seekProgress, but they send nothing because no stop-tracking event follows.
            seekProgress = progress;
            String text;
            if (UiUtils.isArabicLocale()) {
                text = TimeUtils.formatDuration(progress);
            } else {
                text = TimeUtils.formatDuration(progress);
            }
            startTimeText.setText(text);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar == null) {
                LogUtil.logInfo(TAG, "seekBar is null");
                return;
            }
            Map<String, Object> paramMap = new HashMap<>();
            // Command "15"/"8" carries the position as a string in the same units as the reported
            // playTime.
            paramMap.put("seconds", String.valueOf(seekProgress));
            String buildCommand = MessageSender.buildCommandJson("15", "8", paramMap);
            MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), buildCommand);
        }
    }

    /**
     * Turns a drag into a change relative to the current volume instead of jumping to the touched
     * position, and moves the volume step by step while a finger is held at either end.
     */
    private class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBar == null) {
                LogUtil.logInfo(TAG, "seekBar invalid ");
                return;
            }
            // Records the starting volume and clears the end-hold total, so each drag starts from
            // zero.
            lastVolume = seekBar.getProgress();
            accumulatedDelta = 0;
            isDragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int distanceConfidence = 1;
            int mutedVolume = 0;
            if (seekBar == null) {
                LogUtil.logInfo(TAG, "seekBar is null.");
                return;
            } else if (!fromUser) {
                currentVolume = seekBar.getProgress();
                return;
            }
            // The first user event sets the baseline. Landing at exactly 0 or the maximum is
            // treated as a press outside the track, so the bar goes back to currentVolume.
            if (isDragging) {
                previousProgress = seekBar.getProgress();
                if (previousProgress == maxVolume || previousProgress == mutedVolume) {
                    // outside
                    LogUtil.logWarning(TAG, "press outside, volume remain, return");
                    seekBar.setProgress(currentVolume);
                    return;
                }
                isDragging = false;
            }
            // Applies the finger's movement as a delta. Example: currentVolume 40, previous 30,
            // touch 35 gives a target of 45.
            touchProgress = seekBar.getProgress();
            int distance = touchProgress - previousProgress;
            int delta = distance;
            int targetVolume = currentVolume + delta;
            previousProgress = touchProgress;
            // add one for press min/max
            if (distance == 0 && currentVolume != mutedVolume && touchProgress == mutedVolume) {
                accumulatedDelta = accumulatedDelta + distanceConfidence * maxVolume / 100.0;
                seekBar.setProgress(currentVolume - (int) accumulatedDelta);
            } else if (distance == 0 && currentVolume != maxVolume && touchProgress == maxVolume) {
                accumulatedDelta = accumulatedDelta + distanceConfidence * maxVolume / 100.0;
                seekBar.setProgress(currentVolume + (int) accumulatedDelta);
            } else {
                seekBar.setProgress(targetVolume);
            }
            // Once a whole step has been applied, the total resets to 0 so the next steps are
            // counted from zero.
            if (accumulatedDelta >= distanceConfidence) {
                accumulatedDelta = mutedVolume;
            }
            currentVolume = seekBar.getProgress();
            if (currentVolume == mutedVolume) {
                showMuteBar();
            } else {
                showNormalBar();
            }

            // Voice mode changes the local stream live while dragging; TV mode sends its value
            // only on release.
            if (MainActivity.isVoiceListening()) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }

        /**
         * On release it picks the bar background from the volume before the bar is read again. TV
         * mode sends command "1"/"3" with the new number only if it differs from lastVolume, and
         * voice mode sets the local stream. The broadcast goes out in voice mode, and in TV mode
         * only when the volume changed.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar == null) {
                LogUtil.logInfo(TAG, "seekBar is null.");
                return;
            }
            // Same fallback as adjustVolume: without the long connection, voice mode ends, so the
            // value goes to the TV.
            if (!ByteProtocolHandler.instance.longConnected && MainActivity.isVoiceListening()) {
                MainActivity.setVoiceListening(false);
                SendVoiceController.stopSendVoiceService();
                AudioPlayer.INSTANCE.stopPlay();
            }
            if (currentVolume == 0) {
                showMuteBar();
            } else {
                showNormalBar();
            }
            currentVolume = seekBar.getProgress();
            if (!MainActivity.isVoiceListening()) {
                if (lastVolume == currentVolume) {
                    return;
                }
                Map<String, Object> paramMap = new HashMap<>(10);
                paramMap.put("number", String.valueOf(currentVolume));
                String buildCommand = MessageSender.buildCommandJson("1", "3", paramMap);
                MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), buildCommand);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
            VodHelper.sendVolumeChangedBroadcast();
        }
    }

    private class VolumeUpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            adjustVolume(true);
        }
    }

    private class VolumeDownClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            adjustVolume(false);
        }
    }

    private class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Debounced. The shared flag and icon change before the command is sent, so the screen
            // shows the requested state right away.
            if (!TimeUtils.isClickAllowed()) {
                return;
            }

            if (isPlaying) {
                isPlaying = false;
                playPauseButton.setBackgroundResource(R.drawable.ic_play);
                // Local play sends the same DPAD center key for both pause and resume.
                if (isLocalPlay) {
                    // send Pause message to localplay
                    HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
                } else {
                    String msgPause = MessageSender.buildCommandJson("15", "3", (Map<String, Object>) null);
                    LogUtil.logTrace(TAG, "Send pause message" + msgPause);
                    MessageSender.sendToTv(HDDeviceId.getDeviceId(), msgPause);
                }
                return;
            }
            isPlaying = true;
            playPauseButton.setBackgroundResource(R.drawable.ic_pause);
            if (isLocalPlay) {
                // send Continue message to localplay
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
            } else {
                // Remote play uses command "15"/"3" to pause and "15"/"2" to resume.
                String msgContinue = MessageSender.buildCommandJson("15", "2", (Map<String, Object>) null);
                LogUtil.logTrace(TAG, "Send Continue message" + msgContinue);
                MessageSender.sendToTv(HDDeviceId.getDeviceId(), msgContinue);
            }
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clicks within 100 ms of the last one are dropped, and blocked content shows its
            // toast and stops here.
            if (TimeUtils.isRapidClick(100)) {
                return;
            }
            if (isBlockedWithToast(AsyncPlayActivity.this, com.huawei.belderel.R.string.channel_no_back)) {
                return;
            }
            // Assumes playback continues after seeking, moves the bar back by 10 units on screen
            // (SeekBar keeps it at 0 or above) and sends a DPAD left key to the TV.
            isPlaying = true;
            playPauseButton.setBackgroundResource(R.drawable.ic_pause);
            progressSeekBar.setProgress(progressSeekBar.getProgress() - 10);
            HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }

    private class ForwardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (TimeUtils.isRapidClick(100)) {
                return;
            }
            if (isBlockedWithToast(AsyncPlayActivity.this, com.huawei.belderel.R.string.channel_no_forward)) {
                return;
            }
            // Mirrors the back button: the bar moves forward by 10 units, kept within its maximum,
            // and a DPAD right key is sent.
            isPlaying = true;
            playPauseButton.setBackgroundResource(R.drawable.ic_pause);
            progressSeekBar.setProgress(progressSeekBar.getProgress() + 10);
            HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }
}
