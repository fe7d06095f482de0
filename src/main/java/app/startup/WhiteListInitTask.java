/*
 * Startup task, named "AppStart init white list" for monitoring, that runs
 * RootDetector.initWhiteList.
 */
package app.startup;

import app.security.root.RootDetector;
import app.task2.MonitoredTask;

public final class WhiteListInitTask extends MonitoredTask {
    @Override
    public void doRun() {
        RootDetector.initWhiteList();
    }

    @Override
    public String getIdentify() {
        return "AppStart init white list";
    }
}
