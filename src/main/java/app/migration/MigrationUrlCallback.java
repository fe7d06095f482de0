package app.migration;

import app.log2.Logger2;
import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.json.JsonHelper;
import app.log.Helpers;
import app.network.callback.RequestCallback;

import c.a.a.b.j;
import c.a.a.e.e.c.b_2;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.hdpartner.hdcommon.util.MigrationConfig;

/**
 * Ends the emitter with exactly one outcome: the config followed by completion, or one
 * IllegalArgumentException whose message names the step that failed.
 */
public final class MigrationUrlCallback implements RequestCallback {
    public final j emitter;

    public MigrationUrlCallback(j emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onRequestFailure(int paramInt, Object paramObject) {
        Logger2.error(false, AppMigrationUtils.TAG, Helpers.concatStringInt("error code ", paramInt));
        ((b_2.a_2) this.emitter).a(new IllegalArgumentException("cloud_failed"));
    }

    @Override
    public void onRequestSuccess(int paramInt, Object paramObject) {
        Logger2.info(true, AppMigrationUtils.TAG, Helpers.concatStringInt("statusCode ", paramInt));
        // A non-String body, including null, fails with response_invalid and is never parsed.
        if (!(paramObject instanceof String)) {
            Logger2.error(false, AppMigrationUtils.TAG, "response invalid");
            ((b_2.a_2) this.emitter).a(new IllegalArgumentException("response_invalid"));
            return;
        }
        MigrationConfig migrationConfig = (MigrationConfig) JsonHelper.parseObject((String) paramObject, MigrationConfig.class);
        if (migrationConfig == null) {
            Logger2.error(false, AppMigrationUtils.TAG, "response transfer failed");
            ((b_2.a_2) this.emitter).a(new IllegalArgumentException("response_transfer_failed"));
            return;
        }
        // The frequency is saved before the show-time check, so it is stored even when this
        // showing is refused with time_not_allowed.
        PrefsUtil.saveInt(AppEnvironment.appContext, "last_migration_show_interval", migrationConfig.getFrequency());
        if (AppMigrationUtils.isShowTimeAllowed(migrationConfig.getFrequency())) {
            ((b_2.a_2) this.emitter).a(migrationConfig);
            ((b_2.a_2) this.emitter).c();
            return;
        }
        Logger2.info(true, AppMigrationUtils.TAG, "time not allowed");
        ((b_2.a_2) this.emitter).a(new IllegalArgumentException("time_not_allowed"));
    }
}
