/*
 * Declares the awareness service's register call and the Stub.asInterface and Proxy pair that
 * turns a raw IBinder into it. The proxy packs the callback binder, fence, bundle and pending
 * intent into one Parcel in a fixed order. It sends them as the first call transaction and reads
 * back an exception status and then a boolean. The order and the 1 or 0 presence markers must
 * match what the service reads.
 */
package com.huawei.hiai.awareness.service;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the awareness service in the com.huawei.hiai package.
 */
public interface IAwarenessService extends IInterface {
    boolean register(MovementCallback callback, ExtendAwarenessFence fence, Bundle bundle, PendingIntent pendingIntent)
        throws RemoteException;

    abstract class Stub extends Binder implements IAwarenessService {
        /**
         * Written first in each request so the receiving side can check the interface token.
         */
        public static final String DESCRIPTOR = "com.huawei.hiai.awareness.IAwarenessService";

        public static final int TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION;

        public static IAwarenessService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy with no target.
            if (obj == null) {
                return null;
            }
            // A same-process binder hands back its own object, so calls skip parceling entirely.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAwarenessService) {
                return (IAwarenessService) local;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IAwarenessService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean register(MovementCallback callback, ExtendAwarenessFence fence, Bundle bundle,
                PendingIntent pendingIntent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, and no presence marker is written
                    // for it.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Each optional object is written as 1 followed by its contents, or as a lone
                    // 0; for example, a null fence adds only the int 0.
                    writeOptional(data, fence);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    writeOptional(data, pendingIntent);
                    // Flags 0 makes the call synchronous, so the reply is filled before this
                    // returns.
                    remote.transact(TRANSACTION_REGISTER, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply before the result is
                    // read.
                    reply.readException();
                    // Any nonzero int counts as success.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static void writeOptional(Parcel data, android.os.Parcelable value) {
                if (value != null) {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }
        }
    }
}
