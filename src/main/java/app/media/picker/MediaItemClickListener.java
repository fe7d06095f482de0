/*
 * Turns a double tap on a media item into an immediate one-item pick: the owner's activity drops
 * the current selection, selects this entity and finishes selecting. Single taps are ignored, and
 * nothing happens when no activity is available.
 */
package app.media.picker;

import android.view.View;

import app.core.util.DoubleClickListener;

import com.huawei.mediaselector.bean.MediaEntity;

import java.util.Optional;

public class MediaItemClickListener extends DoubleClickListener {
    public final MediaSelectorAdapter owner;

    public final MediaEntity entity;

    public MediaItemClickListener(MediaSelectorAdapter owner, MediaEntity m) {
        this.owner = owner;
        this.entity = m;
    }

    @Override
    public void onDoubleClick(View v) {
        Optional.ofNullable(MediaSelectorAdapter.getActivityRef(owner).get())
                .ifPresent(activity -> {
                    activity.clearSelected();
                    activity.addSelected(this.entity);
                    activity.completeSelection();
                });
    }

    @Override
    public void onSingleClick() {
        // ignore single click here.
    }
}
