package com.huawei.caas.calladapter;

import com.huawei.caas.rtx.IRtxEngineEventHandler;

/**
 * Receives the media quality statistics of a call: local and remote audio/video stats, extra
 * stats and remote resolution changes.
 */
public interface IQosStateEventHandler {
    void onExtraStats(IRtxEngineEventHandler.ExtraStats extraStats);

    void onLocalAudioStats(IRtxEngineEventHandler.LocalAudioStats localAudioStats);

    void onLocalVideoStats(IRtxEngineEventHandler.LocalVideoStats localVideoStats);

    void onRemoteAudioStats(IRtxEngineEventHandler.RemoteAudioStats remoteAudioStats);

    void onRemoteResolutionChanged(String userId, int width, int height);

    void onRemoteVideoStats(IRtxEngineEventHandler.RemoteVideoStats remoteVideoStats);
}
