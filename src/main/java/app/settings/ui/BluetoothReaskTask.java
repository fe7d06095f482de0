/*
 * Timer task that logs a debug line and calls reaskSettingsData on its BluetoothSettingsFragment;
 * onResume schedules it with a 100 ms delay and a 3000 ms period.
 */
package app.settings.ui;

import app.log2.Logger;

import java.util.TimerTask;

public class BluetoothReaskTask extends TimerTask {

    public final BluetoothSettingsFragment fragment;

    public BluetoothReaskTask(BluetoothSettingsFragment bluetoothSettingsFragment) {
        this.fragment = bluetoothSettingsFragment;
    }

    @Override
    public void run() {
        Logger.debug(false, BluetoothSettingsFragment.TAG, "ReAsk the bluetooth Data");
        this.fragment.reaskSettingsData();
    }
}
