/*
 * Reports whether a package is installed by asking the application-wide package manager for its
 * info, and logs the outcome either way.
 */
package app.devicesettings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.log2.Logger;

import com.huawei.hdpartner.common.lib.base.App;

public class PackageChecker {
    public static final String TAG = "b";

    public static boolean isPackageInstalled(String packageName) {
        boolean bool;
        PackageInfo packageInfo;
        try {
            packageInfo = App.sContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            packageInfo = null;
        }

        if (packageInfo == null) {
            Logger.info(false, TAG, new Object[]{packageName, " not installed"});
            bool = false;
        } else {
            Logger.info(false, TAG, new Object[]{packageName, " is installed"});
            bool = true;
        }
        return bool;
    }
}
