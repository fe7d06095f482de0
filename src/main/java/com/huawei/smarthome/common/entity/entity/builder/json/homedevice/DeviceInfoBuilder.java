/*
 * Fetches device information with a GET to a fixed path and sends no body. The response text is
 * sorted into an empty, error or data case by a substring test for "errcode".
 */
package com.huawei.smarthome.common.entity.entity.builder.json.homedevice;

import android.text.TextUtils;

import app.json.JsonHelper;
import app.log2.Logger;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.home.DeviceInfoEntityModel;

/**
 * 设备信息
 */
public class DeviceInfoBuilder extends BaseBuilder {
    public static final String TAG = DeviceInfoBuilder.class.getSimpleName();

    public static final String KEY_ERROR_CODE = "errcode";

    public static final long serialVersionUID = 8247856256407039758L;

    /**
     * 设备信息
     */
    public DeviceInfoBuilder() {
        mUri = "/api/system/deviceinfo";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String strResponse) {
        // A null or empty response is logged and yields a default model with no fields set.
        if (TextUtils.isEmpty(strResponse)) {
            Logger.log(true, TAG, "strResponse is null");
            return new DeviceInfoEntityModel();
        } else if (strResponse.contains(KEY_ERROR_CODE)) {
            BaseEntityModel baseModel = new DeviceInfoEntityModel();
            JSONObject json = JsonHelper.parseJsonObject(strResponse);
            if (json == null) {
                return baseModel;
            }

            // For `{"errcode":3}` the model gets error code 3. A non-integer errcode throws
            // JSONException, which is dropped, so the model keeps its default code.
            try {
                Integer errorCode = json.getInteger(KEY_ERROR_CODE);
                if (errorCode != null) {
                    baseModel.setErrorCode(errorCode);
                }
            } catch (JSONException e) {
            }
            return baseModel;
        } else {
            // Otherwise the whole text is mapped onto DeviceInfoEntityModel and cast back to that
            // type.
            DeviceInfoEntityModel deviceInfoEntityModel =
                (DeviceInfoEntityModel) JsonHelper.parseObject(strResponse, DeviceInfoEntityModel.class);
            return deviceInfoEntityModel;
        }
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
