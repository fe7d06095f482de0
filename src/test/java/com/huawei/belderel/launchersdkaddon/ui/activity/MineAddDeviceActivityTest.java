package com.huawei.belderel.launchersdkaddon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.belderel.R;

import home.AddDeviceGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Pad add-device guide: after the version picker the steps (sign in on the TV, allow control,
 * activate) end in the wait for binding; back on the picker closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAddDeviceActivityTest {
    // The pad guide's steps end in the wait for binding
    @Test
    public void thePadStepsEndInTheWaitForBinding() {
        MineAddDeviceActivity activity = AddDeviceGuide.open(MineAddDeviceActivity.class);
        activity.findViewById(R.id.btn_version_next).performClick();
        assertEquals("Sign in to your account on the TV first.", AddDeviceGuide.title(activity));
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Allow control from the phone", AddDeviceGuide.title(activity));
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Activate the TV", AddDeviceGuide.title(activity));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_next).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOnThePickerClosesTheGuide() {
        MineAddDeviceActivity activity = AddDeviceGuide.open(MineAddDeviceActivity.class);
        activity.findViewById(R.id.common_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
