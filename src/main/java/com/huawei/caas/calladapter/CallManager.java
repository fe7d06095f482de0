package com.huawei.caas.calladapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.AlertingCmd;
import com.huawei.caas.call.model.AnswerCmd;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.calladapter.rtc.model.LocalCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.utils.ProfileUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiCall;
import com.huawei.usp.UspHiCfg;
import com.huawei.usp.UspSys;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * For call services, there are many interface between app and usp/rtc. This instance is primarily responsible
 * for processing related services.
 *
 */
public class CallManager implements IHiCallMgrEventHandler {
    public static final String TAG = "CallManager";

    public static final String EMERGENCY_NUMBER = "+86110";

    public static final int USER_JOIN_MAX_WAIT = 20000;

    /**
     * The ECDH update is attempted on the mismatch after this many consecutive ones.
     */
    public static final int MAX_MISMATCH_COUNT = 2;

    public static volatile CallManager sInstance;

    public static final int INVALID_VALUE = -1;

    public static final int INVALID_PATTERN_ID = 0;

    public static Context sContext;

    /**
     * Milliseconds, as passed to Handler.postDelayed.
     */
    public static final int DELAY_TIME_FOR_MISMATCH = 200;

    public static final int VIDEO_BITRATE = 3000;

    public static final int DEFAULT_BIT_RATE = 300;

    public static final int DEFAULT_TARGET_FPS = 30;

    public static final int DELAY_TIME_CALL_FILTER = 5000;

    public static final int WIDTH_RATIO = 16;

    public static final int HEIGHT_RATIO = 9;

    public static final int VIDEO_FRAME_RATE = 30;

    public static final int VIDEO_WIDTH = 1920;

    public static final int VIDEO_HEIGHT = 1080;

    public static final int DEFAULT_WATCH_TARGET_FPS = 10;

    public static final int AUDIO_QULITY_JUDGE_SAMPLE_SIZE = 20;

    public static final int ERR_REASON_SHARE_SCREEN_RTC_FAIL = 1001;

    public static final int CUSTOM_CMD_DATA_MAX_LENGTH = 3900;

    public static final int HIDE_NUMBER_ON = 1;

    public static final int IS_SUPPORT_SAFE_MODE = 1;

    public static final int LOGIC_BOTH_SUPPORT_SAFE_MODE = 2;

    public static final int LOGIC_ONE_SUPPORT_SAFE_MODE = 1;

    public static final int PUBLIC_KEY_CHECK_STATE_IDLE = 0;

    public static final int PUBLIC_KEY_CHECK_STATE_CHECKING = 1;

    public static final int PUBLIC_KEY_CHECK_STATE_UPDATING = 2;

    public static final int PUBLIC_KEY_CHECK_STATE_CHECKED = 3;

    public static final int PUBLIC_KEY_CHECK_STATE_UPDATE_FAIL = 4;

    public static final int RTC_GSLB_CONFIG_DAMAGED = 9;

    public static final int RTC_MEDIA_NEGOTIATION_OFF = 1;

    public static final int RTC_MEIDA_NEGOTIATION_ON = 0;

    public static final int RTC_RESULT_EXIST = 409;

    public static final int RTC_RESULT_SUCCESS = 0;

    public static final int RTC_USER_JOIN_FAIL = 2;

    public static final int RTC_USER_OFFLINE_LEAVE_ROOM = 0;

    public static final int RTC_USER_OFFLINE_NO_MEDIA = 1;

    public static final int RTC_USER_OFFLINE_MAJOR_LEAVE = 3;

    public static final int STATUS_CALLING = 1;

    public static final int SUCCESS = 0;

    /**
     * Sent verbatim as transferFromComId in every invite built while mIsTransferStart is true.
     */
    public static final String SUPPORT_TRANSFER_MASK = "support_tansfer";

    public static CallMigrateManager callMigrateManager = CallMigrateManager.getInstance();

    public static HiCallManager hiCallManager = HiCallManager.getInstance();

    public static MediaManager sMediaManager = MediaManager.getInstance();

    public static DecisionNotifyManager decisionNotifyManager = DecisionNotifyManager.getInstance();

    public final Object mutex = new Object();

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

    public String mLocalCommunicationId;

    /**
     * Concurrent sets allow listeners to be added or removed from any thread while another thread
     * iterates, without ConcurrentModificationException.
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

    public final Set<HwCallSession> mCallSessions =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    public final Map<RemoteCallInfo, InviteCmd> mInviteCmdMap = new ConcurrentHashMap<>( 8, 0.9f, 1 );

    public final Set<HwCallSession> mDowngradeCallSessions =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    public final Set<IQosStateEventHandler> mQosHandlerListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    public final Set<IGetRtxTokenFailListener> mGetRtxTokenFailListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>( 8, 0.9f, 1 ));

    // primary and secondary video encoder
    public final List<Integer> mEncoderTypeList = Arrays.asList( 1, 2 );

    public boolean mIsFiltering;

    public IncomingCallFilter mIncomingCallFilter;

    /**
     * Raised instead of updating ECDH info when the com token changes while sessions exist.
     */
    public boolean mIsNeedUpdateEncyptKey;

