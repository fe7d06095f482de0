// Stand-in for the absent native USP engine (com.huawei.usp): its logger. The engine writes its
// own log files; this stand-in writes to android.util.Log.
package com.huawei.usp;

import android.util.Log;

public class UspLog {
    private static int logLevel = Log.DEBUG;

    private static int logMaskFlag;

    public static void d(String tag, String msg) {
        println(tag, Log.DEBUG, msg);
    }

    public static void i(String tag, String msg) {
        println(tag, Log.INFO, msg);
    }

    public static void w(String tag, String msg) {
        println(tag, Log.WARN, msg);
    }

    public static void e(String tag, String msg) {
        println(tag, Log.ERROR, msg);
    }

    /** High-volume (hint) log line, written at debug level. */
    public static void h(String tag, String msg) {
        println(tag, Log.DEBUG, msg);
    }

    /** Writes a line whose level may carry engine flag bits above the low byte. */
    public static void println(String tag, int level, String msg) {
        int priority = level & 0xFF;
        if (priority < Log.VERBOSE || priority > Log.ASSERT) {
            priority = Log.INFO;
        }
        if (priority >= logLevel) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    /** Writes a line without the engine's masking of sensitive fields. */
    public static void unmark(String tag, String msg, int level) {
        println(tag, level, msg);
    }

    /** The engine masks the named key's value in its log files; android.util.Log output is not masked here. */
    public static int addFilter(String key, int flag, int startIndex, int markLength, int splitChar) {
        return 0;
    }

    public static void setLogMaskFlag(int flag) {
        logMaskFlag = flag;
    }

    public static int setLogLevel(int level) {
        logLevel = level;
        return 0;
    }
}
