/*
 * Builds TV settings commands as JSON, sends them to the current device through
 * RemoteControlClient, and holds the code tables used for those settings. Each send method checks
 * its callback first, reports Constants.CALLBACK_FAILED_STR when input or the current device id is
 * missing, then serializes a command/type/value map. Reading settings goes through sendToCloud and
 * setting a custom picture value through sendByUser, each wrapping the caller's callback so the
 * reply is logged first. Other sends pass the callback straight through. The static getters return
 * copies of the tables.
 */
package device.command;

import android.text.TextUtils;

import app.log.Helpers;
import app.connection.StringCallback;
import app.blur.JsonUtils;
import app.home.controller.link.RemoteControlClient;
import app.log2.Logger;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.constants.Constants;

import java.util.HashMap;
import java.util.Map;

public class TvSettingsHelper {
    public static final String CODE_TWO = String.valueOf(2);

    /**
     * 音效
     */
    public static final String CODE_FIVE = String.valueOf(5);

    /**
     * Public arrays are shared single instances; the getters below hand out clones, so a caller
     * changing a copy leaves these tables intact.
     */
    public static final String[] PICTURE_CODES
        = {"6", "2", "1", "3", "0", "4", "5"};

    /**
     * PICTURE_CODES_EXT repeats PICTURE_CODES and appends "13".
     */
    public static final String[] PICTURE_CODES_EXT
        = {"6", "2", "1", "3", "0", "4", "5",
        "13"};

    /**
     * SOUND_CODES holds the same codes as SOUND_CODES_SHORT plus a trailing "8"; likewise
     * KIDS_CODES_LONG is KIDS_CODES_SHORT plus "11".
     */
    public static final String[] SOUND_CODES = {"9", "0", "1", "2", "3", "4", "5",
        "7", "6", "8"};

    public static final String[] SOUND_CODES_SHORT
        = {"9", "0", "1", "2", "3", "4", "5", "7", "6"};

    public static final String[] CHANNEL_CODES
        = {"2", "1", "3", "0", "4", "5"};

    public static final String[] DIGITAL_CODES = {"6", "12", "2", "1", "0", "4", "13"};

    public static final String[] BACKLIGHT_CODES
        = {"6", "2", "1", "0", "4", "13"};

    public static final String[] KIDS_CODES = {"0", "1", "2", "3", "4", "5", "7",
        "6", "8"};

    public static final String[] KIDS_CODES_EXT = {"9", "0", "1", "3", "4",
        "6", "11"};

    public static final String[] KIDS_CODES_LONG = {"9", "0", "1", "3", "4",
        "7", "6", "11"};

    public static final String[] KIDS_CODES_SHORT
        = {"9", "0", "1", "3", "4", "7", "6"};

    public static final String[] LEVEL_VALUES = {"10", "20", "30", "40", "50",
        "60", "90", "-1"};

    public static final String[] CODES_123 = {"1", "2", "3"};

    public static final String[] CODES_201 = {"2", "0", "1"};

    public static final String TAG = TvSettingsHelper.class.getSimpleName();

    /**
     * Eagerly created shared instance; the class keeps its implicit public constructor, so other
     * instances can still be made.
     */
    public static TvSettingsHelper instance = new TvSettingsHelper();

    public static String[] getLevelValues() {
        return LEVEL_VALUES.clone();
    }

    /**
     * Returns a copy of SOUND_CODES_SHORT, not of a picture-code table.
     */
    public static String[] getPictureModes() {
        return SOUND_CODES_SHORT.clone();
    }

    public static String[] getKidsCodes() {
        return KIDS_CODES.clone();
    }

    public static String[] getKidsCodesExt() {
        return KIDS_CODES_EXT.clone();
    }

    public static String[] getSoundCodes() {
        return SOUND_CODES.clone();
    }

    /**
     * Returns a copy of KIDS_CODES_LONG.
     */
    public static String[] getChannelCodes() {
        return KIDS_CODES_LONG.clone();
    }

