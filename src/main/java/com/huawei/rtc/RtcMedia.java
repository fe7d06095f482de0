/*
 * Wraps native media calls and a native configuration store behind static methods. Methods return
 * 1 when an argument falls outside its accepted range, and otherwise return 0 or pass a native
 * result through. Most configuration setters look up the initial instance id on each call, falling
 * back to 0 when UspSys reports none, then write into media layer 40 of UspCfg. Getters read the
 * same slots back, so setEnableSpeakerphone only goes ahead when the route mode stored by
 * setAudioRouteMode is not the user mode. Live operations such as preview, sending, rendering and
 * camera switching go to UspMedia with the static objId, which only setObjId changes.
 */
package com.huawei.rtc;

import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMedia;
import com.huawei.usp.UspResolutionArch;
import com.huawei.usp.UspSys;

/**
 * Every member is static, so all callers share one objId and one set of start limits.
 */
public class RtcMedia {

    public static final String LOG_TAG = "RtcMedia";

    /**
     * setAudioHostType accepts the whole range 0 to 6 formed by these seven codes.
     */
    public static final int MEDIA_HOSTTYPE_PHONE = 0;
    public static final int MEDIA_HOSTTYPE_WATCH = 1;
    public static final int MEDIA_HOSTTYPE_VISION_16K = 2;
    public static final int MEDIA_HOSTTYPE_VISION_48K = 3;
    public static final int MEDIA_HOSTTYPE_SPEAKER = 4;
    public static final int MEDIA_HOSTTYPE_STB = 5;
    public static final int MEDIA_HOSTTYPE_OLD_KID_WATCH = 6;

    public static final int MEDIA_MAJOR_PATH = 1;
    public static final int MEDIA_MINOR_PATH = 2;

    /**
     * setMediaNegotiationMode accepts exactly these two values, 0 and 1.
     */
    public static final int MEDIA_NEGOTIATION_ENCODER = 0;

    public static final int MEDIA_CONFIG_ENCODER = 1;

    /**
     * setAudioApi accepts only these two values; any other value returns 1.
     */
    public static final int MEDIA_AUDIO_OPENSL_ES = 0;
    public static final int MEDIA_AUDIO_JAVA_API = 1;

    /**
     * These match the 0..1 range that setAudioHowlingControlMode accepts.
     */
    public static final int MEDIA_AUDIO_ENABLE_HC = 1;
    public static final int MEDIA_AUDIO_DISABLE_HC = 0;

    /**
     * setLocalRenderMode and setRemoteRenderMode accept only values from ADAPTIVE to ENCCROP
     * inclusive, that is 0 through 5.
     */
    public static final int MEDIA_VIDEO_RENDER_MODE_ADAPTIVE = 0;
    public static final int MEDIA_VIDEO_RENDER_MODE_FIT = 1;
    public static final int MEDIA_VIDEO_RENDER_MODE_CROP = 2;
    public static final int MEDIA_VIDEO_RENDER_MODE_ORIG = 3;
    public static final int MEDIA_VIDEO_RENDER_MODE_ENCFIT = 4;
    public static final int MEDIA_VIDEO_RENDER_MODE_ENCCROP = 5;


    /**
     * setStartEncoderConfiguration checks against these bounds. They are public and not final, so
     * a change made elsewhere alters validation from the next call on.
     */
    public static int MEDIA_START_MIN_FRAME_RATE = 0;
    public static int MEDIA_START_MAX_FRAME_RATE = 30;
    public static int MEDIA_START_MAX_WIDTH = 1920;
    public static int MEDIA_START_MAX_HEIGHT = 1088;
    public static int MEDIA_START_MIN_WIDTH = 176;
    public static int MEDIA_START_MIN_HEIGHT = 144;
    public static int MEDIA_START_MIN_BIT_RATE = 80;

