/*
 * Shows the detail page for a music item (album, artist, playlist, chart or audiobook) that
 * arrives as the "displayItem" intent extra. onCreate passes the item's target url and vodid, with
 * mMusicInfoHandler, to MusicNavigator.loadMusicDetail, and the static forwarders at the top lead
 * into showContentDetail, showConnectTimeout, playDisplayItem and setBlurredBackground.
 * showContentDetail picks a branch by the runtime type of the result, stores the songs in
 * mSongInfo, fills the list and texts, and starts loadPoster. loadPoster runs one image request
 * for the blurred page background and one for the rounded poster. buildContentIdList later reads
 * the same mSongInfo, and the play paths open MusicPlayActivity with the display item and
 * fromWhere.
 */
package com.huawei.belnevex.launcher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;

import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.search.adapter.SongListAdapter;
import app.device.dialog.HdControlCommands;
import app.device.FloatServiceController;
import app.launcher.listeners.AlbumArtTarget;
import app.launcher.listeners.DisplayItemClickListener;
import app.launcher.listeners.FavoriteClickListener;
import app.launcher.listeners.MusicInfoHandler;
import app.launcher.listeners.SongClickListener;
import app.blur.BizItemViewUtils;
import app.blur.BlurHelper;
import app.blur.JsonUtils;
import app.blur.LogUtil;
import app.blur.MusicNavigator;
import app.blur.NumberUtils;
import app.blur.ScreenUtils;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.home.view.RoundedBitmapTransform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.music.Picture;
import com.huawei.belnevex.launcher.data.entity.music.SongSimpleInfo;
import com.huawei.belnevex.launcher.data.entity.music.audiobook.AudioBookDetail;
import com.huawei.belnevex.launcher.data.entity.music.musicalbum.AlbumInfo;
import com.huawei.belnevex.launcher.data.entity.music.musicalbum.AlbumInfoEx;
import com.huawei.belnevex.launcher.data.entity.music.musicalbum.MusicAlbumDetail;
import com.huawei.belnevex.launcher.data.entity.music.musicartist.ArtistInfo;
import com.huawei.belnevex.launcher.data.entity.music.musicartist.ArtistInfoEx;
import com.huawei.belnevex.launcher.data.entity.music.musicartist.MusicArtistDetail;
import com.huawei.belnevex.launcher.data.entity.music.musicchart.ChartInfo;
import com.huawei.belnevex.launcher.data.entity.music.musicchart.ChartInfoEx;
import com.huawei.belnevex.launcher.data.entity.music.musicchart.MusicChart;
import com.huawei.belnevex.launcher.data.entity.music.musiclist.MusicList;
import com.huawei.belnevex.launcher.data.entity.music.musiclist.MusicListDetail;
import com.huawei.belnevex.launcher.data.entity.music.musiclist.MusicListInfoEx;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class MusicInfoActivity extends BaseFloatServiceActivity {
    public static final String TAG = MusicInfoActivity.class.getSimpleName();
    /**
     * Set to the activity itself at the start of onCreate; the Glide requests, the loading
     * animation and the play intents use it as their context.
     */
    public Context mContext;
    /**
     * Assigned only after onCreate has checked that the item and its target are present;
     * playWithStartUrl reads it and writes the poster url into it.
     */
    public DisplayItem mDisplayItem;
    public FrameLayout mFrameMainLayout;
    public ImageButton mImageBtnCollection;
    public ImageButton mImageBtnPlayAll;
    public ImageView mImageView;
    public ConstraintLayout mLoadingLayout;
    public ImageView mLoadingView;
    /**
     * Holds the last non-empty url given to loadPoster, so playWithStartUrl can hand the poster on
     * to the player screen.
     */
    public String mPosterUrl;
    public RecyclerView mRecyclerViewSongList;
    public SafeIntent mSafeIntent;
    /**
     * Holds the song list shown by the latest showContentDetail call (TV-filtered for every type
     * but audiobooks); buildContentIdList orders the play queue from it.
     */
    public List<SongSimpleInfo> mSongInfo;
    public TextView mTextViewShortDesc;
    public TextView mTextViewSumTime;
    public TextView mTextViewTitle;
    /**
     * Stays "" unless the "from" extra is a String; onBackPressed and both play paths pass it on,
     * and the value "float_service" changes how back is handled.
     */
    public String fromWhere = "";
    /**
     * Given to MusicNavigator.loadMusicDetail in onCreate so the detail request can report back to
     * this activity.
     */
    public Handler mMusicInfoHandler = new MusicInfoHandler(this);

    // Entry points used by the handler, listeners and load targets of this screen.
    public static void onConnectTimeout(MusicInfoActivity activity) {
        activity.showConnectTimeout();
    }

    public static void onContentDetailLoaded(MusicInfoActivity activity, Serializable serializable) {
        activity.showContentDetail(serializable);
    }

    public static void onPlayAllClicked(MusicInfoActivity activity, Intent intent) {
        activity.playDisplayItem(intent);
    }

    public static void onPosterBitmapLoaded(MusicInfoActivity activity, Bitmap bitmap) {
        activity.setBlurredBackground(bitmap);
    }

    /**
     * Used on a song click to build the queue string; see buildContentIdList.
     */
    public static String getContentIdList(MusicInfoActivity activity, SongSimpleInfo songInfo) {
        return activity.buildContentIdList(songInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate. cancelFloatButton is not assigned in
        // this class; it is read only after super.onCreate and is null-checked.
        this.mContext = this;
        // Orientation 0 is landscape and flag 1024 is fullscreen. These window settings are
        // applied before the layout is inflated.
        applyImmersiveWindow();
        setRequestedOrientation(0);
        getWindow().setFlags(1024, 1024);
        ScreenUtils.applyTargetDensity(this);
        setContentView(R.layout.activity_music_info);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.background_dark);
        this.mFrameMainLayout = (FrameLayout) findViewById(R.id.music_info_main_layout);
        this.mTextViewTitle = (TextView) findViewById(R.id.music_info_title);
        this.mRecyclerViewSongList = (RecyclerView) findViewById(R.id.music_info_list);
        this.mImageBtnPlayAll = (ImageButton) findViewById(R.id.play_all);
        this.mImageBtnCollection = (ImageButton) findViewById(R.id.music_collection);
        this.mImageView = (ImageView) findViewById(R.id.muic_info_poster);
        this.mTextViewSumTime = (TextView) findViewById(R.id.music_info_sum_time);
        this.mTextViewShortDesc = (TextView) findViewById(R.id.music_info_short_desc);
        this.mLoadingView = (ImageView) findViewById(R.id.loading_bar);
        this.mLoadingLayout = (ConstraintLayout) findViewById(R.id.loading_view);
        // The close button is throttled by TimeUtils.isClickAllowed, so repeated taps log a
        // warning instead of running back handling twice.
        ImageButton imageBtnCloseFloatWindow = this.cancelFloatButton;
        if (imageBtnCloseFloatWindow != null) {
            imageBtnCloseFloatWindow.setOnClickListener(view -> {
                if (!TimeUtils.isClickAllowed()) {
                    LogUtil.logWarning(TAG, "click fast");
                } else {
                    onBackPressed();
                }
            });
        }
        this.mImageBtnCollection.setOnClickListener(new FavoriteClickListener(this));
        ImageView imageView = this.mLoadingView;
        if (imageView == null) {
            LogUtil.logInfo(TAG, "mLoadingView is null");
        } else {
            LogUtil.logWarning(TAG, "start Animation");
            // Value 0 is VISIBLE. The spinner keeps rotating until hideLoading hides it and its
            // layout.
            this.mLoadingView.setVisibility(0);
            Animation animation = AnimationUtils.loadAnimation(this.mContext, R.anim.pad_progress_rotate);
            if (animation != null) {
                imageView.startAnimation(animation);
            }
        }
        Intent intent = getIntent();
        // A missing intent leaves nothing to load, so the user sees a toast and the screen closes.
        if (intent == null) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, 0);
            finish();
            return;
        }
        this.mSafeIntent = new SafeIntent(intent);
        // If the extra is absent or of another type, onCreate just returns: no request is made and
        // the spinner stays on screen.
        if (!(this.mSafeIntent.getSerializableExtra("displayItem") instanceof DisplayItem)) {
            return;
        }
        DisplayItem displayItem = (DisplayItem) this.mSafeIntent.getSerializableExtra("displayItem");
        // An item without a target cannot be loaded, because its url and vodid are the request
        // parameters.
        if (displayItem == null || displayItem.getTarget() == null) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, 0);
            finish();
            return;
        }
        this.mDisplayItem = displayItem;
        // The target's url field is used as the content type and its vodid as the content id of
        // the detail request.
        String contentType = displayItem.getTarget().getUrl();
        String vodId = displayItem.getTarget().getVodid();
        Serializable widget = this.mSafeIntent.getSerializableExtra("from");
        if (widget instanceof String) {
            this.fromWhere = (String) widget;
        }
        // Starts the asynchronous detail load; the page is filled only when its result reaches
        // showContentDetail.
        MusicNavigator.loadMusicDetail(vodId, contentType, this.mMusicInfoHandler);
    }

    @Override
    public void onResume() {
        // Landscape is forced again on every resume in case something changed the requested
        // orientation meanwhile.
        if (getRequestedOrientation() != 0) {
            setRequestedOrientation(0);
        }
        // The float service is started on each resume, before super.onResume.
        FloatServiceController.INSTANCE.startFloatService(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        LogUtil.logWarning(TAG, "FromWhere: " + this.fromWhere);
        // Three cases: from the float service with the float window hidden, wake up and reopen the
        // main activity; otherwise with the window hidden, send a command carrying {"from":
        // fromWhere} as JSON; with the window showing, only log.
        if ("float_service".equals(this.fromWhere) && !FloatService.sIsShow) {
            HdControlCommands.sendWakeUp(true);
            HdControlCommands.openMainActivityFrom(this);
        } else if (!FloatService.sIsShow) {
            Map<String, String> musicMap = new HashMap<>(200);
            musicMap.put("from", this.fromWhere);
            MusicNavigator.sendCommand("2", "5", JsonUtils.toJsonString(musicMap), true);
        } else {
            LogUtil.logInfo(TAG, "on BackPressed error");
        }
        // Whichever branch ran, the default back handling of the dispatcher still runs afterwards.
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Reached through onPlayAllClicked. Sends a play command built from the item in the intent,
     * then opens MusicPlayActivity for that item.
     */
    public final void playDisplayItem(Intent intent) {
        DisplayItem simpleDisplayItem;
        if (intent == null) {
            LogUtil.logInfo(TAG, "intent invalid");
            return;
        }
        Serializable displayItem = new SafeIntent(intent).getSerializableExtra("displayItem");
        // A missing or wrongly typed extra ends the method silently, with no command and no new
        // screen.
        if (!(displayItem instanceof DisplayItem)) {
            simpleDisplayItem = null;
        } else {
            simpleDisplayItem = (DisplayItem) displayItem;
        }
        if (simpleDisplayItem == null) {
            return;
        }
        ArrayList<Picture> picList = new ArrayList<>(200);
        // The target url and vodid are appended as is, as the contentType and contentInfo query
        // values.
        String playUri = "hwmediacenter://com.android.mediacenter/playMusicEx?pver=121103000&portal=ut&needback=0&contentType=" + simpleDisplayItem.getTarget().getUrl() + "&contentInfo=" + simpleDisplayItem.getTarget().getVodid() + "&showPlayer=1";
        MusicNavigator.sendCommand("2", "2", playUri, true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("displayItem", simpleDisplayItem);
        // The picture list is always empty here, but it is still put in the bundle under
        // "extraValue".
        bundle.putSerializable("extraValue", picList);
        bundle.putSerializable("from", this.fromWhere);
        Intent playIntent = new Intent(this.mContext, MusicPlayActivity.class);
        playIntent.putExtras(bundle);
        GeneralUtils.startActivitySafe(TAG, this.mContext, playIntent);
    }

    /**
     * Shared failure view for an empty song list: shows the "value not available" text and hides
     * (8 is GONE) the play-all button and the title.
     */
    public final void showErrorState() {
        TextView textView = (TextView) findViewById(R.id.error_text);
        if (textView != null) {
            textView.setText(com.huawei.belderel.R.string.value_not_available);
            textView.setVisibility(0);
        }
        ImageButton imageButton = this.mImageBtnPlayAll;
        if (imageButton != null) {
            imageButton.setVisibility(8);
        }
        TextView textView2 = this.mTextViewTitle;
        if (textView2 != null) {
            textView2.setVisibility(8);
        }
    }

    /**
     * Dispatches on the result's type. Each branch reads the display item from the intent again,
     * because the title and play-all listener come from it, not from the result.
     */
    public final void showContentDetail(Serializable serializable) {
        if (serializable instanceof MusicAlbumDetail) {
            MusicAlbumDetail musicAlbumDetail = (MusicAlbumDetail) serializable;
            if (this.mSafeIntent.getSerializableExtra("displayItem") instanceof DisplayItem) {
                DisplayItem displayItem = (DisplayItem) this.mSafeIntent.getSerializableExtra("displayItem");
                if (displayItem != null) {
                    this.mTextViewTitle.setText(displayItem.getTitle());
                    // Each map step gives an empty Optional when a getter returns null, so a
                    // missing album info or song list becomes an empty list rather than an
                    // exception.
                    this.mSongInfo = (List) Optional.of(musicAlbumDetail).map(MusicAlbumDetail::getAlbumInfoEx).map(AlbumInfoEx::getSongSimpleInfos).orElse(Collections.emptyList());
                    // The emptiness check runs both before and after filterTvSongs, so an album
                    // with songs but none for TV also ends in the error view.
                    if (this.mSongInfo.isEmpty()) {
                        ToastHelper.showToastRes(com.huawei.belderel.R.string.value_not_available);
                        showErrorState();
                        return;
                    }
                    this.mSongInfo = filterTvSongs(this.mSongInfo);
                    if (this.mSongInfo.isEmpty()) {
                        ToastHelper.showToastRes(com.huawei.belderel.R.string.value_not_available);
                        showErrorState();
                        return;
                    }
                    Optional<AlbumInfo> albumInfoOpt = Optional.of(musicAlbumDetail).map(MusicAlbumDetail::getAlbumInfoEx).map(AlbumInfoEx::getAlbumInfo);
                    String description = albumInfoOpt.map(AlbumInfo::getDescription).orElse("");
                    String picUrl = albumInfoOpt.map(AlbumInfo::getPicture).map(Picture::getBigImgURL).orElse("");
                    // The song count is a plural resource keyed by the filtered size; for example,
                    // 3 TV songs give getQuantityString(number_of_songs, 3, 3).
                    showSongList(getResources().getQuantityString(com.huawei.belderel.R.plurals.number_of_songs, this.mSongInfo.size(), Integer.valueOf(this.mSongInfo.size())), description, this.mSongInfo, picUrl);
                    this.mImageBtnPlayAll.setOnClickListener(new DisplayItemClickListener(this, displayItem));
                    return;
                }
                return;
            }
            return;
        }
        if (serializable instanceof MusicArtistDetail) {
            MusicArtistDetail musicArtistDetail = (MusicArtistDetail) serializable;
            if (this.mSafeIntent.getSerializableExtra("displayItem") instanceof DisplayItem) {
                DisplayItem displayItem2 = (DisplayItem) this.mSafeIntent.getSerializableExtra("displayItem");
                // Unlike the other branches, a null display item only skips the title, and the
                // list is still built.
                if (displayItem2 != null) {
                    this.mTextViewTitle.setText(displayItem2.getTitle());
                }
                this.mSongInfo = filterTvSongs((List) Optional.of(musicArtistDetail).map(MusicArtistDetail::getArtistInfoEx).map(ArtistInfoEx::getSongSimpleInfos).orElse(Collections.emptyList()));
                if (this.mSongInfo.isEmpty()) {
                    ToastHelper.showToastRes(com.huawei.belderel.R.string.value_not_available);
                    showErrorState();
                    return;
                }
                // Artists skip showSongList: the adapter and click listener are set up directly,
                // the description is set even when empty, and the total time and play-all button
                // are hidden.
                SongListAdapter songListAdapter = new SongListAdapter(this, this.mSongInfo);
                bindSongClickListener(songListAdapter);
                setupRecyclerView(songListAdapter, new LinearLayoutManager(this, 1, false));
                this.mTextViewShortDesc.setText(Optional.of(musicArtistDetail).map(MusicArtistDetail::getArtistInfoEx).map(ArtistInfoEx::getArtistInfo).map(ArtistInfo::getDescription).orElse(""));
                loadPoster((String) Optional.of(musicArtistDetail).map(MusicArtistDetail::getArtistInfoEx).map(ArtistInfoEx::getArtistInfo).map(ArtistInfo::getPicture).map(Picture::getBigImgURL).orElse(""));
                this.mTextViewSumTime.setVisibility(8);
                this.mImageBtnPlayAll.setVisibility(8);
                return;
            }
            return;
        }
        if (serializable instanceof MusicList) {
            MusicList musicList = (MusicList) serializable;
            if (this.mSafeIntent.getSerializableExtra("displayItem") instanceof DisplayItem) {
                DisplayItem displayItem3 = (DisplayItem) this.mSafeIntent.getSerializableExtra("displayItem");
                if (displayItem3 != null) {
                    this.mTextViewTitle.setText(displayItem3.getTitle());
                    // Same flow as the album branch, with the description and picture taken from
                    // the list's detail object.
                    this.mSongInfo = (List) Optional.of(musicList).map(MusicList::getMusicListInfoEx).map(MusicListInfoEx::getSongSimpleInfos).orElse(Collections.emptyList());
                    if (this.mSongInfo.isEmpty()) {
                        ToastHelper.showToastRes(com.huawei.belderel.R.string.value_not_available);
                        showErrorState();
                        return;
                    }
                    this.mSongInfo = filterTvSongs(this.mSongInfo);
                    if (this.mSongInfo.isEmpty()) {
                        ToastHelper.showToastRes(com.huawei.belderel.R.string.value_not_available);
                        showErrorState();
                        return;
                    }
                    String songCounts = getResources().getQuantityString(com.huawei.belderel.R.plurals.number_of_songs, this.mSongInfo.size(), Integer.valueOf(this.mSongInfo.size()));
                    Optional<MusicListDetail> detailOpt = Optional.of(musicList).map(MusicList::getMusicListInfoEx).map(MusicListInfoEx::getMusicListDetail);
                    String description2 = detailOpt.map(MusicListDetail::getDescription).orElse("");
                    String picUrl2 = detailOpt.map(MusicListDetail::getPicture).map(Picture::getBigImgURL).orElse("");
                    showSongList(songCounts, description2, this.mSongInfo, picUrl2);
                    this.mImageBtnPlayAll.setOnClickListener(new DisplayItemClickListener(this, displayItem3));
                    return;
                }
                return;
            }
            return;
        }
        if (serializable instanceof MusicChart) {
            MusicChart musicChart = (MusicChart) serializable;
            if (this.mSafeIntent.getSerializableExtra("displayItem") instanceof DisplayItem) {
                DisplayItem displayItem4 = (DisplayItem) this.mSafeIntent.getSerializableExtra("displayItem");
                if (displayItem4 != null) {
                    this.mTextViewTitle.setText(displayItem4.getTitle());
                    this.mSongInfo = (List) Optional.of(musicChart).map(MusicChart::getChartInfoEx).map(ChartInfoEx::getSongSimpleInfos).orElse(Collections.emptyList());
                    if (this.mSongInfo.isEmpty()) {
                        ToastHelper.showToastRes(com.huawei.belderel.R.string.value_not_available);
                        showErrorState();
                        return;
                    }
                    // There is no second emptiness check here; showSongList does that check
                    // itself, so a chart with no TV songs still ends in the error view.
                    this.mSongInfo = filterTvSongs(this.mSongInfo);
                    String picUrl3 = Optional.of(musicChart).map(MusicChart::getChartInfoEx).map(ChartInfoEx::getChartInfo).map(ChartInfo::getPicture).map(Picture::getBigImgURL).orElse("");
                    // Null count and description leave the total-time text empty and hide the
                    // short description.
                    showSongList(null, null, this.mSongInfo, picUrl3);
                    this.mImageBtnPlayAll.setOnClickListener(new DisplayItemClickListener(this, displayItem4));
                    return;
                }
                return;
            }
            return;
        }
        if (serializable instanceof AudioBookDetail) {
            AudioBookDetail audioBookDetail = (AudioBookDetail) serializable;
            // Audiobook chapters are not filtered for TV, and mSongInfo is set before the display
            // item is checked.
            this.mSongInfo = (List) Optional.of(audioBookDetail).map(AudioBookDetail::getAudioBookInfoEx).map(ex -> ex.getSimpleInfoList()).orElse(Collections.emptyList());
            if (this.mSafeIntent.getSerializableExtra("displayItem") instanceof DisplayItem) {
                DisplayItem displayItem5 = (DisplayItem) this.mSafeIntent.getSerializableExtra("displayItem");
                if (displayItem5 != null) {
                    this.mTextViewTitle.setText(displayItem5.getTitle());
                    // The count comes from the book's totalCount string, not from the list size;
                    // when that field is missing, "0" is parsed, giving the zero-quantity plural.
                    int totalCount = NumberUtils.parseInt(Optional.of(audioBookDetail).map(AudioBookDetail::getAudioBookInfoEx).map(ex -> ex.getAudioBookInfo()).map(info -> info.getTotalCount()).orElse("0"));
                    String songCounts2 = getResources().getQuantityString(com.huawei.belderel.R.plurals.number_of_songs, totalCount, Integer.valueOf(totalCount));
                    String description3 = Optional.of(audioBookDetail).map(AudioBookDetail::getAudioBookInfoEx).map(ex -> ex.getAudioBookInfo()).map(info -> info.getDescription()).orElse("");
                    String albumArt = Optional.of(audioBookDetail).map(AudioBookDetail::getAudioBookInfoEx).map(ex -> ex.getAudioBookInfo()).map(info -> info.getPicture()).map(Picture::getBigImgURL).orElse("");
                    showSongList(songCounts2, description3, this.mSongInfo, albumArt);
                    this.mImageBtnPlayAll.setOnClickListener(new DisplayItemClickListener(this, displayItem5));
                    return;
                }
                return;
            }
            return;
        }
        // Any other result type shows a toast and then runs the full back handling of
        // onBackPressed.
        LogUtil.logWarning(TAG, "content type not available yet");
        ToastHelper.showToastRes(com.huawei.belderel.R.string.personal_account_content);
        onBackPressed();
    }

    /**
     * Both list paths share this setup: a vertical, non-reversed layout manager (1 is VERTICAL), a
     * fixed-size hint, and nested scrolling off so the list does not hand scrolls to a parent.
     */
    public final void setupRecyclerView(SongListAdapter songListAdapter, LinearLayoutManager layoutManager) {
        this.mRecyclerViewSongList.setLayoutManager(layoutManager);
        this.mRecyclerViewSongList.setHasFixedSize(true);
        this.mRecyclerViewSongList.setNestedScrollingEnabled(false);
        this.mRecyclerViewSongList.setAdapter(songListAdapter);
    }

    public final void loadPoster(String url) {
        // An empty url returns before mPosterUrl is touched, so an earlier poster url is kept.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.mPosterUrl = url;
        // mPosterUrl is stored before this liveness check, so it is set even when no image request
        // starts.
        if (!BizItemViewUtils.isContextAlive(this.mContext)) {
            return;
        }
        // The poster bitmap becomes the blurred page background.
        RequestBuilder<Bitmap> bitmapRequest = com.bumptech.glide.Glide.with(this.mContext).asBitmap().load(url);
        // A 300 ms fade for the bitmap delivered to AlbumArtTarget; with cross-fade disabled, the
        // old drawable is not faded out while the new one fades in.
        DrawableCrossFadeFactory bitmapCrossFade = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
        bitmapRequest.transition(BitmapTransitionOptions.withCrossFade(bitmapCrossFade)).into(new AlbumArtTarget(this));
        // The poster itself is shown with rounded corners and a cross-fade.
        RequestBuilder<Drawable> posterRequest = com.bumptech.glide.Glide.with(this).load(url)
                .apply(new RequestOptions().transform(new RoundedBitmapTransform(this.mContext.getResources().getDimension(com.huawei.belderel.R.dimen.w_16))));
        // The poster view gets a slower 500 ms fade, and its corners are rounded by the w_16
        // dimension in pixels.
        DrawableCrossFadeFactory drawableCrossFade = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(false).build();
        posterRequest.transition(DrawableTransitionOptions.withCrossFade(drawableCrossFade)).into(this.mImageView);
    }

    /**
     * Reached through onPosterBitmapLoaded. A null bitmap leaves the current background unchanged.
     */
    public final void setBlurredBackground(Bitmap resource) {
        if (resource == null) {
            LogUtil.logInfo(TAG, "resource invalid");
            return;
        }
        // Blurs with radius 25, then multiplies by a fixed color filter so the background is
        // darker than the poster and the text on top stays readable.
        Bitmap bitmap = BlurHelper.blur(getBaseContext(), resource, 25);
        Drawable bitmapDrawable = new BitmapDrawable(this.mContext.getResources(), bitmap);
        bitmapDrawable.setColorFilter(-7829368, PorterDuff.Mode.MULTIPLY);
        this.mFrameMainLayout.setBackground(bitmapDrawable);
    }

    // Keeps the songs whose device types include TV; skips songs without device types.
    public final List<SongSimpleInfo> filterTvSongs(List<SongSimpleInfo> songSimpleInfos) {
        // The order of the input is kept. An entry is dropped when its contentExInfo does not
        // parse to an object or has no "deviceTypes" key.
        List<SongSimpleInfo> result = new ArrayList<>(songSimpleInfos.size());
        Iterator<SongSimpleInfo> it = songSimpleInfos.iterator();
        while (it.hasNext()) {
            SongSimpleInfo info = it.next();
            JSONObject extObj = JsonUtils.parseJsonObject(info.getContentExInfo());
            if (extObj == null || extObj.get("deviceTypes") == null) {
                continue;
            }
            JSONArray deviceTypeArr = extObj.getJSONArray("deviceTypes");
            // For example, {"deviceTypes":["PHONE","TV"]} keeps the song and
            // {"deviceTypes":["PHONE"]} drops it; the match is on the exact string "TV".
            if (deviceTypeArr.contains("TV")) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Used by the album, playlist, chart and audiobook branches. An empty list shows a toast and
     * the error view, and nothing else is set.
     */
    public final void showSongList(String songCounts, String shortDesc, List<SongSimpleInfo> songInfo, String posterUrl) {
        if (songInfo.isEmpty()) {
            ToastHelper.showToastRes(com.huawei.belderel.R.string.value_not_available);
            showErrorState();
            return;
        }
        SongListAdapter songListAdapter = new SongListAdapter(this, songInfo);
        // Each song row click goes to a SongClickListener bound to this activity; the artist
        // branch sets the same listener through bindSongClickListener.
        songListAdapter.actionListener = new SongClickListener(this);
        setupRecyclerView(songListAdapter, new LinearLayoutManager(this, 1, false));
        this.mTextViewSumTime.setText(songCounts);
        // An empty or null description hides the view instead of leaving a blank line.
        if (!TextUtils.isEmpty(shortDesc)) {
            this.mTextViewShortDesc.setText(shortDesc);
        } else {
            this.mTextViewShortDesc.setVisibility(8);
        }
        loadPoster(posterUrl);
    }

    public final void bindSongClickListener(SongListAdapter adapter) {
        adapter.actionListener = new SongClickListener(this);
    }

    /**
     * Static so callers outside this class can end the loading state; if either view is missing,
     * both are left as they are and a log line is written.
     */
    public static void hideLoading(MusicInfoActivity activity) {
        if (activity.mLoadingView == null || activity.mLoadingLayout == null) {
            LogUtil.logInfo(TAG, "mLoadingView or mLoadingLayout is null");
            return;
        }
        LogUtil.logWarning(TAG, "stop Animation");
        activity.mLoadingView.setVisibility(8);
        activity.mLoadingLayout.setVisibility(8);
    }

    public final void showConnectTimeout() {
        // The toast uses the application context and is skipped when that context is null; the
        // back handling runs either way.
        Context context = AppEnvironment.appContext;
        if (context != null) {
            ToastHelper.showToast(context.getString(com.huawei.belderel.R.string.connect_timeout), 0);
        }
        onBackPressed();
    }

    // Builds "[clickedId,otherId,...]" with the clicked song first.
    public final String buildContentIdList(SongSimpleInfo songInfo) {
        String clickedSongId = songInfo.getContentID();
        // With an empty clicked id or no loaded list, "" is returned.
        if (TextUtils.isEmpty(clickedSongId) || this.mSongInfo == null) {
            LogUtil.logInfo(TAG, "song info invalid");
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder("[").append(clickedSongId);
        // Empty ids, null entries and every entry equal to the clicked id are skipped, so the
        // clicked song appears only once, at the front. For example, clicking "b" in [a, b, c]
        // gives "[b,a,c]"; ids are not quoted.
        for (SongSimpleInfo info : this.mSongInfo) {
            if (info != null) {
                String songId = info.getContentID();
                if (!TextUtils.isEmpty(songId) && !TextUtils.equals(songId, clickedSongId)) {
                    stringBuilder.append(",");
                    stringBuilder.append(songId);
                }
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Opens the player for the whole item, not just one song. The poster url is written into
     * mDisplayItem first, so the player gets the poster loaded here, and startUrl tells it where
     * to begin.
     */
    public static void playWithStartUrl(MusicInfoActivity activity, String startUrl) {
        activity.mDisplayItem.setPosterUrl(activity.mPosterUrl);
        Bundle bundle = new Bundle();
        bundle.putSerializable("displayItem", activity.mDisplayItem);
        bundle.putSerializable("from", activity.fromWhere);
        bundle.putString("startUrl", startUrl);
        Intent intent = new Intent(activity.mContext, MusicPlayActivity.class);
        intent.putExtras(bundle);
        GeneralUtils.startActivitySafe(TAG, activity.mContext, intent);
    }
}
