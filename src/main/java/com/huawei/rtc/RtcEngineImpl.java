/*
 * Implements the RtcEngine API as a thin layer that checks arguments, logs each call and forwards
 * the work to the static helpers RtcRoom, RtcMedia and RtcNetwork and to the HME audio and video
 * modules. Construction registers an RtcCallBack for the handler, writes device and network
 * details into the room config and sets media encryption mode 1. A typical sequence is enableAudio
 * and enableVideo, then createRoom or joinRoom, then leaveRoom or deleteRoom, and finally
 * doDestroy, which stops the network timer and removes the receiver and the callback. Context,
 * handler, app id and both media flags are static, so every instance shares them and the last
 * instance constructed wins. Local checks return 1 on failure; other results come from the
 * forwarded calls, and several calls that do nothing return 0.
 */
package com.huawei.rtc;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.hme.Audio;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspResolutionArch;
import com.huawei.usp.UspRoom;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;
import com.huawei.uspos.android.UspHmeAudio;
import com.huawei.uspos.android.UspHmeVideo;

/**
 * Holds almost no state of its own beyond the network receiver. Room state such as
 * RtcRoom.roomState is read directly from the helpers on each call.
 */
public class RtcEngineImpl extends RtcEngine {
    public static String appId;
    /**
     * Shared application context. enableAudio, enableVideo, joinRoom and doDestroy read it, so a
     * constructor must have run before any of them.
     */
    public static Context context;
    /**
     * The single handler most recently given to the constructor or to addHandler; a later call
     * replaces it rather than adding another.
     */
    public static IRtcEngineEventHandler handler;
    /**
     * True from enableAudio until disableAudio, so disableAudio calls UspHmeAudio.destroy only
     * while this is set.
     */
    public static boolean isAudioInitial = false;
    /**
     * Same role as isAudioInitial for video; both enableVideo overloads set it.
     */
    public static boolean isVideoInitial = false;
    public static final String LOG_TAG = "RtcEngineImpl";
    /**
     * Network broadcast receiver created here; doDestroy unregisters it from the shared context.
     */
    public RtcNetwork rtcNetwork = null;

    /**
     * Stores the arguments in the static fields first, so later calls see this context and
     * handler. It then binds the callback, writes device details to the config and sets encryption
     * mode 1.
     */
    public RtcEngineImpl(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngineImpl.context = context;
        RtcEngineImpl.appId = appId;
        RtcEngineImpl.handler = handler;
        setCallBack(new RtcCallBack(handler));
        if (rtcNetwork == null) {
            rtcNetwork = new RtcNetwork(context);
        }
        String os = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String vender = Build.BRAND;
        // Wi-Fi signal strength, 0 when not on Wi-Fi
        int network = (rtcNetwork != null && RtcNetwork.GetNetworkType(context).equals("WIFI"))
                ? RtcNetwork.getWifiRssi(context)
                : 0;
        Integer instanceId = UspSys.getInitialInstanceId();
        if (instanceId != null) {
            int solutionId = instanceId;
        }
        // Device information reported to the room configuration
        RtcRoom.setCfgStr(14, os);
        RtcRoom.setCfgStr(15, model);
        RtcRoom.setCfgStr(16, vender);
        // Key 17 holds the Wi-Fi RSSI as decimal text, for example "-55", or "0" off Wi-Fi.
        // joinRoom writes a fresh reading to the same key.
        RtcRoom.setCfgStr(17, Integer.toString(network));
        // Default encryption mode applied on every construction; setMediaEncryptMode can change it
        // afterwards.
        setMediaEncryptMode(1);
    }

