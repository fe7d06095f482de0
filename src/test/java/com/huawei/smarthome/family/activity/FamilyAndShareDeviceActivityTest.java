package com.huawei.smarthome.family.activity;

import static com.huawei.smarthome.family.activity.FamilySignIn.await;
import static com.huawei.smarthome.family.activity.FamilySignIn.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import app.cloud.account.CommControl;
import app.deeplink.member.MemberManager;
import app.report.ReportHelper;
import app.report.ReportManager;

import bi.analytics.BiReporter;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;

import org.junit.After;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The member page shows a member of the own home or a home shared with the user, as its caller passes it. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAndShareDeviceActivityTest {
    /**
     * Builds the page through setup() and returns it. A null flag or null data leaves that extra
     * off, which is how the tests produce the pages that close at once.
     */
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
        // String.valueOf turns the view's CharSequence into a String, so assertEquals compares it
        // with string literals.
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    // A member of the own home is shown for removal; back reports 90001.
    @Test
    public void memberOfTheOwnHomeIsShownForRemoval() {
        MemberInfoEntity member = new MemberInfoEntity();
        member.setUserId("user2");
        member.setName("Bob");
        member.setAccountName("bob@example.com");

        // The member goes in as the Serializable "datas" extra under the own-home flag.
        FamilyAndShareDeviceActivity page = open("FamilyFragment", member);

        // The account name goes in the _hw view and the display name in the _share view.
        assertEquals("bob@example.com", text(page, R.id.familyandsharedeviceactivity_hw));
        assertEquals("Bob", text(page, R.id.familyandsharedeviceactivity_share));
        assertEquals(page.getString(R.string.smarthome_family_add_member_del), text(page, R.id.familyandsharedeviceactivity_del));
        page.onBackPressed();
        // Back on an own-home member page finishes with result 90001.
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
        // The title is member_home_name formatted with the shared home's name.
        assertEquals(shared.getString(R.string.member_home_name, "Grandma"), text(shared, R.id.familyandsharedeviceactivity_title));
        assertEquals(shared.getString(R.string.smarthome_family_add_member_exit), text(shared, R.id.familyandsharedeviceactivity_del));
        assertFalse(shared.isFinishing());
        shared.onBackPressed();
        // Back on a shared-home page gives 90002, unlike the 90001 of an own-home member page.
        assertEquals(90002, shadowOf(shared).getResultCode());

        // With no extras at all, the page finishes at once.
        assertTrue(open(null, null).isFinishing());
        // A member entity under the shared-home flag, where a home is expected, also closes the
        // page.
        assertTrue(open("FamilyMember", new MemberInfoEntity()).isFinishing());
        // An invite page with no invite closes too.
        assertTrue(open("InviteConfirm", null).isFinishing());
    }

    // Leaving a shared home reports its id to analytics hashed and masked, as every other id.
    @Test
    public void leavingAHomeReportsItsIdMasked() {
        Map<String, String> reported = new HashMap<>();
        // The singleton is kept here so the finally block can put it back for later tests.
        ReportManager kept = ReportManager.instance;
        ReportManager.instance = new ReportManager(RuntimeEnvironment.getApplication());
        // This reporter overrides reportEventResult to collect the event's extras into the map
        // instead of sending them.
        ReportManager.instance.sdk = new BiReporter(RuntimeEnvironment.getApplication()) {
            @Override
            public void reportEventResult(String biEvent, int resultCode, Map<String, String> extraM) {
                reported.putAll(extraM);
            }
        };
        // The report runs inside try, so the original instance is restored even if reporting
        // throws.
        try {
            ReportHelper.reportQuitFamilyGroup("home9");
        } finally {
            ReportManager.instance = kept;
        }
        // The expected value comes from the same maskPrivateInfo helper, so the test doesn't
        // hard-code the masked form. It is read under the "admin_id" key.
        assertEquals(ReportHelper.maskPrivateInfo("home9"), reported.get("admin_id"));
    }

    private FamilySignIn signIn;

    private IotCloudStandIn cloud;

    @After
    public void signOut() {
        if (signIn != null) {
            signIn.signOut();
        }
    }

    private String signedInWithAHome() throws Exception {
        signIn = FamilySignIn.signInWithAHome();
        cloud = signIn.cloud;
        return signIn.homeId;
    }

    // Signed in on the cloud stand-in, the owner has shared the home's TV with the account of a phone number;
    // the owner's list of what it shares keeps the member and the member's page lists the TV;
    // unsharing it takes it from the member, removing the member on the member's page closes the page.
    @Test
    public void ownerUnsharesTheTvAndRemovesTheMember() throws Exception {
        String homeId = signedInWithAHome();
        // The TV's devInfo carries P01 and T1, the same ids as the product row inserted below.
        JSONObject tv = JSONObject.parseObject("{\"devId\":\"tv-1\",\"devName\":\"TV\",\"devInfo\":{\"prodId\":\"P01\",\"devType\":\"T1\"}}");
        cloud.devices.get(homeId).add(tv);
        cloud.accounts.put("13800000000", "member-1");
        DeviceListTable product = new DeviceListTable();
        product.setDeviceId("P01");
        product.setDeviceName("TV");
        product.setDeviceTypeId("T1");
        DataBaseApi.insertDevice(Collections.singletonList(product), false);
        assertEquals(0, call(callback -> CommControl.getInstance().getAllHome(true, callback, 3), null));
        assertEquals(0, call(callback -> CommControl.getInstance().getHomeHilinkDevices(true, homeId, callback, 3), null));
        HilinkDeviceEntity device = new HilinkDeviceEntity();
        device.setDeviceId("tv-1");
        MemberInfoEntity byNumber = new MemberInfoEntity();
        byNumber.setAccountId("13800000000");
        // "shareToMember" is the result data call waits for, so answers carrying any other data
        // are ignored.
        assertEquals(0, call(callback -> MemberManager.getInstance().shareResourcesToMembers(
            Collections.singletonList(device), Collections.singletonList(byNumber), 1, callback), "shareToMember"));
        // The member list fills asynchronously after the share, so it is polled instead of read
        // once.
        assertTrue("no member", await(() -> !MemberManager.getInstance().getCurrentMemberList(true).isEmpty()));
        MemberInfoEntity member = MemberManager.getInstance().getCurrentMemberList(true).get(0);
        assertEquals("member-1", member.getUserId());
        // Fetches the shares again, and the next line checks that the member survives that reload.
        assertEquals(0, call(callback -> CommControl.getInstance().getAllShareDevices(homeId, callback, 3), null));
        assertFalse("member lost", MemberManager.getInstance().getCurrentMemberList(true).isEmpty());
        FamilyAndShareDeviceActivity shared = open("FamilyFragment", member);
        // The main looper is idled inside each poll, because the adapter is filled by work posted
        // to the main thread.
        assertTrue("TV not listed", await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return shared.adapter.getCount() == 1;
        }));

        // A finger swipes the TV's row straight sideways and taps the Delete that shows: the TV is unshared.
        android.widget.ListView list = shared.findViewById(R.id.familyandsharedeviceactivity_lv);
        // The touch starts 20 px from the list's right edge, halfway down the first row.
        int x = list.getWidth() - 20;
        int y = list.getChildAt(0).getHeight() / 2;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px, 16 ms apart, carry the finger 300 px left in 160 ms. The up event
        // follows at 176 ms at the same offset.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * step, MotionEvent.ACTION_MOVE, x - 30 * step, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - 300, y, 0));
        // 300 ms of looper time lets the swipe settle before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // A tap at the start point 500 ms later lands where the row's Delete now shows.
        list.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 500, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 550, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue("not unshared", await(() -> cloud.shares.get(homeId).get("member-1").isEmpty()));

        FamilyAndShareDeviceActivity page = open("FamilyFragment", member);
        FamilyAndShareDeviceActivity.removeMemberDirect(page, member);
        assertTrue("not removed", await(page::isFinishing));
        assertTrue(cloud.members.get(homeId).isEmpty());
        // The removal ends the page with the same 90001 as back does.
        assertEquals(90001, shadowOf(page).getResultCode());
    }

    // An invite to another user's home (the owner's phone made it in the cloud) is accepted on the invite
    // page by its share code; the shared home then comes to the member's home list; the member gives the TV back.
    // A stale code is refused by the cloud as no longer valid (100310039), which the page says.
    @Test
    public void memberAcceptsTheInvite() throws Exception {
        signedInWithAHome();
        // The signed-in user's id, stored at sign-in, becomes the invited member's userId and the
        // key of its shares.
        String me = DataBaseApiBase.getInternalStorage("last_id");
        JSONObject ownerHome = JSONObject.parseObject("{\"homeId\":\"home-owner\",\"name\":\"Grandma\",\"role\":\"owner\"}");
        cloud.homes.put("home-owner", ownerHome);
        cloud.homeOwners.put("home-owner", "owner-1");
        cloud.rooms.put("home-owner", new com.alibaba.fastjson.JSONArray());
        cloud.devices.put("home-owner", new com.alibaba.fastjson.JSONArray());
        cloud.devices.get("home-owner").add(JSONObject.parseObject("{\"devId\":\"tv-9\",\"devName\":\"TV\"}"));
        cloud.members.put("home-owner", new com.alibaba.fastjson.JSONArray());
        // An unconfirmed member row (confirmStatus 0) whose valid share code is "code-1".
        JSONObject invited = JSONObject.parseObject("{\"memberId\":\"m9\",\"role\":\"member\",\"confirmStatus\":0,\"shareCode\":\"code-1\"}");
        invited.put("userId", me);
        cloud.members.get("home-owner").add(invited);
        // The TV is already shared to the user; the map for the home is created if it doesn't
        // exist yet.
        cloud.shares.computeIfAbsent("home-owner", key -> new java.util.LinkedHashMap<>())
            .put(me, com.alibaba.fastjson.JSONArray.parseArray("[\"tv-9\"]"));

        // The stale code goes first. Its refusal must leave confirmStatus at 0 before the valid
        // code sets it to 1. Both pages finish.
        for (String code : new String[] {"stale-code", "code-1"}) {
            MemberInviteMqttEntity invite = new MemberInviteMqttEntity();
            invite.setShareCode(code);
            invite.setNickName("Grandson");
            FamilyAndShareDeviceActivity page = open("InviteConfirm", invite);
            page.findViewById(R.id.familyandsharedeviceactivity_accept).performClick();
            assertTrue(code, await(page::isFinishing));
            assertEquals("stale-code".equals(code) ? 0 : 1, (int) invited.getInteger("confirmStatus"));
            if ("stale-code".equals(code)) {
                // The toast is shown asynchronously, so its text is polled.
                String expired = page.getString(R.string.myshare_weixin_loseefficacy);
                assertTrue(await(() -> expired.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            }
        }
        assertEquals("Grandson", invited.getString("name"));
        assertTrue("shared home not listed", await(() -> {
            // Reads the local home list of the signed-in user and looks for the owner's home with
            // the member role.
            for (HomeInfoTable home : DataBaseApi.getHomeInfo(me)) {
                if ("home-owner".equals(home.getHomeId()) && "member".equals(home.getRole())) {
                    return true;
                }
            }
            return false;
        }));

        // The member gives the TV back (the shared-home page's swipe-delete calls this with the member's ids).
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-9");
        // Gives the TV back by the user id and the member id "m9" in the owner's home.
        assertEquals(0, call(callback -> MemberManager.getInstance().unshareDevicesFromMemberById(me, "m9",
            "home-owner", Collections.singletonList(tv), callback), null));
        assertTrue(cloud.shares.get("home-owner").get(me).isEmpty());
    }
}
