/*
 * Bridges the IRtxEngine room and media API onto the native UspHiRtx layer. Outgoing calls become
 * UspMessage requests with a numeric id and numbered fields, or UspCfg key writes. Native replies
 * and events come back through onRecvMsg and are unpacked field by field into
 * IRtxEngineEventHandler callbacks. One process-wide instance is built by create and cleared by
 * destroy, and every message goes to the native object id in mObjId, which is allocated on demand
 * if missing. Joining fixes channel name, type and user-id counts first, then sends
 * caller-supplied tokens or asks the feedback container for them and sends from its callback.
 * Shared flags (audio and video enabled, negotiation finished, mute state) gate later calls, and
 * resetLastRoomParas clears the room-bound part on failure, leave and delete.
 */
package com.huawei.caas.rtx.rtx;

import android.content.Context;
import android.content.IntentFilter;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.view.Surface;

import com.huawei.AudioDeviceAndroid;
import com.huawei.caas.optnet.RtxNetworkInfo;
import com.huawei.caas.rtx.IRtxEngine;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.rtx.IRtxFeedbackContainer;
import com.huawei.caas.rtx.RtxConstants;
import com.huawei.caas.rtx.model.RtxAudioSrtpKey;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo;
import com.huawei.caas.rtx.model.RtxUserInfo;
import com.huawei.caas.rtx.model.RtxVideoEncoderInfo;
import com.huawei.caas.rtx.model.RtxVideoFrame;
import com.huawei.caas.rtx.model.RtxVideoSrtpKey;
import com.huawei.caas.rtx.model.RtxVolumeInfo;
import com.huawei.caas.rtx.utils.GRSUtil;
import com.huawei.caas.rtx.utils.HwLogUtil;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiRtx;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;
import com.huawei.usp.VolumeInfo;
import com.huawei.uspos.android.UspHmeAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the engine API and UspSysCb, so the object that sends requests is also the one
 * registered in the constructor to receive native messages through onRecvMsg.
 */
public class RtxEngineImpl implements IRtxEngine, UspSysCb {
    /**
     * Size cap in bytes checked by sendUdpPacket: 1024 bytes passes, 1025 is refused with 1.
     */
    public static final int UDP_PACKET_MAX_LENGTH_LIMIT = 1024;
    public static final boolean IS_RTX_INITIALIZE_AUDIO = false;
    /**
     * Boolean encoding in message fields; getBool treats only 1 as true, so a field value of 2
     * reads as false.
     */
    public static final int VAL_FALSE = 0;
    public static final int VAL_TRUE = 1;
    /**
     * User-id counts per link; getMajorUserCount returns the multi-side count 2 only for room type
     * 1 and the both-side count 1 for any other type.
     */
    public static final int USER_COUNT_FOR_BOTHSIDE = 1;
    public static final int USER_COUNT_FOR_MULTISIDE = 2;
    /**
     * Zero means no native object is allocated; createMsg allocates one when it sees this value,
     * and destroy restores it after freeing.
     */
    public static final int INVALID_UOBJ_ID = 0;
    /**
     * Config group passed to every UspCfg that createCfg builds.
     */
    public static final int JUCFG_HIRTX = 84;
    public static final String LOG_TAG = "RtxEngineImpl";
    /**
     * Singleton written by create and cleared by destroy, both under the class lock.
     */
    public static RtxEngineImpl sRtxEngineImpl;
    public IRtxFeedbackContainer mRtxFeedbackContainer;
    public IRtxEngineEventHandler mHandler;
    /**
     * Native object id that every outgoing UspMessage targets; it stays 0 if UspHiRtx.init fails
     * in the constructor, until createMsg allocates one.
     */
    public int mObjId = INVALID_UOBJ_ID;
    /**
     * Channel of the current join; null while no room is active, which makes a late token callback
     * drop its result instead of sending.
     */
    public String mChannelName;
    public int mChannelType;
    /**
     * Total rtn user ids for the current room (major plus minor), fixed by setRoomParas; token and
     * id lists must have exactly this many entries.
     */
    public int mRtnUserCount;
    public int mRtnMinorUserCount;
    public int mRtxType;
    /**
     * Network options read by setRoomParas and by the two-argument getRtxExtraInfo, so they affect
     * user counts only if set before joinRoom.
     */
    public boolean mIsEnableDupAudio = false;
    public boolean mIsAutoSwitchLink = false;
    /**
     * Set by enableAudio and cleared by disableAudio; updateAudioPublish returns 1 while it is
     * false.
     */
    public boolean mIsEnableAudio = false;
    public boolean mIsEnableVideo = false;
    /**
     * Set by onMediaNegotiationEnd when the negotiated video codec type is nonzero;
     * updateVideoPublish refuses until then.
     */
    public boolean mIsNegotiationFinish = false;
    /**
     * Last confirmed local mute state from onMuteAudio; while true, local audio stats are not
     * reported.
     */
    public boolean mIsLocalMute = false;
    /**
     * Remote mute per user id, filled by onUserMuteAudio and cleared by resetLastRoomParas; a user
     * with no entry counts as unmuted.
     */
    public Map<String, Boolean> mIsRemoteMute = new HashMap<>();
    public AudioDeviceAndroid mAudioDeviceAndroid;
    public Context mContext;

    public RtxEngineImpl(Context context, String appId, IRtxEngineEventHandler handler,
                          IRtxFeedbackContainer feedbackContainer, int rtxType) {
        HwLogUtil.i(LOG_TAG, "RtxEngineImpl, instance.");
        this.mRtxType = rtxType;
        mContext = context;
        mHandler = handler;
        mRtxFeedbackContainer = feedbackContainer;

        // If native init fails, the callback is not registered, no object is allocated and appId
        // is not stored, leaving mObjId at 0; create still returns this instance.
        if (UspHiRtx.init() != 0) {
            HwLogUtil.e(LOG_TAG, "UspHiRtx initial fail.");
            return;
        }

        // Registers this object under the container's solution id so native messages reach
        // onRecvMsg; destroy unregisters the same id.
        UspHiRtx.setCallback(mRtxFeedbackContainer.getSolutionId(), this);
        mObjId = UspHiRtx.objAlloc(mRtxFeedbackContainer.getInitialInstanceId(), INVALID_UOBJ_ID);
        // appId goes into config key 4 before message 0 is sent on the newly allocated object.
        createCfg().setString(4, appId);
        createMsg(0).send();
    }

    /**
     * This creates the Rtx engine.
     */
    public static IRtxEngine create(Context context, String appId, IRtxEngineEventHandler handler,
                                    IRtxFeedbackContainer container, int rtxType) {
        // Any null argument returns null without touching the singleton, so an existing instance
        // is kept.
        if (context == null || appId == null || handler == null || container == null) {
            HwLogUtil.e(LOG_TAG, "RtxEngineImpl create, illegal args, leave.");
            return null;
        }

        // Only the first call constructs the engine. Later calls return the existing instance and
        // do not apply their context, appId, handler, container or rtxType to it.
        synchronized (RtxEngineImpl.class) {
            if (sRtxEngineImpl == null) {
                sRtxEngineImpl = new RtxEngineImpl(context, appId, handler, container, rtxType);
            }
        }

        // For rtxType 4096, GRSUtil is set up with a fresh config on every call, including calls
        // that reuse an existing instance. An IOException is only logged, and the engine is still
        // returned.
        if (rtxType == 4096) {
            try {
                GRSUtil.init(context, sRtxEngineImpl.createCfg());
            } catch (IOException e) {
                HwLogUtil.e(LOG_TAG, "GRSUtil initial fail.");
            }
        }

        return sRtxEngineImpl;
    }

    /**
     * This gets the max num of user ID in main link.
     */
    public static int getMajorUserCount(int roomType) {
        // For example, room type 1 gives 2 user ids on the main link, while types 0 or 4 give 1.
        return (roomType == 1) ? USER_COUNT_FOR_MULTISIDE : USER_COUNT_FOR_BOTHSIDE;
    }

    /**
     * This gets the max num of user ID in sub link.
     */
    public static int getMinorUserCount(int roomType, boolean enableDupAudio, boolean autoSwitchLink) {
        // autoSwitchLink takes precedence over dup audio. Room type 1 with auto switch gives 2.
        // Dup audio alone gives 1 for any room type. Neither flag gives 0, so no minor link.
        if (autoSwitchLink) {
            return getMajorUserCount(roomType);
        } else if (enableDupAudio) {
            return USER_COUNT_FOR_BOTHSIDE;
        }
        return 0;
    }

    private UspCfg createCfg() {
        // Builds a new UspCfg on each call, bound to the container's instance id and the config
        // group; setters on it write native config, and this class keeps no copy of the values.
        return new UspCfg(mRtxFeedbackContainer.getInitialInstanceId(), JUCFG_HIRTX);
    }

    private UspMessage createMsg(int msgId) {
        int aiPort = mRtxFeedbackContainer.getInitialInstanceId();
        // Allocates the native object on demand, which covers the case where the constructor
        // returned before allocation.
        if (mObjId == INVALID_UOBJ_ID) {
            mObjId = UspHiRtx.objAlloc(aiPort, INVALID_UOBJ_ID);
        }

        // The message is addressed to the instance id and mObjId. Callers add fields and call
        // send, whose nonzero result most public methods return to their caller.
        return new UspMessage(aiPort, 168, 0, mObjId, msgId);
    }

    /**
     * Any exception from UspHmeAudio.initial is logged and swallowed, so this always returns 0 and
     * enableAudio goes on.
     */
    private int enableRtcAudio() {
        HwLogUtil.i(LOG_TAG, "enableRtcAudio");
        try {
            UspHmeAudio.initial(mContext);
        } catch (Exception e) {
            HwLogUtil.i(LOG_TAG, "enableAudio, exception.");
        }
        return 0;
    }

