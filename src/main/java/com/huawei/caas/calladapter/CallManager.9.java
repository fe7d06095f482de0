package com.huawei.caas.calladapter;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.Helpers;
import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.BaseCmd;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.CustomCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.call.model.UpdateCmd;
import com.huawei.caas.calladapter.rtc.model.LocalCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteEncryptInfo;
import com.huawei.caas.calladapter.rtc.utils.ProfileUtil;
import com.huawei.caas.calladapter.rtc.utils.RtxTokenUtil;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.features.netoptimizer.NetOptStub;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Session and transfer signalling hub. Media and migration managers are static and shared across
 * instances.
 */
public class CallManager implements IHiCallMgrEventHandler {
    public static CallMigrateManager callMigrateManager = CallMigrateManager.getInstance();

    public static Context sContext;

    public static MediaManager sMediaManager = MediaManager.getInstance();

    public LocalCallInfo mLocalCallInfo;

    public boolean mIsDecisionStart = false;

    public boolean mIsTransferStart = false;

    public long mSupportCallService = 0L;

    public final Set<ICallStateListener> mCallStateListeners = Helpers.newConcurrentSet(8, 0.9F, 1);
    public final Set<IScreenShareListener> mShareScreenListeners = Helpers.newConcurrentSet(8, 0.9F, 1);

    public final Set<HwCallSession> mCallSessions = Helpers.newConcurrentSet(8, 0.9F, 1);

    /**
     * Keyed by remote call info. It holds only the most recent transfer invite.
     */
    public final Map<RemoteCallInfo, InviteCmd> mInviteCmdMap = new ConcurrentHashMap<>(8, 0.9F, 1);

    public final Set<HwCallSession> mDowngradeCallSessions = Helpers.newConcurrentSet(8, 0.9F, 1);

    public String mLocalCommunicationId;

    public volatile MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats> mAudioQualityJudge = null;

    public IncomingCallFilter mIncomingCallFilter;

    public void setIncomingCallFilter(IncomingCallFilter incomingCallFilter) {
        mIncomingCallFilter = incomingCallFilter;
    }

