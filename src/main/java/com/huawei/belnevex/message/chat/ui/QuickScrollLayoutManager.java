/*
 * Lays out a RecyclerView as a vertical, non-reversed list. It keeps an IndexOutOfBoundsException
 * raised during layout from escaping. Smooth scrolling is handed to a ManagerSmoothScroller built
 * for this manager.
 */
package com.huawei.belnevex.message.chat.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.ui.quickscroll.ManagerSmoothScroller;
import app.log2.Logger;

public class QuickScrollLayoutManager extends LinearLayoutManager {
    public static final String TAG = QuickScrollLayoutManager.class.getSimpleName();

    public QuickScrollLayoutManager(Context context) {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal,
        // non-reversed order.
        super(context, 1, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the base layout pass is logged and swallowed, so that
        // pass ends without finishing the layout instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.error(true, TAG, "lay out children exception");
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (recyclerView == null) {
            Logger.warn(true, TAG, "invalid recycler view to scroll");
            return;
        }
        // A new scroller is created per call because a SmoothScroller is bound to one target
        // position.
        RecyclerView.SmoothScroller smoothScroller = new ManagerSmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
