/*
 * Turns a loaded cover bitmap into the music player's background as a Glide target.
 * onResourceReady blurs the bitmap through BlurHelper, wraps it as a drawable, darkens it with a
 * gray multiply filter and sets it on mainLayout. Clearing the load leaves the background as it
 * is.
 */
package app.launcher.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.blur.BlurHelper;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

/**
 * Applies a blurred version of the cover art as the activity background.
 */
public class BlurredCoverTarget extends CustomTarget {

    public final MusicPlayActivity activity;

    public BlurredCoverTarget(MusicPlayActivity activity) {
        // Integer.MIN_VALUE for width and height is Glide's SIZE_ORIGINAL, so the image is
        // requested at its source size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition glideAnimation) {
        // The resource is cast to Bitmap, so the request feeding this target must decode to a
        // Bitmap, or the cast throws.
        Bitmap bgBitmap = BlurHelper.blurScaled(activity.getBaseContext(), (Bitmap) resource, 25, 5.0f);
        Drawable background = new BitmapDrawable(activity.getResources(), bgBitmap);
        // Multiplying by Color.GRAY (136 per channel) scales each channel to about 53%; for
        // example, white 255 becomes 136.
        background.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        activity.mainLayout.setBackground(background);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
