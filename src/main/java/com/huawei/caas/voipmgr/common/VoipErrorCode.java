/*
 * Collects response code constants: business result codes as strings and HTTP status codes as
 * ints, so each must be compared with the matching type.
 */
package com.huawei.caas.voipmgr.common;

/**
 * Voip Error Code
 *
 */
public class VoipErrorCode {
    public static final String VOIP_REQUEST_RESPONSE_SUCCESS = "20000";
    public static final String ACCOUNT_REGISTER_COUNTRY_RESTRICTED = "20410";
    public static final String ACCOUNT_REGISTER_COUNTRY_ISO_NO_AUTH = "20411";
    public static final String REGISTER_DEVICE_COUNT_REACH_LIMIT = "20403";

    public static final int HTTP_REQUEST_SUCESS = 200;
    public static final int HTTP_REQUEST_FAIL = 202;
    public static final int HTTP_REQUEST_UNAUTHORIZED = 401;
}
