/*
 * Notifies the pager's drag listener of a dismiss each time an animation ends, while cancel and
 * start only defer to the adapter's empty defaults.
 */
package app.drag.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import preview.dispatch.DragPositionListener;

import com.huawei.preview.widget.DragViewPager;

/**
 * Animator listener that notifies the pager's drag listener when the animation ends.
 */
public class CallbackAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Represents the pager.
     */
    public final DragViewPager pager;

    /**
     * Represents the CallbackAnimatorListener.
     *
     * @param pager pager
     */
    public CallbackAnimatorListener(DragViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The listener is fetched and null-checked before the cast, so a pager without one just
        // finishes silently; since Animator.cancel also ends a running animation, a cancelled run
        // dismisses too.
        if (DragViewPager.getDragListenerOf(pager) != null) {
            ((DragPositionListener) DragViewPager.getDragListenerOf(pager)).onDragDismiss();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
