/*
 * Receives the single result of the install screen's initial load. On success it builds the
 * activity's list view and ignores the emitted value. On failure it logs and passes the throwable
 * to the activity's error handling.
 */
package app.install.callbacks;

import app.blur.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;

public class InitObserver implements Observer {

    public final ApplicationInstallActivity activity;

    public InitObserver(ApplicationInstallActivity activity1) {
        activity = activity1;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(Object value) {
        Boolean result = (Boolean) value;
        activity.initRecyclerView();
    }

    public void onError(Throwable e) {
        LogUtil.logInfo(ApplicationInstallActivity.TAG, "init error");
        activity.handleError(e);
    }

    public void onComplete() {
    }
}
