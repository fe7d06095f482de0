package app.remote.control;

import app.log2.Logger2;
import app.home.device.core.log.RemoteLogger;

public class WifiLogger implements RemoteLogger {
    public WifiLogger(WifiConnector connector) {
    }

    @Override
    public void info(boolean obfuscate, String tag, String msg) {
        Logger2.info(obfuscate, tag, msg);
    }

    @Override
    public void error(boolean obfuscate, String tag, String msg) {
        // Errors are written at warn level, not error level.
        Logger2.warn(obfuscate, tag, msg);
    }
}
