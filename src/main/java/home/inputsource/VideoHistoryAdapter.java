/*
 * Binds rows of a video list for the history or favorites page type. onCreateViewHolder sets
 * display density and inflates the history item layout, and onBindViewHolder fills each
 * VideoViewHolder from the VideoItemBean at its position. Binding runs top to bottom: title,
 * poster through the image loader, progress bar, root click, a description chosen by vod type,
 * page type, category and flags, play-button click, divider, then margins. itemsBeans, context,
 * pageType and TAG come from VideoListAdapter, and the play-count path rewrites that class's
 * static unit arrays. VideoFavorAdapter extends this class and replaces the whole bind.
 */
package home.inputsource;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import display.density.DensityUtils;
import app.search.adapter.VideoListAdapter;
import app.blur.BizItemViewUtils;
import app.blur.LogUtil;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import app.log.Helpers;
import app.core.util.AppContextHolder;

import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;

import java.util.List;
import java.util.Locale;

/**
 * 影视播放页面历史记录或者定制页面 adapter
 *
 */
public class VideoHistoryAdapter extends VideoListAdapter {
    /**
     * Context kept for inflation, density and margin sizes; VideoFavorAdapter also reads it for
     * its own margins.
     */
    public Context historyContext;

    /**
     * The same context goes to the parent and into historyContext.
     */
    public VideoHistoryAdapter(Context context, List<VideoItemBean> data, String pageType) {
        super(context, data, pageType);
        historyContext = context;
    }

