/*
 * Broadcasts call lifecycle events to a static set of listeners, packing call details into an
 * Intent as extras keyed by the INTENT_PARA_* names. notifyDecisionCallStart is the richest path.
 * It returns early unless the peer comId resolves to a nonzero object id in HiCallManager. It then
 * fills local fields and remote fields chosen by call direction, adds session, engine and P2P
 * receive-function values from the IRtxEngine, and hands the Intent to each listener with
 * EVENT_CALL_START. The other notify methods forward an Intent built by the caller, build one
 * holding only the destination comId, or pass null.
 */
package com.huawei.caas.calladapter;

import android.content.Intent;

import app.log.Helpers;

import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.utils.ProfileUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.rtx.IRtxEngine;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.util.List;
import java.util.Set;

/**
 * Used as a singleton through getInstance, but the listener set is static, so adding or removing a
 * listener affects every dispatch method no matter which reference made the call.
 */
public class DecisionNotifyManager {
    // event of hwCall
    public static final int EVENT_CALL_START = 1;

    /**
     * Sent by notifyDecisionCallEnd with an Intent whose only extra is INTENT_PARA_DST_COMID.
     */
    public static final int EVENT_CALL_STOP = 2;

    // call neg done
    public static final int EVENT_CALL_RTC_NEG_DONE = 3;

    // switch from two way to multiway
    public static final int EVENT_CALL_SWITCH_TO_MULTY = 4;

    // switch from multi way to two way
    public static final int EVENT_CALL_SWITCH_TO_TWO = 5;

    // group rtc join room
    public static final int EVENT_CALL_RTC_JOIN_ROOM = 6;

    // notification of capabilities
    public static final int EVENT_CALL_NTY_DEV_CAP = 7;

    // group notify user join
    public static final int EVENT_CALL_RTC_USER_JOIN = 8;

    /**
     * Sent by notifyDecisionCallActive with a null Intent, so listeners must not read extras for
     * this event.
     */
    public static final int EVENT_CALL_NTY_CALL_ACTIVE = 9;

    /**
     * Sent by notifyDecisionSwitchMedia, which carries whatever Intent the caller built.
     */
    public static final int EVENT_CALL_SWITCH_MEDIA = 10;

    /**
     * In notifyDecisionCallStart, SRC is always the local device and DST the peer: the caller
     * comId is SRC when isCaller is true, and the callee comId is SRC otherwise.
     */
    public static final String INTENT_PARA_SRC_COMID = "src_comId";

    public static final String INTENT_PARA_DST_COMID = "dst_comId";

    public static final String INTENT_PARA_IS_LIVE_VIEW = "live_view";

    public static final String INTENT_PARA_LOCAL_PATH_SET = "local_path_set";

    public static final String INTENT_PARA_REMOTE_PATH_SET = "remote_path_set";

    public static final String INTENT_PARA_LOCAL_SWITCH_TYPE = "local_switch_type";

    public static final String INTENT_PARA_REMOTE_SWITCH_TYPE = "remote_switch_type";

    public static final String INTENT_PARA_LOC_DEV_TYPE = "local_dev_type";

    public static final String INTENT_PARA_RMT_DEV_TYPE = "remote_dev_type";

    /**
     * Both local and remote resolution pairs are ordered so X is never smaller than Y, for example
     * a 1080x1920 profile is sent as X=1920 and Y=1080.
     */
    public static final String INTENT_PARA_LOC_RESOL_X = "local_resolution_x";

    public static final String INTENT_PARA_LOC_RESOL_Y = "local_resolution_y";

    public static final String INTENT_PARA_RMT_RESOL_X = "remote_resolution_x";

    public static final String INTENT_PARA_RMT_RESOL_Y = "remote_resolution_y";

    public static final String INTENT_PARA_NEG_RESOLUTION_MAX = "resolution_max";

    public static final String INTENT_PARA_NEG_BIT_RATE_MAX = "bit_rate_max";

    public static final String INTENT_PARA_NEG_FRAME_RATE_MAX = "frame_rate_max";

    public static final String INTENT_PARA_ENCODE_TYPE = "enc_type";

    public static final String INTENT_PARA_SESSIONID = "sessionId";

    public static final String INTENT_PARA_TRACE_ID = "traceId";

    public static final String INTENT_PARA_ROOM_ID = "room_id";

    public static final String INTENT_PARA_MEDIA_OBJID = "media_objId";

    // CallMedia type
    public static final String INTENT_PARA_MEDIA_TYPE = "media_type";

    public static final String INTENT_PARA_ENGINE_TYPE = "engine_type";

    public static final String INTENT_PARA_ENGINE_OBJID = "engine_objId";

    public static final String INTENT_PARA_CALL_OBJID = "call_objId";

