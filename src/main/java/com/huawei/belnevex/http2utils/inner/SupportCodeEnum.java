package com.huawei.belnevex.http2utils.inner;

/**
 * code enum
 */
public enum SupportCodeEnum {
    // The local area network is disconnected
    LOCAL_NET_DISCONNECTED(1000),
    // Check long connection
    LONG_CONNECT_CHECK(1100),
    // Connection check
    CONNECTION_CHECK(1101),
    // WIFI P2P connection configuration
    WIFI_P2P_CONNECTION_CONFIG(1200),
    // UDP configuration
    UDP_CONFIG(1201),
    // APP P2P ready
    APP_P2P_READY(1202),
    // P2P link connection detection
    P2P_STATUS_PING(1203);

    /**
     * Codes are distinct, so each value matches exactly one constant.
     */
    public int mCode;

    SupportCodeEnum(int code) {
        mCode = code;
    }

    /**
     * Judge the legitimacy
     */
    public static boolean isLegalCode(int code) {
        // Linear scan over all seven codes; any other value, for example 1102, returns false.
        for (SupportCodeEnum supportCodeEnum : values()) {
            if (supportCodeEnum.getCode() == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * get mcode
     */
    public int getCode() {
        return mCode;
    }
}
