/*
 * Runs a full-screen music control page that mirrors and steers playback on the device identified
 * by HDDeviceId. Buttons, the progress bar and the volume bar send commands through MusicNavigator
 * and MessageSender. Replies arrive as CloudCommand events in playBackStateSync, which updates the
 * title, progress, duration and play icon and unlocks touch input. Two timers run alongside: a
 * sync timer started in onResume and cancelled in onStop and onDestroy, and a one-second progress
 * timer that is rebuilt by each applied sync reply. Volume follows the remote device unless
 * MainActivity reports voice listening, in which case the local music stream is read and set
 * instead.
 */
package com.huawei.belnevex.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.home.controller.link.ByteProtocolHandler;
import app.remote.model.CloudCommand;
import app.remote.model.SwitchState;
import app.launcher.listeners.MusicTouchListener;
import app.launcher.listeners.PlayerActionClickListener;
import app.launcher.listeners.PlayerSecondActionClickListener;
import app.launcher.listeners.PlayerHandler;
import app.launcher.listeners.VolumeChangeReceiver;
import app.launcher.listeners.VoiceStatusReceiver;
import app.launcher.listeners.ProgressTimerTask;
import app.launcher.listeners.SyncTimerTask;
import app.launcher.listeners.MusicPlayCallback;
import app.launcher.listeners.BlurredCoverTarget;
import app.launcher.listeners.MusicPlayBackClickListener;
import app.launcher.listeners.MusicListenClickListener;
import app.device.FloatServiceController;
import app.device.dialog.HdControlCommands;
import app.voice.play.AudioPlayer;
import app.blur.FontCache;
import app.blur.SendVoiceController;
import app.blur.MusicNavigator;
import app.blur.JsonUtils;
import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.ScreenUtils;
import app.blur.BizItemViewUtils;
import app.animation.ViewAnimator;
import app.common.ui.util.AppEnvironment;
import app.common.util.LayoutUtil;
import app.common.util.ValueUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.SendVoiceStatus;
import com.huawei.belnevex.launcher.data.entity.music.SongSimpleInfo;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.CircleLoadingView;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Music play ctrl page.
 *
 */
public class MusicPlayActivity extends BaseFloatServiceActivity {
    // The float window's back button; nothing assigns it, so its listener below is never set.
    public ImageButton backImageButton;

    public static final String TAG = MusicPlayActivity.class.getSimpleName();
    
    public ImageButton secretListenButton; // 发送推流

    public ImageButton playPauseButton;

    public TextView playNameView;

    public TextView progressText;

    public SeekBar playProgressBar;

    public SeekBar volumeSeekBar;

    public TextView totalTimeView;

    public TextView songNameView;

    public CircleLoadingView loadingView;

    public String currentTimeText;

    public DisplayItem displayItem;

    public DrawerLayout drawerLayout;

    public Button forwardButton = null;

    public Button backwardButton = null;

    public Button backButton;

    public FrameLayout mainLayout;

    public List<SongSimpleInfo> songs;

    /**
     * Play state behind the play/pause button. True means a tap sends command "1"/"2", false sends
     * "1"/"1". It is set only by setPlayIcon, from the PlayStatus of sync replies.
     */
    public boolean playing = true;

    public AudioManager audioManager;

    /**
     * Volume the bar currently stands for. VolumeChangeListener moves it by finger deltas rather
     * than by the raw thumb position, and every programmatic setProgress call copies the new bar
     * value into it.
     */
    public int currentVolume;

    /**
     * Upper bound of the volume bar. It is 100 when the remote device supplies the volume, and the
     * local music stream maximum while voice listening.
     */
    public int maxVolume;

    /**
     * Bar value when a drag or touch began. onStopTrackingTouch sends no remote command if the
     * volume ends where it started.
     */
    public int startVolume;

    /**
     * Accumulates steps of maxVolume/100 while the thumb is held at either end of the bar. It is
     * reset to 0 once it reaches 1, and again at each drag start.
     */
    public Double volumeFraction = 0.0;

    /**
     * Wall-clock time of the last reply from the matching device. It tells whether a seek came
     * within one second of a sync.
     */
    public long lastSyncTime;

    public Timer progressTimer;

    public TimerTask progressTask;

    /**
     * Last raw thumb position seen during a drag. The next change is measured from it.
     */
    public int prevVolume;

    public int newVolume;

    public VolumeChangeListener volumeListener;

    public Context context;

    public BroadcastReceiver volumeReceiver = new VolumeChangeReceiver(this);

    public BroadcastReceiver voiceStatusReceiver = new VoiceStatusReceiver(this);

    /**
     * Set only after both receivers are registered, so onDestroy skips unregistering when onCreate
     * returned early.
     */
    public boolean receiversRegistered = false;

