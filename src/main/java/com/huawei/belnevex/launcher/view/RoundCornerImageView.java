/*
 * Draws the image with rounded corners by compositing it into a mask bitmap and stretching the
 * result over the view or its padded area. onDraw first gets a source bitmap: a BitmapDrawable's
 * own bitmap, or an offscreen render of any other drawable. It then paints an opaque rounded
 * rectangle of the same size, optionally squares off its top or bottom half, and draws the source
 * into it with SRC_IN. A missing drawable, a GradientDrawable or a BackGroundDrawable falls back
 * to ImageView's own drawing. Radius, corner flags and padding mode are read afresh on each pass.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.blur.LogUtil;

public class RoundCornerImageView extends ImageView {
    public static final String TAG = RoundCornerImageView.class.getSimpleName();

    /**
     * Corner radius in pixels of the source bitmap, not of the view, because the mask is scaled
     * along with the bitmap; a 100-pixel-wide bitmap shown 200 pixels wide shows a radius of 16.
     */
    public int radius = 8;
    public Paint paint = new Paint();
    /** Shape type; 0 is the rounded rectangle, the only shape drawn. */
    public int type = 0;
    public boolean roundTop = true;
    public boolean roundBottom = true;
    /** When false, the image is drawn inside the padding instead of over the whole view. */
    public boolean extendWithPadding = true;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logInfo(TAG, "canvas is null.");
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        // A GradientDrawable and the placeholder BackGroundDrawable are not BitmapDrawables, so they
        // are drawn by the parent class without the rounded clip.
        if (drawable instanceof GradientDrawable || drawable instanceof BackGroundDrawable) {
            super.onDraw(canvas);
            return;
        }

        Bitmap sourceBitmap = null;
        // Drawables without a ready bitmap are rendered offscreen at their intrinsic size. A
        // drawable that reports none (-1), such as a ColorDrawable, falls back to the view size.
        // Opaque drawables use the alpha-free RGB_565 config.
        if (drawable instanceof NinePatchDrawable || !(drawable instanceof BitmapDrawable)) {
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
            if (width <= 0 || height <= 0) {
                super.onDraw(canvas);
                return;
            }
            sourceBitmap = Bitmap
                .createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
            // Bounds are saved and restored so the offscreen render at the origin does not disturb
            // the bounds ImageView set for normal drawing.
            Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(sourceBitmap));
            drawable.setBounds(oldBounds);
        } else {
            // Any drawable that reaches here must be a BitmapDrawable.
            sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        int borderRadius = radius;
        Bitmap mask = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas drawCanvas = new Canvas(mask);
        Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        drawCanvas.drawARGB(0, 0, 0, 0);
        // Only the paint's full alpha matters here, because SRC_IN later keeps source pixels
        // wherever the mask is opaque, so the gray never shows.
        paint.setColor(0xFF424242);
        drawCanvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);
        // Square corners are painted back over the half whose rounding is turned off.
        if (!roundTop) {
            drawCanvas.drawRect(0, 0, rectF.right, rectF.bottom / 2, paint);
        }
        if (!roundBottom) {
            drawCanvas.drawRect(0, rectF.bottom / 2, rectF.right, rectF.bottom, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawCanvas.drawBitmap(sourceBitmap, rect, rect, paint);

        Rect maskRect = new Rect(0, 0, mask.getWidth(), mask.getHeight());
        // The result is stretched to fill this rectangle, so ImageView's scale type is not
        // applied.
        Rect dit = extendWithPadding ? new Rect(0, 0, getWidth(), getHeight())
            : new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Reset drops the SRC_IN mode, so the finished bitmap is composited normally onto the view
        // canvas instead of being limited to pixels already there.
        paint.reset();

        canvas.drawBitmap(mask, maskRect, dit, paint);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * Turning off a side squares both of its corners; with both off, the image is drawn as a plain
     * rectangle.
     */
    public void setRoundCorners(boolean top, boolean bottom) {
        this.roundTop = top;
        this.roundBottom = bottom;
        invalidate();
    }

    public void setExtendWithPadding(boolean extendWithPadding) {
        this.extendWithPadding = extendWithPadding;
        invalidate();
    }
}
