/*
 * Holds one room row as read or written by RoomInfoManager: an integer id, user id, home id, room
 * id, room name and room info. Fields are public and are also exposed through plain getters and
 * setters that do no checks.
 */
package com.huawei.smarthome.common.db.dbtable;

/**
 * RoomInfoTable
 */
public class RoomInfoTable {
    public int mId;
    public String mUserId;
    public String mHomeId;
    /**
     * Stored in the roomid column and used with userid and homeid as the row key by
     * RoomInfoManager's isExist, update and delete.
     */
    public long mRoomId;
    public String mRoomName;
    public String mRoomInfo;

    public String getHomeId() {
        return mHomeId;
    }

    public int getId() {
        return mId;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public String getRoomInfo() {
        return mRoomInfo;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setHomeId(String homeId) {
        this.mHomeId = homeId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setRoomId(long roomId) {
        this.mRoomId = roomId;
    }

    public void setRoomInfo(String roomInfo) {
        this.mRoomInfo = roomInfo;
    }

    public void setRoomName(String roomName) {
        this.mRoomName = roomName;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("RoomInfoTable{");
        strBuilder.append("mId=");
        strBuilder.append(mId);
        strBuilder.append(", userid='");
        strBuilder.append(mUserId).append('\'').append(", mHomeId='");
        strBuilder.append(mHomeId).append('\'').append(", roomid=");
        strBuilder.append(mRoomId);
        strBuilder.append(", mRoomName='");
        strBuilder.append(mRoomName).append('\'').append(", mRoomInfo='");
        return strBuilder.append(mRoomInfo).append('\'').append('}').toString();
    }
}
