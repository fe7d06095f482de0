/*
 * Runnable that runs feature setup in a fixed order: configuration, broadcasts and app events on
 * BelneVexApp, then app settings, then the log-upload switch refresh, and last a report batch
 * submission.
 */
package app.belnevex;

import app.log2.Logger;
import app.device.config.AppSettings;
import report.core.ReportManager;
import app.logupload2.LogManager;

import com.huawei.belderel.BelneVexApp;

public class FeatureInitTask implements Runnable {

    public final BelneVexApp app_;

    public FeatureInitTask(BelneVexApp app) {
        app_ = app;
    }

    @Override
    public void run() {
        BelneVexApp.initConfiguration(app_);
        BelneVexApp.initBroadcast(app_);
        BelneVexApp.registerAppEvents(app_);
        AppSettings.initAppSettings();
        // The result is only logged at warn level; it does not gate the report submission below.
        boolean featureEnable = LogManager.getInstance().updateLogEnabled();
        Logger.warn(true, BelneVexApp.TAG, " featureEnable = ", featureEnable);
        ReportManager.getInstance().submitBatch();
    }

}
