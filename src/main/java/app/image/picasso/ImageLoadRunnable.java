package app.image.picasso;

import android.view.View;
import android.widget.ImageView;

import app.common.ui.util.AppEnvironment;

import com.squareup.picasso.Picasso;

import app.log2.Logger2;

/**
 * 通过资源Id加载图片的Runnable
 */
public final class ImageLoadRunnable implements Runnable {
    /**
     * 图片资源Id
     */
    public final int resId;

    /**
     * 目标view
     */
    public final View view;

    public ImageLoadRunnable(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }

    @Override
    public void run() {
        final ImageView imageView = new ImageView(AppEnvironment.appContext);
        try {
            Picasso.get().load(resId).into(imageView,
                    new ImageErrorCallback(this, imageView));
        } catch (IllegalArgumentException e) {
            Logger2.logError(true, PicassoHelper.TAG, "IllegalArgumentException");
        }
    }
}
