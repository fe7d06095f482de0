package app.core.util;

import android.util.Log;

import java.util.Locale;

/**
 * local log util
 */
public class TvLogger {
    /**
     * A method proceeds only when its level is at or above logLevel. Log.DEBUG lets all three
     * through.
     */
    public static int logLevel = Log.DEBUG;

    public static String formatMessage(String tag) {
        // Locale.ROOT keeps the format independent of the device locale. A null tag appears as
        // "null".
        return String.format(Locale.ROOT, "<TvMessageBoard - %s>",
                tag == null ? "null" : tag);
    }

    /**
     * logInfo
     *
     * @param tag        tag
     * @param logMessage logMessage
     */
    public static void logInfo(String tag, String logMessage) {
        if (logLevel <= Log.INFO) {
            formatMessage(tag);
        }
    }

    /**
     * logDebug
     *
     * @param tag        tag
     * @param logMessage logMessage
     */
    public static void logDebug(String tag, String logMessage) {
        if (logLevel <= Log.DEBUG) {
            formatMessage(tag);
        }
    }

    /**
     * logWarning
     *
     * @param tag        tag
     * @param logMessage logMessage
     */
    public static void logWarning(String tag, String logMessage) {
        if (logLevel <= Log.WARN) {
            formatMessage(tag);
        }
    }
}
