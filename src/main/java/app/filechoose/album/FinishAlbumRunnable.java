/*
 * Finishes the album activity when run; its body matches CloseAlbumRunnable, so either one gives
 * the same effect.
 */
package app.filechoose.album;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;

public class FinishAlbumRunnable implements Runnable {
    public final LocalAlbum album;

    public FinishAlbumRunnable(LocalAlbum localAlbum) {
        this.album = localAlbum;
    }

    @Override
    public void run() {
        this.album.finish();
    }
}
