package com.huawei.belnevex.videocallshare.tools;

import app.log.Helpers;

import com.huawei.belnevex.videocallshare.util.LogUtil;

/**
 * Is that to report the error log.
 */
public class LogReport {

    public static final String TAG = "LogReport";

    /**
     * Event ids are BASE_EVENT_ID plus a small offset. For example, VIDEO_CALL_CONNECT_ERROR is
     * 907513000 + 3 = 907513003.
     */
    public static final int BASE_EVENT_ID = 907513000;

    /**
     * This is the last id of the block, 907513000 + 999 = 907513999. Offsets added to
     * BASE_EVENT_ID stay at or below 999 to remain inside it.
     */
    public static final int MAX_EVENT_ID = BASE_EVENT_ID + 999;

    /**
     * Open error stream and set param.
     *
     * @param eventId     eventId
     * @param errType     error type
     * @param statusCode  status code
     */
    public static void reportErrorEvent(int eventId, int errType, int statusCode) {
        LogUtil.d(TAG, Helpers.buildFiveParts( "Enter reportErrorEvent, eventId:", eventId, ", eventType:", errType, ", statusCode:")
                .append(statusCode).toString());
        // The stream can come back null. In that case no event is sent and only an error line is
        // logged.
        IMonitorReflect.EventStream eventStream = IMonitorReflect.openEventStream(eventId);
        if (eventStream != null) {
            // Both params are keyed by the name strings in Parameter, not by the index constants.
            // They are set before sendEvent so the sent event carries them.
            eventStream.setParam(Parameter.E907504000_ERROR_TYPE_INT_STR, errType);
            eventStream.setParam(Parameter.E907504000_STATUS_CODE_INT_STR, statusCode);
            // The event is sent before the stream is closed. Each report opens and closes its own
            // stream, so no stream is kept between calls.
            eventStream.sendEvent();
            eventStream.closeEventStream();
        } else {
            LogUtil.e(TAG, "setParam failed for EventStream is null !");
        }
    }

    /**
     * Report a failed call.
     */
    public static void handleCallFailedSent() {
        LogUtil.d(TAG, "Enter handleCallFailedSent");
        // This always sends event 907513003 with error type 0x400 (1024) and status code 0x500
        // (1280), whatever caused the failure.
        reportErrorEvent(EventId.VIDEO_CALL_CONNECT_ERROR, ErrorType.ERROR_LOCAL_CALL, StatusCode.HICALL_ERROR);
    }

    /**
     * Error EventId for IMonitor.
     */
    public static class EventId {
        /**
         * Offsets 1 to 5 are in use. A new id takes the next free offset, up to 999, so it stays
         * at or below MAX_EVENT_ID.
         */
        public static final int VIDEO_CALL_REGISTER_ERROR = BASE_EVENT_ID + 1;

        public static final int VIDEO_CALL_LOGIN_ERROR = BASE_EVENT_ID + 2;

        public static final int VIDEO_CALL_CONNECT_ERROR = BASE_EVENT_ID + 3;

        public static final int VIDEO_CALL_CONTACT_ERROR = BASE_EVENT_ID + 4;

        public static final int VIDEO_CALL_CALL_LOG_ERROR = BASE_EVENT_ID + 5;

    }

    /**
     * Error type for IMonitor.
     */
    public static class ErrorType {

        /**
         * Account error.
         */
        public static final int ERROR_LOCAL_HUAWEI_ACCOUNT = 0x100; // = 256

        /**
         * Register error.
         */
        public static final int ERROR_LOCAL_REGISTER = 0x200; // = 512

        /**
         * Log in error.
         */
        public static final int ERROR_LOCAL_LOGIN = 0x300; // = 768

        /**
         * Contacts error.
         */
        public static final int ERROR_LOCAL_CONTACT = 0x500; // = 1280

        /**
         * Call error.
         */
        public static final int ERROR_LOCAL_CALL = 0x400; // = 1024

        /**
         * Call log error.
         */
        public static final int ERROR_LOCAL_CALL_LOG = 0x600; // = 1536

        /**
         * Cloud error.
         */
        public static final int ERROR_HICALL_CLOUD = 0x900; // = 2304

    }

    /**
     *E907504000 parameter.
     */
    public static class Parameter {

        /**
         * index error type.
         */
        public static final short E907504000_ERROR_TYPE_INT = 0;

        /**
         * Error type.
         */
        public static final String E907504000_ERROR_TYPE_INT_STR = "ErrType";

        /**
         * index status code.
         */
        public static final short E907504000_STATUS_CODE_INT = 1;

        /**
         * Status code.
         */
        public static final String E907504000_STATUS_CODE_INT_STR = "StatusCode";

    }

    /**
     * Status code.
     */
    public static class StatusCode {

        /**
         * Get account failed.
         */
        public static final int GET_ACCOUNT_AT_FAILED = 0x101; //= 257

