package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ME-10: the member page shows a member of the own home or a home shared with the user, as its caller passes it. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAndShareDeviceActivityTest {
    private static FamilyAndShareDeviceActivity open(String flag, java.io.Serializable datas) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyAndShareDeviceActivity.class);
        if (flag != null) {
            intent.putExtra("flag_from", flag);
        }
        if (datas != null) {
            intent.putExtra("datas", datas);
        }
        return Robolectric.buildActivity(FamilyAndShareDeviceActivity.class, intent).setup().get();
    }

    private static String text(FamilyAndShareDeviceActivity page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    // ME-10: a member of the own home is shown for removal; back reports 90001.
    @Test
    public void memberOfTheOwnHomeIsShownForRemoval() {
        MemberInfoEntity member = new MemberInfoEntity();
        member.setUserId("user2");
        member.setName("Bob");
        member.setAccountName("bob@example.com");

        FamilyAndShareDeviceActivity page = open("FamilyFragment", member);

        assertEquals("bob@example.com", text(page, R.id.familyandsharedeviceactivity_hw));
        assertEquals("Bob", text(page, R.id.familyandsharedeviceactivity_share));
        assertEquals(page.getString(R.string.smarthome_family_add_member_del), text(page, R.id.familyandsharedeviceactivity_del));
        page.onBackPressed();
        assertEquals(90001, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharedHomeOffersToLeaveAndBadCallsClose() {
        HomeInfoEntity home = new HomeInfoEntity();
        home.setHomeId("home9");
        home.setName("Grandma");
        home.setHwAccountName("grandma@example.com");
        FamilyAndShareDeviceActivity shared = open("FamilyMember", home);
        assertEquals(shared.getString(R.string.member_home_name, "Grandma"), text(shared, R.id.familyandsharedeviceactivity_title));
        assertEquals(shared.getString(R.string.smarthome_family_add_member_exit), text(shared, R.id.familyandsharedeviceactivity_del));
        assertFalse(shared.isFinishing());
        shared.onBackPressed();
        assertEquals(90002, shadowOf(shared).getResultCode());

        assertTrue(open(null, null).isFinishing());
        assertTrue(open("FamilyMember", new MemberInfoEntity()).isFinishing());
        assertTrue(open("InviteConfirm", null).isFinishing());
    }
}
