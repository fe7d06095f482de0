/*
 * Binds favorites rows in a RecyclerView. It inflates the favorites item layout and fills each row
 * with the same title, poster, progress bar, description, click handlers, divider and margins the
 * history adapter sets, then hides the extra-info text. onBindViewHolder fully replaces the
 * parent's and never calls it, so edits to the parent's binding do not reach this class.
 * itemsBeans, context, pageType and TAG come from the parent chain, historyContext from the
 * history adapter, and every play-count bind rewrites VideoListAdapter's static unit arrays.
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
 * Adapter for the video favorites list.
 */
public class VideoFavorAdapter extends VideoHistoryAdapter {
    /**
     * Context used only for density and for inflating rows; it is the same object passed to the
     * parent constructors and stored there as historyContext.
     */
    public Context favorContext;

    /**
     * The same context goes to the parent and into favorContext, so both classes inflate from one
     * context.
     */
    public VideoFavorAdapter(Context context, List<VideoItemBean> data, String pageType) {
        super(context, data, pageType);
        this.favorContext = context;
    }

    /**
     * Fills one row in a fixed order: title and poster, progress bar, root click, description
     * text, play-button click and divider. Then, for any VideoViewHolder, it sets margins and
     * hides extraInfoText. The description and progress text reuse the duration and progress
     * parsed earlier in this same call.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int end = itemsBeans.size();
        // A null holder, a holder that is not a VideoViewHolder, or a null bean skips all row
        // content and only logs. The margin and extraInfoText steps after this block still run for
        // a VideoViewHolder.
        if (position > end || holder == null || itemsBeans.get(position) == null
            || !(holder instanceof VideoViewHolder)) {
            LogUtil.logInfo(TAG, "Illegal parameter");
        } else {
            // The click lambdas below capture this bean and position, so each listener acts on the
            // item bound at this moment until the row is bound again.
            VideoItemBean videoItemBean = itemsBeans.get(position);
            // show relative info to the item
            ((VideoViewHolder) holder).titleText.setText(videoItemBean.getVodName());
            // 开启跑马灯
            ((VideoViewHolder) holder).titleText.setSelected(true);

            // 节目图片
            if (!TextUtils.isEmpty(videoItemBean.getPosterUrl())) {
                ImageView imageView = ((VideoViewHolder) holder).poster;
                String imageUrl = videoItemBean.getPosterUrl();
                // One fresh BackGroundDrawable serves as placeholder, error and fallback image, so
                // a slow load, a failed load and a null model all show the same background.
                BaseRequestOptions<RequestOptions> imageRequestOptions = new RequestOptions();
                BackGroundDrawable backGroundDrawable = new BackGroundDrawable(context, null);
                imageRequestOptions
                    .placeholder(backGroundDrawable)
                    .error(backGroundDrawable)
                    .fallback(backGroundDrawable);

                // The image context is resolved from the stored context and the poster view. When
                // it is not alive, the load is skipped and nothing is set on the poster in this
                // call.
                Context ifaliveContext = BizItemViewUtils.resolveContext(context, imageView);
                if (BizItemViewUtils.isContextAlive(ifaliveContext)) {
                    Helpers.loadInto(ifaliveContext, imageUrl, imageRequestOptions, imageView);
                }
            } else {
                ((VideoViewHolder) holder).poster.setImageDrawable(new BackGroundDrawable(context, null));
            }

            // Both stay 0 unless parsed. They are read again below to build the percentage text
            // for vod type "0", where a duration of 0 sends the row to the play-count text
            // instead.
            int progress = 0;
            int duration = 0;
            try {
                // An empty progress or duration string hides the bar. Duration is parsed first: a
                // non-numeric duration leaves the bar untouched and both values 0, while a
                // non-numeric progress keeps the parsed duration with progress still 0.
                if (TextUtils.isEmpty(videoItemBean.getVodProgress())
                    || TextUtils.isEmpty(videoItemBean.getVodDuration())) {
                    VideoViewHolder.getProgressBar((VideoViewHolder) holder).setVisibility(View.GONE);
                } else {
                    duration = Integer.parseInt(videoItemBean.getVodDuration());
                    progress = Integer.parseInt(videoItemBean.getVodProgress());
                    // Max is set before progress, so the bar fills in proportion to progress over
                    // duration; for example, 30 of 120 draws a quarter of the bar.
                    VideoViewHolder.getProgressBar((VideoViewHolder) holder).setMax(duration);
                    VideoViewHolder.getProgressBar((VideoViewHolder) holder).setProgress(progress);
                    VideoViewHolder.getProgressBar((VideoViewHolder) holder).setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException exception) {
                // A parse failure is only logged, and binding goes on with whatever values were
                // parsed before it.
                LogUtil.logInfo(TAG, "NumberFormatException");
            }

            // root layout click
            ((VideoViewHolder) holder).layout.setOnClickListener(
                v -> onIconClick(position, videoItemBean, v));

            // The description is touched only for a non-empty vod type. With a null context it is
            // left exactly as the previous bind of this recycled view set it.
            if (!TextUtils.isEmpty(videoItemBean.getVodType())) {
                if (context == null) {
                    LogUtil.logInfo(TAG, "mContext is null");
                } else {
                    VideoViewHolder.getDescriptionText((VideoViewHolder) holder).setVisibility(View.VISIBLE);
                    // Vod type "0" shows a percentage when a progress string exists and the
                    // duration is positive; otherwise it shows a play-count text.
                    if ("0".equals(videoItemBean.getVodType())) {
                        if (videoItemBean.getVodProgress() != null && duration > 0) {
                            // A progress equal to or past the duration reads as 100, so the
                            // percentage never exceeds 100.
                            if (duration <= progress) {
                                VideoViewHolder.getDescriptionText((VideoViewHolder) holder)
                                    .setText(
                                        context
                                            .getResources()
                                            .getString(R.string.user_center_desc_progress, 100));
                            } else {
                                // Integer percentage, truncated toward zero. For example, 30 of
                                // 120 gives 3000 / 120 = 25, and 1 of 500 gives 100 / 500 = 0,
                                // which the branch below shows through the lower-bound string with
                                // the value 1.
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
                            // Play-count branch, reached when the progress string is null or the
                            // duration is 0 or negative, including when it was empty or could not
                            // be parsed.
                            TextView descriptionView = VideoViewHolder.getDescriptionText((VideoViewHolder) holder);
                            Context viewContext = context;
                            long playNum = videoItemBean.getPlayNum();
                            String playTimesText = "";
                            if (viewContext != null) {
                                // The unit names and weights are read from the application
                                // context's resources and written to static fields of
                                // VideoListAdapter, so every user of that class sees the latest
                                // arrays after this runs.
                                Context appContext = AppContextHolder.INSTANCE.appContext;
                                VideoListAdapter.unitNames =
                                    appContext.getResources().getStringArray(R.array.number_unit_name);
                                VideoListAdapter.unitWeights =
                                    appContext.getResources().getIntArray(R.array.number_unit_weight);
                                int length = VideoListAdapter.unitWeights.length;
                                // first unit whose weight the play count reaches
                                int unitIndex = 0;
                                // Walks the weights in array order and stops at the first one that
                                // playNum reaches, so the array order decides the unit. For
                                // example, with weights [10000, 1000], a count of 25000 stops at
                                // index 0 and a count of 2500 at index 1.
                                while (unitIndex < length && playNum < VideoListAdapter.unitWeights[unitIndex]) {
                                    unitIndex++;
                                }
                                if (unitIndex < length) {
                                    // Divides the count by the chosen weight and formats it with
                                    // one decimal, followed by that unit's name. The English
                                    // locale keeps a dot as the separator, so 25000 over 10000
                                    // gives "2.5" and then the name.
                                    playTimesText = String.format(Locale.ENGLISH,
                                        Helpers.newBuilderOf("%.1f").append(VideoListAdapter.unitNames[unitIndex])
                                            .toString(),
                                        (float) playNum / VideoListAdapter.unitWeights[unitIndex]);
                                } else if (playNum < VideoListAdapter.unitWeights[length - 1]) {
                                    // Reached only when the count is below every weight; the text
                                    // then becomes the lower-than-one string from the application
                                    // resources.
                                    playTimesText = AppContextHolder.INSTANCE.appContext.getResources()
                                        .getString(R.string.user_center_desc_lower_one);
                                }
                                // Whatever text was chosen is passed into the play-times plural
                                // with the quantity fixed at 2, so the same plural form is used
                                // for every count.
                                playTimesText = viewContext.getResources()
                                    .getQuantityString(R.plurals.dock_music_song_play_times, 2, playTimesText);
                            }
                            descriptionView.setText(playTimesText);
                        }
                    } else if ("1".equals(videoItemBean.getVodType())) {
                        // Vod type "1": on the "history" page the text follows the series number,
                        // and on the "favorites" page it follows the over flag and getSum(). Any
                        // other page type only logs a warning and leaves the text unchanged.
                        if (TextUtils.equals(pageType, "history")) {
                            if (context == null) {
                                LogUtil.logInfo(TAG, "mContext is null");
                            } else if (videoItemBean.getSeriesNum() > 0) {
                                // Categories "3" or "6", category "8", and every other category
                                // each pick their own watched-to string, all filled with the
                                // series number. A series number of 0 or less hides the text
                                // instead.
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
                                // Over flag 0 picks the all-episodes strings and over flag 1 the
                                // updated-to strings, both filled with getSum() and split by the
                                // same three category groups; any other flag value hides the text.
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
                        // Vod types other than "0" and "1" hide the description but keep its space
                        // in the layout.
                        VideoViewHolder.getDescriptionText((VideoViewHolder) holder).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // hide the description text when the vod type is empty
                VideoViewHolder.getDescriptionText((VideoViewHolder) holder).setVisibility(View.INVISIBLE);
            }

            ImageView imageView = VideoViewHolder.getDivideLine((VideoViewHolder) holder);

            // The play button and the root layout get separate listeners, onButtonClick here and
            // onIconClick above, both called with this position and bean.
            VideoViewHolder.getStartPlayText((VideoViewHolder) holder)
                .setOnClickListener(v -> onButtonClick(position, videoItemBean, v));

            if (imageView == null) {
                LogUtil.logTrace(TAG,"divideView id null");
            } else {
                // The divider shows on every row except the last, so a one-item list shows none.
                if (position < itemsBeans.size() - 1) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        // item margins
        if (holder instanceof VideoViewHolder) {
            // Margins apply to every VideoViewHolder, even when its content was skipped above. The
            // first row gets a 24dp start margin and the others 0; the last row gets a 24dp end
            // margin and the others 12dp. For three rows that gives 24/12, 0/12 and 0/24, and a
            // single row gets 24/24.
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            int startMargin = 0;
            if (position <= 0) {
                // Sizes are converted with historyContext from the parent, which holds the same
                // object as favorContext.
                startMargin = app.blur.DensityUtils.dip2px(historyContext, 24.0F);
            }
            int endMargin = position == itemsBeans.size() - 1
                ? app.blur.DensityUtils.dip2px(historyContext, 24.0F) : app.blur.DensityUtils.dip2px(historyContext, 12.0F);
            RelativeLayout layout = viewHolder.layout;
            // Margins are written only when the root has RelativeLayout params, and
            // setLayoutParams is called again so the changed margins take effect in the next
            // layout pass.
            if (layout != null && layout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.setMarginStart(startMargin);
                layoutParams.setMarginEnd(endMargin);
                layout.setLayoutParams(layoutParams);
            }
        }

        // Holders that are not a VideoViewHolder stop here, because only a VideoViewHolder carries
        // the extra-info text.
        if (!(holder instanceof VideoViewHolder)) {
            return;
        }

        // the favorites item hides this text
        TextView extraInfoText = ((VideoViewHolder) holder).extraInfoText;
        // Set to GONE on every bind, so this text never takes space in a favorites row; a layout
        // without the view is simply skipped.
        if (extraInfoText != null) {
            extraInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Each call recomputes density, inflates the favorites item layout and wraps it in a new
     * VideoViewHolder; viewType is ignored, so every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Density is computed and applied before inflating so the item's dimensions use it; it is
        // applied only when favorContext is an Activity.
        DensityUtils.computeDensityDpi();
        if (favorContext instanceof Activity) {
            DensityUtils.applyDensity(((Activity) favorContext));
        }
        // Passing the parent with attachToRoot false lets the parent supply the layout params
        // while RecyclerView attaches the row itself.
        View itmeView =
            LayoutInflater.from(favorContext)
                .inflate(R.layout.item_home_movie_viewing_favor, parent, false);
        return new VideoViewHolder(itmeView);
    }
}
