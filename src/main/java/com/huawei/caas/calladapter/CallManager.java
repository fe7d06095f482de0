/*
 * Coordinates calls between the host app, the HiCall signaling layer (HiCallManager) and the RTX
 * media engine (MediaManager), including call transfer and end-to-end encryption keys. An outgoing
 * call runs initiateCall, then createRoom, then onCreateRoom, which joins the room and sends one
 * invite per remote device. An incoming call runs onInvite, then handleOnIncoming, which sends
 * alerting, runs the call filter and fetches a token; accept then joins the room and answers.
 * Signaling callbacks (onAnswer, onBye, onReject, onCancel, onTerminated) and media callbacks
 * (onJoinRoom, onUserJoined, onUserOffline, onLeaveRoom) move each HwCallSession through numbered
 * states via setCallState, which notifies the state listeners. All sessions share the
 * mCallSessions set, and removeCallSession resets per-call shared state once that set becomes
 * empty.
 */
package com.huawei.caas.calladapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.AlertingCmd;
import com.huawei.caas.call.model.AnswerCmd;
import com.huawei.caas.call.model.BaseCmd;
import com.huawei.caas.call.model.ByeCmd;
import com.huawei.caas.call.model.CallTransferCmd;
import com.huawei.caas.call.model.CallTransferType;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.CustomCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.call.model.RejectCmd;
import com.huawei.caas.call.model.TransparentParam;
import com.huawei.caas.call.model.UpdateCmd;
import com.huawei.caas.calladapter.rtc.model.HwPeerInfo;
import com.huawei.caas.calladapter.rtc.model.LocalCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteEncryptInfo;
import com.huawei.caas.calladapter.rtc.model.ThirdPartyCallInfo;
import com.huawei.caas.calladapter.rtc.utils.ChannelUtil;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.calladapter.rtc.utils.ProfileUtil;
import com.huawei.caas.calladapter.rtc.utils.RtxTokenUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.model.LocationInfo;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.Sha256Util;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.features.netoptimizer.NetOptStub;
import com.huawei.caas.login.HwNetInfo;
import com.huawei.caas.login.HwNetNotifyManager;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.trace.CaasTrace;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.trace.CaasTracePoint;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.AccountIdEntity;
import com.huawei.caas.voipmgr.common.DevInfoEntity;
import com.huawei.caas.voipmgr.common.DeviceEntity;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import com.huawei.caas.voipmgr.common.ModifyDevInfoEntity;
import com.huawei.caas.voipmgr.common.PolicyEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.caas.voipmgr.common.QueryTypeEnum;
import com.huawei.caas.voipmgr.common.RemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.RemoteDeviceEntity;
import com.huawei.caas.voipmgr.common.SupportCallFeature;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiCall;
import com.huawei.usp.UspHiCfg;
import com.huawei.usp.UspSys;
import app.log.Helpers;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * For call services, there are many interface between app and usp/rtc. This instance is primarily responsible
 * for processing related services.
 *
 */
public class CallManager implements IHiCallMgrEventHandler {
    public static final String TAG = "CallManager";

    /**
     * handleOnIncoming compares the caller number with this same literal and rejects the call with
     * disconnect cause 22 before the session is added to mCallSessions.
     */
    public static final String EMERGENCY_NUMBER = "+86110";

    /**
     * Same value as the 20000 ms delay that onAnswer uses to schedule checkUserJoined.
     */
    public static final int USER_JOIN_MAX_WAIT = 20000;

    /**
     * checkAndUpdateEcdhEncryptInfo tolerates this many consecutive key-version mismatches and
     * only handles the next one itself. With the value 2, the first and second mismatches fall
     * back to a delayed reject, and the third triggers an ECDH refresh.
     */
    public static final int MAX_MISMATCH_COUNT = 2;

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    public static volatile CallManager sInstance;

    public static final int INVALID_VALUE = -1;

    public static final int INVALID_PATTERN_ID = 0;

    /**
     * Set only by init(Context, CallParams). sendAlerting, getRtxToken, updateSdkProfile and
     * onGetOwnDevicesSuccess read it, so they must run after init.
     */
    public static Context sContext;

    /**
     * Delay in ms before checkPublicKey's deferred reject of an incoming call whose key version
     * does not match.
     */
    public static final int DELAY_TIME_FOR_MISMATCH = 200;

    public static final int VIDEO_BITRATE = 3000;

    public static final int DEFAULT_BIT_RATE = 300;

    public static final int DEFAULT_TARGET_FPS = 30;

    public static final int DELAY_TIME_CALL_FILTER = 5000;

    /**
     * cfgBothMediaParams derives the encoder width as height * 16 / 9. For example, 1080 gives
     * 1920 and 720 gives 1280, with integer division truncating any fraction.
     */
    public static final int WIDTH_RATIO = 16;

    public static final int HEIGHT_RATIO = 9;

    public static final int VIDEO_FRAME_RATE = 30;

    public static final int VIDEO_WIDTH = 1920;

    public static final int VIDEO_HEIGHT = 1080;

    public static final int DEFAULT_WATCH_TARGET_FPS = 10;

    /**
     * Same window size as the literal 20 that onCallActive passes when it creates a new
     * AudioQualityJudge.
     */
    public static final int AUDIO_QULITY_JUDGE_SAMPLE_SIZE = 20;

    public static final int ERR_REASON_SHARE_SCREEN_RTC_FAIL = 1001;

    /**
     * sendCustomCmd returns -1 for payloads longer than this many bytes; a payload of exactly 3900
     * bytes is still sent.
     */
    public static final int CUSTOM_CMD_DATA_MAX_LENGTH = 3900;

    public static final int HIDE_NUMBER_ON = 1;

    public static final int IS_SUPPORT_SAFE_MODE = 1;

    public static final int LOGIC_BOTH_SUPPORT_SAFE_MODE = 2;

    public static final int LOGIC_ONE_SUPPORT_SAFE_MODE = 1;

    /**
     * Values held by mPublicKeyCheckState. onLocalPubKeyNotMatch starts a new check only from 0,
     * ignores 1 to 3, and retries the upload from 4. removeCallSession resets the value to 0 once
     * no call remains.
     */
    public static final int PUBLIC_KEY_CHECK_STATE_IDLE = 0;

    public static final int PUBLIC_KEY_CHECK_STATE_CHECKING = 1;

    public static final int PUBLIC_KEY_CHECK_STATE_UPDATING = 2;

    public static final int PUBLIC_KEY_CHECK_STATE_CHECKED = 3;

    public static final int PUBLIC_KEY_CHECK_STATE_UPDATE_FAIL = 4;

    public static final int RTC_GSLB_CONFIG_DAMAGED = 9;

    /**
     * Negotiation mode passed to MediaManager. cfgRemoteMediaParams and cfgLocalMediaParams set 1
     * for watch devices; cfgMediaParamsToRtc sets 0 in every other case.
     */
    public static final int RTC_MEDIA_NEGOTIATION_OFF = 1;

    public static final int RTC_MEIDA_NEGOTIATION_ON = 0;

    /**
     * onCreateRoom and onJoinRoom treat 409 like 0, so a room that already exists still counts as
     * successfully created.
     */
    public static final int RTC_RESULT_EXIST = 409;

    public static final int RTC_RESULT_SUCCESS = 0;

    public static final int RTC_USER_JOIN_FAIL = 2;

    /**
     * Offline reasons reaching onUserOffline. reportFaultAndTerminate maps reason 1 to disconnect
     * cause 25 and reason 2 (also used by checkUserJoined) to cause 32.
     */
    public static final int RTC_USER_OFFLINE_LEAVE_ROOM = 0;

    public static final int RTC_USER_OFFLINE_NO_MEDIA = 1;

    public static final int RTC_USER_OFFLINE_MAJOR_LEAVE = 3;

    public static final int STATUS_CALLING = 1;

    public static final int SUCCESS = 0;

    /**
     * Written into an outgoing invite's transferFromComId and an answer's target comId when
     * mIsTransferStart is set. The receiving side checks for this exact literal to decide whether
     * the peer supports transfer.
     */
    public static final String SUPPORT_TRANSFER_MASK = "support_tansfer";

    /**
     * Singletons fetched once when the class loads and shared by every CallManager method.
     */
    public static CallMigrateManager callMigrateManager = CallMigrateManager.getInstance();

    public static HiCallManager hiCallManager = HiCallManager.getInstance();

    public static MediaManager sMediaManager = MediaManager.getInstance();

    public static DecisionNotifyManager decisionNotifyManager = DecisionNotifyManager.getInstance();

    /**
     * Held by onAnswer, onReject and the transfer-id cleanup in onTerminated, so these signaling
     * callbacks never interleave on the same session.
     */
    public final Object mutex = new Object();

    /**
     * Rebuilt from USP config by setLocalCallInfo on each initiateCall and onInvite. It is null
     * before the first of those calls, which getSupportCallService tolerates but assembleInviteCmd
     * and sendTransferInvite do not.
     */
    public LocalCallInfo mLocalCallInfo;

    /**
     * decision init state, the default is false
     */
    public boolean mIsDecisionStart = false;
    
    /**
     * transfer init state, the default is false
     */
    public boolean mIsTransferStart = false;

    /**
     * Service capability bitmap
     **/
    public long mSupportCallService = 0;
    
    /**
     * Whether the media negotiation decision is supported
     **/
    public boolean mIsDecisionSupportDeviceType = true;

    /**
     * Set together with mLocalCallInfo. It is compared with remote and transfer ids to recognize
     * the local device, and it is the channel-name seed in startCreateChannel.
     */
    public String mLocalCommunicationId;

    /**
     * Each listener set is backed by a ConcurrentHashMap, so listeners can be added or removed
     * while a notification loop iterates over the set; duplicates are kept out by the set
     * semantics.
     */
    public final Set<ICallStateListener> mCallStateListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    public final Set<ICallInvitationListener> mCallInvitationListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    public final Set<ICallDetailsChangeListener> mCallDetailsChangeListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    public final Set<ICallRecvCreateListener> mCallRecvCreateListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    public final Set<IScreenShareListener> mShareScreenListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    /**
     * Every live session. Incoming sessions enter through updateCallSessions or checkPublicKey's
     * deferred reject, outgoing ones through addCallSession. Sessions leave only through
     * removeCallSessionFromSet. setCallState notifies listeners only for sessions contained here.
     */
    public final Set<HwCallSession> mCallSessions =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    /**
     * Maps each invited remote device to the invite sent to it. It is cleared before each outgoing
     * invite round and when the last session is removed; handleJoinRoomForCaller replays its
     * entries to the decision module.
     */
    public final Map<RemoteCallInfo, InviteCmd> mInviteCmdMap = new ConcurrentHashMap<>( 8, 0.9f, 1 );

    /**
     * switchMedia adds a session here when asked for action 1. onLocalDowngradeToAudio switches
     * every collected session to type 0 and then empties the set.
     */
    public final Set<HwCallSession> mDowngradeCallSessions =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    public final Set<IQosStateEventHandler> mQosHandlerListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    public final Set<IGetRtxTokenFailListener> mGetRtxTokenFailListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    // primary and secondary video encoder
    public final List<Integer> mEncoderTypeList = Arrays.asList( 1, 2 );

    /**
     * True from filterIncomingCall until the first of the filter result or the 5000 ms timeout
     * arrives. Whichever comes second sees false and does nothing.
     */
    public boolean mIsFiltering;

    /**
     * When null, filterIncomingCall announces incoming calls immediately without any filtering
     * delay.
     */
    public IncomingCallFilter mIncomingCallFilter;

    /**
     * Set when the com token updates during a call. removeCallSession performs the deferred ECDH
     * update once the last session is gone, then clears the flag.
     */
    public boolean mIsNeedUpdateEncyptKey;

    /**
     * Counts consecutive incoming key-version mismatches. It is reset by a matching version in
     * checkPublicKey and after the third mismatch in checkAndUpdateEcdhEncryptInfo.
     */
    public int mEncryptMismatchCount;

    public int mPublicKeyCheckState;

    /**
     * Created by onCallActive for calls that are not multi-party, and fed by
     * onUserRemoteAudioStats and onUserMuteAudio. reportFaultAndTerminate reads it, and
     * setCallState drops it when any session moves to state 7.
     */
    public volatile MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats>
            mAudioQualityJudge = null;

    /**
     * Main-looper handler that runs the filter timeout, the delayed mismatch reject, the 20 s
     * user-join check and the decision-start retries.
     */
    public final Handler mHandler = new Handler( Looper.getMainLooper() );

    /**
     * Passed to the incoming-call filter. A true filterResult means reject, because
     * handleFilterCompleted takes it as isReject.
     */
    public CallFilterResultCallback mFilterResultCallback = (session, filterResult) -> {
        HwLogUtil.d(TAG, "onCallFilteringComplete: " + filterResult, true);
        handleFilterCompleted(session, filterResult);
    };

    /**
     * Installed in initInternal as the static SharedPreferencesUtils.sRtxPolicyListener. On a
     * policy change it pushes the policy to HwVoipManager and re-syncs the RTX ability bits in the
     * cloud profile.
     */
    public SharedPreferencesUtils.RtxPolicyListener mRtxPolicyListener = new SharedPreferencesUtils.RtxPolicyListener() {
        @Override
        public void onRtxPolicyChanged() {
            HwLogUtil.i(TAG, "onRtxPolicyChanged.", true);
            HwVoipManager.getInstance().setTrsRtxPolicy();
            updateComplexRtxAbility();
        }
    };

    /**
     * Registered with HwVoipManager in initInternal so that ECDH key info is refreshed when the
     * com token changes or the stored ECDH info is lost.
     */
    public HwVoipManager.IVoipEventListener miVoipEventListener = new HwVoipManager.IVoipEventListener() {
        @Override
        public void onComTokenUpdated() {
            if (!HwCallApi.sIsUpdateEcdhEncryptInfo) {
                HwLogUtil.i(TAG, "app set not update ecdh encrypt info when comtoken updated", true);
                return;
            }

            // With calls in progress the refresh is deferred. The flag makes removeCallSession run
            // updateEcdhEncryptInfo once mCallSessions becomes empty.
            if (!mCallSessions.isEmpty()) {
                mIsNeedUpdateEncyptKey = true;
            } else {
                HwLogUtil.i(TAG, "updateEcdhEncryptInfo for comtoken updated.", true);
                HwVoipManager.getInstance().updateEcdhEncryptInfo( null );
            }
        }

        @Override
        public void onUserEcdhInfoLost() {
            HwLogUtil.i(TAG, "onUserEcdhInfoLost update ecdhEncrypt info", true);
            HwVoipManager.getInstance().updateEcdhEncryptInfo( null );
        }
    };

    /**
     * Always puts the local public key and the callee key version the caller believes in, which
     * the callee later checks in checkPublicKey. Only when both the session and the remote device
     * are in safe mode is the session's local encryption key wrapped for the callee, using the
     * callee's public key and the local private key.
     */
    private void addInviteCmdEncryptInfo(HwCallSession hwCallSession, InviteCmd inviteCmd, RemoteCallInfo remoteCallInfo) {
        // add caller's publickey
        inviteCmd.setCallerPubKey(hwCallSession.getLocalPubKey());
        // add remote publickey ver
        inviteCmd.setCalleePubKeyVer(remoteCallInfo.getPubKeyVersion());

        // add encrypt key if api set is safemode and if the remote support safemode
        if (!hwCallSession.isSafeMode() || !remoteCallInfo.isSafeMode()) {
            return;
        }

        final String callee = remoteCallInfo.getPubKey();
        String encyptData = UspHiCall.encryptTransKey(
            callee,
            hwCallSession.getLocalPrvKey(),
            hwCallSession.getLocalEncKey());
        // An empty wrap result leaves encrypt type 0, so the callee's setRemoteProfileProperties
        // will not mark the caller as safe mode.
        if (TextUtils.isEmpty(encyptData)) {
            inviteCmd.setEncryptType(0);
        } else {
            inviteCmd.setEncryptKey(encyptData);
            inviteCmd.setEncryptType(1);
        }
    }

    /**
     * Callee side. The session's local encryption key is wrapped with the caller's public key
     * taken from the original invite. The caller's onAlerting unwraps it with its own private key
     * and the callee's public key.
     */
    private void addAlteringCmdEncryptInfo(HwCallSession hwCallSession, AlertingCmd alertingCmd, InviteCmd inviteCmd) {
        String encryptData = UspHiCall.encryptTransKey(
            inviteCmd.getCallerPubKey(),
            hwCallSession.getLocalPrvKey(),
            hwCallSession.getLocalEncKey());
        if (!TextUtils.isEmpty(encryptData)) {
            alertingCmd.setEncryptType(1);
            alertingCmd.setEncryptKey(encryptData);
        } else {
            alertingCmd.setEncryptType(0);
        }
    }

    /**
     * Used by answerInternal only for transfer answers. The remote public key comes from the
     * session's RemoteEncryptInfo for its communication id, and a missing key yields type 0
     * without attempting encryption.
     */
    private void addAnswerCmdEncryptInfo(HwCallSession hwCallSession, AnswerCmd answerCmd) {
        // add local public key
        answerCmd.setCallerPubKey(hwCallSession.getLocalPubKey());

        String remotePubKey = getRemotePublicKey(hwCallSession, hwCallSession.getCommunicationId());
        if (TextUtils.isEmpty(remotePubKey)) {
            answerCmd.setEncryptType(0);
            return;
        }

        String encyptData = UspHiCall.encryptTransKey(
            remotePubKey,
            hwCallSession.getLocalPrvKey(),
            hwCallSession.getLocalEncKey());

        // Even a successful wrap is attached only when the session is in safe mode; otherwise the
        // answer stays type 0.
        if (hwCallSession.isSafeMode() && !TextUtils.isEmpty(encyptData)) {
            answerCmd.setEncryptKey(encyptData);
            answerCmd.setEncryptType(1);
        } else {
            answerCmd.setEncryptType(0);
        }
    }

    /**
     * Builds the invite for one remote device. A fresh trace id is stored on the command, the
     * session and that remote info. When several devices are invited, the session ends up with the
     * trace id of the last invite built.
     */
    private InviteCmd assembleInviteCmd(HwCallSession hwCallSession, RemoteCallInfo remoteCallInfo, InviteCmd.ActionType actionType) {
        InviteCmd inviteCmd = new InviteCmd();
        inviteCmd.setSessionId(hwCallSession.getSessionId());
        inviteCmd.setLocalAccountId(mLocalCallInfo.getAccountId());
        inviteCmd.setCallerPhoneNumber(hwCallSession.getCallerPhoneNumber());
        inviteCmd.setLocalDeviceComId(mLocalCallInfo.getDeviceComId());
        inviteCmd.setCallerDeviceComId(mLocalCallInfo.getDeviceComId());
        setInviteCommonParam(inviteCmd, hwCallSession);

        ProfileEntity profileEntity = GsonUtils.parseObject(mLocalCallInfo.getLocalProfile(), ProfileEntity.class);
        // USP config (16, 12) is the value setLocalCallInfo stores as the device type.
        // setInviteMediaParam uses it only to pick defaults when the local profile cannot be
        // parsed.
        int phoneIndex = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        setInviteMediaParam(inviteCmd, profileEntity, phoneIndex);
        
        // Live view takes precedence over multi-stream. For a type-1 third-party call,
        // setInviteThirdPartyCallParam later overwrites the service type.
        if (hwCallSession.isLiveViewApplication()) {
            inviteCmd.setServiceType(InviteCmd.ServiceType.AUTO_CONNECTED.getValue());
        } else if (hwCallSession.isMutiStreamEnabled()) {
            inviteCmd.setServiceType(InviteCmd.ServiceType.MULTI_STREAM_CALL.getValue());
        }

        inviteCmd.setPathSet(ProfileUtil.getPathSetByProfile(profileEntity));
        inviteCmd.setSwitchType(ProfileUtil.getSwitchTypeByProfile(profileEntity));
        
        // A transfer-capable caller advertises itself through this marker. The callee's
        // setCallSessionProperties clears remote transfer support when the marker is absent.
        if (mIsTransferStart) {//transfer call param
            inviteCmd.setTransferFromComId(SUPPORT_TRANSFER_MASK);
        }
        inviteCmd.setActionType(actionType.getValue());
        final String remoteDevComId = remoteCallInfo.getDeviceComId();
        inviteCmd.setCalleePhoneNumber(remoteCallInfo.getPhoneNumber());
        inviteCmd.setCalleeDeviceComId(remoteDevComId);
        inviteCmd.setRemoteDeviceComId(remoteDevComId);

        // The same id ties the signaling command, the session and the remote info together for
        // reportFaultEvent and traces.
        long traceId = HwCaasUtil.nextTraceIdHigh();
        inviteCmd.setTraceId(traceId);
        hwCallSession.setTraceId(traceId);
        remoteCallInfo.setTraceId(traceId);
        inviteCmd.setSupportCallService(getSupportCallService());

        addInviteCmdEncryptInfo( hwCallSession, inviteCmd, remoteCallInfo );

        if (hwCallSession.isThirdPartyCall()) {
            setInviteThirdPartyCallParam(inviteCmd, hwCallSession);
        }

        if (hwCallSession.isEmergencyCall()) {
            setInviteLocationInfoParam(inviteCmd, hwCallSession);
        }

        // The callee stores this as its room RTX type, and accept and updateCallSessions use it to
        // choose an engine through handleRtxEngineDecision.
        inviteCmd.setRoomRtxType( sMediaManager.getEngineType() );
        int netOptFlags = hwCallSession.getNetOptFlags();
        // bit 4: dual link support
        if (isRemoteSupportDualLink( remoteCallInfo )) {
            // For example, session flags 3 with a dual-link peer are sent as 7.
            inviteCmd.setNetOptFlags( netOptFlags | 4 );
        } else {
            // For example, session flags 7 with a peer lacking dual link are sent as 3, so the bit
            // is never advertised to a peer that cannot use it.
            inviteCmd.setNetOptFlags( netOptFlags & ~4 );
        }

        HwLogUtil.i(TAG, "assembleInviteCmd encryptType: "
            + inviteCmd.getEncryptType()
            + ", netopt: "
            + inviteCmd.getNetOptFlags()
            + " AlertLvl :"
            + hwCallSession.getAlertingLevel(),
            true);

        return inviteCmd;
    }

    private CancelCmd assembleCancelCmd(String remoteDeviceComId, int cancelReason) {
        CancelCmd cancelCmd = new CancelCmd();
        cancelCmd.setRemoteDeviceComId(remoteDeviceComId);
        cancelCmd.setCancelReason(cancelReason);
        return cancelCmd;
    }

