/*
 * Routes screen-projection requests from callers to per-session HiSightSession objects, which are
 * kept in a map keyed by the caller's session id. A session is created only inside connectDevice,
 * so every other session call finds nothing and returns false (or null) until a connect has run
 * for that id. A capability stored earlier with setCapability is applied to the session at connect
 * time. The shared ConnectionManager receives a DeviceEventHandler at construction and feeds
 * device events back in, either to connect or to raise display events. State and display events
 * leave through CallbackManager to every registered listener.
 */
package com.huawei.hisight.hisight;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.huawei.castpluskit.AuthInfo;
import com.huawei.castpluskit.ConnectRequestChoice;
import com.huawei.castpluskit.ConnectionStatusEvent;
import com.huawei.castpluskit.DeviceInfo;
import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.IAvSyncCallback;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.IRemoteCtrlEventProcessor;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.RemoteCtrlEvent;
import com.huawei.castpluskit.RemoteCtrlKeyEvent;
import com.huawei.castpluskit.RemoteCtrlMotionEvent;
import com.huawei.castpluskit.RemoteCtrlWheelEvent;
import com.huawei.hisight.adapter.DeviceManager;
import com.huawei.hisight.discovery.NearbyDiscovery;
import com.huawei.hisight.hisight.connection.ConnectionListener;
import com.huawei.hisight.hisight.connection.ConnectionManager;
import com.huawei.hisight.statemachine.HwLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HiSightManager {
    private static final String TAG = "HiSight-HiSightManager";

    /**
     * Combined with sessionSeq to name each session's handler thread, for example
     * "HiSightSm-10000" for the first session created.
     */
    private static final String HISIGHT_THREAD_PREFIX = "HiSightSm-";

    /**
     * Upper bound for sessionSeq; when the counter reaches this value it wraps back to 0.
     */
    private static final int SESSION_MAX = 65535;

    public ConnectionManager deviceManager;

    public CallbackManager eventDispatcher;

    public NearbyDiscovery discoveryService;

    public Context context;

    public DeviceManager adapter;

    /**
     * eventDispatcher is assigned before the handler is passed to init, so any handler call that
     * reaches onEventUpdate finds the dispatcher already set.
     */
    public HiSightManager(Context context, DeviceManager adapter) {
        this.context = context;
        this.adapter = adapter;
        this.eventDispatcher = new CallbackManager();
        deviceManager = ConnectionManager.getInstance();
        deviceManager.init(this.context, new DeviceEventHandler());
    }

    /**
     * device event handler
     */
    private class DeviceEventHandler implements ConnectionListener {
        DeviceEventHandler() {
        }

        /**
         * Incoming event codes: AGREE starts a connect, and the other four are re-sent as display
         * events 4014, 4010, 4011 and 4015 respectively. Any other code is dropped.
         */
        private static final int AGREE = 0;
        private static final int SEC_AUTHENTICATION = 6;
        private static final int COM_AUTHENTICATION = 7;
        private static final int REJECTED_CONNCET = 9;
        private static final int TIMEOUT_CONNCET = 13;

        @Override
        public void onDeviceEvent(int displayEvent, ProjectionDevice device, String authInfo) {
            // The process id serves as the session id, so every device event in this process lands
            // on one session; callers must use the same id to reach a session created this way.
            int session = Process.myPid();
            switch (displayEvent) {
                case AGREE:
                    // If the session cannot be set up or the connect fails, the device link is
                    // torn down at once rather than left half open.
                    if (!connectDevice(session, device)) {
                        deviceManager.disconnectDevice(device.getDeviceId());
                    }
                    break;
                case SEC_AUTHENTICATION:
                    // The authInfo string is carried as the pin code, and network quality is fixed
                    // at 0.
                    onEventUpdate(session, 4014, device, authInfo, 0);
                    break;
                case COM_AUTHENTICATION:
                    onEventUpdate(session, 4010, device, authInfo, 0);
                    break;
                case REJECTED_CONNCET:
                    onEventUpdate(session, 4011, device, authInfo, 0);
                    break;
                case TIMEOUT_CONNCET:
                    onEventUpdate(session, 4015, device, authInfo, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Capabilities per session id, read by connectDevice and isRemoteCtrlSupported. Neither
     * removeSession nor release clears them, so a later connect with the same id reuses the stored
     * entry.
     */
    public ConcurrentHashMap<Integer, HiSightCapability> capabilities = new ConcurrentHashMap<>(1);

    /**
     * Live sessions per session id; entries are added only by getOrCreateSession and removed by
     * removeSession, disconnect or release.
     */
    public ConcurrentHashMap<Integer, HiSightSession> sessions = new ConcurrentHashMap<>(1);

    /**
     * Sequence number given to the next new session and its thread name. It starts at 10000, rises
     * by one per session and resets to 0 at 65535, so later values fall in 0 to 65534.
     */
    public int sessionSeq = 10000;

    /**
     * Stores the capability only after it passes the range checks, replacing any earlier one for
     * the same session. It reaches a session only on the next connectDevice, not one that is
     * already connected.
     */
    public boolean setCapability(int session, HiSightCapability hiSightCapability) {
        if (null == hiSightCapability) {
            HwLogger.error(TAG, "hiSight capability is null",null);
            return false;
        }

        //check hiSightCapability constraint
        if (!checkCapability(hiSightCapability)) {
            HwLogger.error(TAG, "hiSight checkCapability fail", null);
            return false;
        }

        capabilities.put(session, hiSightCapability);
        return true;
    }

    /**
     * In these checks 0 means unset and passes each optional field. Width and height must not be
     * negative, the codec must be 0, 1 or 2, fps must be 30 to 60, and dpi must be 120 to 640. For
     * example, fps 25 is rejected while fps 0 is accepted.
     */
    private boolean checkCapability(HiSightCapability hiSightCapability) {
        int valid = 0;
        int imin = 30;
        int imax = 60;
        int gopmin = 30;
        int gopmax = 600;
        int ppimin = 120;
        int ppimax = 640;
        if (hiSightCapability.getVideoWidth() < valid || hiSightCapability.getVideoHeight() < valid) {
            HwLogger.debug(TAG, "check capability video width, height error", null);
            return false;
        }
        if (hiSightCapability.getVideoCodecType() != 0 && hiSightCapability.getVideoCodecType() != 1
            && hiSightCapability.getVideoCodecType() != 2) {
            HwLogger.debug(TAG, "check capability video codecs error", null);
            return false;
        }
        if (hiSightCapability.getVideoFps() != valid && (hiSightCapability.getVideoFps() < imin
            || hiSightCapability.getVideoFps() > imax)) {
            HwLogger.debug(TAG, "check capability video fps error", null);
            return false;
        }
        // GOP also accepts -1 besides 0; any other value must lie in 30 to 600 inclusive.
        if (hiSightCapability.getVideoGop() != valid && hiSightCapability.getVideoGop() != -1
            && (hiSightCapability.getVideoGop() < gopmin
            || hiSightCapability.getVideoGop() > gopmax)) {
            HwLogger.debug(TAG, "check capability video gop error", null);
            return false;
        }
        if (hiSightCapability.getDisplayDpi() != valid && (hiSightCapability.getDisplayDpi() < ppimin
            || hiSightCapability.getDisplayDpi() > ppimax)) {
            HwLogger.debug(TAG, "check capability video dpi error", null);
            return false;
        }
        if (!checkBitrate(hiSightCapability)) {
            HwLogger.debug(TAG, "check capability video bitrate error", null);
            return false;
        }
        return true;
    }

    /**
     * check bit rate
     * @param capability hisight capability
     * @return check result
     **/
    private boolean checkBitrate(HiSightCapability capability) {
        String logMsg = "";
        int bitrate = capability.getVideoBitrate();
        if (bitrate != 0 && (bitrate < 500000 || bitrate > 20000000)) {
            logMsg = "check capability bitrate error " + bitrate;
            HwLogger.error(TAG, logMsg,null);
            return false;
        }
        int vbrMin = capability.getMinVideoBitrate();
        int vbrMax = capability.getMaxVideoBitrate();
        // The range is skipped only when both bounds are 0. With min 0 and max 5000000, a bitrate
        // of 8000000 fails, and so does a bitrate of 0 when min is 1000000.
        if (vbrMin == 0 && vbrMax == 0) {
            logMsg = "check capability vbr range not setting, using default value";
            HwLogger.debug(TAG, logMsg,null);
        } else if (bitrate >= vbrMin && bitrate <= vbrMax) {
            logMsg = "check capability bitrate ok " + bitrate;
            HwLogger.debug(TAG, logMsg,null);
        } else {
            logMsg = "check capability bitrate error " + bitrate + " min bitrate" + vbrMin + " max bitrate" + vbrMax;
            HwLogger.error(TAG, logMsg,null);
            return false;
        }
        return true;
    }

    /**
     * The session id is ignored; each listener goes into the single dispatcher and receives events
     * for every session.
     */
    public boolean registerListener(int session, IEventListener callback) {
        if (callback == null) {
            return false;
        }
        eventDispatcher.addListener(callback);
        return true;
    }

    /**
     * Always returns true; a null callback simply removes nothing.
     */
    public boolean unregisterListener(int session, IEventListener callback) {
        new StringBuilder("ITaskBinder unregisterCallback: ").append(callback != null).toString();
        if (callback != null) {
            eventDispatcher.removeListener(callback);
        }
        return true;
    }

    /**
     * Rejects null or invalid devices, then gets or creates the session before applying any stored
     * capability. A session created here stays in the map even when the capability step or the
     * connect fails.
     */
    public boolean connectDevice(int session, ProjectionDevice device) {
        if (null == device || !device.isValidDevice()) {
            HwLogger.debug(TAG, "connectDevice return directly for invalid device.", null);
            return false;
        }
        HiSightSession hisightSession = getOrCreateSession(session);
        // With no stored capability the connect goes ahead without a setCapability call on the
        // session.
        if (!capabilities.containsKey(session)) {
        } else if (!hisightSession.setCapability(capabilities.get(session))) {
            HwLogger.debug(TAG, "connectDevice setCapability fail.", null);
            return false;
        }
        boolean cnnectResult = hisightSession.connectDevice(device);
        return cnnectResult;
    }

    /**
     * The session id is unused; the auth data goes straight to the connection manager, and its
     * result is returned.
     */
    public boolean authenticate(int session, AuthInfo authInfo) {
        boolean result = deviceManager.setAuthInfo(authInfo);
        return result;
    }

    /**
     * Creates and initialises the discovery service on first use, even when the call only disables
     * advertising. Enabling needs a deviceInfo with a name, and that info goes to both the
     * connection manager and discovery before advertising starts.
     */
    public boolean setDiscoverable(int session, boolean enabled, DeviceInfo deviceInfo) {
        if (discoveryService == null) {
            discoveryService = new NearbyDiscovery(context);
            discoveryService.init();
        }
        if (enabled) {
            if (null == deviceInfo || deviceInfo.getDeviceName() == null) {
                HwLogger.error(TAG, "set discoverable error for info is invalid!",null);
                return false;
            }
            deviceManager.applyDeviceInfo(deviceInfo);
            discoveryService.setDeviceInfo(deviceInfo);
            if (!discoveryService.startAdvertise()) {
                HwLogger.error(TAG, "start discovery failed!", null);
                return false;
            }
        } else {
            if (discoveryService != null) {
                discoveryService.stopAdvertise();
            }
        }
        return true;
    }

    /**
     * choice must be non-null because getChoice is called on it; only its numeric value is passed
     * on.
     */
    public boolean chooseConnectRequest(ConnectRequestChoice choice) {
        HwLogger.debug(TAG, "choice: " + choice, null);
        boolean result = deviceManager.notifyPinConfirmationChoice(choice.getChoice());
        return result;
    }

    /**
     * Returns true whether or not the session exists. For device type 7 the session is kept after
     * the disconnect, and for other devices it is destroyed and removed at once.
     */
    public boolean disconnect(int session, ProjectionDevice device) {
        HwLogger.debug(TAG, "disconnect " + device, null);
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            hiSightSession.disconnect(device);
            if ((device != null) && (device.getDeviceType() == 7)) {
                //do nothing
            } else {
                removeSession(session);
            }
            return true;
        } else {
            HwLogger.debug(TAG, "disconnect failed for no this session.", null);
            return true;
        }
    }

    /**
     * Like the methods after it, this looks up an existing session and returns false when the id
     * has none; no session is ever created here.
     */
    public boolean sendRemoteCtrlEvent(int session, RemoteCtrlEvent event) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            boolean sendResult = hiSightSession.sendRemoteCtrlEvent(event);
            return sendResult;
        } else {
            HwLogger.debug(TAG, "sendKeyEvent failed for no this session.", null);
            return false;
        }
    }

    public boolean setSurface(int session, Surface surface) {
        HwLogger.debug(TAG, "setSurface  " + surface, null);
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            boolean setSurfaceResult = hiSightSession.setSurface(surface);
            return setSurfaceResult;
        } else {
            HwLogger.debug(TAG, "set surface failed for no this session.", null);
            return false;
        }
    }

    public boolean play(int session, ProjectionDevice device) {
        HwLogger.debug(TAG, "play " + device, null);
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            boolean playResult = hiSightSession.play(device);
            return playResult;
        } else {
            HwLogger.debug(TAG, "play, no this session.", null);
            return false;
        }
    }

    public boolean pause(int session, ProjectionDevice device) {
        HwLogger.debug(TAG, "pause " + device, null);
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            boolean pauseResult = hiSightSession.pause(device);
            return pauseResult;
        } else {
            HwLogger.debug(TAG, "pause, no this session.", null);
            return false;
        }
    }

    /**
     * Wraps the Android key event in a RemoteCtrlKeyEvent and sends it through the same path as
     * sendRemoteCtrlEvent.
     */
    public boolean sendKeyEvent(int session, KeyEvent event) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            RemoteCtrlKeyEvent ctrlKeyEvent = new RemoteCtrlKeyEvent(event);
            boolean sendKeyResult = hiSightSession.sendRemoteCtrlEvent(ctrlKeyEvent);
            return sendKeyResult;
        } else {
            HwLogger.debug(TAG, "sendKeyEvent failed for no this session.", null);
            return false;
        }
    }

    public boolean sendMotionEvent(int session, MotionEvent event) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            RemoteCtrlEvent motionEvent;
            // Scroll actions become wheel events and every other action becomes a motion event;
            // event must be non-null, because getAction is called on it.
            if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                motionEvent = new RemoteCtrlWheelEvent(event);
            } else {
                motionEvent = new RemoteCtrlMotionEvent(event);
            }
            boolean sendMotionResult = hiSightSession.sendRemoteCtrlEvent(motionEvent);
            return sendMotionResult;
        } else {
            HwLogger.debug(TAG, "send motion event failed for no this session.", null);
            return false;
        }
    }

    /**
     * Forwards the inform type and timestamp array to the session's media buffer path unchanged.
     */
    public boolean writeAvSyncData(int session, int informType, long[] avSyncIntArray) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            boolean writeResult = hiSightSession.sendMediaBuffer(informType, avSyncIntArray);
            return writeResult;
        } else {
            HwLogger.debug(TAG, "writeAvSyncData failed for no this session.", null);
            return false;
        }
    }

    /**
     * Fails both when the session is missing and when the callback is null, although the log
     * message mentions only the session.
     */
    public boolean addAvSyncCallback(int session, IAvSyncCallback callback) {
        new StringBuilder("ITaskBinder addAcSyncCallback: ").append(callback != null).toString();
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null && callback != null) {
            boolean ac = hiSightSession.registerAvSyncCallback(callback);
            return ac;
        } else {
            HwLogger.debug(TAG, "addAcSyncCallback failed for no this session.", null);
            return false;
        }
    }

    public boolean removeAvSyncCallback(int session, IAvSyncCallback callback) {
        new StringBuilder("ITaskBinder removeAcSyncCallback: ").append(callback != null).toString();
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null && callback != null) {
            boolean ac = hiSightSession.unregisterAvSyncCallback(callback);
            return ac;
        } else {
            HwLogger.debug(TAG, "removeAvSyncCallback failed for no this session.", null);
            return false;
        }
    }

    /**
     * Returns null, not an empty array, when the session is missing, so callers must check for
     * null.
     */
    public long[] readAvSyncData(int session, int informType) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            long[] av = hiSightSession.getFrameTimestamps(informType);
            return av;
        } else {
            HwLogger.debug(TAG, "readAvSyncData failed for no this session.", null);
            return null;
        }
    }

    /**
     * Unlike its siblings, this logs the missing-session case at info level.
     */
    public boolean inputJsonDataForCast(int session, int informType, String data) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            boolean inputData = hiSightSession.inputJsonData(informType, data);
            return inputData;
        } else {
            HwLogger.info(TAG, "inputJsonDataForCast failed for no this session.", null);
            return false;
        }
    }

    /**
     * Has no return value, so a missing session is visible only in the debug log.
     */
    public void setRemoteCtrlEventProcessor(int session, IRemoteCtrlEventProcessor processor) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            hiSightSession.setRemoteCtrlProcessor(processor);
        } else {
            HwLogger.debug(TAG, "setRemoteCtrlEventProcessor failed for no this session.", null);
        }
    }

    /**
     * The four player parameters are handed to the session's setRemoteCtrlWindow as they are.
     */
    public boolean setSinkPlayerParameters(int session, int iFrameIntervalMs, int bitDepth, int primaries,
        int transfers) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            boolean setParam = hiSightSession.setRemoteCtrlWindow(iFrameIntervalMs, bitDepth, primaries, transfers);
            return setParam;
        } else {
            HwLogger.debug(TAG, "set sink player parameters failed for no this session.", null);
            return false;
        }
    }

    /**
     * On event 4004 the session is destroyed and removed first, and for device type 7 the
     * connection manager link is dropped as well. This is the teardown that disconnect leaves out
     * for such devices. The status event is sent afterwards for every event code, 4004 included.
     */
    public void onStateChanged(int session, int event, ProjectionDevice device) {
        HwLogger.debug(TAG, "state changed: " + device, null);
        if (event == 4004) {
            removeSession(session);
            if ((device != null) && (device.getDeviceType() == 7)
            && (deviceManager != null)) {
                deviceManager.disconnectDevice(device.getDeviceId());
            }
        }
        eventDispatcher.sendEvent(session, new ConnectionStatusEvent(event, device));
    }

    /**
     * Packs the device, pin code and quality into a new DisplayInfo and sends it to all listeners
     * under the given event code.
     */
    public void onEventUpdate(int session, int event, ProjectionDevice device, String pinCode, int quality) {
        HwLogger.debug(TAG, "onEventUpdate: " + device, null);
        DisplayInfo displayInfo = new DisplayInfo();
        displayInfo.setProjectionDevice(device);
        displayInfo.setPinCode(pinCode);
        displayInfo.setNetworkQuality(quality);
        eventDispatcher.sendDisplayEvent(session, event, displayInfo);
    }

    public void onDisplayInfoUpdate(int session, int event, DisplayInfo info) {
        HwLogger.debug(TAG, "onDisplayInfoEventUpdate: " + event, null);
        eventDispatcher.sendDisplayEvent(session, event, info);
    }

    /**
     * The thread is started before getLooper is called, because HandlerThread returns no looper
     * until it is running. Post-increment passes the current number, so for example 65534 is used,
     * and the counter then becomes 65535 and wraps to 0.
     */
    private HiSightSession getOrCreateSession(int session) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession == null) {
            HandlerThread handlerThread = new HandlerThread(HISIGHT_THREAD_PREFIX + sessionSeq);
            handlerThread.start();
            hiSightSession = new HiSightSession(context, handlerThread.getLooper(), session, sessionSeq++, this);
            if (sessionSeq  >= SESSION_MAX) {
                sessionSeq = 0;
            }
            sessions.put(session, hiSightSession);
        }
        return hiSightSession;
    }

    /**
     * The session is destroyed before it is removed, so only a session that still exists in the
     * map is destroyed.
     */
    private void removeSession(int session) {
        HiSightSession hiSightSession = sessions.get(session);
        if (hiSightSession != null) {
            hiSightSession.destroy();
            sessions.remove(session);
        }
    }

    /**
     * Destroys every session, releases discovery, empties the session map and destroys the
     * dispatcher. Stored capabilities and the discovery reference are kept.
     */
    public void release() {
        for (Map.Entry<Integer, HiSightSession> entry : sessions.entrySet()) {
            entry.getValue().destroy();
        }

        if (discoveryService != null) {
            discoveryService.release();
        }
        sessions.clear();
        eventDispatcher.destroy();
    }

    /**
     * Reads only the stored capability, so the answer does not depend on whether a session exists,
     * and it is false when none was set.
     */
    public boolean isRemoteCtrlSupported(int session) {
        HiSightCapability capability = capabilities.get(session);
        if (capability != null) {
            return capability.getIsSupportRemoteCtrl();
        }
        return false;
    }

    public DeviceManager getAdapter() {
        return adapter;
    }

    /**
     * Static accessor that reads the connection manager field of the given instance.
     */
    public static ConnectionManager getDeviceManager(HiSightManager manager) {
        return manager.deviceManager;
    }

    public CallbackManager getEventDispatcher() {
        return eventDispatcher;
    }
}
