/*
 * Scroll listener for the rows list. When scrolling settles to idle, it reports the scroll
 * position and then checks whether the list is at the top. During any other scroll state, it sets
 * the shared style-cache-ready flag. Every scroll with a positive dy resets the pad title bar's
 * show count to 0. If that bar is shown, it also signals that the list is no longer at the top.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.BizItemViewUtils;
import app.blur.LogUtil;
import app.device.dialog.PadTitleBar;

public class HeaderScrollListener extends RecyclerView.OnScrollListener {
    public final RowsFragment controller;

    public HeaderScrollListener(RowsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LogUtil.logTrace(RowsFragment.TAG, "newState " + newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RowsFragment.reportScrollPositionFor(controller, recyclerView);
            RowsFragment.notifyAtTopFor(controller, recyclerView);
        } else {
            BizItemViewUtils.styleCacheReady = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            PadTitleBar.setShowCount(0);
        }
        if (PadTitleBar.isPadBarShown() && dy > 0) {
            RowsFragment.notifyNotTopFor(controller, recyclerView);
        }
    }
}
