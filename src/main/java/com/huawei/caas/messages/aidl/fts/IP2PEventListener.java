/*
 * Passes P2P event notifications to another process as a single one-way binder call with an
 * optional Bundle of extras. asInterface gives callers either the local Stub, when one is
 * registered on the binder under DESCRIPTOR, or a Proxy around the remote binder. The Proxy and
 * onTransact write and read the same sequence: interface token, a 0/1 presence int, then the
 * Bundle when present.
 */
package com.huawei.caas.messages.aidl.fts;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IP2PEventListener, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface IP2PEventListener extends IInterface {
    void onP2pEvent(Bundle extras) throws RemoteException;

    public static abstract class Stub extends Binder implements IP2PEventListener {
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.fts.IP2PEventListener";

        /**
         * Code 1 (FIRST_CALL_TRANSACTION + 0). A receiver with different numbering would route
         * this call elsewhere or reject it.
         */
        static final int TRANSACTION_onP2pEvent = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Makes queryLocalInterface return this object, so in-process callers of asInterface
            // get it directly, with no parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IP2PEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IP2PEventListener) {
                return (IP2PEventListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onP2pEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 is read as null extras. Otherwise the Bundle is rebuilt through
                    // Bundle.CREATOR from the bytes that follow.
                    Bundle _extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onP2pEvent(_extras);
                    return true;
                }
                default:
                    // Codes not listed here fall back to Binder.onTransact, which returns false
                    // for codes it does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IP2PEventListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same name the Stub checks with enforceInterface.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onP2pEvent(Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sent one-way with a null reply, so onP2pEvent returns before the receiver
                    // has handled the event.
                    mRemote.transact(Stub.TRANSACTION_onP2pEvent, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs in finally, so the pooled parcel is released even if transact throws.
                    _data.recycle();
                }
            }
        }
    }
}
