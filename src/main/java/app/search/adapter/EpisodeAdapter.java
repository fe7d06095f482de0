/*
 * Binds the rows of a RecyclerView detail page for one on-demand title or one live channel,
 * picking a holder per row from each content entry's type code. The constructor reads only the
 * first entry to choose VOD or live mode and the volume list that drives episode buttons and
 * playback. Binding fills a brief or live-score header, an episode row with per-episode and
 * ten-episode page buttons, and a recommendation row fetched over the network. Episode clicks
 * update currentEpisode, message the TV and may call gotoPlay, which starts PlayActivity or sends
 * a launch message. Shared fields and the static clickLocked flag link these steps.
 */
package app.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import app.migration.CapabilityChecker;
import app.device.FloatServiceController;
import app.device.dialog.HdControlCommands;
import app.blur.NumberUtils;
import app.blur.SdkUtils;
import app.auth.CloudSearchHelper;
import app.blur.PageContentHelper;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.VodHelper;
import app.blur.ScreenUtils;
import app.blur.DensityUtils;
import app.blur.LogUtil;
import app.blur.FeatureSetManager;
import app.common.util.GeneralUtils;
import app.common.ui.util.AppEnvironment;
import app.domain.grs.DomainManager;
import app.log.Helpers;
import app.listitem.NamedPair;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.PlayActivity;
import com.huawei.belnevex.launcher.data.EpisodeDetailContent;
import com.huawei.belnevex.launcher.data.VideoBrief;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.LiveDetail;
import com.huawei.belnevex.launcher.data.entity.VodIdDetails;
import com.huawei.belnevex.launcher.data.entity.v2.Artist;
import com.huawei.belnevex.launcher.data.entity.v2.Background;
import com.huawei.belnevex.launcher.data.entity.v2.PictureVolume;
import com.huawei.belnevex.launcher.data.entity.v2.SpVodId;
import com.huawei.belnevex.launcher.data.entity.v2.VerticalPosterVolume;
import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;
import com.huawei.belnevex.launcher.data.entity.v2.Volume;
import com.huawei.belnevex.launcher.data.entity.video.VodList;
import com.huawei.belnevex.launcher.data.entity.video.VodRecommResults;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.EpisodeChooseButtonLayout;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * 剧集详情页列表的 Adapter，按条目类型展示简介、选集和推荐内容。
 */
