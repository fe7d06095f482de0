/*
 * Routes the kit's log calls to UspLog and registers the key names whose values UspLog is asked to
 * mask. The d, i, w and e methods optionally prefix the tag with "CaasKit:" and forward to
 * UspLog.unmark with one level bit. They drop every message until setUspLogInit has set the shared
 * hasInitUspLog flag. setLogMask runs seven mask groups, each a run of UspLog.addFilter calls
 * built from the key strings and numeric constants declared here. getTrace renders a slice of the
 * current call stack as simple class and method names, and sLogInfo holds one shared HwLogFileInfo
 * through its getter and setter.
 */
package com.huawei.caas.common.utils;

import app.log.Helpers;

import com.huawei.caas.common.model.HwLogFileInfo;
import com.huawei.usp.UspLog;

/**
 * Log Handler util
 *
 */
public final class HwLogUtil {
    /**
     * Joined with SPLIT_CHAR in front of the caller's tag by every logging overload whose isAddTag
     * is true, which includes all two-argument overloads.
     */
    public static final String TAG = "CaasKit";

    public static final String SPLIT_CHAR = ":";

    /**
     * Shared and not volatile; setLogFileInfo replaces it whole. It starts as a new HwLogFileInfo,
     * so getLogFileInfo returns non-null until null is set.
     */
    public static HwLogFileInfo sLogInfo = new HwLogFileInfo();

    /**
     * Zero value passed as the last addFilter argument for the phone number list key;
     * MASK_FLG_DISABLE, also 0, fills that same position for the content, contents, notes and
     * event content keys.
     */
    public static final int LOG_MASK_NO_SPLIT = 0;

    /**
     * Bit 15, value 32768, passed as the last addFilter argument for most keys.
     */
    public static final int LOG_MASK_SPLIT_COMMA = 1 << 15;

    /**
     * Length values for the fourth addFilter argument: 64 here, then 128, 512 and 1655 below; each
     * key picks one of them.
     */
    public static final int LOG_MASK_MARK_LENGTH = 64;

    public static final int LOG_MASK_MARK_LENGTH_128 = 128;

    public static final int LOG_MASK_MARK_LENGTH_512 = 512;

    public static final int LOG_MASK_MARK_LENGTH_HTTP_MAX = 1655;

    /**
     * Value 20, used as the fourth addFilter argument for the media ids, latitude and longitude,
     * and as both the third and the fourth argument for the Host key.
     */
    public static final int LOG_MASK_SDK_AND_MASK_LENGTH = 20;

    /**
     * Value 4, the fourth argument for the "and" and strCarrierCode keys.
     */
    public static final int LOG_MASK_AND_MARK_LENGTH = 4;

    public static final int LOG_MASK_START_INDEX_20 = 20;

    /**
     * Start values for the third addFilter argument: 7 for phone numbers, keys and tokens, 5 for
     * ids and hashes, and 3 for names and signatures. Keys starting at 0 pass MASK_FLG_DISABLE
     * instead.
     */
    public static final int LOG_MASK_START_INDEX_7 = 7;

    public static final int LOG_MASK_START_INDEX_5 = 5;

    public static final int LOG_MASK_START_INDEX = 3;

    public static final int CAAS_LOG_FLAG_UNMARK = 0x1000004;

    public static final String LOG_MASK_APP_SIGNATURE = "appSignature";

    public static final String LOG_MASK_ATTESTATION_CERTIFICATE = "attestationCertificate";

    /**
     * Written with its double quotes, so the text sent is "carrierId" including the quotes; the
     * other single-escaped keys below follow the same form.
     */
    public static final String LOG_MASK_CARRIER_ID = "\"carrierId\"";

    public static final String LOG_MASK_CHALLENGEVALUE = "challengeValue";

    /**
     * Includes the quotes and the trailing colon, so the text is "phoneNumber": and it differs
     * from the plural key below only by the letter s.
     */
    public static final String LOG_MASK_PHONE_NUMBER = "\"phoneNumber\":";

    public static final String LOG_MASK_PHONE_NUMBERS = "\"phoneNumbers\":";

    /**
     * The Java escapes make this the text \"phoneNumberList\", with a backslash before each quote.
     * That is how the key appears when JSON is carried inside a JSON string value, and the other
     * triple-escaped keys share this form.
     */
    public static final String LOG_MASK_PHONE_NUMBER_LIST = "\\\"phoneNumberList\\\"";

