/*
 * Models one multi-party call session on top of HwCallSession: it answers, rejects or ends the
 * call by sending MpAnswer, MpReject and MpTerminated through MultiPartyMessageManager, and joins
 * or leaves the media room through MediaManager. Adding parties starts an asynchronous remote
 * device lookup, and its callback checks capacity and then hands the new parties to
 * MultiPartyCallManager. Each MpQuery registers its token in mQueryToken2ResultNumMap, and each
 * MpQueryAck copies public keys, device info and media info into the parties' device records.
 * joinRoom is held back until every outstanding query token is answered, with a 10-second timeout
 * on a main-looper handler. Render modes and surfaces are cached per call id and stream id, and
 * entering state 5 sets up the call duration timer.
 */
package com.huawei.caas.mpc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.HwCallApi;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.calladapter.MediaManager;
import com.huawei.caas.calladapter.rtc.model.LocalCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.mpc.message.MultiPartyMessageManager;
import com.huawei.caas.mpc.message.model.ApplyType;
import com.huawei.caas.mpc.message.model.DevDisplayMode;
import com.huawei.caas.mpc.message.model.DeviceInfo;
import com.huawei.caas.mpc.message.model.DoubleKeyMap;
import com.huawei.caas.mpc.message.model.EncryptKeyInfo;
import com.huawei.caas.mpc.message.model.LocalMediaDescription;
import com.huawei.caas.mpc.message.model.MediaInfo;
import com.huawei.caas.mpc.message.model.MediaType;
import com.huawei.caas.mpc.message.model.MpAnswer;
import com.huawei.caas.mpc.message.model.MpApply;
import com.huawei.caas.mpc.message.model.MpQuery;
import com.huawei.caas.mpc.message.model.MpQueryAck;
import com.huawei.caas.mpc.message.model.MpReject;
import com.huawei.caas.mpc.message.model.MpSetupCallDurationTimer;
import com.huawei.caas.mpc.message.model.MpTerminated;
import com.huawei.caas.mpc.message.model.MultiPartyServiceType;
import com.huawei.caas.mpc.message.model.Participant;
import com.huawei.caas.mpc.message.model.ParticipantType;
import com.huawei.caas.mpc.message.model.RtnInfo;
import com.huawei.caas.mpc.message.model.RtnSupplier;
import com.huawei.caas.mpc.message.model.SdpNego;
import com.huawei.caas.mpc.utils.MpCallUtils;
import com.huawei.caas.mpc.utils.MpcExHandler;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.QueryTypeEnum;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Multi party call session.
 */
public class MultiPartyCallSession extends HwCallSession {
    public static final String TAG = "MultiPartyCallSession";

    /**
     * Log message when querying remote device info fails.
     */
    public static final String QUERY_FAIL = "query remote device info fail";

    /**
     * Set up fail.
     */
    public static final int SETUP_FAIL = 1;

    /**
     * Set up success.
     */
    public static final int SETUP_SUCCESS = 0;

    /**
     * User is in querying.
     */
    public static final int USER_IS_IN_QUERYING = 1;

    /**
     * Max number of query attempts.
     */
    public static final int MAX_QUERY_NUM = 20;

    /**
     * Message type that can be used for the handle to join room time out.
     */
    public static final int MSG_WAIT_JOIN_ROOM_TIMEOUT = 1;

    /**
     * Timeout wait for joining room(unit:ms).
     */
    public static final long TIMEOUT_WAIT_JOIN_ROOM = 10 * 1000;

    /**
     * Remote parties of this session. Most lookups return null or false when it is null or empty,
     * but getCallPartyDeviceInfos and isExistCallParty iterate it directly and need it to be set.
     */
    public CallPartyList mCallPartyList;

    /**
     * Seconds, or whatever unit the duration timer uses, left in the call. On the caller side
     * setState derives it from the limit minus mPastCallDuration; on the callee side it comes from
     * a query ack. A value of 0 is treated by handleGetRemainingCallDuration as not yet received.
     */
    public int mRemainingCallDuration;

    public MultiPartyServiceType mLastMpServiceType;

    /**
     * Time already used, subtracted from the duration limit when the caller side becomes active.
     */
    public int mPastCallDuration;

    /**
     * Copied into every outgoing MpReject, MpApply, MpAnswer, MpTerminated and MpQuery as the
     * source com id.
     */
    public String mSourceComId;

    public CallManager mCallManager = CallManager.getInstance();

    public MediaManager mMediaManager = MediaManager.getInstance();

    public MultiPartyMessageManager mpMessageManager = MultiPartyMessageManager.getInstance();

    public MultiPartyCallManager mpCallManager = MultiPartyCallManager.getInstance();

    /**
     * Render mode per (callId, streamId). setRemoteRenderMode stores it, and setRemoteVideo reads
     * it when first binding a surface; mode 2 is used when no entry exists.
     */
    public DoubleKeyMap<String, String, Integer> mRenderModeMap = new DoubleKeyMap<>();

    /**
     * Parties waiting to be added, keyed by query token, so a later query result can look them up
     * with removeAddPartyList.
     */
    public Map<Integer, List<CallPartyInfo>> mAddPartyListMap = new ConcurrentHashMap<>();

    /**
     * Set when joinRoom is deferred because query acks are outstanding. onMpQueryAck retries
     * joinRoom once this is true and no tokens remain.
     */
    public boolean mIsWaitingToJoinRoom;

    /**
     * Surface bound per (callId, streamId). An existing entry makes setRemoteVideo update the
     * surface instead of setting up a new remote video.
     */
    public DoubleKeyMap<String, String, Surface> mDisplaySurfaceMap = new DoubleKeyMap<>();

    /**
     * Runs on the main looper and handles only the join-room timeout that joinRoom posts. On
     * timeout it sends MpTerminated with reason 995, leaves or deletes the room and reports the
     * disconnect with cause 1.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            HwLogUtil.i(TAG, "msg: " + msg.what, true);
            if (MSG_WAIT_JOIN_ROOM_TIMEOUT == msg.what) {
                HwLogUtil.e(TAG, "Wait to join room timeout.", true);
                sendMpTerminated(995);
                // Drops any other copy of the timeout still queued, so the session is not torn
                // down twice.
                handler.removeMessages(MSG_WAIT_JOIN_ROOM_TIMEOUT);
                leaveRoom();
                mpCallManager.setCallDisconnect(MultiPartyCallSession.this, 1);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Callbacks keyed by query token. onMpQueryAck invokes every registered callback with each
     * ack, and removes a token's callback only after all of that token's acks have arrived.
     */
    public Map<Integer, MpQueryCallBack> mQueryCallBacks = new HashMap<>();

    /**
     * Query token to the number of acks received so far. Any entry means a query is still
     * outstanding, which keeps joinRoom waiting when isNeedWaitMpQueryAck is true.
     */
    public Map<Integer, Integer> mQueryToken2ResultNumMap = new HashMap<>();

    /**
     * Device com id to attempt count for public key queries. mpQuery puts each id at 1,
     * isExceedMaxQueryNum increments it, and onMpQueryAck removes an id once its key arrives.
     */
    public Map<String, Integer> mCurQueryingMap = new HashMap<>();

    /**
     * Invoked from onMpQueryAck for each ack received while the callback is registered.
     */
    interface MpQueryCallBack {
        void onQueryComplete(MpQueryAck mpQueryAck);
    }

