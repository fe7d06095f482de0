/*
 * Bus subscriber for the settings page that refreshes the settings once when a sign-in success
 * event arrives while the page's running flag is set.
 */
package app.mine;

import app.log2.Logger;
import app.bus.KeyedEventBus;

import com.huawei.belderel.mine.SettingsActivity;

/**
 * 登录通知
 */
public class SignInEventListener implements KeyedEventBus.Subscriber {
    public final SettingsActivity activity;

    public SignInEventListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) {
            Logger.error(true, SettingsActivity.TAG, "event is null");
            return;
        }

        String action = event.key;
        if ("hms_get_sign_in_result_suc".equals(action) && SettingsActivity.isRunning(this.activity)) {
            // Clearing the flag first means later success events do nothing until the flag is set
            // again.
            SettingsActivity.setRunning(this.activity, false);
            SettingsActivity.refreshSettings(this.activity);
        }
    }
}
