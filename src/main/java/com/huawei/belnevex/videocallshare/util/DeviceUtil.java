/*
 * Collects device helpers: deriving a local identifier, reading build properties, classifying call
 * devices by type and profile, and reading IoT device rows from the shared database. getDeviceId
 * falls back from a reflected hardware UDID to the serial number and then to a random id kept in
 * shared preferences, and every path passes through EncryptUtil.encrypt. The shared-device checks
 * parse each stored device-info JSON row and count any entity whose role is not "owner" as shared.
 * sendPhoneDeviceCommid gathers the local comId, account id and login nickname, then pushes one
 * whitelist-add map to each stored IoT device that is online.
 */
package com.huawei.belnevex.videocallshare.util;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import bi.analytics.BiUtils;
import app.json.JsonHelper;
import app.common.util.AppUtils;
import app.common.util.PermissionUtils;
import app.device.callback2.DeviceManager;
import app.device.request.DeviceDbHelper;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.tools.RefSystemProperties;
import com.huawei.belnevex.videocallshare.tools.ReflectionUtils;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 设备相关工具类
 */
public class DeviceUtil {

    public static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * System property key read by getEmuiVersion through RefSystemProperties, with
     * PROPERTY_DEFAULT_VALUE passed as the fallback.
     */
    public static final String PROPERTY_EMUI_VERSION = "ro.build.version.emui";

    public static final String PROPERTY_MODEL_NAME = "ro.product.model";

    /**
     * Passed as the default to both property reads, so an unset property gives an empty string to
     * callers.
     */
    public static final String PROPERTY_DEFAULT_VALUE = "";

    /**
     * Serial value compared case-insensitively in getSn; a match counts as no usable serial and is
     * replaced by the random id.
     */
    public static final String UNKNOWN_DEVICE = "unknown";

    /**
     * Number of random characters in a generated device id; the formatted time string is appended
     * after them.
     */
    public static final int RANDOM_LENGTH = 32;

    /**
     * operationType value that sendPhoneDeviceCommid puts in the messageBoard map to ask for a
     * whitelist add.
     */
    public static final int MESSAGE_WHITE_LIST_ADD = 0;

    public static final int MESSAGE_WHITE_LIST_REMOVE = 1;

    /**
     * Initial capacity for the IoT device list and the messageBoard map; it only sizes storage and
     * does not cap entries.
     */
    public static final int INITIAL_CAPACITY = 5;

    /**
     * 判断设备状态 : 是否可用
     *
     * @return DeviceStatus
     */
    public static DeviceStatus checkCurDeviceStatus(List<CallDevice> deviceList) {
        // A null list gives NEED_REGISTER here, and an empty list reaches the same result at the
        // end.
        if (deviceList == null) {
            return DeviceStatus.NEED_REGISTER;
        }
        // Only the first non-null TV-app-type device decides the result, and later devices are
        // never examined. Example: [TV device, TV-app device without number, TV-app device with
        // number] returns NEED_RELINK.
        for (CallDevice device : deviceList) {
            if (device == null || !DeviceUtil.isTvAppDeviceType(device.getDeviceType())) {
                continue;
            }
            if (!TextUtils.isEmpty(device.getPhoneNumber())) {
                //将通话手机号保存到本地
                DeviceInfoManager.savePhoneNumberToLocal(device.getPhoneNumber());
                return DeviceStatus.AVAILABLE;
            } else {
                return DeviceStatus.NEED_RELINK;
            }
        }
        return DeviceStatus.NEED_REGISTER;
    }

    /**
     * 获取设备的呼叫能力
     *
     * @param callDevice 设备
     * @return int
     */
    public static int getCallCapability(CallDevice callDevice) {
        // Returns 1 for video, 0 for audio only, and -1 when the device, its stored profile or
        // both capabilities are missing; the filters treat -1 as not callable.
        if (callDevice == null) {
            LogUtil.e(TAG, "callDevice is null");
            return -1;
        }
        ProfileEntity profileEntity = DbCallDevice.getProfile(callDevice.getProfileStr());
        if (profileEntity == null) {
            LogUtil.e(TAG, "profileEntity is null");
            return -1;
        }
        // Video is tested first, so a profile that supports both video and audio yields 1, not 0.
        if (profileEntity.isSupportVideo()) {
            return 1;
        } else if (profileEntity.isSupportAudio()) {
            return 0;
        } else {
            LogUtil.e(TAG, "getCallCapability no support");
            return -1;
        }
    }

