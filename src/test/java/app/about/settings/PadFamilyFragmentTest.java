/*
 * Adds the pad's family pane to a bare FragmentActivity and clicks its two tab buttons in turn,
 * checking the ViewPager page and which button is selected after each click. It then clicks the
 * message area and reads the intent the host was asked to start. All the steps run in order on one
 * pane, so the second tab's assertions also show that the first tab was deselected.
 */
package app.about.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.huawei.belderel.R;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pad's family pane has the received and shared tabs and opens the family messages. */
@RunWith(RobolectricTestRunner.class)
public class PadFamilyFragmentTest {
    // Tabs switch the pane's pages; the message button opens the family message list.
    @Test
    public void tabsSwitchPagesAndMessagesOpen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PadFamilyFragment pane = new PadFamilyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pane).commitNow();
        View root = pane.getView();
        ViewPager pager = root.findViewById(R.id.activity_family_vg);

        // The main looper is idled after each click, so any posted page change lands before the
        // pager is read.
        root.findViewById(R.id.family_radiobutton_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(root.findViewById(R.id.family_radiobutton_record).isSelected());
        // Switching to the second button must move the pager to page 1 and clear the first
        // button's selection.
        root.findViewById(R.id.family_radiobutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(root.findViewById(R.id.family_radiobutton).isSelected());
        assertFalse(root.findViewById(R.id.family_radiobutton_record).isSelected());

        root.findViewById(R.id.message_center_layout).performClick();
        // Robolectric records started activities instead of launching them; the next one should be
        // the message screen's intent, which carries subId as a string extra.
        Intent messages = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageCenterDetailActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("1000", messages.getStringExtra("subId"));
    }
}
