package cast;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Robolectric's Wi-Fi host for the start command: the phone's Wi-Fi has Wi-Fi Direct once its wifidirect step says
 * so; until then it answers no, as the framework does here (it asks a Wi-Fi service that is absent).
 */
@Implements(WifiManager.class)
public class ShadowSwitchedWifiDirect extends ShadowWifiManager {
    public static boolean supported;

    @Implementation
    protected boolean isP2pSupported() {
        return supported;
    }
}
