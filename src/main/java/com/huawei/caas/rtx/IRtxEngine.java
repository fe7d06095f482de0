/*
 * Declares what the call layer asks of a media engine: room setup and teardown, audio and video
 * enable and mute, capture, preview and remote rendering on Surfaces, encoder settings, publish
 * and subscribe lists, and local and remote keys. Most operations return an int code; a few
 * setters return nothing, and the getters return ids, lists or arrays. Six default methods return
 * -1, so an engine implements them only to support them.
 */
package com.huawei.caas.rtx;

import android.opengl.EGLContext;
import android.view.Surface;

import com.huawei.caas.optnet.RtxNetworkInfo;
import com.huawei.caas.rtx.model.RtxAudioSrtpKey;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo;
import com.huawei.caas.rtx.model.RtxResolutionArch;
import com.huawei.caas.rtx.model.RtxUserInfo;
import com.huawei.caas.rtx.model.RtxVideoEncoderInfo;
import com.huawei.caas.rtx.model.RtxVideoFrame;
import com.huawei.caas.rtx.model.RtxVideoSrtpKey;
import com.huawei.caas.rtx.model.RtxVolumeInfo;

import java.util.List;

/**
 * A real-time media engine (RTC room, audio/video capture and render, SRTP keys) as the call layer
 * drives it. RtxEngineImpl is the USP one; RtxEngineAdapter routes to the engine a call uses.
 */
public interface IRtxEngine {
    /** Receives the IP addresses of the engine's media sockets. */
    interface IFetchSockAddressCb {
        /**
         * RtxEngineAdapter.getMediaSockIpAddrs calls this on the calling thread with an empty
         * list.
         */
        void onFetched(List<String> addresses);
    }

    RtxExtraInfo getRtxExtraInfo(String userId, int channelType);

    /**
     * Overload that also takes the duplicate-audio and auto link switch flags; the adapter
     * forwards each form to its matching overload.
     */
    RtxExtraInfo getRtxExtraInfo(String userId, int channelType, boolean enableDupAudio, boolean autoSwitchLink);

    int addRemotePubKey(String userId, String remotePubKey, int remotePubKeyVersion);

    int captureInputData(RtxVideoFrame videoFrame);

    /**
     * The argument order here is channel type, rtnType, then channel name; joinRoom puts the
     * channel name second.
     */
    int createRoom(RtxUserInfo userInfo, int channelType, int rtnType, String channelName);

    int deleteRmtUser(String userId);

    int deleteRoom();

    /**
     * Through the adapter, destroy reaches only the chosen engine.
     */
    void destroy();

    int disableAudio();

    int enableAudio();

    void enableCacheVoiceStrength(int intervalInMs);

    void enableFullSamplingRate(boolean enable);

    int enableLocalVideo(boolean enable);

    int enableVideo();

    int getEngineObjId();

    /**
     * The adapter answers this from its own chosen type without asking the engine;
     * updateEngineType instead passes a type to the engine.
     */
    int getEngineType();

    /**
     * The four P2P receive getters return long values; through the adapter they are 0L when no
     * engine is chosen.
     */
    long getP2pAudioRtcpRecvFunc();

    long getP2pAudioRtpRecvFunc();

    long getP2pVideoRtcpRecvFunc();

    long getP2pVideoRtpRecvFunc();

    int getMediaObjId();

    boolean isAvailable();

    /**
     * Takes an RtxExtraInfo last, of the kind getRtxExtraInfo returns; the adapter forwards it
     * unchanged.
     */
    int joinRoom(RtxUserInfo userInfo, String channelName, int channelType, int rtnType, RtxExtraInfo rtxExtraInfo);

    int leaveRoom();

    int muteLocalAudioStream(boolean mute);

    int muteRemoteAudioStream(String userId, boolean mute);

    List<RtxVolumeInfo> queryCacheVoiceStrength();

    /**
     * Through the adapter this is null, not an empty array, when no engine is chosen.
     */
    int[] queryMediaSocket();

    int sendUdpPacket(String userId, byte[] data);

    int setAudioHostType(int hostType);

    int setAudioHowlingControlMode(int mode);

    /**
     * setAudioLogLevel, setVideoLogLevel and setStringExtraParam are the three calls
     * RtxEngineAdapter sends to every registered engine; most others reach only the chosen one.
     */
    void setAudioLogLevel(int audioLogLevel);

    int setAudioRouteMode(int mode);

