/*
 * Drives the pad "Me" page through its accept method, which takes an ErrorInfo whose third field
 * names the list item. It then checks the panes the page puts in the support fragment manager.
 * Fragment transactions run on the main looper, so each accept is followed by idling it before
 * panes are looked up by tag. The second test opens the About pane, rejects the service, posts the
 * failure event, destroys the activity and then reads a marker back from shared preferences.
 */
package com.huawei.belderel.launchersdkaddon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.about.settings.AboutFragment;
import app.about.settings.SettingsFragment;
import app.bus.KeyedEventBus;
import app.remote.model.ErrorInfo;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Pad "Me" hub: a tapped list item shows its pane on the right and hides the one shown before;
 * an unknown item shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    // "about" then "settings" panes
    @Test
    public void aTappedItemShowsItsPane() {
        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The unknown item comes first, so the About check below also shows that it added no pane.
        activity.accept(new ErrorInfo(0, 0, "NO_SUCH_ITEM"));
        activity.accept(new ErrorInfo(0, 0, "ABOUT"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment about = activity.getSupportFragmentManager().findFragmentByTag(AboutFragment.TAG);
        assertNotNull(about);
        assertTrue(about.isVisible());
        // The settings pane is not created until its item is tapped.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG));

        activity.accept(new ErrorInfo(0, 0, "SETTINGS"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = activity.getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);
        assertNotNull(settings);
        assertTrue(settings.isVisible());
        // Switching keeps the About pane in the manager and only hides it.
        assertTrue(about.isHidden());
    }

    // A reject of the service that the server fails keeps the app's settings when the About pane goes.
    @Test
    public void aFailedRejectKeepsTheSettings() {
        // Sets the login state in the database API to 1 before the page starts.
        DataBaseApiBase.setHmsLoginState(1);
        // The controller is kept so that the activity can be paused, stopped and destroyed at the
        // end.
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        SharedPreferences prefs = controller.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // commit writes synchronously, so the marker is stored before the page acts.
        prefs.edit().putString("kept", "yes").commit();
        controller.get().accept(new ErrorInfo(0, 0, "ABOUT"));
        shadowOf(Looper.getMainLooper()).idle();
        AboutFragment about = (AboutFragment) controller.get().getSupportFragmentManager()
            .findFragmentByTag(AboutFragment.TAG);

        about.rejectService();
        KeyedEventBus.post(new KeyedEventBus.Event("authorize_service_fail"));
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the activity takes the About pane down with it, and the marker must survive
        // all of this.
        controller.pause().stop().destroy();

        assertEquals("yes", prefs.getString("kept", null));
    }
}
