/*
 * Tests InputSourceActivity two ways: through InputSourceLauncher.openSourceActivity, whose
 * started intent is captured from a plain caller activity, and directly with crafted intents. The
 * boolean passed to the launcher decides whether the input-source page or StbLiveActivity is
 * started. open only creates and starts the page.
 */
package com.huawei.belnevex.launcher.activity.inputsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.blur.InputSourceLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Input-source page: the source the TV shows now, and the button that leaves it. */
@RunWith(RobolectricTestRunner.class)
public class InputSourceActivityTest {
    private static InputSourceActivity open(Intent intent) {
        return Robolectric.buildActivity(InputSourceActivity.class, intent).create().start().get();
    }

    // A source with no set-top-box match opens the input-source page with its name; the cancel button
    // leaves it.
    @Test
    public void showsTheSourceTheLauncherPasses() {
        // A bare Activity serves as the caller so that its shadow records which activity the
        // launcher starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InputSourceLauncher.openSourceActivity(false, "HDMI1", caller);
        // The page is then opened with this very intent, so it reads exactly the extras the
        // launcher set.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(InputSourceActivity.class.getName(), started.getComponent().getClassName());

        InputSourceActivity activity = open(started);

        assertFalse(activity.isFinishing());
        // The status line puts the source name after fixed wording.
        assertEquals("Now on HDMI1",
                ((TextView) activity.findViewById(com.huawei.belderel.R.id.no_signal_status_txt)).getText().toString());
        activity.findViewById(com.huawei.belderel.R.id.cancel_float_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMatchedSourceOpensLiveTvAndNoNameClosesThePage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With the flag true, the same source goes to StbLiveActivity instead of the input-source
        // page.
        InputSourceLauncher.openSourceActivity(true, "HDMI1", caller);
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(StbLiveActivity.class.getName(), started.getComponent().getClassName());

        // A missing "source_name" extra and an empty one both make the page finish straight away.
        assertTrue(open(new Intent()).isFinishing());
        assertTrue(open(new Intent().putExtra("source_name", "")).isFinishing());
    }
}