    void setAutoSwitchLink(boolean enable);

    int setCameraType(int renderMode, int cameraType);

    int setCameraVendorParam(int mainStreamFlag, String cameraKeyList, String cameraValueList);

    int setCaptureResolution(int width, int height, int frameRate, int bitRate);

    int setEnableSpeakerphone(boolean enable);

    int setLocalPubAndPrvKey(String localPubKey, String localPrvKey, int localPubKeyVersion);

    int setLocalRenderMode(int mode, int mirror);

    int setLocalVideo(int mainStreamFlag, Surface view);

    int setMetricConfig(int versionNum, int cachedRtcpNum, int aggressiveAdapterMode, int cacheRtcpIntval);

    int setRemoteRenderMode(String userId, String streamId, int mode, boolean mirror);

    int setRemoteVideo(String userId, String streamId, Surface view);

    int setRtxNetwork(RtxNetworkInfo[] networkInfos);

    int setStartVideoEncoder(int width, int height, int maxFrameRate, int maxBitRate, int priority, int orientationMode);

    void setStringExtraParam(int key, String value);

    void setUseDupAudio(boolean enable);

    int setVideoCameraRotate(int rotate, int angle);

    /**
     * First of three setVideoEncoder overloads: six ints here, an RtxVideoEncoderInfo below, and a
     * resolution-array form with a -1 default.
     */
    int setVideoEncoder(int width, int height, int maxFrameRate, int maxBitRate, int priority, int orientationMode);

    void setVideoLogLevel(int videoLogLevel);

    int setVideoOpenGpuCodec(boolean isDecodeOnGpu, boolean isEncodeOnGpu);

    int startPreview(int mainStreamFlag, Surface view);

    int startScreenShare();

    int stopMinorLinks();

    int stopPreview(int mainStreamFlag);

    int stopRemoteRender(String userId);

    int stopScreenShare();

    int switchCamera();

    int switchMedia(int mediaType);

    int updateAssignedBandwidth(String streamId, int targetBitrate);

    int updateAudioPublish(RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioInfoList);

    int updateAudioSubscribe(RtxPublishAndSubscribeInfo.SubscribeInfo[] infoList);

    void updateEngineType(int rtxType);

    int updateLocalResolution(String streamId, int width, int height, int maxFrameRate, int maxBitRate);

    int updateLocalSurface(Surface view);

    int updateRemoteSurface(String userId, String streamId, Surface view);

    int updateVideoPublish(RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoInfoList);

    int updateVideoSubscribe(RtxPublishAndSubscribeInfo.SubscribeInfo[] videoInfoList);

    int setVideoEncoder(RtxVideoEncoderInfo encoderInfo);

    int setAudioApi(int audioApi);

    int setDefaultStartAudio(boolean enableAudio);

    int setDefaultStartVideo(boolean enableVideo);

    int setMediaEncryptMode(int encMode);

    int setMediaNegotiationMode(int mode);

    int enableVideo(EGLContext eglContext);

    /**
     * Local SRTP keys take no user id; setRmtSrtpKey names the remote user, as addRemotePubKey
     * does for public keys.
     */
    int setLocalSrtpKey(RtxAudioSrtpKey audioKeyInfo, RtxVideoSrtpKey videoKeyInfo);

    int setRmtSrtpKey(String userId, RtxAudioSrtpKey audioKeyInfo, RtxVideoSrtpKey videoKeyInfo);

    /** Engines without default publish/subscribe settings or typed preview stop refuse these (-1). */
    default int setAudioDefaultPublish(boolean publish) {
        return -1;
    }

    default int setAudioDefaultSubscribe(boolean subscribe) {
        return -1;
    }

    default int setVideoDefaultPublish(boolean publish) {
        return -1;
    }

    default int setVideoDefaultSubscribe(boolean subscribe) {
        return -1;
    }

    /**
     * The rtxType is an argument to the engine; the adapter does not use it to pick among its
     * engines.
     */
    default int stopPreviewWithRtxType(int mainStreamFlag, int rtxType) {
        return -1;
    }

    /**
     * Also -1 by default. RtxEngineAdapter overrides all six defaults to forward them, so its -1
     * can mean no chosen engine or an engine that kept the default.
     */
    default int setVideoEncoder(int width, int height, int maxFrameRate, int maxBitRate,
        RtxResolutionArch[] resolutionArch) {
        return -1;
    }
}
