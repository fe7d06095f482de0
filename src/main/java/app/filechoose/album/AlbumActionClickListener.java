/*
 * Forwards a click on whatever view it is attached to into LocalAlbum's static action handler,
 * passing the album it was built with.
 */
package app.filechoose.album;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;

public class AlbumActionClickListener implements View.OnClickListener {
    public final LocalAlbum album;

    public AlbumActionClickListener(LocalAlbum localAlbum) {
        this.album = localAlbum;
    }

    @Override
    public void onClick(View view) {
        LocalAlbum.onActionClick(this.album);
    }
}
