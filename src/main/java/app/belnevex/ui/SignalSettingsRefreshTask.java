/*
 * Runnable that puts a new InputSourceAdapter built with -1 on the signal settings list and sets
 * the list selection to -1.
 */
package app.belnevex.ui;

import home.inputsource.InputSourceAdapter;

import com.huawei.belderel.activity.SignalSettingsActivity;

public class SignalSettingsRefreshTask implements Runnable {
    public final SignalSettingsActivity mWeakRef;

    public SignalSettingsRefreshTask(final SignalSettingsActivity signalSettingsActivity) {
        this.mWeakRef = signalSettingsActivity;
    }

    @Override
    public void run() {
        // The adapter is stored on the activity first and then read back, so the list and the
        // activity hold the same instance.
        SignalSettingsActivity.setAdapter(mWeakRef, new InputSourceAdapter(-1));
        SignalSettingsActivity.getDeviceListView(mWeakRef).setAdapter(SignalSettingsActivity.getAdapter(mWeakRef));
        SignalSettingsActivity.getDeviceListView(mWeakRef).setSelection(-1);
    }
}
