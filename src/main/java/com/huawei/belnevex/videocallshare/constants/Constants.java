package com.huawei.belnevex.videocallshare.constants;

public class Constants {

    /**
     * to judge the number.
     */
    public static final int FIRST_STEP = 1;

    /**
     * judge the number for second.
     */
    public static final int SECOND_STEP = 2;

    /**
     * Call ID number.
     */
    public static final int COMM_ID_DIGIT = 14;

    /*
     *mobile phone number bit number
     */
    public static final int PHONE_NUMBER_DIGIT = 20;

    public static final int ARRAY_INDEX_MIN = 0;

    public static final int LIST_POSITION_MIN = 0;

    public static final int LIST_POSITION_STEP = 1;

    /**
     * Validity of the message verification code.
     */
    public static final int SMS_CODE_VALIDITY = 5;

    /**
     * Small window coordinate array size.
     */
    public static final int COORDINATE_ARRAY_SIZE = 2;

    /**
     * Coordinate array X.
     */
    public static final int COORDINATE_ARRAY_X = 0;

    /**
     * Coordinate array Y.
     */
    public static final int COORDINATE_ARRAY_Y = 1;

    /**
     * Illegal index.
     */
    public static final int ILLEGAL_INDEX = -1;

    /**
     * dialog mask 20 percent.
     */
    public static final float DIALOG_MASK_TWENTY_PERCENT = 0.2f;

    public static final String PROTOCOL_ACTIVITY_BUNDLE = "ProtocolActivityBundle";

    public static final int DELAY_QUERY_TIME = 1000;

    public static final int COMPARE_EQUAL = 0;

    public static final int COMPARE_GREATER = 1;

    public static final int COMPARE_LESSER = -1;

    public static final int OFFSET_INTEGER_MIN = 1;

    public static final int CONTAINER_CAPACITY_EMPTY = 0;

    public static final int LIST_DEFAULT_CAPACITY = 0;

    /**
     * Request codes must stay distinct so that a returned activity result can be matched to the
     * page that was started.
     */
    public static final int REQUEST_CODE_AGREEMENT_PAGE = 10003;

    public static final int REQUEST_CODE_PROTOCOL_PAGE = 10004;

    public static final int REQUEST_CODE_REGISTER_GUIDE = 10005;

    public static final int REQUEST_CODE_VIDEO_CALL = 10006;

    public static final int REQUEST_CODE_SETTING_PAGE  = 10007;

    /**
     * Call ring audio file.
     */
    public static final String CALL_RING = "audio/CallRing.wav";

    /**
     * Hi Call receiving voice information /system/media/audio/ringtones/Bounce
     * .ogg.
     */
    public static final String ANSWER_RING_TV = "/system/media/audio/ringtones/Bounce.ogg";

    /**
     * Hi Call minute receiving voice information audio/AnswerRing.ogg.
     */
    public static final String ANSWER_RING_PHONE = "audio/AnswerRing.ogg";

    /**
     * Heartbeat timer.
     */
    public static final int HEART_BEAT_TIME = 120;

    /**
     * Successful Hi Call result.
     */
    public static final int HI_CALL_SUCCESS_RESULT = 0;

    /**
     * Hi Call failed.
     */
    public static final int HM_VIDEO_CALL_FAIL = -1;

    /**
     * Hi Call Succeed.
     */
    public static final int HM_VIDEO_CALL_SUC = 0;

    /**
     * Successfully called or Paging request.
     */
    public static final int STATUS_CODE_HI_CALL_SUCCESSFUL = 200;

    /**
     * The call result is not authorized.
     */
    public static final int STATUS_CODE_HI_CALL_UNAUTHORIZED = 401;

    /**
     * Message-level result codes, kept separate from the HTTP-style status codes 200 and 401
     * above.
     */
    public static final int CODE_HI_CALL_DEFAULT_MSG_ID = 0;

    public static final int CODE_HI_CALL_SUCCESSFUL = 20000;

    public static final int CODE_HI_CALL_AT_AUTH_FAILED = 20401;

    public static final int CODE_HI_CALL_AUTH_CODE_AUTH_FAILED = 20402;

    public static final int CODE_HI_CALL_COM_TOKEN_AUTH_FAILED = 20403;

    /**
     * Key of the Huawei account state.
     */
    public static final String HW_ACCOUNT_STATE = "hw_account_state";

    /**
     * push token.
     */
    public static final String HMS_PUSH_TOKEN = "push_token";

    /**
     * U+202D, the Unicode left-to-right override mark.
     */
    public static final String UNICODE_LANGUAGE_STRING = "\u202D";

    /**
     * Booleans are written to a Parcel as a single byte, 1 for true and 0 for false. The writer
     * and the reader must use this same pair.
     */
    public static final byte PARCELABLE_BOOL_TO_BYTE_TRUE = 1;

    public static final byte PARCELABLE_BOOL_TO_BYTE_FALSE = 0;

    /**
     * Returned from describeContents; 0 means the parcel holds no special objects such as file
     * descriptors.
     */
    public static final int PARCELABLE_DESCRIBE_CONTENTS = 0;

    /**
     * Define constants for Hi Call direction.
     */
    public enum EnCallDirection {
        /**
         * 0: Outgoing call.
         */
        OUTGOING(0),

        /**
         * 1: Incoming call.
         */
        INCOMING(1),

        /**
         * 2: Unknown direction.
         */
        UNKNOWN(2);

        /**
         * This is also used as an array index in valueOf, so it must match the constant's
         * position.
         */
        public final int value;

        EnCallDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Parse the enumeration function.
         *
         * @param value indicates the call direction.
         * @return call directions.
         */
        public static EnCallDirection valueOf(int value) {
            // Works only because each constant's value equals its declaration position (OUTGOING
            // 0, INCOMING 1, UNKNOWN 2). Any out-of-range value maps to UNKNOWN. For example, 1
            // gives INCOMING, while 5 or -3 give UNKNOWN. Adding or reordering constants changes
            // this mapping.
            if (value >= OUTGOING.getValue() && value < values().length) {
                return values()[value];
            }
            return UNKNOWN;
        }
    }
}
