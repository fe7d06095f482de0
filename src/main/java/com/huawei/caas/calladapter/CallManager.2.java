package com.huawei.caas.calladapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.ByeCmd;
import com.huawei.caas.call.model.CallTransferCmd;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.calladapter.rtc.model.LocalCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.AccountIdEntity;
import com.huawei.caas.voipmgr.common.DevInfoEntity;
import com.huawei.caas.voipmgr.common.DeviceEntity;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.PolicyEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.caas.voipmgr.common.QueryTypeEnum;
import com.huawei.caas.voipmgr.common.RemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.RemoteDeviceEntity;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiCfg;
import com.huawei.usp.UspSys;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CallManager implements IHiCallMgrEventHandler {
    /**
     * Volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    public static volatile CallManager sInstance;
    public static DecisionNotifyManager decisionNotifyManager = DecisionNotifyManager.getInstance();
    public static CallMigrateManager callMigrateManager = CallMigrateManager.getInstance();

    public static Context sContext;

    public static MediaManager sMediaManager = MediaManager.getInstance();
    public boolean mIsDecisionStart = false;
    public boolean mIsDecisionSupportDeviceType = true;

    public boolean mIsFiltering;
    public LocalCallInfo mLocalCallInfo;

    public String mLocalCommunicationId;

    /**
     * Backed by ConcurrentHashMap, so sessions can be added or removed while another thread
     * iterates without a ConcurrentModificationException. Iteration is weakly consistent and may
     * miss concurrent changes.
     */
    public final Set<HwCallSession> mCallSessions = Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));
    /**
     * Holds only the invites from the most recent doInvite call, which clears it first.
     * handleJoinRoomForCaller reads it to notify the decision module.
     */
    public final Map<RemoteCallInfo, InviteCmd> mInviteCmdMap = new ConcurrentHashMap<>(8, 0.9F, 1);

    /**
     * destroy.
     */
    public static void destroy() {
        // Only the RTX engine is torn down here; sInstance and the session set are left as they
        // are.
        sMediaManager.destroyRtxEngine();
    }

    /**
     * Obtain CallManager instance.
     *
     * @return CallManager instance.
     */
    public static CallManager getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (CallManager.class) {
                if (sInstance == null) {
                    sInstance = new CallManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Checks the remote call info before initiating a call.
     *
     * @return an error code, or -1 when the remote call info is valid.
     */
    private int checkRemoteCallInfoIsValid(HwCallSession session, RemoteCallInfo remoteCallInfo) {
        // Precondition: mLocalCommunicationId must be set before a call is initiated, or this
        // throws NullPointerException.
        if (mLocalCommunicationId.equals(session.getCommunicationId())) {
            HwLogUtil.e("CallManager", "initiateCall, the local comId equals remote comId", true);
            return 7;
        }
        session.setDeviceType(remoteCallInfo.getDeviceType());
        // A missing profile, or one that fails to parse, is not an error; the info is still
        // reported valid (-1).
        if (remoteCallInfo.getProfile() != null) {
            ProfileEntity remoteProfile = GsonUtils.parseObject(remoteCallInfo.getProfile(), ProfileEntity.class);
            if (remoteProfile != null) {
                session.setPeerSupportCallService(remoteProfile.getSupportCallFeature());
                long supportCallService = getSupportCallService();
                // The feature checks run in order, so a peer that sets both 0x100 and 0x40,
                // calling a device without 0x80, gets 31 rather than 30.
                if ((remoteProfile.getSupportCallFeature() & 0x100L) != 0L && (supportCallService & 0x80L) == 0L) {
                    HwLogUtil.e("CallManager", "initiateCall, the local device does not support the 1v1 frame mode.",
                            true);
                    return 31;
                }
                if ((remoteProfile.getSupportCallFeature() & 0x40L) != 0L) {
                    HwLogUtil.e("CallManager", "initiateCall, the remote device cannot be push started.", true);
                    return 30;
                }
            } else {
                HwLogUtil.w("CallManager", "initiateCall, failed to parseObject remoteProfile.", true);
            }
        }
        return -1;
    }

    private void checkUserJoined(HwCallSession session) {
        // Only a session still in state 3 when this check runs is reported and terminated; other
        // states and null are ignored.
        if (session != null && session.getState() == 3) {
            HwLogUtil.w("CallManager", "checkUserJoined state fail, ssID: " + session.getSessionId()
                    + " state: " + session.getState(), true);
            reportFaultAndTerminate(2, session);
        }
    }

    private void doDisplayModeChange(String comId, HwCallSession session) {
        RemoteCallInfo remoteCallInfo = getRemoteCallInfoByComId(comId);
        if (remoteCallInfo != null && session != null) {
            int remoteDisplayType = remoteCallInfo.getRemoteDisplayType();
            HwLogUtil.d("CallManager", "doDisplayModeChange " + remoteDisplayType, true);
            // The listener is notified only when the display type actually changes, so repeated
            // identical updates trigger no callback.
            if (session.getRemoteDisplayType() != remoteDisplayType) {
                session.setRemoteDisplayType(remoteDisplayType);
                onRemoteDisplayModeChanged(session);
            }
        }
    }

    /**
     * When the caller uses the same account, reads the caller's vibration policy.
     */
    private void getCallerDeviceInfo(HwCallSession callSession) {
        if (callSession == null || TextUtils.isEmpty(callSession.getRemoteAccountId())) {
            return;
        }
        // The lookup runs only when the caller's account matches the local account; calls from
        // other accounts return without a request.
        String localAccountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        if (!callSession.getRemoteAccountId().equals(localAccountId)) {
            return;
        }
        HwLogUtil.i("CallManager", "caller is same account with callee, check caller vibration policy", true);
        List<String> accountIdList = new ArrayList<>();
        accountIdList.add(callSession.getRemoteAccountId());
        // Captured before the asynchronous request, so the response is matched against the comId
        // the call had when the query was sent.
        final String remoteComId = callSession.getCommunicationId();
        GetRemoteDevInfoEntityV3 remoteDevInfoReq = HiCallUtil.getRemoteDevInfoReq(null, accountIdList,
                QueryTypeEnum.ACCOUNT_ID);
        HwVoipManager.getInstance().getRemoteDeviceInfo(null, remoteDevInfoReq, new IResponseCallback() {
            @Override
            public void onRequestFailure(int statusCode, Object result) {
                HwLogUtil.e("CallManager", "callee query caller device info failed", true);
            }

            @Override
            public void onRequestSuccess(int taskId, Object result) {
                ParsedResponse tempResponse = HwVoipManager.parseResponse(14, taskId, result);
                // Anything other than a non-null result with status 20000 is dropped silently, and
                // the session keeps its earlier vibration flag.
                if (tempResponse == null || tempResponse.getResponseResult() == null
                        || tempResponse.getNumbericStatusCode() != 20000) {
                    return;
                }
                Object responseResult = tempResponse.getResponseResult();
                List<RemoteDevInfoEntityV3> devInfoList = null;
                if (responseResult instanceof List) {
                    devInfoList = (List<RemoteDevInfoEntityV3>) responseResult;
                }
                if (devInfoList == null) {
                    return;
                }
                RemoteDeviceEntity deviceEntity = getRemoteDeviceEntity(devInfoList, remoteComId);
                if (deviceEntity == null) {
                    HwLogUtil.e("CallManager", "callee query caller device info not found", true);
                    return;
                }
                PolicyEntity policy = deviceEntity.getPolicy();
                if (policy == null) {
                    return;
                }
                // A private caller device counts as same vibration even when its policy flag is
                // false.
                boolean isSameVibration = policy.isSameVibration() || deviceEntity.isPrivate();
                HwLogUtil.i("CallManager", "caller vibration policy: " + isSameVibration, true);
                callSession.setIsRemoteSameVibration(isSameVibration);
            }
        });
    }

    private RemoteCallInfo getRemoteCallInfoByComId(String comId) {
        // Returns the first match across all sessions; null for an empty comId or no match.
        if (TextUtils.isEmpty(comId)) {
            return null;
        }
        for (HwCallSession session : mCallSessions) {
            if (session.getRemoteCallInfos() == null) {
                continue;
            }
            for (RemoteCallInfo remoteCallInfo : session.getRemoteCallInfos()) {
                if (comId.equals(remoteCallInfo.getDeviceComId())) {
                    HwLogUtil.d("CallManager", "getRemoteCallInfoByComId - remoteCallInfo: " + remoteCallInfo, true);
                    return remoteCallInfo;
                }
            }
        }
        return null;
    }

    private RemoteDeviceEntity getRemoteDeviceEntity(List<RemoteDevInfoEntityV3> devInfoList, String comId) {
        for (RemoteDevInfoEntityV3 devInfo : devInfoList) {
            List<RemoteDeviceEntity> deviceList = devInfo.getDeviceList();
            if (deviceList == null || deviceList.isEmpty()) {
                return null;
            }
            for (RemoteDeviceEntity deviceEntity : deviceList) {
                String deviceComId = deviceEntity.getDeviceComId();
                if (deviceComId != null && deviceComId.equals(comId)) {
                    return deviceEntity;
                }
            }
        }
        return null;
    }

    private HwCallSession getSessionUserOfflineForOpenCall() {
        return getCallSessionByState(5);
    }

    private UspHiCfg.DecisionConfigInfo getVideoCfgInfo(int arg1, int arg2, int arg3) {
        UspHiCfg.DecisionConfigInfo configInfo = new UspHiCfg.DecisionConfigInfo();
        UspHiCfg.getDecConfigBaseInfo(arg1, arg2, arg3, configInfo);
        return configInfo;
    }

    private IResponseCallback getRtxResponseCallback(final HwCallSession session, final RtxExtraInfo extraInfo) {
        return new IResponseCallback() {
            @Override
            public void onRequestSuccess(int taskId, Object result) {
                HwLogUtil.d("CallManager", "getRtxServerInfo onRequestSuccess", true);
            }

            @Override
            public void onRequestFailure(int statusCode, Object result) {
                HwLogUtil.e("CallManager", "getRtxServerInfo onRequestFailure statusCode: " + statusCode, true);
            }
        };
    }

    private void getProfileForUpdateRtxProfile() {
        HwLogUtil.d("CallManager", "getProfileForUpdateRtxProfile", true);
        // Decrypted once, before the request; the callback compares against this value.
        final String localDeviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext));

        final AccountIdEntity accountIdEntity = makeAccountIdEntity();

        int result = HwVoipManager.getInstance().getOwnDevices("", accountIdEntity, new IResponseCallback() {
            @Override
            public void onRequestSuccess(int taskId, Object result) {
                ParsedResponse tempResponse = HwVoipManager.parseResponse(4, taskId, result);
                if (tempResponse == null) {
                    HwLogUtil.e("CallManager", "getProfileForUpdateRtxProfile fail, parseResponse is null", true);
                    return;
                }
                if (!(tempResponse.getResponseResult() instanceof DevInfoEntity)) {
                    HwLogUtil.e("CallManager", "getProfileForUpdateRtxProfile fail, DevInfoEntity is wrong", true);
                    return;
                }
                DevInfoEntity devInfoEntity = (DevInfoEntity) tempResponse.getResponseResult();
                List<DeviceEntity> deviceList = devInfoEntity.getDeviceList();
                if (deviceList == null || deviceList.size() == 0) {
                    HwLogUtil.e("CallManager", "getProfileForUpdateRtxProfile fail, deviceList is empty", true);
                    return;
                }
                for (DeviceEntity deviceEntity : deviceList) {
                    // A device must match both the local device id and the device type; the first
                    // match wins and the rest of the list is skipped.
                    if (localDeviceId.equals(deviceEntity.getDeviceId()) && accountIdEntity.getDeviceType().intValue() == deviceEntity.getDeviceType()) {
                        ProfileEntity profileEntity = deviceEntity.getProfile();
                        updateProfileForRtx(profileEntity);
                        return;
                    }
                }

                HwLogUtil.e("CallManager", "getProfileForUpdateRtxProfile fail, no match device", true);
            }

            @Override
            public void onRequestFailure(int statusCode, Object result) {
                HwLogUtil.e("CallManager", "getProfileForUpdateRtxProfile fail, getOwnDevices status code:" + statusCode, true);
            }
        });
        // A nonzero return means the request was not issued, so neither callback will run.
        if (result != 0) {
            HwLogUtil.e("CallManager", "getProfileForUpdateRtxProfile fail, getOwnDevices fail", true);
        }
    }


    private boolean handleOnByeForUserOffline(ByeCmd bye, HwCallSession session) {
        // A session already in state 5 is reported as still having remote devices, without
        // touching its list.
        if (session.getState() == 5) {
            return true;
        }
        if (session.getCallRole() != HwCallSession.CallRole.CALLER) {
            return false;
        }
        // Precondition: the remote info list must be non-null here; unlike other callers this
        // method does not check it.
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        List<RemoteCallInfo> removeList = new ArrayList<>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            String byeComId = remoteCallInfo.getDeviceComId();
            if (!TextUtils.isEmpty(byeComId) && byeComId.equals(bye.getRemoteDeviceComId())) {
                removeList.add(remoteCallInfo);
                HiCallManager.terminated(byeComId);
            }
        }
        // Matching entries are removed after the loop, so the list is not changed while it is
        // being iterated.
        remoteCallInfoList.removeAll(removeList);
        // True while at least one remote device is left. The caller can use this to keep the
        // session alive after one device says bye.
        return !remoteCallInfoList.isEmpty();
    }

    private void handleCalleeUserJoinedForOpenCall(HwCallSession session) {
        // The call becomes active even if the remote info list turns out to be null.
        onCallActive(session);
        int oldSessionMediaType = session.getType();
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "handleCalleeUserJoinedForOpenCall remoteCallInfoList is null.", true);
            return;
        }
        List<RemoteCallInfo> removeList = new ArrayList<>(remoteCallInfoList.size());
        boolean isAnswered = false;
        // The first pass finds whether any device answered, so unanswered devices are cancelled
        // whatever their position. For [B unanswered, A answered], B is still cancelled.
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (remoteCallInfo.isAnswered()) {
                isAnswered = true;
                break;
            }
        }
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            remoteCallInfo.setIsUserJoined(true);
            int remoteCommMedia = remoteCallInfo.getAnsweredMediaType();
            if (remoteCallInfo.isAnswered()) {
                if (oldSessionMediaType != remoteCommMedia) {
                    onCallTypeChanged(session, remoteCommMedia);
                }
                session.setDeviceType(remoteCallInfo.getDeviceType());
            } else if (isAnswered) {
                CancelCmd cancelCmd = new CancelCmd();
                cancelCmd.setRemoteDeviceComId(remoteCallInfo.getDeviceComId());
                cancelCmd.setCancelReason(CancelCmd.CancelReason.CALLEE_ANSWERED.getValue());
                sendCancelAndNotifyDecision(cancelCmd);
                removeList.add(remoteCallInfo);
            }
        }
        if (!removeList.isEmpty()) {
            remoteCallInfoList.removeAll(removeList);
        }
    }

    private void handleCreateRoomFail(int errorCode, String traceId, HwCallSession session) {
        // The disconnect cause is set before terminate and the state change, so both see cause 23.
        session.setDisconnectCause(23);

        terminate(session);


        setCallState(session, 7);

        reportFaultEvent(50, errorCode, traceId,
                (session.getCallRole() != HwCallSession.CallRole.CALLEE
                        && session.getCallRole() != HwCallSession.CallRole.CALLEE_TRANSFER_TARGET),
                session.getTraceId());
        // Removed last, because the fault report above still reads the session's trace id.
        removeCallSessionFromSet(session);
    }

    private void doInvite(HwCallSession session, RemoteCallInfo remoteCallInfo) {
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "doInvite remoteCallInfos is null.", true);
            return;
        }
        mInviteCmdMap.clear();
        InviteCmd.ActionType actionType = InviteCmd.ActionType.MASTER_DEVICE;

        // The action type depends on the full list size even when only one device is invited. With
        // two or more remote infos every invite is SLAVE_DEVICE.
        if (remoteCallInfoList.size() > 1) {
            actionType = InviteCmd.ActionType.SLAVE_DEVICE;
        }

        // With a specific remote info, only that device is invited and the map holds just that
        // entry.
        if (remoteCallInfo != null) {
            HwLogUtil.i("CallManager", "doInvite specialRemoteInfo.", true);
            InviteCmd inviteCmd = assembleInviteCmd(session, remoteCallInfo, actionType);
            mInviteCmdMap.put(remoteCallInfo, inviteCmd);
            HiCallManager.invite(session, inviteCmd);
            return;
        }

        for (RemoteCallInfo info : remoteCallInfoList) {
            InviteCmd inviteCmd = assembleInviteCmd(session, info, actionType);
            mInviteCmdMap.put(info, inviteCmd);
            HiCallManager.invite(session, inviteCmd);
        }
    }

    private void handleBlockedTransferCmd(HwCallSession session) {
        List<CallTransferCmd> blockedCmdList = callMigrateManager.getBlockedTransferCmdList();
        HwLogUtil.d("CallManager", "onUserJoined blocedCmdList =" + blockedCmdList.size(), true);
        if (blockedCmdList.isEmpty()) {
            resetTransferCall(session);
        } else {
            Iterator<CallTransferCmd> iterator = blockedCmdList.iterator();
            while (iterator.hasNext()) {
                CallTransferCmd cmd = iterator.next();
                HwLogUtil.d("CallManager", "onUserJoined callTransferCmd =" + cmd.toString(), true);
                // Only accepted transfer commands are sent and removed from the blocked list; any
                // others stay queued.
                if (cmd.getTransferIndication() == CallTransferCmd.CTIndication.TRANSFER_ACCEPT.getValue()) {
                    HiCallManager.callTransfer(cmd);
                    iterator.remove();
                }

            }
            // Both branches reset the transfer call, whether or not any blocked command was sent.
            resetTransferCall(session);
        }
    }

    private void handleInterflowGateWay(String deviceComId, HwCallSession session) {
        terminateUnexpectedDevice(session, deviceComId, 16, "");
    }

    private void disconnectCallBeforeCreateRoom(HwCallSession session, int cause) {
        session.setDisconnectCause(cause);
        setCallState(session, 7);
        removeCallSession(session);
    }

    private void handleCreateRoomSuccess(String roomID, HwCallSession session) {
        // Room flags are recorded before the state switch, so they are set even in states the
        // switch ignores.
        session.setCreateRoomSuccess(true);
        session.setRoomId(roomID);
        switch (session.getState()) {
            case 1:
                mIsDecisionSupportDeviceType = decisionNotifyManager.isSupportP2PByDeviceType(session);
                if (session.isSafeMode()) {
                    // The encryption mode is set before the local key is applied.
                    sMediaManager.setMediaEncryptMode(2);
                    if (sMediaManager.setRtxLocalEncryptKey(session.getLocalEncKey()) != 0) {
                        HwLogUtil.e("CallManager", "setRtcLocalEncryptKey failed", true);
                        onCallDisconnected(session, 1);
                    }
                }
                HwLogUtil.d("CallManager", "join room is E2E encrypt: " + session.isSafeMode(), true);
                joinRoom(session);
                invite(session, null);
                break;
            case 9:
                callMigrateManager.sendCallTransferResumeCnf(session);
                if (session.isSafeMode()) {
                    // The E2E key is applied before joining the transfer channel, so the channel
                    // is joined with the current key.
                    setCurrentE2eKeyToRtc(session);
                }
                joinChannelForTransfer(session);
                break;
            case 10:
                // Transfer state 5 resumes the transfer with a confirmation instead of answering
                // the call.
                if (session.getTransferState() == 5) {
                    callMigrateManager.sendCallTransferResumeCnf(session);
                } else {
                    answerInternal(session, true);
                }
                if (session.isSafeMode()) {
                    setCurrentE2eKeyToRtc(session);
                }
                joinChannelForTransfer(session);
                break;
            default:
                break;
        }
    }

    private void handleJoinRoomFail(int errorCode, String traceId, HwCallSession session) {
        if (session.getState() == 10) {
            // In state 10 the transfer peer is sent a bye with cause 41 before the local call is
            // disconnected.
            callMigrateManager.sendTransferByeCmd(session, 41);
        }
        onCallDisconnected(session, 24);
        reportFaultEvent(51, errorCode, traceId,
                (session.getCallRole() != HwCallSession.CallRole.CALLEE
                        && session.getCallRole() != HwCallSession.CallRole.CALLEE_TRANSFER_TARGET),
                session.getTraceId());
    }


    private void handleJoinRoomForCallee(String commId, HwCallSession session) {
        // During transfer states 9 and 10 the normal callee activation and decision notification
        // are skipped.
        if (session.getState() == 10) {
            if (session.getTransferState() == 5) {
                onCallActive(session);
            }
            return;
        }
        if (session.getState() == 9) {
            if (commId.equals(session.getTransferFromCommId())) {
                callMigrateManager.setCallTransferState(6, session);
            }
            return;
        }
        onCallActive(session);

        if (mIsDecisionStart) {
            // One Intent is reused for all remote devices; only dst_comId changes between
            // notifications.
            Intent intent = new Intent();
            intent.putExtra("media_objId", sMediaManager.getMediaObjId());
            intent.putExtra("engine_objId", sMediaManager.getEngineObjId());
            intent.putExtra("engine_type", sMediaManager.getEngineType());
            intent.putExtra("p2p_audio_rtp", sMediaManager.getP2pAudioRtpRecvFunc());
            intent.putExtra("p2p_audio_rtcp", sMediaManager.getP2pAudioRtcpRecvFunc());
            intent.putExtra("p2p_video_rtp", sMediaManager.getP2pVideoRtpRecvFunc());
            intent.putExtra("p2p_video_rtcp", sMediaManager.getP2pVideoRtcpRecvFunc());
            intent.putExtra("media_type", session.getType());
            List<RemoteCallInfo> infos = session.getRemoteCallInfos();
            if (infos != null) {
                for (RemoteCallInfo info : infos) {
                    intent.putExtra("dst_comId", info.getDeviceComId());
                    if (!mIsDecisionStart) {
                        continue;
                    }
                    decisionNotifyManager.notifyDecisionRtcJoinRoom(intent);
                }
            }
        }


    }

    private boolean handleJoinRoomForCaller(String commId, HwCallSession session) {
        // The room join completed after the call ended in state 7, so the room is left at once.
        if (session.getState() == 7) {
            sMediaManager.leaveRoom();
            return true;
        }
        if (session.getState() == 9) {
            if (commId.equals(session.getTransferFromCommId())) {
                callMigrateManager.setCallTransferState(6, session);
            }
            return true;
        }
        if (mIsDecisionStart) {
            // Every invite sent by the latest doInvite is reported to the decision module as a
            // call start.
            for (Map.Entry<RemoteCallInfo, InviteCmd> inviteCmdMapEntry : mInviteCmdMap.entrySet()) {
                notifyDecisionCallStart(inviteCmdMapEntry.getValue(), mLocalCallInfo.getLocalProfile(), inviteCmdMapEntry.getKey(), true);
            }
        }
        // False means the join was not handled here; for state 7 or 9 the method returns true.
        return false;
    }

    private void handleJoinRoomSuccess(HwCallSession session, String commId) {
        if (session.getType() == 1) {
            // The local surface and camera rotation are set up for video calls, except in state 10
            // with transfer state 5.
            boolean needNotifyRemoteChannel = session.getState() != 10 || session.getTransferState() != 5;
            if (needNotifyRemoteChannel) {
                onSetupLocalSurface();

                sMediaManager.setVideoCameraRotate();
            }
        }
        // Marked in room before the role is handled, so even the state-7 path that leaves the room
        // has marked it first.
        session.setInRoom(true);
        switch (session.getCallRole()) {
            case CALLER:

                if (handleJoinRoomForCaller(commId, session)) {
                    return;
                }
                break;
            case CALLEE:
                handleJoinRoomForCallee(commId, session);
                break;
            default:
                break;
        }
    }

    private void handleFilterCompleted(HwCallSession session, boolean isReject) {
        // The flag makes completion one-shot: it is cleared before acting, so a later completion
        // for the same filter does nothing.
        if (mIsFiltering) {
            mIsFiltering = false;
            if (!isReject) {
                notifyCallIncoming(session);
            } else {
                HwLogUtil.i("CallManager", "reject call by call filter", true);
                // Cause 9 is set before rejecting, so the rejection carries it.
                session.setDisconnectCause(9);
                rejectCall(session);
            }
        }
    }
}
