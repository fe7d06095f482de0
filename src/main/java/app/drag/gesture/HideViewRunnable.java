/*
 * Runnable that sets the pager's parent view to GONE when it is currently VISIBLE.
 */
package app.drag.gesture;

import android.view.View;

import com.huawei.preview.widget.PhotoDragViewPager;

/**
 * Hides the pager's parent view if it is visible.
 */
public class HideViewRunnable implements Runnable {
    public final PhotoDragViewPager pager;

    public HideViewRunnable(PhotoDragViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // A null parent, or one already INVISIBLE or GONE, is left untouched.
        if (PhotoDragViewPager.getParentView(pager) != null
                && PhotoDragViewPager.getParentView(pager).getVisibility() == View.VISIBLE) {
            PhotoDragViewPager.getParentView(pager).setVisibility(View.GONE);
        }
    }
}
