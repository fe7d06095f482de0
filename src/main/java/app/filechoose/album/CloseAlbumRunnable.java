/*
 * Finishes the album activity when run, so closing the album can be posted to a handler or queue
 * as a Runnable.
 */
package app.filechoose.album;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;

public class CloseAlbumRunnable implements Runnable {
    public final LocalAlbum album;

    public CloseAlbumRunnable(LocalAlbum localAlbum) {
        this.album = localAlbum;
    }

    @Override
    public void run() {
        this.album.finish();
    }
}
