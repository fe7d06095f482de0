/*
 * Switches Wi-Fi on through the WifiManager supplied at construction; running it again repeats the
 * same enable request.
 */
package controller.listeners;

import android.net.wifi.WifiManager;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;

/**
 * 打开Wi-Fi
 */
public class WifiEnableRunnable implements Runnable {
    public final WifiManager wifiManager;

    public WifiEnableRunnable(InnerControllerActivity activity, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public void run() {
        wifiManager.setWifiEnabled(true);
    }
}
