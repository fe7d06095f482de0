/*
 * Forwards a pager's drag queries, drag start and progress to the pager's own action listener.
 * Every tap goes to the pager's single-tap handling, with no check on media type or tool-view
 * state.
 */
package app.drag.gesture;

import android.view.View;

import app.log2.Logger;

import com.huawei.preview.widget.DragViewPager;
import com.huawei.preview.widget.PhotoDragViewPager;

/**
 * Photo drag listener.
 */
public class PhotoDragListener implements DragViewPager.ActionListener {
    /**
     * Represents the PhotoDragViewPager.
     */
    public final PhotoDragViewPager pager;

    /**
     * Represents the PhotoDragListener.
     *
     * @param pager pager
     */
    public PhotoDragListener(PhotoDragViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onViewSelected(View view) {
        // Unlike the media variant, no tap is ever passed to the pager's listener here.
        PhotoDragViewPager.handleSingleTap(pager, view);
    }

    @Override
    public boolean isDragEnabled() {
        Logger.info(true, PhotoDragViewPager.TAG, "run: long click start1");
        return pager.getActionListener().isDragEnabled();
    }

    @Override
    public void onDragStart() {
        pager.getActionListener().onDragStart();
    }

    @Override
    public void onDragProgress(int progress) {
        pager.getActionListener().onDragProgress(progress);
        // Each progress update also calls onExit with progress < 255, so 254 reports true and 255
        // false.
        pager.onExit(progress < 255);
    }
}