    /**
     * Runs only when decision is enabled. Each side's screen rank comes from the larger of its two
     * screen dimensions, defaulting to SCREEN_2K when a profile is missing. For each encoder it
     * queries the USP decision table and applies the result to both the start and running encoder
     * settings.
     */
    private void cfgBothMediaParams(ProfileEntity localProfile, ProfileEntity remoteProfile) {
        if (!mIsDecisionStart) {
            return;
        }
        int localSceneRank = ProfileUtil.ScreenRank.SCREEN_2K.ordinal();
        int remoteSceneRank = ProfileUtil.ScreenRank.SCREEN_2K.ordinal();
        if (localProfile != null) {
            localSceneRank = ProfileUtil.caculateScreenRank((localProfile.getScreenResolutionX() >
                localProfile.getScreenResolutionY())? localProfile.getScreenResolutionX():localProfile.getScreenResolutionY());
        }
        if (remoteProfile != null) {
            remoteSceneRank = ProfileUtil.caculateScreenRank((remoteProfile.getScreenResolutionX() >
                remoteProfile.getScreenResolutionY())? remoteProfile.getScreenResolutionX():remoteProfile.getScreenResolutionY());
        }
        for (int i = 0; i < mEncoderTypeList.size(); i++) {
            int encoderTypeIndex = mEncoderTypeList.get(i);
            UspHiCfg.DecisionConfigInfo configInfo = getVideoCfgInfo(encoderTypeIndex,
                localSceneRank, remoteSceneRank);

            // The local named bitrate carries the frame rate: 30 by default, or target_fps from
            // the table. It is passed in the position where cfgRemoteMediaParams passes its fps,
            // while DEFAULT_BIT_RATE fills the next argument.
            int height = VIDEO_HEIGHT;
            int bitrate = VIDEO_FRAME_RATE;
            // A pattern id of 0 means the table returned no usable entry, so 1080 lines at 30 fps
            // are kept.
            if (configInfo.pattern_id != INVALID_PATTERN_ID) {
                // 调用底层仅仅利用16：9的语义，因此宽是高的比例乘以高
                height = configInfo.target_resol;
                bitrate = configInfo.target_fps;
            }
            // For example, a table target_resol of 720 gives a width of 720 * 16 / 9 = 1280.
            int width = height * WIDTH_RATIO / HEIGHT_RATIO;
            sMediaManager.setStartVideoEncoder(width, height, bitrate,
                    DEFAULT_BIT_RATE, encoderTypeIndex,0);
            sMediaManager.setVideoEncoder(width, height, bitrate,
                    DEFAULT_BIT_RATE, encoderTypeIndex,0,-1);
        }
    }

    /**
     * Handles only a watch peer. Positive profile dimensions and fps are used, otherwise 320x320
     * at 10 fps, always with bitrate 300, and negotiation is switched off. Returning true tells
     * cfgMediaParamsToRtc to stop there.
     */
    private boolean cfgRemoteMediaParams(ProfileEntity remoteProfile, int deviceType) {
        // for watch，CS media remote negotiation strategy
        if (deviceType == DeviceTypeEnum.WATCH.ordinal()) {
            int remoteVideoBitrate = DEFAULT_BIT_RATE;
            int remoteTargetWidthResolutionX = 320;
            int remoteTargetHeightResolutionY = 320;
            int remoteTargetFps = DEFAULT_WATCH_TARGET_FPS;

            if ( remoteProfile != null) {
                HwLogUtil.d(TAG, "cfgRemoteMedia from profile.", true);
                // Each value falls back separately. For example, a watch profile of 454x0 at 0 fps
                // gives width 454, height 320 and 10 fps.
                remoteTargetHeightResolutionY = ( remoteProfile.getScreenResolutionY() > 0 ) ?
                        remoteProfile.getScreenResolutionY() : 320;
                remoteTargetWidthResolutionX = ( remoteProfile.getScreenResolutionX() > 0 ) ?
                        remoteProfile.getScreenResolutionX() : 320;
                remoteTargetFps = ( remoteProfile.getFps() > 0 ) ? remoteProfile.getFps() : DEFAULT_WATCH_TARGET_FPS;
            }

            HwLogUtil.i(TAG, "cfgRemoteMedia for watch, height " + remoteTargetHeightResolutionY + " width "
                    + remoteTargetWidthResolutionX + ", fps " + remoteTargetFps, true);
            sMediaManager.setMediaNegotiationMode( RTC_MEDIA_NEGOTIATION_OFF );
            for ( int i = 0; i < mEncoderTypeList.size(); i++ ) {
                int encoderTypeIndex = mEncoderTypeList.get( i );
                sMediaManager.setStartVideoEncoder(remoteTargetWidthResolutionX,
                    remoteTargetHeightResolutionY, remoteTargetFps,
                    remoteVideoBitrate , encoderTypeIndex, 0);
                sMediaManager.setVideoEncoder(remoteTargetWidthResolutionX,
                    remoteTargetHeightResolutionY, remoteTargetFps,
                    remoteVideoBitrate , encoderTypeIndex, 0, -1);
            }
            return true;
        }
        return false;
    }

    /**
     * When the local device is a watch, only negotiation is switched off and the encoder settings
     * are left as they are. A true result ends cfgMediaParamsToRtc before the decision-based
     * configuration.
     */
    private boolean cfgLocalMediaParams(ProfileEntity remoteProfile, int deviceType) {
        // for watch，CC media remote negotiation strategy
        if (deviceType == DeviceTypeEnum.WATCH.ordinal()) {
            HwLogUtil.i(TAG, "cfgLocalMedia for watch, fix media mode.", true);
            sMediaManager.setMediaNegotiationMode( RTC_MEDIA_NEGOTIATION_OFF );
            return true;
        }
        return false;
    }

    /**
     * Returns false only when checkPublicKey rejects the invite, in which case a reject has
     * already been scheduled or issued. A failed unwrap does not stop the call: both sides drop to
     * non-safe mode and true is returned.
     */
    private boolean callIncomingSafeMode(HwCallSession callSession, RemoteCallInfo remoteCallInfo, InviteCmd inviteCmd) {
        if (!checkPublicKey( callSession, inviteCmd )) {
            return false;
        }

        final byte[] encKey = UspHiCall.decryptTransKey(inviteCmd.getCallerPubKey(),
            callSession.getLocalPrvKey(), inviteCmd.getEncryptKey());

        // Check null first and length second for possible null inside
        if (encKey != null && encKey.length > 0) {
            // The unwrapped key goes both into the remote info and into the session's
            // RemoteEncryptInfo list, where accept's setCurrentE2eKeyToRtc later finds it by com
            // id.
            remoteCallInfo.setEncryptKey(encKey);
            addRemoteEncryptInfo(callSession, remoteCallInfo.getDeviceComId(), remoteCallInfo.getPubKey(), encKey );
        } else {
            HwLogUtil.e(TAG, "handleOnIncoming decode encrypt info is err!", true);
            remoteCallInfo.setIsSafeMode(false);
            callSession.setIsSafeMode(false);
        }
        return true;
    }

    /**
     * joinRoom passes the channel type as voipRole. Multi-stream calls return the session's info
     * untouched. When the peer advertises bit 0x200, the info is reused from getRtxToken or
     * generated, and option flag 1 is added; null is returned only if generation fails. Without
     * that bit, the session's info is returned as is, possibly null.
     */
    private RtxExtraInfo attachRtxExtraInfo(HwCallSession hwCallSession, int voipRole) {
        RtxExtraInfo rtxExtraInfo = hwCallSession.getRtxExtraInfo();
        if (hwCallSession.isMutiStreamEnabled()) {
            return rtxExtraInfo; // Multi-stream call does not need rtx special info;
        }

        if ((hwCallSession.getPeerSupportCallService() & 0x200L) != 0 ) {
            if (rtxExtraInfo == null) {
                rtxExtraInfo = sMediaManager.getRtxExtraInfo(mLocalCommunicationId, voipRole);
            }
            if (rtxExtraInfo == null) {
                HwLogUtil.e(TAG, "attachRtxExtraInfo, failed to generate RtxExtraInfo.", true);
                return null;
            }
            rtxExtraInfo.addOptionsFlag(1);
        }

        return rtxExtraInfo;
    }

    /**
     * Chooses the channel type for both createRoom and joinRoom. Multi-stream gives 5; bit 0x100
     * on either the local or the peer service bitmap gives 6; otherwise 4. For example, local 0x0
     * with peer 0x100 gives 6.
     */
    private int calculateChannelType(HwCallSession hwCallSession) {
        if (hwCallSession.isMutiStreamEnabled()) {
            return 5;
        }

        if ((getSupportCallService() & 0x100L) != 0L
                || (hwCallSession.getPeerSupportCallService() & 0x100L) != 0L) {
            return 6;
        }

        return 4;
    }

    /**
     * Returns true when this method has taken over rejecting the call. Trace: count 1 returns
     * false, count 2 returns false, count 3 resets to 0 and handles the call. If another session
     * with a different id exists, the call is rejected with cause 29 without a refresh. Otherwise
     * a refresh is requested, and the incoming call is still rejected, with cause 20 on success
     * and 29 on failure.
     */
    private boolean checkAndUpdateEcdhEncryptInfo(final HwCallSession callSession) {
        mEncryptMismatchCount += 1;
        if (mEncryptMismatchCount <= MAX_MISMATCH_COUNT) {
            return false;
        }

        //the key inconsistent about comtoken updated, we need to update ecdh info
        HwLogUtil.w(TAG, "updateEcdhEncryptInfo, mismatch count: " + mEncryptMismatchCount, true);
        mEncryptMismatchCount = 0;

        for (HwCallSession item : mCallSessions) {
            if (item.getSessionId() != callSession.getSessionId()) {
                HwLogUtil.e(TAG, "updateEcdhEncryptInfo fail, has other call", true);
                callSession.setDisconnectCause(29);
                rejectCall(callSession);
                return true;
            }
        }

        int ret = HwVoipManager.getInstance().updateEcdhEncryptInfo( new HwVoipManager.ResultCallback() {
            @Override
            public void onFail(int reason, String description) {
                HwLogUtil.e(TAG, "updateEcdhEncryptInfo fail, reason:" + description, true);
                callSession.setDisconnectCause(29);
                rejectCall(callSession);
            }

            @Override
            public void onSuccess() {
                HwLogUtil.i(TAG, "updateEcdhEncryptInfo success", true);
                callSession.setDisconnectCause(20);
                rejectCall(callSession);
            }
        });

        // A return of 1 means the refresh request could not even be issued, so neither callback
        // will run and the call is rejected here.
        if (ret == 1) {
            HwLogUtil.e(TAG, "updateEcdhEncryptInfo fail", true);
            callSession.setDisconnectCause(29);
            rejectCall(callSession);
        }

        return true;
    }

