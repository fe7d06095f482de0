/*
 * Gson maps the three orientation modes to the strings "0", "1" and "2", and value holds the same
 * numbers for int lookups.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

public enum DisplayType {

    @SerializedName("0")
    ROTATE(0), // 自由旋转

    @SerializedName("1")
    FIX_DIRECTION_LAND(1), // 横屏

    @SerializedName("2")
    FIX_DIRECTION_PORT(2); // 竖屏

    public final int value;

    DisplayType(int value) {
        this.value = value;
    }

    /**
     * Linear search over the constants that returns null for a number outside 0 to 2, for example
     * 3, so callers must handle null.
     */
    public static DisplayType getDisplayTypeEnum(int value) {
        for (DisplayType displayType : DisplayType.values()) {
            if (displayType.value == value) {
                return displayType;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
