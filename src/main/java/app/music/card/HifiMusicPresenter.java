/*
 * Renders square album cards with a title underneath, extending MusicCardPresenter. Its
 * onBindViewHolder first runs the parent bind for the click handling and the shared placeholder.
 * It then sizes the album layout, cover and text from a five-column width, and loads the poster
 * through Glide or shows img_bg_music. loadPoster follows the parent's pattern: it defers with a
 * 100 ms post while styleCacheReady is set and otherwise loads holder.hifiPosterUrl with
 * hifiOptions.
 */
package app.music.card;

import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.blur.BizItemViewUtils;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.log.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

public class HifiMusicPresenter extends MusicCardPresenter {
    public static final String TAG = "l";

    /**
     * Options used only by this class's loadPoster; they are reassigned on each call that gets
     * past the deferral check.
     */
    public RequestOptions hifiOptions = new RequestOptions();

    /**
     * Set from the parent of each newly created holder and used to resolve a live context for
     * Glide loads.
     */
    public Context hifiContext;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.di_music_hifi_view, viewGroup, false);
        view.setFocusable(false);
        hifiContext = viewGroup.getContext();
        return new HifiViewHolder(view, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_music_hifi_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object object) {
        super.onBindViewHolder(viewHolder, object);
        DisplayItem di = null;
        if (object instanceof DisplayItem) {
            di = (DisplayItem) object;
        }
        if (di == null) {
            LogUtil.logInfo(TAG, "====>onBindViewHolder: di is null");
            return;
        }
        if (viewHolder instanceof HifiViewHolder) {
            HifiViewHolder hifiViewHolder = (HifiViewHolder) viewHolder;
            hifiViewHolder.albumLayout.setVisibility(View.VISIBLE);
            ImageView imageView =
                    hifiViewHolder.albumLayout.findViewById(R.id.hifi_album_img);
            // One card side equals the width of one column when five are visible; the image and
            // the layout sizes below are all derived from it.
            final int W153 = ScreenUtils.getWidthByVisibleCols(hifiContext, 5);
            imageView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = hifiViewHolder.albumLayout.getLayoutParams();
            // The layout is larger than the image by two dimens so there is room for the title.
            // For example, W153 = 300 with dimens of 48 and 75 gives a 348 by 375 layout.
            params.width =
                    W153 + Math.round(
                            hifiViewHolder.hifiImage.getContext().getResources()
                                    .getDimension(com.huawei.belderel.R.dimen.w_48));
            params.height =
                    W153 + Math.round(
                            hifiViewHolder.hifiImage.getContext().getResources()
                                    .getDimension(com.huawei.belderel.R.dimen.w_75));
            hifiViewHolder.albumLayout.setLayoutParams(params);
            TextView musicNameView =
                    hifiViewHolder.albumLayout.findViewById(R.id.hifi_music_name_txt);
            if (musicNameView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams paramsTextView =
                        (RelativeLayout.LayoutParams) musicNameView.getLayoutParams();
                paramsTextView.width = params.width;
                paramsTextView.leftMargin = 8;
                // Places the title 16 pixels below the bottom of the square image, since the image
                // starts at the top and is W153 tall.
                paramsTextView.topMargin = 8 * 2 + W153;
                musicNameView.setPadding(0, 0, 8, 0);
                musicNameView.setLayoutParams(paramsTextView);
            }
            musicNameView.setVisibility(View.VISIBLE);
            if (di.getTitle() != null) {
                musicNameView.setText(di.getTitle());
            }
            ViewGroup.LayoutParams paramsImage = hifiViewHolder.hifiImage.getLayoutParams();
            paramsImage.width = W153;
            paramsImage.height = W153;
            hifiViewHolder.hifiImage.setLayoutParams(paramsImage);

            ViewGroup.LayoutParams paramsImage2 = imageView.getLayoutParams();
            paramsImage2.width = W153;
            paramsImage2.height = W153;
            imageView.setLayoutParams(paramsImage2);
            String posterUrl = di.getPosterUrl();
            ImageView posterView = hifiViewHolder.hifiImage;
            // Without a poster URL nothing is loaded and the image view shows img_bg_music.
            if (posterUrl != null) {
                hifiViewHolder.hifiPosterUrl = posterUrl;
                // While the style cache is ready, the placeholder is shown at once and the real
                // load is deferred through loadPoster; otherwise Helpers.loadInto loads
                // immediately.
                if (BizItemViewUtils.styleCacheReady) {
                    posterView.setImageResource(R.drawable.img_bg_music);
                    loadPoster(hifiViewHolder, posterView);
                } else {
                    com.bumptech.glide.request.BaseRequestOptions<RequestOptions> options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(R.drawable.img_bg_music)
                            .error(R.drawable.img_bg_music)
                            .fallback(R.drawable.img_bg_music);
                    // The load is skipped when the resolved context is no longer alive, which
                    // leaves the Glide placeholder unset and the view unchanged.
                    Context ctx = BizItemViewUtils.resolveContext(hifiContext, posterView);
                    if (BizItemViewUtils.isContextAlive(ctx)) {
                        Helpers.loadInto(ctx, posterUrl, options, posterView);
                    }
                }
            } else {
                // Clearing the Glide request stops an earlier poster for a recycled holder from
                // landing on this card.
                hifiViewHolder.hifiPosterUrl = null;
                com.bumptech.glide.Glide.with(posterView.getContext()).clear(posterView);
                posterView.setImageResource(R.drawable.img_bg_music);
            }
        }

    }

    /**
     * While styleCacheReady is set, the load is re-posted after 100 ms instead of run. Once the
     * flag clears, the stored hifiPosterUrl is loaded into the view.
     */
    public final void loadPoster(HifiViewHolder holder, ImageView imageView) {
        if (BizItemViewUtils.styleCacheReady) {
            imageView.postDelayed(new DeferredPoster(this, holder, imageView), 100L);
            return;
        }

        // Updates the parent's requestOptions as well, although the load below applies
        // hifiOptions.
        applyPlaceholderOptions();
        this.hifiOptions = this.hifiOptions.centerCrop()
                .placeholder(R.drawable.img_bg_music)
                .error(R.drawable.img_bg_music)
                .fallback(R.drawable.img_bg_music);
        Context context = BizItemViewUtils.resolveContext(this.hifiContext, imageView);
        if (!BizItemViewUtils.isContextAlive(context))
            return;

        Glide.with(context)
                .load(holder.hifiPosterUrl)
                .apply(this.hifiOptions)
                .into(imageView);
    }

    /**
     * Adds the hifi cover image, the album layout and the URL that loadPoster reads to the base
     * holder.
     */
    public class HifiViewHolder extends MusicViewHolder {
        public ImageView hifiImage;
        public RelativeLayout albumLayout;
        public String hifiPosterUrl;

        public HifiViewHolder(View view, DeferredPoster deferredPoster) {
            super(view);
            hifiImage = view.findViewById(R.id.di_img);
            albumLayout = view.findViewById(R.id.hifi_album_layout);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
