/*
 * Consumes the migration config stream for one activity. A received config leads to the migration
 * dialog being shown for that activity with the stored callback, and any stream error is logged
 * and reported to the callback as an ERROR status.
 */
package app.migration;

import android.app.Activity;

import app.log2.Logger;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.hdpartner.hdcommon.util.MigrationConfig;

/**
 * 订阅应用迁移配置的观察者
 */
public final class MigrationObserver implements Observer<MigrationConfig> {
    public final DialogResultCallback callback;
    public final Activity activity;

    public MigrationObserver(Activity paramActivity, DialogResultCallback paramDialogResultCallback) {
        this.activity = paramActivity;
        this.callback = paramDialogResultCallback;
    }

    @Override
    public void onComplete() {
        Logger.info(true, AppMigrationUtils.TAG, "on complete");
    }

    @Override
    public void onError(Throwable paramThrowable) {
        Logger.error(false, AppMigrationUtils.TAG, "on error");
        AppMigrationUtils.logMigrationError(paramThrowable);
        // Every cause of error reaches the callback as the same ERROR status; the detail goes only
        // to the log through logMigrationError.
        callback.onDialogStatus(AppMigrationUtils.DialogStatus.ERROR);
    }

    @Override
    public void onNext(MigrationConfig paramMigrationConfig) {
        AppMigrationUtils.showDialog(activity, paramMigrationConfig, callback);
    }

    @Override
    public void onSubscribe(Disposable paramDisposable) {
    }
}
