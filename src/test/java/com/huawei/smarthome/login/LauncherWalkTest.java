/*
 * Walks a first run through the app's screens under Robolectric, building each activity by hand
 * from the intent the step before it started. The test resets shared state before launching: the
 * storage cache map, the last account id, the activity stack, the agreement and the welcome flag.
 * The steps must run in order. The launcher gets the country result through receiveResult before
 * it shows the warning dialog, and the agreement and welcome intents exist only after the clicks
 * that start them. nextStarted drains the main looper before taking the next started intent, and
 * tapRow clicks a visible label the way a finger on a list row would.
 */
package com.huawei.smarthome.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.agreement.AgreementStore;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.PrefsUtil;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.AgreementActivityNew;
import com.huawei.belderel.mine.CountrySelectActivity;
import com.huawei.belderel.userguide.WelcomeActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.DataBaseCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * From the app's start on a first run, with what a person does on each screen: the launcher opens the
 * country list; China is picked; back on the launcher the chain runs to the lock-screen warning, which is
 * confirmed; the agreement is agreed to; the welcome pages are swiped to the end and started; the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherWalkTest {
    /**
     * Every step builds its activities on this one application, and its shadow records the intents
     * they start, so the queue read by nextStarted is shared across the whole walk.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper first, so that starts posted to it are recorded, then pops the oldest
     * recorded intent; Robolectric returns null when none is queued, and the caller's getComponent
     * would then throw.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first visible TextView whose text equals the given string
     * exactly; contentEquals compares any CharSequence, so styled text matches too.
     */
    private static View findText(View view, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so a hidden copy of a
        // label is never tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row that shows this text, as a finger on the list would. */
    private static void tapRow(Activity activity, String text) {
        // Searches from the decor view, so the label is found anywhere in the window, including
        // inside list rows.
        View row = findText(activity.getWindow().getDecorView(), text);
        // Fails with the looked-for text as the message when no visible view shows it.
        assertNotNull(text, row);
        // Climbs from the label towards the root and stops at the first of two cases: the parent
        // is an AdapterView, or the view itself is clickable.
        for (View child = row; child.getParent() instanceof View; child = (View) child.getParent()) {
            // For a label inside a ListView row, the climb reaches the row view whose parent is
            // the list, and performItemClick fires the list's item listener with that row's
            // position and id.
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            // Outside a list, the nearest clickable view gets the click, and that may be the label
            // itself.
            if (child.isClickable()) {
                child.performClick();
                return;
            }
        }
        // When no ancestor qualifies, the label is clicked directly.
        row.performClick();
    }

    // First run from the launcher intent to the main screen.
    @Test
    public void firstRunFromTheLauncherToTheMainScreen() {
        // Points the app's shared context at the test application before any app code runs.
        AppEnvironment.appContext = app;
        // Empties the storage cache so no value from an earlier test is read in place of the ones
        // set below.
        DataBaseCacheUtil.getInternalStorageMap().clear();
        // A first run: no account whose country the launcher could take.
        DataBaseApiBase.setInternalStorage("last_id", "");
        // Stored as "false" together with the empty last_id, as part of the first-run state the
        // walk starts from.
        DataBaseApiBase.setInternalStorage("is_security_tips_checked", "false");
        ActivityStackManager.getInstance().clearStack();
        // With the agreement revoked and the welcome flag set to true, the agreement and welcome
        // screens are the ones the test expects later.
        AgreementStore.revokeAgreement();
        PrefsUtil.saveBoolean(app, "is_need_show_welcome_page", true);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, LauncherActivity.class.getName());
        // setup runs create, start and resume, and during that the launcher asks for the country
        // list for a result.
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        ShadowActivity.IntentForResult countryRequest = shadowOf(launcher.get()).getNextStartedActivityForResult();
        assertEquals(CountrySelectActivity.class.getName(), countryRequest.intent.getComponent().getClassName());
        // Drops the intents recorded so far, so the first nextStarted after the warning returns
        // the agreement screen and not the country list.
        shadowOf(app).clearNextStartedActivities();
        // Stops the launcher as if the country list covered it; restart and resume below bring it
        // back to the front.
        launcher.pause().stop();

        CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class, countryRequest.intent)
            .setup().get();
        tapRow(countries, "China");
        // Tapping a country row makes the list set its result and finish.
        assertTrue(countries.isFinishing());
        // Hands the list's result code and intent back to the launcher, as the system does when
        // the list closes.
        shadowOf(launcher.get()).receiveResult(countryRequest.intent, shadowOf(countries).getResultCode(),
            shadowOf(countries).getResultIntent());
        launcher.restart().resume();
        // Runs work posted up to 200 ms ahead, so the launcher has stored the country and shown
        // its dialog before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("CN", CountryUtils.getCountryCode(app));

        // The newest dialog is the lock-screen warning; its positive button confirms it and starts
        // the agreement screen.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.positive_btn).performClick();

        Intent agreementIntent = nextStarted();
        assertEquals(AgreementActivityNew.class.getName(), agreementIntent.getComponent().getClassName());
        AgreementActivityNew agreement = Robolectric.buildActivity(AgreementActivityNew.class, agreementIntent)
            .setup().get();
        // The start button signs the agreement, which AgreementStore then reports.
        agreement.findViewById(R.id.useragreement_start).performClick();
        assertTrue(AgreementStore.isAgreementSigned());

        Intent welcomeIntent = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        ViewPager pages = welcome.findViewById(R.id.viewPager);
        // Moves to the last page, where swiping to the end would land; with three pages, for
        // example, that is item 2.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        welcome.findViewById(R.id.start_btn).performClick();

        // The main screen is checked by its class name as a string, since its class is not
        // imported here.
        assertEquals("com.huawei.belderel.activity.MainActivity", nextStarted().getComponent().getClassName());
        // Lets finishes posted up to a second ahead run before checking that the launcher and the
        // welcome screen have closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(launcher.get().isFinishing());
        assertTrue(welcome.isFinishing());
    }
}
