/*
 * Declares the calls a client makes on the player sink: device connection and trust, key, motion
 * and remote-control input, display and surface setup, A/V sync data, and event listener
 * registration. Stub binds an implementation to DESCRIPTOR. asInterface returns an implementation
 * only when the binder resolves locally to an IPlayerSink.
 */
package com.huawei.castpluskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import java.util.List;

/**
 * Binder interface of the player sink service (PlayerSinkService.SinkBinder), as PlayerClient
 * calls it. The service is bound in this app's own process, so asInterface hands back the local
 * binder; no cross-process proxy exists.
 */
public interface IPlayerSink extends IInterface {
    boolean addAvSyncCallback(IAvSyncCallback callback) throws RemoteException;

    boolean connectDevice(ProjectionDevice projectionDevice) throws RemoteException;

    boolean deleteTrustedDevice(ProjectionDevice projectionDevice) throws RemoteException;

    boolean disconnectDevice(String did) throws RemoteException;

    List<ProjectionDevice> getTrustedDevices() throws RemoteException;

    boolean inputJsonDataForCast(int type, String jsonValue) throws RemoteException;

    boolean play(TrackControl trackControl) throws RemoteException;

    boolean pause(TrackControl trackControl) throws RemoteException;

    long[] readAvSyncData(int type) throws RemoteException;

    boolean recordLog(boolean openRecorder) throws RemoteException;

    boolean sendKeyEvent(KeyEvent event) throws RemoteException;

    boolean sendMotionEvent(MotionEvent event) throws RemoteException;

    boolean sendRemoteCtrlEvent(RemoteCtrlEvent remoteCtrlEvent) throws RemoteException;

    boolean registerCallback(IEventListener listener) throws RemoteException;

    boolean removeAvSyncCallback(IAvSyncCallback callback) throws RemoteException;

    boolean setAuthMode(AuthInfo authInfo) throws RemoteException;

    boolean setCapability(HiSightCapability capability) throws RemoteException;

    boolean setConnectRequestChooseResult(ConnectRequestChoice chooseResult) throws RemoteException;

    boolean setDisplayInfo(DisplayInfo displayInfo) throws RemoteException;

    void setDisplayInfoChangeProcessor(IDisplayInfoChangeProcessor processor) throws RemoteException;

    boolean setDiscoverable(boolean discoverable, DeviceInfo deviceInfo) throws RemoteException;

    void setRemoteCtrlEventProcessor(IRemoteCtrlEventProcessor processor) throws RemoteException;

    boolean setHiSightSurface(Surface surface) throws RemoteException;

    boolean setSinkPlayerParameters(int drrsMode, int brightness, int buffer, int rotation) throws RemoteException;

    boolean unregisterCallback(IEventListener listener) throws RemoteException;

    boolean getIsSupportRemoteCtrl() throws RemoteException;

    boolean writeAvSyncData(int type, long[] result) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerSink {
        public static final String DESCRIPTOR = "com.huawei.castpluskit.IPlayerSink";

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerSink asInterface(IBinder binder) {
            // A null binder yields null, so every caller must check the result before use.
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder with no local interface, or one that is not an IPlayerSink, also yields
            // null rather than a proxy. Callers should treat null as an unusable binding.
            return localInterface instanceof IPlayerSink ? (IPlayerSink) localInterface : null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // The stub is its own binder, so asBinder on an object returned by asInterface gives
            // back that same object.
            return this;
        }
    }
}
