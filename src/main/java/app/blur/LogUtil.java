/*
 * Static logging helpers that build each message as "<method>,  msg" under one fixed tag and pass
 * it to Logger. Some paths depend on isLoggable, which asks CommonUtils whether the app context is
 * debuggable, and some always reach Logger. The alias methods at the end only forward to the level
 * methods above them, so adding a gate or changing the format there changes them as well.
 */
package app.blur;

import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;

public class LogUtil {
    public static final String TAG = "La";

    public static void logTrace(String method, String msg) {
        if (isLoggable()) {
            String tag = TAG;
            String text = "<" + method + ">,  " + msg;
        }
    }

    /**
     * Unlike logDebug, this always reaches Logger with visibility true; it is not gated on
     * isLoggable.
     */
    public static void logInfo(String method, String msg) {
        Logger.info(true, TAG, Helpers.concatFour("<", method, ">,  ", msg));
    }

    public static void logWarning(String method, String msg) {
        if (isLoggable()) {
            String tag = TAG;
            String text = "<" + method + ">,  " + msg;
        }
    }

    public static void logError(String method, String msg) {
        if (isLoggable()) {
            String tag = TAG;
            String text = "<" + method + ">,  " + msg;
        }
    }

    /**
     * Reaches Logger only when isLoggable is true, and then always with visibility true.
     */
    public static void logDebug(String method, String msg) {
        if (isLoggable()) {
            Logger.debug(true, TAG, Helpers.concatFour("<", method, ">,  ", msg));
        }
    }

    /**
     * The caller's isVisible flag goes straight to Logger, with no debuggable check here.
     */
    public static void logMessage(boolean isVisible, String method, String msg) {
        Logger.log(isVisible, TAG, Helpers.concatFour("<", method, ">,  ", msg));
    }

    /**
     * Reads the shared AppEnvironment.appContext on every call, so the outcome follows whatever
     * context is set there at that moment.
     */
    public static boolean isLoggable() {
        return CommonUtils.isDebuggable(AppEnvironment.appContext);
    }

    // Other forms callers use for the same levels.
    public static void logVerbose(String method, String msg) {
        // Forwards unchanged to logTrace, which has the same isLoggable gate.
        logTrace(method, msg);
    }

    public static void log(String method, String msg) {
        // Forwards to logInfo, so this form is not gated on debuggability either.
        logInfo(method, msg);
    }

    public static void log(boolean isVisible, String method, String msg) {
        // This overload and message below both forward to logMessage and keep the caller's
        // visibility flag.
        logMessage(isVisible, method, msg);
    }

    public static void message(boolean isVisible, String method, String msg) {
        logMessage(isVisible, method, msg);
    }
}
