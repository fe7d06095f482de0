/*
 * Room types 0 to 4, each with its Gson string form and an int lookup.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会议房间类型
 */
public enum RoomType {
    @SerializedName("0")
    ROOM_TYPE_P2P(0),


    @SerializedName("1")
    ROOM_TYPE_PUBLIC(1),


    @SerializedName("2")
    ROOM_TYPE_PRIVATE(2),


    @SerializedName("3")
    ROOM_TYPE_LIVE(3),


    @SerializedName("4")
    ROOM_TYPE_BOTHSIDE(4);

    public final int value;

    RoomType(int value) {
        this.value = value;
    }

    /**
     * Scans the five constants; any other value, such as 5, returns null.
     */
    public static RoomType getRoomTypeEnum(int value) {
        for (RoomType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
