/*
 * Receives the result of the Picasso request started by BackgroundLoadRunnable. A loaded bitmap is
 * handed to PicassoHelper.setBackgroundBitmap for the owner's view. A failed load and the prepare
 * step do nothing, so the background stays as it was.
 */
package app.image.picasso;

import android.graphics.Bitmap;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

import app.log2.Logger;

import com.squareup.picasso.Picasso;

/**
 * 图片加载完成后设置背景的回调
 *
 */
public class BitmapLoadCallback implements Target {
    public final BackgroundLoadRunnable owner;

    public BitmapLoadCallback(BackgroundLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // 获取bitmap的宽和高
        if (bitmap == null) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Logger.logInfo(false, PicassoHelper.TAG,
                "feed bitmap bitmapWidth=", bitmapWidth, ",bitmapHeight=", bitmapHeight);
        PicassoHelper.setBackgroundBitmap(owner.view, bitmap);
    }

    @Override
    public void onBitmapFailed(Exception exception, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
