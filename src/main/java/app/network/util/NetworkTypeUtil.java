package app.network.util;

import android.content.Context;
import android.net.ConnectivityManager;

import app.common.util.NetworkUtil2;

/**
 * The phone's network as upload flags: 0 none, WIFI on Wi-Fi (or Ethernet), MOBILE on a mobile
 * network.
 */
public class NetworkTypeUtil {
    public static final int NONE = 0;

    public static final int WIFI = 1;

    public static final int MOBILE = 2;

    public static int getNetworkType(Context context) {
        int type = NetworkUtil2.getConnectionType(context);
        if (type == -1) {
            return NONE;
        }
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return WIFI;
        }
        return MOBILE;
    }
}
