/*
 * Holds the integer message codes for contact, call-log, login, registration, token, device,
 * ringing and video-call results, each area grouped under its own high hex digits. It has no state
 * and no methods. Every value below is distinct, so one code stands for one outcome, and any new
 * code must be checked against all ranges, above all the crowded 0x01xx range.
 */
package com.huawei.belnevex.videocallshare.util;

/**
 * These are compile-time constants, so Java copies each value into every class that reads it;
 * after changing a value, all users must be recompiled or they keep the old number.
 */
public class MsgUtil {
    // Contact callback msg
    public static final int MSG_ADD_CONTACTS_SUC = 0x600;
    public static final int MSG_ADD_CONTACTS_FAIL = 0x601;
    public static final int MSG_QUERY_CONTACTS_SUC = 0x602;
    public static final int MSG_QUERY_CONTACTS_FAIL = 0x603;
    public static final int MSG_MODIFY_CONTACTS_SUC = 0x604;
    public static final int MSG_MODIFY_CONTACTS_FAIL = 0x605;
    public static final int MSG_DELETE_CONTACTS_SUC = 0x606;
    public static final int MSG_DELETE_CONTACTS_FAIL = 0x607;
    /**
     * 0x608 is left out of the contact range, so the codes run 0x600 to 0x607 and then 0x609
     * (decimal 1536 to 1543, then 1545).
     */
    public static final int MSG_ADD_CONTACTS_LIMIT = 0x609;

    /**
     * Login-session codes take 0x0400 to 0x0405, decimal 1024 to 1029.
     */
    public static final int MSG_HICALL_ON_LOGIN = 0x0400;
    public static final int MSG_HICALL_ON_LOGOUT = 0x0401;
    public static final int MSG_HICALL_ON_HERTBEAT = 0x0402;
    public static final int MSG_HICALL_ON_LOGINSTATUSCHANGE = 0x0403;
    public static final int MSG_HICALL_ON_LOGIN_KICK_OUT = 0x0404;
    public static final int MSG_HICALL_ON_LOGIN_HW_CHANGED = 0x0405;

    /**
     * Call-state and ringing codes take 0x0500 to 0x0503, just below the contact range at 0x600.
     */
    public static final int MSG_HICALL_ON_ERROR = 0x0500;
    public static final int MSG_HICALL_ON_STATE_CHANGE = 0x0501;
    public static final int MSG_START_PLAY_RING = 0x0502;
    public static final int MSG_PAUSE_PLAY_RING = 0x0503;

    /**
     * Only code in the 0x09xx range.
     */
    public static final int MSG_INCOMING_CALL = 0x0901;

    // hms
    public static final int MSG_HMS_CONNECT_TIMEOUT_DONE = 0x0110;
    /**
     * The HMS pair at 0x0110 and 0x0111 sits between the blocks at 0x0100 to 0x0109 and 0x0114 to
     * 0x0119.
     */
    public static final int MSG_HMS_CONNECT_USER_RESOLVABLE = 0x0111;

    /**
     * Registration codes from 0x0200 to 0x0213 and device codes from 0x0300 to 0x0305 are declared
     * interleaved, not in numeric order.
     */
    public static final int MSG_HICALL_GET_OWN_DEVICE_NEED_REGISTER = 0x0200;
    public static final int MSG_HICALL_GET_OWN_DEV_INFO_SUC = 0x0300;
    public static final int MSG_HICALL_GET_OWN_DEV_INFO_FAILED = 0x0301;
    public static final int MSG_HICALL_GET_REMOTE_DEV_INFO_SUC = 0x0302;
    public static final int MSG_HICALL_GET_REMOTE_DEV_INFO_FAILED = 0x0303;