    public void setCurrentE2eKeyToRtc(HwCallSession callSession) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "setCurrentE2eKeyToRtc callSession is null.", true);
            return;
        }
        setCurrentE2eKeyToRtc(callSession, callSession.getCommunicationId());
    }

    /**
     * Switches the media layer to encrypt mode 2 only when a non-empty remote key exists.
     * Otherwise the current mode and keys are left as they are. The mode is set before the keys
     * are pushed.
     */
    public void setCurrentE2eKeyToRtc(HwCallSession callSession, String deviceCommId) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "setCurrentE2eKeyToRtc callSession is null.", true);
            return;
        }
        byte[] remoteEncryptKey = getRemoteEncryptKey(callSession, deviceCommId);
        if (remoteEncryptKey == null || remoteEncryptKey.length <= 0) {
            return;
        }
        sMediaManager.setMediaEncryptMode(2);
        sMediaManager.setRtxLocalEncryptKey(callSession.getLocalEncKey());
        sMediaManager.setRtxRmtEncryptKey(deviceCommId, remoteEncryptKey);
        HwLogUtil.d("CallManager", "current hicall is support E2E encrypt.", true);
    }

    public void removeRemoteEncryptInfo(HwCallSession callSession, String deviceComId) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "removeRemoteEncryptInfo - callSession is null", true);
            return;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w("CallManager", "removeRemoteEncryptInfo - comId is empty", true);
            return;
        }
        HwLogUtil.d("CallManager", "removeRemoteEncryptInfo.. deviceComId: "
                + MoreStrings.maskPhoneNumber(deviceComId), true);
        List<RemoteEncryptInfo> remoteEncryptInfos = callSession.getRemoteEncryptInfos();
        // Only the first entry with a matching id is removed. Returning right after remove means
        // the iterator is never advanced over the changed list.
        Iterator<RemoteEncryptInfo> iterator = remoteEncryptInfos.iterator();
        while (iterator.hasNext()) {
            RemoteEncryptInfo next = iterator.next();
            if (deviceComId.equals(next.getDeviceComId())) {
                remoteEncryptInfos.remove(next);
                return;
            }
        }
    }

    /**
     * Skips sessions without remote infos and the case of no RTX engine. Each per-device result is
     * only logged, so a failure does not stop the loop.
     */
    public void setRemotePubKey(HwCallSession callSession) {
        if (callSession == null || callSession.getRemoteCallInfos() == null
                || callSession.getRemoteCallInfos().isEmpty()) {
            return;
        }
        if (!sMediaManager.isRtxAvailable()) {
            HwLogUtil.e("CallManager", "No available rtx engine.", true);
            return;
        }
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos != null) {
            for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
                Helpers.logInfoConcat("setRemotePubKey, ret = ", sMediaManager.setRemotePubKey(
                        remoteCallInfo.getDeviceComId(), remoteCallInfo.getPubKey()),
                        "CallManager", true);
            }
        }
    }

    /**
     * Returns 1 without stopping when the engine is not initialised. It also returns 1 when any
     * tracked session is in state 5, unless the call is being rejected.
     */
    public int stopPreview() {
        if (!sMediaManager.isRtxEngineInited()) {
            return 1;
        }
        if (!HwCallApi.sIsReject) {
            for (HwCallSession callSession : mCallSessions) {
                if (callSession.getState() == 5) {
                    HwLogUtil.d("CallManager", "stopPreview fail due to exist active callSession ", true);
                    return 1;
                }
            }
        }
        HwLogUtil.d("CallManager", "stopPreview: ..", true);
        return sMediaManager.stopPreview();
    }

    /**
     * Does nothing when the state is unchanged, so listeners never see a repeated state. Side
     * effects for the new state run before setState, and hasNonDisconnectCall is read after it, so
     * the new state is counted.
     */
    public void setCallState(HwCallSession callSession, int state) {
        if (callSession == null) {
            HwLogUtil.e("CallManager", "setCallState - callSession is null", true);
            return;
        }
        if (callSession.getState() == state) {
            return;
        }
        HwLogUtil.d("CallManager", "setCallState state=" + HwCallSession.stateToString(state), true);
        // State 5 and state 9 reset audio and video. State 7 also drops the room's RTX token, any
        // transfer state and the audio quality judge.
        if (state == 5) {
            sMediaManager.resetAudioAndVideo();
        } else if (state == 7) {
            sMediaManager.reInitLocalVideoAndMute();
            if (callSession.getTransferState() != -1) {
                callMigrateManager.setCallTransferState(-1, callSession);
            }
            RtxTokenUtil.clear(callSession.getRoomId());
            mAudioQualityJudge = null;
        } else if (state == 9) {
            sMediaManager.resetAudioAndVideo();
        }
        callSession.setState(state);
        boolean hasNonDisconnectCall = hasNonDisconnectCall();
        // Listeners and the config flag are updated only for sessions this manager tracks. The
        // token clearing below runs for any session.
        if (mCallSessions.contains(callSession)) {
            for (ICallStateListener iCallStateListener : mCallStateListeners) {
                iCallStateListener.onCallStateChanged(state, callSession);
            }
            setCallStateCfg(hasNonDisconnectCall ? 1 : 0);
        }
        if (!hasNonDisconnectCall) {
            RtxTokenUtil.clear();
        }
    }

    /**
     * Rebuilds local identity from config each call. The device id is left empty, and
     * mLocalCommunicationId mirrors the communication id.
     */
    public void setLocalCallInfo() {
        String communicationId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        String accountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        String localProfile = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        mLocalCallInfo = new LocalCallInfo(communicationId, "", accountId, localProfile);
        mLocalCallInfo.setDeviceType(deviceType);
        mLocalCommunicationId = communicationId;
    }

    public int setMetricConfig(int type, int value, int interval, int mode) {
        return sMediaManager.setMetricConfig(type, value, interval, mode);
    }

    public void reportE2eInfoIsInvalid(int errorCode, boolean isCaller) {
        reportFaultEvent(107, errorCode, "", isCaller, 0L);
    }

    /**
     * Every fault is reported as call type 10, with caller side and trace id in the bundle.
     */
    public void reportFaultEvent(int faultType, int errorCode, String errorReason, boolean isCaller, long traceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("callType", 10);
        bundle.putBoolean("callerParty", isCaller);
        bundle.putLong("traceId", traceId);
        EventReporter.getInstance().report(5, new EventEntity(153, faultType, errorCode, errorReason, bundle));
    }

    /**
     * The outgoing command is chosen from the state before it is forced to 7. For example, state 5
     * sends BYE, states 1 and 3 send CANCEL, and states 9 and 10 send a transfer BYE. Reordering
     * with setCallState would always see 7 and send nothing.
     */
    public void terminate(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.i("CallManager", "terminate..callSession=" + callSession, true);
        int state = callSession.getState();
        if (state == 1 || state == 3) {
            sendCancelCmd(callSession);
        } else if (state == 5) {
            sendByeCmd(callSession);
        } else if (state == 9 || state == 10) {
            callMigrateManager.sendTransferByeCmd(callSession, 16);
        }
        setCallState(callSession, 7);
        leaveChannel(callSession);
    }

    /**
     * Share status is sent only in state 5, to the session's own peer.
     */
    public void updateShareVideoStatus(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        int state = callSession.getState();
        if (state != 5) {
            HwLogUtil.e("CallManager", "updateShareVideoStatus return for state="
                    + HwCallSession.stateToString(state), true);
            return;
        }
        HwLogUtil.d("CallManager", "update shareVideoStatus =" + callSession.getShareVideoStatus(), true);
        UpdateCmd updateCmd = new UpdateCmd();
        updateCmd.setRemoteDeviceComId(callSession.getCommunicationId());
        updateCmd.setShareVideoStatus(callSession.getShareVideoStatus());
        HiCallManager.updateInfo(updateCmd);
    }

    /**
     * Picks who receives the update from the call and transfer state. State 5 sends to the
     * session's own peer. State 10 does the same unless this device is the transfer target. State
     * 9 sends only once the transfer state is 4. Other states send nothing. The state 9 and 10
     * paths dereference mLocalCommunicationId, so setLocalCallInfo must have run first.
     */
    public void updateInfo(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d("CallManager", "updateInfo displayType=" + callSession.getLocalDisplayType(), true);
        UpdateCmd updateCmd = new UpdateCmd();
        int state = callSession.getState();
        if (state == 5) {
            updateCmd.setRemoteDeviceComId(callSession.getCommunicationId());
        } else if (state != 9) {
            if (state != 10) {
                HwLogUtil.e("CallManager", "updateInfo return for state=" + HwCallSession.stateToString(state), true);
                return;
            } else if (this.mLocalCommunicationId.equals(callSession.getTransferToCommId())) {
                HwLogUtil.w("CallManager", "updateInfo return for transferring target.", true);
                return;
            } else {
                updateCmd.setRemoteDeviceComId(callSession.getCommunicationId());
            }
        } else if (callSession.getTransferState() != 4) {
            HwLogUtil.e("CallManager", "updateInfo return for transfer state="
                    + HwCallSession.transferStateToString(callSession.getTransferState()), true);
            return;
        } else {
            String newOriginalCommId = callSession.getTransferNewOrigCommId();
            String origCommId = callSession.getTransferOriginalCommId();
            // This device is the original party and no replacement original exists, so the update
            // goes to the transfer target. Otherwise only the transfer target sends, preferring
            // the new original over the old one. A transfer source returns without sending.
            if (!TextUtils.isEmpty(newOriginalCommId) || !this.mLocalCommunicationId.equals(origCommId)) {
                String transferToCommId = callSession.getTransferToCommId();
                if (!this.mLocalCommunicationId.equals(transferToCommId)) {
                    HwLogUtil.d("CallManager", "updateInfo return for transfer source.", true);
                    return;
                } else if (!TextUtils.isEmpty(newOriginalCommId)) {
                    updateCmd.setRemoteDeviceComId(newOriginalCommId);
                } else {
                    updateCmd.setRemoteDeviceComId(origCommId);
                }
            } else {
                updateCmd.setRemoteDeviceComId(callSession.getTransferToCommId());
            }
        }
        updateCmd.setDisplayType(callSession.getLocalDisplayType());
        updateCmd.setProjectionState(callSession.getLocalProjectionState());
        setEmergencyCallInfo(updateCmd, callSession);
        HiCallManager.updateInfo(updateCmd);
    }

    /**
     * Returns -1 for a null session or data, and for payloads over 3900 bytes. Exactly 3900 bytes
     * is accepted.
     */
    public int sendCustomCmd(int cmdId, byte[] data, HwCallSession callSession) {
        if (callSession == null || data == null) {
            return -1;
        }
        HwLogUtil.d("CallManager", "sendCustomCmd .. length = " + data.length, true);
        if (data.length > 3900) {
            HwLogUtil.e("CallManager", "length great than max, max is = 3900", true);
            return -1;
        }
        CustomCmd customCmd = new CustomCmd();
        customCmd.setRemoteDeviceComId(callSession.getCommunicationId());
        customCmd.setCmdID(cmdId);
        customCmd.setCustomCmdData(data);
        return HiCallManager.sendCustomCmd(customCmd);
    }

    public void setStartTransfer(boolean start) {
        this.mIsTransferStart = start;
    }

    /**
     * Flags are only ever ORed in, and passing false never clears them. For example, share (1)
     * plus multi-call (32) gives 33.
     */
    public void setStartShare(boolean start) {
        if (start) {
            this.mSupportCallService = 1 | this.mSupportCallService;
        }
    }

    public void setStartMultiCall(boolean start) {
        if (start) {
            this.mSupportCallService = 32 | this.mSupportCallService;
        }
    }

    /**
     * Starting decision registers NetOptStub for state and detail events. Stopping does not remove
     * it.
     */
    public void setIsDecisionStart(boolean start) {
        mIsDecisionStart = start;
        if (mIsDecisionStart) {
            HwLogUtil.i("CallManager", "DecisionStart, trigger NetOptStub listen all state.", true);
            addCallStateChangedListener(NetOptStub.getInstance());
            addCallDetailsChangeListener(NetOptStub.getInstance());
        }
    }

    /**
     * Action 1 records the session as downgraded. The set keeps it once, and it is never removed
     * here.
     */
    public int switchMedia(HwCallSession callSession, int action) {
        if (!sMediaManager.isRtxEngineInited()) {
            return 1;
        }
        if (mDowngradeCallSessions != null
                && !mDowngradeCallSessions.contains(callSession) && action == 1) {
            mDowngradeCallSessions.add(callSession);
        }
        Helpers.logInfoConcat("switchMedia: mediaOper=", action, "CallManager", true);
        return sMediaManager.switchMedia(action);
    }

    /**
     * Builds the transfer invite. It needs mLocalCallInfo set by setLocalCallInfo and a non-null
     * session.
     */
    public void sendTransferInvite(HwCallSession callSession) {
        HwLogUtil.d("CallManager", "sendTransferInvite.", true);
        InviteCmd inviteCmd = new InviteCmd();
        inviteCmd.setSessionId(callSession.getSessionId());
        inviteCmd.setLocalAccountId(mLocalCallInfo.getAccountId());
        inviteCmd.setCallerPhoneNumber(callSession.getCallerPhoneNumber());
        setInviteCommonParam(inviteCmd, callSession);
        ProfileEntity profileEntity = GsonUtils.parseObject(mLocalCallInfo.getLocalProfile(), ProfileEntity.class);
        // Without a parsable local profile the invite falls back to 1920x1080. The same null
        // profile is still passed to ProfileUtil below.
        if (profileEntity != null) {
            inviteCmd.setResolX(profileEntity.getScreenResolutionX());
            inviteCmd.setResolY(profileEntity.getScreenResolutionY());
        } else {
            HwLogUtil.i("CallManager",
                    "invite: localProfile is null, set default resolX(1920) and resolY(1080).", true);
            inviteCmd.setResolX(1920);
            inviteCmd.setResolY(1080);
        }
        inviteCmd.setServiceType(InviteCmd.ServiceType.CALL_TRANSFER_EXC.getValue());
        inviteCmd.setPathSet(ProfileUtil.getPathSetByProfile(profileEntity));
        inviteCmd.setSwitchType(ProfileUtil.getSwitchTypeByProfile(profileEntity));
        inviteCmd.setTransferFromComId(callSession.getTransferFromCommId());
        inviteCmd.setActionType(InviteCmd.ActionType.MASTER_DEVICE.getValue());
        inviteCmd.setOriginalCallerDeviceComId(callSession.getTransferOriginalCommId());
        String transferToCommId;
        // A non-empty new original id replaces the transfer target as the remote. It is also sent
        // as the replaced original.
        if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId())) {
            transferToCommId = callSession.getTransferToCommId();
        } else {
            transferToCommId = callSession.getTransferNewOrigCommId();
            inviteCmd.setReplaceOrigDeviceComId(callSession.getTransferNewOrigCommId());
        }
        inviteCmd.setLocalDeviceComId(mLocalCallInfo.getDeviceComId());
        inviteCmd.setRemoteDeviceComId(transferToCommId);
        // Only CALLER keeps the local device as caller. Every other role, including the transfer
        // target roles, makes the remote the caller.
        if (callSession.getCallRole() == HwCallSession.CallRole.CALLER) {
            inviteCmd.setCallerDeviceComId(mLocalCallInfo.getDeviceComId());
            inviteCmd.setCalleeDeviceComId(transferToCommId);
        } else {
            inviteCmd.setCallerDeviceComId(transferToCommId);
            inviteCmd.setCalleeDeviceComId(mLocalCallInfo.getDeviceComId());
        }
        // The same trace id goes on both the command and the session so later events can be
        // matched to this invite.
        long currentTimeMillis = HwCaasUtil.nextTraceIdHigh();
        inviteCmd.setTraceId(currentTimeMillis);
        callSession.setTraceId(currentTimeMillis);
        addTransferInviteEncryptInfo(callSession, transferToCommId, inviteCmd);
        // The map is emptied first, so it holds at most this one invite. It is keyed by the first
        // remote call info. With no remote infos it stays empty.
        mInviteCmdMap.clear();
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos != null && remoteCallInfos.size() > 0) {
            mInviteCmdMap.put(remoteCallInfos.get(0), inviteCmd);
        }
        HiCallManager.invite(callSession, inviteCmd);
    }

    /**
     * Derives the remote safe-mode flag. Option 1 needs a nonzero remote key version, transport
     * encryption enabled, and either side supporting safe mode. Option 2 needs both sides to
     * support it. Any other option leaves the flag false.
     */
    public void setRemoteTransEncryptInfo(RemoteCallInfo remoteCallInfo) {
        ProfileEntity profileEntity = GsonUtils.parseObject(remoteCallInfo.getProfile(), ProfileEntity.class);
        // An unparsable profile forces safe mode off and leaves the key fields untouched.
        if (profileEntity == null) {
            remoteCallInfo.setIsSafeMode(false);
            return;
        }
        int selfSecureOption = UspCfg.getUint(UspSys.getInitialInstanceId(),
                16, 88);
        boolean isDefaultSupportSafeMode = false;
        boolean isLocalSupportSafeMode = selfSecureOption == 1;

        int transEncryptEnable = UspCfg.getUint(UspSys.getInitialInstanceId(),
                15, 6);
        int transEncryptOption = UspCfg.getUint(UspSys.getInitialInstanceId(),
                16, 89);
        switch (transEncryptOption) {
            case 1:
                if (profileEntity.getPubKeyVersion() != 0 && transEncryptEnable != 0) {
                    if (!profileEntity.isSupportSafeMode()) {
                        if (isLocalSupportSafeMode) {
                            isDefaultSupportSafeMode = true;
                        }
                    } else {
                        isDefaultSupportSafeMode = true;
                    }
                }
                break;
            case 2:
                if (profileEntity.getPubKeyVersion() != 0 && transEncryptEnable != 0
                        && profileEntity.isSupportSafeMode() && isLocalSupportSafeMode) {
                    isDefaultSupportSafeMode = true;
                }
                break;
            default:
                HwLogUtil.w("CallManager", "setRemoteTransEncryptInfo..unknow checkLogic: "
                        + transEncryptOption, true);
                break;
        }
        // The public key and its version are copied whenever the profile parses, even when safe
        // mode ends up false.
        remoteCallInfo.setIsSafeMode(isDefaultSupportSafeMode);
        remoteCallInfo.setPubKey(profileEntity.getPubKey());
        remoteCallInfo.setPubKeyVersion(profileEntity.getPubKeyVersion());
    }

    /**
     * Kept for older callers. It packs the separate arguments into CallParams and delegates.
     */
    @Deprecated
    public static void init(Context context, int capability, EGLContext eglContext, int audioApi) throws Exception {
        CallParams params = new CallParams();
        params.setCapability(capability);
        params.setEglContext(eglContext);
        params.setAudioApi(audioApi);
        init(context, params);
    }

    /**
     * Null arguments log and return with nothing initialised. The call layer gets this manager as
     * its event handler before the media manager is set up. Capability is set before media init,
     * and initInternal runs last.
     */
    public static void init(Context context, CallParams params) throws Exception {
        if (context == null || params == null) {
            HwLogUtil.e("CallManager", "init para is invalid", true);
            return;
        }
        HwLogUtil.setLogMaskFlag(1);
        HwLogUtil.i("CallManager", "init..", true);
        sContext = context;
        HiCallManager.init(sContext, getInstance());
        sMediaManager.setCapability(params.getCapability());
        sMediaManager.init(context, params);
        getInstance().initInternal();
    }

    /**
     * Returns the first tracked session with that room id, or null for an empty id or no match.
     */
    public HwCallSession getCallSessionByRoomId(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && roomId.equals(callSession.getRoomId())) {
                return callSession;
            }
        }
        return null;
    }

    /**
     * Hold, mute and heartbeat events are ignored here.
     */
    @Override
    public void onHold() {
    }

    @Override
    public void onHoldAck() {
    }

    @Override
    public void onCancelMute() {
    }

    @Override
    public void onMute() {
    }

    @Override
    public void onMuteAck() {
    }

    @Override
    public void onHeartBeat(BaseCmd baseCmd) {
    }

    public void onCallDisconnected(HwCallSession callSession, int reason) {
        onCallDisconnected(callSession, reason, "");
    }

    /**
     * Decision is notified before the cancel goes out.
     */
    public void sendCancelAndNotifyDecision(CancelCmd cancelCmd) {
        notifyDecisionCallEnd(cancelCmd.getRemoteDeviceComId());
        HiCallManager.cancel(cancelCmd);
    }

    /**
     * Transfer target roles fall back to the plain caller or callee role. Other roles are kept.
     */
    public void resetTransferCallRole(HwCallSession callSession) {
        if (callSession.getCallRole() == HwCallSession.CallRole.CALLER_TRANSFER_TARGET) {
            callSession.setCallRole(HwCallSession.CallRole.CALLER);
        } else if (callSession.getCallRole() == HwCallSession.CallRole.CALLEE_TRANSFER_TARGET) {
            callSession.setCallRole(HwCallSession.CallRole.CALLEE);
        }
    }

    public void removeScreenShareListener(IScreenShareListener listener) {
        if (listener != null) {
            mShareScreenListeners.remove(listener);
        }
    }

    public interface IGetRtxTokenFailListener {
        void onGetRtxTokenFail(GetRtxTokenEntity getRtxTokenEntity, IResponseCallback iResponseCallback);
    }

    public interface ICallRecvCreateListener {
        void onCallRecvCreate();
    }

    public interface ICallDetailsChangeListener {
        void onLeaveRoom(String roomId, String userId, int code, String message);

        void onCallTypeChanged(int callType, HwCallSession hwCallSession);

        void onRemoteDisplayModeChanged(HwCallSession hwCallSession);

        void onUserEnableLocalVideo(String userId, boolean enabled);

        void onEnableLocalVideo(boolean enabled, int code, String message);

        void onSwitchLargeStream(int code, HwCallSession hwCallSession);

        void onCallEvent(HwCallSession hwCallSession, String event, Bundle extras);

        void onJoinRoom(String roomId, String userId, int code, String message);

        void onStartPreview(int result);

        void onSetupLocalSurface();

        void onSetupRemoteSurface(HwCallSession hwCallSession);

        void onInitiatorShareVideoStatusChanged(HwCallSession callSession);

        void onTerminated(int reason);

        void onMultiPartyListChanged(int reason, List<HwCallSession> list);
    }

    public interface IScreenShareListener {
        void onStartScreenShare(String roomId, String userId, int code, String message);

        void onStopScreenShare(String roomId, String userId, int code, String message);

        void onUserStartScreenShare(String roomId, String userId, String extra);

        void onUserStopScreenShare(String roomId, String userId, String extra);
    }

    public interface ICallInvitationListener {
        void onCallIncoming(HwCallSession hwCallSession);
    }

    public interface ICallStateListener {
        void onCallStateChanged(int eventType, HwCallSession hwCallSession);
    }

    public interface IncomingCallFilter {
        void performFiltering(HwCallSession hwCallSession, CallFilterResultCallback callFilterResultCallback);
    }
}
