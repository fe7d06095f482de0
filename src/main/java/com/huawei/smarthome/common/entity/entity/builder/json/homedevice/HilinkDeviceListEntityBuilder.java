/*
 * Lists every device from a fixed path. It follows the room-scoped device-list builder, except
 * that the error code is read through JsonHelper.getInteger.
 */
package com.huawei.smarthome.common.entity.entity.builder.json.homedevice;

import android.text.TextUtils;

import app.json.JsonHelper;
import app.common.util.GeneralUtils;
import app.common.util.ValueUtil;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.home.HilinkDeviceListEntityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取Hilink设备列表
 */
public class HilinkDeviceListEntityBuilder extends BaseBuilder {
    public static final String KEY_ERROR_CODE = "errcode";

    public static final long serialVersionUID = -6508104849672400786L;

    public HilinkDeviceListEntityBuilder() {
        mUri = "/api/shp/devices";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String strResponse) {
        HilinkDeviceListEntityModel hilinkDeviceListEntityModel = new HilinkDeviceListEntityModel();
        if (ValueUtil.isEmptyString(strResponse)) {
            return hilinkDeviceListEntityModel;
        } else if (strResponse.contains(KEY_ERROR_CODE)) {
            JSONObject json = JsonHelper.parseJsonObject(strResponse);
            // json is passed on even when parsing returned null, with the model's current error
            // code as the third argument, and the result is stored without a check.
            int errorCode = JsonHelper.getInteger(json, KEY_ERROR_CODE, hilinkDeviceListEntityModel.getErrorCode());
            hilinkDeviceListEntityModel.setErrorCode(errorCode);
            return hilinkDeviceListEntityModel;
        } else {
            // The success body is parsed as an array of strings, each parsed into a device entity.
            // A null list becomes empty, giving a model with an empty list.
            List<String> hilinkDeviceList = JsonHelper.parseList(strResponse, String.class);
            if (hilinkDeviceList == null) {
                hilinkDeviceList = GeneralUtils.newTypedList();
            }

            List<HilinkDeviceEntity> hilinkDeviceEntities = new ArrayList<>(hilinkDeviceList.size());
            for (String str : hilinkDeviceList) {
                HilinkDeviceEntity hilinkDeviceEntity = JsonHelper.parseObject(str, HilinkDeviceEntity.class);
                // Unparseable entries and entries with an empty device id are skipped. For
                // example, two valid entries out of three give a list of two.
                if (hilinkDeviceEntity != null && !TextUtils.isEmpty(hilinkDeviceEntity.getDeviceId())) {
                    hilinkDeviceEntities.add(hilinkDeviceEntity);
                }
            }

            hilinkDeviceListEntityModel.setHilinkDeviceEntitys(hilinkDeviceEntities);
            return hilinkDeviceListEntityModel;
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
