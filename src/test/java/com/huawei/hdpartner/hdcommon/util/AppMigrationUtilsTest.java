package com.huawei.hdpartner.hdcommon.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.locale.CountryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** START-8: when the "move to another app" prompt may show again. */
@RunWith(RobolectricTestRunner.class)
public class AppMigrationUtilsTest {
    // START-8: only in China, and only once the stored interval (hours) has passed since it last showed.
    @Test
    public void thePromptShowsInChinaOnceTheIntervalHasPassed() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        PrefsUtil.saveInt(app, "last_migration_show_interval", 24);

        CountryUtils.setCountryCode(app, "EG");
        assertFalse(AppMigrationUtils.shouldShowDialog());

        CountryUtils.setCountryCode(app, "CN");
        assertTrue(AppMigrationUtils.shouldShowDialog());

        PrefsUtil.setPreferencesAndEditor(app);
        PrefsUtil.editor.putLong("last_migration_show_time", System.currentTimeMillis() - 3_600_000L).commit();
        assertFalse(AppMigrationUtils.shouldShowDialog());

        PrefsUtil.editor.putLong("last_migration_show_time", System.currentTimeMillis() - 25 * 3_600_000L).commit();
        assertTrue(AppMigrationUtils.shouldShowDialog());
    }
}
