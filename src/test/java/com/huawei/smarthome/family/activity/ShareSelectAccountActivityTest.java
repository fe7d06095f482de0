/*
 * Checks the account-entry step of sharing. One test types a padded number, follows the started
 * intent to the member page and presses OK there without a usable sign-in. The other presses OK
 * with the field empty. Both start the page with the one-TV list from tv, passed as
 * selecteddevices.
 */
package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import videocall.VideoCallSignIn;

/** A typed phone number leads to the member page; sharing there is refused without a signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class ShareSelectAccountActivityTest {
    /**
     * Only the device id is set; that is all these pages are given.
     */
    private static ArrayList<HilinkDeviceEntity> tv() {
        HilinkDeviceEntity device = new HilinkDeviceEntity();
        device.setDeviceId("tv-1");
        ArrayList<HilinkDeviceEntity> devices = new ArrayList<>();
        devices.add(device);
        return devices;
    }

    // A typed number opens the member page with that number and the TV to share.
    @Test
    public void typedNumberOpensTheMemberPage() throws InterruptedException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareSelectAccountActivity.class)
            .putExtra("selecteddevices", tv());
        ShareSelectAccountActivity select = Robolectric.buildActivity(ShareSelectAccountActivity.class, start).setup().get();

        ((EditText) select.findViewById(R.id.account_num_edit)).setText(" +86 138 0000 0000 ");
        // The typed number has leading and trailing spaces. The intent must carry it trimmed, with
        // the +86 and inner spaces kept and no phoneName.
        select.findViewById(R.id.ok_btn).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(SharedPhoneMemberInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+86 138 0000 0000", next.getStringExtra("phoneNum"));
        assertNull(next.getStringExtra("phoneName"));

        SharedPhoneMemberInfoActivity member = Robolectric.buildActivity(SharedPhoneMemberInfoActivity.class, next)
            .setup().get();
        // The member page shows the number exactly as it arrived in phoneNum.
        assertEquals("+86 138 0000 0000", String.valueOf(((TextView) member.findViewById(R.id.tv_member_real_phone_num)).getText()));

        // Without a signed-in account the cloud call fails at once: a toast, the page stays.
        DataBaseApiBase.setInternalStorage(DataBaseApiBase.CUR_HOMEID, "home1");
        // The count before the click ends the wait as soon as it changes; the assertion then
        // requires exactly one new toast.
        int toasts = ShadowToast.shownToastCount();
        member.findViewById(R.id.ok_btn).performClick();
        VideoCallSignIn.idleUntil(() -> ShadowToast.shownToastCount() != toasts);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The refused share leaves the page open.
        assertFalse(member.isFinishing());
    }

    /**
     * With an empty field, OK starts no page and shows one toast.
     */
    @Test
    public void emptyNumberOnlySaysSo() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareSelectAccountActivity.class)
            .putExtra("selecteddevices", tv());
        ShareSelectAccountActivity select = Robolectric.buildActivity(ShareSelectAccountActivity.class, start).setup().get();

        int toasts = ShadowToast.shownToastCount();
        select.findViewById(R.id.ok_btn).performClick();

        // A null next intent means no activity was started by the click.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
