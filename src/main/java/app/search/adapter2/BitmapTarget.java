package app.search.adapter2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the loaded image at its original size and hands it to the adapter's blur path for this
 * holder's image view.
 */
public class BitmapTarget extends CustomTarget {
    public final RemoteSearchAdapter adapter;

    public final RemoteSearchAdapter.RemoteSearchViewHolder holder;

    public BitmapTarget(
            RemoteSearchAdapter adapter,
            RemoteSearchAdapter.RemoteSearchViewHolder holder) {
        // load the bitmap in its original size
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The resource must be a Bitmap; any other type throws ClassCastException.
        Bitmap data = (Bitmap) resource;
        RemoteSearchAdapter.setBlurBackground(adapter, data, holder.imageView);
    }
}