    /**
     * Apply type per request number, so the reply to an MpApply can be matched. getMpApplyType
     * removes the entry.
     */
    public ConcurrentHashMap<Integer, ApplyType> mApplyMap = new ConcurrentHashMap<>();

    /**
     * Participants whose invitation is cancelled, keyed by query token until the matching result
     * is handled.
     */
    public ConcurrentHashMap<Integer, List<Participant>> mCancelInviteMap = new ConcurrentHashMap<>();

    public String mGroupId;

    /**
     * When true, joinRoom refuses to join while any MpQuery token is still pending.
     */
    public boolean mIsNeedMpQueryAck = true;

    /**
     * Only stored and read here through setIsRemoteLeavedTpRoom and isRemoteLeavedTpRoom.
     */
    public boolean mIsRemoteLeavedTpRoom = false;

    /**
     * Only stored and read here through setIsLeavedTpRoom and isLeavedTpRoom.
     */
    public boolean mIsLeavedTpRoom = false;

    /**
     * Constructor.
     *
     * @param callType callType
     * @param endpointInfoList endpointInfoList
     * @param intent intent
     */
    public MultiPartyCallSession(int callType, List<RemoteCallInfo> endpointInfoList, Intent intent) {
        super(callType, endpointInfoList, intent);
    }

    @Override
    public boolean isMultiParty() {
        return true;
    }

    @Override
    public boolean isEnableDupAudio() {
        return false;
    }

    /**
     * Accept the call.
     *
     * @param callType access type
     */
    @Override
    public void accept(int callType) {
        HwLogUtil.i(TAG, "accept callType=" + callType, true);
        // Only call types 0 and 1 are accepted. The value is stored with setType, and type 0 makes
        // joinRoom turn off local video.
        if (callType != 0 && callType != 1) {
            HwLogUtil.e(TAG, "accept fail, callType is invalid", true);
            return;
        }

        // Keeps a second accept from joining or answering again after a join has started or an
        // answer was sent.
        if (isStartJoinRoom() || isAnswered()) {
            HwLogUtil.w(TAG, "accept fail, current session already accept", true);
            return;
        }
        setType(callType);

        // When a third incoming call must wait and no reject flag is set globally, the acceptance
        // is only recorded and the answer is deferred.
        if (!HwCallApi.sIsReject && getIsThirdIncomingNeedWait()) {
            setIsThirdIncomingAccepted(true);
            HwLogUtil.d(TAG, "accept need wait", true);
            return;
        }
        RtxEngineManager rtxEngineManager = RtxEngineManager.getInstance();
        // A result of 0 means no RTX engine could be chosen. The session records disconnect cause
        // 27 and rejects as a remote rejection, which sends MpReject with reason 17.
        int result = rtxEngineManager.handleRtxEngineDecision(getRoomRtxType());
        if (result == 0) {
            HwLogUtil.e(TAG, "accept, No available rtx engine.", true);
            setDisconnectCause(27);
            reject(false, "Rtx engine decision fail!");
            return;
        }

        rtxEngineManager.getRtxEngineAdapter().setUseDupAudio(isEnableDupAudio());

        // Joins the room before answering only when isLocalSameVibration is false. Otherwise this
        // method answers without joining, and the join is left to another path such as joinMpCall.
        boolean isToJoinRoom = MpCallUtils.isLocalSameVibration();
        if (!isToJoinRoom) {
            HwLogUtil.i(TAG, "isLocalSameVibration is false, joinRoom directly.", true);
            joinRoom();
        }
        // If the answer cannot be sent, the session sends MpTerminated with reason 995 and
        // disconnects with cause 1. isAnswered stays false, so a retry is not blocked by the check
        // above.
        result = sendMpAnswer();
        if (result != 0) {
            HwLogUtil.e(TAG, "send MpAnswer fail.", true);
            sendMpTerminated(995);
            setCallDisconnected(1);
            return;
        }
        setIsAnswered(true);
    }

    /**
     * Preconditions for adding parties: exactly one call session exists, this session is in state
     * 5, 1, 3 or 12, and the party list is not empty. The lookup callback runs this again because
     * the state may have changed while the request was pending.
     */
    private boolean checkForAddParty() {
        if (mCallManager.getCallSessionSize() != 1) {
            HwLogUtil.w(TAG, "addParty fail, existed callSession size is not 1", true);
            return false;
        }
        int curState = getState();
        if (curState != 5 && curState != 1
            && curState != 3 && curState != 12) {
            HwLogUtil.w(TAG, "addParty fail, current callSession state invalid, "
                + HwCallSession.stateToString(curState), true);
            return false;
        }
        if (mCallPartyList == null || mCallPartyList.isEmpty()) {
            HwLogUtil.w(TAG, "addParty fail, mCallPartyList is empty", true);
            return false;
        }
        return true;
    }

    /**
     * Add a party.
     *
     * @param callParam call param for add a party.
     * @return result
     */
    public int addParty(MultiPartyCallParam callParam) {
        // Returns 4 for invalid parameters or an empty lookup, 1 when the session cannot add
        // parties and 2 when the lookup request fails to start. It returns 0 once the request is
        // under way; the real outcome arrives later through mpCallManager.onAddParty or
        // mpCallManager.addParty. A user type other than 0 or 1 also returns 0 without sending any
        // request.
        HwLogUtil.i(TAG, "addParty callParam:" + callParam, true);
        if (!callParam.isParaValid()) {
            HwLogUtil.w(TAG, "callParam is invalid", true);
            return 4;
        }

        if (!checkForAddParty()) {
            return 1;
        }

        List<RemoteCallInfo> remoteInfoList = callParam.getRemoteInfoList();
        int userType = callParam.getUserType();
        // User type 0 looks parties up by phone number. Numbers already in the call are filtered
        // out first, so if every number is already present, 4 is returned.
        if (userType == 0) {
            List<String> phoneNumberList = getPhoneNumberList(remoteInfoList);
            if (phoneNumberList.isEmpty()) {
                HwLogUtil.w(TAG, "phoneNumberList is invalid", true);
                return 4;
            }
            GetRemoteDevInfoEntityV3 getRemoteDevInfoEntity
                = HiCallUtil.getRemoteDevInfoReq(phoneNumberList, null, QueryTypeEnum.PHONENUMBER);
            if (getRemoteDevInfoEntity == null) {
                return 4;
            }
            mLastMpServiceType = MultiPartyServiceType.ADD_HOC;
            int ret = getRemoteDeviceInfo(remoteInfoList, getRemoteDevInfoEntity, userType);
            if(ret != SETUP_SUCCESS){
                return 2;
            }
        }
        // User type 1 looks parties up by account id, marks the service type as a group add and
        // keeps the group id for later messages.
        if (userType == 1) {
            GetRemoteDevInfoEntityV3 getRemoteDevInfoEntity
                = HiCallUtil.getRemoteDevInfoReq(null, MultiPartyCallApi.getAccountList(remoteInfoList),
                    QueryTypeEnum.ACCOUNT_ID);
            if (getRemoteDevInfoEntity == null) {
                return 4;
            }
            mLastMpServiceType = MultiPartyServiceType.GROUP_MULTI_ADD_HOC;
            mGroupId = callParam.getGroupId();
            int ret = getRemoteDeviceInfo(remoteInfoList, getRemoteDevInfoEntity, userType);
            if(ret != SETUP_SUCCESS){
                return 2;
            }
        }
        return 0;
    }

