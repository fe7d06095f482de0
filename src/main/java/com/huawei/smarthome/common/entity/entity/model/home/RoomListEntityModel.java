/*
 * Wraps a list of RoomCloudEntity objects as one BaseEntityModel, so the list can be passed around
 * as a single model.
 */
package com.huawei.smarthome.common.entity.entity.model.home;

import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomCloudEntity;

import java.util.List;

/**
 * 房间列表数据
 */
public class RoomListEntityModel extends BaseEntityModel {

    public static final long serialVersionUID = -5701088358135431389L;

    /**
     * 房间列表数据
     */
    public List<RoomCloudEntity> mRoomEntityList;

    public List<RoomCloudEntity> getRoomEntityList() {
        return mRoomEntityList;
    }

    /**
     * Keeps the caller's list reference; null is accepted and toString then prints it as null.
     */
    public void setRoomEntityList(List<RoomCloudEntity> roomEntityList) {
        this.mRoomEntityList = roomEntityList;
    }

    @Override
    public String toString() {
        return "RoomListEntityModel{" + "mRoomEntityList=" + mRoomEntityList + '}';
    }
}
