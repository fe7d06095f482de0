/*
 * Redraws the refresh header on every frame of the animator it is attached to, so values changed
 * elsewhere during the animation show up.
 */
package swiperefresh.animation;

import android.animation.ValueAnimator;

import com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout;

/**
 * 刷新头设为无效
 */
public class HeaderInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 刷新头部
     */
    public final HwSwipeRefreshLayout.Header header;

    public HeaderInvalidateListener(HwSwipeRefreshLayout.Header header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        header.invalidate();
    }
}
