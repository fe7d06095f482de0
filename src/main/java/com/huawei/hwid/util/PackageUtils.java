/*
 * Reads this app's own version data from PackageManager, using context.getPackageName(). Both
 * methods fall back to defaults instead of throwing when the manager is missing, the package is
 * not found, or the lookup returns null.
 */
package com.huawei.hwid.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.log.util.LogUtils;

public class PackageUtils {

    /**
     * Returns a two-element array holding the version name, then the version code as a decimal
     * string. The defaults "" and "0" stay in any slot not filled; for example, a null versionName
     * with code 12 gives ["", "12"].
     */
    public static String[] getVersionInfo(Context context) {
        String[] versionInfo = {"", "0"};
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtils.error("PackageUtils", "Failed to get instance of PackageManager.", true);
            return versionInfo;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                versionInfo[0] = (versionName != null) ? versionName : "";
                versionInfo[1] = String.valueOf(packageInfo.versionCode);
                return versionInfo;
            }

            LogUtils.error("PackageUtils", "An error occurred while read Package-Info(versionName and versionCode).", true);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("PackageUtils", new StringBuilder().append(
                    "An error occurred while read Package-Info(versionName and versionCode).")
                    .append(e.getMessage()).toString(), true);
        }

        return versionInfo;
    }

    /**
     * Does the same lookup as getVersionInfo but returns only the name. GrsUrlUtils uses it to
     * fill GrsBaseInfo, and it yields an empty string on every failure path.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                return (versionName != null) ? versionName : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("PackageUtils", new StringBuilder().append(
                    "An error occurred").append(e.getMessage()).toString(), true);
        }

        return "";
    }
}
