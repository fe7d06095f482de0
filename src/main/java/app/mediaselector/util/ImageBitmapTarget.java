package app.mediaselector.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 将加载完成的位图设置到ImageView
 */
public final class ImageBitmapTarget extends SimpleTarget {
    public final ImageView imageView;

    public ImageBitmapTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast holds only for bitmap requests like those built in MediaUtils.loadBitmap; any
        // other resource type throws ClassCastException.
        Bitmap resourceBitmap = (Bitmap) resource;
        imageView.setImageBitmap(resourceBitmap);
    }
}
