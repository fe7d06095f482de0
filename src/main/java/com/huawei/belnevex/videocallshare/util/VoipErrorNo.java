package com.huawei.belnevex.videocallshare.util;

/**
 * VoipErrorNo
 */

public class VoipErrorNo {
    /**
     * ERROR_BASE
     */
    public static final int ERROR_BASE = 4000;

    /**
     * VOIP_SUCCESS
     */
    public static final int VOIP_SUCCESS = 0;

    /**
     * VOIP_STATUS_SUC
     */
    public static final int VOIP_STATUS_SUC = 200;

    /**
     * VOIP_STATUS_FAILED
     */
    public static final int VOIP_STATUS_FAILED = 202;

    /**
     * ERROR_UNCONFIRM_PRIVACY
     */
    public static final int ERROR_UNCONFIRM_PRIVACY = ERROR_BASE + 1;

    /**
     * ERROR_UNLOGIN_ACCOUNT
     */
    public static final int ERROR_UNLOGIN_ACCOUNT = ERROR_BASE + 2;

    /**
     * ERROR_LOGIN_ACCOUNT_FAILED
     */
    public static final int ERROR_LOGIN_ACCOUNT_FAILED = ERROR_BASE + 3;

    /**
     * ERROR_UNAUTH_ACCOUNT
     */
    public static final int ERROR_UNAUTH_ACCOUNT = ERROR_BASE + 4;

    /**
     * ERROR_AUTH_ACCOUNT_FAILED
     */
    public static final int ERROR_AUTH_ACCOUNT_FAILED = ERROR_BASE + 5;

    /**
     * ERROR_PASSWORD_FAILED
     */
    public static final int ERROR_PASSWORD_FAILED = ERROR_BASE + 6;

    /**
     * ERROR_CONNECT_CANCEL
     */
    public static final int ERROR_CONNECT_CANCEL = ERROR_BASE + 7;

    /**
     * ERROR_CONNECT_INTERNAL
     */
    public static final int ERROR_CONNECT_INTERNAL = ERROR_BASE + 8;

    /**
     * ERROR_UNKNOWN
     */
    public static final int ERROR_UNKNOWN = ERROR_BASE + 9;

    /**
     * HMS_LOGIN_ERROR_PARAMS_NULL
     */
    public static final int HMS_LOGIN_ERROR_PARAMS_NULL = ERROR_BASE + 10;

    /**
     * HMS_LOGIN_ERROR_USER_NET_PERMIT
     */
    public static final int HMS_LOGIN_ERROR_USER_NET_PERMIT = ERROR_BASE + 11;

    /**
     * HMS_LOGIN_ERROR_NETWORK_DISCONNECT
     */
    public static final int HMS_LOGIN_ERROR_NETWORK_DISCONNECT = ERROR_BASE + 12;

    /**
     * HMS_LOGIN_ERROR_OTHERS
     */
    public static final int HMS_LOGIN_ERROR_OTHERS = ERROR_BASE + 13;

    /**
     * HMS_USER_UNLOGIN
     */
    public static final int HMS_USER_UNLOGIN = ERROR_BASE + 14;

    /**
     * ERROR_CONNECT_FAILED
     */
    public static final int ERROR_CONNECT_FAILED = ERROR_BASE + 15;

    /**
     * ERROR_GET_VOIP_FAILED
     */
    public static final int ERROR_GET_VOIP_FAILED = ERROR_BASE + 16;

    /**
     * ERROR_GET_VOIP_SUC
     */
    public static final int ERROR_GET_VOIP_SUC = ERROR_BASE + 17;
}
