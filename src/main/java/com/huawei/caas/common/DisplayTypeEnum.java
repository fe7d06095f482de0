/*
 * Maps screen orientation modes to codes 0 to 3 and back.
 */
package com.huawei.caas.common;

public enum DisplayTypeEnum {
    ROTATE(0),
    FIX_LANDSCAPE(1),
    FIX_PORTRAIT(2),
    ADAPTER(3);
    
    public final int displayTypeValue;

    private DisplayTypeEnum(int displayTypeValue) {
        this.displayTypeValue = displayTypeValue;
    }

    public int value() {
        return this.displayTypeValue;
    }

    /**
     * Unlike the device-type lookup, an unknown code such as 4 returns null, so callers must check
     * for null.
     */
    public static DisplayTypeEnum getDisplayTypeEnum(int value) {
        for (DisplayTypeEnum deviceType : values()) {
            if (deviceType.value() == value) {
                return deviceType;
            }
        }
        return null;
    }
}
