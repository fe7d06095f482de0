/*
 * Declares the callbacks a multi-party call raises toward its listener. Results of local requests
 * such as mute, local video, subscribe and add party come as an int result with a description
 * text, while remote events carry the call id of the party concerned. Most methods receive the
 * MultiPartyCallSession first, but several put it elsewhere. All methods are abstract, so an
 * implementation supplies each one.
 */
package com.huawei.caas.mpc;

import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.rtx.RtxConstants;

import java.util.List;

/**
 * Receives the changes of a multi-party call: parties, media publishing and subscribing, mute and
 * video state, screen share, duration and the switch from a 1:1 call.
 */
public interface IMultiPartyChangeListener {
    void onMuteAudio(MultiPartyCallSession callSession, boolean isMuted, int result, String desc);

    void onRemoteMuteAudio(MultiPartyCallSession callSession, String callId, boolean isMuted);

    void onEnableLocalVideo(MultiPartyCallSession callSession, boolean isEnabled, int result, String desc);

    void onRemoteEnableLocalVideo(MultiPartyCallSession callSession, String callId, boolean isEnabled);

    void onCallDurationUpdate(MultiPartyCallSession callSession, int duration);

    void onApplyScreenShare(MultiPartyCallSession callSession, int reasonCode, String reasonDescription);

    void onExitScreenShare(MultiPartyCallSession callSession, int reasonCode, String reasonDescription);

    void onSwitchingRoom(MultiPartyCallSession callSession);

    /**
     * Unlike most methods here, the result comes first and the session second, followed by a
     * disconnect cause.
     */
    void onSwitchToMultiCall(int result, MultiPartyCallSession callSession, int disconnectCause);

    /**
     * The order is state, call id, then session, the reverse of the session-first methods.
     */
    void onCallPartyStateChange(int state, String callId, MultiPartyCallSession callSession);

    void onVideoSubscribe(MultiPartyCallSession callSession, String callId, String streamId, int result, String desc);

    void onAudioSubscribe(MultiPartyCallSession callSession, String callId, int result, String desc);

    /**
     * streamCount is passed beside the list; the interface does not say that it equals the list
     * size.
     */
    void onRemotePublishAudio(MultiPartyCallSession callSession, String callId, int streamCount,
        List<AudioPublishInfo> publishInfoList);

    void onRemotePublishVideo(MultiPartyCallSession callSession, String callId, int streamCount,
        List<VideoPublishInfo> publishInfoList);

    void onRemoteAddCallParty(List<CallPartyInfo> callPartyInfoList, MultiPartyCallSession callSession);

    void onAddParty(List<CallPartyInfo> callPartyInfoList, MultiPartyCallSession callSession, int result, String desc);

    void onCancelInvite(MultiPartyCallSession callSession, int disconnectCause, List<String> callIdList);

    void onRemoteSwitchToMultiCall(MultiPartyCallSession callSession);

    void onMediaNegotiationEnd(MultiPartyCallSession callSession, int type, int streamCount);

    /**
     * Takes the base HwCallSession rather than a MultiPartyCallSession, with the action as an
     * RtxConstants enum.
     */
    void onRemoteVideoStatusUpdated(HwCallSession callSession, String callId,
        RtxConstants.MpRemoteVideoActionEnum action);
}
