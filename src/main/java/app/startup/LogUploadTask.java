/*
 * Startup task, named "AppStart reUploadLog" for monitoring, that tells the log upload manager the
 * app has started.
 */
package app.startup;

import app.logupload2.LogUploadManager;
import app.task2.MonitoredTask;

public final class LogUploadTask extends MonitoredTask {
    @Override
    public void doRun() {
        LogUploadManager.getInstance().onAppStart();
    }
    
    @Override
    public String getIdentify() {
        return "AppStart reUploadLog";
    }
}
