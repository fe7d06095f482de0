/*
 * Timer task that asks its BluetoothSettingsFragment to request fresh bluetooth data. A fastjson
 * JSONException thrown during that request is logged rather than propagating out of run, where it
 * would end the Timer's thread.
 */
package app.settings.ui;

import app.log2.Logger;

import com.alibaba.fastjson.JSONException;

import java.util.TimerTask;

public class BluetoothDataFetchTask extends TimerTask {

    public final BluetoothSettingsFragment fragment;

    public BluetoothDataFetchTask(BluetoothSettingsFragment bluetoothSettingsFragment) {
        this.fragment = bluetoothSettingsFragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.requestBluetoothData();
        } catch (JSONException e) {
            Logger.error(false, BluetoothSettingsFragment.TAG, "Transfer to json object failed");
        }
    }
}
