/*
 * Adapts a pager's drag and tap callbacks for one media entity: drag queries, drag start and
 * progress are forwarded to the pager's own action listener. Taps are routed by entity type and by
 * whether the pager keeps its tool view. Each progress update also toggles the pager's exit state.
 */
package app.drag.gesture;

import android.view.View;

import app.log2.Logger;

import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.preview.widget.DragViewPager;
import com.huawei.preview.widget.PhotoDragViewPager;

/**
 * Media drag listener.
 */
public class MediaDragListener implements DragViewPager.ActionListener {
    /**
     * Represents the PhotoDragViewPager.
     */
    public final PhotoDragViewPager pager;
    /**
     * Represents the MediaEntity.
     */
    public final MediaEntity entity;

    /**
     * Represents the MediaDragListener.
     *
     * @param pager  pager
     * @param entity entity
     */
    public MediaDragListener(PhotoDragViewPager pager, MediaEntity entity) {
        this.pager = pager;
        this.entity = entity;
    }

    @Override
    public void onViewSelected(View view) {
        Logger.info(true, PhotoDragViewPager.TAG, "onTap for img: ");
        // Only a non-video entity on a pager that does not keep its tool view hands the tap to the
        // pager's listener; a video, or any entity while the tool view is kept, goes through
        // handleSingleTap.
        if (!entity.isVideo() && !PhotoDragViewPager.isKeepToolView(pager)) {
            pager.getActionListener().onViewSelected(view);
        } else {
            PhotoDragViewPager.handleSingleTap(pager, view);
        }
    }

    @Override
    public boolean isDragEnabled() {
        return pager.getActionListener().isDragEnabled();
    }

    @Override
    public void onDragStart() {
        pager.getActionListener().onDragStart();
    }

    @Override
    public void onDragProgress(int progress) {
        pager.getActionListener().onDragProgress(progress);
        // onExit gets true while progress is below 255, e.g. 120 gives true and 255 gives false.
        pager.onExit(progress < 255);
    }
}
