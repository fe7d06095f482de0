/*
 * Receives the small-version reply for one product id. On success it hands the reply object to
 * DeviceConfigUpdater.updateDeviceInfoByVersion, which decides whether to replace the stored
 * profile and download a new one. A 404 instead saves an empty profile for the id, and any other
 * error is only logged.
 */
package app.device.config;

import android.text.TextUtils;

import app.device.callback.ResultCallback;
import app.log2.Logger;
import app.device.profile.DeviceProfileStore;

/**
 * CommControl.getInstance().querySmallVersionInfo 查询小版本信息的回调
 */
public final class SmallVersionCallback implements ResultCallback {
    public final String prodId;

    public SmallVersionCallback(String prodId) {
        this.prodId = prodId;
    }

    @Override
    public void onResult(int code, String errMsg, Object object) {
        if (code == 0) {
            Logger.info(true, "get device version success (small version), proId =", prodId);
            DeviceConfigUpdater.updateDeviceInfoByVersion(object, prodId);
        } else {
            // 404时清空本地保存的版本信息
            if (TextUtils.equals(errMsg, "404")) {
                Logger.error(true, DeviceConfigUpdater.TAG, "not has current version info (small version), prodId = ", prodId);
                DeviceProfileStore.saveProfile(prodId, "");
            } else {
                Logger.error(true, DeviceConfigUpdater.TAG, "version info (small version) down load fail, prodId =", prodId);
            }
        }
    }
}
