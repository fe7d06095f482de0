/*
 * Monitored startup task that initialises the app key, obtains the report manager with the shared
 * context, then sets up Picasso; getIdentify supplies its label.
 */
package app.belnevex;

import app.common.util.AppUtils;
import app.image.picasso.PicassoHelper;
import app.report.ReportManager;
import app.task2.MonitoredTask;

import com.huawei.belderel.BelneVexApp;
import com.huawei.hdpartner.common.lib.base.App;

public class PicassoInitTask extends MonitoredTask {

    public PicassoInitTask(BelneVexApp app) {
        super();
    }

    @Override
    public void doRun() {
        AppUtils.initKey();
        // The returned instance is discarded, so only the effects of calling getInstance with a
        // context matter here.
        ReportManager.getInstance(App.sContext);
        PicassoHelper.init();
    }

    @Override
    public String getIdentify() {
        // Joins to "BelneVexApp_05_PicassoUtil".
        return "BelneVexApp_05_" + "PicassoUtil";
    }
}
