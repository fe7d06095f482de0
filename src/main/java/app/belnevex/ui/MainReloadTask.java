/*
 * Runnable with the same body as the refresh task: it adjusts the main layout for the navigation
 * bar.
 */
package app.belnevex.ui;

import com.huawei.belderel.activity.MainActivity;

public class MainReloadTask implements Runnable {
    public final MainActivity activity;

    public MainReloadTask(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        MainActivity.adjustLayoutForNavBar(activity);
    }
}
