/*
 * Copies one file's bytes to another path in 1024-byte chunks, and returns true only when every
 * read and write finishes without an IOException. Empty paths, or a destination parent directory
 * that FileUtils.recreateValidDestDirectory does not confirm, return false before any stream
 * opens.
 */
package com.huawei.caas.messages.rcsmts.utils;

import android.text.TextUtils;

import com.huawei.usp.UspLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copy utility.
 *
 */
public class ResourceCopy {
    public static final String LOG_TAG = ResourceCopy.class.getSimpleName();

    // zero const, for offset.
    public static final int DOWNLOAD_BUFFER_OFFSET_ZERO = 0;

    // minus one const, indicates the end of the stream.
    public static final int MINUS_ONE = -1;

    // buffer size for file copy, 1024 bytes.
    public static final int DOWNLOAD_BUFFER_SIZE = 1024;

    /**
     * Copy file.
     *
     * @param resPath file source path.
     * @param destPath file dest path.
     * @return boolean copy success or failure.
     */
    public static boolean copyFile(String resPath, String destPath) {
        if (TextUtils.isEmpty(resPath)) {
            UspLog.e(LOG_TAG, "copyFile, resource resPath is empty.");
            return false;
        }
        if (TextUtils.isEmpty(destPath)) {
            UspLog.e(LOG_TAG, "copyFile, destPath resPath is empty.");
            return false;
        }
        // The parent of destPath is checked or prepared first, because FileOutputStream cannot
        // create a file in a missing directory.
        if (!FileUtils.recreateValidDestDirectory(FileUtils.getParentDirectory(destPath))) {
            UspLog.e(LOG_TAG, "Destination path is not a valid directory.");
            return false;
        }
        InputStream input = null;
        OutputStream output = null;
        boolean result = false;
        try {
            input = new FileInputStream(new File(resPath));
            output = new FileOutputStream(new File(destPath));
            byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
            // A read may return fewer than 1024 bytes, so only count bytes are written; for
            // example, a 2500-byte source is copied as 1024, 1024 and 452.
            int count = input.read(buffer);
            while (count != MINUS_ONE) {
                output.write(buffer, DOWNLOAD_BUFFER_OFFSET_ZERO, count);
                count = input.read(buffer);
            }
            // If any read or write throws, result stays false, even when part of the destination
            // was already written.
            result = true;
        } catch (IOException e) {
            UspLog.e(LOG_TAG, "copyFile, IOException.");
        } finally {
            // Closing in finally releases both files on success and on failure alike.
            FileUtils.safeClose(input);
            FileUtils.safeClose(output);
        }
        return result;
    }
}
