/*
 * Tracks whether the default network is validated and whether it is Wi-Fi or mobile, and pushes
 * changes to registered listeners. A lazily created singleton reads the current state once, then
 * registers a default-network callback. The static helpers that take an instance update that
 * state. onCapabilitiesChanged flips the fields and notifies listeners only when a value actually
 * differs from the stored one. A separate static check reports whether mobile data alone is
 * connected.
 */
package app.core.util;

import static app.core.util.TvLogger.logDebug;
import static app.log.Helpers.newConcurrentSet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Set;

/**
 * monitor network status
 */
public class NetworkMonitor {
    public static final String TAG = NetworkMonitor.class.getSimpleName();

    public static NetworkMonitor instance;

    /**
     * Listeners notified by notifyAvailable and notifyNetworkType; null entries are skipped during
     * iteration.
     */
    public final Set<NetworkListener> listeners = newConcurrentSet(4, 0.9f, 1);

    /**
     * True only when the default network reports NET_CAPABILITY_VALIDATED. It is volatile so
     * readers on other threads see the latest write without taking a lock.
     */
    public volatile boolean available;

    // 0: none, 1: mobile data, 2: wifi
    public volatile int networkType = 0;

    /**
     * Built with this monitor and registered as the default-network callback at the end of the
     * constructor.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new NetworkChangeCallback(this);

    public Handler handler;

    public HandlerThread handlerThread;

    public NetworkMonitor() {
        handlerThread = new HandlerThread("network_handler");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        handler = new NetworkEventHandler(this, handlerThread.getLooper());
        logDebug(TAG, "network init");
        // Seeds available and networkType before the callback is registered, so later capability
        // events are compared against real state rather than the defaults.
        initNetwork();
        Object connectivityService = AppContextHolder.INSTANCE.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityService instanceof ConnectivityManager) {
            ((ConnectivityManager) connectivityService).registerDefaultNetworkCallback(networkCallback);
        }
    }

    /**
     * get network monitor instance
     *
     * @return network monitor instance
     */
    public static synchronized NetworkMonitor getInstance() {
        // The method is synchronized, so concurrent first calls still build one monitor and
        // register one callback.
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /**
     * whether only mobile data is connected
     *
     * @param context App Context
     * @return true if mobile data is connected and wifi is not
     */
    public static boolean isNetworkConnected(Context context) {
        // Bitmask: bit 1 means mobile is CONNECTED, bit 2 means Wi-Fi is CONNECTED. A missing
        // NetworkInfo counts as UNKNOWN, so its bit stays clear.
        int networkConnected = 0;
        if (context != null) {
            Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager manager =
                service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
            if (manager != null) {
                if ("CONNECTED".equals(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                    ? manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState().toString()
                    : NetworkInfo.State.UNKNOWN.toString())) {
                    networkConnected |= 1;
                }
                if ("CONNECTED".equals(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                    ? manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState().toString()
                    : NetworkInfo.State.UNKNOWN.toString())) {
                    networkConnected |= 2;
                }
            }
        }
        // Only the value 1 is true. With both networks connected the mask is 3, so the method
        // returns false; with none connected it is 0, also false.
        return (networkConnected == 1);
    }

    public static Handler getHandler(NetworkMonitor instance) {
        return instance.handler;
    }

    public static boolean isAvailable(NetworkMonitor instance) {
        return instance.available;
    }

    public static void notifyAvailable(NetworkMonitor instance) {
        instance.notifyAvailable();
    }

    /**
     * Writes the field without notifying any listener and returns the argument unchanged.
     */
    public static boolean setAvailable(NetworkMonitor instance, boolean available) {
        instance.available = available;
        return available;
    }

    public static void onCapabilitiesChanged(NetworkMonitor instance, NetworkCapabilities networkCapabilities) {
        // Validation, not mere internet capability, decides availability; a null capabilities
        // object counts as unavailable.
        if (instance.hasInternetCapability(networkCapabilities)) {
            if (!instance.available) {
                instance.available = true;
                logDebug(TAG, "network avaiable");
                instance.notifyAvailable();
            }

            // network type changed
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                logDebug(TAG, "network change to wifi");
                if (instance.networkType != 2) {
                    instance.networkType = 2;
                    instance.notifyNetworkType();
                }
            } else {
                logDebug(TAG, "network change to mobile data");
                if (instance.networkType != 1) {
                    instance.networkType = 1;
                    instance.notifyNetworkType();
                }
            }
        } else {
            // no validated network any more
            if (instance.available) {
                instance.available = false;
                logDebug(TAG, "network unavaiable");
                instance.notifyAvailable();
            }
        }
    }

    private void initNetwork() {
        Context appContext = AppContextHolder.INSTANCE.appContext;
        Object connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager instanceof ConnectivityManager) {
            ConnectivityManager manager = (ConnectivityManager) connectivityManager;
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(
                manager.getActiveNetwork());
            this.available = hasInternetCapability(networkCapabilities);

            // Null capabilities leave the type at 0, and available was already set to false above.
            if(networkCapabilities == null) {
                this.networkType = 0;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                this.networkType = 2;
            } else {
                this.networkType = 1;
            }
        }
    }

    public final boolean hasInternetCapability(NetworkCapabilities networkCapabilities) {
        if(networkCapabilities == null){
            return false;
        }
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Each listener receives the field's value at the moment of its own call.
     */
    public final void notifyAvailable() {
        for (NetworkListener listener : listeners) {
            if (listener != null) {
                listener.onAvailableChange(available);
            }
        }
    }

    public final void notifyNetworkType() {
        for (NetworkListener listener : listeners) {
            if (listener != null) {
                listener.onNetworkTypeChange(networkType);
            }
        }
    }

    public interface NetworkListener {
        /**
         * notify when available changed
         *
         * @param available whether network is available
         */
        void onAvailableChange(boolean available);

        /**
         * notify when network type is changed
         *
         * @param networkType network type
         */
        void onNetworkTypeChange(int networkType);
    }
}
