/*
 * Shows the detail page of one on-demand video, and shows and controls its playback on the
 * currently selected TV. onCreate reads the vod id from the query of the playUrl extra and
 * requests the video detail. The reply passes through resolveVodInfo and VodObserver to
 * showVodInfo, which fills in the poster, title, brief, actors, episodes and recommendations and
 * then asks the TV for its status. TV status arrives either as the reply to requestVideoInfo or as
 * a pushed CloudCommand event, and both go to applyVodStatus, which updates the play button, the
 * progress bar and the selected episode. Three Timer/TimerTask pairs (5 s request, 22 s sync, 1 s
 * progress) are started from onResume, on reconnection or once sync is enabled, and are cancelled
 * in onPause, onDestroy and on disconnection; sending to the TV waits until
 * enableSyncFromFeatureSet sets mSyncEnabled.
 */
package com.huawei.belnevex.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils;

import com.bumptech.glide.request.RequestOptions;
import account.login.LegalFileHelper;
import app.domain.grs.DomainManager;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.GeneralUtils;
import app.common.util.ValueUtil;
import app.detail.adapter.ActorAdapter;
import app.log.Helpers;
import app.detail.adapter.DetailAdapter;
import app.detail.adapter.EpisodeAdapter;
import app.detail.adapter.VerticalVideoAdapter;
import app.detail.adapter.VideoInfoAdapter;
import app.device.dialog.DialogManager;
import app.device.dialog.HdControlCommands;
import app.home.view.BottomDialog;
import app.launcher.listeners.DialogCallback;
import app.launcher.listeners.VideoCardClickListener;
import app.launcher.listeners.EpisodeItemClickListener;
import app.launcher.listeners.MaintainSignalTask;
import app.launcher.listeners.VideoGridClickListener;
import app.launcher.listeners.VideoInfoCallback;
import app.launcher.listeners.VideoItemClickListener;
import app.launcher.listeners.VideoListClickListener;
import app.launcher.listeners.VideoPlayCallback;
import app.launcher.listeners.VideoProgressTask;
import app.launcher.listeners.VideoRecommObserver;
import app.launcher.listeners.VideoSyncTask;
import app.launcher.listeners.VodResultEmitter;
import app.home.model.IndexedValue;
import app.home.model.ItemInfo;
import app.home.model.StringPair;
import app.voice.play.RequestDispatcher;
import app.blur.DensityUtils;
import app.blur.FeatureSetManager;
import app.blur.JsonUtils;
import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.TvConnectionManager;
import app.blur.VodHelper;
import app.remote.model.CloudCommand;
import app.migration.CapabilityChecker;

import io.reactivex.rxjava3.core.Observer;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.v2.Artist;
import com.huawei.belnevex.launcher.data.entity.v2.ArtistPicture;
import com.huawei.belnevex.launcher.data.entity.v2.HeadImg;
import com.huawei.belnevex.launcher.data.entity.v2.PictureVolume;
import com.huawei.belnevex.launcher.data.entity.v2.VerticalPosterVolume;
import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;
import com.huawei.belnevex.launcher.data.entity.v2.VodNew;
import com.huawei.belnevex.launcher.data.remotesearch.MessageResponse;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;
import com.huawei.uikit.hwrecyclerview.widget.HwDefaultItemAnimator;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Device events such as onDeviceConnected and onPowerOff are overrides of superclass callbacks,
 * and mainHandler and callbackHandler are used here but not declared in this class.
 */
public class VideoInfoActivity extends BaseSyncActivity {
    public static final String TAG = VideoInfoActivity.class.getSimpleName();

    /**
     * Root container. After a load failure with no network, a tap on it reloads the page;
     * showVodInfo later makes it non-clickable again.
     */
    public FrameLayout mSlidingLayout;

    /**
     * Recycler inside the drag panel. The list, grid and brief panels each replace its layout
     * manager, adapter and padding when they open.
     */
    public HwRecyclerView mEpisodeRecyclerView;

    /**
     * Inline horizontal episode strip on the main page. It is fed by mGridAdapter for category "2"
     * and by mListAdapter otherwise.
     */
    public HwRecyclerView mEpisodeContent;

    public ImageView mInfoBg;

    /**
     * Bottom panel that holds mEpisodeRecyclerView. While it is visible, back closes it instead of
     * leaving the page.
     */
    public View mDragView;

    public View mPlayLoadingView;

    public View mInfoLoadingView;

    /**
     * Play/pause, seek bar and step buttons. They are shown only while the TV reports this vod in
     * its player.
     */
    public View mControlView;

    public View mPlayTitleView;

    public TextView mVideoTitle;

    public SeekBar mProgress;

    public TextView mStartTime;

    public TextView mEndTime;

    /**
     * Start-play button. It is shown in place of mControlView whenever the TV is not playing this
     * vod.
     */
    public View mPlayButtonView;

    public View mScrollView;

    public ImageView mPlayButton;

    public View mBackMove;

    public View mForwardMove;

    public TextView mInnerTitle;

    public TextView mInnerDescription;

    public HwRecyclerView mSideLightRec;

    public View mEpisodeTitleView;

    public View mSideLightTitleView;

    public View mRecmdTitleView;

    public HwRecyclerView mRecmdRec;

    /**
     * While this play-area error view is visible, applyVodStatus ignores every status.
     */
    public View mPlayNetworkErrorView;

    public View mNetworkErrorView;

    public VideoInfoAdapter mRecmdAdapter;

    /**
     * List adapter of the drag panel, rebuilt each time onEpisodeListMoreClick runs. Its selection
     * is copied back to mListAdapter when the panel closes.
     */
    public VerticalVideoAdapter mItemAdapter;

    /**
     * Inline episode adapter, created only for category "2". onEpisodeGridMoreClick reads its
     * selectedPosition as the starting point.
     */
    public EpisodeAdapter mGridAdapter;

    /**
     * Grid adapter of the drag panel, rebuilt each time onEpisodeGridMoreClick runs.
     */
    public EpisodeAdapter mDragGridAdapter;

    /**
     * Inline episode adapter for every category other than "2". onEpisodeListMoreClick requires it
     * to exist.
     */
    public VideoInfoAdapter mListAdapter;

    /**
     * Layout manager of the drag grid; onConfigurationChanged changes its span count on tablets.
     */
    public GridLayoutManager mGridLayoutManager;

    /**
     * Stays null until showRecommendList has items, and updateRecommendLayout does nothing while
     * it is null.
     */
    public GridLayoutManager mRecmdLayoutManager;

    /**
     * Taken from the vodid query parameter of mPlayUrl. The vodid reported by the TV must equal it
     * before any playback state is shown.
     */
    public String mVodId;

    /**
     * Last vodid reported by the TV in a status object.
     */
    public String mTvVodId;

    /**
     * The playUrl intent extra. It feeds the detail request, the recommendation parameters and
     * every resource report.
     */
    public String mPlayUrl;

    /**
     * Episode-count text from VodHelper.getCountText. It is the right-hand text of the inline
     * episode header and the title of the drag panel.
     */
    public String mEpisode;

    /**
     * Decides which command onPlayPauseClick sends. It starts true and only updatePlayState
     * changes it.
     */
    public boolean mIsPlaying = true;

    /**
     * Gates the timers and status requests. Only enableSyncFromFeatureSet sets it, and this class
     * never sets it back to false.
     */
    public boolean mSyncEnabled = false;

    /**
     * Set by checkFeatureSets. While true, showVodInfo hides the whole episode section.
     */
    public boolean mIsTencent = false;

    public String mVodTitle = "";

    /**
     * playTime from the previous type 1 status while playState was "0". The same value arriving
     * again is treated as a stall.
     */
    public String mLastProgress;

    /**
     * Each Timer is paired with its TimerTask. The cancel methods reset both to null so that the
     * start methods can build a new pair.
     */
    public Timer mRequestTimer;

    public TimerTask mRequestTimerTask;

    public Timer mProgressTimer;

    public TimerTask mProgressTimerTask;

    /**
     * Besides running the sync task, mSyncTimer being null is how enableSyncFromFeatureSet decides
     * the timers still have to be started.
     */
    public Timer mSyncTimer;

    public TimerTask mSyncTimerTask;

    /**
     * Category from VodInfo. "2" selects the grid episode layout and "10" suppresses the actor
     * list.
     */
    public String mCategoryType;

    /**
     * The activity itself, set in onCreate. Lambdas and static helpers use it wherever an Activity
     * is needed.
     */
    public Activity mActivity;