    /**
     * These are also the only encoderMode values setStartEncoderConfiguration accepts, and they
     * form the 1..2 range that setMediaEncryptMode checks.
     */
    public static final int MEDIA_SDK_ENCRYPT = 1;          //SDK加密模式
    public static final int MEDIA_THIRD_PATY_ENCRYPT = 2;   //第三方加密模式

    /* 音频输出设备 */
    public static int AUDIO_ROUTE_USER_MODE = 0;    //默认值，用户通过代码设置输出设备通路
    /**
     * The route modes are not final. setEnableSpeakerphone compares the stored mode against the
     * current value of AUDIO_ROUTE_USER_MODE.
     */
    public static int AUDIO_ROUTE_SDK_MODE = 1;     //audio route mode

    public static int MEDIA_AUDIO_LOG_LEVEL_NONE = 0;
    public static int MEDIA_AUDIO_LOG_LEVEL_ERROR = 1;
    public static int MEDIA_AUDIO_LOG_LEVEL_INFO = 2;
    public static int MEDIA_AUDIO_LOG_LEVEL_DEFAULT = 3;

    public static int MEDIA_VIDEO_LOG_LEVEL_NONE = 0;
    public static int MEDIA_VIDEO_LOG_LEVEL_API = 1;
    public static int MEDIA_VIDEO_LOG_LEVEL_ERROR = 2;
    public static int MEDIA_VIDEO_LOG_LEVEL_IO = 3;
    public static int MEDIA_VIDEO_LOG_LEVEL_ALL = 4;

    /**
     * Target of the preview, send, render and stream calls; it stays 0 until setObjId is called.
     * Most config setters ignore it and look up the initial instance id instead.
     */
    public static int objId;

    // The native result is ignored; success is always reported.
    public static int setLocalSrtpKey(AudioSrtpKey audioKey, VideoSrtpKey videoKey)
    {
        UspMedia.setLocalSrtpKey(audioKey, videoKey);

        return 0;
    }

    // The native result is ignored; success is always reported.
    public static int setRmtSrtpKey(String strPeerID, AudioSrtpKey audioKey, VideoSrtpKey videoKey)
    {
        UspMedia.setRmtSrtpKey(strPeerID, audioKey, videoKey);

        return 0;
    }

    /**
     * Unlike setStartEncoderConfiguration, this writes the five values with no range checks and
     * always returns 0.
     */
    public static int setEncoderConfiguration(int videoWidth, int videoHeight,
                                       int frameRate, int bitRate, int encoderMode) {
        int objId = 0;

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        // media layer 40: encoded width, height, frame rate, bit rate, encode layer
        UspCfg.setUint(objId, 40, 42, videoWidth);
        UspCfg.setUint(objId, 40, 43, videoHeight);
        UspCfg.setUint(objId, 40, 38, frameRate);
        UspCfg.setUint(objId, 40, 40, bitRate);
        UspCfg.setUint(objId, 40, 55, encoderMode);

        UspLog.i(LOG_TAG, "encoder config insID=" + objId
                + "  w=" + videoWidth + "  h=" + videoHeight
                + "  fp=" + frameRate + "  br=" + bitRate
                + "  encoder=" + encoderMode);

        return 0;
    }

