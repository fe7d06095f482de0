/*
 * Receives messages from the USP layer through the UspSysCb callback, turns each into a call
 * command object and forwards it to an IHiCallMgrEventHandler. onRecvMsg first rejects a null
 * message or a null handler, then handles error reports, custom-command errors and event
 * notifications itself, and passes every other message code to dispatchMessage, whose switch picks
 * one handle method per code. Each handle method reads indexed fields from the message, fills the
 * matching command and calls the handler once; wherever they are read, index 0 is the remote
 * device com id and index 8 is the session id. Invite and terminated messages also touch
 * HiCallManager's shared object-id state: putObjIdMap on invite and objFree on termination.
 */
package com.huawei.caas.call;

import com.huawei.caas.call.model.AlertingCmd;
import com.huawei.caas.call.model.AnswerCmd;
import com.huawei.caas.call.model.BaseCmd;
import com.huawei.caas.call.model.ByeCmd;
import com.huawei.caas.call.model.CallTransferCmd;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.CustomCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.call.model.RejectCmd;
import com.huawei.caas.call.model.UpdateCmd;
import com.huawei.caas.common.DisplayTypeEnum;
import com.huawei.caas.common.ShareVideoStatusEnum;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

public class HiCallMgrCallBack implements UspSysCb {

    public static final String LOG_TAG = "HiCallMgrCallBack";
    /**
     * Read on every incoming message and never null-checked by the private handle methods;
     * onRecvMsg guards it instead, so a null here makes every non-null message return 1 without
     * reaching any callback.
     */
    public IHiCallMgrEventHandler handler;

