/*
 * Shows a detail screen for an on-demand video, an album, a column or a live channel, picking the
 * request from the launch intent extras "vodid", "channelid", "displayItem" and "playUrl".
 * Requests run through RxJava on the io scheduler or through RequestDispatcher, and their
 * responses go to listener objects built with this activity, so many fields stay public for them
 * to read and set. onNewIntent, or an EventBus Intent, reloads the same instance and overwrites
 * playUrl, channelId and hasSentToHd. A live channel with live status 2 starts a Timer that polls
 * every 10 seconds, and stopAskingData cancels it under lock from onStop and onDestroy. The static
 * methods applyVodNew, retryRequest and sendBackIfNeeded take the activity as a parameter and
 * change its counters and flags directly.
 */
package com.huawei.belnevex.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.domain.grs.DomainManager;
import app.common.util.ValueUtil;
import app.search.adapter.EpisodeAdapter;
import app.search.adapter.EpisodeRecommAdapter;
import app.search.adapter.VodEpisodeAdapter;
import app.device.dialog.HdControlCommands;
import app.device.FloatServiceController;
import app.launcher.listeners.AlbumObserver;
import app.launcher.listeners.ChannelRecommErrorObserver;
import app.launcher.listeners.ChannelRecommObserver;
import app.launcher.listeners.ColumnObserver;
import app.launcher.listeners.CoverImageTarget;
import app.launcher.listeners.ErrorLogFunction;
import app.launcher.listeners.HideLoadingViewRunnable;
import app.launcher.listeners.InfoCategoryCallback;
import app.launcher.listeners.InfoLoadCallback;
import app.launcher.listeners.InfoRetryRunnable;
import app.launcher.listeners.InfoRetryTask;
import app.voice.play.RequestDispatcher;
import app.blur.SdkUtils;
import app.blur.HomeLauncher;
import app.blur.LiveDetailHelper;
import app.blur.LogUtil;
import app.blur.NumberUtils;
import app.blur.PageContentHelper;
import app.blur.ScreenUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.FeatureSetManager;
import app.blur.VodHelper;
import app.log.Helpers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.EpisodeDetailContent;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.LiveDetail;
import com.huawei.belnevex.launcher.data.entity.column.ColumnContent;
import com.huawei.belnevex.launcher.data.entity.column.Content;
import com.huawei.belnevex.launcher.data.entity.column.Picture;
import com.huawei.belnevex.launcher.data.entity.column.PictureItem;
import com.huawei.belnevex.launcher.data.entity.v2.Artist;
import com.huawei.belnevex.launcher.data.entity.v2.Background;
import com.huawei.belnevex.launcher.data.entity.v2.SpVodId;
import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;
import com.huawei.belnevex.launcher.data.entity.v2.VodNew;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;
import com.huawei.belnevex.launcher.data.entity.video.album.Album;
import com.huawei.belnevex.launcher.data.entity.video.album.AlbumResult;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.StatusBarLayout;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Activity on top of BaseFloatServiceActivity; fields such as cancelFloatButton and scaleFactor
 * come from that base class.
 */
public class InfoRecyclerActivity extends BaseFloatServiceActivity {
    /**
     * onResume copies these class names into a new ArrayList on every call and passes them to
     * HdControlCommands.checkActivityListDelayed.
     */
    public static final String[] HD_ACTIVITY_NAMES = new String[]{"com.ott.hwtv.splash.SplashActivity", "com.huawei.acp.hitvvideo.ui.vod.activity.VideoPlayerActivity", "com.ktcp.video.activity.HomeActivity", "com.ktcp.video.activity.detail.DetailCoverActivity"};

    public static final String TAG = "InfoRecyclerActivity";
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity, which
     * is the main thread; onDestroy removes all of its pending runnables.
     */
    public Handler handler = new Handler();
    /**
     * A non-empty value sends onCreate down the live-channel path ahead of any vod id.
     */
    public String channelId;
    /**
     * Filled from the intent or from the first SpVodId with a play URL; its "spid" query parameter
     * feeds requestPlay and applyVodNew.
     */
    public String playUrl;
    /**
     * onNewIntent resets this to null, so later requestPlay calls build their request from playUrl
     * and not from an old item.
     */
    public DisplayItem displayItem = null;
    /**
     * Set only in onCreate, when FloatService.sIsShow is true at that moment; onBackPressed then
     * wakes the device and opens the main activity.
     */
    public boolean floatServiceShowing = false;
    /**
     * Holds the intent from onCreate only; onNewIntent wraps the new intent in a local SafeIntent,
     * so "backfromplay" and "fromfloatservice" are still read from the first intent.
     */
    public SafeIntent safeIntent;
    /**
     * Always this activity; VodNewObserver and showChannelDetail cast it back to Activity to look
     * up views.
     */
    public Context activityContext;
    public EpisodeAdapter episodeAdapter;
    public LinearLayout detailView;
    public RecyclerView episodeRecyclerView;
    /**
     * Written only inside synchronized(lock), and volatile so a read without the lock still sees
     * the latest task.
     */
    public volatile TimerTask refreshTask;
    public volatile Timer refreshTimer;
    public ConstraintLayout loadingView;
    public ImageView loadingIcon;
    public TextView loadingText;
    /**
     * Raised by sendBackIfNeeded, which sends only while the count is 0, 1 or 2, so at most three
     * send-backs happen.
     */
    public int sendBackCount = 0;
    /**
     * Defaults to true; applyVodNew opens the vod detail only when the intent sets this to false
     * and playUrl is non-empty.
     */
    public boolean hasSentToHd = true;
    /**
     * retryRequest resends only while this is below 2, so one screen makes at most two retries.
     */
    public int retryCount = 0;
    /**
     * Guards the swap of refreshTimer and refreshTask between showChannelDetail and
     * stopAskingData.
     */
    public final Object lock = new Object();
    public StatusBarLayout statusBarLayout;

