/*
 * An AppCompatEditText that keeps two display strings, the current time and a "typed/max"
 * character count, and passes both to a registered WordCountListener on every draw. The
 * constructor reads the maxLength attribute, installs a matching length filter, measures both
 * strings with a 14dp black paint, and registers a global layout listener. Each text change
 * refreshes both strings and invalidates the view, which triggers onDraw and so the callback. With
 * no callback set, the strings are only stored.
 */
package com.huawei.belderel.launchersdkaddon.ui.view;

import app.log2.Logger;
import com.huawei.belderel.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;


import display.density.DensityUtils;
import app.ui.wordcount.EditTextLayoutListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * EditText that reports the current time and a word count against its maximum length.
 */
public class CustomWordCountEditText extends AppCompatEditText {
    public static final String TAG = "CustomWordCountEditText";

    public EditText editText;

    public int maxLength = 0;

    public Rect countBounds;

    public String countText;

    public Paint paint;

    public String timeText;

    public Rect timeBounds;

    public WordCountListener callback;

    public CustomWordCountEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, androidx.appcompat.R.attr.editTextStyle);
        if (context == null || attributeSet == null) {
            Logger.error(true, TAG, "CustomWordCountEditText parameter is null");
            return;
        }
        // 默认支持96个字符
        editText = this;
        // Reads maxLength with no namespace; when the attribute is missing, 96 is used and the
        // initial count reads "0/96".
        maxLength = attributeSet.getAttributeIntValue(null, "maxLength", 96);
        countText = new StringBuilder().append("0/").append(maxLength).toString();
        timeText = getCurrentTimeFormSystem();
        timeBounds = new Rect();
        // The length filter blocks input beyond maxLength, so for typed text the count's first
        // number cannot exceed the second.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});

        // 设置画笔
        paint = new Paint();
        int color = ContextCompat.getColor(context, R.color.black);
        paint.setColor(color);
        // 设置字号
        paint.setTextSize(DensityUtils.dpToPx(context, 14));
        // 设置矩形边界
        countBounds = new Rect();
        paint.getTextBounds(countText, 0, countText.length(), countBounds);
        paint.getTextBounds(timeText, 0, timeText.length(), timeBounds);
        CustomWordCountEditText.this.getViewTreeObserver().addOnGlobalLayoutListener(
            new EditTextLayoutListener(CustomWordCountEditText.this));
    }

    private String getCurrentTimeFormSystem() {
        // Formats a locale-dependent 12-hour time with an AM/PM marker, for example "PM 03:07" in
        // an English locale.
        return new SimpleDateFormat("a hh:mm", Locale.getDefault()).format(new Date());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (callback != null) {
            callback.onCountChanged(timeText, countText);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Editable textObj = getText();
        if (textObj == null) {
            Logger.error(true, TAG, "text is invalid");
            return;
        }
        String str = getText().toString();
        int length = 0;
        if (!TextUtils.isEmpty(str)) {
            length = str.length();
        }

        timeText = getCurrentTimeFormSystem();
        // Example: 5 characters typed with maxLength 96 gives "5/96"; empty text counts as 0.
        countText = new StringBuilder().append(length).append("/").append(maxLength).toString();
        // Invalidating schedules onDraw, which is where the listener receives the new strings.
        invalidate();
    }

    public void setCallback(WordCountListener callback) {
        this.callback = callback;
    }

    public static EditText getEditText(CustomWordCountEditText view) {
        return view.editText;
    }

    public interface WordCountListener {
        void onCountChanged(String currentTime, String wordCountText);
    }
}
