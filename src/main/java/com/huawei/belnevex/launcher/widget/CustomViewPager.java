/*
 * A ViewPager whose height follows its first child: after the normal measure pass, the first child
 * is measured again with the incoming specs. The height is taken from that child unless the height
 * spec is exact, while the width stays the one ViewPager measured.
 */
package com.huawei.belnevex.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewPager's own measuring runs first (decor views, then pages). Then the height follows the
     * first child.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //设置ViewPager大小为第一个ChildView的大小
        View childView = getChildAt(0);
        if (childView != null) {
            // The child gets the pager's own specs unchanged, without subtracting padding.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
            // The width stays the one ViewPager measured.
            int measuredWidth3 = getMeasuredWidth();
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // An exact height is kept; AT_MOST caps the child height, e.g. limit 500 with child
            // 300 gives 300, and UNSPECIFIED takes the child height as is.
            if (heightMode != MeasureSpec.EXACTLY) {
                int childHeight = childView.getMeasuredHeight();
                if (heightMode == MeasureSpec.AT_MOST) {
                    heightSize = Math.min(childHeight, heightSize);
                } else {
                    heightSize = childHeight;
                }
            }
            setMeasuredDimension(measuredWidth3, heightSize);
        }
    }
}