    public static final String LOG_MASK_FROM_NAME = "\\\"fromName\\\"";

    public static final String LOG_MASK_CARRIER_CODE = "\\\"strCarrierCode\\\"";

    public static final String LOG_MASK_ECDH_PUBLIC_KEY = "ecdhPublicKey";

    public static final String LOG_MASK_PUBLIC_KEY = "publicKey";

    public static final String LOG_MASK_AES_KEY = "aesKey";

    public static final String LOG_MASK_ENCRYPT_KEY = "encryptKey";

    public static final String LOG_MASK_COM_TOKEN = "comToken";

    public static final String LOG_MASK_RTN_APP_KEY = "rtnAppKey";

    public static final String LOG_MASK_TOKEN = "token";

    public static final String LOG_MASK_ROOM_NAME = "roomName";

    public static final String LOG_MASK_EVENT_CONTENT = "\\\"eventContent\\\"";

    public static final String LOG_MASK_TITLE = "title";

    public static final String LOG_MASK_URL = "url";

    public static final String LOG_MASK_HOST = "Host";

    public static final String LOG_MASK_CONTENT = "\"content\"";

    public static final String LOG_MASK_CONTENTS = "\"contents\"";

    public static final String LOG_MASK_NICK_NAME = "nickName";

    public static final String LOG_MASK_USER_ID = "userId";

    public static final String LOG_MASK_USER_NICK_NAME = "userNickName";

    public static final String LOG_MASK_STATUS_TEXT = "\\\"mStatusText\\\"";

    public static final String LOG_MASK_GROUP_NAME = "\"groupName\"";

    public static final String LOG_MASK_LOCATION = "\"location\"";

    public static final String LOG_MASK_GROUP_NICK_NAME = "groupNickName";

    public static final String LOG_MASK_GROUP_NOTES = "\"notes\"";

    public static final String LOG_MASK_GROUP_DESCRIPTION = "\"groupDescription\"";

    public static final String LOG_MASK_CHANNEL_NAME = "channelName";

    public static final String LOG_MASK_AUTH_CODE = "authCode";

    public static final String LOG_MASK_BACKUP_URLS = "backupUrls";

    public static final String LOG_MASK_QR_CODE = "qrCode";

    public static final String LOG_MASK_AUTHORIZATION = "Authorization";

    public static final String LOG_MASK_STORAGE_INFO = "storageInfo";

    public static final String LOG_MASK_FILE_ID = "\"fileId\"";

    public static final String LOG_MASK_LATITUDE = "latitude";

    public static final String LOG_MASK_LONGITUDE = "longitude";

    public static final String LOG_MASK_URL_CONTENT_SHA256 = "x-amz-content-sha256";

    public static final String LOG_MASK_CONTENT_SHA256 = "contentSha256";

    public static final String LOG_MASK_ORIGINAL_SHA256 = "originalContentSha256";

    public static final String LOG_MASK_CALLER_DISPLAY_NAME = "callerDisplayName";

    public static final String LOG_MASK_MEDIA_ID = "mediaId";

    public static final String LOG_MASK_FILE_NAME = "\"fileName\"";

    public static final String LOG_MASK_ORIGINAL_MEDIA_ID = "originMediaId";

    public static final String LOG_MASK_THUMB_MEDIA_ID = "thumbMediaId";

    public static final String LOG_MASK_REMARK = "\"remark\"";

    /**
     * The create key is the backslash-escaped form of payload and the query key below is the plain
     * quoted form, so each of the two encodings gets its own filter.
     */
    public static final String LOG_MASK_PAY_LOAD_CREATE = "\\\"payload\\\"";

    public static final String LOG_MASK_TRADE_SUMMARY = "\\\"tradeSummary\\\"";

    public static final String LOG_MASK_PAY_LOAD_QUERY = "\"payload\"";

    public static final String LOG_MASK_SIGN = "\\\"sign\\\"";

    public static final String LOG_MASK_MERC_ORDER_NO = "\\\"mercOrderNo\\\"";

    public static final String LOG_MASK_AND = "and";

