/*
 * Loads a URL into an ImageView with Picasso and no completion callback. The width field is passed
 * to placeholder and height to error, and both of these take a drawable resource id here.
 */
package app.image.picasso;

import android.widget.ImageView;

import app.log2.Logger;

import com.squareup.picasso.RequestCreator;

import com.squareup.picasso.Picasso;

/**
 * 通过图片url加载图片
 *
 */
public final class PicassoLoadRunnable implements Runnable {
    public final int width;

    public final int height;

    public final ImageView imageView;

    public final String url;

    public PicassoLoadRunnable(String url, int width, int height, ImageView imageView) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            RequestCreator requestCreator = Picasso.get().load(url);
            requestCreator.placeholder(width);
            requestCreator.error(height);
            requestCreator.into(this.imageView, null);
        } catch (IllegalArgumentException e) {
            Logger.logError(false, PicassoHelper.TAG, "IllegalArgumentException 647");
        }
    }
}
