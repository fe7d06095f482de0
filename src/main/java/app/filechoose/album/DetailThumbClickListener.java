/*
 * Does the same as DetailCheckClickListener: a tap passes the position captured when the listener
 * was created to LocalAlbumDetail's item handler, so both controls act alike.
 */
package app.filechoose.album;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbumDetail;

public class DetailThumbClickListener implements View.OnClickListener {
    public final LocalAlbumDetail.DetailAdapter holder;

    public final int position;

    public DetailThumbClickListener(LocalAlbumDetail.DetailAdapter detailAdapter, int i) {
        this.holder = detailAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        LocalAlbumDetail.handleItemClick(this.holder.activity, this.position);
    }
}
