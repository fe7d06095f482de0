/*
 * Carries an event, an int type plus a string, from one side of a Binder link to an ITaskCallback
 * implementer and returns whether it was handled. Proxy writes the interface token, the type and
 * the string into a Parcel and makes a blocking transaction with code 1. Stub.onTransact checks
 * the token, reads the fields back in that order and calls onEvent. Because Parcel has no boolean
 * primitive, the result travels as the int 1 or 0. asInterface returns the local object directly
 * when one is attached in this process.
 */
package com.huawei.castpluskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITaskCallback extends IInterface {
    boolean onEvent(int eventType, String eventData) throws RemoteException;

    abstract class Stub extends Binder implements ITaskCallback {
        public static final String DESCRIPTOR = "com.huawei.castpluskit.ITaskCallback";
        public static final int TRANSACTION_onEvent = 1;

        public Stub() {
            // Attaching under DESCRIPTOR is what lets asInterface's queryLocalInterface return
            // this object without a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null input, the local ITaskCallback when present, and otherwise a Proxy
         * around the binder.
         */
        public static ITaskCallback asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof ITaskCallback)) {
                return new Proxy(binder);
            }
            return (ITaskCallback) localInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is onEvent; the interface query replies with the descriptor, and other codes
            // fall through to Binder.
            if (code != 1) {
                // INTERFACE_TRANSACTION ('_NTF')
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Reads the event type before the string, matching the order Proxy writes them.
            boolean handled = onEvent(data.readInt(), data.readString());
            reply.writeNoException();
            // true goes out as 1 and false as 0, which Proxy decodes with a non-zero test.
            reply.writeInt(handled ? 1 : 0);
            return true;
        }

        private static class Proxy implements ITaskCallback {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.huawei.castpluskit.ITaskCallback
            public boolean onEvent(int eventType, String eventData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token goes first since the receiving side enforces it before
                    // reading any argument.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(eventType);
                    data.writeString(eventData);
                    // Flags 0 block until the other side returns its reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // Surfaces an exception written by the receiving side before the boolean is
                    // decoded.
                    reply.readException();
                    // Any non-zero int reads as handled, so only 0 means false.
                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both pooled parcels even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
