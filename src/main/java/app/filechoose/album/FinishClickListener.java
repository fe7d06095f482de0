/*
 * Finishes the album activity whenever the view it is attached to is clicked; the clicked view
 * itself is not inspected.
 */
package app.filechoose.album;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;

public class FinishClickListener implements View.OnClickListener {
    public final LocalAlbum album;

    public FinishClickListener(LocalAlbum localAlbum) {
        this.album = localAlbum;
    }

    @Override
    public void onClick(View view) {
        this.album.finish();
    }
}
