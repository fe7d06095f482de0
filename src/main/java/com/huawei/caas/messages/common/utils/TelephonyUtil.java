/*
 * Reports whether the device's active network is a connected Wi-Fi link, and answers false
 * whenever the context, the connectivity service or the active network is missing.
 */
package com.huawei.caas.messages.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TelephonyUtil {
    public static final String TAG = "TelephonyUtil";
    public static boolean isWifiConnected(Context context) {
        boolean isConnected = false;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        if (cm == null) {
            return false;
        }
        NetworkInfo activetNetworkInfo = cm.getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI, so a connected mobile or other network still
        // yields false.
        if (activetNetworkInfo != null && activetNetworkInfo.isConnected() && activetNetworkInfo.getType() == 1) {
            isConnected = true;
        }
        return isConnected;
    }
}
