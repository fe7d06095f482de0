/*
 * Adapts Logger to RemoteLogger: info goes to Logger.info and error to Logger.warn, passing flag
 * and tag through.
 */
package app.remote.control;

import app.log2.Logger;
import app.home.device.core.log.RemoteLogger;

public class WifiLogger implements RemoteLogger {
    public WifiLogger(WifiConnector connector) {
    }

    @Override
    public void info(boolean obfuscate, String tag, String msg) {
        Logger.info(obfuscate, tag, msg);
    }

    @Override
    public void error(boolean obfuscate, String tag, String msg) {
        Logger.warn(obfuscate, tag, msg);
    }
}