    @Override
    public void onBackPressed() {
        statusBarLayout.registerStatusCallback();
        // Built before the checks but sent only on the path where neither float-service flag is
        // set.
        String buildCommandJson = MessageSender.buildCommandJson("4", "5", (Map<String, Object>) null);
        if (FloatService.sIsShow) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        boolean booleanExtra = safeIntent.getBooleanExtra("fromfloatservice", false);
        LogUtil.logTrace(TAG, "isFromFloatService " + booleanExtra);
        // Launched from the float service, or the service was showing at creation: the main
        // activity is reopened, and no command is sent to the TV.
        if (booleanExtra || this.floatServiceShowing) {
            HdControlCommands.sendWakeUp(true);
            HdControlCommands.openMainActivityFrom(this);
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), buildCommandJson);
        // onCreate clears detailUrl to "", so this stays empty, and the send-back request is
        // skipped, unless something sets it after the screen opens.
        String preHdActivity = VodHelper.detailUrl;
        if (TextUtils.isEmpty(preHdActivity)) {
            LogUtil.logInfo(TAG, "preHdActivity is empty");
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        // InfoCategoryCallback receives the stored name together with this activity; the reply is
        // handled there.
        HdControlCommands.requestActivityName(new InfoCategoryCallback(this, preHdActivity));
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtils.applyTargetDensity(this);
        setRequestedOrientation(0);
        this.activityContext = this;
        // Clears the name left by an earlier detail screen, which onBackPressed would otherwise
        // send back.
        VodHelper.detailUrl = "";
        getWindow().setFlags(1024, 1024);
        applyImmersiveWindow();
        ScreenUtils.applyTargetDensity(this);
        scaleFactor = ScreenUtils.getScreenAspectRatio(getApplicationContext());
        setContentView(R.layout.episode_detail);
        super.onCreate(savedInstanceState);
        detailView = (LinearLayout) findViewById(R.id.detail_view);
        loadingView = (ConstraintLayout) findViewById(R.id.loading_view);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        loadingText = (TextView) findViewById(R.id.loading_text);
        this.statusBarLayout = (StatusBarLayout) findViewById(R.id.layout_statusbar);
        StatusBarLayout statusBarLayout = this.statusBarLayout;
        if (statusBarLayout != null) {
            statusBarLayout.hideSearchIcon();
        }
        // The spinner stays until HideLoadingViewRunnable runs through postDelayedBack, or until
        // initAlbumView or initColumnView hide the view.
        loadingView.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
        if (loadAnimation != null) loadingIcon.startAnimation(loadAnimation);
        Intent intent = getIntent();
        // With no intent there is nothing to load, so a toast is shown and the activity finishes.
        if (intent == null) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, 0);
            finish();
            return;
        }
        safeIntent = new SafeIntent(intent);
        // Read as a Serializable and kept only when it is a String; onNewIntent reads the same key
        // with getStringExtra.
        Serializable playUrlObj = safeIntent.getSerializableExtra("playUrl");
        VodHelper.isUpdating = safeIntent.getBooleanExtra("isTencent", false);
        if (playUrlObj instanceof String) {
            playUrl = (String) playUrlObj;
        }
        String vodId = safeIntent.getStringExtra("vodid");
        channelId = safeIntent.getStringExtra("channelid");
        // Gives up when there is no usable vod id (empty, or longer than 5000 characters) and no
        // channel id. Example: vodId "" and channelId null returns here without finishing, so the
        // spinner stays and the listeners below are never set.
        if ((TextUtils.isEmpty(vodId) || vodId.length() > 5000) && TextUtils.isEmpty(channelId)) {
            LogUtil.logInfo(TAG, "invalid resource");
            return;
        }
        if (FloatService.sIsShow) {
            floatServiceShowing = true;
        }
        // A display item picks the request from its target URL; without one, the channel id or the
        // vod id picks it.
        Serializable displayItemObj = safeIntent.getSerializableExtra("displayItem");
        LogUtil.logMessage(true, TAG, Helpers.newBuilderOf("channelId:").append(channelId).toString());
        if (displayItemObj instanceof DisplayItem) {
            displayItem = (DisplayItem) displayItemObj;
            // Optional.of is safe here because the instanceof check passed; a missing target or
            // URL becomes "".
            String url = (String) Optional.of(displayItem).map(DisplayItem::getTarget).map(DisplayItem.Target::getUrl).orElse("");
            // Example: a target URL ".../showcolumn?columnid=7" gives the segment "showcolumn"; an
            // empty URL gives null, which matches neither name and falls to the last branch.
            String path = Uri.parse(url).getLastPathSegment();
            if ("showextalbum".equals(path)) {
                LogUtil.logWarning(TAG, "getting Video album");
                Map<String, String> paramsMap = new HashMap<>(16);
                paramsMap.put("appId", "YOUR_APP_ID");
                paramsMap.put("terminalType", "HiTV-M1");
                paramsMap.put("deviceId", "YOUR_DEVICE_ID");
                paramsMap.put("ts", String.valueOf(System.currentTimeMillis()));
                paramsMap.put("i18n", "zh");
                String albumId = VodHelper.getQueryParam(url, "albumid");
                if (!TextUtils.isEmpty(albumId)) {
                    // The JSON body is built by string concatenation and sent only when the URL
                    // carries an "albumid" parameter.
                    paramsMap.put("data", "{\"albumId\":\"" + albumId + "\"}");
                }
                // The request runs on the io scheduler and is observed on the main thread, so
                // AlbumObserver can touch views; the album request uses the "channel_video" domain
                // key.
                Helpers.wrapDimension(1, 300, RetrofitHelper.getHwVideoService(DomainManager.getInstance().getUrl("channel_video"))
                        .getVideoAlbumDetail(paramsMap)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AlbumObserver(this));
            } else if ("showcolumn".equals(path)) {
                Map<String, String> paramsMap;
                paramsMap = Helpers.newHashMapPair(16, "appId", "YOUR_APP_ID",
                        "terminalType", "HiTV-M1");
                paramsMap.put("deviceId", "YOUR_DEVICE_ID");
                paramsMap.put("ts", String.valueOf(System.currentTimeMillis()));
                paramsMap.put("i18n", "zh");
                String columnId = VodHelper.getQueryParam(url, "columnid");
                LogUtil.logWarning(TAG, "getColumnParam columnId:" + columnId);
                if (!TextUtils.isEmpty(columnId)) {
                    paramsMap.put("data", "{\"columnId\":\"" + columnId + "\"}");
                }
                // Same shape as the album request, but it uses the "url_video" domain key and
                // hands the response to ColumnObserver.
                Helpers.wrapDimension(1, 300, RetrofitHelper.getHwVideoService(DomainManager.getInstance().getUrl("url_video"))
                        .getVideoColumnDetail(paramsMap)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ColumnObserver(this));
            } else {
                LogUtil.logInfo(TAG, "initDetailType lastPathSegment:" + path);
                // For any other segment, a channel id wins over the vod id, just as when no
                // display item is given.
                if (!TextUtils.isEmpty(channelId)) {
                    fetchLiveDetail();
                } else {
                    requestPlay(vodId, displayItemObj);
                }
            }
        } else {
            if (!TextUtils.isEmpty(channelId)) {
                fetchLiveDetail();
            } else {
                requestPlay(vodId, displayItemObj);
            }
        }
        // Read after the requests start; the Rx results are observed on the main thread, so they
        // cannot arrive before onCreate returns and this value is set.
        hasSentToHd = safeIntent.getBooleanExtra("hasSentToHd", true);
        HomeLauncher.openMain(this, null);
        statusBarLayout.registerStatusCallback();
        // Any touch resets the status bar callback; returning false lets the touch go on to normal
        // handling.
        detailView.setOnTouchListener((view, motionEvent) -> {
            statusBarLayout.registerStatusCallback();
            return false;
        });
        // The float-cancel button from the base class runs the same back logic as the system back
        // key.
        ImageButton imageButton = this.cancelFloatButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(view -> {
                LogUtil.logTrace(TAG, "simulate system back");
                onBackPressed();
            });
        }
        // Records this screen's local class name; onRestart looks for "PlayActivity" in it, which
        // this value alone does not contain.
        VodHelper.pendingUrl = getLocalClassName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void intentEventBus(Intent intent) {
        if (intent == null) {
            return;
        }
        onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.episodeAdapter = null;
        com.bumptech.glide.Glide.get(this).clearMemory();
        setContentView(R.layout.empty_view);
        this.handler.removeCallbacksAndMessages(null);
        stopAskingData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        statusBarLayout.registerStatusCallback();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        if (getRequestedOrientation() != 0) {
            setRequestedOrientation(0);
        }
        super.onResume();
        FloatServiceController.INSTANCE.startFloatService(this);
        HdControlCommands.checkActivityListDelayed(new ArrayList(Arrays.asList(HD_ACTIVITY_NAMES)));
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) {
            LogUtil.logInfo(TAG, "intent is null.");
            return;
        }
        super.onNewIntent(intent);
        ConstraintLayout constraintLayout = findViewById(R.id.album_base_view);
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = detailView;
        if (linearLayout != null) {
            linearLayout.setBackgroundResource(R.drawable.background_dark);
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        playUrl = safeIntent.getStringExtra("playUrl");
        channelId = safeIntent.getStringExtra("channelid");
        VodHelper.isUpdating = safeIntent.getBooleanExtra("isTencent", false);
        hasSentToHd = safeIntent.getBooleanExtra("hasSentToHd", true);
        boolean booleanExtra = safeIntent.getBooleanExtra("resume", false);
        String stringExtra = safeIntent.getStringExtra("vodid");
        if (booleanExtra) {
            // The channel check here is a null test, so an empty "channelid" string still takes
            // the live path.
            if (channelId != null) {
                fetchLiveDetail();
            } else {
                if (TextUtils.isEmpty(playUrl)) {
                    LogUtil.logInfo(TAG, "vod url is null.");
                    return;
                }
                ConstraintLayout constraintLayout2 = loadingView;
                if (constraintLayout2 != null) {
                    constraintLayout2.setVisibility(0);
                }
                displayItem = null;
                // Optional.empty() is not a DisplayItem, so requestPlay builds its request from
                // playUrl and its "spid" parameter.
                requestPlay(stringExtra, Optional.empty());
            }
        } else {
            Serializable vodNewObj = safeIntent.getSerializableExtra("vodnew");
            if (!(vodNewObj instanceof VodNew)) {
                LogUtil.logInfo(TAG, "vodNewObj is not VodNew");
                return;
            }
            VodNew vodNew = (VodNew) vodNewObj;
            // Takes the SpVodId list from the first non-null VodInfo; with no VodInfo or no list,
            // the result is empty and the video is reported as unsupported.
            List<SpVodId> spVodIds = (List) Optional.of(vodNew).map(VodNew::getVodInfo).flatMap(vodInfoList -> vodInfoList.stream().filter(Objects::nonNull).findFirst()).map(VodInfo::getSpVodId).orElse(Collections.emptyList());
            if (spVodIds.isEmpty()) {
                LogUtil.logInfo(TAG, "spVodId list empty");
                ToastHelper.showToastRes(com.huawei.belderel.R.string.video_not_support);
                return;
            }
            // The first entry with a non-empty play URL wins; if none has one, playUrl keeps the
            // value from the "playUrl" extra.
            for (SpVodId spVodId : spVodIds) {
                if (spVodId != null && !TextUtils.isEmpty(spVodId.getPlayUrl())) {
                    playUrl = spVodId.getPlayUrl();
                    break;
                }
            }
            // The vod id comes from the same first non-null VodInfo, or "" when none exists.
            String vodId = (String) Optional.of(vodNew).map(VodNew::getVodInfo).flatMap(vodInfoList -> vodInfoList.stream().filter(Objects::nonNull).findFirst()).map(VodInfo::getVodId).orElse("");
            ConstraintLayout constraintLayout3 = loadingView;
            if (constraintLayout3 != null) {
                constraintLayout3.setVisibility(0);
            }
            displayItem = null;
            requestPlay(vodId, Optional.empty());
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        String lastActivityName = VodHelper.pendingUrl;
        if (TextUtils.isEmpty(lastActivityName)) {
            LogUtil.logInfo(TAG, "lastActivityName is empty");
            return;
        }
        EpisodeAdapter episodeAdapter = this.episodeAdapter;
        if (episodeAdapter != null && lastActivityName.contains("PlayActivity")) episodeAdapter.clickedOnce = true;
    }

    @Override
    public void onStop() {
        EpisodeAdapter episodeAdapter = this.episodeAdapter;
        if (episodeAdapter != null) {
            CountDownTimer countDownTimer = episodeAdapter.countDownTimer;
            if (countDownTimer != null) countDownTimer.cancel();
        }
        stopAskingData();
        super.onStop();
    }

    @Override
    public void stopAskingData() {
        LogUtil.logWarning(TAG, "try to stop ask data");
        synchronized (lock) {
            if (refreshTask != null) {
                refreshTask.cancel();
                refreshTask = null;
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
                // purge drops the cancelled task from the timer's queue; setting the fields to
                // null lets showChannelDetail build a fresh Timer.
                refreshTimer.purge();
                refreshTimer = null;
            }
        }
    }

    /**
     * Fetches the channel named by channelId on the io scheduler and sends the result to
     * ChannelRecommErrorObserver on the main thread.
     */
    public final void fetchLiveDetail() {
        LogUtil.logWarning(TAG, "getting sports data");
        Map<String, String> params = LiveDetailHelper.buildLiveParams(channelId);
        Helpers.wrapDimension(1, 300, RetrofitHelper
                .getHwVideoService(DomainManager.getInstance().getUrl("url_video"))
                .getLiveChannelDetail(params)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ChannelRecommErrorObserver(this));
    }

    /**
     * Same request as fetchLiveDetail, without the Helpers.wrapDimension wrapper, and it reports
     * to ChannelRecommObserver.
     */
    public final void fetchRefreshData() {
        LogUtil.logWarning(TAG, "getting refresh data");
        Map<String, String> params = LiveDetailHelper.buildLiveParams(channelId);
        RetrofitHelper
                .getHwVideoService(DomainManager.getInstance().getUrl("url_video"))
                .getLiveChannelDetail(params).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ChannelRecommObserver(this));
    }

    /**
     * Updates the live adapter only when the new combined score of the first two artists is at
     * least the adapter's scoreSum.
     */
    public final void refreshScoreInfo(ChannelRecommResults results) {
        LogUtil.logWarning(TAG, "refreshing score info");
        int scoreSum = 0;
        if (results == null) {
            LogUtil.logInfo(TAG, "received results is null");
            return;
        }
        if (results.getRetCode() == 0) {
            // Takes the first non-null channel; with no channel or no adapter yet, nothing is
            // refreshed.
            LiveDetail channelInfo = (LiveDetail) Optional.ofNullable(results)
                    .map(ChannelRecommResults::getChannels)
                    .flatMap(recommItems -> recommItems.stream().filter(Objects::nonNull).findFirst())
                    .orElse(null);
            if (channelInfo == null || this.episodeAdapter == null) {
                return;
            }
            LogUtil.logWarning(TAG, "refresh view");
            List<Artist> artists = channelInfo.getArtists();

            boolean needRefresh;
            if (artists != null && !artists.isEmpty()) {
                // Fewer than two artists gives no refresh; a null artist counts as score "0".
                if (artists.size() <= 1) {
                    needRefresh = false;
                } else {
                    Artist artist1 = artists.get(0);
                    Artist artist2 = artists.get(1);
                    String score1;
                    score1 = "0";
                    if (artist1 != null) {
                        score1 = artist1.getScore();
                    }

                    String score2;
                    score2 = "0";
                    if (artist2 != null) {
                        score2 = artist2.getScore();
                    }

                    // Example: scores "2" and "1" give 3, and with adapter.scoreSum 3 the view
                    // refreshes; if either score holds non-digits the sum stays 0, so it refreshes
                    // only when the adapter's sum is 0 or less.
                    if (TextUtils.isDigitsOnly(score1) && TextUtils.isDigitsOnly(score2)) {
                        scoreSum = NumberUtils.parseInt(score1) + NumberUtils.parseInt(score2);
                    }
                    if (scoreSum >= this.episodeAdapter.scoreSum) {
                        needRefresh = true;
                    } else {
                        needRefresh = false;
                    }
                }
            } else {
                LogUtil.logInfo(TAG, "No score info");
                needRefresh = false;
            }

            // Swaps in the whole new LiveDetail and redraws every row with notifyDataSetChanged.
            if (needRefresh) {
                this.episodeAdapter.liveDetail = channelInfo;
                this.episodeAdapter.notifyDataSetChanged();
            }
        } else {
            LogUtil.logInfo(TAG, "cannot get refreshed data");
        }
    }

    /**
     * Builds the live-channel list from all channels in the result, but needs a first non-null
     * channel to exist before it builds anything.
     */
    public final void showChannelDetail(ChannelRecommResults results) {
        if (results == null) {
            LogUtil.logInfo(TAG, "received results is null");
            return;
        }
        LiveDetail liveDetail = (LiveDetail) Optional.ofNullable(results).map(ChannelRecommResults::getChannels).flatMap(recommItems -> {
            return recommItems.stream().filter(Objects::nonNull).findFirst();
        }).orElse(null);
        if (liveDetail == null) {
            return;
        }
        List<EpisodeDetailContent> contents = PageContentHelper.buildEpisodeDetails(results.getChannels());
        episodeRecyclerView = ((Activity) activityContext).findViewById(R.id.episode_recyclerview);
        if (episodeRecyclerView == null) {
            LogUtil.logInfo(TAG, "view error");
            return;
        }
        boolean fromPlay = safeIntent.getBooleanExtra("backfromplay", false);
        // Passes channelId in the slot where VodNewObserver passes playUrl; clickedOnce follows
        // the first intent's "backfromplay" flag.
        episodeAdapter = new EpisodeAdapter(activityContext, contents, displayItem, channelId, VodHelper.isUpdating);
        episodeAdapter.clickedOnce = fromPlay;
        episodeRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        episodeRecyclerView.setAdapter(episodeAdapter);
        // A zero delay still posts, so the spinner hides after the adapter is attached.
        postDelayedBack(0);
        // Keeps the window flag set and locks adapter clicks while the channel reports live status
        // 2.
        if (liveDetail.getLiveStatus() == 2) {
            getWindow().addFlags(128);
            EpisodeAdapter.setClickLock(true);
            // live match: poll for refreshed scores every 10 seconds
            synchronized (lock) {
                // Cancels any earlier timer first, so repeated calls never leave two polling
                // timers running.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer = new Timer();
                refreshTask = new InfoRetryTask(this);
                // The first run starts at once, then repeats every 10000 ms until stopAskingData
                // cancels it.
                refreshTimer.schedule(refreshTask, 0L, 10000L);
            }
        }

    }

    /**
     * Opens the vod detail directly only when the intent asked for it with hasSentToHd false and a
     * play URL exists; the spinner then hides after 500 ms, otherwise at once.
     */
    public static void applyVodNew(InfoRecyclerActivity activity, VodNew vodNew) {
        if (!activity.hasSentToHd && !TextUtils.isEmpty(activity.playUrl)) {
            // Uses the spId of the first non-null VodInfo, or 0 when there is none, so spId is then "0".
            String spId = String.valueOf(((Integer) Optional.ofNullable(vodNew).map(VodNew::getVodInfo)
                    .flatMap(vodInfoList -> vodInfoList.stream().filter(Objects::nonNull).findFirst()).map(VodInfo::getSpId).orElse(Integer.valueOf(0)))
                    .intValue());
            // Sets the global VodHelper.isUpdating flag from this sp id before the detail opens.
            activity.handleHdVersion(ValueUtil.toInt(spId, 0));
            String url = activity.playUrl;
            Uri uri = Uri.parse(url);
            // append the sp id to the play url when it does not carry one yet
            String startUrl = VodHelper.getQueryParam(url, "spid") == null
                    ? uri.buildUpon().appendQueryParameter("spid", spId).build().toString()
                    : url;
            VodHelper.openVodDetail(activity.activityContext, null, startUrl, false, true);
            activity.postDelayedBack(500);
        } else {
            activity.postDelayedBack(0);
        }
    }

    /**
     * delay is in milliseconds; the runnable sits on the shared handler, which onDestroy clears.
     */
    public final void postDelayedBack(int delay) {
        handler.postDelayed(new HideLoadingViewRunnable(this), delay);
    }

    /**
     * Hides the spinner before any checks, so an empty album still clears it; the list uses a
     * local adapter and leaves the episodeAdapter field untouched.
     */
    public final void initAlbumView(AlbumResult albumResult) {
        if (albumResult == null) {
            LogUtil.logInfo(TAG, "album result is null");
            return;
        }
        loadingView.setVisibility(View.GONE);
        List contents = (List) Optional.of(albumResult).map(AlbumResult::getAlbum).map(Album::getVodList).orElse(Collections.emptyList());
        if (contents.isEmpty()) {
            LogUtil.logInfo(TAG, "info invalid");
            return;
        }
        ConstraintLayout albumBaseView = (ConstraintLayout) findViewById(R.id.album_base_view);
        RecyclerView albumEpisodeRecycler = (RecyclerView) findViewById(R.id.album_episode_recycler_view);
        if (albumBaseView == null || albumEpisodeRecycler == null) {
            LogUtil.logInfo(TAG, "layout invalid");
            return;
        }
        albumBaseView.setVisibility(View.VISIBLE);
        // Uses the first URL of the first non-null background, or "" when any step is missing.
        String backgroundUrl = (String) Optional.of(albumResult)
                .map(AlbumResult::getAlbum)
                .map(Album::getPicture)
                .map(com.huawei.belnevex.launcher.data.entity.v2.Picture::getBackground)
                .flatMap(backgrounds -> backgrounds.stream().filter(Objects::nonNull).findFirst())
                .map(Background::getUrl)
                .flatMap(urls -> urls.stream().filter(Objects::nonNull).findFirst())
                .orElse("");
        loadBackground(albumBaseView, backgroundUrl);
        albumEpisodeRecycler.setLayoutManager(new LinearLayoutManager(activityContext, 0, false));
        VodEpisodeAdapter episodeAdapter = new VodEpisodeAdapter(activityContext, contents);
        albumEpisodeRecycler.setAdapter(episodeAdapter);
    }

    /**
     * Shows the column only when its first entry carries a live channel; other columns are logged
     * and left hidden.
     */
    public final void initColumnView(ColumnContent columnContent) {
        if (columnContent == null) {
            LogUtil.logInfo(TAG, "initAlbumView albumResult is null");
            return;
        }
        loadingView.setVisibility(View.GONE);
        List<Content> contents = (List) Optional.of(columnContent).map(ColumnContent::getAlbum).orElse(Collections.emptyList());
        if (!contents.isEmpty() && ((Content) contents.get(0)).getLiveChannel() != null) {
            ConstraintLayout albumBaseView = (ConstraintLayout) findViewById(R.id.album_base_view);
            RecyclerView albumEpisodeRecycler = (RecyclerView) findViewById(R.id.album_episode_recycler_view);
            if (albumBaseView == null || albumEpisodeRecycler == null) {
                LogUtil.logInfo(TAG, "layout invalid");
                return;
            }
            albumBaseView.setVisibility(View.VISIBLE);
            String backgroundUrl = (String) Optional.of(columnContent)
                    .map(ColumnContent::getAlbum)
                    .flatMap(columns -> columns.stream().filter(Objects::nonNull).findFirst())
                    .map(Content::getPicture)
                    .map(Picture::getBackground)
                    .flatMap(backgrounds -> backgrounds.stream().filter(Objects::nonNull).findFirst())
                    .map(PictureItem::getUrl)
                    .flatMap(urls -> urls.stream().filter(Objects::nonNull).findFirst())
                    .orElse("");
            loadBackground(albumBaseView, backgroundUrl);
            albumEpisodeRecycler.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL, false));
            // The adapter receives the whole column content, not just the list read above, and it
            // is not stored in the episodeAdapter field.
            EpisodeRecommAdapter recAdapter = new EpisodeRecommAdapter(activityContext, columnContent);
            albumEpisodeRecycler.setAdapter(recAdapter);
        } else {
            LogUtil.logInfo(TAG, "info invalid");
        }

    }

    /**
     * Glide is tied to the layout's lifecycle, and the image goes to a CoverImageTarget built with
     * this activity rather than to the layout itself.
     */
    public final void loadBackground(ConstraintLayout constraintLayout, String url) {
        com.bumptech.glide.Glide.with(constraintLayout).load(url).into(new CoverImageTarget(this));
    }

    /**
     * retCode 0 shows the channel; any other code shows a toast picked by retMsg "2002", asks for
     * home data and finishes the activity.
     */
    public final void handleChannelRecommResults(ChannelRecommResults results) {
        if (results == null) {
            LogUtil.logInfo(TAG, "Invalid channel recommend results");
            return;
        }
        if (results.getRetCode() == 0) {
            showChannelDetail(results);
        } else {
            if ("2002".equals(results.getRetMsg())) {
                ToastUtil.showShortToast(getResources().getString(com.huawei.belderel.R.string.no_video_resource_msg));
            } else {
                ToastUtil.showShortToast(getResources().getString(com.huawei.belderel.R.string.get_detail_info_failed));
            }
            HdControlCommands.requestHomeData();
            finish();
        }
    }

    /**
     * Sets the global VodHelper.isUpdating, which later EpisodeAdapter instances receive. Example:
     * 13 on a device where SdkUtils.getHarmonyVersion() reports 18 and
     * FeatureSetManager.isTencentSdkControllable() returns true gives true; any other value gives
     * false.
     */
    public final void handleHdVersion(int hdVersion) {
        if (hdVersion == 13 && SdkUtils.getHarmonyVersion() < 19 && FeatureSetManager.isTencentSdkControllable()) {
            VodHelper.isUpdating = true;
        } else {
            VodHelper.isUpdating = false;
        }
    }

    /**
     * Parses the JSON with Gson on the io scheduler and emits one VodNew to VodNewObserver on the
     * main thread; it never signals completion.
     */
    public final void parseVodNew(String json) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            if (emitter == null) {
                throw new IllegalArgumentException("emitter is null.");
            }
            Gson gson = new Gson();
            VodNew vodNew;
            try {
                vodNew = gson.fromJson(json, VodNew.class);
            } catch (JsonSyntaxException e) {
                LogUtil.logInfo(TAG, "json syntax exception");
                vodNew = null;
            }
            // A syntax error or a null parse becomes an error; if the stream is already disposed,
            // tryOnError fails and the error goes to RxJavaPlugins instead.
            if (vodNew == null) {
                Throwable error = new Throwable("cannot resolved results");
                if (!emitter.tryOnError(error)) {
                    io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error);
                }
                return;
            }
            emitter.onNext(vodNew);
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).onErrorReturn(ErrorLogFunction.INSTANCE).subscribe(new VodNewObserver());
    }

    /**
     * Builds the vod request body from the vod id and an optional sp id, then hands it to
     * RequestDispatcher. Example: vodId "123" with spId 5 gives {"vodId":["123"],"spId":["5"]},
     * and spId 0 leaves out the spId part.
     */
    public final void requestPlay(String vodId, Object displayItemObj) {
        String vodIds = "";
        if (displayItemObj instanceof DisplayItem) {
            displayItem = (DisplayItem) displayItemObj;
            int spId;
            DisplayItem.Target target = displayItem.getTarget();
            if (target == null) {
                LogUtil.logInfo(TAG, "target invalid");
                spId = 0;
            } else {
                // The target's own positive spId wins; otherwise the target URL's "spid" query
                // parameter is parsed, and a missing or unparsable one gives 0.
                if (target.getSpId() > 0) {
                    LogUtil.logInfo(TAG, "target spId valid");
                    spId = target.getSpId();
                } else {
                    String url = target.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        LogUtil.logInfo(TAG, "url invalid");
                        spId = 0;
                    } else {
                        String sp = VodHelper.getQueryParam(url, "spid");
                        if (!TextUtils.isEmpty(sp))
                            spId = ValueUtil.toInt(sp, 0);
                        else {
                            LogUtil.logInfo(TAG, "spId invalid");
                            spId = 0;
                        }
                    }
                }
            }
            handleHdVersion(spId);
            if (spId != 0) vodIds = Helpers.concatStringIntString(",\"spId\":[\"", spId, "\"]");
            vodIds = Helpers.concatFive("{\"vodId\":[\"", vodId, "\"]", vodIds, "}");
            VodHelper.doNothing(spId == 2);
        } else {
            // Without a display item, the sp id comes from playUrl's "spid" parameter as a raw
            // string, with no number check.
            if (TextUtils.isEmpty(playUrl)) {
                vodIds = Helpers.concatFour("{\"vodId\":[\"", vodId, "\"]", "}");
            } else {
                String sp = VodHelper.getQueryParam(playUrl, "spid");
                if (sp != null) vodIds = Helpers.concatThreeB(",\"spId\":[\"", sp, "\"]");
                vodIds = Helpers.concatFive("{\"vodId\":[\"", vodId, "\"]", vodIds, "}");
            }
        }
        // The callback keeps the built string, so a retry can resend exactly the same request.
        RequestDispatcher.requestVod(vodIds, new InfoLoadCallback(this, this, vodIds));
    }

    /**
     * Resends an already built body; retryRequest uses this with the context and content it was
     * given.
     */
    public final void requestPlayData(Context context, String content) {
        RequestDispatcher.requestVod(content, new InfoLoadCallback(this, context, content));
    }

    /**
     * Each call made while retryCount is 0 or 1 posts InfoRetryRunnable and resends; the call made
     * at 2 shows a toast, asks for home data and finishes.
     */
    public static void retryRequest(InfoRecyclerActivity activity, Context context, String content) {
        if (activity.retryCount < 2) {
            LogUtil.logWarning(TAG, Helpers.newBuilderOf("retry Count ").append(activity.retryCount).toString());
            activity.handler.post(new InfoRetryRunnable(activity));
            activity.retryCount++;
            activity.requestPlayData(context, content);
        } else {
            LogUtil.logMessage(true, TAG, "exit info activity ");
            ToastHelper.showToast(activity.getResources().getString(com.huawei.belderel.R.string.get_info_failed), 0);
            HdControlCommands.requestHomeData();
            activity.finish();
        }
    }

    /**
     * Logs the failure and returns null in place of a VodNew.
     */
    public static VodNew onVodNewError(Throwable e) throws Throwable {
        LogUtil.logInfo(TAG, "get vodId Results Schedulers is error.");
        return null;
    }

    /**
     * Asks for the current activity name; InfoCategoryCallback receives the given name along with
     * the reply.
     */
    public final void sendBackToHd(String activityName) {
        HdControlCommands.requestActivityName(new InfoCategoryCallback(this, activityName));
    }

    /**
     * Sends back only when the top activity name contains "DetailCoverActivity" or
     * "VideoPlayerActivity", and only while sendBackCount is at most 2.
     */
    public static void sendBackIfNeeded(InfoRecyclerActivity activity, String topActivityName, String hdActivityName) {
        if (activity.sendBackCount > 2) {
            LogUtil.logWarning(TAG, Helpers.newBuilderOf("send back Count max ").append(activity.sendBackCount).toString());
        } else if (topActivityName.contains("DetailCoverActivity") || topActivityName.contains("VideoPlayerActivity")) {
            LogUtil.logWarning(TAG, "send back msg");
            HdControlCommands.requestHomeData();
            activity.sendBackCount++;
            activity.sendBackToHd(hdActivityName);
        }
    }

    /**
     * Receives the VodNew from parseVodNew and builds the episode list; onSubscribe always runs
     * first, so onError has a disposable to dispose.
     */
    private final class VodNewObserver implements Observer {
        private io.reactivex.rxjava3.disposables.Disposable disposable;

        private VodNewObserver() {
        }

        @Override
        public void onError(Throwable th) {
            disposable.dispose();
        }

        @Override
        public void onNext(Object value) {
            VodNew vodNew = (VodNew) value;
            if (vodNew == null) {
                LogUtil.logInfo(TAG, "vodNew is null");
                // A null value leaves the screen through the full back logic.
                onBackPressed();
                return;
            }
            // Runs before the list is built, so the vod detail may already be opening while the
            // list fills in.
            applyVodNew(InfoRecyclerActivity.this, vodNew);
            if (!(InfoRecyclerActivity.this.activityContext instanceof Activity)) {
                // A view failure calls this observer's own onError, which disposes the
                // subscription so no later value is handled.
                onError(new Throwable("activity error"));
                return;
            }
            List<EpisodeDetailContent> episodeDetailContentList = VodHelper.buildEpisodeList(vodNew);
            InfoRecyclerActivity.this.episodeRecyclerView = (RecyclerView) ((Activity) InfoRecyclerActivity.this.activityContext).findViewById(R.id.episode_recyclerview);
            if (InfoRecyclerActivity.this.episodeRecyclerView == null) {
                onError(new Throwable("view error"));
                return;
            }
            boolean fromPlay = InfoRecyclerActivity.this.safeIntent.getBooleanExtra("backfromplay", false);
            // Passes playUrl where showChannelDetail passes channelId, and the adapter reads the
            // global isUpdating value set just before by applyVodNew.
            InfoRecyclerActivity.this.episodeAdapter = new EpisodeAdapter(InfoRecyclerActivity.this.activityContext, episodeDetailContentList, InfoRecyclerActivity.this.displayItem, InfoRecyclerActivity.this.playUrl, VodHelper.isUpdating);
            InfoRecyclerActivity.this.episodeAdapter.clickedOnce = fromPlay;
            InfoRecyclerActivity.this.episodeRecyclerView.setLayoutManager(new LinearLayoutManager(InfoRecyclerActivity.this.activityContext));
            InfoRecyclerActivity.this.episodeRecyclerView.setAdapter(InfoRecyclerActivity.this.episodeAdapter);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
            this.disposable = disposable;
        }
    }
}
