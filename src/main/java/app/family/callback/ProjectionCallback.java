package app.family.callback;

import app.log3.LogSink;
import app.log2.Logger2;

import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

/**
 * Passes each log call to Logger2 unchanged. The activity argument is not kept.
 */
public class ProjectionCallback implements LogSink {
    public ProjectionCallback(HomeGroupQRCodeActivity activity) {
    }

    public void logError(boolean isEnabled, String tag, String message) {
        Logger2.logError(isEnabled, tag, message);
    }

    public void logWarn(boolean isEnabled, String tag, String message) {
        Logger2.logWarn(isEnabled, tag, message);
    }

    public void logInfo(boolean isEnabled, String tag, String message) {
        Logger2.logInfo(isEnabled, tag, message);
    }

    public void logDebug(boolean isEnabled, String tag, String message) {
        Logger2.logDebug(isEnabled, tag, message);
    }
}
