/*
 * Looks up the current folder's image list in the detail screen's helper map and posts it to the
 * UI thread for display.
 */
package app.filechoose.album;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbumDetail;

import java.util.List;

public class LoadDetailRunnable implements Runnable {
    public final LocalAlbumDetail detail;

    public LoadDetailRunnable(LocalAlbumDetail localAlbumDetail) {
        this.detail = localAlbumDetail;
    }

    @Override
    public void run() {
        List list = LocalAlbumDetail.getImageHelper(this.detail).folderMap.get(LocalAlbumDetail.getFolderName(this.detail));
        // The list is null when the folder name has no entry in the map, and
        // ShowDetailListRunnable then skips display.
        this.detail.runOnUiThread(new ShowDetailListRunnable(this, list));
    }
}
