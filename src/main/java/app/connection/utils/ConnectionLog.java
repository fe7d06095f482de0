/*
 * Sends log lines to the TraceLogger that has been set, and drops them while none is set.
 */
package app.connection.utils;

import android.util.Log;

import java.util.Objects;

public class ConnectionLog {
    public static boolean DEBUG = Objects.equals("release", "debug");
    public static TraceLogger logger;

    public static void log(int type, String msg) {
        if (logger != null) {
            // WARN goes to error; every other level, INFO included, goes to info.
            switch (type) {
                case Log.WARN:
                    logger.error(true, "Http2Utils", msg);
                    break;
                default:
                    logger.info(true, "Http2Utils", msg);
            }
        }
    }
}
