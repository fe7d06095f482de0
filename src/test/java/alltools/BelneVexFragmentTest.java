/*
 * Runs the app's main screen under Robolectric, puts one device into the header fragment as both
 * its only listed device and its current device, taps the second bottom-navigation item and drains
 * the main looper. It then checks that the current device reported through BelneVexUtils is still
 * that same object and that the list was not added to. The current device is set through a static
 * call, so the after-hook clears it.
 */
package alltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * TV header: showing the header again (the Discover tab) keeps the home's TV as the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class BelneVexFragmentTest {
    /**
     * Runs after each test, so the device set here does not carry over into other tests in the
     * same process.
     */
    @After
    public void clearCurrentTv() {
        BelneVexUtils.setCurrentBelneVex(null);
    }

    // After a visit to Discover the current TV is still the home's TV
    @Test
    public void discoverKeepsTheCurrentTv() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the work that the activity's start-up queued, so the fields written next are set
        // after that work has run.
        shadowOf(Looper.getMainLooper()).idle();
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        BelneVexFragment header = activity.deviceInfoFragment;
        // The fields are written directly, with one device in the list and the same instance as
        // current; assertSame below checks identity, not an equal copy.
        header.mDevices = new ArrayList<>();
        header.mDevices.add(tv);
        header.mCurrentDevice = tv;

        ViewGroup tabs = activity.findViewById(R.id.main_bottom_navigation);
        // Child 1 is the second item of the bottom navigation; the click's effects are posted,
        // hence the idle that follows.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(tv, BelneVexUtils.getCurrentBelneVex());
        // A size of 1 shows the tab switch left the planted list as it was.
        assertEquals(1, header.mDevices.size());
    }
}
