/*
 * Animator update listener that copies each animated height into the shared layout params and
 * reapplies them to the holder's view. The animator must produce Integer values, because the value
 * is cast to int.
 */
package app.message.ui.quickscroll;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * PanelUpdateListener
 */
public class PanelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final KeyboardPanelHolder holder;

    public final ViewGroup.LayoutParams params;

    /**
     * PanelUpdateListener
     *
     * @param holder holder
     * @param params params
     */
    public PanelUpdateListener(KeyboardPanelHolder holder, ViewGroup.LayoutParams params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {
        final int height = (int) animator.getAnimatedValue();
        params.height = height;
        holder.view.setLayoutParams(params);
        holder.view.requestLayout();
    }
}
