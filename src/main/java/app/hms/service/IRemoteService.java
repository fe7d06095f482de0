/*
 * Declares the calls a client makes on the service and a Stub base class the service extends. Stub
 * registers itself under DESCRIPTOR, and asInterface looks up only that local registration. It
 * returns null for a null binder or for a binder from another process, with no proxy fallback.
 */
package app.hms.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Interface of the bound RemoteService (com.huawei.smarthome.homeservice.RemoteService): device
 * refresh and removal, control parameters, callback registration and the router requests sent
 * through the cloud. The service and its clients run in the app process, so Stub.asInterface hands
 * back the local binder.
 */
public interface IRemoteService extends IInterface {
    /**
     * Key under which Stub attaches itself and under which asInterface searches; both must use
     * this same string or the lookup returns null.
     */
    String DESCRIPTOR = "app.hms.service.IRemoteService";

    void removeDevice(String deviceId) throws RemoteException;

    void addDeviceParams(int sign, String account, String deviceId, String serviceId, Map params)
        throws RemoteException;

    void refreshDevices() throws RemoteException;

    void registerCallback(IRemoteServiceCallback cb) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException;

    void hilinkGet(int sign, String account, String deviceId, String serviceId) throws RemoteException;

    void hilinkPost(int sign, String account, String deviceId, String serviceId, String cmd)
        throws RemoteException;

    void getRouteDeviceHostInfoByCloud(int sign, String account, String json) throws RemoteException;

    void getRouteCapByCloud(int sign, String account, String filter) throws RemoteException;

    void getRouteDeviceCountByCloud(int sign, String account, String filter) throws RemoteException;

    void getRouteSpeedByCloud(int sign, String account, String macAddress, boolean has5G)
        throws RemoteException;

    void getRouteTokenByCloud(int sign, String account, String json) throws RemoteException;

    /**
     * Stub overrides no onTransact, so the methods below are reached only by direct in-process
     * calls on the object.
     */
    abstract class Stub extends Binder implements IRemoteService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check also yields null when an object that is not an IRemoteService
            // is attached under this descriptor.
            return local instanceof IRemoteService ? (IRemoteService) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so asInterface(stub.asBinder()) returns the same object.
            return this;
        }
    }
}
