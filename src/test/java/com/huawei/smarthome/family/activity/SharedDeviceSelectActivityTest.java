/*
 * Checks the device-choice step of sharing. open starts the page with the two TVs from tvs and a
 * caller name in from. Select-all and OK then decide what, if anything, is started next. From
 * "MainActivity" the member choice opens with the picked devices, and a second select-all empties
 * the pick. From an unknown caller the member choice is never started.
 */
package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** TVs picked for sharing from the main screen go on to the member choice. */
@RunWith(RobolectricTestRunner.class)
public class SharedDeviceSelectActivityTest {
    /**
     * Two TVs, each with an id, a name and a room, so the list has rows to select.
     */
    private static ArrayList<HilinkDeviceEntity> tvs() {
        ArrayList<HilinkDeviceEntity> devices = new ArrayList<>();
        for (String id : new String[] {"tv-1", "tv-2"}) {
            HilinkDeviceEntity device = new HilinkDeviceEntity();
            device.setDeviceId(id);
            device.setDevName("TV " + id);
            device.setRoomName("Living room");
            devices.add(device);
        }
        return devices;
    }

    /**
     * from names the caller; the tests show OK only leads to the member choice when it is
     * "MainActivity".
     */
    private static SharedDeviceSelectActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedDeviceSelectActivity.class)
            .putExtra("deviceList", tvs()).putExtra("from", from);
        return Robolectric.buildActivity(SharedDeviceSelectActivity.class, intent).setup().get();
    }

    // Select all, OK: the member choice gets both TVs to share.
    @Test
    public void selectedTvsGoToTheMemberChoice() {
        SharedDeviceSelectActivity select = open("MainActivity");

        select.findViewById(R.id.device_shared_rl_selset_all).performClick();
        select.findViewById(R.id.device_shared_rl_ok).performClick();
        // Runs posted main-looper work so any start queued by OK is recorded before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ChoiceSharedMemberActivity.class.getName(), next.getComponent().getClassName());
        // The member choice is told "share", not the caller name this page received.
        assertEquals("share", next.getStringExtra("from"));
        List<?> picked = (List<?>) next.getSerializableExtra("selecteddevices");
        assertEquals(2, picked.size());
    }

    @Test
    public void selectAllTwiceClearsAndAnUnknownCallerGoesNowhere() {
        SharedDeviceSelectActivity select = open("MainActivity");
        select.findViewById(R.id.device_shared_rl_selset_all).performClick();
        // The second select-all clears the pick; OK still opens the member choice, but with an
        // empty list.
        select.findViewById(R.id.device_shared_rl_selset_all).performClick();
        select.findViewById(R.id.device_shared_rl_ok).performClick();
        List<?> picked = (List<?>) shadowOf(select).getNextStartedActivity().getSerializableExtra("selecteddevices");
        assertEquals(0, picked.size());

        SharedDeviceSelectActivity other = open("Elsewhere");
        other.findViewById(R.id.device_shared_rl_selset_all).performClick();
        other.findViewById(R.id.device_shared_rl_ok).performClick();
        // Screens other tests left running may start theirs; none of the started ones is the sharing page.
        for (Intent started = shadowOf(other).getNextStartedActivity(); started != null;
                started = shadowOf(other).getNextStartedActivity()) {
            // Drains every recorded start, since earlier screens may have queued theirs, and
            // rejects any that is the member choice.
            assertNotEquals(ChoiceSharedMemberActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
