package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.belnevex.ui.KidsModeKeyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * HOME-15 kids mode: the TV's kids mode and watch-time limit show on the page; a switch the TV cannot
 * be told of gets the operation-failed dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class KidsModeSettingsActivityTest {
    private static void settle() throws InterruptedException {
        // Commands go out on the thread pool; their answers come back on the main looper.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // HOME-15: the TV has kids mode on with 30 minutes a viewing
    @Test
    public void theTvsKidsModeShows() throws InterruptedException {
        KidsModeSettingsActivity activity = Robolectric.buildActivity(KidsModeSettingsActivity.class).setup().get();
        settle();
        new KidsModeKeyCallback(activity, "refreshData").onResult("{\"kidmode\":\"true\",\"watchtime\":\"30\"}");
        settle();
        assertTrue(activity.kidsModeSwitch.isChecked());
        assertEquals("30 minutes", activity.kidsModeBodyText.getText().toString());
    }

    @Test
    public void aSwitchTheTvCannotBeToldOfShowsTheFailure() throws InterruptedException {
        KidsModeSettingsActivity activity = Robolectric.buildActivity(KidsModeSettingsActivity.class).setup().get();
        settle();
        activity.kidsModeSwitch.setChecked(true);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "Operation failed"));
    }
}
