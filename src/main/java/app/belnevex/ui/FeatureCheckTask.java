/*
 * Runnable that tries to connect the device over Wi-Fi and, if connectDevice reports failure,
 * clears the main activity's screen-controller pending flag.
 */
package app.belnevex.ui;

import app.remote.control.WifiConnector;

import com.huawei.belderel.activity.MainActivity;

public class FeatureCheckTask implements Runnable {
    public final MainActivity activity;

    public FeatureCheckTask(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (!WifiConnector.getInstance().connectDevice()) {
            MainActivity.setScreenControllerPending(activity, false);
        }
    }

}
