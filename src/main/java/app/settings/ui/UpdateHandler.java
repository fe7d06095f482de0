package app.settings.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the system settings fragment after asynchronous update data arrives.
 */
public class UpdateHandler extends Handler {
    private final SystemSettingsFragment fragment;

    /**
     * Binds the system settings fragment the handler refreshes.
     *
     * @param currentFragment settings fragment receiving update information
     */
    public UpdateHandler(SystemSettingsFragment currentFragment) {
        fragment = currentFragment;
    }
    /**
     * Updates the automatic-update row from persisted system settings.
     *
     * @param msg message indicating new update data is available
     */
    @Override
    public void handleMessage(Message msg) {
        // Only message code 1 triggers a refresh.
        if (msg.what != 1) {
            return;
        }
        // Preferences are reread on every message. Automatic update shows as enabled when
        // initialAutoUpdate was never stored. The screen is marked loaded only after the row has
        // been redrawn.
        SystemSettingsFragment.setPrefs(fragment,
                fragment.activity.getSharedPreferences(
                        "settingsInfo", Context.MODE_PRIVATE));
        SystemSettingsFragment.getSettingsAdapter(fragment).initialAutoUpdate =
                SystemSettingsFragment.getPrefs(fragment).getBoolean(
                        "initialAutoUpdate", true);
        SystemSettingsFragment.getSettingsAdapter(fragment).notifyDataSetChanged();
        fragment.dataLoaded = true;
    }
}
