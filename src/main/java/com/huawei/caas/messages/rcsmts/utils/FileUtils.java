package com.huawei.caas.messages.rcsmts.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File helpers of the RCS media split and copy: names, sizes, the parent directory, making sure it
 * exists, and closing quietly.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Length of the file in bytes; 0 when it does not exist. */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0L;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0L;
    }

    /** The last path element; the whole text when it has no separator. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /** The text after the last dot of a file name; "" when there is none. */
    public static String getSuffix(String fileName) {
        if (fileName == null) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        return index < 0 ? "" : fileName.substring(index + 1);
    }

    /** The directory part of a path; null when it has none. */
    public static String getParentDirectory(String path) {
        return path == null ? null : new File(path).getParent();
    }

    /** Makes sure the directory exists (creating it when missing); false when it cannot be one. */
    public static boolean recreateValidDestDirectory(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            return true;
        }
        if (dir.exists() && !dir.delete()) {
            return false;
        }
        return dir.mkdirs();
    }

    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Nothing to do: the stream is being discarded.
        }
    }
}
