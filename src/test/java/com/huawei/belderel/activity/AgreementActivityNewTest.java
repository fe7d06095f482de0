/*
 * Each test opens the agreement screen under Robolectric with a chosen country, taps one of its
 * buttons, runs the main looper and then checks the stored agreement flags, the next started
 * activity and any re-sign events. setUp resets the shared state each test depends on: the app
 * context, the internal storage map, the activity stack, the country (back to CN) and the event
 * subscription. tearDown removes that subscription. The open helpers mark the agreement as signed
 * before building the screen, so the check made right after building shows that opening the screen
 * itself cleared it.
 */
package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.ClickThrottle;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Opening the agreement screen revokes the agreement; agree saves it and opens the main screen (or,
 * when signing again, posts "msg_again_authorizate"); cancel wipes the call data and closes the app's screens.
 * In Europe "next" hands the same intent to the permission notice and saves nothing; elsewhere abroad
 * agree saves the agreement as at home.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityNewTest {
    /**
     * The Robolectric application, fetched anew in each setUp; it is used for the country, the
     * preferences and the shadow that records started activities.
     */
    private Application app;

    /**
     * Collects what the bus hands to the subscriber; it is registered only for
     * "msg_again_authorizate", so an empty list means that event was never posted.
     */
    private final List<KeyedEventBus.Event> events = new ArrayList<>();

    /**
     * Kept in a field so that tearDown unregisters the same object that setUp registered.
     */
    private final KeyedEventBus.Subscriber subscriber = events::add;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        // Emptied so that an agreement stored by an earlier test cannot make the screen start out
        // signed.
        DataBaseCacheUtil.getInternalStorageMap().clear();
        ActivityStackManager.getInstance().clearStack();
        // China is the default, and the country overload of open switches it before the screen is
        // built.
        CountryUtils.setCountryCode(app, "CN");
        KeyedEventBus.register(subscriber, 2, "msg_again_authorizate");
    }

    @After
    public void tearDown() {
        // Without this, later tests would post into the list of a test that has already finished.
        KeyedEventBus.unregister(subscriber);
    }

    /**
     * The country is set before building because the button tested differs by region:
     * oversea_useragreement_start in DE, oversea_asia_useragreement_start in EG.
     */
    private AgreementActivityNew open(String country, boolean isShowAgain) {
        CountryUtils.setCountryCode(app, country);
        return open(isShowAgain);
    }

    private AgreementActivityNew open(boolean isShowAgain) {
        // The buttons take one tap a second, app-wide; a tap of an earlier test is long past for the user.
        ClickThrottle.lastTime = 0;
        // Signed first so that the assertFalse below can only pass if opening the screen cleared
        // it.
        AgreementStore.saveAgreement(true);
        Intent intent = new Intent(app, AgreementActivityNew.class).putExtra("isShowAgain", isShowAgain);
        // setup() drives the screen through create, start and resume, so the agreement is revoked
        // before it returns.
        AgreementActivityNew activity = Robolectric.buildActivity(AgreementActivityNew.class, intent).setup().get();
        assertFalse(AgreementStore.isAgreementSigned());
        return activity;
    }

    @Test
    public void agreeSavesTheAgreementAndOpensTheMainScreen() {
        AgreementActivityNew activity = open(false);

        activity.findViewById(R.id.useragreement_start).performClick();
        // The click queues work on the main looper, and idle runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AgreementStore.isAgreementSigned());
        assertTrue(AgreementStore.isUserSigned());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A first-time sign posts no re-sign event.
        assertTrue(events.isEmpty());
    }

    @Test
    public void signingAgainPostsTheEventInsteadOfOpeningTheMainScreen() {
        AgreementActivityNew activity = open(true);

        activity.findViewById(R.id.useragreement_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AgreementStore.isAgreementSigned());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, events.size());
    }

    @Test
    public void cancelWipesTheCallDataAndClosesTheScreens() {
        // commit() writes synchronously, so the key is stored before the screen opens.
        app.getSharedPreferences("hwvoip_preference", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        AgreementActivityNew activity = open(false);

        activity.findViewById(R.id.cancel).performClick();
        // idleFor moves the looper clock 300 ms forward, which also runs work the cancel tap
        // posted with a delay; a plain idle runs only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(app.getSharedPreferences("hwvoip_preference", Context.MODE_PRIVATE).contains("k"));
        assertFalse(AgreementStore.isAgreementSigned());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void inEuropeNextOpensThePermissionNoticeWithoutSaving() {
        AgreementActivityNew activity = open("DE", false);

        activity.findViewById(R.id.oversea_useragreement_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // The default is true, so reading false proves the false extra was carried through to the
        // notice.
        assertFalse(notice.getBooleanExtra("isShowAgain", true));
        assertFalse(AgreementStore.isAgreementSigned());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void elsewhereAbroadAgreeSavesTheAgreement() {
        AgreementActivityNew activity = open("EG", false);

        activity.findViewById(R.id.oversea_asia_useragreement_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AgreementStore.isAgreementSigned());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
