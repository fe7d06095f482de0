/*
 * Creates directories with one repair attempt, recognizes fragment bundles and multi-sync device
 * types, and holds a process-wide offline flag. safeCreateFileDir drives the directory path:
 * createRootDir, then deleteErrorRootDir to clear a blocking file, then createRootDir again.
 */
package com.huawei.caas.messages.aidl.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.DeviceTypeEnum;

import java.io.File;

/**
 * common util class
 */
public class CommonUtils {

    public static final Object LOCK = new Object();

    public static final String TAG = CommonUtils.class.getSimpleName();

    public static volatile boolean sIsInOfflineMode = false;

    public static boolean createRootDir(String path) {
        boolean mkdirs;
        synchronized (LOCK) {
            File file = new File(path);
            // An existing regular file at the path makes mkdirs return false; an existing
            // directory counts as success without calling it.
            if (!file.exists() || !file.isDirectory()) {
                mkdirs = file.mkdirs();
            } else {
                mkdirs = true;
            }
        }
        return mkdirs;
    }

    /**
     * Walks up from the path through missing entries until it reaches one that exists; a regular
     * file there is deleted, a directory stops the walk, and a null parent above the root ends it.
     * For "/a/b/c" where "/a/b" is a file, "c" is missing, so the call recurses to "/a/b" and
     * deletes it.
     */
    public static void deleteErrorRootDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists() || file.isDirectory()) {
            if (!file.exists()) {
                deleteErrorRootDir(file.getParent());
            }
        } else if (!file.delete()) {
            String str3 = TAG;
        }
    }

    public static boolean isFragment(Bundle bundle) {
        // A missing key reads as -1, so only a stored size of at least 1 counts.
        return bundle != null && bundle.getInt("fragment_file_size", -1) > 0;
    }

    public static synchronized boolean isInOfflineMode() {
        boolean isInOfflineMode;
        synchronized (CommonUtils.class) {
            isInOfflineMode = sIsInOfflineMode;
        }
        return isInOfflineMode;
    }

    public static boolean isMessageMultiSyncDevice(int deviceType) {
        return deviceType == DeviceTypeEnum.UNKNOWN.value() || deviceType == DeviceTypeEnum.HANDSET.value() ||
            deviceType == DeviceTypeEnum.PAD.value();
    }

    public static boolean safeCreateFileDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (createRootDir(path)) {
            return true;
        }
        deleteErrorRootDir(path);
        return createRootDir(path);
    }

    public static synchronized void setInOfflineMode(boolean isInOfflineMode) {
        synchronized (CommonUtils.class) {
            sIsInOfflineMode = isInOfflineMode;
            String str2 = "setInOfflineMode sIsInOfflineMode:" + sIsInOfflineMode;
        }
    }
}