        /**
         * Get account.
         */
        public static final int GET_ACCOUNT_AT_SUC = 0x100; //= 256

        /**
         * Get own device need register.
         */
        public static final int GET_OWN_DEVICE_NEED_REGISTER = 0x200; //= 512

        /**
         * Register successful.
         */
        public static final int REGISTER_SUC = 0x201; //= 513

        /**
         * Register failed.
         */
        public static final int REGISTER_FAILED = 0x202; //= 514

        /**
         * Unregister successful.
         */
        public static final int UNREGISTER_SUC = 0x203; //= 515

        /**
         * Unregister failed.
         */
        public static final int UNREGISTER_FAILED = 0x204; //= 516

        /**
         * Already register.
         */
        public static final int ALREADY_REGISTER = 0x205; //= 517

        /**
         * Get own device information successful.
         */
        public static final int GET_OWN_DEV_INFO_SUC = 0x300; //= 768

        /**
         * Get own device information failed.
         */
        public static final int GET_OWN_DEV_INFO_FAILED = 0x301; //= 769

        /**
         * Get remote device information successful.
         */
        public static final int GET_REMOTE_DEV_INFO_SUC = 0x302; //= 770

        /**
         * Get remote device information failed.
         */
        public static final int GET_REMOTE_DEV_INFO_FAILED = 0x303; //= 771

        /**
         * Modify contact number successful.
         */
        public static final int MODIFY_CONTACT_NUM_SUC = 0x102; //= 258

        /**
         * Modify contact number failed.
         */
        public static final int MODIFY_CONTACT_NUM_FAILED = 0x103; //= 259

        /**
         * Get remote device capabilities successful.
         */
        public static final int GET_REMOTE_DEV_CAPABILITY_SUC = 0x106; //= 262

        /**
         * Get remote device capabilities failed.
         */
        public static final int GET_REMOTE_DEV_CAPABILITY_FAILED = 0x107; //= 263

        /**
         * These are the modify-device-info result codes: 0x104 (260) for success and 0x105 (261)
         * for failure. They fill the gap between the contact-number pair 0x102/0x103 and the
         * capability pair 0x106/0x107. Each value is sent as-is, so renumbering one changes what
         * gets reported.
         */
        public static final int MODIFY_DEVICE_INFO_SUC = 0x104; //= 260

        public static final int MODIFY_DEVICE_INFO_FAILED = 0x105; //= 261

        /**
         * Log in hicall successful.
         */
        public static final int HICALL_LOGIN = 0x400; // = 1024

        /**
         * Logout hicall.
         */
        public static final int HICALL_LOGOUT = 0x401; // = 1025

        /**
         * Hicall error.
         */
        public static final int HICALL_ERROR = 0x500; // = 1280

        /**
         * Hicall state change.
         */
        public static final int HICALL_STATE_CHANGE = 0x501; // = 1281

        /**
         * Add contacts successfully.
         */
        public static final int ADD_CONTACTS_SUC = 0x600; //= 1536

        /**
         * Add contacts failed.
         */
        public static final int ADD_CONTACTS_FAIL = 0x601; //= 1537

        /**
         * Query contacts successfully.
         */
        public static final int QUERY_CONTACTS_SUC = 0x602; //= 1538

        /**
         * Query contacts failed.
         */
        public static final int QUERY_CONTACTS_FAIL = 0x603; //= 1539

        /**
         * Modify the contact successfully.
         */
        public static final int MODIFY_CONTACTS_SUC = 0x604; //= 1540

        /**
         * Modify the contact failed.
         */
        public static final int MODIFY_CONTACTS_FAIL = 0x605; //= 1541

        /**
         * Delete the contact successfully.
         */
        public static final int DELETE_CONTACTS_SUC = 0x606; //= 1542

        /**
         * Delete the contact failed.
         */
        public static final int DELETE_CONTACTS_FAIL = 0x607; //= 1543

        /**
         * Add call log successfully.
         */
        public static final int ADD_CALLLOG_SUC = 0x700; //= 1792

        /**
         * Add call log failed.
         */
        public static final int ADD_CALLLOG_FAIL = 0x701; //= 1793

        /**
         * Query call log successfully.
         */
        public static final int QUERY_CALLLOG_SUC = 0x702; //= 1794

        /**
         * Query call log failed.
         */
        public static final int QUERY_CALLLOG_FAIL = 0x703; //= 1795

        /**
         * Modify call log successfully.
         */
        public static final int MODIFY_CALLLOG_SUC = 0x704; //= 1796

        /**
         * Modify call log failed.
         */
        public static final int MODIFY_CALLLOG_FAIL = 0x705; //= 1797

        /**
         * Delete the call log successfully.
         */
        public static final int DELETE_CALLLOG_SUC = 0x706; //= 1798

        /**
         * Delete the call log failed.
         */
        public static final int DELETE_CALLLOG_FAIL = 0x707; //= 1799

    }

}
