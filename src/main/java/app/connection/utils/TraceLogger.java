package app.connection.utils;

/**
 * Receives the log output of ConnectionLog.
 */
public interface TraceLogger {
    /**
     * ConnectionLog always passes true and the tag "Http2Utils". Only WARN arrives through error.
     */
    void info(boolean isMaskPrivacy, String tag, String log);

    void error(boolean isMaskPrivacy, String tag, String log);
}
