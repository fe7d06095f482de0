package com.huawei.belderel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Quick add: the TV's QR code is scanned to sign in on it, the enhanced functions are
 * confirmed, and the page waits for the TV; with no TV after a minute it shows the add-failed dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MineQuickAddDeviceActivityTest {
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    // Scan, confirm, wait; no TV within a minute gets the add-failed dialog
    @Test
    public void noTvAfterTheQuickStepsShowsTheAddFailure() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MineQuickAddDeviceActivity> controller =
            Robolectric.buildActivity(MineQuickAddDeviceActivity.class).setup();
        MineQuickAddDeviceActivity activity = controller.get();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Sign in on the TV",
            ((TextView) activity.findViewById(R.id.tv_open_switch_title)).getText().toString());
        // Taps closer than a second to an earlier one (on any page) are dropped as rapid clicks.
        Thread.sleep(1100);
        activity.findViewById(R.id.btn_next).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HomeGroupQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The scanner signed in on the TV and returned.
        controller.pause();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, null);
        controller.resume();
        assertEquals("Activate enhanced functions",
            ((TextView) activity.findViewById(R.id.tv_open_switch_title)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        activity.findViewById(R.id.cb_layout).performClick();
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
        activity.findViewById(R.id.btn_next).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("could not be added"));
        assertFalse(activity.isFinishing());
    }

    // Leaving the sign-in step and coming back before any scan keeps the page on that step
    @Test
    public void comingBackWithoutAScanStaysOnTheSignInStep() {
        ActivityController<MineQuickAddDeviceActivity> controller =
            Robolectric.buildActivity(MineQuickAddDeviceActivity.class).setup();
        MineQuickAddDeviceActivity activity = controller.get();
        activity.findViewById(R.id.btn_next).performClick();
        controller.pause().resume();
        assertEquals("Sign in on the TV",
            ((TextView) activity.findViewById(R.id.tv_open_switch_title)).getText().toString());
    }
}
