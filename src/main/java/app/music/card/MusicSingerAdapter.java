/*
 * Binds singer items to a round-image card. onCreateViewHolder inflates the singer layout, wraps
 * it in a SingerHolder and stores the parent's context in the shared context field;
 * onBindViewHolder needs that context for its width, so a create must come before any bind. The
 * bind sizes the circle image and title area from a six-column width and stores the poster URL on
 * the holder. The poster then either loads at once through Glide or, while
 * BizItemViewUtils.styleCacheReady is set, goes through loadPoster, which defers itself with a
 * DelayedRankLoad post. bindPoster is a static route into loadPoster.
 */
package app.music.card;

import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.blur.BizItemViewUtils;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.view.CircleImageView;

public class MusicSingerAdapter extends MusicCardPresenter {
    public static final String TAG = "s";
    public Context context;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false, so the view only takes the parent's layout params and is not
        // added to the parent here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.di_music_singer_view, viewGroup, false);
        view.setFocusable(false);
        // The presenter has one such field, and each create overwrites it with the latest parent's
        // context. A bind before any create would pass null to ScreenUtils.
        context = viewGroup.getContext();
        return new SingerHolder(view, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_music_singer_view;
    }

    /**
     * Unbinding leaves text, sizes and image as they are and relies on the next bind to reset
     * them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        // Holders of any other type are ignored without error.
        if (viewHolder instanceof SingerHolder) {
            SingerHolder singerHolder = (SingerHolder) viewHolder;
            DisplayItem displayItem = null;
            if (item instanceof DisplayItem) {
                displayItem = (DisplayItem) item;
            }
            // A null or non-DisplayItem item returns before any view is touched, so a recycled
            // holder keeps the content of its previous item.
            if (displayItem == null) {
                return;
            }
            singerHolder.singerImage.setVisibility(View.VISIBLE);
            singerHolder.descLayout.setVisibility(View.VISIBLE);
            // Every size below comes from this one width. For example, at 200 px the image is 200
            // by 200, the title's top margin is 228 and descLayout is 200 plus the view_margin
            // dimension wide.
            int widthByVisibleCols = ScreenUtils.getWidthByVisibleCols(context, 6);
            TextView textView = singerHolder.descLayout.findViewById(R.id.music_circleimg_title_txt);
            textView.setText(displayItem.getTitle());
            if (textView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // The 28 is a fixed pixel offset added to the image-sized width, not a scaled
                // dimension.
                layoutParams.topMargin = widthByVisibleCols + 28;
                textView.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams2 = singerHolder.descLayout.getLayoutParams();
            layoutParams2.width = widthByVisibleCols + AppEnvironment.appContext.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.view_margin);
            singerHolder.descLayout.setLayoutParams(layoutParams2);
            // Sizing the image and loading its poster both sit inside this check. If the image's
            // params are not FrameLayout.LayoutParams, neither happens and the previous image
            // stays.
            if (singerHolder.singerImage.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) singerHolder.singerImage.getLayoutParams();
                layoutParams3.width = widthByVisibleCols;
                layoutParams3.height = widthByVisibleCols;
                singerHolder.singerImage.setLayoutParams(layoutParams3);
                if (displayItem.getPosterUrl() != null) {
                    LogUtil.logTrace(TAG, displayItem.getPosterUrl());
                    String posterUrl = displayItem.getPosterUrl();
                    if (posterUrl != null) {
                        // Stored on the holder because loadPoster takes no URL argument and reads
                        // this field when it runs. A later bind overwrites it, so a deferred load
                        // uses the newest URL.
                        singerHolder.posterUrl = posterUrl;
                        if (BizItemViewUtils.styleCacheReady) {
                            // The default circle is shown right away because loadPoster defers the
                            // real load while the flag is set.
                            singerHolder.singerImage.setImageResource(R.drawable.item_circle_default);
                            loadPoster(singerHolder);
                        } else {
                            // Immediate path: centre-crop into the circle view, with the default
                            // circle drawable as placeholder, error and null-model fallback alike.
                            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();
                            requestOptions.centerCrop().placeholder(R.drawable.item_circle_default).error(R.drawable.item_circle_default).fallback(R.drawable.item_circle_default);
                            com.bumptech.glide.Glide.with(singerHolder.singerImage.getContext()).load(posterUrl).apply(requestOptions).into(singerHolder.singerImage);
                        }
                    }
                } else {
                    // Clearing the Glide target cancels any request still running for this
                    // recycled view, so an older poster cannot land after the default drawable is
                    // set. With posterUrl nulled, a later loadPoster gives Glide a null model and
                    // it shows the fallback.
                    singerHolder.posterUrl = null;
                    com.bumptech.glide.Glide.with(singerHolder.singerImage.getContext()).clear(singerHolder.singerImage);
                    singerHolder.singerImage.setImageResource(R.drawable.item_circle_default);
                }
            }
        }
    }

    /**
     * Uses the holder's stored posterUrl rather than a parameter, so the field must be set first,
     * as onBindViewHolder does. The Glide options match the immediate path in onBindViewHolder.
     */
    public final void loadPoster(final SingerHolder singerHolder) {
        // While the flag is set, retry after a short delay instead of loading now
        if (BizItemViewUtils.styleCacheReady) {
            // The DelayedRankLoad gets this adapter and the holder, and is posted on the image
            // view to run 100 ms later.
            singerHolder.singerImage.postDelayed(new DelayedRankLoad(MusicSingerAdapter.this, singerHolder), 100L);
            return;
        }
        com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptionsBuilder = new com.bumptech.glide.request.RequestOptions();
        requestOptionsBuilder.centerCrop().placeholder(R.drawable.item_circle_default).error(R.drawable.item_circle_default).fallback(R.drawable.item_circle_default);
        com.bumptech.glide.Glide.with(singerHolder.singerImage.getContext()).load(singerHolder.posterUrl).apply(requestOptionsBuilder).into(singerHolder.singerImage);
    }

    /**
     * Static route into loadPoster for callers that hold the adapter and the holder separately.
     */
    public static void bindPoster(MusicSingerAdapter adapter, SingerHolder holder) {
        adapter.loadPoster(holder);
    }

    /**
     * Inner, non-static holder, so each one keeps a reference to the adapter that created it. The
     * posterUrl field it carries comes from MusicViewHolder.
     */
    public class SingerHolder extends MusicViewHolder {
        public CircleImageView singerImage;
        public LinearLayout descLayout;

        public SingerHolder(View view, DelayedRankLoad unused) {
            super(view);
            singerImage = view.findViewById(R.id.di_circle_image);
            descLayout = view.findViewById(R.id.music_circleimg_desc_layout);
            view.setTag(R.id.focus_frame_view_tag_should_ignore, Boolean.TRUE);
        }
    }
}
