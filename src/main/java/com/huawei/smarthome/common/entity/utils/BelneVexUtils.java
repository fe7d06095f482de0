/*
 * Holds the currently selected TV device in a static field and answers questions about it from the
 * JSON data carried in its service entries. Callers set the device through setCurrentBelneVex,
 * which stores it under LOCK, persists its encrypted device id, udid and encrypted communication
 * id in preferences, recomputes the remote-control flags and posts change events. Most queries
 * read that device through getCurrentBelneVex, then inspect its DeviceInfoEntity (product id,
 * model, firmware string) or scan its services by sid ("deviceInfo", "devicestate",
 * "remotecontrol", "accessories") and parse the service data. Microphone brand and model are
 * cached in volatile fields filled by parseArray or by the setters. setCurrentTvIdFromOtherApp
 * selects a stored device from a hashed id passed in an incoming VIEW intent.
 */
package com.huawei.smarthome.common.entity.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import app.locale.CountryUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.DigestUtil;
import app.common.util.PrefsUtil;
import app.common.util.AppUtils;
import app.json.JsonHelper;
import app.log.Helpers;
import app.bus.KeyedEventBus;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.sdk.GetDeviceInfoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * 家庭信息缓存用工具类
 *
 */
public class BelneVexUtils {
    /**
     * Used twice: as the sid of the accessories service and as the JSON key inside that service's
     * data whose value is itself a JSON array string.
     */
    public static final String MICROPHONE = "accessories";

    /**
     * Accessory type value that parseArray treats as a microphone when comparing each entry's
     * accType.
     */
    public static final String MICROPHONE_TYPE = "0";

    public static final String MICROPHONE_CONNECT_STATUS = "connectStatus";

    public static final String MICROPHONE_BRAND = "brand";

    public static final String MICROPHONE_MODEL = "model";

    public static final String ACCESSORY_TYPE = "accType";

    public static final String KEY_SCREEN_STATE = "screenState";

    public static final String TAG = BelneVexUtils.class.getSimpleName();

    public static final String CONTROL_KEY = "switchState";

    public static final String CONTROL_ON = "1";

    /**
     * Upper bound, inclusive, of the firmware build numbers for which isVersionHasAutoMode returns
     * false; 71 itself is still excluded from auto mode.
     */
    public static final int OSCA_UNIT_END_VERSION = 71;

    /**
     * Lower bound, inclusive, of that range; any build number from 66 through 71 counts as having
     * no auto mode.
     */
    public static final int OSCA_UNIT_START_VERSION = 66;

    /**
     * Minimum number of dot-separated firmware segments; isVersionHasAutoMode also uses it minus
     * one, so at least one digit group must be left after splitting the last segment.
     */
    public static final int MINIMUM_VERSION_LENGTH = 2;

    public static final String REGEX_FOR_VER = "\\.";

    /**
     * Splits the last firmware segment at every non-digit, so the leading digit run becomes the
     * first element.
     */
    public static final String REGEX_FOR_NON_DIGIT = "\\D";

    public static final String EVENT_MSG_DEVICE_CONTROL_CHANGE = "event_msg_device_control_change";

    /**
     * Guards sCurBelneVex and the control and Histen flags. The microphone fields are written
     * without it and rely on volatile alone.
     */
    public static final Object LOCK = new Object();

    /**
     * Firmware threshold for remote housekeeping; a parsed version must compare greater than or
     * equal to this one.
     */
    public static final TvVersion MIN_TV_VERSION_SUPPORT_HOUSEKEEPING = new TvVersion(1, 1, 0, 150);

    /**
     * Product ids for which isShowGameToast returns false; matched exactly and case-sensitively
     * against the current product id.
     */
    public static final String[] SUPPORT_SENSOR_PRODIDS = {"V001", "V004", "0072", "V0A2", "V0A4", "V0B1", "V0C4",
        "V0C5", "V0D4"};

    /**
     * Product ids for which isDeviceSupportMessageBoard returns false.
     */
    public static final List<String> NOT_SUPPORT_MESSAGE_BOARD_LIST = Arrays.asList("V0B2", "V0B3", "V0B5");

    /**
     * Not volatile; every read and write goes through LOCK in getCurrentBelneVex and
     * setCurrentBelneVex, so only those accessors should touch it.
     */
    public static HilinkDeviceEntity sCurBelneVex;

    /**
     * Recomputed from the remotecontrol service each time setCurrentBelneVex finds deviceInfo
     * data; otherwise it keeps its previous value.
     */
    public static volatile boolean sIsControlOn = false;

    public static volatile boolean sIsHistenVoipEnable = false;

    /**
     * True when the remotecontrol data contained a non-empty switchState, even if that value meant
     * off.
     */
    public static volatile boolean sIsContainControlOnData = false;

    /**
     * Written by parseArray only when a connected microphone is found and by setMicrophoneModel;
     * parseArray never clears it.
     */
    public static volatile String sMicrophoneModel = null;

