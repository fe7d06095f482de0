/*
 * Takes wifi list strings from a StringCallback and, when non-empty, posts a WifiDataTask on the
 * owning WifiListFragment's handler; null or empty results are dropped.
 */
package app.settings.ui;

import android.text.TextUtils;

import app.connection.StringCallback;

public class WifiDataListener implements StringCallback {
    final WifiListFragment owner;

    public WifiDataListener(WifiListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String wifiDataList) {
        if (!TextUtils.isEmpty(wifiDataList)) {
            owner.handler.post(new WifiDataTask(this, wifiDataList));
        }
    }
}