    /**
     * 获取设备唯一标识
     *
     * @return String
     */
    public static String getDeviceId() {
        // The encrypted reflected UDID is preferred when non-empty; otherwise getSn is used, and
        // it may itself fall back to the persisted random id.
        String udid = getUdid();
        if (!TextUtils.isEmpty(udid)) {
            LogUtil.d(TAG, "get real udid");
            return udid;
        } else {
            // 无UDID时使用SN来标识
            LogUtil.d(TAG, "get sn");
            return getSn();
        }
    }

    /**
     * 获取设备型号
     *
     * @return String
     */
    public static String getDeviceModel() {
        return RefSystemProperties.get(PROPERTY_MODEL_NAME, PROPERTY_DEFAULT_VALUE);
    }

    /**
     * 获取EMUI版本
     *
     * @return String
     */
    public static String getEmuiVersion() {
        return RefSystemProperties.get(PROPERTY_EMUI_VERSION, PROPERTY_DEFAULT_VALUE);
    }

    /**
     * Calls a static getUDID method found by reflection on a fixed class name and returns its
     * String result. A missing class or method, a non-String result, or an
     * UnsupportedOperationException all give an empty string instead of an exception.
     */
    public static String getHwUdid() {
        String udid = "";
        final Class<?> aClass = ReflectionUtils.getClass("com.huawei.android.os.BuildEx");
        if (aClass == null) {
            LogUtil.e(TAG, "failed to get class BuildEx");
            return udid;
        }
        Method method = ReflectionUtils.getMethod(aClass, "getUDID");
        if (method == null) {
            LogUtil.e(TAG, "failed to get method getUDID");
            return udid;
        }
        try {
            // The null receiver means getUDID is invoked as a static method.
            final Object result = ReflectionUtils.invoke(null, method);
            if (result instanceof String) {
                udid = (String) result;
            }
        } catch (UnsupportedOperationException ignore) {
            LogUtil.e(TAG, "getHwUdid UnsupportedOperationException");
        }
        return udid;
    }

    /**
     * 获取IoT设备信息
     *
     * @return List<HilinkDeviceEntity>
     */
    public static List<HilinkDeviceEntity> getIotDeviceList() {
        // This empty list is returned unchanged when the database yields null; otherwise it is
        // replaced by the converted list.
        List<HilinkDeviceEntity> iotDeviceList = new ArrayList<>(INITIAL_CAPACITY);
        ArrayList<DeviceInfoTable> deviceInfoTables = DataBaseApiBase.getDeviceInfo();
        if (deviceInfoTables != null) {
            iotDeviceList = DeviceDbHelper.toHilinkDevices(deviceInfoTables);
        }
        return iotDeviceList;
    }

    /**
     * 获取本地设备类型
     *
     * @return int
     */
    public static int getLocalDeviceType() {
        return DeviceTypeEnum.TV_APP.value();
    }

    /**
     * 获取电视APP设备公共唯一标识
     *
     * @return String
     */
    public static String getPhoneDeviceCommid() {
        return SharedPreferencesUtil.getDeviceComId(BaseApplication.sContext);
    }

