/*
 * Picasso completion callback that holds the runnable and the ImageView a load was started with.
 * Its own success and error handlers do nothing, so subclasses override them, as ImageLoadRunnable
 * does.
 */
package app.image.picasso;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * 加载图片异常回调
 *
 */
public class ImageErrorCallback implements Callback {
    /**
     * 发起加载的Runnable
     */
    public final ImageLoadRunnable loader;

    /**
     * 加载图片的目标view
     */
    public final ImageView imageView;

    public ImageErrorCallback(ImageLoadRunnable loader, ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception exception) {
        // 加载失败时不做处理
    }
}
