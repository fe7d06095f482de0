/*
 * Defines a Binder interface with one call, writeData, which carries an int type and a long array.
 * Stub is the receiving end, and asInterface returns the local Stub when one is registered in this
 * process under DESCRIPTOR, or wraps the binder in a Proxy otherwise. Proxy packs the descriptor
 * token and arguments into a Parcel and sends transaction 1. Stub.onTransact checks the token,
 * unpacks the arguments in the same order and calls the implementing writeData.
 */
package com.huawei.castpluskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAvSyncCallback extends IInterface {
    void writeData(int type, long[] bufferInfo) throws RemoteException;

    public static abstract class Stub extends Binder implements IAvSyncCallback {
        public static final String DESCRIPTOR = "com.huawei.castpluskit.IAvSyncCallback";
        /**
         * Proxy and onTransact use the literal 1 rather than this constant, so changing the code
         * means changing all three places.
         */
        public static final int TRANSACTION_writeData = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object in the same
            // process, so asInterface returns it directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAvSyncCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IAvSyncCallback)) {
                return new Proxy(binder);
            }
            return (IAvSyncCallback) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAvSyncCallback {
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

            @Override // com.huawei.castpluskit.IAvSyncCallback
            public void writeData(int type, long[] bufferInfo) throws RemoteException {
                // Both parcels come from a pool. The finally block returns them even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    // Parcel encodes a null array as length -1, which createLongArray on the
                    // receiving side turns back into null.
                    data.writeLongArray(bufferInfo);
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows an exception that the remote side recorded in the reply. On success
                    // this consumes the writeNoException marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // Apart from code 1, only this code is answered here, by writing DESCRIPTOR. Every
                // other code goes to Binder.onTransact.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // The int is read before the array, the same order in which Proxy wrote them.
            writeData(data.readInt(), data.createLongArray());
            reply.writeNoException();
            return true;
        }
    }
}
