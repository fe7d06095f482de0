/*
 * One-shot layout listener that places the pager's current view over a source rectangle before the
 * enter animation. It waits until the view and the rectangle both have non-zero sizes, then
 * unregisters itself. It scales the view to the rectangle's size and translates its centre onto
 * the rectangle's centre. Then it starts the pager's enter animation, which is meant to play from
 * that starting pose.
 */
package app.drag.gesture;

import android.view.ViewTreeObserver;

import app.log2.Logger;
import app.log.Helpers;

import com.huawei.preview.widget.DragViewPager;

/**
 * 初始布局监听
 *
 */
public class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DragViewPager pager;

    public InitialLayoutListener(DragViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onGlobalLayout() {
        if (DragViewPager.getCurrentView(pager) == null
                || DragViewPager.getCurrentView(pager).getHeight() == 0
                || DragViewPager.getCurrentView(pager).getWidth() == 0
                || DragViewPager.getRectWidth(pager) == 0
                || DragViewPager.getRectHeight(pager) == 0) {
            // Layouts before sizes are known are skipped without unregistering, so a later layout
            // pass retries.
            return;
        }
        Logger.info(true, DragViewPager.LOG_TAG,
                Helpers.newBuilderOf("onGlobalLayout: mCurrentView").append(DragViewPager.getCurrentView(pager)).toString());
        // Removed before the transforms are applied, so the setup runs only once.
        pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int[] currentLocation = new int[2];
        DragViewPager.getCurrentView(pager).getLocationInWindow(currentLocation);
        float currentViewHeight = 1.0f * DragViewPager.getCurrentView(pager).getHeight();
        float currentViewWidth = 1.0f * DragViewPager.getCurrentView(pager).getWidth();
        // E.g. a 200x100 rectangle over a 1000x500 view gives scale 0.2 on both axes.
        float startScaleX = 1.0f * DragViewPager.getRectWidth(pager) / currentViewWidth;
        float startScaleY = 1.0f * DragViewPager.getRectHeight(pager) / currentViewHeight;
        float currentViewCenterX = currentLocation[0] + currentViewWidth / 2;
        float currentViewCenterY = currentLocation[1] + currentViewHeight / 2;
        // Centre-to-centre distance in window coordinates; a view at (0,100) of size 1000x500 has
        // centre (500,350), so a rectangle centred at (150,250) gives translation (-350,-100).
        float startTranslationX = DragViewPager.getRectCenterX(pager) - currentViewCenterX;
        float startTranslationY = DragViewPager.getRectCenterY(pager) - currentViewCenterY;
        DragViewPager.getCurrentView(pager).setTranslationX(startTranslationX);
        DragViewPager.getCurrentView(pager).setTranslationY(startTranslationY);
        DragViewPager.getCurrentView(pager).setScaleX(startScaleX);
        DragViewPager.getCurrentView(pager).setScaleY(startScaleY);
        DragViewPager.performEnterAnimationOf(pager);
    }
}
