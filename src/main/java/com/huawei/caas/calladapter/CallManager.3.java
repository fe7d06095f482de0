package com.huawei.caas.calladapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.EGLContext;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.call.model.RejectCmd;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.Sha256Util;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.features.netoptimizer.NetOptStub;
import com.huawei.caas.login.HwNetNotifyManager;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.AccountIdEntity;
import com.huawei.caas.voipmgr.common.ModifyDevInfoEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.caas.voipmgr.common.SupportCallFeature;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Call manager
 */
public class CallManager implements IHiCallMgrEventHandler {
    public static DecisionNotifyManager decisionNotifyManager = DecisionNotifyManager.getInstance();

    public static CallMigrateManager callMigrateManager = CallMigrateManager.getInstance();

    public static MediaManager sMediaManager = MediaManager.getInstance();

    public boolean mIsDecisionStart = false;

    public boolean mIsDecisionSupportDeviceType = true;

    public String mLocalCommunicationId;

    public final Set<ICallInvitationListener> mCallInvitationListeners =
            Helpers.newConcurrentSet(8, 0.9f, 1);

    public final Set<ICallDetailsChangeListener> mCallDetailsChangeListeners =
            Helpers.newConcurrentSet(8, 0.9f, 1);

    /**
     * Invite commands keyed by remote call info
     */
    public final Map<RemoteCallInfo, InviteCmd> mInviteCmdMap = new ConcurrentHashMap<>(
            8, 0.9f, 1);

    /**
     * RTC audio quality judge, created when a non multi-party call becomes active
     */
    public volatile MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats> mAudioQualityJudge = null;

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * call event change listener
     */
    public interface ICallDetailsChangeListener {
        /**
         * on call event.
         *
         * @param callSession  call session
         * @param event        call event
         * @param extraObjects extra info
         */
        void onCallEvent(HwCallSession callSession, String event,
                         Bundle extraObjects);

        /**
         * On call disconnected.
         *
         * @param cause Disconnect cause
         */
        void onTerminated(int cause);

        /**
         * Notify call type changed.
         *
         * @param type call type
         */
        void onCallTypeChanged(int type, HwCallSession callSession);

        /**
         * Notify initiator share video status changed
         *
         * @param callSession callSession
         */
        void onInitiatorShareVideoStatusChanged(HwCallSession callSession);

        /**
         * Notify remote user display mode changed when save video status changed
         *
         * @param callSession callSession
         */
        void onRemoteDisplayModeChanged(HwCallSession callSession);

        /**
         * Notify multiParty info changed
         *
         * @param type call type
         */
        void onMultiPartyListChanged(int type, List<HwCallSession> callSessions);

        /**
         * set local video enable
         *
         * @param enable  enable or disable
         * @param type    type
         * @param fromUid the corresponding user
         */
        void onEnableLocalVideo(boolean enable, int type, String fromUid);

        /**
         * Report that a user is sharing a video,if enable is true, the user
         * enable video share;otherwise is disable, it has received information
         * that the user has stopped sharing video, and the video window should
         * be cleaned up immediately.
         *
         * @param enable share video feature is enable or disable
         * @param fromUid the corresponding user
         */
        void onUserEnableLocalVideo(String fromUid, boolean enable);

        /**
         * notify local video ready
         */
        void onSetupLocalSurface();

        /**
         * notify remote video ready
         */
        void onSetupRemoteSurface(HwCallSession callSession);

        /**
         * switch to watch remote large stream
         */
        void onSwitchLargeStream(int resId, HwCallSession callSession);

        /**
         * on join room
         *
         * @param userAccountId accountId
         * @param deviceType deviceType
         * @param direction direction
         * @param roomId roomId
         */
        void onJoinRoom(String userAccountId, String deviceType, int direction, String roomId);

        /**
         * on leave room
         *
         * @param userAccountId accountId
         * @param deviceType deviceType
         * @param direction direction
         * @param roomId roomId
         */
        void onLeaveRoom(String userAccountId, String deviceType, int direction, String roomId);

        /**
         * start preview
         *
         * @param ret result
         */
        void onStartPreview(int ret);
    }

    /**
     * call invitation change listener
     */
    public interface ICallInvitationListener {
        /**
         * On call incoming.
         *
         * @param callSession call session
         */
        void onCallIncoming(HwCallSession callSession);
    }

