package com.huawei.caas.calladapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.IHiCallMgrEventHandler;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteEncryptInfo;
import com.huawei.caas.calladapter.rtc.model.ThirdPartyCallInfo;
import com.huawei.caas.calladapter.rtc.utils.ChannelUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import com.huawei.caas.voipmgr.common.ModifyDevInfoEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.caas.voipmgr.common.RemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.RemoteDeviceEntity;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CallManager implements IHiCallMgrEventHandler {
    public static DecisionNotifyManager decisionNotifyManager = DecisionNotifyManager.getInstance();

    public static MediaManager sMediaManager = MediaManager.getInstance();

    public String mLocalCommunicationId;

    public long mSupportCallService = 0;

    public boolean mIsDecisionSupportDeviceType = true;

    /**
     * 公钥检查状态 check(2), success(3), fail(4)
     */
    public int mPublicKeyCheckState;

    /**
     * The sets are backed by ConcurrentHashMap, so listeners can be added while others iterate.
     * Duplicates by equals are ignored.
     */
    public final Set<ICallStateListener> mCallStateListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));

    public final Set<ICallInvitationListener> mCallInvitationListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));

    public final Set<ICallDetailsChangeListener> mCallDetailsChangeListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));

    public final Set<ICallRecvCreateListener> mCallRecvCreateListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));

    public final Set<HwCallSession> mCallSessions = Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));

    public final Set<IQosStateEventHandler> mQosHandlerListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));

    public final Set<IGetRtxTokenFailListener> mGetRtxTokenFailListeners =
        Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9F, 1));

    public static Context sContext;

    public interface ICallStateListener {
        void onCallStateChanged(int state, HwCallSession callSession);
    }

    public interface ICallInvitationListener {
        void onCallIncoming(HwCallSession callSession);
    }

    public interface ICallRecvCreateListener {
        void onCallRecvCreate();
    }

    public interface IGetRtxTokenFailListener {
        void onGetRtxTokenFail(GetRtxTokenEntity entity, IResponseCallback callback);
    }

    public interface ICallDetailsChangeListener {
        void onSetupLocalSurface();

        void onSetupRemoteSurface(HwCallSession calSession);

        void onStartPreview(int mediaType);

        void onTerminated(int reason);

        void onEnableLocalVideo(boolean isOpenVideo, int displayType, String deviceComId);

        void onUserEnableLocalVideo(String devComId, boolean enableLocalVideo);

        void onRemoteDisplayModeChanged(HwCallSession calSession);

        void onCallTypeChanged(int mediaType, HwCallSession calSession);

        void onInitiatorShareVideoStatusChanged(HwCallSession callSession);

        void onMultiPartyListChanged(int displayType, List<HwCallSession> showListSession);

        void onCallEvent(HwCallSession calSession, String event, Bundle extras);

        void onSwitchLargeStream(int mediaType, HwCallSession callSession);

        void onJoinRoom(String roomId, String path, int displayType, String deviceComId);

        void onLeaveRoom(String roomId, String path, int displayType, String deviceComId);
    }

    private void updateSdkProfile() {
        int sdkAbility = SharedPreferencesUtils.getSdkAbility(sContext);
        // The update is skipped only when all four low bits (1, 2, 4, 8) are set. For example, 0xF
        // skips it, while 0x7 still sends modifyDeviceInfo.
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
        // The second argument selects what makeModifyDevInfoEntity builds; this path uses 3, while
        // updateProfileForRtx uses 2.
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
        // A non-zero return means the request was not sent. Server-side failures arrive in
        // onRequestFailure instead.
        if (ret != 0) {
            HwLogUtil.e("CallManager", "updateSdkProfile fail, modifyDeviceInfo fail", true);
        }
    }

    private void updateProfileForRtx(ProfileEntity profileEntity) {
        HwLogUtil.d("CallManager", "updateProfileForRtx", true);
        if (profileEntity == null) {
            HwLogUtil.e("CallManager", "updateProfileForRtx fail, ProfileEntity is null.", true);
            return;
        }
        long cloudAbility = profileEntity.getSupportCallFeature();
        long localAbility = RtxEngineManager.getInstance().getComplexRtxAbility();
        // Only the bits in mask 0x1018 of the cloud ability are compared with the local engine
        // ability. For example, cloud 0x1F18 masks to 0x1018, which matches a local value of
        // 0x1018, so no update is sent.
        if ((cloudAbility & 0x1018L) == localAbility) {
            HwLogUtil.i("CallManager", "updateProfileForRtx, no need update profile", true);
            return;
        }
        // Clear the 0x1018 bits before OR-ing in the local ability, so a bit the local engine no
        // longer reports is dropped. For example, 0x1FFF & ~0x1018 = 0x0FE7, and OR 0x8 gives
        // 0x0FEF.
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

    private void updateComplexRtxAbility() {
        // The stored profile is used if present; otherwise it is fetched first.
        String profileEntityString = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        if (!TextUtils.isEmpty(profileEntityString)) {
            // 已有存储profile, 直接更新。
            ProfileEntity profileEntity = GsonUtils.parseObject(profileEntityString, ProfileEntity.class);
            updateProfileForRtx(profileEntity);
            return;
        }
        getProfileForUpdateRtxProfile();
    }

    private void updatePublicKey() {
        // The state is "check" while the async request runs. It only leaves 2 through the callback
        // or a synchronous return of 1; any other return value keeps it at 2 until a callback
        // arrives.
        mPublicKeyCheckState = 2;
        int ret = HwVoipManager.getInstance().updateEcdhEncryptInfo(new HwVoipManager.ResultCallback() {
            @Override
            public void onSuccess() {
                HwLogUtil.i("CallManager", "updatePublicKey success", true);
                mPublicKeyCheckState = 3;
                int userId = UspSys.getInitialInstanceId();
                // Keys are read from config only after the update succeeds, then decoded as UTF-8
                // before going to the media layer.
                byte[] publicKeyByteArray = UspCfg.getDecByteArray(userId, 15, 4);
                byte[] privateKeyByteArray = UspCfg.getDecByteArray(userId, 15, 5);
                String publicKey = new String(publicKeyByteArray, StandardCharsets.UTF_8);
                String privateKey = new String(privateKeyByteArray, StandardCharsets.UTF_8);
                sMediaManager.setLocalMediaKey(publicKey, privateKey);
                // Iterates over a snapshot, so sessions added or removed during the refresh do not
                // change which sessions are updated.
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
        // Dup audio is set before the early returns, so even an accept that is ignored changes it.
        sMediaManager.setUseDupAudio(callSession.isEnableDupAudio());
        if (callSession.getState() == 10) {
            HwLogUtil.w("CallManager", "accept.. current callSession is transferring.", true);
            return;
        }
        if (callSession.isStartJoinRoom()) {
            HwLogUtil.w("CallManager", "accept.. current callSession already start join room.", true);
            return;
        }
        // The media type is stored before the wait check, so a deferred accept keeps the requested
        // type.
        callSession.setType(mediaType);
        // A waiting third incoming call is not joined while media is already in a room. It is only
        // marked accepted and the method returns. If media is not in a room, the normal accept
        // path runs.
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

        // This overwrites the manager-wide flag on every accept; the last accepted session
        // decides.
        mIsDecisionSupportDeviceType = decisionNotifyManager.isSupportP2PByDeviceType(callSession);

        int rtxType = callSession.getRoomRtxType();
        int engineRet = RtxEngineManager.getInstance().handleRtxEngineDecision(rtxType);
        // A decision of 0 means no RTX engine can serve this room type; the call is rejected with
        // cause 27 instead of joined.
        if (engineRet == 0) {
            HwLogUtil.e("CallManager", "accept, No available rtx engine.", true);
            callSession.setDisconnectCause(27);
            rejectCall(callSession);
            return;
        }

        // The E2E key must be handed to RTC before joining the room.
        if (callSession.isSafeMode()) {
            setCurrentE2eKeyToRtc(callSession);
        }
        joinRoom(callSession);
        answerInternal(callSession, false);
    }

    private void setInviteMediaParam(InviteCmd inviteCmd, ProfileEntity localProfile, int deviceType) {
        if (localProfile != null) {
            inviteCmd.setResolX(localProfile.getScreenResolutionX());
            inviteCmd.setResolY(localProfile.getScreenResolutionY());
            inviteCmd.setFrameRate(localProfile.getFps());
            return;
        }
        HwLogUtil.i("CallManager", "invite: localProfile is null, set default media parameters.", true);
        // Defaults apply only when there is no local profile: a watch gets 320x320 at 10 fps, any
        // other device 1920x1080 at 30 fps.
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

    private void setInviteThirdPartyCallParam(InviteCmd inviteCmd, HwCallSession callSession) {
        // The session must carry third-party call info. Types 0 and 1 are checked independently,
        // so one session can get both sets of fields.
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

    private void setRemoteProfileProperties(InviteCmd inviteCmd, RemoteCallInfo remoteCallInfo) {
        ProfileEntity remoteProfile = new ProfileEntity();
        remoteProfile.setSupportVideo(true);
        remoteProfile.setSupportAudio(true);
        remoteProfile.setScreenResolutionX(inviteCmd.getResolX());
        remoteProfile.setScreenResolutionY(inviteCmd.getResolY());
        remoteProfile.setFps(inviteCmd.getFrameRate());
        HwLogUtil.d("CallManager", "handleOnIncoming callSession. encryptType =" + inviteCmd.getEncryptType(), true);
        remoteProfile.setPubKey(inviteCmd.getCallerPubKey());
        // Safe mode needs both encrypt type 1 and a non-empty encrypt key. The caller public key
        // is copied either way.
        if (inviteCmd.getEncryptType() == 1 && !TextUtils.isEmpty(inviteCmd.getEncryptKey())) {
            remoteProfile.setSupportSafeMode(true);
            remoteCallInfo.setIsSafeMode(true);
        }
        remoteCallInfo.setProfile(GsonUtils.parseJsonString(remoteProfile));
        remoteCallInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(inviteCmd.getDeviceType()));
        remoteCallInfo.setRemoteDisplayType(inviteCmd.getDisplayType());
        remoteCallInfo.setTraceId(inviteCmd.getTraceId());
    }

    private void startCreateChannel(int mediaType, List<RemoteCallInfo> remoteCallInfoList,
        HwCallSession callSession) {
        // The channel is named from the first remote device only, so the list must not be empty.
        String channelName = ChannelUtil.generateChannelName(mLocalCommunicationId,
            remoteCallInfoList.get(0).getDeviceComId());
        // A caller always uses dup audio; a callee only when the session enables it.
        sMediaManager.setUseDupAudio(callSession.getCallRole() == HwCallSession.CallRole.CALLER
            || callSession.isEnableDupAudio());
        // 频道名为空时以时间戳生成房间号
        String roomId = TextUtils.isEmpty(channelName) ? "room" + System.currentTimeMillis() : channelName;
        createRoom(roomId, mediaType, callSession);
    }

    private boolean updataRemoteEncryptInfo(List<RemoteDevInfoEntityV3> remoteDevInfoEntityList,
        RemoteCallInfo remoteCallInfo) {
        if (remoteDevInfoEntityList == null) {
            HwLogUtil.e("CallManager", "updataRemoteEncryptInfo remoteDevInfoEntityList is null.", true);
            return false;
        }
        String deviceComId = remoteCallInfo.getDeviceComId();
        // The first device whose comId matches wins. Returns false for a null list, an unparseable
        // profile, or no match. deviceComId must be non-null because equals is called on it.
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

    private boolean updateCallSessions(HwCallSession callSession, String communicationId) {
        HwLogUtil.i("CallManager", "updateCallSessions callSession. =" + callSession, true);
        boolean isReject = HwCallApi.sIsReject;
        if (mCallSessions.size() > 0) {
            HwLogUtil.d("CallManager", "updateCallSessions mCallSessions size =" + mCallSessions.size(), true);
            boolean hasActiveCall = hasActiveCall();
            // An existing call blocks the new one, which is rejected with cause 7, when rejection
            // is globally on, when more than one session exists, or when there is no active call.
            // The new session is added before rejectCall, so it is tracked while it is being
            // rejected.
            if (isReject || mCallSessions.size() != 1 || !hasActiveCall) {
                callSession.setDisconnectCause(7);
                mCallSessions.add(callSession);
                rejectCall(callSession);
                return false;
            }
            // With exactly one active call, a call from another communication id is held as a
            // waiting third incoming call. A call with the same id replaces the old session, which
            // is terminated first.
            if (!communicationId.equals(mCallSessions.iterator().next().getCommunicationId())) {
                callSession.setIsThirdIncomingNeedWait(true);
                mCallSessions.add(callSession);
            } else {
                terminate(mCallSessions.iterator().next());
                mCallSessions.add(callSession);
            }
        } else {
            mCallSessions.add(callSession);
            // The session is added before the engine check, so a session rejected with cause 27 is
            // still in mCallSessions.
            if (RtxEngineManager.getInstance().handleRtxEngineDecision(callSession.getRoomRtxType()) == 0) {
                HwLogUtil.e("CallManager", "updateCallSessions, No available rtx engine.", true);
                callSession.setDisconnectCause(27);
                rejectCall(callSession);
                return false;
            }
        }
        return true;
    }

    private void setRemoteSupportCallService(HwCallSession callSession, String peerComId) {
        if ((callSession == null) || (peerComId == null)) {
            return;
        }
        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            return;
        }
        // Only the first entry with a matching comId is used. Any null input or an unparseable
        // profile leaves the session unchanged.
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (peerComId.equals(remoteCallInfo.getDeviceComId())) {
                final String profilStr = remoteCallInfo.getProfile();
                ProfileEntity remoteProfile = GsonUtils.parseObject(profilStr, ProfileEntity.class);
                if (remoteProfile == null) {
                    return;
                }
                long peerSupportCallService = remoteProfile.getSupportCallFeature();
                HwLogUtil.i("CallManager", "remote support call service: " + peerSupportCallService, true);
                // A private remote is treated as same-vibration.
                callSession.setIsRemoteSameVibration(remoteCallInfo.isSameVibration()
                    || remoteCallInfo.isPrivate());
                callSession.setPeerSupportCallService(peerSupportCallService);
                return;
            }
        }
    }

    private void updateRemoteSameVibration(HwCallSession callSession) {
        // Null means no value was received from the peer; the device type then decides. A value
        // that is already set is kept.
        if (callSession.isRemoteSameVibration() == null) {
            // 判断有无默认值，有：不更新；无：更新。
            int remoteDeviceType = callSession.getDeviceType().value();
            boolean ret = isVibrationDevice(remoteDeviceType);
            HwLogUtil.e("CallManager", "not get caller device info on call active, " + ret, true);
            callSession.setIsRemoteSameVibration(ret);
        }
    }

    private void terminateRemoteCallInfoOnError(HwCallSession callSession, RemoteCallInfo remoteCallInfo,
        int callState, String extra) {
        if (callSession == null || remoteCallInfo == null) {
            return;
        }
        int state = callSession.getState();
        HwLogUtil.i("CallManager", "terminate..remoteCallInfo=" + remoteCallInfo + ", call state = " + state, true);
        String remoteComId = remoteCallInfo.getDeviceComId();
        // A cancel is sent only in states 1 and 3; other states leave the remote untouched.
        if ((state == 1) || (state == 3)) {
            CancelCmd cancelCmd = assembleCancelCmd(remoteComId, CancelCmd.CancelReason.CALLER_CANCEL.getValue());
            sendCancelAndNotifyDecision(cancelCmd);
        }
    }

    private void terminateUnexpectedDevice(HwCallSession callSession, String remoteComId,
        int disconnectedFrom, String disconnectedfor) {
        List<RemoteCallInfo> remoteCallInfoList = callSession.getRemoteCallInfos();
        if (remoteCallInfoList == null) {
            HwLogUtil.w("CallManager", "terminateUnexpectedDevice remoteCallInfoList is null.", true);
            return;
        }
        // Matches are collected first and removed after the loop; removing while iterating the
        // list would fail. Every entry with the same comId is removed, and each match triggers
        // HiCallManager.terminated.
        List<RemoteCallInfo> removeRemoteCallInfoList = new ArrayList<>(remoteCallInfoList.size());
        for (RemoteCallInfo remoteCallInfo : remoteCallInfoList) {
            if (remoteCallInfo.getDeviceComId().equals(remoteComId)) {
                removeRemoteCallInfoList.add(remoteCallInfo);
                HiCallManager.terminated(remoteComId);
            }
        }
        remoteCallInfoList.removeAll(removeRemoteCallInfoList);
        // The call ends only when no remote device is left; otherwise it continues with the
        // remaining devices.
        if (remoteCallInfoList.isEmpty()) {
            notifyDecisionCallEnd(remoteComId);
            onCallDisconnected(callSession, disconnectedFrom, disconnectedfor);
        }
    }

    public void addCallStateChangedListener(ICallStateListener listener) {
        if (listener == null) {
            return;
        }
        HwLogUtil.i("CallManager", "addCallStateChangedListener..listener =" + listener, true);
        // The set already ignores duplicates; this check only avoids a second add call.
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

    public boolean addCallSession(HwCallSession item) {
        // Returns false if an equal session is already tracked.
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

    public void addGetRtxTokenFailListener(IGetRtxTokenFailListener listener) {
        if (listener == null) {
            return;
        }
        HwLogUtil.i("CallManager", "addGetRtxTokenFailListener..listener =" + listener, true);
        // No contains check here, but the set still drops a duplicate.
        mGetRtxTokenFailListeners.add(listener);
    }

    /**
     * media密钥刷新接口, 设置本端密钥
     */
    private void setLocalMediaKey(HwCallSession callSession) {
        if (callSession == null) {
            return;
        }
        // Without an RTX engine the keys are not set; the return value is only logged.
        if (!sMediaManager.isRtxAvailable()) {
            HwLogUtil.e("CallManager", "No available rtx engine.", true);
            return;
        }
        int ret = sMediaManager.setLocalMediaKey(callSession.getLocalPubKey(), callSession.getLocalPrvKey());
        HwLogUtil.i("CallManager", "setLocalPrvKey, ret = " + ret, true);
    }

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
        // One entry per comId: an existing entry is updated in place, otherwise a new one is
        // appended.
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
        // An existing entry keeps its public key; a new entry starts with a null public key.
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
}