    /**
     * Validates every argument before writing anything, so a rejected call leaves the store
     * unchanged. With the default bounds, 1280x720 at 30 fps, bit rate 500 and mode 1 is stored
     * and returns 0, while the same request at 31 fps returns 1.
     */
    public static int setStartEncoderConfiguration(int videoWidth, int videoHeight,
                                       int frameRate, int bitRate, int encoderMode)
    {
        int objId = 0;

        // Frame rate must satisfy min < rate <= max: with the defaults, 30 passes and both 0 and
        // 31 are rejected.
        if (frameRate <= RtcMedia.MEDIA_START_MIN_FRAME_RATE
                || frameRate > RtcMedia.MEDIA_START_MAX_FRAME_RATE)
        {
            return 1;
        }

        // Width and height bounds are inclusive: 1920x1088 passes, while 1920x1089 is rejected on
        // height.
        if (videoWidth < RtcMedia.MEDIA_START_MIN_WIDTH
                || videoWidth > RtcMedia.MEDIA_START_MAX_WIDTH)
        {
            return 1;
        }

        if (videoHeight < RtcMedia.MEDIA_START_MIN_HEIGHT
                || videoHeight > RtcMedia.MEDIA_START_MAX_HEIGHT)
        {
            return 1;
        }

        // Bit rate has only a lower bound: with the default 80, a value of 79 returns 1, and there
        // is no upper limit.
        if (bitRate < RtcMedia.MEDIA_START_MIN_BIT_RATE)
        {
            return 1;
        }

        // encoderMode is checked against the encryption mode constants, so only 1 or 2 reaches the
        // store.
        if (encoderMode != RtcMedia.MEDIA_SDK_ENCRYPT && encoderMode != RtcMedia.MEDIA_THIRD_PATY_ENCRYPT) {
            return 1;
        }

        // The instance lookup runs only after validation has passed, so a rejected call never
        // reaches UspSys or UspCfg.
        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        // media layer 40: encoded width, height, frame rate, bit rate, encode layer
        UspCfg.setUint(objId, 40, 42, videoWidth);
        UspCfg.setUint(objId, 40, 43, videoHeight);
        UspCfg.setUint(objId, 40, 38, frameRate);
        UspCfg.setUint(objId, 40, 40, bitRate);
        UspCfg.setUint(objId, 40, 55, encoderMode);

        UspLog.i(LOG_TAG, "start encoder config insID=" + objId
                + "  w=" + videoWidth + "  h=" + videoHeight
                + "  fp=" + frameRate + "  br=" + bitRate
                + "  encoder=" + encoderMode);

        return 0;
    }

    /**
     * Uses the static objId rather than the initial instance id, and returns the native result
     * directly.
     */
    public static int setHmeEncoderParam(int iVencLayer, int iVencResol, int iVencFPS,
            int iVencBps, UspResolutionArch[] pstHmeResolList)
    {
        UspLog.i(LOG_TAG, "setHmeEncoderParam");
        return UspMedia.setHmeEncoderParam(objId, iVencLayer, iVencResol, iVencFPS, iVencBps, pstHmeResolList);
    }

    /**
     * Always returns 0. For example, bEnable true and bVppOn false store 0 at index 0 and 1 at
     * index 1.
     */
    public static int setVideoOpenGpuCodec(boolean bEnable, boolean bVppOn)
    {
        int objId = 0;

        UspLog.i(LOG_TAG, "setVideoOpenGpuCodec : " + bEnable + " " + bVppOn);

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        // entry 22 of media layer 40 is an array; indices 0 and 1 store the inverted flags
        UspCfg.arraySetUint(objId, 40, 22, 0, (bEnable == false) ? 1 : 0);

        UspCfg.arraySetUint(objId, 40, 22, 1, (bVppOn == false) ? 1 : 0);

        return 0;
    }

    /**
     * Starts the preview on the surface and then starts sending. Only a preview result of exactly
     * 1 stops the sequence before sending; any other value lets sending run, and the send result
     * is what gets returned.
     */
    public static int startLocalVideo(Surface surface) {
        int iRet = 1;
        //根据用户配置，配置视频分辨率
        iRet = UspMedia.videoStartLocalPreview(objId, surface);
        if (iRet == 1) {
            UspLog.e(LOG_TAG, "videoStartLocalPreview failed");
            return iRet;
        }

        iRet = UspMedia.videoStartSend(objId);
        if (iRet == 1) {
            UspLog.e(LOG_TAG, "videoStartSend failed");
            return iRet;
        }

        return iRet;
    }

    /**
     * Maps true to 1 and false to 0 for the native camera call and returns its result.
     */
    public static int enableLocalVideo(boolean enabled) {
        return UspMedia.videoEnableCamera(objId, (enabled == true)?1:0);
    }

