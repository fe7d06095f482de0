/*
 * Opens the permission notice with the country set to Germany and the agreement revoked, then taps
 * its start button and checks the saved agreement, the log-collection switch and the next started
 * screen. The single test sets each piece of shared static state itself before building the page,
 * because those values can still hold what an earlier test in the same JVM left there.
 */
package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.agreement.AgreementStore;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.log2.LogCollectionSettings;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In Europe, agreeing on the permission notice saves the agreement, switches log collection on and opens the
 * main screen; opening the notice alone leaves log collection off.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionNoticeActivityTest {
    @Test
    public void agreeSavesTheAgreementAndOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Static context that the app code reads; it is assigned here so the page and its helpers
        // all use this test's application.
        AppEnvironment.appContext = app;
        // Empties the cached internal storage, so no saved flag from another test can decide the
        // page's path.
        DataBaseCacheUtil.getInternalStorageMap().clear();
        ActivityStackManager.getInstance().clearStack();
        CountryUtils.setCountryCode(app, "DE");
        // Starts the notice unsigned, so the tap below is what signs it.
        AgreementStore.revokeAgreement();
        PermissionNoticeActivity activity = Robolectric.buildActivity(PermissionNoticeActivity.class).setup().get();
        // Log collection is read as the string "false" or "true", not as a boolean.
        assertEquals("false", LogCollectionSettings.getCollectionStatus());

        activity.findViewById(R.id.oversea_useragreement_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AgreementStore.isAgreementSigned());
        assertTrue(AgreementStore.isUserSigned());
        assertEquals("true", LogCollectionSettings.getCollectionStatus());
        assertTrue(activity.isFinishing());
        // Takes the next started intent off the application's queue; the notice itself is already
        // finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
