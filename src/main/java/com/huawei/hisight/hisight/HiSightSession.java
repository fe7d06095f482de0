/*
 * Runs one receiving projection session as a message-driven state machine. Public methods such as
 * connectDevice, play and setSurface check the current state and post a message. The four listener
 * classes turn callbacks from the media, remote-control, RTSP and RTCP modules into messages in
 * the same way. The states are entered in the order Disconnected, Connecting, Connected (holding
 * the Paused and Playing sub-states), Disconnecting and back to Disconnected. They share the
 * device, negotiatedParams and the input-enable flags, and each change of the reported session
 * state goes through setState to the HiSightManager callback.
 */
package com.huawei.hisight.hisight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.IAvSyncCallback;
import com.huawei.castpluskit.IRemoteCtrlEventProcessor;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.RemoteCtrlEvent;
import com.huawei.castpluskit.RemoteCtrlKeyEvent;
import com.huawei.hisight.adapter.DeviceManager;
import com.huawei.hisight.hisight.media.MediaFormats;
import com.huawei.hisight.hisight.media.MediaManager;
import com.huawei.hisight.hisight.media.receiver.FtSocket;
import com.huawei.hisight.hisight.protocol.LatencyListener;
import com.huawei.hisight.hisight.protocol.SessionListener;
import com.huawei.hisight.hisight.rtcp.RtcpController;
import com.huawei.hisight.hisight.rtcp.RtspController;
import com.huawei.hisight.hisight.rtsp.RemoteControlConfig;
import com.huawei.hisight.hisight.remote.RemoteController;
import com.huawei.hisight.hisight.remote.RemoteListener;
import com.huawei.hisight.statemachine.HiSightUtils;
import com.huawei.hisight.statemachine.HwLogger;
import com.huawei.hisight.statemachine.StateMachine;
import com.huawei.hisight.statemachine.TraceScope;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HiSightSession extends StateMachine {
    private static final String TAG = "HiSight-HiSightSession";
    private static final String MODULE_NAME = "HiSight-";
    /**
     * Return values for onMessage: HANDLED consumes a message, and NOT_HANDLED lets the parent
     * state given to addState see it.
     */
    private static final boolean HANDLED = true;
    private static final boolean NOT_HANDLED = false;
    /**
     * Reported session states kept in the state field and passed to the callback by setState. They
     * are separate from the TraceScope state objects that drive message handling.
     */
    private static final int STATE_DISCONNECTED = 100;
    private static final int STATE_CONNECTING = 101;
    private static final int STATE_CONNECTED = 102;
    private static final int STATE_PLAYING = 103;
    private static final int STATE_PAUSED = 104;
    private static final int STATE_DISCONNECTING = 105;
    /**
     * Module ids that travel in arg1 of MSG_SETUP_SUCCESS and MSG_SETUP_FAILED, and as the module
     * argument of notifyEventChange and sendEventChange, so handlers can tell which module
     * reported.
     */
    private static final int MODULE_TYPE_RTSP = 1000;
    private static final int MODULE_TYPE_MEDIA = 1001;
    private static final int MODULE_TYPE_REMOTE_CONTROL = 1002;
    private static final int MODULE_TYPE_CASTCONTROL = 1003;
    /**
     * Message ids handled by the state classes below. Gaps in the numbering are not used in this
     * class.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_SETUP = 2;
    private static final int MSG_SETUP_SUCCESS = 3;
    private static final int MSG_SETUP_FAILED = 4;
    private static final int MSG_SETUP_DONE = 5;
    private static final int MSG_SET_SURFACE = 6;
    private static final int MSG_PLAY = 7;
    private static final int MSG_PAUSE = 8;
    private static final int MSG_SET_RC_PARA = 9;
    private static final int MSG_PLAY_REQ = 10;
    private static final int MSG_PLAY_RSP = 11;
    private static final int MSG_PAUSE_REQ = 12;
    private static final int MSG_PAUSE_RSP = 13;
    private static final int MSG_DISCONNECT = 14;
    private static final int MSG_SETUP_TIMEOUT = 15;
    private static final int MSG_NOTIFY_OFFSET = 16;
    private static final int MSG_STOP_VTP_DELAY = 18;
    private static final int MSG_DISCOVERY_START = 19;
    private static final int MSG_DISCOVERY_STOP = 20;
    private static final int MSG_DESTROY = 21;
    private static final int MSG_DETECTION_START = 22;
    private static final int MSG_HUAWEITV_ENTER_PIC_IN_PIC = 28;
    private static final int MSG_HUAWEITV_EXIT_PIC_IN_PIC = 29;
    /**
     * One instance per state, created once in the constructor and reused on every transition.
     * Per-visit data such as ConnectingState's module states and PausedState's triggerSent is
     * therefore reset in enter().
     */
    public DefaultState defaultState;
    public DisconnectingState disconnectingState;
    public DisconnectedState disconnectedState;
    public ConnectingState connectingState;
    public ConnectedState connectedState;
    public PausedState pausedState;
    public PlayingState playingState;
    public final int sessionId;
    public final int sessionType;
    /**
     * Module objects are created in the constructor and live as long as the session; each state
     * starts and stops them rather than creating new ones.
     */
    public MediaManager mediaManager;
    public DeviceManager deviceManager;
    public HiSightManager callback;
    /**
     * Media configuration taken from the negotiated settings in handleSetup and passed on to the
     * remote controller start.
     */
    public MediaFormats mediaConfig;
    /**
     * Settings from the last successful media start in handleSetup. DisconnectedState.enter clears
     * them, and PausedState reads them to decide whether VTP is restarted.
     */
    public RemoteControlConfig negotiatedParams;
    public HiSightCapability capability;
    public Context context;
    public Set<Integer> features;
    /**
     * Peer of the current connection. It is set when MSG_CONNECT is accepted and cleared, after
     * unregistering, when DisconnectedState is entered.
     */
    public ProjectionDevice device;
    /**
     * Last state reported through setState, starting at STATE_DISCONNECTED so the first entry into
     * DisconnectedState does not report again.
     */
    public int state;
    public RemoteController remoteControlManager;
    public RtspController streamMonitor;
    public RtcpController reportMonitor;
    /**
     * Set to true in the constructor; handleSetup starts the RTCP report monitor only while it is
     * true.
     */
    public boolean remoteControlSupported;
    /**
     * True only while PlayingState is active and mediaManager.play() succeeded; it gates
     * sendRemoteCtrlEvent.
     */
    public boolean remoteEventEnabled;
    /**
     * True while ConnectedState or one of its sub-states is active; it gates key events,
     * sendMediaBuffer and getFrameTimestamps.
     */
    public boolean keyEventEnabled;

    /**
     * Start progress of one module during ConnectingState. IDLE means it was not asked to start,
     * and STARTING waits for the module's listener callback.
     */
    private enum ModuleState {
        STATE_IDLE, STATE_STARTING, STATE_START_SUCCESS, STATE_START_FAILED
    }

    /**
     * Builds the modules with listeners that post back into this machine, then builds the state
     * tree. DefaultState is the root, Disconnected, Connecting, Connected and Disconnecting are
     * its children, and Paused and Playing are children of Connected. The machine then starts in
     * DisconnectedState.
     */
    public HiSightSession(Context context, Looper looper,int sessionId, int sessionType, HiSightManager manager) {
        super(looper,MODULE_NAME + sessionId);
        defaultState = new DefaultState();
        disconnectedState = new DisconnectedState();
        connectingState = new ConnectingState();
        connectedState = new ConnectedState();
        pausedState = new PausedState();
        playingState = new PlayingState();
        disconnectingState = new DisconnectingState();
        // Feature ids added here are copied into the init parameters on every connect.
        features = new HashSet<>();
        remoteControlSupported = true;
        state = STATE_DISCONNECTED;
        this.context = context;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.callback = manager;
        // The device manager comes from the manager, so register and unregister calls act on state
        // shared through HiSightManager.
        deviceManager = manager.getAdapter();
        mediaManager = new MediaManager(context,sessionId,new MediaListener(),manager.getEventDispatcher());
        remoteControlManager = new RemoteController(new RemoteControlListener());
        streamMonitor = new RtspController(new NotifyListener());
        reportMonitor = new RtcpController(new ReportListener());
        // Fills features before any connect can read them in buildInitParams.
        addFeatureIds();
        // Parents must be added before their children, so DefaultState comes first and
        // ConnectedState comes before Paused and Playing.
        addState(defaultState);
        addState(disconnectedState, defaultState);
        addState(connectingState, defaultState);
        addState(connectedState, defaultState);
        addState(pausedState, connectedState);
        addState(playingState, connectedState);
        addState(disconnectingState, defaultState);
        switchToState(disconnectedState);
    }

    /**
     * Builds the parameters offered to the peer when a connection starts. Defaults come first,
     * then the VTP flag, then capability overrides, feature ids, the remote-control capability,
     * and finally the Wi-Fi frequency and media capability for this device type.
     */
    private RemoteControlConfig buildInitParams(HiSightCapability capability, ProjectionDevice device) {
        RemoteControlConfig initParams = new RemoteControlConfig();
        initParams.setVersion(1.1);
        // The session id field of the config takes the device type, which is logged just below.
        initParams.setSessionId(device.getDeviceType());
        HwLogger.debug(TAG,  "init param device: " + initParams.getSessionId(),null);
        // VTP is offered with value 2 only when the socket layer reports support; otherwise the
        // config keeps its own default.
        if (FtSocket.isVtpSupported()) {
            initParams.setVtp(2);
            HwLogger.debug(TAG,"init sink support vtp flag " + initParams.getVtp(),null);
        }
        // Runs after the version and VTP fields are set and before the feature ids, so capability
        // values do not touch those fields.
        applyCapability(capability,initParams);
        for (Integer feature : features) {
            HwLogger.debug(TAG,"init feature set " + feature.toString(),null);
            initParams.getFeatureSet().add(feature);
        }
        // The remote controller adds its own fields to the same object before it is handed to the
        // RTSP controller.
        if (remoteControlManager != null) {
            remoteControlManager.fillRemoteControllerCapability(initParams);
        }
        // Frequency and media capability are filled only when both the media manager and the
        // context exist; otherwise the config keeps its defaults for them.
        if (mediaManager != null && context != null) {
            int freq = HiSightUtils.getCurrentWifiFrequency(context);
            initParams.setWifiFrequency(freq);
            initParams.setMediaCapability(mediaManager.getMediaCapability(device.getDeviceType()));
            HwLogger.debug(TAG,"init frequency " + freq + ",media capability " + initParams.getMediaCapability(),null);
        }
        return initParams;
    }

    /**
     * Receives media module callbacks. Setup outcomes are posted as MSG_SETUP_SUCCESS or
     * MSG_SETUP_FAILED with MODULE_TYPE_MEDIA in arg1, and any loss of connection or data error
     * becomes MSG_DISCONNECT.
     */
    private class MediaListener implements com.huawei.hisight.hisight.media.MediaListener {
        public String prefix = "Media ";

        public MediaListener() {
        }

        @Override
        public void onConnectedSuccess() {
            HwLogger.debug(TAG, prefix + "onConnectedSuccess.",null);
            // Handled by ConnectingState.onModuleStarted, or by DisconnectedState, which stops the
            // media again if the session is already down.
            sendArgMessage(MSG_SETUP_SUCCESS, MODULE_TYPE_MEDIA);
        }

        @Override
        public void onConnectedFail() {
            HwLogger.debug(TAG, prefix + "media onConnectedFail.",null);
            sendArgMessage(MSG_SETUP_FAILED, MODULE_TYPE_MEDIA);
        }

        @Override
        public void onDisconnected() {
            HwLogger.debug(TAG, prefix + "media onDisconnected.",null);
            // A plain MSG_DISCONNECT carries no device; the states that handle it do not read
            // msg.obj.
            sendWhatMessage(MSG_DISCONNECT);
        }

        @Override
        public void onDataError() {
            HwLogger.debug(TAG, prefix + "onDataError ",null);
            sendWhatMessage(MSG_DISCONNECT);
        }

        @Override
        public void onMediaFormatChange(int width, int height) {
            // Windows devices (type 4) do not forward the media size to the remote controller.
            if (device!=null && device.getDeviceType()!=4) {
                HwLogger.debug(TAG,"onMediaFormatChange , width:" + width + "height:" + height,null);
                remoteControlManager.setVideoDimensions(width,height);
            }
        }

        @Override
        public void onMediaParamsChange(int first, int second, int third) {
        }

        @Override
        public void onHashReceived(byte[] hash) {
        }

        @Override
        public void onRtpDisplayInfo(String rtpDisplayInfo) {
        }

        @Override
        public void onRotationChange(int rotation, int phoneWidth) {
        }

        @Override
        public void onRtpParams(int[] rtpParam) {
        }

        /**
         * Only width, height and rotation reach the listener in a DisplayInfo; displayMode and
         * flag are used for the log line only.
         */
        @Override
        public void onHuaweiRtpExpandDisplayInfoChange(int displayMode, int videoWidth, int videoHeight, int rotation, boolean flag) {
            HwLogger.info(TAG,"onHuaweiRtpExpandDisplayInfoChange, displayMode: " + displayMode + " videoWidth: "
                + videoWidth + " videoHeight: " + videoHeight + " rotation: " + rotation,null);
            DisplayInfo info = new DisplayInfo();
            info.setProjectionDevice(device);
            info.setVideoWidth(videoWidth);
            info.setVideoHeight(videoHeight);
            info.setDeviceRotation(rotation);
            // Calls the manager directly from the callback without going through the state
            // machine, so it is not checked against the current state.
            callback.onDisplayInfoUpdate(sessionId, 4016,info);
        }

        /**
         * Passes the media error code to the manager as event 4013. ConnectedState reports the
         * same event with -1 after a packet detection check.
         */
        @Override
        public void onMediaError(int error) {
            if (callback != null) {
                callback.onEventUpdate(sessionId, 4013, device, "", error);
            }
        }

        /**
         * Forwards media JSON data to the RTSP controller, tagged as coming from the media module.
         */
        @Override
        public void onJsonData(int jsnDataType, String jsonData) {
            streamMonitor.sendEventChange(MODULE_TYPE_MEDIA, jsnDataType, jsonData);
        }
    }

    /**
     * Same mapping as MediaListener, with MODULE_TYPE_REMOTE_CONTROL in arg1, so ConnectingState
     * can track the remote controller separately.
     */
    private class RemoteControlListener implements RemoteListener {
        public String prefix = "RemoteControl ";

        public RemoteControlListener() {
        }

        @Override
        public void onConnectedSuccess() {
            HwLogger.debug(TAG, prefix + "onConnectedSuccess.",null);
            sendArgMessage(MSG_SETUP_SUCCESS, MODULE_TYPE_REMOTE_CONTROL);
        }

        @Override
        public void onConnectedFail() {
            HwLogger.debug(TAG, prefix + "media onConnectedFail.",null);
            sendArgMessage(MSG_SETUP_FAILED, MODULE_TYPE_REMOTE_CONTROL);
        }

        @Override
        public void onDisconnected() {
            HwLogger.debug(TAG, prefix + "media onDisconnected.",null);
            sendWhatMessage(MSG_DISCONNECT);
        }

        @Override
        public void onDataError() {
            HwLogger.debug(TAG, prefix + "onDataError ",null);
            sendWhatMessage(MSG_DISCONNECT);
        }
    }

    /**
     * Receives RTCP reports. Only the end-to-end latency is acted on; jitter and decode latency
     * are just logged.
     */
    private class ReportListener implements LatencyListener {
        public ReportListener() {
        }

        @Override
        public void onReport(double jitter) {
            HwLogger.error(TAG,"onReport.",null);
        }

        @Override
        public void onOffset(long endToEndLatency) {
            HwLogger.debug(TAG,"onOffset." + endToEndLatency,null);
            // Boxed into a Long because ConnectedState unboxes msg.obj for setMediaLatency. In any
            // state outside Connected the offset reaches DefaultState and is dropped.
            sendObjectMessage(MSG_NOTIFY_OFFSET, Long.valueOf(endToEndLatency));
        }

        @Override
        public void onUpdateLatency(long decodeLatency) {
            HwLogger.error(TAG,"onUpdateLatency." + decodeLatency,null);
        }
    }

    /**
     * Receives RTSP protocol callbacks. Requests from the peer are checked against the current
     * state and posted as messages, and port allocation is answered at once from the media
     * manager.
     */
    private class NotifyListener implements SessionListener {
        public NotifyListener() {
        }

        @Override
        public void notifyEventChange(int module, int event, String param) {
            // -1 for module or event, or a null param, marks an unusable notification, which is
            // dropped before routing.
            if (module == -1 || event == -1 || param == null) {
                HwLogger.error(TAG, "notify event change fail, module " + module + " event " + event + " param " + param,null);
                return;
            }
            HwLogger.debug(TAG, "notify event change module " + module + " event " + event,null);
            // Only media events are acted on; they go to the media manager, and the other module
            // ids are logged only.
            switch (module) {
                case MODULE_TYPE_RTSP:
                    HwLogger.debug(TAG, "rtsp notify event change, module " + module,null);
                    break;
                case MODULE_TYPE_MEDIA:
                    if (mediaManager != null) {
                        mediaManager.recvActionByRtsp(event, param);
                    }
                    break;
                case MODULE_TYPE_REMOTE_CONTROL:
                    if (remoteControlManager != null) {
                        HwLogger.debug(TAG, "remote control notify event change, module " + module,null);
                    }
                    break;
                case MODULE_TYPE_CASTCONTROL:
                    HwLogger.debug(TAG, "cast control notify event change, module " + module,null);
                    break;
                default:
                    HwLogger.error(TAG, "unknown module notify event change module " + module,null);
                    break;
            }
        }

        @Override
        public boolean notifyPlayRequest() {
            // The peer may ask for play or pause while still connecting; ConnectingState defers
            // the resulting message until a later state takes it.
            if (isPlayableState()) {
                sendWhatMessage(MSG_PLAY_REQ);
                return true;
            } else {
                HwLogger.debug(TAG,"play request failed, state error: " + getCurrentStateName(),null);
                return false;
            }
        }

        @Override
        public boolean notifyPauseRequest() {
            if (isPlayableState()) {
                sendWhatMessage(MSG_PAUSE_REQ);
                return true;
            } else {
                HwLogger.debug(TAG,"pause request failed, state error: " + getCurrentStateName(),null);
                return false;
            }
        }

        @Override
        public void notifyError() {
            HwLogger.error(TAG,"notifyError.",null);
            sendWhatMessage(MSG_DISCONNECT);
        }

        @Override
        public void notifyDetection(long detectType) {
            HwLogger.debug(TAG,"notifyDetection.",null);
            // The detect type is used as the packet time threshold in ConnectedState's
            // MSG_DETECTION_START handling.
            sendObjectMessage(MSG_DETECTION_START, Long.valueOf(detectType));
        }

        @Override
        public void notifyModuleCustomParamsNegotiation(String str1, String str2) {
            HwLogger.info(TAG,"notifyModuleCustomParamsNegotiation in",null);
            if (mediaManager != null) {
                HwLogger.debug(TAG,"notify media negotiation.",null);
                // Only the second string is used, as the RTSP session name, and only when a media
                // manager exists.
                streamMonitor.setSessionName(str2);
            }
        }

        /**
         * Accepts the negotiation result only while connecting; in any other state it returns
         * false and posts nothing.
         */
        @Override
        public boolean notifySetup(RemoteControlConfig settings, int tsPort, int rcPort) {
            if (getCurrentState() instanceof ConnectingState) {
                // Capability values overwrite the codec flag and format maps in the negotiated
                // settings, so the local capability wins over what the peer returned.
                if (capability != null && settings != null) {
                    settings.setSessionType(capability.getMediaCodecConfigureFlag());
                    settings.setIntegerParams(capability.getMediaFormatIntegerMap());
                    settings.setFloatParams(capability.getMediaFormatFloatMap());
                    settings.setLongParams(capability.getMediaFormatLongMap());
                    settings.setStringParams(capability.getMediaFormatStringMap());
                }
                // arg1 carries the media port and arg2 the remote-control port. Either may be -1,
                // which handleSetup treats as not available.
                sendMessage(obtainMessage(MSG_SETUP, tsPort, rcPort, settings));
                return true;
            } else {
                HwLogger.error(TAG,"state error, " + getCurrentState(),null);
                return false;
            }
        }

        /**
         * Binds media sockets to the device's local address during connecting only; outside it
         * returns -1, the same value handleSetup rejects as a missing media port.
         */
        @Override
        public int allocateMediaPort() {
            if (getCurrentState() instanceof ConnectingState) {
                return mediaManager.bindSockets(device.getLocalIpAddress());
            }
            return -1;
        }

        @Override
        public int allocateReceiverPort(int type) {
            if (getCurrentState() instanceof ConnectingState) {
                return mediaManager.bindReceiverPorts(device, type);
            }
            return -1;
        }

        /**
         * Posted without a device, unlike the public disconnect call.
         */
        @Override
        public void notifyDisconnect() {
            sendWhatMessage(MSG_DISCONNECT);
        }
    }

    /**
     * Stores and reports a state only when it differs from the last one and a callback exists. For
     * example, onModuleFailed reports STATE_DISCONNECTED, and the later call from
     * DisconnectedState.enter finds the same value and sends nothing.
     */
    private void setState(int state) {
        HwLogger.debug(TAG,  "send state " + stateName(state) + ", lasted state: " + stateName(this.state),null);
        if (this.state != state && callback != null) {
            this.state = state;
            // STATE_CONNECTING is reported as event 4012 through onEventUpdate rather than
            // onStateChanged. STATE_DISCONNECTING is stored but not reported.
            switch (state) {
                case STATE_DISCONNECTED:
                    callback.onStateChanged(sessionId, 4004, device);
                    break;
                case STATE_CONNECTING:
                    callback.onEventUpdate(sessionId, 4012, device,"",0);
                    break;
                case STATE_CONNECTED:
                    callback.onStateChanged(sessionId, 4003, device);
                    break;
                case STATE_PLAYING:
                    callback.onStateChanged(sessionId, 4005, device);
                    break;
                case STATE_PAUSED:
                    callback.onStateChanged(sessionId, 4006, device);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns a reported state code into text for logs, with "unknown" plus the number for anything
     * else.
     */
    private String stateName(int state) {
        switch (state) {
            case STATE_DISCONNECTED:
                return "STATE_DISCONNECTED";
            case STATE_CONNECTING:
                return "STATE_CONNECTING";
            case STATE_CONNECTED:
                return "STATE_CONNECTED";
            case STATE_PLAYING:
                return "STATE_PLAYING";
            case STATE_PAUSED:
                return "STATE_PAUSED";
            case STATE_DISCONNECTING:
                return "STATE_DISCONNECTING";
            default:
                return "unknown " + state;
        }
    }

    /**
     * Copies capability values over the defaults. Null leaves every default in place.
     */
    private void applyCapability(HiSightCapability capability, RemoteControlConfig initParams) {
        if (capability == null) {
            HwLogger.debug(TAG,"init using default value: " + initParams.describeFormats(),null);
            return;
        } else {
            // Resolution is taken only as a pair. Width 1920 with height 0 keeps both default
            // values, since one positive side alone is not applied.
            if (capability.getVideoWidth() > 0 && capability.getVideoHeight() > 0) {
                initParams.setWidth(capability.getVideoWidth());
                initParams.setHeight(capability.getVideoHeight());
            }
            // Zero GOP or FPS means keep the default.
            if (capability.getVideoGop() != 0) {
                initParams.setGop(capability.getVideoGop());
            }
            if (capability.getVideoFps() != 0) {
                initParams.setFps(capability.getVideoFps());
            }
            // Codec, screen size, DPI, bitrates and format maps are copied even when zero or null.
            initParams.setCodecs(capability.getVideoCodecType());
            initParams.setScrWidth(capability.getScreenWidth());
            initParams.setScrHeight(capability.getScreenHeight());
            initParams.setDpi(capability.getDisplayDpi());
            initParams.setBitrate(capability.getVideoBitrate());
            initParams.setVbrMin(capability.getMinVideoBitrate());
            initParams.setVbrMax(capability.getMaxVideoBitrate());
            initParams.setSessionType(capability.getMediaCodecConfigureFlag());
            initParams.setIntegerParams(capability.getMediaFormatIntegerMap());
            initParams.setFloatParams(capability.getMediaFormatFloatMap());
            initParams.setLongParams(capability.getMediaFormatLongMap());
            initParams.setStringParams(capability.getMediaFormatStringMap());
            HwLogger.debug(TAG,"init param: " + initParams.describeFormats(),null);
        }
    }

    /**
     * Fixed feature ids advertised on every connect. executeFeatureSet acts on id 102 when the
     * negotiated set contains it.
     */
    private void addFeatureIds() {
        features.add(101);
        features.add(102);
        features.add(103);
    }

    /**
     * Returns false for an empty set and otherwise the result of contains.
     */
    private boolean containsFeature(Set<Integer> params, int key) {
        boolean contains = false;
        if (!params.isEmpty()) {
            contains = params.contains(key);
        }
        return contains;
    }

    /**
     * Needs all four window keys. Width, height, x and y are checked in that order, and only the
     * first missing one is logged. Note that setSurfaceDimensions takes x and y first, while the
     * bundle was filled from width, height, L and T.
     */
    private void applyRemoteParams(Bundle bundle) {
        if (bundle.containsKey("winWidth")) {
            int winWidth = bundle.getInt("winWidth");
            if (bundle.containsKey("winHeight")) {
                int winHeight = bundle.getInt("winHeight");
                if (bundle.containsKey("winX")) {
                    int winX = bundle.getInt("winX");
                    if (bundle.containsKey("winY")) {
                        int winY = bundle.getInt("winY");
                        remoteControlManager.setSurfaceDimensions(winX, winY, winWidth, winHeight);
                    } else {
                        HwLogger.error(TAG,"MSG_SET_RC_PARA in, but unable to get winY",null);
                    }
                } else {
                    HwLogger.error(TAG,"MSG_SET_RC_PARA in, but unable to get winX",null);
                }
            } else {
                HwLogger.error(TAG,"MSG_SET_RC_PARA in, but unable to get winHeight",null);
            }
        } else {
            HwLogger.error(TAG,"MSG_SET_RC_PARA in, but unable to get winWidth",null);
        }
    }

    /**
     * Runs after the modules are started in handleSetup. A negotiated feature 102 turns on
     * keep-alive detection in the RTSP controller.
     */
    private void executeFeatureSet(RemoteControlConfig params) {
        HwLogger.debug(TAG,"execute feature set.",null);
        if (containsFeature(params.getFeatureSet(), 102)) {
            streamMonitor.onKeepAliveDetect();
        }
    }

    /**
     * Also true while connecting, so peer play or pause requests and window settings are accepted
     * early and deferred by ConnectingState.
     */
    private boolean isPlayableState() {
        return isInConnectedState() || getCurrentState() instanceof ConnectingState;
    }

    // Playing and paused are sub-states of the connected state.
    private boolean isInConnectedState() {
        return getCurrentState() instanceof PlayingState || getCurrentState() instanceof PausedState || getCurrentState() instanceof ConnectedState;
    }

    /**
     * Accepts a valid device only while disconnected. The device is registered here before the
     * message is queued; if MSG_CONNECT reaches DefaultState instead, DefaultState unregisters it
     * again.
     */
    public boolean connectDevice(ProjectionDevice device) {
        HwLogger.debug(TAG, "connectDevice: " + device + ", state " + this.getCurrentStateName(),null);
        if (device == null || !device.isValidDevice() || !(getCurrentState() instanceof DisconnectedState)) {
            HwLogger.error(TAG, "connectDevice return directly.",null);
            return false;
        }
        deviceManager.register(device);
        sendObjectMessage(MSG_CONNECT, device);
        return true;
    }

    /**
     * Rejected when already disconnected or disconnecting. The posted message carries the device,
     * but the handlers do not read it.
     */
    public boolean disconnect(ProjectionDevice device) {
        HwLogger.debug(TAG, "disconnect " + device, null);
        if (device == null || getCurrentState() instanceof DisconnectedState || getCurrentState() instanceof DisconnectingState) {
            HwLogger.debug(TAG,  "disconnect return directly. ", null);
            return false;
        } else {
            sendObjectMessage(MSG_DISCONNECT, device);
            return true;
        }
    }

    /**
     * Allowed only while disconnected, because buildInitParams reads the capability at connect
     * time and notifySetup reads it again during negotiation.
     */
    public boolean setCapability(HiSightCapability capabilitys) {
        HwLogger.debug(TAG, "set capability " + capabilitys, null);
        if (capabilitys == null || !(getCurrentState() instanceof DisconnectedState)) {
            HwLogger.error(TAG, "setCapability return directly.",null);
            return false;
        }
        capability = capabilitys;
        return true;
    }

    /**
     * Only the connected states accept a local play. The device argument is only checked for null
     * and is not passed on.
     */
    public boolean play(ProjectionDevice device) {
        HwLogger.debug(TAG, "play " + device,null);
        if (device == null) {
            HwLogger.debug(TAG, "play return directly. ",null);
            return false;
        }
        if (isInConnectedState()) {
            sendWhatMessage(MSG_PLAY);
            return true;
        } else {
            HwLogger.error(TAG, "play return false. " + getCurrentStateName(),null);
            return false;
        }
    }

    /**
     * Same checks as play. The device is attached to MSG_PAUSE but PlayingState does not read it.
     */
    public boolean pause(ProjectionDevice device) {
        HwLogger.debug(TAG, "pause " + device,null);
        if (device == null) {
            HwLogger.debug(TAG,  "pause return directly. ", null);
            return false;
        } else if (isInConnectedState()){
            sendObjectMessage(MSG_PAUSE, device);
            return true;
        } else {
            HwLogger.error(TAG, "pause return false. " + getCurrentStateName(),null);
            return false;
        }
    }

    /**
     * A null or invalid surface is rejected before the state check, and ConnectedState hands a
     * valid one to the media manager.
     */
    public boolean setSurface(Surface surface) {
        HwLogger.debug(TAG,"setSurface  " + surface,null);
        if (surface == null || surface.isValid() == false) {
            HwLogger.debug(TAG,"setSurface fail,because of invalid surface",null);
            return false;
        }
        if (isInConnectedState()) {
            sendObjectMessage(MSG_SET_SURFACE, surface);
            return true;
        } else {
            HwLogger.error(TAG, "setSurface return false. " + getCurrentStateName(),null);
            return false;
        }
    }

    /**
     * Event 0 needs JSON and leaves picture-in-picture, and event 1 enters it; both are queued
     * without a state check and act only in ConnectedState. Event 2 sends nothing and just answers
     * whether the session is disconnected. Any other event returns false.
     */
    public boolean inputJsonData(int param, String jsonData) {
        HwLogger.info(TAG, "inputJsonDataForCast in, event is " + param + ", jsonData is " + jsonData, null);
        if (param == 0) {
            if (jsonData == null) {
                return false;
            }
            sendObjectMessage(MSG_HUAWEITV_EXIT_PIC_IN_PIC, (Object) jsonData);
        } else if (param == 1) {
            sendWhatMessage(MSG_HUAWEITV_ENTER_PIC_IN_PIC);
        } else if (param == 2) {
            if (getCurrentState() instanceof DisconnectedState) {
                return true;
            } else {
                HwLogger.error(TAG, "inputJsonDataForCast return directly.", null);
                return false;
            }
        } else {
            HwLogger.error(TAG, "ERROR : inputJsonDataForCast out without matched event", null);
            return false;
        }
        return true;
    }

    /**
     * Forwarded only while playing, because remoteEventEnabled is set only in PlayingState.enter.
     */
    public boolean sendRemoteCtrlEvent(RemoteCtrlEvent event) {
        if (remoteEventEnabled) {
            return remoteControlManager.addInputEvent(event);
        }
        HwLogger.debug(TAG, "send remote ctrl event state error." + getCurrentStateName(),null);
        return false;
    }

    /**
     * Key events need only a connected state, because keyEventEnabled covers both paused and
     * playing.
     */
    public boolean sendRemoteCtrlKeyEvent(RemoteCtrlKeyEvent event) {
        if (keyEventEnabled) {
            return remoteControlManager.addInputEvent(event);
        }
        HwLogger.debug(TAG,"state error. " + getCurrentStateName(),null);
        return false;
    }

    /**
     * Packs the window into a Bundle with the keys that applyRemoteParams reads. ConnectedState
     * applies it, and ConnectingState defers it.
     */
    public boolean setRemoteCtrlWindow(int width, int height, int L, int T) {
        if (isPlayableState()) {
            Bundle remoteCtrlWindow = new Bundle();
            remoteCtrlWindow.putInt("winWidth", width);
            remoteCtrlWindow.putInt("winHeight", height);
            remoteCtrlWindow.putInt("winX", L);
            remoteCtrlWindow.putInt("winY", T);
            sendObjectMessage(MSG_SET_RC_PARA, remoteCtrlWindow);
            return true;
        }
        HwLogger.debug(TAG,"state error . " + this.getCurrentStateName(),null);
        return false;
    }

    /**
     * MSG_DESTROY is queued before quit2 is called. DefaultState handles it by releasing the media
     * manager.
     */
    public void destroy() {
        HwLogger.debug(TAG,  "destroy",  null);
        sendWhatMessage(MSG_DESTROY);
        quit2();
    }

    @Override
    public String whatToString(int what) {
        switch (what) {
            case MSG_CONNECT:
                return "MSG_CONNECT";
            case MSG_SETUP:
                return "MSG_SETUP";
            case MSG_SETUP_SUCCESS:
                return "MSG_SETUP_SUCCESS";
            case MSG_SETUP_FAILED:
                return "MSG_SETUP_FAILED";
            case MSG_SETUP_DONE:
                return "MSG_SETUP_DONE";
            case MSG_SET_SURFACE:
                return "MSG_SET_SURFACE";
            case MSG_PLAY:
                return "MSG_PLAY";
            case MSG_PAUSE:
                return "MSG_PAUSE";
            case MSG_SET_RC_PARA:
                return "MSG_SET_RC_PARA";
            case MSG_PLAY_REQ:
                return "MSG_PLAY_REQ";
            case MSG_PLAY_RSP:
                return "MSG_PLAY_RSP";
            case MSG_PAUSE_REQ:
                return "MSG_PAUSE_REQ";
            case MSG_PAUSE_RSP:
                return "MSG_PAUSE_RSP";
            case MSG_DISCONNECT:
                return "MSG_DISCONNECT";
            case MSG_NOTIFY_OFFSET:
                return "MSG_NOTIFY_OFFSET";
            case MSG_STOP_VTP_DELAY:
                return "MSG_STOP_VTP_DELAY";
            case MSG_DISCOVERY_START:
                return "MSG_DISCOVERY_START";
            case MSG_DISCOVERY_STOP:
                return "MSG_DISCOVERY_STOP";
            case MSG_DETECTION_START:
                return "MSG_DETECTION_START";
            case MSG_HUAWEITV_ENTER_PIC_IN_PIC:
                return "MSG_HUAWEITV_ENTER_PIC_IN_PIC";
            case MSG_HUAWEITV_EXIT_PIC_IN_PIC:
                return "MSG_HUAWEITV_EXIT_PIC_IN_PIC";
            default:
                return "unknown " + what;
        }
    }

    /**
     * Root state. Every message no child consumes ends here and is consumed, so messages that
     * arrive in the wrong state are silently dropped.
     */
    private class DefaultState extends TraceScope {
        private DefaultState() {
            super(MODULE_NAME + sessionId, "DefaultState");
        }

        @Override
        public boolean onMessage(Message msg) {
            HwLogger.debug(TAG, "DefaultState " + whatToString(msg.what),null);
            switch (msg.what) {
                // Reached when MSG_CONNECT arrives outside DisconnectedState; it undoes the
                // registration made in connectDevice.
                case MSG_CONNECT: {
                        ProjectionDevice d = (ProjectionDevice) msg.obj;
                        deviceManager.unregister(d);
                        return HANDLED;
                }
                case MSG_DESTROY:
                        mediaManager.release();
                        return HANDLED;
                default:
                        return HANDLED;
            }
        }
    }

    /**
     * Idle state: clears the last session on entry and starts a new one on MSG_CONNECT.
     */
    private class DisconnectedState extends TraceScope {
        private DisconnectedState() {
            super(MODULE_NAME + sessionId, "DisconnectedState");
        }

        @Override
        public void enter() {
            HwLogger.debug(TAG,"DisconnectedState enter.",null);
            // Cleared on every entry so PausedState cannot reuse VTP settings from an earlier
            // connection.
            negotiatedParams = null;
            // The device is null on the first entry from the constructor, so only
            // mediaManager.stop runs then and no disconnect is reported.
            if (device != null) {
                deviceManager.unregister(device);
                setState(STATE_DISCONNECTED);
                device = null;
            }
            mediaManager.stop();
        }

        @Override
        public boolean onMessage(Message msg) {
            HwLogger.debug(TAG, "DisconnectedState " + whatToString(msg.what),null);
            switch (msg.what) {
                case MSG_CONNECT:
                        ProjectionDevice device = (ProjectionDevice) msg.obj;
                        if (device != null) {
                            // The settings are built before the RTSP controller starts, because
                            // setSession gives it the parameters it will offer.
                            RemoteControlConfig settings = buildInitParams(capability,device);
                            streamMonitor.setSession(settings);
                            streamMonitor.startControl(device.getLocalIpAddress(), device.getRemoteIpAddress(), device.getSocketPort(), device.getSessionKey());
                            // Stored only after startControl, so the device is not set if building
                            // or starting throws.
                            HiSightSession.this.device = device;
                            // Without a capability the codec of the default init parameters is used.
                            mediaManager.startVideoMediaCodec(true, MediaFormats.convertVideoCodecType(settings.getCodecs()));
                            // Limits the whole negotiation to 30 s. ConnectingState cancels it
                            // when MSG_SETUP or a disconnect arrives, and onModuleStarted cancels
                            // it once setup is done.
                            sendMessageDelayed(obtainMessage(MSG_SETUP_TIMEOUT), 30000L);
                            // Reported before the transition, so the listener sees connecting
                            // before any later state reported from ConnectingState.
                            setState(STATE_CONNECTING);
                            transitionTo(connectingState);
                        } else {
                            HwLogger.error(TAG, "device missed, so bad.", null);
                            deviceManager.unregister(device);
                            setState(STATE_DISCONNECTED);
                        }
                        return HANDLED;
                case MSG_SETUP_SUCCESS: {
                        // A module finished starting after the session was torn down: stop it again.
                        int setupType = msg.arg1;
                        if (setupType == MODULE_TYPE_MEDIA) {
                            mediaManager.stop();
                            reportMonitor.stop();
                        } else if (setupType == MODULE_TYPE_REMOTE_CONTROL) {
                            remoteControlManager.stop();
                        }
                        return HANDLED;
                }
                default:
                        return NOT_HANDLED;
            }
        }
    }

    /**
     * Waits for negotiation (MSG_SETUP), starts the media module and, if a port was given, the
     * remote controller, then waits for their start results. It moves to PausedState when setup is
     * complete, or tears down on failure, timeout or disconnect.
     */
    private class ConnectingState extends TraceScope {
        public ConnectingState() {
            super(TAG, "ConnectingState");
        }

        /**
         * Reset to IDLE on every entry, so results from an earlier attempt do not count.
         */
        public ModuleState mediaState;
        public ModuleState remoteControlState;

        @Override
        public void enter() {
            HwLogger.debug(TAG, "ConnectingState enter.",null);
            mediaState = ModuleState.STATE_IDLE;
            remoteControlState = ModuleState.STATE_IDLE;
        }

        @Override
        public void exit() {
            HwLogger.debug(TAG, "ConnectingState exit.",null);
        }

        /**
         * Media must have started. The remote controller must have started or never been asked to
         * start, so a failed or missing remote-control start (IDLE) does not block setup. A value
         * still STARTING keeps waiting.
         */
        private boolean isSetupDone() {
            if (mediaState == ModuleState.STATE_START_SUCCESS
                    && (remoteControlState == ModuleState.STATE_IDLE
                    || remoteControlState == ModuleState.STATE_START_SUCCESS)) {
                HwLogger.debug(TAG, "setup done",null);
                return true;
            } else {
                HwLogger.debug(TAG, "setup not done",null);
                return false;
            }
        }

        /**
         * Starts the modules from the negotiated settings in msg.obj, using arg1 as the media port
         * and arg2 as the remote-control port. Without a media port, or when start2 fails,
         * everything started so far is undone and the session returns to Disconnected.
         */
        private void handleSetup(Message msg) {
            RemoteControlConfig settings = (RemoteControlConfig) msg.obj;
            mediaConfig = settings.getMediaConfig();
            HwLogger.debug(TAG, "MSG_SETUP negotiation result: " + settings, null);
            device.setSocketPort(2000);
            Handler remoteHandler = null;
            // The report monitor starts only for a positive stream port, and its handler goes to
            // the media manager; with no stream port the media starts with a null handler.
            if (settings.getStreamPort() > 0 && remoteControlSupported) {
                reportMonitor.start(device, settings.getStreamPort(), settings.getProfile(),false);
                remoteHandler = reportMonitor.getHandler();
            }
            // arg1 carries the media (ts) port, arg2 the remote control port.
            if (msg.arg1 != -1 && mediaManager.start2(device,msg.arg1,settings,remoteHandler)) {
                // Kept only after the media starts, so PausedState's VTP logic sees settings only
                // from a working session.
                negotiatedParams = settings;
                mediaState = ModuleState.STATE_STARTING;
                // A remote controller that fails to start, or has no port, stays IDLE, and
                // isSetupDone then accepts media alone.
                if (msg.arg2 != -1) {
                    if (remoteControlManager.start(device, mediaConfig, msg.arg2, settings)) {
                        remoteControlState = ModuleState.STATE_STARTING;
                    } else {
                        HwLogger.error(TAG,  "remote controller start failed.", null);
                    }
                } else {
                    HwLogger.debug(TAG,  "rc port is -1", null);
                }
                // Runs only on the success path, after the module start requests.
                executeFeatureSet(settings);
                return;
            }
            HwLogger.error(TAG,"ts port is mandatory in sink.",null);
            // A non-null handler means the report monitor was started above, so only then is it
            // stopped.
            if (remoteHandler != null) {
                reportMonitor.stop();
            }
            streamMonitor.teardown();
            transitionTo(disconnectedState);
        }

        /**
         * Results for a module not in STARTING are ignored, so a repeated or late success changes
         * nothing. Once isSetupDone holds, the timeout is removed and the session enters
         * PausedState, so every connection starts paused.
         */
        private void onModuleStarted(int module) {
            if (module == MODULE_TYPE_MEDIA && mediaState == ModuleState.STATE_STARTING) {
                mediaState = ModuleState.STATE_START_SUCCESS;
            }
            if (module == MODULE_TYPE_REMOTE_CONTROL && remoteControlState == ModuleState.STATE_STARTING) {
                remoteControlState = ModuleState.STATE_START_SUCCESS;
            }
            if (isSetupDone()) {
                removeMessages(MSG_SETUP_TIMEOUT);
                transitionTo(pausedState);
            }
        }

        /**
         * Stops the failed module and whichever other module was started or is starting. Unlike a
         * success, the teardown and move to Disconnected run for any failure report, even one from
         * a module that was not STARTING.
         */
        private void onModuleFailed(int module) {
            if (module == MODULE_TYPE_MEDIA && mediaState == ModuleState.STATE_STARTING) {
                HwLogger.error(TAG, "media module setup error.",null);
                mediaState = ModuleState.STATE_START_FAILED;
                mediaManager.stop();
                reportMonitor.stop();
                if (remoteControlState == ModuleState.STATE_STARTING || remoteControlState == ModuleState.STATE_START_SUCCESS) {
                    remoteControlManager.stop();
                }
            }
            if (module == MODULE_TYPE_REMOTE_CONTROL && remoteControlState == ModuleState.STATE_STARTING) {
                HwLogger.error(TAG, "remote control module setup error.",null);
                remoteControlState = ModuleState.STATE_START_FAILED;
                remoteControlManager.stop();
                if (mediaState == ModuleState.STATE_STARTING || mediaState == ModuleState.STATE_START_SUCCESS) {
                    mediaManager.stop();
                    reportMonitor.stop();
                }
            }
            streamMonitor.teardown();
            // Reported here so the listener hears about the failure at once.
            // DisconnectedState.enter then finds the same state and reports nothing more.
            setState(STATE_DISCONNECTED);
            transitionTo(disconnectedState);
        }

        @Override
        public boolean onMessage(Message msg) {
            HwLogger.debug(TAG, "ConnectingState " + whatToString(msg.what),null);
            switch (msg.what) {
                case MSG_SETUP:
                        // Once negotiation results arrive the timeout is cancelled before
                        // handleSetup runs.
                        removeMessages(MSG_SETUP_TIMEOUT);
                        handleSetup(msg);
                        break;
                // Timeout before setup finished. The RTSP session is torn down, and
                // DisconnectedState.enter stops the media and unregisters the device.
                case MSG_SETUP_TIMEOUT:
                        streamMonitor.teardown();
                        transitionTo(disconnectedState);
                        break;
                case MSG_DISCONNECT:
                        removeMessages(MSG_SETUP_TIMEOUT);
                        streamMonitor.teardown();
                        // Deferred so DisconnectingState, which handles MSG_DISCONNECT, receives
                        // it after the transition and stops the modules.
                        deferMessage(msg);
                        transitionTo(disconnectingState);
                        break;
                // Requests that need a connected session are kept by deferMessage while connecting
                // instead of being dropped.
                case MSG_SET_RC_PARA:
                case MSG_SET_SURFACE:
                case MSG_PLAY_REQ:
                case MSG_PLAY:
                case MSG_PAUSE:
                case MSG_PAUSE_REQ:
                        deferMessage(msg);
                        break;
                // arg1 says which module started, as set by the media and remote-control
                // listeners.
                case MSG_SETUP_SUCCESS:
                        int module = msg.arg1;
                        onModuleStarted(module);
                        break;
                case MSG_SETUP_FAILED:
                        onModuleFailed(msg.arg1);
                        break;
                default:
                        return NOT_HANDLED;
            }
            return HANDLED;
        }
    }

    /**
     * Parent of Paused and Playing. It handles surface, window, latency, detection,
     * picture-in-picture and disconnect messages for both, and turns key input on or off.
     */
    private class ConnectedState extends TraceScope {
        private ConnectedState() {
            super(MODULE_NAME + sessionId, "ConnectedState");
        }

        /**
         * Entered as the parent when the session moves to PausedState, since no code sends a
         * transition to ConnectedState itself.
         */
        @Override
        public void enter() {
            HwLogger.debug(TAG, "ConnectedState enter. ",null);
            keyEventEnabled = true;
            setState(STATE_CONNECTED);
        }

        /**
         * Key input stops as soon as the session leaves the connected states.
         */
        @Override
        public void exit() {
            HwLogger.debug(TAG, "ConnectedState exit.",null);
            keyEventEnabled = false;
        }

        @Override
        public boolean onMessage(Message msg) {
            HwLogger.debug(TAG, "ConnectedState " + whatToString(msg.what),null);
            switch (msg.what) {
                case MSG_SET_SURFACE: {
                        Surface surface = (Surface) msg.obj;
                        mediaManager.setSurface(surface);
                        break;
                }
                // Same sequence as in ConnectingState: tear down RTSP, keep the message, and let
                // DisconnectingState stop the modules.
                case MSG_DISCONNECT: {
                        streamMonitor.teardown();
                        deferMessage(msg);
                        transitionTo(disconnectingState);
                        break;
                }
                // The Bundle comes from setRemoteCtrlWindow; a null Bundle is logged and ignored.
                case MSG_SET_RC_PARA:
                        Bundle remoteControlWindow = (Bundle) msg.obj;
                        if (remoteControlWindow != null) {
                            applyRemoteParams(remoteControlWindow);
                        } else {
                            HwLogger.debug(TAG, "SET_RC_PARA, bundle null.",null);
                        }
                        break;
                case MSG_NOTIFY_OFFSET: {
                        // The latency comes boxed from ReportListener.onOffset.
                        long endToEndLatency = (Long) msg.obj;
                        mediaManager.setMediaLatency(endToEndLatency);
                        break;
                }
                // Posted by notifyDetection with the detect type as the threshold.
                case MSG_DETECTION_START:
                        long threshold = (Long) msg.obj;
                        HwLogger.debug(TAG,"packet recv time threshold " + threshold,null);
                        // When the media manager's check returns true, the manager is sent event
                        // 4013 with -1 and a keep-alive is attempted. If the keep-alive cannot be
                        // sent, the RTSP session is torn down.
                        if (mediaManager.isRecvPacketRecentTime(threshold)) {
                            if (callback != null) {
                                callback.onEventUpdate(sessionId, 4013, device, "", -1);
                            }
                            if (!streamMonitor.sendKeepAlive()) {
                                streamMonitor.teardown();
                            }
                            return HANDLED;
                        } else {
                            HwLogger.debug(TAG, "MSG_DETECTION_START audio stream is normal.", null);
                        }
                        break;
                case MSG_HUAWEITV_ENTER_PIC_IN_PIC:
                        mediaManager.checkCapability(2);
                        break;
                // Missing width or height keys default to 0. A string that is not valid JSON is
                // logged and no capability is configured.
                case MSG_HUAWEITV_EXIT_PIC_IN_PIC:
                        try {
                            JSONObject exitMsg = new JSONObject((String) msg.obj);
                            int width = 0;
                            int height = 0;
                            if (exitMsg.has("width")) {
                                width = (int)exitMsg.getInt("width");
                            }
                            if (exitMsg.has("height")) {
                                height = (int)exitMsg.getInt("height");
                            }
                            mediaManager.configureCapability(width,height,0);
                        } catch (JSONException e) {
                            HwLogger.error(TAG, "ERROR : MSG_HUAWEITV_EXIT_PIC_IN_PIC, JSONException : " + e.toString(),null);
                        }
                        break;
                default:
                    return NOT_HANDLED;
            }
            return HANDLED;
        }
    }

    /**
     * Connected but not rendering. A local pause may schedule a VTP stop, and a later play
     * restarts VTP on a new port if that stop happened.
     */
    private class PausedState extends TraceScope {

        private PausedState() {
            super(MODULE_NAME + sessionId, "PausedState");
        }

        /**
         * Set only after MSG_STOP_VTP_DELAY stopped VTP in this visit; it tells MSG_PLAY to bind
         * and start VTP again.
         */
        public boolean triggerSent;

        @Override
        public void enter() {
            HwLogger.debug(TAG,"PausedState enter. ",null);
            // Cleared on every entry, so a VTP stop from an earlier pause does not carry over.
            triggerSent = false;
            // If the media cannot pause, a disconnect is queued; ConnectedState, the parent,
            // handles it.
            if (mediaManager.pause()) {
                setState(STATE_PAUSED);
            } else {
                HwLogger.error(TAG, "media manager pause error, so disconnect.",null);
                sendWhatMessage(MSG_DISCONNECT);
            }
        }

        @Override
        public boolean onMessage(Message msg) {
            HwLogger.debug(TAG, "PausedState " + whatToString(msg.what),null);
            switch (msg.what) {
                // A peer play request moves straight to playing after sending event 4007 through
                // the manager's dispatcher, when one exists.
                case MSG_PLAY_REQ:
                        HwLogger.error(TAG,"ERROR : play without setHiSightSurface",null);
                        CallbackManager eventDispatcher = callback.getEventDispatcher();
                        if (eventDispatcher != null) {
                            eventDispatcher.sendEvent(sessionId, new Event(4007));
                        }
                        transitionTo(playingState);
                        break;
                case MSG_PLAY_RSP:
                        break;
                // Local play. localVtpPort stays -1 unless VTP was stopped during this pause and
                // negotiated with version 1.1 or later.
                case MSG_PLAY:
                        int localVtpPort = -1;
                        if (negotiatedParams != null
                                && negotiatedParams.hasVtp()
                                && triggerSent
                                && negotiatedParams.getVersion() >= 1.1) {
                            // A new receiver port is bound for the negotiated VTP value. If
                            // binding returns -1, VTP is not started and -1 is reported to the
                            // RTSP controller.
                            localVtpPort = mediaManager.bindReceiverPorts(device, negotiatedParams.getVtp());
                            if (localVtpPort != -1) {
                            if (reportMonitor != null) {
                                mediaManager.startVtp(device, localVtpPort, negotiatedParams, reportMonitor.getHandler());
                            } else {
                                mediaManager.startVtp(device, localVtpPort, negotiatedParams, null);
                            }
                        }
                        }
                        // The RTSP controller learns of the play with the VTP port, or with -1
                        // when no VTP restart took place.
                        streamMonitor.onReceivePlay(localVtpPort);
                        // Cancels a pending VTP stop, since playback resumes before the 60 s delay
                        // ran out.
                        removeMessages(MSG_STOP_VTP_DELAY);
                        transitionTo(playingState);
                        break;
                // Fires 60 s after a local pause if play did not come first. VTP is stopped only
                // when it was negotiated with version 1.1 or later.
                case MSG_STOP_VTP_DELAY:
                        if (negotiatedParams != null && negotiatedParams.hasVtp()
                                && negotiatedParams.getVersion() >= 1.1) {
                            mediaManager.stopVtp();
                            triggerSent = true;
                            streamMonitor.onReceiveTrigger(101);
                        }
                        break;
                default:
                    return NOT_HANDLED;
            }
            return HANDLED;
        }
    }

    /**
     * Rendering state. Remote input is enabled for as long as it lasts, and local and peer pauses
     * both lead back to PausedState.
     */
    private class PlayingState extends TraceScope {

        private PlayingState() {
            super(MODULE_NAME + sessionId, "PlayingState");
        }

        @Override
        public void enter() {
            HwLogger.debug(TAG,"PlayingState enter. ",null);
            // If the media cannot play, MSG_DISCONNECT is queued; PlayingState does not handle it,
            // so ConnectedState tears the session down.
            if (mediaManager.play()) {
                remoteEventEnabled = true;
                setState(STATE_PLAYING);
            } else {
                HwLogger.error(TAG, "media manager play error, so disconnect.",null);
                sendWhatMessage(MSG_DISCONNECT);
            }
        }

        @Override
        public void exit() {
            HwLogger.debug(TAG, "PlayingState exit.",null);
            remoteEventEnabled = false;
        }

        @Override
        public boolean onMessage(Message msg) {
            HwLogger.debug(TAG, "PlayingState " + whatToString(msg.what),null);
            switch (msg.what) {
                // A pause requested by the peer goes straight to paused, without telling the RTSP
                // controller and without arming the VTP stop.
                case MSG_PAUSE_REQ:
                        transitionTo(pausedState);
                        break;
                case MSG_PAUSE_RSP:
                        break;
                // A local pause tells the RTSP controller first, then arms the VTP stop and moves
                // to paused.
                case MSG_PAUSE:
                        streamMonitor.pause();
                        scheduleTimeout();
                        break;
                default:
                    return NOT_HANDLED;
            }
            return HANDLED;
        }

        /**
         * removeMessages first keeps at most one pending VTP stop. The 60 s delay is then handled
         * by PausedState, which the transition enters.
         */
        private void scheduleTimeout() {
            removeMessages(MSG_STOP_VTP_DELAY);
            sendMessageDelayed(obtainMessage(MSG_STOP_VTP_DELAY), 60000L);
            transitionTo(pausedState);
        }
    }

    /**
     * Waits for the deferred MSG_DISCONNECT and then stops all three modules. Other messages pass
     * up to DefaultState and are dropped.
     */
    private class DisconnectingState extends TraceScope {
        private DisconnectingState() {
            super(MODULE_NAME + sessionId, "DisconnectingState");
        }

        @Override
        public void enter() {
            // Stored but not sent to the callback, since setState has no case for
            // STATE_DISCONNECTING.
            setState(STATE_DISCONNECTING);
        }

        @Override
        public boolean onMessage(Message msg) {
            HwLogger.debug(TAG, "DisconnectingState " + whatToString(msg.what),null);
            switch (msg.what) {
                // The media, report and remote-control modules are stopped before
                // DisconnectedState.enter clears the device and stops the media again.
                case MSG_DISCONNECT:
                        mediaManager.stop();
                        reportMonitor.stop();
                        remoteControlManager.stop();
                        transitionTo(disconnectedState);
                        break;
                default:
                    return NOT_HANDLED;
            }
            return HANDLED;
        }
    }

    /**
     * Passes the processor straight to the remote controller, with no state check.
     */
    public void setRemoteCtrlProcessor(IRemoteCtrlEventProcessor processor) {
        remoteControlManager.setEventProcessor(processor);
    }

    /**
     * Frame timestamps are accepted only while connected; otherwise this returns false without
     * calling the media manager.
     */
    public boolean sendMediaBuffer(int mediaType, long[] mediaBuffer) {
        if (keyEventEnabled) {
            return mediaManager.setFrameTimestamps(mediaType, mediaBuffer);
        }
        return false;
    }

    /**
     * Registration is delegated to the media manager in any state, and its result is returned
     * unchanged.
     */
    public boolean registerAvSyncCallback(IAvSyncCallback callback) {
        return mediaManager.addAvSyncCallback(callback);
    }

    public boolean unregisterAvSyncCallback(IAvSyncCallback callback) {
        return mediaManager.removeAvSyncCallback(callback);
    }

    /**
     * Returns null outside the connected states; callers must handle that case.
     */
    public long[] getFrameTimestamps(int mediaType) {
        if (keyEventEnabled) {
            return mediaManager.getFrameTimestamps(mediaType);
        }
        return null;
    }
}
