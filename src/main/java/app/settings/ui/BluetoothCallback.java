/*
 * Forwards each string result delivered through StringCallback to its BluetoothSettingsFragment,
 * which parses and stores the data and then posts a view refresh.
 */
package app.settings.ui;

import app.connection.StringCallback;

public class BluetoothCallback implements StringCallback {

    public final BluetoothSettingsFragment fragment;

    public BluetoothCallback(BluetoothSettingsFragment bluetoothSettingsFragment) {
        this.fragment = bluetoothSettingsFragment;
    }

    @Override
    public void onResult(String result) {
        BluetoothSettingsFragment.onBluetoothDataReceived(this.fragment, result);
    }
}
