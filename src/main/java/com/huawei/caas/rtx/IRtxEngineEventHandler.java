/*
 * Receives engine events through one callback interface: results of room, stream, screen-share,
 * mute, media-switch and subscription operations, remote user changes, errors, warnings and
 * periodic statistics. Implementers must supply every abstract method, while the default methods
 * do nothing unless overridden. These cover local key-version mismatch, bandwidth estimates,
 * preview, scaling, video status, socket changes, UDP packets and traffic counters. The nested
 * stats classes are mutable holders with public fields handed to the matching stats callback. Each
 * toString builds one log line from those fields and passes any user id through
 * HwLogUtil.getMaskedUserId.
 */
package com.huawei.caas.rtx;

import com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo;
import com.huawei.caas.rtx.utils.HwLogUtil;

/**
 * Any new abstract method must be implemented by every implementer, while a default body, as on
 * the no-op callbacks below, keeps existing implementations compiling.
 */
public interface IRtxEngineEventHandler {
    /**
     * Among the room callbacks, only the create result carries a roomToken; delete, join and leave
     * report just result and errorMessage.
     */
    void onCreateRoom(String roomName, String roomId, int result, String roomToken, String errorMessage);

    void onDeleteRoom(String roomName, String roomId, int result, String errorMessage);

    void onJoinRoom(String roomName, String roomId, int result, String errorMessage);

    void onLeaveRoom(String roomName, String roomId, int result, String errorMessage);

    /**
     * Remote membership events are keyed by channelName rather than the roomName and roomId pair
     * that the local room callbacks use.
     */
    void onUserJoined(String channelName, String userId, String nickName, int role);

    void onUserOffline(String channelName, String userId, int reason);

    void onStreamPublished(String streamId, int result, String errorMessage);

    void onStreamUnpublished(String streamId, int result, String errorMessage);

    /**
     * length arrives as its own argument beside pubInfo and the signature does not tie it to
     * pubInfo.length, so a loop over the array should be bounded by both.
     */
    void onUserPublishVideo(String userId, int length, RtxPublishAndSubscribeInfo.VideoPublishInfo[] pubInfo);

    void onUserPublishAudio(String userId, int length, RtxPublishAndSubscribeInfo.AudioPublishInfo[] pubInfo);

    void onAudioSubscribe(String streamId, int result, String errorMessage);

    /**
     * Unlike onAudioSubscribe, the video subscription result also carries an rtxToken string.
     */
    void onVideoSubscribe(String streamId, String rtxToken, int result, String errorMessage);

    void onMediaNegotiationEnd(int mediaType, int isSuccess);

    void onEnableLocalVideo(boolean enable, int result, String errorMessage);

    /**
     * Like onSwitchMedia, this reports no int result, only errorMessage, so success must be judged
     * from that string.
     */
    void onSwitchRendererView(String userId, int destViewType, String errorMessage);

    void onUserEnableLocalVideo(String userId, boolean enable);

    /**
     * An error carries its code together with the cmd it relates to, while onWarning carries only
     * a code.
     */
    void onError(int errCode, int cmd);

    void onWarning(int warningCode);

    void onConnectionStateChanged(int state, int err);

    /**
     * Screen-share start and stop results use the same roomName, roomId, result and errorMessage
     * shape as the room callbacks, while the remote screen-share events below add a streamId.
     */
    void onStartScreenShare(String roomName, String roomId, int result, String errorMessage);

    void onStopScreenShare(String roomName, String roomId, int result, String errorMessage);

    void onUserStartScreenShare(String channelName, String userId, String streamId);

    void onUserStopScreenShare(String channelName, String userId, String streamId);

    /**
     * The local mute outcome includes result and errorMessage, whereas the remote counterpart
     * onUserMuteAudio carries only the user and the new state.
     */
    void onMuteAudio(boolean mute, int result, String errorMessage);

    void onUserMuteAudio(String userId, boolean mute);

    void onUserSwitchMedia(String userId, int fromType, int toType);

    void onSwitchMedia(int fromType, int toType, String errorMessage);

    /**
     * Abstract and therefore mandatory for the per-user mismatch, whereas the local-side
     * counterpart below has a no-op default.
     */
    void onPubKeyVersionNotMatch(final String userId, final int localVersion, final int remoteVersion);

    /**
     * Empty default: implementers override only the notifications they need, and any event routed
     * to a method left as is gets dropped without notice.
     */
    default void onLocalPubKeyVersionNotMatch(final int localVersion, final int remoteVersion) {
        // do nothing
    }

