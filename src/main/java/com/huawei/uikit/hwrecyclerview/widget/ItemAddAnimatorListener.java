/*
 * Follows one view holder's add animation for HwDefaultItemAnimator. The start is dispatched to
 * the item animator, and a cancel restores full opacity. At the end the listener detaches itself,
 * dispatches add-finished, drops the holder from the running add animations and lets the item
 * animator check whether all work is done.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 添加项动画的监听器。
 */

public class ItemAddAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView.ViewHolder holder;
    public final View itemView;
    public final ViewPropertyAnimator viewAnimator;
    public final HwDefaultItemAnimator itemAnimator;

    public ItemAddAnimatorListener(HwDefaultItemAnimator hwDefaultItemAnimator,
                            RecyclerView.ViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.itemAnimator = hwDefaultItemAnimator;
        this.holder = viewHolder;
        this.itemView = view;
        this.viewAnimator = viewPropertyAnimator;
    }

    /**
     * 在取消动画时将 alpha 值设置为1。
     *
     * @param animation 这个参数在此处没有使用。
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        // Android still calls onAnimationEnd after a cancel, so this only fixes opacity and leaves
        // the bookkeeping to the end callback.
        itemView.setAlpha(1);
    }

    /**
     * 在添加动画结束时触发。
     *
     * @param animation 这个参数在此处没有使用。
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // A view's ViewPropertyAnimator is reused for later animations, so the listener is removed
        // first to keep it from firing for them.
        viewAnimator.setListener(null);
        itemAnimator.dispatchAddFinished(holder);
        // The holder is removed before the done check, so that check no longer counts it as
        // running.
        HwDefaultItemAnimator.getAddAnimations(itemAnimator).remove(holder);
        HwDefaultItemAnimator.dispatchFinishedWhenDone(itemAnimator);
    }

    /**
     * 当添加动画开始时触发。
     *
     * @param animation 这个参数在此处没有使用。
     */
    @Override
    public void onAnimationStart(Animator animation) {
        itemAnimator.dispatchAddStarting(holder);
    }
}