    private int enableRtxAudio() {
        HwLogUtil.i(LOG_TAG, "enableRtxAudio");
        UspSys.loadLibrary("HME-Audio");
        AudioDeviceAndroid.SetContext(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.SCO_AUDIO_STATE_CHANGED");
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        mAudioDeviceAndroid = new AudioDeviceAndroid();
        mContext.registerReceiver(mAudioDeviceAndroid.broadcastReceiver, filter);
        return 0;
    }

    /**
     * Continuation of a token-less join: the join message built in joinRoom is captured here and
     * only completed and sent once the container returns tokens.
     */
    private IRtxFeedbackContainer.IGetRtxTokenCallback getRtxTokenCallback(final RtxUserInfo userInfo,
                                                     final String channelName,
                                                     final UspMessage message) {
        return new IRtxFeedbackContainer.IGetRtxTokenCallback() {
            @Override
            public void onRequestFailure(int errorCode, String reason) {
                HwLogUtil.e(LOG_TAG, "Failed to request, reason: " + errorCode);
                // mChannelName is nulled by resetLastRoomParas on leave, delete or failure, and
                // replaced by a later join. A failure for a channel that is no longer current is
                // therefore only logged, not reported.
                if (mChannelName != null && mChannelName.equals(channelName)) {
                    resetLastRoomParas();
                    mHandler.onJoinRoom(channelName, userInfo.getUserId(),
                                        1, "Failed to request.");
                } else {
                    HwLogUtil.i(LOG_TAG, "joinRoomWithoutToken already leave/delete room when rtx token return");
                }
            }

            @Override
            public void onRequestSuccess(String appId, List<String> userIds, List<String> tokens) {
                HwLogUtil.i(LOG_TAG, "getRtxToken - sucess");
                // A success for a channel that is no longer current is dropped, so the captured
                // message is never sent for a room that was left.
                if (mChannelName == null || !mChannelName.equals(channelName)) {
                    HwLogUtil.i(LOG_TAG, "joinRoomWithoutToken already leave/delete room when rtx token return");
                    return;
                }
                // Needs one token per rtn user id; for example, with mRtnUserCount 3, exactly 3
                // tokens. Any other count, or a null appId or list, fails the join and resets room
                // state.
                if (appId == null || userIds == null || tokens == null || tokens.size() != mRtnUserCount) {
                    HwLogUtil.e(LOG_TAG, "The response is invalid.");
                    resetLastRoomParas();
                    mHandler.onJoinRoom(channelName, userInfo.getUserId(),
                                        1, "The response is invalid.");
                    return;
                }
                // Tags 38 and 3 are indexed in parallel, so entry i pairs user id i with token i
                // in the order the container returned them.
                message.addString(2, appId);
                for (int i = 0; i < mRtnUserCount; i++) {
                    message.addString(38, i, userIds.get(i));
                    message.addString(3, i, tokens.get(i));
                }
                // A send failure is reported as join result 1 with reset room state, the same as
                // the synchronous path in joinRoom.
                if (message.send() != 0) {
                    HwLogUtil.e(LOG_TAG, "Failed to send message.");
                    resetLastRoomParas();
                    mHandler.onJoinRoom(channelName, userInfo.getUserId(),
                                        1, "Failed to send message.");
                }
            }
        };
    }

    /**
     * A return of 0 only means the token request was handed to the container; the join outcome
     * then arrives through the callback. A nonzero return makes joinRoom report failure and reset.
     */
    private int joinRoomWithoutToken(final RtxUserInfo userInfo,
                                     final String channelName,
                                     final int channelType,
                                     final UspMessage message,
                                     RtxExtraInfo extraInfo) {
        // Without caller info, salt and rtn ids are derived from the current network flags, which
        // match the counts setRoomParas just stored.
        if (extraInfo == null) {
            extraInfo = getRtxExtraInfo(userInfo.getUserId(), channelType);
        }
        // Needs a valid salt and exactly mRtnUserCount rtn ids; a null result from getRtxExtraInfo
        // (empty user id or a bad native string) fails here too.
        if (extraInfo == null || !extraInfo.isSaltValid() || !extraInfo.isUserSizeValid(mRtnUserCount)) {
            HwLogUtil.e(LOG_TAG, "joinRoomWithoutToken Failed." + extraInfo);
            return 1;
        }

        HwLogUtil.i(LOG_TAG, "joinRoomWithoutToken " + channelName + " type: " + channelType);
        // The salt is added to tag 40 now, so the message already carries it when the token
        // callback fills in ids and tokens and sends.
        message.addString(40, extraInfo.getSalt());

        if (mRtxType == 16 && !TextUtils.isEmpty("")) {
            for (int i = 0; i < mRtnUserCount; i++) {
                message.addString(38, i, extraInfo.getRtnUserIdList().get(i));
                message.addString(3, i, "");
            }
            if (message.send() != 0) {
                HwLogUtil.e(LOG_TAG, "Failed to send message.");
                return 1;
            }
            return 0;
        }

        // The request names the channel, its type, the rtn ids the tokens must match, the engine
        // type and value type 2, and carries the callback that finishes the join.
        IRtxFeedbackContainer.RtxTokenFeedbackEntity entity = new IRtxFeedbackContainer.RtxTokenFeedbackEntity();
        entity.setChannelName(channelName);
        entity.setChannelType(channelType);
        entity.setUserIds(extraInfo.getRtnUserIdList());
        entity.setRtxType(mRtxType);
        entity.setValueType(2);
        entity.setCallback(getRtxTokenCallback(userInfo, channelName, message));
        // The container's return code is passed straight back; a nonzero code makes joinRoom
        // report and reset, even though the callback was already attached.
        int ret = mRtxFeedbackContainer.getRtxToken(entity);
        if (ret != 0) {
            HwLogUtil.e(LOG_TAG, "Failed to get rtx token.");
        }
        return ret;
    }

    /**
     * After a config key is written, sends message 1063 with that key id in tag 64;
     * enableCacheVoiceStrength uses it for key 1002.
     */
    private int notifyNaiveCfgChanged(int naiveCfgId) {
        UspMessage msg = createMsg(1063);
        msg.addUint(64, naiveCfgId);
        return msg.send();
    }

    /**
     * Packs every entry into one message as an indexed group: user id in tag 4, subscribe flag in
     * tag 305 as 1 or 0, stream id in tag 307.
     */
    private int sendSubscribeAudioRequest(RtxPublishAndSubscribeInfo.SubscribeInfo[] infoList) {
        final UspMessage msg = createMsg(3002);
        for (int i = 0; i < infoList.length; i++) {
            HwLogUtil.i(LOG_TAG, "updateAudioSubscribe - " + infoList[i]);
            msg.addString(4, i, infoList[i].getUserId());
            msg.addUint(305, i, getInt(infoList[i].isSubscribe()));
            msg.addString(307, i, infoList[i].getStreamId());
        }
        return msg.send();
    }

    /**
     * Reply handlers here read the result code from tag 0 and its text from tag 1; user id (tag 4)
     * and channel name (tag 5) use the same tags that joinRoom and createRoom write.
     */
    private void onAudioSubscribe(final UspMessage message) {
        String userId = message.getString(4);
        int result = message.getUint(0, 0);
        String description = message.getString(1);
        mHandler.onAudioSubscribe(userId, result, description);
    }

    private void onCreateRoom(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        int result = message.getUint(0, 0);
        String description = message.getString(1);
        // The channel name from tag 5 is passed both as the channel argument and as the last
        // argument.
        mHandler.onCreateRoom(channelName, userId, result, description, channelName);
    }

    private void onDeleteRoom(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        int result = message.getUint(0, 0);
        String description = message.getString(1);
        mHandler.onDeleteRoom(channelName, userId, result, description);
    }

    private void onEnableLocalVideo(UspMessage message) {
        // Only a value of exactly 1 in tag 33 is taken as enabled.
        boolean enableVideo = (message.getUint(33, 0) == VAL_TRUE);
        int errCode = message.getUint(0, 0);
        String errDesc = message.getString(1);
        mHandler.onEnableLocalVideo(enableVideo, errCode, errDesc);
    }

    private void onEncoderParams(UspMessage message) {
        // Tag 222 is also read as the decoder codec type in onRemoteVideoStats, and tag 205 as the
        // local send bit rate in onLocalVideoStats.
        int codecType = message.getUint(222, 0);
        int videoFormat = message.getUint(8, 0);
        int videoFrameRate = message.getUint(28, 0);
        int videoBitRate = message.getUint(205, 0);
        mHandler.onEncoderParams(codecType, videoFormat, videoFrameRate, videoBitRate);
        HwLogUtil.d(LOG_TAG, "onEncoderParams, codecType: " + codecType + " videoFmt: " + videoFormat
                + " frameRate: " + videoFrameRate + " bitRate: " + videoBitRate);
    }

    private void onError(UspMessage message) {
        int errorCode = message.getUint(25, 0);
        // The current engine type goes along with the error code, so it reflects any earlier
        // updateEngineType call.
        mHandler.onError(errorCode, mRtxType);
    }

    private void onExtraStats() {
        // Always reports null; onRecvMsg calls this just before the local audio stats for the same
        // message.
        mHandler.onExtraStats(null);
    }

    private void onJoinRoom(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        int result = message.getUint(0, 0);
        String description = message.getString(1);
        mHandler.onJoinRoom(channelName, userId, result, description);
    }

    private void onTrafficStats(UspMessage message) {
        HwLogUtil.i(LOG_TAG, "onTrafficStats: enter");
        // Each byte counter uses getUllong with default 0, so a counter missing from the message
        // shows as 0, not as an error.
        IRtxEngineEventHandler.TrafficStats stats = new IRtxEngineEventHandler.TrafficStats();
        stats.roomName = message.getString(5);
        stats.localUserId = message.getString(4);
        stats.rtnType = message.getUint(6, 0);
        stats.sendVideoBytesByRtn = message.getUllong(232, 0L);
        stats.sendAudioBytesByRtn = message.getUllong(121, 0L);
        stats.sendCmdBytesByRtn = message.getUllong(45, 0L);
        stats.receiveCmdBytesByRtn = message.getUllong(44, 0L);
        stats.receiveVideoBytesByRtn = message.getUllong(233, 0L);
        stats.receiveAudioBytesByRtn = message.getUllong(122, 0L);
        stats.sendVideoBytesByP2p = message.getUllong(234, 0L);
        stats.sendAudioBytesByP2p = message.getUllong(123, 0L);
        stats.receiveVideoBytesByP2p = message.getUllong(235, 0L);
        stats.receiveAudioBytesByP2p = message.getUllong(124, 0L);
        HwLogUtil.d(LOG_TAG, "onTrafficStats: " + stats);
        mHandler.onTrafficStats(stats);
    }

    private void onLeaveRoom(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        int result = message.getUint(0, 0);
        String description = message.getString(1);
        mHandler.onLeaveRoom(channelName, userId, result, description);
        // The native global reference is released only after the handler has returned from
        // onLeaveRoom.
        UspHiRtx.deleteGlobalRef();
    }

    private void onLocalAudioStats(final UspMessage message) {
        // While the last confirmed local mute is on, the whole report is dropped, not sent with
        // zeroes.
        if (mIsLocalMute) {
            return;
        }
        IRtxEngineEventHandler.LocalAudioStats stats = new IRtxEngineEventHandler.LocalAudioStats();
        // MOS is sent as hundredths; a raw value of 412 becomes 4.12f. Multiplying by 1.0f first
        // forces float division, where plain integer division would give 4.
        stats.mos = message.getUint(101, 0) * 1.0f / 100;
        stats.jitter = message.getUint(102, 0);
        stats.delay = message.getUint(103, 0);
        stats.audioLossRate = message.getUint(104, 0);
        stats.encBitRate = message.getUint(105, 0);
        stats.sendBitRate = message.getUint(106, 0);
        stats.upMeanSpeechLevel = message.getUint(113, 0);
        stats.upMeanNoiseLevel = message.getUint(114, 0);
        stats.sendMeanSpeechLevel = message.getUint(115, 0);
        stats.sendMeanNoiseLevel = message.getUint(116, 0);
        stats.packetsSent = message.getUint(128, 0);
        mHandler.onLocalAudioStats(stats);
    }

    private void onLocalPubKeyVersionNotMatch(final UspMessage message) {
        HwLogUtil.i(LOG_TAG, "onLocalPubKeyVersionNotMatch, enter.");
        int errCode = message.getUint(47, 0);
        int version = message.getUint(48, 0);
        mHandler.onLocalPubKeyVersionNotMatch(version, errCode);
    }

    private void onLocalVideoStats(final UspMessage message) {
        IRtxEngineEventHandler.LocalVideoStats stats = new IRtxEngineEventHandler.LocalVideoStats();
        stats.mStreamId = message.getString(307);
        stats.width = message.getUint(201, 0);
        stats.height = message.getUint(202, 0);
        stats.sendFramRate = message.getUint(203, 0);
        stats.encBitRate = message.getUint(204, 0);
        stats.sendBitRate = message.getUint(205, 0);
        stats.jitter = message.getUint(206, 0);
        stats.delay = message.getUint(207, 0);
        stats.videoLossRate = message.getUint(208, 0);
        stats.encCodecType = message.getUint(209, 0);
        stats.outCapFrames = message.getUint(210, 0);
        stats.capOvertimeCnt = message.getUint(211, 0);
        stats.meanEncodeDelay = message.getUint(212, 0);
        stats.sendCodecType = message.getUint(213, 0);
        stats.nackBytesRate = message.getUint(214, 0);
        stats.redBytesRatio = message.getUint(215, 0);
        mHandler.onLocalVideoStats(stats);
    }

    private void onLocalVideoStatusChanged(UspMessage message) {
        // The action code in tag 0 is mapped through MpLocalVideoActionEnum.getInstance, and the
        // handler gets whatever that returns.
        RtxConstants.MpLocalVideoActionEnum actionEnum =
                RtxConstants.MpLocalVideoActionEnum.getInstance(message.getUint(0, 0));
        HwLogUtil.d(LOG_TAG, "onLocalVideoStatusChanged, action: [" + actionEnum + "]");
        mHandler.onLocalVideoStatusUpdated(actionEnum);
    }

    private void onMediaNegotiationEnd(UspMessage message) {
        int videoCodecType = message.getUint(30, 0);
        int videoStreamCount = message.getUint(37, 0);
        // A later negotiation end with codec type 0 clears the flag again, which blocks
        // updateVideoPublish once more.
        mIsNegotiationFinish = videoCodecType != 0;
        mHandler.onMediaNegotiationEnd(videoCodecType, videoStreamCount);
        HwLogUtil.i(LOG_TAG, "onMediaNegotiationEnd, videoCodecType: " + videoCodecType
                + ", videoStreamCount: " + videoStreamCount);
    }

    private void onMediaSocketChanged(UspMessage message) {
        // A socket value of 0 becomes an empty array, so the handler sees no sockets. Otherwise it
        // gets a one-element array, for example {57} for socket 57.
        int[] socketFd = (message.getUint(46, 0) == 0) ?
                new int[]{} : new int[]{message.getUint(46, 0)};
        HwLogUtil.d(LOG_TAG, "onMediaSocketChanged, socketFd: " + message.getUint(46, 0));
        mHandler.onMediaSocketChanged(socketFd);
    }

    private void onMuteAudio(UspMessage message) {
        boolean mute = (message.getUint(34, 0) == VAL_TRUE);
        int errCode = message.getUint(0, 0);
        String errDesc = message.getString(1);
        // The mute state is stored before the handler runs, so stats suppression follows the state
        // the native side confirmed, not the one requested in muteLocalAudioStream.
        mIsLocalMute = mute;
        mHandler.onMuteAudio(mute, errCode, errDesc);
    }

    private void onPubKeyVersionNotMatch(final UspMessage message) {
        HwLogUtil.i(LOG_TAG, "onPubKeyVersionNotMatch, enter.");
        String userId = message.getString(4);
        int errCode = message.getUint(47, 0);
        int pubKeyVersion = message.getUint(48, 0);
        mHandler.onPubKeyVersionNotMatch(userId, errCode, pubKeyVersion);
    }

    private void onRecvUdpPacket(final UspMessage message) {
        String userId = message.getString(4);
        // The payload may be null when tag 65 is absent; the log then shows size 0 and the handler
        // still gets null.
        byte[] data = message.getByteArray(65);
        HwLogUtil.d(LOG_TAG, "onRecvUdpPacket, from userId: " + HwLogUtil.getMaskedUserId(userId)
                + " , data size: " + (data == null ? 0 : data.length));
        mHandler.onRecvUdpPacket(userId, data);
    }

    private void onRemoteAudioStats(final UspMessage message) {
        IRtxEngineEventHandler.RemoteAudioStats stats = new IRtxEngineEventHandler.RemoteAudioStats();
        stats.mUserId = message.getString(4);
        // Stats are sent only if this user's last reported mute was false or never reported. For a
        // muted user, no callback happens at all.
        if (!mIsRemoteMute.containsKey(stats.mUserId) || !mIsRemoteMute.get(stats.mUserId)) {
            stats.mos = message.getUint(101, 0) * 1.0f / 100;
            stats.jitter = message.getUint(102, 0);
            stats.delay = message.getUint(103, 0);
            stats.audioLossRate = message.getUint(104, 0);
            stats.recvBitRate = message.getUint(107, 0);
            stats.RtpLoss = message.getUint(108, 0);
            stats.RtpLoss10Cnt = message.getUint(109, 0);
            stats.recvBufLength = message.getUint(110, 0);
            stats.redudancyDepth = message.getUint(111, 0);
            stats.totalLoss = message.getUint(112, 0);
            stats.recvMeanSpeechLevel = message.getUint(117, 0);
            stats.recvMeanNoiseLevel = message.getUint(118, 0);
            stats.downMeanSpeechLevel = message.getUint(119, 0);
            stats.downMeanNoiseLevel = message.getUint(120, 0);
            stats.packetsReceived = message.getUint(126, 0);
            stats.plcCount = message.getUint(127, 0);
            mHandler.onUserRemoteAudioStats(stats);
        }
    }

    private void onRemoteVideoStats(UspMessage message) {
        IRtxEngineEventHandler.RemoteVideoStats stats = new IRtxEngineEventHandler.RemoteVideoStats();
        stats.userId = message.getString(4);
        stats.mStreamId = message.getString(307);
        stats.width = message.getUint(201, 0);
        stats.height = message.getUint(202, 0);
        stats.recvFramRate = message.getUint(217, 0);
        stats.recvBitRate = message.getUint(218, 0);
        stats.jitter = message.getUint(206, 0);
        stats.delay = message.getUint(207, 0);
        stats.videoLossRate = message.getUint(208, 0);
        // Same hundredths scaling as the MOS values; 350 becomes 3.5f.
        stats.sVMosScore = message.getUint(219, 0) * 1.0f / 100;
        stats.decOverTimeCnt = message.getUint(220, 0);
        stats.decOverTime = message.getUint(221, 0);
        stats.decCodecType = message.getUint(222, 0);
        stats.jBCurrentDepth = message.getUint(223, 0);
        stats.decbps = message.getUint(224, 0);
        stats.decErrorCnt = message.getUint(225, 0);
        stats.meanDecodeDelay = message.getUint(226, 0);
        stats.recvCodecType = message.getUint(227, 0);
        stats.tmmbr = message.getUint(228, 0);
        stats.recoveryFrameByLtr = message.getUint(229, 0);
        stats.redundanceUtilization = message.getUint(230, 0);
        stats.redundanceRate = message.getUint(231, 0);
        stats.uplinkNotRecvData = message.getUint(236, 0);
        stats.uplinkLossRate = message.getUint(237, 0);
        stats.uplinkJitter = message.getUint(238, 0);
        stats.downlinkNotRecvData = message.getUint(239, 0);
        stats.downlinkLossRate = message.getUint(240, 0);
        stats.downlinkJitter = message.getUint(241, 0);
        stats.uplinkRssi = message.getUint(242, 0);
        stats.downlinkRssi = message.getUint(243, 0);
        stats.suggestShift = message.getUint(244, 0);
        stats.isSenderStat = message.getUint(245, 0);
        mHandler.onUserRemoteVideoStats(stats);
    }

    private void onRemoteVideoStatusChanged(UspMessage message) {
        String userId = message.getString(4);
        RtxConstants.MpRemoteVideoActionEnum actionEnum =
                RtxConstants.MpRemoteVideoActionEnum.getInstance(message.getUint(0, 0));
        HwLogUtil.d(LOG_TAG, "onRemoteVideoStatusChanged, userId: " + HwLogUtil.getMaskedUserId(userId)
                + " , action: [" + actionEnum + "]");
        mHandler.onRemoteVideoStatusUpdated(userId, actionEnum);
    }

    private void onResolutionChanged(UspMessage message) {
        String userId = message.getString(4);
        String streamId = message.getString(307);
        // Height and width come from tags 27 and 26, the same tags the encoder setters write, and
        // the handler gets height before width.
        int height = message.getUint(27, 0);
        int width = message.getUint(26, 0);
        mHandler.onResolutionChanged(userId, streamId, height, width);
    }

    private void onStartScreenShare(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        int result = message.getUint(0, 0);
        String description = message.getString(1);
        mHandler.onStartScreenShare(channelName, userId, result, description);
    }

    private void onStopScreenShare(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        int result = message.getUint(0, 0);
        String description = message.getString(1);
        mHandler.onStopScreenShare(channelName, userId, result, description);
    }

    private void onSwitchMedia(UspMessage message) {
        int mediaType = message.getUint(7, 0);
        int result = message.getUint(0, 0);
        String description = message.getString(1);
        mHandler.onSwitchMedia(mediaType, result, description);
    }

    private void onUserJoined(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        String rtnUserId = message.getString(38);
        int rtnType = message.getUint(8, 0);
        mHandler.onUserJoined(channelName, userId, rtnUserId, rtnType);
    }

    private void onUserOffline(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        int reason = message.getUint(9, 0);
        mHandler.onUserOffline(channelName, userId, reason);
    }

    private void onUserEnableLocalVideo(UspMessage message) {
        String userId = message.getString(4);
        boolean enable = message.getUint(33, 0) == VAL_TRUE;
        mHandler.onUserEnableLocalVideo(userId, enable);
    }

    private void onUserMuteAudio(UspMessage message) {
        String userId = message.getString(4);
        boolean mute = (message.getUint(34, 0) == VAL_TRUE);
        // Recorded before the handler runs, so onRemoteAudioStats starts or stops dropping this
        // user's stats with this event.
        mIsRemoteMute.put(userId, mute);
        mHandler.onUserMuteAudio(userId, mute);
    }

    private void onUserPublishAudio(final UspMessage message) {
        String userId = message.getString(4);
        // The stream count is the number of tag 304 occurrences; each index i then has its own
        // stream id in tag 307.
        int audioStatSize = message.getTagCount(304);
        int reSubscribeAudio = message.getUint(305, 0);
        HwLogUtil.i(LOG_TAG, "onUserPublishAudio, streamSize=" + audioStatSize
                + " resubscribe=" + reSubscribeAudio + "user=" + userId);
        if (audioStatSize == 0) {
            HwLogUtil.w(LOG_TAG, "no audio stream to update.");
            return;
        }

        RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioPublishInfoList =
                new RtxPublishAndSubscribeInfo.AudioPublishInfo[audioStatSize];
        for (int i = 0; i < audioStatSize; i++) {
            RtxPublishAndSubscribeInfo.AudioPublishInfo audioPublishInfo =
                    new RtxPublishAndSubscribeInfo.AudioPublishInfo();
            audioPublishInfo.setStreamId(message.getString(307, i));
            audioPublishInfo.setIsPublish(message.getUint(304, i, 0) == 0);
            audioPublishInfoList[i] = audioPublishInfo;
            HwLogUtil.i(LOG_TAG, "onUserPublishAudio - " + audioPublishInfo);
        }

        // A nonzero resubscribe flag sends a subscribe request for every listed stream before the
        // handler is told about the publish.
        if (reSubscribeAudio != 0) {
            resubscribeRemoteAudioByPublish(userId, audioPublishInfoList);
        }
        mHandler.onUserPublishAudio(userId, audioStatSize, audioPublishInfoList);
    }

    private void resubscribeRemoteAudioByPublish(String userId,
                                                 RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioPublishInfoList) {
        List<RtxPublishAndSubscribeInfo.SubscribeInfo> subscribeInfoList = new ArrayList<>();
        // The loop ends at the first null entry, so any streams after it are not resubscribed.
        for (int i = 0; i < audioPublishInfoList.length && audioPublishInfoList[i] != null; i++) {
            RtxPublishAndSubscribeInfo.SubscribeInfo subscribeInfo =
                    new RtxPublishAndSubscribeInfo.SubscribeInfo();
            subscribeInfo.setIsSubscribe(true);
            subscribeInfo.setStreamId(audioPublishInfoList[i].getStreamId());
            subscribeInfo.setUserId(userId);
            subscribeInfoList.add(subscribeInfo);
        }
        HwLogUtil.i(LOG_TAG, "sendSubscribeAudioRequest size = " + subscribeInfoList.size());
        // With no entries collected, no request is sent.
        if (subscribeInfoList.size() > 0) {
            RtxPublishAndSubscribeInfo.SubscribeInfo[] subscribeInfoArr = new RtxPublishAndSubscribeInfo.
                    SubscribeInfo[subscribeInfoList.size()];
            sendSubscribeAudioRequest(subscribeInfoList.toArray(subscribeInfoArr));
        }
    }

    private void onUserPublishVideo(UspMessage message) {
        HwLogUtil.i(LOG_TAG, "onUserPublishVideo, enter.");
        String userId = message.getString(4);
        // Unlike the audio path, the stream count here is the number of tag 307 occurrences.
        int videoStatSize = message.getTagCount(307);

        if (videoStatSize == 0) {
            HwLogUtil.w(LOG_TAG, "no video stream to update.");
            return;
        }

        RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoPublishInfoList =
                new RtxPublishAndSubscribeInfo.VideoPublishInfo[videoStatSize];
        for (int i = 0; i < videoStatSize; i++) {
            RtxPublishAndSubscribeInfo.VideoPublishInfo videoPublishInfo =
                    new RtxPublishAndSubscribeInfo.VideoPublishInfo();
            videoPublishInfo.setStreamId(message.getString(307, i));
            videoPublishInfo.setServiceType(message.getUint(310, i, 0));
            // A stream counts as published only when its tag 304 value is exactly 1.
            videoPublishInfo.setIsPublish(getBool(message.getUint(304, i, 0)));
            videoPublishInfo.setWidth(message.getUint(26, i, 0));
            videoPublishInfo.setHeight(message.getUint(27, i, 0));
            videoPublishInfo.setFrameRate(message.getUint(28, i, 0));
            videoPublishInfoList[i] = videoPublishInfo;
            HwLogUtil.i(LOG_TAG, "onUserPublishVideo - " + videoPublishInfo);
        }
        mHandler.onUserPublishVideo(userId, videoStatSize, videoPublishInfoList);
    }

    private void onUserStartScreenShare(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        String description = message.getString(1);
        mHandler.onUserStartScreenShare(channelName, userId, description);
    }

    private void onUserStopScreenShare(UspMessage message) {
        String channelName = message.getString(5);
        String userId = message.getString(4);
        String description = message.getString(1);
        mHandler.onUserStopScreenShare(channelName, userId, description);
    }

    private void onUserSwitchMedia(UspMessage message) {
        String userId = message.getString(4);
        int mediaType = message.getUint(7, 0);
        int rtnType = message.getUint(8, 0);
        mHandler.onUserSwitchMedia(userId, mediaType, rtnType);
    }

    /**
     * Derives counts from the room type and the current network flags. For example, type 1 with
     * dup audio on and auto switch off gives minor 1 and total 2 + 1 = 3. Always returns 0.
     */
    private int setRoomParas(String channelName, int channelType) {
        mChannelName = channelName;
        mChannelType = channelType;
        mRtnMinorUserCount = getMinorUserCount(channelType, mIsEnableDupAudio, mIsAutoSwitchLink);
        mRtnUserCount = getMajorUserCount(channelType) + mRtnMinorUserCount;
        HwLogUtil.w(LOG_TAG, new StringBuilder(96).append("setRoomParas userCount=").append(mRtnUserCount)
                .append(" NetOpt:").append(mIsEnableDupAudio).append(" ").append(mIsAutoSwitchLink).toString());
        return 0;
    }

    /**
     * Sends message 2010 with size, rate, bit rate, priority and orientation in tags 26 to 31, and
     * the data-channel flag as 1 or 0 in tag 32.
     */
    private int setVideoEncoderInternal(int width, int height, int maxFrameRate, int maxBitRate, int priority,
                                        int orientationMode, boolean isDataChannel) {
        HwLogUtil.i(LOG_TAG, "setVideoEncoderInternal, width: " + width + " height: " + height);
        UspMessage msg = createMsg(2010);
        msg.addUint(26, width);
        msg.addUint(27, height);
        msg.addUint(28, maxFrameRate);
        msg.addUint(29, maxBitRate);
        msg.addUint(30, priority);
        msg.addUint(31, orientationMode);
        msg.addUint(32, isDataChannel ? VAL_TRUE : VAL_FALSE);
        return msg.send();
    }

    private void onBandwidthEstimationUpdated(UspMessage message) {
        int bandEstBitrate = message.getUint(51, 0);
        HwLogUtil.d(LOG_TAG, "onBandwidthEstimationUpdated, bandwidth: " + bandEstBitrate);
        mHandler.onBandwidthEstimationUpdated(bandEstBitrate);
    }

    private void onUserVideoScaleUpdated(UspMessage message) {
        String userId = message.getString(4);
        String streamId = message.getString(307);
        int streamType = message.getUint(52, 0);
        int scaleLevel = message.getUint(53, 0);
        int levelCount = message.getUint(54, 0);
        HwLogUtil.d(LOG_TAG, "onUserVideoScaleUpdated, userId: " + HwLogUtil.getMaskedUserId(userId) + " , streamId: "
                + streamId + " , streamType: " + streamType + " , scaleLevel: " + scaleLevel + " , levelCount: "
                + levelCount);
        // Forwards stream type, scale level and level count unchanged; the masked user id is used
        // only in the log.
        mHandler.onUserVideoScaleUpdated(userId, streamId, streamType, scaleLevel, levelCount);
    }

    private void onVideoSubscribe(final UspMessage message) {
        HwLogUtil.i(LOG_TAG, "onVideoSubscribe, enter.");
        String userId = message.getString(4);
        String streamId = message.getString(307);
        int result = message.getUint(0, 0);
        String errDesc = message.getString(1);
        mHandler.onVideoSubscribe(userId, streamId, result, errDesc);
    }

    private void onWarning(final UspMessage message) {
        int warningCode = message.getUint(24, 0);
        mHandler.onWarning(warningCode);
    }

    /**
     * Maps 1 to true and any other value to false.
     */
    private boolean getBool(int value) {
        return value == VAL_TRUE;
    }

    private int getInt(boolean value) {
        return value ? VAL_TRUE : VAL_FALSE;
    }

    /**
     * Clears only room-bound state; the audio and video enable flags and network options stay.
     * Config key 9 goes back to 1 and key 8 to 0. These are the keys enableLocalVideo and
     * muteLocalAudioStream write, so the next room starts with local video on and local audio
     * unmuted.
     */
    final void resetLastRoomParas() {
        mChannelName = null;
        mChannelType = 0;
        mIsNegotiationFinish = false;
        mIsLocalMute = false;
        mIsRemoteMute.clear();
        UspCfg cfg = createCfg();
        cfg.setUint(9, 1);
        cfg.setUint(8, 0);
    }

    @Override
    public RtxExtraInfo getRtxExtraInfo(String userId, int channelType) {
        // Uses the engine's current network flags, so the counts match those setRoomParas would
        // derive for the same channel type.
        return getRtxExtraInfo(userId, channelType, mIsEnableDupAudio, mIsAutoSwitchLink);
    }

    @Override
    public RtxExtraInfo getRtxExtraInfo(String userId, int channelType, boolean enableDupAudio,
                                        boolean autoSwitchLink) {
        // An empty or null user id returns null, which token-less joins treat as failure.
        if (TextUtils.isEmpty(userId)) {
            HwLogUtil.e(LOG_TAG, "Illegal args.");
            return null;
        }
        // Same formula as setRoomParas. Type 1 with auto switch gives 2 + 2 = 4 ids; type 4 with
        // no options gives 1 + 0 = 1.
        int minorUserCount = getMinorUserCount(channelType, enableDupAudio, autoSwitchLink);
        int userCount = getMajorUserCount(channelType) + minorUserCount;
        if (userCount <= 0) {
            HwLogUtil.e(LOG_TAG, "Illegal room type.");
            return null;
        }

        StringBuilder logStr = new StringBuilder("getRtxExtraInfo channel=").append(channelType)
                .append(" userCount=").append(userCount).append("/").append(minorUserCount);
        HwLogUtil.i(LOG_TAG, logStr.toString());
        // The native string must hold a 16-character salt followed by the rtn ids joined by
        // underscores.
        String rtnUserId = UspHiRtx.getRtnUserId(userId, userCount);
        // The first 16 characters are the salt, the rest are the rtn user ids joined by "_".
        if (rtnUserId == null || rtnUserId.length() < 16) {
            HwLogUtil.e(LOG_TAG, "Fail to getRtnUserId.");
            return null;
        }
        String salt = rtnUserId.substring(0, 16);
        // String.split drops trailing empty strings, so a trailing underscore adds no extra id.
        String[] rtnUserIds = rtnUserId.substring(16).split("_");
        // The id count must equal userCount exactly; for 4 users the remainder must split into 4
        // parts, or null is returned.
        if (rtnUserIds.length != userCount) {
            HwLogUtil.e(LOG_TAG, "Fail to split the rtnUserIds.");
            return null;
        }
        // Arrays.asList gives a fixed-size list backed by the split array.
        return new RtxExtraInfo(salt, Arrays.asList(rtnUserIds));
    }

    @Override
    public int addRemotePubKey(String userId, String remotePubKey, int remotePubKeyVersion) {
        // Version 0 is accepted; only negative versions and empty strings are rejected.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(remotePubKey) || remotePubKeyVersion < 0) {
            HwLogUtil.e(LOG_TAG, "setRemotePubKey, illegal args.");
            return 1;
        }
        UspMessage msg = createMsg(1028);
        msg.addString(4, userId);
        msg.addString(41, remotePubKey);
        msg.addUint(47, remotePubKeyVersion);
        return msg.send();
    }

