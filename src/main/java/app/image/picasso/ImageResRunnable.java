/*
 * Defers ImageLoader.loadImageResource for an ImageView, resource id and size until run.
 * PicassoHelper.loadCircleImage schedules that run on the UI thread.
 */
package app.image.picasso;

import android.widget.ImageView;

import app.image.loader.ImageLoader;

/**
 * 通过资源Id加载图片的Runnable
 */
public final class ImageResRunnable implements Runnable {
    public final ImageView imageView;

    public final int resId;

    public final int size;

    public ImageResRunnable(ImageView imageView, int resId, int size) {
        this.imageView = imageView;
        this.resId = resId;
        this.size = size;
    }

    @Override
    public void run() {
        ImageLoader.loadImageResource(imageView, resId, size);
    }
}
