/*
 * Applies the stored click-feedback and push-ad switches to ClickFeedbackManager and the login
 * manager once a settings load reports error code 0; any other code changes nothing, and the
 * payload is not read.
 */
package app.device.config;

import b.d.u.b.b.device.ClickFeedbackManager;
import app.log2.Logger;
import account.login.HmsLoginManager;
import app.device.callback.ResultCallback;

/**
 * Init Setting Data Callback
 *
 */
public final class SettingsInitCallback implements ResultCallback {
    @Override
    public void onResult(int errorCode, String errorDesc, Object payload) {
        if (errorCode == 0) {
            Boolean clickFeedbackSound = AppSettings.settingsMap.get("dev_scense_click_sound");
            Boolean clickFeedbackVibrate = AppSettings.settingsMap.get("dev_scense_click_vibrate");
            Boolean agreePushAd = AppSettings.settingsMap.get("rec_push_ad_agreement");
            // A missing sound or vibrate entry turns that feedback off.
            if (clickFeedbackSound != null) {
                ClickFeedbackManager.loaded = clickFeedbackSound;
            } else {
                ClickFeedbackManager.loaded = false;
            }
            if (clickFeedbackVibrate != null) {
                ClickFeedbackManager.vibrationEnabled = clickFeedbackVibrate;
            } else {
                ClickFeedbackManager.vibrationEnabled = false;
            }
            // The push-ad switch calls enable() unless it is explicitly false, which matches the
            // true default that AppSettings seeds.
            if (agreePushAd != null) {
                if (agreePushAd) {
                    HmsLoginManager.getInstance().enable();
                } else {
                    HmsLoginManager.getInstance().disable();
                }
            } else {
                HmsLoginManager.getInstance().enable();
            }
            Logger.log(false, AppSettings.TAG, new Object[]{"init Setting data"});
        }
    }
}