    /**
     * Passed as the second argument of every addFilter call here. It also supplies the value 0 in
     * the third or fifth position, and no method in this class passes MASK_FLG_ENABLE.
     */
    public static final int MASK_FLG_DISABLE = 0;

    public static final int MASK_FLG_ENABLE = 1;

    /**
     * Volatile so that a call to setUspLogInit on one thread is seen by logging calls on any other
     * thread. While it is false, d, i, w and e discard their messages.
     */
    public static volatile boolean hasInitUspLog = false;

    /**
     * getTrace() passes 4 and 7, so the default trace holds the three frames at stack indexes 4, 5
     * and 6.
     */
    public static final int DEFAULT_TRACE_BEGIN_INDEX = 4;

    public static final int DEFAULT_TRACE_END_INDEX = 7;

    /**
     * Single-bit level values. d, i, w and e pass DEBUG, INFO, WARN and ERROR to UspLog.unmark,
     * and no method in this class passes TRACE (0x20).
     */
    public static final int CAAS_LOG_LEVEL_ERROR = 0x00000001;

    public static final int CAAS_LOG_LEVEL_WARN = 0x00000002;

    public static final int CAAS_LOG_LEVEL_INFO = 0x00000004;

    public static final int CAAS_LOG_LEVEL_DEBUG = 0x00000008;

    public static final int CAAS_LOG_LEVEL_TRACE = 0x00000020;

    /**
     * Log debug
     *
     * @param logTag   logTag
     * @param msg      msg
     * @param isAddTag isAddTag
     */
    public static void d(String logTag, String msg, boolean isAddTag) {
        // The prefix is built before the init check, so it is computed even when the message is
        // then dropped.
        if (isAddTag) {
            logTag = TAG + SPLIT_CHAR + logTag;
        }
        if (hasInitUspLog) {
            // With isAddTag set, the tag sent is TAG + ":" + logTag; for example, logTag "Net" gives "CaasKit:Net".
            UspLog.unmark(logTag, msg, CAAS_LOG_LEVEL_DEBUG);
        }
    }

    /**
     * Log debug
     *
     * @param logTag logTag
     * @param msg    msg
     */
    public static void d(String logTag, String msg) {
        // Always adds the CaasKit prefix; a caller whose tag is already complete uses the
        // three-argument form with false.
        d(logTag, msg, true);
    }

    /**
     * Log Info
     *
     * @param logTag   logTag
     * @param msg      msg
     * @param isAddTag isAddTag
     */
    public static void i(String logTag, String msg, boolean isAddTag) {
        if (isAddTag) {
            logTag = TAG + SPLIT_CHAR + logTag;
        }
        // Messages sent before setUspLogInit are lost, not queued.
        if (hasInitUspLog) {
            UspLog.unmark(logTag, msg, CAAS_LOG_LEVEL_INFO);
        }
    }

    /**
     * Log Info
     *
     * @param logTag logTag
     * @param msg    msg
     */
    public static void i(String logTag, String msg) {
        i(logTag, msg, true);
    }

    /**
     * Log Error
     *
     * @param logTag   logTag
     * @param msg      msg
     * @param isAddTag isAddTag
     */
    public static void e(String logTag, String msg, boolean isAddTag) {
        if (isAddTag) {
            logTag = TAG + SPLIT_CHAR + logTag;
        }
        if (hasInitUspLog) {
            UspLog.unmark(logTag, msg, CAAS_LOG_LEVEL_ERROR);
        }
    }

    /**
     * Log Error
     *
     * @param logTag logTag
     * @param msg    msg
     */
    public static void e(String logTag, String msg) {
        e(logTag, msg, true);
    }

    /**
     * Log Warn
     *
     * @param logTag   logTag
     * @param msg      msg
     * @param isAddTag isAddTag
     */
    public static void w(String logTag, String msg, boolean isAddTag) {
        if (isAddTag) {
            logTag = TAG + SPLIT_CHAR + logTag;
        }
        if (hasInitUspLog) {
            UspLog.unmark(logTag, msg, CAAS_LOG_LEVEL_WARN);
        }
    }

    /**
     * Log Warn
     *
     * @param logTag logTag
     * @param msg    msg
     */
    public static void w(String logTag, String msg) {
        w(logTag, msg, true);
    }

