package com.huawei.connection.nearby;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback of a near-field module: found peers, received data, link state and notices, and a
 * query the peer side answers with a string. The service runs in this app's process, so asInterface
 * hands back the local binder; no cross-process proxy exists.
 */
public interface NearFieldCallback extends IInterface {
    String onQuery(String localName) throws RemoteException;

    void onDevicesFound(List<DeviceInfo> devices) throws RemoteException;

    void onDataReceived(String localName, int type, byte[] data, int dataLen, String extraInfo) throws RemoteException;

    void onStateChanged(String localName) throws RemoteException;

    void onNotify(String localName) throws RemoteException;

    abstract class Stub extends Binder implements NearFieldCallback {
        public static final String DESCRIPTOR = "com.huawei.connection.nearby.NearFieldCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static NearFieldCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof NearFieldCallback ? (NearFieldCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
