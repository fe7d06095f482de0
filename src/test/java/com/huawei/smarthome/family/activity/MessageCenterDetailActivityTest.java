package com.huawei.smarthome.family.activity;

import static com.huawei.smarthome.family.activity.FamilySignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.http.HttpService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belderel.R;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * On the cloud stand-in: another account shares its TV with the signed-in user; the cloud's invite
 * reaches the user's message centre, whose card opens the invite page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterDetailActivityTest {
    /**
     * Stays null if signInWithAHome throws, which is why signOut checks it first.
     */
    private FamilySignIn signIn;

    @After
    public void signOut() {
        if (signIn != null) {
            signIn.signOut();
        }
    }

    /** A request of the owner's phone (its own cloud token) to the cloud stand-in; gives the answer's JSON. */
    private String asOwner(String method, String path, String json) throws Exception {
        Request request = new Request.Builder()
            .url("https://127.0.0.1:" + signIn.cloud.getPort() + path)
            .header("Authorization", "owner-token")
            .method(method, RequestBody.create(HttpService.JSON_TYPE, json))
            .build();
        // Closing the response in try-with-resources releases the connection even when the
        // assertion fails. The path is the assertion message, so a failing call names its
        // endpoint.
        try (Response response = HttpService.client.newCall(request).execute()) {
            assertTrue(path, response.isSuccessful());
            return response.body().string();
        }
    }

    /** The first row of the list, laid out on a phone screen. */
    private static View row(RecyclerView list) {
        // Runs queued main-looper work first, such as adapter updates posted after the data
        // arrives, so the list is not measured while still empty.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is measured and laid out at an exact 1080x1920 here. Without this,
        // findViewHolderForAdapterPosition(0) has no laid-out holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Callers call row again after each change instead of keeping this view, because the
        // holder may be rebound or replaced.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    // The owner (13700000000) shares the TV of "Grandma" with the user; the family page's message button
    // shows the invite, its card opens the invite page, which accepts it in the cloud. Delete with nothing checked
    // (the long-pressed card unchecked) only leaves multi-select; the checked invite is deleted in the cloud.
    @Test
    public void inviteFromTheMessageCentreIsAccepted() throws Exception {
        signIn = FamilySignIn.signInWithAHome();
        IotCloudStandIn cloud = signIn.cloud;
        String me = DataBaseApiBase.getInternalStorage("last_id");
        // Both maps resolve the owner's token and phone number to owner-1, so they must be filled
        // before the first asOwner call.
        cloud.tokens.put("owner-token", "owner-1");
        cloud.accounts.put("13700000000", "owner-1");
        // The id from the create answer is reused in the device and share paths.
        String homeId = JSONObject.parseObject(asOwner("POST", "/userApp/v1.2.0/homes", "{\"name\":\"Grandma\"}"))
            .getString("homeId");
        asOwner("POST", "/userApp/v1.2.0/homes/" + homeId + "/devices", "{\"devId\":\"tv-9\",\"devName\":\"TV\"}");
        asOwner("POST", "/home-manager/v1/homes/" + homeId + "/shareDevice", "{\"userIds\":[\"" + me
            + "\"],\"resources\":[{\"resourceType\":\"DEVICE\",\"resourceId\":\"tv-9\"}]}");

        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        // The message button's red dot is the first sign that the family page has seen the new
        // invite.
        assertTrue("no new message", await(() -> family.messageRedDot.getVisibility() == View.VISIBLE));
        family.findViewById(R.id.message_center_layout).performClick();
        // The click only records the intent; the message centre is built from it.
        Intent open = shadowOf(family).getNextStartedActivity();
        MessageCenterDetailActivity messages =
            Robolectric.buildActivity(MessageCenterDetailActivity.class, open).setup().get();
        assertTrue("no invite", await(() -> messages.messageList.size() == 1));
        assertTrue(cloud.messages.get(me).getJSONObject(0).getBooleanValue("read"));
        RecyclerView list = messages.recyclerView;
        View card = row(list);
        assertEquals(messages.getString(R.string.message_center_detail_confirm_invite),
            String.valueOf(((TextView) card.findViewById(R.id.msg_jump_text)).getText()));

        card.findViewById(R.id.msg_card_bottom_text_jump_layout).performClick();
        // The invite page is started for a result. Its flag_from and serialized datas tell it
        // which invite to confirm.
        ShadowActivity.IntentForResult invitePage = shadowOf(messages).getNextStartedActivityForResult();
        assertEquals(1000, invitePage.requestCode);
        assertEquals("InviteConfirm", invitePage.intent.getStringExtra("flag_from"));
        MemberInviteMqttEntity invite = (MemberInviteMqttEntity) invitePage.intent.getSerializableExtra("datas");
        JSONObject member = cloud.members.get(homeId).getJSONObject(0);
        // The share code passed to the page must equal the one stored on the home's member entry,
        // which ties the page to this invite.
        assertEquals(member.getString("shareCode"), invite.getShareCode());
        FamilyAndShareDeviceActivity accept =
            Robolectric.buildActivity(FamilyAndShareDeviceActivity.class, invitePage.intent).setup().get();
        accept.findViewById(R.id.familyandsharedeviceactivity_accept).performClick();
        // The accept page finishes once acceptance is done; only then is confirmStatus read from
        // member.
        assertTrue("not accepted", await(accept::isFinishing));
        assertEquals(1, (int) member.getInteger("confirmStatus"));

        // A long press enters multi-select with the pressed card already checked.
        row(list).findViewById(R.id.msg_card_bottom_text_jump_layout).performLongClick();
        assertEquals(View.VISIBLE, messages.deleteMultiLayout.getVisibility());
        CheckBox box = row(list).findViewById(R.id.msg_checkbox);
        assertTrue(box.isChecked());
        // The box is marked pressed around the click so that it is handled as a touch, which
        // unchecks it.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        // With nothing checked, delete only closes multi-select: the layout goes and the cloud
        // still holds its one message.
        messages.findViewById(R.id.delete_message_btn).performClick();
        assertEquals(View.GONE, messages.deleteMultiLayout.getVisibility());
        assertEquals(1, cloud.messages.get(me).size());
        // This time the long-pressed card stays checked, so delete removes it locally and in the
        // cloud, and the empty tip shows.
        row(list).findViewById(R.id.msg_card_bottom_text_jump_layout).performLongClick();
        messages.findViewById(R.id.delete_message_btn).performClick();
        assertTrue("not deleted", await(() -> messages.noneTip.getVisibility() == View.VISIBLE));
        assertTrue(messages.messageList.isEmpty());
        assertEquals(new JSONArray(), cloud.messages.get(me));
    }
}
