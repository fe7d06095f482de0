/*
 * The base presenter for music cards. onCreateViewHolder inflates the layout returned by
 * getLayoutResId. onBindViewHolder installs a throttled click handler and lazily creates the
 * placeholder drawable, which is static and shared by all instances. loadPosterUrl records the URL
 * on the holder and either loads it at once or, while BizItemViewUtils.styleCacheReady is set,
 * shows the placeholder and defers through loadPoster. loadPoster re-posts a DelayedImageLoad
 * every 100 ms until the flag clears. Subclasses override the layout and the bind, and reuse
 * loadPoster and applyPlaceholderOptions.
 */
package app.music.card;

import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.blur.BizItemViewUtils;
import app.blur.FeatureSetManager;
import app.blur.LogUtil;
import app.blur.MusicNavigator;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.log.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;

public class MusicCardPresenter extends Presenter {
    public static final String TAG = "o";

    /**
     * Mutated in place by applyPlaceholderOptions and applied by loadPoster.
     */
    public RequestOptions requestOptions = new RequestOptions();

    /**
     * Taken from the most recent parent in onCreateViewHolder; null until then, which leaves the
     * context resolution to the image view.
     */
    public Context context;

    /**
     * Static, created on the first bind as a music-type BackGroundDrawable, then reused for every
     * card. It stays null until a bind has happened.
     */
    public static Drawable placeholderDrawable;

    public MusicCardPresenter() { }

    /**
     * Sets crop and placeholder, error and fallback drawables on requestOptions. If no bind has
     * happened yet, placeholderDrawable is still null.
     */
    public void applyPlaceholderOptions() {
        this
                .requestOptions
                .centerCrop()
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .fallback(placeholderDrawable);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        this.context = viewGroup.getContext();
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(getLayoutResId(), viewGroup, false);
        view.setFocusable(false);

        return new MusicViewHolder(view);
    }

    /**
     * Subclasses override this to change the layout inflated by onCreateViewHolder.
     */
    public int getLayoutResId() {
        return R.layout.di_music_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object object) {
        if (viewHolder instanceof MusicViewHolder) {
            MusicViewHolder musicViewHolder = (MusicViewHolder) viewHolder;
            if (object instanceof DisplayItem) {
                DisplayItem di = (DisplayItem) object;
                final View view = musicViewHolder.view;
                if (view == null) {
                    LogUtil.logInfo(TAG, "params error");
                    return;
                }
                final Context context = view.getContext();
                if (placeholderDrawable == null) {
                    BackGroundDrawable backGroundDrawable = new BackGroundDrawable(context, null);
                    backGroundDrawable.setType(BackGroundDrawable.Type.MUSIC);
                    placeholderDrawable = backGroundDrawable;
                }
                // The lambda captures this item, so each rebind replaces the listener with one for
                // the new item.
                musicViewHolder.view.setOnClickListener((v) -> {
                    LogUtil.logTrace(TAG, "-----------view-----onClick------------------");
                    // Clicks rejected by TimeUtils.isClickAllowed are dropped.
                    if (!TimeUtils.isClickAllowed()) {
                        return;
                    }
                    // Opens the item only when the music feature reports isControllable as 1; any
                    // other value shows the function-developing toast.
                    if (FeatureSetManager.queryFeature("music", null, "isControllable") == 1) {
                        MusicNavigator.openDisplayItem(v.getContext(), di, "launcher");

                    } else {
                        ToastHelper
                                .showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing,
                                        Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    /**
     * Re-posts itself through DelayedImageLoad every 100 ms while styleCacheReady is set.
     * Afterwards, it loads holder.posterUrl at the moment of running, so a URL changed in between
     * is the one shown.
     */
    public final void loadPoster(MusicViewHolder holder, ImageView imageView) {
        if (BizItemViewUtils.styleCacheReady) {
            imageView.postDelayed(new DelayedImageLoad(this, holder, imageView), 100L);
            return;
        }

        applyPlaceholderOptions();
        Context context = BizItemViewUtils.resolveContext(this.context, imageView);
        if (!BizItemViewUtils.isContextAlive(context))
            return;

        Glide.with(context)
                .load(holder.posterUrl)
                .apply(this.requestOptions)
                .into(imageView);
    }

    /**
     * Returns after logging when either the holder or the view is null. A null URL clears any
     * pending Glide request and shows the placeholder.
     */
    public void loadPosterUrl(MusicViewHolder holder, String posterUrl, ImageView imageView) {
        if (holder == null || imageView == null) {
            LogUtil.logInfo(TAG, "param is null, no need to handle.");
            return;
        }
        if (posterUrl != null) {
            holder.posterUrl = posterUrl;
            if (BizItemViewUtils.styleCacheReady) {
                // The placeholder is shown right away because loadPoster waits at least 100 ms
                // before loading.
                imageView.setImageDrawable(placeholderDrawable);
                loadPoster(holder, imageView);
            } else {
                com.bumptech.glide.request.BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.centerCrop()
                        .placeholder(placeholderDrawable)
                        .error(placeholderDrawable)
                        .fallback(placeholderDrawable);
                Context ctx = BizItemViewUtils.resolveContext(this.context, imageView);
                if (BizItemViewUtils.isContextAlive(ctx)) {
                    Helpers.loadInto(ctx, posterUrl, options, imageView);
                }
            }
        } else {
            holder.posterUrl = null;
            com.bumptech.glide.Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageDrawable(placeholderDrawable);
        }
    }

    /**
     * Registers the cover image as the view's focus frame delegate through a view tag, and stores
     * the poster URL that loadPoster reads.
     */
    public class MusicViewHolder extends Presenter.ViewHolder {
        public ImageView coverImage;
        public String posterUrl;

        public MusicViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.di_img);
            view.setTag(R.id.focus_frame_view_tag_delegate, coverImage);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
