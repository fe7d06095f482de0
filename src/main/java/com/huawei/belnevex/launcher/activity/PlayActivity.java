/*
 * Shows a full-screen remote control screen on the phone for a video that plays on a TV. Taps,
 * drags and key presses become commands sent through MessageSender or key events sent through
 * HdControlCommands. onCreate reads the required "vod" details from the intent, picks a layout,
 * fills in the title, cover and duration, wires the listeners, starts the float service through
 * HomeLauncher.openMain and registers two receivers. Play state lives in the static isPlaying
 * flag, which the pause, forward, rewind, seek and back handlers flip, and lastContinueTime ties
 * forward and rewind to timing windows in the back and pause handlers. In isTencent mode a
 * 5-second Timer and schedule() ask the TV for its top activity, and checkTencentActivity uses the
 * answer to keep or drop that mode.
 */
package com.huawei.belnevex.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.home.controller.link.ByteProtocolHandler;
import app.migration.CapabilityChecker;
import app.device.dialog.HdControlCommands;
import app.device.FloatServiceController;
import app.launcher.listeners.PlayCheckTask;
import app.launcher.listeners.PlayCoverTarget;
import app.launcher.listeners.PlayFailureCallback;
import app.launcher.listeners.PlayHashCallback;
import app.launcher.listeners.PlayResultCallback;
import app.launcher.listeners.PlayTouchForwarder;
import app.launcher.listeners.PlayVoiceStatusReceiver;
import app.launcher.listeners.PlayVolumeChangeReceiver;
import app.launcher.listeners.VolumeSeekTouchListener;
import app.blur.BizItemViewUtils;
import app.blur.FontCache;
import app.blur.HomeLauncher;
import app.blur.LogUtil;
import app.blur.NumberUtils;
import app.blur.PageContentHelper;
import app.blur.ScreenUtils;
import app.blur.SendVoiceController;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.VodHelper;
import app.voice.play.AudioPlayer;
import app.common.util.ValueUtil;
import app.common.CommonUtils;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.v2.ArtistPicture;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.LiveDetail;
import com.huawei.belnevex.launcher.data.entity.PlayStatus;
import com.huawei.belnevex.launcher.data.entity.SendVoiceStatus;
import com.huawei.belnevex.launcher.data.entity.VodIdDetails;
import com.huawei.belnevex.launcher.data.entity.v2.Artist;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.MarqueeTextView;
import com.huawei.belnevex.launcher.view.StatusBarLayout;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全屏播放界面
 */
public class PlayActivity extends BaseFloatServiceActivity {
    public static final String TAG = PlayActivity.class.getSimpleName();

    /**
     * Activity class names passed to HdControlCommands.checkActivityListDelayed on every onResume;
     * each call copies them into a new ArrayList.
     */
    private static final String[] FULL_SCREEN_WHITE_LIST = {
            "com.ott.hwtv.splash.SplashActivity",
            "com.huawei.acp.hitvvideo.ui.vod.activity.VideoPlayerActivity",
            "com.ktcp.video.activity.detail.DetailCoverActivity"
    };
    /**
     * Set only by checkTencentActivity when the reported activity name contains BuyVipActivity.
     * While it is true, the next back press forwards a single back key to the TV and queries the
     * top activity again instead of leaving this screen.
     */
    protected boolean needRecover = false;
    private DrawerLayout mDrawerLayout;
    private ImageButton mMoreButton;
    private Button mSecretListenButton;
    public SeekBar mVolumeSeekBar;
    private Context mContext;
    private AudioManager mAudioManager;
    /**
     * Kept after onCreate so onBackPressed, onResume and openInfoActivity can read the
     * fromfloatservice and isTencent extras again.
     */
    SafeIntent mIntent;
    /**
     * Both receivers are registered at the end of onCreate and unregistered in onDestroy only when
     * isInitialized is true.
     */
    BroadcastReceiver volumeReceiver = new PlayVolumeChangeReceiver(this);
    BroadcastReceiver voiceStatusReceiver = new PlayVoiceStatusReceiver(this);
    public ImageView backgroundImage;
    private FrameLayout mSportsBg;
    private ImageView mSportsLeftIcon;
    private ImageView mSportsRightIcon;
    /**
     * Becomes true only after both receivers are registered, so onDestroy does not unregister
     * anything after the early finish() paths in onCreate.
     */
    private boolean isInitialized = false;

    protected Button video_forward = null;
    protected Button video_back = null;
    protected Button video_play_pause_imgbtn = null;
    public SeekBar play_progress_seekbar = null;
    protected TextView text_progress = null;
    protected TextView mTotalTextView;
    private MarqueeTextView play_status_textview = null;// 当前播放的电视剧，集锦，直播频道等的信息

    // 当前播放电视剧的第几集
    private int episode = 0;
    /**
     * Created on the thread that builds the activity. It carries the 1000 ms full-screen retry
     * from handleTopActivity, and onDestroy clears all its pending callbacks.
     */
    public Handler handler = new Handler();
    private StatusBarLayout mStatusBarLayout;

    // The float window's back button; nothing assigns it, so the listener below is never set.
    private View mSystemBackButton;

