/*
 * Lets a multi-line text field scroll its own lines inside a scrolling parent. Each constructor
 * registers the view as its own touch listener. onTouch then asks the parent to stop intercepting
 * touches while the text overflows its box, and hands them back when the finger lifts.
 */
package com.huawei.smarthome.local.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Edittext组件实现上下滑动与父级容器的滑动冲突问题
 *
 */

public class CompatEditText extends EditText implements View.OnTouchListener {

    /**
     * 构造函数
     *
     * @param context context对象
     */
    public CompatEditText(Context context) {
        super(context, null);
        setOnTouchListener(this);
    }

    /**
     * 构造函数
     *
     * @param context context对象
     * @param attrs   xml属性
     */
    public CompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    /**
     * 构造函数
     *
     * @param context  context对象
     * @param attrs    xml属性
     * @param defStyle 样式
     */
    public CompatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
    }

    /**
     * 实现View.OnTouchListener接口
     *
     * @param view  view对象
     * @param event MotionEvent对象
     * @return boolean
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only touches on this view count. innerScrollHeight is how far the laid-out text
        // overflows the visible area, and the parent is held whenever the text can scroll at least
        // one way. Example: text 500 high in a 300 high area gives 200; at scrollY 0 only downward
        // is possible, at 199 only upward, and both hold the parent. Text shorter than the box
        // gives a negative value and neither direction.
        if (view != null && event != null && view.getId() == this.getId()) {
            int scrollY = getScrollY();
            int lineHeight = this.getLayout().getHeight();
            int editTextHeight = getHeight() - this.getCompoundPaddingTop() - this.getCompoundPaddingBottom();
            int miniPadding = 1;
            int innerScrollHeight = lineHeight - editTextHeight;
            boolean isUpScroll = miniPadding <= scrollY;
            boolean isDownScroll = miniPadding <= (innerScrollHeight - miniPadding) - scrollY;
            boolean isNeedRequest = false;
            if (innerScrollHeight != 0) {
                boolean isCanNotTouchEdge = isUpScroll && !isDownScroll || (!isUpScroll && isDownScroll);
                boolean isNoEdgeTouch = (isUpScroll && isDownScroll);
                if (isCanNotTouchEdge || isNoEdgeTouch) {
                    isNeedRequest = true;
                }
            }
            if (isNeedRequest) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Releasing on ACTION_UP lets the parent intercept the next gesture again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to EditText, so cursor placement and its own scrolling
        // still run.
        return false;
    }
}
