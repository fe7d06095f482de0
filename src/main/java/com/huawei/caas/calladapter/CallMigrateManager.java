/*
 * Migrates an active call from one local device to another and resumes it back. It sends and
 * reacts to transfer, invite, answer, cancel and bye commands through HiCallManager, and rewrites
 * a HwCallSession's transfer comIds (original, from, to, new-original, orig-to) and its transfer
 * state. Incoming traffic enters through onCallTransfer, handleAnswerForTransfer,
 * handleOnByeForTransfer, handleOnRejectForTransfer, handleOnLeaveForTransfer and the two
 * onMigrateInvite methods, each of which picks a branch from the session's state and transfer
 * state. Commands that arrive mid-transfer are parked in the blocked answer, transfer and
 * user-joined lists and replayed later. Each transfer-state change goes through
 * setCallTransferState, which notifies the registered ICallMigrateEventListener set on the single
 * instance returned by getInstance.
 */
package com.huawei.caas.calladapter;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.model.AnswerCmd;
import com.huawei.caas.call.model.BaseCmd;
import com.huawei.caas.call.model.ByeCmd;
import com.huawei.caas.call.model.CallTransferCmd;
import com.huawei.caas.call.model.CallTransferCmd.CTIndication;
import com.huawei.caas.call.model.CallTransferType;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.CancelCmd.CancelReason;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.call.model.InviteCmd.BearerChannelType;
import com.huawei.caas.call.model.InviteCmd.ServiceType;
import com.huawei.caas.call.model.TransparentParam;
import com.huawei.caas.calladapter.rtc.model.HwPeerInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteEncryptInfo;
import com.huawei.caas.calladapter.rtc.utils.ChannelUtil;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiCall;
import com.huawei.usp.UspSys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The blocked lists, flags and device type below are instance fields of the singleton, so they are
 * shared by every session CallManager holds rather than kept per session.
 */
public class CallMigrateManager {
    /**
     * Returned by the mute methods for a null session or a session in state 7. Their other paths
     * return whatever HiCallManager.callTransfer returns instead of these constants.
     */
    public static final int MIGRATE_FAIL = 1;

    public static final int MIGRATE_SUCCESS = 0;

    /**
     * Values for isTransferResumeCmdBlocked. localResumeCall sets RESUME_INITIATOR_BLOCKED when it
     * must defer its own resume request, onCallTransferResumeForCallee sets
     * RESUME_RECIPIENT_BLOCKED when it must defer an incoming one, and handleOnByeForResumeCall
     * consumes either and resets to RESUME_UNBLOCKED.
     */
    public static final int RESUME_INITIATOR_BLOCKED = 1;

    public static final int RESUME_RECIPIENT_BLOCKED = 2;

    public static final int RESUME_UNBLOCKED = 0;

    public static final String TAG = "CallMigrateManager";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * threads that skip the synchronized block.
     */
    public static volatile CallMigrateManager sInstance;

    /**
     * Both managers are looked up once, at class initialization, and reused by every method; they
     * are never reassigned here.
     */
    public static CallManager callManager = CallManager.getInstance();

    public static MediaManager sMediaManager = MediaManager.getInstance();

    /**
     * Lock used only by handleOnByeForTransfer, so at most one bye at a time runs through the
     * transfer bye handlers.
     */
    public final Object mutex = new Object();

    /**
     * Answers parked by handleAnswerForTransfer while a transfer is in progress.
     * handleBlockedAnswerCmd and handleResumingBlockedAnswerCmd drain them; entries with an empty
     * bcId are skipped and stay until clear.
     */
    public List<AnswerCmd> mBlockedAnswerCmdList = new ArrayList<>();

    /**
     * Transfer commands parked by onCallTransferTo, onCallTransferResumeReq and
     * sendCallTransferAccept. processTransferBlockCmd replays every entry, while
     * handleOnUserJoinedForResumeCall replays only TRANSFER_TO entries.
     */
    public List<CallTransferCmd> mBlockedTransferCmdList = new ArrayList<>();

    /**
     * ComIds whose user-joined event was deferred. handleBlockedUserJoined replays and removes
     * only those equal to the session's communication id; the rest stay until clear.
     */
    public List<String> mBlockedUserJoinedList = new ArrayList<>();

