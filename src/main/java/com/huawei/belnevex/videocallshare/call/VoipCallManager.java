/*
 * Wraps the call adapter's CallManager and HwCallApi in one shared instance that places, answers,
 * rejects and ends calls and drives their audio and video. Construction initialises CallManager,
 * picks the camera type and registers four listeners. Those listeners turn engine events into
 * calls on every registered CallResultCallback or AnswerResultCallback, and copy QoS figures into
 * four stats objects. Public methods look the session up by id through HwCallApi on each call, and
 * return early or report an error when it is gone. mIsInRoom, set by join and leave events, gates
 * muting, uid lookup and the session-based camera toggle. Answering needs a valid app id and RTC
 * token; otherwise a token is fetched first and the answer resumes from mCallHandler.
 */
package com.huawei.belnevex.videocallshare.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import app.locale.CountryUtils;
import app.common.util.DeviceCheck;

import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.CallParams;
import com.huawei.caas.calladapter.HwCallApi;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.calladapter.IQosStateEventHandler;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.hms.HmsManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.provider.CallStatusProvider;
import com.huawei.belnevex.videocallshare.tools.BiReport;
import com.huawei.belnevex.videocallshare.tools.LogReport;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.belnevex.videocallshare.util.VideoInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * VoipCallManager
 */
public class VoipCallManager {
    /**
     * TAG
     */
    public static final String TAG = "VoipCallManager";

    /**
     * Answer-type marker that checkRtcAndAnswer places in AnswerCallInfo; mCallHandler resumes an
     * answer only when its type equals this value.
     */
    public static final int CALLEE = 1;

    public static final int CALLER = 2;

    public static final long CALL_OUT_TIME = 60000L;

    /**
     * Disconnect cause for disconnects this class reports on its own: hangUp or rejectCall on a
     * missing session, and a failed token fetch handled in mCallHandler.
     */
    public static final int CALL_SESSION_ERROR = 101;

    public static final int CAMERA_ROTATE_0 = 0;

    public static final int CAMERA_ROTATE_270 = 270;

    public static final int CAMERA_ROTATE_90 = 90;

    public static final int CAMERA_SWITCH_SUCCESS = 0;

    /**
     * EXPIRE_TIME_OUT_VALUE
     */
    public static final long EXPIRE_TIME_OUT_VALUE = 0;

    /**
     * ILLEGAL_SESSION_ID
     */
    public static final int ILLEGAL_SESSION_ID = -1;

    /**
     * LOCAL_WIDTH
     */
    public static final int LOCAL_WIDTH = 1920;

    /**
     * LOCAL_HEIGHT
     */
    public static final int LOCAL_HEIGHT = 1080;

    public static final int NETWORK_DISCONNECT_REASON_CODE = 1;

    public static final int POOR_MAX = 3;

    public static final int QOS_CAPTURE_PERIOD = 30;

    public static final int QOS_REPORT_PERIOD = 1800;

    public static final int UNAVAILABLE_LOSS_RATE = 50;

    /**
     * Monitor that serialises init, so concurrent first calls build only one instance.
     */
    public static final Object LOCK = new Object();

    public static final int LOCAL_FRAME = 30;

    public static final int REMOTE_WIDTH = 1920;

    public static final int REMOTE_HEIGHT = 1080;

    public static final int REMOTE_FRAME = 30;

    public static final int REMOTE_BITRATE = 3000;

    /**
     * Shared instance, set by the first init and returned by getInstance; it stays null until init
     * has run.
     */
    public static VoipCallManager sVoipCallManager;

    public Context mContext;

    /**
     * Handler supplied to init; changeSessionStatusToRinging posts incoming-call messages to it.
     */
    public Handler mHandler;

    /**
     * Adapter instance fetched in the constructor after CallManager.init; the constructor throws
     * rather than leave it null.
     */
    public CallManager mCallManager;

    /**
     * Copy-on-write list, so each dispatch loop iterates a snapshot, and a callback that adds or
     * removes listeners while being called does not disturb the loop. addCallResultCallback keeps
     * out nulls and duplicates.
     */
    public List<CallResultCallback> mCallResultCallbackList = new CopyOnWriteArrayList<>();

    /**
     * Same snapshot behaviour as the call result list; only the disconnect path and rejectCall on
     * a missing session notify these listeners.
     */
    public List<AnswerResultCallback> mAnswerResultCallbackList = new CopyOnWriteArrayList<>();

    public String mDialSource = "";

    public String mKeyStartMode = "";

    public String mKeyEndMode = "";

    /**
     * True only between a join event with result 0 and the next leave event or failed join. While
     * it is false, muteAudio, getUidBySessionId and the session-based enableLocalCamera return
     * their failure value.
     */
    public boolean mIsInRoom = false;

    /**
     * The stats objects are filled in place by the QoS handler and replaced by clearStats. A
     * reference obtained from a getter before clearStats keeps the old object and sees no later
     * updates.
     */
    public VideoInfo.LocalAudioStats mLocalAudioStats = new VideoInfo.LocalAudioStats();

    public VideoInfo.RemoteAudioStats mRemoteAudioStats = new VideoInfo.RemoteAudioStats();

    public VideoInfo.LocalVideoStats mLocalVideoStats = new VideoInfo.LocalVideoStats();

    public VideoInfo.RemoteVideoStats mRemoteVideoStats = new VideoInfo.RemoteVideoStats();

    /**
     * Receives QoS reports from the engine. Four of the six methods forward to the doOn*Stats
     * copiers; extra stats and resolution changes are only logged.
     */
    public IQosStateEventHandler mQosStateEventHandler = new IQosStateEventHandler() {
        @Override
        public void onExtraStats(IRtxEngineEventHandler.ExtraStats extraStats) {
            LogUtil.i(TAG, "onExtraStats");
        }

        @Override
        public void onLocalAudioStats(IRtxEngineEventHandler.LocalAudioStats localAudioStats) {
            VoipCallManager.this.doOnLocalAudioStats(localAudioStats);
        }

        @Override
        public void onLocalVideoStats(IRtxEngineEventHandler.LocalVideoStats localVideoStats) {
            VoipCallManager.this.doOnLocalVideoStats(localVideoStats);
        }

        @Override
        public void onRemoteAudioStats(IRtxEngineEventHandler.RemoteAudioStats remoteAudioStats) {
            VoipCallManager.this.doOnRemoteAudioStats(remoteAudioStats);
        }

        @Override
        public void onRemoteResolutionChanged(String userId, int width, int height) {
            LogUtil.i(TAG, String.format(Locale.ROOT, "onRemoteResolutionChanged width %d height %d", width, height));
        }

        @Override
        public void onRemoteVideoStats(IRtxEngineEventHandler.RemoteVideoStats remoteVideoStats) {
            VoipCallManager.this.doOnRemoteVideoStats(remoteVideoStats);
        }
    };

