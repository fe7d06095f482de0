/*
 * Builds names for feedback log archives and generates random key strings. Both name builders put
 * the archive in the folder from getLogFolder, which creates it on demand, and join device model,
 * build display id, a digest of the default UUID, a timestamp, package name and app version with
 * underscores.
 */
package app.flavor;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import b.d.u.b.b.device.AppInfoHelper;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.DigestUtil;
import app.common.util.EncryptUtils;
import app.log.Helpers;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * feedback log files helper
 */
public class FeedbackLogFiles {
    public static final String TAG = "h";

    /**
     * packet name rules:
     * {log folder}/{device model}_{display id}_
     * {uuid digest}_
     * {operation time}_
     * app-{package name}_
     * {app version}_31.zip
     *
     * @param context context
     * @return zip file name
     */
    public static String buildZipFileName(Context context) {
        if (context == null) {
            return "";
        }
        // Called first so the directory exists, if it can be created, before the name is returned.
        final String folderName = getLogFolder();
        final String packageName = context.getPackageName();
        final String appVersion = AppInfoHelper.getInstance().getVersionName(context);
        // Underscore is the field separator, so underscores inside field values are turned into
        // hyphens.
        final String platform = android.os.Build.MODEL.replace("_", "-");
        final String versionId = android.os.Build.DISPLAY.replace("_", "-");
        final String devUuid = DataBaseApiBase.getDefaultUuid();
        // Only the first 20 characters of the UUID, upper-cased, are hashed; a 32-character UUID
        // therefore contributes just its first 20.
        final String deviceUuid =
            DigestUtil.sha256Base64(devUuid.length() > 20 ? devUuid.substring(0, 20).toUpperCase(Locale.ENGLISH)
                : devUuid.toUpperCase(Locale.ENGLISH)).replaceAll("_", "");
        // Fourteen digits in yyyyMMddHHmmss order; the US locale keeps the digits ASCII.
        final String currentTime = Helpers.formatNow(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US));
        final String packageTag = ("app-" + packageName).replace("_", "-");
        final String versionTag = appVersion.replace("_", "-");
        // Result shape: folder, separator, then
        // model_display_digest_time_app-package_version_31.zip.
        return Helpers.newBuilderWithCapacity(16, folderName)
            .append(File.separator).append(platform).append("_").append(versionId).append("_")
            .append(deviceUuid).append("_").append(currentTime).append("_")
            .append(packageTag).append("_").append(versionTag).append("_").append(31).append(".zip").toString();
    }

    /**
     * packet name rules:
     * {log folder}/{device model}_{display id}_
     * {uuid digest}_
     * {operation time}_
     * {package name}_
     * {app version}_FeedbackUILOG.zip
     *
     * @param context context
     * @return zip file name
     */
    public static String buildFeedbackLogName(Context context) {
        if (context == null) {
            return "";
        }
        final String logFolder = getLogFolder();
        final String packageName = context.getPackageName();
        final String appVersion = AppInfoHelper.getInstance().getVersionName(context);
        String platform = Build.MODEL;
        platform = platform.replace("_", "-");
        String versionId = Build.DISPLAY;
        versionId = versionId.replace("_", "-");
        final String devUuid = DataBaseApiBase.getDefaultUuid();
        // Unlike buildZipFileName, this name keeps underscores in the digest, package name and app
        // version, has no app- prefix and ends in _FeedbackUILOG.zip.
        final String deviceUuid =
            DigestUtil.sha256Base64(devUuid.length() > 20 ? devUuid.substring(0, 20).toUpperCase(Locale.ENGLISH)
                : devUuid.toUpperCase(Locale.ENGLISH));
        final String currentTime = Helpers.formatNow(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US));
        return Helpers.newBuilderWithCapacity(16, logFolder).append(File.separator).append(platform).append("_")
            .append(versionId).append("_").append(deviceUuid).append("_").append(currentTime).append("_")
            .append(packageName).append("_").append(appVersion).append("_").append("FeedbackUILOG").append(".zip")
            .toString();
    }

    public static String getLogFolder() {
        final String logsRootFolderPath = AppEnvironment.getPhoneServiceLogPath();
        // A failed mkdirs is only logged; the path is returned either way, so callers may get a
        // folder that does not exist.
        if (!Helpers.fileExists(logsRootFolderPath)) {
            Logger.logWarn(true, TAG, "The log package folder does not exist, create a folder");
            boolean fileAdded = (new File(logsRootFolderPath)).mkdirs();
            if (!fileAdded) {
                Logger.logWarn(true, TAG, "create folder fail");
            }
        }
        return logsRootFolderPath;
    }

    /**
     * generate a random key
     *
     * @return String
     */
    public static String generateRandomKey() {
        // Eleven bytes encode to 16 Base64 characters, the last one '=' padding, so with the AESV2
        // prefix the key is 21 characters.
        final byte[] rand = new byte[11];
        final SecureRandom secureRandom = EncryptUtils.getSecureRandom();
        secureRandom.nextInt();
        // 跳过第一个生成的随机数
        secureRandom.nextBytes(rand);
        String str = Helpers.concat("AESV2", Base64.encodeToString(rand, Base64.NO_WRAP));
        // Only '+' is replaced; '/' and '=' from the Base64 alphabet stay in the key.
        if (str.contains("+")) {
            str = str.replaceAll("\\+", "a");
        }
        return str;
    }
}