    public static final int MSG_HICALL_DELETE_DEVICE_SUC = 0x0304;
    public static final int MSG_HICALL_DELETE_DEVICE_FAILED = 0x0305;
    public static final int MSG_HICALL_REGISTER_SUC = 0x0201;
    public static final int MSG_HICALL_REGISTER_FAILED = 0x0202;
    public static final int MSG_HICALL_UNREGISTER_SUC = 0x0203;
    public static final int MSG_HICALL_UNREGISTER_FAILED = 0x0204;
    public static final int MSG_HICALL_ALREADY_REGISTER_FAILED = 0x0205;
    public static final int MSG_HICALL_GET_SMS_CODE_SUC = 0x0206;
    public static final int MSG_HICALL_GET_SMS_CODE_FAILED = 0x0207;
    public static final int MSG_HICALL_ALREADY_USEPB_FAILED = 0x0208;
    public static final int MSG_HICALL_REGISTER_DEVICE_EXCEEDED_LIMIT = 0x0209;
    /**
     * Values are hex, so 0x0210 does not follow 0x0209: 0x0209 is 521 and 0x0210 is 528, which
     * leaves 0x020A to 0x020F free.
     */
    public static final int MSG_HICALL_REGISTER_NUMBER_EXCEEDED_LIMIT = 0x0210;
    public static final int MSG_HICALL_REGISTER_SECURITY_NUMBER_USED = 0x0211;
    public static final int MSG_HICALL_REGISTER_SMS_INVALID = 0x0212;
    public static final int MSG_HICALL_REGISTER_COUNTRY_RESTRICTED = 0x0213;
    public static final int MSG_HICALL_ADD_CONTACT_NUM_SUC = 0x0114;
    public static final int MSG_HICALL_ADD_CONTACT_NUM_FAILED = 0x0115;
    public static final int MSG_HICALL_DELETE_CONTACT_NUM_SUC = 0x0116;
    public static final int MSG_HICALL_DELETE_CONTACT_NUM_FAILED = 0x0117;
    public static final int MSG_MODIFY_CONTACT_DEVICE_SUCCESS = 0x0118;
    public static final int MSG_MODIFY_CONTACT_DEVICE_FAILED = 0x0119;
    /**
     * Account, contact-number, device-info and capability results fill 0x0100 to 0x0107; 0x0108
     * and 0x0109 are declared further down.
     */
    public static final int MSG_HICALL_GET_ACCOUNT_AT_SUC = 0x0100;
    public static final int MSG_HICALL_GET_ACCOUNT_AT_FAILED = 0x0101;
    public static final int MSG_HICALL_MODIFY_CONTACT_NUM_SUC = 0x0102;
    public static final int MSG_HICALL_MODIFY_CONTACT_NUM_FAILED = 0x0103;
    public static final int MSG_HICALL_MODIFY_DEVICE_INFO_SUC = 0x0104;
    public static final int MSG_HICALL_MODIFY_DEVICE_INFO_FAILED = 0x0105;
    public static final int MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_SUC = 0x0106;
    public static final int MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_FAILED = 0x0107;
    public static final int MSG_HICALL_MODIFY_PHONE_NUM_SUC = 0x0120;
    public static final int MSG_HICALL_MODIFY_PHONE_NUM_FAILED = 0x0121;
    /**
     * Token codes span 0x0122 to 0x0127 but are declared out of order, with 0x0125 first; only the
     * value matters.
     */
    public static final int MSG_REFRESH_COM_TOKEN = 0x0125;
    public static final int MSG_REFRESH_RTN_TOKEN = 0x0122;
    public static final int MSG_GET_COM_TOKEN_SUC = 0x0123;
    public static final int MSG_GET_COM_TOKEN_FAILED = 0x0124;
    public static final int MSG_GET_RTN_TOKEN_SUC = 0x0126;
    public static final int MSG_GET_RTN_TOKEN_FAILED = 0x0127;
    public static final int MSG_REFRESH_HMS = 0x0108;
    public static final int MSG_NEED_RELOGIN = 0x0109;
    /**
     * 0x0128 and 0x0129 are the highest codes in the 0x01xx range.
     */
    public static final int MSG_GET_REGION_URL_SUC = 0x0128;
    public static final int MSG_GET_REGION_URL_FAILED = 0x0129;
    // call log callback msg
    public static final int MSG_ADD_CALL_LOG_SUC = 0x700;
    public static final int MSG_ADD_CALL_LOG_FAIL = 0x701;
    public static final int MSG_QUERY_CALL_LOG_SUC = 0x702;
    public static final int MSG_QUERY_CALL_LOG_FAIL = 0x703;
    public static final int MSG_MODIFY_CALL_LOG_SUC = 0x704;
    public static final int MSG_MODIFY_CALL_LOG_FAIL = 0x705;
    public static final int MSG_DELETE_CALL_LOG_SUC = 0x706;
    public static final int MSG_DELETE_CALL_LOG_FAIL = 0x707;
    /**
     * Closes the call-log block at 0x708, right after the four success and failure pairs.
     */
    public static final int MSG_QUERY_NOT_REFERENCE = 0x708;

    // phone callback msg
    public static final int MSG_FILTER_MOBILE_CONTACTS_SUCCESS = 0x800;
    /**
     * 0x802 is skipped; the delayed search code that follows is 0x803.
     */
    public static final int MSG_FILTER_MOBILE_CONTACTS_FAIL = 0x801;

    // phone search friend delay
    public static final int MSG_USER_SEARCH_CONTACTS_DELAY = 0x803;

    // video call login callback msg
    public static final int MSG_VIDEO_CALL_LOGIN_SUCCESS = 0x1000;
    /**
     * Video-call codes start at 0x1000 (decimal 4096), above every other range here, and run
     * through 0x1006.
     */
    public static final int MSG_VIDEO_CALL_LOGIN_FAIL = 0x1001;
    public static final int MSG_VIDEO_CALL_NEED_REGISTER = 0x1002;

    // video call permission msg
    public static final int MSG_VIDEO_CALL_PERMISSION_SUCCESS = 0x1003;
    public static final int MSG_VIDEO_CALL_PROTO_NOT_PASS = 0x1004;
    public static final int MSG_VIDEO_CALL_PERMISSION_FAIL = 0x1005;

    // video call read local contants infos
    public static final int MSG_VIDEO_CALL_READ_CONTACT_SUCCESS = 0x1006;

}
