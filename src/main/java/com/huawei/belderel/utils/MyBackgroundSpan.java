/*
 * Background-color span that also sets the held TextView's highlight to the same color each time
 * it updates the paint. The TextView is read from the SoftReference once, in the constructor, and
 * kept as a plain field. If the reference was null or cleared, only the background is applied.
 */
package com.huawei.belderel.utils;

import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import java.lang.ref.SoftReference;

/**
 * MyBackgroundSpan
 *
 */
public class MyBackgroundSpan extends BackgroundColorSpan {
    public int color;
    public TextView textView;

    public MyBackgroundSpan(int color, SoftReference<TextView> textView) {
        super(color);
        this.color = color;
        if (textView != null) {
            this.textView = textView.get();
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        if (textView != null) {
            textView.setHighlightColor(color);
        }
    }
}
