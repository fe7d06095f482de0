/*
 * Keeps device configuration in step with the cloud. refreshDeviceInfoList runs under LOCK. It
 * seeds the device table from a bundled asset when the stored list version code differs, records
 * the new code, signals listeners and then queries version info for every known product id. Each
 * reply reaches VersionInfoCallback, which picks the first usable Android entry with
 * findMatchedVersionInfo; when that entry's version code is newer than the stored match, it
 * records a placeholder profile and starts a profile download. A 404 instead falls back to the
 * small-version query handled by SmallVersionCallback and updateDeviceInfoByVersion, and
 * downloaded profiles land in ProfileDownloadCallback, which stores them and posts success or
 * failure events.
 */
package app.device.config;

import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ObjectConverter;
import app.json.JsonHelper;
import app.bus.KeyedEventBus;
import app.cloud.account.CommControl;
import app.device.request.DeviceConfigVersionCallback;
import app.http.CloudApi;
import app.device.callback.ResultCallback;
import app.device.profile.DeviceProfileStore;
import app.util.file.LanguageUtils;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbmanager.DeviceVersionInfoDataTableManager;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;
import com.huawei.smarthome.common.db.dbtable.DeviceVersionInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceProfileEntity;
import com.huawei.smarthome.homeservice.manager.device.DeviceProfileManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigUpdater {
    public static final String TAG = "c";
    /**
     * Only refreshDeviceInfoList takes this lock here, so direct calls to the other static methods
     * are not serialized by it.
     */
    public static final Object LOCK = new Object();

    /**
     * Runs the full refresh. The asset import runs only when the stored code is absent or differs
     * from 114, but the version code, the download flag, the refresh event, the icon cache reload
     * and the per-product version check run on every call.
     */
    public static void refreshDeviceInfoList() {
        synchronized (LOCK) {
            Logger.debug(true, TAG, "loadDefaultWhiteList");
            String deviceInfoListVersionCode = DataBaseApiBase.getInternalStorage(
                "DeviceInfoListVersionCode");
            // Example: a stored "101", which loadLocalConfigFile writes, differs from "114", so
            // the asset is imported again. Because 114 is written right after regardless of the
            // import result, the next refresh skips the import even if this one failed.
            if (TextUtils.isEmpty(deviceInfoListVersionCode) || !TextUtils.equals(
                deviceInfoListVersionCode, String.valueOf(114))) {
                // 保存本地文件到数据库
                loadLocalConfigFile();
            }
            // 写入内部存储数据库
            DataBaseApiBase.setInternalStorage("DeviceInfoListVersionCode",
                String.valueOf(114));
            DataBaseApiBase.setInternalStorage("DeviceInfoDownloadFlag", String.valueOf(true));
            KeyedEventBus.post(new KeyedEventBus.Event("deviceinfo_refresh"));

            // Rebuilt after the import above, so the icon cache follows the device table as just
            // written.
            DeviceListManager.reloadIconMapCache();

            //检查所有设备的版本信息
            checkAllDeviceConfigUpdate();
        }
    }

    /**
     * Reads the whole main_help.json asset in one read into a buffer sized by available(), parses
     * it as a list of DeviceListTable rows and inserts them. The version code 101 is stored only
     * when parsing yields at least one row and the insert reports success. An IOException is
     * logged and leaves storage untouched, and the stream is closed in every case.
     */
    public static void loadLocalConfigFile() {
        Logger.debug(true, TAG, "load local config file");
        InputStream inputStream = null;
        try {
            inputStream = AppEnvironment.appContext.getAssets().open("main_help.json");
            byte[] buffer = new byte[inputStream.available()];
            // -1 means the stream was already at its end, so nothing is imported.
            if (inputStream.read(buffer) == -1) {
                return;
            }
            String inputString = new String(buffer, StandardCharsets.UTF_8);
            boolean isLoadOk = false;
            if (!TextUtils.isEmpty(inputString)) {
                List<DeviceListTable> devices = JsonHelper.parseList(inputString, DeviceListTable.class);
                if (devices != null && !devices.isEmpty()) {
                    isLoadOk = DataBaseApi.insertDevice(devices, false);
                }
            }
            if (isLoadOk) {
                DataBaseApiBase.setInternalStorage("DeviceInfoListVersionCode",
                    String.valueOf(101));
            }
        } catch (IOException e) {
            Logger.error(true, TAG, "loadLocalProfile error");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(true, TAG, "inputStream loadLocalProfile error");
                }
            }
        }
    }

    //判断全部设备的版本信号是否更新
    public static void checkAllDeviceConfigUpdate() {
        // Ids come from the device table in list order. Null rows are skipped and duplicates are
        // kept, so one id can be queried more than once.
        ArrayList<String> prodIdList = new ArrayList<>(2);
        for (DeviceListTable info : DeviceListManager.getDeviceList()) {
            if (info == null) {
                continue;
            }
            prodIdList.add(info.getDeviceId());
        }

        //若设备信息列表为空，则默认添加两个产品ID
        if (prodIdList.isEmpty()) {
            prodIdList.add("003V");
            prodIdList.add("0072");
        }

        Logger.debug(true, TAG, "big version has update, keep device check has config update, prodIdList =",
            prodIdList.toString());

        if (!prodIdList.isEmpty()) {
            Logger.debug(true, TAG, "check every device confile has update, device list = ", prodIdList.toString());
            for (String prodId : prodIdList) {
                Logger.debug(true, TAG, "confige file update flow, down versionInfo, prodId =", prodId);
                // Each id gets its own callback with useDefaultProfile false, so a 404 on the
                // version table falls back to the small-version query for that id.
                VersionInfoCallback versionInfoCallback = new VersionInfoCallback(prodId, false);
                CommControl.getInstance().downloadDeviceVersionInfo(prodId, versionInfoCallback);
            }
        }
    }

    // 按版本信息下载设备Profile配置
    public static void updateDeviceInfoByVersion(Object object, String proId) {
        if (object == null || !(object instanceof String)) {
            return;
        }
        String versionInfo = (String) object;
        // 下载设备Profile文件
        boolean hasUpdate = false;

        Logger.info(true, TAG, "updateDeviceInfoByVersion");

        // 获取本地保存的profile
        String oldDeviceConfig = DeviceProfileStore.getProfile(proId);
        if (oldDeviceConfig != null) {
            JSONObject newVersionObj;
            JSONObject oldVersionObj;
            try {
                newVersionObj = new JSONObject(versionInfo);
                oldVersionObj = new JSONObject(oldDeviceConfig);
                if (oldVersionObj.has("versionCode") && newVersionObj.has("versionCode")) {
                    int newVersionCode = newVersionObj.getInt("versionCode");
                    int oldVersionCode = oldVersionObj.getInt("versionCode");
                    Logger.info(true, TAG, "prodId = ", proId, " deviceVersion, old version is ",
                        oldVersionCode, ", new version is ", newVersionCode);
                    if (newVersionCode > oldVersionCode) {
                        hasUpdate = true;
                        Logger.debug(true, TAG, "small version update, need update device config info, prodId =",
                            proId);
                    }
                }
            } catch (JSONException e) {
                Logger.error(false, TAG, "downloadDeviceConfigVersion meet exception");
            }
        } else {
            // 本地没有配置信息，需要下载
            hasUpdate = true;
        }
        if (hasUpdate) {
            if (DeviceProfileStore.getProfile(proId) != null) {
                DeviceProfileStore.removeProfile(proId);
            }
            DeviceProfileStore.saveProfile(proId, versionInfo);
            // An empty sn is passed, so a later download failure removes the stored profile rather
            // than version table rows (see deleteDeviceVersionInfo).
            clearDeviceCache(proId, "", "");
        }
    }

    /**
     * 重新下载设备profile
     *
     * @param proId 设备类型标识
     */
    public static void clearDeviceCache(String proId, String sn, String iccid) {
        Logger.info(true, TAG, "clearDevicePicassoCache, proId = ", proId);
        // Always starts with the localized profile; the English retry is decided in
        // ProfileDownloadCallback.
        downloadDeviceProfile(proId, sn, iccid, false);
    }

    /**
     * 下载设备profile
     *
     * @param proId 设备类型标识
     * @param isUseEnglish 是否下载英文配置文件
     */
    public static void downloadDeviceProfile(String proId, String sn, String iccid, boolean isUseEnglish) {
        // sn travels on as the callback's deviceId, which on failure decides whether the stored
        // profile or the version table rows are deleted.
        ResultCallback callback = new ProfileDownloadCallback(proId, sn, iccid, isUseEnglish);
        // English is the profile without a language prefix.
        CloudApi.getInstance().downloadDeviceProfile(proId, sn, isUseEnglish, new DeviceConfigVersionCallback(callback));
    }

    /**
     * A null or empty deviceId removes the stored profile for prodId. Otherwise only the version
     * table rows for prodId are deleted and the stored profile is kept.
     */
    public static void deleteDeviceVersionInfo(String deviceId, String prodId) {
        if (TextUtils.isEmpty(deviceId)) {
            DeviceProfileStore.removeProfile(prodId);
        } else {
            //删除本地表信息
            DeviceVersionInfoDataTableManager deviceVersionInfoDataTableManager = new DeviceVersionInfoDataTableManager();
            deviceVersionInfoDataTableManager.delete(prodId);
        }
    }

    /**
     * Returns the first entry that is non-null, has category android in any case, has status 0 and
     * has an appVersionMatch accepting the running app's version code, or null when none does.
     * appVersionMatch is a comma list where each piece is "-N" (code ≤ N), "N-" (code ≥ N), "N-M"
     * (N ≤ code ≤ M) or "N" (code = N), and the first accepting piece wins. Example:
     * "-100,200-300" with code 250 fails the first piece because 250 ≤ 100 is false, then accepts
     * the second.
     */
    public static DeviceVersionInfoTable findMatchedVersionInfo(List<DeviceVersionInfoTable> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            return null;
        }
        for (DeviceVersionInfoTable info : infoList) {
            if (info == null || info.getCategory() == null) {
                continue;
            }
            //判断平台类型是否为android
            if (!"android".equalsIgnoreCase(info.getCategory())) {
                continue;
            }
            //判断状态是否为发布状态
            if (info.getStatus() != 0) {
                continue;
            }
            String appVersionMatch = info.getAppVersionMatch();
            //处理 appVersionMatch有多个字段值的问题
            boolean isValid = false;
            if (!TextUtils.isEmpty(appVersionMatch)) {
                String[] split = appVersionMatch.split(",");
                // regex1 allows no leading zero after the dash, so "-05" matches none of the four
                // patterns and is only logged.
                String regex1 = "^-([0-9]|[1-9][0-9]+)$";
                String regex2 = "^[0-9]+-$";
                String regex3 = "^[0-9]+-[0-9]+$";
                for (int i = 0; i < split.length; i++) {
                    long appVersionCode = AppUtils.getAppVersionCode(AppEnvironment.appContext);
                    try {
                        // The patterns are tested on the NFKC form of the piece.
                        String word = Normalizer.normalize(split[i], Normalizer.Form.NFKC);
                        if (Pattern.matches(regex1, word)) {
                            String temp = split[i].replace("-", "");
                            isValid = appVersionCode <= Integer.parseInt(temp);
                        } else if (Pattern.matches(regex2, word)) {
                            String temp = split[i].replace("-", "");
                            isValid = appVersionCode >= Integer.parseInt(temp);
                        } else if (Pattern.matches(regex3, word)) {
                            String[] splitMatchs = split[i].split("-");
                            if (splitMatchs.length > 0) {
                                isValid = (appVersionCode >= Integer.parseInt(splitMatchs[0]) && appVersionCode
                                    <= Integer.parseInt(splitMatchs[1]));
                            }
                        } else if (Pattern.matches("^[0-9]+$", word)) {
                            isValid = (appVersionCode == Integer.parseInt(split[i]));
                        } else {
                            Logger.warn(true, TAG, "other ");
                        }
                    } catch (NumberFormatException e) {
                        Logger.error(true, TAG, "NumberFormatException");
                    }
                    if (isValid) {
                        break;
                    }
                }
            } else {
                Logger.error(true, TAG, "appVersionMatch is wrong");
            }
            if (isValid) {
                return info;
            }
        }
        return null;
    }

    /**
     * CloudApi.getInstance().downloadDeviceProfile 下载profile的回调
     *
     */
    private static class ProfileDownloadCallback implements ResultCallback {
        public String prodId;
        public String deviceId;
        public String iccid;
        public boolean isUseEnglish;

        public ProfileDownloadCallback(String prodId, String deviceId, String iccid, boolean isUseEnglish) {
            this.prodId = prodId;
            this.deviceId = deviceId;
            this.iccid = iccid;
            this.isUseEnglish = isUseEnglish;
        }

        @Override
        public void onResult(int code, String errMsg, Object object) {
            if (code != 0) {
                if (TextUtils.equals(errMsg, "404")) {
                    // The retry happens at most once: the repeat is sent with isUseEnglish true,
                    // so a second 404 stops here. A language that is null, empty, or starts with
                    // zh or bo never retries.
                    if (!isUseEnglish) {
                        String language = LanguageUtils.getLanguage();
                        Logger.info(false, LanguageUtils.TAG, "isUseEnConfig: ", language);
                        if (language != null && !language.isEmpty() && !language.startsWith("zh")
                            && !language.startsWith("bo")) {
                            Logger.debug(true, TAG, "pid.json 404 not found, retry default config, prodId = ", prodId);
                            downloadDeviceProfile(prodId, deviceId, iccid, true);
                            return;
                        }
                    }
                    // A 404 ends without the failure event and without any deletion.
                    Logger.debug(true, TAG, "pid.json 404 not found");
                    return;
                }
                // Any other error posts the failure event, then deletes either the stored profile
                // or the version rows through deleteDeviceVersionInfo, with deviceId choosing
                // which.
                Logger.debug(true, TAG, prodId, " read config file error errCode=", code, "|msg=404");
                KeyedEventBus.Event removeEvent2 = new KeyedEventBus.Event(
                    "action_download_device_profile_fail");
                removeEvent2.bundle.putString("KEY_DOWNLOAD_DEVICE_PROFILE", prodId);
                KeyedEventBus.post(removeEvent2);
                deleteDeviceVersionInfo(deviceId, prodId);
                return;
            }
            if (!(object instanceof String)) {
                return;
            }
            Logger.warn(true, TAG, "profile download success, prodId = ", prodId);
            // 设备Profile下载成功，删除老数据，保存新数据
            DeviceProfileEntity deviceProfile = JsonHelper.parseObject((String) object, DeviceProfileEntity.class);
            if (deviceProfile != null) {
                DeviceProfileManager.deleteDeviceProfile(deviceProfile.getProductId());
                DeviceProfileManager.insertDeviceProfile(deviceProfile);
            }
            // 设备Profile下载成功，发送下载成功通知
            KeyedEventBus.Event event = new KeyedEventBus.Event("ACTION_DOWNLOAD_DEVICE_PROFILE");
            event.bundle.putString("KEY_DOWNLOAD_DEVICE_PROFILE", prodId);
            // Both callers in this file pass an empty iccid, so the flag key is absent for their
            // events.
            if (!TextUtils.isEmpty(iccid)) {
                event.bundle.putString("KEY_DOWNLOAD_DEVICE_PROFILE_FLAG", iccid);
            }
            KeyedEventBus.post(event);
            Logger.info(true, TAG, "CommonLibConstants.KEY_DOWNLOAD_DEVICE_PROFILE----", prodId);
        }
    }

    /**
     * CommControl.getInstance().downloadDeviceVersionInfo 查询版本信息的回调
     *
     */
    private static class VersionInfoCallback implements ResultCallback {
        public String prodId;
        public boolean useDefaultProfile;

        public VersionInfoCallback(String prodId, boolean useDefaultProfile) {
            this.prodId = prodId;
            this.useDefaultProfile = useDefaultProfile;
        }

        /**
         * Marks the cloud match with 1 and compares it with the locally stored match. When no
         * local match exists or its versionCode is lower, the stored profile becomes a JSON object
         * holding only versionCode, taken from getVersion(), and a profile download starts.
         * Example: a local versionCode of 2 against a cloud 3 triggers the update, while an equal
         * or higher local code does not.
         */
        public final void applyVersionInfo(List<DeviceVersionInfoTable> infoList, DeviceVersionInfoTable infoMatched) {
            infoMatched.setMatched(1);
            Logger.info(true, TAG, "get from cloud versionInfo, matched versionInfo = ", infoMatched);

            DeviceVersionInfoDataTableManager deviceVersionInfoDataTableManager = new DeviceVersionInfoDataTableManager();
            // 判断versionCode与已经保存的versionCode是不是一样
            DeviceVersionInfoTable infoMatchedLocal = deviceVersionInfoDataTableManager.getMatched(prodId);

            Logger.info(true, TAG, "get local versionInfo, matched versionInfo = ", infoMatchedLocal);

            if (infoMatchedLocal == null || infoMatchedLocal.getVersionCode() < infoMatched.getVersionCode()) {
                Logger.info(true, TAG, "versionInfo, start update device confige info, prodId = ", prodId);
                // 需要更新profile配置文件
                if (DeviceProfileStore.getProfile(prodId) != null) {
                    DeviceProfileStore.removeProfile(prodId);
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("versionCode", infoMatched.getVersion());
                DeviceProfileStore.saveProfile(prodId, JsonHelper.toJsonString(jsonObject));
                // 重新下载设备profile
                clearDeviceCache(prodId, infoMatched.getVersion(), "");

            } else {
                Logger.debug(true, TAG, "versionInfo, device confige info not update, prodId =  ", prodId);
            }
            // 清空数据表，保存最新的数据，最用返回的数据标记是否有效
            deviceVersionInfoDataTableManager.delete(prodId);
            deviceVersionInfoDataTableManager.insert(infoList);
            deviceVersionInfoDataTableManager.update(infoMatched);
        }

        @Override
        public void onResult(int code, String errMsg, Object object) {
            // A 404 falls back to the small-version query only while useDefaultProfile is false,
            // which is how checkAllDeviceConfigUpdate builds this callback; any other error is
            // only logged.
            if (code != 0) {
                if (TextUtils.equals(errMsg, "404")) {
                    Logger.error(true, TAG, "versionInfo not found, prodId = ", prodId);
                    //版本信息表没有找到
                    if (!useDefaultProfile) {
                        Logger.error(true, TAG, "download default profile and ifttt rules, prodId = ", prodId);
                        Logger.debug(true, TAG, "update device version info (small version), adapter old step, prodId = ",
                            prodId);
                        SmallVersionCallback smallVersionCallback = new SmallVersionCallback(prodId);
                        CommControl.getInstance().downloadDeviceConfigVersion(prodId, smallVersionCallback);
                    }
                } else {
                    Logger.error(true, TAG, "versionInfo download failed");
                }
                return;
            }

            if (!(object instanceof List)) {
                Logger.error(true, TAG, "versionInfo, download error");
                return;
            }

            Logger.debug(true, TAG, "versionInfo download success, prodId = ", prodId);

            Logger.info(false, TAG, "versionInfo, obj = ", object.toString());

            try {
                // A ClassCastException from the conversion or the matching is caught below and
                // logged, leaving stored data unchanged.
                List<DeviceVersionInfoTable> infoList = ObjectConverter.toList(object, DeviceVersionInfoTable.class);

                // 遍历tableInfo列表，判断tableInfo.status是否为0，并判断appVersionMatch字段是否在当前软件版本范围内
                DeviceVersionInfoTable infoMatched = findMatchedVersionInfo(infoList);
                if (infoMatched != null) {
                    applyVersionInfo(infoList, infoMatched);
                    return;
                }

                // With no usable entry, nothing is stored or deleted for this product.
                Logger.error(true, TAG, "matched versionInfo not found, prodId = ", prodId);
            } catch (ClassCastException e) {
                Logger.error(false, TAG, "downloadDeviceConfigVersionInfo cast exception");
            }
        }
    }

}