    private int getRemoteDeviceInfo(final List<RemoteCallInfo> remoteInfoList,
        GetRemoteDevInfoEntityV3 getRemoteDevInfoEntity, final int userType) {

        // The callback reports failures through onAddParty with an empty list and a code: 2 for a
        // failed request or bad response, 1 when the session can no longer add parties, 6 when
        // nothing new remains and 3 when the room would be too full.
        return HwVoipManager.getInstance().getRemoteDeviceInfo(null,
                getRemoteDevInfoEntity, new IResponseCallback() {
                    @Override
                    public void onRequestFailure(int errorCode, Object object) {
                        HwLogUtil.e(TAG, "addParty remoteDeviceQuery fail, reason:" + errorCode, true);
                        mpCallManager.onAddParty(Collections.<CallPartyInfo>emptyList(),
                            MultiPartyCallSession.this, 2);
                    }

                    @Override
                    public void onRequestSuccess(int requestId, Object object) {
                        if (!checkForAddParty()) {
                            mpCallManager.onAddParty(Collections.<CallPartyInfo>emptyList(),
                                MultiPartyCallSession.this, 1);
                            return;
                        }
                        ParsedResponse parsedResponse = HwVoipManager
                                                            .parseResponse(14,
                                                                requestId, object);
                        // A response counts as successful only when it parsed, has a result and
                        // carries status code 20000; anything else is reported as code 2.
                        if (parsedResponse != null && parsedResponse.getResponseResult() != null
                                && parsedResponse.getNumbericStatusCode() == 20000) {
                            List remoteDevInfoEntityList = null;
                            final Object responseResult = parsedResponse.getResponseResult();
                            if (responseResult instanceof List) {
                                HwLogUtil.d(TAG, "parseResponse remoteDevInfoEntityList.", true);
                                remoteDevInfoEntityList = (List) responseResult;
                            }
                            List<CallPartyInfo> newCallPartyInfos = MultiPartyCallApi
                                                                        .getCallPartyInfos(remoteDevInfoEntityList,
                                                                            remoteInfoList, userType);
                            HwLogUtil.i(TAG, "add newCallPartyInfos: " + newCallPartyInfos, true);
                            // Parties already in a call are removed from newCallPartyInfos here,
                            // so the size checks below see only the truly new ones.
                            mpCallManager.removeDuplicateCallParty(newCallPartyInfos, MultiPartyCallSession.this);
                            int existParticipantNum = mCallPartyList.size();
                            // The count is existing parties plus new parties plus one for the
                            // local user. For example, 3 existing and 2 new give 6, which is
                            // rejected with code 3 if the maximum is 5.
                            int afterAddParticipantNum = existParticipantNum + newCallPartyInfos.size() + 1;
                            if (newCallPartyInfos.isEmpty()) {
                                mpCallManager.onAddParty(Collections.<CallPartyInfo>emptyList(),
                                    MultiPartyCallSession.this, 6);
                                return;
                            }
                            if (afterAddParticipantNum > MultiPartyCallApi.getMaxParticipantsNum()) {
                                HwLogUtil.e(TAG, "afterAddParticipantNum: " + afterAddParticipantNum, true);
                                mpCallManager.onAddParty(Collections.<CallPartyInfo>emptyList(),
                                    MultiPartyCallSession.this, 3);
                                return;
                            }
                            mpCallManager.addParty(MultiPartyCallSession.this, newCallPartyInfos);
                        } else {
                            HwLogUtil.e(TAG, "addParty remoteDeviceQuery fail, reason:"
                                + (parsedResponse == null ? -1 : parsedResponse.getNumbericStatusCode()), true);
                            mpCallManager.onAddParty(Collections.<CallPartyInfo>emptyList(),
                                MultiPartyCallSession.this, 2);
                        }
                    }
                });
    }

    /**
     * Returns the com id of the first device of the first party whose call id matches and that has
     * devices. A matching party with no devices is skipped and the search goes on.
     */
    private String getDeviceComId(String callId) {
        if (mCallPartyList == null) {
            return null;
        }
        for (CallPartyInfo callPartyInfo : mCallPartyList) {
            if (callId.equals(callPartyInfo.getCallId())) {
                List<CallPartyDeviceInfo> deviceInfoList = callPartyInfo.getCallPartyDeviceInfos();
                if (deviceInfoList == null || deviceInfoList.isEmpty()) {
                    continue;
                }
                return deviceInfoList.iterator().next().getDeviceComId();
            }
        }
        return null;
    }

    /**
     * Builds the phone numbers still worth looking up. A specified-device entry is kept only if it
     * has a com id that is not already in the call; any other entry is kept only if no HiCall
     * party already has its number. The set removes duplicates, so two entries for number A plus
     * one specified device already present give just [A].
     */
    private List<String> getPhoneNumberList(List<RemoteCallInfo> remoteInfoList) {
        Set<String> phoneNumberSet = new HashSet<>();
        for (RemoteCallInfo remoteInfo : remoteInfoList) {
            String phoneNumber = remoteInfo.getPhoneNumber();
            if (TextUtils.isEmpty(phoneNumber)) {
                continue;
            }
            if (remoteInfo.getType() == RemoteCallInfo.CallType.SPECIFIED_DEVICE.getValue()) {
                String deviceComId = remoteInfo.getDeviceComId();
                if (TextUtils.isEmpty(deviceComId) || isExistCallParty(phoneNumber, deviceComId, true)) {
                    continue;
                }
                phoneNumberSet.add(phoneNumber);
            } else {
                boolean isPhoneNumberExist = isExistCallParty(phoneNumber, null, false);
                if (!isPhoneNumberExist) {
                    phoneNumberSet.add(phoneNumber);
                }
            }
        }
        return new ArrayList<>(phoneNumberSet);
    }

