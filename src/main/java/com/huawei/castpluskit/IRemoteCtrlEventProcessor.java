/*
 * Carries a remote-control event, given as two ints and a byte array, across a Binder link and
 * returns the implementer's int result. Stub is the receiving side: onTransact checks the
 * interface token, unpacks the arguments in the order Proxy writes them, and calls the
 * implementer's process. asInterface returns the Stub object itself when caller and implementer
 * share a process. Otherwise it wraps the IBinder in a Proxy that marshals each call into a
 * Parcel. Both sides depend on the same DESCRIPTOR and transaction code 1.
 */
package com.huawei.castpluskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteCtrlEventProcessor extends IInterface {
    int process(int type, int code, byte[] payload) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCtrlEventProcessor {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact,
         * so both ends must carry the same string.
         */
        public static final String DESCRIPTOR = "com.huawei.castpluskit.IRemoteCtrlEventProcessor";
        public static final int TRANSACTION_process = 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, which is how
            // asInterface skips the Proxy for same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when one is attached under
         * DESCRIPTOR, and a new Proxy otherwise.
         */
        public static IRemoteCtrlEventProcessor asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IRemoteCtrlEventProcessor)) {
                return new Proxy(binder);
            }
            return (IRemoteCtrlEventProcessor) localInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 reaches process; the interface query answers with the descriptor and any
            // other code goes to Binder's default handling.
            if (code != 1) {
                // INTERFACE_TRANSACTION ('_NTF')
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Arguments are read in the order Proxy writes them: type, code, then the payload
            // array.
            int result = process(data.readInt(), data.readInt(), data.createByteArray());
            // Writes the no-exception header that Proxy's readException expects before the int
            // result.
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements IRemoteCtrlEventProcessor {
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

            @Override // com.huawei.castpluskit.IRemoteCtrlEventProcessor
            public int process(int type, int code, byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first because onTransact calls enforceInterface before
                    // reading the arguments.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(code);
                    data.writeByteArray(payload);
                    // Flags 0 make this a blocking call that waits for onTransact to fill the
                    // reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception that the other side wrote into the reply before the
                    // result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels came from Parcel.obtain, so they go back to the pool on every
                    // path, including when an exception is thrown.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
