/*
 * Network callback that turns connectivity changes into EventBus events: onAvailable posts
 * SwitchState(true) and onLost posts SwitchState(false), each after logging. Capability changes
 * post nothing; they only log the transport type, and only once the network reports itself
 * validated.
 */
package app.blur;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.listitem.SwitchState;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public static final String TAG = "Xa";

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        LogUtil.logMessage(true, TAG, "network connected");
        EventBus.getDefault().post(new SwitchState(true));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // The null check returns before any capability is read.
        if (network == null || networkCapabilities == null) {
            LogUtil.logInfo(TAG, "network or its capability is null");
            return;
        }
        // 16 is the platform value of NetworkCapabilities.NET_CAPABILITY_VALIDATED, so unvalidated
        // networks are not classified at all.
        int NET_CAPABILITY_VALIDATED = 16;
        if (networkCapabilities.hasCapability(NET_CAPABILITY_VALIDATED)) {
            // Transport 1 is TRANSPORT_WIFI and 0 is TRANSPORT_CELLULAR; wifi is tested first, so
            // a network reporting both is logged as wifi.
            if (networkCapabilities.hasTransport(1)) {
                LogUtil.logMessage(true, TAG, "new network type is wifi");
            } else if (networkCapabilities.hasTransport(0)) {
                LogUtil.logMessage(true, TAG, "new network type is cellular");
            } else {
                LogUtil.logMessage(true, TAG, "new network is other type");
            }
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        LogUtil.logMessage(true, TAG, "network lost");
        EventBus.getDefault().post(new SwitchState(false));
    }
}
