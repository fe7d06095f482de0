/*
 * Runs on the common thread pool from AppSettings.saveSettings: writes the settings map to
 * preferences, then uploads it with its stamp as the "appsettings" customer record, and
 * StoreSettingsCallback settles the flags afterwards.
 */
package app.device.config;

import app.json.JsonHelper;
import app.common.util.PrefsUtil;
import app.cloud.account.CommControl;
import app.task2.MonitoredTask;

import com.alibaba.fastjson.JSONObject;

/**
 * 保存App设置信息流程
 *
 */
public final class StoreSettingsTask extends MonitoredTask {
    @Override
    public void doRun() {
        // An empty map uploads nothing and no callback runs, so the modified and sync flags stay
        // raised.
        if (!AppSettings.settingsMap.isEmpty()) {
            PrefsUtil.saveStringDefault("appsettings", JsonHelper.toJsonString(AppSettings.settingsMap));
            JSONObject settingObject = new JSONObject();
            settingObject.put("updateCloudTimeStamp", AppSettings.updateTimeStamp);
            settingObject.put("appsettings", AppSettings.settingsMap);
            JSONObject jsonValue = new JSONObject();
            // The stamp and map are wrapped into one JSON string under "value", using the same
            // keys applyCloudSettings reads.
            jsonValue.put("value", JsonHelper.toJsonString(settingObject));
            CommControl.getInstance().storeCustomerData("appsettings", jsonValue, 3, new StoreSettingsCallback());
        }
    }

    @Override
    public String getIdentify() {
        return "storeSettingStatus";
    }
}
