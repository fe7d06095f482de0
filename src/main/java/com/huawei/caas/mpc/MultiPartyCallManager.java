/*
 * Runs multi-party calls on this device. It builds the signalling messages (invite, join, query,
 * cancel-invite, delete-party) and sends them through MultiPartyMessageManager, and it handles
 * media-room events as a MediaEventListener registered with MediaEventHandler. A call starts in
 * one of three ways: as creator (initiateCall creates a room, then onCreateRoom sends the invite
 * and joins it), by joining (joinCall sends a join and notifyMpJoinAck builds the session), or by
 * switching an ongoing call (switchToMultiCall, after which onUserOffline, onLeaveRoom and
 * handleTpCallLeaved move into the new room while the session is in state 11). Per-call state
 * lives in MultiPartyCallSession objects held by CallManager. This singleton keeps the local
 * device info, one pending join parameter and the pending query callbacks. Results fan out to
 * every registered IMultiPartyChangeListener, and failures are reported through reportFaultEvent.
 */
package com.huawei.caas.mpc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.Constants;
import com.huawei.caas.calladapter.HwCallApi;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.calladapter.MediaEventHandler;
import com.huawei.caas.calladapter.MediaEventListener;
import com.huawei.caas.calladapter.MediaManager;
import com.huawei.caas.calladapter.rtc.model.LocalCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.utils.ChannelUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.mpc.message.MultiPartyMessageManager;
import com.huawei.caas.mpc.message.model.DevDisplayMode;
import com.huawei.caas.mpc.message.model.DeviceInfo;
import com.huawei.caas.mpc.message.model.LocalMediaDescription;
import com.huawei.caas.mpc.message.model.MediaInfo;
import com.huawei.caas.mpc.message.model.MediaType;
import com.huawei.caas.mpc.message.model.MpApplyAck;
import com.huawei.caas.mpc.message.model.MpCancelInvite;
import com.huawei.caas.mpc.message.model.MpDelParty;
import com.huawei.caas.mpc.message.model.MpInvite;
import com.huawei.caas.mpc.message.model.MpJoin;
import com.huawei.caas.mpc.message.model.MpJoinAck;
import com.huawei.caas.mpc.message.model.MpQuery;
import com.huawei.caas.mpc.message.model.MpQueryAck;
import com.huawei.caas.mpc.message.model.MultiPartyStatus;
import com.huawei.caas.mpc.message.model.ParallelDeviceInfo;
import com.huawei.caas.mpc.message.model.Participant;
import com.huawei.caas.mpc.message.model.ParticipantType;
import com.huawei.caas.mpc.message.model.RtnInfo;
import com.huawei.caas.mpc.message.model.RtnSupplier;
import com.huawei.caas.mpc.message.model.SdpNego;
import com.huawei.caas.mpc.utils.MpCallUtils;
import com.huawei.caas.mpc.utils.MpConstants;
import com.huawei.caas.mpc.utils.MpcExHandler;
import com.huawei.caas.rtx.RtxConstants;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A singleton reached through getInstance. Each media callback below returns at once unless the
 * session passed in is a MultiPartyCallSession, so events for ordinary calls pass through without
 * effect here.
 */
public class MultiPartyCallManager extends MediaEventListener {
    public static final String ADD_PARTY_FAIL = "add party fail for no new callPartyInfo";
    public static final int SETUP_FAIL = 1;
    public static final int SETUP_SUCCESS = 0;
    /**
     * Stored as the local phone number when setLocalCallInfo builds LocalCallInfo.
     * getCallPartyInfoList replaces it with the local device's first phone number when a join ack
     * lists that device.
     */
    public static final String CALLER_PHONE_NUMBER_MASK = "00000000000000";
    /**
     * onCreateRoom treats this reason code like 0, so a room that already exists continues exactly
     * as a newly created one: the invite is sent and the room is joined.
     */
    public static final int RTC_RESULT_EXIST = 409;
    public static final String TAG = MultiPartyCallManager.class.getSimpleName();
    /**
     * Milliseconds that deleteCallParty waits after a normal (non-timeout) offline before removing
     * the party. setCallPartyDisconnect rechecks the party's state when the delay ends.
     */
    public static final int WAIT_TERMINATED_TIMEOUT = 3000;
    /**
     * Milliseconds that waitForRemoteLeaved waits before the handler forces leaveRoom, so the
     * switch to the new room does not hang if the remote never leaves the original room.
     */
    public static final long WAIT_REMOTE_LEAVE_DELAY = 20000;
    /**
     * Used as a Message.what code, not as a duration. Both handleTpCallOffline and
     * setCallDisconnect remove pending messages with this code to cancel the forced leave.
     */
    public static final int WAIT_REMOTE_LEAVE_TIMEOUT = 2;
    /**
     * Milliseconds of grace given to a party from the original call that leaves the room normally.
     * After this time the party is removed with cause 3 only if it is still in state 11 and the
     * session is in state 5.
     */
    public static final long WAIT_SWITCH_TIME = 10000;

    public static CallManager sCallManager = CallManager.getInstance();

    public static MediaManager sMediaManager = MediaManager.getInstance();

    public static MultiPartyMessageManager sMpMessageManager = MultiPartyMessageManager.getInstance();