    /**
     * kids mode callback
     *
     * @param command 用户行为
     * @param type 用户操作的功能类型码
     * @param data 具体数据
     * @param callback 回调
     */
    public void sendKidsMode(String command, String type, String data,
            StringCallback callback) {
        // An empty command with a non-null callback also returns here, so the callback is never
        // invoked on this path.
        if (callback == null || TextUtils.isEmpty(command)) {
            Logger.logArray(true, TAG, "setKidsMode callback or command is null");
            return;
        }
        // The target is whatever device BelneVexUtils reports as current at call time; a missing
        // entity or an empty id fails through the callback.
        HilinkDeviceEntity deviceInfo = BelneVexUtils.getCurrentBelneVex();
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            Logger.logError(true, TAG, "sendData can't get deviceId !");
            callback.onResult(Constants.CALLBACK_FAILED_STR);
            return;
        }
        // type and data are not checked; data goes in as a plain string under value, not as a
        // nested map as in setSoundMode.
        Map<String, Object> mapJson = Helpers.newHashMapPair(3, "command", command,
            "type", type);
        mapJson.put("value", data);
        String json = JsonUtils.toJsonString(mapJson);
        Logger.logInfo(true, TAG, "send kids mode json : ", json);
        if (TextUtils.isEmpty(json)) {
            Logger.logError(true, TAG, "setMode can't generate send cmd json !");
            callback.onResult(Constants.CALLBACK_FAILED_STR);
            return;
        }
        RemoteControlClient.INSTANCE.sendByUser(deviceInfo.getDeviceId(), json,
            callback);
    }

    /**
     * set sound mode callback
     *
     * @param command 用户命令
     * @param type 功能类型
     * @param data 用户数据
     * @param callback 回调
     */
    public void setSoundMode(String command, String type, String data,
             StringCallback callback) {
        if (callback == null) {
            Logger.logArray(true, TAG, "setMode callback is null");
            return;
        }
        // command itself is not checked here, only type and data.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(data)) {
            Logger.logError(true, TAG, "data is null,can't send!");
            callback.onResult(Constants.CALLBACK_FAILED_STR);
            return;
        }
        HilinkDeviceEntity deviceInfo = BelneVexUtils.getCurrentBelneVex();
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            Logger.logError(true, TAG, "sendData can't get deviceId !");
            callback.onResult(Constants.CALLBACK_FAILED_STR);
            return;
        }
        // Seeds the outer map with command and type; the per-type value map is attached under
        // value below.
        Map<String, Object> hashMap = Helpers.newHashMapPair(3, "command", command,
            "type", type);
        Map<String, String> valueMap = new HashMap<>(3);
        // The type code picks the key inside value: "5" soundmode, "9" soundchannel, "10"
        // digitaloutput, "3" backlight, any other picturemode. Example: type "9" with data "2"
        // gives value {"soundchannel":"2"}.
        if (TextUtils.equals(type, CODE_FIVE)) {
            valueMap.put("soundmode", data);
        } else if (TextUtils.equals(type, "9")) {
            valueMap.put("soundchannel", data);
        } else if (TextUtils.equals(type, "10")) {
            valueMap.put("digitaloutput", data);
        } else if (TextUtils.equals(type, "3")) {
            valueMap.put("backlight", data);
        } else {
            valueMap.put("picturemode", data);
        }
        hashMap.put("value", valueMap);
        String json = JsonUtils.toJsonString(hashMap);
        Logger.logArray(false, TAG, "send sound json : ", json);
        if (TextUtils.isEmpty(json)) {
            Logger.logError(true, TAG, "setMode can't generate send cmd json !");
            callback.onResult(Constants.CALLBACK_FAILED_STR);
            return;
        }
        // The caller's callback receives the device reply directly, with no logging wrapper.
        RemoteControlClient.INSTANCE.sendByUser(deviceInfo.getDeviceId(), json,
            callback);
    }

    /**
     * get tv setting callback
     *
     * @param callback tv callback
     */
    public void getTvSettings(StringCallback callback) {
        if (callback == null) {
            Logger.logArray(true, TAG, "getTvSettings callback is null");
            return;
        }
        HilinkDeviceEntity deviceInfo = BelneVexUtils.getCurrentBelneVex();
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            Logger.logError(true, TAG, "getTvSettings can't get deviceId !");
            callback.onResult(Constants.CALLBACK_FAILED_STR);
            return;
        }
        // A read request carries only command "18" and type "7", with no value key.
        Map<String, String> mapJson = new HashMap<>(3);
        mapJson.put("command", "18");
        mapJson.put("type", "7");
        String json = JSON.toJSONString(mapJson);
        Logger.logDebug(true, TAG, "send get settings json : ", json);
        // On this path the callback receives nothing, unlike the earlier failures.
        if (TextUtils.isEmpty(json)) {
            Logger.logError(true, TAG, "getTvSettings can't generate send cmd json !");
            return;
        }
        // Unlike the set methods, this goes through sendToCloud; TvSettingsCallback logs the reply
        // before passing it on.
        RemoteControlClient.INSTANCE.sendToCloud(deviceInfo.getDeviceId(), json,
            new TvSettingsCallback(this, callback));
    }

    public static String[] getCodes201() {
        return CODES_201.clone();
    }

    /**
     * 发送用户自定义内容
     */
    public void setPictureCustomValue(StringCallback callback, String cmd) {
        // The callback comes first in this signature, the reverse of the other send methods.
        if (callback == null) {
            Logger.logArray(true, TAG, "setPictureCustomValue callback is null");
            return;
        }
        if (TextUtils.isEmpty(cmd)) {
            Logger.logError(true, TAG, "cmd value is empty");
            callback.onResult(Constants.CALLBACK_FAILED_STR);
            return;
        }
        HilinkDeviceEntity deviceInfo = BelneVexUtils.getCurrentBelneVex();
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            Logger.logError(true, TAG, "getTvSettings can't get deviceId !");
            callback.onResult(Constants.CALLBACK_FAILED_STR);
            return;
        }
        // Same command "18" as getTvSettings but type "8", with cmd passed as the raw value
        // string.
        Map<String, Object> mapJson = Helpers.newHashMapPair(3, "command", "18", "type", "8");
        mapJson.put("value", cmd);
        String json = JSON.toJSONString(mapJson);
        Logger.logDebug(true, TAG, "send get settings json : ", json);
        // As in getTvSettings, an empty JSON string ends the call without notifying the callback.
        if (TextUtils.isEmpty(json)) {
            Logger.logError(true, TAG, "setPictureCustomValue can't generate send cmd json !");
            return;
        }
        // Sent through sendByUser; PictureValueCallback logs the reply before handing it to the
        // caller.
        RemoteControlClient.INSTANCE.sendByUser(deviceInfo.getDeviceId(), json,
            new PictureValueCallback(this, callback));
    }

    public static String[] getKidsCodesShort() {
        return KIDS_CODES_SHORT.clone();
    }
}
