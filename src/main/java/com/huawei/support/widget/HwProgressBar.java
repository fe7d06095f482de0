/*
 * A progress bar that, in indeterminate mode, shows a circular loading drawable in a color read
 * from styled attributes, animated with a cubic Bézier interpolator. Every constructor runs
 * initAttributes, which sets fillColor before calling initIndeterminate, so the drawable is built
 * with the resolved color.
 */
package com.huawei.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import ui.drawable.CircleLoadingDrawable;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.huawei.support.widget.hwprogressbar.R;

public class HwProgressBar extends ProgressBar {
    /**
     * Read once at construction; assigning it later does not recolor the drawable unless
     * initIndeterminate runs again.
     */
    public int fillColor;

    public HwProgressBar(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public HwProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public HwProgressBar(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, final int defStyleAttr) {
        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HwProgressBar, defStyleAttr, R.style.Widget_Emui_ProgressBar);
        // Falls back to opaque grey when neither the attributes nor the default style set a color.
        fillColor = arr.getColor(R.styleable.HwProgressBar_fillColor, 0xff666666);
        arr.recycle();
        initIndeterminate();
    }

    public final void initIndeterminate() {
        // The drawable is sized by the smaller of the minimum width and height.
        int width = getMinimumWidth() > getMinimumHeight() ? getMinimumHeight() : getMinimumWidth();
        // With a minimum width of 48 and a minimum height of 32, the drawable gets 32.
        setIndeterminateDrawable(new CircleLoadingDrawable(getResources(), width, fillColor));
        setInterpolator(new HwCubicBezierInterpolator(0.38f, 0.1f, 0f, 0.93f));
    }
}
