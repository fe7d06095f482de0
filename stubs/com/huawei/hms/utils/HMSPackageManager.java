// Stand-in for the HMS SDK's HMSPackageManager (com.huawei.hms.utils), which is not available
// here: it names the HMS Core package installed on the phone, looked up with the package manager.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class HMSPackageManager {
    private static final String[] HMS_PACKAGES = {"com.huawei.hwid", "com.huawei.hms"};

    private static volatile HMSPackageManager instance;

    private final Context context;

    private HMSPackageManager(Context context) {
        this.context = context;
    }

    public static HMSPackageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HMSPackageManager.class) {
                if (instance == null) {
                    instance = new HMSPackageManager(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The installed HMS Core package, or the standard one when none is installed.
     */
    public String getHMSPackageName() {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            for (String name : HMS_PACKAGES) {
                try {
                    packageManager.getPackageInfo(name, 0);
                    return name;
                } catch (PackageManager.NameNotFoundException e) {
                    // try the next one
                }
            }
        }
        return HMS_PACKAGES[0];
    }
}
