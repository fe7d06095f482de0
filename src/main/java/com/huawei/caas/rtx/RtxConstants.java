/*
 * Collects the numeric and string codes used for room types, media kinds, capture and encoder
 * choices, audio and video data modes, host types, log levels and setup results, plus two enums
 * that map numeric video-action codes to readable descriptions and reasons. The constants carry no
 * behaviour, and several groups reuse the same small values, so a number only has meaning within
 * its own group. Each enum's getInstance turns a received code back into a constant and falls back
 * to INVALID_ACTION, while toString renders code, description and reason on one line for logging.
 */
package com.huawei.caas.rtx;

/**
 * RTX Interface Constants
 */
public class RtxConstants {
    /**
     * Constant Definition
     */
    public static final boolean IS_DEBUG_ON = false;
    public static final String DEBUG_AGORA_APPID = "";

    public static final int ROOM_MEDIA_AUDIO = 0;
    public static final int ROOM_MEDIA_VIDEO = 1;
    /**
     * Has the same value 1 as ROOM_MEDIA_VIDEO, so code that only sees the int cannot tell an
     * audio-only video call from a plain video room.
     */
    public static final int ROOM_MEDIA_VIDEO2AUDIO = 1; // use video call, audio only
    public static final String MEDIA_VIDEO_STREAMID_DEFAULT = "DefaultVID";
    public static final String MEDIA_AUDIO_STREAMID_DEFAULT = "DefaultAID";
    /**
     * The room types defined here are 1, 4, 5 and 6; no constant is declared for 2 or 3.
     */
    public static final int ROOM_TYPE_MULTISIDE = 1;    // multi-side
    public static final int ROOM_TYPE_BOTHSIDE = 4;    // two-side
    public static final int ROOM_TYPE_BOTHSIDE_MULTISTREAM = 5;    // two-side
    public static final int ROOM_TYPE_BOTHSIDE_FRAME = 6;   // two-side frame sync
    public static final int ROOM_VIDEO_CAMERA_WITH_INPUT_DATA = 1000;
    public static final int ROOM_VIDEO_CAMERA1_SURFACETEXTURE = 102;
    public static final int ROOM_VIDEO_ENCODER_TYPE_H264 = 1;
    public static final int ROOM_VIDEO_ENCODER_TYPE_H265 = 2;
    public static final int MEDIA_AUDIO_OPENSL_ES = 0;
    /**
     * Audio and video data modes share values: NODE is 0 and PACKET is 1 for both, and only video
     * adds FRAME as 2, so a mode value must be read together with its media kind.
     */
    public static final int MEDIA_AUDIO_DATA_NODE = 0;
    public static final int MEDIA_AUDIO_DATA_PACKET = 1;
    public static final int MEDIA_VIDEO_DATA_FRAME = 2;
    public static final int MEDIA_VIDEO_DATA_NODE = 0;
    public static final int MEDIA_VIDEO_DATA_PACKET = 1;
    public static final int MEDIA_VIDEO_RENDER_MODE_FIT = 1;  // When the video size doesn't
    // match the render size, fill the remaining area of the render.
    public static final int MEDIA_VIDEO_RENDER_MODE_CROP = 2;
    public static final int RTC_ROOM_ERR_READ_CONF_FILE = 9;
    public static final int MEDIA_AUDIO_LOG_LEVEL_NONE = 0;
    public static final int MEDIA_AUDIO_LOG_LEVEL_DEFAULT = 3;
    public static final int MEDIA_VIDEO_LOG_LEVEL_NONE = 0;
    public static final int MEDIA_VIDEO_LOG_LEVEL_ALL = 4;

    /**
     * Host types run from 0 to 5 by device kind, and DEFAULT takes 6, after all the others rather
     * than 0.
     */
    public static final int MEDIA_HOSTTYPE_PHONE = 0;
    public static final int MEDIA_HOSTTYPE_WATCH = 1;
    public static final int MEDIA_HOSTTYPE_DEFAULT = 6;
    public static final int MEDIA_HOSTTYPE_VISION_16K = 2;
    public static final int MEDIA_HOSTTYPE_VISION_48K = 3;
    public static final int MEDIA_HOSTTYPE_SPEAKER = 4;
    public static final int MEDIA_HOSTTYPE_STB = 5;
    public static final int AUDIO_ROUTE_USER_MODE = 0;

    public static final int AUDIO_HOWLING_CONTROL_OFF = 0;
    public static final int AUDIO_HOWLING_CONTROL_ON = 1;
    public static final int GENERATETYPE_USERIDLIST = 1;
    /**
     * Evaluated at compile time as 60 * 1000 = 60000 milliseconds, one minute.
     */
    public static final int MAX_VOICE_CACHE_PEROID_MS = 60 * 1000;

    public static final int SERVICE_TYPE_VIDEO = 0;
    public static final int SERVICE_TYPE_DATACHANNEL = 1;
    public static final int SERVICE_TYPE_HOMEWORK = 2;
    public static final int MEDIA_THIRD_PATY_ENCRYPT = 2;
    public static final int SETUP_SUCCESS = 0;
    public static final int SETUP_FAIL = 1;
    public static final int VIDEO_FLAG_LOW_STREAM = 1;
    public static final int VIDEO_FLAG_HIGH_STREAM = 2;
    public static final int CAPTURE_ID_FIRST = 0;
    public static final int CAPTURE_ID_SECOND = 1;
    public static final int GET_TOKEN_TYPE_APPID_AND_TOKEN = 2;

