package com.huawei.smarthome.family.activity;

import static com.huawei.smarthome.family.activity.FamilySignIn.await;
import static com.huawei.smarthome.family.activity.FamilySignIn.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.deeplink.member.MemberManager;
import app.family.adapter.MemberSelectAdapter;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belderel.R;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import java.util.Collections;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** With TVs picked, a member is added by phone number or by scanning the member's QR code. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceSharedMemberActivityTest {
    // The member choice hands the picked TVs to the phone-number page and opens the scanner.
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

        // The page's own add entries.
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

    // Deselecting all after selecting all leaves no member picked.
    @Test
    public void deselectAllClearsTheSelection() {
        List<Object> members = new ArrayList<>(Collections.nCopies(2, new MemberInfoEntity()));
        MemberSelectAdapter adapter = new MemberSelectAdapter(RuntimeEnvironment.getApplication(), members);
        adapter.selectAll(true);
        adapter.selectAll(false);
        assertEquals(0, adapter.selectedCount);
        assertTrue(adapter.getSelectedIds().isEmpty());
    }

    private FamilySignIn signIn;

    @After
    public void signOut() {
        if (signIn != null) {
            signIn.signOut();
        }
        DataBaseApiBase.setInternalStorage("last_id", ""); // signed out for the next test
    }

    // Signed in on the cloud stand-in with a home, two TVs and a member (added by phone number with the first
    // TV), the member choice shares the second TV with that member after the confirm dialog.
    @Test
    public void pickedTvIsSharedWithAMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn = FamilySignIn.signInWithAHome();
        IotCloudStandIn cloud = signIn.cloud;
        String homeId = signIn.homeId;
        cloud.devices.get(homeId).add(JSONObject.parseObject("{\"devId\":\"tv-1\",\"devName\":\"TV 1\"}"));
        cloud.devices.get(homeId).add(JSONObject.parseObject("{\"devId\":\"tv-2\",\"devName\":\"TV 2\"}"));
        cloud.accounts.put("13800000000", "member-1");
        HilinkDeviceEntity first = new HilinkDeviceEntity();
        first.setDeviceId("tv-1");
        MemberInfoEntity byNumber = new MemberInfoEntity();
        byNumber.setAccountId("13800000000");
        assertEquals(0, call(callback -> MemberManager.getInstance().shareResourcesToMembers(
            Collections.singletonList(first), Collections.singletonList(byNumber), 1, callback), "shareToMember"));
        MemberInfoEntity member = JSONObject.toJavaObject(cloud.members.get(homeId).getJSONObject(0), MemberInfoEntity.class);

        HilinkDeviceEntity second = new HilinkDeviceEntity();
        second.setDeviceId("tv-2");
        second.setDevName("TV 2");
        ArrayList<HilinkDeviceEntity> picked = new ArrayList<>();
        picked.add(second);
        Intent intent = new Intent(app, ChoiceSharedMemberActivity.class)
            .putExtra("selecteddevices", picked).putExtra("from", "share");
        ChoiceSharedMemberActivity choice = Robolectric.buildActivity(ChoiceSharedMemberActivity.class, intent)
            .setup().get();
        choice.showShareDialog(Collections.singletonList(member));
        // The dialog puts its OK button in the row (horizontal or vertical) the texts fit.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.View ok = dialog.findViewById(R.id.base_custom_dialog_btn_ok_vertical);
        (ok != null && ok.hasOnClickListeners() ? ok : dialog.findViewById(R.id.base_custom_dialog_btn_ok)).performClick();

        assertTrue("not shared", await(() -> cloud.shares.get(homeId).get("member-1").size() == 2));
        assertEquals("[\"tv-1\",\"tv-2\"]", cloud.shares.get(homeId).get("member-1").toJSONString());
        assertEquals(1, cloud.members.get(homeId).size());
    }
}
