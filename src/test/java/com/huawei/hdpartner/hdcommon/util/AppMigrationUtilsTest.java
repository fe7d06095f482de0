/*
 * Tests AppMigrationUtils against a local configuration server that setUp starts and that
 * url_app_migration is pointed at. Before each test the country is CN, the stored show interval
 * and last show time are zero and the static showing flag is cleared, so a notice counts as never
 * shown. publish places a notice JSON under /migration; checkAndShowDialog reports through the
 * callback, which appends each dialog and status to results in order, and await pumps the main
 * looper until the expected count is reached. tearDown undoes the login state and URL pointing and
 * stops the server.
 */
package com.huawei.hdpartner.hdcommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.config.AbstractUrlProvider;
import app.locale.CountryUtils;
import app.migration.DialogResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.cloudstandin.ConfigStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StandIns;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-migration notice comes from the configuration server behind url_app_migration (its stand-in on
 * 127.0.0.1); it is shown in China once per the interval the notice gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMigrationUtilsTest {
    /**
     * Tests read this by position: results.get(0) is the first dialog or status, results.get(1)
     * the next, and so on.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    private final DialogResultCallback callback = new DialogResultCallback() {
        @Override
        public void onDialogReady(Dialog dialog) {
            results.add(dialog);
        }

        @Override
        public void onDialogStatus(AppMigrationUtils.DialogStatus status) {
            results.add(status);
        }
    };

    private Application app;

    private ConfigStandIn config;

    /**
     * The observer pointUrls hands back, kept so tearDown can pass the same one to unpointUrls.
     */
    private Observer<AbstractUrlProvider> urlKeeper;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        config = new ConfigStandIn();
        config.start();
        urlKeeper = StandIns.pointUrls(Collections.singletonMap("url_app_migration", config.url("/migration")));
        CountryUtils.setCountryCode(app, "CN");
        // Zero interval and zero last show time together make shouldShowDialog true at the start
        // of the first test.
        PrefsUtil.saveInt(app, "last_migration_show_interval", 0);
        // Must come before the direct use of PrefsUtil.editor on the next line.
        PrefsUtil.setPreferencesAndEditor(app);
        PrefsUtil.editor.putLong("last_migration_show_time", 0L).commit();
        // A static field, so it is cleared here in case an earlier dialog left it set.
        AppMigrationUtils.sDialogShowing = false;
        // Signed in: the app's own resume check (signed out, it shows the notice itself) stays out of the test's way.
        DataBaseApiBase.setHmsLoginState(1);
    }

    @After
    public void tearDown() {
        // Replaces the signed-in value 1 that setUp set.
        DataBaseApiBase.setHmsLoginState(-8);
        StandIns.unpointUrls(urlKeeper);
        config.stop();
    }

    private void publish(String text) {
        // The true argument makes the fastjson object keep keys in insertion order.
        JSONObject notice = new JSONObject(true);
        notice.put("show", true);
        // The interval the test later finds stored after the dialog shows (24).
        notice.put("frequency", 24);
        notice.put("download_link", config.url("/download"));
        notice.put("desc_cn", text);
        notice.put("desc_en", text);
        config.publish("/migration", notice);
    }

    /** Runs the main looper until the callback has this many results, or 10 s passed. */
    private void await(int count) throws InterruptedException {
        // The deadline is 10 s from now; if the count is never reached the loop just ends and the
        // test's own assertions fail.
        long end = System.currentTimeMillis() + 10_000L;
        while (results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets work on other threads post results to the main looper between idles.
            Thread.sleep(20);
        }
        // One last idle runs anything posted after the count was reached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The notice the config server publishes shows as the "move to another app" dialog; closing it keeps
    // it away until the notice's interval (24 h) has passed.
    @Test
    public void thePublishedNoticeShowsOncePerInterval() throws Exception {
        publish("Smart home moves to the new app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AppMigrationUtils.shouldShowDialog());

        AppMigrationUtils.checkAndShowDialog(activity, callback);
        await(1);

        // The results list is the failure message, so a wrong first entry shows what arrived
        // instead.
        assertTrue(String.valueOf(results), results.get(0) instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) results.get(0);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Smart home moves to the new app", message.getText().toString());
        assertEquals(24, PrefsUtil.getInt(app, "last_migration_show_interval", 0));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so the click's handling runs and the DISMISS status reaches the callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppMigrationUtils.DialogStatus.DISMISS, results.get(1));
        // Closing the dialog has recorded a show time, so within the 24 interval the check is now
        // false.
        assertFalse(AppMigrationUtils.shouldShowDialog());

        // Asked again within the interval, the server's notice is refused: no dialog, the caller hears ERROR.
        AppMigrationUtils.checkAndShowDialog(activity, callback);
        // Waits for 3 because two results are already in the list.
        await(3);
        assertEquals(AppMigrationUtils.DialogStatus.ERROR, results.get(2));
    }

    // Nothing published (404), or outside China, no dialog.
    @Test
    public void withoutANoticeOrOutsideChinaNothingShows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppMigrationUtils.checkAndShowDialog(activity, callback);
        await(1);
        // Exactly one result: an ERROR status and no dialog.
        assertEquals(1, results.size());
        assertEquals(AppMigrationUtils.DialogStatus.ERROR, results.get(0));

        CountryUtils.setCountryCode(app, "DE");
        // False for DE even before any notice is published.
        assertFalse(AppMigrationUtils.shouldShowDialog());
        publish("Smart home moves to the new app");
        AppMigrationUtils.checkAndShowDialog(activity, callback);
        await(2);
        assertEquals(AppMigrationUtils.DialogStatus.ERROR, results.get(1));
        // The notice is on the server, so the ERROR above comes from the country and not from a
        // missing notice.
        assertNotNull(config.documents.get("/migration"));
    }
}