    /**
     * Backed by a ConcurrentHashMap, so the many notify loops can iterate while listeners are
     * added or removed without a ConcurrentModificationException. Iteration is weakly consistent,
     * so a listener added during a loop may or may not be called.
     */
    public final Set<IMultiPartyChangeListener> mMultiPartyChangeListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));

    /**
     * Bound to the main looper, so the timer messages, init and every postDelayed lambda in this
     * class run on the main thread, one after another.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            HwLogUtil.i(TAG, "timer msg: " + msg.what, true);
            switch (msg.what) {
                // The remote side did not leave the original room within WAIT_REMOTE_LEAVE_DELAY,
                // so this device leaves it itself. onLeaveRoom then continues the switch.
                case WAIT_REMOTE_LEAVE_TIMEOUT:
                    sMediaManager.leaveRoom();
                    break;
                // A message with what 1 carries the participant id, participant type and room id
                // in its bundle. The party is looked up by type and id, the same pair that
                // getParticipantIdList produces for startTimerTask.
                case 1:
                    // participant timeout
                    Bundle bundle = msg.getData();
                    String participantId = bundle.getString("participantId");
                    int participantType = bundle.getInt("participantType");
                    String roomId = bundle.getString("roomId");
                    HwLogUtil.i(TAG, "trigger timeout, participantType: " + participantType
                            + ", participantId: " + MoreStrings.maskPhoneNumber(participantId)
                            + ", roomId: " + roomId, true);
                    MultiPartyCallSession callSession = getCallSession(roomId);
                    if (callSession == null) {
                        // The session may already have been torn down before the delayed message
                        // fired; in that case there is nothing to remove.
                        return;
                    }
                    CallPartyInfo callPartyInfo = callSession.getCallPartyByParticipantInfo(participantType, participantId);
                    if (callPartyInfo == null) {
                        HwLogUtil.e(TAG, "not found call party", true);
                        return;
                    }
                    // The delete-party message names only the party's first device. If the party
                    // has no devices, sendDelParty does nothing and the party is still removed
                    // locally below.
                    String deviceComId = getDeviceComId(callPartyInfo);
                    sendDelParty(callSession, deviceComId);
                    // Removal runs after the delete-party message is sent. removeCallParty may end
                    // the whole call through checkNeedReleaseCall, which sends its own terminate
                    // message.
                    removeCallParty(callSession, callPartyInfo, 10);
                    break;
                default:
                    break;
            }
        }

        // Returns the com id of the first listed device, or null when the list is null or empty.
        // Later devices of the same party are ignored.
        private String getDeviceComId(CallPartyInfo partyInfo) {
            List<CallPartyDeviceInfo> callPartyDeviceInfos = partyInfo.getCallPartyDeviceInfos();
            if (MpCallUtils.isCollectionEmpty(callPartyDeviceInfos)) {
                return null;
            }
            return callPartyDeviceInfos.get(0).getDeviceComId();
        }
    };

    /**
     * Shares mHandler, so its timeouts arrive in handleMessage above. setCallDisconnect stops all
     * tasks only once no call session remains.
     */
    public TimerTaskService mTimerTaskService = new TimerTaskService(mHandler);

    /**
     * Replaced as a whole object by every setLocalCallInfo call. A phone number filled in later,
     * from a join ack, is lost when setLocalCallInfo runs again.
     */
    public LocalCallInfo mLocalCallInfo;

    public MultiPartyCallJoinParam mJoinParam;

    /**
     * A callback is keyed by query token and removed when the matching ack arrives or the send fails.
     */
    public Map<Integer, IMultiPartyQueryCallback> mQueryCallBacks = new HashMap<>();

    private MultiPartyCallManager() {
    }

    /**
     * create instance
     *
     * @return MultiPartyCallManager
     */
    public static MultiPartyCallManager getInstance() {
        // The holder class is only initialised on first access, so the instance is created lazily,
        // and class initialisation makes that creation happen once even across threads.
        return MultiPartyCallManager.MultiPartyCallManagerHolder.INSTANCE;
    }

    /**
     * Returns null both when no session has this room id and when the session found is not a
     * multi-party one; callers treat either case as "no session".
     */
    public static MultiPartyCallSession getCallSession(String roomId) {
        HwCallSession callSession = sCallManager.getCallSessionByRoomId(roomId, true);
        if (!(callSession instanceof MultiPartyCallSession)) {
            HwLogUtil.e(TAG, "call session not found for : " + MoreStrings.toSafeString(roomId), true);
            return null;
        }
        return (MultiPartyCallSession) callSession;
    }

    /**
     * add a listener to multiCall
     *
     * @param listener listener for multiCall
     * @return true:add success; false:add fail
     */
    public boolean addMultiPartyChangeListener(IMultiPartyChangeListener listener) {
        if (listener == null) {
            return false;
        }
        HwLogUtil.i(TAG, "addMultiPartyChangeListener listener=" + listener, true);
        if (!mMultiPartyChangeListeners.contains(listener)) {
            return mMultiPartyChangeListeners.add(listener);
        }
        return false;
    }

    /**
     * init
     *
     * @param context context
     */
    public void init(Context context) {
        HwLogUtil.i(TAG, "MultiPartyCallManager init", true);
        mHandler.post(() -> {
            MultiPartyMessageManager.getInstance().init(MessageReceiverHandler.getInstance());
            MpcExHandler.sInst.init();
        });
    }

    /**
     * initiate the call
     *
     * @param session call session being created
     */
    public void initiateCall(MultiPartyCallSession session) {
        if (session == null || session.getState() == 7) {
            HwLogUtil.w(TAG, "initiateCall fail, callSession is disconnected", true);
            return;
        }
        List<CallPartyInfo> callPartyInfos = session.getCallPartyList();
        // Without any parties there is nobody to invite, so the session ends with cause 5 before
        // any room is requested.
        if (callPartyInfos.isEmpty()) {
            HwLogUtil.w(TAG, "initiateCall remoteCallInfos is empty", true);
            setCallDisconnect(session, 5);
            return;
        }

        // A decision result of 0 for engine type 16 means no engine is available. The call ends
        // with cause 27 and fault 55/1000.
        if (RtxEngineManager.getInstance().handleRtxEngineDecision(16) == 0) {
            HwLogUtil.e(TAG, "initiateCall, No available rtx engine.", true);
            setCallDisconnect(session, 27);
            reportFaultEvent(55, 1000,
                    "no available rtx engine", true, 0L);
            return;
        }

        // Refreshed before the channel name is built, because the name comes from the local device
        // com id.
        setLocalCallInfo();
        // set event callback listener
        MediaEventHandler.addMediaEventListener(this);

        // The same com id is passed for both arguments, so the channel name depends only on this
        // device. It is stored as the room flag; the room id itself is set when
        // onCreateRoomSuccess runs.
        String channelName = ChannelUtil.generateChannelName(mLocalCallInfo.getDeviceComId(),
                mLocalCallInfo.getDeviceComId());
        session.setRoomFlag(channelName);
        sMediaManager.setUseDupAudio(session.isEnableDupAudio());

        // A return of 0 only moves the session to state 1 here. The room result arrives later in
        // onCreateRoom, where a failure leads to onCreateRoomFail.
        int ret = sMediaManager.createRoom(channelName, 1, 1);
        if (ret == 0) {
            // create room success
            sCallManager.setCallState(session, 1);
        } else {
            // create room failed
            setCallDisconnect(session, 1);
            reportFaultEvent(55, 1001,
                    "create room direct fail", true, 0L);
        }
    }

    /**
     * joint call
     *
     * @param param param
     */
    public void joinCall(MultiPartyCallJoinParam param) {
        if (param == null || !param.isValid()) {
            HwLogUtil.w(TAG, "joinParam is invalid", true);
            return;
        }

        // Only one join may be pending. mJoinParam is set before sending so the ack handler can
        // read it, and it is cleared in notifyMpJoinAck, or at once if sending fails.
        if (mJoinParam != null) {
            HwLogUtil.e(TAG, "current state is joining, only one multi call can be joined.", true);
            // The second caller is rejected with 507 through its own callback. The pending join is
            // left untouched.
            param.getMultiPartyJoinCallback().onMpJoin(507,
                    "current state is joining, only one multi call can be joined.", null);
            return;
        }
        mJoinParam = param;
        setLocalCallInfo();
        // A send result of 1 means failure. The pending parameter is dropped at once so another
        // join can start; no callback is called for this failure.
        if (MultiPartyMessageManager.sendMpJoin(assembleMpJoin(param)) == 1) {
            HwLogUtil.e(TAG, "sendMpJoin fail.", true);
            mJoinParam = null;
        }
    }

    /**
     * query multi call
     *
     * @param param param
     * @return true:send msg success; false:param invalid or send msg fail
     */
    public boolean mpQuery(MultiPartyCallQueryParam param) {
        if (param == null || !param.isValid()) {
            return false;
        }

        setLocalCallInfo();

        MpQuery mpQuery = new MpQuery();

        // 填充路由信息
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        // The query carries this constant routing id instead of a room id.
        rtnInfo.setBcId("bcid-mp-query-default-000000000000000000000000000000000000000000");
        mpQuery.setRtnInfo(rtnInfo);

        mpQuery.setMpQueryType(param.getMultiPartyQueryType().getValue());
        mpQuery.setGroupId(param.getGroupId());

        // The sender com id is read directly from configuration, while the account id comes from
        // the LocalCallInfo just refreshed.
        String deviceComId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);

        mpQuery.setSourceComId(param.getSourceComId());
        mpQuery.setFromComId(deviceComId);
        mpQuery.setAccountId(mLocalCallInfo.getAccountId());
        mpQuery.setTraceId(HwCaasUtil.nextTraceIdHigh());

        // The callback is registered before sending, so an ack that arrives right after the send
        // can find it. It is removed again if the send returns 1.
        mQueryCallBacks.put(mpQuery.getMpQueryToken(), param.getMultiPartyQueryCallback());
        int result = MultiPartyMessageManager.sendMpQuery(mpQuery);
        if (result == 1) {
            HwLogUtil.e(TAG, "sendMpQuery fail.", true);
            mQueryCallBacks.remove(mpQuery.getMpQueryToken());
            return false;
        }
        return true;
    }

    /**
     * remove both looks up and clears the callback, so each token is answered at most once.
     * Repeated or unknown tokens are ignored without notifying anyone.
     */
    public void onMpQueryRsp(MpQueryAck mpQueryAck) {
        if (mpQueryAck == null) {
            return;
        }
        IMultiPartyQueryCallback callback = mQueryCallBacks.remove(mpQueryAck.getMpQueryToken());
        if (callback != null) {
            MultiPartyCallQueryRsp queryRsp = new MultiPartyCallQueryRsp();
            queryRsp.setParticipantList(mpQueryAck.getParticipantList());
            queryRsp.setTraceId(mpQueryAck.getTraceId());
            queryRsp.setReasonCode(mpQueryAck.getReasonCode());
            HwLogUtil.i(TAG, "onQueryResponse multiPartyCallQueryRsp " + queryRsp, true);
            callback.onQueryResponse(queryRsp);
        }
    }

    /**
     * add party
     *
     * @param callSession        callSession
     * @param newCallPartyInfoList newCallPartyInfoList
     */
    public void addParty(MultiPartyCallSession callSession, List<CallPartyInfo> newCallPartyInfoList) {
        if ((callSession == null || callSession.getState() == 7)) {
            HwLogUtil.w(TAG, "addParty fail, callSession is disconnected", true);
            return;
        }
        if (newCallPartyInfoList == null || newCallPartyInfoList.isEmpty()) {
            HwLogUtil.w(TAG, "addParty fail, newCallPartyInfoList is empty", true);
            // An empty request still notifies the listeners, with an empty list and result 6.
            // Because 6 is not 0, onAddParty also reports fault 75.
            onAddParty(Collections.emptyList(), callSession, 6);
            return;
        }

        // The new parties' public keys are set on the session before the invite goes out.
        callSession.setNewPartyPublicKey(newCallPartyInfoList);

        sendMpInvite(callSession, newCallPartyInfoList);
    }

    public boolean removeMultiPartyChangeListener(IMultiPartyChangeListener listener) {
        return mMultiPartyChangeListeners.remove(listener);
    }

    /**
     * Each of these notify methods forwards its arguments unchanged to every registered listener,
     * in the set's iteration order.
     */
    public void notifyMuteAudio(MultiPartyCallSession callSession, boolean isMuted, int result, String desc) {
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onMuteAudio(callSession, isMuted, result, desc);
        }
    }

    public void notifyRemoteMuteAudio(MultiPartyCallSession callSession, String callId, boolean isMuted) {
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onRemoteMuteAudio(callSession, callId, isMuted);
        }
    }

    public void notifyEnableLocalVideo(MultiPartyCallSession callSession, boolean isMuted, int result, String desc) {
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onEnableLocalVideo(callSession, isMuted, result, desc);
        }
    }

    public void notifyRemoteEnableLocalVideo(MultiPartyCallSession callSession, String callId, boolean isMuted) {
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onRemoteEnableLocalVideo(callSession, callId, isMuted);
        }
    }

    public void notifyCallDurationUpdate(MultiPartyCallSession callSession, int duration) {
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onCallDurationUpdate(callSession, duration);
        }
    }

    /**
     * Only REQUIRE_SCREEN_SHARE and EXIT_SCREEN_SHARE acks reach listeners; other apply types are
     * dropped.
     */
    public void notifyMpApply(MultiPartyCallSession multiPartyCallSession, MpApplyAck mpApplyAck) {
        if (mpApplyAck == null) {
            HwLogUtil.e(TAG, "notifyMpApply mpApplyAck is null.", true);
            return;
        }
        switch (mpApplyAck.getApplyType()) {
            case REQUIRE_SCREEN_SHARE:
                for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
                    listener.onApplyScreenShare(multiPartyCallSession, mpApplyAck.getReasonCode(), mpApplyAck.getReasonDescription());
                }
                break;
            case EXIT_SCREEN_SHARE:
                for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
                    listener.onExitScreenShare(multiPartyCallSession, mpApplyAck.getReasonCode(), mpApplyAck.getReasonDescription());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the answer to joinCall. The ack is ignored when no join is pending, so a late or
     * duplicate ack has no effect. Past that guard the pending parameter is cleared on every path,
     * so a new join can start.
     */
    public void notifyMpJoinAck(MpJoinAck mpJoinAck) {
        if (mpJoinAck == null || mpJoinAck.getRtnInfo() == null) {
            HwLogUtil.e(TAG, "notifyMpJoinAck mpJoinAck is null.", true);
            return;
        }
        if (mJoinParam == null || !mJoinParam.isValid()) {
            HwLogUtil.e(TAG, "notifyMpJoinAck mJoinParam is null.", true);
            return;
        }

        Set<HwCallSession> allCallSessions = sCallManager.getCallSessions();
        IMultiPartyJoinCallback joinCallback = mJoinParam.getMultiPartyJoinCallback();
        // Any existing call session of any type blocks the join. The callback gets 507 and the
        // pending parameter is cleared.
        if (allCallSessions.size() > 0) {
            HwLogUtil.w(TAG, "already exist call session, forbid to join.", true);
            joinCallback.onMpJoin(507, "already exist call session, forbid to join.", null);
            mJoinParam = null;
            return;
        }
        // Reason 500 is the only code that builds a session, and the callback receives it together
        // with 500. Any other code is passed to the callback with the ack's description and no
        // session.
        if (mpJoinAck.getReasonCode() == 500) {
            MultiPartyCallSession mpCallSession = assembleJoinCallSession(mpJoinAck);
            // When assembleJoinCallSession returns null it has already called the callback with
            // 508, so nothing is sent here.
            if (mpCallSession != null) {
                joinCallback.onMpJoin(500, "", mpCallSession);

                // Order matters: the known parties are queried, the RTX token is requested, this
                // manager is registered for media events, and only then does the session join the
                // call.
                queryMp(mpCallSession.getCallPartyList(), mpCallSession);

                sCallManager.getRtxToken(mpCallSession, 1);
                MediaEventHandler.addMediaEventListener(MultiPartyCallManagerHolder.INSTANCE);
                mpCallSession.joinMpCall();
            }
        } else {
            joinCallback.onMpJoin(mpJoinAck.getReasonCode(), mpJoinAck.getReasonDescription(), null);
        }
        mJoinParam = null;
    }

    public LocalCallInfo getLocalCallInfo() {
        return mLocalCallInfo;
    }

    /**
     * Rebuilds LocalCallInfo from the configuration of the initial instance: device com id,
     * account id and token, then device type and model. Each message builder below reads this
     * object, so it must have run at least once before any of them.
     */
    public void setLocalCallInfo() {
        String deviceComId = UspCfg.getString(UspSys.getInitialInstanceId(),
                16,
                0);
        String accountId = UspCfg.getString(UspSys.getInitialInstanceId(),
                16,
                1);
        String token = UspCfg.getString(UspSys.getInitialInstanceId(),
                15,
                3);
        mLocalCallInfo = new LocalCallInfo(deviceComId, CALLER_PHONE_NUMBER_MASK,
                accountId, token);
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(),
                16,
                12);
        String deviceModel = UspCfg.getString(UspSys.getInitialInstanceId(),
                16,
                17);
        mLocalCallInfo.setDeviceType(deviceType);
        mLocalCallInfo.setDeviceModel(deviceModel);
    }

    /**
     * Moves the session to state 3 through CallManager, so CallManager's own handling of state
     * changes applies.
     */
    public void onAlerting(MultiPartyCallSession callSession) {
        sCallManager.setCallState(callSession, 3);
    }

    public void onSwitchingRoom(MultiPartyCallSession session) {
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onSwitchingRoom(session);
        }
    }

    /**
     * Listeners are told first. A non-zero result is then also reported as fault 76, using trace
     * id 0 when there is no session.
     */
    public void onSwitchToMultiCall(int result, MultiPartyCallSession mpCallSession, int disconnectCause) {
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onSwitchToMultiCall(result, mpCallSession, disconnectCause);
        }
        String desc = MpConstants.MpReasonCode.getReasonDesc(result);
        if (result != 0) {
            reportFaultEvent(76, result, desc, true,
                    mpCallSession != null ? mpCallSession.getTraceId() : 0);
        }
    }

    /**
     * Updates a party's state and tells listeners, but only when the state really changes, so
     * repeated events cause no duplicate notifications.
     */
    public void onCallPartyStateChange(int state, CallPartyInfo callPartyInfo, MultiPartyCallSession callSession) {
        HwLogUtil.i(TAG, "onCallPartyStateChange newState=" + HwCallSession.stateToString(state)
                + ", callPartyInfo=" + callPartyInfo, true);
        if (callPartyInfo == null) {
            return;
        }

        if (state == callPartyInfo.getState()) {
            return;
        }

        if (state == 7) {
            // On state 7 the party's cached remote surfaces are cleared before the state is stored
            // and the listeners hear of it.
            callSession.clearRemoteSurfaceCache(callPartyInfo.getCallId());
        }

        callPartyInfo.setState(state);

        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onCallPartyStateChange(state, callPartyInfo.getCallId(), callSession);
        }
    }

    /**
     * An empty call id cannot be mapped to a party, so the event is dropped without notifying
     * anyone.
     */
    public void onLocalVideoSubscribe(MultiPartyCallSession callSession, String callId, String streamId, int result,
                                      String desc) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }

        HwLogUtil.i(TAG, "onLocalVideoSubscribe callId=" + callId, true);

        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onVideoSubscribe(callSession, callId, streamId, result, desc);
        }
    }

    public void onLocalAudioSubscribe(MultiPartyCallSession callSession, String callId, int result, String desc) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }

        HwLogUtil.i(TAG, "onLocalAudioSubscribe callId=" + callId, true);

        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onAudioSubscribe(callSession, callId, result, desc);
        }
    }

    /**
     * Copies the engine's audio publish records into this package's AudioPublishInfo. A null or
     * empty array stops after logging, with no notification.
     */
    public void onRemotePublishAudio(MultiPartyCallSession callSession, String callId, int streamCount,
                                     RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioPublishInfos) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        HwLogUtil.i(TAG, "onRemotePublishAudio callId=" + callId, true);

        if (audioPublishInfos == null || audioPublishInfos.length == 0) {
            return;
        }

        List<AudioPublishInfo> publishInfoList = new ArrayList<>();

        for (RtxPublishAndSubscribeInfo.AudioPublishInfo audioPublishInfo : audioPublishInfos) {
            AudioPublishInfo publishInfo = new AudioPublishInfo();
            publishInfo.setStreamId(audioPublishInfo.getStreamId());
            publishInfo.setPublish(audioPublishInfo.isPublish());
            publishInfoList.add(publishInfo);
        }

        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onRemotePublishAudio(callSession, callId, streamCount, publishInfoList);
        }
    }

    /**
     * Same conversion for video. Null entries are skipped, and a stream reported as not published
     * has its cached surface for that call id and stream id cleared before listeners see the list.
     */
    public void onRemotePublishVideo(MultiPartyCallSession callSession, String callId, int streamCount,
                                     RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoPublishInfos) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }

        HwLogUtil.i(TAG, "onRemotePublishVideo callId=" + callId, true);

        if (videoPublishInfos == null || videoPublishInfos.length == 0) {
            HwLogUtil.w(TAG, "onRemotePublishVideo return videoPublishInfos is null", true);
            return;
        }

        List<VideoPublishInfo> publishInfoList = new ArrayList<>();

        for (RtxPublishAndSubscribeInfo.VideoPublishInfo videoPublishInfo : videoPublishInfos) {
            if (videoPublishInfo == null) {
                continue;
            }
            VideoPublishInfo publishInfo = new VideoPublishInfo();
            publishInfo.setStreamId(videoPublishInfo.getStreamId());
            publishInfo.setServiceType(videoPublishInfo.getServiceType());
            boolean isPublish = videoPublishInfo.isPublish();
            publishInfo.setPublish(isPublish);
            if (!isPublish) {
                callSession.clearRemoteSurfaceCache(callId, videoPublishInfo.getStreamId());
            }
            publishInfo.setWidth(videoPublishInfo.getWidth());
            publishInfo.setHeight(videoPublishInfo.getHeight());
            publishInfo.setFrameRate(videoPublishInfo.getFrameRate());
            // The stream level is taken from the engine's high/low stream flag.
            publishInfo.setStreamLevel(videoPublishInfo.getHighLowStreamFlag());
            publishInfoList.add(publishInfo);
        }

        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onRemotePublishVideo(callSession, callId, streamCount, publishInfoList);
        }
    }

    public void onRemoteAddCallParty(List<CallPartyInfo> newCallPartyInfoList, MultiPartyCallSession callSession) {
        HwLogUtil.i(TAG, "onRemoteAddCallParty newCallPartyInfoList=" + newCallPartyInfoList, true);
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onRemoteAddCallParty(newCallPartyInfoList, callSession);
        }
    }

    /**
     * Listeners get the result with its reason description. A non-zero result is also reported as
     * fault 75, flagged as caller when the session's role is CALLER, so the session must not be
     * null in that case.
     */
    public void onAddParty(List<CallPartyInfo> newCallPartyInfoList, MultiPartyCallSession callSession,
                           int result) {
        String desc = MpConstants.MpReasonCode.getReasonDesc(result);
        HwLogUtil.i(TAG, "onAddParty result=" + result + ", desc= " + desc, true);
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onAddParty(newCallPartyInfoList, callSession, result, desc);
        }
        if (result != 0) {
            reportFaultEvent(75, result, desc, callSession.getCallRole() == HwCallSession.CallRole.CALLER,
                    callSession.getTraceId());
        }
    }

    /**
     * Listeners receive only the call ids of the cancelled parties; a null list gives them an
     * empty list.
     */
    public void onCancelInvite(MultiPartyCallSession callSession, int disconnectCause, List<CallPartyInfo> callPartyInfoList) {
        List<String> callIdList = new ArrayList<>();
        if (callPartyInfoList != null) {
            for (CallPartyInfo info : callPartyInfoList) {
                callIdList.add(info.getCallId());
            }
        }
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onCancelInvite(callSession, disconnectCause, callIdList);
        }
    }

    public void onRemoteSwitchToMultiCall(MultiPartyCallSession mpCallSession) {
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onRemoteSwitchToMultiCall(mpCallSession);
        }
    }

    /**
     * Ends one party. The cause is set, state 7 is broadcast, the party is removed from the
     * session's own list, every device is deleted from the media engine, and then
     * checkNeedReleaseCall decides whether the whole call ends.
     */
    public void removeCallParty(MultiPartyCallSession callSession, CallPartyInfo callPartyInfo, int disconnectCause) {
        if (callSession == null || callPartyInfo == null) {
            HwLogUtil.e(TAG, "removeCallParty invalid params", true);
            return;
        }
        callPartyInfo.setDisconnectCause(disconnectCause);

        onCallPartyStateChange(7, callPartyInfo, callSession);

        List<CallPartyInfo> callPartyList = callSession.getCallPartyList();
        // This mutates the list the session returned. The release check below relies on seeing
        // that list after the removal.
        callPartyList.remove(callPartyInfo);

        if (callPartyInfo.getCallPartyDeviceInfos() != null) {
            for (CallPartyDeviceInfo callPartyDeviceInfo : callPartyInfo.getCallPartyDeviceInfos()) {
                sMediaManager.deleteRmtUser(callPartyDeviceInfo.getDeviceComId());
            }
        }

        checkNeedReleaseCall(callPartyList, callSession);
    }

    /**
     * Removes from the argument, in place, every party that the session already holds, using
     * CallPartyInfo.equals. Nothing happens for an empty argument, a null session or a session
     * with no list.
     */
    public void removeDuplicateCallParty(List<CallPartyInfo> newCallPartyInfoList, MultiPartyCallSession mpCallSession) {
        if (MpCallUtils.isCollectionEmpty(newCallPartyInfoList) || mpCallSession == null) {
            return;
        }
        List<CallPartyInfo> callPartyList = mpCallSession.getCallPartyList();
        if (callPartyList == null) {
            HwLogUtil.e(TAG, "mpCallSession with null callaPartyList, " + mpCallSession, true);
            return;
        }
        newCallPartyInfoList.removeAll(callPartyList);
    }

    public void removeDuplicateCallParty(List<CallPartyInfo> callPartyInfoList) {
        // remove duplicates in place, order is not kept
        Set<CallPartyInfo> callPartyInfoSet = new HashSet<>(callPartyInfoList);
        callPartyInfoList.clear();
        callPartyInfoList.addAll(callPartyInfoSet);
    }

    /**
     * Tears down one session: it leaves the room, cancels the forced-leave timer, sets the cause
     * and state 7, removes the session and frees its object id. Shared resources are reset only
     * when no other session remains.
     */
    public void setCallDisconnect(MultiPartyCallSession mpCallSession, int disconnectCause) {
        if (mpCallSession == null) {
            return;
        }

        // While switching (state 11), the original room is left here if the session has not left
        // it yet. The separate in-room check below covers the new room.
        if (mpCallSession.getState() == 11 && !mpCallSession.isLeavedTpRoom()) {
            sMediaManager.leaveRoom();
        }

        if (mpCallSession.isInRoom()) {
            sMediaManager.leaveRoom();
        }

        mHandler.removeMessages(WAIT_REMOTE_LEAVE_TIMEOUT);

        // The cause is stored before the state change, so whatever reacts to state 7 can already
        // read it.
        mpCallSession.setDisconnectCause(disconnectCause);

        sCallManager.setCallState(mpCallSession, 7);

        sCallManager.removeCallSession(mpCallSession);

        sMpMessageManager.objIdFree(mpCallSession.getRoomId());

        // 通话中的Session数量不为0时，不清除通话资源
        Set<HwCallSession> allCallSessions = sCallManager.getCallSessions();
        // Other sessions still exist, so only this session's party list is cleared. The media
        // listener, call id and request counters, and timers stay for the remaining calls.
        if (allCallSessions.size() > 0) {
            List<CallPartyInfo> callPartyList = mpCallSession.getCallPartyList();
            if (callPartyList != null) {
                callPartyList.clear();
            }
            return;
        }

        // 清除MP通话资源
        MediaEventHandler.removeMediaEventListener(this);
        // The last session is gone: the call id and request counters restart and every participant
        // timer is stopped.
        MpCallUtils.initCallId();
        MpCallUtils.initReqNum();
        mTimerTaskService.stopAllTask();
    }

    /**
     * Starts one timer per party that has a call party id. Parties without an id are skipped with
     * an error log, and a timeout reaches handleMessage with what 1.
     */
    public void startTimerTask(Collection<? extends CallPartyInfo> callPartyInfoCollection, String roomId) {
        if (MpCallUtils.isCollectionEmpty(callPartyInfoCollection)
                || TextUtils.isEmpty(roomId)) {
            return;
        }

        HwLogUtil.i(TAG, "startTimerTask:" + callPartyInfoCollection.toString()
                + ", roomId = " + roomId, true);

        List<Pair<ParticipantType, String>> participantIds = getParticipantIdList(callPartyInfoCollection);
        mTimerTaskService.startTask(participantIds, roomId);
    }

    /**
     * Cancels the timer for this party in this room, keyed by call party id. It is called once the
     * party joins, in onUserJoined.
     */
    public void stopTimerTask(CallPartyInfo callPartyInfo, String roomId) {
        if (callPartyInfo == null) {
            return;
        }
        HwLogUtil.i(TAG, "stopTimerTask:" + callPartyInfo, true);
        mTimerTaskService.stopTask(callPartyInfo.getCallPartyId(), roomId);
    }

    /**
     * Turns an ongoing call into a multi-party call. It records the elapsed time, sends the
     * invite, and on success marks the old call as switching and registers the new session under
     * the old session id.
     */
    public void switchToMultiCall(MultiPartyCallSession mpCallSession, HwCallSession callSession) {
        if (mpCallSession == null || callSession.getState() == 7) {
            HwLogUtil.w(TAG, "switchToMultiCall fail, mpCallSession or callSession is invalid", true);
            return;
        }
        setLocalCallInfo();
        MediaEventHandler.addMediaEventListener(this);
        // Elapsed whole seconds of the old call. For example, an active begin time 95,400 ms ago
        // gives 95, which goes into the invite as the past call duration.
        int beforeCallDuration = (int) ((System.currentTimeMillis() - callSession.getActiveBeginTime()) / 1000);
        mpCallSession.setPastCallDuration(beforeCallDuration);
        RemoteCallInfo remoteCallInfo = MultiPartyCallApi.getRemoteCallInfo(callSession);
        long traceId;
        // The remote call's trace id is kept when it is non-zero, so both calls share one trace.
        // Otherwise a new one is generated.
        if (remoteCallInfo != null && remoteCallInfo.getTraceId() != 0) {
            traceId = remoteCallInfo.getTraceId();
        } else {
            traceId = HwCaasUtil.nextTraceIdHigh();
        }
        MpInvite mpInvite = assembleMpInvite(mpCallSession, beforeCallDuration, traceId);
        int result = MultiPartyMessageManager.sendMpInvite(mpInvite);
        // On failure the media listener is removed again and listeners receive result 1 with cause
        // 7. onSwitchToMultiCall then also reports fault 76.
        if (result != 0) {
            // 通知语音通话switch失败
            MediaEventHandler.removeMediaEventListener(this);
            onSwitchToMultiCall(1, mpCallSession, 7);
        } else {
            // State 11 on the old session makes onUserOffline and onLeaveRoom take the switching
            // path.
            callSession.setState(11);
            mpCallSession.setSessionId(callSession.getSessionId());
            sCallManager.addCallSession(mpCallSession);
        }
    }

    /**
     * handle normal call switch to multicall, wait origin room's remote leave complete
     */
    public void waitForRemoteLeaved(MultiPartyCallSession session) {
        if (session == null) {
            return;
        }

        HwLogUtil.i(TAG, "wait for remote leaved", true);
        Message msg = Message.obtain();
        msg.what = WAIT_REMOTE_LEAVE_TIMEOUT;
        mHandler.sendMessageDelayed(msg, WAIT_REMOTE_LEAVE_DELAY);
    }

    /**
     * Builds the join message: a constant routing id, empty media info for this device, this
     * device's details, and a participant list holding only the local caller participant. Needs a
     * filled mLocalCallInfo.
     */
    private MpJoin assembleMpJoin(MultiPartyCallJoinParam param) {
        MpJoin mpJoin = new MpJoin();

        // 填充路由信息
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        rtnInfo.setBcId("bcid-mp-join-default-0000000000000000000000000000000000000000000");
        mpJoin.setRtnInfo(rtnInfo);

        mpJoin.setGroupId(param.getGroupId());
        String deviceComId = mLocalCallInfo.getDeviceComId();
        MediaInfo mediaInfo = getMediaInfo(deviceComId);
        mpJoin.setInvitingMediaInfo(mediaInfo);

        mpJoin.setSourceComId(param.getSourceComId());
        mpJoin.setFromComId(deviceComId);

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceComId(deviceComId);
        deviceInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(mLocalCallInfo.getDeviceType()));
        deviceInfo.setAccountId(mLocalCallInfo.getAccountId());
        deviceInfo.setPhoneNumber(mLocalCallInfo.getPhoneNumber());
        deviceInfo.setDeviceModel(mLocalCallInfo.getDeviceModel());
        mpJoin.setInvitingDeviceInfo(deviceInfo);

        Participant participant = getCallerParticipant();
        List<Participant> participantList = new ArrayList<>();
        participantList.add(participant);
        mpJoin.setParticipantList(participantList);

        mpJoin.setMediaType(param.getMediaType());
        mpJoin.setTraceId(param.getTraceId());
        mpJoin.setMpJoinType(param.getMultiPartyJoinType());
        return mpJoin;
    }

    /**
     * The local participant is marked JOINED. Its type is HICALL_DEVICE when
     * MpCallUtils.isLocalSameVibration is true, otherwise SPECIFIED_DEVICE. It lists exactly one
     * device with one phone number.
     */
    private Participant getCallerParticipant() {
        Participant caller = new Participant();
        caller.setAccountId(mLocalCallInfo.getAccountId());
        caller.setMpStatus(MultiPartyStatus.JOINED);
        if (MpCallUtils.isLocalSameVibration()) {
            caller.setParticipantType(ParticipantType.HICALL_DEVICE);
        } else {
            caller.setParticipantType(ParticipantType.SPECIFIED_DEVICE);
        }
        ParallelDeviceInfo parallelDeviceInfo = new ParallelDeviceInfo();
        parallelDeviceInfo.setDeviceComId(mLocalCallInfo.getDeviceComId());
        parallelDeviceInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(mLocalCallInfo.getDeviceType()));
        List<String> phoneList = new ArrayList<>();
        phoneList.add(mLocalCallInfo.getPhoneNumber());
        parallelDeviceInfo.setPhoneNumberList(phoneList);
        List<ParallelDeviceInfo> parallelDeviceInfoList = new ArrayList<>();
        parallelDeviceInfoList.add(parallelDeviceInfo);
        caller.setParallelDeviceList(parallelDeviceInfoList);
        return caller;
    }

    /**
     * Tells the other side that a device left, routed by the session's room id. Returns silently
     * without sending for a null session or an empty com id.
     */
    private void sendDelParty(MultiPartyCallSession mpCallSession, String deviceComId) {
        if (mpCallSession == null || TextUtils.isEmpty(deviceComId)) {
            return;
        }
        MpDelParty mpDelParty = new MpDelParty();
        mpDelParty.setSourceComId(mpCallSession.getSourceComId());
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(mpCallSession.getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpDelParty.setRtnInfo(rtnInfo);
        mpDelParty.setDeviceComId(deviceComId);

        MultiPartyMessageManager.sendMpDelParty(mpDelParty);
    }

    /**
     * Builds a callee session from a successful join ack. When the ack lists no participants, this
     * method calls the callback with 508 itself and returns null.
     */
    private MultiPartyCallSession assembleJoinCallSession(MpJoinAck mpJoinAck) {
        List<Participant> participantList = mpJoinAck.getParticipantList();
        if (participantList == null || participantList.isEmpty()) {
            HwLogUtil.e(TAG, "participantList is null or empty.", true);
            mJoinParam.getMultiPartyJoinCallback().onMpJoin(508,
                    "participantList is null or empty.", null);
            return null;
        }

        // The call id counter restarts before getCallPartyInfoList hands out fresh call ids for
        // the parties.
        MpCallUtils.initCallId();
        MultiPartyCallSession callSession = new MultiPartyCallSession(mJoinParam.getMediaType().getValue(), null, null);
        callSession.setCallRole(HwCallSession.CallRole.CALLEE);
        callSession.setSourceComId(mpJoinAck.getSourceComId());
        callSession.setRoomId(mpJoinAck.getRtnInfo().getBcId());
        callSession.setTraceId(mJoinParam.getTraceId());
        callSession.setGroupId(mJoinParam.getGroupId());
        CallPartyList callPartyList = getCallPartyInfoList(participantList);
        callSession.setCallPartyList(callPartyList);
        // The session is added to CallManager before its state is set to 5, and the local
        // encryption info is added last.
        callSession.setRoomRtxType(16);
        sCallManager.addCallSession(callSession);
        callSession.setState(5);
        callSession.addLocalSafeEncryptInfo();
        return callSession;
    }

    /**
     * Turns server participants into call parties, leaving out this device. Each kept party gets a
     * new call id, state 1 and the participant's type. A participant whose listed devices give no
     * remote device is dropped.
     */
    private CallPartyList getCallPartyInfoList(List<Participant> participantList) {
        CallPartyList callPartyList = new CallPartyList();
        for (Participant participant : participantList) {
            List<ParallelDeviceInfo> parallelDeviceList = participant.getParallelDeviceList();
            if (MpCallUtils.isCollectionEmpty(parallelDeviceList)) {
                continue;
            }
            String accountId = participant.getAccountId();
            CallPartyInfo callPartyInfo = new CallPartyInfo();
            callPartyInfo.setAccountId(accountId);
            callPartyInfo.setCaller(false);
            callPartyInfo.setCallId(MpCallUtils.getCallId());
            callPartyInfo.setState(1);
            List<CallPartyDeviceInfo> deviceInfoList = new CopyOnWriteArrayList<>();
            LocalCallInfo localCallInfo = getLocalCallInfo();
            for (ParallelDeviceInfo parallelDeviceInfo : parallelDeviceList) {
                String deviceComId = parallelDeviceInfo.getDeviceComId();
                if (TextUtils.isEmpty(deviceComId)) {
                    continue;
                }
                // Device order matters. For devices [A, local, B], A is added, then the local
                // device ends the inner loop with break, so B is never added.
                if (!deviceComId.equals(localCallInfo.getDeviceComId())) {
                    CallPartyDeviceInfo callPartyDeviceInfo = new CallPartyDeviceInfo();
                    callPartyDeviceInfo.setDeviceComId(deviceComId);
                    DeviceTypeEnum deviceType = parallelDeviceInfo.getDeviceType();
                    if (deviceType == null) {
                        // A missing device type is stored as UNKNOWN, so value() never runs on
                        // null.
                        deviceType = DeviceTypeEnum.UNKNOWN;
                    }
                    callPartyDeviceInfo.setDeviceType(deviceType.value());
                    callPartyDeviceInfo.setPhoneNumberList(parallelDeviceInfo.getPhoneNumberList());
                    deviceInfoList.add(callPartyDeviceInfo);
                    continue;
                }
                // the local device is not added as a call party; take its phone number
                List<String> phoneNumberList = parallelDeviceInfo.getPhoneNumberList();
                if (phoneNumberList != null && phoneNumberList.size() > 0) {
                    localCallInfo.setPhoneNumber(phoneNumberList.get(0));
                }
                HwLogUtil.w(TAG, "getCallPartyInfo - exclude self.", true);
                break;
            }
            if (deviceInfoList.isEmpty()) {
                HwLogUtil.w(TAG, "deviceInfoList is null", true);
            } else {
                callPartyInfo.setCallPartyDeviceInfos(deviceInfoList);
                callPartyInfo.setParticipantType(participant.getParticipantType());
                callPartyList.add(callPartyInfo);
            }
        }
        HwLogUtil.i(TAG, "getCallPartyInfoList is " + callPartyList, true);
        return callPartyList;
    }

    /**
     * Reason 0 or 409 sends the invite and joins the room; any other reason terminates the session
     * and reports fault 55/1002.
     */
    @Override
    public void onCreateRoom(HwCallSession callSession, String channelName, String uid, int reason, String msg) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        if (reason == 0 || reason == RTC_RESULT_EXIST) {
            onCreateRoomSuccess(channelName, session);
        } else {
            onCreateRoomFail(session);
        }
    }

    /**
     * On success the session is marked in room and the local surface is set up. A callee becomes
     * active at once. On failure the session is terminated, ends with cause 1 and fault 55/1006 is
     * reported.
     */
    @Override
    public void onJoinRoom(HwCallSession callSession, String uid, int reason, String msg) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        if (reason == 0) {
            session.setInRoom(true);
            sCallManager.onSetupLocalSurface();
            if (session.getCallRole() == HwCallSession.CallRole.CALLEE) {
                // 通知ACTIVE呈现
                sCallManager.setCallState(session, 5);

                // callPartyInfo需要记录joinRoom前有无ACTIVE状态
                for (CallPartyInfo callPartyInfo : session.getCallPartyList()) {
                    // Records which parties were already in state 5 before this device joined the
                    // room.
                    callPartyInfo.setBeforeJoined(callPartyInfo.getState() == 5);
                }
            }
        } else {
            session.terminate();
            setCallDisconnect(session, 1);
            reportFaultEvent(55, 1006, "join room fail",
                    session.getCallRole() == HwCallSession.CallRole.CALLER, session.getTraceId());
        }
    }

    @Override
    public void onMediaNegotiationEnd(HwCallSession callSession, int type, int streamCount) {
        HwLogUtil.i(TAG, "onMediaNegotiationEnd codecType=" + type
                + ", streamCount=" + streamCount, true);
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }

        onMediaNegotiationEnd((MultiPartyCallSession) callSession, type, streamCount);
    }

    public void onMediaNegotiationEnd(MultiPartyCallSession session, int type, int streamCount) {
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onMediaNegotiationEnd(session, type, streamCount);
        }
    }

    /**
     * A public key version mismatch for a user starts a query of type 2 for that user. While a
     * query for the user is still running, a further mismatch only checks the session's query
     * limit. Once the limit is exceeded, the call is terminated with 120 and disconnected with
     * cause 20.
     */
    @Override
    public void onPubKeyVersionNotMatch(HwCallSession callSession, String uid, int curVersion, int needVersion) {
        if (callSession == null || !callSession.isMultiParty()) {
            HwLogUtil.e(TAG, "onPubKeyVersionNotMatch mpCallSession not invalid", true);
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        HwLogUtil.i(TAG, "onPubKeyVersionNotMatch mpCallSession=" + session + ", curVersion =" + curVersion
                + ", needVersion = " + needVersion, true);
        if (TextUtils.isEmpty(uid)) {
            HwLogUtil.e(TAG, "onPubKeyVersionNotMatch userId is null", true);
            return;
        }
        if (session.isInMpQuerying(uid)) {
            HwLogUtil.i(TAG, "user is already query", true);
            if (session.isExceedMaxQueryNum(uid)) {
                HwLogUtil.i(TAG, "user query exceed max num, terminate", true);
                session.sendMpTerminated(120);
                setCallDisconnect(session, 20);
            }
            return;
        }
        List<String> userIdList = new ArrayList<>();
        userIdList.add(uid);
        session.mpQuery(2, userIdList, null);
    }

    /**
     * A user left the room. During a switch it goes to handleTpCallOffline. Otherwise a known
     * party that is not in state 5 is ignored, an original-call party leaving with reason 0 gets a
     * grace period, and reasons 0 and 1 go to checkDelCallParty.
     */
    @Override
    public void onUserOffline(HwCallSession callSession, String uid, int reason) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        // still switching from the original call room
        if (session.getState() == 11) {
            handleTpCallOffline(session, uid, reason);
            return;
        }
        // The local device has no call party entry, so a null result is allowed through. That lets
        // the local device's own offline event reach checkDelCallParty.
        CallPartyInfo callPartyInfo = session.getCallPartyByComId(uid);
        if (callPartyInfo != null && callPartyInfo.getState() != 5) {
            HwLogUtil.w(TAG, "receive not active call party offline, ignore. call party: " + callPartyInfo, true);
            return;
        }

        if (callPartyInfo != null && callPartyInfo.isOriginTpCallParty()
                && reason == 0 && callPartyInfo.getState() == 5) {
            HwLogUtil.i(TAG, "receive origin tpCallParty leave room, don't delete callParty, " + callPartyInfo, true);
            callPartyInfo.setState(11);
            // The delayed check runs on the main thread after WAIT_SWITCH_TIME. If the party
            // rejoined and left state 11, or the session left state 5, nothing is removed.
            mHandler.postDelayed(() -> {
                if (callPartyInfo.getState() == 11
                        && session.getState() == 5) {
                    sendDelParty(session, uid);
                    removeCallParty(session, callPartyInfo, 3);
                }
            }, WAIT_SWITCH_TIME);
            return;
        }

        if (reason == 0 || reason == 1) {
            HwLogUtil.i(TAG, "onUserOffline uid:" + MoreStrings.maskPhoneNumber(uid)
                    + ", reason:" + Constants.OfflineCode.values()[reason].name(), true);
            // Reason is 0 or 1 here, and reason 1 is treated as a timeout. That choice picks
            // terminate code 994 versus 995 for the local device, and cause 15 versus 3 for a
            // remote party.
            checkDelCallParty(uid, session, reason != 0);
        }
        if (reason == 1) {
            reportFaultEvent(57, reason, "no media user offline",
                    session.getCallRole() == HwCallSession.CallRole.CALLER, session.getTraceId());
        }
    }

    @Override
    public void onError(HwCallSession callSession, int err) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        HwLogUtil.e(TAG, "onError mpCallSession=" + session, true);
        // The session is terminated and then disconnected with cause 1, and fault 66 is reported
        // with the error code. onWarning handles warnings the same way.
        session.terminate();
        setCallDisconnect(session, 1);
        reportFaultEvent(66, err,
                "rtx error", session.getCallRole() == HwCallSession.CallRole.CALLER, session.getTraceId());
    }

    @Override
    public void onAudioSubscribe(HwCallSession callSession, String uid, int result, String msg) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        HwLogUtil.i(TAG, "onAudioSubscribe userId=" + MoreStrings.maskPhoneNumber(uid)
                + ", result=" + result + ", desc=" + msg, true);

        // The engine reports by device com id, while listeners know parties by call id, so the
        // party is looked up first. An unknown device is dropped. The subscribe and publish
        // callbacks below use the same mapping.
        CallPartyInfo callPartyInfo = session.getCallPartyByComId(uid);
        if (callPartyInfo == null) {
            HwLogUtil.w(TAG, "onAudioSubscribe callPartyInfo is null", true);
            return;
        }
        onLocalAudioSubscribe(session, callPartyInfo.getCallId(), result, msg);
    }

    @Override
    public void onVideoSubscribe(HwCallSession callSession, String uid, String streamId, int result, String msg) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        HwLogUtil.i(TAG, "onVideoSubscribe userId=" + MoreStrings.maskPhoneNumber(uid)
                + ", streamId = " + streamId + ", result=" + result + ", desc=" + msg, true);

        CallPartyInfo callPartyInfo = session.getCallPartyByComId(uid);
        if (callPartyInfo == null) {
            HwLogUtil.w(TAG, "onVideoSubscribe callPartyInfo is null", true);
            return;
        }
        onLocalVideoSubscribe(session, callPartyInfo.getCallId(), streamId, result, msg);
    }

    @Override
    public void onUserPublishAudio(HwCallSession callSession, String uid, int streamCount, RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioPublishInfos) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        HwLogUtil.i(TAG, "onUserPublishAudio userId=" + MoreStrings.maskPhoneNumber(uid)
                + ", streamCount=" + streamCount, true);

        CallPartyInfo callPartyInfo = session.getCallPartyByComId(uid);
        if (callPartyInfo == null) {
            HwLogUtil.w(TAG, "onUserPublishAudio callPartyInfo is null", true);
            return;
        }
        onRemotePublishAudio(session, callPartyInfo.getCallId(), streamCount, audioPublishInfos);
    }

    @Override
    public void onUserPublishVideo(HwCallSession callSession, String uid, int streamCount, RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoPublishInfos) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        HwLogUtil.i(TAG, "onUserPublishVideo userId=" + MoreStrings.maskPhoneNumber(uid)
                + ", streamCount=" + streamCount + ", videoPublishInfos=" + Arrays.toString(videoPublishInfos), true);

        CallPartyInfo callPartyInfo = session.getCallPartyByComId(uid);
        if (callPartyInfo == null) {
            HwLogUtil.w(TAG, "onUserPublishVideo callPartyInfo is null", true);
            return;
        }
        onRemotePublishVideo(session, callPartyInfo.getCallId(), streamCount, videoPublishInfos);
    }

    @Override
    public void onMuteAudio(HwCallSession callSession, boolean isMuted, int result, String desc) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        notifyMuteAudio((MultiPartyCallSession) callSession, isMuted, result, desc);
    }

    @Override
    public void onEnableLocalVideo(HwCallSession callSession, boolean isEnabled, int result, String desc) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        notifyEnableLocalVideo((MultiPartyCallSession) callSession, isEnabled, result, desc);
    }

    @Override
    public void onUserMuteAudio(HwCallSession callSession, String uid, boolean enable) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        CallPartyInfo callPartyInfo = session.getCallPartyByComId(uid);
        if (callPartyInfo == null) {
            return;
        }
        notifyRemoteMuteAudio(session, callPartyInfo.getCallId(), enable);
    }

    @Override
    public void onUserEnableLocalVideo(HwCallSession callSession, String uid, boolean enable) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        CallPartyInfo callPartyInfo = session.getCallPartyByComId(uid);
        if (callPartyInfo == null) {
            return;
        }
        notifyRemoteEnableLocalVideo(session, callPartyInfo.getCallId(), enable);
    }

    /**
     * A remote device joined. The event is ignored when the uid equals the session's RTN user id,
     * which the log marks as a remote still in the original room.
     */
    @Override
    public void onUserJoined(HwCallSession callSession, String callId, String uid, int state) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        CallPartyInfo callPartyInfo = session.getCallPartyByComId(callId);
        if (callPartyInfo == null) {
            HwLogUtil.e(TAG, "onUserJoined: no call party info", true);
            return;
        }

        String rtnUserId = session.getRtnUserId();
        if (!TextUtils.isEmpty(rtnUserId) && rtnUserId.equals(uid)) {
            HwLogUtil.e(TAG, "remote has not leaved origin tpCall room", true);
            return;
        }

        // For a caller, the first party that joins makes the whole call active.
        if (session.getCallRole() == HwCallSession.CallRole.CALLER) {
            // 通知多方通话ACTIVE呈现
            sCallManager.setCallState(callSession, 5);
        }

        // Only the device that joined is kept on the party; then the party becomes state 5 and its
        // timer is cancelled.
        callPartyInfo.removeOtherDeviceInfo(callId);
        onCallPartyStateChange(5, callPartyInfo, session);
        stopTimerTask(callPartyInfo, session.getRoomId());
    }

    /**
     * In state 11 this marks the end of leaving the original room: dual audio is set back from the
     * session and the new room is joined. Otherwise a non-zero reason terminates the call with 995
     * and cause 1.
     */
    @Override
    public void onLeaveRoom(HwCallSession callSession, String uid, int reason, String msg) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        // left the original call room while switching
        if (session.getState() == 11) {
            sMediaManager.setUseDupAudio(callSession.isEnableDupAudio());
            handleTpCallLeaved(session);
        } else {
            if (reason != 0) {
                session.sendMpTerminated(995);
                setCallDisconnect(session, 1);
            }

            // A third incoming call that was waiting for this leave is released now. If it was
            // accepted, the encoder gets its last values and the session accepts with its own
            // type.
            if (session.getIsThirdIncomingNeedWait()) {
                session.setIsThirdIncomingNeedWait(false);
                if (session.getIsThirdIncomingAccepted()) {
                    sMediaManager.setVideoEncoderWithLastValue();
                    session.setStartJoinRoom(false);
                    session.accept(callSession.getType());
                }
            }
        }
    }

    @Override
    public void onWarning(HwCallSession callSession, int warning) {
        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;
        HwLogUtil.w(TAG, "onWarning mpCallSession=" + session, true);

        session.terminate();
        setCallDisconnect(session, 1);
        reportFaultEvent(66, warning,
                "rtx warn", session.getCallRole() == HwCallSession.CallRole.CALLER, session.getTraceId());
    }

    @Override
    public void onRemoteVideoStatusUpdated(HwCallSession callSession, String uid, RtxConstants.MpRemoteVideoActionEnum action) {
        HwLogUtil.i(TAG, "onRemoteVideoStatusUpdated userId=" + MoreStrings.maskPhoneNumber(uid)
                + ", action=" + action, true);

        if (!(callSession instanceof MultiPartyCallSession)) {
            return;
        }
        MultiPartyCallSession session = (MultiPartyCallSession) callSession;

        CallPartyInfo callPartyInfo = session.getCallPartyByComId(uid);
        if (callPartyInfo == null) {
            HwLogUtil.w(TAG, "onRemoteVideoStatusUpdated callPartyInfo is null", true);
            return;
        }
        for (IMultiPartyChangeListener listener : mMultiPartyChangeListeners) {
            listener.onRemoteVideoStatusUpdated(callSession, callPartyInfo.getCallId(), action);
        }
    }

    /**
     * Compares the offline uid with this device's configured com id. For the local device, the
     * call is terminated (994 for a timeout, 995 otherwise) and ended with cause 1. For any other
     * device only that party is removed.
     */
    private void checkDelCallParty(String uid, MultiPartyCallSession callSession, boolean isTimeout) {
        String deviceComId = UspCfg.getString(UspSys.getInitialInstanceId(),
                16,
                0);
        if (!TextUtils.isEmpty(uid) && uid.equals(deviceComId)) {
            // the local device itself went offline
            if (isTimeout) {
                callSession.sendMpTerminated(994);
            } else {
                callSession.sendMpTerminated(995);
            }
            setCallDisconnect(callSession, 1);
        } else {
            deleteCallParty(uid, callSession, isTimeout);
        }
    }

    /**
     * A timeout removes the party at once with cause 15. A normal leave waits
     * WAIT_TERMINATED_TIMEOUT and uses cause 3.
     */
    private void deleteCallParty(String uid, MultiPartyCallSession callSession, boolean isTimeout) {
        int disconnectCause = isTimeout ? 15 : 3;
        if (isTimeout) {
            setCallPartyDisconnect(callSession, uid, disconnectCause);
        } else {
            mHandler.postDelayed(() -> setCallPartyDisconnect(callSession, uid, disconnectCause), WAIT_TERMINATED_TIMEOUT);
        }
    }

    /**
     * Rechecked each time it runs, because it can run after a delay. It does nothing when the
     * session has ended, the party is gone or the party is not in state 5.
     */
    private void setCallPartyDisconnect(MultiPartyCallSession callSession, String uid, int disconnectCause) {
        if (callSession == null) {
            HwLogUtil.e(TAG, "setCallPartyDisconnect: mpCallSession is null", true);
            return;
        }

        if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "setCallPartyDisconnect: mpCallSession has disconnected", true);
            return;
        }
        CallPartyInfo callPartyInfo = callSession.getCallPartyByComId(uid);
        if (callPartyInfo == null) {
            HwLogUtil.e(TAG, "setCallPartyDisconnect: callPartyInfo is null", true);
            return;
        }

        if (callPartyInfo.getState() != 5) {
            HwLogUtil.e(TAG, "call party is not active, ignore its offline", true);
            return;
        }

        sendDelParty(callSession, uid);
        removeCallParty(callSession, callPartyInfo, disconnectCause);
    }

    /**
     * Decides whether losing a party ends the call. An empty list always does. A caller otherwise
     * keeps the call. A callee keeps it while itself or any party is in state 5, 11 or 12.
     */
    private void checkNeedReleaseCall(List<CallPartyInfo> callPartyList, MultiPartyCallSession callSession) {
        boolean needReleaseCall = false;
        int state;

        if (callPartyList.isEmpty()) {
            needReleaseCall = true;
        } else if (callSession.getCallRole() != HwCallSession.CallRole.CALLER) {
            // a callee releases the call when neither itself nor any call party is in state 5, 11 or 12
            state = callSession.getState();
            HwLogUtil.i(TAG, "checkNeedReleaseCall state:" + state, true);
            if (state == 5 || state == 11
                    || state == 12) {
                needReleaseCall = false;
            } else {
                // Example: a callee in state 3 with parties in states [1, 5]. The first party sets
                // release to true, the second sets it to false and stops the loop, so the call
                // stays.
                for (CallPartyInfo callPartyInfo : callPartyList) {
                    state = callPartyInfo.getState();
                    HwLogUtil.i(TAG, "checkNeedReleaseCall call party state:" + state, true);
                    if (state != 5 && state != 11
                            && state != 12) {
                        needReleaseCall = true;
                        continue;
                    }
                    needReleaseCall = false;
                    break;
                }
            }
        }
        HwLogUtil.i(TAG, "checkNeedReleaseCall needReleaseCall:" + needReleaseCall, true);
        if (needReleaseCall) {
            // Releasing sends terminate 995, disconnects with cause 3 and removes the session from
            // MpcExHandler.
            callSession.sendMpTerminated(995);
            setCallDisconnect(callSession, 3);
            MpcExHandler.sInst.removeCallSession(callSession, "NoPatner");
        }
    }

    private int sendMpInvite(MultiPartyCallSession callSession, int beforeCallDuration) {
        return MultiPartyMessageManager.sendMpInvite(assembleMpInvite(callSession, beforeCallDuration));
    }

    /**
     * The invite for added parties lists only the new parties, without the local caller
     * participant, and its past call duration is 0. It reads mLocalCallInfo without refreshing it.
     */
    private void sendMpInvite(MultiPartyCallSession callSession, List<CallPartyInfo> newCallPartyInfoList) {
        MpInvite mpInvite = new MpInvite();

        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(callSession.getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpInvite.setRtnInfo(rtnInfo);

        mpInvite.setMpServiceType(callSession.getLastMpServiceType());

        String deviceComId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        mpInvite.setInvitingMediaInfo(getMediaInfo(deviceComId));
        mpInvite.setSourceComId(callSession.getSourceComId());
        mpInvite.setFromComId(deviceComId);
        mpInvite.setPastCallDuration(0);

        String groupId = callSession.getGroupId();
        if (!TextUtils.isEmpty(groupId)) {
            mpInvite.setGroupId(groupId);
        }

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceComId(deviceComId);
        deviceInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(mLocalCallInfo.getDeviceType()));
        deviceInfo.setPhoneNumber(mLocalCallInfo.getPhoneNumber());
        deviceInfo.setDeviceModel(mLocalCallInfo.getDeviceModel());
        deviceInfo.setAccountId(mLocalCallInfo.getAccountId());
        mpInvite.setInvitingDeviceInfo(deviceInfo);

        List<Participant> participantList = new ArrayList<>();
        getCallParticipant(newCallPartyInfoList, participantList);
        mpInvite.setParticipantList(participantList);

        mpInvite.setMediaType(MediaType.getMediaTypeEnum(callSession.getType()));

        // The request number is read before sending, so the stored party list can later be matched
        // with its reply. A failed send ends the whole call with cause 1.
        int reqNum = mpInvite.getReqNum();
        if (MultiPartyMessageManager.sendMpInvite(mpInvite) != 0) {
            setCallDisconnect(callSession, 1);
        } else {
            callSession.putAddPartyList(reqNum, newCallPartyInfoList);
        }
    }

    /**
     * Calls the two-argument builder, which sets a fresh trace id, then overrides that id on both
     * the message and the session with the given one.
     */
    private MpInvite assembleMpInvite(MultiPartyCallSession callSession, int beforeCallDuration, long traceId) {
        MpInvite mpInvite = assembleMpInvite(callSession, beforeCallDuration);
        mpInvite.setTraceId(traceId);
        callSession.setTraceId(traceId);
        return mpInvite;
    }

    /**
     * assemble mpInvite
     *
     * @param callSession       callSession
     * @param beforeCallDuration beforeCallDuration
     */
    private MpInvite assembleMpInvite(MultiPartyCallSession callSession, int beforeCallDuration) {
        MpInvite mpInvite = new MpInvite();

        // 填充路由信息
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(callSession.getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpInvite.setRtnInfo(rtnInfo);

        mpInvite.setMpServiceType(callSession.getLastMpServiceType());
        String groupId = callSession.getGroupId();
        if (!TextUtils.isEmpty(groupId)) {
            mpInvite.setGroupId(groupId);
        }

        String deviceComId = mLocalCallInfo.getDeviceComId();

        MediaInfo mediaInfo = getMediaInfo(deviceComId);
        mpInvite.setInvitingMediaInfo(mediaInfo);

        mpInvite.setSourceComId(callSession.getSourceComId());
        mpInvite.setFromComId(deviceComId);
        mpInvite.setPastCallDuration(beforeCallDuration);

        List<Participant> callerParticipant = getCallerParticipant(mpInvite, deviceComId);

        List<CallPartyInfo> callPartyList = callSession.getCallPartyList();
        getCallParticipant(callPartyList, callerParticipant);
        mpInvite.setParticipantList(callerParticipant);

        mpInvite.setMediaType(MediaType.getMediaTypeEnum(callSession.getType()));

        long traceId = HwCaasUtil.nextTraceIdHigh();
        mpInvite.setTraceId(traceId);
        callSession.setTraceId(traceId);
        return mpInvite;
    }

    /**
     * Besides returning the one-item list with the local participant, this sets the inviting
     * device info on the message it is given.
     */
    private List<Participant> getCallerParticipant(MpInvite mpInvite, String deviceComId) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceComId(deviceComId);
        deviceInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(mLocalCallInfo.getDeviceType()));
        deviceInfo.setAccountId(mLocalCallInfo.getAccountId());
        deviceInfo.setPhoneNumber(mLocalCallInfo.getPhoneNumber());
        deviceInfo.setDeviceModel(mLocalCallInfo.getDeviceModel());
        mpInvite.setInvitingDeviceInfo(deviceInfo);

        Participant participant = getCallerParticipant();
        List<Participant> participantList = new ArrayList<>();
        participantList.add(participant);
        return participantList;
    }

    /**
     * Appends one participant per party to the given list, copying account, call id, type, the
     * state mapped by MpCallUtils and every device.
     */
    private void getCallParticipant(List<CallPartyInfo> callPartyList, List<Participant> participantList) {
        for (CallPartyInfo callPartyInfo : callPartyList) {
            Participant participant = new Participant();
            participant.setAccountId(callPartyInfo.getAccountId());
            participant.setCallId(callPartyInfo.getCallId());
            participant.setParticipantType(callPartyInfo.getParticipantType());
            MpCallUtils.callInfoStateToParticipantState(callPartyInfo, participant);
            List<ParallelDeviceInfo> parallelDeviceInfoList = new ArrayList<>();
            for (CallPartyDeviceInfo callPartyDeviceInfo : callPartyInfo.getCallPartyDeviceInfos()) {
                ParallelDeviceInfo parallelDeviceInfo = new ParallelDeviceInfo();
                parallelDeviceInfo.setDeviceComId(callPartyDeviceInfo.getDeviceComId());
                parallelDeviceInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(callPartyDeviceInfo.getDeviceType()));
                parallelDeviceInfo.setPhoneNumberList(callPartyDeviceInfo.getPhoneNumberList());
                parallelDeviceInfoList.add(parallelDeviceInfo);
            }
            participant.setParallelDeviceList(parallelDeviceInfoList);
            participantList.add(participant);
        }
    }

    /**
     * Returns the send result. Only after a successful send are the cancelled participants cached
     * under the message's request number.
     */
    public int cancelInvite(MultiPartyCallSession callSession, List<CallPartyInfo> callPartyInfoList) {
        List<Participant> participantList = new ArrayList<>();
        getCallParticipant(callPartyInfoList, participantList);

        MpCancelInvite cancelInvite = assembleCancelInvite(callSession, participantList);
        int result = MultiPartyMessageManager.sendMpCancelInvite(cancelInvite);
        if (result == 0) {
            callSession.cacheCancelInviteParticipants(cancelInvite.getReqNum(), participantList);
        }
        return result;
    }

    private MpCancelInvite assembleCancelInvite(MultiPartyCallSession callSession, List<Participant> participantList) {
        MpCancelInvite mpCancelInvite = new MpCancelInvite();
        mpCancelInvite.setParticipants(participantList);
        RtnInfo rtnInfo = new RtnInfo();
        rtnInfo.setBcId(callSession.getRoomId());
        rtnInfo.setRtnSupplier(RtnSupplier.AGORA);
        mpCancelInvite.setRtnInfo(rtnInfo);
        String deviceComId = mLocalCallInfo.getDeviceComId();
        mpCancelInvite.setSourceComId(callSession.getSourceComId());
        mpCancelInvite.setFromComId(deviceComId);
        // The session's existing trace id is reused, so the cancel stays in the same trace as the
        // invite.
        long traceId = callSession.getTraceId();
        mpCancelInvite.setTraceId(traceId);
        return mpCancelInvite;
    }

    /**
     * Carries only the device com id; the media description, SDP negotiation and display mode are
     * left as new, empty objects.
     */
    private MediaInfo getMediaInfo(String deviceComId) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setDeviceComId(deviceComId);
        LocalMediaDescription localMediaDescription = new LocalMediaDescription();
        mediaInfo.setCallingLmd(localMediaDescription);
        SdpNego sdpNego = new SdpNego();
        mediaInfo.setSdpNegotiation(sdpNego);
        mediaInfo.setDisplayMode(new DevDisplayMode());
        return mediaInfo;
    }

    private void onCreateRoomFail(MultiPartyCallSession mpCallSession) {
        mpCallSession.terminate();
        setCallDisconnect(mpCallSession, 1);
        reportFaultEvent(55, 1002,
                "create room fail", true, 0L);
    }

    /**
     * Stores the room id, then sets encryption mode 2 before any invite. If that fails the call
     * ends with cause 1 and no invite is sent.
     */
    private void onCreateRoomSuccess(String roomId, MultiPartyCallSession mpCallSession) {
        // create room success
        mpCallSession.setCreateRoomSuccess(true);
        mpCallSession.setRoomId(roomId);
        int ret = sMediaManager.setMediaEncryptMode(2);
        if (ret != 0) {
            HwLogUtil.e(TAG, "setMediaEncryptMode fail.", true);
            setCallDisconnect(mpCallSession, 1);
            return;
        }
        int result = sendMpInvite(mpCallSession, 0);
        if (result != 0) {
            HwLogUtil.e(TAG, "sendMpInvite fail.", true);
            setCallDisconnect(mpCallSession, 1);
            reportFaultEvent(55, 1003, "sendMpInvite fail",
                    true, 0L);
        } else {
            // After a successful invite the session does not wait for a query ack before joining.
            mpCallSession.setIsNeedWaitMpQueryAck(false);
            mpCallSession.joinRoom();
        }
    }

    /**
     * Sends one query of type 26 that covers every device of every listed party.
     */
    private void queryMp(List<CallPartyInfo> callPartyList, MultiPartyCallSession session) {
        List<String> deviceComIds = new ArrayList<>();
        for (CallPartyInfo callPartyInfo : callPartyList) {
            List<CallPartyDeviceInfo> callPartyDeviceInfos = callPartyInfo.getCallPartyDeviceInfos();
            for (CallPartyDeviceInfo callPartyDeviceInfo : callPartyDeviceInfos) {
                deviceComIds.add(callPartyDeviceInfo.getDeviceComId());
            }
        }
        session.mpQuery(26, deviceComIds, null);
    }

    /**
     * Runs once the original room has been left. Without an engine the call is terminated.
     * Otherwise the new room is joined; for a session of type 0 local video is turned off first.
     * Keys are set and listeners are told only after the join request returns 0.
     */
    private void handleTpCallLeaved(MultiPartyCallSession mpCallSession) {
        if (RtxEngineManager.getInstance().handleRtxEngineDecision(16)
                == 0) {
            HwLogUtil.e(TAG, "switchMpCall, No available rtx engine.", true);
            mpCallSession.sendMpTerminated(995);
            setCallDisconnect(mpCallSession, 1);
        } else {
            mpCallSession.setIsLeavedTpRoom(true);
            if (mpCallSession.getType() == 0) {
                HwCallApi.enableLocalVideo(false);
            }
            int result = sMediaManager.joinRoom(mpCallSession.getRoomId(), 1, 1,
                    false, false, mpCallSession.getRtxExtraInfo());
            if (result == 0) {
                mpCallSession.setStartJoinRoom(true);
                mpCallSession.setRemotePublicKey();
                mpCallSession.setLocalMediaKey();
                onSwitchingRoom(mpCallSession);
            } else {
                mpCallSession.sendMpTerminated(995);
                setCallDisconnect(mpCallSession, 1);
            }
        }
    }

    /**
     * The local device leaving the original room is only logged; onLeaveRoom continues the switch.
     * When the remote leaves first, the forced-leave timer is cancelled, the remote is marked as
     * gone, and this device leaves too.
     */
    private void handleTpCallOffline(MultiPartyCallSession mpCallSession, String uid, int reason) {
        String deviceComId = UspCfg.getString(UspSys.getInitialInstanceId(),
                16,
                0);
        if (!TextUtils.isEmpty(uid) && uid.equals(deviceComId)) {
            HwLogUtil.i(TAG, "switch to multi, leaved origin room", true);
        } else {
            mHandler.removeMessages(WAIT_REMOTE_LEAVE_TIMEOUT);
            mpCallSession.setIsRemoteLeavedTpRoom(true);
            // second leave this room and enter the new room.
            sMediaManager.leaveRoom();
        }
    }

    /**
     * Every fault event is tagged with call type 20, the caller flag and the trace id, and is
     * reported under category 153 through EventReporter.
     */
    public static void reportFaultEvent(int eventId, int code, String errMsg, boolean caller, long traceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("callType", 20);
        bundle.putBoolean("callerParty", caller);
        bundle.putLong("traceId", traceId);
        EventReporter.getInstance().report(5,
                new EventEntity(153, eventId, code, errMsg, bundle));
    }

    /**
     * Builds the (type, id) pairs that TimerTaskService tracks. A null collection gives an empty
     * list, and parties without an id are skipped.
     */
    private List<Pair<ParticipantType, String>> getParticipantIdList(Collection<? extends CallPartyInfo> collection) {
        if (collection == null) {
            return new ArrayList<>(0);
        }
        List<Pair<ParticipantType, String>> list = new ArrayList<>();
        for (CallPartyInfo callPartyInfo : collection) {
            String callPartyId = callPartyInfo.getCallPartyId();
            if (callPartyId == null) {
                HwLogUtil.e(TAG, "participant id is null", true);
                continue;
            }
            ParticipantType type = callPartyInfo.getParticipantType();
            list.add(new Pair<>(type, callPartyId));
        }
        return list;
    }

    /**
     * Holds the single instance. notifyMpJoinAck registers this same instance as the media
     * listener.
     */
    private static class MultiPartyCallManagerHolder {
        public static final MultiPartyCallManager INSTANCE = new MultiPartyCallManager();

        public MultiPartyCallManagerHolder() {
        }
    }
}
