/*
 * Single-line text view that scrolls overflowing text in an endless marquee; its three-argument
 * constructor goes through CustomFontTextView's typeface setup.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class DelayMarqueeTextView extends CustomFontTextView {
    public DelayMarqueeTextView(Context context) {
        this(context, null, 0);
    }

    public DelayMarqueeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DelayMarqueeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The marquee runs only while the view is selected; posting runs the call on a later
        // message-loop pass, after construction.
        Runnable runnable = () -> this.setSelected(true);

        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        setMaxLines(1);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(25);
        setFocusable(true);
        post(runnable);
    }
}
