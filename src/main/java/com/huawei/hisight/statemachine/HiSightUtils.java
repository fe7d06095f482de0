/*
 * Static helpers used across the state machine code. They hold a process-wide Context, check IPv4
 * address strings, name key action codes, decode a big-endian int from bytes, read the current
 * Wi-Fi frequency and look up a process name by pid.
 */
package com.huawei.hisight.statemachine;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.connection.nearby.NearFieldManager;

import java.util.regex.Pattern;

public class HiSightUtils {
    /**
     * Shared by every caller in the process; it stays null until setContext is called.
     */
    public static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isValidIpAddress(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        String pattern = "^(1\\" + "d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." + "(00?\\d|1\\" + "d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." + "(00?\\d|1\\" + "d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." + "(00?\\d|1\\" + "d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        // The ^ and $ anchors make find require the whole string to match.
        return Pattern.compile(pattern).matcher(ip).find();
    }

    /**
     * The names for 0, 1 and 2 match KeyEvent's action constants; any other code comes back as its
     * decimal text.
     */
    public static String actionToString(int action) {
        switch (action) {
            case 0:
                return "ACTION_DOWN";
            case 1:
                return "ACTION_UP";
            case 2:
                return "ACTION_MULTIPLE";
            default:
                return Integer.toString(action);
        }
    }

    /**
     * Reads the first four bytes as a big-endian int: {0x00, 0x00, 0x01, 0x02} gives 258. Null or
     * fewer than four bytes returns 0, and any bytes past index 3 are ignored.
     */
    public static int byteArrayToInt(byte[] bytes) {
        int ret = 0;
        if (bytes == null || bytes.length <= 3) {
            HwLogger.error("HiSight-Utils", "byteArrayToInt, byte array is illegal", null);
            return ret;
        }
        // The & 0xff stops sign extension, so a byte of 0xFF contributes 255 rather than filling
        // the upper bits with ones.
        ret = bytes[3] & 0xff | ((bytes[2] & 0xff) << 8) | ((bytes[1] & 0xff) << 16) | ((bytes[0] & 0xff) << 24);
        return ret;
    }

    /**
     * Returns -1 when the nearby service name is non-empty and lacks "wlan". An empty name falls
     * through to the Wi-Fi query. Returns 0 when the Wi-Fi service or connection info is
     * unavailable or the query throws; otherwise returns the frequency in MHz.
     */
    @SuppressLint({"ObsoleteSdkInt"})
    public static int getCurrentWifiFrequency(Context context) {
        String servicename = NearFieldManager.getInstance().getServiceName();
        if (!TextUtils.isEmpty(servicename) && !servicename.contains("wlan")) {
            HwLogger.info("HiSight-Utils", "getCurrentWiFiFrequency, not wlan connection", null);
            return -1;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        Object wifiManager = context.getApplicationContext().getSystemService("wifi");
        if (!(wifiManager instanceof WifiManager)) {
            return 0;
        }

        WifiManager wm = (WifiManager) wifiManager;
        try {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo == null) {
                return 0;
            }
            return wifiInfo.getFrequency();
        } catch (Exception e) {
            HwLogger.error("HiSight-Utils", "ERROR : getCurrentWiFiFrequency failed", null);
            return 0;
        }
    }

    /**
     * Scans the running processes linearly; returns "" when the context is null or no process has
     * that pid.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        for (ActivityManager.RunningAppProcessInfo amp : am.getRunningAppProcesses()) {
            if (pid == amp.pid) {
                return amp.processName;
            }
        }
        return "";
    }
}
