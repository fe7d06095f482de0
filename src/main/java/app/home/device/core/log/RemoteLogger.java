package app.home.device.core.log;

import app.connection.utils.TraceLogger;

/**
 * Sink for the remote-control connection log lines (CommonUtils.remoteLogger).
 */
public interface RemoteLogger extends TraceLogger {
    void info(boolean obfuscate, String tag, String msg);

    void error(boolean obfuscate, String tag, String msg);
}