    /**
     * getClassSimpleName
     *
     * @param className className
     * @return String
     */
    public static String getClassSimpleName(String className) {
        // A null name gives an empty string, so getTrace can append the result without checking
        // it.
        if (className == null) {
            return "";
        }

        String fullName = className;
        String simpleName = fullName;
        int index = fullName.lastIndexOf(".");
        // The test index > 0 leaves names without a dot, or whose only dot comes first, unchanged.
        // For example, "a.b.C" gives "C", "C" stays "C", ".C" stays ".C" and "a.B$C" gives "B$C".
        if (index > 0) {
            simpleName = fullName.substring(index + 1);
        }
        return simpleName;
    }

    /**
     * getTrace, get call stack
     *
     * @return String
     */
    public static String getTrace() {
        return getTrace(DEFAULT_TRACE_BEGIN_INDEX, DEFAULT_TRACE_END_INDEX);
    }

    /**
     * getTrace, get call stack
     *
     * @param beginIndex beginIndex
     * @param endIndex   endIndex
     * @return String
     */
    public static String getTrace(int beginIndex, int endIndex) {
        // A negative start or a reversed range returns an empty string. Begin equal to end passes
        // this check and also yields "" because the loop then runs zero times.
        if (beginIndex < 0 || endIndex < beginIndex) {
            Helpers.concatValues("getTrace: invalid params, ", beginIndex, "-", endIndex);
            return "";
        }
        StringBuilder stTrace = new StringBuilder();
        // Index 0 of this array is the innermost frame, so higher indexes walk outward toward the
        // callers of getTrace.
        StackTraceElement[] mStackTraceElements = Thread.currentThread().getStackTrace();

        final int length = mStackTraceElements.length;
        // endIndex is exclusive, so endIndex equal to length is allowed. A stack shallower than
        // requested returns "" rather than throwing.
        if (endIndex > length) {
            Helpers.concatValues("getTrace: length = ", length, ", index = ", endIndex);
            return "";
        }

        for (int index = beginIndex; index < endIndex; index++) {
            stTrace.append(getClassSimpleName(mStackTraceElements[index].getClassName()));
            stTrace.append(".");
            stTrace.append(mStackTraceElements[index].getMethodName());
            // The separator goes only between frames. For example, indexes 4 to 7 give "A.a <- B.b
            // <- C.c" with the innermost frame first.
            if (index + 1 != endIndex) {
                stTrace.append(" <- ");
            }
        }
        return stTrace.toString();
    }

    /**
     * getLogFileInfo
     *
     * @return HwLogFileInfo
     */
    public static HwLogFileInfo getLogFileInfo() {
        return sLogInfo;
    }

    /**
     * setLogFileInfo
     *
     * @param logFileInfo logFileInfo
     */
    public static void setLogFileInfo(HwLogFileInfo logFileInfo) {
        // Replaces the shared instance without synchronization; a null argument is stored as it
        // is.
        HwLogUtil.sLogInfo = logFileInfo;
    }

    /**
     * setLogLevel
     *
     * @param logLevel logLevel
     * @return int
     */
    public static int setLogLevel(int logLevel) {
        // Returns UspLog's result unchanged.
        return UspLog.setLogLevel(logLevel);
    }

    /**
     * setLogMaskFlag
     *
     * @param logMaskFlag logMaskFlag
     */
    public static void setLogMaskFlag(int logMaskFlag) {
        UspLog.setLogMaskFlag(logMaskFlag);
    }

    public static void setUspLogInit() {
        // Must be called before any message is logged. No method in this class resets the flag to
        // false.
        hasInitUspLog = true;
    }

    /**
     * setLogMask, set log mask
     */
    public static void setLogMask() {
        // Each call repeats every addFilter registration below; this method does not track whether
        // it has already run.
        maskCommonSensitiveInfo();
        maskUserInfo();
        maskFileInfo();

        maskRcsSensitiveLogs();
        maskStorySensitiveLogs();
        maskMsnSensitiveLogs();
        maskRedPacketSensitiveLogs();
    }

