/*
 * String keys for extras passed with message operations, plus the error text used for a remote
 * exception while sending; the class holds only constants.
 */
package com.huawei.caas.messages.engine.im;

public class MessageConstants {
    public static final String ERR_INFO_REMOTE_EXCEPTION = "Remote exception when send msg.";
    public static final String EXTRA_COMPOSING_STATE = "composing_state";
    public static final String EXTRA_MESSAGE_CONTENT_INFO = "message_content_info";
    public static final String EXTRA_MESSAGE_CONTENT_TYPE = "message_content_type";
    public static final String EXTRA_MESSAGE_ID = "message_id";
    /**
     * The array extras carry several ids at once, alongside the single-id keys above.
     */
    public static final String EXTRA_MESSAGE_ID_ARRAY = "message_id_array";
    public static final String EXTRA_MESSAGE_NUM = "message_num";
    public static final String EXTRA_MESSAGE_SEQ = "message_seq";
    public static final String EXTRA_MESSAGE_SERVICE_TYPE = "message_service_type";
    public static final String EXTRA_RECIPIENT = "recipient";
    public static final String EXTRA_RECIPIENT_DEVICE_TYPE = "recipient_device_type";
    public static final String EXTRA_RECIPIENT_LIST = "recipient_list";
    public static final String EXTRA_RECIPIENT_PHONE_NUMBER = "recipient_phone_number";
    public static final String EXTRA_SENDER_PHONE_NUMBER = "sender_phone_number";
    /**
     * "thread_id" differs from HwMsgManager.KEY_THREAD_ID ("threadId"), so the two cannot be used
     * in place of each other.
     */
    public static final String EXTRA_THREAD_ID = "thread_id";
    public static final String EXTRA_THREAD_ID_ARRAY = "thread_id_array";
}
