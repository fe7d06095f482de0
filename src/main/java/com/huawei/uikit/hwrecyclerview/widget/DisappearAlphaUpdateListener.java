/*
 * Fades out the overlay bitmaps of deleted items while the disappear animator runs. On each frame
 * it reads the delete-item list from the owning HwRecyclerView and applies the animated integer as
 * the drawable alpha. Only entries whose overlay is already added and whose drawable is present
 * are changed.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;
import android.graphics.drawable.BitmapDrawable;

/**
 * 消失动画的透明度更新监听器。
 * 更新已添加到覆盖层的可绘制对象的透明度。
 */
public class DisappearAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwRecyclerView recyclerView;

    public DisappearAlphaUpdateListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    /**
     * 更新覆盖图可绘制项的阿尔法值以实现消失状态。
     *
     * @param animation 消失动画。
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A null delete list ends the frame with no change; the list is fetched through the static
        // accessor on each use instead of being kept in a local.
        if (HwRecyclerView.getDeleteItemInfos(recyclerView) == null) {
            return;
        }
        if (animation == null) {
            return;
        }
        // The cast means the animator must produce Integer values, which Drawable.setAlpha takes
        // in the range 0 to 255.
        int alpha = (Integer) animation.getAnimatedValue();
        int size = HwRecyclerView.getDeleteItemInfos(recyclerView).size();
        for (int i = 0; i < size; i++) {
            HwRecyclerView.DeleteItemInfo anyItem =
                    (HwRecyclerView.DeleteItemInfo) HwRecyclerView.getDeleteItemInfos(recyclerView).get(i);
            if (anyItem.isOverlayAdded && anyItem.overlayDrawable != null) {
                BitmapDrawable drawable = anyItem.overlayDrawable;
                drawable.setAlpha(alpha);
            }
        }
    }
}
