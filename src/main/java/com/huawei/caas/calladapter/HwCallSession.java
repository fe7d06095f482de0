/*
 * Holds the state of one call session and passes user actions on to three shared singleton
 * managers. Call control such as accept, reject, cancel and terminate goes to CallManager,
 * transfer and migration go to CallMigrateManager, and video, mute and surface work goes to
 * MediaManager; each receives this session as an argument. The constructor fills identity and
 * options from the remote info list and the extras of an Intent. After that, setters move the
 * session through the STATUS_* call states and the separate STATE_TRANSFER_* migration sub-states,
 * and many action methods check both before they act. Action methods that end or refuse a call
 * write the disconnect cause and description before they call a manager. Local key material is
 * read from configuration, and a fresh random media key is made when safe mode applies.
 */
package com.huawei.caas.calladapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import com.huawei.caas.call.model.AlertingCmd;
import com.huawei.caas.call.model.CallTransferType;
import com.huawei.caas.calladapter.rtc.model.HwPeerInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteEncryptInfo;
import com.huawei.caas.calladapter.rtc.model.ThirdPartyCallInfo;
import com.huawei.caas.capability.HiCallCapabilityEnum;
import com.huawei.caas.capability.HiCallCapabilityException;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.DisplayTypeEnum;
import com.huawei.caas.common.model.LocationInfo;
import com.huawei.caas.common.security.SecureRandomFactory;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.features.netoptimizer.NetOptConfig;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CallSession Instance , Managed CallSession info
 */
public class HwCallSession {
    /**
     * mState holds one of the STATUS_* values. stateToString names most of them; hold (6),
     * disconnecting (8) and answer (12) print as their bare number.
     */
    public static final int STATUS_IDLE = 0;

    public static final int STATUS_PENDING = 1;

    public static final int STATUS_DIALING = 2;

    public static final int STATUS_ALERTING = 3;

    public static final int STATUS_RINGING = 4;

    public static final int STATUS_ACTIVE = 5;

    public static final int STATUS_HOLD = 6;

    public static final int STATUS_DISCONNECTED = 7;

    public static final int STATUS_DISCONNECTING = 8;

    public static final int STATUS_TRANSFERRED = 9;

    public static final int STATUS_TRANSFERRING = 10;

    public static final int STATUS_SWITCHING = 11;

    /**
     * setState drops STATUS_ANSWER while the session is already STATUS_ACTIVE, so an answer notice
     * that arrives after activation cannot move the state away from active.
     */
    public static final int STATUS_ANSWER = 12;

    /* third party call Invalid type */
    public static final int THIRD_PARTY_CALL_TYPE_INVALID = -1;

    /* third party call hide phone number type */
    public static final int THIRD_PARTY_CALL_TYPE_HIDE_PHONE_NUMBER = 0;

    /* third party call share screen type */
    public static final int THIRD_PARTY_CALL_TYPE_SHARE_SCREEN = 1;

    /**
     * Role of the local party in the call. Each constant carries an int code, and getEnum maps a
     * code back to its constant.
     */
    public static enum CallRole {
        INVALID(-1),
        CALLER(0),
        CALLEE(1),
        CALLER_TRANSFER_TARGET(2),
        CALLEE_TRANSFER_TARGET(3);

        public int value;

        private CallRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Scans all constants in order and returns the first whose code matches. A code that
         * matches none, such as 7 or -2, yields INVALID, never null; -1 also maps to INVALID,
         * because that is INVALID's own code.
         */
        public static CallRole getEnum(int value) {
            CallRole[] values = CallRole.values();
            for (CallRole role : values) {
                if (role.getValue() == value) {
                    return role;
                }
            }
            return INVALID;
        }
    }

    public static final String TAG = "HwCallSession";

    /**
     * reject(boolean, String) compares the reason to this text ignoring case, so a reason of
     * "Telecom Block Reject" also selects disconnect cause 21.
     */
    public static final String TELECOM_BLOCK_REJECT = "telecom block reject";

    /**
     * Starting value of mReasonCode, and the constant that getErrCode always returns.
     */
    public static final int ERRCODE_UNKNOW = -1;

    /**
     * TransferSession states: Idle, Inviting, Alerting, Ring, Processing,
     * Active, Disconnecting, Disconnected,
     */
    public static final int STATE_TRANSFER_IDLE = -1;

    /**
     * project state: Idle, Processing, Active,
     */
    public static final int STATE_PROJECT_IDLE = 0;

    /**
     * updateProjectionState only rejects values below STATE_PROJECT_IDLE and values equal to the
     * current local state; it does not check against this list.
     */
    public static final int STATE_PROJECT_PROCESSING = 1;

    public static final int STATE_PROJECT_ACTIVE = 2;

    /**
     * Transfer State
     */
    public static final int STATE_TRANSFER_INVITING = 0;

    /**
     * Transfer sub-states run from 0 to 6, and idle is -1, so a session that never migrated
     * reports -1. migrateCallCompletely treats idle and disconnected alike as having no transfer
     * in progress.
     */
    public static final int STATE_TRANSFER_ALERTING = 1;

    public static final int STATE_TRANSFER_RINGING = 2;

    public static final int STATE_TRANSFER_PROCESSING = 3;

    public static final int STATE_TRANSFER_ACTIVE = 4;

    public static final int STATE_TRANSFER_DISCONNECTING = 5;

    public static final int STATE_TRANSFER_DISCONNECTED = 6;

    /**
     * -1 is the starting mShareVideoStatus, so the first updateShareVideoStatus call in an active
     * call counts as a change for any status other than -1.
     */
    public static final int INVALID_SHARE_VIDEO_STATUS = -1;

    /**
     * migrate success
     */
    public static final int MIGRATE_SUCCESS = 0;

    /**
     * migrate fail
     */
    public static final int MIGRATE_FAIL = 1;

    /**
     * canRetryForNotMatch allows a key while its count is below this value, so each key gets three
     * tries: counts 0, 1 and 2 pass, and 3 stops further retries.
     */
    public static final int MAX_RETRY_TIMES = 3;

    /**
     * Used only as the initial capacity of mRemoteEncryptInfos. The list itself can grow past this
     * size, since nothing in this class limits additions.
     */
    public static final int MAX_REMOTE_ENCRYPT_NUM = 10;

    public static final int EVENT_TRANSFER_MEDIA_ROOM_LEAVE = 1;

    public static final int EVENT_TRANSFER_MEDIA_ROOM_JOIN = 2;

    /**
     * Listener set backed by a ConcurrentHashMap (initial capacity 8, load factor 0.9, concurrency
     * level 1). Adds and the notify loops can therefore overlap across threads without
     * ConcurrentModificationException, and set semantics keep each listener once.
     */
    public final Set<ICustomComandListener> mComandListeners
            = Collections.newSetFromMap(new ConcurrentHashMap<ICustomComandListener, Boolean>(8, 0.9f, 1));

    /**
     * Static and shared by all sessions. The constructor draws session ids from it, while
     * generateEncryptKey asks the factory again for the source of its key bytes.
     */
    public static Random random = SecureRandomFactory.getSecureRandom();

    /**
     * The manager singletons are resolved once, when the class loads, and shared by every session.
     * Each action method passes this session to them, so they act on its fields as they stand at
     * the moment of the call.
     */
    public static CallMigrateManager sCallMigrateManager = CallMigrateManager.getInstance();

    public static CallManager sCallManager = CallManager.getInstance();

    public static MediaManager sMediaManager = MediaManager.getInstance();

    /**
     * Drawn at random in the range 0 to Integer.MAX_VALUE - 1 at construction, so it is
     * non-negative unless setSessionId replaces it.
     */
    public int mSessionId;

    /**
     * Video session type. Default is voice.TYPE_AUDIO
     */
    public int mVideoType;

    /**
     * Session deviceId
     */
    public String mActiveRemoteCommId;

    /**
     * Set by setTraceId. The same call also derives mCaasTraceId from this number when the Intent
     * supplied no CaaS trace id.
     */
    public long mTraceId;

    /**
     * callState 当前状态
     */
    public int mState;

    /**
     * Kept apart from mState. A call can sit in STATUS_TRANSFERRED while this field follows the
     * migration; resumeCall, mute, unMute and the migrate mute methods read both fields.
     */
    public int mTransferState = STATE_TRANSFER_IDLE;

    public HwPeerInfo mHwPeerInfo;

    /**
     * Written by cancel, terminate, reject and rejectMigrate just before each hands the session to
     * a manager. It stays 0 until one of them, or a setter, changes it.
     */
    public int mDisconnectCause = 0;

    public String mDisconnectCauseDesc;

    /**
     * isForbiddenMigrateCall resets this to 0 at the start of every migration attempt.
     * isDeviceComIdInvalid sets it to 18 when a target equals the current transfer target or the
     * active remote.
     */
    public int mTransferDisconnectCause = 0;

    /**
     * Holds the last non-null surface given for the default stream. setRemoteVideo checks whether
     * it is set to choose between updating a bound surface and doing the first setup.
     */
    public Surface mDisplaySurface;

    public CallRole mCallRole;

    /**
     * 关联房间room ID
     */
    public String mRoomId;

    /**
     * Starts as HANDSET. setDeviceType accepts null, and getDeviceType then falls back to HANDSET
     * again.
     */
    public DeviceTypeEnum mDeviceType = DeviceTypeEnum.HANDSET;

    /**
     * 本端设备的显示方向
     */
    public int mLocalDisplayType;

    /**
     * 对端设备的显示方向
     */
    public int mRemoteDisplayType;

    /**
     * 远端视频显示模式
     */
    public int mRemoteRenderMode = 1;