    /**
     * With isComparedComId true it compares com ids across every party. With false it checks phone
     * numbers, but only on HICALL_DEVICE parties.
     */
    private boolean isExistCallParty(String phoneNumber, String deviceComId, boolean isComparedComId) {
        for (CallPartyInfo callPartyInfo : mCallPartyList) {
            List<CallPartyDeviceInfo> deviceInfoList = callPartyInfo.getCallPartyDeviceInfos();
            if (deviceInfoList == null || deviceInfoList.isEmpty()) {
                continue;
            }
            if (isComparedComId) {
                for (CallPartyDeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceComId.equals(deviceInfo.getDeviceComId())) {
                        return true;
                    }
                }
            } else if (callPartyInfo.getParticipantType() == ParticipantType.HICALL_DEVICE) {
                for (CallPartyDeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceInfo.getPhoneNumberList().contains(phoneNumber)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Set source device id.
     *
     * @param sourceDevId sourceDevId
     */
    public void setSourceComId(String sourceDevId) {
        mSourceComId = sourceDevId;
    }

    /**
     * Get source device id.
     *
     * @return sourceDevId
     */
    public String getSourceComId() {
        return mSourceComId;
    }

    /**
     * handle Query ack from server.
     * @param queryAck queryAck
     */
    public void handleQueryAck(MpQueryAck queryAck) {
        // The query type is a bit mask: bit 1 carries the remaining duration, bit 2 public keys, 8
        // device info and 0x10 media info. For example, 0x1A fills keys, device info and media
        // info but leaves the duration unchanged.
        int queryType = queryAck.getMpQueryType();
        if ((queryType & 1) != 0) {
            handleGetRemainingCallDuration(queryAck.getRemainingCallDuration());
        }
        // The flattened list holds the same device objects as mCallPartyList, so the fills below
        // update the parties in place.
        List<CallPartyDeviceInfo> callPartyDeviceInfos = getCallPartyDeviceInfos();
        if ((queryType & 2) != 0) {
            List<EncryptKeyInfo> encryptKeyInfos = queryAck.getPublicKeyInfoList();
            addPublicKey(callPartyDeviceInfos, encryptKeyInfos);
        }
        if ((queryType & 8) != 0) {
            List<DeviceInfo> deviceInfos = queryAck.getParticipantDeviceInfoList();
            addDeviceInfo(callPartyDeviceInfos, deviceInfos);
        }
        if ((queryType & 0x10) != 0) {
            List<MediaInfo> mediaInfoList = queryAck.getParticipantMediaInfoList();
            addMediaInfo(callPartyDeviceInfos, mediaInfoList);
        }
    }

    /**
     * cacheCancelInviteParticipants.
     */
    public void cacheCancelInviteParticipants(int queryToken, List<Participant> cancelParticipants) {
        mCancelInviteMap.put(queryToken, cancelParticipants);
    }

    /**
     * getAndRemoveCancelInviteParticipants.
     */
    public List<Participant> getAndRemoveCancelInviteParticipants(int queryToken) {
        return mCancelInviteMap.remove(queryToken);
    }

    /**
     * Each key is given to the first device whose com id matches. A version that does not parse as
     * an integer is stored as 0.
     */
    private void addPublicKey(List<CallPartyDeviceInfo> callPartyDeviceInfos,
        List<EncryptKeyInfo> encryptKeyInfos) {
        for (EncryptKeyInfo encryptKeyInfo : encryptKeyInfos) {
            HwLogUtil.d(TAG, "addPublicKey - EncryptKeyInfo: " + encryptKeyInfo, true);
            for (CallPartyDeviceInfo callPartyDeviceInfo : callPartyDeviceInfos) {
                HwLogUtil.d(TAG, "addPublicKey - CallPartyDeviceInfo: " + callPartyDeviceInfo, true);
                if (encryptKeyInfo.getDeviceComId().equals(callPartyDeviceInfo.getDeviceComId())) {
                    int publicKeyVersion = 0;
                    try {
                        publicKeyVersion = Integer.parseInt(encryptKeyInfo.getEncryptKeyVersion());
                    } catch (NumberFormatException ex) {
                        HwLogUtil.e(TAG, "getPubKeyVersion NumberFormatException", true);
                    }
                    callPartyDeviceInfo.setPublicKey(encryptKeyInfo.getEncryptKey());
                    callPartyDeviceInfo.setPublicKeyVersion(publicKeyVersion);
                    break;
                }
            }
        }
        // Both key pushes run after every key ack, even when no device matched, so the media
        // engine always gets the current local and remote keys.
        setLocalMediaKey();
        setRemotePublicKey();
    }

    /**
     * Each DeviceInfo replaces the device info of the first device with the same com id. Entries
     * without a match are dropped.
     */
    private void addDeviceInfo(List<CallPartyDeviceInfo> callPartyDeviceInfos,
        List<DeviceInfo> deviceInfoList) {
        for (DeviceInfo deviceInfo : deviceInfoList) {
            for (CallPartyDeviceInfo callPartyDeviceInfo : callPartyDeviceInfos) {
                if (callPartyDeviceInfo.getDeviceComId().equals(deviceInfo.getDeviceComId())) {
                    callPartyDeviceInfo.setDeviceInfo(deviceInfo);
                    break;
                }
            }
        }
    }

    /**
     * Same matching as addDeviceInfo, applied to the media info.
     */
    private void addMediaInfo(List<CallPartyDeviceInfo> callPartyDeviceInfos,
        List<MediaInfo> mediaInfoList) {
        for (MediaInfo mediaInfo : mediaInfoList) {
            for (CallPartyDeviceInfo callPartyDeviceInfo : callPartyDeviceInfos) {
                if (mediaInfo.getDeviceComId().equals(callPartyDeviceInfo.getDeviceComId())) {
                    callPartyDeviceInfo.setMediaInfo(mediaInfo);
                    break;
                }
            }
        }
    }

    /**
     * Get call party via call id.
     *
     * @param callId callId
     * @return call party info
     */
    public CallPartyInfo getCallPartyByCallId(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return null;
        }

        if (mCallPartyList == null || mCallPartyList.isEmpty()) {
            return null;
        }

        for (CallPartyInfo callPartyInfo : mCallPartyList) {
            if (callId.equals(callPartyInfo.getCallId())) {
                return callPartyInfo;
            }
        }
        return null;
    }

    /**
     * Get call party via account id.
     *
     * @param accountId accountId
     * @return call party info
     */
    public CallPartyInfo getCallPartyByAccountId(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }

        if (mCallPartyList == null || mCallPartyList.isEmpty()) {
            return null;
        }

        for (CallPartyInfo callPartyInfo : mCallPartyList) {
            if (accountId.equals(callPartyInfo.getAccountId())) {
                return callPartyInfo;
            }
        }
        return null;
    }

    /**
     * Get call party via com id.
     *
     * @param comId comId
     * @return call party info
     */
    public CallPartyInfo getCallPartyByComId(String comId) {
        if (TextUtils.isEmpty(comId)) {
            return null;
        }

        if (mCallPartyList == null || mCallPartyList.isEmpty()) {
            return null;
        }

        for (CallPartyInfo callPartyInfo : mCallPartyList) {
            List<CallPartyDeviceInfo> deviceInfoList = callPartyInfo.getCallPartyDeviceInfos();
            if (deviceInfoList == null || deviceInfoList.isEmpty()) {
                continue;
            }
            for (CallPartyDeviceInfo deviceInfo : deviceInfoList) {
                if (comId.equals(deviceInfo.getDeviceComId())) {
                    return callPartyInfo;
                }
            }
        }
        return null;
    }

    /**
     * Get call party info by participant type and participant id.
     *
     * @param participantType participantType
     * @param participantId participantId
     * @return call party info
     */
    public CallPartyInfo getCallPartyByParticipantInfo(int participantType, String participantId) {
        // HICALL_DEVICE participants are identified by account id, all others by device com id.
        if (participantId == null) {
            return null;
        }
        if (participantType == ParticipantType.HICALL_DEVICE.getValue()) {
            return getCallPartyByAccountId(participantId);
        } else {
            return getCallPartyByComId(participantId);
        }
    }

    /**
     * Get call party device info via com id.
     *
     * @param comId comId
     * @return call party device info
     */
    public CallPartyDeviceInfo getCallPartyDeviceInfoByComId(String comId) {
        if (TextUtils.isEmpty(comId)) {
            return null;
        }

        if (mCallPartyList == null || mCallPartyList.isEmpty()) {
            return null;
        }

        for (CallPartyInfo callPartyInfo : mCallPartyList) {
            List<CallPartyDeviceInfo> deviceInfoList = callPartyInfo.getCallPartyDeviceInfos();
            if (deviceInfoList == null || deviceInfoList.isEmpty()) {
                continue;
            }
            for (CallPartyDeviceInfo deviceInfo : deviceInfoList) {
                if (comId.equals(deviceInfo.getDeviceComId())) {
                    return deviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * Get state via call id.
     *
     * @param callId callId
     * @return current state of the call party
     */
    public int getState(String callId) {
        // Returns 0 for an empty id, a missing list or an unknown call id. A caller cannot tell
        // these cases apart from a party whose state is 0.
        if (TextUtils.isEmpty(callId)) {
            return 0;
        }

        if (mCallPartyList == null) {
            return 0;
        }

        for (CallPartyInfo callPartyInfo : mCallPartyList) {
            if (callId.equals(callPartyInfo.getCallId())) {
                return callPartyInfo.getState();
            }
        }
        return 0;
    }

    /**
     * Whether a device is already added to the conference.
     *
     * @param identifyId device com id
     * @return true if the device is in the call party list
     */
    @Override
    public boolean containsRemoteComId(String identifyId) {
        return getCallPartyByComId(identifyId) != null;
    }

    /**
     * reject.
     *
     * @param isRejectByLocal is isRejectByLocal.
     * @param reason reject reason.
     */
    @Override
    public void reject(boolean isRejectByLocal, String reason) {
        HwLogUtil.i(TAG, "reject callSession=" + this, true);
        // An answered call that is not yet active is ended with MpTerminated reason 31 and
        // disconnect cause 6 instead of an MpReject.
        if (isAnswered()) {
            HwLogUtil.w(TAG, "current call is answered but not active, receive reject", true);
            sendMpTerminated(31);
            mpCallManager.setCallDisconnect(this, 6);
            MpcExHandler.sInst.removeCallSession(this, "rejectAsAnswered");
            return;
        }

        int reasonCode;
        // A local rejection sends reason 21 and cause 6; a remote or system rejection sends reason
        // 17 and cause 7. The same split picks the cause passed to setCallDisconnect below.
        if (isRejectByLocal) {
            reasonCode = 21;
            setDisconnectCause(6);
        } else {
            reasonCode = 17;
            setDisconnectCause(7);
        }
        setDisconnectCauseDesc(formatReasonDescription(reason));
        MpReject mpReject = new MpReject();
        mpReject.setAccountId(mpCallManager.getLocalCallInfo().getAccountId());
        mpReject.setSourceComId(mSourceComId);
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpReject.setRtnInfo(rtnInfo);
        mpReject.setReasonCode(reasonCode);
        mpReject.setReasonDescription(getDisconnectCauseDesc());
        MultiPartyMessageManager.sendMpReject(mpReject);

        if (isRejectByLocal) {
            mpCallManager.setCallDisconnect(this, 6);
        } else {
            mpCallManager.setCallDisconnect(this, 7);
        }
        MpcExHandler.sInst.removeCallSession(this, "reject");
    }

    /**
     * terminate.
     *
     * @param reason terminate reason.
     */
    @Override
    public void terminate(String reason) {
        HwLogUtil.i(TAG, "terminate callSession=" + this, true);
        int state = getState();
        // States 7 and 8 are treated as already disconnected, so a repeated terminate sends
        // nothing.
        if (state == 7 || state == 8) {
            HwLogUtil.w(TAG, "terminate return, has disconnect", true);
            return;
        }

        setDisconnectCauseDesc(formatReasonDescription(reason));
        // The message is sent before the room is left, so it still carries the current room id.
        sendMpTerminated(31);
        setCallDisconnected(2);
    }

    /**
     * callPartyList must not be null. The list's room id is synced to this session's room id, and
     * setRoomId keeps them in step afterwards.
     */
    public void setCallPartyList(CallPartyList callPartyList) {
        mCallPartyList = callPartyList;
        mCallPartyList.setRoomId(getRoomId());
    }

    /**
     * getCallPartyList.
     *
     * @return CallPartyInfo list.
     */
    public List<CallPartyInfo> getCallPartyList() {
        return mCallPartyList;
    }

    /**
     * getMpApplyType.
     *
     * @param reqNum req num.
     * @return ApplyType.
     */
    public ApplyType getMpApplyType(int reqNum) {
        // Removes the entry, so each request number resolves only once; unknown numbers give null.
        return mApplyMap.remove(reqNum);
    }

    /**
     * send Apply.
     *
     * @param type type.
     * @return result.
     */
    public int sendMpApply(ApplyType type) {
        if (type == null) {
            HwLogUtil.e(TAG, "applyScreenShare applyType is null.", true);
            return 1;
        }
        LocalCallInfo localCallInfo = mpCallManager.getLocalCallInfo();
        DeviceInfo applyingDeviceInfo = new DeviceInfo();
        applyingDeviceInfo.setDeviceComId(localCallInfo.getDeviceComId());
        applyingDeviceInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(localCallInfo.getDeviceType()));
        applyingDeviceInfo.setDeviceModel(localCallInfo.getDeviceModel());
        applyingDeviceInfo.setAccountId(localCallInfo.getAccountId());

        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);

        MpApply mpApply = new MpApply();
        mpApply.setSourceComId(mSourceComId);
        mpApply.setRtnInfo(rtnInfo);
        mpApply.setApplyingDeviceInfo(applyingDeviceInfo);
        mpApply.setApplyType(type);
        // The entry is stored under the request number before sending, so the reply can be matched
        // even if it arrives quickly.
        mApplyMap.put(mpApply.getReqNum(), mpApply.getApplyType());
        return MultiPartyMessageManager.sendMpApply(mpApply);
    }

    /**
     * send Answer.
     *
     * @return result.
     */
    public int sendMpAnswer() {
        MpAnswer mpAnswer = new MpAnswer();
        mpAnswer.setSourceComId(mSourceComId);
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpAnswer.setRtnInfo(rtnInfo);

        LocalCallInfo localCallInfo = mpCallManager.getLocalCallInfo();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceComId(localCallInfo.getDeviceComId());
        deviceInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(localCallInfo.getDeviceType()));
        deviceInfo.setPhoneNumber(localCallInfo.getPhoneNumber());
        deviceInfo.setDeviceModel(localCallInfo.getDeviceModel());
        deviceInfo.setAccountId(localCallInfo.getAccountId());
        mpAnswer.setParticipantDeviceInfo(deviceInfo);
        mpAnswer.setAccountId(localCallInfo.getAccountId());

        // The media description, SDP negotiation and display mode are sent as empty objects. Only
        // the com id, read from UspCfg, is filled in.
        MediaInfo participantMediaInfo = new MediaInfo();
        participantMediaInfo.setDeviceComId(UspCfg.getString(UspSys.getInitialInstanceId(),
            16, 0));
        participantMediaInfo.setCallingLmd(new LocalMediaDescription());
        participantMediaInfo.setSdpNegotiation(new SdpNego());
        participantMediaInfo.setDisplayMode(new DevDisplayMode());
        mpAnswer.setParticipantMediaInfo(participantMediaInfo);
        mpAnswer.setSupportCallService(0L);
        // The media type comes from the type stored by setType in accept, so this must run after
        // setType.
        mpAnswer.setMediaType(MediaType.getMediaTypeEnum(getType()));
        return MultiPartyMessageManager.sendMpAnswer(mpAnswer);
    }

    /**
     * send Terminated.
     *
     * @param reason Terminated reason.
     */
    public void sendMpTerminated(int reason) {
        // Reason 994 sends no message; it only frees the message manager's object for this room.
        // Other send failures are just logged.
        if (reason == 994) {
            MultiPartyMessageManager.getInstance().objFree(getRoomId());
            return;
        }
        MpTerminated mpTerminated = composeMpTerminateMsg(reason);
        int result = MultiPartyMessageManager.sendMpTerminated(mpTerminated);
        if (result != 0) {
            HwLogUtil.e(TAG, "sendMpTerminated fail " + result, true);
        }
    }

    /**
     * Builds the termination message without sending it, so callers can send it another way.
     */
    public MpTerminated composeMpTerminateMsg(int reason) {
        MpTerminated mpTerminated = new MpTerminated();
        mpTerminated.setFromComId(UspCfg.getString(UspSys.getInitialInstanceId(),
            16, 0));
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpTerminated.setRtnInfo(rtnInfo);
        mpTerminated.setTraceId(getTraceId());
        mpTerminated.setReasonCode(reason);
        mpTerminated.setSourceComId(mSourceComId);
        return mpTerminated;
    }

    /**
     * joinRoom.
     */
    public void joinRoom() {
        // While a query token is outstanding and acks are required, the join is deferred. The
        // timeout is re-posted each time, so the 10 seconds count from the latest deferral.
        if (isNeedWaitMpQueryAck() && !mQueryToken2ResultNumMap.isEmpty()) {
            HwLogUtil.w(TAG, "Encrypt key has't updated, can't join room", true);
            mIsWaitingToJoinRoom = true;
            handler.removeMessages(MSG_WAIT_JOIN_ROOM_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_WAIT_JOIN_ROOM_TIMEOUT, TIMEOUT_WAIT_JOIN_ROOM);
            return;
        }
        mIsWaitingToJoinRoom = false;
        // Cancels any pending timeout so a join that goes ahead is not torn down by it later.
        handler.removeMessages(MSG_WAIT_JOIN_ROOM_TIMEOUT);
        if (getType() == 0) {
            HwCallApi.enableLocalVideo(false);
        }
        int result = mMediaManager.joinRoom(getRoomId(), 1, 1, false, false, getRtxExtraInfo());
        if (result == 0) {
            // Keys are pushed only after the join call succeeds, with remote keys first and then
            // the local key pair.
            setStartJoinRoom(true);
            setRemotePublicKey();
            setLocalMediaKey();
        } else {
            // A failed join ends the call with reason 995 and cause 1, then reports an event
            // carrying call type 20, the caller/callee role and the trace id.
            sendMpTerminated(995);
            setCallDisconnected(1);

            Bundle extras = new Bundle();
            extras.putInt("callType", 20);
            boolean isCallerParty = (getCallRole() == CallRole.CALLER);
            extras.putBoolean("callerParty", isCallerParty);
            extras.putLong("traceId", getTraceId());
            EventEntity eventEntity = new EventEntity(153, 55,
                    1005, "join room direct fail", extras);
            EventReporter.getInstance().report(5, eventEntity);
        }
    }

    /**
     * leave room.
     */
    private void leaveRoom() {
        // Leaves the room if inside it; otherwise deletes a room that was created but never
        // entered. If neither holds, nothing is done.
        if (isInRoom()) {
            setInRoom(false);
            mMediaManager.leaveRoom();
        } else if (isCreateRoomSuccess()) {
            mMediaManager.deleteRoom();
        }
    }

    /**
     * set call disconnected.
     *
     * @param disconnectCause disconnect reason.
     */
    private void setCallDisconnected(int disconnectCause) {
        // The timeout is cancelled first so it cannot fire after the session is already
        // disconnected.
        handler.removeMessages(MSG_WAIT_JOIN_ROOM_TIMEOUT);
        leaveRoom();
        mpCallManager.setCallDisconnect(this, disconnectCause);
    }

    /**
     * get last call service type.
     *
     * @return MultiPartyServiceType.
     */
    public MultiPartyServiceType getLastMpServiceType() {
        return mLastMpServiceType;
    }

    /**
     * setLastCallServiceType.
     *
     * @param mpServiceType MultiPartyServiceType.
     */
    public void setLastMpServiceType(MultiPartyServiceType mpServiceType) {
        mLastMpServiceType = mpServiceType;
    }

    /**
     * set PastCallDuration.
     *
     * @param pastCallDuration past call duration.
     */
    public void setPastCallDuration(int pastCallDuration) {
        mPastCallDuration = pastCallDuration;
    }

    /**
     * get PastCallDuration.
     *
     * @return past call duration.
     */
    public int getPastCallDuration() {
        return this.mPastCallDuration;
    }

    /**
     * get remaining call duration.
     *
     * @return remaining call duration.
     */
    public int getRemainingCallDuration() {
        return mRemainingCallDuration;
    }

    /**
     * handle Get RemainingCallDuration.
     *
     * @param remainingCallDuration mRemainingCallDuration.
     */
    private void handleGetRemainingCallDuration(int remainingCallDuration) {
        HwLogUtil.d(TAG, "handleGetRemainingCallDuration: " + remainingCallDuration, true);
        // Once a non-zero duration is known, a later 0 is ignored, but a later non-zero value
        // replaces it. For example, 600 then 0 then 300 leaves 300, and the timer is reset for 600
        // and then 300.
        if (mRemainingCallDuration != 0) {
            HwLogUtil.d(TAG, "has get remaining call duration.", true);
            if (remainingCallDuration == 0) {
                HwLogUtil.e(TAG, "we receive second ack, its cloud error, ignore", true);
                return;
            }
        }

        mRemainingCallDuration = remainingCallDuration;
        MpSetupCallDurationTimer setupCallDurationTimer = new MpSetupCallDurationTimer();
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        setupCallDurationTimer.setRtnInfo(rtnInfo);
        setupCallDurationTimer.setCallDuration(mRemainingCallDuration);
        // The manager is notified before the timer message is sent, and both use the same stored
        // value.
        mpCallManager.notifyCallDurationUpdate(this, mRemainingCallDuration);
        MultiPartyMessageManager.sendCallDurationTimer(setupCallDurationTimer);
    }

    /**
     * Adds one to the attempt count for the id and reports whether it is now above 20. The id must
     * already be in the map (see isInMpQuerying), because a missing entry cannot be incremented.
     * For example, starting at 1, the 20th call makes it 21 and returns true.
     */
    public boolean isExceedMaxQueryNum(String comIdArray){
        mCurQueryingMap.put(comIdArray, mCurQueryingMap.get(comIdArray) + USER_IS_IN_QUERYING);
        return mCurQueryingMap.get(comIdArray) > MAX_QUERY_NUM;
    }

    public boolean isInMpQuerying(String comIdArray){
        return mCurQueryingMap.containsKey(comIdArray);
    }

    public void mpQuery(int queryType, List<String> deviceComIdList, MpQueryCallBack queryCallBack) {
        HwLogUtil.i(TAG, "mpQuery: " + MoreStrings.maskListString(deviceComIdList), true);
        // A public key query (bit 2) needs at least one device com id. Other query types may pass
        // null, as setState does for the duration query.
        if (((queryType & 2) != 0) && (deviceComIdList == null || deviceComIdList.isEmpty())) {
            HwLogUtil.e(TAG, "comIdList is null", true);
            return;
        }
        MpQuery mpQuery = new MpQuery();
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpQuery.setRtnInfo(rtnInfo);
        mpQuery.setMpQueryType(queryType);
        mpQuery.setDeviceComIdList(deviceComIdList);
        String deviceId = UspCfg.getString(UspSys.getInitialInstanceId(),
            16, 0);
        mpQuery.setSourceComId(mSourceComId);
        mpQuery.setFromComId(deviceId);
        mpQuery.setTraceId(getTraceId());

        // Resets the attempt count of each queried device to 1, and onMpQueryAck removes the entry
        // once that device's key arrives.
        if ((queryType & 2) != 0) {
            for(String comId : deviceComIdList){
                mCurQueryingMap.put(comId, USER_IS_IN_QUERYING);
            }
        }
        if (queryCallBack != null) {
            mQueryCallBacks.put(mpQuery.getMpQueryToken(), queryCallBack);
        }
        // The token is recorded even without a callback, so joinRoom waits for this query too.
        mQueryToken2ResultNumMap.put(mpQuery.getMpQueryToken(), 0);
        int result = MultiPartyMessageManager.sendMpQuery(mpQuery);
        // Result 1 means the send failed; only the callback registration is removed here.
        if (result == 1) {
            HwLogUtil.e(TAG, "sendMpQuery fail.", true);
            mQueryCallBacks.remove(mpQuery.getMpQueryToken());
        }
    }

    public void onMpQueryAck(MpQueryAck queryAck) {
        // Acks arriving in state 7 are ignored, so a finished session is not updated or re-joined.
        if(getState() == 7){
            return;
        }
        handleQueryAck(queryAck);

        // Every registered callback is invoked with this ack, not only the one for the ack's
        // token.
        for (Map.Entry<Integer, MpQueryCallBack> entry : mQueryCallBacks.entrySet()) {
            MpQueryCallBack queryCallBack = entry.getValue();
            queryCallBack.onQueryComplete(queryAck);
        }

        int queryToken = queryAck.getMpQueryToken();
        if(mQueryToken2ResultNumMap.containsKey(queryToken)){
            // A token is done when its ack count reaches getTotalNum. For example, with a total of
            // 3 the count is stored as 1, then 2, and the third ack removes the token and its
            // callback. Acks for unknown tokens are not counted.
            int curReceivedNum = mQueryToken2ResultNumMap.get(queryToken) + 1;
            if(curReceivedNum == queryAck.getTotalNum()){
                mQueryCallBacks.remove(queryToken);
                mQueryToken2ResultNumMap.remove(queryToken);
            }else{
                mQueryToken2ResultNumMap.put(queryToken, curReceivedNum);
            }
        }

        int queryType = queryAck.getMpQueryType();
        if ((queryType & 2) != 0) {
            for(EncryptKeyInfo encryptKeyInfo : queryAck.getPublicKeyInfoList()){
                mCurQueryingMap.remove(encryptKeyInfo.getDeviceComId());
            }
        }

        // If this ack cleared the last outstanding token and a join was deferred, the join is
        // retried now.
        if (mIsWaitingToJoinRoom && mQueryToken2ResultNumMap.isEmpty()) {
            HwLogUtil.i(TAG, "mp query ack, join room", true);
            joinRoom();
        }
    }

    /**
     * set remote render mode.
     *
     * @param callId call id.
     * @param streamId stream id.
     * @param renderMode render mode.
     * @param isMirror mirror flag.
     * @return result.
     */
    public int setRemoteRenderMode(String callId, String streamId, int renderMode, boolean isMirror) {
        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(streamId)) {
            return 1;
        }

        // The mode is cached before the device is resolved, so setRemoteVideo can use it later
        // even if this call returns 1.
        mRenderModeMap.put(callId, streamId, renderMode);
        final String deviceId = getDeviceComId(callId);
        if (TextUtils.isEmpty(deviceId)) {
            return 1;
        }
        return mMediaManager.setRemoteRenderMode(deviceId, streamId, renderMode, isMirror);
    }

    /**
     * Setup remote video.
     *
     * @param callId callId
     * @param streamId streamId
     * @param remoteSurface remoteSurface.
     * @return result
     */
    public int setRemoteVideo(String callId, String streamId, Surface remoteSurface) {
        HwLogUtil.i(TAG, "setRemoteVideo callId=" + callId + ", streamId=" + streamId
            + ", remoteSurface=" + remoteSurface, true);
        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(streamId) || remoteSurface == null) {
            return 1;
        }

        String deviceId = getDeviceComId(callId);
        if (TextUtils.isEmpty(deviceId)) {
            return 1;
        }

        // An existing binding is updated in place rather than set up again, and the cache is
        // updated only when the media manager returns 0.
        if (mDisplaySurfaceMap.get(callId, streamId) != null) {
            int ret = mMediaManager.updateRemoteSurface(deviceId, streamId, remoteSurface);
            if (ret == 0) {
                mDisplaySurfaceMap.put(callId, streamId, remoteSurface);
            }
            return ret;
        }
        // A new binding uses the cached render mode for this (callId, streamId), or 2 if none was
        // set.
        int renderMode = (mRenderModeMap.containsKey(callId, streamId))
                             ? mRenderModeMap.get(callId, streamId)
                                   : 2;
        int result = mMediaManager.setRemoteVideo(deviceId, streamId, remoteSurface,
                                    renderMode, isNeedRawData());
        if (result == 0) {
            mDisplaySurfaceMap.put(callId, streamId, remoteSurface);
        }
        return result;
    }

