package com.huawei.caas.calladapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.log.Helpers;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.AlertingCmd;
import com.huawei.caas.call.model.AnswerCmd;
import com.huawei.caas.call.model.ByeCmd;
import com.huawei.caas.call.model.CallTransferCmd;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.CustomCmd;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.trace.CaasTrace;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.trace.CaasTracePoint;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import com.huawei.usp.UspHiCall;
import java.util.List;
import java.util.Set;

/**
 * Handles HiCallManager call events and keeps the live call sessions together with the listener
 * sets notified on call detail, screen share and token failure changes.
 */
public class CallManager implements IHiCallMgrEventHandler {
    public static DecisionNotifyManager decisionNotifyManager = DecisionNotifyManager.getInstance();

    public static CallMigrateManager callMigrateManager = CallMigrateManager.getInstance();

    public static MediaManager sMediaManager = MediaManager.getInstance();

    /**
     * In this class, only onAnswer holds this lock. The other event handlers run without it.
     */
    public final Object mutex = new Object();

    /**
     * While this is false, notifyDecisionCallEnd and onEncoderParams skip the
     * DecisionNotifyManager calls.
     */
    public boolean mIsDecisionStart = false;

    public final Set<ICallDetailsChangeListener> mCallDetailsChangeListeners = Helpers.newConcurrentSet(8, 0.9F, 1);

    public final Set<IScreenShareListener> mShareScreenListeners = Helpers.newConcurrentSet(8, 0.9F, 1);

    public final Set<HwCallSession> mCallSessions = Helpers.newConcurrentSet(8, 0.9F, 1);

    public final Set<IGetRtxTokenFailListener> mGetRtxTokenFailListeners = Helpers.newConcurrentSet(8, 0.9F, 1);

