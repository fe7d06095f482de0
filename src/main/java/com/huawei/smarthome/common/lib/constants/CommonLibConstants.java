/*
 * Fixed key strings and one flag shared across the common library; stored values looked up by
 * these keys depend on the literals staying unchanged.
 */
package com.huawei.smarthome.common.lib.constants;

public class CommonLibConstants {
    public static final String ADD_DEVICE_DEVID = "add_device_devid";
    public static final String CURRENT_GATEWAY_HW_ACCOUNT = "current_gateway_hw_account";
    public static final String CURRENT_GATEWAY_ID = "current_gateway_id";
    public static final String CURRENT_HILINK_DEVICE_ID = "current_hilink_device_id";
    public static final String GOTO_HELP_KEY = "goto_help";
    public static final String HIVOICE_APP_PKG = "com.huawei.vassistant";
    /**
     * As a static final compile-time constant, this value is inlined into callers, so changing it
     * takes effect only after they are recompiled.
     */
    public static final boolean IS_ENABLE_LOCAL_CONTROL = true;
    public static final String IS_NETWORK_CHANGE_ING = "IS_NETWORK_CHANGE_ING";
    public static final String KEY_DEVICE_ID_FLAG = "device_offline_ctrl_id";
    public static final String KEY_DOWNLOAD_DEVICE_PROFILE = "KEY_DOWNLOAD_DEVICE_PROFILE";
    public static final String KEY_DOWNLOAD_DEVICE_PROFILE_FLAG = "KEY_DOWNLOAD_DEVICE_PROFILE_FLAG";
    public static final String SHARED_PREFERENCES = "sharedPreferences";
}
