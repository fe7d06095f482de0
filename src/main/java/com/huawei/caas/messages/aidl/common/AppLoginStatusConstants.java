package com.huawei.caas.messages.aidl.common;

/**
 * this class contains all app login state constants
 * <p>
 */
public class AppLoginStatusConstants {

    /**
     * no specific reason
     */
    public static final int REASON_NONE = 0;
    /**
     * forbidden
     */
    public static final int REASON_FORBIDDEN = 1;
    /**
     * invalid parameter
     */
    public static final int REASON_INVALID_PARAM = 2;
    /**
     * authentication fail
     */
    public static final int REASON_AUTHENTICATI0N_FAIL = 3;
    /**
     * forced account exit by other messages application
     */
    public static final int REASON_FORCE_LOGOUT_BYOTHERAPP = 4;

    /**
     * unmatched SDK version
     */
    public static final int REASON_INVALID_SDK_VERSION = 5;

    /**
     * device delete
     */
    public static final int REASON_DEVICE_REMOVED = 6;

    /**
     * roaming state/country state
     *
     */
    public static final int REASON_COUNTRY_NETWORK = 7;

    /**
     * location mode changed
     *
     */
    public static final int REASON_COUNTRY_LOCATION = 8;

    /**
     * network error
     *
     */
    public static final int REASON_NETWORK_ERROR = 9;

    /**
     * kicked out by account
     *
     */
    public static final int REASON_KICKOUT_BY_ACCOUNT = 10;

    /**
     * account parallel, kick out previous device
     *
     */
    public static final int REASON_KICKOUT_BY_ACCOUNT_PARALLEL = 11;

    /**
     * login mode upgrade
     *
     */
    public static final int REASON_LOGIN_MODE_UPGRADE = 12;
}
