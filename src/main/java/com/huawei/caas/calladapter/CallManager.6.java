package com.huawei.caas.calladapter;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.AnswerCmd;
import com.huawei.caas.call.model.BaseCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.call.model.TransparentParam;
import com.huawei.caas.calladapter.rtc.model.LocalCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteEncryptInfo;
import com.huawei.caas.calladapter.rtc.utils.RtxTokenUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.trace.CaasTrace;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.trace.CaasTracePoint;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import com.huawei.caas.voipmgr.common.GetRtxTokenResponse;
import com.huawei.caas.voipmgr.common.IResponseCallback;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.caas.voipmgr.common.ResponseEntity;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiCall;
import com.huawei.usp.UspSys;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通话模块管理类
 *
 */
public class CallManager implements IHiCallMgrEventHandler {
    /**
     * Milliseconds, as passed to Handler.postDelayed; an incoming call is shown anyway once this
     * much time passes without the filter finishing.
     */
    private static final int FILTER_TIME_OUT = 5000;
    public static CallMigrateManager callMigrateManager = CallMigrateManager.getInstance();

    /**
     * 当前来电过滤器
     *
     */
    public interface IncomingCallFilter {
        /**
         * 执行过滤来电操作
         * @param callSession 待过滤的通话session
         * @param resultCallback 过滤结果回调
         */
        void performFiltering(HwCallSession callSession, CallFilterResultCallback resultCallback);
    }

    /**
     * 共享屏幕监听接口
     *
     */
    public interface IScreenShareListener {
        /**
         * 停止共享_通知
         *
         * @param roomId roomId
         * @param callId callId
         * @param deviceType deviceType
         * @param deviceName deviceName
         */
        void onStopScreenShare(String roomId, String callId, int deviceType, String deviceName);

        /**
         * 开始共享_通知
         *
         * @param roomId roomId
         * @param callId callId
         * @param deviceType deviceType
         * @param deviceName deviceName
         */
        void onStartScreenShare(String roomId, String callId, int deviceType, String deviceName);

        /**
         * 用户开始共享_通知
         *
         * @param roomId roomId
         * @param deviceId deviceId
         * @param account account
         */
        void onUserStartScreenShare(String roomId, String deviceId, String account);

        /**
         * 用户停止共享_通知
         *
         * @param roomId roomId
         * @param deviceId deviceId
         * @param account account
         */
        void onUserStopScreenShare(String roomId, String deviceId, String account);
    }

    private static final String TAG = "CallManager";

    public static Context sContext;

    public static MediaManager sMediaManager = MediaManager.getInstance();

