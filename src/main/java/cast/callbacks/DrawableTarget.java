/*
 * A Glide target that requests the drawable at its original size, Integer.MIN_VALUE being Glide's
 * SIZE_ORIGINAL. Its ready and cleared callbacks do nothing, and the activity argument is not
 * kept.
 */
package cast.callbacks;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.huawei.belnevex.launcher.activity.cast.AsyncPlayActivity;

public class DrawableTarget extends CustomTarget<Drawable> {

    public DrawableTarget(AsyncPlayActivity activity) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    }
}