    /**
     * Bound to the main looper, so the delayed check from onAnswer runs on the main thread, not on
     * the thread that delivered the event.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Upper layer host application request to terminate the call
     *
     * @param callSession the session of a call, which is driven by the application
     */
    public void localTerminate(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.i("CallManager", "localTerminate..callSession=" + callSession, true);
        // The cause is recorded before any termination is sent, so it is already set when the
        // state becomes 7.
        callSession.setDisconnectCause(2);
        // What gets terminated depends on the state. States 1 and 3 end every remote device, 5
        // ends the session's own communication ID, and 9 and 10 end the IDs from getByeComIdList.
        // Any other state terminates nothing remote, but still changes state and leaves the
        // channel below.
        switch (callSession.getState()) {
            case 1:
            case 3:
                List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
                if (remoteCallInfoList != null) {
                    for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
                        notifyDecisionCallEnd(remoteCallInfo.getDeviceComId());
                        HiCallManager.localTerminate(remoteCallInfo.getDeviceComId());
                    }
                }
                break;
            case 5:
                notifyDecisionCallEnd(callSession.getCommunicationId());
                HiCallManager.localTerminate(callSession.getCommunicationId());
                break;
            case 9:
            case 10:
                List<String> byeComIdList = getByeComIdList(callSession);
                if (byeComIdList != null) {
                    for (String byeComId : byeComIdList) {
                        notifyDecisionCallEnd(byeComId);
                        // Each ID's remote encryption info is removed before its termination is
                        // sent.
                        removeRemoteEncryptInfo(callSession, byeComId);
                        HiCallManager.localTerminate(byeComId);
                    }
                }
                break;
            default:
                break;
        }
        // This runs for every state, including the default branch.
        setCallState(callSession, 7);
        leaveChannel(callSession);
    }

    public void notifyDecisionCallEnd(String sessionId) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionCallEnd(sessionId);
    }

    /**
     * Every listener receives the same callback. With no listener registered, the callback is not
     * invoked here.
     */
    public void notifyGetRtxTokenFail(GetRtxTokenEntity getRtxTokenEntity, IResponseCallback callback) {
        for (IGetRtxTokenFailListener listener : mGetRtxTokenFailListeners) {
            listener.onGetRtxTokenFail(getRtxTokenEntity, callback);
        }
    }

    public void notifyStartScreenShare(String sessionId, String remoteComId, int result, String desc) {
        HwLogUtil.i("CallManager", "onStartScreenShare..", true);
        for (IScreenShareListener listener : mShareScreenListeners) {
            listener.onStartScreenShare(sessionId, remoteComId, result, desc);
        }
        // Listeners hear every result, but only a nonzero result is reported as a fault event.
        if (result != 0) {
            EventReporter.getInstance().report(1, new EventEntity(153, 58, 1001, null));
        }
    }

    public void notifyStopScreenShare(String sessionId, String comId, int result, String desc) {
        HwLogUtil.i("CallManager", "notifyStopScreenShare..", true);
        for (IScreenShareListener listener : mShareScreenListeners) {
            listener.onStopScreenShare(sessionId, comId, result, desc);
        }
        // Listeners hear every result, but only a nonzero result is reported as a fault event.
        if (result != 0) {
            EventReporter.getInstance().report(1, new EventEntity(153, 60, 1001, null));
        }
    }

    public void notifyUserStartScreenShare(String callId, String remoteComId, String shareRemoteComId) {
        HwLogUtil.i("CallManager", "notifyUserStartScreenShare..", true);
        for (IScreenShareListener listener : mShareScreenListeners) {
            listener.onUserStartScreenShare(callId, remoteComId, shareRemoteComId);
        }
    }

    public void notifyUserStopScreenShare(String callId, String remoteComId, String shareRemoteComId) {
        HwLogUtil.i("CallManager", "notifyUserStopScreenShare..", true);
        for (IScreenShareListener listener : mShareScreenListeners) {
            listener.onUserStopScreenShare(callId, remoteComId, shareRemoteComId);
        }
    }

    /**
     * Event notification interface of a callee being turning to alerting status
     *
     * @param alertingCmd Command parameters of the ON_ALERTING event message
     */
    @Override
    public void onAlerting(AlertingCmd alertingCmd) {
        Helpers.logInfoConcat("onAlerting. ..alertingCmd = ", alertingCmd, "CallManager", true);
        if (alertingCmd == null) {
            return;
        }
        String remoteDeviceComId = alertingCmd.getRemoteDeviceComId();
        // hwSession may be null here, yet onCallAlerting at the end is still called with it.
        HwCallSession hwSession = getCallSessionByComId(remoteDeviceComId);
        if (hwSession != null) {
            // This is reset to 0 before the subscriber state is applied.
            hwSession.setRemoteWorkState(0);
            // This switches on the enum ordinal, so reordering the subscriber state constants
            // changes which branch runs.
            switch (alertingCmd.getSubscriberState().ordinal()) {
                case 2:
                    hwSession.setRemoteWaiting();
                    break;
                case 3:
                    hwSession.setRemoteOnStandby();
                    break;
                default:
                    break;
            }
            // Key handling is skipped while the session is in state 10, the state set by
            // onCallTransferring.
            if (hwSession.getState() != 10) {
                RemoteCallInfo alertingRemoteCallInfo = getRemoteCallInfoByComId(remoteDeviceComId);
                if (alertingRemoteCallInfo != null) {
                    alertingRemoteCallInfo.setRemoteDisplayType(alertingCmd.getDisplayType());
                    int isSafeMode = alertingCmd.getEncryptType();
                    // Safe mode holds only when the encrypt type is 1, a key string came with the
                    // command and decryption gives a non-empty array. Every other outcome turns
                    // safe mode off for this remote.
                    if (isSafeMode == 1 && !TextUtils.isEmpty(alertingCmd.getEncryptKey())) {
                        byte[] encryptKey = UspHiCall.decryptTransKey(alertingRemoteCallInfo.getPubKey(),
                                hwSession.getLocalPrvKey(), alertingCmd.getEncryptKey());
                        if (encryptKey != null && encryptKey.length > 0) {
                            // The same decrypted array is stored on the remote info, handed to the
                            // media manager under this comId and recorded as remote encryption
                            // info.
                            alertingRemoteCallInfo.setEncryptKey(encryptKey);
                            sMediaManager.setRtxRmtEncryptKey(remoteDeviceComId, encryptKey);
                            addRemoteEncryptInfo(hwSession, alertingRemoteCallInfo.getDeviceComId(),
                                    alertingRemoteCallInfo.getPubKey(), encryptKey);
                        } else {
                            alertingRemoteCallInfo.setIsSafeMode(false);
                        }
                    } else {
                        alertingRemoteCallInfo.setIsSafeMode(false);
                    }
                    HwLogUtil.d("CallManager", "onAlerting. remoteComId = "
                            + MoreStrings.maskPhoneNumber(alertingRemoteCallInfo.getDeviceComId())
                            + ", isSafeMod = " + alertingRemoteCallInfo.isSafeMode(), true);
                }
            }
        }
        onCallAlerting(hwSession);
    }

    /**
     * Event notification interface of receiving an answer command
     *
     * @param answerCmd ON_ANSWER event message parameter
     */
    @Override
    public void onAnswer(AnswerCmd answerCmd) {
        Helpers.logInfoConcat("onAnswer. ..answerCmd = ", answerCmd, "CallManager", true);
        if (answerCmd == null) {
            return;
        }
        synchronized (mutex) {
            HwCallSession callSession = getCallSessionById(answerCmd.getSessionId());
            if (callSession == null) {
                return;
            }
            // An answer that arrives after the session reached state 7 is ignored.
            if (callSession.getState() == 7) {
                HwLogUtil.w("CallManager", "onAnswer callSession is disconnected.", true);
                return;
            }
            // Bit 0 of the supported call services decides screen share support. For example, 5
            // (binary 101) & 1 = 1 turns it on, and 6 (binary 110) & 1 = 0 turns it off.
            callSession.setRemoteSupportShare((answerCmd.getSupportCallService() & 1L) == 1L);
            // Outside states 9 and 10, an answer with neither a bcId nor a target device comId
            // marks the remote as not supporting transfer.
            if (10 != callSession.getState()
                    && 9 != callSession.getState()
                    && TextUtils.isEmpty(answerCmd.getBcId()) && TextUtils.isEmpty(answerCmd.getTargetDeviceComId())) {
                callSession.setRemoteSupportTransfer(false);
            }
            // When the migrate manager consumes the answer for a transfer, nothing below runs, not
            // even setPeerSupportCallService.
            if (callMigrateManager.handleAnswerForTransfer(answerCmd, callSession)) {
                return;
            }
            callSession.setPeerSupportCallService(answerCmd.getSupportCallService());
            String remoteDeviceComId = answerCmd.getRemoteDeviceComId();
            List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
            if (TextUtils.isEmpty(remoteDeviceComId) || remoteCallInfos == null) {
                HwLogUtil.e("CallManager", "onAnswer cmd dropped as no comID or no device.", true);
                return;
            }
            // Only the first remote whose comId matches is used. Answers from devices not listed
            // on the session are dropped.
            RemoteCallInfo answeredRemoteCallInfo = null;
            for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
                if (remoteDeviceComId.equals(remoteCallInfo.getDeviceComId())) {
                    answeredRemoteCallInfo = remoteCallInfo;
                    break;
                }
            }
            if (answeredRemoteCallInfo == null) {
                HwLogUtil.e("CallManager", "onAnswer cmd dropped as matched target.", true);
                return;
            }
            // Check after 20s whether the remote user has joined
            if (callSession.getState() == 3) {
                mHandler.postDelayed(() -> {
                    checkUserJoined(callSession);
                }, 20000L);
            }
            callSession.updateNetOptFlags(answerCmd.getNetOptFlags());
            int mediaType = answerCmd.getRequireCapabilityProfile();
            answeredRemoteCallInfo.setAnsweredMediaType(mediaType);
            answeredRemoteCallInfo.setIsAnswered(true);
            // The remote public key is revised before the answer listeners are notified.
            reviseRemotePubKey(answerCmd, answeredRemoteCallInfo);
            notifyOnAnswerEvent(callSession);
            // An equal media type ends processing here. A different one is applied only once the
            // remote user has joined.
            if (callSession.getType() == mediaType) {
                return;
            }
            HwLogUtil.e("CallManager", "onAnswer mediaType changed joined = " + answeredRemoteCallInfo.isUserJoined(),
                    true);
            if (answeredRemoteCallInfo.isUserJoined()) {
                onCallTypeChanged(callSession, mediaType);
            }
        }
    }

    /**
     * Indication of peer having terminated.
     *
     * @param byeCmd ON_BYE events of parameters
     */
    @Override
    public void onBye(ByeCmd byeCmd) {
        Helpers.logInfoConcat("onBye. ..byeCmd = ", byeCmd, "CallManager", true);
        if (byeCmd == null) {
            return;
        }

        String remoteDeviceComId = byeCmd.getRemoteDeviceComId();
        if (TextUtils.isEmpty(remoteDeviceComId)) {
            return;
        }
        // The decision end notice goes out as soon as a comId is present. That is before the
        // session lookup, so it is sent even when the session is unknown or the bye is ignored
        // below.
        notifyDecisionCallEnd(remoteDeviceComId);
        HwCallSession callSession = getCallSessionById(byeCmd.getSessionId());
        if (callSession == null) {
            HwLogUtil.w("CallManager", "onBye callSession is null", true);
            return;
        }

        // Multi-party sessions, and byes consumed by the transfer handling, end here without
        // disconnecting the session.
        if (callSession.isMultiParty() || callMigrateManager.handleOnByeForTransfer(byeCmd, remoteDeviceComId, callSession)) {
            return;
        }

        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "onBye remoteCallInfoList is null.", true);
            return;
        }
        boolean isContainWaitingComId = false;
        // A bye from a device that is not among the session's remotes is ignored.
        for (RemoteCallInfo item : remoteCallInfoList) {
            if (remoteDeviceComId.equals(item.getDeviceComId())) {
                isContainWaitingComId = true;
                break;
            }
        }
        if (!isContainWaitingComId) {
            return;
        }
        // For reason code 20, handleOnByeForUserOffline gets the first chance, and the session is
        // disconnected only when it returns false. Every other code disconnects at once, with the
        // cause mapped by sublayerReasonToDisconnectCause.
        if (byeCmd.getReasonCode() != 20) {
            onCallDisconnected(callSession, HiCallUtil.sublayerReasonToDisconnectCause(byeCmd.getReasonCode()), byeCmd.getReasonDescription());
        } else {
            if (!handleOnByeForUserOffline(byeCmd, callSession)) {
                onCallDisconnected(callSession, HiCallUtil.sublayerReasonToDisconnectCause(byeCmd.getReasonCode()), byeCmd.getReasonDescription());
            }
        }
    }

    public void onCallDisconnected(HwCallSession callSession, int disconnectCause, String errMsg) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "onCallDisconnected - callSession is null", true);
            return;
        }
        // Leaving state 9 or 10 clears the migrate manager before the state is overwritten with 7.
        if (callSession.getState() == 10
                || callSession.getState() == 9) {
            callMigrateManager.clear();
        }
        callSession.setDisconnectCause(disconnectCause, errMsg);
        setCallState(callSession, 7);
        HwLogUtil.i("CallManager", "onCallDisconnected: " + disconnectCause + ", callSession =" + callSession
                + ", isInRoom =" + callSession.isInRoom(), true);
        // Inside a room, leaving the channel is the only cleanup done here. No bye, cancel or
        // terminate is sent from this method.
        if (callSession.isInRoom()) {
            leaveChannel(callSession);
        } else {
            if (callSession.isCreateRoomSuccess()) {
                sMediaManager.deleteRoom();
            }
            // For causes 1 and 24 the signalling depends on role: a callee sends a bye with reason
            // 41 and a caller cancels. Any other cause reports every remote device as terminated.
            if (disconnectCause == 1 || disconnectCause == 24) {
                if (callSession.getCallRole() == HwCallSession.CallRole.CALLEE) {
                    ByeCmd byeCmd = new ByeCmd();
                    byeCmd.setRemoteDeviceComId(callSession.getCommunicationId());
                    byeCmd.setReasonCode(41);
                    byeCmd.setReleasingParty(HwCallSession.CallRole.CALLEE.getValue());
                    sendByeAndNotifyDecision(byeCmd);
                }
                if (callSession.getCallRole() == HwCallSession.CallRole.CALLER) {
                    cancelCall(callSession);
                }
            } else {
                List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
                if (remoteCallInfos != null) {
                    for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
                        HiCallManager.terminated(remoteCallInfo.getDeviceComId());
                    }
                }
            }
        }
        // Removal is the last step on every path past the null check.
        removeCallSession(callSession);
    }

    /**
     * Call transfer service callback interface
     *
     * @param transferCmd call transfer service callback parameters
     */
    @Override
    public void onCallTransfer(CallTransferCmd transferCmd) {
        Helpers.logInfoConcat("onCallTransfer. ..transferCmd = ", transferCmd, "CallManager", true);
        if (transferCmd == null) {
            return;
        }
        callMigrateManager.onCallTransfer(transferCmd);
    }

    public void onCallTransferred(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d("CallManager", "onCallTransferred ..", true);
        setCallState(callSession, 9);
        // 0 means no begin time yet, so a second transfer keeps the original start of the active
        // period.
        if (callSession.getActiveBeginTime() == 0L) {
            callSession.setActiveBeginTime(System.currentTimeMillis());
        }
    }

    public void onCallTransferring(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d("CallManager", "onCallTransferring ..", true);
        setCallState(callSession, 10);
    }

    public void onCallTypeChanged(HwCallSession callSession, int callType) {
        if (callSession == null) {
            HwLogUtil.e("CallManager", "callSession is null", true);
            return;
        }
        if (callSession.getType() == callType) {
            HwLogUtil.i("CallManager", "callType is not changed", true);
            return;
        }
        Helpers.logInfoInt("onCallTypeChanged callType =", callType, "CallManager", true);
        // Listeners run before setType, so getType() still returns the old type inside their
        // callback. A session not held in mCallSessions is left unchanged.
        if (mCallSessions.contains(callSession)) {
            for (ICallDetailsChangeListener listener : mCallDetailsChangeListeners) {
                listener.onCallTypeChanged(callType, callSession);
            }
            callSession.setType(callType);
            notifyDecisionSwitchMedia(callSession);
        }
    }

    /**
     * Service cancellation notification interface
     *
     * @param cancelCmd Event message parameter: ON_CANCEL
     */
    @Override
    public void onCancel(CancelCmd cancelCmd) {
        Helpers.logInfoConcat("onCancel. ..cancelCmd = ", cancelCmd, "CallManager", true);
        if (cancelCmd == null) {
            return;
        }
        // The default cause is 4, replaced by 12 for callee answered or 14 for callee reject.
        int disconnectValue = 4;
        if (cancelCmd.getCancelReason() == CancelCmd.CancelReason.CALLEE_ANSWERED.getValue()) {
            disconnectValue = 12;
        }
        if (cancelCmd.getCancelReason() == CancelCmd.CancelReason.CALLEE_REJECT.getValue()) {
            disconnectValue = 14;
        }
        HwCallSession callSession = getCallSessionById(cancelCmd.getSessionId());
        if (callSession == null) {
            return;
        }
        if (cancelCmd.getCancelReason() == CancelCmd.CancelReason.TRANSFER_CANCEL.getValue()) {
            onCallDisconnected(callSession, disconnectValue);
        } else {
            String remoteDeviceComId = cancelCmd.getRemoteDeviceComId();
            // A cancel from the transfer's original comId clears that ID and sends a transfer bye.
            // The session is disconnected only if it is in state 10.
            if (remoteDeviceComId.equals(callSession.getTransferOriginalCommId())) {
                callSession.setTransferOriginalCommId(null);
                callMigrateManager.sendTransferByeCmd(callSession, 16);
                if (callSession.getState() == 10) {
                    onCallDisconnected(callSession, disconnectValue);
                }
            } else {
                // Here the decision end notice follows the disconnect, unlike onBye, where it
                // comes first.
                onCallDisconnected(callSession, disconnectValue);
                notifyDecisionCallEnd(remoteDeviceComId);
            }
        }
    }

    public void onCreateRoom(HwCallSession callSession, String meetingId, String userId, int returnCode, String message) {
        if (callSession == null) {
            // With no session, a room that was created (code 0 or 409) is deleted. With a session,
            // 409 is handled the same as success.
            if (returnCode == 0 || returnCode == 409) {
                sMediaManager.deleteRoom();
            }
        } else {
            if (returnCode == 0 || returnCode == 409) {
                handleCreateRoomSuccess(meetingId, callSession);
            } else {
                handleCreateRoomFail(returnCode, message, callSession);
            }
        }
    }

    /**
     * Received custom command notification interface
     *
     * @param customCmd CUSTOM_CMD event message parameter
     */
    @Override
    public void onCustomCmd(CustomCmd customCmd) {
        if (customCmd == null) {
            return;
        }
        HwCallSession callSession = getCallSessionById(customCmd.getSessionId());
        if (callSession == null) {
            return;
        }
        HwLogUtil.i("CallManager", "receive custom cmd, cmdID = " + customCmd.getCmdID(), true);
        callSession.notifyCustomCmdReceived(callSession, customCmd.getCmdID(), customCmd.getCustomCmdData());
    }

    /**
     * Received custom command error callback interface
     *
     * @param errSessionId semantic interface error reporting session ID
     * @param errComId     semantic interface error reporting comID
     * @param errCode      semantic interface error code
     * @param errDesc      semantic interface error description
     */
    @Override
    public void onCustomCmdError(int errSessionId, String errComId, int errCode, String errDesc) {
        // An error without a comId is dropped even when its session is known.
        if (TextUtils.isEmpty(errComId)) {
            return;
        }
        HwLogUtil.e("CallManager", "onCustomCmd error, errCode = " + errCode + " errDesc = " + errDesc, true);
        HwCallSession callSession = getCallSessionById(errSessionId);
        if (callSession == null) {
            return;
        }
        callSession.notifyCustomCmdErrReceived(callSession, errCode, errDesc);
    }

    public void onEnableLocalVideoNotify(boolean isVideoUpgrade, int errorCode, String deviceComId) {
        HwLogUtil.i("CallManager", "onEnableLocalVideoNotify..", true);
        for (ICallDetailsChangeListener callDetailsChangeListener : mCallDetailsChangeListeners) {
            callDetailsChangeListener.onEnableLocalVideo(isVideoUpgrade, errorCode, deviceComId);
        }
    }

    public void onEncoderParams(int encodeType, int videoResol, int frameRate, int bitRate) {
        Intent intent = new Intent();
        intent.putExtra("enc_type", encodeType);
        intent.putExtra("resolution_max", Constants.getVideoFormatY(videoResol));
        intent.putExtra("frame_rate_max", frameRate);
        intent.putExtra("bit_rate_max", bitRate);

        // The intent is built on every call, but is only passed on while decision notifications
        // are started.
        if (mIsDecisionStart) {
            decisionNotifyManager.notifyDecisionRtcNegDone(intent);
        }
        HwLogUtil.i("CallManager", "onEncoderParams: encodeType = " + encodeType + ", videoResol = "
                + Constants.getVideoFormatY(videoResol) + ", frameRate = " + frameRate + ", bitRate = " + bitRate, true);
    }

    /**
     * Service exception reporting callback interface
     *
     * @param errSessionId session ID of the failed call
     * @param errComId     communication ID of the failed remote device
     * @param errCode      error code
     * @param errDesc      error description
     */
    @Override
    public void onError(int errSessionId, String errComId, int errCode, String errDesc) {
        if (mCallSessions == null || mCallSessions.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(errComId)) {
            return;
        }
        HwLogUtil.e("CallManager", "onError disconnect callSession, errCode:" + errCode + ", errDesc:" + errDesc, true);
        HwCallSession callSession = getCallSessionById(errSessionId);
        if (callSession == null) {
            return;
        }
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos == null) {
            HwLogUtil.w("CallManager", "onError remoteCallInfoList is null.", true);
            return;
        }

        RemoteCallInfo info = null;

        // There is no break here, so if a comId appears twice, the last matching entry is the one
        // removed.
        for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
            if (errComId.equals(remoteCallInfo.getDeviceComId())) {
                info = remoteCallInfo;
            }
        }

        if (info != null) {
            // The entry is removed from the list returned by getRemoteCallInfos, before its
            // termination is handled.
            remoteCallInfos.remove(info);
            terminateRemoteCallInfoOnError(callSession, info, errCode, errDesc);
        }
        // The fault event is reported for every error on a known session, even when no remote
        // device matched errComId.
        final int errorCode = 55;
        reportFaultEvent(errorCode, errCode, errDesc, callSession.getCallRole() == HwCallSession.CallRole.CALLER,
                callSession.getTraceId());

        // The session ends only once its last remote device is gone. The trace point is recorded
        // only when that happens in state 5.
        if (remoteCallInfos.isEmpty()) {
            if (callSession.getState() == 5) {
                CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new CaasTracePoint(
                        CaasTracePoint.TypeEnum.NORMAL, "onError").setFuncName("CallManager#onError")
                        .putValue("rmtComId", errComId).putValue("errCode", errCode).putValue("errDesc", errDesc));
            }
            callSession.setDisconnectCause(1);
            callSession.terminate();
            setCallState(callSession, 7);
            removeCallSessionFromSet(callSession);
        }
    }

    /**
     * Reported events
     *
     * @param event   event
     * @param rspCode response code
     */
    @Override
    public void onEvent(int event, int rspCode) {
        // This is only logged. No event changes any state here.
        HwLogUtil.i("CallManager", "onEvent rspCode:" + rspCode, true);
    }

    public interface ICallDetailsChangeListener {

        void onSetupRemoteSurface(HwCallSession hwCall);

        void onSetupLocalSurface();

        void onTerminated(int discCode);

        /**
         * Call type of the session changed
         *
         * @param callType    new call type
         * @param callSession HwCallSession
         */
        void onCallTypeChanged(int callType, HwCallSession callSession);

        /**
         * Report the event to UI
         *
         * @param callSession           HwCallSession
         * @param telCallEventName      event name
         * @param telCallEventExtrasMap telCallEventExtrasMap
         */
        void onCallEvent(HwCallSession callSession, String telCallEventName, Bundle telCallEventExtrasMap);

        /**
         * Result of enabling the local video
         *
         * @param isVideoUpgrade whether to support change video call to audio call
         * @param errorCode      error code
         * @param deviceComId    device communication ID
         */
        void onEnableLocalVideo(boolean isVideoUpgrade, int errorCode, String deviceComId);

        void onUserEnableLocalVideo(String callId, boolean isVideoUpdate);

        void onSwitchLargeStream(int videoRemoteViewOn, HwCallSession callSession);

        /**
         * Notify the UI after joining a room
         */
        void onJoinRoom(String conferenceId, String telCallId, int code, String reason);

        /**
         * Notify the UI after leaving the room
         */
        void onLeaveRoom(String conferenceId, String telCallId, int code, String reason);

        /**
         * Local multi-party list changed callback interface
         *
         * @param localChangeType   change type of the multi-party call list
         * @param deviceChangedList changed call sessions
         */
        void onMultiPartyListChanged(int localChangeType, List<HwCallSession> deviceChangedList);

        /**
         * Notification onStartPreview in AVCSession
         * @param type business code
         */
        void onStartPreview(int type);

        /**
         * Remote party display mode changed
         *
         * @param callSession HwCallSession
         */
        void onRemoteDisplayModeChanged(HwCallSession callSession);

        /**
         * Initiator share video status changed
         *
         * @param callSession HwCallSession
         */
        void onInitiatorShareVideoStatusChanged(HwCallSession callSession);
    }

    public interface IGetRtxTokenFailListener {
        void onGetRtxTokenFail(GetRtxTokenEntity getRtxTokenEntity, IResponseCallback callback);
    }

    public interface IScreenShareListener {

        void onStartScreenShare(String callId, String deviceComId, int errorCode, String errorDesc);

        void onStopScreenShare(String callId, String deviceComId, int errorCode, String errorDesc);

        void onUserStartScreenShare(String callId, String deviceComId, String screenShareDeviceComId);

        void onUserStopScreenShare(String callId, String deviceComId, String screenShareDeviceComId);

    }
}