    /**
     * A set backed by ConcurrentHashMap (initial capacity 8, load factor 0.9, concurrency level
     * 1), so listeners can be added or removed while the notify loops iterate it. Being a set, a
     * listener registered twice is still notified once.
     */
    public final Set<ICallMigrateEventListener> mCallMigrateEventListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));

    /**
     * Device type taken from the winning target's answer in handleAnswerForMultiTransfer and
     * copied into the TransparentParam of outgoing transfer and answer commands. It stays 0 if no
     * such answer carried one.
     */
    public int mTransferToDeviceType;

    /**
     * Holds one of the RESUME_* values. clear resets it to RESUME_UNBLOCKED.
     */
    public int isTransferResumeCmdBlocked = 0;

    /**
     * Wall-clock milliseconds recorded at the start of acceptMigrate. It is stamped before the
     * null and state checks, so a rejected accept still updates it.
     */
    public long startMigrateTime = 0L;

    /**
     * Builds the transfer command this device sends to its call peer after a migration target
     * answers. The peer is the new-original comId when set, else the original comId. The bearer
     * channel, rtx type and services are copied from the answer, the target is the transfer-to
     * comId, and the key is re-encrypted for the chosen peer.
     */
    private CallTransferCmd assembleCallTransferCmd(AnswerCmd answerCmd, HwCallSession callSession) {
        String remoteDeviceComId;
        CallTransferCmd callTransferCmd = new CallTransferCmd();
        // The new-original comId is set once the call has already moved once, so the command must
        // go to the device now holding the call rather than to the first caller.
        if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId())) {
            remoteDeviceComId = callSession.getTransferOriginalCommId();
        } else {
            remoteDeviceComId = callSession.getTransferNewOrigCommId();
        }
        callTransferCmd.setRemoteDeviceComId(remoteDeviceComId);
        callTransferCmd.setBcId(answerCmd.getBcId());
        callTransferCmd.setBcType(answerCmd.getBcType());
        callTransferCmd.setTargetDeviceComId(callSession.getTransferToCommId());
        setTransferIndication(callTransferCmd, callSession);
        TransparentParam transparentParam = new TransparentParam();
        transparentParam.setDeviceType(getTransferToDeviceType());
        callTransferCmd.setTransparentParam(GsonUtils.parseJsonString(transparentParam));
        // Must follow setRemoteDeviceComId, because transferCmdAddEncryptInfo looks up the public
        // key of that remote comId to re-encrypt the transport key for it.
        transferCmdAddEncryptInfo(answerCmd, callSession, callTransferCmd);
        callTransferCmd.setSupportCallService(answerCmd.getSupportCallService());
        callTransferCmd.setRoomRtxType(answerCmd.getRoomRtxType());
        return callTransferCmd;
    }

    /**
     * Applies an invite from the source device to the session already on this device: the inviter
     * becomes the communication peer and display type source. Without a replace-original comId,
     * the invite's original, from and local comIds become the session's original, from and to.
     * With one, only the new-original comId changes and the earlier triple is kept.
     */
    private void cfgTrg2SrcSrcSession(HwCallSession callSession, InviteCmd inviteCmd) {
        callSession.setRemoteDisplayType(inviteCmd.getDisplayType());
        callSession.setCommunicationId(inviteCmd.getRemoteDeviceComId());
        if (TextUtils.isEmpty(inviteCmd.getReplaceOrigDeviceComId())) {
            callSession.setTransferOriginalCommId(inviteCmd.getOriginalCallerDeviceComId());
            callSession.setTransferFromCommId(inviteCmd.getTransferFromComId());
            callSession.setTransferToCommId(inviteCmd.getLocalDeviceComId());
        } else {
            callSession.setTransferNewOrigCommId(inviteCmd.getRemoteDeviceComId());
        }
        // Only the first remote call info is updated with the inviter's comId and public key; a
        // null or empty list leaves the infos untouched.
        if (!(callSession.getRemoteCallInfos() == null || callSession.getRemoteCallInfos().size() <= 0)) {
            callSession.getRemoteCallInfos().get(0).setDeviceComId(inviteCmd.getRemoteDeviceComId());
            callSession.getRemoteCallInfos().get(0).setPubKey(inviteCmd.getCallerPubKey());
        }
    }

    /**
     * Lazy double-checked singleton: the unsynchronized check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static CallMigrateManager getInstance() {
        if (sInstance == null) {
            synchronized (CallMigrateManager.class) {
                if (sInstance == null) {
                    sInstance = new CallMigrateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the first remote info's phone number, or null when there are no infos. sendInvite
     * passes a null result straight into the invite as the callee phone number.
     */
    private String getRemotePhoneNumber(HwCallSession callSession) {
        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null || remoteCallInfoList.isEmpty()) {
            HwLogUtil.w(TAG, "getRemotePhoneNumber remoteCallInfos is null.", true);
            return null;
        }
        return remoteCallInfoList.get(0).getPhoneNumber();
    }

    /**
     * Picks the winning target when migrateInvite offered the call to several comIds. An answer
     * from a comId missing from reqTransferComIds, or after the list was nulled, is logged and
     * ignored. Only in state 10 with transfer state 0 does the answerer become transfer-to.
     * Example: pending [A, B] and B answers, so transfer-to becomes B, the list becomes [A], A
     * gets a cancel and the list is nulled, and a later answer from A hits the null check.
     */
    private void handleAnswerForMultiTransfer(AnswerCmd answerCmd, HwCallSession callSession) {
        String remoteComId = answerCmd.getRemoteDeviceComId();
        if (callSession.getReqTransferComIds() == null || !callSession.getReqTransferComIds().contains(remoteComId)) {
            HwLogUtil.w(TAG, "handleAnswerForMultiTransfer: duplicate answer for transfer.", true);
            return;
        }
        if (callSession.getTransferState() == 0 && callSession.getState() == 10) {
            HwLogUtil.d(TAG, "handleAnswerForTransfer: setTransferToCommId.", true);
            callSession.setTransferToCommId(remoteComId);
            // GsonUtils.parseObject may yield null for a missing or unreadable param, in which
            // case the previous mTransferToDeviceType is kept.
            TransparentParam transparentParam = GsonUtils.parseObject(answerCmd.getTransparentParam(), TransparentParam.class);
            if (transparentParam != null) {
                mTransferToDeviceType = transparentParam.getDeviceType();
            }
            callSession.getReqTransferComIds().remove(remoteComId);
            // sendTransferCancel cancels every comId still pending and then nulls
            // reqTransferComIds, so the winner must be removed first or it would be cancelled too.
            sendTransferCancel(callSession);
        }
    }

    /**
     * Replays user-joined events deferred while the session was being rewritten. Only entries
     * matching the session's current communication id are passed to CallManager.doOnUserJoined;
     * non-matching entries are left in the list.
     */
    private void handleBlockedUserJoined(HwCallSession callSession) {
        int size = mBlockedUserJoinedList.size();
        StringBuilder sb = new StringBuilder();
        sb.append("handleBlockedUserJoined size ");
        sb.append(size);
        HwLogUtil.i(TAG, sb.toString(), true);
        Iterator<String> iter = mBlockedUserJoinedList.iterator();
        while (iter.hasNext()) {
            String localComId = iter.next();
            if (!TextUtils.isEmpty(localComId) && localComId.equals(callSession.getCommunicationId())) {
                callManager.doOnUserJoined(callSession, localComId);
                // Removal goes through the iterator so the list can shrink while it is being
                // walked.
                iter.remove();
            }
        }
    }

    /**
     * Used when a target answers while the session is neither in a room, in transfer state 4, nor
     * in state 9. Instead of a transfer command it sends an answer to the original comId on the
     * target's behalf, carrying the target comId, channel and this session's media profile, then
     * moves to transfer state 3.
     */
    private void handleCalleeAnswerForIncomingTransfer(AnswerCmd answerCmd, HwCallSession callSession) {
        AnswerCmd callerAnswerCmd = new AnswerCmd();
        callerAnswerCmd.setRemoteDeviceComId(callSession.getTransferOriginalCommId());
        callerAnswerCmd.setBcId(answerCmd.getBcId());
        callerAnswerCmd.setBcType(answerCmd.getBcType());
        callerAnswerCmd.setTargetDeviceComId(callSession.getTransferToCommId());
        TransparentParam paramObj = new TransparentParam();
        paramObj.setDeviceType(getTransferToDeviceType());
        callerAnswerCmd.setTransparentParam(GsonUtils.parseJsonString(paramObj));
        callerAnswerCmd.setSupportCallService(answerCmd.getSupportCallService());
        callerAnswerCmd.setRoomRtxType(answerCmd.getRoomRtxType());
        // Session type 1 selects the VIDEO profile for both the offered and required capability;
        // any other type selects AUDIO.
        callerAnswerCmd.setLocalCapabilityProfile(callSession.getType() == 1 ? BaseCmd.ProfileType.VIDEO.getValue() : BaseCmd.ProfileType.AUDIO.getValue());
        callerAnswerCmd.setRequireCapabilityProfile(callSession.getType() == 1 ? BaseCmd.ProfileType.VIDEO.getValue() : BaseCmd.ProfileType.AUDIO.getValue());
        // Must run after setRemoteDeviceComId, since the transport key is re-encrypted with the
        // public key of that remote comId.
        transAnswerCmdAddEncryptInfo(answerCmd, callSession, callerAnswerCmd);
        HiCallManager.answer(callerAnswerCmd);
        setCallTransferState(3, callSession);
    }

    /**
     * Handles an answer that names a specific target device. It sets state 10, adopts the
     * answerer's device type, registers the target's key, leaves the channel, and cancels every
     * other remote leg. It then points the session at transfer-to and sends the transfer invite
     * through CallManager.
     */
    private void handleCallerAnswerForIncomingTransfer(AnswerCmd answerCmd, HwCallSession callSession) {
        callSession.setState(10);
        String paramsJsonString = answerCmd.getTransparentParam();
        if (!TextUtils.isEmpty(paramsJsonString)) {
            TransparentParam paramsObj = GsonUtils.parseObject(paramsJsonString, TransparentParam.class);
            if (paramsObj != null) {
                callSession.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(paramsObj.getDeviceType()));
            }
        }
        byte[] tsKey = null;
        // The transport key is decrypted only when encrypt type is 1, a key is present and the
        // session is in safe mode; otherwise a null key is registered alongside the caller's
        // public key.
        if (!(answerCmd.getEncryptType() != 1 || TextUtils.isEmpty(answerCmd.getEncryptKey()) || !callSession.isSafeMode())) {
            tsKey = UspHiCall.decryptTransKey(callManager.getRemotePublicKey(callSession, answerCmd.getRemoteDeviceComId()), callSession.getLocalPrvKey(), answerCmd.getEncryptKey());
        }
        callManager.addRemoteEncryptInfo(callSession, answerCmd.getTargetDeviceComId(), answerCmd.getCallerPubKey(), tsKey);
        // This rewrites original, from and to before the loop below; updateRemoteCallInfo later
        // relies on the new transfer-to comId.
        leaveChannelForTransferIncoming(answerCmd, callSession);
        String remoteDeviceComId = answerCmd.getRemoteDeviceComId();
        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w(TAG, "handleCallerAnswerForIncomingTransfer remoteCallInfoList is null.", true);
            return;
        }
        // Losing legs are collected and removed after the loop, so the loop never changes the list
        // it walks.
        List<RemoteCallInfo> invalidCallInfos = new ArrayList<>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            // Every remote leg except the one that answered receives a cancel with reason
            // CALLEE_ANSWERED and loses its encryption info.
            if (!remoteDeviceComId.equals(remoteCallInfo.getDeviceComId())) {
                CancelCmd cancelCmd = new CancelCmd();
                cancelCmd.setRemoteDeviceComId(remoteCallInfo.getDeviceComId());
                cancelCmd.setCancelReason(CancelReason.CALLEE_ANSWERED.getValue());
                callManager.sendCancelAndNotifyDecision(cancelCmd);
                invalidCallInfos.add(remoteCallInfo);
                callManager.removeRemoteEncryptInfo(callSession, remoteCallInfo.getDeviceComId());
            }
        }
        remoteCallInfoList.removeAll(invalidCallInfos);
        updateRemoteCallInfo(callSession, callSession.getTransferToCommId());
        callManager.sendTransferInvite(callSession);
    }

    /**
     * Ends the whole call after a bye from one device: terminates that hi call, sends bye reason
     * 16 to each comId CallManager lists for the session, and reports the mapped disconnect cause.
     * Only cause 19 is also stored on the session before CallManager.onCallDisconnected runs.
     */
    private void handleOnByeForEachDevice(ByeCmd byeCmd, String comId, HwCallSession callSession) {
        HiCallManager.terminated(comId);
        sendTransferByeCmd(callSession, 16);
        int disconnectCause = HiCallUtil.sublayerReasonToDisconnectCause(byeCmd.getReasonCode());
        if (disconnectCause == 19) {
            callSession.setDisconnectCause(disconnectCause);
        }
        callManager.onCallDisconnected(callSession, disconnectCause, byeCmd.getReasonDescription());
    }

    /**
     * Handles only reason codes 18 and 20 and returns false for any other code, so callers fall
     * back to disconnecting the call. In state 10 with transfer state 0, a bye from the original
     * comId cancels the transfer and disconnects the call, while a bye from any other comId
     * restores the pre-transfer state. Then it records the cause, sets transfer state 6 and
     * terminates that hi call.
     */
    private boolean handleOnByeForNoResponding(ByeCmd byeCmd, String comId, HwCallSession callSession) {
        int reasonCode = byeCmd.getReasonCode();
        if (reasonCode != 18 && reasonCode != 20) {
            return false;
        }
        int cause = HiCallUtil.sublayerReasonToDisconnectCause(reasonCode);
        if (callSession.getState() == 10 && callSession.getTransferState() == 0) {
            if (comId.equals(callSession.getTransferOriginalCommId())) {
                sendTransferCancel(callSession);
                callManager.onCallDisconnected(callSession, cause, byeCmd.getReasonDescription());
                return true;
            }
            resumeStateBeforeTransferring(callSession);
        }
        callSession.setTransferDisconnectCause(cause);
        // Captured before switching to 6 so that the later state-9 branch can put the previous
        // transfer state back.
        int oriTransferState = callSession.getTransferState();
        // Setting 6 also runs resetTransferComId, which swaps from and to back when the configured
        // local comId is the transfer-from comId.
        setCallTransferState(6, callSession);
        HiCallManager.terminated(comId);
        // A bye from the earlier target kept as orig-to in state 9 only drops that leg: the
        // previous transfer state is restored and orig-to is cleared.
        if (callSession.getState() == 9 && comId.equals(callSession.getTransferOrigToCommId())) {
            setCallTransferState(oriTransferState, callSession);
            callSession.setTransferOrigToCommId(null);
        }
        return true;
    }

    /**
     * Handles bye reason 999, which ends a leg after a resume. A bye from the new-original comId
     * reverts the peer to the original comId and sets transfer state 4. For the callee role a
     * deferred resume is then replayed: a recipient block points the session at transfer-from and
     * leaves the room, and an initiator block reruns localResumeCall, which repeats its own checks
     * and may block again.
     */
    private void handleOnByeForResumeCall(String comId, HwCallSession callSession) {
        if (comId.equals(callSession.getTransferNewOrigCommId())) {
            updateRemoteCallInfo(callSession, callSession.getTransferOriginalCommId());
            callSession.setTransferNewOrigCommId(null);
            setCallTransferState(4, callSession);
        }
        if (callSession.getCallRole() == HwCallSession.CallRole.CALLEE) {
            // The two flags are distinct values and each branch resets to RESUME_UNBLOCKED, so at
            // most one of these branches runs per bye.
            if (isTransferResumeCmdBlocked == RESUME_RECIPIENT_BLOCKED) {
                setTransferResumeCmdBlocked(RESUME_UNBLOCKED);
                updateRemoteCallInfo(callSession, callSession.getTransferFromCommId());
                HwLogUtil.d(TAG, "handleOnByeForResumeCall: There is blocked transfer resume cmd, leave channel", true);
                sMediaManager.leaveRoom();
            }
            if (isTransferResumeCmdBlocked == RESUME_INITIATOR_BLOCKED) {
                setTransferResumeCmdBlocked(RESUME_UNBLOCKED);
                HwLogUtil.d(TAG, "handleOnByeForResumeCall: There is blocked resumeCall cmd, initial resuming call", true);
                localResumeCall(callSession);
            }
        }
        HwLogUtil.d(TAG, "handleOnByeForResumeCall: resume call clear, send terminated", true);
        // Terminated is sent for every 999 bye, whichever branches above ran.
        HiCallManager.terminated(comId);
    }

    /**
     * Handles bye reason 998: sends bye 999 to the transfer-from comId, and also to the original
     * comId when a new-original is set, drops their encryption info, and disconnects the local
     * call with cause 3. The 999 byes sent here are what handleOnByeForTransfer routes to
     * handleOnByeForResumeCall on a device running this class.
     */
    private void handleOnByeForResumeCnf(HwCallSession callSession) {
        ByeCmd byeCmd = new ByeCmd();
        byeCmd.setRemoteDeviceComId(callSession.getTransferFromCommId());
        byeCmd.setReasonCode(999);
        byeCmd.setReleasingParty(callSession.getCallRole().getValue());
        HiCallManager.bye(byeCmd);
        callManager.removeRemoteEncryptInfo(callSession, byeCmd.getRemoteDeviceComId());
        if (!TextUtils.isEmpty(callSession.getTransferNewOrigCommId())) {
            ByeCmd origByeCmd = new ByeCmd();
            origByeCmd.setRemoteDeviceComId(callSession.getTransferOriginalCommId());
            origByeCmd.setReasonCode(999);
            origByeCmd.setReleasingParty(callSession.getCallRole().getValue());
            HiCallManager.bye(origByeCmd);
            callManager.removeRemoteEncryptInfo(callSession, origByeCmd.getRemoteDeviceComId());
        }
        callManager.onCallDisconnected(callSession, 3);
    }

    /**
     * Treats the bye as coming from a migration target when it removed the last pending comId, or
     * when the sender is the transfer-to or orig-to comId. Reason 18 or 20 is handled as a
     * non-responding target; otherwise transfer-to is cleared and the call ends. Returns false for
     * other senders so the caller tries the next role. Example: pending [A, B], bye from A gives
     * [B], and A is not transfer-to, so false.
     */
    private boolean handleOnByeForTransferTo(ByeCmd byeCmd, String comId, HwCallSession callSession) {
        boolean isContainsRemoteComId;
        List<String> reqTransferComIds = callSession.getReqTransferComIds();
        if (reqTransferComIds != null) {
            // List.remove(Object) reports whether the sender was pending, which drives the first
            // half of the condition below.
            isContainsRemoteComId = reqTransferComIds.remove(comId);
            StringBuilder sb = new StringBuilder();
            sb.append("handleOnByeForTransfer, isContainsRemoteComId ");
            sb.append(isContainsRemoteComId);
            sb.append(" reqTransferComIds size ");
            sb.append(reqTransferComIds.size());
            HwLogUtil.i(TAG, sb.toString(), true);
        } else {
            isContainsRemoteComId = false;
        }
        if ((isContainsRemoteComId && reqTransferComIds.isEmpty()) || (comId.equals(callSession.getTransferToCommId()) || comId.equals(callSession.getTransferOrigToCommId()))) {
            if (!handleOnByeForNoResponding(byeCmd, comId, callSession)) {
                callSession.setTransferToCommId(null);
                callManager.removeRemoteEncryptInfo(callSession, comId);
                handleOnByeForEachDevice(byeCmd, comId, callSession);
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles a leave during resume: clears the display surface and in-room flag first. A leave
     * from the transfer-from comId is only logged. A leave from the transfer-to or original comId,
     * or any leave in state 10 or state 9 with transfer state 5, creates a new room named from the
     * local comId and the communication id, provided an rtx engine supports the peer's services.
     */
    private void handleOnLeaveChannelForResumeCall(HwCallSession callSession, String remoteComId) {
        callSession.setDisplaySurface(null);
        callSession.setInRoom(false);
        boolean isTransferSource = remoteComId.equals(callSession.getTransferFromCommId());
        if (isTransferSource) {
            HwLogUtil.w(TAG, "handleOnLeaveChannelForResumeCall, ignore for transfer source device.", true);
        }
        boolean isTransferTarget = remoteComId.equals(callSession.getTransferToCommId()) || remoteComId.equals(callSession.getTransferOriginalCommId());
        boolean isResumeState = callSession.getState() == 10 || (callSession.getState() == 9 && callSession.getTransferState() == 5);
        if (!isTransferSource && (isTransferTarget || isResumeState)) {
            HwLogUtil.d(TAG, "handleOnLeaveChannelForResumeCall: create new room", true);
            List<Long> rtxTypes = new ArrayList<>();
            rtxTypes.add(Long.valueOf(callSession.getPeerSupportCallService()));
            // handleRtxEngineDecision returning 0 means no engine fits, so the session gets cause
            // 27 and is rejected instead of creating a room.
            if (RtxEngineManager.getInstance().handleRtxEngineDecision(rtxTypes) == 0) {
                HwLogUtil.e(TAG, "handleOnLeaveChannelForResumeCall, No available rtx engine.", true);
                callSession.setDisconnectCause(27);
                rejectMigrate(callSession);
                return;
            }
            String channelName = ChannelUtil.generateChannelName(UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0), callSession.getCommunicationId());
            callManager.createRoom(channelName, callSession.getType(), callSession);
        }
    }

    /**
     * Reason 996 fails the whole migration: transfer state 6, terminate, drop the sender, then
     * cancel the other pending comIds. Reason 997 drops only the sender; state 6 and a null list
     * follow only when it was the last pending comId or the list was already null. Other codes
     * change nothing here. Example: pending [A, B], 997 from A gives [B] and no state change; 997
     * from B then gives state 6 and a null list.
     */
    private void handleOnRejectMultiTransfer(HwCallSession callSession, String remoteComId, int reasonCode) {
        List<String> reqTransferIds = callSession.getReqTransferComIds();
        if (reasonCode == 996) {
            setCallTransferState(6, callSession);
            HiCallManager.terminated(remoteComId);
            if (reqTransferIds != null) {
                callSession.getReqTransferComIds().remove(remoteComId);
                sendTransferCancel(callSession);
            }
        } else if (reasonCode == 997) {
            if (reqTransferIds == null || (reqTransferIds.contains(remoteComId) && reqTransferIds.size() == 1)) {
                setCallTransferState(6, callSession);
                callSession.setReqTransferComIds(null);
            } else {
                callSession.getReqTransferComIds().remove(remoteComId);
            }
            HiCallManager.terminated(remoteComId);
        }
    }

    /**
     * Replays answers parked during a resume once the recipient side finishes. Each answer with a
     * bcId sets state 10, sends a transfer command to the original comId using that answer's
     * channel, sets transfer state 3 and is removed; answers without a bcId stay parked.
     */
    private void handleResumingBlockedAnswerCmd(HwCallSession callSession) {
        Iterator<AnswerCmd> iterator = getBlockedAnswerCmdList().iterator();
        while (iterator.hasNext()) {
            AnswerCmd answerCmd = iterator.next();
            if (TextUtils.isEmpty(answerCmd.getBcId())) {
                continue;
            }
            callSession.setState(10);
            CallTransferCmd callTransferCmd = new CallTransferCmd();
            callTransferCmd.setRemoteDeviceComId(callSession.getTransferOriginalCommId());
            setTransferCommonParam(callTransferCmd, answerCmd, callSession, callSession.getTransferOriginalCommId());
            HiCallManager.callTransfer(callTransferCmd);
            setCallTransferState(3, callSession);
            iterator.remove();
        }
    }

    /**
     * Builds the session on the target device from the source's invite: one remote info kept in a
     * CopyOnWriteArrayList, media type from the required profile, and state 10. The original, from
     * and to comIds come from the invite, the transfer type comes from the service type, and the
     * transfer state is 2.
     */
    private HwCallSession initTrg2SrcSession(InviteCmd inviteCmd) {
        String remoteComId = inviteCmd.getRemoteDeviceComId();
        String phoneNumber = inviteCmd.getCalleePhoneNumber();
        RemoteCallInfo callInfo = new RemoteCallInfo(null, phoneNumber, RemoteCallInfo.CallType.HICALL_DEVICE.getValue(), remoteComId);
        callInfo.setRemoteDisplayType(inviteCmd.getDisplayType());
        StringBuilder sb = new StringBuilder();
        sb.append("initTrg2SrcSession encryptType =");
        sb.append(inviteCmd.getEncryptType());
        HwLogUtil.d(TAG, sb.toString(), true);
        if (inviteCmd.getEncryptType() == 1) {
            callInfo.setIsSafeMode(true);
        }
        List<RemoteCallInfo> remoteCallInfos = new CopyOnWriteArrayList<>();
        remoteCallInfos.add(callInfo);
        int type = inviteCmd.getRequireCapabilityProfile();
        HwCallSession callSession = new HwCallSession(type, remoteCallInfos, new Intent());
        callSession.setTraceId(inviteCmd.getTraceId());
        callSession.setSessionId(inviteCmd.getSessionId());
        callSession.setState(10);
        // CALLER_TRANSFER_TARGET is chosen only when the caller, callee and inviting comIds are
        // all equal; any mismatch yields CALLEE_TRANSFER_TARGET.
        if (inviteCmd.getCallerDeviceComId().equals(inviteCmd.getCalleeDeviceComId()) && inviteCmd.getCallerDeviceComId().equals(remoteComId)) {
            callSession.setCallRole(HwCallSession.CallRole.CALLER_TRANSFER_TARGET);
        } else {
            callSession.setCallRole(HwCallSession.CallRole.CALLEE_TRANSFER_TARGET);
        }
        callSession.setCommunicationId(remoteComId);
        callSession.setTransferOriginalCommId(inviteCmd.getOriginalCallerDeviceComId());
        callSession.setTransferFromCommId(inviteCmd.getTransferFromComId());
        callSession.setTransferToCommId(inviteCmd.getLocalDeviceComId());
        int deviceType = inviteCmd.getDeviceType();
        callSession.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(deviceType));
        // Only the phone number, remote account id and device type are known from the invite; the
        // other peer fields are empty strings.
        callSession.setHwPeerInfo(new HwPeerInfo("", phoneNumber, "", inviteCmd.getRemoteAccountId(), deviceType));
        setTransferTypeFromInvite(inviteCmd, callSession);
        setCallTransferState(2, callSession);
        return callSession;
    }

    /**
     * Prepares this device to hand the call to a named target: the local comId becomes original,
     * the answering device becomes from, and the answer's target becomes to. The room id comes
     * from the answer's bcId. All of this is set, along with transfer state 3 and the rtx type,
     * before the room is left.
     */
    private void leaveChannelForTransferIncoming(AnswerCmd answerCmd, HwCallSession callSession) {
        HwLogUtil.d(TAG, "leaveChannelForTransferIncoming.", true);
        callSession.setTransferOriginalCommId(UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0));
        callSession.setTransferFromCommId(answerCmd.getRemoteDeviceComId());
        callSession.setTransferToCommId(answerCmd.getTargetDeviceComId());
        callSession.setRoomId(answerCmd.getBcId());
        setCallTransferState(3, callSession);
        setRoomRtxTypeAfterNotify(answerCmd.getRoomRtxType(), callSession);
        sMediaManager.leaveRoom();
    }

    /**
     * Used when a further transfer-to arrives while this session has already migrated. The new
     * target becomes the new-original comId and the room comes from the command. The key is
     * decrypted with the current peer's public key only for encrypt type 1 in safe mode, and is
     * stored under the target comId. Transfer state 3 and the transfer type are set before leaving
     * the room.
     */
    private void leaveChannelForTransferTo(CallTransferCmd transferCmd, HwCallSession callSession) {
        HwLogUtil.d(TAG, "leaveChannelForTransferTo.", true);
        callSession.setTransferNewOrigCommId(transferCmd.getTargetDeviceComId());
        callSession.setRoomId(transferCmd.getBcId());
        setRoomRtxTypeAfterNotify(transferCmd.getRoomRtxType(), callSession);
        byte[] tsKey = null;
        String key = callManager.getRemotePublicKey(callSession, callSession.getCommunicationId());
        if (transferCmd.getEncryptType() == 1 && callSession.isSafeMode()) {
            tsKey = UspHiCall.decryptTransKey(key, callSession.getLocalPrvKey(), transferCmd.getEncryptKey());
        }
        callManager.addRemoteEncryptInfo(callSession, transferCmd.getTargetDeviceComId(), transferCmd.getCallerPubKey(), tsKey);
        setCallTransferState(3, callSession);
        setTransferTypeFromTransfer(transferCmd, callSession);
        sMediaManager.leaveRoom();
    }

    /**
     * Sends RESUME_REQ to bring the call back to this device, unless this is the callee role
     * already in transfer state 5. In that case it only sets RESUME_INITIATOR_BLOCKED for
     * handleOnByeForResumeCall to retry. Both paths return MIGRATE_SUCCESS, whatever callTransfer
     * returns.
     */
    private int localResumeCall(HwCallSession callSession) {
        if (callSession.getTransferState() != 5 || callSession.getCallRole() != HwCallSession.CallRole.CALLEE) {
            HwLogUtil.d(TAG, "localResumeCall..", true);
            CallTransferCmd callTransferCmd = new CallTransferCmd();
            String remoteDeviceComId = callSession.getTransferNewOrigCommId();
            callTransferCmd.setCallerPubKey(callSession.getLocalPubKey());
            // The request goes to the new-original comId if set, else the original comId, else the
            // communication id. Only the new-original case encrypts the local key for that device.
            if (TextUtils.isEmpty(remoteDeviceComId)) {
                remoteDeviceComId = callSession.getTransferOriginalCommId();
                if (TextUtils.isEmpty(remoteDeviceComId)) {
                    remoteDeviceComId = callSession.getCommunicationId();
                }
            } else {
                String tarComId = callSession.getTransferNewOrigCommId();
                String remotePubKey = callManager.getRemotePublicKey(callSession, tarComId);
                if (!TextUtils.isEmpty(remotePubKey) && callSession.isSafeMode()) {
                    String encryptKey = UspHiCall.encryptTransKey(remotePubKey, callSession.getLocalPrvKey(), callSession.getLocalEncKey());
                    if (!TextUtils.isEmpty(encryptKey)) {
                        callTransferCmd.setEncryptType(1);
                        callTransferCmd.setEncryptKey(encryptKey);
                        HwLogUtil.d(TAG, "localResumeCall..add encrypt info.", true);
                    }
                }
            }
            callTransferCmd.setRemoteDeviceComId(remoteDeviceComId);
            callTransferCmd.setTargetDeviceComId(callSession.getTransferFromCommId());
            callTransferCmd.setTransferIndication(CTIndication.RESUME_REQ.getValue());
            // The device type is read from configuration with the same keys that
            // sendCallTransferResumeCnf and remoteResumeCall use.
            int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
            TransparentParam transparentParam = new TransparentParam();
            transparentParam.setDeviceType(deviceType);
            callTransferCmd.setTransparentParam(GsonUtils.parseJsonString(transparentParam));
            callTransferCmd.setSupportCallService(callManager.getSupportCallService());
            HiCallManager.callTransfer(callTransferCmd);
            setCallTransferState(5, callSession);
            // Transfer state 5 is set after the request is handed off; a callee in that state will
            // block any further local resume.
            return MIGRATE_SUCCESS;
        }
        HwLogUtil.d(TAG, "localResumeCall: blocked ..", true);
        setTransferResumeCmdBlocked(RESUME_INITIATOR_BLOCKED);
        return MIGRATE_SUCCESS;
    }

    /**
     * Listeners are called synchronously on the calling thread, in the set's iteration order.
     */
    private void notifyCallMigrateInvite(HwCallSession callSession) {
        Locale locale = Locale.ROOT;
        HwLogUtil.d(TAG, String.format(locale, "notifyCallMigrateInvite: callSession=%s", callSession), true);
        for (ICallMigrateEventListener listener : mCallMigrateEventListeners) {
            listener.onCallMigrateInvite(callSession);
        }
    }

    private void notifyRemoteMigrateBack(HwCallSession callSession) {
        Locale locale = Locale.ROOT;
        HwLogUtil.d(TAG, String.format(locale, "notifyRemoteCallMigrateResume: callSession=%s", callSession), true);
        for (ICallMigrateEventListener listener : mCallMigrateEventListeners) {
            listener.onRemoteMigrateBack(callSession);
        }
    }

    /**
     * Handles the accept from the target: ignored for an unknown session or state 7. It sets
     * transfer state 4, tells CallManager, leaves the room, then flushes parked transfer commands
     * toward the current transfer-to. For complete and complete-mixed transfers the local call is
     * then terminated.
     */
    private void onCallTransferAccept(CallTransferCmd transferCmd) {
        HwLogUtil.d(TAG, "onCallTransferAccept.", true);
        int sessionId = transferCmd.getSessionId();
        HwCallSession callSession = callManager.getCallSessionById(sessionId);
        if (callSession == null) {
            HwLogUtil.w(TAG, "onCallTransferAccept callSession is null.", true);
            return;
        }
        if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "onCallTransferAccept callSession is disconnected.", true);
            return;
        }
        setCallTransferState(4, callSession);
        callManager.onCallTransferred(callSession);
        sMediaManager.leaveRoom();
        // Parked commands are flushed only after the state change and room leave, so they go out
        // once the target has taken the call.
        processTransferBlockCmd(callSession);
        if (callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY || callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY_MIXED) {
            HwLogUtil.d(TAG, "onCallTransferAccept for " + callSession.getTransferType(), true);
            callManager.localTerminate(callSession);
        }
    }

    /**
     * Mute commands are honoured only from the transfer-from device; commands from any other
     * comId, or for a session in state 7, are logged and dropped.
     */
    private void onCallTransferMuteOff(CallTransferCmd transferCmd) {
        HwLogUtil.d(TAG, "onCallTransferMuteOff.", true);
        int sessionId = transferCmd.getSessionId();
        HwCallSession callSession = callManager.getCallSessionById(sessionId);
        if (callSession == null) {
            HwLogUtil.w(TAG, "onCallTransferMuteOff callSession is null.", true);
        } else if (!transferCmd.getRemoteDeviceComId().equals(callSession.getTransferFromCommId())) {
            HwLogUtil.w(TAG, "onCallTransferMuteOff remoteComId is invalid.", true);
        } else if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "onCallTransferMuteOff callSession is disconnected.", true);
        } else {
            notifyCallMigrateControlCmd(CTIndication.MUTE_OFF_CMD.getValue(), callSession);
        }
    }

    private void onCallTransferMuteOn(CallTransferCmd transferCmd) {
        HwLogUtil.d(TAG, "onCallTransferMuteOn.", true);
        int sessionId = transferCmd.getSessionId();
        HwCallSession callSession = callManager.getCallSessionById(sessionId);
        if (callSession == null) {
            HwLogUtil.w(TAG, "onCallTransferMuteOn callSession is null.", true);
        } else if (!transferCmd.getRemoteDeviceComId().equals(callSession.getTransferFromCommId())) {
            HwLogUtil.w(TAG, "onCallTransferMuteOn remoteComId is invalid.", true);
        } else if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "onCallTransferMuteOn callSession is disconnected.", true);
        } else {
            notifyCallMigrateControlCmd(CTIndication.MUTE_ON_CMD.getValue(), callSession);
        }
    }

    /**
     * Unlike the mute commands, status notices are not checked against the sender's comId.
     */
    private void onCallTransferMuteStatusOff(CallTransferCmd transferCmd) {
        HwLogUtil.d(TAG, "onCallTransferMuteStatusOff.", true);
        int sessionId = transferCmd.getSessionId();
        HwCallSession callSession = callManager.getCallSessionById(sessionId);
        if (callSession == null) {
            HwLogUtil.w(TAG, "onCallTransferMuteStatusOff callSession is null.", true);
        } else if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "onCallTransferMuteStatusOff callSession is disconnected.", true);
        } else {
            notifyCallMigrateControlStatus(CTIndication.MUTE_OFF_STATUS.getValue(), callSession);
        }
    }

    private void onCallTransferMuteStatusOn(CallTransferCmd transferCmd) {
        HwLogUtil.d(TAG, "onCallTransferMuteStatusOn.", true);
        int sessionId = transferCmd.getSessionId();
        HwCallSession callSession = callManager.getCallSessionById(sessionId);
        if (callSession == null) {
            HwLogUtil.w(TAG, "onCallTransferMuteStatusOn callSession is null.", true);
        } else if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "onCallTransferMuteStatusOn callSession is disconnected.", true);
        } else {
            notifyCallMigrateControlStatus(CTIndication.MUTE_ON_STATUS.getValue(), callSession);
        }
    }

    /**
     * Handles the confirmation of a resume. It records share support, peer services, room and any
     * switch to media type 0. Transfer-target roles then re-point at the confirmed target and
     * leave the room. Other roles store the rtx type, install the sender's keys and join the
     * channel.
     */
    private void onCallTransferResumeCnf(CallTransferCmd transferCmd) {
        HwLogUtil.d(TAG, "onCallTransferResumeCnf.", true);
        int sessionId = transferCmd.getSessionId();
        HwCallSession callSession = callManager.getCallSessionById(sessionId);
        if (callSession == null) {
            HwLogUtil.w(TAG, "onCallTransferResumeCnf callSession is null.", true);
        } else if (RtxEngineManager.getInstance().handleRtxEngineDecision(transferCmd.getRoomRtxType()) == 0) {
            HwLogUtil.e(TAG, "onCallTransferResumeCnf, No available rtx engine.", true);
            callSession.setDisconnectCause(27);
            rejectMigrate(callSession);
        } else {
            // Bit 0 of the service mask marks share support: a mask of 3 gives 3 & 1 = 1, so true;
            // a mask of 2 gives 0, so false.
            callSession.setRemoteSupportShare((transferCmd.getSupportCallService() & 1L) == 1L);
            callSession.setPeerSupportCallService(transferCmd.getSupportCallService());
            callSession.setRoomId(transferCmd.getBcId());
            int mediaType = Constants.transToRtxMediaType(transferCmd.getMediaType());
            // Only a change to media type 0 is acted on; a confirmation mapping to any other type
            // leaves the call type alone.
            if (mediaType == 0 && callSession.getType() != mediaType) {
                StringBuilder sb = new StringBuilder();
                sb.append("onCallTransferResumeCnf transferMediaType change to ");
                sb.append(mediaType);
                HwLogUtil.d(TAG, sb.toString(), true);
                callManager.onCallTypeChanged(callSession, 0);
            }
            // While a recipient resume is blocked, the device type already taken from the blocked
            // request is kept rather than overwritten.
            if (isTransferResumeCmdBlocked != RESUME_RECIPIENT_BLOCKED) {
                TransparentParam paramsObj = GsonUtils.parseObject(transferCmd.getTransparentParam(), TransparentParam.class);
                if (paramsObj != null) {
                    callSession.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(paramsObj.getDeviceType()));
                }
            }
            if (callSession.getCallRole() == HwCallSession.CallRole.CALLER_TRANSFER_TARGET || callSession.getCallRole() == HwCallSession.CallRole.CALLEE_TRANSFER_TARGET) {
                setRoomRtxTypeAfterNotify(transferCmd.getRoomRtxType(), callSession);
                updateRemoteCallInfo(callSession, transferCmd.getTargetDeviceComId());
                HwLogUtil.d(TAG, "onCallTransferResumeCnf: transfer target leave channel..", true);
                sMediaManager.leaveRoom();
                // Only a target in state 10 with transfer state 3 advances to 5 and clears
                // new-original; other states just return after leaving the room.
                if (callSession.getState() == 10 && callSession.getTransferState() == 3) {
                    setCallTransferState(5, callSession);
                    callSession.setTransferNewOrigCommId(null);
                    return;
                }
                return;
            }
            callSession.setRoomRtxType(transferCmd.getRoomRtxType());
            setRemoteEncryptKey(transferCmd, callSession);
            callManager.joinChannelForTransfer(callSession);
        }
    }

    /**
     * Callee side of an incoming resume request. It is accepted when there is no new-original
     * comId or a transfer just started (state 10, transfer state 0). Acceptance adopts the
     * requester's device type and key, sets transfer state 5 and leaves the room. If transfer
     * state is already 5, the request is only recorded as RESUME_RECIPIENT_BLOCKED. Otherwise it
     * is forwarded to the transfer target as RESUME_CNF.
     */
    private void onCallTransferResumeForCallee(HwCallSession callSession, CallTransferCmd transferCmd) {
        String remoteComId = transferCmd.getRemoteDeviceComId();
        if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId()) || (callSession.getState() == 10 && callSession.getTransferState() == 0)) {
            TransparentParam paramsObj = GsonUtils.parseObject(transferCmd.getTransparentParam(), TransparentParam.class);
            if (paramsObj != null) {
                callSession.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(paramsObj.getDeviceType()));
            }
            // The current transfer-to is kept as orig-to only when no new-original exists, so a
            // later reject or bye can restore that leg.
            if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId()) && !TextUtils.isEmpty(callSession.getTransferToCommId())) {
                callSession.setTransferOrigToCommId(callSession.getTransferToCommId());
            }
            updateRemoteCallInfo(callSession, remoteComId);
            List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
            if (!(remoteCallInfos == null || remoteCallInfos.size() <= 0)) {
                remoteCallInfos.get(0).setPubKey(transferCmd.getCallerPubKey());
            }
            setCallTransferState(5, callSession);
            notifyMigrateMediaEvent(callSession, 1);
            HwLogUtil.d(TAG, "onCallTransferResumeForCallee: leave channel", true);
            sMediaManager.leaveRoom();
        } else if (callSession.getTransferState() == 5) {
            HwLogUtil.d(TAG, "onCallTransferResumeForCallee: is Callee, resumeCnf block ..", true);
            TransparentParam paramsObj = GsonUtils.parseObject(transferCmd.getTransparentParam(), TransparentParam.class);
            if (paramsObj != null) {
                callSession.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(paramsObj.getDeviceType()));
            }
            setTransferResumeCmdBlocked(RESUME_RECIPIENT_BLOCKED);
        } else {
            HwLogUtil.d(TAG, "onCallTransferResumeForCallee: send resumeCnf cmd to transfer target", true);
            sendResumeCnfToTransferTarget(callSession, transferCmd);
        }
    }

    /**
     * Caller counterpart of onCallTransferResumeForCallee: same acceptance test and steps, but no
     * orig-to bookkeeping and no blocked state; anything else is forwarded to the transfer target.
     */
    private void onCallTransferResumeForCaller(HwCallSession callSession, CallTransferCmd transferCmd) {
        String remoteComId = transferCmd.getRemoteDeviceComId();
        if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId()) || (callSession.getState() == 10 && callSession.getTransferState() == 0)) {
            TransparentParam paramsObj = GsonUtils.parseObject(transferCmd.getTransparentParam(), TransparentParam.class);
            if (paramsObj != null) {
                callSession.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(paramsObj.getDeviceType()));
            }
            updateRemoteCallInfo(callSession, remoteComId);
            List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
            if (!(remoteCallInfos == null || remoteCallInfos.size() <= 0)) {
                remoteCallInfos.get(0).setPubKey(transferCmd.getCallerPubKey());
            }
            setCallTransferState(5, callSession);
            notifyMigrateMediaEvent(callSession, 1);
            HwLogUtil.d(TAG, "onCallTransferResumeForCaller: leave channel", true);
            sMediaManager.leaveRoom();
            return;
        }
        HwLogUtil.d(TAG, "onCallTransferResumeForCaller: send resumeCnf cmd to transfer target", true);
        sendResumeCnfToTransferTarget(callSession, transferCmd);
    }

    /**
     * Routes a resume request after recording share support and peer services. In state 10 with
     * transfer state 3 it is parked. Transfer-target roles store the requester's keys and relay
     * the request to the transfer-from device. CALLER goes to the caller handler, and every other
     * role to the callee handler.
     */
    private void onCallTransferResumeReq(CallTransferCmd transferCmd) {
        HwLogUtil.d(TAG, "onCallTransferResumeReq.", true);
        int sessionId = transferCmd.getSessionId();
        HwCallSession callSession = callManager.getCallSessionById(sessionId);
        if (callSession == null) {
            HwLogUtil.w(TAG, "onCallTransferResumeReq callSession is null.", true);
            return;
        }
        callSession.setRemoteSupportShare((transferCmd.getSupportCallService() & 1L) == 1L);
        callSession.setPeerSupportCallService(transferCmd.getSupportCallService());
        if (callSession.getState() == 10 && callSession.getTransferState() == 3) {
            addBlockedTransferCmd(transferCmd);
        } else if (callSession.getCallRole() == HwCallSession.CallRole.CALLER_TRANSFER_TARGET || callSession.getCallRole() == HwCallSession.CallRole.CALLEE_TRANSFER_TARGET) {
            if (!TextUtils.isEmpty(transferCmd.getCallerPubKey())) {
                byte[] tsKey = null;
                // Without an encrypt key only the public key is registered, with a null transport
                // key.
                if (!TextUtils.isEmpty(transferCmd.getEncryptKey())) {
                    tsKey = UspHiCall.decryptTransKey(transferCmd.getCallerPubKey(), callSession.getLocalPrvKey(), transferCmd.getEncryptKey());
                }
                callManager.addRemoteEncryptInfo(callSession, transferCmd.getRemoteDeviceComId(), transferCmd.getCallerPubKey(), tsKey);
            }
            sendCallTransferResumeReqToOrigin(callSession, transferCmd);
        } else if (callSession.getCallRole() == HwCallSession.CallRole.CALLER) {
            onCallTransferResumeForCaller(callSession, transferCmd);
        } else {
            onCallTransferResumeForCallee(callSession, transferCmd);
        }
    }

    /**
     * Handles a transfer-to command. It is parked when a callee is in transfer state 3, or the
     * session is in state 9 with transfer state 6. Otherwise the session moves to state 10, adopts
     * the device type and leaves the channel through the variant that fits. It then points at the
     * next device and sends the transfer invite.
     */
    private void onCallTransferTo(CallTransferCmd transferCmd) {
        HwLogUtil.d(TAG, "onCallTransferTo.", true);
        int sessionId = transferCmd.getSessionId();
        HwCallSession callSession = callManager.getCallSessionById(sessionId);
        if (callSession == null) {
            HwLogUtil.w(TAG, "onCallTransferTo callSession is null.", true);
        } else if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "onCallTransferTo callSession is disconnected.", true);
        } else {
            if (callSession.getTransferState() == 3 && callSession.getCallRole() == HwCallSession.CallRole.CALLEE) {
                addBlockedTransferCmd(transferCmd);
                return;
            }
            if (callSession.getState() == 9 && callSession.getTransferState() == 6) {
                addBlockedTransferCmd(transferCmd);
                return;
            }
            callManager.setCallState(callSession, 10);
            String paramsJsonString = transferCmd.getTransparentParam();
            if (!TextUtils.isEmpty(paramsJsonString)) {
                TransparentParam paramsObj = GsonUtils.parseObject(paramsJsonString, TransparentParam.class);
                if (paramsObj != null) {
                    callSession.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(paramsObj.getDeviceType()));
                }
            }
            // Transfer state 4, or 3 with a transfer-to already set, means this session already
            // migrated, so the target is recorded as new-original; otherwise from, to and original
            // are rewritten.
            if (callSession.getTransferState() == 4 || (callSession.getTransferState() == 3 && !TextUtils.isEmpty(callSession.getTransferToCommId()))) {
                leaveChannelForTransferTo(transferCmd, callSession);
            } else {
                leaveChannelForTransferFrom(transferCmd, callSession);
            }
            // The invite goes to the new-original comId when one was set above, else to the
            // transfer-to comId.
            String newOrigComId = callSession.getTransferNewOrigCommId();
            if (TextUtils.isEmpty(newOrigComId)) {
                newOrigComId = callSession.getTransferToCommId();
            }
            updateRemoteCallInfo(callSession, newOrigComId);
            callManager.sendTransferInvite(callSession);
        }
    }

    /**
     * Handles a transfer update, only in state 9; other states are logged and ignored. The
     * command's target becomes the new-original comId, and its public key is stored when encrypt
     * type is 1. A mixed update re-points the peer, then a tunnel invite is sent to the
     * new-original.
     */
    private void onCallTransferUpdate(CallTransferCmd transferCmd) {
        HwLogUtil.d(TAG, "onCallTransferUpdate.", true);
        int sessionId = transferCmd.getSessionId();
        HwCallSession callSession = callManager.getCallSessionById(sessionId);
        if (callSession == null) {
            HwLogUtil.w(TAG, "onCallTransferUpdate callSession is null.", true);
        } else if (callSession.getState() != 9) {
            Locale locale = Locale.ROOT;
            HwLogUtil.w(TAG, String.format(locale, "onCallTransferUpdate callSession=%s", callSession), true);
        } else {
            callSession.setTransferNewOrigCommId(transferCmd.getTargetDeviceComId());
            if (transferCmd.getEncryptType() == 1) {
                callManager.addRemotePublicKey(callSession, transferCmd.getTargetDeviceComId(), transferCmd.getCallerPubKey());
            }
            updateTransferCallInfo(callSession, transferCmd);
            sendInviteAfterTransferUpdate(callSession);
        }
    }

    /**
     * Only notifies listeners that the remote side took the call back; no session fields change
     * here.
     */
    private void onRemoteCallTransferResume(CallTransferCmd transferCmd) {
        if (transferCmd == null) {
            HwLogUtil.e(TAG, "onRemoteCallTransferResume transferCmd is null.", true);
            return;
        }
        HwCallSession callSession = callManager.getCallSessionById(transferCmd.getSessionId());
        if (callSession == null) {
            HwLogUtil.w(TAG, "onRemoteCallTransferResume callSession is null.", true);
        } else {
            notifyRemoteMigrateBack(callSession);
        }
    }

    /**
     * Replays every parked transfer command toward the current transfer-to, in insertion order,
     * removing each after sending. TRANSFER_TO commands make their target the new-original, and in
     * safe mode with encrypt type 1 their key is re-encrypted for the new recipient. RESUME_REQ
     * commands go out converted to RESUME_CNF.
     */
    private void processTransferBlockCmd(HwCallSession callSession) {
        List<CallTransferCmd> blockTransferList = getBlockedTransferCmdList();
        if (!blockTransferList.isEmpty()) {
            Iterator<CallTransferCmd> iterator = blockTransferList.iterator();
            while (iterator.hasNext()) {
                CallTransferCmd cmd = iterator.next();
                // The original sender's comId is captured before being overwritten, because the
                // key must be decrypted with that sender's public key and then re-encrypted with
                // transfer-to's.
                String tarComId = cmd.getRemoteDeviceComId();
                cmd.setRemoteDeviceComId(callSession.getTransferToCommId());
                if (cmd.getTransferIndication() == CTIndication.TRANSFER_TO.getValue()) {
                    callSession.setTransferNewOrigCommId(cmd.getTargetDeviceComId());
                    if (cmd.getEncryptType() == 1 && callSession.isSafeMode()) {
                        byte[] tsKey = UspHiCall.decryptTransKey(callManager.getRemotePublicKey(callSession, tarComId), callSession.getLocalPrvKey(), cmd.getEncryptKey());
                        String encryptKey = UspHiCall.encryptTransKey(callManager.getRemotePublicKey(callSession, cmd.getRemoteDeviceComId()), callSession.getLocalPrvKey(), tsKey);
                        cmd.setEncryptType(1);
                        cmd.setEncryptKey(encryptKey);
                        callManager.addRemoteEncryptInfo(callSession, cmd.getTargetDeviceComId(), cmd.getCallerPubKey(), tsKey);
                    }
                }
                if (cmd.getTransferIndication() == CTIndication.RESUME_REQ.getValue()) {
                    cmd.setTransferIndication(CTIndication.RESUME_CNF.getValue());
                }
                HiCallManager.callTransfer(cmd);
                iterator.remove();
            }
        }
    }

    /**
     * Asks the transfer-from device to resume, with the same comId as remote and target. The
     * caller receives HiCallManager.callTransfer's result unchanged.
     */
    private int remoteResumeCall(HwCallSession callSession) {
        HwLogUtil.d(TAG, "remoteResumeCall..", true);
        CallTransferCmd callTransferCmd = new CallTransferCmd();
        callTransferCmd.setRemoteDeviceComId(callSession.getTransferFromCommId());
        callTransferCmd.setTargetDeviceComId(callSession.getTransferFromCommId());
        callTransferCmd.setTransferIndication(CTIndication.TRANSFER_RESUME.getValue());
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        TransparentParam transparentParam = new TransparentParam();
        transparentParam.setDeviceType(deviceType);
        callTransferCmd.setTransparentParam(GsonUtils.parseJsonString(transparentParam));
        callTransferCmd.setSupportCallService(callManager.getSupportCallService());
        return HiCallManager.callTransfer(callTransferCmd);
    }

    /**
     * Runs on each change to a new transfer state. Only on state 6, when the local comId is
     * transfer-from, does from revert to original and to take the new-original comId, which may be
     * null.
     */
    private void resetTransferComId(int transferState, HwCallSession callSession) {
        String localComId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        if (transferState == 6 && !TextUtils.isEmpty(localComId) && localComId.equals(callSession.getTransferFromCommId())) {
            callSession.setTransferFromCommId(callSession.getTransferOriginalCommId());
            callSession.setTransferToCommId(callSession.getTransferNewOrigCommId());
        }
    }

    /**
     * For mixed transfers the original comId becomes from and the inviter becomes to, and
     * CallManager resets the call role to match.
     */
    private void resetTransferForMixed(InviteCmd inviteCmd, HwCallSession callSession) {
        if (callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY_MIXED) {
            HwLogUtil.d(TAG, "onMigrateInviteFromOriginal reset transferComIds for mix transfer.", true);
            callSession.setTransferFromCommId(callSession.getTransferOriginalCommId());
            callSession.setTransferToCommId(inviteCmd.getRemoteDeviceComId());
            callManager.resetTransferCallRole(callSession);
        }
    }

    /**
     * The accept is not sent here: it is queued in the blocked transfer list and goes out when
     * processTransferBlockCmd runs, which also replaces its remote comId with transfer-to.
     */
    private void sendCallTransferAccept(HwCallSession callSession) {
        Locale locale = Locale.ROOT;
        HwLogUtil.i(TAG, String.format(locale, "sendCallTransferAccept. callSession=%s", callSession), true);
        CallTransferCmd callTransferCmd = new CallTransferCmd();
        callTransferCmd.setRemoteDeviceComId(callSession.getCommunicationId());
        callTransferCmd.setBcId(callSession.getRoomId());
        callTransferCmd.setTargetDeviceComId(callSession.getTransferToCommId());
        callTransferCmd.setTransferIndication(CTIndication.TRANSFER_ACCEPT.getValue());
        addBlockedTransferCmd(callTransferCmd);
    }

    /**
     * Tells the transfer-from device which device now holds the call. When a public key for that
     * device is known, the command carries encrypt type 1 and that key as the caller key.
     */
    private void sendCallTransferUpdate(HwCallSession callSession) {
        HwLogUtil.d(TAG, "sendCallTransferUpdate..", true);
        CallTransferCmd callTransferCmd = new CallTransferCmd();
        callTransferCmd.setRemoteDeviceComId(callSession.getTransferFromCommId());
        callTransferCmd.setTargetDeviceComId(callSession.getTransferNewOrigCommId());
        if (callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY_MIXED) {
            callTransferCmd.setTransferIndication(CTIndication.TRANSFER_UPDATE_COMPLETELY_MIXED.getValue());
        } else {
            callTransferCmd.setTransferIndication(CTIndication.TRANSFER_UPDATE.getValue());
        }
        String pubKey = callManager.getRemotePublicKey(callSession, callTransferCmd.getTargetDeviceComId());
        if (!TextUtils.isEmpty(pubKey)) {
            callTransferCmd.setEncryptType(1);
            callTransferCmd.setCallerPubKey(pubKey);
        }
        HiCallManager.callTransfer(callTransferCmd);
    }

    /**
     * Sends one invite per pending target, reusing a single InviteCmd whose local, remote, caller
     * and callee comIds are overwritten by setInviteCommonParam before each send; all share one
     * new trace id. reqTransferComIds must be non-null, as migrateInvite guarantees.
     */
    private void sendInvite(HwCallSession callSession) {
        String phoneNum = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        InviteCmd inviteCmd = new InviteCmd();
        inviteCmd.setSessionId(callSession.getSessionId());
        inviteCmd.setLocalAccountId(phoneNum);
        inviteCmd.setCallerPhoneNumber(callSession.getCallerPhoneNumber());
        inviteCmd.setCalleePhoneNumber(getRemotePhoneNumber(callSession));
        if (callSession.getDeviceType() != null) {
            inviteCmd.setDeviceType(callSession.getDeviceType().value());
        }
        setInviteServiceType(callSession, inviteCmd);
        // The new trace id is stored on the session too, so later messages for this migration can
        // carry the same id.
        long traceId = HwCaasUtil.nextTraceIdHigh();
        inviteCmd.setTraceId(traceId);
        callSession.setTraceId(traceId);
        inviteCmd.setTransferFromComId(callSession.getTransferFromCommId());
        inviteCmd.setOriginalCallerDeviceComId(callSession.getTransferOriginalCommId());
        inviteCmd.setCallerPubKey(callSession.getLocalPubKey());
        if (callSession.isSafeMode()) {
            inviteCmd.setEncryptType(1);
        }
        inviteCmd.setSupportCallService(callSession.getPeerSupportCallService());
        inviteCmd.setLocalCapabilityProfile(callSession.getType() == 1 ? BaseCmd.ProfileType.VIDEO.getValue() : BaseCmd.ProfileType.AUDIO.getValue());
        inviteCmd.setRequireCapabilityProfile(callSession.getType() == 1 ? BaseCmd.ProfileType.VIDEO.getValue() : BaseCmd.ProfileType.AUDIO.getValue());
        inviteCmd.setDisplayType(callSession.getRemoteDisplayType());
        for (String remoteComId : callSession.getReqTransferComIds()) {
            setInviteCommonParam(inviteCmd, callSession, callSession.getTransferFromCommId(), remoteComId);
            HiCallManager.invite(callSession, inviteCmd);
        }
    }

    /**
     * Opens a tunnel to the device named by the latest transfer update: the invite goes from
     * transfer-from to new-original with service type CALL_TRANSFER_CREATE_TUNNEL and a fresh
     * trace id.
     */
    private void sendInviteAfterTransferUpdate(HwCallSession callSession) {
        String phoneNum = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        InviteCmd inviteCmd = new InviteCmd();
        inviteCmd.setSessionId(callSession.getSessionId());
        inviteCmd.setLocalAccountId(phoneNum);
        inviteCmd.setCallerPhoneNumber(callSession.getCallerPhoneNumber());
        setInviteCommonParam(inviteCmd, callSession, callSession.getTransferFromCommId(), callSession.getTransferNewOrigCommId());
        inviteCmd.setServiceType(ServiceType.CALL_TRANSFER_CREATE_TUNNEL.getValue());
        long traceId = HwCaasUtil.nextTraceIdHigh();
        inviteCmd.setTraceId(traceId);
        callSession.setTraceId(traceId);
        HiCallManager.invite(callSession, inviteCmd);
    }

    /**
     * Mute commands always go to the transfer-to device; the result is callTransfer's return code.
     */
    private int sendMuteCallTransferCmd(HwCallSession callSession, boolean isMute) {
        CallTransferCmd callTransferCmd = new CallTransferCmd();
        callTransferCmd.setRemoteDeviceComId(callSession.getTransferToCommId());
        if (isMute) {
            callTransferCmd.setTransferIndication(CTIndication.MUTE_ON_CMD.getValue());
        } else {
            callTransferCmd.setTransferIndication(CTIndication.MUTE_OFF_CMD.getValue());
        }
        return HiCallManager.callTransfer(callTransferCmd);
    }

    private int sendMuteCallTransferStatus(String remoteComId, boolean isMute) {
        CallTransferCmd callTransferCmd = new CallTransferCmd();
        callTransferCmd.setRemoteDeviceComId(remoteComId);
        if (isMute) {
            callTransferCmd.setTransferIndication(CTIndication.MUTE_ON_STATUS.getValue());
        } else {
            callTransferCmd.setTransferIndication(CTIndication.MUTE_OFF_STATUS.getValue());
        }
        return HiCallManager.callTransfer(callTransferCmd);
    }

    /**
     * Sends a mute-on status to transfer-to only for complete and complete-mixed transfers, and
     * only while the local media is muted; normal transfers and unmuted calls send nothing.
     */
    private void sendTransferMuteStatus(HwCallSession callSession) {
        if (!(callSession.getTransferType() != CallTransferType.TRANSFER_COMPLETELY && callSession.getTransferType() != CallTransferType.TRANSFER_COMPLETELY_MIXED) && sMediaManager.isMuted()) {
            sendMuteCallTransferStatus(callSession.getTransferToCommId(), true);
        }
    }

    /**
     * Sets the local and remote comIds. For CALLER the caller and callee comIds are both the local
     * comId; for CALLEE both are the remote comId. Any other role leaves them unchanged, and the
     * bearer channel is always RTN.
     */
    private void setInviteCommonParam(InviteCmd inviteCmd, HwCallSession callSession, String localComId, String remoteComId) {
        inviteCmd.setLocalDeviceComId(localComId);
        inviteCmd.setRemoteDeviceComId(remoteComId);
        if (callSession.getCallRole() == HwCallSession.CallRole.CALLER) {
            inviteCmd.setCallerDeviceComId(localComId);
            inviteCmd.setCalleeDeviceComId(localComId);
        }
        if (callSession.getCallRole() == HwCallSession.CallRole.CALLEE) {
            inviteCmd.setCallerDeviceComId(remoteComId);
            inviteCmd.setCalleeDeviceComId(remoteComId);
        }
        int type = callSession.getType();
        inviteCmd.setLocalCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue() : BaseCmd.ProfileType.AUDIO.getValue());
        inviteCmd.setRequireCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue() : BaseCmd.ProfileType.AUDIO.getValue());
        inviteCmd.setBcType(BearerChannelType.RTN.getValue());
    }

    /**
     * Maps the session's transfer type to the invite service type; any other type is logged and
     * the service type is left unset.
     */
    private void setInviteServiceType(HwCallSession callSession, InviteCmd inviteCmd) {
        if (callSession.getTransferType() == CallTransferType.TRANSFER_NORMAL) {
            inviteCmd.setServiceType(ServiceType.CALL_TRANSFER_REQ.getValue());
        } else if (callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY) {
            inviteCmd.setServiceType(ServiceType.CALL_TRANSFER_COMPLETELY_REQ.getValue());
        } else if (callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY_MIXED) {
            inviteCmd.setServiceType(ServiceType.CALL_TRANSFER_COMPLETELY_MIXED_REQ.getValue());
        } else {
            HwLogUtil.e(TAG, "sendInvite transferType invalid.", true);
        }
    }

    /**
     * Installs the sender's keys after a resume confirmation. A transport key is decrypted only
     * when none is stored for that sender and the command carries one. The public key is then
     * refreshed, and the E2E key is pushed to RTC only in safe mode.
     */
    private void setRemoteEncryptKey(CallTransferCmd transferCmd, HwCallSession callSession) {
        String remoteComId = transferCmd.getRemoteDeviceComId();
        if (TextUtils.isEmpty(remoteComId)) {
            HwLogUtil.e(TAG, "setRemoteEncryptKey remoteComId is null.", true);
            return;
        }
        byte[] remoteEncKey = callManager.getRemoteEncryptKey(callSession, remoteComId);
        if ((remoteEncKey == null || remoteEncKey.length <= 0) && !TextUtils.isEmpty(transferCmd.getEncryptKey())) {
            String pubKey = callManager.getRemotePublicKey(callSession, remoteComId);
            callManager.addRemoteEncryptKey(callSession, remoteComId, UspHiCall.decryptTransKey(pubKey, callSession.getLocalPrvKey(), transferCmd.getEncryptKey()));
        }
        updateRemotePubKey(transferCmd, callSession, remoteComId);
        if (callSession.isSafeMode()) {
            callManager.setCurrentE2eKeyToRtc(callSession, remoteComId);
        }
    }

    /**
     * Listeners receive media event 1 before the new rtx type is stored, so they still see the
     * previous value on the session.
     */
    private void setRoomRtxTypeAfterNotify(int roomRtxType, HwCallSession callSession) {
        notifyMigrateMediaEvent(callSession, 1);
        callSession.setRoomRtxType(roomRtxType);
    }

    /**
     * Fills a transfer command from a parked answer: channel, target, rtx type, indication and
     * device type. Outside safe mode it returns before any key work and leaves the caller public
     * key unset. In safe mode the answer's key is decrypted, stored under the answerer, and
     * re-encrypted for remoteComId's public key when one results.
     */
    private void setTransferCommonParam(CallTransferCmd transferCmd, AnswerCmd answerCmd, HwCallSession callSession, String remoteComId) {
        transferCmd.setBcId(answerCmd.getBcId());
        transferCmd.setBcType(answerCmd.getBcType());
        transferCmd.setTargetDeviceComId(callSession.getTransferToCommId());
        transferCmd.setRoomRtxType(answerCmd.getRoomRtxType());
        setTransferIndication(transferCmd, callSession);
        TransparentParam transparentParam = new TransparentParam();
        transparentParam.setDeviceType(getTransferToDeviceType());
        transferCmd.setTransparentParam(GsonUtils.parseJsonString(transparentParam));
        if (!callSession.isSafeMode()) {
            return;
        }
        if (answerCmd.getEncryptType() == 1 && !TextUtils.isEmpty(answerCmd.getEncryptKey())) {
            byte[] keyWithPlain = UspHiCall.decryptTransKey(answerCmd.getCallerPubKey(), callSession.getLocalPrvKey(), answerCmd.getEncryptKey());
            callManager.addRemoteEncryptInfo(callSession, answerCmd.getRemoteDeviceComId(), answerCmd.getCallerPubKey(), keyWithPlain);
            String tarPubKey = callManager.getRemotePublicKey(callSession, remoteComId);
            String encryptKey = UspHiCall.encryptTransKey(tarPubKey, callSession.getLocalPrvKey(), keyWithPlain);
            if (!TextUtils.isEmpty(encryptKey)) {
                transferCmd.setEncryptType(1);
                transferCmd.setEncryptKey(encryptKey);
            }
        }
        transferCmd.setCallerPubKey(answerCmd.getCallerPubKey());
    }

    /**
     * Maps transfer type to indication: normal to TRANSFER_TO, complete to TRANSFER_TO_COMPLETELY,
     * mixed to TRANSFER_TO_COMPLETELY_MIXED; any other type leaves the indication unset.
     */
    private void setTransferIndication(CallTransferCmd transferCmd, HwCallSession callSession) {
        if (callSession.getTransferType() == CallTransferType.TRANSFER_NORMAL) {
            transferCmd.setTransferIndication(CTIndication.TRANSFER_TO.getValue());
        } else if (callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY) {
            transferCmd.setTransferIndication(CTIndication.TRANSFER_TO_COMPLETELY.getValue());
        } else if (callSession.getTransferType() == CallTransferType.TRANSFER_COMPLETELY_MIXED) {
            transferCmd.setTransferIndication(CTIndication.TRANSFER_TO_COMPLETELY_MIXED.getValue());
        } else {
            HwLogUtil.e(TAG, "setTransferIndication transferType is invalid.", true);
        }
    }

    /**
     * Inverse of setInviteServiceType for incoming invites; unrecognised service types leave the
     * transfer type unchanged.
     */
    private void setTransferTypeFromInvite(InviteCmd inviteCmd, HwCallSession callSession) {
        ServiceType serviceType = ServiceType.getServiceTypeEnum(inviteCmd.getServiceType());
        if (serviceType == ServiceType.CALL_TRANSFER_COMPLETELY_REQ) {
            callSession.setTransferType(CallTransferType.TRANSFER_COMPLETELY);
        } else if (serviceType == ServiceType.CALL_TRANSFER_REQ) {
            callSession.setTransferType(CallTransferType.TRANSFER_NORMAL);
        } else if (serviceType == ServiceType.CALL_TRANSFER_COMPLETELY_MIXED_REQ) {
            callSession.setTransferType(CallTransferType.TRANSFER_COMPLETELY_MIXED);
        } else {
            HwLogUtil.d(TAG, "initTrg2SrcSession ignore serviceType " + serviceType, true);
        }
    }

    /**
     * Inverse of setTransferIndication; any other indication leaves the transfer type unchanged.
     */
    private void setTransferTypeFromTransfer(CallTransferCmd transferCmd, HwCallSession callSession) {
        if (transferCmd.getTransferIndication() == CTIndication.TRANSFER_TO.getValue()) {
            callSession.setTransferType(CallTransferType.TRANSFER_NORMAL);
        } else if (transferCmd.getTransferIndication() == CTIndication.TRANSFER_TO_COMPLETELY.getValue()) {
            callSession.setTransferType(CallTransferType.TRANSFER_COMPLETELY);
        } else if (transferCmd.getTransferIndication() == CTIndication.TRANSFER_TO_COMPLETELY_MIXED.getValue()) {
            callSession.setTransferType(CallTransferType.TRANSFER_COMPLETELY_MIXED);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("leaveChannelForTransferFrom ignore transferIndication ");
            sb.append(transferCmd.getTransferIndication());
            HwLogUtil.i(TAG, sb.toString(), true);
        }
    }

    /**
     * Makes remoteComId the current peer: the session's communication id, plus the comId and
     * device type of the first remote info. A null session or empty comId changes nothing.
     */
    private void updateRemoteCallInfo(HwCallSession callSession, String remoteComId) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "updateRemoteCallInfo, callSession=%s", callSession), true);
        if (callSession == null || TextUtils.isEmpty(remoteComId)) {
            HwLogUtil.i(TAG, "updateRemoteCallInfo: callSession is null or remoteComId is empty, return", true);
            return;
        }
        callSession.setCommunicationId(remoteComId);
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos != null && remoteCallInfos.size() > 0) {
            remoteCallInfos.get(0).setDeviceComId(remoteComId);
            remoteCallInfos.get(0).setDeviceType(callSession.getDeviceType());
        }
    }

    /**
     * Runs only when the command carries a caller public key: the sender becomes the current peer
     * and its key is stored on the first remote info and in CallManager.
     */
    private void updateRemotePubKey(CallTransferCmd transferCmd, HwCallSession callSession, String remoteComId) {
        if (!TextUtils.isEmpty(transferCmd.getCallerPubKey())) {
            updateRemoteCallInfo(callSession, remoteComId);
            List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
            if (remoteCallInfos != null && remoteCallInfos.size() > 0) {
                HwLogUtil.d(TAG, "onCallTransferResumeCnf: set remote pubKey.", true);
                remoteCallInfos.get(0).setPubKey(transferCmd.getCallerPubKey());
            }
            callManager.addRemotePublicKey(callSession, remoteComId, transferCmd.getCallerPubKey());
        }
    }

    /**
     * Finishes a resume on the initiating side and sets transfer state -1. With no new-original
     * comId the call returns to state 5 with the comIds cleared. Otherwise the comIds rotate.
     * Example: original O, from F, new-original N gives peer N, from O, original F, to N, and
     * new-original null.
     */
    private void updateResumeCallInitiatorInfo(HwCallSession callSession) {
        if (callSession == null) {
            HwLogUtil.i(TAG, "updateResumeCallInitiatorInfo: callSession is null, return", true);
            return;
        }
        HwLogUtil.i(TAG, "updateResumeCallInitiatorInfo..", true);
        if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId())) {
            callManager.setCallState(callSession, 5);
            callSession.setTransferOriginalCommId(null);
            callSession.setTransferFromCommId(null);
            callSession.setTransferToCommId(null);
        } else {
            updateRemoteCallInfo(callSession, callSession.getTransferNewOrigCommId());
            String transferOrigComId = callSession.getTransferOriginalCommId();
            String transferFromComId = callSession.getTransferFromCommId();
            String transferToComId = callSession.getTransferNewOrigCommId();
            callSession.setTransferFromCommId(transferOrigComId);
            callSession.setTransferOriginalCommId(transferFromComId);
            callSession.setTransferToCommId(transferToComId);
            callSession.setTransferNewOrigCommId(null);
        }
        setCallTransferState(-1, callSession);
    }

    /**
     * Finishes a resume on the receiving side; which of four branches runs depends on
     * new-original, orig-to, state and transfer state.
     */
    private void updateResumeCallRecipientInfo(HwCallSession callSession) {
        if (callSession == null) {
            HwLogUtil.i(TAG, "updateResumeCallReceiverInfo: callSession is null, return", true);
            return;
        }
        HwLogUtil.i(TAG, "updateResumeCallRecipientInfo..", true);
        // With neither a new-original nor an orig-to, nothing is pending, so the call returns to
        // state 5 and transfer state 0 with all comIds cleared.
        if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId()) && TextUtils.isEmpty(callSession.getTransferOrigToCommId())) {
            callManager.setCallState(callSession, 5);
            setCallTransferState(0, callSession);
            callSession.setTransferOriginalCommId(null);
            callSession.setTransferFromCommId(null);
            callSession.setTransferToCommId(null);
        } else if (callSession.getState() == 10 && callSession.getTransferState() == 5) {
            setCallTransferState(0, callSession);
            // New-original is cleared only when no answers are parked, since replaying them reads
            // it.
            if (getBlockedAnswerCmdList().size() == 0) {
                callSession.setTransferNewOrigCommId(null);
            }
            handleResumingBlockedAnswerCmd(callSession);
        } else if ((callSession.getState() == 9 || callSession.getState() == 5) && callSession.getTransferState() == 5) {
            String transferOrigComId;
            // In state 5 a set new-original means a migration is pending, so the session goes back
            // to state 10, transfer state 0.
            if (!TextUtils.isEmpty(callSession.getTransferNewOrigCommId()) && callSession.getState() == 5) {
                callSession.setState(10);
                setCallTransferState(0, callSession);
            }
            transferOrigComId = callSession.getTransferOrigToCommId();
            // A stored orig-to swaps from and original, makes orig-to the transfer-to again, and
            // resets to state 10, transfer state 0.
            if (!TextUtils.isEmpty(transferOrigComId)) {
                String transferFromComId = callSession.getTransferFromCommId();
                callSession.setTransferFromCommId(callSession.getTransferOriginalCommId());
                callSession.setTransferOriginalCommId(transferFromComId);
                callSession.setTransferToCommId(transferOrigComId);
                callSession.setTransferOrigToCommId(null);
                callSession.setState(10);
                setCallTransferState(0, callSession);
            }
            // With answers parked, new-original is kept and transfer state 3 is set before they
            // are replayed.
            if (getBlockedAnswerCmdList().size() == 0) {
                callSession.setTransferNewOrigCommId(null);
            } else {
                setCallTransferState(3, callSession);
            }
            handleResumingBlockedAnswerCmd(callSession);
        } else {
            callSession.setTransferNewOrigCommId(null);
        }
    }

    /**
     * Only the mixed update re-points the session: the old peer's encryption info is dropped and
     * the target becomes both peer and original comId.
     */
    private void updateTransferCallInfo(HwCallSession callSession, CallTransferCmd transferCmd) {
        if (transferCmd.getTransferIndication() == CTIndication.TRANSFER_UPDATE_COMPLETELY_MIXED.getValue()) {
            HwLogUtil.w(TAG, "updateTransferCallInfo when mixed transfer.", true);
            callManager.removeRemoteEncryptInfo(callSession, callSession.getCommunicationId());
            updateRemoteCallInfo(callSession, transferCmd.getTargetDeviceComId());
            callSession.setTransferOriginalCommId(transferCmd.getTargetDeviceComId());
        }
    }

    /**
     * Accepts an incoming migration by creating a room whose channel name comes from the local
     * comId and the communication id. Null sessions and state 7 are ignored; with no usable rtx
     * engine, cause 27 is set and the migration is rejected.
     */
    public void acceptMigrate(HwCallSession hwCallSession) {
        Locale locale = Locale.ROOT;
        HwLogUtil.i(TAG, String.format(locale, "acceptMigrate, callSession=%s", hwCallSession), true);
        startMigrateTime = System.currentTimeMillis();
        if (hwCallSession == null) {
            return;
        }
        if (hwCallSession.getState() == 7) {
            HwLogUtil.w(TAG, "acceptMigrate callSession is disconnected.", true);
            return;
        }
        if (RtxEngineManager.getInstance().handleRtxEngineDecision(hwCallSession.getRoomRtxType()) == 0) {
            HwLogUtil.e(TAG, "acceptMigrate, No available rtx engine.", true);
            hwCallSession.setDisconnectCause(27);
            rejectMigrate(hwCallSession);
            return;
        }
        String channelName = ChannelUtil.generateChannelName(UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0), hwCallSession.getCommunicationId());
        callManager.createRoom(channelName, hwCallSession.getType(), hwCallSession);
    }

    /**
     * No duplicate check is made, so the same answer added twice is replayed twice.
     */
    public void addBlockedAnswerCmd(AnswerCmd answerCmd) {
        StringBuilder sb = new StringBuilder();
        sb.append("addBlockedAnswerCmd answerCmd=");
        sb.append(answerCmd);
        HwLogUtil.d(TAG, sb.toString(), true);
        mBlockedAnswerCmdList.add(answerCmd);
    }

    public void addBlockedTransferCmd(CallTransferCmd transferCmd) {
        StringBuilder sb = new StringBuilder();
        sb.append("addBlockedTransferCmd transferCmd=");
        sb.append(transferCmd);
        HwLogUtil.d(TAG, sb.toString(), true);
        mBlockedTransferCmdList.add(transferCmd);
    }

    /**
     * The id is masked in the log but stored unmasked for the later comparison with the
     * communication id.
     */
    public void addBlockedUserJoined(String userId) {
        StringBuilder sb = new StringBuilder();
        sb.append("addBlockedUserJoined userId=");
        sb.append(MoreStrings.maskPhoneNumber(userId));
        HwLogUtil.d(TAG, sb.toString(), true);
        mBlockedUserJoinedList.add(userId);
    }

    /**
     * Null listeners are ignored.
     */
    public void addCallMigrateEventListener(ICallMigrateEventListener listener) {
        if (listener == null) {
            return;
        }
        Locale locale = Locale.ROOT;
        HwLogUtil.d(TAG, String.format(locale, "addCallMigrateEventListener.. listener = %s", listener), true);
        if (!mCallMigrateEventListeners.contains(listener)) {
            mCallMigrateEventListeners.add(listener);
        }
    }

    /**
     * Cancels a migration in progress unless it is in transfer state 3 with no orig-to. It cancels
     * pending targets, and in state 10 restores the pre-transfer comIds and state. Transfer state
     * 0 then becomes 6 and state 5 becomes 4; other transfer states stay.
     */
    public void cancelCall(HwCallSession callSession) {
        StringBuilder sb = new StringBuilder();
        sb.append("cancelCall. callSession=");
        sb.append(callSession);
        HwLogUtil.d(TAG, sb.toString(), true);
        if (callSession == null) {
            return;
        }
        if (callSession.getTransferState() != 3 || !TextUtils.isEmpty(callSession.getTransferOrigToCommId())) {
            sendTransferCancel(callSession);
            if (callSession.getState() == 10) {
                if (callSession.getTransferState() == 0) {
                    resumeStateBeforeTransferring(callSession);
                    setCallTransferState(6, callSession);
                } else if (callSession.getTransferState() == 5) {
                    resumeStateBeforeTransferring(callSession);
                    setCallTransferState(4, callSession);
                }
            }
        }
    }

    /**
     * Drops all parked commands and the resume block; listeners, mTransferToDeviceType and
     * startMigrateTime keep their values.
     */
    public void clear() {
        mBlockedAnswerCmdList.clear();
        mBlockedTransferCmdList.clear();
        mBlockedUserJoinedList.clear();
        isTransferResumeCmdBlocked = RESUME_UNBLOCKED;
    }

    /**
     * Returns the live list, not a copy; callers remove entries from it while iterating.
     */
    public List<AnswerCmd> getBlockedAnswerCmdList() {
        return mBlockedAnswerCmdList;
    }

    public List<CallTransferCmd> getBlockedTransferCmdList() {
        return mBlockedTransferCmdList;
    }

    public long getStartMigrateTime() {
        return startMigrateTime;
    }

    public int getTransferToDeviceType() {
        return mTransferToDeviceType;
    }

    /**
     * Handles an answer during migration and returns true when it consumed it. State 9 in transfer
     * state 4, or 5 with no orig-to, ignores the answer. An empty target or the "support_tansfer"
     * marker means a migration target answered, and without a bcId it falls through to false. A
     * named target goes to handleCallerAnswerForIncomingTransfer unless state 10 is in transfer
     * state 3, which is ignored.
     */
    public boolean handleAnswerForTransfer(AnswerCmd answerCmd, HwCallSession callSession) {
        if (callSession.getState() == 9 && (callSession.getTransferState() == 4 || (callSession.getTransferState() == 5 && TextUtils.isEmpty(callSession.getTransferOrigToCommId())))) {
            return true;
        }
        handleAnswerForMultiTransfer(answerCmd, callSession);
        if (TextUtils.isEmpty(answerCmd.getTargetDeviceComId()) || "support_tansfer".equals(answerCmd.getTargetDeviceComId())) {
            if (!TextUtils.isEmpty(answerCmd.getBcId())) {
                // Proceeds when (state 9 or transfer state not 3) and transfer state not 5.
                // Example: state 10, transfer 0 gives (false || true) && true, so it proceeds;
                // state 10, transfer 3 or any transfer 5 parks the answer.
                if ((callSession.getState() == 9 || callSession.getTransferState() != 3) && callSession.getTransferState() != 5) {
                    if (callSession.getState() == 9) {
                        // Already migrated in (state 9): from takes the old original, the answerer
                        // becomes to, original takes the old from, and new-original takes the old
                        // to.
                        String tmpComId = callSession.getTransferOriginalCommId();
                        String transferFromComId = callSession.getTransferFromCommId();
                        String tmpNewOrigTo = callSession.getTransferToCommId();
                        callSession.setTransferFromCommId(tmpComId);
                        callSession.setTransferToCommId(answerCmd.getRemoteDeviceComId());
                        callSession.setTransferOriginalCommId(transferFromComId);
                        callSession.setTransferNewOrigCommId(tmpNewOrigTo);
                        callSession.setTransferOrigToCommId(null);
                    }
                    // In a room, in transfer state 4 or in state 9, the peer is told with a
                    // transfer command; otherwise the call was never set up locally, so an answer
                    // is forwarded instead.
                    if (callSession.isInRoom() || callSession.getTransferState() == 4 || callSession.getState() == 9) {
                        callSession.setState(10);
                        HiCallManager.callTransfer(assembleCallTransferCmd(answerCmd, callSession));
                        setCallTransferState(3, callSession);
                        sendTransferMuteStatus(callSession);
                    } else {
                        handleCalleeAnswerForIncomingTransfer(answerCmd, callSession);
                    }
                    return true;
                }
                addBlockedAnswerCmd(answerCmd);
                return true;
            }
        } else if (callSession.getState() != 10 || callSession.getTransferState() != 3) {
            handleCallerAnswerForIncomingTransfer(answerCmd, callSession);
            return true;
        } else {
            return true;
        }
        // Reached only for a target answer without a bcId.
        return false;
    }

    /**
     * Replays parked answers that have a bcId, sending each as a transfer command and setting
     * transfer state 3. With isBothCallTransfer, the comIds rotate for each answer: new-original
     * takes to, the answerer becomes to, and from and original swap. The command goes to
     * new-original when set, else transfer-to.
     */
    public void handleBlockedAnswerCmd(HwCallSession callSession, boolean isBothCallTransfer) {
        StringBuilder sb = new StringBuilder();
        sb.append("handleBlockedAnswerCmd, isBothCallTransfer ");
        sb.append(isBothCallTransfer);
        HwLogUtil.i(TAG, sb.toString(), true);
        Iterator<AnswerCmd> iterator = getBlockedAnswerCmdList().iterator();
        while (iterator.hasNext()) {
            AnswerCmd answerCmd = iterator.next();
            if (TextUtils.isEmpty(answerCmd.getBcId())) {
                continue;
            }
            if (isBothCallTransfer) {
                callSession.setTransferNewOrigCommId(callSession.getTransferToCommId());
                callSession.setTransferToCommId(answerCmd.getRemoteDeviceComId());
                String tmpComId = callSession.getTransferFromCommId();
                callSession.setTransferFromCommId(callSession.getTransferOriginalCommId());
                callSession.setTransferOriginalCommId(tmpComId);
                callSession.setTransferOrigToCommId(null);
            }
            CallTransferCmd callTransferCmd = new CallTransferCmd();
            String remoteComId = callSession.getTransferNewOrigCommId();
            if (TextUtils.isEmpty(remoteComId)) {
                callTransferCmd.setRemoteDeviceComId(callSession.getTransferToCommId());
            } else {
                callTransferCmd.setRemoteDeviceComId(callSession.getTransferNewOrigCommId());
            }
            setTransferCommonParam(callTransferCmd, answerCmd, callSession, callTransferCmd.getRemoteDeviceComId());
            HiCallManager.callTransfer(callTransferCmd);
            setCallTransferState(3, callSession);
            iterator.remove();
        }
    }

    /**
     * Routes a bye under the mutex, first match wins: reason 999, reason 998, sender is
     * transfer-from, sender is a transfer target, sender is original, sender is new-original.
     * Returns false when none match so the caller can handle it as a normal bye.
     */
    public boolean handleOnByeForTransfer(ByeCmd byeCmd, String remoteComId, HwCallSession callSession) {
        synchronized (mutex) {
            int reasonCode = byeCmd.getReasonCode();
            if (reasonCode == 999) {
                callManager.removeRemoteEncryptInfo(callSession, remoteComId);
                handleOnByeForResumeCall(remoteComId, callSession);
                return true;
            } else if (reasonCode == 998) {
                callManager.removeRemoteEncryptInfo(callSession, remoteComId);
                handleOnByeForResumeCnf(callSession);
                return true;
            } else if (remoteComId.equals(callSession.getTransferFromCommId())) {
                callSession.setTransferFromCommId(null);
                callManager.removeRemoteEncryptInfo(callSession, remoteComId);
                handleOnByeForEachDevice(byeCmd, remoteComId, callSession);
                return true;
            } else if (handleOnByeForTransferTo(byeCmd, remoteComId, callSession)) {
                return true;
            } else {
                // A bye from the original comId with reason 18 or 20 is handled as non-responding;
                // any other reason clears original and ends the call.
                if (remoteComId.equals(callSession.getTransferOriginalCommId())) {
                    if (!handleOnByeForNoResponding(byeCmd, remoteComId, callSession)) {
                        callSession.setTransferOriginalCommId(null);
                        callManager.removeRemoteEncryptInfo(callSession, remoteComId);
                        handleOnByeForEachDevice(byeCmd, remoteComId, callSession);
                        return true;
                    }
                    return true;
                } else if (remoteComId.equals(callSession.getTransferNewOrigCommId())) {
                    callSession.setTransferNewOrigCommId(null);
                    callManager.removeRemoteEncryptInfo(callSession, remoteComId);
                    handleOnByeForEachDevice(byeCmd, remoteComId, callSession);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Two independent parts that can both run. In state 10 outside transfer state 5 it rejoins
     * toward new-original, or transfer-to when none is set, copying that device's public key into
     * the first remote info. Transfer-target roles first send a transfer update. In state 9 or
     * transfer state 5 it runs the resume leave handling.
     */
    public void handleOnLeaveForTransfer(String localComId, HwCallSession callSession) {
        StringBuilder sb = new StringBuilder();
        sb.append("handleOnLeaveForTransfer callSession=");
        sb.append(callSession);
        HwLogUtil.d(TAG, sb.toString(), true);
        if (callSession.getState() == 10 && callSession.getTransferState() != 5) {
            String remoteDeviceComId = callSession.getTransferNewOrigCommId();
            if (TextUtils.isEmpty(remoteDeviceComId)) {
                remoteDeviceComId = callSession.getTransferToCommId();
            } else if (callSession.getCallRole() == HwCallSession.CallRole.CALLER_TRANSFER_TARGET || callSession.getCallRole() == HwCallSession.CallRole.CALLEE_TRANSFER_TARGET) {
                sendCallTransferUpdate(callSession);
            }
            if (RtxEngineManager.getInstance().handleRtxEngineDecision(callSession.getRoomRtxType()) == 0) {
                HwLogUtil.e(TAG, "handleOnLeaveForTransfer, No available rtx engine.", true);
                callSession.setDisconnectCause(27);
                rejectMigrate(callSession);
                return;
            }
            List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
            if (!(remoteCallInfoList == null || remoteCallInfoList.size() <= 0)) {
                String pubKey = null;
                // Looks up the stored public key for the rejoin target; if none matches, the first
                // remote info's key is set to null.
                Iterator<RemoteEncryptInfo> it = callSession.getRemoteEncryptInfos().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    RemoteEncryptInfo remoteEncryptInfo = it.next();
                    if (remoteDeviceComId.equals(remoteEncryptInfo.getDeviceComId())) {
                        pubKey = remoteEncryptInfo.getPubKey();
                        break;
                    }
                }
                remoteCallInfoList.get(0).setPubKey(pubKey);
            }
            callSession.setDisplaySurface(null);
            callSession.setInRoom(false);
            if (callSession.isSafeMode()) {
                callManager.setCurrentE2eKeyToRtc(callSession);
            }
            // Display surface, in-room flag and E2E key are reset before joining, so the join
            // starts from a clean room state.
            callManager.joinChannelForTransfer(callSession);
        }
        if (callSession.getState() == 9 || callSession.getTransferState() == 5) {
            handleOnLeaveChannelForResumeCall(callSession, localComId);
        }
    }

    /**
     * Handles a target's reject. It records the cause, remembers the transfer state, and runs the
     * multi-target handling, which may set state 6. A set orig-to means only that leg failed, so
     * the prior transfer state returns and orig-to clears. A set new-original reverts the session:
     * state 10 becomes 9, to takes new-original, and from and original swap.
     */
    public void handleOnRejectForTransfer(HwCallSession callSession, String remoteComId, int reasonCode) {
        callSession.setTransferDisconnectCause(HiCallUtil.sublayerReasonToDisconnectCause(reasonCode));
        int tmpTransferState = callSession.getTransferState();
        handleOnRejectMultiTransfer(callSession, remoteComId, reasonCode);
        if (!TextUtils.isEmpty(callSession.getTransferOrigToCommId())) {
            setCallTransferState(tmpTransferState, callSession);
            callSession.setTransferOrigToCommId(null);
        }
        String transferNewToComId = callSession.getTransferNewOrigCommId();
        if (!TextUtils.isEmpty(transferNewToComId)) {
            if (callSession.getState() == 10) {
                callSession.setState(9);
            }
            setCallTransferState(tmpTransferState, callSession);
            callSession.setTransferToCommId(transferNewToComId);
            String transferFromComId = callSession.getTransferFromCommId();
            callSession.setTransferFromCommId(callSession.getTransferOriginalCommId());
            callSession.setTransferOriginalCommId(transferFromComId);
            callSession.setTransferNewOrigCommId(null);
        }
    }

    /**
     * Runs when the resumed peer joins. Outside transfer state 6 it sends bye 998 to new-original,
     * or transfer-to when none is set, drops that key, and finishes as recipient. In transfer
     * state 6 it finishes as initiator and replays only the parked TRANSFER_TO commands through
     * onCallTransferTo; other parked kinds stay.
     */
    public void handleOnUserJoinedForResumeCall(HwCallSession callSession) {
        if (callSession.getTransferState() != 6) {
            String remoteComId = callSession.getTransferNewOrigCommId();
            if (TextUtils.isEmpty(remoteComId)) {
                remoteComId = callSession.getTransferToCommId();
            }
            ByeCmd byeCmd = new ByeCmd();
            byeCmd.setRemoteDeviceComId(remoteComId);
            byeCmd.setReasonCode(998);
            byeCmd.setReleasingParty(callSession.getCallRole().getValue());
            HiCallManager.bye(byeCmd);
            callManager.removeRemoteEncryptInfo(callSession, remoteComId);
            updateResumeCallRecipientInfo(callSession);
            return;
        }
        updateResumeCallInitiatorInfo(callSession);
        List<CallTransferCmd> blockTransferList = getBlockedTransferCmdList();
        if (blockTransferList != null && !blockTransferList.isEmpty()) {
            Iterator<CallTransferCmd> iterator = blockTransferList.iterator();
            while (iterator.hasNext()) {
                CallTransferCmd cmd = iterator.next();
                if (cmd.getTransferIndication() == CTIndication.TRANSFER_TO.getValue()) {
                    onCallTransferTo(cmd);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Hands the call on from this device to the command's target. The comIds are rewritten only
     * when no new-original exists: the old to becomes orig-to, the local comId becomes original,
     * the sender becomes from and the target becomes to. Room, rtx token (purpose 4), transfer
     * state 3, services, rtx type and transfer type are always set before leaving the room.
     */
    public void leaveChannelForTransferFrom(CallTransferCmd transferCmd, HwCallSession callSession) {
        HwLogUtil.d(TAG, "leaveChannelForTransferFrom.", true);
        String localComId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        String oriTo = callSession.getTransferToCommId();
        if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId())) {
            if (!TextUtils.isEmpty(oriTo)) {
                callSession.setTransferOrigToCommId(oriTo);
            }
            callSession.setTransferOriginalCommId(localComId);
            callSession.setTransferFromCommId(transferCmd.getRemoteDeviceComId());
            callSession.setTransferToCommId(transferCmd.getTargetDeviceComId());
            String remotePublicKey = callManager.getRemotePublicKey(callSession, callSession.getCommunicationId());
            byte[] byteArray = null;
            // The transport key is decrypted with the current peer's public key only for encrypt
            // type 1 in safe mode; otherwise the target is registered with a null key.
            if (transferCmd.getEncryptType() == 1 && callSession.isSafeMode()) {
                byteArray = UspHiCall.decryptTransKey(remotePublicKey, callSession.getLocalPrvKey(), transferCmd.getEncryptKey());
            }
            callManager.addRemoteEncryptInfo(callSession, transferCmd.getTargetDeviceComId(), transferCmd.getCallerPubKey(), byteArray);
        }
        callSession.setRoomId(transferCmd.getBcId());
        callManager.getRtxToken(callSession, 4);
        setCallTransferState(3, callSession);
        callSession.setPeerSupportCallService(transferCmd.getSupportCallService());
        setRoomRtxTypeAfterNotify(transferCmd.getRoomRtxType(), callSession);
        setTransferTypeFromTransfer(transferCmd, callSession);
        sMediaManager.leaveRoom();
    }

    /**
     * Starts migrating the call to the candidate comIds, which are copied so later changes to the
     * caller's list do not affect the pending set. State 7 is refused. The local comId becomes
     * transfer-from; invites go out and CallManager is told the call is transferring. Transfer
     * state 0 is set unless a resume (5) is in progress.
     */
    public void migrateInvite(List<String> remoteComIds, HwCallSession callSession) {
        HwLogUtil.i(TAG, "migrateInvite start.", true);
        if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "migrateInvite callSession is disconnected.", true);
            return;
        }
        String localComId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        // Already migrated in (state 9): from becomes original, and new-original is to during a
        // resume (5) or else the current peer. Otherwise the current peer becomes original.
        if (callSession.getState() == 9) {
            callSession.setTransferOriginalCommId(callSession.getTransferFromCommId());
            if (callSession.getTransferState() == 5) {
                callSession.setTransferNewOrigCommId(callSession.getTransferToCommId());
            } else {
                callSession.setTransferNewOrigCommId(callSession.getCommunicationId());
            }
        } else {
            callSession.setTransferOriginalCommId(callSession.getCommunicationId());
        }
        callSession.setTransferFromCommId(localComId);
        callSession.setReqTransferComIds(new ArrayList<>(remoteComIds));
        Locale locale = Locale.ROOT;
        HwLogUtil.i(TAG, String.format(locale, "migrateInvite callSession=%s", callSession), true);
        sendInvite(callSession);
        callManager.onCallTransferring(callSession);
        if (callSession.getTransferState() != 5) {
            setCallTransferState(0, callSession);
        }
    }

    /**
     * Returns MIGRATE_FAIL for a null session or state 7, else callTransfer's result for a mute-on
     * command to transfer-to.
     */
    public int muteMigrate(HwCallSession callSession) {
        StringBuilder sb = new StringBuilder();
        sb.append("muteMigrate, callSession = ");
        sb.append(callSession);
        HwLogUtil.i(TAG, sb.toString(), true);
        if (callSession == null) {
            return MIGRATE_FAIL;
        }
        if (callSession.getState() != 7) {
            return sendMuteCallTransferCmd(callSession, true);
        }
        HwLogUtil.w(TAG, "muteMigrate callSession is disconnected.", true);
        return MIGRATE_FAIL;
    }

    /**
     * Status notices go to the transfer-from device, unlike mute commands, which go to
     * transfer-to.
     */
    public int muteStatusOff(HwCallSession callSession) {
        StringBuilder sb = new StringBuilder();
        sb.append("muteStatusOff, callSession = ");
        sb.append(callSession);
        HwLogUtil.i(TAG, sb.toString(), true);
        if (callSession == null) {
            return MIGRATE_FAIL;
        }
        if (callSession.getState() != 7) {
            return sendMuteCallTransferStatus(callSession.getTransferFromCommId(), false);
        }
        HwLogUtil.w(TAG, "unMuteMigrate callSession is disconnected.", true);
        return MIGRATE_FAIL;
    }

    public int muteStatusOn(HwCallSession callSession) {
        StringBuilder sb = new StringBuilder();
        sb.append("muteStatusOn, callSession = ");
        sb.append(callSession);
        HwLogUtil.i(TAG, sb.toString(), true);
        if (callSession == null) {
            return MIGRATE_FAIL;
        }
        if (callSession.getState() != 7) {
            return sendMuteCallTransferStatus(callSession.getTransferFromCommId(), true);
        }
        HwLogUtil.w(TAG, "muteMigrate callSession is disconnected.", true);
        return MIGRATE_FAIL;
    }

    /**
     * Forwards a mute command value from the peer to every listener synchronously.
     */
    public void notifyCallMigrateControlCmd(int controlCmd, HwCallSession callSession) {
        Locale locale = Locale.ROOT;
        HwLogUtil.d(TAG, String.format(locale, "notifyCallMigrateControlCmd: callSession=%s", callSession), true);
        for (ICallMigrateEventListener listener : mCallMigrateEventListeners) {
            listener.onCallControlCmd(controlCmd, callSession);
        }
    }

    public void notifyCallMigrateControlStatus(int controlStatus, HwCallSession callSession) {
        Locale locale = Locale.ROOT;
        HwLogUtil.d(TAG, String.format(locale, "notifyCallMigrateControlStatus: callSession=%s", callSession), true);
        for (ICallMigrateEventListener listener : mCallMigrateEventListeners) {
            listener.onCallControlStatus(controlStatus, callSession);
        }
    }

    /**
     * Status 1 is the only value this class passes; callers outside it may send others.
     */
    public void notifyMigrateMediaEvent(HwCallSession session, int status) {
        StringBuilder sb = new StringBuilder();
        sb.append("notifyMigrateMediaEvent mediaEvent ");
        sb.append(status);
        HwLogUtil.d(TAG, sb.toString(), true);
        for (ICallMigrateEventListener listener : mCallMigrateEventListeners) {
            listener.onMigrateMediaEvent(status, session);
        }
    }

    public void onCallTransfer(CallTransferCmd transferCmd) {
        // A null indication is dropped without logging.
        CTIndication indication = CTIndication.getCTIndicationEnum(transferCmd.getTransferIndication());
        if (indication != null) {
            // Dispatch by the indication's position in the CTIndication enum.
            switch (indication.ordinal()) {
                // Each case pairs enum ordinals with a handler, so inserting or reordering
                // CTIndication constants changes the routing; ordinals 8 to 11 and any beyond 16
                // fall to default and are ignored.
                case 0:
                case 14:
                case 15:
                    onCallTransferTo(transferCmd);
                    return;
                case 1:
                    onCallTransferAccept(transferCmd);
                    return;
                case 2:
                    onCallTransferResumeReq(transferCmd);
                    return;
                case 3:
                    onCallTransferResumeCnf(transferCmd);
                    return;
                case 4:
                    onCallTransferMuteOn(transferCmd);
                    return;
                case 5:
                    onCallTransferMuteOff(transferCmd);
                    return;
                case 6:
                    onCallTransferMuteStatusOn(transferCmd);
                    return;
                case 7:
                    onCallTransferMuteStatusOff(transferCmd);
                    return;
                case 12:
                case 16:
                    onCallTransferUpdate(transferCmd);
                    return;
                case 13:
                    onRemoteCallTransferResume(transferCmd);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A caller-side invite is answered at once, echoing its capability profiles. Otherwise the
     * session is found by the transfer-from comId, or by the original caller comId when the invite
     * replaces the original. It proceeds only in state 10: it queues the accept, stores the
     * inviter's keys, rewrites the session, answers the source, sets transfer state 3, and replays
     * deferred user joins.
     */
    public void onMigrateInviteFromOriginal(InviteCmd invite, boolean isCaller) {
        HwCallSession callSession;
        HwLogUtil.i(TAG, "onMigrateInviteFromOriginal.", true);
        if (invite == null) {
            return;
        }
        if (isCaller) {
            AnswerCmd answerCmd = new AnswerCmd();
            answerCmd.setLocalCapabilityProfile(invite.getLocalCapabilityProfile());
            answerCmd.setRequireCapabilityProfile(invite.getRequireCapabilityProfile());
            answerCmd.setRemoteDeviceComId(invite.getRemoteDeviceComId());
            HiCallManager.answer(answerCmd);
            return;
        }
        if (TextUtils.isEmpty(invite.getReplaceOrigDeviceComId())) {
            callSession = callManager.getCallSessionByComId(invite.getTransferFromComId());
        } else {
            callSession = callManager.getCallSessionByComId(invite.getOriginalCallerDeviceComId());
        }
        if (callSession != null) {
            if (callSession.getState() == 10) {
                if (callSession.getState() == 7) {
                    HwLogUtil.w(TAG, "onMigrateInviteFromOriginal callSession is disconnected.", true);
                    return;
                }
                Locale locale = Locale.ROOT;
                HwLogUtil.i(TAG, String.format(locale, "receive migrate invite from caller. callSession=%s", callSession), true);
                sendCallTransferAccept(callSession);
                // Inviter keys are stored only for encrypt type 1 with a non-empty key.
                if (!(invite.getEncryptType() != 1 || TextUtils.isEmpty(invite.getEncryptKey()))) {
                    callManager.addRemoteEncryptInfo(callSession, invite.getRemoteDeviceComId(), invite.getCallerPubKey(), UspHiCall.decryptTransKey(invite.getCallerPubKey(), callSession.getLocalPrvKey(), invite.getEncryptKey()));
                }
                cfgTrg2SrcSrcSession(callSession, invite);
                if (callSession.isSafeMode()) {
                    callManager.setCurrentE2eKeyToRtc(callSession);
                }
                callManager.setRemotePubKey(callSession);
                callManager.answerSrc(callSession);
                setCallTransferState(3, callSession);
                handleBlockedUserJoined(callSession);
                resetTransferForMixed(invite, callSession);
            }
        }
    }

    /**
     * Handles a migration invite on the target. The session is created and registered before any
     * check, so every rejection acts on a registered session. It rejects with cause 18 when more
     * than one session exists, on an account mismatch, or with cause 27 when no rtx engine fits.
     * Otherwise it fixes safe mode, applies media params and notifies listeners, returning true.
     */
    public boolean onMigrateInviteFromSrc(InviteCmd inviteCmd) {
        HwLogUtil.i(TAG, "onMigrateInviteFromSrc.", true);
        if (inviteCmd == null) {
            return false;
        }
        HwCallSession callSession = initTrg2SrcSession(inviteCmd);
        callManager.addCallSession(callSession);
        int callSessionsSize = callManager.getCallSessionSize();
        // Example: an existing call plus the new session gives a size of 2, so the invite is
        // rejected.
        if (callSessionsSize > 1) {
            Locale locale = Locale.ROOT;
            HwLogUtil.d(TAG, String.format(locale, "onMigrateInvite mCallSessions size=%d", Integer.valueOf(callSessionsSize)), true);
            callSession.setDisconnectCause(18);
            rejectMigrate(callSession);
            return false;
        }
        String remoteAccountId = inviteCmd.getRemoteAccountId();
        String localAccountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        if (TextUtils.isEmpty(localAccountId) || !localAccountId.equals(remoteAccountId)) {
            HwLogUtil.e(TAG, "onMigrateInviteFromSrc, account id not matched.", true);
            callSession.rejectMigrate();
            return false;
        }
        List<Long> rtxTypes = new ArrayList<>();
        rtxTypes.add(Long.valueOf(inviteCmd.getSupportCallService()));
        if (RtxEngineManager.getInstance().handleRtxEngineDecision(rtxTypes) == 0) {
            HwLogUtil.e(TAG, "onMigrateInviteFromSrc, No available rtx engine.", true);
            callSession.setDisconnectCause(27);
            rejectMigrate(callSession);
            return false;
        }
        callSession.setRoomRtxType(callManager.getEngineType());
        callSession.addLocalSafeEncryptInfo();
        // Safe mode survives only for encrypt type 1 with a caller public key and a session still
        // safe after its local encryption info is added; the source's key is then stored under the
        // transfer-from comId.
        if (inviteCmd.getEncryptType() != 1 || TextUtils.isEmpty(inviteCmd.getCallerPubKey()) || !callSession.isSafeMode()) {
            callSession.setIsSafeMode(false);
        } else {
            callManager.addRemotePublicKey(callSession, inviteCmd.getTransferFromComId(), inviteCmd.getCallerPubKey());
        }
        String mediaParams = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        callManager.cfgMediaParamsToRtc(mediaParams, null);
        callSession.setPeerSupportCallService(inviteCmd.getSupportCallService());
        StringBuilder sb = new StringBuilder();
        sb.append("onMigrateInvite mCallSessions isSafeMode=");
        sb.append(callSession.isSafeMode());
        HwLogUtil.d(TAG, sb.toString(), true);
        notifyCallMigrateInvite(callSession);
        return true;
    }

    /**
     * Drops the current peer's encryption info before CallManager.rejectCall; sessions in state 7
     * are left alone.
     */
    public void rejectMigrate(HwCallSession hwCallSession) {
        Locale locale = Locale.ROOT;
        HwLogUtil.i(TAG, String.format(locale, "rejectMigrate, callSession=%s", hwCallSession), true);
        if (hwCallSession.getState() == 7) {
            HwLogUtil.w(TAG, "rejectMigrate callSession is disconnected.", true);
            return;
        }
        callManager.removeRemoteEncryptInfo(hwCallSession, hwCallSession.getCommunicationId());
        callManager.rejectCall(hwCallSession);
    }

    public void removeCallMigrateEventListener(ICallMigrateEventListener listener) {
        if (listener != null) {
            mCallMigrateEventListeners.remove(listener);
        }
    }

    /**
     * Returns MIGRATE_FAIL when the local comId is unset. When the local comId equals transfer-to,
     * this device is the target, so it asks transfer-from to resume; otherwise this device
     * requests the call back itself.
     */
    public int resumeCall(HwCallSession callSession) {
        String localPhoneNumber = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        if (TextUtils.isEmpty(localPhoneNumber)) {
            return MIGRATE_FAIL;
        }
        if (localPhoneNumber.equals(callSession.getTransferToCommId())) {
            return remoteResumeCall(callSession);
        }
        return localResumeCall(callSession);
    }

    /**
     * Undoes a migration in progress. A callee that never joined a room clears the comIds and goes
     * to state 4. Without a new-original the comIds clear and the state becomes 5. Otherwise the
     * earlier migration is restored: original and from swap, to takes new-original, and the state
     * becomes 9.
     */
    public void resumeStateBeforeTransferring(HwCallSession callSession) {
        if (!callSession.isInRoom() && callSession.getCallRole() == HwCallSession.CallRole.CALLEE) {
            callSession.setTransferFromCommId(null);
            callSession.setTransferToCommId(null);
            callSession.setTransferOriginalCommId(null);
            callManager.setCallState(callSession, 4);
        } else if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId())) {
            callSession.setTransferFromCommId(null);
            callSession.setTransferToCommId(null);
            callSession.setTransferOriginalCommId(null);
            callManager.setCallState(callSession, 5);
        } else {
            String tmpComId = callSession.getTransferOriginalCommId();
            String tmpNewOrigTo = callSession.getTransferNewOrigCommId();
            callSession.setTransferOriginalCommId(callSession.getTransferFromCommId());
            callSession.setTransferFromCommId(tmpComId);
            callSession.setTransferToCommId(tmpNewOrigTo);
            callSession.setTransferNewOrigCommId(null);
            callManager.setCallState(callSession, 9);
        }
    }

    /**
     * Confirms a resume to the current peer with room, device type, services, local public key,
     * local rtx engine and media type. Only transfer-target roles in safe mode with a known peer
     * key also send the encrypted local key.
     */
    public void sendCallTransferResumeCnf(HwCallSession callSession) {
        if (callSession == null) {
            HwLogUtil.e(TAG, "sendCallTransferResumeCnf fail, return.", true);
            return;
        }
        HwLogUtil.d(TAG, "sendCallTransferResumeCnf..", true);
        CallTransferCmd callTransferCmd = new CallTransferCmd();
        callTransferCmd.setRemoteDeviceComId(callSession.getCommunicationId());
        callTransferCmd.setBcId(callSession.getRoomId());
        callTransferCmd.setTransferIndication(CTIndication.RESUME_CNF.getValue());
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        TransparentParam transparentParam = new TransparentParam();
        transparentParam.setDeviceType(deviceType);
        callTransferCmd.setTransparentParam(GsonUtils.parseJsonString(transparentParam));
        callTransferCmd.setSupportCallService(callManager.getSupportCallService());
        String remotePublicKey = callManager.getRemotePublicKey(callSession, callSession.getCommunicationId());
        if ((callSession.getCallRole() == HwCallSession.CallRole.CALLER_TRANSFER_TARGET || callSession.getCallRole() == HwCallSession.CallRole.CALLEE_TRANSFER_TARGET) && !TextUtils.isEmpty(remotePublicKey) && callSession.isSafeMode()) {
            callTransferCmd.setEncryptKey(UspHiCall.encryptTransKey(remotePublicKey, callSession.getLocalPrvKey(), callSession.getLocalEncKey()));
            callTransferCmd.setEncryptType(1);
            HwLogUtil.d(TAG, "sendCallTransferResumeCnf..add encrypt info", true);
        }
        callTransferCmd.setCallerPubKey(callSession.getLocalPubKey());
        callTransferCmd.setRoomRtxType(RtxEngineManager.getInstance().getRtxEngineAdapter().getEngineType());
        callTransferCmd.setMediaType(Constants.transToRoomMediaType(callSession.getType()));
        HiCallManager.callTransfer(callTransferCmd);
    }

    /**
     * Relays a resume request up the chain to the transfer-from device, keeping the original
     * target comId and transparent params.
     */
    public void sendCallTransferResumeReqToOrigin(HwCallSession callSession, CallTransferCmd transferCmd) {
        if (callSession == null || transferCmd == null) {
            HwLogUtil.e(TAG, "sendCallTransferResumeReqToOrigin fail, return.", true);
            return;
        }
        HwLogUtil.d(TAG, "sendCallTransferResumeReqToOrigin ..", true);
        CallTransferCmd callTransferCmd = new CallTransferCmd();
        callTransferCmd.setRemoteDeviceComId(callSession.getTransferFromCommId());
        callTransferCmd.setTargetDeviceComId(transferCmd.getTargetDeviceComId());
        callTransferCmd.setTransferIndication(CTIndication.RESUME_REQ.getValue());
        callTransferCmd.setTransparentParam(transferCmd.getTransparentParam());
        HiCallManager.callTransfer(callTransferCmd);
    }

    /**
     * Confirms on behalf of this device to the transfer target, passing the requester's target and
     * params unchanged, then sets transfer state 5.
     */
    public void sendResumeCnfToTransferTarget(HwCallSession callSession, CallTransferCmd transferCmd) {
        if (callSession == null || transferCmd == null) {
            HwLogUtil.e(TAG, "sendResumeCnfToTransferTarget fail, return.", true);
            return;
        }
        HwLogUtil.d(TAG, "sendResumeCnfToTransferTarget..", true);
        CallTransferCmd resumeCnfCmd = new CallTransferCmd();
        resumeCnfCmd.setRemoteDeviceComId(callSession.getTransferToCommId());
        resumeCnfCmd.setBcId(callSession.getRoomId());
        resumeCnfCmd.setTargetDeviceComId(transferCmd.getTargetDeviceComId());
        resumeCnfCmd.setTransferIndication(CTIndication.RESUME_CNF.getValue());
        resumeCnfCmd.setTransparentParam(transferCmd.getTransparentParam());
        HiCallManager.callTransfer(resumeCnfCmd);
        setCallTransferState(5, callSession);
    }

    /**
     * One ByeCmd is reused for every comId, only its remote comId changing; each peer is also
     * dropped from decision tracking and encryption info. A null list sends nothing.
     */
    public void sendTransferByeCmd(HwCallSession callSession, int reason) {
        List<String> byeComIdList = callManager.getByeComIdList(callSession);
        if (byeComIdList == null) {
            return;
        }
        ByeCmd byeCmd = new ByeCmd();
        byeCmd.setReasonCode(reason);
        byeCmd.setReleasingParty(callSession.getCallRole().getValue());
        for (String remoteComId : byeComIdList) {
            byeCmd.setRemoteDeviceComId(remoteComId);
            HiCallManager.bye(byeCmd);
            callManager.notifyDecisionCallEnd(remoteComId);
            callManager.removeRemoteEncryptInfo(callSession, remoteComId);
        }
    }

    /**
     * Only the orig-to comId is cancelled when one exists, and it is cleared; otherwise every
     * pending target is cancelled. The pending list is always nulled afterwards.
     */
    public void sendTransferCancel(HwCallSession callSession) {
        HwLogUtil.d(TAG, "sendTransferCancel.", true);
        CancelCmd cancelCmd = new CancelCmd();
        callSession.getTransferToCommId();
        String tmpOldToId = callSession.getTransferOrigToCommId();
        List<String> remoteComIds = new ArrayList<>();
        if (!TextUtils.isEmpty(tmpOldToId)) {
            callSession.setTransferOrigToCommId(null);
            remoteComIds.add(tmpOldToId);
        } else if (callSession.getReqTransferComIds() != null) {
            remoteComIds.addAll(callSession.getReqTransferComIds());
        }
        cancelCmd.setCancelReason(CancelReason.TRANSFER_CANCEL.getValue());
        for (String remoteComId : remoteComIds) {
            cancelCmd.setRemoteDeviceComId(remoteComId);
            callManager.removeRemoteEncryptInfo(callSession, remoteComId);
            HiCallManager.cancel(cancelCmd);
        }
        callSession.setReqTransferComIds(null);
    }

    /**
     * A no-op unless the value changes, so listeners and resetTransferComId run only on real
     * transitions. Example: setting 3 twice notifies once. A null session is only logged.
     */
    public void setCallTransferState(int transferState, HwCallSession callSession) {
        StringBuilder sb = new StringBuilder();
        sb.append("setCallTransferState ");
        sb.append(HwCallSession.transferStateToString(transferState));
        HwLogUtil.i(TAG, sb.toString(), true);
        if (callSession == null) {
            HwLogUtil.e(TAG, "setCallTransferState - callSession is null", true);
        } else if (callSession.getTransferState() != transferState) {
            callSession.setTransferState(transferState);
            resetTransferComId(transferState, callSession);
            for (ICallMigrateEventListener listener : mCallMigrateEventListeners) {
                listener.onMigrateStateChanged(transferState, callSession);
            }
        }
    }

    public void setTransferResumeCmdBlocked(int status) {
        isTransferResumeCmdBlocked = status;
    }

    /**
     * Re-encrypts the answer's transport key for callerAnswerCmd's remote comId, so that comId
     * must be set first. The full encryption info is stored under the answerer, and the answer's
     * public key is copied even outside safe mode.
     */
    public void transAnswerCmdAddEncryptInfo(AnswerCmd answerCmd, HwCallSession callSession, AnswerCmd callerAnswerCmd) {
        if (callSession.isSafeMode() && answerCmd.getEncryptType() == 1) {
            byte[] tsKey = UspHiCall.decryptTransKey(answerCmd.getCallerPubKey(), callSession.getLocalPrvKey(), answerCmd.getEncryptKey());
            callManager.addRemoteEncryptInfo(callSession, answerCmd.getRemoteDeviceComId(), answerCmd.getCallerPubKey(), tsKey);
            String tarPubKey = callManager.getRemotePublicKey(callSession, callerAnswerCmd.getRemoteDeviceComId());
            String encryptKey = UspHiCall.encryptTransKey(tarPubKey, callSession.getLocalPrvKey(), tsKey);
            if (!TextUtils.isEmpty(encryptKey)) {
                callerAnswerCmd.setEncryptType(1);
                callerAnswerCmd.setEncryptKey(encryptKey);
            }
        }
        callerAnswerCmd.setCallerPubKey(answerCmd.getCallerPubKey());
    }

    /**
     * Same as transAnswerCmdAddEncryptInfo, but only the transport key is stored for the answerer,
     * not its public key, and the target is the transfer command's remote comId.
     */
    public void transferCmdAddEncryptInfo(AnswerCmd answerCmd, HwCallSession callSession, CallTransferCmd transferCmd) {
        if (callSession.isSafeMode() && answerCmd.getEncryptType() == 1) {
            byte[] tsKey = UspHiCall.decryptTransKey(answerCmd.getCallerPubKey(), callSession.getLocalPrvKey(), answerCmd.getEncryptKey());
            callManager.addRemoteEncryptKey(callSession, answerCmd.getRemoteDeviceComId(), tsKey);
            String tarPubKey = callManager.getRemotePublicKey(callSession, transferCmd.getRemoteDeviceComId());
            String encryptKey = UspHiCall.encryptTransKey(tarPubKey, callSession.getLocalPrvKey(), tsKey);
            if (!TextUtils.isEmpty(encryptKey)) {
                transferCmd.setEncryptType(1);
                transferCmd.setEncryptKey(encryptKey);
            }
        }
        transferCmd.setCallerPubKey(answerCmd.getCallerPubKey());
    }

    /**
     * Mirror of muteMigrate: sends mute-off to transfer-to, or MIGRATE_FAIL for a null session or
     * state 7.
     */
    public int unMuteMigrate(HwCallSession callSession) {
        StringBuilder sb = new StringBuilder();
        sb.append("unMuteMigrate, callSession = ");
        sb.append(callSession);
        HwLogUtil.i(TAG, sb.toString(), true);
        if (callSession == null) {
            return MIGRATE_FAIL;
        }
        if (callSession.getState() != 7) {
            return sendMuteCallTransferCmd(callSession, false);
        }
        HwLogUtil.w(TAG, "unMuteMigrate callSession is disconnected.", true);
        return MIGRATE_FAIL;
    }

    /**
     * Callbacks run synchronously on whichever thread triggered the notification;
     * onMigrateMediaEvent and onRemoteMigrateBack have empty defaults, so implementers may omit
     * them.
     */
    public interface ICallMigrateEventListener {
        void onCallControlCmd(int controlCmd, HwCallSession callSession);

        void onCallControlStatus(int controlStatus, HwCallSession callSession);

        void onCallMigrateInvite(HwCallSession callSession);

        default void onMigrateMediaEvent(int mediaEvent, HwCallSession callSession) {
        }

        void onMigrateSessionChanged(int state, HwCallSession callSession);

        void onMigrateStateChanged(int transferState, HwCallSession callSession);

        default void onRemoteMigrateBack(HwCallSession callSession) {
        }
    }
}
