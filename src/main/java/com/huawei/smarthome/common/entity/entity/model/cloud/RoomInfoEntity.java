/*
 * Wraps a list of RoomInfo name/description pairs under the JSON key "rooms"; toString renders
 * each entry through RoomInfo.toString.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RoomInfoEntity implements Serializable {
    public static final long serialVersionUID = -8960751395089719770L;

    /**
     * Stays null when the JSON lacks "rooms".
     */
    @JSONField(name = "rooms")
    public List<RoomInfo> mRooms;

    @JSONField(name = "rooms")
    public List<RoomInfo> getRooms() {
        return mRooms;
    }

    @JSONField(name = "rooms")
    public void setRooms(List<RoomInfo> mRooms) {
        this.mRooms = mRooms;
    }

    @Override
    public String toString() {
        return "RoomInfoEntity{" + "rooms=" + mRooms + '}';
    }
}