    /**
     * Stops capture before sending. As in startLocalVideo, only a result of 1 from the first step
     * skips the second.
     */
    public static int stopLocalVideo() {
        int iRet = 1;

        iRet = UspMedia.videoStopCapture(objId);
        if (iRet == 1) {
            UspLog.e(LOG_TAG, "videoStopCapture failed");
            return iRet;
        }

        iRet = UspMedia.videoStopSend(objId);
        if (iRet == 1) {
            UspLog.e(LOG_TAG, "videoStopSend failed");
            return iRet;
        }

        return iRet;
    }

    /**
     * Calls only the native send stop and leaves the capture stop to stopLocalVideo.
     */
    public static int stopLocalVideoSend() {
        int iRet = 1;
        iRet = UspMedia.videoStopSend(objId);
        if (iRet == 1) {
            UspLog.e(LOG_TAG, "videoStopSend failed");
            return iRet;
        }

        return iRet;
    }

    /**
     * Unlike most video calls here, this one takes no object id.
     */
    public static int startEarlierPreview(Surface previewSurface)
    {
        return UspMedia.videoStartEarlierPreview(previewSurface);
    }

    public static int stopEarlierPreview()
    {
        return UspMedia.videoStopEarlierPreview();
    }


    // 设置本地视频渲染模式
    public static int setLocalRenderMode(int width) {
        int objId = 0;

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }


        UspLog.i(LOG_TAG, "set local render mode:" + width);

        // Despite its name, width holds a render mode, not a pixel count: 5 (ENCCROP) is stored,
        // while 6 returns 1. The log line comes before this check, so rejected values still appear
        // in the log.
        if (width < MEDIA_VIDEO_RENDER_MODE_ADAPTIVE || width > MEDIA_VIDEO_RENDER_MODE_ENCCROP) {
            return 1;
        }

        // The mode is only stored in config; unlike setRemoteRenderMode, no live UspMedia call
        // follows.
        UspCfg.setUint(objId, 40, 53, width);