    @Override
    public int captureInputData(RtxVideoFrame videoFrame) {
        // Frame fields are passed straight to the native capture call, and its result is returned.
        if (videoFrame == null) {
            HwLogUtil.e(LOG_TAG, "captureInputData, videoFrame is null, leave.");
            return 1;
        }

        return UspHiRtx.captureInputData(videoFrame.getImgFromat(), videoFrame.getUiWidth(), videoFrame.getUiHeight(),
                videoFrame.getImageData(), videoFrame.getDataLen(), videoFrame.getUiRotateAngle(),
                videoFrame.getUiTextureId(), videoFrame.getCaptureId());
    }

    @Override
    public int createRoom(RtxUserInfo userInfo, int channelType, int rtnType, String channelName) {
        HwLogUtil.i(LOG_TAG, "createRoom enter.");
        // createRoom leaves mChannelName and the user counts untouched; only joinRoom sets them.
        if (userInfo == null || channelName == null) {
            HwLogUtil.e(LOG_TAG, "createRoom, illegal args, leave.");
            return 1;
        }

        UspMessage msg = createMsg(1000);
        msg.addUint(43, mRtxType);
        msg.addString(4, userInfo.getUserId());
        msg.addString(5, channelName);
        msg.addUint(6, channelType);
        msg.addUint(7, rtnType);
        return msg.send();
    }

