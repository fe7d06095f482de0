/*
 * Plays a one-shot loading animation of gradient-stroked arcs, then hides itself. sweepAngle
 * advances by arcSpacing on every frame, with the next redraw requested 30 ms later, and runs from
 * 0 to just past 720. During the first turn the long arc shortens while a trail of short dashes
 * lengthens; during the second turn the arc grows back and the dashes recede. Once sweepAngle
 * passes 720 the view sets itself GONE and stops scheduling frames, and resetSweepAngle restarts
 * the cycle. onSizeChanged must run before the first draw, since it builds the arc rectangle and
 * gradient that onDraw uses.
 */
package com.huawei.belnevex.launcher.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;

public class CircleLoadingView extends View {
    public static final String TAG = CircleLoadingView.class.getSimpleName();
    public float arcLength;
    public float arcSpacing;
    public float arcWidth;
    public RectF arcRect;
    /**
     * Animation progress in degrees; it picks the onDraw branch and decides when to stop.
     */
    public float sweepAngle = 0.0f;
    public float viewHeight;
    public float viewWidth;
    public int startColor;
    public int endColor;
    public Paint paint;

    public CircleLoadingView(Context context) {
        this(context, null, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.huawei.belderel.R.styleable.CircleLoadingView);
        startColor = typedArray.getColor(com.huawei.belderel.R.styleable.CircleLoadingView_circleStartColor,
                ContextCompat.getColor(context, R.color.colorPrimary));
        endColor = typedArray.getColor(com.huawei.belderel.R.styleable.CircleLoadingView_circleEndColor,
                ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // Read as whole numbers; arcSpacing is both the per-frame step and the angle between
        // dashes, in degrees.
        arcSpacing = (float) typedArray.getInteger(com.huawei.belderel.R.styleable.CircleLoadingView_circleArcSpacing, 10);
        arcWidth = (float) typedArray.getInteger(com.huawei.belderel.R.styleable.CircleLoadingView_circleArcWidth, 5);
        arcLength = (float) typedArray.getInteger(com.huawei.belderel.R.styleable.CircleLoadingView_circleArcWidth, 5);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void resetSweepAngle() {
        // Takes effect only once the cycle has reached 720; a running animation is left alone.
        if (sweepAngle >= 720) {
            sweepAngle = 0.0f;
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logInfo(TAG, "canvas is null.");
            return;
        }

        float spacingCount = 0.0f;

        // First turn: the arc grows; second turn: it shrinks again.
        if (sweepAngle <= 360) {
            // Example with spacing 10 and sweepAngle 100: the canvas turns 50 degrees and the long
            // arc starts at 100 and spans 260. Then 11 dashes are drawn for counts 0 to 100, with
            // lengths growing from 0 to arcLength, each 10 degrees past the last because the
            // rotations add up.
            canvas.rotate(180 * sweepAngle / 360, viewWidth / 2, viewHeight / 2);
            canvas.drawArc(arcRect, sweepAngle, 360 - sweepAngle, false, paint);

            while (spacingCount <= sweepAngle) {
                float tempLength = arcLength * spacingCount / sweepAngle;
                canvas.drawArc(arcRect, 0, tempLength, false, paint);
                canvas.rotate(arcSpacing, viewWidth / 2, viewHeight / 2);
                spacingCount = spacingCount + arcSpacing;
            }
        } else {
            // Example with sweepAngle 460: the canvas turns 280 degrees and the arc spans 100. A
            // further 100-degree turn starts the dashes at the arc's end, and they are drawn while
            // the count is at most 260.
            canvas.rotate(180 + 180 * (sweepAngle - 360) / 360, viewWidth / 2, viewHeight / 2);
            canvas.drawArc(arcRect, 0, sweepAngle - 360, false, paint);
            canvas.rotate(sweepAngle - 360, viewWidth / 2, viewHeight / 2);

            while (spacingCount <= 720 - sweepAngle) {
                float tempLength = arcLength * spacingCount / (720 - sweepAngle);
                canvas.drawArc(arcRect, 0, tempLength, false, paint);
                canvas.rotate(arcSpacing, viewWidth / 2, viewHeight / 2);
                spacingCount = spacingCount + arcSpacing;
            }
        }

        // The frame at exactly 720 still advances, so with a step of 10 the view is hidden on the
        // frame drawn at 730.
        if (sweepAngle <= 720) {
            sweepAngle += arcSpacing;
            postInvalidateDelayed(30);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Inset by the stroke width so the stroke, which spreads half its width to each side of
        // the path, stays inside the view.
        arcRect = new RectF(arcWidth, arcWidth, viewWidth - arcWidth, viewHeight - arcWidth);
        // The gradient runs diagonally from top-left to bottom-right in view pixels, so it is
        // rebuilt on every size change.
        Shader shader = new LinearGradient(0, 0, viewWidth, viewHeight, startColor,
                endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }
}
