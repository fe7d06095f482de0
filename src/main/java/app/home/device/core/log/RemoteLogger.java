package app.home.device.core.log;

import app.connection.utils.Logger2;

/**
 * Sink for the remote-control connection log lines (CommonUtils2.remoteLogger).
 */
public interface RemoteLogger extends Logger2 {
    void info(boolean obfuscate, String tag, String msg);

    void error(boolean obfuscate, String tag, String msg);
}
