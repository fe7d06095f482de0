/*
 * Sends a property update for one device service. The constructor stores the path and the map.
 * makeRequestStream wraps the map with action "update" and the current CSRF param and token, then
 * serialises the result to JSON. The response is reduced to its errcode.
 */
package com.huawei.smarthome.common.entity.entity.builder.json.homedevice;

import android.text.TextUtils;

import app.json.JsonHelper;
import app.log2.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.home.CsrfModel;
import com.huawei.smarthome.common.lib.json.JsonParser;

import java.util.Map;

/**
 * 修改设备属性
 */
public class ModifyDevicePropertyBuilder extends BaseBuilder {
    public static final String TAG = ModifyDevicePropertyBuilder.class.getSimpleName();

    public static final long serialVersionUID = 435580211617179621L;

    /**
     * Held by reference until makeRequestStream, so changes made before that call appear in the
     * body.
     */
    public Map<String, ?> mMap;

    /**
     * 修改设备属性
     *
     * @param deviceId 设备ID
     * @param serviceType 服务类型
     * @param map 待修改的属性参数
     */
    public ModifyDevicePropertyBuilder(String deviceId, String serviceType, Map<String, ?> map) {
        // The ids are concatenated without checks, so a null id becomes the text "null" in the
        // path.
        mUri = "/api/shp/devices/" + deviceId + "/services/" + serviceType;
        mMap = map;
    }

    /**
     * The CSRF param and token are read from JsonParser on each call, so every body carries the
     * values current at build time.
     */
    private CsrfModel generateCsrfValue() {
        CsrfModel csrfModel = new CsrfModel();
        csrfModel.setCsrfParam(JsonParser.getCsrfParam());
        csrfModel.setCsrfToken(JsonParser.getCsrfToken());
        return csrfModel;
    }

    @Override
    public String makeRequestStream() {
        ModifyDeviceParamModel paramModel = new ModifyDeviceParamModel();
        paramModel.setData(mMap);
        paramModel.setCsrf(generateCsrfValue());
        // The resulting body has the shape {"data":{…},"action":"update","csrf":{…}}.
        paramModel.setAction("update");

        String regexRequestJson = "";
        try {
            regexRequestJson = JSON.toJSONString(paramModel);
        } catch (JSONException exception) {
            // If serialisation fails, the body returned is "".
            Logger.log(true, TAG, "makeRequestStream meet exception");
        }
        return regexRequestJson;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String strResponse) {
        // Unlike the GET builders, there is no "errcode" substring check first. Any non-empty text
        // is parsed, and errcode is copied only when present.
        BaseEntityModel baseEntityModel = new BaseEntityModel();
        if (TextUtils.isEmpty(strResponse)) {
            return baseEntityModel;
        }

        try {
            JSONObject json = JsonHelper.parseJsonObject(strResponse);
            if (json == null) {
                return baseEntityModel;
            }

            Integer errorCode = json.getInteger("errcode");
            if (errorCode != null) {
                baseEntityModel.setErrorCode(errorCode);
            }
        } catch (JSONException ex) {
            // A JSONException here leaves the model with its default error code.
            Logger.logError(true, "getBaseEntityModel meet exception");
        }

        return baseEntityModel;
    }
}
