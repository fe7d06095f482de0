/*
 * Settles the sync flags after the cloud store. Success clears both flags and persists the current
 * stamp and a cleared marker. Failure raises both flags and persists the marker, so
 * initAppSettings restores the pending state and a later saveSettings retries the upload.
 */
package app.device.config;

import app.common.util.PrefsUtil;
import app.device.callback.ResultCallback;

/**
 * 保存App设置信息流程的回调方法
 *
 */
public final class StoreSettingsCallback implements ResultCallback {
    @Override
    public void onResult(int errorCode, String errorMsg, Object payload) {
        if (errorCode == 0) {
            AppSettings.needsCloudSync = false;
            AppSettings.settingsModified = false;
            PrefsUtil.saveStringDefault("updateSettingTimeStamp", String.valueOf(AppSettings.updateTimeStamp));
            PrefsUtil.saveStringDefault("mIsSaveSetting", Boolean.FALSE.toString());
        } else {
            AppSettings.needsCloudSync = true;
            AppSettings.settingsModified = true;
            PrefsUtil.saveStringDefault("mIsSaveSetting", Boolean.TRUE.toString());
        }
    }
}
