/*
 * Resets the pager's current view after an animation. The background alpha drops to 0 when the
 * animation starts. At the end the view goes back to MATCH_PARENT in both dimensions at y 0 and
 * gets the fullscreen transform. The background then returns to 255 and the pager's animating flag
 * is cleared.
 */
package app.drag.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import app.log2.Logger;

import com.huawei.preview.widget.DragViewPager;

/**
 * Reset view animator listener.
 */
public class ResetViewAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Represents pager.
     */
    public final DragViewPager pager;

    /**
     * Represents ResetViewAnimatorListener.
     *
     * @param pager pager
     */
    public ResetViewAnimatorListener(DragViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Logger.info(true, DragViewPager.LOG_TAG, "onAnimationEnd: mCurrentView:" + DragViewPager.getCurrentView(pager));
        // The current view must be non-null here; its params are edited in place and then
        // re-applied so the new sizes take effect.
        ViewGroup.LayoutParams layParams = DragViewPager.getCurrentView(pager).getLayoutParams();
        layParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        DragViewPager.getCurrentView(pager).setLayoutParams(layParams);
        DragViewPager.getCurrentView(pager).setY(0);
        DragViewPager.applyFullscreenTransform(pager);
        DragViewPager.setBackgroundAlphaOf(pager, 255);
        // Clearing the flag last keeps the pager marked as animating until every reset step above
        // has run.
        DragViewPager.getAnimating(pager).set(false);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        DragViewPager.setBackgroundAlphaOf(pager, 0);
    }
}