    /**
     * Counts consecutive incoming key-version mismatches. It resets on a match and when it passes
     * MAX_MISMATCH_COUNT.
     */
    public int mEncryptMismatchCount;

    public int mPublicKeyCheckState;

    public volatile MediaManager.AudioQualityJudge<IRtxEngineEventHandler.RemoteAudioStats>
            mAudioQualityJudge = null;

    /**
     * Bound to the main looper, so delayed rejections run on the UI thread.
     */
    public final Handler mHandler = new Handler( Looper.getMainLooper() );

    public CallFilterResultCallback mFilterResultCallback = (session, filterResult) -> {
        HwLogUtil.d(TAG, "onCallFilteringComplete: " + filterResult, true);
        handleFilterCompleted(session, filterResult);
    };

    public SharedPreferencesUtils.RtxPolicyListener mRtxPolicyListener = new SharedPreferencesUtils.RtxPolicyListener() {
        @Override
        public void onRtxPolicyChanged() {
            // The TRS policy is applied first, and the complex RTX ability is recomputed after it.
            HwLogUtil.i(TAG, "onRtxPolicyChanged.", true);
            HwVoipManager.getInstance().setTrsRtxPolicy();
            updateComplexRtxAbility();
        }
    };

    public HwVoipManager.IVoipEventListener miVoipEventListener = new HwVoipManager.IVoipEventListener() {
        @Override
        public void onComTokenUpdated() {
            if (!HwCallApi.sIsUpdateEcdhEncryptInfo) {
                HwLogUtil.i(TAG, "app set not update ecdh encrypt info when comtoken updated", true);
                return;
            }

            // While any session exists, the ECDH update is deferred by raising
            // mIsNeedUpdateEncyptKey. With no sessions it runs at once with a null callback.
            if (!mCallSessions.isEmpty()) {
                mIsNeedUpdateEncyptKey = true;
            } else {
                HwLogUtil.i(TAG, "updateEcdhEncryptInfo for comtoken updated.", true);
                HwVoipManager.getInstance().updateEcdhEncryptInfo( null );
            }
        }

        @Override
        public void onUserEcdhInfoLost() {
            // Unlike a token update, a lost ECDH info triggers the update at once. It ignores both
            // HwCallApi.sIsUpdateEcdhEncryptInfo and active sessions.
            HwLogUtil.i(TAG, "onUserEcdhInfoLost update ecdhEncrypt info", true);
            HwVoipManager.getInstance().updateEcdhEncryptInfo( null );
        }
    };

