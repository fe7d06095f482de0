// Stand-in for the HMS network framework's time helper (com.huawei.hms.framework.common.Utils, a vendor
// SDK with no served package): the current time in ms, from the monotonic clock when asked for.
package com.huawei.hms.framework.common;

import android.os.SystemClock;

public class Utils {
    public static long getCurrentTime(boolean monotonic) {
        return monotonic ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
