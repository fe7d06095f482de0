package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import home.tv.TvStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Kids mode: the TV's kids mode and watch-time limit show on the page; a switch the TV cannot
 * be told of gets the operation-failed dialog.
 */
@RunWith(RobolectricTestRunner.class)
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class KidsModeSettingsActivityTest {

    // The TV has kids mode on with 30 minutes a viewing
    @Test
    public void theTvsKidsModeShows() throws InterruptedException {
        TvStandIn tv = TvSettingsRig.linkedTv();
        try {
            tv.handle("{\"command\":\"110\"}");
            tv.handle("{\"command\":\"105\",\"value\":\"30\"}");
            KidsModeSettingsActivity activity = Robolectric.buildActivity(KidsModeSettingsActivity.class).setup().get();
            assertTrue(TvSettingsRig.settleUntil(() -> activity.kidsModeSwitch.isChecked()));
            assertEquals("30 minutes", activity.kidsModeBodyText.getText().toString());
        } finally {
            TvSettingsRig.unlink(tv);
        }
    }

    @Test
    public void aSwitchTheTvCannotBeToldOfShowsTheFailure() throws InterruptedException {
        KidsModeSettingsActivity activity = Robolectric.buildActivity(KidsModeSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.kidsModeSwitch.setChecked(true);
        assertTrue(TvSettingsRig.settleUntil(TvSettingsRig::failureShown));
    }
}
