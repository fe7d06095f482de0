/*
 * View that draws its text field as a single line with a TextPaint shared by every instance. The
 * first constructor to run creates that paint with 16sp white anti-aliased text at that view's
 * display density. onDraw measures the text on each draw to place it.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.blur.LogUtil;

/**
 * Draws one line of text: centred when the text is narrower than the content area, otherwise starting at x
 * = 5.
 */
public class ItemTextView extends View {
    public static final String TAG = ItemTextView.class.getSimpleName();

    /**
     * The paint is static, so later views reuse the first view's size and density, and any change
     * to it affects every ItemTextView.
     */
    public static TextPaint textPaint = null;

    public String text;

    public ItemTextView(Context context) {
        this(context, null);
    }

    public ItemTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.density = getResources().getDisplayMetrics().density;
            textPaint.setTextSize(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                            getResources().getDisplayMetrics()));
            textPaint.setColor(Color.WHITE);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logInfo(TAG, "canvas is null.");
            return;
        }
        super.onDraw(canvas);
        // Nothing is drawn while the text is null or empty.
        if (!TextUtils.isEmpty(text)) {
            canvas.save();
            Rect bounds = new Rect();
            // bounds.height() also serves as the baseline offset: text 20 px tall with top padding
            // 6 gets its baseline at y = 26.
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // For example, with a width of 200, left and right padding of 10 each, and text 60
            // wide, x = 10 + (200 - 20 - 60) / 2 = 70.
            if (bounds.width() < getWidth() - getPaddingLeft() - getPaddingRight()) {
                canvas.drawText(text,
                        getPaddingLeft()
                                + (getWidth() - getPaddingLeft() - getPaddingRight() - bounds.width()) / 2.0F,
                        bounds.height() + getPaddingTop(),
                        textPaint);
            } else {
                canvas.drawText(text,
                        5,
                        bounds.height() + getPaddingTop(),
                        textPaint);
            }

            canvas.restore();
        }
    }

    /**
     * Only stores the text; it shows on the next draw, which this method does not request.
     */
    public void setText(String text) {
        this.text = text;
    }
}
