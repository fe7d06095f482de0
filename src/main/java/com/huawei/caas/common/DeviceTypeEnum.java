/*
 * Maps device kinds to numeric type codes, both in code and in JSON through Gson. It also looks up
 * a constant from a code and tells whether a type is an app type.
 */
package com.huawei.caas.common;

import com.google.gson.annotations.SerializedName;

public enum DeviceTypeEnum {
    @SerializedName("0")
    UNKNOWN(0),
    @SerializedName("1")
    HANDSET_APP(1),
    @SerializedName("2")
    HANDSET(2),
    @SerializedName("3")
    SPEAKER_APP(3),
    @SerializedName("4")
    SPEAKER(4),
    @SerializedName("5")
    WATCH(5),
    @SerializedName("6")
    WATCH_APP(6),
    @SerializedName("7")
    TV(7),
    @SerializedName("8")
    TV_APP(8),
    @SerializedName("9")
    PAD(9),
    @SerializedName("10")
    CAMERA(10),
    @SerializedName("11")
    CAMERA_APP(11),
    @SerializedName("12")
    SMART_WATCH(12),
    @SerializedName("13")
    MOBILE_TV(13),
    @SerializedName("14")
    SMART_HOME_APP(14),
    @SerializedName("17")
    CAR(17),
    @SerializedName("18")
    ROBOT(18),
    @SerializedName("2000")
    EDU_APP(2000),
    @SerializedName("2001")
    PARENT_EDU_APP(2001),
    @SerializedName("4096")
    CALL_CENTER(4096),
    @SerializedName("10000")
    HQ_CAMERA(10000),
    @SerializedName("10001")
    HQ_DOOR_BELL(10001),
    @SerializedName("10002")
    SCREEN_CASTER(10002),
    @SerializedName("10003")
    ENABLERS(10003),
    @SerializedName("10004")
    CENTER_CONTROL_PANEL(10004),
    @SerializedName("10005")
    TREADMILL(10005),
    @SerializedName("10006")
    PORTABLE_SMART_SCREEN(10006),
    @SerializedName("10007")
    HUAWEI_IDEA_HUB(10007),
    @SerializedName("10008")
    LEARN_TABLE_LAMP(10008);
    
    public final int deviceTypeValue;

    private DeviceTypeEnum(int deviceTypeValue) {
        this.deviceTypeValue = deviceTypeValue;
    }

    public int value() {
        return this.deviceTypeValue;
    }

    /**
     * Linear scan over values(); any unlisted code, for example 15, falls back to UNKNOWN, so an
     * UNKNOWN result does not tell whether the input was 0 or unrecognised.
     */
    public static DeviceTypeEnum getDeviceTypeEnum(int value) {
        for (DeviceTypeEnum deviceType : values()) {
            if (deviceType.value() == value) {
                return deviceType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Decided only by the constant's name: HANDSET_APP, EDU_APP and SMART_HOME_APP give true,
     * HANDSET and SMART_WATCH give false, so renaming a constant changes the answer.
     */
    public boolean isAppDeviceType() {
        return name().endsWith("_APP");
    }
}
