/*
 * Builds FamilyActivity under Robolectric after storing the account state flag as "1" (signed in)
 * or "0" (signed out), and checks which of the pager and the sign-in layout is visible. In the
 * signed-in test, clicks on the two tabs move the pager and its selected state. The message
 * button's started intent is read back through the shadow rather than launched.
 */
package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The family page has received and shared tabs and the message centre; signed out it asks to sign in. */
@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {
    // Signed in, the tabs switch the pages and the message button opens the family messages.
    @Test
    public void tabsSwitchPagesAndMessagesOpen() {
        // Stored before the activity is built, because visibility is checked right after setup()
        // with no later change of state.
        DataBaseApiBase.setInternalStorage(DataBaseApiBase.HW_ACCOUNT_STATE, "1");
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        ViewPager pager = family.findViewById(R.id.activity_family_vg);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, family.findViewById(R.id.family_not_login_layout).getVisibility());

        // This tab maps to pager item 1. The main looper is idled so that the posted page switch
        // runs before the assertions.
        family.findViewById(R.id.family_radiobutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(family.findViewById(R.id.family_radiobutton).isSelected());
        assertFalse(family.findViewById(R.id.family_radiobutton_record).isSelected());
        // The record tab maps back to item 0.
        family.findViewById(R.id.family_radiobutton_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(family.findViewById(R.id.family_radiobutton_record).isSelected());

        family.findViewById(R.id.message_center_layout).performClick();
        // The started intent is only recorded by the shadow, so its extras can be read here.
        Intent messages = shadowOf(family).getNextStartedActivity();
        assertEquals(MessageCenterDetailActivity.class.getName(), messages.getComponent().getClassName());
        // Both extras are compared as strings: type "1" and subId "1000".
        assertEquals("1", messages.getStringExtra("type"));
        assertEquals("1000", messages.getStringExtra("subId"));
    }

    @Test
    public void signedOutShowsTheSignInPage() {
        // "0" is the signed-out state.
        DataBaseApiBase.setInternalStorage(DataBaseApiBase.HW_ACCOUNT_STATE, "0");
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class).setup().get();

        // The mirror of the signed-in case: the sign-in layout shows and the pager is gone.
        assertEquals(View.VISIBLE, family.findViewById(R.id.family_not_login_layout).getVisibility());
        assertEquals(View.GONE, family.findViewById(R.id.activity_family_vg).getVisibility());
    }
}
