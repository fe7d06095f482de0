package com.huawei.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸附辅助类使用的 RecyclerView 滚动监听器。
 */
public class SnapScrollListener extends RecyclerView.OnScrollListener {
    public final HwLinearSnapHelper snapHelper;

    public SnapScrollListener(HwLinearSnapHelper hwLinearSnapHelper) {
        this.snapHelper = hwLinearSnapHelper;
    }

    /**
     * 监听recycler视图的状态改变。
     *
     * @param recyclerView recycler视图.
     * @param newState 新的滚动状态。
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (newState == 0) {
            snapHelper.isScrolling = false;
        }
    }

    /**
     * 监听recycler视图的滚动，主要是滚动方向。
     *
     * @param recyclerView recycler视图.
     * @param dx 水平方向的滚动距离。
     * @param dy 垂直方向的滚动距离。
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The sign of dx + dy decides the direction: dx=5, dy=0 gives 1, while dx=5, dy=-5 sums to
        // 0 and gives -1.
        snapHelper.scrollDirection = dx + dy > 0 ? 1 : -1;
    }
}
