// Stand-in for the Huawei UI kit's HwSwipeRefreshLayout (com.huawei.uikit.hwswiperefreshlayout, a
// vendor widget absent from the tree), on the pull-to-refresh layout stand-in of the home screen:
// the kit's callback decides and is told of refreshes; the prompt texts are kept for the header.
package com.huawei.uikit.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSwipeRefreshLayout extends com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout {
    /**
     * The kit's refresh callback.
     */
    public interface Callback {
        boolean isEnabled();

        boolean needToWait();

        void onRefreshStart();

        void onScrollUp();
    }

    private CharSequence pullDownText;

    private CharSequence canRefreshText;

    private CharSequence refreshPushText;

    private boolean showText = true;

    public HwSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        setCallback(callback == null ? null : new com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout.Callback() {
            @Override
            public boolean canRefresh() {
                return callback.isEnabled();
            }

            @Override
            public void onRefresh() {
                callback.onRefreshStart();
            }

            @Override
            public boolean canPullToRefresh() {
                return callback.isEnabled();
            }

            @Override
            public void onPullReset() {
                callback.onScrollUp();
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(this, refreshing);
    }

    /**
     * The refresh has finished: the content goes back up.
     */
    public void notifyRefreshStatusEnd() {
        stopRefresh();
    }

    public void setPullDownText(CharSequence text) {
        pullDownText = text;
    }

    public void setCanRefreshText(CharSequence text) {
        canRefreshText = text;
    }

    public void setRefreshPushText(CharSequence text) {
        refreshPushText = text;
    }

    public void setIsShowText(boolean show) {
        showText = show;
    }
}