    public static volatile String sMicrophoneBrand = null;

    public static final String EVENT_EXTRA_CURRENT_TITLE_CHANGE = "extra_event_current_title_change";

    /**
     * 当前设备更改通知
     */
    public static final String EVENT_MSG_CREENT_DEVICE_CHANGE = "msg_event_device_change";

    /**
     * 当前标题更改通知
     */
    public static final String EVENT_MSG_CURRENT_TITLE_CHANGE = "msg_event_current_title_change";

    public static final String INFO = "info";

    public static final String LOGREPORT = "logreport";

    public static final String DEV_ID_KEY = "devid";

    public static final String ACCESSCODE = "accesscode";

    public static final String ACCESS_TOKEN = "access_token";

    public static final String DEVICE_SERVICE_ID = "remotecontrol";

    /**
     * 第一个索引
     */
    public static final int FIRST_INDEX = 0;

    /**
     * 取最后一个元素时使用的偏移
     */
    public static final int OBTAIN_LAST_INDEX = 1;

    /**
     * 非支持状态
     */
    public static final String INVALID_HD_TYPE = "-1";

    /**
     * 判断设备是否带摄像头
     *
     * @param infoEntity 设备信息
     * @return boolean true：带摄像头
     */
    public static boolean getSupportCameraValue(DeviceInfoEntity infoEntity) {
        // A null product id makes the string switch throw a NullPointerException, so the device
        // info must carry a product id.
        String prodId = infoEntity.getProdId();
        switch (prodId) {
            case "V0B1":
            case "V001":
            case "0072":
            case "V0A2":
            case "V0A4":
            case "V0C4":
            case "V0C5":
                return true;
            // For "V004" only the two listed models lack a camera; when the model matches either
            // of them the case falls through to default and returns false.
            case "V004":
                if (!"KANT-350B".equalsIgnoreCase(infoEntity.getModel())
                    && !"KANT-350C".equalsIgnoreCase(infoEntity.getModel())) {
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * 判断当前设备是否是共享设备
     *
     * @return boolean 是否是共享设备
     */
    public static boolean checkCurrentDeviceIsSharedDevice() {
        // Any non-null role other than "owner", and a null role as well, counts as shared.
        HilinkDeviceEntity deviceEntity = getCurrentBelneVex();
        if (deviceEntity == null) {
            Logger.warn(true, TAG, "checkCurrentDeviceIsSharedDevice result: currentBelneVex is null");
            return false;
        }
        String role = deviceEntity.getRole();
        if (!Objects.equals("owner", role)) {
            Logger.info(true, TAG, "checkCurrentDeviceIsSharedDevice result: current device is shared device");
            return true;
        }
        return false;
    }

    /**
     * 获取设备状态
     * <p>
     * -1：未获取到设备数据 1：亮屏 2：息屏 3：离线
     *
     * @param deviceEntity 又来表示设备状态的实体类
     * @return int
     */
    public static int getDeviceStatus(HilinkDeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            Logger.warn(true, TAG, "device entity is null");
            return -1;
        }
        // Only the exact status "online" counts; any other value, including null, is reported as
        // offline with code 3.
        boolean isDeviceOnline = TextUtils.equals(deviceEntity.getStatus(), "online");
        if (isDeviceOnline) {
            // An online device with no readable screenState yields -1, the same code as a null
            // entity.
            int status = getDeviceScreenStatus(deviceEntity);
            Logger.info(true, TAG, "current screen status : ", status);
            return status;
        }

        Logger.info(true, TAG, "device is off line");
        return 3;
    }

    /**
     * 获取设备信息
     *
     * @param deviceEntity 设备实体类
     * @return JSONObject 设备信息的json数据
     */
    public static JSONObject parseDeviceInfo(HilinkDeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            return null;
        }
        // If several services have sid "deviceInfo", the last one whose data parses wins; a
        // JSONException leaves the value from an earlier match in place and stops the scan.
        JSONObject  jsonData = null;
        List<ServiceEntity> serviceEntities = deviceEntity.getServices();
        if (serviceEntities != null && !serviceEntities.isEmpty()) {
            try {
                for (ServiceEntity serviceEntity : serviceEntities) {
                    if (serviceEntity == null) {
                        continue;
                    }
                    if ("deviceInfo".equalsIgnoreCase(serviceEntity.getSid())) {
                        String data = serviceEntity.getData();
                        jsonData = JsonHelper.parseJsonObject(data);
                    }
                }
            } catch (JSONException e) {
                Logger.warn(true, TAG, "parseDeviceInfo meet exception ");
            }
        }
        return jsonData;
    }

    /**
     * 判断当前电视是否支持自动模式，Oscar 固件末段版本号在 66 到 71 之间时不支持
     *
     * @return boolean
     */
    public static boolean isVersionHasAutoMode() {
        HilinkDeviceEntity deviceEntity = getCurrentBelneVex();
        if (deviceEntity == null) {
            Logger.warn(true, TAG, "current home vision is null");
            return true;
        }
        DeviceInfoEntity deviceInfo = deviceEntity.getDeviceInfo();
        if (deviceInfo == null) {
            Logger.warn(true, TAG, "home vision device info is null");
            return true;
        }
        if (!TextUtils.equals(deviceInfo.getProdId(), "003V")) {
            return true;
        }
        String fwv = deviceInfo.getFwv();
        if (TextUtils.isEmpty(fwv)) {
            return true;
        }
        String[] vers = fwv.split(REGEX_FOR_VER);
        int length = vers.length;
        if (length < MINIMUM_VERSION_LENGTH) {
            return true;
        }
        // Because a leading non-digit produces an empty first element, a segment such as "SP68"
        // gives "" and the parse below throws, which returns true.
        vers = vers[length - OBTAIN_LAST_INDEX].split(REGEX_FOR_NON_DIGIT);
        length = vers.length;
        // A segment made only of non-digits splits into no elements because trailing empty strings
        // are dropped, so the length check catches it.
        if (length < MINIMUM_VERSION_LENGTH - 1) {
            return true;
        }
        String ver = vers[FIRST_INDEX];
        try {
            int version = Integer.parseInt(ver);
            // True outside the closed range 66 to 71; for example 65 and 72 both return true.
            return version > OSCA_UNIT_END_VERSION || version < OSCA_UNIT_START_VERSION;
        } catch (NumberFormatException exception) {
            Logger.warn(false, TAG, "isVersionHasAutoMode get version failed");
            return true;
        }
    }

    /**
     * Read without LOCK. The value is set together with sIsControlOn in setCurrentBelneVex.
     */
    public static boolean isCurrentDeviceHasControlOnData() {
        return sIsContainControlOnData;
    }

    /**
     * 查询当前电视是否电源开机
     *
     * @return boolean true：电源开机
     */
    public static boolean isTvPowerOn() {
        HilinkDeviceEntity deviceEntity = getCurrentBelneVex();
        // A null current device gives -1 from getDeviceScreenStatus, so the result is false; 1 is
        // the screen-on code documented on getDeviceStatus.
        int status = getDeviceScreenStatus(deviceEntity);
        return status == 1;
    }

    /**
     * 查询电视是否电源关机
     *
     * @return boolean true：电源关机
     */
    public static boolean isTvPowerOff(HilinkDeviceEntity deviceEntity) {
        // Screen state 2 is the screen-off code, so this reports power off only for a device whose
        // devicestate data says screenState 2.
        int status = getDeviceScreenStatus(deviceEntity);
        return status == 2;
    }

    /**
     * 获取当前电视的屏幕状态
     *
     * @param deviceEntity 设备实体类
     * @return int
     */
    public static int getDeviceScreenStatus(HilinkDeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            return -1;
        }
        List<ServiceEntity> serviceEntities = deviceEntity.getServices();
        if (serviceEntities == null) {
            return -1;
        }
        // Only services with sid exactly "devicestate" are examined; the first one with empty data
        // ends the search with -1.
        for (ServiceEntity serviceEntity : serviceEntities) {
            if (serviceEntity == null) {
                continue;
            }
            if (!TextUtils.equals("devicestate", serviceEntity.getSid())) {
                continue;
            }
            String statueData = serviceEntity.getData();
            if (TextUtils.isEmpty(statueData)) {
                Logger.warn(true, TAG, "getDeviceScreenStatus data is empty");
                return -1;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = JsonHelper.parseJsonObject(statueData);
            } catch (JSONException e) {
                Logger.warn(true, TAG, "getDeviceScreenStatus JSON.parseObject got exception");
            }
            // A devicestate service whose JSON lacks screenState, or fails to parse, does not stop
            // the loop; a later devicestate service may still supply the value.
            if (jsonObject != null && jsonObject.containsKey(KEY_SCREEN_STATE)) {
                return jsonObject.getIntValue(KEY_SCREEN_STATE);
            }
        }
        return -1;
    }

