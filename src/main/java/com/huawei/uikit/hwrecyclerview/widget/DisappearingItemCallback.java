/*
 * Called by the item animator to decide whether removed items need a disappear animation; it
 * returns that animator, or null. It unregisters itself first, then has HwRecyclerView prepare the
 * items. It adds the overlay drawable of each eligible item and marks it as added. When nothing
 * qualifies or preparation fails, it resets the view's delete state and reports the result at
 * once.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.Animator;

import java.util.List;

/**
 * 删除项时播放消失动画的回调。
 */
public class DisappearingItemCallback implements HwDefaultItemAnimator.ItemDeleteCallBack {
    public final HwRecyclerView recyclerView;
    public final HwDefaultItemAnimator itemAnimator;
    public final List items;

    public DisappearingItemCallback(HwRecyclerView hwRecyclerView, HwDefaultItemAnimator hwDefaultItemAnimator, List anyItems) {
        this.recyclerView = hwRecyclerView;
        this.itemAnimator = hwDefaultItemAnimator;
        this.items = anyItems;
    }

    @Override
    public Animator playDisappearAnimator() {
        // Cleared first, so the item animator does not call this callback again unless it is set
        // anew.
        itemAnimator.setItemDeleteCallBack(null);
        // A negative result from preparation counts as failure: the view is reset, false is
        // reported and no animator is returned.
        if (HwRecyclerView.prepareDisappearItems(recyclerView) < 0) {
            HwRecyclerView.resetDeleteAnimation(recyclerView);
            HwRecyclerView.getDeleteResultListener(recyclerView).notifyResult(false);
            return null;
        }
        boolean needDisappearAnim = false;
        // A null list and an empty list both report false.
        if (items == null) {
            HwRecyclerView.resetDeleteAnimation(recyclerView);
            HwRecyclerView.getDeleteResultListener(recyclerView).notifyResult(false);
            return null;
        }
        if (items.size() == 0) {
            HwRecyclerView.resetDeleteAnimation(recyclerView);
            HwRecyclerView.getDeleteResultListener(recyclerView).notifyResult(false);
            return null;
        }
        int count = 0;
        int size = items.size();
        for (int j = 0; j < size; j++) {
            HwRecyclerView.DeleteItemInfo anyItem = (HwRecyclerView.DeleteItemInfo) items.get(j);
            // An entry qualifies only if it is not ignored, its view's alpha is exactly 0, and
            // both overlay and drawable exist. Qualifying drawables are the ones the alpha
            // listener fades and the end listener removes.
            if (!anyItem.isIgnored && null != anyItem.itemView
                    && anyItem.itemView.getAlpha() == 0 && (anyItem.overlay != null) && (anyItem.overlayDrawable != null)) {
                anyItem.overlay.add(anyItem.overlayDrawable);
                anyItem.isOverlayAdded = true;
                count++;
            }
        }
        if (count > 0) {
            needDisappearAnim = true;
        }
        // For example, three items that all have view alpha 1 give a count of 0. Nothing needs to
        // fade, so success is reported at once and null is returned.
        if (!needDisappearAnim) {
            HwRecyclerView.resetDeleteAnimation(recyclerView);
            HwRecyclerView.getDeleteResultListener(recyclerView).notifyResult(true);
            return null;
        }
        // The animator built by the recycler view is handed back for the item animator to play.
        return HwRecyclerView.createDisappearAnimator(recyclerView);
    }
}
