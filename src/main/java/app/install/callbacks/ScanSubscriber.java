/*
 * Acts as the source of the scan observable. It scans directories into the activity's app list and
 * fails with an IllegalArgumentException when nothing was found. Otherwise it restores saved state
 * from the bundle, queries install state through the emitter, and completes.
 */
package app.install.callbacks;

import android.os.Bundle;

import app.blur.LogUtil;
import app.res.HomeUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;

public class ScanSubscriber implements ObservableOnSubscribe<Boolean> {

    public final ApplicationInstallActivity activity;
    public final Bundle bundle;

    public ScanSubscriber(ApplicationInstallActivity activity1, Bundle bundle1) {
        activity = activity1;
        bundle = bundle1;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        LogUtil.logMessage(true, ApplicationInstallActivity.TAG, "start scanning");
        activity.scanDirectories();
        if (activity.appInformationList.isEmpty()) {
            IllegalArgumentException emptyException =
                    new IllegalArgumentException("scan_apk_empty");
            // tryOnError returns false when the downstream can no longer receive the error, and
            // the exception then goes to HomeUtils.rethrowIfFailure.
            if (!emitter.tryOnError(emptyException)) {
                HomeUtils.rethrowIfFailure(emptyException);
            }
            return;
        }
        // State is restored only after a non-empty scan, so it is applied to a filled list.
        activity.restoreState(bundle);
        activity.queryInstallState(emitter);
        emitter.onComplete();
    }
}
