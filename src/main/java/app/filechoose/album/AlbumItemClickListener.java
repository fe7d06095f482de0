/*
 * Routes a tap on a folder list row to LocalAlbum's folder handler with that row's position; the
 * clicked view and the row id are ignored.
 */
package app.filechoose.album;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;

public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    public final LocalAlbum album;

    public AlbumItemClickListener(LocalAlbum localAlbum) {
        this.album = localAlbum;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        LocalAlbum.onFolderItemClick(this.album, i);
    }
}
