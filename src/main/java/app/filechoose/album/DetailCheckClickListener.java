/*
 * Captures an adapter and an item position when created, so a tap on the view it is set on hands
 * that position to LocalAlbumDetail's item handler for the adapter's activity.
 */
package app.filechoose.album;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbumDetail;

public class DetailCheckClickListener implements View.OnClickListener {
    public final LocalAlbumDetail.DetailAdapter holder;

    public final int position;

    public DetailCheckClickListener(LocalAlbumDetail.DetailAdapter detailAdapter, int i) {
        this.holder = detailAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        LocalAlbumDetail.handleItemClick(this.holder.activity, this.position);
    }
}
