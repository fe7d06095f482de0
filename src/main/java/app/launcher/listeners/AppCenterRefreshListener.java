/*
 * Reloads the app center's list on a swipe-to-refresh gesture by setting the activity's refreshing
 * flag and calling loadAppList. It reports itself as always enabled and returns true from
 * needToWait.
 */
package app.launcher.listeners;

import com.huawei.belnevex.launcher.activity.AppCenterActivity;
import com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

/**
 * Reloads application list when user swipes to refresh.
 */
public class AppCenterRefreshListener implements HwSwipeRefreshLayout.Callback {

    public final AppCenterActivity activity;

    public AppCenterRefreshListener(AppCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshStart() {
        // Set before loadAppList runs, so the flag is already true for the load that call starts.
        activity.refreshing = true;
        activity.loadAppList();
    }

    @Override
    public boolean needToWait() {
        return true;
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
