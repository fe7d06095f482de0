/*
 * On each animation frame, it sets the view's layout height to the animated value and reapplies
 * the layout params so the new height takes effect.
 */
package app.device.dialog;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.log2.Logger;

/**
 * Updates the view height from the animated value
 */
public class ViewHeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ViewHeightAnimatorUpdateListener(PadTitleBar owner, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            Logger.error(false, PadTitleBar.TAG, "animation is null.");
            return;
        }
        Object val = animation.getAnimatedValue();
        // Any value that is not an Integer, such as a Float from a float animator, sets the height
        // to 0.
        int animateValue = val instanceof Integer ? (int) val : 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = animateValue;
        view.setLayoutParams(layoutParams);
    }
}
