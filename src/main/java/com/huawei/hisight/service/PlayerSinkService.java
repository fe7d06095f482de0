/*
 * Bound Android service that exposes the IPlayerSink binder interface for a cast sink. onCreate
 * builds a DeviceManager, kept as sinkSession, which resolves device ids to ProjectionDevice
 * objects. It also builds a HiSightManager, kept as deviceManager, and most binder calls are
 * forwarded to it together with the caller's process id. Incoming transactions are first filtered
 * by a permission check, and each method then checks its own arguments, returning false on bad
 * input. onUnbind stops the service, and onDestroy releases the manager, clears the device session
 * and flushes the log recorder.
 */
package com.huawei.hisight.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.huawei.castpluskit.AuthInfo;
import com.huawei.castpluskit.ConnectRequestChoice;
import com.huawei.castpluskit.DeviceInfo;
import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.IAvSyncCallback;
import com.huawei.castpluskit.IDisplayInfoChangeProcessor;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.IPlayerSink;
import com.huawei.castpluskit.IRemoteCtrlEventProcessor;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.RemoteCtrlEvent;
import com.huawei.castpluskit.TrackControl;
import com.huawei.hisight.adapter.DeviceManager;
import com.huawei.hisight.statemachine.HiSightUtils;
import com.huawei.hisight.statemachine.HwLogger;
import com.huawei.hisight.statemachine.LogRecorder;
import com.huawei.hisight.hisight.HiSightManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSinkService extends Service {

    private static final String TAG = "HiSight-SinkService";
    /**
     * Device registry built in onCreate; binder methods look up target devices here by id before
     * handing them to deviceManager.
     */
    public DeviceManager sinkSession;
    /**
     * Receives almost every binder call keyed by the caller's pid; it is built in onCreate from
     * the application context and sinkSession, and released in onDestroy.
     */
    public HiSightManager deviceManager;
    public Context context;

    /**
     * Binder stub for remote clients; Binder.getCallingPid inside its methods identifies the
     * client process of the current call.
     */
    private class SinkBinder extends IPlayerSink.Stub {
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each transaction is checked here before dispatch: a caller without this permission
            // gets false, and the target method never runs.
            if (checkCallingPermission("com.huawei.permission.HISIGHT_ACCESS") == PackageManager.PERMISSION_DENIED) {
                HwLogger.debug(TAG, "permission denied.", null);
                return false;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public boolean addAvSyncCallback(IAvSyncCallback callback) {
            new StringBuilder("ITaskBinder IAvSyncCallback: ").append(callback != null).toString();
            if (callback == null) {
                return false;
            }
            // The pid is read while still inside the binder call, where getCallingPid reports the
            // client rather than this process.
            int callingPid = Binder.getCallingPid();
            return deviceManager.addAvSyncCallback(callingPid, callback);
        }

        @Override
        public boolean connectDevice(ProjectionDevice projectionDevice) {
            // Only devices that pass isValidDevice are handed on; invalid ones return false before
            // the pid is read or logged.
            if (!projectionDevice.isValidDevice()) {
                HwLogger.error(TAG, "connect device failed caused by invalid parameter ", null);
                return false;
            }
            int callingPid = Binder.getCallingPid();
            int callingUid = Binder.getCallingUid();
            HwLogger.debug(TAG, "connectDevice " + projectionDevice.getDeviceName() + ", pid " + callingPid
                + ", uid " + callingUid, null);
            return deviceManager.connectDevice(callingPid, projectionDevice);
        }

        @Override
        public boolean deleteTrustedDevice(ProjectionDevice projectionDevice) {
            HwLogger.info(TAG, "deleteTrustedDevice, do not use", null);
            // reserved api
            return false;
        }

        @Override
        public boolean disconnectDevice(String did) {
            HwLogger.debug(TAG, "disconnectDevice .", null);
            if (TextUtils.isEmpty(did)) {
                HwLogger.debug(TAG, "id is empty. ", null);
                return false;
            }

            int callingPid = Binder.getCallingPid();

            // The id must match a device known to sinkSession; an unknown id returns false without
            // reaching deviceManager.
            ProjectionDevice device = sinkSession.findDevice(did);
            if (device != null) {
                return deviceManager.disconnect(callingPid, device);
            } else {
                HwLogger.error(TAG, "did not find the device", null);
                return false;
            }
        }

        @Override
        public List<ProjectionDevice> getTrustedDevices() {
            HwLogger.info(TAG, "getTrustedDevices, do not use", null);
            // reserved api
            return null;
        }

        @Override
        public boolean inputJsonDataForCast(int type, String jsonValue) {
            HwLogger.info(TAG, "inputJsonDataForCast, do not use", null);
            // reserved api
            return false;
        }

        @Override
        public boolean play(TrackControl trackControl) {
            if (trackControl == null) {
                HwLogger.error(TAG, "play error.", null);
                return false;
            }

            HwLogger.debug(TAG, "play " + trackControl.getTrackFlag( ), null);
            // Play and pause both need the target id inside the TrackControl; a null control or an
            // empty id returns false before any lookup.
            if (TextUtils.isEmpty(trackControl.getTargetDeviceId())) {
                HwLogger.error(TAG, "id is empty！", null);
                return false;
            }

            int callingPid = Binder.getCallingPid();

            ProjectionDevice ProjectionDevice = sinkSession.findDevice(trackControl.getTargetDeviceId());
            if (ProjectionDevice != null) {
                return deviceManager.play(callingPid, ProjectionDevice);
            } else {
                HwLogger.error(TAG, "not find this device", null);
                return false;
            }
        }

        @Override
        public boolean pause(TrackControl trackControl) {
            if (trackControl == null) {
                HwLogger.error(TAG, "pause error.", null);
                return false;
            }

            HwLogger.debug(TAG, "pause " + trackControl.getTrackFlag(), null);
            if (TextUtils.isEmpty(trackControl.getTargetDeviceId())) {
                HwLogger.debug(TAG, "pause device is empty. ", null);
                return false;
            }

            int callingPid = Binder.getCallingPid();

            ProjectionDevice device = sinkSession.findDevice(trackControl.getTargetDeviceId());
            if (device != null) {
                return deviceManager.pause(callingPid, device);
            } else {
                HwLogger.error(TAG, "did not find the device", null);
                return false;
            }
        }

        @Override
        public long[] readAvSyncData(int type) {
            // No checks here; the array returned for a given type comes entirely from
            // deviceManager.
            int callingPid = Binder.getCallingPid();
            return deviceManager.readAvSyncData(callingPid, type);
        }

        @Override
        public boolean recordLog(boolean openRecorder) {
            // Log recording can be toggled only by the process whose name, resolved from its pid
            // through the service context, equals this fixed name. Any other caller gets false,
            // and the setting is left unchanged.
            if ("com.huawei.belderel".equals(
                HiSightUtils.getProcessNameByPid(context, Binder.getCallingPid()))) {
                HwLogger.setRecordLog(openRecorder);
            } else {
                HwLogger.info(TAG, "record log: permission denied", null);
                return false;
            }
            return true;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            int callingPid = Binder.getCallingPid();

            // Support is checked before the null check, so a null event from a client without
            // remote control is reported as unsupported; both cases return false.
            boolean isSupportRemoteCtrl = deviceManager.isRemoteCtrlSupported(callingPid);
            if (!isSupportRemoteCtrl) {
                HwLogger.error(TAG, "device not support remote control.", null);
                return false;
            }
            if (event == null) {
                HwLogger.error(TAG, "event is null.", null);
                return false;
            }

            com.huawei.hisight.statemachine.HwLogger.debugPerf(TAG, "sendKeyEvent, timestamp: "
                    + event.getEventTime() + " action: " + event.getAction());
            return deviceManager.sendKeyEvent(callingPid, event);
        }

        @Override
        public boolean sendMotionEvent(MotionEvent event) {
            int callingPid = Binder.getCallingPid();
            // Same order of checks as sendKeyEvent; the coordinates appear only in the performance
            // log.
            boolean isSupportRemoteCtrl = deviceManager.isRemoteCtrlSupported(callingPid);
            if (!isSupportRemoteCtrl) {
                HwLogger.error(TAG, "device not support remote control.", null);
                return false;
            }
            if (event == null) {
                HwLogger.error(TAG, "event is null.", null);
                return false;
            }

            com.huawei.hisight.statemachine.HwLogger.debugPerf(TAG, "sendMotionEvent, timestamp: "
                    + event.getEventTime() + " action: " + event.getAction() + " X: " + event.getX() + " Y: " +
                    event.getY());
            return deviceManager.sendMotionEvent(callingPid, event);
        }

        @Override
        public boolean sendRemoteCtrlEvent(RemoteCtrlEvent remoteCtrlEvent) {
            int callingPid = Binder.getCallingPid();
            boolean isSupportRemoteCtrl = deviceManager.isRemoteCtrlSupported(callingPid);
            if (!isSupportRemoteCtrl) {
                HwLogger.error(TAG, "device not support remote control.", null);
                return false;
            }
            if (remoteCtrlEvent == null) {
                HwLogger.error(TAG, "sendInputMethodEvent event is null", null);
                return false;
            }

            HwLogger.debug(TAG, "sendRemoteCtrlEvent", null);
            return deviceManager.sendRemoteCtrlEvent(callingPid, remoteCtrlEvent);
        }

        @Override
        public boolean registerCallback(IEventListener listener) {
            new StringBuilder("ITaskBinder registerCallback: ").append(listener != null).toString();
            if (listener == null) {
                return false;
            }
            int callingPid = Binder.getCallingPid();
            // Listeners are registered per calling pid; a null listener returns false without
            // reaching deviceManager.
            return deviceManager.registerListener(callingPid, listener);
        }

        @Override
        public boolean removeAvSyncCallback(IAvSyncCallback callback) {
            new StringBuilder("ITaskBinder removeAvSyncCallback: ").append(callback != null).toString();
            if (callback == null) {
                return false;
            }
            int callingPid = Binder.getCallingPid();
            return deviceManager.removeAvSyncCallback(callingPid, callback);
        }

        @Override
        public boolean setAuthMode(AuthInfo authInfo) {
            int callingPid = Binder.getCallingPid();
            // authInfo is passed on without a null check, together with the caller's pid.
            return deviceManager.authenticate(callingPid, authInfo);
        }

        @Override
        public boolean setCapability(HiSightCapability capability) {
            int callingPid = Binder.getCallingPid();
            return deviceManager.setCapability(callingPid, capability);
        }

        @Override
        public boolean setConnectRequestChooseResult(ConnectRequestChoice chooseResult) {
            // This call passes no caller pid, so the choice is not tied to a particular client
            // here.
            return deviceManager.chooseConnectRequest(chooseResult);
        }

        @Override
        public boolean setDisplayInfo(DisplayInfo displayInfo) {
            if (displayInfo == null) {
                HwLogger.error(TAG, "setDisplayInfo failed, displayInfo is null", null);
                return false;
            }
            int callingPid = Binder.getCallingPid();
                HwLogger.info(TAG, "setDisplayInfo in, pid is " + callingPid, null);
            // Packs width, height and rotation into JSON and forwards it as data type 0. For
            // example, a 1920 by 1080 display with rotation 0 becomes an object holding those
            // three numbers. If a put throws, the partly filled object is still sent.
            JSONObject displayJson = new JSONObject();
            try {
                displayJson.put("width", displayInfo.getVideoWidth());
                displayJson.put("height", displayInfo.getVideoHeight());
                displayJson.put("rotation", displayInfo.getDeviceRotation());
            } catch (JSONException error) {
                HwLogger.error(TAG, "setDisplayInfo error: " + error.toString(), null);
            }
            return deviceManager.inputJsonDataForCast(callingPid, 0, displayJson.toString());
        }

        @Override
        public void setDisplayInfoChangeProcessor(IDisplayInfoChangeProcessor processor) {
            HwLogger.info(TAG, "setDisplayInfoChangeProcessor, do not use", null);
            // reserved api
        }

        @Override
        public boolean setDiscoverable(boolean discoverable, DeviceInfo deviceInfo) {
            int callingPid = Binder.getCallingPid();
            new StringBuilder("setDiscoverable ").append(discoverable).toString();
            return deviceManager.setDiscoverable(callingPid, discoverable, deviceInfo);
        }

        @Override
        public void setRemoteCtrlEventProcessor(IRemoteCtrlEventProcessor processor) {
            new StringBuilder("setRemoteCtrlEventProcessor processor is null:").append(processor == null).toString();
            int callingPid = Binder.getCallingPid();
            // The processor is passed on without a null check, keyed by the caller's pid.
            deviceManager.setRemoteCtrlEventProcessor(callingPid, processor);
        }

        @Override
        public boolean setHiSightSurface(Surface surface) {
            HwLogger.debug(TAG, "setHiSightSurface " + surface, null);
            // A released surface reports isValid false and is rejected like null, so deviceManager
            // only receives a surface that is valid at the time of the call.
            if (surface == null || !surface.isValid()) {
                HwLogger.error(TAG, "surface invalid.", null);
                return false;
            }
            int callingPid = Binder.getCallingPid();
            return deviceManager.setSurface(callingPid, surface);
        }

        @Override
        public boolean setSinkPlayerParameters(int drrsMode, int brightness, int buffer,
            int rotation) {
            int callingPid = Binder.getCallingPid();
            // The four values go through unchanged, with no range checks here.
            return deviceManager.setSinkPlayerParameters(callingPid, drrsMode, brightness, buffer, rotation);
        }

        @Override
        public boolean unregisterCallback(IEventListener listener) {
            new StringBuilder("ITaskBinder unregisterCallback: ").append(listener != null).toString();
            if (listener == null) {
                return false;
            }
            int callingPid = Binder.getCallingPid();
            return deviceManager.unregisterListener(callingPid, listener);
        }

        @Override
        public boolean getIsSupportRemoteCtrl() {
            int callingPid = Binder.getCallingPid();
            // Reports the same per-pid support flag that the three send methods check before
            // forwarding events.
            return deviceManager.isRemoteCtrlSupported(callingPid);
        }

        @Override
        public boolean writeAvSyncData(int type, long[] result) {
            int callingPid = Binder.getCallingPid();
            // The result array is forwarded as given for the calling pid, with no null or length
            // check here.
            return deviceManager.writeAvSyncData(callingPid, type, result);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        HwLogger.debug(TAG, "onBind.", null);
        // A new stub is created for each bind, and every stub shares the service's two managers.
        return new SinkBinder();
    }

    @Override
    public void onCreate() {
        HwLogger.debug(TAG, "onCreate.", null);
        super.onCreate();
        // Order matters: sinkSession must exist before HiSightManager is built from it, and both
        // must exist before onBind hands out a binder whose methods use them.
        context = getApplicationContext();
        sinkSession = new DeviceManager();
        deviceManager = new HiSightManager(context, sinkSession);

        // Stores the application context in a static field of HiSightUtils.
        HiSightUtils.context = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        HwLogger.debug(TAG, "onDestroy", null);
        super.onDestroy();
        // The manager is released before the session it was built with is cleared, and pending log
        // output is flushed last.
        deviceManager.release();
        sinkSession.clear();
        LogRecorder.requestFlush();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        HwLogger.debug(TAG, "onUnbind. ", null);
        // Stops the service when a client unbinds; returning false means onRebind is not called
        // for later binds.
        stopSelf();
        return false;
    }

}
