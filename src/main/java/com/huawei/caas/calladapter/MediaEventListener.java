/*
 * Base class for per-call listeners of RTC room media events: room creation, joining and leaving,
 * users joining or going offline, audio and video publish and subscribe, mute and local-video
 * toggles, negotiation end, errors and warnings. Each callback receives the HwCallSession the
 * event belongs to as its first argument.
 */
package com.huawei.caas.calladapter;

import com.huawei.caas.rtx.RtxConstants;
import com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo;

/**
 * Receives the media (RTC room) events that MediaEventHandler fans out for a call session. Every
 * event is ignored unless a subclass overrides it.
 */
public abstract class MediaEventListener {
    public void onCreateRoom(HwCallSession callSession, String channelName, String uid, int reason, String msg) {
    }

    public void onJoinRoom(HwCallSession callSession, String uid, int reason, String msg) {
    }

    public void onMediaNegotiationEnd(HwCallSession callSession, int type, int streamCount) {
    }

    public void onPubKeyVersionNotMatch(HwCallSession callSession, String uid, int curVersion, int needVersion) {
    }

    public void onUserOffline(HwCallSession callSession, String uid, int reason) {
    }

    public void onError(HwCallSession callSession, int err) {
    }

    public void onAudioSubscribe(HwCallSession callSession, String uid, int result, String msg) {
    }

    /**
     * Unlike onAudioSubscribe, this names the stream as well as the user.
     */
    public void onVideoSubscribe(HwCallSession callSession, String uid, String streamId, int result, String msg) {
    }

    public void onUserPublishAudio(HwCallSession callSession, String uid, int streamCount, RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioPublishInfos) {
    }

    public void onUserPublishVideo(HwCallSession callSession, String uid, int streamCount, RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoPublishInfos) {
    }

    /**
     * Has no uid and carries a result code and a description, unlike onUserMuteAudio, which names
     * the user. The same split holds between onEnableLocalVideo and onUserEnableLocalVideo.
     */
    public void onMuteAudio(HwCallSession callSession, boolean isMuted, int result, String desc) {
    }

    public void onEnableLocalVideo(HwCallSession callSession, boolean isEnabled, int result, String desc) {
    }

    public void onUserMuteAudio(HwCallSession callSession, String uid, boolean enable) {
    }

    public void onUserEnableLocalVideo(HwCallSession callSession, String uid, boolean enable) {
    }

    public void onUserJoined(HwCallSession callSession, String callId, String uid, int state) {
    }

    public void onLeaveRoom(HwCallSession callSession, String uid, int reason, String msg) {
    }

    public void onWarning(HwCallSession callSession, int warning) {
    }

    public void onRemoteVideoStatusUpdated(HwCallSession callSession, String uid, RtxConstants.MpRemoteVideoActionEnum action) {
    }
}