    /**
     * True only when the vod period is neither empty nor "0". It decides whether seek progress is
     * shown as formatted time and sent as raw seconds.
     */
    private boolean hasDuration = false;
    /**
     * Read from the "resume" extra; openInfoActivity starts the info screen only when it is true.
     */
    private boolean continuePlay = false;
    private VodIdDetails vodDetails;
    private LiveDetail mLiveDetail;
    private boolean isTencent = false;
    /**
     * Time in ms of the last accepted forward or rewind click. The back and pause handlers measure
     * against it to form their 4000 ms and 4500 ms windows.
     */
    private long lastContinueTime = 0;
    /**
     * Volume bar position when a drag begins; onStopTrackingTouch sends no volume command if the
     * drag ends at the same value.
     */
    public int lastVolume;
    /**
     * True from the start of a volume drag until the first move that lands away from both ends of
     * the bar. While it is set, the first reported position becomes the drag's reference point.
     */
    public boolean isAdjustingVolume;
    /**
     * Fractional accumulator used while a drag is held at either end of the volume bar. It grows
     * by maxVolume / 100 per event and is reset to 0 once it reaches 1.
     */
    private double mLeftVolume;
    /**
     * previousProgress and lastProgress hold finger positions from successive drag events; their
     * difference is the step added to currentVolume.
     */
    private int previousProgress;
    private int lastProgress;
    /**
     * Upper end of the volume bar; inside this class it is assigned only when getStreamVolume
     * reads the phone stream during voice listening.
     */
    public int maxVolume;
    /**
     * Volume the bar currently stands for. Programmatic setProgress calls arrive with fromUser
     * false and copy the bar value here, which keeps it in step with the bar.
     */
    private int currentVolume;
    private String currentTime;

    /**
     * Static, so one value is shared by every PlayActivity instance and outlives each one;
     * onCreate resets it to true only when the "resume" extra is not a Boolean.
     */
    public static boolean isPlaying = true;

    public VolumeSeekListener volumeListener;
    /**
     * Runs PlayCheckTask every 5000 ms in isTencent mode. onStop and onDestroy cancel and clear
     * it, and onResume creates it again.
     */
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.logMessage(true, TAG, "playActivity oncreate");
        needRecover = false;

        ScreenUtils.applyTargetDensity(this);

        //设置相应窗口属性或处理相应逻辑
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // An aspect ratio below 1.8 on a pad selects the pad layout; every other case uses
        // playback_more, including a pad with a ratio of 1.8 or more. For example, a 4:3 pad
        // screen (about 1.33) gets playback_more_pad.
        final double ratio = ScreenUtils.getScreenAspectRatio(getApplicationContext());
        if (ratio < 1.8) {
            if (CapabilityChecker.isPad()) {
                setContentView(R.layout.playback_more_pad);
                // AsyncPlayActivity's layout too: its floating button and volume keys work only there.
                findViewById(R.id.play_expand_fab).setVisibility(View.GONE);
                findViewById(R.id.volume_reduce).setVisibility(View.GONE);
                findViewById(R.id.volume_add).setVisibility(View.GONE);
            } else {
                setContentView(R.layout.playback_more);
            }
        } else {
            setContentView(R.layout.playback_more);
        }
        // super.onCreate runs after setContentView, so the chosen layout is already in place when
        // the base class initialises.
        super.onCreate(savedInstanceState);

        mContext = this;
        // mAudioManager is assigned only when the system returns an AudioManager instance.
        Object audioManagerObject = getSystemService(AUDIO_SERVICE);
        if (audioManagerObject instanceof AudioManager) {
            mAudioManager = (AudioManager) audioManagerObject;
        }

