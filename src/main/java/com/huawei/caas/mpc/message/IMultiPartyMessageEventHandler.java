/*
 * Declares one callback per decoded multi-party message type, each taking the matching model
 * object: invite, alerting, answer, join, apply, cancel, cancel invite, reject, party removal,
 * destroy, termination and query. Requests and their acks have separate callbacks, so MpInvite and
 * MpInviteAck, for example, reach different methods. All methods are abstract and return nothing,
 * so every message type needs an implementation.
 */
package com.huawei.caas.mpc.message;

import com.huawei.caas.mpc.message.model.MpAlerting;
import com.huawei.caas.mpc.message.model.MpAlertingAck;
import com.huawei.caas.mpc.message.model.MpAnswer;
import com.huawei.caas.mpc.message.model.MpAnswerAck;
import com.huawei.caas.mpc.message.model.MpApplyAck;
import com.huawei.caas.mpc.message.model.MpCancel;
import com.huawei.caas.mpc.message.model.MpCancelInvite;
import com.huawei.caas.mpc.message.model.MpCancelInviteAck;
import com.huawei.caas.mpc.message.model.MpDelParty;
import com.huawei.caas.mpc.message.model.MpDestory;
import com.huawei.caas.mpc.message.model.MpInvite;
import com.huawei.caas.mpc.message.model.MpInviteAck;
import com.huawei.caas.mpc.message.model.MpJoin;
import com.huawei.caas.mpc.message.model.MpJoinAck;
import com.huawei.caas.mpc.message.model.MpQueryAck;
import com.huawei.caas.mpc.message.model.MpReject;
import com.huawei.caas.mpc.message.model.MpTerminated;

/**
 * Receives the multi-party call messages MultiPartyMessageCallBack decodes from the MPC module.
 */
public interface IMultiPartyMessageEventHandler {
    void onMpAlerting(MpAlerting mpAlerting);

    void onMpAlertingAck(MpAlertingAck mpAlertingAck);

    void onMpAnswer(MpAnswer mpAnswer);

    void onMpAnswerAck(MpAnswerAck mpAnswerAck);

    void onMpApplyAck(MpApplyAck mpApplyAck);

    void onMpCancel(MpCancel mpCancel);

    void onMpCancelInvite(MpCancelInvite mpCancelInvite);

    void onMpCancelInviteAck(MpCancelInviteAck mpCancelInviteAck);

    void onMpDelParty(MpDelParty mpDelParty);

    /**
     * Spelled as the MpDestory model class is; keep the name when implementing.
     */
    void onMpDestory(MpDestory mpDestory);

    void onMpInvite(MpInvite mpInvite);

    void onMpInviteAck(MpInviteAck mpInviteAck);

    void onMpJoin(MpJoin mpJoin);

    void onMpJoinAck(MpJoinAck mpJoinAck);

    void onMpQueryAck(MpQueryAck mpQueryAck);

    void onMpReject(MpReject mpReject);

    void onMpTerminated(MpTerminated mpTerminated);

    /**
     * Differs from onMpTerminated: it gets the ack as raw JSON text plus a flag instead of a
     * decoded model object.
     */
    void onMpTeminated(String ackJson, boolean bool);
}