    default void onBandwidthEstimationUpdated(final int bwKBitsPerSec) {
        // do nothing
    }

    default void onStartPreview(int result) {
        // do nothing
    }

    /**
     * Passes the original width and height but only the destination width; no destination height
     * is given.
     */
    default void onUserVideoScaleUpdated(final String userId, final String mStreamId, final int orgWidth,
        final int orgHeight, final int dstWidth) {
        // do nothing
    }

    default void onRemoteVideoStatusUpdated(final String userId,
        final RtxConstants.MpRemoteVideoActionEnum remoteVideoAction) {
        // do nothing
    }

    default void onLocalVideoStatusUpdated(final RtxConstants.MpLocalVideoActionEnum localVideoAction) {
        // do nothing
    }

    default void onMediaSocketChanged(final int[] changedSockets) {
        // do nothing
    }

    default void onRecvUdpPacket(final String userId, final byte[] data) {
        // do nothing
    }

    /**
     * The default discards the TrafficStats object, so no traffic counters are kept unless this is
     * overridden.
     */
    default void onTrafficStats(TrafficStats trafficStats) {
        // do nothing
    }

    // Callback for the connection statistics of a local/remote device.
    void onUserRemoteVideoStats(RemoteVideoStats stats);

    /**
     * The remote user is identified inside RemoteAudioStats.mUserId rather than as a separate
     * argument.
     */
    void onUserRemoteAudioStats(RemoteAudioStats stats);

    /**
     * Local statistics carry no user id; LocalVideoStats is identified only by its mStreamId.
     */
    void onLocalVideoStats(LocalVideoStats stats);

    void onLocalAudioStats(LocalAudioStats stats);

    /**
     * Identifies the changed stream by both userId and streamId, so one user with several streams
     * gets one call per stream.
     */
    void onResolutionChanged(String userId, String streamId, int width, int height);

    /**
     * Unlike the other stats callbacks, encoder parameters arrive as separate ints rather than in
     * a holder object.
     */
    void onEncoderParams(int avgKbps, int curFps, int width, int height);

    void onExtraStats(ExtraStats extraStats);

    /**
     * Mutable holder without validation; unset fields keep Java defaults of 0 and null, so a zero
     * in the log may simply mean the value was never filled in.
     */
    class RemoteVideoStats {
        public String userId;
        public String mStreamId;
        public int width;
        public int height;
        public int recvFramRate;
        public int recvBitRate;
        public int jitter;
        public int delay;
        public int videoLossRate;
        public int decOverTimeCnt;
        public int decOverTime;
        public int decCodecType;
        public int jBCurrentDepth;
        public int decbps;
        public int decErrorCnt;
        public int meanDecodeDelay;
        public int recvCodecType;
        public int tmmbr;
        public int recoveryFrameByLtr;
        public int redundanceUtilization;
        public int redundanceRate;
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
        /**
         * The only floating-point field here; toString prints it right after videoLossRate rather
         * than in declaration order.
         */
        public float sVMosScore;

        @Override
        public String toString() {
            // userId goes through HwLogUtil.getMaskedUserId before it is appended, while mStreamId
            // is appended as is.
            StringBuffer logStringBuilder = new StringBuffer();
            // Produces one line such as "RemoteVideoStats: userId = <masked>, mStreamId = s1,
            // width = 1280, height = 720, ..." with ", " between each name = value pair.
            logStringBuilder.append("RemoteVideoStats: ")
                    .append("userId = " + HwLogUtil.getMaskedUserId(userId));
            logStringBuilder.append(", mStreamId = " + mStreamId);
            logStringBuilder.append(", width = " + width).append(", height = " + height)
                    .append(", recvFramRate = " + recvFramRate).append(", recvBitRate = " + recvBitRate)
                    .append(", jitter = " + jitter).append(", delay = " + delay)
                    .append(", videoLossRate = " + videoLossRate).append(", sVMosScore = " + sVMosScore)
                    .append(", decOverTimeCnt = " + decOverTimeCnt).append(", decOverTime = " + decOverTime)
                    .append(", decCodecType = " + decCodecType).append(", jBCurrentDepth = " + jBCurrentDepth)
                    .append(", decbps = " + decbps).append(", decErrorCnt = " + decErrorCnt)
                    .append(", meanDecodeDelay = " + meanDecodeDelay).append(", recvCodecType = " + recvCodecType)
                    .append(", tmmbr = " + tmmbr).append(", recoveryFrameByLtr = " + recoveryFrameByLtr)
                    .append(", redundanceUtilization = " + redundanceUtilization)
                    .append(", redundanceRate = " + redundanceRate)
                    .append(", uplinkNotRecvData = " + uplinkNotRecvData)
                    .append(", uplinkLossRate = " + uplinkLossRate).append(", uplinkJitter = " + uplinkJitter)
                    .append(", downlinkNotRecvData = " + downlinkNotRecvData)
                    .append(", downlinkLossRate = " + downlinkLossRate)
                    .append(", downlinkJitter = " + downlinkJitter).append(", uplinkRssi = " + uplinkRssi)
                    .append(", downlinkRssi = " + downlinkRssi).append(", suggestShift = " + suggestShift)
                    .append(", isSenderStat = " + isSenderStat);
            return logStringBuilder.toString();
        }
    }

