/*
 * A Glide target that shows the loaded drawable as the play screen's backgroundImage and leaves it
 * unchanged when the load is cleared.
 */
package app.launcher.listeners;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.huawei.belnevex.launcher.activity.PlayActivity;

public class PlayCoverTarget extends CustomTarget {
    public final PlayActivity activity;

    public PlayCoverTarget(PlayActivity activity) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image loads at its source size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition glideAnimation) {
        // The resource must be a Drawable, or this cast throws.
        Drawable bgDrawable = (Drawable) resource;
        activity.backgroundImage.setImageDrawable(bgDrawable);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
