/*
 * Binds video or picture search results into RecyclerView cards, each with a rounded image, a
 * name, a duration-or-score badge and an optional corner tag. The constructor fixes one image size
 * for every card from the isVideo flag. onBindViewHolder then picks, per item, the corner tag
 * background, the badge text and the picture URL, and hands the URL to Helpers.loadInto. Each
 * card's position is stored as its tag during bind and read back in onClick, which passes the
 * VideoInfo to listener; that listener must also be a SearchVideoClickListener.
 */
package app.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.launcher.listeners.SearchVideoClickListener;
import app.blur.BizItemViewUtils;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.search.Picture;
import com.huawei.belnevex.launcher.data.entity.search.VideoInfo;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;
import com.huawei.belnevex.launcher.view.RoundCornerImageView;

import java.util.List;

/**
 * MediaResultAdapter
 *
 * 供视频搜索结果页中的图片和视频结果展示数据
 */
public class MediaResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final String TAG = "Ha";

    public Context context;

    public List<VideoInfo> videos;

    /**
     * Pixel size given to every card image. It is set once in the constructor and not changed
     * afterwards.
     */
    public int imageWidth = 0;

    public int imageHeight = 0;

    /**
     * True gives landscape images with a duration or score badge. False gives portrait images with
     * no badge logic.
     */
    public boolean isVideo;


    public MediaClickListener<VideoInfo> listener;

    /**
     * MediaResultAdapter 构造方法
     *
     * @param context 上下文
     * @param videos 数据集合
     * @param isVideo 是否为视频结果
     */
    public MediaResultAdapter(Context context, List<VideoInfo> videos, boolean isVideo) {
        if (context == null || videos == null) {
            throw new IllegalArgumentException("params invalid");
        }
        this.context = context;
        this.videos = videos;
        int padding = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
        // Height is derived from width. A width of 320 gives a landscape height of (int)(320 /
        // 1.778) = 179, and a width of 180 gives a portrait height of (int)(180 / 0.72) = 250.
        if (isVideo) {
            imageWidth = ScreenUtils.getWidthWithPadding(AppEnvironment.appContext, 5, padding);
            // 约16:9的横图
            imageHeight = (int) (imageWidth / 1.778);
        } else {
            imageWidth = ScreenUtils.getWidthWithPadding(AppEnvironment.appContext, 6, padding);
            // 竖图
            imageHeight = (int) (imageWidth / 0.72);
        }
        this.isVideo = isVideo;
    }

    /**
     * Pads values below 10 with a leading zero so time parts read as two digits: 7 becomes "07"
     * and 42 stays "42".
     */
    public final String padNumber(long number) {
        if (number < 10) {
            return Helpers.concatStringLong("0", number);
        }
        return String.valueOf(number);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder viewHolder = (MediaViewHolder) holder;
        // Out-of-range positions leave the holder untouched.
        if (position < 0 || position >= videos.size()) {
            return;
        }
        VideoInfo info = videos.get(position);
        // A null entry is skipped entirely, so the holder keeps what it showed before and gets no
        // new tag.
        if (info != null) {
            // Only the first corner tag is used. The view is hidden first and shown again only
            // when the tag has text, a non-zero style and pos 1. This way a recycled card doesn't
            // keep an old tag.
            if (info.getCornerTags() != null && !info.getCornerTags().isEmpty()) {
                CornerTag cornerTag = info.getCornerTags().get(0);
                viewHolder.getCornerTagView().setVisibility(View.GONE);
                if (cornerTag != null) {
                    String text = cornerTag.getText();
                    int style = cornerTag.getStyle();
                    if (TextUtils.isEmpty(text) || style == 0) {
                        LogUtil.logDebug(TAG, "setCornerTag: text is empty or style is no cornerTag.");
                    } else {
                        int pos = cornerTag.getPos();
                        if (pos == 1) {
                            Drawable drawable;
                            // The style picks the badge background. Styles 2 and 100 share red, 1
                            // and 102 yellow, 11 and 101 orange, 21 and 103 green, and 3, 31 and
                            // 104 blue. Style 105 is purple, and any other non-zero style falls to
                            // golden.
                            switch (style) {
                                case 2: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_red_bg, context.getTheme());
                                    break;
                                }
                                case 1: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_yellow_bg, context.getTheme());
                                    break;
                                }
                                case 11: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_orange_bg, context.getTheme());
                                    break;
                                }
                                case 21: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_green_bg, context.getTheme());
                                    break;
                                }
                                case 3:
                                case 31: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_blue_bg, context.getTheme());
                                    break;
                                }
                                case 100: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_red_bg, context.getTheme());
                                    break;
                                }
                                case 101: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_orange_bg, context.getTheme());
                                    break;
                                }
                                case 102: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_yellow_bg, context.getTheme());
                                    break;
                                }
                                case 103: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_green_bg, context.getTheme());
                                    break;
                                }
                                case 104: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_blue_bg, context.getTheme());
                                    break;
                                }
                                case 105: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_purple_bg, context.getTheme());
                                    break;
                                }
                                default: {
                                    drawable = context.getResources().getDrawable(R.drawable.corner_tag_golden_bg, context.getTheme());
                                    break;
                                }
                            }
                            viewHolder.getCornerTagView().setBackground(drawable);
                            viewHolder.getCornerTagView().setText(text);
                            viewHolder.getCornerTagView().setVisibility(View.VISIBLE);
                        } else {
                            Helpers.logWithValue("setCornerTag: position is not 1(POSITION_RIGHT_UP), position:", pos, TAG);
                        }
                    }
                }
            } else {
                viewHolder.getCornerTagView().setVisibility(View.GONE);
            }
            viewHolder.getNameView().setText(info.getVideoName());
            viewHolder.getImageView().setRoundCorners(true, true);
            String pictureUrl;
            if (isVideo) {
                // The category type is compared with the search_result_video_type string. A match
                // gets a two-line name and a duration badge; anything else gets a one-line name
                // and a score badge.
                if (AppEnvironment.appContext.getResources().getString(com.huawei.belderel.R.string.search_result_video_type).equals(info.getCategoryType())) {
                    // 视频结果 & 类别为视频类型
                    viewHolder.getNameView().setLines(2);
                    viewHolder.getNameView().setMaxLines(2);
                    // 有播放时长显示
                    if (info.getDuration() > 0) {
                        viewHolder.getScoreView().setVisibility(View.VISIBLE);
                        // The duration is treated as seconds and split into hours, minutes and
                        // seconds. The hour part appears only when it is non-zero, so 3725 gives
                        // "01:02:05" and 59 gives "00:59".
                        int length = info.getDuration();
                        StringBuilder stringBuilder = new StringBuilder(16);
                        long hour = length / 60 / 60;
                        if (hour > 0) {
                            stringBuilder.append(padNumber(hour));
                            stringBuilder.append(":");
                        }
                        long min = length / 60 % 60;
                        long sec = length % 60;
                        stringBuilder.append(padNumber(min));
                        stringBuilder.append(":");
                        stringBuilder.append(padNumber(sec));
                        viewHolder.getScoreView().setText(stringBuilder.toString());
                    } else {
                        viewHolder.getScoreView().setVisibility(View.GONE);
                    }
                } else {
                    // 视频结果 & 视频类型是其他
                    viewHolder.getNameView().setMaxLines(1);
                    // 有评分显示
                    float score = info.getScore();
                    // Scores above 10 are clamped, so 12.5 shows as "10.0". A score within 0.01 of
                    // zero counts as missing and hides the badge.
                    if (score > 10.0F) {
                        score = 10.0F;
                    }
                    if (Math.abs(score) < 0.01F) {
                        viewHolder.getScoreView().setVisibility(View.GONE);
                    } else {
                        viewHolder.getScoreView().setVisibility(View.VISIBLE);
                        viewHolder.getScoreView().setText(String.valueOf(score));
                    }
                }
                // 获取类型为1的图片
                pictureUrl = findPictureUrl(info.getPictures(), 1);
                // TextUtils.isEmpty also catches a null URL, so a type 1 picture with no URL falls
                // back to type 0 as well.
                if (TextUtils.isEmpty(pictureUrl)) {
                    // 没有则取类型为0的图片
                    pictureUrl = findPictureUrl(info.getPictures(), 0);
                }
            } else {
                // Non-video results only ever use type 0 pictures.
                pictureUrl = findPictureUrl(info.getPictures(), 0);
            }
            // The layout params are overwritten on every bind, so every card gets the size
            // computed in the constructor no matter what the layout declares.
            ViewGroup.LayoutParams layoutParams = viewHolder.getImageView().getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            viewHolder.getImageView().setLayoutParams(layoutParams);
            RoundCornerImageView imageView = viewHolder.getImageView();
            LogUtil.logTrace(TAG, "====>search result vodInfo pictureUrl:" + pictureUrl);
            BaseRequestOptions<RequestOptions> options = new RequestOptions();

            BackGroundDrawable drawable = new BackGroundDrawable(context, null);
            // 各加载状态均使用同一背景图
            options.placeholder(drawable)
                    .error(drawable)
                    .fallback(drawable);

            // The image is requested only while the context resolved for the view is still alive;
            // otherwise the image view is left as it was.
            Context c = BizItemViewUtils.resolveContext(context, imageView);
            if (BizItemViewUtils.isContextAlive(c)) {
                Helpers.loadInto(c, pictureUrl, options, imageView);
            }
            // The tag is set only for non-null items, and onClick depends on it to find the
            // clicked result.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            LogUtil.logInfo(TAG, "view in onClick is null.");
            return;
        }
        if (listener == null) {
            LogUtil.logInfo(TAG, "Click Listener not registered");
            return;
        }
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int pos = (Integer) tag;
        // A tag beyond the current list, for example after the list has shrunk, is logged and
        // ignored.
        if (pos < 0 || pos >= videos.size()) {
            LogUtil.logInfo(TAG, "tag is out of range.");
            return;
        }
        // MediaClickListener declares no methods, so the listener must be a
        // SearchVideoClickListener for this cast to work; any other implementation throws
        // ClassCastException here.
        SearchVideoClickListener clickListener = (SearchVideoClickListener) listener;
        clickListener.onItemClick(v, pos, videos.get(pos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_result_item_media, parent, false);
        // Every card root sends its clicks to this adapter, which tells cards apart by their
        // position tags.
        contentView.setOnClickListener(this);

        return new MediaViewHolder(contentView);
    }

    /**
     * MediaClickListener
     *
     * 结果点击事件监听器
     */
    public interface MediaClickListener<T> {
    }

    /**
     * MediaViewHolder
     *
     * 针对视频和图片搜索结果数据的ViewHolder.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {

        public final RoundCornerImageView imageView;

        public final TextView scoreView;

        public final TextView nameView;

        public TextView cornerTagView;
        /**
         * MediaViewHolder 构造方法
         *
         * @param view 子View
         */
        public MediaViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.search_result_media_item_image);
            scoreView = view.findViewById(R.id.search_result_media_item_score);
            nameView = view.findViewById(R.id.search_result_media_item_name);
            cornerTagView = view.findViewById(R.id.search_result_media_item_corner_tag);
        }

        public TextView getCornerTagView() {
            return cornerTagView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public RoundCornerImageView getImageView() {
            return imageView;
        }

        public TextView getScoreView() {
            return scoreView;
        }
    }

    /**
     * 从图片列表List中找到指定类型的图片
     *
     * @param pictures 图库
     * @param type 图片类型
     * @return 图片链接，找不到时返回空字符串
     */
    public final String findPictureUrl(List<Picture> pictures, int type) {
        // Returns the URL of the first picture of the requested type, even if that URL is null. It
        // returns "" when the list is null or has no match.
        if (pictures != null) {
            for (Picture picture : pictures) {
                if (picture.getType() == type) {
                    return picture.getUrl();
                }
            }
        }
        return "";
    }

}