    /**
     * True from the start of a touch until the first user change has been taken as the drag
     * anchor.
     */
    public boolean dragging;

    public Handler handler = new PlayerHandler(this,
            Looper.getMainLooper());

    public SafeIntent intent;

    public String from = "";

    /**
     * Gate for the back action. It becomes true on the first parsed sync reply or 5000 ms after
     * onCreate, whichever comes first.
     */
    public boolean touchable = false;

    /**
     * Stays false for 3000 ms after onCreate. Until then, type "1" replies hide the progress views
     * instead of filling them.
     */
    public boolean ready = false;

    /**
     * While false, applied sync replies leave the progress bar and time views untouched, so a seek
     * the user just made is not overwritten.
     */
    public boolean syncEnabled = true;

    public Timer syncTimer;

    public TimerTask syncTask;

    /**
     * Handles the connection status event.
     *
     * @param switchState event state data.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(SwitchState switchState) {
        if (switchState == null) {
            LogUtil.logInfo(TAG, "responseResult invalid");
            return;
        }
        // Resend the sync request, otherwise stop the progress timer.
        if (switchState.enabled) {
            LogUtil.logWarning(TAG, "resend sync msg");
            sendControlCommand("3");
        } else {
            LogUtil.logWarning(TAG, "cancel progress bar increase");
            cancelProgressTimer();
        }
        // Only an offline state reaches the base class handler; online states are handled here
        // alone.
        if (!switchState.online) {
            super.detectConnectionStatus(switchState);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is refused with a toast until the page is touchable. If the app context is null, no
        // toast can be built and back goes ahead anyway.
        if (!touchable && AppEnvironment.appContext != null) {
            ToastHelper.showToast(AppEnvironment.appContext.getResources()
                    .getString(com.huawei.belderel.R.string.data_loading_wait_please), 0);
            return;
        }
        // The target page is requested on the remote device before this activity is dismissed.
        navigateToTarget();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.logWarning(TAG, "onCreate");
        ScreenUtils.applyTargetDensity(this);
        // Stops the floating service, then clears the pending-start flag and the stored intent on
        // the shared controller.
        Intent intent1 = new Intent(AppEnvironment.appContext, FloatService.class);
        stopService(intent1);
        FloatServiceController controller = FloatServiceController.INSTANCE;
        controller.pendingStart = false;
        controller.serviceIntent = null;
        context = this;
        Object serviceObj = getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the local volume paths cannot work, so the page finishes before
        // any view is set up.
        if (!(serviceObj instanceof AudioManager)) {
            LogUtil.logInfo(TAG, "get audioService failed");
            finish();
            return;
        }
        audioManager = (AudioManager) serviceObj;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.music_play_more);
        super.onCreate(savedInstanceState);

        drawerLayout = this.findViewById(R.id.drawer_layout);
        mainLayout = this.findViewById(R.id.music_main_layout);
        totalTimeView = this.findViewById(R.id.tvTotalTime);
        forwardButton = this.findViewById(R.id.video_go_forward);
        backwardButton = this.findViewById(R.id.video_go_back);
        playPauseButton = this.findViewById(R.id.control_play_pause_btn);
        progressText = this.findViewById(R.id.text_progress);
        playProgressBar = this.findViewById(R.id.play_progress_seekbar);
        playNameView = this.findViewById(R.id.play_name);
        backButton = this.findViewById(R.id.playback_back);
        secretListenButton = this.findViewById(R.id.secret_listen);
        volumeSeekBar = this.findViewById(R.id.volume_tuning_bar);
        songNameView = this.findViewById(R.id.song_name);
        loadingView = this.findViewById(R.id.circle_loading_view);
        // A missing intent aborts with a toast. Later code reads displayItem, from and startUrl
        // from the wrapped intent.
        if (this.getIntent() == null) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, 0);
            this.finish();
            return;
        }
        intent = new SafeIntent(this.getIntent());
        // Draws the listen button from the current voice-listening and long-connection state,
        // before any status broadcast has arrived.
        updateSecretButton();
        SendVoiceController.INSTANCE.acquireHdStatus();
        Serializable target = this.intent.getSerializableExtra("displayItem");
        if (target instanceof DisplayItem) {
            displayItem = (DisplayItem) target;
        }

        touchable = false;
        // Fallback that unlocks back navigation after 5000 ms even if no sync reply comes.
        // onDestroy removes it along with all other handler callbacks.
        handler.postDelayed(() -> {
            LogUtil.logWarning(TAG, "set touchable when timeout");
            touchable = true;
        }, 5000);
        Serializable fromObj = this.intent.getSerializableExtra("from");
        if (fromObj instanceof String) {
            this.from = (String) fromObj;
        }
        playNameView.setTypeface(FontCache.getTypeface(this.getApplicationContext(), "HYQiHei-60S"));

        // Presets the duration from the first song's contentExInfo JSON. fileInfos[0].duration
        // becomes the bar maximum and the total-time text; for example, a duration of 215 sets max
        // 215. The elapsed text starts at formatDuration(0). A JSON syntax error leaves jsonRes
        // null, and this block is then skipped.
        if (songs != null) {
            Gson gson = new Gson();
            int songsSize = songs.size();
            if (songsSize > 0) {
                String json = songs.get(0).getContentExInfo();
                JsonObject jsonRes = null;
                try {
                    jsonRes = gson.fromJson(json, JsonObject.class);
                } catch (JsonSyntaxException ex) {
                    LogUtil.logInfo(TAG, "json syntax exception");
                }
                if (jsonRes != null && jsonRes.get("fileInfos") != null) {
                    JsonArray jsonArray = jsonRes.get("fileInfos").getAsJsonArray();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        JsonElement fileElement = jsonArray.get(0).getAsJsonObject().get("duration");
                        int durationInt = ValueUtil.toIntObject(fileElement.getAsString());
                        String totalDuration = TimeUtils.formatDuration(durationInt);
                        playProgressBar.setMax(durationInt);
                        totalTimeView.setText(totalDuration);
                    }
                    currentTimeText = TimeUtils.formatDuration(0);
                    progressText.setText(currentTimeText);
                }
            }
        }

        // set play and pause button on click listener.
        bindButtonFeedback(playPauseButton);
        playPauseButton.setOnClickListener(new PlayPauseClickListener());

        forwardButton.setOnClickListener(new PlayerActionClickListener(this));
        backwardButton.setOnClickListener(new PlayerSecondActionClickListener(this));
        bindButtonFeedback(forwardButton);
        bindButtonFeedback(backwardButton);
        // Labeled block, so that a null single song breaks past all listener setup below. In that
        // case the drawer lock, the back, listen, progress and volume listeners all stay unset.
        initListeners:
        {
            // Title and cover come from the single song when exactly one is present. Otherwise
            // they come from displayItem, and failing that loadCover receives null and applies its
            // plain background.
            if (songs != null && songs.size() == 1) {
                SongSimpleInfo currentSong = songs.get(0);
                if (currentSong == null) {
                    break initListeners;
                }

                if (currentSong.getContentName() != null) {
                    playNameView.setText(currentSong.getContentName());
                }

                if (currentSong.getContentName() != null) {
                    loadCover(currentSong.getPicture().getBigImgURL());
                }
            } else if (displayItem != null && displayItem.getTitle() != null) {
                playNameView.setText(displayItem.getTitle());
                loadCover(displayItem.getPosterUrl());
            } else {
                LogUtil.logInfo(TAG, "view init failed");
                loadCover((String) null);
            }

            // Disable the slide-out menu of music play.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            backButton.setOnClickListener(new MusicPlayBackClickListener(this));

            secretListenButton.setOnClickListener(new MusicListenClickListener(this));
            // Play progress bar listener for control.
            playProgressBar.setOnSeekBarChangeListener(new PlayProgressListener());

            volumeListener = new VolumeChangeListener();
            // Touches whose Y lies between 0.36 and 0.65 of the hit rect width fall through to
            // normal seek handling; with a width of 200, that is Y 72 to 130. Any other touch is
            // consumed: it runs the stop-tracking logic, records startVolume and arms dragging, so
            // the next change becomes the anchor.
            volumeSeekBar.setOnTouchListener((view, event) -> {
                Rect seekbarRect = new Rect();
                volumeSeekBar.getHitRect(seekbarRect);
                // seekbar touch blank
                if (event.getY() >= (seekbarRect.width() * 0.36f) && event.getY() <= seekbarRect.width() * 0.65) {
                    return false;
                }
                volumeListener.onStopTrackingTouch(volumeSeekBar);
                startVolume = volumeSeekBar.getProgress();
                // touch seekbar and drag to a single volume value.
                dragging = true;
                return true;
            });
            volumeSeekBar.setOnSeekBarChangeListener(volumeListener);
        }
        // show loading view.
        setLoadingVisible(true);
        if (backImageButton != null) {
            backImageButton.setOnClickListener(view -> {
                if (!TimeUtils.isClickAllowed()) {
                    LogUtil.logWarning(TAG, "click fast");
                    return;
                }
                this.onBackPressed();
            });
        }

        LogUtil.logWarning(TAG, "register receiver");
        // register receiver to listen the volume change event.
        registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        // Android delivers voice status broadcasts here only from senders holding the SEND_VOICE
        // permission.
        registerReceiver(voiceStatusReceiver, new IntentFilter("send_voice_status_intent"),
                "com.huawei.belnevex.launcher.permission.SEND_VOICE", null);
        receiversRegistered = true;
        // request the play state after a delay.
        handler.postDelayed(this::requestPlayState, 2000);
        // Progress data in sync replies is not applied until ready turns true at 3000 ms, one
        // second after the play-state request is sent.
        handler.postDelayed(() -> ready = true, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing every callback drops the pending touchable, play-state and ready lambdas and
        // any queued message 1, so none of them runs on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        cancelProgressTimer();
        // Passing true also sends control command "4" to the remote device.
        cancelSyncTimer(true);
        if (receiversRegistered) {
            unregisterReceiver(volumeReceiver);
            unregisterReceiver(voiceStatusReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While voice listening, the volume keys change the local stream without sound or
        // vibration; otherwise the system volume UI is shown. Both keys are consumed, and the bar
        // is resynced right after.
        int flag = MainActivity.isVoiceListening()
                ? AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE : AudioManager.FLAG_SHOW_UI;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, flag);
            syncVolumeBar();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, flag);
            syncVolumeBar();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through onBackPressed, so the touchable gate and target navigation still
            // apply.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is consumed, including the back key, whose action is already taken on key
        // down.
        return true;
    }

    @Override
    public void onResume() {
        LogUtil.logWarning(TAG, "onResume");
        super.onResume();
        // Cancelling first without notifying leaves at most one sync timer, so repeated resumes
        // never stack tasks. The new task runs at once and then every 50000 ms.
        cancelSyncTimer(false);
        if (syncTimer == null) {
            syncTimer = new Timer();
            syncTask = new SyncTimerTask(this);
            syncTimer.schedule(syncTask, 0, 50000);
        }
        // Refreshes the listen icon and the volume bar, since either may have changed while the
        // page was paused.
        updateSecretButton();
        syncVolumeBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logWarning(TAG, "cancel sync timer");
        // The sync timer stops whenever the page leaves the screen, and command "4" is sent.
        // onResume restarts the timer.
        cancelSyncTimer(true);
    }

    /**
     * Handles the music play state sync message.
     *
     * @param syncMessage sync message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playBackStateSync(CloudCommand syncMessage) {
        if (syncMessage == null) {
            LogUtil.logInfo(TAG, "syncMessage is null.");
            return;
        }
        // Replies from any device other than the current HDDeviceId are dropped before they can
        // touch lastSyncTime.
        if (!HDDeviceId.getDeviceId().equals(syncMessage.deviceId)) {
            LogUtil.logInfo(TAG, "deviceId not matched ");
            return;
        }

        if (TextUtils.isEmpty(syncMessage.command)) {
            LogUtil.logInfo(TAG, "value is empty");
            return;
        }
        String syncValue = syncMessage.command;
        // lastSyncTime is set before parsing, so even an unparsable reply counts as recent for the
        // seek check.
        lastSyncTime = System.currentTimeMillis();
        JSONObject syncValueObject = JsonUtils.parseJsonObject(syncValue);
        LogUtil.logWarning(TAG, "syncValue " + syncValue);
        if (syncValueObject == null) {
            LogUtil.logInfo(TAG, "syncValueObject invalid");
            return;
        }

        // loading请求指令回执，结束动画
        setLoadingVisible(false);

        // 收到指令回执，可操作
        touchable = true;

        // type "1" carries playback state and "2" an error code. Any other value ends the page
        // with a toast.
        String type = syncValueObject.getString("type");
        JSONObject value = syncValueObject.getJSONObject("value");
        int songDurationInt;
        if ("1".equals(type)) {
            // 正常回执
            if (value == null) {
                LogUtil.logInfo(TAG, "sync value invalid");
                return;
            }
            //noinspection ConstantConditions
            if (playProgressBar != null && totalTimeView != null) {
                // The progress timer is cancelled first and restarted only when the reply is
                // applied. A reply before ready, or with a negative SongDuration, therefore leaves
                // the bar stopped.
                cancelProgressTimer();
                long songDuration = value.getLongValue("SongDuration");
                // fastjson's getLongValue yields 0 for a missing key, and 0 still passes this
                // check. A negative value, or a reply before ready, hides the progress views
                // instead.
                if (songDuration > -1 && ready) {
                    if (!syncEnabled) {
                        // 拖动时ue显示区域不受反馈信息影响
                        LogUtil.logDebug(TAG, "do nothing");
                    } else {
                        // Milliseconds become whole seconds, the unit of the bar: SongDuration
                        // 215400 gives max 215, and CurrentProgress 61900 gives progress 61.
                        songDurationInt = (int) songDuration / 1000;
                        String totalTime = TimeUtils.formatDuration(songDurationInt);
                        playProgressBar.setMax(songDurationInt);
                        JSONObject progressObject = value;
                        int currentProgress = progressObject.getIntValue("CurrentProgress") / 1000;
                        playProgressBar.setProgress(currentProgress);
                        totalTimeView.setText(totalTime);

                        if (progressTimer != null) {
                            LogUtil.logWarning(TAG, "Timer is already set");
                        } else {
                            // renew timer
                            progressTimer = new Timer();
                            progressTask = new ProgressTimerTask(this);
                            // The task first runs after 1000 ms and then repeats every second. It
                            // is built with a reference to this activity.
                            progressTimer.schedule(progressTask, 1000, 1000);
                        }
                        // show views when sync valid
                        setControlsVisibility(View.VISIBLE);
                    }
                } else {
                    LogUtil.logInfo(TAG, "song duration invalid");
                    // hide views when sync invalid
                    setControlsVisibility(View.GONE);
                }
            }

            // Title is applied only when it is non-empty and differs from the shown text; SubTitle
            // below is applied whenever it is non-empty.
            String contentName = value.getString("Title");
            if (playNameView != null && !TextUtils.isEmpty(contentName)) {
                if (!playNameView.getText().equals(contentName)) {
                    playNameView.setText(contentName);
                }
            }

            String subTitle = value.getString("SubTitle");
            if (songNameView != null && !TextUtils.isEmpty(subTitle)) {
                songNameView.setText(subTitle);
            }

            // songDurationInt is reused here for PlayStatus. 3 shows the pause icon and marks
            // playing. 6 brings back the loading view without changing the icon. Any other value
            // shows the play icon and stops the progress timer.
            songDurationInt = value.getIntValue("PlayStatus");
            if (songDurationInt == 3) {
                setPlayIcon(true, R.drawable.ic_pause);
            } else if (songDurationInt == 6) {
                setLoadingVisible(true);
            } else {
                // play status terminated
                setPlayIcon(false, R.drawable.ic_play);
                cancelProgressTimer();
            }
        } else if ("2".equals(type)) {
            if (value == null) {
                LogUtil.logInfo(TAG, "sync value invalid");
                return;
            }
            String errorCode = value.getString("ErrorCode");
            LogUtil.logMessage(true, TAG, "errorCode: " + errorCode);
            // Only ControlNotAllowed produces a toast; other error codes are only logged.
            if ("ControlNotAllowed".equals(errorCode) && AppEnvironment.appContext != null) {
                ToastHelper.showToast(AppEnvironment.appContext.getResources()
                        .getString(com.huawei.belderel.R.string.music_background_control_not_allowed), 0);
            }
        } else {
            LogUtil.logDebug(TAG, "type invalid, return");
            ToastHelper.showToastRes(com.huawei.belderel.R.string.get_info_failed);
            // touchable is already true at this point, so onBackPressed navigates to the target
            // and closes the page.
            this.onBackPressed();
        }
    }

    private class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (playing) {
                MusicNavigator.sendCommand("1", "2", null, true);
            } else {
                MusicNavigator.sendCommand("1", "1", null, true);
            }
        }
    }

    private class PlayProgressListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The elapsed text follows every change, including programmatic setProgress calls from
            // playBackStateSync, not only user drags.
            currentTimeText = TimeUtils.formatDuration(progress);
            progressText.setText(currentTimeText);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // no operation
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar == null) {
                LogUtil.logInfo(TAG, "seekBar is null");
                return;
            }

            // Ignore sync updates for a second when the last sync arrived less than a second ago.
            if ((System.currentTimeMillis()
                    - lastSyncTime) < 1000) {
                LogUtil.logDebug(TAG, "control not available");
                // Removing message 1 first keeps just one pending. Repeated seeks within the
                // window then push the one-second delay forward instead of stacking messages.
                handler.removeMessages(1);
                syncEnabled = false;
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            // The bar value is in seconds and the command takes milliseconds: releasing at 95
            // sends "95000".
            MusicNavigator.sendCommand("1", "6", String.valueOf(seekBar.getProgress() * 1000), true);
        }
    }

    /**
     * Turns touches on the volume bar into relative volume changes. The first user change after a
     * touch only sets an anchor. Later changes move currentVolume by the finger's delta, and
     * holding the thumb at either end keeps stepping in small amounts.
     */
    private class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == null) {
                LogUtil.logInfo(TAG, "seekBar invalid in SeekBarChangeListener");
                return;
            }
            // If the value is not changed by user, the volume should not be set.
            if (!fromUser) {
                // Programmatic setProgress calls, including the ones this method makes below, land
                // here and only record the new value.
                currentVolume = seekBar.getProgress();
                return;
            }

            // The first change of a drag becomes prevVolume. A first value at 0 or maxVolume is
            // treated as a press outside the bar: the bar reverts to currentVolume and dragging
            // stays armed.
            if (dragging) {
                prevVolume = seekBar.getProgress();
                // Filter changes in boundary values.
                if (prevVolume == maxVolume || prevVolume == 0) {
                    LogUtil.logWarning(TAG, "press outside, volume remain, return");
                    seekBar.setProgress(currentVolume);
                    return;
                }
                dragging = false;
            }
            // Example: currentVolume 40, anchor 42. The first pass gives change 0 and sets 40
            // back. A move to 45 then gives change 3 and sets 43, wherever the thumb sits.
            newVolume = seekBar.getProgress();
            int volumeChange = newVolume - prevVolume;
            int newVolumeChecked = currentVolume + volumeChange;
            prevVolume = newVolume;
            // With the thumb pinned at 0 or maxVolume, the delta is 0, so a step of maxVolume/100
            // is accumulated instead. With maxVolume 100, each such callback moves the volume by
            // 1. With a local maximum of 15, it takes seven callbacks (0.15 each, reaching 1.05)
            // before the volume moves by 1.
            if (volumeChange == 0 && currentVolume != 0 && newVolume == 0) {
                volumeFraction += maxVolume * 1.0 / 100;
                seekBar.setProgress(currentVolume - volumeFraction.intValue());
            } else if (volumeChange == 0 && currentVolume != maxVolume && newVolume == maxVolume) {
                volumeFraction += maxVolume * 1.0 / 100;
                seekBar.setProgress(currentVolume + volumeFraction.intValue());
            } else {
                // SeekBar clamps out-of-range values, so the stored volume stays between 0 and
                // maxVolume.
                seekBar.setProgress(newVolumeChecked);
            }
            if (volumeFraction >= 1) {
                volumeFraction = 0.0;
            }
            currentVolume = seekBar.getProgress();

            if (currentVolume == 0) {
                showMuteIcon();
            } else {
                showVolumeIcon();
            }

            // Only the local stream is changed live during a drag; the remote volume is sent once,
            // when the touch stops.
            if (MainActivity.isVoiceListening()) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBar == null) {
                LogUtil.logInfo(TAG, "seekBar invalid ");
                return;
            }
            // Records where the drag began, and resets the edge accumulator and the anchor flag.
            startVolume = seekBar.getProgress();
            volumeFraction = 0.0;
            dragging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar == null) {
                LogUtil.logInfo(TAG, "seekBar invalid");
                return;
            }
            // Without a long connection, voice listening is shut down here: the flag is cleared,
            // the send service and audio playback stop, and the listen icon turns to its disabled
            // image. This release is then sent as a remote volume change. If the button is
            // missing, the method ends early instead.
            if (!ByteProtocolHandler.instance.longConnected && MainActivity.isVoiceListening()) {
                MainActivity.setVoiceListening(false);
                SendVoiceController.stopSendVoiceService();
                AudioPlayer.INSTANCE.stopPlay();
                if (secretListenButton == null) {
                    LogUtil.logInfo(TAG, "mSecretListenButton is null");
                    return;
                }
                secretListenButton.setBackgroundResource(R.drawable.ic_secret_listen_false);
            }

            if (currentVolume == 0) {
                showMuteIcon();
            } else {
                showVolumeIcon();
            }

            currentVolume = seekBar.getProgress();
            // In remote mode the new volume goes out as "number" in command "1"/"3", but only if
            // it differs from startVolume. In local mode it is written to the music stream without
            // sound or vibration.
            if (!MainActivity.isVoiceListening()) {
                if (startVolume == currentVolume) {
                    LogUtil.logWarning(TAG, "volume not change");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("number", String.valueOf(currentVolume));
                String command = MessageSender.buildCommandJson("1", "3", map);
                MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), command);
            } else {
                if (audioManager == null) {
                    LogUtil.logInfo(TAG, "mAudioManager is null");
                    return;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    /**
     * navigate to the target page if possible .
     */
    public final void navigateToTarget() {
        // Nothing is sent without a displayItem target, even for the direct origins handled below.
        if (displayItem == null || displayItem.getTarget() == null) {
            return;
        }
        // The from value picks the message. search, launcher and float_service ask the remote
        // device to open a content URI built from the target. The _direct variants either wake the
        // device and call openMainActivityFrom, or send command "2"/"5" with the plain origin.
        // Anything else requests home data.
        if ("search".equals(from) || "launcher".equals(from) || "float_service".equals(from)) {
            Uri contentUrl = MusicNavigator.buildContentUri(displayItem.getTarget().getVodid(),
                    displayItem.getTarget().getUrl(), displayItem.getTitle(), displayItem.getTarget().getPkgName());
            // A null URI from buildContentUri means nothing is sent.
            if (contentUrl != null) {
                Map<String, String> navigateParams = new HashMap<>();
                navigateParams.put("from", from);
                navigateParams.put("uri", contentUrl.toString());
                MusicNavigator.sendCommand("2",  "3",
                        JsonUtils.toJsonString(navigateParams), true);
            }
        } else if ("float_service_direct".equals(from)) {
            HdControlCommands.sendWakeUp(true);
            HdControlCommands.openMainActivityFrom(this);
        } else if ("search_direct".equals(from)) {
            Map<String, String> navigateParams = new HashMap<>();
            navigateParams.put("from", "search");
            MusicNavigator.sendCommand("2", "5",
                    JsonUtils.toJsonString(navigateParams), true);
        } else if ("launcher_direct".equals(from)) {
            Map<String, String> navigateParams = new HashMap<>();
            navigateParams.put("from", "launcher");
            MusicNavigator.sendCommand("2", "5",
                    JsonUtils.toJsonString(navigateParams), true);
        } else {
            LogUtil.logInfo(TAG, "params invalid");
            HdControlCommands.requestHomeData();
        }
    }

    public final void updateSecretButton() {
        if (secretListenButton == null) {
            LogUtil.logInfo(TAG, "setSecretBtnShow, mSecretListenButton is null");
            return;
        }
        // The icon is blue while voice listening, the disabled image without a long connection,
        // and the normal image otherwise.
        if (MainActivity.isVoiceListening()) {
            secretListenButton.setBackgroundResource(R.drawable.ic_secret_listen_blue);
        } else {
            if (!ByteProtocolHandler.instance.longConnected) {
                secretListenButton.setBackgroundResource(R.drawable.ic_secret_listen_false);
            } else {
                secretListenButton.setBackgroundResource(R.drawable.ic_secret_listen);
            }
        }
    }

    public final void syncVolumeBar() {
        ScreenUtils.applyTargetDensity(this);
        // Remote mode asks the device for its volume with command "1"/"4" and applies the reply on
        // the main thread, with a fixed max of 100. A reply that arrives after voice listening has
        // started is dropped, so it cannot overwrite the local value.
        if (!MainActivity.isVoiceListening()) {
            String command = MessageSender.buildCommandJson("1", "4", (Map<String, Object>) null);
            MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), command,
                    responseResult -> {
                        if (TextUtils.isEmpty(responseResult) || MainActivity.isVoiceListening()) {
                            return;
                        }
                        int num = ValueUtil.toIntObject(responseResult);
                        handler.post(() -> {
                            maxVolume = 100;
                            volumeSeekBar.setMax(maxVolume);
                            volumeSeekBar.setProgress(num);
                            startVolume = num;
                            if (volumeSeekBar.getProgress() == 0) {
                                showMuteIcon();
                            } else {
                                showVolumeIcon();
                            }
                        });
                    });
        } else {
            // Local mode reads the music stream directly, so the bar range becomes that stream's
            // maximum.
            int num = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(num);
            if (volumeSeekBar.getProgress() == 0) {
                showMuteIcon();
            } else {
                showVolumeIcon();
            }
        }
    }

    /**
     * Repeated calls do nothing extra. Both references are nulled, so the next applied sync reply
     * can create a fresh timer.
     */
    public final void cancelProgressTimer() {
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
     * The callback receives the remote activity name. This first state request is sent 2000 ms
     * after onCreate.
     */
    public final void requestPlayState() {
        HdControlCommands.requestActivityName(new MusicPlayCallback(this));
    }

    /**
     * Only views whose visibility differs are animated, so repeated sync replies do not restart
     * the animation.
     */
    public final void setControlsVisibility(int visibility) {
        if (totalTimeView != null && totalTimeView.getVisibility() != visibility) {
            ViewAnimator.animateVisibility(visibility, totalTimeView);
        }
        if (progressText != null && progressText.getVisibility() != visibility) {
            ViewAnimator.animateVisibility(visibility, progressText);
        }
        if (playProgressBar != null && playProgressBar.getVisibility() != visibility) {
            ViewAnimator.animateVisibility(visibility, playProgressBar);
        }
    }

    /**
     * update secret status.
     *
     * @param msgType msg type
     */
    public final void updateSecretStatus(int msgType) {
        // Maps a SendVoiceStatus code to the listen icon, then resyncs the volume, because the
        // listening state decides whether the bar follows the remote device or the local stream.
        // Unknown codes change no icon but still trigger the resync.
        LogUtil.logMessage(true, TAG, "status is " + msgType);
        if (secretListenButton == null) {
            LogUtil.logInfo(TAG, "mSecretListenButton or msg is null");
            return;
        }
        if (msgType == SendVoiceStatus.STATUS_OFF.getStatus()) {
            secretListenButton.setBackgroundResource(R.drawable.ic_secret_listen);
        } else if (msgType == SendVoiceStatus.STATUS_ON.getStatus()) {
            secretListenButton.setBackgroundResource(R.drawable.ic_secret_listen_blue);
        } else if (msgType == SendVoiceStatus.STATUS_DISABLE.getStatus()) {
            secretListenButton.setBackgroundResource(R.drawable.ic_secret_listen_false);
        } else {
            LogUtil.logDebug(TAG, "status is illegal");
        }
        syncVolumeBar();
    }

    public final void showMuteIcon() {
        setVolumeBackground(getDrawable(R.drawable.volume_progress_bar_bg_mute));
    }

    public final void showVolumeIcon() {
        setVolumeBackground(getDrawable(R.drawable.volume_progress_bar_bg));
    }

    public final void reportStartUrl(String tag) {
        // Sends the startUrl extra, or an empty string when it is absent, as command "2"/"2".
        // Nothing is sent for an empty tag, a missing intent, or a tag containing
        // TVMediaPlaySongActivity.
        if (TextUtils.isEmpty(tag) || intent == null) {
            LogUtil.logInfo(TAG, "params invalid");
            return;
        }
        String startUrl = Optional.ofNullable(intent.getStringExtra("startUrl")).orElse("");
        if (!tag.contains("TVMediaPlaySongActivity")) {
            MusicNavigator.sendCommand("2",  "2",
                    startUrl, false);
        }
    }

    public final void bindButtonFeedback(View view) {
        if (view == null) {
            LogUtil.logInfo(TAG, "view is null");
            return;
        }
        // The touch listener gives the button its press feedback without consuming its click.
        view.setOnTouchListener(new MusicTouchListener(view));
        playPauseButton.setOnClickListener(new PlayPauseClickListener());
    }

    public final void sendControlCommand(String command) {
        // Sends the given code with "1" as the second argument and false as the last flag; the
        // user-driven commands in this page pass true.
        MusicNavigator.sendCommand(command, "1", null, false);
    }

    public final void setLoadingVisible(boolean show) {
        if (loadingView == null) {
            LogUtil.logInfo(TAG, "mCircleLoadingView is null ");
            return;
        }
        if (show) {
            LogUtil.logWarning(TAG, "start animation");
            loadingView.setVisibility(View.VISIBLE);
            // Showing the view also resets the sweep angle, so the spinner restarts from its
            // initial state.
            loadingView.resetSweepAngle();
        } else {
            LogUtil.logWarning(TAG, "stop animation");
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void cancelSyncTimer(boolean notifyTv) {
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
        if (syncTask != null) {
            syncTask.cancel();
            syncTask = null;
        }
        // onResume passes false, so restarting the timer does not send command "4".
        if (notifyTv) {
            sendControlCommand("4");
        }
    }

    public final void setVolumeBackground(Drawable volumeDrawable) {
        if (volumeDrawable == null) {
            LogUtil.logInfo(TAG, "volumeDrawable is null");
            return;
        }
        List<Drawable> layerList = new ArrayList<>(1);
        layerList.add(volumeDrawable);
        Drawable[] drawableList = layerList.toArray(new Drawable[0]);
        // Wraps the drawable in a one-layer LayerDrawable so it can be drawn 50 dp high and
        // centered on the bar, instead of filling the bar's full bounds.
        LayerDrawable layerDrawable = new LayerDrawable(drawableList);
        layerDrawable.setLayerHeight(0, LayoutUtil.dpToPx(context, 50));
        layerDrawable.setLayerGravity(0, Gravity.CENTER);
        volumeSeekBar.setBackground(layerDrawable);
    }

    public final void setPlayIcon(boolean isPlaying, int imgId) {
        playing = isPlaying;
        if (playPauseButton != null) {
            playPauseButton.setImageResource(imgId);
        }
    }

    public final void loadCover(String url) {
        // An empty or null URL falls back to the black_70alpha color. Otherwise Glide loads the
        // image as a bitmap into BlurredCoverTarget, which is skipped when the context is no
        // longer alive.
        if (TextUtils.isEmpty(url)) {
            mainLayout.setBackgroundResource(R.color.black_70alpha);
            return;
        }
        if (BizItemViewUtils.isContextAlive(context)) {
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new BlurredCoverTarget(this));
        }
    }

    public static void syncVolumeFromSystem(MusicPlayActivity activity) {
        if (activity.volumeSeekBar == null) {
            return;
        }
        if (activity.audioManager == null) {
            return;
        }
        // Copies the local music stream volume onto the bar only while voice listening. In remote
        // mode it does nothing, so the device-supplied value is kept.
        if (!MainActivity.isVoiceListening()) {
            return;
        }
        int systemVolume;
        systemVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        activity.volumeSeekBar.setProgress(systemVolume);
        if (systemVolume == 0) {
            activity.showMuteIcon();
        } else {
            activity.showVolumeIcon();
        }
    }

    public static boolean playClickAnimation(View view, View backgroundView, MotionEvent event) {
        // On press, the background view plays icon_enlarge. Returning false leaves the event
        // unconsumed, so click handling still proceeds.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.logWarning(TAG, "start click animation");
            backgroundView.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.icon_enlarge));
        }
        return false;
    }
}
