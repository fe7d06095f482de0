/*
 * Holds a lazily created, shared manager that configures LogUploadManager and prunes old log
 * directories. The constructor sets fixed app and channel ids and sets the upload flag from
 * CountryUtils.isNotChina(). It then queues trimOldLogDirs on CommonThreadPool through
 * TrimRunnable, so the first getInstance() call starts a background trim. The other methods repeat
 * the country check on each call, so the flag follows that check rather than the value set at
 * construction.
 */
package app.logupload2;

import android.text.TextUtils;

import app.commonpool.CommonThreadPool;
import app.common.util.GeneralUtils;
import app.locale.CountryUtils;
import app.log.util.LogUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class LogManager {
    /**
     * Volatile so that the double-checked locking in getInstance() hands other threads a fully
     * constructed object.
     */
    public static volatile LogManager instance;
    public static final Object LOCK = new Object();

    public LogManager() {
        LogUploadManager.getInstance().appId = 5001;
        LogUploadManager.getInstance().channelId = 900007;
        if (CountryUtils.isNotChina()) {
            LogUploadManager.getInstance().uploadEnabled = false;
        } else {
            LogUploadManager.getInstance().uploadEnabled = true;
        }
        // The trim runs asynchronously, so the constructor returns before any old directory has
        // been removed.
        CommonThreadPool.execute(new TrimRunnable(this));
    }

    public static void runTrim(LogManager logManager) {
        logManager.trimOldLogDirs();
    }

    /**
     * Keeps only the three most recently modified "HivLog" directories.
     */
    public final void trimOldLogDirs() {
        List<String> list = GeneralUtils.newArrayList();
        File file = new File(LogUtils.getLogsDirPath());
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child != null && child.isDirectory() && child.getName().startsWith("HivLog")) {
                        list.add(child.getPath());
                    }
                }
            }
        }
        // Sorting starts only when there are more than three matching directories. The list is
        // sorted newest first and indexes 3 and up are deleted, so with five directories the two
        // oldest go.
        if (list.size() > 3) {
            Collections.sort(list, new LogFileComparator(this));
            for (int i = 0; i < list.size(); i++) {
                if (i >= 3) {
                    String dirPath = (String) list.get(i);
                    if (!TextUtils.isEmpty(dirPath)) {
                        deleteRecursive(new File(dirPath));
                    }
                }
            }
        }
    }

    public boolean updateLogEnabled() {
        if (CountryUtils.isNotChina()) {
            LogUploadManager.getInstance().uploadEnabled = false;
            return false;
        }
        LogUploadManager.getInstance().uploadEnabled = true;
        return true;
    }

    public void refreshLogConfig() {
        if (!CountryUtils.isNotChina()) {
            LogUploadManager.getInstance().onAppStart();
        }
    }

    /**
     * When isNotChina() is true, this returns false without consulting LogUploadManager.
     */
    public boolean isLogEnabled() {
        if (CountryUtils.isNotChina()) {
            return false;
        }
        return LogUploadManager.getInstance().uploadLog();
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for null or missing input. Children are deleted first and their results are
     * ignored, so a directory that keeps any child fails its own delete and returns false.
     */
    public final boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }
}