    /**
     * Shared check for both createRoom overloads. userInfo and roomIdOrAddiInfo must be non-null,
     * channelType must be in 0..4 and mediaType in 0..1. The first failing test logs and returns
     * false; for example channelType 5 passes the null test and fails the second one.
     */
    private boolean checkCreateRoomPara(UserInfo userInfo, String roomIdOrAddiInfo, int channelType, int mediaType) {
        if (userInfo == null || roomIdOrAddiInfo == null) {
            UspLog.e(LOG_TAG, "createRoom: userInfo is null or roomIdOrAddiInfo is null.");
            return false;
        }
        if (channelType < 0 || channelType > 4) {
            UspLog.e(LOG_TAG, "createRoom: channelType is invalid.");
            return false;
        }
        if (mediaType < 0 || mediaType > 1) {
            UspLog.e(LOG_TAG, "createRoom: mediaType is invalid.");
            return false;
        }
        UspLog.i("RtcEngineImpl", "create room, roomIdOrAddiInfo:" + roomIdOrAddiInfo + ", channelType:" + channelType + ", user id :" + userInfo.getUserId() + ", mediaType:" + mediaType);
        return true;
    }

    /**
     * Binds cb to the solution instance that UspSys returns for its initial instance id. The
     * constructor and addHandler call it, each time with a new RtcCallBack; a null cb is logged
     * and still passed on.
     */
    private void setCallBack(UspSysCb cb) {
        if (cb == null) {
            UspLog.e(LOG_TAG, "setCallBack: cb is null");
        }
        UspLog.i("RtcEngineImpl", "setCallBack");
        UspRoom.setCallback(UspSys.instanceSolutionGet(UspSys.getInitialInstanceId()), cb);
    }

    /**
     * Falls back to instance id 0 when UspSys reports no initial instance, so the solution lookup
     * is never given null.
     */
    private void unsetCallBack() {
        Integer instanceId = UspSys.getInitialInstanceId();
        if (instanceId == null) {
            instanceId = new Integer(0);
        }
        UspRoom.unsetCallback(UspSys.instanceSolutionGet(instanceId));
    }

