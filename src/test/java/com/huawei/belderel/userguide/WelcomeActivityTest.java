/*
 * Opens the tutorial screen for a given country and checks its page count and dots. It then checks
 * that the start button launches the main screen with CLEAR_TOP, stores that the tutorial need not
 * show again, and finishes the tutorial.
 */
package com.huawei.belderel.userguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Four tutorial pages in China, two elsewhere; the start button ends the tutorial for good. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The app context and country are set before the screen is built, because the page count
     * checked afterwards differs by country: four for CN, two for EG.
     */
    private WelcomeActivity open(String country) {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        CountryUtils.setCountryCode(AppEnvironment.appContext, country);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void startOpensTheMainScreenAndTheTutorialIsNotShownAgain() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity activity = open("CN");
        assertEquals(4, activity.pagerAdapter.getCount());

        activity.findViewById(R.id.start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The value is read with a default of true, so false proves the start button stored it.
        assertFalse(PrefsUtil.getBoolean(app, "is_need_show_welcome_page", true));
        // Finishing is checked only after a further 1000 ms of main-looper time, which the test
        // allows for the screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsideChinaTwoPagesAndTwoDots() {
        WelcomeActivity activity = open("EG");

        assertEquals(2, activity.pagerAdapter.getCount());
        assertEquals(android.view.View.GONE, activity.dotThree.getVisibility());
        assertEquals(android.view.View.GONE, activity.dotMessageBoard.getVisibility());
    }
}