    /**
     * 获取本地保存的随机deviceId，没有时生成并保存
     *
     * @return String
     */
    public static String getRandomDeviceId() {
        String deviceId = SharedPreferencesUtil.getRandomDeviceId(BaseApplication.sContext);
        // The id is generated once and persisted, so later calls return the same value. It is 32
        // random characters from BiUtils followed by a formatted time string.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = BiUtils.randomString(RANDOM_LENGTH) + BiUtils.getFormattedTime();
            SharedPreferencesUtil.setRandomDeviceId(BaseApplication.sContext, deviceId);
        }
        return deviceId;
    }

    /**
     * 获取共享设备列表
     *
     * @return Set<String>
     */
    public static Set<String> getSharedDeviceIds() {
        List<DeviceInfoTable> deviceInfoList = DataBaseApiBase.getDeviceInfo();
        if (deviceInfoList == null) {
            return new HashSet<>();
        }
        // Each row's JSON is parsed into a HilinkDeviceEntity. Rows that fail to parse (null) and
        // entities whose role is exactly "owner" are dropped, and a null role counts as shared.
        // The set collapses duplicate UDIDs.
        return deviceInfoList.stream()
                .map(deviceInfoTable -> (HilinkDeviceEntity) JsonHelper.parseObject(deviceInfoTable.getDeviceInfo(),
                        HilinkDeviceEntity.class))
                .filter(deviceInfo -> deviceInfo != null && !Objects.equals(deviceInfo.getRole(), "owner"))
                .map(BelneVexUtils::getTvDeviceUdid)
                .collect(Collectors.toSet());
    }

    /**
     * 获取SN序列号
     *
     * @return String
     */
    public static String getSn() {
        String sn;
        // Build.getSerial needs READ_PHONE_STATE, so without it the persisted random id is used
        // directly.
        if (!PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            sn = getRandomDeviceId();
            return EncryptUtil.encrypt(sn);
        } else {
            sn = Build.getSerial();
            // When the serial is reported as "unknown", the random id is used in its place before
            // encrypting.
            if (UNKNOWN_DEVICE.equalsIgnoreCase(sn)) {
                LogUtil.d(TAG, "get random deviceId");
                sn = getRandomDeviceId();
            }
            return EncryptUtil.encrypt(sn);
        }
    }

    /**
     * 获取设备型号
     *
     * @return String
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取唯一标识
     *
     * @return String
     */
    public static String getUdid() {
        // Returns an empty string rather than encrypting an empty UDID, which lets getDeviceId
        // detect the missing value and fall back to getSn.
        String udid = getHwUdid();
        if (!TextUtils.isEmpty(udid)) {
            return EncryptUtil.encrypt(udid);
        }
        return "";
    }

    /**
     * 将电视app的deviceComId内部发送给IoT设备
     *
     * @param hd           IoT设备
     * @param hmsExtendMap 发送的数据
     */
    public static void internalSendPhoneDeviceCommid(HilinkDeviceEntity hd,
        Map<String, Object> hmsExtendMap) {
        // hd must be non-null because getStatus is called first. The device is skipped unless its
        // status equals "online" exactly and the TV is not reported as powered off.
        if (!TextUtils.equals(hd.getStatus(), "online")
            || BelneVexUtils.isTvPowerOff(hd)) {
            LogUtil.d(TAG, "Hd is offline");
            return;
        }
        // Writes the map to the device's messageBoard property. The callback only logs the result
        // code, so a failed write is neither retried nor reported to the caller.
        DeviceManager.getInstance().modifyDevicePropertyWithoutCallback(hd,
            "messageBoard", hmsExtendMap, (code, msg, data) -> {
                LogUtil.i(TAG, "add message whitelist result: " + code);
            });
    }

    /**
     * 当前注册的手机是否是本端设备
     *
     * @param callDevice 通话设备
     * @return 结果
     */
    public static boolean isOwnDevice(CallDevice callDevice) {
        // False for a null device; otherwise the locally stored comId must equal the device's
        // comId exactly.
        return callDevice != null && SharedPreferencesUtil.getDeviceComId(BaseApplication.sContext)
            .equals(callDevice.getDeviceComId());
    }

    /**
     * 是否为私有设备类型
     *
     * @param deviceType deviceType
     * @return result
     */
    public static boolean isPrivateDeviceType(int deviceType) {
        // Two handset types plus the TV app type count as private.
        return deviceType == DeviceTypeEnum.HANDSET_APP.value()
            || deviceType == DeviceTypeEnum.HANDSET.value()
            || deviceType == InitManager.TV_APP_TYPE;
    }

    /**
     * deviceId是否是共享设备
     *
     * @param deviceId deviceId
     * @return result
     */
    public static boolean isSharedDevice(String deviceId) {
        // Mirrors getSharedDeviceIds for a single id: true on the first row whose parsed TV UDID
        // equals deviceId and whose role is not "owner". A row with that UDID but the owner role
        // is passed over, so a later non-owner row can still match.
        List<DeviceInfoTable> deviceInfoList = DataBaseApiBase.getDeviceInfo();
        if (deviceInfoList == null) {
            return false;
        }
        for (DeviceInfoTable deviceInfoTable : deviceInfoList) {
            HilinkDeviceEntity deviceInfo = JsonHelper.parseObject(deviceInfoTable.getDeviceInfo(),
                HilinkDeviceEntity.class);
            if (deviceInfo == null || !Objects.equals(BelneVexUtils.getTvDeviceUdid(deviceInfo), deviceId)) {
                continue;
            }
            if (Objects.equals("owner", deviceInfo.getRole())) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * 是否是电视APP设备类型
     *
     * @param deviceType deviceType
     * @return result
     */
    public static boolean isTvAppDeviceType(int deviceType) {
        return deviceType == InitManager.TV_APP_TYPE;
    }

    /**
     * 查询在线电视APP设备是否在通话设备列表中可用
     *
     * @param device  device
     * @return result
     */
    public static boolean isTvDeviceAvailable(CallDevice device) {
        // Available requires both the status flag and a non-empty phone number, so a device
        // registered without a number counts as unavailable.
        return device != null && device.getDeviceStatus() && !TextUtils.isEmpty(device.getPhoneNumber());
    }

    /**
     * 是否是电视设备类型
     *
     * @param deviceType deviceType
     * @return result
     */
    public static boolean isTvDeviceType(int deviceType) {
        return deviceType == InitManager.TV_TYPE;
    }

    /**
     * 发送内部消息，电视APP设备comid备份到IoT设备
     */
    public static void sendPhoneDeviceCommid() {
        // Checks run in the order comId, nickname, account id, and the first empty value aborts
        // before anything is sent.
        String phoneCommid = DeviceUtil.getPhoneDeviceCommid();
        String accountId = DataBaseApiBase.getInternalStorage("last_id");
        if (TextUtils.isEmpty(phoneCommid)) {
            LogUtil.d(TAG, "phone device commid error");
            return;
        }
        String hwNikeName = "";
        String iconUrl = "";
        HmsLoginInfoTable hmsLoginInfoTable = DataBaseApi.getHmsLoginInfo();
        if (hmsLoginInfoTable != null) {
            hwNikeName = hmsLoginInfoTable.getDisplayName();
            iconUrl = hmsLoginInfoTable.getPhotoUrl();
        }
        // The nickname comes from stored login info. With no login row it stays empty and the send
        // is abandoned, while an empty iconUrl is still sent.
        if (TextUtils.isEmpty(hwNikeName)) {
            LogUtil.d(TAG, "hwNikeName error");
            return;
        }
        if (TextUtils.isEmpty(accountId)) {
            LogUtil.d(TAG, "hwAccoundUid error");
            return;
        }
        LogUtil.i(TAG, new StringBuilder().append("sendPhoneDeviceCommid: HwAccounId: ")
            .append(AppUtils.maskMiddle(accountId))
            .append(", phoneCommid: ")
            .append(AppUtils.maskMiddle(phoneCommid))
            .append(", nikeName: ")
            .append(AppUtils.maskMiddle(hwNikeName))
            .toString());
        Map<String, Object> hmsExtendMap = new HashMap<>(INITIAL_CAPACITY);
        hmsExtendMap.put("operationType", MESSAGE_WHITE_LIST_ADD);
        hmsExtendMap.put("uid", accountId);
        hmsExtendMap.put("deviceCommId", phoneCommid);
        hmsExtendMap.put("nickname", hwNikeName);
        hmsExtendMap.put("iconUrl", iconUrl);
        hmsExtendMap.put("extend", "");
        // Devices are read from the database on each call and null entries are skipped. Every
        // remaining device gets the same map instance and is filtered again for online status
        // inside internalSendPhoneDeviceCommid.
        List<HilinkDeviceEntity> deviceInfoTables = getIotDeviceList();
        for (HilinkDeviceEntity hd : deviceInfoTables) {
            if (hd == null) {
                continue;
            }
            internalSendPhoneDeviceCommid(hd, hmsExtendMap);
        }
    }

    /**
     * 设备状态
     */
    public enum DeviceStatus {
        /**
         * 需要注册
         */
        NEED_REGISTER,
        /**
         * 需要重新关联
         */
        NEED_RELINK,
        /**
         * 可用（注册、关联成功）
         */
        AVAILABLE
    }
}
