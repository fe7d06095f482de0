/*
 * Keeps the log directory and a derived archive path start for one crash-log upload, with helpers
 * that close streams and delete a file tree without throwing; those helpers read none of the
 * fields.
 */
package b.d.u.n.util;

import app.log.util.LogUtils;
import app.log2.Logger;

import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * State of one crash-log upload: the log directory (prefix), the path start of its archive
 * (baseName, in the logs directory next to it) and the upload info built for the archive.
 */
public class UploadFileHelper {
    public static final String TAG = "UploadFileHelper";

    public String prefix;

    public String baseName;

    public LogUploadInfo info;

    public UploadFileHelper(String logDirPath) {
        this.prefix = logDirPath;
        File logDir = logDirPath == null ? null : new File(logDirPath);
        if (logDir != null && logDir.getParent() != null) {
            // For "/data/files/log" this gives "/data/files/CrashLog_" + appVersion + "_"; a null
            // path, or one with no parent, leaves baseName null.
            this.baseName = logDir.getParent() + File.separator + "CrashLog_" + LogUtils.appVersion + "_";
        }
    }

    public void closeInputStream(InputStream stream) {
        closeQuietly(stream);
    }

    public void closeOutputStream(OutputStream stream) {
        closeQuietly(stream);
    }

    public static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            Logger.warn(false, TAG, "close stream fail");
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file or on an I/O error, so files skip the loop;
        // children go first because a non-empty directory cannot be deleted, and each failure is
        // only logged.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            Logger.warn(false, TAG, "delete fail");
        }
    }
}
