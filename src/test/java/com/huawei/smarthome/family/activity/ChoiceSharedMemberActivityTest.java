package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** ME-11: with TVs picked, a member is added by phone number or by scanning the member's QR code. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceSharedMemberActivityTest {
    // ME-11: the member choice hands the picked TVs to the phone-number page and opens the scanner.
    @Test
    public void newMemberByNumberOrByQrCode() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // A signed-in user (the page is reached only signed in) without homes of their own yet.
        com.huawei.smarthome.common.db.DataBaseApiBase.setInternalStorage("last_id", "owner1");
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        ArrayList<HilinkDeviceEntity> picked = new ArrayList<>();
        picked.add(tv);
        Intent intent = new Intent(app, ChoiceSharedMemberActivity.class)
            .putExtra("selecteddevices", picked).putExtra("from", "share");
        ChoiceSharedMemberActivity choice = Robolectric.buildActivity(ChoiceSharedMemberActivity.class, intent)
            .setup().get();

        // The page's own add entries (the list footer repeats their ids).
        choice.mItemAccountNum.performClick();
        ShadowActivity.IntentForResult byNumber = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(ShareSelectAccountActivity.class.getName(), byNumber.intent.getComponent().getClassName());
        assertEquals(1000, byNumber.requestCode);
        assertEquals(1, ((List<?>) byNumber.intent.getSerializableExtra("selecteddevices")).size());

        choice.mItemAccountScan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(HomeGroupQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1001, scan.requestCode);
    }
}
