/*
 * Walks LauncherActivity's start-up chain. Each test starts either without a country, where the
 * launcher asks for the country list for result and the test replays results into it, or with a
 * country already stored, where the chain runs by itself into a dialog. setUp resets the cached
 * internal storage and the activity stack, passes the security warning and unsigns the agreement,
 * so each test chooses its own gates. nextStarted drains the main looper before reading the next
 * started activity, because the launcher may post its next step.
 */
package com.huawei.smarthome.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import app.agreement.AgreementStore;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.PrefsUtil;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.DataBaseCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launcher's gating chain. No country opens the country list (request 101); a picked country is
 * stored; after the country step (result 1) an unsigned agreement opens the agreement screen, a signed one the
 * welcome pages on the first run and the main screen afterwards. With a country stored the launch runs the
 * chain by itself and stops at the lock-screen warning on a phone without a secure lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        // Clears the in-memory internal-storage cache so values from an earlier test do not carry
        // over.
        DataBaseCacheUtil.getInternalStorageMap().clear();
        // Empties the activity stack so that screens from earlier tests do not count.
        ActivityStackManager.getInstance().clearStack();
        // The root and lock-screen warning is passed, as after the user has confirmed it once.
        DataBaseApiBase.setInternalStorage("is_security_tips_checked", "true");
        // The store outlives a test here, so the agreement starts unsigned in each one.
        AgreementStore.revokeAgreement();
        // Marks the agreement change as unhandled. The signed-agreement test sets it to true
        // itself.
        DataBaseApiBase.setInternalStorage("has_handle_agreement_changed", "false");
    }

    /** Starts the launcher without a stored country and returns it with its country-list request. */
    private ShadowActivity.IntentForResult launchWithoutCountry(LauncherActivity[] launcher) {
        // setup runs create, start and resume. With no country stored, the launcher asks for the
        // country list for result right away.
        launcher[0] = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(launcher[0]).getNextStartedActivityForResult();
        // The request is read first and the app's started-activity queue is then cleared, so
        // nextStarted only sees launches made after a result.
        shadowOf(app).clearNextStartedActivities();
        return request;
    }

    /**
     * Returns null once nothing more was started, which the signed-agreement test uses to prove
     * MainActivity was the last launch.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutCountryTheCountryListOpensAndThePickIsStored() {
        // The one-element array lets the helper hand back the launcher alongside the request it
        // returns.
        LauncherActivity[] launcher = new LauncherActivity[1];
        ShadowActivity.IntentForResult request = launchWithoutCountry(launcher);

        assertEquals(101, request.requestCode);
        assertEquals("com.huawei.belderel.mine.CountrySelectActivity", request.intent.getComponent().getClassName());
        assertEquals("LAUNCHER", request.intent.getStringExtra("launcher_flag"));

        // Result code 1000 carries the picked country in country_code, and reading back "EG" shows
        // the launcher stored it.
        shadowOf(launcher[0]).receiveResult(request.intent, 1000, new Intent().putExtra("country_code", "EG"));
        assertEquals("EG", CountryUtils.getCountryCode(app));
    }

    @Test
    public void aCancelledCountryListClosesTheLauncher() {
        LauncherActivity[] launcher = new LauncherActivity[1];
        ShadowActivity.IntentForResult request = launchWithoutCountry(launcher);

        // A cancelled list finishes the launcher, and the country code stays empty because nothing
        // was stored.
        shadowOf(launcher[0]).receiveResult(request.intent, android.app.Activity.RESULT_CANCELED, null);

        assertEquals(true, launcher[0].isFinishing());
        assertEquals("", CountryUtils.getCountryCode(app));
    }

    @Test
    public void anUnsignedAgreementOpensTheAgreementScreen() {
        LauncherActivity[] launcher = new LauncherActivity[1];
        ShadowActivity.IntentForResult request = launchWithoutCountry(launcher);
        // Stores the country by hand, as a completed list would have, before result 1 moves the
        // chain on to the agreement step.
        CountryUtils.setCountryCode(app, "CN");

        shadowOf(launcher[0]).receiveResult(request.intent, 1, null);

        assertEquals("com.huawei.belderel.activity.AgreementActivityNew", nextStarted().getComponent().getClassName());
        assertEquals("true", DataBaseApiBase.getInternalStorage("is_need_sign"));
    }

    @Test
    public void aSignedAgreementOpensTheWelcomePagesThenTheMainScreen() {
        // With a signed agreement and the change marked handled, the first result leads to the
        // welcome pages because is_need_show_welcome_page has not yet been set to false.
        AgreementStore.saveAgreement(true);
        DataBaseApiBase.setInternalStorage("has_handle_agreement_changed", "true");
        DataBaseApiBase.setInternalStorage("smarthome_notice_version", "1006");
        LauncherActivity[] launcher = new LauncherActivity[1];
        ShadowActivity.IntentForResult request = launchWithoutCountry(launcher);
        CountryUtils.setCountryCode(app, "CN");

        shadowOf(launcher[0]).receiveResult(request.intent, 1, null);
        assertEquals("com.huawei.belderel.userguide.WelcomeActivity", nextStarted().getComponent().getClassName());

        // Setting the welcome flag to false and replaying the same result leads to MainActivity
        // instead.
        PrefsUtil.saveBoolean(app, "is_need_show_welcome_page", false);
        shadowOf(launcher[0]).receiveResult(request.intent, 1, null);
        assertEquals("com.huawei.belderel.activity.MainActivity", nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void aStoredCountryRunsTheChainToTheLockScreenWarningAndOkGoesOn() {
        // Undoes the setUp default so the lock-screen warning is not skipped.
        DataBaseApiBase.setInternalStorage("is_security_tips_checked", "false");
        CountryUtils.setCountryCode(app, "CN");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // 200 ms of main-looper time lets the posted steps of the chain run until the dialog
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(true, warning.isShowing());
        assertEquals(View.VISIBLE, warning.findViewById(R.id.dialog_message_key_guard).getVisibility());
        // The box shows the "don't show again" that OK stores unless the user clears it.
        assertEquals(true, ((CheckBox) warning.findViewById(R.id.dialog_checkbox)).isChecked());
        // No activity starts while the warning is showing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // OK keeps the checked box, stores is_security_tips_checked as true, and continues to the
        // agreement screen because the agreement is unsigned.
        warning.findViewById(R.id.positive_btn).performClick();

        assertEquals("com.huawei.belderel.activity.AgreementActivityNew", nextStarted().getComponent().getClassName());
        assertEquals("true", DataBaseApiBase.getInternalStorage("is_security_tips_checked"));
    }

    @Test
    public void aDebuggableBuildListsTheFiveCloudsAndOkAppliesThePickedOne() {
        // Setting the debuggable flag on the application info makes the launcher show a list of
        // cloud hosts before it goes on.
        app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        CountryUtils.setCountryCode(app, "CN");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Dialog hosts = ShadowDialog.getLatestDialog();
        android.widget.ListView list = hosts.findViewById(R.id.dialog_list_view);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("OK", ((Button) hosts.findViewById(R.id.positive_btn)).getText().toString());
        assertEquals("Cancel", ((Button) hosts.findViewById(R.id.negative_btn)).getText().toString());

        // Picks row 1 (position 1, id 1). OK then applies the pick, so IotHostManager reports host
        // index 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        hosts.findViewById(R.id.positive_btn).performClick();

        assertEquals(1, com.huawei.smarthome.common.lib.constants.IotHostManager.getInstance().getHostIndex());
    }
}
