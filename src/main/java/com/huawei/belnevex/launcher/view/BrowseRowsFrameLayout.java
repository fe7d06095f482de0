/*
 * Frame layout that lets children draw outside its bounds and padding, and measures each child
 * against its padding alone, leaving margins out.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.blur.LogUtil;

/**
 * BrowseRowsFrameLayout
 */
public class BrowseRowsFrameLayout extends FrameLayout {
    public static final String logTag = "BrowseRowsFrameLayout";

    public BrowseRowsFrameLayout(Context context) {
        this(context, null);
        // Each constructor chains to the three-argument one, so these flags end up set more than
        // once.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public BrowseRowsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public BrowseRowsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Measures the child without taking its margins into account
     *
     * @param child              child
     * @param parentWidthSpec    parentWidthSpec
     * @param widthUsed          widthUsed
     * @param parentHeightSpec   parentHeightSpec
     * @param heightUsed         heightUsed
     */
    @Override
    public void measureChildWithMargins(View child, int parentWidthSpec, int widthUsed, int parentHeightSpec,
                                           int heightUsed) {
        if (child == null) {
            LogUtil.logInfo(logTag, "child view is null.");
            return;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Children whose layout params aren't MarginLayoutParams are not measured here. Margins
        // are not subtracted: with an exact width of 1000, 20 pixels of padding per side and
        // MATCH_PARENT, the child is measured at exactly 960 whatever its margins.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            final int widthSpec =
                    getChildMeasureSpec(parentWidthSpec, widthUsed + getPaddingLeft() + getPaddingRight(),
                            marginLayoutParams.width);
            final int heightSpec =
                    getChildMeasureSpec(parentHeightSpec, heightUsed + getPaddingTop() + getPaddingBottom(),
                            marginLayoutParams.height);
            child.measure(widthSpec, heightSpec);
        }
    }
}
