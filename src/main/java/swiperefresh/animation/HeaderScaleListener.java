/*
 * Applies each frame of a float animator as the refresh layout's scale factor, which drives the
 * header's growth.
 */
package swiperefresh.animation;

import android.animation.ValueAnimator;

import com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout;

/**
 * header 变大更新监听者
 */
public class HeaderScaleListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 刷新头
     */
    public final HwSwipeRefreshLayout.Header header;

    public HeaderScaleListener(HwSwipeRefreshLayout.Header header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (animator == null) {
            return;
        }
        float radiusFactor;
        // The cast needs an animator producing Float values; the value is passed through unchanged
        // as the radius factor.
        radiusFactor = (float) animator.getAnimatedValue();
        HwSwipeRefreshLayout.setScaleFactor(header.layout, radiusFactor);
    }
}
