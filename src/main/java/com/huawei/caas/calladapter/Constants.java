package com.huawei.caas.calladapter;

import com.huawei.caas.rtx.RtxConstants;

/**
 * Call constants and conversions shared by the call adapter and the multi-party call.
 */
public class Constants {
    /** Call type of an audio call; a video call is 1. */
    public static final int CALL_TYPE_AUDIO = 0;

    public static final int CALL_TYPE_VIDEO = 1;

    /** Why a user left an RTC room: 0 left by itself, 1 dropped (no media). */
    public enum OfflineCode {
        QUIT, DROPPED
    }

    /** Disconnect causes of a call session. */
    public static class DisconnectCause {
        /** Text for a cause in logs; the causes carry no names in the SDK, so it is the number. */
        public static String getReasonMsg(int disconnectCause) {
            return "cause " + disconnectCause;
        }
    }

    /** Room media type of a call type: video stays video, anything else is audio. */
    public static int transToRoomMediaType(int callType) {
        return callType == CALL_TYPE_VIDEO ? RtxConstants.ROOM_MEDIA_VIDEO : RtxConstants.ROOM_MEDIA_AUDIO;
    }

    /** Call type of a room media type; -1 for a value that is neither audio nor video. */
    public static int transToRtxMediaType(int roomMediaType) {
        if (roomMediaType == RtxConstants.ROOM_MEDIA_AUDIO) {
            return CALL_TYPE_AUDIO;
        }
        if (roomMediaType == RtxConstants.ROOM_MEDIA_VIDEO) {
            return CALL_TYPE_VIDEO;
        }
        return -1;
    }

    /**
     * Height of the engine's negotiated video format. The engine's format table is native and not
     * in the SDK, so the reported value is passed on as it is.
     */
    public static int getVideoFormatY(int videoFormat) {
        return videoFormat;
    }
}
