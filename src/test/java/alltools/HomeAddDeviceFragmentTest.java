/*
 * Hosts the no-device card in a bare FragmentActivity and reads its loading and no-network layouts
 * after the main looper drains. Network state comes from Robolectric's shadow ConnectivityManager:
 * clearing the active network info makes the device look offline, and putting the saved info back
 * brings it online again. The last test drives the host through pause, stop, restart and resume,
 * to check that the card looks at connectivity again when it comes back to the front.
 */
package alltools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * No-device card: without a network the card shows the no-network state; with a network but no
 * signed-in account it shows the loading state.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAddDeviceFragmentTest {
    /**
     * commitNow attaches the fragment synchronously, and the idle runs whatever its creation
     * posted, so callers can read the layouts at once.
     */
    private static HomeAddDeviceFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeAddDeviceFragment fragment = new HomeAddDeviceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    // Signed out, the card waits in its loading state
    @Test
    public void signedOutTheCardIsLoading() {
        HomeAddDeviceFragment fragment = show();
        // No network change is made here, so the shadow's default active network info stays in
        // place.
        assertEquals(View.VISIBLE, fragment.mLoadingLayout.getVisibility());
        assertEquals(View.GONE, fragment.mNoNetworkLayout.getVisibility());
    }

    @Test
    public void withoutANetworkTheCardSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info is the offline case; it is set before show() so that the card's
        // first check already sees it.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeAddDeviceFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.mNoNetworkLayout.getVisibility());
        assertEquals(View.GONE, fragment.mLoadingLayout.getVisibility());
    }

    // Offline, the user opens the network settings, turns Wi-Fi on and comes back: the card leaves its
    // no-network state
    @Test
    public void backFromTheNetworkSettingsOnlineTheCardLeavesTheNoNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before it is cleared, so the same online info can be restored later.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        HomeAddDeviceFragment fragment = new HomeAddDeviceFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.mNoNetworkLayout.getVisibility());

        // The network comes back only while the host is stopped, so the card can only notice it on
        // the way back through restart and resume.
        controller.pause().stop();
        shadowOf(manager).setActiveNetworkInfo(online);
        controller.restart().resume();
        // Moves the main looper's clock forward ten seconds, so delayed work posted on resume also
        // runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(View.GONE, fragment.mNoNetworkLayout.getVisibility());
    }
}
