/*
 * Drives the settings screen through its rows and switches, and checks the stored preferences
 * directly. It then rebuilds the screen to see that a stored switch comes back unchecked. Clicks
 * go through click(), which runs queued main-looper work so started activities can be read right
 * after the tap.
 */
package com.huawei.belderel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import app.common.util.PrefsUtil;
import app.device.config.AppSettings;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings: switches keep their choice, the country row opens the picker on the current country. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static void click(SettingsActivity settings, int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Remote options are stored and shown again; the country row passes the current country.
    @Test
    public void choicesAreKeptAndRowsOpenTheirPages() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        CompoundButton remoteVibrate = settings.findViewById(R.id.setting_btn_remote_control_vibrate_switch);
        CompoundButton vibrate = settings.findViewById(R.id.setting_btn_vibrate_bt);
        assertTrue(remoteVibrate.isChecked());

        remoteVibrate.setChecked(false);
        // Flipping first and then setting false makes sure the switch really changes, so its
        // change listener runs and stores false even if it started unchecked; setChecked with the
        // current state does not notify.
        vibrate.setChecked(!vibrate.isChecked());
        vibrate.setChecked(false);
        // The default passed is true, so a false result can only come from a value the switch
        // stored.
        assertFalse(PrefsUtil.getBoolean(settings, "key_remote_control_vibrate", true));
        assertFalse(AppSettings.getSettingStatus("dev_scense_click_vibrate"));
        // The first screen is destroyed and a new one built, so the unchecked switch has to come
        // from storage rather than from the old view.
        controller.pause().stop().destroy();
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.setting_btn_remote_control_vibrate_switch)).isChecked());

        // The code is set before the tap so the picker intent carries it as country_code.
        CountryUtils.setCountryCode(again, "MY");
        click(again, R.id.country_select);
        Intent picker = shadowOf(again).getNextStartedActivity();
        assertEquals(CountrySelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("MY", picker.getStringExtra("country_code"));

        click(again, R.id.vision_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // A second tap within half a second is a duplicate and opens nothing.
        click(again, R.id.vision_about);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