    /**
     * No null check is done here; a null handler is only detected later, once per message, in
     * onRecvMsg.
     */
    public HiCallMgrCallBack(IHiCallMgrEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public int onRecvMsg(UspMessage uspMessage) {
        // This check has to come before the log line below, because building that line calls
        // getMsg on the message.
        if (uspMessage == null) {
            HwLogUtil.e(LOG_TAG, "received message is null", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, new StringBuilder("received message : ")
                .append(uspMessage.getMsg()).toString(), true);
        // Checking once here is what lets every private handle method call handler without its own
        // null check.
        if (handler == null) {
            HwLogUtil.e(LOG_TAG, "event handler is null.", true);
            return 1;
        }
        // 65280: error report, 65283: custom command error, 65281: event notification
        if (uspMessage.getMsg() == 65280) {
            // Error reports carry the error code at index 5 and the description at index 6,
            // alongside the usual session id and device id.
            int errorCode = uspMessage.getUint(5, 0);
            String errorDesc = uspMessage.getString(6);
            int sessionId = uspMessage.getUint(8, 0);
            String deviceComId = uspMessage.getString(0);
            HwLogUtil.e(LOG_TAG,
                    "error message, errorCode:" + errorCode + ", errorDesc:" + errorDesc, true);
            handler.onError(sessionId, deviceComId, errorCode, errorDesc);
        } else if (uspMessage.getMsg() == 65283) {
            int errorCode = uspMessage.getUint(5, 0);
            String errorDesc = uspMessage.getString(6);
            int sessionId = uspMessage.getUint(8, 0);
            String deviceComId = uspMessage.getString(0);
            HwLogUtil.e(LOG_TAG,
                    "custom cmd error message, errorCode:" + errorCode + ", errorDesc:" + errorDesc, true);
            handler.onCustomCmdError(sessionId, deviceComId, errorCode, errorDesc);
        } else if (uspMessage.getMsg() == 65281) {
            // Event notifications pass on only the event id from index 4 and the session id; no
            // device id is read.
            int eventId = uspMessage.getUint(4, 0);
            int sessionId = uspMessage.getUint(8, 0);
            handler.onEvent(sessionId, eventId);
        } else {
            // Every other code, known or not, ends up here, and onRecvMsg still returns 0
            // afterwards.
            dispatchMessage(uspMessage);
        }
        return 0;
    }

    /**
     * Maps each request or response code to its handle method; case order does not matter since
     * each case breaks.
     */
    private void dispatchMessage(UspMessage uspMessage) {
        // 0..8: requests from the peer, 256..262: responses, 65282: passive call
        switch (uspMessage.getMsg()) {
            case 0:
                handleInvite(uspMessage);
                break;
            case 1:
                handlerBye(uspMessage);
                break;
            case 2:
                handleCancel(uspMessage);
                break;
            case 256:
                handleAlerting(uspMessage);
                break;
            case 257:
                handleAnswer(uspMessage);
                break;
            case 258:
                handleReject(uspMessage);
                break;
            case 6:
                handleCallTransfer(uspMessage);
                break;
            case 261:
                handleTerminated(uspMessage);
                break;
            case 262:
                handleHeartBeat(uspMessage);
                break;
            case 4:
                handleMute();
                break;
            case 260:
                handleMuteAck();
                break;
            case 5:
                handleCancelMute();
                break;
            case 3:
                handleHold();
                break;
            case 259:
                handleHoldAck();
                break;
            case 7:
                handleRecvUpdate(uspMessage);
                break;
            case 65282:
                handleRecvPassiveCall(uspMessage);
                break;
            case 8:
                handleRecvCustomCmd(uspMessage);
                break;
            // An unrecognised code such as 9 or 263 is only logged; no handler callback runs for
            // it.
            default:
                HwLogUtil.e(LOG_TAG, "unknow message : " + uspMessage.getMsg(), true);
                break;
        }
    }

    /**
     * The command id comes from index 140 and the payload is read as a byte array from index 141,
     * the only byte-array field in this class.
     */
    private void handleRecvCustomCmd(UspMessage uspMessage) {
        CustomCmd customCmd = new CustomCmd();
        customCmd.setSessionId(uspMessage.getUint(8, 0));
        customCmd.setRemoteDeviceComId(uspMessage.getString(0));
        customCmd.setCmdID(uspMessage.getUint(140, 0));
        customCmd.setCustomCmdData(uspMessage.getByteArray(141));
        handler.onCustomCmd(customCmd);
    }

    /**
     * Passes the two values straight to the handler without building a command object.
     */
    private void handleRecvPassiveCall(UspMessage uspMessage) {
        String remoteDeviceComId = uspMessage.getString(0);
        int sessionId = uspMessage.getUint(8, 0);
        handler.onRecvPassiveCall(remoteDeviceComId, sessionId);
    }

    /**
     * Display type, share video status and projection state come from indices 110, 111 and 112,
     * with ROTATE and SCREEN_VIDEO_SHARE_RESUMED given as the second arguments for the first two.
     */
    private void handleRecvUpdate(UspMessage uspMessage) {
        UpdateCmd updateCmd = new UpdateCmd();
        updateCmd.setSessionId(uspMessage.getUint(8, 0));
        updateCmd.setRemoteDeviceComId(uspMessage.getString(0));
        updateCmd.setDisplayType(uspMessage.getUint(110, DisplayTypeEnum.ROTATE.value()));
        updateCmd.setShareVideoStatus(uspMessage.getUint(111,
                ShareVideoStatusEnum.SCREEN_VIDEO_SHARE_RESUMED.value()));
        updateCmd.setProjectionState(uspMessage.getUint(112, 0));
        handler.onUpdateInfo(updateCmd);
    }

    /**
     * The mute and hold handlers for codes 3, 4, 5, 259 and 260 read nothing from the message, so
     * the handler receives no session id or peer id for them.
     */
    private void handleHoldAck() {
        handler.onHoldAck();
    }

    private void handleHold() {
        handler.onHold();
    }

    private void handleCancelMute() {
        handler.onCancelMute();
    }

    private void handleMuteAck() {
        handler.onMuteAck();
    }

    private void handleMute() {
        handler.onMute();
    }

    private void handleHeartBeat(UspMessage uspMessage) {
        BaseCmd baseCmd = assembleBaseCmd(uspMessage);
        handler.onHeartBeat(baseCmd);
    }

    /**
     * Builds a command holding only the two fields common to all messages, the remote device com
     * id at index 0 and the session id at index 8; used by the heartbeat and terminated paths.
     */
    private BaseCmd assembleBaseCmd(UspMessage uspMessage) {
        BaseCmd baseCmd = new BaseCmd();
        baseCmd.setRemoteDeviceComId(uspMessage.getString(0));
        baseCmd.setSessionId(uspMessage.getUint(8, 0));
        return baseCmd;
    }

    /**
     * HiCallManager.objFree is called with the source resource id and the remote id before the
     * handler is told, so by the time onTerminated runs that call has already happened.
     */
    private void handleTerminated(UspMessage uspMessage) {
        HwLogUtil.i(LOG_TAG, new StringBuilder("received terminated message objId: ")
                .append(uspMessage.getSrcResId()).toString(), true);
        HiCallManager.objFree(uspMessage.getSrcResId(), uspMessage.getString(0));
        handler.onTerminated(assembleBaseCmd(uspMessage), uspMessage.getSrcResId());
    }

    /**
     * Besides the transfer indication (102) and the target id (103), a transfer carries the same
     * encryption fields at indices 115 to 118 as answer, alerting and invite; media type at index
     * 126 is read only here.
     */
    private void handleCallTransfer(UspMessage uspMessage) {
        CallTransferCmd callTransferCmd = new CallTransferCmd();
        callTransferCmd.setSessionId(uspMessage.getUint(8, 0));
        callTransferCmd.setRemoteDeviceComId(uspMessage.getString(0));
        callTransferCmd.setTransferIndication(uspMessage.getUint(102, 0));
        callTransferCmd.setTargetDeviceComId(uspMessage.getString(103));
        callTransferCmd.setBcType(uspMessage.getUint(11, 0));
        callTransferCmd.setBcId(uspMessage.getString(12));
        callTransferCmd.setTransparentParam(uspMessage.getString(104));
        callTransferCmd.setSupportCallService(uspMessage.getUllong(82, 0L));
        callTransferCmd.setEncryptType(uspMessage.getUint(115, 0));
        callTransferCmd.setCalleePubKeyVer(uspMessage.getUint(116, 0));
        callTransferCmd.setCallerPubKey(uspMessage.getString(117));
        callTransferCmd.setEncryptKey(uspMessage.getString(118));
        callTransferCmd.setRoomRtxType(uspMessage.getUint(125, 8));
        callTransferCmd.setMediaType(uspMessage.getUint(126, 4));
        handler.onCallTransfer(callTransferCmd);
    }

    /**
     * The reason code sits at index 91, while the tone URL, tone description and reason
     * description sit at 92, 93 and 94.
     */
    private void handleReject(UspMessage uspMessage) {
        RejectCmd rejectCmd = new RejectCmd();
        rejectCmd.setRemoteDeviceComId(uspMessage.getString(0));
        rejectCmd.setSessionId(uspMessage.getUint(8, 0));
        rejectCmd.setToneUrl(uspMessage.getString(92));
        rejectCmd.setToneDescription(uspMessage.getString(93));
        rejectCmd.setReasonCode(uspMessage.getUint(91, 0));
        rejectCmd.setReasonDescription(uspMessage.getString(94));
        handler.onReject(rejectCmd);
    }

    /**
     * Capability profiles at indices 13 and 14 use the AUDIO profile value as the second argument,
     * the same as in handleInvite.
     */
    private void handleAnswer(UspMessage uspMessage) {
        AnswerCmd answerCmd = new AnswerCmd();
        answerCmd.setRemoteDeviceComId(uspMessage.getString(0));
        answerCmd.setSessionId(uspMessage.getUint(8, 0));
        answerCmd.setLocalCapabilityProfile(uspMessage.getUint(13, BaseCmd.ProfileType.AUDIO.getValue()));
        answerCmd.setRequireCapabilityProfile(uspMessage.getUint(14, BaseCmd.ProfileType.AUDIO.getValue()));
        answerCmd.setBcId(uspMessage.getString(12));
        answerCmd.setBcType(uspMessage.getUint(11, 0));
        answerCmd.setTargetDeviceComId(uspMessage.getString(103));
        answerCmd.setTransparentParam(uspMessage.getString(104));
        answerCmd.setDisplayType(uspMessage.getUint(110, DisplayTypeEnum.ROTATE.value()));
        answerCmd.setSupportCallService(uspMessage.getUllong(82, 0L));
        answerCmd.setEncryptType(uspMessage.getUint(115, 0));
        answerCmd.setCalleePubKeyVer(uspMessage.getUint(116, 0));
        answerCmd.setCallerPubKey(uspMessage.getString(117));
        answerCmd.setEncryptKey(uspMessage.getString(118));
        answerCmd.setRoomRtxType(uspMessage.getUint(125, 8));
        answerCmd.setNetOptFlags(uspMessage.getUint(127, 3));
        handler.onAnswer(answerCmd);
    }

    /**
     * Alerting reads its reason code and tones from indices 71, 73 and 74, unlike reject, which
     * uses 91 to 94 for similar fields.
     */
    private void handleAlerting(UspMessage uspMessage) {
        AlertingCmd alertingCmd = new AlertingCmd();
        alertingCmd.setRemoteDeviceComId(uspMessage.getString(0));
        alertingCmd.setSessionId(uspMessage.getUint(8, 0));
        alertingCmd.setReasonCode(uspMessage.getUint(71, 0));
        alertingCmd.setToneUrl(uspMessage.getString(73));
        alertingCmd.setToneDescription(uspMessage.getString(74));
        // The raw integer at index 75 is converted with SubState.valueFromInt, with FREE's integer
        // value passed as the second argument to getUint.
        alertingCmd.setSubscriberState(AlertingCmd.SubState.valueFromInt(uspMessage.getUint(75,
                AlertingCmd.SubState.FREE.intValue())));
        alertingCmd.setDisplayType(uspMessage.getUint(110, DisplayTypeEnum.ROTATE.value()));
        alertingCmd.setEncryptType(uspMessage.getUint(115, 0));
        alertingCmd.setCalleePubKeyVer(uspMessage.getUint(116, 0));
        alertingCmd.setCallerPubKey(uspMessage.getString(117));
        alertingCmd.setEncryptKey(uspMessage.getString(118));
        alertingCmd.setNetOptFlags(uspMessage.getUint(127, 3));
        handler.onAlerting(alertingCmd);
    }

    /**
     * Index 1 is read as the local device com id only in this method; the other handlers never
     * read it.
     */
    private void handleInvite(UspMessage uspMessage) {
        HwLogUtil.i(LOG_TAG, new StringBuilder("received invite message objId: ")
                .append(uspMessage.getSrcResId()).toString(), true);
        // Records the remote id (index 0) together with the source resource id; handleTerminated
        // later passes the same pair of values to objFree.
        HiCallManager.putObjIdMap(uspMessage.getString(0), uspMessage.getSrcResId());
        String localDeviceComId = uspMessage.getString(1);
        String remoteDeviceComId = uspMessage.getString(0);
        // The tunnel tag is added before onInvite is called, so it is already in place while the
        // handler processes the invite.
        HiCallManager.getInstance().addOnInviteTunnelTag(localDeviceComId, remoteDeviceComId);
        InviteCmd inviteCmd = new InviteCmd();
        inviteCmd.setSessionId(uspMessage.getUint(8, 0));
        inviteCmd.setRemoteAccountId(uspMessage.getString(2));
        inviteCmd.setCalleeDeviceComId(uspMessage.getString(19));
        inviteCmd.setLocalDeviceComId(localDeviceComId);
        inviteCmd.setCallerDeviceComId(uspMessage.getString(18));
        inviteCmd.setRemoteDeviceComId(remoteDeviceComId);
        inviteCmd.setCallerPhoneNumber(uspMessage.getString(16));
        inviteCmd.setCalleePhoneNumber(uspMessage.getString(17));
        inviteCmd.setBcType(uspMessage.getUint(11, 0));
        inviteCmd.setBcId(uspMessage.getString(12));
        inviteCmd.setLocalCapabilityProfile(uspMessage.getUint(13, BaseCmd.ProfileType.AUDIO.getValue()));
        inviteCmd.setRequireCapabilityProfile(uspMessage.getUint(14, BaseCmd.ProfileType.AUDIO.getValue()));
        inviteCmd.setActionType(uspMessage.getUint(15, 0));
        inviteCmd.setResolX(uspMessage.getUint(22, 0));
        inviteCmd.setResolY(uspMessage.getUint(23, 0));
        inviteCmd.setFrameRate(uspMessage.getUint(200, 0));
        inviteCmd.setTraceId(uspMessage.getUllong(10, 0L));
        inviteCmd.setServiceType(uspMessage.getUint(21, InviteCmd.ServiceType.BASIC_CALL.getValue()));
        inviteCmd.setPathSet(uspMessage.getUint(24, InviteCmd.PathSet.P2P_AND_RTN.getValue()));
        inviteCmd.setSwitchType(uspMessage.getUint(25, InviteCmd.SwitchType.SWITCH.getValue()));
        inviteCmd.setOriginalCallerDeviceComId(uspMessage.getString(100));
        inviteCmd.setTransferFromComId(uspMessage.getString(101));
        inviteCmd.setReplaceOrigDeviceComId(uspMessage.getString(105));
        inviteCmd.setDeviceType(uspMessage.getUint(20, 0));
        inviteCmd.setDisplayType(uspMessage.getUint(110, DisplayTypeEnum.ROTATE.value()));
        inviteCmd.setSupportCallService(uspMessage.getUllong(82, 0L));
        // Always set to 0 here; this flag is not read from the message.
        inviteCmd.setHidePhoneNumberFlag(0);
        inviteCmd.setThirdPartyAppName(uspMessage.getString(122));
        inviteCmd.setThirdPartyCallerInfo(uspMessage.getString(123));
        inviteCmd.setThirdPartyExtCallerInfo(uspMessage.getString(124));
        inviteCmd.setEncryptType(uspMessage.getUint(115, 0));
        inviteCmd.setCalleePubKeyVer(uspMessage.getUint(116, 0));
        inviteCmd.setCallerPubKey(uspMessage.getString(117));
        inviteCmd.setEncryptKey(uspMessage.getString(118));
        inviteCmd.setRoomRtxType(uspMessage.getUint(125, 8));
        inviteCmd.setNetOptFlags(uspMessage.getUint(127, 3));
        handler.onInvite(inviteCmd);
    }

    /**
     * The releasing party comes from index 31, and the reason code and description from indices 32
     * and 33.
     */
    private void handlerBye(UspMessage uspMessage) {
        ByeCmd byeCmd = new ByeCmd();
        byeCmd.setSessionId(uspMessage.getUint(8, 0));
        byeCmd.setRemoteDeviceComId(uspMessage.getString(0));
        byeCmd.setReleasingParty(uspMessage.getUint(31, 0));
        byeCmd.setReasonCode(uspMessage.getUint(32, 0));
        byeCmd.setReasonDescription(uspMessage.getString(33));
        handler.onBye(byeCmd);
    }

    /**
     * Only the cancel reason at index 35 is read on top of the session id and remote device id.
     */
    private void handleCancel(UspMessage uspMessage) {
        CancelCmd cancelCmd = new CancelCmd();
        cancelCmd.setSessionId(uspMessage.getUint(8, 0));
        cancelCmd.setRemoteDeviceComId(uspMessage.getString(0));
        cancelCmd.setCancelReason(uspMessage.getUint(35, 0));
        handler.onCancel(cancelCmd);
    }
}