    /**
     * Incoming invitations take the same ringing path as a STATUS_RINGING state change, so both
     * sources update the provider, post to mHandler and send the BI report.
     */
    public final CallManager.ICallInvitationListener mCallInvitationListener = new CallManager.ICallInvitationListener() {
        @Override
        public void onCallIncoming(HwCallSession hiCallSession) {
            if (hiCallSession == null) {
                LogUtil.e(TAG, "onCallIncoming hiCallSession null");
                return;
            }
            VoipCallManager.this.changeSessionStatusToRinging(hiCallSession);
        }
    };

    /**
     * Maps session state changes onto the changeSessionStatusTo* methods. Idle, pending, dialing,
     * hold, disconnecting and transferred states are ignored, and unknown states are only logged.
     */
    public final CallManager.ICallStateListener mCallStateListener = new CallManager.ICallStateListener() {
        @Override
        public void onCallStateChanged(int newState, HwCallSession hwCallSession) {
            if (hwCallSession == null) {
                LogUtil.e(TAG, "onCallStateChanged hwCallSession null");
                return;
            }
            LogUtil.i(TAG, "onCallStateChanged newState = " + newState);
            switch (newState) {
                case HwCallSession.STATUS_RINGING:
                    VoipCallManager.this.changeSessionStatusToRinging(hwCallSession);
                    break;
                case HwCallSession.STATUS_ALERTING:
                    VoipCallManager.this.changeSessionStatusToAlerting(hwCallSession);
                    break;
                case HwCallSession.STATUS_ACTIVE:
                    VoipCallManager.this.changeSessionStatusToActive(hwCallSession);
                    break;
                case HwCallSession.STATUS_DISCONNECTED:
                    // A disconnect cause of 1 also files a connect-error log report, before the
                    // normal disconnect fan-out runs.
                    if (hwCallSession.getDisconnectCause() == 1) {
                        LogReport.reportErrorEvent(LogReport.EventId.VIDEO_CALL_CONNECT_ERROR,
                                LogReport.ErrorType.ERROR_LOCAL_CALL, LogReport.StatusCode.HICALL_ERROR);
                    }
                    VoipCallManager.this.changeSessionStatusToDisconnected(hwCallSession);
                    break;
                case HwCallSession.STATUS_IDLE:
                case HwCallSession.STATUS_PENDING:
                case HwCallSession.STATUS_DIALING:
                case HwCallSession.STATUS_HOLD:
                case HwCallSession.STATUS_DISCONNECTING:
                case HwCallSession.STATUS_TRANSFERRED:
                    break;
                default:
                    LogUtil.i(TAG, "ICallStateListener-onCallStateChanged newState other");
                    break;
            }
        }
    };

    /**
     * Room, surface, video and call-type events arrive here and go to the doOn* helpers, which fan
     * them out to the CallResultCallback list; the remaining events are only logged.
     */
    public final CallManager.ICallDetailsChangeListener mCallDetailsChangeListener =
            new CallManager.ICallDetailsChangeListener() {
                @Override
                public void onCallTypeChanged(int newType, HwCallSession hwCallSession) {
                    doOnCallTypeChanged(newType, hwCallSession);
                }

                @Override
                public void onCallEvent(HwCallSession hwCallSession, String event, Bundle extras) {
                    LogUtil.info(TAG, "onCallEvent");
                }

                @Override
                public void onJoinRoom(String id, String uid, int result, String extra) {
                    doOnJoinRoom(uid, result);
                }

                @Override
                public void onSetupLocalSurface() {
                    LogUtil.i(TAG, "onSetupLocalSurface");
                    doOnSetupLocalSurface();
                }

                @Override
                public void onSetupRemoteSurface(HwCallSession hwCallSession) {
                    LogUtil.i(TAG, "onSetupRemoteSurface");
                    doOnSetupRemoteSurface(hwCallSession);
                }

                @Override
                public void onEnableLocalVideo(boolean isEnabled, int result, String userId) {
                    LogUtil.i(TAG, "onEnableLocalVideo " + isEnabled);
                    doOnEnableLocalVideo(isEnabled, result, userId);
                }

                @Override
                public void onSwitchLargeStream(int result, HwCallSession hwCallSession) {
                    LogUtil.i(TAG, "onSwitchLargeStream result " + result);
                }

                @Override
                public void onTerminated(int reasonCode) {
                    LogUtil.i(TAG, "onTerminated");
                }

                @Override
                public void onLeaveRoom(String roomId, String userId, int result, String reason) {
                    // Cleared before doOnLeaveRoom runs, so the room counts as left even when the
                    // leave result is non-zero and no callback fires.
                    mIsInRoom = false;
                    doOnLeaveRoom(userId, result);
                }

                @Override
                public void onStartPreview(int errorCode) {
                    LogUtil.info(TAG, "onStartPreview result: " + errorCode);
                }

                @Override
                public void onMultiPartyListChanged(int result, List<HwCallSession> hiCallSessionList) {
                    LogUtil.i(TAG, "onMultiPartyListChanged result " + result);
                }

                @Override
                public void onInitiatorShareVideoStatusChanged(HwCallSession hwCallSession) {
                    LogUtil.i(TAG, "onInitiatorShareVideoStatusChanged");
                }

                @Override
                public void onRemoteDisplayModeChanged(HwCallSession hwCallSession) {
                    LogUtil.i(TAG, "onRemoteDisplayModeChanged");
                }

                @Override
                public void onUserEnableLocalVideo(String userId, boolean isEnabled) {
                    LogUtil.i(TAG, "onUserEnableLocalVideo " + isEnabled);
                    doOnUserEnableLocalVideo(userId, isEnabled);
                }
            };

    /**
     * Receives the outcome of an RTC token request started by checkRtcAndAnswer. The handler is
     * built without an explicit Looper, so it binds to the Looper of the thread that constructs
     * this manager. It returns true for every message, including unknown codes.
     */
    public Handler mCallHandler = new Handler(message -> {
        Object obj = message.obj;
        int nCurState = message.what;
        switch (nCurState) {
            // The case the log labels MSG_GET_RTN_TOKEN_SUC. Only an AnswerCallInfo whose type is
            // CALLEE resumes answer with the stored session id and media type; other types are
            // logged and dropped.
            case 294:
                LogUtil.i(TAG, "MSG_GET_RTN_TOKEN_SUC");
                if (obj instanceof AnswerCallInfo) {
                    AnswerCallInfo answerCallInfo = (AnswerCallInfo) obj;
                    if (answerCallInfo.getAnswerType() == CALLEE) {
                        sVoipCallManager.answer(answerCallInfo.getSessionId(), answerCallInfo.getMediaType());
                    } else {
                        LogUtil.i(TAG, "other answer type");
                    }
                }
                break;
            // The case the log labels MSG_GET_RTN_TOKEN_FAILED. If the message carries an
            // AnswerCallInfo, each call result callback receives a disconnect for its session with
            // reason 0 and cause CALL_SESSION_ERROR.
            case 295:
                LogUtil.i(TAG, "MSG_GET_RTN_TOKEN_FAILED");
                for (CallResultCallback callResultCallback : mCallResultCallbackList) {
                    if (callResultCallback != null && obj instanceof AnswerCallInfo) {
                        callResultCallback.onCallDisconnected((
                                (AnswerCallInfo) obj).getSessionId(), 0, CALL_SESSION_ERROR, "");
                    }
                }
                break;
            default:
                break;
        }
        return true;
    });

