/*
 * ViewPager that ignores swipes until setIsScroll(true) is called. scrollEnabled starts false, and
 * while it is false both touch handlers skip ViewPager's handling and return false. Pages can
 * still be changed through setCurrentItem.
 */
package com.huawei.belderel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * NoScrollViewPager
 *
 */
public class NoScrollViewPager extends ViewPager {
    public boolean scrollEnabled = false;

    public NoScrollViewPager(Context context) {
        // Delegates to the two-argument constructor with null attributes.
        super(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置滑动
     *
     * @param scrollAble scrollAble
     */
    public void setIsScroll(boolean scrollAble) {
        scrollEnabled = scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isTure = false;
        if (scrollEnabled) {
            isTure = super.onInterceptTouchEvent(ev);
        }
        return isTure;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isTure = false;
        if (scrollEnabled) {
            isTure = super.onTouchEvent(ev);
        }
        return isTure;
    }
}