    public List<String> mReqTransferComIds;

    public long mPeerSupportCallService;

    /**
     * By default the remote counts as able to transfer and share but not to hold several calls.
     * isForbiddenMigrateCall refuses migration when mIsRemoteSupportTransfer is false.
     */
    public boolean mIsRemoteSupportTransfer = true;

    public boolean mIsRemoteSupportShare = true;

    public boolean mIsRemoteSupportMultiCall = false;

    /**
     * 通话激活开始时间
     */
    public long mActiveBeginTime = 0;

    public int mVideoWidth;

    public int mVideoHeight;

    public int mFrameRate;

    public String mRtnUserId;

    public CallTransferType mTransferType;

    /**
     * The constructor replaces the default 3 at once with 3 or 0, depending on
     * NetOptConfig.isMobileNetOptEnabled. updateNetOptFlags later merges remote flags into it.
     */
    public int mNetOptFlags = 3;

    public boolean mIsInRoom = false;

    /**
     * 是否创建房间成功
     */
    public boolean mIsCreateRoomSuccess = false;

    /**
     * 是否收到进入房间事件
     */
    public boolean mIsStartJoinRoom = false;

    /**
     * 转接到的commId
     */
    public String mTransferToCommId;

    /**
     * 被转接的callSession
     */
    public String mTransferOriginalCommId;

    /**
     * 转接来自的commId
     */
    public String mTransferFromCommId;

    public String mTransferNewOrigCommId;

    public String mTransferOrigToCommId;

    /**
     * 主叫号码(可能虚拟号码)
     */
    public String mPhoneNumber;

    public String mRemoteAccountId;

    /**
     * Retry counts per key, created lazily by getRetryTimesForMismatch. While this is null, no
     * retry has been recorded for any key.
     */
    public Map<String, Integer> mRetryTimesForMismatch;

    /**
     * 主叫号码
     */
    public String mCallerPhoneNumber;

    /**
     * 被叫号码
     */
    public String mCalleePhoneNumber;

    /**
     * 是否已接听
     */
    public boolean mIsAnswered = false;

    /**
     * 呼叫 Intent 中携带的振铃级别
     */
    public int mAlertingLevel = 0;

    /**
     * -1 until setShareSessionId stores a value; getShareSessionId returns it unchanged.
     */
    public int mShareSessionId = -1;

    /**
     * 第三方话路通话相关消息
     */
    public ThirdPartyCallInfo mThirdPartyCallInfo;

    /**
     * 第三方来电是否需要等待
     */
    public boolean mIsThirdIncomingNeedWait = false;

    /**
     * 第三方来电是否已经接听
     */
    public boolean mIsThirdIncomingAccepted = false;

    /**
     * A boxed Boolean, so it stays null until setIsRemoteSameVibration is called, and
     * isRemoteSameVibration can return null.
     */
    public Boolean mIsRemoteSameVibration;

    /**
     * 是否为 live view 应用
     */
    public boolean mIsLiveViewApplication = false;

    /**
     * 原因码
     */
    public int mReasonCode = ERRCODE_UNKNOW;

    /**
     * 对端工作状态
     */
    public int mRemoteWorkState;

    /**
     * FREE by default. setRemoteOnStandby and setRemoteWaiting change it, isRemoteOnStandby and
     * isRemoteWaiting read it, and setState puts it back to FREE when the call leaves
     * STATUS_ALERTING.
     */
    public AlertingCmd.SubState mSubscriberState = AlertingCmd.SubState.FREE;

    public boolean mIsMultiStreamEnabled;

    /**
     * 当前应用是否需要特征数据
     */
    public boolean mIsNeedRawData = false;

    public LocationInfo mLocationInfo;

    public String mCaasTraceId;

    public int mLocalProjectionState = STATE_PROJECT_IDLE;

    public int mRemoteProjectionState = STATE_PROJECT_IDLE;

    /**
     * Passed to NetOptConfig together with mNetOptFlags in isEnableDupAudio, and changed only
     * through setRoomRtxType.
     */
    public int mRoomRtxType = 8;

    /**
     * Filled from configuration by addLocalSafeEncryptInfo or updateLocalEncryptInfo. When both
     * key strings and mLocalEncKey are non-empty, addLocalSafeEncryptInfo treats the local
     * encryption info as already added and returns.
     */
    public String mLocalPrvKey;

    public String mLocalPubKey;

    public int mLocalKeyVersion;

    public boolean mIsExecuteLeave = false;

    public boolean mIsSafeMode = false;

    /**
     * Holds ENCRYPT_KEY_LEN random bytes from generateEncryptKey. Each successful run of
     * updateLocalEncryptInfo replaces it with new bytes.
     */
    public byte[] mLocalEncKey;

    /**
     * 当前共享状态
     */
    public int mShareVideoStatus = INVALID_SHARE_VIDEO_STATUS;

    public String mRoomFlag;

    public RtxExtraInfo mRtxExtraInfo;

    /**
     * Starts empty with room for ten entries; clear() empties it, and getRemoteEncryptInfos
     * returns the list itself.
     */
    public List<RemoteEncryptInfo> mRemoteEncryptInfos =
            new ArrayList<RemoteEncryptInfo>(MAX_REMOTE_ENCRYPT_NUM);

    /**
     * 是否是紧急呼叫
     */
    public boolean mIsEmergencyCall = false;

    /**
     * 会话内的远端成员信息
     */
    public List<RemoteCallInfo> mRemoteCallInfos;

    /**
     * formatReasonDescription cuts descriptions longer than this to their first 64 characters.
     */
    public static final int MAX_REASON_DESCRIPTION_LENGTH = 64;

    /**
     * Size in bytes of the random media key that generateEncryptKey creates.
     */
    public static final int ENCRYPT_KEY_LEN = 30;

    /**
     * Builds a session from the requested media type, the remote parties and optional Intent
     * extras. The list and the Intent may each be null, which leaves the related fields at their
     * defaults.
     */
    public HwCallSession(int videoType, List<RemoteCallInfo> remoteInfo, Intent extraData) {
        // nextInt with an exclusive bound never returns Integer.MAX_VALUE or a negative number, so
        // session ids lie in the range 0 to MAX_VALUE - 1.
        mSessionId = random.nextInt(Integer.MAX_VALUE);
        mVideoType = videoType;
        if (remoteInfo != null) {
            // The caller's list is stored as the same reference, so later changes to it show
            // through getRemoteCallInfos and containsRemoteComId.
            mRemoteCallInfos = remoteInfo;
            // 只支持一对一呼叫
            if (mRemoteCallInfos.size() == 1) {
                // Only a single remote fills these fields. With zero or several remotes,
                // mPhoneNumber and mActiveRemoteCommId stay null until their setters run.
                RemoteCallInfo firstCallInfo = mRemoteCallInfos.get(0);
                mPhoneNumber = firstCallInfo.getPhoneNumber();
                mActiveRemoteCommId = firstCallInfo.getDeviceComId();
            }
        }
        if (extraData != null) {
            // Each extra falls back to its given default when absent: no display type gives
            // ROTATE, no alerting level gives 0, and no third-party type gives
            // THIRD_PARTY_CALL_TYPE_INVALID.
            mCaasTraceId = extraData.getStringExtra("extra_caas_trace_id");
            mCallerPhoneNumber = extraData.getStringExtra("extra_caller_phone_number");
            // The caller number is logged only when present, and then only in masked form.
            if (!TextUtils.isEmpty(mCallerPhoneNumber)) {
                HwLogUtil.i(TAG, new StringBuilder("mCallerPhoneNumber is ")
                        .append(MoreStrings.maskPhoneNumber(mCallerPhoneNumber)).toString(), true);
            }
            mIsLiveViewApplication = extraData.getBooleanExtra("live_view", false);
            mIsMultiStreamEnabled =
                    extraData.getBooleanExtra("extra_enable_multi_stream", false);
            mLocalDisplayType = extraData.getIntExtra(
                    "display_type", DisplayTypeEnum.ROTATE.value());
            int thirdpartyCallType = extraData.getIntExtra(
                    "third_party_call_type", THIRD_PARTY_CALL_TYPE_INVALID);
            mAlertingLevel = extraData.getIntExtra("extra_alerting_tmo_level", 0);
            // Only types 0 and 1 build a ThirdPartyCallInfo. Any other value, including the
            // default -1, leaves mThirdPartyCallInfo null, so isThirdPartyCall returns false and
            // migration is not blocked on that ground.
            if (thirdpartyCallType == THIRD_PARTY_CALL_TYPE_HIDE_PHONE_NUMBER
                    || thirdpartyCallType == THIRD_PARTY_CALL_TYPE_SHARE_SCREEN) {
                unpackThirdPartyData(thirdpartyCallType, extraData);
            }
            Bundle locationBundle = extraData.getBundleExtra("location_info");
            // A location bundle being present is what marks the call as an emergency call.
            // updateLocationInfo later refuses updates for calls not marked here.
            if (locationBundle != null) {
                mIsEmergencyCall = true;
                unpackLocationInfoData(locationBundle);
            }
        }
        //网络优化配置
        mNetOptFlags = NetOptConfig.isMobileNetOptEnabled() ? 3 : 0;
        HwLogUtil.d(TAG, "Create CallSession with sessionID: " + mSessionId
                + " MStream:" + mIsMultiStreamEnabled
                + " enable networkOpt: " + NetOptConfig.isMobileNetOptEnabled()
                + " AlertingLevel:" + mAlertingLevel, true);
    }

    /**
     * Start calling, view any update to the state in call send interface to
     * listen for call state. The web socket will report the state to the
     * service.
     *
     * @param callType The second way of operating.
     */
    public void accept(int callType) {
        HwLogUtil.i(TAG, "accept: callType = " + callType, true);
        sCallManager.accept(this, callType);
    }

