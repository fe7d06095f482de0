/*
 * Dispatches each incoming multi-party signalling message (alerting, answer, apply, cancel,
 * invite, join, query, reject, terminate and their acks) to the MultiPartyCallSession named by the
 * bcId in the message's RtnInfo. It then updates that session's parties and states and reports the
 * outcome through MultiPartyCallManager and CallManager. Most handlers follow one path: log, drop
 * a null message or RtnInfo, look up the session by bcId, then act on it. Invites take the richest
 * path: they build a new callee session from the participant list, merge parties into an existing
 * room, replace a two-party call the peer is switching to multi-party, or treat the invite as a
 * third incoming call. Replies go out as MpAlerting, MpTerminated and device queries. All shared
 * state lives in the singleton managers held in the fields.
 */
package com.huawei.caas.mpc;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.CallMigrateManager;
import com.huawei.caas.calladapter.HwCallApi;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.calladapter.MediaEventHandler;
import com.huawei.caas.calladapter.MediaManager;
import com.huawei.caas.calladapter.rtc.model.LocalCallInfo;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.mpc.message.IMultiPartyMessageEventHandler;
import com.huawei.caas.mpc.message.MultiPartyMessageManager;
import com.huawei.caas.mpc.message.model.ApplyType;
import com.huawei.caas.mpc.message.model.DevDisplayMode;
import com.huawei.caas.mpc.message.model.DeviceInfo;
import com.huawei.caas.mpc.message.model.LocalMediaDescription;
import com.huawei.caas.mpc.message.model.MediaInfo;
import com.huawei.caas.mpc.message.model.MediaType;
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
import com.huawei.caas.mpc.message.model.MpTerminatedAck;
import com.huawei.caas.mpc.message.model.MultiPartyServiceType;
import com.huawei.caas.mpc.message.model.MultiPartyStatus;
import com.huawei.caas.mpc.message.model.ParallelDeviceInfo;
import com.huawei.caas.mpc.message.model.Participant;
import com.huawei.caas.mpc.message.model.RtnInfo;
import com.huawei.caas.mpc.message.model.RtnSupplier;
import com.huawei.caas.mpc.message.model.SdpNego;
import com.huawei.caas.mpc.utils.MpCallUtils;
import com.huawei.caas.mpc.utils.MpcExHandler;
import com.huawei.caas.plugin.HiSharePlugin;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handles incoming multi-party call messages.
 */
public class MessageReceiverHandler implements IMultiPartyMessageEventHandler {
    public static final String TAG = "MessageReceiverHandler";

    public static final String INVITE_ACK_ERROR = "mpInvite error";

    /**
     * Exact session count that handleForThirdIncoming requires before it lets a third incoming
     * multi-party call ring; any other count makes it reject the new session.
     */
    public static final int EXIST_TWO_CALL_SESSION = 2;

    /**
     * Manager singletons captured once when the handler is built; most handlers use these fields,
     * though a few call getInstance directly, which reaches the same singletons.
     */
    public MediaManager mMediaManager = MediaManager.getInstance();

    /**
     * Holds the set of call sessions; every room-id lookup, add and remove in this class goes
     * through it.
     */
    public CallManager mCallManger = CallManager.getInstance();

    /**
     * Used here only to free a room id in onIncomingFailed; outgoing alerting and terminate
     * messages go through its static send methods instead.
     */
    public MultiPartyMessageManager mpMessageManager = MultiPartyMessageManager.getInstance();

    /**
     * Receives party state changes, disconnects, add-party results and switch results produced by
     * these handlers.
     */
    public MultiPartyCallManager mpCallManager = MultiPartyCallManager.getInstance();

    private MessageReceiverHandler() {

    }

    /**
     * Get the singleton instance of MessageReceiverHandler.
     *
     * @return MessageReceiverHandler
     */
    public static MessageReceiverHandler getInstance() {
        return MessageReceiveHandlerHolder.INSTANCE;
    }

    /**
     * Handles a remote device's alerting. The party is found by the sender's comId; if that party
     * is still in state 2 it is moved to state 3 through the manager. Separately, if the session
     * itself is in state 1, session-level alerting is reported. The two checks are independent, so
     * one message can trigger both or neither.
     */
    @Override
    public void onMpAlerting(MpAlerting mpAlerting) {
        Helpers.logWithValue("onMpAlerting mpAlerting=", mpAlerting, TAG, true);
        if (mpAlerting == null) {
            return;
        }
        RtnInfo rtnInfo = mpAlerting.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }
        String fromComId = mpAlerting.getFromComId();

        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        if (mpCallSession == null) {
            return;
        }
        CallPartyInfo party = mpCallSession.getCallPartyByComId(fromComId);
        if (party == null) {
            return;
        }

