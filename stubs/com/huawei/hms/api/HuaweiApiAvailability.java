// Stand-in for the HMS core SDK's HuaweiApiAvailability (a vendor SDK with no served package).
// It replaces the check of whether an HMS Core failure can be fixed by the user (install, update or
// enable HMS Core, or finish a resolution screen). There is no HMS Core on this host, so no screen
// exists to fix anything: resolveError opens nothing and answers false.
package com.huawei.hms.api;

import android.app.Activity;
import android.util.Log;

public class HuaweiApiAvailability {
    /** HMS Core is not installed. */
    public static final int SERVICE_MISSING = 1;
    /** HMS Core must be updated. */
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    /** HMS Core is disabled. */
    public static final int SERVICE_DISABLED = 3;
    /** A resolution screen must be finished. */
    public static final int RESOLUTION_REQUIRED = 6;

    private static final String TAG = "HuaweiApiAvailability";

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == SERVICE_MISSING || errorCode == SERVICE_VERSION_UPDATE_REQUIRED
            || errorCode == SERVICE_DISABLED || errorCode == RESOLUTION_REQUIRED;
    }

    public boolean resolveError(Activity activity, int errorCode, int requestCode) {
        Log.w(TAG, "no HMS Core to resolve error " + errorCode + " (request " + requestCode + ")");
        return false;
    }
}
