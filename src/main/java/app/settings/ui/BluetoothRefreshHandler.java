/*
 * Receives the message handleBluetoothData posts after storing a reply and runs
 * refreshBluetoothView on the thread whose looper this handler was created on; messages with any
 * other what value are ignored.
 */
package app.settings.ui;

import android.os.Handler;
import android.os.Message;

public class BluetoothRefreshHandler extends Handler {

    public final BluetoothSettingsFragment fragment;

    public BluetoothRefreshHandler(BluetoothSettingsFragment bluetoothSettingsFragment) {
        this.fragment = bluetoothSettingsFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // what == 1: new bluetooth data was stored, refresh the list
        if (message.what == 1) {
            BluetoothSettingsFragment.refreshBluetoothView(this.fragment);
        }
    }
}
