/*
 * ViewPager whose swiping can be switched off with setIsCanScroll and which moves without
 * animation when jumping more than one page. While canScroll is false, both touch handlers skip
 * ViewPager's handling and return false, so swipes are neither intercepted nor consumed.
 */
package com.huawei.belderel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * MyHomeViewPager
 *
 */
public class MyHomeViewPager extends ViewPager {
    public boolean canScroll = true;

    public MyHomeViewPager(Context context) {
        super(context);
    }

    public MyHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置禁止或者允许滑动
     *
     * @param scrollAble scrollAble
     */
    public void setIsCanScroll(boolean scrollAble) {
        canScroll = scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean isTure = false;
        // A null event is never intercepted.
        if (motionEvent == null) {
            return isTure;
        }
        if (canScroll) {
            isTure = super.onInterceptTouchEvent(motionEvent);
        }
        return isTure;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTure = false;
        if (canScroll) {
            isTure = super.onTouchEvent(event);
        }
        return isTure;
    }

    /**
     * A jump of more than one page from getCurrentItem(), for example 0 to 3, always moves
     * without animation. An adjacent move keeps the caller's smoothScroll.
     */
    @Override
    public void setCurrentItem(int position, boolean smoothScroll) {
        int offsetPage = 1;
        // Moving from page 2 to 1 or to 3 gives a difference of 1, which is not above the limit,
        // so smoothScroll is kept.
        if (Math.abs(getCurrentItem() - position) > offsetPage) {
            super.setCurrentItem(position, false);
        } else {
            super.setCurrentItem(position, smoothScroll);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