public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "Ca";

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the value
     * 3 produces either a ChannelHolder or a BriefHolder depending on isLive, so one code serves
     * both header layouts.
     */
    private static final int PRODUCTOR_VIEW = 0;

    private static final int EPISODE_BUTTON_VIEW = 4;

    private static final int EPISODE_BRIEF_MAIN = 3;

    private static final int EPISODE_RECOMM_VIEW = 5;

    /**
     * Static, so it is shared by every adapter instance in the process; it is set through
     * setClickLock when a live row with status 2 is bound and cleared directly after click
     * handlers finish or listeners are attached.
     */
    public static boolean clickLocked = false;

    /**
     * Filled while building the per-volume buttons of the numbered layout; page buttons read its
     * first element's width to estimate scroll offsets and skip their click work entirely while it
     * is null or empty.
     */
    public List<EpisodeChooseButtonLayout> volumeButtons; // 选集按钮为剧集名的情况

    /**
     * Holds the ten-episode page buttons from buildNumberButtons; an episode click reads the first
     * button's width to compute how far to scroll the quick-choose strip and highlights the page
     * containing the clicked episode.
     */
    public List<Button> numberButtons; // 选集按钮为数字的情况

    /**
     * Assigned in the ButtonHolder constructor or through setChooseScroll; page-button clicks
     * search it for the episode button whose id equals the first episode of the page and scroll it
     * to that button.
     */
    public HorizontalScrollView chooseScroll; // 选集按钮的滚动view

    /**
     * Assigned in the ButtonHolder constructor or through setQuickChooseScroll; scrolled
     * horizontally when an episode button is clicked so the matching page button comes into view.
     */
    public HorizontalScrollView quickChooseScroll; // 快速选择的滚动view

    /**
     * Set from the VideoBrief while the brief row is bound; the button row compares it to string
     * codes such as "3", "36", "5", "6", "8" and "27" to choose labels, layout and which buttons
     * to build.
     */
    public String categoryType; // 影视类型

    /**
     * Copied from vodInfo while binding the brief row; the value "1" hides the whole
     * episode-choice area in the button row.
     */
    public String shortVideoFlag; // 是否是短视频

    public CountDownTimer countDownTimer;

    /**
     * Chooses the last argument of the episode-select command gotoPlay sends when isTencent is set
     * and the float service is not shown: true sends "1", false sends "2".
     */
    public boolean clickedOnce = false;

    /**
     * In VOD mode the constructor stores the first VodInfo of the first content entry; in live
     * mode binding a name-labelled button row replaces it with the first non-null VOD of the live
     * detail, or an empty VodInfo.
     */
    public VodInfo vodInfo = null;

    /**
     * In live mode, the first entry of the first content's live channel list; its status code
     * decides header text, whether volumes exist and whether gotoPlay proceeds.
     */
    public LiveDetail liveDetail = null; // LiveChannel中包含的LiveDetail

    /**
     * Read and written only through the static isPending and setPending helpers.
     */
    public boolean pending = false;

    /**
     * One-based episode number; sendPlayMessage sets it to the clicked position plus one and
     * gotoPlay subtracts one again to index the volume list.
     */
    public int currentEpisode = 1; // 当前集

    /**
     * Filled with the first background picture URL when the brief or channel header is bound;
     * buildVolumeAdapter uses it as the fallback picture for volumes without their own background.
     */
    public String backgroundUrl = ""; // 背景图片的url

    /**
     * Sum of both numeric artist scores, recomputed by bindScore whenever both scores are
     * digit-only; otherwise it keeps its previous value.
     */
    public int scoreSum = 0;

    public Context context;

    /**
     * Parallel to numberUnitWeights: entry i is the unit label appended after dividing the play
     * count by weight i.
     */
    public String[] numberUnits; // 播放数单位

    /**
     * Divisors for the play count; the brief binding keeps the last weight not above the count, so
     * the resource array has to be in ascending order for the largest fitting unit to win.
     */
    public int[] numberUnitWeights; // 播放数单位对应的数值

    public List<EpisodeDetailContent> episodes;

    public DisplayItem displayItem;

    public String url;

    /**
     * Chooses the external-app launch paths in gotoPlay and hides the episode-choice row entirely
     * when set.
     */
    public boolean isTencent; // 当前用户指定播放腾讯视频

    /**
     * Creation timestamp in milliseconds; gotoPlay delays its full-screen message until at least
     * 1500 ms have passed since this moment.
     */
    public long createTime; // adapter 创建的时间

    /**
     * Set by the constructor from whether the first content entry carries a live channel list;
     * every branch in binding and playback splits on it.
     */
    public boolean isLive = false; // 展示的是否是直播

    /**
     * Episodes shown as buttons and indexed by currentEpisode; stays null when the first entry is
     * null, when the first live detail is null, or when the live status is 1.
     */
    public List<Volume> volumes;

    /**
     * Requires a non-empty list whose first entry carries either VOD info or a live channel list;
     * an empty list, a VOD entry without VodInfo, or an empty live list throws
     * IllegalArgumentException out of the constructor.
     */
    public EpisodeAdapter(Context context, List<EpisodeDetailContent> episodes, DisplayItem item, String url, boolean isTencent) {
        LogUtil.logTrace(TAG, "entering episodeadapter constructor");

        // A null context falls back to the application context, and every later resource, string
        // and service call goes through this field.
        this.context = Optional.ofNullable(context).orElse(AppEnvironment.appContext);
        // Both unit arrays are loaded once here; the brief binding indexes them in parallel, so
        // they must have equal length.
        this.numberUnits = this.context.getResources().getStringArray(R.array.number_unit_name);
        this.numberUnitWeights = this.context.getResources().getIntArray(R.array.number_unit_weight);

        this.episodes = episodes;
        this.displayItem = item;
        this.url = url;
        this.isTencent = isTencent;
        // Recorded before any validation, so even a constructor that returns early sets the
        // reference point used by gotoPlay's 1500 ms delay.
        this.createTime = System.currentTimeMillis();
        // Only IndexOutOfBoundsException is caught here; the IllegalArgumentExceptions thrown
        // inside this block propagate to whoever creates the adapter.
        try {
            if (this.episodes == null || this.episodes.isEmpty()) {
                throw new IllegalArgumentException("wrong lists parameter");
            }

            if (this.episodes.size() <= 0) {
                return;
            }
            // A null first entry returns with isLive false, vodInfo null and volumes null, so
            // binding later only logs for rows that need VOD data.
            if (this.episodes.get(0) == null) {
                return;
            }

            // A non-null live channel list, even an empty one, selects live mode; a null list
            // means the entry describes an on-demand title.
            List<LiveDetail> liveChannel = this.episodes.get(0).getLiveChannel();
            if (liveChannel == null) {
                List<VodInfo> vodInfoList = this.episodes.get(0).getVodNew().getVodInfo();
                if (vodInfoList != null && !vodInfoList.isEmpty()) { // 正常的vod剧
                    this.vodInfo = vodInfoList.get(0);
                    this.isLive = false;
                } else {
                    throw new IllegalArgumentException("No valid vod info");
                }
            } else {
                if (liveChannel.isEmpty()) {
                    throw new IllegalArgumentException("No valid live details");
                } else {
                    // A null first live detail returns early with isLive already true and volumes
                    // left null.
                    this.liveDetail = liveChannel.get(0);
                    this.isLive = true;
                    if (this.liveDetail == null) {
                        LogUtil.logInfo(TAG, "No live detail info");
                        return;
                    }
                }
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            LogUtil.logInfo(TAG, "vodInfo does not exist");
        }

        // Volume choice: VOD mode uses the title's main volumes; live mode uses clip volumes only
        // when the live status is not 1, and since vodInfo is still null here in live mode, they
        // come from the live detail's VOD list.
        List<Volume> newVolumes = null;
        if (this.isLive) {
            if (this.liveDetail.getLiveStatus() != 1) {
                if (this.vodInfo != null) {
                    newVolumes = this.vodInfo.getClipVolume();
                } else {
                    // Example: a VOD list [null, A, B] yields A's clip volumes; a null list or one
                    // holding only nulls yields null volumes.
                    newVolumes = Optional.ofNullable(this.liveDetail.getVodList())
                            .flatMap(arrays -> arrays.stream().filter(Objects::nonNull).findFirst())
                            .map(VodInfo::getClipVolume).orElse(null);
                }
            }
        } else {
            newVolumes = this.vodInfo.getVolume();
        }
        this.volumes = newVolumes;
    }

    /**
     * Static forwarder that hands recommendation results and their holder to bindRecomm.
     */
    public static void dispatchRecomm(EpisodeAdapter adapter, VodRecommResults results, RecommHolder holder) {
        adapter.bindRecomm(results, holder);
    }

    /**
     * Returns the value it stores so the call can be used inside an expression.
     */
    public static boolean setPending(EpisodeAdapter adapter, boolean pending) {
        adapter.pending = pending;
        return pending;
    }

    /**
     * One row per content entry, including entries that are null.
     */
    @Override
    public int getItemCount() {
        return this.episodes.size();
    }

    /**
     * Maps the entry's type code to a view type: 0, 3, 4 and 5 map to themselves and any other
     * code maps to 0; a null list, out-of-range position or null entry yields 1, for which
     * onCreateViewHolder returns null.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (this.episodes == null || position >= this.episodes.size() || this.episodes.get(position) == null) {
            return type;
        }
        LogUtil.logTrace(TAG, "getItemViewType " + this.episodes.get(position).getType());
        switch (this.episodes.get(position).getType()) {
            case 0: {
                type = PRODUCTOR_VIEW;
                LogUtil.logTrace(TAG, "PRODUCTOR_VIEW " + this.episodes.get(position).getType());
            }
            break;
            case 3: {
                type = EPISODE_BRIEF_MAIN;
                LogUtil.logTrace(TAG, "EPISODE_BRIEF_MAIN");
            }
            break;
            case 4: {
                type = EPISODE_BUTTON_VIEW;
                LogUtil.logTrace(TAG, "EPISODE_BUTTON_VIEW");
            }
            break;
            case 5: {
                type = EPISODE_RECOMM_VIEW;
            }
            break;
            default: {
                type = PRODUCTOR_VIEW;
            }
        }
        return type;
    }

    /**
     * Fills a holder according to its class: button and recommendation rows first, then the VOD
     * brief header, then the live channel header; it reads and writes adapter fields that click
     * handlers and gotoPlay later rely on.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A null holder is logged and ignored.
        if (viewHolder == null) {
            LogUtil.logInfo(TAG, "viewHolder in onBindViewHolder is null.");
            return;
        }

        LogUtil.logWarning(TAG, "viewholder type:" + viewHolder.getClass());

        // With a null content list nothing is bound; the nested checks only log which model is
        // missing.
        if (this.episodes == null) {
            if (this.isLive) {
                if (this.liveDetail == null) {
                    LogUtil.logInfo(TAG, "live channel is null");
                }
            } else {
                if (this.vodInfo == null) {
                    LogUtil.logInfo(TAG, "vod info is null");
                    return;
                }
            }
        } else if (position >= 0 && position < this.episodes.size()) {
            // Left padding from ScreenUtils is applied only when non-zero; the recommendation
            // branch later overrides it with a different padding value.
            int w100correctPadding = ScreenUtils.getWidthWithViewPadding(this.context);
            if (w100correctPadding != 0) {
                viewHolder.itemView.setPadding(w100correctPadding, 0, 0, 0);
            }
            // Holders that are neither brief nor channel headers are handled here; headers fall
            // through to the isLive branches further down.
            boolean isBriefHolder = viewHolder instanceof BriefHolder;
            if (!isBriefHolder && !(viewHolder instanceof ChannelHolder)) {
                if (viewHolder instanceof ButtonHolder) {
                    ButtonHolder buttonHolder = (ButtonHolder) viewHolder;
                    // Count used when any link of the optional chains below is null.
                    Integer defaultEpisodeNum = 0;
                    int episodeNum;
                    // VOD rows take the episode count from the row's VideoBrief sum; live rows
                    // count the clip volumes of the first non-null VOD of the first non-null live
                    // detail in this row.
                    if (!this.isLive) {
                        episodeNum = Optional.ofNullable(this.episodes.get(position))
                                .map(EpisodeDetailContent::getVideoBrief).map(VideoBrief::getSum)
                                .orElse(defaultEpisodeNum);
                    } else {
                        episodeNum = Optional.ofNullable(this.episodes.get(position))
                                .map(EpisodeDetailContent::getLiveChannel)
                                .flatMap(arrays -> arrays.stream().filter(Objects::nonNull).findFirst())
                                .map(LiveDetail::getVodList)
                                .flatMap(arrays -> arrays.stream().filter(Objects::nonNull).findFirst())
                                .map(VodInfo::getClipVolume).map(List::size).orElse(defaultEpisodeNum);
                    }
                    // The choose area is filled only when isTencent is false, shortVideoFlag and
                    // categoryType are not "1" and vodInfo exists; any failing condition hides
                    // both labels in the final else branch.
                    if (!this.isTencent && !"1".equals(this.shortVideoFlag) && !"1".equals(this.categoryType)
                            && this.vodInfo != null) {
                        // A count of zero or less hides both the choose label and the update
                        // label; otherwise the choose label is shown and the update label depends
                        // on vodInfo's own sum.
                        if (episodeNum <= 0) {
                            buttonHolder.chooseText.setVisibility(View.GONE);
                            buttonHolder.updatedText.setVisibility(View.GONE);
                        } else {
                            buttonHolder.chooseText.setVisibility(View.VISIBLE);

                            // The update label uses vodInfo's sum, not the row's episode count; a
                            // sum of zero or less hides the label.
                            int episodeNumUpdate = this.vodInfo.getSum();
                            if (episodeNumUpdate <= 0) {
                                LogUtil.logInfo(TAG, "episode update value invalid");
                                buttonHolder.updatedText.setVisibility(View.GONE);
                            } else {
                                String updateValue = "";
                                // Category "3" in VOD mode formats the plain update string; other
                                // categories use the unit variant, both with the sum as argument.
                                if ("3".equals(this.categoryType) && !this.isLive) {
                                    updateValue = this.context.getString(com.huawei.belderel.R.string.episode_update_tips, Integer.valueOf(episodeNumUpdate));
                                } else if (!"1".equals(this.categoryType)) {
                                    updateValue = this.context.getString(com.huawei.belderel.R.string.episode_update_tips_unit, Integer.valueOf(episodeNumUpdate));
                                }
                                buttonHolder.updatedText.setText(updateValue);
                                buttonHolder.updatedText.setVisibility(View.VISIBLE);
                            }
                        }
                        if (position >= 0 && position < this.episodes.size()) {
                            if ("1".equals(this.categoryType)) {
                                int sumVip = this.episodes.get(position).getVideoBrief().getSum();
                                if (sumVip >= 0) {
                                    buttonHolder.volumeList.setVisibility(View.VISIBLE);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    buttonHolder.volumeList.setLayoutManager(linearLayoutManager);
                                    LinkedList<NamedPair> items = new LinkedList<>();
                                    List<Volume> vodOriginVolume = this.vodInfo.getVolume();
                                    if (vodOriginVolume.size() == 1) {
                                        LogUtil.logWarning(TAG, "no background poster for movie which has only one episode");
                                    } else if (vodOriginVolume.size() < 1) {
                                        // 没有正片时，用预告、花絮和片段拼成列表
                                        int size2 = 0;
                                        List<Volume> allVolumes = new ArrayList<>(100);
                                        if (!this.vodInfo.getTrailerVolume().isEmpty()) {
                                            allVolumes.addAll(this.vodInfo.getTrailerVolume());
                                            size2 = 0 + this.vodInfo.getTrailerVolume().size();
                                        }
                                        if (!this.vodInfo.getClipVolume().isEmpty()) {
                                            allVolumes.addAll(this.vodInfo.getClipVolume());
                                            size2 += this.vodInfo.getClipVolume().size();
                                        }
                                        if (!this.vodInfo.getCutVolume().isEmpty()) {
                                            allVolumes.addAll(this.vodInfo.getCutVolume());
                                            size2 += this.vodInfo.getCutVolume().size();
                                        }
                                        this.vodInfo.setVolume(allVolumes);
                                        EpisodeAdapter2 adapter = buildVolumeAdapter(size2, items, allVolumes);
                                        buttonHolder.volumeList.setAdapter(adapter);
                                    } else if (sumVip <= vodOriginVolume.size()) {
                                        EpisodeAdapter2 adapter = buildVolumeAdapter(sumVip, items, vodOriginVolume);
                                        buttonHolder.volumeList.setAdapter(adapter);
                                    }
                                }
                            } else if (!"27".equals(this.categoryType) && !"8".equals(this.categoryType)
                                    && !"5".equals(this.categoryType) && !"6".equals(this.categoryType)) {
                                // With no volumes no per-volume buttons are built, but page
                                // buttons may still be created below from the episode count.
                                if (this.volumes != null && !this.volumes.isEmpty()) {
                                    View itemView = buttonHolder.itemView;
                                    // prepareLayout removes the buttons of any earlier bind so
                                    // rebinding does not duplicate them; the 80 dp end padding
                                    // leaves room after the last button.
                                    LinearLayout layout = prepareLayout(buttonHolder);
                                    layout.setPadding(0, 0, DensityUtils.dpToPx(this.context, 80), 0);
                                    int num = this.volumes.size();
                                    List<EpisodeChooseButtonLayout> buttons = new ArrayList<>(num);
                                    // One button per volume; each gets the volume's own index as
                                    // view id so page-button clicks can find the first episode of
                                    // a page through findViewById.
                                    for (int index = 0; index <= num - 1; index++) {
                                        buttons.add(index, new EpisodeChooseButtonLayout(itemView.getContext()));
                                        EpisodeChooseButtonLayout button = buttons.get(index);
                                        int volumeIndex = getVolumeIndexAt(index);
                                        if (layout.findViewById(volumeIndex) != null) {
                                            button.setId(View.generateViewId());
                                        }
                                        // The id written last is the volume index, so any
                                        // generated id set just above is replaced.
                                        button.setId(volumeIndex);
                                        button.setEpisodeTextSize(1, 12.0f);
                                        button.setButtonBackgroundResource(R.drawable.episode_list_button);
                                        button.setTextColor(itemView.getResources().getColor(R.color.white, this.context.getTheme()));
                                        // A title-level pay type of 2 stamps every button; a
                                        // per-volume pay type of 1 only forces that button
                                        // visible.
                                        if (this.vodInfo.getPayType() == 2) {
                                            button.setPayTypeText(this.context.getResources().getString(com.huawei.belderel.R.string.pay_stamp));
                                            button.setStampBackgroundResource(R.drawable.episode_pay_stamp_bg);
                                        }
                                        // Volumes with any other per-volume pay type keep the
                                        // default visibility of a new button.
                                        if (this.volumes.get(index).getVolumePayType() == 1) {
                                            button.setVisibility(View.VISIBLE);
                                        }
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                                        // Categories other than "3" and "36" get fixed 60 dp
                                        // buttons with two-digit labels, e.g. volume index 7
                                        // becomes "07"; those two categories get wrap-content
                                        // buttons with 25 px side padding and the localized
                                        // episode string.
                                        if (!"3".equals(this.categoryType) && !"36".equals(this.categoryType)) {
                                            params.width = DensityUtils.dip2px(itemView.getContext(), 60.0f);
                                            button.setText(String.format(Locale.ROOT, "%02d", Integer.valueOf(volumeIndex)));
                                            button.setPadding(0, 0, 0, 0);
                                        } else {
                                            button.setPadding(25, 0, 25, 0);
                                            params.width = -2;
                                            button.setText(this.context.getString(com.huawei.belderel.R.string.number_episode, Integer.valueOf(volumeIndex)));
                                        }
                                        params.height = DensityUtils.dip2px(itemView.getContext(), 33.0f);
                                        // An 8 dp gap precedes every button except the first.
                                        if (index > 0) {
                                            params.leftMargin = DensityUtils.dip2px(itemView.getContext(), 8.0f);
                                        }
                                        layout.addView(buttons.get(index), params);
                                        // Reassigned on each iteration, so after the loop the
                                        // field holds the complete list built here.
                                        this.volumeButtons = buttons;
                                    }

                                    // Each button's tag is its list position; the listener works
                                    // with that position rather than with the volume index.
                                    for (int index = 0; index <= buttons.size() - 1; index++) {
                                        buttons.get(index).setTag(Integer.valueOf(index));
                                        final int finalIndex = index;
                                        buttons.get(index).setOnClickListener(v -> {
                                            // The list position is sent, so currentEpisode becomes
                                            // position plus one even when volume indexes skip
                                            // numbers.
                                            sendPlayMessage(finalIndex);
                                            int volumeIndex = getVolumeIndexAt(finalIndex);
                                            String episodeLabel;
                                            if (!"3".equals(this.categoryType) && !"36".equals(this.categoryType)) {
                                                episodeLabel = String.format(Locale.ROOT, "%02d", Integer.valueOf(volumeIndex));
                                                // Page of the clicked episode in groups of ten:
                                                // indexes 1 to 10 give 0, 11 to 20 give 1; e.g. 20
                                                // gives 20 / 10 - 1 = 1, while 23 gives 2.
                                                int currPos = volumeIndex % 10 != 0 ? volumeIndex / 10 : (volumeIndex / 10) - 1;
                                                if (this.numberButtons != null && !this.numberButtons.isEmpty()) {
                                                    float firstButtonWidth = this.numberButtons.get(0).getWidth();
                                                    int roundWidth = Math.round(firstButtonWidth);
                                                    // One scroll step is seven page buttons plus their 8
                                                    // dp gaps, applied once per 80 episodes; e.g. width
                                                    // 100 px, gap 12 px and volume index 85 give 112 × 7
                                                    // = 784 and 85 / 80 = 1, so the strip scrolls to x =
                                                    // 784.
                                                    int pageWidth = (DensityUtils.dip2px(itemView.getContext(), 8.0f) + roundWidth) * 7;
                                                    this.quickChooseScroll.scrollTo(volumeIndex / 80 * pageWidth, 0);
                                                    highlightButton(this.numberButtons, currPos);
                                                }
                                            } else {
                                                episodeLabel = this.context.getResources().getString(com.huawei.belderel.R.string.number_episode, Integer.valueOf(volumeIndex));
                                            }
                                            // The selected label is rebuilt as a span coloured
                                            // blue_episode with the playing icon, sized to 75 % of
                                            // the button's text size, e.g. 32 px text gives a 24
                                            // px keyword size.
                                            float textSize = buttons.get(finalIndex).getTextSize();
                                            Map<String, Integer> episodeLabelSpanParamColor = new HashMap<>(16);
                                            episodeLabelSpanParamColor.put("textColor", R.color.blue_episode);
                                            episodeLabelSpanParamColor.put("textIcon", R.drawable.ic_playing);
                                            SpannableString episodeLabelSpan = CloudSearchHelper.buildSizedKeywordSpan(this.context,
                                                    episodeLabelSpanParamColor, episodeLabel, episodeLabel.length(),
                                                    Math.round(textSize * 0.75f));
                                            buttons.get(finalIndex).setText(episodeLabelSpan);
                                            buttons.get(finalIndex).setGravity(Gravity.CENTER);
                                            // Every other button is reset to its plain label and
                                            // white text; labels come from vodInfo.getVolume(),
                                            // the same getter the constructor used to fill volumes
                                            // in VOD mode.
                                            for (int currPos = 0; currPos <= buttons.size() - 1; currPos++) {
                                                if (currPos == finalIndex) {
                                                    LogUtil.logWarning(TAG, "same btn, continue");
                                                } else {
                                                    if (!"3".equals(this.categoryType) && !"36".equals(this.categoryType)) {
                                                        buttons.get(currPos).setText(String.format(Locale.ROOT, "%02d",
                                                                Integer.valueOf(this.vodInfo.getVolume().get(currPos).getVolumeIndex())));
                                                    } else {
                                                        buttons.get(currPos).setText(this.context.getResources()
                                                                .getString(com.huawei.belderel.R.string.number_episode,
                                                                Integer.valueOf(this.vodInfo.getVolume().get(currPos).getVolumeIndex())));
                                                    }
                                                    buttons.get(currPos).setTextColor(buttons.get(finalIndex).getContext()
                                                            .getResources().getColor(R.color.white, this.context.getTheme()));
                                                    buttons.get(finalIndex).setGravity(Gravity.CENTER);
                                                }
                                            }
                                            // After updating labels, the click may switch the TV
                                            // to full-screen playback depending on device version
                                            // and feature flag.
                                            autoFullScreen();
                                        });
                                    }
                                } else {
                                    LogUtil.logInfo(TAG, "volumes invalid");
                                }
                                // Page buttons are built only for more than one episode and only
                                // for categories other than "3" and "36".
                                if (episodeNum <= 1) {
                                    LogUtil.logInfo(TAG, "no need to display");
                                } else if (!"3".equals(this.categoryType) && !"36".equals(this.categoryType)) {
                                    // The volume index that Helpers.elementFromEnd returns from
                                    // the volume list is preferred as page total when it lies
                                    // between 1 and 9999; otherwise the brief's count is used,
                                    // e.g. an index of 36 yields four page buttons.
                                    int episodeNumUpdate2 = ((Volume) Helpers.elementFromEnd(this.volumes, 1)).getVolumeIndex();
                                    if (episodeNumUpdate2 < 10000 && episodeNumUpdate2 > 0) {
                                        LogUtil.logInfo(TAG, "using episode updated value");
                                        buildNumberButtons(episodeNumUpdate2, buttonHolder, position);
                                    } else {
                                        buildNumberButtons(episodeNum, buttonHolder, position);
                                    }
                                }
                            } else {
                                // Name-labelled branch for categories 27, 8, 5 and 6.
                                EpisodeDetailContent content = this.episodes.get(position);
                                int nameEpisodeNum;
                                if (!this.isLive) {
                                    nameEpisodeNum = Optional.ofNullable(content)
                                            .map(EpisodeDetailContent::getVideoBrief).map(VideoBrief::getSum)
                                            .orElse(defaultEpisodeNum);
                                } else {
                                    // In live mode the count is the clip volume size of the live
                                    // detail's first non-null VOD.
                                    nameEpisodeNum = Optional.ofNullable(this.liveDetail).map(LiveDetail::getVodList)
                                            .flatMap(arrays -> arrays.stream().filter(Objects::nonNull).findFirst())
                                            .map(VodInfo::getClipVolume).map(List::size).orElse(defaultEpisodeNum);
                                    // vodInfo is replaced by that VOD, or by a new empty VodInfo,
                                    // so the getPayType call in the loop below always has an
                                    // object.
                                    this.vodInfo = Optional.ofNullable(this.liveDetail).map(LiveDetail::getVodList)
                                            .flatMap(arrays -> arrays.stream().filter(Objects::nonNull).findFirst())
                                            .orElse(new VodInfo());
                                }
                                View itemView = buttonHolder.itemView;
                                // A single episode or none produces no buttons in this branch.
                                if (nameEpisodeNum > 1) {
                                    LinearLayout layout = prepareLayout(buttonHolder);
                                    layout.setPadding(0, 0, DensityUtils.dpToPx(this.context, 80), 0);
                                    List<EpisodeChooseButtonLayout> btnList = new ArrayList<>(nameEpisodeNum);
                                    // Builds min(count, volumes.size()) buttons and none when
                                    // volumes is null, e.g. a count of 12 with 10 volumes yields
                                    // 10 buttons.
                                    for (int btnIndex = 0; this.volumes != null && btnIndex <= Math.min(nameEpisodeNum, this.volumes.size()) - 1; btnIndex++) {
                                        btnList.add(btnIndex, new EpisodeChooseButtonLayout(itemView.getContext()));
                                        btnList.get(btnIndex).setEpisodeTextSize(1, 12.0f);
                                        btnList.get(btnIndex).setButtonBackgroundResource(R.drawable.episode_list_button);
                                        // Ids here are position plus 2000, not volume indexes, so
                                        // page-button lookups by episode number do not match these
                                        // buttons.
                                        btnList.get(btnIndex).setId(btnIndex + 2000);
                                        btnList.get(btnIndex).setTextColor(itemView.getResources().getColor(R.color.white, this.context.getTheme()));
                                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 0);
                                        btnList.get(btnIndex).setPadding(25, 0, 25, 0);
                                        params2.width = -2;
                                        // Labels are volume names instead of numbers.
                                        btnList.get(btnIndex).setText(this.volumes.get(btnIndex).getVolumeName());
                                        params2.height = DensityUtils.dip2px(itemView.getContext(), 33.0f);
                                        // Same stamp rule as the numbered branch: title pay type 2
                                        // stamps every button, per-volume pay type 1 forces
                                        // visibility.
                                        if (this.vodInfo.getPayType() == 2) {
                                            btnList.get(btnIndex).setPayTypeText(this.context.getResources().getString(com.huawei.belderel.R.string.pay_stamp));
                                            btnList.get(btnIndex).setStampBackgroundResource(R.drawable.episode_pay_stamp_bg);
                                        }
                                        if (this.volumes.get(btnIndex).getVolumePayType() == 1) {
                                            btnList.get(btnIndex).setVisibility(View.VISIBLE);
                                        }
                                        if (btnIndex > 0) {
                                            params2.leftMargin = DensityUtils.dip2px(itemView.getContext(), 8.0f);
                                        }
                                        layout.addView(btnList.get(btnIndex), params2);
                                    }
                                    if (this.volumes != null && !this.volumes.isEmpty()) {
                                        if (this.volumes.get(0) != null) {
                                            for (int btnIndex = 0; btnIndex <= btnList.size() - 1; btnIndex++) {
                                                btnList.get(btnIndex).setTag(Integer.valueOf(btnIndex));
                                                final int selected = btnIndex;
                                                // Each listener captures its position; the label
                                                // reset loop below relies on btnList and volumes
                                                // having matching positions.
                                                btnList.get(btnIndex).setOnClickListener(v -> {
                                                    sendPlayMessage(selected);
                                                    // sendPlayMessage runs before this check, so a
                                                    // position past the current volume list still
                                                    // updates currentEpisode but leaves the labels
                                                    // unchanged.
                                                    if (selected >= 0 && this.volumes.size() > selected) {
                                                        String chooseLabel = this.volumes.get(selected).getVolumeName();
                                                        float choosetextSize = btnList.get(selected).getTextSize();
                                                        Map<String, Integer> componentStyle = new HashMap<>(16);
                                                        componentStyle.put("textColor", R.color.blue_episode);
                                                        componentStyle.put("textIcon", R.drawable.ic_playing);
                                                        // Same highlighted span as the numbered branch:
                                                        // blue_episode colour, playing icon, 75 % of the
                                                        // button's text size.
                                                        SpannableString spannableContent = CloudSearchHelper.buildSizedKeywordSpan(this.context,
                                                                componentStyle, chooseLabel, chooseLabel.length(),
                                                                Math.round(choosetextSize * 0.75f));
                                                        btnList.get(selected).setText(spannableContent);
                                                        btnList.get(selected).setGravity(Gravity.CENTER_HORIZONTAL);
                                                        // All other buttons get their plain volume name and
                                                        // white text back.
                                                        for (int other = 0; other <= btnList.size() - 1; other++) {
                                                            if (other != selected) {
                                                                btnList.get(other).setText(this.volumes.get(other).getVolumeName());
                                                                btnList.get(other).setTextColor(this.context.getResources()
                                                                        .getColor(R.color.white, this.context.getTheme()));
                                                                btnList.get(selected).setGravity(Gravity.CENTER);
                                                            }
                                                        }
                                                        autoFullScreen();
                                                    }
                                                });
                                            }
                                            // The global click lock is released once listeners are
                                            // attached, but only when the first volume is
                                            // non-null.
                                            clickLocked = false;
                                        }
                                    } else {
                                        LogUtil.logInfo(TAG, "handleBtnClickForNormal:volume is null");
                                    }
                                }
                            }
                        }
                    } else {
                        // Both labels are hidden when the choose area is not applicable to this
                        // title.
                        buttonHolder.chooseText.setVisibility(View.GONE);
                        buttonHolder.updatedText.setVisibility(View.GONE);
                    }
                } else if (viewHolder instanceof RecommHolder) {
                    // Recommendation rows use the W100 correction padding instead of the padding
                    // applied earlier.
                    viewHolder.itemView.setPadding(ScreenUtils.getW100CorrectionPadding(this.context), 0, 0, 0);
                    RecommHolder recommHolder = (RecommHolder) viewHolder;
                    // Request parameters carry fixed app, terminal, device and timestamp values
                    // and the language code zh.
                    Map<String, String> queryParam = Helpers.newHashMapPair(10, "appId", "YOUR_APP_ID", "terminalType", "HiTV-M1");
                    queryParam.put("deviceId", "YOUR_DEVICE_ID");
                    queryParam.put("ts", "1545383548016");
                    queryParam.put("i18n", "zh");
                    String vodId;
                    if (this.isLive) {
                        vodId = Optional.ofNullable(this.liveDetail).map(LiveDetail::getVodList)
                                .flatMap(arrays -> arrays.stream().filter(Objects::nonNull).findFirst())
                                .map(VodInfo::getVodId).orElse("");
                    } else {
                        vodId = Optional.ofNullable(this.vodInfo).map(VodInfo::getVodId).orElse("");
                    }
                    // With a VOD id the query asks entrance 4 for content related to that id,
                    // which JSONObject.quote escapes and wraps in quotes; without one, entrance 1
                    // is queried with no content id, both for page 0 of size 8.
                    if (!TextUtils.isEmpty(vodId)) {
                        queryParam.put("data",
                                "{\"subjectList\":[{\"entrance\":\"4\",\"contentType\":\"VOD\",\"contentID\":"
                                + JSONObject.quote(vodId)
                                + ",\"pageSize\":\"8\",\"pageNum\":\"0\",\"picType\":\"1\"}]}");
                    } else {
                        queryParam.put("data",
                                "{\"subjectList\":[{\"entrance\":\"1\",\"pageSize\":\"8\",\"pageNum\":\"0\",\"picType\":\"1\"}]}");
                    }
                    // A request is built against the url_video domain each time the row binds,
                    // runs on the RxJava io scheduler and is delivered on the Android main thread
                    // to RecommDataSubscriber, which holds this adapter and the holder.
                    Helpers.withRetry(1, 300,
                            RetrofitHelper.getHwVideoService(DomainManager.getInstance().getUrl("url_video")).getVideoRecomm(queryParam))
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RecommDataSubscriber(this, recommHolder));
                } else {
                    LogUtil.logInfo(TAG, "display style not found");
                }
            } else if (!this.isLive) { // 点播顶部主页
                // Only a BriefHolder is bound for VOD header rows; any other holder reaching this
                // branch is left untouched.
                if (isBriefHolder) {
                    BriefHolder briefHolder = (BriefHolder) viewHolder;
                    if (this.episodes.get(position).getVideoBrief() != null) {
                        VideoBrief videoBrief = this.episodes.get(position).getVideoBrief();
                        if (videoBrief != null) {
                            // categoryType and shortVideoFlag are assigned only here, so the
                            // button row shows the intended content only when this row has been
                            // bound before it.
                            this.categoryType = videoBrief.getCategoryType();
                            this.shortVideoFlag = this.vodInfo.getShortVideoFlag();
                            // Takes the first URL of the first background picture; when any list
                            // is null or empty backgroundUrl keeps its earlier value.
                            if (this.vodInfo.getPicture().getBackground() == null || this.vodInfo.getPicture().getBackground().isEmpty()) {
                                LogUtil.logInfo(TAG, "no background poster");
                            } else {
                                VerticalPosterVolume verticalPosterVolume = this.vodInfo.getPicture().getBackground().get(0);
                                if (verticalPosterVolume.getUrl() == null || verticalPosterVolume.getUrl().isEmpty()) {
                                    LogUtil.logInfo(TAG, "no background poster");
                                } else {
                                    this.backgroundUrl = verticalPosterVolume.getUrl().get(0);
                                }
                            }
                            // The poster is loaded with Glide into ViewBackgroundTarget, which
                            // receives both this adapter and the holder.
                            if (!TextUtils.isEmpty(this.backgroundUrl)) {
                                com.bumptech.glide.Glide.with(briefHolder.itemView.getContext()).asDrawable().load(this.backgroundUrl)
                                        .into(new ViewBackgroundTarget(this, briefHolder));
                            }

                            briefHolder.titleText.setText(videoBrief.getVodName());
                            String currentGrade = videoBrief.getScore();
                            // An empty score leaves the grade view with its existing text.
                            if (!TextUtils.isEmpty(currentGrade)) {
                                StringBuffer result = new StringBuffer(this.context.getResources().getString(com.huawei.belderel.R.string.grade, currentGrade) + " ");
                                briefHolder.gradeText.setText(result);
                            }
                            // Play count below 10000 shows the fixed less-than string; otherwise
                            // the last weight not above the count divides it, e.g. with weights
                            // 10000 and 100000000 a count of 123456 gives 12.3456, formatted by
                            // "####.#" to "12.3" plus the first unit.
                            int watchCount = videoBrief.getPlayNum();
                            String watchCountStr;
                            int length = this.numberUnitWeights.length;
                            if (watchCount < 10000) {
                                watchCountStr = this.context.getResources().getString(com.huawei.belderel.R.string.less_then);
                            } else {
                                watchCountStr = "";
                                // The loop does not stop at the first match, so with ascending
                                // weights the largest fitting unit overwrites smaller ones.
                                for (int i = 0; i < length; i++) {
                                    if (watchCount >= this.numberUnitWeights[i]) {
                                        DecimalFormat decimalFormat = new DecimalFormat("####.#");
                                        watchCountStr = String.format(Locale.ENGLISH,
                                                decimalFormat.format((float) watchCount / this.numberUnitWeights[i]) + this.numberUnits[i]);
                                    }
                                }
                            }
                            briefHolder.watchCountText.setText(watchCountStr);
                            // The first four characters of the release date are shown as the year;
                            // shorter dates leave the year view unchanged.
                            if (videoBrief.getReleaseDate().length() >= 4) {
                                briefHolder.yearText.setText(videoBrief.getReleaseDate().substring(0, 4));
                            }
                            // The description gets a trailing newline, then becomes scrollable;
                            // TextTouchListener receives this adapter.
                            StringBuilder description = new StringBuilder();
                            description.append(Optional.of(videoBrief).map(VideoBrief::getVodDes).orElse(""));
                            description.append("\n");
                            String descriptionStr = description.toString();
                            briefHolder.descriptionText.setText(descriptionStr);
                            briefHolder.descriptionText.setMovementMethod(ScrollingMovementMethod.getInstance());
                            briefHolder.descriptionText.setOnTouchListener(new TextTouchListener(this));
                            briefHolder.countryText.setText(videoBrief.getProductionCountry());
                        }
                    }
                    // Listeners are set even when the brief is missing, so the poster and buttons
                    // stay clickable with the adapter's current state.
                    briefHolder.posterLayout.setOnClickListener(new ExpandClickListener(this));
                    briefHolder.collectButton.setOnClickListener(new PlayToggleClickListener(this));
                    briefHolder.fullScreenButton.setOnClickListener(new ResetClickListener(this));
                }
            } else if (viewHolder instanceof ChannelHolder) { // 直播顶部主页
                ChannelHolder channelHolder = (ChannelHolder) viewHolder;
                // Labelled block: a break skips the rest of the channel binding but still reaches
                // the two click listeners attached after it.
                bindChannel:
                {
                    if (this.episodes.get(position).getLiveChannel() != null && this.liveDetail != null) {
                        int liveStatus = this.liveDetail.getLiveStatus();
                        // Status 1 hides the full-screen button, shows the remaining-time title
                        // and writes date then time of the start time shifted by
                        // TimeUtils.shiftTime with offset 8 from the yyyyMMddHHmmss format.
                        if (liveStatus == 1) {
                            channelHolder.fullScreenButton.setVisibility(View.GONE);
                            channelHolder.remainTitle.setVisibility(View.VISIBLE);
                            String startTime = TimeUtils.shiftTime(this.liveDetail.getStartTime(), "yyyyMMddHHmmss", 8);
                            String timeText = TimeUtils.formatTimeHHmm(startTime);
                            String dateText = TimeUtils.formatDateTime(this.context, startTime);
                            channelHolder.countdownText.setText(dateText + " " + timeText);
                        } else if (liveStatus == 3) {
                            channelHolder.fullScreenButton.setVisibility(View.VISIBLE);
                            channelHolder.remainTitle.setVisibility(View.GONE);
                            channelHolder.countdownText.setText(this.context.getString(com.huawei.belderel.R.string.sport_finish_state));
                        } else if (liveStatus == 2) {
                            // Binding a status-2 channel sets the static click lock for every
                            // adapter until a click handler or gotoPlay clears it.
                            setClickLock(true);
                            channelHolder.fullScreenButton.setVisibility(View.VISIBLE);
                            channelHolder.remainTitle.setVisibility(View.GONE);
                            if ("1".equals(this.liveDetail.getLiveFlag())) {
                                channelHolder.countdownText.setText(this.context.getString(com.huawei.belderel.R.string.sports_game_playing_title_text));
                            } else {
                                channelHolder.countdownText.setText(this.context.getString(com.huawei.belderel.R.string.sports_game_playing_title_video));
                            }
                        } else {
                            channelHolder.fullScreenButton.setVisibility(View.VISIBLE);
                            channelHolder.remainTitle.setVisibility(View.GONE);
                            LogUtil.logInfo(TAG, "invalid status");
                        }
                        // Only the first URL of the first background is used; an
                        // IndexOutOfBoundsException from the lists is logged and binding
                        // continues.
                        try {
                            List<Background> backgrounds = this.liveDetail.getPicture().getBackground();
                            if (backgrounds != null && !backgrounds.isEmpty()) {
                                if (backgrounds.size() <= 0) {
                                    break bindChannel;
                                }
                                List<String> pictureUrls = backgrounds.get(0).getUrl();
                                if (pictureUrls != null && !pictureUrls.isEmpty()) {
                                    if (pictureUrls.size() <= 0) {
                                        break bindChannel;
                                    }
                                    this.backgroundUrl = pictureUrls.get(0);
                                } else {
                                    LogUtil.logInfo(TAG, "background pictures are null");
                                }
                            } else {
                                LogUtil.logInfo(TAG, "backgrounds are null");
                            }
                        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                            LogUtil.logInfo(TAG, "no background poster");
                        }
                        // Without a URL the poster falls back to the bundled sports default
                        // drawable.
                        if (!TextUtils.isEmpty(this.backgroundUrl)) {
                            com.bumptech.glide.Glide.with(channelHolder.itemView.getContext()).asDrawable().load(this.backgroundUrl)
                                    .into(new ImageBackgroundTarget(this, channelHolder));
                        } else {
                            channelHolder.posterLayout.setBackground(this.context.getResources().getDrawable(R.drawable.sports_default_bg, null));
                        }
                        channelHolder.channelTitle.setText(this.liveDetail.getChannelDesc());
                        // The score layout needs exactly two artists; any other count shows the
                        // no-info hint instead.
                        if (this.liveDetail.getArtists() != null && this.liveDetail.getArtists().size() == 2) {
                            channelHolder.scoreLayout.setVisibility(View.VISIBLE);
                            channelHolder.noInfoHint.setVisibility(View.GONE);
                            // One Glide option set is shared by both icons: centre crop with the
                            // same default icon as placeholder, error and fallback image.
                            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
                            options.centerCrop().placeholder(R.drawable.live_video_default_icon).error(R.drawable.live_video_default_icon)
                                    .fallback(R.drawable.live_video_default_icon);
                            // A null artist hides its icon but keeps whatever name text the view
                            // already had.
                            Artist artistLeft = this.liveDetail.getArtists().get(0);
                            if (artistLeft != null) {
                                String artistName = artistLeft.getArtistName();
                                if (!TextUtils.isEmpty(artistName)) {
                                    channelHolder.artistLeftName.setText(artistName);
                                }
                                String pictureUrl = PageContentHelper.getLiveChannelImage(artistLeft.getPicture());
                                channelHolder.artistLeftIcon.setVisibility(View.VISIBLE);
                                Helpers.loadImage(this.context, pictureUrl, options).into(channelHolder.artistLeftIcon);
                            } else {
                                channelHolder.artistLeftIcon.setVisibility(View.GONE);
                            }
                            Artist artistRight = this.liveDetail.getArtists().get(1);
                            if (artistRight != null) {
                                String artistName = artistRight.getArtistName();
                                if (!TextUtils.isEmpty(artistName)) {
                                    channelHolder.artistRightName.setText(artistName);
                                }
                                String pictureUrl = PageContentHelper.getLiveChannelImage(artistRight.getPicture());
                                channelHolder.artistRightIcon.setVisibility(View.VISIBLE);
                                Helpers.loadImage(this.context, pictureUrl, options).into(channelHolder.artistRightIcon);
                            } else {
                                channelHolder.artistRightIcon.setVisibility(View.GONE);
                            }
                            // Outside compact layout each icon's width is set to its measured
                            // height once the view has been laid out, which post ensures; compact
                            // layout already fixed both to 70 dp in the holder.
                            if (!CapabilityChecker.isCompactLayout()) {
                                // 头像宽度与测量后的高度保持一致
                                channelHolder.artistLeftIcon.post(() -> {
                                    ViewGroup.LayoutParams layoutParams = channelHolder.artistLeftIcon.getLayoutParams();
                                    layoutParams.width = channelHolder.artistLeftIcon.getMeasuredHeight();
                                    channelHolder.artistLeftIcon.setLayoutParams(layoutParams);
                                });
                                channelHolder.artistRightIcon.post(() -> {
                                    ViewGroup.LayoutParams layoutParams = channelHolder.artistRightIcon.getLayoutParams();
                                    layoutParams.width = channelHolder.artistRightIcon.getMeasuredHeight();
                                    channelHolder.artistRightIcon.setLayoutParams(layoutParams);
                                });
                            }
                        } else {
                            channelHolder.noInfoHint.setVisibility(View.VISIBLE);
                            channelHolder.scoreLayout.setVisibility(View.GONE);
                            LogUtil.logInfo(TAG, "artists is not enough two");
                        }
                        // The live status is read again to set the status line; statuses 2 and 3
                        // display the score through bindScore, status 1 displays the start date
                        // and time.
                        int currentLiveStatus = this.liveDetail.getLiveStatus();
                        if (currentLiveStatus == 1) {
                            channelHolder.statusText.setText(this.context.getString(com.huawei.belderel.R.string.sport_not_start_state));
                            // -1 as an ARGB int is opaque white, dimmed to 60 % by the alpha
                            // below.
                            channelHolder.statusText.setTextColor(-1);
                            channelHolder.statusText.setAlpha(0.6f);
                            channelHolder.scoreText.setVisibility(View.GONE);
                            channelHolder.startDateText.setVisibility(View.VISIBLE);
                            channelHolder.startTimeText.setVisibility(View.VISIBLE);
                            String startTime = TimeUtils.shiftTime(this.liveDetail.getStartTime(), "yyyyMMddHHmmss", 8);
                            String timeText = TimeUtils.formatTimeHHmm(startTime);
                            String dateText = TimeUtils.formatDateTime(this.context, startTime);
                            if (!TextUtils.isEmpty(timeText)) {
                                channelHolder.startTimeText.setText(timeText);
                            }
                            if (!TextUtils.isEmpty(dateText)) {
                                channelHolder.startDateText.setText(dateText);
                            }
                        } else if (currentLiveStatus == 2) {
                            if ("1".equals(this.liveDetail.getLiveFlag())) {
                                channelHolder.statusText.setText(this.context.getString(com.huawei.belderel.R.string.sport_text_live_state));
                                channelHolder.statusText.setTextColor(this.context.getColor(R.color.color_FF04BBE4));
                            } else {
                                channelHolder.statusText.setText(this.context.getString(com.huawei.belderel.R.string.video_live_playing));
                                channelHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.light_red, null));
                            }
                            channelHolder.statusText.setTextSize(15.0f);
                            channelHolder.scoreText.setVisibility(View.VISIBLE);
                            channelHolder.startDateText.setVisibility(View.GONE);
                            channelHolder.startTimeText.setVisibility(View.GONE);
                            // bindScore fills scoreText only when both artist scores are digit
                            // strings.
                            bindScore(channelHolder);
                        } else if (currentLiveStatus == 3) {
                            channelHolder.statusText.setText(this.context.getString(com.huawei.belderel.R.string.sport_finish_state));
                            channelHolder.scoreText.setVisibility(View.VISIBLE);
                            channelHolder.startDateText.setVisibility(View.GONE);
                            channelHolder.startTimeText.setVisibility(View.GONE);
                            channelHolder.statusText.setTextColor(-1);
                            channelHolder.statusText.setAlpha(0.6f);
                            bindScore(channelHolder);
                        } else {
                            LogUtil.logInfo(TAG, "wrong live status");
                        }
                    }
                }
                // Both poster and full-screen button open full-screen playback, even when live
                // details could not be bound.
                channelHolder.posterLayout.setOnClickListener(view -> gotoPlay(true));
                channelHolder.fullScreenButton.setOnClickListener(view -> gotoPlay(true));
            }
        } else {
            LogUtil.logInfo(TAG, "Invalid position");
        }
    }

    /**
     * Inflates the layout for a view type; type 3 uses isLive to choose the channel or brief
     * layout, so isLive must not change after holders are created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LogUtil.logTrace(TAG, " onCreateViewHolder ");

        // A null parent throws instead of returning a holder.
        if (parent == null) {
            throw new IllegalArgumentException("parent is null.");
        }
        // Target density is applied to the activity before inflation when the adapter was created
        // with an activity context.
        if (this.context instanceof Activity) {
            ScreenUtils.applyTargetDensity((Activity) this.context);
        }
        RecyclerView.ViewHolder retViewHolder;
        switch (viewType) {
            case PRODUCTOR_VIEW:
                LogUtil.logTrace(TAG, "entering PRODUCTOR_VIEW");
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_productor_info, parent, false);
                retViewHolder = new ProductorHolder(view);
                break;
            case EPISODE_BUTTON_VIEW:
                LogUtil.logTrace(TAG, "entering EPISODE_BUTTON_VIEW");
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_choose_view, parent, false);
                retViewHolder = new ButtonHolder(view);
                break;
            case EPISODE_BRIEF_MAIN:
                LogUtil.logTrace(TAG, "entering EPISODE_BRIEF_MAIN");
                // The header layout depends on the mode fixed by the constructor.
                if (this.isLive) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_brief_main, parent, false);
                    retViewHolder = new ChannelHolder(view);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_brief_main, parent, false);
                    retViewHolder = new BriefHolder(view);
                }
                break;
            case EPISODE_RECOMM_VIEW:
                LogUtil.logTrace(TAG, "entering EPISODE_RECOMM_VIEW");
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.relative_episode_recomm, parent, false);
                retViewHolder = new RecommHolder(view);
                break;
            // View type 1, produced by getItemViewType for null or out-of-range entries, falls
            // here and returns no holder.
            default:
                retViewHolder = null;
                break;
        }
        return retViewHolder;
    }

    /**
     * Static forwarder to gotoPlay.
     */
    public static void startPlay(EpisodeAdapter adapter, boolean isFullScreen) {
        adapter.gotoPlay(isFullScreen);
    }

    /**
     * Static accessor for the context chosen in the constructor.
     */
    public static Context getContext(EpisodeAdapter adapter) {
        return adapter.context;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread with a
     * Looper, normally the main thread; PlayMessageTask runs after the given delay in
     * milliseconds.
     */
    public final void postFullScreen(int millis) {
        new Handler()
                .postDelayed(new PlayMessageTask(this), (long) millis);
    }

    public static boolean isPending(EpisodeAdapter adapter) {
        return adapter.pending;
    }

    /**
     * Static setter that returns the scroll view it stores.
     */
    public static HorizontalScrollView setQuickChooseScroll(EpisodeAdapter adapter, HorizontalScrollView scrollView) {
        adapter.quickChooseScroll = scrollView;
        return scrollView;
    }

    /**
     * Static forwarder to canScrollText.
     */
    public static boolean checkCanScroll(EpisodeAdapter adapter, TextView textView) {
        return adapter.canScrollText(textView);
    }

    /**
     * Static forwarder to handleTouch.
     */
    public static void dispatchTouch(EpisodeAdapter adapter, MotionEvent event, TextView textView) {
        adapter.handleTouch(event, textView);
    }

    /**
     * 记录当前集并通知设备切换到该集。
     */
    public final void sendPlayMessage(int index) {
        // The zero-based list position becomes the one-based currentEpisode, e.g. index 0 sends
        // "1".
        this.currentEpisode = index + 1;
        Map<String, Object> content = new HashMap<>(10);
        content.put("episode", String.valueOf(this.currentEpisode));
        // Command codes "15" and "7" carry the episode number as a string in the content map.
        String message = MessageSender.buildCommandJson("15", "7", content);
        LogUtil.logTrace(TAG, "sendPlayMessage " + message);
        // currentEpisode is updated either way, but the message goes to the TV only while the
        // float service is not shown.
        if (!FloatService.sIsShow) {
            MessageSender.sendToTv(HDDeviceId.getDeviceId(), message);
        }
    }

    /**
     * Static forwarder to setStartMargin.
     */
    public static void applyStartMargin(EpisodeAdapter adapter, LinearLayout layout) {
        adapter.setStartMargin(layout);
    }

    /**
     * Static setter that returns the scroll view it stores.
     */
    public static HorizontalScrollView setChooseScroll(EpisodeAdapter adapter, HorizontalScrollView scrollView) {
        adapter.chooseScroll = scrollView;
        return scrollView;
    }

    /**
     * Replaces the recommendation list's layout manager and adapter on each call; null data or
     * holder, or a holder without view or context, only logs.
     */
    public final void bindRecomm(VodRecommResults data, RecommHolder viewHolder) {
        if (data == null || viewHolder == null) {
            LogUtil.logInfo(TAG, "data error");
            return;
        }
        if (viewHolder.itemView == null || viewHolder.itemView.getContext() == null) {
            LogUtil.logInfo(TAG, "viewHolder.itemView or getContext is null");
            return;
        }
        // Uses the VOD list of the first recommendation result; missing data gives an empty list,
        // so the row shows no items.
        List<VodInfo> vodInfoList = Optional.of(data).map(VodRecommResults::getVodInfo)
                .flatMap(arrays -> arrays.stream().findFirst()).map(VodList::getVodInfo)
                .orElse(Collections.emptyList());
        // A horizontal LinearLayoutManager and a fresh VodEpisodeAdapter are created for every
        // result delivered.
        VodEpisodeAdapter adapter = new VodEpisodeAdapter(viewHolder.itemView.getContext(), vodInfoList);
        LinearLayoutManager manager = new LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        viewHolder.recommList.setLayoutManager(manager);
        viewHolder.recommList.setAdapter(adapter);
    }

    /**
     * 构建带海报的剧集列表 adapter，点击后高亮选中项并通知设备播放。
     */
    public final EpisodeAdapter2 buildVolumeAdapter(int count, List<NamedPair> items, List<Volume> volumeList) {
        // Adds one item per index below count; an index beyond the list throws
        // IndexOutOfBoundsException, which is caught per item, so items may end up shorter than
        // count.
        for (int index = 0; index <= count - 1; index++) {
            try {
                String pictureUrl = Optional.ofNullable(volumeList.get(index)).map(Volume::getPicture)
                        .map(PictureVolume::getBackground).flatMap(arrays -> arrays.stream().findFirst())
                        .map(VerticalPosterVolume::getUrl).flatMap(arrays -> arrays.stream().findFirst())
                        .orElse(this.backgroundUrl);
                // Each item has an empty first field, the volume name and a picture URL that falls
                // back to backgroundUrl when the volume has no background.
                items.add(new NamedPair("", volumeList.get(index).getVolumeName(), pictureUrl));
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                LogUtil.logInfo(TAG, "index out of bounds exception");
            }
        }
        EpisodeAdapter2 adapter = new EpisodeAdapter2(this.context, items);
        // The listener runs only for views whose parent is a RecyclerView; other clicks are
        // ignored.
        adapter.listener = (view, clickedPosition, item) -> {
            if (view == null) {
                LogUtil.logInfo(TAG, "view is null.");
                return;
            }
            if (!(view.getParent() instanceof RecyclerView)) {
                return;
            }
            ViewParent parent = view.getParent();
            if (!(parent instanceof RecyclerView)) {
                return;
            }
            ViewGroup group = (RecyclerView) parent;
            // Sends the clicked position, so currentEpisode becomes position plus one.
            sendPlayMessage(clickedPosition);
            // Item views are looked up by their position tag and titles by position plus "title";
            // views not currently attached are not found and keep their old highlight.
            for (int index = 0; index <= count - 1; index++) {
                View itemView = group.findViewWithTag(index);
                if (itemView != null) {
                    View titleView = itemView.findViewWithTag(index + "title");
                    View playingIcon = itemView.findViewById(R.id.playing_icon);
                    if (playingIcon != null && titleView instanceof TextView) {
                        TextView titleText = (TextView) titleView;
                        // The clicked title turns blue_episode and the others return to
                        // episode_choose_btn_color with their playing icon hidden.
                        if (index == clickedPosition) {
                            Resources resources = titleText.getContext().getResources();
                            Helpers.applyTextColor(this.context, resources, R.color.blue_episode, titleText);
                        } else {
                            Resources resources = titleText.getContext().getResources();
                            Helpers.applyTextColor(this.context, resources, R.color.episode_choose_btn_color, titleText);
                            playingIcon.setVisibility(View.GONE);
                        }
                        // The playing icon appears only when the clicked title has fewer than 10
                        // characters, e.g. a 12-character name stays without icon.
                        if (index == clickedPosition && titleText.getText().length() < 10) {
                            playingIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The global click lock is released after every handled click in this list.
            clickLocked = false;
        };
        return adapter;
    }

    /**
     * Sends playback and a delayed full-screen message only when the device qualifies or the
     * full-screen episode feature is enabled, and only while the float service is not shown.
     */
    public final void autoFullScreen() {
        int currentApiVersion = SdkUtils.getHarmonyVersion();
        boolean isHdv101 = false;
        // A system version of 19 or more qualifies directly.
        if (currentApiVersion >= 19) {
            isHdv101 = true;
        } else if (SdkUtils.isOscaDevice()) {
            int hdVersion = -1;
            String version = SdkUtils.getFirmwareVersion();
            if (!TextUtils.isEmpty(version)) {
                // compareVersion returning 1 or 0 is treated as at-or-above; any other result
                // falls back to parsing.
                int comRlt = SdkUtils.compareVersion(version, "HarmonyOS 1.0.0.69");
                if (comRlt == 1 || comRlt == 0) {
                    hdVersion = 69;
                } else {
                    hdVersion = SdkUtils.parseHdVersion(version);
                }
            }
            // An empty firmware version keeps hdVersion at -1, which never qualifies.
            if (hdVersion >= 69) {
                isHdv101 = true;
            } else {
                isHdv101 = false;
            }
        } else {
            isHdv101 = false;
        }
        // 判断是否hdv1.0.1版本
        boolean setMessageValueEpisode = false;
        // The feature flag alone also enables auto full screen, whatever the device version.
        if (isHdv101 || FeatureSetManager.isFullScreenEpisodeEnabled()) {
            setMessageValueEpisode = true;
        }
        if (setMessageValueEpisode && !FloatService.sIsShow) {
            LogUtil.logWarning(TAG, "send full screen ");
            // gotoPlay(false) skips the full-screen branch and starts PlayActivity; the
            // full-screen message follows 800 ms later.
            gotoPlay(false);
            postFullScreen(800);
        }
    }

    /**
     * Both the synchronized modifier and the inner block lock the EpisodeAdapter class monitor, so
     * they guard the same lock.
     */
    public static synchronized void setClickLock(boolean locked) {
        synchronized (EpisodeAdapter.class) {
            clickLocked = locked;
        }
    }

    /**
     * Builds a VodIdDetails for the current episode or channel and then either starts
     * PlayActivity, sends an external launch message, or both; isFullScreen enables the
     * full-screen handling.
     */
    public final void gotoPlay(boolean isFullScreen) {
        // The whole method does nothing unless TimeUtils.isClickAllowed returns true.
        if (TimeUtils.isClickAllowed()) {
            VodIdDetails vodIdDetail = new VodIdDetails();
            boolean setPlayFlag = true;
            // A missing model for the current mode shows the not-available toast and stops.
            if (this.isLive) {
                if (this.liveDetail == null) {
                    ToastUtil.showShortToast(this.context.getResources().getString(com.huawei.belderel.R.string.not_avaliable_for_vod));
                    return;
                }
            } else if (this.vodInfo == null) {
                ToastUtil.showShortToast(this.context.getResources().getString(com.huawei.belderel.R.string.not_avaliable_for_vod));
                return;
            }
            if (!this.isLive) {
                // A null volume list shows the toast and leaves setPlayFlag true, which returns
                // before any launch.
                List<Volume> volume = this.vodInfo.getVolume();
                if (volume == null) {
                    LogUtil.logInfo(TAG, "gotoPlayActivity:volume is null");
                    ToastUtil.showShortToast(this.context.getResources().getString(com.huawei.belderel.R.string.not_avaliable_for_vod));
                } else {
                    if (this.vodInfo == null) {
                        LogUtil.logInfo(TAG, "no vod Info, return");
                    } else {
                        // The play URL is set only when spId is non-zero and vodId is non-empty;
                        // otherwise VodIdDetails keeps no URL.
                        int spId = this.vodInfo.getSpId();
                        String vodId = this.vodInfo.getVodId();
                        if (spId == 0 || TextUtils.isEmpty(vodId)) {
                            LogUtil.logInfo(TAG, "spId or vodId is not valid, return");
                        } else {
                            String spPlayUrl = "";
                            // The loop does not break, so when several entries match spId the last
                            // one's play URL is used.
                            List<SpVodId> spVodIds = this.vodInfo.getSpVodId();
                            if (spVodIds != null) {
                                for (SpVodId spVodId : spVodIds) {
                                    if (spVodId.getSpId() == spId) {
                                        spPlayUrl = Optional.of(spVodId).map(SpVodId::getPlayUrl).orElse("");
                                    }
                                }
                            }
                            // A provider play URL gets a spid query parameter; without one, the
                            // deep-link base URL from DomainManager gets vodid and spid
                            // parameters.
                            if (!TextUtils.isEmpty(spPlayUrl)) {
                                Uri.Builder uriBuilder = Uri.parse(spPlayUrl).buildUpon();
                                uriBuilder.appendQueryParameter("spid", String.valueOf(spId));
                                vodIdDetail.setUrl(uriBuilder.build().toString());
                            } else {
                                Uri.Builder uriBuilder2 = Uri.parse(DomainManager.getInstance()
                                        .getUrl("deep_link_hw_movie_base_url"))
                                        .buildUpon();
                                uriBuilder2.appendQueryParameter("vodid", vodId)
                                        .appendQueryParameter("spid", String.valueOf(spId));
                                vodIdDetail.setUrl(uriBuilder2.build()
                                        .toString());
                            }
                        }
                    }
                    // Id and name are set even when the URL could not be built.
                    vodIdDetail.setId(this.vodInfo.getVodId());
                    vodIdDetail.setName(this.vodInfo.getVodName());
                    if (volume.isEmpty()) {
                        LogUtil.logInfo(TAG, "can not get volume message");
                    } else {
                        // The volume at currentEpisode - 1 must have a non-null first source info;
                        // its duration becomes the period, and a missing one shows the toast and
                        // stops.
                        int i = this.currentEpisode - 1;
                        if (volume.get(i) == null || volume.get(i)
                                .getVolumeSourceInfos() == null || volume.get(i)
                                .getVolumeSourceInfos()
                                .isEmpty() || volume.get(i)
                                .getVolumeSourceInfos()
                                .get(0) == null) {
                            LogUtil.logInfo(TAG, "volume episode is null");
                            ToastUtil.showShortToast(this.context.getResources().getString(com.huawei.belderel.R.string.not_avaliable_for_vod));
                            return;
                        } else if (volume.get(i)
                                .getVolumeSourceInfos()
                                .size() <= 0) {
                            return;
                        } else {
                            vodIdDetail.setPeriod(String.valueOf(
                                    volume.get(i)
                                    .getVolumeSourceInfos()
                                    .get(0)
                                    .getDuration()));
                        }
                    }
                    // The first background URL becomes the background picture; missing lists only
                    // log.
                    try {
                        List<VerticalPosterVolume> tmpPicList = this.vodInfo.getPicture()
                                .getBackground();
                        if (tmpPicList == null || tmpPicList.isEmpty()) {
                            LogUtil.logInfo(TAG, "backgrounds are null");
                        } else if (tmpPicList.size() > 0) {
                            List<String> url1 = tmpPicList.get(0)
                                    .getUrl();
                            if (url1 == null || url1.isEmpty()) {
                                LogUtil.logInfo(TAG, "background pictures are null");
                            } else if (url1.size() > 0) {
                                vodIdDetail.setBackgroundPicture(url1.get(0));
                            }
                        }
                    } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                        LogUtil.logInfo(TAG, "No background pic");
                    }
                    // Clearing setPlayFlag lets the VOD path continue to the launch steps.
                    setPlayFlag = false;
                }
                if (setPlayFlag) {
                    return;
                }
            } else {
                // Live channels use the channel id, name, play URL and live detail, with a fixed
                // "sportsChannel" background value and an episode count of 1.
                vodIdDetail.setId(this.liveDetail.getChannelId());
                vodIdDetail.setName(this.liveDetail.getChannelName());
                vodIdDetail.setBackgroundPicture("sportsChannel");
                vodIdDetail.setIsChannel(this.isLive);
                vodIdDetail.setEpisodeCount(1);
                vodIdDetail.setUrl(this.liveDetail.getPlayUrl());
                vodIdDetail.setLiveDetail(this.liveDetail);
                if (this.liveDetail.getArtists() != null) {
                    vodIdDetail.setArtists(this.liveDetail.getArtists());
                }
                // Status 1 and a live flag of "1" both show a toast and stop before any launch.
                if (this.liveDetail.getLiveStatus() == 1) {
                    ToastUtil.showShortToast(this.context.getString(com.huawei.belderel.R.string.game_not_started));
                    setPlayFlag = true;
                } else if ("1".equals(this.liveDetail.getLiveFlag())) {
                    ToastUtil.showShortToast(this.context.getString(com.huawei.belderel.R.string.text_live_no_fullscreen));
                    setPlayFlag = true;
                } else {
                    setPlayFlag = false;
                }
                if (setPlayFlag) {
                    return;
                }
            }
            int androidVersion = Build.VERSION.SDK_INT;
            // The full-screen block runs only when volumes is null or currentEpisode - 1 does not
            // exceed the volume count.
            if (isFullScreen) {
                if (this.volumes == null || this.currentEpisode - 1 <= this.volumes.size()) {
                    Optional<DisplayItem> displayItemOptional = Optional.ofNullable(this.displayItem);
                    // With isTencent and no float service an episode-select command is sent, and
                    // execution continues to start PlayActivity below.
                    if (this.isTencent && !FloatService.sIsShow) {
                        if (this.clickedOnce) {
                            LogUtil.logTrace(TAG, "click once");
                            HdControlCommands.sendEpisodeSelect("3", "3", "1");
                        } else {
                            LogUtil.logTrace(TAG, "click twice");
                            HdControlCommands.sendEpisodeSelect("3", "3", "2");
                        }
                    } else if (!this.isTencent || displayItemOptional.isPresent() || this.vodInfo == null || this.url == null || !this.url.startsWith("tenvideo2")) {
                        // Float-service mode launches playback on the TV directly instead of
                        // posting a delayed message.
                        if (FloatService.sIsShow) {
                            LogUtil.logTrace(TAG, "float service mode");
                            // -1 marks that no episode parameter is added; it changes only in VOD
                            // mode with currentEpisode in range.
                            int episodeNum = -1;
                            if (!this.isLive) {
                                if (this.volumes == null) {
                                    LogUtil.logInfo(TAG, "startEpisodeByUrl:volumes is null");
                                } else {
                                    int currentIndex = this.currentEpisode - 1;
                                    if (currentIndex >= 0 && currentIndex < this.volumes.size()) {
                                        episodeNum = this.volumes.get(currentIndex).getVolumeIndex();
                                    }
                                }
                            }
                            Optional<DisplayItem.Target> targetOption = displayItemOptional.map(DisplayItem::getTarget);
                            DisplayItem.Target target = targetOption.orElse(new DisplayItem.Target());
                            // The extra query parts are "&fullscreen=1", prefixed by an episode
                            // parameter built from the current volume index when one is known,
                            // e.g. index 12.
                            String addParam = "&fullscreen=1";
                            if (episodeNum != -1) {
                                addParam = Helpers.concatStringIntString("&episode=", episodeNum, "&fullscreen=1");
                            }
                            // A display item with a target URL is opened through VodHelper;
                            // otherwise a launch message carries this.url, or a fixed scheme
                            // prefix plus the target's vodid, followed by the extra parameters.
                            if (displayItemOptional.isPresent() && target.getUrl() != null) {
                                LogUtil.logWarning(TAG, "play Tx video");
                                VodHelper.openDisplayItem(this.context, displayItemOptional.get(), false, addParam);
                            } else {
                                LogUtil.logWarning(TAG, "play hw video");
                                // Command codes "9" and "4" carry the URL, action name and package
                                // name, sent with retry.
                                Map<String, Object> sendContent = new HashMap<>(10);
                                sendContent.put("url", (this.url == null ? Helpers.newBuilderOf("himovietv://com.huawei.himovie.tv/showextvod?vodid=").append(target.getVodid() != null ? target.getVodid() : "") : new StringBuilder().append(this.url)).append(addParam)
                                        .toString());
                                sendContent.put("actionName", "com.huawei.himovie.tv.SHOW_EXTVOD");
                                sendContent.put("pkgName", "com.huawei.himovie.tv");
                                MessageSender.sendMessageWithRetry(MessageSender.buildCommandJson("9", "4", sendContent));
                            }
                            // For isTencent the user is told to open the other app and the float
                            // service is stopped.
                            if (this.isTencent) {
                                ToastHelper.showToastRes(com.huawei.belderel.R.string.open_tencent_app);
                                this.context.stopService(new Intent(this.context, FloatService.class));
                            }
                        } else {
                            // Without the float service the full-screen message is delayed until
                            // 1500 ms after adapter creation, e.g. created 400 ms ago gives
                            // postFullScreen(1100), and 1500 ms or more gives 0.
                            long costTime = System.currentTimeMillis() - this.createTime;
                            if (costTime >= 1500) {
                                LogUtil.logWarning(TAG, "full screen no delay ");
                                postFullScreen(0);
                            } else {
                                LogUtil.logWarning(TAG, "full screen delay ");
                                postFullScreen(Math.toIntExact(1500 - costTime));
                            }
                        }
                    } else {
                        // Sends the stored url in a launch message for the other package, then
                        // stops the float service.
                        LogUtil.logWarning(TAG, "episodechoose search");
                        Map<String, Object> sendContent2 = new HashMap<>(10);
                        sendContent2.put("url", this.url);
                        sendContent2.put("actionName", "com.tencent.qqlivetv.open");
                        sendContent2.put("pkgName", "com.ktcp.tvvideo");
                        MessageSender.sendMessageWithRetry(MessageSender.buildCommandJson("9", "4", sendContent2));
                        this.context.stopService(new Intent(this.context, FloatService.class));
                    }
                }
            }
            // When both the float service was shown and isTencent is set, PlayActivity is not
            // started.
            if (FloatService.sIsShow && this.isTencent) {
                return;
            }
            // PlayActivity receives the current volume's own index as "episode" when
            // currentEpisode - 1 is within the VOD volume list.
            Intent startIntent = new Intent(this.context, PlayActivity.class);
            if (!this.isLive) {
                List<Volume> volumes2 = this.vodInfo.getVolume();
                int currPos = this.currentEpisode - 1;
                if (!volumes2.isEmpty() && currPos >= 0 && currPos < volumes2.size()) {
                    startIntent.putExtra("episode", volumes2.get(currPos)
                            .getVolumeIndex());
                }
            }
            // The float service is stopped and the controller's pendingStart cleared before
            // PlayActivity starts.
            this.context.stopService(new Intent(this.context.getApplicationContext(), FloatService.class));
            FloatServiceController.INSTANCE.pendingStart = false;
            startIntent.setFlags(603979776);
            startIntent.putExtra("vod", vodIdDetail);
            // FloatService.sIsShow is read after stopService has been requested, and its value is
            // passed as the fromfloatservice extra.
            startIntent.putExtra("fromfloatservice", FloatService.sIsShow);
            startIntent.putExtra("isTencent", this.isTencent);
            // The activity is started through GeneralUtils.startActivitySafe, after which the
            // global click lock is released.
            GeneralUtils.startActivitySafe(TAG, this.context, startIntent);
            clickLocked = false;
        }
    }

    /**
     * Needs at least two artists; a null artist keeps the score "0".
     */
    public final void bindScore(ChannelHolder channelHolder) {
        List<Artist> artistList = this.liveDetail.getArtists();
        if (artistList == null || artistList.isEmpty()) {
            LogUtil.logInfo(TAG, "No score info");
            return;
        }
        if (artistList.size() < 2) {
            return;
        }
        Artist artistLeft = artistList.get(0);
        Artist artistRight = artistList.get(1);
        String scoreLeft = "0";
        String scoreRight = "0";
        if (artistLeft != null) {
            scoreLeft = artistLeft.getScore();
        }
        if (artistRight != null) {
            scoreRight = artistRight.getScore();
        }
        // Both scores must be digit strings, e.g. "2" and "1" show "2 - 1" and set scoreSum to 3;
        // "-1" or "2.5" leave the score text and scoreSum unchanged.
        if (TextUtils.isDigitsOnly(scoreLeft) && TextUtils.isDigitsOnly(scoreRight)) {
            StringBuilder scoreText = new StringBuilder(scoreLeft);
            scoreText.append(" - ");
            scoreText.append(scoreRight);
            LogUtil.logDebug(TAG, Helpers.newBuilderOf("score is:").append(scoreText.toString())
                    .toString());
            channelHolder.scoreText.setVisibility(View.VISIBLE);
            channelHolder.scoreText.setText(scoreText.toString());
            // Both scores are parsed with NumberUtils.parseInt and summed into scoreSum.
            scoreSum = NumberUtils.parseInt(scoreLeft) + NumberUtils.parseInt(scoreRight);
            LogUtil.logWarning(TAG, Helpers.newBuilderOf("score sum is :").append(scoreSum)
                    .toString());
        }
    }

    /**
     * 简介文字滚动时，禁止外层列表拦截触摸事件。
     */
    public final void handleTouch(MotionEvent event, TextView textView) {
        // MotionEvent codes 0 (down) and 2 (move) ask the view three parents up to stop
        // intercepting; the text view must sit at least three levels deep.
        if (event.getAction() == 0) {
            textView.getParent()
                    .getParent()
                    .getParent()
                    .requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == 2) {
            textView.getParent()
                    .getParent()
                    .getParent()
                    .requestDisallowInterceptTouchEvent(true);
        }
        // Code 1 (up) lets the outer view intercept touches again.
        if (event.getAction() == 1) {
            textView.getParent()
                    .getParent()
                    .getParent()
                    .requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * scrollRange is the text layout height minus the visible content height, e.g. layout 600 px,
     * view 300 px and paddings 10 + 10 give 320.
     */
    public final boolean canScrollText(TextView textView) {
        int factor = textView.getScrollY();
        int scrollRange = textView.getLayout()
                .getHeight() - ((textView.getHeight() - textView.getCompoundPaddingTop()) - textView.getCompoundPaddingBottom());
        // Text exactly filling the view cannot scroll.
        if (scrollRange == 0) {
            return false;
        }
        // Returns true when already scrolled or below range - 1; e.g. scrollY 0 with range 320
        // gives true, while a range of -50 for short text gives 0 < -51, false.
        if (factor > 0 || factor < scrollRange - 1) {
            return true;
        }
        return false;
    }

    /**
     * 按每 10 集一页生成快速选集按钮。
     */
    public final void buildNumberButtons(int num, ButtonHolder buttonHolder, int position) {
        // The page layout spans the parent width with wrap-content height and an 8 px end margin.
        LinearLayout btnPageLayout = buttonHolder.numberLayout;
        FrameLayout.LayoutParams normParam = new FrameLayout.LayoutParams(-1, -2);
        normParam.setMarginEnd(8);
        btnPageLayout.setLayoutParams(normParam);
        // Full pages and the remainder, e.g. 25 episodes give 2 full pages and a remainder of 5.
        int pageCount = num / 10;
        int resHigh = num % 10;
        List<Button> buttons;
        // The branches only size the list's initial capacity; the buttons added below decide its
        // contents.
        if (resHigh != 0 && num > 10) {
            buttons = new ArrayList<>(pageCount + 1);
        } else if (resHigh == 0) {
            buttons = new ArrayList<>(pageCount);
        } else {
            buttons = new ArrayList<>(1);
        }
        View itemView = buttonHolder.itemView;
        // Full pages get labels such as "01-10" and "11-20" and ids 3000 plus page number.
        if (pageCount > 0) {
            for (int rowNum = 0; rowNum <= pageCount - 1; rowNum++) {
                buttons.add(rowNum, new Button(itemView.getContext()));
                buttons.get(rowNum).setTextSize(1, 12.0f);
                buttons.get(rowNum).setBackgroundResource(R.color.transparent);
                buttons.get(rowNum).setId(rowNum + 3000);
                buttons.get(rowNum).setTextColor(itemView.getResources().getColor(R.color.episode_choose_btn_color, this.context.getTheme()));
                buttons.get(rowNum).setPadding(0, 0, 0, 0);
                // Labels are zero-padded to two digits under Locale.ROOT; counts of 100 or more
                // print three digits.
                buttons.get(rowNum).setText(String.format(Locale.ROOT, "%02d-%02d", Integer.valueOf((rowNum * 10) + 1), Integer.valueOf((rowNum + 1) * 10)));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                params.width = DensityUtils.dip2px(itemView.getContext(), 80.0f);
                params.height = DensityUtils.dip2px(itemView.getContext(), 33.0f);
                btnPageLayout.addView(buttons.get(rowNum), params);
                this.numberButtons = buttons;
            }
        }
        // A remainder adds one button after the full pages.
        if (resHigh > 0) {
            buttons.add(pageCount, new Button(itemView.getContext()));
            buttons.get(pageCount).setTextSize(1, 12.0f);
            buttons.get(pageCount).setBackgroundResource(R.color.transparent);
            // The remainder id is pageCount + 3001, e.g. two full pages use 3000 and 3001 and the
            // remainder uses 3003.
            buttons.get(pageCount).setId(pageCount + 3000 + 1);
            buttons.get(pageCount).setTextColor(itemView.getResources().getColor(R.color.episode_choose_btn_color, null));
            buttons.get(pageCount).setPadding(0, 0, 0, 0);
            int resLow;
            int resHigh2 = resHigh;
            // Remainder range: 7 episodes give "01-07"; 25 give 21 to 25, labelled "21-25"; 21
            // give a single "21".
            if (pageCount == 0) {
                resLow = 1;
            } else {
                resLow = (pageCount * 10) + 1;
                resHigh2 = resHigh + resLow - 1;
            }
            LogUtil.logTrace(TAG, "Epsidode start " + resLow + " end " + resHigh2);
            if (resLow != resHigh2) {
                buttons.get(pageCount).setText(String.format(Locale.ROOT, "%02d-%02d", Integer.valueOf(resLow), Integer.valueOf(resHigh2)));
            } else {
                buttons.get(pageCount).setText(String.format(Locale.ROOT, "%02d", Integer.valueOf(resLow)));
            }
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 0);
            params2.width = DensityUtils.dip2px(itemView.getContext(), 80.0f);
            params2.height = DensityUtils.dip2px(itemView.getContext(), 33.0f);
            btnPageLayout.addView(buttons.get(pageCount), params2);
            this.numberButtons = buttons;
        }
        // Each page button is tagged with its page number and scrolls the episode strip to that
        // page.
        for (int index = 0; index <= buttons.size() - 1; index++) {
            buttons.get(index).setTag(Integer.valueOf(index));
            final int finalIndex = index;
            buttons.get(index).setOnClickListener(v -> {
                // Nothing happens unless per-volume buttons exist; their first width is the
                // fallback scroll unit.
                if (this.volumeButtons != null && !this.volumeButtons.isEmpty()) {
                    float volumeBtnResSize = this.volumeButtons.get(0).getWidth();
                    // The first episode of page n is n * 10 + 1, e.g. page 2 looks for view id 21,
                    // matching ids set from volume indexes.
                    int btnStartNum = (finalIndex * 10) + 1;
                    Button curBtn = (Button) this.chooseScroll.findViewById(btnStartNum);
                    if (curBtn == null) {
                        // When that id is absent it searches upward through ids below
                        // volumes.size() and stops at the first found.
                        for (int i = btnStartNum; i < this.volumes.size(); i++) {
                            curBtn = (Button) this.chooseScroll.findViewById(i);
                            if (curBtn != null) {
                                break;
                            }
                        }
                    }
                    // A found button scrolls to the left of its grandparent view, or of itself
                    // when that parent is not a View.
                    if (curBtn != null) {
                        View buttonLayout = curBtn;
                        if (curBtn.getParent() != null && curBtn.getParent().getParent() instanceof View) {
                            buttonLayout = (View) curBtn.getParent().getParent();
                        }
                        curBtn.getLocationOnScreen(new int[2]);
                        this.chooseScroll.scrollTo(buttonLayout.getLeft(), 0);
                    } else {
                        // Otherwise the offset is estimated as ten buttons plus 8 dp gaps per
                        // page, e.g. 60 px and 12 px on page 2 give 72 × 10 × 2 = 1440.
                        this.chooseScroll.scrollTo((Math.round(volumeBtnResSize) + DensityUtils.dip2px(itemView.getContext(), 8.0f)) * 10 * finalIndex, 0);
                    }
                    // The clicked page is highlighted after scrolling.
                    highlightButton(buttons, finalIndex);
                }
            });
        }
    }

    /**
     * Colours the selected button blue_episode and all others episode_choose_btn_color; a null or
     * empty list or an out-of-range position changes nothing.
     */
    public final void highlightButton(List<Button> buttonList, int selectedPos) {
        if (buttonList != null && !buttonList.isEmpty() && selectedPos >= 0 && selectedPos < buttonList.size()) {
            Button curBtn = buttonList.get(selectedPos);
            if (curBtn != null) {
                curBtn.setTextColor(curBtn.getContext().getResources().getColor(R.color.blue_episode, this.context.getTheme()));
                for (int index = 0; index <= buttonList.size() - 1; index++) {
                    if (index != selectedPos) {
                        buttonList.get(index).setTextColor(curBtn.getContext().getResources().getColor(R.color.episode_choose_btn_color, this.context.getTheme()));
                    }
                }
            }
        }
    }

    /**
     * Returns the volume's own index for an in-range, non-null volume and position + 1 otherwise,
     * e.g. position 4 with volume index 9 gives 9, while position 4 past the list gives 5.
     */
    public final int getVolumeIndexAt(int position) {
        int volumeIndex = position + 1;
        if (position >= 0 && position < this.volumes.size()) {
            Volume item = this.volumes.get(position);
            if (item != null) {
                volumeIndex = item.getVolumeIndex();
            }
            LogUtil.logInfo(TAG, "volume index invalid");
        }
        return volumeIndex;
    }

    /**
     * Clears the volume button container and resets it to full width, wrap height and an 8 px end
     * margin before buttons are rebuilt.
     */
    public final LinearLayout prepareLayout(ButtonHolder viewHolder) {
        LinearLayout layout = viewHolder.volumeLayout;
        layout.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.setMarginEnd(8);
        layout.setLayoutParams(params);
        return layout;
    }

    /**
     * Sets a 50 dp start margin only when the layout params support margins; other params are left
     * alone.
     */
    public final void setStartMargin(LinearLayout layout) {
        if (layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            mlp.setMarginStart(DensityUtils.dip2px(this.context, 50.0f));
            layout.setLayoutParams(mlp);
        }
    }

    /**
     * Reads the flag under the same class monitor used by setClickLock.
     */
    public static synchronized boolean getClickLock() {
        boolean locked;
        synchronized (EpisodeAdapter.class) {
            locked = clickLocked;
        }
        return locked;
    }

    /**
     * Holds only the nested RecyclerView that bindRecomm fills with recommendations.
     */
    class RecommHolder extends RecyclerView.ViewHolder {
        public RecyclerView recommList;

        public RecommHolder(View itemView) {
            super(itemView);
            this.recommList = itemView.findViewById(R.id.empisodeRecommRecyclerView);
        }
    }

    /**
     * Its views are reused by the button-row binding; volumeLayout and numberLayout receive the
     * generated buttons.
     */
    private class ButtonHolder extends RecyclerView.ViewHolder {
        public LinearLayout volumeLayout;

        public TextView chooseText;

        public LinearLayout numberLayout;

        public TextView updatedText;

        public RecyclerView volumeList;

        public ButtonHolder(View itemView) {
            super(itemView);
            volumeLayout = itemView.findViewById(R.id.episodeHolder2);
            // Creating a holder overwrites the adapter-wide scroll references, so click handlers
            // scroll the views of the most recently created button holder.
            EpisodeAdapter.this.chooseScroll = itemView.findViewById(R.id.episodeChooseScrollView);
            EpisodeAdapter.this.quickChooseScroll = itemView.findViewById(R.id.episode_quick_choose_view);
            chooseText = itemView.findViewById(R.id.chooseEpisode);
            numberLayout = itemView.findViewById(R.id.episodeHolder3);
            updatedText = itemView.findViewById(R.id.currentEpisodeUpdated);
            volumeList = itemView.findViewById(R.id.episode_choose_with_pic_view);
        }
    }

    /**
     * Looks up the others view without keeping it; onBindViewHolder has no branch for this holder
     * and only logs for it.
     */
    class ProductorHolder extends RecyclerView.ViewHolder {
        public ProductorHolder(View itemView) {
            super(itemView);
            TextView others = itemView.findViewById(R.id.others);
        }
    }

    /**
     * Header for live channels; the constructor sizes the poster and detail panel from the screen
     * width.
     */
    class ChannelHolder extends RecyclerView.ViewHolder {
        public TextView channelTitle;

        public TextView artistLeftName;

        public TextView artistRightName;

        public ImageView artistLeftIcon;

        public ImageView artistRightIcon;

        public TextView statusText;

        public TextView scoreText;

        public TextView startTimeText;

        public TextView startDateText;

        public Button fullScreenButton;

        public FrameLayout posterLayout;

        public TextView countdownText;

        public TextView remainTitle;

        public TextView noInfoHint;

        public LinearLayout scoreLayout;

        public ChannelHolder(View view) {
            super(view);
            this.channelTitle = view.findViewById(R.id.channel_title);
            this.artistLeftName = view.findViewById(R.id.sports_artist_name_left);
            this.artistRightName = view.findViewById(R.id.sports_artist_name_right);
            this.artistLeftIcon = view.findViewById(R.id.sports_artist_icon_left);
            this.artistRightIcon = view.findViewById(R.id.sports_artist_icon_right);
            this.statusText = view.findViewById(R.id.sports_detail_status);
            this.scoreText = view.findViewById(R.id.sports_detail_score);
            this.startTimeText = view.findViewById(R.id.sports_start_time);
            this.startDateText = view.findViewById(R.id.sports_start_date);
            this.fullScreenButton = view.findViewById(R.id.channel_full_screen);
            this.posterLayout = view.findViewById(R.id.channel_background_poster);
            this.countdownText = view.findViewById(R.id.sports_count_down_text);
            this.remainTitle = view.findViewById(R.id.remain_time_title);
            this.noInfoHint = view.findViewById(R.id.sports_no_info_hint);
            this.scoreLayout = view.findViewById(R.id.score_layout);
            FrameLayout frameLayout = this.posterLayout;
            if (frameLayout != null) {
                ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                // Poster width is the screen width minus padding from ScreenUtils; height keeps a
                // 1920:1080 ratio, e.g. width 960 gives height 540.
                int widthWithoutWidgetPadding = ScreenUtils.getWidthWithoutPadding(EpisodeAdapter.this.context, 3);
                params.width = widthWithoutWidgetPadding;
                params.height = (widthWithoutWidgetPadding * 1080) / 1920;
                this.posterLayout.setLayoutParams(params);
                this.remainTitle.setVisibility(View.GONE);
                LinearLayout episodeLayout = view.findViewById(R.id.channel_detail_layout);
                if (episodeLayout != null) {
                    // Compact layout fixes both artist icons to 70 dp and gives the middle, right
                    // and detail layouts a 50 dp start margin.
                    if (CapabilityChecker.isCompactLayout()) {
                        setIconSize(this.artistLeftIcon);
                        setIconSize(this.artistRightIcon);
                        LinearLayout middleLayout = view.findViewById(R.id.middle_constraint);
                        LinearLayout rightLayout = view.findViewById(R.id.right_constraint);
                        if (middleLayout != null) {
                            EpisodeAdapter.this.setStartMargin(middleLayout);
                        }
                        if (rightLayout != null) {
                            EpisodeAdapter.this.setStartMargin(rightLayout);
                        }
                        EpisodeAdapter.this.setStartMargin(episodeLayout);
                    }
                    ViewGroup.LayoutParams params2 = episodeLayout.getLayoutParams();
                    int w100CorrectionPadding = Math.round(EpisodeAdapter.this.context.getResources().getDimension(com.huawei.belderel.R.dimen.w_100));
                    // The detail panel takes the remaining width: screen width by ratio minus
                    // poster width, the w_100 dimension and 28 px, e.g. 1920 − 960 − 100 − 28 =
                    // 832, and is 28 px taller than the poster.
                    params2.width = (ScreenUtils.getScreenWidthByRatio(EpisodeAdapter.this.context) - params.width) - w100CorrectionPadding - 28;
                    params2.height = params.height + 28;
                    episodeLayout.setLayoutParams(params2);
                }
            }
        }

        /**
         * Sets both dimensions of an artist icon to 70 dp.
         */
        public final void setIconSize(ImageView artistIcon) {
            ViewGroup.LayoutParams params = artistIcon.getLayoutParams();
            params.width = DensityUtils.dip2px(EpisodeAdapter.this.context, 70.0f);
            params.height = DensityUtils.dip2px(EpisodeAdapter.this.context, 70.0f);
            artistIcon.setLayoutParams(params);
        }
    }

    /**
     * Header for on-demand titles, sized like the channel header so both modes share the same
     * poster geometry.
     */
    class BriefHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TextView gradeText;

        public TextView descriptionText;

        public TextView watchCountText;

        public TextView countryText;

        public TextView yearText;

        public ImageButton collectButton;

        public Button fullScreenButton;

        public FrameLayout posterLayout;

        public BriefHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.episode_title);
            this.gradeText = view.findViewById(R.id.episode_grade);
            this.descriptionText = view.findViewById(R.id.episode_description);
            this.watchCountText = view.findViewById(R.id.episode_watch_count);
            this.countryText = view.findViewById(R.id.episode_country);
            this.yearText = view.findViewById(R.id.episode_year);
            this.collectButton = view.findViewById(R.id.episode_collection_Button);
            this.fullScreenButton = view.findViewById(R.id.episode_full_screen);
            FrameLayout frameLayout = view.findViewById(R.id.episode_background_poster);
            this.posterLayout = frameLayout;
            if (frameLayout != null) {
                ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                // Same 16:9 poster sizing as the channel header, e.g. width 1280 gives height 720.
                int widthWithoutWidgetPadding = ScreenUtils.getWidthWithoutPadding(EpisodeAdapter.this.context, 3);
                params.width = widthWithoutWidgetPadding;
                params.height = (widthWithoutWidgetPadding * 1080) / 1920;
                this.posterLayout.setLayoutParams(params);
                ConstraintLayout episodeLayout = view.findViewById(R.id.episode_detail_layout);
                if (episodeLayout != null) {
                    ViewGroup.LayoutParams params2 = episodeLayout.getLayoutParams();
                    int w100CorrectionPadding = Math.round(EpisodeAdapter.this.context.getResources().getDimension(com.huawei.belderel.R.dimen.w_100));
                    params2.width = (ScreenUtils.getScreenWidthByRatio(EpisodeAdapter.this.context) - params.width) - w100CorrectionPadding - 28;
                    params2.height = params.height + 28;
                    episodeLayout.setLayoutParams(params2);
                }
            }
            // Compact layout fixes the description to exactly four lines, which the scrolling
            // movement method set during binding then lets the user scroll.
            if (CapabilityChecker.isCompactLayout()) {
                TextView textView = this.descriptionText;
                if (textView != null) {
                    textView.setLines(4);
                    this.descriptionText.setMaxLines(4);
                }
            }
        }
    }
}
