/*
 * Binds music FM cards: a square circle image one column wide out of six, with a description block
 * holding a title and a play count below it. The poster loads through the flag-gated path: while
 * BizItemViewUtils.styleCacheReady is set, loadPoster posts DeferredFmPoster every 100 ms, and
 * otherwise it loads at once. A missing URL clears any pending Glide request and shows the default
 * circle. Views are made visible and texts are set or cleared on each bind, so recycled holders
 * carry nothing over.
 */
package app.music.card;

import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.blur.BizItemViewUtils;
import app.blur.NumberUtils;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.view.CircleImageView;

/**
 * Music FM card.
 */
public class MusicFmProvider extends MusicCardPresenter {
    /**
     * Set from the parent in onCreateViewHolder; bind reads it for the column width and loadPoster
     * reads it to resolve the image context.
     */
    public Context context;

    /** Static wrapper for deferred loading by DeferredFmPoster. */
    public static void loadPosterDeferred(MusicFmProvider provider, MusicFmViewHolder holder) {
        provider.loadPoster(holder);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.di_music_fm_view, viewGroup, false);
        view.setFocusable(false);
        context = viewGroup.getContext();
        return new MusicFmViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_music_fm_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        if (!(viewHolder instanceof MusicFmViewHolder)) {
            return;
        }

        MusicFmViewHolder vh = (MusicFmViewHolder) viewHolder;
        if (!(item instanceof DisplayItem)) {
            return;
        }

        DisplayItem di = (DisplayItem) item;

        // Both views are made visible on every bind, undoing any hidden state on a recycled
        // holder.
        vh.circleImage.setVisibility(View.VISIBLE);
        vh.descLayout.setVisibility(View.VISIBLE);
        int colWidth = ScreenUtils.getWidthByVisibleCols(context, 6);
        ViewGroup.LayoutParams pram = vh.descLayout.getLayoutParams();
        // The description width is the view_margin dimension plus one column of six, so it is
        // wider than the circle by that margin.
        pram.width = AppEnvironment.appContext.getResources().getDimensionPixelSize(
                com.huawei.belderel.R.dimen.view_margin) + colWidth;
        vh.descLayout.setLayoutParams(pram);
        TextView musfmTitleTxt = vh.descLayout.findViewById(R.id.music_circleimg_title_txt);
        musfmTitleTxt.setText(di.getTitle());

        if (musfmTitleTxt.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) musfmTitleTxt.getLayoutParams();
            // The title's top margin is the column width plus 28, which puts it below the circle
            // image, sized colWidth square further down.
            layoutParams.topMargin = colWidth + 28;
            musfmTitleTxt.setLayoutParams(layoutParams);
        }

        RelativeLayout musfmImgLayout = vh.descLayout.findViewById(R.id.music_circleimg_fm_layout);
        musfmImgLayout.setVisibility(View.VISIBLE);
        TextView musicCircleimgPlaynumTxt = vh.descLayout.findViewById(R.id.music_circleimg_playnum_txt);
        // The play count is formatted only for a non-null score; otherwise the text is cleared.
        if (di.getScore() != null) {
            musicCircleimgPlaynumTxt.setText(NumberUtils.formatPlayTimes(AppEnvironment.appContext, di.getScore()));
        } else {
            musicCircleimgPlaynumTxt.setText(null);
        }

        // Sizing and the poster load both happen only when the circle's params are FrameLayout
        // params; otherwise the image is left as it was.
        if (vh.circleImage.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.circleImage.getLayoutParams();
            params.width = colWidth;
            params.height = colWidth;
            vh.circleImage.setLayoutParams(params);

            final String posterUrl = di.getPosterUrl();
            if (posterUrl != null) {
                vh.posterUrl = posterUrl;
                if (BizItemViewUtils.styleCacheReady) {
                    // The default circle shows while loadPoster defers. The direct branch below
                    // uses the view's own context, with no liveness check.
                    vh.circleImage.setImageResource(R.drawable.item_circle_default);
                    loadPoster(vh);
                } else {
                    com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> reqOpts =
                            new com.bumptech.glide.request.RequestOptions();
                    reqOpts.centerCrop()
                            .placeholder(R.drawable.item_circle_default)
                            .error(R.drawable.item_circle_default)
                            .fallback(R.drawable.item_circle_default);
                    com.bumptech.glide.Glide.with(vh.circleImage.getContext())
                            .load(posterUrl)
                            .apply(reqOpts)
                            .into(vh.circleImage);
                }
            } else {
                // With no URL, posterUrl is cleared, Glide's request on the view is cleared so a
                // late result cannot land here, and the default circle is shown.
                vh.posterUrl = null;
                com.bumptech.glide.Glide.with(vh.circleImage.getContext()).clear(vh.circleImage);
                vh.circleImage.setImageResource(R.drawable.item_circle_default);
            }
        }
    }

    /**
     * Loads the poster, retrying every 100 ms while the styleCacheReady flag is set.
     */
    public final void loadPoster(MusicFmViewHolder vh) {
        if (BizItemViewUtils.styleCacheReady) {
            // While the flag is set, a fresh DeferredFmPoster is posted on the circle and calls
            // back here after 100 ms; retries continue until the flag clears.
            vh.circleImage.postDelayed(new DeferredFmPoster(this, vh), 100);
        } else {
            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> reqOpts =
                    new com.bumptech.glide.request.RequestOptions();
            // Options are rebuilt on each call, with centre crop and the default circle as
            // placeholder, error and fallback.
            reqOpts.centerCrop()
                    .placeholder(R.drawable.item_circle_default)
                    .error(R.drawable.item_circle_default)
                    .fallback(R.drawable.item_circle_default);
            Context imgCtx = BizItemViewUtils.resolveContext(context, vh.circleImage);
            if (BizItemViewUtils.isContextAlive(imgCtx)) {
                com.bumptech.glide.Glide.with(imgCtx).load(vh.posterUrl).apply(reqOpts).into(vh.circleImage);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Music fm view's view holder.
     */
    public class MusicFmViewHolder extends MusicViewHolder {
        /** CircleImageView. */
        public CircleImageView circleImage;

        /** LinearLayout. */
        public LinearLayout descLayout;

        public MusicFmViewHolder(View view) {
            super(view);
            circleImage = view.findViewById(R.id.di_circle_image);
            descLayout = view.findViewById(R.id.music_circleimg_desc_layout);
            // Tags the root with Boolean.TRUE under focus_frame_view_tag_should_ignore, for code
            // that reads that tag.
            view.setTag(R.id.focus_frame_view_tag_should_ignore, Boolean.TRUE);
        }
    }
}
