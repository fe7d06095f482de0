/*
 * Opens media browsing at a fixed list position on a double tap, through the owner adapter's
 * activity when one is available. Single taps do nothing.
 */
package app.media.picker;

import android.view.View;

import app.core.util.DoubleClickListener;

import java.util.Optional;

public class PositionClickListener extends DoubleClickListener {
    public final MediaSelectorAdapter owner;

    public final int position;

    public PositionClickListener(MediaSelectorAdapter owner, int p) {
        this.owner = owner;
        this.position = p;
    }

    @Override
    public void onDoubleClick(View v) {
        Optional.ofNullable(MediaSelectorAdapter.getActivityRef(owner).get())
                .ifPresent(activity -> activity.browseMedia(this.position));
    }

    @Override
    public void onSingleClick() {
        // ignore single click here.
    }
}
