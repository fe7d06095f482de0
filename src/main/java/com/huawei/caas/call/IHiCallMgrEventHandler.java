/*
 * Callback contract for call signalling, with one method per decoded message kind (invite,
 * alerting, answer, reject, bye, cancel, transfer, update, custom, heartbeat), plus error, generic
 * event and hold/mute notifications.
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

/**
 * Receives the call-signalling events that HiCallMgrCallBack decodes from the HiCall module.
 */
public interface IHiCallMgrEventHandler {
    void onInvite(InviteCmd inviteCmd);

    void onAlerting(AlertingCmd alertingCmd);

    void onAnswer(AnswerCmd answerCmd);

    void onReject(RejectCmd rejectCmd);

    void onBye(ByeCmd byeCmd);

    void onCancel(CancelCmd cancelCmd);

    void onCallTransfer(CallTransferCmd transferCmd);

    /**
     * The only command callback that also receives an int object id.
     */
    void onTerminated(BaseCmd baseCmd, int objId);

    void onUpdateInfo(UpdateCmd updateCmd);

    void onCustomCmd(CustomCmd customCmd);

    /**
     * The error callbacks carry the session id, the remote device com id, an error code and a
     * description instead of a command object.
     */
    void onCustomCmdError(int sessionId, String deviceComId, int errorCode, String errorDesc);

    void onError(int sessionId, String deviceComId, int errorCode, String errorDesc);

    void onEvent(int event, int rspCode);

    void onRecvPassiveCall(String remoteDeviceComId, int sessionId);

    /**
     * The hold and mute notifications carry no arguments.
     */
    void onHold();

    void onHoldAck();

    void onMute();

    void onMuteAck();

    void onCancelMute();

    void onHeartBeat(BaseCmd baseCmd);
}
