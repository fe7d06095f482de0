/*
 * Checks that the version page, attached to a bare activity, shows the installed version name
 * inside its formatted label with the status mark invisible. It then checks that a click on the
 * check button, once the main looper's queued work has run, posts no event under the "app_version"
 * key, opens no dialog and leaves the mark invisible.
 */
package app.about.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.bus.KeyedEventBus;

import com.huawei.belderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The version page shows the installed version; a manual check against the store finds no update. */
@RunWith(RobolectricTestRunner.class)
public class VersionFragmentTest {
    // Check for updates: the store answers "no update", nothing is offered and the new-version mark stays off.
    @Test
    public void manualCheckFindsNoUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // An installed app has a version name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        // Collects the key of every event the subscriber receives; only the count is checked, so
        // any key reaching it fails the test.
        List<String> events = new ArrayList<>();
        KeyedEventBus.Subscriber subscriber = event -> events.add(event.key);
        // Registered before the fragment exists, so an event posted while the page is created or
        // clicked is also recorded.
        KeyedEventBus.register(subscriber, 2, "app_version");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VersionFragment fragment = new VersionFragment();
        // commitNow attaches the fragment synchronously, so getView on the next line returns the
        // created view rather than null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();

        assertEquals(String.format(activity.getString(R.string.belnevex_current_version), "1.0.0"),
            String.valueOf(((TextView) page.findViewById(R.id.mine_current_version_code)).getText()));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.mine_current_version_status).getVisibility());

        page.findViewById(R.id.mine_check_version).performClick();
        // Runs the work the click posted to the main thread; without it the assertions below would
        // run before any answer arrived.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, events.size());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.mine_current_version_status).getVisibility());
        // Reached only when every assertion passes; a failing one leaves the subscriber
        // registered.
        KeyedEventBus.unregister(subscriber);
    }
}
