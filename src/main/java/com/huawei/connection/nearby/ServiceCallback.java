/*
 * Declares a one-method event sink and a Binder stub whose asInterface returns only a local
 * implementation: queryLocalInterface finds the object that the Stub constructor registered
 * through attachInterface under DESCRIPTOR.
 */
package com.huawei.connection.nearby;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives the near-field service's events, such as its binding state. In-process only, like
 * NearFieldCallback.
 */
public interface ServiceCallback extends IInterface {
    boolean onEvent(Event event) throws RemoteException;

    abstract class Stub extends Binder implements ServiceCallback {
        public static final String DESCRIPTOR = "com.huawei.connection.nearby.ServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface for this descriptor, so the
            // result is null rather than a proxy.
            return local instanceof ServiceCallback ? (ServiceCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
