/*
 * Header text view whose typeface and colour setMainHeaderViewStyle switches between a checked and
 * an unchecked look.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.blur.FontCache;

import com.huawei.belnevex.launcher.R;

public class MainHeaderView extends AppCompatTextView {
    public MainHeaderView(Context context) {
        this(context, null);
    }

    public MainHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMainHeaderViewStyle(boolean isChecked) {
        // Typefaces are fetched from FontCache by name, and colours are read from resources
        // without a theme.
        if (isChecked) {
            setTypeface(FontCache.getTypeface(getContext(), "HYQiHei-60S"));
            setTextColor(getContext().getResources().getColor(R.color.main_header_select, null));
        } else {
            setTypeface(FontCache.getTypeface(getContext(), "HYQiHei-50S"));
            setTextColor(getContext().getResources().getColor(R.color.epg_title_text_color, null));
        }
    }
}