    /**
     * 判断设备的产品id是否为指定值
     *
     * @param deviceEntity 设备实体类
     * @param currentProd 要比较的产品id
     * @return boolean true：产品id相同
     */
    public static boolean isCheckBelneVex(HilinkDeviceEntity deviceEntity, String currentProd) {
        if (deviceEntity == null) {
            Logger.warn(true, TAG, "isCheckBelneVex entity is null");
            return false;
        }
        DeviceInfoEntity deviceInfo = deviceEntity.getDeviceInfo();
        if (deviceInfo == null) {
            Logger.warn(true, TAG, "isCheckBelneVex info is null");
            return false;
        }
        // Exact, case-sensitive comparison; a null product id matches only a null currentProd.
        if (TextUtils.equals(deviceInfo.getProdId(), currentProd)) {
            Logger.info(true, TAG, "tv is ", currentProd);
            return true;
        }
        Logger.info(true, TAG, "tv is not ", currentProd);
        return false;
    }

    /**
     * 判断当前设备是否可以连接
     *
     * @return boolean true：可以连接
     */
    public static boolean isTvEnableToConnect() {
        // Uses the device returned by getCurrentBelneVex, so the result is false when nothing is
        // selected because getDeviceStatus then returns -1.
        return isTvEnableToConnect(getCurrentBelneVex());
    }

