/*
 * Draws a filled white card shape behind a ConstraintLayout's children, either a rounded rectangle
 * or an oval inset by the padding, with a drop shadow from shadowPaint and, while pressed, a
 * second fill in maskPaint over it. Every constructor calls initPaints, onMeasure caches the size
 * that onDraw uses for the shape's far edges, and each setter changes a paint or field and then
 * calls invalidate so the next onDraw picks it up. drawableStateChanged copies the pressed state
 * into the pressed field.
 */
package com.huawei.belnevex.tvcontrollerclient.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The CardLayout
 */
public class CardLayout extends ConstraintLayout {
    private static final int SHADOW_RADIUS = 16;

    private static final int SHADOW_DX = 8;

    private static final int SHADOW_DY = 8;

    private static final int SHADOW_COLOR = Color.parseColor("#44000000");

    /**
     * Default mask color; being transparent, the pressed overlay shows nothing until setMaskColor
     * sets another color.
     */
    private static final int MASK_COLOR = Color.TRANSPARENT;

    private static final int PAINT_STROKE_WIDTH = 1;

    private static final int VIEW_RADIUS = 10;

    /**
     * Only this value selects the oval in onDraw; any other backgroundStyle, including the default
     * 0, draws a rounded rectangle.
     */
    private static final int BACKGROUND_STYLE_CIRCLE = 1;

    public int backgroundStyle;

    /**
     * Copied from the measured size in onMeasure; it stays 0 until the first measure, so onDraw
     * relies on measuring having run.
     */
    public int width;

    public int height;

    public int viewRadius = VIEW_RADIUS;

    public int shadowRadius = SHADOW_RADIUS;

    public int shadowDx = SHADOW_DX;

    public int shadowDy = SHADOW_DY;

    public int shadowColor = SHADOW_COLOR;

    public boolean pressed;

    public Paint shadowPaint;

    public Paint maskPaint;

    /**
     * CardLayout constructor
     *
     * @param context context
     */
    public CardLayout(Context context) {
        super(context);
        initPaints();
    }

    public final void initPaints() {
        pressed = false;
        // A software layer is used because a shadow layer on shapes other than text is not
        // rendered by hardware acceleration on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        // ViewGroups skip onDraw by default; without this the card shape would never be painted.
        setWillNotDraw(false);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
        shadowPaint.setColor(Color.WHITE);
        // The shadow is offset right and down by shadowDx and shadowDy, so it needs padding to
        // stay inside the view bounds.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
        maskPaint.setColor(MASK_COLOR);
    }

    /**
     * The pressed state
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Cached so onDraw knows whether to add the mask fill; invalidate forces that redraw on
        // each press change.
        pressed = isPressed();
        invalidate();
    }

    /**
     * The onDraw callback
     *
     * @param canvas The canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        super.onDraw(canvas);
        // The shape spans from the padding to the cached size minus padding; width 200, height 120
        // and padding 10 give a box from (10,10) to (190,110). A full 360-degree arc with
        // useCenter fills the whole oval.
        if (backgroundStyle == BACKGROUND_STYLE_CIRCLE) {
            canvas.drawArc(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(),
                    height - getPaddingBottom(), 0.0F, 360.0F, true, shadowPaint);
            // Drawn over the same shape after the base fill, tinting it while pressed.
            if (pressed) {
                canvas.drawArc(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(),
                        height - getPaddingBottom(), 0.0F, 360.0F, true, maskPaint);
            }
        } else {
            canvas.drawRoundRect(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(),
                    height - getPaddingBottom(), viewRadius, viewRadius, shadowPaint);
            if (pressed) {
                canvas.drawRoundRect(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(),
                        height - getPaddingBottom(), viewRadius, viewRadius, maskPaint);
            }
        }
    }

    /**
     * The onMeasure callback
     *
     * @param widthMeasureSpec the widthMeasureSpec
     * @param heightMeasureSpec the heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the card fill in shadowPaint instead of setting a view background.
        shadowPaint.setColor(color);
        invalidate();
    }

    /**
     * Set the background style
     *
     * @param backgroundStyle the backgroundStyle
     */
    public void setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        invalidate();
    }

    /**
     * Set the maskColor
     *
     * @param color the mask color
     */
    public void setMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    /**
     * Set the viewRadius
     *
     * @param viewRadius the viewRadius
     */
    public void setViewRadius(int viewRadius) {
        this.viewRadius = viewRadius;
        invalidate();
    }

    /**
     * CardLayout
     *
     * @param context context
     * @param attrs   attrs
     */
    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * CardLayout
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public CardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Set the shadow
     *
     * @param radius the radius
     * @param dx     the dx
     * @param dy     the dy
     * @param color  the color
     */
    public void setShadow(int radius, int dx, int dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        // The paint doesn't read the fields again, so the shadow layer is reapplied here for the
        // change to show.
        shadowPaint.setShadowLayer(radius, dx, dy, color);
        invalidate();
    }
}
