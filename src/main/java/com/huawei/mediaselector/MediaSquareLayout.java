/*
 * A RelativeLayout that measures with the width spec in both directions, so its height always
 * equals its width and grid cells stay square.
 */
package com.huawei.mediaselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaSquareLayout extends RelativeLayout {
    public MediaSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public MediaSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaSquareLayout(Context context) {
        super(context);
    }
}