    /**
     * clear Remote Surface Cache.
     *
     * @param callId callId.
     */
    public void clearRemoteSurfaceCache(String callId) {
        // Clears the cached surfaces and render modes for every stream of the call id.
        mDisplaySurfaceMap.removeKey(callId);
        mRenderModeMap.removeKey(callId);
    }

    /**
     * clear Remote Surface Cache.
     *
     * @param callId callId.
     * @param streamId streamId.
     */
    public void clearRemoteSurfaceCache(String callId, String streamId) {
        mDisplaySurfaceMap.removeKey(callId, streamId);
        mRenderModeMap.removeKey(callId, streamId);
    }

    /**
     * Set call state; on becoming active, set up the call duration timer.
     *
     * @param newState new state
     */
    @Override
    public void setState(int newState) {
        int oldState = getState();
        super.setState(newState);
        // Runs only on a transition into state 5, so repeated setState(5) calls do not send the
        // timer again.
        if (newState == 5 && oldState != newState) {
            if (getCallRole() == CallRole.CALLEE) {
                // The callee asks the server for the remaining duration with query type 1; the ack
                // is handled by handleGetRemainingCallDuration.
                mpQuery(1, null, null);
            } else {
                int limitCallDuration = HwCallApi.getCallDurationLimitation();
                // The caller computes the limit minus past duration, with a floor of 0. For
                // example, a limit of 1800 and a past duration of 2000 give 0.
                mRemainingCallDuration = limitCallDuration - mPastCallDuration;
                if (mRemainingCallDuration < 0) {
                    mRemainingCallDuration = 0;
                }
                MpSetupCallDurationTimer setupCallDurationTimer = new MpSetupCallDurationTimer();
                RtnInfo rtnInfo = new RtnInfo();
                rtnInfo.setBcId(getRoomId());
                rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
                setupCallDurationTimer.setRtnInfo(rtnInfo);
                setupCallDurationTimer.setCallDuration(mRemainingCallDuration);
                HwLogUtil.d(TAG, "setState: " + mRemainingCallDuration, true);
                MultiPartyMessageManager.sendCallDurationTimer(setupCallDurationTimer);
            }
            // The session is marked with MpcExHandler in both roles.
            MpcExHandler.sInst.markCallSession(this);
        }
    }