    /**
     * Mask common sensitive information
     */
    public static void maskCommonSensitiveInfo() {
        // Each filter call passes, in order, the key text, MASK_FLG_DISABLE, a start value, a
        // length value and a split value.
        UspLog.addFilter(LOG_MASK_AUTH_CODE, MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_MARK_LENGTH_128, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_BACKUP_URLS, MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_USER_ID, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_5,
                LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_CONTENT_SHA256, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX_5, LOG_MASK_MARK_LENGTH,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_ORIGINAL_SHA256, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX_5, LOG_MASK_MARK_LENGTH,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_MEDIA_ID, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX_5, LOG_MASK_SDK_AND_MASK_LENGTH,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_ORIGINAL_MEDIA_ID, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX_5, LOG_MASK_SDK_AND_MASK_LENGTH,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_THUMB_MEDIA_ID, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX_5, LOG_MASK_SDK_AND_MASK_LENGTH,
                LOG_MASK_SPLIT_COMMA);
        // The bare word "and" takes 0 as its start (through MASK_FLG_DISABLE) and 4 as its length.
        UspLog.addFilter(LOG_MASK_AND, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_AND_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_URL_CONTENT_SHA256, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX_5, LOG_MASK_MARK_LENGTH,
                LOG_MASK_SPLIT_COMMA);
        // Both phone number keys include their colon and start at 7 with length 128.
        UspLog.addFilter(LOG_MASK_PHONE_NUMBER, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_7,
                LOG_MASK_MARK_LENGTH_128, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_PHONE_NUMBERS, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_7,
                LOG_MASK_MARK_LENGTH_128, LOG_MASK_SPLIT_COMMA);
        // Host uses 20 for both the start argument and the length argument.
        UspLog.addFilter(LOG_MASK_HOST, MASK_FLG_DISABLE,
                LOG_MASK_SDK_AND_MASK_LENGTH, LOG_MASK_SDK_AND_MASK_LENGTH,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_CALLER_DISPLAY_NAME, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX, LOG_MASK_MARK_LENGTH,
                LOG_MASK_SPLIT_COMMA);
        // content and contents pass 0 as the start and as the last argument, unlike the
        // comma-split keys around them, and take the 1655 length.
        UspLog.addFilter(LOG_MASK_CONTENT, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, MASK_FLG_DISABLE);
        UspLog.addFilter(LOG_MASK_CONTENTS, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, MASK_FLG_DISABLE);
        UspLog.addFilter(LOG_MASK_TITLE, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_128, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_LOCATION, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_128, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_GROUP_DESCRIPTION, MASK_FLG_DISABLE,
                MASK_FLG_DISABLE, LOG_MASK_MARK_LENGTH_128,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_AUTHORIZATION, MASK_FLG_DISABLE,
                MASK_FLG_DISABLE, LOG_MASK_MARK_LENGTH_128,
                LOG_MASK_SPLIT_COMMA);
        // url gets length 1655 from start 0, while storageInfo below starts at 3 with the same
        // length.
        UspLog.addFilter(LOG_MASK_URL, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_STORAGE_INFO, MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, LOG_MASK_SPLIT_COMMA);
    }

    /**
     * maskRcsSensitiveLogs, mask rcs sensitive logs
     */
    public static void maskRcsSensitiveLogs() {
        UspLog.addFilter(LOG_MASK_APP_SIGNATURE, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX, LOG_MASK_MARK_LENGTH_128,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_ATTESTATION_CERTIFICATE,
               MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_MARK_LENGTH_128, LOG_MASK_SPLIT_COMMA);
        // strCarrierCode uses the short length 4 from start 0.
        UspLog.addFilter(LOG_MASK_CARRIER_CODE, MASK_FLG_DISABLE,
                MASK_FLG_DISABLE, LOG_MASK_AND_MARK_LENGTH,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_CARRIER_ID, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX, LOG_MASK_MARK_LENGTH_128,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_CHALLENGEVALUE, MASK_FLG_DISABLE,
                MASK_FLG_DISABLE, LOG_MASK_MARK_LENGTH_128,
                LOG_MASK_SPLIT_COMMA);
    }

