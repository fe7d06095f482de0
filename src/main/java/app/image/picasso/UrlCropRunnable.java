/*
 * Defers ImageLoader.loadCropCircleImage for an ImageView and URL until run.
 * PicassoHelper.loadCircleImageByUrl passes its size and cornerRadius as the width and height
 * fields and runs this on the UI thread.
 */
package app.image.picasso;

import android.widget.ImageView;

import app.image.loader.ImageLoader;

/**
 * 通过url加载圆形裁剪图片的Runnable
 */
public final class UrlCropRunnable implements Runnable {
    public final ImageView imageView;

    public final int width;

    public final int height;
    public final String url;

    public UrlCropRunnable(ImageView imageView, String url, int width, int height) {
        this.imageView = imageView;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        ImageLoader.loadCropCircleImage(imageView, url, width, height);
    }
}