    /**
     * Capability is set to 1 on every device, and enableAgoraRtn(true) is added only when
     * CountryUtils.isRussia() returns true. Any exception from CallManager.init, or a null
     * instance afterwards, exits the app and then throws IllegalStateException, so a constructed
     * manager always holds a non-null mCallManager. The camera type is set and the listeners
     * registered only after that check.
     */
    public VoipCallManager(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        try {
            CallParams callParams = new CallParams();
            callParams.setCapability(1);
            if (CountryUtils.isRussia()) {
                LogUtil.info(TAG, "enable agora");
                callParams.enableAgoraRtn(true);
            }
            CallManager.init(context, callParams);
        } catch (Exception errException) {
            LogUtil.e(TAG, "CallManager init error");
            AppUtil.exitApp(context);
            throw new IllegalStateException("CallManager init error");
        }
        mCallManager = CallManager.getInstance();
        if (mCallManager == null) {
            LogUtil.e(TAG, "HiCallManager getInstance null");
            AppUtil.exitApp(context);
            throw new IllegalStateException("CallManager is null");
        }
        setVideoCameraType();
        initHiCallManagerListener();
    }

    /**
     * 通话是否已接通
     *
     * @param currentSessionId currentSessionId
     * @return boolean
     */
    public static boolean isActive(int currentSessionId) {
        // Looks the session up on each call instead of caching it; an unknown id counts as not
        // active, and isAlerting and isCallInComing follow the same rule.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        return hwCallSession != null && hwCallSession.getState() == HwCallSession.STATUS_ACTIVE;
    }

    /**
     * 通话是否处于回铃状态
     *
     * @param currentSessionId currentSessionId
     * @return boolean
     */
    public static boolean isAlerting(int currentSessionId) {
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        return hwCallSession != null && hwCallSession.getState() == HwCallSession.STATUS_ALERTING;
    }

    /**
     * 通话是否处于来电状态
     *
     * @param hiCallSessionId hiCallSessionId
     * @return boolean
     */
    public static boolean isCallInComing(int hiCallSessionId) {
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(hiCallSessionId);
        return hwCallSession != null && hwCallSession.getState() == HwCallSession.STATUS_RINGING;
    }

    /**
     * 通话是否已断开，找不到通话时也返回true
     *
     * @param currentSessionId currentSessionId
     * @return boolean
     */
    public static boolean isDisconnected(int currentSessionId) {
        // The null test is the reverse of the other state checks: an id that no longer resolves to
        // a session counts as disconnected, not as false.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        return hwCallSession == null || hwCallSession.getState() == HwCallSession.STATUS_DISCONNECTED;
    }

    /**
     * 判断com token是否有效
     *
     * @return boolean
     */
    public static boolean isComTokenValid() {
        // The expiry from HwVoipManager is compared against Calendar's current time in
        // milliseconds. A stored expiry equal to EXPIRE_TIME_OUT_VALUE (0) is treated as invalid
        // without any comparison.
        long tokenExpTime = HwVoipManager.getInstance().getComTokenExpiryTime();
        boolean isComTokenValid = false;
        if (tokenExpTime != EXPIRE_TIME_OUT_VALUE) {
            // Example: an expiry 5000 ms ahead gives a duration of 5000 and a valid token. An
            // expiry already passed gives a negative duration, and one exactly at the current time
            // gives 0; both are invalid.
            long duration = tokenExpTime - Calendar.getInstance().getTimeInMillis();
            if (duration > EXPIRE_TIME_OUT_VALUE) {
                isComTokenValid = true;
            }
        }
        if (!isComTokenValid) {
            LogUtil.d(TAG, "isComTokenValid false..");
        }
        return isComTokenValid;
    }

    /**
     * 初始化
     *
     * @param context context
     * @param handler handler
     * @return VoipCallManager
     */
    public static VoipCallManager init(Context context, Handler handler) {
        // Holding LOCK makes check-and-create atomic; later calls return the first instance and
        // ignore their own context and handler.
        synchronized (LOCK) {
            if (sVoipCallManager == null) {
                sVoipCallManager = new VoipCallManager(context, handler);
            }
            return sVoipCallManager;
        }
    }

    /**
     * 获取VoipCallManager实例
     *
     * @return VoipCallManager实例，未初始化时为null
     */
    public static VoipCallManager getInstance() {
        // Never creates an instance; callers before init get null and only a log line.
        if (sVoipCallManager == null) {
            LogUtil.e(TAG, "getInstance null init first");
        }
        return sVoipCallManager;
    }

    /**
     * Registers all four listeners on the adapter. It is called only from the constructor, so each
     * instance registers them once.
     */
    private void initHiCallManagerListener() {
        mCallManager.addCallInvitationListener(mCallInvitationListener);
        mCallManager.addCallStateChangedListener(mCallStateListener);
        mCallManager.addCallDetailsChangeListener(mCallDetailsChangeListener);
        mCallManager.addQosHandlerListener(mQosStateEventHandler);
    }

    private void setVideoCameraType() {
        // TV device types get camera type 402 and all others 201; initRtcEngine applies this again
        // once the engine has started.
        if (DeviceUtil.isTvDeviceType(BaseApplication.getInstance().getTypeInt())) {
            LogUtil.i(TAG, "HiCallManager ROOM_VIDEO_CAMERA_IPC");
            HwCallApi.setVideoCameraType(402);
        } else {
            LogUtil.i(TAG, "HiCallManager ROOM_VIDEO_CAMERA2");
            HwCallApi.setVideoCameraType(201);
        }
    }

    private void changeSessionStatusToRinging(HwCallSession hwCallSession) {
        LogUtil.i(TAG, "changeSessionStatusToRinging");
        // The provider receives status 1 here, 2 after a successful dial, 3 on active and 0 on
        // disconnect.
        CallStatusProvider.updateStatus(BaseApplication.sContext, 1);
        // Posts message 2305 to the handler given to init, with the session id boxed as an Integer
        // in obj.
        mHandler.sendMessage(mHandler.obtainMessage(2305, hwCallSession.getSessionId()));
        BiReport.reportIncomingBi(hwCallSession);
    }

