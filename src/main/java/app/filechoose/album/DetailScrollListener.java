/*
 * Passes grid scroll-state changes to LocalAlbumDetail for the detail screen it was built with,
 * while the per-frame onScroll callback does nothing.
 */
package app.filechoose.album;

import android.widget.AbsListView;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbumDetail;

public class DetailScrollListener implements AbsListView.OnScrollListener {
    public final LocalAlbumDetail detail;

    public DetailScrollListener(LocalAlbumDetail localAlbumDetail) {
        this.detail = localAlbumDetail;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // A null list view is dropped here, so the handler is never reached with it.
        if (absListView == null) {
            return;
        }
        LocalAlbumDetail.onGridScrollStateChanged(this.detail, absListView, i);
    }
}
