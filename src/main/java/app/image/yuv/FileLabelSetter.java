/*
 * Labels a file, or every file under a directory, with a security level given as a string such as
 * "S2". setFileLabel checks the path, the application context and the level string, then hands off
 * to setLabelRecursively. That method walks directories depth first and calls applyLabel for each
 * non-directory entry. applyLabel asks the platform file-protection policy manager to set the
 * label and only logs failures, so callers cannot tell whether any file was labelled.
 */
package app.image.yuv;

import android.content.Context;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;

import com.huawei.fileprotect.HwSfpPolicyManager;

import java.io.File;

/**
 * 功能描述：为文件设置安全等级标签
 */
public class FileLabelSetter {
    public static final String TAG = "b";

    /**
     * Synchronized on the class, so concurrent calls to this method run one after another; direct
     * calls to setLabelRecursively or applyLabel are outside this lock.
     */
    public static synchronized void setFileLabel(String filePath, String securityLevel,
            int fileCategory) {
        if (TextUtils.isEmpty(filePath)) {
            Logger.logError(false, TAG, "filePath error");
            return;
        }
        // Paths under /data/data are rewritten to the /data/user/0 form, e.g.
        // "/data/data/pkg/files/a" becomes "/data/user/0/pkg/files/a"; replace swaps every
        // occurrence, not just the prefix.
        if (filePath.startsWith("/data/data")) {
            filePath = filePath.replace("/data/data", "/data/user/0");
        }
        Context appContext = AppEnvironment.appContext;
        if (appContext == null) {
            Logger.logError(false, TAG, "context error");
            return;
        }
        if (TextUtils.isEmpty(securityLevel)) {
            Logger.logError(false, TAG, "labelValue isEmpty");
            return;
        }
        int level;
        // Maps S0..S4 to 4..0 and anything else, including lowercase "s1", to -1. The number only
        // serves to reject unknown strings; the original string is what gets passed on under the
        // key "SecurityLevel".
        switch (securityLevel) {
            case "S0":
                level = 4;
                break;
            case "S1":
                level = 3;
                break;
            case "S2":
                level = 2;
                break;
            case "S3":
                level = 1;
                break;
            case "S4":
                level = 0;
                break;
            default:
                level = -1;
        }
        if (level != 0 && level != 1 && level != 2 && level != 3 && level != 4) {
            Logger.logError(false, TAG, "labelValue error");
            return;
        }
        File file = new File(filePath);
        setLabelRecursively(appContext, file, "SecurityLevel", securityLevel, fileCategory);
    }

    public static void setLabelRecursively(Context context, File path, String checkLabel,
            String sourceLabel, int fileCategory) {
        if (path == null || context == null) {
            Logger.logError(false, TAG, "path or context error");
            return;
        }
        // A missing path logs and stops, a regular file is labelled directly, and a directory is
        // descended into.
        if (!path.exists()) {
            Logger.logError(false, TAG, "file not exist");
            return;
        }
        if (!path.isDirectory()) {
            // 给文件设置安全标签
            applyLabel(context, path, checkLabel, sourceLabel, fileCategory);
            return;
        }
        File[] fileList = path.listFiles();
        // listFiles returns null when the directory cannot be listed. The directory itself never
        // receives a label, only the files found beneath it.
        if (fileList == null) {
            Logger.logError(false, TAG, "file list is null");
            return;
        }
        for (File file : fileList) {
            // 递归设置安全标签
            if (file != null) {
                setLabelRecursively(context, file, checkLabel, sourceLabel, fileCategory);
            }
        }
    }

    public static void applyLabel(Context context, File path, String checkLabel,
            String sourceLabel, int fileCategory) {
        int result;
        try {
            // Result codes 0 and 2 count as success, and any other code is logged with its value.
            // The catches include NoClassDefFoundError and NoSuchMethodError, so a device without
            // this policy manager only logs instead of crashing.
            result = HwSfpPolicyManager.getDefault().setLabel(context, path.getPath(), checkLabel,
                    sourceLabel, fileCategory);
            // 返回值既非0也非2时记录错误
            if (result != 0 && result != 2) {
                Logger.logError(false, TAG, "setLabel error: %d", result);
            }
        } catch (IllegalArgumentException e) {
            Logger.logError(false, TAG, "setLabel error:IllegalArgumentException");
        } catch (IllegalStateException e) {
            Logger.logError(false, TAG, "setLabel error:IllegalStateException");
        } catch (NoClassDefFoundError e) {
            Logger.logError(false, TAG, "setLabel error:NoClassDefFoundError");
        } catch (NoSuchMethodError e) {
            Logger.logError(false, TAG, "setLabel error:NoSuchMethodError");
        }
    }
}
