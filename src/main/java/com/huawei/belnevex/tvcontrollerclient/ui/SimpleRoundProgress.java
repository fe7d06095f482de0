/*
 * Draws a circular progress indicator: a full circle in roundColor, then an arc in progressColor
 * whose sweep is progress as a share of 360 degrees, starting at startAngle. The constructor reads
 * colors, widths, max, style and start angle from XML attributes, with defaults. progress and
 * maxProgress are read and written under lock, so setProgress can be called off the UI thread and
 * schedules onDraw through postInvalidate.
 */
package com.huawei.belnevex.tvcontrollerclient.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.belnevex.tvcontrollerclient.R;

/**
 * Simple round progress
 */
public class SimpleRoundProgress extends View {
    /**
     * Max progress
     */
    public int maxProgress;

    /**
     * Cur progress
     */
    public int progress;

    /**
     * Color of round
     */
    public int roundColor;

    /**
     * Color of progress
     */
    public int progressColor;

    /**
     * Width of round
     */
    public float roundWidth;

    /**
     * Width of progress
     */
    public float progressWidth;

    /**
     * Style
     */
    public int style;

    /**
     * Start angle
     */
    public int startAngle;

    /**
     * Guards progress and maxProgress between the setters, getProgress and the angle computed in
     * onDraw.
     */
    public final Object lock = new Object();

    public Paint paint;

    /**
     * SimpleRoundProgress
     *
     * @param context context
     */
    public SimpleRoundProgress(Context context) {
        this(context, null, 0);
    }

    /**
     * SimpleRoundProgress
     *
     * @param context context
     * @param attrs   attrs
     */
    public SimpleRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * SimpleRoundProgress
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public SimpleRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        if (context != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, com.huawei.belderel.R.styleable.SimpleRoundProgress);
            roundColor = attr.getColor(com.huawei.belderel.R.styleable.SimpleRoundProgress_srp_roundColor, Color.RED);
            roundWidth = attr.getDimension(com.huawei.belderel.R.styleable.SimpleRoundProgress_srp_roundWidth, 5);
            progressColor = attr.getColor(com.huawei.belderel.R.styleable.SimpleRoundProgress_srp_progressColor, Color.GREEN);
            // Defaults to the round width, so without this attribute the arc is as thick as the
            // circle.
            progressWidth = attr.getDimension(com.huawei.belderel.R.styleable.SimpleRoundProgress_srp_progressWidth, roundWidth);
            maxProgress = attr.getInteger(com.huawei.belderel.R.styleable.SimpleRoundProgress_srp_max, 100);
            style = attr.getInt(com.huawei.belderel.R.styleable.SimpleRoundProgress_srp_style, 0);
            startAngle = attr.getInt(com.huawei.belderel.R.styleable.SimpleRoundProgress_srp_startAngle, 90);
            attr.recycle();
        }
    }

    /**
     * Get progress
     *
     * @return progress
     */
    public int getProgress() {
        synchronized (lock) {
            return progress;
        }
    }

    /**
     * OnDraw
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }

        // Draw round
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        paint.setAntiAlias(true);
        // Style 0 draws a ring and an arc outline, 1 a filled disc and a pie wedge; any other
        // value leaves the paint style as it was and draws no progress arc.
        switch (style) {
            case 0: {
                paint.setStyle(Paint.Style.STROKE);
                break;
            }

            case 1: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            }
        }

        // Both center coordinates come from the width; for width 100 and roundWidth 10 the center
        // is 50 and the radius 45, so the stroke spans 40 to 50 from the center and just reaches
        // the edge.
        int center = getWidth() / 2;
        int radius = (int) ((center - roundWidth / 2));
        canvas.drawCircle(center, center, radius, paint);

        // Draw progress
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        int angle = 0;
        synchronized (lock) {
            // Integer division truncates: progress 25 of max 100 gives 90 degrees; a max of 0
            // yields 0 rather than dividing by zero.
            angle = maxProgress != 0 ? 360 * progress / maxProgress : 0;
        }

        switch (style) {
            case 0: {
                // Canvas angles start at 3 o'clock and grow clockwise, so the default start angle
                // 90 begins the arc at the bottom.
                canvas.drawArc(oval, startAngle, angle, false, paint);
                break;
            }

            case 1: {
                // useCenter true joins the arc ends to the center, filling a wedge.
                canvas.drawArc(oval, startAngle, angle, true, paint);
                break;
            }
        }
    }

    /**
     * Set max progress
     *
     * @param maxProgress max progress
     */
    public void setMaxProgress(int maxProgress) {
        // Neither re-clamps the current progress nor requests a redraw; the new max shows on the
        // next onDraw.
        synchronized (lock) {
            if (maxProgress < 0) {
                throw new IllegalArgumentException("mMaxProgress not less than 0");
            }
            this.maxProgress = maxProgress;
        }
    }

    /**
     * Set progress, capped at the max progress
     *
     * @param progress progress
     */
    public void setProgress(int progress) {
        synchronized (lock) {
            if (progress < 0) {
                throw new IllegalArgumentException("mProgress not less than 0");
            }
            // With max 100, a value of 150 is stored as 100 and draws a full 360-degree arc;
            // negative values throw instead.
            if (progress > maxProgress) {
                progress = maxProgress;
            }
            this.progress = progress;
            // postInvalidate rather than invalidate, so callers may run on any thread.
            postInvalidate();
        }
    }
}
