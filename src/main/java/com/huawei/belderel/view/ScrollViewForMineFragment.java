/*
 * ScrollView that sends each touch through normal dispatch and then also passes the same event to
 * its own onTouchEvent. ScrollView's scrolling logic therefore also sees events a child has
 * already handled. The value returned is still the one from normal dispatch.
 */
package com.huawei.belderel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollViewForMineFragment
 *
 */
public class ScrollViewForMineFragment extends ScrollView {
    public ScrollViewForMineFragment(Context context) {
        super(context);
    }

    public ScrollViewForMineFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewForMineFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean write = super.dispatchTouchEvent(event);
        onTouchEvent(event);
        return write;
    }
}