    /**
     * Fills one row in a fixed order, and the description step reads the duration and progress
     * parsed by the progress-bar step earlier in this same call. Positions run from 0 to
     * itemsBeans.size() - 1, and the last position changes both the divider and the end margin.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int end = itemsBeans.size();
        // A null holder, a holder that is not a VideoViewHolder, or a null bean only logs and
        // skips the row content. The margin step at the end still runs for any VideoViewHolder.
        if (position > end || holder == null || itemsBeans.get(position) == null
            || !(holder instanceof VideoViewHolder)) {
            LogUtil.logInfo(TAG, "Illegal parameter");
        } else {
            // This bean and position are captured by both click lambdas below, so the listeners
            // keep pointing at this item until the row is bound again.
            VideoItemBean videoItemBean = itemsBeans.get(position);
            // show relative info to the item
            ((VideoViewHolder) holder).titleText.setText(videoItemBean.getVodName());
            // 开启跑马灯
            ((VideoViewHolder) holder).titleText.setSelected(true);

            // 节目图片
            if (!TextUtils.isEmpty(videoItemBean.getPosterUrl())) {
                ImageView imageView = ((VideoViewHolder) holder).poster;
                String imageUrl = videoItemBean.getPosterUrl();
                // A single new BackGroundDrawable is shared as placeholder, error and fallback
                // image, so loading, failure and a null model all show the same background.
                BaseRequestOptions<RequestOptions> imageRequestOptions = new RequestOptions();
                BackGroundDrawable backGroundDrawable = new BackGroundDrawable(context, null);
                imageRequestOptions
                    .placeholder(backGroundDrawable)
                    .error(backGroundDrawable)
                    .fallback(backGroundDrawable);

                // The load uses a context resolved from the stored context and the poster view,
                // and is skipped when that context is not alive, in which case the poster is not
                // changed in this call.
                Context ifaliveContext = BizItemViewUtils.resolveContext(context, imageView);
                if (BizItemViewUtils.isContextAlive(ifaliveContext)) {
                    Helpers.loadInto(ifaliveContext, imageUrl, imageRequestOptions, imageView);
                }
            } else {
                ((VideoViewHolder) holder).poster.setImageDrawable(new BackGroundDrawable(context, null));
            }

            // Defaults of 0 hold whenever parsing does not happen or fails. A duration of 0 later
            // routes vod type "0" rows to the play-count text.
            int progress = 0;
            int duration = 0;
            try {
                // An empty progress or duration string hides the bar. Because duration is parsed
                // first, a bad duration leaves both values 0 and the bar as it was, while a bad
                // progress keeps the parsed duration with progress 0.
                if (TextUtils.isEmpty(videoItemBean.getVodProgress())
                    || TextUtils.isEmpty(videoItemBean.getVodDuration())) {
                    VideoViewHolder.getProgressBar((VideoViewHolder) holder).setVisibility(View.GONE);
                } else {
                    duration = Integer.parseInt(videoItemBean.getVodDuration());
                    progress = Integer.parseInt(videoItemBean.getVodProgress());
                    // setMax comes before setProgress, so the progress is drawn against this
                    // duration; for example, 60 of 240 fills a quarter of the bar.
                    VideoViewHolder.getProgressBar((VideoViewHolder) holder).setMax(duration);
                    VideoViewHolder.getProgressBar((VideoViewHolder) holder).setProgress(progress);
                    VideoViewHolder.getProgressBar((VideoViewHolder) holder).setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException exception) {
                // The parse error is logged and binding continues with the values already parsed.
                LogUtil.logInfo(TAG, "NumberFormatException");
            }

            // root layout click
            ((VideoViewHolder) holder).layout.setOnClickListener(
                v -> onIconClick(position, videoItemBean, v));

            // An empty vod type hides the description. A null context logs and leaves the
            // description as the last bind of this recycled view set it.
            if (!TextUtils.isEmpty(videoItemBean.getVodType())) {
                if (context == null) {
                    LogUtil.logInfo(TAG, "mContext is null");
                } else {
                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder).setVisibility(View.VISIBLE);
                    // Vod type "0" shows a percentage when a progress string exists and the
                    // duration is above 0, otherwise a formatted play count.
                    if ("0".equals(videoItemBean.getVodType())) {
                        if (videoItemBean.getVodProgress() != null && duration > 0) {
                            // Progress at or beyond the duration is shown as 100, so the displayed
                            // percentage stays at most 100.
                            if (duration <= progress) {
                                VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                    .setText(
                                        context
                                            .getResources()
                                            .getString(R.string.user_center_desc_progress, 100));
                            } else {
                                // Integer division truncates. For example, 45 of 180 gives 4500 /
                                // 180 = 25, while 2 of 400 gives 200 / 400 = 0, which the next
                                // branch displays with the lower-bound string and the value 1.
                                int showProgress = progress * 100 / duration;
                                if (showProgress == 0) {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                R.string.user_center_desc_progress_lower, showProgress + 1));
                                } else {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                        R.string.user_center_desc_progress,
                                                    showProgress));
                                }
                            }
                        } else {
                            // Play-count path, taken when the progress string is null or the
                            // duration is 0 or less, which includes empty or unparsable values.
                            TextView descriptionView = VideoViewHolder.getDescriptionText((VideoViewHolder) holder);
                            Context viewContext = context;
                            long playNum = videoItemBean.getPlayNum();
                            String playTimesText = "";
                            if (viewContext != null) {
                                // Unit names and weights are loaded from the application context's
                                // resources into VideoListAdapter's static fields on each pass, so
                                // every user of that class sees the latest arrays.
                                Context appContext = AppContextHolder.INSTANCE.appContext;
                                VideoListAdapter.unitNames =
                                    appContext.getResources().getStringArray(R.array.number_unit_name);
                                VideoListAdapter.unitWeights =
                                    appContext.getResources().getIntArray(R.array.number_unit_weight);
                                int length = VideoListAdapter.unitWeights.length;
                                // first unit whose weight the play count reaches
                                int unitIndex = 0;
                                // Takes the first weight in array order that playNum is at least,
                                // so the resource order decides the unit. For example, with
                                // weights [10000, 1000], 31000 stops at index 0 and 3100 at index
                                // 1.
                                while (unitIndex < length && playNum < VideoListAdapter.unitWeights[unitIndex]) {
                                    unitIndex++;
                                }
                                if (unitIndex < length) {
                                    // The count is divided by the chosen weight and printed with
                                    // one decimal in English format, followed by the unit name;
                                    // 31000 over 10000 prints "3.1" and then the name.
                                    playTimesText = String.format(Locale.ENGLISH,
                                        Helpers.newBuilderOf("%.1f").append(VideoListAdapter.unitNames[unitIndex])
                                            .toString(),
                                        (float) playNum / VideoListAdapter.unitWeights[unitIndex]);
                                } else if (playNum < VideoListAdapter.unitWeights[length - 1]) {
                                    // Used only when the count is below every weight: the text
                                    // becomes the lower-than-one string from the application
                                    // resources.
                                    playTimesText = AppContextHolder.INSTANCE.appContext.getResources()
                                        .getString(R.string.user_center_desc_lower_one);
                                }
                                // The chosen text is placed into the play-times plural with the
                                // quantity fixed at 2, so one plural form is used for every count.
                                playTimesText = viewContext.getResources()
                                    .getQuantityString(R.plurals.dock_music_song_play_times, 2, playTimesText);
                            }
                            descriptionView.setText(playTimesText);
                        }
                    } else if ("1".equals(videoItemBean.getVodType())) {
                        // Vod type "1" depends on pageType: "history" uses the series number,
                        // "favorites" uses the over flag and getSum(), and any other value only
                        // logs a warning without changing the text.
                        if (TextUtils.equals(pageType, "history")) {
                            if (context == null) {
                                LogUtil.logInfo(TAG, "mContext is null");
                            } else if (videoItemBean.getSeriesNum() > 0) {
                                // Categories "3" or "6", category "8", and every other category
                                // each use their own watched-to string with the series number. A
                                // series number of 0 or less makes the text invisible.
                                if ("3".equals(
                                    videoItemBean.getCategoryType())
                                    || "6".equals(
                                    videoItemBean.getCategoryType())) {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                    R.string.user_center_watch_to_progress,
                                                videoItemBean.getSeriesNum()));
                                } else if ("8".equals(
                                    videoItemBean.getCategoryType())) {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                    R.string.user_center_watch_to_education,
                                                videoItemBean.getSeriesNum()));
                                } else {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                    R.string.user_center_watch_to_series,
                                                videoItemBean.getSeriesNum()));
                                }
                            } else {
                                VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                    .setVisibility(View.INVISIBLE);
                            }
                        } else if (TextUtils.equals(pageType, "favorites")) {
                            if (context == null) {
                                LogUtil.logInfo(TAG, "mContext is null");
                            } else if (videoItemBean.getBeOverFlag() == 0) {
                                // Over flag 0 selects the all-episodes strings, over flag 1 the
                                // updated-to strings, both filled with getSum() and split by the
                                // same category groups; any other flag makes the text invisible.
                                if ("3".equals(
                                    videoItemBean.getCategoryType())
                                    || "6".equals(
                                    videoItemBean.getCategoryType())) {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                R.string.user_center_desc_programs_all,
                                                videoItemBean.getSum()));
                                } else if ("8".equals(
                                    videoItemBean.getCategoryType())) {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                R.string.user_center_desc_tv_education_all,
                                                videoItemBean.getSum()));
                                } else {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                R.string.user_center_desc_tv_series_all,
                                                videoItemBean.getSum()));
                                }
                            } else if (videoItemBean.getBeOverFlag() == 1) {
                                if ("3".equals(
                                    videoItemBean.getCategoryType())
                                    || "6".equals(
                                    videoItemBean.getCategoryType())) {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                    R.string.user_center_update_to_progress,
                                                videoItemBean.getSum()));
                                } else if ("8".equals(
                                    videoItemBean.getCategoryType())) {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(
                                                    R.string.user_center_update_to_education,
                                                videoItemBean.getSum()));
                                } else {
                                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                        .setText(
                                            context
                                                .getResources()
                                                .getString(R.string.user_center_update_to_series, videoItemBean.getSum()));
                                }
                            } else {
                                VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                    .setVisibility(View.INVISIBLE);
                            }
                        } else {
                            LogUtil.logWarning(
                                TAG,
                                Helpers.newBuilderOf("setMultipleVideoText,pageType is ").append(pageType)
                                    .toString());
                        }
                    } else {
                        // Any vod type other than "0" or "1" makes the description invisible while
                        // keeping its layout space.
                        VideoViewHolder.getDescriptionText((VideoViewHolder) holder).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // hide the description text when the vod type is empty
                VideoViewHolder.getDescriptionText((VideoViewHolder) holder).setVisibility(View.INVISIBLE);
            }

            ImageView imageView = VideoViewHolder.getDivideLine((VideoViewHolder) holder);

            // The play button gets onButtonClick and the root layout gets onIconClick, each with
            // this position and bean.
            VideoViewHolder.getStartPlayText((VideoViewHolder) holder)
                .setOnClickListener(v -> onButtonClick(position, videoItemBean, v));

            if (imageView == null) {
                LogUtil.logTrace(TAG,"divideView id null");
            } else {
                // The divider is visible between rows only; the last row hides it, so a
                // single-item list has no divider.
                if (position < itemsBeans.size() - 1) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        // item margins
        if (holder instanceof VideoViewHolder) {
            // The first row gets a 24dp start margin and the rest 0; the last row gets a 24dp end
            // margin and the rest 12dp. With two rows that gives 24/12 and 0/24, and a single row
            // gets 24/24. This runs even when the row content was skipped.
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            int startMargin = 0;
            if (position <= 0) {
                startMargin = app.blur.DensityUtils.dip2px(historyContext, 24.0F);
            }
            int endMargin = position == itemsBeans.size() - 1
                ? app.blur.DensityUtils.dip2px(historyContext, 24.0F) : app.blur.DensityUtils.dip2px(historyContext, 12.0F);
            RelativeLayout layout = viewHolder.layout;
            // The margins are changed only when the root uses RelativeLayout params, and the
            // params are set back so the new margins apply on the next layout.
            if (layout != null && layout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.setMarginStart(startMargin);
                layoutParams.setMarginEnd(endMargin);
                layout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Recomputes density on every call, then inflates the history item layout into a new
     * VideoViewHolder; viewType is ignored, so every row shares one layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Density is set before inflating, and applied only when historyContext is an Activity.
        DensityUtils.computeDensityDpi();
        if (historyContext instanceof Activity) {
            DensityUtils.applyDensity(((Activity) historyContext));
        }
        // attachToRoot is false so the parent only supplies layout params, and RecyclerView adds
        // the row itself.
        View itmeView =
            LayoutInflater.from(historyContext)
                .inflate(R.layout.item_home_movie_viewing_history, parent, false);
        return new VideoViewHolder(itmeView);
    }
}
