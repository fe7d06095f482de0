package app.install.callbacks;

import app.blur.LogUtil2;

import c.a.a.b.m;
import c.a.a.c.b_2;

import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;

/**
 * Each emitted value triggers the recycler view setup. Errors are logged and passed to the
 * activity's error handler.
 */
public class InitObserver implements m {

    public final ApplicationInstallActivity activity;

    public InitObserver(ApplicationInstallActivity activity1) {
        activity = activity1;
    }

    public void onSubscribe(b_2 d) {
    }

    public void onNext(Object value) {
        Boolean result = (Boolean) value;
        ApplicationInstallActivity.accessInitRecyclerView(activity);
    }

    public void onError(Throwable e) {
        LogUtil2.logInfo(ApplicationInstallActivity.TAG, "init error");
        ApplicationInstallActivity.accessHandleError(activity, e);
    }

    public void onComplete() {
    }
}
