/*
 * Binds music banner cards. The main cover is sized for three visible columns with padding scaled
 * from a 272 px design width, and its poster loads through the same flag-gated path with deferred
 * retries as the other music cards. When the item has a second poster URL, a second image is
 * sized, pulled up to overlap the cover and loaded with Glide. Without that URL, the second image
 * is hidden and cleared. A shared context field set in onCreateViewHolder is used to size columns
 * and to resolve image contexts.
 */
package app.music.card;

import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.blur.BizItemViewUtils;
import app.blur.ScreenUtils;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * Music banner card.
 */
public class MusicBannerProvider extends MusicCardPresenter {
    /**
     * Set from the parent in onCreateViewHolder; bind and loadPoster use it to size columns and to
     * resolve image contexts.
     */
    public Context context;
    /**
     * Created once on this provider.
     */
    public com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();

    /** Static wrapper for deferred loading by DeferredBannerPoster. */
    public static void runPosterLoad(MusicBannerProvider provider, MusicBannerViewHolder holder, ImageView imgView) {
        provider.loadPoster(holder, imgView);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View cardView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.di_music_banner_view, parent, false);
        context = parent.getContext();
        cardView.setFocusable(false);
        return new MusicBannerViewHolder(cardView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_music_banner_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);

        if (!(viewHolder instanceof MusicBannerViewHolder)) {
            return;
        }
        MusicBannerViewHolder vh = (MusicBannerViewHolder) viewHolder;

        if (!(item instanceof DisplayItem)) {
            return;
        }

        DisplayItem di = (DisplayItem) item;
        // The cover is one column of three. Its height is width over 1.77, truncated, and its
        // padding is width times 8 over 272 in integer math; a 544 px column gives a height of 307
        // and padding of 16.
        ViewGroup.LayoutParams params = vh.coverImage.getLayoutParams();
        int colWidth = ScreenUtils.getWidthByVisibleCols(context, 3);
        params.width = colWidth;
        params.height = (int) (colWidth / 1.77F);
        int padding = colWidth * 8 / 272;
        vh.coverImage.setPadding(padding, padding, padding, padding);
        vh.coverImage.setLayoutParams(params);

        final String url = di.getPosterUrl();
        final ImageView imgView = vh.coverImage;
        if (url != null) {
            // Kept on the holder so that a deferred retry loads the URL from the latest bind.
            vh.posterUrl = url;
            // With the flag set, the placeholder shows and loadPoster defers. Otherwise Glide
            // loads at once with centre crop and the same drawable as placeholder, error and
            // fallback.
            if (BizItemViewUtils.styleCacheReady) {
                imgView.setImageResource(R.drawable.img_bg_music);
                loadPoster(vh, imgView);
            } else {
                com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> reqOpts =
                        new com.bumptech.glide.request.RequestOptions();
                reqOpts.centerCrop()
                        .placeholder(R.drawable.img_bg_music)
                        .error(R.drawable.img_bg_music)
                        .fallback(R.drawable.img_bg_music);
                Context imgCtx = BizItemViewUtils.resolveContext(context, imgView);
                if (BizItemViewUtils.isContextAlive(imgCtx)) {
                    Helpers.loadImage(imgCtx, url, reqOpts, imgView);
                }
            }
        }

        // Without a second URL, the second poster is hidden and its image cleared.
        if (di.getSecPosterUrl() != null) {
            vh.secondPosterView.setVisibility(View.VISIBLE);
            if (vh.secondPosterView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) vh.secondPosterView.getLayoutParams();
                layoutParams.width = colWidth;
                // The second poster is column-wide at 180/272 of that width, pulled up by 12/272
                // of it and indented by the cover padding. A 544 px column gives a height of 360,
                // a top margin of -24 and a left margin of 16.
                layoutParams.height = colWidth * 180 / 272;
                int topMargin = colWidth * 12 / 272;
                layoutParams.topMargin = -topMargin;
                layoutParams.leftMargin = padding;
                vh.secondPosterView.setLayoutParams(layoutParams);
            }
            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> reqOpts1 =
                    new com.bumptech.glide.request.RequestOptions();
            // Only centre crop is set, so no placeholder shows while the second poster loads.
            reqOpts1.centerCrop();
            Context imgCtx1 = BizItemViewUtils.resolveContext(context, vh.secondPosterView);
            if (BizItemViewUtils.isContextAlive(imgCtx1)) {
                com.bumptech.glide.Glide.with(imgCtx1).load(di.getSecPosterUrl()).apply(reqOpts1).into(vh.secondPosterView);
            }
        } else {
            vh.secondPosterView.setVisibility(View.GONE);
            vh.secondPosterView.setImageDrawable(null);
        }
    }

    /**
     * Loads the poster, retrying every 100 ms while the styleCacheReady flag is set.
     */
    public final void loadPoster(MusicBannerViewHolder vh, ImageView imgView) {
        if (BizItemViewUtils.styleCacheReady) {
            // While the flag is set, a fresh DeferredBannerPoster is posted and calls back here
            // after 100 ms; otherwise the holder's current posterUrl loads.
            imgView.postDelayed(new DeferredBannerPoster(this, vh, imgView), 100);
        } else {
            applyPlaceholderOptions();
            Context imgCtx = BizItemViewUtils.resolveContext(context, imgView);
            if (BizItemViewUtils.isContextAlive(imgCtx)) {
                com.bumptech.glide.Glide.with(imgCtx).load(vh.posterUrl).apply(super.requestOptions).into(imgView);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * MusicBannerViewHolder.
     */
    public class MusicBannerViewHolder extends MusicViewHolder {
        /**
         * The ImageView on the second layer.
         */
        public ImageView secondPosterView;

        /**
         * MusicBannerViewHolder.
         *
         * @param view view
         */
        public MusicBannerViewHolder(View view) {
            super(view);
            // Must exist in di_music_banner_view, because bind uses it without a null check.
            secondPosterView = view.findViewById(R.id.di_banner_second_img);
        }
    }
}
