/*
 * Runnable that passes one wifi data string to parseWifiList on the WifiListFragment reached
 * through its listener's owner. A JSONException is logged rather than propagated.
 */
package app.settings.ui;

import app.blur.LogUtil;

import com.alibaba.fastjson.JSONException;

public class WifiDataTask implements Runnable {
    private final WifiDataListener owner;
    private final String wifiData;

    public WifiDataTask(WifiDataListener owner, String wifiData) {
        this.owner = owner;
        this.wifiData = wifiData;
    }

    @Override
    public void run() {
        try {
            owner.owner.parseWifiList(wifiData);
        } catch (JSONException exception) {
            LogUtil.logInfo(WifiListFragment.TAG, "Transfer the wifidata failed");
        }
    }
}
