/*
 * Passes the scroll amounts reported by HwGenericEventDetector for generic motion events to the
 * recycler view's performScroll. It returns whether the view handled them; the event itself is not
 * read.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;

import com.huawei.uikit.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * 当通用事件滚动时触发的回调。
 */
public class GenericScrollCallback implements HwGenericEventDetector.ScrollListener {
    public final HwRecyclerView recyclerView;

    public GenericScrollCallback(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override
    public boolean onScrollBy(float hscroll, float vscroll, MotionEvent event) {
        boolean handle = recyclerView.performScroll(hscroll, vscroll);
        return handle;
    }
}
