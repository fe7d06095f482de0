/*
 * Starts the refresh layout's header animation, using the layout's progress bar and target offset.
 */
package swiperefresh.animation;

import com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout;

/**
 * 启动刷新头动画
 */
public class RefreshHeaderRunnable implements Runnable {
    /**
     * 刷新布局
     */
    public final HwSwipeRefreshLayout refreshLayout;

    public RefreshHeaderRunnable(HwSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        // The header and target offset are read when run executes, not when this runnable was
        // created.
        HwSwipeRefreshLayout.Header.startAnimation(HwSwipeRefreshLayout.getHeader(refreshLayout),
                refreshLayout.progressBar, HwSwipeRefreshLayout.getTargetOffset(refreshLayout));
    }
}
