/*
 * Binds music search results into square image cards whose layout depends on each item's type
 * string. Type "4" shows a centred name and a play count in units of ten thousand; other types
 * show the author, a type label and the music name. The constructor fixes one image width from
 * isAlbum, and onBindViewHolder applies it, picks the first type 4 picture and loads it with
 * rounded corners through Helpers.loadRequestFor. Positions stored as row tags during bind are
 * read back in onClick, which passes the MusicInfo to listener; that listener must be a
 * SearchMusicClickListener.
 */
package app.search.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.launcher.listeners.SearchMusicClickListener;
import app.blur.BizItemViewUtils;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.search.MusicInfo;
import com.huawei.belnevex.launcher.data.entity.search.Picture;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;
import com.huawei.belnevex.launcher.view.RoundCornerImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Optional;

/**
 * MusicResultAdapter
 *
 * 供音乐搜索结果页中展示数据
 */
public class MusicResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final String TAG = "Ia";

    public Context context;

    public List<MusicInfo> musics;

    /**
     * Used as both the width and height of every card image, and as the width of the radio mask.
     */
    public int imageWidth = 0;

    public MusicClickListener<MusicInfo> listener;

    /**
     * MusicResultAdapter 构造方法
     *
     * @param context 上下文
     * @param musics 数据集合
     * @param isAlbum 决定图片宽度的计算方式
     */
    public MusicResultAdapter(Context context, List<MusicInfo> musics, boolean isAlbum) {
        if (context == null || musics == null) {
            throw new IllegalArgumentException("params invalid");
        }
        this.context = context;
        this.musics = musics;
        int padding = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
        // isAlbum only changes the count passed to ScreenUtils.getWidthWithPadding, 5 instead of
        // 6; the correction padding is the same either way.
        if (isAlbum) {
            imageWidth = ScreenUtils.getWidthWithPadding(AppEnvironment.appContext, 5, padding);
        } else {
            imageWidth = ScreenUtils.getWidthWithPadding(AppEnvironment.appContext, 6, padding);
        }
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder viewHolder = (MusicViewHolder) holder;
        // Out-of-range positions are logged and skipped before anything is bound.
        if (position < 0 || position >= musics.size()) {
            LogUtil.logInfo(TAG, "position is out of range.");
            return;
        }
        // A null entry is skipped without binding anything or setting a tag.
        Optional<MusicInfo> info = Optional.ofNullable(musics.get(position));
        if (!info.isPresent()) {
            return;
        }
        // 电台结果
        if ("4".equals(info.get().getType())) {
            // Radio cards show the music name as the main title, or unknown_title when it is null.
            viewHolder.getMainTitle().setText(Optional.ofNullable(info.get().getMusicName())
                    .orElse(context.getString(com.huawei.belderel.R.string.unknown_title)));
            // Radio cards drop the title padding and centre the title, and the play-count row is
            // centred horizontally.
            viewHolder.getMainTitle().setPadding(0, 0, 0, 0);
            viewHolder.getMainTitle().setGravity(Gravity.CENTER);
            viewHolder.getImageMask().setVisibility(View.VISIBLE);
            viewHolder.getListenerTimes().setVisibility(View.VISIBLE);
            viewHolder.getPlayNumIcon().setVisibility(View.VISIBLE);
            viewHolder.getTypeLabel().setVisibility(View.GONE);
            viewHolder.getSubTitle().setVisibility(View.GONE);
            viewHolder.getPlayTimesLayout().setGravity(Gravity.CENTER_HORIZONTAL);

            // Only the mask's width is set, matching the image width used below.
            ViewGroup.LayoutParams maskParams = viewHolder.getImageMask().getLayoutParams();
            maskParams.width = imageWidth;
            viewHolder.getImageMask().setLayoutParams(maskParams);
            // 播放次数以万为单位显示
            String times = info.get().getTimes();
            // A null count shows the unknown_num text inside audio_play_times. Otherwise times
            // must be a plain decimal string for BigDecimal. It is divided by 10000 and rounded
            // half-up to two places, so "123456" becomes "12.35" and "5" becomes "0.00".
            if (times == null) {
                viewHolder.getListenerTimes().setText(context.getResources().getString(com.huawei.belderel.R.string.audio_play_times, context.getString(com.huawei.belderel.R.string.unknown_num)));
            } else {
                DecimalFormat format = new DecimalFormat("0.00");
                format.setRoundingMode(RoundingMode.HALF_UP);
                viewHolder.getListenerTimes().setText(context.getResources().getString(com.huawei.belderel.R.string.audio_play_times, format.format(new BigDecimal(times).divide(new BigDecimal("10000")))));
            }

            // 选择从中心剪裁策略
            viewHolder.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.getImage().setType(0);
        } else {
            // 歌曲结果、歌单结果、专辑结果
            viewHolder.getMainTitle().setText(Optional.ofNullable(info.get().getAuthor())
                    .orElse(context.getString(com.huawei.belderel.R.string.unknown_author)));
            // Non-radio cards show the author as the main title, or unknown_author when it is
            // null, and hide the play count and its icon.
            viewHolder.getListenerTimes().setVisibility(View.GONE);
            viewHolder.getPlayNumIcon().setVisibility(View.GONE);

            // A null type is treated as "3" and labelled as a song list. An unrecognised type
            // leaves resId at -1, and the type label is then not updated.
            String type = Optional.ofNullable(info.get().getType()).orElse("3");
            int resId = -1;
            switch (type) {
                case "1":
                    // 歌曲结果
                    resId = com.huawei.belderel.R.string.music_type_song;
                    break;
                case "2":
                    // 专辑结果
                    resId = com.huawei.belderel.R.string.music_type_album;
                    break;
                case "3":
                    // 歌单结果
                    resId = com.huawei.belderel.R.string.music_type_song_list;
                    break;
                case "4":
                    // 电台结果
                    resId = com.huawei.belderel.R.string.music_type_radio;
                    break;
                default:
                    break;
            }
            if (resId != -1) {
                // 显示音乐类型标签
                viewHolder.getTypeLabel().setVisibility(View.VISIBLE);
                viewHolder.getTypeLabel().setText(context.getResources().getString(resId));
            }
            viewHolder.getSubTitle().setVisibility(View.VISIBLE);
            viewHolder.getSubTitle().setText(info.get().getMusicName());
        }
        // 根据结果类型设置图片大小
        ViewGroup.LayoutParams layoutParams = viewHolder.getImage().getLayoutParams();
        // Width and height both take imageWidth, so every music image is square.
        layoutParams.width = layoutParams.height = imageWidth;
        viewHolder.getImage().setLayoutParams(layoutParams);
        RoundCornerImageView imageView = viewHolder.getImage();
        String imageUrl = "";
        List<Picture> pictures = info.get().getPictures();
        if (pictures != null) {
            // Only the first picture of type 4 is used; with no match or a null list, imageUrl
            // stays "".
            for (Picture picture : pictures) {
                // 获取类型为4的图片
                if (picture.getType() == 4) {
                    imageUrl = picture.getUrl();
                    break;
                }
            }
        }

        // One BackGroundDrawable serves as placeholder, error and fallback for the request.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();

        BackGroundDrawable bgDrawable = new BackGroundDrawable(context, null);
        // 各加载状态均使用同一背景图
        options.placeholder(bgDrawable)
                .error(bgDrawable)
                .fallback(bgDrawable);

        Context c = BizItemViewUtils.resolveContext(context, imageView);
        if (BizItemViewUtils.isContextAlive(c)) {
            // The load runs only while the resolved context is alive, and a RoundedCorners
            // transform with a 20 px radius is applied on top of the shared options.
            Helpers.loadRequestFor(c, imageUrl, options)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(imageView);
        }
        // onClick reads this tag back to find the clicked item.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped silently until a listener has been assigned.
        if (listener == null || v == null) {
            return;
        }
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int pos = (Integer) tag;
        if (pos < 0 || pos >= musics.size()) {
            LogUtil.logInfo(TAG, "index is out of range.");
            return;
        }
        // MusicClickListener declares no methods, so the listener must be a
        // SearchMusicClickListener for this cast to work; any other implementation throws
        // ClassCastException.
        SearchMusicClickListener clickListener = (SearchMusicClickListener) listener;
        clickListener.onItemClick(v, pos, musics.get(pos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_result_item_music, parent, false);
        // Every inflated row sends its clicks to this adapter, which looks up the item from the
        // row's tag.
        contentView.setOnClickListener(this);
        return new MusicViewHolder(contentView);
    }

    /**
     * MusicClickListener
     *
     * 结果点击事件监听器
     */
    public interface MusicClickListener<T> {
    }

    /**
     * MusicViewHolder
     *
     * 音乐搜索结果的ViewHolder
     */
    class MusicViewHolder extends RecyclerView.ViewHolder {

        public final RoundCornerImageView image;

        /**
         * Shown only on radio cards, sized to the image width in bind.
         */
        public final ImageView imageMask;

        // 播放次数
        public final TextView listenerTimes;

        // 播放次数图标
        public final ImageView playNumIcon;

        // 播放次数
        public final LinearLayout playTimesLayout;

        // 音乐类型标签
        public final TextView typeLabel;

        public final TextView mainTitle;

        public final TextView subTitle;

        /**
         * MusicViewHolder 构造方法
         *
         * @param view 子View
         */
        public MusicViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.search_result_music_item_image);
            imageMask = view.findViewById(R.id.search_result_music_item_image_mask);
            listenerTimes = view.findViewById(R.id.search_result_music_item_listener_times);
            playNumIcon = view.findViewById(R.id.music_circleimg_playnum_img);
            playTimesLayout = view.findViewById(R.id.music_playtimes);
            typeLabel = view.findViewById(R.id.search_result_music_item_music_type);
            mainTitle = view.findViewById(R.id.search_result_music_item_main_title);
            subTitle = view.findViewById(R.id.search_result_music_item_sub_title);
        }

        public TextView getMainTitle() {
            return mainTitle;
        }

        public ImageView getImageMask() {
            return imageMask;
        }

        public TextView getListenerTimes() {
            return listenerTimes;
        }

        public ImageView getPlayNumIcon() {
            return playNumIcon;
        }

        public LinearLayout getPlayTimesLayout() {
            return playTimesLayout;
        }

        public RoundCornerImageView getImage() {
            return image;
        }

        public TextView getTypeLabel() {
            return typeLabel;
        }

        public TextView getSubTitle() {
            return subTitle;
        }
    }
}
