/*
 * Binds music access cards. It inflates a non-focusable card, shows the item's title, sizes the
 * cover for six visible columns at a 1.77 width-to-height ratio and loads the poster with Glide.
 * While BizItemViewUtils.styleCacheReady is set, the cover shows a placeholder and loadPoster
 * posts DeferredAccessPoster every 100 ms until the flag clears; otherwise the poster loads at
 * once. Each load first resolves a context for the image view and is skipped if that context is
 * not alive.
 */
package app.music.card;

import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.blur.BizItemViewUtils;
import app.blur.ScreenUtils;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * Music access card.
 */
public class MusicAccessProvider extends MusicCardPresenter {
    /**
     * Set from the parent in onCreateViewHolder; bind and loadPoster read it to size columns and
     * to resolve the image context.
     */
    public Context context;
    public com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();

    /** Static wrapper for deferred loading by DeferredAccessPoster. */
    public static void runPosterLoad(MusicAccessProvider provider, MusicAccessViewHolder holder, ImageView imgView) {
        provider.loadPoster(holder, imgView);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View cardView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.di_music_access_view, parent, false);
        cardView.setFocusable(false);
        context = parent.getContext();
        return new MusicAccessViewHolder(cardView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_music_access_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The superclass bind runs before the type checks, so it also runs for items that this
        // provider then ignores.
        super.onBindViewHolder(viewHolder, item);

        if (!(viewHolder instanceof MusicAccessViewHolder)) {
            return;
        }
        MusicAccessViewHolder vh = (MusicAccessViewHolder) viewHolder;

        if (!(item instanceof DisplayItem)) {
            return;
        }

        DisplayItem di = (DisplayItem) item;

        // A null title leaves the title view's visibility and text as they were.
        if (di.getTitle() != null) {
            MusicAccessViewHolder.getLikeTitleView(vh).setVisibility(View.VISIBLE);
            MusicAccessViewHolder.getLikeTitleView(vh).setText(di.getTitle());
        }

        ViewGroup.LayoutParams params = vh.coverImage.getLayoutParams();
        params.width = ScreenUtils.getWidthByVisibleCols(context, 6);
        // Height is the width divided by 1.77, rounded: a 300 px width gives 169 px.
        params.height = Math.round(params.width / 1.77F);
        vh.coverImage.setLayoutParams(params);
        final String url = di.getPosterUrl();
        final ImageView imgView = vh.coverImage;
        if (url != null) {
            // Stored on the holder because loadPoster reads vh.posterUrl when it runs, so a
            // deferred retry loads the URL from the latest bind.
            vh.posterUrl = url;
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
                // The image context is resolved from the provider context and the view; the load
                // is dropped if that context is not alive.
                Context imgCtx = BizItemViewUtils.resolveContext(context, imgView);
                if (BizItemViewUtils.isContextAlive(imgCtx)) {
                    Helpers.loadImage(imgCtx, url, reqOpts, imgView);
                }
            }
        }
    }

    /**
     * Loads the poster, retrying every 100 ms while the styleCacheReady flag is set.
     */
    public final void loadPoster(MusicAccessViewHolder vh, ImageView imgView) {
        if (BizItemViewUtils.styleCacheReady) {
            // While the flag is set, a fresh DeferredAccessPoster is posted on the image view and
            // calls back here after 100 ms, so retries continue until the flag clears.
            imgView.postDelayed(new DeferredAccessPoster(this, vh, imgView), 100);
        } else {
            // applyPlaceholderOptions runs before the load, which then uses super.requestOptions.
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
     * MusicAccessViewHolder.
     */
    public class MusicAccessViewHolder extends MusicViewHolder {
        /**
         * TextView.
         */
        public TextView likeTitleView;

        /**
         * MusicAccessViewHolder.
         *
         * @param view view.
         */
        public MusicAccessViewHolder(View view) {
            super(view);
            // The title view must exist in di_music_access_view, because bind uses it without a
            // null check.
            likeTitleView = view.findViewById(R.id.di_liketitle_text);
        }

        /**
         * getLikeTitleView.
         *
         * @param obj obj.
         * @return TextView.
         */
        public static TextView getLikeTitleView(MusicAccessViewHolder holder) {
            return holder.likeTitleView;
        }
    }
}
