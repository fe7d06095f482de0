package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belderel.R;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.StandIns;

/**
 * Move the TV to a room: a room the home does not have yet is made in the cloud and the TV moved
 * into it; with no current home the move is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyLocationActivityTest {
    private IotCloudStandIn cloud;

    @Before
    public void cloudWithTheTv() throws Exception {
        StandIns.masterKey();
        cloud = StandIns.cloud(8883);
        StandIns.iotLogin("owner-1", "topic-1");
        StandIns.hmsLogin("owner-1", "at-owner-1");
        // Signed in to HUAWEI ID, as the sign-in leaves it: the app's resume does not sign in anew (another account
        // id would clear this one's data).
        DataBaseApiBase.setHmsLoginState(1);
        cloud.tokens.put(DataBaseApiBase.getAccessToken(), "owner-1");
        cloud.addTv("home-1", "tv-1", "TV", "{}", "02:00:00:00:00:01");
    }

    @After
    public void stopCloud() {
        cloud.stop();
        DataBaseApiBase.setInternalStorage(DataBaseApiBase.CUR_HOMEID, "");
        DataBaseApiBase.setHmsLoginState(-8);
        StandIns.signOut();
        StandIns.dropMasterKey();
    }

    /** The room page of the TV with the row of that room tapped. */
    private static ModifyLocationActivity tapRoom(String room, String homeId) {
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        tv.setDevName("TV");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyLocationActivity.class)
            .putExtra("key_device_to_setting", tv);
        ModifyLocationActivity activity = Robolectric.buildActivity(ModifyLocationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.setting_location_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TvSettingsRig.shows(list.getChildAt(i), room)) {
                list.getChildAt(i).performClick();
            }
        }
        // Screens other tests of this JVM left running may reset the current home on their sign-out.
        DataBaseApiBase.setInternalStorage(DataBaseApiBase.CUR_HOMEID, homeId);
        return activity;
    }

    // The TV goes to the Study, which the home gets on the way
    @Test
    public void theTvMovesToANewRoom() {
        ModifyLocationActivity activity = tapRoom("Study", "home-1");
        activity.findViewById(R.id.btnOk).performClick();
        assertTrue(TvSettingsRig.settleUntil(activity::isFinishing));

        JSONObject study = cloud.rooms.get("home-1").getJSONObject(0);
        assertEquals("Study", study.getString("name"));
        JSONObject tv = cloud.devices.get("home-1").getJSONObject(0);
        assertEquals("Study", tv.getString("roomName"));
        assertEquals(study.getLongValue("id"), tv.getLongValue("roomId"));
        assertEquals(2, shadowOf(activity).getResultCode());
        HilinkDeviceEntity moved = (HilinkDeviceEntity) shadowOf(activity).getResultIntent()
            .getSerializableExtra("key_device_to_setting");
        assertEquals("Study", moved.getRoomName());
    }

    @Test
    public void withNoCurrentHomeNothingIsSent() {
        ModifyLocationActivity activity = tapRoom("Study", "");
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btnOk).performClick();
        // The code's answer is a toast (ToastUtil builds it; its text is not readable on this SDK).
        assertTrue(TvSettingsRig.settleUntil(() -> ShadowToast.shownToastCount() > toasts));

        assertFalse(activity.isFinishing());
        assertTrue(cloud.rooms.get("home-1").isEmpty());
        assertNull(cloud.devices.get("home-1").getJSONObject(0).getString("roomName"));
    }
}
