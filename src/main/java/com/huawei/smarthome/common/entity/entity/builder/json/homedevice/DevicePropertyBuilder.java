/*
 * Reads one service of one device. The constructor builds the path, and a success response is
 * stored as raw text on the model instead of being parsed into fields.
 */
package com.huawei.smarthome.common.entity.entity.builder.json.homedevice;

import android.text.TextUtils;

import app.json.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.home.DevicePropertyModel;

/**
 * 获取设备属性
 */
public class DevicePropertyBuilder extends BaseBuilder {
    public static final String KEY_ERROR_CODE = "errcode";

    public static final long serialVersionUID = 8311851430064076767L;

    /**
     * 设备属性
     *
     * @param deviceId       设备ID
     * @param serviceIdParam 服务ID
     */
    public DevicePropertyBuilder(String deviceId, String serviceIdParam) {
        // Both ids are required. If either is null or empty, mUri stays "".
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(serviceIdParam)) {
            return;
        }
        // For example, "d1" and "s1" give "/api/shp/devices/d1/services/s1".
        mUri = "/api/shp/devices/" + deviceId + "/services/" + serviceIdParam;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String strResponse) {
        DevicePropertyModel devicePropertyModel = new DevicePropertyModel();
        if (TextUtils.isEmpty(strResponse)) {
            return devicePropertyModel;
        } else if (strResponse.contains(KEY_ERROR_CODE)) {
            JSONObject json = JsonHelper.parseJsonObject(strResponse);
            if (json == null) {
                return devicePropertyModel;
            }

            // This call is not wrapped in a try block, so a JSONException from a non-integer
            // errcode reaches the caller.
            Integer errorCode = json.getInteger(KEY_ERROR_CODE);
            if (errorCode != null) {
                devicePropertyModel.setErrorCode(errorCode);
            }
        } else {
            // Any non-empty text without "errcode" is kept whole and unparsed.
            devicePropertyModel.setData(strResponse);
        }
        return devicePropertyModel;
    }

    /**
     * GET请求将返回为""
     *
     * @return GET请求将返回为""
     */
    @Override
    public String makeRequestStream() {
        return "";
    }
}
