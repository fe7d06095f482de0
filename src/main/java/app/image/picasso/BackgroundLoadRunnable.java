/*
 * Starts a high-priority Picasso download of a URL. Once the bitmap loads, BitmapLoadCallback sets
 * it as the view's background. PicassoHelper.loadBackgroundByUrl posts this runnable to the UI
 * thread.
 */
package app.image.picasso;

import android.view.View;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import app.log2.Logger;

import com.squareup.picasso.Picasso;

/**
 * 通过url加载图片并设置为背景的Runnable
 *
 */
public final class BackgroundLoadRunnable implements Runnable {

    /**
     * 资源url
     */
    public final String url;

    /**
     * 目标View
     */
    public final View view;

    public BackgroundLoadRunnable(View view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            Target targetCallback = new BitmapLoadCallback(this);
            RequestCreator requestCreator = Picasso.get().load(url);
            requestCreator.priority(Picasso.Priority.HIGH);
            requestCreator.tag(targetCallback);
            requestCreator.into(targetCallback);
        } catch (IllegalArgumentException e) {
            Logger.logError(true, PicassoHelper.TAG,
                    "setBackgroundWithCallback--IllegalArgumentException");
        }
    }
}
