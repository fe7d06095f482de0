/*
 * Handles network messages on the looper it was built with, passing changed capabilities to
 * NetworkMonitor and turning a loss into an availability update.
 */
package app.core.util;

import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Network event handler
 */
public class NetworkEventHandler extends Handler {
    public final NetworkMonitor monitor;

    public NetworkEventHandler(NetworkMonitor monitor, Looper looper) {
        super(looper);
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // capabilities changed
            case 3:
                TvLogger.logDebug(NetworkMonitor.TAG, "network capabilites change");
                // A code-3 message whose obj is not NetworkCapabilities is dropped.
                if (msg.obj instanceof NetworkCapabilities) {
                    NetworkCapabilities evt = (NetworkCapabilities) msg.obj;
                    NetworkMonitor.onCapabilitiesChanged(monitor, evt);
                }
                break;
            // network lost
            case 2:
                TvLogger.logDebug(NetworkMonitor.TAG, "network lost");
                // The flag is cleared and notifyAvailable runs only when the monitor was
                // available, so repeated losses notify once.
                if (NetworkMonitor.isAvailable(monitor)) {
                    NetworkMonitor.setAvailable(monitor, false);
                    NetworkMonitor.notifyAvailable(monitor);
                }
                break;
        }
    }

}
