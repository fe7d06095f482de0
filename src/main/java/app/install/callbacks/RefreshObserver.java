package app.install.callbacks;

import app.blur.LogUtil2;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;

/**
 * Handles each rescan result.
 */
public class RefreshObserver implements Observer {

    public final ApplicationInstallActivity activity;

    public RefreshObserver(ApplicationInstallActivity activity1) {
        activity = activity1;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(Object value) {
        Boolean result = (Boolean) value;
        LogUtil2.logWarning(ApplicationInstallActivity.TAG, "refreshing data");
        // With no APKs found, it updates the install status and shows the "no apps" text.
        if (ApplicationInstallActivity.getAppInformationList(activity).isEmpty()) {
            LogUtil2.logWarning(ApplicationInstallActivity.TAG, "no apk found");
            ApplicationInstallActivity.accessUpdateInstallStatus(activity);
            ApplicationInstallActivity.getNoApplicationText(activity).setText(com.huawei.belderel.R.string.app_install_no);
        } else {
            // With results, the adapter is updated before the list is shown, then refreshing is
            // set to false.
            ApplicationInstallActivity.getAdapter(activity).notifyDataSetChanged();
            ApplicationInstallActivity.accessShowList(activity);
            ApplicationInstallActivity.getSwipeRefreshLayout(activity).i();
            ApplicationInstallActivity.setRefreshing(activity, false);
        }
    }

    /**
     * The error path also sets refreshing to false before passing the error on, as the non-empty
     * success path does.
     */
    public void onError(Throwable e) {
        LogUtil2.logInfo(ApplicationInstallActivity.TAG, "refresh error");
        ApplicationInstallActivity.getSwipeRefreshLayout(activity).i();
        ApplicationInstallActivity.setRefreshing(activity, false);
        ApplicationInstallActivity.accessHandleError(activity, e);
    }

    public void onComplete() {
    }
}
