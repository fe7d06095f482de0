package alltools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * HOME-7 no-device card: without a network the card shows the no-network state; with a network but no
 * signed-in account it shows the loading state.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAddDeviceFragmentTest {
    private static HomeAddDeviceFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeAddDeviceFragment fragment = new HomeAddDeviceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    // HOME-7: signed out, the card waits in its loading state
    @Test
    public void signedOutTheCardIsLoading() {
        HomeAddDeviceFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.mLoadingLayout.getVisibility());
        assertEquals(View.GONE, fragment.mNoNetworkLayout.getVisibility());
    }

    @Test
    public void withoutANetworkTheCardSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeAddDeviceFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.mNoNetworkLayout.getVisibility());
        assertEquals(View.GONE, fragment.mLoadingLayout.getVisibility());
    }
}
