/*
 * Reports network state into the RTC room config. writeNetworkConfig is the single write path: the
 * timer thread and onReceive both call it, and it picks the mobile generation or RSSI based on the
 * type it has just read. The constructor only records the application context in a static field,
 * which startTimer needs. startTimer and stopTimer are synchronized on the class, and startTimer
 * stops any old timer first, so a restart never leaves two timers running.
 */
package com.huawei.rtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The device's network as the RTC room wants it: type ("WIFI", "ETHERNET", "MOBILE" or "NULL"),
 * Wi-Fi RSSI and mobile generation. While a room is joined a timer rewrites them (room config keys
 * 12, 13 and 17, as joinRoom writes them) every timerLen seconds, and on each network change
 * broadcast it is registered for.
 */
public class RtcNetwork extends BroadcastReceiver {
    /**
     * Period in seconds, read when startTimer runs; zero or a negative value makes startTimer
     * schedule nothing, and a change takes effect only at the next startTimer.
     */
    public static int timerLen = 2;

    private static Context sContext;

    private static Timer sTimer;

    public RtcNetwork(Context context) {
        // The application context is kept instead of the given one so the static field does not
        // hold a shorter-lived context; a later constructor call replaces it for all instances.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static String GetNetworkType(Context context) {
        if (context == null) {
            return "NULL";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, no capabilities or no known transport all give "NULL".
        if (cm == null || cm.getActiveNetwork() == null) {
            return "NULL";
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "NULL";
        }
        // Checked in this order, so a network with both Wi-Fi and cellular transports reports
        // "WIFI".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        return "NULL";
    }

    public static int getWifiRssi(Context context) {
        if (context == null) {
            return 0;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return 0;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // 0 is returned both for a missing reading and for a null context or manager.
        return info == null ? 0 : info.getRssi();
    }

    /** Mobile generation ("2G", "3G", "4G", "5G"); "NULL" when unknown. */
    public static String getMobileType(Context context) {
        if (context == null) {
            return "NULL";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "NULL";
        }
        int type;
        try {
            type = tm.getDataNetworkType();
        } catch (SecurityException e) {
            return "NULL";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "NULL";
        }
    }

    public static synchronized void startTimer() {
        stopTimer();
        if (sContext == null || timerLen <= 0) {
            return;
        }
        // Daemon thread, so the timer does not keep the process alive; the first write comes one
        // period after start, e.g. 2000 ms with timerLen 2, and repeats every 2000 ms.
        sTimer = new Timer("RtcNetwork", true);
        sTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                writeNetworkConfig(sContext);
            }
        }, timerLen * 1000L, timerLen * 1000L);
    }

    private static void writeNetworkConfig(Context context) {
        String network = GetNetworkType(context);
        // Ethernet is grouped with Wi-Fi: both write "NULL" as the mobile type and the Wi-Fi RSSI;
        // a MOBILE network on LTE writes "4G" and "0".
        boolean isWifiLike = network.equals("WIFI") || network.equals("ETHERNET");
        RtcRoom.setCfgStr(12, network);
        RtcRoom.setCfgStr(13, isWifiLike ? "NULL" : getMobileType(context));
        RtcRoom.setCfgStr(17, Integer.toString(isWifiLike ? getWifiRssi(context) : 0));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the context the broadcast delivers rather than the stored one, so it works even
        // before a constructor or startTimer has run.
        writeNetworkConfig(context);
    }

    public static synchronized void stopTimer() {
        // Does nothing when no timer is running, so startTimer can call it unconditionally.
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }
}
