/*
 * Defines a Binder interface with one call, process, which takes a change type, a display number
 * and a byte array and returns an int. asInterface gives callers either the local Stub or a Proxy
 * around a remote binder. Proxy sends transaction 1 with the descriptor token and arguments, and
 * waits for the reply. Stub.onTransact checks the token, reads the arguments in the order they
 * were written, calls the implementing process, and writes the no-exception marker followed by the
 * result. Proxy reads the result back after the marker.
 */
package com.huawei.castpluskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDisplayInfoChangeProcessor extends IInterface {
    int process(int changeType, int display, byte[] data) throws RemoteException;

    public static abstract class Stub extends Binder implements IDisplayInfoChangeProcessor {
        public static final String DESCRIPTOR = "com.huawei.castpluskit.IDisplayInfoChangeProcessor";
        /**
         * Transaction 1 is written as a literal in Proxy and in onTransact. All three must agree.
         */
        public static final int TRANSACTION_process = 1;

        public Stub() {
            // Lets an in-process caller get this Stub back from asInterface without Binder
            // marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDisplayInfoChangeProcessor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // Any binder without a matching local object under DESCRIPTOR is treated as remote and
            // wrapped.
            if (localInterface == null || !(localInterface instanceof IDisplayInfoChangeProcessor)) {
                return new Proxy(binder);
            }
            return (IDisplayInfoChangeProcessor) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IDisplayInfoChangeProcessor {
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

            @Override // com.huawei.castpluskit.IDisplayInfoChangeProcessor
            public int process(int changeType, int display, byte[] data) throws RemoteException {
                // Both parcels are pooled and recycled in the finally block, including when
                // transact or readException throws.
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(changeType);
                    request.writeInt(display);
                    // A null byte array is written as length -1, and createByteArray on the
                    // receiving side yields null for it.
                    request.writeByteArray(data);
                    this.mRemote.transact(1, request, reply, 0);
                    reply.readException();
                    // The result has to be read after readException, because the receiving side
                    // writes the marker before the int.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                // Only code 1 and this code are handled here. Anything else goes to
                // Binder.onTransact.
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates arguments left to right, so changeType is read before display,
            // matching Proxy's write order.
            int process = process(data.readInt(), data.readInt(), data.createByteArray());
            reply.writeNoException();
            reply.writeInt(process);
            return true;
        }
    }
}
