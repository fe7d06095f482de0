/*
 * Request callback that sets the settings page's log-collection switch from the server's answer;
 * on a failed request it only logs a warning.
 */
package app.mine;

import android.text.TextUtils;

import app.log2.Logger;
import app.network.callback.RequestCallback;
import app.locale.CountryUtils;

import com.huawei.belderel.mine.SettingsActivity;

/**
 * 获取开关状态的请求监听器
 */
public class VoiceStateListener implements RequestCallback {
    public final SettingsActivity activity;

    public VoiceStateListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onRequestFailure(int errCode, Object obj) {
        Logger.warn(false, SettingsActivity.TAG, "onRequestFailure()");
    }

    @Override
    public void onRequestSuccess(int errCode, Object obj) {
        // When isNotChina() is true the switch is left as it is.
        if (CountryUtils.isNotChina()) {
            Logger.info(false, SettingsActivity.TAG, "onRequestSuccess oversea version.");
            return;
        }

        // Only the exact string "true" checks the switch; null, a non-string or any other text
        // unchecks it.
        if (obj instanceof String && TextUtils.equals("true", (String) obj)) {
            SettingsActivity.getLogCollectionSwitch(this.activity).setChecked(true);
        } else {
            Logger.info(false, SettingsActivity.TAG, "onRequestSuccess() setChecked(false)");
            SettingsActivity.getLogCollectionSwitch(this.activity).setChecked(false);
        }
    }
}
