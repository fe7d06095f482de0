/*
 * Holds the engines registered per RTX type and routes each IRtxEngine call to the one chosen for
 * the current session. addOrUpdateSupportRtxEngine fills mEngines under the lock;
 * setCallSessionRtxEngine records the requested type and looks its engine up into mCurrentEngine.
 * The forwarding methods read mCurrentEngine once without locking, and when it is null they return
 * a fixed fallback, which for the four P2P receive getters is 0L. The three fan-out setters and
 * the registration methods share the object lock, so the map never changes mid-loop.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The IRtxEngine the call layer holds: it keeps the engines created per RTX type and forwards
 * every call to the one chosen for the current call session (-1, false or null while none is).
 * Log levels and string parameters go to every engine.
 */
public class RtxEngineAdapter implements IRtxEngine {
    /**
     * Initial value of mEngineType. Until setCallSessionRtxEngine runs, getEngineType returns 0
     * and mCurrentEngine stays null, unless an engine is registered under type 0:
     * addOrUpdateSupportRtxEngine(0, e) then makes e current at once because the types match.
     */
    public static final int RTX_TYPE_NONE = 0;

    /**
     * Registered engines by RTX type. TreeMap keeps the types in ascending order, so
     * getSupportRtxEngine returns [1, 3] for types added as 3 then 1, and the fan-out setters
     * visit engines in that order. Every access is inside a synchronized method, as TreeMap is not
     * thread-safe.
     */
    private final Map<Integer, IRtxEngine> mEngines = new TreeMap<>();

    /**
     * The engine for the current session, or null. It is written only under the lock but read
     * without it by the forwarding methods, so volatile makes a new choice visible to other
     * threads at once.
     */
    private volatile IRtxEngine mCurrentEngine;

    /**
     * The type requested for the session; it may name a type with no engine, in which case
     * mCurrentEngine is null. volatile for the unlocked read in getEngineType.
     */
    private volatile int mEngineType = RTX_TYPE_NONE;

    /**
     * Registers or replaces the engine of a type. Replacing the chosen type's engine switches the
     * session to the new one at once: with type 2 chosen, addOrUpdateSupportRtxEngine(2, e2) makes
     * e2 current, while adding type 3 leaves the current engine alone.
     */
    public synchronized void addOrUpdateSupportRtxEngine(int rtxType, IRtxEngine engine) {
        mEngines.put(rtxType, engine);
        if (mEngineType == rtxType) {
            mCurrentEngine = engine;
        }
    }

    /**
     * Returns a new array of the registered types, empty when none; later registrations do not
     * change it.
     */
    public synchronized Integer[] getSupportRtxEngine() {
        return mEngines.keySet().toArray(new Integer[0]);
    }

    /** Chooses the engine of the given type for the call session; none when it was not created. */
    public synchronized void setCallSessionRtxEngine(int rtxType) {
        // The type is stored even when no engine has it. Example: with engines 1 and 2 registered,
        // setCallSessionRtxEngine(5) makes getEngineType return 5 while mCurrentEngine is null and
        // forwarded calls return their fallbacks; registering an engine of type 5 afterwards makes
        // it current.
        mEngineType = rtxType;
        mCurrentEngine = mEngines.get(rtxType);
    }

    @Override
    public int getEngineType() {
        // Reports the adapter's chosen type, not the engine's own getEngineType, so no engine is
        // asked.
        return mEngineType;
    }

    /** The engines report no media socket addresses, so the callback gets an empty list. */
    public void getMediaSockIpAddrs(IFetchSockAddressCb cb) {
        // Not part of IRtxEngine. The callback runs on the calling thread before this returns; a
        // null callback is ignored.
        if (cb != null) {
            cb.onFetched(new ArrayList<>());
        }
    }

    @Override
    public RtxExtraInfo getRtxExtraInfo(String userId, int channelType) {
        // Reading the volatile field once into a local keeps the null check and the call on the
        // same engine even if setCallSessionRtxEngine swaps it meanwhile; every forwarding method
        // below does the same. No lock is held during the call, so a call may still reach an
        // engine that was unchosen just after the read.
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.getRtxExtraInfo(userId, channelType) : null;
    }