    public String mPlayName;

    /**
     * Pixel width of one recommendation cell. It stays -1 until computeLayoutSizes runs in
     * onCreate.
     */
    public int mRecmdItemWidth = -1;

    /**
     * 24 dp in pixels, used as side padding in the episode panels of the drag view.
     */
    public int mEpisodePadding;

    /**
     * Latest seek bar value, which onStopTrackingTouch sends to the TV as seconds.
     */
    public int mProgressIndex;

    /**
     * Shows the dragged position as a time label and, when the finger lifts, sends that position
     * to the TV as a seek command.
     */
    private class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is ignored, so changes made by code (status updates, step buttons) also
            // overwrite the value that the next release sends.
            mProgressIndex = progress;
            mStartTime.setText(TimeUtils.formatDuration(progress));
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

            // The seconds value is sent as a string. This path uses sendToTvWithoutCheck, while
            // play/pause uses sendToTv.
            Map<String, Object> valueObjects = new HashMap();
            valueObjects.put("seconds", String.valueOf(mProgressIndex));
            String value = MessageSender.buildCommandJson("15", "8", valueObjects);
            String hiLinkDeviceId = HDDeviceId.getDeviceId();
            MessageSender.sendToTvWithoutCheck(hiLinkDeviceId, value);
        }
    }

    /**
     * Receives the parsed VodNew on the main thread. A value goes to showVodInfo, a null goes to
     * onBackPressed, and an error disposes the subscription and falls back to checkNetworkState.
     */
    private class VodObserver implements Observer {
        public io.reactivex.rxjava3.disposables.Disposable mDisposable;

        @Override
        public void onError(Throwable e) {
            mDisposable.dispose();
            Logger.error(true, TAG, "error occur when resolving");
            handleLoadFailure(VideoInfoActivity.this);
        }

        @Override
        public void onNext(Object o) {
            VodNew vodNew = (VodNew) o;
            if (vodNew == null) {
                LogUtil.logInfo(TAG, "vodNew is null");
                VideoInfoActivity.this.onBackPressed();
            } else {
                showVodInfo(VideoInfoActivity.this, vodNew);
            }
        }

        @Override
        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
            // Kept so that onError can dispose the subscription.
            mDisposable = disposable;
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Asks the TV for its playback status and passes the reply to applyVodStatus with the given
     * type. Type 0 also refreshes the bar range and time labels; type 1 also runs the stall check.
     */
    public final void requestVideoInfo(int type) {
        if (!mSyncEnabled) {
            Logger.info(true, TAG, "sync not allowed");
            return;
        }
        // Service "601" is the same service id that videoSync accepts for pushed status.
        Map<String, Object> valueObjects = new HashMap();
        valueObjects.put("command", "1");
        valueObjects.put("type", "1");
        String value = MessageSender.buildCommandJson("601", "4", valueObjects);
        // Eight-second timeout. If no reply arrives, it toasts a failure and falls back to the
        // start-play button.
        mainHandler.postDelayed(
                () -> {
                    Logger.error(true, TAG, "sync failed");
                    ToastHelper.showToastRes(com.huawei.belderel.R.string.get_info_failed);
                    showPlayButton();
                }, 8000);
        String hiLinkDeviceId = BelneVexUtils.getCurrentDeviceId();
        MessageSender.sendToTv(
                hiLinkDeviceId,
                value,
                data -> {
                    // Clears every pending message on mainHandler, which is what cancels the
                    // timeout. This happens before parsing, so an unparsable reply only logs and
                    // shows no toast.
                    mainHandler.removeCallbacksAndMessages(null);
                    Logger.info(true, TAG, "video info " + data + " fromWhere " + type);
                    JSONObject objectResult = JsonUtils.parseJsonObject(data);
                    if (objectResult == null) {
                        Logger.error(true, TAG, "value invalid");
                        return;
                    }
                    // Applied on callbackHandler. onPause and onDestroy empty that handler,
                    // dropping any status still queued there.
                    callbackHandler.post(() -> applyVodStatus(objectResult, type));
                });
    }

    /**
     * Runs a MaintainSignalTask at once and then every 5 seconds, cancelling any earlier request
     * timer first without notifying the TV.
     */
    public final void startRequestTimer() {
        if (!mSyncEnabled) {
            Logger.warn(true, TAG, "tv version sync not allowed");
            return;
        }
        cancelRequestTimer(false);
        if (mRequestTimer != null) {
            return;
        }
        mRequestTimer = new Timer();
        mRequestTimerTask = new MaintainSignalTask(this);
        mRequestTimer.schedule(mRequestTimerTask, 0, 5000);
    }

    /**
     * Switches the player area to the controls and sets the icon from status. "0" shows the pause
     * icon, marks playing and makes sure the progress task runs. "1" shows the play icon, marks
     * paused and returns before the timer logic. Any other value only reveals the controls.
     */
    public final void updatePlayState(String status) {
        if (mPlayButton == null) {
            Logger.error(true, TAG, "button invalid");
            return;
        }

        mControlView.setVisibility(View.VISIBLE);
        mPlayButtonView.setVisibility(View.GONE);
        if ("0".equals(status)) {
            mPlayButton.setImageResource(R.drawable.icon_pause);
            mIsPlaying = true;
        } else if ("1".equals(status)) {
            mPlayButton.setImageResource(R.drawable.icon_play_info);
            mIsPlaying = false;
            return;
        } else {
            Logger.info(true, TAG, "do nothing");
        }

        // A progress task that is already running is left alone, so repeated "0" statuses do not
        // restart its one-second cadence.
        if (mProgressTimerTask != null) {
            return;
        }
        cancelProgressTimer();
        if (mProgressTimer != null) {
            Logger.info(true, TAG, "Timer is already set");
            return;
        }
        // First tick after one second, then one tick each second.
        mProgressTimer = new Timer();
        mProgressTimerTask = new VideoProgressTask(this);
        mProgressTimer.schedule(mProgressTimerTask, 1 * 1000, 1 * 1000);
    }

    /**
     * Reverse of updatePlayState: hides the controls, shows and re-enables the start button
     * (widened for ar-EG) and stops the progress ticking.
     */
    public final void showPlayButton() {
        if (mControlView != null) {
            mControlView.setVisibility(View.GONE);
        }
        if (mPlayButtonView != null) {
            mPlayButtonView.setVisibility(View.VISIBLE);
            adjustForLocale(mPlayButtonView);
            mPlayButtonView.setEnabled(true);
        }
        cancelProgressTimer();
    }

    /**
     * Applies one TV status object. It does nothing while the play error view is up or while
     * TvConnectionManager reports any status other than 1. Type 1 runs the stall check, type 0
     * refreshes times and range, then playState picks the control state and volumeIndex moves the
     * episode selection.
     */
    public final void applyVodStatus(JSONObject objectResult, int type) {
        if (mPlayNetworkErrorView != null && mPlayNetworkErrorView.getVisibility() == View.VISIBLE) {
            Logger.error(true, TAG, "error view showing, sync not allowed");
            return;
        }
        TvConnectionManager centerDeviceMgr = TvConnectionManager.INSTANCE;
        // status 1 means the device is powered on
        if (centerDeviceMgr.getCurrentDeviceStatus() != 1) {
            Logger.warn(true, TAG, "current device power not on");
            return;
        }

        // An empty vodid, a vodid other than mVodId, or a foreground app name that is null or
        // lacks VideoPlayerActivity all count as "not playing this vod" and leave only the start
        // button.
        mTvVodId = objectResult.getString("vodid");
        String appName = objectResult.getString("current_running_app");
        if (TextUtils.isEmpty(mTvVodId)
                || !Objects.equals(mTvVodId, mVodId)
                || appName == null
                || !appName.contains("VideoPlayerActivity")) {
            Logger.info(true, TAG, "vod change, show start play button");
            showPlayButton();
            return;
        }

        String playState = objectResult.getString("playState");
        Logger.info(true, TAG, "playState " + playState);
        String playTime = objectResult.getString("playTime");
        // Stall check for the polled path. Example: mLastProgress "120" and a new playTime "120"
        // with playState "0" switch to the play icon, stop ticking and return before bar, state
        // and episode updates. A different playTime while playState is "0" just replaces
        // mLastProgress.
        if (type == 1) {
            Logger.info(true, TAG, "playTime " + playTime + " pre time " + mLastProgress);
            boolean stopSyncUpdateProgress = false;
            if (Objects.equals(mLastProgress, playTime) && "0".equals(playState)) {
                updatePlayState("1");
                cancelProgressTimer();
                mLastProgress = playTime;
                stopSyncUpdateProgress = true;
            } else if ("0".equals(playState)) {
                mLastProgress = playTime;
            }

            if (stopSyncUpdateProgress) {
                Logger.warn(true, TAG, "need stop logically");
                return;
            }
        }

        // Only type 0 moves the bar and both labels. Example: playTime "90" and totalTime "3600"
        // set max 3600 and progress 90. If either value is missing or not a number, toInt gives -1
        // and the bar is left as it was.
        if (type == 0) {
            String totalTime = objectResult.getString("totalTime");
            int playTimeInt = ValueUtil.toInt(playTime, -1);
            int totalTimeInt = ValueUtil.toInt(totalTime, -1);
            if (playTimeInt == -1 || totalTimeInt == -1) {
                Logger.error(true, TAG, "play or total time invalid");
            } else {
                String timeFormat = TimeUtils.formatDuration(playTimeInt);
                mStartTime.setText(timeFormat);
                mProgress.setMax(totalTimeInt);
                mProgress.setProgress(playTimeInt);
                timeFormat = TimeUtils.formatDuration(totalTimeInt);
                mEndTime.setText(timeFormat);
            }
        }

        if (TextUtils.isEmpty(playState)) {
            Logger.warn(true, TAG, "play state invalid");
        } else {
            int stateInt = -1;
            // Maps the TV's playState string to a local value. "0" gives 0 and "3" gives 1, which
            // show the playing controls. "1" gives 2, which shows the play icon and stops ticking.
            // "4" gives 3 and "2" gives 4, which show the start button. Any other string stays -1
            // and changes nothing.
            switch (playState) {
                case "3":
                    stateInt = 1;
                    break;
                case "0":
                    stateInt = 0;
                    break;
                case "1":
                    stateInt = 2;
                    break;
                case "4":
                    stateInt = 3;
                    break;
                case "2":
                    stateInt = 4;
                    break;
                default:
                    break;
            }

            if (stateInt != 0 && stateInt != 1) {
                if (stateInt == 2) {
                    updatePlayState("1");
                    cancelProgressTimer();
                } else if (stateInt == 3 || stateInt == 4) {
                    // For local values 3 and 4 the start button is shown but disabled, since the
                    // TV is already inside its player for this vod.
                    showPlayButton();
                    if (appName.contains("VideoPlayerActivity")) {
                        if (mPlayButtonView != null) {
                            mPlayButtonView.setEnabled(false);
                        }
                    }
                    cancelProgressTimer();
                }
            } else {
                updatePlayState("0");
            }
        }

        // volumeIndex counts from 1: "3" selects position 2. sum is only checked to be a number.
        // Each existing adapter is refreshed and scrolled only when its selection differs, and a
        // null adapter is skipped.
        String episodeIndex = objectResult.getString("volumeIndex");
        String episode = objectResult.getString("sum");
        int windowCountInt = ValueUtil.toInt(episodeIndex, -1);
        int countInt = ValueUtil.toInt(episode, -1);
        if (windowCountInt != -1 && countInt != -1) {
            int curPosition = windowCountInt - 1;
            if (mItemAdapter != null && mItemAdapter.selectedPosition != curPosition) {
                mItemAdapter.setSelectedPosition(curPosition);
                mItemAdapter.notifyDataSetChanged();
                scrollToPosition(mItemAdapter, mEpisodeRecyclerView, curPosition);
            }
            if (mGridAdapter != null && mGridAdapter.selectedPosition != curPosition) {
                mGridAdapter.selectedPosition = curPosition;
                mGridAdapter.notifyDataSetChanged();
                scrollToPosition(mGridAdapter, mEpisodeContent, curPosition);
            }
            if (mListAdapter != null && mListAdapter.selectedPosition != curPosition) {
                mListAdapter.setSelectedPosition(curPosition);
                mListAdapter.notifyDataSetChanged();
                scrollToPosition(mListAdapter, mEpisodeContent, curPosition);
            }
        } else {
            Logger.error(true, TAG, "volume index invalid");
        }
    }

    /**
     * Stops the request timer. When sendToTv is true it also sends sync command "3" through
     * VodHelper and ignores the reply; only onPause passes true.
     */
    public final void cancelRequestTimer(boolean sendToTv) {
        if (mRequestTimer != null) {
            mRequestTimer.cancel();
            mRequestTimer = null;
        }
        if (mRequestTimerTask != null) {
            mRequestTimerTask.cancel();
            mRequestTimerTask = null;
        }
        if (sendToTv) {
            Logger.info(true, TAG, "cancel maintain timer");
            VodHelper.syncCommand("3", data -> {});
        }
    }

    /**
     * Clears both fields even when they are already null, so calling it twice in a row is
     * harmless.
     */
    public final void cancelProgressTimer() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
            mProgressTimerTask = null;
        }
    }

    /**
     * Runs a VideoSyncTask first after 22 seconds and then every 22 seconds, replacing any earlier
     * sync timer.
     */
    public final void startSyncTimer() {
        if (!mSyncEnabled) {
            Logger.warn(true, TAG, "tv version sync not allowed");
            return;
        }
        cancelSyncTimer();
        if (mSyncTimer != null) {
            return;
        }
        mSyncTimer = new Timer();
        mSyncTimerTask = new VideoSyncTask(this);
        mSyncTimer.schedule(mSyncTimerTask, 22000, 22000);
    }

    public final void cancelSyncTimer() {
        Logger.info(true, TAG, "cancel sync timer");
        if (mSyncTimer != null) {
            mSyncTimer.cancel();
            mSyncTimer = null;
        }
        if (mSyncTimerTask != null) {
            mSyncTimerTask.cancel();
            mSyncTimerTask = null;
        }
    }

    /**
     * Runs on RequestDispatcher.httpExecutor from onCreate. Only a feature value of 1 enables
     * sync, and the flag is then set on callbackHandler. Both timers start there if no sync timer
     * exists yet, for example when onResume ran while sync was still off.
     */
    public final void enableSyncFromFeatureSet() {
        int controlStatus = FeatureSetManager.queryFeatureAfterCheck("video", null, "isControllable");
        if (controlStatus == 1) {
            callbackHandler.post(
                    () -> {
                        mSyncEnabled = true;
                        if (mSyncTimer == null) {
                            Logger.info(true, TAG, "set sync timer from feature set");
                            startSyncTimer();
                            startRequestTimer();
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays the content out behind a transparent status bar.
        if (getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_video_info);
        mActivity = this;
        mSlidingLayout = findViewById(R.id.sliding_layout);
        mEpisodeRecyclerView = findViewById(R.id.episode_recycler_view);
        mInfoBg = findViewById(R.id.info_bg);
        mDragView = findViewById(R.id.drag_view);
        mPlayLoadingView = findViewById(R.id.play_loading_view);
        mInfoLoadingView = findViewById(R.id.info_loading_view);
        mControlView = findViewById(R.id.video_control_view);
        mPlayTitleView = findViewById(R.id.video_info_title);
        mProgress = findViewById(R.id.progress_bar);
        mStartTime = findViewById(R.id.start_time);
        mEndTime = findViewById(R.id.end_time);
        mPlayButtonView = findViewById(R.id.play_button);
        mScrollView = findViewById(R.id.nested_scroll_view);
        mPlayButton = findViewById(R.id.video_play);
        mBackMove = findViewById(R.id.video_backward);
        mForwardMove = findViewById(R.id.video_forward);
        mEpisodeTitleView = findViewById(R.id.episode_choose);
        mEpisodeContent = findViewById(R.id.episode_content);
        mSideLightTitleView = findViewById(R.id.sidelights_title);
        mSideLightRec = findViewById(R.id.sidelights_content);
        mInnerTitle = findViewById(R.id.inner_title);
        mInnerDescription = findViewById(R.id.inner_description);
        mRecmdTitleView = findViewById(R.id.video_recommend);
        mRecmdRec = findViewById(R.id.recommend_content);
        mPlayNetworkErrorView = findViewById(R.id.play_network_error_view);
        mNetworkErrorView = findViewById(R.id.network_error);
        if (getWindow() != null) {
            View decorView = getWindow().getDecorView();
        }

        // Must run before showRecommendList, which passes mRecmdItemWidth to the adapter.
        computeLayoutSizes();
        // The feature query runs off the main thread. Until it finishes, mSyncEnabled stays false
        // and the timers that onResume starts return at once.
        RequestDispatcher.httpExecutor.execute(this::enableSyncFromFeatureSet);
        MessageSender.sendBindService();

        // An empty playUrl, or one whose URI is not hierarchical so that getQueryParameter throws,
        // ends at the data error view and the detail is never requested. A URL with no vodid
        // leaves mVodId null, and the play button then refuses to act.
        SafeIntent intent = new SafeIntent(getIntent());
        mPlayUrl = intent.getStringExtra("playUrl");
        mPlayName = intent.getStringExtra("playName");
        if (TextUtils.isEmpty(mPlayUrl)) {
            Logger.error(true, TAG, "play url invalid");
            showDataErrorView();
            return;
        }
        try {
            Uri uri = Uri.parse(mPlayUrl);
            mVodId = uri.getQueryParameter("vodid");
        } catch (UnsupportedOperationException | AssertionError exception) {
            Logger.error(true, TAG, "getQueryParameter got exception");
            showDataErrorView();
            return;
        }

        loadVodInfo();
    }

    /**
     * Resets the page to its loading state and requests the detail for mPlayUrl. The network-error
     * reload tap also calls it. If buildVodIdJson returns empty, no request is sent and the
     * loading views stay visible.
     */
    public final void loadVodInfo() {
        mPlayLoadingView.setVisibility(View.VISIBLE);
        mInfoLoadingView.setVisibility(View.VISIBLE);
        mPlayNetworkErrorView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mControlView.setVisibility(View.GONE);
        mPlayButtonView.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        // play url => query video info
        String data = VodHelper.buildVodIdJson(mPlayUrl);
        if (TextUtils.isEmpty(data)) {
            Logger.error(false, TAG, "request url error");
            return;
        }

        VideoInfoCallback videoInfoCb = new VideoInfoCallback(this);
        RequestDispatcher.requestVod(data, videoInfoCb);
    }

    /**
     * On reconnection restarts both timers and asks at once for a full type 0 status.
     */
    @Override
    public void onDeviceConnected() {
        Logger.info(true, BaseSyncActivity.TAG, "on Device connected");
        Logger.info(false, TAG, "resend sync msg when connection back");
        startRequestTimer();
        startSyncTimer();
        requestVideoInfo(0);
    }

    /**
     * Power off and screen off keep the page open (closeActivity false). Account and device errors
     * pass true to the dialog callback.
     */
    @Override
    public void onPowerOff() {
        showPlayButton();
        showErrorDialog(com.huawei.belderel.R.string.belnevex_device_power_off, false);
        Logger.info(true, BaseSyncActivity.TAG, "power off");
    }

    @Override
    public void onScreenOff() {
        showPlayButton();
        showErrorDialog(com.huawei.belderel.R.string.belnevex_device_standby, false);
        Logger.info(true, BaseSyncActivity.TAG, "screen off");
    }

    @Override
    public void onAccountInvalid() {
        showPlayButton();
        showErrorDialog(com.huawei.belderel.R.string.account_error, true);
        Logger.info(true, BaseSyncActivity.TAG, "account invalid");
    }

    @Override
    public void onDeviceInvalid() {
        showPlayButton();
        showErrorDialog(com.huawei.belderel.R.string.device_invalid, true);
        Logger.info(true, BaseSyncActivity.TAG, "on Device invalid");
    }

    /**
     * Stops all three timers without the sync command that onPause sends.
     */
    @Override
    public void onDeviceDisconnected() {
        Logger.info(true, BaseSyncActivity.TAG, "on Device disconnected");
        Logger.info(false, TAG, "cancel progress bar increase");
        cancelProgressTimer();
        cancelRequestTimer(false);
        cancelSyncTimer();
    }

    /**
     * Builds a bottom device dialog with the message, gives its listener the closeActivity flag,
     * and shows it.
     */
    public final void showErrorDialog(int errorRes, boolean closeActivity) {
        BottomDialog dialog = DialogManager.sInstance.createDeviceDialog(
                mActivity,
                getString(errorRes));
        dialog.listener = new DialogCallback(this, dialog, closeActivity);
        dialog.show();
    }

    /**
     * Called after a failed detail load. With a network, the failure is shown as a data error.
     * Without one, the network error view is shown and a tap on the sliding layout toasts and
     * calls loadVodInfo again.
     */
    public final void checkNetworkState() {
        Context context = CommonUtils.getAppContext();
        if (NetworkUtil.isNetworkAvailable(context)) {
            showDataErrorView();
            return;
        }

        Logger.error(true, TAG, "show network not available view");
        showNetworkErrorView();
        if (mSlidingLayout != null) {
            mSlidingLayout.setOnClickListener(
                    v -> {
                        ToastHelper.showToastRes(com.huawei.belderel.R.string.reloading);
                        loadVodInfo();
                    });
        }
    }

    public final void showNetworkErrorView() {
        mPlayNetworkErrorView.setVisibility(View.VISIBLE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mPlayButtonView.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        mPlayLoadingView.setVisibility(View.GONE);
        mInfoLoadingView.setVisibility(View.GONE);
        mControlView.setVisibility(View.GONE);
    }

    /**
     * Puts the data error message into both error texts, then shows the same views as for a
     * network error.
     */
    public final void showDataErrorView() {
        Logger.info(true, TAG, "show error view");
        TextView vodErrorTextView = findViewById(R.id.network_error_msg);
        vodErrorTextView.setText(com.huawei.belderel.R.string.data_error);
        TextView textView = mPlayNetworkErrorView.findViewById(R.id.play_network_error_msg);
        textView.setText(com.huawei.belderel.R.string.data_error);
        showNetworkErrorView();
    }

    @Override
    public void onBackPressed() {
        // A visible drag panel is closed first, and its selection is copied back to the inline
        // strip.
        if (mDragView != null && mDragView.getVisibility() == View.VISIBLE) {
            mDragView.setVisibility(View.GONE);
            syncEpisodeSelection();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Copies the drag panel's selection back to the inline strip: the grid pair for category "2"
     * and the list pair otherwise. A pair is touched only when both of its adapters exist.
     */
    public final void syncEpisodeSelection() {
        if (mGridAdapter != null && mDragGridAdapter != null) {
            mGridAdapter.selectedPosition = mDragGridAdapter.selectedPosition;
            mGridAdapter.notifyDataSetChanged();
            scrollToPosition(mGridAdapter, mEpisodeContent, mDragGridAdapter.selectedPosition);
        }
        if (mListAdapter != null && mItemAdapter != null) {
            mListAdapter.selectedPosition = mItemAdapter.selectedPosition;
            mListAdapter.notifyDataSetChanged();
            scrollToPosition(mListAdapter, mEpisodeContent, mItemAdapter.selectedPosition);
        }
    }

    /**
     * Example: 1080 px wide at density 3 gives 60 dp = 180 px, and with 2 columns mRecmdItemWidth
     * = (1080 - 180) / 2 = 450. Only a landscape tablet uses 4 columns.
     */
    public final void computeLayoutSizes() {
        WindowManager wm = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        int column = CapabilityChecker.isTablet() ? CapabilityChecker.isLandscape() ? 4 : 2 : 2;

        int correctSpace = CommonUtils.dpToPx(AppEnvironment.appContext, 60);
        mRecmdItemWidth = (width - correctSpace) / column;
        mEpisodePadding = CommonUtils.dpToPx(AppEnvironment.appContext, 24);
    }

    /**
     * Phones keep the 2-column grid from showRecommendList. Tablets recompute the cell width and
     * switch between 4 and 2 columns, then refresh the adapter so items pick up the new width.
     */
    public final void updateRecommendLayout() {
        if (!CapabilityChecker.isTablet()) {
            return;
        }

        if (mRecmdLayoutManager == null) {
            Logger.error(true, TAG, "mRecommendLayoutManager is null");
            return;
        }
        computeLayoutSizes();
        int column = CapabilityChecker.isLandscape() ? 4 : 2;
        mRecmdLayoutManager.setSpanCount(column);
        if (mRecmdAdapter != null) {
            mRecmdAdapter.itemWidth = mRecmdItemWidth;
            mRecmdAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On a tablet the drag grid becomes 10 columns in landscape and 5 in portrait. Phones keep the
     * 5 set when the panel opened. The recommendation grid is updated on every device type.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CapabilityChecker.isTablet()) {
            if (mGridLayoutManager == null) {
                Logger.error(true, TAG, "mEpisodeGridLayoutManager is null");
            } else {
                int column = CapabilityChecker.isLandscape() ? 10 : 5;
                mGridLayoutManager.setSpanCount(column);
                if (mDragGridAdapter != null) {
                    mDragGridAdapter.notifyDataSetChanged();
                }
            }
        }
        updateRecommendLayout();
    }

    /**
     * Fills the title row found by layoutId. An empty title keeps the existing text, an empty
     * rightText hides the right text, and isShow is a View visibility constant applied to the
     * right icon.
     */
    public final void setTitleRow(int layoutId, String title, String rightText, int isShow) {
        if (layoutId == -1) {
            Logger.error(true, TAG, "no view found");
            return;
        }

        View titleLayout = findViewById(layoutId);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTextView = titleLayout.findViewById(R.id.video_title);
            titleTextView.setText(title);
        }

        if (TextUtils.isEmpty(rightText)) {
            TextView rightTextView = titleLayout.findViewById(R.id.right_text);
            rightTextView.setVisibility(View.GONE);
        } else {
            TextView rightTextView = titleLayout.findViewById(R.id.right_text);
            rightTextView.setText(rightText);
        }

        View rightIcon = titleLayout.findViewById(R.id.right_icon);
        rightIcon.setVisibility(isShow);
    }

    /**
     * Uses the episode-count text as the panel title when there is one, otherwise the vod title.
     * The update frequency, or an empty string, becomes the description.
     */
    public final void updateInnerTitle(VodInfo vodInfo) {
        if (!TextUtils.isEmpty(mEpisode)) {
            mInnerTitle.setText(mEpisode);
        } else {
            mInnerTitle.setText(mVodTitle);
        }

        String updateFrequency = Optional.ofNullable(vodInfo)
                .map(VodInfo::getUpdateFrequency).orElse("");
        mInnerDescription.setText(updateFrequency);
    }

    /**
     * Rebinds the back and control icons on each resume. The control icon opens
     * InnerControllerActivity with the current device name only when the click throttle allows it
     * and a current device exists. The status request and the timers that follow do nothing until
     * sync is enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.info(true, TAG, "onResume");
        ImageView backButton = findViewById(R.id.back_icon);
        backButton.setOnClickListener(view -> onBackPressed());

        findViewById(R.id.control_icon)
                .setOnClickListener(
                        view -> {
                            HilinkDeviceEntity hiLinkDeviceEntity =
                                    BelneVexUtils.getCurrentBelneVex();
                            if (!TimeUtils.isClickAllowed() || hiLinkDeviceEntity == null) {
                                Logger.info(true, TAG, "fast click or hiLink deviceEntity is null");
                                return;
                            }
                            Logger.info(true, TAG, "go to InnerControllerActivity");
                            Intent intent = new Intent(mActivity, InnerControllerActivity.class);
                            intent.putExtra("device_name", hiLinkDeviceEntity.getDevName());
                            GeneralUtils.startActivitySafe(TAG, mActivity, intent);
                        });
        requestVideoInfo(0);
        startSyncTimer();
        startRequestTimer();
        updateRecommendLayout();
    }

    /**
     * Notifies the TV through cancelRequestTimer(true), stops all timers and empties both
     * handlers. This drops the pending 8 s timeout and any queued status.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.info(true, TAG, "onPause");
        cancelRequestTimer(true);
        cancelSyncTimer();
        cancelProgressTimer();
        mainHandler.removeCallbacksAndMessages(null);
        callbackHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Same cleanup as onPause, except that nothing is sent to the TV.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(true, TAG, "onDestroy");
        cancelRequestTimer(false);
        cancelSyncTimer();
        cancelProgressTimer();
        mainHandler.removeCallbacksAndMessages(null);
        callbackHandler.removeCallbacksAndMessages(null);
    }

    public final void hideEpisodeViews() {
        mEpisodeTitleView.setVisibility(View.GONE);
        mEpisodeContent.setVisibility(View.GONE);
    }

    /**
     * Pushed status, delivered on the main thread. It is used only if it comes from the device in
     * HDDeviceId with service "601" and a non-empty command. Type "1" applies its value object as
     * a type 0 status, type "2" only logs, and any other type also toasts a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoSync(CloudCommand syncMessage) {
        if (syncMessage == null) {
            Logger.error(true, TAG, "syncMessage is null.");
            return;
        }
        String currentDeviceId = HDDeviceId.getDeviceId();
        String deviceId = syncMessage.deviceId;
        if (!currentDeviceId.equals(deviceId)) {
            Logger.error(true, TAG, "device id not matched ");
            return;
        }

        String serviceId = syncMessage.serviceId;
        if (!"601".equals(serviceId)) {
            Logger.error(true, TAG, " region not matched");
            return;
        }

        if (TextUtils.isEmpty(syncMessage.command)) {
            Logger.error(true, TAG, "value is empty");
            return;
        }

        String syncValue = syncMessage.command;
        JSONObject syncObject = JsonUtils.parseJsonObject(syncValue);
        Logger.info(true, TAG, "syncValue " + syncValue);
        if (syncObject == null) {
            Logger.error(true, TAG, "syncValueObject invalid");
            return;
        }

        String type = syncObject.getString("type");
        JSONObject valueObject = syncObject.getJSONObject("value");
        if ("1".equals(type)) {
            applyVodStatus(valueObject, 0);
        } else if ("2".equals(type)) {
            Logger.error(true, TAG, "sync error occur");
        } else {
            Logger.warn(true, TAG, "type invalid, return");
            ToastHelper.showToastRes(com.huawei.belderel.R.string.get_info_failed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageResponse messageEvent) {
        if (messageEvent == null) {
            LogUtil.logInfo(TAG, "messageEvent is null, no need to handle.");
            return;
        }
        String deviceMsg = messageEvent.getResponseMsg();
        // Any response other than "failed" dismisses the loading dialog after 300 ms. A failure
        // leaves the dialog to the 8 s timeout set by playEpisode or onPlayButtonClick.
        if ("failed".equals(deviceMsg)) {
            return;
        }
        DialogManager.sInstance.dismissLoadingLater(300L);
    }

    /**
     * Shared setup for the horizontal and grid recyclers; a GridLayoutManager is accepted because
     * it extends LinearLayoutManager.
     */
    public final void setupRecycler(
            RecyclerView view, LinearLayoutManager manager, RecyclerView.Adapter adapter) {
        view.setLayoutManager(manager);
        view.setAdapter(adapter);
        view.setItemAnimator(new HwDefaultItemAnimator());
    }

    /**
     * Starts episode index on the TV. A device status other than 1 shows the matching power tip,
     * and an index outside the list or a null item is ignored. The item's own position, not the
     * list index, goes to VideoPlayCallback, and the loading dialog turns into an error after 8
     * seconds unless it is dismissed first.
     */
    public final void playEpisode(int index, List<ItemInfo> episodes) {
        TvConnectionManager centerDeviceMgr = TvConnectionManager.INSTANCE;
        int status = centerDeviceMgr.getCurrentDeviceStatus();
        if (status != 1) {
            showPowerTip(status);
            return;
        }

        if (index < 0 || index >= episodes.size() || episodes.get(index) == null) {
            Logger.error(true, TAG, "position invalid");
            return;
        }

        int position = episodes.get(index).position;
        Logger.info(true, TAG, "episode choose position is " + position);
        DialogManager.sInstance.showLoadingDialog(
                mActivity, getString(com.huawei.belderel.R.string.send_command_tips));
        HdControlCommands.requestActivityName(new VideoPlayCallback(this, position, index));
        DialogManager dialogManager = DialogManager.sInstance;
        dialogManager.dismissLoadingThenShowError(
                8000, dialogManager.loadingDialog);
    }

    /**
     * Clicks inside the isRapidClick(50) window are dropped. The bar moves back by 10 locally at
     * once and key code 21 goes to the TV; the next type 0 status overwrites the local value.
     */
    public void onBackwardClick(View view) {
        if (!TimeUtils.isRapidClick(50)) {
            Logger.info(true, TAG, "send left click");
            SeekBar progressBar = mProgress;
            progressBar.setProgress(progressBar.getProgress() - 10);
            HdControlCommands.sendKeyEvent(21);
        }
    }

    /**
     * Mirror of onBackwardClick: moves the bar forward by 10 and sends key code 22.
     */
    public void onForwardClick(View view) {
        if (!TimeUtils.isRapidClick(50)) {
            Logger.info(true, TAG, "send right click");
            SeekBar progressBar = mProgress;
            progressBar.setProgress(progressBar.getProgress() + 10);
            HdControlCommands.sendKeyEvent(22);
        }
    }

    /**
     * Needs an allowed click, a vod id and device status 1. It reports the resource, opens the vod
     * on the TV with "&fullscreen=1" appended to the id, and shows a loading dialog that becomes
     * an error after 8 seconds. A failed click check or an empty id only logs.
     */
    public void onPlayButtonClick(View view) {
        if (TimeUtils.isClickAllowed() && !TextUtils.isEmpty(mVodId)) {
            int status = TvConnectionManager.INSTANCE.getCurrentDeviceStatus();
            if (status != 1) {
                showPowerTip(status);
                return;
            }
            VodHelper.reportResource(mPlayName, "0", mPlayUrl);
            Logger.info(false, TAG, "current episode " + mVodId);
            VodHelper.openVodDetail(CommonUtils.getAppContext(), mVodId + "&fullscreen=1", null, false, true);
            DialogManager.sInstance.showLoadingDialog(mActivity, getString(com.huawei.belderel.R.string.send_command_tips));
            DialogManager dialogManager = DialogManager.sInstance;
            dialogManager.dismissLoadingThenShowError(8000L, dialogManager.loadingDialog);
            return;
        }
        Logger.error(true, TAG, "vod id invalid");
    }

    /**
     * Sends "3" while mIsPlaying and "2" otherwise. The icon is not changed here; it changes only
     * when a later status reaches updatePlayState.
     */
    public void onPlayPauseClick(View view) {
        if (!TimeUtils.isClickAllowed()) {
            return;
        }
        if (mIsPlaying) {
            String value = MessageSender.buildCommandJson("15", "3", (Map<String, Object>) null);
            Logger.info(false, TAG, "Send pause message");
            MessageSender.sendToTv(HDDeviceId.getDeviceId(), value);
        } else {
            String value = MessageSender.buildCommandJson("15", "2", (Map<String, Object>) null);
            Logger.info(false, TAG, "Send Continue message");
            MessageSender.sendToTv(HDDeviceId.getDeviceId(), value);
        }
    }

    /**
     * Same as back while the panel is open: hides the panel and copies its selection back.
     */
    public void onBottomCloseClick(View view) {
        mDragView.setVisibility(View.GONE);
        syncEpisodeSelection();
    }

    // places the drag view below the guideline
    public void adjustDragViewMargin() {
        // getTop is only valid after layout, which is why showVodInfo calls this through
        // mScrollView.post. The margin changes only when the panel's parent uses FrameLayout
        // params.
        int top = findViewById(R.id.guideline1).getTop();
        if (mDragView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDragView.getLayoutParams();
            layoutParams.setMargins(0, top, 0, 0);
            mDragView.setLayoutParams(layoutParams);
        }
    }

    /**
     * mListAdapter must exist. showVodInfo creates it only for categories other than "2" with more
     * than one episode. A new VerticalVideoAdapter is built on every open, starting at the inline
     * selection.
     */
    public void onEpisodeListMoreClick(VodInfo vodInfo, List episodes, View view) {
        updateInnerTitle(vodInfo);
        mItemAdapter = new VerticalVideoAdapter(mActivity, episodes);
        VerticalVideoAdapter adapter = mItemAdapter;
        adapter.selectedPosition = mListAdapter.selectedPosition;
        adapter.clickListener = new EpisodeItemClickListener(this, episodes);
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Episode panels use side padding; onBriefMoreClick sets it back to zero for the detail
        // panel.
        mEpisodeRecyclerView.setPadding(mEpisodePadding, 0, mEpisodePadding, 0);
        mEpisodeRecyclerView.setLayoutManager(manager);
        mEpisodeRecyclerView.setAdapter(mItemAdapter);
        mEpisodeRecyclerView.setItemAnimator(new HwDefaultItemAnimator());
        // The scroll is posted so that it runs after the recycler has taken the new adapter.
        mEpisodeRecyclerView.post(() -> scrollToPosition(mItemAdapter, mEpisodeRecyclerView, mListAdapter.selectedPosition));
        mDragView.setVisibility(View.VISIBLE);
    }

    /**
     * Grid counterpart of onEpisodeListMoreClick for category "2". It needs mGridAdapter, starts
     * from its selection, and shows 10 columns on a landscape tablet and 5 otherwise.
     */
    public void onEpisodeGridMoreClick(VodInfo vodInfo, List episodes, View view) {
        updateInnerTitle(vodInfo);
        mDragGridAdapter = new EpisodeAdapter(getBaseContext(), episodes);
        EpisodeAdapter adapter = mDragGridAdapter;
        adapter.selectedPosition = mGridAdapter.selectedPosition;
        adapter.clickListener = new VideoCardClickListener(this, episodes);
        int column = CapabilityChecker.isTablet() && CapabilityChecker.isLandscape() ? 10 : 5;
        mGridLayoutManager = new GridLayoutManager(mActivity, column);
        mEpisodeRecyclerView.setPadding(mEpisodePadding, 0, mEpisodePadding, 0);
        setupRecycler(mEpisodeRecyclerView, mGridLayoutManager, mDragGridAdapter);
        mDragView.setVisibility(View.VISIBLE);
        mEpisodeRecyclerView.post(() -> scrollToPosition(mDragGridAdapter, mEpisodeRecyclerView, mGridAdapter.selectedPosition));
    }

    /**
     * Opens the drag panel as a detail view: the title, the brief line as description, then an
     * actor row at index 0 when actors exist and the vod description at index 1.
     */
    public void onBriefMoreClick(String brief, ActorAdapter actorAdapter, VodInfo vodInfo, View view) {
        mInnerTitle.setText(mVodTitle);
        mInnerDescription.setText(brief);
        List<IndexedValue> detailItems = new ArrayList<>();
        if (actorAdapter != null) {
            detailItems.add(new IndexedValue(0, actorAdapter));
        }
        String description = Optional.of(vodInfo).map(VodInfo::getVodDes).orElse("");
        detailItems.add(new IndexedValue(1, description));
        DetailAdapter detailAdapter = new DetailAdapter(getBaseContext(), detailItems);
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mEpisodeRecyclerView.setPadding(0, 0, 0, 0);
        mEpisodeRecyclerView.setLayoutManager(manager);
        mEpisodeRecyclerView.setAdapter(detailAdapter);
        mEpisodeRecyclerView.setItemAnimator(new HwDefaultItemAnimator());
        mDragView.setVisibility(View.VISIBLE);
    }

    /**
     * Only for resource language "ar-EG", and only when the view's params are ConstraintLayout
     * params, the width is set to 192 dp converted to pixels.
     */
    public final void adjustForLocale(View view) {
        if (!ValueUtil.isEqualString(LegalFileHelper.getResourceLanguage(), "ar-EG")) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams playParams = (ConstraintLayout.LayoutParams) params;
            playParams.width = DensityUtils.dip2px(mActivity, 192);
            view.setLayoutParams(playParams);
        }
    }

    /**
     * Same bounds check as playEpisode. It reports the episode's key as the resource name against
     * mPlayUrl.
     */
    public final void reportEpisode(int index, List<ItemInfo> episodes) {
        if (index < 0 || index >= episodes.size() || episodes.get(index) == null) {
            Logger.error(true, TAG, "position invalid");
            return;
        }

        String name = episodes.get(index).key;
        VodHelper.reportResource(name, "0", mPlayUrl);
    }

    /**
     * A null recycler logs. A negative position or one greater than the item count is skipped
     * without scrolling.
     */
    public final void scrollToPosition(RecyclerView.Adapter gridAdapter, RecyclerView episodeContent, int curPosition) {
        if (episodeContent == null) {
            Logger.error(true, TAG, "recycler view invalid");
            return;
        }
        if (curPosition < 0 || gridAdapter.getItemCount() < curPosition) {
            return;
        }
        episodeContent.scrollToPosition(curPosition);
    }

    /**
     * Power statuses 0, 3 and 2 each pick their own message; any other value falls through to the
     * last message. None of these dialogs closes the page.
     */
    public final void showPowerTip(int powerStatus) {
        Logger.warn(true, TAG, "current device is not power on");
        if (powerStatus == 0) {
            showErrorDialog(com.huawei.belderel.R.string.device_screen_off_tips, false);
            return;
        } else if (powerStatus == 3) {
            showErrorDialog(com.huawei.belderel.R.string.device_offline_tips, false);
            return;
        } else if (powerStatus == 2) {
            showErrorDialog(com.huawei.belderel.R.string.device_power_off_tips, false);
            return;
        }
        showErrorDialog(com.huawei.belderel.R.string.device_delete_tips, false);
    }

    public final void showRecommendList(List<ItemInfo> recommendList) {
        // A null or empty list hides the whole recommendation section and keeps any earlier
        // adapter.
        boolean hasNoData = (recommendList == null || recommendList.isEmpty());
        if (hasNoData) {
            mRecmdTitleView.setVisibility(View.GONE);
            mRecmdRec.setVisibility(View.GONE);
            return;
        }

        mRecmdTitleView.setVisibility(View.VISIBLE);
        mRecmdRec.setVisibility(View.VISIBLE);
        mRecmdAdapter = new VideoInfoAdapter(getBaseContext(), recommendList, mRecmdItemWidth);
        mRecmdAdapter.clickListener = new VideoItemClickListener(this, recommendList);
        // Column count must match computeLayoutSizes, or the cell width would not fit the row.
        int column;
        if (CapabilityChecker.isTablet() && CapabilityChecker.isLandscape()) {
            column = 4;
        } else {
            column = 2;
        }
        mRecmdLayoutManager = new GridLayoutManager(mActivity, column);
        setupRecycler(mRecmdRec, mRecmdLayoutManager, mRecmdAdapter);
    }

    /**
     * Acts only when isChange is 13. The feature sets are initialised again if they were cached
     * for another device. mIsTencent is only ever set to true here, when Tencent control is
     * available and the HD type is not "V001".
     */
    public final void checkFeatureSets(int isChange) {
        if (isChange == 13) {
            String curDeviceId = BelneVexUtils.getCurrentDeviceId();
            if (!Objects.equals(FeatureSetManager.cachedDeviceId, curDeviceId)) {
                LogUtil.logWarning(FeatureSetManager.TAG,
                        "featureSets not matched, init");
                FeatureSetManager.initFeatureSets(1);
            }
            boolean qqMode = FeatureSetManager.isTencentSdkControllable();
            if (qqMode && !Objects.equals(BelneVexUtils.getCurrentHdType(), "V001")) {
                Logger.info(true, TAG, "tencent video");
                mIsTencent = true;
            }
        }
    }

    /**
     * VodResultEmitter does its work on the io scheduler, and VodObserver receives the result on
     * the main thread.
     */
    public final void resolveVodInfo(String response) {
        io.reactivex.rxjava3.core.Observable.create(new VodResultEmitter(this, response))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorReturn(VideoInfoActivity::onVodRequestError)
                .subscribe(new VodObserver());
    }

    /**
     * Mapper passed to onErrorReturn in resolveVodInfo; it logs the failure.
     */
    public static VodNew onVodRequestError(Throwable throwable) throws Throwable {
        Logger.error(true, TAG, "get vodId Results Schedulers is error.");
        return null;
    }

    /**
     * Touch listener that never consumes, so taps reach the sliding layout's children.
     */
    public static boolean passTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Touch listener that consumes every event, so touches on the inner title bar do not reach the
     * views beneath it.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Fills the page from the first non-null VodInfo in vodNew, or shows the data error view when
     * there is none. It wires the controls, poster, title row, brief, actors, episode section and
     * recommendation request, then shows the start button and asks the TV for a type 0 status.
     */
    public static void showVodInfo(VideoInfoActivity activity, VodNew vodNew) {
        FrameLayout slidingLayout = activity.mSlidingLayout;
        if (slidingLayout != null) {
            // Replaces the reload tap set by checkNetworkState; once data is shown, the root no
            // longer reloads.
            slidingLayout.setOnTouchListener(VideoInfoActivity::passTouch);
            activity.mSlidingLayout.setClickable(false);
        }
        VodInfo vodInfo = (VodInfo) Optional.of(vodNew).map(VodNew::getVodInfo)
                .flatMap(list -> list.stream().filter(Objects::nonNull).findFirst()).orElse(null);
        if (vodInfo == null) {
            Logger.error(true, TAG, "no vodInfo");
            activity.showDataErrorView();
            return;
        }

        activity.mCategoryType = Optional.of(vodInfo).map(VodInfo::getCategoryType).orElse("");
        int beOverFlag = Optional.of(vodInfo).map(VodInfo::getBeOverFlag).orElse(-1);
        int sum = Optional.of(vodInfo).map(VodInfo::getSum).orElse(-1);
        // Computed before mIsTencent is checked, because updateInnerTitle uses it even when the
        // episode section is hidden.
        activity.mEpisode = VodHelper.getCountText(beOverFlag, activity.mCategoryType, sum);
        activity.mPlayButtonView.setOnClickListener(view -> activity.onPlayButtonClick(view));
        activity.mPlayButton.setOnClickListener(view -> activity.onPlayPauseClick(view));
        activity.mForwardMove.setOnClickListener(view -> activity.onForwardClick(view));
        activity.mBackMove.setOnClickListener(view -> activity.onBackwardClick(view));
        // The listener is an inner class instance, so it writes the activity's mProgressIndex and
        // mStartTime.
        activity.mProgress.setOnSeekBarChangeListener(activity.new ProgressSeekListener());

        // background poster
        String backgroundUrl = (String) Optional.of(vodInfo).map(VodInfo::getPicture)
                .map(PictureVolume::getBackground)
                .flatMap(list -> list.stream().filter(Objects::nonNull).findFirst())
                .map(VerticalPosterVolume::getUrl)
                .flatMap(list -> list.stream().filter(Objects::nonNull).findFirst()).orElse("");
        com.bumptech.glide.request.BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // Placeholder, error and fallback share one drawable, so a missing poster URL (empty
        // string) shows the same background as a failed load.
        BackGroundDrawable backGroundDrawable = new BackGroundDrawable(activity.mActivity, null);
        options.placeholder(backGroundDrawable).error(backGroundDrawable).fallback(backGroundDrawable);
        com.bumptech.glide.Glide.with(activity.mActivity.getApplicationContext()).load(backgroundUrl).apply(options).into(activity.mInfoBg);

        // vodInfo is non-null here, so the unknown-title string is used only when the name itself
        // is null.
        activity.mVodTitle = Optional.ofNullable(vodInfo).map(VodInfo::getVodName)
                .orElse(activity.getString(com.huawei.belderel.R.string.unknown_title));
        String simpleInfo = activity.getString(com.huawei.belderel.R.string.simple_info);
        activity.setTitleRow(R.id.video_info_title, activity.mVodTitle, simpleInfo, View.VISIBLE);
        // Looked up after setTitleRow so that the cached view is the title text of this row, and
        // its size is fixed at 20 dp.
        activity.mVideoTitle = (TextView) activity.findViewById(R.id.video_info_title).findViewById(R.id.video_title);
        activity.mVideoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);

        // brief line: themes, release year and production country
        StringBuilder briefBuilder = new StringBuilder();
        // Brief line example: themes "A", "" and "B", a release date whose first four characters
        // are kept, and a country give "A B " then those four characters, a space, and the
        // country. Empty themes are skipped, and a date shorter than four characters is dropped.
        List<String> themes = (List<String>) Optional.ofNullable(vodInfo).map(VodInfo::getTheme)
                .orElse(Collections.emptyList());
        if (!themes.isEmpty()) {
            for (String theme : themes) {
                if (TextUtils.isEmpty(theme)) {
                    continue;
                }
                briefBuilder.append(theme);
                briefBuilder.append(" ");
            }
        }
        String releaseDate = Optional.ofNullable(vodInfo).map(VodInfo::getReleaseDate).orElse("");
        if (!TextUtils.isEmpty(releaseDate) && releaseDate.length() >= 4) {
            briefBuilder.append(releaseDate.substring(0, 4));
            briefBuilder.append(" ");
        }
        briefBuilder.append(Optional.ofNullable(vodInfo).map(VodInfo::getProductionCountry).orElse(""));
        ((TextView) activity.findViewById(R.id.video_brief)).setText(briefBuilder.toString());
        // Captured once so that the brief click lambda shows the same text as the label.
        String brief = briefBuilder.toString();
        View briefHotArea = activity.mPlayTitleView.findViewById(R.id.right_hot_area);
        List<Artist> artists = vodInfo.getArtist();
        List<StringPair> artistItems = new ArrayList<>();
        // Category "10" never shows actors. Each non-null artist is paired with its first non-null
        // head image URL, or an empty string.
        if (artists != null && !"10".equals(activity.mCategoryType)) {
            for (Artist artist : artists) {
                if (artist == null) {
                    continue;
                }
                artistItems.add(new StringPair(artist.getArtistName(),
                        (String) Optional.of(artist).map(Artist::getPicture).map(ArtistPicture::getHeadImg)
                                .flatMap(list -> list.stream().filter(Objects::nonNull).findFirst())
                                .map(HeadImg::getUrl)
                                .flatMap(list -> list.stream().filter(Objects::nonNull).findFirst())
                                .orElse("")));
            }
        }
        // A null adapter tells onBriefMoreClick to leave out the actor row.
        ActorAdapter actorAdapter = artistItems.isEmpty() ? null : new ActorAdapter(artistItems);
        briefHotArea.setOnClickListener(view -> activity.onBriefMoreClick(brief, actorAdapter, vodInfo, view));

        if (activity.mIsTencent) {
            Logger.error(true, TAG, "tencent video, not show");
            activity.hideEpisodeViews();
        } else {
            // A zero-episode count text is replaced with the "all" string before it becomes the
            // header's right text.
            if (TextUtils.equals(activity.mEpisode, activity.getString(com.huawei.belderel.R.string.user_center_desc_tv_series_zero))) {
                activity.mEpisode = activity.getString(com.huawei.belderel.R.string.user_center_all);
            }
            activity.setTitleRow(R.id.episode_choose, activity.getString(com.huawei.belderel.R.string.play_change_episode),
                    activity.mEpisode, View.VISIBLE);
            List<ItemInfo> episodes = VodHelper.toVolumeItems(vodInfo);
            // With one episode or none, the section is hidden and no episode adapter is created,
            // so the more handlers and syncEpisodeSelection find nothing to update.
            if (episodes.size() <= 1) {
                activity.hideEpisodeViews();
            } else if (activity.mCategoryType.equals("2")) {
                activity.mGridAdapter = new EpisodeAdapter(activity.getBaseContext(), episodes);
                activity.mGridAdapter.setClickListener(new VideoGridClickListener(activity, episodes));
                LinearLayoutManager manager = new LinearLayoutManager(activity.getBaseContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                RecyclerView episodeContent = activity.mEpisodeContent;
                EpisodeAdapter gridAdapter = activity.mGridAdapter;
                episodeContent.setLayoutManager(manager);
                episodeContent.setAdapter(gridAdapter);
                episodeContent.setItemAnimator(new HwDefaultItemAnimator());
                View.OnClickListener listener = view -> activity.onEpisodeGridMoreClick(vodInfo, episodes, view);
                View episodeChoose = activity.findViewById(R.id.episode_choose);
                View hotArea = episodeChoose.findViewById(R.id.right_hot_area);
                View rightText = episodeChoose.findViewById(R.id.right_text);
                hotArea.setOnClickListener(listener);
                rightText.setOnClickListener(listener);
            } else {
                // Every other category gets a selectable VideoInfoAdapter strip with width -1, and
                // its more action opens the vertical list panel.
                activity.mListAdapter = new VideoInfoAdapter(activity.getBaseContext(), episodes, -1);
                VideoInfoAdapter listAdapter = activity.mListAdapter;
                listAdapter.selectable = true;
                listAdapter.setOnItemClickListener(new VideoListClickListener(activity, episodes));
                LinearLayoutManager manager = new LinearLayoutManager(activity.getBaseContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                RecyclerView episodeContent = activity.mEpisodeContent;
                VideoInfoAdapter adapter = activity.mListAdapter;
                episodeContent.setLayoutManager(manager);
                episodeContent.setAdapter(adapter);
                episodeContent.setItemAnimator(new HwDefaultItemAnimator());
                View.OnClickListener listener = view -> activity.onEpisodeListMoreClick(vodInfo, episodes, view);
                View episodeChoose = activity.findViewById(R.id.episode_choose);
                View hotArea = episodeChoose.findViewById(R.id.right_hot_area);
                View rightText = episodeChoose.findViewById(R.id.right_text);
                hotArea.setOnClickListener(listener);
                rightText.setOnClickListener(listener);
            }
        }

        // The side-light section is always hidden on this page.
        activity.mSideLightTitleView.setVisibility(View.GONE);
        activity.mSideLightRec.setVisibility(View.GONE);
        Map<String, String> recommendParams = VodHelper.buildRecommParams(activity.mPlayUrl);
        // The recommendation request is built from mPlayUrl and wrapped by Helpers.withRetry with
        // arguments 1 and 300. VideoRecommObserver receives the result on the main thread.
        Helpers.withRetry(1, 300,
                RetrofitHelper.getHwVideoService(DomainManager.getInstance().getUrl("url_video"))
                        .getVideoRecomm(recommendParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new VideoRecommObserver(activity));
        // A null right text hides it, and INVISIBLE keeps the right icon's space in the layout.
        activity.setTitleRow(R.id.video_recommend, activity.getString(com.huawei.belderel.R.string.relative_episode_recommend),
                null, View.INVISIBLE);
        activity.findViewById(R.id.inner_title_layout).setOnTouchListener(VideoInfoActivity::consumeTouch);
        // Posted so that the guideline has been laid out when the drag panel margin is read.
        activity.mScrollView.post(() -> activity.adjustDragViewMargin());
        activity.findViewById(R.id.bottom_close).setOnClickListener(view -> activity.onBottomCloseClick(view));
        Logger.info(true, TAG, "show basic info view");
        // Ends the loading state shown by loadVodInfo. The start button is shown until a status
        // says this vod is playing.
        activity.mPlayLoadingView.setVisibility(View.GONE);
        activity.mInfoLoadingView.setVisibility(View.GONE);
        activity.mControlView.setVisibility(View.GONE);
        activity.mPlayButtonView.setVisibility(View.VISIBLE);
        activity.adjustForLocale(activity.mPlayButtonView);
        activity.mPlayButtonView.setEnabled(true);
        activity.mScrollView.setVisibility(View.VISIBLE);
        Logger.info(true, TAG, "show data and obtain");
        // The first status request after the data is shown. It is skipped while sync is still
        // disabled.
        activity.requestVideoInfo(0);
    }

    /**
     * Static accessors for code that holds an activity reference; each reads or calls exactly the
     * member it names.
     */
    public static int getProgressIndex(VideoInfoActivity activity) {
        return activity.mProgressIndex;
    }

    /**
     * Returns the value it stored, so callers can assign and use it in one expression.
     */
    public static int setProgressIndex(VideoInfoActivity activity, int progressIndex) {
        activity.mProgressIndex = progressIndex;
        return progressIndex;
    }

    public static TextView getStartTimeView(VideoInfoActivity activity) {
        return activity.mStartTime;
    }

    public static boolean isSyncEnabled(VideoInfoActivity activity) {
        return activity.mSyncEnabled;
    }

    public static String getTvVodId(VideoInfoActivity activity) {
        return activity.mTvVodId;
    }

    public static String getVodId(VideoInfoActivity activity) {
        return activity.mVodId;
    }

    public static Activity getHostActivity(VideoInfoActivity activity) {
        return activity.mActivity;
    }

    public static SeekBar getProgressBar(VideoInfoActivity activity) {
        return activity.mProgress;
    }

    /**
     * A failed detail load is handled by checkNetworkState, which tells network failures apart
     * from data failures.
     */
    public static void handleLoadFailure(VideoInfoActivity activity) {
        activity.checkNetworkState();
    }

    public static void playEpisodeAt(VideoInfoActivity activity, int index, List episodes) {
        activity.playEpisode(index, episodes);
    }

    public static void reportEpisodeAt(VideoInfoActivity activity, int index, List episodes) {
        activity.reportEpisode(index, episodes);
    }

    public static void requestVideoInfoFor(VideoInfoActivity activity, int type) {
        activity.requestVideoInfo(type);
    }

    public static void showRecommendListOf(VideoInfoActivity activity, List recommendList) {
        activity.showRecommendList(recommendList);
    }

    public static void resolveVodInfoOf(VideoInfoActivity activity, String response) {
        activity.resolveVodInfo(response);
    }

    /**
     * Hides the recommendation title and grid, like showRecommendList does for an empty list.
     */
    public static void hideRecommend(VideoInfoActivity activity) {
        activity.mRecmdTitleView.setVisibility(View.GONE);
        activity.mRecmdRec.setVisibility(View.GONE);
    }

    public static void checkFeatureSetsOf(VideoInfoActivity activity, int isChange) {
        activity.checkFeatureSets(isChange);
    }
}
