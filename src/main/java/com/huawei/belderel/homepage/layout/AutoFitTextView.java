/*
 * A text view that picks its own text size, between a minimum and a maximum in dp, so the text
 * fits the view's max width. Before each measure pass it sizes a separate Paint at the maximum and
 * shrinks it pixel by pixel while the text is too wide. It then applies the result as a pixel
 * size. Both limits are public fields and are read on every pass.
 */
package com.huawei.belderel.homepage.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * AutoFitTextView
 *
 */
public class AutoFitTextView extends AppCompatTextView {
    public Paint textPaint;
    public float currentTextSize;
    public float minTextSizeDp = 20;
    public float maxTextSizeDp = 30;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        // The text is measured with a copy of the view's paint at trial sizes, so the drawn size
        // changes only when setTextSize is called.
        textPaint = new Paint();
        textPaint.set(getPaint());
        currentTextSize = getTextSize();
    }

    public float dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // The result keeps the added 0.5 as a fraction: with density 2, 30 dp gives 60.5 px and 20
        // dp gives 40.5 px.
        return (float) (dp * scale + 0.5);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String text = getText().toString();
        // Fitting runs before super.onMeasure so the measured size already uses the new text size.
        fitTextToWidth(text);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        invalidate();
    }

    /**
     * fitTextToWidth
     *
     * @param text text
     */
    public void fitTextToWidth(String text) {
        float availableWidth = getMaxWidth();
        // A negative max width leaves the current text size unchanged.
        if (text == null || availableWidth < 0) {
            return;
        }
        float textSize = dpToPx(maxTextSizeDp);
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(text);
        if (textWidth <= availableWidth) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            invalidate();
            return;
        }
        // Shrinks 1 px at a time from the maximum size until the text fits or the minimum is
        // reached. Text that still does not fit is drawn at the minimum.
        currentTextSize = textSize;
        while (textWidth >= availableWidth && currentTextSize > dpToPx(minTextSizeDp)) {
            currentTextSize -= 1;
            textPaint.setTextSize(currentTextSize);
            textWidth = textPaint.measureText(text);
        }
        // With density 2, sizes step 60.5, 59.5 and so on down to 40.5, where the loop stops. This
        // clamp holds the size at 40.5 px or more.
        currentTextSize = Math.max(currentTextSize, dpToPx(minTextSizeDp));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        invalidate();
    }
}
