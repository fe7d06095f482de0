/*
 * Reads and records version markers in internal storage: a device-update flag stored as the text
 * "true", and the newest known app version code. hasNewAppVersion compares that code with the
 * installed one and lowers it to the installed code once the installed code reaches it.
 * saveAppVersionCode feeds that comparison, and getPackageVersionName reads the installed version
 * name from the package manager.
 */
package app.device.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.AppUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;

/**
 * 应用版本升级
 *
 */
public class AppVersionUtils {
    public static final String TAG = "o";

    public static boolean hasNewDeviceVersion() {
        String hasVersion = DataBaseApiBase.getInternalStorage("KEY_DEVICE_HAS_NEW_VERSION");
        // Only the exact text "true" counts; null or any other stored value gives false.
        return TextUtils.equals(hasVersion, "true");
    }

    /**
     * 判断app是否有新版本.<br>
     * 1. 如果从来没有检测过新版本, 视作没有新版本<br>
     * 2. 当前版本号大于等于记录过的版本号, 视作没有新版本<br>
     *
     * @return true表示有新版本
     */
    public static boolean hasNewAppVersion(Context context) {
        AppEnvironment.isAvailable();
        String newVersionCode = DataBaseApiBase.getInternalStorage("KEY_APP_NEW_VERSION_CODE");
        Logger.log(false, TAG, new Object[]{"hasNewAppVersion(): newVersionCode = ", newVersionCode});
        if (TextUtils.isEmpty(newVersionCode)) {
            return false;
        } else {
            long currVersionCode = AppUtils.getAppVersionCode(context);
            long newVersionCodeLong = 0L;
            if (!TextUtils.isEmpty(newVersionCode)) {
                newVersionCode = newVersionCode.trim();
                // An unparsable stored code leaves 0, which any installed code reaches, so the
                // result is false and the stored value is overwritten with the installed code.
                try {
                    newVersionCodeLong = Long.parseLong(newVersionCode);
                } catch (NumberFormatException e) {
                    Logger.logWarn(false, TAG, new Object[]{"NumberFormat error valueString = ", newVersionCode});
                }
            }

            Logger.log(true, TAG, new Object[]{"hasNewAppVersion: Storage newCode = ", newVersionCodeLong,
                    ", APP code = ", currVersionCode});
            // Example: stored 105 with installed 110 gives false and stores "110"; stored 120
            // gives true and leaves the stored value as it is.
            if (currVersionCode >= newVersionCodeLong) {
                DataBaseApiBase.setInternalStorage("KEY_APP_NEW_VERSION_CODE", String.valueOf(currVersionCode));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 设置新版本号VersionCode
     *
     * @param code 新版本号VersionCode
     */
    public static void saveAppVersionCode(String code) {
        // Null is ignored; any other text is stored unchecked, where hasNewAppVersion reads empty
        // as never checked and non-numeric as 0.
        if (code == null) {
            return;
        }
        Logger.log(true, TAG, new Object[]{"setCheckAppNewVersionCode: code = ", code});
        DataBaseApiBase.setInternalStorage("KEY_APP_NEW_VERSION_CODE", code);
    }

    public static String getPackageVersionName(Context context) {
        // A null context gives null, while a missing package or a missing version name gives an
        // empty string.
        if (context == null) {
            return null;
        }

        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logWarn(false, TAG, new Object[]{"getPackageVersionName Exception"});
        }

        return versionName == null ? "" : versionName;
    }
}
