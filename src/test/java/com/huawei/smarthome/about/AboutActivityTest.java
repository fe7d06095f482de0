/*
 * Drives AboutActivity through its views under Robolectric. A click on the reject-service row
 * opens a dialog, and a click on its positive or negative button answers it. The main looper is
 * then idled so work posted by the click runs before the assertions. Preconditions such as the
 * agreement flag, the login state or a saved preference are written before the activity is built.
 * Results are read back from AgreementStore, LogCollectionSettings, PrefsUtil, the keyed event bus
 * and the intents the activity starts.
 */
package com.huawei.smarthome.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;
import app.common.util.PrefsUtil;
import app.log2.LogCollectionSettings;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** About opens the legal pages; rejecting the service revokes the agreement and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    // Reject service, confirmed without a signed-in account: revoked at once and every process asked to end.
    @Test
    public void rejectingTheServiceRevokesAndEndsTheApp() {
        DataBaseApiBase.setInternalStorage("is_agreement", "true");
        List<String> events = new ArrayList<>();
        KeyedEventBus.Subscriber subscriber = event -> events.add(event.key);
        // The subscriber records only each event's key; after the confirmed reject the test
        // expects exactly one event under action_kill_all_process.
        KeyedEventBus.register(subscriber, 2, "action_kill_all_process");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.setting_reject_service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive_btn).performClick();
        // Runs what the positive click posted to the main looper, so the assertions below see the
        // answered state.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(AgreementStore.isAgreementSigned());
        assertFalse(AgreementStore.isUserSigned());
        assertEquals("false", LogCollectionSettings.getCollectionStatus());
        assertEquals(1, events.size());
        // KeyedEventBus is reached through static calls, so the subscriber stays registered until
        // it is removed here and would otherwise keep collecting events from later tests.
        KeyedEventBus.unregister(subscriber);
    }

    @Test
    public void cancelKeepsTheServiceAndRowsOpenTheirPages() {
        DataBaseApiBase.setInternalStorage("is_agreement", "true");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.setting_reject_service).performClick();
        // The negative button answers the dialog; afterwards the agreement must still be signed
        // and the activity must not be finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AgreementStore.isAgreementSigned());
        assertFalse(about.isFinishing());

        about.findViewById(R.id.settings_about_open_source_licenses).performClick();
        // getNextStartedActivity removes the intent it returns, so the call for the second row
        // reads only that row's intent.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(InformationActivityMultipleProcess.class.getName(), page.getComponent().getClassName());
        assertEquals("openSource", page.getStringExtra("type"));
        about.findViewById(R.id.setting_about_person_information).performClick();
        assertEquals("privacy_information", shadowOf(about).getNextStartedActivity().getStringExtra("type"));
    }

    // Signed in, the reject gets no answer until its timeout: leaving About then keeps the app's settings,
    // as the service was not rejected.
    @Test
    public void failedRejectKeepsTheSettingsAfterLeaving() {
        DataBaseApiBase.setHmsLoginState(1);
        PrefsUtil.saveStringDefault("kept", "yes");
        ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class).setup();
        page.get().findViewById(R.id.setting_reject_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Advances the paused main-looper clock by three minutes, past the reject's timeout, so
        // the unanswered reject has ended before the activity is paused, stopped and destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        page.pause().stop().destroy();
        DataBaseApiBase.setHmsLoginState(-8);
        assertEquals("yes", PrefsUtil.getStringDefault("kept"));
    }
}