    /**
     * Turns an invite into an incoming session. Returns false for a null invite, an empty caller
     * comId, the blocked number, or when either session setup step fails. Returns true only after
     * the session is registered and the media, token, decision and net-opt steps have run.
     */
    private boolean handleOnIncoming(InviteCmd inviteCmd) {
        if (inviteCmd == null) {
            return false;
        }

        String communicationId = inviteCmd.getCallerDeviceComId();
        if (TextUtils.isEmpty(communicationId)) {
            return false;
        }

        String telephone = inviteCmd.getCallerPhoneNumber();
        // When the hide flag is 1, the number is replaced by the result of Sha256Util.encrypt.
        // Every later use sees that value, including the block check and the RemoteCallInfo.
        if (inviteCmd.getHidePhoneNumberFlag() == 1) {
            telephone = Sha256Util.encrypt(telephone);
        }

        RemoteCallInfo remoteCallInfo = new RemoteCallInfo(null,
                telephone, RemoteCallInfo.CallType.HICALL_DEVICE.getValue(), /* CallType */
                communicationId);

        setRemoteProfileProperties(inviteCmd, remoteCallInfo);
        List<RemoteCallInfo> remoteCallInfoList = new CopyOnWriteArrayList<>();
        remoteCallInfoList.add(remoteCallInfo);
        // The invite is stored before any of the later checks that can return false, so the entry
        // is already present on those exits.
        mInviteCmdMap.put(remoteCallInfo, inviteCmd);
        int type = inviteCmd.getRequireCapabilityProfile();
        HwCallSession callSession = new HwCallSession(type, remoteCallInfoList, new Intent());
        callSession.setCalleePhoneNumber(inviteCmd.getCalleePhoneNumber());
        callSession.setRemoteAccountId(inviteCmd.getRemoteAccountId());
        callSession.setTraceId(inviteCmd.getTraceId());

        // An exact match on this number rejects the call with disconnect cause 22 and stops.
        // Session properties are never set and no listener hears about the call.
        if ("+86110".equals(telephone)) {
            callSession.setDisconnectCause(22);
            rejectCall(callSession);
            return false;
        }

        if (!setCallSessionProperties(
                inviteCmd, remoteCallInfo, callSession, communicationId, telephone)) {
            return false;
        }
        // This runs only after the session properties were applied. A failure here leaves the
        // session unregistered.
        if (!updateCallSessions(callSession, communicationId)) {
            return false;
        }

        callSession.updateNetOptFlags(inviteCmd.getNetOptFlags());
        // The same local profile string feeds the RTC media config and the decision start
        // notification.
        String localProfile = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        cfgMediaParamsToRtc(localProfile, remoteCallInfo);
        getCallerDeviceInfo(callSession);
        filterIncomingCall(callSession);
        // The token type is 5 when multi-stream is enabled, otherwise 4.
        int tokenType = callSession.isMutiStreamEnabled() ? 5 : 4;
        getRtxToken(callSession, tokenType);
        // Incoming path: no RemoteCallInfo, and isCaller is false.
        notifyDecisionCallStart(inviteCmd, localProfile, null, false);
        NetOptStub.getInstance().onCallStateChanged(4, callSession);
        return true;
    }