        if (party.getState() == 2) {
            HwLogUtil.i(TAG, "onMpAlerting call party state change.", true);
            mpCallManager.onCallPartyStateChange(3, party, mpCallSession);
        }
        if (mpCallSession.getState() == 1) {
            mpCallManager.onAlerting(mpCallSession);
        }
    }

    /**
     * Alerting acks only get logged and null-checked; no session or party state is touched.
     */
    @Override
    public void onMpAlertingAck(MpAlertingAck mpAlertingAck) {
        Helpers.logWithValue("onMpAlertingAck mpAlertingAck=", mpAlertingAck, TAG, true);
        if (mpAlertingAck == null) {
            return;
        }
        mpAlertingAck.getRtnInfo();
    }

    /**
     * Handles an answer from a remote device. A known sender's party is marked answered (state
     * 12), keeps only the answering device, and is flagged as answered-before-join while the local
     * session is not yet in state 5. An unknown sender is treated as another device of the local
     * account answering the same invite, so the local ringing session ends.
     */
    @Override
    public void onMpAnswer(MpAnswer mpAnswer) {
        Helpers.logWithValue("onMpAnswer mpAnswer=", mpAnswer, TAG, true);
        if (mpAnswer == null) {
            return;
        }
        RtnInfo rtnInfo = mpAnswer.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }

        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        Helpers.printWithValue("onMpAnswer mpCallSession=", mpCallSession, TAG, true);
        if (mpCallSession == null) {
            HwLogUtil.e(TAG, "onMpAnswer fail, mpCallSession is null", true);
            return;
        }
        String fromComId = mpAnswer.getFromComId();
        if (TextUtils.isEmpty(fromComId)) {
            HwLogUtil.e(TAG, "onMpAnswer fail, fromComId is empty", true);
            return;
        }
        CallPartyInfo party = mpCallSession.getCallPartyByComId(fromComId);
        String accountId = mpAnswer.getAccountId();
        // A matching party means a remote participant answered; the method returns here and the
        // local session state is left unchanged.
        if (party != null) {
            HwLogUtil.i(TAG, "onMpAnswer set answer state", true);
            party.setState(12);
            party.removeOtherDeviceInfo(fromComId);
            if (mpCallSession.getState() != 5) {
                // party answered before the local side joined
                party.setBeforeJoined(true);
            }
            return;
        }
        // An unknown sender whose account id is non-empty and differs from the local account is
        // ignored; an empty account id falls through and is handled like the local account.
        if (!TextUtils.isEmpty(accountId)
                && !accountId.equals(mpCallManager.getLocalCallInfo().getAccountId())) {
            return;
        }
        // Reaching this point means the answer came from a device with no party entry and a local
        // or empty account, so this device stops ringing: terminate with 995, disconnect with
        // cause 12.
        mpCallSession.sendMpTerminated(995);
        mpCallManager.setCallDisconnect(mpCallSession, 12);
        HwLogUtil.i(TAG, "onMpAnswer answered bay other device", true);
    }

    /**
     * Reacts to the reply for the local answer, but only while the session is in state 4, so an
     * ack arriving after the session left that state does nothing. Reason 500 starts joining the
     * room; 503 and 504 end the call with terminate code 995 and causes 12 and 14; any other code
     * ends it with terminate code 41 and cause 1.
     */
    @Override
    public void onMpAnswerAck(MpAnswerAck mpAnswerAck) {
        Helpers.logWithValue("onMpAnswerAck mpAnswerAck=", mpAnswerAck, TAG, true);
        if (mpAnswerAck == null) {
            return;
        }
        RtnInfo rtnInfo = mpAnswerAck.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }
        int reasonCode = mpAnswerAck.getReasonCode();
        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        if (mpCallSession == null || mpCallSession.getState() != 4) {
            return;
        }
        switch (reasonCode) {
            case 500:
                // The isStartJoinRoom guard keeps a repeated 500 ack from starting a second
                // joinRoom on the same session.
                if (!mpCallSession.isStartJoinRoom()) {
                    mpCallSession.joinRoom();
                }
                break;
            case 503:
                mpCallSession.sendMpTerminated(995);
                mpCallManager.setCallDisconnect(mpCallSession, 12);
                break;
            case 504:
                mpCallSession.sendMpTerminated(995);
                mpCallManager.setCallDisconnect(mpCallSession, 14);
                break;
            default:
                mpCallSession.sendMpTerminated(41);
                mpCallManager.setCallDisconnect(mpCallSession, 1);
                break;
        }
    }

    /**
     * Routes an apply ack to each multi-party session whose room id equals the ack's bcId. The ack
     * does not carry its apply type, so the type is recovered from the session by the ack's
     * request number and set on the ack before the manager is notified; a session with no record
     * for that request number is skipped.
     */
    @Override
    public void onMpApplyAck(MpApplyAck mpApplyAck) {
        Helpers.logWithValue("onMpApplyAck mpApplyAck=", mpApplyAck, TAG, true);
        if (mpApplyAck == null) {
            HwLogUtil.e(TAG, "mpApplyAck is null", true);
            return;
        }
        RtnInfo rtnInfo = mpApplyAck.getRtnInfo();
        if (rtnInfo == null || TextUtils.isEmpty(rtnInfo.getBcId())) {
            HwLogUtil.e(TAG, "rtnInfo is valid", true);
            return;
        }

        // The live session set is iterated without a copy; this loop body neither adds nor removes
        // sessions itself, whereas onMpInvite and onMpJoin copy the set because their helpers do.
        Set<HwCallSession> sessions = CallManager.getInstance().getCallSessions();
        for (HwCallSession callSession : sessions) {
            if (!(callSession instanceof MultiPartyCallSession)) {
                continue;
            }
            if (!rtnInfo.getBcId().equals(callSession.getRoomId())) {
                continue;
            }

            MultiPartyCallSession mpCallSession = (MultiPartyCallSession) callSession;
            ApplyType applyType = mpCallSession.getMpApplyType(mpApplyAck.getReqNum());
            if (applyType == null) {
                HwLogUtil.e(TAG, "onMpApplyAck mpApply applyType is null.", true);
                continue;
            }

            mpApplyAck.setApplyType(applyType);
            HwLogUtil.i(TAG, "notifyMpApply " + mpApplyAck, true);
            MultiPartyCallManager.getInstance().notifyMpApply(mpCallSession, mpApplyAck);
        }
    }

    /**
     * The caller cancelled the invite: the located session is terminated with 995 and disconnected
     * with cause 4 whatever its current state.
     */
    @Override
    public void onMpCancel(MpCancel mpCancel) {
        Helpers.logWithValue("onMpCancel mpCancel=", mpCancel, TAG, true);
        if (mpCancel == null) {
            return;
        }
        RtnInfo rtnInfo = mpCancel.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }

        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        Helpers.printWithValue("onMpCancel mpCallSession=", mpCallSession, TAG, true);
        if (mpCallSession == null) {
            return;
        }
        mpCallSession.sendMpTerminated(995);
        mpCallManager.setCallDisconnect(mpCallSession, 4);
    }

    /**
     * Processes invitees being withdrawn. Each device comId of each participant is checked: if it
     * is the local device the whole session ends (terminate 994, cause 4) and processing stops at
     * once; otherwise the party owning that comId is removed with cause 4. A participant listing
     * several devices triggers one removeCallParty call per device.
     */
    @Override
    public void onMpCancelInvite(MpCancelInvite mpCancelInvite) {
        Helpers.printWithValue("onMpCancelInvite mpCancelInvite=", mpCancelInvite, TAG, true);
        if (mpCancelInvite == null) {
            return;
        }
        RtnInfo rtnInfo = mpCancelInvite.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }
        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        Helpers.printWithValue("onMpCancelInvite mpCallSession=", mpCallSession, TAG, true);
        if (mpCallSession == null) {
            return;
        }
        List<Participant> participants = mpCancelInvite.getParticipants();
        for (Participant participant : participants) {
            List<ParallelDeviceInfo> parallelDeviceInfos = participant.getParallelDeviceList();
            for (ParallelDeviceInfo deviceInfo : parallelDeviceInfos) {
                // A null device entry leaves the comId null; isFromSelf returns false for it, so
                // it still reaches the party lookup below.
                String fromComId = null;
                if (deviceInfo != null) {
                    fromComId = deviceInfo.getDeviceComId();
                }
                // The local device needs its own branch because party lists built by this class
                // exclude it, so a party lookup by the local comId would find nothing.
                if (isFromSelf(fromComId)) {
                    HwLogUtil.d(TAG, "onMpCancelInvite is self", true);
                    mpCallSession.sendMpTerminated(994);
                    mpCallManager.setCallDisconnect(mpCallSession, 4);
                    return;
                }
                CallPartyInfo party = mpCallSession.getCallPartyByComId(fromComId);
                mpCallManager.removeCallParty(mpCallSession, party, 4);
            }
        }
    }

    /**
     * Completes a local cancel-invite request. The participants cached under the ack's request
     * number are fetched from the session; without them the ack is dropped. For reason 500 or 501,
     * cached participants not in the forbid list are removed with cause 4, and the manager gets
     * result 0 when the forbid list is empty, or result 1 with the parties that could not be
     * cancelled. Other reason codes are only logged.
     */
    @Override
    public void onMpCancelInviteAck(MpCancelInviteAck mpCancelInviteAck) {
        Helpers.logWithValue("onMpCancelInviteAck mpCancelInviteAck=", mpCancelInviteAck,
                TAG, true);
        if (mpCancelInviteAck == null) {
            HwLogUtil.e(TAG, "mpCancelInviteAck is null", true);
            return;
        }
        RtnInfo rtnInfo = mpCancelInviteAck.getRtnInfo();
        if (rtnInfo == null || TextUtils.isEmpty(rtnInfo.getBcId())) {
            HwLogUtil.e(TAG, "rtnInfo is valid", true);
            return;
        }

        MultiPartyCallSession currentSession = getCurrentMpCallSession(rtnInfo.getBcId());
        Helpers.printWithValue("onMpCancelInviteAck mpCallSession=", currentSession, TAG, true);
        if (currentSession == null) {
            return;
        }

        int reqNum = mpCancelInviteAck.getReqNum();
        List<Participant> cachedParticipants =
                currentSession.getAndRemoveCancelInviteParticipants(reqNum);
        if (cachedParticipants == null) {
            HwLogUtil.e(TAG, "onMpCancelInviteAck cachedParticipants is null", true);
            return;
        }
        int reasonCode = mpCancelInviteAck.getReasonCode();
        if (reasonCode == 500 || reasonCode == 501) {
            List<Participant> forbidList = mpCancelInviteAck.getForbidParticipantList();
            if (forbidList == null || forbidList.isEmpty()) {
                // all participant success
                HwLogUtil.i(TAG, "onMpCancelInviteAck cancel invite success", true);
                for (Participant participant : cachedParticipants) {
                    // Parties are matched by participant type value plus participant id, not by
                    // device comId as in onMpCancelInvite.
                    int participantType = participant.getParticipantType().getValue();
                    CallPartyInfo callPartyInfo = currentSession.getCallPartyByParticipantInfo(
                            participantType, participant.getParticipantId());
                    mpCallManager.removeCallParty(currentSession, callPartyInfo, 4);
                }
                mpCallManager.onCancelInvite(currentSession, 0, null);
            } else {
                for (Participant participant : cachedParticipants) {
                    // List.contains relies on Participant.equals, so a forbid entry that is not
                    // equal to the cached participant object leaves that participant removed as if
                    // cancelled.
                    if (forbidList.contains(participant)) {
                        // fail later
                        continue;
                    }
                    int participantType = participant.getParticipantType().getValue();
                    CallPartyInfo callPartyInfo = currentSession.getCallPartyByParticipantInfo(
                            participantType, participant.getParticipantId());
                    mpCallManager.removeCallParty(currentSession, callPartyInfo, 4);
                }
                // Example: cached [A, B, C] with forbid list [B] removes A and C, then reports
                // result 1 with B's party; a forbidden participant with no matching party is left
                // out of this list.
                ArrayList<CallPartyInfo> followParty = new ArrayList<>();
                for (Participant forbidParticipant : forbidList) {
                    int tp = forbidParticipant.getParticipantType().getValue();
                    CallPartyInfo callPartyInfo = currentSession.getCallPartyByParticipantInfo(
                            tp, forbidParticipant.getParticipantId());
                    if (callPartyInfo != null) {
                        followParty.add(callPartyInfo);
                    }
                }
                HwLogUtil.d(TAG, Helpers.newBuilder("onMpCancelInviteAck fail list:")
                        .append(followParty.toString()).toString(), true);
                mpCallManager.onCancelInvite(currentSession, 1, followParty);
            }
        } else {
            HwLogUtil.e(TAG, "onMpCancelInviteAck unknown reason code.", true);
        }
    }

    /**
     * Handles the server removing one device. If it is the local device, the whole session ends
     * (terminate 994, cause 1). Otherwise the device is stripped from its party, and the party is
     * removed with cause 15 only when its last device is gone; while other devices remain,
     * getCallPartyInfoToRemove returns null and the method logs and returns.
     */
    @Override
    public void onMpDelParty(MpDelParty mpDelParty) {
        Helpers.logWithValue("onMpDelParty mpDelParty=", mpDelParty, TAG, true);
        if (mpDelParty == null) {
            return;
        }
        RtnInfo rtnInfo = mpDelParty.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }

        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        Helpers.printWithValue("onMpDelParty mpCallSession=", mpCallSession, TAG, true);
        if (mpCallSession == null) {
            return;
        }

        String deviceComId = mpDelParty.getDeviceComId();
        if (TextUtils.isEmpty(deviceComId)) {
            return;
        }

        if (isFromSelf(deviceComId)) {
            // local is deleted by others
            HwLogUtil.e(TAG, "local is deleted by others", true);
            mpCallSession.sendMpTerminated(994);
            mpCallManager.setCallDisconnect(mpCallSession, 1);
            return;
        }

        CallPartyInfo party = getCallPartyInfoToRemove(mpCallSession, deviceComId);
        if (party == null) {
            HwLogUtil.e(TAG, "onMpTerminated: callPartyInfo is null", true);
            return;
        }

        mpCallManager.removeCallParty(mpCallSession, party, 15);
    }

    /**
     * Room destroyed: the session is disconnected with cause 4 without sending MpTerminated first,
     * unlike onMpCancel.
     */
    @Override
    public void onMpDestory(MpDestory mpDestory) {
        Helpers.logWithValue("onMpDestory mpDestory=", mpDestory, TAG, true);
        if (mpDestory == null) {
            return;
        }
        RtnInfo rtnInfo = mpDestory.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }
        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        Helpers.printWithValue("onMpDestory mpCallSession=", mpCallSession, TAG, true);
        if (mpCallSession == null) {
            return;
        }

        mpCallManager.setCallDisconnect(mpCallSession, 4);
    }

    /**
     * Entry point for incoming invites. With no local sessions, a fresh callee session is
     * assembled, checked for an rtx engine and rung. With sessions present, the invite either
     * extends the room it names or is handed to handleMultipartyCall once per existing session.
     * Every failure to take the invite goes through onIncomingFailed so the room id is released.
     */
    @Override
    public void onMpInvite(MpInvite mpInvite) {
        Helpers.logWithValue("onMpInvite mpInvite=", mpInvite, TAG, true);
        if (mpInvite == null
                || TextUtils.isEmpty(mpInvite.getFromComId())
                || TextUtils.isEmpty(mpInvite.getSourceComId())) {
            return;
        }

        // Local call info is refreshed on both managers before any step below compares device
        // comIds against it (isCallStateConsistent, getCallPartyInfo, sendMpAlerting).
        mCallManger.setLocalCallInfo();
        mpCallManager.setLocalCallInfo();

        RtnInfo rtnInfo = mpInvite.getRtnInfo();
        if (rtnInfo == null || TextUtils.isEmpty(rtnInfo.getBcId())) {
            return;
        }
        Set<HwCallSession> sessions = mCallManger.getCallSessions();
        int sessionSize = sessions.size();
        if (sessionSize > 0) {
            // local already has call sessions
            MultiPartyCallSession roomSession = getCurrentMpCallSession(rtnInfo.getBcId());
            // A switch invite never takes this shortcut even when the room is known, because it
            // must replace the existing session rather than add parties to it.
            if (roomSession != null
                    && mpInvite.getMpServiceType() != MultiPartyServiceType.SWITCH_MULTI) {
                // add party to the multi-party session of this room
                addNewCallParty(roomSession, mpInvite.getParticipantList());
                return;
            }
            // The loop runs over a copy because handleMultipartyCall can add and remove sessions
            // in mCallManger; the original set is still passed down, and handleForThirdIncoming
            // reads its size after adding the new session.
            List<HwCallSession> tempList = new ArrayList<>(sessions);
            for (HwCallSession callSession : tempList) {
                handleMultipartyCall(mpInvite, callSession, rtnInfo, sessions);
            }
        } else {
            // new multiparty incoming call
            MultiPartyCallSession mpCallSession = assembleMpCallSession(mpInvite, true);
            // Assembly returns null for a missing inviting device, a local status other than
            // ATTEMPTING, or no usable remote party; the invite is then refused and the room
            // freed.
            if (mpCallSession == null) {
                HwLogUtil.e(TAG, "mpCallSession is null", true);
                onIncomingFailed(rtnInfo.getBcId(), mpInvite.getSourceComId());
                return;
            }
            RtxEngineManager rtxEngineManager = RtxEngineManager.getInstance();
            int roomRtxType = mpCallSession.getRoomRtxType();
            // The rtx type passed here is the 16 set by assembleMpCallSession; a result of 0 is
            // the no-engine case, which refuses the invite the same way an assembly failure does.
            if (rtxEngineManager.handleRtxEngineDecision(roomRtxType) != 0) {
                // Ring sequence: add encryption info, query all party devices, register the
                // session, fetch the rtx token, send alerting (which itself disconnects the
                // session if the send fails), listen for media events, then run the incoming-call
                // filter.
                mpCallSession.addLocalSafeEncryptInfo();
                queryMp(mpCallSession.getCallPartyList(), mpCallSession);
                mCallManger.addCallSession(mpCallSession);
                mCallManger.getRtxToken(mpCallSession, 1);
                sendMpAlerting(mpCallSession, mpInvite);
                MediaEventHandler.addMediaEventListener(mpCallManager);
                mCallManger.filterIncomingCall(mpCallSession);
                RtnInfo rtnInfoAgain = mpInvite.getRtnInfo();
                // The invite's bcId is removed from MpcExHandler's session bookkeeping with the
                // tag onInvite once the session is set up.
                if (rtnInfoAgain != null) {
                    MpcExHandler.sInst.removeCallSession(rtnInfoAgain.getBcId(), "onInvite");
                }
            } else {
                HwLogUtil.e(TAG, "onMpInvite, No available rtx engine.", true);
                onIncomingFailed(rtnInfo.getBcId(), mpInvite.getSourceComId());
            }
        }
    }

    /**
     * Routes the reply to a local invite by reason code: 500 applies the forbid list as a success,
     * 110, 501 and 502 are errors that getMpReasonCode maps to disconnect causes, and any other
     * code is ignored. The request number identifies which pending add-party batch the ack
     * answers.
     */
    @Override
    public void onMpInviteAck(MpInviteAck mpInviteAck) {
        Helpers.logWithValue("onMpInviteAck mpInviteAck=", mpInviteAck, TAG, true);
        if (mpInviteAck == null) {
            return;
        }
        RtnInfo rtnInfo = mpInviteAck.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }

        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        Helpers.printWithValue("onMpInviteAck mpCallSession=", mpCallSession, TAG, true);
        if (mpCallSession == null) {
            return;
        }
        List<Participant> participants = mpInviteAck.getForbidParticipantList();
        int reqNum = mpInviteAck.getReqNum();
        switch (mpInviteAck.getReasonCode()) {
            case 500:
                onInviteAckSuccess(mpCallSession, participants, reqNum);
                break;
            case 110:
            case 501:
            case 502:
                onInviteAckError(mpCallSession, reqNum, mpInviteAck.getReasonCode());
                break;
            default:
                break;
        }
    }

    /**
     * Someone joined a room: each existing session, iterated over a copy, goes to
     * handleMultipartyCallJoin, and only a multi-party session with a matching room id receives
     * the new parties. With no sessions the join is only logged.
     */
    @Override
    public void onMpJoin(MpJoin mpJoin) {
        Helpers.logWithValue("MpJoin mpJoin=", mpJoin, TAG, true);
        if (mpJoin == null) {
            HwLogUtil.e(TAG, "mpJoin is null", true);
            return;
        }

        RtnInfo rtnInfo = mpJoin.getRtnInfo();
        if (rtnInfo == null || TextUtils.isEmpty(rtnInfo.getBcId())) {
            HwLogUtil.e(TAG, "rtnInfo is valid", true);
            return;
        }

        Set<HwCallSession> sessions = mCallManger.getCallSessions();
        int sessionSize = sessions.size();
        if (sessionSize > 0) {
            List<HwCallSession> tempList = new ArrayList<>(sessions);
            for (HwCallSession callSession : tempList) {
                handleMultipartyCallJoin(mpJoin, callSession);
            }
        } else {
            HwLogUtil.e(TAG, "mpJoin is invalid, no exit call.", true);
        }
    }

    /**
     * After validating the bcId, the whole ack is forwarded to the manager; no session lookup
     * happens here.
     */
    @Override
    public void onMpJoinAck(MpJoinAck mpJoinAck) {
        Helpers.logWithValue("onMpJoinAck mpJoinAck=", mpJoinAck, TAG, true);
        if (mpJoinAck == null) {
            HwLogUtil.e(TAG, "mpJoinAck is null", true);
            return;
        }
        RtnInfo rtnInfo = mpJoinAck.getRtnInfo();
        if (rtnInfo == null || TextUtils.isEmpty(rtnInfo.getBcId())) {
            HwLogUtil.e(TAG, "rtnInfo is valid", true);
            return;
        }

        MultiPartyCallManager.getInstance().notifyMpJoinAck(mpJoinAck);
    }

    /**
     * Query type 32 goes straight to the manager without needing RtnInfo or a session. Every other
     * type is delivered to each multi-party session whose room id equals the bcId, which includes
     * acks for the type-26 queries that queryMp sends.
     */
    @Override
    public void onMpQueryAck(MpQueryAck mpQueryAck) {
        Helpers.logWithValue("onMpQueryAck mpQueryAck=", mpQueryAck, TAG, true);
        if (mpQueryAck == null) {
            HwLogUtil.e(TAG, "mpQueryAck is null", true);
            return;
        }
        if (mpQueryAck.getMpQueryType() == 32) {
            mpCallManager.onMpQueryRsp(mpQueryAck);
            return;
        }
        RtnInfo rtnInfo = mpQueryAck.getRtnInfo();
        if (rtnInfo == null || TextUtils.isEmpty(rtnInfo.getBcId())) {
            HwLogUtil.e(TAG, "rtnInfo is valid", true);
            return;
        }

        Set<HwCallSession> sessions = CallManager.getInstance().getCallSessions();
        for (HwCallSession callSession : sessions) {
            if (!(callSession instanceof MultiPartyCallSession)) {
                continue;
            }
            if (!rtnInfo.getBcId().equals(callSession.getRoomId())) {
                continue;
            }

            MultiPartyCallSession mpCallSession = (MultiPartyCallSession) callSession;
            mpCallSession.onMpQueryAck(mpQueryAck);
        }
    }

    /**
     * A party refused the invite: reason 21 goes to handleUserReject, 17 to handleUserBusy, and
     * other codes are ignored. The party is looked up by the sender's comId before the switch and
     * may be null; both helpers handle the null case differently.
     */
    @Override
    public void onMpReject(MpReject mpReject) {
        Helpers.logWithValue("onMpReject mpReject=", mpReject, TAG, true);
        if (mpReject == null) {
            return;
        }
        RtnInfo rtnInfo = mpReject.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }
        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        Helpers.printWithValue("onMpReject mpCallSession=", mpCallSession, TAG, true);
        if (mpCallSession == null) {
            return;
        }

        String fromComId = mpReject.getFromComId();
        if (TextUtils.isEmpty(fromComId)) {
            HwLogUtil.e(TAG, "onMpReject fromComId is null", true);
            return;
        }
        CallPartyInfo party = mpCallSession.getCallPartyByComId(fromComId);
        switch (mpReject.getReasonCode()) {
            case 21:
                handleUserReject(mpCallSession, party, mpReject.getAccountId());
                break;
            case 17:
                handleUserBusy(mpCallSession, party, fromComId);
                break;
            default:
                break;
        }
    }

    /**
     * Called after the local terminate exchange. The bcId is parsed from the ack JSON and the
     * session is removed from MpcExHandler's bookkeeping with a success or failure tag taken from
     * the flag. An empty or unparseable ack yields a null bcId, which is still passed on.
     */
    @Override
    public void onMpTeminated(String ackJson, boolean bool) {
        String terminateResult = "TerminateFail";
        if (bool) {
            terminateResult = "TerminateSucc";
        }
        String bcId = getBcIdFromTerminateAck(ackJson);
        MpcExHandler.sInst.removeCallSession(bcId, terminateResult);
        HwLogUtil.w(TAG,
                Helpers.concat("onMpTeminated ", terminateResult, ", bcId = ", bcId), true);
    }

    /**
     * Handles a remote terminate. The sublayer reason is first mapped to a disconnect cause. For
     * any cause other than 1, a cause of 10 or 19 sent from the local comId ends the whole local
     * call; otherwise the sender's device is removed and its party drops out once no devices
     * remain. When the cause is 1, only reason 38 ends the call; other reasons mapping to 1 are
     * ignored.
     */
    @Override
    public void onMpTerminated(MpTerminated mpTerminated) {
        Helpers.logWithValue("onMpTerminated mpTerminated=", mpTerminated, TAG, true);
        if (mpTerminated == null) {
            return;
        }
        RtnInfo rtnInfo = mpTerminated.getRtnInfo();
        if (rtnInfo == null) {
            return;
        }
        MultiPartyCallSession mpCallSession = getCurrentMpCallSession(rtnInfo.getBcId());
        Helpers.printWithValue("MpTerminated mpCallSession=", mpCallSession, TAG, true);
        if (mpCallSession == null) {
            return;
        }
        int reasonCode = mpTerminated.getReasonCode();
        String fromComId = mpTerminated.getFromComId();
        if (TextUtils.isEmpty(fromComId)) {
            return;
        }
        int disconnectCause = HiCallUtil.sublayerReasonToDisconnectCause(reasonCode);
        if (disconnectCause != 1) {
            // A terminate from the local comId with some other cause falls through to party
            // removal, where the lookup normally returns null because party lists exclude the
            // local device.
            if ((disconnectCause == 10
                    || disconnectCause == 19) && isFromSelf(fromComId)) {
                // terminated from the local device
                mpCallManager.setCallDisconnect(mpCallSession, disconnectCause);
                return;
            }

            CallPartyInfo party = getCallPartyInfoToRemove(mpCallSession, fromComId);
            if (party == null) {
                HwLogUtil.e(TAG, "onMpTerminated: callPartyInfo is null", true);
                return;
            }
            mpCallManager.removeCallParty(mpCallSession, party, disconnectCause);
            return;
        }

        if (reasonCode == 38) {
            mpCallManager.setCallDisconnect(mpCallSession, disconnectCause);
        }
    }

    /**
     * Parses the JSON into MpTerminatedAck with GsonUtils and returns its bcId, or null when the
     * string is empty, parsing yields null or the RtnInfo is missing.
     */
    private String getBcIdFromTerminateAck(String ackJson) {
        if (TextUtils.isEmpty(ackJson)) {
            return null;
        }
        MpTerminatedAck ack = (MpTerminatedAck) GsonUtils.parseObject(ackJson, MpTerminatedAck.class);
        RtnInfo rtnInfo = ack == null ? null : ack.getRtnInfo();
        return rtnInfo != null ? rtnInfo.getBcId() : null;
    }

    /**
     * Looks the session up by room id through CallManager with the flag true and returns it only
     * if it is a MultiPartyCallSession, so a two-party session holding the same room id yields
     * null and callers drop the message.
     */
    private MultiPartyCallSession getCurrentMpCallSession(String bcId) {
        HwCallSession currentSession = mCallManger.getCallSessionByRoomId(bcId, true);
        if (currentSession instanceof MultiPartyCallSession) {
            return (MultiPartyCallSession) currentSession;
        }
        return null;
    }

    /**
     * With no matching party, the reject is handled like onMpAnswer's unknown sender: it ends the
     * local call (995, cause 14) unless it came from a different non-empty account. With a party,
     * the whole party goes at once with cause 6 and state 7. Example: parties A and B; A rejects,
     * so B keeps ringing; B then rejects, the list is empty and the call ends with 995 and cause
     * 6.
     */
    private void handleUserReject(
            MultiPartyCallSession mpCallSession, CallPartyInfo party, String accountId) {
        if (party == null) {
            if (!TextUtils.isEmpty(accountId)
                    && !accountId.equals(mpCallManager.getLocalCallInfo().getAccountId())) {
                return;
            }
            mpCallSession.sendMpTerminated(995);
            mpCallManager.setCallDisconnect(mpCallSession, 14);
            HwLogUtil.w(TAG, "onMpReject - handleUserReject callPartyInfo is null", true);
        } else {
            party.setDisconnectCause(6);
            mpCallManager.onCallPartyStateChange(7, party, mpCallSession);
            mpCallSession.getCallPartyList().remove(party);
            if (mpCallSession.getCallPartyList().isEmpty()) {
                mpCallSession.sendMpTerminated(995);
                mpCallManager.setCallDisconnect(mpCallSession, 6);
            }
        }
    }

    /**
     * Busy is handled per device: only the sender's device is removed, and the party is dropped
     * (cause 7, state 7) once it has no devices left. Example: a party with a phone and a tablet;
     * busy from the phone leaves the tablet ringing, busy from the tablet then removes the party,
     * and if no parties remain the call ends with 995 and cause 7.
     */
    private void handleUserBusy(
            MultiPartyCallSession mpCallSession, CallPartyInfo party, String fromComId) {
        if (party == null) {
            HwLogUtil.w(TAG, "onMpReject - handleUserBusy callPartyInfo is null", true);
            return;
        }
        party.removeDeviceInfo(fromComId);
        if (party.isDeviceInfoEmpty()) {
            party.setDisconnectCause(7);
            mpCallManager.onCallPartyStateChange(7, party, mpCallSession);
            mpCallSession.getCallPartyList().remove(party);
            if (mpCallSession.getCallPartyList().isEmpty()) {
                mpCallSession.sendMpTerminated(995);
                mpCallManager.setCallDisconnect(mpCallSession, 7);
            }
        }
    }

    /**
     * Adds joined participants only to a multi-party session whose room id equals the join's bcId;
     * any other session is just logged.
     */
    private void handleMultipartyCallJoin(MpJoin mpJoin, HwCallSession callSession) {
        RtnInfo rtnInfo = mpJoin.getRtnInfo();
        if (callSession.isMultiParty()) {
            MultiPartyCallSession mpCallSession = (MultiPartyCallSession) callSession;
            String roomId = mpCallSession.getRoomId();
            if (rtnInfo.getBcId().equals(roomId)) {
                // add party
                addNewCallParty(mpCallSession, mpJoin.getParticipantList());
            } else {
                HwLogUtil.w(TAG, "handleMultipartyCallJoin, roomId not matched.", true);
            }
        } else {
            HwLogUtil.w(TAG, "handleMultipartyCallJoin, not multi call.", true);
        }
    }

    /**
     * Decides what an invite means for one existing session. A non-switch invite against a
     * multi-party session adds parties when the room matches and is a third incoming call
     * otherwise. In all remaining cases, a switch invite naming this session's room is the peer
     * converting this call, and anything else is a third incoming call.
     */
    private void handleMultipartyCall(MpInvite mpInvite, HwCallSession callSession,
            RtnInfo rtnInfo, Set<HwCallSession> sessions) {
        if (callSession.isMultiParty()
                && mpInvite.getMpServiceType() != MultiPartyServiceType.SWITCH_MULTI) {
            MultiPartyCallSession mpCallSession = (MultiPartyCallSession) callSession;
            String roomId = mpCallSession.getRoomId();
            if (rtnInfo.getBcId().equals(roomId)) {
                // add party
                addNewCallParty(mpCallSession, mpInvite.getParticipantList());
            } else {
                // 第三方建多呼或者第三方普通转多。
                handleForThirdIncoming(mpInvite, sessions);
            }
        } else {
            if (rtnInfo.getBcId().equals(callSession.getRoomId())
                    && mpInvite.getMpServiceType() == MultiPartyServiceType.SWITCH_MULTI) {
                // remote switch multi
                handleForRemoteSwitchMulti(mpInvite, callSession);
            } else {
                // 第三方建多呼或者第三方普通转多。
                // 这里有多方通话的情况，只处理两方的情况
                handleForThirdIncoming(mpInvite, sessions);
            }
        }
    }

    /**
     * Clears pending side activities on a call that is about to be replaced by a multi-party
     * session. A transfer still inviting (call state 10, transfer state 0) is cancelled; a share
     * on the call's share session is cancelled in share state 1 or rejected in share state 2, and
     * any other share state is left alone.
     */
    private void handleRemoteSwitchSpecialScene(HwCallSession callSession) {
        if (callSession.getState() == 10 && callSession.getTransferState() == 0) {
            HwLogUtil.i(TAG, "transfer inviting receive remote switch multi,"
                    + " cancel transfer invite", true);
            CallMigrateManager.getInstance().sendTransferCancel(callSession);
        }
        int shareSessionId = callSession.getShareSessionId();
        if (HiSharePlugin.sInstance.isPresent(shareSessionId)) {
            int state = HiSharePlugin.sInstance.getShareState(shareSessionId);
            if (state == 1) {
                HwLogUtil.i(TAG, "receive remote switch, cancel share invite", true);
                HiSharePlugin.sInstance.cancelShare(shareSessionId);
            } else if (state == 2) {
                HwLogUtil.i(TAG, "receive remote switch, reject share invite", true);
                HiSharePlugin.sInstance.rejectShare(shareSessionId);
            }
        }
    }

    /**
     * Two cases. If the existing session is already multi-party, the remote switch counts only
     * when the session is in state 11 and its last service type was a switch: the session is
     * removed and the manager gets result 1 with cause 8. Otherwise the two-party call is replaced
     * by a new callee session built from the invite.
     */
    private void handleForRemoteSwitchMulti(MpInvite mpInvite, HwCallSession callSession) {
        if (callSession.isMultiParty()
                && callSession instanceof MultiPartyCallSession) {
            MultiPartyCallSession mpcall = (MultiPartyCallSession) callSession;
            if (callSession.getState() == 11
                    && mpcall.getLastMpServiceType() == MultiPartyServiceType.SWITCH_MULTI) {
                mCallManger.removeCallSession(callSession);
                mpCallManager.onSwitchToMultiCall(1, null, 8);
            } else {
                HwLogUtil.e(TAG, "local mpCall is not switching,"
                        + " receive remote switch invite, ignore", true);
            }
        } else {
            // Passing false makes isCallStateConsistent accept any non-empty participant list, so
            // the local device's status is not checked when a running call is converted.
            MultiPartyCallSession mpCallSession = assembleMpCallSession(mpInvite, false);
            if (mpCallSession == null) {
                // On assembly failure the existing call is terminated as well, and the room named
                // by the invite is freed.
                callSession.terminate("switch failed");
                onIncomingFailed(mpInvite.getRtnInfo().getBcId(), mpInvite.getSourceComId());
                HwLogUtil.e(TAG, "handleForRemoteSwitchMulti, assembleMpCallSession failed",
                        true);
                return;
            }
            // accept remote switch invite
            mpCallSession.setRtnUserId(callSession.getRtnUserId());
            // Side activities are cleared while the old session is still registered, before it is
            // removed, passed to onSwitchMultiCall and its media room left.
            handleRemoteSwitchSpecialScene(callSession);
            mCallManger.removeCallSession(callSession);
            mCallManger.onSwitchMultiCall(callSession);
            mMediaManager.leaveRoom();
            mpCallSession.addLocalSafeEncryptInfo();
            mpCallSession.setSessionId(callSession.getSessionId());
            // State 11 is what the first branch of this method checks for on a later switch invite
            // against a multi-party session.
            mpCallSession.setState(11);
            mCallManger.addCallSession(mpCallSession);
            queryMp(mpCallSession.getCallPartyList(), mpCallSession);
            mCallManger.getRtxToken(mpCallSession, 1);
            MediaEventHandler.addMediaEventListener(mpCallManager);
            mpCallManager.onRemoteSwitchToMultiCall(mpCallSession);
        }
    }

    /**
     * Handles an invite arriving while another call exists. The new session is registered first,
     * so even one about to be rejected passes through reject() as a known session. It may ring
     * only when rejection is not globally set, the passed session count equals 2, an active call
     * exists and no call is switching. It is then flagged to wait, gets encryption info and a
     * device query, sends alerting and goes through the incoming-call filter.
     */
    private void handleForThirdIncoming(MpInvite mpInvite, Set<HwCallSession> sessions) {
        MultiPartyCallSession mpCallSession = assembleMpCallSession(mpInvite, true);
        if (mpCallSession == null) {
            onIncomingFailed(mpInvite.getRtnInfo().getBcId(), mpInvite.getSourceComId());
            return;
        }
        mCallManger.addCallSession(mpCallSession);
        final boolean isReject = HwCallApi.sIsReject;
        final boolean hasActiveCall = mCallManger.hasActiveCall();
        final boolean hasSwitchingCall = mCallManger.hasSwitchingCall();
        if (isReject
                || sessions.size() != EXIST_TWO_CALL_SESSION
                || !hasActiveCall
                || hasSwitchingCall) {
            mpCallSession.reject(false, "");
            return;
        }
        mpCallSession.setIsThirdIncomingNeedWait(true);
        mpCallSession.addLocalSafeEncryptInfo();
        HwLogUtil.i(TAG, "third multi party call, set public key", true);
        queryMp(mpCallSession.getCallPartyList(), mpCallSession);
        sendMpAlerting(mpCallSession, mpInvite);
        MediaEventHandler.addMediaEventListener(mpCallManager);
        mCallManger.filterIncomingCall(mpCallSession);
    }

    /**
     * Collects every device comId of the given parties in party order and sends one query of type
     * 26 for all of them; duplicates are kept and an empty list still sends the query.
     */
    private void queryMp(List<CallPartyInfo> callPartyInfoList, MultiPartyCallSession mpCall) {
        List<String> comIdList = new ArrayList<>();
        for (CallPartyInfo partyInfo : callPartyInfoList) {
            List<CallPartyDeviceInfo> deviceInfoList = partyInfo.getCallPartyDeviceInfos();
            for (CallPartyDeviceInfo deviceInfo : deviceInfoList) {
                comIdList.add(deviceInfo.getDeviceComId());
            }
        }
        mpCall.mpQuery(26, comIdList, null);
    }

    /**
     * Builds the alerting reply: source comId and room id come from the session, the local device
     * identity from the manager's local call info, and media info carries an empty local
     * description, SDP negotiation and display mode. Supported call services are 0.
     */
    private void sendMpAlerting(MultiPartyCallSession mpCallSession, MpInvite mpInvite) {
        MpAlerting mpAlerting = new MpAlerting();
        mpAlerting.setSourceComId(mpCallSession.getSourceComId());
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(mpCallSession.getRoomId());
        // The supplier is always set to the same constant, here and in onIncomingFailed.
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpAlerting.setRtnInfo(rtnInfo);

        LocalCallInfo localCallInfo = mpCallManager.getLocalCallInfo();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceComId(localCallInfo.getDeviceComId());
        deviceInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(localCallInfo.getDeviceType()));
        deviceInfo.setPhoneNumber(localCallInfo.getPhoneNumber());
        deviceInfo.setDeviceModel(localCallInfo.getDeviceModel());
        deviceInfo.setAccountId(localCallInfo.getAccountId());
        mpAlerting.setParticipantDeviceInfo(deviceInfo);

        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setDeviceComId(localCallInfo.getDeviceComId());
        mediaInfo.setCallingLmd(new LocalMediaDescription());
        mediaInfo.setSdpNegotiation(new SdpNego());
        mediaInfo.setDisplayMode(new DevDisplayMode());
        mpAlerting.setParticipantMediaInfo(mediaInfo);

        mpAlerting.setSupportCallService(0L);
        int result = MultiPartyMessageManager.sendMpAlerting(mpAlerting);
        // A non-zero send result means the inviter never learns this device is ringing, so the
        // session ends at once with 995 and cause 1.
        if (result != 0) {
            mpCallSession.sendMpTerminated(995);
            mpCallManager.setCallDisconnect(mpCallSession, 1);
        }
    }

    /**
     * Builds a callee session in state 4 from an invite, or returns null when the inviting device
     * is missing, the local status check fails, participants are empty, RtnInfo is missing or no
     * participant yields a party. Participants that include the local device or have no usable
     * device produce no party, so the list holds only remote parties.
     */
    private MultiPartyCallSession assembleMpCallSession(MpInvite mpInvite,
            boolean isIncoming) {
        if (mpInvite.getInvitingDeviceInfo() == null) {
            HwLogUtil.e(TAG, "handleOnIncoming deviceInfo is null", true);
            return null;
        }
        List<Participant> participants = mpInvite.getParticipantList();
        if (!isCallStateConsistent(participants, mpInvite.getMpServiceType(), isIncoming)) {
            HwLogUtil.e(TAG, "local is idle, receive invite not for self, ignore", true);
            return null;
        }

        if (participants == null || participants.isEmpty()) {
            HwLogUtil.e(TAG, "handleOnIncoming participantList is null or empty", true);
            return null;
        }
        RtnInfo rtnInfo = mpInvite.getRtnInfo();
        if (rtnInfo == null) {
            HwLogUtil.e(TAG, "handleOnIncoming rtnInfo is null", true);
            return null;
        }

        MediaType meidaType = mpInvite.getMediaType();
        // A missing media type defaults to video.
        if (meidaType == null) {
            meidaType = MediaType.VIDEO;
        }

        MultiPartyCallSession mpCallSession = new MultiPartyCallSession(meidaType.getValue(),
                null, null);
        mpCallSession.setSourceComId(mpInvite.getSourceComId());
        mpCallSession.setRoomId(rtnInfo.getBcId());
        mpCallSession.setCallRole(HwCallSession.CallRole.CALLEE);
        mpCallSession.setState(4);
        mpCallSession.setGroupId(mpInvite.getGroupId());

        CallPartyList callPartyList = new CallPartyList();
        for (Participant participant : participants) {
            CallPartyInfo callPartyInfo = getCallPartyInfo(mpInvite, participant);
            if (callPartyInfo == null) {
                continue;
            }
            callPartyInfo.setParticipantType(participant.getParticipantType());
            callPartyList.add(callPartyInfo);
        }
        if (callPartyList.isEmpty()) {
            HwLogUtil.e(TAG, "handleOnIncoming callPartyInfoList is null", true);
            return null;
        }

        mpCallSession.setCallPartyList(callPartyList);
        // Every assembled session gets rtx type 16, which onMpInvite then passes to
        // handleRtxEngineDecision.
        mpCallSession.setRoomRtxType(16);
        mpCallSession.setTraceId(mpInvite.getTraceId());
        Helpers.logWithValue("assembleMpCallSession: ", mpCallSession, TAG, true);
        return mpCallSession;
    }

    /**
     * Maps a participant's status by declaration order: the first constant gives 2, the second 3,
     * the third 11 for a switch invite or 5 otherwise; null or any later constant gives 7.
     * Reordering the MultiPartyStatus constants would change these results.
     */
    private int getCallPartyState(MultiPartyStatus status, MultiPartyServiceType mpServiceType) {
        int callPartyState;
        if (status == null) {
            HwLogUtil.e(TAG, "mpStatus is null", true);
            return 7;
        }
        // branches on the status's declaration order
        switch (status.ordinal()) {
            case 0:
                callPartyState = 2;
                break;
            case 1:
                callPartyState = 3;
                break;
            case 2:
                if (mpServiceType == MultiPartyServiceType.SWITCH_MULTI) {
                    // remote switch multi
                    callPartyState = 11;
                } else {
                    callPartyState = 5;
                }
                break;
            default:
                HwLogUtil.e(TAG, "call party mpStatus: " + status, true);
                callPartyState = 7;
        }
        return callPartyState;
    }

    /**
     * Converts one participant into a CallPartyInfo with a fresh call id. Returns null when it has
     * no devices, when no device has a non-empty comId, or when any device is the local one. A
     * device whose comId equals the invite's sender marks the party as caller; state 11 also sets
     * the origin flag.
     */
    private CallPartyInfo getCallPartyInfo(MpInvite mpInvite, Participant participant) {
        if (mpInvite == null || participant == null) {
            return null;
        }

        List<ParallelDeviceInfo> deviceInfoList = participant.getParallelDeviceList();
        if (MpCallUtils.isCollectionEmpty(deviceInfoList)) {
            return null;
        }
        String accountId = participant.getAccountId();
        MultiPartyServiceType mpServiceType = mpInvite.getMpServiceType();

        CallPartyInfo callPartyInfo = new CallPartyInfo();
        callPartyInfo.setAccountId(accountId);
        // false by default
        callPartyInfo.setCaller(false);
        callPartyInfo.setCallId(MpCallUtils.getCallId());
        callPartyInfo.setState(getCallPartyState(participant.getMpStatus(), mpServiceType));
        if (callPartyInfo.getState() == 11) {
            callPartyInfo.setIsOriginTpCallParty(true);
        }

        List<CallPartyDeviceInfo> deviceInfos = new CopyOnWriteArrayList<>();
        LocalCallInfo localCallInfo = mpCallManager.getLocalCallInfo();
        for (ParallelDeviceInfo deviceInfo : deviceInfoList) {
            String deviceComId = deviceInfo.getDeviceComId();
            if (TextUtils.isEmpty(deviceComId)) {
                continue;
            }

            // The local check returns at once, so devices already collected for this participant
            // are discarded too; before returning, the local phone number is updated from that
            // device's first listed number.
            if (deviceComId.equals(localCallInfo.getDeviceComId())) {
                List<String> phoneNumberList = deviceInfo.getPhoneNumberList();
                if (phoneNumberList != null && phoneNumberList.size() > 0) {
                    localCallInfo.setPhoneNumber(phoneNumberList.get(0));
                }
                HwLogUtil.w(TAG, "getCallPartyInfo - exclude self.", true);
                return null;
            }
            if (deviceComId.equals(mpInvite.getFromComId())) {
                callPartyInfo.setCaller(true);
            }

            CallPartyDeviceInfo callPartyDeviceInfo = new CallPartyDeviceInfo();
            callPartyDeviceInfo.setDeviceComId(deviceComId);
            DeviceTypeEnum deviceType = deviceInfo.getDeviceType();
            if (deviceType == null) {
                deviceType = DeviceTypeEnum.UNKNOWN;
            }
            callPartyDeviceInfo.setDeviceType(deviceType.value());
            callPartyDeviceInfo.setPhoneNumberList(deviceInfo.getPhoneNumberList());
            deviceInfos.add(callPartyDeviceInfo);
        }
        if (deviceInfos.isEmpty()) {
            HwLogUtil.w(TAG, "deviceInfoList is null", true);
            return null;
        }
        callPartyInfo.setCallPartyDeviceInfos(deviceInfos);
        return callPartyInfo;
    }

    /**
     * Removes one device from its party and returns the party only when no devices remain, after
     * asking the media manager to drop the remote user for that comId; a party with no device list
     * at all is returned without that call. Example: party with devices X and Y, terminate from X
     * leaves Y and returns null; a later terminate from Y empties the list, deletes user Y and
     * returns the party.
     */
    private CallPartyInfo getCallPartyInfoToRemove(
            MultiPartyCallSession mpCallSession, String deviceComId) {
        CallPartyInfo party = mpCallSession.getCallPartyByComId(deviceComId);
        if (party == null) {
            return null;
        }
        List<CallPartyDeviceInfo> deviceInfos = party.getCallPartyDeviceInfos();
        if (deviceInfos == null || deviceInfos.isEmpty()) {
            return party;
        }
        for (CallPartyDeviceInfo deviceInfo : deviceInfos) {
            if (deviceComId.equals(deviceInfo.getDeviceComId())) {
                // The break right after remove ends the loop at once, so only the first device
                // with that comId is removed.
                deviceInfos.remove(deviceInfo);
                break;
            }
        }
        if (!deviceInfos.isEmpty()) {
            return null;
        }
        mMediaManager.deleteRmtUser(deviceComId);
        return party;
    }

    /**
     * Applies a successful invite ack according to the declaration order of the session's last
     * service type. Ordinals 1 and 4 complete an add-party request; ordinal 2 completes a switch
     * to multi-party; other ordinals do nothing. A session with no last service type is only
     * logged.
     */
    private void onInviteAckSuccess(MultiPartyCallSession mpCallSession,
            List<Participant> participants, int reqNum) {
        MultiPartyServiceType lastType = mpCallSession.getLastMpServiceType();
        if (lastType == null) {
            HwLogUtil.w(TAG, "new call session has no lastMpServiceType, "
                    + mpCallSession, true);
            return;
        }
        // branches on the service type's declaration order
        switch (lastType.ordinal()) {
            case 1:
            case 4:
                // The batch stored under the request number is fetched and forbidden participants
                // are filtered out; the rest are appended and reported with result 0, or an empty
                // list is reported with 6 when none survive.
                List<CallPartyInfo> addPartyList = mpCallSession.removeAddPartyList(reqNum);
                // remove forbiden participant from party list
                removeForbiddenCallPartyInfo(addPartyList, participants);

                if (MpCallUtils.isCollectionEmpty(addPartyList)) {
                    HwLogUtil.e(TAG, "add hoc, no valid participant", true);
                    mpCallManager.onAddParty(
                            Collections.emptyList(), mpCallSession, 6);
                    return;
                }
                mpCallSession.getCallPartyList().addAll(addPartyList);
                Helpers.logWithValue("add party list: ", addPartyList, TAG, true);
                mpCallManager.onAddParty(addPartyList, mpCallSession, 0);
                break;
            case 2:
                // Forbidden participants are removed straight from the session's own party list,
                // then the call sharing this room id is looked up; if it is gone the new session
                // is terminated with 995 and cause 1.
                List<CallPartyInfo> validCallPartyInfoList = mpCallSession.getCallPartyList();
                removeForbiddenCallPartyInfo(validCallPartyInfoList, participants);
                HwCallSession oldSession =
                        mCallManger.getCallSessionByRoomId(mpCallSession.getRoomId(), false);
                if (oldSession == null) {
                    HwLogUtil.w(TAG, "switch multi invite ack, but call session has been"
                            + " removed", true);
                    mpCallSession.sendMpTerminated(995);
                    mpCallManager.setCallDisconnect(mpCallSession, 1);
                    return;
                }
                mCallManger.removeCallSession(oldSession);
                mCallManger.onSwitchMultiCall(oldSession);
                // Waiting for the remote side to leave is started only if it has not already been
                // seen leaving, before success is reported.
                if (!mpCallSession.isRemoteLeavedTpRoom()) {
                    mpCallManager.waitForRemoteLeaved(mpCallSession);
                }
                mpCallManager.onSwitchToMultiCall(0, mpCallSession, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Removes in place every party whose call party id equals a forbidden participant's id; a
     * party with a null id is always kept and either list being empty changes nothing. Matches are
     * collected first and removed afterwards so the list is not modified while iterated. Example:
     * parties a, b, c with forbid list [b] leaves [a, c].
     */
    private void removeForbiddenCallPartyInfo(
            List<CallPartyInfo> partyList, List<Participant> participantList) {
        if (MpCallUtils.isCollectionEmpty(partyList)
                || MpCallUtils.isCollectionEmpty(participantList)) {
            return;
        }

        List<CallPartyInfo> removedList = new ArrayList<>();
        for (CallPartyInfo callPartyInfo : partyList) {
            String id = callPartyInfo.getCallPartyId();
            for (Participant participant : participantList) {
                if (participant == null) {
                    continue;
                }
                String participantId = participant.getParticipantId();
                if (id != null && id.equals(participantId)) {
                    removedList.add(callPartyInfo);
                    break;
                }
            }
        }
        partyList.removeAll(removedList);
    }

    /**
     * Handles a failed invite by the declaration order of the last service type. Ordinals 0, 3 and
     * 8 terminate with 995 and disconnect with the mapped cause unless the session is in state 5.
     * Ordinal 2 applies only to the caller side. Ordinals 1 and 4 discard the pending add batch
     * and report an empty add with the cause.
     */
    private void onInviteAckError(MultiPartyCallSession mpCallSession, int reqNum, int errorCode) {
        MultiPartyServiceType lastType = mpCallSession.getLastMpServiceType();
        if (lastType == null) {
            HwLogUtil.w(TAG, "new call session has no lastMpServiceType, "
                    + mpCallSession, true);
            return;
        }
        // Example: error 501 maps to cause 5, which is what the disconnect or add-party report
        // below carries.
        int disconnectCause = getMpReasonCode(errorCode);
        // branches on the service type's declaration order
        switch (lastType.ordinal()) {
            case 0:
            case 3:
            case 8:
                mpCallSession.sendMpTerminated(995);
                if (mpCallSession.getState() != 5) {
                    mpCallManager.setCallDisconnect(mpCallSession, disconnectCause);
                }
                break;
            case 2:
                if (mpCallSession.getCallRole() != HwCallSession.CallRole.CALLER) {
                    HwLogUtil.e(TAG, "receive switch invite ack error, but not caller", true);
                    return;
                }
                // The failed switch is reported first, the new session removed, the original call
                // sharing the room set back to state 5, media events unhooked, and a 993 terminate
                // sent last.
                mpCallManager.onSwitchToMultiCall(1, null, disconnectCause);
                mCallManger.removeCallSession(mpCallSession);
                HwCallSession currentSession =
                        mCallManger.getCallSessionByRoomId(mpCallSession.getRoomId(), false);
                if (currentSession != null) {
                    currentSession.setState(5);
                }
                MediaEventHandler.removeMediaEventListener(mpCallManager);
                mpCallSession.sendMpTerminated(993);
                break;
            case 1:
            case 4:
                mpCallSession.removeAddPartyList(reqNum);
                mpCallManager.onAddParty(Collections.emptyList(), mpCallSession, disconnectCause);
                break;
            default:
                break;
        }
    }

    /**
     * Maps invite-ack errors to disconnect causes: 110 gives 4, 501 gives 5, 502 gives 3, and
     * anything else 1. onMpInviteAck only passes 110, 501 and 502 here.
     */
    private int getMpReasonCode(int errorCode) {
        int disconnectCause = 1;
        switch (errorCode) {
            case 110:
                disconnectCause = 4;
                break;
            case 501:
                disconnectCause = 5;
                break;
            case 502:
                disconnectCause = 3;
                break;
            default:
                break;
        }
        return disconnectCause;
    }

    /**
     * True only when the new device's comId is non-empty and equals the comId of some listed
     * device; an empty comId never matches.
     */
    private boolean isDeviceInfoExist(ParallelDeviceInfo parallelDeviceInfo,
            List<CallPartyDeviceInfo> callPartyDeviceInfos) {
        String newDeviceComId = parallelDeviceInfo.getDeviceComId();
        if (TextUtils.isEmpty(newDeviceComId)) {
            return false;
        }
        for (CallPartyDeviceInfo callPartyDeviceInfo : callPartyDeviceInfos) {
            if (newDeviceComId.equals(callPartyDeviceInfo.getDeviceComId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Detects the local device by reading a comId from USP configuration for the initial instance
     * id (arguments 16 and 0), unlike isFromSelf, which uses the manager's local call info; if the
     * two sources differ, the two checks can disagree.
     */
    private boolean isParticipantSelf(Participant participant) {
        List<ParallelDeviceInfo> parallelDeviceInfos = participant.getParallelDeviceList();
        String localComId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        for (ParallelDeviceInfo parallelDeviceInfo : parallelDeviceInfos) {
            String newDeviceComId = parallelDeviceInfo.getDeviceComId();
            if (TextUtils.isEmpty(newDeviceComId)) {
                continue;
            }
            if (newDeviceComId.equals(localComId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A participant counts as present only when a party with the same non-empty account id shares
     * at least one device comId with it. Example: party for account u with device D1, participant
     * u listing only D2 gives false, so addNewCallParty creates a second party for u.
     */
    private boolean isParticipantExist(
            Participant participant, List<CallPartyInfo> callPartyInfoList) {
        String accountId;
        List<ParallelDeviceInfo> deviceInfoList = participant.getParallelDeviceList();
        for (CallPartyInfo callPartyInfo : callPartyInfoList) {
            accountId = callPartyInfo.getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                continue;
            }
            if (accountId.equals(participant.getAccountId())) {
                List<CallPartyDeviceInfo> deviceInfos = callPartyInfo.getCallPartyDeviceInfos();
                if (deviceInfos == null || deviceInfos.isEmpty()) {
                    continue;
                }
                for (ParallelDeviceInfo deviceInfo : deviceInfoList) {
                    if (isDeviceInfoExist(deviceInfo, deviceInfos)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Merges participants from an invite or join into an existing session. Participants with no
     * devices, already present, or containing the local device are skipped; the rest become
     * parties in state 2 carrying all their devices. Nothing is added when the session has no
     * parties yet.
     */
    private void addNewCallParty(MultiPartyCallSession mpCallSession,
            List<Participant> participantList) {
        HwLogUtil.i(TAG, "add new call party", true);
        if (participantList == null || participantList.isEmpty()) {
            return;
        }
        List<CallPartyInfo> callPartyInfoList = mpCallSession.getCallPartyList();
        if (callPartyInfoList == null || callPartyInfoList.isEmpty()) {
            return;
        }

        List<CallPartyInfo> addCallPartyList = new CopyOnWriteArrayList<>();
        for (Participant participant : participantList) {
            List<ParallelDeviceInfo> deviceInfoList = participant.getParallelDeviceList();
            if (deviceInfoList == null || deviceInfoList.isEmpty()) {
                continue;
            }
            // 判断是否已在列表中
            if (isParticipantExist(participant, callPartyInfoList)) {
                continue;
            }
            if (isParticipantSelf(participant)) {
                continue;
            }
            CallPartyInfo callPartyInfo = new CallPartyInfo();
            callPartyInfo.setAccountId(participant.getAccountId());
            callPartyInfo.setCaller(false);
            callPartyInfo.setCallId(MpCallUtils.getCallId());
            callPartyInfo.setState(2);
            callPartyInfo.setParticipantType(participant.getParticipantType());

            List<CallPartyDeviceInfo> deviceInfos = new CopyOnWriteArrayList<>();
            callPartyInfo.setCallPartyDeviceInfos(deviceInfos);
            // Unlike getCallPartyInfo, devices with an empty comId are kept here and the caller
            // flag is never set.
            for (ParallelDeviceInfo deviceInfo : deviceInfoList) {
                CallPartyDeviceInfo partyDeviceInfo = new CallPartyDeviceInfo();
                partyDeviceInfo.setDeviceComId(deviceInfo.getDeviceComId());
                DeviceTypeEnum deviceType = deviceInfo.getDeviceType();
                if (deviceType == null) {
                    deviceType = DeviceTypeEnum.UNKNOWN;
                }
                partyDeviceInfo.setDeviceType(deviceType.value());
                partyDeviceInfo.setPhoneNumberList(deviceInfo.getPhoneNumberList());
                deviceInfos.add(partyDeviceInfo);
            }
            addCallPartyList.add(callPartyInfo);
        }
        // New parties get a device query and are reported to the manager as a separate list before
        // being appended to the session's own party list.
        if (!addCallPartyList.isEmpty()) {
            HwLogUtil.i(TAG, "add new party, query public key", true);
            queryMp(addCallPartyList, mpCallSession);
            Helpers.printWithValue("add remote call party list: ", addCallPartyList, TAG, true);
            mpCallManager.onRemoteAddCallParty(addCallPartyList, mpCallSession);
            callPartyInfoList.addAll(addCallPartyList);
        }
    }

    /**
     * With isIncomingCall false, any non-empty list passes. For an incoming invite, participants
     * are checked in order and the first device matching the local comId decides: true only if
     * that participant's status is ATTEMPTING. A participant with no devices ahead of the local
     * one, or no local device anywhere, gives false, so an invite that does not list this device
     * is refused.
     */
    private boolean isCallStateConsistent(List<Participant> participants,
            MultiPartyServiceType serviceType, boolean isIncomingCall) {
        if (MpCallUtils.isCollectionEmpty(participants)) {
            return false;
        }
        if (!isIncomingCall) {
            return true;
        }

        LocalCallInfo localCallInfo = mpCallManager.getLocalCallInfo();
        for (Participant participant : participants) {
            List<ParallelDeviceInfo> deviceInfoList = participant.getParallelDeviceList();
            if (MpCallUtils.isCollectionEmpty(deviceInfoList)) {
                return false;
            }
            for (ParallelDeviceInfo deviceInfo : deviceInfoList) {
                String deviceCom = deviceInfo.getDeviceComId();
                if (TextUtils.isEmpty(deviceCom)) {
                    continue;
                }
                if (!deviceCom.equals(localCallInfo.getDeviceComId())) {
                    continue;
                }

                MultiPartyStatus mpStatus = participant.getMpStatus();
                Helpers.logWithValue("local MpStatus: ", mpStatus, TAG, true);
                return mpStatus == MultiPartyStatus.ATTEMPTING;
            }
        }
        return false;
    }

    /**
     * Compares the given comId with the manager's local device comId; an empty comId or missing
     * local call info gives false.
     */
    private boolean isFromSelf(String fromComId) {
        LocalCallInfo localCallInfo = mpCallManager.getLocalCallInfo();
        if (TextUtils.isEmpty(fromComId) || localCallInfo == null) {
            HwLogUtil.w(TAG, "isFromSelf localCallInfo is null", true);
            return false;
        }
        if (fromComId.equals(localCallInfo.getDeviceComId())) {
            return true;
        }
        return false;
    }

    /**
     * Sends an MpTerminated with reason 995 for the room and source comId, then frees the room id
     * in the message manager. Called whenever assembly, engine selection or a switch fails while
     * taking an invite.
     */
    private void onIncomingFailed(String roomId, String sourceCom) {
        // can't receive incoming call, free the roomId
        MpTerminated mpTerminated = new MpTerminated();
        mpTerminated.setSourceComId(sourceCom);
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(roomId);
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpTerminated.setRtnInfo(rtnInfo);
        mpTerminated.setReasonCode(995);
        MultiPartyMessageManager.sendMpTerminated(mpTerminated);
        mpMessageManager.objIdFree(roomId);
    }

    /**
     * Holder idiom: INSTANCE is created when the JVM first initialises this class, which happens
     * on the first getInstance call, and the JVM runs that initialisation only once.
     */
    private static final class MessageReceiveHandlerHolder {
        public static final MessageReceiverHandler INSTANCE = new MessageReceiverHandler();
    }
}
