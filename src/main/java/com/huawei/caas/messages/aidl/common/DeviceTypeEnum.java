package com.huawei.caas.messages.aidl.common;

/**
 * define device type
 *
 */
public enum DeviceTypeEnum {
    /**
     * Unknown device
     */
    UNKNOWN(0),
    /**
     * Handset APP
     */
    HANDSET_APP(1),
    /**
     * Handset
     */
    HANDSET(2),
    /**
     * Speaker APP
     */
    SPEAKER_APP(3),
    /**
     * Smart speaker
     */
    SPEAKER(4),
    /**
     * wearables watch
     */
    WATCH(5),
    /**
     * wearables watch APP
     */
    WATCH_APP(6),
    /**
     * TV
     */
    TV(7),
    /**
     * TV App
     */
    TV_APP(8),
    /**
     * PAD
     */
    PAD(9),
    /**
     * Smart camera
     */
    CAMERA(10),
    /**
     * Smart camera App
     */
    CAMERA_APP(11),
    /**
     * Smart watch
     */
    SMART_WATCH(12),
    /**
     * Mobile TV
     */
    MOBILE_TV(13),
    /**
     * Smart home App
     */
    SMART_HOME_APP(14),
    /**
     * CAR
     */
    CAR(17),
    /**
     * Robot
     */
    ROBOT(18),
    /**
     * educational APP
     */
    EDU_APP(2000),
    /**
     * parent educational APP
     */
    PARENT_EDU_APP(2001),
    /**
     * Contact center agent
     */
    CALL_CENTER(4096),
    /**
     * Screencasting
     */
    SCREEN_CASTER(10002),
    /**
     * enablers
     */
    ENABLERS(10003),
    /**
     * central control platform
     */
    CENTER_CONTROL_PANEL(10004),
    /**
     * treadmill
     */
    TREADMILL(10005),
    /**
     * Portable smart screen
     */
    PORTABLE_SMART_SCREEN(10006),
    /**
     * Huawei IdeaHub
     */
    HUAWEI_IDEA_HUB(10007),
    /**
     * learn table lamp
     */
    LEARN_TABLE_LAMP(10008);

    /**
     * device type
     */
    public final int deviceTypeValue;

    /**
     * Constructor
     *
     * @param deviceTypeValue device type value
     */
    DeviceTypeEnum(int deviceTypeValue) {
        // The values are not contiguous: 15 and 16 are unused, and others jump to 2000, 4096 and
        // 10002 and up. Each value must stay unique, or getDeviceTypeEnum returns only the first
        // match in declaration order.
        this.deviceTypeValue = deviceTypeValue;
    }

    /**
     * Get value
     *
     * @return get deviceTypeValue
     */
    public int value() {
        return deviceTypeValue;
    }

    /**
     * get DeviceTypeEnum
     *
     * @param value deviceTypeValue
     * @return DeviceTypeEnum, UNKNOWN if no type matches
     */
    public static DeviceTypeEnum getDeviceTypeEnum(int value) {
        // values() returns a fresh array copy on each call, and the scan is linear in the number
        // of constants.
        for (DeviceTypeEnum deviceTypeEnum : values()) {
            if (deviceTypeEnum.deviceTypeValue == value) {
                return deviceTypeEnum;
            }
        }
        // Any value with no matching constant, as well as 0 itself, maps to UNKNOWN.
        return UNKNOWN;
    }
}
