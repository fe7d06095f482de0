package app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.log2.Logger;
import app.network.util.NetworkTypeUtil;

import java.util.Locale;

/**
 * Network state of the phone: connectivity, Wi-Fi details and the upload network check.
 */
public class NetworkUtil2 {
    public static final String TAG = "NetworkUtil2";

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(service instanceof ConnectivityManager)) {
            Logger.warn(true, TAG, "ConnectivityManager is null");
            return null;
        }
        return ((ConnectivityManager) service).getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkConnected(getActiveNetworkInfo(context));
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    /**
     * The active connection's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...), -1 with none.
     */
    public static int getConnectionType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (!isNetworkConnected(networkInfo)) {
            return -1;
        }
        return networkInfo.getType();
    }

    public static boolean isWifiConnected(Context context) {
        return getConnectionType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static WifiInfo getWifiInfo(Context context) {
        if (context == null) {
            return null;
        }
        Object service = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!(service instanceof WifiManager)) {
            return null;
        }
        return ((WifiManager) service).getConnectionInfo();
    }

    /**
     * The SSID of the connected Wi-Fi without its quotes, "" when not on Wi-Fi.
     */
    public static String getConnectedWifiName(Context context) {
        if (!isWifiConnected(context)) {
            return "";
        }
        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getSSID())) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The connected Wi-Fi runs on the 2.4 GHz band (2400-2500 MHz).
     */
    public static boolean is24GhzWifi(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo == null) {
            return false;
        }
        int frequency = wifiInfo.getFrequency();
        return frequency > 2400 && frequency < 2500;
    }

    /**
     * The phone's Wi-Fi IPv4 address in dotted form, "" when there is none.
     */
    public static String getIpAddress(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo == null || wifiInfo.getIpAddress() == 0) {
            return "";
        }
        return intToIp(wifiInfo.getIpAddress());
    }

    /**
     * The Wi-Fi gateway (the router) in dotted form, "" when there is none.
     */
    public static String getRouterIp(Context context) {
        if (context == null) {
            return "";
        }
        Object service = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!(service instanceof WifiManager)) {
            return "";
        }
        DhcpInfo dhcpInfo = ((WifiManager) service).getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return "";
        }
        return intToIp(dhcpInfo.gateway);
    }

    /**
     * The address ints of WifiInfo and DhcpInfo hold the first octet in the lowest byte.
     */
    public static String intToIp(int ip) {
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff,
            (ip >> 24) & 0xff);
    }

    /**
     * An upload goes ahead only on a network its flags allow (NetworkTypeUtil's bits).
     */
    public static boolean shouldUpload(Context context, int flags) {
        return (NetworkTypeUtil.getNetworkType(context) & flags) != 0;
    }
}