    @Override
    public int deleteRmtUser(String userId) {
        // Only null is rejected; an empty user id is still sent.
        if (userId == null) {
            HwLogUtil.e(LOG_TAG, "deleteRmtUser, illegal user.");
            return 1;
        }

        UspMessage msg = createMsg(1070);
        msg.addString(4, userId);
        return msg.send();
    }

    @Override
    public int deleteRoom() {
        // State is reset before sending, so a pending token callback for the old channel is
        // dropped even if this send fails.
        resetLastRoomParas();
        UspMessage msg = createMsg(1026);
        return msg.send();
    }

    @Override
    public void destroy() {
        // The receiver is unregistered only when an AudioDeviceAndroid was created.
        if (mAudioDeviceAndroid != null) {
            mContext.unregisterReceiver(mAudioDeviceAndroid.broadcastReceiver);
        }
        // The callback is removed first, then the object is freed, then the library is torn down.
        UspHiRtx.unsetCallback(mRtxFeedbackContainer.getSolutionId());
        if (mObjId != INVALID_UOBJ_ID) {
            UspHiRtx.objFree(mObjId);
            mObjId = INVALID_UOBJ_ID;
        }
        UspHiRtx.destroy();
        // Clearing the singleton lets the next create build a new engine.
        synchronized (RtxEngineImpl.class) {
            sRtxEngineImpl = null;
        }
    }

