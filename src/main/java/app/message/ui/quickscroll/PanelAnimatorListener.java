/*
 * Animator listener that, when a panel animation ends, sets the holder's view back to MATCH_PARENT
 * height and requests layout. This undoes the fixed heights PanelUpdateListener applies on each
 * frame. Start, cancel and repeat do nothing, so a cancelled animation keeps its last fixed
 * height.
 */
package app.message.ui.quickscroll;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * PanelAnimatorListener
 */
public class PanelAnimatorListener implements Animator.AnimatorListener{
    public final KeyboardPanelHolder holder;

    /**
     * PanelAnimatorListener
     * @param holder holder
     */
    public PanelAnimatorListener(KeyboardPanelHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Nothing to restore when the holder was built with a null view.
        if (holder.view == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = holder.view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.view.setLayoutParams(layoutParams);
        holder.view.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