        return 0;
    }

    // 设置远端视频渲染模式
    public static int setRemoteRenderMode(int width, boolean needRawData) {
        int objId = 0;
        int iMediaNeedRawData = needRawData ? 1 : 0;

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        UspLog.i(LOG_TAG, "set remote render mode: " + width +", needRawData: " + iMediaNeedRawData);

        if (width < MEDIA_VIDEO_RENDER_MODE_ADAPTIVE || width > MEDIA_VIDEO_RENDER_MODE_ENCCROP) {
            return 1;
        }

        // Both slots are written only after the range check passes, so a rejected mode changes
        // neither of them.
        UspCfg.setUint(objId, 40, 54, width);
        UspCfg.setUint(objId, 40, 57, iMediaNeedRawData);

        // This live call targets the static objId set by setObjId, while the config writes above
        // target the initial instance id; the two may differ.
        UspMedia.videoSetRemoteRenderMode(RtcMedia.objId, width);

        return 0;
    }



    /**
     * Starts only the preview on the view, not sending as startLocalVideo does, and returns the
     * native result.
     */
    public static int setLocalVideo(SurfaceView view)
    {
        return UspMedia.videoStartLocalPreview(objId, view);
    }

    /**
     * strm is a stream index, the same kind of value updateRemoteSurface gets from RtcRoom.getStrm
     * for a peer.
     */
    public static int setRemoteVideo(SurfaceView view, int strm)
    {
        return UspMedia.videoStartRmtDisplay(objId, view, strm);
    }

    public static int switchCamera()
    {
        return UspMedia.switchCamera(objId);
    }
    // 更新本地编码分辨率
    public static int updateLocalResolution(int width, int height, int iVencFPS, int iVencBps) {
        // Forwards the values with the static objId; none of the range checks in
        // setStartEncoderConfiguration apply here.
        return UspMedia.updateLocalResolution(objId, width, height, iVencFPS, iVencBps);
    }

    /**
     * This overload returns what UspMedia.getAudioSockFd gives for one peer index, while the
     * no-argument overload calls getMediaSockFd instead.
     */
    public static int[] getMediaSockFd(int peerIndex)
    {
        return UspMedia.getAudioSockFd(objId, peerIndex);
    }

    /**
     * Unpacks the frame's format, size, data, length, rotation and texture id into a single native
     * call. A null frame throws NullPointerException before any native call is made.
     */
    public static int captureInputData(RtcVideoFrame rtcVideoFrame)
    {
        int iRet = 1;

        iRet = UspMedia.captureInputData(rtcVideoFrame.getImgFromat(), rtcVideoFrame.getUiWidth(), rtcVideoFrame.getUiHeight(), rtcVideoFrame.getImageData(), rtcVideoFrame.getDataLen(), rtcVideoFrame.getUiRotateAngle(), rtcVideoFrame.getUiTextureId());

        return iRet;
    }

    /**
     * Stores the camera solution without a range check and always returns 0.
     */
    public static int setCameraTypeConfiguration(int iCameraSolution) {
        int objId = 0;

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        UspCfg.setUint(objId, 40, 56, iCameraSolution);

        UspLog.i(LOG_TAG, "setCameraTypeConfiguration instId=" + objId + " cameraType=" + iCameraSolution);

        return 0;
    }

    /**
     * Reads back the slot that setCameraTypeConfiguration writes for the initial instance.
     */
    public static int getCameraTypeConfiguration() {
        int iCameraSolution = 0;

        int objId = 0;

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        iCameraSolution = UspCfg.getUint(objId, 40, 56);

        return iCameraSolution;
    }

    public static int SetCameraRotate(int iCameraAngle) {
        return UspMedia.videoSetCameraRotate(objId, iCameraAngle);
    }

    // CAPABILTY
	public static int setMediaNegotiationMode(int iMode) {
        int iRet = 1;

        // Only 0 and 1 are accepted, and the check runs before the instance lookup.
        if (iMode < MEDIA_NEGOTIATION_ENCODER || iMode > MEDIA_CONFIG_ENCODER) {
            return iRet;
        }

        int objId = 0;

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        UspCfg.setUint(objId, 40, 60, iMode);

        UspLog.i("rtcMedia", "setMediaNegotiationMode instId=" + objId + " mode=" + iMode);

        iRet = 0;
        return iRet;
	}
    // CAPABILTY
	public static int setMediaEncryptMode(int iEncryptMode) {
        int iRet = 1;

        // The mode is logged before validation, so rejected values also appear in the log.
        UspLog.i("rtcMedia", "setMediaEncryptMode:" + iEncryptMode);

        // Values 0 and 3 both fall outside 1..2 and return 1 without storing anything.
        if (iEncryptMode < MEDIA_SDK_ENCRYPT || iEncryptMode > MEDIA_THIRD_PATY_ENCRYPT) {
            return iRet;
        }

        Integer initInstanceId = UspSys.getInitialInstanceId();

        int iInstanceId = 0;

        if (initInstanceId == null) {
            iInstanceId = 0;
        } else {
            iInstanceId = initInstanceId;
        }

        // Unlike most setters here, this returns the UspCfg.setUint result as is rather than a
        // fixed 0.
        iRet = UspCfg.setUint(iInstanceId, 40, 59, iEncryptMode);

        return iRet;
	}

    /**
     * Surface overload of the SurfaceView version above; it starts the preview only.
     */
    public static int setLocalVideo(Surface surface)
    {
        return UspMedia.videoStartLocalPreview(objId, surface);
    }

    public static int setRemoteVideo(Surface surface, int strm)
    {
        return UspMedia.videoStartRmtDisplay(objId, surface, strm);
    }

    public static int stopRemoteVideo(int strm)
    {
        return UspMedia.videoStopRmtDisplay(objId, strm);
    }

    public static int stopRemoteRender(int iPeerIndex)
    {
        return UspMedia.videoStopRmtRender(objId, iPeerIndex);
    }

    /**
     * Takes no object id, unlike updateRemoteSurface.
     */
    public static int updateLocalSurface(Surface localview)
    {
        return UspMedia.videoUpdateLocalSurface(localview);
    }

    public static int updateRemoteSurface(String strPeerId, Surface remoteview)
    {
        // A peer with no stream mapping falls back to stream 0, so the update goes to that stream
        // instead of being rejected.
        Integer iStream = RtcRoom.getStrm(strPeerId);
        if (iStream == null)
        {
            iStream = 0;
        }

        return UspMedia.videoUpdateRmtSurface(objId, remoteview, iStream);
    }

    public static int setCameraVendorParam(String key, String value) {
        return UspMedia.setCameraVendorParam(key, value);
    }

	/**
	 * Redirects every call that uses the static field, but not the config setters that look up the
	 * initial instance id themselves.
	 */
	public static void setObjId(int newObjId) {
		objId = newObjId;
	}

	public static int getObjId() {
		return objId;
	}

    /**
     * @fn   setAudioRouteMode
     *
     * @param[in] audioMode  0/1  Audio route mode
     *                          - 0: AUDIO_ROUTE_USER_MODE
     *                          - 1: AUDIO_ROUTE_SDK_MODE
     * @return int
     *
     */
    public static int setAudioRouteMode(int audioMode)
    {
        int objId = 0;

        // Accepts only 0 and 1. For example, 2 returns 1 before anything is stored or sent to
        // native code.
        if ((audioMode < 0) || (audioMode >= 2)) {
            return 1;
        }

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        UspLog.i(LOG_TAG, "setAudioRouteMode audioMode : " + audioMode);

        // The mode is stored before the native call and stays stored whatever that call returns;
        // setEnableSpeakerphone later reads this slot.
        UspCfg.setUint(objId, 40, 27, audioMode);

        return UspMedia.audioSetRouteMode(audioMode);
    }

    /**
     * @fn   getAudioRouteMode
     *
     * @return   0/1  Get the audio route mode
     *                  - 0: AUDIO_ROUTE_USER_MODE
     *                  - 1: AUDIO_ROUTE_SDK_MODE
     *
     */
    public static int getAudioRouteMode()
    {
        int objId = 0;

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        return UspCfg.getUint(objId, 40, 27);
    }

    /**
     * @fn   setEnableSpeakerphone
     *
     * @param[in] isAudioMode  Audio route
     *                          - true: Audio routes through the speakers
     *                          - false: Audio routes through earphones
     * @return
     *           - 1: Fail (audio route is in user mode)
     *           - otherwise the result of the native route call
     *
     */
    public static int setEnableSpeakerphone(boolean isAudioMode)
    {
        // Reads the stored route mode. When it is 0, the speaker choice is neither stored nor
        // applied, and 1 is returned.
        if(AUDIO_ROUTE_USER_MODE == getAudioRouteMode()){
            UspLog.e(LOG_TAG, "setEnableSpeakerphone audio : " + AUDIO_ROUTE_USER_MODE);
            return 1;
        }

        int objId = 0;
        int iAudio = (isAudioMode == true) ? 1 : 0;

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        UspLog.i(LOG_TAG, "etEnableSpeakerphone audio +loudspeak: " + objId);

        // Stores the choice for the initial instance, then applies it through the static objId,
        // which may name a different instance.
        UspCfg.setUint(objId, 40, 28, iAudio);

        return UspMedia.audioSetRoute(RtcMedia.objId, iAudio);

    }


    /**
     * @fn   setAudioHostType
     *
     * @param[in] hostType Host type
     *                          - 0: PHONE  Mobile phone
     *                          - 1: WATCH  Smart watch
     *                          - 2: VISION HD Smart TV
     * @return
     *           - 0: Success
     *           - 1: Fail
     *
     */
    public static int setAudioHostType(int hostType)
    {
        int objId = 0;

        // Accepts all seven host types from 0 to 6; for example, 7 or -1 returns 1.
        if (hostType < MEDIA_HOSTTYPE_PHONE || hostType > MEDIA_HOSTTYPE_OLD_KID_WATCH) {
            return 1;
        }

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        UspCfg.setUint(objId, 40, 65, hostType);

        UspLog.i("rtcMedia", "setAudioHostType instId=" + objId + " hostType=" + hostType);

        return 0;
    }

    /**
     * @fn setLocalVideoEnabled
     *
     * @param[in] enabled
     *           - true: Enables the function of displaying the local video.
     *           - false: Disables the function of displaying the local video.
     * @return
     *           - 0: Success
     *
     */
    public static int setLocalVideoEnabled(boolean enabled)
    {
        int objId = 0;
        Integer initInstanceId = UspSys.getInitialInstanceId();

        if (initInstanceId == null)
        {
            objId = 0;
        }
        else
        {
            objId = initInstanceId;
        }
        int iVideo = (enabled == true) ? 1 : 0;

        // Only stores the flag; no native video call is made here.
        UspCfg.setUint(objId, 40, 62, iVideo);

        UspLog.i(LOG_TAG, "setLocalVideoEnable,iEnable: " + iVideo);
        return 0;
    }

    public static int setAudioMic(boolean bMic)
    {
        int objId = 0;

        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }

        UspLog.i(LOG_TAG, "setAudioMic : " + ((bMic == true) ? 1 : 0));

        // Stores the flag in config first, then applies it natively through the static objId and
        // returns that native result.
        UspCfg.setUint(objId, 40, 66, (bMic == true) ? 1 : 0);

        return UspMedia.audioSetMic(RtcMedia.objId, (bMic == true) ? 1 : 0);
    }

    /**
     * @fn setAudioApi
     * @brief Sets the audio API.
     *
     * @param[in] Audio API protocol
     *               - 0: OpenSL ES: The OpenSL API is preferred.
     *               - 1: Java: The Java API is preferred.
     *
     * @return
     *              - 0: @b Success.
     *              - 1: @b Failed.
     *
     */
    public static int setAudioApi(int apiSolution) {
        // The range check runs before the instance lookup, so a rejected value never reaches
        // UspSys or UspCfg.
        if ((apiSolution < MEDIA_AUDIO_OPENSL_ES) || (apiSolution > MEDIA_AUDIO_JAVA_API)) {
            return 1;
        }

        int objId = 0;
        Integer initInstanceId = UspSys.getInitialInstanceId();
        if (initInstanceId == null) {
            objId = 0;
        } else {
            objId = initInstanceId ;
        }
        UspCfg.setUint(objId, 40, 61, apiSolution);

        UspLog.i("rtcMedia", "setAudioApi instId=" + objId + " apiSolution=" + apiSolution);
        return 0;
    }

    public static int[] getMediaSockFd() {
        return UspMedia.getMediaSockFd(objId);
    }

    /**
     * 启动/停止接收远端码流
     *
     * @param bStop true：不接收码流
     *              false：接收码流
     * @return 0 成功
     *          非0
     */
   public static int audioUpdateRemoteStream(boolean  bStop) {
       if(bStop) {
           return UspMedia.audioStopRemoteStream(objId);
       } else {
           return UspMedia.audioStartRemoteStream(objId);
       }
   }

    public static int setAudioHowlingControlMode(int iMode) {
        int ret = 1;
        // Accepts only 0 and 1. The native call's result is ignored, so any accepted mode returns
        // 0.
        if ((iMode < 0) || (iMode > 1)) {
            return ret;
        }
        UspMedia.setAudioHowlingControlMode(iMode);

        return 0;
    }

}