    /**
     * maskRedPacketSensitiveLogs
     */
    public static void maskRedPacketSensitiveLogs() {
        // mercOrderNo and sign start at 7 and the other payment keys start at 0; all of these keys
        // use length 1655.
        UspLog.addFilter(LOG_MASK_MERC_ORDER_NO, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX_7, LOG_MASK_MARK_LENGTH_HTTP_MAX,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_TRADE_SUMMARY, MASK_FLG_DISABLE,
                MASK_FLG_DISABLE, LOG_MASK_MARK_LENGTH_HTTP_MAX,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_PAY_LOAD_CREATE, MASK_FLG_DISABLE,
                MASK_FLG_DISABLE, LOG_MASK_MARK_LENGTH_HTTP_MAX,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_PAY_LOAD_QUERY, MASK_FLG_DISABLE,
                MASK_FLG_DISABLE, LOG_MASK_MARK_LENGTH_HTTP_MAX,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_SIGN, MASK_FLG_DISABLE,
                LOG_MASK_START_INDEX_7, LOG_MASK_MARK_LENGTH_HTTP_MAX,
                LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_REMARK, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, LOG_MASK_SPLIT_COMMA);
    }

    /**
     * Mask user sensitive info
     */
    public static void maskUserInfo() {
        UspLog.addFilter(LOG_MASK_FROM_NAME, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_128, LOG_MASK_SPLIT_COMMA);
        // The phone number list passes LOG_MASK_NO_SPLIT as its last argument, the only key given
        // that constant.
        UspLog.addFilter(LOG_MASK_PHONE_NUMBER_LIST, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, LOG_MASK_NO_SPLIT);
        // Key material takes length 512. The two public keys start at 0, while the app key, AES
        // key, encrypt key and both token keys start at 7.
        UspLog.addFilter(LOG_MASK_ECDH_PUBLIC_KEY, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_512, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_PUBLIC_KEY, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_512, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_RTN_APP_KEY, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_7,
                LOG_MASK_MARK_LENGTH_512, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_AES_KEY, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_7,
                LOG_MASK_MARK_LENGTH_512, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_ENCRYPT_KEY, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_7,
                LOG_MASK_MARK_LENGTH_512, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_COM_TOKEN, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_7,
                LOG_MASK_MARK_LENGTH_512, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_TOKEN, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_7,
                LOG_MASK_MARK_LENGTH_512, LOG_MASK_SPLIT_COMMA);
        // Channel and room names use start 7 with length 64.
        UspLog.addFilter(LOG_MASK_CHANNEL_NAME, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_7,
                LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_ROOM_NAME, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_7,
                LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
        // eventContent repeats the content pattern: start 0, length 1655 and 0 as the last
        // argument.
        UspLog.addFilter(LOG_MASK_EVENT_CONTENT, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, MASK_FLG_DISABLE);
    }

    /**
     * Mask file info
     */
    public static void maskFileInfo() {
        // fileId starts at 5 while fileName starts at 0, both with length 64.
        UspLog.addFilter(LOG_MASK_FILE_ID, MASK_FLG_DISABLE, LOG_MASK_START_INDEX_5,
                LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_FILE_NAME, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
    }

    /**
     * Mask story sensitive logs
     *
     */
    public static void maskStorySensitiveLogs() {
        // mStatusText is the only story filter, from start 0 with length 1655 and the comma split
        // value.
        UspLog.addFilter(LOG_MASK_STATUS_TEXT, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, LOG_MASK_SPLIT_COMMA);
    }

    /**
     * Mask msn sensitive logs
     *
     */
    public static void maskMsnSensitiveLogs() {
        // The nick name keys start at 3 with length 64, while groupName uses start 0 with length
        // 128.
        UspLog.addFilter(LOG_MASK_NICK_NAME, MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_USER_NICK_NAME, MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_GROUP_NAME, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_128, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_GROUP_NICK_NAME, MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
        // notes follows the content pattern, with 0 as the last argument.
        UspLog.addFilter(LOG_MASK_GROUP_NOTES, MASK_FLG_DISABLE, MASK_FLG_DISABLE,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, MASK_FLG_DISABLE);
        UspLog.addFilter(LOG_MASK_QR_CODE, MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_MARK_LENGTH_HTTP_MAX, LOG_MASK_SPLIT_COMMA);
        // The two coordinate keys use start 3 with length 20.
        UspLog.addFilter(LOG_MASK_LATITUDE, MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_SDK_AND_MASK_LENGTH, LOG_MASK_SPLIT_COMMA);
        UspLog.addFilter(LOG_MASK_LONGITUDE, MASK_FLG_DISABLE, LOG_MASK_START_INDEX,
                LOG_MASK_SDK_AND_MASK_LENGTH, LOG_MASK_SPLIT_COMMA);
    }
}
