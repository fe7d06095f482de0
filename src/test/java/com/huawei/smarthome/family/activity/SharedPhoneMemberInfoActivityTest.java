package com.huawei.smarthome.family.activity;

import static com.huawei.smarthome.family.activity.FamilySignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * On the IoT cloud stand-in (HTTPS on 127.0.0.1) for a signed-in owner with a home and a TV: the member page
 * shares the TV with the account of the typed phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPhoneMemberInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private FamilySignIn signIn;

    private String homeId;

    @Before
    public void setUp() throws Exception {
        signIn = FamilySignIn.signInWithAHome();
        homeId = signIn.homeId;
        JSONObject tv = new JSONObject();
        tv.put("devId", "tv-1");
        tv.put("devName", "Living room TV");
        signIn.cloud.devices.get(homeId).add(tv);
        signIn.cloud.accounts.put("13800000000", "member-1");
        signIn.cloud.accounts.put("13900000000", DataBaseApiBase.getInternalStorage("last_id"));
    }

    @After
    public void tearDown() {
        signIn.signOut();
    }

    private SharedPhoneMemberInfoActivity memberPage(String number) {
        HilinkDeviceEntity device = new HilinkDeviceEntity();
        device.setDeviceId("tv-1");
        ArrayList<HilinkDeviceEntity> devices = new ArrayList<>();
        devices.add(device);
        Intent intent = new Intent(app, SharedPhoneMemberInfoActivity.class)
            .putExtra("phoneNum", number)
            .putExtra("selecteddevices", devices);
        return Robolectric.buildActivity(SharedPhoneMemberInfoActivity.class, intent).setup().get();
    }

    // OK shares the TV with the account of "+86 138 0000 0000": it becomes a member of the owner's home
    // with the TV shared, the page says so and goes back home.
    @Test
    public void theTvIsSharedWithTheAccountOfTheNumber() throws Exception {
        SharedPhoneMemberInfoActivity page = memberPage("+86 138 0000 0000");

        page.findViewById(R.id.ok_btn).performClick();

        assertTrue("not shared", await(page::isFinishing));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertTrue(home.getComponent().getClassName().endsWith("Activity"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("13800000000", signIn.cloud.members.get(homeId).getJSONObject(0).getString("accountId"));
        assertEquals("[\"tv-1\"]", signIn.cloud.shares.get(homeId).get("member-1").toJSONString());
    }

    // The cloud refuses the owner's own number (errcode 100310032), a number without an account (100310040)
    // and an empty one (no member, 100310036): nothing is shared, the page stays and its notice names the reason.
    @Test
    public void ownUnknownAndEmptyNumbersAreRefusedWithTheirNotice() throws Exception {
        String[][] cases = {
            {"139 0000 0000", app.getString(R.string.family_not_add_self)},
            {"0086 137 0000 0000", app.getString(R.string.family_not_found)},
            {"", app.getString(R.string.family_not_found)}};
        for (String[] each : cases) {
            SharedPhoneMemberInfoActivity page = memberPage(each[0]);
            Dialog before = ShadowDialog.getLatestDialog();

            page.findViewById(R.id.ok_btn).performClick();

            assertTrue(each[0], await(() -> ShadowDialog.getLatestDialog() != before));
            Dialog notice = ShadowDialog.getLatestDialog();
            assertEquals(each[0], each[1],
                String.valueOf(((TextView) notice.findViewById(R.id.dialog_message)).getText()));
            assertFalse(page.isFinishing());
            assertTrue(signIn.cloud.members.get(homeId).isEmpty());
            assertTrue(signIn.cloud.shares.isEmpty());
        }
    }
}