    @Override
    public int disableAudio() {
        // Only clears the flag that updateAudioPublish checks; no native call is made.
        mIsEnableAudio = false;
        return 0;
    }

    @Override
    public int enableAudio() {
        // The flag is set first, so updateAudioPublish works after this call even if the audio
        // setup steps fail.
        mIsEnableAudio = true;
        UspHiRtx.initHmeAudoLibSrtp();
        enableRtcAudio();
        UspCfg cfg = createCfg();
        // Key 8 set to 0 is the unmuted value muteLocalAudioStream writes for mute false. Always
        // returns 0.
        cfg.setUint(8, VAL_FALSE);
        UspHiRtx.initHmeAudio(mContext);
        return 0;
    }

    @Override
    public void enableCacheVoiceStrength(int intervalInMs) {
        // Accepts 0 to 60000 ms inclusive. Values outside that range skip both the config write
        // and the change notice.
        if (intervalInMs < 0 || intervalInMs > 60000) {
            HwLogUtil.e(LOG_TAG, "enableCacheVoiceStrength, invalid param.");
            return;
        }
        UspCfg cfg = createCfg();
        cfg.setUint(1002, intervalInMs);
        notifyNaiveCfgChanged(1002);
    }

    @Override
    public void enableFullSamplingRate(boolean enable) {
        HwLogUtil.i(LOG_TAG, "enableFullSamplingRate, enable = " + enable);
        UspCfg cfg = createCfg();
        // Unlike key 1002, this key write sends no change notice.
        cfg.setUint(1003, enable ? 1 : 0);
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        HwLogUtil.i(LOG_TAG, "enableLocalVideo, enter");
        UspCfg cfg = createCfg();
        // The enable state goes into config key 9 before message 1016 is sent; the message itself
        // carries no fields.
        cfg.setUint(9, enable ? 1 : 0);
        return createMsg(1016).send();
    }

    @Override
    public int enableVideo() {
        HwLogUtil.i(LOG_TAG, "enableVideo, enter.");
        // The flag is needed by updateVideoPublish. This variant passes a null EGL context to
        // initHmeVideo, and key 9 is set to 1 as in resetLastRoomParas.
        mIsEnableVideo = true;
        UspHiRtx.initHmeVideo(mContext, null);
        UspCfg cfg = createCfg();
        cfg.setUint(9, 1);
        return 0;
    }

