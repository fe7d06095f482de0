package app.partner.main;

import app.log2.Logger;
import app.remote.control.WifiConnector;

import com.huawei.belderel.activity.MainActivity;

/**
 * Connects to the current TV over the local network. The connector posts
 * "websocket_connect_success" or "websocket_connect_failed" when the attempt ends.
 */
public class ConnectDeviceTask implements Runnable {
    public final MainActivity activity;

    public ConnectDeviceTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!WifiConnector.getInstance().connectDevice()) {
            Logger.info(true, MainActivity.TAG, "connectDevice not started");
            activity.screenControllerPending = false;
        }
    }
}
