/*
 * Supplies full-screen pages for a ViewPager of media items, one inflated view per position. Each
 * page loads its image, and a video page also shows a play icon that starts an embedded preview of
 * that single item. Taps on the photo are forwarded through BrowserActionListener to the
 * ItemClickListener passed in. instantiateItem adds each view to the container and destroyItem
 * removes it.
 */
package app.media.selector.browse;

import androidx.viewpager.widget.PagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.core.util.ActivityUtils;
import app.core.util.JsonUtils;
import app.core.util.ListUtils;
import app.mediaselector.util.MediaUtils;
import preview.cache.ItemClickListener;
import app.preview.launch.builder.PreviewBuilder;
import app.preview.config2.PreviewConfig;

import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.preview.widget.PhotoView;
import com.huawei.utils.BaseConfig;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class MediaBrowserAdapter extends PagerAdapter {
    private static final String TAG = MediaBrowserAdapter.class.getSimpleName();
    /**
     * Held weakly so pages do not keep a finished activity alive; both page creation and the play
     * tap re-check it.
     */
    public WeakReference<Activity> activityRef;
    public ItemClickListener listener;

    public List<MediaEntity> items;

    public MediaBrowserAdapter(Activity activity, List<MediaEntity> entities, ItemClickListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.items = entities;
        this.listener = listener;
    }

    public static ItemClickListener getListener(MediaBrowserAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Activity activity = activityRef.get();
        if (activity == null) {
            // Returns a bare object when the activity is gone; isViewFromObject never matches it,
            // so no page view appears.
            return new Object();
        }

        View view = LayoutInflater.from(activity)
            .inflate(R.layout.ms_media_browser_item, viewGroup, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.browser_item_image);
        Optional<MediaEntity> itemOpt = ListUtils.getItemAt(items, position);
        if (!itemOpt.isPresent()) return view;

        MediaEntity item = itemOpt.get();
        String path = item.getPath();
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.drawable.ic_ms_temp_image_placeholder);
        // Asset paths load directly, only while the activity is alive; other paths go through
        // MediaUtils.loadPicture.
        if (MediaUtils.isAssetPath(path))
        {
            if (ActivityUtils.isContextAlive(activity)) {
                // Asset paths go straight to Glide, and only while the activity is alive.
                Glide.with(activity).asBitmap().load(path).apply(options).into(photoView);
            }
        } else MediaUtils.loadPicture(activity, path, options, photoView);

        ImageView playIconView = view.findViewById(R.id.video_play_icon);
        if (item.isVideo()) {
            playIconView.setVisibility(View.VISIBLE);
            // Re-reads the weak reference at tap time, since the activity may have ended after the
            // page was built.
            playIconView.setOnClickListener(v -> {
                Activity activity1 = activityRef.get();
                if (activity1 == null) {
                    return;
                }

                MediaEntity medium = item;
                PreviewBuilder builder = new PreviewBuilder(activity1);
                if (medium != null) {
                    builder.setMedias(Collections.singletonList(medium));
                }
                PreviewConfig config = builder.previewConfig;
                config.embedded = true;
                config.autoPlay = false;
                config.lockOrientation = true;
                BaseConfig baseConfig = builder.getConfig();
                baseConfig.setInvokeMode(BaseConfig.InvokeMode.AIM);
                Activity activity2 = builder.activityRef.get();
                if (activity2 == null) {
                    return;
                }
                Intent intent = new Intent(activity2, builder.getTargetClass());
                Bundle bundle = new Bundle();
                // The preview activity receives the config as JSON under "config" and the one-item
                // list under "medias".
                bundle.putString("config", JsonUtils.toJson(baseConfig));
                MediaUtils.putMediaList(bundle, builder.medias, "medias");
                intent.putExtras(bundle);
                ActivityUtils.startActivitySafely(activity2, intent);
            });
        } else playIconView.setVisibility(View.GONE);

        photoView.setActionListener(new BrowserActionListener(this));
        viewGroup.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so every existing page is destroyed and re-created
        // after notifyDataSetChanged.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by identity with the view that instantiateItem returned.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        if (viewGroup == null) {
            return;
        }
        if (obj != null && obj instanceof View) {
            viewGroup.removeView((View) obj);
        }
    }
}
