/*
 * Crops an image into a circle with an optional ring border. Every image setter turns the current
 * drawable into a Bitmap, and updateShader wraps it in a clamped BitmapShader whose matrix scales
 * it to fill the area inside the border and centres it there. onDraw then fills a circle with that
 * shader and strokes the border ring around it. Size changes and border width changes rerun
 * updateShader, because its rects and radii come from the view's width and height. Calls that
 * reach updateShader while the superclass constructor is still running are held back through
 * pendingUpdate until this class's constructor body finishes.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;

public class CircleImageView extends ImageView {
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final String TAG = CircleImageView.class.getSimpleName();
    public int bitmapHeight;
    public int bitmapWidth;
    public float borderRadius;
    public int borderWidth;
    public float circleRadius;
    /**
     * Default border colour, also the fallback when the border_color attribute is absent; as a
     * field initializer it is assigned only after the superclass constructor returns.
     */
    public int borderColor = -16777216;
    public final RectF drawableRect = new RectF();
    public final Paint fillPaint = new Paint();
    public final Matrix shaderMatrix = new Matrix();
    public final RectF viewRect = new RectF();
    public BitmapShader shader;
    public Bitmap bitmap;
    public final Paint borderPaint = new Paint();
    /**
     * Neither flag has an initializer, so both keep values written while ImageView's constructor
     * runs; viewInitialized stays false until this class's constructor body sets it.
     */
    public boolean pendingUpdate;
    public boolean viewInitialized;

    public CircleImageView(Context context) {
        super(context);
        super.setScaleType(DEFAULT_SCALE_TYPE);
        viewInitialized = true;

        // Replays an updateShader request made during super(), for example when the superclass
        // applies an image, now that the paints, rects and matrix have been assigned.
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    public CircleImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Border width is read in pixels and defaults to 0, which means no ring is drawn.
        TypedArray customAttrs = context.obtainStyledAttributes(attributeSet, com.huawei.belderel.R.styleable.CircleImageView, defStyle, 0);
        borderWidth = customAttrs.getDimensionPixelSize(com.huawei.belderel.R.styleable.CircleImageView_border_width, 0);
        borderColor = customAttrs.getColor(com.huawei.belderel.R.styleable.CircleImageView_border_color, -16777216);

        customAttrs.recycle();
        super.setScaleType(DEFAULT_SCALE_TYPE);
        viewInitialized = true;

        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    /**
     * Used by the resource and URI setters, which let ImageView load the drawable first; a
     * drawable with no intrinsic size leaves the previous bitmap in place.
     */
    public final void updateBitmapFromDrawable() {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        if (drawable.getIntrinsicWidth() < 0 || drawable.getIntrinsicHeight() < 0) {
            return;
        }

        bitmap = getBitmapFromDrawable(drawable);

        updateShader();
    }

    // Scales the bitmap so it covers the inner rect, centres it and insets it by the border width.
    public final void updateShader() {
        // Until the constructor body has run, the final Paint, RectF and Matrix fields are still
        // null, so the request is only recorded here.
        if (!viewInitialized) {
            pendingUpdate = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());

        // The ring is stroked centred on this radius, so (size - borderWidth) / 2 puts the
        // stroke's outer edge on the view edge; a 100x100 view with border 4 gets radius 48, and
        // the stroke covers 46 to 50.
        borderRadius = Math.min(
                (viewRect.height() - borderWidth) / 2.0f,
                (viewRect.width() - borderWidth) / 2.0f);

        drawableRect.set(borderWidth, borderWidth,
                viewRect.width() - borderWidth,
                viewRect.height() - borderWidth);

        // In the same example drawableRect is (4, 4, 96, 96), 92 wide, so the image circle has
        // radius 46 and meets the ring's inner edge.
        circleRadius = Math.min(drawableRect.height() / 2.0f, drawableRect.width() / 2.0f);

        shaderMatrix.set(null);

        float scale;
        float dx = 0.0f;
        float dy = 0.0f;

        // Cross-multiplying compares aspect ratios without dividing: a relatively taller rect
        // scales by height and centres horizontally, otherwise by width and centres vertically.
        // Example: a 200x100 bitmap in the 92x92 rect gives 92*200 > 92*100, so scale 0.92, scaled
        // width 184, dx -46.
        if (drawableRect.height() * bitmapWidth > drawableRect.width() * bitmapHeight) {
            scale = drawableRect.height() / bitmapHeight;
            dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / bitmapWidth;
            dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 and casting truncates toward zero, so dx -46 becomes (int)(-45.5) = -45, and
        // adding borderWidth 4 gives -41, which shifts the image into the inner rect.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logInfo(TAG, "canvas is null.");
            return;
        }

        // Without a usable drawable the stock ImageView drawing is used, under the same conditions
        // that make setImageDrawable skip the bitmap.
        if (getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }

        if (getDrawable().getIntrinsicHeight() < 0 || getDrawable().getIntrinsicWidth() < 0) {
            super.onDraw(canvas);
            return;
        }

        // Both circles share the view centre, which is also the centre of drawableRect where the
        // shader matrix places the bitmap.
        canvas.drawCircle(getWidth() / (float) 2, getHeight() / (float) 2, circleRadius, fillPaint);

        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / (float) 2, getHeight() / (float) 2, borderRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap is kept as given, without going through getBitmapFromDrawable.
        this.bitmap = bitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable == null) {
            return;
        }

        if (drawable.getIntrinsicWidth() < 0 || drawable.getIntrinsicHeight() < 0) {
            return;
        }

        bitmap = getBitmapFromDrawable(drawable);

        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBitmapFromDrawable();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmapFromDrawable();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
        }
    }

    @Override
    public void setAdjustViewBounds(boolean bounds) {
    }

    public final Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, so no new bitmap is allocated.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = null;

        try {
            if (drawable instanceof ColorDrawable) {
                // A 2x2 bitmap is enough for a single colour, since the shader clamps its edges.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds cover the whole bitmap, so the drawable fills it at its intrinsic size.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError error) {
            // If the allocation fails, bitmap stays null and null is returned.
            LogUtil.logDebug(TAG, "OutOfMemoryError occurred.");
        }

        return bitmap;
    }
}
