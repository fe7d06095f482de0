/*
 * Carries one callback, a notify-type string plus an optional Bundle, across a Binder boundary.
 * Stub is the receiving side: onTransact unpacks the parcel and calls the implementer's
 * onMessageReceived. Proxy packs the same fields for a remote binder. asInterface chooses between
 * them, so a caller in the same process reaches the Stub directly and any other caller goes
 * through Proxy.
 */
package com.huawei.caas.messages.aidl.msn;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICaasGroupMsgCallback extends IInterface {
    void onMessageReceived(String str, Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements ICaasGroupMsgCallback {
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.msn.ICaasGroupMsgCallback";
        public static final int TRANSACTION_onMessageReceived = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process and implements this
         * interface; otherwise it wraps the binder in a Proxy so that calls go through transact. A
         * null binder yields null.
         */
        public static ICaasGroupMsgCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ICaasGroupMsgCallback)) {
                return new Proxy(obj);
            }
            return (ICaasGroupMsgCallback) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // 1598968902 is the interface transaction ('_NTF')
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Fields are read in the exact order Proxy writes them: token, string, presence flag,
            // and then the Bundle only when the flag is non-zero. Reordering either side breaks
            // the other.
            data.enforceInterface(DESCRIPTOR);
            onMessageReceived(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ICaasGroupMsgCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.huawei.caas.messages.aidl.msn.ICaasGroupMsgCallback
            public void onMessageReceived(String notifyType, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Flags 0 make this a blocking two-way call, and readException rethrows any
                // exception the receiving side recorded. The finally block returns both parcels to
                // the pool even when transact throws.
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(notifyType);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_onMessageReceived, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
