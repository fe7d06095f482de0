/*
 * Drives the shared DialogManager against a current TV set through BelneVexUtils, where only the
 * TV's firmware string differs between the tests and so decides whether showConnectFailDialog
 * shows anything. Each test sets the TV, builds an AppSettingActivity to host the dialog, calls
 * the dialog method and then reads the latest dialog that Robolectric recorded. tearDown clears
 * both the current TV and the manager's dialog field, because both outlive a single test.
 */
package app.device.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.AppSettingActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Pad home dialogs: a TV whose firmware is older than 1.1 gets the connect-failed dialog with its
 * numbered checks, closed by its button; a TV with newer firmware gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    /**
     * Builds a TV with a fixed id and the given firmware in its device info, then makes it the
     * home's current device. The dialog is judged on this TV, so the firmware string is the only
     * input that varies between the tests.
     */
    private static void currentTv(String firmware) {
        DeviceInfoEntity info = new DeviceInfoEntity();
        info.setFwv(firmware);
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        tv.setDeviceInfo(info);
        BelneVexUtils.setCurrentBelneVex(tv);
    }

    /**
     * The current TV and the singleton's dialog field are static. Without this reset, the TV or
     * dialog left by one test would be seen by the next.
     */
    @After
    public void tearDown() {
        BelneVexUtils.setCurrentBelneVex(null);
        DialogManager.sInstance.dialog = null;
    }

    // An old TV cannot be connected; the dialog lists the checks
    @Test
    public void anOldTvGetsTheConnectFailedChecks() {
        currentTv("TV 1.0.0.1");
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        DialogManager.sInstance.showConnectFailDialog(activity);
        // Drains the main looper so that anything showConnectFailDialog posted has run before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String hint = ((TextView) dialog.findViewById(R.id.connect_fail_hint)).getText().toString();
        // Only the two ends of the hint are fixed: it starts with check 1 and ends with check 4.
        // The wording of the middle checks can change without failing this test.
        assertTrue(hint, hint.startsWith("1. Make sure the TV is on. 2."));
        assertTrue(hint, hint.endsWith("4. Restart the TV and try again."));
        // The dialog's own button must be enough to close it.
        dialog.findViewById(R.id.connect_fail_dialog_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNewerTvGetsNoDialog() {
        currentTv("TV 2.0.0.1");
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        DialogManager.sInstance.showConnectFailDialog(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
