/*
 * ViewPager whose own key handling is turned off, so keys can move focus but do not flip pages.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.blur.LogUtil;

public class PagerGroup extends ViewPager {
    public static final String TAG = PagerGroup.class.getSimpleName();

    public PagerGroup(Context context) {
        super(context);
    }

    public PagerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewPager's dispatchKeyEvent falls back to executeKeyEvent for arrow and tab keys. Returning
     * false leaves those keys to normal focus handling instead of paging.
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Gives focus to the current page's child, as ViewPager does; the call is logged first.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        LogUtil.logTrace(TAG, "-----onRequestFocusInDescendants" + direction);
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
