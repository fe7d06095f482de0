/*
 * Lists rooms from a fixed path with a GET. An error response gives a model with an error code,
 * and any other non-empty response gives a model holding the parsed room list.
 */
package com.huawei.smarthome.common.entity.entity.builder.json.homedevice;

import app.json.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomCloudEntity;
import com.huawei.smarthome.common.entity.entity.model.home.RoomListEntityModel;

/**
 * 获取房间列表
 */
public class RoomListEntityBuilder extends BaseBuilder {
    public static final long serialVersionUID = 6154893495919708316L;

    public RoomListEntityBuilder() {
        mUri = "/api/shp/rooms";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String strResponse) {
        RoomListEntityModel roomListEntityModel = new RoomListEntityModel();
        if (strResponse == null || strResponse.isEmpty()) {
            return roomListEntityModel;
        } else if (strResponse.contains("errcode")) {
            JSONObject json = JsonHelper.parseJsonObject(strResponse);
            if (json == null) {
                return roomListEntityModel;
            }
            // This call is not wrapped in a try block, so a JSONException from a non-integer
            // errcode reaches the caller.
            Integer errorCode = json.getInteger("errcode");
            if (errorCode != null) {
                roomListEntityModel.setErrorCode(errorCode);
            }
        } else {
            // The whole text is parsed as an array of room entities and stored as returned, with
            // no filtering or null replacement.
            roomListEntityModel.setRoomEntityList(JsonHelper.parseList(strResponse, RoomCloudEntity.class));
        }
        return roomListEntityModel;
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
