/*
 * Singleton facade that owns the one IRtxEngine adapter used for calls: it builds the adapter from
 * call parameters and forwards room, audio, video, preview, encryption and publish/subscribe
 * requests to it. init or initRtxEngineAndAppId has to run first. Until mRtxEngine is set and
 * reports itself available, most forwarding methods return early with 1, 0 or null and never touch
 * the engine. Encoder requests pass through setEncoderParam, which shrinks the resolution for flow
 * saving when off Wi-Fi and clamps it to the board limits, then records the result in the
 * mLastVideo* fields so the replay methods can apply it again. Cached mute and local-video state
 * lets resetAudioAndVideo reapply user choices, engine events fan out to every registered
 * IMediaStreamListener, and AudioQualityJudge rates remote audio from a bounded window of MOS
 * samples.
 */
package com.huawei.caas.calladapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.view.Surface;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.calladapter.rtc.RtxFeedbackContainerImpl;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.rtx.IRtxEngine;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.caas.rtx.model.RtxAudioSrtpKey;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo;
import com.huawei.caas.rtx.model.RtxResolutionArch;
import com.huawei.caas.rtx.model.RtxUserInfo;
import com.huawei.caas.rtx.model.RtxVideoEncoderInfo;
import com.huawei.caas.rtx.model.RtxVideoFrame;
import com.huawei.caas.rtx.model.RtxVideoSrtpKey;
import com.huawei.caas.rtx.model.RtxVolumeInfo;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiCfg;
import com.huawei.usp.UspSys;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Obtain the shared object through getInstance. Its fields are public and mutable, and only
 * getInstance and the listener set guard against concurrent access.
 */
public class MediaManager {
    /**
     * Initial value of mLastVideoBitRate, used until an encoder call records a real bitrate.
     */
    public static final int DEFAULT_BIT_RATE = 80;

    public static final int DEFAULT_TARGET_FPS = 30;

    /**
     * The methods return the literal 1 for failure, which equals this value, and never read this
     * constant.
     */
    public static final int FAIL = 1;

    /**
     * Paired with WIDTH_RATIO in enableSaveFlowMode to derive the flow-save width cap from its
     * height cap at 16:9.
     */
    public static final int HEIGHT_RATIO = 9;

    public static final int INVALID_VALUE = -1;

    /**
     * updateLocalResolution rejects any bitRate above this value, using the same literal 6400.
     */
    public static final int MAX_BIT_RATE = 6400;

    /**
     * setVideoCameraRotate accepts angles from MIN_ROTATION_ANGLE to this value inclusive, so 360
     * passes and 361 is rejected.
     */
    public static final int MAX_ROTATION_ANGLE = 360;

    /**
     * Upper bound, inclusive, for frameRate in updateLocalResolution.
     */
    public static final int MAX_TARGET_FPS = 60;

    public static final int MIN_ROTATION_ANGLE = 0;

    public static final int RTC_RESULT_SUCCESS = 0;

    /**
     * Compared for exact equality with each comma-separated entry the audio system reports, so an
     * entry with surrounding spaces does not match.
     */
    public static final String SAMPLING_RATE_48K = "48000";

    /**
     * The methods return the literal 0 for success, which equals this value.
     */
    public static final int SUCCESS = 0;

    /**
     * Default height for the board limit, the last encoder height and the flow-save cap, until
     * setPlatformResolution, an encoder call or enableSaveFlowMode replaces it.
     */
    public static final int VIDEO_HEIGHT = 1080;

    public static final int VIDEO_WIDTH = 1920;

    /**
     * Example: with a flow-save height cap of 720, enableSaveFlowMode sets the width cap to 16 *
     * 720 / 9 = 1280.
     */
    public static final int WIDTH_RATIO = 16;

    public static final String TAG = MediaManager.class.getSimpleName();

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to an
     * object that is only partly built.
     */
    public static volatile MediaManager sInstance;

    /**
     * Static, so it is shared across instances. setEncoderParam adds every encoder type it sees,
     * and setTVEncoderForTransfer replays the last encoder settings once per type. Nothing in this
     * class removes entries.
     */
    public static Set<Integer> mEncoderTypes = new HashSet<>();

    public int mAudioApi = 0;

    /**
     * 255 means "leave unset": initRtxEngine calls setAudioHostType only when the value differs
     * from 255.
     */
    public int mAudioHostType = 255;

    public int mAudioHowlingControlMode = 0;

    public int mBoardMaxFps = DEFAULT_TARGET_FPS;

    public int mBoardMaxHeight = VIDEO_HEIGHT;

    public int mBoardMaxWidth = VIDEO_WIDTH;

    /**
     * The value 1 enables video when initRtxEngine runs and is the only value that lets
     * enableSaveFlowMode take effect, so set it before either of those calls.
     */
    public int mCapability = 0;

    public Context mContext;

    public boolean mEnableAgoraRtn;

    /**
     * Last local-video state requested through enableLocalVideo. resetAudioAndVideo replays it
     * only when mIsSetDisableLocalVideo is true.
     */
    public boolean mEnableLocalVideo = true;

    public boolean mEnableHRTSARtn;

    public boolean mEnableNgRtn;

    /**
     * Set by onJoinRoom when joinType is 0 and cleared by onLeaveRoom. Room calls never update it.
     */
    public boolean mIsReallyInRoom;

    /**
     * When true, and the device is not on Wi-Fi, setEncoderParam and updateLocalResolution cap the
     * video height at mMaxHeightToSaveFlow.
     */
    public boolean mIsSaveFlow = false;

    public boolean mIsMuted = false;

    /**
     * Sticky flag: it becomes true the first time local video is disabled and stays true, even
     * after video is re-enabled, until reInitLocalVideoAndMute clears it.
     */
    public boolean mIsSetDisableLocalVideo = false;

    /**
     * Sticky flag: it becomes true the first time the local audio is muted and stays true until
     * reInitLocalVideoAndMute clears it, so resetAudioAndVideo replays the mute state, unmute
     * included.
     */
    public boolean mIsSetMuted = false;

    /**
     * The mLastVideo* fields hold the values setEncoderParam produced after flow-save and board
     * clamping; the bitrate is stored unchanged. Both replay methods feed these values back into
     * the encoder.
     */
    public int mLastVideoFps = DEFAULT_TARGET_FPS;

    public int mLastVideoBitRate = DEFAULT_BIT_RATE;

    public int mLastVideoHeight = VIDEO_HEIGHT;

    public int mLastVideoWidth = VIDEO_WIDTH;