    /**
     * The caller's public key and the callee key version are always set. An encrypted transfer key
     * is added only when both the session and the remote side are in safe mode.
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
        // An empty encryption result sends the invite with encrypt type 0 instead of failing the
        // call.
        if (TextUtils.isEmpty(encyptData)) {
            inviteCmd.setEncryptType(0);
        } else {
            inviteCmd.setEncryptKey(encyptData);
            inviteCmd.setEncryptType(1);
        }
    }

    /**
     * Encrypts for the caller public key carried in the received invite. The session's safe-mode
     * flag is not consulted here, and an empty result gives type 0.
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
     * The local public key is always set. Encrypt type 1 needs both a non-empty remote public key
     * and a safe-mode session; every other case sends type 0.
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

        // The transfer key is computed before the safe-mode test, so encryption runs even for
        // sessions that then send type 0.
        if (hwCallSession.isSafeMode() && !TextUtils.isEmpty(encyptData)) {
            answerCmd.setEncryptKey(encyptData);
            answerCmd.setEncryptType(1);
        } else {
            answerCmd.setEncryptType(0);
        }
    }

    /**
     * mLocalCallInfo must be set before this is called; it is dereferenced without a check.
     */
    private InviteCmd assembleInviteCmd(HwCallSession hwCallSession, RemoteCallInfo remoteCallInfo, InviteCmd.ActionType actionType) {
        InviteCmd inviteCmd = new InviteCmd();
        inviteCmd.setSessionId(hwCallSession.getSessionId());
        inviteCmd.setLocalAccountId(mLocalCallInfo.getAccountId());
        inviteCmd.setCallerPhoneNumber(hwCallSession.getCallerPhoneNumber());
        inviteCmd.setLocalDeviceComId(mLocalCallInfo.getDeviceComId());
        // The local device id fills both the local and the caller slot, because this side is
        // always the caller of an invite it builds.
        inviteCmd.setCallerDeviceComId(mLocalCallInfo.getDeviceComId());
        setInviteCommonParam(inviteCmd, hwCallSession);

        ProfileEntity profileEntity = GsonUtils.parseObject(mLocalCallInfo.getLocalProfile(), ProfileEntity.class);
        int phoneIndex = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        setInviteMediaParam(inviteCmd, profileEntity, phoneIndex);
        
        // Live view takes precedence over multi-stream. When neither applies, the service type is
        // left at the InviteCmd default.
        if (hwCallSession.isLiveViewApplication()) {
            inviteCmd.setServiceType(InviteCmd.ServiceType.AUTO_CONNECTED.getValue());
        } else if (hwCallSession.isMutiStreamEnabled()) {
            inviteCmd.setServiceType(InviteCmd.ServiceType.MULTI_STREAM_CALL.getValue());
        }

        inviteCmd.setPathSet(ProfileUtil.getPathSetByProfile(profileEntity));
        inviteCmd.setSwitchType(ProfileUtil.getSwitchTypeByProfile(profileEntity));
        
        if (mIsTransferStart) {//transfer call param
            inviteCmd.setTransferFromComId(SUPPORT_TRANSFER_MASK);
        }
        inviteCmd.setActionType(actionType.getValue());
        final String remoteDevComId = remoteCallInfo.getDeviceComId();
        inviteCmd.setCalleePhoneNumber(remoteCallInfo.getPhoneNumber());
        inviteCmd.setCalleeDeviceComId(remoteDevComId);
        inviteCmd.setRemoteDeviceComId(remoteDevComId);

        // One trace id is shared by the command, the session and the remote info, so all three log
        // and match under the same id.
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

        inviteCmd.setRoomRtxType( sMediaManager.getEngineType() );
        // Only the command's copy of the flags gets bit value 4 set or cleared; the session's
        // flags are unchanged. For example, flags 6 become 2 when the remote lacks dual link, and
        // 3 becomes 7 when it has it.
        int netOptFlags = hwCallSession.getNetOptFlags();
        // bit 4: dual link support
        if (isRemoteSupportDualLink( remoteCallInfo )) {
            inviteCmd.setNetOptFlags( netOptFlags | 4 );
        } else {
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
     * Runs only once the decision has started. A missing profile counts as SCREEN_2K, and the rank
     * comes from the longer screen side, so 1080x2340 ranks by 2340.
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

            int height = VIDEO_HEIGHT;
            // The local named bitrate holds a frame rate. It defaults to VIDEO_FRAME_RATE and is
            // replaced by target_fps when a pattern applies.
            int bitrate = VIDEO_FRAME_RATE;
            // A pattern id of INVALID_PATTERN_ID means no decision config exists for this encoder,
            // so the fixed 1080 height and 30 fps stay in force.
            if (configInfo.pattern_id != INVALID_PATTERN_ID) {
                // 调用底层仅仅利用16：9的语义，因此宽是高的比例乘以高
                height = configInfo.target_resol;
                bitrate = configInfo.target_fps;
            }
            // Integer division truncates. A height of 1080 gives 1920, 720 gives 1280, and 100
            // gives 177.
            int width = height * WIDTH_RATIO / HEIGHT_RATIO;
            sMediaManager.setStartVideoEncoder(width, height, bitrate,
                    DEFAULT_BIT_RATE, encoderTypeIndex,0);
            sMediaManager.setVideoEncoder(width, height, bitrate,
                    DEFAULT_BIT_RATE, encoderTypeIndex,0,-1);
        }
    }

