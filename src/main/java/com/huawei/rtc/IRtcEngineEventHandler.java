/*
 * Base class the application extends to get RTC engine callbacks: room and screen-share results as
 * a retCode with a retDesc text, remote user changes, and periodic quality figures. The nested
 * stats classes are plain holders with public fields and no checks or derived values, handed one
 * at a time to the four stats callbacks.
 */
package com.huawei.rtc;

/**
 * Events of the RTC facade (RtcEngine): room, stream, media and quality events. Every event is
 * ignored unless the application's handler overrides it.
 */
public abstract class IRtcEngineEventHandler {
    /** Quality figures the engine reports. */
    public static class LocalAudioStats {
        /**
         * Public mutable fields with no getters or checks; the zero defaults of float and int hold
         * until something assigns them.
         */
        public float mos;

        public int jitter;

        public int delay;

        public int audioLossRate;

        public int encBitRate;

        public int sendBitRate;
    }

    /** Quality figures the engine reports. */
    public static class RemoteAudioStats {
        public float mos;

        public int jitter;

        public int delay;

        public int audioLossRate;

        public int recvBitRate;

        public int RtpLoss;

        public int RtpLoss10Cnt;

        public int recvBufLength;
    }

    /** Quality figures the engine reports. */
    public static class RemoteVideoStats {
        /**
         * The only stats class with a user field; RemoteAudioStats has none, so a remote audio
         * handler gets no user from the object alone.
         */
        public String userId;

        public int width;

        public int height;

        public int recvFramRate;

        public int recvBitRate;

        public int jitter;

        public int delay;

        public int videoLossRate;

        /**
         * One of the two float fields in the stats classes, with mos; every other figure is an
         * int.
         */
        public float sVMosScore;

        public int decOverTimeCnt;

        public int decOverTime;

        public int decCodecType;

        public int jBCurrentDepth;

        public int decbps;

        public int decErrorCnt;

        public int meanDecodeDelay;

        public int recvCodecType;

        public int uplinkNotRecvData;

        public int uplinkLossRate;

        public int uplinkJitter;

        public int downlinkNotRecvData;

        public int downlinkLossRate;

        public int downlinkJitter;

        public int uplinkRssi;

        public int downlinkRssi;

        public int suggestShift;

        public int isSenderStat;
    }

    /** Quality figures the engine reports. */
    public static class LocalVideoStats {
        public int width;

        public int height;

        public int sendFramRate;

        public int encBitRate;

        public int sendBitRate;

        public int jitter;

        public int delay;

        public int videoLossRate;

        public int encCodecType;

        public int outCapFrames;

        public int capOvertimeCnt;

        public int meanEncodeDelay;

        public int sendCodecType;

        public int nackBytesRate;

        public int redBytesRatio;
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onCreateRoom(String roomId, String userId, int retCode, String retDesc) {
    }

    /**
     * Overload with an extra serverName; each overload has its own empty body, so a subclass
     * overriding only one receives only the events delivered through that signature.
     */
    public void onCreateRoom(String roomId, String userId, int retCode, String retDesc, String serverName) {
    }

    public void onDeleteRoom(String roomId, String userId, int retCode, String retDesc) {
    }

    public void onJoinRoom(String roomId, String userId, int retCode, String retDesc) {
    }

    public void onLeaveRoom(String roomId, String userId, int retCode, String retDesc) {
    }

    public void onStartScreenShare(String roomId, String userId, int retCode, String retDesc) {
    }

    public void onStopScreenShare(String roomId, String userId, int retCode, String retDesc) {
    }

    /**
     * Unlike onStartScreenShare, the remote-user variants carry no retCode, only a description.
     */
    public void onUserStartScreenShare(String roomId, String userId, String retDesc) {
    }

    public void onUserStopScreenShare(String roomId, String userId, String retDesc) {
    }

    public void onEnableLocalVideo(boolean enabled, int retCode, String retDesc) {
    }

    public void onMuteAudio(boolean muted, int retCode, String retDesc) {
    }

    public void onSwitchMedia(int mediaType, int retCode, String retDesc) {
    }

    public void onSwitchRendererView(String userId, int retCode, String retDesc) {
    }

    public void onStreamPublished(String streamId, int retCode, String retDesc) {
    }

    public void onStreamUnpublished(String streamId, int retCode, String retDesc) {
    }

    public void onEncoderParams(int codecType, int videoFormat, int frameRate, int bitRate) {
    }

    /**
     * Error and warning codes arrive as bare ints with no description text.
     */
    public void onError(int error) {
    }

    public void onWarning(int warning) {
    }

    /**
     * Height comes before width here; an override that reads them as width, height transposes the
     * size without any error.
     */
    public void onResolutionChanged(String userId, int height, int width) {
    }

    public void onUserJoined(String roomId, String userId, int mediaMode) {
    }

    public void onUserOffline(String roomId, String userId, int reason) {
    }

    public void onUserEnableLocalVideo(String userId, boolean enabled) {
    }

    public void onUserMuteAudio(String userId, boolean muted) {
    }

    public void onUserSwitchMedia(String userId, int mediaType, int mediaMode) {
    }

    /**
     * The stats callbacks take the nested holder types above, one each for local audio, local
     * video, remote audio and remote video.
     */
    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onUserRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onUserRemoteVideoStats(RemoteVideoStats stats) {
    }
}
