/*
 * Turns ConnectivityManager callbacks into messages for the handler from
 * NetworkMonitor.getHandler, so they are handled on that handler's looper rather than on the
 * callback thread.
 */
package app.core.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Message;

/**
 * Network change callback
 */
public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkChangeCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Posts the new network capabilities to the monitor's handler.
     * @param nw Connected network.
     * @param networkCapabilities Network parameters.
     */
    @Override
    public void onCapabilitiesChanged(Network nw, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(nw, networkCapabilities);
        // Code 3 carries the new capabilities in obj, while onLost sends code 2 with no payload.
        Message message = NetworkMonitor.getHandler(monitor).obtainMessage(3);
        message.obj = networkCapabilities;
        NetworkMonitor.getHandler(monitor).sendMessage(message);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        NetworkMonitor.getHandler(monitor).sendEmptyMessage(2);
    }
}
