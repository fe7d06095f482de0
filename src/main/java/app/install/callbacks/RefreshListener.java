package app.install.callbacks;

import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;
import com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

/**
 * Pull-to-refresh sets refreshing to true before starting the scan. RefreshObserver sets it back
 * to false on results or on error. needToWait() and isEnabled() always return true.
 */
public class RefreshListener implements HwSwipeRefreshLayout.Callback {

    public final ApplicationInstallActivity activity;

    public RefreshListener(ApplicationInstallActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onRefreshStart() {
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.scanApkFiles();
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
