/*
 * Shrinks the text size during measurement until the text fits the available width, or, in uniform
 * mode with a line limit, until it fits within that many lines, never going below a minimum size.
 * The minimum size and step come from the widget's styled attributes, or from the platform
 * auto-size settings when both attributes are zero. onMeasure always starts from currentTextSize,
 * the size the caller asked for, and measures with the textPaint copy. The setters that change
 * size, text or range keep currentTextSize in step or request a new layout. After sizing, it may
 * lower the max line count when the wrapped text is taller than the available height.
 */
package com.huawei.uikit.hwtextview.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.res.HomeUtils;

import com.huawei.uikit.hwtextview.R;

public class HwTextView extends TextView {
    /**
     * Smallest size in pixels the shrink loop may reach; auto-sizing in onMeasure runs only while
     * both this and the step are above zero.
     */
    public float autoSizeMinTextSize;

    public float autoSizeStepGranularity;

    /**
     * True when the hwAutoSizeTextType attribute is 1, which switches fitting from a single-line
     * width check to a line-count check.
     */
    public boolean uniformAutoSize;

    /**
     * Base size in pixels that each measure pass starts shrinking from; the setTextSize call
     * inside onMeasure does not update it, so text can grow back when more space appears.
     */
    public float currentTextSize;

    public TextPaint textPaint;

    /**
     * Last multi-line layout built by onMeasure to compare wrapped height with available height.
     */
    public StaticLayout layout;

    public HwTextView(Context context) {
        this(context, null, R.attr.hwTextViewStyle);
    }

