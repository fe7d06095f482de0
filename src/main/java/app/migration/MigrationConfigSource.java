/*
 * Source for an RxJava observable of migration config: each subscription logs a start line and
 * hands its emitter to AppMigrationUtils.fetchMigrationConfig, which signals the config or an
 * error on it.
 */
package app.migration;

import app.log2.Logger;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.hdpartner.hdcommon.util.MigrationConfig;

public final class MigrationConfigSource implements ObservableOnSubscribe<MigrationConfig> {
    @Override
    public void subscribe(ObservableEmitter<MigrationConfig> emitter) {
        Logger.info(true, AppMigrationUtils.TAG, "start getting app migration configuration");
        AppMigrationUtils.fetchMigrationConfig(emitter);
    }
}
