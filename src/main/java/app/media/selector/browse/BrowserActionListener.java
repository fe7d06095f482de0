/*
 * Connects drag-pager events from a photo page to the browser adapter. Selecting a view forwards
 * the click to the adapter's ItemClickListener when one is set. Dragging is always reported as
 * disabled, and the drag callbacks do nothing.
 */
package app.media.selector.browse;

import android.view.View;

import com.huawei.preview.widget.DragViewPager;

public class BrowserActionListener implements DragViewPager.ActionListener {
     public final MediaBrowserAdapter adapter;
    public BrowserActionListener(final MediaBrowserAdapter obj) {
        this.adapter = obj;
    }
    @Override
    public void onViewSelected(View view) {
        if (MediaBrowserAdapter.getListener(this.adapter) != null) {
            MediaBrowserAdapter.getListener(this.adapter).onClick(view);
        }
    }

    @Override
    public void onDragStart() {}

    @Override
    public void onDragProgress(final int i) {}

    @Override
    public boolean isDragEnabled() {
        return false;
    }
}