    public HwTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwTextViewStyle);
    }

    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(HomeUtils.wrapThemeIfNeeded(context, defStyleAttr, R.style.Theme_Emui_HwTextView),
                attrs, defStyleAttr);
        TypedArray a = super.getContext().obtainStyledAttributes(attrs, R.styleable.HwTextView,
                defStyleAttr, R.style.Widget_Emui_HwTextView);
        autoSizeMinTextSize = a.getDimension(R.styleable.HwTextView_hwAutoSizeMinTextSize, 0);
        autoSizeStepGranularity = a.getDimension(R.styleable.HwTextView_hwAutoSizeStepGranularity, 0);
        uniformAutoSize = a.getInt(R.styleable.HwTextView_hwAutoSizeTextType, 0) == 1;
        a.recycle();

        // fall back to the platform auto-size values and turn platform auto-size off
        if (autoSizeMinTextSize == 0 && autoSizeStepGranularity == 0) {
            autoSizeMinTextSize = getAutoSizeMinTextSize();
            autoSizeStepGranularity = getAutoSizeStepGranularity();
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        }

        // A separate paint is used for trial sizes so measuring never changes the view's own
        // paint.
        textPaint = new TextPaint();
        textPaint.set(getPaint());
        currentTextSize = getTextSize();
    }

    /**
     * Method Name [onMeasure]
     * <p>
     * Description[Function to set the width and height of overridden TextView]
     *
     * @param widthMeasureSpec  contains a measuremen{widthMeasureSpec horizontal space requirements} and mode ,ex: EXACTLY
     * @param heightMeasureSpec contains a measuremen{heightMeasureSpec vertical space requirements} and mode
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        // A max of -1 is treated as no limit; otherwise the smaller of the spec size and the max
        // is used.
        if (-1 != maxWidth && maxWidth < widthSize) {
            widthSize = maxWidth;
        }
        if (-1 != maxHeight && maxHeight < heightSize) {
            heightSize = maxHeight;
        }

        int availableSpaceWidth = widthSize - getTotalPaddingLeft() - getTotalPaddingRight();
        // If padding takes more than the width, no fitting is done and only the default measure
        // runs.
        if (0 <= availableSpaceWidth) {
            if (textPaint == null) {
                textPaint = new TextPaint();
            }
            textPaint.set(getPaint());
            // Uniform mode with no line limit skips fitting entirely.
            if ((!uniformAutoSize || getMaxLines() != Integer.MAX_VALUE)
                    && autoSizeMinTextSize > 0 && autoSizeStepGranularity > 0) {
                float textSize = currentTextSize;
                CharSequence text = getText();
                TransformationMethod method = getTransformationMethod();
                if (null != method) {
                    // Measures the transformed text, such as all-caps, so the width matches what
                    // is drawn.
                    text = method.getTransformation(text, this/*transformation view*/);
                }
                textPaint.setTextSize(textSize);
                float textWidth = textPaint.measureText(text.toString());
                boolean needReScale;
                while (true) {
                    // Wraps the raw text at the current trial size and counts lines against the
                    // max line count.
                    if (uniformAutoSize && getMaxLines() != 1) {
                        CharSequence source = getText();
                        int singleWidthLines = 0;
                        if (null != source) {
                            StaticLayout layout = StaticLayout.Builder.obtain(source/*original text*/,
                                    0/*start text position*/, source.length()/*end text position*/,
                                    textPaint, availableSpaceWidth).build();
                            singleWidthLines = layout.getLineCount();
                        }
                        needReScale = singleWidthLines > getMaxLines() && textSize > autoSizeMinTextSize;
                    } else {
                        // Single-line path: compares the whole text width with the available
                        // width.
                        needReScale = textWidth > availableSpaceWidth && textSize > autoSizeMinTextSize;
                    }
                    if (!needReScale) {
                        break;
                    }
                    // Steps down one granularity per pass, e.g. from 40 with step 6 and minimum
                    // 24: 40, 34, 28, 22, and the loop stops because 22 is not above 24.
                    textSize -= autoSizeStepGranularity;
                    textPaint.setTextSize(textSize);
                    textWidth = textPaint.measureText(text.toString());
                }

                // Size can overshoot the minimum by less than one step, as in 22 above, so it is
                // clamped back to 24.
                if (textSize < autoSizeMinTextSize) {
                    textSize = autoSizeMinTextSize;
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                // When height is constrained and more than one line is allowed, a text taller than
                // the box loses one line from its limit.
                if (heightMode != MeasureSpec.UNSPECIFIED && getMaxLines() > 1) {
                    int availableSpaceWidth2 = widthSize - getTotalPaddingLeft() - getTotalPaddingRight();
                    int availableSpaceHeight = heightSize - getExtendedPaddingBottom() - getExtendedPaddingTop();
                    if (0 < availableSpaceHeight) {
                        layout = new StaticLayout(getText(), textPaint, availableSpaceWidth2, Layout.Alignment.ALIGN_NORMAL,
                                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
                        int twoWidthLines = layout.getLineCount();
                        // e.g. maxLines 3 with a 3-line layout taller than the space gives
                        // setMaxLines(2); line counts over maxLines + 1 are left alone.
                        if (layout.getHeight() > availableSpaceHeight && twoWidthLines > 1 && twoWidthLines <= getMaxLines() + 1) {
                            setMaxLines(twoWidthLines - 1);
                        }
                    }
                }
            }
        }
        // Runs last so the platform measures with the size and line limit chosen above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Path for changing size that also updates currentTextSize, converting the value to pixels
     * with the context's display metrics, or the system ones when there is no context.
     */
    public void setTextSizeInternal(int unit, float size) {
        Context context = getContext();
        Resources res = Resources.getSystem();
        if (context != null) {
            res = context.getResources();
        }
        currentTextSize = TypedValue.applyDimension(
                unit, size, res.getDisplayMetrics());
        super.setTextSize(unit, size);
    }

    /**
     * Size is taken in sp, e.g. 14 at a scaled density of 2 becomes a 28-pixel base size.
     */
    public void setAutoTextSize(float size) {
        setTextSizeInternal(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Method Name[setTextAppearance]
     * <p>
     * Description[Function to set TextView appearence]
     *
     * @param resid The style resource ID.
     */
    @Override
    public void setTextAppearance(int resid) {
        // The base size changes only if the style actually set a new size.
        float previousTextSize = getTextSize();
        super.setTextAppearance(resid);
        if (getTextSize() != previousTextSize) {
            currentTextSize = getTextSize();
        }
    }

    /**
     * Method Name[setText]
     * <p>
     * Description[Function to set the text]
     *
     * @param charSequence Original text
     * @param bufferType   Buffer Type
     */
    @Override
    public void setText(CharSequence charSequence, BufferType bufferType) {
        super.setText(charSequence, bufferType);
        // A new layout makes onMeasure refit the new text, but only while auto-sizing is active.
        if (autoSizeMinTextSize > 0 && autoSizeStepGranularity > 0) {
            requestLayout();
        }
    }

    /**
     * Method Name[setAutoSizeRange]
     * <p>
     * Description[Function to Set text auto size range]
     *
     * @param minTextSize  original text minimum size constraint. The smallest
     *                     available size when the text gets smaller.
     * @param granularity  The granularity control. Represents how much smaller
     *                     the text can get between iterations.
     * @param unit         The unit of both sizes, one of the
     *                     {@link TypedValue} COMPLEX_UNIT_* values.
     */
    public void setAutoSizeRange(int minTextSize, int granularity,
                                 int unit/*unit dimension*/) {
        Context context = getContext();
        Resources res = Resources.getSystem();
        if (context != null) {
            res = context.getResources();
        }
        // Both values are stored in pixels, e.g. a minimum of 12 sp at a scaled density of 2
        // becomes 24.
        autoSizeMinTextSize = TypedValue.applyDimension(unit, minTextSize, res.getDisplayMetrics());
        autoSizeStepGranularity = TypedValue.applyDimension(unit, granularity, res.getDisplayMetrics());
    }
}
