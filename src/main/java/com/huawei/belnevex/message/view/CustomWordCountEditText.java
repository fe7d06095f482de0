/*
 * An EditText that caps its input length and keeps two labels, a "count/max" string and a
 * current-time string, measured with its own Paint. The constructor reads maxLength from the XML
 * attributes, installs a MaxLengthInputFilter with it and registers a WordCountLayoutListener.
 * Each text change then recounts the characters, refreshes the time text and invalidates the view.
 * onDraw adds nothing to the parent's drawing, so the label strings and their bounds simply stay
 * in public fields.
 */
package com.huawei.belnevex.message.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import app.message.input.MaxLengthInputFilter;
import app.message.input.WordCountLayoutListener;
import app.common.ui.util.AppEnvironment;
import display.density.DensityUtils;

import com.huawei.belnevex.message.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * CustomWordCountEditText
 *
 */
public class CustomWordCountEditText extends EditText {

    public Paint paint;

    public String wordCountText;

    public String timeText;

    public int maxLength;

    public Rect timeBounds;

    public Rect wordCountBounds;

    public EditText editText;

    /**
     * callback
     */
    public interface Callback2 { }

    public CustomWordCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = this;
        if (attrs != null) {
            // maxLength comes from an attribute named maxLength with no namespace and defaults to
            // 96. With null attrs it stays 0, and that 0 then goes into both the label and the
            // length filter.
            maxLength = attrs.getAttributeIntValue(null, "maxLength", 96);
        }
        wordCountText = new StringBuilder("0/").append(maxLength).toString();
        timeText = getCurrentTimeFormSystem();
        timeBounds = new Rect();
        // The filter is built with the same maxLength that the label shows.
        editText.setFilters(new InputFilter[]{new MaxLengthInputFilter(maxLength)});
        paint = new Paint();
        int black = ContextCompat.getColor(AppEnvironment.appContext, R.color.black);
        paint.setColor(black);
        paint.setTextSize(DensityUtils.spToPx(context, 14));
        Paint paint = this.paint;
        wordCountBounds = new Rect();
        String wordCountText = this.wordCountText;
        // Both bounds rects are measured only once, here, from the initial "0/max" string and time
        // string. onTextChanged later updates the strings but not these rects.
        paint.getTextBounds(wordCountText, 0, wordCountText.length(), wordCountBounds);
        String timeText = this.timeText;
        paint.getTextBounds(timeText, 0, timeText.length(), timeBounds);
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // The listener is handed this view and is called on global layout passes of the view tree.
        viewTreeObserver.addOnGlobalLayoutListener(new WordCountLayoutListener(this));
    }

    /**
     * get editText
     *
     * @param customWordCountEditText the view to read from
     * @return the edit text held by the view
     */
    public static EditText getEditText(CustomWordCountEditText customWordCountEditText) {
        // Returns the editText field, which the constructor sets to the view itself.
        return customWordCountEditText.editText;
    }

    /**
     * set callback
     *
     * @param callback callback
     */
    public void setCallback(CustomWordCountEditText.Callback2 callback) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        getHeight();
        String content = getText().toString();
        // The length counts the whole current text, not just the changed range. For example,
        // "hello" with maxLength 96 gives "5/96", and empty text gives "0/96".
        int length = 0;
        if (!TextUtils.isEmpty(content)) {
            length = content.length();
        }
        timeText = getCurrentTimeFormSystem();
        wordCountText = length + "/" + maxLength;
        invalidate();
    }

    private String getCurrentTimeFormSystem() {
        // Formats the time as the AM/PM marker followed by 12-hour hours and minutes, such as "PM
        // 03:07", using the default locale.
        return new SimpleDateFormat("a hh:mm").format(new Date());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
