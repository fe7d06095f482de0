package app.migration;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import app.common.util.DeviceCheck;

import java.util.Locale;

/**
 * 设备能力校验
 */
public class CapabilityChecker {
    private static final String TAG = CapabilityChecker.class.getSimpleName();

    public static boolean isSmartScreenDevice() {
        return DeviceCheck.isHuaweiBrand();
    }

    public static boolean isHuaweiDevice() {
        String str = Build.MANUFACTURER;
        // A null or empty manufacturer returns false instead of reaching toUpperCase.
        if (str == null || TextUtils.isEmpty(str)) {
            return false;
        }
        // Locale.ENGLISH keeps upper-casing stable under locales such as Turkish, so "huawei"
        // matches whatever the device locale is.
        return TextUtils.equals(str.toUpperCase(Locale.ENGLISH), "HUAWEI");
    }

    public static boolean isFoldDevice() {
        return DeviceCheck.isFoldScreen();
    }

    public static boolean isPadDevice() {
        return DeviceCheck.isPad();
    }

    public static boolean isTvDevice() {
        return DeviceCheck.isPadScreen();
    }

    public static void adaptActivity(Activity paramActivity) {
        DeviceCheck.setAutoOrientation(paramActivity);
    }
}
