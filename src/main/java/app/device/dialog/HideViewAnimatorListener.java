/*
 * Sets the given view to GONE when an animation ends, so it stops taking layout space; the owner
 * passed in is not kept.
 */
package app.device.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the view when the animation ends
 */
public class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public HideViewAnimatorListener(PadTitleBar owner, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
