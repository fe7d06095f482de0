package com.huawei.smarthome.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.log2.Logger;

public class BaseScrollView extends ScrollView {
    public static final String TAG = BaseScrollView.class.getSimpleName();

    /**
     * 基础ScrollView
     *
     * @param context 上下文
     */
    public BaseScrollView(Context context) {
        super(context);
    }

    /**
     * 基础ScrollView
     *
     * @param context 上下文
     * @param attrs xml中定义的属性
     */
    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 基础ScrollView
     *
     * @param context 上下文
     * @param attrs xml中定义的属性
     * @param defStyle 样式
     */
    public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An IllegalArgumentException from the superclass is logged and swallowed. This always returns
     * false, so this view never takes the gesture from its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            Logger.error(true, TAG, "onInterceptTouchEvent failed");
        }
        return false;
    }

    /**
     * The superclass handles the event and its result is returned. An IllegalArgumentException is
     * logged and swallowed, and false is returned in that case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isHandled = false;
        try {
            isHandled = super.onTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            Logger.error(true, TAG, "onTouchEvent failed");
        }
        return isHandled;
    }
}
