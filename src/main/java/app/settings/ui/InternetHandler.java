package app.settings.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.log2.Logger;

/**
 * Refreshes the internet fragment after asynchronous Wi-Fi data arrives.
 */
public class InternetHandler extends Handler {
    private final InternetFragment fragment;

    /**
     * Binds the internet fragment the handler refreshes.
     *
     * @param currentFragment settings fragment receiving network updates
     */
    public InternetHandler(InternetFragment currentFragment) {
        fragment = currentFragment;
    }

    /**
     * Updates the Wi-Fi rows from persisted network-state settings.
     *
     * @param msg message indicating new network data is available
     */
    @Override
    public void handleMessage(Message msg) {
        // Only message code 1, which saveNetworkResponse posts, triggers a refresh.
        if (msg.what != 1) {
            return;
        }
        // Preferences are reread on every message so the values just applied are seen. When
        // nothing is stored, the Wi-Fi name is empty and the first row stays enabled.
        InternetFragment.setSettings(fragment,
                fragment.activity.getSharedPreferences(
                        "settingsInfo", Context.MODE_PRIVATE));
        InternetFragment.getConnectAdapter(fragment).connectStatus =
                InternetFragment.getSettings(fragment).getString("wifiName", "");
        InternetFragment.getConnectAdapter(fragment).isFirstRowEnabled =
                !InternetFragment.getSettings(fragment).getBoolean("networkStatus", false);
        InternetFragment.getConnectAdapter(fragment).notifyDataSetChanged();
        // Setting this stops InternetPollTask from sending further requests.
        fragment.dataLoaded = true;
        Logger.info(true, InternetFragment.TAG, "Internet view is refreshed");
    }
}
