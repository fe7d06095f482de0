/*
 * Finishes a delete disappear animation. It removes each added overlay drawable from its overlay
 * and clears the entry's added flag. It then resets the recycler view's delete-animation state and
 * reports to the delete result listener. A missing delete list is reported as false; otherwise the
 * result is true.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 消失动画结束时的监听器。
 * 从覆盖层移除已添加的可绘制对象并通知结果。
 */
public class DisappearEndListener extends AnimatorListenerAdapter {
    public final HwRecyclerView recyclerView;

    public DisappearEndListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    /**
     * 在消失动画结束时触发。
     *
     * @param animation 这个参数在此处没有使用。
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // In both branches the reset runs before the result is reported.
        if (HwRecyclerView.getDeleteItemInfos(recyclerView) == null) {
            HwRecyclerView.resetDeleteAnimation(recyclerView);
            HwRecyclerView.getDeleteResultListener(recyclerView).notifyResult(false);
            return;
        }
        int size = HwRecyclerView.getDeleteItemInfos(recyclerView).size();
        for (int i = 0; i < size; i++) {
            HwRecyclerView.DeleteItemInfo anyItem =
                    (HwRecyclerView.DeleteItemInfo) HwRecyclerView.getDeleteItemInfos(recyclerView).get(i);
            if (anyItem.isOverlayAdded) {
                if (anyItem.overlay != null && anyItem.overlayDrawable != null) {
                    anyItem.overlay.remove(anyItem.overlayDrawable);
                }
                // The flag is cleared even when the overlay or drawable is null, so
                // DisappearAlphaUpdateListener skips this entry on any later frame.
                anyItem.isOverlayAdded = false;
            }
        }
        HwRecyclerView.resetDeleteAnimation(recyclerView);
        HwRecyclerView.getDeleteResultListener(recyclerView).notifyResult(true);
    }
}