    /**
     * Backed by a ConcurrentHashMap, so iteration never throws ConcurrentModificationException
     * while listeners are added, and null cannot be stored.
     */
    public final Set<IScreenShareListener> mShareScreenListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9f, 1));

    /**
     * Backed by a ConcurrentHashMap: sessions may be added or removed during iteration, and null
     * cannot be stored, so lookups never see null elements.
     */
    public final Set<HwCallSession> mCallSessions =
            Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9f, 1));

    public boolean mIsTransferStart = false;

    public String mLocalCommunicationId;

    public long mSupportCallService = 0L;

    public LocalCallInfo mLocalCallInfo;

    public volatile MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats> mAudioQualityJudge = null;

    public IncomingCallFilter mIncomingCallFilter;

    public boolean mIsFiltering;

    /**
     * Bound to the main looper, so the filter timeout always runs on the main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public CallFilterResultCallback mFilterResultCallback = (callSession, isCompleted) -> {
        HwLogUtil.d(TAG, "onCallFilteringComplete: " + isCompleted, true);
        handleFilterCompleted(callSession, isCompleted);
    };

    /**
     * 增加远端对端公钥
     *
     * @param callSession callSession
     * @param deviceComId deviceComId
     * @param pubKey pubKey
     */
    public void addRemotePublicKey(HwCallSession callSession, String deviceComId, String pubKey) {
        if (callSession == null) {
            HwLogUtil.w(TAG, "addRemotePublicKey - callSession is null", true);
            return;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w(TAG, "addRemotePublicKey - comId is empty", true);
            return;
        }

        HwLogUtil.d(TAG, new StringBuilder().append("addRemotePublicKey.. deviceComId: ")
                .append(MoreStrings.maskPhoneNumber(deviceComId)).toString(), true);
        List<RemoteEncryptInfo> remoteEncryptInfos = callSession.getRemoteEncryptInfos();

        // There is one entry per device comId: an existing entry gets its public key replaced, and
        // only an unknown comId gets a new entry.
        for (RemoteEncryptInfo remoteEncryptInfo : remoteEncryptInfos) {
            if (deviceComId.equals(remoteEncryptInfo.getDeviceComId())) {
                remoteEncryptInfo.setPubKey(pubKey);
                return;
            }
        }

        RemoteEncryptInfo remoteEncryptInfo = new RemoteEncryptInfo(deviceComId);
        // New entries start with no encrypt key. getRemoteEncryptKey returns null for such a
        // device until a key is set.
        remoteEncryptInfo.setEncryptKey(null);
        remoteEncryptInfo.setPubKey(pubKey);

        remoteEncryptInfos.add(remoteEncryptInfo);
    }

    /**
     * 添加共享屏幕监听
     *
     * @param listener listener
     */
    public void addScreenShareListener(IScreenShareListener listener) {
        if (listener == null) {
            return;
        }

        HwLogUtil.d(TAG, "addScreenShareListener..listener =" + listener, true);
        if (!mShareScreenListeners.contains(listener)) {
            mShareScreenListeners.add(listener);
        }
    }

    /**
     * 添加转接呼叫参数
     *
     * @param callSession callSession
     * @param deviceComId deviceComId
     * @param inviteCmd inviteCmd
     */
    public void addTransferInviteEncryptInfo(HwCallSession callSession, String deviceComId, InviteCmd inviteCmd) {
        // callSession must not be null. The local public key is always sent, but the encrypted
        // transfer key is added only in safe mode when the remote public key is already known.
        String localPubKey = callSession.getLocalPubKey();
        inviteCmd.setCallerPubKey(localPubKey);

        String remotePubKey = getRemotePublicKey(callSession, deviceComId);
        if (callSession.isSafeMode() && !TextUtils.isEmpty(remotePubKey)) {
            String localPrvKey = callSession.getLocalPrvKey();
            byte[] localKey = callSession.getLocalEncKey();
            String eccEncryptKey = UspHiCall.encryptTransKey(remotePubKey, localPrvKey, localKey);

            inviteCmd.setEncryptKey(eccEncryptKey);
            // Encrypt type 1 goes together with the encrypted key set just above.
            inviteCmd.setEncryptType(1);
            HwLogUtil.i(TAG, "invite transfer: add encrypt info.", true);
        }
    }

    /**
     * answerInternal
     *
     * @param callSession callSession
     * @param isTransfer isTransfer
     */
    public void answerInternal(HwCallSession callSession, boolean isTransfer) {
        // A session type of 1 asks for video in both profiles. Every other type asks for audio.
        AnswerCmd answerCmd = new AnswerCmd();
        int type = callSession.getType();
        answerCmd.setLocalCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        answerCmd.setRequireCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        answerCmd.setRemoteDeviceComId(callSession.getCommunicationId());

        // The display type is sent only for a normal answer, not for a transfer.
        if (!isTransfer) {
            answerCmd.setDisplayType(callSession.getLocalDisplayType());
        }

        // While a transfer is started, every answer carries this marker string as the target,
        // spelled exactly as it stands.
        if (mIsTransferStart) {
            answerCmd.setTargetDeviceComId("support_tansfer");
        }

        if (isTransfer) {
            answerCmd.setBcId(callSession.getRoomId());
            answerCmd.setBcType(InviteCmd.BearerChannelType.RTN.getValue());

            addAnswerCmdEncryptInfo(callSession, answerCmd);

            if (mLocalCallInfo != null) {
                TransparentParam transparentParam = new TransparentParam();
                transparentParam.setDeviceType(mLocalCallInfo.getDeviceType());
                answerCmd.setTransparentParam(GsonUtils.parseJsonString(transparentParam));
            }
        } else {
            // Outside a transfer, the caller public key is omitted when the engine type is 8.
            int engineType = sMediaManager.getEngineType();
            if (engineType != 8) {
                answerCmd.setCallerPubKey(callSession.getLocalPubKey());
            }
        }

        answerCmd.setNetOptFlags(callSession.getNetOptFlags());
        answerCmd.setSupportCallService(getSupportCallService());
        answerCmd.setRoomRtxType(sMediaManager.getEngineType());

        HwLogUtil.d(TAG, "answerInternal: callSession = " + callSession, true);
        int errorCode = HiCallManager.answer(answerCmd);
        // The session is marked answered only when HiCallManager.answer returns 0.
        if (errorCode == 0) {
            callSession.setIsAnswered(true);
        }
    }

    /**
     * answerSrc
     *
     * @param callSession callSession
     */
    public void answerSrc(HwCallSession callSession) {
        // Unlike answerInternal, this answer ignores the result, never marks the session answered,
        // and adds no key, transfer or room fields.
        AnswerCmd cmd = new AnswerCmd();
        int type = callSession.getType();
        cmd.setLocalCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        cmd.setRequireCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        cmd.setNetOptFlags(callSession.getNetOptFlags());
        cmd.setRemoteDeviceComId(callSession.getCommunicationId());
        cmd.setDisplayType(callSession.getLocalDisplayType());
        cmd.setSupportCallService(getSupportCallService());

        HiCallManager.answer(cmd);
    }

    /**
     * cancelCall
     *
     * @param callSession callSession
     */
    public void cancelCall(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d(TAG, new StringBuilder().append("cancelCall callSession .reason=")
                .append(callSession.getDisconnectCause()).toString(), true);
        sendCancelCmd(callSession);
        // Only cause 4 is ended locally right after the cancel is sent. Sessions with other causes
        // stay in place.
        if (callSession.getDisconnectCause() == 4) {
            onCallDisconnected(callSession, 4);
        }
    }

    /**
     * 根据本端和远端能力配置媒体参数
     *
     * @param localProfile 本端能力json
     * @param remoteCallInfo 远端通话信息
     */
    public void cfgMediaParamsToRtc(String localProfile, RemoteCallInfo remoteCallInfo) {
        // Order matters. If the remote side configures the media, the method stops; if the local
        // side does, it stops too. Only when neither does is negotiation mode set to 0 and both
        // profiles applied.
        ProfileEntity localEntity = null;
        ProfileEntity remoteEntity;
        if (remoteCallInfo != null) {
            remoteEntity = GsonUtils.parseObject(remoteCallInfo.getProfile(), ProfileEntity.class);
            int unknownType = DeviceTypeEnum.UNKNOWN.value();
            DeviceTypeEnum remoteDeviceType = remoteCallInfo.getDeviceType();
            // A missing remote device type is passed as UNKNOWN rather than null.
            if (cfgRemoteMediaParams(remoteEntity,
                    remoteDeviceType != null ? remoteDeviceType.value() : unknownType)) {
                return;
            }
        } else {
            remoteEntity = null;
        }
        if (localProfile != null) {
            localEntity = GsonUtils.parseObject(localProfile, ProfileEntity.class);
        }
        // This is the same config entry that joinChannelForTransfer reads as the local device
        // type.
        if (cfgLocalMediaParams(localEntity, UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12))) {
            return;
        }
        sMediaManager.setMediaNegotiationMode(0);
        cfgBothMediaParams(localEntity, remoteEntity);
    }

    /**
     * 创建房间，失败时断开通话
     *
     * @param roomId roomId
     * @param callType callType
     * @param callSession callSession
     */
    public void createRoom(String roomId, int callType, HwCallSession callSession) {
        // The room flag is set before createRoom, so it stays on the session even when creation
        // fails and the call is disconnected with cause 1.
        callSession.setRoomFlag(roomId);
        if (sMediaManager.createRoom(roomId, calculateChannelType(callSession), callType) != 0) {
            onCallDisconnected(callSession, 1);
        }
    }

    /**
     * 来电过滤
     *
     * @param callSession 当前通话session
     */
    public void filterIncomingCall(final HwCallSession callSession) {
        // With no filter set, the call is announced at once. Otherwise the announcement waits for
        // the filter callback or the timeout, whichever comes first.
        if (mIncomingCallFilter != null) {
            // Set before performFiltering, so a filter that completes synchronously inside that
            // call still sees the flag and can clear it before the timeout runs.
            mIsFiltering = true;
            mIncomingCallFilter.performFiltering(callSession, mFilterResultCallback);
            // This runnable is never removed, so it always runs after 5000 ms on the main thread.
            // It only announces if mIsFiltering is still true, so whatever completes filtering
            // must clear the flag first, or the call is announced twice.
            mHandler.postDelayed(() -> {
                HwLogUtil.i(TAG,
                        "Incoming call filter timeout.", true);
                if (mIsFiltering) {
                    notifyCallIncoming(callSession);
                    mIsFiltering = false;
                }
            }, FILTER_TIME_OUT);
        } else {
            notifyCallIncoming(callSession);
        }
    }

    public void doOnUserJoined(HwCallSession callSession, String comId) {
        // The display mode is handled first, then the joined user, and blocked transfer commands
        // last.
        doDisplayModeChange(comId, callSession);
        handleOnUserJoined(comId, callSession);
        handleBlockedTransferCmd(callSession);
    }

    public MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats> getAudioQualityJudge() {
        return mAudioQualityJudge;
    }

    /**
     * getByeComIdList
     *
     * @param callSession callSession
     * @return List
     */
    public List<String> getByeComIdList(HwCallSession callSession) {
        // If the local id is empty, the method returns null without disconnecting the session.
        String localCommunicationId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        if (TextUtils.isEmpty(localCommunicationId)) {
            return null;
        }

        // Ids equal to the local id are skipped, but the same id found in several transfer fields
        // is added more than once.
        List<String> byeCommunicationIds = new ArrayList<>();
        if (!TextUtils.isEmpty(callSession.getTransferOriginalCommId())
                && !localCommunicationId.equals(callSession.getTransferOriginalCommId())) {
            byeCommunicationIds.add(callSession.getTransferOriginalCommId());
        }

        if (!TextUtils.isEmpty(callSession.getTransferFromCommId())
                && !localCommunicationId.equals(callSession.getTransferFromCommId())) {
            byeCommunicationIds.add(callSession.getTransferFromCommId());
        }

        if (!TextUtils.isEmpty(callSession.getTransferToCommId())
                && !localCommunicationId.equals(callSession.getTransferToCommId())) {
            byeCommunicationIds.add(callSession.getTransferToCommId());
        }

        if (!TextUtils.isEmpty(callSession.getTransferNewOrigCommId())
                && !localCommunicationId.equals(callSession.getTransferNewOrigCommId())) {
            byeCommunicationIds.add(callSession.getTransferNewOrigCommId());
        }

        if (callSession.getReqTransferComIds() != null) {
            for (String comId : callSession.getReqTransferComIds()) {
                if (!TextUtils.isEmpty(comId) && !localCommunicationId.equals(comId)) {
                    byeCommunicationIds.add(comId);
                }
            }
        }

        // An empty list is not returned. Instead the session is disconnected here with the stored
        // cause 19 kept, or cause 3 otherwise, and null comes back. Null therefore means either
        // "no local id" (nothing disconnected) or "no peers" (already disconnected).
        if (byeCommunicationIds.size() == 0) {
            if (callSession.getDisconnectCause() == 19) {
                onCallDisconnected(callSession, 19);
            } else {
                onCallDisconnected(callSession, 3);
            }
            return null;
        }
        return byeCommunicationIds;
    }

    /**
     * getCallSessionByComId
     *
     * @param comId comId
     * @return HwCallSession
     */
    public HwCallSession getCallSessionByComId(String comId) {
        if (TextUtils.isEmpty(comId)) {
            return null;
        }

        HwLogUtil.d(TAG,
                new StringBuilder().append("getCallSessionByComId - Sessions size: ")
                        .append(mCallSessions.size()).toString(), true);

        // The set has no defined order. If several sessions contain the comId, any one of them may
        // be returned.
        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && callSession.containsRemoteComId(comId)) {
                HwLogUtil.d(TAG, "getCallSessionByComId - session: " + callSession, true);
                return callSession;
            }
        }

        return null;
    }

    /**
     * getCallSessionByComId
     *
     * @param comId comId
     * @param state state
     * @return HwCallSession
     */
    public HwCallSession getCallSessionByComIdWithState(String comId, int state) {
        if (TextUtils.isEmpty(comId)) {
            return null;
        }

        HwLogUtil.d(TAG, new StringBuilder()
                .append("getCallSessionByComIdWithState - Sessions size: ")
                .append(mCallSessions.size()).toString(), true);

        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && callSession.getState() == state
                    && callSession.containsRemoteComId(comId)) {
                HwLogUtil.d(TAG, "getCallSessionByComIdWithState - session: " + callSession, true);
                return callSession;
            }
        }

        return null;
    }

    /**
     * getCallSession by id
     *
     * @param sessionId  session id
     * @return HwCallSession
     */
    public HwCallSession getCallSessionById(int sessionId) {
        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && callSession.getSessionId() == sessionId) {
                HwLogUtil.d(TAG, "getCallSessionById - session: " + callSession, true);
                return callSession;
            }
        }
        return null;
    }

    /**
     * getCallSession by roomId
     *
     * @param roomId      roomId
     * @param isMultiParty isMultiParty
     * @return HwCallSession
     */
    public HwCallSession getCallSessionByRoomId(String roomId, boolean isMultiParty) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }

        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && roomId.equals(callSession.getRoomId())
                && isMultiParty == callSession.isMultiParty()) {
                return callSession;
            }
        }

        return null;
    }

    /**
     * getCallSession
     *
     * @param state state
     * @return HwCallSession
     */
    public HwCallSession getCallSessionByState(int state) {
        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && callSession.getState() == state) {
                return callSession;
            }
        }

        return null;
    }

    /**
     * getCallSessionSize
     *
     * @return int
     */
    public int getCallSessionSize() {
        return mCallSessions.size();
    }

    /**
     * getCallSessions
     *
     * @return Set
     */
    public Set<HwCallSession> getCallSessions() {
        // Returns the live shared set, not a copy, so changes by callers affect this manager.
        return mCallSessions;
    }

    public int getEngineType() {
        return sMediaManager.getEngineType();
    }

    /**
     * 获取远端编码密钥
     *
     * @param callSession callSession
     * @param deviceComId deviceComId
     * @return byte[]
     */
    public byte[] getRemoteEncryptKey(HwCallSession callSession, String deviceComId) {
        if (callSession == null) {
            HwLogUtil.w(TAG, "getRemoteEncryptKey - callSession is null", true);
            return null;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w(TAG, "getRemoteEncryptKey - comId is empty", true);
            return null;
        }

        List<RemoteEncryptInfo> remoteEncryptInfos = callSession.getRemoteEncryptInfos();
        for (RemoteEncryptInfo remoteEncryptInfo : remoteEncryptInfos) {
            if (deviceComId.equals(remoteEncryptInfo.getDeviceComId())) {
                return remoteEncryptInfo.getEncryptKey();
            }
        }

        return null;
    }

    /**
     * 获取远端对端公钥
     *
     * @param callSession callSession
     * @param deviceComId deviceComId
     * @return String
     */
    public String getRemotePublicKey(HwCallSession callSession, String deviceComId) {
        if (callSession == null) {
            HwLogUtil.w(TAG, "getRemotePublicKey - callSession is null", true);
            return null;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w(TAG, "getRemotePublicKey - comId is empty", true);
            return null;
        }

        List<RemoteEncryptInfo> remoteEncryptInfos = callSession.getRemoteEncryptInfos();
        for (RemoteEncryptInfo remoteEncryptInfo : remoteEncryptInfos) {
            if (deviceComId.equals(remoteEncryptInfo.getDeviceComId())) {
                return remoteEncryptInfo.getPubKey();
            }
        }

        return null;
    }

    /**
     * 获取sToken
     *
     * @param callSession callSession
     * @param requestType requestType
     */
    public void getRtxToken(HwCallSession callSession, int requestType) {
        if (callSession == null) {
            return;
        }

        // Sessions whose room RTX type is 8 never request a token.
        if (callSession.getRoomRtxType() == 8) {
            return;
        }

        // The caller always uses dup audio. A callee uses it only if its session enables it.
        boolean isEnableDupAudio = callSession.getCallRole() == HwCallSession.CallRole.CALLER
                || callSession.isEnableDupAudio();
        sMediaManager.setUseDupAudio(isEnableDupAudio);
        RtxExtraInfo rtxExtraInfo =
                sMediaManager.getRtxExtraInfo(mLocalCommunicationId, requestType, isEnableDupAudio, false);
        // The token request needs a valid salt and at least one RTN user id. Otherwise the method
        // only logs and returns, without disconnecting.
        if (rtxExtraInfo == null || !rtxExtraInfo.isSaltValid()
                || rtxExtraInfo.getRtnUserIdList() == null || rtxExtraInfo.getRtnUserIdList().isEmpty()) {
            HwLogUtil.w(TAG, "getRtnUserIds failed.", true);
            return;
        }

        HwLogUtil.w(TAG, "getRtnUserIds optEnable=" + isEnableDupAudio
                + ", optFlags=" + callSession.getNetOptFlags()
                + ", usersize=" + rtxExtraInfo.getRtnUserIdList().size(), true);
        callSession.setRtxExtraInfo(rtxExtraInfo);

        GetRtxTokenEntity tokenEntity = new GetRtxTokenEntity();
        tokenEntity.setAccountId(
                CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext)));
        tokenEntity.setDeviceId(
                CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext)));
        tokenEntity.setDeviceType(SharedPreferencesUtils.getDeviceType(sContext));
        tokenEntity.setChannelName(callSession.getRoomId());
        tokenEntity.setGenerateType(1);
        tokenEntity.setUserIdList(rtxExtraInfo.getRtnUserIdList());
        tokenEntity.setRtxType(callSession.getRoomRtxType());
        tokenEntity.setValueType(2);
        CaasTracePoint point = new CaasTracePoint(CaasTracePoint.TypeEnum.BEGIN, "getRtxToken");
        point.setFuncName("CallManager#getRtxToken")
                .putValue("ChannelName", tokenEntity.getChannelName())
                .putValue("RtxType", tokenEntity.getRtxType());
        // Trace keys are numbered from 1. For example, two user ids are traced as UserId1 and
        // UserId2.
        for (int i = 0; i < tokenEntity.getUserIdList().size(); ++i) {
            String item = tokenEntity.getUserIdList().get(i);
            point.putValue("UserId" + (i + 1), item);
        }
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, point);
        // 请求Token
        IResponseCallback responseCallback = new IResponseCallback() {
            @Override
            public void onProcess(ResponseEntity response) {
                HwLogUtil.w(TAG, "reponse for getRtxToken result=" + response.getResult(), true);
                // Any non-zero result or fault ends the call with cause 1. A success response is
                // expected to carry a GetRtxTokenResponse.
                if (response.getResult() != 0) {
                    onCallDisconnected(callSession, 1);
                    return;
                }
                GetRtxTokenResponse getRtxTokenResponse = (GetRtxTokenResponse) response.getRspData();
                RtxTokenUtil.onGetRtxTokenSuccess(getRtxTokenResponse, rtxExtraInfo, callSession);
            }

            @Override
            public void onFault(int errorCode) {
                HwLogUtil.i(TAG, "onFault: " + errorCode, true);
                onCallDisconnected(callSession, 1);
            }
        };
        // A return value of 1 from getRtxToken is handled through notifyGetRtxTokenFail, with the
        // same entity and callback.
        if (RtxTokenUtil.getRtxToken(tokenEntity, responseCallback, requestType) == 1) {
            notifyGetRtxTokenFail(tokenEntity, responseCallback);
        }
    }

    /**
     * getSupportCallService
     *
     * @return long
     */
    public long getSupportCallService() {
        if (mLocalCallInfo == null) {
            HwLogUtil.e(TAG, "getSupportCallService: mLocalCallInfo is null", true);
            return mSupportCallService;
        }

        ProfileEntity localProfile = GsonUtils.parseObject(mLocalCallInfo.getLocalProfile(), ProfileEntity.class);
        if (localProfile == null) {
            HwLogUtil.e(TAG, "getSupportCallService: localProfile is null", true);
            return mSupportCallService;
        }

        // The stored flags are combined bitwise with the profile features. For example, 0b01 |
        // 0b10 gives 0b11. If there is no local call info or the profile cannot be parsed, only
        // the stored flags are returned.
        return mSupportCallService | localProfile.getSupportCallFeature();
    }

    /**
     * hasActiveCall
     *
     * @return boolean
     */
    public boolean hasActiveCall() {
        // State 5 counts as active. An empty set gives false.
        for (HwCallSession callSession : mCallSessions) {
            if (callSession.getState() == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * hasNonDisconnectCall
     *
     * @return boolean
     */
    public boolean hasNonDisconnectCall() {
        for (HwCallSession callSession : mCallSessions) {
            // Any session not in state 7 counts. An empty set gives false.
            if (callSession.getState() != 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * hasSwitchingCall
     *
     * @return boolean
     */
    public boolean hasSwitchingCall() {
        for (HwCallSession callSession : mCallSessions) {
            // State 11 counts as switching.
            if (callSession.getState() == 11) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化媒体引擎
     *
     * @param rtcSharedContext rtcSharedContext
     * @param context context
     * @return base初始化结果
     */
    public boolean initRtcEngineAndAppId(EGLContext rtcSharedContext, Context context) {
        return sMediaManager.initRtxEngineAndAppId(rtcSharedContext, context);
    }

    /**
     * 发起通话
     *
     * @param type 通话类型
     * @param callSession callSession
     */
    public void initiateCall(int type, HwCallSession callSession) {
        // State 7 is treated as disconnected, and no call is started for it.
        if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "initiateCall callSession is disconnected.", true);
            return;
        }

        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos == null || remoteCallInfos.isEmpty()) {
            HwLogUtil.e(TAG, "initiateCall remoteCallInfos is null or empty", true);
            disconnectCallBeforeCreateRoom(callSession, 26);
            return;
        }

        // mLocalCommunicationId is checked only after setLocalCallInfo has run. A null id ends the
        // call with cause 1 before any room exists.
        setLocalCallInfo();
        if (mLocalCommunicationId == null) {
            HwLogUtil.w(TAG, "initiateCall localCommunicationId is null.", true);
            disconnectCallBeforeCreateRoom(callSession, 1);
            return;
        }

        if (remoteCallInfos.size() == 1) {
            // checkRemoteCallInfoIsValid returns -1 when the info is valid. Any other value is
            // used directly as the disconnect cause.
            int ret = checkRemoteCallInfoIsValid(callSession, remoteCallInfos.get(0));
            if (ret != -1) {
                disconnectCallBeforeCreateRoom(callSession, ret);
                return;
            }
        } else {
            // With several remote infos, no validity check is done; only removeLocalCallInfo is
            // applied to the list.
            removeLocalCallInfo(remoteCallInfos);
        }

        HwLogUtil.i(TAG, String.format(Locale.ROOT,
                        "initiateCall ..callType: %s, callSession: %s, mLocalCommunicationId: %s", type, callSession,
                        MoreStrings.maskPhoneNumber(mLocalCommunicationId)), true);

        // State, role and RTX type are set before the channel is created, because getRtxToken
        // reads the caller role and the room RTX type of the session.
        setCallState(callSession, 1);
        callSession.setCallRole(HwCallSession.CallRole.CALLER);
        callSession.setRoomRtxType(sMediaManager.getEngineType());

        startCreateChannel(type, remoteCallInfos, callSession);
    }

    /**
     * 判断RTC engine是否已经初始化
     *
     * @return RTC 初始化结果
     */
    public boolean isRtcEngineInited() {
        return sMediaManager.isRtxEngineInited();
    }

    /**
     * 判断当前设备是否为带振动马达设备
     *
     * @param deviceType 当前设备类型
     * @return 当前设备是否为带振动马达设备
     */
    public boolean isVibrationDevice(int deviceType) {
        return deviceType == DeviceTypeEnum.HANDSET.value()
                || deviceType == DeviceTypeEnum.PAD.value()
                || deviceType == DeviceTypeEnum.SMART_WATCH.value();
    }

    /**
     * joinChannelForTransfer
     *
     * @param callSession callSession
     */
    public void joinChannelForTransfer(HwCallSession callSession) {
        // 设置编码器参数
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        HwLogUtil.d(TAG, "joinChannelForTransfer, deviceType: " + deviceType, true);
        // Non-TV devices get two 1920x1080, 30 fps, 3000 encoder settings that differ only in the
        // fifth argument, 2 and then 1. TV devices use the dedicated transfer encoder.
        if (DeviceTypeEnum.getDeviceTypeEnum(deviceType) != DeviceTypeEnum.TV) {
            sMediaManager.setVideoEncoder(1920, 1080, 30, 3000, 2, 0, -1);
            sMediaManager.setVideoEncoder(1920, 1080, 30, 3000, 1, 0, -1);
        } else {
            sMediaManager.setTVEncoderForTransfer();
        }

        // The encoder settings above stay in effect even when RTX is unavailable. In that case the
        // method returns without joining and without disconnecting.
        if (!sMediaManager.isRtxAvailable()) {
            return;
        }
        callMigrateManager.notifyMigrateMediaEvent(callSession, 2);

        int result = sMediaManager.joinRoom(callSession.getRoomId(),
            4, callSession.getType(), false, false,
            callSession.getRtxExtraInfo());
        // 设置媒体key
        setLocalMediaKey(callSession);
        setRemotePubKey(callSession);

        HwLogUtil.d(TAG, "joinRoom, ret = " + result, true);
        // Only a successful join marks the session as started. Any other result ends the call with
        // cause 1.
        if (result == 0) {
            callSession.setStartJoinRoom(true);
        } else {
            onCallDisconnected(callSession, 1);
        }
    }
}
