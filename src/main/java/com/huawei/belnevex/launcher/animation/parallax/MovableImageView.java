/*
 * Lets the user drag a view's image while drawing it only inside a rectangular clip. Layout calls
 * setFrame, which records the image matrix translation as the origin and builds the clip paint,
 * rectangle and path from the size saved by onMeasure. A touch down stores the start point. Each
 * move passes the rounded offset from that point to translateImage, which sets the translation to
 * origin plus offset and requests a redraw. onDraw then renders the image into a layer and masks
 * it with the clip path.
 */
package com.huawei.belnevex.launcher.animation.parallax;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.blur.LogUtil;

/**
 * Image view whose image follows touch drags inside a clipped area.
 */
public class MovableImageView extends ImageView {
    public static final String TAG = "MovableImageView";

    /**
     * The touch-down position, which stays -1 until the first ACTION_DOWN.
     */
    public float lastX = -1;

    public float lastY = -1;

    /**
     * Set by onMeasure and read by setFrame to size the clip rectangle; both stay -1 before the
     * first measure.
     */
    public int viewWidth = -1;

    public int viewHeight = -1;

    /**
     * The image translation captured at the last setFrame, which is the base for every drag
     * offset.
     */
    public float originX = 0f;

    public float originY = 0f;

    public Paint clipPaint = null;

    public Path clipPath = null;

    public RectF clipRect = null;

    /**
     * MovableImageView
     *
     * @param context Context
     */
    public MovableImageView(Context context) {
        super(context);
    }

    /**
     * Moves the image by the given offset from its original position.
     *
     * @param deltaX delta x
     * @param deltaY delta y
     */
    public void translateImage(int deltaX, int deltaY) {
        // Matrix values 2 and 5 hold the x and y translation. The offset replaces, rather than
        // adds to, the previous move: with origin x 10, a drag of 25 gives 35, and a later drag of
        // 40 gives 50.
        Matrix matrix = getImageMatrix();
        float[] matrixVals = new float[9];
        matrix.getValues(matrixVals);
        final int index2 = 2;
        if (matrixVals.length > index2) {
            matrixVals[index2] = originX + deltaX;
        }
        final int index5 = 5;
        if (matrixVals.length > index5) {
            matrixVals[index5] = originY + deltaY;
        }
        getImageMatrix().setValues(matrixVals);
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The layer isolates the image, so the DST_IN path draw keeps only the image pixels under
        // the path and drops the rest before restore composites the layer.
        canvas.saveLayer(clipRect, null);
        super.onDraw(canvas);
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawPath(clipPath, clipPaint);
        // Clears the transfer mode so that the shared paint does not carry DST_IN into a later
        // use.
        clipPaint.setXfermode(null);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int w;
        int h;
        // Without a drawable the preferred size is 0 by 0, and an intrinsic size that is not
        // positive counts as 1 pixel.
        if (getDrawable() != null) {
            w = getDrawable().getIntrinsicWidth();
            h = getDrawable().getIntrinsicHeight();
            if (w <= 0) {
                w = 1;
            }
            if (h <= 0) {
                h = 1;
            }
        } else {
            w = 0;
            h = 0;
        }
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();
        // The preferred size is image plus padding; for example, a 200 wide image with 8 of
        // padding on each side prefers 216, which AT_MOST 180 turns into 180 and EXACTLY 300 turns
        // into 300.
        int widthSize = w + pleft + pright;
        int heightSize = h + ptop + pbottom;
        final int infinity = Integer.MAX_VALUE;
        widthSize = resolveMeasureSpec(widthSize, infinity, widthSpec);
        heightSize = resolveMeasureSpec(heightSize, infinity, heightSpec);
        setMeasuredDimension(widthSize, heightSize);
        viewWidth = MeasureSpec.getSize(widthSize);
        viewHeight = MeasureSpec.getSize(heightSize);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            LogUtil.logDebug(TAG, "onTouchEvent event is null.");
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float dx = x - lastX;
                float dy = y - lastY;
                int deltaX = Math.round(dx);
                int deltaY = Math.round(dy);
                translateImage(deltaX, deltaY);
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        // Claiming ACTION_DOWN ensures the view receives the MOVE events that follow, even when
        // the superclass does not consume the down.
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean setFrame(int left, int top, int right, int bottom) {
        // Layout has set the image matrix by now, so its translation is taken as the drag origin.
        boolean isFrameChanged = super.setFrame(left, top, right, bottom);
        Matrix matrix = getImageMatrix();
        float[] matrixVals = new float[9];
        matrix.getValues(matrixVals);
        final int index2 = 2;
        if (matrixVals.length > index2) {
            originX = matrixVals[index2];
        }
        final int index5 = 5;
        if (matrixVals.length > index5) {
            originY = matrixVals[index5];
        }
        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        // DST_IN uses only the paint's alpha, so the red color never shows; the opaque alpha keeps
        // the image fully visible inside the path.
        clipPaint.setColor(Color.RED);
        clipRect = new RectF(0, 0, viewWidth, viewHeight);
        clipPath = new Path();
        // Radii of 0 make the clip path a plain rectangle covering the measured view.
        clipPath.addRoundRect(clipRect, 0, 0, Path.Direction.CCW);
        return isFrameChanged;
    }

    /**
     * UNSPECIFIED gives the preferred size, AT_MOST the smaller of the preferred and spec sizes,
     * and EXACTLY the spec size. With infinity at Integer.MAX_VALUE, that cap never lowers a
     * result.
     */
    public final int resolveMeasureSpec(int preferredSize, int infinity, int measureSpec) {
        int resultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                resultSize = Math.min(preferredSize, infinity);
                break;
            case MeasureSpec.AT_MOST:
                resultSize = Math.min(Math.min(preferredSize, specSize), infinity);
                break;
            case MeasureSpec.EXACTLY:
                resultSize = specSize;
                break;
            default:
                resultSize = preferredSize;
        }
        return resultSize;
    }

    public MovableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