    @Override
    public void setRoomId(String roomId) {
        mRoomId = roomId;
        // Clears the cached RTX extra info along with the room id change, and passes the new id on
        // to the party list when one is set.
        mRtxExtraInfo = null;
        if (mCallPartyList != null) {
            mCallPartyList.setRoomId(roomId);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MultiPartyCallSession {");
        // The source com id is masked before it goes into the string, since the string is logged.
        sb.append("roomId=").append(getRoomId()).append(", sourceDevId=")
                .append(MoreStrings.maskPhoneNumber(mSourceComId)).append(", callType=")
                .append(getType()).append(", lastCallServiceType=").append(getLastMpServiceType()).append(", devType=")
                .append(getDeviceType()).append(", state=").append(getState()).append(", disconnectCause=")
                .append(getDisconnectCause()).append(", isInRoom=").append(isInRoom()).append(", isCreateRoomSuccess=")
                .append(isCreateRoomSuccess()).append(", isStartJoinRoom=").append(isStartJoinRoom())
                .append(", isMultiParty=").append(isMultiParty()).append(", callPartInfoList=")
                .append(mCallPartyList).append(" }");
        return sb.toString();
    }

    /**
     * set LocalMediaKey.
     */
    public void setLocalMediaKey() {
        if (!mMediaManager.isRtxAvailable()) {
            HwLogUtil.e(TAG, "setLocalMediaKey No available rtx engine.", true);
            return;
        }
        // A result of SETUP_FAIL is only logged; the join is not undone.
        int ret = mMediaManager.setLocalMediaKey(getLocalPubKey(), getLocalPrvKey());
        if (ret == SETUP_FAIL) {
            HwLogUtil.e(TAG, "setLocalMediaKey, ret = " + ret, true);
        }
    }

    /**
     * set Remote Public Key.
     */
    public void setRemotePublicKey() {
        if (!mMediaManager.isRtxAvailable()) {
            HwLogUtil.e(TAG, "setRemotePublicKey No available rtx engine.", true);
            return;
        }
        List<CallPartyDeviceInfo> deviceInfos = getCallPartyDeviceInfos();
        for (CallPartyDeviceInfo deviceInfo : deviceInfos) {
            HwLogUtil.d(TAG, "setRemotePublicKey - CallPartyDeviceInfo: " + deviceInfo +
                ", version=" +deviceInfo.getPublicKeyVersion(), true);
            // Devices without a com id or a public key yet are skipped. The media engine is given
            // keys for every other device in the call each time this runs.
            if (deviceInfo.getDeviceComId() == null || deviceInfo.getPublicKey() == null) {
                HwLogUtil.w(TAG, "setRemotePubKey fail!", true);
                continue;
            }
            int ret = mMediaManager.setRemotePubKey(deviceInfo.getDeviceComId(), deviceInfo.getPublicKey());
            HwLogUtil.d(TAG, "setRemotePubKey, ret = " + ret, true);
        }
    }

    /**
     * set New Party Public Key.
     *
     * @param callPartyInfoList new party.
     */
    public void setNewPartyPublicKey(List<CallPartyInfo> callPartyInfoList) {
        // Unlike setRemotePublicKey, this pushes keys only for the given parties.
        if (!mMediaManager.isRtxAvailable()) {
            HwLogUtil.e(TAG, "setNewPartyPublicKey No available rtx engine.", true);
            return;
        }
        for (CallPartyInfo callPartyInfo : callPartyInfoList) {
            List<CallPartyDeviceInfo> deviceInfos = callPartyInfo.getCallPartyDeviceInfos();
            for (CallPartyDeviceInfo deviceInfo : deviceInfos) {
                HwLogUtil.d(TAG, "setNewPartyPublicKey - CallPartyDeviceInfo: " + deviceInfo +
                    ", version=" +deviceInfo.getPublicKeyVersion(), true);

                if (deviceInfo.getDeviceComId() == null || deviceInfo.getPublicKey() == null) {
                    continue;
                }
                int ret = mMediaManager.setRemotePubKey(deviceInfo.getDeviceComId(), deviceInfo.getPublicKey());
                HwLogUtil.d(TAG, "setNewPartyPublicKey, ret = " + ret, true);
            }
        }
    }

    public void setIsRemoteLeavedTpRoom(boolean isRemoteLeavedTpRoom) {
        mIsRemoteLeavedTpRoom = isRemoteLeavedTpRoom;
    }

    public boolean isRemoteLeavedTpRoom() {
        return mIsRemoteLeavedTpRoom;
    }

    public boolean isLeavedTpRoom() {
        return mIsLeavedTpRoom;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public boolean isNeedWaitMpQueryAck() {
        return mIsNeedMpQueryAck;
    }

    public void setIsNeedWaitMpQueryAck(boolean value) {
        mIsNeedMpQueryAck = value;
    }

    /**
     * Builds a new list each call, but the elements are the live device objects of the parties.
     */
    public List<CallPartyDeviceInfo> getCallPartyDeviceInfos() {
        List<CallPartyDeviceInfo> callPartyDeviceInfos = new ArrayList<>();
        for (CallPartyInfo callPartyInfo : mCallPartyList) {
            callPartyDeviceInfos.addAll(callPartyInfo.getCallPartyDeviceInfos());
        }
        return callPartyDeviceInfos;
    }

    /**
     * Same engine choice as accept, but it joins the room directly without sending an answer. If
     * no engine is available, the session rejects with cause 27.
     */
    public void joinMpCall() {
        RtxEngineManager rtxEngineManager = RtxEngineManager.getInstance();
        int result = rtxEngineManager.handleRtxEngineDecision(getRoomRtxType());
        if (result == 0) {
            HwLogUtil.e(TAG, "accept, No available rtx engine.", true);
            setDisconnectCause(27);
            reject(false, "Rtx engine decision fail!");
            return;
        }

        rtxEngineManager.getRtxEngineAdapter().setUseDupAudio(isEnableDupAudio());
        joinRoom();
    }

    public void setIsLeavedTpRoom(boolean isLeavedTpRoom) {
        mIsLeavedTpRoom = isLeavedTpRoom;
    }

    public void putAddPartyList(int queryToken, List<CallPartyInfo> partyList) {
        mAddPartyListMap.put(queryToken, partyList);
    }

    /**
     * Returns and forgets the parties stored for the token, or null if none were stored.
     */
    public List<CallPartyInfo> removeAddPartyList(int queryToken) {
        return mAddPartyListMap.remove(queryToken);
    }
}
