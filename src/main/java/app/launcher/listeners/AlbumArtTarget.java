/*
 * Receives an image loaded by Glide and hands it, as a bitmap, to the music info activity's poster
 * callback. Clearing the load does nothing.
 */
package app.launcher.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.huawei.belnevex.launcher.activity.MusicInfoActivity;

/**
 * image target for album art
 */
public class AlbumArtTarget extends CustomTarget {

    private final MusicInfoActivity activity;

    public AlbumArtTarget(MusicInfoActivity activity) {
        // Glide's SIZE_ORIGINAL equals Integer.MIN_VALUE, so these values request the image at its
        // original size rather than at a view's size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast only works when the request loads a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        MusicInfoActivity.onPosterBitmapLoaded(activity, bitmap);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {

    }
}
