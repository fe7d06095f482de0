/*
 * Adapts the LogSink interface onto the static Logger, so code that takes a LogSink writes to the
 * same output as direct Logger calls.
 */
package app.family.callback;

import app.log3.LogSink;
import app.log2.Logger;

import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

/**
 * Passes each log call to Logger unchanged. The activity argument is not kept.
 */
public class ProjectionCallback implements LogSink {
    public ProjectionCallback(HomeGroupQRCodeActivity activity) {
    }

    /**
     * Each level maps to the Logger method of the same name with identical arguments, including
     * the isEnabled flag.
     */
    public void logError(boolean isEnabled, String tag, String message) {
        Logger.logError(isEnabled, tag, message);
    }

    public void logWarn(boolean isEnabled, String tag, String message) {
        Logger.logWarn(isEnabled, tag, message);
    }

    public void logInfo(boolean isEnabled, String tag, String message) {
        Logger.logInfo(isEnabled, tag, message);
    }

    public void logDebug(boolean isEnabled, String tag, String message) {
        Logger.logDebug(isEnabled, tag, message);
    }
}
