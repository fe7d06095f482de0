/*
 * Applies the outcome of a rescan to the install screen. If the scan left the app list empty, it
 * updates the install status and shows the no-apps text. Otherwise it refreshes the adapter, shows
 * the list and ends the pull-to-refresh indicator. An error ends the indicator and hands the
 * throwable to the activity.
 */
package app.install.callbacks;

import app.blur.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;

public class RefreshObserver implements Observer {

    public final ApplicationInstallActivity activity;

    public RefreshObserver(ApplicationInstallActivity activity1) {
        activity = activity1;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(Object value) {
        Boolean result = (Boolean) value;
        LogUtil.logWarning(ApplicationInstallActivity.TAG, "refreshing data");
        // The emitted value is not used; the branch depends only on the list the scan filled.
        if (activity.appInformationList.isEmpty()) {
            LogUtil.logWarning(ApplicationInstallActivity.TAG, "no apk found");
            activity.updateInstallStatus();
            activity.noApplicationText.setText(com.huawei.belderel.R.string.app_install_no);
        } else {
            activity.adapter.notifyDataSetChanged();
            activity.showList();
            // The refresh status is ended before refreshing is set to false, the same order used
            // in onError.
            activity.swipeRefreshLayout.notifyRefreshStatusEnd();
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onError(Throwable e) {
        LogUtil.logInfo(ApplicationInstallActivity.TAG, "refresh error");
        activity.swipeRefreshLayout.notifyRefreshStatusEnd();
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.handleError(e);
    }

    public void onComplete() {
    }
}