    /**
     * Handles a reject caused by an encryption mismatch from one device. Returns true when the
     * reject is fully handled: the session was disconnected, or the device was terminated after
     * retries ran out. Returns false when nothing applied or a reinvite went out.
     */
    private boolean handleOnRejectForEncryptNotMatch(RejectCmd rejectCmd, String rdComId,
                                                     HwCallSession session) {
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "handleOnRejectForEncryptNotMatch remoteCallInfoList is null.", true);
            return false;
        }
        if (TextUtils.isEmpty(rdComId)) {
            return false;
        }

        // Retries are counted per device comId. Once canRetryForNotMatch says no, the device is
        // terminated instead.
        if (session.canRetryForNotMatch(rdComId)) {
            RemoteCallInfo targetRemoteCallInfo = null;
            for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
                if (rdComId.equals(remoteCallInfo.getDeviceComId())) {
                    targetRemoteCallInfo = remoteCallInfo;
                    break;
                }
            }
            if (targetRemoteCallInfo == null) {
                return false;
            }
            // The counter is bumped before the reinvite, so a failed reinvite still uses up an
            // attempt.
            session.incRetryTimesForMismatch(rdComId);
            boolean isSuccess = sendReinviteForEncNotMatch(session, targetRemoteCallInfo);
            if (!isSuccess) {
                notifyDecisionCallEnd(rdComId);
                onCallDisconnected(session, HiCallUtil.sublayerReasonToDisconnectCause(
                        rejectCmd.getReasonCode()));
                return true;
            }
            // After a successful reinvite, the old leg to that device is terminated. The session
            // itself stays up.
            HiCallManager.terminated(rdComId);

            return false;
        }
        terminateUnexpectedDevice(session, rdComId,
                HiCallUtil.sublayerReasonToDisconnectCause(rejectCmd.getReasonCode()),
                "");

        return true;
    }

    private void handleOnRejectForUserBusy(RejectCmd rejectCmd, String rdComId,
                                           HwCallSession session) {
        terminateUnexpectedDevice(session, rdComId,
                HiCallUtil.sublayerReasonToDisconnectCause(rejectCmd.getReasonCode()),
                rejectCmd.getReasonDescription());
    }

    /**
     * One forked callee rejected. If no device has answered, every other device is cancelled with
     * CALLEE_REJECT and the whole call ends.
     */
    private void handleOnRejectForCallReject(RejectCmd rejectCmd, String rdComId,
                                             HwCallSession session) {
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "handleOnRejectForCallReject remoteCallInfoList is null.", true);
            return;
        }
        boolean isExist = false;
        List<RemoteCallInfo> cancelRemoteCallInfoList = new ArrayList<>(remoteCallInfoList.size());
        // The scan stops at the first answered device. Entries visited before it have already been
        // sent a cancel.
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (remoteCallInfo.isAnswered()) {
                isExist = true;
                break;
            }
            if (!rdComId.equals(remoteCallInfo.getDeviceComId())) {
                CancelCmd cancelCmd = new CancelCmd();
                cancelCmd.setRemoteDeviceComId(remoteCallInfo.getDeviceComId());
                cancelCmd.setCancelReason(CancelCmd.CancelReason.CALLEE_REJECT.getValue());
                sendCancelAndNotifyDecision(cancelCmd);
                cancelRemoteCallInfoList.add(remoteCallInfo);
            }
        }

        // no remote device has answered: cancel the others and end the call
        if (!isExist) {
            // Removal happens after the loop, so the list is not changed while it is iterated. The
            // rejecting device is not in the cancel list and stays in the session.
            remoteCallInfoList.removeAll(cancelRemoteCallInfoList);
            notifyDecisionCallEnd(rdComId);
            onCallDisconnected(session, HiCallUtil.sublayerReasonToDisconnectCause(
                    rejectCmd.getReasonCode()), rejectCmd.getReasonDescription());
        }
    }

    /**
     * Caller side, when a callee joins: the joined device becomes the session peer and all other
     * forked devices are cancelled.
     */
    private void handleOnUserJoinedForCaller(String rdComId,
                                             HwCallSession session) {
        session.setCommunicationId(rdComId);
        setRemoteSupportCallService(session, rdComId);
        // The session is made active before the RTC info is built. The type read next is the one
        // in effect after activation.
        onCallActive(session);
        int type = session.getType();
        Intent rtcInfo = new Intent();
        rtcInfo.putExtra("media_objId", sMediaManager.getMediaObjId());
        rtcInfo.putExtra("engine_objId", sMediaManager.getEngineObjId());
        rtcInfo.putExtra("engine_type", sMediaManager.getEngineType());
        rtcInfo.putExtra("p2p_audio_rtp", sMediaManager.getP2pAudioRtpRecvFunc());
        rtcInfo.putExtra("p2p_audio_rtcp", sMediaManager.getP2pAudioRtcpRecvFunc());
        rtcInfo.putExtra("p2p_video_rtp", sMediaManager.getP2pVideoRtpRecvFunc());
        rtcInfo.putExtra("p2p_video_rtcp", sMediaManager.getP2pVideoRtcpRecvFunc());
        rtcInfo.putExtra("media_type", type);
        rtcInfo.putExtra("dst_comId", rdComId);
        if (mIsDecisionStart) {
            decisionNotifyManager.notifyDecisionRtcUserJoin(rtcInfo);
        }
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "handleOnUserJoinedForCaller remoteCallInfoList is null", true);
            return;
        }

        List<RemoteCallInfo> delRemoteCallInfoList = new ArrayList<>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (rdComId.equals(remoteCallInfo.getDeviceComId())) {
                remoteCallInfo.setIsUserJoined(true);
                int answeredType = remoteCallInfo.getAnsweredMediaType();
                // The type changes only when the device actually answered with a different media
                // type than the session has.
                if (type != answeredType && remoteCallInfo.isAnswered()) {
                    onCallTypeChanged(session, answeredType);
                }
                session.setDeviceType(remoteCallInfo.getDeviceType());
            } else {
                CancelCmd cancelCmd = new CancelCmd();
                cancelCmd.setRemoteDeviceComId(remoteCallInfo.getDeviceComId());
                cancelCmd.setCancelReason(CancelCmd.CancelReason.CALLEE_ANSWERED.getValue());
                sendCancelAndNotifyDecision(cancelCmd);
                delRemoteCallInfoList.add(remoteCallInfo);
                // Cancelled devices also lose their encryption info before they are pruned from
                // the list.
                removeRemoteEncryptInfo(session, remoteCallInfo.getDeviceComId());
            }
        }
        if (!delRemoteCallInfoList.isEmpty()) {
            remoteCallInfoList.removeAll(delRemoteCallInfoList);
        }
    }

    /**
     * Dispatches a user-joined event by call and transfer state. Media surface setup is skipped
     * only when state is 10 and transfer state is 5.
     */
    private void handleOnUserJoined(String communicationId, HwCallSession callSession) {
        boolean bNeedSetupMediaStream = true;
        if (callSession.getState() == 10
                && callSession.getTransferState() == 5) {
            bNeedSetupMediaStream = false;
        }

        if (callSession.getState() == 10 && callSession.getTransferState() != 5) {
            onCallTransferred(callSession);
            // Only the two ends of a transfer move the migrate state to 4. A device that is
            // neither end leaves it untouched.
            if (mLocalCommunicationId.equals(callSession.getTransferFromCommId())
                    || mLocalCommunicationId.equals(callSession.getTransferToCommId())) {
                callMigrateManager.setCallTransferState(4, callSession);
            }
            long startMigrateTime = callMigrateManager.getStartMigrateTime();
            // A start time of 0 means no migration was timed, so nothing is logged.
            if (startMigrateTime > 0L) {
                HwLogUtil.d("CallManager", Helpers.newStringBuilder("transfer cost time:")
                        .append(System.currentTimeMillis() - startMigrateTime).toString(), true);
            }
            if (callSession.getTransferState() == 3) {
                callMigrateManager.handleBlockedAnswerCmd(callSession, true);
            }
        } else if (callSession.getState() != 9
                && callSession.getTransferState() != 5) {
            // A caller whose session is already in state 5 takes no action here beyond the log.
            if (callSession.getCallRole() == HwCallSession.CallRole.CALLER
                    && callSession.getState() != 5) {
                handleOnUserJoinedForCaller(communicationId, callSession);
            } else {
                HwLogUtil.d("CallManager", "Invalid condition.", true);
            }
        } else {
            // Reached when state is 9 or transfer state is 5, including state 10 with transfer
            // state 5.
            callMigrateManager.handleOnUserJoinedForResumeCall(callSession);
            callMigrateManager.handleBlockedAnswerCmd(callSession, false);
        }
        Helpers.logDebugObj("onUserJoined callSession =", callSession, "CallManager", true);
        if (bNeedSetupMediaStream) {
            onSetupRemoteSurface(callSession);
        }
    }

    private void notifyDecisionCallActive() {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionCallActive();
    }

    private void notifyDecisionCallStart(InviteCmd inviteCmd, String localProfileStr, RemoteCallInfo remoteCallInfo,
                                         boolean isCaller) {
        if (!mIsDecisionStart) {
            HwLogUtil.w("CallManager", "notifyDecisionCallStart skip as decision not start", true);
            return;
        }
        // retry on the main handler until the RTX engine is available
        new Runnable() {
            public static final int MAX_TRY = 5;

            public static final int TRY_INTERVAL = 200;

            public int mTryTimes = 0;

            @Override
            public void run() {
                if (sMediaManager.isRtxAvailable()) {
                    // inviteCmd is read again here, so it must be non-null for every attempt.
                    decisionNotifyManager.notifyDecisionCallStart(inviteCmd, localProfileStr, remoteCallInfo,
                            isCaller, inviteCmd.getRequireCapabilityProfile(), sMediaManager.getRtxEngine());
                    return;
                }
                if (mTryTimes < MAX_TRY) {
                    mTryTimes++;
                    mHandler.postDelayed(this, TRY_INTERVAL);
                    HwLogUtil.w("CallManager", "retry notifyDecisionCallStart TryTimes: " + mTryTimes, true);
                } else {
                    HwLogUtil.e("CallManager", "notifyDecisionCallStart fail.", true);
                }
            }
        }.run();
    }

    private void notifyDecisionRtcJoinRoom(Intent rtcInfo) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionRtcJoinRoom(rtcInfo);
    }

    private void notifyDecisionRtcNegDone(Intent rtcInfo) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionRtcNegDone(rtcInfo);
    }

    private void notifyDecisionRtcUserJoin(Intent rtcInfo) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionRtcUserJoin(rtcInfo);
    }

    private void notifyDecisionSwitchMedia(HwCallSession callSession) {
        if (!mIsDecisionStart) {
            return;
        }
        // A single Intent is reused. dst_comId is overwritten for each remote device, and one
        // notification is sent per device.
        Intent mediaInfo = new Intent();
        mediaInfo.putExtra("media_type", callSession.getType());
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos != null) {
            for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
                mediaInfo.putExtra("dst_comId", remoteCallInfo.getDeviceComId());
                decisionNotifyManager.notifyDecisionSwitchMedia(mediaInfo);
            }
        }
    }

    private void notifyDecisionSwitchMulti(String info) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionSwitchMulti(info);
    }

    private void notifyCallIncoming(HwCallSession callSession) {
        Helpers.logDebugObj("notifyCallIncoming: ", callSession, "CallManager", true);
        for (ICallInvitationListener callInvitationListener : mCallInvitationListeners) {
            callInvitationListener.onCallIncoming(callSession);
        }
    }

    private void notifyOnAnswerEvent(HwCallSession callSession) {
        for (ICallDetailsChangeListener callDetailsChangeListener : mCallDetailsChangeListeners) {
            callDetailsChangeListener.onCallEvent(callSession,
                    "com.huawei.caas.event.EVENT_ON_ANSWER", null);
        }
    }

    private void notifyOnUserJoined(HwCallSession callSession) {
        for (ICallDetailsChangeListener callDetailsChangeListener : mCallDetailsChangeListeners) {
            callDetailsChangeListener.onCallEvent(callSession,
                    "com.huawei.caas.event.EVENT_ON_USER_JOINED", null);
        }
    }

    private void onCallActive(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d("CallManager", "onCallActive ..", true);
        notifyDecisionCallActive();
        updateRemoteSameVibration(callSession);
        setCallState(callSession, 5);
        // A begin time of 0 means unset. Re-entering the active state keeps the first begin time.
        if (callSession.getActiveBeginTime() == 0) {
            callSession.setActiveBeginTime(System.currentTimeMillis());
        }
        if (!callSession.isMultiParty()) {
            // Each activation of a non multi-party call replaces any earlier judge. Multi-party
            // calls keep whatever judge already exists.
            mAudioQualityJudge = new MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats>(20);
        }
    }

    private void onCallAlerting(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        // An active session is never moved back to alerting.
        if (callSession.getState() == 5) {
            return;
        }
        setCallState(callSession, 3);
    }

    @Deprecated
    public static void init(Context context, int engineType, EGLContext sharedContext) throws Exception {
        // Delegates with 0 as the extra argument.
        CallManager.init(context, engineType, sharedContext, 0);
    }

    private void initInternal() {
        // The RTX policy listener is assigned before the VoIP listener is registered and the RTX
        // policy is set.
        SharedPreferencesUtils.sRtxPolicyListener = mRtxPolicyListener;
        HwVoipManager.getInstance().addVoipEventListener(miVoipEventListener);
        HwVoipManager.getInstance().setTrsRtxPolicy();
        updateSdkProfile();
        updateComplexRtxAbility();
    }

    private void invite(HwCallSession callSession, RemoteCallInfo remoteCallInfo) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.i("CallManager", "invite callSession :" + callSession, true);
        // set the call index of a third-party call
        if (callSession.isThirdPartyCallByType(0)) {
            // The call index is the session id in lowercase hex, for example 255 becomes "ff".
            // Locale.ROOT keeps the digits independent of the device locale.
            callSession.getThirdPartyCallInfo().setCallIndex(
                    String.format(Locale.ROOT, "%x", callSession.getSessionId()));
        }
        doInvite(callSession, remoteCallInfo);
    }

    /**
     * Whether the remote profile supports the dual link call feature.
     *
     * @param remoteCallInfo remote call info
     * @return true if supported
     */
    public static boolean isRemoteSupportDualLink(RemoteCallInfo remoteCallInfo) {
        // A profile that fails to parse counts as feature flags 0. The check is on bit 11 (2048 =
        // 1L << 11).
        ProfileEntity profile = GsonUtils.parseObject(remoteCallInfo.getProfile(), ProfileEntity.class);
        long supportCallFeature = profile == null ? 0L : profile.getSupportCallFeature();
        return SupportCallFeature.isSupportByFlag(supportCallFeature, 2048L);
    }

    /**
     * Also matches the new original comId of a transfer. communicationId must be non-null.
     */
    private boolean isUserIdExist(HwCallSession callSession, String communicationId) {
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos != null) {
            for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
                if (communicationId.equals(remoteCallInfo.getDeviceComId())) {
                    return true;
                }
            }
        }
        return communicationId.equals(callSession.getTransferNewOrigCommId());
    }

    private boolean isWifiConnected(Context mContext) {
        if (mContext == null) {
            return false;
        }
        ConnectivityManager connMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // False when there is no context, no connectivity service, no active network, or an active
        // network that is not Wi-Fi or not connected.
        return networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean isDupAudioOn(HwCallSession callSession) {
        // All four must hold: dup audio enabled, Wi-Fi state 1, cellular state 1, and session type
        // 0.
        return callSession.isEnableDupAudio()
                && HwNetNotifyManager.getInstance().mCurNetInfo.getWifiState() == 1
                && HwNetNotifyManager.getInstance().mCurNetInfo.getCellularState() == 1
                && callSession.getType() == 0;
    }

    private void joinRoom(HwCallSession callSession) {
        String roomId = callSession.getRoomId();
        int callType = callSession.getType();
        int userChannelType = calculateChannelType(callSession);
        RtxExtraInfo extraInfo = attachRtxExtraInfo(callSession, userChannelType);
        int res = sMediaManager.joinRoom(roomId, userChannelType, callType,
                mIsDecisionSupportDeviceType, mIsDecisionStart, extraInfo);
        // Media keys and the remote public key are set only after the join returns 0. Any other
        // result disconnects the session with cause 1.
        if (res == 0) {
            callSession.setStartJoinRoom(true);
            setLocalMediaKey(callSession);
            setRemotePubKey(callSession);
        } else {
            onCallDisconnected(callSession, 1);
        }
    }

    private void leaveChannel(HwCallSession callSession) {
        HwLogUtil.d("CallManager", "leave channel", true);
        if (callSession == null) {
            return;
        }
        // A room that was created but never entered is deleted rather than left.
        if (!callSession.isInRoom() && callSession.isCreateRoomSuccess()) {
            sMediaManager.deleteRoom();
        }
        if (callSession.isInRoom()) {
            // The in-room flag is cleared before leaving, so a repeated call does not leave twice.
            callSession.setInRoom(false);
            sMediaManager.leaveRoom();
        }
        final int disconnectCause = callSession.getDisconnectCause();
        // Only these disconnect causes terminate every remote device leg. Other causes leave the
        // legs alone.
        if (disconnectCause == 1
                || disconnectCause == 3
                || disconnectCause == 10
                || disconnectCause == 5
                || disconnectCause == 6) {
            List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
            if (remoteCallInfos != null) {
                for (RemoteCallInfo rmInfo : remoteCallInfos) {
                    HiCallManager.terminated(rmInfo.getDeviceComId());
                }
            }
        }
        // 最终清理所有的状态
        removeCallSession(callSession);
    }

    private AccountIdEntity makeAccountIdEntity() {
        // The stored account id is kept encrypted and is decrypted at each build.
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext));
        int deviceType = SharedPreferencesUtils.getDeviceType(HwCaasEngine.sContext);

        AccountIdEntity entity = new AccountIdEntity();
        entity.setAccountId(accountId);
        entity.setDeviceType(deviceType);

        return entity;
    }

    private ModifyDevInfoEntity makeModifyDevInfoEntity(ProfileEntity profile, int scenario) {
        ModifyDevInfoEntity entity = new ModifyDevInfoEntity();
        // The account and device ids are decrypted from storage each time the entity is built.
        entity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        entity.setDeviceType(SharedPreferencesUtils.getDeviceType(HwCaasEngine.sContext));
        entity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        entity.setProfile(profile);
        entity.setScenario(scenario);

        return entity;
    }
}
