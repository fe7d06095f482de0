package app.home.device.core.log;

/**
 * Sink for the remote-control connection log lines.
 */
public interface RemoteLogger {
    void info(boolean obfuscate, String tag, String msg);

    void error(boolean obfuscate, String tag, String msg);
}
