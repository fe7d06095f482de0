/*
 * Keeps app-wide boolean switches in a shared static map, persists them to preferences and syncs
 * them with a cloud customer-data record under the key "appsettings". Writers go through
 * setSettingStatus or putSetting, which stamp the change time when logged in and raise the
 * modified and sync flags. saveSettings then either writes locally when logged out, or hands off
 * to StoreSettingsTask, whose StoreSettingsCallback clears or re-raises the flags. Reads start
 * with initAppSettings, which loads the map, stamp and modified flag from preferences.
 * fetchSettingsFromCloud calls it before requesting the cloud copy, and applyCloudSettings
 * replaces the map only when the cloud stamp is newer.
 */
package app.device.config;

import android.text.TextUtils;

import b.d.u.b.b.device.ClickFeedbackManager;
import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;
import app.log2.Logger;
import app.commonpool.CommonThreadPool;
import app.common.util.PrefsUtil;
import app.common.util.ValueUtil;
import app.network.callback.RequestCallback;
import account.login.HmsLoginManager;
import app.device.callback.ResultCallback;
import app.cloud.account.CommControl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.homeservice.localattr.CloudLogCollection;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppSettings {
    public static final String TAG = "m";
    /**
     * Raised by every change, by resetSettings and by a logged-out save; only a successful cloud
     * store in StoreSettingsCallback lowers it.
     */
    public static volatile boolean needsCloudSync = true;
    public static Map<String, Boolean> settingsMap = new ConcurrentHashMap(10);
    /**
     * -1 means no stamp yet: initAppSettings reloads it from preferences only while it is -1, and
     * applyCloudSettings accepts any cloud stamp above it.
     */
    public static long updateTimeStamp = -1;
    /**
     * True while local changes have not reached the cloud; mirrored in the "mIsSaveSetting"
     * preference so the pending state survives a restart.
     */
    public static volatile boolean settingsModified = false;

    public static void saveSettings(){
        Logger.log(false, TAG, new Object[]{"###start to storeSettingStatus"});
        if (!settingsModified) {
            Logger.log(true, TAG, new Object[]{"setting status is not modified, so need not to save"});
        } else {
            // Logged out: the map is written only to preferences, and the in-memory stamp drops to
            // -1 without that value being stored.
            if (DataBaseApiBase.getHmsLoginState() != 1) {
                updateTimeStamp = -1L;
                settingsModified = false;
                needsCloudSync = true;
                PrefsUtil.saveStringDefault("mIsSaveSetting", Boolean.FALSE.toString());
                PrefsUtil.saveStringDefault("appsettings", JsonHelper.toJsonString(settingsMap));
            } else {
                // Logged in: the local write and cloud upload run off the caller's thread, and the
                // flags are settled later by StoreSettingsCallback.
                CommonThreadPool.execute(new StoreSettingsTask());
            }
        }
    }
    /**
     * 保存setting状态
     *
     * @param settingKey setting状态主键
     * @param isOpen     是否开启
     */
    public static void setSettingStatus(String settingKey, boolean isOpen) {
        if (TextUtils.isEmpty(settingKey)) {
            Logger.log(false, TAG, new Object[]{"The settingKey cannot be empty"});
        } else {
            // Both branches pass the login state straight through, so logging in only decides
            // whether putSetting stamps the change time.
            boolean isLogined = DataBaseApiBase.getHmsLoginState() == 1;
            if (isLogined) {
                putSetting(settingKey, isOpen, true);
            } else {
                putSetting(settingKey, isOpen, false);
            }
        }
    }

    /**
     * Restores the three known keys to their defaults but leaves any other keys in the map, then
     * stores the map, the cleared marker and stamp -1. The side effects match what
     * SettingsInitCallback applies for these defaults: sound and vibration off, and enable() for
     * the push-ad switch.
     */
    public static void resetSettings(){
        settingsModified = false;
        needsCloudSync = true;
        updateTimeStamp = -1L;
        settingsMap.put("dev_scense_click_sound", false);
        settingsMap.put("dev_scense_click_vibrate", false);
        settingsMap.put("rec_push_ad_agreement", true);
        PrefsUtil.saveStringDefault("mIsSaveSetting", Boolean.FALSE.toString());
        PrefsUtil.saveStringDefault("appsettings", JsonHelper.toJsonString(settingsMap));
        PrefsUtil.saveStringDefault("updateSettingTimeStamp", String.valueOf(updateTimeStamp));
        PrefsUtil.saveBoolean(AppEnvironment.appContext, "key_remote_control_vibrate", true);
        PrefsUtil.saveBoolean(AppEnvironment.appContext, "key_current_control_lock_screen", true);
        ClickFeedbackManager.loaded = false;
        ClickFeedbackManager.vibrationEnabled = false;
        HmsLoginManager.getInstance().enable();
    }
    public static void writeCloudLog(String content){
        CloudLogCollection.uploadLogCollection(content);
    }
    public static void setLogListener(RequestCallback requestCallback){
        CloudLogCollection.fetchLogCollection(requestCallback);
    }
    public static void flushCloudLog(){
        CloudLogCollection.handleAgreementLogCollection();
    }
    /**
     * Empty keys are ignored. The stamp is taken only when logged in, so offline edits keep the
     * previous stamp.
     */
    public static void putSetting(String settingKey, boolean isOpen, boolean isLogined) {
        if (!TextUtils.isEmpty(settingKey)) {
            settingsMap.put(settingKey, isOpen);
            if (isLogined) {
                updateTimeStamp = System.currentTimeMillis();
            }
            // The preference marker is written only on the change from unmodified to modified, so
            // repeated edits cost one write.
            if (!settingsModified) {
                PrefsUtil.saveStringDefault("mIsSaveSetting", Boolean.TRUE.toString());
            }
            needsCloudSync = true;
            settingsModified = true;
        }
    }

    /**
     * 保存获取设置开关状态
     *
     * @param settingKey setting状态主键
     * @return true=如果开启, false=如果没有开启或其它
     */
    public static boolean getSettingStatus(String settingKey) {
        if (TextUtils.isEmpty(settingKey)) {
            return false;
        }
        Boolean value = settingsMap.get(settingKey);
        // A missing key becomes an empty string, which the two keys below read as true and every
        // other key reads as false. Example: with no "dev_scense_click_vibrate" entry the result
        // is true; with no "dev_scense_click_sound" entry it is false.
        String isOpen = value == null ? "" : String.valueOf(value);
        if ("rec_push_ad_agreement".equals(settingKey) || "dev_scense_click_vibrate".equals(settingKey)) {
            return TextUtils.isEmpty(isOpen) || Boolean.valueOf(isOpen);
        } else {
            return !TextUtils.isEmpty(isOpen) && Boolean.valueOf(isOpen);
        }
    }

    /**
     * 从云端获取App设置信息
     *
     * @param settingCallback 回调
     */
    public static void fetchSettingsFromCloud(ResultCallback settingCallback) {
        Logger.log(false, TAG, new Object[]{"###start to getSettingSwitchStatusFromCloud"});
        // A null callback returns before anything is loaded or requested.
        if (settingCallback == null) {
            return;
        }
        // Loading first makes updateTimeStamp hold the stored stamp, the value applyCloudSettings
        // compares against.
        initAppSettings();
        long causeId = System.currentTimeMillis();
        CommControl.getInstance().getCustomerData("appsettings", new SwitchStatusCallback(causeId, settingCallback), 3);
    }
    public static void applyCloudSettings(JSONObject payloadValue) {
        if (payloadValue != null) {
            try {
                Long timestamp = payloadValue.getLong("updateCloudTimeStamp");
                if (timestamp != null) {
                    long cloudTimeStamp = timestamp;
                    JSONObject switchJsonObject = payloadValue.getJSONObject("appsettings");
                    // The cloud map wins only when its stamp is strictly newer: local 1000 against
                    // cloud 1500 replaces, equal stamps keep the local map. The whole map
                    // reference is swapped, so local-only keys are dropped, and updateTimeStamp
                    // itself is not advanced here.
                    if (switchJsonObject != null && AppSettings.updateTimeStamp < cloudTimeStamp) {
                        Logger.log(false, AppSettings.TAG, new Object[]{"APP_SETTINGS|" + JsonHelper.toJsonString(switchJsonObject)});
                        AppSettings.settingsMap = (Map)switchJsonObject.toJavaObject(new BooleanMapTypeReference());
                    }
                }
            } catch (JSONException e) {
                Logger.logWarn(true, TAG, "getAppSetting From Cloud error.");
            }
        }
    }
    public static void initAppSettings() {
        // Empty map: restore it from the stored JSON, or seed the three defaults when nothing is
        // stored.
        if (settingsMap.isEmpty()) {
            String settingValue = PrefsUtil.getStringDefault("appsettings");
            if (TextUtils.isEmpty(settingValue)) {
                settingsMap.put("dev_scense_click_sound", false);
                settingsMap.put("dev_scense_click_vibrate", false);
                settingsMap.put("rec_push_ad_agreement", true);
            } else {
                settingsMap = (ConcurrentHashMap)JsonHelper.parseObject(settingValue, new ConcurrentSettingsMapType());
            }
        } else if (settingsMap.size() == 1) {
            String settingValue = PrefsUtil.getStringDefault("appsettings");
            if (!TextUtils.isEmpty(settingValue)) {
                HashMap settingsMapLocal = (HashMap)JsonHelper.parseObject(settingValue, new SettingsMapType());
                if (settingsMapLocal != null && settingsMapLocal.containsKey("dev_scense_click_sound")) {
                    boolean isOpen = (Boolean)settingsMapLocal.get("dev_scense_click_sound");
                    settingsMap.put("dev_scense_click_sound", isOpen);
                } else {
                    settingsMap.put("dev_scense_click_sound", false);
                }
                if (settingsMapLocal != null && settingsMapLocal.containsKey("dev_scense_click_vibrate")) {
                    boolean isOpen = (Boolean)settingsMapLocal.get("dev_scense_click_vibrate");
                    settingsMap.put("dev_scense_click_vibrate", isOpen);
                } else {
                    settingsMap.put("dev_scense_click_vibrate", false);
                }
            }
        } else {
            Logger.log(false, TAG, new Object[]{"initAppSetting mSettingsMap = ", settingsMap.size()});
        }
        // The stamp is read from preferences only while still -1, so a value already set in memory
        // by putSetting is kept.
        if (updateTimeStamp == -1) {
            String updateTime = PrefsUtil.getStringDefault("updateSettingTimeStamp");
            if (!TextUtils.isEmpty(updateTime)) {
                updateTimeStamp = ValueUtil.toLong(updateTime);
            }
        }
        // Restoring the marker lets saveSettings retry changes that an earlier run never synced.
        String mSetting = PrefsUtil.getStringDefault("mIsSaveSetting");
        if (!TextUtils.isEmpty(mSetting)) {
            settingsModified = Boolean.valueOf(mSetting);
        }
    }
}
