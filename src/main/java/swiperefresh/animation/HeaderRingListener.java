/*
 * Applies each frame of a float animator as the refresh layout's scale factor, which drives the
 * header ring's change in size.
 */
package swiperefresh.animation;

import android.animation.ValueAnimator;

import com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout;

/**
 * header 环的变太更新监听者
 */
public class HeaderRingListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 刷新头
     */
    public final HwSwipeRefreshLayout.Header header;

    public HeaderRingListener(HwSwipeRefreshLayout.Header header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (animator == null) {
            return;
        }
        float scaleRingFactor;
        // The cast needs an animator producing Float values; the value goes to the same
        // setScaleFactor as in HeaderScaleListener.
        scaleRingFactor = (float) animator.getAnimatedValue();
        HwSwipeRefreshLayout.setScaleFactor(header.layout, scaleRingFactor);
    }
}
