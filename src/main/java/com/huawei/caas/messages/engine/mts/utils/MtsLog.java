/*
 * Writes to the Android log under a caller-given tag, and builds message prefixes that label a
 * text with an operation such as cancel, forward, resend, revoke or send and the message id in
 * brackets.
 */
package com.huawei.caas.messages.engine.mts.utils;

import android.util.Log;

import app.log.Helpers;

import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;

public class MtsLog {
    public static final String CANCEL_MTS_LOG_TAG_BEGIN = "CancelSendMts[";
    public static final String DOWNLOAD_MTS_LOG_GLOBAL_MSG_ID = " globalMsgId ";
    public static final String DOWNLOAD_MTS_LOG_MSG_SEQ = " msgSeq ";
    public static final String FORWARD_MTS_LOG_TAG_BEGIN = "ForwardMts[";
    public static final String MTS_LOG_TAG_BEGIN = "[";
    public static final String MTS_LOG_TAG_END = "] ";
    public static final String RESEND_MTS_LOG_TAG_BEGIN = "ResendMts[";
    public static final String REVOKE_MTS_LOG_TAG_BEGIN = "RevokeMts[";
    public static final String SEND_MTS_LOG_TAG_BEGIN = "SendMts[";
    public static final String SEND_MTS_LOG_TAG_END = "]";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Logs the message with the exception's description. */
    public static void e(String tag, Throwable throwable, String msg) {
        Log.e(tag, msg + (throwable == null ? "" : throwable.getMessage()));
    }

    /**
     * For msgId 42 and message "start" this gives "CancelSendMts[42] start"; the forward, resend
     * and revoke builders follow the same shape.
     */
    public static String getCancelMtsLog(long msgId, String message) {
        return "CancelSendMts[" + msgId + MTS_LOG_TAG_END + message;
    }

    public static String getForwardMtsLog(long msgId, String message) {
        return "ForwardMts[" + msgId + MTS_LOG_TAG_END + message;
    }

    /**
     * A null params object yields an empty string; otherwise the global message id and then the
     * message sequence each follow their label inside brackets.
     */
    public static String getMtsGlobalMsgIdAndMsgSeqLog(MtsMessageParams mtsMessageParams) {
        if (mtsMessageParams == null) {
            return "";
        }
        long msgSeq = mtsMessageParams.getMsgSeq();
        return Helpers.newBuilderFiveStr(DOWNLOAD_MTS_LOG_GLOBAL_MSG_ID, MTS_LOG_TAG_BEGIN, mtsMessageParams.getGlobalMsgId(), MTS_LOG_TAG_END, DOWNLOAD_MTS_LOG_MSG_SEQ).append(MTS_LOG_TAG_BEGIN).append(msgSeq).append(MTS_LOG_TAG_END).toString();
    }

    public static String getResendMtsLog(long msgId, String message) {
        return "ResendMts[" + msgId + MTS_LOG_TAG_END + message;
    }

    public static String getRevokeMtsLog(long msgId, String message) {
        return "RevokeMts[" + msgId + MTS_LOG_TAG_END + message;
    }

    /**
     * Unlike the other prefixes this one closes with "]" and no space, so 42 and "start" give
     * "SendMts[42]start".
     */
    public static String getSendMtsLog(long msgId, String message) {
        return "SendMts[" + msgId + SEND_MTS_LOG_TAG_END + message;
    }
}
