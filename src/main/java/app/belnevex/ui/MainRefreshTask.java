/*
 * Runnable that re-adjusts the main activity's layout for the navigation bar when run.
 */
package app.belnevex.ui;

import com.huawei.belderel.activity.MainActivity;

public class MainRefreshTask implements Runnable {
    public final MainActivity activity;

    public MainRefreshTask(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        MainActivity.adjustLayoutForNavBar(activity);
    }

}