    @Override
    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler == null) {
            UspLog.e(LOG_TAG, "addHandler: handler is null");
        }
        UspLog.i("RtcEngineImpl", "addHandler");
        RtcEngineImpl.handler = handler;
        setCallBack(new RtcCallBack(handler));
    }

    @Override
    public int addPublishStreamUrl(String url) {
        if (url == null) {
            UspLog.e(LOG_TAG, "addPublishStreamUrl, url is null");
            return 1;
        }
        UspLog.i("RtcEngineImpl", "addPublishStreamUrl, url : " + url);
        return RtcRoom.addPublishStreamUrl(url);
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int captureInputData(RtcVideoFrame videoFrame) {
        return RtcMedia.captureInputData(videoFrame);
    }

    @Override
    public int createRoom(UserInfo userInfo, String roomIdOrAddiInfo, int channelType, int mediaType) {
        if (!checkCreateRoomPara(userInfo, roomIdOrAddiInfo, channelType, mediaType)) {
            return 1;
        }
        return RtcRoom.create(userInfo, roomIdOrAddiInfo, channelType, mediaType, 5);
    }

    @Override
    public int deleteRoom() {
        UspLog.i("RtcEngineImpl", "deleteRoom");
        for (Integer strm : RtcRoom.getStrmList()) {
            RtcMedia.stopRemoteVideo(strm);
        }
        RtcNetwork.stopTimer();
        RtcRoom.freeStrm();

        return RtcRoom.delete();
    }

    @Override
    public int disableAudio() {
        UspLog.i("RtcEngineImpl", "disableAudio isAudioInitial:" + isAudioInitial);
        if (isAudioInitial) {
            isAudioInitial = false;
            return UspHmeAudio.destroy();
        }
        return 0;
    }

    @Override
    public int disableVideo() {
        UspLog.i("RtcEngineImpl", "disableVideo isVideoInitial:" + isVideoInitial);
        if (isVideoInitial) {
            isVideoInitial = false;
            return UspHmeVideo.destroy();
        }
        return 0;
    }

    public void doDestroy() {
        // Counterpart of the constructor: stops the timer, unregisters the receiver and unbinds
        // the callback. It is not an override, so callers must invoke it themselves.
        RtcNetwork.stopTimer();
        if (rtcNetwork != null && context != null) {
            try {
                context.unregisterReceiver(rtcNetwork);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException saying the receiver was not registered is expected
                // and passes silently, while any other message is logged. In both cases
                // unsetCallBack still runs.
                if (!e.getMessage().contains("Receiver not registered")) {
                    UspLog.e(LOG_TAG, "doDestroy unregisterReceiver fail");
                }
            }
        }
        unsetCallBack();
    }

    @Override
    public int enableAudio() {
        UspLog.i("RtcEngineImpl", "enableAudio");
        isAudioInitial = true;
        return UspHmeAudio.initial(context);
    }

    @Override
    public int enableAudioQualityIndication(boolean enable) {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        UspLog.i("RtcEngineImpl", "enable LocalVideo : " + enabled);
        int cameraType = RtcMedia.getCameraTypeConfiguration();
        if (cameraType == 1000) {
            UspLog.e(LOG_TAG, "camera: ROOM_VIDEO_CAMERA_WITH_INPUT_DATA. enableLocalVideo: no allow!");
            return 0;
        }
        RtcMedia.setLocalVideoEnabled(enabled);
        if (RtcRoom.roomState != 3) {
            UspLog.i("RtcEngineImpl", "enableLocalVideo: roomState is not joined, roomState:" + RtcRoom.roomState);
            return 0;
        }
        return RtcRoom.enableLocalVideo(enabled);
    }

    @Override
    public int enableMetricReport(boolean enabled) {
        // The config value disables the report when set to 1
        int reportEnable = enabled ? 0 : 1;
        return RtcRoom.setCfgUint(10, reportEnable);
    }

    @Override
    public int enableMultiPath(boolean openAudioMp, boolean openVideoMp) {
        UspLog.i("RtcEngineImpl",
                "enableMultiPath Audio: " + openAudioMp + " Video: " + openVideoMp);
        RtcRoom.openAudioMp = openAudioMp;
        return 0;
    }

    @Override
    public int enableVideo() {
        UspLog.i("RtcEngineImpl", "enableVideo");
        isVideoInitial = true;
        return UspHmeVideo.initial(context);
    }

    @Override
    public int[] getMediaSockFd() {
        UspLog.i("RtcEngineImpl", "get media sockFd");
        return RtcMedia.getMediaSockFd();
    }

    @Override
    public int joinRoom(UserInfo userInfo, String channelId, int channelType, int mediaType) {
        String network;
        String mobileType;
        int wifi;
        network = RtcNetwork.GetNetworkType(context);
        if (network.equals("WIFI") || network.equals("ETHERNET")) {
            wifi = RtcNetwork.getWifiRssi(context);
            mobileType = "NULL";
        } else {
            wifi = 0;
            mobileType = RtcNetwork.getMobileType(context);
        }
        RtcRoom.setCfgStr(12, network);
        RtcRoom.setCfgStr(13, mobileType);
        RtcRoom.setCfgStr(17, Integer.toString(wifi));

        if (userInfo == null || channelId == null) {
            UspLog.e(LOG_TAG, "joinRoom: userInfo is null or channelId is null.");
            return 1;
        }

        if (channelType < 0 || channelType > 4) {
            UspLog.e(LOG_TAG, "joinRoom: channelType is invalid.");
            return 1;
        }
        if (mediaType < 0 || mediaType > 1) {
            UspLog.e(LOG_TAG, "joinRoom: mediaType is invalid.");
            return 1;
        }
        // States 0 and 2 go straight to the join. Any other state is logged and the room object is
        // freed, and the join still proceeds; for example state 3 is freed and then joined again.
        int roomState = RtcRoom.roomState;
        if (roomState != 0 && roomState != 2) {
            UspLog.e(LOG_TAG, "joinRoom: roomState is invalid, roomState:" + RtcRoom.roomState);
            RtcRoom.objFree();
        }

        UspLog.i("RtcEngineImpl", "joinRoom, roomId:" + channelId + ", channelType:" + channelType + ", user id :" + userInfo.getUserId() + ", mediaType:" + mediaType);
        // Starts the periodic network timer that leaveRoom, deleteRoom and doDestroy stop.
        // setMetricConfig sets its RtcNetwork.timerLen.
        RtcNetwork.startTimer();
        return RtcRoom.join(userInfo, channelId, channelType, mediaType);
    }

    @Override
    public int leaveRoom() {
        UspLog.i("RtcEngineImpl", "leaveRoom");
        if (RtcRoom.roomState == 1) {
            UspLog.e(LOG_TAG, "leaveRoom: roomState is invalid, roomState:" + RtcRoom.roomState);
            return 1;
        }

        for (Integer strm : RtcRoom.getStrmList()) {
            RtcMedia.stopRemoteVideo(strm);
        }
        RtcNetwork.stopTimer();
        RtcRoom.freeStrm();
        return RtcRoom.leave();
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        UspLog.i("RtcEngineImpl", "muteLocalAudioStream, mute : " + mute);
        if (RtcRoom.roomState != 3) {
            UspLog.e(LOG_TAG, "muteLocalAudioStream: roomState is invalid, roomState:" + RtcRoom.roomState);
            return 1;
        }
        return RtcRoom.muteLocalAudio(mute);
    }

    @Override
    public int muteRecordingSignal(String userId, boolean mute) {
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(String userId, boolean mute) {
        if (userId != null) {
            UspLog.e(LOG_TAG, "muteRemoteAudioStream, usrId:" + userId + ", mute:" + mute);
        }
        if (RtcRoom.roomState != 3) {
            UspLog.e(LOG_TAG, "muteRemoteAudioStream: roomState is invalid, roomState:" + RtcRoom.roomState);
            return 1;
        }
        return RtcMedia.audioUpdateRemoteStream(mute);
    }

    @Override
    public int removePublishStreamUrl(String url) {
        if (url == null) {
            UspLog.e(LOG_TAG, "removePublishStreamUrl, url is null");
            return 1;
        }
        UspLog.i("RtcEngineImpl", "removePublishStreamUrl," + "url : " + url);
        return RtcRoom.removePublishStreamUrl(url);
    }

    @Override
    public int renewToken(String userId, String token) {
        return 0;
    }

    @Override
    public int setAudioApi(int apiSolution) {
        UspLog.i("RtcEngineImpl", "set setAudioApi apiSolution= " + apiSolution);
        // Result comes from RtcMedia.
        return RtcMedia.setAudioApi(apiSolution);
    }

    @Override
    public int setAudioConfiguration(int profile, int scenario) {
        return 0;
    }

    @Override
    public int setAudioHostType(int hostType) {
        UspLog.i("RtcEngineImpl", "set setAudioHostType = " + hostType);
        Audio.setAudioHostType(hostType);
        return RtcMedia.setAudioHostType(hostType);
    }

    @Override
    public int setAudioHowlingControlMode(int mode) {
        UspLog.i("RtcEngineImpl", "set audioHowlingConctrl mode= " + mode);
        return RtcMedia.setAudioHowlingControlMode(mode);
    }

    @Override
    public int setAudioRouteMode(int routeMode) {
        return RtcMedia.setAudioRouteMode(routeMode);
    }

    @Override
    public int setCameraType(int cameraType) {
        UspLog.i("RtcEngineImpl", "set cameraType= " + cameraType);
        RtcMedia.setCameraTypeConfiguration(cameraType);
        return 0;
    }

    @Override
    public int setCameraVendorParam(String key, String value) {
        if (key == null || value == null) {
            UspLog.e(LOG_TAG, "setCameraVendorParam: params is null.");
            return 1;
        }

        if (key.length() > 32 || value.length() > 128) {
            UspLog.e(LOG_TAG, "setCameraVendorParam: params length is invalid. key: " + key + ", value: " + value);
            return 1;
        }
        UspLog.i("RtcEngineImpl", "setCameraVendorParam: key:" + key + ",value:" + value);
        return RtcMedia.setCameraVendorParam(key, value);
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        return 0;
    }

    @Override
    public int setDefaultStartAudio(boolean defaultStart) {
        UspLog.i("RtcEngineImpl", "set default start audio:" + defaultStart);
        RtcRoom.defaultStartAudio = defaultStart;
        return 0;
    }

    @Override
    public int setDefaultStartVideo(boolean defaultStart) {
        UspLog.i("RtcEngineImpl", "set default start video:" + defaultStart);
        RtcRoom.defaultStartVideo = defaultStart;
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        UspLog.i("RtcEngineImpl", "setEnableSpeakerphone, enable:" + enabled);
        return RtcMedia.setEnableSpeakerphone(enabled);
    }

    @Override
    public int setHmeEncoderParam(int qp, int qp0, int refresh, int isOpenSplitSpt, UspResolutionArch[] resolution) {
        UspLog.i("RtcEngineImpl", "setHmeEncoderParam");
        return RtcMedia.setHmeEncoderParam(qp, qp0, refresh, isOpenSplitSpt, resolution);
    }

    @Override
    public int setLocalRenderMode(int renderMode) {
        UspLog.i("RtcEngineImpl", "set video local render mode:" + renderMode);
        return RtcMedia.setLocalRenderMode(renderMode);
    }

    @Override
    public int setLocalSrtpKey(AudioSrtpKey audioKey, VideoSrtpKey videoKey) {
        UspLog.i("RtcEngineImpl", "set local srtp key");
        RtcMedia.setLocalSrtpKey(audioKey, videoKey);
        return 0;
    }

    @Override
    public int setLocalVideo(Surface surface) {
        UspLog.e("RtcEngineImpl", "setLocalVideo:surface");

        return RtcMedia.setLocalVideo(surface);
    }

    @Override
    public int setLocalVideo(SurfaceView local) {
        if (local == null) {
            UspLog.e("RtcEngineImpl", "setLocalVideo : local is null.");
            return 1;
        }
        UspLog.i("RtcEngineImpl", "setLocalVideo: surface view");
        return RtcMedia.setLocalVideo(local);
    }

    @Override
    public int setMediaEncryptMode(int mode) {
        return RtcMedia.setMediaEncryptMode(mode);
    }

    @Override
    public int setVideoOpenGpuCodec(boolean openEncoder, boolean openDecoder) {
        UspLog.i("RtcEngineImpl", "setVideoOpenGpuCodec");
        RtcMedia.setVideoOpenGpuCodec(openEncoder, openDecoder);
        return 0;
    }

    @Override
    public int setMediaNegotiationMode(int mode) {
        UspLog.i("RtcEngineImpl", "set Negotiation Mode= " + mode);
        return RtcMedia.setMediaNegotiationMode(mode);
    }

    @Override
    public int setMetricConfig(int enableRefinedInListMetric, int period, int maxCount, int outlierUplimit) {
        int ret = 0;
        // Report period is kept within [2, 30]
        int rPeriod = period;
        if (rPeriod >= 30) {
            rPeriod = 30;
        }

        if (rPeriod < 2) {
            rPeriod = 2;
        }

        // The clamped period also becomes the network timer length used after joinRoom starts the
        // timer.
        RtcNetwork.timerLen = rPeriod;
        ret += RtcRoom.setCfgUint(8, rPeriod);

        // Report count is kept within [30, 1800]
        int rMaxCount = maxCount;
        if (rMaxCount >= 1800) {
            rMaxCount = 1800;
        }

        if (rMaxCount < 30) {
            rMaxCount = 30;
        }
        ret += RtcRoom.setCfgUint(9, rMaxCount);
        ret += RtcRoom.setCfgUint(11, enableRefinedInListMetric);
        return ret;
    }

    @Override
    public int setRemoteRenderMode(String userId, int renderMode, boolean isNeedRawData) {
        UspLog.i("RtcEngineImpl", "set video remote render mode, mode:" + renderMode + ", isNeedRawData:" + isNeedRawData);
        if (userId == null) {
            UspLog.e(LOG_TAG, "setRemoteRenderMode: userId is null.");
            return 1;
        }
        return RtcMedia.setRemoteRenderMode(renderMode, isNeedRawData);
    }

    @Override
    public int setRemoteVideo(String userId, Surface surface) {
        UspLog.i("RtcEngineImpl", "set remote surface, userId:" + userId);
        if (surface == null || userId == null) {
            UspLog.e("RtcEngineImpl", "setRemoteVideo,Surface: remote is null or userId is null.");
            return 1;
        }
        Integer id = RtcRoom.getStrm(userId);
        if (id == null) {
            id = new Integer(0);
        }
        return RtcMedia.setRemoteVideo(surface, id);
    }

    @Override
    public int setRemoteVideo(String userId, SurfaceView remote) {
        UspLog.i("RtcEngineImpl", "setRemoteVideo, userId:" + userId);
        if (remote == null || userId == null) {
            UspLog.e("RtcEngineImpl", "setRemoteVideo,SurfaceView: remote is null or userId is null.");
            return 1;
        }
        Integer id = RtcRoom.getStrm(userId);
        if (id == null) {
            id = new Integer(0);
        }
        return RtcMedia.setRemoteVideo(remote, id);
    }

    @Override
    public int setRmtSrtpKey(String userId, AudioSrtpKey audioKey, VideoSrtpKey videoKey) {
        UspLog.i("RtcEngineImpl", "set remote srtp key, userId:" + userId);
        RtcMedia.setRmtSrtpKey(userId, audioKey, videoKey);
        return 0;
    }

    @Override
    public int setRoomMode(int room_mode) {
        return 0;
    }

    @Override
    public int setStartVideoEncoder(int width, int height, int frameRate, int bitrate, int encoderType, int orientationMode) {
        UspLog.i("RtcEngineImpl", "set start video encoder encoderType=" + encoderType);
        return RtcMedia.setStartEncoderConfiguration(width, height, frameRate, bitrate, encoderType);
    }

    @Override
    public int setUserRole(int role) {
        return 0;
    }

    @Override
    public int setVideoCameraRotate(int rotate) {
        UspLog.i("RtcEngineImpl", "set camera rotate : " + rotate);
        int cameraType = RtcMedia.getCameraTypeConfiguration();
        if (cameraType == 1000) {
            UspLog.e(LOG_TAG, "camera: ROOM_VIDEO_CAMERA_WITH_INPUT_DATA. setVideoCameraRotate: no allow!");
            return 0;
        }
        return RtcMedia.SetCameraRotate(rotate);
    }

    @Override
    public int setVideoEncoder(int width, int height, int frameRate, int bitrate, int encoderType, int orientationMode) {
        UspLog.i("RtcEngineImpl", "set video encoder encoderType="
                + encoderType + " width=" + width + " height=" + height + " frameRate "
                + frameRate + " bitrate=" + bitrate
                + " orientationMode=" + orientationMode);
        return RtcRoom.setVideoCodec(width, height, frameRate, bitrate, encoderType, orientationMode, false);
    }

    @Override
    public int setVideoEncoder(VideoEncoderInfo videoEncoderInfo) {
        return setVideoEncoder(videoEncoderInfo.getWidth(), videoEncoderInfo.getHeight(), videoEncoderInfo.getFrameRate(),
                videoEncoderInfo.getBitrate(), videoEncoderInfo.getEncoderType(), videoEncoderInfo.getOrientationMode(),
                videoEncoderInfo.getDataChannel());
    }

    @Override
    public int startPreview(Surface local) {
        UspLog.i("RtcEngineImpl", "startPreview");
        if (local == null) {
            if (RtcMedia.getCameraTypeConfiguration() == 1000) {
                return RtcMedia.startEarlierPreview(null);
            }
            UspLog.i("RtcEngineImpl", "startPreview local is null and not ROOM_VIDEO_CAMERA_WITH_INPUT_DATA");
            return 1;
        }

        return RtcMedia.startEarlierPreview(local);
    }

    @Override
    public int startScreenShare() {
        UspLog.i("RtcEngineImpl", "startScreenShare");
        return RtcRoom.startScreenShare();
    }

    @Override
    public int stopPreview() {
        UspLog.i("RtcEngineImpl", "stopPreview");
        RtcMedia.stopEarlierPreview();
        return 0;
    }

    @Override
    public int stopRemoteRender(String userId) {
        if (userId == null) {
            UspLog.e(LOG_TAG, "stopRemoteRender userId is null.");
            return 1;
        }
        UspLog.i("RtcEngineImpl", "stop remote render, userId:" + userId);
        Integer strm = RtcRoom.getStrm(userId);
        if (strm == null) {
            strm = new Integer(0);
        }
        return RtcMedia.stopRemoteRender(strm);
    }


    @Override
    public int stopScreenShare() {
        UspLog.i("RtcEngineImpl", "stopScreenShare");
        return RtcRoom.stopScreenShare();
    }

    @Override
    public int switchCamera() {
        UspLog.i("RtcEngineImpl", "switch camera");
        int cameraType = RtcMedia.getCameraTypeConfiguration();
        if (cameraType == 1000) {
            UspLog.e(LOG_TAG, "camera:ROOM_VIDEO_CAMERA_WITH_INPUT_DATA. no allow switch!");
            return 0;
        }
        return RtcMedia.switchCamera();
    }

    @Override
    public int switchMedia(int mediaOperation) {
        if (mediaOperation < 0 || mediaOperation > 1) {
            UspLog.e(LOG_TAG, "switchMedia, mediaOper is invalid");
            return 1;
        }
        UspLog.i("RtcEngineImpl", "switch media, mediaOper :" + mediaOperation);
        return RtcRoom.switchMedia(mediaOperation);
    }

    @Override
    public int switchRendererView(String userId) {
        if (userId == null) {
            UspLog.e(LOG_TAG, "switchRendererView: userId is null.");
            return 1;
        }
        UspLog.i("RtcEngineImpl", "switchRendererView, usrId: " + userId);
        return RtcRoom.switchRendererView(userId);
    }

    @Override
    public int updateLocalResolution(int width, int height, int maxFrameRate, int maxBitRate) {
        UspLog.i("RtcEngineImpl", "updateLocalResolution: width=" + width + ", height=" + height + ", maxBitRate=" + maxBitRate + ", maxFrameRate=" + maxFrameRate);
        if (width <= 0 || height <= 0 || maxFrameRate <= 0 || maxBitRate <= 0) {
            return 1;
        }
        return RtcMedia.updateLocalResolution(width, height, maxFrameRate, maxBitRate);
    }

    @Override
    public int updateLocalSurface(Surface local) {
        UspLog.i("RtcEngineImpl", "updateLocalSurface");

        if (RtcMedia.getCameraTypeConfiguration() == 1000) {
            UspLog.e(LOG_TAG, "updateLocalSurface not allow update.");
            return 0;
        }
        if (local == null) {
            UspLog.e(LOG_TAG, "updateLocalSurface: local surface is null.");
            return 1;
        }
        return RtcMedia.updateLocalSurface(local);
    }

    @Override
    public int updateRemoteSurface(String userId, Surface remote) {
        UspLog.i("RtcEngineImpl", "updateRemoteSurface");
        if (userId == null || remote == null) {
            UspLog.e(LOG_TAG, "updateRemoteSurface: remote surface is null or userId is null.");
            return 1;
        }
        return RtcMedia.updateRemoteSurface(userId, remote);
    }


    @Override
    public int createRoom(UserInfo userInfo, int userPriority, int mediaType, String roomIdOrAddiInfo) {
        if (!checkCreateRoomPara(userInfo, roomIdOrAddiInfo, userPriority, mediaType)) {
            return 1;
        }
        return RtcRoom.create(userInfo, roomIdOrAddiInfo, userPriority, mediaType, 23);
    }

    @Override
    public int enableVideo(EGLContext shareCtx) {
        UspLog.i("RtcEngineImpl", "enableVideo");
        isVideoInitial = true;
        return UspHmeVideo.initial(context, shareCtx);
    }

    @Override
    public int[] getMediaSockFd(int mediaType) {
        UspLog.i("RtcEngineImpl", "get audio sockFd, path = " + mediaType);
        return RtcMedia.getMediaSockFd(mediaType);
    }

    /**
     * Seven-argument form that the VideoEncoderInfo overload uses. isData is passed through to
     * RtcRoom.setVideoCodec, where the six-argument overload fixes it at false.
     */
    public int setVideoEncoder(int width, int height, int frameRate, int bitrate, int encoderType, int orientationMode, boolean isData) {
        UspLog.i("RtcEngineImpl", "set video encoder encoderType="
                + encoderType + " width=" + width + " height=" + height + " frameRate "
                + frameRate + " bitrate=" + bitrate + " orientationMode=" + orientationMode
                + " dataChannel " + isData);
        return RtcRoom.setVideoCodec(width, height, frameRate, bitrate, encoderType, orientationMode, isData);
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        return true;
    }
}
