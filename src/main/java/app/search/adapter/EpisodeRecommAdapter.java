/*
 * Shows a horizontal row of recommended items from one ColumnContent album: each cell gets a
 * poster, a title, an optional score and an optional corner tag, and a click opens PlayActivity
 * for that item. The adapter reads the album list each time it counts, binds or handles a click,
 * so the same list drives every part. findPosterUrl is shared by binding, to load the image, and
 * by the click handler, to pass a background picture on to playback. Cell size is worked out once
 * in the constructor and applied to every bound cell.
 */
package app.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.VodHelper;
import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.device.FloatServiceController;
import app.config.ImageOptions;
import com.bumptech.glide.request.RequestOptions;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.PlayActivity;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.VodIdDetails;
import com.huawei.belnevex.launcher.data.entity.column.ColumnContent;
import com.huawei.belnevex.launcher.data.entity.column.Content;
import com.huawei.belnevex.launcher.data.entity.column.Picture;
import com.huawei.belnevex.launcher.data.entity.column.PictureItem;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;

import java.util.Objects;
import java.util.Optional;

public class EpisodeRecommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String LOG_TAG = "ta";

    /**
     * Kept for image loading at bind time and for starting services and activities on click; if it
     * is an Activity, that activity is finished after a click.
     */
    public Context context;

    public ColumnContent columnContent;
    /**
     * Both sizes are fixed in the constructor and are not recalculated on later screen changes.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;

    public EpisodeRecommAdapter(Context context,
                                  ColumnContent columnContent) {
        // Both arguments are required, so later code never has to null-check context or
        // columnContent itself.
        if (context == null || columnContent == null) {
            throw new IllegalArgumentException("params invalid");
        }

        this.context = context;
        this.columnContent = columnContent;
        int paddingCorrection = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
        itemWidth = ScreenUtils.getWidthWithPadding(AppEnvironment.appContext, 3, paddingCorrection);
        // The height is 0.56 of the width, truncated by the int cast; for example, a width of 300
        // gives 168.
        itemHeight = (int) (itemWidth * 0.56);
    }

    @Override
    public int getItemCount() {
        // A missing album is treated as an empty list, not as an error.
        if (columnContent.getAlbum() == null) {
            return 0;
        }
        return columnContent.getAlbum().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders made by onCreateViewHolder are bound; anything else is logged and left as
        // it is.
        if (columnContent.getAlbum() == null || !(viewHolder instanceof EpisodeViewHolder)) {
            LogUtil.logInfo(LOG_TAG, "onBindViewHolder params invalid");
            return;
        }

        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        if (position < 0 || position >= columnContent.getAlbum().size()) {
            LogUtil.logInfo(LOG_TAG, "onBindViewHolder position invalid");
        } else {
            final Content albumInfo = columnContent.getAlbum().get(position);
            // Forces each cell to the size computed in the constructor, whatever size the inflated
            // layout declares.
            if (holder.root != null) {
                ViewGroup.LayoutParams params = holder.root.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                holder.root.setLayoutParams(params);
            }

            holder.title.setText(albumInfo.getContentName());

            if (columnContent.getAlbum() == null || position < 0
                    || position >= columnContent.getAlbum().size()) {
                LogUtil.logInfo(LOG_TAG, "index invalid");
            } else {
                // Visibility is set in both branches because holders are recycled, so a cell with
                // no score must hide a score left over from an earlier item.
                if (!TextUtils.isEmpty(columnContent.getAlbum().get(position).getScore())) {
                    holder.scoreView.setVisibility(View.VISIBLE);
                    holder.scoreView.setText(columnContent.getAlbum().get(position).getScore());
                } else {
                    holder.scoreView.setVisibility(View.GONE);
                }
                // Hidden first so a recycled cell shows a tag only if every check below passes for
                // the current item.
                holder.cornerTagView.setVisibility(View.GONE);
                // Takes the first non-null tag from the item's picture; a missing picture or tag
                // list gives an empty Optional instead of a NullPointerException.
                Optional<CornerTag> optionalTag = Optional.of(columnContent.getAlbum().get(position))
                        .map(Content::getPicture)
                        .map(Picture::getTags)
                        .flatMap(cornerTags -> cornerTags.stream().filter(Objects::nonNull)
                                .findFirst());
                if (!optionalTag.isPresent()) {
                    LogUtil.logInfo(LOG_TAG, "no corner tag to be displayed");
                } else {
                    // Only a tag whose pos is 1 is drawn; any other value leaves the tag hidden.
                    if (optionalTag.get().getPos() != 1) {
                        LogUtil.logDebug(LOG_TAG, "position invalid");
                    } else {
                        String text = optionalTag.get().getText();
                        // An empty text, or one equal to the none_chinese string resource, leaves
                        // the tag hidden.
                        if (TextUtils.isEmpty(text) || TextUtils.equals(
                                AppEnvironment.appContext.getString(com.huawei.belderel.R.string.none_chinese), text)) {
                            LogUtil.logDebug(LOG_TAG, "text or color invalid");
                        } else {
                            holder.cornerTagView.setText(text);
                            try {
                                Drawable drawable = holder.cornerTagView.getBackground();
                                if (drawable != null) {
                                    // The stored colour has no leading '#', so one is added; for
                                    // example, "FF8800" becomes "#FF8800". A value that fails to
                                    // parse throws IllegalArgumentException, which is caught
                                    // below, so the tag stays hidden.
                                    drawable.setColorFilter(Color.parseColor("#" + optionalTag.get().getColor()),
                                            PorterDuff.Mode.SRC);
                                    // The tag becomes visible only when the background exists and
                                    // the colour was applied.
                                    holder.cornerTagView.setVisibility(View.VISIBLE);
                                }
                            } catch (IllegalArgumentException e) {
                                LogUtil.logInfo(LOG_TAG, "color invalid");
                            }
                        }
                    }
                }
            }
            // Selection is what lets a TextView set to marquee ellipsizing start scrolling its
            // text.
            holder.title.setSelected(true);

            RequestOptions options = new ImageOptions();
            BackGroundDrawable backGroundDrawable = new BackGroundDrawable(context, null);
            // The same drawable covers loading, a failed load and a null model, so a cell never
            // shows a blank poster area.
            options.placeholder(backGroundDrawable).error(backGroundDrawable).fallback(backGroundDrawable);
            String posterUrl = findPosterUrl(albumInfo);
            Helpers.loadRequestFor(
                    context,
                    posterUrl,
                    options)
                    .into((holder).poster);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            throw new IllegalArgumentException("parent is null.");
        }
        // attachToRoot is false because RecyclerView attaches item views itself; parent is passed
        // only so the layout params are built correctly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.relative_episode_recomm_sample, parent, false);
        return new EpisodeViewHolder(itemView);
    }

    /**
     * Picks one image URL for an item by trying its picture groups in a fixed order: horizontal
     * poster, then background, then title picture, then the vertical live pre-ad. It returns an
     * empty string when the item or its picture is null.
     */
    public final String findPosterUrl(Content albumInfo) {
        Optional<Picture> opPicture = Optional.ofNullable(albumInfo).map(Content::getPicture);
        if (!opPicture.isPresent()) {
            LogUtil.logInfo(LOG_TAG, "no pic available");
            return "";
        }

        // In each group only the first non-null PictureItem is used, and within it the first
        // non-null URL. For example, items [null, {url:[null,"a"]}] give "a". If that first item
        // has no usable URL, later items in the same group are not tried and the search moves on
        // to the next group.
        String horizontalPoster = opPicture.map(Picture::getHorizontalPoster)
                .flatMap(items -> items.stream().filter(Objects::nonNull).findFirst())
                .map(PictureItem::getUrl)
                .flatMap(url -> url.stream().filter(Objects::nonNull).findFirst())
                .orElse("");
        // An empty URL counts as missing, so the search falls through to the next group.
        if (!TextUtils.isEmpty(horizontalPoster)) {
            LogUtil.logInfo(LOG_TAG, "show horizontal pic");
            return horizontalPoster;
        }

        String backgroundPic = opPicture.map(Picture::getBackground)
                .flatMap(items -> items.stream().filter(Objects::nonNull).findFirst())
                .map(PictureItem::getUrl)
                .flatMap(url -> url.stream().filter(Objects::nonNull).findFirst())
                .orElse("");
        if (!TextUtils.isEmpty(backgroundPic)) {
            LogUtil.logInfo(LOG_TAG, "show bg pic");
            return backgroundPic;
        }

        String titledPic = opPicture.map(Picture::getTitle)
                .flatMap(items -> items.stream().filter(Objects::nonNull).findFirst())
                .map(PictureItem::getUrl)
                .flatMap(url -> url.stream().filter(Objects::nonNull).findFirst())
                .orElse("");
        if (!TextUtils.isEmpty(titledPic)) {
            LogUtil.logInfo(LOG_TAG, "show title pic");
            return titledPic;
        }

        String liveAd = opPicture.map(Picture::getVerticalLivePreAd)
                .flatMap(items -> items.stream().filter(Objects::nonNull).findFirst())
                .map(PictureItem::getUrl)
                .flatMap(url -> url.stream().filter(Objects::nonNull).findFirst())
                .orElse("");

        // This is the last fallback and is returned even when it is empty.
        return liveAd;
    }

    /**
     * A non-static inner class, so clicks read the adapter's current columnContent and context,
     * not a copy taken at bind time.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView poster;
        public TextView title;
        public TextView scoreView;
        public TextView cornerTagView;
        public FrameLayout root;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.episode_poster);
            title = itemView.findViewById(R.id.episode_title);
            scoreView = itemView.findViewById(R.id.episode_tag_start_bottom);
            scoreView = itemView.findViewById(R.id.episode_tag_end_bottom);
            cornerTagView = itemView.findViewById(R.id.episode_tag_end_top);
            root = itemView.findViewById(R.id.episodeRecommSample);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Called before the checks below, so every click registers the listener, even one that
            // then returns early.
            VodHelper.registerListener();
            if (columnContent == null || columnContent.getAlbum() == null) {
                LogUtil.logInfo(LOG_TAG, "mEpisodeRecommSingles is empty");
                return;
            }
            final int size = columnContent.getAlbum().size();

            // getBindingAdapterPosition returns a negative value when the holder is no longer
            // bound, so such clicks, and any past the end of the list, do nothing.
            if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < size) {
                Optional<Content> optVodInfo = Optional.ofNullable(
                        columnContent.getAlbum().get(getBindingAdapterPosition()));
                if (!optVodInfo.isPresent()) {
                    LogUtil.logInfo(LOG_TAG, "vodInfo is null");
                    return;
                }
                Content vodInfo = optVodInfo.get();
                VodIdDetails info = new VodIdDetails();
                info.setName(vodInfo.getContentName());
                info.setSingleLive(true);
                // Uses the same image the cell shows, so playback gets a matching background
                // picture.
                String url = findPosterUrl(vodInfo);
                LogUtil.logWarning(LOG_TAG, "onClick backgroundPicture " + url);
                info.setBackgroundPicture(url);
                // The URL and id are filled in only from a live channel; for an item without one
                // they keep whatever VodIdDetails holds by default.
                if (vodInfo.getLiveChannel() != null) {
                    info.setUrl(vodInfo.getLiveChannel().getPlayUrl());
                    info.setId(vodInfo.getLiveChannel().getChannelType());
                }
                VodHelper.enterColumnVideoInfoByUrl(context, null, info.getUrl(), false, true);
                Intent intent = new Intent(context, PlayActivity.class);
                // The floating service is stopped and its pending start cleared before
                // PlayActivity opens, so the service is not brought back up over the new screen.
                context.stopService(new Intent(context.getApplicationContext(),
                        FloatService.class));

                FloatServiceController.INSTANCE.pendingStart = false;
                // With these flags, an existing PlayActivity in the task is brought to the top,
                // with activities above it cleared, instead of a second instance being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("vod", info);
                // Passes the floating service's current shown flag, read at this point, so
                // PlayActivity knows where it was opened from.
                intent.putExtra("fromfloatservice", FloatService.sIsShow);
                intent.putExtra("isTencent", false);
                GeneralUtils.startActivitySafe(LOG_TAG, context, intent);
                // The caller is closed only when the context is an Activity; with any other
                // context it stays open.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }
}
