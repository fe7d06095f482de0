/*
 * Relays the start and end of the over-scroll animation to the recycler view's onOverScrollStart
 * and onOverScrollEnd hooks.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 越界滚动动画的监听器。
 * 它用于检测越界动画是否开始或结束。
 */
public class OverScrollAnimatorListener extends AnimatorListenerAdapter {
    public final HwRecyclerView recyclerView;

    public OverScrollAnimatorListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    /**
     * 越界滚动动画结束时触发。
     *
     * @param animation 这个参数在此处没有使用。
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls this after a cancel, so onOverScrollEnd runs for cancelled animations
        // too.
        recyclerView.onOverScrollEnd();
    }

    /**
     * 越界滚动动画开始时触发。
     *
     * @param animation 这个参数在此处没有使用。
     */
    @Override
    public void onAnimationStart(Animator animation) {
        recyclerView.onOverScrollStart();
    }
}