    /**
     * Compares the session's local key version with the version the caller used (calleePubKeyVer).
     * A mismatch always returns false. The first two mismatches schedule a reject with cause 20
     * after 200 ms; the third leaves handling to checkAndUpdateEcdhEncryptInfo.
     */
    private boolean checkPublicKey(final HwCallSession callSession, InviteCmd inviteCmd) {
        int currentVersion = callSession.getLocalKeyVersion();
        int callerVersion = inviteCmd.getCalleePubKeyVer();
        boolean isEncryptVersionMatch = ( currentVersion == callerVersion );
        if (!isEncryptVersionMatch) {
            HwLogUtil.w(TAG, "handleOnIncoming encrypt version is not match. local version="
                + currentVersion + ", inviteCmd version=" + callerVersion, true);

            if (!checkAndUpdateEcdhEncryptInfo(callSession)) {
                // mismatch，delay to reject
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // new incoming call is already rejected, not need to processing again.
                        if (callSession.getState() != 7) {
                            // The session may not be in mCallSessions yet, because
                            // handleOnIncoming adds it only after the key checks. Adding it first
                            // lets setCallState notify state listeners during the reject.
                            mCallSessions.add(callSession);
                            callSession.setDisconnectCause(20);
                            rejectCall(callSession);
                        }
                    }
                }, DELAY_TIME_FOR_MISMATCH);
            }

            return false;
        }

        // A matching version ends the run of mismatches, so a later mismatch starts counting from
        // 1 again.
        mEncryptMismatchCount = 0;
        return true;
    }

    /**
     * An implementation must report through resultCallback. If it never does, the 5000 ms timeout
     * in filterIncomingCall announces the call anyway.
     */
    public interface IncomingCallFilter {
        void performFiltering(HwCallSession session, CallFilterResultCallback resultCallback);
    }

    /**
     * IScreenShareListener
     */
     public interface IScreenShareListener {
         /**
         * onStartScreenShare, NOTE: it may run in non-UI thread
         */
         void onStartScreenShare(String roomId, String screenShareId, int result, String des);

         /**
         * onStopScreenShare, NOTE: it may run in non-UI thread
         */
         void onStopScreenShare(String roomId, String screenShareId, int result,String des);

         /**
         * onUserStartScreenShare, NOTE: it may run in non-UI thread
         */
         void onUserStartScreenShare(String roomId, String screenShareId,String des );

         /**
         * onUserStopScreenShare, NOTE: it may run in non-UI thread
         */
         void onUserStopScreenShare(String roomId, String userId, String des);
       }

    /**
     * ICallDetailsChangeListener
     */
    public interface ICallDetailsChangeListener {
        /**
         * onCallTypeChanged
         *
         * @param status
         * @param hwCallSession
         */
        void onCallTypeChanged(int status, HwCallSession hwCallSession);

        /**
         * onTerminated
         *
         * @param reason
         */
        void onTerminated(int reason);

        /**
         * onEnableLocalVideo
         *
         * @param reason
         */
        void onEnableLocalVideo(boolean enable, int result,String reason);
        /**
         * onStartPreview
         *
         * @param result
         */
        void onStartPreview(int result);

        /**
         * onSetupLocalSurface
         *
         */
        void onSetupLocalSurface();

        /**
         * onSetupRemoteSurface
         *
         */
        void onSetupRemoteSurface(HwCallSession hwCallSession);

        /**
         * onSwitchLargeStream
         *
         */
        void onSwitchLargeStream(int result,HwCallSession hwCallSession);

        /**
         * onRemoteDisplayModeChanged
         *
         */
        void onRemoteDisplayModeChanged(HwCallSession hwCallSession);

        /**
         * onUserEnableLocalVideo
         *
         */
        void onUserEnableLocalVideo(String userId, boolean enable);

        /**
         * onMultiPartyListChanged
         *
         */
        void onMultiPartyListChanged(int type, List<HwCallSession> hwCallSessions);

        /**
         * onCallEvent
         *
         */
        void onCallEvent(HwCallSession hwCallSession, String eventType, Bundle data);

        /**
         * onInitiatorShareVideoStatusChanged
         */
        void onInitiatorShareVideoStatusChanged(HwCallSession hwCallSession);

        /**
         * onLeaveRoom
         */
        public void onLeaveRoom(String userId,String sessionId,int reason,String pcscf);
        

        /**
         * onJoinRoom
         */
        public void onJoinRoom(String sessionId,String userId,int reason,String pcscf);
    }

    /**
     * IGetRtxTokenFailListener
     */
    public interface IGetRtxTokenFailListener {
        /**
         * onGetRtxTokenFail
         *
         */
        void onGetRtxTokenFail(GetRtxTokenEntity getRtxTokenEntity, IResponseCallback responseCallback);
    }

    /**
     * ICallStateListener
     */
    public interface ICallStateListener {
        /**
         * onCallStateChanged
         *
         * @param result
         * @param hwCallSession
         */
        void onCallStateChanged(int result, HwCallSession hwCallSession);
    }

    /**
     * ICallInvitationListener
     */
    public interface ICallInvitationListener {
        /**
         * onCallIncoming
         *
         * @param hwCallSession
         */
        void onCallIncoming(HwCallSession hwCallSession);
    }

    /**
     * ICallRecvCreateListener
     */
    public interface ICallRecvCreateListener {
        /**
         * onCallRecvCreate
         *
         */
        void onCallRecvCreate();
    }

    /**
     * destroy.
     */
    public static void destroy() {
        // Only the RTX engine is released; sessions, listeners and the singleton stay as they are.
        sMediaManager.destroyRtxEngine();
    }

    /**
     * Obtain CallManager instance.
     *
     * @return CallManager instance.
     */
    public static CallManager getInstance() {
        // Double-checked locking: the unsynchronized check avoids locking once the instance
        // exists, and the second check stops two racing threads from both constructing one.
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
        // The return value is used directly as the disconnect cause by initiateCall, and -1 means
        // valid. The session's device type and peer service bitmap are set even when an error is
        // returned. A profile that fails to parse passes as valid.
        if (mLocalCommunicationId.equals(session.getCommunicationId())) {
            HwLogUtil.e("CallManager", "initiateCall, the local comId equals remote comId", true);
            return 7;
        }
        session.setDeviceType(remoteCallInfo.getDeviceType());
        if (remoteCallInfo.getProfile() != null) {
            ProfileEntity remoteProfile = GsonUtils.parseObject(remoteCallInfo.getProfile(), ProfileEntity.class);
            if (remoteProfile != null) {
                session.setPeerSupportCallService(remoteProfile.getSupportCallFeature());
                long supportCallService = getSupportCallService();
                // The remote 0x100 bit is checked before 0x40. For example, remote features 0x140
                // with local bits lacking 0x80 give 31; with 0x80 present, the 0x40 bit gives 30.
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

    /**
     * Runs 20 s after an answer arrived in state 3. A session still in state 3 never reached
     * onCallActive through a user join, so it is ended with reason 2, which becomes cause 32 plus
     * a fault event.
     */
    private void checkUserJoined(HwCallSession session) {
        if (session != null && session.getState() == 3) {
            HwLogUtil.w("CallManager", "checkUserJoined state fail, ssID: " + session.getSessionId()
                    + " state: " + session.getState(), true);
            reportFaultAndTerminate(2, session);
        }
    }

    /**
     * Copies the display type recorded on the matching remote info (from the invite or alerting)
     * into the session and notifies listeners only when it actually changed.
     */
    private void doDisplayModeChange(String comId, HwCallSession session) {
        RemoteCallInfo remoteCallInfo = getRemoteCallInfoByComId(comId);
        if (remoteCallInfo != null && session != null) {
            int remoteDisplayType = remoteCallInfo.getRemoteDisplayType();
            HwLogUtil.d("CallManager", "doDisplayModeChange " + remoteDisplayType, true);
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
        // Runs only when the caller's account equals the local account read from USP config (16,
        // 1). It asks the cloud for that account's devices, and the result arrives asynchronously;
        // if the query fails, the flag stays null and updateRemoteSameVibration fills a default
        // from the device type when the call becomes active.
        if (callSession == null || TextUtils.isEmpty(callSession.getRemoteAccountId())) {
            return;
        }
        String localAccountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        if (!callSession.getRemoteAccountId().equals(localAccountId)) {
            return;
        }
        HwLogUtil.i("CallManager", "caller is same account with callee, check caller vibration policy", true);
        List<String> accountIdList = new ArrayList<>();
        accountIdList.add(callSession.getRemoteAccountId());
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
                // A private caller device counts as same vibration even if its policy says
                // otherwise.
                boolean isSameVibration = policy.isSameVibration() || deviceEntity.isPrivate();
                HwLogUtil.i("CallManager", "caller vibration policy: " + isSameVibration, true);
                callSession.setIsRemoteSameVibration(isSameVibration);
            }
        });
    }

    /**
     * Searches every session and returns the first remote info whose device com id matches, so the
     * same id in two sessions resolves to whichever the set iterates first.
     */
    private RemoteCallInfo getRemoteCallInfoByComId(String comId) {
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

    /**
     * Walks the query result in order and returns the first device whose com id equals comId, or
     * null.
     */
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

    /**
     * The USP call fills configInfo through its out parameter. Callers treat a pattern_id of 0 as
     * no matching entry.
     */
    private UspHiCfg.DecisionConfigInfo getVideoCfgInfo(int encoderType, int scene, int level) {
        UspHiCfg.DecisionConfigInfo configInfo = new UspHiCfg.DecisionConfigInfo();
        UspHiCfg.getDecConfigBaseInfo(encoderType, scene, level, configInfo);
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

    /**
     * Fallback for updateComplexRtxAbility when no local profile is cached. It fetches the
     * account's devices, picks the entry whose id and type match this device, and passes its
     * profile to updateProfileForRtx; every other outcome only logs.
     */
    private void getProfileForUpdateRtxProfile() {
        HwLogUtil.d("CallManager", "getProfileForUpdateRtxProfile", true);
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
                    // Both the decrypted device id and the stored device type must match, so
                    // another device of the same account with the same id but a different type is
                    // skipped.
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
        if (result != 0) {
            HwLogUtil.e("CallManager", "getProfileForUpdateRtxProfile fail, getOwnDevices fail", true);
        }
    }


    /**
     * Handles a bye with reason 20; true means keep the call. A session in state 5 ignores it, and
     * a callee returns false so the caller of this method ends the call. A caller drops the
     * devices matching the bye and stays up while others remain. For example, with two ringing
     * devices the first bye leaves one (true), and the second empties the list (false).
     */
    private boolean handleOnByeForUserOffline(ByeCmd bye, HwCallSession session) {
        if (session.getState() == 5) {
            return true;
        }
        if (session.getCallRole() != HwCallSession.CallRole.CALLER) {
            return false;
        }
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        List<RemoteCallInfo> removeList = new ArrayList<>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            String byeComId = remoteCallInfo.getDeviceComId();
            if (!TextUtils.isEmpty(byeComId) && byeComId.equals(bye.getRemoteDeviceComId())) {
                removeList.add(remoteCallInfo);
                HiCallManager.terminated(byeComId);
            }
        }
        remoteCallInfoList.removeAll(removeList);
        return !remoteCallInfoList.isEmpty();
    }

    /**
     * Runs when a user joins under an id the session does not list while still in state 1 or 3.
     * The call becomes active; the answered device's media type and device type are adopted; every
     * unanswered device is cancelled with CALLEE_ANSWERED, but only if some device has answered.
     */
    private void handleCalleeUserJoinedForOpenCall(HwCallSession session) {
        onCallActive(session);
        int oldSessionMediaType = session.getType();
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "handleCalleeUserJoinedForOpenCall remoteCallInfoList is null.", true);
            return;
        }
        List<RemoteCallInfo> removeList = new ArrayList<>(remoteCallInfoList.size());
        boolean isAnswered = false;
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

    /**
     * Ends the call with cause 23. terminate already sends the cancel or bye for the current
     * state, moves the session to 7 and leaves the channel, so the following setCallState(7) finds
     * the state unchanged and returns. The fault report uses type 50, with the caller flag true
     * for any role other than callee or callee transfer target.
     */
    private void handleCreateRoomFail(int errorCode, String traceId, HwCallSession session) {
        session.setDisconnectCause(23);

        terminate(session);


        setCallState(session, 7);

        reportFaultEvent(50, errorCode, traceId,
                (session.getCallRole() != HwCallSession.CallRole.CALLEE
                        && session.getCallRole() != HwCallSession.CallRole.CALLEE_TRANSFER_TARGET),
                session.getTraceId());
        removeCallSessionFromSet(session);
    }

    /**
     * Clears mInviteCmdMap first, so after a re-invite to a single device the map holds only that
     * device. The action type is SLAVE_DEVICE whenever the session lists more than one device,
     * even when only the given remoteCallInfo is re-invited.
     */
    private void doInvite(HwCallSession session, RemoteCallInfo remoteCallInfo) {
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "doInvite remoteCallInfos is null.", true);
            return;
        }
        mInviteCmdMap.clear();
        InviteCmd.ActionType actionType = InviteCmd.ActionType.MASTER_DEVICE;

        if (remoteCallInfoList.size() > 1) {
            actionType = InviteCmd.ActionType.SLAVE_DEVICE;
        }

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

    /**
     * Replays queued transfer commands whose indication is TRANSFER_ACCEPT and removes them from
     * the list it was given; commands with other indications stay queued. In both branches
     * resetTransferCall runs afterwards.
     */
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
                if (cmd.getTransferIndication() == CallTransferCmd.CTIndication.TRANSFER_ACCEPT.getValue()) {
                    HiCallManager.callTransfer(cmd);
                    iterator.remove();
                }

            }
            resetTransferCall(session);
        }
    }

    /**
     * Fallback for reject reasons onReject does not handle specially. Only the rejecting device is
     * dropped, and the call ends with cause 16 once no device remains.
     */
    private void handleInterflowGateWay(String deviceComId, HwCallSession session) {
        terminateUnexpectedDevice(session, deviceComId, 16, "");
    }

    /**
     * Used before any room or signaling exists, so nothing is sent to the network. The state moves
     * to 7 while the session may still be in the set, so state listeners hear about it, and then
     * the session is removed.
     */
    private void disconnectCallBeforeCreateRoom(HwCallSession session, int cause) {
        session.setDisconnectCause(cause);
        setCallState(session, 7);
        removeCallSession(session);
    }

    /**
     * Records the room and acts according to the session state. A caller (state 1) has its E2E key
     * set up before joining and then invites. Transfer states 9 and 10 confirm or answer the
     * transfer, load the current E2E key and join via joinChannelForTransfer. Any other state only
     * keeps the room id.
     */
    private void handleCreateRoomSuccess(String roomID, HwCallSession session) {
        session.setCreateRoomSuccess(true);
        session.setRoomId(roomID);
        switch (session.getState()) {
            case 1:
                mIsDecisionSupportDeviceType = decisionNotifyManager.isSupportP2PByDeviceType(session);
                if (session.isSafeMode()) {
                    sMediaManager.setMediaEncryptMode(2);
                    // The local key must reach the engine before joinRoom. If it cannot be set,
                    // the call ends with cause 1 and no invite is sent.
                    if (sMediaManager.setRtxLocalEncryptKey(session.getLocalEncKey()) != 0) {
                        HwLogUtil.e("CallManager", "setRtcLocalEncryptKey failed", true);
                        onCallDisconnected(session, 1);
                        return;
                    }
                }
                HwLogUtil.d("CallManager", "join room is E2E encrypt: " + session.isSafeMode(), true);
                // Joining happens before inviting, and the invite carries the room id just stored
                // in the session as its bcId, so the callee joins the same room.
                joinRoom(session);
                invite(session, null);
                break;
            case 9:
                callMigrateManager.sendCallTransferResumeCnf(session);
                if (session.isSafeMode()) {
                    setCurrentE2eKeyToRtc(session);
                }
                joinChannelForTransfer(session);
                break;
            case 10:
                // Transfer state 5 resumes an earlier transfer, so only the resume confirmation is
                // sent; otherwise the transfer invite is answered now with the transfer-specific
                // answer.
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

    /**
     * A transfer target in state 10 first tells the transfer peer with a transfer bye carrying
     * code 41. The call then ends with cause 24, and fault type 50's sibling 51 is reported with
     * the same caller rule as room creation failures.
     */
    private void handleJoinRoomFail(int errorCode, String traceId, HwCallSession session) {
        if (session.getState() == 10) {
            callMigrateManager.sendTransferByeCmd(session, 41);
        }
        onCallDisconnected(session, 24);
        reportFaultEvent(51, errorCode, traceId,
                (session.getCallRole() != HwCallSession.CallRole.CALLEE
                        && session.getCallRole() != HwCallSession.CallRole.CALLEE_TRANSFER_TARGET),
                session.getTraceId());
    }


    /**
     * State 10 only becomes active once the transfer has resumed (transfer state 5). State 9 marks
     * transfer state 6 when the join comes from the transfer source. Other states become active
     * and, with decision enabled, send one join notification per remote device.
     */
    private void handleJoinRoomForCallee(String commId, HwCallSession session) {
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
                    // One Intent is reused for all devices, and dst_comId is overwritten before
                    // each notification.
                    intent.putExtra("dst_comId", info.getDeviceComId());
                    if (!mIsDecisionStart) {
                        continue;
                    }
                    decisionNotifyManager.notifyDecisionRtcJoinRoom(intent);
                }
            }
        }


    }

    /**
     * Returns true when the caller should stop processing. A session already in state 7 leaves the
     * room it just entered; state 9 records transfer state 6 for a join from the transfer source.
     * Otherwise, with decision enabled, each stored invite is replayed to the decision module as a
     * caller-side call start.
     */
    private boolean handleJoinRoomForCaller(String commId, HwCallSession session) {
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
            for (Map.Entry<RemoteCallInfo, InviteCmd> inviteCmdMapEntry : mInviteCmdMap.entrySet()) {
                notifyDecisionCallStart(inviteCmdMapEntry.getValue(), mLocalCallInfo.getLocalProfile(), inviteCmdMapEntry.getKey(), true);
            }
        }
        return false;
    }

    /**
     * For video calls (type 1) the local surface and camera rotation are set up, except when a
     * transfer resumes (state 10 with transfer state 5). inRoom is set before the role handling so
     * that a later leaveChannel leaves the room instead of deleting it. Transfer-target roles only
     * get the inRoom flag.
     */
    private void handleJoinRoomSuccess(HwCallSession session, String commId) {
        if (session.getType() == 1) {
            boolean needNotifyRemoteChannel = session.getState() != 10 || session.getTransferState() != 5;
            if (needNotifyRemoteChannel) {
                onSetupLocalSurface();

                sMediaManager.setVideoCameraRotate();
            }
        }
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

    /**
     * Removes the pending timeout, which was posted with the session as its token. The
     * mIsFiltering check makes only the first of result or timeout act, so the call is either
     * announced once or rejected with cause 9.
     */
    private void handleFilterCompleted(HwCallSession session, boolean isReject) {
        mHandler.removeCallbacksAndMessages(session);
        if (mIsFiltering) {
            mIsFiltering = false;
            if (!isReject) {
                notifyCallIncoming(session);
            } else {
                HwLogUtil.i("CallManager", "reject call by call filter", true);
                session.setDisconnectCause(9);
                rejectCall(session);
            }
        }
    }

    /**
     * Returns true only when the new session should ring, which makes onInvite send alerting. The
     * session enters mCallSessions only in updateCallSessions, so rejects that happen earlier do
     * not reach state listeners. After acceptance it configures media, queries the caller's
     * vibration policy, starts filtering, fetches a token and notifies the decision module.
     */
    private boolean handleOnIncoming(InviteCmd inviteCmd) {
        if (inviteCmd == null) {
            return false;
        }

        String communicationId = inviteCmd.getCallerDeviceComId();
        if (TextUtils.isEmpty(communicationId)) {
            return false;
        }

        String telephone = inviteCmd.getCallerPhoneNumber();
        // With the hide flag set, the number is replaced by its Sha256Util hash, so the emergency
        // check, the session and listeners all see the hashed value.
        if (inviteCmd.getHidePhoneNumberFlag() == 1) {
            telephone = Sha256Util.encrypt(telephone);
        }

        RemoteCallInfo remoteCallInfo = new RemoteCallInfo(null,
                telephone, RemoteCallInfo.CallType.HICALL_DEVICE.getValue(), /* CallType */
                communicationId);

        setRemoteProfileProperties(inviteCmd, remoteCallInfo);
        List<RemoteCallInfo> remoteCallInfoList = new CopyOnWriteArrayList<>();
        remoteCallInfoList.add(remoteCallInfo);
        mInviteCmdMap.put(remoteCallInfo, inviteCmd);
        int type = inviteCmd.getRequireCapabilityProfile();
        HwCallSession callSession = new HwCallSession(type, remoteCallInfoList, new Intent());
        callSession.setCalleePhoneNumber(inviteCmd.getCalleePhoneNumber());
        callSession.setRemoteAccountId(inviteCmd.getRemoteAccountId());
        callSession.setTraceId(inviteCmd.getTraceId());

        // Rejected before setCallSessionProperties, so no state, role or keys are set up for this
        // session.
        if ("+86110".equals(telephone)) {
            callSession.setDisconnectCause(22);
            rejectCall(callSession);
            return false;
        }

        if (!setCallSessionProperties(
                inviteCmd, remoteCallInfo, callSession, communicationId, telephone)) {
            return false;
        }
        if (!updateCallSessions(callSession, communicationId)) {
            return false;
        }

        callSession.updateNetOptFlags(inviteCmd.getNetOptFlags());
        // USP config (15, 3) is the same local profile string that setLocalCallInfo caches.
        String localProfile = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        cfgMediaParamsToRtc(localProfile, remoteCallInfo);
        getCallerDeviceInfo(callSession);
        filterIncomingCall(callSession);
        // Token request type 5 for multi-stream calls and 4 otherwise, the same values
        // calculateChannelType returns for these cases.
        int tokenType = callSession.isMutiStreamEnabled() ? 5 : 4;
        getRtxToken(callSession, tokenType);
        notifyDecisionCallStart(inviteCmd, localProfile, null, false);
        NetOptStub.getInstance().onCallStateChanged(4, callSession);
        return true;
    }

    /**
     * Handles reject reason 120. When the session allows another retry for this device, it counts
     * the retry, asks the cloud for the device's current keys and re-invites asynchronously, and
     * the old signaling leg is terminated here. If the lookup cannot even be issued, the call
     * ends. Once retries are used up, only this device is dropped. The return value is ignored by
     * onReject.
     */
    private boolean handleOnRejectForEncryptNotMatch(RejectCmd rejectCmd, String rdComId,
                                                     HwCallSession session) {
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "handleOnRejectForEncryptNotMatch remoteCallInfoList is null.", true);
            return false;
        }
        if (TextUtils.isEmpty(rdComId)) {
            return false;
        }

        if (session.canRetryForNotMatch(rdComId)) {
            RemoteCallInfo targetRemoteCallInfo = null;
            for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
                if (rdComId.equals(remoteCallInfo.getDeviceComId())) {
                    targetRemoteCallInfo = remoteCallInfo;
                    break;
                }
            }
            if (targetRemoteCallInfo == null) {
                return false;
            }
            session.incRetryTimesForMismatch(rdComId);
            boolean isSuccess = sendReinviteForEncNotMatch(session, targetRemoteCallInfo);
            if (!isSuccess) {
                notifyDecisionCallEnd(rdComId);
                onCallDisconnected(session, HiCallUtil.sublayerReasonToDisconnectCause(
                        rejectCmd.getReasonCode()));
                return true;
            }
            HiCallManager.terminated(rdComId);

            return false;
        }
        terminateUnexpectedDevice(session, rdComId,
                HiCallUtil.sublayerReasonToDisconnectCause(rejectCmd.getReasonCode()),
                "");

        return true;
    }

    /**
     * Reject reasons 17, 26 and 125 drop only the rejecting device and pass the reject description
     * on to the disconnect when it was the last device.
     */
    private void handleOnRejectForUserBusy(RejectCmd rejectCmd, String rdComId,
                                           HwCallSession session) {
        terminateUnexpectedDevice(session, rdComId,
                HiCallUtil.sublayerReasonToDisconnectCause(rejectCmd.getReasonCode()),
                rejectCmd.getReasonDescription());
    }

    /**
     * Handles reject reason 21. Devices other than the rejecting one are cancelled with
     * CALLEE_REJECT until a device that has already answered is met. If no device has answered,
     * the cancelled devices are removed and the whole call ends with the reject's mapped cause and
     * description.
     */
    private void handleOnRejectForCallReject(RejectCmd rejectCmd, String rdComId,
                                             HwCallSession session) {
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "handleOnRejectForCallReject remoteCallInfoList is null.", true);
            return;
        }
        boolean isExist = false;
        List<RemoteCallInfo> cancelRemoteCallInfoList = new ArrayList<>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (remoteCallInfo.isAnswered()) {
                isExist = true;
                break;
            }
            if (!rdComId.equals(remoteCallInfo.getDeviceComId())) {
                CancelCmd cancelCmd = new CancelCmd();
                cancelCmd.setRemoteDeviceComId(remoteCallInfo.getDeviceComId());
                cancelCmd.setCancelReason(CancelCmd.CancelReason.CALLEE_REJECT.getValue());
                sendCancelAndNotifyDecision(cancelCmd);
                cancelRemoteCallInfoList.add(remoteCallInfo);
            }
        }

        // no remote device has answered: cancel the others and end the call
        if (!isExist) {
            remoteCallInfoList.removeAll(cancelRemoteCallInfoList);
            notifyDecisionCallEnd(rdComId);
            onCallDisconnected(session, HiCallUtil.sublayerReasonToDisconnectCause(
                    rejectCmd.getReasonCode()), rejectCmd.getReasonDescription());
        }
    }

    /**
     * The joining device becomes the session's communication id, and its profile supplies the peer
     * service bitmap and vibration flag. The call becomes active, the decision module is told, and
     * the answered media type is applied if it differs. Every other invited device is cancelled
     * with CALLEE_ANSWERED, removed, and has its stored keys dropped.
     */
    private void handleOnUserJoinedForCaller(String rdComId,
                                             HwCallSession session) {
        session.setCommunicationId(rdComId);
        setRemoteSupportCallService(session, rdComId);
        onCallActive(session);
        int type = session.getType();
        Intent rtcInfo = new Intent();
        rtcInfo.putExtra("media_objId", sMediaManager.getMediaObjId());
        rtcInfo.putExtra("engine_objId", sMediaManager.getEngineObjId());
        rtcInfo.putExtra("engine_type", sMediaManager.getEngineType());
        rtcInfo.putExtra("p2p_audio_rtp", sMediaManager.getP2pAudioRtpRecvFunc());
        rtcInfo.putExtra("p2p_audio_rtcp", sMediaManager.getP2pAudioRtcpRecvFunc());
        rtcInfo.putExtra("p2p_video_rtp", sMediaManager.getP2pVideoRtpRecvFunc());
        rtcInfo.putExtra("p2p_video_rtcp", sMediaManager.getP2pVideoRtcpRecvFunc());
        rtcInfo.putExtra("media_type", type);
        rtcInfo.putExtra("dst_comId", rdComId);
        if (mIsDecisionStart) {
            decisionNotifyManager.notifyDecisionRtcUserJoin(rtcInfo);
        }
        List<RemoteCallInfo> remoteCallInfoList = session.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "handleOnUserJoinedForCaller remoteCallInfoList is null", true);
            return;
        }

        List<RemoteCallInfo> delRemoteCallInfoList = new ArrayList<>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (rdComId.equals(remoteCallInfo.getDeviceComId())) {
                remoteCallInfo.setIsUserJoined(true);
                int answeredType = remoteCallInfo.getAnsweredMediaType();
                if (type != answeredType && remoteCallInfo.isAnswered()) {
                    onCallTypeChanged(session, answeredType);
                }
                session.setDeviceType(remoteCallInfo.getDeviceType());
            } else {
                CancelCmd cancelCmd = new CancelCmd();
                cancelCmd.setRemoteDeviceComId(remoteCallInfo.getDeviceComId());
                cancelCmd.setCancelReason(CancelCmd.CancelReason.CALLEE_ANSWERED.getValue());
                sendCancelAndNotifyDecision(cancelCmd);
                delRemoteCallInfoList.add(remoteCallInfo);
                removeRemoteEncryptInfo(session, remoteCallInfo.getDeviceComId());
            }
        }
        if (!delRemoteCallInfoList.isEmpty()) {
            remoteCallInfoList.removeAll(delRemoteCallInfoList);
        }
    }

    /**
     * Has three branches. A transfer in progress (state 10, not resumed) moves to state 9 and
     * marks transfer state 4 when the local device is the transfer source or target. A normal
     * caller that is not yet active takes the first-answer path. State 9 or transfer state 5
     * resumes through CallMigrateManager. The remote surface is set up in every case except a
     * resumed transfer.
     */
    private void handleOnUserJoined(String communicationId, HwCallSession callSession) {
        boolean bNeedSetupMediaStream = true;
        if (callSession.getState() == 10
                && callSession.getTransferState() == 5) {
            bNeedSetupMediaStream = false;
        }

        if (callSession.getState() == 10 && callSession.getTransferState() != 5) {
            onCallTransferred(callSession);
            if (mLocalCommunicationId.equals(callSession.getTransferFromCommId())
                    || mLocalCommunicationId.equals(callSession.getTransferToCommId())) {
                callMigrateManager.setCallTransferState(4, callSession);
            }
            long startMigrateTime = callMigrateManager.getStartMigrateTime();
            if (startMigrateTime > 0L) {
                HwLogUtil.d("CallManager", Helpers.newStringBuilder("transfer cost time:")
                        .append(System.currentTimeMillis() - startMigrateTime).toString(), true);
            }
            // Transfer state 3 means an answer arrived while the transfer was pending, so the
            // blocked answer is replayed now.
            if (callSession.getTransferState() == 3) {
                callMigrateManager.handleBlockedAnswerCmd(callSession, true);
            }
        } else if (callSession.getState() != 9
                && callSession.getTransferState() != 5) {
            if (callSession.getCallRole() == HwCallSession.CallRole.CALLER
                    && callSession.getState() != 5) {
                handleOnUserJoinedForCaller(communicationId, callSession);
            } else {
                HwLogUtil.d("CallManager", "Invalid condition.", true);
            }
        } else {
            callMigrateManager.handleOnUserJoinedForResumeCall(callSession);
            callMigrateManager.handleBlockedAnswerCmd(callSession, false);
        }
        Helpers.logDebugObj("onUserJoined callSession =", callSession, "CallManager", true);
        if (bNeedSetupMediaStream) {
            onSetupRemoteSurface(callSession);
        }
    }

    /**
     * Each notifyDecision helper forwards to DecisionNotifyManager only while decision is enabled,
     * so callers need not check mIsDecisionStart themselves.
     */
    private void notifyDecisionCallActive() {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionCallActive();
    }

    /**
     * The anonymous Runnable is first run synchronously on the calling thread. If the RTX engine
     * is not available, the same instance is reposted to the main handler, so mTryTimes survives
     * between attempts: at most 6 checks over about 1000 ms before giving up.
     */
    private void notifyDecisionCallStart(InviteCmd inviteCmd, String localProfileStr, RemoteCallInfo remoteCallInfo,
                                         boolean isCaller) {
        if (!mIsDecisionStart) {
            HwLogUtil.w("CallManager", "notifyDecisionCallStart skip as decision not start", true);
            return;
        }
        // retry on the main handler until the RTX engine is available
        new Runnable() {
            public static final int MAX_TRY = 5;

            public static final int TRY_INTERVAL = 200;

            public int mTryTimes = 0;

            @Override
            public void run() {
                if (sMediaManager.isRtxAvailable()) {
                    decisionNotifyManager.notifyDecisionCallStart(inviteCmd, localProfileStr, remoteCallInfo,
                            isCaller, inviteCmd.getRequireCapabilityProfile(), sMediaManager.getRtxEngine());
                    return;
                }
                if (mTryTimes < MAX_TRY) {
                    mTryTimes++;
                    mHandler.postDelayed(this, TRY_INTERVAL);
                    HwLogUtil.w("CallManager", "retry notifyDecisionCallStart TryTimes: " + mTryTimes, true);
                } else {
                    HwLogUtil.e("CallManager", "notifyDecisionCallStart fail.", true);
                }
            }
        }.run();
    }

    private void notifyDecisionRtcJoinRoom(Intent rtcInfo) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionRtcJoinRoom(rtcInfo);
    }

    private void notifyDecisionRtcNegDone(Intent rtcInfo) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionRtcNegDone(rtcInfo);
    }

    private void notifyDecisionRtcUserJoin(Intent rtcInfo) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionRtcUserJoin(rtcInfo);
    }

    /**
     * One Intent carries the new media type, and dst_comId is overwritten for each remote device
     * before its notification.
     */
    private void notifyDecisionSwitchMedia(HwCallSession callSession) {
        if (!mIsDecisionStart) {
            return;
        }
        Intent mediaInfo = new Intent();
        mediaInfo.putExtra("media_type", callSession.getType());
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos != null) {
            for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
                mediaInfo.putExtra("dst_comId", remoteCallInfo.getDeviceComId());
                decisionNotifyManager.notifyDecisionSwitchMedia(mediaInfo);
            }
        }
    }

    private void notifyDecisionSwitchMulti(String info) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionSwitchMulti(info);
    }

    /**
     * Called once per incoming call, either directly or after filtering or its timeout.
     */
    private void notifyCallIncoming(HwCallSession callSession) {
        Helpers.logDebugObj("notifyCallIncoming: ", callSession, "CallManager", true);
        for (ICallInvitationListener callInvitationListener : mCallInvitationListeners) {
            callInvitationListener.onCallIncoming(callSession);
        }
    }

    private void notifyOnAnswerEvent(HwCallSession callSession) {
        for (ICallDetailsChangeListener callDetailsChangeListener : mCallDetailsChangeListeners) {
            callDetailsChangeListener.onCallEvent(callSession,
                    "com.huawei.caas.event.EVENT_ON_ANSWER", null);
        }
    }

    private void notifyOnUserJoined(HwCallSession callSession) {
        for (ICallDetailsChangeListener callDetailsChangeListener : mCallDetailsChangeListeners) {
            callDetailsChangeListener.onCallEvent(callSession,
                    "com.huawei.caas.event.EVENT_ON_USER_JOINED", null);
        }
    }

    /**
     * The order matters. Decision is notified and a vibration default filled before
     * setCallState(5) resets audio and video and notifies listeners. The first activation time is
     * kept across re-activations such as a completed transfer. A new 20-sample audio judge
     * replaces any old one for calls that are not multi-party.
     */
    private void onCallActive(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d("CallManager", "onCallActive ..", true);
        notifyDecisionCallActive();
        updateRemoteSameVibration(callSession);
        setCallState(callSession, 5);
        if (callSession.getActiveBeginTime() == 0) {
            callSession.setActiveBeginTime(System.currentTimeMillis());
        }
        if (!callSession.isMultiParty()) {
            mAudioQualityJudge = new MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats>(20);
        }
    }

    /**
     * Never moves a session already in state 5 back to the alerting state 3; null, from an alert
     * for an unknown id, is ignored.
     */
    private void onCallAlerting(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        if (callSession.getState() == 5) {
            return;
        }
        setCallState(callSession, 3);
    }

    @Deprecated
    public static void init(Context context, int engineType, EGLContext sharedContext) throws Exception {
        // Delegates with audio API 0.
        CallManager.init(context, engineType, sharedContext, 0);
    }

    /**
     * Registers the RTX policy and VoIP listeners, pushes the current RTX policy, and brings the
     * cloud device profile in line with the SDK ability bits and the RTX ability bits.
     */
    private void initInternal() {
        SharedPreferencesUtils.sRtxPolicyListener = mRtxPolicyListener;
        HwVoipManager.getInstance().addVoipEventListener(miVoipEventListener);
        HwVoipManager.getInstance().setTrsRtxPolicy();
        updateSdkProfile();
        updateComplexRtxAbility();
    }

    private void invite(HwCallSession callSession, RemoteCallInfo remoteCallInfo) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.i("CallManager", "invite callSession :" + callSession, true);
        // set the call index of a third-party call
        if (callSession.isThirdPartyCallByType(0)) {
            callSession.getThirdPartyCallInfo().setCallIndex(
                    String.format(Locale.ROOT, "%x", callSession.getSessionId()));
        }
        doInvite(callSession, remoteCallInfo);
    }

    /**
     * Whether the remote profile supports the dual link call feature.
     *
     * @param remoteCallInfo remote call info
     * @return true if supported
     */
    public static boolean isRemoteSupportDualLink(RemoteCallInfo remoteCallInfo) {
        // A profile that fails to parse counts as feature bits 0, so the result is false. The
        // checked flag is 2048 (0x800).
        ProfileEntity profile = GsonUtils.parseObject(remoteCallInfo.getProfile(), ProfileEntity.class);
        long supportCallFeature = profile == null ? 0L : profile.getSupportCallFeature();
        return SupportCallFeature.isSupportByFlag(supportCallFeature, 2048L);
    }

    /**
     * Also matches the transfer new-original id, so a join from that device goes through
     * doOnUserJoined rather than the open-call path.
     */
    private boolean isUserIdExist(HwCallSession callSession, String communicationId) {
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos != null) {
            for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
                if (communicationId.equals(remoteCallInfo.getDeviceComId())) {
                    return true;
                }
            }
        }
        return communicationId.equals(callSession.getTransferNewOrigCommId());
    }

    private boolean isWifiConnected(Context mContext) {
        if (mContext == null) {
            return false;
        }
        ConnectivityManager connMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Requires the session to enable dup audio, both Wi-Fi and cellular state to equal 1, and call
     * type 0, which setInviteCommonParam treats as the non-video type.
     */
    private boolean isDupAudioOn(HwCallSession callSession) {
        return callSession.isEnableDupAudio()
                && HwNetNotifyManager.getInstance().mCurNetInfo.getWifiState() == 1
                && HwNetNotifyManager.getInstance().mCurNetInfo.getCellularState() == 1
                && callSession.getType() == 0;
    }

    /**
     * The channel type is computed once and used both for the extra info and for joining. A 0
     * result marks the join as started, which makes a second accept return early, and pushes the
     * local and remote keys; any other result ends the call with cause 1.
     */
    private void joinRoom(HwCallSession callSession) {
        String roomId = callSession.getRoomId();
        int callType = callSession.getType();
        int userChannelType = calculateChannelType(callSession);
        RtxExtraInfo extraInfo = attachRtxExtraInfo(callSession, userChannelType);
        int res = sMediaManager.joinRoom(roomId, userChannelType, callType,
                mIsDecisionSupportDeviceType, mIsDecisionStart, extraInfo);
        if (res == 0) {
            callSession.setStartJoinRoom(true);
            setLocalMediaKey(callSession);
            setRemotePubKey(callSession);
        } else {
            onCallDisconnected(callSession, 1);
        }
    }

    /**
     * A room that was created but never joined is deleted; a joined room is left and the flag
     * cleared. For causes 1, 3, 5, 6 and 10 every remote device's signaling leg is also terminated
     * locally. The session is always removed at the end, which may reset shared state through
     * removeCallSession.
     */
    private void leaveChannel(HwCallSession callSession) {
        HwLogUtil.d("CallManager", "leave channel", true);
        if (callSession == null) {
            return;
        }
        if (!callSession.isInRoom() && callSession.isCreateRoomSuccess()) {
            sMediaManager.deleteRoom();
        }
        if (callSession.isInRoom()) {
            callSession.setInRoom(false);
            sMediaManager.leaveRoom();
        }
        final int disconnectCause = callSession.getDisconnectCause();
        if (disconnectCause == 1
                || disconnectCause == 3
                || disconnectCause == 10
                || disconnectCause == 5
                || disconnectCause == 6) {
            List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
            if (remoteCallInfos != null) {
                for (RemoteCallInfo rmInfo : remoteCallInfos) {
                    HiCallManager.terminated(rmInfo.getDeviceComId());
                }
            }
        }
        // 最终清理所有的状态
        removeCallSession(callSession);
    }

    /**
     * Reads and decrypts the stored account id and combines it with the stored device type;
     * getOwnDevices uses it, and callers later compare device types against it.
     */
    private AccountIdEntity makeAccountIdEntity() {
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext));
        int deviceType = SharedPreferencesUtils.getDeviceType(HwCaasEngine.sContext);

        AccountIdEntity entity = new AccountIdEntity();
        entity.setAccountId(accountId);
        entity.setDeviceType(deviceType);

        return entity;
    }

    /**
     * Scenario 3 comes from updateSdkProfile and 2 from updateProfileForRtx.
     */
    private ModifyDevInfoEntity makeModifyDevInfoEntity(ProfileEntity profile, int scenario) {
        ModifyDevInfoEntity entity = new ModifyDevInfoEntity();
        entity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        entity.setDeviceType(SharedPreferencesUtils.getDeviceType(HwCaasEngine.sContext));
        entity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        entity.setProfile(profile);
        entity.setScenario(scenario);

        return entity;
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
            mPublicKeyCheckState = 0;
            return;
        }

        if (!(parsedResponse.getResponseResult() instanceof DevInfoEntity)) {
            HwLogUtil.e("CallManager", "check public key fail, DevInfoEntity is wrong", true);
            mPublicKeyCheckState = 0;
            return;
        }

        DevInfoEntity devInfoEntity = (DevInfoEntity) parsedResponse.getResponseResult();
        List<DeviceEntity> deviceList = devInfoEntity.getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            HwLogUtil.e("CallManager", "check public key fail, deviceList is empty", true);
            mPublicKeyCheckState = 0;
            return;
        }

        for (DeviceEntity deviceEntity : deviceList) {
            if (userAccount.equals(deviceEntity.getDeviceId())
                    && deviceType == deviceEntity.getDeviceType()) {
                String publickey = deviceEntity.getProfile().getPubKey();
                String ecdhPublicKey = SharedPreferencesUtils.getEcdhPublicKey(sContext);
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

    /**
     * Listeners hear about the initiator's share-video status only while the session is in state
     * 5.
     */
    private void onInitiatorShareVideoStatusChanged(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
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

    /**
     * Display changes are dropped once the session reached state 7.
     */
    private void onRemoteDisplayModeChanged(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        if (callSession.getState() == 7) {
            HwLogUtil.w("CallManager", "onRemoteDisplayModeChanged callSession is disconnected.",
                    true);
            return;
        }
        for (ICallDetailsChangeListener l : mCallDetailsChangeListeners) {
            l.onRemoteDisplayModeChanged(callSession);
        }
    }

    /**
     * Negative projection states are ignored, and the event is sent only in state 5 under the
     * bundle key remote_projection_state.
     */
    private void onRemoteProjectionStateChanged(HwCallSession callSession, int state) {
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

    /**
     * Sessions already removed from mCallSessions do not trigger surface setup.
     */
    private void onSetupRemoteSurface(HwCallSession callSession) {
        if (callSession == null) {
            HwLogUtil.e("CallManager", "onSetupRemoteSurface callSession is null", true);
            return;
        }
        HwLogUtil.i("CallManager", "onSetupRemoteSurface..", true);
        if (mCallSessions.contains(callSession)) {
            for (ICallDetailsChangeListener l : mCallDetailsChangeListeners) {
                l.onSetupRemoteSurface(callSession);
            }
        }
    }

    /**
     * States 1 and 3 first take the first-answer path and then set up the remote surface; states 4
     * and 5 only set up the surface; other states ignore the join.
     */
    private void onUserJoinedForOpenCall(HwCallSession callSession) {
        HwLogUtil.d("CallManager", "onUserJoinedForOpenCall.", true);
        int callState = callSession.getState();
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


    /**
     * Reason 1 gives cause 25 and a fault of type 57; its error code becomes 3 when the audio
     * judge rates quality high while dup audio is on, otherwise 1. Reason 2 gives cause 32 and
     * fault 57 with code 2. Any other reason gives cause 15 with no fault event. The call is then
     * signaled down, moved to 7 and removed.
     */
    private void reportFaultAndTerminate(int reasonCode, HwCallSession callSession) {
        boolean isOriginator = false;
        if (callSession.getCallRole() == HwCallSession.CallRole.CALLER) {
            isOriginator = true;
        }
        if (reasonCode == 1) {
            callSession.setDisconnectCause(25);
            if (mAudioQualityJudge != null && mAudioQualityJudge.isAudioQualityHigh()) {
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
        callSession.setReasonCode(reasonCode);
        terminate(callSession);
        setCallState(callSession, 7);
        removeCallSession(callSession);
    }

    /**
     * Also closes the session's trace, recording its disconnect cause, description and final
     * state.
     */
    private void removeCallSessionFromSet(HwCallSession callSession) {
        mCallSessions.remove(callSession);
        CaasTraceManager.getInstance().endTrace(new CaasTrace(callSession.getCaasTraceId()),
                CaasTracePoint.buildCloseTracePoint().setFuncName("CallManager#removeCallSessionFromSet")
                        .putValue("disconnectCause", callSession.getDisconnectCause())
                        .putValue("disconnectCauseDesc", callSession.getDisconnectCauseDesc())
                        .putValue("state", callSession.getState()));
    }

    /**
     * Drops the first entry equal to the local com id, so a multi-device invite list never
     * includes the calling device itself.
     */
    private void removeLocalCallInfo(List<RemoteCallInfo> remoteCallInfoList) {
        List<RemoteCallInfo> removeList = new ArrayList<RemoteCallInfo>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (mLocalCommunicationId.equals(remoteCallInfo.getDeviceComId())) {
                removeList.add(remoteCallInfo);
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
                if (!TextUtils.isEmpty(mLocalCommunicationId)
                        && !mLocalCommunicationId.equals(transferFrom)) {
                    // terminate A locally and remove all keys for A
                    HiCallManager.localTerminate(transferFrom);
                    removeRemoteEncryptInfo(callSession, transferFrom);
                }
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

    /**
     * Trusts the public key carried in the answer over the one from the cloud profile and updates
     * the media engine when they differ. An empty key in the answer leaves everything unchanged.
     */
    private void reviseRemotePubKey(AnswerCmd answerCmd, RemoteCallInfo remoteCallInfo) {
        String pubKey = answerCmd.getCallerPubKey();
        if (TextUtils.isEmpty(pubKey)) {
            HwLogUtil.d("CallManager", "reviseRemotePubKey ignore, " +
                    "answerCmd remotePubKey is null.", true);
            return;
        }
        if (pubKey.equals(remoteCallInfo.getPubKey())) {
            return;
        }

        HwLogUtil.i("CallManager", "reviseRemotePubKey when answer publicKey " +
                "conflict with remoteCallInfo.", true);
        remoteCallInfo.setPubKey(pubKey);

        sMediaManager.setRemotePubKey(remoteCallInfo.getDeviceComId(), pubKey);
    }

    /**
     * Picks the subscriber state for alerting: WAITING when another session is in state 5 or the
     * platform reports a managed call, DONOTDISTURB when the first session found in state 4 has
     * its remote-standby flag set, otherwise FREE. The display type is sent except for transfer
     * requests. When isEncrypted is set, safe mode is answered only if the session and the
     * invite's encrypt type 1 both allow it.
     */
    private void sendAlerting(InviteCmd inviteCmd, boolean isEncrypted) {
        AlertingCmd alertingCmd = new AlertingCmd();
        alertingCmd.setRemoteDeviceComId(inviteCmd.getCallerDeviceComId());
        boolean hasCall = hasActiveCall();

        boolean calling = false;
        if (!hasCall) {
            TelecomManager tm = (TelecomManager) sContext.getSystemService(Context.TELECOM_SERVICE);

            final int sdkVersion = Build.VERSION.SDK_INT;
            // Without READ_PHONE_STATE the managed-call check is skipped, so only CallManager's
            // own sessions can make the state WAITING.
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
        if (tmpHwCallSession != null && inviteCmd.getServiceType() !=
                InviteCmd.ServiceType.CALL_TRANSFER_REQ.getValue()) {
            HwLogUtil.d("CallManager",
                    Helpers.newStringBuilder("sendAlerting local display type is")
                            .append(tmpHwCallSession.getLocalDisplayType()).toString(), true);
            alertingCmd.setDisplayType(tmpHwCallSession.getLocalDisplayType());
        }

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

        // Keeps the invite's dual-link bit 4 and always sets bits 1 and 2. For example, invite
        // flags 7 give 7 and invite flags 1 give 3.
        alertingCmd.setNetOptFlags((inviteCmd.getNetOptFlags() & 4) | 1 << 0 |
                1 << 1);
        HiCallManager.alerting(alertingCmd);
    }

    /**
     * The decision module is told after the bye has been handed to HiCallManager.
     */
    private void sendByeAndNotifyDecision(ByeCmd byeCmd) {
        HiCallManager.bye(byeCmd);
        notifyDecisionCallEnd(byeCmd.getRemoteDeviceComId());
    }

    /**
     * Always uses reason code 16 and the session's cause description, with the local role value as
     * the releasing party.
     */
    private void sendByeCmd(HwCallSession callSession) {
        ByeCmd byeCmd = new ByeCmd();
        byeCmd.setRemoteDeviceComId(callSession.getCommunicationId());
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

    /**
     * One CancelCmd object is rewritten with each device's id before its send, always with
     * CALLER_CANCEL.
     */
    private void sendCancelCmd(HwCallSession callSession) {
        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "sendCancelCmd remoteCallInfoList is null.", true);
            return;
        }

        CancelCmd cancelCmd = new CancelCmd();
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            cancelCmd.setRemoteDeviceComId(remoteCallInfo.getDeviceComId());
            cancelCmd.setCancelReason(CancelCmd.CancelReason.CALLER_CANCEL.getValue());

            sendCancelAndNotifyDecision(cancelCmd);
        }
    }

    /**
     * Returns true when the device query was issued; the re-invite itself happens in the callback.
     * The device is looked up by its phone number. A refreshed profile re-invites only this device
     * and pushes the keys again; a missing device or a failed query ends the call with cause 20.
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

    /**
     * The call site passes the caller's device com id as fromAccount and the possibly hashed phone
     * number as remoteDeviceComId. It returns false only from the key checks. The session becomes
     * state 4 in the callee role, and it takes its room, device type, transfer support, display
     * type and service bits from the invite.
     */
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
        // The version check runs only for room RTX type 16 with a non-zero key version. For
        // example, type 16 with version 0, or type 8 with any version, skips it.
        if ((16 == roomRtxType)
                && (inviteCmd.getCalleePubKeyVer() != 0)
                && !checkPublicKey(callSession, inviteCmd)) {
            return false;
        }
        remoteCallInfo.setPubKey(inviteCmd.getCallerPubKey());
        // Safe mode needs both the invite's encrypt info (set by setRemoteProfileProperties) and
        // the local session setting; otherwise the session falls back to non-safe mode.
        if (remoteCallInfo.isSafeMode() && callSession.isSafeMode()) {
            if (!callIncomingSafeMode(callSession, remoteCallInfo, inviteCmd)) {
                return false;
            }
        } else {
            HwLogUtil.e("CallManager", "callSession is not support safeMode!", true);
            callSession.setIsSafeMode(false);
        }

        if (!"support_tansfer".equals(inviteCmd.getTransferFromComId())) {
            // only if invteCmd has transfer signal, we can enable transfer
            callSession.setRemoteSupportTransfer(false);
        }

        int remoteDisplayType = inviteCmd.getDisplayType();
        if (remoteDisplayType != callSession.getRemoteDisplayType()) {
            callSession.setRemoteDisplayType(remoteDisplayType);
        }
        long remoteSupportFeature = inviteCmd.getSupportCallService();

        // Bit 1 marks screen-share support and bit 0x20 multi-call support, the same bits
        // setStartShare and setStartMultiCall set locally. For example, 0x21 enables both.
        boolean isSupport = (remoteSupportFeature & 1L) == 1L;
        callSession.setRemoteSupportShare(isSupport);
        callSession.setPeerSupportCallService(remoteSupportFeature);
        callSession.setRoomRtxType(roomRtxType);

        callSession.setRemoteSupportMultiCall(
                (remoteSupportFeature & 0x20L) != 0L);

        // A hidden caller number marks the call as third-party type 0 using the app and caller
        // info from the invite.
        if (inviteCmd.getHidePhoneNumberFlag() == 1) {
            callSession.setThirdPartyCallInfo(new ThirdPartyCallInfo(0,
                    inviteCmd.getThirdPartyAppName(), inviteCmd.getThirdPartyCallerInfo(),
                    inviteCmd.getThirdPartyExtCallerInfo()));
        }
        setFeatureByServiceType(callSession, inviteCmd);
        return true;
    }

    /**
     * Writes the 1 or 0 in-call flag that setCallState computes into USP config (16, 39).
     */
    private int setCallStateCfg(int callState) {
        return UspCfg.setUint(HwCaasEngine.instanceId, 16, 39, callState);
    }

    /**
     * Copies the session's location into the update, but only for emergency calls.
     */
    private void setEmergencyCallInfo(UpdateCmd updateCmd, HwCallSession callSession) {
        if (updateCmd != null && callSession != null && callSession.isEmergencyCall()) {
            LocationInfo locationInfo = callSession.getLocationInfo();
            updateCmd.setProvince(locationInfo.getProvince());
            updateCmd.setCity(locationInfo.getCity());
            updateCmd.setAddress(locationInfo.getAddress());
            updateCmd.setLat(locationInfo.getLat());
            updateCmd.setLng(locationInfo.getLng());
        }
    }

    /**
     * Maps the service type's enum position to session features: 2 sets live view, 5 sets a type-1
     * third-party call with only the app name, and 6 sets multi-stream. Unknown types are logged
     * and leave the session unchanged.
     */
    private void setFeatureByServiceType(HwCallSession callSession, InviteCmd inviteCmd) {
        InviteCmd.ServiceType serviceType =
                InviteCmd.ServiceType.getServiceTypeEnum(inviteCmd.getServiceType());
        if (serviceType == null) {
            HwLogUtil.e("CallManager", "setFeatureByServiceType unknown service type", true);
            return;
        }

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
        int callType = callSession.getType();
        // call type 1 is a video call
        inviteCmd.setLocalCapabilityProfile(callType == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        // The required profile always equals the offered one, so the callee sees a single media
        // type for the invite.
        inviteCmd.setRequireCapabilityProfile(callType == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        inviteCmd.setBcId(callSession.getRoomId());
        inviteCmd.setBcType(InviteCmd.BearerChannelType.RTN.getValue());

        // Sent as the caller's device type; the callee turns it into a DeviceTypeEnum and uses it
        // for its remote media config.
        inviteCmd.setDeviceType(UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12));
        inviteCmd.setDisplayType(callSession.getLocalDisplayType());
    }

    private void setInviteLocationInfoParam(InviteCmd inviteCmd, HwCallSession callSession) {
        LocationInfo locationInfo = callSession.getLocationInfo();
        inviteCmd.setAddress(locationInfo.getAddress());
        inviteCmd.setProvince(locationInfo.getProvince());
        inviteCmd.setCity(locationInfo.getCity());
        inviteCmd.setLatitude(locationInfo.getLat());
        inviteCmd.setLongitude(locationInfo.getLng());
    }

    /**
     * Skips the update only when all four low ability bits are set. For example, sdkAbility 0xF
     * skips it, while 0x7 or 0xB pushes the stored profile to the cloud with scenario 3. A missing
     * stored profile stops the push.
     */
    private void updateSdkProfile() {
        int sdkAbility = SharedPreferencesUtils.getSdkAbility(sContext);
        boolean isNeedNotUpdate = ((sdkAbility & 8) != 0) &&
            ((sdkAbility & 4) != 0) &&
            ((sdkAbility & 2) != 0) &&
            ((sdkAbility & 1) != 0);
        if (isNeedNotUpdate) {
            HwLogUtil.i("CallManager", "no need updateSdkProfile", true);
            return;
        }
        HwLogUtil.i("CallManager", "updateSdkProfile", true);
        String profileString = SharedPreferencesUtils.getProfile(sContext);
        if (TextUtils.isEmpty(profileString)) {
            HwLogUtil.w("CallManager", "updateSdkProfile fail, profile is null", true);
            return;
        }
        ProfileEntity profileEntity = GsonUtils.parseObject(profileString, ProfileEntity.class);
        ModifyDevInfoEntity devInfoEntity = makeModifyDevInfoEntity(profileEntity, 3);
        int ret = HwVoipManager.getInstance().modifyDeviceInfo("", devInfoEntity, new IResponseCallback() {
            @Override
            public void onRequestSuccess(int statusCode, Object data) {
                HwLogUtil.i("CallManager", "updateSdkProfile success", true);
            }

            @Override
            public void onRequestFailure(int statusCode, Object data) {
                HwLogUtil.e("CallManager", "updateSdkProfile fail, modifyDeviceInfo statusCode: " + statusCode, true);
            }
        });
        if (ret != 0) {
            HwLogUtil.e("CallManager", "updateSdkProfile fail, modifyDeviceInfo fail", true);
        }
    }

    /**
     * Compares only the ability bits 0x1018 of the cloud profile with the local RTX ability. When
     * they differ, those bits in mSupportCallService are replaced. For example, 0x1019 with local
     * ability 0x8 becomes 0x1 and then 0x9, and the profile is pushed with scenario 2.
     */
    private void updateProfileForRtx(ProfileEntity profileEntity) {
        HwLogUtil.d("CallManager", "updateProfileForRtx", true);
        if (profileEntity == null) {
            HwLogUtil.e("CallManager", "updateProfileForRtx fail, ProfileEntity is null.", true);
            return;
        }
        long cloudAbility = profileEntity.getSupportCallFeature();
        long localAbility = RtxEngineManager.getInstance().getComplexRtxAbility();
        if ((cloudAbility & 0x1018L) == localAbility) {
            HwLogUtil.i("CallManager", "updateProfileForRtx, no need update profile", true);
            return;
        }
        mSupportCallService &= (~0x1018L);
        mSupportCallService |= localAbility;
        ModifyDevInfoEntity modifyDevInfoEntity = makeModifyDevInfoEntity(profileEntity, 2);
        int ret = HwVoipManager.getInstance().modifyDeviceInfo("", modifyDevInfoEntity, new IResponseCallback() {
            @Override
            public void onRequestSuccess(int statusCode, Object data) {
                HwLogUtil.i("CallManager", "updateProfileForRtx success", true);
            }

            @Override
            public void onRequestFailure(int statusCode, Object data) {
                HwLogUtil.e("CallManager", "updateProfileForRtx fail, modifyDeviceInfo statusCode: "
                    + statusCode, true);
            }
        });
        if (ret != 0) {
            HwLogUtil.e("CallManager", "updateProfileForRtx fail, modifyDeviceInfo fail", true);
        }
    }

    /**
     * Prefers the profile cached in USP config (15, 3); without one, the profile is fetched from
     * the cloud first.
     */
    private void updateComplexRtxAbility() {
        String profileEntityString = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        if (!TextUtils.isEmpty(profileEntityString)) {
            // 已有存储profile, 直接更新。
            ProfileEntity profileEntity = GsonUtils.parseObject(profileEntityString, ProfileEntity.class);
            updateProfileForRtx(profileEntity);
            return;
        }
        getProfileForUpdateRtxProfile();
    }

    /**
     * Sets state 2 while uploading. Success sets 3, reloads the key pair from USP config (15, 4)
     * and (15, 5), pushes it to the media engine and refreshes each session's local encryption
     * info, iterating over a copy of the set. Failure, including a request that could not be
     * issued, sets 4 so the next onLocalPubKeyNotMatch retries the upload.
     */
    private void updatePublicKey() {
        mPublicKeyCheckState = 2;
        int ret = HwVoipManager.getInstance().updateEcdhEncryptInfo(new HwVoipManager.ResultCallback() {
            @Override
            public void onSuccess() {
                HwLogUtil.i("CallManager", "updatePublicKey success", true);
                mPublicKeyCheckState = 3;
                int userId = UspSys.getInitialInstanceId();
                byte[] publicKeyByteArray = UspCfg.getDecByteArray(userId, 15, 4);
                byte[] privateKeyByteArray = UspCfg.getDecByteArray(userId, 15, 5);
                String publicKey = new String(publicKeyByteArray, StandardCharsets.UTF_8);
                String privateKey = new String(privateKeyByteArray, StandardCharsets.UTF_8);
                sMediaManager.setLocalMediaKey(publicKey, privateKey);
                for (HwCallSession callSession : new HashSet<>(mCallSessions)) {
                    callSession.updateLocalEncryptInfo();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                HwLogUtil.e("CallManager", "updatePublicKey fail, reason:" + msg, true);
                mPublicKeyCheckState = 4;
            }
        });
        if (ret == 1) {
            HwLogUtil.e("CallManager", "updatePublicKey fail", true);
            mPublicKeyCheckState = 4;
        }
    }

    /**
     * 接听通话
     *
     * @param mediaType 媒体类型
     */
    public void accept(HwCallSession callSession, int mediaType) {
        if (callSession == null) {
            return;
        }
        sMediaManager.setUseDupAudio(callSession.isEnableDupAudio());
        if (callSession.getState() == 10) {
            HwLogUtil.w("CallManager", "accept.. current callSession is transferring.", true);
            return;
        }
        if (callSession.isStartJoinRoom()) {
            HwLogUtil.w("CallManager", "accept.. current callSession already start join room.", true);
            return;
        }
        callSession.setType(mediaType);
        if (!HwCallApi.sIsReject && callSession.getIsThirdIncomingNeedWait()) {
            boolean mediaReady = sMediaManager.isReallyInRoom();
            if (mediaReady) {
                callSession.setIsThirdIncomingAccepted(true);
                HwLogUtil.d("CallManager", "accept.. current callSession need wait.", true);
                return;
            }
        }
        HwLogUtil.i("CallManager", "accept.." + "roomId=" + callSession.getRoomId()
            + "MediaType =" + callSession.getType(), true);

        mIsDecisionSupportDeviceType = decisionNotifyManager.isSupportP2PByDeviceType(callSession);

        int rtxType = callSession.getRoomRtxType();
        int engineRet = RtxEngineManager.getInstance().handleRtxEngineDecision(rtxType);
        // A 0 result means no engine can serve the room's RTX type, so the call is rejected with
        // cause 27.
        if (engineRet == 0) {
            HwLogUtil.e("CallManager", "accept, No available rtx engine.", true);
            callSession.setDisconnectCause(27);
            rejectCall(callSession);
            return;
        }

        if (callSession.isSafeMode()) {
            setCurrentE2eKeyToRtc(callSession);
        }
        joinRoom(callSession);
        answerInternal(callSession, false);
    }

    /**
     * A parsed local profile is copied as is. Without one, a device type equal to the watch value
     * gives 320x320 at 10 fps, and any other type gives 1920x1080 at 30 fps.
     */
    private void setInviteMediaParam(InviteCmd inviteCmd, ProfileEntity localProfile, int deviceType) {
        if (localProfile != null) {
            inviteCmd.setResolX(localProfile.getScreenResolutionX());
            inviteCmd.setResolY(localProfile.getScreenResolutionY());
            inviteCmd.setFrameRate(localProfile.getFps());
            return;
        }
        HwLogUtil.i("CallManager", "invite: localProfile is null, set default media parameters.", true);
        if (deviceType == DeviceTypeEnum.WATCH.value()) {
            inviteCmd.setResolX(320);
            inviteCmd.setResolY(320);
            inviteCmd.setFrameRate(10);
        } else {
            inviteCmd.setResolX(1920);
            inviteCmd.setResolY(1080);
            inviteCmd.setFrameRate(30);
        }
    }

    /**
     * Type 0 hides the caller number and carries the call index that invite computed; type 1
     * switches the service type to screen-sharing.
     */
    private void setInviteThirdPartyCallParam(InviteCmd inviteCmd, HwCallSession callSession) {
        ThirdPartyCallInfo thirdPartyCallInfo = callSession.getThirdPartyCallInfo();
        inviteCmd.setThirdPartyAppName(thirdPartyCallInfo.getAppName());
        inviteCmd.setThirdPartyCallerInfo(thirdPartyCallInfo.getCallerInfo());
        inviteCmd.setThirdPartyExtCallerInfo(thirdPartyCallInfo.getExtCallerInfo());
        if (callSession.isThirdPartyCallByType(0)) {
            inviteCmd.setHidePhoneNumberFlag(1);
            inviteCmd.setThirdPartyCallIndex(thirdPartyCallInfo.getCallIndex());
        }
        if (callSession.isThirdPartyCallByType(1)) {
            inviteCmd.setServiceType(InviteCmd.ServiceType.SCREEN_SHARING_CALL.getValue());
        }
    }

    /**
     * Builds a remote profile JSON from the invite's resolution, fps and caller public key. Safe
     * mode is marked only for encrypt type 1 with a non-empty key, which the later key checks
     * depend on.
     */
    private void setRemoteProfileProperties(InviteCmd inviteCmd, RemoteCallInfo remoteCallInfo) {
        ProfileEntity remoteProfile = new ProfileEntity();
        remoteProfile.setSupportVideo(true);
        remoteProfile.setSupportAudio(true);
        remoteProfile.setScreenResolutionX(inviteCmd.getResolX());
        remoteProfile.setScreenResolutionY(inviteCmd.getResolY());
        remoteProfile.setFps(inviteCmd.getFrameRate());
        HwLogUtil.d("CallManager", "handleOnIncoming callSession. encryptType =" + inviteCmd.getEncryptType(), true);
        remoteProfile.setPubKey(inviteCmd.getCallerPubKey());
        if (inviteCmd.getEncryptType() == 1 && !TextUtils.isEmpty(inviteCmd.getEncryptKey())) {
            remoteProfile.setSupportSafeMode(true);
            remoteCallInfo.setIsSafeMode(true);
        }
        remoteCallInfo.setProfile(GsonUtils.parseJsonString(remoteProfile));
        remoteCallInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(inviteCmd.getDeviceType()));
        remoteCallInfo.setRemoteDisplayType(inviteCmd.getDisplayType());
        remoteCallInfo.setTraceId(inviteCmd.getTraceId());
    }

    /**
     * The channel name comes from the local id and the first remote device. An empty name falls
     * back to "room" followed by the current time in ms. Dup audio is always on for the caller
     * role.
     */
    private void startCreateChannel(int mediaType, List<RemoteCallInfo> remoteCallInfoList,
        HwCallSession callSession) {
        String channelName = ChannelUtil.generateChannelName(mLocalCommunicationId,
            remoteCallInfoList.get(0).getDeviceComId());
        sMediaManager.setUseDupAudio(callSession.getCallRole() == HwCallSession.CallRole.CALLER
            || callSession.isEnableDupAudio());
        // 频道名为空时以时间戳生成房间号
        String roomId = TextUtils.isEmpty(channelName) ? "room" + System.currentTimeMillis() : channelName;
        createRoom(roomId, mediaType, callSession);
    }

    /**
     * Finds the device in the query result by com id, replaces its cached profile and recomputes
     * safe mode and key version via setRemoteTransEncryptInfo. A missing list, device or parsable
     * profile returns false.
     */
    private boolean updataRemoteEncryptInfo(List<RemoteDevInfoEntityV3> remoteDevInfoEntityList,
        RemoteCallInfo remoteCallInfo) {
        if (remoteDevInfoEntityList == null) {
            HwLogUtil.e("CallManager", "updataRemoteEncryptInfo remoteDevInfoEntityList is null.", true);
            return false;
        }
        String deviceComId = remoteCallInfo.getDeviceComId();
        for (RemoteDevInfoEntityV3 remoteDevInfoEntity : remoteDevInfoEntityList) {
            for (RemoteDeviceEntity remoteDeviceEntity : remoteDevInfoEntity.getDeviceList()) {
                if (deviceComId.equals(remoteDeviceEntity.getDeviceComId())) {
                    String profileStr = remoteDeviceEntity.getProfileStr();
                    ProfileEntity remoteProfile = GsonUtils.parseObject(profileStr, ProfileEntity.class);
                    if (remoteProfile == null) {
                        HwLogUtil.e("CallManager", "updataRemoteEncryptInfo remoteProfile is null.", true);
                        return false;
                    }
                    remoteCallInfo.setProfile(profileStr);
                    setRemoteTransEncryptInfo(remoteCallInfo);
                    HwLogUtil.i("CallManager", "updataRemoteEncryptInfo success isSafe = "
                        + remoteCallInfo.isSafeMode() + ", new version: " + remoteCallInfo.getPubKeyVersion(), true);
                    return true;
                }
            }
        }
        HwLogUtil.i("CallManager", "updataRemoteEncryptInfo err!", true);
        return false;
    }

    /**
     * With existing sessions, the new call is rejected with cause 7 if the app rejects all calls,
     * if there is more than one session, or if none is active. With one active call, an invite
     * from a different device is added as a waiting third incoming call, while one from the same
     * device terminates the old session and replaces it. With no session, the call is added and an
     * engine must be available.
     */
    private boolean updateCallSessions(HwCallSession callSession, String communicationId) {
        HwLogUtil.i("CallManager", "updateCallSessions callSession. =" + callSession, true);
        boolean isReject = HwCallApi.sIsReject;
        if (mCallSessions.size() > 0) {
            HwLogUtil.d("CallManager", "updateCallSessions mCallSessions size =" + mCallSessions.size(), true);
            boolean hasActiveCall = hasActiveCall();
            if (isReject || mCallSessions.size() != 1 || !hasActiveCall) {
                callSession.setDisconnectCause(7);
                mCallSessions.add(callSession);
                rejectCall(callSession);
                return false;
            }
            if (!communicationId.equals(mCallSessions.iterator().next().getCommunicationId())) {
                callSession.setIsThirdIncomingNeedWait(true);
                mCallSessions.add(callSession);
            } else {
                terminate(mCallSessions.iterator().next());
                mCallSessions.add(callSession);
            }
        } else {
            mCallSessions.add(callSession);
            if (RtxEngineManager.getInstance().handleRtxEngineDecision(callSession.getRoomRtxType()) == 0) {
                HwLogUtil.e("CallManager", "updateCallSessions, No available rtx engine.", true);
                callSession.setDisconnectCause(27);
                rejectCall(callSession);
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up the given peer among the session's devices and copies its profile's service bitmap
     * and its vibration flags into the session. A profile that fails to parse leaves the session
     * unchanged.
     */
    private void setRemoteSupportCallService(HwCallSession callSession, String peerComId) {
        if ((callSession == null) || (peerComId == null)) {
            return;
        }
        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            return;
        }
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (peerComId.equals(remoteCallInfo.getDeviceComId())) {
                final String profilStr = remoteCallInfo.getProfile();
                ProfileEntity remoteProfile = GsonUtils.parseObject(profilStr, ProfileEntity.class);
                if (remoteProfile == null) {
                    return;
                }
                long peerSupportCallService = remoteProfile.getSupportCallFeature();
                HwLogUtil.i("CallManager", "remote support call service: " + peerSupportCallService, true);
                callSession.setIsRemoteSameVibration(remoteCallInfo.isSameVibration()
                    || remoteCallInfo.isPrivate());
                callSession.setPeerSupportCallService(peerSupportCallService);
                return;
            }
        }
    }

    private void updateRemoteSameVibration(HwCallSession callSession) {
        if (callSession.isRemoteSameVibration() == null) {
            // 判断有无默认值，有：不更新；无：更新。
            int remoteDeviceType = callSession.getDeviceType().value();
            // Handsets, pads and smart watches count as same-vibration devices by default.
            boolean ret = isVibrationDevice(remoteDeviceType);
            HwLogUtil.e("CallManager", "not get caller device info on call active, " + ret, true);
            callSession.setIsRemoteSameVibration(ret);
        }
    }

    /**
     * Sends a cancel only while the call is still ringing (state 1 or 3); in other states nothing
     * is signaled for the removed device.
     */
    private void terminateRemoteCallInfoOnError(HwCallSession callSession, RemoteCallInfo remoteCallInfo,
        int callState, String extra) {
        if (callSession == null || remoteCallInfo == null) {
            return;
        }
        int state = callSession.getState();
        HwLogUtil.i("CallManager", "terminate..remoteCallInfo=" + remoteCallInfo + ", call state = " + state, true);
        String remoteComId = remoteCallInfo.getDeviceComId();
        if ((state == 1) || (state == 3)) {
            CancelCmd cancelCmd = assembleCancelCmd(remoteComId, CancelCmd.CancelReason.CALLER_CANCEL.getValue());
            sendCancelAndNotifyDecision(cancelCmd);
        }
    }

    /**
     * Terminates the signaling leg of each listed device matching remoteComId and removes them.
     * The whole call ends only when no device remains. For example, with devices A and B, a reject
     * from A leaves the call ringing on B.
     */
    private void terminateUnexpectedDevice(HwCallSession callSession, String remoteComId,
        int disconnectedFrom, String disconnectedfor) {
        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "terminateUnexpectedDevice remoteCallInfoList is null.", true);
            return;
        }
        List<RemoteCallInfo> removeRemoteCallInfoList = new ArrayList<>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (remoteCallInfo.getDeviceComId().equals(remoteComId)) {
                removeRemoteCallInfoList.add(remoteCallInfo);
                HiCallManager.terminated(remoteComId);
            }
        }
        remoteCallInfoList.removeAll(removeRemoteCallInfoList);
        if (remoteCallInfoList.isEmpty()) {
            notifyDecisionCallEnd(remoteComId);
            onCallDisconnected(callSession, disconnectedFrom, disconnectedfor);
        }
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is notified once per event.
     */
    public void addCallStateChangedListener(ICallStateListener listener) {
        if (listener == null) {
            return;
        }
        HwLogUtil.i("CallManager", "addCallStateChangedListener..listener =" + listener, true);
        if (!mCallStateListeners.contains(listener)) {
            mCallStateListeners.add(listener);
        }
    }

    public void addCallInvitationListener(ICallInvitationListener listener) {
        if (listener == null) {
            return;
        }
        HwLogUtil.i("CallManager", "addCallInvitationListener..listener =" + listener, true);
        if (!mCallInvitationListeners.contains(listener)) {
            mCallInvitationListeners.add(listener);
        }
    }

    public void addCallRecvCreateListener(ICallRecvCreateListener listener) {
        if (listener == null) {
            return;
        }
        HwLogUtil.i("CallManager", "addCallRecvCreateListener..listener =" + listener, true);
        if (!mCallRecvCreateListeners.contains(listener)) {
            mCallRecvCreateListeners.add(listener);
        }
    }

    /**
     * Returns false when the session is already present.
     */
    public boolean addCallSession(HwCallSession item) {
        return mCallSessions.add(item);
    }

    public void addCallDetailsChangeListener(ICallDetailsChangeListener listener) {
        if (listener == null) {
            return;
        }
        HwLogUtil.i("CallManager", "addCallDetailsChangeListener..listener =" + listener, true);
        if (!mCallDetailsChangeListeners.contains(listener)) {
            mCallDetailsChangeListeners.add(listener);
        }
    }

    public void addQosHandlerListener(IQosStateEventHandler listener) {
        if (listener == null) {
            return;
        }
        HwLogUtil.i("CallManager", "addQosHandlerListener..listener =" + listener, true);
        if (!mQosHandlerListeners.contains(listener)) {
            mQosHandlerListeners.add(listener);
        }
    }

    /**
     * Added without a contains check; the set itself still ignores duplicates.
     */
    public void addGetRtxTokenFailListener(IGetRtxTokenFailListener listener) {
        if (listener == null) {
            return;
        }
        HwLogUtil.i("CallManager", "addGetRtxTokenFailListener..listener =" + listener, true);
        mGetRtxTokenFailListeners.add(listener);
    }

    /**
     * media密钥刷新接口, 设置本端密钥
     */
    private void setLocalMediaKey(HwCallSession callSession) {
        // Needs an available RTX engine; the engine's result is only logged, so a failed key push
        // does not end the call.
        if (callSession == null) {
            return;
        }
        if (!sMediaManager.isRtxAvailable()) {
            HwLogUtil.e("CallManager", "No available rtx engine.", true);
            return;
        }
        int ret = sMediaManager.setLocalMediaKey(callSession.getLocalPubKey(), callSession.getLocalPrvKey());
        HwLogUtil.i("CallManager", "setLocalPrvKey, ret = " + ret, true);
    }

    /**
     * Upserts by com id. An existing entry gets both the new key and the new public key; otherwise
     * a new entry is appended.
     */
    public void addRemoteEncryptInfo(HwCallSession callSession, String deviceComId, String newPubKey,
        byte[] encryptKey) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "addRemoteEncryptInfo - callSession is null", true);
            return;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w("CallManager", "addRemoteEncryptInfo - comId is empty", true);
            return;
        }
        HwLogUtil.d("CallManager", "addRemoteEncryptInfo.. deviceComId: "
            + MoreStrings.maskPhoneNumber(deviceComId), true);
        List<RemoteEncryptInfo> remoteEncryptInfoList = callSession.getRemoteEncryptInfos();
        for (RemoteEncryptInfo remoteEncryptInfo : remoteEncryptInfoList) {
            if (deviceComId.equals(remoteEncryptInfo.getDeviceComId())) {
                remoteEncryptInfo.setEncryptKey(encryptKey);
                remoteEncryptInfo.setPubKey(newPubKey);
                return;
            }
        }
        RemoteEncryptInfo remoteEncryptInfo = new RemoteEncryptInfo(deviceComId);
        remoteEncryptInfo.setEncryptKey(encryptKey);
        remoteEncryptInfo.setPubKey(newPubKey);
        remoteEncryptInfoList.add(remoteEncryptInfo);
    }

    /**
     * Updates only the encryption key of an existing entry. A new entry starts with a null public
     * key until addRemotePublicKey or addRemoteEncryptInfo fills it.
     */
    public void addRemoteEncryptKey(HwCallSession callSession, String deviceComId, byte[] encryptKey) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "addRemoteEncryptKey - callSession is null", true);
            return;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w("CallManager", "addRemoteEncryptKey - comId is empty", true);
            return;
        }
        HwLogUtil.d("CallManager", "addRemoteEncryptKey.. deviceComId: "
            + MoreStrings.maskPhoneNumber(deviceComId), true);
        List<RemoteEncryptInfo> remoteEncryptInfoList = callSession.getRemoteEncryptInfos();
        for (RemoteEncryptInfo remoteEncryptInfo : remoteEncryptInfoList) {
            if (deviceComId.equals(remoteEncryptInfo.getDeviceComId())) {
                remoteEncryptInfo.setEncryptKey(encryptKey);
                return;
            }
        }
        RemoteEncryptInfo remoteEncryptInfo = new RemoteEncryptInfo(deviceComId);
        remoteEncryptInfo.setEncryptKey(encryptKey);
        remoteEncryptInfo.setPubKey(null);
        remoteEncryptInfoList.add(remoteEncryptInfo);
    }
    /**
     * Timeout used by filterIncomingCall, measured on the uptime clock.
     */
    private static final int FILTER_TIME_OUT = 5000;

    /**
     * 增加远端对端公钥
     *
     * @param callSession callSession
     * @param deviceComId deviceComId
     * @param pubKey pubKey
     */
    public void addRemotePublicKey(HwCallSession callSession, String deviceComId, String pubKey) {
        if (callSession == null) {
            HwLogUtil.w(TAG, "addRemotePublicKey - callSession is null", true);
            return;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w(TAG, "addRemotePublicKey - comId is empty", true);
            return;
        }

        HwLogUtil.d(TAG, new StringBuilder().append("addRemotePublicKey.. deviceComId: ")
                .append(MoreStrings.maskPhoneNumber(deviceComId)).toString(), true);
        List<RemoteEncryptInfo> remoteEncryptInfos = callSession.getRemoteEncryptInfos();

        for (RemoteEncryptInfo remoteEncryptInfo : remoteEncryptInfos) {
            if (deviceComId.equals(remoteEncryptInfo.getDeviceComId())) {
                remoteEncryptInfo.setPubKey(pubKey);
                return;
            }
        }

        RemoteEncryptInfo remoteEncryptInfo = new RemoteEncryptInfo(deviceComId);
        remoteEncryptInfo.setEncryptKey(null);
        remoteEncryptInfo.setPubKey(pubKey);

        remoteEncryptInfos.add(remoteEncryptInfo);
    }

    /**
     * 添加共享屏幕监听
     *
     * @param listener listener
     */
    public void addScreenShareListener(IScreenShareListener listener) {
        if (listener == null) {
            return;
        }

        HwLogUtil.d(TAG, "addScreenShareListener..listener =" + listener, true);
        if (!mShareScreenListeners.contains(listener)) {
            mShareScreenListeners.add(listener);
        }
    }

    /**
     * 添加转接呼叫参数
     *
     * @param callSession callSession
     * @param deviceComId deviceComId
     * @param inviteCmd inviteCmd
     */
    public void addTransferInviteEncryptInfo(HwCallSession callSession, String deviceComId, InviteCmd inviteCmd) {
        String localPubKey = callSession.getLocalPubKey();
        inviteCmd.setCallerPubKey(localPubKey);

        String remotePubKey = getRemotePublicKey(callSession, deviceComId);
        if (callSession.isSafeMode() && !TextUtils.isEmpty(remotePubKey)) {
            String localPrvKey = callSession.getLocalPrvKey();
            byte[] localKey = callSession.getLocalEncKey();
            String eccEncryptKey = UspHiCall.encryptTransKey(remotePubKey, localPrvKey, localKey);

            inviteCmd.setEncryptKey(eccEncryptKey);
            inviteCmd.setEncryptType(1);
            HwLogUtil.i(TAG, "invite transfer: add encrypt info.", true);
        }
    }

    /**
     * answerInternal
     *
     * @param callSession callSession
     * @param isTransfer isTransfer
     */
    public void answerInternal(HwCallSession callSession, boolean isTransfer) {
        AnswerCmd answerCmd = new AnswerCmd();
        int type = callSession.getType();
        answerCmd.setLocalCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        answerCmd.setRequireCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        answerCmd.setRemoteDeviceComId(callSession.getCommunicationId());

        if (!isTransfer) {
            answerCmd.setDisplayType(callSession.getLocalDisplayType());
        }

        if (mIsTransferStart) {
            answerCmd.setTargetDeviceComId("support_tansfer");
        }

        if (isTransfer) {
            answerCmd.setBcId(callSession.getRoomId());
            answerCmd.setBcType(InviteCmd.BearerChannelType.RTN.getValue());

            addAnswerCmdEncryptInfo(callSession, answerCmd);

            if (mLocalCallInfo != null) {
                TransparentParam transparentParam = new TransparentParam();
                transparentParam.setDeviceType(mLocalCallInfo.getDeviceType());
                answerCmd.setTransparentParam(GsonUtils.parseJsonString(transparentParam));
            }
        } else {
            int engineType = sMediaManager.getEngineType();
            if (engineType != 8) {
                answerCmd.setCallerPubKey(callSession.getLocalPubKey());
            }
        }

        answerCmd.setNetOptFlags(callSession.getNetOptFlags());
        answerCmd.setSupportCallService(getSupportCallService());
        answerCmd.setRoomRtxType(sMediaManager.getEngineType());

        HwLogUtil.d(TAG, "answerInternal: callSession = " + callSession, true);
        int errorCode = HiCallManager.answer(answerCmd);
        if (errorCode == 0) {
            callSession.setIsAnswered(true);
        }
    }

    /**
     * answerSrc
     *
     * @param callSession callSession
     */
    public void answerSrc(HwCallSession callSession) {
        AnswerCmd cmd = new AnswerCmd();
        int type = callSession.getType();
        cmd.setLocalCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        cmd.setRequireCapabilityProfile(type == 1 ? BaseCmd.ProfileType.VIDEO.getValue()
                : BaseCmd.ProfileType.AUDIO.getValue());
        cmd.setNetOptFlags(callSession.getNetOptFlags());
        cmd.setRemoteDeviceComId(callSession.getCommunicationId());
        cmd.setDisplayType(callSession.getLocalDisplayType());
        cmd.setSupportCallService(getSupportCallService());

        HiCallManager.answer(cmd);
    }

    /**
     * cancelCall
     *
     * @param callSession callSession
     */
    public void cancelCall(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d(TAG, new StringBuilder().append("cancelCall callSession .reason=")
                .append(callSession.getDisconnectCause()).toString(), true);
        sendCancelCmd(callSession);
        if (callSession.getDisconnectCause() == 4) {
            onCallDisconnected(callSession, 4);
        }
    }

    /**
     * 根据本端和远端能力配置媒体参数
     *
     * @param localProfile 本端能力json
     * @param remoteCallInfo 远端通话信息
     */
    public void cfgMediaParamsToRtc(String localProfile, RemoteCallInfo remoteCallInfo) {
        ProfileEntity localEntity = null;
        ProfileEntity remoteEntity;
        if (remoteCallInfo != null) {
            remoteEntity = GsonUtils.parseObject(remoteCallInfo.getProfile(), ProfileEntity.class);
            int unknownType = DeviceTypeEnum.UNKNOWN.value();
            DeviceTypeEnum remoteDeviceType = remoteCallInfo.getDeviceType();
            if (cfgRemoteMediaParams(remoteEntity,
                    remoteDeviceType != null ? remoteDeviceType.value() : unknownType)) {
                return;
            }
        } else {
            remoteEntity = null;
        }
        if (localProfile != null) {
            localEntity = GsonUtils.parseObject(localProfile, ProfileEntity.class);
        }
        if (cfgLocalMediaParams(localEntity, UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12))) {
            return;
        }
        sMediaManager.setMediaNegotiationMode(0);
        cfgBothMediaParams(localEntity, remoteEntity);
    }

    /**
     * 创建房间，失败时断开通话
     *
     * @param roomId roomId
     * @param callType callType
     * @param callSession callSession
     */
    public void createRoom(String roomId, int callType, HwCallSession callSession) {
        callSession.setRoomFlag(roomId);
        if (sMediaManager.createRoom(roomId, calculateChannelType(callSession), callType) != 0) {
            onCallDisconnected(callSession, 1);
        }
    }

    /**
     * 来电过滤
     *
     * @param callSession 当前通话session
     */
    public void filterIncomingCall(final HwCallSession callSession) {
        // Without a filter the call is announced immediately, and mIsFiltering stays false.
        if (mIncomingCallFilter != null) {
            mIsFiltering = true;
            // This runnable is removed when filtering of this session completes; otherwise it runs
            // after 5000 ms on the main thread.
            // It only announces if mIsFiltering is still true, so whatever completes filtering
            // must clear the flag first, or the call is announced twice.
            mHandler.postAtTime(() -> {
                HwLogUtil.i(TAG,
                        "Incoming call filter timeout.", true);
                if (mIsFiltering) {
                    notifyCallIncoming(callSession);
                    mIsFiltering = false;
                }
            }, callSession, SystemClock.uptimeMillis() + FILTER_TIME_OUT);
            // The timeout is posted before the filter runs, so even a filter that answers
            // synchronously lets handleFilterCompleted remove it.
            mIncomingCallFilter.performFiltering(callSession, mFilterResultCallback);
        } else {
            notifyCallIncoming(callSession);
        }
    }

    /**
     * The display type is applied before the join handling, and queued transfer commands are
     * replayed after it.
     */
    public void doOnUserJoined(HwCallSession callSession, String comId) {
        doDisplayModeChange(comId, callSession);
        handleOnUserJoined(comId, callSession);
        handleBlockedTransferCmd(callSession);
    }

    public MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats> getAudioQualityJudge() {
        return mAudioQualityJudge;
    }

    /**
     * getByeComIdList
     *
     * @param callSession callSession
     * @return List
     */
    public List<String> getByeComIdList(HwCallSession callSession) {
        String localCommunicationId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        if (TextUtils.isEmpty(localCommunicationId)) {
            return null;
        }

        List<String> byeCommunicationIds = new ArrayList<>();
        if (!TextUtils.isEmpty(callSession.getTransferOriginalCommId())
                && !localCommunicationId.equals(callSession.getTransferOriginalCommId())) {
            byeCommunicationIds.add(callSession.getTransferOriginalCommId());
        }

        if (!TextUtils.isEmpty(callSession.getTransferFromCommId())
                && !localCommunicationId.equals(callSession.getTransferFromCommId())) {
            byeCommunicationIds.add(callSession.getTransferFromCommId());
        }

        if (!TextUtils.isEmpty(callSession.getTransferToCommId())
                && !localCommunicationId.equals(callSession.getTransferToCommId())) {
            byeCommunicationIds.add(callSession.getTransferToCommId());
        }

        if (!TextUtils.isEmpty(callSession.getTransferNewOrigCommId())
                && !localCommunicationId.equals(callSession.getTransferNewOrigCommId())) {
            byeCommunicationIds.add(callSession.getTransferNewOrigCommId());
        }

        if (callSession.getReqTransferComIds() != null) {
            for (String comId : callSession.getReqTransferComIds()) {
                if (!TextUtils.isEmpty(comId) && !localCommunicationId.equals(comId)) {
                    byeCommunicationIds.add(comId);
                }
            }
        }

        if (byeCommunicationIds.size() == 0) {
            if (callSession.getDisconnectCause() == 19) {
                onCallDisconnected(callSession, 19);
            } else {
                onCallDisconnected(callSession, 3);
            }
            return null;
        }
        return byeCommunicationIds;
    }

    /**
     * getCallSessionByComId
     *
     * @param comId comId
     * @return HwCallSession
     */
    public HwCallSession getCallSessionByComId(String comId) {
        if (TextUtils.isEmpty(comId)) {
            return null;
        }

        HwLogUtil.d(TAG,
                new StringBuilder().append("getCallSessionByComId - Sessions size: ")
                        .append(mCallSessions.size()).toString(), true);

        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && callSession.containsRemoteComId(comId)) {
                HwLogUtil.d(TAG, "getCallSessionByComId - session: " + callSession, true);
                return callSession;
            }
        }

        return null;
    }

    /**
     * getCallSessionByComId
     *
     * @param comId comId
     * @param state state
     * @return HwCallSession
     */
    public HwCallSession getCallSessionByComIdWithState(String comId, int state) {
        if (TextUtils.isEmpty(comId)) {
            return null;
        }

        HwLogUtil.d(TAG, new StringBuilder()
                .append("getCallSessionByComIdWithState - Sessions size: ")
                .append(mCallSessions.size()).toString(), true);

        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && callSession.getState() == state
                    && callSession.containsRemoteComId(comId)) {
                HwLogUtil.d(TAG, "getCallSessionByComIdWithState - session: " + callSession, true);
                return callSession;
            }
        }

        return null;
    }

    /**
     * getCallSession by id
     *
     * @param sessionId  session id
     * @return HwCallSession
     */
    public HwCallSession getCallSessionById(int sessionId) {
        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && callSession.getSessionId() == sessionId) {
                HwLogUtil.d(TAG, "getCallSessionById - session: " + callSession, true);
                return callSession;
            }
        }
        return null;
    }

    /**
     * getCallSession by roomId
     *
     * @param roomId      roomId
     * @param isMultiParty isMultiParty
     * @return HwCallSession
     */
    public HwCallSession getCallSessionByRoomId(String roomId, boolean isMultiParty) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }

        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && roomId.equals(callSession.getRoomId())
                && isMultiParty == callSession.isMultiParty()) {
                return callSession;
            }
        }

        return null;
    }

    /**
     * getCallSession
     *
     * @param state state
     * @return HwCallSession
     */
    public HwCallSession getCallSessionByState(int state) {
        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && callSession.getState() == state) {
                return callSession;
            }
        }

        return null;
    }

    /**
     * getCallSessionSize
     *
     * @return int
     */
    public int getCallSessionSize() {
        return mCallSessions.size();
    }

    /**
     * getCallSessions
     *
     * @return Set
     */
    public Set<HwCallSession> getCallSessions() {
        // Returns the live set, so callers see and affect later additions and removals.
        return mCallSessions;
    }

    public int getEngineType() {
        return sMediaManager.getEngineType();
    }

    /**
     * 获取远端编码密钥
     *
     * @param callSession callSession
     * @param deviceComId deviceComId
     * @return byte[]
     */
    public byte[] getRemoteEncryptKey(HwCallSession callSession, String deviceComId) {
        if (callSession == null) {
            HwLogUtil.w(TAG, "getRemoteEncryptKey - callSession is null", true);
            return null;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w(TAG, "getRemoteEncryptKey - comId is empty", true);
            return null;
        }

        List<RemoteEncryptInfo> remoteEncryptInfos = callSession.getRemoteEncryptInfos();
        for (RemoteEncryptInfo remoteEncryptInfo : remoteEncryptInfos) {
            if (deviceComId.equals(remoteEncryptInfo.getDeviceComId())) {
                return remoteEncryptInfo.getEncryptKey();
            }
        }

        return null;
    }

    /**
     * 获取远端对端公钥
     *
     * @param callSession callSession
     * @param deviceComId deviceComId
     * @return String
     */
    public String getRemotePublicKey(HwCallSession callSession, String deviceComId) {
        if (callSession == null) {
            HwLogUtil.w(TAG, "getRemotePublicKey - callSession is null", true);
            return null;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w(TAG, "getRemotePublicKey - comId is empty", true);
            return null;
        }

        List<RemoteEncryptInfo> remoteEncryptInfos = callSession.getRemoteEncryptInfos();
        for (RemoteEncryptInfo remoteEncryptInfo : remoteEncryptInfos) {
            if (deviceComId.equals(remoteEncryptInfo.getDeviceComId())) {
                return remoteEncryptInfo.getPubKey();
            }
        }

        return null;
    }

    /**
     * 获取sToken
     *
     * @param callSession callSession
     * @param requestType requestType
     */
    public void getRtxToken(HwCallSession callSession, int requestType) {
        if (callSession == null) {
            return;
        }

        if (callSession.getRoomRtxType() == 8) {
            return;
        }

        boolean isEnableDupAudio = callSession.getCallRole() == HwCallSession.CallRole.CALLER
                || callSession.isEnableDupAudio();
        sMediaManager.setUseDupAudio(isEnableDupAudio);
        RtxExtraInfo rtxExtraInfo =
                sMediaManager.getRtxExtraInfo(mLocalCommunicationId, requestType, isEnableDupAudio, false);
        if (rtxExtraInfo == null || !rtxExtraInfo.isSaltValid()
                || rtxExtraInfo.getRtnUserIdList() == null || rtxExtraInfo.getRtnUserIdList().isEmpty()) {
            HwLogUtil.w(TAG, "getRtnUserIds failed.", true);
            return;
        }

        HwLogUtil.w(TAG, "getRtnUserIds optEnable=" + isEnableDupAudio
                + ", optFlags=" + callSession.getNetOptFlags()
                + ", usersize=" + rtxExtraInfo.getRtnUserIdList().size(), true);
        callSession.setRtxExtraInfo(rtxExtraInfo);

        GetRtxTokenEntity tokenEntity = new GetRtxTokenEntity();
        tokenEntity.setAccountId(
                CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext)));
        tokenEntity.setDeviceId(
                CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext)));
        tokenEntity.setDeviceType(SharedPreferencesUtils.getDeviceType(sContext));
        tokenEntity.setChannelName(callSession.getRoomId());
        tokenEntity.setGenerateType(1);
        tokenEntity.setUserIdList(rtxExtraInfo.getRtnUserIdList());
        tokenEntity.setRtxType(callSession.getRoomRtxType());
        tokenEntity.setValueType(2);
        CaasTracePoint point = new CaasTracePoint(CaasTracePoint.TypeEnum.BEGIN, "getRtxToken");
        point.setFuncName("CallManager#getRtxToken")
                .putValue("ChannelName", tokenEntity.getChannelName())
                .putValue("RtxType", tokenEntity.getRtxType());
        for (int i = 0; i < tokenEntity.getUserIdList().size(); ++i) {
            String item = tokenEntity.getUserIdList().get(i);
            point.putValue("UserId" + (i + 1), item);
        }
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, point);
        // 请求Token
        IResponseCallback responseCallback = new RtxTokenCallback(this, rtxExtraInfo, callSession);
        if (RtxTokenUtil.getRtxToken(tokenEntity, responseCallback, requestType) == 1) {
            notifyGetRtxTokenFail(tokenEntity, responseCallback);
        }
    }

    /**
     * getSupportCallService
     *
     * @return long
     */
    public long getSupportCallService() {
        if (mLocalCallInfo == null) {
            HwLogUtil.e(TAG, "getSupportCallService: mLocalCallInfo is null", true);
            return mSupportCallService;
        }

        ProfileEntity localProfile = GsonUtils.parseObject(mLocalCallInfo.getLocalProfile(), ProfileEntity.class);
        if (localProfile == null) {
            HwLogUtil.e(TAG, "getSupportCallService: localProfile is null", true);
            return mSupportCallService;
        }

        return mSupportCallService | localProfile.getSupportCallFeature();
    }

    /**
     * hasActiveCall
     *
     * @return boolean
     */
    public boolean hasActiveCall() {
        for (HwCallSession callSession : mCallSessions) {
            if (callSession.getState() == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * hasNonDisconnectCall
     *
     * @return boolean
     */
    public boolean hasNonDisconnectCall() {
        // State 7 is what every disconnect path sets; one session in any other state makes this
        // true.
        for (HwCallSession callSession : mCallSessions) {
            if (callSession.getState() != 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * hasSwitchingCall
     *
     * @return boolean
     */
    public boolean hasSwitchingCall() {
        // True when any session is in state 11, the state onUserOffline and onLeaveRoom skip.
        for (HwCallSession callSession : mCallSessions) {
            if (callSession.getState() == 11) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化媒体引擎
     *
     * @param rtcSharedContext rtcSharedContext
     * @param context context
     * @return base初始化结果
     */
    public boolean initRtcEngineAndAppId(EGLContext rtcSharedContext, Context context) {
        return sMediaManager.initRtxEngineAndAppId(rtcSharedContext, context);
    }

    /**
     * 发起通话
     *
     * @param type 通话类型
     * @param callSession callSession
     */
    public void initiateCall(int type, HwCallSession callSession) {
        if (callSession.getState() == 7) {
            HwLogUtil.w(TAG, "initiateCall callSession is disconnected.", true);
            return;
        }

        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos == null || remoteCallInfos.isEmpty()) {
            HwLogUtil.e(TAG, "initiateCall remoteCallInfos is null or empty", true);
            disconnectCallBeforeCreateRoom(callSession, 26);
            return;
        }

        setLocalCallInfo();
        if (mLocalCommunicationId == null) {
            HwLogUtil.w(TAG, "initiateCall localCommunicationId is null.", true);
            disconnectCallBeforeCreateRoom(callSession, 1);
            return;
        }

        if (remoteCallInfos.size() == 1) {
            int ret = checkRemoteCallInfoIsValid(callSession, remoteCallInfos.get(0));
            if (ret != -1) {
                disconnectCallBeforeCreateRoom(callSession, ret);
                return;
            }
        } else {
            removeLocalCallInfo(remoteCallInfos);
        }

        HwLogUtil.i(TAG, String.format(Locale.ROOT,
                        "initiateCall ..callType: %s, callSession: %s, mLocalCommunicationId: %s", type, callSession,
                        MoreStrings.maskPhoneNumber(mLocalCommunicationId)), true);

        setCallState(callSession, 1);
        callSession.setCallRole(HwCallSession.CallRole.CALLER);
        callSession.setRoomRtxType(sMediaManager.getEngineType());

        startCreateChannel(type, remoteCallInfos, callSession);
    }

    /**
     * 判断RTC engine是否已经初始化
     *
     * @return RTC 初始化结果
     */
    public boolean isRtcEngineInited() {
        return sMediaManager.isRtxEngineInited();
    }

    /**
     * 判断当前设备是否为带振动马达设备
     *
     * @param deviceType 当前设备类型
     * @return 当前设备是否为带振动马达设备
     */
    public boolean isVibrationDevice(int deviceType) {
        return deviceType == DeviceTypeEnum.HANDSET.value()
                || deviceType == DeviceTypeEnum.PAD.value()
                || deviceType == DeviceTypeEnum.SMART_WATCH.value();
    }

    /**
     * joinChannelForTransfer
     *
     * @param callSession callSession
     */
    public void joinChannelForTransfer(HwCallSession callSession) {
        // 设置编码器参数
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        HwLogUtil.d(TAG, "joinChannelForTransfer, deviceType: " + deviceType, true);
        if (DeviceTypeEnum.getDeviceTypeEnum(deviceType) != DeviceTypeEnum.TV) {
            sMediaManager.setVideoEncoder(1920, 1080, 30, 3000, 2, 0, -1);
            sMediaManager.setVideoEncoder(1920, 1080, 30, 3000, 1, 0, -1);
        } else {
            sMediaManager.setTVEncoderForTransfer();
        }

        if (!sMediaManager.isRtxAvailable()) {
            return;
        }
        callMigrateManager.notifyMigrateMediaEvent(callSession, 2);

        int result = sMediaManager.joinRoom(callSession.getRoomId(),
            4, callSession.getType(), false, false,
            callSession.getRtxExtraInfo());
        // 设置媒体key
        setLocalMediaKey(callSession);
        setRemotePubKey(callSession);

        HwLogUtil.d(TAG, "joinRoom, ret = " + result, true);
        if (result == 0) {
            callSession.setStartJoinRoom(true);
        } else {
            onCallDisconnected(callSession, 1);
        }
    }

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
        callSession.setDisconnectCause(2);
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
                        removeRemoteEncryptInfo(callSession, byeComId);
                        HiCallManager.localTerminate(byeComId);
                    }
                }
                break;
            default:
                break;
        }
        setCallState(callSession, 7);
        leaveChannel(callSession);
    }

    /**
     * Callers pass a remote com id as sessionId.
     */
    public void notifyDecisionCallEnd(String sessionId) {
        if (!mIsDecisionStart) {
            return;
        }
        decisionNotifyManager.notifyDecisionCallEnd(sessionId);
    }

    /**
     * Each listener receives the same request entity and callback.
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
        // A failed start is reported with error code 1001, the value of
        // ERR_REASON_SHARE_SCREEN_RTC_FAIL.
        if (result != 0) {
            EventReporter.getInstance().report(1, new EventEntity(153, 58, 1001, null));
        }
    }

    public void notifyStopScreenShare(String sessionId, String comId, int result, String desc) {
        HwLogUtil.i("CallManager", "notifyStopScreenShare..", true);
        for (IScreenShareListener listener : mShareScreenListeners) {
            listener.onStopScreenShare(sessionId, comId, result, desc);
        }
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
        HwCallSession hwSession = getCallSessionByComId(remoteDeviceComId);
        if (hwSession != null) {
            hwSession.setRemoteWorkState(0);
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
            if (hwSession.getState() != 10) {
                RemoteCallInfo alertingRemoteCallInfo = getRemoteCallInfoByComId(remoteDeviceComId);
                if (alertingRemoteCallInfo != null) {
                    alertingRemoteCallInfo.setRemoteDisplayType(alertingCmd.getDisplayType());
                    int isSafeMode = alertingCmd.getEncryptType();
                    if (isSafeMode == 1 && !TextUtils.isEmpty(alertingCmd.getEncryptKey())) {
                        byte[] encryptKey = UspHiCall.decryptTransKey(alertingRemoteCallInfo.getPubKey(),
                                hwSession.getLocalPrvKey(), alertingCmd.getEncryptKey());
                        if (encryptKey != null && encryptKey.length > 0) {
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
            if (callSession.getState() == 7) {
                HwLogUtil.w("CallManager", "onAnswer callSession is disconnected.", true);
                return;
            }
            callSession.setRemoteSupportShare((answerCmd.getSupportCallService() & 1L) == 1L);
            if (10 != callSession.getState()
                    && 9 != callSession.getState()
                    && TextUtils.isEmpty(answerCmd.getBcId()) && TextUtils.isEmpty(answerCmd.getTargetDeviceComId())) {
                callSession.setRemoteSupportTransfer(false);
            }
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
                // The check runs on the main handler 20 s later, ending the call if it is still
                // alerting.
                mHandler.postDelayed(() -> {
                    checkUserJoined(callSession);
                }, 20000L);
            }
            callSession.updateNetOptFlags(answerCmd.getNetOptFlags());
            int mediaType = answerCmd.getRequireCapabilityProfile();
            answeredRemoteCallInfo.setAnsweredMediaType(mediaType);
            answeredRemoteCallInfo.setIsAnswered(true);
            reviseRemotePubKey(answerCmd, answeredRemoteCallInfo);
            notifyOnAnswerEvent(callSession);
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
        notifyDecisionCallEnd(remoteDeviceComId);
        HwCallSession callSession = getCallSessionById(byeCmd.getSessionId());
        if (callSession == null) {
            HwLogUtil.w("CallManager", "onBye callSession is null", true);
            return;
        }

        if (callSession.isMultiParty() || callMigrateManager.handleOnByeForTransfer(byeCmd, remoteDeviceComId, callSession)) {
            return;
        }

        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "onBye remoteCallInfoList is null.", true);
            return;
        }
        boolean isContainWaitingComId = false;
        for (RemoteCallInfo item : remoteCallInfoList) {
            if (remoteDeviceComId.equals(item.getDeviceComId())) {
                isContainWaitingComId = true;
                break;
            }
        }
        if (!isContainWaitingComId) {
            return;
        }
        if (byeCmd.getReasonCode() != 20) {
            onCallDisconnected(callSession, HiCallUtil.sublayerReasonToDisconnectCause(byeCmd.getReasonCode()), byeCmd.getReasonDescription());
        } else {
            if (!handleOnByeForUserOffline(byeCmd, callSession)) {
                onCallDisconnected(callSession, HiCallUtil.sublayerReasonToDisconnectCause(byeCmd.getReasonCode()), byeCmd.getReasonDescription());
            }
        }
    }

    /**
     * Clears transfer state for sessions in state 9 or 10, records the cause, and moves to 7. A
     * joined session leaves its channel. Otherwise a created room is deleted; causes 1 and 24 send
     * a bye with code 41 from a callee or cancels from a caller; other causes only end signaling
     * legs locally. The session is removed in every path.
     */
    public void onCallDisconnected(HwCallSession callSession, int disconnectCause, String errMsg) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "onCallDisconnected - callSession is null", true);
            return;
        }
        if (callSession.getState() == 10
                || callSession.getState() == 9) {
            callMigrateManager.clear();
        }
        callSession.setDisconnectCause(disconnectCause, errMsg);
        setCallState(callSession, 7);
        HwLogUtil.i("CallManager", "onCallDisconnected: " + disconnectCause + ", callSession =" + callSession
                + ", isInRoom =" + callSession.isInRoom(), true);
        if (callSession.isInRoom()) {
            leaveChannel(callSession);
        } else {
            if (callSession.isCreateRoomSuccess()) {
                sMediaManager.deleteRoom();
            }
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

    /**
     * State 9 resets audio and video in setCallState; the first activation time is kept if already
     * set.
     */
    public void onCallTransferred(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d("CallManager", "onCallTransferred ..", true);
        setCallState(callSession, 9);
        if (callSession.getActiveBeginTime() == 0L) {
            callSession.setActiveBeginTime(System.currentTimeMillis());
        }
    }

    /**
     * Moves to state 10, the state many handlers treat as a transfer in progress.
     */
    public void onCallTransferring(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d("CallManager", "onCallTransferring ..", true);
        setCallState(callSession, 10);
    }

    /**
     * Ignored when the type is unchanged or the session is no longer tracked. Listeners receive
     * the new type while callSession.getType() still returns the old one; the session is updated
     * and decision notified afterwards.
     */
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
            if (remoteDeviceComId.equals(callSession.getTransferOriginalCommId())) {
                callSession.setTransferOriginalCommId(null);
                callMigrateManager.sendTransferByeCmd(callSession, 16);
                if (callSession.getState() == 10) {
                    onCallDisconnected(callSession, disconnectValue);
                }
            } else {
                onCallDisconnected(callSession, disconnectValue);
                notifyDecisionCallEnd(remoteDeviceComId);
            }
        }
    }

    /**
     * Codes 0 and 409 count as success. A successful room with no matching session is deleted
     * right away.
     */
    public void onCreateRoom(HwCallSession callSession, String meetingId, String userId, int returnCode, String message) {
        if (callSession == null) {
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

    /**
     * Forwards the video enable result and device to every details listener.
     */
    public void onEnableLocalVideoNotify(boolean isVideoUpgrade, int errorCode, String deviceComId) {
        HwLogUtil.i("CallManager", "onEnableLocalVideoNotify..", true);
        for (ICallDetailsChangeListener callDetailsChangeListener : mCallDetailsChangeListeners) {
            callDetailsChangeListener.onEnableLocalVideo(isVideoUpgrade, errorCode, deviceComId);
        }
    }

    /**
     * The resolution index is converted with Constants.getVideoFormatY both for the decision
     * module and for the log.
     */
    public void onEncoderParams(int encodeType, int videoResol, int frameRate, int bitRate) {
        Intent intent = new Intent();
        intent.putExtra("enc_type", encodeType);
        intent.putExtra("resolution_max", Constants.getVideoFormatY(videoResol));
        intent.putExtra("frame_rate_max", frameRate);
        intent.putExtra("bit_rate_max", bitRate);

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

        for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
            if (errComId.equals(remoteCallInfo.getDeviceComId())) {
                info = remoteCallInfo;
            }
        }

        if (info != null) {
            remoteCallInfos.remove(info);
            terminateRemoteCallInfoOnError(callSession, info, errCode, errDesc);
        }
        final int errorCode = 55;
        reportFaultEvent(errorCode, errCode, errDesc, callSession.getCallRole() == HwCallSession.CallRole.CALLER,
                callSession.getTraceId());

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
        HwLogUtil.i("CallManager", "onEvent rspCode:" + rspCode, true);
    }

    /**
     * A null input is replaced by empty stats. The channel field is 2 for peer-to-peer and the
     * engine type otherwise, and current network readings are added. Listeners get the stats only
     * while a session is in state 5.
     */
    public void onExtraStats(IRtxEngineEventHandler.ExtraStats extraStats) {
        IRtxEngineEventHandler.ExtraStats stats =
                extraStats == null ? new IRtxEngineEventHandler.ExtraStats() : extraStats;
        HwNetInfo netInfo = HwNetNotifyManager.getInstance().mCurNetInfo;
        if (RtxEngineManager.getInstance().isP2p()) {
            stats.channel = 2;
        } else {
            stats.channel = sMediaManager.getEngineType();
        }
        stats.wifiState = netInfo.getWifiState();
        stats.wifiRssi = netInfo.wifiRssi;
        stats.cellularState = netInfo.getCellularState();
        stats.cellularRsrp = netInfo.lteRsrp;
        HwCallSession callSession = getCallSessionByState(5);
        if (callSession == null) {
            return;
        }
        stats.dupAudioEnable = isDupAudioOn(callSession);
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onExtraStats(stats);
        }
    }

    /**
     * Samples also feed the audio judge that reportFaultAndTerminate consults.
     */
    public void onUserRemoteAudioStats(IRtxEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onRemoteAudioStats(remoteAudioStats);
        }
        if (mAudioQualityJudge != null) {
            mAudioQualityJudge.add(remoteAudioStats);
        }
    }

    public void onLocalAudioStats(IRtxEngineEventHandler.LocalAudioStats localAudioStats) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onLocalAudioStats(localAudioStats);
        }
    }

    public void onUserRemoteVideoStats(IRtxEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onRemoteVideoStats(remoteVideoStats);
        }
    }

    public void onLocalVideoStats(IRtxEngineEventHandler.LocalVideoStats localVideoStats) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            iQosStateEventHandler.onLocalVideoStats(localVideoStats);
        }
    }

    /**
     * Only the audio judge uses the mute flag; userId is logged masked.
     */
    public void onUserMuteAudio(String userId, boolean isMute) {
        HwLogUtil.d("CallManager",
                Helpers.newBuilder("onUserMuteAudio ..userId = ").append(MoreStrings.maskPhoneNumber(userId)).toString(),
                true);
        if (mAudioQualityJudge != null) {
            mAudioQualityJudge.setMute(isMute);
        }
    }

    public void onResolutionChanged(String userId, int height, int width) {
        for (IQosStateEventHandler iQosStateEventHandler : mQosHandlerListeners) {
            // Listeners get the two ints in reverse order: width first, then height.
            iQosStateEventHandler.onRemoteResolutionChanged(userId, width, height);
        }
    }

    /**
     * Enum positions 0, 2, 5 and 6 are new calls: they ring with encrypted alerting when
     * handleOnIncoming accepts them. Positions 1, 7 and 8 are transfers from a source and use
     * unencrypted alerting. Positions 3 and 4 go to the original-side transfer handling with the
     * flag false or true. The local call info is refreshed before a call is created.
     */
    @Override
    public void onInvite(InviteCmd inviteCmd) {
        Helpers.logInfoConcat("onInvite. .. inviteCmd =", inviteCmd, "CallManager", true);
        if (inviteCmd == null) {
            return;
        }
        InviteCmd.ServiceType serviceTypeEnum = InviteCmd.ServiceType.getServiceTypeEnum(inviteCmd.getServiceType());
        if (serviceTypeEnum == null) {
            return;
        }
        switch (serviceTypeEnum.ordinal()) {
            case 0:
            case 2:
            case 5:
            case 6:
                setLocalCallInfo();
                if (handleOnIncoming(inviteCmd)) {
                    sendAlerting(inviteCmd, true);
                    return;
                }
                return;
            case 1:
            case 7:
            case 8:
                setLocalCallInfo();
                if (callMigrateManager.onMigrateInviteFromSrc(inviteCmd)) {
                    sendAlerting(inviteCmd, false);
                    return;
                }
                return;
            case 3:
                callMigrateManager.onMigrateInviteFromOriginal(inviteCmd, false);
                return;
            case 4:
                callMigrateManager.onMigrateInviteFromOriginal(inviteCmd, true);
                return;
            default:
                return;
        }
    }

    /**
     * Fired after a video call joins its room and before the camera rotation is set.
     */
    public void onSetupLocalSurface() {
        HwLogUtil.i("CallManager", "onSetupLocalSurface..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onSetupLocalSurface();
        }
    }

    public void onStartPreview(int result) {
        HwLogUtil.i("CallManager", "onStartPreviewNotify..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onStartPreview(result);
        }
    }

    public void onUserEnableLocalVideoNotify(String userId, boolean isEnabled) {
        HwLogUtil.i("CallManager", "onUserEnableLocalVideoNotify..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onUserEnableLocalVideo(userId, isEnabled);
        }
    }

    public void onJoinRoomNotify(String channel, String comId, int result, String subReason) {
        HwLogUtil.i("CallManager", "onJoinRoomNotify..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onJoinRoom(channel, comId, result, subReason);
        }
    }

    public void onLeaveRoomNotify(String channel, String comId, int result, String subReason) {
        HwLogUtil.i("CallManager", "onLeaveRoomNotify..", true);
        for (ICallDetailsChangeListener iCallDetailsChangeListener : mCallDetailsChangeListeners) {
            iCallDetailsChangeListener.onLeaveRoom(channel, comId, result, subReason);
        }
    }

    /**
     * Ends the one-to-one signaling leg and tells the decision module about the switch to
     * multi-party.
     */
    public void onSwitchMultiCall(HwCallSession hwCallSession) {
        if (hwCallSession != null) {
            HiCallManager.localTerminate(hwCallSession.getCommunicationId());
            notifyDecisionSwitchMulti(hwCallSession.getCommunicationId());
        }
    }

    /**
     * During a transfer, a termination whose object id does not match the current leg is ignored.
     * Under mutex, the first transfer id equal to the terminated device is cleared: from, to (not
     * in state 10), original, or new original. getByeComIdList then ends the call if no transfer
     * peer remains.
     */
    @Override
    public void onTerminated(BaseCmd baseCmd, int objId) {
        if (baseCmd == null) {
            return;
        }
        HwLogUtil.i("CallManager", String.format(Locale.ROOT, "onTerminated, baseCmd=%s", baseCmd.toString()), true);
        // remote communication id
        String remoteDeviceComId = baseCmd.getRemoteDeviceComId();
        if (TextUtils.isEmpty(remoteDeviceComId)) {
            return;
        }
        HwCallSession callSessionById = getCallSessionById(baseCmd.getSessionId());
        if (callSessionById == null) {
            return;
        }
        if (callSessionById.isTransferState() && !HiCallManager.isObjIdMatched(remoteDeviceComId, objId)) {
            HwLogUtil.w("CallManager", "onTerminated ignored when transfer obj id not matched.", true);
            return;
        }
        synchronized (mutex) {
            if (remoteDeviceComId.equals(callSessionById.getTransferFromCommId())) {
                callSessionById.setTransferFromCommId(null);
                getByeComIdList(callSessionById);
            } else if (remoteDeviceComId.equals(callSessionById.getTransferToCommId()) && 10 != callSessionById.getState()) {
                callSessionById.setTransferToCommId(null);
                getByeComIdList(callSessionById);
            } else if (remoteDeviceComId.equals(callSessionById.getTransferOriginalCommId())) {
                callSessionById.setTransferOriginalCommId(null);
                getByeComIdList(callSessionById);
            } else if (remoteDeviceComId.equals(callSessionById.getTransferNewOrigCommId())) {
                callSessionById.setTransferNewOrigCommId(null);
                getByeComIdList(callSessionById);
            }
        }
    }

    /**
     * State machine over mPublicKeyCheckState. A check runs only from 0 and sets 1; it fetches own
     * devices and compares the public keys in onGetOwnDevicesSuccess. An empty device id or a
     * failed request returns to 0.
     */
    public void onLocalPubKeyNotMatch() {
        // return while the public key is being checked or updated
        if (1 == mPublicKeyCheckState) {
            HwLogUtil.i("CallManager", "onLocalPubKeyNotMatch return, is checking", true);
            return;
        } else if (2 == mPublicKeyCheckState) {
            HwLogUtil.i("CallManager", "onLocalPubKeyNotMatch return, is updating", true);
            return;
        } else if (3 == mPublicKeyCheckState) {
            HwLogUtil.i("CallManager", "onLocalPubKeyNotMatch return, has checked", true);
            return;
        } else if (4 == mPublicKeyCheckState) {
            updatePublicKey();
            return;
        } else {
            HwLogUtil.i("CallManager", "check public key begin...", true);
            mPublicKeyCheckState = 1;
        }

        String deviceId = SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext);
        String decrypt = CaasSecurityManager.decrypt(deviceId);
        if (TextUtils.isEmpty(decrypt)) {
            HwLogUtil.e("CallManager", "check public key fail fail, deviceId is empty", true);
            mPublicKeyCheckState = 0;
            return;
        }

        AccountIdEntity accountIdEntity = makeAccountIdEntity();

        IResponseCallback iResponseCallback = new IResponseCallback() {
            @Override
            public void onRequestSuccess(int i, Object obj) {
                onGetOwnDevicesSuccess(i, obj, decrypt, accountIdEntity.getDeviceType());
            }

            @Override
            public void onRequestFailure(int i, Object obj) {
                Helpers.logErrorInt("check public key fail, statusCode: ", i, "CallManager", true);
                mPublicKeyCheckState = 0;
            }
        };

        int ownDevices = HwVoipManager.getInstance().getOwnDevices("", accountIdEntity, iResponseCallback);
        if (ownDevices == 1) {
            HwLogUtil.e("CallManager", "check public key fail, getOwnDevices fail", true);
            mPublicKeyCheckState = 0;
        }
    }

    /**
     * The local RTN user id is stored first. A device the session lists goes through
     * doOnUserJoined; in state 10 an unknown device is queued for the transfer; otherwise the
     * open-call path runs.
     */
    public void onUserJoined(HwCallSession hwCallSession, String remoteComId, String localUid, int mediaType) {
        if (hwCallSession == null) {
            return;
        }
        notifyOnUserJoined(hwCallSession);
        hwCallSession.setRtnUserId(localUid);
        if (isUserIdExist(hwCallSession, remoteComId)) {
            doOnUserJoined(hwCallSession, remoteComId);
        } else if (10 == hwCallSession.getState()) {
            callMigrateManager.addBlockedUserJoined(remoteComId);
        } else {
            onUserJoinedForOpenCall(hwCallSession);
        }
    }

    /**
     * An empty com id matters only for reason 1 during transfer states, which terminates the call.
     * Outside transfers with nothing queued, or for any non-zero reason, the offline ends the
     * call, except in state 11 and for a live-view callee with reason 1. A reason 0 during a
     * transfer is ignored.
     */
    public void onUserOffline(HwCallSession hwCallSession, String remoteComId, int reason) {
        if (hwCallSession == null) {
            return;
        }
        if (TextUtils.isEmpty(remoteComId)) {
            if (1 == reason && (hwCallSession.getState() == 9 || 10 == hwCallSession.getState())) {
                reportFaultAndTerminate(reason, hwCallSession);
            }
            return;
        }
        if (7 == hwCallSession.getState()) {
            return;
        }
        boolean isIgnoredForLiveView = true;
        if ((hwCallSession.getState() != 10 && hwCallSession.getState() != 9 && callMigrateManager.getBlockedAnswerCmdList().isEmpty() && callMigrateManager.getBlockedTransferCmdList().isEmpty()) || reason != 0) {
            if (hwCallSession.getState() == 11) {
                return;
            }
            boolean isCaller = hwCallSession.getCallRole() == HwCallSession.CallRole.CALLER;
            if (hwCallSession.isLiveViewApplication()) {
                // For live view, isIgnoredForLiveView stays true only for a callee with reason 1; that case returns
                // without terminating. A caller, or any other reason, falls through to
                // reportFaultAndTerminate.
                if (1 != reason || isCaller) {
                    isIgnoredForLiveView = false;
                }
                if (isIgnoredForLiveView) {
                    HwLogUtil.d("CallManager", "onUserOffline - return for live view", true);
                    return;
                }
            }
            reportFaultAndTerminate(reason, hwCallSession);
            return;
        }
        HwLogUtil.d("CallManager", "normal onUserOffline ignore for transfer.", true);
    }

    /**
     * A successful join without a session deletes the room; otherwise success and failure go to
     * their handlers.
     */
    public void onJoinRoom(HwCallSession hwCallSession, String comId, int result, String subReason) {
        if (hwCallSession == null) {
            if (result == 0) {
                sMediaManager.deleteRoom();
                return;
            }
            return;
        }
        if (result == 0) {
            handleJoinRoomSuccess(hwCallSession, comId);
        } else {
            handleJoinRoomFail(result, subReason, hwCallSession);
        }
    }

    /**
     * State 11 is ignored, and a failed leave in state 1 ends the call with cause 1. A waiting
     * third incoming call that became the only session stops waiting; if the user had accepted it,
     * the encoder is restored, the join flag cleared and accept run again. Other leaves go to the
     * transfer handling.
     */
    public void onLeaveRoom(HwCallSession hwCallSession, String comId, int result, String subReason) {
        if (hwCallSession == null) {
            return;
        }
        if (hwCallSession.getState() == 11) {
            return;
        }
        if (result != 0 && hwCallSession.getState() == 1) {
            onCallDisconnected(hwCallSession, 1);
            return;
        }
        if (hwCallSession.getIsThirdIncomingNeedWait() && mCallSessions.size() == 1) {
            hwCallSession.setIsThirdIncomingNeedWait(false);
            if (hwCallSession.getIsThirdIncomingAccepted()) {
                sMediaManager.setVideoEncoderWithLastValue();
                hwCallSession.setStartJoinRoom(false);
                accept(hwCallSession, hwCallSession.getType());
                return;
            }
            return;
        }
        callMigrateManager.handleOnLeaveForTransfer(comId, hwCallSession);
    }

    /**
     * Forwards the passive call to NetOptStub and every recv-create listener; the ids are only
     * logged.
     */
    @Override
    public void onRecvPassiveCall(String remoteDeviceComId, int sessionId) {
        HwLogUtil.i("CallManager", "onRecvPassiveCall " + sessionId, true);
        NetOptStub.getInstance().onRecvPassiveCall();
        for (ICallRecvCreateListener iCallRecvCreateListener : mCallRecvCreateListeners) {
            iCallRecvCreateListener.onCallRecvCreate();
        }
    }

    /**
     * Runs under mutex. Active sessions ignore rejects, and a transfer not yet begun (state 10,
     * transfer state 0) is rolled back first. Reasons 17, 26 and 125 count as busy, 21 as a
     * reject, 120 as a key mismatch, and 996 or 997 as transfer rejects; anything else drops the
     * device.
     */
    @Override
    public void onReject(RejectCmd rejectCmd) {
        Helpers.logInfoConcat("onReject. ..rejectCmd =", rejectCmd, "CallManager", true);
        if (rejectCmd == null) {
            return;
        }
        synchronized (mutex) {
            HwCallSession callSessionById = getCallSessionById(rejectCmd.getSessionId());
            if (callSessionById == null) {
                return;
            }
            if (5 == callSessionById.getState()) {
                return;
            }
            if (10 == callSessionById.getState() && 0 == callSessionById.getTransferState()) {
                callMigrateManager.resumeStateBeforeTransferring(callSessionById);
            }
            String remoteDeviceComId = rejectCmd.getRemoteDeviceComId();
            int reasonCode = rejectCmd.getReasonCode();
            if (reasonCode == 17 || reasonCode == 26 || reasonCode == 125) {
                handleOnRejectForUserBusy(rejectCmd, remoteDeviceComId, callSessionById);
            } else if (reasonCode == 21) {
                handleOnRejectForCallReject(rejectCmd, remoteDeviceComId, callSessionById);
            } else if (reasonCode == 120) {
                handleOnRejectForEncryptNotMatch(rejectCmd, remoteDeviceComId, callSessionById);
            } else if (reasonCode == 996 || reasonCode == 997) {
                callMigrateManager.handleOnRejectForTransfer(callSessionById, remoteDeviceComId, reasonCode);
            } else {
                handleInterflowGateWay(remoteDeviceComId, callSessionById);
            }
        }
    }

    /**
     * Each collected session is switched to type 0, then the collection is emptied.
     */
    public void onLocalDowngradeToAudio() {
        HwLogUtil.d("CallManager", "onLocalDowngradeToAudio ..", true);
        if (mDowngradeCallSessions.isEmpty()) {
            return;
        }
        for (HwCallSession hwCallSession : mDowngradeCallSessions) {
            onCallTypeChanged(hwCallSession, 0);
        }
        HwLogUtil.d("CallManager",
                Helpers.newBuilder("onLocalDowngradeToAudio ..mDowngradeCallSessions.size =")
                        .append(mDowngradeCallSessions.size()).toString(),
                true);
        mDowngradeCallSessions.clear();
    }

    /**
     * The remote user id is used as a com id; calls already of type 0 or unknown ids are ignored.
     */
    public void onRemoteDowngradeToAudio(String userId) {
        HwLogUtil.d("CallManager",
                Helpers.newBuilder("onRemoteDowngradeToAudio ..userId =").append(MoreStrings.maskPhoneNumber(userId)).toString(),
                true);
        HwCallSession callSessionByComId = getCallSessionByComId(userId);
        if (callSessionByComId == null || callSessionByComId.getType() == 0) {
            return;
        }
        onCallTypeChanged(getCallSessionByComId(userId), 0);
    }

    /**
     * Each field notifies only when it differs from the stored value, and a negative projection
     * state is ignored.
     */
    @Override
    public void onUpdateInfo(UpdateCmd updateCmd) {
        Helpers.logInfoConcat("onUpdateInfo. ..updateComd = ", updateCmd, "CallManager", true);
        if (updateCmd == null) {
            return;
        }
        HwCallSession callSessionById = getCallSessionById(updateCmd.getSessionId());
        if (callSessionById == null) {
            return;
        }
        int displayType = updateCmd.getDisplayType();
        if (displayType != callSessionById.getRemoteDisplayType()) {
            callSessionById.setRemoteDisplayType(displayType);
            onRemoteDisplayModeChanged(callSessionById);
        }
        int shareVideoStatus = updateCmd.getShareVideoStatus();
        if (shareVideoStatus != callSessionById.getShareVideoStatus()) {
            callSessionById.setShareVideoStatus(shareVideoStatus);
            onInitiatorShareVideoStatusChanged(callSessionById);
        }
        int projectionState = updateCmd.getProjectionState();
        if (projectionState >= 0 && projectionState != callSessionById.getRemoteProjectionState()) {
            callSessionById.setRemoteProjectionState(projectionState);
            onRemoteProjectionStateChanged(callSessionById, projectionState);
        }
    }

    /**
     * An answered session sends a bye instead, moves to 7 and leaves the channel. Otherwise a
     * reject with the cause mapped by disconnectCauseToQ850Reason is sent, a transfer cancel
     * follows in state 10, decision is notified, the state moves to 7 except for cause 18, and the
     * session is removed.
     */
    public void rejectCall(HwCallSession hwCallSession) {
        if (hwCallSession == null) {
            return;
        }
        HwLogUtil.d("CallManager",
                Helpers.newBuilder("rejectCall callSession..reason =").append(hwCallSession.getDisconnectCause()).toString(),
                true);
        if (hwCallSession.isAnswered()) {
            HwLogUtil.i("CallManager", "call is answered receive reject, send bye cmd", true);
            sendByeCmd(hwCallSession);
            setCallState(hwCallSession, 7);
            leaveChannel(hwCallSession);
        } else {
            RejectCmd rejectCmd = new RejectCmd();
            rejectCmd.setRemoteDeviceComId(hwCallSession.getCommunicationId());
            rejectCmd.setReasonCode(HiCallUtil.disconnectCauseToQ850Reason(hwCallSession.getDisconnectCause()));
            rejectCmd.setReasonDescription(hwCallSession.getDisconnectCauseDesc());
            HiCallManager.reject(rejectCmd);
            if (hwCallSession.getState() == 10) {
                callMigrateManager.sendTransferCancel(hwCallSession);
            }
            notifyDecisionCallEnd(hwCallSession.getCommunicationId());
            if (hwCallSession.getDisconnectCause() != 18) {
                setCallState(hwCallSession, 7);
            }
            removeCallSession(hwCallSession);
        }
    }

    public void removeCallInvitationListener(ICallInvitationListener iCallInvitationListener) {
        if (iCallInvitationListener != null) {
            mCallInvitationListeners.remove(iCallInvitationListener);
        }
    }

    public void removeCallRecvCreateListener(ICallRecvCreateListener iCallRecvCreateListener) {
        if (iCallRecvCreateListener != null) {
            mCallRecvCreateListeners.remove(iCallRecvCreateListener);
        }
    }

    public void removeCallStateChangedListener(ICallStateListener iCallStateListener) {
        if (iCallStateListener != null) {
            mCallStateListeners.remove(iCallStateListener);
        }
    }

    public void removeDetailsChangeListener(ICallDetailsChangeListener iCallDetailsChangeListener) {
        if (iCallDetailsChangeListener != null) {
            mCallDetailsChangeListeners.remove(iCallDetailsChangeListener);
        }
    }

    public void removeGetRtxTokenFailListener(IGetRtxTokenFailListener iGetRtxTokenFailListener) {
        if (iGetRtxTokenFailListener != null) {
            mGetRtxTokenFailListeners.remove(iGetRtxTokenFailListener);
        }
    }

    public void removeQosHandlerListener(IQosStateEventHandler iQosStateEventHandler) {
        if (iQosStateEventHandler != null) {
            mQosHandlerListeners.remove(iQosStateEventHandler);
        }
    }

    /**
     * Once the last session is gone, the invite map and tunnel tags are cleared, a deferred ECDH
     * update runs, and the public key check state returns to 0.
     */
    public void removeCallSession(HwCallSession hwCallSession) {
        Helpers.logDebugObj("removeCall ..callSession =", hwCallSession, "CallManager", true);
        removeCallSessionFromSet(hwCallSession);
        if (mCallSessions.size() == 0) {
            HwLogUtil.d("CallManager", "has no callSession", true);
            mInviteCmdMap.clear();
            hiCallManager.clearTunnelTagSet();
            if (mIsNeedUpdateEncyptKey) {
                mIsNeedUpdateEncyptKey = false;
                HwVoipManager.getInstance().updateEcdhEncryptInfo(null);
            }
            mPublicKeyCheckState = 0;
        }
    }

    /**
     * Passing null turns filtering off for later calls.
     */
    public void setIncomingCallFilter(IncomingCallFilter incomingCallFilter) {
        mIncomingCallFilter = incomingCallFilter;
    }

    /**
     * Uses the session's communication id as the device.
     */
    public void setCurrentE2eKeyToRtc(HwCallSession callSession) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "setCurrentE2eKeyToRtc callSession is null.", true);
            return;
        }
        setCurrentE2eKeyToRtc(callSession, callSession.getCommunicationId());
    }

    /**
     * With no stored remote key nothing changes. Otherwise the engine gets encrypt mode 2, the
     * local key and the remote key for this device.
     */
    public void setCurrentE2eKeyToRtc(HwCallSession callSession, String deviceCommId) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "setCurrentE2eKeyToRtc callSession is null.", true);
            return;
        }
        byte[] remoteEncryptKey = getRemoteEncryptKey(callSession, deviceCommId);
        if (remoteEncryptKey == null || remoteEncryptKey.length <= 0) {
            return;
        }
        sMediaManager.setMediaEncryptMode(2);
        sMediaManager.setRtxLocalEncryptKey(callSession.getLocalEncKey());
        sMediaManager.setRtxRmtEncryptKey(deviceCommId, remoteEncryptKey);
        HwLogUtil.d("CallManager", "current hicall is support E2E encrypt.", true);
    }

    /**
     * Removes only the first entry for the device and returns.
     */
    public void removeRemoteEncryptInfo(HwCallSession callSession, String deviceComId) {
        if (callSession == null) {
            HwLogUtil.w("CallManager", "removeRemoteEncryptInfo - callSession is null", true);
            return;
        }
        if (TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.w("CallManager", "removeRemoteEncryptInfo - comId is empty", true);
            return;
        }
        HwLogUtil.d("CallManager", "removeRemoteEncryptInfo.. deviceComId: "
                + MoreStrings.maskPhoneNumber(deviceComId), true);
        List<RemoteEncryptInfo> remoteEncryptInfos = callSession.getRemoteEncryptInfos();
        Iterator<RemoteEncryptInfo> iterator = remoteEncryptInfos.iterator();
        while (iterator.hasNext()) {
            RemoteEncryptInfo next = iterator.next();
            if (deviceComId.equals(next.getDeviceComId())) {
                remoteEncryptInfos.remove(next);
                return;
            }
        }
    }

    /**
     * Needs at least one remote device and an available engine; each device's public key is pushed
     * and the result logged.
     */
    public void setRemotePubKey(HwCallSession callSession) {
        if (callSession == null || callSession.getRemoteCallInfos() == null
                || callSession.getRemoteCallInfos().isEmpty()) {
            return;
        }
        if (!sMediaManager.isRtxAvailable()) {
            HwLogUtil.e("CallManager", "No available rtx engine.", true);
            return;
        }
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos != null) {
            for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
                Helpers.logInfoConcat("setRemotePubKey, ret = ", sMediaManager.setRemotePubKey(
                        remoteCallInfo.getDeviceComId(), remoteCallInfo.getPubKey()),
                        "CallManager", true);
            }
        }
    }

    /**
     * Returns 1 when the engine is not initialized, or, unless the app rejects all calls, while a
     * session is in state 5.
     */
    public int stopPreview() {
        if (!sMediaManager.isRtxEngineInited()) {
            return 1;
        }
        if (!HwCallApi.sIsReject) {
            for (HwCallSession callSession : mCallSessions) {
                if (callSession.getState() == 5) {
                    HwLogUtil.d("CallManager", "stopPreview fail due to exist active callSession ", true);
                    return 1;
                }
            }
        }
        HwLogUtil.d("CallManager", "stopPreview: ..", true);
        return sMediaManager.stopPreview();
    }

    /**
     * Repeating the current state does nothing, so no listener event or media reset happens twice.
     * States 5 and 9 reset audio and video; state 7 reinitializes video, clears transfer state,
     * the room's token cache and the audio judge. Only tracked sessions notify listeners and the
     * USP flag. hasNonDisconnectCall is read after the change, so the last session moving to 7
     * clears every cached token.
     */
    public void setCallState(HwCallSession callSession, int state) {
        if (callSession == null) {
            HwLogUtil.e("CallManager", "setCallState - callSession is null", true);
            return;
        }
        if (callSession.getState() == state) {
            return;
        }
        HwLogUtil.d("CallManager", "setCallState state=" + HwCallSession.stateToString(state), true);
        if (state == 5) {
            sMediaManager.resetAudioAndVideo();
        } else if (state == 7) {
            sMediaManager.reInitLocalVideoAndMute();
            if (callSession.getTransferState() != -1) {
                callMigrateManager.setCallTransferState(-1, callSession);
            }
            RtxTokenUtil.clear(callSession.getRoomId());
            mAudioQualityJudge = null;
        } else if (state == 9) {
            sMediaManager.resetAudioAndVideo();
        }
        callSession.setState(state);
        boolean hasNonDisconnectCall = hasNonDisconnectCall();
        if (mCallSessions.contains(callSession)) {
            for (ICallStateListener iCallStateListener : mCallStateListeners) {
                iCallStateListener.onCallStateChanged(state, callSession);
            }
            setCallStateCfg(hasNonDisconnectCall ? 1 : 0);
        }
        if (!hasNonDisconnectCall) {
            RtxTokenUtil.clear();
        }
    }

    /**
     * Reads USP config: (16, 0) com id, (16, 1) account id, (15, 3) profile and (16, 12) device
     * type.
     */
    public void setLocalCallInfo() {
        String communicationId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        String accountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        String localProfile = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        mLocalCallInfo = new LocalCallInfo(communicationId, "", accountId, localProfile);
        mLocalCallInfo.setDeviceType(deviceType);
        mLocalCommunicationId = communicationId;
    }

    /**
     * Delegates directly to MediaManager.
     */
    public int setMetricConfig(int type, int value, int interval, int mode) {
        return sMediaManager.setMetricConfig(type, value, interval, mode);
    }

    /**
     * Reported as fault type 107 with trace id 0.
     */
    public void reportE2eInfoIsInvalid(int errorCode, boolean isCaller) {
        reportFaultEvent(107, errorCode, "", isCaller, 0L);
    }

    /**
     * Every fault carries callType 10, the caller flag and the trace id in its bundle.
     */
    public void reportFaultEvent(int faultType, int errorCode, String errorReason, boolean isCaller, long traceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("callType", 10);
        bundle.putBoolean("callerParty", isCaller);
        bundle.putLong("traceId", traceId);
        EventReporter.getInstance().report(5, new EventEntity(153, faultType, errorCode, errorReason, bundle));
    }

    /**
     * State 1 or 3 sends cancels, state 5 a bye, and states 9 or 10 a transfer bye with 16; other
     * states send nothing. The session then moves to 7 and leaves its channel, which removes it.
     */
    public void terminate(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.i("CallManager", "terminate..callSession=" + callSession, true);
        int state = callSession.getState();
        if (state == 1 || state == 3) {
            sendCancelCmd(callSession);
        } else if (state == 5) {
            sendByeCmd(callSession);
        } else if (state == 9 || state == 10) {
            callMigrateManager.sendTransferByeCmd(callSession, 16);
        }
        setCallState(callSession, 7);
        leaveChannel(callSession);
    }

    /**
     * Only sent in state 5, addressed to the session's communication id.
     */
    public void updateShareVideoStatus(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        int state = callSession.getState();
        if (state != 5) {
            HwLogUtil.e("CallManager", "updateShareVideoStatus return for state="
                    + HwCallSession.stateToString(state), true);
            return;
        }
        HwLogUtil.d("CallManager", "update shareVideoStatus =" + callSession.getShareVideoStatus(), true);
        UpdateCmd updateCmd = new UpdateCmd();
        updateCmd.setRemoteDeviceComId(callSession.getCommunicationId());
        updateCmd.setShareVideoStatus(callSession.getShareVideoStatus());
        HiCallManager.updateInfo(updateCmd);
    }

    /**
     * Picks the update target by state: state 5 uses the connected device; state 10 uses it unless
     * the local device is the transfer target; state 9 requires transfer state 4. There the local
     * original device sends to the transfer target, the transfer target sends to the new original
     * or else the original, and anyone else sends nothing.
     */
    public void updateInfo(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        HwLogUtil.d("CallManager", "updateInfo displayType=" + callSession.getLocalDisplayType(), true);
        UpdateCmd updateCmd = new UpdateCmd();
        int state = callSession.getState();
        if (state == 5) {
            updateCmd.setRemoteDeviceComId(callSession.getCommunicationId());
        } else if (state != 9) {
            if (state != 10) {
                HwLogUtil.e("CallManager", "updateInfo return for state=" + HwCallSession.stateToString(state), true);
                return;
            } else if (this.mLocalCommunicationId.equals(callSession.getTransferToCommId())) {
                HwLogUtil.w("CallManager", "updateInfo return for transferring target.", true);
                return;
            } else {
                updateCmd.setRemoteDeviceComId(callSession.getCommunicationId());
            }
        } else if (callSession.getTransferState() != 4) {
            HwLogUtil.e("CallManager", "updateInfo return for transfer state="
                    + HwCallSession.transferStateToString(callSession.getTransferState()), true);
            return;
        } else {
            String newOriginalCommId = callSession.getTransferNewOrigCommId();
            String origCommId = callSession.getTransferOriginalCommId();
            if (!TextUtils.isEmpty(newOriginalCommId) || !this.mLocalCommunicationId.equals(origCommId)) {
                String transferToCommId = callSession.getTransferToCommId();
                if (!this.mLocalCommunicationId.equals(transferToCommId)) {
                    HwLogUtil.d("CallManager", "updateInfo return for transfer source.", true);
                    return;
                } else if (!TextUtils.isEmpty(newOriginalCommId)) {
                    updateCmd.setRemoteDeviceComId(newOriginalCommId);
                } else {
                    updateCmd.setRemoteDeviceComId(origCommId);
                }
            } else {
                updateCmd.setRemoteDeviceComId(callSession.getTransferToCommId());
            }
        }
        updateCmd.setDisplayType(callSession.getLocalDisplayType());
        updateCmd.setProjectionState(callSession.getLocalProjectionState());
        setEmergencyCallInfo(updateCmd, callSession);
        HiCallManager.updateInfo(updateCmd);
    }

    /**
     * Null input returns -1 and payloads over 3900 bytes return -1; otherwise HiCallManager's
     * result is returned.
     */
    public int sendCustomCmd(int cmdId, byte[] data, HwCallSession callSession) {
        if (callSession == null || data == null) {
            return -1;
        }
        HwLogUtil.d("CallManager", "sendCustomCmd .. length = " + data.length, true);
        if (data.length > 3900) {
            HwLogUtil.e("CallManager", "length great than max, max is = 3900", true);
            return -1;
        }
        CustomCmd customCmd = new CustomCmd();
        customCmd.setRemoteDeviceComId(callSession.getCommunicationId());
        customCmd.setCmdID(cmdId);
        customCmd.setCustomCmdData(data);
        return HiCallManager.sendCustomCmd(customCmd);
    }

    /**
     * Read when building invites and answers to add the transfer marker.
     */
    public void setStartTransfer(boolean start) {
        this.mIsTransferStart = start;
    }

    /**
     * Sets bit 1, which getSupportCallService reports and peers read as screen-share support;
     * false never clears it.
     */
    public void setStartShare(boolean start) {
        if (start) {
            this.mSupportCallService = 1 | this.mSupportCallService;
        }
    }

    /**
     * Sets bit 0x20, read by peers as multi-call support; false never clears it.
     */
    public void setStartMultiCall(boolean start) {
        if (start) {
            this.mSupportCallService = 32 | this.mSupportCallService;
        }
    }

    /**
     * Enabling also registers NetOptStub as a state and details listener; disabling leaves it
     * registered.
     */
    public void setIsDecisionStart(boolean start) {
        mIsDecisionStart = start;
        if (mIsDecisionStart) {
            HwLogUtil.i("CallManager", "DecisionStart, trigger NetOptStub listen all state.", true);
            addCallStateChangedListener(NetOptStub.getInstance());
            addCallDetailsChangeListener(NetOptStub.getInstance());
        }
    }

    /**
     * Returns 1 without an initialized engine. Action 1 records the session for the next
     * onLocalDowngradeToAudio.
     */
    public int switchMedia(HwCallSession callSession, int action) {
        if (!sMediaManager.isRtxEngineInited()) {
            return 1;
        }
        if (mDowngradeCallSessions != null
                && !mDowngradeCallSessions.contains(callSession) && action == 1) {
            mDowngradeCallSessions.add(callSession);
        }
        Helpers.logInfoConcat("switchMedia: mediaOper=", action, "CallManager", true);
        return sMediaManager.switchMedia(action);
    }

    /**
     * The transfer invite goes to the new original device if set, otherwise to the transfer
     * target. The caller and callee fields swap depending on the local role, and a new trace id is
     * used. mInviteCmdMap then holds only this invite under the first remote device.
     */
    public void sendTransferInvite(HwCallSession callSession) {
        HwLogUtil.d("CallManager", "sendTransferInvite.", true);
        InviteCmd inviteCmd = new InviteCmd();
        inviteCmd.setSessionId(callSession.getSessionId());
        inviteCmd.setLocalAccountId(mLocalCallInfo.getAccountId());
        inviteCmd.setCallerPhoneNumber(callSession.getCallerPhoneNumber());
        setInviteCommonParam(inviteCmd, callSession);
        ProfileEntity profileEntity = GsonUtils.parseObject(mLocalCallInfo.getLocalProfile(), ProfileEntity.class);
        if (profileEntity != null) {
            inviteCmd.setResolX(profileEntity.getScreenResolutionX());
            inviteCmd.setResolY(profileEntity.getScreenResolutionY());
        } else {
            HwLogUtil.i("CallManager",
                    "invite: localProfile is null, set default resolX(1920) and resolY(1080).", true);
            inviteCmd.setResolX(1920);
            inviteCmd.setResolY(1080);
        }
        inviteCmd.setServiceType(InviteCmd.ServiceType.CALL_TRANSFER_EXC.getValue());
        inviteCmd.setPathSet(ProfileUtil.getPathSetByProfile(profileEntity));
        inviteCmd.setSwitchType(ProfileUtil.getSwitchTypeByProfile(profileEntity));
        inviteCmd.setTransferFromComId(callSession.getTransferFromCommId());
        inviteCmd.setActionType(InviteCmd.ActionType.MASTER_DEVICE.getValue());
        inviteCmd.setOriginalCallerDeviceComId(callSession.getTransferOriginalCommId());
        String transferToCommId;
        if (TextUtils.isEmpty(callSession.getTransferNewOrigCommId())) {
            transferToCommId = callSession.getTransferToCommId();
        } else {
            transferToCommId = callSession.getTransferNewOrigCommId();
            inviteCmd.setReplaceOrigDeviceComId(callSession.getTransferNewOrigCommId());
        }
        inviteCmd.setLocalDeviceComId(mLocalCallInfo.getDeviceComId());
        inviteCmd.setRemoteDeviceComId(transferToCommId);
        if (callSession.getCallRole() == HwCallSession.CallRole.CALLER) {
            inviteCmd.setCallerDeviceComId(mLocalCallInfo.getDeviceComId());
            inviteCmd.setCalleeDeviceComId(transferToCommId);
        } else {
            inviteCmd.setCallerDeviceComId(transferToCommId);
            inviteCmd.setCalleeDeviceComId(mLocalCallInfo.getDeviceComId());
        }
        long currentTimeMillis = HwCaasUtil.nextTraceIdHigh();
        inviteCmd.setTraceId(currentTimeMillis);
        callSession.setTraceId(currentTimeMillis);
        addTransferInviteEncryptInfo(callSession, transferToCommId, inviteCmd);
        mInviteCmdMap.clear();
        List<RemoteCallInfo> remoteCallInfos = callSession.getRemoteCallInfos();
        if (remoteCallInfos != null && remoteCallInfos.size() > 0) {
            mInviteCmdMap.put(remoteCallInfos.get(0), inviteCmd);
        }
        HiCallManager.invite(callSession, inviteCmd);
    }

    /**
     * Option 1 allows safe mode for a peer with a key version and transfer encryption enabled when
     * either side supports it. Option 2 needs both sides. For example, a peer without safe mode
     * and a local option of 1 gives true under option 1 and false under option 2. An unparsable
     * profile gives false.
     */
    public void setRemoteTransEncryptInfo(RemoteCallInfo remoteCallInfo) {
        ProfileEntity profileEntity = GsonUtils.parseObject(remoteCallInfo.getProfile(), ProfileEntity.class);
        if (profileEntity == null) {
            remoteCallInfo.setIsSafeMode(false);
            return;
        }
        int selfSecureOption = UspCfg.getUint(UspSys.getInitialInstanceId(),
                16, 88);
        boolean isDefaultSupportSafeMode = false;
        boolean isLocalSupportSafeMode = selfSecureOption == 1;

        int transEncryptEnable = UspCfg.getUint(UspSys.getInitialInstanceId(),
                15, 6);
        int transEncryptOption = UspCfg.getUint(UspSys.getInitialInstanceId(),
                16, 89);
        switch (transEncryptOption) {
            case 1:
                if (profileEntity.getPubKeyVersion() != 0 && transEncryptEnable != 0) {
                    if (!profileEntity.isSupportSafeMode()) {
                        if (isLocalSupportSafeMode) {
                            isDefaultSupportSafeMode = true;
                        }
                    } else {
                        isDefaultSupportSafeMode = true;
                    }
                }
                break;
            case 2:
                if (profileEntity.getPubKeyVersion() != 0 && transEncryptEnable != 0
                        && profileEntity.isSupportSafeMode() && isLocalSupportSafeMode) {
                    isDefaultSupportSafeMode = true;
                }
                break;
            default:
                HwLogUtil.w("CallManager", "setRemoteTransEncryptInfo..unknow checkLogic: "
                        + transEncryptOption, true);
                break;
        }
        remoteCallInfo.setIsSafeMode(isDefaultSupportSafeMode);
        remoteCallInfo.setPubKey(profileEntity.getPubKey());
        remoteCallInfo.setPubKeyVersion(profileEntity.getPubKeyVersion());
    }

    @Deprecated
    public static void init(Context context, int capability, EGLContext eglContext, int audioApi) throws Exception {
        CallParams params = new CallParams();
        params.setCapability(capability);
        params.setEglContext(eglContext);
        params.setAudioApi(audioApi);
        init(context, params);
    }

    /**
     * Invalid arguments return silently. The order matters: the log mask and context come first,
     * HiCallManager gets this instance as its event handler, then the media manager is configured
     * and initialized, and initInternal runs last.
     */
    public static void init(Context context, CallParams params) throws Exception {
        if (context == null || params == null) {
            HwLogUtil.e("CallManager", "init para is invalid", true);
            return;
        }
        HwLogUtil.setLogMaskFlag(1);
        HwLogUtil.i("CallManager", "init..", true);
        sContext = context;
        HiCallManager.init(sContext, getInstance());
        sMediaManager.setCapability(params.getCapability());
        sMediaManager.init(context, params);
        getInstance().initInternal();
    }

    /**
     * Matches the room id regardless of the multi-party flag.
     */
    public HwCallSession getCallSessionByRoomId(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        for (HwCallSession callSession : mCallSessions) {
            if (callSession != null && roomId.equals(callSession.getRoomId())) {
                return callSession;
            }
        }
        return null;
    }

    /**
     * The hold, mute and heartbeat callbacks are accepted and ignored.
     */
    @Override
    public void onHold() {
    }

    @Override
    public void onHoldAck() {
    }

    @Override
    public void onCancelMute() {
    }

    @Override
    public void onMute() {
    }

    @Override
    public void onMuteAck() {
    }

    @Override
    public void onHeartBeat(BaseCmd baseCmd) {
    }

    /**
     * Uses an empty error message.
     */
    public void onCallDisconnected(HwCallSession callSession, int reason) {
        onCallDisconnected(callSession, reason, "");
    }

    /**
     * The decision module is told before the cancel is handed to HiCallManager.
     */
    public void sendCancelAndNotifyDecision(CancelCmd cancelCmd) {
        notifyDecisionCallEnd(cancelCmd.getRemoteDeviceComId());
        HiCallManager.cancel(cancelCmd);
    }

    /**
     * Returns transfer-target roles to the plain caller or callee role; other roles stay
     * unchanged.
     */
    public void resetTransferCallRole(HwCallSession callSession) {
        if (callSession.getCallRole() == HwCallSession.CallRole.CALLER_TRANSFER_TARGET) {
            callSession.setCallRole(HwCallSession.CallRole.CALLER);
        } else if (callSession.getCallRole() == HwCallSession.CallRole.CALLEE_TRANSFER_TARGET) {
            callSession.setCallRole(HwCallSession.CallRole.CALLEE);
        }
    }

    public void removeScreenShareListener(IScreenShareListener listener) {
        if (listener != null) {
            mShareScreenListeners.remove(listener);
        }
    }
}
