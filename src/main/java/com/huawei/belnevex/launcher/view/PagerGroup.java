package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.blur.LogUtil2;

public class PagerGroup extends ViewPager {
    public static final String TAG = PagerGroup.class.getSimpleName();

    public PagerGroup(Context context) {
        super(context);
    }

    public PagerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false means ViewPager's own key handling never consumes a key event here.
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Gives focus to the first visible child whose item info has b equal to j and that accepts
     * focus. The scan runs first to last for FOCUS_FORWARD and last to first for any other
     * direction.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        LogUtil2.logTrace(TAG, "-----onRequestFocusInDescendants" + direction);
        int index;
        int increment;
        int end;
        int count = getChildCount();
        if ((direction & FOCUS_FORWARD) != 0) {
            index = 0;
            increment = 1;
            end = count;
        } else {
            index = count - 1;
            increment = -1;
            end = -1;
        }
        for (int i = index; i != end; i += increment) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                ViewPager.b_2 itemInfo = b(child);
                if (itemInfo != null && itemInfo.b == j
                    && child.requestFocus(direction, previouslyFocusedRect)) {
                    return true;
                }
            }
        }
        // Returns false when no child accepted focus.
        return false;
    }
}
