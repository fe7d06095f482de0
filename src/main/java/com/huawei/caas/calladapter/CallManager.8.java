package com.huawei.caas.calladapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.BaseCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.call.model.RejectCmd;
import com.huawei.caas.call.model.UpdateCmd;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.features.netoptimizer.NetOptStub;
import com.huawei.caas.login.HwNetInfo;
import com.huawei.caas.login.HwNetNotifyManager;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.AccountIdEntity;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CallManager implements IHiCallMgrEventHandler {
    public static Context sContext;
    public static CallMigrateManager callMigrateManager = CallMigrateManager.getInstance();
    public static HiCallManager hiCallManager = HiCallManager.getInstance();
    // call media manager
    public static MediaManager sMediaManager = MediaManager.getInstance();
    // use an object lock
    public final Object mutex = new Object();
    public final Set<ICallStateListener> mCallStateListeners = Helpers.newConcurrentSet(8, 0.9f, 1);
    public final Set<ICallInvitationListener> mCallInvitationListeners =
            Helpers.newConcurrentSet(8, 0.9f, 1);
    public final Set<ICallDetailsChangeListener> mCallDetailsChangeListeners =
            Helpers.newConcurrentSet(8, 0.9f, 1);
    public final Set<ICallRecvCreateListener> mCallRecvCreateListeners =
            Helpers.newConcurrentSet(8, 0.9f, 1);
    public final Set<HwCallSession> mCallSessions = Helpers.newConcurrentSet(8, 0.9f, 1);
    /**
     * Initial capacity 8, load factor 0.9, concurrency level 1; the sets above use the same
     * sizing.
     */
    public final Map<RemoteCallInfo, InviteCmd> mInviteCmdMap = new ConcurrentHashMap<>(8, 0.9f, 1);
    public final Set<HwCallSession> mDowngradeCallSessions = Helpers.newConcurrentSet(8, 0.9f, 1);
    public final Set<IQosStateEventHandler> mQosHandlerListeners =
            Helpers.newConcurrentSet(8, 0.9f, 1);
    public final Set<IGetRtxTokenFailListener> mGetRtxTokenFailListeners =
            Helpers.newConcurrentSet(8, 0.9f, 1);
    public int mPublicKeyCheckState;
    public volatile MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats>
            mAudioQualityJudge = null;
    public boolean mIsNeedUpdateEncyptKey;

    public void onExtraStats(IRtxEngineEventHandler.ExtraStats extraStats) {
        // A null argument is replaced with an empty stats object, so listeners always get a
        // non-null value.
        IRtxEngineEventHandler.ExtraStats extraStats2 =
                extraStats == null ? new IRtxEngineEventHandler.ExtraStats() : extraStats;
        // mCurNetInfo is dereferenced without a check, so it must be non-null here.
        HwNetInfo netInfo = HwNetNotifyManager.getInstance().mCurNetInfo;
        if (RtxEngineManager.getInstance().isP2p()) {
            // P2P calls report channel 2; other calls report the media engine type.
            extraStats2.channel = 2;
        } else {
            extraStats2.channel = sMediaManager.getEngineType();
        }
        extraStats2.wifiState = netInfo.getWifiState();
        extraStats2.wifiRssi = netInfo.wifiRssi;
        extraStats2.cellularState = netInfo.getCellularState();
        extraStats2.cellularRsrp = netInfo.lteRsrp;
        HwCallSession callSession = getCallSessionByState(5);
        // Listeners are notified only while some session is in state 5. Otherwise the filled stats
        // are discarded.
        if (callSession == null) {
            return;
        }
        extraStats2.dupAudioEnable = isDupAudioOn(callSession);
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onExtraStats(extraStats2);
        }
    }

    public void onUserRemoteAudioStats(IRtxEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onRemoteAudioStats(remoteAudioStats);
        }
        if (mAudioQualityJudge != null) {
            mAudioQualityJudge.add(remoteAudioStats);
        }
    }

    public void onLocalAudioStats(IRtxEngineEventHandler.LocalAudioStats localAudioStats) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onLocalAudioStats(localAudioStats);
        }
    }

    public void onUserRemoteVideoStats(IRtxEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onRemoteVideoStats(remoteVideoStats);
        }
    }

    public void onLocalVideoStats(IRtxEngineEventHandler.LocalVideoStats localVideoStats) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onLocalVideoStats(localVideoStats);
        }
    }

    public void onUserMuteAudio(String str, boolean z) {
        HwLogUtil.d("CallManager",
                Helpers.newBuilder("onUserMuteAudio ..userId = ").append(MoreStrings.maskPhoneNumber(str)).toString(),
                true);
        if (mAudioQualityJudge != null) {
            mAudioQualityJudge.setMute(z);
        }
    }

    public void onResolutionChanged(String str, int i, int i2) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            // Listeners get the two ints in reverse order: i2 first, then i.
            iQosStateEventHandler.onRemoteResolutionChanged(str, i2, i);
        }
    }

    @Override
    public void onInvite(InviteCmd inviteCmd) {
        Helpers.logInfoConcat("onInvite. .. inviteCmd =", inviteCmd, "CallManager", true);
        if (inviteCmd == null) {
            return;
        }
        InviteCmd.ServiceType serviceTypeEnum = InviteCmd.ServiceType.getServiceTypeEnum(inviteCmd.getServiceType());
        if (serviceTypeEnum == null) {
            return;
        }
        // Routing uses the enum's ordinal, so reordering or inserting ServiceType constants
        // silently moves service types between these branches. A null command or an unknown
        // service type is dropped without a reply.
        switch (serviceTypeEnum.ordinal()) {
            case 0:
            case 2:
            case 5:
            case 6:
                // Fresh incoming calls. Alerting is sent only when handleOnIncoming accepted the
                // invite; a false result sends nothing back.
                setLocalCallInfo();
                if (handleOnIncoming(inviteCmd)) {
                    sendAlerting(inviteCmd, true);
                    return;
                }
                return;
            case 1:
            case 7:
            case 8:
                setLocalCallInfo();
                // Migrated calls arriving from the source device also alert, but with the second
                // flag false, unlike the incoming case above.
                if (callMigrateManager.onMigrateInviteFromSrc(inviteCmd)) {
                    sendAlerting(inviteCmd, false);
                    return;
                }
                return;
            case 3:
                // Cases 3 and 4 share one handler and differ only in the boolean passed.
                callMigrateManager.onMigrateInviteFromOriginal(inviteCmd, false);
                return;
            case 4:
                callMigrateManager.onMigrateInviteFromOriginal(inviteCmd, true);
                return;
            default:
                return;
        }
    }

    public void onSetupLocalSurface() {
        HwLogUtil.i("CallManager", "onSetupLocalSurface..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onSetupLocalSurface();
        }
    }

    public void onStartPreview(int i) {
        HwLogUtil.i("CallManager", "onStartPreviewNotify..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onStartPreview(i);
        }
    }

    public void onUserEnableLocalVideoNotify(String str, boolean z) {
        HwLogUtil.i("CallManager", "onUserEnableLocalVideoNotify..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onUserEnableLocalVideo(str, z);
        }
    }

    public void onJoinRoomNotify(String str, String str2, int i, String str3) {
        HwLogUtil.i("CallManager", "onJoinRoomNotify..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onJoinRoom(str, str2, i, str3);
        }
    }

    public void onLeaveRoomNotify(String str, String str2, int i, String str3) {
        HwLogUtil.i("CallManager", "onLeaveRoomNotify..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onLeaveRoom(str, str2, i, str3);
        }
    }

    public void onSwitchMultiCall(HwCallSession hwCallSession) {
        if (hwCallSession != null) {
            // The session is terminated locally before the multi-call decision is sent.
            HiCallManager.localTerminate(hwCallSession.getCommunicationId());
            notifyDecisionSwitchMulti(hwCallSession.getCommunicationId());
        }
    }

    @Override
    public void onTerminated(BaseCmd baseCmd, int i) {
        if (baseCmd == null) {
            return;
        }
        HwLogUtil.i("CallManager", String.format(Locale.ROOT, "onTerminated, baseCmd=%s", baseCmd.toString()), true);
        // remote communication id
        String remoteDeviceComId = baseCmd.getRemoteDeviceComId();
        if (TextUtils.isEmpty(remoteDeviceComId)) {
            return;
        }
        HwCallSession callSessionById = getCallSessionById(baseCmd.getSessionId());
        if (callSessionById == null) {
            return;
        }
        // While a transfer is in progress, a termination whose object id does not match the
        // current one is ignored, so the session survives.
        if (callSessionById.isTransferState() && !HiCallManager.isObjIdMatched(remoteDeviceComId, i)) {
            HwLogUtil.w("CallManager", "onTerminated ignored when transfer obj id not matched.", true);
            return;
        }
        synchronized (mutex) {
            // The else-if chain clears at most one transfer id per call, checked in this order.
            // The transfer-to id is kept while the session is in state 10.
            if (remoteDeviceComId.equals(callSessionById.getTransferFromCommId())) {
                callSessionById.setTransferFromCommId(null);
                getByeComIdList(callSessionById);
            } else if (remoteDeviceComId.equals(callSessionById.getTransferToCommId()) && 10 != callSessionById.getState()) {
                callSessionById.setTransferToCommId(null);
                getByeComIdList(callSessionById);
            } else if (remoteDeviceComId.equals(callSessionById.getTransferOriginalCommId())) {
                callSessionById.setTransferOriginalCommId(null);
                getByeComIdList(callSessionById);
            } else if (remoteDeviceComId.equals(callSessionById.getTransferNewOrigCommId())) {
                callSessionById.setTransferNewOrigCommId(null);
                getByeComIdList(callSessionById);
            }
        }
    }

    public void onLocalPubKeyNotMatch() {
        // return while the public key is being checked or updated
        if (1 == mPublicKeyCheckState) {
            HwLogUtil.i("CallManager", "onLocalPubKeyNotMatch return, is checking", true);
            return;
        } else if (2 == mPublicKeyCheckState) {
            HwLogUtil.i("CallManager", "onLocalPubKeyNotMatch return, is updating", true);
            return;
        } else if (3 == mPublicKeyCheckState) {
            HwLogUtil.i("CallManager", "onLocalPubKeyNotMatch return, has checked", true);
            return;
        } else if (4 == mPublicKeyCheckState) {
            updatePublicKey();
            return;
        } else {
            HwLogUtil.i("CallManager", "check public key begin...", true);
            // Set before the asynchronous request so repeated mismatches during the check return
            // early above.
            mPublicKeyCheckState = 1;
        }

        String deviceId = SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext);
        String decrypt = CaasSecurityManager.decrypt(deviceId);
        if (TextUtils.isEmpty(decrypt)) {
            HwLogUtil.e("CallManager", "check public key fail fail, deviceId is empty", true);
            mPublicKeyCheckState = 0;
            return;
        }

        AccountIdEntity accountIdEntity = makeAccountIdEntity();

        IResponseCallback iResponseCallback = new IResponseCallback() {
            @Override
            public void onRequestSuccess(int i, Object obj) {
                onGetOwnDevicesSuccess(i, obj, decrypt, accountIdEntity.getDeviceType());
            }

            @Override
            public void onRequestFailure(int i, Object obj) {
                Helpers.logErrorInt("check public key fail, statusCode: ", i, "CallManager", true);
                mPublicKeyCheckState = 0;
            }
        };

        int ownDevices = HwVoipManager.getInstance().getOwnDevices("", accountIdEntity, iResponseCallback);
        // A return of 1 means the request was not issued, so the callback will never run and the
        // state must be reset here.
        if (ownDevices == 1) {
            HwLogUtil.e("CallManager", "check public key fail, getOwnDevices fail", true);
            mPublicKeyCheckState = 0;
        }
    }

    public void onUserJoined(HwCallSession hwCallSession, String str, String str2, int i) {
        if (hwCallSession == null) {
            return;
        }
        // Listeners are notified before the RTN user id is stored on the session.
        notifyOnUserJoined(hwCallSession);
        hwCallSession.setRtnUserId(str2);
        if (isUserIdExist(hwCallSession, str)) {
            doOnUserJoined(hwCallSession, str);
        } else if (10 == hwCallSession.getState()) {
            // In state 10, a join from an unknown user is held by the migrate manager.
            CallMigrateManager callMigrateManager2 = callMigrateManager;
            callMigrateManager2.addBlockedUserJoined(str);
        } else {
            onUserJoinedForOpenCall(hwCallSession);
        }
    }

    public void onUserOffline(HwCallSession hwCallSession, String str, int i) {
        if (hwCallSession == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            // With no user id, only reason 1 in state 9 or 10 ends the call; everything else is
            // ignored.
            if (1 == i && (hwCallSession.getState() == 9 || 10 == hwCallSession.getState())) {
                reportFaultAndTerminate(i, hwCallSession);
            }
            return;
        }
        if (7 == hwCallSession.getState()) {
            return;
        }
        boolean z = true;
        // Terminates when the session is outside states 9 and 10 and no blocked answer or transfer
        // commands are queued, or whenever the reason is non-zero. Otherwise a normal offline
        // during a transfer is ignored.
        if ((hwCallSession.getState() != 10 && hwCallSession.getState() != 9 && callMigrateManager.getBlockedAnswerCmdList().isEmpty() && callMigrateManager.getBlockedTransferCmdList().isEmpty()) || i != 0) {
            if (hwCallSession.getState() == 11) {
                return;
            }
            boolean z2 = hwCallSession.getCallRole() == HwCallSession.CallRole.CALLER;
            if (hwCallSession.isLiveViewApplication()) {
                // For live view, z stays true only for a callee with reason 1; that case returns
                // without terminating. A caller, or any other reason, falls through to
                // reportFaultAndTerminate.
                if (1 != i || z2) {
                    z = false;
                }
                if (z) {
                    HwLogUtil.d("CallManager", "onUserOffline - return for live view", true);
                    return;
                }
            }
            reportFaultAndTerminate(i, hwCallSession);
            return;
        }
        HwLogUtil.d("CallManager", "normal onUserOffline ignore for transfer.", true);
    }

    public void onJoinRoom(HwCallSession hwCallSession, String str, int i, String str2) {
        if (hwCallSession == null) {
            // A successful join with no matching session leaves a room nobody owns, so it is
            // deleted. A failed join with no session needs nothing.
            if (i == 0) {
                sMediaManager.deleteRoom();
                return;
            }
            return;
        }
        if (i == 0) {
            handleJoinRoomSuccess(hwCallSession, str);
        } else {
            handleJoinRoomFail(i, str2, hwCallSession);
        }
    }

    public void onLeaveRoom(HwCallSession hwCallSession, String str, int i, String str2) {
        if (hwCallSession == null) {
            return;
        }
        if (hwCallSession.getState() == 11) {
            return;
        }
        // A non-zero leave reason in state 1 is treated as a disconnect with cause 1 instead of
        // going to transfer handling.
        if (i != 0 && hwCallSession.getState() == 1) {
            onCallDisconnected(hwCallSession, 1);
            return;
        }
        // Only when this is the last remaining session: the waiting third incoming call is either
        // accepted now or just released from waiting.
        if (hwCallSession.getIsThirdIncomingNeedWait() && mCallSessions.size() == 1) {
            hwCallSession.setIsThirdIncomingNeedWait(false);
            if (hwCallSession.getIsThirdIncomingAccepted()) {
                // The encoder is restored and startJoinRoom cleared before accept so the accepted
                // call joins the room again with the earlier video settings.
                sMediaManager.setVideoEncoderWithLastValue();
                hwCallSession.setStartJoinRoom(false);
                accept(hwCallSession, hwCallSession.getType());
                return;
            }
            return;
        }
        callMigrateManager.handleOnLeaveForTransfer(str, hwCallSession);
    }

    @Override
    public void onRecvPassiveCall(String str, int i) {
        HwLogUtil.i("CallManager", "onRecvPassiveCall " + i, true);
        NetOptStub.getInstance().onRecvPassiveCall();
        for (ICallRecvCreateListener iCallRecvCreateListener : mCallRecvCreateListeners) {
            iCallRecvCreateListener.onCallRecvCreate();
        }
    }

    @Override
    public void onReject(RejectCmd rejectCmd) {
        Helpers.logInfoConcat("onReject. ..rejectCmd =", rejectCmd, "CallManager", true);
        if (rejectCmd == null) {
            return;
        }
        synchronized (mutex) {
            HwCallSession callSessionById = getCallSessionById(rejectCmd.getSessionId());
            if (callSessionById == null) {
                return;
            }
            // Rejects for a session in state 5 are ignored.
            if (5 == callSessionById.getState()) {
                return;
            }
            // A reject during state 10 with transfer state 0 first restores the pre-transfer
            // state, before the reason code is handled.
            if (10 == callSessionById.getState() && 0 == callSessionById.getTransferState()) {
                callMigrateManager.resumeStateBeforeTransferring(callSessionById);
            }
            String remoteDeviceComId = rejectCmd.getRemoteDeviceComId();
            int reasonCode = rejectCmd.getReasonCode();
            // Reason codes: 17, 26 and 125 go to the user-busy handler; 21 to call reject; 120 to
            // encryption mismatch; 996 and 997 to transfer. Any other code goes to the interflow
            // gateway handler.
            if (reasonCode == 17 || reasonCode == 26 || reasonCode == 125) {
                handleOnRejectForUserBusy(rejectCmd, remoteDeviceComId, callSessionById);
            } else if (reasonCode == 21) {
                handleOnRejectForCallReject(rejectCmd, remoteDeviceComId, callSessionById);
            } else if (reasonCode == 120) {
                handleOnRejectForEncryptNotMatch(rejectCmd, remoteDeviceComId, callSessionById);
            } else if (reasonCode == 996 || reasonCode == 997) {
                callMigrateManager.handleOnRejectForTransfer(callSessionById, remoteDeviceComId, reasonCode);
            } else {
                handleInterflowGateWay(remoteDeviceComId, callSessionById);
            }
        }
    }

    public void onLocalDowngradeToAudio() {
        HwLogUtil.d("CallManager", "onLocalDowngradeToAudio ..", true);
        if (mDowngradeCallSessions.isEmpty()) {
            return;
        }
        // Every queued session is moved to type 0, then the set is cleared, so each session is
        // downgraded once per call.
        for (HwCallSession hwCallSession : mDowngradeCallSessions) {
            onCallTypeChanged(hwCallSession, 0);
        }
        HwLogUtil.d("CallManager",
                Helpers.newBuilder("onLocalDowngradeToAudio ..mDowngradeCallSessions.size =")
                        .append(mDowngradeCallSessions.size()).toString(),
                true);
        mDowngradeCallSessions.clear();
    }

    public void onRemoteDowngradeToAudio(String str) {
        HwLogUtil.d("CallManager",
                Helpers.newBuilder("onRemoteDowngradeToAudio ..userId =").append(MoreStrings.maskPhoneNumber(str)).toString(),
                true);
        HwCallSession callSessionByComId = getCallSessionByComId(str);
        // Sessions already of type 0 are skipped so listeners are not told of a change that did
        // not happen.
        if (callSessionByComId == null || callSessionByComId.getType() == 0) {
            return;
        }
        onCallTypeChanged(getCallSessionByComId(str), 0);
    }

    @Override
    public void onUpdateInfo(UpdateCmd updateCmd) {
        Helpers.logInfoConcat("onUpdateInfo. ..updateComd = ", updateCmd, "CallManager", true);
        if (updateCmd == null) {
            return;
        }
        HwCallSession callSessionById = getCallSessionById(updateCmd.getSessionId());
        if (callSessionById == null) {
            return;
        }
        int displayType = updateCmd.getDisplayType();
        // Each field fires its callback only when the value differs from the stored one, so
        // repeated updates are quiet.
        if (displayType != callSessionById.getRemoteDisplayType()) {
            callSessionById.setRemoteDisplayType(displayType);
            onRemoteDisplayModeChanged(callSessionById);
        }
        int shareVideoStatus = updateCmd.getShareVideoStatus();
        if (shareVideoStatus != callSessionById.getShareVideoStatus()) {
            callSessionById.setShareVideoStatus(shareVideoStatus);
            onInitiatorShareVideoStatusChanged(callSessionById);
        }
        int projectionState = updateCmd.getProjectionState();
        // A negative projection state is never stored and fires no callback.
        if (projectionState >= 0 && projectionState != callSessionById.getRemoteProjectionState()) {
            callSessionById.setRemoteProjectionState(projectionState);
            onRemoteProjectionStateChanged(callSessionById, projectionState);
        }
    }

    public void rejectCall(HwCallSession hwCallSession) {
        if (hwCallSession == null) {
            return;
        }
        HwLogUtil.d("CallManager",
                Helpers.newBuilder("rejectCall callSession..reason =").append(hwCallSession.getDisconnectCause()).toString(),
                true);
        // An answered call is already in the media channel, so it is ended with bye and a channel
        // leave instead of a reject. The session is not removed on this path.
        if (hwCallSession.isAnswered()) {
            HwLogUtil.i("CallManager", "call is answered receive reject, send bye cmd", true);
            sendByeCmd(hwCallSession);
            setCallState(hwCallSession, 7);
            leaveChannel(hwCallSession);
        } else {
            RejectCmd rejectCmd = new RejectCmd();
            rejectCmd.setRemoteDeviceComId(hwCallSession.getCommunicationId());
            // The session's disconnect cause is converted to a Q.850 reason code for the reject.
            rejectCmd.setReasonCode(HiCallUtil.disconnectCauseToQ850Reason(hwCallSession.getDisconnectCause()));
            rejectCmd.setReasonDescription(hwCallSession.getDisconnectCauseDesc());
            HiCallManager.reject(rejectCmd);
            if (hwCallSession.getState() == 10) {
                callMigrateManager.sendTransferCancel(hwCallSession);
            }
            notifyDecisionCallEnd(hwCallSession.getCommunicationId());
            // Cause 18 skips the move to state 7, but the session is still removed below.
            if (hwCallSession.getDisconnectCause() != 18) {
                setCallState(hwCallSession, 7);
            }
            removeCallSession(hwCallSession);
        }
    }

    public void removeCallInvitationListener(ICallInvitationListener iCallInvitationListener) {
        if (iCallInvitationListener != null) {
            mCallInvitationListeners.remove(iCallInvitationListener);
        }
    }

    public void removeCallRecvCreateListener(ICallRecvCreateListener iCallRecvCreateListener) {
        if (iCallRecvCreateListener != null) {
            mCallRecvCreateListeners.remove(iCallRecvCreateListener);
        }
    }

    public void removeCallStateChangedListener(ICallStateListener iCallStateListener) {
        if (iCallStateListener != null) {
            mCallStateListeners.remove(iCallStateListener);
        }
    }

    public void removeDetailsChangeListener(ICallDetailsChangeListener iCallDetailsChangeListener) {
        if (iCallDetailsChangeListener != null) {
            mCallDetailsChangeListeners.remove(iCallDetailsChangeListener);
        }
    }

    public void removeGetRtxTokenFailListener(IGetRtxTokenFailListener iGetRtxTokenFailListener) {
        if (iGetRtxTokenFailListener != null) {
            mGetRtxTokenFailListeners.remove(iGetRtxTokenFailListener);
        }
    }

    public void removeQosHandlerListener(IQosStateEventHandler iQosStateEventHandler) {
        if (iQosStateEventHandler != null) {
            mQosHandlerListeners.remove(iQosStateEventHandler);
        }
    }

    public void removeCallSession(HwCallSession hwCallSession) {
        Helpers.logDebugObj("removeCall ..callSession =", hwCallSession, "CallManager", true);
        removeCallSessionFromSet(hwCallSession);
        // Only after the last session is gone are the invite map and tunnel tags cleared, the ECDH
        // info reset once if flagged, and the public key check state returned to 0.
        if (mCallSessions.size() == 0) {
            HwLogUtil.d("CallManager", "has no callSession", true);
            mInviteCmdMap.clear();
            hiCallManager.clearTunnelTagSet();
            if (mIsNeedUpdateEncyptKey) {
                mIsNeedUpdateEncyptKey = false;
                HwVoipManager.getInstance().updateEcdhEncryptInfo(null);
            }
            mPublicKeyCheckState = 0;
        }
    }

    public interface ICallStateListener {
        void onCallStateChanged(int i, HwCallSession hwCallSession);
    }

    public interface ICallInvitationListener {
        void onCallIncoming(HwCallSession hwCallSession);
    }

    public interface ICallDetailsChangeListener {
        void onCallEvent(HwCallSession hwCallSession, String str, Bundle bundle);

        void onCallTypeChanged(int i, HwCallSession hwCallSession);

        void onEnableLocalVideo(boolean z, int i, String str);

        void onInitiatorShareVideoStatusChanged(HwCallSession hwCallSession);

        void onJoinRoom(String str, String str2, int i, String str3);

        void onLeaveRoom(String str, String str2, int i, String str3);

        void onMultiPartyListChanged(int i, List<HwCallSession> list);

        void onRemoteDisplayModeChanged(HwCallSession hwCallSession);

        void onSetupLocalSurface();

        void onSetupRemoteSurface(HwCallSession hwCallSession);

        void onStartPreview(int i);

        void onSwitchLargeStream(int i, HwCallSession hwCallSession);

        void onTerminated(int i);

        void onUserEnableLocalVideo(String str, boolean z);
    }

    public interface ICallRecvCreateListener {
        void onCallRecvCreate();
    }

    public interface IGetRtxTokenFailListener {
        void onGetRtxTokenFail(GetRtxTokenEntity getRtxTokenEntity, IResponseCallback iResponseCallback);
    }
}
