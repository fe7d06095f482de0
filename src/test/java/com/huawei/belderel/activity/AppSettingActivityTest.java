package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.homecommon.ui.view.NewSwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * App settings: the start-up security warning switch shows the stored choice and stores each
 * change (the stored flag is the inverse of the switch).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {
    private static NewSwitchButton open() throws InterruptedException {
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        NewSwitchButton button = activity.findViewById(R.id.setting_security_check_button);
        // The stored flag is read on the thread pool and shown through the main handler.
        StandIns.awaitAppStart();
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    // The warning is on by default; switching it off and on again is stored
    @Test
    public void switchStoresTheWarningChoice() throws InterruptedException {
        NewSwitchButton button = open();
        assertTrue(button.isChecked());

        button.setChecked(false);
        assertEquals("true", DataBaseApiBase.getInternalStorage("is_security_tips_checked"));
        assertFalse(open().isChecked());

        button.setChecked(true);
        assertEquals("false", DataBaseApiBase.getInternalStorage("is_security_tips_checked"));
    }
}
