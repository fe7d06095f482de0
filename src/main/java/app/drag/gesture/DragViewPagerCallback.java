/*
 * Adapter that turns drag-controller events into pager actions: a tap or a drag past the exit
 * threshold starts the pager's exit animation, a long press becomes the pager's long click, and
 * drag progress sets the alpha of both the background and the pager.
 */
package app.drag.gesture;

import android.view.View;

import app.log2.Logger;

import com.huawei.preview.widget.DragViewPager;

/**
 * 拖拽ViewPager回调
 *
 */
public class DragViewPagerCallback implements DragViewPager.ActionListener {
    public final DragViewPager pager;

    public DragViewPagerCallback(DragViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onViewSelected(View view) {
        Logger.info(true, DragViewPager.LOG_TAG, "onAlphaChange for onTap");
        // False here marks the tap path, while onDragStart passes true for the drag-release path.
        pager.performExitAnimation(false);
    }

    @Override
    public boolean isDragEnabled() {
        Logger.info(true, DragViewPager.LOG_TAG, "performLongClick");
        pager.performLongClick();
        // Always returns false whatever the long click does.
        return false;
    }

    @Override
    public void onDragStart() {
        pager.performExitAnimation(true);
    }

    @Override
    public void onDragProgress(int progress) {
        // The same 0 to 255 value fades the background and the pager together.
        DragViewPager.setBackgroundAlphaOf(pager, progress);
        DragViewPager.setPagerAlpha(pager, progress);
    }
}
