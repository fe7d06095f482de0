/*
 * Runnable that performs ImageLoader.loadBitmap on whatever thread runs it; loadBitmapAsync posts
 * it to the thread pool. An IOException falls back to the callback's default icon, so the callback
 * must be a BitmapLoadListener.
 */
package app.image.loader;

import app.log2.Logger;
import app.family.adapter.BitmapLoadListener;

import java.io.IOException;

public final class ImageLoadTask implements Runnable {
    public final String url;

    public final ImageLoader.ImageLoadCallback callback;

    public ImageLoadTask(String url, ImageLoader.ImageLoadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ImageLoader.loadBitmap(this.url, this.callback);
        } catch (IOException e) {
            Logger.error(false, ImageLoader.TAG, "IOException");
            ((BitmapLoadListener) this.callback).setDefaultIcon(this.url);
        }
    }
}
