/*
 * Mirrors the log collection request result onto the settings fragment's log switch; a failure
 * only logs and leaves the switch unchanged.
 */
package app.about.settings;

import android.text.TextUtils;

import app.log2.Logger;
import app.network.callback.RequestCallback;

/**
 * Request callback of log collection
 */
public class LogCollectionCallback implements RequestCallback {
    public final SettingsFragment owner;
    public LogCollectionCallback(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRequestFailure(int responseCode, Object object) {
        Logger.error(false, SettingsFragment.TAG, "setLogCollectionSwitchCheckable request error");
    }

    @Override
    public void onRequestSuccess(int requestCode, Object object) {
        // Only the exact String "true" turns the switch on; any other value, including null or a
        // non-String object, turns it off.
        if ((object instanceof String) && TextUtils.equals((String) object, "true")) {
            SettingsFragment.getLogSwitch(owner).setChecked(true);
        } else {
            SettingsFragment.getLogSwitch(owner).setChecked(false);
        }
    }
}
