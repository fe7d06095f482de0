package app.image.picasso;

import android.view.View;
import android.widget.ImageView;

import app.common.ui.util.AppEnvironment;

import com.squareup.picasso.Picasso;

import app.log2.Logger;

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
            // The image is loaded into a detached ImageView and handed on as the view's
            // background; the error image is the same resource, as for ImageViews.
            Picasso.get().load(resId).error(resId).into(imageView,
                    new ImageErrorCallback(this, imageView) {
                        @Override
                        public void onSuccess() {
                            view.setBackground(imageView.getDrawable());
                        }

                        @Override
                        public void onError(Exception exception) {
                            view.setBackground(imageView.getDrawable());
                        }
                    });
        } catch (IllegalArgumentException e) {
            Logger.logError(true, PicassoHelper.TAG, "IllegalArgumentException");
        }
    }
}
