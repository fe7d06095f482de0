/*
 * Defines a Binder listener interface with two calls: onEvent takes an Event, and onDisplayEvent
 * takes an int type and a DisplayInfo. Each returns a boolean. Proxy sends onEvent as transaction
 * 1 and onDisplayEvent as transaction 2. A nullable object argument is preceded by a 1 or 0
 * presence flag, and the boolean result comes back as an int. Stub.onTransact mirrors this by
 * reading the flag, rebuilding the object through its CREATOR only when the flag is nonzero, and
 * writing the result as 1 or 0. Both sides depend on the Parcelable layouts of Event and
 * DisplayInfo.
 */
package com.huawei.castpluskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEventListener extends IInterface {
    boolean onDisplayEvent(int type, DisplayInfo info) throws RemoteException;

    boolean onEvent(Event event) throws RemoteException;

    public static abstract class Stub extends Binder implements IEventListener {
        public static final String DESCRIPTOR = "com.huawei.castpluskit.IEventListener";
        /**
         * Proxy and onTransact use the literals 1 and 2 rather than these constants, so a
         * renumbering must touch every place.
         */
        public static final int TRANSACTION_onDisplayEvent = 2;
        public static final int TRANSACTION_onEvent = 1;

        public Stub() {
            // Registers this Stub under DESCRIPTOR so that asInterface can return it directly
            // within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // Whenever no local IEventListener is registered under DESCRIPTOR, the binder is
            // wrapped in a Proxy that marshals every call.
            if (localInterface == null || !(localInterface instanceof IEventListener)) {
                return new Proxy(binder);
            }
            return (IEventListener) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IEventListener {
            public IBinder mRemote;

            public Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.huawei.castpluskit.IEventListener
            public boolean onEvent(Event evt) throws RemoteException {
                // Stays false unless the reply carries a nonzero int after the exception marker.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The presence flag lets the receiver tell a null event apart from a
                    // serialized one. For a null event, only the 0 is written.
                    if (evt != null) {
                        data.writeInt(1);
                        evt.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // Any nonzero value counts as true. Stub writes only 1 or 0.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.castpluskit.IEventListener
            public boolean onDisplayEvent(int type, DisplayInfo info) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The type goes before the presence flag, and onTransact reads them in that
                    // same order.
                    data.writeInt(type);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 (onEvent) is handled at the bottom of the method, code 2 (onDisplayEvent) in
            // the middle branch, and the one remaining code answered locally in the innermost
            // branch.
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // The type is read first, then the presence flag. Java's left-to-right argument
                // evaluation keeps this in step with Proxy's write order.
                boolean onDisplayEvent = onDisplayEvent(data.readInt(), data.readInt() != 0 ? DisplayInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(onDisplayEvent ? 1 : 0);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // A zero flag passes null to onEvent without touching Event.CREATOR.
            boolean onEvent = onEvent(data.readInt() != 0 ? Event.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            reply.writeInt(onEvent ? 1 : 0);
            return true;
        }
    }
}
