/*
 * Relaxes nested scrolling so that outer containers can still take a gesture. On every touch
 * event, if the content can scroll up or down, it tells the parent that intercepting is allowed
 * again before NestedScrollView handles the event. This undoes any earlier disallow request in
 * that parent chain.
 */
package com.huawei.smarthome.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 可纵向滚动时允许父容器拦截触摸事件的NestedScrollView
 *
 */
public class CompatNestedScrollView extends NestedScrollView {
    public CompatNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public CompatNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Direction 1 tests scrolling down and -1 tests scrolling up. When neither is possible,
        // the parent's current intercept setting is left untouched.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // 可纵向滚动时，允许父容器拦截事件
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }
}
