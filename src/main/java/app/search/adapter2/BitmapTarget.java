package app.search.adapter2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.huawei.belnevex.launcher.R;

import java.util.Objects;

/**
 * Receives the loaded image at its original size and hands it to the adapter's blur path for this
 * holder's image view, unless the holder was rebound to another item since the load started.
 */
public class BitmapTarget extends CustomTarget {
    public final RemoteSearchAdapter adapter;

    public final RemoteSearchAdapter.RemoteSearchViewHolder holder;

    // the address the holder's image view was tagged with when this load started
    public final Object url;

    public BitmapTarget(
            RemoteSearchAdapter adapter,
            RemoteSearchAdapter.RemoteSearchViewHolder holder) {
        // load the bitmap in its original size
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.adapter = adapter;
        this.holder = holder;
        this.url = holder.imageView.getTag(R.id.img_view);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The resource must be a Bitmap; any other type throws ClassCastException.
        Bitmap data = (Bitmap) resource;
        // A row rebound to another item since the load started keeps that item's image.
        if (!Objects.equals(url, holder.imageView.getTag(R.id.img_view))) {
            return;
        }
        RemoteSearchAdapter.setBlurBackground(adapter, data, holder.imageView);
    }
}
