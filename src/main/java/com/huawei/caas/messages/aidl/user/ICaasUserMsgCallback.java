/*
 * Defines a Binder callback with one method that hands a string and an optional Bundle to another
 * process. Stub.asInterface gives the caller the local object when the binder is in the same
 * process and a Proxy otherwise. Proxy.onMessageReceived marshals the arguments and sends
 * transaction 1, and Stub.onTransact on the receiving side reads them back in the same order and
 * calls the implementation, so both ends must agree on DESCRIPTOR, the transaction number and the
 * field order.
 */
package com.huawei.caas.messages.aidl.user;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICaasUserMsgCallback extends IInterface {
    void onMessageReceived(String str, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ICaasUserMsgCallback {
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.user.ICaasUserMsgCallback";
        public static final int TRANSACTION_onMessageReceived = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICaasUserMsgCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A missing local interface, or one of another type, falls back to a Proxy, so the
            // calls go through transact.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICaasUserMsgCallback)) {
                return new Proxy(iBinder);
            }
            return (ICaasUserMsgCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                // Codes other than 1 and this one go to Binder's default handling; this one only
                // replies with the descriptor string and calls nothing.
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            // The token is checked before any read; then the string, the presence int and the
            // Bundle are read in exactly the order Proxy writes them.
            parcel.enforceInterface(DESCRIPTOR);
            onMessageReceived(parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            return true;
        }

        private static class Proxy implements ICaasUserMsgCallback {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onMessageReceived(String str, Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    // An int flag comes before the Bundle: 1 means a Bundle follows and 0 means
                    // null, which onTransact turns back into null.
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flags 0 makes the call wait for the reply, so readException can rethrow a
                    // failure the receiver reported; the finally block recycles both parcels even
                    // when transact throws.
                    this.mRemote.transact(Stub.TRANSACTION_onMessageReceived, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }
}
