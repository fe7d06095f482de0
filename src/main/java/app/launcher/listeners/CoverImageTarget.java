/*
 * Glide target that sets a loaded drawable as the background of the activity's detail view. It
 * exists only to hand Glide's result to that one view.
 */
package app.launcher.listeners;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;

public class CoverImageTarget extends CustomTarget {
    public final InfoRecyclerActivity activity;

    public CoverImageTarget(InfoRecyclerActivity infoRecyclerActivity) {
        // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the image is loaded at its
        // original size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = infoRecyclerActivity;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
        activity.detailView.setBackground(drawable);
    }
}
