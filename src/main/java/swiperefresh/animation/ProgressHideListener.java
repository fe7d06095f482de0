/*
 * Acts when the hide-progress animation ends: it fires the refresh callback if the layout is still
 * refreshing, then hides the progress bar and resets the layout's state.
 */
package swiperefresh.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;


import com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout;

/**
 * 隐藏刷新
 */
public class ProgressHideListener extends AnimatorListenerAdapter {
    /**
     * 刷新头
     */
    public final HwSwipeRefreshLayout.Header header;

    public ProgressHideListener(HwSwipeRefreshLayout.Header header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The callback runs before the refreshing flag is cleared below, so it fires only if
        // refreshing was still true when the animation ended.
        if (HwSwipeRefreshLayout.isRefreshing(header.layout)
                && HwSwipeRefreshLayout.getRefreshCallback(header.layout) != null) {
            HwSwipeRefreshLayout.getRefreshCallback(header.layout).onRefresh();
        }
        // With no progress bar, the animating and refreshing flags and the ball position are left
        // as they are.
        if (header.layout.progressBar != null) {
            header.layout.progressBar.setVisibility(View.INVISIBLE);
            HwSwipeRefreshLayout.setAnimating(header.layout, false);
            HwSwipeRefreshLayout.setRefreshing(header.layout, false);
            // Resetting the ball's y to 0 returns the header drawing to its starting position for
            // the next pull.
            HwSwipeRefreshLayout.getHeader(header.layout).setBallY(0.0F);
        }
    }
}
