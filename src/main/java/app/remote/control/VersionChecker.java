/*
 * Compares the firmware version of the currently selected device with a target version. It returns
 * true only when the device's version is strictly lower, and false in every other case, including
 * any input it cannot compare.
 */
package app.remote.control;

import android.text.TextUtils;

import app.log2.Logger;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

/**
 * 版本号比较器
 */
public class VersionChecker {
    public static final String TAG = "j";

    /**
     * 判断当前设备的版本号是否低于目标版本号
     *
     * @param versionNumber 被匹配的版本号
     * @return true表示当前版本低于目标版本号，false表示不低于目标版本号或无法比较
     */
    public static boolean isVersionAtLeast(String versionNumber) {
        if (TextUtils.isEmpty(versionNumber)) {
            Logger.logWarn(true, TAG, "versionNumber is empty");
            return false;
        }
        HilinkDeviceEntity deviceEntity = BelneVexUtils.getCurrentBelneVex();
        if (null == deviceEntity || null == deviceEntity.getDevInfo()) {
            Logger.logError(true, TAG, "deviceEntity is null or deviceEntity.getDevInfo() is null");
            return false;
        }
        String version = deviceEntity.getDevInfo().getFwv();
        if (TextUtils.isEmpty(version)) {
            Logger.logWarn(true, TAG, "version is empty");
            return false;
        }
        Logger.logInfo(true, TAG, "version = ", version);
        // Only firmware strings that start with "HarmonyOS " are compared; anything else counts as
        // not lower.
        if (!version.startsWith("HarmonyOS ")) {
            Logger.logWarn(true, TAG, "version is not HarmonyOS");
            return false;
        }
        version = version.replace("HarmonyOS ", "");
        int locatedNum = version.indexOf('(');
        if (locatedNum != -1) {
            version = version.substring(0, locatedNum);
        }
        final int length = 4;
        int result = 0;
        String[] arrayVersion = version.split("\\.");
        String[] arrayTarget = versionNumber.split("\\.");
        // Both versions must have exactly four dot-separated parts; otherwise the result is false.
        if (arrayVersion.length == length && arrayTarget.length == length) {
            for (int i = 0; i < length; i++) {
                String sourceMind = arrayVersion[i];
                String targetMind = arrayTarget[i];
                if (TextUtils.isEmpty(sourceMind) || TextUtils.isEmpty(targetMind)) {
                    Logger.logError(true, TAG, "compareVersion version is null");
                    result = 1;
                } else {
                    try {
                        int sourceInt = Integer.parseInt(sourceMind);
                        int targetInt = Integer.parseInt(targetMind);
                        if (sourceInt < targetInt) {
                            result = -1;
                        } else if (sourceInt > targetInt) {
                            result = 1;
                        }
                    } catch (NumberFormatException e) {
                        Logger.logError(true, TAG, "not number");
                        result = 1;
                    }
                }
                switch (result) {
                    case 1:
                        return false;
                    case -1:
                        return true;
                    default:
                        break;
                }
            }
        } else {
            return false;
        }
        return false;
    }
}
