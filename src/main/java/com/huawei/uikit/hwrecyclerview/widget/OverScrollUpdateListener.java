/*
 * On each frame, passes the current over-scroll distance from the animator to the recycler view
 * and invalidates the view so the change is redrawn.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;

/**
 * 在越界滚动动画更新时触发的监听器。
 */
public class OverScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwRecyclerView recyclerView;

    public OverScrollUpdateListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    /**
     * 处理越界滚动。
     * 将当前动画值交给越界滚动处理，并重绘视图。
     *
     * @param animation 越界滚动动画。
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        // 当前越界滚动的动画值。
        Float distance = (Float) animation.getAnimatedValue();
        // The cast above means the animator must produce Float values.
        recyclerView.onOverScrollRunning(distance);
        recyclerView.invalidate();
    }
}