    @Override
    public RtxExtraInfo getRtxExtraInfo(String userId, int channelType, boolean enableDupAudio, boolean autoSwitchLink) {
        IRtxEngine engine = mCurrentEngine;
        // Forwards both flags unchanged to the engine's four-argument overload.
        return engine != null ? engine.getRtxExtraInfo(userId, channelType, enableDupAudio, autoSwitchLink) : null;
    }

    @Override
    public int addRemotePubKey(String userId, String remotePubKey, int remotePubKeyVersion) {
        IRtxEngine engine = mCurrentEngine;
        // Key and version are passed on as given; a -1 here can come either from no chosen engine
        // or from the engine itself.
        return engine != null ? engine.addRemotePubKey(userId, remotePubKey, remotePubKeyVersion) : -1;
    }

    @Override
    public int captureInputData(RtxVideoFrame videoFrame) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.captureInputData(videoFrame) : -1;
    }

    @Override
    public int createRoom(RtxUserInfo userInfo, int channelType, int rtnType, String channelName) {
        IRtxEngine engine = mCurrentEngine;
        // createRoom and joinRoom take the channel name in different positions; the adapter keeps
        // each order as declared.
        return engine != null ? engine.createRoom(userInfo, channelType, rtnType, channelName) : -1;
    }

    @Override
    public int deleteRmtUser(String userId) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.deleteRmtUser(userId) : -1;
    }

    @Override
    public int deleteRoom() {
        IRtxEngine engine = mCurrentEngine;
        // Deleting the room neither unchooses the engine nor drops it from mEngines.
        return engine != null ? engine.deleteRoom() : -1;
    }

    @Override
    public void destroy() {
        IRtxEngine engine = mCurrentEngine;
        // Only the chosen engine is destroyed. It stays in mEngines and in mCurrentEngine, so
        // later calls still go to it until setCallSessionRtxEngine or addOrUpdateSupportRtxEngine
        // replaces it; engines of other types are not touched.
        if (engine != null) {
            engine.destroy();
        }
    }

    @Override
    public int disableAudio() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.disableAudio() : -1;
    }

    @Override
    public int enableAudio() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.enableAudio() : -1;
    }

    @Override
    public void enableCacheVoiceStrength(int intervalInMs) {
        IRtxEngine engine = mCurrentEngine;
        // Void forwards have no fallback value: without a chosen engine the setting is dropped and
        // is not replayed when an engine is chosen later.
        if (engine != null) {
            engine.enableCacheVoiceStrength(intervalInMs);
        }
    }

    @Override
    public void enableFullSamplingRate(boolean enable) {
        IRtxEngine engine = mCurrentEngine;
        if (engine != null) {
            engine.enableFullSamplingRate(enable);
        }
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.enableLocalVideo(enable) : -1;
    }

    @Override
    public int enableVideo() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.enableVideo() : -1;
    }

    @Override
    public int getEngineObjId() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.getEngineObjId() : -1;
    }

    @Override
    public long getP2pAudioRtcpRecvFunc() {
        IRtxEngine engine = mCurrentEngine;
        // The receive getters return 0L, not -1, when no engine is chosen.
        return engine != null ? engine.getP2pAudioRtcpRecvFunc() : 0L;
    }

    @Override
    public long getP2pAudioRtpRecvFunc() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.getP2pAudioRtpRecvFunc() : 0L;
    }

    @Override
    public long getP2pVideoRtcpRecvFunc() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.getP2pVideoRtcpRecvFunc() : 0L;
    }

    @Override
    public long getP2pVideoRtpRecvFunc() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.getP2pVideoRtpRecvFunc() : 0L;
    }

    @Override
    public int getMediaObjId() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.getMediaObjId() : -1;
    }

    @Override
    public boolean isAvailable() {
        IRtxEngine engine = mCurrentEngine;
        // false when no engine is chosen, whatever engines are registered for other types.
        return engine != null ? engine.isAvailable() : false;
    }

    @Override
    public int joinRoom(RtxUserInfo userInfo, String channelName, int channelType, int rtnType, RtxExtraInfo rtxExtraInfo) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.joinRoom(userInfo, channelName, channelType, rtnType, rtxExtraInfo) : -1;
    }

    @Override
    public int leaveRoom() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.leaveRoom() : -1;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.muteLocalAudioStream(mute) : -1;
    }

    @Override
    public int muteRemoteAudioStream(String userId, boolean mute) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.muteRemoteAudioStream(userId, mute) : -1;
    }

    @Override
    public List<RtxVolumeInfo> queryCacheVoiceStrength() {
        IRtxEngine engine = mCurrentEngine;
        // null without a chosen engine; with one, whatever list that engine returns.
        return engine != null ? engine.queryCacheVoiceStrength() : null;
    }

    @Override
    public int[] queryMediaSocket() {
        IRtxEngine engine = mCurrentEngine;
        // null, not an empty array, when no engine is chosen.
        return engine != null ? engine.queryMediaSocket() : null;
    }

    @Override
    public int sendUdpPacket(String userId, byte[] data) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.sendUdpPacket(userId, data) : -1;
    }

    @Override
    public int setAudioHostType(int hostType) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setAudioHostType(hostType) : -1;
    }

    @Override
    public int setAudioHowlingControlMode(int mode) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setAudioHowlingControlMode(mode) : -1;
    }

    @Override
    public synchronized void setAudioLogLevel(int audioLogLevel) {
        // Goes to every registered engine, chosen or not, under the lock so registrations cannot
        // change the map mid-loop. Engines registered after this call do not receive the level,
        // since addOrUpdateSupportRtxEngine does not reapply it.
        for (IRtxEngine engine : mEngines.values()) {
            engine.setAudioLogLevel(audioLogLevel);
        }
    }

    @Override
    public int setAudioRouteMode(int mode) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setAudioRouteMode(mode) : -1;
    }

    @Override
    public void setAutoSwitchLink(boolean enable) {
        // Dropped when no engine is chosen, like the other void setters.
        IRtxEngine engine = mCurrentEngine;
        if (engine != null) {
            engine.setAutoSwitchLink(enable);
        }
    }

    @Override
    public int setCameraType(int renderMode, int cameraType) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setCameraType(renderMode, cameraType) : -1;
    }

    @Override
    public int setCameraVendorParam(int mainStreamFlag, String cameraKeyList, String cameraValueList) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setCameraVendorParam(mainStreamFlag, cameraKeyList, cameraValueList) : -1;
    }

    @Override
    public int setCaptureResolution(int width, int height, int frameRate, int bitRate) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setCaptureResolution(width, height, frameRate, bitRate) : -1;
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setEnableSpeakerphone(enable) : -1;
    }

    @Override
    public int setLocalPubAndPrvKey(String localPubKey, String localPrvKey, int localPubKeyVersion) {
        IRtxEngine engine = mCurrentEngine;
        // The local key pair and version are forwarded as given; this class keeps no copy of them.
        return engine != null ? engine.setLocalPubAndPrvKey(localPubKey, localPrvKey, localPubKeyVersion) : -1;
    }

    @Override
    public int setLocalRenderMode(int mode, int mirror) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setLocalRenderMode(mode, mirror) : -1;
    }

    @Override
    public int setLocalVideo(int mainStreamFlag, Surface view) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setLocalVideo(mainStreamFlag, view) : -1;
    }

    @Override
    public int setMetricConfig(int versionNum, int cachedRtcpNum, int aggressiveAdapterMode, int cacheRtcpIntval) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setMetricConfig(versionNum, cachedRtcpNum, aggressiveAdapterMode, cacheRtcpIntval) : -1;
    }

    @Override
    public int setRemoteRenderMode(String userId, String streamId, int mode, boolean mirror) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setRemoteRenderMode(userId, streamId, mode, mirror) : -1;
    }

    @Override
    public int setRemoteVideo(String userId, String streamId, Surface view) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setRemoteVideo(userId, streamId, view) : -1;
    }

    @Override
    public int setRtxNetwork(RtxNetworkInfo[] networkInfos) {
        IRtxEngine engine = mCurrentEngine;
        // The network array goes only to the chosen engine, unlike the log levels.
        return engine != null ? engine.setRtxNetwork(networkInfos) : -1;
    }

    @Override
    public int setStartVideoEncoder(int width, int height, int maxFrameRate, int maxBitRate, int priority, int orientationMode) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setStartVideoEncoder(width, height, maxFrameRate, maxBitRate, priority, orientationMode) : -1;
    }

    @Override
    public synchronized void setStringExtraParam(int key, String value) {
        // Same fan-out as setAudioLogLevel: all registered engines receive the key and value, in
        // ascending type order.
        for (IRtxEngine engine : mEngines.values()) {
            engine.setStringExtraParam(key, value);
        }
    }

    @Override
    public void setUseDupAudio(boolean enable) {
        IRtxEngine engine = mCurrentEngine;
        if (engine != null) {
            engine.setUseDupAudio(enable);
        }
    }

    @Override
    public int setVideoCameraRotate(int rotate, int angle) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setVideoCameraRotate(rotate, angle) : -1;
    }

    @Override
    public int setVideoEncoder(int width, int height, int maxFrameRate, int maxBitRate, int priority, int orientationMode) {
        IRtxEngine engine = mCurrentEngine;
        // Six-argument setVideoEncoder; the object and resolution-array overloads below forward
        // separately to the engine's matching method.
        return engine != null ? engine.setVideoEncoder(width, height, maxFrameRate, maxBitRate, priority, orientationMode) : -1;
    }

    @Override
    public synchronized void setVideoLogLevel(int videoLogLevel) {
        // Like setAudioLogLevel, applied to every registered engine under the lock.
        for (IRtxEngine engine : mEngines.values()) {
            engine.setVideoLogLevel(videoLogLevel);
        }
    }

    @Override
    public int setVideoOpenGpuCodec(boolean isDecodeOnGpu, boolean isEncodeOnGpu) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setVideoOpenGpuCodec(isDecodeOnGpu, isEncodeOnGpu) : -1;
    }

    @Override
    public int startPreview(int mainStreamFlag, Surface view) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.startPreview(mainStreamFlag, view) : -1;
    }

    @Override
    public int startScreenShare() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.startScreenShare() : -1;
    }

    @Override
    public int stopMinorLinks() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.stopMinorLinks() : -1;
    }

    @Override
    public int stopPreview(int mainStreamFlag) {
        IRtxEngine engine = mCurrentEngine;
        // Stops preview on the chosen engine only; stopPreviewWithRtxType below also uses the
        // chosen engine.
        return engine != null ? engine.stopPreview(mainStreamFlag) : -1;
    }

    @Override
    public int stopRemoteRender(String userId) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.stopRemoteRender(userId) : -1;
    }

    @Override
    public int stopScreenShare() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.stopScreenShare() : -1;
    }

    @Override
    public int switchCamera() {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.switchCamera() : -1;
    }

    @Override
    public int switchMedia(int mediaType) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.switchMedia(mediaType) : -1;
    }

    @Override
    public int updateAssignedBandwidth(String streamId, int targetBitrate) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.updateAssignedBandwidth(streamId, targetBitrate) : -1;
    }

    @Override
    public int updateAudioPublish(RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioInfoList) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.updateAudioPublish(audioInfoList) : -1;
    }

    @Override
    public int updateAudioSubscribe(RtxPublishAndSubscribeInfo.SubscribeInfo[] infoList) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.updateAudioSubscribe(infoList) : -1;
    }

    @Override
    public void updateEngineType(int rtxType) {
        IRtxEngine engine = mCurrentEngine;
        // Passes the type to the chosen engine only; unlike setCallSessionRtxEngine, it neither
        // changes mEngineType nor picks another engine from mEngines.
        if (engine != null) {
            engine.updateEngineType(rtxType);
        }
    }

    @Override
    public int updateLocalResolution(String streamId, int width, int height, int maxFrameRate, int maxBitRate) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.updateLocalResolution(streamId, width, height, maxFrameRate, maxBitRate) : -1;
    }

    @Override
    public int updateLocalSurface(Surface view) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.updateLocalSurface(view) : -1;
    }

    @Override
    public int updateRemoteSurface(String userId, String streamId, Surface view) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.updateRemoteSurface(userId, streamId, view) : -1;
    }

    @Override
    public int updateVideoPublish(RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoInfoList) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.updateVideoPublish(videoInfoList) : -1;
    }

    @Override
    public int updateVideoSubscribe(RtxPublishAndSubscribeInfo.SubscribeInfo[] videoInfoList) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.updateVideoSubscribe(videoInfoList) : -1;
    }

    @Override
    public int setVideoEncoder(RtxVideoEncoderInfo encoderInfo) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setVideoEncoder(encoderInfo) : -1;
    }

    @Override
    public int setAudioApi(int audioApi) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setAudioApi(audioApi) : -1;
    }

    @Override
    public int setDefaultStartAudio(boolean enableAudio) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setDefaultStartAudio(enableAudio) : -1;
    }

    @Override
    public int setDefaultStartVideo(boolean enableVideo) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setDefaultStartVideo(enableVideo) : -1;
    }

    @Override
    public int setMediaEncryptMode(int encMode) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setMediaEncryptMode(encMode) : -1;
    }

    @Override
    public int setMediaNegotiationMode(int mode) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setMediaNegotiationMode(mode) : -1;
    }

    @Override
    public int enableVideo(EGLContext eglContext) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.enableVideo(eglContext) : -1;
    }

    @Override
    public int setLocalSrtpKey(RtxAudioSrtpKey audioKeyInfo, RtxVideoSrtpKey videoKeyInfo) {
        IRtxEngine engine = mCurrentEngine;
        // SRTP keys go to the chosen engine only; after setCallSessionRtxEngine picks another
        // engine, keys set earlier are not copied to it.
        return engine != null ? engine.setLocalSrtpKey(audioKeyInfo, videoKeyInfo) : -1;
    }

    @Override
    public int setRmtSrtpKey(String userId, RtxAudioSrtpKey audioKeyInfo, RtxVideoSrtpKey videoKeyInfo) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setRmtSrtpKey(userId, audioKeyInfo, videoKeyInfo) : -1;
    }

    @Override
    public int setAudioDefaultPublish(boolean publish) {
        // Overrides the interface default so the chosen engine is asked. Because the engine may
        // itself keep the default, a -1 here means either no engine is chosen or the engine does
        // not support it; the other forwarded defaults below behave the same.
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setAudioDefaultPublish(publish) : -1;
    }

    @Override
    public int setAudioDefaultSubscribe(boolean subscribe) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setAudioDefaultSubscribe(subscribe) : -1;
    }

    @Override
    public int setVideoDefaultPublish(boolean publish) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setVideoDefaultPublish(publish) : -1;
    }

    @Override
    public int setVideoDefaultSubscribe(boolean subscribe) {
        IRtxEngine engine = mCurrentEngine;
        return engine != null ? engine.setVideoDefaultSubscribe(subscribe) : -1;
    }

    @Override
    public int stopPreviewWithRtxType(int mainStreamFlag, int rtxType) {
        IRtxEngine engine = mCurrentEngine;
        // rtxType is handed to the chosen engine as an argument; it does not select an engine from
        // mEngines.
        return engine != null ? engine.stopPreviewWithRtxType(mainStreamFlag, rtxType) : -1;
    }

    @Override
    public int setVideoEncoder(int width, int height, int maxFrameRate, int maxBitRate,
        RtxResolutionArch[] resolutionArch) {
        IRtxEngine engine = mCurrentEngine;
        // The resolution-array overload is forwarded like the other defaults: -1 either without a
        // chosen engine or from an engine that keeps the interface default.
        return engine != null ? engine.setVideoEncoder(width, height, maxFrameRate, maxBitRate, resolutionArch) : -1;
    }
}
