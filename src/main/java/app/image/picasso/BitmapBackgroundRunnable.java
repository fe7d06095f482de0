/*
 * Scales a loaded bitmap to the measured size of a view and sets the result as the view's
 * background. PicassoHelper.setBackgroundBitmap posts it on the view, passing the bitmap's own
 * width and height, so it runs on the UI thread.
 */
package app.image.picasso;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.common.ui.util.AppEnvironment;

import app.log2.Logger;

/**
 * 将bitmap缩放到view的大小并设置为背景
 *
 */
public final class BitmapBackgroundRunnable implements Runnable {
    public final View view;

    public final int width;

    public final int height;

    public final Bitmap bitmap;

    public BitmapBackgroundRunnable(View view, int width, int height, Bitmap bitmap) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // 获取img的宽和高
        int imgWidth = view.getMeasuredWidth();
        int imgHeight = view.getMeasuredHeight();
        Logger.logInfo(false, PicassoHelper.TAG, "feed w=", imgWidth, ",h=", imgHeight);
        Matrix matrix = new Matrix();
        // An unmeasured view keeps the bitmap at its original size rather than scaling it by zero.
        if (imgWidth == 0 || imgHeight == 0) {
            // view没有宽度或者高度时不缩放
            matrix.postScale(1.0F,
                    1.0F);
        } else {
            // bitmap宽高为0时无法计算缩放比例
            if (width == 0) {
                Logger.logDebug(true, PicassoHelper.TAG, "bitmapWidth or bitmapHeight is 0");
                return;
            }
            if (height == 0) {
                Logger.logDebug(true, PicassoHelper.TAG, "bitmapWidth or bitmapHeight is 0");
                return;
            }
            // 缩放图片
            float zoomX = (float) imgWidth / width;
            float zoomY = (float) imgHeight / height;
            matrix.postScale(zoomX, zoomY);
        }
        // createBitmap applies the matrix to the whole source bitmap with filtering turned on.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // 设置给img控件
        view.setBackground(new BitmapDrawable(AppEnvironment.appContext.getResources(), resizeBmp));
    }
}
