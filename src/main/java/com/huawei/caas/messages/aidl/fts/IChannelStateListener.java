/*
 * Carries channel-state notifications to another process as a one-way binder call with one
 * nullable Bundle. asInterface gives callers the local Stub when the binder lives in the same
 * process, and otherwise wraps the binder in a Proxy. The Proxy writes the interface token, a
 * presence int and the Bundle into a Parcel and sends it without waiting. onTransact checks the
 * token, reads the same fields in the same order and calls onChannelStateChanged on the
 * implementation.
 */
package com.huawei.caas.messages.aidl.fts;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IChannelStateListener, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface IChannelStateListener extends IInterface {
    void onChannelStateChanged(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IChannelStateListener {
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.fts.IChannelStateListener";

        /**
         * The only call code, FIRST_CALL_TRANSACTION + 0, which is 1. Sender and receiver must use
         * the same number.
         */
        static final int TRANSACTION_onChannelStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface on this binder return this
            // object, which is how asInterface skips the Proxy for in-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static IChannelStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IChannelStateListener) {
                return (IChannelStateListener) iin;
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
                case TRANSACTION_onChannelStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 means the sender passed null. Any other value means a parceled Bundle
                    // follows and is rebuilt through Bundle.CREATOR.
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onChannelStateChanged(_bundle);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IChannelStateListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onChannelStateChanged(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sent with FLAG_ONEWAY and no reply parcel, so the call returns once queued.
                    // Exceptions thrown by the receiving implementation never reach the caller.
                    mRemote.transact(Stub.TRANSACTION_onChannelStateChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