    /**
     * Concurrent backing map, so the notify loops can iterate while other threads add or remove
     * listeners. Iteration order is not defined.
     */
    public final Set<IMediaStreamListener> mMediaStreamListeners = Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9f, 1));

    /**
     * The flow-save caps change only when enableSaveFlowMode(true) reads a positive target
     * resolution; otherwise they keep their previous values, 1080 by 1920 at first.
     */
    public int mMaxHeightToSaveFlow = VIDEO_HEIGHT;

    public int mMaxWidthToSaveFlow = VIDEO_WIDTH;

    /**
     * Null until initRtxEngine runs and null again after destroyRtxEngine. It can be non-null but
     * unavailable when no backend came up, which is why most methods check isRtxAvailable instead
     * of testing for null.
     */
    public IRtxEngine mRtxEngine;

    /**
     * Holds -1 until setVideoEncoder stores an angle. setVideoCameraRotate() then passes -1, which
     * fails the 0 to 360 range check and returns 1.
     */
    public int mRotation = -1;

    /**
     * The four timestamps use wall-clock milliseconds and are stamped only after the availability
     * checks pass, just before the engine call. Each getter returns 0 if its call never got that
     * far.
     */
    public long mStartCreateRoomTime = 0L;

    public long mStartJoinRoomTime = 0L;

    public long mStartLeaveRoomTime = 0L;

    public long mStartDeleteRoomTime = 0L;

    /**
     * Returns the first session whose state is not 5. If every session is in state 5 it returns
     * the last one iterated, and it returns null for a null or empty set. Which session counts as
     * "first" follows the set's own iteration order.
     */
    private HwCallSession getCallSession() {
        Set<HwCallSession> sessions = CallManager.getInstance().getCallSessions();
        if (sessions == null) {
            return null;
        }
        HwCallSession session = null;
        for (HwCallSession iterator : sessions) {
            session = iterator;
            if (iterator.getState() != 5) {
                break;
            }
        }
        return session;
    }

    /**
     * Fills a new parameter object through UspHiCfg's out-parameter call, so fields the call does
     * not set keep their defaults.
     */
    private UspHiCfg.FlowSaveParam getFlowSaveCfg() {
        UspHiCfg.FlowSaveParam flowSaveParam = new UspHiCfg.FlowSaveParam();
        UspHiCfg.getFlowSaveParam(flowSaveParam);
        return flowSaveParam;
    }

    /**
     * Double-checked locking: the common path reads the volatile field without locking, and only
     * the first callers synchronize to create the instance.
     */
    public static MediaManager getInstance() {
        if (sInstance == null) {
            synchronized (MediaManager.class) {
                if (sInstance == null) {
                    sInstance = new MediaManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when the app ID or token fails validation; createRoom and joinRoom then return
     * 1 before touching the engine.
     */
    private RtxUserInfo getLocalUserInfo() {
        if (!HwVoipManager.isAppIdAndRtcTokenValid()) {
            HwLogUtil.e(TAG, "getLocalUserInfo fail for appId or rtnToken is invalid", true);
            return null;
        }
        String rtnToken = SharedPreferencesUtils.getRtnToken(this.mContext);
        // The user ID comes from the configuration of the initial instance, and the token and its
        // expiry come from shared preferences. "user_token" is passed as a fixed literal.
        return new RtxUserInfo(UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0), "user_token", rtnToken, SharedPreferencesUtils.getRtnTokenExpTime(this.mContext));
    }

    /**
     * Initializes the engine manager, creates each enabled backend with one shared
     * MediaEventHandler, and then takes the manager's adapter. If the adapter is unavailable,
     * mRtxEngine stays set but unusable and no audio, video or keep-alive setup happens. Otherwise
     * the audio host type (unless 255), audio API, audio enabling and howling mode are applied in
     * that order, video is enabled only when mCapability is 1, and the keep-alive times are
     * written.
     */
    private void initRtxEngine(Context context, EGLContext eglContext) throws Exception {
        String callLogPath = HwLogUtil.sLogInfo.getFileDir();
        String appID = SharedPreferencesUtils.getAppId(context);
        RtxEngineManager.getInstance().init(new RtxFeedbackContainerImpl(context));
        MediaEventHandler mediaEventHandler = new MediaEventHandler();
        // This backend also needs a non-empty app ID; when it is skipped, the other flags can
        // still produce an engine.
        if (this.mEnableNgRtn && !TextUtils.isEmpty(appID)) {
            RtxEngineManager.getInstance().createNgRtcEngine(context, appID, callLogPath, mediaEventHandler);
        } else {
            HwLogUtil.i(TAG, "not createNgRtcEngine.", true);
        }
        if (this.mEnableAgoraRtn) {
            RtxEngineManager.getInstance().createAgoraEngine(context, callLogPath, mediaEventHandler);
        }
        if (this.mEnableHRTSARtn) {
            RtxEngineManager.getInstance().createHRTSAEngine(context, callLogPath, mediaEventHandler);
        }
        // The adapter is fetched even when no backend was created, so isAvailable below is what
        // decides whether the setup goes on.
        this.mRtxEngine = RtxEngineManager.getInstance().getRtxEngineAdapter();
        if (!this.mRtxEngine.isAvailable()) {
            HwLogUtil.e(TAG, "initRtxEngine, No available rtx engine.", true);
            return;
        }
        int audioHostType = this.mAudioHostType;
        if (audioHostType != 255) {
            int ret = this.mRtxEngine.setAudioHostType(audioHostType);
            HwLogUtil.i(TAG, "setAudioHostType audioHostType = " + this.mAudioHostType + ", ret = " + ret, true);
        }
        this.mRtxEngine.setAudioApi(this.mAudioApi);
        this.mRtxEngine.enableAudio();
        this.mRtxEngine.setAudioHowlingControlMode(this.mAudioHowlingControlMode);
        if (this.mCapability == 1) {
            this.mRtxEngine.enableVideo(eglContext);
        }
        loadCallKeepAliveTime();
        HwLogUtil.d(TAG, "initRtxEngine success", true);
    }

    /**
     * Looks up the platform audio method by reflection and invokes it as a static method with a
     * null receiver. It returns true only when some entry in the comma-separated result equals
     * "48000"; for example "16000,48000" gives true and "16000,32000" gives false. A non-string
     * result, an empty result or any of the caught reflection failures gives false.
     */
    private boolean isLocalSupportFullSampingRate() {
        try {
            Object tempRes = Class.forName("com.huawei.android.media.AudioSystemEx").getMethod("getParameters", new Class[]{String.class}).invoke(null, new Object[]{"VOIP_ALGO_RATE"});
            if (!(tempRes instanceof String)) {
                HwLogUtil.e(TAG, "the samplingRate from audio is null or not string", true);
                return false;
            }
            String allSamplingRate = (String) tempRes;
            HwLogUtil.i(TAG, "isSupportFullSampingRate, allSamplingRate = " + allSamplingRate, true);
            if (TextUtils.isEmpty(allSamplingRate)) {
                HwLogUtil.e(TAG, "the samplingRate from audio is null", true);
                return false;
            }
            for (String samplingRate : allSamplingRate.split(",")) {
                if (SAMPLING_RATE_48K.equals(samplingRate)) {
                    return true;
                }
            }
            return false;
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            HwLogUtil.e(TAG, "isSupportFullSampingRate catch exception", true);
            return false;
        }
    }

    /**
     * Returns true only for a connected active network of type 1, which is
     * ConnectivityManager.TYPE_WIFI. A null context, a missing service or no active network all
     * give false, so the flow-save logic then treats the device as not on Wi-Fi.
     */
    private boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        Object connectService = context.getSystemService("connectivity");
        if (!(connectService instanceof ConnectivityManager)) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) connectService;
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == 1;
    }

    /**
     * Copies the two keep-alive times from shared preferences into the USP configuration. It reads
     * them through HwCaasEngine.sContext rather than mContext.
     */
    private void loadCallKeepAliveTime() {
        int consCallKeepAliveTime = SharedPreferencesUtils.getCallKeepAliveTime(HwCaasEngine.sContext);
        int mpCallKeepAliveTime = SharedPreferencesUtils.getMpCallKeepAliveTime(HwCaasEngine.sContext);
        HwLogUtil.d(TAG, "loadCallKeepAliveTime callKeepAliveTime:" + consCallKeepAliveTime + ", mpCallKeepAliveTime:" + mpCallKeepAliveTime, true);
        UspCfg.setUint(HwCaasEngine.instanceId, 84, 73, consCallKeepAliveTime);
        UspCfg.setUint(HwCaasEngine.instanceId, 84, 74, mpCallKeepAliveTime);
    }

    /**
     * Derives the encoder size and records it in the mLastVideo* fields. Example with flow saving
     * on, not on Wi-Fi, a 720 cap and a 1920x1080 request: height 720, width 720*1920/1080 = 1280.
     * Board clamp example with a 1280x720 board and the same request without flow saving: height
     * 720, width 1280. Both branches compute the width from the caller's original ratio, so the
     * aspect ratio holds up to integer truncation. A requested 60 fps on a 30 fps board becomes
     * 30.
     */
    private void setEncoderParam(int width, int height, int frameRate, int bitrate, int encoderType) {
        int targetWidth;
        int targetHeight;
        // Keeps the requested size when flow saving is off, when both dimensions already fit the
        // caps, or when on Wi-Fi. isWifiConnected is evaluated last, so the connectivity query
        // runs only when a cap would otherwise apply.
        if (!this.mIsSaveFlow || (height <= this.mMaxHeightToSaveFlow && width <= this.mMaxWidthToSaveFlow) || isWifiConnected(this.mContext)) {
            targetWidth = width;
            targetHeight = height;
        } else {
            targetHeight = this.mMaxHeightToSaveFlow;
            targetWidth = (targetHeight * width) / height;
        }
        // The board check runs after flow saving, so flow saving can lower the size below the
        // board limit but never raise it above.
        if (targetHeight > this.mBoardMaxHeight || targetWidth > this.mBoardMaxWidth) {
            targetHeight = this.mBoardMaxHeight;
            targetWidth = (targetHeight * width) / height;
            HwLogUtil.d(TAG, "setStartVideoEncoder update board para mBoardMaxHeight = " + this.mBoardMaxHeight + " mBoardMaxWidth = " + this.mBoardMaxWidth, true);
        }
        int targetFPS = frameRate;
        if (frameRate > this.mBoardMaxFps) {
            targetFPS = this.mBoardMaxFps;
            HwLogUtil.d(TAG, "setStartVideoEncoder update board para mBoardMaxFps = " + this.mBoardMaxFps, true);
        }
        this.mLastVideoHeight = targetHeight;
        this.mLastVideoWidth = targetWidth;
        this.mLastVideoFps = targetFPS;
        this.mLastVideoBitRate = bitrate;
        // Recording the type here is what lets setTVEncoderForTransfer later replay the encoder
        // settings for every type that was ever configured.
        mEncoderTypes.add(Integer.valueOf(encoderType));
    }

    /**
     * Channel types other than 4 explicitly turn full sampling off, so a previous setting does not
     * carry over. For type 4 it is turned on only when the preference flag equals 1 and the device
     * reports 48000 among its VOIP rates.
     */
    private void updateFullSamplingRateForAudio(int channelType) {
        HwLogUtil.d(TAG, "updateFullSamplingRateForAudio", true);
        if (!isRtxAvailable()) {
            return;
        }
        if (channelType != 4) {
            HwLogUtil.w(TAG, "updateFullSamplingRateForAudio: channelType is not supported", true);
            this.mRtxEngine.enableFullSamplingRate(false);
            return;
        }
        boolean cloudCap = SharedPreferencesUtils.getSupportFullSampingRateFlag(this.mContext) == 1;
        boolean localSupportFullSampingRate = isLocalSupportFullSampingRate();
        HwLogUtil.i(TAG, "updateFullSamplingRateForAudio, cloudCap = " + cloudCap + " ,localDevCap = " + localSupportFullSampingRate, true);
        this.mRtxEngine.enableFullSamplingRate(cloudCap && localSupportFullSampingRate);
    }

    /**
     * A null listener is only logged, and a listener already present is not added again, so each
     * listener receives each event once.
     */
    public void addMediaStreamListener(IMediaStreamListener mediaStreamListener) {
        if (mediaStreamListener == null) {
            HwLogUtil.e(TAG, "addMediaStreamListener null", true);
        } else if (!this.mMediaStreamListeners.contains(mediaStreamListener)) {
            HwLogUtil.d(TAG, "addMediaStreamListener", true);
            this.mMediaStreamListeners.add(mediaStreamListener);
        }
    }

    /**
     * Wraps the raw buffer in a frame whose texture ID, texture type and instance fields are 0;
     * the texture overload below fills those fields instead.
     */
    public int captureInputData(short pixelFormat, int width, int height, byte[] buffer, int len) {
        if (!isRtxAvailable()) {
            HwLogUtil.i(TAG, "captureInputData failed, Rtx is not Available", true);
            return 1;
        }
        return this.mRtxEngine.captureInputData(new RtxVideoFrame(pixelFormat, width, height, buffer, len, 0, 0, 0));
    }

    /**
     * Fails with 1 before reaching the engine when it is unavailable or no local user info can be
     * built. Otherwise it stamps mStartCreateRoomTime and returns the engine's own result.
     */
    public int createRoom(String userGroupUri, int channelType, int mediaType) {
        HwLogUtil.i(TAG, String.format(Locale.ROOT, "createRoom roomFlag = %s, channelType = %d, mediaType = %d", new Object[]{MoreStrings.maskPhoneNumber(userGroupUri), Integer.valueOf(channelType), Integer.valueOf(mediaType)}), true);
        if (!isRtxAvailable()) {
            HwLogUtil.e(TAG, "createRoom fail for mRtxEngine is null", true);
            return 1;
        }
        RtxUserInfo userInfo = getLocalUserInfo();
        if (userInfo == null) {
            HwLogUtil.e(TAG, "createRoom fail for userInfo is null", true);
            return 1;
        }
        this.mStartCreateRoomTime = System.currentTimeMillis();
        return this.mRtxEngine.createRoom(userInfo, channelType, mediaType, userGroupUri);
    }

    public int deleteRmtUser(String userUri) {
        HwLogUtil.d(TAG, "deleteRmtUser", true);
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.deleteRmtUser(userUri);
        HwLogUtil.d(TAG, "deleteRmtUser, ret = " + ret, true);
        return ret;
    }

    /**
     * The engine's return value is only logged; callers learn nothing about success.
     */
    public void deleteRoom() {
        HwLogUtil.d(TAG, "deleteRoom", true);
        if (!isRtxAvailable()) {
            return;
        }
        this.mStartDeleteRoomTime = System.currentTimeMillis();
        HwLogUtil.d(TAG, "deleteRoom, ret = " + this.mRtxEngine.deleteRoom(), true);
    }

    /**
     * Destroys the engine and clears the reference, so isRtxAvailable and isRtxEngineInited both
     * become false and initRtxEngineAndAppId can build a new engine later.
     */
    public void destroyRtxEngine() {
        if (this.mRtxEngine != null) {
            HwLogUtil.d(TAG, "destroyRtxEngine..", true);
            this.mRtxEngine.destroy();
            this.mRtxEngine = null;
        }
    }

    /**
     * Records the requested state before calling the engine, so the cached state reflects the
     * request even when the engine call fails. Disabling also sets the sticky flag that
     * resetAudioAndVideo checks.
     */
    public int enableLocalVideo(boolean isEnabled) {
        if (!isRtxAvailable()) {
            return 1;
        }
        this.mEnableLocalVideo = isEnabled;
        if (!isEnabled && !this.mIsSetDisableLocalVideo) {
            this.mIsSetDisableLocalVideo = true;
        }
        HwLogUtil.d(TAG, "enableLocalVideo isEnabled = " + isEnabled, true);
        int ret = this.mRtxEngine.enableLocalVideo(isEnabled);
        HwLogUtil.d(TAG, "enableLocalVideo ret = " + ret, true);
        return ret;
    }

    /**
     * Ignored unless mCapability is 1. Turning the mode off keeps the caps but clears mIsSaveFlow,
     * so they stop applying.
     */
    public void enableSaveFlowMode(boolean enabled) {
        int capability = this.mCapability;
        if (capability != 1) {
            HwLogUtil.w(TAG, "enableSaveFlowMode return for unsupported video.", true);
        } else {
            HwLogUtil.i(TAG, "enableSaveFlowMode enabled = " + enabled, true);
            this.mIsSaveFlow = enabled;
            if (enabled) {
                UspHiCfg.FlowSaveParam flowSaveParam = getFlowSaveCfg();
                // When the configured target resolution is zero or negative, flow saving stays
                // enabled with the caps it already had, 1080 by 1920 by default.
                if (flowSaveParam.target_resol <= 0) {
                    return;
                }
                this.mMaxHeightToSaveFlow = flowSaveParam.target_resol;
                // The multiplication comes before the division to keep precision: a 480 cap gives
                // 16*480/9 = 853, whereas 480/9*16 would give 848.
                this.mMaxWidthToSaveFlow = (WIDTH_RATIO * this.mMaxHeightToSaveFlow) / HEIGHT_RATIO;
            }
        }
    }

    public int enableVideo() {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "enableVideo: ..", true);
        return this.mRtxEngine.enableVideo();
    }

    /**
     * Returns 0 when the engine is unavailable; the other ID and function-pointer getters below
     * follow the same rule.
     */
    public int getEngineObjId() {
        if (!isRtxAvailable()) {
            return 0;
        }
        return this.mRtxEngine.getEngineObjId();
    }

    /**
     * Returns 8 when there is no engine at all. It does not check availability, so an unavailable
     * engine still reports its own type.
     */
    public int getEngineType() {
        IRtxEngine iRtxEngine = this.mRtxEngine;
        return iRtxEngine == null ? 8 : iRtxEngine.getEngineType();
    }

    public int getMediaObjId() {
        if (!isRtxAvailable()) {
            return 0;
        }
        return this.mRtxEngine.getMediaObjId();
    }

    /**
     * The four getters that follow return the native receive-callback values as longs, and 0 when
     * the engine is unavailable.
     */
    public long getP2pAudioRtcpRecvFunc() {
        if (!isRtxAvailable()) {
            return 0;
        }
        return this.mRtxEngine.getP2pAudioRtcpRecvFunc();
    }

    public long getP2pAudioRtpRecvFunc() {
        if (!isRtxAvailable()) {
            return 0;
        }
        return this.mRtxEngine.getP2pAudioRtpRecvFunc();
    }

    public long getP2pVideoRtcpRecvFunc() {
        if (!isRtxAvailable()) {
            return 0;
        }
        return this.mRtxEngine.getP2pVideoRtcpRecvFunc();
    }

    public long getP2pVideoRtpRecvFunc() {
        if (!isRtxAvailable()) {
            return 0;
        }
        return this.mRtxEngine.getP2pVideoRtpRecvFunc();
    }

    public IRtxEngine getRtxEngine() {
        return this.mRtxEngine;
    }

    public RtxExtraInfo getRtxExtraInfo(String groupNumber, int channelType) {
        if (!isRtxAvailable()) {
            return null;
        }
        return this.mRtxEngine.getRtxExtraInfo(groupNumber, channelType);
    }

    public long getStartCreateRoomTime() {
        return this.mStartCreateRoomTime;
    }

    public long getStartDeleteRoomTime() {
        return this.mStartDeleteRoomTime;
    }

    public long getStartJoinRoomTime() {
        return this.mStartJoinRoomTime;
    }

    public long getStartLeaveRoomTime() {
        return this.mStartLeaveRoomTime;
    }

    /**
     * An empty list is returned only when the engine is null. Otherwise the engine's cached
     * voice-strength list is returned as is, and that cache is fed according to
     * setVolumeInfoCatchDuration.
     */
    public List<RtxVolumeInfo> getVolumeInfo() {
        List<RtxVolumeInfo> volumeInfoList = new ArrayList<>();
        if (this.mRtxEngine == null) {
            HwLogUtil.e(TAG, "getVolumeInfo fail formRtxEngine is invalid", true);
            return volumeInfoList;
        }
        return this.mRtxEngine.queryCacheVoiceStrength();
    }

    /**
     * True when the manager's decision returns the same reason code it was given, false for any
     * other code.
     */
    public boolean handleRtxEngineDecision(int reason) {
        return RtxEngineManager.getInstance().handleRtxEngineDecision(reason) == reason;
    }

    /**
     * Copies the call parameters into fields and hands two of the backend flags and the forced
     * engine type to the manager before any engine is created. The NG flag is only read later,
     * inside initRtxEngine. Without a valid app ID no engine is built, and exceptions from
     * initRtxEngine propagate to the caller.
     */
    public void init(Context context, CallParams callParams) throws Exception {
        this.mContext = context;
        this.mAudioApi = callParams.getAudioApi();
        this.mAudioHostType = callParams.getAudioHostType();
        this.mAudioHowlingControlMode = callParams.getAudioHowlingControlMode();
        this.mEnableAgoraRtn = callParams.isAgoraRtnEnabled();
        this.mEnableHRTSARtn = callParams.isHRTSARtnEnabled();
        this.mEnableNgRtn = callParams.isNgRtnEnabled();
        HwLogUtil.i(TAG, "initRtxEngine AgoraEngine enable =" + this.mEnableAgoraRtn + ", HRTSAEngine enable =" + this.mEnableHRTSARtn + ", NgRtcEngine enable =" + this.mEnableNgRtn, true);
        RtxEngineManager.getInstance().enableAgoraRtn(this.mEnableAgoraRtn);
        RtxEngineManager.getInstance().enableHRTSARtn(this.mEnableHRTSARtn);
        RtxEngineManager.getInstance().setForceRtxType(callParams.getForceRtxType());
        if (HwVoipManager.isAppIdValid()) {
            initRtxEngine(context, callParams.getEglContext());
        } else {
            HwLogUtil.i(TAG, "appId is invalid, skip initRtxEngine", true);
        }
    }

    /**
     * The parameter order is EGLContext then Context, the reverse of initRtxEngine's, which is why
     * the call swaps them. It reuses the fields from the last init instead of re-reading call
     * parameters, returns true without rebuilding when an engine already exists and the manager
     * reports RTC available, and turns any exception into false.
     */
    public boolean initRtxEngineAndAppId(EGLContext context, Context cxt) {
        if (isRtxEngineInited()) {
            HwLogUtil.e(TAG, "rtcEngine has already been inited", true);
            return true;
        } else if (!HwVoipManager.isAppIdValid()) {
            HwLogUtil.e(TAG, "initRtxEngineAndAppId fail for app id is invalid", true);
            return false;
        } else {
            try {
                initRtxEngine(cxt, context);
                HwLogUtil.d(TAG, "initRtxEngineAndAppId success", true);
                return true;
            } catch (Exception e) {
                HwLogUtil.e(TAG, "initRtxEngineAndAppId fail", true);
                return false;
            }
        }
    }

    public boolean isMuted() {
        return this.mIsMuted;
    }

    public boolean isReallyInRoom() {
        return this.mIsReallyInRoom;
    }

    /**
     * Used as the guard by most methods: the engine must exist and its adapter must report itself
     * available.
     */
    public boolean isRtxAvailable() {
        IRtxEngine iRtxEngine = this.mRtxEngine;
        return iRtxEngine != null && iRtxEngine.isAvailable();
    }

    /**
     * Differs from isRtxAvailable: it asks the manager about RTC availability instead of asking
     * the adapter. initRtxEngineAndAppId and setMetricConfig use this check.
     */
    public boolean isRtxEngineInited() {
        return this.mRtxEngine != null && RtxEngineManager.getInstance().isRtcAvailable();
    }

    /**
     * After the user-info check it stamps the join time, sets the default start state for the
     * media type, updates full-band audio for the channel type, and then joins. The defaults must
     * be set before joinRoom so that they apply to the join itself.
     */
    public int joinRoom(String channelId, int channelType, int mediaType, boolean isRejoin, boolean isMuted, RtxExtraInfo rtxExtraInfo) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "joinRoom channelName = %s, channelType = %d, mediaType = %d", new Object[]{MoreStrings.maskPhoneNumber(channelId), Integer.valueOf(channelType), Integer.valueOf(mediaType)}), true);
        if (!isRtxAvailable()) {
            HwLogUtil.e(TAG, "joinRoom fail for mRtxEngine is null", true);
            return 1;
        }
        RtxUserInfo userInfo = getLocalUserInfo();
        if (userInfo == null) {
            HwLogUtil.e(TAG, "joinRoom fail for userInfo is null", true);
            return 1;
        }
        this.mStartJoinRoomTime = System.currentTimeMillis();
        // Media type 0 starts with audio. A first join always starts it, and a rejoin starts it
        // only when the caller was not muted, so a muted user stays muted after rejoining.
        if (mediaType == 0) {
            int ret = !isRejoin ? this.mRtxEngine.setDefaultStartAudio(true) : this.mRtxEngine.setDefaultStartAudio(!isMuted);
            HwLogUtil.d(TAG, "setDefaultStartAudio, ret is " + ret, true);
        }
        // Media type 1 sets both video and audio defaults. For example, a rejoin with isMuted true
        // sends false for both, which means the mute flag also holds video back. Only the video
        // call's result is logged, and other media types set no defaults.
        if (mediaType == 1) {
            if (!isRejoin) {
                int ret = this.mRtxEngine.setDefaultStartVideo(true);
                HwLogUtil.d(TAG, "setDefaultStartVideo, ret is " + ret, true);
                this.mRtxEngine.setDefaultStartAudio(true);
            } else {
                int ret = this.mRtxEngine.setDefaultStartVideo(!isMuted);
                HwLogUtil.d(TAG, "setDefaultStartVideo, ret is " + ret, true);
                this.mRtxEngine.setDefaultStartAudio(!isMuted);
            }
        }
        updateFullSamplingRateForAudio(channelType);
        int ret = this.mRtxEngine.joinRoom(userInfo, channelId, channelType, mediaType, rtxExtraInfo);
        HwLogUtil.d(TAG, "joinRoom, ret = " + ret, true);
        return ret;
    }

    /**
     * Like deleteRoom, it only logs the engine's result and stamps the leave time.
     */
    public void leaveRoom() {
        HwLogUtil.d(TAG, "leaveRoom", true);
        if (!isRtxAvailable()) {
            return;
        }
        this.mStartLeaveRoomTime = System.currentTimeMillis();
        HwLogUtil.d(TAG, "leaveRoom, ret = " + this.mRtxEngine.leaveRoom(), true);
    }

    /**
     * A null or empty uri is rejected with 1, just like an unavailable engine.
     */
    public int muteRemoteAudioStream(String uri, boolean mute) {
        if (!isRtxAvailable() || TextUtils.isEmpty(uri)) {
            return 1;
        }
        HwLogUtil.i(TAG, "muteRemoteAudioStream " + mute, true);
        return this.mRtxEngine.muteRemoteAudioStream(uri, mute);
    }

    /**
     * The notify methods forward each event unchanged to every registered listener, in the set's
     * unordered iteration. A listener that throws stops delivery to the listeners after it.
     */
    public void onAudioSubscribedNotify(HwCallSession session, String uri, int status, String info) {
        HwLogUtil.i(TAG, "onAudioSubscribedNotify..", true);
        for (IMediaStreamListener listener : this.mMediaStreamListeners) {
            listener.onAudioSubscribe(session, uri, status, info);
        }
    }

    public void onBandwidthEstimationUpdated(HwCallSession session, int bandwidth) {
        HwLogUtil.i(TAG, "onBandwidthEstimationUpdated..", true);
        for (IMediaStreamListener listener : this.mMediaStreamListeners) {
            listener.onBandwidthEstimationUpdated(session, bandwidth);
        }
    }

    /**
     * Only joinType 0 marks the room as joined; any other value leaves the flag as it was.
     */
    public void onJoinRoom(int joinType) {
        if (joinType == 0) {
            this.mIsReallyInRoom = true;
        }
    }

    /**
     * Any leave type clears the flag.
     */
    public void onLeaveRoom(int leaveType) {
        this.mIsReallyInRoom = false;
    }

    public void onMediaNegotiationEnd(HwCallSession session, int p2pTag, int reason) {
        HwLogUtil.i(TAG, "onMediaNegotiationEnd..", true);
        for (IMediaStreamListener listener : this.mMediaStreamListeners) {
            listener.onMediaNegotiationEnd(session, p2pTag, reason);
        }
    }

    public void onRecvUdpPacket(HwCallSession session, String userUri, byte[] p2pDatas) {
        HwLogUtil.i(TAG, "onRecvUdpPacket..", true);
        for (IMediaStreamListener listener : this.mMediaStreamListeners) {
            listener.onRecvUdpPacket(session, userUri, p2pDatas);
        }
    }

    public void onResolutionChanged(HwCallSession session, String uri, String remoteSdp, int width, int height) {
        HwLogUtil.i(TAG, "onResolutionChanged..", true);
        for (IMediaStreamListener listener : this.mMediaStreamListeners) {
            listener.onResolutionChanged(session, uri, remoteSdp, width, height);
        }
    }

    public void onUserAudioPublishedNotify(HwCallSession session, String uri, int sdpLabel, RtxPublishAndSubscribeInfo.AudioPublishInfo[] publishInfos) {
        HwLogUtil.i(TAG, "onUserAudioPublishedNotify..", true);
        for (IMediaStreamListener listener : this.mMediaStreamListeners) {
            listener.onUserPublishAudio(session, uri, sdpLabel, publishInfos);
        }
    }

    public void onUserVideoPublishedNotify(HwCallSession session, String uri, int sdpLabel, RtxPublishAndSubscribeInfo.VideoPublishInfo[] publishInfos) {
        HwLogUtil.i(TAG, "onUserVideoPublishedNotify..", true);
        for (IMediaStreamListener listener : this.mMediaStreamListeners) {
            listener.onUserPublishVideo(session, uri, sdpLabel, publishInfos);
        }
    }

    public void onVideoSubscribedNotify(HwCallSession session, String uri, String remoteSdp, int sdpLabel, String info) {
        HwLogUtil.i(TAG, "onVideoSubscribedNotify..", true);
        for (IMediaStreamListener listener : this.mMediaStreamListeners) {
            listener.onVideoSubscribe(session, uri, remoteSdp, sdpLabel, info);
        }
    }

    /**
     * Resets only the cached flags and makes no engine calls, so after it resetAudioAndVideo has
     * nothing to replay until a new disable or mute happens.
     */
    public void reInitLocalVideoAndMute() {
        this.mEnableLocalVideo = true;
        this.mIsMuted = false;
        this.mIsSetDisableLocalVideo = false;
        this.mIsSetMuted = false;
    }

    public void removeMediaStreamListener(IMediaStreamListener mediaStreamListener) {
        if (mediaStreamListener == null) {
            HwLogUtil.e(TAG, "removeMediaStreamListener null", true);
            return;
        }
        HwLogUtil.d(TAG, "removeMediaStreamListener", true);
        this.mMediaStreamListeners.remove(mediaStreamListener);
    }

    /**
     * Replays the cached choices through the public methods, which recheck availability. For
     * example, after video was disabled and then re-enabled, the sticky flag is still set and
     * enableLocalVideo(true) is sent again.
     */
    public void resetAudioAndVideo() {
        if (this.mIsSetDisableLocalVideo) {
            enableLocalVideo(this.mEnableLocalVideo);
        }
        if (this.mIsSetMuted) {
            setMute(this.mIsMuted);
        }
    }

    /**
     * Calls the engine directly and, unlike most methods here, skips the availability check, so
     * mRtxEngine has to be set before it is used.
     */
    public int sendUdpPacket(String uri, byte[] p2pData) {
        int ret = this.mRtxEngine.sendUdpPacket(uri, p2pData);
        HwLogUtil.d(TAG, "sendUdpPacket ret = " + ret, true);
        return ret;
    }

    public int setAudioDefaultPublish(boolean publish) {
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.setAudioDefaultPublish(publish);
        HwLogUtil.d(TAG, "setAudioDefaultPublish ret = " + ret, true);
        return ret;
    }

    public int setAudioDefaultSubscribe(boolean isSubscribe) {
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.setAudioDefaultSubscribe(isSubscribe);
        HwLogUtil.d(TAG, "setAudioDefaultSubscribe ret = " + ret, true);
        return ret;
    }

    public int setAudioRouteMode(int audioRouterMode) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "etAudioRouteMode...", true);
        return this.mRtxEngine.setAudioRouteMode(audioRouterMode);
    }

    /**
     * Always targets capture 0.
     */
    public int setCameraVendorParam(String extra, String key) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.i(TAG, "setCameraVendorParam: [" + extra + "," + key + "]", true);
        return this.mRtxEngine.setCameraVendorParam(0, extra, key);
    }

    /**
     * Read by initRtxEngine and enableSaveFlowMode, so the value has to be in place before those
     * calls to affect them.
     */
    public void setCapability(int capability) {
        this.mCapability = capability;
    }

    public int setEnableSpeakerphone(boolean isEnable) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "setEnableSpeakerphone isEnable = " + isEnable, true);
        int ret = this.mRtxEngine.setEnableSpeakerphone(isEnable);
        HwLogUtil.d(TAG, "setEnableSpeakerphone ret = " + ret, true);
        return ret;
    }

    /**
     * Both keys must be non-empty. The public key is logged only in masked form, and key index 0
     * is passed.
     */
    public int setLocalMediaKey(String localPublicKey, String localPrvKey) {
        HwLogUtil.d(TAG, "setLocalMediaKey localPublicKey: " + MoreStrings.maskPhoneNumber(localPublicKey), true);
        if (!isRtxAvailable()) {
            return 1;
        }
        if (!TextUtils.isEmpty(localPublicKey) && !TextUtils.isEmpty(localPrvKey)) {
            return this.mRtxEngine.setLocalPubAndPrvKey(localPublicKey, localPrvKey, 0);
        }
        HwLogUtil.e(TAG, "setLocalMediaKey fail, param is empty", true);
        return 1;
    }

    /**
     * Applies the shared render mode from HwCallApi to capture 0 before binding the surface. The
     * render-mode result is ignored, and only the surface call's result is returned.
     */
    public int setLocalVideo(Surface localSurface) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "setLocalVideo surface = " + localSurface, true);
        this.mRtxEngine.setLocalRenderMode(0, HwCallApi.sLocalRenderMode);
        int ret = this.mRtxEngine.setLocalVideo(0, localSurface);
        HwLogUtil.d(TAG, "setLocalVideo ret = " + ret, true);
        return ret;
    }

    public int setMediaEncryptMode(int mediaEncryptMode) {
        if (!isRtxAvailable()) {
            return 1;
        }
        return this.mRtxEngine.setMediaEncryptMode(mediaEncryptMode);
    }

    /**
     * Returns nothing; a non-zero engine result is only logged.
     */
    public void setMediaNegotiationMode(int mediaNegotiationMode) {
        if (!isRtxAvailable()) {
            HwLogUtil.e(TAG, "mRtxEngine is null", true);
            return;
        }
        int ret = this.mRtxEngine.setMediaNegotiationMode(mediaNegotiationMode);
        if (ret != 0) {
            HwLogUtil.e(TAG, "setMediaNegotiationMode err " + ret, true);
        }
    }

    public int setMetricConfig(int channelType, int metricType, int configType, int interval) {
        if (!isRtxEngineInited()) {
            return 1;
        }
        HwLogUtil.i(TAG, "setMetricConfig: " + channelType + ", " + metricType + ", " + configType + ", " + interval, true);
        return this.mRtxEngine.setMetricConfig(channelType, metricType, configType, interval);
    }

    /**
     * Mirrors enableLocalVideo: the cached state is updated before the engine call, and muting
     * also sets the sticky flag.
     */
    public int setMute(boolean isMuted) {
        if (!isRtxAvailable()) {
            return 1;
        }
        this.mIsMuted = isMuted;
        if (isMuted && !this.mIsSetMuted) {
            this.mIsSetMuted = true;
        }
        HwLogUtil.d(TAG, "setMute isMuted = " + isMuted, true);
        int ret = this.mRtxEngine.muteLocalAudioStream(isMuted);
        HwLogUtil.d(TAG, "setMute ret = " + ret, true);
        return ret;
    }

    /**
     * Any non-positive argument discards the whole call and keeps all three previous board limits.
     * Values set here take effect at the next setEncoderParam run.
     */
    public void setPlatformResolution(int width, int height, int maxFps) {
        if (width <= 0 || height <= 0 || maxFps <= 0) {
            HwLogUtil.d(TAG, "setPlatformResolution para error !", true);
            return;
        }
        this.mBoardMaxWidth = width;
        this.mBoardMaxHeight = height;
        this.mBoardMaxFps = maxFps;
    }

    /**
     * Only the masked key is logged, and key index 0 is passed.
     */
    public int setRemotePubKey(String userId, String publickey) {
        HwLogUtil.i(TAG, "setRemotePubKey publicKey: " + MoreStrings.maskPhoneNumber(publickey), true);
        if (!isRtxAvailable()) {
            return 1;
        }
        return this.mRtxEngine.addRemotePubKey(userId, publickey, 0);
    }

    /**
     * A null uri returns 1, but an empty uri is passed through to the engine.
     */
    public int setRemoteRenderMode(String uri, String deviceId, int renderMode, boolean mirrorState) {
        if (!isRtxAvailable() || uri == null) {
            return 1;
        }
        HwLogUtil.d(TAG, "setRemoteRenderMode userId = " + MoreStrings.maskPhoneNumber(uri) + ", streamId=" + deviceId + ", mode = " + renderMode, true);
        int ret = this.mRtxEngine.setRemoteRenderMode(uri, deviceId, renderMode, mirrorState);
        HwLogUtil.d(TAG, "setRemoteRenderMode ret = " + ret, true);
        return ret;
    }

    /**
     * Sets the render mode first, ignoring its result, so the mode is in place before the surface
     * is bound; only the setRemoteVideo result is returned.
     */
    public int setRemoteVideo(String uri, String deviceId, Surface remoteSurface, int renderMode, boolean mirrorState) {
        if (!isRtxAvailable() || remoteSurface == null || uri == null) {
            return 1;
        }
        HwLogUtil.d(TAG, "setRemoteVideo userId = " + MoreStrings.maskPhoneNumber(uri) + ", streamId = " + deviceId + ", surface = " + remoteSurface + ", mode = " + renderMode, true);
        this.mRtxEngine.setRemoteRenderMode(uri, deviceId, renderMode, mirrorState);
        int ret = this.mRtxEngine.setRemoteVideo(uri, deviceId, remoteSurface);
        HwLogUtil.d(TAG, "setRemoteVideo ret = " + ret, true);
        return ret;
    }

    /**
     * Puts the same key bytes into both the audio and video SRTP key objects. There is no
     * availability check, so the engine must be set.
     */
    public int setRtxLocalEncryptKey(byte[] localEncryKey) {
        HwLogUtil.i(TAG, "setRtxLocalEncryptKey", true);
        RtxAudioSrtpKey audioSrtpKey = new RtxAudioSrtpKey();
        audioSrtpKey.setKey(localEncryKey);
        RtxVideoSrtpKey videoSrtpKey = new RtxVideoSrtpKey();
        videoSrtpKey.setKey(localEncryKey);
        return this.mRtxEngine.setLocalSrtpKey(audioSrtpKey, videoSrtpKey);
    }

    /**
     * Uses the same construction as the local key: one byte array serves as both the audio and
     * video key for this remote user.
     */
    public int setRtxRmtEncryptKey(String uri, byte[] remEncryKey) {
        HwLogUtil.i(TAG, "setRtxRmtEncryptKey, userId " + MoreStrings.maskPhoneNumber(uri), true);
        RtxAudioSrtpKey audioSrtpKey = new RtxAudioSrtpKey();
        audioSrtpKey.setKey(remEncryKey);
        RtxVideoSrtpKey videoSrtpKey = new RtxVideoSrtpKey();
        videoSrtpKey.setKey(remEncryKey);
        return this.mRtxEngine.setRmtSrtpKey(uri, audioSrtpKey, videoSrtpKey);
    }

    /**
     * Passes the encoder info straight through, bypassing setEncoderParam, so nothing is recorded
     * in mLastVideo* or mEncoderTypes.
     */
    public int setShareScreenVideoEncoder(RtxVideoEncoderInfo videoEncoderInfo) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "setShareScreenVideoEncoder...", true);
        int ret = this.mRtxEngine.setVideoEncoder(videoEncoderInfo);
        HwLogUtil.d(TAG, "setShareScreenVideoEncoder ret = " + ret, true);
        return ret;
    }

    /**
     * The engine receives the clamped size and frame rate from mLastVideo* and the caller's
     * bitrate unchanged. Unlike setVideoEncoder there is no watch check and mRotation is left as
     * it was.
     */
    public int setStartVideoEncoder(int width, int height, int frameRate, int bitRate, int encoderType, int orientationMode) {
        if (!isRtxAvailable()) {
            HwLogUtil.e(TAG, "setStartVideoEncoder fail, rtx no available", true);
            return 1;
        }
        setEncoderParam(width, height, frameRate, bitRate, encoderType);
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "setStartVideoEncoder width=%d, height=%d, frameRate=%d, bitrate=%d, encoderType=%d, orientationMode=%d, saveFlow=%b, targetWidth=%d, targetHeight=%d", new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(frameRate), Integer.valueOf(bitRate), Integer.valueOf(encoderType), Integer.valueOf(orientationMode), Boolean.valueOf(this.mIsSaveFlow), Integer.valueOf(this.mLastVideoWidth), Integer.valueOf(this.mLastVideoHeight)}), true);
        int ret = this.mRtxEngine.setStartVideoEncoder(this.mLastVideoWidth, this.mLastVideoHeight, this.mLastVideoFps, bitRate, encoderType, orientationMode);
        HwLogUtil.d(TAG, "setStartVideoEncoder ret = " + ret, true);
        return ret;
    }

    /**
     * Replays the last settings for each recorded type with orientation -1 and the stored
     * rotation. setVideoEncoder adds a type that is already in the set, which leaves the HashSet's
     * structure unchanged, so this iteration does not hit a concurrent-modification failure.
     */
    public void setTVEncoderForTransfer() {
        Iterator<Integer> it = mEncoderTypes.iterator();
        while (it.hasNext()) {
            setVideoEncoder(this.mLastVideoWidth, this.mLastVideoHeight, this.mLastVideoFps, this.mLastVideoBitRate, it.next().intValue(), -1, this.mRotation);
        }
    }

    /**
     * Needs only a non-null engine; availability is not checked.
     */
    public void setUseDupAudio(boolean isDuplicatedAudioSupport) {
        IRtxEngine iRtxEngine = this.mRtxEngine;
        if (iRtxEngine != null) {
            iRtxEngine.setUseDupAudio(isDuplicatedAudioSupport);
        }
    }

    /**
     * Camera type 0 with the stored rotation, so this returns 1 until setVideoEncoder has stored a
     * non-negative angle.
     */
    public int setVideoCameraRotate() {
        return setVideoCameraRotate(0, this.mRotation);
    }

    public int setVideoCameraType(int captureId, int cameraType) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "setVideoCameraType captureId = " + captureId + " cameraType = " + cameraType, true);
        int ret = this.mRtxEngine.setCameraType(captureId, cameraType);
        HwLogUtil.d(TAG, "setVideoCameraType ret = " + ret, true);
        return ret;
    }

    public int setVideoCaptureResolution(int captureId, int width, int height, int frameRate) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "setVideoCaptureResolution captureId = " + captureId + " width = " + width + " height = " + height + " fps = " + frameRate, true);
        int ret = this.mRtxEngine.setCaptureResolution(captureId, width, height, frameRate);
        HwLogUtil.d(TAG, "setVideoCaptureResolution ret = " + ret, true);
        return ret;
    }

    public int setVideoDefaultPublish(boolean publish) {
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.setVideoDefaultPublish(publish);
        HwLogUtil.d(TAG, "setVideoDefaultPublish ret = " + ret, true);
        return ret;
    }

    public int setVideoDefaultSubscribe(boolean subscribe) {
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.setVideoDefaultSubscribe(subscribe);
        HwLogUtil.d(TAG, "setVideoDefaultSubscribe ret = " + ret, true);
        return ret;
    }

    /**
     * Watch sessions check the request against the stored limits and then store the new values.
     * Example: with 640x480 at 15 fps stored, a 1280x720 request returns 1, while 320x240 at 15
     * fps succeeds and becomes the new ceiling. A stored width of 0 means no limit yet, so the
     * first call always passes.
     */
    public int setVideoEncoder(int width, int height, int frameRate, int bitRate, int encoderType, int orientationMode, int rotationAngle) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwCallSession session = getCallSession();
        if (session != null && session.getDeviceType() == DeviceTypeEnum.WATCH) {
            int mDeviceVideoWidth = session.getVideoWidth();
            int mDeviceVideoHeight = session.getVideoHeight();
            int mFrameRate = session.getFrameRate();
            // A watch only accepts parameters that do not exceed the ones already set.
            if (mDeviceVideoWidth != 0 && (width > mDeviceVideoWidth || height > mDeviceVideoHeight || frameRate > mFrameRate)) {
                HwLogUtil.w(TAG, "setVideoEncoder fail, max params can decrease but can't increase", true);
                return 1;
            }
            session.setVideoWidth(width);
            session.setVideoHeight(height);
            session.setFrameRate(frameRate);
        }
        // The rotation is stored only after the watch check, so a rejected call leaves it as it
        // was, but a later failure from the engine does not undo it.
        this.mRotation = rotationAngle;
        setEncoderParam(width, height, frameRate, bitRate, encoderType);
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "setVideoEncoder width=%d, height=%d, frameRate=%d, bitrate=%d, encoderType=%d, orientationMode=%d, saveFlow=%b, targetWidth=%d, targetHeight=%d", new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(frameRate), Integer.valueOf(bitRate), Integer.valueOf(encoderType), Integer.valueOf(orientationMode), Boolean.valueOf(this.mIsSaveFlow), Integer.valueOf(this.mLastVideoWidth), Integer.valueOf(this.mLastVideoHeight)}), true);
        int ret = this.mRtxEngine.setVideoEncoder(this.mLastVideoWidth, this.mLastVideoHeight, this.mLastVideoFps, bitRate, encoderType, orientationMode);
        HwLogUtil.d(TAG, "setVideoEncoder ret = " + ret, true);
        return ret;
    }

    /**
     * Issues four encoder calls in turn, start and regular for types 1 and 2. Each call reruns
     * setEncoderParam and rewrites mLastVideo*, so later calls read the values the earlier ones
     * left, and types 1 and 2 are added to mEncoderTypes.
     */
    public void setVideoEncoderWithLastValue() {
        setStartVideoEncoder(this.mLastVideoWidth, this.mLastVideoHeight, this.mLastVideoFps, this.mLastVideoBitRate, 1, -1);
        setStartVideoEncoder(this.mLastVideoWidth, this.mLastVideoHeight, this.mLastVideoFps, this.mLastVideoBitRate, 2, -1);
        setVideoEncoder(this.mLastVideoWidth, this.mLastVideoHeight, this.mLastVideoFps, this.mLastVideoBitRate, 1, -1, this.mRotation);
        setVideoEncoder(this.mLastVideoWidth, this.mLastVideoHeight, this.mLastVideoFps, this.mLastVideoBitRate, 2, -1, this.mRotation);
    }

    /**
     * Needs only a non-null engine and returns 1 when there is none.
     */
    public int setVideoOpenGpuCodec(boolean isEncoder, boolean isDecoder) {
        IRtxEngine iRtxEngine = this.mRtxEngine;
        if (iRtxEngine != null) {
            return iRtxEngine.setVideoOpenGpuCodec(isEncoder, isDecoder);
        }
        return 1;
    }

    /**
     * Turns on the engine's voice-strength cache that getVolumeInfo reads; with no engine it only
     * logs.
     */
    public void setVolumeInfoCatchDuration(int duration) {
        IRtxEngine iRtxEngine = this.mRtxEngine;
        if (iRtxEngine == null) {
            HwLogUtil.e(TAG, "setVolumeInfoCatchDuration fail, formRtxEngine is null", true);
        } else {
            iRtxEngine.enableCacheVoiceStrength(duration);
        }
    }

    /**
     * Mirrors setLocalVideo: the shared render mode is applied to capture 0 before preview starts,
     * and that result is ignored.
     */
    public int startPreview(Surface localSurface) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "startPreview localSurface = " + localSurface, true);
        this.mRtxEngine.setLocalRenderMode(0, HwCallApi.sLocalRenderMode);
        int ret = this.mRtxEngine.startPreview(0, localSurface);
        HwLogUtil.d(TAG, "startPreview ret = " + ret, true);
        return ret;
    }

    public int startScreenShare() {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "startScreenShare...", true);
        return this.mRtxEngine.startScreenShare();
    }

    /**
     * Stops capture 0 only; use stopPreviewWithRtxType for another capture.
     */
    public int stopPreview() {
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.stopPreview(0);
        HwLogUtil.d(TAG, "stopPreview ret = " + ret, true);
        return ret;
    }

    /**
     * Passes the given capture ID together with a fixed second argument of 0.
     */
    public int stopPreviewWithRtxType(int captureId) {
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.stopPreviewWithRtxType(captureId, 0);
        HwLogUtil.d(TAG, "stopPreviewWithRtxType captureId:" + captureId + ", ret = " + ret, true);
        return ret;
    }

    /**
     * A null uri returns 1; an empty uri still reaches the engine.
     */
    public int stopRemoteRender(String uri) {
        if (!isRtxAvailable() || uri == null) {
            return 1;
        }
        HwLogUtil.d(TAG, "stopRemoteRender userId = " + MoreStrings.maskPhoneNumber(uri), true);
        int ret = this.mRtxEngine.stopRemoteRender(uri);
        HwLogUtil.d(TAG, "stopRemoteRender ret = " + ret, true);
        return ret;
    }

    public int stopScreenShare() {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "stopScreenShare...", true);
        return this.mRtxEngine.stopScreenShare();
    }

    public int switchCamera() {
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.switchCamera();
        HwLogUtil.d(TAG, "switchCamera ret = " + ret, true);
        return ret;
    }

    public int switchMedia(int mediaOper) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "switchMedia mediaOper = " + mediaOper, true);
        int ret = this.mRtxEngine.switchMedia(mediaOper);
        HwLogUtil.d(TAG, "switchMedia ret = " + ret, true);
        return ret;
    }

    /**
     * An empty uri is rejected with 1 before the engine is called.
     */
    public int updateAssignedBandwidth(String uri, int bandwidth) {
        if (!isRtxAvailable() || TextUtils.isEmpty(uri)) {
            return 1;
        }
        int res = this.mRtxEngine.updateAssignedBandwidth(uri, bandwidth);
        HwLogUtil.d(TAG, "updateAssignedBandwidth ret = " + res, true);
        return res;
    }

    /**
     * A null array is not rejected here, unlike updateAudioSubscribe; it is passed to the engine
     * as is.
     */
    public int updateAudioPublish(RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioPublishInfo) {
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.updateAudioPublish(audioPublishInfo);
        HwLogUtil.d(TAG, "updateAudioPublish ret = " + ret, true);
        return ret;
    }

    /**
     * Returns 1 for a null array as well as for an unavailable engine, and logs both cases the
     * same way.
     */
    public int updateAudioSubscribe(RtxPublishAndSubscribeInfo.SubscribeInfo[] subscribeInfos) {
        if (isRtxAvailable() && subscribeInfos != null) {
            int ret = this.mRtxEngine.updateAudioSubscribe(subscribeInfos);
            HwLogUtil.d(TAG, "updateAudioSubscribe ret = " + ret, true);
            return ret;
        }
        HwLogUtil.e(TAG, "updateAudioSubscribe fail,  subscribeInfos", true);
        return 1;
    }

    /**
     * Accepts a bitRate from 0 to 6400 and a frameRate from 0 to 60, both inclusive, and requires
     * a non-empty group URI. Flow saving here applies when either dimension reaches its cap. For
     * example, 1920x1080 with a 720 cap off Wi-Fi is sent as 1280x720. There is no board clamp,
     * and nothing is recorded in mLastVideo*.
     */
    public int updateLocalResolution(String groupUri, int width, int height, int frameRate, int bitRate) {
        if (!isRtxAvailable() || TextUtils.isEmpty(groupUri) || bitRate > 6400 || bitRate < 0 || frameRate < 0 || frameRate > MAX_TARGET_FPS) {
            return 1;
        }
        int targetWidth = width;
        int targetHeight = height;
        if (this.mIsSaveFlow && (width >= this.mMaxWidthToSaveFlow || height >= this.mMaxHeightToSaveFlow) && !isWifiConnected(this.mContext)) {
            targetHeight = this.mMaxHeightToSaveFlow;
            targetWidth = (targetHeight * width) / height;
            HwLogUtil.d(TAG, String.format(Locale.ROOT, "updateLocalResolution, in save flow mode. width: %d, height: %d, maxWidthToSaveFlow: %d, maxHeightToSaveFlow: %d", new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(this.mMaxWidthToSaveFlow), Integer.valueOf(this.mMaxHeightToSaveFlow)}), true);
        }
        HwLogUtil.d(TAG, "updateLocalResolution...", true);
        return this.mRtxEngine.updateLocalResolution(groupUri, targetWidth, targetHeight, frameRate, bitRate);
    }

    public int updateLocalSurface(Surface localSurface) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "updateLocalSurface: " + localSurface, true);
        return this.mRtxEngine.updateLocalSurface(localSurface);
    }

    /**
     * A null surface or an empty userId returns 1 before the engine is called.
     */
    public int updateRemoteSurface(String userId, String deviceId, Surface remoteSurface) {
        if (!isRtxAvailable() || remoteSurface == null || TextUtils.isEmpty(userId)) {
            return 1;
        }
        HwLogUtil.d(TAG, "updateRemoteSurface userId = " + MoreStrings.maskPhoneNumber(userId) + ", streamId = " + deviceId + ", surface = " + remoteSurface, true);
        int ret = this.mRtxEngine.updateRemoteSurface(userId, deviceId, remoteSurface);
        HwLogUtil.d(TAG, "updateRemoteSurface ret = " + ret, true);
        return ret;
    }

    public int updateVideoPublish(RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoPublishInfos) {
        if (!isRtxAvailable()) {
            return 1;
        }
        int ret = this.mRtxEngine.updateVideoPublish(videoPublishInfos);
        HwLogUtil.d(TAG, "updateVideoPublish ret = " + ret, true);
        return ret;
    }

    /**
     * Returns 1 for a null array or an unavailable engine; otherwise it returns the engine's code
     * and logs when that code is non-zero.
     */
    public int updateVideoSubscribe(RtxPublishAndSubscribeInfo.SubscribeInfo[] subscribeInfos) {
        if (!isRtxAvailable() || subscribeInfos == null) {
            HwLogUtil.e(TAG, "updateVideoSubscribe fail, subscribeInfos " + subscribeInfos, true);
            return 1;
        }
        int ret = this.mRtxEngine.updateVideoSubscribe(subscribeInfos);
        if (ret != 0) {
            HwLogUtil.e(TAG, "updateVideoSubscribe fail", true);
        }
        return ret;
    }

    /**
     * Both the null test and isRtxAvailable must pass. The angle must lie in 0..360 inclusive, so
     * the unset rotation of -1 is rejected.
     */
    public int setVideoCameraRotate(int camType, int rotateAngle) {
        if (this.mRtxEngine == null || !isRtxAvailable()) {
            return 1;
        }
        if (rotateAngle < 0 || rotateAngle > 360) {
            return 1;
        }
        int ret = this.mRtxEngine.setVideoCameraRotate(camType, rotateAngle);
        HwLogUtil.d(TAG, "setVideoCameraRotate rotation =" + rotateAngle + ", ret = " + ret, true);
        return ret;
    }

    /**
     * Overload that builds extra info from the remote URI and capability flags instead of a group
     * number and channel type; it returns null when the engine is unavailable.
     */
    public RtxExtraInfo getRtxExtraInfo(String remoteUri, int capSrvPlat, boolean isVideoCap, boolean isEastRelay) {
        if (!isRtxAvailable()) {
            return null;
        }
        return this.mRtxEngine.getRtxExtraInfo(remoteUri, capSrvPlat, isVideoCap, isEastRelay);
    }

    public int enableVideo(EGLContext eglContext) {
        if (!isRtxAvailable()) {
            return 1;
        }
        HwLogUtil.d(TAG, "enableVideo by eglContext: ..", true);
        return this.mRtxEngine.enableVideo(eglContext);
    }

    /**
     * Texture frame: the buffer is null with length 0, and the texture ID, texture type and
     * instance ID carry the input.
     */
    public int captureInputData(int instanceId, short pixelFormat, int textureType, int width, int height, int textureId) {
        if (!isRtxAvailable()) {
            return 1;
        }
        return this.mRtxEngine.captureInputData(new RtxVideoFrame(pixelFormat, width, height, null, 0, textureId, textureType, instanceId));
    }

    /**
     * nChannelFlag goes into setEncoderParam as the encoder type and so joins mEncoderTypes, but
     * setTVEncoderForTransfer later replays those types through the other setVideoEncoder
     * overload, without resolutionArch.
     */
    public int setVideoEncoder(int width, int height, int frameRate, int bitRate, int nChannelFlag, RtxResolutionArch[] resolutionArch) {
        if (!isRtxAvailable()) {
            HwLogUtil.e(TAG, "setVideoEncoder fail, rtx no available", true);
            return 1;
        }
        setEncoderParam(width, height, frameRate, bitRate, nChannelFlag);
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "setVideoEncoder width=%d, height=%d, frameRate=%d, bitrate=%d, resolutionArch=%s, saveFlow=%b, targetWidth=%d, targetHeight=%d", new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(frameRate), Integer.valueOf(bitRate), Arrays.toString(resolutionArch), Boolean.valueOf(this.mIsSaveFlow), Integer.valueOf(this.mLastVideoWidth), Integer.valueOf(this.mLastVideoHeight)}), true);
        int ret = this.mRtxEngine.setVideoEncoder(this.mLastVideoWidth, this.mLastVideoHeight, this.mLastVideoFps, bitRate, resolutionArch);
        HwLogUtil.d(TAG, "setVideoEncoder ret = " + ret, true);
        return ret;
    }

    /**
     * Fixed-size FIFO of remote audio stats: add evicts the oldest entries beyond maxSize. While
     * it is muted, a timer drains one entry every 500 ms, so the window empties and
     * isAudioQualityHigh fails the size check.
     */
    public static class AudioQualityJudge<E> extends LinkedList<E> {
        /**
         * Matches the 500 ms delay and period passed to the drain timer, which uses the literal
         * instead of this constant.
         */
        public static final int QOS_REPORT_TIME = 500;

        public boolean isMute;

        public int maxSize;

        /**
         * Null whenever no drain is running. stopMuteDequeue resets it, because a cancelled Timer
         * cannot take new tasks.
         */
        public Timer muteDequeueTask;

        public AudioQualityJudge(int size) {
            this.maxSize = size;
        }

        /**
         * Each call schedules another periodic task on the same Timer, so calling it twice while
         * muted removes two entries every 500 ms.
         */
        private void startMuteDequeue() {
            if (this.muteDequeueTask == null) {
                this.muteDequeueTask = new Timer();
            }
            this.muteDequeueTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Locks the queue itself, the same monitor that add and isAudioQualityHigh
                    // use, so a drain never overlaps an addition or an evaluation. super.remove
                    // takes the head, which is the oldest sample.
                    synchronized (AudioQualityJudge.this) {
                        if (AudioQualityJudge.this.size() > 0) {
                            AudioQualityJudge.super.remove();
                        }
                    }
                }
            }, 500, 500);
        }

        /**
         * Cancelling drops every scheduled drain task, and clearing the field makes the next start
         * create a fresh Timer.
         */
        private void stopMuteDequeue() {
            Timer timer = this.muteDequeueTask;
            if (timer != null) {
                timer.cancel();
                this.muteDequeueTask = null;
            }
        }

        /**
         * Always returns true. Example with maxSize 4: after five adds the first sample is gone
         * and four remain.
         */
        @Override
        public synchronized boolean add(E e) {
            super.add(e);
            while (size() > this.maxSize) {
                super.remove();
            }
            return true;
        }

        /**
         * Needs at least maxSize / 2 samples, using integer division: with maxSize 10, four
         * samples give false. MOS values 3, 2, 1, 2, 2 average to 2.0 and give true unless muted.
         * With maxSize 1 an empty queue passes the size check, but 0/0f is NaN and NaN >= 2 is
         * false. Any element that is not RemoteAudioStats makes the result false.
         */
        public synchronized boolean isAudioQualityHigh() {
            if (size() < this.maxSize / 2) {
                HwLogUtil.i(MediaManager.TAG, "AudioQualityJudge size < 1/2", true);
                return false;
            }
            try {
                float totalMos = 0.0f;
                Iterator<E> iterator = iterator();
                while (iterator.hasNext()) {
                    totalMos += ((IRtxEngineEventHandler.RemoteAudioStats) iterator.next()).mos;
                }
                return totalMos / ((float) size()) >= 2.0f && !this.isMute;
            } catch (ClassCastException e) {
                HwLogUtil.e(MediaManager.TAG, "isAudioQualityHigh error class type", true);
                return false;
            }
        }

        /**
         * Muting starts draining the window and unmuting stops it. The isMute flag alone also
         * forces isAudioQualityHigh to return false.
         */
        public void setMute(boolean mute) {
            this.isMute = mute;
            if (mute) {
                startMuteDequeue();
            } else {
                stopMuteDequeue();
            }
        }
    }

    /**
     * Callbacks that MediaManager's notify methods invoke for each engine event. onRecvUdpPacket
     * has an empty default, so implementations may leave it out.
     */
    public interface IMediaStreamListener {
        void onAudioSubscribe(HwCallSession session, String uri, int status, String info);

        void onBandwidthEstimationUpdated(HwCallSession session, int bandwidth);

        void onMediaNegotiationEnd(HwCallSession session, int p2pTag, int reason);

        default void onRecvUdpPacket(HwCallSession call, String userUri, byte[] p2pDatas) {
        }

        void onResolutionChanged(HwCallSession session, String uri, String remoteSdp, int width, int height);

        void onUserPublishAudio(HwCallSession session, String uri, int sdpLabel, RtxPublishAndSubscribeInfo.AudioPublishInfo[] publishInfos);

        void onUserPublishVideo(HwCallSession session, String uri, int sdpLabel, RtxPublishAndSubscribeInfo.VideoPublishInfo[] publishInfos);

        void onVideoSubscribe(HwCallSession session, String uri, String remoteSdp, int sdpLabel, String info);
    }
}
