/*
 * Timer task that logs a debug line and asks its BluetoothSettingsFragment to request bluetooth
 * data again; onResume schedules it to repeat every 3000 ms after a 100 ms delay.
 */
package app.settings.ui;

import app.log2.Logger;

import java.util.TimerTask;

public class BluetoothDataPollTask extends TimerTask {

    public final BluetoothSettingsFragment fragment;

    public BluetoothDataPollTask(BluetoothSettingsFragment bluetoothSettingsFragment) {
        this.fragment = bluetoothSettingsFragment;
    }

    @Override
    public void run() {
        Logger.debug(false, "SettingsActivity", "ReAsk the bluetooth Data");
        this.fragment.requestBluetoothData();
    }
}