    private void changeSessionStatusToAlerting(HwCallSession hwCallSession) {
        LogUtil.i(TAG, "changeSessionStatusToAlerting");
        // Alerting reaches only the call result callbacks; the provider status stays as dial set
        // it.
        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onAlert(hwCallSession.getSessionId());
            }
        }
    }

    private void changeSessionStatusToActive(HwCallSession hwCallSession) {
        LogUtil.i(TAG, "changeSessionStatusToActive");
        CallStatusProvider.updateStatus(BaseApplication.sContext, 3);
        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onActive(hwCallSession.getSessionId());
            }
        }
        // Each time a session becomes active, a remote_video BI event is sent with result 0 and
        // the start time from TextUtil.getCallTime.
        new BiReport.Report("remote_video")
                .addProperty("key_remote_call_result", "0")
                .addProperty("key_start_time", TextUtil.getCallTime())
                .reportWithRoleAndWay();
    }

    private void changeSessionStatusToDisconnected(HwCallSession hwCallSession) {
        LogUtil.i(TAG, "changeSessionStatusToDisconnected");
        CallStatusProvider.updateStatus(BaseApplication.sContext, 0);
        // Cause, reason code and description are read once and passed unchanged to every call
        // result callback; answer callbacks receive only the session id and the cause.
        int disconnectCause = hwCallSession.getDisconnectCause();
        int reasonCode = hwCallSession.getReasonCode();
        String disconnectCauseDesc = hwCallSession.getDisconnectCauseDesc();
        LogUtil.i(TAG,
                "disconnectCause " + disconnectCause + " reasonCode " + reasonCode + " desc " + disconnectCauseDesc);
        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onCallDisconnected(hwCallSession.getSessionId(), reasonCode, disconnectCause,
                        disconnectCauseDesc);
            }
        }

        for (AnswerResultCallback answerResultCallback : mAnswerResultCallbackList) {
            if (answerResultCallback != null) {
                answerResultCallback.onAnswerDisconnected(hwCallSession.getSessionId(), disconnectCause);
            }
        }
        BiReport.reportDisconnectBi(disconnectCause);
    }

    /**
     * 发起呼叫，hw_account_token 从缓存中拿
     *
     * @param type           呼叫类型
     * @param remoteCallInfo 对端信息
     * @param isLiveView     是否为看护应用呼叫
     * @return 通话id，失败时为-1
     */
    public int dial(int type, ArrayList<CallInfo.RemoteCallInfo> remoteCallInfo, boolean isLiveView) {
        // Returns the adapter's session id on success. Returns ILLEGAL_SESSION_ID on null or empty
        // input, a null session, or disconnect cause 11. Only the first converted remote entry is
        // dialled.
        LogUtil.i(TAG, "dial callType: " + type + " isLiveView: " + isLiveView);
        if (remoteCallInfo == null || remoteCallInfo.isEmpty()) {
            LogUtil.e(TAG, "dial invalid parameter");
            return ILLEGAL_SESSION_ID;
        }
        // Being in a room only logs a warning; the dial still goes ahead.
        if (mIsInRoom) {
            LogUtil.w(TAG, "dial isInRoom");
        }
        // Encoder settings are applied before initiateCall, so the new session starts with the
        // resolution and rotation chosen for this device.
        setVideoEncoder();
        Bundle bundle = new Bundle();
        // The access token read from shared preferences goes into the intent extras under
        // hw_account_token.
        bundle.putString("hw_account_token",
                SharedPreferencesUtil.getAccessToken(BaseApplication.sContext));
        if (isLiveView) {
            // 呼叫的应用为看护应用时，该参数需要携带，并设置为true
            bundle.putBoolean("live_view", true);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Null entries are skipped during conversion. If every entry is null, the converted list
        // is empty and get(0) throws IndexOutOfBoundsException.
        List<RemoteCallInfo> remoteCallInfos = switchRemoteCallInfo(remoteCallInfo);
        RemoteCallInfo info = remoteCallInfos.get(0);
        HwCallSession hwCallSession = HwCallApi.initiateCall(type, info, intent);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "dial hwCallSession is null");
            return ILLEGAL_SESSION_ID;
        }
        // A returned session with disconnect cause 11 (logged as REASON_CODE_CALL_INCOMING) counts
        // as a failed dial. -1 is returned, and neither the call-out report nor the status update
        // runs.
        if (hwCallSession.getDisconnectCause() == 11) {
            LogUtil.e(TAG, "dial REASON_CODE_CALL_INCOMING");
            return ILLEGAL_SESSION_ID;
        }
        BiReport.reportCallOut(info, hwCallSession);
        // Provider status 2 is written only after the session passes both checks.
        CallStatusProvider.updateStatus(BaseApplication.sContext, 2);
        return hwCallSession.getSessionId();
    }

    /**
     * 挂断通话
     *
     * @param currentSessionId 通话id
     */
    public void hangUp(int currentSessionId) {
        LogUtil.i(TAG, "hangUp");
        // With no session, every call result callback still gets a disconnect with reason 0 and
        // CALL_SESSION_ERROR. Otherwise terminate runs and this method notifies no one itself.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "hangUp hwCallSession null");
            for (CallResultCallback callResultCallback : mCallResultCallbackList) {
                if (callResultCallback != null) {
                    callResultCallback.onCallDisconnected(currentSessionId, 0, CALL_SESSION_ERROR, "");
                }
            }
            return;
        }
        hwCallSession.terminate();
    }

    /**
     * 挂断通话
     *
     * @param currentSessionId 用于onDestroy
     */
    public void onDestroyHangUp(int currentSessionId) {
        LogUtil.i(TAG, "onDestroyHangUp");
        // Unlike hangUp, a missing session only logs, so no callback fires.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "onDestroyHangUp hwCallSession null");
            return;
        }
        hwCallSession.terminate();
    }

    /**
     * 获取通话类型
     *
     * @param sessionId 通话id
     * @return 通话类型
     */
    public int getCallType(int sessionId) {
        LogUtil.i(TAG, "getCallType");
        // Returns -1 for an unknown session; otherwise returns the type the session reports.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(sessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "getCallType hwCallSession null");
            return -1;
        }
        return hwCallSession.getType();
    }

    /**
     * 获取通话对端信息
     *
     * @param sessionId 通话id
     * @return 通话对端信息
     */
    public EnContactInfo getRemoteInfo(int sessionId) {
        LogUtil.i(TAG, "getRemoteInfo");
        // Each early return gives an EnContactInfo with no fields set. That happens for an unknown
        // session, a null or empty remote list, or a null first entry. Only the first remote entry
        // is copied.
        EnContactInfo enContactInfo = new EnContactInfo();
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(sessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "getRemoteInfo hwCallSession null");
            return enContactInfo;
        }
        List<RemoteCallInfo> remoteCallInfos = hwCallSession.getRemoteCallInfos();
        if (remoteCallInfos == null || remoteCallInfos.isEmpty()) {
            return enContactInfo;
        }
        RemoteCallInfo remoteCallInfo = remoteCallInfos.get(0);
        if (remoteCallInfo == null) {
            return enContactInfo;
        }
        enContactInfo.setPhoneNumber(remoteCallInfo.getPhoneNumber());
        enContactInfo.setCallContactCommid(remoteCallInfo.getDeviceComId());
        enContactInfo.setCallDeviceType(remoteCallInfo.getDeviceType().value());
        return enContactInfo;
    }

    /**
     * 是否为看护应用呼叫
     *
     * @param sessionId 通话id
     * @return true: 看护应用通话; false: 普通应用通话
     */
    public boolean isLiveView(int sessionId) {
        // Unknown sessions are reported as ordinary calls, not live-view calls.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(sessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "Get hwCallSession null");
            return false;
        }
        return hwCallSession.isLiveViewApplication();
    }

    /**
     * 接听通话
     *
     * @param answerType 接听类型
     * @param sessionId  通话id
     */
    public void checkRtcAndAnswer(int sessionId, int answerType) {
        LogUtil.i(TAG, "checkRtcAndAnswer");
        // With a valid app id and RTC token, the call is accepted at once. Otherwise a token
        // request starts with mCallHandler and an AnswerCallInfo marked CALLEE, and the answer
        // resumes in the handler's success case.
        if (isAppIdAndRtcTokenValid()) {
            answer(sessionId, answerType);
        } else {
            getRtnTokenForCall(mCallHandler, new AnswerCallInfo(sessionId, answerType, CALLEE));
        }
    }

    /**
     * 接听通话
     *
     * @param sessionId  通话id
     * @param answerType 接听类型
     */
    private void answer(int sessionId, int answerType) {
        LogUtil.i(TAG, "answer callType = " + answerType);
        // The encoder is set only after the session lookup succeeds and before accept, so an
        // unknown id leaves the encoder settings unchanged.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(sessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "answer hwCallSession null");
            return;
        }
        setVideoEncoder();
        hwCallSession.accept(answerType);
    }

    /**
     * TV device types encode at the REMOTE_* size, frame rate and bitrate, with rotation 0. Other
     * devices use the LOCAL_* size and frame rate with REMOTE_BITRATE, choose a rotation, and turn
     * off both GPU codec options.
     */
    private void setVideoEncoder() {
        if (DeviceUtil.isTvDeviceType(BaseApplication.getInstance().getTypeInt())) {
            HwCallApi.setVideoEncoder(REMOTE_WIDTH, REMOTE_HEIGHT, REMOTE_FRAME, REMOTE_BITRATE,
                    1, 0, 0);
        } else {
            int rotation = 90;
            // Rotation defaults to 90. It becomes 270 when DeviceCheck.isTahModel() is true and
            // CallHelper.isMatexFullScreen is false, or when isTxlModel() and isMatexFullScreen
            // are both true. For example, a Tah model with isMatexFullScreen true keeps 90.
            if ((DeviceCheck.isTahModel() && !CallHelper.isMatexFullScreen(mContext))
                    || (DeviceCheck.isTxlModel() && CallHelper.isMatexFullScreen(mContext))) {
                rotation = 270;
            }

            LogUtil.i(TAG, "setVideoEncoder " + rotation);
            HwCallApi.setVideoEncoder(LOCAL_WIDTH, LOCAL_HEIGHT, LOCAL_FRAME, REMOTE_BITRATE,
                    1, 0, rotation);
            HwCallApi.setVideoOpenGpuCodec(false, false);
        }
    }

    private List<RemoteCallInfo> switchRemoteCallInfo(List<CallInfo.RemoteCallInfo> remoteCallInfos) {
        // Builds the adapter's RemoteCallInfo from each non-null entry, copying phone number, type
        // and device com id, with null as the first argument.
        List<RemoteCallInfo> infos = new ArrayList<>(0);
        for (CallInfo.RemoteCallInfo call : remoteCallInfos) {
            if (call == null) {
                LogUtil.e(TAG, "switchRemoteCallInfo remoteCallInfo is null");
                continue;
            }
            RemoteCallInfo info = new RemoteCallInfo(null, call.getPhoneNumber(), call.getType(), call.getDeviceComId());
            // The device type is used as an index into DeviceTypeEnum.values(). Only 1 up to
            // length minus 1 map directly; 0, negatives and larger values all become UNKNOWN. For
            // example, with five constants, 3 maps to values()[3] while 5 and 0 become UNKNOWN.
            if (call.getDeviceType() > 0 && call.getDeviceType() < DeviceTypeEnum.values().length) {
                info.setDeviceType(DeviceTypeEnum.values()[call.getDeviceType()]);
            } else {
                info.setDeviceType(DeviceTypeEnum.UNKNOWN);
            }
            infos.add(info);
        }
        return infos;
    }

    /**
     * 是否开启静音
     *
     * @param currentSessionId 当前 sessionId
     * @param isMute           是否静音
     * @return 0 成功，-1 失败
     */
    public int muteAudio(int currentSessionId, boolean isMute) {
        // Returns -1 when not in a room or the session is unknown; otherwise it toggles and
        // returns 0. The BI event records 0 for mute and 1 for unmute.
        LogUtil.i(TAG, "muteAudio isMute " + isMute);
        if (!mIsInRoom) {
            LogUtil.e(TAG, "muteAudio mIsInRoom false");
            return -1;
        }
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "muteAudio hwCallSession null");
            return -1;
        }
        if (isMute) {
            hwCallSession.mute();
        } else {
            hwCallSession.unMute();
        }
        new BiReport.Report("call_mute")
                .addDefaultProperty(isMute ? "0" : "1")
                .reportWithSessionId();
        return 0;
    }

    /**
     * 设置是否开启免提
     *
     * @param currentSessionId 当前 sessionId
     * @param isEnable         是否开启免提
     */
    public void setEnableSpeakerPhone(int currentSessionId, boolean isEnable) {
        LogUtil.i(TAG, "setEnableSpeakerPhone enter enable " + isEnable);
        // The session lookup only gates the call; the speakerphone is switched globally through
        // HwCallApi, not on the session.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "setEnableSpeakerPhone session null");
            return;
        }
        HwCallApi.setEnableSpeakerphone(isEnable);
    }

    /**
     * getUidBySessionId
     *
     * @param currentSessionId currentSessionId
     * @return 对端uid，获取不到时为空字符串
     */
    public String getUidBySessionId(int currentSessionId) {
        LogUtil.i(TAG, "getUidBySessionId");
        // The empty string signals failure: not in a room, an unknown session, or an empty remote
        // list. The uid returned is the first remote entry's device com id, which muteRemoteAudio
        // uses as the stream uid.
        if (!mIsInRoom) {
            LogUtil.e(TAG, "getUidBySessionId mIsInRoom false");
            return "";
        }
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "getUidBySessionId hwCallSession null");
            return "";
        }
        List<RemoteCallInfo> remoteCallInfos = hwCallSession.getRemoteCallInfos();
        if (remoteCallInfos.isEmpty()) {
            return "";
        }
        return remoteCallInfos.get(0).getDeviceComId();
    }

    /**
     * 移除视频
     *
     * @param currentSessionId 通话id
     * @return int
     */
    public int removeVideo(int currentSessionId) {
        LogUtil.i(TAG, "removeCall");
        // Returns -1 for an unknown session. Otherwise removeVideo is requested and 0 is returned,
        // whatever the session does with the request.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "removeCall parameter invalid sessionId null");
            return -1;
        }
        hwCallSession.removeVideo();
        return 0;
    }

    /**
     * 设置对端视频画面
     *
     * @param currentSessionId 本次会话id
     * @param surface          实例
     */
    public void setupRemoteVideo(int currentSessionId, Surface surface) {
        LogUtil.i(TAG, "setupRemoteVideo");
        // A null surface or unknown session returns without effect. This surface goes to the
        // session itself, whereas setupLocalVideo binds its surface through HwCallApi.
        if (surface == null) {
            LogUtil.e(TAG, "setupRemoteVideo surface null");
            return;
        }
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "setupRemoteVideo hwCallSession null");
            return;
        }
        hwCallSession.setRemoteVideo(surface);
    }

    /**
     * 设置本端视频画面
     *
     * @param currentSessionId 本次会话id
     * @param surface          实例
     */
    public void setupLocalVideo(int currentSessionId, Surface surface) {
        LogUtil.i(TAG, "setupLocalVideo");
        if (surface == null) {
            LogUtil.e(TAG, "setupLocalVideo surface null");
            return;
        }
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "setupLocalVideo hwCallSession null");
            return;
        }
        // Capture is fixed at LOCAL_WIDTH by LOCAL_HEIGHT at LOCAL_FRAME before the surface is
        // bound; the session is looked up only to gate the call.
        HwCallApi.setVideoCaptureResolution(LOCAL_WIDTH, LOCAL_HEIGHT, LOCAL_FRAME);
        HwCallApi.setLocalVideo(surface);
    }

    /**
     * 拒接通话
     *
     * @param sessionId      hiCallSessionId
     * @param isUserRequestt isUserRequestt
     */
    public void rejectCall(int sessionId, boolean isUserRequestt) {
        LogUtil.i(TAG, "rejectCall isUserReject " + isUserRequestt);
        // With no session, answer callbacks get CALL_SESSION_ERROR as the cause; otherwise the
        // flag is passed to reject unchanged.
        HwCallSession hwCallSession = HwCallApi.getCallSessionById(sessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "rejectCall hwCallSession null");
            for (AnswerResultCallback answerResultCallback : mAnswerResultCallbackList) {
                if (answerResultCallback != null) {
                    answerResultCallback.onAnswerDisconnected(sessionId, CALL_SESSION_ERROR);
                }
            }
            return;
        }
        hwCallSession.reject(isUserRequestt);
    }

    /**
     * 改变摄像头
     */
    public int appSwitchCamera() {
        // Returns the adapter's result directly; CAMERA_SWITCH_SUCCESS is 0.
        return HwCallApi.switchCamera();
    }

    /**
     * 开启或关闭本端视频
     *
     * @param isEnabled 是否开启
     * @return 0 成功，-1 失败
     */
    public int enableLocalCamera(boolean isEnabled) {
        LogUtil.i(TAG, "enableLocalCamera " + isEnabled);
        // Any non-zero result from enableLocalVideo is collapsed to -1.
        if (HwCallApi.enableLocalVideo(isEnabled) != 0) {
            return -1;
        }
        return 0;
    }

    /**
     * 改变是否开启摄像头操作
     *
     * @param currentSessionId 通话id
     * @param isMute           是否关闭摄像头
     * @return 0 成功，-1 失败
     */
    public int enableLocalCamera(int currentSessionId, boolean isMute) {
        LogUtil.i(TAG, "muteVideo isMute " + isMute);

        // Gated by mIsInRoom and the session lookup. isMute is inverted for enableLocalVideo, and
        // once both checks pass 0 is returned whatever that call returns. The BI event records 0
        // when the camera is closed and 1 when it is opened.
        if (!mIsInRoom) {
            LogUtil.e(TAG, "muteVideo mIsInRoom false");
            return -1;
        }

        HwCallSession hwCallSession = HwCallApi.getCallSessionById(currentSessionId);
        if (hwCallSession == null) {
            LogUtil.e(TAG, "muteVideo hwCallSession null");
            return -1;
        }
        HwCallApi.enableLocalVideo(!isMute);
        String muteStatus = isMute ? "0" : "1";
        new BiReport.Report("close_camera").addDefaultProperty(muteStatus).reportWithSessionId();
        return 0;
    }

    /**
     * Each doOn*Stats copier ignores null input and updates the held object in place, so a reader
     * holding it sees new values without calling the getter again.
     */
    private void doOnLocalAudioStats(IRtxEngineEventHandler.LocalAudioStats localAudioStats) {
        if (localAudioStats == null) {
            return;
        }
        mLocalAudioStats.setMos(localAudioStats.mos);
        mLocalAudioStats.setJitter(localAudioStats.jitter);
        mLocalAudioStats.setAudioLossRate(localAudioStats.audioLossRate);
        mLocalAudioStats.setDelay(localAudioStats.delay);
        mLocalAudioStats.setEncBitRate(localAudioStats.encBitRate);
        LogUtil.i(TAG, "mLocalAudioStats = " + mLocalAudioStats.toString());
    }

    private void doOnLocalVideoStats(IRtxEngineEventHandler.LocalVideoStats localVideoStats) {
        if (localVideoStats == null) {
            return;
        }
        mLocalVideoStats.setWidth(localVideoStats.width);
        mLocalVideoStats.setHeight(localVideoStats.height);
        mLocalVideoStats.setSendFramRate(localVideoStats.sendFramRate);
        mLocalVideoStats.setEncBitRate(localVideoStats.encBitRate);
        mLocalVideoStats.setSendBitRate(localVideoStats.sendBitRate);
        mLocalVideoStats.setVideoLossRate(localVideoStats.videoLossRate);
        mLocalVideoStats.setDelay(localVideoStats.delay);
        mLocalVideoStats.setJitter(localVideoStats.jitter);
        LogUtil.i(TAG, "mLocalVideoStats = " + mLocalVideoStats.toString());
    }

    private void doOnRemoteAudioStats(IRtxEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        if (remoteAudioStats == null) {
            return;
        }
        mRemoteAudioStats.setMos(remoteAudioStats.mos);
        mRemoteAudioStats.setJitter(remoteAudioStats.jitter);
        mRemoteAudioStats.setAudioLossRate(remoteAudioStats.audioLossRate);
        mRemoteAudioStats.setDelay(remoteAudioStats.delay);
        LogUtil.i(TAG, "mRemoteAudioStats = " + mRemoteAudioStats.toString());
    }

    /**
     * Remote video stats also store the user id of the reporting stream, unlike the other three
     * copiers.
     */
    private void doOnRemoteVideoStats(IRtxEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        if (remoteVideoStats == null) {
            return;
        }
        mRemoteVideoStats.setWidth(remoteVideoStats.width);
        mRemoteVideoStats.setHeight(remoteVideoStats.height);
        mRemoteVideoStats.setRecvFramRate(remoteVideoStats.recvFramRate);
        mRemoteVideoStats.setRecvBitRate(remoteVideoStats.recvBitRate);
        mRemoteVideoStats.setVideoLossRate(remoteVideoStats.videoLossRate);
        mRemoteVideoStats.setDelay(remoteVideoStats.delay);
        mRemoteVideoStats.setJitter(remoteVideoStats.jitter);
        mRemoteVideoStats.setUserId(remoteVideoStats.userId);
        LogUtil.i(TAG, "mRemoteVideoStats = " + mRemoteVideoStats.toString());
    }

    private void doOnLeaveRoom(String userId, int result) {
        LogUtil.i(TAG, "doOnLeaveRoom");
        // A non-zero result returns without notifying anyone; the listener has already cleared
        // mIsInRoom by this point.
        if (result != 0) {
            LogUtil.w(TAG, "doOnLeaveRoom mIsInRoom false");
            return;
        }
        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onLeaveRoom(userId);
            }
        }
    }

    private void doOnJoinRoom(String userId, int result) {
        LogUtil.i(TAG, "doOnJoinRoom");
        // Example: result 0 sets the flag and passes the uid to the callbacks. Result 5 clears the
        // flag and returns silently, so the room-gated methods start failing.
        mIsInRoom = result == 0;
        if (!mIsInRoom) {
            LogUtil.w(TAG, "doOnJoinRoom mIsInRoom false");
            return;
        }
        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onJoinRoom(userId);
            }
        }
    }

    private void doOnSetupRemoteSurface(HwCallSession hwCallSession) {
        LogUtil.i(TAG, "doOnSetupRemoteSurface");
        // A null session drops the event; otherwise only the session id is passed on.
        if (hwCallSession == null) {
            LogUtil.e(TAG, "doOnSetupRemoteSurface hwCallSession null");
            return;
        }
        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onSetupRemoteSurface(hwCallSession.getSessionId());
            }
        }
    }

    /**
     * The event carries no session, so every call result callback is told, whichever call it
     * tracks.
     */
    private void doOnSetupLocalSurface() {
        LogUtil.i(TAG, "doOnSetupLocalSurface");
        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onSetupLocalSurface();
            }
        }
    }

    private void doOnCallTypeChanged(int newType, HwCallSession hwCallSession) {
        LogUtil.i(TAG, "onCallTypeChanged newType = " + newType);
        // A null session drops the event; otherwise each callback gets the new type with the
        // session id.
        if (hwCallSession == null) {
            LogUtil.e(TAG, "onCallTypeChanged hwCallSession null");
            return;
        }
        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onCallTypeChanged(newType, hwCallSession.getSessionId());
            }
        }
    }

    /**
     * Remote-user video toggles reach every callback with the uid as given, with no session or
     * room check.
     */
    private void doOnUserEnableLocalVideo(String uid, boolean isEnabled) {
        LogUtil.i(TAG, "doOnUserEnableLocalVideo isEnabled " + isEnabled);
        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onUserEnableLocalVideo(uid, isEnabled);
            }
        }
    }

    private void doOnEnableLocalVideo(boolean isEnabled, int result, String uid) {
        LogUtil.i(TAG, "doOnEnableLocalVideo isEnabled " + isEnabled);
        // On devices that are not TV-app types, the camera rotation is reset to CAMERA_ROTATE_0
        // before the callbacks run; TV-app devices only log.
        if (DeviceUtil.isTvAppDeviceType(BaseApplication.getInstance().getTypeInt())) {
            LogUtil.i(TAG, "CAMERA_ROTATE_90");
        } else {
            sVoipCallManager.setVideoCameraRotate(CAMERA_ROTATE_0);
        }

        for (CallResultCallback callResultCallback : mCallResultCallbackList) {
            if (callResultCallback != null) {
                callResultCallback.onEnableLocalVideo(isEnabled, result, uid);
            }
        }
    }

    /**
     * A null callback skips the auth-code request entirely.
     */
    private void getHwAuthCode(HmsManager.IHmsCallback iHmsCallback) {
        LogUtil.i(TAG, "getHwAuthCode");
        if (iHmsCallback != null) {
            HmsManager.getInstance().getAuthCode(iHmsCallback);
        }
    }

    /**
     * initAppIdAndRtcEngine
     */
    public void initAppIdAndRtcEngine() {
        // With a valid token, the engine is started once, guarded by isRtcEngineInited. Otherwise
        // a token refresh is requested with no handler and no request data, and this method does
        // not start the engine itself.
        if (isAppIdAndRtcTokenValid()) {
            if (!getInstance().isRtcEngineInited()) {
                getInstance().initRtcEngine();
                LogUtil.d(TAG, "initRtcEngine first..");
            } else {
                LogUtil.d(TAG, "RtcEngine has init, do nothing");
            }
        } else {
            LogUtil.d(TAG, "initRtcEngine need refresh rtn token..");
            getRtnTokenForCall(null, null);
        }
    }

    /**
     * 判断appId和rtc token是否有效
     *
     * @return boolean
     */
    public boolean isAppIdAndRtcTokenValid() {
        return HwVoipManager.isAppIdAndRtcTokenValid();
    }

    /**
     * initRtcEngine
     */
    public void initRtcEngine() {
        // Returns silently if the adapter is missing or initRtcEngineAndAppId reports failure;
        // metrics and camera type are applied only after success.
        if (mCallManager == null) {
            return;
        }
        // No shared EGL context is passed; initRtcEngineAndAppId receives null as is.
        android.opengl.EGLContext sharedContext = null;
        if (!mCallManager.initRtcEngineAndAppId(sharedContext, mContext)) {
            LogUtil.e(TAG, "initRtcEngine fail");
            return;
        }
        // Metric config is mode 0, local capture interval 30, remote metric interval 1800 and
        // upload host 0. These are the same numbers as QOS_CAPTURE_PERIOD and QOS_REPORT_PERIOD.
        int metricConfigEnableMode = 0;
        int metricConfigLocalCaptureInternal = 30;
        int metricConfigRemoteMetricInternal = 1800;
        int metricUploadHost = 0;
        CallManager.getInstance().setMetricConfig(metricConfigEnableMode, metricConfigLocalCaptureInternal,
                metricConfigRemoteMetricInternal, metricUploadHost);
        // The camera type is applied again once the engine exists, using the same TV rule as the
        // constructor.
        setVideoCameraType();
    }

    /**
     * isRtcEngineInited
     *
     * @return boolean
     */
    public boolean isRtcEngineInited() {
        // Reads straight from the adapter; mCallManager is non-null for any constructed instance.
        return mCallManager.isRtcEngineInited();
    }

    /**
     * getRtnTokenForCall
     *
     * @param handler     handler
     * @param requestData requestData
     */
    public void getRtnTokenForCall(Handler handler, Object requestData) {
        LogUtil.i(TAG, "getRtnTokenForCall");
        // A new HiCallLoginManager is built for each request with the given handler, and the
        // stored HMS info plus requestData are handed to getRtnToken.
        new HiCallLoginManager(handler).getRtnToken(SharedPreferencesUtil.getHmsInfo(mContext), requestData);
    }

    /**
     * muteRemoteAudio
     *
     * @param currentSessionId currentSessionId
     * @param isMute           isMute
     * @return int，获取不到uid时为-1
     */
    public int muteRemoteAudio(int currentSessionId, boolean isMute) {
        // Returns -1 when no uid is found, which includes being outside a room; otherwise returns
        // the adapter's result for muting that uid's stream.
        String uid = getUidBySessionId(currentSessionId);
        if (TextUtils.isEmpty(uid)) {
            return -1;
        }
        return muteRemoteAudioByUid(uid, isMute);
    }

    /**
     * muteRemoteAudioByUid
     *
     * @param uid    uid
     * @param isMute isMute
     * @return int
     */
    public int muteRemoteAudioByUid(String uid, boolean isMute) {
        LogUtil.d(TAG, "muteRemoteAudioByUid:" + isMute);
        // Passes the adapter's return value through unchanged and needs no room or session check.
        return HwCallApi.muteRemoteAudioStream(uid, isMute);
    }

    /**
     * addAnswerResultCallback
     *
     * @param answerResultCallback answerResultCallback
     */
    public void addAnswerResultCallback(AnswerResultCallback answerResultCallback) {
        // Null and already-registered callbacks are ignored, so each callback is notified at most
        // once per event.
        if (answerResultCallback == null || mAnswerResultCallbackList.contains(answerResultCallback)) {
            return;
        }
        mAnswerResultCallbackList.add(answerResultCallback);
    }

    /**
     * removeAnswerResultCallback
     *
     * @param answerResultCallback answerResultCallback
     */
    public void removeAnswerResultCallback(AnswerResultCallback answerResultCallback) {
        // Null is ignored; removing a callback that was never added has no effect.
        if (answerResultCallback == null) {
            return;
        }
        mAnswerResultCallbackList.remove(answerResultCallback);
    }

    /**
     * addCallResultCallback
     *
     * @param callResultCallback callResultCallback
     */
    public void addCallResultCallback(CallResultCallback callResultCallback) {
        // Same null and duplicate rule as addAnswerResultCallback, applied to the list used by
        // most dispatch paths.
        if (callResultCallback == null || mCallResultCallbackList.contains(callResultCallback)) {
            return;
        }
        mCallResultCallbackList.add(callResultCallback);
    }

    /**
     * removeCallResultCallback
     *
     * @param callResultCallback callResultCallback
     */
    public void removeCallResultCallback(CallResultCallback callResultCallback) {
        if (callResultCallback == null) {
            return;
        }
        mCallResultCallbackList.remove(callResultCallback);
    }

    /**
     * setVideoCameraRotate
     *
     * @param rotation rotation
     */
    public void setVideoCameraRotate(int rotation) {
        LogUtil.i(TAG, "setVideoCameraRotate rotate = " + rotation);
        // The rotation is passed on as given; within this class it is called only with
        // CAMERA_ROTATE_0, from doOnEnableLocalVideo.
        HwCallApi.setVideoCameraRotate(rotation);
    }

    /**
     * Replaces all four stats objects instead of resetting their fields, so references taken
     * earlier keep their old values.
     */
    public void clearStats() {
        mLocalAudioStats = new VideoInfo.LocalAudioStats();
        mLocalVideoStats = new VideoInfo.LocalVideoStats();
        mRemoteAudioStats = new VideoInfo.RemoteAudioStats();
        mRemoteVideoStats = new VideoInfo.RemoteVideoStats();
    }

    /**
     * Returns the live object that the QoS handler keeps updating, not a copy; the other three
     * getters behave the same way.
     */
    public VideoInfo.LocalAudioStats getLocalAudioStats() {
        return mLocalAudioStats;
    }

    public VideoInfo.RemoteAudioStats getRemoteAudioStats() {
        return mRemoteAudioStats;
    }

    public VideoInfo.LocalVideoStats getLocalVideoStats() {
        return mLocalVideoStats;
    }

    public VideoInfo.RemoteVideoStats getRemoteVideoStats() {
        return mRemoteVideoStats;
    }

    /**
     * CallResultCallback
     */
    public interface CallResultCallback {
        /**
         * onAlert
         *
         * @param sessionId sessionId
         */
        void onAlert(int sessionId);

        /**
         * onCallDisconnected
         *
         * @param sessionId         sessionId
         * @param reasonCode        onCallDisconnected
         * @param disconnectCause   onCallDisconnected
         * @param disconnectCauseDesc onCallDisconnected
         */
        void onCallDisconnected(int sessionId, int reasonCode,
                int disconnectCause,
                String disconnectCauseDesc);

        /**
         * onActive
         *
         * @param sessionId sessionId
         */
        void onActive(int sessionId);

        /**
         * onSetupLocalSurface
         */
        void onSetupLocalSurface();

        /**
         * onSetupRemoteSurface
         *
         * @param sessionId sessionId
         */
        void onSetupRemoteSurface(int sessionId);

        /**
         * onUserEnableLocalVideo
         *
         * @param uid    uid
         * @param isOpen isOpen
         */
        void onUserEnableLocalVideo(String uid, boolean isOpen);

        /**
         * onEnableLocalVideo
         *
         * @param isOpen  isOpen
         * @param state   state
         * @param message message
         */
        void onEnableLocalVideo(boolean isOpen, int state, String message);

        /**
         * onCallTypeChanged
         *
         * @param newType newType
         * @param sessionId sessionId
         */
        void onCallTypeChanged(int newType, int sessionId);

        /**
         * onJoinRoom
         *
         * @param userId userId
         */
        void onJoinRoom(String userId);

        /**
         * onLeaveRoom
         *
         * @param userId userId
         */
        void onLeaveRoom(String userId);
    }

    /**
     * AnswerResultCallback
     */
    public interface AnswerResultCallback {
        /**
         * onAnswerDisconnected
         *
         * @param sessionId       sessionId
         * @param disconnectCause disconnectCause
         */
        void onAnswerDisconnected(int sessionId, int disconnectCause);
    }
}
