/*
 * Wraps a list of full RoomCloudEntity rooms under the JSON key "rooms", the same key
 * RoomInfoEntity uses for its lighter RoomInfo entries.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RoomInfoListEntity {
    @JSONField(name = "rooms")
    public List<RoomCloudEntity> mRooms;

    @JSONField(name = "rooms")
    public List<RoomCloudEntity> getRooms() {
        return mRooms;
    }

    @JSONField(name = "rooms")
    public void setRooms(List<RoomCloudEntity> mRooms) {
        this.mRooms = mRooms;
    }

    @Override
    public String toString() {
        return "RoomInfoEntity{" + "rooms=" + mRooms + '}';
    }
}
