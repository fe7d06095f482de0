/*
 * Holds static settings shared across the process: a cache directory under external storage, a
 * debug flag that isDebug() returns, and two counters.
 */
package app.logupload;

import android.os.Environment;

/**
 * log configure class
 */
public class LogUploadConfig {
    public static final String cacheDir = Environment.getExternalStorageDirectory()
            + "/com.huawei.lcagent" + "/cache";

    public static boolean debug = false;

    public static int count = 0;

    public static int receiverHasRegisted = 0;

    public static boolean isDebug() {
        return debug;
    }
}
