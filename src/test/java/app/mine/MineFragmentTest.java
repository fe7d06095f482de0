/*
 * Opens the main screen's page 2 and clicks its list rows by their visible titles, checking the
 * intent each row starts: family, my QR code with the default user name, settings and help.
 * clickRow finds the row by its title text, clicks it through the ListView, idles the main looper
 * and returns the next started intent, or null. Rows clicked within a second of the last accepted
 * click are dropped, so each click first sleeps 1.1 s, and a repeat without that pause starts
 * nothing. Without a signed-in account the avatar starts nothing.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.belderel.mine.HelpAndCustomerActivity;
import com.huawei.belderel.mine.SettingsActivity;
import com.huawei.smarthome.family.activity.FamilyActivity;
import com.huawei.smarthome.family.activity.ShowMyQrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab of the main screen lists family, my QR code, settings and help, and opens each. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static Intent clickRow(MainActivity main, String label) throws InterruptedException {
        // The usual click pauses first, so it never falls within a second of the previous accepted
        // one.
        return clickRow(main, label, true);
    }

    /** A row taken within a second of the last accepted one is dropped; wait is the user's pause. */
    private static Intent clickRow(MainActivity main, String label, boolean wait) throws InterruptedException {
        if (wait) {
            // 1100 ms is the one-second window plus a margin, and it is real time passing, not
            // looper time.
            Thread.sleep(1100);
        }
        ListView list = main.findViewById(R.id.item_list);
        // Only rows laid out as children are searched, so a label off screen ends in the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.title);
            if (name != null && label.equals(String.valueOf(name.getText()))) {
                // The click needs the adapter position and id; getPositionForView maps the child
                // to its position, which differs from the child index once the list is scrolled.
                int position = list.getPositionForView(list.getChildAt(i));
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Idling runs any work the click queued on the main looper before the started
                // intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                // Null when the click started nothing; the throttle and avatar checks rely on
                // that.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + label);
    }

    // The Me tab's rows open their pages.
    @Test
    public void meTabRowsOpenTheirPagesOncePerSecond() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchToPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops intents started while opening the page, so each clickRow reads only its own
        // click's intent.
        shadowOf(main).clearNextStartedActivities();

        assertEquals(FamilyActivity.class.getName(),
            clickRow(main, main.getString(R.string.belnevex_family_member)).getComponent().getClassName());
        Intent qr = clickRow(main, main.getString(R.string.smarthome_family_my_qrcode));
        assertEquals(ShowMyQrActivity.class.getName(), qr.getComponent().getClassName());
        // With no account signed in, the QR page gets the default user name string under
        // USER_NAME.
        assertEquals(main.getString(R.string.default_user_name), qr.getStringExtra("USER_NAME"));
        assertEquals(SettingsActivity.class.getName(),
            clickRow(main, main.getString(R.string.belnevex_settings)).getComponent().getClassName());
        assertEquals(HelpAndCustomerActivity.class.getName(),
            clickRow(main, main.getString(R.string.help_and_customer)).getComponent().getClassName());
        // Settings again with no pause, right after the help click, so it falls inside the
        // one-second window and starts nothing.
        assertNull(clickRow(main, main.getString(R.string.belnevex_settings), false));

        // Without a signed-in account the avatar opens nothing.
        main.findViewById(R.id.person_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar click, after idling, leaves no started intent.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