    /**
     * Local user's received video action enums definition.<br>
     */
    public enum MpLocalVideoActionEnum {
        /**
         * Codes 0 to 3 are unique, which getInstance relies on to return exactly one match; a new
         * constant needs a code not already used.
         */
        INVALID_ACTION(0, "Invalid Action", ""), HIGH_STREAM_CLOSED(1, "High-Stream is closed.",
                "The High-Stream's bindwidth is lack."), HIGH_STREAM_RESUMED(2,
                "High-Stream is resumed.", "The High-Stream's bindwidth is resumed."),
        LOW_STREAM_BAD(3, "Low-Stream is bad.", "The Low-Stream's bindwidth is lack.");

        /**
         * Fields are set once by the constructor and read through the getters and toString.
         */
        public int mCode;
        public String mDesc;
        public String mReason;

        MpLocalVideoActionEnum(int code, String desc, String reason) {
            this.mCode = code;
            this.mDesc = desc;
            this.mReason = reason;
        }

        /**
         * get instance
         *
         * @param code The code of the action.
         * @return The action info object.
         */
        public static MpLocalVideoActionEnum getInstance(int code) {
            // Scans values() in declaration order and returns the first constant whose code
            // matches. An unknown code such as 9 gives INVALID_ACTION, so the result is never
            // null.
            for (MpLocalVideoActionEnum iter : values()) {
                if (iter.getCode() == code) {
                    return iter;
                }
            }
            return INVALID_ACTION;
        }

        /**
         * get code
         *
         * @return Code of the action.
         */
        public int getCode() {
            return this.mCode;
        }

        /**
         * get description
         *
         * @return The description of the action.
         */
        public String getDesc() {
            return this.mDesc;
        }

        /**
         * get reason
         *
         * @return The reason of the action is found.
         */
        public String getReason() {
            return this.mReason;
        }

        @Override
        public String toString() {
            // For HIGH_STREAM_CLOSED this yields "MpLocalVideoActionEnum: code = 1, desc =
            // High-Stream is closed., reason = The High-Stream's bindwidth is lack.". The reason
            // is joined by string concatenation, so a null reason would print as "null".
            StringBuffer localVideoAction = new StringBuffer("MpLocalVideoActionEnum: ");
            localVideoAction.append("code = ").append(this.mCode).append(", desc = ").append(
                    this.mDesc);
            localVideoAction.append(", reason = " + this.mReason);
            return localVideoAction.toString();
        }
    }

    /**
     * Remote user's received video action enums definition.
     */
    public enum MpRemoteVideoActionEnum {
        /**
         * Codes 1 to 5 describe the local receiver's own downlink, and 6 and 7 describe the
         * sender's uplink. SWITCH_H_TO_L_FOR_LOCAL and SWITCH_H_TO_L_FOR_SENDER share a
         * description and differ only in code and reason, so a constant cannot be identified from
         * its description alone.
         */
        INVALID_ACTION(0, "Invalid Action", ""), SWITCH_H_TO_L_FOR_LOCAL(1,
                "Switch High-Stream to Low-Stream.",
                "The High-Stream's extract-status is bad."), SWITCH_L_TO_H_FOR_LOCAL(2,
                "Switch Low-Stream to High-Stream.",
                "The Low-Stream's bindwidth is enough."), SCALE_LEVEL_NORMAL_FOR_LOCAL(3,
                "Extract-status is well.",
                "Downlink bandwidth is enough."), SCALE_LEVEL_SCALING_FOR_LOCAL(4,
                "Stream is extracting frames.",
                "Downlink bandwidth is not enough."), SCALE_LEVEL_BW_LACK_FOR_LOCAL(5,
                "The stream's extract-status is bad.",
                "Downlink bandwidth is not enough."), SWITCH_H_TO_L_FOR_SENDER(6,
                "Switch High-Stream to Low-Stream.",
                "The sender's upstream bindwidth is lack."), SWITCH_L_TO_H_FOR_SENDER(7,
                "Switch Low-Stream to High-Stream.",
                "The sender's upstream bindwidth is resumed.");

        /**
         * Like the local enum, these are assigned only in the constructor and read back through
         * the getters and toString.
         */
        public int mCode;
        public String mDesc;
        public String mReason;

        MpRemoteVideoActionEnum(int code, String desc, String reason) {
            this.mCode = code;
            this.mDesc = desc;
            this.mReason = reason;
        }

        /**
         * get instance
         *
         * @param code The code of the action.
         * @return The action info object.
         */
        public static MpRemoteVideoActionEnum getInstance(int code) {
            // Same linear lookup as the local enum over codes 0 to 7. Any other value, including
            // negative ones, returns INVALID_ACTION rather than null.
            for (MpRemoteVideoActionEnum iter : values()) {
                if (iter.getCode() == code) {
                    return iter;
                }
            }
            return INVALID_ACTION;
        }

        /**
         * get code
         *
         * @return Code of the action.
         */
        public int getCode() {
            return this.mCode;
        }

        /**
         * get description
         *
         * @return The description of the action.
         */
        public String getDesc() {
            return this.mDesc;
        }

        /**
         * get reason
         *
         * @return The reason of the action is found.
         */
        public String getReason() {
            return this.mReason;
        }

        @Override
        public String toString() {
            // Uses the same format as the local enum's toString with a different prefix, so log
            // lines show which enum an action came from. For example, code 7 ends with "reason =
            // The sender's upstream bindwidth is resumed.".
            StringBuffer remoteVideoAction = new StringBuffer("MpRemoteVideoActionEnum: ");
            remoteVideoAction.append("code = ").append(this.mCode).append(", desc = ").append(
                    this.mDesc);
            remoteVideoAction.append(", reason = " + this.mReason);
            return remoteVideoAction.toString();
        }
    }
}
