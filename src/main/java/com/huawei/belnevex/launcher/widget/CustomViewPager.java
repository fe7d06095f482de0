package com.huawei.belnevex.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height follows its first child when the incoming height spec is not EXACTLY.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decor views are measured first and each one shrinks the space left for pages. The pages are
     * measured after that.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For simple implementation, our internal size is always 0.
        // We depend on the container to specify the layout size of
        // our view.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        final int measuredWidth = getMeasuredWidth();
        final int maxGutterSize = measuredWidth / 10;
        // The value is capped at a tenth of the width: at 1920 px wide the cap is 192.
        E_2 = Math.min(maxGutterSize, D);

        // Children are just made to fill our space.
        int childWidthSize = measuredWidth - getPaddingLeft() - getPaddingRight();
        int childHeightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        /*
         * Decor views first. They are pinned to edges based on gravity.
         */
        int size = getChildCount();
        for (int i = 0; i < size; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp != null && lp.a) {
                    final int hgrav = lp.b & Gravity.HORIZONTAL_GRAVITY_MASK;
                    final int vgrav = lp.b & Gravity.VERTICAL_GRAVITY_MASK;
                    int widthMode = MeasureSpec.AT_MOST;
                    int heightMode = MeasureSpec.AT_MOST;
                    boolean consumeVertical = vgrav == Gravity.TOP
                        || vgrav == Gravity.BOTTOM;
                    boolean consumeHorizontal = hgrav == Gravity.LEFT
                        || hgrav == Gravity.RIGHT;

                    // A decor pinned top or bottom takes the full width exactly. One pinned left
                    // or right takes the full height exactly. Centred gravity takes neither.
                    if (consumeVertical) {
                        widthMode = MeasureSpec.EXACTLY;
                    } else if (consumeHorizontal) {
                        heightMode = MeasureSpec.EXACTLY;
                    }

                    int widthSize = childWidthSize;
                    int heightSize = childHeightSize;
                    if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        widthMode = MeasureSpec.EXACTLY;
                        // FILL_PARENT keeps the remaining size. An explicit size replaces it.
                        if (lp.width != ViewGroup.LayoutParams.FILL_PARENT) {
                            widthSize = lp.width;
                        }
                    }
                    if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        heightMode = MeasureSpec.EXACTLY;
                        if (lp.height != ViewGroup.LayoutParams.FILL_PARENT) {
                            heightSize = lp.height;
                        }
                    }
                    int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
                    int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
                    child.measure(widthSpec, heightSpec);

                    // The decor's measured size is removed from the page area, so later decors and
                    // pages get less.
                    if (consumeVertical) {
                        childHeightSize -= child.getMeasuredHeight();
                    } else if (consumeHorizontal) {
                        childWidthSize -= child.getMeasuredWidth();
                    }
                }
            }
        }

        MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        w = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        x = true;
        i();
        x = false;

        // Page views next.
        size = getChildCount();
        for (int i = 0; i < size; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp == null || !lp.a) {
                    int widthSpec = MeasureSpec.makeMeasureSpec(
                        (int) (childWidthSize * lp.c), MeasureSpec.EXACTLY);
                    child.measure(widthSpec, w);
                }
            }
        }

        //设置ViewPager大小为第一个ChildView的大小
        View childView = getChildAt(0);
        // This is the first child by index, which can be a decor view. It is measured again with
        // the pager's own incoming specs, ignoring padding and decor space.
        if (childView != null) {
            childView.measure(widthMeasureSpec, heightMeasureSpec);
            // The width stays the one set at the start of this method.
            int measuredWidth3 = getMeasuredWidth();
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // EXACTLY keeps the given height. AT_MOST clamps the child's height, so 600 with a 400
            // px child gives 400. UNSPECIFIED uses the child's height.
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
