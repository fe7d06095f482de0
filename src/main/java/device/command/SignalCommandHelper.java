/*
 * Builds a command carrying an inputSource value as JSON and sends it to the current device
 * through RemoteControlClient. sendSignal checks the callback, the data and the current device id
 * in turn, reporting Constants.CALLBACK_FAILED_STR on each failure after the first. It then has
 * buildCommandJson fill two shared maps and serialize them. The helper is one lazily created
 * instance reached through getInstance.
 */
package device.command;

import android.text.TextUtils;

import app.connection.StringCallback;
import app.home.controller.link.RemoteControlClient;
import app.log2.Logger;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.constants.Constants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 信号源请求帮助类
 */
public class SignalCommandHelper {
    public static final String TAG = "e";

    /**
     * Reused by every call to buildCommandJson and cleared on entry, so its content only matters
     * within one synchronized call.
     */
    public Map<String, Object> commandParams;

    public Map<String, Object> valueParams;

    private SignalCommandHelper() {
    }

    public static SignalCommandHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Synchronized because both maps are shared and cleared on entry, so serialization finishes
     * before another caller can clear them. ConcurrentHashMap rejects null values, so a null
     * argument throws NullPointerException. Example: ("7", "1", "HDMI1") yields an object with
     * command "7", type "1" and value {"inputSource":"HDMI1"}.
     */
    public final synchronized String buildCommandJson(String inputCommand, String type,
            String data) {
        if (commandParams == null) {
            commandParams = new ConcurrentHashMap<>(3);
        } else {
            commandParams.clear();
        }
        if (valueParams == null) {
            valueParams = new ConcurrentHashMap<>(3);
        } else {
            valueParams.clear();
        }
        valueParams.put("inputSource", data);
        commandParams.put("command", inputCommand);
        commandParams.put("type", type);
        commandParams.put("value", valueParams);
        return JSON.toJSONString(commandParams);
    }

    /**
     * 发送切换信号源的命令
     *
     * @param data 切换信号源的值
     * @param callback string
     */
    public void sendSignal(String data, StringCallback callback) {
        // A null callback ends the call silently, as there is nowhere to report the failure.
        if (callback == null) {
            Logger.logArray(true, TAG, "callback is null");
            return;
        }
        if (TextUtils.isEmpty(data)) {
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
        String signalJson = buildCommandJson("7", "1", data);
        Logger.logArray(false, TAG, "send singal json : ", signalJson);
        if (TextUtils.isEmpty(signalJson)) {
            Logger.logError(true, TAG, "can't generate send cmd json !");
            callback.onResult(Constants.CALLBACK_FAILED_STR);
            return;
        }
        RemoteControlClient.INSTANCE.sendByUser(deviceInfo.getDeviceId(), signalJson,
            callback);
    }

    private static class SingletonHolder {
        public static SignalCommandHelper INSTANCE = new SignalCommandHelper();
    }
}
