/*
 * Turns the result of the migration config request into signals on an RxJava emitter. A failed
 * request, a body that is not a String, or a body that cannot be parsed each end the stream with
 * an IllegalArgumentException that carries a short code. A parsed config has its frequency saved
 * first and is emitted only when AppMigrationUtils reports that interval as elapsed; otherwise the
 * stream fails with time_not_allowed.
 */
package app.migration;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.json.JsonHelper;
import app.log.Helpers;
import app.network.callback.RequestCallback;

import io.reactivex.rxjava3.core.ObservableEmitter;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.hdpartner.hdcommon.util.MigrationConfig;

public final class MigrationUrlCallback implements RequestCallback {
    public final ObservableEmitter<MigrationConfig> emitter;

    public MigrationUrlCallback(ObservableEmitter<MigrationConfig> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onRequestFailure(int paramInt, Object paramObject) {
        Logger.error(false, AppMigrationUtils.TAG, Helpers.concatStringInt("error code ", paramInt));
        this.emitter.onError(new IllegalArgumentException("cloud_failed"));
    }

    @Override
    public void onRequestSuccess(int paramInt, Object paramObject) {
        Logger.info(true, AppMigrationUtils.TAG, Helpers.concatStringInt("statusCode ", paramInt));
        if (!(paramObject instanceof String)) {
            Logger.error(false, AppMigrationUtils.TAG, "response invalid");
            this.emitter.onError(new IllegalArgumentException("response_invalid"));
            return;
        }
        MigrationConfig migrationConfig = (MigrationConfig) JsonHelper.parseObject((String) paramObject, MigrationConfig.class);
        if (migrationConfig == null) {
            Logger.error(false, AppMigrationUtils.TAG, "response transfer failed");
            this.emitter.onError(new IllegalArgumentException("response_transfer_failed"));
            return;
        }
        // Saved before the interval check, so the stored frequency is updated even when this run
        // shows no dialog.
        PrefsUtil.saveInt(AppEnvironment.appContext, "last_migration_show_interval", migrationConfig.getFrequency());
        if (AppMigrationUtils.isIntervalElapsed(migrationConfig.getFrequency())) {
            // onNext followed by onComplete ends the stream, so the observer gets one config per
            // request.
            this.emitter.onNext(migrationConfig);
            this.emitter.onComplete();
            return;
        }
        Logger.info(true, AppMigrationUtils.TAG, "time not allowed");
        this.emitter.onError(new IllegalArgumentException("time_not_allowed"));
    }
}
