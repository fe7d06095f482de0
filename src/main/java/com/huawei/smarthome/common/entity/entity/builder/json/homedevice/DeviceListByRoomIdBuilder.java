/*
 * Lists the devices of one room. The constructor builds the path from the room id.
 * makeResponseEntity returns a device-list model that carries either an error code or the parsed
 * device entities. The request body is always empty, as for a GET.
 */
package com.huawei.smarthome.common.entity.entity.builder.json.homedevice;

import android.text.TextUtils;

import app.json.JsonHelper;
import app.common.util.GeneralUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.home.HilinkDeviceListEntityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询房间下设备列表
 */
public class DeviceListByRoomIdBuilder extends BaseBuilder {
    public static final String KEY_ERROR_CODE = "errcode";

    public static final long serialVersionUID = 3914746714083298737L;

    /**
     * uri规则：/api/shp/rooms/{roomId}/devices
     *
     * @param roomId 房间ID
     */
    public DeviceListByRoomIdBuilder(String roomId) {
        // An empty or null room id leaves mUri at the "" inherited from BaseBuilder.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The id is appended as is, so "r1" gives "/api/shp/rooms/r1/devices".
        mUri = "/api/shp/rooms/" + roomId + "/devices";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String strResponse) {
        HilinkDeviceListEntityModel hilinkDeviceListEntityModel = new HilinkDeviceListEntityModel();
        if (TextUtils.isEmpty(strResponse)) {
            return hilinkDeviceListEntityModel;
        } else if (strResponse.contains(KEY_ERROR_CODE)) {
            JSONObject json = JsonHelper.parseJsonObject(strResponse);
            if (json == null) {
                return hilinkDeviceListEntityModel;
            }

            // A non-integer errcode throws JSONException, which is swallowed, so the model keeps
            // its default error code.
            try {
                Integer errorCode = json.getInteger(KEY_ERROR_CODE);
                if (errorCode != null) {
                    hilinkDeviceListEntityModel.setErrorCode(errorCode);
                }
            } catch (JSONException e) {
            }
            return hilinkDeviceListEntityModel;
        } else {
            // A success body is read as a JSON array whose elements are kept as strings, and each
            // one is parsed separately. A null list becomes an empty one, so the loop runs zero
            // times.
            List<String> hilinkDeviceList = JsonHelper.parseList(strResponse, String.class);
            if (hilinkDeviceList == null) {
                hilinkDeviceList = GeneralUtils.newTypedList();
            }

            List<HilinkDeviceEntity> hilinkDeviceEntities = new ArrayList<>(hilinkDeviceList.size());
            for (String str : hilinkDeviceList) {
                HilinkDeviceEntity hilinkDeviceEntity = JsonHelper.parseObject(str, HilinkDeviceEntity.class);
                // Entries that fail to parse or have an empty device id are dropped. For example,
                // from three elements where one lacks a deviceId, two entities remain.
                if (hilinkDeviceEntity != null && !TextUtils.isEmpty(hilinkDeviceEntity.getDeviceId())) {
                    hilinkDeviceEntities.add(hilinkDeviceEntity);
                }
            }

            // The list is set even when empty, so callers get a list rather than an unset field on
            // success.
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