    /**
     * Like cancelMigrate and rejectMigrate, this only logs and returns for multiparty sessions. In
     * this class isMultiParty returns false, so the request always reaches the migrate manager.
     */
    public void acceptMigrate() {
        if (isMultiParty()) {
            HwLogUtil.w(TAG, "acceptMigrate fail, multiparty callSession.", true);
            return;
        }
        sCallMigrateManager.acceptMigrate(this);
    }

    /**
     * Register custom command listener.
     *
     * @param listener listener instance
     */
    public void addCustomCmdListener(ICustomComandListener listener) {
        // A null listener is ignored without error, and a listener already registered is not added
        // a second time.
        if (listener == null) {
            return;
        }
        HwLogUtil.d(TAG, "addCustomCmdListener..listener = " + listener, true);
        if (!mComandListeners.contains(listener)) {
            mComandListeners.add(listener);
        }
    }

    /**
     * Add local safe encryptInfo.
     */
    public void addLocalSafeEncryptInfo() {
        HwLogUtil.i(TAG, "addLocalSafeEncryptInfo", true);
        // All three pieces present means keys were already loaded. Returning here keeps the same
        // media key across repeated calls instead of drawing a new one.
        if (!TextUtils.isEmpty(mLocalPrvKey)
                && !TextUtils.isEmpty(mLocalPubKey)
                && mLocalEncKey != null && mLocalEncKey.length > 0) {
            HwLogUtil.d(TAG, "Has added local encrypt information", true);
            return;
        }
        int userId = UspSys.getInitialInstanceId();
        byte[] nodeSkByte = UspCfg.getDecByteArray(userId, 15, 5);
        byte[] nodePkByte = UspCfg.getDecByteArray(userId, 15, 4);
        // If either stored key is missing, safe mode is turned off and a refresh is requested
        // asynchronously. This call then returns without keys, and the fields are filled later in
        // onSuccess.
        if (nodeSkByte == null || nodeSkByte.length <= 0 || nodePkByte == null || nodePkByte.length <= 0) {
            HwLogUtil.w(TAG, "local encrypt info is invalid, begin update encrypt information.", true);
            mIsSafeMode = false;
            HwVoipManager.getInstance()
                    .updateEcdhEncryptInfo(new HwVoipManager.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            HwLogUtil.i(TAG, "addLocalSafeEncryptInfo - updateEcdhEncryptInfo success", true);
                            // mLocalPubKey must be set before updateLocalEncryptInfo runs, because
                            // that method returns early for a non-multiparty session whose public
                            // key is empty.
                            byte[] pkByte = UspCfg.getDecByteArray(UspSys.getInitialInstanceId(), 15, 4);
                            if (pkByte != null && pkByte.length > 0) {
                                mLocalPubKey = new String(pkByte, StandardCharsets.UTF_8);
                            }
                            updateLocalEncryptInfo();
                            // Hands the key strings, as they stand after updateLocalEncryptInfo,
                            // to the media layer.
                            sMediaManager.setLocalMediaKey(mLocalPubKey, mLocalPrvKey);
                        }

                        @Override
                        public void onFail(int errorCode, String description) {
                            // A failed refresh changes nothing further, so mIsSafeMode stays
                            // false, as set above.
                            HwLogUtil.e(TAG, "update encrypt information fail!", true);
                        }
                    });
            return;
        }
        mLocalPrvKey = new String(nodeSkByte, StandardCharsets.UTF_8);
        mLocalPubKey = new String(nodePkByte, StandardCharsets.UTF_8);
        // The key version is read from the same configuration group as the two keys, so all three
        // describe the same key pair.
        mLocalKeyVersion = UspCfg.getUint(userId, 15, 6);
        HwLogUtil.i(TAG, "addLocalSafeEncryptInfo mLocalKeyVersion: "
                + mLocalKeyVersion, true);

        // 只支持单方通话(自己和对方同账号)
        if (!isMultiParty()) {
            String selfDeviceCommId =
                    UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
            // Without the local device id, the method returns before generateEncryptKey, so
            // mIsSafeMode keeps whatever value it held before.
            if (selfDeviceCommId == null) {
                HwLogUtil.w(TAG, "local deviceComId is null.", true);
                return;
            }
            List<RemoteCallInfo> remoteCallInfoList = getRemoteCallInfos();
            // A null remote list turns safe mode off. An empty list passes the loop below and
            // still leads to key generation.
            if (remoteCallInfoList == null) {
                mIsSafeMode = false;
                HwLogUtil.d(TAG, "remoteCallInfoList is empty.", true);
                return;
            }
            // A remote whose device id equals this device's own id is exempt from the check. Any
            // other remote not in safe mode turns safe mode off and skips key generation.
            for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
                if (!remoteCallInfo.isSafeMode() && !selfDeviceCommId.equals
                        (remoteCallInfo.getDeviceComId())) {
                    mIsSafeMode = false;
                    HwLogUtil.d(TAG, "callSession is not support safeMode.", true);
                    return;
                }
            }
        }
        // Reached only when every check passes. It sets a new random media key and turns safe mode
        // on.
        generateEncryptKey();
    }

    /**
     * Reg local stream listener.
     *
     * @param listener The propress info listener.
     */
    public void addMediaStreamListener(MediaManager.IMediaStreamListener listener) {
        sMediaManager.addMediaStreamListener(listener);
    }

    public boolean canRetryForNotMatch(String key) {
        // For example, after incRetryTimesForMismatch has run twice for a key, the count is 2 and
        // this returns true; after a third run the count is 3 and this returns false.
        int retryTimes = getRetryTimesForMismatch(key);
        return retryTimes < MAX_RETRY_TIMES;
    }

    public void incRetryTimesForMismatch(String key) {
        int retryTimes = getRetryTimesForMismatch(key);
        // getRetryTimesForMismatch runs first and creates the map when it is null, so this put
        // always has a map to write to.
        mRetryTimesForMismatch.put(key, retryTimes + 1);
    }

    /**
     * Cancel the outgoing call.
     */
    public void cancel() {
        // Multiparty sessions return silently, leaving the disconnect cause untouched.
        if (isMultiParty()) {
            return;
        }
        // Call request cancellation, calling self-disconnect
        mDisconnectCause = 4;
        // Cause 4 is stored first because cancelCall receives this session with its fields as they
        // are at that moment.
        sCallManager.cancelCall(this);
    }

    public void cancelMigrate() {
        if (isMultiParty()) {
            HwLogUtil.w(TAG, "cancelMigrate fail, multiparty callSession.", true);
            return;
        }
        sCallMigrateManager.cancelCall(this);
    }

    /**
     * Clears the remote encrypt information.
     */
    public void clear() {
        // Empties only the remote encrypt list; local keys, mLocalEncKey and mIsSafeMode are kept.
        mRemoteEncryptInfos.clear();
    }

    public boolean isThirdPartyCall() {
        // True only for a stored info whose type is not -1. The constructor creates one only for
        // types 0 and 1, but setThirdPartyCallInfo can store an info of any type.
        return mThirdPartyCallInfo != null
                && mThirdPartyCallInfo.getCallType() != THIRD_PARTY_CALL_TYPE_INVALID;
    }

    public boolean isThirdPartyCallByType(int type) {
        // Unlike isThirdPartyCall, this returns true for type -1 when asked for -1 and the stored
        // info carries it.
        return mThirdPartyCallInfo != null && mThirdPartyCallInfo.getCallType() == type;
    }

    public boolean containsRemoteComId(String remoteComId) {
        // A null or empty id is never reported as contained.
        if (TextUtils.isEmpty(remoteComId)) {
            return false;
        }
        List<RemoteCallInfo> remoteCallInfos = getRemoteCallInfos();
        if (remoteCallInfos != null) {
            for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
                // Null entries in the list are skipped. The comparison is exact and case-sensitive
                // against each remote's device id.
                if (remoteCallInfo != null && remoteComId.equals(remoteCallInfo.getDeviceComId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String formatReasonDescription(String reasonDescription) {
        if (reasonDescription == null) {
            return "";
        }
        // For example, a 100-character reason becomes its first 64 characters, a 10-character
        // reason is returned unchanged, and null becomes the empty string.
        if (reasonDescription.length() > MAX_REASON_DESCRIPTION_LENGTH) {
            reasonDescription = reasonDescription.substring(0, MAX_REASON_DESCRIPTION_LENGTH);
        }
        return reasonDescription;
    }

    /**
     * Get tmo level
     *
     * @return Tmo alert level
     */
    public int getAlertingLevel() {
        return mAlertingLevel;
    }

    public long getActiveBeginTime() {
        return mActiveBeginTime;
    }

    public String getCaasTraceId() {
        return mCaasTraceId;
    }

    public CallRole getCallRole() {
        // Logs the role on every read, so frequent callers add a log line each time.
        HwLogUtil.i(TAG, "getCallRole: mCallRole " + mCallRole, true);
        return mCallRole;
    }

    public String getCalleePhoneNumber() {
        return mCalleePhoneNumber;
    }

    public String getCallerPhoneNumber() {
        return mCallerPhoneNumber;
    }

    public String getCommunicationId() {
        return mActiveRemoteCommId;
    }

    public DeviceTypeEnum getDeviceType() {
        // Covers a null stored by setDeviceType, so callers always get a device type.
        return mDeviceType == null ? DeviceTypeEnum.HANDSET : mDeviceType;
    }

    public int getDisconnectCause() {
        return mDisconnectCause;
    }

    public String getDisconnectCauseDesc() {
        return mDisconnectCauseDesc;
    }

    public Surface getDisplaySurface() {
        return mDisplaySurface;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public boolean getIsThirdIncomingAccepted() {
        return mIsThirdIncomingAccepted;
    }

    public boolean getIsThirdIncomingNeedWait() {
        return mIsThirdIncomingNeedWait;
    }

    public int getLocalDisplayType() {
        return mLocalDisplayType;
    }

    public byte[] getLocalEncKey() {
        return mLocalEncKey;
    }

    public int getLocalKeyVersion() {
        return mLocalKeyVersion;
    }

    public int getLocalProjectionState() {
        return mLocalProjectionState;
    }

    public String getLocalPrvKey() {
        return mLocalPrvKey;
    }

    public String getLocalPubKey() {
        return mLocalPubKey;
    }

    public LocationInfo getLocationInfo() {
        return mLocationInfo;
    }

    public int getNetOptFlags() {
        return mNetOptFlags;
    }

    public int getReasonCode() {
        return mReasonCode;
    }

    public List<RemoteCallInfo> getRemoteCallInfos() {
        return mRemoteCallInfos;
    }

    public int getRemoteDisplayType() {
        return mRemoteDisplayType;
    }

    public List<RemoteEncryptInfo> getRemoteEncryptInfos() {
        return mRemoteEncryptInfos;
    }

    public int getRemoteProjectionState() {
        return mRemoteProjectionState;
    }

    public int getRemoteWorkPhoneState() {
        return mRemoteWorkState;
    }

    public List<String> getReqTransferComIds() {
        return mReqTransferComIds;
    }

    public String getRoomFlag() {
        return mRoomFlag;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public int getRoomRtxType() {
        return mRoomRtxType;
    }

    public String getRtnUserId() {
        return mRtnUserId;
    }

    public RtxExtraInfo getRtxExtraInfo() {
        return mRtxExtraInfo;
    }

    public ThirdPartyCallInfo getThirdPartyCallInfo() {
        return mThirdPartyCallInfo;
    }

    public long getTraceId() {
        return mTraceId;
    }

    public int getTransferDisconnectCause() {
        return mTransferDisconnectCause;
    }

    public String getTransferFromCommId() {
        return mTransferFromCommId;
    }

    public String getTransferNewOrigCommId() {
        return mTransferNewOrigCommId;
    }

    public String getTransferOrigToCommId() {
        return mTransferOrigToCommId;
    }

    public String getTransferOriginalCommId() {
        return mTransferOriginalCommId;
    }

    public String getTransferToCommId() {
        return mTransferToCommId;
    }

    public CallTransferType getTransferType() {
        return mTransferType;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * Return callSessionid
     *
     * @return session ID
     */
    public int getSessionId() {
        return mSessionId;
    }

    /**
     * Returns the call type of the call（Video Audio）
     *
     * @return callsession type
     */
    public int getType() {
        return mVideoType;
    }

    /**
     * Returns the call state.
     *
     * @return call state
     */
    public int getState() {
        return mState;
    }

    public int getTransferState() {
        return mTransferState;
    }

    /**
     * Gets the peer calls associated information.
     *
     * @return Peer associated with the
     */
    public HwPeerInfo getPeer() {
        return mHwPeerInfo;
    }

    /**
     * Gets the calling party calls the telephone number
     *
     * @return The calling party with a telephone number
     */
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Does nothing for this session type.
     */
    public void hold() {
    }

    /**
     * Returns true in this class, though hold and unhold have empty bodies.
     */
    public boolean isAbleToHold() {
        return true;
    }

    /**
     * Terminates the call locally with the given reason description.
     *
     * @param desReason reason description, truncated if too long
     */
    public void localTerminate(String desReason) {
        // Sets only the description; mDisconnectCause keeps its previous value, whereas terminate
        // also sets cause 2.
        mDisconnectCauseDesc = formatReasonDescription(desReason);
        sCallManager.localTerminate(this);
    }

    /**
     * Get remote phone information
     *
     * @return Remote number
     */
    public String getRemoteAccountId() {
        return mRemoteAccountId;
    }

    /**
     * 设置本端是主叫还是被叫
     *
     * @param role current CallRole of the user
     */
    public void setCallRole(CallRole role) {
        this.mCallRole = role;
    }

    public int updateAssignedBandwidth(String remoteCommId, int maxBandWidth) {
        return sMediaManager.updateAssignedBandwidth(remoteCommId, maxBandWidth);
    }

    public void reject() {
        // Same as reject(true, null): busy cause 6 with an empty description.
        reject(true, null);
    }

    public void rejectMigrate() {
        if (isMultiParty()) {
            HwLogUtil.w(TAG, "rejectMigrate fail, multiparty callSession.", true);
            return;
        }
        // Cause 17 is stored before the migrate manager handles the rejection, and the description
        // is cleared to the empty string.
        setDisconnectCause(17);
        sCallMigrateManager.rejectMigrate(this);
    }

    /**
     * Remove the specified local stream listener.
     *
     * @param listener Propress info listener.
     */
    public void removeMediaStreamListener(MediaManager.IMediaStreamListener listener) {
        sMediaManager.removeMediaStreamListener(listener);
    }

    /**
     * Deactivate video call.
     */
    public void removeVideo() {
        if (isMultiParty()) {
            HwLogUtil.w(TAG, "removeVideo fail, multiparty callSession.", true);
            return;
        }
        // Only video calls
        if (mVideoType == 0) {
            return;
        }
        HwLogUtil.d(TAG, "removeVideo ..", true);
        sCallManager.switchMedia(this, 1);
    }

    public int resumeCall() {
        if (isMultiParty()) {
            HwLogUtil.w(TAG, "resumeCall fail, multiparty callSession.", true);
            return MIGRATE_FAIL;
        }
        // Resuming requires STATUS_TRANSFERRED and a transfer sub-state of ACTIVE or
        // DISCONNECTING. For example, TRANSFERRED with a transfer in RINGING logs both states and
        // returns MIGRATE_FAIL.
        if (mState != STATUS_TRANSFERRED || (
                mTransferState != STATE_TRANSFER_ACTIVE && mTransferState != STATE_TRANSFER_DISCONNECTING)) {
            HwLogUtil.e(TAG, new StringBuilder("resumeCall fail, state = ")
                    .append(stateToString(mState)).append(", mTransferState = ")
                    .append(transferStateToString(mTransferState)).toString(), true);
            return MIGRATE_FAIL;
        }
        return sCallMigrateManager.resumeCall(this);
    }

    /**
     * Send custom command.
     *
     * @param commType Command type
     * @param content  content infomation
     */
    public int sendCustomCmd(int commType, byte[] content) {
        return sCallManager.sendCustomCmd(commType, content, this);
    }

    public int sendUdpPacket(String localAddr, byte[] content) {
        return sMediaManager.sendUdpPacket(localAddr, content);
    }

    public void setActiveBeginTime(long activeBeginTime) {
        this.mActiveBeginTime = activeBeginTime;
    }

    public void setCalleePhoneNumber(String calleePhoneNumber) {
        mCalleePhoneNumber = calleePhoneNumber;
    }

    public void setCommunicationId(String commId) {
        this.mActiveRemoteCommId = commId;
    }

    /**
     * Set whether the room was created successfully.
     *
     * @param isSuccess creation result
     */
    public void setCreateRoomSuccess(boolean isSuccess) {
        this.mIsCreateRoomSuccess = isSuccess;
    }

    public void setDeviceType(DeviceTypeEnum typeDevice) {
        this.mDeviceType = typeDevice;
    }

    public void setDisconnectCause(int reason) {
        setDisconnectCause(reason, "");
    }

    public void setDisconnectCauseDesc(String desc) {
        this.mDisconnectCauseDesc = desc;
    }

    public void setDisplaySurface(Surface surface) {
        this.mDisplaySurface = surface;
    }

    public void setExecuteLeave(boolean isExecuteLeave) {
        this.mIsExecuteLeave = isExecuteLeave;
    }

    public void setFrameRate(int frameRate) {
        this.mFrameRate = frameRate;
    }

    public void setHwPeerInfo(HwPeerInfo hwPeerInfo) {
        this.mHwPeerInfo = hwPeerInfo;
    }

    public void setInRoom(boolean inRoom) {
        this.mIsInRoom = inRoom;
    }

    public void setIsAnswered(boolean isAnswered) {
        this.mIsAnswered = isAnswered;
    }

    public void setIsRemoteSameVibration(Boolean isRemoteSameVibration) {
        this.mIsRemoteSameVibration = isRemoteSameVibration;
    }

    public void setIsSafeMode(boolean isSafeMode) {
        this.mIsSafeMode = isSafeMode;
    }

    public void setIsThirdIncomingAccepted(boolean isThirdIncomingAccepted) {
        mIsThirdIncomingAccepted = isThirdIncomingAccepted;
    }

    public void setIsThirdIncomingNeedWait(boolean isThirdIncomingNeedWait) {
        this.mIsThirdIncomingNeedWait = isThirdIncomingNeedWait;
    }

    public void setLiveViewApplication(boolean isLiveViewApplication) {
        this.mIsLiveViewApplication = isLiveViewApplication;
    }

    public void setLocalDisplayType(int localDisplyType) {
        // Only stores the value. Unlike updateDisplayMode, no state check is made and no update is
        // sent through the call manager.
        if (localDisplyType != mLocalDisplayType) {
            this.mLocalDisplayType = localDisplyType;
        }
    }

    public void setLocalEncKey(byte[] enockey) {
        this.mLocalEncKey = enockey;
    }

    public void setLocalKeyVersion(int version) {
        this.mLocalKeyVersion = version;
    }

    public void setLocalPrvKey(String localPrvKey) {
        this.mLocalPrvKey = localPrvKey;
    }

    public void setLocalPubKey(String localPubKey) {
        this.mLocalPubKey = localPubKey;
    }

    public void setMutiStreamEnable(boolean isMutiStreamEnable) {
        this.mIsMultiStreamEnabled = isMutiStreamEnable;
    }

    public void setNeedRawData(boolean isNeedRawData) {
        this.mIsNeedRawData = isNeedRawData;
    }

    public void setPeerSupportCallService(long peerSupportCallService) {
        this.mPeerSupportCallService = peerSupportCallService;
    }

    public void setPhoneNumber(String accountId) {
        this.mPhoneNumber = accountId;
    }

    public void setReasonCode(int code) {
        this.mReasonCode = code;
    }

    public void setRemoteAccountId(String remoteAccountId) {
        this.mRemoteAccountId = remoteAccountId;
    }

    public void setRemoteDisplayType(int remoteDisplayType) {
        this.mRemoteDisplayType = remoteDisplayType;
    }

    public void setRemoteOnStandby() {
        this.mSubscriberState = AlertingCmd.SubState.DONOTDISTURB;
    }

    public void setRemoteProjectionState(int remoteProjectionState) {
        this.mRemoteProjectionState = remoteProjectionState;
    }

    /**
     * 设置远端视频解码器在解码过程中流数据的显示模式（填充，裁剪，还是拉伸）
     *
     * @param renderMode 显示模式
     */
    public void setRemoteRenderMode(int renderMode) {
        // Passes the current raw-data flag, so through this overload only the render mode of the
        // default stream can change.
        setRemoteRenderMode("DefaultVID", renderMode, mIsNeedRawData);
    }

    /**
     * Streams other than the default are always forwarded and leave the stored fields alone. The
     * default stream is forwarded only when the mode differs from mRemoteRenderMode. For example,
     * with a stored mode of 1, a request for 1 sends nothing and a request for 2 stores and sends
     * 2.
     */
    public void setRemoteRenderMode(String streamId, int renderMode, boolean isNeedRawData) {
        if (isMultiParty()) {
            return;
        }
        int result = 0;
        if ("DefaultVID".equals(streamId)) {
            // Default stream only changes when the mode really differs
            if (mRemoteRenderMode != renderMode) {
                mRemoteRenderMode = renderMode;
                mIsNeedRawData = isNeedRawData;
                result = sMediaManager.setRemoteRenderMode(mActiveRemoteCommId, streamId, renderMode, isNeedRawData);
            }
        } else {
            result = sMediaManager.setRemoteRenderMode(mActiveRemoteCommId, streamId, renderMode, isNeedRawData);
        }
        // A non-zero media result is only logged. For the default stream the stored mode and
        // raw-data flag have already changed by this point.
        if (result != 0) {
            HwLogUtil.e(TAG, "setRemoteRenderMode failed." + result, true);
        }
    }

    public void setRemoteSupportMultiCall(boolean isRemoteSupportMultiCall) {
        this.mIsRemoteSupportMultiCall = isRemoteSupportMultiCall;
    }

    public void setRemoteSupportShare(boolean isRemoteSupportShare) {
        this.mIsRemoteSupportShare = isRemoteSupportShare;
    }

    public void setRemoteSupportTransfer(boolean isRemoteSupportTransfer) {
        this.mIsRemoteSupportTransfer = isRemoteSupportTransfer;
    }

    /**
     * After connecting the peer video is presented on surface.
     *
     * @param displaySurface surface, the video stream to the surface.
     */
    public void setRemoteVideo(Surface displaySurface) {
        setRemoteVideo("DefaultVID", displaySurface, mRemoteRenderMode, mIsNeedRawData);
    }

    /**
     * Binds or rebinds a surface for one remote stream of the active remote device. Multiparty
     * sessions return at once.
     */
    public void setRemoteVideo(String streamId, Surface displaySurface, int renderMode, boolean isNeedRawData) {
        if (isMultiParty()) {
            return;
        }
        // A null surface passes this check and is forwarded. Only a non-null surface that reports
        // itself invalid is refused.
        if (displaySurface != null && !displaySurface.isValid()) {
            HwLogUtil.e(TAG, "setDisplaySurface: invalid remote surface", true);
            return;
        }
        if ("DefaultVID".equals(streamId)) {
            HwLogUtil.d(TAG, new StringBuilder("setDisplaySurface: ").append(displaySurface)
                    .append(", mActiveRemoteCommId: ")
                    .append(MoreStrings.maskPhoneNumber(mActiveRemoteCommId)).toString(), true);
            // A surface already bound is only updated, otherwise the remote video is set up
            if (mDisplaySurface != null) {
                sMediaManager.updateRemoteSurface(mActiveRemoteCommId, streamId, displaySurface);
            } else {
                // The mode and raw-data flag are stored only on first setup. Later calls that take
                // the update path keep the earlier values and pass only the surface.
                mRemoteRenderMode = renderMode;
                mIsNeedRawData = isNeedRawData;
                sMediaManager.setRemoteVideo(mActiveRemoteCommId, streamId, displaySurface, renderMode,
                        isNeedRawData);
            }
            // A null surface never clears the stored one. After the first real surface, every
            // later default-stream call takes the update path.
            if (displaySurface != null) {
                mDisplaySurface = displaySurface;
            }
        } else {
            HwLogUtil.d(TAG, "setDisplaySurface: " + displaySurface + ", streamId: " + streamId, true);
            // Other streams always use setRemoteVideo and do not touch mDisplaySurface or the
            // stored mode.
            sMediaManager.setRemoteVideo(mActiveRemoteCommId, streamId, displaySurface, renderMode, isNeedRawData);
        }
    }

    public void setRemoteWaiting() {
        this.mSubscriberState = AlertingCmd.SubState.WAITING;
    }

    public void setRemoteWorkState(int remoteWorkState) {
        this.mRemoteWorkState = remoteWorkState;
    }

    public void setReqTransferComIds(List<String> reqTransferComIds) {
        this.mReqTransferComIds = reqTransferComIds;
    }

    public void setRoomFlag(String roomFlag) {
        this.mRoomFlag = roomFlag;
    }

    public void setRoomId(String roomId) {
        this.mRoomId = roomId;
        // Changing the room drops any extra info kept for the previous room, so setRtxExtraInfo
        // has to run after setRoomId for the new room.
        this.mRtxExtraInfo = null;
    }

    /**
     * 设置房间Rtx类型
     *
     * @param roomRtxType Rtx类型
     */
    public void setRoomRtxType(int roomRtxType) {
        HwLogUtil.i(TAG, "setRoomRtxType: " + roomRtxType, true);
        mRoomRtxType = roomRtxType;
    }

    public void setRtnUserId(String rtnUserId) {
        this.mRtnUserId = rtnUserId;
    }

    public void setRtxExtraInfo(RtxExtraInfo info) {
        this.mRtxExtraInfo = info;
    }

    /**
     * 设置会话ID
     *
     * @param sessionID 会话ID
     */
    public void setSessionId(int sessionID) {
        mSessionId = sessionID;
    }

    public void setShareSessionId(int shareSessionId) {
        this.mShareSessionId = shareSessionId;
    }

    public void setShareVideoStatus(int shareVideoStatus) {
        this.mShareVideoStatus = shareVideoStatus;
    }

    public void setStartJoinRoom(boolean isStartJoinRoom) {
        this.mIsStartJoinRoom = isStartJoinRoom;
    }

    public void setState(int state) {
        // The requested state is logged even when the checks below discard it.
        HwLogUtil.i(TAG, "setState: " + stateToString(state), true);
        // 系统改变中状态，不去处理
        if (this.mState == STATUS_ACTIVE && state == STATUS_ANSWER) {
            return;
        }
        // Setting the current state again is a no-op. Leaving ALERTING for any other state resets
        // the subscriber state to FREE, so the standby and waiting flags only hold during
        // alerting.
        if (this.mState != state) {
            if (this.mState == STATUS_ALERTING) {
                mSubscriberState = AlertingCmd.SubState.FREE;
            }
            this.mState = state;
        }
    }

    public void setThirdPartyCallInfo(ThirdPartyCallInfo thirdPartyCallInfo) {
        this.mThirdPartyCallInfo = thirdPartyCallInfo;
    }

    public void setTraceId(long traceId) {
        // Derive the CaaS trace id when none was passed in
        if (TextUtils.isEmpty(mCaasTraceId)) {
            CaasTraceManager.getInstance();
            mCaasTraceId = CaasTraceManager.traceId2Str(traceId);
        }
        this.mTraceId = traceId;
    }

    public void setTransferDisconnectCause(int disConnCause) {
        HwLogUtil.i(TAG, new StringBuilder("setTransferDisconnectCause: ")
                .append(Constants.DisconnectCause.getReasonMsg(disConnCause)).toString(), true);
        this.mTransferDisconnectCause = disConnCause;
    }

    public void setTransferFromCommId(String deviceComId) {
        mTransferFromCommId = deviceComId;
    }

    public void setTransferNewOrigCommId(String commId) {
        this.mTransferNewOrigCommId = commId;
    }

    public void setTransferOrigToCommId(String commId) {
        this.mTransferOrigToCommId = commId;
    }

    public void setTransferOriginalCommId(String commId) {
        this.mTransferOriginalCommId = commId;
    }

    public void setTransferState(int transferState) {
        HwLogUtil.i(TAG, new StringBuilder("setTransferState: ")
                .append(transferStateToString(transferState)).toString(), true);
        this.mTransferState = transferState;
    }

    public void setTransferToCommId(String transferTargetCommId) {
        this.mTransferToCommId = transferTargetCommId;
    }

    public void setTransferType(CallTransferType type) {
        HwLogUtil.i(TAG, "setTransferType transferType " + type, true);
        this.mTransferType = type;
    }

    /**
     * Set peer call type.
     *
     * @param type 会话类型。
     */
    public void setType(int type) {
        this.mVideoType = type;
    }

    public void setVideoHeight(int videoHeight) {
        this.mVideoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.mVideoWidth = videoWidth;
    }

    /**
     * Open local share.
     */
    public void startScreenShare() {
        // Only video calls
        if (mVideoType == 0) {
            return;
        }
        sMediaManager.startScreenShare();
    }

    public void stopRemoteRender() {
        sMediaManager.stopRemoteRender(mActiveRemoteCommId);
    }

    /**
     * Close local share.
     */
    public void stopScreenShare() {
        // Only video calls
        if (mVideoType == 0) {
            return;
        }
        sMediaManager.stopScreenShare();
    }

    /**
     * 本端挂断通话
     */
    public void terminate() {
        terminate(null);
    }

    public void unhold() {
    }

    public int unMute() {
        // With the call transferred and the transfer active, the migrate manager is told mute is
        // off before local media is unmuted. In every state the media result is returned.
        if (mState == STATUS_TRANSFERRED && mTransferState == STATE_TRANSFER_ACTIVE) {
            sCallMigrateManager.muteStatusOff(this);
        }
        return sMediaManager.setMute(false);
    }

    public void updateDisplayMode(int displayMode) {
        // Allowed only in ACTIVE, TRANSFERRED or TRANSFERRING. A changed mode is stored and sent
        // through the call manager's updateInfo; an unchanged one sends nothing.
        if (mState != STATUS_ACTIVE && mState != STATUS_TRANSFERRED
                && mState != STATUS_TRANSFERRING) {
            HwLogUtil.e(TAG, new StringBuilder("updateDisplayMode fail, state = ")
                    .append(stateToString(mState)).toString(), true);
            return;
        }
        if (displayMode != mLocalDisplayType) {
            mLocalDisplayType = displayMode;
            sCallManager.updateInfo(this);
        }
    }

    /**
     * Renew remote video mode.
     *
     * @param peerMediaSessionId Media session id of peerRtx
     * @param remoteDisplaySurface Video view of the remoteRtx
     */
    public int updateRemoteVideo(String peerMediaSessionId, Surface remoteDisplaySurface) {
        // Goes straight to the media manager with no state or multiparty check, and returns its
        // result.
        return sMediaManager.updateRemoteSurface(mActiveRemoteCommId, peerMediaSessionId, remoteDisplaySurface);
    }

    public void updateShareVideoStatus(int shareVideoStatus) {
        // Allowed only in ACTIVE. An unchanged status is refused with a warning, so the call
        // manager is told only about real changes.
        if (mState != STATUS_ACTIVE) {
            HwLogUtil.e(TAG, new StringBuilder("updateShareVideoStatus fail, state = ")
                    .append(stateToString(mState)).toString(), true);
            return;
        }
        if (shareVideoStatus == mShareVideoStatus) {
            HwLogUtil.w(TAG, "updateShareVideoStatus status doesn't change", true);
            return;
        }
        // The new status is stored before the manager call, because updateShareVideoStatus
        // receives the session itself.
        this.mShareVideoStatus = shareVideoStatus;
        sCallManager.updateShareVideoStatus(this);
    }

    public int updateVideoPublish(RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoPublishInfo) {
        return sMediaManager.updateVideoPublish(videoPublishInfo);
    }

    public int updateVideoSubscribe(RtxPublishAndSubscribeInfo.SubscribeInfo[] videoSubscribeInfo) {
        return sMediaManager.updateVideoSubscribe(videoSubscribeInfo);
    }

    public int getErrCode() {
        return ERRCODE_UNKNOW;
    }

    /**
     * isForbiddenMigrateCall can also throw HiCallCapabilityException. It leaves this method
     * instead of turning into MIGRATE_FAIL.
     */
    public int migrateCallCompletely(List<String> deviceComIdList) {
        HwLogUtil.i(TAG, "migrateCallCompletely deviceComIdList.", true);
        if (isForbiddenMigrateCall(deviceComIdList)) {
            return MIGRATE_FAIL;
        }
        // With no transfer running (idle or disconnected), the type is TRANSFER_COMPLETELY. Any
        // other transfer sub-state, such as ACTIVE, gives TRANSFER_COMPLETELY_MIXED.
        if (getTransferState() == STATE_TRANSFER_DISCONNECTED
                || getTransferState() == STATE_TRANSFER_IDLE) {
            setTransferType(CallTransferType.TRANSFER_COMPLETELY);
        } else {
            HwLogUtil.i(TAG, "migrateCallCompletely on transfer state.", true);
            setTransferType(CallTransferType.TRANSFER_COMPLETELY_MIXED);
        }
        // The transfer type is set before migrateInvite, which receives the session with that type
        // already in place.
        sCallMigrateManager.migrateInvite(deviceComIdList, this);
        return MIGRATE_SUCCESS;
    }

    public int migrateMuteControl(boolean isMute) {
        HwLogUtil.i(TAG, "muteMigrateControl isMute = " + isMute, true);
        // Both the call state and the transfer sub-state must be transferred and active. Otherwise
        // MIGRATE_FAIL is returned with no media change.
        if (mState != STATUS_TRANSFERRED || mTransferState != STATE_TRANSFER_ACTIVE) {
            HwLogUtil.d(TAG, new StringBuilder("muteMigrateControl fail, state = ")
                    .append(stateToString(mState)).append(", mTransferState = ")
                    .append(transferStateToString(mTransferState)).toString(), true);
            return MIGRATE_FAIL;
        }
        if (isMute) {
            return sCallMigrateManager.muteMigrate(this);
        }
        return sCallMigrateManager.unMuteMigrate(this);
    }

    public void terminate(String desReason) {
        // Which means here the user actively hang up
        mDisconnectCause = 2;
        mDisconnectCauseDesc = formatReasonDescription(desReason);
        sCallManager.terminate(this);
    }

    /**
     * 关闭本端静音状态，打开麦克风；
     */
    public int unMuteMigrate() {
        // Unlike unMute, this changes only local media and does not tell the migrate manager about
        // the mute status.
        if (mState != STATUS_TRANSFERRED || mTransferState != STATE_TRANSFER_ACTIVE) {
            HwLogUtil.d(TAG, new StringBuilder("unMuteMigrate fail, state = ")
                    .append(stateToString(mState)).append(", mTransferState = ")
                    .append(transferStateToString(mTransferState)).toString(), true);
            return MIGRATE_FAIL;
        }
        return sMediaManager.setMute(false);
    }

    public int migrateCall(String destCommunicationId, int callType) {
        // Wraps the single target in a one-element list and follows the list path, with its checks
        // and its TRANSFER_NORMAL type.
        return migrateCall(Collections.singletonList(destCommunicationId));
    }

    public int migrateCall(List<String> deviceComIdList) {
        if (isForbiddenMigrateCall(deviceComIdList)) {
            return MIGRATE_FAIL;
        }
        // Always TRANSFER_NORMAL, whatever the transfer sub-state, unlike migrateCallCompletely.
        setTransferType(CallTransferType.TRANSFER_NORMAL);
        sCallMigrateManager.migrateInvite(deviceComIdList, this);
        return MIGRATE_SUCCESS;
    }

    public void reject(boolean isReject) {
        reject(isReject, null);
    }

    public void setDisconnectCause(int reason, String desc) {
        this.mDisconnectCause = reason;
        this.mDisconnectCauseDesc = desc;
    }

    public int mute() {
        // Mirrors unMute: the migrate manager hears about mute-on only when the call is
        // transferred with an active transfer, and local media is muted in every state.
        if (mState == STATUS_TRANSFERRED) {
            if (mTransferState == STATE_TRANSFER_ACTIVE) {
                sCallMigrateManager.muteStatusOn(this);
            }
        }
        return sMediaManager.setMute(true);
    }

    public int muteMigrate() {
        // Only the transfer sub-state is checked here; the call state appears only in the log
        // text.
        if (mTransferState != STATE_TRANSFER_ACTIVE) {
            HwLogUtil.d(TAG, new StringBuilder("muteMigrate fail, state = ")
                    .append(stateToString(mState)).append(", mTransferState = ")
                    .append(transferStateToString(mTransferState)).toString(), true);
            return MIGRATE_FAIL;
        }
        return sMediaManager.setMute(true);
    }

    public void notifyCustomCmdErrReceived(HwCallSession callSession, int receivedCmdType, String groupId) {
        HwLogUtil.i(TAG, "notifyCustomCmdErrReceived..", true);
        // Listeners run one after another on the calling thread. An exception from one leaves this
        // loop, and listeners not yet reached are not called.
        for (ICustomComandListener listener : mComandListeners) {
            listener.onCommandErr(callSession, receivedCmdType, groupId);
        }
    }

    public void notifyCustomCmdReceived(HwCallSession callSession, int receivedCmdType, byte[] cmdData) {
        HwLogUtil.i(TAG, "notifyCustomCmdReceived..", true);
        for (ICustomComandListener listener : mComandListeners) {
            listener.onReceiveCmd(callSession, receivedCmdType, cmdData);
        }
    }

    /**
     * Busy gives cause 6. Otherwise the reason decides: a case-insensitive match of
     * TELECOM_BLOCK_REJECT gives 21, and anything else, including null, gives 7. The description
     * is trimmed to 64 characters either way.
     */
    public void reject(boolean isBusy, String desReason) {
        if (isBusy) {
            mDisconnectCause = 6;
        } else {
            if (TELECOM_BLOCK_REJECT.equalsIgnoreCase(desReason)) {
                mDisconnectCause = 21;
            } else {
                mDisconnectCause = 7;
            }
        }
        mDisconnectCauseDesc = formatReasonDescription(desReason);
        sCallManager.rejectCall(this);
    }

    /**
     * Returns false in this class, so every multiparty guard here lets the action go on.
     */
    public boolean isMultiParty() {
        return false;
    }

    public long getPeerSupportCallService() {
        return mPeerSupportCallService;
    }

    public int getShareSessionId() {
        return mShareSessionId;
    }

    public int getShareVideoStatus() {
        return mShareVideoStatus;
    }

    /**
     * Gets whether the call has been answered.
     *
     * @return whether the call has been answered.
     */
    public boolean isAnswered() {
        return mIsAnswered;
    }

    public boolean isCreateRoomSuccess() {
        return mIsCreateRoomSuccess;
    }

    public boolean isEmergencyCall() {
        return mIsEmergencyCall;
    }

    public boolean isEnableDupAudio() {
        // Decided by NetOptConfig from the merged flags and the room Rtx type; this class keeps no
        // answer of its own.
        return NetOptConfig.isNetOptSupported(getNetOptFlags(), mRoomRtxType);
    }

    public boolean isExecuteLeave() {
        return mIsExecuteLeave;
    }

    public boolean isInRoom() {
        return mIsInRoom;
    }

    public boolean isLiveViewApplication() {
        return mIsLiveViewApplication;
    }

    public boolean isMutiStreamEnabled() {
        return mIsMultiStreamEnabled;
    }

    public boolean isNeedRawData() {
        return mIsNeedRawData;
    }

    public boolean isRemoteOnStandby() {
        return mSubscriberState == AlertingCmd.SubState.DONOTDISTURB;
    }

    public Boolean isRemoteSameVibration() {
        return mIsRemoteSameVibration;
    }

    public boolean isRemoteSupportMultiCall() {
        return mIsRemoteSupportMultiCall;
    }

    public boolean isRemoteSupportShare() {
        return mIsRemoteSupportShare;
    }

    public boolean isRemoteSupportTransfer() {
        return mIsRemoteSupportTransfer;
    }

    public boolean isRemoteWaiting() {
        return mSubscriberState == AlertingCmd.SubState.WAITING;
    }

    public boolean isStartJoinRoom() {
        return mIsStartJoinRoom;
    }

    /**
     * Business Rtx encrypted mode is secure.
     *
     * @return Business Rtx encrypted mode is secure.
     */
    public boolean isSafeMode() {
        return mIsSafeMode;
    }

    public boolean isTransferState() {
        // Reads mState only, so a call in TRANSFERRING or TRANSFERRED counts whatever the transfer
        // sub-state is.
        return mState == STATUS_TRANSFERRING || mState == STATUS_TRANSFERRED;
    }

    private void generateEncryptKey() {
        // Each call makes a new 30-byte key and turns safe mode on. It does not check whether keys
        // were loaded.
        byte[] enockey = new byte[ENCRYPT_KEY_LEN];
        SecureRandomFactory.getSecureRandom().nextBytes(enockey);
        mLocalEncKey = enockey;
        mIsSafeMode = true;
    }

    private int getRetryTimesForMismatch(String key) {
        // Creates the map on first use. A key with no entry counts as 0 retries.
        if (mRetryTimesForMismatch == null) {
            mRetryTimesForMismatch = new HashMap<>();
        }
        Integer ret = mRetryTimesForMismatch.get(key);
        return (ret == null) ? 0 : ret;
    }

    /**
     * Checks each target in order, and the first offending entry decides. Empty ids, the current
     * transfer target or active remote (which also records cause 18), and this device's own id are
     * refused. An empty list passes.
     */
    private boolean isDeviceComIdInvalid(List<String> deviceComIdList, String selfDeviceComId) {
        for (String deviceComId : deviceComIdList) {
            if (TextUtils.isEmpty(deviceComId)) {
                HwLogUtil.d(TAG, "migrateCall fail, deviceComId is empty.", true);
                return true;
            }
            if (deviceComId.equals(mTransferToCommId) || deviceComId.equals(mActiveRemoteCommId)) {
                HwLogUtil.d(TAG, "migrateCall fail, deviceComId and transferToComId is same.", true);
                setTransferDisconnectCause(18);
                return true;
            }
            if (deviceComId.equals(selfDeviceComId)) {
                HwLogUtil.d(TAG, "migrateCall fail, deviceComId is same with localDeviceCommId.", true);
                return true;
            }
        }
        return false;
    }

    private boolean isForbiddenMigrateCall(List<String> deviceComIdList) {
        // Clears any cause left by an earlier attempt, so the cause read after a refusal belongs
        // to this attempt.
        mTransferDisconnectCause = 0;

        // multiparty callSession doesn't support migrate
        if (isMultiParty()) {
            HwLogUtil.w(TAG, "migrateCall fail, multiparty callSession.", true);
            return true;
        }

        // Any configured value other than 1 throws instead of returning true, so callers see an
        // exception for a switched-off capability.
        if (UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 66) != 1) {
            HwLogUtil.e(TAG, "migrateCall fail, CALL_TRANSFER capability is off.", true);
            throw new HiCallCapabilityException(HiCallCapabilityEnum.CALL_TRANSFER);
        }

        if (!mIsRemoteSupportTransfer) {
            HwLogUtil.d(TAG, "migrateCall fail, remote party didn't support transfer.", true);
            return true;
        }

        // May be null. In that case the own-id checks below match nothing, since equals with null
        // is false and isEmpty guards the later comparison.
        String selfDeviceComId =
                UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        if (isDeviceComIdInvalid(deviceComIdList, selfDeviceComId)) {
            return true;
        }

        // Refuses the request when this device is recorded as the one the call was transferred
        // from.
        if (!TextUtils.isEmpty(getTransferFromCommId())
                && getTransferFromCommId().equals(selfDeviceComId)) {
            HwLogUtil.d(TAG, "migrateCall fail, duplicate migrate request as source device.", true);
            return true;
        }

        // Only RINGING, ACTIVE, TRANSFERRED and TRANSFERRING allow migration. For example, DIALING
        // is refused and its name is logged.
        if (mState != STATUS_RINGING && mState != STATUS_ACTIVE
                && mState != STATUS_TRANSFERRED && mState != STATUS_TRANSFERRING) {
            HwLogUtil.d(TAG, new StringBuilder("migrateCall fail, call state not support transfer: ")
                    .append(stateToString(mState)).toString(), true);
            return true;
        }

        // A ringing call that has already started joining the room counts as being answered, and
        // is refused.
        if (mState == STATUS_RINGING && isStartJoinRoom()) {
            HwLogUtil.d(TAG, "migrateCall fail, accept when ringing.", true);
            return true;
        }

        // Refuses when this device is already the current transfer target.
        if (!TextUtils.isEmpty(selfDeviceComId) && selfDeviceComId.equals(mTransferToCommId)) {
            HwLogUtil.d(TAG, "migrateCall fail, localDeviceComId is same with transferToCommId.", true);
            return true;
        }

        // Third-party calls, as isThirdPartyCall reports them, are never migrated.
        if (isThirdPartyCall()) {
            HwLogUtil.d(TAG, "migrateCall fail, third party call doesn't support migrate", true);
            return true;
        }
        return false;
    }

    private void resetSubscriberState() {
        mSubscriberState = AlertingCmd.SubState.FREE;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HwCallSession{ mSessionId=");
        // The session id and all communication ids pass through masking helpers, so this string
        // can go into logs.
        sb.append(MoreStrings.toSafeString(String.valueOf(mSessionId)));
        sb.append(", remoteCommId=");
        sb.append(MoreStrings.maskPhoneNumber(mActiveRemoteCommId));
        sb.append(", mTransferOriginalCommId=");
        sb.append(MoreStrings.maskPhoneNumber(mTransferOriginalCommId));
        sb.append(", mTransferFromCommId=");
        sb.append(MoreStrings.maskPhoneNumber(mTransferFromCommId));
        sb.append(", mTransferToCommId=");
        sb.append(MoreStrings.maskPhoneNumber(mTransferToCommId));
        sb.append(", mTransferNewOrigCommId=");
        sb.append(MoreStrings.maskPhoneNumber(mTransferNewOrigCommId));
        sb.append(", mTransferOrigToCommId=");
        sb.append(MoreStrings.maskPhoneNumber(mTransferOrigToCommId));
        sb.append(", mCallRole=");
        sb.append(mCallRole);
        sb.append(", mRoomId=");
        sb.append(mRoomId);
        sb.append(", mVideoType=");
        // Any type other than 0 prints as Video.
        sb.append(mVideoType == 0 ? "Audio" : "Video");
        sb.append(", mState=");
        sb.append(stateToString(mState));
        sb.append(", mTransferState=");
        sb.append(transferStateToString(mTransferState));
        sb.append(", mDisconnectCause=");
        sb.append(Constants.DisconnectCause.getReasonMsg(mDisconnectCause));
        sb.append(", mRemoteCallInfos=");
        sb.append(mRemoteCallInfos);
        sb.append(", mIsInRoom=");
        sb.append(mIsInRoom);
        sb.append(", isCreateRoomSuccess=");
        sb.append(mIsCreateRoomSuccess);
        sb.append(", isStartJoinRoom=");
        sb.append(mIsStartJoinRoom);
        sb.append(", mDisplaySurface=");
        sb.append(mDisplaySurface);
        sb.append(", mTypeDevice=");
        sb.append(mDeviceType);
        sb.append(", mLocalDisplayType=");
        sb.append(mLocalDisplayType);
        sb.append(", mRemoteDisplayType=");
        sb.append(mRemoteDisplayType);
        sb.append(", isRemoteSupportTransfer=");
        sb.append(mIsRemoteSupportTransfer);
        sb.append(", isRemoteSupportShare=");
        sb.append(mIsRemoteSupportShare);
        sb.append(", mIsSafeMode=");
        sb.append(mIsSafeMode);
        sb.append(", isMultiParty=");
        sb.append(isMultiParty());
        sb.append(", mIsExecuteLeave=");
        sb.append(mIsExecuteLeave);
        sb.append(", mPeerSupportCallService=");
        sb.append(mPeerSupportCallService);
        sb.append(", mRoomRtxType=");
        sb.append(mRoomRtxType);
        sb.append(", mIsMultiStreamEnabled=");
        sb.append(mIsMultiStreamEnabled);
        sb.append(", mRtnUserId=");
        sb.append(MoreStrings.maskPhoneNumber(this.mRtnUserId));
        sb.append(", mTransferType=");
        sb.append(mTransferType);
        sb.append(", mRemoteWorkState=");
        sb.append(mRemoteWorkState);
        sb.append(", mCaasTraceId=");
        sb.append(mCaasTraceId);
        sb.append(" }");

        return sb.toString();
    }

    /**
     * Merges the remote net optimization flags into the local ones.
     *
     * @param flags remote flags, -1 resets them
     */
    public void updateNetOptFlags(int flags) {
        // Bit 4 always ends up equal to bit 4 of the latest remote flags, while the other bits
        // only accumulate. For example, with local 7 and remote 1 the OR gives 7 and clearing bit
        // 4 gives 3; with local 3 and remote 4 the result is 7.
        int netOptFlagsOld = mNetOptFlags;
        boolean EnableDLink = false;
        // -1 resets everything. Because EnableDLink stays false, bit 4 is also cleared, and the
        // result is 0.
        if (flags == -1) {
            // 如果是 -1，则需要重置为0
            this.mNetOptFlags = 0;
        } else {
            EnableDLink = (flags & 4) > 0;
            mNetOptFlags |= flags;
        }
        // 处理音频冗余标志，remote
        if (EnableDLink) {
            mNetOptFlags |= 4;
        } else {
            mNetOptFlags &= ~4;
        }
        HwLogUtil.i(TAG, "updateNetOptFlags :" + netOptFlagsOld + " --> " + mNetOptFlags
                + " remote = " + flags + " rtx = " + mRoomRtxType + " EnableDlink = " + EnableDLink, true);
    }

    public void updateProjectionState(int projectionState) {
        HwLogUtil.i(TAG, "updateProjectionState: " + projectionState, true);
        // Negative values and the current local state are refused. For example, a request for 1
        // while already at 1 is logged as invalid.
        if (projectionState < STATE_PROJECT_IDLE || projectionState == this.mLocalProjectionState) {
            HwLogUtil.e(TAG, "updateProjectionState fail, state invalid", true);
            return;
        }
        // Only an active call accepts a new projection state; it is stored and then sent through
        // updateInfo.
        if (mState != STATUS_ACTIVE) {
            HwLogUtil.e(TAG, new StringBuilder("updateProjectionState fail, call state = ")
                    .append(mState).toString(), true);
            return;
        }
        this.mLocalProjectionState = projectionState;
        sCallManager.updateInfo(this);
    }

    public void updateLocalEncryptInfo() {
        // Does nothing for a non-multiparty session until a public key is held, which
        // addLocalSafeEncryptInfo or its refresh callback provides.
        if (TextUtils.isEmpty(mLocalPubKey) && !isMultiParty()) {
            HwLogUtil.d(TAG, "updateLocalSafeEncryptInfo return, has not set", true);
            return;
        }
        // 获取本地加密信息，并更新
        int userId = UspSys.getInitialInstanceId();
        byte[] nodeSkByte = UspCfg.getDecByteArray(userId, 15, 5);
        byte[] nodePkByte = UspCfg.getDecByteArray(userId, 15, 4);
        // If either stored key is missing, all fields stay as they were and no new media key is
        // made.
        if (nodeSkByte == null || nodeSkByte.length <= 0 || nodePkByte == null || nodePkByte.length <= 0) {
            HwLogUtil.w(TAG, "updateLocalSafeEncryptInfo fail", true);
            return;
        }
        mLocalPrvKey = new String(nodeSkByte, StandardCharsets.UTF_8);
        mLocalPubKey = new String(nodePkByte, StandardCharsets.UTF_8);
        mLocalKeyVersion = UspCfg.getUint(userId, 15, 6);
        HwLogUtil.i(TAG, "updateLocalSafeEncryptInfo mLocalKeyVersion: " + mLocalKeyVersion, true);
        // A successful reload always replaces the media key with new random bytes, even when the
        // stored keys did not change.
        generateEncryptKey();
    }

    public void updateLocationInfo(LocationInfo locationInfo) {
        // Only calls marked as emergency at construction accept updates. The new info must be
        // non-null and valid, and the call must be active.
        if (!mIsEmergencyCall) {
            HwLogUtil.e(TAG, "updateLocationInfo: this is not emergency call", true);
            return;
        }
        if (locationInfo == null || !locationInfo.isValid()) {
            HwLogUtil.e(TAG, "updateLocationInfo: location info is invalid", true);
            return;
        }
        if (mState != STATUS_ACTIVE) {
            HwLogUtil.e(TAG, new StringBuilder("updateLocationInfo fail, state = ")
                    .append(stateToString(mState)).toString(), true);
            return;
        }
        this.mLocationInfo = locationInfo;
        sCallManager.updateInfo(this);
    }

    public static String stateToString(int state) {
        // Starts from the number's text, so unnamed states such as 6 return "6".
        String stateStr = String.valueOf(state);
        switch (state) {
            case STATUS_IDLE:
                stateStr = "idle";
                break;
            case STATUS_PENDING:
                stateStr = "pending";
                break;
            case STATUS_ACTIVE:
                stateStr = "active";
                break;
            case STATUS_DIALING:
                stateStr = "dialing";
                break;
            case STATUS_ALERTING:
                stateStr = "alerting";
                break;
            case STATUS_RINGING:
                stateStr = "ring";
                break;
            case STATUS_DISCONNECTED:
                stateStr = "disconnected";
                break;
            case STATUS_TRANSFERRING:
                stateStr = "transferring";
                break;
            case STATUS_TRANSFERRED:
                stateStr = "transferred";
                break;
            case STATUS_SWITCHING:
                stateStr = "switching";
                break;
            default:
                break;
        }
        return stateStr;
    }

    public static String transferStateToString(int transferState) {
        // Every transfer sub-state from -1 to 6 has a name. Any other value, for example 7,
        // returns its digits.
        String stateStr = String.valueOf(transferState);
        switch (transferState) {
            case STATE_TRANSFER_IDLE:
                stateStr = "trnsfer_idle";
                break;
            case STATE_TRANSFER_INVITING:
                stateStr = "trnsfer_inviting";
                break;
            case STATE_TRANSFER_ALERTING:
                stateStr = "transfer_alerting";
                break;
            case STATE_TRANSFER_RINGING:
                stateStr = "transfer_ring";
                break;
            case STATE_TRANSFER_ACTIVE:
                stateStr = "transfer_active";
                break;
            case STATE_TRANSFER_PROCESSING:
                stateStr = "transfer_processing";
                break;
            case STATE_TRANSFER_DISCONNECTING:
                stateStr = "transfer_disconnecting";
                break;
            case STATE_TRANSFER_DISCONNECTED:
                stateStr = "transfer_disconnected";
                break;
            default:
                break;
        }
        return stateStr;
    }

    /**
     * Builds a fresh LocationInfo from six string entries of the bundle. Keys missing from the
     * bundle give null, which is stored as is.
     */
    private void unpackLocationInfoData(Bundle bundle) {
        mLocationInfo = new LocationInfo();
        mLocationInfo.setProvince(bundle.getString("province"));
        mLocationInfo.setCity(bundle.getString("city"));
        mLocationInfo.setAddress(bundle.getString("address"));
        mLocationInfo.setLng(bundle.getString("lng"));
        mLocationInfo.setLat(bundle.getString("lat"));
        mLocationInfo.setGeocode(bundle.getString("geoCode"));
    }

    /**
     * The three string extras may each be absent and are then passed to ThirdPartyCallInfo as
     * null, together with the type already checked by the constructor.
     */
    private void unpackThirdPartyData(int callType, Intent extraData) {
        String appName = extraData.getStringExtra("third_party_app_name");
        String callerInfo = extraData.getStringExtra("third_party_caller_info");
        String extCallerInfo = extraData.getStringExtra("third_party_ext_caller_info");
        mThirdPartyCallInfo = new ThirdPartyCallInfo(callType, appName,
                callerInfo, extCallerInfo);
    }

    /**
     * Response result once reporting synchronization for some operations.
     */
    public interface ICustomComandListener {
        /**
         * Quick response for reported message.
         *
         * @param callSession callSession object
         * @param commType    Command type
         * @param content     Reported content.
         */
        void onCommandErr(HwCallSession callSession, int commType, String content);

        /**
         * Receive a report.
         *
         * @param callSession callSession object
         * @param commType Command type.
         * @param content Receive content.
         */
        void onReceiveCmd(HwCallSession callSession, int commType, byte[] content);
    }
}
