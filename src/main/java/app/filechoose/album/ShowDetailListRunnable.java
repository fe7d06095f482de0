/*
 * Runs on the UI thread with the list found by LoadDetailRunnable and installs it in the detail
 * screen: it stores the list, builds a new DetailAdapter over it, and shows the grid.
 */
package app.filechoose.album;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbumDetail;

import java.util.List;

public class ShowDetailListRunnable implements Runnable {
    public final LoadDetailRunnable loadRunnable;

    public final List imageList;

    public ShowDetailListRunnable(LoadDetailRunnable loadDetailRunnable, List list) {
        this.loadRunnable = loadDetailRunnable;
        this.imageList = list;
    }

    @Override
    public void run() {
        // A null list, from a folder name missing in the map, leaves the screen unchanged.
        if (this.imageList != null) {
            LocalAlbumDetail.setImageList(this.loadRunnable.detail, this.imageList);
            LocalAlbumDetail.setAdapter(this.loadRunnable.detail, this.loadRunnable.detail.new DetailAdapter(this.loadRunnable.detail, this.imageList));
            LocalAlbumDetail.showImageGrid(this.loadRunnable.detail);
        }
    }
}