    /**
     * For watches only, the encoders are fixed to the remote profile and true is returned. Any
     * other device type returns false and changes nothing.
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
                // Each non-positive profile value falls back on its own. A profile of 0x454 at 0
                // fps becomes 320x454 at 10 fps.
                remoteTargetHeightResolutionY = ( remoteProfile.getScreenResolutionY() > 0 ) ?
                        remoteProfile.getScreenResolutionY() : 320;
                remoteTargetWidthResolutionX = ( remoteProfile.getScreenResolutionX() > 0 ) ?
                        remoteProfile.getScreenResolutionX() : 320;
                remoteTargetFps = ( remoteProfile.getFps() > 0 ) ? remoteProfile.getFps() : DEFAULT_WATCH_TARGET_FPS;
            }

            HwLogUtil.i(TAG, "cfgRemoteMedia for watch, height " + remoteTargetHeightResolutionY + " width "
                    + remoteTargetWidthResolutionX + ", fps " + remoteTargetFps, true);
            // Negotiation is switched off before the encoders are fixed, for both encoder types.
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
     * For watches only, this just turns negotiation off and returns true. remoteProfile is not
     * used.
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
     * Returns false only when the key-version check fails. A failed decrypt does not abort the
     * call: it drops both the session and the remote side to non-safe mode and still returns true.
     */
    private boolean callIncomingSafeMode(HwCallSession callSession, RemoteCallInfo remoteCallInfo, InviteCmd inviteCmd) {
        if (!checkPublicKey( callSession, inviteCmd )) {
            return false;
        }

        final byte[] encKey = UspHiCall.decryptTransKey(inviteCmd.getCallerPubKey(),
            callSession.getLocalPrvKey(), inviteCmd.getEncryptKey());

        // Check null first and length second for possible null inside
        if (encKey != null && encKey.length > 0) {
            // Only a non-empty decrypted key is stored and registered for the remote device.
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
     * A multi-stream session returns its own info untouched, which may be null.
     */
    private RtxExtraInfo attachRtxExtraInfo(HwCallSession hwCallSession, int voipRole) {
        RtxExtraInfo rtxExtraInfo = hwCallSession.getRtxExtraInfo();
        if (hwCallSession.isMutiStreamEnabled()) {
            return rtxExtraInfo; // Multi-stream call does not need rtx special info;
        }

        // When bit 0x200 is set in the peer's service bitmap, an info is created if the session
        // has none, and option flag 1 is added. Null is returned when creation fails. Without that
        // bit, the session's info is returned as is, possibly null.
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
     * Checked in order: multi-stream gives 5. Otherwise bit 0x100 on either the local or the peer
     * bitmap gives 6. Anything else gives 4.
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
     * Called once per key-version mismatch on an incoming invite. The first MAX_MISMATCH_COUNT
     * mismatches return false, so the caller schedules its own delayed reject. The next one resets
     * the counter and starts an ECDH update. With the limit at 2, mismatches 1 and 2 return false,
     * and mismatch 3 resets to 0 and updates. A true result means this method has already rejected
     * the call or arranged for it to be rejected.
     */
    private boolean checkAndUpdateEcdhEncryptInfo(final HwCallSession callSession) {
        mEncryptMismatchCount += 1;
        if (mEncryptMismatchCount <= MAX_MISMATCH_COUNT) {
            return false;
        }

        //the key inconsistent about comtoken updated, we need to update ecdh info
        HwLogUtil.w(TAG, "updateEcdhEncryptInfo, mismatch count: " + mEncryptMismatchCount, true);
        // The counter restarts before the update is attempted, so the following mismatch again
        // counts from 1, whatever the update's result.
        mEncryptMismatchCount = 0;

        // Any session in mCallSessions whose id differs from this one blocks the update. The
        // incoming call is rejected with cause 29 and the ECDH info is left as is.
        for (HwCallSession item : mCallSessions) {
            if (item.getSessionId() != callSession.getSessionId()) {
                HwLogUtil.e(TAG, "updateEcdhEncryptInfo fail, has other call", true);
                callSession.setDisconnectCause(29);
                rejectCall(callSession);
                return true;
            }
        }

        // Every callback outcome rejects the incoming call. Only the disconnect cause differs: 29
        // on failure, 20 on success.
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

        // A return value of 1 is handled here as a synchronous failure. It rejects with cause 29
        // without waiting for a callback.
        if (ret == 1) {
            HwLogUtil.e(TAG, "updateEcdhEncryptInfo fail", true);
            callSession.setDisconnectCause(29);
            rejectCall(callSession);
        }

        return true;
    }

    /**
     * Compares the local key version with the version the caller put into calleePubKeyVer. A
     * mismatch always returns false. A match returns true and clears the consecutive-mismatch
     * counter.
     */
    private boolean checkPublicKey(final HwCallSession callSession, InviteCmd inviteCmd) {
        int currentVersion = callSession.getLocalKeyVersion();
        int callerVersion = inviteCmd.getCalleePubKeyVer();
        boolean isEncryptVersionMatch = ( currentVersion == callerVersion );
        if (!isEncryptVersionMatch) {
            HwLogUtil.w(TAG, "handleOnIncoming encrypt version is not match. local version="
                + currentVersion + ", inviteCmd version=" + callerVersion, true);

            // When the update path did not take over, the reject is posted to the main looper
            // after DELAY_TIME_FOR_MISMATCH ms rather than issued at once.
            if (!checkAndUpdateEcdhEncryptInfo(callSession)) {
                // mismatch，delay to reject
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // new incoming call is already rejected, not need to processing again.
                        if (callSession.getState() != 7) {
                            // The session is put back into mCallSessions before rejecting. It is a
                            // set, so adding a session that is still present changes nothing.
                            mCallSessions.add(callSession);
                            callSession.setDisconnectCause(20);
                            rejectCall(callSession);
                        }
                    }
                }, DELAY_TIME_FOR_MISMATCH);
            }

            return false;
        }

        mEncryptMismatchCount = 0;
        return true;
    }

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
}
