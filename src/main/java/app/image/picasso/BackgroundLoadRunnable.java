package app.image.picasso;

import android.view.View;

import b.e.a.G;
import b.e.a.M;

import app.log2.Logger2;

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
            M targetCallback = new BitmapLoadCallback(this);
            G requestCreator = Picasso.a().a(url);
            requestCreator.c.a(Picasso.Priority.HIGH);
            requestCreator.a((Object) targetCallback);
            requestCreator.a(targetCallback);
        } catch (IllegalArgumentException e) {
            Logger2.logError(true, PicassoHelper.TAG,
                    "setBackgroundWithCallback--IllegalArgumentException");
        }
    }
}
