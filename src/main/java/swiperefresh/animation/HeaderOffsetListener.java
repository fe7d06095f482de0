/*
 * Applies each frame of a float animator to the refresh layout as its pull offset, moving the
 * header with the animation.
 */
package swiperefresh.animation;

import android.animation.ValueAnimator;

import com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout;

/**
 * header 偏移更新监听者
 */
public class HeaderOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 刷新头
     */
    public final HwSwipeRefreshLayout.Header header;

    public HeaderOffsetListener(HwSwipeRefreshLayout.Header header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (animator == null) {
            return;
        }
        float resDy;
        // The cast means the animator must produce Float values (for example one made with
        // ofFloat), or this throws.
        resDy = (float) animator.getAnimatedValue();
        HwSwipeRefreshLayout.setPullOffset(header.layout, resDy);
    }
}