    /**
     * 获得当前家庭信息
     *
     * @return HilinkDeviceEntity 当前选择设备
     */
    public static HilinkDeviceEntity getCurrentBelneVex() {
        // Synchronized so a reader never sees the field mid-replacement by setCurrentBelneVex.
        synchronized (LOCK) {
            return sCurBelneVex;
        }
    }

    /**
     * 获得udid
     *
     * @param deviceEntity 设备实体类
     * @return String udid的值
     */
    public static String getTvDeviceUdid(HilinkDeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            return "";
        }

        // Returned unchanged when no deviceInfo service carries a udid, so callers get an empty
        // string rather than null in that case; jsonData.getString can still return null when the
        // key is absent.
        String udid = "";
        List<ServiceEntity> serviceEntities = deviceEntity.getServices();
        if (serviceEntities == null || serviceEntities.isEmpty()) {
            return udid;
        }
        try {
            for (ServiceEntity serviceEntity : serviceEntities) {
                if (serviceEntity == null) {
                    continue;
                }
                // As with parseDeviceInfo, each matching service overwrites the udid, so the last
                // one that parses decides.
                if ("deviceInfo".equalsIgnoreCase(serviceEntity.getSid())) {
                    String data = serviceEntity.getData();
                    JSONObject jsonData = JsonHelper.parseJsonObject(data);
                    if (jsonData != null) {
                        udid = jsonData.getString("udid");
                    }
                }
            }
        } catch (JSONException e) {
            Logger.warn(true, TAG, "getTvDeviceUdid meet exception ");
        }
        // Only a masked form of the udid goes to the log, via AppUtils.maskMiddle.
        Logger.warn(true, TAG, "return getTvDeviceUdid: ", AppUtils.maskMiddle(udid));
        return udid;
    }

    /**
     * 查询是否显示游戏提示，SUPPORT_SENSOR_PRODIDS 中的设备不显示
     *
     * @return boolean true：显示
     */
    public static boolean isShowGameToast() {
        String currentHdType = getCurrentHdType();
        // With no current device the type is "-1", which is not in the list, so the toast is
        // shown; a null product id also leads to true because equals(null) is false.
        for (String id : SUPPORT_SENSOR_PRODIDS) {
            if (id.equals(currentHdType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取当前的屏型id
     *
     * @return String 屏型id
     */
    public static String getCurrentHdType() {
        HilinkDeviceEntity deviceEntity = getCurrentBelneVex();
        if (deviceEntity == null) {
            Logger.warn(true, TAG, "current home vision is null");
            return INVALID_HD_TYPE;
        }
        DeviceInfoEntity deviceInfo = deviceEntity.getDeviceInfo();
        if (deviceInfo == null) {
            Logger.warn(true, TAG, "home vision device info is null");
            return INVALID_HD_TYPE;
        }
        // May return null when the device info has no product id, unlike the two fallback paths
        // that return "-1".
        return deviceInfo.getProdId();
    }

    /**
     * 获取当前的设备id
     *
     * @return String 返回设备id
     */
    public static String getCurrentDeviceId() {
        // Reads the encrypted id that setCurrentBelneVex stores under the same key and lock.
        synchronized (LOCK) {
            String encryptDevId = PrefsUtil.getString(AppEnvironment.appContext,
                "key_current_device_id", "");
            // The stored value is the aesEncrypt result written by setCurrentBelneVex; before any
            // device is set the preference default is an empty string and that is what is passed
            // to aesDecrypt.
            return AesCryptUtils.aesDecrypt(encryptDevId);
        }
    }

    /**
     * 判断是否是海外设备
     *
     * @param selectedEntity 设备实体类
     * @return boolean true：海外设备
     */
    public static boolean checkCurrentDeviceIsOverseaDevice(HilinkDeviceEntity selectedEntity) {
        if (selectedEntity == null) {
            return false;
        }
        DeviceInfoEntity deviceInfoEntity = selectedEntity.getDeviceInfo();
        if (deviceInfoEntity == null) {
            Logger.warn(true, TAG, "Get device info failed");
            return false;
        }

        // Only these two models count as overseas, compared case-insensitively; the product id
        // plays no part.
        return "KANT-359".equalsIgnoreCase(deviceInfoEntity.getModel())
            || "KANT-369".equalsIgnoreCase(deviceInfoEntity.getModel());
    }

    /**
     * 发送设备改变的广播
     */
    public static void sendDeviceChangeEvent() {
        Logger.info(true, TAG, "device changed.");
        Intent intent = new Intent();
        // The intent carries no extras; listeners learn only that the selected device changed and
        // must read it again through getCurrentBelneVex.
        Helpers.postEventIntent("deviceChooseChanged", intent);
    }

    /**
     * 判断是否可以连接
     *
     * @param deviceEntity 设备实体类
     * @return boolean true：可以连接
     */
    public static boolean isTvEnableToConnect(HilinkDeviceEntity deviceEntity) {
        int deviceStatus = getDeviceStatus(deviceEntity);
        // Accepts status 0 or 1; offline (3), screen off (2) and missing data (-1) all mean the
        // device cannot be connected.
        return deviceStatus == 1 || deviceStatus == 0;
    }

    /**
     * 控制开关是否开启
     *
     * @return boolean true: 开启，false: 关闭
     */
    public static boolean isCurrentDeviceControlOn() {
        synchronized (LOCK) {
            return sIsControlOn;
        }
    }

    /**
     * 设定是否正在Histen通话中
     *
     * @param newVoipState 是否正在Histen通话中
     */
    public static void setHistenVoipEnable(boolean newVoipState) {
        synchronized (LOCK) {
            sIsHistenVoipEnable = newVoipState;
        }
    }

    /**
     * 判断是否正在Histen通话中
     *
     * @return boolean true: 正在通话中，false: 未在通话中
     */
    public static boolean isHistenVoipEnable() {
        synchronized (LOCK) {
            return sIsHistenVoipEnable;
        }
    }

    /**
     * 设定当前家庭信息
     *
     * @param curBelneVex 设备家庭信息
     */
    public static void setCurrentBelneVex(HilinkDeviceEntity curBelneVex) {
        synchronized (LOCK) {
            // Devices are compared by getDeviceId, so passing a new entity object for the same id
            // counts as the same device.
            boolean isSameDevice = curBelneVex != null
                && sCurBelneVex != null
                && TextUtils.equals(curBelneVex.getDeviceId(), sCurBelneVex.getDeviceId());
            // The change event fires only when a device was already selected and the new one
            // differs, including when the selection is cleared to null; the very first selection
            // sends no event.
            if (!isSameDevice && sCurBelneVex != null) {
                sendDeviceChangeEvent();
            }
            sCurBelneVex = curBelneVex;
            // Logging reads getDevInfo and getDevId, while the comparison above and the stored id
            // use getDeviceId.
            if (sCurBelneVex != null && sCurBelneVex.getDevInfo() != null) {
                String sn = sCurBelneVex.getDevInfo().getSn();
                String deviceId = sCurBelneVex.getDevId();
                Logger.info(true, TAG,
                    "setCurrentBelneVex stone:[" + AppUtils.maskMiddle(sn) + "] deviceId:"
                        + AppUtils.maskMiddle(deviceId));
            } else {
                Logger.info(true, TAG, "setCurrentBelneVex device: null");
            }
            // Clearing the selection still writes a value: the encryption of an empty string
            // replaces the previous device id.
            String deviceId = curBelneVex == null ? "" : curBelneVex.getDeviceId();
            String encryptDevId = AesCryptUtils.aesEncrypt(deviceId);
            PrefsUtil.saveString(AppEnvironment.appContext,
                "key_current_device_id", encryptDevId);

            // Everything below depends on the deviceInfo service; without it the udid,
            // communication id and control flags all keep their previous values.
            JSONObject jsonInfo = parseDeviceInfo(sCurBelneVex);
            if (jsonInfo != null) {
                String udId = jsonInfo.getString("udid");
                // The udid is stored unencrypted, unlike the device id and communication id.
                PrefsUtil.saveString(AppEnvironment.appContext,
                    "key_current_device_udid", udId);

                String commId;
                // A deviceCommId key with an empty value leaves the previously stored
                // communication id untouched; only a missing key clears it.
                if (jsonInfo.containsKey("deviceCommId")) {
                    commId = jsonInfo.getString("deviceCommId");
                    if (!TextUtils.isEmpty(commId)) {
                        PrefsUtil.saveString(AppEnvironment.appContext,
                            "key_current_device_commid", AesCryptUtils.aesEncrypt(commId));
                    }
                } else {
                    PrefsUtil.saveString(AppEnvironment.appContext, "key_current_device_commid", "");
                }
                // The pair's first value says whether switchState was present and its second
                // whether it equals "1"; see isTvControlOnFromData.
                Pair<Boolean, Boolean> controlOnPair = isTvControlOn(sCurBelneVex);
                sIsContainControlOnData = controlOnPair.first;
                // The old state is captured before overwriting so a toggle on the same device can
                // be detected.
                boolean preControlState = sIsControlOn;
                sIsControlOn = controlOnPair.second;
                Logger.info(true, TAG, "sIsControlOn is ", sIsControlOn);
                // A switch to a different device does not raise the control-change event even if
                // the flag differs, because the device-change event already went out for it.
                if (isSameDevice && preControlState != sIsControlOn) {
                    KeyedEventBus.post(new KeyedEventBus.Event(EVENT_MSG_DEVICE_CONTROL_CHANGE));
                }
            } else {
                Logger.warn(true, TAG, "setCurrentBelneVex serviceDeviceInfo is null.");
            }
        }
    }

    /**
     * Returns a pair of (has control data, control is on). Missing or empty input, unparsable
     * JSON, an absent switchState key or an empty switchState all yield (false, false);
     * switchState "1" yields (true, true) and any other non-empty value yields (true, false), for
     * example "0" gives (true, false).
     */
    public static Pair<Boolean, Boolean> isTvControlOnFromData(String controlInfo) {
        Pair<Boolean, Boolean> resultPair = new Pair<>(false, false);
        if (TextUtils.isEmpty(controlInfo)) {
            Logger.warn(true, TAG, "isTvControlOnFromData data is null");
            return resultPair;
        }

        try {
            JSONObject jsonData = JsonHelper.parseJsonObject(controlInfo);
            // Called before the null check because logToken handles a null object on its own.
            logToken(jsonData);

            if (jsonData == null) {
                Logger.warn(true, TAG, "isTvControlOnFromData jsonData is null");
                return resultPair;
            }

            boolean isContainControlKey = jsonData.containsKey(CONTROL_KEY);
            if (!isContainControlKey) {
                Logger.warn(true, TAG, "isTvControlOnFromData not containsKey");
                return resultPair;
            }

            String strControlOn = jsonData.getString(CONTROL_KEY);
            Logger.info(true, TAG, "isTvControlOnFromData control status " + strControlOn);

            if (TextUtils.isEmpty(strControlOn)) {
                return resultPair;
            }

            if (TextUtils.equals(strControlOn, CONTROL_ON)) {
                return new Pair<>(true, true);
            } else {
                return new Pair<>(true, false);
            }
        } catch (JSONException e) {
            Logger.warn(true, TAG, "remote control jsonData error");
            return resultPair;
        }
    }

    /**
     * Only the first service with sid "remotecontrol" is consulted, and its result is returned
     * even if a later service with the same sid exists; no such service gives (false, false).
     */
    public static Pair<Boolean, Boolean> isTvControlOn(HilinkDeviceEntity deviceEntity) {
        Pair<Boolean, Boolean> resultPair = new Pair<>(false, false);
        if (deviceEntity == null) {
            Logger.warn(true, TAG, "isTvControlOn entity is null");
            return resultPair;
        }
        List<ServiceEntity> serviceEntities = deviceEntity.getServices();
        if (serviceEntities == null || serviceEntities.isEmpty()) {
            Logger.warn(true, TAG, "isTvControlOn list is empty");
            return resultPair;
        }

        for (ServiceEntity serviceEntity : serviceEntities) {
            if (serviceEntity == null) {
                continue;
            }
            String serviceId = serviceEntity.getSid();
            if (TextUtils.equals(serviceId, DEVICE_SERVICE_ID)) {
                String controlInfo = serviceEntity.getData();
                return isTvControlOnFromData(controlInfo);
            }
        }

        return resultPair;
    }

    /**
     * Debug-logs the accesscode and info fields found in the JSON string stored under
     * access_token, passing each through SecurityHandlerUtil.digAccessCode before it reaches the
     * log; it has no return value and does not affect the control flags.
     */
    public static void logToken(JSONObject jsonData) {
        if (jsonData == null) {
            Logger.warn(false, TAG, "remote control jsonData is null");
            return;
        }
        if (!jsonData.containsKey(ACCESS_TOKEN)) {
            return;
        }
        // access_token holds a nested JSON string, so it is parsed a second time to reach its
        // fields.
        String jsomString = jsonData.getString(ACCESS_TOKEN);
        try {
            JSONObject jsonToken = JsonHelper.parseJsonObject(jsomString);
            if (jsonToken == null) {
                Logger.debug(false, TAG, "jsonToken is null");
                return;
            }
            if (jsonToken.containsKey(ACCESSCODE)) {
                String accessCode = jsonToken.getString(ACCESSCODE);
                Logger.debug(false, TAG,
                    "[WebSocket] in current device, accesscode is " + SecurityHandlerUtil.digAccessCode(accessCode));
            }
            if (jsonToken.containsKey(INFO)) {
                String info = jsonToken.getString(INFO);
                Logger.debug(false, TAG, "[WebSocket] in current device, info is "
                    + SecurityHandlerUtil.digAccessCode(info));
            }
        } catch (JSONException exception) {
            Logger.warn(true, TAG, "get token error");
        }
    }

    /**
     * TV是否支持房管
     *
     * @return boolean
     */
    public static boolean isVersionHasRemoteHousekeeping() {
        Logger.warn(true, TAG, "isVersionHasRemoteHousekeeping");
        HilinkDeviceEntity deviceEntity = getCurrentBelneVex();
        if (deviceEntity == null) {
            Logger.warn(true, TAG, "Get device entity failed");
            return false;
        }
        DeviceInfoEntity deviceInfo = deviceEntity.getDeviceInfo();
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getProdId())) {
            Logger.warn(true, TAG, "Get product id failed");
            return false;
        }
        // Checks run in order: camera support, then the overseas model check, then the firmware
        // comparison; the first failing check returns false.
        if (!getSupportCameraValue(deviceInfo)) {
            Logger.warn(true, TAG, "device has no camera");
            return false;
        }
        if (checkCurrentDeviceIsOverseaDevice(deviceEntity)) {
            Logger.warn(true, TAG, "current is oversea device");
            return false;
        }
        String fwv = deviceInfo.getFwv();
        // An unparsable or missing firmware string yields an empty Optional, which makes the
        // result false.
        Optional<TvVersion> optionalTvVersion = TvVersion.valueOf(fwv);
        Logger.info(false, TAG, Helpers.newBuilderOf("callHousekeeping device version:")
            .append(optionalTvVersion.isPresent() ? optionalTvVersion.toString() : "Unknown")
            .toString());
        return optionalTvVersion.isPresent()
            && optionalTvVersion.get().compareTo(MIN_TV_VERSION_SUPPORT_HOUSEKEEPING) >= 0;
    }

    /**
     * 获取麦克风状态
     *
     * @param deviceEntity 设备实体类型
     * @return String
     */
    public static String getDeviceMicrophoneStatus(HilinkDeviceEntity deviceEntity) {
        // Returns "1" only when an accessories service lists a connected microphone, else "0"; the
        // default "0" is also returned on any missing or unparsable data.
        String device = "0";
        if (deviceEntity == null || deviceEntity.getServices() == null) {
            return device;
        }
        // Every accessories service is processed and each overwrites the result, so the last one
        // that parses fully decides.
        for (ServiceEntity serviceEntity : deviceEntity.getServices()) {
            if (serviceEntity == null || !TextUtils.equals(MICROPHONE, serviceEntity.getSid())) {
                continue;
            }
            String data = serviceEntity.getData();
            if (TextUtils.isEmpty(data)) {
                Logger.warn(true, TAG, "getMicrophoneStatus data is empty");
                return device;
            }
            JSONObject jsonObject = JsonHelper.parseJsonObject(data);
            if (jsonObject == null) {
                return device;
            }
            String accessories = jsonObject.getString(MICROPHONE);
            if (accessories == null) {
                return device;
            }
            JSONArray jsonArray = JsonHelper.parseJsonArray(accessories);
            if (jsonArray == null) {
                return device;
            }
            // parseArray also updates the cached microphone brand and model when it returns "1".
            device = parseArray(jsonArray);
        }
        return device;
    }

    /**
     * Reads model, brand, connectStatus and accType from each array element but keeps only the
     * last element's values, so with entries [microphone connected, other accessory] the result is
     * "0". Returns "1" and caches brand and model when that element has accType "0" and
     * connectStatus "1"; an empty array leaves all values null and returns "0".
     */
    public static String parseArray(JSONArray jsonArray) {
        String model = null;
        String brand = null;
        String connectStatus = null;
        String accType = null;
        // Each element must be a JSON object; getJSONObject returning null here would make the
        // getString calls throw.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            model = object.getString(MICROPHONE_MODEL);
            brand = object.getString(MICROPHONE_BRAND);
            connectStatus = object.getString(MICROPHONE_CONNECT_STATUS);
            accType = object.getString(ACCESSORY_TYPE);
        }
        if (MICROPHONE_TYPE.equals(accType) && connectStatus != null && "1".equals(connectStatus)) {
            sMicrophoneBrand = brand;
            sMicrophoneModel = model;
            return "1";
        }
        return "0";
    }

    /**
     * 获取Getmicrophone品牌
     *
     * @return String
     */
    public static String getMicrophoneBrand() {
        // Volatile read with no lock; the value may be stale if a new device was selected without
        // a connected microphone, since nothing resets it.
        return sMicrophoneBrand;
    }

    /**
     * GetMicrophone型号
     *
     * @return String
     */
    public static String getMicrophoneModel() {
        return sMicrophoneModel;
    }

    /**
     * 设置麦克风品牌
     *
     * @param microphoneBrand 麦克风品牌
     */
    public static void setMicrophoneBrand(String microphoneBrand) {
        sMicrophoneBrand = microphoneBrand;
    }

    /**
     * 设置麦克风型号
     *
     * @param microphoneModel 麦克风型号
     */
    public static void setMicrophoneModel(String microphoneModel) {
        sMicrophoneModel = microphoneModel;
    }

    /**
     * 是否支持看护家人消息板功能
     *
     * @return 是否支持
     */
    public static boolean isVersionSupportMessageBoard() {
        HilinkDeviceEntity deviceEntity = getCurrentBelneVex();
        if (deviceEntity == null) {
            Logger.warn(true, TAG, "selected none device, not support messageBoard");
            return false;
        }
        // The region check comes before any device checks, so outside China the result is false
        // whatever the device.
        if (CountryUtils.isNotChina()) {
            Logger.warn(true, TAG, "current in oversea area, not support messageBoard");
            return false;
        }
        if (checkCurrentDeviceIsSharedDevice()) {
            Logger.warn(true, TAG, "selected device is shared, not support messageBoard");
            return false;
        }
        if (checkCurrentDeviceIsOverseaDevice(deviceEntity)) {
            Logger.warn(true, TAG, "selected device is overSea device, not support messageBoard");
            return false;
        }
        // Callers must pass a non-null entity because isDeviceSupportMessageBoard dereferences it
        // without a check.
        return isDeviceSupportMessageBoard(deviceEntity);
    }

    /**
     * Treats missing device info as supported; otherwise rejects only the product ids in
     * NOT_SUPPORT_MESSAGE_BOARD_LIST.
     */
    public static boolean isDeviceSupportMessageBoard(HilinkDeviceEntity deviceEntity) {
        DeviceInfoEntity deviceInfoEntity = deviceEntity.getDeviceInfo();
        if (deviceInfoEntity == null) {
            return true;
        }
        return !NOT_SUPPORT_MESSAGE_BOARD_LIST.contains(deviceInfoEntity.getProdId());
    }

    /**
     * 拉起一方app，设置当前电视
     *
     * @param intent 从其他应用跳转过来的intent
     */
    public static void setCurrentTvIdFromOtherApp(Intent intent) {
        if (intent == null) {
            Logger.warn(true, TAG, "intent is null, can't set current tv id");
            return;
        }
        // Only ACTION_VIEW intents are handled; any other action returns silently without logging.
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            return;
        }
        Logger.info(true, TAG, "handle action view");
        Uri data = intent.getData();
        if (data == null) {
            Logger.info(true, TAG, "receive data is null");
            return;
        }
        String recvDevId = null;
        try {
            // Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical
            // URIs, so a malformed link is logged and treated as having no id.
            recvDevId = data.getQueryParameter(DEV_ID_KEY);
        } catch (UnsupportedOperationException | AssertionError e) {
            Logger.warn(true, TAG, "data.getQueryParameter got exception");
        }
        if (TextUtils.isEmpty(recvDevId)) {
            Logger.info(true, TAG, "get device id from app is null");
            return;
        }
        ArrayList<DeviceInfoTable> listDevices = DataBaseApiBase.getDeviceInfo();
        // With no stored devices the received id is saved under key_device_id_from_ohter_app for
        // later use.
        if (listDevices == null || listDevices.isEmpty()) {
            Logger.info(true, TAG, "don't find any tv device, set revc device id in db");
            PrefsUtil.saveString(AppEnvironment.appContext,
                "key_device_id_from_ohter_app", recvDevId);
            return;
        }
        for (DeviceInfoTable device : listDevices) {
            if (device == null) {
                continue;
            }
            String deviceId = device.getDeviceId();
            // The incoming devid is expected in hashed form, so each stored id is hashed with
            // sha256Base64 before comparison.
            deviceId = DigestUtil.sha256Base64(deviceId);
            // The first match wins and ends the loop; no match leaves the current selection
            // unchanged.
            if (TextUtils.equals(recvDevId, deviceId) && !TextUtils.isEmpty(deviceId)) {
                Logger.info(true, TAG, "find target dev, set tv is current device success");
                HilinkDeviceEntity deviceEntity = GetDeviceInfoUtils.convertDeviceInfoTable2HilinkDeviceEntity(device);
                // setCurrentBelneVex may already post deviceChooseChanged; the KeyedEventBus event
                // below is posted in addition, even when the matched device was already selected.
                setCurrentBelneVex(deviceEntity);

                KeyedEventBus.post(new KeyedEventBus.Event(EVENT_MSG_CREENT_DEVICE_CHANGE));
                break;
            }
        }
    }

    /**
     * 判断当前电视是否是Oscar
     *
     * @return boolean
     */
    public static boolean isCurrentBelneVexOscar() {
        HilinkDeviceEntity deviceEntity = getCurrentBelneVex();
        if (deviceEntity == null) {
            Logger.warn(true, TAG, "current home vision is null");
            return false;
        }
        DeviceInfoEntity deviceInfo = deviceEntity.getDeviceInfo();
        if (deviceInfo == null) {
            Logger.warn(true, TAG, "home vision device info is null");
            return false;
        }
        // Product id "003V" is the same value that gates the firmware check in
        // isVersionHasAutoMode.
        if (TextUtils.equals(deviceInfo.getProdId(), "003V")) {
            Logger.info(true, TAG, "current tv is oscar");
            return true;
        }
        Logger.info(true, TAG, "current tv is not oscar");
        return false;
    }
}
