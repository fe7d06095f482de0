/*
 * Holds string keys that name device-side services and the fields inside them, such as message
 * board entries, player login state, communication ids, account details and TV state. There is no
 * logic here, and the two communication id constants hold the same value, so either one reads the
 * same key.
 */
package com.huawei.smarthome.common.lib.constants;

/**
 * 设备侧服务id常量集
 *
 */

public class ServiceIdConstants {
    public static final String MESSAGE_BOARD = "messageBoard";

    public static final String MESSAGE_EXTEND = "extend";

    public static final String OPERATION_TYPE = "operationType";

    /**
     * The microphone status is read under the key named accessories, so any lookup through this
     * constant uses that name.
     */
    public static final String MICROPHONE_STATUS = "accessories";

    /**
     * Key for the device information service or field; what it carries is defined by the device
     * side.
     */
    public static final String DEVICE_INFO = "deviceInfo";

    /**
     * 设备侧播放器的登录状态的字段名
     */
    public static final String VIDEO_LOGIN_STATUS = "loginStatus";

    /**
     * 设备通信id字段名
     */
    public static final String DEVICE_COMMAND_ID = "deviceCommId";

    /**
     * 手机设备通信id字段名
     */
    public static final String PHONE_DEVICE_COMM_ID = "deviceCommId";

    /**
     * 账号uid
     */
    public static final String HW_ACCOUNT_UID = "uid";

    /**
     * 账号昵称
     */
    public static final String HW_NICKNAME = "nickname";

    /**
     * 账号头像url
     */
    public static final String HW_NICK_ICON = "iconUrl";

    /**
     * 设备状态服务id
     */
    public static final String TV_DEVICE_STATE = "devicestate";

    /**
     * 设备udid服务id
     */
    public static final String TV_UDID = "udid";
}
