package com.huawei.caas.message.engine;

/**
 * The {@link MessageConstants} class only provide some constants.
 *
 */
public class MessageConstants {

    /**
     * Key for the sender phone number in the message extras.
     */
    public static final String EXTRA_SENDER_PHONE_NUMBER = "sender_phone_number";

    /**
     * Key for the recipient phone number in the message extras.
     */
    public static final String EXTRA_RECIPIENT_PHONE_NUMBER = "recipient_phone_number";

    /**
     * Key for the messageId in the message extras.
     */
    public static final String EXTRA_MESSAGE_ID = "message_id";

    /**
     * Key for the message sequence in the message extras.
     */
    public static final String EXTRA_MESSAGE_SEQ = "message_seq";

    /**
     * Error info for remote exception when send msg.
     */
    public static final String ERR_INFO_REMOTE_EXCEPTION = "Remote exception when send msg.";
}
