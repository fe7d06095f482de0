// Stand-in for the Huawei UI kit's HwDefaultItemAnimator (a vendor class absent from the tree):
// androidx's DefaultItemAnimator plus the kit's delete callback, whose animator plays before the
// pending animations run.
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.Animator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HwDefaultItemAnimator extends DefaultItemAnimator {
    public interface ItemDeleteCallBack {
        Animator playDisappearAnimator();
    }

    private final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();

    private ItemDeleteCallBack itemDeleteCallBack;

    public void setItemDeleteCallBack(ItemDeleteCallBack callBack) {
        this.itemDeleteCallBack = callBack;
    }

    @Override
    public void runPendingAnimations() {
        ItemDeleteCallBack callBack = itemDeleteCallBack;
        if (callBack != null) {
            Animator animator = callBack.playDisappearAnimator();
            if (animator != null) {
                animator.start();
            }
        }
        super.runPendingAnimations();
    }

    @Override
    public boolean isRunning() {
        return !addAnimations.isEmpty() || super.isRunning();
    }

    public static ArrayList<RecyclerView.ViewHolder> getAddAnimations(HwDefaultItemAnimator animator) {
        return animator.addAnimations;
    }

    public static void dispatchFinishedWhenDone(HwDefaultItemAnimator animator) {
        if (!animator.isRunning()) {
            animator.dispatchAnimationsFinished();
        }
    }
}