    public static final String INTENT_PARA_IS_CALLER = "is_caller";

    public static final String INTENT_PARA_P2P_VIDEO_RTP = "p2p_video_rtp";

    public static final String INTENT_PARA_P2P_VIDEO_RTCP = "p2p_video_rtcp";

    public static final String INTENT_PARA_P2P_AUDIO_RTP = "p2p_audio_rtp";

    public static final String INTENT_PARA_P2P_AUDIO_RTCP = "p2p_audio_rtcp";


    /**
     * Result codes for ServiceCallback.onDecisionDone; every dispatch in this class passes a null
     * callback.
     */
    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAIL = 1;

    public static final int RESULT_TIMEOUT = 2;

    public static final String LOG_TAG = "DecisionNotifyManager";

    /** only one instance of this class will be used */
    public static volatile DecisionNotifyManager sInstance;

    // support of multi listener
    public static Set<ICallEventChangeListener> sCallEventChangeListeners =
            Helpers.newConcurrentSet(8, 0.9f, 1);

    /**
     * Returns the static set itself rather than a copy, so changes made through it are seen by
     * every dispatch loop.
     */
    public static Set<ICallEventChangeListener> getCallEventChangeListeners() {
        return sCallEventChangeListeners;
    }

    /**
     * Lazily creates the single instance on the first call; the null check runs under both the
     * method lock and the class lock, so two threads cannot each create one.
     */
    public static synchronized DecisionNotifyManager getInstance() {
        if (sInstance == null) {
            synchronized (DecisionNotifyManager.class) {
                if (sInstance == null) {
                    sInstance = new DecisionNotifyManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The peer is the callee when isCaller is true and the caller otherwise; if HiCallManager
     * gives object id 0 for the peer comId, nothing is sent. rtc must be non-null because its
     * getters fill the engine and P2P extras.
     */
    public void notifyDecisionCallStart(InviteCmd inviteCmd, String profile,
            RemoteCallInfo remoteCallInfo, boolean isCaller, int mediaType, final IRtxEngine rtc) {
        if (isCaller) {
            if (HiCallManager.getInstance().getObjId(inviteCmd.getCalleeDeviceComId()) == 0) {
                return;
            }
        } else {
            if (HiCallManager.getInstance().getObjId(inviteCmd.getCallerDeviceComId()) == 0) {
                return;
            }
        }

        // The two helpers write to the same Intent under separate keys, so their order does not
        // change the result.
        Intent intent = new Intent();
        setLocalResolAndDevType(inviteCmd, profile, intent);
        setRemoteParam(inviteCmd, remoteCallInfo, isCaller, intent);

        intent.putExtra(INTENT_PARA_SESSIONID, inviteCmd.getSessionId());
        intent.putExtra(INTENT_PARA_IS_CALLER, isCaller);

        intent.putExtra(INTENT_PARA_MEDIA_OBJID, rtc.getMediaObjId());

        intent.putExtra(INTENT_PARA_MEDIA_TYPE, mediaType);
        intent.putExtra(INTENT_PARA_TRACE_ID, inviteCmd.getTraceId());
        // The room id extra carries the invite's bcId.
        intent.putExtra(INTENT_PARA_ROOM_ID, inviteCmd.getBcId());

        intent.putExtra(INTENT_PARA_ENGINE_OBJID, rtc.getEngineObjId());
        intent.putExtra(INTENT_PARA_ENGINE_TYPE, rtc.getEngineType());

        // Four P2P receive-function extras (audio and video, each with RTP and RTCP) are copied
        // from the engine as returned.
        intent.putExtra(INTENT_PARA_P2P_AUDIO_RTP, rtc.getP2pAudioRtpRecvFunc());
        intent.putExtra(INTENT_PARA_P2P_AUDIO_RTCP, rtc.getP2pAudioRtcpRecvFunc());

        intent.putExtra(INTENT_PARA_P2P_VIDEO_RTP, rtc.getP2pVideoRtpRecvFunc());
        intent.putExtra(INTENT_PARA_P2P_VIDEO_RTCP, rtc.getP2pVideoRtcpRecvFunc());

        // Each listener gets the same Intent object, so a listener that changes extras affects the
        // listeners after it.
        for (ICallEventChangeListener listener : getCallEventChangeListeners()) {
            listener.onServiceEventChange(EVENT_CALL_START, intent, null);
        }
    }

    /**
     * Returns true as soon as any remote participant's device type has one of the listed ordinals.
     * A null list gives false, and entries with a null device type are skipped. The ordinal is the
     * enum's declaration position, so reordering DeviceTypeEnum changes which devices match.
     */
    public boolean isSupportP2PByDeviceType(HwCallSession hwCallSession) {
        List<RemoteCallInfo> remoteCallInfos = hwCallSession.getRemoteCallInfos();
        if (remoteCallInfos == null) {
            return false;
        }
        for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
            DeviceTypeEnum deviceType = remoteCallInfo.getDeviceType();
            if (deviceType == null) {
                continue;
            }
            // device type ordinals that support P2P
            switch (deviceType.ordinal()) {
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13:
                case 14:
                case 15:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                    return true;

                default:
                    break;
            }
        }
        return false;
    }

    /**
     * True only for the AUTO_CONNECTED service type; the result is sent as the live-view flag.
     */
    private boolean isLiveViewApplicationCall(int serviceType) {
        return (serviceType == InviteCmd.ServiceType.AUTO_CONNECTED.getValue());
    }

    private void setLocalResolAndDevType(InviteCmd inviteCmd, String profile, Intent intent) {
        intent.putExtra(INTENT_PARA_IS_LIVE_VIEW, isLiveViewApplicationCall(inviteCmd.getServiceType()));
        intent.putExtra(INTENT_PARA_LOCAL_PATH_SET, inviteCmd.getPathSet());
        intent.putExtra(INTENT_PARA_LOCAL_SWITCH_TYPE, inviteCmd.getSwitchType());

        // The local device type is read from USP configuration under the initial instance id.
        int locDevType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        // 1920x1080 stays in place when parseObject returns null for the profile string.
        int locResX = 1920;
        int locResY = 1080;


        ProfileEntity localProfile = GsonUtils.parseObject(profile, ProfileEntity.class);
        if (localProfile != null) {
            locResX = localProfile.getScreenResolutionX();
            locResY = localProfile.getScreenResolutionY();
            // Swaps the values so X holds the larger one, for example 1080x2340 becomes X=2340 and
            // Y=1080; equal values are swapped with no effect.
            if (locResX <= locResY) {
                int temp = locResX;
                locResX = locResY;
                locResY = temp;
            }
        }

        intent.putExtra(INTENT_PARA_LOC_DEV_TYPE, locDevType);
        intent.putExtra(INTENT_PARA_LOC_RESOL_X, locResX);
        intent.putExtra(INTENT_PARA_LOC_RESOL_Y, locResY);
    }

    /**
     * Fills the peer-side extras. As caller, the peer is the callee and its data comes from
     * remoteCallInfo, which must then be non-null. As callee, the peer is the caller and its data
     * comes from the InviteCmd.
     */
    private void setRemoteParam(InviteCmd inviteCmd, RemoteCallInfo remoteCallInfo, boolean isCaller,
            Intent intent) {
        // These defaults of UNKNOWN's ordinal and 1920x1080 remain when the caller branch finds no
        // device type or no parsable profile.
        int remoteDevType = DeviceTypeEnum.UNKNOWN.ordinal();
        int remoteResX = 1920;
        int remoteResY = 1080;
        String comId;

        if (isCaller) {
            intent.putExtra(INTENT_PARA_SRC_COMID, inviteCmd.getCallerDeviceComId());
            intent.putExtra(INTENT_PARA_DST_COMID, inviteCmd.getCalleeDeviceComId());
            comId = inviteCmd.getCalleeDeviceComId();

            DeviceTypeEnum deviceType = remoteCallInfo.getDeviceType();
            if (deviceType != null) {
                remoteDevType = deviceType.value();
            }

            ProfileEntity remoteProfile =
                    GsonUtils.parseObject(remoteCallInfo.getProfile(), ProfileEntity.class);
            if (remoteProfile != null) {
                // Strictly greater keeps the order; equal or portrait values are swapped, so X is
                // never smaller than Y.
                if (remoteProfile.getScreenResolutionX() > remoteProfile.getScreenResolutionY()) {
                    remoteResX = remoteProfile.getScreenResolutionX();
                    remoteResY = remoteProfile.getScreenResolutionY();
                } else {
                    remoteResX = remoteProfile.getScreenResolutionY();
                    remoteResY = remoteProfile.getScreenResolutionX();
                }
            }

            // Path set and switch type are derived from the remote profile by ProfileUtil;
            // remoteProfile may be null here when parsing failed.
            intent.putExtra(INTENT_PARA_REMOTE_PATH_SET, ProfileUtil.getPathSetByProfile(remoteProfile));
            intent.putExtra(INTENT_PARA_REMOTE_SWITCH_TYPE, ProfileUtil.getSwitchTypeByProfile(remoteProfile));
        } else {
            intent.putExtra(INTENT_PARA_SRC_COMID, inviteCmd.getCalleeDeviceComId());
            intent.putExtra(INTENT_PARA_DST_COMID, inviteCmd.getCallerDeviceComId());
            comId = inviteCmd.getCallerDeviceComId();
            // On the callee side the invite itself carries the caller's device type and
            // resolution.
            remoteDevType = inviteCmd.getDeviceType();
            // Orders the invite resolution with the larger value first, for example resolX=720 and
            // resolY=1280 give X=1280 and Y=720.
            remoteResX = inviteCmd.getResolX() > inviteCmd.getResolY()
                    ? inviteCmd.getResolX() : inviteCmd.getResolY();
            remoteResY = inviteCmd.getResolX() > inviteCmd.getResolY()
                    ? inviteCmd.getResolY() : inviteCmd.getResolX();

            // These are the same invite fields that setLocalResolAndDevType writes as the local
            // path set and switch type, so on the callee side the local and remote pairs are
            // equal.
            intent.putExtra(INTENT_PARA_REMOTE_PATH_SET, inviteCmd.getPathSet());
            intent.putExtra(INTENT_PARA_REMOTE_SWITCH_TYPE, inviteCmd.getSwitchType());
        }

        intent.putExtra(INTENT_PARA_RMT_DEV_TYPE, remoteDevType);
        intent.putExtra(INTENT_PARA_RMT_RESOL_X, remoteResX);
        intent.putExtra(INTENT_PARA_RMT_RESOL_Y, remoteResY);
        // Same lookup that notifyDecisionCallStart already checked is nonzero for this comId.
        intent.putExtra(INTENT_PARA_CALL_OBJID, HiCallManager.getInstance().getObjId(comId));
    }

    /**
     * Forwards the caller's Intent unchanged, as the join-room, user-join and switch-media methods
     * also do.
     */
    public void notifyDecisionRtcNegDone(Intent intent) {
        for (ICallEventChangeListener listener : getCallEventChangeListeners()) {
            listener.onServiceEventChange(EVENT_CALL_RTC_NEG_DONE, intent, null);
        }
    }

    public void notifyDecisionRtcJoinRoom(Intent intent) {
        for (ICallEventChangeListener listener : getCallEventChangeListeners()) {
            listener.onServiceEventChange(EVENT_CALL_RTC_JOIN_ROOM, intent, null);
        }
    }

    public void notifyDecisionRtcUserJoin(Intent intent) {
        for (ICallEventChangeListener listener : getCallEventChangeListeners()) {
            listener.onServiceEventChange(EVENT_CALL_RTC_USER_JOIN, intent, null);
        }
    }

    /**
     * Listeners receive null for both the Intent and the callback.
     */
    public void notifyDecisionCallActive() {
        for (ICallEventChangeListener listener : getCallEventChangeListeners()) {
            listener.onServiceEventChange(EVENT_CALL_NTY_CALL_ACTIVE, null, null);
        }
    }

    /**
     * Only the destination comId is sent, under INTENT_PARA_DST_COMID.
     */
    public void notifyDecisionSwitchMulti(String dstComId) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_PARA_DST_COMID, dstComId);

        for (ICallEventChangeListener listener : getCallEventChangeListeners()) {
            listener.onServiceEventChange(EVENT_CALL_SWITCH_TO_MULTY, intent, null);
        }
    }

    public void notifyDecisionCallEnd(String dstComId) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_PARA_DST_COMID, dstComId);
        for (ICallEventChangeListener listener : getCallEventChangeListeners()) {
            listener.onServiceEventChange(EVENT_CALL_STOP, intent, null);
        }
    }

    public void notifyDecisionSwitchMedia (Intent intent) {
        for (ICallEventChangeListener listener : getCallEventChangeListeners()) {
            listener.onServiceEventChange(EVENT_CALL_SWITCH_MEDIA, intent, null);
        }
    }

    /**
     * Every dispatch in this class passes an event constant, an Intent that may be null, and a
     * null ServiceCallback.
     */
    public interface ICallEventChangeListener {
        void onServiceEventChange(int event, Intent intent, ServiceCallback serviceRecvCallBack);
    }

    /**
     * The result argument is one of the RESULT_* codes.
     */
    public interface ServiceCallback {
        void onDecisionDone(int result);
    }

    /**
     * Null is ignored, and the contains check means adding the same listener twice leaves one
     * entry.
     */
    public void addCallEventListener(ICallEventChangeListener callListener) {
        if (callListener != null) {
            Helpers.logDebugObj("addCallEventListener..listener =", callListener, LOG_TAG, true);
            if (!sCallEventChangeListeners.contains(callListener)) {
                sCallEventChangeListeners.add(callListener);
            }
        }
    }

    /**
     * Null is ignored; removing a listener that is not registered has no effect.
     */
    public void removeCallEventListener(ICallEventChangeListener callListener) {
        if (callListener != null) {
            sCallEventChangeListeners.remove(callListener);
        }
    }
}
