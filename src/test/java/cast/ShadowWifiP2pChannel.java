package cast;

import android.net.wifi.p2p.WifiP2pManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's Wi-Fi P2P host: the channel its shadow hands out has no connection to a P2P service, so closing
 * it in the framework fails; here a closed channel is only marked closed.
 */
@Implements(WifiP2pManager.Channel.class)
public class ShadowWifiP2pChannel {
    public boolean closed;

    @Implementation
    protected void close() {
        closed = true;
    }
}
