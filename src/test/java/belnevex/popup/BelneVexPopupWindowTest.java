/*
 * The test opens a real MainActivity and builds a BelneVexPopupWindow for one TV, so the adapter
 * holds 2 rows: the device at 0 and the add row at 1. Position 1 is clicked directly. When the
 * callback wraps a BelneVexFragment whose mActivity is the host, the click starts
 * MineQuickAddDeviceActivity. With no callback nothing is started. In both cases the popup must no
 * longer be showing.
 */
package belnevex.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import alltools.BelneVexFragment;
import alltools.PresenterCallback;

import com.huawei.belderel.activity.MainActivity;
import com.huawei.belderel.mine.MineQuickAddDeviceActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Device popup of the TV card: one row a device and a trailing add row; the add row opens quick
 * add and closes the popup; a popup with no callback only closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BelneVexPopupWindowTest {
    /**
     * A device with only a name and an id, which is enough to fill one row.
     */
    private static HilinkDeviceEntity tv() {
        HilinkDeviceEntity entity = new HilinkDeviceEntity();
        entity.setDevName("Living room TV");
        entity.setDeviceId("tv-1");
        return entity;
    }

    @Test
    public void addRowOpensQuickAdd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing the activities MainActivity started during setup means getNextStartedActivity
        // below sees only what the click starts.
        shadowOf(activity).clearNextStartedActivities();
        BelneVexFragment fragment = new BelneVexFragment();
        // The fragment is never added to a fragment manager; its mActivity field is set directly
        // to the host.
        fragment.mActivity = activity;
        BelneVexPopupWindow popup = new BelneVexPopupWindow(activity, Collections.singletonList(tv()));
        popup.callback = new PresenterCallback(fragment);
        // 1 device row + 1 add row = 2.
        assertEquals(2, popup.deviceList.getAdapter().getCount());

        // A null view, position 1 and id 1 target the add row.
        popup.deviceList.performItemClick(null, 1, 1L);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineQuickAddDeviceActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(popup.isShowing());
    }

    @Test
    public void withoutCallbackAClickOnlyCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        BelneVexPopupWindow popup = new BelneVexPopupWindow(activity, Collections.singletonList(tv()));

        popup.deviceList.performItemClick(null, 1, 1L);

        // Null means the click started nothing after the clear.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(popup.isShowing());
    }
}
