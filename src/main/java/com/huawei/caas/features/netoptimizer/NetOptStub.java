package com.huawei.caas.features.netoptimizer;

import android.os.Bundle;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.features.duallink.DualLinkManager;

import java.util.List;

/**
 * NetOptStub
 *
 */
public class NetOptStub implements CallManager.ICallStateListener, CallManager.ICallDetailsChangeListener {
    public static final String TAG = "NetOptStub";

    public static final int AUDIO_TYPE = 0;

    // Push title for tunnel
    public static final String PUSH_TITLE_TUNNEL = "Tunnel";

    /**
     * Receives every event from this class. While it is null, all events are dropped.
     */
    public IINetOptEventHandler mEventHandler = null;

    /**
     * The only instance is the one built by SingletonBuilder.
     */
    private NetOptStub() {
    }

    /**
     * get instance
     *
     * @return Instance
     */
    public static NetOptStub getInstance() {
        // The holder class is loaded on the first call. JVM class initialization guarantees the
        // instance is created once, even if several threads make the first call at the same time.
        return NetOptStub.SingletonBuilder.INSTANCE;
    }

    @Override
    public void onCallStateChanged(int nextState, HwCallSession callSession) {
        // A missing handler also skips the DualLinkManager calls below. A null session is rejected
        // because getSessionId is read right after.
        if (null == mEventHandler || null == callSession) {
            HwLogUtil.w(TAG, "skip call state as no handler " + nextState, true);
            return;
        }

        HwLogUtil.i(TAG, "onCallStateChanged state: " + nextState + ", id: " + callSession.getSessionId(), true);

        // States 1, 3 and 4 initialize dual link and send event 1. State 5 sends event 2. State 7
        // tears down dual link and sends event 3 with the session id. Any other state is ignored.
        switch (nextState) {
            case 1:
            case 3:
            case 4:
                DualLinkManager.mInst.onCallInitialized(callSession);
                notifyCallState(1, callSession);
                break;
            case 5:
                notifyCallState(2, callSession);
                break;
            case 7:
                DualLinkManager.mInst.onCallDisconnected(callSession);
                notifyCallDisconnected(callSession);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMultiPartyListChanged(int memberCount, List<HwCallSession> callSession) {
    }

    @Override
    public void onCallEvent(HwCallSession callSession, String event, Bundle extras) {
    }

    /**
     * on call type changed
     *
     * @param mediaType media type
     * @param callSession call session
     */
    @Override
    public final void onCallTypeChanged(int mediaType, HwCallSession callSession) {
        // There is no handler check here; sendEvent drops the event when no handler is set.
        if (null == callSession) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt("media_type", mediaType);
        data.putInt("engine_type", callSession.getRoomRtxType());
        data.putInt("call_session_id", callSession.getSessionId());
        // Event 12 carries media_type, engine_type and call_session_id.
        sendEvent(12, data);
    }

    @Override
    public final void onLeaveRoom(String roomType, String roomCode, int resultCode, String subCode) {
    }

    /**
     * on enable local video
     *
     * @param isEnable enable
     * @param subviewId subview id
     * @param roomType room type
     */
    @Override
    public final void onEnableLocalVideo(boolean isEnable, int subviewId, String roomType) {
    }

    @Override
    public final void onSetupLocalSurface() {
    }

    @Override
    public final void onSetupRemoteSurface(HwCallSession callSession) {
    }

    /**
     * on switch large stream.
     *
     * @param viewType  video view type.
     * @param session   call session.
     */
    @Override
    public final void onSwitchLargeStream(int viewType, HwCallSession session) {
    }

    /**
     * on start preview.
     *
     * @param role local role type
     */
    @Override
    public final void onStartPreview(int role) {
    }

    /**
     * on terminated
     *
     * @param reason reason
     */
    @Override
    public final void onTerminated(int reason) {
    }

    /**
     * on remote display mode changed
     *
     * @param session call session
     */
    @Override
    public final void onRemoteDisplayModeChanged(HwCallSession session) {
    }

    /**
     * on user enable local video
     *
     * @param sessionId session id
     * @param enable    enable
     */
    @Override
    public final void onUserEnableLocalVideo(String sessionId, boolean enable) {
    }

    /**
     * on share video status changed
     *
     * @param session call session
     */
    @Override
    public final void onInitiatorShareVideoStatusChanged(HwCallSession session) {
    }

    /**
     * on join room
     *
     * @param roomType room type
     * @param roomCode room code
     * @param resultCode result code
     * @param subCode sub code
     */
    @Override
    public final void onJoinRoom(String roomType, String roomCode, int resultCode, String subCode) {
    }

    /**
     * enable audio link turbo
     *
     * @param isOpen true for open, false for close
     * @param userOption true for user option, false for calling
     */
    public void enableAudioOptimize(boolean isOpen, boolean userOption) {
        HwLogUtil.d(TAG, "enableAudioLinkTurbo isEnabled=" + isOpen, true);
        // The switch is saved and cached before event 10 is sent, so anything reading NetOptConfig
        // while handling it sees the new value.
        NetOptConfig.saveAudioNetOptSwitch(HwCaasEngine.sContext, isOpen);
        // Event 10 carries no payload.
        sendEvent(10, null);
    }

    public void enableVideoOptimize(boolean isOpen, boolean userOption) {
        HwLogUtil.d(TAG, "enableVideoOptimize isEnabled is deprecated", true);
    }

    /**
     * on thermal level changed
     *
     * @param level thermal level
     */
    public void onThermalChanged(int level) {
        Bundle data = new Bundle();
        data.putInt("thermal_level", level);
        // Event 13 carries only the thermal level.
        sendEvent(13, data);
    }

    /**
     * on passive tunnel call received
     */
    public void onRecvPassiveCall() {
        HwLogUtil.d(TAG, "on tunnel passive create, try start dual link", true);
        // Event 14 is also sent for a tunnel push in onNewPush, but this path does not initialize
        // dual link.
        sendEvent(14, null);
    }

    /**
     * set event handler.
     *
     * @param handler event handler
     */
    public void setEventHandler(IINetOptEventHandler handler) {
        HwLogUtil.d(TAG, "setEventHandler ", true);
        mEventHandler = handler;
    }

    public void onNewPush(String title) {
        HwLogUtil.i(TAG, "onNewPush title = " + title, true);
        // The match is case sensitive. A null title is handled because the constant is the
        // receiver of equals.
        if (PUSH_TITLE_TUNNEL.equals(title)) {
            sendEvent(14, null);
            // Dual link is initialized with a null session here.
            DualLinkManager.mInst.onCallInitialized(null);
        }
    }

    private void notifyCallDisconnected(HwCallSession callSession) {
        HwLogUtil.d(TAG, "notifyCallDisconnected ", true);
        Bundle data = new Bundle();
        data.putInt("call_session_id", callSession.getSessionId());
        sendEvent(3, data);
    }

    /**
     * serviceNetOptEnable is sent as the event code: 1 for call setup states, 2 for state 5. The
     * session's dup-audio flag is passed as session_enable_netopt.
     */
    private void notifyCallState(int serviceNetOptEnable, HwCallSession callSession) {
        HwLogUtil.d(TAG, "notifyCallState ", true);
        Bundle data = new Bundle();
        data.putInt("call_session_id", callSession.getSessionId());
        data.putInt("media_type", callSession.getType());
        data.putInt("engine_type", callSession.getRoomRtxType());
        data.putBoolean("session_enable_netopt", callSession.isEnableDupAudio());
        if (null != mEventHandler) {
            mEventHandler.onServiceEventChange(serviceNetOptEnable, data);
        }
    }

    /**
     * All events except notifyCallState go through here, and they are silently dropped when no
     * handler is set.
     */
    private void sendEvent(int what, Bundle data) {
        if (null == mEventHandler) {
            return;
        }
        mEventHandler.onServiceEventChange(what, data);
    }

    private static class SingletonBuilder {
        public static final NetOptStub INSTANCE = new NetOptStub();

        public SingletonBuilder() {
        }
    }
}
