package com.huawei.belderel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.huawei.belderel.R;
import com.huawei.belderel.launchersdkaddon.ui.activity.LoadingActivity;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

import home.AddDeviceGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Add-device guide: a series is picked, the steps (sign in on the TV, allow control, activate)
 * follow each other and the last one waits for the binding; the scan icon opens the QR scanner
 * for its result.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAddDeviceActivityTest {
    // The steps lead to the wait for binding
    @Test
    public void theStepsEndInTheWaitForBinding() {
        MineAddDeviceActivity activity = AddDeviceGuide.open(MineAddDeviceActivity.class);
        // the other series first (its radio button), then this one
        activity.findViewById(R.id.img_ver_two).performClick();
        activity.findViewById(R.id.img_ver_one).performClick();
        activity.findViewById(R.id.btn_version_next).performClick();
        assertEquals("Open Settings on the TV and sign in to your account.", AddDeviceGuide.title(activity));
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("On the TV, open Settings and turn on remote control from the phone.", AddDeviceGuide.title(activity));
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Follow the steps on the TV to finish activation.", AddDeviceGuide.title(activity));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_next).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theScanIconOpensTheScannerForItsResult() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MineAddDeviceActivity activity = AddDeviceGuide.open(MineAddDeviceActivity.class);
        // Taps closer than a second to an earlier one (on any page) are dropped as rapid clicks.
        Thread.sleep(1100);
        activity.findViewById(R.id.iv_icon_right).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HomeGroupQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1001, scan.requestCode);
    }
}