        Intent intent = getIntent();
        // Without an intent the screen shows an error toast and closes; receivers are not
        // registered on this path.
        if (intent == null) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, Toast.LENGTH_SHORT);
            finish();
            return;
        }
        mIntent = new SafeIntent(intent);
        // The vod extra is required: any value that is not a VodIdDetails, including none, closes
        // the screen without a message.
        Serializable vodExtra = mIntent.getSerializableExtra("vod");
        Optional<VodIdDetails> vodIdDetailsOption;
        if (vodExtra instanceof VodIdDetails) {
            vodIdDetailsOption = Optional.of((VodIdDetails) vodExtra);
        } else {
            vodIdDetailsOption = Optional.empty();
        }
        if (!vodIdDetailsOption.isPresent()) {
            finish();
            return;
        }
        vodDetails = vodIdDetailsOption.get();
        if (vodDetails.getLiveDetail() != null) {
            mLiveDetail = vodDetails.getLiveDetail();
        }

        Serializable serializableExtra = mIntent.getSerializableExtra("resume");
        // A Boolean "resume" extra sets continuePlay. Any other value, or none, leaves
        // continuePlay false and resets the shared isPlaying to true.
        if (serializableExtra instanceof Boolean) {
            continuePlay = (boolean) serializableExtra;
        } else {
            isPlaying = true;
        }

        // 绑定各个组件
        backgroundImage = findViewById(R.id.playback_imgview);
        mSportsBg = findViewById(R.id.sports_bg);
        mSportsLeftIcon = findViewById(R.id.sports_play_left_icon);
        mSportsRightIcon = findViewById(R.id.sports_play_right_icon);
        mTotalTextView = findViewById(R.id.tvTotalTime);
        video_forward = (Button) findViewById(R.id.video_go_forward);
        video_back = (Button) findViewById(R.id.video_go_back);
        video_play_pause_imgbtn = (Button) findViewById(R.id.control_play_pause);
        text_progress = (TextView) findViewById(R.id.text_progress);
        play_progress_seekbar = (SeekBar) findViewById(R.id.play_progress_seekbar);
        play_status_textview = (MarqueeTextView) findViewById(R.id.play_status);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mMoreButton = findViewById(R.id.playback_more_button);
        mSecretListenButton = findViewById(R.id.secret_listen);
        mVolumeSeekBar = findViewById(R.id.volume_tuning_bar);
        mStatusBarLayout = findViewById(R.id.layout_statusbar);

        //tencent activity手动开启计时器
        isTencent = mIntent.getBooleanExtra("isTencent", false);

        // Copied into the static VodHelper.isTencentPlay, where code outside this activity can
        // read it.
        VodHelper.isTencentPlay = isTencent;

        if (isTencent) {
            if (timer == null) {
                timer = new Timer();
            }
            LogUtil.logWarning(TAG, "tencent view begin Timer");
            // The first run has a delay of 0, so the check starts at once and then repeats every
            // 5000 ms.
            timer.schedule(new PlayCheckTask(this), 0, 5000);
        }

        // The channel dimming and isTencent adjustments below are applied only when every progress
        // and skip view was found in the layout.
        if (play_progress_seekbar == null || mTotalTextView == null || text_progress == null) {
            LogUtil.logInfo(TAG, "view is not init");
        } else {
            if (video_back == null || video_forward == null) {
                LogUtil.logInfo(TAG, "video forward is not init");
            } else {
                //直播节目场景，后退、前进、暂停按钮淡化
                final boolean isChannel = vodDetails.getIsChannel();
                if (isChannel) {
                    // For channels the three buttons are dimmed to 60% opacity but stay clickable;
                    // showToastSingleLive and showToastNoPause decide whether a click acts.
                    video_back.setAlpha(0.6f);
                    video_forward.setAlpha(0.6f);
                    video_play_pause_imgbtn.setAlpha(0.6f);
                }
                if (isTencent) {
                    // isTencent mode shows no progress row and labels both skip buttons "10".
                    LogUtil.logWarning(TAG, "hide progress bar");
                    play_progress_seekbar.setVisibility(View.GONE);
                    mTotalTextView.setVisibility(View.GONE);
                    text_progress.setVisibility(View.GONE);
                    video_back.setText("10");
                    video_forward.setText("10");
                }

            }
        }
        // The full-screen check runs only on a fresh start outside isTencent mode; it is skipped
        // when the screen is reopened from the float service (fromfloatservice true).
        boolean isRecover = mIntent.getBooleanExtra("fromfloatservice", false);
        if (!isTencent && !isRecover) {
            LogUtil.logWarning(TAG, "handle full screen");
            handleFullScreen();
        }

        //显示节目信息背景图，无法显示时跳过总时长设置
        VodIdDetails pictureDetails = vodIdDetailsOption.get();
        // Label for the block below: each break showDetails skips the rest of it, including the
        // duration setup, and the progress views keep their layout defaults.
        showDetails:
        if (pictureDetails != null) {
            if (pictureDetails.getBackgroundPicture() != null && !pictureDetails.getBackgroundPicture().equals("")) {
                if (!BizItemViewUtils.isContextAlive(mContext)) {
                    LogUtil.logInfo(TAG, "cannot show the image properly");
                    break showDetails;
                }
                // The value "sportsChannel" shows the bundled sports background. When exactly two
                // artists are present, their pictures are loaded through Glide into the left and
                // right icons with a 0.2 thumbnail.
                if ("sportsChannel".equals(pictureDetails.getBackgroundPicture())) {
                    backgroundImage.setImageDrawable(mContext.getDrawable(R.drawable.sports_play_bg));
                    if (pictureDetails.getArtists() == null) {
                        LogUtil.logInfo(TAG, "No valid artists information");
                        break showDetails;
                    }
                    List<Artist> artists = pictureDetails.getArtists();
                    if (artists == null || artists.size() != 2) {
                        LogUtil.logInfo(TAG, "Invalid artists info");
                    } else {
                        if (null != mSportsBg) {
                            mSportsBg.setVisibility(View.VISIBLE);
                        }
                        if (!artists.isEmpty()) {
                            if (null != artists.get(0)) {
                                ArtistPicture leftPic = artists.get(0).getPicture();
                                com.bumptech.glide.Glide.with(mContext).asBitmap()
                                        .load(PageContentHelper.getLiveChannelImage(leftPic))
                                        .thumbnail(0.2f).into(mSportsLeftIcon);
                            }
                            if (artists.size() > 1) {
                                if (null != artists.get(1)) {
                                    ArtistPicture rightPic = artists.get(1).getPicture();
                                    com.bumptech.glide.Glide.with(mContext).asBitmap()
                                            .load(PageContentHelper.getLiveChannelImage(rightPic))
                                            .thumbnail(0.2f).into(mSportsRightIcon);
                                }
                            }
                        }
                    }
                }
                //加载节目背景图
                com.bumptech.glide.Glide.with(this).asDrawable()
                        .load(pictureDetails.getBackgroundPicture())
                        .into(new PlayCoverTarget(this));
            }

            //设置节目总时长
            if (TextUtils.isEmpty(pictureDetails.getPeriod()) || TextUtils.equals("0", pictureDetails.getPeriod())) {
                // An empty or "0" period leaves hasDuration false and hides the progress row;
                // ProgressSeekListener then shows raw progress and scales it to an hour.
                play_progress_seekbar.setVisibility(View.GONE);
                mTotalTextView.setVisibility(View.GONE);
                text_progress.setVisibility(View.GONE);
            } else {
                //进度条设置最大值
                hasDuration = true;
                // The period, parsed by ValueUtil.toIntObject, becomes the seek bar maximum, so
                // progress and period share units. For example, period "3600" gives a maximum of
                // 3600 and a total label of TimeUtils.formatDuration(3600).
                int progressMax = ValueUtil.toIntObject(pictureDetails.getPeriod());
                String progressTime = TimeUtils.formatDuration(progressMax);
                play_progress_seekbar.setMax(progressMax);
                mTotalTextView.setText(progressTime);
            }
        }

        // 添加暂停播放按钮监听、 Seekbar监听器
        video_play_pause_imgbtn.setOnClickListener(new PauseClickListener());
        video_forward.setOnClickListener(new ForwardClickListener());
        video_back.setOnClickListener(new RewindClickListener());
        play_status_textview.setTypeface(FontCache.getTypeface(getApplicationContext(), "HYQiHei-60S"));
        // 从前一activity传过来，目标播放电视剧第几集
        episode = mIntent.getIntExtra("episode", 1);
        mMoreButton.setOnClickListener(new DrawerToggleClickListener());
        // Touches on the seek bar's parent are handed to PlayTouchForwarder with this activity.
        findViewById(R.id.seekbar_parent).setOnTouchListener(new PlayTouchForwarder(this));
        // 进度条的监听, 拖动进度时发命令给电视
        play_progress_seekbar.setOnSeekBarChangeListener(new ProgressSeekListener());
        // The volume bar gets both a touch listener and volumeListener; the listener is held in a
        // public field, so code outside this class can reach it.
        mVolumeSeekBar.setOnTouchListener(new VolumeSeekTouchListener(this));
        volumeListener = new VolumeSeekListener();
        mVolumeSeekBar.setOnSeekBarChangeListener(volumeListener);

        // 当为电影时，没有第几集这个信息
        if (vodIdDetailsOption.get().getEpisodeCount() == 1 && vodIdDetailsOption.get().getName() != null) {
            // A single-episode item with a name shows only the name. Otherwise the name is
            // followed by the episode number, for example "Show 3" for episode 3, and a null name
            // prints as "null" through String.format.
            play_status_textview.setText(vodIdDetailsOption.get().getName());
        } else {
            String showPlayStatus = String.format(Locale.ENGLISH, "%s %d", vodIdDetailsOption.get().getName(), episode);
            play_status_textview.setText(showPlayStatus);
        }

        //开启视频播放浮窗
        Intent floatServiceIntent = new Intent(getApplicationContext(), FloatService.class);
        // The float service receives the same vod details and episode, plus the isTencent flag,
        // and is started through HomeLauncher.openMain.
        floatServiceIntent.putExtra("vod", (Serializable) vodIdDetailsOption.get());
        floatServiceIntent.putExtra("episode", mIntent.getIntExtra("episode", 1));
        floatServiceIntent.putExtra("isTencent", isTencent);
        HomeLauncher.openMain(this, floatServiceIntent);

        // The button background comes from SendVoiceController's current state, and the controller
        // is asked to acquire the current status.
        SendVoiceController.INSTANCE.setButtonBackground(mSecretListenButton);
        SendVoiceController.INSTANCE.acquireHdStatus();
        mSecretListenButton.setOnClickListener(new SecretListenClickListener());

        mStatusBarLayout.setVisibility(View.VISIBLE);
        // The status bar is made visible and its status callback registered before any control is
        // used.
        mStatusBarLayout.registerStatusCallback();
        //使用浮窗上的返回按钮
        if (mSystemBackButton != null) {
            mSystemBackButton.setOnClickListener(v -> {
                LogUtil.logTrace(TAG, "system back clicked");
                onBackPressed();
            });
        }

        // VodHelper.currentActivityName is set to this class's local name here, and again in
        // onStop and onDestroy.
        VodHelper.currentActivityName = getLocalClassName();

        LogUtil.logWarning(TAG, "register receiver");
        IntentFilter volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);
        IntentFilter voiceStatusFilter = new IntentFilter("send_voice_status_intent");
        // The voice status receiver accepts broadcasts only from senders that hold the SEND_VOICE
        // permission named here.
        registerReceiver(voiceStatusReceiver, voiceStatusFilter,
                "com.huawei.belnevex.launcher.permission.SEND_VOICE", null);

        isInitialized = true;
    }


    @Override
    public void onDestroy() {
        LogUtil.logMessage(true, TAG, "playActivity onDestroy");
        super.onDestroy();
        ToastHelper.cancelToast();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        VodHelper.currentActivityName = getLocalClassName();
        // Drops any pending handleFullScreen retry that handleTopActivity posted.
        handler.removeCallbacksAndMessages(null);
        if (isInitialized) {
            unregisterReceiver(volumeReceiver);
            unregisterReceiver(voiceStatusReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the phone's music stream. The flag is FLAG_REMOVE_SOUND_AND_VIBRATE
        // while voice listening; otherwise it is 1, the value of AudioManager.FLAG_SHOW_UI, so the
        // system volume panel appears.
        final int volumeUIFlag = MainActivity.isVoiceListening() ? AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE : 1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, volumeUIFlag);
                // getStreamVolume then refreshes the bar: from the TV when not listening, from the
                // phone stream when listening.
                getStreamVolume();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, volumeUIFlag);
                getStreamVolume();
                return true;
            // 处理手机返回键
            case KeyEvent.KEYCODE_BACK:
                // Back is routed to onBackPressed on key down; all other keys fall through to the
                // superclass.
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 消费所有按键抬起事件
        return true;
    }

    @Override
    public void onBackPressed() {
        LogUtil.logTrace(TAG, "isTencent " + isTencent);
        // Any pending float service start and its stored intent are cleared before any branch
        // runs.
        FloatServiceController.INSTANCE.pendingStart = false;
        FloatServiceController.INSTANCE.serviceIntent = null;

        // In the recovery state only a back key goes to the TV. schedule() then asks for the top
        // activity again, and the screen stays open.
        if (needRecover) {
            LogUtil.logWarning(TAG, "try to recover");
            HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
            needRecover = false;
            schedule();
            return;
        }

        // Single live: when opened from the float service, it wakes the TV and opens its main
        // activity without finishing here; otherwise it sends two back keys and finishes.
        boolean isSingleLive = false;
        if (vodDetails.isSingleLive()) {
            LogUtil.logMessage(true, TAG, "use system back:" + FloatService.sIsShow);
            if (mIntent.getBooleanExtra("fromfloatservice", false)) {
                HdControlCommands.sendWakeUp(true);
                HdControlCommands.openMainActivity();
            } else {
                LogUtil.logMessage(true, TAG, "click back twice for single live");
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                finish();
            }
            isSingleLive = true;
        }

        if (isSingleLive) {
            return;
        }


        if (isTencent) {

            // Timing example after a forward at t=0: a back press at 3000 ms only sends a back
            // key, one at 4200 ms is ignored, and one at 5000 ms goes on to the play-state check
            // below.
            long time = System.currentTimeMillis() - lastContinueTime;
            if (time < 4000) {
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                return;
            }

            //不响应过于密集的按键事件，保证快进+暂停能连续响应
            if (time < 4500) {
                return;
            }
            LogUtil.logWarning(TAG, "continue");
            // While paused, the back key goes to the TV, the button shows pause again and this
            // screen stays open. While playing, the back key is followed by the info screen and
            // finish.
            if (!isPlaying) {
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                isPlaying = true;
                video_play_pause_imgbtn.setBackgroundResource(R.drawable.ic_pause);
            } else {
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                openInfoActivity();
                finish();
                getOnBackPressedDispatcher().onBackPressed();
            }
            return;
        }
        // Outside the single live and isTencent cases, command 15/4 is sent without parameters.
        // The info screen then opens if continuePlay allows, and the screen finishes.
        Map<String, Object> map = null;
        String mReverseSlide = MessageSender.buildCommandJson("15", "4", map);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), mReverseSlide);
        openInfoActivity();
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void schedule() {
        // Asks the TV for its top activity; the answer goes to a PlayResultCallback bound to this
        // activity.
        HdControlCommands.requestActivityName(new PlayResultCallback(this));
    }

    /**
     * Periodic Tencent check (PlayCheckTask): asks the TV for its top activity.
     */
    public static void refreshPlayerState(PlayActivity activity) {
        activity.schedule();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.logTrace(TAG, "onResume");

        super.onResume();
        // The play/pause icon is restored from the shared static isPlaying, which may have changed
        // while the screen was hidden.
        if (isPlaying) {
            video_play_pause_imgbtn.setBackgroundResource(R.drawable.ic_pause);
        } else {
            video_play_pause_imgbtn.setBackgroundResource(R.drawable.ic_play);
        }

        SendVoiceController.INSTANCE.setButtonBackground(mSecretListenButton);
        getStreamVolume();

        // The immediate query follows the isTencent field, which checkTencentActivity may have
        // cleared. The timer restart below reads the original intent extra instead. Right after
        // onCreate the timer already exists, so the first resume does not create a second one.
        if (isTencent) {
            schedule();
        }

        if (timer == null && mIntent.getBooleanExtra("isTencent", false)) {
            timer = new Timer();
            timer.schedule(new PlayCheckTask(this), 0, 5000);
        }

        HdControlCommands.checkActivityListDelayed(new ArrayList<>(Arrays.asList(FULL_SCREEN_WHITE_LIST)));
    }

    @Override
    public void onStop() {
        LogUtil.logMessage(true, TAG, "playActivity onStop");

        ToastHelper.cancelToast();
        // The periodic check stops while the screen is hidden; onResume starts a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        //解绑定tencent activity
        VodHelper.currentActivityName = getLocalClassName();

        super.onStop();
    }

    /**
     * EventBus subscriber delivered on the main thread. Null results are logged and ignored.
     * setProgress calls ProgressSeekListener.onProgressChanged with fromUser false, so the time
     * label follows the TV's progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProgress(PlayStatus responseResult) {
        if (responseResult == null) {
            LogUtil.logInfo(TAG, "responseResult is null.");
            return;
        }
        final int progress = responseResult.getProgressStatus();
        play_progress_seekbar.setProgress(progress);
    }

    private class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isSeek) {
            // Runs for both user drags and EventBus updates: with a duration the label shows
            // formatted time, otherwise the raw progress number.
            if (hasDuration) {
                currentTime = TimeUtils.formatDuration(progress);
                LogUtil.logTrace(TAG, " progress " + progress + " curTvTime " + currentTime);
                text_progress.setText(currentTime);
            } else {
                LogUtil.logTrace(TAG, " progress " + progress);
                text_progress.setText(String.valueOf(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only releasing the thumb sends a seek; moving it just updates the label.
            if (seekBar == null) {
                LogUtil.logInfo(TAG, "seekBar is null.");
                return;
            }

            Map<String, Object> map = new HashMap<>(10);
            // With a known duration, progress is already in the same units as the period and is
            // sent as seconds unchanged. Without one, progress is read against the default max of
            // 100 and scaled to an hour. For example, if divide gives 50 / 100 = 0.5, progress 50
            // becomes 0.5 * 3600 = 1800 seconds.
            double seconds = hasDuration ? seekBar.getProgress()
                    : NumberUtils.divide(seekBar.getProgress(), 100.0, 1) * 3600.0;
            // 去掉小数部分
            int progress = ValueUtil.toIntObject(("" + seconds).split("\\.")[0]);
            // The truncation works on the string form: 1800.0 becomes "1800.0", and the part
            // before the dot, 1800, is sent as the "seconds" field of command 15/8.
            map.put("seconds", progress + "");
            String seekbarProgress = MessageSender.buildCommandJson("15", "8", map);
            final String deviceId = HDDeviceId.getDeviceId();
            MessageSender.sendToTvWithoutCheck(deviceId, seekbarProgress);
            LogUtil.logTrace(TAG, "Send progress message" + seekbarProgress);
            // After a seek the screen treats the TV as playing, so the shared flag and the icon
            // switch to playing.
            isPlaying = true;
            video_play_pause_imgbtn.setBackgroundResource(R.drawable.ic_pause);

        }

    }

    /**
     * Moves the volume by how far the finger travels instead of jumping to the touched point.
     * Example: currentVolume is 5 and the first move reports 8. That sets the reference to 8, the
     * offset to 0, and setProgress(5) puts the bar back. A later move to 9 gives offset 1, so the
     * volume becomes 6.
     */
    public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

        public VolumeSeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isSeek) {
            if (null == seekBar) {
                LogUtil.logInfo(TAG, "seekBar is null in SeekBarChangeListener");
                return;
            }

            // Programmatic setProgress calls, including the ones this method makes below, arrive
            // with fromUser false and only copy the bar value into currentVolume.
            if (!isSeek) {
                currentVolume = seekBar.getProgress();
                return;
            }

            // The first move of a drag sets the reference. If it lands at 0 or maxVolume, the bar
            // returns to currentVolume and isAdjustingVolume stays set, so the next move becomes
            // the reference.
            if (isAdjustingVolume) {
                previousProgress = seekBar.getProgress();
                if (previousProgress == maxVolume || previousProgress == 0) {
                    LogUtil.logWarning(TAG, "press outside, volume remain, return");
                    seekBar.setProgress(currentVolume);
                    return;
                }
                isAdjustingVolume = false;
            }
            lastProgress = seekBar.getProgress();
            int offset = lastProgress - previousProgress;
            int offsetVolume = currentVolume + offset;
            previousProgress = lastProgress;

            // Holding at an end keeps offset at 0, so mLeftVolume grows by maxVolume / 100 per
            // event and its integer part is applied. With maxVolume 15 it grows by 0.15, so the
            // seventh event reaches 1.05 and moves one step.
            if (offset == 0 && currentVolume != 0 && lastProgress == 0) {
                //swipe to the minimum value
                mLeftVolume += ((1.0 * maxVolume) / 100);
                offsetVolume -= (int) mLeftVolume;
                seekBar.setProgress(offsetVolume);
            } else if (offset == 0 && currentVolume != maxVolume && lastProgress == maxVolume) {
                //swipe to the maximum value
                mLeftVolume += ((1.0 * maxVolume) / 100);
                offsetVolume += (int) mLeftVolume;
                seekBar.setProgress(offsetVolume);
            } else {
                seekBar.setProgress(offsetVolume);
            }
            // The accumulator resets after any branch once it reaches 1, so each held-end step is
            // a single unit.
            if (mLeftVolume >= 1) {
                mLeftVolume = 0d;
            }
            currentVolume = seekBar.getProgress();

            if (currentVolume == 0) {
                showMuteVolume();
            } else {
                showNormalVolume();
            }

            // While voice listening, each move sets the phone stream at once; otherwise the TV is
            // told only on release.
            if (MainActivity.isVoiceListening()) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (null == seekBar) {
                LogUtil.logInfo(TAG, "seekBar invalid ");
                return;
            }
            // Records the starting volume for the unchanged-value check on release, clears the end
            // accumulator and arms reference capture.
            lastVolume = seekBar.getProgress();
            mLeftVolume = 0d;
            isAdjustingVolume = true;

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (null == seekBar) {
                LogUtil.logInfo(TAG, "seekBar is null.");
                return;
            }

            mStatusBarLayout.setVisibility(View.VISIBLE);
            //当拖动音量播放生效时，关闭智听
            if (!ByteProtocolHandler.instance.longConnected && MainActivity.isVoiceListening()) {
                MainActivity.setVoiceListening(false);
                SendVoiceController.stopSendVoiceService();
                AudioPlayer.INSTANCE.stopPlay();
                if (mSecretListenButton != null) {
                    mSecretListenButton.setBackgroundResource(R.drawable.ic_secret_listen_false);
                }
            }
            // The icon is chosen from currentVolume as the last move left it, before the next line
            // reads the bar again.
            if (currentVolume == 0) {
                showMuteVolume();
            } else {
                showNormalVolume();
            }
            currentVolume = seekBar.getProgress();
            // When not listening, command 1/3 carries the new volume as "number" and is skipped if
            // the drag ended where it began; that case also returns before the broadcast. When
            // listening, the phone stream is set instead.
            if (!MainActivity.isVoiceListening()) {
                if (lastVolume == currentVolume) {
                    return;
                }

                Map<String, Object> map = new HashMap<>(10);
                map.put("number", String.valueOf(currentVolume));
                String seekbarVolume = MessageSender.buildCommandJson("1", "3", map);
                final String deviceId = HDDeviceId.getDeviceId();
                MessageSender.sendToTvWithoutCheck(deviceId, seekbarVolume);
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
            VodHelper.sendVolumeChangedBroadcast();

        }
    }

    private class PauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            mStatusBarLayout.setVisibility(View.VISIBLE);

            // Clicks that TimeUtils.isClickAllowed rejects, and items where showToastNoPause
            // blocks pausing, change nothing apart from showing the status bar.
            if (!TimeUtils.isClickAllowed()) {
                return;
            }

            if (showToastNoPause()) {
                return;
            }

            // In isTencent mode, within 4000 ms of a forward or rewind a DPAD_CENTER key is sent
            // without toggling the state; between 4000 and 4500 ms the click is ignored.
            if (isTencent) {
                long time = System.currentTimeMillis() - lastContinueTime;
                //快进加暂停的连续事件
                if (time < 4000) {
                    HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
                    return;
                }

                //不响应过于密集的按键事件，保证快进+暂停能连续响应
                if (time < 4500) {
                    return;
                }

                LogUtil.logTrace(TAG, "continue");
            }

            String pause;
            // The flag and icon flip first. Outside isTencent mode, command 15/3 is sent when
            // pausing and 15/2 when continuing; in isTencent mode both directions send
            // DPAD_CENTER.
            if (isPlaying) {
                isPlaying = false;
                video_play_pause_imgbtn.setBackgroundResource(R.drawable.ic_play);
                if (!isTencent) {
                    Map<String, Object> map = null;
                    pause = MessageSender.buildCommandJson("15", "3", map);
                    LogUtil.logTrace(TAG, "Send pause message" + pause);
                    final String deviceId = HDDeviceId.getDeviceId();
                    MessageSender.sendToTv(deviceId, pause);
                } else {
                    HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
                }
            } else {
                isPlaying = true;
                video_play_pause_imgbtn.setBackgroundResource(R.drawable.ic_pause);
                if (!isTencent) {
                    Map<String, Object> map = null;
                    pause = MessageSender.buildCommandJson("15", "2", map);
                    LogUtil.logTrace(TAG, "Send Continue message" + pause);
                    final String deviceId = HDDeviceId.getDeviceId();
                    MessageSender.sendToTv(deviceId, pause);
                } else {
                    HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
                }
            }

        }

    }

    private class ForwardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // TimeUtils.isRapidClick(100) drops clicks that come too close together.
            if (TimeUtils.isRapidClick(100)) {
                //快进快退，发送太频繁
                return;
            }

            // showToastSingleLive returns true for single lives and for every channel, so only
            // on-demand items reach the forward step.
            if (showToastSingleLive(com.huawei.belderel.R.string.channel_no_forward)) {
                return;
            }

            // The stamp opens the 4000/4500 ms windows in the back and pause handlers, and the
            // shared state is set to playing.
            lastContinueTime = System.currentTimeMillis();
            mStatusBarLayout.setVisibility(View.VISIBLE);
            isPlaying = true;
            video_play_pause_imgbtn.setBackgroundResource(R.drawable.ic_pause);
            // Both modes send DPAD_RIGHT; isTencent mode also queries the TV's top activity
            // afterwards.
            if (isTencent) {
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
                schedule();
            } else {
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        }
    }

    private class RewindClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (TimeUtils.isRapidClick(100)) {
                //快进快退，发送太频繁
                return;
            }

            if (showToastSingleLive(com.huawei.belderel.R.string.channel_no_back)) {
                return;
            }

            lastContinueTime = System.currentTimeMillis();
            mStatusBarLayout.setVisibility(View.VISIBLE);
            isPlaying = true;
            video_play_pause_imgbtn.setBackgroundResource(R.drawable.ic_pause);
            // Sends DPAD_LEFT in every mode, with no top-activity query.
            HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }

    private void getStreamVolume() {
        // Not listening: command 1/4 asks the TV for its volume, and the reply goes to a
        // PlayHashCallback bound to this activity.
        if (!MainActivity.isVoiceListening()) {
            Map<String, Object> map = null;
            final String getVolume = MessageSender.buildCommandJson("1", "4", map);
            final String deviceId = HDDeviceId.getDeviceId();

            MessageSender.sendToTvWithoutCheck(deviceId, getVolume, new PlayHashCallback(this));
        } else {
            // Listening: the bar's range and position come from the phone's music stream, and its
            // background shows mute at position 0.
            int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mVolumeSeekBar.setMax(maxVolume);
            mVolumeSeekBar.setProgress(volume);
            if (mVolumeSeekBar.getProgress() == 0) {
                showMuteVolume();
            } else {
                showNormalVolume();
            }
        }
    }

    protected void handleFullScreen() {
        // Stops once the activity is destroyed or finishing, which also ends the one-second retry
        // loop driven by handleTopActivity.
        if (isDestroyed() || isFinishing()) {
            LogUtil.logInfo(TAG, "activity is destroyed, stop handle ");
            return;
        }
        HdControlCommands.requestActivityName(new PlayFailureCallback(this));
    }

    protected void openInfoActivity() {
        // The info screen opens only when the launch intent's "resume" extra was true.
        if (continuePlay) {

            Optional<String> id = Optional.ofNullable(vodDetails.getId());
            Intent infoIntent = new Intent(this, InfoRecyclerActivity.class);
            infoIntent.setFlags(608174080);

            // Without an id no screen is started.
            if (!id.isPresent()) {
                return;
            }
            // The id goes out as "channelid" for channels and as "vodid" otherwise, together with
            // the url, resume true and the isTencent and fromfloatservice values.
            if (vodDetails.getIsChannel()) {
                infoIntent.putExtra("channelid", id.get());
            } else {
                infoIntent.putExtra("vodid", id.get());
            }
            infoIntent.putExtra("playUrl", vodDetails.getUrl());
            infoIntent.putExtra("resume", true);
            infoIntent.putExtra("isTencent", isTencent);
            infoIntent.putExtra("fromfloatservice", mIntent.getBooleanExtra("fromfloatservice", false));
            startActivity(infoIntent);
        }

    }

    class DrawerToggleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mStatusBarLayout.setVisibility(View.VISIBLE);
            // The drawer is locked closed in onCreate, which stops swipe gestures; this button
            // opens the end drawer when it is not already open.
            if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                return;
            }
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }

    private class SecretListenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mStatusBarLayout != null) {
                mStatusBarLayout.setVisibility(View.VISIBLE);
            }
            if (mSecretListenButton == null) {
                LogUtil.logInfo(TAG, "mSecretListenButton is null");
                return;
            }

            if (!TimeUtils.isClickAllowed()) {
                return;
            }

            // After toggling voice sending, the volume is fetched again because its source, TV or
            // phone stream, depends on the listening state.
            SendVoiceController.INSTANCE.toggleSendVoice();
            SendVoiceController.INSTANCE.setButtonBackground(mSecretListenButton);
            getStreamVolume();
        }
    }

    public void updateSecretListenStatus(int status) {
        LogUtil.logTrace(TAG, "status is " + status);
        if (mSecretListenButton == null) {
            LogUtil.logInfo(TAG, "mSecretListenButton is null");
            return;
        }
        // Three SendVoiceStatus values map to button backgrounds; other values are logged. The
        // volume is fetched again in every case that passes the null check.
        if (status == SendVoiceStatus.STATUS_OFF.getStatus()) {
            mSecretListenButton.setBackgroundResource(R.drawable.ic_secret_listen);
        } else if (status == SendVoiceStatus.STATUS_ON.getStatus()) {
            mSecretListenButton.setBackgroundResource(R.drawable.ic_secret_listen_blue);
        } else if (status == SendVoiceStatus.STATUS_DISABLE.getStatus()) {
            mSecretListenButton.setBackgroundResource(R.drawable.ic_secret_listen_false);
        } else {
            LogUtil.logDebug(TAG, "status is illegal");
        }
        getStreamVolume();
    }

    public void checkTencentActivity(String activityName) {
        // Name containing BuyVipActivity: recovery is armed and isTencent mode drops. Any other
        // name without DetailCoverActivity: only the mode drops. Both show a toast. A
        // DetailCoverActivity name clears recovery and keeps isTencent mode.
        if (activityName.contains("BuyVipActivity")) {
            needRecover = true;
            isTencent = false;
            ToastHelper.showToast(getResources().getString(com.huawei.belderel.R.string.buy_activity_not_avaliable),
                    Toast.LENGTH_SHORT);
            return;
        }
        if (!activityName.contains("DetailCoverActivity")) {
            isTencent = false;
            ToastHelper.showToast(getResources().getString(com.huawei.belderel.R.string.not_fullscreen_tips),
                    Toast.LENGTH_SHORT);
            return;
        }
        needRecover = false;
        isTencent = true;
    }

    public void handleTopActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            LogUtil.logInfo(TAG, "result is empty");
            return;
        }
        // While the splash activity is on top, command 15/6 is sent and handleFullScreen asks
        // again after 1000 ms. This repeats every second until the name no longer contains
        // SplashActivity or the activity is finishing.
        if (activityName.contains("SplashActivity")) {
            if (!isDestroyed() && !isFinishing()) {
                Map<String, Object> map = null;
                String command = MessageSender.buildCommandJson("15", "6", map);
                MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), command);
                handler.postDelayed(() -> handleFullScreen(), 1000L);
            } else {
                LogUtil.logInfo(TAG, "activity is destroyed, stop send ");
            }
        }
    }

    public void showMuteVolume() {
        final Drawable progressDrawable = getDrawable(R.drawable.volume_progress_bar_bg_mute);
        setVolumeBackground(progressDrawable);
    }

    public void showNormalVolume() {
        final Drawable progressDrawable = getDrawable(R.drawable.volume_progress_bar_bg);
        setVolumeBackground(progressDrawable);
    }

    /**
     * 设置音量条背景
     *
     * @param volumeDrawable
     */
    private void setVolumeBackground(Drawable volumeDrawable) {
        if (null == volumeDrawable) {
            LogUtil.logInfo(TAG, "volumeDrawable is null");
            return;
        }
        ScreenUtils.applyTargetDensity(this);
        List<Drawable> layers = new ArrayList<>(1);
        layers.add(volumeDrawable);

        Drawable[] layerArray = layers.toArray(new Drawable[0]);
        // The drawable is wrapped as the single layer of a LayerDrawable so that layer 0 can get a
        // fixed height and gravity.
        LayerDrawable progressBarDrawable = new LayerDrawable(layerArray);

        int progressBarHeight = CommonUtils.dpToPx(mContext, 50.0F);

        // The background is a 50 dp band centred vertically in the seek bar, whatever the bar's
        // own height.
        progressBarDrawable.setLayerHeight(0, progressBarHeight);
        progressBarDrawable.setLayerGravity(0, Gravity.CENTER);

        mVolumeSeekBar.setBackground(progressBarDrawable);
    }

    public void updateVolume() {
        // Runs only while voice listening, when the bar mirrors the phone's music stream;
        // otherwise the bar is left unchanged.
        if (null != mVolumeSeekBar && null != mAudioManager && MainActivity.isVoiceListening()) {
            int tvVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mVolumeSeekBar.setProgress(tvVolume);
            if (tvVolume == 0) {
                showMuteVolume();
            } else {
                showNormalVolume();
            }
        }
    }

    private boolean showToastSingleLive(int resId) {
        // Returns true to block the action for single lives, with a toast, and for every channel,
        // with a toast only when liveStatus is 2 or 3. On-demand items return false.
        if (vodDetails.isSingleLive()) {
            String noAllow = getResources().getString(resId);
            ToastUtil.showShortToast(noAllow);
            return true;
        } else if (vodDetails.getIsChannel()) {
            LiveDetail liveDetail = mLiveDetail;
            if (liveDetail != null) {
                int liveStatus = liveDetail.getLiveStatus();
                if (liveStatus == 2 || liveStatus == 3) {
                    String noAllow = getResources().getString(resId);
                    ToastUtil.showShortToast(noAllow);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean showToastNoPause() {
        // Blocks pausing, with a toast, for single lives and for channels whose liveStatus is 2;
        // other channels and on-demand items may pause.
        if (vodDetails.isSingleLive()) {
            LogUtil.logMessage(true, TAG, "single live");
            ToastUtil.showShortToast(com.huawei.belderel.R.string.channel_no_pause);
            return true;
        } else if (vodDetails.getIsChannel() && vodDetails.getLiveDetail() != null
                && vodDetails.getLiveDetail().getLiveStatus() == 2) {
            LogUtil.logMessage(true, TAG, "sport live");
            ToastUtil.showShortToast(com.huawei.belderel.R.string.channel_no_pause);
            return true;
        } else {
            return false;
        }
    }
}