    @Override
    public int getEngineObjId() {
        return mObjId;
    }

    @Override
    public int getEngineType() {
        return mRtxType;
    }

    @Override
    public long getP2pAudioRtcpRecvFunc() {
        return UspHiRtx.getP2pAudioRtcpRecvFunc();
    }

    @Override
    public long getP2pAudioRtpRecvFunc() {
        return UspHiRtx.getP2pAudioRtpRecvFunc();
    }

    @Override
    public long getP2pVideoRtcpRecvFunc() {
        return UspHiRtx.getP2pVideoRtcpRecvFunc();
    }

    @Override
    public long getP2pVideoRtpRecvFunc() {
        return UspHiRtx.getP2pVideoRtpRecvFunc();
    }

    @Override
    public int getMediaObjId() {
        return 0;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int joinRoom(RtxUserInfo userInfo, String channelName, int channelType,
                        int rtnType, RtxExtraInfo rtxExtraInfo) {
        // A null userInfo is still reported through onJoinRoom, with a null user id.
        if (userInfo == null) {
            HwLogUtil.e(LOG_TAG, "UserInfo is null.");
            mHandler.onJoinRoom(channelName, null, 1, "UserInfo is null.");
            return 1;
        }

        if (TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(channelName)) {
            HwLogUtil.e(LOG_TAG, "Illegal args.");
            mHandler.onJoinRoom(channelName, userInfo.getUserId(), 1, "Illegal args.");
            return 1;
        }

        // Must run before the message is built: tags 68 and 69 and all later size checks use the
        // counts it sets, and the token callback compares against the channel name it stores.
        setRoomParas(channelName, channelType);
        HwLogUtil.i(LOG_TAG, "joinRoom, channelName: " + channelName + " channelType: " + channelType
                + " userCount" + mRtnUserCount + "/" + mRtnMinorUserCount
                + "; netOpt(" + mIsEnableDupAudio + "," + mIsAutoSwitchLink);
        UspMessage msg = createMsg(1002);
        msg.addUint(43, mRtxType);
        msg.addString(4, userInfo.getUserId());
        msg.addString(5, channelName);
        msg.addUint(6, channelType);
        msg.addUint(7, rtnType);
        // Network flags and both user counts travel with the join, so native and Java use the same
        // count, for example 3 and 1 for type 1 with dup audio only.
        msg.addUint(66, mIsEnableDupAudio ? VAL_TRUE : VAL_FALSE);
        msg.addUint(67, mIsAutoSwitchLink ? VAL_TRUE : VAL_FALSE);
        msg.addUint(68, mRtnUserCount);
        msg.addUint(69, mRtnMinorUserCount);
        // Options flag is 0 when no extra info is given.
        msg.addUint(55, (rtxExtraInfo == null) ? 0 : rtxExtraInfo.getOptionsFlag());
        // With no tokens, the join goes through the token path. rtxExtraInfo is passed on even
        // when it has no tokens, so its salt and ids are reused instead of being derived again.
        if (rtxExtraInfo == null || rtxExtraInfo.getTokenList() == null || rtxExtraInfo.getTokenList().isEmpty()) {
            if (joinRoomWithoutToken(userInfo, channelName, channelType, msg, rtxExtraInfo) != 0) {
                HwLogUtil.e(LOG_TAG, "Failed to join room with token.");
                mHandler.onJoinRoom(channelName, userInfo.getUserId(), 1, "Failed to join room.");
                resetLastRoomParas();
                return 1;
            }
            // 0 here may mean the join is still waiting for tokens; the handler gets the final
            // result.
            return 0;
        }

        // A null id list counts as size 0, so it never matches mRtnUserCount, which is at least 1.
        int size = (rtxExtraInfo.getRtnUserIdList() == null) ? 0 : rtxExtraInfo.getRtnUserIdList().size();
        if (mRtnUserCount != size) {
            HwLogUtil.i(LOG_TAG, "joinRoom with invalid rtxExtraInfo. " + size + " != " + mRtnUserCount);
            mHandler.onJoinRoom(channelName, userInfo.getUserId(), 1, "The rtxExtraInfo is invalid.");
            resetLastRoomParas();
            return 1;
        }

        HwLogUtil.i(LOG_TAG, "joinRoom with rtxExtraInfo.");
        // Salt, id list and token list must all be valid for exactly mRtnUserCount users before
        // anything is added to the message.
        if (!rtxExtraInfo.isSaltValid() || !rtxExtraInfo.isUserSizeValid(mRtnUserCount)
                || !rtxExtraInfo.isTokenValid(mRtnUserCount)) {
            mHandler.onJoinRoom(channelName, userInfo.getUserId(), 1,
                    "The rtxExtraInfo is invalid.");
            HwLogUtil.e(LOG_TAG, "Illegal rtxExtraInfo.");
            resetLastRoomParas();
            return 1;
        }
        msg.addString(40, rtxExtraInfo.getSalt());
        msg.addString(2, rtxExtraInfo.getAppId());
        // Entry i pairs rtn user id i with token i, the same layout as the token callback.
        for (int i = 0; i < mRtnUserCount; i++) {
            msg.addString(38, i, rtxExtraInfo.getRtnUserIdList().get(i));
            msg.addString(3, i, rtxExtraInfo.getTokenList().get(i));
        }
        if (msg.send() != 0) {
            HwLogUtil.e(LOG_TAG, "Failed to send message.");
            mHandler.onJoinRoom(channelName, userInfo.getUserId(), 1, "Failed to send message.");
            resetLastRoomParas();
            return 1;
        }
        return 0;
    }

    @Override
    public int leaveRoom() {
        // Reset before sending, so a token reply arriving after leaving is dropped.
        resetLastRoomParas();
        UspMessage msg = createMsg(1004);
        return msg.send();
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        HwLogUtil.i(LOG_TAG, "muteLocalAudioStream, mute: " + mute);
        UspCfg cfg = createCfg();
        // Writes the mute value to key 8, then sends message 1020. mIsLocalMute changes only when
        // onMuteAudio receives the reply.
        cfg.setUint(8, mute ? 1 : 0);
        return createMsg(1020).send();
    }

    @Override
    public int muteRemoteAudioStream(String userId, boolean mute) {
        // mIsRemoteMute is not changed here; it follows onUserMuteAudio events.
        UspMessage msg = createMsg(3000);
        msg.addString(4, userId);
        msg.addUint(34, mute ? VAL_TRUE : VAL_FALSE);
        return msg.send();
    }

    @Override
    public int onRecvMsg(UspMessage message) {
        // A null message returns 1. Any other message returns 0, whether or not its id is handled.
        if (message == null) {
            HwLogUtil.e(LOG_TAG, "onRecvMsg, received message is null.");
            return 1;
        }
        switch (message.getMsg()) {
            case 1010:
                onWarning(message);
                break;
            case 1001:
                onCreateRoom(message);
                break;
            case 1003:
                onJoinRoom(message);
                break;
            case 1005:
                onLeaveRoom(message);
                break;
            case 1006:
                onUserJoined(message);
                break;
            case 1007:
                onUserOffline(message);
                break;
            case 1013:
                // Only 1 in tag 36 is a start; any other value, including a missing tag, is
                // handled as a stop.
                int startScreenShare = message.getUint(36, 0);
                if (startScreenShare == 1) {
                    onStartScreenShare(message);
                } else {
                    onStopScreenShare(message);
                }
                break;
            case 1022:
                int isStartScreenMode = message.getUint(36, 0);
                if (isStartScreenMode == 1) {
                    onUserStartScreenShare(message);
                } else {
                    onUserStopScreenShare(message);
                }
                break;
            case 1027:
                onDeleteRoom(message);
                break;
            case 1019:
                onSwitchMedia(message);
                break;
            case 1025:
                onUserSwitchMedia(message);
                break;
            case 3012:
                onLocalVideoStatusChanged(message);
                break;
            case 3013:
                onRemoteVideoStatusChanged(message);
                break;
            case 1024:
                onUserEnableLocalVideo(message);
                break;
            case 1017:
                onEnableLocalVideo(message);
                break;
            case 1011:
                onError(message);
                break;
            case 2016:
                onEncoderParams(message);
                break;
            case 2012:
                // One message id drives two callbacks: extra stats first, then local audio stats,
                // which may be dropped while muted.
                onExtraStats();
                onLocalAudioStats(message);
                break;
            case 2014:
                onLocalVideoStats(message);
                break;
            case 2015:
                onRemoteVideoStats(message);
                break;
            case 2013:
                onRemoteAudioStats(message);
                break;
            case 1065:
                onLocalPubKeyVersionNotMatch(message);
                break;
            case 1031:
                onPubKeyVersionNotMatch(message);
                break;
            case 1032:
                onMuteAudio(message);
                break;
            case 1021:
                onUserMuteAudio(message);
                break;
            case 2017:
                onResolutionChanged(message);
                break;
            case 3005:
                onMediaNegotiationEnd(message);
                break;
            case 3006:
                onUserPublishAudio(message);
                break;
            case 3007:
                onUserPublishVideo(message);
                break;
            case 3008:
                onAudioSubscribe(message);
                break;
            case 3009:
                onVideoSubscribe(message);
                break;
            case 2018:
                onMediaSocketChanged(message);
                break;
            case 1030:
                onTrafficStats(message);
                break;
            case 1067:
                onRecvUdpPacket(message);
                break;
            case 1200:
                // The socket fetch result goes straight back to native with the socket from tag 46
                // and the string from tag 72; the handler is not involved.
                UspHiRtx.onSockAddressFetched(message.getUint(46, 0),
                        message.getString(72));
                break;
            case 1055:
                onBandwidthEstimationUpdated(message);
                break;
            case 1057:
                onUserVideoScaleUpdated(message);
                break;
            // Unknown ids are ignored.
            default:
                break;
        }

        return 0;
    }

    @Override
    public List<RtxVolumeInfo> queryCacheVoiceStrength() {
        VolumeInfo[] volumeInfoArr = UspHiRtx.getVolumeInfo();
        // A null native result gives an empty list, never null.
        if (volumeInfoArr == null) {
            return new ArrayList<>();
        }
        List<RtxVolumeInfo> rtxVolumeInfoList = new ArrayList<>();
        for (VolumeInfo volumeInfo : volumeInfoArr) {
            // Entries with no user id or no frame array are skipped.
            if (volumeInfo == null || TextUtils.isEmpty(volumeInfo.userId) || volumeInfo.frameInfos == null) {
                continue;
            }
            List<RtxVolumeInfo.RtxVolumeFrameInfo> rtxVolumeFrameInfoList = new ArrayList<>();
            for (VolumeInfo.FrameInfo item : volumeInfo.frameInfos) {
                // Null frames are skipped, but a user whose frames are all null is still added
                // with an empty frame list.
                if (item != null) {
                    RtxVolumeInfo.RtxVolumeFrameInfo rtxVolumeFrameInfo = new RtxVolumeInfo.RtxVolumeFrameInfo();
                    rtxVolumeFrameInfo.setStrength(item.strength);
                    rtxVolumeFrameInfo.setTimeStamp(item.timeStamp);
                    rtxVolumeFrameInfoList.add(rtxVolumeFrameInfo);
                }
            }
            RtxVolumeInfo rtxVolumeInfo = new RtxVolumeInfo();
            rtxVolumeInfo.setUserId(volumeInfo.userId);
            rtxVolumeInfo.setFrameInfos(rtxVolumeFrameInfoList);
            rtxVolumeInfoList.add(rtxVolumeInfo);
        }
        return rtxVolumeInfoList;
    }

    @Override
    public int[] queryMediaSocket() {
        return UspHiRtx.queryMediaSocket();
    }

    @Override
    public int sendUdpPacket(String userId, byte[] data) {
        // Payload must be 1 to 1024 bytes; the user id is not checked and may be null.
        if (data == null || data.length == 0) {
            HwLogUtil.e(LOG_TAG, "sendUdpPacket, empty data.");
            return 1;
        }

        if (data.length > UDP_PACKET_MAX_LENGTH_LIMIT) {
            HwLogUtil.e(LOG_TAG, "sendUdpPacket, len > " + UDP_PACKET_MAX_LENGTH_LIMIT + ".");
            return 1;
        }

        HwLogUtil.d(LOG_TAG, "sendUdpPacket, to userId: " + HwLogUtil.getMaskedUserId(userId)
                + " , data size: " + data.length);
        UspMessage msg = createMsg(1066);
        msg.addString(4, userId);
        msg.addByteArray(65, data);

        return msg.send();
    }

    @Override
    public synchronized int setAudioHostType(int hostType) {
        return UspHiRtx.setAudioHostType(hostType);
    }

    @Override
    public int setAudioHowlingControlMode(int mode) {
        return UspHiRtx.setAudioHowlingControlMode(mode);
    }

    @Override
    public void setAudioLogLevel(int audioLogLevel) {
        UspCfg cfg = createCfg();
        cfg.setUint(6, audioLogLevel);
    }

    @Override
    public int setAudioRouteMode(int mode) {
        return UspHiRtx.setAudioRouteMode(mode);
    }

    @Override
    public void setAutoSwitchLink(boolean enable) {
        mIsAutoSwitchLink = enable;
    }

    @Override
    public int setCameraType(int renderMode, int cameraType) {
        UspHiRtx.setCameraType(renderMode, cameraType);
        return 0;
    }

    @Override
    public int setCameraVendorParam(int mainStreamFlag, String cameraKeyList, String cameraValueList) {
        return UspHiRtx.setCameraVendorParam(mainStreamFlag, cameraKeyList, cameraValueList);
    }

    @Override
    public int setCaptureResolution(int width, int height, int frameRate, int bitRate) {
        UspHiRtx.setCaptureResolution(width, height, frameRate, bitRate);
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {
        return UspHiRtx.setEnableSpeakerphone(enable);
    }

    @Override
    public int setLocalPubAndPrvKey(String localPubKey, String localPrvKey, int localPubKeyVersion) {
        if (TextUtils.isEmpty(localPubKey) || TextUtils.isEmpty(localPrvKey) || localPubKeyVersion < 0) {
            HwLogUtil.e(LOG_TAG, "setLocalPubAndPrvKey, illegal args.");
            return 1;
        }
        UspCfg cfg = createCfg();
        // The private key goes to config key 5 before the public key message is sent, and it stays
        // written even if that send fails.
        cfg.setString(5, localPrvKey);
        UspMessage msg = createMsg(1029);
        msg.addString(41, localPubKey);
        msg.addUint(47, localPubKeyVersion);
        return msg.send();
    }

    @Override
    public int setLocalRenderMode(int mode, int mirror) {
        UspHiRtx.setLocalRenderMode(mode, mirror);
        return 0;
    }

    @Override
    public int setLocalVideo(int mainStreamFlag, Surface view) {
        UspHiRtx.setLocalVideo(mainStreamFlag, view);
        return 0;
    }

    @Override
    public int setMetricConfig(int versionNum, int cachedRtcpNum, int aggressiveAdapterMode, int cacheRtcpIntval) {
        UspCfg cfg = createCfg();
        // Writes config keys 0 to 3 with no change notice and always returns 0.
        cfg.setUint(0, versionNum);
        cfg.setUint(1, cachedRtcpNum);
        cfg.setUint(2, aggressiveAdapterMode);
        cfg.setUint(3, cacheRtcpIntval);
        return 0;
    }

    @Override
    public int setRemoteRenderMode(String userId, String streamId, int mode, boolean mirror) {
        if (TextUtils.isEmpty(userId)) {
            HwLogUtil.e(LOG_TAG, "userId is null");
            return 1;
        }

        // Stream ids depend on the current room type: type 4 accepts only "DefaultVID", type 1
        // needs any non-empty id, and other types accept any value including null. After a reset
        // the type is 0.
        if (mChannelType == 4 &&
                !"DefaultVID".equals(streamId)) {
            HwLogUtil.e(LOG_TAG, "streamId is invalid");
            return 1;
        } else if (mChannelType == 1 && TextUtils.isEmpty(streamId)) {
            HwLogUtil.e(LOG_TAG, "streamId is null");
            return 1;
        }

        UspHiRtx.setRemoteRenderMode(userId, streamId, mode);
        return 0;
    }

    @Override
    public int setRemoteVideo(String userId, String streamId, Surface view) {
        HwLogUtil.i(LOG_TAG, "setRemoteVideo, enter.");
        if (TextUtils.isEmpty(userId) || view == null) {
            HwLogUtil.e(LOG_TAG, "params is null");
            return 1;
        }

        // Same stream id rules as setRemoteRenderMode; here a null surface is also rejected.
        if (mChannelType == 4
                && !"DefaultVID".equals(streamId)) {
            HwLogUtil.e(LOG_TAG, "streamId is invalid");
            return 1;
        } else if (mChannelType == 1 && TextUtils.isEmpty(streamId)) {
            HwLogUtil.e(LOG_TAG, "streamId is null");
            return 1;
        }

        return UspHiRtx.setRemoteVideo(userId, streamId, view);
    }

    @Override
    public int setRtxNetwork(RtxNetworkInfo[] networkInfos) {
        if (networkInfos == null || networkInfos.length == 0) {
            HwLogUtil.e(LOG_TAG, "setRtxNetwork invalid parameter");
            return 1;
        }

        UspMessage msg = createMsg(1060);
        // The count goes in tag 60 and each interface name at its index in tag 61.
        msg.addUint(60, networkInfos.length);
        for (int i = 0; i < networkInfos.length; i++) {
            HwLogUtil.i(LOG_TAG, "RTX setRtxNetwork netInfo: " + networkInfos[i].toString());
            msg.addString(61, i, networkInfos[i].getNicName());
        }
        return msg.send();
    }

    @Override
    public int setStartVideoEncoder(int width, int height, int maxFrameRate, int maxBitRate, int priority,
                                    int orientationMode) {
        HwLogUtil.i(LOG_TAG, "setStartVideoEncoder, width: " + width + " height: " + height);
        // Message 2009 carries the same tags 26 to 31 as setVideoEncoderInternal but no
        // data-channel flag.
        UspMessage msg = createMsg(2009);
        msg.addUint(26, width);
        msg.addUint(27, height);
        msg.addUint(28, maxFrameRate);
        msg.addUint(29, maxBitRate);
        msg.addUint(30, priority);
        msg.addUint(31, orientationMode);
        return msg.send();
    }

    @Override
    public void setStringExtraParam(int key, String value) {
        // Any key is written unchecked and with no change notice.
        createCfg().setString(key, value);
    }

    @Override
    public void setUseDupAudio(boolean enable) {
        HwLogUtil.i(LOG_TAG, "setUseDupAudio, enableDupAudio: " + enable);
        // Takes effect only on the next joinRoom or getRtxExtraInfo call, not on a room already
        // joined.
        mIsEnableDupAudio = enable;
    }

    @Override
    public int setVideoCameraRotate(int rotate, int angle) {
        return UspHiRtx.setVideoCameraRotate(rotate, angle);
    }

    @Override
    public int setVideoEncoder(int width, int height, int maxFrameRate, int maxBitRate, int priority,
                               int orientationMode) {
        // The parameter-list form always sends data-channel false.
        return setVideoEncoderInternal(width, height, maxFrameRate, maxBitRate, priority, orientationMode, false);
    }

    @Override
    public void setVideoLogLevel(int videoLogLevel) {
        UspCfg cfg = createCfg();
        cfg.setUint(7, videoLogLevel);
    }

    @Override
    public int setVideoOpenGpuCodec(boolean isDecodeOnGpu, boolean isEncodeOnGpu) {
        UspCfg cfg = createCfg();
        cfg.setUint(1004, isDecodeOnGpu ? 0 : 1);
        cfg.setUint(1005, isEncodeOnGpu ? 0 : 1);
        return 0;
    }

    @Override
    public int startPreview(int mainStreamFlag, Surface view) {
        int result = UspHiRtx.startPreview(mainStreamFlag, view);
        // The native result is passed to the handler before it is returned, so both see the same
        // code.
        mHandler.onStartPreview(result);
        return result;
    }

    @Override
    public int startScreenShare() {
        HwLogUtil.i(LOG_TAG, "startScreenShare, enter");
        UspMessage msg = createMsg(1012);
        // Start and stop share message 1012 and differ only in tag 36: 1 to start, 0 to stop.
        msg.addUint(36, VAL_TRUE);
        return msg.send();
    }

    @Override
    public int stopMinorLinks() {
        UspMessage msg = createMsg(1068);
        return msg.send();
    }

    @Override
    public int stopPreview(int mainStreamFlag) {
        return UspHiRtx.stopPreview(mainStreamFlag);
    }

    @Override
    public int stopRemoteRender(String userId) {
        HwLogUtil.i(LOG_TAG, "stopRemoteRender, enter.");
        return 0;
    }

    @Override
    public int stopScreenShare() {
        HwLogUtil.i(LOG_TAG, "stopScreenShare, enter");
        UspMessage msg = createMsg(1012);
        msg.addUint(36, VAL_FALSE);
        return msg.send();
    }

    @Override
    public int switchCamera() {
        return UspHiRtx.switchCamera();
    }

    @Override
    public int switchMedia(int mediaType) {
        HwLogUtil.i(LOG_TAG, "switchMedia, enter");
        UspMessage msg = createMsg(1018);
        msg.addUint(7, mediaType);
        return msg.send();
    }

    @Override
    public int updateAssignedBandwidth(String streamId, int targetBitrate) {
        HwLogUtil.i(LOG_TAG, "updateAssignedBandwidth, streamId = " + streamId);
        // An empty stream id is rejected; the bit rate is sent unchecked.
        if (TextUtils.isEmpty(streamId)) {
            HwLogUtil.e(LOG_TAG, "the streamId is null");
            return 1;
        }

        UspMessage msg = createMsg(2019);
        msg.addString(307, streamId);
        msg.addUint(51, targetBitrate);
        return msg.send();
    }

    @Override
    public int updateAudioPublish(RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioInfoList) {
        HwLogUtil.i(LOG_TAG, "updateAudioPublish, enter.");
        if (audioInfoList == null) {
            HwLogUtil.e(LOG_TAG, "audio publish list is null.");
            return 1;
        }

        // Audio must be enabled first. An empty array still passes and sends a message with no
        // entries.
        if (!mIsEnableAudio) {
            HwLogUtil.w(LOG_TAG, "tryPublishAudio, not enable audio.");
            return 1;
        }

        UspMessage msg = createMsg(3001);
        for (int i = 0; i < audioInfoList.length; i++) {
            HwLogUtil.i(LOG_TAG, "updateAudioPublish - " + audioInfoList[i]);
            msg.addString(307, i, audioInfoList[i].getStreamId());
            msg.addUint(304, i, getInt(audioInfoList[i].isPublish()));
        }
        return msg.send();
    }

    @Override
    public int updateAudioSubscribe(RtxPublishAndSubscribeInfo.SubscribeInfo[] infoList) {
        HwLogUtil.i(LOG_TAG, "updateAudioSubscribe, enter.");
        // An empty or null list returns 0 and sends nothing.
        if (infoList == null || infoList.length == 0) {
            HwLogUtil.e(LOG_TAG, "updateAudioSubscribe, infoList is invalid.");
            return 0;
        }
        return sendSubscribeAudioRequest(infoList);
    }

    @Override
    public void updateEngineType(int rtxType) {
        // Later createRoom and joinRoom requests, token requests and error reports use the new
        // type.
        mRtxType = rtxType;
    }

    @Override
    public int updateLocalResolution(String streamId, int width, int height, int maxFrameRate, int maxBitRate) {
        StringBuilder logStr = new StringBuilder()
                .append("width: ").append(width)
                .append(" height: ").append(height)
                .append(" maxFrameRate: ").append(maxFrameRate)
                .append(" maxBitRate: ").append(maxBitRate)
                .append(" streamId: ").append(streamId);
        HwLogUtil.i(LOG_TAG, logStr.toString());
        // Message 2011 carries the stream id (not checked, may be null) and the new size, rate and
        // bit rate.
        UspMessage msg = createMsg(2011);
        msg.addString(307, streamId);
        msg.addUint(26, width);
        msg.addUint(27, height);
        msg.addUint(28, maxFrameRate);
        msg.addUint(29, maxBitRate);
        return msg.send();
    }

    @Override
    public int updateLocalSurface(Surface view) {
        // Update surfaceView to native layer.
        UspHiRtx.updateLocalVideo(0, view);
        return 0;
    }

    @Override
    public int updateRemoteSurface(String userId, String streamId, Surface view) {
        // Goes through setRemoteVideo, so the same stream id and surface checks apply.
        return setRemoteVideo(userId, streamId, view);
    }

    @Override
    public int updateVideoPublish(RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoInfoList) {
        HwLogUtil.i(LOG_TAG, "updateVideoPublish, enter.");
        if (videoInfoList == null) {
            HwLogUtil.e(LOG_TAG, "video publish list is null.");
            return 1;
        }

        // Video must be enabled and negotiation finished; otherwise 1 is returned and nothing is
        // sent.
        if (!mIsEnableVideo) {
            HwLogUtil.w(LOG_TAG, "updateVideoPublish, not enable video.");
            return 1;
        }

        if (!mIsNegotiationFinish) {
            HwLogUtil.e(LOG_TAG, "updateVideoPublish, will wait for completing negotiation.");
            return 1;
        }

        UspMessage msg = createMsg(3003);
        for (int i = 0; i < videoInfoList.length; i++) {
            HwLogUtil.i(LOG_TAG, "updateVideoPublish - " + videoInfoList[i]);
            // The first invalid entry returns 1 and nothing is sent, even for the valid entries
            // before it.
            if (!videoInfoList[i].isValid()) {
                HwLogUtil.w(LOG_TAG, "video publish info is invalid.");
                return 1;
            }

            msg.addString(307, i, videoInfoList[i].getStreamId());
            msg.addUint(340, i, videoInfoList[i].getHighLowStreamFlag());
            msg.addUint(304, i, getInt(videoInfoList[i].isPublish()));

            msg.addUint(202, i, videoInfoList[i].getHeight());
            msg.addUint(201, i, videoInfoList[i].getWidth());
            msg.addUint(203, i, videoInfoList[i].getFrameRate());
            msg.addUint(310, i, videoInfoList[i].getServiceType());

            msg.addUint(50, i, videoInfoList[i].getCaptureId());
        }
        // Tag 308 is set to 0 once for the whole message, after all indexed entries.
        msg.addUint(308, 0);
        return msg.send();
    }

    @Override
    public int updateVideoSubscribe(RtxPublishAndSubscribeInfo.SubscribeInfo[] videoInfoList) {
        HwLogUtil.i(LOG_TAG, "updateVideoSubscribe, enter.");
        if (videoInfoList == null || videoInfoList.length == 0) {
            HwLogUtil.e(LOG_TAG, "updateVideoSubscribe, infoList is invalid.");
            return 1;
        }

        int result = 0;
        // Invalid entries are skipped and valid ones go one by one to native. The result is 1 if
        // any entry was invalid or failed, while the others still take effect.
        for (int i = 0; i < videoInfoList.length; i++) {
            HwLogUtil.i(LOG_TAG, "updateVideoSubscribe - " + videoInfoList[i]);
            if (!videoInfoList[i].isValid()) {
                HwLogUtil.e(LOG_TAG, "updateVideoSubscribe, video subscribe info is invalid.");
                result = 1;
                continue;
            }

            if (UspHiRtx.updateVideoSubscribe(videoInfoList[i].getUserId(), getInt(videoInfoList[i].isSubscribe()),
                    videoInfoList[i].getStreamId(), videoInfoList[i].getVideoStreamPriority()) != 0) {
                result = 1;
            }
        }
        return result;
    }

    @Override
    public int setVideoEncoder(RtxVideoEncoderInfo encoderInfo) {
        if (encoderInfo == null) {
            HwLogUtil.e(LOG_TAG, "params is null");
            return 1;
        }

        // The encoder type goes into the priority position, tag 30, of setVideoEncoderInternal.
        return setVideoEncoderInternal(encoderInfo.getWidth(), encoderInfo.getHeight(), encoderInfo.getFrameRate(),
                encoderInfo.getBitrate(), encoderInfo.getEncoderType(), encoderInfo.getOrientationMode(),
                encoderInfo.isDataChannel());
    }

    @Override
    public int setAudioApi(int audioApi) {
        return 0;
    }

    @Override
    public int setDefaultStartAudio(boolean enableAudio) {
        return 0;
    }

    @Override
    public int setDefaultStartVideo(boolean enableVideo) {
        return 0;
    }

    @Override
    public int setMediaEncryptMode(int encMode) {
        return 0;
    }

    @Override
    public int setMediaNegotiationMode(int mode) {
        return 0;
    }

    @Override
    public int enableVideo(EGLContext eglContext) {
        HwLogUtil.i(LOG_TAG, "enableVideo with eglContext, enter.");
        mIsEnableVideo = true;
        // Same as enableVideo, except the caller's EGL context is passed to initHmeVideo.
        UspHiRtx.initHmeVideo(mContext, eglContext);
        UspCfg cfg = createCfg();
        cfg.setUint(9, 1);
        return 0;
    }

    @Override
    public int setLocalSrtpKey(RtxAudioSrtpKey audioKeyInfo, RtxVideoSrtpKey videoKeyInfo) {
        return 0;
    }

    @Override
    public int setRmtSrtpKey(String userId, RtxAudioSrtpKey audioKeyInfo, RtxVideoSrtpKey videoKeyInfo) {
        return 0;
    }
}
