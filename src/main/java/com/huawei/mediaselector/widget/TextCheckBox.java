/*
 * A custom View that draws a rounded box, filled with one color when unchecked and another when
 * checked, with a centered text label shown only when checked. The constructor reads colors, sizes
 * and the label from XML attributes, falling back to resource colors and dp/sp defaults, and
 * builds the three Paint objects that onDraw reuses. onSizeChanged records the size that onDraw
 * uses for its rectangle. Clicks go to a TextCheckBoxClickHandler given this view, which can reach
 * the state through the static isChecked, toggleChecked and getSelectListener accessors.
 */
package com.huawei.mediaselector.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.core.util.DensityUtils;
import app.log2.Logger;
import media.widget.TextCheckBoxClickHandler;
import app.mediaselector.util.WindowUtils;

import com.huawei.mediaselector.R;

public class TextCheckBox extends View {
    public static final String TAG = "TextCheckBox";

    public int backgroundColorNormal;

    public int backgroundColorSelect;

    public float radius;

    public float strokeWidth;

    public float textSize;

    public int textColor;

    public String text;

    public Paint strokePaint;

    public Paint fillPaint;

    public Paint textPaint;

    public int width;

    public int height;

    /**
     * Chooses the fill color in onDraw, and whether the outline and label are drawn.
     */
    public boolean checked = false;

    /**
     * Mirrors the value passed to setEnabled and only changes the outline color in onDraw.
     */
    public boolean enabled = false;

    public OnSelectListener selectListener;

    public TextCheckBox(Context context) {
        this(context, null);
    }

    public TextCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * TextCheckBox
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public TextCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each getter below returns its fallback when the attribute is not set in the layout or
        // style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.huawei.belderel.R.styleable.TextCheckBox);
        try {
            this.backgroundColorNormal =
                typedArray.getColor(com.huawei.belderel.R.styleable.TextCheckBox_backgroundColorNormal,
                    getResources().getColor(R.color.ms_text_check_box_un_select_color, null));
            this.backgroundColorSelect =
                typedArray.getColor(com.huawei.belderel.R.styleable.TextCheckBox_backgroundColorSelect,
                    getResources().getColor(R.color.ms_text_check_box_select_color));
            this.textSize = typedArray.getDimension(com.huawei.belderel.R.styleable.TextCheckBox_textSize,
                DensityUtils.spToPx(context, 14.0f));
            this.textColor = typedArray.getColor(com.huawei.belderel.R.styleable.TextCheckBox_textColor,
                getResources().getColor(R.color.ms_text_check_box_text_color, null));
            this.text = typedArray.getString(com.huawei.belderel.R.styleable.TextCheckBox_text);
            this.strokeWidth = typedArray.getDimension(com.huawei.belderel.R.styleable.TextCheckBox_strokeWidth,
                DensityUtils.dpToPx(context, 1.0f));
            this.radius = typedArray.getDimension(com.huawei.belderel.R.styleable.TextCheckBox_radius,
                DensityUtils.dpToPx(context, 4.0f));
        } finally {
            // Recycling inside finally returns the TypedArray even if one of the getters throws.
            typedArray.recycle();
        }
        // A missing or empty label becomes "1", so drawText in onDraw always has a non-empty
        // string.
        if (TextUtils.isEmpty(this.text)) {
            this.text = String.valueOf(1);
        }
        // Posting defers the 12 dp touch-area expansion until after the constructor returns, when
        // the view has been queued on its thread.
        post(() -> WindowUtils.expandTouchArea(this,
            DensityUtils.dpToPx(getContext(), 12.0f)));
        setClickable(true);
        setOnClickListener(new TextCheckBoxClickHandler(this));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(this.backgroundColorNormal);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(getResources().getColor(R.color.color_bg_floating));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(this.textColor);
        textPaint.setTextSize(this.textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The boolean returned by onSelect is handled by code outside this class.
     */
    public interface OnSelectListener {
        /**
         * 点击事件回调函数
         */
        boolean onSelect(boolean checked);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Logger.info(true, TAG, "onDraw: " + "mWidth: " + width + ", mHeight:" + height);
        if (!checked) {
            if (enabled) {
                strokePaint.setColor(getResources().getColor(R.color.color_bg_floating));
            } else {
                strokePaint
                    .setColor(getResources().getColor(R.color.emui_color_divider_horizontal_dark));
            }
            // The box spans from (5,5) to (width-10, height-10); for a 100x60 view that is 5..90
            // horizontally and 5..50 vertically.
            canvas.drawRoundRect(5, 5, width - 10, height - 10, radius, radius, strokePaint);
        }
        if (!checked) {
            fillPaint.setColor(backgroundColorNormal);
        } else {
            fillPaint.setColor(backgroundColorSelect);
        }
        canvas.drawRoundRect(5, 5, width - 10, height - 10, radius, radius, fillPaint);
        if (checked) {
            RectF rectF = new RectF(5, 5, width - 10, height - 10);
            // 让文字垂直居中
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Offset from the baseline to the glyph center; with top -30 and bottom 8 it is 38/2 -
            // 8 = 11, so the baseline sits 11 px below the rectangle's centerY.
            float textVerticalCenterY =
                (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.bottom;
            float baseLineY = rectF.centerY() + textVerticalCenterY;
            canvas.drawText(text, rectF.centerX(), baseLineY, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // These are the only writes to width and height, so they stay 0 until the first layout.
        width = w;
        height = h;
        Logger.info(true, TAG, "onSizeChanged: " + "mWidth: " + width + ", mHeight:" + height);
    }

    public void setChecked(boolean checked) {
        // Unlike toggleChecked this does not call invalidate, so the new state appears on the next
        // redraw.
        this.checked = checked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The framework state is updated first, then the copy that onDraw reads.
        this.enabled = enabled;
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * Static accessors give the click handler the checked state and listener without using the
     * fields directly.
     */
    public static boolean isChecked(TextCheckBox checkBox) {
        return checkBox.checked;
    }

    public static void toggleChecked(TextCheckBox checkBox) {
        checkBox.checked = !checkBox.checked;
        // invalidate schedules onDraw so the new fill and label appear.
        checkBox.invalidate();
    }

    public static OnSelectListener getSelectListener(TextCheckBox checkBox) {
        return checkBox.selectListener;
    }
}
