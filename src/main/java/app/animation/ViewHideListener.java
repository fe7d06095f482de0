/*
 * Animator callback that hides its view once a fade-out ends, so the view no longer takes layout
 * space.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewHideListener extends AnimatorListenerAdapter {
    public final View view;

    public ViewHideListener(View view) {
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // 8 is View.GONE.
        this.view.setVisibility(8);
    }
}
