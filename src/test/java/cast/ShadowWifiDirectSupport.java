package cast;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Robolectric's Wi-Fi host as a phone with Wi-Fi Direct: its shadow leaves isP2pSupported to the framework,
 * which asks a Wi-Fi service that is absent here and answers no.
 */
@Implements(WifiManager.class)
public class ShadowWifiDirectSupport extends ShadowWifiManager {
    @Implementation
    protected boolean isP2pSupported() {
        return true;
    }
}
