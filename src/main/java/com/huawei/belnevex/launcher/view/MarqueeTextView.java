/*
 * Text view that always reports itself as focused.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueeTextView(Context context) {
        this(context,null, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * TextView runs marquee ellipsizing only for a focused or selected view, so returning true
     * lets the text scroll without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
