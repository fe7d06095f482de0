// Stand-in for the HMS network framework's logger (com.huawei.hms.framework.common.Logger, a
// vendor SDK with no served package): writes to android.util.Log.
package com.huawei.hms.framework.common;

import android.util.Log;

import java.util.IllegalFormatException;

public class Logger {
    private static final String TAG_PREFIX = "NetworkKit_";

    public static void println(int priority, String tag, Object msg) {
        Log.println(priority, TAG_PREFIX + tag, String.valueOf(msg));
    }

    /**
     * The message is the format filled with the arguments (String.format); a format that does not
     * match its arguments is written as is, followed by them.
     */
    public static void println(int priority, String tag, String format, Object... args) {
        String msg;
        if (args == null || args.length == 0) {
            msg = format;
        } else {
            try {
                msg = String.format(format, args);
            } catch (IllegalFormatException e) {
                StringBuilder sb = new StringBuilder(String.valueOf(format));
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                msg = sb.toString();
            }
        }
        println(priority, tag, (Object) msg);
    }

    public static void v(String tag, Object msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, Object msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, Object msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, Object msg) {
        println(Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        println(Log.WARN, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void e(String tag, Object msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }
}
