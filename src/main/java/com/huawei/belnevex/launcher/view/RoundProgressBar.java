/*
 * Draws a horizontal progress bar from a cached bitmap. buildProgressBitmap fills a pill whose
 * width tracks progress/max, then trims it to a rounded mask with SRC_IN, and onDraw only blits
 * the result. The bitmap is rebuilt on every layout and on each setMax or setProgress call. It is
 * not rebuilt while the view has no size or cornerRadius exceeds half the width, which leaves the
 * previous bitmap, or none, in place. Color and corner radius come from XML only when both context
 * and attrs are given.
 */
package com.huawei.belnevex.launcher.view;

import app.common.CommonUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;

public class RoundProgressBar extends View {

    public static final String TAG = RoundProgressBar.class.getSimpleName();

    public Paint paint = new Paint();
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public int progress;
    public float max;
    public Bitmap progressBitmap;

    public int color;
    public int cornerRadius;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Without attrs, color stays 0 (fully transparent) and cornerRadius stays 0.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.huawei.belderel.R.styleable.RoundProgressBar);
        try {
            color = typedArray.getColor(com.huawei.belderel.R.styleable.RoundProgressBar_color, Color.BLUE);
            cornerRadius = typedArray.getDimensionPixelSize(com.huawei.belderel.R.styleable.RoundProgressBar_radius_corner, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public final void buildProgressBitmap() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (viewWidth <= 0 || viewHeight <= 0 || 2 * cornerRadius > viewWidth) {
            return;
        }

        int contentWidth = viewWidth - 2 * cornerRadius;
        // caculate progress width
        float progressWidth;
        float fPro = 0.0f;
        // to avoid that max equals to 0
        if (!CommonUtils.isFloatEqual(max, 0)) {
            // negative progress counts as 0, progress over max counts as max
            fPro = progress < 0 ? 0.0f : (progress > max ? max : progress);
            fPro = fPro / max;
        }

        // Example: width 200, cornerRadius 10, max 100. Progress 50 gives 0.5 * 180 + 10 = 100,
        // progress 0 gives 10, and full progress jumps to the whole 200.
        if (CommonUtils.isFloatEqual(fPro, 1.0f)) {
            progressWidth = viewWidth;
        } else {
            progressWidth = fPro * contentWidth + cornerRadius;
        }

        LogUtil.logMessage(true, TAG, "video progress: " + progressWidth);
        // to draw progress bitmap
        initPaint();
        Bitmap objProgressBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(objProgressBitmap);

        // The filled bar is a pill whose end radius is half the view height.
        canvas.drawRoundRect(0, 0, progressWidth, viewHeight, viewHeight / 2, viewHeight / 2, paint);

        // draw round corner mask
        // draw mask
        float roundPxLocal = cornerRadius;
        Bitmap bitmap = Bitmap.createBitmap(objProgressBitmap.getWidth(), objProgressBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas newCanvas = new Canvas(bitmap);

        paint.reset();
        paint.setAntiAlias(true);

        // The mask's top is pushed above the bitmap so only its bottom corners are rounded on
        // screen; with height 20 and cornerRadius 10, it spans y = -30 to 20.
        int offset = -(Math.max(cornerRadius, objProgressBitmap.getHeight()) + cornerRadius);
        Rect rect = new Rect(0, offset, objProgressBitmap.getWidth(), objProgressBitmap.getHeight());
        RectF rectF = new RectF(rect);
        newCanvas.drawRoundRect(rectF, roundPxLocal, roundPxLocal, paint);

        paint.setXfermode(xfermode);
        // draw picture
        newCanvas.drawBitmap(objProgressBitmap, rect, rect, paint);
        progressBitmap = bitmap;
    }

    /**
     * Resetting also drops the xfermode left by buildProgressBitmap, so onDraw blits with normal
     * compositing.
     */
    public final void initPaint() {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (progressBitmap == null) {
            super.onDraw(canvas);
            return;
        }
        initPaint();
        canvas.drawBitmap(progressBitmap, 0, 0, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The bitmap is built at view size and layout can change that size, so it is rebuilt here.
        buildProgressBitmap();

    }

    public void setMax(int max) {
        this.max = max;
        buildProgressBitmap();
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        buildProgressBitmap();
        invalidate();

    }

}
