/*
 * Static helpers that report the app data directory, an OS version string, the package name and
 * the high 64 bits of a trace id. getAppPath caches its first non-empty result in a volatile
 * static, so later calls return it whatever context they pass. The other methods keep no state and
 * fall back to an empty string, the manufacturer or null when the source they read is missing.
 */
package com.huawei.caas;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.caas.common.utils.CompatibleUtil;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class HwCaasUtil {
    public static final String TAG = "HwCaasUtil";

    /**
     * Volatile so a path cached by one thread is seen by others; two threads racing on the first
     * call may both compute it, and the later write wins.
     */
    public static volatile String sAppPath = null;

    public static String getAppPath(Context context) {
        // Once cached, the context argument is ignored, even when it is null.
        if (!TextUtils.isEmpty(sAppPath)) {
            return sAppPath;
        }

        if (context == null) {
            return null;
        }

        if (context.getFilesDir() == null) {
            return null;
        }
        String strPath = null;
        try {
            // The canonical form resolves symbolic links, so the parent taken below is the real
            // directory.
            strPath = context.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            strPath = null;
        }
        if (strPath == null) {
            return null;
        }
        // Drops the last segment: "/data/user/0/pkg/files" gives "/data/user/0/pkg". A path whose
        // only slash is at index 0, such as "/files", is kept whole.
        int position = strPath.lastIndexOf("/");
        if (position > 0) {
            sAppPath = strPath.substring(0, strPath.lastIndexOf("/"));
        } else {
            sAppPath = strPath;
        }
        return sAppPath;
    }

    public static String getOsVersion() {
        String version = "";
        String modelVersion = CompatibleUtil.getSystemProperty("ro.build.version.emui", "");
        if (!TextUtils.isEmpty(modelVersion)) {
            int index = modelVersion.indexOf("_");
            // Takes the text after the first underscore only if something follows it: "X_10.1"
            // gives "10.1", while "X_" or "X" is returned unchanged.
            if (index != -1 && index < modelVersion.length() - 1) {
                version = modelVersion.substring(index + 1);
            } else {
                version = modelVersion;
            }
        } else {
            // An empty or missing property falls back to the device manufacturer name.
            version = Build.MANUFACTURER;
        }
        return version;
    }

    public static String getPackageName(Context context) {
        String packageName = "";
        if (context == null) {
            return packageName;
        }

        PackageManager pkm = context.getPackageManager();
        if (pkm == null) {
            return packageName;
        }

        try {
            // Asks the package manager for the context's own package, so the result is empty only
            // when the context, the manager or the lookup fails.
            PackageInfo pkgInfo = pkm.getPackageInfo(context.getPackageName(), 0);
            if (pkgInfo != null) {
                packageName = pkgInfo.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }

        return packageName;
    }

    public static long nextTraceIdHigh() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return nextTraceIdHigh(current);
    }

    public static long nextTraceIdHigh(Random random) {
        // Whole seconds since the epoch; only the low 32 bits survive the mask below.
        long seconds = System.currentTimeMillis() / 1000L;
        // high 32 bits: seconds, low 32 bits: random
        long traceIdHigh = (0x00000000FFFFFFFFL & seconds) << 32;
        // The mask stops a negative random int from sign-extending into the seconds half: seconds
        // 0x12345678 and random -1 give 0x12345678FFFFFFFF.
        traceIdHigh |= (0x00000000FFFFFFFFL & random.nextInt());

        StringBuilder sb = new StringBuilder();
        sb.append("generate traceId: ").append(Long.toHexString(traceIdHigh));
        return traceIdHigh;
    }
}
