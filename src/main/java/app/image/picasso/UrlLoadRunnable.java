/*
 * Defers ImageLoader.loadImage for an ImageView and URL until run. The single size is passed as
 * both width and height, so the two dimensions are always equal.
 */
package app.image.picasso;

import android.widget.ImageView;

import app.image.loader.ImageLoader;

public final class UrlLoadRunnable implements Runnable {
    public final ImageView imageView;

    public final String url;

    public final int size;

    public UrlLoadRunnable(ImageView imageView, String url, int size) {
        this.imageView = imageView;
        this.url = url;
        this.size = size;
    }

    @Override
    public void run() {
        ImageLoader.loadImage(imageView, url, size, size);
    }
}
