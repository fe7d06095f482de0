// Stand-in for the HMS kit framework's logger (a vendor SDK piece absent from the tree): writes to
// android.util.Log, with the kit framework version it was told about.
package com.huawei.hms.kitframework.kitmanager.log;

import android.util.Log;

public class KitLog {
    private static int kitFwkVersion;

    public static void setKitFwkVersion(int version) {
        kitFwkVersion = version;
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, "[kitfwk " + kitFwkVersion + "] " + msg);
    }
}
