package com.huawei.caas.common;

public enum RoomTypeEnum {
    /**
     * 点对点。
     */
    ROOM_P2P(0),

    /**
     * 公共。
     */
    ROOM_PUBLIC(1),

    /**
     * 私有。
     */
    ROOM_PRIVATE(2),

    /**
     * 直播。
     */
    ROOM_LIVE(3),
    /**
     * 双方。
     */
    ROOM_BOTHSIDE(4);

    /**
     * 枚举值。
     */
    public final int roomTypeValue;

    /**
     * 构造函数。
     *
     * @param roomTypeValue roomType number value
     */
    RoomTypeEnum(int roomTypeValue) {
        this.roomTypeValue = roomTypeValue;
    }

    /**
     * 获取枚举对象。
     *
     * @param value RoomTypeValue,对应RoomTypeEnum的整型数。
     * @return 对应RoomTypeValue的RoomTypeEnum枚举，没有对应值时返回null。
     */
    public static RoomTypeEnum getRoomTypeEnum(int value) {
        // This compares the stored code rather than ordinal(), so reordering the constants does
        // not change which code maps to which constant.
        for (RoomTypeEnum rte : values()) {
            if (rte.value() == value) {
                return rte;
            }
        }
        // Unknown codes, such as 5 or -1, return null, so callers must check the result before
        // switching on it or dereferencing it.
        return null;
    }

    public int value() {
        return roomTypeValue;
    }
}
