package app.migration;

import app.log2.Logger2;

import c.a.a.b.j;
import c.a.a.b.k;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.hdpartner.hdcommon.util.MigrationConfig;

/**
 * Hands the emitter to requestMigrationConfig; this method emits nothing itself, so every signal
 * comes from that request.
 */
public final class MigrationConfigSource implements k<MigrationConfig> {
    @Override
    public void a(j<MigrationConfig> emitter) {
        Logger2.info(true, AppMigrationUtils.TAG, "start getting app migration configuration");
        AppMigrationUtils.requestMigrationConfig(emitter);
    }
}
