/*
 * Turns compound selection gestures into item checks on HwRecyclerView in multiple-modal choice
 * mode. Continuous selection acts only while a choice action mode exists: it moves the checked
 * mark from the last selected position to the item under the pointer. Discrete selection acts only
 * while no action mode exists and checks the item under the pointer. Each path sets the view's
 * handled flag and returns true; onCancel returns false.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.huawei.uikit.hwunifiedinteract.widget.HwCompoundEventDetector;

/**
 * 复合事件的选择回调。
 */

public class SelectionCallback implements HwCompoundEventDetector.SelectionListener {
    public final HwRecyclerView recyclerView;

    public SelectionCallback(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override
    public boolean onSelectContinuous(boolean cancel, MotionEvent event) {
        boolean handle = false;
        if (!HwRecyclerView.isContinuousSelectEnabled(recyclerView)) {
            return handle;
        }
        int position;
        // A null child, when the pointer is over empty space, leaves the gesture unhandled.
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child != null) {
            position = recyclerView.getChildAdapterPosition(child);
            if (HwRecyclerView.getChoiceModeOf(recyclerView) == ListView.CHOICE_MODE_MULTIPLE_MODAL
                    && HwRecyclerView.getChoiceActionMode(recyclerView) != null) {
                // -1 means the child has no adapter position, so nothing is checked.
                if (position != -1) {
                    // For example, if the last position is 2 and the pointer is over 5, item 2 is
                    // unchecked, 5 becomes the last position and is checked. If the pointer stays
                    // over 5, nothing changes, but the gesture is still marked handled.
                    if (HwRecyclerView.getLastSelectedPosition(recyclerView) != -1
                            && HwRecyclerView.getLastSelectedPosition(recyclerView) != position) {
                        HwRecyclerView.setLastSelectedItemChecked(recyclerView, false);
                    }
                    if (HwRecyclerView.getLastSelectedPosition(recyclerView) != position) {
                        HwRecyclerView.setLastSelectedPosition(recyclerView, position);
                        HwRecyclerView.setLastSelectedItemChecked(recyclerView, true);
                    }
                    HwRecyclerView.setContinuousSelectHandled(recyclerView, true);
                    handle = true;
                }
            }
        }
        return handle;
    }

    public boolean onCancel(MotionEvent event) {
        return false;
    }

    /**
     * 检测到离散选择事件时触发。
     * 在多选模式下且尚未进入多选状态时，选中触点下的项。
     *
     * @param event 触摸事件
     * @return 已处理返回 true，否则返回 false
     */
    @Override
    public boolean onSelectDiscrete(MotionEvent event) {
        boolean handle = false;
        if (!HwRecyclerView.isDiscreteSelectEnabled(recyclerView)) {
            return handle;
        }
        int position;
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child != null) {
            position = recyclerView.getChildAdapterPosition(child);
            // This is the opposite of the continuous case: it applies only while no choice action
            // mode exists.
            if (HwRecyclerView.getChoiceModeOf(recyclerView) == ListView.CHOICE_MODE_MULTIPLE_MODAL
                    && HwRecyclerView.getChoiceActionMode(recyclerView) == null) {
                if (position != -1) {
                    recyclerView.setItemChecked(position, true);
                    HwRecyclerView.setDiscreteSelectHandled(recyclerView, true);
                    handle = true;
                }
            }
        }
        return handle;
    }
}
