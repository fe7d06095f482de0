/*
 * Validates a feedback request bundle, prepares log file paths and a per-session key, and opens
 * the local feedback editing screen with them as intent extras. startFeedback returns 1001 for
 * missing input or an unsupported region and makes sure the shared log directory exists. It then
 * builds three zip file names from the device model, the build display string, a hashed short
 * identifier, the current time and the caller's package data, and starts the activity. As a side
 * effect it stores the application context in the static appContext. getShortUuid supplies the
 * identifier fragment that is hashed into each file name.
 */
package app.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.DigestUtil;
import app.common.util.EncryptUtils;
import app.locale.CountryUtils;
import app.log.Helpers;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 反馈入口
 *
 */
public class FeedbackLauncher {
    public static final String TAG = "a";

    /**
     * Set by each call to startFeedback that passes the first check, and null until then; it holds
     * the application context, not the caller's context, so no Activity is kept alive by it.
     */
    public static Context appContext;

    /**
     * 一键反馈入口
     *
     * @param context 上下文
     * @param bundle  参数 需要信息如下：appId：反馈appid
     *                questionType：问题类型，不能为空
     *                packageName ：本应用包名
     *                packageVersion ：本应用包版本号
     *                routerList、deviceList ：可选的路由器列表和设备列表
     * @return 返回码： 0：打开一键反馈UI页面 1001：context或bundle为空、当前不支持该功能或者参数错误 1002：创建日志目录或者打开ui界面错误
     */
    public static int startFeedback(Context context, Bundle bundle) {
        // The region check is part of the same guard, so an unsupported region also returns 1001
        // and logs the same line as null input.
        if (context == null || bundle == null || CountryUtils.isNotChina()) {
            Logger.info(true, TAG, "context or bundle is null");
            return 1001;
        } else {
            appContext = context.getApplicationContext();
        }
        // -1 marks a missing appId; appId, questionType, packageName and packageVersion are all
        // required by the check below, while routerList and deviceList are optional.
        int appId = bundle.getInt("appId", -1);
        String questionType = bundle.getString("questionType");
        String packageName = bundle.getString("packageName");
        String packageVersion = bundle.getString("packageVersion");
        String feedbackDataFilePath = null;
        String logfilePathZip = null;
        String hrsLogFileZIP = null;
        String logwritePath = null;
        String aesSecretNew = null;
        // These defaults are overwritten in the valid-input branch; the invalid branch returns, so
        // they are never placed in the intent.
        String feedbackFlag = "FeedbackUILOG.zip";
        String logflag = "hrsLog.zip";
        if (appId != -1 && !TextUtils.isEmpty(questionType) && !TextUtils.isEmpty(packageName) &&
                !TextUtils.isEmpty(packageVersion)) {
            // 日志存放的目录
            logwritePath = AppEnvironment.getPhoneServiceLogPath();
            // If the directory cannot be created the method returns 1002 before any intent is
            // built.
            if (!Helpers.fileExists(logwritePath)) {
                Logger.warn(true, TAG, "The log package folder does not exist, create a folder");
                if (!new File(logwritePath).mkdirs()) {
                    Logger.warn(true, TAG, "create folder fail");
                    return 1002;
                }
            }
            // Underscore separates the fields of these names, so underscores inside model and
            // display are turned into hyphens, e.g. model "AB_1" becomes "AB-1"; each of the three
            // names calls formatNow separately, so their timestamps can differ when a second
            // passes between calls.
            feedbackFlag = Build.MODEL.replace("_", "-") + "_" + Build.DISPLAY.replace("_", "-") + "_"
                    + DigestUtil.sha256Base64(getShortUuid().toUpperCase(Locale.ENGLISH)) + "_"
                    + Helpers.formatNow(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)) + "_" + packageName + "_" +
                    packageVersion + "_" + "FeedbackUILOG.zip";
            feedbackDataFilePath = logwritePath + "/" + feedbackFlag;
            // This name is built differently from the other two: underscores are stripped from the
            // hashed identifier, the package name gets an "app-" prefix with underscores
            // hyphenated, the version is hyphenated, and the numeric appId comes last before
            // ".zip".
            logfilePathZip = logwritePath + "/" +
                    (Build.MODEL.replace("_", "-") + "_"
                            + Build.DISPLAY.replace("_", "-") + "_"
                            + DigestUtil.sha256Base64(getShortUuid().toUpperCase(Locale.ENGLISH))
                            .replaceAll("_", "") + "_"
                            + Helpers.formatNow(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)) + "_"
                            + ("app-" + packageName).replace("_", "-") + "_" + packageVersion.replace("_", "-")
                            + "_" + appId + ".zip");
            logflag = Build.MODEL.replace("_", "-") + "_"
                    + Build.DISPLAY.replace("_", "-") + "_"
                    + DigestUtil.sha256Base64(getShortUuid().toUpperCase(Locale.ENGLISH)) + "_"
                    + Helpers.formatNow(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)) + "_" + packageName + "_" +
                    packageVersion + "_" + "hrsLog.zip";
            hrsLogFileZIP = logwritePath + "/" + logflag;
            // AES加解密key（"AESV2" + 随机字节的base64字符串）
            byte[] aesRandomByte = new byte[11];
            SecureRandom secureRandom = EncryptUtils.getSecureRandom();
            secureRandom.nextInt();
            secureRandom.nextBytes(aesRandomByte);
            String aesSecretStr1 = "AESV2";
            String aesSecretStr2 = Base64.encodeToString(aesRandomByte, Base64.NO_WRAP);
            String aesDataStr = Helpers.concat(aesSecretStr1, aesSecretStr2);
            aesSecretNew = aesDataStr;
            // Every "+" in the Base64 text becomes "a", so the key never contains "+"; "/" and "="
            // are left as they are.
            if (aesDataStr.contains("+")) {
                aesSecretNew = aesDataStr.replaceAll("\\+", "a");
            }
        } else {
            Logger.warn(true, TAG, "para is wrong");
            return 1001;
        }

        // This is a different directory from logwritePath: "<filesDir>/feedbacklogs" in the app's
        // private storage goes out as the "logwritePath" extra, while the shared directory goes
        // out as "routerlogwriteDir".
        String logWritePath = Helpers.appendTwoStrings(new StringBuilder().append(context.getFilesDir().getPath()), File.separator,
                "feedbacklogs");

        Intent intent = new Intent("com.huawei.phoneservice.FEEDBACK");
        intent.putExtra("appId", appId);
        intent.putExtra("questionType", questionType);
        intent.putExtra("logfilePath", logfilePathZip);
        intent.putExtra("logwritePath", logWritePath);
        intent.putExtra("FeedbackUIDataFilePathZIP", feedbackDataFilePath);
        intent.putExtra("routerlogwriteDir", logwritePath);
        intent.putExtra("aesSecret", aesSecretNew);
        intent.putExtra("packageName", packageName);
        intent.putExtra("packageVersion", packageVersion);
        intent.putExtra("hrsLogFileZIP", hrsLogFileZIP);

        // Missing or empty lists are left out of the intent instead of being sent as empty
        // strings.
        String routerList = bundle.getString("routerList");
        if (!TextUtils.isEmpty(routerList)) {
            intent.putExtra("routerList", routerList);
        }

        String deviceList = bundle.getString("deviceList");
        if (!TextUtils.isEmpty(deviceList)) {
            intent.putExtra("deviceList", deviceList);
        }

        Logger.warn(true, TAG, "not has phoneservice apk");
        // setClassName takes the package from context, so the explicit component inside the
        // calling app decides the target rather than the action string.
        intent.setClassName(context, "com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity");
        // With an Activity the screen is started with request code 3001, so that Activity can
        // match the result in onActivityResult.
        try {
            // A non-Activity context starts the page in a new task.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 3001);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // A second ActivityNotFoundException returns 1002; any successful start falls through
            // to return 0.
            intent.setClassName(context, "com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity");
            try {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 3001);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException e2) {
                Logger.error(true, TAG, "start feedback intent error");
                return 1002;
            }
        }

        // 0 only means the start request was dispatched, not that feedback was submitted.
        return 0;
    }

    /**
     * Returns at most the first 20 characters of the default identifier, or "" when it is null,
     * and an empty result is still hashed into the file names; e.g. a 32-character identifier is
     * cut to 20.
     */
    public static String getShortUuid() {
        String uuid = DataBaseApiBase.getDefaultUuid();
        if (uuid == null) {
            return "";
        }
        if (uuid.length() > 20) {
            return uuid.substring(0, 20);
        }
        return uuid;
    }
}
