/*
 * Text view that picks a bundled typeface from FontCache according to the textFont attribute and
 * turns off extra font padding. Only the three-argument constructor reads the attribute and sets
 * the typeface; the one- and two-argument constructors call the superclass directly and keep its
 * default typeface.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.blur.FontCache;
import app.blur.LogUtil;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;

public class CustomFontTextView extends AppCompatTextView {
    public static final String TAG = CustomFontTextView.class.getSimpleName();

    /**
     * The initializer runs after the superclass constructor, and the attribute read then replaces
     * the value, possibly with null.
     */
    public String fontName = "";

    public CustomFontTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }

    public CustomFontTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.textViewStyle);
    }

    public CustomFontTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        TypedArray customAttrs = context.obtainStyledAttributes(attributeSet, com.huawei.belderel.R.styleable.CustomFontTextView);
        fontName = customAttrs.getString(com.huawei.belderel.R.styleable.CustomFontTextView_textFont);
        LogUtil.logTrace(TAG, Helpers.newStringBuilder("mTextFont:").append(fontName).toString());
        customAttrs.recycle();

        // A missing or empty attribute falls back to the 60S face.
        if (TextUtils.isEmpty(fontName)) {
            setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
            setIncludeFontPadding(false);
            return;
        }

        // Names are compared with string resources, so a match depends on the current resource
        // configuration. Two names map to 60S and one to 50S; any other name also gets 60S.
        if (fontName.equals(context.getResources().getString(com.huawei.belderel.R.string.HYQiHei_FZS))
                || fontName.equals(context.getResources().getString(com.huawei.belderel.R.string.HYQiHei_FES))) {
            setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
        } else if (fontName.equals(context.getResources().getString(com.huawei.belderel.R.string.HYQiHei_EZS))) {
            setTypeface(FontCache.getTypeface(context, "HYQiHei-50S"));
        } else {
            setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
        }

        setIncludeFontPadding(false);
    }
}
