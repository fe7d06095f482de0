/*
 * Acts when the end-of-refresh animation finishes: it calls the refresh callback if one is set,
 * then sends event 1004 to the layout's header.
 */
package swiperefresh.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;


import app.log2.Logger;

import com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout;

/**
 * 结束刷新改变状态结束通知事件
 */
public class RefreshEndListener extends AnimatorListenerAdapter {
    /**
     * 刷新头
     */
    public final HwSwipeRefreshLayout.Header header;

    public RefreshEndListener(HwSwipeRefreshLayout.Header header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Unlike ProgressHideListener, the callback runs whenever it is set, without checking the
        // refreshing flag.
        if (HwSwipeRefreshLayout.getRefreshCallback(header.layout) != null) {
            HwSwipeRefreshLayout.getRefreshCallback(header.layout).onRefresh();
        }
        // A missing header is logged and the event is skipped, but the callback above has already
        // run.
        if (HwSwipeRefreshLayout.getHeader(header.layout) == null) {
            Logger.error(true, HwSwipeRefreshLayout.TAG, "onAnimationEnd mHeaderView is null");
            return;
        }
        HwSwipeRefreshLayout.Header.sendEvent(HwSwipeRefreshLayout.getHeader(header.layout), 1004);
    }
}
