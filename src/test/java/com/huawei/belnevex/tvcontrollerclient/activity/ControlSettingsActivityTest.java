/*
 * A single Robolectric test of the remote settings screen. With nothing saved it checks the
 * defaults and the control mode written to the preferences file named after the package. It then
 * turns vibrate off, picks key mode and destroys the screen. A second instance must show the same
 * state read back from preferences.
 */
package com.huawei.belnevex.tvcontrollerclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The remote settings screen saves its switches and the control mode to prefs. */
@RunWith(RobolectricTestRunner.class)
public class ControlSettingsActivityTest {
    @Test
    public void switchesAndModeAreSavedAndShownAgain() {
        ActivityController<ControlSettingsActivity> first = Robolectric.buildActivity(ControlSettingsActivity.class).setup();
        ControlSettingsActivity activity = first.get();
        // The same file the screen writes to; reading it here shows each value is stored as soon
        // as it changes, not only on exit.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // Nothing saved: both switches on, slide mode (2) written and shown.
        assertTrue(activity.vibrateRadioButton.isChecked());
        assertTrue(activity.screenLockRadioButton.isChecked());
        assertEquals(2, prefs.getInt("control_mode", -1));

        activity.vibrateRadioButton.setChecked(false);
        // Clicking the key-mode row selects its icon, clears slide mode and stores 1 straight
        // away.
        activity.keyModeLayout.performClick();
        assertTrue(activity.keyModeIcon.isSelected());
        assertFalse(activity.slideModeIcon.isSelected());
        assertEquals(1, prefs.getInt("control_mode", -1));
        // Running pause, stop and destroy lets any save done in those steps happen before the
        // second instance reads the preferences.
        first.pause().stop().destroy();

        ControlSettingsActivity again = Robolectric.buildActivity(ControlSettingsActivity.class).setup().get();
        assertFalse(again.vibrateRadioButton.isChecked());
        assertTrue(again.screenLockRadioButton.isChecked());
        assertTrue(again.keyModeIcon.isSelected());
        assertFalse(again.slideModeIcon.isSelected());
    }
}
