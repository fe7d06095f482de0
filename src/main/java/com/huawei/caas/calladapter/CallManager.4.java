package com.huawei.caas.calladapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.AlertingCmd;
import com.huawei.caas.call.model.AnswerCmd;
import com.huawei.caas.call.model.BaseCmd;
import com.huawei.caas.call.model.ByeCmd;
import com.huawei.caas.call.model.CallTransferType;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.call.model.UpdateCmd;
import com.huawei.caas.calladapter.rtc.model.HwPeerInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.model.ThirdPartyCallInfo;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.model.LocationInfo;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.trace.CaasTrace;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.trace.CaasTracePoint;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.DevInfoEntity;
import com.huawei.caas.voipmgr.common.DeviceEntity;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.QueryTypeEnum;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CallManager implements IHiCallMgrEventHandler {
    public static CallMigrateManager callMigrateManager = CallMigrateManager.getInstance();

    public static Context sContext;

    public final Set<HwCallSession> mCallSessions = Helpers.newConcurrentSet(8, 0.9F, 1);

    public final Set<ICallDetailsChangeListener> mCallDetailsChangeListeners =
            Helpers.newConcurrentSet(8, 0.9F, 1);

    public String mLocalCommunicationId;

    public int mPublicKeyCheckState;

    public static MediaManager sMediaManager = MediaManager.getInstance();

    /**
     * Read without locking in reportFaultAndTerminate. Null means no judge, and the fault is then
     * reported with the plain reason code.
     */
    public volatile MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats> mAudioQualityJudge =
            null;

    public interface ICallDetailsChangeListener {
        void onCallEvent(HwCallSession callSession, String event, Bundle extra);

        void onCallTypeChanged(int callType, HwCallSession callSession);

        void onEnableLocalVideo(boolean enable, int type, String userId);

        void onInitiatorShareVideoStatusChanged(HwCallSession callSession);

        void onJoinRoom(String roomId, String userId, int type, String info);

        void onLeaveRoom(String roomId, String userId, int type, String info);

        void onMultiPartyListChanged(int type, List<HwCallSession> callSessions);

        void onRemoteDisplayModeChanged(HwCallSession callSession);

        void onSetupLocalSurface();

        void onSetupRemoteSurface(HwCallSession callSession);

        void onStartPreview(int type);

        void onSwitchLargeStream(int type, HwCallSession callSession);

        void onTerminated(int reason);

        void onUserEnableLocalVideo(String userId, boolean enable);
    }

    /**
     * onGetOwnDevicesSuccess.
     *
     * @param taskId task id
     * @param result result
     */
    private void onGetOwnDevicesSuccess(int taskId, Object result, String userAccount,
                                        int deviceType) {
        ParsedResponse parsedResponse = HwVoipManager.parseResponse(4, taskId, result);
        if (parsedResponse == null) {
            HwLogUtil.e("CallManager", "check public key fail, parseResponse is null", true);
            // Every failure path resets mPublicKeyCheckState to 0, so a failed check never leaves
            // an earlier success state in place.
            mPublicKeyCheckState = 0;
            return;
        }

        if (!(parsedResponse.getResponseResult() instanceof DevInfoEntity)) {
            HwLogUtil.e("CallManager", "check public key fail, DevInfoEntity is wrong", true);
            mPublicKeyCheckState = 0;
            return;
        }

        DevInfoEntity result1 = (DevInfoEntity) parsedResponse.getResponseResult();
        List<DeviceEntity> deviceList = result1.getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            HwLogUtil.e("CallManager", "check public key fail, deviceList is empty", true);
            mPublicKeyCheckState = 0;
            return;
        }

        // Only the first device with both the same id and the same type decides. If no device
        // matches, the state falls through to 0. userAccount must be non-null.
        for (DeviceEntity deviceEntity : deviceList) {
            if (userAccount.equals(deviceEntity.getDeviceId())
                    && deviceType == deviceEntity.getDeviceType()) {
                String publickey = deviceEntity.getProfile().getPubKey();
                String ecdhPublicKey = SharedPreferencesUtils.getEcdhPublicKey(sContext);
                // An empty cloud key counts as a mismatch and triggers an upload. On that path
                // mPublicKeyCheckState is not changed here.
                if (!TextUtils.isEmpty(publickey) && publickey.equals(ecdhPublicKey)) {
                    HwLogUtil.w("CallManager", "local and cloud's public keys is same", true);
                    mPublicKeyCheckState = 3;
                } else {
                    HwLogUtil.w("CallManager",
                            "local and cloud's public keys is not same, upload public key", true);

                    updatePublicKey();
                }
                return;
            }
        }

        mPublicKeyCheckState = 0;
    }

    private void onInitiatorShareVideoStatusChanged(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        // Listeners hear share-video changes only in state 5.
        if (callSession.getState() != 5) {
            HwLogUtil.w("CallManager",
                    Helpers.newStringBuilder("onInitiatorShareVideoStatusChanged callSession state=")
                            .append(callSession.getState()).toString(), true);
            return;
        }
        for (ICallDetailsChangeListener l : mCallDetailsChangeListeners) {
            l.onInitiatorShareVideoStatusChanged(callSession);
        }
    }

    private void onRemoteDisplayModeChanged(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        // Display-mode changes are dropped only in state 7. Every other state, including 5, is
        // forwarded.
        if (callSession.getState() == 7) {
            HwLogUtil.w("CallManager", "onRemoteDisplayModeChanged callSession is disconnected.",
                    true);
            return;
        }
        for (ICallDetailsChangeListener l : mCallDetailsChangeListeners) {
            l.onRemoteDisplayModeChanged(callSession);
        }
    }

    private void onRemoteProjectionStateChanged(HwCallSession callSession, int state) {
        // A negative projection state is ignored, so listeners only ever receive values of 0 or
        // more.
        if (callSession == null || state < 0) {
            return;
        }
        if (callSession.getState() != 5) {
            HwLogUtil.w("CallManager",
                    Helpers.newStringBuilder("onRemoteProjectionStateChanged callSession state=")
                            .append(callSession.getState()).toString(), true);
            return;
        }
        Bundle extra = new Bundle();
        extra.putInt("remote_projection_state", state);
        sendCallEvent(callSession, "com.huawei.caas.event.EVENT_REMOTE_PROJECTION_STATE_CHANGED",
                extra);
    }

    private void onSetupRemoteSurface(HwCallSession callSession) {
        if (callSession == null) {
            HwLogUtil.e("CallManager", "onSetupRemoteSurface callSession is null", true);
            return;
        }
        HwLogUtil.i("CallManager", "onSetupRemoteSurface..", true);
        // Sessions already removed from mCallSessions get no remote-surface callback.
        if (mCallSessions.contains(callSession)) {
            for (ICallDetailsChangeListener l : mCallDetailsChangeListeners) {
                l.onSetupRemoteSurface(callSession);
            }
        }
    }

    private void onUserJoinedForOpenCall(HwCallSession callSession) {
        HwLogUtil.d("CallManager", "onUserJoinedForOpenCall.", true);
        int callState = callSession.getState();
        // States 1 and 3 handle the callee join before setting up the surface. States 4 and 5 only
        // set up the surface, and all other states are ignored.
        switch (callState) {
            case 1:
            case 3:
                handleCalleeUserJoinedForOpenCall(callSession);
                onSetupRemoteSurface(callSession);
                break;
            case 4:
            case 5:
                onSetupRemoteSurface(callSession);
                break;
            default:
                break;
        }
    }


    private void reportFaultAndTerminate(int reasonCode, HwCallSession callSession) {
        boolean isOriginator = false;
        if (callSession.getCallRole() == HwCallSession.CallRole.CALLER) {
            isOriginator = true;
        }
        // Reason 1 maps to disconnect cause 25 and reason 2 to cause 32, and both raise fault 57.
        // Any other reason only sets cause 15 and reports no fault event.
        if (reasonCode == 1) {
            callSession.setDisconnectCause(25);
            if (mAudioQualityJudge != null && mAudioQualityJudge.isAudioQualityHigh()) {
                // When the judge rates audio quality high and duplicate audio is on, fault 57 is
                // reported with reason 3 in place of the caller's reason code.
                if (isDupAudioOn(callSession)) {
                    // Audio Quality good but crash still happen
                    reportFaultEvent(57, 3, "", isOriginator, callSession.getTraceId());
                } else {
                    reportFaultEvent(57, reasonCode, "", isOriginator, callSession.getTraceId());
                }
            } else {
                reportFaultEvent(57, reasonCode, "", isOriginator, callSession.getTraceId());
            }
        } else if (reasonCode == 2) {
            callSession.setDisconnectCause(32);
            reportFaultEvent(57, reasonCode, "", isOriginator, callSession.getTraceId());
        } else {
            callSession.setDisconnectCause(15);
        }
        // The reason code is stored before terminate() runs, and the state is set to 7 before the
        // session is removed. removeCallSessionFromSet records the session's state and cause when
        // it closes the trace.
        callSession.setReasonCode(reasonCode);
        terminate(callSession);
        setCallState(callSession, 7);
        removeCallSession(callSession);
    }

    private void removeCallSessionFromSet(HwCallSession callSession) {
        mCallSessions.remove(callSession);
        CaasTraceManager.getInstance().endTrace(new CaasTrace(callSession.getCaasTraceId()),
                CaasTracePoint.buildCloseTracePoint().setFuncName("CallManager#removeCallSessionFromSet")
                        .putValue("disconnectCause", callSession.getDisconnectCause())
                        .putValue("disconnectCauseDesc", callSession.getDisconnectCauseDesc())
                        .putValue("state", callSession.getState()));
    }

    private void removeLocalCallInfo(List<RemoteCallInfo> remoteCallInfoList) {
        List<RemoteCallInfo> removeList = new ArrayList<RemoteCallInfo>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (mLocalCommunicationId.equals(remoteCallInfo.getDeviceComId())) {
                removeList.add(remoteCallInfo);
                // The loop stops at the first entry whose id equals the local one.
                // mLocalCommunicationId must be non-null, or equals() throws.
                break;
            }
        }

        if (removeList.size() > 0) {
            remoteCallInfoList.removeAll(removeList);
        }
    }

    /**
     * end call transfer
     */
    private void resetTransferCall(HwCallSession callSession) {
        // Acts only in state 9 with transfer state other than 5, and only for the two
        // complete-transfer types. The transfer-type fields at the end are cleared for both types.
        if ((callSession.getState() == 9) && (callSession.getTransferState() != 5) &&
                ((callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY)
                        || (callSession.getTransferType() ==
                        CallTransferType.TRANSFER_COMPLETELY_MIXED))) {
            if (callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY) {
                HwLogUtil.d("CallManager", "resetTransferCall when transfer completely.", true);

                onCallActive(callSession);
                callMigrateManager.setCallTransferState(-1, callSession);

                String transferFrom =
                        callSession.getTransferFromCommId(); // transFrom is A,transTo is C
                // A local terminate and key removal for the transfer source happen only when the
                // local id is known and the local user is not that source.
                if (!TextUtils.isEmpty(mLocalCommunicationId)
                        && !mLocalCommunicationId.equals(transferFrom)) {
                    // terminate A locally and remove all keys for A
                    HiCallManager.localTerminate(transferFrom);
                    removeRemoteEncryptInfo(callSession, transferFrom);
                }
                // The transfer ids are cleared only after transferFrom has been used to terminate
                // and remove keys. Clearing them earlier would pass null.
                callSession.setTransferFromCommId(null);
                callSession.setTransferToCommId(null);
                callSession.setTransferOriginalCommId(null);

                resetTransferCallRole(callSession);
            } else if (callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY_MIXED) {

                // transfer mix, local user is B, transfer from A to C
                HwLogUtil.d("CallManager", "resetTransferCall when transfer mix.", true);

                // mLocalCommunicationId is B, transfer to C
                if (!TextUtils.isEmpty(mLocalCommunicationId) &&
                        mLocalCommunicationId.equals(callSession.getTransferToCommId())) {
                    callSession.setTransferOriginalCommId(callSession.getCommunicationId());
                } else {
                    callSession.setTransferOriginalCommId(mLocalCommunicationId);
                }
            }

            callSession.setTransferType(null);
            callSession.setTransferNewOrigCommId(null);
            callSession.setTransferOrigToCommId(null);
        }
    }

    private void reviseRemotePubKey(AnswerCmd answerCmd, RemoteCallInfo remoteCallInfo) {
        String pubKey = answerCmd.getCallerPubKey();
        if (TextUtils.isEmpty(pubKey)) {
            HwLogUtil.d("CallManager", "reviseRemotePubKey ignore, " +
                    "answerCmd remotePubKey is null.", true);
            return;
        }
        // The media manager is updated only when the answer carries a nonempty key that differs
        // from the stored one.
        if (pubKey.equals(remoteCallInfo.getPubKey())) {
            return;
        }

        HwLogUtil.i("CallManager", "reviseRemotePubKey when answer publicKey " +
                "conflict with remoteCallInfo.", true);
        remoteCallInfo.setPubKey(pubKey);

        sMediaManager.setRemotePubKey(remoteCallInfo.getDeviceComId(), pubKey);
    }

    private void sendAlerting(InviteCmd inviteCmd, boolean isEncrypted) {
        AlertingCmd alertingCmd = new AlertingCmd();
        alertingCmd.setRemoteDeviceComId(inviteCmd.getCallerDeviceComId());
        boolean hasCall = hasActiveCall();

        boolean calling = false;
        // Telecom is queried only when there is no own active call. The permission check uses
        // HwCaasEngine.sContext, while the TelecomManager comes from sContext.
        if (!hasCall) {
            TelecomManager tm = (TelecomManager) sContext.getSystemService(Context.TELECOM_SERVICE);

            final int sdkVersion = Build.VERSION.SDK_INT;
            if (HwCaasEngine.sContext == null || HwCaasEngine.sContext
                    .checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                HwLogUtil.e("CallManager", "current app don't have READ_PHONE_STATE permission", true);
            } else {
                try {
                    calling = tm != null && tm.isInManagedCall();
                } catch (SecurityException e) {
                    HwLogUtil.e("CallManager", "telecom appops reject this app", true);
                }
            }
        }
        // Precedence: WAITING over DONOTDISTURB over FREE. DONOTDISTURB needs a session in state 4
        // whose remote is on standby.
        if (hasCall || calling) {
            alertingCmd.setSubscriberState(AlertingCmd.SubState.WAITING);
        } else {
            HwCallSession standbySession = getCallSessionByState(4);
            if (standbySession != null && standbySession.isRemoteOnStandby()) {
                alertingCmd.setSubscriberState(AlertingCmd.SubState.DONOTDISTURB);
            } else {
                alertingCmd.setSubscriberState(AlertingCmd.SubState.FREE);
            }
        }
        HwCallSession tmpHwCallSession = getCallSessionById(inviteCmd.getSessionId());
        // Transfer requests never carry the local display type in the alerting.
        if (tmpHwCallSession != null && inviteCmd.getServiceType() !=
                InviteCmd.ServiceType.CALL_TRANSFER_REQ.getValue()) {
            HwLogUtil.d("CallManager",
                    Helpers.newStringBuilder("sendAlerting local display type is")
                            .append(tmpHwCallSession.getLocalDisplayType()).toString(), true);
            alertingCmd.setDisplayType(tmpHwCallSession.getLocalDisplayType());
        }

        // With no session found, no encrypt type is set at all. Safe mode also needs the invite's
        // encrypt type to be 1, otherwise encrypt type 0 is sent.
        if (isEncrypted && tmpHwCallSession != null) {
            boolean isSafeMode = tmpHwCallSession.isSafeMode() &&
                    inviteCmd.getEncryptType() == 1;
            // inviteCmd.getEncryptType == 1, support safe mode
            if (isSafeMode) {
                addAlteringCmdEncryptInfo(tmpHwCallSession, alertingCmd, inviteCmd);
            } else {
                alertingCmd.setEncryptType(0);
            }
        }

        // Keeps only bit value 4 from the invite's flags and always sets bits 0 and 1. Shift binds
        // tighter than |, so invite flags 14 give (14 & 4) | 1 | 2 = 7, and flags 0 give 3.
        alertingCmd.setNetOptFlags((inviteCmd.getNetOptFlags() & 4) | 1 << 0 |
                1 << 1);
        HiCallManager.alerting(alertingCmd);
    }

    private void sendByeAndNotifyDecision(ByeCmd byeCmd) {
        HiCallManager.bye(byeCmd);
        notifyDecisionCallEnd(byeCmd.getRemoteDeviceComId());
    }

    private void sendByeCmd(HwCallSession callSession) {
        ByeCmd byeCmd = new ByeCmd();
        byeCmd.setRemoteDeviceComId(callSession.getCommunicationId());
        // Every bye sent here uses reason code 16, whatever the session's disconnect cause. Only
        // the description varies.
        byeCmd.setReasonCode(16);
        byeCmd.setReasonDescription(callSession.getDisconnectCauseDesc());
        byeCmd.setReleasingParty(callSession.getCallRole().getValue());

        sendByeAndNotifyDecision(byeCmd);
    }

    /**
     * send call event to the listeners
     */
    private void sendCallEvent(HwCallSession callSession, String event, Bundle extra) {
        for (ICallDetailsChangeListener l : mCallDetailsChangeListeners) {
            l.onCallEvent(callSession, event, extra);
        }
    }

    private void sendCancelCmd(HwCallSession callSession) {
        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "sendCancelCmd remoteCallInfoList is null.", true);
            return;
        }

        // One CancelCmd is refilled for each remote before each send, so every field it carries
        // must be set again inside the loop.
        CancelCmd cancelCmd = new CancelCmd();
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            cancelCmd.setRemoteDeviceComId(remoteCallInfo.getDeviceComId());
            cancelCmd.setCancelReason(CancelCmd.CancelReason.CALLER_CANCEL.getValue());

            sendCancelAndNotifyDecision(cancelCmd);
        }
    }

    /**
     * True means only that the device query was submitted. The reinvite or the disconnect with
     * reason 20 happens later in the callback.
     */
    private boolean sendReinviteForEncNotMatch(final HwCallSession callSession,
                                               final RemoteCallInfo remoteCallInfo) {
        List<String> account = new ArrayList<String>();
        account.add(remoteCallInfo.getPhoneNumber());

        GetRemoteDevInfoEntityV3 sendEntity =
                HiCallUtil.getRemoteDevInfoReq(account, null, QueryTypeEnum.PHONENUMBER);
        if (sendEntity == null) {
            HwLogUtil.e("CallManager", "sendReinviteForEncNotMatch getReqEntity err!", true);
            return false;
        }
        int result = HwVoipManager.getInstance()
                .getRemoteDeviceInfo(null, sendEntity, new IResponseCallback() {
                    @Override
                    public void onRequestSuccess(int taskId, Object result) {
                        // The list stays null unless the response has status 20000 and a List
                        // result, and that null is still passed to updataRemoteEncryptInfo.
                        List remoteDeviceInfoList = null;
                        ParsedResponse parsedResponse =
                                HwVoipManager.parseResponse(14, taskId, result);
                        if (parsedResponse != null
                                && parsedResponse.getResponseResult() != null
                                && parsedResponse.getNumbericStatusCode()
                                == 20000) {
                            Object object = parsedResponse.getResponseResult();
                            if (object instanceof List) {
                                HwLogUtil.d("CallManager",
                                        "sendReinviteForEncNotMatch parseResponse success.", true);
                                remoteDeviceInfoList = (List) object;
                            }
                        }

                        // The invite is sent before the local media key and the remote public key
                        // are set on the session.
                        if (updataRemoteEncryptInfo(remoteDeviceInfoList, remoteCallInfo)) {
                            invite(callSession, remoteCallInfo);
                            setLocalMediaKey(callSession);
                            setRemotePubKey(callSession);
                        } else {
                            onCallDisconnected(callSession, 20);
                        }
                    }

                    @Override
                    public void onRequestFailure(int taskId, Object error) {
                        Helpers.logErrorInt("sendReinviteForEncNotMatch remoteDeviceQuery fail, reason:",
                                taskId, "CallManager", true);
                        onCallDisconnected(callSession, 20);
                    }
                });
        if (result != 0) {
            HwLogUtil.e("CallManager", "sendReinviteForEncNotMatch getRemoteDeviceInfo err!", true);
            return false;
        }
        return true;
    }

    private boolean setCallSessionProperties(InviteCmd inviteCmd,
            RemoteCallInfo remoteCallInfo, HwCallSession callSession,
            String fromAccount, String remoteDeviceComId) {
        callSession.setSessionId(inviteCmd.getSessionId());
        callSession.setState(4);
        callSession.setCallRole(HwCallSession.CallRole.CALLEE);
        callSession.setCommunicationId(fromAccount);
        callSession.setRoomId(inviteCmd.getBcId());
        callSession.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(inviteCmd.getDeviceType()));
        callSession.setHwPeerInfo(new HwPeerInfo(
                "", remoteDeviceComId, "",
                inviteCmd.getRemoteAccountId(), inviteCmd.getDeviceType()));
        callSession.addLocalSafeEncryptInfo();

        int roomRtxType = inviteCmd.getRoomRtxType();
        // The public-key check runs only for room type 16 with a nonzero callee key version. A
        // failed check returns false before the caller key is stored on remoteCallInfo.
        if ((16 == roomRtxType)
                && (inviteCmd.getCalleePubKeyVer() != 0)
                && !checkPublicKey(callSession, inviteCmd)) {
            return false;
        }
        remoteCallInfo.setPubKey(inviteCmd.getCallerPubKey());
        // Safe mode needs both the remote info and the session to support it. Otherwise the
        // session is downgraded to non-safe mode instead of the call being rejected.
        if (remoteCallInfo.isSafeMode() && callSession.isSafeMode()) {
            if (!callIncomingSafeMode(callSession, remoteCallInfo, inviteCmd)) {
                return false;
            }
        } else {
            HwLogUtil.e("CallManager", "callSession is not support safeMode!", true);
            callSession.setIsSafeMode(false);
        }

        // Remote transfer support is switched off unless the invite carries exactly the literal
        // marker "support_tansfer" in its transfer-from field, spelled as it stands here.
        if (!"support_tansfer".equals(inviteCmd.getTransferFromComId())) {
            // only if invteCmd has transfer signal, we can enable transfer
            callSession.setRemoteSupportTransfer(false);
        }

        int remoteDisplayType = inviteCmd.getDisplayType();
        if (remoteDisplayType != callSession.getRemoteDisplayType()) {
            callSession.setRemoteDisplayType(remoteDisplayType);
        }
        long remoteSupportFeature = inviteCmd.getSupportCallService();

        // Bit 0 of the peer feature mask enables sharing, and bit 0x20 (checked below) enables
        // multi-call. A mask of 0x21 turns on both, and 0x20 turns on only multi-call.
        boolean isSupport = (remoteSupportFeature & 1L) == 1L;
        callSession.setRemoteSupportShare(isSupport);
        callSession.setPeerSupportCallService(remoteSupportFeature);
        callSession.setRoomRtxType(roomRtxType);

        callSession.setRemoteSupportMultiCall(
                (remoteSupportFeature & 0x20L) != 0L);

        // Setting the hidden-number caller info here is not final: setFeatureByServiceType runs
        // afterwards, and its ordinal-5 branch replaces it with a type-1 ThirdPartyCallInfo that
        // has null caller fields.
        if (inviteCmd.getHidePhoneNumberFlag() == 1) {
            callSession.setThirdPartyCallInfo(new ThirdPartyCallInfo(0,
                    inviteCmd.getThirdPartyAppName(), inviteCmd.getThirdPartyCallerInfo(),
                    inviteCmd.getThirdPartyExtCallerInfo()));
        }
        setFeatureByServiceType(callSession, inviteCmd);
        return true;
    }

    private int setCallStateCfg(int callState) {
        return UspCfg.setUint(HwCaasEngine.instanceId, 16, 39, callState);
    }

    private void setEmergencyCallInfo(UpdateCmd updateCmd, HwCallSession callSession) {
        // Emergency sessions must have non-null location info, or the getters throw.
        if (updateCmd != null && callSession != null && callSession.isEmergencyCall()) {
            LocationInfo locationInfo = callSession.getLocationInfo();
            updateCmd.setProvince(locationInfo.getProvince());
            updateCmd.setCity(locationInfo.getCity());
            updateCmd.setAddress(locationInfo.getAddress());
            updateCmd.setLat(locationInfo.getLat());
            updateCmd.setLng(locationInfo.getLng());
        }
    }

    private void setFeatureByServiceType(HwCallSession callSession, InviteCmd inviteCmd) {
        InviteCmd.ServiceType serviceType =
                InviteCmd.ServiceType.getServiceTypeEnum(inviteCmd.getServiceType());
        if (serviceType == null) {
            HwLogUtil.e("CallManager", "setFeatureByServiceType unknown service type", true);
            return;
        }

        // This switches on the enum's ordinal(), not on its constants, so reordering or inserting
        // ServiceType constants silently changes which branch runs.
        switch (serviceType.ordinal()) {
            case 2:
                callSession.setLiveViewApplication(true);
                break;
            case 5:
                callSession.setThirdPartyCallInfo(new ThirdPartyCallInfo(1,
                        inviteCmd.getThirdPartyAppName(), null, null));
                break;
            case 6:
                callSession.setMutiStreamEnable(true);
                break;
            default:
                break;
        }
    }

    private void setInviteCommonParam(InviteCmd inviteCmd, HwCallSession callSession) {
        // Any type other than 1 is sent as audio, and the local and required profiles always
        // match.
        int callType = callSession.getType();
        // call type 1 is a video call
        inviteCmd.setLocalCapabilityProfile(callType == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        inviteCmd.setRequireCapabilityProfile(callType == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        inviteCmd.setBcId(callSession.getRoomId());
        inviteCmd.setBcType(InviteCmd.BearerChannelType.RTN.getValue());

        // The device type comes from the initial instance's config, not from the session.
        inviteCmd.setDeviceType(UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12));
        inviteCmd.setDisplayType(callSession.getLocalDisplayType());
    }

    private void setInviteLocationInfoParam(InviteCmd inviteCmd, HwCallSession callSession) {
        // Location info must be non-null for every session that uses this, or the getters throw.
        LocationInfo locationInfo = callSession.getLocationInfo();
        inviteCmd.setAddress(locationInfo.getAddress());
        inviteCmd.setProvince(locationInfo.getProvince());
        inviteCmd.setCity(locationInfo.getCity());
        inviteCmd.setLatitude(locationInfo.getLat());
        inviteCmd.setLongitude(locationInfo.getLng());
    }


}
