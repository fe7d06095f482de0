/*
 * Monitored startup task that preloads the database cache; getIdentify supplies the label the task
 * is tracked under.
 */
package app.belnevex;

import app.task2.MonitoredTask;

import com.huawei.belderel.BelneVexApp;
import com.huawei.smarthome.common.db.DataBaseCacheUtil;

public class CacheInitTask extends MonitoredTask {

    /**
     * The app argument is accepted but not stored.
     */
    public CacheInitTask(BelneVexApp app) {
        super();
    }

    @Override
    public void doRun() {
        DataBaseCacheUtil.preload();
    }

    @Override
    public String getIdentify() {
        // Joins to "BelneVexApp_00_initCache".
        return "BelneVexApp_00_" + "initCache";
    }
}
