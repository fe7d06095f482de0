/*
 * A RelativeLayout that holds a shadow alpha value which callers can read and set; each set
 * schedules a redraw of the layout and its children.
 */
package com.huawei.belnevex.launcher.animation.parallax;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * parallax relativelayout
 */
public class ParallaxRelativeLayout extends RelativeLayout {
    public float shadowAlpha = 0.0f;

    /**
     * ParallaxRelativeLayout
     *
     * @param context android.content.Context
     */
    public ParallaxRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * return shadowAlpha
     *
     * @return shadowAlpha float
     */
    public float getShadowAlpha() {
        return shadowAlpha;
    }

    /**
     * setShadowAlpha
     *
     * @param value float
     */
    public void setShadowAlpha(float value) {
        shadowAlpha = value;
        // postInvalidate works from any thread, so the setter can be driven by code that runs off
        // the UI thread.
        postInvalidate();
    }

    public ParallaxRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
