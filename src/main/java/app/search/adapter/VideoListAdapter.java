/*
 * Shows VideoItemBean entries in RecyclerView rows with a poster, title, progress bar, description
 * and play button, with pageType naming the list, such as history or favorites. onBindViewHolder
 * loads the poster and parses progress and duration into the round progress bar. It then passes
 * those numbers to setMultipleVideoText, which picks the description from vodType, pageType,
 * categoryType and the item's counters. Row and start-play clicks go through onIconClick and
 * onButtonClick to one ItemClickListener, which tells them apart by type 1 or 2.
 */
package app.search.adapter;

import app.blur.BizItemViewUtils;
import app.common.CommonUtils;
import app.log.Helpers;
import app.blur.LogUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;
import com.huawei.belnevex.launcher.view.RoundCornerImageView;
import com.huawei.belnevex.launcher.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends RecyclerView.Adapter {
  public static final String TAG = VideoListAdapter.class.getSimpleName();

  /**
   * Only "history" and "favorites" choose description texts for vodType "1"; any other value logs
   * a warning.
   */
  public String pageType;
  public Context context;
  /**
   * Items are held in this adapter's own list; the constructor and addItems copy entries into it
   * rather than keeping the caller's list.
   */
  public List<VideoItemBean> itemsBeans = new ArrayList<>();
  /**
   * various units for users'played times and specified weight for each unit
   */
  public static String[] unitNames;
  /**
   * Both arrays are reloaded from resources on every playNumConvert call and read at the same
   * index, so the names array needs at least as many entries as the weights array.
   */
  public static int[] unitWeights;
  /**
   * Receives row clicks; while it is null, clicks are only logged.
   */
  public ItemClickListener<VideoItemBean> listener;

  /**
   * Appends a page of items after removing every entry whose isDown flag is 1 from the caller's
   * list itself, so the caller sees that list shrink. Null entries are kept and skipped at bind
   * time. No notify call is made, so the caller has to refresh the RecyclerView.
   */
  public void addItems(List<VideoItemBean> list) {
    if (list == null) {
      LogUtil.logInfo(TAG, "add null to adapter error");
      return;
    }
    Iterator<VideoItemBean> it = list.iterator();
    while (it != null && it.hasNext()) {
      VideoItemBean videoItemBean = it.next();
      if (videoItemBean != null && videoItemBean.getIsDown() == 1) {
        it.remove();
      }
    }
    LogUtil.logMessage(true, TAG, "this is in add more, add real size = " + list.size());
    itemsBeans.addAll(list);
  }

  /**
   * ItemClickListener.
   * Defines click listener.
   *
   * @param <T> generic type
   */
  public interface ItemClickListener<T> {
    /**
     * onItemClick.
     * Defines clicked functions.
     *
     * @param view view
     * @param position position
     * @param t VideoItemBean
     * @param type item type
     */
    void onItemClick(View view, int position, T t, int type);
  }

  /**
   * A null list throws; context and pageType are stored as given.
   */
  public VideoListAdapter(Context context, List<VideoItemBean> itemsBeans, String pageType) {
    this.context = context;
    this.pageType = pageType;
    if (itemsBeans == null) {
      throw new IllegalArgumentException("items can not be null");
    }
    this.itemsBeans.addAll(itemsBeans);
  }

  @Override
  public int getItemCount() {
    return itemsBeans.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Null holders, null items and holders of another type are logged and skipped, leaving the row
    // as recycled.
    if (position > itemsBeans.size() || holder == null
        || itemsBeans.get(position) == null || !(holder instanceof VideoViewHolder)) {
      LogUtil.logInfo(TAG, "Illegal parameter");
      return;
    }
    final VideoItemBean item = itemsBeans.get(position);
    VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
    videoViewHolder.titleText.setText(item.getVodName());
    videoViewHolder.titleText.setSelected(true);
    // An empty URL sets a BackGroundDrawable directly; otherwise one BackGroundDrawable serves as
    // placeholder, error and fallback for the load.
    if (!TextUtils.isEmpty(item.getPosterUrl())) {
      ImageView imageView = videoViewHolder.poster;
      String url = item.getPosterUrl();
      BaseRequestOptions<RequestOptions> options = new RequestOptions();
      BackGroundDrawable backGroundDrawable = new BackGroundDrawable(this.context, null);
      options.placeholder(backGroundDrawable).error(backGroundDrawable).fallback(backGroundDrawable);
      // The poster is requested only while the context resolved for the image view is still alive,
      // so binding after that context is gone loads nothing.
      Context posterContext = BizItemViewUtils.resolveContext(this.context, imageView);
      if (BizItemViewUtils.isContextAlive(posterContext)) {
        Helpers.loadInto(posterContext, url, options, imageView);
      }
    } else {
      videoViewHolder.poster.setImageDrawable(new BackGroundDrawable(this.context, null));
    }
    // Both stay 0 when either string is empty. If parsing fails, any value parsed before the
    // failure is kept, and the bar's visibility stays as recycled. With duration "3600" and
    // progress "900", the bar gets max 3600 and progress 900.
    int duration = 0;
    int progress = 0;
    try {
      if (TextUtils.isEmpty(item.getVodProgress()) || TextUtils.isEmpty(item.getVodDuration())) {
        VideoViewHolder.getProgressBar(videoViewHolder).setVisibility(View.GONE);
      } else {
        duration = Integer.parseInt(item.getVodDuration());
        progress = Integer.parseInt(item.getVodProgress());
        VideoViewHolder.getProgressBar(videoViewHolder).setMax(duration);
        VideoViewHolder.getProgressBar(videoViewHolder).setProgress(progress);
        VideoViewHolder.getProgressBar(videoViewHolder).setVisibility(View.VISIBLE);
      }
    } catch (NumberFormatException e) {
      LogUtil.logInfo(TAG, "NumberFormatException");
    }

    // An item without vodType hides the description, and INVISIBLE keeps its space in the layout.
    if (TextUtils.isEmpty(item.getVodType())) {
      VideoViewHolder.getDescriptionText(videoViewHolder).setVisibility(View.INVISIBLE);
    } else {
      setMultipleVideoText(videoViewHolder, item, duration, progress);
    }

    final int viewPosition = position;
    final VideoItemBean videoItem = item;

    ImageView divideView = VideoViewHolder.getDivideLine(videoViewHolder);
    // The lambdas capture this bind's position and item, so a click reports them even if the list
    // changes before the row is rebound.
    videoViewHolder.layout.setOnClickListener((View v) -> { onIconClick(viewPosition, videoItem, v); });

    VideoViewHolder.getStartPlayText(videoViewHolder).setOnClickListener((View v) -> { onButtonClick(viewPosition, videoItem, v); });

    if (divideView == null) {
      LogUtil.logTrace(TAG, "divideView id null");
    } else {
      // Every row except the last shows a divider.
      if (position < itemsBeans.size() - 1) {
        divideView.setVisibility(View.VISIBLE);
      } else {
        divideView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
    return new VideoViewHolder(view);
  }

  /**
   * Chooses the description text. vodType "0" shows the watched percent when progress exists and
   * duration is positive, and otherwise the play count. vodType "1" shows episode or update counts
   * depending on pageType. Any other vodType hides the text.
   */
  private void setMultipleVideoText(final VideoViewHolder multipleVideoViewHolder, final VideoItemBean item, int duration, int current) {
    if (context == null) {
      LogUtil.logInfo(TAG, "mContext is null");
      return;
    }
    VideoViewHolder.getDescriptionText(multipleVideoViewHolder).setVisibility(View.VISIBLE);
    if ("0".equals(item.getVodType())) {
      if (item.getVodProgress() != null && duration > 0) {
        // Progress at or beyond the duration reads as 100 percent.
        if (duration <= current) {
          VideoViewHolder.getDescriptionText(multipleVideoViewHolder).setText(context.getResources().getString(com.huawei.belderel.R.string.user_center_desc_progress, 100));
        } else {
          // Integer division truncates, so 30 of 3600 gives 0, which is shown through the "lower"
          // string as 1 so a started video never reads 0 percent; 900 of 3600 gives 25.
          int progerss = (current * 100) / duration;
          if (progerss == 0) {
            VideoViewHolder.getDescriptionText(multipleVideoViewHolder).setText(context.getResources().getString(com.huawei.belderel.R.string.user_center_desc_progress_lower, progerss + 1));
          } else {
            VideoViewHolder.getDescriptionText(multipleVideoViewHolder).setText(context.getResources().getString(com.huawei.belderel.R.string.user_center_desc_progress, progerss));
          }
        }
      } else {
        // Reached when vodProgress is null or duration is 0, for example after either string was
        // empty during binding.
        VideoViewHolder.getDescriptionText(multipleVideoViewHolder).setText(playNumConvert(context, item.getPlayNum()));
      }
    } else if ("1".equals(item.getVodType())) {
      if (TextUtils.equals(pageType, "history")) {
        if (context == null) {
          LogUtil.logInfo(TAG, "mContext is null");
        } else {
          // History rows show the episode watched up to, with separate texts for categoryType "3"
          // or "6", for "8", and for everything else. A seriesNum of 0 or less hides the text.
          if (item.getSeriesNum() > 0) {
            if ("3".equals(item.getCategoryType()) || "6".equals(item.getCategoryType())) {
              VideoViewHolder.getDescriptionText(multipleVideoViewHolder)
                  .setText(context.getResources()
                      .getString(com.huawei.belderel.R.string.user_center_watch_to_progress,
                          item.getSeriesNum()));
            } else if ("8".equals(item.getCategoryType())) {
              VideoViewHolder.getDescriptionText(multipleVideoViewHolder)
                  .setText(context.getResources()
                      .getString(com.huawei.belderel.R.string.user_center_watch_to_education,
                          item.getSeriesNum()));
            } else {
              VideoViewHolder.getDescriptionText(multipleVideoViewHolder)
                  .setText(context.getResources()
                      .getString(com.huawei.belderel.R.string.user_center_watch_to_series,
                          item.getSeriesNum()));
            }
          } else {
            VideoViewHolder.getDescriptionText(multipleVideoViewHolder).setVisibility(View.INVISIBLE);
          }
        }
      } else if (TextUtils.equals(pageType, "favorites")) {
        if (context == null) {
          LogUtil.logInfo(TAG, "mContext is null");
        } else {
          // Favorites rows branch on beOverFlag: 0 shows the total from getSum, 1 shows the count
          // updated to, and any other value hides the text. categoryType picks the wording as in
          // history.
          if (item.getBeOverFlag() == 0) {
            if ("3".equals(item.getCategoryType()) || "6".equals(item.getCategoryType())) {
              VideoViewHolder.getDescriptionText(multipleVideoViewHolder)
                  .setText(context.getResources()
                      .getString(com.huawei.belderel.R.string.user_center_desc_programs_all,
                          item.getSum()));
            } else if ("8".equals(item.getCategoryType())) {
              VideoViewHolder.getDescriptionText(multipleVideoViewHolder)
                  .setText(context.getResources()
                      .getString(com.huawei.belderel.R.string.user_center_desc_tv_education_all,
                          item.getSum()));
            } else {
              VideoViewHolder.getDescriptionText(multipleVideoViewHolder)
                  .setText(context.getResources()
                      .getString(com.huawei.belderel.R.string.user_center_desc_tv_series_all,
                          item.getSum()));
            }
          } else if (item.getBeOverFlag() == 1) {
            if ("3".equals(item.getCategoryType()) || "6".equals(item.getCategoryType())) {
              VideoViewHolder.getDescriptionText(multipleVideoViewHolder)
                  .setText(context.getResources()
                      .getString(com.huawei.belderel.R.string.user_center_update_to_progress,
                          item.getSum()));
            } else if ("8".equals(item.getCategoryType())) {
              VideoViewHolder.getDescriptionText(multipleVideoViewHolder)
                  .setText(context.getResources()
                      .getString(com.huawei.belderel.R.string.user_center_update_to_education,
                          item.getSum()));
            } else {
              VideoViewHolder.getDescriptionText(multipleVideoViewHolder)
                  .setText(context.getResources()
                      .getString(com.huawei.belderel.R.string.user_center_update_to_series,
                          item.getSum()));
            }
          } else {
            VideoViewHolder.getDescriptionText(multipleVideoViewHolder).setVisibility(View.INVISIBLE);
          }
        }
      } else {
        // Other page types only log, and the description stays visible with whatever text it had.
        LogUtil.logWarning(TAG, "setMultipleVideoText,pageType is " + pageType);
      }
    } else {
      VideoViewHolder.getDescriptionText(multipleVideoViewHolder).setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Formats a play count with the largest unit whose weight it reaches.
   */
  private static String playNumConvert(Context context, long playNum) {
    String result = "";
    if (context == null) {
      return result;
    }
    Context appContext = CommonUtils.getAppContext();
    unitNames = appContext.getResources().getStringArray(R.array.number_unit_name);
    unitWeights = appContext.getResources().getIntArray(R.array.number_unit_weight);
    // The loop stops at the first weight playNum reaches, so the weights must descend to get the
    // largest unit. For example, with weights {10000, 1000} and playNum 2500, index stops at 1 and
    // the text is 2.5 followed by the second unit name.
    int length = unitWeights.length;
    int index = 0;
    while (index < length && playNum < unitWeights[index]) {
      index++;
    }
    if (index < length) {
      result = String.format(Locale.ENGLISH, "%.1f" + unitNames[index], (float) playNum / unitWeights[index]);
    } else if (playNum < unitWeights[length - 1]) {
      result = CommonUtils.getAppContext().getResources().getString(com.huawei.belderel.R.string.user_center_desc_lower_one);
    }
    // The count text goes into a plural string with the quantity fixed at 2, so the same plural
    // form is used whatever the count.
    return context.getResources().getQuantityString(com.huawei.belderel.R.plurals.dock_music_song_play_times, 2, result);
  }

  /**
   * Row clicks report type 1; a null view or listener is only logged.
   */
  public void onIconClick(int position, VideoItemBean item, View view) {
    LogUtil.logMessage(true, TAG, "you clicked the icon layout ...");
    if (view == null || listener == null) {
      LogUtil.logInfo(TAG, "Listener parameter error");
    } else {
      listener.onItemClick(view, position, item, 1);
    }
  }

  /**
   * onButtonClick.
   * Define clicked Event in this class.
   *
   * @param position position
   * @param item VideoItemBean
   * @param view view
   */
  public void onButtonClick(int position, VideoItemBean item, View view) {
    // Start-play clicks report type 2, which lets the listener tell them from row clicks.
    LogUtil.logMessage(true, TAG, "you clicked the button ...");
    if (view == null || listener == null) {
      LogUtil.logInfo(TAG, "Listener parameter error");
    } else {
      listener.onItemClick(view, position, item, 2);
    }
  }

  public static class VideoViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout layout;
    public ImageView poster;
    public TextView titleText;
    public TextView descriptionText;
    public RoundProgressBar progressBar;
    public TextView startPlayText;
    public ImageView divideLine;
    /**
     * Extra text some item layouts carry (the favourites list hides it); no layout here has one,
     * so it stays null.
     */
    public TextView extraInfoText;

    public static ImageView getDivideLine(VideoViewHolder videoViewHolder) {
      return videoViewHolder.divideLine;
    }

    public static TextView getStartPlayText(VideoViewHolder videoViewHolder) {
      return videoViewHolder.startPlayText;
    }

    public static RoundProgressBar getProgressBar(VideoViewHolder videoViewHolder) {
      return videoViewHolder.progressBar;
    }

    public static TextView getDescriptionText(VideoViewHolder videoViewHolder) {
      return videoViewHolder.descriptionText;
    }

    public VideoViewHolder(View view) {
      super(view);
      // Views missing from item_list stay null; only divideLine is null-checked when binding.
      layout = view.findViewById(R.id.uc_item_layout);
      poster = view.findViewById(R.id.round_image_video);
      // Only a RoundCornerImageView has padding extension turned off. Other image views are left
      // unchanged.
      if (poster instanceof RoundCornerImageView) {
        ((RoundCornerImageView) poster).setExtendWithPadding(false);
      }
      titleText = view.findViewById(R.id.text_title);
      descriptionText = view.findViewById(R.id.text_description_upper_layer);
      progressBar = view.findViewById(R.id.progress_bar);
      startPlayText = view.findViewById(R.id.text_start_play);
      divideLine = view.findViewById(R.id.divide_line);
    }
  }
}