    /**
     * Audio counterpart of RemoteVideoStats; its user id field is named mUserId, not userId.
     */
    class RemoteAudioStats {
        public String mUserId;
        public int jitter;
        public int delay;
        public int audioLossRate;
        public int recvBitRate;
        public int RtpLoss;
        public int RtpLoss10Cnt;
        public int recvBufLength;
        public int redudancyDepth;
        public int totalLoss;
        public int recvMeanSpeechLevel;
        public int recvMeanNoiseLevel;
        public int downMeanSpeechLevel;
        public int downMeanNoiseLevel;
        public int packetsReceived;
        public int plcCount;
        public float mos;

        @Override
        public String toString() {
            StringBuffer logStringBuilder = new StringBuffer();
            // Only mUserId is masked; mos is printed first after it, ahead of the int fields, and
            // every other value is numeric and printed directly.
            logStringBuilder.append("RemoteAudioStats: ").append("mUserId = " + HwLogUtil.getMaskedUserId(mUserId))
                    .append(", mos = " + mos).append(", jitter = " + jitter).append(", delay = " + delay)
                    .append(", audioLossRate = " + audioLossRate).append(", recvBitRate = " + recvBitRate)
                    .append(", RtpLoss = " + RtpLoss).append(", RtpLoss10Cnt = " + RtpLoss10Cnt)
                    .append(", recvBufLength = " + recvBufLength).append(", redudancyDepth = " + redudancyDepth)
                    .append(", totalLoss = " + totalLoss).append(", recvMeanSpeechLevel = " + recvMeanSpeechLevel)
                    .append(", recvMeanNoiseLevel = " + recvMeanNoiseLevel)
                    .append(", downMeanSpeechLevel = " + downMeanSpeechLevel)
                    .append(", downMeanNoiseLevel = " + downMeanNoiseLevel)
                    .append(", packetsReceived = " + packetsReceived).append(", plcCount = " + plcCount);
            return logStringBuilder.toString();
        }
    }

    /**
     * Has no user id field; local video stats identify only the stream.
     */
    class LocalVideoStats {
        public String mStreamId;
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

        @Override
        public String toString() {
            StringBuffer logStringBuilder = new StringBuffer();
            // Uses "name: value" separators instead of the " = " used by the other stats classes,
            // so a log parser has to handle both forms; a null mStreamId is appended as the text
            // null.
            logStringBuilder.append("LocalVideoStats: ").append("mStreamId: ").append(mStreamId);
            logStringBuilder.append(", width: " + this.width).append(", height: " + this.height)
                    .append(", sendFramRate: " + sendFramRate).append(", encBitRate: " + encBitRate)
                    .append(", sendBitRate: " + sendBitRate).append(", jitter: " + jitter)
                    .append(", delay: " + delay).append(", videoLossRate: " + videoLossRate)
                    .append(", encCodecType: " + encCodecType).append(", outCapFrames: " + outCapFrames)
                    .append(", capOvertimeCnt: " + capOvertimeCnt)
                    .append(", meanEncodeDelay: " + meanEncodeDelay).append(", sendCodecType: " + sendCodecType)
                    .append(", nackBytesRate: " + nackBytesRate).append(", redBytesRatio: " + redBytesRatio);
            return logStringBuilder.toString();
        }

    }

