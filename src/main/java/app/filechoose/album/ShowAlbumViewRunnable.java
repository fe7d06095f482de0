/*
 * Switches the album screen from its loading state to the folder list: it stops the loading
 * animation, hides the loading view's parent, refreshes the folder adapter, and shows the list and
 * header.
 */
package app.filechoose.album;

import android.view.View;
import android.view.ViewParent;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;

public class ShowAlbumViewRunnable implements Runnable {
    public final LocalAlbum album;

    public ShowAlbumViewRunnable(LocalAlbum localAlbum) {
        this.album = localAlbum;
    }

    @Override
    public void run() {
        LocalAlbum.getLoadingView(this.album).clearAnimation();
        ViewParent parent = LocalAlbum.getLoadingView(this.album).getParent();
        // Only a View parent can be hidden; 8 is View.GONE, and the 0 used below is View.VISIBLE.
        if ((parent instanceof View)) {
            ((View) parent).setVisibility(8);
        }
        LocalAlbum.getFolderAdapter(this.album).notifyDataSetChanged();
        LocalAlbum.getFolderListView(this.album).setVisibility(0);
        LocalAlbum.getHeaderView(this.album).setVisibility(0);
    }
}