    /**
     * Has neither a user id nor a stream id, so a logged line cannot be tied to a particular
     * stream from this object alone.
     */
    class LocalAudioStats {
        public int jitter;
        public int delay;
        public int audioLossRate;
        public int encBitRate;
        public int sendBitRate;
        public int upMeanSpeechLevel;
        public int upMeanNoiseLevel;
        public int sendMeanSpeechLevel;
        public int sendMeanNoiseLevel;
        public int packetsSent;
        public float mos;

        @Override
        public String toString() {
            StringBuffer logStringBuilder = new StringBuffer();
            // mos leads the line, for example "LocalAudioStats: mos = 4.2, jitter = 10, delay =
            // 80, ...".
            logStringBuilder.append("LocalAudioStats: ").append("mos = " + mos).append(", jitter = " + jitter)
                    .append(", delay = " + delay).append(", audioLossRate = " + audioLossRate)
                    .append(", encBitRate = " + encBitRate).append(", sendBitRate = " + sendBitRate)
                    .append(", upMeanSpeechLevel = " + upMeanSpeechLevel)
                    .append(", upMeanNoiseLevel = " + upMeanNoiseLevel)
                    .append(", sendMeanSpeechLevel = " + sendMeanSpeechLevel)
                    .append(", sendMeanNoiseLevel = " + sendMeanNoiseLevel)
                    .append(", packetsSent = " + packetsSent);
            return logStringBuilder.toString();
        }
    }

    /**
     * dupAudioEnable is the only boolean field among all the stats classes here; every other field
     * is numeric or a String.
     */
    class ExtraStats {
        public int channel;
        public int wifiState;
        public int wifiRssi;
        public int cellularState;
        public int cellularRsrp;
        public boolean dupAudioEnable;

        @Override
        public String toString() {
            StringBuffer logStringBuilder = new StringBuffer();
            // Example output: "ExtraStats: channel = 0, wifiState = 1, wifiRssi = -60,
            // cellularState = 0, cellularRsrp = 0, dupAudioEnable = false".
            logStringBuilder.append("ExtraStats: ").append("channel = " + channel)
                    .append(", wifiState = " + wifiState).append(", wifiRssi = " + wifiRssi)
                    .append(", cellularState = " + cellularState).append(", cellularRsrp = " + cellularRsrp)
                    .append(", dupAudioEnable = " + dupAudioEnable);
            return logStringBuilder.toString();
        }
    }

    /**
     * Byte counters are long, so totals above Integer.MAX_VALUE (2147483647) do not wrap as an int
     * would. They are split by direction, media kind and path (Rtn or P2p), and only the Rtn path
     * has command-byte counters.
     */
    class TrafficStats {
        public String roomName;
        public String localUserId;
        public int rtnType;
        public long sendVideoBytesByRtn;
        public long sendAudioBytesByRtn;
        public long sendCmdBytesByRtn;
        public long receiveCmdBytesByRtn;
        public long receiveVideoBytesByRtn;
        public long receiveAudioBytesByRtn;
        public long sendVideoBytesByP2p;
        public long sendAudioBytesByP2p;
        public long receiveVideoBytesByP2p;
        public long receiveAudioBytesByP2p;

        @Override
        public String toString() {
            StringBuffer logStringBuilder = new StringBuffer();
            // roomName is logged unmasked while localUserId is masked, matching how the other
            // stats classes treat user ids.
            logStringBuilder.append("TrafficStats: ").append("roomName = " + roomName);
            logStringBuilder.append(", localUserId = " + HwLogUtil.getMaskedUserId(localUserId));
            logStringBuilder.append(", rtnType = " + rtnType)
                    .append(", sendVideoBytesByRtn = " + sendVideoBytesByRtn)
                    .append(", sendAudioBytesByRtn = " + sendAudioBytesByRtn)
                    .append(", sendCmdBytesByRtn = " + sendCmdBytesByRtn)
                    .append(", receiveCmdBytesByRtn = " + receiveCmdBytesByRtn)
                    .append(", receiveVideoBytesByRtn = " + receiveVideoBytesByRtn)
                    .append(", receiveAudioBytesByRtn = " + receiveAudioBytesByRtn)
                    .append(", sendVideoBytesByP2p = " + sendVideoBytesByP2p)
                    .append(", sendAudioBytesByP2p = " + sendAudioBytesByP2p)
                    .append(", receiveVideoBytesByP2p = " + receiveVideoBytesByP2p)
                    .append(", receiveAudioBytesByP2p = " + receiveAudioBytesByP2p);
            return logStringBuilder.toString();
        }
    }
}
